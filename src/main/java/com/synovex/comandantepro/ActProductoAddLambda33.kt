package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton

class ActProductoAddLambda33 (private val dialog: AlertDialog, private val owner: ActProductoAdd, private val index: Int,
                              private val view: AutoCompleteTextView, private val firstRadio: RadioButton, private val secondRadio: RadioButton,
                              private val thirdRadio: RadioButton, private val firstText: EditText, private val firstBox: CheckBox,
                              private val secondText: EditText, private val secondBox: CheckBox, private val thirdBox: CheckBox) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Runs on dialog show. Arguments are positional and many share a type (three radios, two
        // texts, three boxes), so reordering still compiles but wires the wrong widget.
        owner.lambda33(dialog, owner, index, view, firstRadio, secondRadio, thirdRadio, firstText, firstBox, secondText, secondBox, thirdBox, di)
    }
}
