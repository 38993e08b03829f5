/*
 * Click listener that keeps the shared Ref.ObjectRef, three EditTexts, the ActMesas screen and the
 * dialog, and passes them with the clicked view to ActMesas.onDialogFieldsConfirm.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import kotlin.jvm.internal.Ref

class ActMesasDialogFieldsClick(val dataDisponible: Ref.ObjectRef<*>, val dialogView_inflate: EditText, val dialogView_inflate_two: EditText, val dialogView_inflate_three: EditText, val actMesas: ActMesas, val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        ActMesas.onDialogFieldsConfirm(dataDisponible, dialogView_inflate, dialogView_inflate_two, dialogView_inflate_three, actMesas, dialog, view)
    }
}
