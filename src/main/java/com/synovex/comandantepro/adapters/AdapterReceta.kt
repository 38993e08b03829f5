/*
 * Shows Z50K_Inventario entries as rows of descripcion and inventario text, with a text filter
 * over descripcion. getView, getCount and getItem all read mPois, so the list shows whatever the
 * last filter pass published. performFiltering always searches the full items list, and
 * publishResults swaps mPois and refreshes the list.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z50K_Inventario

public class AdapterReceta(private val context:Activity,
                                 private val items : ArrayList<Z50K_Inventario>) : ArrayAdapter<Z50K_Inventario>(context,R.layout.layout_productos_ingredientes, items) {

    @SuppressLint("ViewHolder", "InflateParams", "NewApi", "SetTextI18n")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val inflater = context.layoutInflater
        // A new row is inflated on every call and the view argument is not reused, so each row
        // starts from the layout's own defaults.
        val rowView = inflater.inflate(R.layout.layout_receta_list, null, true)


        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtPrecio = rowView.findViewById<TextView>(R.id.txtPrecio)

        val repartidores = mPois[position]

        txtDescripcion.text = repartidores.descripcion
        txtPrecio.text = repartidores.inventario


        return rowView

    }

    /**
     * Starts as the full list and only publishResults replaces it, while items keeps the
     * unfiltered data for the next search.
     */
    private var mPois: List<Z50K_Inventario> = items
    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(p0: Int): Z50K_Inventario {
        return mPois[p0]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                mPois = filterResults.values as List<Z50K_Inventario>
                notifyDataSetChanged()
            }

            /**
             * Case-insensitive substring match on descripcion: a query of "Pan" becomes "pan" and
             * keeps "Pan Blanco". Each pass starts from items, so a shorter query widens the
             * results again.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase()
                val filterResults = FilterResults()
                // An empty query shows every item
                filterResults.values= if (queryString.isNullOrEmpty()) items else items.filter {
                        item -> item.descripcion.lowercase().contains(queryString.lowercase())
                    }

                return  filterResults
            }
        }
    }
}
