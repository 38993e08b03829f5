/*
 * Lets the user edit the settings of the one printer held in GlobalStatic.firstPrinter and run a
 * test print on it. Each switch listener writes its value straight into that shared object, and
 * several listeners uncheck a rival switch so that conflicting options stay off. The chosen users
 * are kept as a JSON string in jsonUsuarios, and the dialogs and the colour helpers read and
 * rewrite that string. Nothing is written to config until back or up navigation reaches saveDatos,
 * which stores the printer as JSON and finishes with result 3; the delete button instead stores
 * "[]" and finishes without saving the edits.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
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
import com.synovex.comandantepro.databinding.ActivityActSelectPrinterBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.printers.Dispositivos
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.PrinterCommands
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zj.btsdk.BluetoothService
import java.lang.reflect.Type
import pub.devrel.easypermissions.EasyPermissions

class ActSelectPrinter : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    val RC_BLUETOOTH = 0

    var pos: Int = 0
    var imprimirprueba = false

    var selectDevice: Dispositivos? = null
    var listaDispositivos: ArrayList<Dispositivos> = ArrayList()
    private lateinit var binding: ActivityActSelectPrinterBinding
    //firebase
    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * Users of the company, filled by getDataUser only when the Firestore query succeeds;
     * ShowUsuarios lists this same ArrayList as the users that can be picked.
     */
    var listaUsuarios: ArrayList<Z01K_usuarios> = ArrayList()

    /**
     * JSON array of the users picked for this printer; colorUsuarios treats both "" and "[]" as
     * all users. It is copied into firstPrinter.usuarios only in saveDatos, so picks made here are
     * lost if the activity ends another way.
     */
    var jsonUsuarios = ""
    /**
     * Set in onActivityResult from the global printer name, which the picker screen is expected to
     * have updated.
     */
    var impresoraSeleccionada = ""

    /**
     * Assigned at the start of onCreate, before any listener or helper that reads it can run.
     */
    lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is locked before super.onCreate, and only on devices whose isTablet
        // resource is false.
        if (!resources.getBoolean(R.bool.isTablet)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        binding = ActivityActSelectPrinterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        title = "Opciones Impresora"

        // This must come before colorUsuarios, which reads jsonUsuarios and writes to binding, so
        // it also has to follow the inflate above.
        jsonUsuarios = GlobalStatic.firstPrinter.usuarios
        colorUsuarios()
        getDataUser()
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.subtitle = "version ${GlobalStatic.noVersionApp}"
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }


        // Puts the status TextView in a global so that code outside this screen can write to it;
        // fabDelete and onBackPressed set it back to null.
        GlobalStatic.textAyuda2 = binding.tvStatus

        // An empty name means no printer is chosen, so the option panels and the status line stay
        // hidden until onActivityResult shows them.
        if (GlobalStatic.firstPrinter.name != "") {
            binding.txtMiImpresora.text = GlobalStatic.firstPrinter.name
        } else {
            binding.panelOpciones.visibility = View.GONE
            binding.panelB.visibility = View.GONE
            binding.tvStatus.visibility = View.GONE
        }
        // If the printer is already connected it prints at once; otherwise it checks the Bluetooth
        // adapter and starts a connection, setting imprimirprueba first. An exception here,
        // including a null serviceDevices, is shown as a toast.
        binding.btnimprimir.setOnClickListener {
            if (GlobalStatic.firstPrinter.address == "") {
                Toast.makeText(context, "Seleccione una impresora", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (GlobalStatic.isPrinterReadyDevices) {
                printTest()
            } else {
                try {
                    val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    if (mBluetoothAdapter == null) {
                        binding.tvStatus.text = "Dispositivo no compatible con Bluetooth"
                        binding.tvStatus.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.error
                            )
                        )
                        GlobalStatic.isPrinterReadyDevices = false
                    } else if (!mBluetoothAdapter.isEnabled) {
                        binding.tvStatus.text = "Habilite su Bluetooth"
                        binding.tvStatus.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.error
                            )
                        )
                        GlobalStatic.isPrinterReadyDevices = false
                    } else {
                        imprimirprueba = true
                        val mDevice: BluetoothDevice =
                            GlobalStatic.serviceDevices!!.getDevByMac(GlobalStatic.firstPrinter.address)
                        GlobalStatic.serviceDevices!!.connect(mDevice)
                    }

                } catch (ex: Exception) {
                    Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }
        binding.fabDelete.setOnClickListener {
            // Stores "[]" as the saved printer and resets the global to a new Impresoras. It
            // finishes with result 3 without calling saveDatos, so the unsaved edits on this
            // screen are dropped.
            GlobalStatic.config.firstPrinter = "[]"

            GlobalStatic.config.save(context)
            GlobalStatic.firstPrinter = Impresoras()
            GlobalStatic.textAyuda2 = null
            setResult(3)
            finish()
        }

        // The switches are restored here, before any change listener is attached below, so setting
        // these first values triggers none of the listeners' side effects.
        binding.swcomanda.isChecked = GlobalStatic.firstPrinter.misComandas
        binding.swcambio.isChecked = GlobalStatic.firstPrinter.cambio
        binding.swcuenta.isChecked = GlobalStatic.firstPrinter.cuenta
        binding.swNombreCliente.isChecked = GlobalStatic.firstPrinter.nombreCliente
        binding.swTodascomanda.isChecked = GlobalStatic.firstPrinter.todasComandas
        binding.swImpresora80.isChecked = GlobalStatic.firstPrinter.size80mm
        binding.swcuentaTodas.isChecked = GlobalStatic.firstPrinter.todasCuentas


        if (GlobalStatic.firstPrinter.nombrePrinterComandas != "") {
            binding.txtImpresora.text = GlobalStatic.firstPrinter.nombrePrinterComandas
        }
        colorImpresora()

        binding.txtImpresora.setOnClickListener {
            ShowImpresoras()
        }
        binding.txtMiImpresora.setOnClickListener {
            ShowSelectImpresoras()
        }
        binding.txtUsuarios.setOnClickListener {
            ShowUsuarios()
        }
        // todasCuentas and cuenta exclude each other. Turning this one on unchecks swcuenta, and
        // that fires the swcuenta listener, which writes false into cuenta; the listener at 164
        // works the same way in the other direction.
        binding.swcuentaTodas.setOnCheckedChangeListener { buttonView, isChecked ->
            GlobalStatic.firstPrinter.todasCuentas = binding.swcuentaTodas.isChecked
            if (GlobalStatic.firstPrinter.todasCuentas) {
                binding.swcuenta.isChecked = false
            }
        }
        binding.swcuenta.setOnCheckedChangeListener { buttonView, isChecked ->
            GlobalStatic.firstPrinter.cuenta = binding.swcuenta.isChecked
            if (GlobalStatic.firstPrinter.cuenta) {
                binding.swcuentaTodas.isChecked = false
            }
        }
        binding.swImpresora80.setOnCheckedChangeListener { buttonView, isChecked ->
            GlobalStatic.firstPrinter.size80mm = binding.swImpresora80.isChecked
        }
        binding.swNombreCliente.setOnCheckedChangeListener { buttonView, isChecked ->
            GlobalStatic.firstPrinter.nombreCliente = binding.swNombreCliente.isChecked
        }
        // Turning on all comandas unchecks swcomanda and clears the zone printer name, so a
        // printer ends up with at most one way of picking comandas.
        binding.swTodascomanda.setOnCheckedChangeListener { buttonView, isChecked ->
            GlobalStatic.firstPrinter.todasComandas = binding.swTodascomanda.isChecked
            if (GlobalStatic.firstPrinter.todasComandas) {
                binding.swcomanda.isChecked = false
                GlobalStatic.firstPrinter.nombrePrinterComandas = ""
                colorImpresora()
            }
        }
        binding.swcomanda.setOnCheckedChangeListener { buttonView, isChecked ->
            GlobalStatic.firstPrinter.misComandas = binding.swcomanda.isChecked
            if (GlobalStatic.firstPrinter.misComandas) {
                binding.swTodascomanda.isChecked = false
                GlobalStatic.firstPrinter.nombrePrinterComandas = ""
                colorImpresora()
                val usuariosSeleccinados = ArrayList<Z01K_usuarios>()

                val gson = Gson()
                val json = gson.toJson(usuariosSeleccinados)
                jsonUsuarios = json
                colorUsuarios()
            }
        }

        binding.swcambio.setOnCheckedChangeListener { buttonView, isChecked ->
            GlobalStatic.firstPrinter.cambio = binding.swcambio.isChecked
        }

        // The status text comes from the global textoBluetooth; the colour shows whether
        // isPrinterReadyDevices is currently true.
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
    }

    /**
     * Reads every user document under the company document keyed by config.correoEmpresa and
     * builds one Z01K_usuarios per document. The third argument is always "". A missing field
     * makes data[key] null, toString gives "null", and valorBoolean("null") gives false; a
     * document that throws while being mapped is skipped. The try only wraps setting up the query,
     * not the asynchronous result.
     */
    fun getDataUser() {
        try {

            mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z01K_usuarios)
                .get()
                .addOnSuccessListener { result ->

                    for (dc in result) {
                        try {
                            listaUsuarios.add(
                                Z01K_usuarios(
                                    dc.data[Z01K_usuarios.campo_nombre].toString(),
                                    dc.id,
                                    "",
                                    dc.data[Z01K_usuarios.campo_maestro].toString(),
                                    valorBoolean(dc.data[Z01K_usuarios.imprimirCuenta].toString()),
                                    valorBoolean(dc.data[Z01K_usuarios.finalizarCuenta].toString()),
                                    valorBoolean(dc.data[Z01K_usuarios.verCorte].toString()),
                                    valorBoolean(dc.data[Z01K_usuarios.verMesas].toString()),
                                    cuentaCobrada = valorBoolean(dc.data[Z01K_usuarios.cuentaCobrada].toString())
                                )
                            )
                        } catch (e: Exception) {

                        }
                    }
                }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * String.toBoolean is true only for "true", ignoring case, so "TRUE" gives true while "1",
     * "yes" or "null" give false.
     */
    fun valorBoolean(valor: String): Boolean {
        try {
            return valor.toBoolean()
        } catch (e: Exception) {
            return false
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    /**
     * Opens the Bluetooth picker with request code 1; onActivityResult refreshes the screen
     * whatever the request or result code is.
     */
    fun ShowSelectImpresoras() {
        val intent = Intent(context, ActBluetooth::class.java).apply {}
        startActivityForResult(intent, 1)
    }

    /**
     * Shows the printer names from TblProductos.ListaImpresoras, minus blank names and "Impresora
     * comanda". Picking one sets it as the zone printer for comandas. The buttons are given null
     * here and their real handlers are attached in setOnShowListener, so a click does not close
     * the dialog unless the handler calls dismiss.
     */
    fun ShowImpresoras() {
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton("Agregar", null)
        builder.setNegativeButton("Quitar", null)
        builder.setView(dialogView)
        val tipos = TblProductos.ListaImpresoras(context)

        val lvTipos = dialogView.findViewById<ListView>(R.id.lvTipos)
        val tvNuevo = dialogView.findViewById<EditText>(R.id.tvNuevo)
        // The entry field is hidden, and Agregar acts only when this field has text.
        tvNuevo.visibility = View.GONE


        val dialog = builder.create()
        // When the list is empty, no adapter is set and the dialog shows only its buttons.
        if (tipos!!.size > 0) {
            val tiposempty = ArrayList<String>()
            for (i in tipos) {
                if (i != "" && i != "Impresora comanda") {
                    tiposempty.add(i!!)
                }
            }
            val typeadapter = ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line, tiposempty
            )
            lvTipos.adapter = typeadapter
            lvTipos.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val selectedItemText = parent.getItemAtPosition(position)
                    binding.txtImpresora.text = selectedItemText.toString()
                    // A non-empty name makes colorImpresora uncheck both comanda switches, and
                    // their listeners then write false into misComandas and todasComandas.
                    GlobalStatic.firstPrinter.nombrePrinterComandas = binding.txtImpresora.text.toString()
                    colorImpresora()
                    dialog.dismiss()
                }
        }

        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                if (tvNuevo.text.toString() != "") {
                    binding.txtImpresora.text = tvNuevo.text.toString().trim()
                    GlobalStatic.firstPrinter.nombrePrinterComandas = binding.txtImpresora.text.toString()
                    colorImpresora()
                    dialog.dismiss()
                }
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                // Quitar always clears the zone printer, whether or not anything was chosen, so
                // colorImpresora goes back to the placeholder text.
                GlobalStatic.firstPrinter.nombrePrinterComandas = ""
                colorImpresora()
                if (tvNuevo.isFocused) {
                    closeKeyboard()
                }
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Shows all users on one list and the current selection on the other, with the selection
     * decoded from jsonUsuarios into a local list. Tapping a user on the first list appends it,
     * even if it is already selected, so the same user can appear twice; tapping one on the second
     * list removes that entry. Only Agregar writes the selection back, and Salir discards it.
     */
    fun ShowUsuarios() {
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_usuarios_select, null)

        builder.setPositiveButton("Agregar", null)
        builder.setNegativeButton("Salir", null)
        builder.setView(dialogView)
        var usuariosSeleccinados: ArrayList<Z01K_usuarios> = ArrayList()

        if (jsonUsuarios != "") {
            try {
                val gson = Gson()
                val arrayTutorialType1: Type =
                    object : TypeToken<ArrayList<Z01K_usuarios>>() {}.type

                // Malformed JSON throws and the selection starts empty instead.
                usuariosSeleccinados = gson.fromJson(jsonUsuarios, arrayTutorialType1)

            } catch (e: Exception) {
                usuariosSeleccinados = ArrayList()
            }
        }

        val lvUsuarios = dialogView.findViewById<ListView>(R.id.lvUsuarios)
        val lvSeleccionados = dialogView.findViewById<ListView>(R.id.lvSeleccionados)

        // Both adapters hold the very lists that the click handlers change, so
        // notifyDataSetChanged is enough to show the change.
        val adapterseleccionados = AdapterSelectUser(this, usuariosSeleccinados)
        lvSeleccionados.adapter = adapterseleccionados

        val adapterParticipantes =
            AdapterSelectUser(this, listaUsuarios)
        lvUsuarios.adapter = adapterParticipantes

        val dialog = builder.create()


        lvUsuarios.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val item = adapterView.getItemAtPosition(i) as Z01K_usuarios
            usuariosSeleccinados.add(item)
            adapterseleccionados.notifyDataSetChanged()
        }
        lvSeleccionados.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val item = adapterView.getItemAtPosition(i) as Z01K_usuarios
            usuariosSeleccinados.remove(item)
            adapterseleccionados.notifyDataSetChanged()
        }


        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            // Serializes the local selection into jsonUsuarios, for example one chosen user gives
            // a one-element JSON array, and colorUsuarios then shows "Con usuarios especificos".
            okButton.setOnClickListener {
                val gson = Gson()
                val json = gson.toJson(usuariosSeleccinados)
                jsonUsuarios = json
                colorUsuarios()
                dialog.dismiss()
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {

                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Shows the zone printer, or a placeholder when it is empty. A chosen name unchecks both
     * comanda switches, and their listeners then clear misComandas and todasComandas in the shared
     * printer.
     */
    fun colorImpresora() {
        if (GlobalStatic.firstPrinter.nombrePrinterComandas == "") {
            binding.txtImpresora.text = "Impresora por zona..."
            binding.txtImpresora.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        } else {
            binding.txtImpresora.text = GlobalStatic.firstPrinter.nombrePrinterComandas
            binding.txtImpresora.setTextColor(ContextCompat.getColor(context, R.color.comandante))
            binding.swcomanda.isChecked = false
            binding.swTodascomanda.isChecked = false
        }
    }

    /**
     * Any selection other than "" or "[]" counts as specific users, and it turns off my comandas
     * by unchecking swcomanda.
     */
    fun colorUsuarios() {
        if (jsonUsuarios != "[]" && jsonUsuarios != "") {
            binding.txtUsuarios.text = "Con usuarios especificos"
            binding.txtUsuarios.setTextColor(ContextCompat.getColor(context, R.color.comandante))
            binding.swcomanda.isChecked = false
        } else {
            binding.txtUsuarios.text = "Todos los usuarios"
            binding.txtUsuarios.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        }
    }

    /**
     * toggleSoftInput toggles the keyboard instead of only hiding it, which is why the caller uses
     * it only while tvNuevo has focus.
     */
    fun closeKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * Sends a sample receipt in this order: init, centred header lines from config with empty ones
     * skipped, left-aligned "PRODUCTOS" block, centred footer lines, then the app version and
     * site, then two line feeds. It writes only when isPrinterReadyDevices is true, and any
     * exception is shown as a toast.
     */
    fun printTest() {
        // A null serviceDevices throws here, before the try below, so this check is not covered by
        // the catch that shows a toast.
        if (!GlobalStatic.serviceDevices!!.isAvailable) {
            Toast.makeText(context, "El dispositivo no es compatible con bluetooth", Toast.LENGTH_LONG)
                .show()
            return
        }
        try {

            if (GlobalStatic.isPrinterReadyDevices) {
                GlobalStatic.serviceDevices!!.write(PrinterCommands.INIT)
                GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                if (GlobalStatic.config.vchEmpresa != "") {
                    GlobalStatic.serviceDevices!!.sendMessage(GlobalStatic.config.vchEmpresa, "")
                }
                if (GlobalStatic.config.stringCuentaTop != "") {
                    GlobalStatic.serviceDevices!!.sendMessage(GlobalStatic.config.stringCuentaTop, "")
                }
                if (GlobalStatic.config.stringCuentaTop2 != "") {
                    GlobalStatic.serviceDevices!!.sendMessage(GlobalStatic.config.stringCuentaTop2, "")
                }
                if (GlobalStatic.config.stringTelefono != "") {
                    GlobalStatic.serviceDevices!!.sendMessage(GlobalStatic.config.stringTelefono, "")
                }


                GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.serviceDevices!!.sendMessage("PRODUCTOS", "")
                GlobalStatic.serviceDevices!!.sendMessage("*********", "")
                GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)

                GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                if (GlobalStatic.config.stringCuentaBottom != "") {
                    GlobalStatic.serviceDevices!!.sendMessage(GlobalStatic.config.stringCuentaBottom, "")
                }
                if (GlobalStatic.config.stringCuentaBottom2 != "") {
                    GlobalStatic.serviceDevices!!.sendMessage(GlobalStatic.config.stringCuentaBottom2, "")
                }
                GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)

                GlobalStatic.serviceDevices!!.sendMessage("Comandante ${GlobalStatic.noVersionApp}", "")
                GlobalStatic.serviceDevices!!.sendMessage("www.restaurante-pos.example", "")

                GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.serviceDevices!!.write(PrinterCommands.ESC_ENTER)
            } else {
                Toast.makeText(context, "Seleccione un dispositivo compatible con bluetooth", Toast.LENGTH_LONG)
                    .show()
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows the reason in the status line when there is no Bluetooth adapter or it is turned off.
     * Otherwise it connects to the saved address, if there is one. A failed connect is shown as a
     * toast, and a failure while looking up the device is ignored.
     */
    fun conectarBletooth() {
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter == null) {
            binding.tvStatus.text = "Bluetooth no soportado"
            binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.error))
            return
        }
        if (!mBluetoothAdapter.isEnabled) {
            binding.tvStatus.text = "Bluetooth Desabilitado"
            binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.error))
            return
        }

        try {
            if (GlobalStatic.firstPrinter.address != "") {
                val mDevice: BluetoothDevice =
                    GlobalStatic.serviceDevices!!.getDevByMac(GlobalStatic.firstPrinter.address)
                try {
                    GlobalStatic.serviceDevices!!.connect(mDevice)
                } catch (ex: Exception) {
                    Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Changes the visible panels to match the global printer name after the picker screen returns:
     * an empty name hides the options and status again, and any other name shows them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            impresoraSeleccionada = GlobalStatic.firstPrinter.name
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

        } catch (e: Exception) {

        }
    }

    /**
     * Copies the user selection into the printer, stores the printer as JSON in config and saves
     * it, then replaces the global with an object decoded from that same JSON. It always finishes
     * with result 3, the same code the delete button returns.
     */
    fun saveDatos() {
        GlobalStatic.firstPrinter.usuarios = jsonUsuarios

        val gson = Gson()
        val printerjson = gson.toJson(GlobalStatic.firstPrinter)

        GlobalStatic.config.firstPrinter = printerjson

        GlobalStatic.config.save(context)
        val arrayTutorialType1: Type =
            object : TypeToken<Impresoras>() {}.type
        GlobalStatic.firstPrinter = gson.fromJson(GlobalStatic.config.firstPrinter, arrayTutorialType1)

        setResult(3)
        finish()
    }

    /**
     * The up arrow goes through onBackPressed, so it saves the settings the same way as the back
     * button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Clears the global status view reference, then saves; saveDatos already calls finish before
     * super.onBackPressed runs.
     */
    override fun onBackPressed() {
        GlobalStatic.textAyuda2 = null
        saveDatos()
        super.onBackPressed()
    }


}
