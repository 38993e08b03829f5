/*
 * A TextWatcher that rebuilds the change on each edit of its field and stores it in a FloatRef
 * shared with the dialog's handlers. It shows the formatted result through FragmentCuenta.Total.
 */
package com.synovex.comandantepro.fragments

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.synovex.comandantepro.utils.GlobalStatic
import kotlin.jvm.internal.Ref

// Recomputes the change as typed amount plus card amount minus the total.
class CobrarCuentaTarjetaWatcher(val cambio: Ref.FloatRef, val txtTarjeta: EditText, val lblTotal: TextView, val atCambio: TextView, val fragment: FragmentCuenta) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        try {
            // Example: s "20", card "40", total "55" gives 5. A parse failure skips this
            // assignment, so cambio keeps its previous value.
            cambio.element = GlobalStatic.ToFloat(s.toString()) + GlobalStatic.ToFloat(txtTarjeta.text.toString()) - GlobalStatic.ToFloat(lblTotal.text.toString())
            atCambio.text = "Cambio : " + fragment.Total(cambio.element.toString())
        } catch (e: Exception) {
            // This is reached when a parse fails or FragmentCuenta.Total throws. If Total threw,
            // cambio has already been updated.
            atCambio.text = "Ingresa el pago"
        }
    }
}
