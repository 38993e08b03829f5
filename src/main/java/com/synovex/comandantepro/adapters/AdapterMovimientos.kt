/*
 * Lists inventory entries with their quantity, unit and family, and filters them by text. items
 * holds the full list and mPois the shown one. getCount, getItem and getView read mPois, and the
 * filter rebuilds mPois from items on each query. getActivity returns the Activity the adapter was
 * built with.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z50K_Inventario
import java.util.Locale

/**
 * Adaptador para mostrar un listado del inventario, incluye un filtro
 */
class AdapterMovimientos internal constructor(
    private val context: Activity,
    val items: ArrayList<Z50K_Inventario>
) : ArrayAdapter<Z50K_Inventario>(context, R.layout.layout_inventario, items) {

    private var mPois: List<Z50K_Inventario> = items

    /**
     * Devuelve el contexto.
     */
    fun getActivity(): Activity {
        return context
    }

    /**
     * Devuelve el número de items
     */
    override fun getCount(): Int = mPois.size

    /**
     * Devuelve un item de la lista
     */
    override fun getItem(position: Int): Z50K_Inventario = mPois[position]

    override fun getView(position: Int, view: View?, parent: ViewGroup): View
    {
        val inflater = context.layoutInflater
        // Each call inflates a new row, so a txtTipo hidden for one position never stays hidden
        // for another.
        val rowView = inflater.inflate(R.layout.layout_inventario, null, true)
        var item = mPois[position]

        val txtDescripcion = rowView.findViewById(R.id.txtDescripcion) as TextView
        val txtInventario = rowView.findViewById(R.id.txtInventario) as TextView
        val txtTipo = rowView.findViewById(R.id.txtTipo) as TextView

        txtDescripcion.text = item.descripcion

        // The unit is appended after a space only when medida is not empty, so "5" with "kg" shows
        // "5 kg".
        if (item.medida != "")
            txtInventario.text = item.inventario + " " + item.medida
        else
            txtInventario.text = item.inventario

        // tipo joins familia and subfamilia with " / " only when both are present. "A" and "B"
        // give "A / B", only "B" gives "B", and with neither the line is hidden.
        var tipo : String = ""

        if (item.familia != "")
            tipo = item.familia

        if (item.subfamilia != "") {
            if (tipo != "")
                tipo += " / "

            tipo += item.subfamilia
        }

        txtTipo.text = tipo

        if (tipo == "")
            txtTipo.visibility = View.GONE

        // Return the completed view to render on screen
        return rowView
    }

    /**
     * Código para realizar el filtro en la lista, por descripción, familia o subfamilia.
     */
    override fun getFilter(): Filter {
        return object : Filter() {

            override fun publishResults(
                constraint: CharSequence?,
                filterResults: FilterResults
            ) {
                // Swaps in the filtered list and redraws; items stays whole for later queries.
                mPois = filterResults?.values as List<Z50K_Inventario>
                notifyDataSetChanged()
            }

            /**
             * A null or empty query yields all items. Otherwise the trimmed, lowercased query must
             * appear as a substring in descripcion, familia or subfamilia, after entries equal
             * under Z50K_Inventario's equals are removed.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val queryString = constraint?.toString()?.lowercase(Locale.ROOT)

                val filterResults = FilterResults()
                filterResults.values = if (queryString?.isNotEmpty() == true)
                items.distinct().filter {
                    it.descripcion.trim().lowercase(Locale.ROOT).contains(queryString.trim().lowercase(Locale.ROOT))
                        || it.familia.trim().lowercase(Locale.ROOT).contains(queryString.trim().lowercase(Locale.ROOT))
                        || it.subfamilia.trim().lowercase(Locale.ROOT).contains(queryString.trim().lowercase(Locale.ROOT))

                }
                else
                    items
                return filterResults
            }
        }
    }
}
