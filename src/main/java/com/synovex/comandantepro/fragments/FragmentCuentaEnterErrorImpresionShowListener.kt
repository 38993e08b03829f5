package com.synovex.comandantepro.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * On show, calls FragmentCuenta.onEnterErrorImpresionShow with this dialog (dialog2) and the payment dialog. Both dialogs
 * share one cambio box, so the latest change is visible.
 */
class FragmentCuentaEnterErrorImpresionShowListener(val dialog2: AlertDialog, val cuenta: FragmentCuenta, val chkTarjeta: RadioButton, val chkPlataforma: RadioButton, val lblTotal: TextView, val cambio: Ref.FloatRef, val txtEfectivo: EditText, val txtTarjeta: EditText, val dialog: AlertDialog) : DialogInterface.OnShowListener {
    public override fun onShow(dialogInterface: DialogInterface?): Unit = FragmentCuenta.onEnterErrorImpresionShow(dialog2, cuenta, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog, dialogInterface)
}
