/*
 * Shows inventory entries as list rows and narrows them with a text search. The constructor's list
 * stays as the full source, while `mPois` holds the rows currently shown. `getCount`, `getItem`
 * and `getView` all read `mPois`. The filter from `getFilter` always searches the full list and
 * swaps its result into `mPois`, then asks the list to redraw. Rows whose `familia` is one of a
 * few exact values get a colored, compact style, and all other rows get a top separator.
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

class AdapterInventario constructor(private val context: Activity, val items: ArrayList<Z50K_Inventario>): ArrayAdapter<Z50K_Inventario>(context, R.layout.layout_inventario, items) {
    /**
     * Starts as the same list object as `items` and is later replaced by filter results, so
     * positions passed to this adapter index the filtered list, not `items`.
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
        // A fresh row is inflated on every call and `view` is ignored, so each row starts from the
        // layout's default visibility, colors and sizes. That is why the branches below only set
        // what they change and never reset anything.
        val rowView = inflater.inflate(R.layout.layout_inventario, null, true)
        val item = mPois[position]
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtInventario = rowView.findViewById<TextView>(R.id.txtInventario)
        val txtTipo = rowView.findViewById<TextView>(R.id.txtTipo)
        val linea = rowView.findViewById<RelativeLayout>(R.id.linea)
        val lineaTop = rowView.findViewById<TextView>(R.id.lineaTop)
        txtDescripcion.text = item.descripcion
        var txt = ""
        // For example, `inventario` 12 with `medida` "kg" shows "12 kg", and an empty `medida`
        // shows just "12".
        if(item.medida != "")
        {
            txtInventario.text= "${item.inventario} ${item.medida}"
        }else{
            txtInventario.text= "${item.inventario}"
        }
        // Builds the type label: `familia` "A" with `subfamilia` "B" gives "A / B", only
        // `subfamilia` "B" gives "B", and both empty gives "", which hides the label.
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
        if(txt == ""){
            txtTipo.visibility =  View.GONE
        }
        // Comparisons are exact and case-sensitive. Each marked branch applies the same treatment
        // with its own color: the description becomes `familia` or "familia: subfamilia" (e.g.
        // "MERMA: X"), the separator `linea` is shown, the type label is hidden and both texts
        // drop to 14sp.
        if(item.familia == "MERMA" || item.familia == "CONSUMOS"){
            txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.merma) )
            txtInventario.setTextColor(ContextCompat.getColor(context,R.color.merma) )
            txtTipo.setTextColor(ContextCompat.getColor(context,R.color.merma) )
            linea.visibility = View.VISIBLE
            if(item.subfamilia != ""){
                txtDescripcion.text = item.familia + ": " + item.subfamilia
            }else{
                txtDescripcion.text = item.familia
            }
            txtTipo.visibility =  View.GONE
            txtDescripcion.textSize = 14f
            txtInventario.textSize = 14f
        }else if(item.familia == "SALIDA" ){
            txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.salida) )
            txtInventario.setTextColor(ContextCompat.getColor(context,R.color.salida) )
            txtTipo.setTextColor(ContextCompat.getColor(context,R.color.salida) )
            linea.visibility = View.VISIBLE
            if(item.subfamilia != ""){
                txtDescripcion.text = item.familia + ": " + item.subfamilia
            }else{
                txtDescripcion.text = item.familia
            }
            txtTipo.visibility =  View.GONE
            txtDescripcion.textSize = 14f
            txtInventario.textSize = 14f
        }else if(item.familia == "ENTRADA" || item.familia == "COMPRA" ){
            txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.entrada) )
            txtInventario.setTextColor(ContextCompat.getColor(context,R.color.entrada) )
            txtTipo.setTextColor(ContextCompat.getColor(context,R.color.entrada) )
            linea.visibility = View.VISIBLE
            if(item.subfamilia != ""){
                txtDescripcion.text = item.familia + ": " + item.subfamilia
            }else{
                txtDescripcion.text = item.familia
            }
            txtTipo.visibility =  View.GONE
            txtDescripcion.textSize = 14f
            txtInventario.textSize = 14f
        }
        else if(item.familia == "Pendiente")
        {
            txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.pendiente) )
            txtInventario.setTextColor(ContextCompat.getColor(context,R.color.pendiente) )
            txtTipo.setTextColor(ContextCompat.getColor(context,R.color.pendiente) )
            linea.visibility = View.VISIBLE
            if(item.subfamilia != ""){
                txtDescripcion.text = item.familia + ": " + item.subfamilia
            }else{
                txtDescripcion.text = item.familia
            }
            txtTipo.visibility =  View.GONE
            txtDescripcion.textSize = 14f
            txtInventario.textSize = 14f
        }
        else{
            // `position` indexes the filtered list, so after a search the first visible row is the
            // one without the top line.
            if(position != 0) {
                lineaTop.visibility = View.VISIBLE
            }
        }

        return rowView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * `Filter` runs this off the UI thread. The query is lowercased here and trimmed below
             * before matching.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()
                // A null or empty query restores the full list. A query of only spaces is not
                // empty but trims to "", which every field contains, so every distinct item
                // matches.
                if (queryString != null && queryString.isNotEmpty()) {
                    // Always searches `items`, not `mPois`, so each query is independent of the
                    // previous one. `distinct` drops duplicates by `equals`. An item matches when
                    // the trimmed, lowercased query is a substring of its description, `familia`
                    // or `subfamilia`; e.g. "lec" matches a description "LECHE".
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
                // `Filter` calls this on the UI thread. `mPois` must be replaced before
                // `notifyDataSetChanged` so the redraw reads the new count and rows.
                mPois = filterResults.values as List<Z50K_Inventario>
                this@AdapterInventario.notifyDataSetChanged()
            }
        }
    }

}
