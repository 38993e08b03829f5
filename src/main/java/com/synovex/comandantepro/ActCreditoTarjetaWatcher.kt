/*
 * Recomputes the change whenever the watched field's text changes. That text plus the cash field,
 * minus the total label, is stored in the shared FloatRef and shown through ActCredito.Total.
 */
package com.synovex.comandantepro

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.synovex.comandantepro.utils.GlobalStatic
import kotlin.jvm.internal.Ref

class ActCreditoTarjetaWatcher(
    private val cambio: Ref.FloatRef,
    private val txtEfectivo: EditText,
    private val lblTotal: TextView,
    private val atCambio: TextView,
    private val credito: ActCredito
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // change = card + cash - total
        try {
            cambio.element = GlobalStatic.ToFloat(s.toString()) + GlobalStatic.ToFloat(txtEfectivo.text.toString()) - GlobalStatic.ToFloat(lblTotal.text.toString())
            atCambio.text = "Cambio : " + credito.Total(cambio.element.toString())
        } catch (e: Exception) {
            // If parsing or Total throws, the label shows a payment prompt instead. If the sum
            // itself failed, cambio keeps its previous value.
            atCambio.text = "Ingresa el pago"
        }
    }
}
