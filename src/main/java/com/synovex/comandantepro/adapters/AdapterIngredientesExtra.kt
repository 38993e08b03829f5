/*
 * Shows ingredients as non-checkable rows and supports text filtering over their descriptions. The
 * constructor list stays the full source, while mPois holds the rows currently shown. getCount,
 * getItem and getView all read mPois, so after filtering, positions refer to the filtered list
 * rather than to items. The filter builds a new list, and publishResults swaps it in and refreshes
 * the view.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblIngredientes
import java.util.Locale

class AdapterIngredientesExtra(
    private val context: Activity,
    private val items: ArrayList<TblIngredientes>
) : ArrayAdapter<TblIngredientes>(context, R.layout.listview_ingredientes_extra,items) {
    /**
     * Starts as the full list and is replaced only in publishResults.
     */
    private var mPois: List<TblIngredientes> = items

    override fun getItem(position: Int): TblIngredientes {
        return mPois[position]
    }

    override fun getCount(): Int {
        return mPois.size
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.listview_ingredientes_extra, null, true)

        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtExtra = rowView.findViewById<TextView>(R.id.txtExtra)
        val areaIngrediente = rowView.findViewById<RelativeLayout>(R.id.areaIngrediente)

        val item = mPois[position]

        txtDescripcion.text = item.vchDescripcion

        val bgShape = areaIngrediente.background.mutate() as GradientDrawable

        // Colour priority: a selected item uses the selection colours even if it is also
        // obligatorio. An obligatorio item that is not selected gets the colorNoSelect background.
        // All other items get the default colours.
        if (item.seleccionado) {
            bgShape.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.selectMedida
                )
            )
            txtDescripcion.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
        else if (item.obligatorio) {
            bgShape.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorNoSelect
                )
            )
            txtDescripcion.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blacksilver
                )
            )
        }
        else{
            bgShape.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.colormesa
                )
            )
            txtDescripcion.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blacksilver
                )
            )
        }

        // A non-empty extra name shows as "DE " plus the name, for example "DE queso". An empty
        // name leaves the label blank.
        if(item.vchIngredienteExtra != ""){
            txtExtra.text = ("DE ${item.vchIngredienteExtra}")
        }
        else
            txtExtra.text = ("")

        return rowView
    }

    /**
     * Any non-zero number keeps its original text after "$ ", so "12.5" gives "$ 12.5". Zero or
     * unparseable input gives "$ 0.00".
     */
    private fun precioextra(precio: String) : String{
        return try{
            val prec = precio.toFloat()
            if(prec != 0.0f)
                "$ $precio"
            else
                "$ 0.00"
        } catch (ex : Exception){
            "$ 0.00"
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                mPois = filterResults.values as List<TblIngredientes>
                notifyDataSetChanged()
            }

            /**
             * Under the Android Filter contract, this runs off the UI thread and publishResults
             * runs on it. A null or empty query returns the whole list. Otherwise it does a
             * case-insensitive substring match on vchDescripcion, so "QUE" keeps both "Queso" and
             * "Requesón".
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase(Locale.ROOT)

                val filterResults = FilterResults()
                filterResults.values = if (queryString.isNullOrEmpty())
                    items
                else
                    items.filter {
                        it.vchDescripcion.lowercase(Locale.ROOT).contains(
                            queryString.lowercase(
                                Locale.ROOT
                            )
                        ) }
                return filterResults
            }
        }
    }
}
