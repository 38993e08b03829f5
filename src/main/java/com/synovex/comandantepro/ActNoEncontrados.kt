/*
 * Links voice phrases that were not recognised to products, one at a time, from the queue
 * GlobalStatic.noEncontrados, whose head (index 0) is always the phrase on screen. The user
 * filters the product list, taps a product and saves; the phrase is then added to that product's
 * JSON word list, stored locally and remotely, and the queue advances. The delete button drops the
 * head phrase without linking it. When the queue empties or the user leaves, GuardarLista uploads
 * the whole product list to Firestore, but only if the guardarLista flag shows that something
 * changed. The queue must hold at least one entry when the screen opens.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterSelectProducto
import com.synovex.comandantepro.databinding.ActivityActNoEncontradosBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.ProductoVoice
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.CommandVoice
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ActNoEncontrados : AppCompatActivity() {

    private val mDatabase = FirebaseFirestore.getInstance( )
    private lateinit var binding: ActivityActNoEncontradosBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * The product chosen in the list; its select flag drives the adapter's highlight, so it is
     * cleared through Deseleccionar rather than just set to null.
     */
    var productoSeleccionado: TblProductos?=null
    var guardarLista :Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is locked before super.onCreate, and only on devices not flagged as
        // tablets.
        if(!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActNoEncontradosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity=this
        title = "Relacionar palabra al producto"
        val productovoice = GlobalStatic.noEncontrados[0] as ProductoVoice
        binding.txtProducto.setText(productovoice.vchDescripcion)

        // poner la flecha para atras de la ventana
        val actionbar: ActionBar? = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.setElevation(0F)
        }

        binding.etBuscar.requestFocus()
        //llenando la lista de productos
        val productos: ArrayList<TblProductos>? = TblProductos.ListaAllProductos(context, "vchDescripcion")
        val adapterLista = AdapterSelectProducto(activity, productos!!)
        binding.lvProductos.adapter = adapterLista

        binding.etBuscar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapterLista?.filter?.filter(s.toString())
            }
        })

        binding.borrar.setOnClickListener {
            binding.etBuscar.setText("")
            Deseleccionar()
        }
        binding.atras.setOnClickListener {
            // Removes the last word of the search text. For "coca cola light" the loop over 0..1
            // rebuilds "coca cola". For a single word the range 0..-1 is empty, so the text
            // becomes blank and the filter is reset.
            if(binding.etBuscar.text.toString().trim() == "") return@setOnClickListener
            var pal = binding.etBuscar.text.toString().trim().split(" ")
            var palt = ""
            for (p in 0..pal.size-2) {
                if (palt != "") {
                    palt = palt + " "
                }
                palt = palt + pal[p]
            }
            // setText fires the TextWatcher, so the list is filtered again with the shortened
            // text.
            binding.etBuscar.setText(palt)
            if(palt!="") {
                binding.etBuscar.setText(palt)
                binding.etBuscar.setSelection(binding.etBuscar.text.length)
                Deseleccionar()
            }else {
                adapterLista?.filter?.filter("")
                Deseleccionar()
            }
        }
        binding.fabDelete.setOnClickListener{
            // Discards the current phrase without linking it. Emptying the queue this way still
            // runs GuardarLista, which uploads only if an earlier save set the flag.
            GlobalStatic.noEncontrados.removeAt(0)
            if(GlobalStatic.noEncontrados.size == 0) {
                GuardarLista()
                finish()
            }else {
                val productovoice = GlobalStatic.noEncontrados[0] as ProductoVoice
                binding.txtProducto.setText(productovoice.vchDescripcion)
                binding.etBuscar.setText("")
                Deseleccionar()
            }
        }

        // Deseleccionar runs first so the earlier item loses its highlight before the new one is
        // marked and the list is redrawn.
        binding.lvProductos.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                val item: TblProductos = adapterView.getItemAtPosition(i) as TblProductos
                Deseleccionar()
                productoSeleccionado = item
                item.select = true
                adapterLista.notifyDataSetChanged()
        }

        binding.fabGuardar.setOnClickListener{
            if (productoSeleccionado == null) {
                Toast.makeText(context, "Debe de seleccionar un producto", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // A product with a blank idFirebase is refused with the same message as no selection,
            // because the voice link needs that id.
            if( productoSeleccionado!!.idFirebase == "") {
                Toast.makeText(context, "Debe de seleccionar un producto", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val productovoice = GlobalStatic.noEncontrados[0] as ProductoVoice
            // Only when CommandVoice.agregarProductoVoz reports success is the phrase also added
            // to the product's own word list and the queue advanced. On failure the phrase stays
            // on screen.
            if( CommandVoice.agregarProductoVoz(context, productovoice, productoSeleccionado!!.idFirebase ) ) {
                var gson = Gson()
                val arrayTutorialType1: Type = object : TypeToken<ArrayList<String>>() {}.type
                var palabrasVoz: ArrayList<String> = ArrayList<String>()
                // vchDefault holds a JSON array of strings. If it does not parse, the list stays
                // empty and ends up holding only the new phrase. For example, ["refresco"] plus
                // "coca" becomes ["refresco","coca"].
                try {
                    palabrasVoz = gson.fromJson(productoSeleccionado!!.vchDefault, arrayTutorialType1)
                }catch(e:Exception){}
                palabrasVoz.add(productovoice.vchDescripcion)
                val datapalabras=gson.toJson(palabrasVoz)
                productoSeleccionado!!.vchDefault = datapalabras
                // The product is saved to local storage first, then its voice data is sent to
                // Firestore through mDatabase.
                productoSeleccionado!!.save(context)
                productoSeleccionado!!.saveVoice(context,mDatabase)
                // Marks that the product list changed, so GuardarLista uploads it when the queue
                // runs out or the screen is left.
                guardarLista = true
                GlobalStatic.noEncontrados.removeAt(0)
                if(GlobalStatic.noEncontrados.size == 0) {
                    GuardarLista()
                    finish()
                }else {
                    val productovoice = GlobalStatic.noEncontrados[0] as ProductoVoice
                    binding.txtProducto.setText(productovoice.vchDescripcion)
                    binding.etBuscar.setText("")
                    Deseleccionar()
                }
            }
        }
        // Clearing the search box runs the watcher with an empty query, so the screen opens with
        // the full product list.
        binding.etBuscar.setText("")
    }

    /**
     * Reloads every product sorted by type and description and serialises it to a single JSON
     * string. It then merges that string, with the company name, into the "productos" document
     * under the company's collection, leaving other fields of the document in place.
     */
    fun GuardarLista() {
        if(!guardarLista) return
        val arrayProductos:ArrayList<TblProductos>? = TblProductos.ListaAllProductos(context, "vchTipo, vchDescripcion" )
        val batch = (mDatabase.batch())
        val gson = Gson()
        val dataProductos=gson.toJson(arrayProductos)
        val updateListaProductos = mDatabase.collection(Coleccion.Z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z20K_productos)
            .document("productos")
        batch.set(
            updateListaProductos,
            hashMapOf("listaproductos" to dataProductos,
                "empresa" to GlobalStatic.config.vchEmpresa),
            SetOptions.merge()
        )

        // The completion listener fires on both success and failure, so saveUpdate runs either
        // way. A failure also shows the error toast.
        batch.commit().addOnCompleteListener {
            TblProductos.saveUpdate(context, mDatabase)
        }.addOnFailureListener {
            Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Clears the highlight on the current selection and forgets it. This is called whenever the
     * phrase or the search changes, so a stale product cannot be saved against a new phrase.
     */
    fun Deseleccionar() {
        if(productoSeleccionado!=null){ productoSeleccionado!!.select = false }
        productoSeleccionado = null
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    override fun onBackPressed() {
        // A size of 1 means the phrase on screen is the last one, so the screen saves and closes
        // without asking. Otherwise the user must confirm leaving.
        if(GlobalStatic.noEncontrados.size == 1) {
            GuardarLista()
            setResult(Activity.RESULT_OK)
            finish()
        }
        else Salir()
    }

    fun Salir() {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_baseline_logout_24)
        builder.setTitle("Comandante")
        builder.setMessage("¿Desea salir sin buscar?")
        builder.setPositiveButton("Si", null)
        builder.setNegativeButton("No", null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            // The listeners are attached in onShowListener, because the buttons exist only once
            // the dialog is shown. Confirming uploads any pending changes and returns RESULT_OK,
            // while the remaining phrases stay in the queue.
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                GuardarLista()
                setResult(Activity.RESULT_OK)
                finish()
                dialog.dismiss()
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener { dialog.dismiss() }
        }
        // Touching outside does not close the dialog, so the user must pick Si or No.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
