package com.synovex.comandantepro.printers

import android.content.Context
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblLocal
import com.synovex.comandantepro.model.TblNota
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.printers.PrinterCommands.ESC_ALIGN_CENTER
import com.synovex.comandantepro.printers.PrinterCommands.ESC_ALIGN_LEFT
import com.synovex.comandantepro.printers.PrinterCommands.ESC_ALIGN_RIGHT
import com.synovex.comandantepro.printers.PrinterCommands.ESC_ENTER
import com.synovex.comandantepro.printers.PrinterCommands.FEED_PAPER_AND_CUT
import com.synovex.comandantepro.printers.PrinterCommands.INIT
import com.synovex.comandantepro.printers.PrinterCommands.SELECT_FONT_SIZE3
import com.synovex.comandantepro.printers.PrinterCommands.SET_OPEN_CASH_REGISTER
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zj.btsdk.BluetoothService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Type
import java.math.BigDecimal

class PrintComanda {
    companion object {


        fun printListaPedido(mBluetoothService: BluetoothService?, pkId: String, context: Context, noCuenta: String): Boolean {
            // If the printer is not ready, nothing is written and the method returns false.
            if (GlobalStatic.impresoraCorte.isReady()) {
                try {
                    // INIT comes first so that font and alignment left over from an earlier job do
                    // not carry into this ticket. A null service throws here, and the catch below
                    // turns that into false.
                    mBluetoothService!!.write(INIT)
                    if (GlobalStatic.impresoraCorte.mTamanoPapel.equals("80")) {
                        mBluetoothService.write(SELECT_FONT_SIZE3)
                    }
                    mBluetoothService.write(ESC_ALIGN_CENTER)
                    mBluetoothService.sendMessage("Pedido", "")
                    mBluetoothService.write(PrinterCommands.SET_LINE_SPACING_24)
                    mBluetoothService.write(PrinterCommands.ESC_ALIGN_LEFT)
                    mBluetoothService.write(PrinterCommands.ESC_ENTER)
                    mBluetoothService.sendMessage(GlobalStatic.getCurrentTimeStamp("dd-MM-yyyy HH:mm"), "")

                    // With stringCuenta on, the count is the number of history rows for this note
                    // and noCuenta. Otherwise the ticket always says "Cuenta 1".
                    if (GlobalStatic.config.stringCuenta) {
                        mBluetoothService.sendMessage("Cuenta " + TblPedidoHistorico.Lista(context, pkId,noCuenta).count(), "")
                    } else {
                        mBluetoothService.sendMessage("Cuenta " + "1", "")
                    }
                    if (pkId !== null) {
                        // This sets GlobalStatic.currentMesa as a side effect, and it stays set
                        // after the method returns. crearLista and printListaGenerica read it
                        // later.
                        GlobalStatic.currentMesa = TblNota.Carga(context, pkId)
                        // The !! throws when the note has no local. The exception is caught, and
                        // the method returns false after the header lines have already been sent.
                        var currentLocal: TblLocal? =GlobalStatic.getCurrentLocal(GlobalStatic.currentMesa)!!
                        mBluetoothService.sendMessage(currentLocal!!.vchDescripcion + " - Mesa " + currentLocal.noOrden, "")
                    }

                    mBluetoothService.write(PrinterCommands.ESC_ENTER)
                    val arrayHistoria: ArrayList<TblGroupPedido> = TblGroupPedido.Lista(context, pkId)
                    var maxcantidad: Int = 0
                    var maxdescripcion: Int = 0
                    var cont: Int = 0
                    // The first pass finds the column widths and the second pass prints with them.
                    // For example, quantities 2 and 12 give maxcantidad 2, and descriptions "Taco"
                    // and "Agua fresca" give maxdescripcion 11.
                    for (pedidos in arrayHistoria) {
                        cont++
                        if (pedidos.intCantidad.toString().length > maxcantidad) {
                            maxcantidad = pedidos.intCantidad.toString().length
                        }
                        if (pedidos.vchDescripcion!!.length > maxdescripcion) {
                            maxdescripcion = pedidos.vchDescripcion!!.length
                        }
                    }

                    for (pedidos in arrayHistoria) {
                        // This list carries no prices. The price column is "0".length, which is 1
                        // character wide, and every row gets the formatted "0".
                        val text: String = getItemText(maxcantidad, maxdescripcion, "0".length,
                                pedidos.intCantidad, pedidos.vchDescripcion!!, GlobalStatic.ToFormatMoneySTR("0"))

                        mBluetoothService.sendMessage(text, "")
                        if(pedidos?.ingredientesStr!="") {
                            mBluetoothService.sendMessage(pedidos?.ingredientesStr, "")
                        }
                    }
                    mBluetoothService.write(ESC_ENTER)

                    var currentMesa: TblNota? = TblNota.Carga(context, pkId)
                    if (currentMesa!!.vchComentario!=null) {
                        mBluetoothService.sendMessage("Observaciones: "+ currentMesa!!.vchComentario , "")
                    }

                    mBluetoothService.write(ESC_ENTER)

                    // No FEED_PAPER_AND_CUT is sent here, so the paper is left uncut when this
                    // method returns.
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
            return false
        }

        fun printListaCaptura(mBluetoothService: BluetoothService?): Boolean {
            var imprime: Boolean = false
            if (GlobalStatic.impresoraCorte.isReady()) {
                try {
                    mBluetoothService!!.write(INIT)
                    if (GlobalStatic.impresoraCorte.mTamanoPapel.equals("80")) {
                        mBluetoothService.write(SELECT_FONT_SIZE3)
                    }

                    mBluetoothService.write(ESC_ALIGN_LEFT)
                    if (GlobalStatic.arrayCapturas==null||GlobalStatic.arrayCapturas.count()==null) {
                        return false
                    }
                    val arrayPedidos = GlobalStatic.arrayCapturas
                    var totalArticulos = 0
                    var maxcantidad = 0
                    var maxdescripcion = 0
                    var maxtotal = 0
                    // An empty capture list returns false, but INIT and the alignment commands
                    // have already been sent.
                    if (arrayPedidos.count() == 0) {
                        return false
                    }
                    for (pedidos: TblPedidos in arrayPedidos) {
                        if (pedidos.intCantidad.toString().length > maxcantidad) {
                            maxcantidad = pedidos.intCantidad.toString().length
                        }
                        if (pedidos.vchDescripcion!!.length > maxdescripcion) {
                            maxdescripcion = pedidos.vchDescripcion!!.length
                        }
                        // Commas and "$" are stripped before parsing. For example, "$1,250.50"
                        // becomes 1250.50, and with a quantity of 2 the line total is 2501.00.
                        val temp = BigDecimal(pedidos.monUnitario!!.replace(",".toRegex(), "").replace("$", ""))
                        // The width is measured on the formatted string, and the print pass below
                        // formats the same way, so the total column lines up.
                        val t = GlobalStatic.ToFormatMoneySTR(temp.multiply(BigDecimal(pedidos.dbCantidad)).toString())
                        if (t!!.length > maxtotal) {
                            maxtotal = t!!.length
                        }

                    }

                    mBluetoothService.write(ESC_ENTER)
                    for (i in arrayPedidos.indices) {
                        val temp = BigDecimal(arrayPedidos[i].monUnitario!!.replace(",".toRegex(), "").replace("$", ""))
                        val sTotal = temp.multiply(BigDecimal(arrayPedidos[i].dbCantidad))
                        // The quantity column shows dbCantidad truncated to an Int, so 1.5 prints
                        // as 1. The line total still uses the full 1.5.
                        val text: String = getItemText(maxcantidad, maxdescripcion, maxtotal,
                                arrayPedidos[i].dbCantidad?.toInt()!!, arrayPedidos[i].vchDescripcion!!, GlobalStatic.ToFormatMoneySTR(sTotal.toString()))
                        mBluetoothService.sendMessage(text, "")
                    }

                    var maxLen = 0
                    // The subtotal comes from GlobalStatic.totaArticulos, not from the line totals
                    // computed above. maxLen is still 0 at this call.
                    val sSubtotal = totextRight(maxLen, "Subtotal: ", GlobalStatic.ToFormatMoneySTR(GlobalStatic.totaArticulos.toString()))

                    maxLen = maxOf(maxLen, sSubtotal!!.length)


                    // The dash line is as long as the subtotal line and is printed right-aligned,
                    // so it sits directly above it.
                    var guion = ""
                    if (maxLen > 1) {
                        for (i in 1..maxLen) {
                            guion += "-"
                        }
                    }
                    if (maxLen > 0) {
                        mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        mBluetoothService.sendMessage(guion, "")
                        mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                    }

                    mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    var printe = false
                    var ini = false
                    if (sSubtotal!!.length > 0) {
                        mBluetoothService.sendMessage(sSubtotal, "")
                        printe = true
                    }

                    // This variant returns without cutting the paper.
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
            return false
        }

        /**
         * Any total argument left at its default "" causes its total line to be skipped, as the
         * checks further down show. Every write goes through GlobalStatic.impresoraCorte's own
         * service.
         */
        fun printAbono(context: Context,
                pedido:java.util.ArrayList<TblPedidoHistorico>,
                pagos:java.util.ArrayList<Z32K_pagos>,
                subtotal:String="",
                        abonado:String="",
                saldo:String="",
                cliente:String="",abonadototal:String=""
                ): Boolean {
            if (GlobalStatic.impresoraCorte.isReady()) {
                try {
                    GlobalStatic.impresoraCorte?.mBluetoothService!!.write(INIT)
                    if (GlobalStatic.impresoraCorte!!.size80mm) {
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                    }
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ALIGN_CENTER)
                    if (GlobalStatic.config.vchEmpresa != "") {
                        GlobalStatic.impresoraCorte?.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa, "")
                    }
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(GlobalStatic.getCurrentTimeStamp("dd-MM-yyyy HH:mm"), "")

                    if (GlobalStatic.config.stringCuentaTop != "") {
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop, "")
                    }
                    if (GlobalStatic.config.stringCuentaTop2 != "") {
                        GlobalStatic.impresoraCorte?.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop2, "")
                    }
                    if (GlobalStatic.config.stringTelefono != "") {
                        GlobalStatic.impresoraCorte?.mBluetoothService!!.sendMessage(GlobalStatic.config.stringTelefono, "")
                    }
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)


                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    // INIT resets the printer's font and alignment. That is why SELECT_FONT_SIZE3
                    // and an alignment command are written again after every INIT in this method.
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                    if (GlobalStatic.impresoraCorte!!.size80mm) {
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                    }
                    GlobalStatic.impresoraCorte?.mBluetoothService!!.sendMessage(cliente, "")
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                    if (GlobalStatic.impresoraCorte!!.size80mm) {
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                    }
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)

                            var maxcantidad = 0
                            var maxdescripcion = 0
                            var maxtotal = 0
                                    for (pedidos: TblPedidoHistorico in pedido) {

                                        if (pedidos.intCantidad.toString().length > maxcantidad) {
                                            maxcantidad = pedidos.intCantidad.toString().length
                                        }
                                        if (pedidos.vchDescripcion!!.length > maxdescripcion) {
                                            maxdescripcion = pedidos.vchDescripcion!!.length
                                        }
                                        if (pedidos.monTotal.length > maxtotal) {
                                            maxtotal = pedidos.monTotal.length
                                        }

                        }
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                        for (itemPedido: TblPedidoHistorico in pedido) {
                            val text: String = getItemText(maxcantidad, maxdescripcion, maxtotal, itemPedido.intCantidad, itemPedido.vchDescripcion, GlobalStatic.ToFormatMoney(itemPedido.monTotal))
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(text, "")
                        }

                        // len is the longest of the subtotal, abonado and saldo strings. It is
                        // passed as the width to each totextRight call below, and abonadototal is
                        // not part of it.
                        var len=subtotal.length
                        if (abonado.length>len) len=abonado.length
                        if (saldo.length>len) len=saldo.length
                        var sSubtotal:String=""
                        sSubtotal = totextRight(len, "Subtotal: ", subtotal)
                        var sAbonado:String=""
                        var sAbonadot:String=""
                        sAbonadot = totextRight(len, "Abonado actual: ", abonadototal)

                        sAbonado = totextRight(len, "Abonado anterior: ", abonado)

                        var sSaldo:String=""
                        sSaldo = totextRight(len, "Saldo: ", saldo)

                            // Separator line as wide as the longest of the total lines
                            var maxLenT = sSubtotal.length
                            if (sAbonado.length > maxLenT) {
                                maxLenT = sAbonado.length
                            }
                            if (sSaldo.length > maxLenT) {
                                maxLenT = sSaldo.length
                            }
                            // This builds maxLenT dashes, so a maxLenT of 3 gives "---". When
                            // maxLenT is 0 the loop is skipped and an empty line is printed.
                            var guion = ""
                            var i = 1
                            if (i <= maxLenT) {
                                i = 1
                                while (true) {
                                    guion += "-"
                                    if (i == maxLenT) break
                                    i++
                                }
                            }

                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(guion, "")
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ALIGN_RIGHT)
                            var printe = false
                            var ini = false
                            // The subtotal line needs both subtotal and abonado to be non-empty.
                            // Leaving either at its default "" drops this line.
                            if (subtotal != "" && abonado != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(sSubtotal, "")
                                printe = true
                            }
                            // After the first printed total line the printer is reset once
                            if (printe) {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                                if (GlobalStatic.impresoraCorte!!.size80mm) {
                                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                                }

                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                                ini = true
                            }
                            // Whether the "Abonado anterior" line (sAbonado) is printed depends on
                            // saldo, not on abonado.
                            if (saldo != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(sAbonado, "")
                                printe = true
                            }
                            if (printe && !ini) {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                                if (GlobalStatic.impresoraCorte!!.size80mm) {
                                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                                }

                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                                ini = true
                            }
                            // Whether the "Abonado actual" line (sAbonadot) is printed depends on
                            // abonado, not on abonadototal.
                            if (abonado != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(sAbonadot, "")
                                printe = true
                            }
                            if (printe && !ini) {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                                if (GlobalStatic.impresoraCorte!!.size80mm) {
                                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                                }
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                            }

                            if (saldo != "") {
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(sSaldo, "")
                        }

                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ENTER)
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                            if (GlobalStatic.config.stringCuentaBottom != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaBottom, "")
                            }
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                            if (GlobalStatic.impresoraCorte!!.size80mm) {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                            }
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                            if (GlobalStatic.config.stringCuentaBottom2 != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaBottom2, "")
                            }
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ENTER)
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                    // This footer, the cut and the cash drawer command are sent on every abono
                    // receipt, whichever totals were printed.
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage("Comandante " + GlobalStatic.noVersionApp, "")
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage("www.ticket-app.example", "")
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ENTER)
                    // The paper is cut before the cash drawer opens, so the drawer opens only
                    // after the whole receipt has been sent.
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(FEED_PAPER_AND_CUT)
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.SET_OPEN_CASH_REGISTER)
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
            return false
        }

        /**
         * This is the service checked and restarted by printListaCaptura(Context). crearLista and
         * printListaCapturaAux use GlobalStatic.mBluetoothService instead.
         */
        var mBluetoothService: BluetoothService?=null
        /**
         * This prints only the item lines, with no INIT, header or cut. It requires
         * GlobalStatic.currentMesa to have idFirebase and pkNota set, or the !! throws.
         */
        fun crearLista(context: Context) {
            val arraygroupPedidos: ArrayList<TblGroupPedido> = TblGroupPedido.Lista(context, GlobalStatic.currentMesa.idFirebase!!)
            val arrayHistoria: ArrayList<TblPedidoHistorico> = ArrayList<TblPedidoHistorico>()
            var count = arraygroupPedidos.count()
            for (pedido in arraygroupPedidos) {
                    val gson = Gson()
                    // The TypeToken keeps the generic element type, so Gson builds TblPedidos
                    // objects instead of generic maps.
                    val arrayTutorialType: Type = object : TypeToken<ArrayList<TblPedidos>>() {}.type
                    val test: ArrayList<TblPedidos> = ArrayList<TblPedidos>()
                    // Malformed JSON in vchPedido throws from Gson, and this method does not catch
                    // it.
                    val pedidos: ArrayList<TblPedidos> = gson.fromJson(pedido.vchPedido, arrayTutorialType)
                    for (item in pedidos) {

                        // viewDT is 1 when the group's viewTablet contains the item's impresora,
                        // and 0 otherwise.
                        val viewtab=if(pedido.viewTablet.contains(item.impresora)) 1 else 0
                        val pedidoItem = TblPedidoHistorico(
                                GlobalStatic.currentMesa.pkNota!!,
                                item.idFireBaseProducto, item.intCantidad,
                                item.vchDescripcion,
                                item.vchComentario,
                                item.vchIngredientesCon,
                                item.vchIngredientesSin,
                                item.monPrecio,
                                GlobalStatic.ToFormatMoney(item.monTotal),
                                item.intPlato,
                                item.vchTerminos,
                                "",
                                false,
                                item.ingredientesStr,

                                        viewDT=viewtab
                        )
                        arrayHistoria.add(pedidoItem)
                    }
                    count--
            }
            // An empty history prints nothing at all.
            if (arrayHistoria.count() > 0) {
                var maxcantidad = 0
                var maxdescripcion = 0
                var maxtotal = 0
                for (pedidos in arrayHistoria) {
                    if (pedidos.intCantidad.toString().length > maxcantidad) {
                        maxcantidad = pedidos.intCantidad.toString().length
                    }
                    if (pedidos.vchDescripcion!!.length > maxdescripcion) {
                        maxdescripcion = pedidos.vchDescripcion!!.length
                    }
                    if (pedidos.monTotal!!.length > maxtotal) {
                        maxtotal = pedidos.monTotal!!.length
                    }
                }
                for (pedidos in arrayHistoria) {
                    val text: String = getItemText(maxcantidad, maxdescripcion, maxtotal, pedidos.intCantidad, pedidos.vchDescripcion!!, GlobalStatic.ToFormatMoney(pedidos.monTotal))
                    GlobalStatic.mBluetoothService!!.sendMessage(text, "")
                    if(pedidos.ingredientesStr!="") {
                        GlobalStatic.mBluetoothService!!.sendMessage(pedidos!!.ingredientesStr, "")
                    }
                }
            }
        }




        /**
         * This always returns false, even when printing succeeds. The connection check runs on
         * Dispatchers.IO while runBlocking holds the calling thread until it finishes. The
         * printing itself is started in printListaCapturaAux and never awaited, so callers learn
         * the result only through the GlobalStatic.printMensaje messages.
         */
        fun printListaCaptura(context: Context): Boolean{
            val deferredJob = CoroutineScope(Dispatchers.IO).async {
                if(mBluetoothService!=null)
                    if (mBluetoothService?.isAvailable() == false) {
                        mBluetoothService?.start()
                    }
                if (mBluetoothService?.getState() != BluetoothService.STATE_CONNECTED) {
                    setTitle("Desconectado")
                }
                var proceso = GlobalScope.async {
                    if (mBluetoothService?.getState() != BluetoothService.STATE_CONNECTED) {
                        setTitle("Desconectado")
                        return@async
                    }
                }
                proceso.await()
            }
            runBlocking {
                deferredJob.await()
            }
            // The printer variables are set up again when the companion service is null or
            // isAvailable() reports false.
            if(mBluetoothService!=null) {
                if (!mBluetoothService?.isAvailable().orTrue()) {
                    BluetoothAction.initVariables(context)
                }
            }else{
                BluetoothAction.initVariables(context)
            }

                // Printing is started without awaiting it. Any exception thrown inside
                // printListaCapturaAux stays in this Deferred and is not rethrown to the caller.
                var proceso2 = GlobalScope.async {
                        printListaCapturaAux()
                }

             return false
            }

        /**
         * This writes through GlobalStatic.mBluetoothService, not the companion's
         * mBluetoothService checked in printListaCaptura(Context). It has no try block, so a
         * failed write ends the job partway through the ticket.
         */
        fun printListaCapturaAux(): Boolean {

            var imprime: Boolean = false
            if (GlobalStatic.impresoraCorte.isReady()) {
                    GlobalStatic.mBluetoothService!!.write(INIT)
                    if (GlobalStatic.impresoraCorte!!.mTamanoPapel!!.equals("80")) {
                        GlobalStatic.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                    }

                    GlobalStatic.mBluetoothService!!.write(ESC_ALIGN_LEFT)
                    if (GlobalStatic.arrayCapturas==null||GlobalStatic.arrayCapturas.count()==null) {
                    GlobalStatic.printMensaje("No hay datos para la impresion")
                        return false
                    }

                    val arrayPedidos = GlobalStatic.arrayCapturas
                    // maxtotal stays 0 in this variant, and the price column shows the raw
                    // monUnitario string.
                    var totalArticulos = 0.0
                    var maxcantidad = 0
                    var maxdescripcion = 0
                    var maxtotal = 0
                    for (pedidos: TblPedidos in arrayPedidos) {
                        if (pedidos.intCantidad.toString().length > maxcantidad) {
                            maxcantidad = pedidos.intCantidad.toString().length
                        }
                        if (pedidos.vchDescripcion!!.length > maxdescripcion) {
                            maxdescripcion = pedidos.vchDescripcion!!.length
                        }

                    }

                    GlobalStatic.mBluetoothService!!.write(ESC_ENTER)
                    for (i in arrayPedidos.indices) {
                        // This prints the unit price, not the quantity times unit price used in
                        // printListaCaptura(BluetoothService?).
                        val sTotal = arrayPedidos[i].monUnitario
                        val text: String = getItemText(maxcantidad, maxdescripcion, maxtotal,
                                arrayPedidos[i].dbCantidad?.toInt()!!, arrayPedidos[i].vchDescripcion!!, sTotal!!)
                        GlobalStatic.mBluetoothService!!.sendMessage(text, "")
                    }

                    var maxLen = 0
                    val sSubtotal = totextRight(maxLen, "Subtotal: ", GlobalStatic.ToFormatMoneySTR(GlobalStatic.totaArticulos.toString()))

                    maxLen = maxOf(maxLen, sSubtotal!!.length)


                    var guion = ""
                    if (maxLen > 1) {
                        for (i in 1..maxLen) {
                            guion += "-"
                        }
                    }
                    if (maxLen > 0) {

                        GlobalStatic.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        GlobalStatic.mBluetoothService!!.sendMessage(guion, "")
                        GlobalStatic.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                    }

                    GlobalStatic.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    var printe = false
                    var ini = false
                    if (sSubtotal!!.length > 0) {
                        GlobalStatic.mBluetoothService!!.sendMessage(sSubtotal, "")
                        printe = true
                    }

                    // Two blank lines are fed so the last line clears the cutter before the cut.
                    // The cash drawer opens after the cut.
                    GlobalStatic.mBluetoothService!!.write(ESC_ENTER)
                    GlobalStatic.mBluetoothService!!.write(ESC_ENTER)
                    GlobalStatic.mBluetoothService!!.write(FEED_PAPER_AND_CUT)
                    GlobalStatic.mBluetoothService!!.write(SET_OPEN_CASH_REGISTER)
                    GlobalStatic.printMensaje("Impresión realizada con exito")
                    return true
            }
            // Two line feeds are still sent even when the printer is not ready.
            GlobalStatic.printMensaje("No existen impresoras disponibles")
            GlobalStatic.mBluetoothService!!.write(ESC_ENTER)
            GlobalStatic.mBluetoothService!!.write(ESC_ENTER)
            return false
        }




        /**
         * No INIT is sent first, so printer state from an earlier job carries over. The font is
         * always SELECT_FONT_SIZE3, whatever the paper size. Leaving impresora at "0" drops the
         * terminal suffix from the title.
         */
        fun printListaGenerica(bluetoothService: BluetoothService?, arrayList: ArrayList<TblPedidos>, impresora: String = "0") {

            var maxcantidad = 0
            var maxdescripcion = 0
            var maxtotal = 0

            bluetoothService!!.write(SELECT_FONT_SIZE3)
            bluetoothService.write(ESC_ALIGN_CENTER)
            bluetoothService.sendMessage("Pedido" + if (impresora.equals("0")) "" else " Terminal: " + impresora, "")
            bluetoothService.write(PrinterCommands.SET_LINE_SPACING_24)
            bluetoothService.write(PrinterCommands.ESC_ALIGN_LEFT)
            bluetoothService.write(PrinterCommands.ESC_ENTER)
            bluetoothService.sendMessage(GlobalStatic.getCurrentTimeStamp("dd-MM-yyyy HH:mm"), "")

            if (GlobalStatic.config.stringCuenta) {
                // Here "Cuenta" is the number of entries in arrayList, not a count of history
                // rows.
                bluetoothService.sendMessage("Cuenta " + arrayList?.size, "")

            } else {
                bluetoothService.sendMessage("Cuenta " + "1", "")
            }
            // The table description comes from GlobalStatic.currentMesa, while the number comes
            // from GlobalStatic.getCurrentMesa().
            bluetoothService.sendMessage(GlobalStatic.currentMesa.vchDescripcion + " - Mesa " + GlobalStatic.getCurrentMesa()?.noOrden, "")
            bluetoothService.write(PrinterCommands.SET_LINE_SPACING_24)
            bluetoothService.write(PrinterCommands.ESC_ENTER)

            if(arrayList.count()>0) {
                var cont: Int = 0
                for (pedidos in arrayList) {
                    cont++
                    if (pedidos.intCantidad.toString().length > maxcantidad) {
                        maxcantidad = pedidos.intCantidad.toString().length
                    }
                    if (pedidos.vchDescripcion!!.length > maxdescripcion) {
                        maxdescripcion = pedidos.vchDescripcion!!.length
                    }
                }

                for (pedidos in arrayList) {
                    // The price column has width 0 and empty text, so this ticket shows no prices.
                    val text: String = getItemText(maxcantidad, maxdescripcion, 0,
                            pedidos.intCantidad!!, pedidos.vchDescripcion!!, "")
                    bluetoothService.sendMessage(text, "")
                    if (pedidos!!.ingredientesStr != "") {
                        bluetoothService.sendMessage(pedidos!!.ingredientesStr, "")
                    }
                }
            }

            bluetoothService.write(PrinterCommands.SELECT_FONT_SIZE3)
            bluetoothService.write(PrinterCommands.SET_LINE_SPACING_24)
            bluetoothService.write(PrinterCommands.ESC_ENTER)
            // A null comment prints "Observaciones: N/A". An empty string prints an empty
            // observation.
            if (GlobalStatic.currentMesa?.vchComentario === null) {
                bluetoothService.sendMessage("Observaciones: N/A", "")
            } else {
                bluetoothService.sendMessage("Observaciones: " + GlobalStatic.currentMesa?.vchComentario, "")
            }
            // The ticket ends without a cut.
            bluetoothService.write(PrinterCommands.ESC_ENTER)
        }

    }
}
