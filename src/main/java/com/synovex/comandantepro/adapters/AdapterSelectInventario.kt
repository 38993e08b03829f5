/*
 * Shows Z50K_Inventario entries as single descripcion rows and marks rows whose select flag is
 * true with a dark background and white text. The adapter has no filter, so getView and the base
 * count read items directly, and context_2 exposes the activity the adapter was built with.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z50K_Inventario

public class AdapterSelectInventario(private val context:Activity,
                             val items : ArrayList<Z50K_Inventario>) : ArrayAdapter<Z50K_Inventario>(context,R.layout.layout_select_item, items) {

    val context_2: Activity get() = context

    @SuppressLint("ViewHolder", "InflateParams", "NewApi", "SetTextI18n")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_select_item, null, true)

        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)

        val item = items[position]
        txtDescripcion.text = item.descripcion

        // A fresh row is inflated on each call, so only selected rows need styling; the others
        // keep the layout's colors.
        if(item.select == true) {
            txtDescripcion.setBackgroundColor(Color.parseColor("#000078"))
            txtDescripcion.setTextColor(Color.parseColor("#FFFFFF"))
        }
        return rowView

    }
}
