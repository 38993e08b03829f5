package com.synovex.comandantepro.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * On show, calls FragmentCuenta.onPagoShow66 with this dialog and dialogTarjeta. Both dialogs
 * share one cambio box, so the latest change is visible.
 */
class FragmentCuentaShowListener66(val dialog: AlertDialog, val cuenta: FragmentCuenta, val rbEfectivo: RadioButton, val rbTarjeta: RadioButton, val lblTotal: TextView, val cambio: Ref.FloatRef, val txtEfectivo: EditText, val txtTarjeta: EditText, val dialogTarjeta: AlertDialog) : DialogInterface.OnShowListener {
    public override fun onShow(dialogInterface: DialogInterface?): Unit = FragmentCuenta.onPagoShow66(dialog, cuenta, rbEfectivo, rbTarjeta, lblTotal, cambio, txtEfectivo, txtTarjeta, dialogTarjeta, dialogInterface)
}
