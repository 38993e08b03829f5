package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Holds only one AlertDialog and puts credito first, unlike onConfirmarAbonoClick. Arguments are
 * positional, so their order must match onPagarClick.
 */
class ActCreditoPagarClickListener(
    val credito: ActCredito,
    val cambio: Ref.FloatRef,
    val chkEfectivo: RadioButton,
    val txtEfectivo: EditText,
    val lblTotal: TextView,
    val chkTarjeta: RadioButton,
    val txtTarjeta: EditText,
    val chkPlataforma: RadioButton,
    val dialogPago: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ActCredito.onPagarClick(credito, cambio, chkEfectivo, txtEfectivo, lblTotal, chkTarjeta, txtTarjeta, chkPlataforma, dialogPago, view)
    }
}
