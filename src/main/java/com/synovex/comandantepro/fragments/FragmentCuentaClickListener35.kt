package com.synovex.comandantepro.fragments

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Forwards clicks to FragmentCuenta.onPagoClick35. Because cambio is a shared mutable box, the
 * handler reads values that other listeners wrote into it.
 */
class FragmentCuentaClickListener35(val cuenta: FragmentCuenta, val rbEfectivo: RadioButton, val rbTarjeta: RadioButton, val lblTotal: TextView, val cambio: Ref.FloatRef, val txtEfectivo: EditText, val txtTarjeta: EditText, val dialogEfectivo: AlertDialog, val dialogTarjeta: AlertDialog) : View.OnClickListener {
    public override fun onClick(view: View?): Unit = FragmentCuenta.onPagoClick35(cuenta, rbEfectivo, rbTarjeta, lblTotal, cambio, txtEfectivo, txtTarjeta, dialogEfectivo, dialogTarjeta, view)
}
