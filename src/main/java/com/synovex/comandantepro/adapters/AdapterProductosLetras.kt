/*
 * Shows products as grid cells that display either a locally stored picture or a coloured tile
 * with description and price, and narrows them with a per-character filter. getView chooses the
 * cell's look from two GlobalStatic.config flags. mostrarImagenes looks for a jpg named after
 * idFirebase in the public Pictures directory, and mostrarColores tints the cell background from
 * vchColor. Every read goes through mPois, which publishResults replaces with the filter's result
 * before notifying the list.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.CircleImageView
import com.synovex.comandantepro.utils.GlobalStatic
import com.squareup.picasso.Picasso
import java.io.File

class AdapterProductosLetras(val context: Activity, val items: ArrayList<TblProductos>) : ArrayAdapter<TblProductos>(context, R.layout.layout_producto_list, items) {

    // Products currently shown (the filtered subset of items).
    private var mPois: List<TblProductos> = items

    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(p0: Int): TblProductos {
        return mPois[p0];
    }

    /**
     * Each call inflates a fresh cell. The image step runs first because its showimage result
     * decides whether the text step at the end runs at all.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_producto_list, null, true)

        val item=mPois[position]

        val panelgrid= rowView.findViewById(R.id.panelgrid) as RelativeLayout
        val txtDescripcion= rowView.findViewById(R.id.txtDescripcion) as TextView
        val txtPrecio= rowView.findViewById(R.id.txtPrecio) as TextView
        val imgProducto= rowView.findViewById(R.id.imgproducto) as CircleImageView

        var showimage = false

        if (GlobalStatic.config.mostrarImagenes) {
            try {
                // The !! turns a null result, such as a product with an empty idFirebase, into an
                // exception that the catch below absorbs, so the cell falls back to text.
                val img = getOutputMediaFile(item)!!
                if (isFileExists(img)) {

                    // Picasso needs a file URI for a local path, so an id "p17" loads from a path
                    // ending in /Pictures/p17.jpg.
                    val fileimg = "file://" + img.path.toString()

                    Picasso.get()
                        .load(fileimg)
                        .into(imgProducto)
                    imgProducto.visibility = View.VISIBLE
                    // Hiding the colour panel and setting showimage stops the description and
                    // price from being written below.
                    panelgrid.visibility = View.GONE
                    showimage = true
                }
            } catch (e: Exception) {
            }
        }

        if (GlobalStatic.config.mostrarColores) {

            // An empty colour, or any value containing "FFFFFF" such as "#FFFFFF" or "#FFFFFFFF",
            // goes to the white branch.
            if (item.vchColor!="" && !item.vchColor.contains("FFFFFF"))
            {
                try {
                    // mutate() gives this cell its own drawable state, so tinting one cell does
                    // not recolour others that share the same background resource.
                    val gradient = panelgrid.background.mutate() as LayerDrawable
                    val gradientChild =
                        gradient.findDrawableByLayerId(R.id.background) as GradientDrawable
                    // parseColor throws for strings it cannot read, such as "rojo", and the catch
                    // then paints the tile white.
                    gradientChild.setColor(Color.parseColor(item.vchColor.toString()))
                }
                catch (e:Exception)
                {
                    val gradient = panelgrid.background.mutate() as LayerDrawable
                    val gradientChild =
                        gradient.findDrawableByLayerId(R.id.background) as GradientDrawable
                    gradientChild.setColor(ContextCompat.getColor(context, R.color.white))
                }
            } else {
                val gradient = panelgrid.background.mutate() as LayerDrawable
                val gradientChild =
                    gradient.findDrawableByLayerId(R.id.background) as GradientDrawable
                gradientChild.setColor(ContextCompat.getColor(context, R.color.white))
            }
        }

        if (!showimage) {

            txtDescripcion.text=item.vchDescripcion
            // A price of exactly "0" is left blank, and any other price depends on the field's
            // current text below.
            if (item.monPrecio == "0") {
                txtPrecio.text = ""
            }
            else
            {
                if (txtPrecio.text != "") {
                    txtPrecio.text = "$ " + item.monPrecio
                } else {
                    txtPrecio.text = ""
                }
            }


            // A foreWhite of 1 gives white text, and any other value gives black, for both the
            // description and the price.
            if (item.foreWhite==1)
            {
                txtDescripcion.setTextColor(ContextCompat.getColor(context, R.color.white))
                txtPrecio.setTextColor(ContextCompat.getColor(context, R.color.white))
            } else {
                txtDescripcion.setTextColor(ContextCompat.getColor(context, R.color.black))
                txtPrecio.setTextColor(ContextCompat.getColor(context, R.color.black))
            }

        }

        return rowView;
    }

    private fun getOutputMediaFile(item:TblProductos): File? {  // locally stored image of the product, if it has an id
        if (item.idFirebase=="") { return null }

        if (Environment.getExternalStorageState() == null) {
            return null
        }

        // The files sit directly in the shared Pictures directory, named idFirebase plus ".jpg".
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        val mediaFile = File(dir, item.idFirebase + ".jpg")

        return mediaFile
    }

    /**
     * Any exception during the check counts as a missing file, so callers only need the boolean.
     */
    fun isFileExists(file: File): Boolean {
        return try {
            file.exists() && !file.isDirectory
        } catch (e: Exception) {
            false
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {

                val queryString = charSequence?.toString()?.lowercase()

                // palabras gets one entry per character, so the query "ab " gives "a", "b" and "
                // ".
                var palabras = ArrayList<String>()

                // one entry per typed character
                for (linea in queryString!!) {
                    palabras.add(linea.toString())
                }

                val filterResults = FilterResults()
                // An empty query restores the full list.
                if (queryString.isEmpty())
                    filterResults.values = items
                else {

                    // With one character, the description must start with it, so "c" keeps "café"
                    // and "coca". A lone space trims to an empty string, which every description
                    // starts with, so all products stay.
                    if (palabras.size == 1) {
                        val result1 = items
                            .distinct()
                            .filter { item1: TblProductos ->
                                item1.vchDescripcion.trim().lowercase()
                                    .startsWith(queryString.trim())
                            }
                        filterResults.values = result1
                    }

                    // With two characters, a description is kept if it starts with either one. For
                    // example, "ca" keeps descriptions beginning with "c" and also those beginning
                    // with "a", not only those beginning with "ca".
                    if (palabras.size == 2) {
                        val result2 = items
                            .distinct()
                            .filter { item1: TblProductos ->
                                (item1.vchDescripcion.trim().lowercase()
                                    .startsWith(palabras[0])) ||
                                        (item1.vchDescripcion.trim().lowercase()
                                            .startsWith(palabras[1]))
                            }
                        filterResults.values = result2
                    }



                    // Three characters work the same way, keeping descriptions that start with any
                    // of the three.
                    if (palabras.size == 3) {
                        val result2 = items
                            .distinct()
                            .filter { item1: TblProductos ->
                                (item1.vchDescripcion.trim().lowercase()
                                    .startsWith(palabras[0])) ||
                                        (item1.vchDescripcion.trim().lowercase()
                                            .startsWith(palabras[1])) ||
                                        (item1.vchDescripcion.trim().lowercase()
                                            .startsWith(palabras[2]))
                            }
                        filterResults.values = result2
                    }

                    // Four or more characters keep a description starting with any one of them.
                    if (palabras.size > 3) {
                        val result4 = items
                            .distinct()
                            .filter { item1: TblProductos ->
                                palabras.any { letra ->
                                    item1.vchDescripcion.trim().lowercase().startsWith(letra)
                                }
                            }
                        filterResults.values = result4
                    }


                }

                // Exactly one of the size branches sets values for a non-empty query, so the
                // result always holds a list.
                return filterResults
            }

            /**
             * Notify about filtered list to ListView to display updated list
             */
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // Swapping mPois makes getCount, getItem and getView read the filtered list on the
                // next redraw.
                mPois = filterResults.values as List<TblProductos>
                notifyDataSetChanged()  // notify listview of adapter to update the list in listview
            }
        }
    }

}
