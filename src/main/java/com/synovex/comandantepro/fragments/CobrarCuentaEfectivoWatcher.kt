/*
 * A TextWatcher that recomputes the change on every edit of the field it is attached to. The
 * result goes into a shared FloatRef so the dialog's other handlers can read it, and into a label
 * formatted by FragmentCuenta.Total.
 */
package com.synovex.comandantepro.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.synovex.comandantepro.utils.GlobalStatic
import kotlin.jvm.internal.Ref

// Recomputes the change as typed amount plus cash amount minus the total.
class CobrarCuentaEfectivoWatcher(val cambio: Ref.FloatRef, val txtEfectivo: EditText, val lblTotal: TextView, val atCambio: TextView, val fragment: FragmentCuenta) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        try {
            // s is the attached field's new text. Example: s "50", cash "30", total "70" gives 10.
            // If parsing throws, cambio keeps its last value.
            cambio.element = GlobalStatic.ToFloat(s.toString()) + GlobalStatic.ToFloat(txtEfectivo.text.toString()) - GlobalStatic.ToFloat(lblTotal.text.toString())
            atCambio.text = "Cambio : " + fragment.Total(cambio.element.toString())
        } catch (e: Exception) {
            // Any exception from parsing or formatting lands here, so a blank or unparsable entry
            // shows a prompt instead of a stale amount.
            atCambio.text = "Ingresa el pago"
        }
    }
}
