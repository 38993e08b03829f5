/*
 * Lists TblPrecios entries, each as a description line and a formatted price, with a Filter that
 * narrows the list by price text. The full list stays in items, while mPois holds the entries
 * currently shown. getCount, getItem and getView all read mPois, and publishResults swaps it and
 * notifies the list. Each description joins the measure, the platform, the active weekdays and any
 * ingredient prices.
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
import com.synovex.comandantepro.model.TblPrecios
import java.text.DecimalFormat
import java.util.Locale

class AdapterPreciosCloud(private val activity: Activity, private val items: ArrayList<TblPrecios>): ArrayAdapter<TblPrecios>(activity,R.layout.layout_productos_ingredientes, items ) {

    /**
     * Starts as the full list and is replaced by every filter result; filtering always searches
     * items, so a new query is not narrowed by the previous one.
     */
    private var mPois: List<TblPrecios>? = items
    var pl_opcion_anterior: LinearLayout? = null

    override fun getCount(): Int {
        return mPois!!.size
    }

    override fun getItem(position: Int): TblPrecios? {
        return mPois!![position]
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = activity.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_productos_ingredientes, null, true)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtPrecio = rowView.findViewById<TextView>(R.id.txtPrecio)

        val item = mPois!![position]
        var descripcion = ""
        var ingredientes = ""
        var plataforma = ""
        var medida = ""

        try {
            if (item.vchPlataforma != "") {
                plataforma = item.vchPlataforma
            }
            if (item.vchMedida != "") {
                medida = item.vchMedida + " "
            }
            // The weekday flags are summed, so the colon after the platform appears only when a
            // platform is set and at least one day is active: platform "App" with Lunes set gives
            // "App: Lunes".
            if (item.bitLunes + item.bitMartes + item.bitMiercoles + item.bitJueves + item.bitViernes + item.bitSabado + item.bitDomingo > 0 && item.vchPlataforma != "") {
                plataforma += ": "
            }

            // Each call receives the text built so far, so a comma goes before a day only when an
            // earlier day was added: Lunes and Viernes set gives "Lunes, Viernes".
            descripcion += diaString(mPois!![position].bitLunes, "Lunes", descripcion)
            descripcion += diaString(mPois!![position].bitMartes, "Martes", descripcion)
            descripcion += diaString(mPois!![position].bitMiercoles, "Miercoles", descripcion)
            descripcion += diaString(mPois!![position].bitJueves, "Jueves", descripcion)
            descripcion += diaString(mPois!![position].bitViernes, "Viernes", descripcion)
            descripcion += diaString(mPois!![position].bitSabado, "Sabado", descripcion)
            descripcion += diaString(mPois!![position].bitDomingo, "Domingo", descripcion)

            // Ingredient prices go on their own line, and are skipped when the text is empty or
            // exactly "[]".
            if (mPois!![position].preciosIngredientes != "" && mPois!![position].preciosIngredientes != "[]")
                ingredientes = "\n" + mPois!![position].preciosIngredientes


            // If any step above throws, the catch leaves this row with its layout texts unset.
            txtDescripcion.text = (medida + plataforma + descripcion
                    + ingredientes)
            txtPrecio.text = FormatMoney(mPois!![position].monPrecioLista)
        } catch (ex: Exception) {

        }

        return rowView
    }

    /**
     * Returns dia only when valor is exactly 1, prefixed by ", " when valorTotal already has text;
     * any other valor returns an empty string.
     */
    fun diaString(valor: Int, dia: String, valorTotal: String): String {
        var descripcion = ""
        if (valor == 1) {
            if (valorTotal != "") {
                descripcion += ", "
            }
            descripcion += dia
        }
        return descripcion
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()
                // A null or empty query restores the full items list; otherwise an entry matches
                // when its monPrecioLista contains the query, ignoring case, so "25" matches
                // "125.00".
                filterResults.values = if (queryString == null || queryString.isEmpty()) items else items.filter {
                    return@filter  it.monPrecioLista.lowercase(Locale.ROOT).contains(queryString.lowercase(Locale.ROOT))
                }
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // Filter delivers results on the UI thread, and swapping mPois before
                // notifyDataSetChanged keeps getCount consistent with the rows shown.
                mPois = filterResults.values as List<TblPrecios>
                notifyDataSetChanged()
            }
        }
    }

    private fun FormatMoney(valor: String): String {
        try {
            // Removes dollar signs, spaces and commas before parsing, so "$1,250.5" becomes 1250.5
            // and prints as "$ 1,250.5" under comma grouping; text that cannot be parsed returns
            // an empty string.
            val valorLimpio = valor.replace("$", "").replace(" ", "").replace(",", "")

            val moneyFormat = DecimalFormat("$ ###,###.##")
            return moneyFormat.format(valorLimpio.toDouble())
        } catch (ex: Exception) {
            return ""
        }
    }

}
