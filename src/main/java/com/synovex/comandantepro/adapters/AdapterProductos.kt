/*
 * Backs a product list whose rows show a description and a price, plus either a picture from the
 * public Pictures folder or a colored background, and provides a text filter. The constructor's
 * list stays as the full source, while mPois holds what is currently shown. getCount, getItem and
 * getView all read mPois, so after filtering, positions refer to the filtered list. The filter
 * builds a new list in performFiltering, which runs on a worker thread, then swaps it into mPois
 * in publishResults and triggers a redraw. Display choices depend on the shared flags in
 * GlobalStatic.config.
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

/**
 * items is also passed to the base ArrayAdapter, but the overrides below count and return from
 * mPois instead.
 */
class AdapterProductos(
    private val context: Activity,
    val items: ArrayList<TblProductos>
) : ArrayAdapter<TblProductos>(context, R.layout.layout_producto_list, items) {
    /**
     * The currently visible list. It starts as the same list object as items and is replaced as a
     * whole by the filter; it is never mutated here.
     */
    private var mPois: List<TblProductos> =
        items

    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): TblProductos {
        return mPois[position];
    }

    /**
     * Inflates a new row on every call and does not read the recycled view argument, then fills it
     * from mPois[position]. A shown image hides panelgrid, and the color styling below runs only
     * when no image was shown.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_producto_list, null, true)
        val item = mPois[position]
        val panelgrid = rowView.findViewById(R.id.panelgrid) as RelativeLayout
        val txtDescripcion = rowView.findViewById(R.id.txtDescripcion) as TextView
        val txtPrecio = rowView.findViewById(R.id.txtPrecio) as TextView
        var imgproducto = rowView.findViewById(R.id.imgproducto) as CircleImageView
        var showimage = false
        if(GlobalStatic.config.mostrarImagenes){
            try {
                // When getOutputMediaFile returns null, the !! throws and the empty catch leaves
                // the row without an image, so the color path below runs instead.
                val img = getOutputMediaFile(item)!!
                if (isFileExists(img)) {
                    val fileimg = "file://" + img.path
                    Picasso.get().load(fileimg).into(imgproducto)
                    imgproducto.visibility = View.VISIBLE
                    panelgrid.visibility = View.GONE
                    showimage = true
                }
            }catch (e: Exception){

            }
        }
        if(GlobalStatic.config.mostrarColores){
            if(!showimage){
                if(item.foreWhite == 1){
                    txtDescripcion.setTextColor(ContextCompat.getColor(context, R.color.white));
                    txtPrecio.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else{
                    txtDescripcion.setTextColor(ContextCompat.getColor(context, R.color.black));
                    txtPrecio.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

                // A blank color, or any value containing FFFFFF such as #FFFFFF or #FFFFFFFF,
                // takes the white-background branch; every other value is parsed below.
                if(item.vchColor != "" && item.vchColor.contains("FFFFFF") == false){
                    try {
                        // mutate() gives this row its own drawable state, so recoloring one row
                        // does not change the shared background of other rows inflated from the
                        // same resource.
                        val background = panelgrid.background.mutate() as LayerDrawable
                        val bgShape = background.findDrawableByLayerId(R.id.background) as GradientDrawable;
                        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws
                        // IllegalArgumentException otherwise, for example on red or on FF0000
                        // without the #. The catch then falls back to a white background with
                        // black text.
                        bgShape.setColor(Color.parseColor(item.vchColor));
                        txtDescripcion.setTextColor(Color.parseColor("#000000"));
                        txtPrecio.setTextColor(Color.parseColor("#000000"));
                    }catch (e: Exception){
                        val background = panelgrid.background.mutate() as LayerDrawable
                        val bgShape = background.findDrawableByLayerId(R.id.background) as GradientDrawable;
                        bgShape.setColor(ContextCompat.getColor(context, R.color.white));
                        txtDescripcion.setTextColor(ContextCompat.getColor(context, R.color.black));
                        txtPrecio.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                }else{
                    val background = panelgrid.background.mutate() as LayerDrawable
                    val bgShape = background.findDrawableByLayerId(R.id.background) as GradientDrawable;
                    bgShape.setColor(ContextCompat.getColor(context, R.color.white));
                    txtDescripcion.setTextColor(ContextCompat.getColor(context, R.color.black));
                    txtPrecio.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
            }
        }

        txtDescripcion.setText(item.vchDescripcion)
        // Only the exact string "0" is cleared here; a value such as "0.00" goes to the else
        // branch.
        if(item.monPrecio == "0"){
            txtPrecio.text = ""
        }else{
            if(txtPrecio.text != ""){
                txtPrecio.text = "$ " + item.monPrecio
            }else{
                txtPrecio.text = ""
            }
        }

        return rowView
    }
    /**
     * Maps a product to <public Pictures>/<idFirebase>.jpg, so idFirebase abc gives
     * Pictures/abc.jpg. It returns null for an empty id, so such products never show an image. The
     * file may not exist, so callers check it with isFileExists.
     */
    private fun getOutputMediaFile(item: TblProductos): File? {
        if(item.idFirebase == ""){
            return null
        }
        if (Environment.getExternalStorageState() == null) {
            return null
        }

        // External sdcard location
        val imagesDir = Environment
            .getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
        return File(imagesDir, "${item.idFirebase}.jpg")
    }
    fun isFileExists(file: File): Boolean{
        var exists = false
        try{
            // A directory with the expected name counts as missing, and exceptions from these
            // checks, such as SecurityException, also yield false.
            exists = file.exists() && !file.isDirectory
        }catch (e: Exception){

        }
        return exists
    }
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                // The unchecked cast holds because performFiltering always stores a
                // List<TblProductos>, either a filter result or items itself.
                mPois = filterResults.values as List<TblProductos>
                notifyDataSetChanged()
            }

            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Lowercased once here; each word is trimmed and lowercased again inside the
                // comparisons.
                val queryString = charSequence?.toString()?.lowercase()!!
                // Splits on single spaces, so pollo asado gives two words. Consecutive spaces add
                // empty words, and an empty word is contained in every description, so it never
                // removes a match.
                val palabras = queryString.split(" ")
                val filterResults = FilterResults()
                // A non-empty query keeps each distinct product (duplicates by equals are removed)
                // whose description contains every word, in any order and case. For example, asado
                // pollo matches Pollo Asado Grande.
                if(!queryString.isEmpty()) {
                    // With a single word, the whole trimmed query is matched as one substring, so
                    // a query with only a trailing space still matches.
                    if (palabras.size == 1) {
                        filterResults.values =
                            items.distinct().filter { p ->
                                p.vchDescripcion.trim().lowercase().contains(queryString.trim().lowercase())
                            }
                    }
                    if (palabras.size == 2) {
                        filterResults.values =
                            items.distinct().filter { p ->
                                p.vchDescripcion.trim().lowercase().contains(palabras[0].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[1].trim().lowercase())
                            }
                    }
                    if (palabras.size == 3) {
                        filterResults.values =
                            items.distinct().filter { p ->
                                p.vchDescripcion.trim().lowercase().contains(palabras[0].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[1].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[2].trim().lowercase())
                            }
                    }
                    if (palabras.size == 4) {
                        filterResults.values =
                            items.distinct().filter { p ->
                                p.vchDescripcion.trim().lowercase().contains(palabras[0].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[1].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[2].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[3].trim().lowercase())
                            }
                    }

                    if (palabras.size == 5) {
                        filterResults.values =
                            items.distinct().filter { p ->
                                p.vchDescripcion.trim().lowercase().contains(palabras[0].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[1].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[2].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[3].trim().lowercase()) &&
                                        p.vchDescripcion.trim().lowercase().contains(palabras[4].trim().lowercase())
                            }
                    }

                    // Longer queries: every word must appear in the description
                    if (palabras.size > 5) {
                        filterResults.values =
                            items.distinct().filter { p ->
                                palabras.all { p.vchDescripcion.trim().lowercase().contains(it.trim().lowercase()) }
                            }
                    }
                }else{
                    // An empty query restores the full list as is, without the distinct pass, so
                    // duplicates reappear.
                    filterResults.values =
                        items
                }
                return filterResults;
            }
        }
    }
}
