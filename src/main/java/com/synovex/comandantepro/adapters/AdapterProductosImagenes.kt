/*
 * Shows products as a list of picture rows and narrows them with a text query. Every read by the
 * list (count, item, row) goes through mPois, which starts as the full items list. The filter
 * computes a matching subset off the main thread, and publishResults swaps it into mPois and
 * refreshes the list. Each row's picture is loaded by Picasso from the product's idFirebase value.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.CircleImageView
import com.squareup.picasso.Picasso
import java.util.Locale

class AdapterProductosImagenes(val context: Activity, val items: ArrayList<TblProductos>) : ArrayAdapter<TblProductos>(context, R.layout.layout_producto_list, items) {

    // Products currently shown (the filtered subset of items).
    private var mPois: List<TblProductos> = items

    /**
     * Counting mPois instead of items is what makes the list show only matching products after
     * filtering.
     */
    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(p0: Int): TblProductos {
        return mPois[p0];
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        // A new row is inflated on every call, and the recycled view passed in is not reused.
        val rowView = inflater.inflate(R.layout.layout_image_producto, null, true)

        val item=mPois[position]

        val imgProducto= rowView.findViewById(R.id.imgproducto) as CircleImageView

        val fileimg = item.idFirebase

        // Any exception while starting the load is swallowed, so the row keeps the image from its
        // layout.
        try {
            Picasso.get()
                .load(fileimg)
                .into(imgProducto)
        } catch (e: Exception) { }

        return rowView;
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase(Locale.getDefault())
                val filterResults = FilterResults()
                // A null query is turned into a null queryString, and that case returns the full
                // list just like an empty one.
                filterResults.values = if (queryString==null || queryString.isEmpty())
                    items
                else
                {
                    // Duplicates by equals are dropped first. A product matches if the trimmed,
                    // lowercased query appears anywhere in its description, type or subtype. For
                    // example, "caf" keeps a product described as "Café Americano".
                    var result1= items
                        .distinct()
                        .filter { item1:TblProductos-> item1.vchDescripcion.trim().lowercase(Locale.getDefault()).contains(queryString.trim().lowercase(Locale.getDefault())) ||
                                item1.vchTipo.trim().lowercase(Locale.getDefault()).contains(queryString.trim().lowercase(Locale.getDefault())) ||
                                item1.vchSubTipo.trim().lowercase(Locale.getDefault()).contains(queryString.trim().lowercase(Locale.getDefault()))     }
                    result1
                }
                return filterResults
            }

            /**
             * Notify about filtered list to ListView to display updated list
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // Replacing mPois changes what getCount, getItem and getView return, and values is
                // always the list set in performFiltering.
                mPois = filterResults.values as List<TblProductos>
                notifyDataSetChanged()  // notify listview of adapter to update the list in listview
            }
        }
    }

}
