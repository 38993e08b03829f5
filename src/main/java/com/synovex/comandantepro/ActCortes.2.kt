package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCortesBinding
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.configArray
import com.synovex.comandantepro.utils.GlobalStatic.Companion.impresoraCorte

// This file holds one section of the ActCortes activity class. It covers the click handlers
// for printing the cut, sending the report by email, choosing a report, and the dialog that
// opens or closes the cash cut. The members below are declared in other sections:
//   fun getContext(): Context
//   fun SeleccionarReporte()
//   private fun sendEmail()
//   private fun confirmClick(activity: ActCortes, dialog: AlertDialog, view: View)
class ActCortes : AppCompatActivity(){
private lateinit var binding: ActivityActCortesBinding
    lateinit var context: Context
    private lateinit var arrayFProductos                    : ArrayList<CorteProductos>
    private lateinit var arrayFMeseros                      : ArrayList<CorteProductos>
    private lateinit var arrayFNotas                        : ArrayList<CorteProductos>
    private lateinit var arrayFTipos                        : ArrayList<CorteProductos>
    /**
     * 0 means no report list has been chosen yet, so printCorteClick does nothing until this is
     * set to 1 to 4.
     */
    private var mostrarLista                                = 0
    private lateinit var arrayProduccion                    : ArrayList<Z54K_Produccion>
    private lateinit var arrayMovimientos                    : ArrayList<Z50K_Inventario>
    private fun printCorteClick (activity: ActCortes, it : View) {
        // Printing is blocked only when the cut printer is not ready and at least one printer is
        // configured. With an empty printer list, the code goes on to call printCorte anyway.
        if (!impresoraCorte.isReady() && configArray.listaImpresoras.size > 0) {
            Toast.makeText(activity.context, "Sin acceso a la impresora", Toast.LENGTH_SHORT).show()
            return
        }
        // mostrarLista picks the detail list to print: 1 products, 2 meseros, 3 notas, 4 tipos.
        // Any other value, including the initial 0, prints nothing and shows no message. Every
        // other argument is the same in all four branches.
        if (activity.mostrarLista==1) {
            // The totals are passed as the text shown on screen, not recalculated, so the printout
            // matches whatever the fields display.
            PrintComanda.printCorte(
                activity.context,
                activity.binding.txtInicio.text.toString(),
                activity.binding.txtFin.text.toString(),
                activity.arrayFProductos,
                activity.binding.txtSubtotal.text.toString(),
                activity.binding.txtDescuento.text.toString(),
                activity.binding.txtEfectivo.text.toString(),
                activity.binding.txtTarjetas.text.toString(),
                activity.binding.txtPlataformas.text.toString(),
                activity.binding.txtTotal.text.toString(),
                activity.binding.txtGastos.text.toString(),
                activity.binding.txtIngresos.text.toString(),
                activity.binding.txtCaja.text.toString(),
                activity.binding.txtTarjetasPropinas.text.toString(),
                activity.binding.txtDepositos.text.toString(),
                activity.arrayProduccion, activity.arrayMovimientos
            )
        }
        if (activity.mostrarLista==2) {
            PrintComanda.printCorte(
                activity.context,
                activity.binding.txtInicio.text.toString(),
                activity.binding.txtFin.text.toString(),
                activity.arrayFMeseros,
                activity.binding.txtSubtotal.text.toString(),
                activity.binding.txtDescuento.text.toString(),
                activity.binding.txtEfectivo.text.toString(),
                activity.binding.txtTarjetas.text.toString(),
                activity.binding.txtPlataformas.text.toString(),
                activity.binding.txtTotal.text.toString(),
                activity.binding.txtGastos.text.toString(),
                activity.binding.txtIngresos.text.toString(),
                activity.binding.txtCaja.text.toString(),
                activity.binding.txtTarjetasPropinas.text.toString(),
                activity.binding.txtDepositos.text.toString(),
                activity.arrayProduccion, activity.arrayMovimientos
            )
        }
        if (activity.mostrarLista==3){
            PrintComanda.printCorte(
                activity.context,
                activity.binding.txtInicio.text.toString(),
                activity.binding.txtFin.text.toString(),
                activity.arrayFNotas,
                activity.binding.txtSubtotal.text.toString(),
                activity.binding.txtDescuento.text.toString(),
                activity.binding.txtEfectivo.text.toString(),
                activity.binding.txtTarjetas.text.toString(),
                activity.binding.txtPlataformas.text.toString(),
                activity.binding.txtTotal.text.toString(),
                activity.binding.txtGastos.text.toString(),
                activity.binding.txtIngresos.text.toString(),
                activity.binding.txtCaja.text.toString(),
                activity.binding.txtTarjetasPropinas.text.toString(),
                activity.binding.txtDepositos.text.toString(),
                activity.arrayProduccion, activity.arrayMovimientos
            )
        }
        if (activity.mostrarLista==4){
            PrintComanda.printCorte(
                activity.context,
                activity.binding.txtInicio.text.toString(),
                activity.binding.txtFin.text.toString(),
                activity.arrayFTipos,
                activity.binding.txtSubtotal.text.toString(),
                activity.binding.txtDescuento.text.toString(),
                activity.binding.txtEfectivo.text.toString(),
                activity.binding.txtTarjetas.text.toString(),
                activity.binding.txtPlataformas.text.toString(),
                activity.binding.txtTotal.text.toString(),
                activity.binding.txtGastos.text.toString(),
                activity.binding.txtIngresos.text.toString(),
                activity.binding.txtCaja.text.toString(),
                activity.binding.txtTarjetasPropinas.text.toString(),
                activity.binding.txtDepositos.text.toString(),
                activity.arrayProduccion, activity.arrayMovimientos
            )
        }
    }

    private fun emailClick (activity: ActCortes, it : View) {
        activity.sendEmail()
    }

    private fun reporteClick (activity: ActCortes, it : View) {
        activity.SeleccionarReporte()
    }

    private fun cerrarCorteClick (activity: ActCortes, it : View) {
        val dialogBuilder = AlertDialog.Builder(activity.context)
        dialogBuilder.setIcon(R.drawable.ic_baseline_warning_24)
        dialogBuilder.setTitle("Comandante")
        // When cerrarcaja is true the dialog offers to open the cut, and no check is made.
        // Otherwise it offers to close it.
        if (config.cerrarcaja) {
            dialogBuilder.setMessage("¿Desea abrir el corte?\nPodrán ingresar ventas en este día")
        } else {
            // The !! throws if ListaMesas returns null. Any entry in the list stops the close with
            // a toast, and no dialog is built.
            val arrayMesas = TblMesas.ListaMesas(activity.context, "",false)!!
            if (arrayMesas.size!=0){
                Toast.makeText(
                    activity.context,
                    "Existen cuentas abiertas de un día anterior. Finalice las cuentas para abrir un corte nuevo",
                    Toast.LENGTH_LONG
                ).show()

                return
            }
            dialogBuilder.setMessage("¿Desea cerrar el corte?\nYa no se podrán ingresar ventas en este día")
        }
        // The buttons get null listeners only so that they exist. Their real handlers are set in
        // the show listener, because getButton returns null before the dialog is shown.
        dialogBuilder.setPositiveButton(android.R.string.ok, null)
        dialogBuilder.setNegativeButton(android.R.string.cancel, null)
        val alertDialog = dialogBuilder.create()
        alertDialog.setOnShowListener { dialog ->
            // The positive button is relabelled "NO" and the negative one "SI"
            val btnNO = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            btnNO.setTextColor(ContextCompat.getColor(activity.context, R.color.secundario))
            btnNO.setText("NO")
            // Setting the click listener on the button directly replaces the builder's automatic
            // dismiss, so each handler has to close the dialog itself.
            btnNO.setOnClickListener{alertDialog.dismiss()}
            val btnSI = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            btnSI.setTextColor(ContextCompat.getColor(activity.context, R.color.secundario))
            btnSI.setText("SI")
            // The dialog itself is passed so that confirmClick can decide when to dismiss it. The
            // argument it is the clicked "SI" button.
            btnSI.setOnClickListener{confirmClick(activity,alertDialog,it)}
        }
        // Tapping outside does not close the dialog. The back key can still cancel it, because
        // setCancelable is not changed.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}
