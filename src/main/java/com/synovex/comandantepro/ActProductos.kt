/*
 * Runs the product catalogue screen: it lists local products in one of three fragments and opens
 * child screens to add products, reorder the menu and edit ingredients. It can also import a
 * shared catalog from Firestore or export the local one to it. Edits are marked pending through
 * GlobalStatic.guardarListaProductos, and GuardarLista, run on back press and after each child
 * screen returns, uploads the whole product list as JSON and, after an import, the inventory too.
 * Import runs ObtenerCatalogos, SeleccionarCatalogo, actualizarCatalogo and then actualizaCataogo,
 * which share Catalogos, itemSelect and the progressBar dialog. Export runs Exportar and then
 * ExportarLista.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.synovex.comandantepro.adapters.AdapterProductosCloud
import com.synovex.comandantepro.adapters.AdapterSelectCatalogo
import com.synovex.comandantepro.databinding.ActivityActProductosBinding
import com.synovex.comandantepro.fragments.FragmentBuscarProductos
import com.synovex.comandantepro.fragments.FragmentMenuProducto
import com.synovex.comandantepro.fragments.FragmentProductos
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z60K_catalogos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ActProductos : AppCompatActivity() {
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    var adapterProductos: AdapterProductosCloud? = null
    /**
     * When true, CambiarFragment shows the search fragment instead of a menu fragment; only the
     * fabBuscar button flips it.
     */
    var buscarProductos = false
    /**
     * Local products ordered by vchTipo, then vchDescripcion. It must be loaded before
     * CambiarFragment runs, because that method reads its size with !!. GuardarLista and
     * ExportarLista reload it before serializing.
     */
    var arrayProductos: ArrayList<TblProductos>? = null
    private lateinit var context: Context
    private lateinit var binding: ActivityActProductosBinding
    var navBuscar: MenuItem? = null
    var fechaEmpresa = ""
    var inicio = true
    /**
     * Filled once by ObtenerCatalogos; while it is non-empty the download button reopens the
     * selection dialog without fetching again.
     */
    var Catalogos = ArrayList<Z60K_catalogos>()
    /**
     * The catalog chosen in the selection dialog. It outlives the dialog, so reopening the dialog
     * keeps the earlier choice, and actualizaCataogo reads this field rather than its own
     * parameter.
     */
    var itemSelect: Z60K_catalogos? = null
    /**
     * Shown by SeleccionarCatalogo and kept open behind the catalog dialogs; a cancel button or
     * the end of actualizaCataogo dismisses it.
     */
    var progressBar: ProgressDialog? = null
    /**
     * Set only by a catalog import; GuardarListaInventario uploads the inventory only while this
     * is true and never clears it.
     */
    var guardarInventario = false

    override fun onCreate(savedInstanceState: Bundle?) {

        // Only non-tablet layouts are locked to portrait; the request is made before
        // super.onCreate so the activity starts in that orientation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)
        binding = ActivityActProductosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starts with nothing pending; a child screen or an import must set this flag before
        // GuardarLista uploads anything.
        GlobalStatic.guardarListaProductos = false

        context = this
        GlobalStatic.leerdatos = false
        val actionbar = supportActionBar
        // The query is asynchronous, so GlobalStatic.viewSepararPlatos keeps its previous value
        // until Firestore answers.
        comanderoElectronico()


        title = "Productos"


        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.elevation = 0f
        }

        // Stays true while this screen is open; onBackPressed clears it.
        GlobalStatic.editProducto = true
        arrayProductos = TblProductos.ListaAllProductos(context, "vchTipo, vchDescripcion")

        binding.fabSolicitar.setOnClickListener {
            // A blank product is placed in shared state so the add screen opens empty.
            GlobalStatic.currencyProducto = TblProductos()
            val intent = Intent(this, ActProductoAdd::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // Every child screen uses request code 0; onActivityResult tells outcomes apart only
            // by resultCode.
            startActivityForResult(intent, 0)
        }

        binding.lvTotal.setOnClickListener {
            // The code prompt opens only while the config panel is hidden; once it is unlocked,
            // further taps do nothing.
            if (binding.panelConfig.visibility != View.VISIBLE) {
                AbrirUpDown()
            }
        }

        binding.fabDownload.setOnClickListener {
            // The first tap fetches catalogs, and ObtenerCatalogos then opens the selection dialog
            // itself; later taps reuse the cached list.
            if (Catalogos.size == 0) {
                ObtenerCatalogos()
            } else {
                SeleccionarCatalogo()
            }
        }

        binding.fabUpload.setOnClickListener {
            Exportar()
        }

        binding.fabBuscar.setOnClickListener {
            // While searching the button shows the menu icon, and otherwise the search icon, so it
            // always shows the mode a tap switches to.
            buscarProductos = !buscarProductos
            if (buscarProductos) {
                binding.fabBuscar.setImageResource(R.drawable.ic_menu_doble)
            } else {
                binding.fabBuscar.setImageResource(R.drawable.ic_buscar)
            }
            CambiarFragment()
        }

        binding.fabOrden.setOnClickListener {
            val intent = Intent(this, ActOrdenMenu::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }

        binding.fabIngredientes.setOnClickListener {
            val intent = Intent(this, ActIngredientesTodos::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }

        CambiarFragment()

        // Images are fetched only while the shared list is empty, so normally this happens once
        // per process.
        if (GlobalStatic.listaImagenes.size == 0) {
            ObtenerImagenes()
        }
    }

    /**
     * Reads the "lista" string field of the "00_imagenes" document and parses it as a JSON list
     * into GlobalStatic.listaImagenes. A missing field becomes "", and a parse error is swallowed,
     * leaving the old list in place. The outer catch covers only exceptions thrown while issuing
     * the request, not failures the task reports later.
     */
    private fun ObtenerImagenes() {
        try {
            mDatabase.collection(Coleccion.z60K_catalogos).document("00_imagenes")
                .get().addOnSuccessListener { snapshot ->
                    var lista =
                        snapshot.get("lista") as String? ?: ""
                    try {
                        val gson = Gson()
                        val arrayTutorialType: Type =
                            object : TypeToken<ArrayList<TblProductos?>?>() {}.type
                        GlobalStatic.listaImagenes = gson.fromJson(lista, arrayTutorialType)
                    } catch (_: Exception) {
                    }
                }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Refreshes the total label, then picks the fragment: FragmentBuscarProductos in search mode,
     * otherwise FragmentProductos when viewMenuDoble is true and FragmentMenuProducto when it is
     * false. It replaces whatever is in R.id.frame. Any exception, such as a commit after the
     * state has been saved, is ignored.
     */
    private fun CambiarFragment() {
        try {
            binding.lvTotal.text =
                "Total de productos: " + arrayProductos!!.size.toString()
            var fragmentO: Fragment = FragmentProductos()
            if (buscarProductos) {
                fragmentO = FragmentBuscarProductos()
            } else {
                if (!GlobalStatic.viewMenuDoble(context)) {
                    fragmentO = FragmentMenuProducto()
                }
            }
            val transaction1 = supportFragmentManager.beginTransaction()
            transaction1.replace(R.id.frame, fragmentO)
            transaction1.commit()
        } catch (_: Exception) {
        }
    }

    /**
     * Sets GlobalStatic.viewSepararPlatos true when at least one user of the company has
     * comanderoElectronico set to true. No failure listener is attached, so a failed query leaves
     * the flag unchanged.
     */
    fun comanderoElectronico() {
        mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z01K_usuarios)
            .whereEqualTo("comanderoElectronico", true).get()
            .addOnSuccessListener { mDataSnap: QuerySnapshot ->
                GlobalStatic.viewSepararPlatos = mDataSnap.documents.size != 0
            }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * GuardarLista runs first so pending edits begin uploading before the screen closes; the
     * upload itself finishes in the background.
     */
    override fun onBackPressed() {
        GuardarLista()
        GlobalStatic.editProducto = false
        GlobalStatic.menuActivo = ""
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Rebuilds GlobalStatic.plataformas as the distinct, non-empty vchPlataforma values across all
     * products' precios JSON, in first-seen order. For example, product A with platforms "X" and
     * "" and product B with "X" and "Y" give ["X","Y"]. Products whose precios text is "", "[]" or
     * "null" are skipped, and malformed JSON counts as no prices.
     */
    fun PreciosPlataformas(context: Context) {
        GlobalStatic.plataformas = ArrayList()
        val gson = Gson()
        val items = TblProductos.ListaAllProductos(context)
        for (item in items!!) {
            if (item.precios != "" && item.precios != "[]" && item.precios != "null") {
                var arrayPrecios: ArrayList<TblPrecios>

                val type: Type =
                    object : TypeToken<ArrayList<TblPrecios?>?>() {}.type
                arrayPrecios = try {
                    gson.fromJson<ArrayList<TblPrecios>>(item.precios, type)
                } catch (e: java.lang.Exception) {
                    ArrayList()
                }
                for (precio in arrayPrecios) {
                    if (precio.vchPlataforma != "") {
                        val pos =
                            GlobalStatic.plataformas.indexOfFirst { p: String? -> p == precio.vchPlataforma }
                        if (pos == -1) {
                            GlobalStatic.plataformas.add(precio.vchPlataforma)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless an edit or import set the pending flag. The flag is cleared at once, so
     * when onActivityResult and onBackPressed both call this, only one upload happens unless the
     * flag is set again in between.
     */
    fun GuardarLista() {
        if (GlobalStatic.guardarListaProductos) {
            // Derived shared data is rebuilt from the local tables before the upload, in this
            // order: platforms, the sorted product list, the Z02 list, then the menu.
            PreciosPlataformas(context)
            GlobalStatic.guardarListaProductos = false
            arrayProductos = TblProductos.ListaAllProductos(context, "vchTipo, vchDescripcion")
            GlobalStatic.listaProductosZ02 = TblProductos.ListaAllZ02(context)
            GlobalStatic.buildMenu(context)
            val batch = mDatabase.batch()
            val gson = Gson()
            val dataProductos = gson.toJson(
                arrayProductos
            )
            val updateListaProductos =
                mDatabase.collection(Coleccion.z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z20K_productos).document("productos")
            // The paged lists are reset; the full list goes into "listaproductos"
            batch.set(updateListaProductos, hashMapOf(
                "listaproductos" to dataProductos,
                "listaproductos200" to "[]",
                "listaproductos400" to "[]",
                "listaproductos600" to "[]",
                "listaproductos800" to "[]",
                "listaproductos1000" to "[]",
                "listaproductos1200" to "[]",
                "empresa" to GlobalStatic.config.vchEmpresa
            ), SetOptions.merge())
            // The complete listener fires on success and on failure, so saveUpdate runs either
            // way, and a failed commit also shows the toast.
            batch.commit().addOnCompleteListener {
                TblProductos.saveUpdate(
                    context,
                    mDatabase
                )
            }.addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                    .show()
            }
            // Set right away, not when the commit finishes, so the flag does not mean the upload
            // succeeded.
            GlobalStatic.updateProductosBluetooth = true
            // Inventory is uploaded only as part of a product save, and only after an import has
            // set guardarInventario.
            GuardarListaInventario()
        }
    }

    /**
     * Serializes every Z50K_Inventario row to JSON and merges it into the company's "inventario"
     * document under "listainventario", then calls Z50K_Inventario.saveUpdate when the commit
     * completes.
     */
    fun GuardarListaInventario() {
        if (guardarInventario) {
            val batch = mDatabase.batch()
            val gson = Gson()
            val arrayProductosInventario = Z50K_Inventario.Lista(context)
            val dataProductos = gson.toJson(
                arrayProductosInventario
            )
            val updateListaProductos =
                mDatabase.collection(Coleccion.z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z20K_productos).document("inventario")
            batch.set(updateListaProductos, hashMapOf(
                "listainventario" to dataProductos,
                "empresa" to GlobalStatic.config.vchEmpresa
            ), SetOptions.merge())
            batch.commit().addOnCompleteListener {
                Z50K_Inventario.saveUpdate(
                    context,
                    mDatabase
                )
            }.addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * The buttons get null listeners here and real ones in the show listener; a listener attached
     * after show keeps the dialog open, so a click with no catalog chosen can warn instead of
     * closing. "Remplazar" imports in replace mode, "Combinar" in combine mode, and "Cancelar"
     * closes this dialog and the progress dialog.
     */
    fun SeleccionarCatalogo() {
        progressBar = ProgressDialog(context)
        progressBar!!.setMessage("Actualizando productos")
        progressBar!!.setCancelable(false)
        progressBar!!.show()


        val v = LayoutInflater.from(context).inflate(R.layout.layout_down_catalogo, null)

        val b = AlertDialog.Builder(context)
        b.setView(v)
        b.setPositiveButton("Remplazar", null)
        b.setNegativeButton("Combinar", null)
        b.setNeutralButton("Cancelar", null)
        b.setCancelable(false)


        val lvTipos = v.findViewById<ListView>(R.id.lvTipos)
        val adapter =
            AdapterSelectCatalogo(this, Catalogos)
        lvTipos.adapter = adapter
        // Marks the tapped catalog, clears the mark on the previously chosen one, stores the
        // tapped one in itemSelect and redraws the list.
        lvTipos.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                val item = adapterView.getItemAtPosition(i) as Z60K_catalogos
                item.select = true
                if (itemSelect != null) {
                    itemSelect!!.select = false
                }
                itemSelect = item
                adapter.notifyDataSetChanged()
            }

        val dialog = b.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton.setOnClickListener {
                if (itemSelect == null) {
                    Toast.makeText(context, "Debe de seleccionar un catálogo", Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
                actualizarCatalogo(true, dialog, itemSelect)
            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            cancelButton.setOnClickListener {
                if (itemSelect == null) {
                    Toast.makeText(context, "Debe de seleccionar un catálogo", Toast.LENGTH_LONG)
                        .show()
                    return@setOnClickListener
                }
                actualizarCatalogo(false, dialog, itemSelect)
            }

            val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            neutralButton.setOnClickListener {
                dialog.dismiss()
                progressBar!!.dismiss()
            }
        }
        val window = dialog.window!!
        // Keeps the soft keyboard visible while the dialog is shown.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    /**
     * Asks for confirmation before importing. The positive button is labelled "No" and ends the
     * whole flow, dismissing both dialogs and the progress dialog. The negative button, "Si",
     * dismisses both dialogs and runs the import; the progress dialog stays open until the import
     * ends.
     */
    fun actualizarCatalogo(
        reemplazar: Boolean,
        dialog: AlertDialog,
        itemSelect: Z60K_catalogos?
    ) {
        val builder2 = AlertDialog.Builder(context)
        builder2.setIcon(R.drawable.ic_baseline_warning_24)
        builder2.setTitle("Comandante")
        if (reemplazar) {
            builder2.setMessage("¿Desea reemplazar el inventario, no se podra regresar al anterior?")
        } else {
            builder2.setMessage("¿Desea combinar el inventario, no se podra regresar al anterior?")
        }
        builder2.setPositiveButton("No", null)
        builder2.setNegativeButton("Si", null)

        val dialog2 = builder2.create()
        dialog2.setOnShowListener {
            val okButton2 = dialog2.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton2.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton2.setOnClickListener {
                dialog.dismiss()
                dialog2.dismiss()
                progressBar!!.dismiss()
            }

            val neutralButton2 = dialog2.getButton(AlertDialog.BUTTON_NEGATIVE)
            neutralButton2.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            neutralButton2.setOnClickListener {
                dialog.dismiss()
                dialog2.dismiss()
                actualizaCataogo(reemplazar)
            }
        }
        dialog2.setCanceledOnTouchOutside(false)
        dialog2.show()
    }


    /**
     * In replace mode every local product and inventory row is deleted first; in combine mode the
     * imported rows are saved on top of the existing ones. A catalog whose JSON fails to parse
     * yields empty lists, so replace mode then leaves both tables empty.
     */
    fun actualizaCataogo(reemplazar: Boolean) {
        if (reemplazar) {
            TblProductos.deleteAll(context)
            Z50K_Inventario.deleteAll(context)
        }
        val gson = Gson()
        val pedidos = itemSelect!!.lista
        val arrayTutorialType: Type =
            object : TypeToken<ArrayList<TblProductos?>?>() {}.type
        var result: ArrayList<TblProductos> = ArrayList()
        try {
            result = gson.fromJson(pedidos, arrayTutorialType)
        } catch (_: Exception) {
        }


        val arrayTutorialType1: Type =
            object : TypeToken<ArrayList<Z50K_Inventario?>?>() {}.type
        var inventario: ArrayList<Z50K_Inventario> = ArrayList()
        try {
            inventario = gson.fromJson(itemSelect!!.inventario, arrayTutorialType1)
        } catch (_: Exception) {
        }


        // Inventory rows are saved before the products.
        for (item: Z50K_Inventario in inventario) {
            item.save(context)
        }

        for (producto: TblProductos in result) {
            try {
                // For each product, its stored ingredients are deleted and rebuilt from its
                // materiales JSON, with null treated as "[]". Each ingredient is linked to the
                // product's idFirebase before saving. An ingredient parse error skips only the
                // ingredients, and the product is still saved; an error elsewhere skips just that
                // product.
                TblIngredientes.deleteAll(context, producto.idFirebase)
                try {
                    val materiales: String = producto.materiales ?: "[]"
                    val gson1 = Gson()
                    val arrayTutorialType: Type =
                        object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
                    var itemClass: ArrayList<TblIngredientes> = ArrayList()
                    itemClass = gson1.fromJson(materiales, arrayTutorialType)
                    for (i: TblIngredientes in itemClass) {
                        i.idFireBaseProducto = producto.idFirebase
                        i.save(context)
                    }
                } catch (ex: Exception) {
                }
                producto.save(context)
            } catch (_: Exception) {
            }
        }
        // Marks products and inventory as pending so the next GuardarLista uploads both. The
        // fragment is then refreshed, but the total label uses arrayProductos, which GuardarLista
        // reloads.
        GlobalStatic.guardarListaProductos = true
        guardarInventario = true
        CambiarFragment()
        progressBar!!.dismiss()
    }

    /**
     * Uses its own local progress dialog, separate from the progressBar field. Each document in
     * the catalogs collection becomes a Z60K_catalogos built from its empresa, lista, nombre and
     * inventario fields, with select false; a document that fails to map is skipped.
     */
    fun ObtenerCatalogos() {
        val progressBar = ProgressDialog(context)
        progressBar.setMessage("Actualizando catálogos")
        progressBar.setCancelable(false)
        progressBar.show()
        try {
            mDatabase.collection(Coleccion.z60K_catalogos).get()
                .addOnSuccessListener { result: QuerySnapshot ->
                    for (dc: QueryDocumentSnapshot in result) {
                        try {
                            Catalogos.add(
                                Z60K_catalogos(
                                    GlobalStatic.getFireDataToString(
                                        "empresa",
                                        dc
                                    ),
                                    GlobalStatic.getFireDataToString("lista", dc),
                                    GlobalStatic.getFireDataToString("nombre", dc),
                                    false,
                                    GlobalStatic.getFireDataToString("inventario", dc)
                                )
                            )
                        } catch (_: Exception) {
                        }
                    }
                    // The selection dialog opens even when no catalog was loaded, and it then
                    // shows an empty list.
                    SeleccionarCatalogo()
                    progressBar.dismiss()
                }
                .addOnFailureListener { ex ->
                    progressBar.dismiss()
                    Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
                }
        } catch (ex: Exception) {
            progressBar.dismiss()
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks for a code and compares the entry with a fixed literal. A mismatch shows a toast and
     * closes the prompt; a match reveals the expenses and config panels, and nothing in this
     * screen hides them again.
     */
    fun AbrirUpDown() {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)

        val b = AlertDialog.Builder(context)
        b.setView(v)
        val txtPasswordAccess = v.findViewById<EditText>(R.id.txtPasswordAccess)
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        val dialog = b.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton.text = "Aceptar"
            okButton.setOnClickListener {
                // Access code that unlocks the configuration panels
                val areEqual = txtPasswordAccess.text.toString() == "9999"
                if (!areEqual) {
                    Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    return@setOnClickListener
                }
                binding.panelGastos.visibility = View.VISIBLE
                binding.panelConfig.visibility = View.VISIBLE
                dialog.dismiss()
            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            cancelButton.text = "Cancelar"
            cancelButton.setOnClickListener { dialog.dismiss() }
        }
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        // Focus is requested after show so that typing goes straight into the code field.
        txtPasswordAccess.requestFocus()
    }

    /**
     * Uploads the local catalog under a name the user enters. A code that does not match the fixed
     * literal leaves the dialog open with no message, and an empty name shows a toast. On success
     * the upload starts and the keyboard is toggled closed.
     */
    fun Exportar() {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_up_catalogo, null)

        val b = AlertDialog.Builder(context)
        b.setView(v)
        b.setPositiveButton("Subir", null)
        b.setNegativeButton("Cancelar", null)
        b.setCancelable(false)

        val txtPassword = v.findViewById<EditText>(R.id.txtPassword)
        val txtNombre = v.findViewById<EditText>(R.id.txtNombre)
        val dialog = b.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton.setOnClickListener {
                // A wrong code is ignored silently
                if (txtPassword.text.toString() != "0000") {
                    return@setOnClickListener
                }
                if (txtNombre.text.toString() == "") {
                    Toast.makeText(context, "Es necesario un nombre", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                    ExportarLista(txtNombre.text.toString())
                    closeKeyboard()
                    dialog.dismiss()
            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            cancelButton.setOnClickListener {
                closeKeyboard()
                dialog.dismiss()
            }
        }
        val window = dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtPassword.requestFocus()
        // The keyboard is toggled after show so that it appears for the focused code field.
        showKeyboard()
    }

    /**
     * Writes the sorted product list and the inventory as JSON into a catalogs document named
     * after the user's text. Merge mode means an existing catalog with the same name has these
     * fields overwritten. The progress dialog closes when the commit completes, whether it
     * succeeds or fails.
     */
    fun ExportarLista(nombre: String) {
        val progressBar = ProgressDialog(context)
        progressBar.setMessage("Actualizando productos")
        progressBar.setCancelable(false)
        progressBar.show()
        arrayProductos = TblProductos.ListaAllProductos(context, "vchTipo, vchDescripcion")
        val batch = mDatabase.batch()
        val gson = Gson()
        val dataProductos = gson.toJson(
            arrayProductos
        )
        val updateListaProductos =
            mDatabase.collection(Coleccion.z60K_catalogos).document(nombre.replace("/","-"))

        val arrayInventario = Z50K_Inventario.Lista(context)

        // The exported catalog carries no stock quantities
        for (invetario: Z50K_Inventario in arrayInventario!!) {
            // Only the in-memory rows being serialized are zeroed; they are not saved back to the
            // local table here.
            invetario.inventario = "0"
        }

        val dataInventario = gson.toJson(
            arrayInventario
        )
        batch.set(updateListaProductos, hashMapOf(
            "lista" to dataProductos,
            "nombre" to nombre,
            "empresa" to GlobalStatic.config.vchEmpresa,
            "inventario" to dataInventario
        ), SetOptions.merge())
        batch.commit().addOnCompleteListener {
            progressBar.dismiss()
        }.addOnFailureListener {
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        }
    }



    /**
     * toggleSoftInput flips the keyboard's current state, so this method and closeKeyboard each
     * invert it rather than force it shown or hidden.
     */
    fun showKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun closeKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    /**
     * The fragment and total label are always refreshed. Result codes 1 and 2 call GuardarLista,
     * but it still returns at once unless the pending flag is set. With multiSucursal on and more
     * than one branch, the multi-branch screen opens afterwards; for example, result 2 with three
     * branches sets productoDelete true before opening it. That screen's own result comes back
     * here with request code 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        CambiarFragment()
        if (resultCode == 1 || resultCode == 2 || GlobalStatic.guardarListaProductos) {
            GuardarLista()

            if (GlobalStatic.config.multiSucursal) {
                if (GlobalStatic.configArray.sucursales.size > 1) {
                    GlobalStatic.productoDelete = resultCode == 2
                    val intent = Intent(this, ActMultiProductosAdd::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivityForResult(intent, 0)
                }
            }
        }
    }
}
