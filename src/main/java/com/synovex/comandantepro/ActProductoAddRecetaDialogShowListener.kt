/*
 * Forwards a dialog's show event to ActProductoAdd.configureRecetaDialog with the views and list
 * position fixed at construction.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText

class ActProductoAddRecetaDialogShowListener (private val dialog: AlertDialog, private val owner: ActProductoAdd, private val pos: Int,
                              private val tvDescripcion: AutoCompleteTextView, private val tvInventario: EditText) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The captured fields go in constructor order, and the shown DialogInterface goes last.
        owner.configureRecetaDialog(dialog, owner, pos, tvDescripcion, tvInventario, di)
    }
}
