/*
 * Lists TblMedidas rows, each with its medida and a price formatted as money, and filters them by
 * a text query. items stays the full list, while mPois holds what is currently shown. getCount,
 * getItem and getView read mPois, and the filter replaces it and calls notifyDataSetChanged so the
 * list redraws. Each query is matched against the full items, not against the previous result.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblMedidas
import java.text.DecimalFormat

class AdapterMedidas (private val context:Activity, private val items: ArrayList<TblMedidas>): ArrayAdapter<TblMedidas>(context, R.layout.layout_medidas_list, items) {

    private var mPois: List<TblMedidas>
    var pl_opcion_anterior: LinearLayout? = null
    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): TblMedidas? {
        return mPois[position]
    }

    init {

        mPois= items

    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        var inflater = context.layoutInflater
        var rowView = inflater.inflate(R.layout.layout_medidas_list, null, true)

        var txtDescripcion = rowView.findViewById(R.id.txtDescripcion) as TextView
        var txtPrecio = rowView.findViewById(R.id.txtPrecio) as TextView

        val item = mPois[position]


        txtDescripcion.text = item?.medida
        // precio must be non-null here; a value that FormatMoney cannot parse shows as empty text.
        txtPrecio.text= FormatMoney(item?.precio!!)

        return rowView!!

    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults) {
                // Android delivers this on the main thread after performFiltering finishes in the
                // background, so mPois is swapped where the views read it.
                mPois = filterResults.values as List<TblMedidas>
                notifyDataSetChanged()
            }

            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                var queryString=charSequence?.toString()?.lowercase()

                val filterResults = Filter.FilterResults()

                // An empty query shows the full list
                filterResults.values = when {
                    queryString==null || queryString.isEmpty() -> {
                        items
                    }
                    else -> {
                        // This is a case-insensitive substring match: the query "gra" keeps a
                        // medida of "Grande".
                        items.filter {
                            it.medida.lowercase().contains(queryString.lowercase())
                        }
                    }
                }
                return filterResults
            }
        }
    }

    /**
     * Strips "$", spaces and commas, parses the rest as a Double and reformats it with grouping
     * and at most two decimals, so "1,234.567" becomes "$ 1,234.57" with the default locale's
     * separators; any parse failure returns an empty string.
     */
    private fun FormatMoney(valor: String): String {
        var Valor = ""
        try {
            Valor = valor.replace("$", "").replace(" ", "").replace(",", "")

            var formatter = DecimalFormat("$ ###,###.##")
            var precio = formatter.format(Valor.toDouble())
            return precio.toString()

        } catch (_er: java.lang.Exception) {
        }
        return ""
    }

}
