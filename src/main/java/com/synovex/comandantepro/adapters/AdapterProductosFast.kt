/*
 * Renders the product tiles of an order screen, each as either a local picture or a coloured text
 * tile, and filters them through a pipe-separated query. The constructor list stays whole in
 * items, while mPois holds the last published filter result that getCount, getItem and getView
 * read. Global config flags decide whether pictures and colours are used. Picture files are looked
 * up in the public Pictures directory, named after the product's idFirebase. Each filter run
 * starts from the full list again, so a new query never narrows an earlier result.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.content.Intent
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
import com.synovex.comandantepro.ActIngredientes
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z02K_Productos
import com.synovex.comandantepro.utils.CircleImageView
import com.synovex.comandantepro.utils.ControllerPedido
import com.synovex.comandantepro.utils.GlobalStatic
import com.squareup.picasso.Picasso
import java.io.File
import java.util.Locale

class AdapterProductosFast(private val context: Activity, private val items: ArrayList<Z02K_Productos>) : ArrayAdapter<Z02K_Productos>(context, R.layout.layout_producto_list, items) {

    private var mPois: List<Z02K_Productos> = items

    fun getActivity(): Activity {
        return this.context
    }
    /**
     * Returns the unfiltered backing list, which each filter run searches.
     */
    fun getItems(): ArrayList<Z02K_Productos> {
        return this.items
    }

    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): Z02K_Productos {
        return mPois[position]
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater

        val rowView = inflater.inflate(R.layout.layout_producto_list, null, true)

        // The item comes from mPois, so the position counts within the filtered list, not within
        // items.
        val item = mPois[position]

        val panelgrid = rowView.findViewById<RelativeLayout>(R.id.panelgrid)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtPrecio = rowView.findViewById<TextView>(R.id.txtPrecio)
        val imgproducto = rowView.findViewById<CircleImageView>(R.id.imgproducto)

        var showimage = false

        // If getOutputMediaFile returns null or the file is missing, the catch or the exists check
        // leaves showimage false, and the tile falls back to text and colour.
        if(GlobalStatic.config.mostrarImagenes){
            try {
                val img = getOutputMediaFile(item)
                if(isFileExists(img!!)){
                    val fileimg = "file://" + img.path
                    Picasso.get().load(fileimg).into(imgproducto)
                    imgproducto.visibility = View.VISIBLE
                    // Hiding the text panel makes the picture the only content of the row.
                    panelgrid.visibility = View.GONE

                    showimage = true
                }
            }catch (e: Exception){
            }
        }

        // Colours apply only to rows that show no picture. foreWhite equal to 1 gives white text,
        // and any other value gives black.
        if(GlobalStatic.config.mostrarColores && !showimage){
            if(item.foreWhite == 1){
                txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.white))
                txtPrecio.setTextColor(ContextCompat.getColor(context,R.color.white))
            }else{
                txtDescripcion.setTextColor(ContextCompat.getColor(context,R.color.black))
                txtPrecio.setTextColor(ContextCompat.getColor(context,R.color.black))
            }

            // A colour such as "#FF5722" tints the tile. An empty value, anything containing
            // "FFFFFF", or a string that Color.parseColor rejects gives a white background
            // instead.
            if (!item.vchColor.equals("") && !item.vchColor.contains("FFFFFF")) {
                try {
                    // The panel background must be a LayerDrawable whose R.id.background layer is
                    // a GradientDrawable; only that layer is recoloured.
                    val background = panelgrid.background as LayerDrawable
                    val bgShape = background.findDrawableByLayerId(R.id.background) as GradientDrawable
                    bgShape.setColor(Color.parseColor(item.vchColor))
                }catch(e:Exception){
                    val background = panelgrid.background as LayerDrawable
                    val bgShape = background.findDrawableByLayerId(R.id.background) as GradientDrawable
                    bgShape.setColor(ContextCompat.getColor(context,R.color.white))
                }
            } else {
                val background = panelgrid.background as LayerDrawable
                val bgShape = background.findDrawableByLayerId(R.id.background) as GradientDrawable
                bgShape.setColor(ContextCompat.getColor(context,R.color.white))
            }
        }

        txtDescripcion.text = item.vchDescripcion
        // A price of exactly "0" shows nothing. Other prices get the "$ " prefix only when the
        // price view already holds text from the inflated layout; otherwise the price is left
        // blank.
        if(item.monPrecio == "0"){
            txtPrecio.text = ""
        }else{
            if (!txtPrecio.text.equals("")){
                txtPrecio.text = "$ " + item.monPrecio
            }else{
                txtPrecio.text = ""
            }
        }

        return rowView
    }

    private fun agregarProducto(item: Z02K_Productos){

        val addfast = ControllerPedido.AddItem(item)

        //Si se agrega rapido no continuar con terminos o ingredientes
        if(!addfast) {
            IngredientesTerminos(item)
        }
    }

    private fun IngredientesTerminos(item: Z02K_Productos) {
        var abrirpantalla = false

        //Terminos
        if(item.isObligatorio || item.medidas.size > 0 || item.bitCambioPrecio == 1) {
            abrirpantalla = true
        }

        //Ingredientes
        if(!abrirpantalla) {
            if (GlobalStatic.config.bitAbrirIngredientes) {
                if (item.ingredientesCon.size > 0 || item.ingredientesSin.size > 0) {
                    abrirpantalla = true
                }
            }
        }

        if(abrirpantalla) {
            val intent = Intent(context, ActIngredientes::class.java)
            context.startActivityForResult(intent, 0)
        }
    }

    private fun getOutputMediaFile(item: Z02K_Productos) : File? {
        // Returns null when the product has no idFirebase. Otherwise it builds the expected path
        // "<Pictures>/<idFirebase>.jpg" without checking that the file exists.
        if(item.idFirebase == "") return null
        if (Environment.getExternalStorageState() == null) return null
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val file = File(imagesDir, "${item.idFirebase}" + ".jpg")
        return file
    }

    /**
     * Returns true only for an existing regular file; a directory or any exception thrown by the
     * checks gives false.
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
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val queryString = constraint?.toString()?.lowercase(Locale.getDefault())
                // The number of "|"-separated parts picks the mode. "pizza" matches the type
                // exactly. "pizza|grande" matches type and subtype exactly. "||jam" keeps items
                // whose description contains "jam". "pizza|||ha" keeps items of type pizza whose
                // description starts with "ha". All comparisons ignore case.
                val palabras = queryString!!.split("|")
                val filterResults = FilterResults()

                // An empty query publishes every item. Five or more parts set no values, which
                // publishResults turns into an empty list.
                if (queryString.isEmpty()) {
                    filterResults.values = getItems()
                } else {
                    //Solo Tipo
                    if(palabras.size == 1) {
                        // distinct() drops repeated products according to the model's equals
                        // before matching.
                        filterResults.values = getItems().distinct().filter {
                            it.vchTipo.lowercase() == palabras[0].lowercase()
                        }
                    }
                    //Tipo y Subtipo
                    if(palabras.size == 2) {
                        filterResults.values = getItems().distinct().filter {
                            it.vchTipo.lowercase() == palabras[0].lowercase()
                            && it.vchSubTipo.lowercase() == palabras[1].lowercase()
                        }
                    }
                    //Descripcion Normal
                    if(palabras.size == 3) {
                        filterResults.values = getItems().distinct().filter {
                            it.vchDescripcion.lowercase().contains(palabras[2].lowercase())
                        }
                    }
                    //Tipo y Descripcion
                    if(palabras.size == 4) {
                        filterResults.values = getItems().distinct().filter {
                            it.vchTipo.lowercase() == palabras[0].lowercase()
                            && it.vchDescripcion.startsWith(prefix = palabras[3], ignoreCase = true)
                        }
                    }
                }

                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // A missing or non-list result becomes an empty list, so the adapter then shows no
                // rows.
                mPois = results.values as? List<Z02K_Productos> ?: listOf()
                notifyDataSetChanged()
            }
        }
    }

}
