package com.synovex.comandantepro.printers

import android.content.Context
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.GlobalStatic

class PrintComanda {

    companion object {

        // Prints the inventory on the cutter printer over Bluetooth: a header, the list of
        // items with aligned totals, and a footer.
        fun printInventa(
            context: Context,
            pedido: ArrayList<Z50K_Inventario>,
            inicio: String = "click para agregar",
            fin: String = "click para agregar"
        ): Boolean {
            // Nothing is sent when the printer is not ready, and the caller gets false.
            if (GlobalStatic.impresoraCorte.isReady() == false) {
                return false
            }
            try {
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                // Empty header fields are skipped so they leave no blank lines on the ticket.
                if (GlobalStatic.config.vchEmpresa != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa, "")
                }
                if (GlobalStatic.config.stringCuentaTop != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop, "")
                }
                if (GlobalStatic.config.stringCuentaTop2 != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop2, "")
                }
                if (GlobalStatic.config.stringTelefono != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("${GlobalStatic.config.stringTelefono}", "")
                }

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                // "click para agregar" means no date was picked. Both unset gives an inventory
                // title with the current time, only fin unset gives a single-day purchase title,
                // and otherwise the range is printed left-aligned on two lines.
                if (fin == "click para agregar" && inicio == "click para agregar") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Inventario ${GlobalStatic.getCurrentTimeStamp()}", "")
                } else if (fin == "click para agregar") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Compras del $inicio", "")
                } else {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Compras del $inicio", "")
                    // INIT resets the printer's formatting, so left alignment has to be sent again
                    // right after it.
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("         al $fin", "")
                }
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("PRODUCTOS", "")

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)

                var maxdescripcion = 0
                var maxtotal = 0
                pedido.forEach {
                    if (it.descripcion.length > maxdescripcion) {
                        maxdescripcion = it.descripcion.length
                    }
                    if (it.inventario.length + it.medida.length > maxtotal) {
                        maxtotal = (it.inventario.length + it.medida.length)
                    }
                }
                // The extra column is for the space between inventario and medida. For example,
                // "12" and "kg" give 4, then 5 for "12 kg".
                maxtotal += 1
                var guion = ""
                for (i in 1..32) {
                    guion += "-"
                }

                pedido.forEach {
                    var texto = it.descripcion
                    // Movement rows are indented three spaces and prefixed with their family so
                    // they read as entries under a product.
                    if (it.familia == "COMPRA" || it.familia == "SALIDA" || it.familia == "ENTRADA" || it.familia == "MERMA") {
                        texto = "   ${it.familia}: ${it.descripcion}"
                    }
                    // Without a medida only inventario is passed, so no trailing space enters the
                    // right-hand column.
                    if (it.medida != "") {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getLineText(maxtotal, texto, "${it.inventario} ${it.medida}"), "GBK")
                    } else {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getLineText(maxtotal, texto, it.inventario), "GBK")
                    }
                }

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Comandante ${GlobalStatic.noVersionApp}", "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("www.pos-vendor.example", "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_OPEN_CASH_REGISTER)
                return true
            } catch (e: Exception) {
                return false
            }
        }

    }

}
