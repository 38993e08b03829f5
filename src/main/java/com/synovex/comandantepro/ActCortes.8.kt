package com.synovex.comandantepro

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCortesBinding
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblMesasH
import com.synovex.comandantepro.model.TblPedidoH
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z10K_InOutH
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z51K_InventarioInOutH
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic

/**
 * Screen that builds the cut report for each date in listaFechas. When cancelacion is set, it
 * shows cancellations instead of sales.
 */
class ActCortes : AppCompatActivity() {

    private lateinit var binding: ActivityActCortesBinding

    private var arrayFProductos : ArrayList<CorteProductos> = ArrayList()
    private var arrayFMeseros : ArrayList<CorteProductos> = ArrayList()
    private var arrayFNotas : ArrayList<CorteProductos> = ArrayList()
    private var arrayFTipos : ArrayList<CorteProductos> = ArrayList()

    private lateinit var arrayDetalle : ArrayList<TblPedidos>
    private lateinit var arrayMesas : ArrayList<TblMesas>
    private var arrayAbonos : ArrayList<Z32K_pagos> = ArrayList()
    private var arrayGastos : ArrayList<Z10K_InOutH> = ArrayList()
    var cancelacion = false
    lateinit var context : Context

    private var mostrarLista = 0 // 1 = productos // 2 = meseros // 3 notas // 4 tipos pago

    private var arrayProduccion: ArrayList<Z54K_Produccion> = ArrayList()
    private var movimientos: ArrayList<Z51K_InventarioInOut> = ArrayList()
    private var listaFechas: ArrayList<String> = ArrayList()

    /**
     * Recomputes every total, plus the list chosen by mostrarLista, from the data of each date in
     * listaFechas.
     */
    fun mostrarCorte() {

        var totalepa = 0.0
        var totaloriginal = 0.0
        var totalefectivo = 0.0
        var totaltarjetas = 0.0
        var totalplataforma = 0.0
        var comensales = 0
        var descuento = 0.0
        var totalpropinas = 0.0
        var totalpropinasEfectivo = 0.0
        var totalgastos = 0.0
        var totalingresos = 0.0
        var totalcredito = 0.0
        var totalabonosE = 0.0
        var totalabonosT = 0.0
        var totalefectivoPlataforma = 0.0

        binding.txtSubtotal.text = ""
        binding.txtDescuento.text = ""
        binding.txtEfectivo.text = ""
        binding.txtTarjetas.text = ""
        binding.txtTarjetasPropinas.text = ""
        binding.txtPlataformas.text = ""
        binding.txtPlataformasEfectivo.text = ""
        binding.txtTotal.text = ""
        binding.txtIngresos.text = ""
        binding.txtGastos.text = ""
        binding.txtCaja.text = ""
        binding.txtCredito.text = ""
        binding.txtDepositos.text = ""

        // Every call rebuilds the report from empty lists, so calling it again does not double the
        // totals.
        arrayDetalle = ArrayList()
        arrayMesas = ArrayList()
        arrayFNotas = ArrayList()
        arrayGastos = ArrayList()
        arrayFProductos  = ArrayList()
        arrayAbonos = ArrayList()

        arrayProduccion = ArrayList()
        movimientos = ArrayList()

        // Runs after arrayProduccion and movimientos are reset and before any date is merged into
        // them.
        setupIniProduccion()

        val aux = ArrayList<TblMesas>()

        listaFechas.forEach {
            // Only the date equal to config.fechaMesas is read from the live tables; every other
            // date in listaFechas is read from the history (H) tables.
            if(it == GlobalStatic.config.fechaMesas) {

                var tDetalle = TblPedidos.ListaPedidoGroup(context, "", false, false, cancelacion)

                val tMesas = TblMesas.TotalMesas(context = context, cancelacion = cancelacion)
                val tIntOut = Z10K_InOut.ListaGroup(context = context)

                val arrayPagos = Z32K_pagos.Lista(context, fecha = it)

                val listamovuimientos = Z51K_InventarioInOut.Lista(context, fecha = it)
                // Live and history movements are both copied into Z51K_InventarioInOut so
                // GsonMovimientos handles a single type.
                listamovuimientos!!.forEach {
                    movimientos.add(
                        Z51K_InventarioInOut(
                            idFirebase = it.idFirebase,
                            descripcion = it.descripcion, fecha = it.fecha, usuario = it.usuario,
                            correo = it.correo, inout = it.inout, comentario = it.comentario
                        )
                    )
                }

                GlobalStatic.listaProduccion.forEach {
                    // Production rows are merged by idFirebase, and each field is summed as a
                    // Double and stored back as a String.
                    val pos2 = arrayProduccion.indexOfFirst { x -> x.idFirebase == it.idFirebase }

                    if (pos2 != -1) {
                        arrayProduccion[pos2].inventario = (GlobalStatic.ToDouble(arrayProduccion[pos2].inventario) + GlobalStatic.ToDouble(it.inventario)).toString()
                        arrayProduccion[pos2].produccion = (GlobalStatic.ToDouble(arrayProduccion[pos2].produccion) + GlobalStatic.ToDouble(it.produccion)).toString()
                        arrayProduccion[pos2].entrada = (GlobalStatic.ToDouble(arrayProduccion[pos2].entrada) + GlobalStatic.ToDouble(it.entrada)).toString()
                        arrayProduccion[pos2].salida = (GlobalStatic.ToDouble(arrayProduccion[pos2].salida) + GlobalStatic.ToDouble(it.salida)).toString()
                        arrayProduccion[pos2].consumo = (GlobalStatic.ToDouble(arrayProduccion[pos2].consumo) + GlobalStatic.ToDouble(it.consumo)).toString()
                        arrayProduccion[pos2].venta = (GlobalStatic.ToDouble(arrayProduccion[pos2].venta) + GlobalStatic.ToDouble(it.venta)).toString()
                    } else {
                        // The first row for an idFirebase is added as the same object held in
                        // GlobalStatic.listaProduccion, so later sums in this loop also change
                        // that shared entry.
                        it.produccion = 1
                        arrayProduccion.add(it)
                    }
                }

                arrayPagos!!.forEach {
                    arrayAbonos.add(it)
                }

                tDetalle!!.forEach {
                    arrayDetalle.add(it)
                }

                tMesas!!.forEach {
                    aux.add(it)
                }

                tIntOut!!.forEach { r ->

                    val vniToOut = Z10K_InOutH ( monCantidad = r.monCantidad, vchDescripcion = r.vchDescripcion,
                        vchUsuario = r.vchUsuario, vchCorreoUsuario = r.vchCorreoUsuario, intOperacion = r.intOperacion, registro = r.registro, idFirebase = r.idFirebase )

                    // Rows with the same description are merged and their amounts summed; the
                    // merged row keeps the intOperacion of the first one seen. Example: "Gas" 100
                    // and "Gas" 50 become one "Gas" row of 150.
                    val pos = arrayGastos.indexOfFirst { x -> x.vchDescripcion == r.vchDescripcion }

                    if ( pos == -1 ) {
                        arrayGastos.add(vniToOut)
                    } else {
                        arrayGastos[pos].monCantidad = (GlobalStatic.ToDouble(arrayGastos[pos].monCantidad) + GlobalStatic.ToDouble(r.monCantidad)).toString()
                    }
                }

            } else {

                val tDetalle = TblPedidoH.ListaPedidoGroup(context, "", it, false, cancelacion)
                val tMesas = TblMesasH.TotalMesas(context = context, fecha = it, cancelacion = cancelacion)
                val tIntOut = Z10K_InOutH.ListaGroup(context = context, fecha = it)

                val arrayPagos = Z32K_pagos.Lista(context, fecha = it)

                val listamovuimientos = Z51K_InventarioInOutH.Lista(context, fecha = it)
                listamovuimientos!!.forEach {
                    movimientos.add(
                        Z51K_InventarioInOut(
                            idFirebase = it.idFirebase,
                            descripcion = it.descripcion, fecha = it.fecha, usuario = it.usuario,
                            correo = it.correo, inout = it.inout, comentario = it.comentario
                        )
                    )
                }

                // For history dates, production and cortesias are loaded per date. The live date
                // takes them from GlobalStatic.listaProduccion instead.
                setupAllProduccion(it)
                cortesias(it)

                arrayPagos!!.forEach {
                    arrayAbonos.add(it)
                }

                tIntOut!!.forEach { r ->

                    val vniToOut = Z10K_InOutH ( monCantidad = r.monCantidad, vchDescripcion = r.vchDescripcion,
                        vchUsuario = r.vchUsuario, vchCorreoUsuario = r.vchCorreoUsuario, intOperacion = r.intOperacion, registro = r.registro, idFirebase = r.idFirebase )

                    val pos = arrayGastos.indexOfFirst { x -> x.vchDescripcion == r.vchDescripcion }

                    if ( pos == -1 ) {
                        arrayGastos.add(vniToOut)
                    } else {
                        arrayGastos[pos].monCantidad = (GlobalStatic.ToDouble(arrayGastos[pos].monCantidad) + GlobalStatic.ToDouble(r.monCantidad)).toString()
                    }
                }

                tDetalle!!.forEach {
                    arrayDetalle.add(it)
                }
                tMesas!!.forEach {
                    aux.add(it)
                }

            }

        }

        // Runs after the movements of every date have been collected and before inventory is
        // computed from the merged rows.
        GsonMovimientos()

        arrayProduccion.forEach {
            // Stored salida and consumo may carry a minus sign, so it is stripped and each is
            // subtracted once. Example: produccion 10, entrada 5, salida "-2", consumo "-1", venta
            // 4, cortesias 1 gives 10 + 5 - 2 - 1 - 4 - 1 = 7.
            it.inventario = (GlobalStatic.ToDouble(it.produccion) + GlobalStatic.ToDouble(it.entrada) - GlobalStatic.ToDouble(it.salida.replace("-","")) - GlobalStatic.ToDouble(it.consumo.replace("-","")) - GlobalStatic.ToDouble(it.venta) - GlobalStatic.ToDouble(it.cortesias)).toString()
            // Trims the ".0" that Double.toString leaves, so 7.0 displays as 7.
            it.inventario = it.inventario.replace(".0","")

            it.produccion = it.produccion.replace(".0","")
            it.entrada = it.entrada.replace(".0","")
            it.salida = it.salida.replace(".0","")
            it.consumo = it.consumo.replace(".0","")
            it.venta = it.venta.replace(".0","")
        }


        // Tickets gathered from all dates are ordered by ficha before totals and numbering.
        val nMesas = aux.sortedBy { it.ficha }

        nMesas.forEach {
            arrayMesas.add(it)
        }

        AgruparProductos()

        // Income, expense and credit payment rows are listed only outside cancellation mode.
        // DEPOSITO rows are left out of the expenses and counted as deposits instead.
        if(!cancelacion) {

            arrayGastos.forEach {
                if (it.intOperacion == 1) {
                    val cReceta = CorteProductos(
                        vchReceta = it.vchDescripcion,
                        monPrecio = GlobalStatic.ToFormatMoney(it.monCantidad),
                        bitIngreso = true
                    )
                    arrayFNotas.add(cReceta)
                }
            }

            arrayGastos.forEach {
                if (it.intOperacion == 0 && it.vchDescripcion != "DEPOSITO") {
                    val cReceta =
                        CorteProductos(vchReceta = it.vchDescripcion, monPrecio = "- " + GlobalStatic.ToFormatMoney(it.monCantidad), bitGasto = true)
                    arrayFNotas.add(cReceta)
                }
            }

            arrayAbonos.forEach {

                val mesa = Z30K_mesas.Found(context, it.idmesa)
                var nombre = ""
                // Found must return a mesa, or !! throws. The client name is the text before the
                // first "|".
                if (mesa!!.vchNombre != "") {
                    nombre = mesa.vchNombre.split("|")[0]
                }

                val fPrecio = GlobalStatic.ToFormatMoney(it.monAbonado)
                val cReceta = CorteProductos(vchReceta = "Abono de credito $nombre", monPrecio = fPrecio, bitIngreso = true)
                arrayFNotas.add(cReceta)

            }
        }

        var i = 1
        arrayMesas.forEach {

            comensales += it.intComensales

            // Tips on cash tickets (tipopago 1) count as cash tips; every other payment type
            // counts them as card tips.
            if (it.tipopago == 1) {
                totalpropinasEfectivo += GlobalStatic.ToDouble(it.monTarjetaPropina)
            } else {
                totalpropinas += GlobalStatic.ToDouble(it.monTarjetaPropina)
            }

            var tpago = ""
            if(it.tipopago == 1) {
                // With estatus 3, only the cash part is counted as cash instead of the whole
                // total.
                if(it.estatus != 3) {
                    totalefectivo += GlobalStatic.ToDouble(it.montotal)
                } else {
                    totalefectivo += GlobalStatic.ToDouble(it.monefectivo)
                }
                tpago = "Efectivo"
            }
            if(it.tipopago == 2) {
                if(GlobalStatic.ToDouble(it.monefectivo) != 0.0) {
                    totalefectivo += GlobalStatic.ToDouble(it.monefectivo)
                }
                // A card ticket with no montarjeta amount counts its whole total as card;
                // otherwise only montarjeta is counted, and any cash part has already gone to
                // cash.
                if(GlobalStatic.ToDouble(it.montarjeta) == 0.0) {
                    totaltarjetas += GlobalStatic.ToDouble(it.montotal)
                } else {
                    totaltarjetas += GlobalStatic.ToDouble(it.montarjeta)
                }
                tpago = "Tarjeta"
            }
            if(it.tipopago == 3) {
                // A platform ticket with a cash amount counts only that cash under Plataformas E,
                // and nothing of its montotal under Plataformas.
                if(GlobalStatic.ToDouble(it.monefectivo) > 0.0) {
                    totalefectivoPlataforma += GlobalStatic.ToDouble(it.monefectivo)
                } else {
                    totalplataforma += GlobalStatic.ToDouble(it.montotal)
                }
                tpago = "Plataforma"
            }
            if(it.tipopago == 4) {
                totalcredito += GlobalStatic.ToDouble(it.montotal)
                tpago = "Crédito"
            }

            // Tickets with estatus other than 3 take their subtotal from TblPedidos.TotalMesa for
            // that table; estatus 3 uses the stored montotal.
            if(it.estatus != 3) {
                totaloriginal += TblPedidos.TotalMesa(context, it.idFirebase)
            } else {
                totaloriginal += GlobalStatic.ToDouble(it.montotal)
            }

            descuento += GlobalStatic.ToDouble(it.vchDescuentoPromo)

            // Tickets are numbered 1, 2, 3 in ficha order, unless txtFin shows "-", in which case
            // the ticket's own ficha is used.
            var noticket = i
            if(binding.txtFin.text.toString() == "-") {
                noticket = it.ficha
            }

            // tipopedido 0 is a table, 1 a quick order, and any other value a delivery. A ficha of
            // 0 gives the label without a number.
            if (it.tipopedido == 0) {
                var dFp = "Mesa: " + it.pkMesa
                val precio = GlobalStatic.ToFormatMoney(it.montotal)

                val aM = CorteProductos(vchReceta = dFp, monPrecio = precio, bitTicket = true, intTicket = noticket, vchMesero = it.vchMesero, vchTipoPago = tpago, idTicket = it.idFirebase)
                arrayFNotas.add(aM)
            } else if(it.tipopedido == 1) {
                if(it.ficha != 0) {
                    val fPedido = "Rapido: " + it.ficha
                    val precio = GlobalStatic.ToFormatMoney(it.montotal)
                    val aM = CorteProductos(vchReceta = fPedido, monPrecio = precio, bitTicket = true, intTicket = noticket, vchMesero = it.vchMesero, vchTipoPago = tpago, idTicket = it.idFirebase)
                    arrayFNotas.add(aM)
                } else {
                    val precio = GlobalStatic.ToFormatMoney(it.montotal)
                    val aM = CorteProductos(vchReceta = "Rapido", monPrecio = precio, bitTicket = true, intTicket = noticket, vchMesero = it.vchMesero, vchTipoPago = tpago, idTicket = it.idFirebase)
                    arrayFNotas.add(aM)
                }
            } else {
                if(it.ficha != 0) {
                    val fPedido = "Domicilio: " + it.ficha
                    val precio = GlobalStatic.ToFormatMoney(it.montotal)
                    val aM = CorteProductos(vchReceta = fPedido, monPrecio = precio, bitTicket = true, intTicket = noticket, vchMesero = it.vchMesero, vchTipoPago = tpago, idTicket = it.idFirebase)
                    arrayFNotas.add(aM)
                } else {
                    val fPrecio = GlobalStatic.ToFormatMoney(it.montotal)
                    val aM = CorteProductos(vchReceta = "Domicilio", monPrecio = fPrecio, bitTicket = true, intTicket = noticket, vchMesero = it.vchMesero, vchTipoPago = tpago, idTicket = it.idFirebase)
                    arrayFNotas.add(aM)
                }
            }

            i += 1

        }

        // sin tickets no hay promedio
        var promedio = if (i > 1) totaloriginal / (i - 1) else 0.0
        // Discounts are added back only after the average is taken, so the average uses the
        // charged totals while Subtotal shows the amount before discounts. Example: three tickets
        // totalling 300 with 30 discount give an average of 100 and a Subtotal of 330.
        totaloriginal += descuento

        arrayGastos.forEach {
            // DEPOSITO is checked first, so a deposit counts only in totalepa, whatever its
            // intOperacion, and never as income or expense.
            if ( it.vchDescripcion == "DEPOSITO" ) {
                totalepa += GlobalStatic.ToDouble(it.monCantidad)
            } else if (it.intOperacion == 1) {
                totalingresos += GlobalStatic.ToDouble(it.monCantidad)
            } else {
                totalgastos += GlobalStatic.ToDouble(it.monCantidad)
            }
        }

        // Credit payments with tipopago 1 count as cash; all other types count as card.
        arrayAbonos.forEach {
            if (it.tipopago == 1) {
                totalabonosE += GlobalStatic.ToDouble(it.monAbonado)
            } else {
                totalabonosT += GlobalStatic.ToDouble(it.monAbonado)
            }
        }

        // Sales include credit and both platform totals but leave out tips, other income and
        // credit payments.
        val total = totalefectivo + totaltarjetas + totalplataforma + totalcredito + totalefectivoPlataforma
        // Cash in the drawer: cash sales, other income, cash platform sales and cash credit
        // payments, minus expenses and deposits. Example: 1000 + 200 - 150 + 50 + 100 - 300 = 900.
        val totalcaja = totalefectivo + totalingresos - totalgastos + totalefectivoPlataforma + totalabonosE - totalepa

        // In cancellation mode every amount shows 0. txtTotal is filled in later by the list mode
        // when that mode handles cancellations.
        if (cancelacion) {

            MostrarCantidad(0.0, binding.txtSubtotal, binding.lblSubtotal, "Subtotal:")
            MostrarCantidad(0.0, binding.txtDescuento, binding.lblDescuento, "Descuento:")
            MostrarCantidad(0.0, binding.txtEfectivo, binding.lblEfectivo, "Efectivo:")
            MostrarCantidad(0.0, binding.txtTarjetas, binding.lblTarjetas, "Tarjetas:")
            MostrarCantidad(0.0, binding.txtPlataformas, binding.lblPlataformas, "Plataformas:")
            MostrarCantidad(0.0, binding.txtCredito, binding.lblCredito, "Crédito:")
            MostrarCantidad(0.0, binding.txtIngresos, binding.lblIngresos, "Ingresos:")
            MostrarCantidad(0.0, binding.txtDepositos, binding.lblDepositos, "Deposito:")
            MostrarCantidad(0.0, binding.txtGastos, binding.lblGastos, "Gastos:")
            MostrarCantidad(0.0, binding.txtTarjetasPropinas, binding.lblTarjetasPropinas, "Propinas T:")
            MostrarCantidad(0.0, binding.txtEfectivoPropinas, binding.lblEfectivoPropinas, "Propinas E:")
            MostrarCantidad(0.0, binding.txtCreditoE, binding.lblCreditoEfectivo, "Crédito E:")
            MostrarCantidad(0.0, binding.txtCreditoT, binding.lblCreditoTarjeta, "Crédito T:")
            MostrarCantidad(0.0, binding.txtPlataformasEfectivo, binding.lblPlataformasEfectivo, "Plataformas E:")

            binding.lblcaja.text = ""
            binding.txtCaja.text = ""
            binding.lblTotal.text = "Total: "

        } else {

            MostrarCantidad(totaloriginal, binding.txtSubtotal, binding.lblSubtotal, "Subtotal:")
            MostrarCantidad(descuento, binding.txtDescuento, binding.lblDescuento, "Descuento:")
            MostrarCantidad(totalefectivo, binding.txtEfectivo, binding.lblEfectivo, "Efectivo:")
            MostrarCantidad(totalepa, binding.txtDepositos, binding.lblDepositos, "Deposito:")

            MostrarCantidad(totaltarjetas, binding.txtTarjetas, binding.lblTarjetas, "Tarjetas:")
            MostrarCantidad(totalplataforma, binding.txtPlataformas, binding.lblPlataformas, "Plataformas:")
            MostrarCantidad(totalcredito, binding.txtCredito, binding.lblCredito, "Crédito:")
            MostrarCantidad(totalingresos, binding.txtIngresos, binding.lblIngresos, "Ingresos:")
            MostrarCantidad(totalgastos, binding.txtGastos, binding.lblGastos, "Gastos:")
            MostrarCantidad(totalefectivoPlataforma, binding.txtPlataformasEfectivo, binding.lblPlataformasEfectivo, "Plataformas E:")

            MostrarCantidad(totalpropinas, binding.txtTarjetasPropinas, binding.lblTarjetasPropinas, "Propinas T:")
            MostrarCantidad(totalpropinasEfectivo, binding.txtEfectivoPropinas, binding.lblEfectivoPropinas, "Propinas E:")

            MostrarCantidad(totalabonosE, binding.txtCreditoE, binding.lblCreditoEfectivo, "Crédito E:")
            MostrarCantidad(totalabonosT, binding.txtCreditoT, binding.lblCreditoTarjeta, "Crédito T:")

            binding.lblTotal.text = "Ventas: "

            binding.lblcaja.text = "Caja: "
            binding.txtCaja.text = GlobalStatic.ToFormatMoney(totalcaja.toString())
            binding.txtTotal.text = GlobalStatic.ToFormatMoney(total.toString())

        }

        // Selects which list gets its closing rows: 1 products, 2 waiters, 3 notes, 4 payment
        // types.
        when(mostrarLista) {
            1 -> {
                // sortedBy returns new lists, so both orderings are taken before arrayFProductos
                // is replaced below and its contents are not lost.
                val lcantidad = arrayFProductos.sortedByDescending { it.cantidad }
                val lprecio = arrayFProductos.sortedBy { GlobalStatic.ToDouble(it.total) }
                arrayFProductos = ArrayList<CorteProductos>()

                if(!cancelacion) {
                    arrayGastos.forEach {
                        if (it.intOperacion == 1) {
                            val cReceta = CorteProductos(vchReceta = it.vchDescripcion, monPrecio = GlobalStatic.ToFormatMoney(it.monCantidad), bitIngreso = true)
                            arrayFProductos.add(cReceta)
                        }
                    }

                    arrayGastos.forEach {
                        if (it.intOperacion == 0 && it.vchDescripcion != "DEPOSITO") {
                            val cReceta = CorteProductos(vchReceta = it.vchDescripcion, monPrecio = "- " + GlobalStatic.ToFormatMoney(it.monCantidad), bitGasto = true)
                            arrayFProductos.add(cReceta)
                        }
                    }

                    arrayAbonos.forEach {

                        val mesa = Z30K_mesas.Found(context, it.idmesa)
                        var nombre = ""
                        if (mesa!!.vchNombre != "") {
                            nombre = mesa.vchNombre.split("|")[0]
                        }

                        val fPrecio = GlobalStatic.ToFormatMoney(it.monAbonado)
                        val cReceta = CorteProductos(vchReceta = "Abono de credito $nombre", monPrecio = fPrecio, bitIngreso = true)
                        arrayFProductos.add(cReceta)

                    }
                }

                var mcancelado = 0.0

                // When listing cancellations, products go cheapest first and the total shown is
                // their summed totals. Otherwise products go in order of quantity, highest first.
                if(cancelacion) {
                    lprecio.forEach {
                        mcancelado += GlobalStatic.ToDouble(it.total)
                        arrayFProductos.add(it)
                    }
                    binding.txtTotal.text = GlobalStatic.ToFormatMoney(mcancelado.toString())
                } else {
                    lcantidad.forEach {
                        arrayFProductos.add(it)
                    }
                }

                if(!cancelacion && GlobalStatic.config.servicioLugar) {

                    val cReceta = CorteProductos(vchReceta = "Mesas", monPrecio = arrayMesas.size.toString(), bitLabel = true)
                    arrayFProductos.add(cReceta)

                    val cReceta2 = CorteProductos(vchReceta = "Comensales", monPrecio = comensales.toString(), bitLabel = true)
                    arrayFProductos.add(cReceta2)

                }

                val cReceta = CorteProductos(vchReceta = ".")
                arrayFProductos.add(cReceta)

            }

            2 -> {

                if(GlobalStatic.config.servicioLugar) {
                    val cReceta = CorteProductos(vchReceta = "Mesas", monPrecio = arrayMesas.size.toString(), bitLabel = true)
                    arrayFMeseros.add(cReceta)

                    val cReceta2 = CorteProductos(vchReceta = "Comensales", monPrecio = comensales.toString(), bitLabel = true)
                    arrayFMeseros.add(cReceta2)
                }

                val cReceta = CorteProductos(vchReceta = ".")
                arrayFMeseros.add(cReceta)

                var mcancelado = 0.0

                if(cancelacion) {
                    arrayDetalle.forEach {
                        mcancelado += GlobalStatic.ToDouble(it.monTotal)
                    }
                    binding.txtTotal.text = GlobalStatic.ToFormatMoney(mcancelado.toString())
                }
            }

            3 -> { // notas

                var mcancelado = 0.0

                if(cancelacion) {
                    arrayFNotas.forEach {
                        mcancelado += GlobalStatic.ToDouble(it.total)
                    }
                    // The notes total is shown negated in cancellation mode.
                    mcancelado *= -1
                    binding.txtTotal.text = GlobalStatic.ToFormatMoney(mcancelado.toString())
                }

                if(GlobalStatic.config.servicioLugar) {

                    val cReceta = CorteProductos(vchReceta = "Mesas", monPrecio = arrayMesas.size.toString(), bitLabel = true )
                    arrayFNotas.add(cReceta)

                    val cReceta2 = CorteProductos(vchReceta = "Comensales", monPrecio = comensales.toString(),  bitLabel = true )
                    arrayFNotas.add(cReceta2)

                }

                // Average per ticket: totaloriginal before discounts, divided by the number of
                // tickets, or 0 when there are none.
                val ticketPromedio = CorteProductos(vchReceta = "Ticket promedio", monPrecio = GlobalStatic.ToFormatMoney(promedio.toString()), bitLabel = true )
                arrayFNotas.add(ticketPromedio)

                val cReceta = CorteProductos(vchReceta = ".")
                arrayFNotas.add(cReceta)

            }

            4 -> { // tipos de pago

                    if(GlobalStatic.config.servicioLugar) {

                    val cReceta = CorteProductos(vchReceta = "Mesas", monPrecio = arrayMesas.size.toString(), bitLabel = true )
                    arrayFTipos.add(cReceta)

                    val cReceta2 = CorteProductos(vchReceta = "Comensales", monPrecio = comensales.toString(), bitLabel = true )
                    arrayFTipos.add(cReceta2)

                }

                val cReceta = CorteProductos(vchReceta = ".")
                arrayFTipos.add(cReceta)

                var mcancelado = 0.0

                if(cancelacion) {
                    arrayDetalle.forEach {
                        mcancelado += GlobalStatic.ToDouble(it.monTotal)
                    }
                    binding.txtTotal.text = GlobalStatic.ToFormatMoney(mcancelado.toString())
                }

            }
        }

        // Runs only after all totals and the selected list are complete.
        verCorte()

    }

}
