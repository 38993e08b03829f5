package com.synovex.comandantepro.printers

import android.content.Context
import android.widget.Toast
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic

/**
 * Holds the routine that prints the cash-cut ticket on GlobalStatic.impresoraCorte. There is no
 * instance state, so everything goes through the companion object.
 */
class PrintComanda{
    companion object {
        /**
         * Returns true only after every command has been sent without an exception. Any false
         * return may come after part of the ticket has already printed, and the bytes already sent
         * are not undone.
         */
        fun printCorte(context:Context,
                       inicio:String, fin:String,
                       pedido:ArrayList<CorteProductos>,
                       subtotal:String, descuento:String, efectivo:String, tarjetas:String, plataformas:String,
                       total:String, gastos:String, ingresos:String, caja:String,propina:String,
                       depositos: String, arrayProduccion: ArrayList<Z54K_Produccion>,arrayMovimientos: ArrayList<Z50K_Inventario>): Boolean
        {
            // A printer that is not ready gives the same false as a failed print, and nothing is
            // sent to it.
            if(GlobalStatic.impresoraCorte.isReady()==false)
            {
                return false
            }
            try {
                var guion="";
                // Column widths only grow. Widths measured for production and movements add to
                // those from products, so later sections can be laid out wider than the product
                // rows printed before them.
                var maxtotal=0;
                var maxdescripcion=0;
                var maxcantidad=0;
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                // Empty header fields are skipped so the ticket gets no blank lines.
                if(GlobalStatic.config.vchEmpresa!="")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa,"")
                }
                if(GlobalStatic.config.stringCuentaTop!="")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop,"")
                }
                if(GlobalStatic.config.stringCuentaTop2!="")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop2,"")
                }

                if(GlobalStatic.config.stringTelefono!="")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringTelefono,"")
                }
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                // fin is only compared with "-" to pick the header alignment and is never printed.
                if(fin=="-")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Corte del "+inicio,"")
                }
                else
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Corte del "+inicio,"")
                    // INIT resets the printer's settings, so alignment has to be sent again after
                    // every INIT.
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                }
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("PRODUCTOS","")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                for(item in pedido)
                {

                    if(item.cantidad.toString().length>maxcantidad)
                    {
                        maxcantidad=item.cantidad.toString().length;
                    }
                    if(item.descripcion.length>maxdescripcion)
                    {
                        maxdescripcion=item.descripcion.length;
                    }
                    if(item.total.length>maxtotal)
                    {
                        maxtotal=item.total.length;
                    }
                }//for producto
                guion=""
                // Separator of 32 dashes, reused for every section.
                for(i in 1..32)
                {
                    guion+="-"
                }

                for(item in pedido) {
                    // A row with quantity 0 and a description gets a separator printed above it. A
                    // row with quantity 0 and no description prints nothing at all.
                    if(item.cantidad == 0) { //row without quantity: separator line before it
                        if(item.descripcion!="")
                        {
                            GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                        }
                    } //if == 0

                    // These two rows print the raw total before the label, with no padding and no
                    // money formatting.
                    if(item.descripcion=="Mesas" || item.descripcion=="Comensales")
                    {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(item.total+"  "+item.descripcion,"GBK")
                    }
                    else if (item.descripcion != "") {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getItemText(maxcantidad, maxdescripcion, maxtotal, item.cantidad.toString().toInt(), item.descripcion, GlobalStatic.ToFormatMoney(item.total)), "GBK");

                    }
                }

                // Production widths are measured here, after the product rows have already printed
                // with the smaller widths.
                if(arrayProduccion.size>0)
                {
                    for (item in arrayProduccion) {
                        if(item.produccion.length>maxcantidad)
                        {
                            maxcantidad=item.produccion.length;
                        }
                        if(item.nombre.length>maxdescripcion)
                        {
                            maxdescripcion=item.nombre.length;
                        }
                        if(item.venta.length>maxtotal)
                        {
                            maxtotal=item.venta.length;
                        }
                    }
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("PRODUCCION","")

                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")

                    for ( item in arrayProduccion) {
                        if (item.nombre != "") {

                            // toInt() throws on non-integer production text. The outer catch then
                            // aborts the rest of the ticket, including the cut and the drawer
                            // command. Replacing "$" with a space keeps the row length unchanged.
                            GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getItemText(maxcantidad, maxdescripcion, maxtotal, item.produccion.toInt(), item.nombre, item.venta).replace("$", " "), "GBK");
                        }
                    }
                }


                if(arrayMovimientos.size>0)
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")


                    // Movements add no quantity, so maxcantidad is not updated here and 0 is
                    // passed as the quantity.
                    for (item in arrayMovimientos) {
                        if(item.descripcion.length>maxdescripcion)
                        {
                            maxdescripcion=item.descripcion.length;
                        }
                        if(item.inventario.length>maxtotal)
                        {
                            maxtotal=item.inventario.length;
                        }
                    }

                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT);
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT);


                    for ( item in arrayMovimientos) {
                        if (item.descripcion != "") {


                            // A movement with no inventory value prints as a plain heading line. A
                            // movement with no description prints as a separator.
                            if(item.inventario=="") {
                                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(item.descripcion, "")
                            }
                            else {
                                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getItemText(maxcantidad, maxdescripcion, maxtotal, 0, item.descripcion, item.inventario).replace("$", " "), "GBK");
                            }
                        }
                        else{
                            GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                        }
                    }
                }

                var subtotalTotal=subtotal;
                // safeMax covers only subtotal, descuento, total, efectivo, tarjetas and
                // plataformas. Gastos, ingresos, caja, propina and depositos do not widen it.
                var safeMax=subtotal.length;
                if(descuento.length>safeMax)
                {
                    safeMax=descuento.length;
                }
                if(total.length>safeMax)
                {
                    safeMax=total.length;
                }
                if(efectivo.length>safeMax)
                {
                    safeMax=efectivo.length;
                }
                if(tarjetas.length>safeMax)
                {
                    safeMax=tarjetas.length;
                }
                if(plataformas.length>safeMax)
                {
                    safeMax=plataformas.length;
                }
                var sSubtotal=totextRight(safeMax,"Subtotal: ",subtotalTotal);
                var sDescuento=totextRight(safeMax,"Descuento: ",descuento);
                var sTotal=totextRight(safeMax,"Ventas: ",total);
                var sEfectivo=totextRight(safeMax,"Efectivo: ",efectivo);
                var sTarjetas=totextRight(safeMax,"Tarjetas: ",tarjetas);
                var sPlataforma=totextRight(safeMax,"Plataformas: ",plataformas);
                var sGastos= totextRight(safeMax,"Gastos: ",gastos);
                var sIngresos= totextRight(safeMax,"Ingresos: ",ingresos);
                var sCaja= totextRight(safeMax,"Caja: ",caja);
                var sPropinas= totextRight(safeMax,"Propinas T: ",propina);
                var sDepositos= totextRight(safeMax,"Depositos: ",depositos);

                // Summary lines print in the order of the blocks below, which differs from the
                // order they were built in. Ventas (total) comes after Plataformas.
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                // printe turns true at the first non-empty summary line, and ini makes the
                // INIT/right-align pair below run only once, right after it. That first line
                // prints with the 24 line spacing set above, and later lines print with the
                // spacing left after INIT. Example: subtotal "" and descuento "10" means Descuento
                // prints, then INIT follows once.
                var printe=false;
                var ini=false;

                if(subtotal != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sSubtotal, "")
                    printe=true;
                }
                if(printe)
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    ini=true;
                }
                if(descuento != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sDescuento, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(efectivo != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sEfectivo, "")
                    printe=true
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(tarjetas != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sTarjetas, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }

                if(propina != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sPropinas, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(plataformas != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sPlataforma, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(total != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sTotal, "")
                    printe=true;
                }
                if( printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(gastos != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sGastos, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(depositos != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sDepositos, "")
                    printe=true
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(ingresos != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sIngresos, "")
                    printe=true
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                // Caja never sets printe. If every other summary value is empty, no INIT is sent
                // before it, and the INIT that follows resets state anyway.
                if(caja != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sCaja, "")
                }
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)

                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Comandante "+GlobalStatic.noVersionApp,"");
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("www.restaurant-pos.example","");

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)

                // The paper is cut before the drawer command, so the drawer opens only when the
                // whole ticket was sent.
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)

                // Every successful corte print also opens the cash drawer.
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_OPEN_CASH_REGISTER)
                return true
            }
            catch (ex:Exception)
            {
                // The exception text is shown to the user and false is returned. A Toast needs a
                // thread with a Looper, so this call can itself throw if printCorte runs on a
                // plain background thread.
                Toast.makeText(context,ex.toString(), Toast.LENGTH_SHORT).show()
                return false;
            }

        }//corte
    }
}
