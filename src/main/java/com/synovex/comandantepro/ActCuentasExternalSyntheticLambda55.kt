package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.synovex.comandantepro.model.StringSelect
import java.util.ArrayList

class ActCuentasExternalSyntheticLambda55(
    val dialog: AlertDialog,
    val cuentas: ActCuentas,
    val input: EditText,
    val input2: EditText,
    val autoCompleteView: AutoCompleteTextView,
    val list: ArrayList<StringSelect>
) : DialogInterface.OnShowListener {
    /**
     * Runs when the dialog shows. It passes the captured views and list to
     * ActCuentas.lambdaShow55, with the shown DialogInterface last.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        ActCuentas.lambdaShow55(dialog, cuentas, input, input2, autoCompleteView, list, dialogInterface)
    }
}
