/*
 * Shows a list of TblBusqueda words as tappable rows and narrows them with a text filter. The full
 * list passed in stays as items. The filter always searches items and hands back a new list of
 * TblBusqueda built only from distinct vchPalabra values, which becomes mPois. getCount, getItem
 * and getView read mPois, so the rows shown are whatever the last filter published. Rows whose
 * word starts with the first search term are listed first and marked select, and getView colours
 * them differently from the rest.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblBusqueda
import java.util.Locale

/**
 * Passes items to ArrayAdapter as well, but every override here reads mPois, so the superclass
 * copy is not what decides the rows.
 */
class AdapterPalabras(
    val context: Activity,
    val items: ArrayList<TblBusqueda>
) : ArrayAdapter<TblBusqueda>(context, R.layout.layout_palabra, items) {

    val context_2 : Activity
    get() = context

    /**
     * Starts as items and is replaced as a whole by each filter result, never changed in place.
     */
    private var mPois: List<TblBusqueda> = items

    /**
     * Counts mPois rather than the superclass list, so the row count follows the last published
     * filter.
     */
    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): TblBusqueda {
        return mPois[position]
    }
    /**
     * The recycled view argument is not used, so each call inflates a fresh row from
     * layout_palabra.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val layoutInflater = context.layoutInflater
        val rowView = layoutInflater.inflate(R.layout.layout_palabra, null, true)
        val tvPalabraro = rowView.findViewById(R.id.tvPalabra) as TextView
        val pnllineaRow = rowView.findViewById(R.id.pnlRow) as RelativeLayout
        val item = mPois[position];

        tvPalabraro.text = item.vchPalabra

        // There are three looks: selected and secundario true gives palabrasecundaria with black
        // text, selected otherwise gives comandante with white text, and not selected gives
        // producto with black text.
        if(item.select) {
            if(item.secundario == true) { //palabra secundaria
                // mutate() gives this row its own copy of the background drawable, so setting the
                // colour here does not recolour other rows that share the same background
                // resource.
                val drawable = pnllineaRow.background.mutate() as LayerDrawable
                val gradientDrawable =
                    drawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                gradientDrawable.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.palabrasecundaria
                    )
                )

                tvPalabraro.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }
            else {
                val drawable = pnllineaRow.background.mutate() as LayerDrawable
                val gradientDrawable =
                    drawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                gradientDrawable.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.comandante
                    )
                )

                tvPalabraro.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }
        }
        else {
            val drawable = pnllineaRow.background.mutate() as LayerDrawable
            val gradientDrawable =
                drawable.findDrawableByLayerId(R.id.background) as GradientDrawable
            gradientDrawable.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.producto
                )
            )

            tvPalabraro.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
        }

        return rowView
    }

    /**
     * Returns a new Filter on each call; filtering runs off the main thread and publishResults
     * runs on it.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {

                    // Swapping the list and then notifying makes the list view call getCount and
                    // getView again against the new mPois.
                    mPois = filterResults.values as List<TblBusqueda>
                    notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
                // A null constraint is not accepted, because the !! throws. Otherwise the text is
                // lowercased and trimmed, so "Pollo Asado " becomes "pollo asado".
                val constraint = constraint?.toString()?.lowercase(Locale.getDefault())?.trim()!!

                // The split is on single spaces, so two spaces in a row produce an empty term.
                // That empty term adds to the count and matches every product.
                val palabras: List<String> = constraint.split(" ")

                val palabra = palabras[0]

                val results = FilterResults()
                val orders_aux = ArrayList<TblBusqueda>()

                // With no text, contains("") is true for every item, so all distinct words come
                // back in order and none is marked select.
                if(constraint.isNullOrEmpty()) {

                    items
                      .filter {it.vchPalabra.trim().lowercase(Locale.getDefault()).contains("")
                      }
                      .sortedBy { it.intCantidad }
                      .groupBy { it.vchPalabra }
                      .mapValues {



                          // groupBy keeps the order in which keys first appear after the sort, so
                          // each word is added once. Words are ordered by their smallest
                          // intCantidad, ascending. mapValues is used only for this add.
                          orders_aux.add(TblBusqueda(it.key))
                      }
                    results.values = orders_aux
                }
                else {
                // With one term, an item is kept if its word contains the term or its product
                // contains the whole constraint. Both checks use the same text here.
                if(palabras.count() == 1) {
                    items
                        .filter {
                            it.vchPalabra.trim().lowercase(Locale.getDefault()).contains(palabra.trim()) || it.vchProducto.trim().lowercase(Locale.getDefault()).contains(constraint.trim())
                        }
                        .sortedBy { it.intCantidad }
                        .groupBy { it.vchPalabra }
                        .mapValues {
                            orders_aux.add(TblBusqueda(it.key))
                        }
                    }
                if(palabras.count() == 2) {
                    // Because && binds tighter than ||, this reads as word contains first term OR
                    // product contains both terms. For "pollo asado", a product "arroz con pollo"
                    // without the word "pollo" fails.
                    items
                        .filter { it.vchPalabra.trim().lowercase(Locale.getDefault()).contains(palabra.trim()) || it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[0].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[1].trim()) }
                        .sortedBy { it.intCantidad }
                        .groupBy { it.vchPalabra }
                        .mapValues {
                            orders_aux.add(TblBusqueda(it.key))
                        }
                }

                if(palabras.count() == 3) {
                    items
                        .filter { it.vchPalabra.trim().lowercase(Locale.getDefault()).contains(palabra.trim()) || it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[0].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[1].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[2].trim()) }
                        .sortedBy { it.intCantidad }
                        .groupBy { it.vchPalabra }
                        .mapValues {
                            orders_aux.add(TblBusqueda(it.key))
                        }
                }
                if(palabras.count() == 4) {
                    items
                        .filter { it.vchPalabra.trim().lowercase(Locale.getDefault()).contains(palabra.trim()) || it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[0].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[1].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[2].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[3].trim()) }
                        .sortedBy { it.intCantidad }
                        .groupBy { it.vchPalabra }
                        .mapValues {
                            orders_aux.add(TblBusqueda(it.key))
                        }
                }

                // The term count is handled only for values 1 through 5. Six or more terms match
                // nothing and give an empty list.
                if(palabras.count() == 5) {
                    items
                        .filter { it.vchPalabra.trim().lowercase(Locale.getDefault()).contains(palabra.trim()) || it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[0].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[1].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[2].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[3].trim()) && it.vchProducto.trim().lowercase(Locale.getDefault()).contains(palabras[4].trim()) }
                        .sortedBy { it.intCantidad }
                        .groupBy { it.vchPalabra }
                        .mapValues {
                            orders_aux.add(TblBusqueda(it.key))
                        }
                }

                // Words starting with the first search term go first, marked as selected
                val listexacto = ArrayList<TblBusqueda>();
                for (p in orders_aux) {
                    // The match ignores case and compares against the lowercased first term. In
                    // this branch, matching words are marked select.
                    val out: Boolean = p.vchPalabra.startsWith(palabra, true)
                    if (out == true) {
                        p.select = true
                        listexacto.add(p)
                    }
                }

                // This second pass keeps the relative order of the non-matching words and leaves
                // their select value as built.
                for (p in orders_aux) {
                    val out: Boolean = p.vchPalabra.startsWith(palabra, true)
                    if (out == false) {
                        listexacto.add(p)
                    }
                }

                // In the non-empty branch, this reordered list replaces orders_aux as the result.
                results.values = listexacto

                }


                return results
            }

        }
    }
}
