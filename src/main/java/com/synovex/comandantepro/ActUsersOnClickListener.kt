/*
 * Turns a View click into a call to the static ActUsers.onCheckClick, passing the activity, eight
 * nullable check boxes, a user record and a dialog, all captured at construction. usuario sits
 * between checkBox7 and checkBox8, and onClick passes every value in that same order, followed by
 * the clicked view.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import com.synovex.comandantepro.model.Z01K_usuarios

internal class ActUsersOnClickListener(
    val users: ActUsers,
    val checkBox1: CheckBox?,
    val checkBox2: CheckBox?,
    val checkBox3: CheckBox?,
    val checkBox4: CheckBox?,
    val checkBox5: CheckBox?,
    val checkBox6: CheckBox?,
    val checkBox7: CheckBox?,
    val usuario: Z01K_usuarios,
    val checkBox8: CheckBox?,
    val dialog: AlertDialog?
) : View.OnClickListener {
    override fun onClick(view: View) {
        ActUsers.onCheckClick(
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
            dialog,
            view
        )
    }
}
