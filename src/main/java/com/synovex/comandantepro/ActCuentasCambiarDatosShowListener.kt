package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.synovex.comandantepro.model.StringSelect
import java.util.ArrayList

class ActCuentasCambiarDatosShowListener(
    val dialog: AlertDialog,
    val cuentas: ActCuentas,
    val txtpk: EditText,
    val txtcomensales: EditText,
    val txtnombre: AutoCompleteTextView,
    val lista: ArrayList<StringSelect>
) : DialogInterface.OnShowListener {
    /**
     * Runs when the dialog shows. It passes the captured views and list to
     * ActCuentas.onCambiarDatosShow, with the shown DialogInterface last.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        ActCuentas.onCambiarDatosShow(dialog, cuentas, txtpk, txtcomensales, txtnombre, lista, dialogInterface)
    }
}
