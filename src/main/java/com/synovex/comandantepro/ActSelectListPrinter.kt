/*
 * Edits the settings of one Bluetooth printer held in GlobalStatic.secondPrinter: which comanda
 * and cuenta jobs it takes, which users it shares them with, the size80mm flag, audio and
 * nombrePrinterComandas. onCreate copies the saved fields into the switches before attaching most
 * listeners, loads the users from Firestore into listaUsuarios, and builds a BluetoothService
 * whose connection events come back through the HandlerInterface callbacks to tvStatus and the
 * shared status views. Most switch listeners write straight into secondPrinter, while the user
 * picks stay as JSON in jsonUsuarios and jsonUsuariosCuentas until saving. Back or the up arrow
 * runs saveDatos, which normalizes the switch combination, appends or updates the entry at
 * GlobalStatic.posImpresora in configArray.listaImpresoras and calls config.save. With no address
 * set, the ActBluetooth picker opens first, and onActivityResult closes the screen if the address
 * is still empty.
 */
package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterSelectUser
import com.synovex.comandantepro.databinding.ActivityActSelectListPrinterBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.printers.BluetoothHandler
import com.synovex.comandantepro.printers.ControllerPrinter
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.PrinterCommands
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zj.btsdk.BluetoothService

/**
 * Implements BluetoothHandler.HandlerInterface so that the BluetoothService built in
 * iniciarBluetooth, which receives GlobalStatic.handlerDevices wrapped in a BluetoothHandler,
 * reports connection changes to the onDevice methods of this instance.
 */
class ActSelectListPrinter : AppCompatActivity(), BluetoothHandler.HandlerInterface {
    private lateinit var binding: ActivityActSelectListPrinterBinding
    lateinit var context: Context
    /**
     * Pending test print: the print button sets it when it must reconnect first, onDeviceConnected
     * consumes it, and both failure callbacks clear it so a later connection does not print
     * unasked.
     */
    var imprimirprueba = false
    var pos = 0
    /**
     * True when the saved share list named only the local user; together with tipoComandas 0 it
     * keeps the sharing areas hidden at startup.
     */
    var soloyo = false
    /**
     * Users from Firestore, filled asynchronously by getDataUser; both user dialogs list it, so it
     * is still empty if a dialog opens before the query answers.
     */
    var listaUsuarios = arrayListOf<Z01K_usuarios>()
    /**
     * JSON array of the users comanda printing is shared with; "" and "[]" both mean everyone, as
     * colorUsuarios shows. saveDatos writes it into the stored printer entry.
     */
    var jsonUsuarios = ""
    /**
     * Name read back from secondPrinter after the picker returns.
     */
    var impresoraSeleccionada = ""
    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * One-entry list for the local user built from config; its JSON in jsonMiUsuarios is what
     * saveDatos stores when sharing is switched off.
     */
    var miUsuario = arrayListOf<Z01K_usuarios>()
    var jsonMiUsuarios = ""
    /**
     * Same format as jsonUsuarios, for the users whose cuentas this printer takes when
     * swcuentaTodas is on.
     */
    var jsonUsuariosCuentas=""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate so phones start locked to portrait;
        // devices where isTablet is true keep rotation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActSelectListPrinterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        title = "Opciones Impresora"
        miUsuario.add(
            Z01K_usuarios(
                GlobalStatic.config.vchNombreUsuario,
                GlobalStatic.config.googleKey
            )
        )
        val gson = Gson()
        val json = gson.toJson(miUsuario)
        jsonMiUsuarios = json
        //iniciar el bluetooth
        GlobalStatic.contextDevices = this
        GlobalStatic.handlerDevices = this

        // Start from the printer's saved JSON lists; the dialogs and saveDatos work on these
        // copies, not on the secondPrinter fields.
        jsonUsuarios = GlobalStatic.secondPrinter.usuarios
        jsonUsuariosCuentas = GlobalStatic.secondPrinter.usuariosCuentas

        var usuariosSeleccinados = arrayListOf<Z01K_usuarios>()
        // Malformed JSON falls back to an empty selection instead of failing the screen.
        if (jsonUsuarios != "") {
            try {
                val gson = Gson()
                val arrayTutorialType =
                    object : TypeToken<MutableList<Z01K_usuarios>>() {}.type
                usuariosSeleccinados = gson.fromJson(jsonUsuarios, arrayTutorialType)
            } catch (ex: Exception) {
                usuariosSeleccinados = arrayListOf<Z01K_usuarios>()
            }
        }

        // A saved list holding exactly one user whose correo matches the local user is the form
        // saveDatos writes when sharing is off, so it is turned back into "[]" (everyone) with
        // soloyo set. Example: [{local user}] gives "[]" and soloyo true; a list of two users is
        // left as is.
        if (usuariosSeleccinados.size == 1) {
            if (usuariosSeleccinados[0].correo == miUsuario[0].correo) {
                jsonUsuarios = "[]"
                soloyo = true
            }
        }
        // Labels reflect the JSON state before any dialog opens.
        colorUsuarios()
        colorUsuariosCuentas()

        // The query runs in the background; listaUsuarios fills when it answers.
        getDataUser()
        val actionbar = supportActionBar
        //Para mostrar el boton
        actionbar?.setDisplayHomeAsUpEnabled(true)
        //Para personalizar el subtitle
        actionbar?.subtitle = "version " + GlobalStatic.noVersionApp
        // Para personalizar el boton....
        actionbar?.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)

        // tvStatus becomes the shared status view that the onDevice callbacks copy into; onDestroy
        // drops it again only if it still points here.
        GlobalStatic.textAyuda2 = binding.tvStatus
        // Without a printer name, the option panels and the status stay hidden until
        // onActivityResult gets a pick.
        if (GlobalStatic.secondPrinter.name != "") {
            binding.txtMiImpresora.text = GlobalStatic.secondPrinter.name
        } else {

            binding.panelOpciones.visibility = View.GONE
            binding.panelB.visibility = View.GONE
            binding.tvStatus.visibility = View.GONE
        }

        // The test print goes out at once when the connection flag is up; otherwise the adapter is
        // checked and a reconnect is started, with printing left to onDeviceConnected.
        binding.btnimprimir.setOnClickListener {
            if (GlobalStatic.secondPrinter.address == "") {
                Toast.makeText(this, "Seleccione una impresora", Toast.LENGTH_SHORT).show()
            } else {
                if (GlobalStatic.isPrinterReadyDevices) {
                    printTest()
                } else {
                    //reconnect
                    try {
                        // getDefaultAdapter returns null on hardware without Bluetooth; that case
                        // and a disabled adapter only update the status text and keep the flag
                        // down.
                        val bluetooth = BluetoothAdapter.getDefaultAdapter()
                        if (bluetooth == null) {
                            binding.tvStatus.text =
                                "Dispositivo no compatible con Bluetooth"
                            binding.tvStatus.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.error
                                )
                            )
                            GlobalStatic.isPrinterReadyDevices = false
                        } else {
                            if (!bluetooth.isEnabled) {
                                binding.tvStatus.text = "Habilite su Bluetooth"
                                binding.tvStatus.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.error
                                    )
                                )
                                GlobalStatic.isPrinterReadyDevices = false
                            } else {
                                // The reconnect result arrives later through the onDevice
                                // callbacks; onDeviceConnected then prints. serviceDevices!!
                                // throws if closeDevice already cleared it, and the catch below
                                // shows that as a toast.
                                imprimirprueba = true
                                val device =
                                    GlobalStatic.serviceDevices!!.getDevByMac(GlobalStatic.secondPrinter.address)
                                GlobalStatic.serviceDevices!!.connect(device)
                            }
                        }
                    } catch (ex: Exception) {
                        Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show()
                    }


                }
            }
        }

        // Deletion leaves through finish, not onBackPressed, so saveDatos does not run afterwards.
        // When posImpresora is -1 the printer was never stored, and only the config save and the
        // disconnect happen.
        binding.fabDelete.setOnClickListener {
            if (GlobalStatic.posImpresora != -1) {
                GlobalStatic.configArray.listaImpresoras.removeAt(GlobalStatic.posImpresora)
            }
            GlobalStatic.config.save(context)

            //ya quitamos la impresora de la lista

            closeDevice()
            finish()
        }

        // These assignments come before the listeners below are attached, so loading the saved
        // values triggers none of their side effects.
        binding.swAudio.isChecked = GlobalStatic.secondPrinter.audioSpeak
        binding.swcomanda.isChecked = GlobalStatic.secondPrinter.misComandas
        binding.swcambio.isChecked = GlobalStatic.secondPrinter.cambio
        binding.swcuenta.isChecked = GlobalStatic.secondPrinter.cuenta
        binding.swNombreCliente.isChecked = GlobalStatic.secondPrinter.nombreCliente
        binding.swTodascomanda.isChecked = GlobalStatic.secondPrinter.todasComandas
        binding.swImpresora80.isChecked = GlobalStatic.secondPrinter.size80mm
        binding.swcuentaTodas.isChecked = GlobalStatic.secondPrinter.todasCuentas

        // The comandas master switch is derived: it is off only when neither misComandas nor
        // todasComandas is set and nombrePrinterComandas is empty.
        if (!GlobalStatic.secondPrinter.misComandas && !GlobalStatic.secondPrinter.todasComandas
            && GlobalStatic.secondPrinter.nombrePrinterComandas == "") {
            binding.areaOpcionesComandas.visibility = View.GONE
            binding.swComandas.isChecked = false
        } else {
            binding.swComandas.isChecked = true
        }
        // tipoComandas maps 0 to both switches off, 1 to swLlevar and 2 to swMesas; any other
        // value leaves the layout defaults.
        if (GlobalStatic.secondPrinter.tipoComandas ==0){
            binding.swLlevar.isChecked=false
            binding.swMesas.isChecked=false

        }
        else if (GlobalStatic.secondPrinter.tipoComandas ==1){
            binding.swLlevar.isChecked=true
            binding.swMesas.isChecked=false

        }
        else  if (GlobalStatic.secondPrinter.tipoComandas == 2){
            binding.swMesas.isChecked=true
            binding.swLlevar.isChecked=false
        }

        // The two switches are exclusive. Unchecking writes 0 only when the other is also off,
        // because checking the other switch unchecks this one first. Example: tipoComandas is 1
        // and the user turns on swMesas; its listener unchecks swLlevar, this branch sees swMesas
        // on and keeps the value, then the swMesas listener writes 2.
        binding.swLlevar.setOnCheckedChangeListener { compoundButton, _ ->
            if (compoundButton.isChecked){
                binding.swMesas.isChecked=false
                GlobalStatic.secondPrinter.tipoComandas=1
            }
            else{
                if(!binding.swMesas.isChecked){
                    GlobalStatic.secondPrinter.tipoComandas=0
                }
            }

        }
        // Mirror of the swLlevar listener with the roles swapped; checking swMesas sets
        // tipoComandas to 2.
        binding.swMesas.setOnCheckedChangeListener { compoundButton, _ ->
            if (compoundButton.isChecked){
                binding.swLlevar.isChecked=false
                GlobalStatic.secondPrinter.tipoComandas=2
            }
            else{
                if(!binding.swLlevar.isChecked){
                    GlobalStatic.secondPrinter.tipoComandas=0
                }
            }

        }

        if (GlobalStatic.secondPrinter.nombrePrinterComandas != "") {
            binding.txtImpresora.text = GlobalStatic.secondPrinter.nombrePrinterComandas
        }

        // colorImpresora also unchecks swcomanda and swTodascomanda when a name is set; their
        // listeners are attached further down, so at this point only the switches change, not
        // secondPrinter.
        colorImpresora()

        // Tapping the labels opens the nombrePrinterComandas list, the printer picker and the two
        // user selection dialogs.
        binding.txtImpresora.setOnClickListener {
            ShowImpresoras()
        }

        binding.txtMiImpresora.setOnClickListener {
            ShowSelectImpresoras()
        }

        binding.txtUsuarios.setOnClickListener {
            ShowUsuarios()
        }
        binding.txtUsuariosCuentas.setOnClickListener {
            ShowUsuariosCuentas()
        }


        // With neither cuenta switch on, the cuentas options are hidden and their dependent
        // switches cleared; no listener is attached yet, so secondPrinter.cambio and nombreCliente
        // keep their saved values here.
        if ((!binding.swcuenta.isChecked) && (!binding.swcuentaTodas.isChecked)) {
            binding.areaOpcionesCuentas.visibility = View.GONE
            binding.areaUsuariosCuentas.visibility=View.GONE
            binding.swcambio.isChecked = false
            binding.swNombreCliente.isChecked = false
            binding.swcuentaTodas.isChecked = false
        } else {
            binding.areaOpcionesCuentas.visibility = View.VISIBLE
        }
        // The user list for cuentas is offered only when swcuentaTodas is on.
        if (binding.swcuentaTodas.isChecked){
            binding.areaUsuariosCuentas.visibility=View.VISIBLE
        }
        else{
            binding.areaUsuariosCuentas.visibility=View.GONE
        }

        // Turning off swcuentaTodas drops the cuenta share list, so a later save stores "" for it.
        binding.swcuentaTodas.setOnCheckedChangeListener { _, _ ->
            if (binding.swcuentaTodas.isChecked) {
                binding.areaUsuariosCuentas.visibility = View.VISIBLE
            } else {
                binding.areaUsuariosCuentas.visibility = View.GONE
                jsonUsuariosCuentas=""
            }
            colorUsuariosCuentas()
        }

        // Turning swcuenta off cascades through the other listeners: swcambio and swNombreCliente
        // write false into secondPrinter, and swcuentaTodas clears jsonUsuariosCuentas.
        binding.swcuenta.setOnCheckedChangeListener { _, _ ->
            if ((!binding.swcuenta.isChecked)) {
                binding.areaOpcionesCuentas.visibility = View.GONE
                binding.areaUsuariosCuentas.visibility=View.GONE
                binding.swcambio.isChecked = false
                binding.swNombreCliente.isChecked = false
                binding.swcuentaTodas.isChecked = false
            } else {
                binding.areaOpcionesCuentas.visibility = View.VISIBLE
            }
        }

        // Write-through: these flags reach secondPrinter as soon as the switch moves, not only at
        // save.
        binding.swImpresora80.setOnCheckedChangeListener { _, _ ->
            GlobalStatic.secondPrinter.size80mm = binding.swImpresora80.isChecked

        }

        binding.swNombreCliente.setOnCheckedChangeListener { _, _ ->
            GlobalStatic.secondPrinter.nombreCliente = binding.swNombreCliente.isChecked

        }

        // swTodascomanda and swcomanda exclude each other and a named printer: choosing one
        // unchecks the other, whose listener then writes false, and clears nombrePrinterComandas.
        binding.swTodascomanda.setOnCheckedChangeListener { _, _ ->
            GlobalStatic.secondPrinter.todasComandas = binding.swTodascomanda.isChecked
            if (GlobalStatic.secondPrinter.todasComandas) {
                binding.swcomanda.isChecked = false
                GlobalStatic.secondPrinter.nombrePrinterComandas = ""
                colorImpresora()
            }
        }

        // Printing only own comandas also resets the share list.
        binding.swcomanda.setOnCheckedChangeListener { _, _ ->
            GlobalStatic.secondPrinter.misComandas = binding.swcomanda.isChecked
            if (GlobalStatic.secondPrinter.misComandas) {
                binding.swTodascomanda.isChecked = false
                GlobalStatic.secondPrinter.nombrePrinterComandas = ""
                colorImpresora()
                // An empty list serializes to "[]", which colorUsuarios shows as sharing with
                // everyone.
                val usuariosSeleccinados = arrayListOf<Z01K_usuarios>()
                val gson = Gson()
                val json = gson.toJson(usuariosSeleccinados)
                jsonUsuarios = json
                colorUsuarios()

            }
        }

        binding.swcambio.setOnCheckedChangeListener { _, _ ->
            GlobalStatic.secondPrinter.cambio = binding.swcambio.isChecked
        }

        // Starts from the last status text kept in GlobalStatic, green when the connection flag is
        // up and red otherwise, until a callback replaces it.
        binding.tvStatus.text = GlobalStatic.textoBluetooth
        if (GlobalStatic.isPrinterReadyDevices) {
            binding.tvStatus.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.aceptado
                )
            )
        } else {
            binding.tvStatus.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.error
                )
            )
        }

        // Rebuilds the Bluetooth service for this screen and starts connecting to the saved
        // address.
        iniciarBluetooth()
        //seleccionar una impresora de lista de emparejadas
        if (GlobalStatic.secondPrinter.address == "") {
            ShowSelectImpresoras()
        }

        // Sharing areas are hidden when tipoComandas is 0 and the list names only the local user.
        // The swCompartirComanda listener is attached below, so setting the switch here does not
        // touch jsonUsuarios.
        if ((GlobalStatic.secondPrinter.tipoComandas == 0) && soloyo) {
            binding.areaUsuariosComandas.visibility = View.GONE
            binding.areaLlevar.visibility=View.GONE
            binding.areaMesas.visibility=View.GONE
            binding.swCompartirComanda.isChecked = false
        } else {
            if (GlobalStatic.secondPrinter.address != "") {
                binding.areaUsuariosComandas.visibility = View.VISIBLE
                binding.areaLlevar.visibility=View.VISIBLE
                binding.areaMesas.visibility=View.VISIBLE
                binding.swCompartirComanda.isChecked = true
            } else {
                binding.areaUsuariosComandas.visibility = View.GONE
                binding.areaLlevar.visibility=View.GONE
                binding.areaMesas.visibility=View.GONE
                binding.swCompartirComanda.isChecked = false
            }

        }

        // Turning comandas off resets the comanda options, and the listeners cascade:
        // todasComandas and misComandas become false, tipoComandas goes to 0 and
        // swCompartirComanda clears jsonUsuarios. swAudio has no listener; its state is read at
        // save.
        binding.swComandas.setOnCheckedChangeListener { _, _ ->

            if (binding.swComandas.isChecked) {
                //si lo mandamos x una impresora
                binding.areaOpcionesComandas.visibility = View.VISIBLE
            } else {
                //si no lo mandamos por una impresora
                binding.swTodascomanda.isChecked=false
                // The label is set directly; with nombrePrinterComandas cleared a few lines below,
                // it matches what colorImpresora would show.
                binding.txtImpresora.text="Impresora por zona..."
                binding.swcomanda.isChecked = false
                binding.swLlevar.isChecked=false
                binding.swMesas.isChecked=false
                binding.swAudio.isChecked = false
                binding.swCompartirComanda.isChecked = false
                GlobalStatic.secondPrinter.nombrePrinterComandas = ""
                binding.areaOpcionesComandas.visibility = View.GONE
            }
        }

        // Sharing off resets the list to "[]" and clears both comanda types through their
        // listeners; saveDatos later replaces "[]" with the local user's JSON.
        binding.swCompartirComanda.setOnCheckedChangeListener { _, _ ->
            if (binding.swCompartirComanda.isChecked) {
                binding.areaUsuariosComandas.visibility = View.VISIBLE
                binding.areaLlevar.visibility=View.VISIBLE
                binding.areaMesas.visibility=View.VISIBLE
            } else {
                jsonUsuarios = "[]"
                binding.txtUsuarios.text = "Compartir con todos"
                binding.areaUsuariosComandas.visibility = View.GONE
                binding.areaLlevar.visibility=View.GONE
                binding.areaMesas.visibility=View.GONE
                binding.swLlevar.isChecked=false
                binding.swMesas.isChecked=false
                binding.txtUsuarios.text = "Compartir con todos"
            }
        }
        // Setting swcuenta here, after its listener is attached, runs that listener and shows the
        // cuentas options when either cuenta flag was saved.
        if (GlobalStatic.secondPrinter.todasCuentas||GlobalStatic.secondPrinter.cuenta) {
            binding.swcuenta.isChecked=true
        }


    }

    /**
     * Any earlier service is stopped and dropped first, then replaced by a new one that reports to
     * the stored handler. A connection attempt starts only when an address is stored; its outcome
     * arrives through the onDevice callbacks.
     */
    fun iniciarBluetooth() {
        closeDevice()
        GlobalStatic.serviceDevices = BluetoothService(
            GlobalStatic.contextDevices,
            BluetoothHandler(GlobalStatic.handlerDevices)
        )
        if (GlobalStatic.secondPrinter.address != "") {
            openDevice(GlobalStatic.secondPrinter.address)
        }
    }

    /**
     * Raises the shared ready flag that printTest and the print button test, shows a green status
     * and copies it to the shared status views. The empty catches keep a failure in those shared
     * views from breaking the callback.
     */
    override fun onDeviceConnected() {
        GlobalStatic.isPrinterReadyDevices = true
        binding.tvStatus.text = "Conexión correcta"
        binding.tvStatus.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.aceptado
            )
        )
        try {
            if (GlobalStatic.textAyuda2 != null) {
                GlobalStatic.textAyuda2!!.text = binding.tvStatus.text
                GlobalStatic.textAyuda2!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.aceptado
                    )
                )
            }
        } catch (ex: Exception) {

        }
        try {
            if (GlobalStatic.textAyuda3 != null) {
                GlobalStatic.textAyuda3!!.text = binding.tvStatus.text
                GlobalStatic.textAyuda3!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.aceptado
                    )
                )
            }
        } catch (ex: Exception) {

        }
        // A test print asked for while the printer was not connected is sent now.
        if (imprimirprueba) {
            imprimirprueba = false
            printTest()
        }


    }

    /**
     * Grey connecting state; the ready flag is left as it is.
     */
    override fun onDeviceConnecting() {
        binding.tvStatus.text = "Conectando..."
        binding.tvStatus.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.blacksilver
            )
        )
        try {
            if (GlobalStatic.textAyuda2 != null) {
                GlobalStatic.textAyuda2!!.text = binding.tvStatus.text
                GlobalStatic.textAyuda2!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blacksilver
                    )
                )
            }
        } catch (ex: Exception) {

        }
        try {
            if
                    (GlobalStatic.textAyuda3 != null) {
                GlobalStatic.textAyuda3!!.text = binding.tvStatus.text
                GlobalStatic.textAyuda3!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blacksilver
                    )
                )
            }
        } catch (ex: Exception) {

        }


    }

    /**
     * The two failure callbacks share one pattern: lower the ready flag, drop the pending test
     * print, and show a red message in tvStatus and the shared views.
     */
    override fun onDeviceConnectionLost() {

        GlobalStatic.isPrinterReadyDevices = false
        imprimirprueba = false
        binding.tvStatus.text = "Se perdió la conexión del dispositivo"
        binding.tvStatus.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.error
            )
        )
        try {
            if (GlobalStatic.textAyuda2 != null) {
                GlobalStatic.textAyuda2!!.text = binding.tvStatus.text
                GlobalStatic.textAyuda2!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.error
                    )
                )
            }
        } catch (ex: Exception) {

        }

        try {
            if (GlobalStatic.textAyuda3 != null) {
                GlobalStatic.textAyuda3!!.text = binding.tvStatus.text
                GlobalStatic.textAyuda3!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.error
                    )
                )
            }
        } catch (ex: Exception) {

        }


    }

    /**
     * Same handling as a lost connection, with its own message.
     */
    override fun onDeviceUnableToConnect() {

        GlobalStatic.isPrinterReadyDevices = false
        imprimirprueba = false
        binding.tvStatus.text = "No se puede conectar al dispositivo"
        binding.tvStatus.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.error
            )
        )
        try {
            if (GlobalStatic.textAyuda2 != null) {
                GlobalStatic.textAyuda2!!.text = binding.tvStatus.text
                GlobalStatic.textAyuda2!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.error
                    )
                )
            }
        } catch (ex: Exception) {

        }
        try {
            if (GlobalStatic.textAyuda3 != null) {
                GlobalStatic.textAyuda3!!.text = binding.tvStatus.text
                GlobalStatic.textAyuda3!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.error
                    )
                )
            }
        } catch (ex: Exception) {

        }


    }


    /**
     * Connects to the given MAC through GlobalStatic.serviceDevices, which iniciarBluetooth must
     * have created. A missing or disabled adapter only lowers the ready flag, with no status
     * message; an exception from getDevByMac or connect lowers it and closes the service, leaving
     * serviceDevices null until iniciarBluetooth runs again.
     */
    fun openDevice(address: String) {

        try {
            val bluetooth = BluetoothAdapter.getDefaultAdapter()
            if (bluetooth == null) {
                GlobalStatic.isPrinterReadyDevices = false
            } else {
                if (!bluetooth.isEnabled) {
                    GlobalStatic.isPrinterReadyDevices = false
                } else {
                    if (address != "") {
                        try {
                            val device = GlobalStatic.serviceDevices!!.getDevByMac(address)
                            GlobalStatic.serviceDevices!!.connect(device)
                        } catch (ex: Exception) {
                            GlobalStatic.isPrinterReadyDevices = false
                            closeDevice()
                        }
                    }


                }
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()

        }
    }


    //get data de firebase

    fun getDataUser() {
        // Reads every document of the z01K_usuarios subcollection under the z03K_empresas document
        // keyed by config.correoEmpresa, and appends one Z01K_usuarios per document to
        // listaUsuarios, with the document id as its second argument. A document that throws while
        // mapping is skipped; no failure listener is set, so a failed query leaves the list empty.
        // Missing fields become the text "null", which valorBoolean turns into false.
        try {
            this.mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z01K_usuarios)
                .get()
                .addOnSuccessListener { result ->
                    for (dc in result) {
                        try {
                            val nombre = dc.data[Z01K_usuarios.campo_nombre].toString()
                            val id = dc.id
                            val maestro = dc.data[Z01K_usuarios.campo_maestro].toString()
                            val imprimirCuenta =
                                valorBoolean(dc.data[Z01K_usuarios.imprimirCuenta].toString())
                            val finalizarCuenta =
                                valorBoolean(dc.data[Z01K_usuarios.finalizarCuenta].toString())
                            val verCorte =
                                valorBoolean(dc.data[Z01K_usuarios.verCorte].toString())
                            val verMesas =
                                valorBoolean(dc.data[Z01K_usuarios.verMesas].toString())
                            val cuentaCobrada =
                                valorBoolean(dc.data[Z01K_usuarios.cuentaCobrada].toString())

                            listaUsuarios.add(
                                Z01K_usuarios(
                                    nombre,
                                    id,
                                    "",
                                    maestro,
                                    imprimirCuenta,
                                    finalizarCuenta,
                                    verCorte,
                                    verMesas,
                                    "",
                                    cuentaCobrada
                                )
                            )

                        } catch (ex: Exception) {

                        }
                    }

                }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()

        }


    }

    /**
     * Kotlin's String.toBoolean is true only for "true" in any letter case and false for anything
     * else, so "TRUE" gives true while "1" or "null" give false.
     */
    fun valorBoolean(valor: String): Boolean {
        return try {
            valor.toBoolean()
        } catch (ex: java.lang.Exception) {
            false
        }
    }

    /**
     * The result comes back in onActivityResult, which reads the choice from
     * GlobalStatic.secondPrinter rather than from the returned Intent.
     */
    fun ShowSelectImpresoras() {
        val myIntent = Intent(context, ActBluetooth::class.java)
        startActivityForResult(myIntent, 1)
    }

    /**
     * Dialog to choose nombrePrinterComandas from TblProductos.ListaImpresoras. Picking an item
     * stores its text as the name, and "Quitar" clears it. Both paths end in colorImpresora, which
     * unchecks swcomanda and swTodascomanda when a name is set.
     */
    fun ShowImpresoras() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(
                this
            )
        val inflater = layoutInflater

        @SuppressLint("InflateParams") val dialogView: View =
            inflater.inflate(R.layout.layout_tipos, null)

        // Null listeners here; the real handlers are set in the show listener below, because
        // AlertDialog's own button handling dismisses the dialog, and the positive button must
        // stay open when the text is empty.
        builder.setPositiveButton("Agregar", null)
        builder.setNegativeButton("Quitar", null)
        builder.setView(dialogView)
        val tipos = TblProductos.ListaImpresoras(context)

        val lvTipos = dialogView.findViewById<ListView>(R.id.lvTipos)
        val tvNuevo = dialogView.findViewById<EditText>(R.id.tvNuevo)
        tvNuevo.visibility = View.GONE


        // Created before the item listener is attached, so that a click can dismiss it.
        val dialog: AlertDialog = builder.create()

        // Empty names and "Impresora comanda" are left out; with an empty source no adapter is set
        // and the list stays blank.
        if (tipos.size > 0) {
            val tiposempty = arrayListOf<String>()
            for (i: String in tipos) {
                if (i != "") {
                    if (i != "Impresora comanda") {
                        tiposempty.add(i)
                    }

                }
            }
            val typeadapter =
                ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tiposempty)
            lvTipos.adapter = typeadapter
            lvTipos.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedItemText = parent.getItemAtPosition(position)
                binding.txtImpresora.text=selectedItemText.toString()
                GlobalStatic.secondPrinter.nombrePrinterComandas =binding.txtImpresora.text.toString()
                colorImpresora()
                dialog.dismiss()

            }
        }


        dialog.setOnShowListener {
            val okButton =
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton.setOnClickListener {

                // The check is on the untrimmed text: "  " passes, trims to "", and colorImpresora
                // then shows the default label.
                if (tvNuevo.text.toString() != "") {
                    binding.txtImpresora.text=tvNuevo.text.toString().trim()
                    GlobalStatic.secondPrinter.nombrePrinterComandas =binding.txtImpresora.text.toString()
                    colorImpresora()
                    dialog.dismiss()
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
            cancelButton.setOnClickListener {
                GlobalStatic.secondPrinter.nombrePrinterComandas =""
                colorImpresora()
                // closeKeyboard toggles the soft keyboard, so it is called only while the field
                // has focus.
                if (tvNuevo.isFocused) {
                    closeKeyboard()
                }
                dialog.dismiss()
            }


        }
        dialog.show()

    }


    /**
     * Edits the users that comanda printing is shared with. The saved JSON is parsed into a
     * working list shown in lvSeleccionados, with listaUsuarios shown in lvUsuarios; taps add to
     * or remove from the working list only. "Agregar" serializes it back into jsonUsuarios and
     * refreshes the label, and "Salir" drops the edits. Tapping the same user twice adds it twice,
     * since add does not check for duplicates.
     */
    @SuppressLint("SetTextI18n")
    fun ShowUsuarios() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(
                this
            )
        val inflater = layoutInflater
        val dialogView: View =
            inflater.inflate(R.layout.layout_usuarios_select, null)

        builder.setPositiveButton("Agregar", null)
        builder.setNegativeButton("Salir", null)
        builder.setView(dialogView)
        // A parse failure gives an empty working list.
        var usuariosSeleccinados = arrayListOf<Z01K_usuarios>()
        if (jsonUsuarios != "") {
            try {
                val gson = Gson()
                val arrayTutorialType =
                    object : TypeToken<MutableList<Z01K_usuarios>>() {}.type
                usuariosSeleccinados = gson.fromJson(jsonUsuarios, arrayTutorialType)
            } catch (ex: Exception) {
                usuariosSeleccinados = arrayListOf<Z01K_usuarios>()
            }
        }
        val lvUsuarios = dialogView.findViewById<ListView>(R.id.lvUsuarios)
        val lvSeleccionados = dialogView.findViewById<ListView>(R.id.lvSeleccionados)

        val adapterseleccionados = AdapterSelectUser(this, usuariosSeleccinados)
        lvSeleccionados.adapter = adapterseleccionados

        val adapterParticipantes = AdapterSelectUser(this, listaUsuarios)
        lvUsuarios.adapter = adapterParticipantes

        val dialog: AlertDialog = builder.create()

        lvUsuarios.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, i, _ ->
            val item = adapterView.getItemAtPosition(i)
            usuariosSeleccinados.add(item as Z01K_usuarios)
            adapterseleccionados.notifyDataSetChanged()
        }
        lvSeleccionados.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, i, _ ->
            val item = adapterView.getItemAtPosition(i)
            // remove deletes the first element equal to the tapped item, which is the object the
            // adapter shows.
            usuariosSeleccinados.remove(item as Z01K_usuarios)
            adapterseleccionados.notifyDataSetChanged()
        }


        dialog.setOnShowListener {
            val okButton =
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton.setOnClickListener {
                // An emptied working list becomes "[]", read as everyone.
                val gson = Gson()
                val json = gson.toJson(usuariosSeleccinados)
                jsonUsuarios = json
                colorUsuarios()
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
            cancelButton.setOnClickListener {

                dialog.dismiss()
            }


        }
        dialog.show()

    }

    /**
     * Same dialog as ShowUsuarios, working on jsonUsuariosCuentas and refreshing its label through
     * colorUsuariosCuentas.
     */
    @SuppressLint("SetTextI18n")
    fun ShowUsuariosCuentas() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(
                this
            )
        val inflater = layoutInflater
        val dialogView: View =
            inflater.inflate(R.layout.layout_usuarios_select, null)

        builder.setPositiveButton("Agregar", null)
        builder.setNegativeButton("Salir", null)
        builder.setView(dialogView)
        var usuariosSeleccinados = arrayListOf<Z01K_usuarios>()
        if (jsonUsuariosCuentas != "") {
            try {
                val gson = Gson()
                val arrayTutorialType =
                    object : TypeToken<MutableList<Z01K_usuarios>>() {}.type
                usuariosSeleccinados = gson.fromJson(jsonUsuariosCuentas, arrayTutorialType)
            } catch (ex: Exception) {
                usuariosSeleccinados = arrayListOf<Z01K_usuarios>()
            }
        }
        val lvUsuarios = dialogView.findViewById<ListView>(R.id.lvUsuarios)
        val lvSeleccionados = dialogView.findViewById<ListView>(R.id.lvSeleccionados)

        val adapterseleccionados = AdapterSelectUser(this, usuariosSeleccinados)
        lvSeleccionados.adapter = adapterseleccionados

        val adapterParticipantes = AdapterSelectUser(this, listaUsuarios)
        lvUsuarios.adapter = adapterParticipantes

        val dialog: AlertDialog = builder.create()

        lvUsuarios.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, i, _ ->
            val item = adapterView.getItemAtPosition(i)
            usuariosSeleccinados.add(item as Z01K_usuarios)
            adapterseleccionados.notifyDataSetChanged()
        }
        lvSeleccionados.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, i, _ ->
            val item = adapterView.getItemAtPosition(i)
            usuariosSeleccinados.remove(item as Z01K_usuarios)
            adapterseleccionados.notifyDataSetChanged()
        }


        dialog.setOnShowListener {
            val okButton =
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton.setOnClickListener {
                val gson = Gson()
                val json = gson.toJson(usuariosSeleccinados)
                jsonUsuariosCuentas = json
                colorUsuariosCuentas()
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
            cancelButton.setOnClickListener {

                dialog.dismiss()
            }


        }
        dialog.show()

    }

    /**
     * "" and "[]" read as everyone and get the neutral colour; any other JSON, such as a one-user
     * array, shows "Con usuarios especificos" highlighted.
     */
    @SuppressLint("SetTextI18n")
    fun colorUsuariosCuentas() {
        if ((jsonUsuariosCuentas == "[]") || (jsonUsuariosCuentas == "")) {
            binding.txtUsuariosCuentas.text="Compartir con todos"
            binding.txtUsuariosCuentas.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blackorwhite
                )
            )
        } else {
            binding.txtUsuariosCuentas.text="Con usuarios especificos"
            binding.txtUsuariosCuentas.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.comandante
                )
            )
        }
    }

    /**
     * An empty name shows the placeholder. A set name is shown highlighted and unchecks swcomanda
     * and swTodascomanda, whose listeners, once attached, then write false to misComandas and
     * todasComandas.
     */
    @SuppressLint("SetTextI18n")
    fun colorImpresora() {
        if (GlobalStatic.secondPrinter.nombrePrinterComandas =="") {
            binding.txtImpresora.text = "Impresora por zona..."

            binding.txtImpresora.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blackorwhite
                )
            )
        } else {
            binding.txtImpresora.text = GlobalStatic.secondPrinter.nombrePrinterComandas
            binding.txtImpresora.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.comandante
                )
            )
            binding.swcomanda.isChecked = false
            binding.swTodascomanda.isChecked = false
        }

    }

    /**
     * Same rule as colorUsuariosCuentas; choosing specific users also unchecks swcomanda, so its
     * listener turns misComandas off.
     */
    @SuppressLint("SetTextI18n")
    fun colorUsuarios() {
        if ((jsonUsuarios == "[]") || (jsonUsuarios == "")) {
            binding.txtUsuarios.text="Compartir con todos"
            binding.txtUsuarios.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blackorwhite
                )
            )
        } else {
            binding.txtUsuarios.text="Con usuarios especificos"
            binding.txtUsuarios.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.comandante
                )
            )
            binding.swcomanda.isChecked = false
        }
    }

    /**
     * toggleSoftInput flips the keyboard state: it hides a shown keyboard and would show a hidden
     * one.
     */
    fun closeKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(
            InputMethodManager.SHOW_IMPLICIT, 0
        )
    }


    /**
     * Writes a sample ticket through GlobalStatic.serviceDevices, which must not be null here. The
     * sequence is INIT, a centred header from config with empty fields skipped, a left-aligned
     * PRODUCTOS block, a centred footer from config, an app version line, a fixed closing line and
     * two feeds. Any exception while writing is shown as a toast.
     */
    fun printTest() {
        if (!GlobalStatic.serviceDevices!!.isAvailable) {
            Toast.makeText(
                context,
                "El dispositivo no es compatible con bluetooth",
                Toast.LENGTH_LONG
            )
                .show()
            return
        } else {
            try {
                // The ready flag, not isAvailable, decides whether anything is written.
                if (GlobalStatic.isPrinterReadyDevices) {
                    GlobalStatic.serviceDevices!!.write(PrinterCommands.INIT)
                    GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                    if (GlobalStatic.config.vchEmpresa != "") {
                        GlobalStatic.serviceDevices!!.sendMessage(GlobalStatic.config.vchEmpresa, "")
                    }

                    if (GlobalStatic.config.stringCuentaTop != "") {
                        GlobalStatic.serviceDevices!!.sendMessage(
                            GlobalStatic.config.stringCuentaTop,
                            ""
                        )
                    }

                    if (GlobalStatic.config.stringCuentaTop2 != "") {
                        GlobalStatic.serviceDevices!!.sendMessage(
                            GlobalStatic.config.stringCuentaTop2,
                            ""
                        )
                    }



                    if (GlobalStatic.config.stringTelefono != "") {
                        GlobalStatic.serviceDevices!!.sendMessage(
                            GlobalStatic.config.stringTelefono,
                            ""
                        )
                    }

                    GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)
                    GlobalStatic.serviceDevices!!.sendMessage(
                        "PRODUCTOS",
                        ""
                    )
                    GlobalStatic.serviceDevices!!.sendMessage(
                        "*********",
                        ""
                    )
                    GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)
                    GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                    if (GlobalStatic.config.stringCuentaBottom != "") {
                        GlobalStatic.serviceDevices!!.sendMessage(
                            GlobalStatic.config.stringCuentaBottom,
                            ""
                        )
                    }
                    if (GlobalStatic.config.stringCuentaBottom2 != "") {
                        GlobalStatic.serviceDevices!!.sendMessage(
                            GlobalStatic.config.stringCuentaBottom2,
                            ""
                        )
                    }

                    GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)

                    GlobalStatic.serviceDevices!!.sendMessage(
                        "Comandante " + GlobalStatic.noVersionApp,
                        ""
                    )
                    GlobalStatic.serviceDevices!!.sendMessage(
                        "www.restaurant-app.example",
                        ""
                    )
                    GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)
                    GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)


                } else {
                    Toast.makeText(
                        context,
                        "Seleccione un dispositivo compatible con bluetooth",
                        Toast.LENGTH_LONG
                    )
                        .show()


                }

            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()

            }
        }

    }

    /**
     * Runs after the ActBluetooth picker. The panels follow whether secondPrinter now has a name,
     * and the screen closes when the address is still empty or GlobalStatic.selectDevice is set.
     * requestCode and resultCode are not checked, and exceptions are swallowed.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        super.onActivityResult(requestCode, resultCode, data)
        try {

            impresoraSeleccionada = GlobalStatic.secondPrinter.name
            if (impresoraSeleccionada == "") {
                binding.txtMiImpresora.text = "Seleccionar una impresora..."
                binding.panelOpciones.visibility = View.GONE
                binding.panelB.visibility = View.GONE
                binding.tvStatus.visibility = View.GONE

            } else {
                binding.tvStatus.visibility = View.VISIBLE
                binding.txtMiImpresora.text = impresoraSeleccionada
                binding.panelOpciones.visibility = View.VISIBLE
                binding.panelB.visibility = View.VISIBLE
            }

            if ((GlobalStatic.secondPrinter.address == "") || GlobalStatic.selectDevice) {
                finish()
            }
        } catch (ex: Exception) {

        }

    }

    /**
     * The up arrow goes through onBackPressed, so the same check and save apply.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Leaving requires swComandas or swcuenta to be on; otherwise a toast keeps the user on this
     * screen. saveDatos already closes the device and finishes, so the later closeDevice finds a
     * null service and only clears the reference again.
     */
    override fun onBackPressed() {


        if (!binding.swComandas.isChecked) {

            if (!binding.swcuenta.isChecked) {
                Toast.makeText(
                    context,
                    "Es necesario seleccionar una acción para la impresora",
                    Toast.LENGTH_LONG
                ).show()
                return
            }
        }

        // RESULT_OK is set before saveDatos calls finish, so the caller receives it.
        setResult(Activity.RESULT_OK)
        saveDatos()
        closeDevice()
        super.onBackPressed()

    }

    /**
     * Normalizes the switches, stores secondPrinter and both JSON lists in
     * configArray.listaImpresoras, then saves the config. Nothing is stored when no address was
     * chosen, but the device is still closed and the screen finished.
     */
    fun saveDatos() {


        if (GlobalStatic.secondPrinter.address != "") {
            if (binding.swComandas.isChecked) {
                // With comandas on and no printer name, the mode is inferred: not shared means
                // swcomanda, shared means swTodascomanda. Example: sharing on and the label at the
                // placeholder, so swTodascomanda is checked, and its listener writes todasComandas
                // true and unchecks swcomanda.
                if (binding.txtImpresora.text == "Impresora por zona..." && !binding.swCompartirComanda.isChecked) {
                    binding.swcomanda.isChecked = true
                } else if (binding.txtImpresora.text == "Impresora por zona...") {
                    binding.swTodascomanda.isChecked = true
                }
            } else {

                // Comandas off clears both modes through their listeners; resetting the label does
                // not change nombrePrinterComandas, which the swComandas listener already cleared.
                binding.swTodascomanda.isChecked=false
                binding.txtImpresora.text="Impresora por zona..."
                binding.swcomanda.isChecked = false
            }

            // Not sharing is stored as a list holding only the local user; onCreate turns that
            // back into "[]" with soloyo.
            if (!binding.swCompartirComanda.isChecked) {
                jsonUsuarios = jsonMiUsuarios
            }

            // cuenta follows swcuenta, but todasCuentas takes priority below: with swcuentaTodas
            // on, cuenta is stored false.
            GlobalStatic.secondPrinter.cuenta = binding.swcuenta.isChecked

            // Keeps the two comanda flags consistent even if the listener did not run.
            if (binding.swTodascomanda.isChecked) {
                GlobalStatic.secondPrinter.misComandas = false
                GlobalStatic.secondPrinter.todasComandas = true
            }

            GlobalStatic.secondPrinter.audioSpeak = binding.swAudio.isChecked

            if (binding.swcuentaTodas.isChecked) {
                GlobalStatic.secondPrinter.todasCuentas = true

                GlobalStatic.secondPrinter.cuenta = false
            } else {

                GlobalStatic.secondPrinter.todasCuentas = false
            }

            // The ControllerPrinter connection is closed before the list changes.
            ControllerPrinter.closeDevice()
            // -1 means this printer is not in listaImpresoras yet, so a new Impresoras is appended.
            // Otherwise the existing entry is updated field by field.
            if (GlobalStatic.posImpresora == -1){
                // New entries take the share lists from this activity's JSON fields, which the
                // dialogs edited, not from secondPrinter.usuarios.
                GlobalStatic.configArray.listaImpresoras.add(
                    Impresoras(
                        name = GlobalStatic.secondPrinter.name,
                        address = GlobalStatic.secondPrinter.address,
                        nombrePrinterComandas = GlobalStatic.secondPrinter.nombrePrinterComandas,
                        size80mm = GlobalStatic.secondPrinter.size80mm,
                        todasComandas = GlobalStatic.secondPrinter.todasComandas,
                        misComandas = GlobalStatic.secondPrinter.misComandas,
                        cuenta = GlobalStatic.secondPrinter.cuenta,
                        cambio = GlobalStatic.secondPrinter.cambio,
                        nombreCliente = GlobalStatic.secondPrinter.nombreCliente,
                        usuarios = jsonUsuarios,
                        todasCuentas = GlobalStatic.secondPrinter.todasCuentas,
                        tipoComandas = GlobalStatic.secondPrinter.tipoComandas,
                        usuariosCuentas=jsonUsuariosCuentas,
                        audioSpeak = GlobalStatic.secondPrinter.audioSpeak
                    )
                )

            }
            else{
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).name=GlobalStatic.secondPrinter.name
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).address=GlobalStatic.secondPrinter.address
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).nombrePrinterComandas=GlobalStatic.secondPrinter.nombrePrinterComandas
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).size80mm=GlobalStatic.secondPrinter.size80mm
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).todasComandas=GlobalStatic.secondPrinter.todasComandas
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).misComandas=GlobalStatic.secondPrinter.misComandas
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).cuenta=GlobalStatic.secondPrinter.cuenta
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).cambio=GlobalStatic.secondPrinter.cambio
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).nombreCliente=GlobalStatic.secondPrinter.nombreCliente
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).usuarios= jsonUsuarios
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).todasCuentas=GlobalStatic.secondPrinter.todasCuentas
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).tipoComandas=GlobalStatic.secondPrinter.tipoComandas
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).usuariosCuentas=jsonUsuariosCuentas
                (GlobalStatic.configArray.listaImpresoras[GlobalStatic.posImpresora] as Impresoras).audioSpeak = GlobalStatic.secondPrinter.audioSpeak
            }
            // The same config.save call fabDelete makes after changing the list.
            GlobalStatic.config.save(context)
        }
        closeDevice()
        finish()

    }


    /**
     * Stops the service and cancels discovery before clearing the reference; while serviceDevices
     * is null, the !! uses in printTest throw.
     */
    fun closeDevice() {
        if (GlobalStatic.serviceDevices != null) {
            GlobalStatic.serviceDevices!!.stop()
            GlobalStatic.serviceDevices!!.cancelDiscovery()
        }
        GlobalStatic.serviceDevices = null
    }

    /**
     * Identity check: the shared view is cleared only if it is still this tvStatus, so a different
     * view stored there is kept, and the callbacks stop writing into this destroyed layout.
     */
    override fun onDestroy() {
        if (GlobalStatic.textAyuda2 === binding.tvStatus) GlobalStatic.textAyuda2 = null
        super.onDestroy()
    }

}
