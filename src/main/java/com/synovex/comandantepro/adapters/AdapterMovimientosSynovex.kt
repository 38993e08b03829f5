/*
 * Lists inventory movements, showing each entry either as a product heading or as a dated movement
 * record. The choice between the two rests on whether `idfirebase` is empty. Record text is green
 * when `entrada` is positive and red otherwise. The name filter always searches the full `items`
 * list and publishes its result into `mPois`. `getCount`, `getItem` and `getView` all read
 * `mPois`, so the rows shown are those of the last published filter result.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblMovimientos

import java.util.ArrayList

class AdapterMovimientosSynovex(val context: Activity, val items: ArrayList<TblMovimientos>) : ArrayAdapter<TblMovimientos>(context, R.layout.layout_inventario, items) {
    /**
     * The list currently shown, starting as the full `items` list and replaced by every filter
     * result, while `items` itself stays the unfiltered source.
     */
    private var mPois: List<TblMovimientos> = items

    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): TblMovimientos {
        return mPois[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        // A new row is inflated on every call, so the visibility and colours set below always
        // start from the layout defaults.
        val rowView = inflater.inflate(R.layout.layout_movimientos, null, true)

        val item = mPois[position]
        val txtPlato = rowView.findViewById<View>(R.id.producto) as TextView
        val panelRegistro = rowView.findViewById<View>(R.id.registro) as LinearLayout
        val txtFecha = rowView.findViewById<View>(R.id.txtRegistro) as TextView
        val txtEntrada = rowView.findViewById<View>(R.id.txtEntrada) as TextView
        val txtSalida = rowView.findViewById<View>(R.id.txtSalida) as TextView
        val txtDetalleEntradaSalida = rowView.findViewById<View>(R.id.txtConcepto) as TextView

        // An empty `idfirebase` makes a heading row that shows only the product name; any other
        // value hides the name and shows date, in and out quantities and concept.
        if (item.idfirebase == "") {
            txtPlato.visibility = View.VISIBLE
            panelRegistro.visibility = View.GONE
            txtPlato.text = item.producto
        } else {
            txtPlato.visibility = View.GONE
            panelRegistro.visibility = View.VISIBLE

            txtFecha.text = item.fecha
            txtEntrada.text = item.entrada.toString()
            txtSalida.text = item.salida.toString()
            txtDetalleEntradaSalida.text = item.concepto
        }

        // Only a positive `entrada` gives green: entrada 5, salida 0 is green, while entrada 0,
        // salida 3 is red, as is 0 and 0.
        if(item.entrada > 0)
        {
            txtFecha.setTextColor(ContextCompat.getColor(context, R.color.greendark))
            txtEntrada.setTextColor(ContextCompat.getColor(context, R.color.greendark))
            txtSalida.setTextColor(ContextCompat.getColor(context, R.color.greendark))
            txtDetalleEntradaSalida.setTextColor(ContextCompat.getColor(context, R.color.greendark))
        }
        else
        {
            txtFecha.setTextColor(ContextCompat.getColor(context, R.color.red))
            txtEntrada.setTextColor(ContextCompat.getColor(context, R.color.red))
            txtSalida.setTextColor(ContextCompat.getColor(context, R.color.red))
            txtDetalleEntradaSalida.setTextColor(ContextCompat.getColor(context, R.color.red))
        }
        return rowView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // Swapping `mPois` and then notifying makes the list redraw from the new count and
                // items.
                mPois = results!!.values as List<TblMovimientos>
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val queryString = constraint?.toString()?.lowercase()
                val filterResults = FilterResults()
                // A null or empty query restores the full unfiltered list.
                if (queryString == null || queryString.isEmpty()) {
                    filterResults.values = items
                } else {
                    val destination = mutableListOf<TblMovimientos>()
                    // `distinct()` keeps one of each group of equal entries, and the match is a
                    // case-insensitive substring test on trimmed text, so the query " Arroz"
                    // matches the product "arroz blanco".
                    for (item in items.distinct()) {
                        if (item.producto.trim().lowercase().contains(queryString.trim().lowercase())) {
                            destination.add(item)
                        }
                    }
                    filterResults.values = destination
                }
                return filterResults
            }
        }
    }
}
