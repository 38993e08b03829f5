/*
 * Shows or hides the ingredient option fields depending on which radio button in the type group is
 * checked. The first position reveals all five fields. The second and third positions clear both
 * checkboxes and both text fields, then hide all five.
 */
package com.synovex.comandantepro

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup

class ShowIngredienteListener (private val panelTipo: RadioGroup, private val chkObligatorio: CheckBox, private val chkNumero: CheckBox,
                               private val txtPalabra: EditText, private val tvPrecio: EditText, private val chkPrint: CheckBox) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        val radioButton: View? = panelTipo.findViewById(checkedId)
        // The branch is chosen by the button's position among panelTipo's children, not by its id.
        // A cleared selection gives -1, so no branch runs and every field keeps its state.
        val idx = panelTipo.indexOfChild(radioButton)
        when (idx) {
            0 -> { chkObligatorio.visibility = View.VISIBLE; chkNumero.visibility = View.VISIBLE; txtPalabra.visibility = View.VISIBLE; tvPrecio.visibility = View.VISIBLE; chkPrint.visibility = View.VISIBLE}
            // Values are reset as well as hidden, so the fields come back empty when position 0 is
            // checked again.
            1 -> { chkObligatorio.isChecked = false; chkNumero.isChecked = false; txtPalabra.setText("");tvPrecio.setText(""); chkObligatorio.visibility = View.GONE; chkNumero.visibility = View.GONE; txtPalabra.visibility = View.GONE; tvPrecio.visibility = View.GONE; chkPrint.visibility = View.GONE }
            2 -> { chkObligatorio.isChecked = false; chkNumero.isChecked = false; txtPalabra.setText("");tvPrecio.setText(""); chkObligatorio.visibility = View.GONE; chkNumero.visibility = View.GONE; txtPalabra.visibility = View.GONE; tvPrecio.visibility = View.GONE; chkPrint.visibility = View.GONE }
        }
    }
}
