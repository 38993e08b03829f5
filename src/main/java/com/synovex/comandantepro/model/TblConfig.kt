/*
 * Loads and stores the app's settings as one JSON string under the "tblConfig" key in the private
 * SharedPreferences file named by R.string.prefs_file. open reads and parses that string, decrypts
 * the four list fields, then calls dataArray to rebuild the shared lists in
 * GlobalStatic.configArray. save goes the other way: it reads those shared lists, encrypts their
 * JSON into the string fields, and writes the whole object back. Both methods therefore rely on
 * GlobalStatic.configArray as the live copy of the lists, and the *Str fields hold their encrypted
 * form.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.widget.Toast

import com.synovex.comandantepro.R
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.ImpresorasSerial
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable
import java.util.ArrayList

//El catalogo tblConfiguraciones no es @Entity, se guarda en SharedPreferences
class TblConfig(var vchWebService: String = "", var vchUsuario: String = "", var vchPassword: String = "",
    var vchEmpresa: String = "", var vchImagen64: String = "", var bitInicioAutomatico: Boolean = false,
    var vchNombreUsuario: String = "", var dttActualizado: String = "", var vchPasswordAcceso: String = "",
    var bitPlatosAutomatico: Boolean = false, var bitDomicilio: Boolean = false, var bitRecepcion: Boolean = false,
    var intFavoritos: Int = 0, var intIconos: Int = 0, var bitAbrirTerminos: Boolean = false,
    var bitAbrirIngredientes: Boolean = false, var bitAbrirPedido: Boolean = false, var bitMostrarImgColor: Boolean = false,
    var intLetraItem: Int = 0, var bitBuscar: Boolean = false, var tipoServicio: Int = 0,
    var googleKey: String = "", var licencia: String = "", var correoEmpresa: String = "",
    var estatusNube: String = "", var maestro: String = "", var numeroNota: Int = 0, var NumeroProductos: Int = 0,
    var inicio: Int = 0, var fin: Int = 0, var fechaMesas: String = "", var addressBluetoothDevice: String = "",
    var printComanda: Boolean = false, var printCuenta: Boolean = false, var printCambio: Boolean = false,
    var stringCuentaTop: String = "", var stringCuentaTop2: String = "", var stringTelefono: String = "",
    var stringCuentaBottom: String = "", var stringCuentaBottom2: String = "", var imprimirCuenta: Boolean = false,
    var finalizarCuenta: Boolean = false, var verCorte: Boolean = false, var verMesas: Boolean = false,
    var keyHeight: Int = 0, var verCuentasCobradas: Boolean = false, var usuarios: Int = 1,
    var nombrePrinter: String = "", var todasComandas: Boolean = false, var todasCuentas: Boolean = false,
    var tiempoComandas: Int = 0, var comanderoElectronico: Boolean = false, var dttInventario: String = "",
    var verGastos: Boolean = false, var verInventario: Boolean = false, var imprimirNombreCliente: Boolean = false,
    var impresora80mm: Boolean = false, var firstPrinter: String = "", var secondPrinter: String = "",
    var activateSinImprimir: Boolean = false, var reimprimircuenta: Boolean = false, var cerrarcaja: Boolean = false,
    var imprimirsinclave: Boolean = false,var adminInventa:String = "",var fechaInventa:String = "",
    var imprimirClienteComanda: Boolean = false, var fichaMesaCloud: Int = 0, var fichaPedidoCloud: Int = 0,
    var backinventa: String = "" , var namepay: String = "", var apellidopay: String = "",
    var descuento: Int = 0, var ingresosGastos: Boolean = true, var inventarioCompras: Boolean = true,
    var servicioRapido: Boolean = true, var servicioLugar: Boolean = true, var pagoTarjetas: Boolean = true,
    var pagoPlataforma: Boolean = true, var plataformaEfectivo: Boolean = false, var productos: Boolean = true,
    var inventario: Boolean = true, var configuracion: Boolean = true, var verusuarios: Boolean = false,
    var ordenficha: Boolean = false, var verTotales: Boolean = false, var modificarNota: Boolean = false,
    var isCredito: Boolean = false,var verCredito: Boolean = false,var produccion: Boolean = false,
    var verCorteDias: Boolean = false,var tempProduccion: String = "",var cajaAutomatica: Boolean = false,
    var cajaChica:String = "", var sucursalesStr: String = "", var noVentaSinInventario: Boolean = false,
    var multiSucursal: Boolean = false,var imprimirDetalle: Boolean = false, var listaImpresorasStr:String = "",
    var tabletTipo:String = "",var mismosIngredientes: Boolean = false,var limitarCorteCaja: Int = 0, var ingresosCorte: Int = 0,
    var opCompras: Boolean = false, var opEntradas: Boolean = false, var opSalidas: Boolean = false, var opMermas: Boolean = false,
    var verPropinas:Boolean = false, var depositosCada:Int = 0, var imprimirLinea: Boolean = false, var todosIngredientes: String = "",
    var fechaInventarioBK:String = "",var imprimirGDI: Boolean = false,var isOffLine: Boolean = false,var isGroup: Boolean = false,
    var masGastos: Boolean = false,var palabraIngredientes: String = "",var intTarjetas: Int = 0,
    var comEspIni: Int = 0, var comEspFin: Int = 0, var comEspPro: Int = 0, var comEspTur: Int = 0,
    var comNombre: Boolean = false, var comMesero: Boolean = false, var comHora: Boolean = false,var imglogo: String = "",
    var delayImpresoras: Long = 400, var timeReconnect: Long = 2500,var listaRepartidoresStr: String = "", var noMostrarturno: Boolean = false,
    var cueEspIni: Int = 0, var cueEspFin: Int = 0,
    var cueLeyenda1: Boolean = false,var cueMesero: Boolean = false,var cueNoVenta: Boolean = false,var cueFecha: Boolean = false,
    var updateLogo: String = "",var platafomaDinamico: Boolean = false,var mostrarImagenes: Boolean = false,var mostrarColores: Boolean = false,
    var printername: Boolean = false,var connectBluetooth: Boolean = false,var listabluetoothStr: String = "", var addressCaja : String = "",
    var nfc: Boolean = false,var multiSucursalUser: Boolean = false,var imprimirPrecio: Boolean = false, var imprimirAlCobrar: Boolean = false,
    var sinNoMesa: Boolean = false, var verClientes: Boolean = false, var imprimirSeparador: Boolean = false,
    var soloMesas: Boolean = false,var soloLlevar: Boolean = false,var cancelarPedidos: Boolean = false,var descuentos: Boolean = false,
    var webfecha: String = "",var passwordweb1: String = "",var passwordweb2: String = "",var passwordweb3: String = "",var imprimirDomicilio: Boolean = false,
    var usuariosUpdate: Int = 0

) : Serializable
{
    // Reads only its argument, never the receiver's fields. Each of the four lists is parsed on
    // its own, so a bad sucursalesStr does not stop the printer, delivery or bluetooth lists from
    // loading. The string fields must already be decrypted JSON array text when this is called.
    fun dataArray(config:TblConfig)
    {
        try
        {
            val gson = Gson()
            // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TblSucursales objects and not untyped maps.
            val sucursales = object : TypeToken<ArrayList<TblSucursales>>() {}.type
            GlobalStatic.configArray.sucursales = gson.fromJson(config.sucursalesStr,sucursales)
        }
        catch (ex: Exception)
        {
            // Any parse failure leaves the global list empty rather than stale or missing.
            GlobalStatic.configArray.sucursales = arrayListOf()
        }

        //LISTA IMPRESORAS
        try
        {
            val gson = Gson()
            val listaImp = object : TypeToken<ArrayList<Impresoras>>() {}.type
            // The stored JSON was written from ImpresorasSerial copies in save. Any Impresoras
            // field outside those fifteen copied fields comes back with whatever value Gson gives
            // it, not the value it had before saving.
            GlobalStatic.configArray.listaImpresoras = gson.fromJson(config.listaImpresorasStr,listaImp)
        }
        catch (ex: Exception)
        {
            GlobalStatic.configArray.listaImpresoras = arrayListOf()
        }

        //LISTA REPARTIDORES
        try
        {
            val gson = Gson()
            val listaRep = object : TypeToken<ArrayList<TblRepartidores>>() {}.type
            GlobalStatic.configArray.listaRepartidores = gson.fromJson(config.listaRepartidoresStr,listaRep)
        }
        catch (ex: Exception)
        {
            GlobalStatic.configArray.listaRepartidores = arrayListOf()
        }

        //LISTA BLUETOOTH
        try
        {
            val gson = Gson()
            val listaBlue = object : TypeToken<ArrayList<bluetoothUsers>>() {}.type
            GlobalStatic.configArray.listabluetooth = gson.fromJson(config.listabluetoothStr,listaBlue)
        }
        catch (ex: Exception)
        {
            GlobalStatic.configArray.listabluetooth = arrayListOf()
        }
    }

    // Returns a new object and does not change the receiver. Call it before save, because save
    // encrypts whatever lists are currently in GlobalStatic.configArray.
    fun open(context: Context): TblConfig
    {
        val sharedPref = context.getSharedPreferences(
            context.getString(R.string.prefs_file), Context.MODE_PRIVATE)
        var primerAbrir: String? = null
        // The value is null when nothing has been saved yet, for example on the first launch. In
        // that case the all-default TblConfig from the next line is returned.
        primerAbrir = sharedPref.getString("tblConfig", null)
        var config = TblConfig()
        // The global lists are replaced before any parsing. If nothing is stored, or parsing
        // fails, they stay as a fresh TblConfigArray and are not left over from an earlier load.
        GlobalStatic.configArray = TblConfigArray()

        if (primerAbrir != null) {
            try {
                val gson = Gson()
                val myType = object : TypeToken<TblConfig>() {}.type
                // Fields missing from older stored JSON keep the values Gson assigns, which need
                // not match the constructor defaults.
                config = gson.fromJson(primerAbrir, myType)

                //Las listas se guardan cifradas
                config.sucursalesStr =  AESEncyption.desencriptar(config.sucursalesStr,"Comandante")
                // These four fields are decrypted with the same literal key that save uses to
                // encrypt them; changing the key in one method alone makes the stored lists
                // unreadable.
                config.listaImpresorasStr =  AESEncyption.desencriptar(config.listaImpresorasStr,"Comandante")
                config.listaRepartidoresStr =  AESEncyption.desencriptar(config.listaRepartidoresStr,"Comandante")
                config.listabluetoothStr =  AESEncyption.desencriptar(config.listabluetoothStr,"Comandante")

                // Only runs once all four fields have been decrypted, so dataArray always sees
                // plaintext JSON.
                dataArray(config)

            } catch (ex: Exception) {
                // On failure the exception message is shown and no rethrow happens. config may
                // already hold the parsed object with only some fields decrypted, and that object
                // is still returned.
                Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
            }
        }
        return config
    }

    // Writes the lists currently held in GlobalStatic.configArray, not whatever the receiver's
    // string fields contained. After this call those four fields on the receiver hold ciphertext,
    // not readable JSON.
    fun save(context: Context) {
        try {
            val sharedPref = context.getSharedPreferences(
                context.getString(R.string.prefs_file), Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            val gson = Gson()
            this.sucursalesStr  = AESEncyption.encriptar(gson.toJson(GlobalStatic.configArray.sucursales),"Comandante")
            // Each printer is copied field by field into an ImpresorasSerial, so only these
            // fifteen properties are persisted. A new Impresoras property must also be added here
            // and in ImpresorasSerial, or it will be lost.
            val impresorasTemp = arrayListOf<ImpresorasSerial>()
            for(item in GlobalStatic.configArray.listaImpresoras)
            {
                val tmp = ImpresorasSerial()
                tmp.name = item.name
                tmp.address = item.address
                tmp.nombrePrinterComandas = item.nombrePrinterComandas
                tmp.size80mm = item.size80mm
                tmp.todasComandas = item.todasComandas
                tmp.misComandas = item.misComandas
                tmp.cuenta = item.cuenta
                tmp.cambio = item.cambio
                tmp.nombreCliente = item.nombreCliente
                tmp.usuarios = item.usuarios
                tmp.todasCuentas = item.todasCuentas
                tmp.isReady = item.isReady
                tmp.tipoComandas = item.tipoComandas
                tmp.usuariosCuentas = item.usuariosCuentas
                tmp.audioSpeak = item.audioSpeak

                impresorasTemp.add(tmp)
            }
            // The converted copy list is encrypted here, not the original Impresoras objects.
            this.listaImpresorasStr = AESEncyption.encriptar(gson.toJson(impresorasTemp),"Comandante")
            this.listaRepartidoresStr = AESEncyption.encriptar(gson.toJson(GlobalStatic.configArray.listaRepartidores),"Comandante")
            this.listabluetoothStr = AESEncyption.encriptar(gson.toJson(GlobalStatic.configArray.listabluetooth),"Comandante")
            // Serialization runs after the four fields are set above. Moving this line earlier
            // would store the previous encrypted lists instead of the current ones.
            editor.putString("tblConfig", Gson().toJson(this))
            // apply() commits to memory at once and writes to disk in the background, so the
            // method returns before the file is written.
            editor.apply()

        }
        catch (ex:Exception)
        {
            // A failure is only shown as a Toast. The receiver's string fields may already have
            // been changed even though nothing was written.
            Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
        }

    }

}
