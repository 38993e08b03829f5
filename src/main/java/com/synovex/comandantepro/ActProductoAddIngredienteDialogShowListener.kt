/*
 * Hands a dialog's show event to ActProductoAdd.configureIngredienteDialog. It passes the views
 * and list position captured when the listener was built, followed by the shown DialogInterface.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton

class ActProductoAddIngredienteDialogShowListener (private val dialog: AlertDialog, private val owner: ActProductoAdd, private val pos: Int,
                              private val tvDescripcion: AutoCompleteTextView, private val chkExtra: RadioButton, private val chkSelectivo: RadioButton,
                              private val chkPalabra: RadioButton, private val tvPrecio: EditText, private val chkObligatorio: CheckBox,
                              private val txtPalabra: EditText, private val chkNumero: CheckBox, private val chkPrint: CheckBox) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Arguments are positional, and several share a type: three RadioButtons, three CheckBoxes
        // and two EditTexts. Reordering them would still compile but would send the wrong views.
        owner.configureIngredienteDialog(dialog, owner, pos, tvDescripcion, chkExtra, chkSelectivo, chkPalabra, tvPrecio, chkObligatorio, txtPalabra, chkNumero, chkPrint, di)
    }
}
