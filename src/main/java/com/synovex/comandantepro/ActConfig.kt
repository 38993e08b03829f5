/*
 * Links this device to a company account in Firestore and shows its license state, branch list,
 * company QR code and role-based menu. The user is identified by a Google sign-in email, or by the
 * device ANDROID_ID when no key is stored. On login, ingresoEmpresa reads the company document and
 * takes one of three paths: it opens CardActivity when the company has no code, adds the user as a
 * member, or files a join request. In the last two cases GuardarDatosNube saves the license and
 * status, resets sync fields, restarts the Firestore snapshot listeners and then runs the product
 * and inventory refresh, which polling timers chain together. All state is shared through
 * GlobalStatic.config and GlobalStatic.configArray, and the three listener registrations are held
 * in fields that cerrarEscuchadores closes before re-entry and on back.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterSucursales
import com.synovex.comandantepro.databinding.ActivityActConfigBinding
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.SetOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

/**
 * Only one listener of each kind should be active at a time, and a null field means that kind is
 * not registered. The menu fields stay null until onCreateOptionsMenu runs.
 */
class ActConfig: AppCompatActivity() {
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var binding : ActivityActConfigBinding

    /**
     * Watches the company document. listenerDataEmpresa returns early while this is non-null, so
     * it must be reset to null after remove() before that listener can be registered again.
     */
    var listenerEmpresa: ListenerRegistration? = null
    /**
     * Watches this user's document inside the company's users collection. It is reassigned each
     * time listenerDataUsuario runs, and it is removed and nulled by GuardarDatosNube and
     * cerrarEscuchadores.
     */
    var listenerUsuario: ListenerRegistration? = null
    /**
     * Watches the whole users collection while the join request is pending. It is removed and
     * nulled as soon as this device's own user document appears.
     */
    var registrationParticipantes: ListenerRegistration? = null

    /**
     * Request code that onActivityResult compares against to recognise the Google sign-in result.
     */
    private val GOOGLE_SIGN_IN = 100
    /**
     * Compared against the result code rather than the request code, so any child activity that
     * returns it makes onActivityResult run ingresoEmpresa again.
     */
    private val PAY_ACREDITADO = 250

    /**
     * Single Firestore handle used for every read, batch write and snapshot listener in this
     * activity.
     */
    private val mDatabase  = FirebaseFirestore.getInstance()

    /**
     * Assigned in onCreateOptionsMenu. configButtons passes them to GlobalStatic.menuVisible even
     * while they are still null, but the sign-in branch of onActivityResult dereferences them with
     * !!.
     */
    var navUsers: MenuItem? = null
    var navConfig: MenuItem? = null
    var navWeb: MenuItem? = null
    var navPrinters: MenuItem? = null

    var empresainicial = ""
    var adapterSucursales: AdapterSucursales? = null
    /**
     * Filled from the company document by verificarProductos and read later by actualizaProductos
     * and actualizaInventario. ultimoInventario falls back to "[]" rather than an empty string.
     */
    var fechaEmpresa = ""
    var corteInventario = ""
    var ultimoInventario = ""
    var fechaInventario = ""
    /**
     * size is the square side in pixels used for QR, Data Matrix and Aztec codes. size_width and
     * size_height are used for PDF417 and the linear barcodes.
     */
    private val size = 200
    private val size_width = 200
    private val size_height = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is locked before super.onCreate, and only on devices whose
        // R.bool.isTablet resource is false.
        if (!resources.getBoolean(R.bool.isTablet)) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)

        binding = ActivityActConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = ""

        context = this
        activity = this
        // Preferences must be initialised before any GlobalStatic.config value is read below.
        GlobalStatic.initPreferences(context)
        // changeColorButton casts the button background to GradientDrawable, so the layout must
        // give fabEditar a shape drawable as its background.
        changeColorButton(binding.fabEditar,true)

        // A fresh dialog is stored globally. ingresoEmpresa, verificarProductos and
        // actualizaInventario all use it through !!, so it has to exist before any of them runs.
        GlobalStatic.progressBarConfig = ProgressDialog(context)

        val actionbar = supportActionBar
        actionbar?.let{
            it.setDisplayHomeAsUpEnabled(true)
            // The version label is set inside this let block, so it is only filled in when an
            // action bar exists.
            binding.txtversion.text = "Comandante ® "+GlobalStatic.noVersionApp
            it.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            it.elevation = 0F
        }

        // The branch list is shown only when multi-branch mode is on and at least one branch is
        // loaded.
        if (GlobalStatic.config.multiSucursal && GlobalStatic.configArray.sucursales.size != 0) binding.ltsSucursales.visibility = View.VISIBLE

        // Switching branches is allowed only for a master user (maestro "1") and only when the
        // tapped branch's email differs from the current one. setText fires the txtEmpresa
        // watcher, which blanks correoEmpresa. ingresoEmpresa then reads the field asynchronously,
        // and correoEmpresa is reassigned right away so that selectSucursal can highlight the
        // chosen row.
        binding.ltsSucursales.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as TblSucursales
            if (GlobalStatic.config.maestro == "1" && GlobalStatic.config.correoEmpresa != item.vchCorreo){
                binding.txtEmpresa.setText(item.vchCorreo)
                ingresoEmpresa()
                GlobalStatic.config.correoEmpresa = item.vchCorreo
                selectSucursal()
            }
        }
        // The adapter wraps the global branch list itself, so the select flags written by
        // selectSucursal appear after notifyDataSetChanged.
        adapterSucursales = AdapterSucursales(activity, GlobalStatic.configArray.sucursales)
        binding.ltsSucursales.adapter = adapterSucursales
        selectSucursal()

        // Both payment views open CardActivity for the administrador product, and only once a
        // company is linked. A PAY_ACREDITADO result then re-runs ingresoEmpresa in
        // onActivityResult.
        binding.lblpagar.setOnClickListener{
            if (GlobalStatic.config.correoEmpresa == "") return@setOnClickListener
            GlobalStatic.idProductoComandante = C001.administrador
            val intent = Intent(context, CardActivity::class.java)
            startActivityForResult(intent, 0)
        }

        binding.logomercado.setOnClickListener{
            if (GlobalStatic.config.correoEmpresa == "") return@setOnClickListener
            GlobalStatic.idProductoComandante = C001.administrador
            val intent = Intent(context, CardActivity::class.java)
            startActivityForResult(intent, 0)
        }

        // Checks run in a fixed order: Google key, then company email, then name. The first empty
        // field shows a toast and aborts the login.
        binding.btningresar.setOnClickListener{
            if (binding.lblgoogle.text.toString().trim() == ""){
                Toast.makeText(context, "Se requiere tu cuenta de google", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (binding.txtEmpresa.text.toString().trim() == ""){
                Toast.makeText(context, "Se requiere el correo de la empresa", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (binding.txtNombre.text.toString().trim() == ""){
                Toast.makeText(context, "Se requiere el nombre del usuario", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The company email is trimmed and lowercased, while the name is only trimmed. Writing
            // the company back with setText fires its watcher, so correoEmpresa and multiSucursal
            // are already cleared when ingresoEmpresa starts.
            var s = binding.txtEmpresa.text.toString().trim().lowercase()
            binding.txtEmpresa.setText(s)
            s = binding.txtNombre.text.toString().trim()
            binding.txtNombre.setText(s)
            binding.txtEmpresa.clearFocus()
            binding.txtNombre.clearFocus()

            // Listeners are closed first so that snapshots from the previously linked company stop
            // writing into GlobalStatic.config while the new company is being loaded.
            cerrarEscuchadores()
            try { ingresoEmpresa() }
            catch (ex: Exception) { Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show() }
        }

        binding.fabEditar.setOnClickListener{ setupGoogle() }

        // With no stored key, the device's ANDROID_ID becomes googleKey and is shown as the user's
        // code. It is only kept in memory here and is persisted by a later config.save.
        if (GlobalStatic.config.googleKey == ""){
            val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            binding.lblgoogle.text = androidId
            GlobalStatic.config.googleKey = androidId
        }
        else binding.lblgoogle.text = GlobalStatic.config.googleKey

        binding.txtEmpresa.setText(GlobalStatic.config.correoEmpresa)
        binding.txtNombre.setText(GlobalStatic.config.vchNombreUsuario)
        configButtonsLogin()

        // Three label states apply. With no company the label is blank. A pending request shows
        // its status text. Otherwise the stored license is decrypted with googleKey minus "@", the
        // same key that GuardarDatosNube derives when it stores the license.
        if (GlobalStatic.config.correoEmpresa == ""){
            binding.lblLicencia.text = ""
            colorLicencia()
        }else{
            empresainicial = GlobalStatic.config.correoEmpresa
            if (GlobalStatic.config.estatusNube == "Solicitud enviada"){
                binding.lblLicencia.text = GlobalStatic.config.estatusNube
                colorLicencia()
            }else{
                try {
                    val textlicencia = AESEncyption.desencriptar(GlobalStatic.config.licencia,GlobalStatic.config.googleKey.replace("@",""))
                    // An empty decryption result, or any exception thrown by it, falls back to
                    // "Solicite una licencia", which colorLicencia paints red.
                    if (textlicencia == "") {
                        binding.lblLicencia.text = "Solicite una licencia"
                        colorLicencia()
                    }else{
                        binding.lblLicencia.text = "Licencia: ${textlicencia}"
                        // LicenciaValida returning 0 forces red text. For any other value
                        // colorLicencia picks the normal color, because the label text is not the
                        // request message.
                        if (GlobalStatic.LicenciaValida(context) == 0) binding.lblLicencia.setTextColor(Color.RED)
                        else colorLicencia()
                    }
                }catch (e:Exception){
                    binding.lblLicencia.text = "Solicite una licencia"
                    colorLicencia()
                }
            }
        }

        // The company listener starts whenever a company is stored, but the user listener starts
        // only once the membership status is "Aceptado".
        if (GlobalStatic.config.correoEmpresa != ""){
            listenerDataEmpresa()
            if (GlobalStatic.config.estatusNube == "Aceptado") listenerDataUsuario()
        }

        // Every keystroke in the name field re-evaluates which login controls are visible.
        binding.txtNombre.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                configButtonsLogin()
            }
            override fun afterTextChanged(s: Editable) {
            }
        } )

        binding.txtEmpresa.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            // Any change to the company field, including programmatic setText, unlinks the
            // company. configButtonsLogin then hides the name field and login button until the
            // text contains "@".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                GlobalStatic.config.multiSucursal = false
                GlobalStatic.config.correoEmpresa = ""
                configButtonsLogin()
            }
            override fun afterTextChanged(s: Editable) {
            }
        } )

        // The QR code encodes the company email and is shown only to master users; everyone else
        // has the image hidden.
        sizeSucursales()
        if (GlobalStatic.config.maestro == "1") createBarcode(binding.imgQR, GlobalStatic.config.correoEmpresa, "QR Code")
        else binding.imgQR.visibility = View.GONE

    }

    /**
     * CreateImage already catches every exception and returns null, and a null bitmap leaves the
     * ImageView unchanged.
     */
    fun createBarcode(imageView: ImageView, message:String, type:String ){
        var bitmap: Bitmap? = null
        try {
            bitmap = CreateImage(message, type)
        }catch (we: WriterException){
            we.printStackTrace()
        }
        bitmap?.let {
            imageView.setImageBitmap(bitmap)
        }
    }

    /**
     * Sets the list height to the row height times the branch count, converting the fixed dp row
     * height to pixels. At density 2.0 with 3 branches: 67*2+0.5=134.5, truncated to 134, times 3
     * = 402 px. A single branch uses 68 dp (136 px), and an empty list gets height 0.
     */
    fun sizeSucursales(){
        val scale: Float = context.resources.displayMetrics.density
        var sizeitem = 67
        if(GlobalStatic.configArray.sucursales.size == 1) sizeitem = 68
        val itemsize = sizeitem * scale + 0.5f
        binding.ltsSucursales.layoutParams.height = itemsize.toInt() * GlobalStatic.configArray.sucursales.size
    }

    /**
     * Active buttons get the comandante background with white text, and inactive ones get the
     * button color with textAccent text. Both branches modify the button's GradientDrawable in
     * place.
     */
    fun changeColorButton(btn: TextView, active: Boolean){
        if (!active){
            btn.text.let {
                val bgShape = btn.background as GradientDrawable
                bgShape.setColor(ContextCompat.getColor(context, R.color.button))
                btn.setTextColor(ContextCompat.getColor(context,R.color.textAccent))
            }
        }
        else {
            btn.text.let {
                val bgShape = btn.background as GradientDrawable
                bgShape.setColor(ContextCompat.getColor(context, R.color.comandante))
                btn.setTextColor(ContextCompat.getColor(context,R.color.white))
            }
        }
    }

    /**
     * Sets select to true on every branch whose email equals correoEmpresa and to false on all
     * others. It needs adapterSucursales to be created already, because of the !!.
     */
    fun selectSucursal(){
        for (sucursal in GlobalStatic.configArray.sucursales){
            sucursal.select = sucursal.vchCorreo == GlobalStatic.config.correoEmpresa
        }
        adapterSucursales!!.notifyDataSetChanged()
    }

    /**
     * Signing out before launching the intent clears the cached account, so the account chooser
     * appears again instead of silently reusing the last account.
     */
    fun setupGoogle() { //Configura el cliente de inicio de sesion de Google
        val googleConf = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        val googleClient = GoogleSignIn.getClient(this@ActConfig, googleConf)
        googleClient.signOut()
        startActivityForResult(googleClient.signInIntent, GOOGLE_SIGN_IN)
    }

    /**
     * Reveals the login form step by step. Without a key only the prompt shows. With a key but no
     * linked company, only the company field shows until its text contains "@". After that the
     * branch list and name field appear, and the login button appears once a name is stored or
     * typed.
     */
    fun configButtonsLogin(){
        if (GlobalStatic.config.googleKey == "") {
            binding.lbltipo2.text = "Ingresa tu cuenta de Google"
            binding.areaEmpresa.visibility = View.GONE
            binding.areaNombre.visibility = View.GONE
            binding.btningresar.visibility = View.GONE
            binding.panelpagar.visibility = View.GONE
            binding.fabEditar.visibility = View.GONE
            binding.lblgoogle.visibility = View.GONE
        }else{
            binding.lbltipo2.text = "Tu código"
            binding.fabEditar.visibility = View.VISIBLE
            binding.lblgoogle.visibility = View.VISIBLE
            binding.areaEmpresa.visibility = View.VISIBLE
            if (GlobalStatic.config.correoEmpresa == "" && !binding.txtEmpresa.text.toString().contains("@")){
                binding.lblgrupo.text = "Correo de empresa"
                binding.areaNombre.visibility = View.GONE
                binding.btningresar.visibility = View.GONE
                binding.txtEmpresa.requestFocus()
                return
            }
            // The group label shows the company's name when one is loaded, and falls back to the
            // generic caption otherwise.
            if (GlobalStatic.config.vchEmpresa == "") binding.lblgrupo.text = "Correo de empresa"
            else binding.lblgrupo.text = GlobalStatic.config.vchEmpresa
            if (GlobalStatic.config.multiSucursal) binding.ltsSucursales.visibility = View.VISIBLE
            else binding.ltsSucursales.visibility = View.GONE

            binding.areaNombre.visibility = View.VISIBLE
            // The login button stays hidden only when both the stored name and the typed name are
            // empty.
            if (GlobalStatic.config.vchNombreUsuario == ""){
                if (binding.txtNombre.text.toString() == ""){
                    binding.lblnombre.text = "Ingresa tu nombre"
                    binding.btningresar.visibility = View.GONE
                    return
                }
            }
            binding.lblnombre.text = "Tu nombre"

            binding.btningresar.visibility = View.VISIBLE
        }
    }

    /**
     * Maps the type label to a ZXing format, and any label not listed, including null, falls back
     * to QR. Any exception during encoding, or a null message, makes the method return null.
     */
    fun CreateImage(message: String?, type: String?): Bitmap? {
        return try {
            val bitMatrix: BitMatrix = when (type) {
                "Data Matrix" -> {
                    val writer = MultiFormatWriter()
                    writer.encode(message, BarcodeFormat.DATA_MATRIX, size, size)
                }
                "PDF 417" -> {
                    val writer = MultiFormatWriter()
                    writer.encode(message, BarcodeFormat.PDF_417, size_width, size_height)
                }
                "AZTEC" -> {
                    val writer = MultiFormatWriter()
                    writer.encode(message, BarcodeFormat.AZTEC, size, size)
                }
                "Barcode" -> {
                    val writer = MultiFormatWriter()
                    writer.encode(message, BarcodeFormat.CODE_128, size_width, size_height)
                }
                "Barcode-39" -> {
                    val writer = MultiFormatWriter()
                    writer.encode(message, BarcodeFormat.CODE_39, size_width, size_height)
                }
                "Barcode-93" -> {
                    val writer = MultiFormatWriter()
                    writer.encode(message, BarcodeFormat.CODE_93, size_width, size_height)
                }
                "QR Code" -> {
                    val writer = MultiFormatWriter()
                    writer.encode(message, BarcodeFormat.QR_CODE, size, size)
                }
                else -> {
                    val writer = MultiFormatWriter()
                    writer.encode(message, BarcodeFormat.QR_CODE, size, size)
                }
            }
            // Pixels are stored row-major, at index i*width+j. Set modules become opaque black in
            // ARGB (-0x1000000) and clear ones become opaque white (-0x1).
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)
            for (i in 0 until height) {
                for (j in 0 until width) {
                    if (bitMatrix.get(j, i)) pixels[i * width + j] = -0x1000000
                    else pixels[i * width + j] = -0x1
                }
            }
            // ARGB_8888 matches the int ARGB values in the pixel array, so setPixels copies them
            // as they are.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            bitmap
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * The company document id is the trimmed text of the company field, which is read again inside
     * each nested callback. The progress dialog shown here is dismissed in the no-code and
     * no-license branches. On the other paths it is dismissed by the refresh chain that
     * GuardarDatosNube starts.
     */
    fun ingresoEmpresa(){
        GlobalStatic.progressBarConfig!!.setMessage("Configurando su ingreso...")
        GlobalStatic.progressBarConfig!!.show()

        mDatabase.collection(Coleccion.z03K_empresas).
            document(binding.txtEmpresa.text.toString().trim()).get().
            addOnSuccessListener { snapshot ->
                GlobalStatic.clearDataUser()
                // A missing document or a missing "codigo" both yield "", meaning the company is
                // not registered. The typed name and company are stored, and CardActivity opens
                // for the inscripcion product.
                val codigo = snapshot.get("codigo") as String? ?: ""
                if (codigo == ""){
                    GlobalStatic.progressBarConfig!!.dismiss()
                    GlobalStatic.config.apply {
                        vchNombreUsuario = binding.txtNombre.text.toString()
                        save(context)
                        correoEmpresa = (binding.txtEmpresa.text.toString())
                    }
                    GlobalStatic.idProductoComandante = C001.inscripcion
                    val intent = Intent(context, CardActivity::class.java)
                    startActivityForResult(intent, 0)
                }else{
                    // A company with no "licencia" field stops the login here and shows only a
                    // toast.
                    val licencia = snapshot.get("licencia") as String? ?: ""
                    if (licencia == "") {
                        GlobalStatic.progressBarConfig!!.dismiss()
                        Toast.makeText(context, "Licencia invalida de la empresa", Toast.LENGTH_LONG).show()
                    }else{
                        // The member document is looked up under the company's users collection,
                        // using this device's googleKey as the document id.
                        mDatabase.collection(Coleccion.z03K_empresas).
                        document(binding.txtEmpresa.text.toString().trim()).collection(Coleccion.z01K_usuarios).
                        document(GlobalStatic.config.googleKey).get().
                        addOnSuccessListener { t ->
                            val nombre = t.get("nombre") as String? ?: ""
                            // An empty "nombre" means this key is not yet a member. If the key
                            // equals the company email, the user is written straight into the
                            // users collection as master (maestro "1") and marked "Aceptado".
                            // Anyone else gets a request in the solicitudes collection and the
                            // status "Solicitud enviada".
                            if (nombre == ""){
                                if (GlobalStatic.config.googleKey.trim().lowercase() == binding.txtEmpresa.text.toString().trim().lowercase()){
                                    GlobalStatic.getDataUser(t)
                                    val batch = mDatabase.batch()
                                    val addSolicitud = mDatabase.collection(Coleccion.z03K_empresas)
                                        .document( binding.txtEmpresa.text.toString().trim()).collection(Coleccion.z01K_usuarios)
                                        .document(GlobalStatic.config.googleKey)
                                    batch.set(addSolicitud, hashMapOf(
                                        Z01K_usuarios.campo_nombre to binding.txtNombre.text.toString().trim(),
                                        Z01K_usuarios.campo_maestro to "1"
                                    ), SetOptions.merge())
                                    // After the batch completes, the company data is loaded from
                                    // the snapshot read earlier. GuardarDatosNube then stores the
                                    // license and the status.
                                    batch.commit().addOnCompleteListener{
                                        GlobalStatic.getDataEmpresa(snapshot, context)
                                        GuardarDatosNube(licencia, GlobalStatic.config.googleKey, "Aceptado")
                                    }.addOnFailureListener{
                                        showAlert("Error", "Error al obtener los datos")
                                    }
                                }else{
                                    val batch = mDatabase.batch()
                                    val addSolicitud = mDatabase.collection(Coleccion.z03K_empresas)
                                        .document( binding.txtEmpresa.text.toString().trim()).collection(Coleccion.z02K_solicitudes)
                                        .document(GlobalStatic.config.googleKey)
                                    batch.set(addSolicitud, hashMapOf(
                                        Z01K_usuarios.campo_nombre to binding.txtNombre.text.toString().trim()
                                    ), SetOptions.merge())
                                    batch.commit().addOnCompleteListener{
                                        GlobalStatic.getDataEmpresa(snapshot, context)
                                        GuardarDatosNube(licencia, GlobalStatic.config.googleKey, "Solicitud enviada")
                                    }.addOnFailureListener{
                                        showAlert("Error", "Error al obtener los datos")
                                    }
                                }
                            }else{
                                // An existing member only has the name merged. SetOptions.merge
                                // keeps the stored maestro and the other fields unchanged.
                                GlobalStatic.getDataUser(t)
                                val batch = mDatabase.batch()
                                val addSolicitud = mDatabase.collection(Coleccion.z03K_empresas)
                                    .document( binding.txtEmpresa.text.toString().trim()).collection(Coleccion.z01K_usuarios)
                                    .document(GlobalStatic.config.googleKey)
                                batch.set(addSolicitud, hashMapOf(
                                    Z01K_usuarios.campo_nombre to binding.txtNombre.text.toString().trim()
                                ), SetOptions.merge())
                                batch.commit().addOnCompleteListener{
                                    GlobalStatic.getDataEmpresa(snapshot, context)
                                    GuardarDatosNube(licencia, GlobalStatic.config.googleKey, "Aceptado")
                                }.addOnFailureListener{
                                    showAlert("Error", "Error al obtener los datos")
                                }
                            }
                        }.addOnFailureListener{
                            showAlert("Error", "Error al obtener los datos")
                        }
                    }
                }
            }.addOnFailureListener{
                showAlert("Error", "Error al obtener los datos")
            }
    }

    /**
     * Only the exact text "Solicite una licencia" is painted red; any other label text uses the
     * blackorwhite color.
     */
    fun colorLicencia(){
        if (binding.lblLicencia.text == "Solicite una licencia") binding.lblLicencia.setTextColor(Color.RED)
        else binding.lblLicencia.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
    }

/* Listener a base de datos de firebase */
    private fun listenerDataEmpresa(){
        // This guard stops a duplicate registration. GuardarDatosNube and cerrarEscuchadores null
        // the field so that this method can register again.
        if (listenerEmpresa != null) return
        try {
            listenerEmpresa = mDatabase.collection(Coleccion.z03K_empresas).document( GlobalStatic.config.correoEmpresa).
            addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return@addSnapshotListener
                }
                // Each snapshot of an existing company document reloads the company fields into
                // config, persists them and refreshes the login controls. Snapshots of a missing
                // document are ignored.
                if (snapshot != null && snapshot.exists()) {
                    GlobalStatic.getDataEmpresa(snapshot, context)
                    GlobalStatic.config.save(context)
                    configButtonsLogin()
                }
            }
        }catch (ex: Exception){ Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show() }
    }

    /**
     * Each snapshot of the user document refreshes the role data, the menu visibility and the QR
     * visibility, so role changes made elsewhere show up live.
     */
    private fun listenerDataUsuario(){
        try {
            listenerUsuario = mDatabase.collection(Coleccion.z03K_empresas).document( GlobalStatic.config.correoEmpresa).
            collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey).addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return@addSnapshotListener
                }

                // A missing user document is ignored, so the current config and menus stay as they
                // are.
                if (snapshot != null && snapshot.exists()) {
                    GlobalStatic.getDataUser(snapshot)
                    GlobalStatic.config.save(context)
                    configButtons()

                    if (GlobalStatic.config.maestro == "1") createBarcode(binding.imgQR, GlobalStatic.config.correoEmpresa, "QR Code")
                    else binding.imgQR.visibility = View.GONE
                }
            }
        }catch (ex: Exception){ Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show() }
    }

    /**
     * Used while a join request is pending, to notice when this key becomes a member.
     * MetadataChanges.INCLUDE also delivers metadata-only snapshots, which carry no document
     * changes for the loop to act on.
     */
    private fun listenerParticipantes(){
        if (registrationParticipantes != null) return
        val docRef = mDatabase.collection(Coleccion.z03K_empresas).
        document( GlobalStatic.config.correoEmpresa).
        collection(Coleccion.z01K_usuarios)
        registrationParticipantes = docRef.addSnapshotListener(MetadataChanges.INCLUDE) { snapshots, e ->
            if (e != null) {
                Log.w(null, "Listen failed.", e)
                return@addSnapshotListener
            }
            // Firestore reports every existing document as ADDED in the first snapshot, so a key
            // that is already a member is accepted on the first callback. Only ADDED changes are
            // acted on.
            for (dc in snapshots!!.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED -> {
                        // When this device's own user document appears, the listener removes
                        // itself, marks and saves the status as "Aceptado", and hands over to the
                        // per-user listener.
                        if ( dc.document.id == GlobalStatic.config.googleKey){
                            try { registrationParticipantes!!.remove() }catch (e: java.lang.Exception){  }
                            registrationParticipantes = null
                            GlobalStatic.config.estatusNube = "Aceptado"
                            GlobalStatic.config.save(context)
                            listenerDataUsuario()
                        }
                    }
                    DocumentChange.Type.MODIFIED -> {}
                    DocumentChange.Type.REMOVED -> {}
                }
            }
        }

    }
/* Fin listener de firebase */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The sign-in result, the payment result and the branch list refresh below are evaluated
        // independently, so more than one can apply to the same return.
        super.onActivityResult(requestCode, resultCode, data)
        //Login de usuario de acceso google
        if (requestCode == GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException for a failed or cancelled sign-in. Messages
                // containing "12501" are not shown to the user.
                val account = task.getResult(ApiException::class.java)
                if (account != null) { //Credenciales autorizadas con Google
                    // A successful sign-in resets the whole identity. The key becomes the
                    // lowercased email, the name and company are cleared, tipoServicio is set to
                    // 2, and all menus are hidden. This needs the options menu to have been
                    // created, because of the !! on the menu items.
                    binding.lblgoogle.text = account.email.toString().trim().lowercase()
                    binding.lblLicencia.text = ""

                    GlobalStatic.config.vchNombreUsuario = ""
                    GlobalStatic.config.googleKey = account.email.toString().trim().lowercase()
                    GlobalStatic.config.tipoServicio = 2
                    GlobalStatic.config.correoEmpresa = ""
                    binding.txtEmpresa.setText("")
                    binding.panelpagar.visibility = View.GONE
                    colorLicencia()
                    navPrinters!!.isVisible = false
                    navUsers!!.isVisible = false
                    navConfig!!.isVisible = false
                    navWeb!!.isVisible = false
                    configButtonsLogin()
                    GlobalStatic.config.save(context)
                }else showAlert("Error", "Los datos no pueden estar vacios")
            }
            catch (e: ApiException){ if (!e.message.toString().contains("12501")) showAlert("Error", e.message.toString()) }
        }

        // This check ignores the request code, so an accredited payment from any child activity
        // re-runs the company login with whatever the fields currently hold.
        if (resultCode == PAY_ACREDITADO){
            try { ingresoEmpresa() }
            catch (ex: Exception) { Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show() }
        }

        // The adapter is rebuilt and resized on every return, so the list reflects whatever
        // GlobalStatic.configArray holds now.
        adapterSucursales = AdapterSucursales(activity, GlobalStatic.configArray.sucursales)
        binding.ltsSucursales.adapter = adapterSucursales
        sizeSucursales()
    }

    /**
     * The license is stored through AESEncyption.encriptar keyed by the email without "@", which
     * matches the key that onCreate uses when it decrypts.
     */
    fun GuardarDatosNube(licencia: String, email: String, estatus:String){
        GlobalStatic.config.licencia = AESEncyption.encriptar(licencia, email.trim().replace("@",""))
        if(estatus == "Aceptado"){
            binding.lblLicencia.text = "Licencia: "+licencia
            if (GlobalStatic.LicenciaValida(context) == 0) binding.lblLicencia.setTextColor(Color.RED)
            else colorLicencia()
        }else{
            binding.lblLicencia.text = estatus
            colorLicencia()
        }
        binding.lblgoogle.text = email
        // Local data is wiped before the config reset. The update stamps, the ticket counters and
        // the logo are then blanked, so that verificarProductos sees an empty device.
        GlobalStatic.DeleteAllData(context)
        try {
            GlobalStatic.config.vchNombreUsuario = binding.txtNombre.text.toString().trim()
            GlobalStatic.config.correoEmpresa = binding.txtEmpresa.text.toString().trim()
            GlobalStatic.config.estatusNube = estatus
            GlobalStatic.config.googleKey = email.trim().lowercase()

            GlobalStatic.config.dttActualizado = ""
            GlobalStatic.config.fechaMesas = ""
            GlobalStatic.config.dttInventario = ""
            GlobalStatic.config.fichaPedidoCloud = 0
            GlobalStatic.config.fichaMesaCloud = 0
            GlobalStatic.config.imglogo = ""
            GlobalStatic.config.updateLogo = ""

            // Unlike onCreate, the branch list is shown whenever it has at least one entry,
            // whatever the multiSucursal value.
            adapterSucursales = AdapterSucursales(activity, GlobalStatic.configArray.sucursales)
            binding.ltsSucursales.adapter = adapterSucursales
            sizeSucursales()
            if (GlobalStatic.configArray.sucursales.size > 0) binding.ltsSucursales.visibility = View.VISIBLE
            else binding.ltsSucursales.visibility = View.GONE
            GlobalStatic.config.save(context)
            configButtons()

            // Each removal sits in its own try block. A null registration throws on !!, and that
            // exception is swallowed without stopping the other removal.
            try {
                listenerEmpresa!!.remove()
                listenerEmpresa = null
            }catch (e:Exception){ }
            try {
                listenerUsuario!!.remove()
                listenerUsuario = null
            }catch (e:Exception){ }
            // The listeners restart for the newly linked company. An accepted user gets the
            // per-user listener, while a pending user gets the collection listener, which waits
            // for the request to be accepted.
            if (GlobalStatic.config.correoEmpresa != ""){
                listenerDataEmpresa()
                if (GlobalStatic.config.estatusNube == "Aceptado")listenerDataUsuario()
                else listenerParticipantes()
            }
            verificarProductos() //Verificamos los productos desde 0 debido a que no contaba con nada

        }catch (e: Exception){
            showAlert("Error", "Error al guardar la licencia")
        }
    }

    /**
     * Clears productosActualizados, reads the company's update, inventory and admin fields, and
     * then starts the product refresh. The return on an empty company exits the whole method, so
     * the polling timer is never started in that case.
     */
    fun verificarProductos(){
        GlobalStatic.progressBarConfig!!.setMessage("Actualizando productos...")
        try {
            GlobalStatic.productosActualizados = false
            if (GlobalStatic.config.correoEmpresa == "") return
            mDatabase.collection(Coleccion.z03K_empresas).document( GlobalStatic.config.correoEmpresa).
            get().addOnSuccessListener {
                fechaEmpresa = it.get("update") as String? ?: ""
                corteInventario = it.get("corteInventario") as String? ?: ""
                GlobalStatic.config.adminInventa = it.get("adminInventa") as String? ?: ""
                ultimoInventario = it.get("ultimoInventario") as String? ?: "[]"
                fechaInventario = it.get("inventario") as String? ?: ""
                actualizaProductos()
            }
        }catch (e:Exception){  }

        // This timer polls every 500 ms for up to 200 s. Once productosActualizados becomes true,
        // it cancels itself and moves on to the inventory step. If the flag never turns true,
        // onFinish does nothing and the inventory step never runs.
        GlobalStatic.timerUpdate = object : CountDownTimer(200000,500) {
            override fun onTick(millisUntilFinished: Long) {
                if (GlobalStatic.productosActualizados){ actualizaInventario(); GlobalStatic.timerUpdate!!.cancel() }
            }
            override fun onFinish(){}
        }

        GlobalStatic.timerUpdate!!.start()
    }

    fun actualizaProductos(){
        try {
            // The update stamp read from the company document is passed in. Any exception is
            // swallowed, which leaves the polling timer waiting on the flag.
            GlobalStatic.actualizaProductos(context,mDatabase,null, fechaEmpresa, null, false,null,0, false)
        }catch (e: Exception){}
    }

    /**
     * Cancelling timerUpdate again here is harmless when onTick has already cancelled it.
     */
    fun actualizaInventario(){
        try { GlobalStatic.timerUpdate!!.cancel() }catch (e: Exception){  }

        // With no inventory date, the dialog is dismissed right away and no inventory refresh
        // runs.
        if (fechaInventario != ""){
            GlobalStatic.progressBarConfig!!.setMessage("Actualizando inventario...")
            GlobalStatic.inventarioActualizados = false
            // A device that administers inventories and has a stored backinventa uses that backup.
            // Any other device uses the ultimoInventario list read from the company.
            if (GlobalStatic.administradorInventarios() && GlobalStatic.config.backinventa != "")
                GlobalStatic.actualizaInventario(context,activity, mDatabase, null, fechaInventario, null, null, false, GlobalStatic.config.backinventa)
            else GlobalStatic.actualizaInventario(context,activity, mDatabase, null, fechaInventario, null, null, false, ultimoInventario)
            // Espera a que termine la actualización del inventario
            GlobalStatic.timerUpdateInventa = object : CountDownTimer(100000, 500) {
                // This second timer polls every 500 ms for up to 100 s and dismisses the progress
                // dialog once inventarioActualizados becomes true.
                override fun onTick(millisUntilFinished: Long) {
                    if (GlobalStatic.inventarioActualizados){
                        GlobalStatic.progressBarConfig!!.dismiss()
                        GlobalStatic.timerUpdateInventa!!.cancel()
                    }
                }
                override fun onFinish(){}
            }
            GlobalStatic.timerUpdateInventa!!.start()
        }else{
            GlobalStatic.progressBarConfig!!.dismiss()
        }
    }

/* configuración de opciones de menu */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu items exist only from this point, so configButtons is run again here to apply
        // the visibility rules to them.
        menuInflater.inflate(R.menu.mnu_config, menu)
        navUsers = menu!!.findItem(R.id.navUsers)
        navConfig = menu.findItem(R.id.navConfig)
        navWeb = menu.findItem(R.id.navWeb)
        navPrinters = menu.findItem(R.id.navPrinters)

        configButtons()
        return true
    }

    /**
     * An accepted user with a linked company sees the payment panel and printers. Master users
     * also get users, configuration and web. Other users get users and configuration according to
     * their verusuarios and configuracion flags, and never web. Everyone else has everything
     * hidden.
     */
    fun configButtons(){
        if (GlobalStatic.config.estatusNube == "Aceptado" && GlobalStatic.config.correoEmpresa != "") {
            binding.panelpagar.visibility = View.VISIBLE
            GlobalStatic.menuVisible(navPrinters, true)
            if (GlobalStatic.usuarioMaestro()) {
                GlobalStatic.menuVisible(navUsers, true)
                GlobalStatic.menuVisible(navConfig, true)
                GlobalStatic.menuVisible(navWeb, true)
            } else {
                GlobalStatic.menuVisible(navUsers, GlobalStatic.config.verusuarios)
                GlobalStatic.menuVisible(navConfig, GlobalStatic.config.configuracion)
                GlobalStatic.menuVisible(navWeb, false)
            }
        } else {
            GlobalStatic.menuVisible(navPrinters, false)
            GlobalStatic.menuVisible(navUsers, false)
            GlobalStatic.menuVisible(navConfig, false)
            GlobalStatic.menuVisible(navWeb, false)
            binding.panelpagar.visibility = View.GONE
        }
    }

    /**
     * Every screen is opened with startActivityForResult and request code 0, so returning from it
     * passes through onActivityResult, which rebuilds the branch list.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        //Salta al mantenimiento de usuarios de la terminal
        if (id == R.id.navUsers) {
            val intent = Intent(this, ActUsers::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }

        if (id == R.id.navAyuda) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/NybUGMRykjo")))
        }

        if (id == R.id.navPrinters) {
            val intent = Intent(this, ActDevicesBluetooth::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }
        //Salta a la configuración web
        if (id == R.id.navWeb) {
            val intent = Intent(this, ActConfigWeb::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }
        //Salta al mantenimiento de configuración
        if (id == R.id.navConfig) {
            val intent = Intent(this, ActConfigEmpresa::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }
        return super.onOptionsItemSelected(item)
    }
/* Fin de configuración de menu */

    private fun showAlert(title: String, message: String) {
        // Shows a modal message with a single Aceptar button, which only closes the dialog.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton("Aceptar", null)
        val dialog: AlertDialog = builder.create()
        dialog.show() //Muestra el mensaje
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so listener and timer cleanup also runs
     * on that path.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed(); return true
    }

    /**
     * Closes the listeners and the product polling timer before finishing, and always reports
     * RESULT_OK to the caller.
     */
    override fun onBackPressed() {
        cerrarEscuchadores()
        try { GlobalStatic.timerUpdate!!.cancel() }catch (e: Exception){  }
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Each removal is wrapped because !! on a null registration throws. All three fields are
     * nulled afterwards, so the listener guards allow a fresh registration later.
     */
    fun cerrarEscuchadores(){
        try { registrationParticipantes!!.remove() }catch (e: java.lang.Exception){  }
        try { listenerEmpresa!!.remove() }catch (e: java.lang.Exception){  }
        try { listenerUsuario!!.remove() }catch (e: java.lang.Exception){  }

        registrationParticipantes = null
        listenerEmpresa = null
        listenerUsuario = null
    }

}
