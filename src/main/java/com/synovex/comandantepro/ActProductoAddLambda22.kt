package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText

class ActProductoAddLambda22 (private val dialog: AlertDialog, private val owner: ActProductoAdd, private val index: Int,
                              private val view: AutoCompleteTextView, private val text: EditText) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Runs when the dialog is shown, passing both the captured dialog and the DialogInterface
        // that fired.
        owner.lambda22(dialog, owner, index, view, text, di)
    }
}
