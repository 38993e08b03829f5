package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText

class ActProductoAddSaveRecetaClickListener (private val tvDescripcion: AutoCompleteTextView, private val owner: ActProductoAdd, private val tvInventario: EditText,
                              private val pos: Int, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Fields are fixed at construction; each click passes them and the clicked view to
        // saveReceta.
        owner.saveReceta(tvDescripcion, owner, tvInventario, pos, dialog, v)
    }
}
