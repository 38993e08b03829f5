package com.synovex.comandantepro.printers

import android.content.Context
import android.widget.Toast
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToFormatMoney
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.firstPrinter
import com.synovex.comandantepro.utils.GlobalStatic.Companion.impresoraCorte
import java.util.ArrayList

class PrintComanda {
    companion object {


        /**
         * Prints the income/expense report on impresoraCorte. It returns false when the printer is
         * not ready or any write throws. A throw partway through leaves whatever was already sent
         * on the printer.
         */
        fun printIntOut(context: Context,gastosingresos: java.util.ArrayList<Z10K_InOut>, gastos: String, ingresos: String, inicio: String): Boolean {
            if (!impresoraCorte.isReady){
                return false
            }
            try {

                impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                if (config.vchEmpresa != "") {
                    impresoraCorte.mBluetoothService!!.sendMessage(
                        config.vchEmpresa,
                        ""
                    )
                }
                if (config.stringCuentaTop != "") {
                    impresoraCorte.mBluetoothService!!.sendMessage(config.stringCuentaTop, "")
                }
                if (config.stringCuentaTop2 != "") {
                    impresoraCorte.mBluetoothService!!.sendMessage(config.stringCuentaTop2, "")
                }
                if (config.stringTelefono != "") {
                    impresoraCorte.mBluetoothService!!.sendMessage(config.stringTelefono, "")
                }
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                impresoraCorte.mBluetoothService!!.sendMessage("Gastos Ingresos", "")
                impresoraCorte.mBluetoothService!!.sendMessage(inicio, "")
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                var maxcantidad = 0
                var maxdescripcion = 0

                // operación 0: la cantidad se marca con signo negativo
                for (item : Z10K_InOut in gastosingresos) {
                    // This changes the caller's items. Calling again with the same list adds a
                    // second "- " prefix.
                    if (item.intOperacion == 0) {
                        item.monCantidad = "- " + item.monCantidad
                    }
                }


                // Widths are measured after the prefix, so the amount column leaves room for "- ".
                for (item in gastosingresos) {
                    if (item.monCantidad.length > maxcantidad) {
                        maxcantidad = item.monCantidad.toString().length
                    }
                    if (item.vchDescripcion.length > maxdescripcion) {
                        maxdescripcion = item.vchDescripcion.length
                    }
                }
                var guion = ""
                // 1..32 gives 32 dashes. That matches the 32-character lines built by getItemText.
                for (i in 1..33 - 1) {
                    guion += "-"
                }

                for (item in gastosingresos) {
                    // Items with an empty description are not printed.
                    if (item.vchDescripcion != "") {
                        impresoraCorte.mBluetoothService!!.sendMessage(

                            getItemText(
                                maxcantidad,
                                item.vchDescripcion,
                                ToFormatMoney(item.monCantidad)
                            ), "GBK"
                        )
                    }
                }

                var sSubtotal =""
                var sDescuento = ""
                // len becomes the longer of gastos and ingresos. totextRight returns the longest
                // value as given, with no padding and no added "$".
                var len = gastos.length
                if (gastos.length > len) len = gastos.length
                if (ingresos.length > len) len = ingresos.length

                sSubtotal = totextRight(len, "Ingresos: ", ingresos)
                sDescuento = totextRight(len, "Gastos: ", gastos)


                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                impresoraCorte.mBluetoothService!!.sendMessage(guion, "")

                impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)

                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)

                var printe = false
                // ini makes the INIT and right-align pair go out once, right after whichever
                // totals line prints first.
                var ini = false
                if (ingresos != "") {

                    impresoraCorte.mBluetoothService!!.sendMessage(sSubtotal, "")
                    printe = true
                }

                if (printe) {

                    impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    ini = true
                }
                if (gastos != "") {

                    impresoraCorte.mBluetoothService!!.sendMessage(sDescuento, "")
                    printe = true
                }


                if (printe) {
                    if (!ini) {

                        impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    }
                }

                impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                impresoraCorte.mBluetoothService!!.sendMessage(
                    "Comandante " + GlobalStatic.noVersionApp,
                    ""
                )
                impresoraCorte.mBluetoothService!!.sendMessage("www.pos-ticket.example", "")
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)
                return true
            } catch (ex: Exception) {

                return false
            }
        }
        /**
         * Builds the cut report as text, with lines joined by "\r\n" and no leading line break. It
         * returns an empty string both when firstPrinter has no address and on any exception, so
         * callers cannot tell the two apart.
         */
        fun textCorte(context: Context,inicio:String, fin:String, pedido: ArrayList<CorteProductos>, subtotal:String, descuento:String, efectivo:String, tarjetas:String, plataformas:String, total:String): String {
            try{
                var textofinal = ""
                if (firstPrinter.address == ""){
                    return ""
                }

                // This label counts as no end chosen, so only the start is printed.
                if (fin == "click para agregar"){

                    textofinal += "Corte del " + inicio

                }else{
                    textofinal += "Corte del " + inicio
                    textofinal += "\r\nal " + fin

                }


                textofinal += "\r\nPRODUCTOS"
                var maxcantidad = 0
                var maxdescripcion = 0
                var maxtotal = 0


                for (item in pedido) {
                    if (item.cantidad.toString().length > maxcantidad)
                        maxcantidad = item.cantidad.toString().length
                    if (item.descripcion.length > maxdescripcion)
                        maxdescripcion = item.descripcion.length
                    if (item.total.length > maxtotal)
                        maxtotal = item.total.length
                }

                var guion = ""
                for (i in 1..33 - 1) {
                    guion += "-"
                }


                for (item in pedido) {

                    // A row with quantity 0 and a description gets a dash line printed above it.
                    if (item.cantidad == 0 && item.descripcion != "") {
                        textofinal += "\r\n" + guion
                    }
                    if (item.descripcion != "") {
                        // These rows print the total before the description, with no money
                        // formatting and no column alignment.
                        if (item.descripcion == "MESAS" || item.descripcion == "COMENSALES") {
                            textofinal += "\r\n" + item.total + "  " + item.descripcion
                        } else {
                            textofinal += "\r\n" + getItemText(
                                maxcantidad,
                                maxdescripcion,
                                maxtotal,
                                item.cantidad,
                                item.descripcion,
                                ToFormatMoney(item.total)
                            )
                        }

                    }
                }


                var sSubtotal =""
                var sDescuento = ""
                var sTarjetas = ""
                var sEfectivo = ""
                var sTotal = ""
                var sPlataforma = ""
                // len is the widest of the six totals, so every printed total right-aligns to the
                // same width.
                var len = subtotal.length
                if (descuento.length > len) len = descuento.length
                if (total.length > len) len = total.length
                if (efectivo.length > len) len = efectivo.length
                if (tarjetas.length > len) len = tarjetas.length
                if (plataformas.length > len) len = plataformas.length
                sSubtotal = totextRight(len, "Subtotal: ", subtotal)
                sDescuento = totextRight(len, "Descuento: ", descuento)
                sTotal = totextRight(len, "Total: ", total)
                sEfectivo = totextRight(len, "Efectivo: ", efectivo)
                sTarjetas = totextRight(len, "Tarjetas: ", tarjetas)
                sPlataforma = totextRight(len, "Plataformas: ", plataformas)
                textofinal += "\r\n" + guion

                // Subtotal prints only when a discount is also present.
                if (subtotal != "" && descuento != "") textofinal += "\r\n" + sSubtotal
                if (descuento != "") textofinal += "\r\n" + sDescuento
                if (efectivo != "") textofinal += "\r\n" + sEfectivo
                if (tarjetas != "") textofinal += "\r\n" + sTarjetas
                if (plataformas != "") textofinal += "\r\n" + sPlataforma
                if (total != "") textofinal += "\r\n" + sTotal

                return textofinal
            } catch (ex: java.lang.Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
                return ""
            }
        }

        /**
         * When len is greater than the length of valor, this strips "$", left-pads with spaces and
         * puts one "$" in front, giving exactly len characters. For example, len 8 and "$12.50"
         * give "$  12.50". Otherwise valor is returned unchanged. A value without "$" still gets
         * one when padded.
         */
        fun totextRight(len: Int, texto: String, valor: String): String{
            try {
                var sValor = valor
                if (len > sValor.length) {

                    sValor = sValor.replace("$", "")
                    for (i in sValor.length + 2..len) {
                        sValor = " " + sValor
                    }
                    sValor = "$" + sValor
                }
                return texto + sValor
            } catch (ex: java.lang.Exception) {
                return ""
            }
        }

        /**
         * The total is padded to maxtotal. The description is then cut or space-padded to 30 minus
         * that width, and two spaces join the two parts. For example, maxtotal 8 and "$12.50"
         * leave 22 characters for the description, so the line is 22 + 2 + 8 = 32 characters. With
         * an empty total, the description fills 30 characters.
         */
        fun getItemText(maxtotal:Int, descripcion:String, total:String): String{
            var sTotal = ""
            var sDescripcion = ""
            if (total != "") {
                sTotal = totextRight(maxtotal,"",total)
            }
            var lenmax = 30 - sTotal.length
            sDescripcion = QuitarCaractreres(descripcion)
            // If sTotal is longer than 30, lenmax is negative and substring throws.
            if (sDescripcion.length > lenmax){
                sDescripcion = sDescripcion.substring(0,lenmax)
            }else{
                for (i in sDescripcion.length + 1 ..lenmax) {
                    sDescripcion += " "
                }
            }
            return(sDescripcion +"  "+ sTotal)

        }

        /**
         * Left-pads valor with spaces to len characters, with no "$" handling. For example, len 6
         * and "12.5" give "  12.5". A value already len characters or longer is returned as is.
         */
        fun toTotalRight(len: Int, texto: String, valor: String): String{
            try {
                var sValor = valor
                if (len > sValor.length) {

                    for (i in sValor.length + 1..len) {
                        sValor = " " + sValor
                    }

                }
                return texto + sValor
            } catch (ex: java.lang.Exception) {
                return ""
            }
        }
    }
}
