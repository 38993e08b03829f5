package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Forwards the dialog's show event to ActCredito.onConfirmarAbonoShow. Arguments are positional, so this
 * order must match that method, with dialogInterface last.
 */
class ActCreditoConfirmarAbonoShowListener(
    val dialog: AlertDialog,
    val credito: ActCredito,
    val cambio: Ref.FloatRef,
    val chkEfectivo: RadioButton,
    val txtEfectivo: EditText,
    val lblTotal: TextView,
    val chkTarjeta: RadioButton,
    val txtTarjeta: EditText,
    val chkPlataforma: RadioButton,
    val dialogPago: AlertDialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        ActCredito.onConfirmarAbonoShow(dialog, credito, cambio, chkEfectivo, txtEfectivo, lblTotal, chkTarjeta, txtTarjeta, chkPlataforma, dialogPago, dialogInterface)
    }
}
