package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Forwards the dialog's show event to ActCredito.lambdaShow13. Arguments are positional, so this
 * order must match that method, with dialogInterface last.
 */
class ActCreditoExternalSyntheticLambda13(
    val dialog: AlertDialog,
    val credito: ActCredito,
    val ref: Ref.FloatRef,
    val radioButton: RadioButton,
    val input: EditText,
    val label: TextView,
    val radioButton2: RadioButton,
    val input2: EditText,
    val radioButton3: RadioButton,
    val dialog2: AlertDialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        ActCredito.lambdaShow13(dialog, credito, ref, radioButton, input, label, radioButton2, input2, radioButton3, dialog2, dialogInterface)
    }
}
