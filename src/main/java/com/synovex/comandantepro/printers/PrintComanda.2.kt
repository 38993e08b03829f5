package com.synovex.comandantepro.printers

import android.content.Context
import android.widget.Toast
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic

class PrintComanda  {
    companion object {
        // Prints the customer's bill to a Bluetooth printer.
        fun printCuenta(context: Context, pedido: ArrayList<TblPedidos>,
                        subtotal: String, descuento: String, total: String,  mesas: TblMesas,
                        separarcuentas: Boolean,
                        impresora: Impresoras
        ): Boolean {
            // The amount paid is rebuilt as the order total plus the change. For example, montotal
            // 150 and cambio 50 give pago 200. It is computed before the readiness check, so it
            // runs even when nothing gets printed.
            var cambio = GlobalStatic.ToFormatMoney(mesas.cambio)
            var pago = GlobalStatic.ToFormatMoney((GlobalStatic.ToDouble(mesas.montotal) + GlobalStatic.ToDouble(cambio)).toString())

            // If the printer is not ready, the method returns false before sending any bytes.
            if(!impresora.isReady()){
                return false
            }

                try {
                    // Writes exactly cueEspIni blank lines before the header. A value of zero or
                    // less writes none.
                    var espacio = 1
                    val cueEspIni = GlobalStatic.config.cueEspIni
                    while (espacio <= cueEspIni) {
                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                        if (espacio == cueEspIni) break
                        espacio++
                    }
                    // Reset
                    impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                    printLogo(impresora)
                    // The business name is printed only when it is set and the printername flag is
                    // on.
                    if (GlobalStatic.config.vchEmpresa != "" && GlobalStatic.config.printername)
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa, "")

                    if (GlobalStatic.config.stringCuentaTop != "")
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop, "")

                    if (GlobalStatic.config.stringCuentaTop2 != "")
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop2, "")

                    if (GlobalStatic.config.stringTelefono != "")
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.stringTelefono, "")


                    impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    // A bill with estatus 2 is marked cancelled. Further down, the takeaway or
                    // delivery label is skipped for it.
                    if (mesas.estatus == 2)
                        impresora.mBluetoothService!!.sendMessage("CANCELADO", "")

                    if (GlobalStatic.config.cueLeyenda1) {
                        // tipopedido 0 prints the table number as an image, unless sinNoMesa is
                        // set. 1 prints the takeaway label, and any other value prints the
                        // delivery label.
                        if (mesas.tipopedido == 0) {
                            if (!GlobalStatic.config.sinNoMesa) {
                                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                                val nomesa = getNumberImage(mesas.pkMesa.toString(), context, false)
                                impresora.mBluetoothService!!.sendMessage("MESA", "")
                                printPhoto(nomesa, impresora)
                            }
                        } else if (mesas.estatus != 2) {
                            if (mesas.tipopedido == 1)
                                impresora.mBluetoothService!!.sendMessage("PARA LLEVAR", "")
                            else
                                impresora.mBluetoothService!!.sendMessage("A DOMICILIO", "")
                        }
                    }
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    // The customer line appears only for table orders that have a non-empty name.
                    if (impresora.nombreCliente && mesas.tipopedido == 0 && mesas.vchNombre != "") {
                        impresora.mBluetoothService!!.sendMessage("Cliente: " + mesas.vchNombre, "")
                    }

                    // Now Plain text
                    impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    if (GlobalStatic.config.cueMesero)
                        impresora.mBluetoothService!!.sendMessage("Mesero: " + mesas.vchMesero, "")

                    if (GlobalStatic.config.cueFecha) {
                        impresora.mBluetoothService!!.sendMessage(mesas.vchRegistro, "")
                    }


                    // Print text
                    impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                    impresora.mBluetoothService!!.sendMessage("PRODUCTOS", "")
                    // Crea el pedido a imprimir
                    impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)

                    // The detail list from crearLista is used only when the bill is not being
                    // split. Otherwise each item of pedido is printed as an aligned row.
                    if (GlobalStatic.config.imprimirDetalle && !separarcuentas) {
                        crearLista(context)
                    } else {
                        // The first pass finds column widths so that every row in the second pass
                        // lines up. With an empty pedido the widths stay 0 and no rows are
                        // printed.
                        var maxcantidad = 0
                        var maxdescripcion = 0
                        var maxtotal = 0
                        for (item in pedido) {

                            var cantidadprecio = ""
                            if (GlobalStatic.config.imprimirPrecio) {
                                cantidadprecio = item.intCantidad.toString() +
                                        GlobalStatic.ToFormatMoney(item.monPrecio).replace(" ", "")
                            } else
                                cantidadprecio = item.intCantidad.toString()

                            // The +1 leaves a separating space. For example, quantity 2 plus a
                            // 6-character price gives 7, so the column is 8 wide.
                            if (cantidadprecio.length + 1 > maxcantidad)
                                maxcantidad = cantidadprecio.length + 1

                            if (item.vchDescripcion.length > maxdescripcion)
                                maxdescripcion = item.vchDescripcion.length

                            if (item.monTotal.length > maxtotal) {
                                maxtotal = item.monTotal.length
                            }

                        }
                        for (item in pedido) {
                            impresora.mBluetoothService!!.sendMessage(
                                getItemText(
                                    maxcantidad,
                                    maxdescripcion,
                                    maxtotal,
                                    item.intCantidad,
                                    GlobalStatic.ToFormatMoney(
                                        item.monPrecio
                                    ).replace(" ", ""),
                                    item.vchDescripcion,
                                    GlobalStatic.ToFormatMoney(item.monTotal)
                                ), ""
                            )
                        }
                    }

                    // Calcula la longitud, agregando a lo mínimo el texto

                    var len = subtotal.length

                    // len is the longest of the five amount strings. Every totals line is padded
                    // to it so the figures end in the same column.
                    if (descuento.length > len)
                        len = descuento.length

                    if (total.length > len)
                        len = total.length

                    if (pago.length > len)
                        len = pago.length

                    if (cambio.length > len)
                        len = cambio.length






                    // La alineación la hace por espacios, según la longitud
                    var sSubtotal = totextRight(len, "Subtotal: ", subtotal)
                    var sDescuento = totextRight(len, "Descuento: ", descuento)
                    var sTotal = totextRight(len, "Total: ", total)
                    var sPago = ""
                    var sCambio = ""
                    // Si el cambio es diferente de cero, coloca pago y cambio
                    if (GlobalStatic.ToDouble(cambio) != 0.0) {
                        sPago = totextRight(len, "Pago: ", pago)
                        sCambio = totextRight(len, "Cambio: ", cambio)
                    }


                    // Validación de forma de pago
                    if(mesas.tipopago==2)
                        sCambio="PAGO CON TARJETA"

                    if(mesas.tipopago==3)
                        sCambio="PAGO EN PLATAFORMA"


                    //Calcula el tamaño máximo

                    var maxLenT = sSubtotal.length
                    if (sDescuento.length > maxLenT)
                        maxLenT = sDescuento.length
                    if (sTotal.length > maxLenT)
                        maxLenT = sTotal.length

                    // Crea línea acorde al tamaño máximo
                    var guion = ""
                    // The separator is as many dashes as the paper has columns: 32, or 48 on 80
                    // mm.
                    var maximo = 32
                    if (impresora.size80mm)
                        maximo = 48

                    espacio = 1
                    while (espacio <= maximo) {
                        guion += "-"
                        if (espacio == maximo) break
                        espacio++
                    }

                    // Comienza la impresión de totales
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    impresora.mBluetoothService!!.sendMessage(guion, "")
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    var printe = false
                    // Subtotal is printed only when both subtotal and descuento are non-empty, so
                    // it appears only alongside a discount line.
                    if (subtotal != "" && descuento != "") {
                        impresora.mBluetoothService!!.sendMessage(sSubtotal, "")
                        printe = true
                    }
                    // Formatting is reset after the subtotal, so the following lines start from
                    // plain settings with right alignment.
                    if (printe) {
                        impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                        if (impresora.size80mm)
                            impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)

                    }
                    if (descuento != "")
                        impresora.mBluetoothService!!.sendMessage(sDescuento, "");

                    impresora.mBluetoothService!!.write(PrinterCommands.INIT);
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3);

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT);
                    if (total != "")
                        impresora.mBluetoothService!!.sendMessage(sTotal, "")
                    // Si el cambio es diferente de cero, coloca pago y cambio
                    if (GlobalStatic.ToDouble(cambio) != 0.0) {
                        impresora.mBluetoothService!!.sendMessage(sPago, "")
                        impresora.mBluetoothService!!.sendMessage(sCambio, "")
                    } else {
                        if (sCambio != "") {
                            impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                            impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                            impresora.mBluetoothService!!.sendMessage(sCambio, "")
                        }
                    }

                    // Preguntamos por nombre del cliente, en caso de que nos lo haya agregado
                    val noms = mesas.vchNombre.split("|");

                    if(noms.size>=3){
                        impresora.mBluetoothService!!.write(PrinterCommands.INIT);
                        if (impresora.size80mm)
                            impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3);

                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT);
                        impresora.mBluetoothService!!.sendMessage(noms[0],"");
                        impresora.mBluetoothService!!.sendMessage(noms[1],"");
                        impresora.mBluetoothService!!.sendMessage(noms[2],"");

                        if(noms.size==4 && noms[3]!=""){
                            impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER);
                            impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24);
                            impresora.mBluetoothService!!.sendMessage(noms[3],"");
                            impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER);
                        }

                    }

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER);

                    // Line spacing is set once if either footer line exists.
                    if (GlobalStatic.config.stringCuentaBottom != "" || GlobalStatic.config.stringCuentaBottom2 != "")
                        impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24);

                    if (GlobalStatic.config.stringCuentaBottom != "")
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaBottom, "");

                    // This INIT falls between the two footer lines, so stringCuentaBottom2 prints
                    // without the spacing set above.
                    impresora.mBluetoothService!!.write(PrinterCommands.INIT);
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3);

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER);
                    if (GlobalStatic.config.stringCuentaBottom2 != "") {
                        impresora.mBluetoothService!!.sendMessage(
                            GlobalStatic.config.stringCuentaBottom2,
                            ""
                        );
                    }

                    // The ficha number is printed as an image, like the table number.
                    if (GlobalStatic.config.cueNoVenta) {
                        impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                        impresora.mBluetoothService!!.sendMessage("FICHA", "")

                        val turno = getNumberImage(mesas.ficha.toString(), context, false)
                        printPhoto(turno, impresora)
                    }

                    // A bill whose pkNota is 0 is marked SIN RED.
                    if(mesas.pkNota==0) {
                        impresora.mBluetoothService!!.sendMessage("SIN RED", "")
                    }
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)


                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                    impresora.mBluetoothService!!.sendMessage("www.pos-service.example", "")

                    // Writes exactly cueEspFin blank lines before the cut. A value of zero or less
                    // writes none.
                    espacio = 1
                    val cueEspFin = GlobalStatic.config.cueEspFin
                    while (espacio <= cueEspFin) {
                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                        if (espacio == cueEspFin) break
                        espacio++
                    }

                    // The cut comes last, after the trailing feeds.
                    impresora.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)
                    return true
                }catch (ex: Exception){
                    // Any exception lands here, including a null mBluetoothService. The message is
                    // shown as a toast and false is returned. Part of the bill may already have
                    // been sent to the printer.
                    Toast.makeText(context,ex.toString(),Toast.LENGTH_SHORT).show()
            }
            // This is reached only after an exception, because the successful path returns true
            // inside the try.
            return false
        }
    }
}
