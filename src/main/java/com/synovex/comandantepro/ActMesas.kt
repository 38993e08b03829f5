package com.synovex.comandantepro

import android.app.Activity
import android.app.PendingIntent
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.nfc.NfcAdapter
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.view.MenuItem
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterCreditos
import com.synovex.comandantepro.adapters.AdapterMesas
import com.synovex.comandantepro.adapters.AdapterProduccion
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.ColaImpresion
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.DownloadController
import com.synovex.comandantepro.utilsbluetooth.modelAddPedido
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Members here are shared by every instance of this activity and outlive any single one, so
     * state set here survives the activity being recreated.
     */
    companion object {
        var context: Context? = null
        var activity: Activity? = null

        /**
         * These views outlive the activity that inflated them and keep pointing at the old views
         * until they are assigned again.
         */
        private lateinit var blueEmpresaLocal: TextView
        private lateinit var blueUsuarioLocal: TextView
        private lateinit var blueDatosLocal: TextView
        private lateinit var blueProductosLocal: TextView
        private lateinit var blueConectadoLocal: TextView
        private lateinit var areaActivarLocal: RelativeLayout
        private lateinit var panelDispositivosLocal: RelativeLayout
        private lateinit var panelConexionLocal: LinearLayout
        private lateinit var lblBluetoothHelpLocal: TextView

        var bluetoothAdapter: BluetoothAdapter? = null

        var dBluetooth = ArrayList<listaBluetoothConnect>()

        val STATE_LISTENING: Int = 1
        val STATE_CONNECTING: Int = 2
        val STATE_CONNECTED: Int = 3
        val STATE_CONNECTION_FAILED: Int = 4
        val STATE_MESSAGE_RECEIVED: Int = 5

        var intentos: Int = 0
        var posConected: Int = 0

        private lateinit var listaMesasView: GridView
        private lateinit var adapterMesas: AdapterMesas
        private var arrayListaMesas: ArrayList<TblMesas> = ArrayList<TblMesas>()
        /**
         * The callback returns true, so plain messages sent here are consumed without further
         * handling, while posted Runnables still run on the main thread.
         */
        private var handler = Handler(Looper.getMainLooper()) { true }
        private var clientClass: ClientClass? = null

        private val APP_NAME = "BTChat2"

        var REQUEST_ENABLE_BLUETOOTH = 1

        /**
         * Created the first time the companion is touched; FirebaseFirestore.getInstance() throws
         * if the default Firebase app is not yet initialized.
         */
        private val mDatabase = FirebaseFirestore.getInstance()

        var fechaUpdate = ""
        var addPedido = ArrayList<modelAddPedido>()
    }

    var timerResponse: CountDownTimer? = null

    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException, so check
     * isInitialized before calling remove(). A registration that is never removed keeps delivering
     * snapshots after the activity is gone.
     */
    private lateinit var listenerEmpresa: ListenerRegistration
    private lateinit var listenerUsuario: ListenerRegistration
    private lateinit var listenerBarras: ListenerRegistration
    private lateinit var listenerMesasAll: ListenerRegistration
    private lateinit var listenerPedidos: ListenerRegistration
    private lateinit var listenerPedidosAll: ListenerRegistration
    private lateinit var listenerCreditosPedidos: ListenerRegistration
    private lateinit var listenerCreditos: ListenerRegistration
    private lateinit var listenerEntradas: ListenerRegistration
    private lateinit var listenerGastos: ListenerRegistration
    private lateinit var listenerFichas: ListenerRegistration
    private lateinit var listenerAbonos: ListenerRegistration
    private lateinit var listenerMesas: ListenerRegistration
    private lateinit var navInventario: MenuItem
    private lateinit var navprinter: MenuItem
    private lateinit var navProductos: MenuItem
    private lateinit var navMaps: MenuItem
    /**
     * Stays null until created; the engine is only usable after onInit reports success.
     */
    var tts: TextToSpeech? = null
    var iniBarras = false
    var iniPedidos = false
    var iniCreditosPedidos = false
    var iniCreditos = false
    var iniEntradas = false
    var iniGastos = false
    var iniFichas = false
    var iniAbonos = false
    var iniMesas = false
    private var adapterCreditos: AdapterCreditos? = null
    private var adapterProduccion: AdapterProduccion? = null

    var networkConnection: NetworkConnection? = null
    private var credito = false
    private var historico = false
    private var produccion = false

    var progressBarUpdateData: ProgressDialog? = null

    private lateinit var mNfcAdapter: NfcAdapter
    private lateinit var pendingIntent: PendingIntent
    private var RC_BLUETOOTH: Int = 0
    /**
     * A held wake lock keeps the device awake until it is released.
     */
    private var wl: PowerManager.WakeLock? = null

    private var inicio = true
    private var iniciandoDia = 0
    private var mensaje = ""
    private var impresoras = ArrayList<String>()
    private var fechaInventario = ""
    private var solicitadoinventario = false
    private var updateProduct = true
    private var mensajeEmpresa = ""
    private var versionCloud = ""
    private var binding: ActivityActMesasBinding? = null
    var notarjeta = 0
    var listaMesasImpresoras: ArrayList<Impresoras> = ArrayList<Impresoras>()
    var ListaColaImpresion: ArrayList<ColaImpresion> = ArrayList<ColaImpresion>()
    var numeroImpresion = 0
    var conectandoPrinter = false
    var printerError = false
    var noConectar = false
    var conectarPaso1 = ""
    var conectarPaso2 = ""

    var posConectado = -1
    var cambioImpresora = false
    var inicioUsuario = false
    var colaImpresionHandler: Handler? = null
    var delayImpresoras = 1000L
    var timeReconnect = 6000L
    private var downloadController: DownloadController? = null
    var inicializarApp = false
    var ininfc = true
    var iniReconnectPrinter = true
    var iniConnectPrinter = true
    var typeCommandBluetooth = ""
    var wakeLockHandler: Handler? = null
    var impresionRunnable: Runnable? = null
    var connectPrinterHandler: Handler? = null
    var connectPrinterRunnable: Runnable? = null
}
