/*
 * Lists plain strings as rows and narrows them with a case-insensitive substring filter. The full
 * items list stays as given, while mPois holds what is currently shown. getCount, getItem and
 * getView all read mPois, and the filter replaces it with each new result before the list redraws.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView

import com.synovex.comandantepro.R

import java.util.ArrayList
import java.util.Locale

class AdapterString(private val context: Activity, private val items: ArrayList<String>): ArrayAdapter<String>(context, R.layout.layout_select_item, items) {

    private var mPois:List<String>

    init{
        this.mPois = items
    }

    override fun getCount(): Int {
        return this.mPois.size
    }

    override fun getItem(position: Int): String?{
        return this.mPois[position]
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_select_item, null, true)

        val txtDescripcion= rowView.findViewById<TextView>(R.id.txtDescripcion)
        val item =  this.mPois[position]

        txtDescripcion.text= item
        return rowView
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {

                val query: String? = constraint?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()

                val list: List<String>

                // Each query is matched against the full items list, not the previous result, so
                // shortening a query widens the list again. A null or empty query shows
                // everything.
                list = if(query == null || query.isEmpty()) {
                    items
                }else{
                    items.filter {
                        it.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
                    }
                }
                filterResults.values = list

                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // Swaps in the filtered list, so positions passed to getItem and getView refer to
                // the filtered result from then on.
                mPois = filterResults.values as List<String>
                notifyDataSetChanged()
            }
        }
    }

}
