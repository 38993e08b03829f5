package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.synovex.comandantepro.model.StringSelect
import java.util.ArrayList

class ActCuentasExternalSyntheticLambda17(
    val input: EditText,
    val cuentas: ActCuentas,
    val input2: EditText,
    val autoCompleteView: AutoCompleteTextView,
    val list: ArrayList<StringSelect>,
    val dialog: AlertDialog
) : View.OnClickListener {
    /**
     * Hands both inputs, the autocomplete view, the list and the dialog to
     * ActCuentas.lambdaClick17 in this fixed order.
     */
    override fun onClick(view: View?) {
        ActCuentas.lambdaClick17(input, cuentas, input2, autoCompleteView, list, dialog, view)
    }
}
