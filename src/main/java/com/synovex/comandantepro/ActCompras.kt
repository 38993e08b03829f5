/*
 * Shows the inventory as a list in which each product is followed by its entry and exit movements
 * for the current day and by any quantity still waiting in the shared cart,
 * GlobalStatic.arrayCompra. Tapping a row opens a quantity dialog that adds the product to that
 * cart or replaces its quantity, and every change rebuilds the list through showCompras and
 * recolours the request button through verificarCarrito. The request button opens
 * ActInventarioIntOut with the cart, and the list is rebuilt again when that screen returns. The
 * search box filters the adapter that showCompras created most recently.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterInventario
import com.synovex.comandantepro.databinding.ActivityActComprasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ActCompras : AppCompatActivity() {
    private lateinit var binding: ActivityActComprasBinding
    /**
     * Holds every row on screen: product rows, movement rows and pending cart rows. showCompras
     * replaces it on each call.
     */
    var arrayProductos = arrayListOf<Z50K_Inventario>()
    private val mDatabase = FirebaseFirestore.getInstance()
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * Holds the company document's "inventario" value that datosEmpresa compares with the locally
     * stored inventory stamp.
     */
    var dateUpdate=""
    var arrayCompras = arrayListOf<Z51K_InventarioInOut>()
    private var adapterInventario: AdapterInventario? = null
    /**
     * On phones the screen is locked to portrait before super.onCreate, so the activity is not
     * created in one orientation and then recreated in another.
     */
    override fun onCreate(savedInstanceState: Bundle?) {if (!resources.getBoolean(R.bool.isTablet)) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
        super.onCreate(savedInstanceState)
        binding = ActivityActComprasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this@ActCompras
        activity = this@ActCompras
        GlobalStatic.leerdatos = false
        var actionbar = supportActionBar
        title = "Entradas y Salidas"
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.elevation = 0F

        }
        // The list and total label are published through GlobalStatic so that code outside this
        // activity can reach the same views.
        GlobalStatic.listaInventario=binding.listaInventario
        GlobalStatic.textViewInventario=binding.lvTotal
        binding.fabSolicitar.setOnClickListener {
            // Once the day's close is flagged in config, no movement can be requested, whatever
            // the cart holds.
            var cerrarcaja = GlobalStatic.config.cerrarcaja
            if(cerrarcaja){
                Toast.makeText(context,"El corte del dia esta cerrado, notificarlo al supervisor si es necesario.",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (GlobalStatic.arrayCompra.size != 0) {
                var intent = Intent(this, ActInventarioIntOut::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                // The result is not read. Any return lands in onActivityResult, which rebuilds the
                // list.
                startActivityForResult(intent, 0)
            } else {
                Toast.makeText(context, "No hay productos seleccionados", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        binding.fabPrint.setOnClickListener {
            PrintComanda.printInventa(context, arrayProductos,GlobalStatic.getCurrentTimeStamp())
        }
        // The print button is hidden when the first printer has an empty address.
        if(GlobalStatic.firstPrinter.address==""){
            binding.fabPrint.visibility=View.GONE
        }
        showCompras()

        // The tapped row can be a product, movement or pending row. ShowIngrediente matches by
        // idFirebase, so every row of one product edits the same cart entry.
        binding.listaInventario.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val item = parent.getItemAtPosition(position) as Z50K_Inventario
                ShowIngrediente(item)


            }
        verificarCarrito()
    }

    fun ShowIngrediente(item: Z50K_Inventario) {

        var builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_add_cantidad, null)
        // Both buttons get null listeners here and real ones in the show listener, so a wrong
        // quantity leaves the dialog open instead of closing it automatically.
        builder.setPositiveButton("Agregar", null)
        builder.setNegativeButton("Cancelar", null)
        builder.setView(dialogView)
        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)
        var txtCantidad = dialogView.findViewById<EditText>(R.id.txtCantidad)
        tvTitulo.text = item.descripcion
        txtCantidad.requestFocus()
        val dialog = builder.create()
        dialog.setOnShowListener {
            var okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                if (txtCantidad.text.toString() == "") {
                    Toast.makeText(context, "Cantidad Incorrecta", Toast.LENGTH_SHORT).show()

                } else {
                    // Text that does not parse becomes 0.0 and gets the same "Cantidad Incorrecta"
                    // message as a typed zero. Negative values pass this check.
                    var cant: Double =
                        try {
                            txtCantidad.text.toString().toDouble()
                        } catch (e: Exception) {
                            0.0
                        }
                    if (cant != 0.0) {
                        var pos = GlobalStatic.arrayCompra.indexOfFirst {
                            it.idFirebase == item.idFirebase
                        }
                        // For a product already in the cart, only its quantity is replaced, stored
                        // as typed (for example "2.50" stays "2.50"), and the list is rebuilt.
                        if (pos != -1) {
                            GlobalStatic.arrayCompra[pos].inventario = txtCantidad.text.toString()
                            showCompras()
                        } else {
                            var familia = item.familia
                            // Any of these four labels is cleared to an empty familia before the
                            // product enters the cart. Every other familia is copied as it is.
                            if (item.familia == "MERMA" || item.familia == "SALIDA" || item.familia == "ENTRADA" || item.familia == "COMPRA") {
                                familia = ""
                            }

                                var inventa =
                                    Z50K_Inventario(
                                        item.idFirebase,
                                        item.descripcion,
                                        cant.toString().removeSuffix(".0"),
                                        familia,
                                        item.subfamilia,
                                        item.medida,
                                        paquete = item.paquete,
                                        compras = item.compras, entradas = item.entradas, salidas = item.salidas, consumos = item.consumos
                                    )
                                GlobalStatic.arrayCompra.add(
                                    inventa
                                )
                                showCompras()

                        }
                        closeKeyboard(txtCantidad)
                        dialog.dismiss()
                    } else {
                        Toast.makeText(context, "Cantidad Incorrecta", Toast.LENGTH_SHORT).show()

                    }
                    // Runs after a rejected quantity as well, so the button colour always matches
                    // the cart size.
                    verificarCarrito()
                }

            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                closeKeyboard(txtCantidad)
                dialog.dismiss()
            }
        }
        dialog.show()
        showKeyboard()
    }

    /**
     * Shows the request button in muted colours when the cart is empty and in the active fab
     * colours otherwise. It is called at startup, after each dialog confirmation and after
     * returning from the request screen.
     */
    fun verificarCarrito() {
        if (GlobalStatic.arrayCompra.size == 0) {
            binding.fabSolicitar.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            binding.fabSolicitar.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.fabsecundario
                )
            )
        } else {
            binding.fabSolicitar.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            binding.fabSolicitar.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.colorFab
                )
            )

        }
    }

    fun showKeyboard() {
        var inputMethodManager =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard open right after the dialog shows, because the quantity field
        // already has focus.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun closeKeyboard(view: View) {
        var inputMethodManager =
            getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard using the window token of the dialog's field, so it must run before
        // the dialog is dismissed.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
    /**
     * Reads the company document and refreshes the whole inventory through
     * GlobalStatic.actualizaInventario only when its "inventario" stamp exists and differs from
     * the stored one. Otherwise it just rebuilds the list. The try block covers only the setup of
     * the request, not the asynchronous callback.
     */
    private fun datosEmpresa() {
        try {
            mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .get()
                .addOnSuccessListener {
                    dateUpdate = it.get("inventario") as String? ?: ""
                    if (dateUpdate != "") {
                        if (dateUpdate != GlobalStatic.config.dttInventario) {
                            GlobalStatic.actualizaInventario(context,activity,mDatabase,null,dateUpdate,binding.lvTotal,binding.listaInventario)
                        } else {
                            showCompras()
                        }
                    } else {
                        showCompras()
                    }
                }
        }catch (ex:Exception){
            Toast.makeText(context,ex.toString(),Toast.LENGTH_SHORT).show()
        }
    }
    fun showCompras() {
        var arrayTutorialType: Type
        arrayProductos = arrayListOf()
        // Throws if the stored inventory list is null.
        var inventario = Z50K_Inventario.Lista(context)!!
        var compras =
            Z51K_InventarioInOut.Lista(context, GlobalStatic.config.fechaMesas)
        val gson = Gson()
        // Each movement's inout JSON is parsed again for every product, so the cost grows with
        // products times movements. For example, a product that appears in two of the day's
        // movements and has a cart entry produces four rows: itself, two movement rows and one
        // pending row.
        inventario.forEach { item ->
            arrayProductos.add(item)
            compras!!.forEach { compra ->
                var array = ArrayList<Z50K_Inventario>()
                arrayTutorialType =
                    object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                var obj = gson.fromJson<Any>(
                    compra.inout,
                    arrayTutorialType
                )
                (obj as ArrayList<Z50K_Inventario>).forEach {
                    if (it.idFirebase == item.idFirebase) {
                        // Movement rows reuse subfamilia and familia as display slots for the
                        // movement's comment and description. These objects are freshly parsed, so
                        // the change stays out of the stored data.
                        it.subfamilia = compra.comentario
                        it.familia = compra.descripcion
                        arrayProductos.add(it)
                    }
                }

            }
            // Items still in the cart are listed as pending rows
            GlobalStatic.arrayCompra.forEach { carrito ->

                if (carrito.idFirebase == item.idFirebase) {
                    arrayProductos.add(
                        Z50K_Inventario(
                            item.idFirebase,
                            item.descripcion,
                            carrito.inventario,
                            "Pendiente",
                            "Debe de realizar una acción"
                        )
                    )
                }

            }
        }



        // A new adapter is created on every rebuild, so the search listener always filters the
        // current list.
        adapterInventario =AdapterInventario(this,arrayProductos)
        binding.listaInventario.adapter = adapterInventario
        // The total counts every row, including movement and pending rows, not only products.
        binding.lvTotal.text = "Total de productos: " + arrayProductos.size

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mnu_solo_buscar, menu)

        val searchItem = menu!!.findItem(R.id.navBuscar)

        val searchView = searchItem.actionView as SearchView
        // The view is expanded first and then made iconified by default again, so the close icon
        // can be fetched and replaced while the view exists.
        searchView.isIconified = false
        searchView.setIconifiedByDefault(false)

        val collapseIcon: View = searchView.findViewById(R.id.search_close_btn)
        (collapseIcon as ImageView).setImageResource(R.drawable.ic_baseline_close_32)
        searchView.setQueryHint("Buscar...")
        searchView.setIconifiedByDefault(true)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {

                // Returning false leaves submit handling to the SearchView. Filtering already
                // happens as the text changes.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Relies on showCompras having set the adapter during onCreate, before the menu is
                // built.
                adapterInventario!!.filter.filter(newText)

                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The request and result codes are ignored. Every return from a started activity blocks the UI
     * thread for 500 ms and then re-reads the cart and the day's movements.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Thread.sleep(500)
        verificarCarrito()
        showCompras()

    }

    /**
     * The toolbar arrow goes through onBackPressed, so it reports the same result as the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    override fun onBackPressed() {
        // The caller always receives RESULT_OK, however this screen is left.
        setResult(RESULT_OK)
        super.onBackPressed()

    }
}
