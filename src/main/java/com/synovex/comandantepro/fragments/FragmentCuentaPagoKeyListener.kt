/*
 * A key listener that forwards each key event to FragmentCuenta.onPagoKey, together with the
 * payment fields, the radio buttons, the total label and the shared change FloatRef. That method's
 * Boolean result is returned to Android to say whether the event was consumed.
 */
package com.synovex.comandantepro.fragments

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

class FragmentCuentaPagoKeyListener(val cuenta: FragmentCuenta, val txtEfectivo: EditText, val txtTarjeta: EditText, val chkPlataforma: RadioButton, val lblTotal: TextView, val chkTarjeta: RadioButton, val cambio: Ref.FloatRef, val dialog: AlertDialog) : View.OnKeyListener {
    public override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean = FragmentCuenta.onPagoKey(cuenta, txtEfectivo, txtTarjeta, chkPlataforma, lblTotal, chkTarjeta, cambio, dialog, view, keyCode, event)
}
