/*
 * Lists TblMedidas rows like a plain measure list, but also marks selected rows. A row whose
 * select flag is true gets a selectMedida panel fill and white text; every other row gets
 * colormesa and blacksilver. items stays the full list, while mPois holds the rows currently
 * shown; getCount, getItem and getView read mPois, and the filter replaces it and calls
 * notifyDataSetChanged. Each query is matched against the full items rather than the last result.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblMedidas
import java.text.DecimalFormat

class AdapterMedidasSelect (private val context:Activity, private val items: ArrayList<TblMedidas>): ArrayAdapter<TblMedidas>(context, R.layout.layout_medidas_select, items) {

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
        var rowView = inflater.inflate(R.layout.layout_medidas_select, null, true)

        var txtDescripcion = rowView.findViewById(R.id.txtDescripcion) as TextView
        var txtPrecio = rowView.findViewById(R.id.txtPrecio) as TextView
        var panel = rowView.findViewById(R.id.panel) as LinearLayout

        val item = mPois[position]

        txtDescripcion.text = item?.medida
        txtPrecio.text= FormatMoney(item?.precio!!)

        // A select of false or null both take the unselected branch, and each branch sets the fill
        // and both text colors.
        if(item.select == true){
            // mutate gives this row's background its own drawable state, so recoloring it does not
            // tint other panels that share the same background. The cast requires the panel
            // background to be a GradientDrawable.
            var bgShape = panel.background.mutate() as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context,R.color.selectMedida))

            txtDescripcion.setTextColor(ContextCompat.getColor(context,
                R.color.white))
            txtPrecio.setTextColor(ContextCompat.getColor(context,
                R.color.white))

        }else{
            var bgShape = panel.background.mutate() as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context,R.color.colormesa))

            txtDescripcion.setTextColor(ContextCompat.getColor(context,
                R.color.blacksilver))

            txtPrecio.setTextColor(ContextCompat.getColor(context,
                R.color.blacksilver))
        }

        return rowView!!

    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults) {
                // Runs on the main thread after the background performFiltering, so mPois is
                // swapped where getView reads it.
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
                        // Case-insensitive substring match: the query "med" keeps a medida of
                        // "Mediana".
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
     * Removes "$", spaces and commas, parses the rest as a Double and formats it with grouping and
     * at most two decimals, so "2,500" becomes "$ 2,500". Any exception, including on empty or
     * non-numeric text, yields an empty string.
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
