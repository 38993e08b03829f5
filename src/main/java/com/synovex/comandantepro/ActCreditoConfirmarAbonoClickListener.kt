package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Passes its captured state to ActCredito.onConfirmarAbonoClick. Ref.FloatRef is a mutable box, so a value
 * written through it is seen by every holder.
 */
class ActCreditoConfirmarAbonoClickListener(
    val dialog: AlertDialog,
    val cambio: Ref.FloatRef,
    val chkEfectivo: RadioButton,
    val txtEfectivo: EditText,
    val lblTotal: TextView,
    val chkTarjeta: RadioButton,
    val txtTarjeta: EditText,
    val credito: ActCredito,
    val chkPlataforma: RadioButton,
    val dialogPago: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ActCredito.onConfirmarAbonoClick(dialog, cambio, chkEfectivo, txtEfectivo, lblTotal, chkTarjeta, txtTarjeta, credito, chkPlataforma, dialogPago, view)
    }
}
