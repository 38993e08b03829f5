/*
 * Opens the ordering screen for the table, ticket or quick sale held in GlobalStatic.currentMesa,
 * resets the shared ordering state in GlobalStatic and shows one of three fragments in the frame.
 * onCreate sets the title, clears the ingredient and comment strings, stores the result of
 * TblGroupPedido.ListaAllPedido, builds the plate list through initPedido and only then calls
 * ShowOrdenar. The menu items flip the search, group and ingredients flags in GlobalStatic.config
 * and save them, and the printer item opens the first printer. Going back either leaves at once or
 * first asks to cancel, and cancelCloud merges estatus 2 into the table's Firestore document
 * unless a Bluetooth connection is configured.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.synovex.comandantepro.databinding.ActivityActOrdenarBinding
import com.synovex.comandantepro.fragments.FragmentBuscar
import com.synovex.comandantepro.fragments.FragmentMenuDoble
import com.synovex.comandantepro.fragments.FragmentOrdenar
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.utils.CommandVoice
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.util.Locale

class ActOrdenar : AppCompatActivity() {
    /**
     * When true the search fragment replaces the menu; it is seeded from config.bitBuscar in
     * onCreate and written back each time it is toggled.
     */
    var buscarProductos = false

    /**
     * Set in onCreateOptionsMenu and null until then; the !! uses in onOptionsItemSelected depend
     * on the menu having been created first.
     */
    var navBuscar: MenuItem? = null
    var navGrupo: MenuItem? = null
    var navPrinter: MenuItem? = null

    var navIngredientes: MenuItem? = null

    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    private lateinit var binding: ActivityActOrdenarBinding

    private lateinit var context: Context
    private lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait before super.onCreate, while tablets may rotate.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActOrdenarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this

        // Example: tipopedido 1 with ficha 0 gives "Venta rapida", ficha 7 gives "Ficha 7", and
        // tipopedido 0 gives "Mesa: " followed by pkMesa.
        val leyenda = if (GlobalStatic.currentMesa.tipopedido > 0) {
            if (GlobalStatic.currentMesa.ficha == 0) {
                "Venta rapida"
            } else {
                "Ficha " + GlobalStatic.currentMesa.ficha
            }
        } else {
            "Mesa: " + GlobalStatic.currentMesa.pkMesa
        }

        title = leyenda

        val actionbar = supportActionBar
        actionbar?.apply {
            setDisplayHomeAsUpEnabled(true)
            elevation = 0f
            this.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }

        // These shared values are reset so that state left by a previous order does not leak into
        // this one.
        GlobalStatic.leerdatos = false
        // Registers this activity globally; both exits through onBackPressed and CancelarPedido
        // set it back to null.
        GlobalStatic.activityMenuMesas = this
        // The dialog is only built here and cannot be dismissed by the user.
        GlobalStatic.progressBarMesaMenu = ProgressDialog(this)
        GlobalStatic.progressBarMesaMenu!!.setCancelable(false)
        GlobalStatic.progressBarMesaMenu!!.setTitle("Corte sus comandas")

        GlobalStatic.ingredientesOriginal = ""
        GlobalStatic.vchIngredientesCon = ""
        GlobalStatic.vchIngredientesSin = ""
        GlobalStatic.vchComentario = ""
        GlobalStatic.ingredientesStr = ""

        GlobalStatic.noPedidos =
            TblGroupPedido.ListaAllPedido(context, GlobalStatic.currentMesa.idFirebase)


        GlobalStatic.actionbar = supportActionBar
        GlobalStatic.platos = ArrayList()
        // Must be read before ShowOrdenar so that the first fragment matches the saved preference.
        buscarProductos = GlobalStatic.config.bitBuscar
        initPedido()

        GlobalStatic.agregarTurno = false
        GlobalStatic.agregarTurno=true
        GlobalStatic.pantalla = 2
        // Runs last so the fragment sees the reset globals and the plate list built by initPedido.
        ShowOrdenar()
    }


    /**
     * Search wins over everything; otherwise viewMenuDoble(context) picks the double menu or the
     * plain ordering fragment. It runs again whenever search is toggled.
     */
    fun ShowOrdenar() {
        if (buscarProductos) {
            CambiarFragment(FragmentBuscar())
        } else {
            if (GlobalStatic.viewMenuDoble(context)) {
                CambiarFragment(FragmentMenuDoble())
            } else {
                CambiarFragment(FragmentOrdenar())
            }
        }
    }

    /**
     * Swaps the content of R.id.frame; any exception from the transaction is swallowed, so a
     * failed swap leaves the previous fragment on screen.
     */
    private fun CambiarFragment(f: Fragment) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frame, f)
            transaction.commit()
        } catch (e: Exception) {
        }
    }

    /**
     * Empties arrayPedido and platos. With automatic plates off, platos stays empty and an
     * unselected plate 0 is the selection.
     */
    private fun initPedido() {
        GlobalStatic.platoSelect = TblPlatos(0, true)

        GlobalStatic.arrayPedido = ArrayList()

        GlobalStatic.platos = ArrayList()


        if (!GlobalStatic.config.bitPlatosAutomatico) {
            GlobalStatic.platoSelect = TblPlatos(0, false)
        } else {

            // Reads the grouped orders of this table and keeps only those with a quantity above
            // zero.
            val arrayTemp = TblPedidos.ListaPedidoGroup(
                context,
                GlobalStatic.currentMesa.idFirebase,
                false
            )

            val array = ArrayList<TblPedidos>()

            for(item in arrayTemp!!){
                if(item.intCantidad>0){
                    array.add(item)
                }
            }


            // With no live lines, one plate is made per diner, numbered from 1; intComensales 3
            // gives plates 1, 2 and 3 with plate 1 selected. When intComensales is zero or
            // negative the loop adds nothing and a single TblPlatos(1) is used.
            if (array!!.size == 0) {
                for (i in 0..GlobalStatic.currentMesa.intComensales - 1) {
                    GlobalStatic.platoSelect = TblPlatos(i + 1, false)
                    GlobalStatic.platos.add(GlobalStatic.platoSelect!!)
                }
                if (GlobalStatic.platos.size == 0) {
                    GlobalStatic.platos.add(TblPlatos(1))
                }
                GlobalStatic.platos[0].select = true
                GlobalStatic.platoSelect = GlobalStatic.platos[0]
            } else {
                // An order that already has lines starts on a single plate 1, selected.
                GlobalStatic.platoSelect = TblPlatos(1, false)
                GlobalStatic.platos.add(GlobalStatic.platoSelect!!)

                GlobalStatic.platos[0].select = true
                GlobalStatic.platoSelect = GlobalStatic.platos[0]
            }
        }

    }


    /**
     * Icons mirror the current config flags; navPrinter is also published in GlobalStatic so its
     * icon can be changed from outside this activity.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        val inflater = menuInflater
        inflater.inflate(R.menu.mnu_ordenar, menu)
        navBuscar = menu.findItem(R.id.navBuscar)
        navGrupo = menu.findItem(R.id.navGrupo)
        navPrinter = menu.findItem(R.id.navPrinter)
        navIngredientes = menu.findItem(R.id.navIngredientes)
        GlobalStatic.navPrinter = menu.findItem(R.id.navPrinter)
        if (GlobalStatic.config.isGroup) {
            navGrupo!!.setIcon(R.drawable.ic_grupo)
        } else {
            navGrupo!!.setIcon(R.drawable.ic_singrupo)
        }

        if (GlobalStatic.config.bitAbrirIngredientes) {
            navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32_green)
        } else {
            navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32)
        }

        // The printer item is hidden when the first printer has no address, but its icon is still
        // set below.
        if (GlobalStatic.firstPrinter.address.equals("")) {
            navPrinter!!.setVisible(false)
        }

        if (GlobalStatic.firstPrinter.isReady) {
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_print_green)
        } else {
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
        }

        if (buscarProductos) {
            navBuscar!!.setIcon(R.drawable.ic_baseline_menu_24)
        } else {
            navBuscar!!.setIcon(R.drawable.ic_buscar_32_new)
        }


        return true
    }

    /**
     * Each branch is checked on its own, and every item also passes through to super, which
     * handles the home arrow.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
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
            ShowOrdenar()
        }

        // Opens the printer only when it is not ready; nothing happens when it already is.
        if (id == R.id.navPrinter) {
            if (!GlobalStatic.firstPrinter.isReady) {
                GlobalStatic.firstPrinter.open()
            }
        }

        if (id == R.id.navGrupo) {
            GlobalStatic.config.isGroup = !GlobalStatic.config.isGroup
            GlobalStatic.config.save(context)

            if (GlobalStatic.config.isGroup) {
                navGrupo!!.setIcon(R.drawable.ic_grupo)
            } else {
                navGrupo!!.setIcon(R.drawable.ic_singrupo)
            }
        }


        if (id == R.id.navIngredientes) {
            GlobalStatic.config.bitAbrirIngredientes = !GlobalStatic.config.bitAbrirIngredientes
            GlobalStatic.config.save(context)

            if (GlobalStatic.config.bitAbrirIngredientes) {
                navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32_green)
            } else {
                navIngredientes!!.setIcon(R.drawable.ic_baseline_grid_on_32)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /** The microphone's recogniser answers here: the spoken products become lines, as in ActMesasMenu. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first recognition candidate is used, lowercased with the root locale; a
        // cancelled result or missing data is ignored.
        val frase = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (resultCode == RESULT_OK && frase != null) {
            CommandVoice.executeVoice(frase.lowercase(Locale.ROOT), context, this)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {

        // Leaves directly only for a table or quick sale (ficha 0) with no lines in arrayPedido,
        // which initPedido guarantees is non-null; everything else goes through the cancel check.
        if (GlobalStatic.currentMesa.ficha == 0 && GlobalStatic.arrayPedido!!.size == 0) {
            cancelCloud()
            GlobalStatic.activityMenuMesas = null
            setResult(RESULT_OK)
            super.onBackPressed()

        } else {
            verificarCancelarPedido()
        }
    }


    fun cancelCloud() {

        // With a Bluetooth connection configured, no Firestore write is made and the activity just
        // finishes.
        if (!GlobalStatic.config.connectBluetooth) {
            var data = hashMapOf(
                "estatus" to 2
            )

            var batch = mDatabase.batch()

            // The document path runs company, then cut date, then tables, then this table's
            // Firebase id.
            var updateMesa = mDatabase
                .collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas)
                .document(GlobalStatic.currentMesa.idFirebase)


            // The merge changes only estatus and keeps the other fields of the table document.
            batch.set(updateMesa, data, SetOptions.merge())
            // The commit is asynchronous; finish() below runs without waiting, and only a failure
            // shows a toast.
            batch.commit().addOnCompleteListener {
            }.addOnFailureListener {
                val toast = Toast.makeText(
                    context,
                    "Error al guardar los datos", Toast.LENGTH_SHORT
                )
                toast.show()
            }

        }

        setResult(100)
        finish()
    }

    /**
     * An empty order is cancelled without asking; otherwise a yes/no dialog confirms first.
     */
    fun verificarCancelarPedido() {
        if (GlobalStatic.arrayPedido!!.size == 0) {
            CancelarPedido()
        } else {
            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setTitle("Cancelar Pedido")
            builder.setMessage("¿Esta seguro de cancelar el pedido?")
            // Null listeners only create the buttons; their real handlers are attached in the show
            // listener so that "Si" can run CancelarPedido before dismissing.
            builder.setPositiveButton(
                "Si",
                null
            )
            builder.setNegativeButton(
                "No",
                null
            )

            val dialog = builder.create()
            // getButton returns the buttons only once the dialog is showing, which is why colour
            // and clicks are set here.
            dialog.setOnShowListener { _ ->
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(
                    ContextCompat.getColor(context, R.color.secundario)
                )
                okButton.setOnClickListener {
                    CancelarPedido()
                    dialog.dismiss()
                }

                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(
                    ContextCompat.getColor(context, R.color.secundario)
                )
                cancelButton.setOnClickListener {
                    dialog.dismiss()
                }

            }
            dialog.show()
        }
    }


    /**
     * A table or quick sale (ficha 0) goes through cancelCloud, which may update Firestore and
     * returns result 100; a ticket only finishes, with no Firestore write.
     */
    fun CancelarPedido() {
        GlobalStatic.activityMenuMesas = null
        if (GlobalStatic.currentMesa.ficha == 0) {
            cancelCloud()

        } else {
            finish()
        }
    }


}
