package com.synovex.comandantepro.utils

import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.os.Handler
import android.view.MenuItem
import android.widget.EditText
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import com.synovex.comandantepro.adapters.AdapterClientes
import com.synovex.comandantepro.adapters.AdapterOrdenPedido
import com.synovex.comandantepro.adapters.AdapterPlatos
import com.synovex.comandantepro.model.ProductoVoice
import com.synovex.comandantepro.model.TblClientes
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.TblRepartidores
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.model.Z02K_Menu
import com.synovex.comandantepro.model.Z02K_Productos
import com.synovex.comandantepro.model.Z15K_pagos
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.model.audioText
import com.synovex.comandantepro.model.bluetoothUsers
import com.synovex.comandantepro.printers.BluetoothHandler
import com.synovex.comandantepro.printers.Impresoras
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zj.btsdk.BluetoothService
import java.util.ArrayList

// Holder of the app-wide state shared between screens,
// including printers, Bluetooth devices, menu and order data, and configuration values.
class GlobalStatic {
    /**
     * Every field here is process-wide and shared by all screens, so a value written by one
     * activity is what every other activity reads until the process ends.
     */
    companion object {
    var actualizandoProductos = false
    var updateProductosBluetooth = false
    var actualizandoInventario = false
    var inventarioActualizados = false
    var productosActualizados = false
    /**
     * Null means no logo bitmap is loaded, so callers must check before drawing it.
     */
    var logoBitmap :Bitmap?= null
    var itemIngredientesCantidad = 0
    /**
     * These views belong to one activity's layout and only point at live widgets while that layout
     * is on screen.
     */
    var ScrollHV : HorizontalScrollView?=null
    var PanelPlatos : LinearLayout?=null
    var adapterPlatos : AdapterPlatos?=null
    var listaPlatos : GridView?=null
    private var platos = ArrayList<TblPlatos>()
    var imprimiendoComandas = false
    var guardarLogo = false
    var guardarMesaBluetooth = false
    private var produccioncorte = false
    var inicioMesas = false
    /**
     * This starts as a default-built object rather than null, so code that reads it before it is
     * replaced sees the defaults instead of failing.
     */
    var Config = TblConfig()
    var verClientes = false
    var repartidor = TblRepartidores()
    private var actionbar : ActionBar?=null
    var BaseDatosVersion = 6 //CAMBIAR DB VERSION 6
    var CurrentMesa= TblMesas()
    var CurrentCredito = Z30K_mesas()
    var mesaGuardada = false
    private var position = 0

    var Asmx = "ComandantePro.asmx"
    var Namespace = "http://service.example/"
    var URL = "http://service.example/"
    var BaseDatos = "Comanda20230608.db"
    var NoVersionApp = "version 36.04" //CAMBIAR VERSION APP
    var currentLicencia = ""

    var ListaProductosZ02 = ArrayList<Z02K_Productos>()
    var ListaMenu =ArrayList<Z02K_Menu>()
    var speakNow = false
    var itemIngredientes =TblIngredientes()
    var itemIngredientesResult = ""
    var pedidoLocal = 0
    var noEncontrados = ArrayList<ProductoVoice>()
    var subMenuActivo = ""
    var empresaJson = ""
    var idpayment =""
    var RECOGNIZE_SPEECH_ACTIVITY = 1
    var TotalMesa : String?=null
    private var bitLlevar = false
    var selectDevice = false
    private var viewProducto = false
    private var panelareaBluetooth: RelativeLayout?=null
    /**
     * Null until a timer is created. A CountDownTimer that is replaced without cancel() keeps
     * running and still fires its callbacks.
     */
    private var timerInicializar: CountDownTimer?=null
    private var adapterClientes :AdapterClientes?=null
    private var txtSubTotalCuenta : TextView?=null
    private var txtTotalCuenta : TextView?=null
    private var clienteSelect : TblClientes?=null
    private var productoDelete = false
    private var textViewInventario : TextView?=null
    private var editProducto = false
    private var currencyInventario = Z50K_Inventario()
    private var mnuImpresora: MenuItem? = null
    /**
     * -1 can never be a list index, so it marks that no printer is chosen. Check for it before
     * indexing.
     */
    var posImpresora = -1
    private var textBuscar: EditText?=null
    private var selectPedido: TblPedidos?=null
    private var lblCliente :TextView?=null
    private var contadorImpresoras = 0
    var impresoraCorte = Impresoras()
    var corteAddress = ""
    private var panelPrincipal : RelativeLayout?=null
    private var panelmenu : RelativeLayout?=null
    /**
     * An empty string means no product is set, not a product with an empty id.
     */
    var idProductoComandante =""
    private var ficha = 0
    private var panelDomicilio : LinearLayout?=null
    private var progressBar:ProgressDialog?=null
    private var progressBarInventa:ProgressDialog?=null
    private var progressCuenta:ProgressDialog?=null
    private var progressBarIngreso:ProgressDialog?=null
    private var progressBarSepararCuentas:ProgressDialog?=null
    private var progressBarPagos:ProgressDialog?=null
    private var progressBarMesaMenu:ProgressDialog?=null
    private var progressBarConfig:ProgressDialog?=null
    private var progressBarDownload:ProgressDialog?=null
    var separarCuenta =false
    /**
     * An Activity kept here stays reachable after it finishes, until the field is overwritten or
     * cleared.
     */
    private var ActivityMenuMesas: Activity? = null
    private var ActivityCortes: Activity? = null
    private var activitySepararCuentas: Activity? = null
    private var viewSepararPlatos = false
    var inventarioActual = ""
    var inventarioCorte =""
    var inventarioFecha =""
    private var adapterPedido: AdapterOrdenPedido?=null
    private var listPedido : ListView?=null
    private var noPedidos = 0
    var ingredientesOriginal =""
    var vchIngredientesCon =""
    var vchIngredientesSin =""
    var vchComentario =""
    var ingredientesStr = ""
    var textAyuda2 : TextView?=null
    var textAyuda3 : TextView?=null
    private var txtTotalPedido: TextView?=null
    var noImpresora = 0
    private var onLine = true
    private var tvAyuda : TextView?=null
    private var ListaInventario: ListView? =null
    private var arrayCompra = ArrayList<Z50K_Inventario>()
    private var listaProduccion = ArrayList<Z54K_Produccion>()
    private var z15kPagos = Z15K_pagos()
    private var contextDevices : Context?=null
    /**
     * This is null until a device is picked. Code that uses it must check for that first.
     */
    private var bluetoothDevice: BluetoothDevice?=null
    private var serviceDevices : BluetoothService?=null //DEVICES
    private var isPrinterReadyDevices : Boolean = false
    var listaDevicesBluetooth = ArrayList<bluetoothUsers>()
    private var btArrayB: Array<BluetoothDevice>? = null
    private var handlerDevices: BluetoothHandler.HandlerInterface? = null
    var guardarListaProductos = false
    private var selectListaPrinter = false
    private var viewListPrinter = false
    /**
     * -1 marks that no Bluetooth device is chosen, for the same reason as posImpresora.
     */
    var posDeviceB = -1
    var conectandoPrinter = false
    private var textoBluetooth = ""

    private var platoSelect = TblPlatos(0, true)
    private var audioSiguiente = false
    private var agregarTurno = false
    private var Credito = false
    var salir = false
    var txtComentario: TextView?=null
    private var precioProducto = 0
    private var selectUser = Z01K_usuarios()
    private var selectPrecio = TblPrecios()
    private var listaIngredientes = ArrayList<TblIngredientes>()
    private var txtTotalIngrediente: TextView?=null
    private var medidasString = ""
    private var listaMedidas = ArrayList<TblMedidas>()
    private var uri: String = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/Comandante_13_01.apk?alt=media&token=YOUR_TOKEN"
    /**
     * This must match the file name at the end of the uri path, so change the two together.
     */
    private var urifile: String = "Comandante_13_01.apk"
    /**
     * Reading this before it is first assigned throws UninitializedPropertyAccessException,
     * because unlike the other timers it has no null state.
     */
    private lateinit var timerResetPrinter: CountDownTimer
    private var beepHandler: Handler?=null
    private var beepRunnable: Runnable?=null
    private var heightIcon = 0f
    private var firstPrinter = Impresoras()
    private var secondPrinter = Impresoras()
    private var mostrarCuenta = false
    /**
     * This is a separate BluetoothService from serviceDevices. Connecting or stopping one does not
     * affect the other.
     */
    private var mBluetoothService : BluetoothService?=null
    private var countUser = 0
    private var openlogon = false
    var menuActivo = ""
    private var listaParticipantes = ArrayList<Z01K_usuarios>()
    private var monDescuento =""
    private var totalPedido =""
    private var listaIngredientesCon = ArrayList<TblIngredientes>()
    private var listaIngredientesSin = ArrayList<TblIngredientes>()
    private var listaIngredientesPal1 = ArrayList<TblIngredientes>()
    private var listaIngredientesPal2 = ArrayList<TblIngredientes>()
    private var listaIngredientesPal3 = ArrayList<TblIngredientes>()
    private var listaIngredientesCopy = ArrayList<TblIngredientes>()
    private var listaMedidasCopy = ArrayList<TblMedidas>()
    private var listaPreciosCopy = ArrayList<TblPrecios>()
    private var listaInventariosCopy = ArrayList<Z50K_Inventario>()
    var tokenCel = ""
    var UUID = ""
    var registroEmpresa = ""

    private var currencyProducto = TblProductos()
    private var timerNfcOpen: CountDownTimer?=null
    var listaImagenes = ArrayList<TblProductos>()
    private var pantalla = 1
    var configArray = TblConfigArray()


    //PArte para la vosz
    private var numeroAudio = 0
    /**
     * numeroAudio walks this list, so it is only valid while it is below ListAudio.size.
     */
    private var ListAudio = ArrayList<audioText>()
    //..................FIN VOZ

    var timerUpdate : CountDownTimer?=null
    private var plataformas = ArrayList<String>()
    var audioTextHandler: Handler? = null
    var audioRunnable: Runnable?=null
    var withSound = false

    /**
     * Null until a timer is created. A CountDownTimer that is replaced without cancel() keeps
     * running and still fires its callbacks.
     */
    var timerUpdateInventa : CountDownTimer?=null

    /**
     * Unlike the other lists this one is nullable, so null and an empty list are two separate
     * states.
     */
    var arrayPedido: ArrayList<TblPedidos>? = null
    var contextMesas: Context? = null
    var handlerMesas: BluetoothHandler.HandlerInterface? = null
    var leerdatos = false
    var maxHeight = 0
    var navPrinter: MenuItem? = null
    var navigation: BottomNavigationView? = null
    var txtDescuento: TextView? = null
    }
}
