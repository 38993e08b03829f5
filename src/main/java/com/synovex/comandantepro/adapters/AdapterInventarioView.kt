/*
 * Shows inventory entries as list rows, without a quantity, and narrows them with a text search.
 * The constructor's list is the full source, and `mPois` holds the rows currently shown and read
 * by `getCount`, `getItem` and `getView`. The filter searches the full list on each query, places
 * the matches in `mPois` and triggers a redraw. Marked `familia` values change a row's color and
 * text, and other rows get a top separator except at position 0.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z50K_Inventario
import java.util.Locale

class AdapterInventarioView (private val context: Activity, val items: ArrayList<Z50K_Inventario>): ArrayAdapter<Z50K_Inventario>(context, R.layout.layout_inventario, items) {
    /**
     * Initially the same object as `items`, then replaced by each filter result, so positions
     * refer to the filtered list.
     */
    private var mPois: List<Z50K_Inventario> = items
    override fun getCount(): Int {
        return mPois.size
    }
    override fun getContext() : Activity{
        return context
    }

    override fun getItem(position: Int): Z50K_Inventario {
        return mPois[position]
    }
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        // Inflated anew on every call with `view` ignored, so nothing carries over between rows
        // and each starts from the layout's defaults.
        val rowView = inflater.inflate(R.layout.layout_inventario, null, true)
        val item = mPois[position]
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtInventario = rowView.findViewById<TextView>(R.id.txtInventario)
        val txtTipo = rowView.findViewById<TextView>(R.id.txtTipo)
        val linea = rowView.findViewById<RelativeLayout>(R.id.linea)
        val lineaTop = rowView.findViewById<TextView>(R.id.lineaTop)
        txtDescripcion.text = item.descripcion
        // The quantity text is always cleared in this adapter.
        txtInventario.text= ""
        var txt = ""
        // Joins `familia` and `subfamilia` with " / " when both are set, e.g. "A / B". When both
        // are empty, the label keeps its layout visibility with empty text, since nothing here
        // hides it.
        if (item.familia != ""){
            txt = item.familia
        }
        if(item.subfamilia != ""){
            if(txt != ""){
                txt += " / "
            }
            txt += item.subfamilia
        }
        txtTipo.text = txt
        // Exact, case-sensitive matches. Only "MERMA" takes the `merma` color here. In every
        // marked branch the description becomes `familia` alone, regardless of `subfamilia`, and
        // the type label is hidden.
        if(item.familia == "MERMA"){
            txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.merma) )
            txtInventario.setTextColor(ContextCompat.getColor(context,R.color.merma) )
            txtTipo.setTextColor(ContextCompat.getColor(context,R.color.merma) )
            linea.visibility = View.VISIBLE
            txtDescripcion.text = item.familia
            txtTipo.visibility =  View.GONE
            txtDescripcion.textSize = 14f
            txtInventario.textSize = 14f
        }else if(item.familia == "SALIDA" ){
            txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.salida) )
            txtInventario.setTextColor(ContextCompat.getColor(context,R.color.salida) )
            txtTipo.setTextColor(ContextCompat.getColor(context,R.color.salida) )
            linea.visibility = View.VISIBLE
            txtDescripcion.text = item.familia
            txtTipo.visibility =  View.GONE
            txtDescripcion.textSize = 14f
            txtInventario.textSize = 14f
        }else if(item.familia == "ENTRADA" || item.familia == "COMPRA" ){
            txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.entrada) )
            txtInventario.setTextColor(ContextCompat.getColor(context,R.color.entrada) )
            txtTipo.setTextColor(ContextCompat.getColor(context,R.color.entrada) )
            linea.visibility = View.VISIBLE
            txtDescripcion.text = item.familia
            txtTipo.visibility =  View.GONE
            txtDescripcion.textSize = 14f
            txtInventario.textSize = 14f
        }
        else if(item.familia == "Pendiente" ){
            txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.pendiente) )
            txtInventario.setTextColor(ContextCompat.getColor(context,R.color.pendiente) )
            txtTipo.setTextColor(ContextCompat.getColor(context,R.color.pendiente) )
            linea.visibility = View.VISIBLE
            txtDescripcion.text = item.familia
            txtTipo.visibility =  View.GONE
            txtDescripcion.textSize = 14f
            txtInventario.textSize = 14f
        }
        else{
            // Other families get a top line on every row but the first of the current, possibly
            // filtered, list.
            if(position != 0) {
                lineaTop.visibility = View.VISIBLE
            }
        }

        return rowView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs off the UI thread via `Filter`.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()
                // A null or empty query shows all of `items`. A query of spaces trims to "" and
                // matches every distinct item.
                if (queryString != null && queryString.isNotEmpty()) {
                    // Searches the full `items` each time, after removing `equals` duplicates. The
                    // match is a case-insensitive substring test on the trimmed query against
                    // description, `familia` or `subfamilia`.
                    val searchResults = items.distinct().filter {
                        it.descripcion.trim()
                            .lowercase(Locale.ROOT).contains(
                                queryString.trim()
                                    .lowercase(Locale.ROOT)
                            ) ||
                                it.familia.trim()
                                    .lowercase(Locale.ROOT).contains(
                                        queryString.trim()
                                            .lowercase(Locale.ROOT)
                                    )||
                                it.subfamilia.trim()
                                    .lowercase(Locale.ROOT).contains(
                                        queryString.trim()
                                            .lowercase(Locale.ROOT)
                                    )

                    }
                    filterResults.values = searchResults
                } else {
                    filterResults.values = items
                }
                return filterResults
            }
            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults
            ) {
                // Runs on the UI thread. The list must be swapped before `notifyDataSetChanged` so
                // the redraw reads the filtered rows.
                mPois = filterResults.values as List<Z50K_Inventario>
                this@AdapterInventarioView.notifyDataSetChanged()
            }
        }
    }

}
