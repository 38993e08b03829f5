package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.EditText

import com.synovex.comandantepro.model.TblMedidas

class ActProductoAddSaveMedidaClickListener (private val tvPrecio: EditText, private val owner: ActProductoAdd, private val tvMedida: EditText,
                              private val itemMedida: TblMedidas, private val pos: Int, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both EditTexts share a type, so swapping tvPrecio and tvMedida here would compile yet
        // misroute input.
        owner.saveMedida(tvPrecio, owner, tvMedida, itemMedida, pos, dialog, v)
    }
}
