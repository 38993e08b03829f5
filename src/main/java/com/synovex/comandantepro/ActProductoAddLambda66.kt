package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText

import com.synovex.comandantepro.model.TblMedidas

class ActProductoAddLambda66 (private val dialog: AlertDialog, private val owner: ActProductoAdd, private val firstText: EditText,
                              private val secondText: EditText, private val medidas: TblMedidas, private val index: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Runs on dialog show; firstText and secondText share a type, so their order must match
        // configureMedidasDialog's parameters.
        owner.configureMedidasDialog(dialog, owner, firstText, secondText, medidas, index)
    }
}
