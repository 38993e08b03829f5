/*
 * Click listener holding two EditTexts, an AutoCompleteTextView, the ActMesas screen and its
 * dialog, and passing them with the clicked view to ActMesas.onDialogConfirm.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText

class ActMesasDialogConfirmClick(val dialogView_inflate: EditText, val dialogView_inflate_two: EditText, val dialogView_inflate_three: AutoCompleteTextView, val actMesas: ActMesas, val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        ActMesas.onDialogConfirm(dialogView_inflate, dialogView_inflate_two, dialogView_inflate_three, actMesas, dialog, view)
    }
}
