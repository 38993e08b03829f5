/*
 * Edits the permission profile of the user held in GlobalStatic.selectUser and writes it to that
 * user's document under the company in Firestore. onCreate copies the user's flags into many
 * switches, and showPerfil then picks one of five role switches from those flags: electronic
 * comandero, mesero, caja, administrador or personalizado. Listeners keep the roles mutually
 * exclusive, and showArea reveals the options panel of the chosen role. On leaving by back or by
 * the up arrow, valueArea turns the chosen role and its panel into a field map, which save merges
 * into the user document. Expulsar instead deletes that document in one batch, adds a log entry
 * and in some cases lowers the user count.
 */
package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActUsersPermissionsBinding
import com.synovex.comandantepro.model.Coleccion.Companion.z01K_usuarios
import com.synovex.comandantepro.model.Coleccion.Companion.z03K_empresas
import com.synovex.comandantepro.model.Coleccion.Companion.z14K_usuarios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z00K_Empresa
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToInt
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.getCurrentTimeStamp
import com.synovex.comandantepro.utils.GlobalStatic.Companion.selectUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class ActUsersPermissions : AppCompatActivity() {
    /**
     * View binding for the permissions layout, assigned in onCreate before any other method
     * touches it.
     */
    private lateinit var binding: ActivityActUsersPermissionsBinding
    /**
     * Firestore instance used by save and Expulsar to build and commit write batches.
     */
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Set to this activity in onCreate, and used for colors, config.save and dialog builders.
     */
    private lateinit var context: Context
    /**
     * Raised only for the moment swPersonalizado unchecks swAdministrador. While it is true, the
     * administrador listener skips copying its state into every personalizado switch, so the
     * custom panel starts from the all-on values instead of being cleared to off.
     */
    var activarPersonalizado = false
    /**
     * Set once the expulsion batch has been issued, so leaving by back does not write the
     * permissions back into the removed user document.
     */
    private var expulsado = false

    /**
     * Locks phones to portrait before super.onCreate, then loads selectUser into the switches. It
     * registers the listeners that keep roles and options consistent, and lets showPerfil choose
     * the starting role. All switch values are loaded before the role listeners exist, so loading
     * them fires no cascade.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The isTablet resource decides this. Tablets keep whatever orientation the device gives.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActUsersPermissionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        val actionbar = supportActionBar
        title = "Permisos"
        actionbar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            actionbar.subtitle = GlobalStatic.noVersionApp
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }

        // Several permissions appear in more than one panel: imprimirCuenta feeds swich1 and
        // swP1ImprimirCuenta, for example. Each copy is loaded from the same stored flag, so
        // whichever role panel ends up visible starts from the saved value.
        binding.apply {
            txtNombre.setText(selectUser.nombre)
            txtCorreo.setText(selectUser.correo)
            swBluetooth.isChecked = selectUser.connectBluetooth
            swich1.isChecked = selectUser.imprimirCuenta
            swich2.isChecked = selectUser.finalizarCuenta
            swich4.isChecked = selectUser.verMesas
            swP1ImprimirCuenta.isChecked = selectUser.imprimirCuenta
            swP1CobrarCuenta.isChecked = selectUser.finalizarCuenta
            swP1TodasMesas.isChecked = selectUser.verMesas
            swMultisucursal.isChecked = selectUser.multisucursal
            swich3.isChecked = selectUser.verCorte
            swich5.isChecked = selectUser.cuentaCobrada
            swSoloMesas.isChecked = selectUser.soloMesas
            swSoloLlevar.isChecked = selectUser.soloLlevar
            swCancelar.isChecked = selectUser.cancelarPedidos
            swDescuentos.isChecked = selectUser.descuentos
            swPSoloMesas.isChecked = selectUser.soloMesas
            swPSoloLlevar.isChecked = selectUser.soloLlevar
            swPCancelar.isChecked = selectUser.cancelarPedidos
            swPDescuentos.isChecked = selectUser.descuentos
        }

        // The four listeners below make soloMesas and soloLlevar exclusive across both panels.
        // Turning on either "solo mesas" switch turns off both "solo llevar" switches, and the
        // reverse. Turning a switch off changes nothing else.
        binding.swSoloMesas.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (binding.swSoloLlevar.isChecked) {
                    binding.swPSoloLlevar.isChecked = false
                    binding.swSoloLlevar.isChecked = false
                }
            }
        }
        // Mirror of the listener above. It also clears both solo-mesas switches, so the mesero and
        // personalizado panels never disagree.
        binding.swSoloLlevar.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (binding.swSoloMesas.isChecked) {
                    binding.swSoloMesas.isChecked = false
                    binding.swPSoloMesas.isChecked = false
                }
            }
        }
        // Same rule for the personalizado panel's pair. It also clears the mesero panel's
        // swSoloLlevar.
        binding.swPSoloMesas.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (binding.swPSoloLlevar.isChecked) {
                    binding.swPSoloLlevar.isChecked = false
                    binding.swSoloLlevar.isChecked = false
                }
            }
        }
        // Clears both solo-mesas switches when personalizado's solo-llevar is turned on.
        binding.swPSoloLlevar.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (binding.swPSoloMesas.isChecked) {
                    binding.swSoloMesas.isChecked = false
                    binding.swPSoloMesas.isChecked = false
                }
            }
        }

        // These values are loaded after the solo listeners are attached. They do not touch those
        // switches, so no listener fires.
        binding.swich6.isChecked = selectUser.verGastos
        binding.swich7.isChecked = selectUser.verInventario
        binding.swich9.isChecked = selectUser.productos
        binding.swich10.isChecked = selectUser.inventario
        binding.swich11.isChecked = selectUser.configuracion
        binding.swich12.isChecked = selectUser.usuarios
        binding.swich13.isChecked = selectUser.verTotales
        binding.swich14.isChecked = selectUser.modificarNota
        binding.swich16.isChecked = selectUser.verCredito
        binding.swich17.isChecked = selectUser.verCorteDias
        // swP2CorteTodos is the caja panel's copy of verCorteDias. valueArea reads it only for the
        // caja role.
        binding.swP2CorteTodos.isChecked =selectUser.verCorteDias
        binding.swich30.isChecked = selectUser.opCompras
        binding.swich31.isChecked = selectUser.opEntradas
        binding.swich32.isChecked = selectUser.opSalidas
        binding.swich33.isChecked = selectUser.opMermas
        binding.swComanderoElectronico.isChecked = selectUser.comanderoElectronico

        // With inventarioCompras off, the inventory and purchase rows are only hidden. Their
        // switches keep their loaded values, and the personalizado branch of valueArea still reads
        // them.
        if (!config.inventarioCompras) {
            binding.linea3.visibility = View.GONE
            binding.panel10.visibility = View.GONE
            binding.panel7.visibility = View.GONE
            binding.panel30.visibility = View.GONE
            binding.panel31.visibility = View.GONE
            binding.panel32.visibility = View.GONE
            binding.panel33.visibility = View.GONE
        }
        // With ingresosGastos off, only the expenses row is hidden. swich6 still holds
        // selectUser.verGastos.
        if (!config.ingresosGastos) {
            binding.linea2.visibility = View.GONE
            binding.panel6.visibility = View.GONE
        }


        // The delete button does not remove anything directly. It opens the confirmation in
        // Expulsar for the loaded user.
        binding.fabDelete.setOnClickListener {
            Expulsar(selectUser)
        }

        // Runs before the role listeners below are registered. The role it checks from stored
        // flags therefore triggers neither the exclusion cascades nor the administrador copy into
        // the personalizado switches.
        showPerfil()
        // Choosing electronic comandero clears every other role and also multisucursal. The
        // multisucursal listener clears comandero in turn, so the two are never saved together.
        // Each programmatic setChecked that changes a state fires that switch's own listener,
        // which is how the cascade spreads.
        binding.swComanderoElectronico.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding.swComanderoElectronico.isChecked) {
                binding.swAdministrador.isChecked = false
                binding.swMesero.isChecked = false
                binding.swCaja.isChecked = false
                binding.swPersonalizado.isChecked = false
                binding.swMultisucursal.isChecked = false

            }
            showArea()
        }
        // Only the on transition matters here. Turning multisucursal off leaves the roles alone.
        binding.swMultisucursal.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.swComanderoElectronico.isChecked = false
            }
        }
        // Choosing mesero clears the other roles and resets every mesero-panel option to off. Any
        // mesero option the user wants must be turned back on afterwards. The else branch runs
        // whenever mesero goes off, including when another role's listener unchecks it. Choosing
        // Caja while Mesero is on therefore also clears swBluetooth.
        binding.swMesero.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding.swMesero.isChecked) {
                binding.swAdministrador.isChecked = false
                binding.swComanderoElectronico.isChecked = false
                binding.swCaja.isChecked = false
                binding.swPersonalizado.isChecked = false

                binding.swP1TodasMesas.isChecked = false
                binding.swP1CobrarCuenta.isChecked = false
                binding.swP1ImprimirCuenta.isChecked = false
                binding.swPSoloLlevar.isChecked = false
                binding.swSoloLlevar.isChecked = false
                binding.swSoloMesas.isChecked = false
                binding.swPSoloMesas.isChecked = false
                binding.swCancelar.isChecked = false
                binding.swDescuentos.isChecked = false
                binding.swPCancelar.isChecked = false
                binding.swPDescuentos.isChecked = false
            }else{
                binding.swBluetooth.isChecked=false
            }
            showArea()
        }

        // Choosing caja sets preset values in the personalizado panel: cancel and discounts on,
        // solo-llevar and solo-mesas off. It also turns off the caja panel's swP2CorteTodos.
        binding.swCaja.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding.swCaja.isChecked) {
                binding.swAdministrador.isChecked = false
                binding.swComanderoElectronico.isChecked = false
                binding.swMesero.isChecked = false
                binding.swPersonalizado.isChecked = false

                binding.swP2CorteTodos.isChecked =false
                binding.swPCancelar.isChecked = true
                binding.swPDescuentos.isChecked = true
                binding.swPSoloLlevar.isChecked = false
                binding.swPSoloMesas.isChecked = false
            }
            showArea()
        }

        // The exclusion step runs only when administrador turns on. The copy block runs on both
        // transitions unless activarPersonalizado is set. Checking administrador turns every
        // personalizado permission on. Unchecking it through another role turns them all off, and
        // the two solo switches are always cleared.
        binding.swAdministrador.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding.swAdministrador.isChecked) {

                binding.swCaja.isChecked = false
                binding.swComanderoElectronico.isChecked = false
                binding.swMesero.isChecked = false
                binding.swPersonalizado.isChecked = false
            }

            if (!activarPersonalizado) {
                binding.swich1.isChecked = binding.swAdministrador.isChecked
                binding.swich2.isChecked = binding.swAdministrador.isChecked
                binding.swich4.isChecked = binding.swAdministrador.isChecked
                binding.swich3.isChecked = binding.swAdministrador.isChecked
                binding.swich5.isChecked = binding.swAdministrador.isChecked
                binding.swich6.isChecked = binding.swAdministrador.isChecked
                binding.swich7.isChecked = binding.swAdministrador.isChecked
                binding.swich9.isChecked = binding.swAdministrador.isChecked
                binding.swich10.isChecked = binding.swAdministrador.isChecked
                binding.swich11.isChecked = binding.swAdministrador.isChecked
                binding.swich12.isChecked = binding.swAdministrador.isChecked
                binding.swich13.isChecked = binding.swAdministrador.isChecked
                binding.swich14.isChecked = binding.swAdministrador.isChecked
                binding.swich16.isChecked = binding.swAdministrador.isChecked
                binding.swich17.isChecked = binding.swAdministrador.isChecked
                binding.swich30.isChecked = binding.swAdministrador.isChecked
                binding.swich31.isChecked = binding.swAdministrador.isChecked
                binding.swich32.isChecked = binding.swAdministrador.isChecked
                binding.swich33.isChecked = binding.swAdministrador.isChecked

                binding.swPCancelar.isChecked = binding.swAdministrador.isChecked
                binding.swPDescuentos.isChecked = binding.swAdministrador.isChecked
                binding.swP2CorteTodos.isChecked =binding.swAdministrador.isChecked
                binding.swP1TodasMesas.isChecked = binding.swAdministrador.isChecked
                binding.swP1CobrarCuenta.isChecked = binding.swAdministrador.isChecked
                binding.swP1ImprimirCuenta.isChecked = binding.swAdministrador.isChecked
                binding.swPSoloLlevar.isChecked = false
                binding.swPSoloMesas.isChecked = false
            }
            showArea()
        }

        // When administrador was on, it is unchecked under the activarPersonalizado flag. The
        // administrador listener then leaves the personalizado switches as it had set them, all
        // on, and that becomes the starting point for the custom profile. The flag is reset right
        // after the uncheck, because the listener runs synchronously inside setChecked.
        binding.swPersonalizado.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding.swPersonalizado.isChecked) {
                binding.swComanderoElectronico.isChecked = false
                binding.swMesero.isChecked = false
                binding.swCaja.isChecked = false
                if (binding.swAdministrador.isChecked) {
                    activarPersonalizado = true
                    binding.swAdministrador.isChecked = false
                    activarPersonalizado = false
                }
            }
            showArea()

        }

        // Colors the role labels once for the state chosen by showPerfil, since no listener ran
        // during that selection.
        colorSw()
        //comandero electronico
        if(selectUser.comanderoSeccion!=""){
            binding.txtImpresora.setText(selectUser.comanderoSeccion)
        }
        if(selectUser.comanderoArea!=""){
            binding.txtTipoComandero.setText(selectUser.comanderoArea)
        }



        // Both fields act as pickers. Tapping them opens a list dialog instead of editing the
        // text.
        binding.txtImpresora.setOnClickListener {
            ShowImpresoras()
        }
        binding.txtTipoComandero.setOnClickListener {
            ShowTipos()
        }
    }

    /**
     * Lets the user pick the comandero section from the printer list, or type a new one. The
     * choice goes into txtImpresora and config.nombrePrinter, and config is saved immediately. The
     * user document gets the value only later, when valueArea reads txtImpresora during save.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun ShowImpresoras() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setView(dialogView)
        // The !! below throws if this list comes back null. An empty list just leaves the ListView
        // without an adapter, so only the typed entry can be used.
        val tipos = TblProductos.ListaImpresoras(context)

        val lvTipos = dialogView.findViewById<ListView>(R.id.lvTipos)
        val tvNuevo = dialogView.findViewById<EditText>(R.id.tvNuevo)
        val dialog = builder.create()
        if (tipos!!.size > 0) {
            val typeadapter: ArrayAdapter<*> =
                ArrayAdapter<String?>(this, android.R.layout.simple_dropdown_item_1line, tipos)
            lvTipos.adapter = typeadapter
            // Picking an item writes it and closes the dialog at once, without waiting for OK.
            lvTipos.onItemClickListener =
                OnItemClickListener { parent, view, position, id ->
                    val selectedItemText = parent.getItemAtPosition(position)
                    binding.txtImpresora.setText(selectedItemText.toString())
                    GlobalStatic.config.nombrePrinter=binding.txtImpresora.text.toString()
                    GlobalStatic.config.save(context)
                    dialog.dismiss()
                }
        }

        // The buttons are rewired after show because a listener set on the button replaces the
        // builder's default, which always dismisses. With this wiring, OK with an empty field
        // keeps the dialog open.
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val okButton = dialog
                .getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            // The entry is trimmed before it is stored. The empty check runs on the untrimmed
            // text, so an entry of only spaces passes the check and stores an empty name.
            okButton.setOnClickListener(View.OnClickListener {
                if (tvNuevo.text.toString() != "") {
                    binding.txtImpresora.setText(tvNuevo.text.toString().trim())
                    GlobalStatic.config.nombrePrinter=binding.txtImpresora.text.toString()
                    GlobalStatic.config.save(context)

                    dialog.dismiss()
                }
            })
            val cancelButton = dialog
                .getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            // Cancel does more than close the dialog. It clears the saved printer name and puts
            // the placeholder text back in txtImpresora. That placeholder is what a comandero user
            // would save as comanderoSeccion.
            cancelButton.setOnClickListener {
                GlobalStatic.config.nombrePrinter=""
                GlobalStatic.config.save(context)
                binding.txtImpresora.setText("Seccion del comandero electronico")

                // closeKeyboard toggles the soft input rather than hiding it explicitly, so it is
                // called only while the entry field has focus.
                if (tvNuevo.isFocused) {
                    // if yes, then hide it
                    closeKeyboard()
                }
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * toggleSoftInput flips the keyboard's current visibility. Calling it while the keyboard is
     * hidden would show it.
     */
    fun closeKeyboard() {
        val inputMethodManager = getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.toggleSoftInput(
            InputMethodManager.SHOW_IMPLICIT,
            0
        )
    }
    /**
     * Same dialog layout as ShowImpresoras, but with a fixed list of three area options and no
     * text entry. The choice is stored in txtTipoComandero and config.tabletTipo, and config is
     * saved at once. Cancel just closes the dialog and leaves the previous value.
     */
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun ShowTipos() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setView(dialogView)
        // The stored string is the full label, "Area: " prefix included. Whatever reads
        // comanderoArea or tabletTipo must match these exact texts.
        var tipos: ArrayList<String>
        tipos = ArrayList()
        tipos.add("Area: Ambos")
        tipos.add("Area: Solo para llevar / Domicilio")
        tipos.add("Area: Solo mesas")

        val lvTipos = dialogView.findViewById<ListView>(R.id.lvTipos)
        val tvNuevo = dialogView.findViewById<EditText>(R.id.tvNuevo)
        // Hides the free-text field so that only the three fixed entries can be chosen.
        tvNuevo.visibility = View.GONE
        val dialog = builder.create()
        if (tipos.size > 0) {
            val typeadapter: ArrayAdapter<*> =
                ArrayAdapter<String?>(this, android.R.layout.simple_dropdown_item_1line, tipos)
            lvTipos.adapter = typeadapter
            // Selecting an entry saves it and dismisses the dialog. No positive button is added.
            lvTipos.onItemClickListener =
                OnItemClickListener { parent, view, position, id ->
                    val selectedItemText = parent.getItemAtPosition(position)
                    binding.txtTipoComandero.setText(selectedItemText.toString())
                    config.tabletTipo=binding.txtTipoComandero.text.toString()
                    config.save(context)
                    dialog.dismiss()
                }
        }

        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val cancelButton = dialog
                .getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        })
        dialog.show()
    }


    /**
     * Makes the visible options panel match the checked role and enforces that at most one role is
     * on, then recolors the labels. Each uncheck here can fire that role's listener, which calls
     * showArea again. The recursion ends because setChecked with an unchanged value does not
     * notify.
     */
    fun showArea() {
        // With no role checked, all four option panels are hidden.
        if (!binding.swComanderoElectronico.isChecked) {
            if (!binding.swMesero.isChecked) {
                if (!binding.swCaja.isChecked) {
                    if (!binding.swAdministrador.isChecked) {
                        if (!binding.swPersonalizado.isChecked) {
                            binding.areaOpcionesComandero.visibility = View.GONE
                            binding.areaOpcionesMesero.visibility = View.GONE
                            binding.areaOpcionesCaja.visibility = View.GONE
                            binding.areaOpcionesPersonalizado.visibility = View.GONE
                        }
                    }
                }
            }
        }
        // The blocks below run in order. If two roles were on at once, the first checked one here
        // unchecks the other, and the later blocks see the result.
        if (binding.swComanderoElectronico.isChecked) {
            binding.areaOpcionesComandero.visibility = View.VISIBLE
            binding.areaOpcionesMesero.visibility = View.GONE
            binding.areaOpcionesCaja.visibility = View.GONE
            binding.areaOpcionesPersonalizado.visibility = View.GONE

            binding.swMesero.isChecked = false
            binding.swCaja.isChecked = false
            binding.swAdministrador.isChecked = false
            binding.swPersonalizado.isChecked = false
        }
        if (binding.swMesero.isChecked) {
            binding.areaOpcionesComandero.visibility = View.GONE
            binding.areaOpcionesMesero.visibility = View.VISIBLE
            binding.areaOpcionesCaja.visibility = View.GONE
            binding.areaOpcionesPersonalizado.visibility = View.GONE

            binding.swComanderoElectronico.isChecked = false
            binding.swCaja.isChecked = false
            binding.swAdministrador.isChecked = false
            binding.swPersonalizado.isChecked = false
        }
        if (binding.swCaja.isChecked) {
            binding.areaOpcionesComandero.visibility = View.GONE
            binding.areaOpcionesMesero.visibility = View.GONE
            binding.areaOpcionesCaja.visibility = View.VISIBLE
            binding.areaOpcionesPersonalizado.visibility = View.GONE

            binding.swComanderoElectronico.isChecked = false
            binding.swMesero.isChecked = false
            binding.swAdministrador.isChecked = false
            binding.swPersonalizado.isChecked = false
        }
        // Administrador has no options panel. Every permission is granted, so all four areas are
        // hidden.
        if (binding.swAdministrador.isChecked) {
            binding.areaOpcionesComandero.visibility = View.GONE
            binding.areaOpcionesMesero.visibility = View.GONE
            binding.areaOpcionesCaja.visibility = View.GONE
            binding.areaOpcionesPersonalizado.visibility = View.GONE

            binding.swComanderoElectronico.isChecked = false
            binding.swMesero.isChecked = false
            binding.swCaja.isChecked = false
            binding.swPersonalizado.isChecked = false
        }
        if (binding.swPersonalizado.isChecked) {
            binding.areaOpcionesComandero.visibility = View.GONE
            binding.areaOpcionesMesero.visibility = View.GONE
            binding.areaOpcionesCaja.visibility = View.GONE
            binding.areaOpcionesPersonalizado.visibility = View.VISIBLE

            binding.swComanderoElectronico.isChecked = false
            binding.swMesero.isChecked = false
            binding.swCaja.isChecked = false
            binding.swAdministrador.isChecked = false
        }

        // Recoloring runs after every change, so the label colors always follow the final switch
        // states.
        colorSw()
    }

    /**
     * Builds the map of user-document fields that save merges in. Every branch writes the same set
     * of keys, so a role change overwrites the previous role's values. Flags are either fixed by
     * the role or read from that role's panel. ConnectBluetooth and multisucursal always come from
     * their switches, whatever the role.
     */
    fun valueArea(): HashMap<String, Any> {
        // The first checked role wins, in the order comandero, mesero, caja, administrador,
        // personalizado. With none checked, the else branch writes every permission false and
        // clears the comandero fields. When that user is loaded again, showPerfil classifies it as
        // mesero, because all sixteen flags it checks are false.
        return when {
            // The comandero branch is the only one that keeps section and area, taken from the two
            // picker texts. Mesero reads its three swP1 switches and its own solo, cancel and
            // discount switches. Caja fixes most flags and reads only swP2CorteTodos.
            // Administrador sets all nineteen permissions true. Personalizado maps each swichN and
            // swP switch to its field.
            binding.swComanderoElectronico.isChecked -> hashMapOf(
                Z01K_usuarios.imprimirCuenta to false,
                Z01K_usuarios.finalizarCuenta to false,
                Z01K_usuarios.cuentaCobrada to false,
                Z01K_usuarios.verCorte to false,
                Z01K_usuarios.verMesas to false,
                Z01K_usuarios.verGastos to false,
                Z01K_usuarios.verInventario to false,
                Z01K_usuarios.productos to false,
                Z01K_usuarios.inventario to false,
                Z01K_usuarios.configuracion to false,
                Z01K_usuarios.usuarios to false,
                Z01K_usuarios.verTotales to false,
                Z01K_usuarios.modificarNota to false,
                "verCredito" to false,
                "verCorteDias" to false,
                "opCompras" to false,
                "opEntradas" to false,
                "opSalidas" to false,
                "opMermas" to false,
                //comandero electronico
                "comanderoElectronico" to binding.swComanderoElectronico.isChecked,
                "comanderoSeccion" to binding.txtImpresora.text.toString(),
                "comanderoArea" to binding.txtTipoComandero.text.toString(),
                "ConnectBluetooth" to binding.swBluetooth.isChecked,
                "multisucursal" to binding.swMultisucursal.isChecked,
                "soloMesas" to false,
                "soloLlevar" to false,
                "cancelarPedidos" to false,
                "descuentos" to false
            )

            //mesero
            binding.swMesero.isChecked -> hashMapOf(
                Z01K_usuarios.imprimirCuenta to binding.swP1ImprimirCuenta.isChecked,
                Z01K_usuarios.finalizarCuenta to binding.swP1CobrarCuenta.isChecked,
                Z01K_usuarios.cuentaCobrada to false,
                Z01K_usuarios.verCorte to false,
                Z01K_usuarios.verMesas to binding.swP1TodasMesas.isChecked,
                Z01K_usuarios.verGastos to false,
                Z01K_usuarios.verInventario to false,
                Z01K_usuarios.productos to false,
                Z01K_usuarios.inventario to false,
                Z01K_usuarios.configuracion to false,
                Z01K_usuarios.usuarios to false,
                Z01K_usuarios.verTotales to false,
                Z01K_usuarios.modificarNota to false,
                "verCredito" to false,
                "verCorteDias" to false,
                "opCompras" to false,
                "opEntradas" to false,
                "opSalidas" to false,
                "opMermas" to false,
                //comandero electronico
                "comanderoElectronico" to false,
                "comanderoSeccion" to "",
                "comanderoArea" to "",
                "ConnectBluetooth" to binding.swBluetooth.isChecked,
                "multisucursal" to binding.swMultisucursal.isChecked,
                "soloMesas" to binding.swSoloMesas.isChecked,
                "soloLlevar" to binding.swSoloLlevar.isChecked,
                "cancelarPedidos" to binding.swCancelar.isChecked,
                "descuentos" to binding.swDescuentos.isChecked
            )

            //caja
            binding.swCaja.isChecked -> hashMapOf(
                Z01K_usuarios.imprimirCuenta to true,
                Z01K_usuarios.finalizarCuenta to true,
                Z01K_usuarios.cuentaCobrada to true,
                Z01K_usuarios.verCorte to true,
                Z01K_usuarios.verMesas to true,
                Z01K_usuarios.verGastos to true,
                Z01K_usuarios.verInventario to true,
                Z01K_usuarios.productos to false,
                Z01K_usuarios.inventario to false,
                Z01K_usuarios.configuracion to false,
                Z01K_usuarios.usuarios to false,
                Z01K_usuarios.verTotales to true,
                Z01K_usuarios.modificarNota to false,
                "verCredito" to true,
                "verCorteDias" to binding.swP2CorteTodos.isChecked,
                "opCompras" to true,
                "opEntradas" to true,
                "opSalidas" to true,
                "opMermas" to true,
                //comandero electronico
                "comanderoElectronico" to false,
                "comanderoSeccion" to "",
                "comanderoArea" to "",
                "ConnectBluetooth" to binding.swBluetooth.isChecked,
                "multisucursal" to binding.swMultisucursal.isChecked,
                "soloMesas" to false,
                "soloLlevar" to false,
                "cancelarPedidos" to true,
                "descuentos" to true,
            )
            //administrador
            binding.swAdministrador.isChecked -> hashMapOf(
                Z01K_usuarios.imprimirCuenta to true,
                Z01K_usuarios.finalizarCuenta to true,
                Z01K_usuarios.cuentaCobrada to true,
                Z01K_usuarios.verCorte to true,
                Z01K_usuarios.verMesas to true,
                Z01K_usuarios.verGastos to true,
                Z01K_usuarios.verInventario to true,
                Z01K_usuarios.productos to true,
                Z01K_usuarios.inventario to true,
                Z01K_usuarios.configuracion to true,
                Z01K_usuarios.usuarios to true,
                Z01K_usuarios.verTotales to true,
                Z01K_usuarios.modificarNota to true,
                "verCredito" to true,
                "verCorteDias" to true,
                "opCompras" to true,
                "opEntradas" to true,
                "opSalidas" to true,
                "opMermas" to true,
                //comandero electronico
                "comanderoElectronico" to false,
                "comanderoSeccion" to "",
                "comanderoArea" to "",
                "ConnectBluetooth" to binding.swBluetooth.isChecked,
                "multisucursal" to binding.swMultisucursal.isChecked,
                "soloMesas" to false,
                "soloLlevar" to false,
                "cancelarPedidos" to true,
                "descuentos" to true
            )

            //personalizado
            binding.swPersonalizado.isChecked -> hashMapOf(
                Z01K_usuarios.imprimirCuenta to binding.swich1.isChecked,
                Z01K_usuarios.finalizarCuenta to binding.swich2.isChecked,
                Z01K_usuarios.cuentaCobrada to binding.swich5.isChecked,
                Z01K_usuarios.verCorte to binding.swich3.isChecked,
                Z01K_usuarios.verMesas to binding.swich4.isChecked,
                Z01K_usuarios.verGastos to binding.swich6.isChecked,
                Z01K_usuarios.verInventario to binding.swich7.isChecked,
                Z01K_usuarios.productos to binding.swich9.isChecked,
                Z01K_usuarios.inventario to binding.swich10.isChecked,
                Z01K_usuarios.configuracion to binding.swich11.isChecked,
                Z01K_usuarios.usuarios to binding.swich12.isChecked,
                Z01K_usuarios.verTotales to binding.swich13.isChecked,
                Z01K_usuarios.modificarNota to binding.swich14.isChecked,
                "verCredito" to binding.swich16.isChecked,
                "verCorteDias" to binding.swich17.isChecked,
                "opCompras" to binding.swich30.isChecked,
                "opEntradas" to binding.swich31.isChecked,
                "opSalidas" to binding.swich32.isChecked,
                "opMermas" to binding.swich33.isChecked,
                //comandero electronico
                "comanderoElectronico" to false,
                "comanderoSeccion" to "",
                "comanderoArea" to "",
                "ConnectBluetooth" to binding.swBluetooth.isChecked,
                "multisucursal" to binding.swMultisucursal.isChecked,
                "soloMesas" to binding.swPSoloMesas.isChecked,
                "soloLlevar" to binding.swPSoloLlevar.isChecked,
                "cancelarPedidos" to binding.swPCancelar.isChecked,
                "descuentos" to binding.swPDescuentos.isChecked
            )

            else -> hashMapOf(
                Z01K_usuarios.imprimirCuenta to false,
                Z01K_usuarios.finalizarCuenta to false,
                Z01K_usuarios.cuentaCobrada to false,
                Z01K_usuarios.verCorte to false,
                Z01K_usuarios.verMesas to false,
                Z01K_usuarios.verGastos to false,
                Z01K_usuarios.verInventario to false,
                Z01K_usuarios.productos to false,
                Z01K_usuarios.inventario to false,
                Z01K_usuarios.configuracion to false,
                Z01K_usuarios.usuarios to false,
                Z01K_usuarios.verTotales to false,
                Z01K_usuarios.modificarNota to false,
                "verCredito" to false,
                "verCorteDias" to false,
                "opCompras" to false,
                "opEntradas" to false,
                "opSalidas" to false,
                "opMermas" to false,
                //comandero electronico
                "comanderoElectronico" to false,
                "comanderoSeccion" to "",
                "comanderoArea" to "",
                "ConnectBluetooth" to binding.swBluetooth.isChecked,
                "multisucursal" to binding.swMultisucursal.isChecked,
                "soloMesas" to false,
                "soloLlevar" to false,
                "cancelarPedidos" to false,
                "descuentos" to false
            )
        }
    }

    /**
     * Applies colorLabel to all five role rows, so each one shows its checked or unchecked color.
     */
    fun colorSw() {
        colorLabel(binding.lblCaja, binding.icoCaja, binding.swCaja)
        colorLabel(
            binding.lblPersonalizado,
            binding.icoPersonalizado,
            binding.swPersonalizado
        )
        colorLabel(
            binding.lblAdministrador,
            binding.icoAdministrador,
            binding.swAdministrador
        )
        colorLabel(binding.lblMesero, binding.icoMesero, binding.swMesero)

        //comandero electronico
        colorLabel(
            binding.lblComanderoElectronico,
            binding.icoComanderoElectronico,
            binding.swComanderoElectronico
        )

    }

    /**
     * Derives the initial role from the stored flags, tried in order: comandero, administrador,
     * mesero, caja, and personalizado as the fallback. The first match checks its role switch,
     * unchecks the others and shows its panel. It is called before the role listeners exist, so it
     * must set the panel visibility itself.
     */
    fun showPerfil() {
        // The comandero flag alone decides this case, whatever the permission flags hold.
        if (selectUser.comanderoElectronico) {
            binding.swComanderoElectronico.isChecked = true
            binding.swMesero.isChecked = false
            binding.swCaja.isChecked = false
            binding.swAdministrador.isChecked = false
            binding.swPersonalizado.isChecked = false

            binding.areaOpcionesMesero.visibility = View.GONE
            binding.areaOpcionesCaja.visibility = View.GONE
            binding.areaOpcionesPersonalizado.visibility = View.GONE
            binding.areaOpcionesComandero.visibility = View.VISIBLE
        } else
        //administrador
            if (selectUser.imprimirCuenta &&
                selectUser.finalizarCuenta &&
                selectUser.verMesas &&
                selectUser.verCorte &&
                selectUser.cuentaCobrada &&
                selectUser.verGastos &&
                selectUser.verInventario &&
                selectUser.productos &&
                selectUser.inventario &&
                selectUser.configuracion &&
                selectUser.usuarios &&
                selectUser.verTotales &&
                selectUser.modificarNota &&
                selectUser.verCredito &&
                selectUser.verCorteDias &&
                selectUser.opCompras &&
                selectUser.opEntradas &&
                selectUser.opSalidas &&
                selectUser.opMermas
            ) {
                // Reached only when all nineteen permission flags are true. soloMesas, soloLlevar,
                // cancelarPedidos and descuentos are not checked, so a custom profile with
                // everything on loads as administrador.
                binding.swAdministrador.isChecked = true
                binding.swComanderoElectronico.isChecked = false
                binding.swMesero.isChecked = false
                binding.swCaja.isChecked = false
                binding.swPersonalizado.isChecked = false


                binding.areaOpcionesMesero.visibility = View.GONE
                binding.areaOpcionesCaja.visibility = View.GONE
                binding.areaOpcionesPersonalizado.visibility = View.GONE
                binding.areaOpcionesComandero.visibility = View.GONE

            } else
            //mesero
                if (!selectUser.verCorte &&
                    !selectUser.verCorteDias &&
                    !selectUser.cuentaCobrada &&
                    !selectUser.verGastos &&
                    !selectUser.verTotales &&
                    !selectUser.verInventario &&
                    !selectUser.productos &&
                    !selectUser.inventario &&
                    !selectUser.configuracion &&
                    !selectUser.usuarios &&
                    !selectUser.modificarNota &&
                    !selectUser.verCredito &&
                    !selectUser.opCompras &&
                    !selectUser.opEntradas &&
                    !selectUser.opSalidas &&
                    !selectUser.opMermas
                ) {
                    // Reached when the sixteen flags outside the mesero panel are all false.
                    // imprimirCuenta, finalizarCuenta and verMesas may hold any value, matching
                    // what the mesero branch of valueArea can write. A profile with every flag off
                    // also lands here.
                    binding.swComanderoElectronico.isChecked = false
                    binding.swMesero.isChecked = true
                    binding.swCaja.isChecked = false
                    binding.swAdministrador.isChecked = false
                    binding.swPersonalizado.isChecked = false

                    binding.areaOpcionesMesero.visibility = View.VISIBLE
                    binding.areaOpcionesCaja.visibility = View.GONE
                    binding.areaOpcionesPersonalizado.visibility = View.GONE
                    binding.areaOpcionesComandero.visibility = View.GONE

                } else
                //caja
                    if (selectUser.imprimirCuenta &&
                        selectUser.finalizarCuenta &&
                        selectUser.verMesas &&
                        selectUser.verCorte &&
                        selectUser.cuentaCobrada &&
                        selectUser.verGastos &&
                        selectUser.verTotales &&
                        selectUser.verInventario &&
                        !selectUser.productos &&
                        !selectUser.inventario &&
                        !selectUser.configuracion &&
                        !selectUser.usuarios &&
                        !selectUser.modificarNota &&
                        selectUser.verCredito &&
                        selectUser.opCompras &&
                        selectUser.opEntradas &&
                        selectUser.opSalidas &&
                        selectUser.opMermas
                    ) {
                        // Matches the fixed pattern written by the caja branch of valueArea, but
                        // does not look at verCorteDias. A caja user saved with swP2CorteTodos on
                        // or off therefore loads as caja either way.
                        binding.swComanderoElectronico.isChecked = false
                        binding.swMesero.isChecked = false
                        binding.swCaja.isChecked = true
                        binding.swAdministrador.isChecked = false
                        binding.swPersonalizado.isChecked = false

                        binding.areaOpcionesMesero.visibility = View.GONE
                        binding.areaOpcionesCaja.visibility = View.VISIBLE
                        binding.areaOpcionesPersonalizado.visibility = View.GONE
                        binding.areaOpcionesComandero.visibility = View.GONE


                    } else {
                        // Any mix that fits none of the patterns above is shown as personalizado.
                        // Its swich switches already hold the stored values from onCreate.
                        binding.swAdministrador.isChecked = false
                        binding.swComanderoElectronico.isChecked = false
                        binding.swMesero.isChecked = false
                        binding.swCaja.isChecked = false
                        binding.swPersonalizado.isChecked = true

                        binding.areaOpcionesMesero.visibility = View.GONE
                        binding.areaOpcionesCaja.visibility = View.GONE
                        binding.areaOpcionesPersonalizado.visibility = View.VISIBLE
                        binding.areaOpcionesComandero.visibility = View.GONE
                    }
    }

    /**
     * Tints one role's label text and icon: comandante color when its switch is on, blackorwhite
     * when it is off.
     */
    fun colorLabel(label: TextView, image: ImageView, check: Switch) {
        if (check.isChecked) {
            label.setTextColor(ContextCompat.getColor(context, R.color.comandante))
            image.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.comandante
                )
            )
        } else {
            label.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            image.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.blackorwhite
                )
            )
        }
    }

    /**
     * Merges the map from valueArea into the user's document inside the company's user collection,
     * then finishes the activity when the commit completes.
     */
    fun save(usuario: Z01K_usuarios) {
        val batch = db.batch()
        val data = valueArea()
        // The path is empresas/{config.correoEmpresa}/usuarios/{usuario.correo}, so the document
        // is keyed by the user's email.
        val updateUsuarioEmpresa = db.collection(z03K_empresas)
            .document(config.correoEmpresa)
            .collection(z01K_usuarios)
            .document(usuario.correo)
        // Merge mode writes only the keys in the map. Other fields already in the document keep
        // their values.
        batch.set(updateUsuarioEmpresa, data, SetOptions.merge())
        // addOnCompleteListener runs on success and on failure alike, so the activity finishes
        // either way.
        batch.commit().addOnCompleteListener {
            finish()
        }
    }

    /**
     * Asks for confirmation and, on "Si", commits one batch. The batch deletes the user's
     * document, may lower the company's user count and adds a log document recording the
     * expulsion. The activity finishes when the commit completes.
     */
    fun Expulsar(usuario: Z01K_usuarios) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Expulsar participante")
        builder.setMessage("¿Desea continuar?")
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        val dialog = builder.create()
        // The buttons are wired in the show listener so their text can be replaced with "Si"/"No"
        // and their handlers set after the dialog exists.
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val okButton = dialog
                .getButton(AlertDialog.BUTTON_POSITIVE)
            val cancelButton = dialog
                .getButton(AlertDialog.BUTTON_NEGATIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton.text = "Si"
            cancelButton.text = "No"
            // All writes below go into one batch, so the delete, the count change and the log
            // entry are committed together.
            okButton.setOnClickListener {
                val batch = db.batch()
                val delEmpresa =
                    db.collection(z03K_empresas)
                        .document(config.correoEmpresa)
                        .collection(z01K_usuarios)
                        .document(usuario.correo)
                // Same document path that save writes. That is why expulsado must block save once
                // this delete is queued.
                batch.delete(delEmpresa)
                // Set before commit, because the commit completes asynchronously and the user can
                // press back in the meantime.
                expulsado = true

                // Both values are current-time strings turned into integers: fechaEmpresa in
                // yyMMdd form, tiempo in yyMMddHH form.
                val fechaEmpresa = ToInt(getCurrentTimeStamp("yyMMdd"))
                val tiempo = ToInt(getCurrentTimeStamp("yyMMddHH"))
                // registro is the user's stored value, plus 2. tiempo is compared against it as a
                // plain integer.
                val tiempoExtra = usuario.registro + 2

                // The count is lowered in two cases. In the first, tiempo is at most registro + 2.
                // In the second, fechaEmpresa lies between 1 and config.usuariosUpdate; a
                // usuariosUpdate below 1 rules that case out. Otherwise the count stays as it is.
                if (tiempo <= tiempoExtra || (1 <= fechaEmpresa && fechaEmpresa <= config.usuariosUpdate)) {
                    val datausuario = hashMapOf<String, Any>(
                        Z00K_Empresa.campo_usuarios to config.usuarios - 1
                    )
                    val updateusuarios = db.collection(z03K_empresas)
                        .document(config.correoEmpresa)
                    batch.set(updateusuarios, datausuario, SetOptions.merge())
                    // The local config is lowered and saved right away, before the batch commits.
                    // It stays lowered even if the commit fails.
                    config.usuarios = config.usuarios - 1
                    config.save(context)
                }

                // document() with no argument gives the log entry a generated ID, so every
                // expulsion adds a new record instead of overwriting an old one.
                val addZ14 =
                    db.collection(z03K_empresas).document(config.correoEmpresa)
                        .collection(z14K_usuarios).document()
                batch.set(
                    addZ14,
                    hashMapOf(
                        Z01K_usuarios.campo_nombre to usuario.nombre,
                        Z01K_usuarios.campo_correo to usuario.correo,
                        "registro" to getCurrentTimeStamp("yyyyMMdd").toInt(),
                        "operacion" to "expulsar"
                    ),
                    SetOptions.merge()
                )
                // finish() closes the activity without going through onBackPressed, so save does
                // not run after the delete.
                batch.commit().addOnCompleteListener {
                    finish()
                }
                // The dialog closes at once. The activity stays open until the commit completes.
                dialog.dismiss()
            }
            cancelButton.setOnClickListener { dialog.dismiss() }
        })
        dialog.show()
    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so leaving that way also saves the
     * permissions.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Every back exit saves, unless an expulsion has been issued.
     */
    override fun onBackPressed() {
        // save only queues the batch. super.onBackPressed below finishes the activity without
        // waiting, and save's completion listener calls finish again later.
        if (!expulsado) {
            save(selectUser)
        }
        // RESULT_OK is set on every back exit, whether or not anything was saved.
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
