package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText

import com.synovex.comandantepro.model.TblMedidas

class ActProductoAddMedidasDialogShowListener (private val dialog: AlertDialog, private val owner: ActProductoAdd, private val tvPrecio: EditText,
                              private val tvMedida: EditText, private val itemMedida: TblMedidas, private val pos: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Runs on dialog show; tvPrecio and tvMedida share a type, so their order must match
        // configureMedidasDialog's parameters.
        owner.configureMedidasDialog(dialog, owner, tvPrecio, tvMedida, itemMedida, pos)
    }
}
