package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Holds only one AlertDialog and puts credito first, unlike lambdaClick18. Arguments are
 * positional, so their order must match lambdaClick4.
 */
class ActCreditoExternalSyntheticLambda4(
    val credito: ActCredito,
    val ref: Ref.FloatRef,
    val radioButton: RadioButton,
    val input: EditText,
    val label: TextView,
    val radioButton2: RadioButton,
    val input2: EditText,
    val radioButton3: RadioButton,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ActCredito.lambdaClick4(credito, ref, radioButton, input, label, radioButton2, input2, radioButton3, dialog, view)
    }
}
