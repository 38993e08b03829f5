/*
 * When the payment dialog is shown, this listener passes the dialog, the fragment and the dialog's
 * input views to FragmentCuenta.onCobrarCuentaShow. The show step is where that method can work
 * with the dialog's views.
 */
package com.synovex.comandantepro.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView

class FragmentCuentaCobrarCuentaShowListener(val dialog: AlertDialog, val cuenta: FragmentCuenta, val txtEfectivo: EditText, val txtTarjeta: EditText, val cmbCliente: AutoCompleteTextView, val lblTotal: TextView, val atCambio: TextView) : DialogInterface.OnShowListener {
    public override fun onShow(dialogInterface: DialogInterface?): Unit = FragmentCuenta.onCobrarCuentaShow(dialog, cuenta, txtEfectivo, txtTarjeta, cmbCliente, lblTotal, atCambio, dialogInterface)
}
