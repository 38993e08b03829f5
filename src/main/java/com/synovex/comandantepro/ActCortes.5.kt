package com.synovex.comandantepro

import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z10K_InOutH
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToDouble
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToFormatMoney

class ActCortes : AppCompatActivity() {

    /**
     * These lists must be assigned before MostrarPorMesero or AgruparPorTipos runs, since reading
     * an unset lateinit throws.
     */
    private lateinit var arrayDetalle: ArrayList<TblPedidos>
    private lateinit var arrayMesas: ArrayList<TblMesas>
    private lateinit var arrayGastos: ArrayList<Z10K_InOutH>
    private lateinit var arrayAbonos: ArrayList<Z32K_pagos>
    private lateinit var arrayFMeseros: ArrayList<CorteProductos>
    private lateinit var arrayFTipos: ArrayList<CorteProductos>

    private var cancelacion = false

    fun MostrarPorMesero(){
        arrayFMeseros = arrayListOf()
        val arrarTemP = arrayListOf<CorteProductos>()

        if(!cancelacion){
            for(gasto in arrayGastos) {
                if (gasto.intOperacion == 1){
                    // Income, expense and abono rows go straight into the result, ahead of every
                    // waiter group. That way they bypass the quantity filter below.
                    arrayFMeseros.add(CorteProductos(descripcion = gasto.vchDescripcion, total = gasto.monCantidad.ToFormatMoney(), ingreso = true))
                }
            }

            for(gasto in arrayGastos) {
                // Expenses described as DEPOSITO are left out of the cut.
                if(gasto.intOperacion == 0 && gasto.vchDescripcion!="DEPOSITO"){
                    arrayFMeseros.add(CorteProductos(descripcion = gasto.vchDescripcion, total = "- "+gasto.monCantidad.ToFormatMoney(), gasto = true))
                }
            }

            for(gasto in arrayAbonos) {
                // Found is assumed to return a ticket for each abono's idmesa; a null result
                // throws here.
                var ticket = Z30K_mesas.Found(context, gasto.idmesa)
                var nombre = ""
                if(ticket!!.vchNombre != "")
                    // Only the part of vchNombre before the first "|" is shown. An empty name
                    // leaves just the prefix text.
                    nombre = ticket.vchNombre.split("|")[0]
                arrayFMeseros.add(CorteProductos(descripcion = "Abono de credito "+nombre, total = gasto.monAbonado.ToFormatMoney(), ingreso = true))
            }
        }

        // Collects distinct waiters in first-seen order, which fixes the order of the groups.
        var meseros = arrayListOf<String>()
        for(item in arrayDetalle){
            var agregar = true
            for (m in meseros){
                if(m == item.vchUsuario){
                    agregar = false
                    break
                }
            }
            if(agregar){
                meseros.add(item.vchUsuario)
            }

        }

        for (m in meseros){
            val pedidomesero = CorteProductos(descripcion = m, titulo = true, busuario = true)
            arrarTemP.add(pedidomesero)

            // The per-waiter table count is shown only when servicioLugar is enabled.
            if(GlobalStatic.config.servicioLugar) {
                val nomesas = CorteProductos(descripcion = "Mesas", total = countMesa(m).toString(), titulo = true)
                arrarTemP.add(nomesas)
            }


            // With cancelacion set, the discount, credit and Total rows are not built.
            if(!cancelacion) {
                var descuento = 0.0
                var credito = 0.0
                for (mesa in arrayMesas) {
                    if (mesa.vchDescuentoPromo.ToDouble() != 0.0 && mesa.vchMesero == m) {
                        descuento += mesa.vchDescuentoPromo.ToDouble()
                    }
                    if (mesa.tipopago == 4) {
                        credito += mesa.montotal.ToDouble()
                    }
                }

                if (descuento > 0) {
                    val descuentof = descuento.toString().ToFormatMoney()
                    arrarTemP.add(
                        CorteProductos(
                            descripcion = "Descuento",
                            total = descuentof,
                            titulo = true,
                            descuento = true
                        )
                    )
                }

                if (credito > 0) {
                    val creditof = credito.toString().ToFormatMoney()
                    arrarTemP.add(
                        CorteProductos(
                            descripcion = "Crédito",
                            total = creditof,
                            titulo = true,
                            descuento = true
                        )
                    )
                }

                // This row is left without a total and is filled in by the last pass, once the
                // header sum is known.
                if (credito > 0 || descuento > 0) {
                    arrarTemP.add(
                        CorteProductos(
                            descripcion = "Total",
                            titulo = true,
                            totalSinDescuento = true
                        )
                    )
                }
            }

            for(item in arrayDetalle){
                if(item.vchUsuario == m){
                    var agregar = true
                    for (temp in arrarTemP){
                        // Rows merge when the trimmed, case-insensitive description, the waiter
                        // and the unit price all match. The same item at two prices stays as two
                        // rows.
                        if(temp.descripcion.trim().uppercase() == item.vchDescripcion.trim().uppercase() && temp.usuario == m && temp.precio == item.monPrecio){
                            temp.cantidad += item.intCantidad
                            temp.total = Total(temp.precio,temp.cantidad)
                            agregar = false
                            break
                        }
                    }

                    if(agregar){
                        val i = CorteProductos(
                            id = item.idFireBaseProducto,
                            descripcion = item.vchDescripcion,
                            precio = item.monPrecio,
                            cantidad = item.intCantidad,
                            total = item.monTotal.ToFormatMoney(),
                            producto = true,
                            usuario = m
                        )
                        arrarTemP.add(i)
                    }
                }
            }
        }

        for(item in arrarTemP){
            // Zero-quantity products are dropped here, but headers, expenses and income always
            // stay. When cancelacion is set, every row is kept. New objects are built, so later
            // total edits touch arrayFMeseros only.
            if(item.cantidad > 0 || item.titulo || item.gasto || item.ingreso || cancelacion) {
                val i = CorteProductos(
                    item.id,
                    item.descripcion,
                    item.precio,
                    item.cantidad,
                    item.total,
                    item.producto,
                    item.gasto,
                    item.ingreso,
                    item.titulo,
                    item.usuario,
                    item.busuario,
                    descuento = item.descuento,
                    totalSinDescuento = item.totalSinDescuento
                )
                arrayFMeseros.add(i)
            }
        }

        // Each product's total is folded into the nearest busuario header above it via Total, so
        // headers end up carrying their group's product sum. The blank starting row only catches
        // products placed before any header.
        var usuario = CorteProductos()
        for(item in arrayFMeseros){
            if(item.busuario){
                usuario = item
                continue
            }
            if(item.producto){
                usuario.total = Total(usuario.total,item.total)
            }
        }

        // Runs after the header sums are filled in, because the Total row reads its group's
        // header. totaldescuento keeps the latest descuento-flagged row, which includes Crédito
        // rows. Example: header 500.00 and Descuento 50.00 give Total 450.00.
        var totalusuario = ""
        var totaldescuento = ""
        for(item in arrayFMeseros){
            if(item.busuario){
                totalusuario = item.total
                continue
            }
            if(item.descuento){
                totaldescuento = item.total
                continue
            }
            if(item.totalSinDescuento){
                item.total = (totalusuario.ToDouble() - totaldescuento.ToDouble()).toString().ToFormatMoney()
            }
        }

        // A blank title row closes a non-empty list as a spacer.
        if(arrayFMeseros.size != 0) {
            arrayFMeseros.add(CorteProductos(descripcion = " ", titulo = true))
        }

    }

    fun AgruparPorTipos(){
        arrayFTipos = arrayListOf()
        val arrarTemP = arrayListOf<CorteProductos>()

        if(!cancelacion){
            for(gasto in arrayGastos) {
                if (gasto.intOperacion == 1){
                    arrayFTipos.add(CorteProductos(descripcion = gasto.vchDescripcion, total = gasto.monCantidad.ToFormatMoney(), ingreso = true))
                }
            }

            for(gasto in arrayGastos) {
                if(gasto.intOperacion == 0 && gasto.vchDescripcion!="DEPOSITO"){
                    arrayFTipos.add(CorteProductos(descripcion = gasto.vchDescripcion, total = "- "+gasto.monCantidad.ToFormatMoney(), gasto = true))
                }
            }

            for(gasto in arrayAbonos) {
                var ticket = Z30K_mesas.Found(context, gasto.idmesa)
                var nombre = ""
                if(ticket!!.vchNombre != "")
                    nombre = ticket.vchNombre.split("|")[0]
                arrayFTipos.add(CorteProductos(descripcion = "Abono de credito "+nombre, total = gasto.monAbonado.ToFormatMoney(), ingreso = true))
            }
        }

        var tipos = arrayListOf<Int>()
        tipos.add(0)
        tipos.add(1)
        tipos.add(2)

        // 0 is Mesas and 1 is Para llevar; every other value, here 2, is A domicilio.
        for (i in tipos){
            val t = CorteProductos(titulo = true, busuario = true)

            when(i){
                0-> t.descripcion = "Mesas"
                1-> t.descripcion = "Para llevar"
                else-> t.descripcion = "A domicilio"
            }

            arrarTemP.add(t)

            // Discounts are summed per tipopedido, while products below are matched on mesapedido.
            var descuento = 0.0
            for(mesa in arrayMesas){
                if(mesa.vchDescuentoPromo.ToDouble() != 0.0) {
                    if(mesa.tipopedido == i) {
                        descuento += mesa.vchDescuentoPromo.ToDouble()
                    }
                }
            }

            // Unlike the waiter view, a Total row appears only when there is a discount.
            if(descuento > 0){
                val descuentof = descuento.toString().ToFormatMoney()
                arrarTemP.add(
                    CorteProductos(
                        descripcion = "Descuento",
                        total = descuentof,
                        titulo = true,
                        tipopedido = i,
                        descuento = true
                    )
                )
                arrarTemP.add(
                    CorteProductos(
                        descripcion = "Total",
                        titulo = true,
                        tipopedido = i,
                        totalSinDescuento = true
                    )
                )
            }

            for(item in arrayDetalle){
                if(item.mesapedido == i){
                    var agregar = true
                    for (temp in arrarTemP){
                        // Rows merge on trimmed, case-insensitive description, order type and unit
                        // price.
                        if(temp.descripcion.trim().uppercase() == item.vchDescripcion.trim().uppercase() && temp.tipopedido == i && temp.precio == item.monPrecio){
                            temp.cantidad += item.intCantidad
                            temp.total = Total(temp.precio,temp.cantidad)
                            agregar = false
                            break
                        }
                    }

                    if(agregar){
                        val ingreso = CorteProductos(
                            id = item.idFireBaseProducto,
                            descripcion = item.vchDescripcion,
                            precio = item.monPrecio,
                            cantidad = item.intCantidad,
                            total = item.monTotal.ToFormatMoney(),
                            producto = true,
                            tipopedido = i
                        )
                        arrarTemP.add(ingreso)
                    }
                }
            }
        }

        // Same filter as the waiter view: zero quantities are dropped unless cancelacion is set.
        for(item in arrarTemP){
            if(item.cantidad > 0 || item.titulo || item.gasto || item.ingreso || cancelacion) {
                val i = CorteProductos(
                    item.id,
                    item.descripcion,
                    item.precio,
                    item.cantidad,
                    item.total,
                    item.producto,
                    item.gasto,
                    item.ingreso,
                    item.titulo,
                    item.usuario,
                    item.busuario,
                    item.tipopedido,
                    descuento = item.descuento,
                    totalSinDescuento = item.totalSinDescuento
                )
                arrayFTipos.add(i)
            }
        }

        var usuario = CorteProductos()
        for(item in arrayFTipos){
            if(item.busuario){
                usuario = item
                continue
            }
            if(item.producto){
                usuario.total = Total(usuario.total,item.total)
            }

        }


        // Must follow the header sum pass. Total equals header total minus the latest Descuento,
        // e.g. 300.00 − 30.00 = 270.00.
        var totalusuario = ""
        var totaldescuento = ""
        for(item in arrayFTipos){
            if(item.busuario){
                totalusuario = item.total
                continue
            }
            if(item.descuento){
                totaldescuento = item.total
                continue
            }
            if(item.totalSinDescuento){
                item.total = (totalusuario.ToDouble() - totaldescuento.ToDouble()).toString().ToFormatMoney()
            }
        }


        if(arrayFTipos.size != 0) {
            arrayFTipos.add(CorteProductos(descripcion = " ", titulo = true))
        }
    }

    /**
     * Counts arrayMesas entries whose vchMesero matches exactly, returning 0 when none do.
     */
    fun countMesa(vchmesero: String): Int{
        var count = 0
        for (m in arrayMesas) {
            if(m.vchMesero == vchmesero){
                count++
            }
        }
        return count
    }

}
