package com.synovex.comandantepro.printers

import android.content.Context
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic

class PrintComanda {

    companion object {

        // Prints the bill (items, totals, payment and footer) on the cut printer.
        // Returns false when the printer is not ready or printing fails.
        fun printGasto(
            context: Context,
            pedido: ArrayList<TblPedidos>,
            subtotal: String,
            descuento: String,
            total: String,
            mesas: TblMesas
        ): Boolean {
            // Pago is the amount handed over, rebuilt as montotal plus change. For example,
            // montotal 150 and change 50 give 200.
            val cambio = GlobalStatic.ToFormatMoney(mesas.cambio)
            val pago =
                GlobalStatic.ToFormatMoney((GlobalStatic.ToDouble(mesas.montotal) + GlobalStatic.ToDouble(cambio)).toString())

            // Nothing is sent when the printer is not ready, so a false result here leaves the
            // paper untouched.
            if (!GlobalStatic.impresoraCorte.isReady()) {
                return false
            }

            try {
                // Init Printer
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                if (GlobalStatic.impresoraCorte.size80mm)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                //Centrar
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                if (GlobalStatic.config.vchEmpresa != "")
                    // Info
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.vchEmpresa, ""
                    )

                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                    GlobalStatic.getCurrentTimeStamp("dd-MM-yyyy HH:mm"),
                    ""
                )

                if (GlobalStatic.config.stringCuentaTop != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringCuentaTop, ""
                    )
                if (GlobalStatic.config.stringCuentaTop2 != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringCuentaTop2, ""
                    )
                if (GlobalStatic.config.stringTelefono != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringTelefono, ""
                    )
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                // Init Printer
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                if (GlobalStatic.impresoraCorte.size80mm)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                // Registro
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                    mesas.vchRegistro, ""
                )

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                // Init Printer
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                if (GlobalStatic.impresoraCorte.size80mm)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                //Izquierda
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)

                // Column widths come from the longest value in each column, so the item lines line
                // up. An empty order leaves all three widths at 0 and prints no item lines.
                var max_cantidad = 0
                var max_descripcion = 0
                var max_total = 0
                //Sacar mayores elementos de cada columna
                for (item in pedido) {
                    if (item.intCantidad.toString().length > max_cantidad)
                        max_cantidad = item.intCantidad.toString().length
                    if (item.vchDescripcion.length > max_descripcion)
                        max_descripcion = item.vchDescripcion.length
                    if (item.monTotal.length > max_total)
                        max_total = item.monTotal.length
                }
                for (item in pedido) {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        getItemText(max_cantidad, max_descripcion, max_total, item.intCantidad, item.vchDescripcion, GlobalStatic.ToFormatMoney(item.monTotal)),
                        ""
                    )
                }
                // Totales
                var maxLen = subtotal.length
                if (descuento.length > maxLen)
                    maxLen = descuento.length
                if (total.length > maxLen)
                    maxLen = total.length
                if (pago.length > maxLen)
                    maxLen = pago.length
                if (cambio.length > maxLen)
                    maxLen = cambio.length

                val stringSubtotal = totextRight(maxLen, "Subtotal: ", subtotal)
                val stringDescuento = totextRight(maxLen, "Descuento: ", descuento)
                val stringTotal = totextRight(maxLen, "Total: ", total)
                var stringPago = ""
                var stringCambio = ""
                // Pago and Cambio are only filled in when the change is non-zero.
                if (GlobalStatic.ToDouble(cambio) != 0.0)
                    stringPago = totextRight(maxLen, "Pago: ", pago)
                if (GlobalStatic.ToDouble(cambio) != 0.0)
                    stringCambio = totextRight(maxLen, "Cambio: ", cambio)
                // These payment types replace whatever is in the Cambio slot, even when the change
                // is non-zero. Type 3 shows the amount handed over next to its label.
                if (mesas.tipopago== 2)
                    stringCambio = totextRight(maxLen, "Tarjeta", "")
                if (mesas.tipopago== 3)
                    stringCambio = totextRight(maxLen, "Plataforma", pago)

                // The separator width comes only from Subtotal, Descuento and Total, so it can be
                // shorter than the Pago or Cambio lines.
                var maxLenT = stringSubtotal.length
                if (stringDescuento.length > maxLenT)
                    maxLenT = stringDescuento.length
                if (stringTotal.length > maxLenT)
                    maxLenT = stringTotal.length

                // Separator line as wide as the totals
                var guion = ""
                for (i in 1..maxLenT)
                    guion += "-"

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)

                var printe = false
                var ini = false
                // Subtotal is printed only when a discount is also present. With no discount,
                // Total stands alone.
                if (subtotal != "" && descuento != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringSubtotal, "")
                    printe = true
                }
                // After the first of Subtotal or Descuento that gets printed, the printer is reset
                // exactly once. The ini flag stops a second reset when both lines print.
                if (printe) {
                    // Init Printer
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (GlobalStatic.impresoraCorte.size80mm)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    ini = true
                }
                if (descuento != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringDescuento, "")
                    printe = true
                }
                if (printe && !ini) {
                    // Init Printer
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (GlobalStatic.impresoraCorte.size80mm)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                }
                if (total != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringTotal, "")

                // When there is change, a second separator comes before the Pago line and the
                // Cambio-slot line. Otherwise the slot prints alone, and only if a payment type
                // filled it.
                if (GlobalStatic.ToDouble(cambio) != 0.0) {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringPago, "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringCambio, "")
                } else if (stringCambio != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringCambio, "")
                }

                // Customer data stored as three parts separated by "|"
                val noms = mesas.vchNombre.split("|")
                // The customer block prints only when the name splits into exactly three parts.
                // Any other count skips the block.
                if (noms.size == 3) {
                    // Init Printer
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (GlobalStatic.impresoraCorte.size80mm)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(noms[0], "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(noms[1], "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(noms[2], "")
                }

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                //Centrar
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                if (GlobalStatic.config.stringCuentaBottom != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringCuentaBottom, ""
                    )
                // Init Printer
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                if (GlobalStatic.impresoraCorte.size80mm)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                if (GlobalStatic.config.stringCuentaBottom2 != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringCuentaBottom2, ""
                    )
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                    "Comandante " + GlobalStatic.noVersionApp, ""
                )
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("www.tienda-ejemplo.example", "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(".", "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                // Corte
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_OPEN_CASH_REGISTER)
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }
}
