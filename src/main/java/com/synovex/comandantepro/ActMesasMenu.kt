/*
 * Drives the order screen for one table or ticket, keeping its state in GlobalStatic so the hosted
 * fragments can read and change it. onCreate resets the shared order fields, builds the starting
 * plate list through initPedido, and picks the first fragment from the saved order count and the
 * table status. The bottom navigation, the options menu and the Back keys then swap fragments into
 * the frame through CambiarFragment. GlobalStatic.pantalla records which fragment is shown and
 * decides which moves are allowed. Cancelling a table with no items asks for the access password,
 * then marks the table estatus 2 in Firestore through cancelCloud before finishing.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.synovex.comandantepro.databinding.ActivityActMesasMenuBinding
import com.synovex.comandantepro.fragments.FragmentBuscar
import com.synovex.comandantepro.fragments.FragmentCancelar
import com.synovex.comandantepro.fragments.FragmentCuenta
import com.synovex.comandantepro.fragments.FragmentDescuento
import com.synovex.comandantepro.fragments.FragmentEmpty
import com.synovex.comandantepro.fragments.FragmentMenuDoble
import com.synovex.comandantepro.fragments.FragmentOrdenar
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.utils.CommandVoice
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import java.util.Locale

/**
 * Hosts the order fragments for GlobalStatic.currentMesa. The fragments reach back into it through
 * GlobalStatic.activityMenuMesas, which onCreate sets and which CancelarPedido,
 * onSupportNavigateUp and onBackPressed set back to null on their exit paths.
 */
class ActMesasMenu : AppCompatActivity() {
    private lateinit var binding: ActivityActMesasMenuBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * These menu items are looked up in onCreateOptionsMenu and stay null until then. The
     * navigation listener and the option handlers dereference them with !!.
     */
    var navPedido: MenuItem? = null
    var navBuscar: MenuItem? = null
    var navGrupo: MenuItem? = null
    var navPrinter: MenuItem? = null
    var navIngredientes: MenuItem? = null
    /**
     * Grouping mode sent to FragmentCuenta as the "Tipo" argument. It starts at 2, and the
     * navPedido option switches it between 2 and 1.
     */
    var agruparPlatos = 2
    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * Mirrors GlobalStatic.config.bitBuscar. It is loaded in onCreate and saved back whenever the
     * navBuscar option toggles it, and ShowOrdenar reads it to choose the ordering fragment.
     */
    var buscarProductos = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // On non-tablets the orientation is requested before super.onCreate and before the layout
        // is inflated.
        if (!resources.getBoolean(R.bool.isTablet))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        super.onCreate(savedInstanceState)
        binding = ActivityActMesasMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this

        activity = this
        // Clears the shared ingredient and comment buffers so nothing left from a previous table
        // carries into the new order.
        GlobalStatic.leerdatos = false
        GlobalStatic.activityMenuMesas = this
        // The progress dialog is stored in GlobalStatic for other code to show, and
        // setCancelable(false) keeps Back from dismissing it.
        GlobalStatic.progressBarMesaMenu = ProgressDialog(this)
        GlobalStatic.progressBarMesaMenu!!.setCancelable(false)
        GlobalStatic.progressBarMesaMenu!!.setTitle("Corte sus comandas")
        GlobalStatic.ingredientesOriginal = ""
        GlobalStatic.vchIngredientesCon = ""
        GlobalStatic.vchIngredientesSin = ""
        GlobalStatic.vchComentario = ""
        GlobalStatic.ingredientesStr = ""
        // Example titles: tipopedido above 0 with ficha 0 gives "Venta rapida". tipopedido above 0
        // with ficha 5 gives "Ficha 5". tipopedido of 0 or less gives the table key, such as
        // "Mesa: 12".
        if (GlobalStatic.currentMesa.tipopedido > 0) {
            if (GlobalStatic.currentMesa.ficha == 0) {
                title = "Venta rapida"
            } else {
                title = "Ficha ${GlobalStatic.currentMesa.ficha}"
            }
        } else {
            title = "Mesa: ${GlobalStatic.currentMesa.pkMesa}"
        }
        // Saved order count for this table, stored globally for the fragments. The same count is
        // read again below to choose the opening fragment.
        GlobalStatic.noPedidos = TblGroupPedido.ListaAllPedido(context, GlobalStatic.currentMesa.idFirebase)
        GlobalStatic.actionbar = supportActionBar
        GlobalStatic.panelmenu = binding.panelmenu
        GlobalStatic.platos = ArrayList()
        buscarProductos = GlobalStatic.config.bitBuscar
        if (GlobalStatic.actionbar != null) {
            GlobalStatic.actionbar!!.setDisplayHomeAsUpEnabled(true)
            GlobalStatic.actionbar!!.elevation = 0f
            GlobalStatic.actionbar!!.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }
        // initPedido must run after context is assigned above, because it reads saved items
        // through TblPedidos with that context.
        initPedido()

        // With no saved orders and estatus 1, the activity opens straight into ordering (pantalla
        // 2) with the bottom panel hidden, and agregarTurno is true. Otherwise it opens the
        // account view (pantalla 1) and agregarTurno stays false.
        val pedidos = TblGroupPedido.ListaAllPedido(context, GlobalStatic.currentMesa.idFirebase)
        GlobalStatic.agregarTurno = false
        if (pedidos == 0 && GlobalStatic.currentMesa.estatus == 1) {
            GlobalStatic.agregarTurno = true
            GlobalStatic.pantalla = 2
            ShowOrdenar()
            GlobalStatic.panelmenu!!.visibility = View.GONE
        } else {
            GlobalStatic.pantalla = 1
            ShowFragmentCuenta()
        }
        // Stored globally so CancelarPedido can change the selected bottom item and run this
        // listener.
        GlobalStatic.navigation = binding.navigation
        // Returning false leaves the tapped item unselected, so each early return refuses the move
        // and keeps the current fragment. While ordering (pantalla 2), moves to ordering, discount
        // and account are refused. A nonzero currentMesa.bitSolicitar refuses ordering and
        // discount, and also refuses cancelling once items exist.
        binding.navigation.setOnNavigationItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.navOrdenar -> {
                    if (GlobalStatic.pantalla == 2)
                        return@setOnNavigationItemSelectedListener false

                    if (GlobalStatic.currentMesa.bitSolicitar == 0) {
                        if (GlobalStatic.pantalla == 4)
                            closeKeyboard()
                        // Each entry into ordering starts a fresh pending order and plate list.
                        // The search option is shown and the grouping option hidden while
                        // ordering.
                        initPedido()
                        navBuscar!!.isVisible = true
                        navPedido!!.isVisible = false
                        GlobalStatic.pantalla = 2
                        ShowOrdenar()
                        GlobalStatic.panelmenu!!.visibility = View.GONE
                    } else
                        return@setOnNavigationItemSelectedListener false
                }
                R.id.navDescuento -> {
                    if (GlobalStatic.pantalla == 2)
                        return@setOnNavigationItemSelectedListener false

                    if (GlobalStatic.currentMesa.bitSolicitar == 0) {
                        GlobalStatic.pantalla = 4
                        navPedido!!.isVisible = false
                        CambiarFragment(FragmentDescuento())
                        GlobalStatic.panelmenu!!.visibility = View.GONE
                    } else
                        return@setOnNavigationItemSelectedListener false
                }
                R.id.navCuenta -> {
                    // On pantalla 5 this tap swaps in FragmentEmpty and leaves the account item
                    // unselected.
                    if (GlobalStatic.pantalla == 5) {
                        CambiarFragment(FragmentEmpty())
                        return@setOnNavigationItemSelectedListener false
                    }
                    // Coming from pantalla 0, the bottom panel and grouping option are shown again
                    // and the search option hidden before the account view is built.
                    if (GlobalStatic.pantalla == 0) {
                        GlobalStatic.panelmenu!!.visibility = View.VISIBLE
                        navBuscar!!.isVisible = false
                        navPedido!!.isVisible = true
                    }
                    if (GlobalStatic.pantalla == 2)
                        return@setOnNavigationItemSelectedListener false

                    if (GlobalStatic.pantalla == 4)
                        closeKeyboard()

                    GlobalStatic.pantalla = 1
                    navPedido!!.isVisible = true
                    ShowFragmentCuenta()
                }
                R.id.navCancelar -> {

                    // Only items with intCantidad above 0 count. For example, items with
                    // quantities 0 and 2 leave one entry, so FragmentCancelar opens as pantalla 3.
                    // With none left, the whole table goes to the password dialog in cancelarMesa.
                    val arrayTemp = TblPedidos.ListaPedidoGroup(
                        context,
                        GlobalStatic.currentMesa.idFirebase,
                        false
                    )
                    val array: MutableList<TblPedidos> = java.util.ArrayList()
                    for (item in arrayTemp!!) {
                        if (item.intCantidad > 0) {
                            array.add(item)
                        }
                    }

                    if (array.size == 0) {
                        if (GlobalStatic.currentMesa.bitSolicitar == 0)
                            cancelarMesa()
                    } else {
                        if (GlobalStatic.pantalla == 2)
                            return@setOnNavigationItemSelectedListener false
                        if (GlobalStatic.currentMesa.bitSolicitar == 0) {
                            if (GlobalStatic.pantalla == 4)
                                closeKeyboard()
                            GlobalStatic.pantalla = 3
                            CambiarFragment(FragmentCancelar())
                            GlobalStatic.panelmenu!!.visibility = View.GONE
                            navPedido!!.isVisible = false
                        } else
                            return@setOnNavigationItemSelectedListener false
                    }
                }
            }
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first recognizer alternative is used. It is lowercased with Locale.ROOT, so the
        // result does not depend on the device language, and handed to CommandVoice with the
        // activity registered in GlobalStatic.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    val result =
                        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!! // all strings spoken
                    val command = result[0].lowercase(Locale.ROOT)
                    CommandVoice.executeVoice(command, context, GlobalStatic.activityMenuMesas!!)
                } catch (ex: Exception) {
                }
            }
        }
    }


    /**
     * Both buttons are created with null listeners and rewired in setOnShowListener, because
     * getButton returns them only after the dialog is shown. The typed text is trimmed before it
     * is compared with config.vchPasswordAcceso. A match runs cancelCloud and a mismatch shows a
     * toast; the dialog is dismissed either way.
     */
    fun cancelarMesa() {


        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)

        val b = AlertDialog.Builder(context)
        b.setPositiveButton("Aceptar", null)
        b.setNegativeButton("Salir", null)
        b.setView(v)
        val txtPasswordAccess = v.findViewById<EditText>(R.id.txtPasswordAccess)
        val dialog = b.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString()
                        .trim()
                ) {
                    Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                } else {
                    cancelCloud()
                }

                dialog.dismiss()
            }
            val cancelButton =
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            cancelButton.setOnClickListener { dialog.dismiss() }
        }

        // The soft input mode is set on the window before show so the keyboard appears with the
        // dialog. Focus is requested on the password field after show.
        val window = dialog.window!!

        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )

        dialog.show()
        txtPasswordAccess.requestFocus()

    }

    /**
     * Puts the current table at estatus 2 and stamps "ingreso" on the cortes document for
     * config.fechaMesas. Both writes go in one batch, so they are applied together or not at all,
     * and SetOptions.merge keeps every other field of both documents.
     */
    fun cancelCloud() {

        val data = hashMapOf(
            "estatus" to 2
        )

        val batch: WriteBatch = mDatabase.batch()

        val addSolicitud: DocumentReference =
            mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
        batch.set(
            addSolicitud,
            hashMapOf("ingreso" to GlobalStatic.getCurrentTimeStamp()),
            SetOptions.merge()
        )

        val updateMesa: DocumentReference =
            mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas)
                .document(GlobalStatic.currentMesa.idFirebase)
        batch.set(updateMesa, data, SetOptions.merge())

        // commit runs asynchronously, and the failure toast comes from its listener. The activity
        // sets pantalla to 0 and finishes after a fixed 500 ms pause on the calling thread,
        // without waiting for the commit result.
        batch.commit().addOnCompleteListener {}.addOnFailureListener {
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        }
        try {
            Thread.sleep(500)
            GlobalStatic.pantalla = 0
            finish()
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()

        }
    }

    /**
     * Runs after onCreate has set pantalla, so item visibility matches the opening fragment.
     * navPedido shows only on pantalla 1 with estatus other than 3, navBuscar only on pantalla 2,
     * and navPrinter is hidden when firstPrinter.address is empty. The icons reflect the current
     * config flags and printer readiness.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mnu_buscar, menu)

        navGrupo = menu.findItem(R.id.navGrupo)
        navBuscar = menu.findItem(R.id.navBuscar)
        navPedido = menu.findItem(R.id.navPedido)
        navPrinter = menu.findItem(R.id.navPrinter)
        navIngredientes = menu.findItem(R.id.navIngredientes)
        GlobalStatic.navPrinter = menu.findItem(R.id.navPrinter)

        if (GlobalStatic.config.isGroup)
            navGrupo!!.setIcon(R.drawable.ic_grupo)
        else
            navGrupo!!.setIcon(R.drawable.ic_singrupo)

        if (GlobalStatic.config.bitAbrirIngredientes)
            navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32_green)
        else
            navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32)

        if (GlobalStatic.firstPrinter.address == "") {
            navPrinter!!.isVisible = false
        }
        if (GlobalStatic.currentMesa.estatus == 3) {
            navPedido!!.isVisible = false
        }

        if (GlobalStatic.firstPrinter.isReady)
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_print_green)
        else
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_baseline_print_disabled_24)


        if (GlobalStatic.pantalla != 1)
            navPedido!!.isVisible = false

        if (GlobalStatic.pantalla != 2) {
            navBuscar!!.isVisible = false
        }

        if (buscarProductos) {
            navBuscar!!.setIcon(R.drawable.ic_baseline_menu_24)
        } else {
            navBuscar!!.setIcon(R.drawable.ic_buscar_32_new)
        }

        return true
    }

    /**
     * Picks the ordering fragment: FragmentBuscar when buscarProductos is on; otherwise
     * FragmentMenuDoble when GlobalStatic.viewMenuDoble(context) is true, and FragmentOrdenar when
     * it is false. A new fragment is built on each call and replaces the one in the frame.
     */
    fun ShowOrdenar() {
        if (buscarProductos) {
            CambiarFragment(FragmentBuscar())
        } else {
            if (GlobalStatic.viewMenuDoble(context))
                CambiarFragment(FragmentMenuDoble())
            else
                CambiarFragment(FragmentOrdenar())
        }
    }

    /**
     * The navBuscar, navGrupo and navIngredientes options each flip one config flag, save the
     * config and set the matching icon. Every branch then falls through to the super call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        val id = item.itemId


        if (id == R.id.navBuscar) {
            buscarProductos = !buscarProductos

            if (buscarProductos) {
                navBuscar!!.setIcon(R.drawable.ic_baseline_menu_24)
            } else {
                navBuscar!!.setIcon(R.drawable.ic_buscar_32_new)
            }
            GlobalStatic.config.bitBuscar = buscarProductos
            GlobalStatic.config.save(context)
            // Rebuilds the ordering fragment at once so the new search setting takes effect.
            ShowOrdenar()
        }

        if (id == R.id.navPrinter) {
            // The printer is opened only when it reports not ready; tapping while it is ready does
            // nothing.
            if (!GlobalStatic.firstPrinter.isReady) {
                GlobalStatic.firstPrinter.open()
            }
        }

        if (id == R.id.navPedido) {
            // Trace: from 2 the increment gives 3, which resets to 1 and sets the user-circle
            // icon; from 1 it gives 2 and sets the grid icon. The account fragment is then rebuilt
            // so it receives the new value.
            agruparPlatos++
            if (agruparPlatos > 2) agruparPlatos = 1
            if (agruparPlatos == 2) navPedido!!.setIcon(R.drawable.ic_baseline_grid_view_24)
            if (agruparPlatos == 3) navPedido!!.setIcon(R.drawable.ic_baseline_format_list_bulleted_24)
            if (agruparPlatos == 1) navPedido!!.setIcon(R.drawable.ic_baseline_supervised_user_circle_24)
            ShowFragmentCuenta()
        }

        if (id == R.id.navGrupo) {
            GlobalStatic.config.isGroup = !GlobalStatic.config.isGroup
            GlobalStatic.config.save(context)
            if (GlobalStatic.config.isGroup)
                navGrupo!!.setIcon(R.drawable.ic_grupo)
            else
                navGrupo!!.setIcon(R.drawable.ic_singrupo)
        }

        if (id == R.id.navIngredientes) {
            GlobalStatic.config.bitAbrirIngredientes = !GlobalStatic.config.bitAbrirIngredientes
            GlobalStatic.config.save(context)
            if (GlobalStatic.config.bitAbrirIngredientes)
                navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32_green)
            else
                navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32)
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * FragmentCuenta receives agruparPlatos as a string under the "Tipo" key. A new instance
     * replaces the current fragment on every call.
     */
    fun ShowFragmentCuenta() {
        val fragmentCuenta = FragmentCuenta()
        val args = Bundle()
        args.putString("Tipo", agruparPlatos.toString())
        fragmentCuenta.arguments = args
        CambiarFragment(fragmentCuenta)
    }

    /**
     * Resets the pending order and plate list. With config.bitPlatosAutomatico off, platoSelect is
     * TblPlatos(0, false) and the list stays empty. With it on and no items above quantity 0, one
     * plate is made per diner: intComensales 3 gives plates 1, 2 and 3 with plate 1 selected, and
     * intComensales 0 falls back to one TblPlatos(1). When such items exist, only plate 1 is
     * created and selected.
     */
    private fun initPedido() {
        GlobalStatic.platoSelect = TblPlatos(0, true)
        GlobalStatic.arrayPedido = ArrayList()
        GlobalStatic.platos = ArrayList()
        if (!GlobalStatic.config.bitPlatosAutomatico) {
            GlobalStatic.platoSelect = TblPlatos(0, false)
        } else {


            val arrayTemp = TblPedidos.ListaPedidoGroup(
                context,
                GlobalStatic.currentMesa.idFirebase,
                false
            )
            val array: MutableList<TblPedidos> = java.util.ArrayList()
            for (item in arrayTemp!!) {
                if (item.intCantidad > 0) {
                    array.add(item)
                }
            }

            if (array.size == 0) {
                for (i in 0 until GlobalStatic.currentMesa.intComensales) {
                    GlobalStatic.platoSelect = TblPlatos(i + 1, false)
                    GlobalStatic.platos!!.add(GlobalStatic.platoSelect!!)
                }
                if (GlobalStatic.platos!!.size == 0) {
                    GlobalStatic.platos!!.add(TblPlatos(1))
                }
                GlobalStatic.platos!![0].select = true
                GlobalStatic.platoSelect = GlobalStatic.platos!![0]
            } else {
                GlobalStatic.platoSelect = TblPlatos(1, false)
                GlobalStatic.platos!!.add(GlobalStatic.platoSelect!!)
                GlobalStatic.platos!![0].select = true
                GlobalStatic.platoSelect = GlobalStatic.platos!![0]
            }
        }
    }

    /**
     * toggleSoftInput flips the keyboard state rather than only hiding it. Callers invoke it only
     * when leaving pantalla 4.
     */
    fun closeKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

    }

    /**
     * An empty idFirebase finishes the activity with RESULT_OK. Otherwise pantalla is set to 1
     * before selectedItemId changes, because that setter runs the navigation listener, and its
     * navCuenta branch refuses the move while pantalla is 2 but otherwise shows FragmentCuenta.
     */
    fun CancelarPedido() {
        try {
            if (GlobalStatic.currentMesa.idFirebase == "") {
                GlobalStatic.activityMenuMesas = null
                setResult(RESULT_OK)
                finish()
            } else {
                GlobalStatic.pantalla = 1
                GlobalStatic.navigation!!.selectedItemId = R.id.navCuenta
                navBuscar!!.isVisible = false
                GlobalStatic.bitLlevar = false
                GlobalStatic.panelmenu!!.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Asks for confirmation only while ordering (pantalla 2) with at least one pending item; in
     * every other case it cancels at once. On "Si" the order is dropped, and when ficha is 0 the
     * activity also finishes with RESULT_OK.
     */
    fun verificarCancelarPedido() {
        if (GlobalStatic.arrayPedido!!.size == 0 || GlobalStatic.pantalla != 2) {
            CancelarPedido()
        } else {
            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setTitle("Cancelar Pedido")
            builder.setMessage("¿Esta seguro de cancelar el pedido?")
            builder.setPositiveButton(android.R.string.ok, null)
            builder.setNegativeButton(android.R.string.cancel, null)
            val dialog = builder.create()
            dialog.setOnShowListener {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.text = "Si"
                okButton.setOnClickListener {
                    CancelarPedido()
                    dialog.dismiss()


                    if (GlobalStatic.currentMesa.ficha == 0) {
                        GlobalStatic.activityMenuMesas = null
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                val cancelButton =
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.secundario
                    )
                )
                cancelButton.text = "No"
                cancelButton.setOnClickListener { dialog.dismiss() }
            }
            dialog.show()
        }
    }

    /**
     * On pantalla 1, the shared activity and printer item references are cleared and
     * CancelarPedido runs first. In all cases the exit then goes through onBackPressed.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (GlobalStatic.pantalla == 1) {
            GlobalStatic.activityMenuMesas = null
            GlobalStatic.navPrinter = null
            CancelarPedido()
        }
        onBackPressed()
        return true
    }

    /**
     * Back has three outcomes. With ficha 0 and no pending or saved orders, the table is cancelled
     * and the activity exits. On pantalla 2, 3 or 4 it goes to verificarCancelarPedido instead of
     * leaving. Otherwise the activity finishes with RESULT_OK.
     */
    override fun onBackPressed() {
        if (GlobalStatic.currentMesa.ficha == 0) {
            // A table or quick sale left with no pending items and no saved orders is marked
            // cancelled (estatus 2) through cancelCloud before leaving.
            if (GlobalStatic.arrayPedido!!.size == 0 &&
                TblGroupPedido.ListaAllPedido(context, GlobalStatic.currentMesa.idFirebase) == 0
            ) {     //abrio venta rapida, pero no lleva registrado ningun pedido
                cancelCloud()
                GlobalStatic.activityMenuMesas = null
                setResult(RESULT_OK)
                super.onBackPressed()
                return
            }
        }
        if (GlobalStatic.pantalla == 2 || GlobalStatic.pantalla == 3 || GlobalStatic.pantalla == 4) {
            try {
                // A focused search field takes the first Back press: its text is cleared and its
                // focus removed, and the order stays open.
                if (GlobalStatic.pantalla == 2) {
                    if (GlobalStatic.textBuscar != null && GlobalStatic.textBuscar!!.isFocused) {
                        GlobalStatic.textBuscar!!.setText("")
                        GlobalStatic.textBuscar!!.clearFocus()
                        return
                    }
                }
            } catch (ex: Exception) {
            }
            verificarCancelarPedido()
        } else {
            GlobalStatic.activityMenuMesas = null
            setResult(RESULT_OK)
            super.onBackPressed()
        }
    }

    /**
     * Every fragment change goes through this replace of R.id.frame, so the frame hosts one
     * fragment at a time.
     */
    private fun CambiarFragment(f: Fragment) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frame, f)
            transaction.commit()
        } catch (ex: Exception) {
        }
    }

    override fun onPause() {

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    fun onReadTagDiscovered(tag: Tag) {
        Ndef.get(tag)
    }
}
