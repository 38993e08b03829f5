/*
 * Renders each ingredient as a one-line row that shows only its description. getView inflates a
 * new row on each call and reads the item by position from the constructor list, which is the same
 * list the base ArrayAdapter counts.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblIngredientes

class AdapterIngredientesPalabras(private val context: Activity,private val items: ArrayList<TblIngredientes>)
    : ArrayAdapter<TblIngredientes>(context, R.layout.listview_ingredientes_palabras,items)
{
    @SuppressLint("ViewHolder")
    override fun getView(position: Int,  view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.listview_ingredientes_palabras, null, true)

        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)

        txtDescripcion.text = items[position].vchDescripcion

        return rowView
    }
}
