package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic

// Payment screen: handlers for the payment panel, the finish action and the printer-unavailable dialog.
class ActCobrar : AppCompatActivity() {

    private lateinit var binding: ActivityActCobrarBinding
    private lateinit var context: Context
    var cambio: Float = 0f
    private var plataforma: Boolean = false
    private var propinaSeleccionada: Int = 0
    private var efectivo = false
    private var arrayC = ArrayList<TblPedidos>()
    private var subtotalC = ""
    private var descuentoC = ""
    private var totalcuentaC = ""
    private var sCambioC = ""
    private var vchPlataforma = ""


    private fun showTarjetaPanel(cobrar: ActCobrar, v: View) {
        with(cobrar) {
            binding.panelET.visibility = View.VISIBLE
            vchPlataforma = ""
            binding.txtEfectivo.hint = "Efectivo"
            binding.atCambio.visibility = View.VISIBLE
            // PlataformaPrecios runs while plataforma is still true, so it must stay before the
            // flag is cleared on the next line.
            if (plataforma) PlataformaPrecios()
            plataforma = false
            efectivo = false
            selectFab(binding.btnEfectivo, false, false)
            selectFab(binding.btnTarjeta, true, false)
            selectFab(binding.btnPagar, true, false)
            selectFab(binding.btnPlataforma1, false, false)
            selectFab(binding.btnPlataforma2, false, false)
            selectFab(binding.btnPlataforma3, false, false)

            binding.txtTarjeta.visibility = View.VISIBLE
            binding.txtTarjeta.requestFocus()
            // Any amount already typed as cash moves to the card field, and the cash field is
            // emptied so the amount is not counted twice.
            binding.txtTarjeta.setText(binding.txtEfectivo.text.toString())
            binding.txtEfectivo.setText("")
            binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
            // When a tip is selected, the card amount becomes the tip label's text with its "$ "
            // prefix stripped.
            if (propinaSeleccionada > 0) {
                binding.txtTarjeta.setText(
                    binding.lblPropinas.text.toString().replace("$ ", "")
                )
                binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
            }
            actualizaColorComision()
        }
    }

    private fun finishWithResult(cobrar: ActCobrar, v: View) {
        // Result code 200 tells the caller the payment screen finished normally.
        cobrar.setResult(200)
        cobrar.finish()
    }

    private fun onPagarClick(cobrar: ActCobrar, v: View) {
        val pago =
            cobrar.pagoCuenta(cobrar.binding.txtEfectivo, cobrar.binding.txtTarjeta, false, cobrar.binding.lblTotal)
        GlobalStatic.currentMesa.montotal = GlobalStatic.ToDouble(cobrar.binding.lblTotal.text.toString()).toString()
        cobrar.datosImprimirCuenta(cobrar.cambio, false)
        // Non-cash payments record change as "$ 0". This comes after datosImprimirCuenta, so it
        // overrides any change value set there.
        if (!cobrar.efectivo) {
            cobrar.sCambioC = "$ " + 0
        }
        // Payment is saved without printing when the printer prints no account, or when order type
        // 0 meets a printer that prints no change.
        if ((GlobalStatic.currentMesa.tipopedido == 0 && !GlobalStatic.firstPrinter.cambio) || !GlobalStatic.firstPrinter.cuenta) {
            cobrar.GuardarPago(
                cobrar.plataforma,
                cobrar.binding.lblTotal,
                cobrar.cambio,
                cobrar.binding.txtEfectivo.text.toString(),
                cobrar.binding.txtTarjeta.text.toString()
            )
        } else {
            GlobalStatic.currentMesa.cambio = cobrar.sCambioC
            // With bitSolicitar 1 and a printer lacking change or account printing, the payment is
            // saved and the method returns before verificarCantidad runs.
            if (GlobalStatic.currentMesa.bitSolicitar == 1) {
                if (!GlobalStatic.firstPrinter.cambio || !GlobalStatic.firstPrinter.cuenta) {
                    cobrar.GuardarPago(
                        cobrar.plataforma,
                        cobrar.binding.lblTotal,
                        cobrar.cambio,
                        cobrar.binding.txtEfectivo.text.toString(),
                        cobrar.binding.txtTarjeta.text.toString()
                    )
                    return
                }
            }
            // A failed amount check aborts without saving or printing.
            if (!cobrar.verificarCantidad(
                    cobrar.plataforma,
                    cobrar.binding.lblTotal,
                    cobrar.binding.txtEfectivo.text.toString(),
                    cobrar.binding.txtTarjeta.text.toString()
                )
            ) return
            // Platform payments use tipopago 3 and print the pago value as both subtotal and
            // total.
            if (cobrar.plataforma) {
                GlobalStatic.currentMesa.tipopago = 3
                cobrar.totalcuentaC = pago
                cobrar.subtotalC = pago
            } else {
                // With a zero card amount, tipopago keeps its current value.
                if (GlobalStatic.ToDouble(cobrar.binding.txtTarjeta.text.toString()) > 0.0) {
                    GlobalStatic.currentMesa.tipopago = 2
                }
            }
            if (PrintComanda.printCuenta(
                    cobrar.context,
                    cobrar.arrayC,
                    cobrar.subtotalC,
                    cobrar.descuentoC,
                    cobrar.totalcuentaC,
                    GlobalStatic.currentMesa,
                    false,
                    GlobalStatic.firstPrinter
                )
            ) {
                cobrar.GuardarPago(
                    cobrar.plataforma,
                    cobrar.binding.lblTotal,
                    cobrar.cambio,
                    cobrar.binding.txtEfectivo.text.toString(),
                    cobrar.binding.txtTarjeta.text.toString()
                )
            } else {
                // Printer not available: ask whether to save the payment anyway
                val builder = AlertDialog.Builder(cobrar.context)
                builder.setIcon(R.drawable.ic_baseline_print_disabled_24)
                builder.setTitle("Impresión de cambio")
                builder.setMessage("La impresora no esta disponible. ¿Desea continuar?")
                builder.setPositiveButton("Si", null)
                builder.setNegativeButton("No", null)
                val dialog = builder.create()
                // Dialog buttons exist only once the dialog is shown, so their colours and click
                // handlers are set here.
                dialog.setOnShowListener {
                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(cobrar.context, R.color.secundario))
                    okButton.setOnClickListener {
                        cobrar.GuardarPago(
                            cobrar.plataforma,
                            cobrar.binding.lblTotal,
                            cobrar.cambio,
                            cobrar.binding.txtEfectivo.text.toString(),
                            cobrar.binding.txtTarjeta.text.toString()
                        )
                        dialog.dismiss()
                    }
                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.setTextColor(ContextCompat.getColor(cobrar.context, R.color.secundario))
                    cancelButton.setOnClickListener { dialog.dismiss() }
                }
                // Outside taps cannot dismiss the dialog, but the back key still can.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
    }
}
