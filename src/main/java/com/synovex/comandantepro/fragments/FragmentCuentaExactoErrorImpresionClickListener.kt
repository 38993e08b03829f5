package com.synovex.comandantepro.fragments

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Forwards clicks to FragmentCuenta.onExactoErrorImpresionClick. Because cambio is a shared mutable box, the
 * handler reads values that other listeners wrote into it.
 */
class FragmentCuentaExactoErrorImpresionClickListener(val cuenta: FragmentCuenta, val chkTarjeta: RadioButton, val chkPlataforma: RadioButton, val lblTotal: TextView, val cambio: Ref.FloatRef, val txtEfectivo: EditText, val txtTarjeta: EditText, val dialog: AlertDialog, val dialog2: AlertDialog) : View.OnClickListener {
    public override fun onClick(view: View?): Unit = FragmentCuenta.onExactoErrorImpresionClick(cuenta, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog, dialog2, view)
}
