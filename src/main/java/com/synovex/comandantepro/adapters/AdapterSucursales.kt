/*
 * Fills each row of the layout_sucursales list with a branch's name and email, and ties the row's
 * check box to the item's select flag, reading from the same list handed to the ArrayAdapter base.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblSucursales

class AdapterSucursales(val context: Activity, val items: ArrayList<TblSucursales>) : ArrayAdapter<TblSucursales>(context, R.layout.layout_sucursales, items) {


    /**
     * Each call inflates a new row, so the check box and text colors always come from the model
     * item at this position rather than from an earlier row.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_sucursales, null, true)

        val tvnombre = rowView.findViewById(R.id.tvnombre) as TextView
        val tvcorreo = rowView.findViewById(R.id.tvcorreo) as TextView
        val chkSelect = rowView.findViewById(R.id.chkSelect) as CheckBox

        val item = items[position]

        tvcorreo.text = item.vchCorreo
        tvnombre.text = item.vchNombre

        // Selected items switch both text views to fabTextColor and tick the box. Unselected ones
        // only untick it, so their text keeps the colors set in the freshly inflated layout.
        if(item.select){
            tvcorreo.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))
            tvnombre.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))
            chkSelect.isChecked = true
        }else{
            chkSelect.isChecked = false
        }


        return rowView
    }
}
