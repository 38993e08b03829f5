/*
 * Runs a quick-order screen. It lists products either through a category menu with submenus and
 * letter shortcuts, or through a free-text search box, and adds each tapped product to the current
 * mesa's order. Almost all order state lives in GlobalStatic: onCreate registers this screen's
 * views there, initPedido rebuilds the plates and the order list, and ControllerPedido and
 * ControllerFragment read and change those shared fields. Every way of narrowing the catalogue
 * builds a pipe-separated key and passes it to AdapterProductosFast's filter. Sending the order
 * either calls ControllerFragment.SolicitarPedido or, with Bluetooth, finishes the activity with a
 * result code. Leaving with no order merges estatus 2 into the mesa's Firestore document.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterOrdenPedido
import com.synovex.comandantepro.adapters.AdapterPlatos
import com.synovex.comandantepro.adapters.AdapterProductosFast
import com.synovex.comandantepro.databinding.ActivityActOrdenarFastBinding
import com.synovex.comandantepro.fragments.ControllerFragment
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.Z02K_Productos
import com.synovex.comandantepro.utils.ControllerPedido
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

/**
 * Keeps only view state of its own; plates, order lines and the current mesa are read from and
 * written to GlobalStatic, so onCreate expects currentMesa, config, listaMenu and
 * listaProductosZ02 to be filled before the activity starts.
 */
class ActOrdenarFast : AppCompatActivity() {
    private lateinit var binding: ActivityActOrdenarFastBinding
    private lateinit var context: Context
    private lateinit var activity: Activity

    /**
     * Action bar items assigned in onCreateOptionsMenu; they stay null until the menu is inflated,
     * so anything running earlier, such as statusPrinter from onResume, can meet null here.
     */
    var navPrinter: MenuItem? = null
    var navBuscar: MenuItem? = null
    var navGrupo: MenuItem? = null
    var navIngredientes: MenuItem? = null
    /**
     * Single Firestore handle used by guardarComentario, cancelCloud and both SolicitarPedido
     * calls.
     */
    private val mDatabase = FirebaseFirestore.getInstance()

    /**
     * True while the search panel replaces the category menus; starts from config.bitBuscar and is
     * written back to config each time it is toggled from the action bar.
     */
    var buscarProductos = false

    //Gestion menu sin image
    var menuOriginal = ""
    /**
     * Highlighted submenu and menu labels; each click recolours the stored view to the idle colour
     * with !! before storing the new one, so these must already point at a view when a click
     * listener fires.
     */
    var submenuSelect: TextView? = null
    var menuSelect: TextView? = null
    /**
     * Letter currently applied by subLetras; empty means no letter filter, and tapping the same
     * letter a second time clears it back to empty.
     */
    var SelectLetra = ""

    var adapterProductosFast: AdapterProductosFast? = null

    /**
     * Delay in milliseconds before onCreate makes the product list visible.
     */
    val DURACION_SPLAH = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate so non-tablet devices lay out in portrait
        // from the first frame; tablets keep free rotation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActOrdenarFastBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        activity = this

        val s = "Venta rapida"
        // Example: tipopedido 1 with ficha 12 gives "Ficha 12", and with ficha 0 gives "Venta
        // rapida"; tipopedido 0 with sinNoMesa false and pkMesa 7 gives "Mesa: 7".
        title = if (GlobalStatic.currentMesa.tipopedido > 0) {
            if (GlobalStatic.currentMesa.ficha != 0) {
                "Ficha " + GlobalStatic.currentMesa.ficha
            } else s
        } else {
            if (GlobalStatic.config.sinNoMesa) s else "Mesa: " + GlobalStatic.currentMesa.pkMesa
        }

        // Publishes this screen's views and the activity itself through GlobalStatic so
        // ControllerPedido, ControllerFragment and the adapters can refresh totals, the order list
        // and the customer labels without holding this class.
        GlobalStatic.txtTotalIngrediente = binding.txtIngredientes
        GlobalStatic.listPedido = binding.gridPedido
        GlobalStatic.lblCliente = binding.lblDomicilio
        GlobalStatic.panelDomicilio = binding.lblCliente
        GlobalStatic.txtTotalPedido = binding.txtTotal
        GlobalStatic.leerdatos = false
        GlobalStatic.activityMenuMesas = this
        GlobalStatic.progressBarMesaMenu = ProgressDialog(this)
        GlobalStatic.progressBarMesaMenu!!.setCancelable(false)
        GlobalStatic.progressBarMesaMenu!!.setTitle("Corte sus comandas")
        // Clears ingredient and comment scratch values left from an earlier order before any
        // product can be added.
        GlobalStatic.ingredientesOriginal = ""
        GlobalStatic.vchIngredientesCon = ""
        GlobalStatic.vchIngredientesSin = ""
        GlobalStatic.vchComentario = ""
        GlobalStatic.ingredientesStr = ""
        // Loads the mesa's stored order groups once at startup, keyed by the mesa's Firestore id.
        GlobalStatic.noPedidos = TblGroupPedido.ListaAllPedido(context, GlobalStatic.currentMesa.idFirebase)
        GlobalStatic.actionbar = supportActionBar
        GlobalStatic.platos = ArrayList()
        // Initial mode comes from saved config; onOptionsItemSelected flips it later and saves it
        // back.
        buscarProductos = GlobalStatic.config.bitBuscar

        if (supportActionBar != null) {
            GlobalStatic.actionbar!!.setDisplayHomeAsUpEnabled(true)
            GlobalStatic.actionbar!!.elevation = 0f
            GlobalStatic.actionbar!!.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }

        // Must run before the plate adapter and the platoSelect!! below, because it replaces
        // GlobalStatic.platos and creates platoSelect.
        initPedido()
        adapterProductosFast = AdapterProductosFast(activity, GlobalStatic.listaProductosZ02)
        binding.listaMenu.adapter = adapterProductosFast
        // Search mode hides every menu, submenu and letter panel and shows only the search box;
        // menu mode does the reverse and fills the menus through ShowOrdenar, which also applies
        // the first menu's filter.
        if (buscarProductos) {
            binding.panelBuscar.visibility = View.VISIBLE
            binding.menuTop.visibility = View.GONE
            binding.menuBottom.visibility = View.GONE
            binding.panelSubtipos.visibility = View.GONE
            binding.panelSubtipos2.visibility = View.GONE
            binding.panelLetras.visibility = View.GONE
            // Entering search mode passes an empty key; what the list then shows is decided inside
            // the adapter's filter.
            adapterProductosFast?.filter?.filter("")

        } else {
            binding.panelLetras.visibility = View.GONE
            binding.panelBuscar.visibility = View.GONE
            binding.menuTop.visibility = View.VISIBLE
            binding.menuBottom.visibility = View.VISIBLE
            binding.panelSubtipos.visibility = View.VISIBLE
            binding.panelSubtipos2.visibility = View.VISIBLE
            ShowOrdenar()
        }
        // The plate strip adapter wraps the same list that initPedido filled, so later adds
        // through fabAddPlatos show after notifyDataSetChanged.
        GlobalStatic.adapterPlatos = AdapterPlatos(activity, GlobalStatic.platos)
        binding.gvPlatos.adapter = GlobalStatic.adapterPlatos

        // Resizes the horizontal plate strip to the current plate count; fabAddPlatos calls it
        // again after each new plate.
        ControllerFragment.sizeScroll(context, binding.linearLayoutGridtableLayout, GlobalStatic.platos.size, binding.scrollH)

        // Renumbers the selected plate to 1 before CambiarPlato; when bitPlatosAutomatico is off,
        // initPedido leaves platos empty and this is the detached TblPlatos(0, false), which
        // thereby becomes plate 1.
        GlobalStatic.platoSelect!!.intNumero = 1
        ControllerPedido.CambiarPlato()

        // arrayPedido was just emptied by initPedido, so the order list starts blank for this
        // visit.
        GlobalStatic.adapterPedido = AdapterOrdenPedido(activity, GlobalStatic.arrayPedido!!)
        GlobalStatic.listPedido!!.adapter = GlobalStatic.adapterPedido

        GlobalStatic.txtTotalIngrediente = binding.txtIngredientes
        if (GlobalStatic.config.todosIngredientes != "" && GlobalStatic.config.todosIngredientes != "[]" && GlobalStatic.config.todosIngredientes != "null") GlobalStatic.txtTotalIngrediente!!.visibility =
            View.VISIBLE else GlobalStatic.txtTotalIngrediente!!.visibility = View.GONE

        // Listeners are wired only after all GlobalStatic fields above are set, since several
        // handlers dereference them with !!.
        setupObjets()

        GlobalStatic.actualizaTotalPedido()

        // Seeds the letter filter with the first menu's key; an empty listaMenu throws here and
        // the catch leaves menuOriginal empty.
        try {
            menuOriginal = GlobalStatic.listaMenu[0].menuoriginal
        } catch (ex: Exception) { }

        // Shows the product list after a one-millisecond post, so it appears only once onCreate
        // has returned and the queued filter work can run first.
        Handler().postDelayed({
            binding.listaMenu.visibility = View.VISIBLE
        }, DURACION_SPLAH.toLong())

    }

    /**
     * Forces the soft keyboard open; the borrar handler calls this only when the search field does
     * not yet have focus.
     */
    fun showKeyboard() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun setupObjets() {
        // Clears the search text, which through the TextWatcher refilters with "||", then puts
        // focus and keyboard on the field.
        binding.borrar.setOnClickListener {
            binding.etBuscar.setText("")
            if (!binding.etBuscar.isFocused()) {
                showKeyboard()
            }
            binding.etBuscar.requestFocus()
        }

        // Removes the last word of the search. Example: "coca cola light" is trimmed and split
        // into three words, the loop joins indexes 0 to 1 into "coca cola", and the field gets
        // "coca cola " with the cursor at the end. A single word leaves the loop empty and clears
        // the field.
        binding.atras.setOnClickListener {
            var palabra = binding.etBuscar.text.toString().trim()

            if (palabra == "") {
                return@setOnClickListener
            }

            val pal = palabra.split(" ")
            var palt = ""
            for (p in 0..pal.size - 2) {
                palt += if (p == 0) pal[p] else " " + pal[p]
            }

            binding.etBuscar.setText(palt)

            // The trailing space is added only when words remain, so the next word typed starts a
            // new word rather than joining the last one.
            if (palt != "") {
                binding.etBuscar.setText( "$palt ")
                binding.etBuscar.setSelection(binding.etBuscar.text.length)
            }
        }


        // Every keystroke refilters with "||" followed by the full text, e.g. typing "pa" sends
        // "||pa"; the leading fields stay empty, unlike the keys built from menu names in
        // setupSubItem and subLetras.
        binding.etBuscar.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapterProductosFast?.filter?.filter("||$s")
            }
        })

        // Hides the keyboard whenever the search field loses focus.
        binding.etBuscar.onFocusChangeListener = View.OnFocusChangeListener { p0, hasFocus ->
            if (!hasFocus) run { hideSoftKeyboard(context, binding.etBuscar) }
        }

        // Orders with a nonzero tipopedido open the customer screen; plain mesa orders instead
        // toggle GlobalStatic.bitLlevar and recolour this button to match.
        binding.fabDomicilio.setOnClickListener {
            if (GlobalStatic.currentMesa.tipopedido != 0) {
                val agregar = Intent(context, ActClientes::class.java)
                startActivityForResult(agregar, 0)
            } else {
                GlobalStatic.bitLlevar = !GlobalStatic.bitLlevar
                ControllerFragment.colorLlevar(context, binding.fabDomicilio)
            }
        }
        // Sending does nothing but warn when the order has no lines.
        binding.fabSolicitar.setOnClickListener {
            if (GlobalStatic.arrayPedido!!.size == 0) {
                Toast.makeText(context, "Sin pedido a realizar",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Sending is blocked only when all four are false: no Bluetooth link, no inventory
            // administrator, no network and offline mode off; any one of them being true lets the
            // order through.
            if (!GlobalStatic.config.connectBluetooth && !GlobalStatic.administradorInventarios() && !GlobalStatic.onLine && !GlobalStatic.config.isOffLine) {
                Toast.makeText(context, "Sin red, verifique su conexión", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // With misComandas on, the mesa's stored order groups are reloaded right before the
            // dialog so the sending step sees current data.
            if (GlobalStatic.firstPrinter.misComandas) {
                GlobalStatic.pedidoLocal = TblGroupPedido.ListaAllPedido(context, GlobalStatic.currentMesa.idFirebase)
            }

            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setTitle("Solicitar pedido")
            builder.setMessage("¿Esta seguro de solicitar el pedido?")
            // Buttons get null listeners and real ones in setOnShowListener, because getButton
            // returns the buttons only once the dialog is shown; each handler then dismisses the
            // dialog itself.
            builder.setPositiveButton("Si", null)
            builder.setNegativeButton("No", null)
            if (GlobalStatic.config.activateSinImprimir) builder.setNeutralButton("Sin Imprimir", null)

            val dialog = builder.create()

            dialog.setOnShowListener {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.setOnClickListener {
                    dialog.dismiss()
                    // With Bluetooth, the order is not sent from here: the registered activity
                    // finishes with result 500, or 550 for "Sin Imprimir", and the caller acts on
                    // that code.
                    if (GlobalStatic.config.connectBluetooth) {
                        GlobalStatic.activityMenuMesas!!.setResult(500)
                        GlobalStatic.activityMenuMesas!!.finish()
                    } else {
                        ControllerFragment.SolicitarPedido(context, mDatabase)
                    }
                }
                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                cancelButton.setOnClickListener { dialog.dismiss() }

                // The neutral button exists only when activateSinImprimir is on; it repeats the
                // positive path with the extra true argument to SolicitarPedido.
                if (GlobalStatic.config.activateSinImprimir) {
                    val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                    neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    neutralButton.setOnClickListener {
                        dialog.dismiss()
                        if (GlobalStatic.config.connectBluetooth) {
                            GlobalStatic.activityMenuMesas!!.setResult(550)
                            GlobalStatic.activityMenuMesas!!.finish()
                        } else {
                            ControllerFragment.SolicitarPedido(context, mDatabase,true)
                        }
                    }
                }
            }
            dialog.show()
        }

        // Caps the plate list at 50. A new plate is numbered from the current size, so with plates
        // 1 to 3 it creates plate 4, deselects the old selection and makes the new plate the
        // selected one before refreshing the strip.
        binding.fabAddPlatos.setOnClickListener {
            if (GlobalStatic.platos.size == 50) {
                Toast.makeText(context, "limite de platos", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            GlobalStatic.platoSelect?.select = false
            GlobalStatic.platoSelect = TblPlatos(GlobalStatic.platos.size + 1)
            GlobalStatic.platos.add(GlobalStatic.platoSelect!!)
            GlobalStatic.adapterPlatos!!.notifyDataSetChanged()
            ControllerFragment.sizeScroll(context,binding.linearLayoutGridtableLayout, GlobalStatic.platos.size, binding.scrollH)
            ControllerPedido.CambiarPlato()
        }
        // Tapping a plate moves the selection flag from the old plate to the tapped one;
        // CambiarPlato runs even when the tapped plate was already selected.
        binding.gvPlatos.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, position, _ ->

            val item = adapterView.getItemAtPosition(position) as TblPlatos
            if (GlobalStatic.platoSelect != item) {
                item.select = true
                if (GlobalStatic.platoSelect != null) GlobalStatic.platoSelect!!.select = false
                GlobalStatic.platoSelect = item

                //recargamos los adaptadores
                GlobalStatic.adapterPlatos!!.notifyDataSetChanged()
            }
            ControllerPedido.CambiarPlato()
        }
        // Opens the comment dialog, whose result is written to the mesa name field and to
        // Firestore by guardarComentario.
        binding.imgTimer.setOnClickListener { AgregarComentario() }

        // Customer, ingredient-selection and (from IngredientesTerminos) ingredient screens are
        // all started with request code 0.
        binding.lblDomicilio.setOnClickListener {
            val agregar = Intent(context, ActClientes::class.java)
            startActivityForResult(agregar, 0)
        }

        GlobalStatic.txtTotalIngrediente!!.setOnClickListener {
            val intent = Intent(context, ActIngredientesSelect::class.java)
            startActivityForResult(intent, 0)
        }

        // A tapped product goes through agregarProducto, which may open the ingredients screen.
        binding.listaMenu.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, position, _ ->
                val item = adapterView.getItemAtPosition(position) as Z02K_Productos
                agregarProducto(item)
            }
    }
    /**
     * Builds the comment dialog from layout_comentario; its word list is hidden so only the
     * free-text field is used.
     */
    fun AgregarComentario() {
        val li = LayoutInflater.from(context)
        val v = li.inflate(R.layout.layout_comentario, null)
        val b = AlertDialog.Builder(context)
        b.setPositiveButton("Aceptar", null)
        b.setNegativeButton("Cancelar", null)
        b.setView(v)
        val txtComenta = v.findViewById<EditText>(R.id.txtComenta)
        val listapalabras = v.findViewById<ListView>(R.id.listapalabras)

        listapalabras.visibility = View.GONE

        val dialog = b.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                // A non-empty comment is shown in GlobalStatic.txtComentario and saved; an empty
                // one resets the label to "COMENTARIOS" and saves an empty comment.
                if (txtComenta.text.toString() != "") {
                    GlobalStatic.txtComentario!!.setText(txtComenta.text.toString())
                    guardarComentario(txtComenta.text.toString())
                } else {
                    GlobalStatic.txtComentario!!.setText("COMENTARIOS")
                    guardarComentario("")
                }
                dialog.dismiss()
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener { dialog.dismiss() }
        }
        // Requests a visible keyboard before showing, and selects the field's text so typing
        // replaces it.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtComenta.requestFocus()
        txtComenta.selectAll()

    }
    /**
     * Stores the comment as the fourth pipe field of vchNombre. Examples: "a|b|c|old" (four parts)
     * or "a|b|c" (three) become "a|b|c|new"; "a" becomes "a|||new"; "a|b|c|d|e" becomes
     * "a|b|c|new", dropping extra fields; an empty name splits to one empty part and gives
     * "|||new".
     */
    fun guardarComentario(comenta: String) {
        var nombre = ""
        val noms = GlobalStatic.currentMesa.vchNombre.split("|")

        if (noms.size == 4 || noms.size == 3) {
            nombre = noms[0] + "|" + noms[1] + "|" + noms[2] + "|" + comenta // se mantiene palabras
        } else {
            if (noms.isNotEmpty()) nombre = noms[0]
            nombre += "|"
            if (noms.size >= 2) nombre += noms[1]
            nombre += "|"
            if (noms.size >= 3) nombre += noms[2]

            nombre += "|$comenta"
        }

        // The local mesa copy is updated before the write, so it keeps the new name even if the
        // Firestore commit fails.
        GlobalStatic.currentMesa.vchNombre = nombre

        val data: MutableMap<String, Any> = HashMap()
        data["vchNombre"] = nombre
        val batch = mDatabase.batch()
        // Document path: empresas/{correoEmpresa}/cortes/{fechaMesas}/mesas/{mesa idFirebase}, the
        // same one cancelCloud updates.
        val updateMesa = mDatabase!!.collection(Coleccion.Z03K_empresas)
            .document(GlobalStatic.config!!.correoEmpresa!!)
            .collection(Coleccion.Z08K_cortes)
            .document(GlobalStatic.config.fechaMesas!!)
            .collection(Coleccion.Z04K_mesas)
            .document(GlobalStatic.currentMesa.idFirebase)
        // Merge writes only vchNombre and keeps the other fields of the mesa document; a failure
        // is reported by a toast only.
        batch.set(updateMesa, data, SetOptions.merge())

        // To commit the batch
        batch.commit().addOnCompleteListener {

        }.addOnFailureListener({
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        })
    }
    /**
     * Shows the printer icon as green when the first printer is ready, disabled otherwise. It runs
     * from both onResume and onCreateOptionsMenu; before the menu exists navPrinter is null, the
     * !! throws and the catch leaves the icon unchanged.
     */
    fun statusPrinter() {
        try {
            GlobalStatic.mnuImpresora = navPrinter
            if (GlobalStatic.firstPrinter.isReady())
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_print_green)
            else
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_baseline_print_disabled_24)

        } catch (ex: Exception) {
        }
    }
    /**
     * Hides the keyboard using the given field's window token.
     */
    fun hideSoftKeyboard(context: Context, editText: EditText) {
        val imm =
            context.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * AddItem's return decides the path: on true the product is considered added; on false
     * IngredientesTerminos decides whether a detail screen is needed.
     */
    private fun agregarProducto(item: Z02K_Productos) {
        if (!ControllerPedido.AddItem(item)) {
            IngredientesTerminos(item)
        }
    }

    /**
     * Opens the ingredients screen when the product is mandatory, has measures or allows a price
     * change (bitCambioPrecio 1); with bitAbrirIngredientes on, also when it has any add or remove
     * ingredients. Otherwise nothing opens.
     */
    private fun IngredientesTerminos(item: Z02K_Productos) {
        var abrirpantalla = false
        if (item.isObligatorio || item.medidas.size > 0 || item.bitCambioPrecio == 1) abrirpantalla = true
        if (!abrirpantalla && GlobalStatic.config.bitAbrirIngredientes) {
            if (item.ingredientesCon.size > 0 || item.ingredientesSin.size > 0) abrirpantalla = true
        }
        if (abrirpantalla) {
            val agregar = Intent(context, ActIngredientes::class.java)
            startActivityForResult(agregar, 0)
        }
    }

    //region Menu sin imagenes

    fun ShowOrdenar() {

        // Fills up to eight top-level menu labels, blanking the unused ones; the bottom row is
        // hidden for fewer than five menus. Example: three menus leave menu4 to menu8 empty, and
        // their click listeners ignore empty labels.
        if (GlobalStatic.listaMenu.size < 5) binding.menuBottom.visibility = View.GONE

        binding.menu1.text = if (GlobalStatic.listaMenu.size >= 1) GlobalStatic.listaMenu[0].menutext else ""
        binding.menu2.text = if (GlobalStatic.listaMenu.size >= 2) GlobalStatic.listaMenu[1].menutext else ""
        binding.menu3.text = if (GlobalStatic.listaMenu.size >= 3) GlobalStatic.listaMenu[2].menutext else ""
        binding.menu4.text = if (GlobalStatic.listaMenu.size >= 4) GlobalStatic.listaMenu[3].menutext else ""
        binding.menu5.text = if (GlobalStatic.listaMenu.size >= 5) GlobalStatic.listaMenu[4].menutext else ""
        binding.menu6.text = if (GlobalStatic.listaMenu.size >= 6) GlobalStatic.listaMenu[5].menutext else ""
        binding.menu7.text = if (GlobalStatic.listaMenu.size >= 7) GlobalStatic.listaMenu[6].menutext else ""
        binding.menu8.text = if (GlobalStatic.listaMenu.size >= 8) GlobalStatic.listaMenu[7].menutext else ""

        // The first menu starts highlighted and stored in menuSelect, which setupItem relies on
        // before any click.
        binding.menu1.setTextColor(ContextCompat.getColor(context, R.color.yellow))
        menuSelect = binding.menu1

        // Opens the first menu's submenus or letters and applies its filter only when at least one
        // menu exists.
        if (GlobalStatic.listaMenu.size >= 1) openGeneral(0)
        setupItem(binding.menu1, 0)
        setupItem(binding.menu2, 1)
        setupItem(binding.menu3, 2)
        setupItem(binding.menu4, 3)
        setupItem(binding.menu5, 4)
        setupItem(binding.menu6, 5)
        setupItem(binding.menu7, 6)
        setupItem(binding.menu8, 7)
    }

    /**
     * On click, ignores blank labels, clears any letter selection, moves the highlight, stores the
     * menu key for letter filters and opens that menu.
     */
    fun setupItem(menu: TextView, pos: Int) {
        menu.setOnClickListener {
            if (menu.text == "") return@setOnClickListener
            resetLetras()

            menuSelect!!.setTextColor(ContextCompat.getColor(context, R.color.white))
            menu.setTextColor(ContextCompat.getColor(context, R.color.yellow))
            menuSelect = menu
            menuOriginal = GlobalStatic.listaMenu[pos].menuoriginal
            openGeneral(pos)
        }
    }

    /**
     * On click, ignores blank labels, moves the submenu highlight and filters by "menu key|submenu
     * key"; reachable only while the submenu panel is visible, which showSubmenu pairs with a
     * non-null submenuSelect.
     */
    fun setupSubItem(menu: TextView, posmenu: Int, possub: Int) {
        menu.setOnClickListener {
            if (menu.text == "") return@setOnClickListener
            submenuSelect!!.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            menu.setTextColor(ContextCompat.getColor(context, R.color.comandante))
            submenuSelect = menu
            adapterProductosFast?.filter?.filter(GlobalStatic.listaMenu[posmenu].menuoriginal + "|" + GlobalStatic.listaMenu[posmenu].submenu[possub].menuoriginal)
        }
    }

    /**
     * Puts all nine letter labels back to idle colour, normal weight and 12sp, and clears the
     * applied letter.
     */
    private fun resetLetras() {
        SelectLetra = ""
        val textSizeNotSelectLetter = 12f

        binding.letra1.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        binding.letra2.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        binding.letra3.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        binding.letra4.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        binding.letra5.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        binding.letra6.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        binding.letra7.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        binding.letra8.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        binding.letra9.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))

        binding.letra1.setTypeface(null, Typeface.NORMAL)
        binding.letra2.setTypeface(null, Typeface.NORMAL)
        binding.letra3.setTypeface(null, Typeface.NORMAL)
        binding.letra4.setTypeface(null, Typeface.NORMAL)
        binding.letra5.setTypeface(null, Typeface.NORMAL)
        binding.letra6.setTypeface(null, Typeface.NORMAL)
        binding.letra7.setTypeface(null, Typeface.NORMAL)
        binding.letra8.setTypeface(null, Typeface.NORMAL)
        binding.letra9.setTypeface(null, Typeface.NORMAL)

        binding.letra1.setTextSize(textSizeNotSelectLetter)
        binding.letra2.setTextSize(textSizeNotSelectLetter)
        binding.letra3.setTextSize(textSizeNotSelectLetter)
        binding.letra4.setTextSize(textSizeNotSelectLetter)
        binding.letra5.setTextSize(textSizeNotSelectLetter)
        binding.letra6.setTextSize(textSizeNotSelectLetter)
        binding.letra7.setTextSize(textSizeNotSelectLetter)
        binding.letra8.setTextSize(textSizeNotSelectLetter)
        binding.letra9.setTextSize(textSizeNotSelectLetter)

    }

    /**
     * The first argument is the tapped letter, the other eight are reset to idle; their order does
     * not matter. A blank tapped label does nothing.
     */
    private fun subLetras(letra1: TextView, letra2: TextView, letra3: TextView, letra4: TextView, letra5: TextView, letra6: TextView, letra7: TextView, letra8: TextView, letra9: TextView) {
        if (letra1.text == "") return

        val textSizeNotSelectLetter = 12f
        val textSizeSelectLetter = 15f

        // Tapping a new letter selects and enlarges it to 15sp; tapping the selected letter again
        // returns it to idle and clears SelectLetra.
        if (letra1.text != SelectLetra) {
            SelectLetra = letra1.text.toString()
            letra1.setTextColor(ContextCompat.getColor(context, R.color.comandante))
            letra1.setTypeface(null, Typeface.BOLD)
            letra1.setTextSize(textSizeSelectLetter)
        } else {
            letra1.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            letra1.setTypeface(null, Typeface.NORMAL);
            letra1.setTextSize(textSizeNotSelectLetter)
            SelectLetra = ""
        }

        // Example: with menu key "X" and letter "A" the key is "X|-|-|A"; tapping "A" again sends
        // "X|-|-|"; with no menu key the first field is "-" as well.
        var buscarletras = if (menuOriginal != "") "$menuOriginal|-|-|$SelectLetra" else "-|-|-|$SelectLetra"
        adapterProductosFast?.filter?.filter(buscarletras)

        letra2.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        letra3.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        letra4.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        letra5.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        letra6.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        letra7.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        letra8.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        letra9.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))

        letra2.setTypeface(null, Typeface.NORMAL)
        letra3.setTypeface(null, Typeface.NORMAL)
        letra4.setTypeface(null, Typeface.NORMAL)
        letra5.setTypeface(null, Typeface.NORMAL)
        letra6.setTypeface(null, Typeface.NORMAL)
        letra7.setTypeface(null, Typeface.NORMAL)
        letra8.setTypeface(null, Typeface.NORMAL)
        letra9.setTypeface(null, Typeface.NORMAL)

        letra2.setTextSize(textSizeNotSelectLetter)
        letra3.setTextSize(textSizeNotSelectLetter)
        letra4.setTextSize(textSizeNotSelectLetter)
        letra5.setTextSize(textSizeNotSelectLetter)
        letra6.setTextSize(textSizeNotSelectLetter)
        letra7.setTextSize(textSizeNotSelectLetter)
        letra8.setTextSize(textSizeNotSelectLetter)
        letra9.setTextSize(textSizeNotSelectLetter)
    }

    /**
     * Chooses between two panels for a menu: with no submenus, the letter row (if any) and a
     * filter on the menu key alone; with submenus, up to eight submenu labels with the first one
     * selected and filtered.
     */
    fun showSubmenu(pos: Int) {

        if (GlobalStatic.listaMenu[pos].submenu.size == 0) {
            binding.panelSubtipos.setVisibility(View.GONE)
            binding.panelSubtipos2.setVisibility(View.GONE)

            if (GlobalStatic.listaMenu[pos].subletras.size > 0) {
                binding.panelLetras.setVisibility(View.VISIBLE)

                // The letter row is used only when the first entry is non-empty, and then exactly
                // nine entries are read, so subletras must hold at least nine items.
                if (GlobalStatic.listaMenu[pos].subletras[0] != "") {
                    binding.letra1.text = GlobalStatic.listaMenu[pos].subletras[0]
                    binding.letra2.text = GlobalStatic.listaMenu[pos].subletras[1]
                    binding.letra3.text = GlobalStatic.listaMenu[pos].subletras[2]
                    binding.letra4.text = GlobalStatic.listaMenu[pos].subletras[3]
                    binding.letra5.text = GlobalStatic.listaMenu[pos].subletras[4]
                    binding.letra6.text = GlobalStatic.listaMenu[pos].subletras[5]
                    binding.letra7.text = GlobalStatic.listaMenu[pos].subletras[6]
                    binding.letra8.text = GlobalStatic.listaMenu[pos].subletras[7]
                    binding.letra9.text = GlobalStatic.listaMenu[pos].subletras[8]

                    // Listeners are reassigned on every menu change, so each tap passes the
                    // current labels to subLetras.
                    binding.letra1.setOnClickListener { subLetras(binding.letra1, binding.letra2, binding.letra3, binding.letra4, binding.letra5, binding.letra6, binding.letra7, binding.letra8, binding.letra9) }
                    binding.letra2.setOnClickListener { subLetras(binding.letra2, binding.letra1, binding.letra3, binding.letra4, binding.letra5, binding.letra6, binding.letra7, binding.letra8, binding.letra9) }
                    binding.letra3.setOnClickListener { subLetras(binding.letra3, binding.letra1, binding.letra2, binding.letra4, binding.letra5, binding.letra6, binding.letra7, binding.letra8, binding.letra9) }
                    binding.letra4.setOnClickListener { subLetras(binding.letra4, binding.letra1, binding.letra3, binding.letra2, binding.letra5, binding.letra6, binding.letra7, binding.letra8, binding.letra9) }
                    binding.letra5.setOnClickListener { subLetras(binding.letra5, binding.letra1, binding.letra3, binding.letra4, binding.letra2, binding.letra6, binding.letra7, binding.letra8, binding.letra9) }
                    binding.letra6.setOnClickListener { subLetras(binding.letra6, binding.letra1, binding.letra3, binding.letra4, binding.letra5, binding.letra2, binding.letra7, binding.letra8, binding.letra9) }
                    binding.letra7.setOnClickListener { subLetras(binding.letra7, binding.letra1, binding.letra3, binding.letra4, binding.letra5, binding.letra6, binding.letra2, binding.letra8, binding.letra9) }
                    binding.letra8.setOnClickListener { subLetras(binding.letra8, binding.letra1, binding.letra3, binding.letra4, binding.letra5, binding.letra6, binding.letra7, binding.letra2, binding.letra9) }
                    binding.letra9.setOnClickListener { subLetras(binding.letra9, binding.letra1, binding.letra3, binding.letra4, binding.letra5, binding.letra6, binding.letra7, binding.letra8, binding.letra2) }
                } else {
                    binding.panelLetras.setVisibility(View.GONE)
                }
            } else {
                binding.panelLetras.setVisibility(View.GONE)
            }
            // No submenu is active in this branch; the submenu panel is hidden, so setupSubItem's
            // listeners, which dereference submenuSelect, cannot be tapped.
            submenuSelect = null
            adapterProductosFast?.filter?.filter(GlobalStatic.listaMenu[pos].menuoriginal)
        } else {
            // INVISIBLE, not GONE, keeps the letter row's space while the submenus show.
            binding.panelLetras.setVisibility(View.INVISIBLE)
            binding.panelSubtipos.setVisibility(View.VISIBLE)
            // The second submenu row is shown only for five or more submenus; e.g. three submenus
            // leave it hidden and submenu4 to submenu8 blank.
            if (GlobalStatic.listaMenu[pos].submenu.size < 5) {
                binding.panelSubtipos2.setVisibility(View.GONE)
            } else {
                binding.panelSubtipos2.setVisibility(View.VISIBLE)
            }

            binding.submenu1.text = if (GlobalStatic.listaMenu[pos].submenu.size >= 1) GlobalStatic.listaMenu[pos].submenu[0].menutext else ""
            binding.submenu2.text = if (GlobalStatic.listaMenu[pos].submenu.size >= 2) GlobalStatic.listaMenu[pos].submenu[1].menutext else ""
            binding.submenu3.text = if (GlobalStatic.listaMenu[pos].submenu.size >= 3) GlobalStatic.listaMenu[pos].submenu[2].menutext else ""
            binding.submenu4.text = if (GlobalStatic.listaMenu[pos].submenu.size >= 4) GlobalStatic.listaMenu[pos].submenu[3].menutext else ""
            binding.submenu5.text = if (GlobalStatic.listaMenu[pos].submenu.size >= 5) GlobalStatic.listaMenu[pos].submenu[4].menutext else ""
            binding.submenu6.text = if (GlobalStatic.listaMenu[pos].submenu.size >= 6) GlobalStatic.listaMenu[pos].submenu[5].menutext else ""
            binding.submenu7.text = if (GlobalStatic.listaMenu[pos].submenu.size >= 7) GlobalStatic.listaMenu[pos].submenu[6].menutext else ""
            binding.submenu8.text = if (GlobalStatic.listaMenu[pos].submenu.size >= 8) GlobalStatic.listaMenu[pos].submenu[7].menutext else ""

            // Only submenus 2 to 8 are reset here because submenu1 is recoloured as selected just
            // below.
            binding.submenu2.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            binding.submenu3.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            binding.submenu4.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            binding.submenu5.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            binding.submenu6.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            binding.submenu7.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            binding.submenu8.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))

            setupSubItem(binding.submenu1, pos, 0)
            setupSubItem(binding.submenu2, pos, 1)
            setupSubItem(binding.submenu3, pos, 2)
            setupSubItem(binding.submenu4, pos, 3)
            setupSubItem(binding.submenu5, pos, 4)
            setupSubItem(binding.submenu6, pos, 5)
            setupSubItem(binding.submenu7, pos, 6)
            setupSubItem(binding.submenu8, pos, 7)

            // The first submenu is always the starting selection, and its combined key is applied
            // at once.
            submenuSelect = binding.submenu1
            submenuSelect!!.setTextColor(ContextCompat.getColor(context, R.color.comandante))
            adapterProductosFast?.filter?.filter(GlobalStatic.listaMenu[pos].menuoriginal + "|" + GlobalStatic.listaMenu[pos].submenu[0].menuoriginal)
        }

    }

    /**
     * Single entry point for opening a top-level menu, used by ShowOrdenar and setupItem.
     */
    fun openGeneral(pos: Int) {
        showSubmenu(pos)
    }
    //endregion

    private fun initPedido() {
        // Starts every visit with a fresh order list and plate list. With bitPlatosAutomatico off,
        // no plates are listed and a detached plate 0 is selected.
        GlobalStatic.platoSelect = TblPlatos(0, true)
        GlobalStatic.arrayPedido = ArrayList()
        GlobalStatic.platos = ArrayList()
        if (!GlobalStatic.config.bitPlatosAutomatico) {
            GlobalStatic.platoSelect = TblPlatos(0, false)
        } else {
            val arrayTemp = TblPedidos.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, false)
            val array = ArrayList<TblPedidos>()
            // Lines with intCantidad 0 or less are left out, so a mesa whose lines are all
            // cancelled counts as having none.
            arrayTemp!!.forEach  {

                //Mostramos solo los pedidos sin borrado logico.
                if (it.intCantidad > 0)  array.add(it)
            }
            // With no active lines, one plate per diner is created and the first is selected; e.g.
            // intComensales 3 gives plates 1, 2 and 3, and 0 diners still gives a single plate 1.
            if (array.size == 0) {
                for (i in 0 until GlobalStatic.currentMesa.intComensales) {
                    GlobalStatic.platoSelect = TblPlatos(i + 1, false)
                    GlobalStatic.platos.add(GlobalStatic.platoSelect!!)
                }
                if (GlobalStatic.platos.size == 0) GlobalStatic.platos.add(TblPlatos(1))
                GlobalStatic.platos[0].select = true
                GlobalStatic.platoSelect = GlobalStatic.platos[0]
            } else {
                // Mesas that already have active lines start with a single selected plate 1,
                // whatever the diner count.
                GlobalStatic.platoSelect = TblPlatos(1, false)
                GlobalStatic.platos.add(GlobalStatic.platoSelect!!)
                GlobalStatic.platos[0].select = true
                GlobalStatic.platoSelect = GlobalStatic.platos[0]
            }
        }
    }


    /**
     * Refreshes the printer icon each time the screen returns to the front.
     */
    override fun onResume() {
        super.onResume()
        statusPrinter()
    }

    /**
     * Keeps references to the four action items for later toggles and sets each icon from the
     * saved config; the printer item is hidden when no printer address is set.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu, this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.mnu_ordenar, menu)
        navBuscar = menu.findItem(R.id.navBuscar)
        navGrupo = menu.findItem(R.id.navGrupo)
        navPrinter = menu.findItem(R.id.navPrinter)
        navIngredientes = menu.findItem(R.id.navIngredientes)
        GlobalStatic.navPrinter = menu.findItem(R.id.navPrinter)
        statusPrinter()

        if (GlobalStatic.config.isGroup) navGrupo!!.setIcon(R.drawable.ic_grupo) else navGrupo!!.setIcon(R.drawable.ic_singrupo)

        if (GlobalStatic.config.bitAbrirIngredientes) navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32_green) else navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32)

        if (GlobalStatic.firstPrinter.address == "") navPrinter!!.setVisible(false)

        if (buscarProductos) navBuscar!!.setIcon(R.drawable.ic_baseline_menu_24) else navBuscar!!.setIcon(R.drawable.ic_buscar_32_new)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Switches between search and menu modes, as in onCreate, and saves the new mode in
        // config.
        if (id == R.id.navBuscar) {
            buscarProductos = !buscarProductos
            if (buscarProductos) {
                navBuscar!!.setIcon(R.drawable.ic_baseline_menu_24)
                binding.panelBuscar.setVisibility(View.VISIBLE)
                binding.menuTop.setVisibility(View.GONE)
                binding.menuBottom.setVisibility(View.GONE)
                binding.panelSubtipos.setVisibility(View.GONE)
                binding.panelSubtipos2.setVisibility(View.GONE)
                binding.panelLetras.setVisibility(View.GONE)
                adapterProductosFast?.filter?.filter("")
            } else {
                navBuscar!!.setIcon(R.drawable.ic_buscar_32_new)
                binding.panelBuscar.setVisibility(View.GONE)
                binding.panelLetras.visibility = View.GONE
                binding.menuTop.setVisibility(View.VISIBLE)
                binding.menuBottom.setVisibility(View.VISIBLE)
                binding.panelSubtipos.setVisibility(View.VISIBLE)
                binding.panelSubtipos2.setVisibility(View.VISIBLE)
                ShowOrdenar()
            }
            GlobalStatic.config.bitBuscar = buscarProductos
            GlobalStatic.config.save(context)
        }

        // Opens the first printer only when it is not ready; the icon is refreshed by the next
        // statusPrinter call.
        if (id == R.id.navPrinter) {
            if (!GlobalStatic.firstPrinter.isReady()) GlobalStatic.firstPrinter.open()
        }

        // Grouping and auto-open-ingredients toggles each flip a config flag, save config and swap
        // the icon to match.
        if (id == R.id.navGrupo) {
            GlobalStatic.config.isGroup = !GlobalStatic.config.isGroup
            GlobalStatic.config.save(context)
            if (GlobalStatic.config.isGroup) navGrupo!!.setIcon(R.drawable.ic_grupo)
            else navGrupo!!.setIcon(R.drawable.ic_singrupo)
        }

        if (id == R.id.navIngredientes) {
            GlobalStatic.config.bitAbrirIngredientes = !GlobalStatic.config.bitAbrirIngredientes
            GlobalStatic.config.save(context)
            if (GlobalStatic.config.bitAbrirIngredientes) navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32_green)
            else navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32)
        }

        // Every item falls through to the superclass, so the home/up item still reaches
        // onSupportNavigateUp.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The action bar's back arrow follows the same path as the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * With a ficha number or any order line, leaving goes through verificarCancelarPedido;
     * otherwise cancelCloud runs, then the registration is cleared and RESULT_OK is set before the
     * default back handling.
     */
    override fun onBackPressed() {
        //Validar que este sin pedidos
        if (GlobalStatic.currentMesa.ficha != 0 || GlobalStatic.arrayPedido!!.size != 0) {
            verificarCancelarPedido()
        } else {
            cancelCloud()
            GlobalStatic.activityMenuMesas = null
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

    /**
     * Without Bluetooth, merges estatus 2 into the mesa's Firestore document; any exception while
     * building the write is swallowed. In every case it then sets result 100 and finishes.
     */
    fun cancelCloud() {
        try {
            if (!GlobalStatic.config.connectBluetooth) {
                val data: MutableMap<String, Any> = HashMap()
                data["estatus"] = 2
                val batch = mDatabase.batch()
                val updateMesa = mDatabase!!.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config!!.correoEmpresa!!)
                    .collection(Coleccion.Z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas!!)
                    .collection(Coleccion.Z04K_mesas)
                    .document(GlobalStatic.currentMesa.idFirebase)
                batch.set(updateMesa, data, SetOptions.merge())

                // To commit the batch
                batch.commit().addOnCompleteListener {
                }.addOnFailureListener({
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                })
            }
        } catch (ignored: Exception) {
        }
        // Reached even when the Firestore write throws, so the screen always closes here.
        setResult(100)
        finish()
    }

    /**
     * Asks for confirmation only when the order has lines; an empty order, reached with a nonzero
     * ficha, is cancelled at once.
     */
    fun verificarCancelarPedido() {
        if (GlobalStatic.arrayPedido!!.size == 0) {
            CancelarPedido()
        } else {
            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setTitle("Cancelar Pedido")
            builder.setMessage("¿Esta seguro de cancelar el pedido?")
            builder.setPositiveButton("Si", null)
            builder.setNegativeButton("No", null)
            val dialog = builder.create()
            dialog.setOnShowListener {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.setOnClickListener {
                    CancelarPedido()
                    dialog.dismiss()
                }
                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                cancelButton.setOnClickListener { dialog.dismiss() }
            }
            dialog.show()
        }
    }
    /**
     * Clears the registered activity; without a ficha number it marks the mesa in Firestore and
     * closes through cancelCloud, otherwise it only finishes, setting no result.
     */
    fun CancelarPedido() {
        GlobalStatic.activityMenuMesas = null
        if (GlobalStatic.currentMesa.ficha == 0) cancelCloud() else finish()
    }

}
