/*
 * Show listener that runs when the dialog appears. It passes that dialog, the shared
 * Ref.ObjectRef, three EditTexts, the ActMesas screen and the shown DialogInterface to
 * ActMesas.onDialogShow.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import kotlin.jvm.internal.Ref

class ActMesasDialogShowListener(val dialog: AlertDialog, val dataDisponible: Ref.ObjectRef<*>, val dialogView_inflate: EditText, val dialogView_inflate_two: EditText, val dialogView_inflate_three: EditText, val actMesas: ActMesas) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        ActMesas.onDialogShow(dialog, dataDisponible, dialogView_inflate, dialogView_inflate_two, dialogView_inflate_three, actMesas, dialogInterface)
    }
}
