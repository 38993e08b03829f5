/*
 * Lists TblPedidos lines with quantity, description and formatted total, and can narrow them to
 * one plate number. items holds every line and mPois holds what is shown. getCount, getItem and
 * getView read mPois, and the filter replaces it and triggers a redraw.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic

class AdapterCuenta(val context: Activity, val items: ArrayList<TblPedidos>) : ArrayAdapter<TblPedidos>(context, R.layout.layout_cuenta, items) {

    /**
     * Public, and starts as the same list as items; the filter assigns a new list to it.
     */
    var mPois :List<TblPedidos>

    init {
        mPois = items
    }
    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): TblPedidos {
        return mPois.get(position)
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater: LayoutInflater = context.getLayoutInflater()
        val rowView = inflater.inflate(R.layout.layout_cuenta, null, true)
        val txtTotal = rowView.findViewById(R.id.txtTotal) as TextView
        val txtDescripcion = rowView.findViewById(R.id.txtDescripcion) as TextView
        val txtCantidad = rowView.findViewById(R.id.txtCantidad) as TextView
        val item = mPois[position]
        txtTotal.setText(GlobalStatic.ToFormatMoney(item.monTotal))
        txtDescripcion.setText(item.vchDescripcion)
        // A quantity of zero or less leaves txtCantidad with whatever text the layout defines.
        if(item.intCantidad>0){
            txtCantidad.setText(item.intCantidad.toString())
        }

        return rowView
    }

    override fun getFilter(): Filter {

        return object : Filter(){
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {

                mPois = filterResults.values as List<TblPedidos>
                notifyDataSetChanged()

            }

            // Filters the orders by plate number; a non-numeric or zero query shows everything
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()
                // Stays 0 when the query is null or not an integer, because the parse exception is
                // swallowed, so "abc" leaves plato at 0.
                var plato=0
                try {
                    plato =queryString!!.toInt()
                }
                catch (e: Exception) {
                }

                val filterResults = FilterResults()
                if(queryString==null || queryString.isEmpty() || plato==0){
                    filterResults.values = items
                    return filterResults
                }

                val destination = arrayListOf<TblPedidos>()
                // Only exact matches on intPlato are kept, so the query "3" keeps lines with plate
                // 3 and drops lines with plate 13.
                for (pedido in items) {
                    if (pedido.intPlato ==plato
                    ) {
                        destination.add(pedido)
                    }
                }
                filterResults.values = destination
                return filterResults
            }

        }
    }
}
