/*
 * Backs a product picker list: rows show each product's description, and a word-based filter
 * narrows the rows. The constructor's items list stays the full source, while mPois holds what is
 * currently shown. getCount, getItem and getView all read mPois, so every row position refers to
 * the filtered list. The Filter returned by getFilter does the narrowing: performFiltering builds
 * a result from items, and publishResults swaps it into mPois and refreshes the list.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblProductos

class AdapterSelectProducto(val context: Activity, val items: ArrayList<TblProductos>) : ArrayAdapter<TblProductos>(context, R.layout.layout_select_item, items) {
    /**
     * Starts as the full list, so every product is shown before any filter runs; publishResults
     * replaces it wholesale.
     */
    private var mPois: List<TblProductos> = items

    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): TblProductos {
        return mPois[position]
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        // A fresh row is inflated on each call, so the highlight below needs no else branch:
        // unselected rows keep the layout's default colors.
        val rowView = inflater.inflate(R.layout.layout_select_item, null, true)

        val txtDescripcion = rowView.findViewById(R.id.txtDescripcion) as TextView

        val poi = mPois[position]

        txtDescripcion.text = poi.vchDescripcion

        // Products flagged select are drawn with a dark background and white text to mark them as
        // chosen.
        if(poi.select){
            txtDescripcion.setBackgroundColor(Color.parseColor("#000078"))
            txtDescripcion.setTextColor(Color.parseColor("#FFFFFF"))
        }

        return rowView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults) {
                // Runs on the UI thread after performFiltering; positions handed out earlier by
                // getItem no longer match once mPois is replaced.
                mPois = filterResults.values as List<TblProductos>
                notifyDataSetChanged()
            }

            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                //--> Filter Immediately
                val query = charSequence?.toString()?.toLowerCase()!!

                // Only words longer than two characters are used for matching
                val palabrasTotales = query.split(" ")
                var palabras = ArrayList<String>()
                // Example: "Pollo al  horno" lowercases and splits into pollo, al, an empty piece
                // from the double space, and horno; only pollo and horno survive.
                for(v in palabrasTotales){ if(v.length > 2){ palabras.add(v) } }

                val filterResults = Filter.FilterResults()
                // A blank query, or one whose words are all two characters or shorter such as
                // "de", restores the full unfiltered list.
                if (query.isEmpty() || palabras.size == 0) {
                    filterResults!!.values = items
                } else {
                    // Exactly one branch below runs for any non-zero word count. Every kept word
                    // must appear as a substring of the trimmed, lowercased description, in any
                    // order, so pollo and horno match "Horno de pollo".
                    if(palabras.size == 1) {
                        // distinct() drops entries equal under TblProductos equality before
                        // matching, so the result can be shorter than items even when all of them
                        // match.
                        val newFilteredList2 = items.distinct()
                            .filter {
                                //--> Filter one-item text
                                it.vchDescripcion.trim().toLowerCase().contains(palabras.get(0).trim().toLowerCase())
                            }
                        filterResults!!.values = newFilteredList2
                    }

                    if(palabras.size == 2) {
                        val newFilteredList2 = items.distinct()
                            .filter {
                                    (it.vchDescripcion.trim().toLowerCase().contains(palabras.get(0).trim().toLowerCase()) &&
                                    it.vchDescripcion.trim().toLowerCase().contains(palabras.get(1).trim().toLowerCase()))
                            }
                        filterResults!!.values = newFilteredList2
                    }

                    if(palabras.size == 3) {
                        val newFilteredList2 = items.distinct()
                            .filter {
                                (it.vchDescripcion.trim().toLowerCase().contains(palabras.get(0).trim().toLowerCase()) &&
                                        it.vchDescripcion.trim().toLowerCase().contains(palabras.get(1).trim().toLowerCase()) &&
                                        it.vchDescripcion.trim().toLowerCase().contains(palabras.get(2).trim().toLowerCase()))
                            }
                        filterResults!!.values = newFilteredList2
                    }

                    if(palabras.size == 4) {
                        val newFilteredList2 = items.distinct()
                            .filter {
                                (it.vchDescripcion.trim().toLowerCase().contains(palabras.get(0).trim().toLowerCase()) &&
                                        it.vchDescripcion.trim().toLowerCase().contains(palabras.get(1).trim().toLowerCase()) &&
                                        it.vchDescripcion.trim().toLowerCase().contains(palabras.get(2).trim().toLowerCase()) &&
                                        it.vchDescripcion.trim().toLowerCase().contains(palabras.get(3).trim().toLowerCase()))
                            }
                        filterResults!!.values = newFilteredList2
                    }

                    if(palabras.size >= 5) {
                        // Only the first five words are matched
                        val newFilteredList2 = items.distinct()
                            .filter {
                                (it.vchDescripcion.trim().toLowerCase().contains(palabras.get(0).trim().toLowerCase()) &&
                                        it.vchDescripcion.trim().toLowerCase().contains(palabras.get(1).trim().toLowerCase()) &&
                                        it.vchDescripcion.trim().toLowerCase().contains(palabras.get(2).trim().toLowerCase()) &&
                                        it.vchDescripcion.trim().toLowerCase().contains(palabras.get(3).trim().toLowerCase()) &&
                                        it.vchDescripcion.trim().toLowerCase().contains(palabras.get(4).trim().toLowerCase()))
                            }
                        filterResults!!.values = newFilteredList2
                    }
                }
                // Handed back to the Filter framework, which passes it to publishResults.
                return filterResults
            }
        }
    }
}
