/*
 * A click listener that holds the payment dialog's views and the fragment, and hands them with the
 * clicked view to the static FragmentCuenta.onCobrarCuentaClick. All the charging logic lives in
 * that static method.
 */
package com.synovex.comandantepro.fragments

import android.app.AlertDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView

class FragmentCuentaCobrarCuentaClickListener(val txtEfectivo: EditText, val cuenta: FragmentCuenta, val txtTarjeta: EditText, val cmbCliente: AutoCompleteTextView, val lblTotal: TextView, val atCambio: TextView, val dialog: AlertDialog) : View.OnClickListener {
    public override fun onClick(view: View?): Unit = FragmentCuenta.onCobrarCuentaClick(txtEfectivo, cuenta, txtTarjeta, cmbCliente, lblTotal, atCambio, dialog, view)
}
