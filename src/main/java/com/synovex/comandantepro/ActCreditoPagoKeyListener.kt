/*
 * Adapts key events to ActCredito.onPagoKey. It holds the payment dialog's fields and the dialog,
 * forwards them with the view, key code and event, and returns that method's answer as whether the
 * key was consumed.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

class ActCreditoPagoKeyListener(
    val credito: ActCredito,
    val txtEfectivo: EditText,
    val txtTarjeta: EditText,
    val chkPlataforma: RadioButton,
    val lblTotal: TextView,
    val dialogPago: AlertDialog
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return ActCredito.onPagoKey(credito, txtEfectivo, txtTarjeta, chkPlataforma, lblTotal, dialogPago, view, keyCode, event)
    }
}
