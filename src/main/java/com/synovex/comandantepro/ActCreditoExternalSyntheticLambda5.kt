package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

class ActCreditoExternalSyntheticLambda5(
    val credito: ActCredito,
    val input: EditText,
    val input2: EditText,
    val radioButton: RadioButton,
    val label: TextView,
    val dialog: AlertDialog
) : View.OnKeyListener {
    /**
     * The Boolean is returned unchanged. Under View.OnKeyListener, true marks the key event as
     * consumed and stops further handling.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return ActCredito.lambdaKey5(credito, input, input2, radioButton, label, dialog, view, keyCode, event)
    }
}
