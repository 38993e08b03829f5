package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.synovex.comandantepro.model.StringSelect
import java.util.ArrayList

class ActCuentasCambiarDatosGuardarClickListener(
    val txtpk: EditText,
    val cuentas: ActCuentas,
    val txtcomensales: EditText,
    val txtnombre: AutoCompleteTextView,
    val lista: ArrayList<StringSelect>,
    val dialog: AlertDialog
) : View.OnClickListener {
    /**
     * Hands both inputs, the autocomplete view, the list and the dialog to
     * ActCuentas.onCambiarDatosGuardarClick in this fixed order.
     */
    override fun onClick(view: View?) {
        ActCuentas.onCambiarDatosGuardarClick(txtpk, cuentas, txtcomensales, txtnombre, lista, dialog, view)
    }
}
