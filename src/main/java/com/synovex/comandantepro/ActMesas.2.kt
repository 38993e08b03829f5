package com.synovex.comandantepro

import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.WindowManager
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.model.Z55K_Inventario
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    companion object {
        private lateinit var activity: Activity
        private lateinit var context: Context
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()

        private var fechaUpdate: String? = ""

        private lateinit var blueConectadoLocal: TextView
        private lateinit var blueEmpresaLocal: TextView
        private lateinit var blueUsuarioLocal: TextView
        private lateinit var blueProductosLocal: TextView
        private lateinit var blueDatosLocal: TextView
        private lateinit var areaActivarLocal: RelativeLayout
        private lateinit var panelDispositivosLocal: RelativeLayout
        private lateinit var panelConexionLocal: LinearLayout
        private lateinit var lblBluetoothHelpLocal: TextView
        private lateinit var listaMesasView: GridView

        private var bluetoothAdapter: BluetoothAdapter? = null
    }

    private var listaMesasImpresoras: ArrayList<Impresoras> = ArrayList()

    private var tts: TextToSpeech? = null

    private lateinit var binding: ActivityActMesasBinding

    private var progressBarUpdateData: ProgressDialog? = null

    // Once per business day: download the last inventory, reset the local tables and back up the inventory
    private fun InventarioInicial(){
        GlobalStatic.progressBarInventa!!.setMessage("Descargando inventarios.\nVerifique su conexión a la internet.")
        val corte = GlobalStatic.corteDia()
        try {
            // When the stored backup date already matches today's cut-off, nothing is downloaded
            // and startup continues directly.
            if (GlobalStatic.config.fechaInventarioBK != corte) {
                GlobalStatic.progressBarInventa!!.show()

                mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .get()
                    .addOnSuccessListener { snapshot: DocumentSnapshot ->
                        val inventa =
                            GlobalStatic.getInventarioToStr(
                                GlobalStatic.getFireDataToString(
                                    "ultimoInventario",
                                    snapshot
                                )
                            )
                        val size: Int = inventa.size
                        if (size > 0) {
                            val inventaActual: ArrayList<Z50K_Inventario> =
                                Z50K_Inventario.Lista(context)!!
                            for (item in inventaActual) {
                                item.inventario = "0"
                                item.updateInventario(context)
                            }
                            for (item in inventa) {
                                item.updateInventario(context)
                            }
                        } else {
                            // An empty or unreadable "ultimoInventario" still resets all local
                            // stock to zero, so the day never starts with stale quantities.
                            val inventaCero: ArrayList<Z50K_Inventario> =
                                Z50K_Inventario.Lista(context)!!
                            for (item in inventaCero) {
                                item.inventario = "0"
                                item.updateInventario(context)
                            }
                        }
                        // Tables, orders and stock movements of the previous day are cleared only
                        // after the new inventory has been applied.
                        TblMesas.deleteAll(context)
                        TblPedidos.deleteAll(context)
                        TblGroupPedido.deleteAll(context)
                        Z10K_InOut.deleteAll(context)
                        Z53K_produccion.deleteAll(context)
                        Z51K_InventarioInOut.deleteAll(context)
                        val gson = Gson()

                        // The backup is read back from local storage after the updates, so it
                        // reflects the stock just written.
                        val inventaBk = Z50K_Inventario.Lista(context)
                        val ultimoInventario: String = gson.toJson(inventaBk)
                        val typeZ551 = object : TypeToken<ArrayList<Z55K_Inventario?>?>() {}.type
                        val data: ArrayList<Z55K_Inventario> = ArrayList()
                        // The Z50K_Inventario list is converted into Z55K_Inventario by a JSON
                        // round trip, which carries over only fields whose JSON names match.
                        val z55: ArrayList<Z55K_Inventario> =
                            gson.fromJson(ultimoInventario, typeZ551)
                        val Inventariojson = gson.toJson(z55)
                        GlobalStatic.config.backinventa = Inventariojson
                        GlobalStatic.config.fechaInventarioBK = corte
                        GlobalStatic.config.save(context)
                        GlobalStatic.progressBarInventa!!.dismiss()
                        setupIni()
                    }
                    .addOnFailureListener {
                        // On failure setupIni() is not called here; the dialog's "Cancelar" button
                        // is the only way to continue this launch.
                        GlobalStatic.progressBarInventa!!.dismiss()
                        val msgError = "Error al descargar el inventario inicial desde la base de datos en línea..."
                        GlobalStatic.exception(msgError, it)
                    }
            } else {
                setupIni()
            }
        } catch (ex: Exception) {
            setupIni()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait, while tablets keep free rotation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        // The companion keeps this activity in context and activity, which InventarioInicial's
        // listeners use after the request completes.
        context = this
        activity = this
        GlobalStatic.numeroAudio = 0

        binding = ActivityActMesasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        GlobalStatic.onLine = true
        blueConectadoLocal = binding.blueConectado
        blueEmpresaLocal = binding.blueEmpresa
        blueUsuarioLocal = binding.blueUsuario
        blueProductosLocal = binding.blueProductos
        blueDatosLocal = binding.blueDatos
        listaMesasView = binding.lstMesas
        panelDispositivosLocal = binding.panelDispositivos
        panelConexionLocal = binding.panelConexion
        areaActivarLocal = binding.areaActivar
        lblBluetoothHelpLocal = binding.update


        GlobalStatic.listaProductosZ02 = TblProductos.ListaAllZ02(context)
        GlobalStatic.buildMenu(context)


        if (GlobalStatic.config.googleKey != "") {
            FirebaseCrashlytics.getInstance()
                .setUserId(
                    GlobalStatic.config.vchEmpresa
                )
        }
        GlobalStatic.salir = false
        GlobalStatic.contextMesas = this
        GlobalStatic.panelPrincipal = binding.areaPrincipal
        GlobalStatic.panelareaBluetooth = binding.areaBluetooth
        GlobalStatic.tvAyuda = binding.txtAyuda

        GlobalStatic.inicioMesas = true

        listaMesasImpresoras = ArrayList()
        fechaUpdate = GlobalStatic.config.dttActualizado

        // timerUpdate may be null, so the !! can throw; any exception while cancelling is ignored.
        try {
            GlobalStatic.timerUpdate!!.cancel()
        } catch (ignored: Exception) {
        }
        GlobalStatic.initPreferences(context)

        // These two flags are forced on every opening of this screen and persisted immediately.
        GlobalStatic.config.bitPlatosAutomatico = true
        GlobalStatic.config.bitAbrirTerminos=false
        GlobalStatic.config.save(context)

        title = ""
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.subtitle = GlobalStatic.config.vchNombreUsuario
            actionbar.setHomeAsUpIndicator(R.drawable.ic_usuario_edit)
        }

        binding.update.text = GlobalStatic.config.vchEmpresa
        binding.corte.text =   GlobalStatic.noVersionApp

        PreciosPlataformas()
        setupPrinters()

        GlobalStatic.progressBar = ProgressDialog(this)
        progressBarUpdateData = ProgressDialog(this)
        progressBarUpdateData!!.setMessage("Configurando su inicio")
        progressBarUpdateData!!.setCancelable(false)

        createNotificationChannel()
        maxHeightDisplay()
        // Must exist before InventarioInicial(), which dereferences it with !!.
        GlobalStatic.progressBarInventa = ProgressDialog(context)
        GlobalStatic.progressBarInventa!!.setTitle("Inventarios")
        GlobalStatic.progressBarInventa!!.setCancelable(false)
        // Cancelling lets the user continue without the day's inventory; the backup date stays
        // unchanged, so the download is tried again next time.
        GlobalStatic.progressBarInventa!!.setButton(
            DialogInterface.BUTTON_NEGATIVE, "Cancelar"
        ) { dialogInterface: DialogInterface?, i: Int ->
            GlobalStatic.progressBarInventa!!.dismiss()
            setupIni()
        }
        setupObjets()
        setupNFC()
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // The daily reset is skipped when connected over Bluetooth or when this user administers
        // inventories.
        if (GlobalStatic.utilizarInventarios()
            && (!GlobalStatic.config.connectBluetooth)
            && (!GlobalStatic.administradorInventarios())
        ) {
            InventarioInicial()
        } else {
            setupIni()
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        try {
            // The engine initialises asynchronously and reports through onInit; if construction
            // throws, tts stays null.
            tts = TextToSpeech(context, this)
        } catch (e: Exception) {
        }
        // Sound stays off unless at least one printer in listaMesasImpresoras has audioSpeak
        // enabled.
        GlobalStatic.withSound = false
        if (listaMesasImpresoras.size > 0) {
            val pos = listaMesasImpresoras.indexOfFirst { it.audioSpeak }
            if (pos != -1) {
                GlobalStatic.withSound = true
                ListSpeak()
            }
        }
    }


    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Speech is configured for Spanish (Spain); missing or unsupported voice data is only
            // reported, not blocked.
            val spanish = Locale("es", "ES")
            val result = tts!!.setLanguage(spanish)
            when (result) {
                TextToSpeech.LANG_MISSING_DATA,
                TextToSpeech.LANG_NOT_SUPPORTED -> {
                    Toast.makeText(this, "Lenguaje no soportado", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(this, "Error al iniciar lenguaje", Toast.LENGTH_SHORT).show()
        }
    }

    fun speak(texto: String) {
        try {
            // QUEUE_FLUSH drops anything still queued or being spoken, so only the latest message
            // is heard. If tts is null, the exception is caught and shown as a toast.
            tts!!.speak(texto, TextToSpeech.QUEUE_FLUSH, null, "")
        } catch (ex: Exception) {
            Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
        }
    }
}
