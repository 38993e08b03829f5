/*
 * Runs the entry screen of the app: on creation it decides whether to show a branch picker, resync
 * the company from Firestore, or go straight to entry. A full resync is a chain of calls that must
 * run in order: ingresoEmpresa validates the company and user, GuardarDatosNube resets local
 * config, verificarProductos starts the product sync, and two CountDownTimers poll GlobalStatic
 * flags to move on to actualizaInventario and then Inicio. Inicio checks the cloud status and
 * licence, registers the device on the user document and opens the tables or order-taking screen,
 * closing the previous business day's inventory first when needed. When the licence has expired, a
 * snapshot listener watches the company document and starts a pending-payment lookup
 * (buscarConfiguracion, buscarPagosPendientes, buscarPagos, viewResultPago). All of these share
 * and persist state through GlobalStatic.config.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.synovex.comandantepro.adapters.AdapterSucursales
import com.synovex.comandantepro.databinding.ActivityActLogonBinding
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.model.Z55K_Inventario
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

import org.json.JSONObject

import pub.devrel.easypermissions.EasyPermissions

/**
 * The EasyPermissions callbacks are implemented only as empty methods; the grant outcome is
 * tracked through onRequestPermissionsResult into permisos.
 */
class ActLogon : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    private lateinit var binding: ActivityActLogonBinding

    /**
     * Request code 0 is passed to ActivityCompat.requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    val RC_BLUETOOTH = 0

    lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * A non-null value means a listener is registered; listenerLicencia and listenerSolicitud
     * return early while their field is set, and removeListener sets both back to null.
     */
    var listenerDataEmpresa: ListenerRegistration? = null
    var listenerUser: ListenerRegistration? = null
    /**
     * Gate checked before opening settings and the main screens; it is written by setupBluetooth
     * and onRequestPermissionsResult.
     */
    var permisos = false
    /**
     * A non-cancelable dialog shown during the pending-payment lookup and dismissed by
     * buscarPagos, the lookup failure paths or abrirActividad.
     */
    var progressBarUpdate: ProgressDialog? = null

    /**
     * FirebaseFirestore.getInstance() returns the default instance, so db and mDatabase below
     * refer to the same database.
     */
    private val db = FirebaseFirestore.getInstance()

    var navIniciar: MenuItem? = null

    val mDatabase = FirebaseFirestore.getInstance()

    /**
     * Filled from the company document's "update" and "inventario" fields; an empty
     * fechaInventario makes actualizaInventario skip the inventory sync.
     */
    var fechaProductos = ""
    var fechaInventario = ""
    /**
     * Set to true when a payment lookup starts, so that later licence snapshots do not start
     * another one; it is reset to false only on the lookup's failure paths.
     */
    var buscar = false
    var fechaExtension = ""
    /**
     * Compared as an Int with today's date formatted as yyyyMMdd, so it must hold a number in that
     * form.
     */
    var intExtension = ""
    /**
     * Read from the "00config" document by buscarConfiguracion; the access token is sent as a
     * bearer header in buscarPagos.
     */
    var PUBLIC_KEY_SANDBOX = ""
    var ACCESS_TOKEN_SANDBOX = ""
    var client_id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Devices without the isTablet flag are locked to portrait before super.onCreate and the
        // layout inflation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActLogonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        supportActionBar!!.elevation = 0f
        title = ""
        context = this
        activity = this
        // Called before any of the GlobalStatic.config values below are read.
        GlobalStatic.initPreferences(context)
        GlobalStatic.openlogon = true
        // This shared dialog is used with !! by ingresoEmpresa, verificarProductos and
        // actualizaInventario, so it has to be created here before any of them runs.
        GlobalStatic.progressBarIngreso = ProgressDialog(context)

        progressBarUpdate = ProgressDialog(context)
        progressBarUpdate!!.setCancelable(false)
        // When permissions are already granted, permisos becomes true at once. When a request
        // dialog is shown, permisos stays false for the check further below, and the answer
        // arrives later in onRequestPermissionsResult.
        setupBluetooth()
        // Entry path chosen at start. For example, with multiSucursal on, three branches and
        // maestro "1", the branch picker opens. With a single branch, a valid licence and products
        // or inventory due for update, ingresoEmpresa runs a full resync. Any other configured
        // case goes to Inicio.
        if (GlobalStatic.config.correoEmpresa != "" && GlobalStatic.config.vchNombreUsuario != "" && GlobalStatic.config.estatusNube != "Solicitud enviada") {
            if (GlobalStatic.configArray.sucursales.size > 1 && GlobalStatic.config.multiSucursal) {
                if (GlobalStatic.config.maestro == "1" || GlobalStatic.config.multiSucursalUser) {
                    SeleccionarSucursal()
                } else {
                    Inicio()
                }
            } else if (GlobalStatic.config.correoEmpresa != "") {
                if (verificarLicencia()) {
                    if ((GlobalStatic.actualizarProductos()) || GlobalStatic.actualizarInventario()) {
                        ingresoEmpresa(GlobalStatic.config.correoEmpresa)
                    } else {
                        Inicio()
                    }
                } else {
                    Inicio()
                }
            } else {
                Inicio()
            }
        } else {
            // Unconfigured devices open the new-configuration screen only if the permissions were
            // already granted during setupBluetooth.
            if (permisos) {
                val localInfoActivity = Intent(this, ActConfigNew::class.java)
                startActivityForResult(localInfoActivity, 0)
            }
        }

        viewMercadoPago()

        binding.panelpagar.setOnClickListener {
            // The product id is set globally before the card screen starts.
            GlobalStatic.idProductoComandante = C001.administrador
            val Intent = Intent(context, CardActivity::class.java)
            startActivityForResult(Intent, 0)
        }

    }


    /**
     * Shows the payment panel only when maestro is "1"; every other value hides it.
     */
    fun viewMercadoPago(){
       if(GlobalStatic.config.maestro!="1"){
           binding.panelpagar.visibility = View.GONE
       }else{
           binding.panelpagar.visibility = View.VISIBLE
       }
    }

    /**
     * Reads every document of a fixed company's Z06K_productos subcollection, maps each one to a
     * TblProductos and writes the whole list as a single JSON string into that company's
     * "productos" document. The paged fields are reset to "[]", and the merge keeps any other
     * fields of the target document.
     */
    fun listaproductosSushi(){
        try {
            val empresaSushi = "sucursal.demo@correo.example"

            val docRefe =mDatabase.collection(Coleccion.z03K_empresas).document(empresaSushi).collection("Z06K_productos")
            docRefe.get().addOnSuccessListener { dc ->
                val gson = Gson()
                val lista = arrayListOf<TblProductos>()
                for (doc in dc) {
                    val vchDescripcion = GlobalStatic.getFireDataToString("vchDescripcion", doc)
                    val monPrecio = GlobalStatic.getFireDataToString("monPrecio", doc)
                    val vchTipo = GlobalStatic.getFireDataToString("vchTipo", doc)
                    val vchSubTipo = GlobalStatic.getFireDataToString("vchSubTipo", doc)
                    val bitTerminos = GlobalStatic.getFireDataToInt("bitTerminos", doc)
                    val vchColor = GlobalStatic.getFireDataToString("vchColor", doc)
                    val precios = GlobalStatic.getFireDataToString("precios", doc)
                    val idFirebase = doc.id
                    val impresora = GlobalStatic.getFireDataToString("impresora", doc)
                    val noseparar = GlobalStatic.getFireDataToInt("noseparar", doc)
                    val materiales = GlobalStatic.getFireDataToString("materiales", doc)
                    val receta = GlobalStatic.getFireDataToString("receta", doc)
                    val vchDefault = GlobalStatic.getFireDataToString("vchDefault", doc)
                    val bitCambioPrecio = GlobalStatic.getFireDataToInt("bitCambioPrecio", doc)
                    val producto = TblProductos(vchDescripcion,monPrecio,vchTipo,vchSubTipo,bitTerminos,vchColor, select = false,
                        precios, idFirebase = idFirebase, impresora = impresora, noseparar = noseparar, materiales = materiales, receta, vchDefault,bitCambioPrecio, 0, "", 0, 0)
                    lista.add(producto)
                }
                // The batch holds a single set operation, so the merged write either succeeds as a
                // whole or fails as a whole.
                val batch = mDatabase.batch()

                val dataProductos = gson.toJson(lista)
                val updateListaProductos = mDatabase.collection(Coleccion.z03K_empresas).document(empresaSushi).collection(
                    Coleccion.z20K_productos).document("productos")
                (batch.set(updateListaProductos, hashMapOf(
                    "listaproductos" to dataProductos,
                            "listaproductos200" to "[]",
                            "listaproductos400" to "[]",
                            "listaproductos600" to "[]",
                            "listaproductos800" to "[]",
                            "listaproductos1000" to "[]",
                            "listaproductos1200" to "[]",
                    "empresa" to GlobalStatic.config.vchEmpresa), SetOptions.merge()))
                // The complete listener runs after both success and failure, so "Fin" is shown in
                // either case, and the failure listener adds its own toast on error.
                batch.commit().addOnCompleteListener {
                    Toast.makeText(context, "Fin", Toast.LENGTH_SHORT).show()

                }.addOnFailureListener {
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                }

            }.addOnFailureListener{
            }
        }catch (ex:Exception){
            // Only exceptions thrown while the query is being built reach this catch; errors
            // inside the async listeners do not.
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a dialog that lists the configured branches. Tapping one rewrites the company name
     * and email in config, marks it as selected, closes the dialog and runs the full
     * ingresoEmpresa resync for that branch's email. The "Salir" button only closes the dialog.
     */
    fun SeleccionarSucursal() {
        val builder = AlertDialog.Builder(this@ActLogon)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_select_sucursal, null)
        builder.setPositiveButton("Salir",null)
        builder.setView(dialogView)
        val lvSucursales = dialogView.findViewById<ListView>(R.id.lvSucursales)
        val adapterseleccionados = AdapterSucursales(this,GlobalStatic.configArray.sucursales)
        lvSucursales.adapter = adapterseleccionados
        val dialog = builder.create()
        lvSucursales.setOnItemClickListener { adapterView, _, i, _ ->
            val item = adapterView.getItemAtPosition(i) as TblSucursales
            GlobalStatic.config.vchEmpresa = item.vchNombre
            GlobalStatic.config.correoEmpresa = item.vchCorreo
            // The inventory backup fields are emptied so that nothing from the branch that was
            // selected before is carried over.
            GlobalStatic.config.backinventa = ""
            GlobalStatic.config.fechaInventarioBK = ""
            GlobalStatic.config.save(context)
            // Runs after the new correoEmpresa is set, because selectSucursal compares against
            // that value.
            selectSucursal()
            dialog.dismiss()
            // The old listeners are removed first; otherwise listenerLicencia and
            // listenerSolicitud would return early and keep watching the previous company's
            // documents.
            removeListener()
            ingresoEmpresa(item.vchCorreo)
        }
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Runs three checks in sequence: the company document must have a "codigo", it must have a
     * "licencia", and the user document under that company, keyed by googleKey, must have a
     * "nombre". Each check that fails shows a toast; the ones based on missing fields also dismiss
     * the progress dialog. Only when all three pass does it continue to GuardarDatosNube.
     */
    fun ingresoEmpresa(correoEmpresa:String){
        if(correoEmpresa==""){
            Toast.makeText(context, "Error al ingresar", Toast.LENGTH_SHORT).show()
            return
        }
        GlobalStatic.progressBarIngreso!!.setMessage("Configurando su ingreso...")
        GlobalStatic.progressBarIngreso!!.show()
        mDatabase.collection(Coleccion.z03K_empresas).document(correoEmpresa).get()
            .addOnSuccessListener { document ->
                val codigo = GlobalStatic.getFireDataToString("codigo",document)
                if (codigo == "") {
                    Toast.makeText(context, "Empresa no registrada", Toast.LENGTH_LONG).show()
                    GlobalStatic.progressBarIngreso!!.dismiss()
                } else {
                    val licencia =  GlobalStatic.getFireDataToString("licencia",document)

                    if (licencia == "") {
                        Toast.makeText(context, "Licencia invalida de la empresa", Toast.LENGTH_LONG).show()
                        GlobalStatic.progressBarIngreso!!.dismiss()

                    } else {

                        mDatabase.collection(Coleccion.z03K_empresas)
                            .document(correoEmpresa).collection(Coleccion.z01K_usuarios)
                            .document(GlobalStatic.config.googleKey).get()
                            .addOnSuccessListener { document1 ->
                                val nombre = GlobalStatic.getFireDataToString("nombre", document1)
                                if (nombre == "") {
                                    GlobalStatic.progressBarIngreso!!.dismiss()
                                    Toast.makeText(context, "No pertenece a la empresa solicitada", Toast.LENGTH_LONG).show()
                                } else {
                                    // Copies the company and user fields into config and saves
                                    // them before GuardarDatosNube resets the sync fields.
                                    GlobalStatic.getDataEmpresa(document, context)
                                    GlobalStatic.getDataUser(document1)
                                    GlobalStatic.config.save(context)
                                    GuardarDatosNube(licencia, GlobalStatic.config.googleKey, "Aceptado", correoEmpresa)
                                }
                            }.addOnFailureListener {
                                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                            }
                    }
                }
            }.addOnFailureListener {
                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
            }
    }

    fun GuardarDatosNube(licencia:String, email:String,estatus:String, correoEmpresa:String){
        GlobalStatic.config.licencia = AESEncyption.encriptar(licencia, email.trim().toString().replace("@",""))
        // Local data is deleted before the sync dates are cleared, so the product and inventory
        // sync that follows starts with empty dates and empty local tables.
        GlobalStatic.DeleteAllData(context)
        try {
            GlobalStatic.config.correoEmpresa = correoEmpresa
            GlobalStatic.config.estatusNube = estatus
            GlobalStatic.config.googleKey = email.trim().toString().lowercase(Locale.ROOT)
            GlobalStatic.config.dttActualizado = ""
            GlobalStatic.config.fechaMesas = ""
            GlobalStatic.config.dttInventario = ""
            GlobalStatic.config.fichaPedidoCloud = 0
            GlobalStatic.config.fichaMesaCloud = 0
            GlobalStatic.config.fechaInventarioBK = ""
            GlobalStatic.config.backinventa = ""
            GlobalStatic.config.save(context)
            // Continues the resync chain; it must run after config.save so that verificarProductos
            // reads the new correoEmpresa.
            verificarProductos()
        }catch (ex:Exception){
            Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Resets the product flag, reads the company document and passes its "update" date to
     * actualizaProductos. Independently, it starts a timer of 200 seconds that ticks every 500 ms
     * and polls GlobalStatic.productosActualizados. When the flag is true, it moves on to
     * actualizaInventario. If the flag never becomes true within 200 seconds, onFinish does
     * nothing and the chain stops there.
     */
    fun verificarProductos(){
        GlobalStatic.progressBarIngreso!!.setMessage("Actualizando productos...")
        try {
            GlobalStatic.productosActualizados = false
            // With no company email, it returns before the timer is created, so the chain ends
            // here.
            if(GlobalStatic.config.correoEmpresa==""){
                return
            }
            mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).get()
                .addOnSuccessListener{ document ->
                    fechaProductos = document.get("update") as String? ?: ""
                    // A missing field becomes an empty string through the elvis operator.
                    GlobalStatic.config.adminInventa = document.get("adminInventa") as String? ?: ""
                    fechaInventario = document.get("inventario") as String? ?: ""
                    actualizaProductos()
                }
        }catch (ex:Exception){
        }

        // Stored globally so that actualizaInventario can also cancel it.
        GlobalStatic.timerUpdate = object : CountDownTimer(200000, 500) {
            override fun onTick(p0: Long) {
                    if (GlobalStatic.productosActualizados) {
                        actualizaInventario()
                        GlobalStatic.timerUpdate!!.cancel()
                    }
                }
                override fun onFinish() {}
            }

        GlobalStatic.timerUpdate!!.start()


    }

    /**
     * Delegates to GlobalStatic.actualizaProductos with the date read in verificarProductos; any
     * exception is swallowed, so the waiting timer gets no signal from a failure here.
     */
    fun actualizaProductos(){
        try {

            GlobalStatic.actualizaProductos(
                context,
                mDatabase,
                null,
                fechaProductos,
                null,
                false,null,0,false
            )
        }catch (ex:Exception){

        }
    }

    /**
     * Cancels the product timer, then either ends the chain at once (empty fechaInventario:
     * dismiss and Inicio) or starts the inventory sync. In the second case it polls
     * GlobalStatic.inventarioActualizados every 500 ms for up to 100 seconds before entering
     * through Inicio.
     */
    fun actualizaInventario(){
        try{
            GlobalStatic.timerUpdate!!.cancel()
        }catch (ex:Exception){

        }
        if(fechaInventario!=""){
            GlobalStatic.progressBarIngreso!!.setMessage("Actualizando inventario...")
            GlobalStatic.inventarioActualizados = false
            GlobalStatic.actualizaInventario(
                context,
                activity,
                mDatabase,
                null,
                fechaInventario,
                null,
                null,
                false
            )

            GlobalStatic.timerUpdateInventa = object :
                CountDownTimer(100000, 500) {
                override fun onTick(p0: Long) {
                    if (GlobalStatic.inventarioActualizados) {
                        // The flag is reset before entering, so a later sync waits for a new
                        // completion instead of reading a stale true.
                        GlobalStatic.inventarioActualizados = false
                        GlobalStatic.progressBarIngreso!!.dismiss()
                        Inicio()
                        GlobalStatic.timerUpdateInventa!!.cancel()
                    }
                }

                override fun onFinish() {
                }
            }

            GlobalStatic.timerUpdateInventa!!.start()
        }else{
            GlobalStatic.progressBarIngreso!!.dismiss()
            Inicio()
        }


    }

    /**
     * Marks as selected each branch whose email equals correoEmpresa. With unique emails exactly
     * one entry is true; with duplicate emails every match is true; with an empty correoEmpresa
     * none are, unless a branch email is also empty.
     */
    fun selectSucursal() {
        for (i in GlobalStatic.configArray.sucursales){
            i.select = (i.vchCorreo == GlobalStatic.config.correoEmpresa)
        }
    }

    /**
     * Runs the same company checks as ingresoEmpresa but with its own local progress dialog. The
     * user document is looked up by the branch email itself rather than by googleKey. On success
     * it clears local data and the sync dates, then calls Inicio directly, without the product and
     * inventory sync chain.
     */
    fun addSucursal(sucursal: TblSucursales){
        val progressBarIngresar = ProgressDialog(context)
        progressBarIngresar.setMessage("Configurando su ingreso...")
        progressBarIngresar.show()
        mDatabase.collection(Coleccion.z03K_empresas).document(sucursal.vchCorreo).get()
            .addOnSuccessListener { document ->
                val codigo = document.get("codigo") as String? ?: ""
                if (codigo == "") {
                    progressBarIngresar.dismiss()
                    Toast.makeText(context, "Empresa no registrada", Toast.LENGTH_LONG).show()
                } else {
                    val licencia = document.get("licencia") as String? ?: ""
                    if (licencia == "") {
                        progressBarIngresar.dismiss()
                        Toast.makeText(context, "Licencia invalida de la empresa", Toast.LENGTH_LONG).show()
                    } else {
                        mDatabase.collection(Coleccion.z03K_empresas)
                            .document(sucursal.vchCorreo).collection(Coleccion.z01K_usuarios)
                            .document(sucursal.vchCorreo).get()
                            .addOnSuccessListener { document1 ->

                                val nombre = document1.get("nombre") as String? ?: ""
                                if (nombre == "") {
                                    Toast.makeText(context, "No esta admitido a la empresa", Toast.LENGTH_LONG).show()
                                } else {
                                    GlobalStatic.getDataEmpresa(document, context)

                                    // Here the company data is read into config before the local
                                    // data is deleted, and the cleared sync fields are saved
                                    // afterwards.
                                    GlobalStatic.DeleteAllData(context)
                                    GlobalStatic.config.dttActualizado = ""
                                    GlobalStatic.config.fechaMesas = ""
                                    GlobalStatic.config.dttInventario = ""
                                    GlobalStatic.config.fichaPedidoCloud = 0
                                    GlobalStatic.config.fichaMesaCloud = 0
                                    GlobalStatic.config.save(context)

                                    progressBarIngresar.dismiss()
                                    Inicio()
                                }
                            }.addOnFailureListener {
                                progressBarIngresar.dismiss()
                                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                            }
                    }
                }
            }.addOnFailureListener {
                progressBarIngresar.dismiss()
                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
            }
    }

    /**
     * Left empty; the request is made through ActivityCompat, and the result is handled in
     * onRequestPermissionsResult, which does not forward it to EasyPermissions.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String?>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String?>) {
    }

    private fun setupBluetooth() {
        try {
            // The same permission list is requested again below, so what is checked and what is
            // asked for stay identical.
            val perms: Array<String> = GlobalStatic.permisosBluetooth()

            if (!EasyPermissions.hasPermissions(this, *perms)) {
                ActivityCompat.requestPermissions(this, GlobalStatic.permisosBluetooth(), RC_BLUETOOTH)
                permisos = false
            } else {
                permisos = true
            }
        } catch (ex: Exception) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show()
            permisos = false
        }
    }

    /**
     * Registers a notification channel whose id, name and description come from string resources,
     * at default importance; on API levels below 26 nothing happens.
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.basic_channel_name)
            val descriptionText = getString(R.string.basic_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(getString(R.string.basic_channel_id), name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Only the Bluetooth request code is handled.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_BLUETOOTH) {
            var continuar = true
            for (r in grantResults) {
                // -1 is PackageManager.PERMISSION_DENIED; one denial among several permissions is
                // enough to leave permisos false. An empty grantResults array (a cancelled
                // request) leaves continuar true.
                if (r == -1) {
                    continuar = false
                    break
                }
            }
            if (continuar) {
                permisos = true
            } else {
                permisos = false
                Toast.makeText(this, "Para utilizar este servicio de comandante son necesarios los permisos de Bluetooth y Localización", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Needs both the company email and googleKey. If the status is "Aceptado" and the licence is
     * valid, or prorroga is true, it registers the device and enters. If the licence has expired,
     * it waits on the company document through listenerLicencia. Any other status waits on the
     * user document through listenerSolicitud.
     */
    fun Inicio(prorroga:Boolean = false) {
        // prorroga is passed as true only by verificarIngresoProrroga, to let the user in while a
        // payment extension date has not yet passed.
        if(GlobalStatic.config.correoEmpresa!="" && GlobalStatic.config.googleKey!=""){
            try {
                if (GlobalStatic.config.estatusNube == "Aceptado") {
                    if(verificarLicencia() || prorroga){
                        tokenDispositivo()
                    }else{
                        listenerLicencia()
                    }

                } else {
                    listenerSolicitud()
                }
            }catch (ex:Exception){
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
            }
        }else{
            Toast.makeText(context, "Debe de pertenecer a una empresa para ingresar", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Maps the remaining days from LicenciaValida to the screen title and to a yes/no result. 1
     * means last day (true), 0 means expired (false), and more than 10 clears the title and
     * subtitle (true). Any other value, for example 5, shows "5 dias de su licencia" and returns
     * true.
     */
    fun verificarLicencia():Boolean{
        val dias = GlobalStatic.LicenciaValida(context, false)
        if (dias == 1) {
            title = "Último dia de su licencia"
            return true
        } else if (dias == 0){
            title = "Licencia vencida"
            return  false
        }else if (dias > 10){
            title = ""
            supportActionBar?.subtitle = ""
            return true
        }else{
            title = "$dias dias de su licencia"
            return true
        }
    }

    private fun tokenDispositivo() {
        // ANDROID_ID is per device (and per signing key on API 26+), so it identifies this
        // installation on the user document.
        val android_id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        GlobalStatic.tokenCel = android_id

        // nameUUIDFromBytes builds a name-based (MD5) UUID, so the same device id always yields
        // the same UUID.
        GlobalStatic.UUID = UUID.nameUUIDFromBytes(GlobalStatic.tokenCel.toByteArray()).toString()

        val batch = db.batch()

        // The write is merged into the user document, so other user fields remain unchanged.
        val data = hashMapOf(
                Z01K_usuarios.idPhone to android_id,
                "UUID" to GlobalStatic.UUID,
                "APP_NAME" to "Comandante")
        val updateUsuarioEmpresa = db.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey)
        (batch.set(updateUsuarioEmpresa, data, SetOptions.merge()))

        // The commit is not awaited; ingresarMesas runs right away, and Firestore sends the queued
        // write on its own.
        batch.commit().addOnCompleteListener {
        }
        ingresarMesas()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every returning activity triggers this, whatever the request code; the crash reports are
        // tagged with the company name once a googleKey exists.
        if(GlobalStatic.config.googleKey!=""){
            FirebaseCrashlytics.getInstance().setUserId(GlobalStatic.config.vchEmpresa)
        }
        if (GlobalStatic.config.estatusNube == "Aceptado") {
            try {

                // navIniciar is null until the menu has been created; the resulting exception is
                // caught and the visibility change is skipped.
                navIniciar!!.isVisible = true
            }catch (ex:Exception){

            }
        }else{
            try {

                navIniciar!!.isVisible = false
            }catch (ex:Exception){

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mnu_logon, menu)
        navIniciar = menu!!.findItem(R.id.action_iniciar)
        //Se deshabilita iniciar sesion cuando el local no es internet
        if(GlobalStatic.config.tipoServicio != 1 && GlobalStatic.config.estatusNube != "Aceptado"){
            navIniciar!!.isVisible = false
        }


        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_settings) {
            // Without permissions, neither settings screen opens.
            if (!permisos) {
                Toast.makeText(this, "Para utilizar comandante habilite los permisos necesarios en su dispositivo", Toast.LENGTH_LONG).show()
                return super.onOptionsItemSelected(item)
            }

            // While a join request is pending, the new-configuration screen opens, with no
            // listener removal.
            if(GlobalStatic.config.estatusNube=="Solicitud enviada"){
                val localInfoActivity = Intent(this,ActConfigNew::class.java)
                startActivityForResult(localInfoActivity, 0)
                return super.onOptionsItemSelected(item)
            }
            // Listeners are removed before leaving for settings, so that Inicio can register new
            // ones against whatever company is configured on return.
            removeListener()
            if(GlobalStatic.config.correoEmpresa!="" && GlobalStatic.config.vchNombreUsuario!=""){
                val localInfoActivity = Intent(this,ActConfig::class.java)
                startActivityForResult(localInfoActivity, 0)
            }else{
                val localInfoActivity = Intent(this,ActConfigNew::class.java)
                startActivityForResult(localInfoActivity, 0)
            }
        }
        if (id == R.id.action_iniciar) {
            // Same decision as in onCreate, plus an extra branch: with an expired licence and a
            // stored payment id, the pending-payment lookup starts instead of showing the expired
            // message.
            if(GlobalStatic.configArray.sucursales.size > 1 && GlobalStatic.config.multiSucursal ){
                if(GlobalStatic.config.maestro == "1" || GlobalStatic.config.multiSucursalUser){
                    SeleccionarSucursal()
                }else{
                    Inicio()
                }
            }else if(verificarLicencia()) {
                if ((GlobalStatic.actualizarProductos()) || GlobalStatic.actualizarInventario()) {
                    ingresoEmpresa(GlobalStatic.config.correoEmpresa)
                } else {
                    Inicio()
                }
            }else if (GlobalStatic.idpayment != "" && GlobalStatic.idpayment != "null"){
                // The literal string "null" is treated like an empty payment id.
                buscarConfiguracion()
            }else{
                Toast.makeText(context, "Licencia vencida realice el pago para continuar", Toast.LENGTH_LONG).show()
            }


        }
        return super.onOptionsItemSelected(item)
    }


    fun removeListener() {
        try {
            // Calling remove on a null field throws inside the try and is ignored, so each
            // listener is cleared independently of the other.
            listenerDataEmpresa!!.remove()
            listenerDataEmpresa = null
        } catch (ex: Exception) {
        }
        try {
            listenerUser!!.remove()
            listenerUser = null
        } catch (ex: Exception) {
        }
    }


    /**
     * With status "Aceptado" it shows the start option and opens the work screen. Any other status
     * leaves the user on this screen with a waiting title and the status text as subtitle.
     */
    fun ingresarMesas(){
        if (GlobalStatic.config.estatusNube == "Aceptado") {
            try {
                navIniciar!!.isVisible = true
            }catch (ex:Exception){

            }
            abrirActividad()

        }else{
            try {
                navIniciar!!.isVisible = false
            }catch (ex:Exception){

            }
            title = "Espere a "+GlobalStatic.config.vchEmpresa

            val actionbar = supportActionBar
            actionbar?.subtitle = GlobalStatic.config.estatusNube

        }
    }

    private fun abrirActividad() {
        try {
            progressBarUpdate!!.dismiss()
        }catch (ex:Exception){

        }
        removeListener()
        // Inventory administrators without a Bluetooth connection first go through the day-start
        // check; everyone else opens the work screen directly.
        if(GlobalStatic.administradorInventarios() && !GlobalStatic.config.connectBluetooth){
            verificarInicioDia()
        }else{
            openActInit()
        }
    }

    private fun openActInit(){
        setupBluetooth()
        // setupBluetooth is re-run here. If it has to show a request dialog, permisos is false at
        // this moment, so the toast appears and no screen opens until the user starts again.
        if(!permisos) {
            Toast.makeText(context, "No tiene habilitados los permisos para usar Comandante", Toast.LENGTH_LONG).show()
        }else{
            // The comandero flag selects which of the two work screens opens.
            if (GlobalStatic.config.comanderoElectronico) {
                val intent = Intent(context, ActComandero::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(context, ActMesas::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Registers one snapshot listener on the company document. Each snapshot refreshes the product
     * date, payment id and discount. It re-encrypts the licence with the googleKey-derived key and
     * updates the title when the licence differs from config. It starts the payment lookup once
     * when a payment id is present.
     */
    private fun listenerLicencia() {
        try {
            if (listenerDataEmpresa != null) {
                return
            }
            val docRef: DocumentReference = db.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            listenerDataEmpresa = docRef.addSnapshotListener(EventListener<DocumentSnapshot?> { snapshot, e ->
                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return@EventListener
                }
                if (snapshot != null && snapshot.exists()) {
                    fechaProductos = GlobalStatic.getFireDataToString("update",snapshot)
                    GlobalStatic.idpayment = GlobalStatic.getFireDataToString("idpayment",snapshot)
                    // exists() was checked just above, so data is non-null here.
                    val licence = AESEncyption.encriptar(snapshot.data!!["licencia"].toString(), GlobalStatic.config.googleKey.trim().toString().replace("@",""))
                    // Only the first licence seen in the process is kept; borrarPagoPendiente
                    // later counts the remaining days from this value.
                    if(GlobalStatic.currentLicencia==""){
                        GlobalStatic.currentLicencia= licence
                    }
                    GlobalStatic.config.descuento = GlobalStatic.getFireDataToInt("descuento",snapshot)
                    GlobalStatic.config.save(context)
                    if (GlobalStatic.config.licencia != licence) {
                        GlobalStatic.config.licencia = licence
                        GlobalStatic.config.save(context)
                            verificarLicencia()

                    }
                    // The buscar flag keeps repeated snapshots from starting parallel lookups.
                    if(GlobalStatic.idpayment != "" && GlobalStatic.idpayment != "null" && !buscar) {
                        buscarConfiguracion()
                    }
                }
            })
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Watches the user document under the company. Once that document exists and the local status
     * is not yet "Aceptado", the status is switched, saved and the device is registered, which
     * then opens the work screen.
     */
    private fun listenerSolicitud() {
        try {
            if (listenerUser != null) {
                return
            }

            val docRef: DocumentReference = db.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey)
            listenerUser = docRef.addSnapshotListener(EventListener<DocumentSnapshot?> { snapshot, e ->
                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return@EventListener
                }
                if (snapshot != null && snapshot.exists()) {
                    if(GlobalStatic.config.estatusNube!="Aceptado"){
                        // The status is saved before tokenDispositivo, so later snapshots skip
                        // this branch.
                        GlobalStatic.config.estatusNube="Aceptado"
                        GlobalStatic.config.save(context)
                        tokenDispositivo()
                    }
                }
            })
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    fun verificarInicioDia(){
        try {
            val fecham = GlobalStatic.corteDia()

            // If the stored cut date equals the current one, or none is stored yet, the day is
            // already open and the work screen opens directly. A different stored date means a new
            // cut has begun, so the previous day is closed first.
            if(GlobalStatic.config.fechaMesas==fecham){
                openActInit()
            }else if (GlobalStatic.config.fechaMesas == ""){
                openActInit()
            }else{
                iniciarInventarios(fecham)
            }
        }catch (ex:Exception){
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Closes the previous cut stored in fechaMesas and opens the new one (fecha) in one Firestore
     * batch. It covers the production totals, the inventory carry-over and transfers, and an
     * opening cash entry, each one only when its config flag is on. The batch is committed only if
     * at least one operation was added, and the work screen opens without waiting for the commit.
     */
    fun iniciarInventarios(fecha:String){
        if(GlobalStatic.administradorInventarios()){
            var operaciones = 0
            val batch = mDatabase.batch()
            val gson = Gson()
            // This snapshot is read before any local changes below, so it holds the closing
            // inventory of the previous cut.
            val inventarioAnterior = Z50K_Inventario.Lista(context)

            if(GlobalStatic.config.produccion){
                operaciones += 1
                val actualizarmCm = mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                // The production totals are written to the previous cut's document.
                batch.set(actualizarmCm, hashMapOf("produccion" to GlobalStatic.config.tempProduccion), SetOptions.merge())

            }

            if(GlobalStatic.config.inventarioCompras){
                //Cerrar lo restantes

               operaciones += 1

                val inventa = Z50K_Inventario.Lista(context)!!

                // Items flagged with iniciarCero "1" are reset to zero for the new day.
                for (i in inventa.indices){
                    if(inventa[i].iniciarCero == "1"){
                        inventa[i].updateInventarioCero(context)
                    }
                }

                for (i in inventa.indices){
                    if(inventa[i].enviara!=""){
                        val enviar = Z50K_Inventario.FoundName(context, inventa[i].enviara)
                        // Transfers move each item's quantity onto the item named in enviara: a
                        // source of 4 and a target of 10 become 0 and 14. The source is zeroed
                        // even when no target is found.
                        if(enviar.idFirebase!=""){
                            enviar.inventario = (GlobalStatic.ToDouble(enviar.inventario) + GlobalStatic.ToDouble(inventa[i].inventario)).toString()
                            enviar.updateInventarioExacto(context)
                        }
                        inventa[i].updateInventarioCero(context)
                    }
                }

                //CIERRE DE produccion
                Z53K_produccion.deleteAll(context)
                // Guarda el nuevo inventario
                val corte = GlobalStatic.corteDia()
                val listainventario = Z50K_Inventario.Lista(context)!!
                // With an empty local inventory, nothing is written and the backup fields stay as
                // they were.
                if(listainventario.size!=0){
                    val addSolicitud = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)

                    val ultimoInventario = gson.toJson(listainventario)
                    // Round-tripping through Z55K_Inventario keeps only the fields that type
                    // declares, because Gson ignores JSON keys without a matching field.
                    val typeZ551: Type = object : TypeToken<ArrayList<Z55K_Inventario?>?>() {}.type
                    var z55: ArrayList<Z55K_Inventario> = arrayListOf()
                    z55 = gson.fromJson(ultimoInventario, typeZ551)
                    val Inventariojson = gson.toJson(z55)
                    val anterior = gson.toJson(inventarioAnterior)
                    var z55Anterior: ArrayList<Z55K_Inventario> = arrayListOf()
                    z55Anterior = gson.fromJson(anterior, typeZ551)
                    val Anteriorjson = gson.toJson(z55Anterior)

                    (batch.set(addSolicitud, hashMapOf(
                        "ultimoInventario" to Inventariojson,
                        "inventarioAnterior" to Anteriorjson,
                        "ultimoInventarioFecha" to fecha), SetOptions.merge()))

                    val inventarioFinal = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                    batch.set(inventarioFinal, hashMapOf("inventarioFinal" to  Anteriorjson), SetOptions.merge())

                    // fecha is the new cut's date, while fechaMesas still names the previous cut,
                    // so the closing and opening inventories go to different cut documents.
                    val inventarioInicial = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(fecha)
                    batch.set(inventarioInicial, hashMapOf("inventarioInicial" to  Inventariojson), SetOptions.merge())


                    // The new opening inventory is also kept locally as a backup together with its
                    // cut date.
                    GlobalStatic.config.backinventa = Inventariojson
                    GlobalStatic.config.fechaInventarioBK = corte
                    GlobalStatic.config.save(context)
                }

            }
            if(GlobalStatic.config.cajaAutomatica){

               operaciones += 1

                // document() with no id generates a new id, so each day start adds its own cash
                // record; the amount is parsed as a Double, so "500" is stored as "500.0".
                val saveCaja = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(fecha).collection(
                    Coleccion.z10K_InOut).document()

                (batch.set(saveCaja, hashMapOf(
                    Z10K_InOut.campo_Registro to  GlobalStatic.getCurrentTimeStamp("dd/MM/yyyy HH:mm"),
                    Z10K_InOut.campo_intOperacion to 1,
                    Z10K_InOut.campo_monCantidad to GlobalStatic.config.cajaChica.toDouble().toString(),
                    Z10K_InOut.campo_vchCorreoUsuario to GlobalStatic.config.googleKey,
                    Z10K_InOut.campo_vchUsuario to GlobalStatic.config.vchNombreUsuario,
                    Z10K_InOut.campo_vchDescripcion to  "Caja inicial"), SetOptions.merge()))
                // The local petty-cash amount is cleared at once, before the batch result is
                // known.
                GlobalStatic.config.cajaChica = "0"
                GlobalStatic.config.save(context)
            }

            // The commit runs asynchronously; the work screen below opens whether or not it
            // succeeds.
            if(operaciones > 0){
                batch.commit().addOnCompleteListener {
                }.addOnFailureListener { e ->
                    Toast.makeText(context, "Error al iniciar sesion de venta", Toast.LENGTH_SHORT).show()
                }
            }
            openActInit()
        }else{
           openActInit()
        }
    }


    /**
     * Returns the string at the given key, or an empty string when the key is missing or any
     * exception is thrown.
     */
    fun getData(jsonObject: JSONObject, valor: String):String{
        var data = ""
        try {
            data = jsonObject.getString(valor)
        } catch (e: Exception) {

        }
       return data
    }

    /**
     * Reads the child object at valor1 as a string, parses it again and returns its valor2 field.
     * For example, {"card":{"last_four_digits":"1234"}} with "card" and "last_four_digits" gives
     * "1234"; a missing level gives "".
     */
    fun getData(jsonObject: JSONObject, valor1:String, valor2: String):String{
        var data = ""
        try {
            val jsonChild1 = JSONObject(jsonObject.getString(valor1))
            data = jsonChild1.getString(valor2)
        } catch (e: Exception) {
        }
        return data
    }

    /**
     * A verification code, or the ticket method id, gives the cash-ticket text. Otherwise the
     * brand comes from the method id containing "master" (anything else is labelled VISA), and the
     * type from it containing "deb". For example, "debmaster" with terminación "1234" gives
     * MasterCard, Debito, 1234.
     */
    fun getDescripcion(terminacionTarjeta: String, metodo:String, codeoxxo:String):String{
        var descrip = ""
        if(codeoxxo != "" || metodo == "oxxo"){
            descrip = "Tipo de pago: Ticket\nLugar de pago: OXXO\nReferencia: $codeoxxo"
        }else{
            if (metodo.contains("master")) {
                descrip = "Tarjeta: MasterCard"
            } else {
                descrip = "Tarjeta: VISA"
            }
            if (metodo.contains("deb")) {
                descrip = "$descrip\nTipo: Debito"
            } else {
                descrip = "$descrip\nTipo: Credito"
            }
            descrip = "$descrip\nTerminación: $terminacionTarjeta"
        }
        return descrip
    }

    fun buscarPagos(id: String){
        // Looks up one payment on the payments API by its id, with the access token from the
        // config document.
        val linkTrang = "https://api.mercadopago.com/v1/payments/$id"
        val queue = Volley.newRequestQueue(context)
        val stringRequest = object : StringRequest(
                Request.Method.GET,
                linkTrang,
                Response.Listener { response ->
                        var descripcion = ""
                        // Missing fields come back as empty strings from getData, so a payment
                        // without card details shows an empty terminación.
                        val jsonObject = JSONObject(response)
                        val status = getData(jsonObject,"status")
                         val terminacionTarjeta = getData(jsonObject,"card","last_four_digits")
                         val metodo = getData(jsonObject,"payment_method_id")
                         val codeoxxo = getData(jsonObject,"transaction_details","verification_code")
                        descripcion = getDescripcion(terminacionTarjeta, metodo, codeoxxo)

                        // Pending statuses show code 2 with the extension date, "approved" shows
                        // 1, and "rejected" or "cancelled" show 3. Any other status opens no
                        // dialog, though the progress dialog is still dismissed.
                        when (status) {
                            "pending","in_mediation","in_process" -> {
                                descripcion = "$descripcion\n\n" +
                                        "Podrá ingresar a COMANDANTE hasta el dia $fechaExtension" +
                                        " mientras se procesa el pago o mientras tenga licencia activa."
                                viewResultPago(2, descripcion, id)
                            }
                            "approved" -> {
                                viewResultPago(1, descripcion, id)
                            }
                            "rejected","cancelled" -> {
                                descripcion = if(codeoxxo != ""){
                                    "$descripcion\n\n" +
                                            "Verifique con su Establecimiento el motivo del rechazo del pago."

                                }else{
                                    "$descripcion\n\n" +
                                            "Verifique con su Banco el motivo del rechazo del pago."
                                }
                                viewResultPago(3, descripcion, id)
                            }
                        }
                        // The progress dialog opened by buscarConfiguracion closes here on
                        // success, or in the error listener below.
                        progressBarUpdate!!.dismiss()
                },
                Response.ErrorListener { error: VolleyError ->

                    Toast.makeText(context, "Error ${error.message}", Toast.LENGTH_LONG).show()
                    progressBarUpdate!!.dismiss()

                }) {
            // Authorizes the query with the configured access token
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                // The payments API expects a bearer token in the Authorization header.
                headers["Authorization"] = "Bearer $ACCESS_TOKEN_SANDBOX"
                return headers
            }
        }
        queue.add(stringRequest)
    }

    /**
     * Deletes the pending payment document and clears idpayment on the company, both in one batch.
     * When actualizarVigencia is true, it also writes a new licence end date in dd/MM/yyyy form.
     * If the extension date has not passed, that date is the remaining days of currentLicencia
     * plus 30, counted from today; otherwise it is today plus 30. For example, 5 remaining days
     * gives today plus 35 days.
     */
    fun borrarPagoPendiente(id:String, actualizarVigencia: Boolean = false){
        try {
            val batch = mDatabase.batch()

            val deletepayment = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection("C00K_pagos")
                    .document(id)
            val updateEmpresa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            // Without actualizarVigencia, only idpayment is cleared, so the licence stays as it
            // is.
            var dataEmpresa = hashMapOf("idpayment" to "")
            val actual = GlobalStatic.getCurrentTimeStamp("yyyyMMdd").toInt()
            if(actualizarVigencia){
                // An intExtension that cannot be parsed throws, and the exception is swallowed by
                // the outer catch, so nothing is written.
                val licencia: String = if (intExtension.toInt() >= actual) {
                    val dias = GlobalStatic.LicenciaValida(context, false,GlobalStatic.currentLicencia) + 30
                    SimpleDateFormat("dd/MM/yyyy").format(GlobalStatic.sumarRestarDiasFecha(Calendar.getInstance().time, dias))
                } else {
                    SimpleDateFormat("dd/MM/yyyy").format(GlobalStatic.sumarRestarDiasFecha(Calendar.getInstance().time, 30))
                }
                dataEmpresa =  hashMapOf("idpayment" to "","licencia"  to licencia)
            }
            batch.set(updateEmpresa, dataEmpresa, SetOptions.merge())
            batch.delete(deletepayment)
            batch.commit().addOnCompleteListener {
            }.addOnFailureListener { e ->
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
        }catch (ex:Exception){}

    }

    /**
     * Builds a non-cancelable result dialog. The side effects run while it is being built, before
     * the user confirms: an approved payment is deleted and the licence extended; a rejected one
     * is deleted only when an id exists and the user is maestro "1"; a pending one is left as it
     * is.
     */
    fun viewResultPago(status: Int, descripcion: String, id: String){
        val lay = LayoutInflater.from(context)
        val v = lay.inflate(R.layout.layout_pagos_estatus, null)
        val b =
                AlertDialog.Builder(context)
        b.setView(v)
        b.setPositiveButton("Aceptar",null)
        b.setCancelable(false)
        val lblTitle =v.findViewById<TextView>(R.id.lblTitle)
        val lblDescripcion =v.findViewById<TextView>(R.id.lblDescripcion)

        when (status) {
            1 -> {
                lblTitle.text = "PAGO APROBADO"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.greendark))
                lblDescripcion.text = descripcion
                borrarPagoPendiente(id, true)
            }
            2 -> {
                lblTitle.text = "PAGO PENDIENTE"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.orange))
                lblDescripcion.text = descripcion
            }
            3 -> {
                lblTitle.text = "PAGO RECHAZADO"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
                lblDescripcion.text = descripcion
                if(id != "" && GlobalStatic.config.maestro == "1"){
                    borrarPagoPendiente(id)
                }
            }
        }
        val dialog = b.create()
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface) {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context,R.color.secundario))
                okButton.setOnClickListener {
                    dialog.dismiss()
                    // After the user confirms, entry is attempted again under the extension rule.
                    verificarIngresoProrroga()
                }
            }
        })
        dialog.show()
    }

    /**
     * Enters with prorroga when the extension date, as yyyyMMdd, is today or later and a company
     * is configured; otherwise the user stays on this screen.
     */
    fun verificarIngresoProrroga(){
        val actual = GlobalStatic.getCurrentTimeStamp("yyyyMMdd").toInt()
        if (intExtension.toInt() >= actual && GlobalStatic.config.correoEmpresa!="") {
            Inicio(true)
        }
    }

    fun buscarConfiguracion(){
        progressBarUpdate!!.setMessage("Buscar pagos pendientes...")
        progressBarUpdate!!.show()
        // Set before the async read, so licence snapshots that arrive meanwhile do not start a
        // second lookup.
        buscar = true
        try {
            // The keys are read from a fixed "00config" document in the companies collection, not
            // from the user's own company.
            val documentref = mDatabase.collection(Coleccion.z03K_empresas).document("00config")
            documentref.get()
                    .addOnSuccessListener { document ->
                        PUBLIC_KEY_SANDBOX = GlobalStatic.getFireDataToString("PUBLIC_KEY_SANDBOX", document)
                        ACCESS_TOKEN_SANDBOX = GlobalStatic.getFireDataToString("ACCESS_TOKEN_SANDBOX", document)
                        client_id = GlobalStatic.getFireDataToInt("client_id", document)
                        buscarPagosPendientes()
                    }
                    .addOnFailureListener  {
                        Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                        progressBarUpdate!!.dismiss()
                        buscar = false
                    }
        }catch (ex:Exception){
            Toast.makeText(context, "Error al obtener los pagos pendientes, verifique su conexión a Red e intente de nuevo", Toast.LENGTH_LONG).show()
            buscar = false
            progressBarUpdate!!.dismiss()
        }
    }

    fun buscarPagosPendientes(){
        try {
            // The pending payment document is looked up by the idpayment that listenerLicencia
            // stored; its "id" field is the payment id later sent to the payments API.
            mDatabase.collection(Coleccion.z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa).collection("C00K_pagos")
                    .document(GlobalStatic.idpayment).get()
                    .addOnSuccessListener { document ->
                        val id = GlobalStatic.getFireDataToString("id", document)
                        // Both extension fields are stored before buscarPagos so that its result
                        // dialog and verificarIngresoProrroga can use them.
                        fechaExtension = GlobalStatic.getFireDataToString("fechaExtension", document)
                        intExtension = GlobalStatic.getFireDataToString("extension", document)
                        buscarPagos(id)
                    }
                    .addOnFailureListener { e ->
                        Toast.makeText(context, "Error al obtener los pagos pendientes, verifique su conexión a Red e intente de nuevo", Toast.LENGTH_LONG).show()
                        buscar = false
                        progressBarUpdate!!.dismiss()
                    }
        }catch (ex:Exception){
            Toast.makeText(context, "Error al obtener los pagos pendientes, verifique su conexión a Red e intente de nuevo", Toast.LENGTH_LONG).show()
            buscar = false
            progressBarUpdate!!.dismiss()
        }
    }

}
