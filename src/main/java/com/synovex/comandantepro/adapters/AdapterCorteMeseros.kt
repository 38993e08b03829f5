/*
 * Shows TblPedidos rows, each with a quantity, a description and a total. Rows whose intCantidad
 * GlobalStatic.Cero accepts are drawn as secondary rows: the quantity is blank, the total is shown
 * as stored, and all three texts use the secondary color. Other rows show the count and the total
 * passed through ToFormatMoney.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic

class AdapterCorteMeseros(
    val context: Activity,
    val items: ArrayList<TblPedidos>
) : ArrayAdapter<TblPedidos>(context, R.layout.listview_corte_meseros, items) {

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.listview_corte_meseros, null, true)

        val txtCantidad = rowView.findViewById<TextView>(R.id.txtCantidad)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtTotal = rowView.findViewById<TextView>(R.id.txtTotal)

        // The quantity is passed as text, and only rows this check rejects get their total
        // money-formatted below.
        if(GlobalStatic.Cero(items[position].intCantidad.toString())){
            txtCantidad.text = ""
            // monTotal is shown exactly as stored, with no money formatting.
            txtTotal.text = items[position].monTotal
            txtCantidad.setTextColor(ContextCompat.getColor(context,R.color.secundario))
            txtTotal.setTextColor(ContextCompat.getColor(context,R.color.secundario))
            txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.secundario))

        }
        else{
            // No colors are set here, so these rows keep the colors from the freshly inflated
            // layout.
            txtCantidad.text = "${items[position].intCantidad}"
            txtTotal.text = GlobalStatic.ToFormatMoney(items[position].monTotal)
        }

        // For example, description "X" with noMesas 3 shows "X: 3 Mesas", while zero or less shows
        // the description alone.
        if(items[position].noMesas > 0)
            txtDescripcion.text = "${items[position].vchDescripcion}: ${items[position].noMesas} Mesas"
         else
            txtDescripcion.text = items[position].vchDescripcion

        return rowView
    }
}
