/*
 * Turns a dialog's show event into a call to the static ActUsers.onDialogShow, passing the dialog,
 * the activity, eight nullable check boxes and a user record captured at construction. usuario
 * sits between checkBox7 and checkBox8, and onShow passes every value in that same order, followed
 * by the DialogInterface that was shown.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CheckBox
import com.synovex.comandantepro.model.Z01K_usuarios

internal class ActUsersOnShowListener(
    val dialog: AlertDialog?,
    val users: ActUsers,
    val checkBox1: CheckBox?,
    val checkBox2: CheckBox?,
    val checkBox3: CheckBox?,
    val checkBox4: CheckBox?,
    val checkBox5: CheckBox?,
    val checkBox6: CheckBox?,
    val checkBox7: CheckBox?,
    val usuario: Z01K_usuarios,
    val checkBox8: CheckBox?
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        ActUsers.onDialogShow(
            dialog,
            users,
            checkBox1,
            checkBox2,
            checkBox3,
            checkBox4,
            checkBox5,
            checkBox6,
            checkBox7,
            usuario,
            checkBox8,
            di
        )
    }
}
