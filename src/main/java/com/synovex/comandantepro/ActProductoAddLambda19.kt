package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.EditText

import com.synovex.comandantepro.model.TblMedidas

class ActProductoAddLambda19 (private val firstText: EditText, private val owner: ActProductoAdd, private val secondText: EditText,
                              private val medidas: TblMedidas, private val index: Int, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both EditTexts share a type, so swapping firstText and secondText here would compile yet
        // misroute input.
        owner.saveMedida(firstText, owner, secondText, medidas, index, dialog, v)
    }
}
