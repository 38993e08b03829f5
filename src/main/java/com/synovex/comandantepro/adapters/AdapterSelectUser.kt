/*
 * Backs a user picker whose rows show each user's name and e-mail, with a filter that narrows them
 * by a single search text. The full list stays in items and the shown subset in mPois, which
 * getCount, getItem and getView read. getFilter's publishResults swaps a new subset into mPois and
 * refreshes the list.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z01K_usuarios
import java.util.Locale

class AdapterSelectUser(private val context: Activity, private val items: ArrayList<Z01K_usuarios>) : ArrayAdapter<Z01K_usuarios>(context, R.layout.layout_participantes_select, items) {
    private var mPois: List<Z01K_usuarios> = items


    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): Z01K_usuarios {
        return mPois[position]
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        // Each row is inflated fresh, and both text fields are filled from the user at that
        // position within the filtered list.
        val rowView = inflater.inflate(R.layout.layout_participantes_select, null, true)

        val tvnombre = rowView.findViewById(R.id.tvnombre) as TextView
        val tvcorreo = rowView.findViewById(R.id.tvcorreo) as TextView

        val poi = mPois[position]
        tvnombre.text = poi.nombre
        tvcorreo.text = poi.correo

        return rowView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults) {
                mPois = filterResults.values as List<Z01K_usuarios>
                notifyDataSetChanged()
            }

            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                //--> Filter Immediately
                val query = charSequence?.toString()?.toLowerCase(Locale.ROOT)

                val filterResults = Filter.FilterResults()
                // A missing or empty query shows every user again.
                if (query == null || query.isEmpty()) {
                    filterResults.values = items
                } else {
                    //--> Match by name or e-mail
                    val newFilteredList2 = items.filter{
                        // The whole query, spaces included, is one substring matched
                        // case-insensitively against name or e-mail, so "ana" keeps a user named
                        // Mariana. Locale.ROOT keeps lowercasing the same under every device
                        // locale.
                        it.nombre.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)) || it.correo.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))
                    }

                    filterResults.values = newFilteredList2
                }
                return filterResults
            }
        }
    }

}
