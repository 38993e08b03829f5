/*
 * Shows Z60K_catalogos entries with nombre and empresa, highlights those whose select flag is
 * true, and filters them by either field. getView, getCount and getItem all read mPois. The filter
 * replaces mPois after each search of the full items list, then calls notifyDataSetChanged to
 * redraw.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z60K_catalogos

public class AdapterSelectCatalogo(private val context:Activity,
                                   private val items : ArrayList<Z60K_catalogos>) : ArrayAdapter<Z60K_catalogos>(context,R.layout.layout_participantes_select, items) {


    @SuppressLint("ViewHolder", "InflateParams", "NewApi", "SetTextI18n")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val inflater = context.layoutInflater
        // Each call inflates a fresh row, so unselected rows keep the layout's own colors without
        // needing a reset in an else branch.
        val rowView = inflater.inflate(R.layout.layout_participantes_select, null, true)


        val tvnombre = rowView.findViewById<TextView>(R.id.tvnombre)
        val tvcorreo = rowView.findViewById<TextView>(R.id.tvcorreo)

        val panelRow = rowView.findViewById<LinearLayout>(R.id.panelRow)


        val repartidores = mPois[position]

        tvnombre.text = repartidores.nombre
        tvcorreo.text = repartidores.empresa

        // Only an explicit true gives the row a fixed dark background and white text for both
        // labels; any other value leaves the defaults.
        if(repartidores.select == true) {
            panelRow.setBackgroundColor(Color.parseColor("#000078"))
            tvnombre.setTextColor(Color.parseColor("#FFFFFF"))
            tvcorreo.setTextColor(Color.parseColor("#FFFFFF"))
        }

        return rowView

    }

    private var mPois: List<Z60K_catalogos> = items
    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(p0: Int): Z60K_catalogos {
        return mPois[p0]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                mPois = filterResults.values as List<Z60K_catalogos>
                notifyDataSetChanged()
            }

            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase()
                val filterResults = FilterResults()
                // An empty query shows every item
                filterResults.values= if (queryString.isNullOrEmpty()) items else items.filter {
                    item -> item.nombre.lowercase().contains(queryString.lowercase())
                    || item.empresa.lowercase().contains(queryString.lowercase())
                }

                return  filterResults
            }
        }
    }
}
