/*
 * Shows product rows and filters them by text typed by the user. The full list passed in stays in
 * items, and mPois holds whatever the last filter published. getCount, getItem and getView all
 * read mPois, so positions always refer to the filtered view. The Filter rebuilds mPois from items
 * on each query and then notifies the list to redraw.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblProductos
import java.text.DecimalFormat
import java.util.Locale

class AdapterProductosCloud(private val context: Activity, private val items: ArrayList<TblProductos>) : ArrayAdapter<TblProductos>(context, R.layout.layout_productos, items) {

    /**
     * Starts as the same list as items; publishResults later replaces it with the filtered result.
     */
    private var mPois: List<TblProductos> = items

    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): TblProductos? {
        return mPois[position]
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater

        // A new row is inflated on every call, and the recycled view argument is not used.
        val rowView = inflater.inflate(R.layout.layout_productos, null, true)

        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtPrecio = rowView.findViewById<TextView>(R.id.txtPrecio)
        val txtTipo = rowView.findViewById<TextView>(R.id.txtTipo)

        // Fields are filled in order, so if FormatMoney throws on a price that is not numeric, the
        // description stays set and the price and type stay as the layout left them.
        try {
            txtDescripcion.text = mPois[position].vchDescripcion
            txtPrecio.text = FormatMoney(mPois[position].monPrecio)
            // An empty subtype shows only the type, as in "Bebidas". Otherwise both are shown, as
            // in "Bebidas / Frías".
            if(mPois[position].vchSubTipo == "") {
                txtTipo.text = mPois[position].vchTipo
            } else {
                txtTipo.text = mPois[position].vchTipo + " / " + mPois[position].vchSubTipo
            }
        } catch (e: Exception) {
        }

        return rowView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val queryString = constraint?.toString()?.lowercase()
                val filterResults = FilterResults()

                // A null or empty query publishes the whole list. Otherwise a product matches if
                // the query appears anywhere in its description, type or subtype, ignoring case.
                filterResults.values = if (queryString == null || queryString.isEmpty()) {
                    items
                } else {
                    items.filter { (it.vchDescripcion.lowercase().contains(queryString)
                            ||
                            it.vchTipo.lowercase(Locale.ROOT).contains(queryString)) ||
                            it.vchSubTipo.lowercase(Locale.ROOT).contains(queryString)
                    }
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                mPois = results.values as List<TblProductos>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Strips "$", spaces and commas before parsing, so "$ 1,234.50" becomes 1234.5 and is printed
     * as "$ 1,234.5", with up to two decimals and thousands grouping.
     */
    private fun FormatMoney(valor: String): String {
        var strPrecio = valor
        strPrecio = strPrecio.replace("$", "")
        strPrecio = strPrecio.replace(" ", "")
        strPrecio = strPrecio.replace(",", "")

        val moneyFormat = DecimalFormat("$ ###,###.##")

        return moneyFormat.format(strPrecio.toDouble())
    }
}
