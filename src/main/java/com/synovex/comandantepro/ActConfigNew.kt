/*
 * Links this device to a company stored in Firestore. The owner's path creates the company's first
 * user from a Google account. The other path joins an existing company through a scanned QR code
 * or a typed id. onCreate wires buttons that switch between panel views, and numero records which
 * path was picked. ingresoEmpresa, ingresoEmpresaQR and ingresoEmpresaBoton read the company
 * document, check its codigo and licencia, create or look up the user document and write the
 * results into the shared GlobalStatic.config. Each path that finds a licensed company ends in
 * GuardarDatosNube or GuardarDatosNubeQR, which wipe local data and chain verificarProductos into
 * actualizaInventario through CountDownTimers polling GlobalStatic flags.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActConfigNewBinding
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z00K_Empresa
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.SetOptions
import com.google.zxing.integration.android.IntentIntegrator

/**
 * The lasting state of this flow lives in GlobalStatic.config and is saved after each step, so a
 * pending join request survives the activity being closed and reopened.
 */
class ActConfigNew : AppCompatActivity() {
    private lateinit var activity: Activity
    private lateinit var binding: ActivityActConfigNewBinding
    private lateinit var context: Context
    /**
     * Company's stored user count, read from the "usuarios" field of the company document by
     * ingresoEmpresaQR and ingresoEmpresaBoton. Only the QR path compares it with the real number
     * of user documents.
     */
    var contadorUsuarios = 0

    /**
     * Handle of the snapshot listener on the company's user collection. Null means no listener is
     * active, and listenerParticipantes checks this so it never registers twice.
     */
    var registrationParticipantes : ListenerRegistration? = null

    /**
     * Request code for the Google sign-in intent, matched in onActivityResult.
     */
    private val GOOGLE_SIGN_IN = 100
    /**
     * Builds the view, the shared progress dialog and every click handler. The visibility changes
     * in those handlers are the whole navigation, with panel1 as the start screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is set before super.onCreate, so phones start in portrait while tablets
        // keep any orientation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActConfigNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        title = ""
        // The progress dialog is kept in GlobalStatic because the update helpers and timers below
        // re-label and dismiss it across several asynchronous steps.
        GlobalStatic.progressBarConfig = ProgressDialog(context)

        //SE AGREGA EL ACTION BAR
        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true);
        actionbar?.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        actionbar?.setElevation(0.0f)

        // Name step: an empty name is refused. Otherwise numero picks the next panel: panel3 for a
        // new company (2) or panel2 with the company id field for joining (3). The name typed here
        // later becomes the user's nombre and vchNombreUsuario.
        binding.btnContinuarNombre.setOnClickListener {
            if(binding.txtNombre.text.toString() == ""){
                Toast.makeText(context, "Nombre invalido", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            binding.panel6.visibility = View.GONE
            if(numero == 2){
                closeKeyboard()
                binding.panel1.visibility = View.GONE
                binding.panel3.visibility = View.VISIBLE
            }
            if(numero == 3){
                binding.panel1.visibility = View.GONE
                binding.panel2.visibility = View.VISIBLE
                binding.txtEmpresa.requestFocus()
            }
        }
        // New-company path: numero becomes 2 and the name panel opens with the keyboard up.
        binding.btnNueva.setOnClickListener {
            numero = 2
            binding.panel1.visibility = View.GONE
            binding.panel6.visibility = View.VISIBLE
            showKeyboard()
            binding.txtNombre.requestFocus()

        }
        // Joins by the typed company id, lowercased and trimmed before it is used as the document
        // id. An empty field does nothing.
        binding.btnUnirmeQR.setOnClickListener{
            if(binding.txtEmpresa.text.toString() == ""){
                return@setOnClickListener
            }
            ingresoEmpresaBoton(binding.txtEmpresa.getText().toString().lowercase().trim())

        }
        // Join path: numero becomes 3 and the same name panel opens.
        binding.btnUnirme.setOnClickListener {
            numero = 3
            binding.panel1.visibility = View.GONE
            binding.panel6.visibility = View.VISIBLE
            showKeyboard()
            binding.txtNombre.requestFocus()
        }

        // Starts Google sign-in; the chosen email comes back through onActivityResult into
        // lblgoogle.
        binding.btnSeleccionar.setOnClickListener(View.OnClickListener { view ->
            setupGoogle()
        })

        // onActivityResult makes this button visible only after a successful sign-in, so lblgoogle
        // holds an email when ingresoEmpresa reads it.
        binding.btnContinuar.setOnClickListener {
            ingresoEmpresa()
        }

        binding.btnFinalizar.setOnClickListener {
            finish()
        }
        // The scanned text is handled before anything else in onActivityResult.
        binding.btnQR.setOnClickListener {
            initScanner()
        }

        // A request saved as pending by an earlier run reopens straight on the waiting panel, with
        // numero 3 and the user listener started again. This way an acceptance can still be
        // detected after a restart.
        if (GlobalStatic.config.estatusNube == "Solicitud enviada") {
            numero = 3
            binding.panel1.visibility = View.GONE
            binding.panel5.visibility = View.VISIBLE
            listenerParticipantes()


        }
        // Withdraws the pending request by deleting solicitudes/<googleKey> under the company,
        // then clears company, status and key in config and returns to the start panel. The reset
        // runs on completion whether or not the delete succeeded. The try/catch covers a listener
        // handle that is already null.
        binding.btnCancelar.setOnClickListener {
            mDatabase.collection(Coleccion.Z03K_empresas).document( GlobalStatic.config.correoEmpresa).collection(Coleccion.Z02K_solicitudes).document(GlobalStatic.config.googleKey ).delete().addOnCompleteListener {
                GlobalStatic.config.correoEmpresa = ""
                GlobalStatic.config.estatusNube = ""
                GlobalStatic.config.googleKey = ""
                GlobalStatic.config.save(context)
                numero = 1
                binding.panel1.visibility = View.VISIBLE
                binding.panel5.visibility = View.GONE
                try {
                    registrationParticipantes!!.remove()
                }
                catch (ex:Exception){}
                registrationParticipantes = null
            }
        }
    }
    /**
     * Current path: 1 is the start panel, 2 the new-company path, 3 the join path. The name step
     * and onBackPressed branch on it.
     */
    var numero = 1
    /**
     * Launches the ZXing scan activity for this activity; its result arrives in onActivityResult.
     */
    fun initScanner(){
        val integrator = IntentIntegrator(this)
        integrator.initiateScan()
    }


    /**
     * Links the signed-in Google email as a company; that email is both the company document id
     * and the user document id. With codigo missing or empty, CardActivity opens with request code
     * 0, and a later PAY_ACREDITADO result calls this method again. With codigo but no licencia,
     * the flow stops with a toast. Otherwise a user document without nombre is written as
     * "Principal" with maestro "1", and both user cases finish in GuardarDatosNube with status
     * "Aceptado".
     */
    fun ingresoEmpresa() {
        GlobalStatic.progressBarConfig!!.setMessage("Configurando su ingreso...")
        GlobalStatic.progressBarConfig!!.show()
        mDatabase.collection(Coleccion.Z03K_empresas)
            .document(binding.lblgoogle.getText().toString().trim())
            .get().addOnSuccessListener { documentSnapshot ->
                GlobalStatic.clearDataUser() //borrar datos
                // A missing codigo field and an empty one are treated the same through the elvis
                // default.
                val codigo = documentSnapshot["codigo"] as String? ?: ""
                if(codigo == ""){
                    GlobalStatic.progressBarConfig!!.dismiss()
                    GlobalStatic.config.correoEmpresa = binding.lblgoogle.getText().toString()
                    GlobalStatic.idProductoComandante = C001.inscripcion
                    //ACTIVITY DE NUEVA SUSCRIPCIÓN
                    val intent = Intent(context, CardActivity::class.java)
                    // Request code 0 is never checked in onActivityResult; only the result code
                    // PAY_ACREDITADO decides whether ingresoEmpresa runs again.
                    startActivityForResult(intent, 0)

                }
                else{
                    val licencia = documentSnapshot["licencia"] as String? ?: ""
                    if (licencia == "")//no existe la licencia
                    {
                        GlobalStatic.progressBarConfig!!.dismiss()
                        Toast.makeText(context, "Licencia invalida de la empresa", Toast.LENGTH_LONG).show()
                    }
                    else {
                        // Reads users/<email> under the company; its nombre decides whether the
                        // owner's user document must be created.
                        mDatabase.collection(Coleccion.Z03K_empresas).document(binding.lblgoogle.getText().toString().trim())
                            .collection(Coleccion.Z01K_usuarios)
                            .document(binding.lblgoogle.getText().toString().trim())
                            .get().addOnSuccessListener { documentSnapshot2 ->
                                // BUSCAR USUARIO
                                GlobalStatic.getDataUser(documentSnapshot2)
                                // On this path googleKey is the trimmed email, unlike the QR and
                                // typed-id paths, where it is the device's ANDROID_ID.
                                GlobalStatic.config.googleKey = binding.lblgoogle.getText().toString().trim()
                                val nombre = documentSnapshot2["nombre"] as String? ?: ""
                                if(nombre == ""){
                                    // The merge keeps any other fields already in the document and
                                    // only sets nombre "Principal" and maestro "1".
                                    val batch = mDatabase.batch()
                                    val addSolicitud = mDatabase.collection(Coleccion.Z03K_empresas)
                                        .document(binding.lblgoogle.getText().toString().trim())
                                        .collection(Coleccion.Z01K_usuarios)
                                        .document(GlobalStatic.config.googleKey)
                                    val datUpdate = hashMapOf(
                                        Z01K_usuarios.campo_nombre to "Principal".trim(),
                                        Z01K_usuarios.campo_maestro to "1"
                                    )

                                    batch.set(addSolicitud, datUpdate, SetOptions.merge())
                                    batch.commit().addOnCompleteListener { task ->
                                        GlobalStatic.getDataEmpresa(documentSnapshot, context)
                                        // GuardarDatosNube encrypts licencia with the email as key
                                        // and starts the data refresh.
                                        GuardarDatosNube(licencia,GlobalStatic.config.googleKey,"Aceptado")


                                    }.addOnFailureListener {
                                        Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                                    }

                                }
                                else {
                                    // An existing user needs no write; config is saved with the
                                    // googleKey set above before moving on.
                                    GlobalStatic.config.save(context)
                                    GuardarDatosNube(licencia,GlobalStatic.config.googleKey,"Aceptado")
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
    /**
     * Joins the company whose id came from a scanned QR code and accepts the device at once.
     * Settings.Secure.ANDROID_ID, held in IMEI, serves as the user document id and as googleKey.
     * The company needs a non-empty codigo and licencia. A device without a nombre gets a full
     * permission map written by merge, sometimes together with a new usuarios count; a known
     * device skips the write. Either way the licence is encrypted with the device id, and the flow
     * continues in GuardarDatosNubeQR with "Aceptado".
     */
    fun ingresoEmpresaQR(empresa: String) {

        val IMEI = Settings.Secure.getString(
            context!!.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        GlobalStatic.progressBarConfig!!.setMessage("Configurando su ingreso...")
        GlobalStatic.progressBarConfig!!.show()
        mDatabase.collection(Coleccion.Z03K_empresas)
            .document(empresa)
            .get().addOnSuccessListener { documentSnapshot ->
                contadorUsuarios = GlobalStatic.getFireDataToInt("usuarios", documentSnapshot)
                val codigo = documentSnapshot["codigo"] as String? ?: ""
                GlobalStatic.clearDataUser()
                if(codigo == ""){
                    GlobalStatic.progressBarConfig!!.dismiss()
                    Toast.makeText(context, "No existe la empresa", Toast.LENGTH_LONG).show()
                }
                else{
                    val licencia = documentSnapshot["licencia"] as String? ?: ""
                    //si la licencia es igual a ""
                    if (licencia == "")//no existe la licencia
                    {
                        GlobalStatic.progressBarConfig!!.dismiss()
                        Toast.makeText(context, "Licencia invalida de la empresa", Toast.LENGTH_LONG).show()
                    }
                    else {
                        //LICENCIA APROBADA
                        mDatabase.collection(Coleccion.Z03K_empresas).document(empresa).collection(
                            Coleccion.Z01K_usuarios).document(IMEI).get().addOnSuccessListener { documentSnapshot2 ->
                            // BUSCAR USUARIO
                            GlobalStatic.getDataUser(documentSnapshot2)

                            val nombre = documentSnapshot2["nombre"] as String? ?: ""
                            if(nombre == ""){
                                //ACTUALIZA LA NUBE
                                mDatabase.collection(Coleccion.Z03K_empresas).document(empresa).collection(Coleccion.Z01K_usuarios).get().addOnSuccessListener { documentSnap ->
                                    val usuariosRegistrados = documentSnap.size() + 1
                                    // Default permissions for a new member: only imprimirCuenta
                                    // and verMesas are true, the text fields are empty and
                                    // registro is "0".
                                    var datUpdate = hashMapOf(
                                        Z01K_usuarios.campo_nombre to binding.txtNombre!!.getText().toString(),
                                        Z01K_usuarios.imprimirCuenta to true,
                                        Z01K_usuarios.finalizarCuenta to false,
                                        Z01K_usuarios.cuentaCobrada to false,
                                        Z01K_usuarios.verCorte to false,
                                        Z01K_usuarios.verMesas to true,
                                        Z01K_usuarios.verGastos to  false,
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
                                        "comanderoElectronico" to false,
                                        "comanderoSeccion" to "",
                                        "comanderoArea" to "",
                                        "ConnectBluetooth" to false,
                                        "multisucursal" to false,
                                        "soloMesas" to false,
                                        "soloLlevar" to false,
                                        "cancelarPedidos" to false,
                                        "descuentos" to false,
                                        "registro" to "0")
                                    // When the stored usuarios is below the new total, the same
                                    // map is used but registro gets the current time as yyMMddHH,
                                    // and the company count is raised below. Example: usuarios 3
                                    // with 3 documents gives 4, and 3 < 4, so registro is stamped
                                    // and usuarios becomes 4. With usuarios 5 and 3 documents the
                                    // total is 4, so registro stays "0" and the count is left
                                    // alone.
                                    if (contadorUsuarios < usuariosRegistrados) {
                                        datUpdate = hashMapOf(
                                            Z01K_usuarios.campo_nombre to binding.txtNombre!!.getText().toString(),
                                            Z01K_usuarios.imprimirCuenta to true,
                                            Z01K_usuarios.finalizarCuenta to false,
                                            Z01K_usuarios.cuentaCobrada to false,
                                            Z01K_usuarios.verCorte to false,
                                            Z01K_usuarios.verMesas to true,
                                            Z01K_usuarios.verGastos to  false,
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
                                            "comanderoElectronico" to false,
                                            "comanderoSeccion" to "",
                                            "comanderoArea" to "",
                                            "ConnectBluetooth" to false,
                                            "multisucursal" to false,
                                            "soloMesas" to false,
                                            "soloLlevar" to false,
                                            "cancelarPedidos" to false,
                                            "descuentos" to false,
                                            "registro" to GlobalStatic.getCurrentTimeStamp("yyMMddHH"))
                                    }
                                    // One batch commits the user document and the count update
                                    // together.
                                    val batch = mDatabase.batch()
                                    val addSolicitud = mDatabase.collection(Coleccion.Z03K_empresas)
                                        .document(empresa)
                                        .collection(Coleccion.Z01K_usuarios)
                                        .document(IMEI)

                                    //GENERAMOS LISTA DE PERMISOS
                                    batch.set(addSolicitud, datUpdate!!, SetOptions.merge() ) // para agregar el usuario
                                    //ACTUALIZAMOS USUARIOS EN LA LISTA
                                    if (contadorUsuarios < usuariosRegistrados) {
                                        // Writes the counted total as the company's usuarios,
                                        // merged into the company document.
                                        val datausuario = hashMapOf(
                                            Z00K_Empresa.campo_usuarios to usuariosRegistrados
                                        )
                                        val updateusuarios = mDatabase.collection(Coleccion.Z03K_empresas).document(empresa)
                                        batch.set(updateusuarios, datausuario, SetOptions.merge() ) //update usuarios
                                    }
                                    batch.commit().addOnCompleteListener { task ->
                                            GlobalStatic.getDataEmpresa(documentSnapshot, context)
                                            GlobalStatic.config.vchNombreUsuario = binding.txtNombre!!.getText().toString()
                                            GlobalStatic.config.googleKey = IMEI
                                            // These two mirror the only true permissions in the
                                            // map just written.
                                            GlobalStatic.config.imprimirCuenta = true
                                            GlobalStatic.config.verMesas = true
                                            GlobalStatic.config.correoEmpresa = empresa
                                            // The licence is stored encrypted, keyed by the device
                                            // id with any "@" removed. The existing-user branch
                                            // below and ingresoEmpresaBoton use the same key.
                                            val aplicarCodigo = AESEncyption.encriptar(
                                                licencia,
                                                IMEI.trim().replace("@", "")
                                            )
                                            GlobalStatic.config.licencia = aplicarCodigo
                                            GlobalStatic.config.save(context)
                                            GuardarDatosNubeQR(empresa,"Aceptado")
                                        }.addOnFailureListener {
                                            Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                                        }

                                    }
                                }
                            else{
                                // A device that already has a user document with a nombre is
                                // accepted without any write.
                                GlobalStatic.config.correoEmpresa = empresa
                                GlobalStatic.config.googleKey = IMEI
                                val aplicarCodigo = AESEncyption.encriptar(
                                    licencia,
                                    IMEI.trim().replace("@", "")
                                )
                                GlobalStatic.config.licencia = aplicarCodigo
                                GlobalStatic.config.save(context)
                                GuardarDatosNubeQR(empresa,"Aceptado")
                            }
                            }
                            .addOnFailureListener {
                                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                            }
                    }
                }
            }.addOnFailureListener {
                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
            }
    }


    /**
     * Joins a company by typed id but, unlike the QR path, a new device only files a request. It
     * writes solicitudes/<ANDROID_ID> with its name and saves the status "Solicitud enviada". That
     * status later shows the waiting panel and starts listenerParticipantes. A device whose user
     * document already has a nombre is accepted directly with "Aceptado". The same codigo and
     * licencia checks as ingresoEmpresaQR apply before either case.
     */
    fun ingresoEmpresaBoton(empresa: String) {

        val IMEI = Settings.Secure.getString(
            context!!.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        GlobalStatic.progressBarConfig!!.setMessage("Configurando su ingreso...")
        GlobalStatic.progressBarConfig!!.show()
        mDatabase.collection(Coleccion.Z03K_empresas).document(empresa).get().addOnSuccessListener { documentSnapshot ->
                contadorUsuarios = GlobalStatic.getFireDataToInt("usuarios", documentSnapshot)
                val codigo = documentSnapshot["codigo"] as String? ?: ""
                GlobalStatic.clearDataUser()//borrar datos
            if(codigo == ""){
                GlobalStatic.progressBarConfig!!.dismiss()
                Toast.makeText(context, "No existe la empresa", Toast.LENGTH_LONG).show()
            }
                else{
                    val licencia = documentSnapshot["licencia"] as String? ?: ""
                    if (licencia == "")//no existe la licencia
                    {
                        GlobalStatic.progressBarConfig!!.dismiss()
                        Toast.makeText(context, "Licencia invalida de la empresa", Toast.LENGTH_LONG).show()
                    }
                    else{
                        mDatabase.collection(Coleccion.Z03K_empresas).document(empresa).collection(Coleccion.Z01K_usuarios).document(IMEI).get().addOnSuccessListener { documentSnapshot2 ->
                            GlobalStatic.getDataUser(documentSnapshot2)
                            val nombre = documentSnapshot2["nombre"] as String? ?: ""
                            if(nombre == ""){
                                val batch = mDatabase.batch()
                                // The request goes to solicitudes, not users. Acceptance is
                                // detected when a user document with this id appears, which
                                // listenerParticipantes watches for.
                                val addSolicitud = mDatabase.collection(Coleccion.Z03K_empresas)
                                    .document(empresa)
                                    .collection(Coleccion.Z02K_solicitudes)
                                    .document(IMEI)
                                val datUpdate = hashMapOf(
                                    Z01K_usuarios.campo_nombre to binding.txtNombre!!.getText().toString())
                                batch.set(addSolicitud, datUpdate, SetOptions.merge() ) // para agregar la solicitud del usuario

                                batch.commit().addOnCompleteListener { task ->
                                        GlobalStatic.getDataEmpresa(documentSnapshot, context)
                                        GlobalStatic.config.correoEmpresa = empresa
                                        GlobalStatic.config.googleKey = IMEI
                                        val aplicarCodigo = AESEncyption.encriptar(licencia, IMEI.trim().replace("@", ""))
                                        GlobalStatic.config.licencia = aplicarCodigo
                                        GlobalStatic.config.save(context)
                                        // The pending status makes actualizaInventario end on
                                        // panel5 with the listener running, instead of panel4.
                                        GuardarDatosNubeQR(empresa,"Solicitud enviada")
                                    }.addOnFailureListener {
                                        // On a failed commit the dialog is dismissed before the
                                        // toast.
                                        GlobalStatic.progressBarConfig!!.dismiss()
                                        Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                                    }
                            }
                            else{
                                GlobalStatic.config.correoEmpresa = empresa
                                GlobalStatic.config.googleKey = IMEI
                                val aplicarCodigo = AESEncyption.encriptar(licencia, IMEI.trim().replace("@", ""))
                                GlobalStatic.config.licencia = aplicarCodigo
                                GlobalStatic.config.save(context)
                                GuardarDatosNubeQR(empresa,"Aceptado")
                            }
                        }.addOnFailureListener {
                            Toast.makeText(context,"Error al obtener los datos", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }.addOnFailureListener {
                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
            }
    }

    /**
     * Common end of the QR and typed-id paths. It wipes local data with DeleteAllData, sets the
     * sync dates and logo fields to empty and the cloud counters to zero, and stores the status
     * and the lowercased company id. It then saves and starts verificarProductos. The licence and
     * googleKey were already set by the caller.
     */
    fun GuardarDatosNubeQR(email: String,estatus:String){
        //ACTUALIZAMOS LOS PRODUCTOS
        GlobalStatic.DeleteAllData(context)
        try {
            // The name typed on the name panel becomes the local user name.
            GlobalStatic.config.vchNombreUsuario = binding.txtNombre!!.getText().toString()
            GlobalStatic.config.estatusNube = estatus
            GlobalStatic.config.dttActualizado = ""
            GlobalStatic.config.fechaMesas = ""
            GlobalStatic.config.dttInventario = ""
            GlobalStatic.config.fichaPedidoCloud = 0
            GlobalStatic.config.fichaMesaCloud = 0
            GlobalStatic.config.correoEmpresa = email.trim().lowercase()
            GlobalStatic.config.imglogo = ""
            GlobalStatic.config.updateLogo = ""
            GlobalStatic.config.save(context)

            verificarProductos()
        }
        catch (ex:Exception){
            Toast.makeText(context, "Error al guardar la licencia", Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Common end of the Google email path. It stores licencia encrypted with the email minus "@"
     * as key and shows the email in lblgoogle. It then does the same wipe and reset as
     * GuardarDatosNubeQR, with googleKey and correoEmpresa set to the lowercased email.
     */
    fun GuardarDatosNube(licencia:String, email: String,estatus:String){

        GlobalStatic.config.licencia = AESEncyption.encriptar(licencia,email.trim().replace("@", ""))
        binding.lblgoogle!!.text = email
        //ACTUALIZAMOS LOS PRODUCTOS
        GlobalStatic.DeleteAllData(context)
        try {
            GlobalStatic.config.vchNombreUsuario = binding.txtNombre!!.getText().toString()
            // This value is replaced a few lines below by the email, so the correoEmpresa that
            // gets saved is the lowercased email.
            GlobalStatic.config.correoEmpresa = binding.txtEmpresa.getText().toString().trim()
            GlobalStatic.config.estatusNube = estatus
            GlobalStatic.config.googleKey = email.trim().lowercase()
            GlobalStatic.config.dttActualizado = ""
            GlobalStatic.config.fechaMesas = ""
            GlobalStatic.config.dttInventario = ""
            GlobalStatic.config.fichaPedidoCloud = 0
            GlobalStatic.config.fichaMesaCloud = 0
            GlobalStatic.config.correoEmpresa = email.trim().lowercase()
            GlobalStatic.config.imglogo = ""
            GlobalStatic.config.updateLogo = ""
            GlobalStatic.config.save(context)

            verificarProductos()
        }
        catch (ex:Exception){
            Toast.makeText(context, "Error al guardar la licencia", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Reads the company document for its update date and inventory fields, then runs
     * actualizaProductos. productosActualizados is reset before the read, so the timer below
     * cannot fire on a stale true. The timer starts at once, without waiting for the read, and
     * polls the flag every 500 ms for up to 200 s (400 ticks). Once GlobalStatic sets the flag it
     * moves on to actualizaInventario; if time runs out, onFinish does nothing further.
     */
    fun verificarProductos() {
        GlobalStatic.progressBarConfig!!.setMessage("Actualizando productos...")

        try {
            GlobalStatic.productosActualizados = false
            mDatabase.collection(Coleccion.Z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .get().addOnSuccessListener { documentSnapshot ->
                    fechaEmpresa = documentSnapshot["update"] as String? ?: ""
                    corteInventario = documentSnapshot["corteInventario"] as String? ?: ""
                    GlobalStatic.config.adminInventa = documentSnapshot["adminInventa"] as String? ?: ""
                    // ultimoInventario defaults to "[]" when the field is missing, while the other
                    // fields default to empty.
                    ultimoInventario = documentSnapshot["ultimoInventario"] as String? ?: "[]"
                    // An empty fechaInventario makes actualizaInventario skip the inventory step
                    // and go straight to the final panel.
                    fechaInventario = documentSnapshot["inventario"] as String? ?: ""

                    actualizaProductos()
                }
        }
        catch (ex:Exception){}
        // The timer is stored in GlobalStatic.timerUpdate so onTick and actualizaInventario cancel
        // the same instance.
        GlobalStatic.timerUpdate = object : CountDownTimer(200000, 500) {
            override fun onTick(millisUntilFinished: Long) {
                if (GlobalStatic.productosActualizados){
                    actualizaInventario()
                    GlobalStatic.timerUpdate!!.cancel()
                }
            }

            override fun onFinish() {}
        }
        GlobalStatic.timerUpdate!!.start()
    }
    /**
     * Values copied from the company document by verificarProductos and consumed by
     * actualizaProductos and actualizaInventario.
     */
    var fechaEmpresa = ""
    var corteInventario = ""
    var ultimoInventario = ""
    var fechaInventario = ""
    /**
     * Initialized with the activity object, so the Firestore instance is ready before onCreate and
     * its click handlers use it.
     */
    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * Hands fechaEmpresa to GlobalStatic.actualizaProductos. Any exception is swallowed, so the
     * polling timer in verificarProductos simply never sees the flag.
     */
    fun actualizaProductos(){
        try {
            GlobalStatic.actualizaProductos(context!!,mDatabase,null,fechaEmpresa,null,false,null,0,false)
        }
        catch (ex:Exception){}
    }


    /**
     * Second refresh stage, then the final panel. With a non-empty fechaInventario it calls
     * GlobalStatic.actualizaInventario and polls inventarioActualizados every 500 ms for up to 100
     * s. Both routes end the same way: dismiss the dialog and hide panels 3 and 2. Then panel4
     * shows for "Aceptado"; for any other status, panel5 shows and listenerParticipantes starts.
     */
    fun actualizaInventario() {
        try{
            // Stops the product polling timer; the caller's own cancel after this returns has no
            // further effect.
            GlobalStatic.timerUpdate!!.cancel()
        }
        catch (ex:Exception){}

        if (fechaInventario != "") {
            GlobalStatic.progressBarConfig!!.setMessage("Actualizando inventario...")

            // Reset before the call so the timer waits for this run's completion.
            GlobalStatic.inventarioActualizados = false
            // backinventa is passed only for an inventory administrator with a saved value; every
            // other case passes the company's ultimoInventario.
            if(GlobalStatic.administradorInventarios() && GlobalStatic.config.backinventa != ""){
                GlobalStatic.actualizaInventario(context!!,activity!!,mDatabase,null,fechaInventario,null,null,false,GlobalStatic.config.backinventa)
            }
            else{ //actualiza fecha Inventavilable
                GlobalStatic.actualizaInventario(context!!,activity!!,mDatabase,null,fechaInventario,null,null,false,ultimoInventario)

            }
            //ESPERA A QUE TERMINE LA ACTUALIZACIÓN DEL INVENTARIO

            GlobalStatic.timerUpdateInventa = object : CountDownTimer(100000, 500) {
                override fun onTick(millisUntilFinished: Long) {
                    if (GlobalStatic.inventarioActualizados) {
                        // The flag goes back to false so a later run starts clean.
                        GlobalStatic.inventarioActualizados = false
                        GlobalStatic.progressBarConfig!!.dismiss()
                        GlobalStatic.timerUpdateInventa!!.cancel()
                        binding.panel3.visibility = View.GONE
                        binding.panel2.visibility = View.GONE
                        if(GlobalStatic.config.estatusNube == "Aceptado") binding.panel4.visibility = View.VISIBLE
                        else {
                            binding.panel5.visibility = View.VISIBLE
                            listenerParticipantes()
                        }
                    }
                }

                override fun onFinish() {}
            }
            GlobalStatic.timerUpdateInventa!!.start()
        }
        else {
            GlobalStatic.progressBarConfig!!.dismiss()
            binding.panel3.visibility = View.GONE
            binding.panel2.visibility = View.GONE
            if(GlobalStatic.config.estatusNube == "Aceptado") binding.panel4.visibility = View.VISIBLE
            else {
                binding.panel5.visibility = View.VISIBLE
                listenerParticipantes()
            }
        }
    }

    /**
     * Watches the company's users collection for a document whose id equals googleKey, which marks
     * the pending request as accepted. It returns at once if a listener is already registered.
     * Firestore reports every existing document as ADDED in the first snapshot, so an acceptance
     * made while the app was closed is caught immediately. On a match the listener removes itself,
     * the status becomes "Aceptado" and is saved, and panel4 replaces panel5. Modifications and
     * removals are ignored.
     */
    private fun listenerParticipantes(){

        if (registrationParticipantes != null) {
            return
        }

        val docRef : CollectionReference = mDatabase
            .collection(Coleccion.Z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z01K_usuarios)

        // MetadataChanges.INCLUDE also delivers metadata-only snapshots; documentChanges omits
        // those changes by default, so the loop sees nothing new then.
        registrationParticipantes = docRef.addSnapshotListener(MetadataChanges.INCLUDE) {snapshots, e ->
            if (e != null) {
                // A failed listen is only logged; no status or panel changes.
                Log.w(null, "Listen failed.", e)
                return@addSnapshotListener
            }

            for (dc in snapshots!!.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED -> {
                        // Only this device's own document counts; other members being added are
                        // skipped.
                        if ( dc.document.id == GlobalStatic.config.googleKey){
                            //Remover el listener de participantes
                            try{
                                registrationParticipantes!!.remove()
                            }
                            catch (ex:Exception){}
                            registrationParticipantes = null
                            // Saving the accepted state means onCreate no longer reopens the
                            // waiting panel on the next start.
                            GlobalStatic.config.estatusNube = "Aceptado"
                            GlobalStatic.config.save(context)
                            binding.panel4.visibility = View.VISIBLE
                            binding.panel5.visibility = View.GONE
                        }
                    }
                    DocumentChange.Type.MODIFIED -> {}
                    DocumentChange.Type.REMOVED -> {}
                }
            }
        }
    }




    /**
     * Builds sign-in options that request the email and an ID token for the app's web client id.
     * signOut clears the cached account, so the picker is offered again instead of reusing the
     * last choice. The result returns to onActivityResult under GOOGLE_SIGN_IN.
     */
    fun setupGoogle() {
        val googleConf = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        val googleClient = GoogleSignIn.getClient(this, googleConf)
        googleClient.signOut()
        startActivityForResult(googleClient.signInIntent, GOOGLE_SIGN_IN)
    }


    /**
     * HIDE_IMPLICIT_ONLY asks the toggle to hide the keyboard only when it was shown implicitly.
     */
    fun closeKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
     */
    fun showKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
    /**
     * Result code that makes onActivityResult set maestro to "1" and call ingresoEmpresa again.
     */
    private val PAY_ACREDITADO = 250

    /**
     * Handles three sources in order. A scanner result with contents is claimed first and returns
     * early, passing the text to ingresoEmpresaQR as the company id. A GOOGLE_SIGN_IN result fills
     * lblgoogle with the lowercased email and swaps btnSeleccionar for btnContinuar, or resets
     * both on failure. Independently of the request code, the result code PAY_ACREDITADO saves
     * maestro "1" and runs ingresoEmpresa, which reads the company document again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null unless the request came from IntentIntegrator, so other
        // results fall through to the checks below.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null && result.contents != null) {
            val empresa = result.contents.toString()
            ingresoEmpresaQR(empresa)
            super.onActivityResult(requestCode, resultCode, data)
            return
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                if (account != null) {

                    binding.lblgoogle!!.text =  account.email.toString().trim().lowercase()
                    binding.btnContinuar.visibility = View.VISIBLE
                    binding.btnSeleccionar.visibility = View.GONE
                } else {
                    Toast.makeText(
                        context,
                        "Los datos no pueden estar vacios",
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.btnContinuar.visibility = View.GONE
                    binding.btnSeleccionar.visibility = View.VISIBLE
                    binding.lblgoogle!!.text = ""
                }
            } catch (e: ApiException) {
                val codigo = e.message.toString()
                // An ApiException whose message contains "12501" gets the fixed "Dispositivo no
                // compatible" toast, while any other shows its own message. Both reset the sign-in
                // buttons and clear lblgoogle.
                if(codigo.contains("12501")){
                    Toast.makeText(context, "Dispositivo no compatible", Toast.LENGTH_SHORT).show()
                    binding.btnContinuar.visibility = View.GONE
                    binding.btnSeleccionar.visibility = View.VISIBLE
                    binding.lblgoogle!!.text = ""
                }
                else {
                    Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
                    binding.btnContinuar.visibility = View.GONE
                    binding.btnSeleccionar.visibility = View.VISIBLE
                    binding.lblgoogle!!.text = ""
                }
            }
        }
        if (resultCode == PAY_ACREDITADO) {
            try {
                GlobalStatic.config.maestro = "1"
                GlobalStatic.config.save(context)
                ingresoEmpresa()
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The toolbar back arrow follows the same rules as the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true

    }
    /**
     * Back is ignored while a request is pending, so leaving that state takes btnCancelar. On the
     * start panel it finishes with RESULT_OK. On either path it steps back one level: a selected
     * Google email is cleared first, restoring btnSeleccionar. With no email, any user listener is
     * removed and the screen returns to panel1 with numero 1.
     */
    override fun onBackPressed() {
        if(GlobalStatic.config.estatusNube == "Solicitud enviada") return

        if(numero == 1) {
            setResult(RESULT_OK);
            super.onBackPressed()
        }
        else if(numero == 2 || numero == 3) {
            // The keyboard is closed only when one of the text-entry panels is showing.
            if (binding.panel6.visibility == View.VISIBLE) closeKeyboard()
            else if (binding.panel2.visibility == View.VISIBLE) closeKeyboard()
            if(binding.lblgoogle.text != ""){
                binding.btnSeleccionar.visibility = View.VISIBLE
                binding.btnContinuar.visibility = View.GONE
                binding.lblgoogle.text = ""
            }
            else {
                try{
                    registrationParticipantes!!.remove()
                }
                catch (ex:Exception){}
                binding.panel1.visibility = View.VISIBLE
                binding.panel2.visibility = View.GONE
                binding.panel3.visibility = View.GONE
                binding.panel6.visibility = View.GONE
                binding.lblgoogle!!.text = ""
                binding.btnContinuar.visibility = View.GONE
                numero = 1
            }
        }
    }
}
