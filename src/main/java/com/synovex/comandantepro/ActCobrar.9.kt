package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.utils.GlobalStatic

class ActCobrar : AppCompatActivity() {

    private var plataforma = false
    private lateinit var context: Context
    private var efectivo = false
    private var propinaSeleccionada = 0
    private var cambio = 0F
    private var imprimir = false
    private lateinit var binding: ActivityActCobrarBinding

    fun propinaCustom() {
        val builder = AlertDialog.Builder(this)

        val inflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_input_number, null)

        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setView(dialogView)

        val txtCantidad: EditText = dialogView.findViewById<View>(R.id.txtCantidad) as EditText
        val lblTitulo: TextView = dialogView.findViewById<View>(R.id.lblTitulo) as TextView

        lblTitulo.text = "Ingresa la propina"
        txtCantidad.hint = "Propina"

        val dialog: AlertDialog = builder.create()

        // The label holds total plus tip, so the difference gives back a tip entered earlier. For
        // example, 230 minus a total of 200 prefills 30.
        var propina =
            GlobalStatic.ToDouble(binding.lblPropinas.text.toString()) - GlobalStatic.ToDouble(
                binding.lblTotal.text.toString()
            )
        if (propina > 0) {
            // Drops a trailing ".0" so 30.0 shows as "30", while 30.5 is kept as is.
            txtCantidad.setText(propina.toString().removeSuffix(".0"))
        }
        txtCantidad.requestFocus()
        txtCantidad.setSelection(0, txtCantidad.text.toString().length)

        // The buttons exist only once the dialog is shown, so their listeners are attached here.
        // Replacing the OK click handler stops the dialog from closing on its own, which keeps it
        // open after invalid input.
        dialog.setOnShowListener {
            val button: Button = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button.setOnClickListener {
                propina = GlobalStatic.ToDouble(txtCantidad.text.toString())
                // Zero or negative amounts only show a toast, and the dialog stays open.
                if (propina > 0.0) {
                    binding.lblPropinas.text =
                        GlobalStatic.ToFormatMoney(
                            (GlobalStatic.ToDouble(binding.lblTotal.text.toString()) + propina).toString()
                        )
                    binding.lblPropinas.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.fabTextColor
                        )
                    )
                    propinaSeleccionada = 30
                    selectComision(binding.btn10, false)
                    selectComision(binding.btn15, false)
                    selectComision(binding.btn20, false)
                    selectComision(binding.lblPropinas, true)
                    // The new total goes into the cash field when paying cash, otherwise into the
                    // card field. It is selected so the next keystroke replaces it.
                    if (efectivo) {
                        binding.txtEfectivo.setText(
                            GlobalStatic.ToDouble(binding.lblPropinas.text.toString()).toString()
                                .removeSuffix(".0")
                        )
                        binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
                    } else {
                        binding.txtTarjeta.setText(
                            GlobalStatic.ToDouble(binding.lblPropinas.text.toString()).toString()
                                .removeSuffix(".0")
                        )
                        binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
                    }
                    dialog.dismiss()
                } else {
                    Toast.makeText(context, "Cantidad incorrecta", Toast.LENGTH_LONG).show()
                }
            }
            val buttonCancel: Button = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
            buttonCancel.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            // Cancel clears the tip completely: it resets the label, deselects every option and
            // empties the active payment field.
            buttonCancel.setOnClickListener {
                binding.lblPropinas.setTextColor(ContextCompat.getColor(context, R.color.blacksilver))
                binding.lblPropinas.text = "Propinas"
                propinaSeleccionada = 0
                selectComision(binding.btn10, false)
                selectComision(binding.btn15, false)
                selectComision(binding.btn20, false)
                selectComision(binding.lblPropinas, false)
                if (!efectivo) {
                    binding.txtTarjeta.setText("")
                } else {
                    binding.txtEfectivo.setText("")
                }
                dialog.dismiss()
            }
        }
        // The soft input mode is set before show() so the keyboard opens with the dialog.
        val window: Window = dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        dialog.show()

    }

    /**
     * datosImprimirCuenta and GuardarPago both read cambio after pagoCuenta has run, so keep this
     * order.
     */
    private fun onCobrarClick(view: View) {
        imprimir = false
        pagoCuenta(binding.txtEfectivo, binding.txtTarjeta, false, binding.lblTotal)
        datosImprimirCuenta(cambio, false)
        GuardarPago(
            plataforma, binding.lblTotal, cambio, binding.txtEfectivo.text.toString(), binding.txtTarjeta.text.toString()
        )
    }

    fun showKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // This toggles the keyboard, so it hides it if it is already visible.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
