package com.synovex.comandantepro.utils

import android.app.Activity
import android.app.ProgressDialog
import android.os.CountDownTimer
import android.os.Handler
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.synovex.comandantepro.adapters.AdapterClientes
import com.synovex.comandantepro.model.ProductoVoice
import com.synovex.comandantepro.model.TblClientes
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.model.audioText
import com.synovex.comandantepro.printers.Impresoras

/**
 * Global static holder: the shared state for the app's screen widgets,
 * audio, timers, inventory and configuration, exposed as companion properties.
 */
class GlobalStatic {
    /**
     * Every property here is mutable process-wide state: a value stays until some screen
     * overwrites it, and all readers see the latest write.
     */
    companion object {
        var TotalMesa: String? = null

        var numeroAudio = 0
        var contadorImpresoras = 0
        var clienteSelect: TblClientes? = null

        /**
         * Each dialog is null until a screen assigns it, so callers must null-check before showing
         * or dismissing it.
         */
        var progressCuenta: ProgressDialog? = null
        var progressBarMesaMenu: ProgressDialog? = null
        var progressBarConfig: ProgressDialog? = null
        var progressBarIngreso: ProgressDialog? = null
        var progressBarDownload: ProgressDialog? = null
        var progressBarSepararCuentas: ProgressDialog? = null
        var progressBarPagos: ProgressDialog? = null

        /**
         * A posted runnable can only be removed through the same Handler that posted it, so keep
         * each runnable and its handler together.
         */
        var audioRunnable: Runnable? = null
        var beepRunnable: Runnable? = null

        var audioTextHandler: Handler? = null
        var beepHandler: Handler? = null

        var productoDelete = false
        var speakNow = false
        var audioSiguiente = false

        var withSound = false
        var precioProducto = 0
        /**
         * These start as default-constructed objects rather than null, so readers get an empty
         * instance before any selection.
         */
        var selectUser = Z01K_usuarios()

        var selectPrecio = TblPrecios()
        var txtDescuento: TextView? = null
        var txtComentario: TextView? = null
        var tvAyuda: TextView? = null
        var impresoraCorte = Impresoras()
        var corteAddress = ""
        var lblCliente: TextView? = null
        var panelDomicilio: LinearLayout? = null
        var panelareaBluetooth: RelativeLayout? = null
        var panelPrincipal: RelativeLayout? = null
        var leerdatos = false
        var adapterClientes: AdapterClientes? = null
        /**
         * Each list is created once; code holding a reference keeps the old list if the property
         * is reassigned instead of cleared.
         */
        var listaImagenes = arrayListOf<TblProductos>()
        var noEncontrados = arrayListOf<ProductoVoice>()
        var configArray = TblConfigArray()
        var ListAudio = arrayListOf<audioText>()

        var plataformas = arrayListOf<String>()
        var activitySepararCuentas: Activity? = null
        var medidasString = ""
        var listaMedidas = arrayListOf<TblMedidas>()
        var listaIngredientes = arrayListOf<TblIngredientes>()

        var ingredientesOriginal = ""

        var vchIngredientesCon = ""
        var vchIngredientesSin = ""
        var vchComentario = ""
        var ingredientesStr = ""
        var onLine = true

        /**
         * Timers are null until started; cancelling needs the same instance that was started.
         */
        var timerInicializar: CountDownTimer? = null
        var timerUpdate: CountDownTimer? = null
        var timerUpdateInventa: CountDownTimer? = null
        var timerResetPrinter: CountDownTimer? = null
        var timerNfcOpen: CountDownTimer? = null

        /**
         * The in-progress and finished flags are kept separately and both start false.
         */
        var actualizandoProductos = false
        var productosActualizados = false

        var txtTotalPedido: TextView? = null
        var txtSubTotalCuenta: TextView? = null
        var txtTotalCuenta: TextView? = null
        var txtTotalIngrediente: TextView? = null
        var ListaInventario: ListView? = null
        var textViewInventario: TextView? = null
        var arrayCompra = arrayListOf<Z50K_Inventario>()
        var listaProduccion = arrayListOf<Z54K_Produccion>()
        var idProductoComandante = ""
        var openlogon = false
        var guardarListaProductos = false
        var inventarioActual = ""
        var inventarioCorte = ""
        var inventarioFecha = ""
        var actualizandoInventario = false
        var inventarioActualizados = false
        var produccioncorte = false

        //Cambios para autoactualizacion
        var uri = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Comandante_13_01.apk?alt=media&token=YOUR_DOWNLOAD_TOKEN"
        /**
         * Holds the same file name as uri; change both together.
         */
        var urifile = "Comandante_13_01.apk"
    }
}
