package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Passes its captured state to ActCredito.lambdaClick18. Ref.FloatRef is a mutable box, so a value
 * written through it is seen by every holder.
 */
class ActCreditoExternalSyntheticLambda18(
    val dialog: AlertDialog,
    val ref: Ref.FloatRef,
    val radioButton: RadioButton,
    val input: EditText,
    val label: TextView,
    val radioButton2: RadioButton,
    val input2: EditText,
    val credito: ActCredito,
    val radioButton3: RadioButton,
    val dialog2: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ActCredito.lambdaClick18(dialog, ref, radioButton, input, label, radioButton2, input2, credito, radioButton3, dialog2, view)
    }
}
