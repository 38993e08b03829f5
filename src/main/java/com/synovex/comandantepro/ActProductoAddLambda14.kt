package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText

class ActProductoAddLambda14 (private val view: AutoCompleteTextView, private val owner: ActProductoAdd, private val text: EditText,
                              private val index: Int, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Fields are fixed at construction; each click passes them and the clicked view to
        // lambda14.
        owner.lambda14(view, owner, text, index, dialog, v)
    }
}
