/*
 * Fills each row of a cut-off order list from a TblPedidos item, inflating a new
 * listview_corte_notas row on every call. Rows with a positive intCantidad show the quantity and
 * the total passed through GlobalStatic.ToFormatMoney. Other rows leave the quantity blank and
 * show monTotal as stored.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic

class AdapterCorteNotas(val context: Activity, val items: ArrayList<TblPedidos>) : ArrayAdapter<TblPedidos>(context, R.layout.listview_corte_notas, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater: LayoutInflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.listview_corte_notas, null, true)

        val txtCantidad = rowView.findViewById(R.id.txtCantidad) as TextView
        val txtDescripcion = rowView.findViewById(R.id.txtDescripcion) as TextView
        val txtTotal = rowView.findViewById(R.id.txtTotal) as TextView

        // A quantity of zero or below takes the unformatted branch, so monTotal is written to the
        // row exactly as the item holds it.
        if(items[position].intCantidad>0){txtCantidad.setText(items[position].intCantidad.toString())
            txtTotal.setText(GlobalStatic.ToFormatMoney(items[position].monTotal))}
        else{txtCantidad.setText("")
        txtTotal.setText(items[position].monTotal)}

        txtDescripcion.setText(items[position].vchDescripcion)
        return rowView
    }
}
