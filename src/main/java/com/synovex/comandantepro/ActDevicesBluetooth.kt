/*
 * Lets the user edit the printing layout for orders and bills, kept in GlobalStatic.config, and
 * manage the first printer. onCreate copies config values into the views and wires switches that
 * show or hide preview labels. Users who are not master and cannot edit notes get every field
 * disabled and are sent straight to the printer list. Results from the printer list and logo
 * screens come back through onActivityResult. saveData writes the views back into config, saves it
 * locally, then sends it to Firestore in one batch; back, up and the restricted return path all go
 * through it.
 */
package com.synovex.comandantepro

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.synovex.comandantepro.databinding.ActivityActDevicesBluetoothBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.ImpresorasSerial
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class ActDevicesBluetooth : AppCompatActivity() {

    /**
     * Assigned in onCreate from the inflated layout; touching it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: ActivityActDevicesBluetoothBinding
    /**
     * Set to this activity in onCreate, before setupBluetooth reads it; used for toasts, intents
     * and config saves.
     */
    lateinit var context: Context
    /**
     * Reset to false each time the printer list is opened from this screen.
     */
    var imprimirprueba = false
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    val RC_BLUETOOTH = 100
    /**
     * Firestore handle used only by the batch write in saveData.
     */
    private val mDatabase = FirebaseFirestore.getInstance()

    @AfterPermissionGranted(0)
    private fun setupBluetooth() {
        try {
            if (!EasyPermissions.hasPermissions(context, *GlobalStatic.permisosBluetooth())) {
                ActivityCompat.requestPermissions(this, GlobalStatic.permisosBluetooth(), RC_BLUETOOTH)
                return
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_BLUETOOTH) {
            for (permissionResult in grantResults) {
                if (permissionResult == PackageManager.PERMISSION_DENIED) {
                    break
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is fixed before super.onCreate, so phones stay portrait from the first frame
        // while tablets may rotate.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)
        binding = ActivityActDevicesBluetoothBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setupBluetooth, which passes context to EasyPermissions.
        context = this;


        title = "Comanda y cuenta"
        var actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)

        setupBluetooth()

        // These listeners are attached before the switches are set from config below, so a saved
        // value that changes a switch's state also updates its preview label.
        binding.swLeyenda1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.lblLlevar.visibility = View.VISIBLE
            } else {
                binding.lblLlevar.visibility = View.GONE
            }
        }
        binding.swMesero2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.lblMeseroNota.visibility = View.VISIBLE
            } else {
                binding.lblMeseroNota.visibility = View.GONE
            }
        }
        binding.swLeyenda3.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.lblFechaNota.visibility =View.VISIBLE
            } else {
                binding.lblFechaNota.visibility = View.GONE
            }
        }
        // This one switch drives two labels together.
        binding.swLeyenda2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.lblnoficha.visibility = View.VISIBLE
                binding.lblficha.visibility = View.VISIBLE
            } else {
                binding.lblnoficha.visibility = View.GONE
                binding.lblficha.visibility = View.GONE
            }
        }
        binding.etpie.setText(GlobalStatic.config.stringCuentaBottom)
        binding.etpie2.setText(GlobalStatic.config.stringCuentaBottom2)
        binding.etsuperior.setText(GlobalStatic.config.stringCuentaTop)
        binding.etsuperior2.setText(GlobalStatic.config.stringCuentaTop2)
        binding.ettelefono.setText(GlobalStatic.config.stringTelefono)
        binding.lblEmpresa.setText(GlobalStatic.config.vchEmpresa)
        // swnegocio gets its value before its listener is attached, so the matching lblEmpresa
        // visibility is set by hand just below.
        binding.swnegocio.setChecked(GlobalStatic.config.printername)

        binding.txtInicio.setText(GlobalStatic.config.comEspIni.toString())
        binding.txtFin.setText(GlobalStatic.config.comEspFin.toString())
        binding.txtEspPro.setText(GlobalStatic.config.comEspPro.toString())
        binding.txtEspTur.setText(GlobalStatic.config.comEspTur.toString())
        binding.swNombre.setChecked(GlobalStatic.config.comNombre)
        binding.swMesero.setChecked(GlobalStatic.config.comMesero)
        binding.swHora.setChecked(GlobalStatic.config.comHora)

        binding.txtReconexion.setText(GlobalStatic.config.timeReconnect.toString())
        binding.txtTiempoRead.setText(GlobalStatic.config.delayImpresoras.toString())
        binding.swTurno.setChecked(GlobalStatic.config.noMostrarturno)

        binding.txtInicioC.setText(GlobalStatic.config.cueEspIni.toString())
        binding.txtFinC.setText(GlobalStatic.config.cueEspFin.toString())
        binding.swLeyenda1.setChecked(GlobalStatic.config.cueLeyenda1)
        binding.swMesero2.setChecked(GlobalStatic.config.cueMesero)
        binding.swLeyenda2.setChecked(GlobalStatic.config.cueNoVenta)
        binding.swLeyenda3.setChecked(GlobalStatic.config.cueFecha)

        if (!GlobalStatic.config.printername) {
            binding.lblEmpresa.visibility = View.GONE
        }

        binding.swnegocio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.lblEmpresa.visibility = View.VISIBLE
            } else {
                binding.lblEmpresa.visibility = View.GONE
            }
        }
        // Restricted mode: maestro is not "1" and modificarNota is false. Every field is disabled,
        // no logo click listener is set, and the printer list opens at once with request code 1;
        // when it returns, onActivityResult saves and finishes this screen.
        if (GlobalStatic.config.maestro != "1" && !GlobalStatic.config.modificarNota) {
            binding.etpie.setEnabled(false)
            binding.etpie2.setEnabled(false)
            binding.etsuperior.setEnabled(false)
            binding.etsuperior2.setEnabled(false)
            binding.ettelefono.setEnabled(false)
            binding.txtFin.setEnabled(false)
            binding.txtInicio.setEnabled(false)
            binding.txtReconexion.setEnabled(false)
            binding.txtTiempoRead.setEnabled(false)
            binding.txtEspPro.setEnabled(false)
            binding.txtEspTur.setEnabled(false)
            binding.swHora.setEnabled(false)
            binding.swTurno.setEnabled(false)
            binding.swMesero.setEnabled(false)
            binding.swNombre.setEnabled(false)
            binding.swLeyenda1.setEnabled(false)
            binding.swLeyenda2.setEnabled(false)
            binding.swLeyenda3.setEnabled(false)
            binding.swMesero2.setEnabled(false)
            binding.swnegocio.setEnabled(false)
            binding.txtInicioC.setEnabled(false)
            binding.txtFinC.setEnabled(false)

            // Same flag setup as the btnAdd handler below.
            GlobalStatic.selectListaPrinter = true
            imprimirprueba = false
            GlobalStatic.viewListPrinter = true
            Intent(context, ActListPrinter::class.java).also { intent ->
                startActivityForResult(intent, 1)
            }
        } else {

            // Opens the image screen with guardarLogo set; on return onActivityResult calls
            // showImage so the new logo appears.
            binding.imageLogo.setOnClickListener {

                GlobalStatic.guardarLogo = true
                val intent = Intent(this, ActImagen::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivityForResult(intent, 0)
            }
        }

        // Available in both modes, including restricted mode.
        binding.btnAdd.setOnClickListener {
            GlobalStatic.selectListaPrinter = true
            imprimirprueba = false
            GlobalStatic.viewListPrinter = true
            Intent(context, ActListPrinter::class.java).also { intent ->
                startActivityForResult(intent, 1)
            }
        }

        showImage()
        // Empty optional lines are hidden and the remaining box grows to six lines. The header
        // only grows when both the second header and the phone are empty: with just the phone
        // empty, the phone box hides but etsuperior keeps its size.
        if (GlobalStatic.config.stringCuentaBottom2 == "") {
            binding.etpie2.visibility = View.GONE
            binding.etpie.setLines(6)
        }
        if (GlobalStatic.config.stringTelefono == "") {
            binding.ettelefono.visibility = View.GONE
        }
        if (GlobalStatic.config.stringCuentaTop2 == "") {
            binding.etsuperior2.visibility = View.GONE
        }
        if (GlobalStatic.config.stringCuentaTop2 == "" && GlobalStatic.config.stringTelefono == "") {
            binding.etsuperior.setLines(6)
        }
    }


    private fun showImage() {
        // An empty imglogo leaves the layout's default image. Decoding errors are swallowed, so a
        // bad string keeps whatever image the view already had.
        try {
            if (GlobalStatic.config.imglogo == "") {
                return
            }
            var myBitmap = GlobalStatic.stringToBitmap(GlobalStatic.config.imglogo)

            binding.imageLogo.setImageBitmap(myBitmap)
        } catch (e: Exception) {

        }

    }

    /**
     * Builds the path logoApp.jpg in the public Pictures directory without checking that it exists
     * or can be written.
     */
    private fun getOutputMediaFile(): File {

        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        val imagesDir2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File(imagesDir2, "logoApp.jpg")
    }

    /**
     * Returns true only for an existing regular file. Directories, missing paths and any exception
     * thrown while checking all give false.
     */
    fun isFileExists(f: File): Boolean {
        try {
            if (f.exists()) {
                if (f.isDirectory) {
                    return false
                } else {
                    return true
                }
            }
        } catch (exception: Exception) {

        }
        return false
    }


    /**
     * The result codes are tested without looking at the request code, so codes 2 and 3 are
     * handled the same whichever screen returned them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Code 2 with a non-empty printer list replaces firstPrinter with a fresh Impresoras and
        // stores it through clearImpresora.
        if (resultCode == 2) {
            if (GlobalStatic.configArray.listaImpresoras.size > 0) {
                GlobalStatic.firstPrinter = Impresoras()
                clearImpresora()
            }
        }
        // Code 3 clears the printer list only when firstPrinter has an address, then saves config.
        if (resultCode == 3 && GlobalStatic.firstPrinter.address != "") {
            GlobalStatic.configArray.listaImpresoras = ArrayList<Impresoras>()
            GlobalStatic.config.save(context)
        }

        // Restricted users never edit anything, so returning from the printer list saves the
        // current values and closes this screen.
        if (GlobalStatic.config.maestro != "1" && !GlobalStatic.config.modificarNota) {
            saveData()
            finish()
        } else {
            // Runs after every returning screen, so the logo shown matches the config.
            GlobalStatic.viewListPrinter = false
            showImage()

        }
    }

    /**
     * Copies firstPrinter field by field into an ImpresorasSerial and stores its Gson JSON in
     * config.firstPrinter. It then parses that same JSON back into an Impresoras and replaces
     * GlobalStatic.firstPrinter. Only the fields copied here carry over from the previous object,
     * so memory matches what was saved.
     */
    fun clearImpresora() {

        var gson = Gson();
        val printer = ImpresorasSerial();
        printer.name = GlobalStatic.firstPrinter.name
        printer.address = GlobalStatic.firstPrinter.address
        printer.nombrePrinterComandas = GlobalStatic.firstPrinter.nombrePrinterComandas
        printer.size80mm = GlobalStatic.firstPrinter.size80mm
        printer.todasComandas = GlobalStatic.firstPrinter.todasComandas
        printer.misComandas = GlobalStatic.firstPrinter.misComandas
        printer.cuenta = GlobalStatic.firstPrinter.cuenta
        printer.cambio = GlobalStatic.firstPrinter.cambio
        printer.nombreCliente = GlobalStatic.firstPrinter.nombreCliente
        printer.usuarios = GlobalStatic.firstPrinter.usuarios
        printer.todasCuentas = GlobalStatic.firstPrinter.todasCuentas
        printer.isReady = GlobalStatic.firstPrinter.isReady
        printer.tipoComandas = GlobalStatic.firstPrinter.tipoComandas
        printer.usuariosCuentas = GlobalStatic.firstPrinter.usuariosCuentas
        printer.audioSpeak = GlobalStatic.firstPrinter.audioSpeak
        var printerjson = gson.toJson(printer)
        GlobalStatic.config.firstPrinter = printerjson
        GlobalStatic.config.save(context)

        // TypeToken gives Gson the target type for the reverse parse.
        val arrayTutorialType1 = object : TypeToken<Impresoras>() {}.type
        GlobalStatic.firstPrinter = gson.fromJson(printerjson, arrayTutorialType1)


    }

    fun closeKeyboard() {
        // toggleSoftInput switches the soft keyboard's current state rather than only hiding it.
        val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager?.toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun saveData() {
        // Numbers are parsed through GlobalStatic.ToInt/ToLong; what they return for blank or
        // non-numeric text decides the stored value.
        GlobalStatic.config.comEspIni = GlobalStatic.ToInt(binding.txtInicio.text.toString())
        GlobalStatic.config.comEspFin = GlobalStatic.ToInt(binding.txtFin.text.toString())
        GlobalStatic.config.comEspPro = GlobalStatic.ToInt(binding.txtEspPro.text.toString())
        GlobalStatic.config.comEspTur = GlobalStatic.ToInt(binding.txtEspTur.text.toString())
        GlobalStatic.config.comNombre = binding.swNombre.isChecked
        GlobalStatic.config.comMesero = binding.swMesero.isChecked
        GlobalStatic.config.comHora = binding.swHora.isChecked

        GlobalStatic.config.cueEspIni = GlobalStatic.ToInt(binding.txtInicioC.text.toString())
        GlobalStatic.config.cueEspFin = GlobalStatic.ToInt(binding.txtFinC.text.toString())
        GlobalStatic.config.cueLeyenda1 = binding.swLeyenda1.isChecked
        GlobalStatic.config.cueMesero = binding.swMesero2.isChecked
        GlobalStatic.config.cueNoVenta = binding.swLeyenda2.isChecked
        GlobalStatic.config.cueFecha = binding.swLeyenda3.isChecked
        GlobalStatic.config.noMostrarturno = binding.swTurno.isChecked
        GlobalStatic.config.printername = binding.swnegocio.isChecked

        // Minimum reconnect time and printer delay
        if (GlobalStatic.ToLong(binding.txtReconexion.text.toString()) < 1000L) {
            GlobalStatic.config.timeReconnect = 1000
        } else {
            GlobalStatic.config.timeReconnect = GlobalStatic.ToLong(binding.txtReconexion.text.toString())
        }
        // Same rule with a floor of 200: 150 becomes 200, and 350 stays 350.
        if (GlobalStatic.ToLong(binding.txtTiempoRead.text.toString()) < 200L) {
            GlobalStatic.config.delayImpresoras = 200
        } else {
            GlobalStatic.config.delayImpresoras = GlobalStatic.ToLong(binding.txtTiempoRead.text.toString())
        }

        // Text is trimmed, so a field holding only spaces is saved as "" and is hidden next time
        // by the checks at the end of onCreate.
        GlobalStatic.config.stringCuentaBottom = binding.etpie.text.trim().toString()
        GlobalStatic.config.stringCuentaTop = binding.etsuperior.text.trim().toString()
        GlobalStatic.config.stringTelefono = binding.ettelefono.text.trim().toString()
        GlobalStatic.config.stringCuentaTop2 = binding.etsuperior2.text.trim().toString()
        GlobalStatic.config.stringCuentaBottom2 = binding.etpie2.text.trim().toString()
        // The local save runs before any network work, so config stays updated even if the remote
        // write fails.
        GlobalStatic.config.save(context)
        try {

            // The map keys are the remote field names, and several are capitalised differently
            // from the config properties; renaming either side breaks the mapping.
            val data = hashMapOf(
                    "stringCuentaBottom" to GlobalStatic.config.stringCuentaBottom,
                    "stringCuentaBottom2" to GlobalStatic.config.stringCuentaBottom2,
                    "stringCuentaTop" to GlobalStatic.config.stringCuentaTop,
                    "stringCuentaTop2" to GlobalStatic.config.stringCuentaTop2,
                    "stringTelefono" to GlobalStatic.config.stringTelefono,
                    "ComEspIni" to GlobalStatic.config.comEspIni,
                    "ComEspFin" to GlobalStatic.config.comEspFin,
                    "ComEspPro" to GlobalStatic.config.comEspPro,
                    "ComEspTur" to GlobalStatic.config.comEspTur,
                    "ComNombre" to GlobalStatic.config.comNombre,
                    "ComMesero" to GlobalStatic.config.comMesero,
                    "ComHora" to GlobalStatic.config.comHora,
                    "CueEspFin" to GlobalStatic.config.cueEspFin,
                    "CueEspIni" to GlobalStatic.config.cueEspIni,
                    "CueFecha" to GlobalStatic.config.cueFecha,
                    "CueMesero" to GlobalStatic.config.cueMesero,
                    "CueLeyenda1" to GlobalStatic.config.cueLeyenda1,
                    "CueNoVenta" to GlobalStatic.config.cueNoVenta,
                    "printername" to GlobalStatic.config.printername
            )

            // The whole printer list is stored as one JSON string field, not as a Firestore array.
            val dataPrinter = hashMapOf(
                    "listaImpresoras" to Gson().toJson(GlobalStatic.configArray.listaImpresoras)
            )

            // Both writes go in one batch, so they commit together or not at all. The company
            // document is keyed by correoEmpresa and the user document under it by googleKey.
            val batch = mDatabase.batch()
            val updateUserPrinter = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey)
            val updateEmpresa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            // SetOptions.merge() updates only these keys and keeps the other fields in each
            // document.
            batch.set(updateEmpresa, data, SetOptions.merge())
            batch.set(updateUserPrinter, dataPrinter, SetOptions.merge())



            // commit is asynchronous: saveData returns at once, and the screen may already be
            // finishing when the failure toast shows.
            batch.commit()
                    .addOnCompleteListener {

                    }
                    .addOnFailureListener {
                        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()


                    }


        } catch (ex: Exception) {
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()

        }


    }

    override fun onSupportNavigateUp(): Boolean {
        // Routing the toolbar arrow through onBackPressed means it also saves and sets RESULT_OK.
        this.onBackPressed();
        return true;
    }

    override fun onBackPressed() {
        // Saves before super finishes the activity, so the caller sees the new config along with
        // RESULT_OK.
        saveData()
        setResult(RESULT_OK);
        super.onBackPressed()
    }

}
