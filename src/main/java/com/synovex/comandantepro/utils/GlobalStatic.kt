/*
 * Keeps the process-wide mutable state that the app's screens share, such as view references,
 * progress dialogs, printer and Bluetooth handles, order lists and the loaded `config`, in a
 * companion object, next to static helpers for text, numbers, dates, licences and Firestore
 * fields. Nearly every helper reads `config`, so `initPreferences` must run first to load it.
 * After that, `getDataEmpresa` and `getDataUser` overwrite parts of it from Firestore, and
 * `clearDataUser` resets the user part. Nothing is persisted unless a method calls `config.save`.
 * `actualizaProductos` and both `actualizaInventario` overloads download catalogue documents into
 * local tables, write a "baseDatos|date" stamp, and raise the `actualizando*` and `*Actualizados`
 * flags that `actualizarProductos` and `actualizarInventario` inspect. Product syncing then
 * rebuilds `listaProductosZ02`, the menu tree and the platform list, in that order.
 */
package com.synovex.comandantepro.utils

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterClientes
import com.synovex.comandantepro.adapters.AdapterInventario
import com.synovex.comandantepro.adapters.AdapterOrdenPedido
import com.synovex.comandantepro.adapters.AdapterPlatos
import com.synovex.comandantepro.fragments.FragmentBuscarProductos
import com.synovex.comandantepro.fragments.FragmentProductos
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.ProductoVoice
import com.synovex.comandantepro.model.TblBusqueda
import com.synovex.comandantepro.model.TblClientes
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblCortes
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblGroupPedidoH
import com.synovex.comandantepro.model.TblImpresoras
import com.synovex.comandantepro.model.TblImprimirPedido
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblMesasH
import com.synovex.comandantepro.model.TblPedidoH
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.TblRepartidores
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.model.TblTerminos
import com.synovex.comandantepro.model.TblUsuarios
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.model.Z02K_Menu
import com.synovex.comandantepro.model.Z02K_Productos
import com.synovex.comandantepro.model.Z02K_SubMenu
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z10K_InOutH
import com.synovex.comandantepro.model.Z15K_pagos
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z31K_pedidos
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z51K_InventarioInOutH
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.model.Z53K_produccionH
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.model.Z55K_Inventario
import com.synovex.comandantepro.model.audioText
import com.synovex.comandantepro.model.bluetoothUsers
import com.synovex.comandantepro.printers.BluetoothHandler
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utilsbluetooth.modelEmpresa
import com.synovex.comandantepro.utilsbluetooth.modelIngredientesEmpresa
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zj.btsdk.BluetoothService
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Holder of the app-wide state shared between screens,
// including printers, Bluetooth devices, menu and order data, and configuration values.
class GlobalStatic {
    /**
     * Every member lives in the companion object, so callers reach it as GlobalStatic.x from
     * anywhere. The values exist once per process and are lost when the process ends, apart from
     * what is written through config.save.
     */
    companion object {
    /**
     * Set to true when the product document arrives in actualizaProductos and back to false once
     * the local tables and menu are rebuilt. A failed read never touches it.
     */
    var actualizandoProductos = false
    var updateProductosBluetooth = false
    /**
     * The second actualizaInventario overload raises this while it rewrites local inventory. That
     * overload clears it at the end, and so does inventarioBack.
     */
    var actualizandoInventario = false
    /**
     * Set to true by both actualizaInventario overloads after a successful load, and by
     * inventarioBack once its upload completes or is not needed.
     */
    var inventarioActualizados = false
    /**
     * Raised at the end of a successful actualizaProductos, after the menu and platform list have
     * been rebuilt.
     */
    var productosActualizados = false
    var logoBitmap :Bitmap?= null
    var itemIngredientesCantidad = 0
    var scrollHV : HorizontalScrollView?=null
    var panelPlatos : LinearLayout?=null
    var adapterPlatos : AdapterPlatos?=null
    var listaPlatos : GridView?=null
    /**
     * platosIngredientes returns this very list, not a copy, when it gets an empty order id, so
     * changes made through its result show up here.
     */
    var platos : ArrayList<TblPlatos> = ArrayList()
    var imprimiendoComandas = false
    var guardarLogo = false
    var guardarMesaBluetooth = false
    var produccioncorte = false
    var inicioMesas = false
    /**
     * Replaced wholesale by initPreferences, then partly overwritten by getDataEmpresa,
     * getDataUser and clearDataUser. A reference to the old object taken before initPreferences
     * runs does not see later values.
     */
    var config = TblConfig()
    var verClientes = false
    var repartidor = TblRepartidores()
    var actionbar: ActionBar? = null
    var baseDatosVersion = 6 //CAMBIAR DB VERSION 6
    var currentMesa= TblMesas()
    var currentCredito = Z30K_mesas()
    var mesaGuardada = false
    var position = 0

    var Asmx = "ComandantePro.asmx"
    var Namespace = "http://service.example/"
    var URL = "http://service.example/"
    /**
     * Used as the prefix of the sync stamps in config.dttActualizado and config.dttInventario
     * ("baseDatos|date"). actualizarProductos and actualizarInventario compare that prefix with
     * this value, so changing it makes both report that a reload is due.
     */
    var baseDatos = "Comanda20230608.db"
    /**
     * Appended under the sync stamp in the text views that actualizaProductos and the second
     * actualizaInventario overload update.
     */
    var noVersionApp = "version 36.04" //CAMBIAR VERSION APP
    var currentLicencia = ""

    /**
     * Refilled from TblProductos.ListaAllZ02 at the end of every successful actualizaProductos.
     */
    var listaProductosZ02 = ArrayList<Z02K_Productos>()
    /**
     * buildMenu replaces this list on each call instead of appending to it, so an earlier
     * reference keeps the old menu.
     */
    var listaMenu =ArrayList<Z02K_Menu>()
    var speakNow = false
    var itemIngredientes =TblIngredientes()
    var itemIngredientesResult = ""
    var pedidoLocal = 0
    var noEncontrados = ArrayList<ProductoVoice>()
    var subMenuActivo = ""
    var empresaJson = ""
    var idpayment =""
    var RECOGNIZE_SPEECH_ACTIVITY = 1
    var totalMesa : String?=null
    var bitLlevar = false
    var selectDevice = false
    var viewProducto = false
    var panelareaBluetooth: RelativeLayout? = null
    var timerInicializar: CountDownTimer? = null
    var adapterClientes: AdapterClientes? = null
    var txtSubTotalCuenta: TextView? = null
    var txtTotalCuenta: TextView? = null
    var clienteSelect: TblClientes? = null
    var productoDelete = false
    var textViewInventario: TextView? = null
    var editProducto = false
    var currencyInventario = Z50K_Inventario()
    var mnuImpresora : MenuItem? = null
    var posImpresora = -1
    var textBuscar : EditText? = null
    var selectPedido: TblPedidos? = null
    var lblCliente: TextView? = null
    var contadorImpresoras = 0
    var impresoraCorte = Impresoras()
    var corteAddress = ""
    var panelPrincipal: RelativeLayout? = null
    var panelmenu: RelativeLayout? = null
    var idProductoComandante =""
    var ficha = 0
    var panelDomicilio: LinearLayout? = null
    var progressBar : ProgressDialog? = null
    var progressBarInventa : ProgressDialog? = null
    var progressCuenta: ProgressDialog? = null
    var progressBarIngreso: ProgressDialog? = null
    var progressBarSepararCuentas: ProgressDialog? = null
    var progressBarPagos: ProgressDialog? = null
    var progressBarMesaMenu: ProgressDialog? = null
    var progressBarConfig: ProgressDialog?=null
    var progressBarDownload: ProgressDialog? = null
    var separarCuenta =false
    var activityMenuMesas : Activity? = null
    var activityCortes : Activity? = null
    var activitySepararCuentas: Activity? = null
    var viewSepararPlatos = false
    var inventarioActual = ""
    var inventarioCorte =""
    var inventarioFecha =""
    var adapterPedido: AdapterOrdenPedido? = null
    var listPedido: ListView? = null
    var noPedidos = 0
    var ingredientesOriginal =""
    var vchIngredientesCon =""
    var vchIngredientesSin =""
    var vchComentario =""
    var ingredientesStr = ""
    var textAyuda2 : TextView?=null
    var textAyuda3 : TextView?=null
    var txtTotalPedido: TextView? = null
    var noImpresora = 0
    var onLine = true
    var tvAyuda: TextView? = null
    var listaInventario: ListView? = null
    var arrayCompra = arrayListOf<Z50K_Inventario>()
    var listaProduccion = arrayListOf<Z54K_Produccion>()
    var z15kPagos = Z15K_pagos()
    var contextDevices: Context? = null
    var bluetoothDevice: BluetoothDevice? = null // Dispositivo Bluetooth Seleccionado
    var serviceDevices: BluetoothService? = null
    var isPrinterReadyDevices = false
    var listaDevicesBluetooth = ArrayList<bluetoothUsers>()
    var btArrayB: Array<BluetoothDevice?>? = null // Array de dispositivos bluetooth
    var handlerDevices: BluetoothHandler.HandlerInterface? = null // Manejador de Devices
    var guardarListaProductos = false
    var selectListaPrinter = false
    var viewListPrinter = false
    var posDeviceB = -1
    var conectandoPrinter = false
    var textoBluetooth = ""

    var platoSelect = TblPlatos(0, true)
    var audioSiguiente = false
    var agregarTurno = false
    var credito = false
    var salir = false
    var txtComentario: TextView?=null
    var precioProducto = 0
    var selectUser = Z01K_usuarios()
    var selectPrecio = TblPrecios()
    var listaIngredientes = arrayListOf<TblIngredientes>()
    var txtTotalIngrediente: TextView? = null
    var medidasString = ""
    var listaMedidas = arrayListOf<TblMedidas>()
    //Cambios para autoactualizacion
    var uri = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Comandante_13_01.apk?alt=media&token=YOUR_DOWNLOAD_TOKEN"
    /**
     * Together with uri above, this is overwritten by getDataEmpresa from the company document's
     * uri and urifile fields each time that method runs.
     */
    var urifile = "Comandante_13_01.apk"
    private lateinit var timerResetPrinter: CountDownTimer
    var beepHandler: Handler? = null
    var beepRunnable: Runnable? = null
    var heightIcon = 0f //Tamaño de icono de productos
    /**
     * Filled by initPreferences, either from the flat printer fields of the config or from the
     * JSON stored in config.firstPrinter. It stays a default Impresoras when neither is present or
     * the JSON cannot be parsed.
     */
    var firstPrinter = Impresoras()
    var secondPrinter = Impresoras()
    var mostrarCuenta = false
    var mBluetoothService: BluetoothService? = null
    var countUser = 0
    var openlogon = false
    var menuActivo = ""
    /**
     * Replaced by getDataEmpresa with the list parsed from the "listausuarios" field. A missing or
     * unparsable field gives an empty list.
     */
    var listaParticipantes: ArrayList<Z01K_usuarios> = ArrayList()
    var monDescuento = ""
    var totalPedido = ""
    var listaIngredientesCon : ArrayList<TblIngredientes> = arrayListOf()
    var listaIngredientesSin : ArrayList<TblIngredientes> = arrayListOf()
    var listaIngredientesPal1 : ArrayList<TblIngredientes> = arrayListOf()
    var listaIngredientesPal2 : ArrayList<TblIngredientes> = arrayListOf()
    var listaIngredientesPal3 : ArrayList<TblIngredientes> = arrayListOf()
    var listaIngredientesCopy : ArrayList<TblIngredientes> = arrayListOf()
    var listaMedidasCopy : ArrayList<TblMedidas> = ArrayList()
    var listaPreciosCopy : ArrayList<TblPrecios> = ArrayList()
    var listaInventariosCopy : ArrayList<Z50K_Inventario> = ArrayList()
    var tokenCel = "" // Token del telefono
    var UUID = ""
    var registroEmpresa = ""

    var currencyProducto = TblProductos()
    // Product held by the copy button of the product screen until it is pasted into another one.
    var currencyTemporaryProducto = TblProductos()
    var timerNfcOpen: CountDownTimer? = null
    var listaImagenes = ArrayList<TblProductos>()
    var pantalla = 1
    /**
     * Holds the list-valued settings: printers come from getDataUser, and Bluetooth users,
     * branches and couriers come from getDataEmpresa. clearDataUser empties all four.
     */
    var configArray = TblConfigArray()


    //PArte para la vosz
    var numeroAudio = 0
    /**
     * numeroAudio walks this list, so it is only valid while it is below listAudio.size.
     */
    var listAudio = arrayListOf<audioText>()
    //..................FIN VOZ

    var timerUpdate : CountDownTimer?=null
    /**
     * Rebuilt by PreciosPlataformas as the distinct, non-empty platform names found in the
     * products' price lists, in the order they are first seen.
     */
    var plataformas = arrayListOf<String>()
    var audioTextHandler: Handler? = null
    var audioRunnable: Runnable?=null
    var withSound = false

    var timerUpdateInventa : CountDownTimer?=null

    /**
     * actualizaTotalPedido sums this list. If it is set to null, the next total update fails
     * silently and leaves the label unchanged.
     */
    var arrayPedido: ArrayList<TblPedidos>? = ArrayList<TblPedidos>()
    var contextMesas: Context? = null
    var handlerMesas: BluetoothHandler.HandlerInterface? = null // Manejador de Mesas
    var leerdatos = false
    var maxHeight = 0
    var navPrinter: MenuItem? = null
    var navigation: BottomNavigationView? = null
    var txtDescuento: TextView? = null

        //
        // CAMBIA ESTADO DE GUARDAR LISTA DE PRODUCTOS A TRUE
        //

        fun GuardarListaProductos() {
            // Only raises the flag. Nothing in this object reads guardarListaProductos, so
            // whatever it triggers happens where other code checks it.
            guardarListaProductos = true
        }

        //
        // DEVUELVE LA LETRA FINAL DE UN TEXTO EN MAYUSCULLA
        //

        fun letrafinal(texto: String): String {
            // The early return guards the substring below, which would throw for an empty text
            // because it would start at index -1. For example, "papas" gives "S".
            if (texto == "") return ""
            val texto = texto.substring(texto.length-1)
            return texto.uppercase()
        }

        fun correcionAutografia(texto: String) : String {
            // The text is uppercased before the replacement, so the search word has to be written
            // in uppercase. "requeson" becomes "REQUESÓN", and the replacement covers every
            // occurrence.
            return texto.uppercase().replace("REQUESON","REQUESÓN")
        }

        // Text, cursor, menu, printer, preference, date and permission helpers.

        fun CursorString(c: Cursor, pos: Int): String {
            // Any exception from the cursor read, for example a bad column index, is caught and
            // turned into "", so callers never see a cursor error from this helper.
            var str = ""
            try {
                str = c.getString(pos)
            } catch (e: Exception) {
                str = ""
            }
            return str
        }

        /**
         * Like CursorString, but a failing read gives 0. A caller therefore cannot tell a stored 0
         * from a failed read.
         */
        fun CursorInt(c: Cursor, pos: Int): Int {
            var str = 0
            try {
                str = c.getInt(pos)
            } catch (e: Exception) {
                str = 0
            }
            return str
        }

        /**
         * An index past the end gives "" instead of throwing. This is what lets buildLetras ask
         * for fixed positions up to 26 whatever the real number of letters.
         */
        private fun getLetra(arrayLetras: ArrayList<String>, pos: Int): String {
            var letra = ""
            try {
                letra = arrayLetras.get(pos)
            } catch (e: Exception) {
                letra = ""
            }
            return letra
        }

        /**
         * Builds the letter buttons for a product type. It collects the distinct uppercase first
         * letters of that type's product descriptions in list order and packs them into exactly
         * nine option strings. Up to 9 letters get one letter each, 10 to 18 get two, and more
         * than 18 get three, so letters beyond the 27th are dropped. With 12 letters A to L the
         * result is "AB", "CD", "EF", "GH", "IJ", "KL", "", "", "".
         */
        fun buildLetras(context: Context, tipo: String): ArrayList<String> {
            val listaLetrasReturn = ArrayList<String>()
            val listaLetras = ArrayList<String>()
            val array =
                TblProductos.ListaProductos(context, tipo)
            // A null list from ListaProductos throws here. The try inside the loop only protects
            // each item.
            for (item in array!!) {
                try {
                    // An empty description makes substring throw. The catch swallows it, so such
                    // products add no letter. Locale.ROOT keeps the uppercasing independent of the
                    // device language.
                    var letrafirts = item.vchDescripcion.substring(0, 1).toUpperCase(Locale.ROOT)
                    if (listaLetras.indexOf(letrafirts) == -1)
                        listaLetras.add(letrafirts)
                } catch (e: Exception) {

                }
            }

            // With zero or one distinct letter no options are built, and the method returns an
            // empty list instead of nine entries.
            if (listaLetras.size > 1) {
                var opcion1: String
                var opcion2: String
                var opcion3: String
                var opcion4: String
                var opcion5: String
                var opcion6: String
                var opcion7: String
                var opcion8: String
                var opcion9: String

                // Nine letters or fewer: one letter per option, and getLetra pads the missing
                // positions with "".
                if (listaLetras.size <= 9) {
                    opcion1 = getLetra(listaLetras, 0)
                    opcion2 = getLetra(listaLetras, 1)
                    opcion3 = getLetra(listaLetras, 2)
                    opcion4 = getLetra(listaLetras, 3)
                    opcion5 = getLetra(listaLetras, 4)
                    opcion6 = getLetra(listaLetras, 5)
                    opcion7 = getLetra(listaLetras, 6)
                    opcion8 = getLetra(listaLetras, 7)
                    opcion9 = getLetra(listaLetras, 8)
                } else {
                    // More than 18 letters: three per option. Positions 0 to 26 are read, so a
                    // 27-letter list fills all nine options exactly.
                    if (listaLetras.size > 18) {
                        opcion1 =
                            getLetra(listaLetras, 0) + getLetra(listaLetras, 1) + getLetra(listaLetras, 2)
                        opcion2 =
                            getLetra(listaLetras, 3) + getLetra(listaLetras, 4) + getLetra(listaLetras, 5)
                        opcion3 =
                            getLetra(listaLetras, 6) + getLetra(listaLetras, 7) + getLetra(listaLetras, 8)
                        opcion4 =
                            getLetra(listaLetras, 9) + getLetra(listaLetras, 10) + getLetra(listaLetras, 11)
                        opcion5 =
                            getLetra(listaLetras, 12) + getLetra(listaLetras, 13) + getLetra(listaLetras, 14)
                        opcion6 =
                            getLetra(listaLetras, 15) + getLetra(listaLetras, 16) + getLetra(listaLetras, 17)
                        opcion7 =
                            getLetra(listaLetras, 18) + getLetra(listaLetras, 19) + getLetra(listaLetras, 20)
                        opcion8 =
                            getLetra(listaLetras, 21) + getLetra(listaLetras, 22) + getLetra(listaLetras, 23)
                        opcion9 =
                            getLetra(listaLetras, 24) + getLetra(listaLetras, 25) + getLetra(listaLetras, 26)
                    } else {
                        // Between 10 and 18 letters: pairs. With an odd count, for example 11, the
                        // sixth option holds a single letter and the last three are "".
                        opcion1 =
                            getLetra(listaLetras, 0) + getLetra(listaLetras, 1)
                        opcion2 =
                            getLetra(listaLetras, 2) + getLetra(listaLetras, 3)
                        opcion3 = getLetra(listaLetras, 4) + getLetra(listaLetras, 5)
                        opcion4 = getLetra(listaLetras, 6) + getLetra(listaLetras, 7)
                        opcion5 = getLetra(listaLetras, 8) + getLetra(listaLetras, 9)
                        opcion6 = getLetra(listaLetras, 10) + getLetra(listaLetras, 11)
                        opcion7 = getLetra(listaLetras, 12) + getLetra(listaLetras, 13)
                        opcion8 = getLetra(listaLetras, 14) + getLetra(listaLetras, 15)
                        opcion9 = getLetra(listaLetras, 16) + getLetra(listaLetras, 17)
                    }
                }

                // All nine options are always added, including empty ones, so the caller can rely
                // on a fixed list of nine entries whenever there are two or more letters.
                listaLetrasReturn.add(opcion1)
                listaLetrasReturn.add(opcion2)
                listaLetrasReturn.add(opcion3)
                listaLetrasReturn.add(opcion4)
                listaLetrasReturn.add(opcion5)
                listaLetrasReturn.add(opcion6)
                listaLetrasReturn.add(opcion7)
                listaLetrasReturn.add(opcion8)
                listaLetrasReturn.add(opcion9)
            }

            return listaLetrasReturn
        }

        /**
         * Rebuilds listaMenu from the product types in the local table. Each entry keeps the
         * original type text, which is still used for queries, next to a display text with the "1.
         * " to "8. " prefixes removed. A type with more than one subtype gets submenus. Any other
         * type gets letter groups from buildLetras.
         */
        fun buildMenu(context: Context) {
            listaMenu = ArrayList()
            val l_menu = TblProductos.ListaTipos(context)
            // A null result from ListaTipos throws here, and nothing in this method catches it.
            for (item in l_menu!!) {
                // replace removes the prefix wherever it appears, not only at the start, and
                // numbers from "9. " up are left in place. For example, "3. Bebidas" is shown as
                // "Bebidas".
                var item_menu =
                    item!!.replace("1. ", "")
                        .replace("2. ", "").replace("3. ", "").replace("4. ", "").replace("5. ", "")
                        .replace("6. ", "").replace("7. ", "").replace("8. ", "")
                listaMenu.add(Z02K_Menu(item, item_menu))
            }
            for (item in listaMenu) {
                val listaSubtipos =
                    TblProductos.ListaSubtipos(context, item.menuoriginal, false)

                // Exactly one subtype counts as none: the type then gets letter buttons instead of
                // a one-entry submenu.
                if (listaSubtipos.size > 1) {
                    for (submenu in listaSubtipos) {
                        // Subtypes with an empty tipo are skipped, so a type can end up with fewer
                        // submenu entries than ListaSubtipos returned.
                        if (submenu.tipo != "") {
                            val item_menu =
                                submenu.tipo.replace("1. ", "")
                                    .replace("2. ", "")
                                    .replace("3. ", "").replace("4. ", "").replace("5. ", "")
                                    .replace("6. ", "")
                                    .replace("7. ", "").replace("8. ", "")

                            item.submenu.add(
                                Z02K_SubMenu(
                                    submenu.tipo,
                                    item_menu
                                )
                            )
                        }
                    }
                } else {
                    // subletras is the nine-entry list from buildLetras, or an empty list when the
                    // type's products start with fewer than two distinct letters.
                    item.subletras = buildLetras(context, item.menuoriginal)
                }
            }
        }

        fun platosIngredientes(context: Context, idPedido: String): ArrayList<TblPlatos> {
            try {
                if (config.todosIngredientes == "" || config.todosIngredientes == "[]" || config.todosIngredientes == "null") {
                    return ArrayList()
                }
                if (idPedido == "") {
                    return platos
                }
                // The grouped order is looked up by id. Its platosIngredientes field holds the
                // dishes as a JSON array of TblPlatos.
                val platosIngredientes =
                    TblGroupPedido.Found(context, idPedido)

                val typeplatos = object : TypeToken<ArrayList<TblPlatos>>() {}.type
                val gson = Gson()
                val productoPlatos: ArrayList<TblPlatos> =
                    gson.fromJson(platosIngredientes.platosIngredientes, typeplatos)

                return productoPlatos

            } catch (e: Exception) {
                return ArrayList()
            }
        }

        /**
         * True when there are at most eight product types: eight types give true, nine give false.
         * A null type list throws, because the method has no catch.
         */
        fun viewMenuDoble(context: Context):Boolean{
            var l_menu = TblProductos.ListaTipos(context)

            return l_menu!!.size <= 8
        }

        /**
         * Removes only the acute accents on the five vowels and the tilde on n/N. Other marks,
         * such as the diaeresis, stay. For example, "Piña Jalapeño" becomes "Pina Jalapeno".
         */
        fun quitarCaracteres(valor: String): String {
            var valorReturn = valor.replace("á", "a")
            valorReturn = valorReturn.replace("é", "e")
            valorReturn = valorReturn.replace("í", "i")
            valorReturn = valorReturn.replace("ó", "o")
            valorReturn = valorReturn.replace("ú", "u")
            valorReturn = valorReturn.replace("Á", "A")
            valorReturn = valorReturn.replace("É", "E")
            valorReturn = valorReturn.replace("Í", "I")
            valorReturn = valorReturn.replace("Ó", "O")
            valorReturn = valorReturn.replace("Ú", "U")
            valorReturn = valorReturn.replace("ñ", "n")
            valorReturn = valorReturn.replace("Ñ", "N")
            return valorReturn
        }

        /**
         * Recomputes the order total shown in txtTotalPedido. Each line adds quantity × unit
         * price, plus quantity × extra price for every paid extra in its vchIngredientesCon JSON.
         * For example, 2 × "$ 50" with one "$ 10" extra gives 100 + 20 = 120, shown as "Total: $
         * 120".
         */
        fun actualizaTotalPedido() {
            try {
                var totalPedido = 0.0
                // A null arrayPedido throws here and is caught by the outer handler, so the label
                // simply keeps its old text.
                for (item in arrayPedido!!) {
                    totalPedido += item.intCantidad.toDouble() * ToDouble(item.monPrecio)
                    // A line whose extras JSON does not parse loses only its extras. Its base
                    // price is already added, and the other lines are unaffected.
                    if (item.vchIngredientesCon != "") {
                        try {
                            val gson = Gson()
                            val arrayTutorialType =
                                object : TypeToken<ArrayList<TblIngredientes>>() {}.type
                            val extras: ArrayList<TblIngredientes> =
                                gson.fromJson(item.vchIngredientesCon, arrayTutorialType)
                            for (extra in extras) {
                                if (ToDouble(extra.monPrecioExtra) > 0) {
                                    totalPedido += ToDouble(extra.monPrecioExtra) * ToDouble(
                                        item.intCantidad.toString()
                                    )
                                }

                            }
                        } catch (e: Exception) {

                        }
                    }

                }
                // If txtTotalPedido was never assigned, the outer catch swallows the failure and
                // nothing is shown.
                txtTotalPedido!!.setText("Total: " + ToFormatMoney(totalPedido.toString()))

            } catch (e: Exception) {

            }
        }

        /**
         * Permissions requested before scanning for printers. Location and storage are asked for
         * on every version.
         */
        fun permisosBluetooth(): Array<String> {

            var permissions = arrayOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            // From API 31 (S) on, connecting and scanning need the runtime permissions
            // BLUETOOTH_CONNECT and BLUETOOTH_SCAN, so they are added here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

            return permissions
        }

        /**
         * The connect-only set: it omits location and scanning, for when a known device is used
         * without discovery.
         */
        fun permisosBluetoothConnect(): Array<String> {

            var permissions = arrayOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            // From API 31 on, only BLUETOOTH_CONNECT is added, because this path does not scan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

            return permissions
        }

        /**
         * Loads the saved configuration into config and must run before the helpers that read it.
         * Along the way it moves an old single-printer setting into JSON form and forces the
         * layout defaults when they are missing. It writes config.save in those cases only.
         */
        fun initPreferences(context: Context) {
            // TblConfig().open returns the stored settings as a new object, which replaces the one
            // in config.
            config = TblConfig().open(context)

            // The crash reports are tagged with the account's googleKey, but only when one is
            // stored.
            if (config.googleKey != "") {
                FirebaseCrashlytics.getInstance().setUserId(config.googleKey)
            }
            // Older settings keep the printer in flat fields. When an address is present, they are
            // converted once into an Impresoras object and then cleared.
            if (config.addressBluetoothDevice != "") {
                // The first argument is a fixed model label, and the other values are copied as
                // they stand from the flat config fields.
                firstPrinter = Impresoras(
                    "MTP-II",
                    config.addressBluetoothDevice,
                    config.nombrePrinter,
                    config.impresora80mm,
                    config.todasComandas,
                    config.printComanda,
                    config.printCuenta,
                    config.printCambio,
                    config.imprimirNombreCliente
                )
                // The printer is stored as JSON in config.firstPrinter. This is the value the else
                // branch below reads on later starts.
                val gson = Gson()
                val printerjson = gson.toJson(GlobalStatic.firstPrinter)
                config.firstPrinter = printerjson
                // Clearing the address and name before saving makes sure the conversion runs only
                // once, because the next start takes the JSON branch.
                config.addressBluetoothDevice = ""
                config.nombrePrinter = ""

                config.save(context)
            } else if (config.firstPrinter != "") {
                try {
                    val gson = Gson()
                    val arrayTutorialType =
                        object : TypeToken<Impresoras>() {}.type
                    firstPrinter = gson.fromJson(config.firstPrinter, arrayTutorialType)
                } catch (e: Exception) {

                }

            }

            var intIcons = 120
            // When either check fails, all the listed layout values are reset, not only the icon
            // size. For example, intIconos 30 resets to 120 with letter size 16 and 20 favourites.
            // Once saved, the check passes until intIconos drops below 40 again.
            if (config.tipoServicio != 2 || config.intIconos < 40) {
                config.tipoServicio = 2
                config.intIconos = intIcons
                config.intLetraItem = 16
                config.bitAbrirTerminos = true
                config.bitAbrirIngredientes = true
                config.bitMostrarImgColor = true
                config.intFavoritos = 20
                config.save(context)
            }
        }

        /**
         * Expects config.fechaMesas as yyyyMMdd, so "20240105" gives "2024-01-05". It has no try:
         * a value shorter than six characters, such as the empty one left by clearDataUser,
         * throws.
         */
        fun showFechaMesasToDate(): String {
            val ano = config.fechaMesas.substring(0, 4)
            val mes = config.fechaMesas.substring(4, 6)
            val dia = config.fechaMesas.substring(6)
            val fecha = ano + "-" + mes + "-" + dia
            return fecha
        }

        /**
         * Month numbers 1, 3, 5, 7, 8, 10 and 12 give 70, month 2 gives 73, and every other value,
         * including 0 or 13, gives 71.
         */
        fun sumaDias(mes: Int): Int {
            return when (mes) {
                1, 3, 5, 7, 8, 10, 12 -> {
                    70
                }
                2 -> {
                    73
                }
                else -> 71
            }
        }

        /**
         * The device account counts as inventory administrator when adminInventa matches googleKey
         * after trimming. When adminInventa is unset ("" or the text "null"), it counts only when
         * googleKey equals the company mail, compared without trimming. Any other value gives
         * false.
         */
        fun administradorInventarios(): Boolean {

            return if (config.adminInventa.trim() == config.googleKey.trim()) {
                true
            } else {
                if (config.adminInventa == "" || config.adminInventa == "null") {
                    config.googleKey == config.correoEmpresa
                } else {
                    false
                }
            }
        }

        /**
         * Counts calendar-day boundaries between two instants. It does not measure 24-hour spans.
         */
        fun diasEntreDosFechas(fechaDesde: Date, fechaHasta: Date): Long {
            fun dateToJDN(date: Date): Double {
                // Integer division of the epoch milliseconds by 86,400,000 gives a whole UTC day
                // number. Math.floor then has nothing left to round, so 10:00 one day to 09:00 the
                // next, in UTC, counts as 1 day.
                return Math.floor((date.time / (1000 * 60 * 60 * 24)).toDouble()).toDouble()
            }

            try {
                return dateToJDN(fechaHasta).toLong() - dateToJDN(fechaDesde).toLong()
            } catch (e: Exception) {
                return 0L
            }
        }

        /**
         * Days left until registro (dd-MM-yyyy), counting today. A date of today gives 1, tomorrow
         * gives 2, yesterday gives 0, and an unparsable date gives -1.
         */
        fun diasRegistro(registro: String): Int {
            var valorReturn = 0
            try {
                val formatter = SimpleDateFormat("dd-MM-yyyy")

                val fechaini: Date = formatter.parse(getCurrentTimeStamp("dd-MM-yyyy"))
                val fechafin: Date = formatter.parse(registro)

                // Both dates are parsed from day-only strings, so the time of day is gone before
                // the difference is taken. The + 1 makes the end day count.
                val diferencia = diasEntreDosFechas(fechaini, fechafin) + 1

                valorReturn = diferencia.toInt()
            } catch (e: Exception) {
                valorReturn = -1
            }

            return valorReturn
        }

        /**
         * Inventory screens need the company's purchase-inventory option. After that, a master
         * user always passes, and anyone else needs the config.inventario permission.
         */
        fun verInventario(): Boolean {
            return if (config.inventarioCompras) {
                if (config.maestro == "1") {
                    true
                } else {
                    if (config.inventario) {
                        true
                    } else {
                        false
                    }

                }
            } else {
                false
            }
        }

        /**
         * Only exactly 1 gives true. 0, 2 or -1 all give false.
         */
        fun isBoolean(numero: Int): Boolean {
            return numero == 1
        }

        /**
         * The result depends only on config.maestro being "1". Both later branches return false.
         */
        fun usuarioMaestro(): Boolean {
            return when {
                config.maestro == "1"-> {
                    true
                }
                config.correoEmpresa ==  ""-> {
                    false
                }
                else -> false
            }
        }

        /**
         * A null menu item makes the !! throw. The catch swallows it, so callers can pass an item
         * that was never inflated.
         */
        fun menuVisible(navMenu: MenuItem?, valor: Boolean) {
            try {
                navMenu!!.setVisible(valor)
            } catch (e: Exception) {

            }
        }

        /**
         * Turns a spoken order into a display phrase. For example, "1 torta" becomes "UNA TORTA",
         * "2 taco de pollo" becomes "2 TACOS DE POLLO", and "3 limon" becomes "3 LIMONES". The
         * text must have at least two words. A single word makes get(1) throw, and nothing here
         * catches it.
         */
        fun textoAudioModificado(texto: String): String {
            var textofinal: String = texto
            // One pass of replace shrinks pairs of spaces. A run of three spaces still leaves two,
            // and split then produces an empty word.
            textofinal = textofinal.replace("  ", " ").trim().toUpperCase(Locale.ROOT)
            val palabras = textofinal.split(" ")

            // Quantity one is spelled out: UNA when the noun ends in A or U, UN otherwise. The
            // noun is not pluralised.
            if (palabras.get(0) == "1") {
                val letra = letrafinal(palabras.get(1))
                if (letra == "A" || letra == "U") {
                    textofinal = "UNA " + palabras.get(1)
                } else {
                    textofinal = "UN " + palabras.get(1)
                }

            } else {
                // For other quantities the number stays and the second word is pluralised: a final
                // N gets "ES", a final S is left alone, and anything else gets "S".
                textofinal = palabras.get(0)
                val letra = letrafinal(palabras.get(1))
                if (letra == "N")
                    textofinal += " " + palabras.get(1) + "ES"
                else if (letra == "S")
                    textofinal += " " + palabras.get(1)
                else
                    textofinal += " " + palabras.get(1) + "S"
            }

            // Words from the third on are appended unchanged after the quantity and noun built
            // above.
            var conta = 0;
            for (item in palabras) {
                if (conta >= 2) {
                    textofinal = textofinal + " " + item
                }

                conta++
            }

            return textofinal
        }

        // Companion helpers for licence checks, dates, time conversion, number and text
        // formatting, reading Firestore document fields, toasts and clearing the local database.

        fun sumarRestarDiasFecha(fecha: Date, dias: Int): Date {
            // Calendar carries the change across month and year ends. For example, adding 1 day to
            // the last day of a year gives the first day of the next.
            val calendar = Calendar.getInstance()
            calendar.time = fecha
            calendar.add(Calendar.DAY_OF_YEAR, dias) //minus number would decrement the days
            return calendar.time
        }

        /**
         * Formats the current moment in the device time zone. An invalid pattern is logged and
         * gives "". Several helpers use it with "dd-MM-yyyy" and then parse the result, which
         * drops the time of day.
         */
        fun getCurrentTimeStamp(formato: String = "yyyy-MM-dd HH:mm:ss"): String {
            try {
                // The pattern is built without an explicit Locale, so the default locale is used.
                val dateFormat = SimpleDateFormat(formato)
                return dateFormat.format(Date())
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Moves today by the given number of days, which may be negative, and returns the date in
         * the yyMMdd form described below.
         */
        fun sumarDias(sumarDiaslocal: Int): String {
            var horaActual: String = ""
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val sumarThreeDays: Date = sumarRestarDiasFecha(Calendar.getInstance().time, sumarDiaslocal)
            val fecha: String = sdf.format(sumarThreeDays)
            val fechaSplit = fecha.split("/")
            // yyMMdd, as ActUsersPermissions compares it with today's yyMMdd: 15/07/2023 gives "230715".
            horaActual = "${fechaSplit[2].substring(2, 4)}${fechaSplit[1]}${fechaSplit[0]}"
            return horaActual
        }

        /**
         * Minutes since local midnight, for example 14:05 gives 845. If reading the time fails, it
         * returns whatever minutes were parsed so far, which is 0 when nothing was.
         */
        fun getMinutosTranscurridos(): Int {
            var itemp: Int = 0
            var idatetime: Int = 0
            try {
                val formatterTiempo = SimpleDateFormat("HH:mm")
                val tiempo = formatterTiempo.format(Date())
                val minutosSplit = tiempo.split(":")
                itemp = (minutosSplit[0].toInt() * 60)
                idatetime = minutosSplit[1].toInt()
            } catch (e: Exception) {
                return idatetime
            }
            return itemp + idatetime
        }

        /**
         * Checks a licence end date already in dd-MM-yyyy form. It returns the days left, counting
         * today, or 0 when expired or unparsable. A date of today gives 1, and nine days ahead
         * gives 10 with no warning.
         */
        fun LicenciaValidaWeb(context: Context, showToast: Boolean, licencia: String): Int {
            return try {
                var dateformat = SimpleDateFormat("dd-MM-yyyy")
                var fechaini = dateformat.parse(getCurrentTimeStamp("dd-MM-yyyy"))
                val fechafin = dateformat.parse(licencia)
                // The + 1 counts the end day itself, so a licence ending yesterday gives 0 here,
                // not -1.
                val diferencia = diasEntreDosFechas(fechaini!!, fechafin!!).toInt() + 1
                // Only from two days past the end (-2 + 1 = -1) is the expired toast shown. Both
                // that case and a failed parse return 0.
                if (diferencia < 0) {
                    if (showToast)
                        Toast.makeText(context, "Licencia vencida", Toast.LENGTH_SHORT).show()
                    return 0
                }
                // Values from 0 to 9 show the warning with the count when showToast is set. For
                // example, 8 days ahead gives 9 and shows "9 dias activa".
                if (diferencia < 10 && showToast) {
                    Toast.makeText(
                        context,
                        "Su licencia esta proxima a vencer\r\n" + diferencia + " dias activa",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return diferencia
            } catch (e: Exception) {
                0
            }
        }

        /**
         * Same day counting as LicenciaValidaWeb, but the end date comes from the stored, encoded
         * config.licencia or, when given, from licencianueva. Either way it returns days left
         * counting today, 0 when expired, or 0 on any failure.
         */
        fun LicenciaValida(context: Context, showToast: Boolean = true, licencianueva: String = ""): Int {
            return try {

                var fechaactual = getCurrentTimeStamp("dd-MM-yyyy")
                var dateformat = SimpleDateFormat("dd-MM-yyyy")
                var fechaini = dateformat.parse(fechaactual)

                // The stored licence goes through AESEncyption.desencriptar, keyed with the
                // account's googleKey with every "@" removed.
                var licencia = AESEncyption.desencriptar(
                    config.licencia,
                    config.googleKey.replace("@", "")
                )
                // Slashes are turned into hyphens so that a licence written as dd/MM/yyyy also
                // parses with the dd-MM-yyyy format.
                licencia = licencia.replace("/", "-")
                // A non-empty licencianueva replaces the stored licence as the date checked, and
                // is processed in the same way.
                if (licencianueva != "") {
                    licencia = AESEncyption.desencriptar(
                        licencianueva,
                        config.googleKey.replace("@", "")
                    )
                    licencia = licencia.replace("/", "-")
                }

                // If parsing fails, the catch below turns the whole call into 0, the same result
                // as an expired licence.
                val fechafin = dateformat.parse(licencia)
                val diferencia = diasEntreDosFechas(fechaini!!, fechafin!!).toInt() + 1
                if (diferencia < 0) {
                    if (showToast)
                        Toast.makeText(context, "Licencia vencida", Toast.LENGTH_SHORT).show()
                    return 0
                }
                if (diferencia < 10 && showToast) {
                    Toast.makeText(
                        context,
                        "Su licencia esta proxima a vencer\r\n" + diferencia + " dias activa",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return diferencia
            } catch (e: Exception) {
                0
            }
        }

        /**
         * Yesterday in local time as yyyyMMdd. corteDia and inventarioBack use it for the early
         * hours of a business day that crosses midnight.
         */
        fun getBeforeDay(): String {
            var date: Date = Date()
            val cal: Calendar = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.DATE, -1)
            date = cal.time
            val format = SimpleDateFormat("yyyyMMdd")
            return format.format(date)
        }

        /**
         * Turns "HH:mm" into minutes since midnight, for example "08:30" gives 510. It needs
         * two-digit hours: "8:30" fails and gives 0.
         */
        fun TimeToInt(tiempo: String = "HH:mm"): Int {
            var itemp: Int = 0
            try {
                // The minutes are read from index 3 to the end, so "08:30:59" would feed "30:59"
                // to toInt and fall back to 0.
                val horas = tiempo.substring(0, 2).toInt() * 60
                val minutos = tiempo.substring(3).toInt()
                itemp = horas + minutos
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return itemp
        }

        /**
         * Left-pads with zeros to `ceros` characters. For valor 7 and ceros 3: fin is 2, i starts
         * at 1, the loop gives "07", then "007", and stops when i reaches 2. A value already that
         * long, such as 123, is returned as is.
         */
        fun CerosLeft(valor: Int, ceros: Int): String {
            val fin = ceros - 1
            var valorstr = valor.toString()
            var i = valorstr.length
            // The loop adds one zero per pass until i reaches fin, so it adds exactly ceros -
            // length zeros.
            if (i <= fin) {
                while (true) {
                    valorstr = "0$valorstr"
                    if (i != fin) {
                        i++
                        continue
                    }
                    break
                }
            }
            return valorstr
        }

        @JvmStatic fun Cero(valor: String): Boolean {
            when (valor) {
                "", "0", "$ 0", "0.0", "0.00" -> return true
                else -> return false
            }

        }

        /**
         * Returns a new list of 22 hex colour strings on each call, so callers may change their
         * copy without affecting others.
         */
        fun Colores(): ArrayList<String> {
            var Colores = ArrayList<String>()
            Colores.add("#F44336")
            Colores.add("#B71C1C")
            Colores.add("#4A148C")
            Colores.add("#512E5F")
            Colores.add("#0D47A1")
            Colores.add("#1B4F72")
            Colores.add("#145A32")
            Colores.add("#004D40")
            Colores.add("#827717")
            Colores.add("#7E5109")
            Colores.add("#FF6F00")
            Colores.add("#8D6E63")
            Colores.add("#000000")
            Colores.add("#455A64")
            Colores.add("#7F8C8D")
            Colores.add("#ABB2B9")
            Colores.add("#FFFF00")
            Colores.add("#6C3B2A")
            Colores.add("#FFE5B4")
            Colores.add("#FF0080")
            Colores.add("#FF78CB")
            Colores.add("#FFC000")
            return Colores
        }

        /**
         * data[field] is null for a missing field, and toString of null is the text "null". A
         * missing field therefore gives "null", not "": the comparison is never false. The "null"
         * checks elsewhere in this object exist because of this.
         */
        fun getFireDataToString(field: String, dc: DocumentChange): String {
            try {
                return if (dc.document.data[field].toString() != null) {
                    dc.document.data[field].toString()
                } else {
                    ""
                }
            } catch (e: Exception) {

            }
            return ""
        }

        /**
         * toBoolean is true only for the text "true" in any case. A missing field ("null"), a
         * number such as 1, or "yes" all give false.
         */
        fun getFireDataToBoolean(field: String, dc: DocumentChange): Boolean {
            try {
                return dc.document.data?.get(field).toString()!!.toBoolean()
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * A missing field turns into "null", which toFloat rejects, so the catch returns 0.0f. The
         * same happens for non-numeric text.
         */
        fun getFireDataToFloat(field: String, dc: DocumentChange): Float {
            try {
                return dc.document.data[field].toString().toFloat()
            } catch (e: Exception) {

            }
            return 0.0f
        }

        /**
         * Negative or decimal values are rejected by toUInt and give 0u.
         */
        fun getFireDataToUInt(field: String, dc: DocumentChange): UInt {
            try {
                return dc.document.data[field].toString().toUInt()
            } catch (e: Exception) {

            }
            return 0u
        }

        /**
         * Same fallback as the Float reader: a missing or non-numeric field gives 0.0.
         */
        fun getFireDataToDouble(field: String, dc: DocumentChange): Double {
            try {
                return dc.document.data[field].toString().toDouble()
            } catch (e: Exception) {

            }
            return 0.0
        }

        /**
         * Firestore gives whole numbers back as Long, whose text parses. A field stored as a
         * double, such as 5.0, turns into "5.0", which toInt rejects, so the result is 0.
         */
        fun getFireDataToInt(field: String, dc: DocumentChange): Int {
            try {
                return dc.document.data[field].toString().toInt()
            } catch (e: Exception) {

            }
            return 0
        }

        /**
         * Query-result variant of the text reader. A missing field also gives the text "null"
         * here.
         */
        fun getFireDataToString(field: String, dc: QueryDocumentSnapshot): String {
            try {
                return if (dc.data[field].toString() != null) {
                    dc.data[field].toString()
                } else {
                    ""
                }
            } catch (e: Exception) {

            }
            return ""
        }

        /**
         * Query-result variant of the Int reader, with the same 0 fallback for missing, decimal or
         * non-numeric values.
         */
        fun getFireDataToInt(field: String, dc: QueryDocumentSnapshot): Int {
            try {
                return dc.data[field].toString().toInt()
            } catch (e: Exception) {

            }
            return 0
        }

        /**
         * On a plain snapshot, data is null when the document does not exist. The safe call then
         * yields null, which becomes "null" and therefore false.
         */
        fun getFireDataToBoolean(field: String, dc: DocumentSnapshot): Boolean {
            try {
                return dc.data?.get(field).toString()!!.toBoolean()
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * Returns the text "null" both for a missing field and for a missing document.
         * getDataEmpresa and getDataUser copy that text into config as it is.
         */
        fun getFireDataToString(field: String, dc: DocumentSnapshot): String {
            try {
                return dc.data?.get(field).toString()
            } catch (e: Exception) {

            }
            return ""
        }

        /**
         * A missing field or document gives "null", which toInt rejects, so the result is 0.
         */
        fun getFireDataToInt(field: String, dc: DocumentSnapshot): Int {
            try {
                return dc.data?.get(field).toString().toInt()
            } catch (e: Exception) {

            }
            return 0
        }

        /**
         * The panel is shown only when valorObligatorio is true and either valor holds or the user
         * is master. Any other combination hides it with GONE, which also frees its layout space.
         */
        fun ConfigFab(valor: Boolean, panel: RelativeLayout, valorObligatorio: Boolean) {
            if (valorObligatorio) {
                if (valor || config.maestro == "1") {
                    panel.visibility = View.VISIBLE
                } else {
                    panel.visibility = View.GONE
                }
            } else {
                panel.visibility = View.GONE
            }
        }

        /**
         * The message is padded with four spaces on each side, drawn in white on the red toast
         * background when the toast has a view to style.
         */
        fun ToatsMessageRed(context: Context, message: String) {
            val toast =
                Toast.makeText(context, "    " + message + "    ", Toast.LENGTH_SHORT)
            // A toast without a view is shown plain and the method returns. The styling below runs
            // only when a view is available.
            val v: View = toast.view ?: return toast.show()
            val text = v.findViewById<TextView>(android.R.id.message) as TextView
            text.setTextColor(Color.WHITE)
            v.setBackgroundResource(R.drawable.toast_background_color)
            toast.show()
        }

        /**
         * Same as ToatsMessageRed, but the background is the green drawable.
         */
        fun ToatsMessageGreen(context: Context, message: String) {
            val toast =
                Toast.makeText(context, "    " + message + "    ", Toast.LENGTH_SHORT)
            val v: View = toast.view ?: return toast.show()
            val text = v.findViewById<TextView>(android.R.id.message) as TextView
            text.setTextColor(Color.WHITE)
            v.setBackgroundResource(R.drawable.toast_background_green)
            toast.show()
        }

        /**
         * Empties the local order, table, product, inventory and history tables listed here. It
         * leaves config alone, so the sync stamps remain, and actualizarProductos and
         * actualizarInventario do not report a reload because of this wipe.
         */
        fun DeleteAllData(context: Context) {
            TblProductos.deleteAll(context)
            TblBusqueda.deleteAll(context)
            TblIngredientes.deleteAll(context)
            TblMesas.deleteAll(context)
            TblPedidos.deleteAll(context)
            TblTerminos.deleteAll(context)
            TblUsuarios.deleteAll(context)
            TblClientes.deleteAll(context)
            TblPedidoH.deleteAll(context)
            TblMesasH.deleteAll(context)
            TblImprimirPedido.deleteAll(context)
            TblCortes.deleteAll(context)
            Z10K_InOutH.deleteAll(context)
            Z10K_InOut.deleteAll(context, "")
            TblGroupPedido.deleteAllCorte(context, "")
            Z51K_InventarioInOut.deleteAll(context)
            Z30K_mesas.deleteAll(context)
            Z31K_pedidos.deleteAll(context)
            Z32K_pagos.deleteAll(context)
            Z50K_Inventario.deleteAll(context)
            Z53K_produccion.deleteAll(context)
            Z51K_InventarioInOutH.deleteAll(context)
            Z53K_produccionH.deleteAll(context)
            TblGroupPedidoH.deleteAll(context)
        }

        /**
         * Turns "yyyy-MM-dd HH:mm:ss" into "dd/MM/yyyy HH:mm" by dropping the last three
         * characters. For example, "2024-01-05 14:30:15" gives "05/01/2024 14:30". Any text that
         * does not split this way is returned unchanged.
         */
        fun ToFormatDate(valor: String): String {
            return try {
                // Removing three characters assumes a ":ss" ending. A value without seconds would
                // lose part of its minutes.
                var tiempo = valor.substring(0, valor.length - 3)
                var fecha = tiempo.split("-")
                var diaf = fecha[2].split(" ")
                "${diaf[0]}/${fecha[1]}/${fecha[0]} ${diaf[1]}"
            } catch (e: Exception) {
                valor
            }
        }

        /**
         * Reads the hour at positions 11 to 12 and the minutes at 14 to 15, so the input must
         * start in "yyyy-MM-dd HH:mm" form. Shorter or non-numeric input gives "".
         */
        fun ToHourMinute12hr(valor: String): String {
            return try {
                var hour = valor.substring(11, 13)
                var minute = valor.substring(14, 16)
                // Hours 13 to 23 become 01 to 11 with "pm", zero-padded, so 14:05 gives "02:05
                // pm". Hour 12 keeps its digits with "pm", hour 00 becomes 12 "am", and other
                // hours keep their digits with "am".
                if (hour.toInt() > 12) {
                    if (hour.toInt() - 12 < 10) {
                        "0${hour.toInt() - 12}:$minute pm"
                    } else {
                        "${hour.toInt() - 12}:$minute pm"
                    }
                } else if (hour.toInt() == 12) {
                    "$hour:$minute pm"
                } else if (hour.toInt() == 0) {
                    "12:$minute am"
                } else {
                    "$hour:$minute am"
                }
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Removes "$", spaces and commas, then formats with grouping and at most two decimals. For
         * example, "1234.5" gives "$ 1,234.5", and text that is not a number gives "".
         */
        fun ToFormatMoney(valor: String): String {
            return try {
                // Commas are treated as thousands separators only. A value written with a decimal
                // comma, such as "12,5", becomes 125.
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                // DecimalFormat built from a pattern uses the default locale's separators and
                // half-even rounding, so the characters in the output can differ between devices.
                val formatter = DecimalFormat("$ ###,###.##")
                formatter.format(strPrecio.toDouble())
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Quantity format: no currency sign, up to three decimals. For example, "1500.1256" gives
         * "1,500.126".
         */
        fun ToFormatInventa(valor: String): String {
            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                val formatter = DecimalFormat("###,###.###")
                formatter.format(strPrecio.toDouble())
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * After removing "$", spaces and commas, the text must be a whole non-negative number.
         * "-3" and "1.5" both give 0u.
         */
        fun ToUInt(valor: String): UInt {
            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toUInt()
            } catch (e: Exception) {
                0u
            }
        }

        fun ToInt(valor: String): Int {
            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toInt()
            } catch (e: Exception) {
                0
            }
        }

        // Returns the description of the first recipe ingredient whose stock is too low for the amount, or ""
        fun verificarInventario(context: Context,producto:Z50K_Inventario,cantidad:Double): String{
            // Each recipe entry's inventario is the amount one unit uses, and it is compared with
            // the local stock of the item with the same idFirebase. For example, a recipe amount
            // of 0.2 with cantidad 3 needs 0.6, so a stock of 0.5 returns that ingredient's
            // description.
            var descripcionInventario = ""

            try {
                if (producto.ingredientes != "") {
                    val typeIngredientes = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                    val gson = Gson()
                    var arrayAux = arrayListOf<Z50K_Inventario>()
                    try {
                        arrayAux = gson.fromJson(producto.ingredientes, typeIngredientes)
                    } catch (ex: Exception) {
                    }
                    // Empty or unparsable recipes leave arrayAux empty, so the product passes the
                    // check.
                    if (arrayAux.size != 0) {
                        arrayAux.forEach { ingrediente ->
                            val inventarioFound = Z50K_Inventario.Found(context, ingrediente.idFirebase)
                            // An ingredient with no local record (blank idFirebase from Found) is
                            // skipped. Only ingredients stored locally can block a sale.
                            if (inventarioFound.idFirebase != "") {
                                if (ToDouble(inventarioFound.inventario) < ToDouble(ingrediente.inventario) * cantidad) {
                                    descripcionInventario = ingrediente.descripcion
                                    // forEach is inline, so this return leaves verificarInventario
                                    // itself. The first short ingredient in recipe order is the
                                    // one reported, and its description comes from the recipe
                                    // entry.
                                    return descripcionInventario
                                }
                            }
                        }
                    }
                }
            }catch (ex:Exception){}

            return descripcionInventario
        }

        /**
         * Parses a JSON array of measures and falls back to an empty list.
         */
        fun ListaMedidas(precios: String): ArrayList<TblMedidas>{
            var arrayAux = arrayListOf<TblMedidas>()

            try {
                val arrayTutorialType = object : TypeToken<ArrayList<TblMedidas>>() {}.type
                val gson = Gson()

                // Gson yields null for an empty string, and the cast below then throws. The catch
                // turns that into an empty list as well.
                val itemClass = gson.fromJson<ArrayList<TblMedidas>>(precios, arrayTutorialType)

                // The cast to a non-null list is what makes a null parse result fail into the
                // catch.
                return itemClass as ArrayList<TblMedidas>

            }catch (ex:Exception){
                arrayAux = arrayListOf<TblMedidas>()
            }

            return arrayAux
        }

        /**
         * Same parsing and fallback as ListaMedidas, for a JSON array of prices.
         */
        fun ListaPrecios(precios: String): ArrayList<TblPrecios>{
            var arrayAux = arrayListOf<TblPrecios>()

            try {
                val arrayTutorialType = object : TypeToken<ArrayList<TblPrecios>>() {}.type
                val gson = Gson()

                val itemClass = gson.fromJson<ArrayList<TblPrecios>>(precios, arrayTutorialType)

                return itemClass as ArrayList<TblPrecios>

            }catch (ex:Exception){
                arrayAux = arrayListOf<TblPrecios>()
            }

            return arrayAux
        }

        /**
         * Same parsing and fallback as ListaMedidas, for a JSON array of ingredients.
         */
        fun ListaMateriales(ingredientes: String): ArrayList<TblIngredientes>{
            var arrayAux = arrayListOf<TblIngredientes>()

            try {
                val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {}.type
                val gson = Gson()

                val itemClass = gson.fromJson<ArrayList<TblIngredientes>>(ingredientes, arrayTutorialType)

                return itemClass as ArrayList<TblIngredientes>

            }catch (ex:Exception){
                arrayAux = arrayListOf<TblIngredientes>()
            }

            return arrayAux
        }
        /**
         * "" and "[]" return the empty list before Gson is called. Any other unparsable text also
         * ends in an empty list.
         */
        fun ListaReceta(receta: String): ArrayList<Z50K_Inventario>{
            var arrayAux = arrayListOf<Z50K_Inventario>()

            try {
                // Other empty-looking inputs, such as the text "null", still reach Gson and rely
                // on the cast below failing into the catch.
                if (receta != "" && receta != "[]") {
                    val arrayTutorialType = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                    val gson = Gson()

                    val itemClass = gson.fromJson<ArrayList<Z50K_Inventario>>(receta, arrayTutorialType)

                    return itemClass as ArrayList<Z50K_Inventario>
                }
            }catch (ex:Exception){
                arrayAux = arrayListOf<Z50K_Inventario>()
            }

            return arrayAux
        }

        /**
         * Applies an inventory list given as JSON. Each item is saved and its stock updated, the
         * inventory stamp is written, and then the second overload is called to read the inventory
         * document again from Firestore. That call is asynchronous, so this method returns before
         * it finishes.
         */
        fun actualizaInventario(context: Context, fechaInventario:String, pedidos:String,showProgress:Boolean=true,activity:Activity,mDatabase: FirebaseFirestore) {
            val progress = ProgressDialog(context)
            progress.setMessage("Actualizando inventario")
            progress.setCancelable(false)
            // The dialog is only shown when showProgress is set, and every dismiss below checks
            // the same flag.
            if (showProgress) progress.show()
            try {
                val arrayTutorialType = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                val gson = Gson()

                // Malformed JSON throws here. The catch then shows the exception text, and no
                // stamp is written.
                var arrayTemp: ArrayList<Z50K_Inventario> = gson.fromJson(pedidos, arrayTutorialType)
                arrayTemp.forEach {
                    it.save(context)
                    // The item is saved first and then updateInventario is called for it. Stock is
                    // applied one item at a time, so an exception part-way leaves the earlier
                    // items applied.
                    it.updateInventario(context)
                }
                // The stamp has the form "baseDatos|fechaInventario", which actualizarInventario
                // compares with baseDatos later.
                config.dttInventario = baseDatos + "|" +fechaInventario
                config.save(context)

                GlobalStatic.inventarioActualizados = true

                if (showProgress) progress.dismiss()

                try {
                    // Also closes the shared configuration dialog when one is open. A null
                    // progressBarConfig is ignored by the catch.
                    progressBarConfig!!.dismiss()
                }catch(ex:Exception){}

                // Called with no views and an empty date, so the download does not overwrite the
                // stamp written above. It shows its own dialog, because viewprogress defaults to
                // true.
                actualizaInventario(context, activity, mDatabase, null, "", null, null)

            }catch (ex:Exception){
                if (showProgress) progress.dismiss()
                // Only failures in this method's own steps end up here. Failures of the follow-up
                // download are reported by that overload's failure listener.
                Toast.makeText(context,ex.toString(),Toast.LENGTH_SHORT).show()
            }
        }


        /**
         * Copies the company document into config, configArray and the update link fields, then
         * rebuilds empresaJson from the same snapshot. It does not save config, except through
         * updateLogo. A missing text field is stored as "null", a missing flag as false, and a
         * missing number as 0.
         */
        fun getDataEmpresa(snapshot:DocumentSnapshot,context: Context){
            // The download link and file name are taken from the document on every call, replacing
            // the values compiled into this object.
            uri = getFireDataToString("uri",snapshot)
            urifile = getFireDataToString("urifile",snapshot)
            config.fechaInventa = getFireDataToString("fechaInventa",snapshot)
            config.vchEmpresa = getFireDataToString("nombre",snapshot)
            config.inicio = getFireDataToInt("inicio",snapshot)
            config.fin = getFireDataToInt("fin",snapshot)
            config.vchPasswordAcceso = getFireDataToString("password",snapshot)
            config.stringCuentaBottom = getFireDataToString("stringCuentaBottom",snapshot)
            config.stringCuentaTop = getFireDataToString("stringCuentaTop",snapshot)
            config.stringTelefono = getFireDataToString("stringTelefono",snapshot)
            config.stringCuentaTop2 = getFireDataToString("stringCuentaTop2",snapshot)
            config.stringCuentaBottom2 = getFireDataToString("stringCuentaBottom2",snapshot)
            config.activateSinImprimir = getFireDataToBoolean("activateSinImprimir",snapshot)
            config.reimprimircuenta = getFireDataToBoolean("reimprimircuenta",snapshot)
            config.imprimirsinclave = getFireDataToBoolean("imprimirsinclave",snapshot)
            config.adminInventa = getFireDataToString("adminInventa",snapshot)
            config.imprimirClienteComanda = getFireDataToBoolean("imprimirClienteComanda",snapshot)
            config.ingresosGastos = getFireDataToBoolean("ingresosGastos",snapshot)
            config.inventarioCompras = getFireDataToBoolean("inventarioCompras",snapshot)
            config.servicioRapido = getFireDataToBoolean("servicioRapido",snapshot)
            config.servicioLugar = getFireDataToBoolean("servicioLugar",snapshot)
            config.pagoTarjetas = getFireDataToBoolean("pagoTarjetas",snapshot)
            config.pagoPlataforma = getFireDataToBoolean("pagoPlataforma",snapshot)
            config.descuento = getFireDataToInt("descuento",snapshot)
            config.plataformaEfectivo = getFireDataToBoolean("plataformaEfectivo",snapshot)
            config.isCredito = getFireDataToBoolean("isCredito",snapshot)
            config.produccion = getFireDataToBoolean("produccion",snapshot)
            config.usuarios = getFireDataToInt("usuarios",snapshot)
            config.numeroNota = getFireDataToInt("pkNota",snapshot)
            config.cajaAutomatica = getFireDataToBoolean("CajaAutomatica",snapshot)
            config.noVentaSinInventario = getFireDataToBoolean("noVentaSinInventario",snapshot)
            config.multiSucursal = getFireDataToBoolean("multiSucursal",snapshot)
            config.imprimirDetalle = getFireDataToBoolean("imprimirDetalle",snapshot)
            config.mismosIngredientes = getFireDataToBoolean("mismosIngredientes",snapshot)
            config.limitarCorteCaja = getFireDataToInt("limitarCorteCaja",snapshot)
            config.verPropinas = getFireDataToBoolean("verPropinas",snapshot)
            config.depositosCada = getFireDataToInt("DepositosCada",snapshot)
            config.imprimirLinea = getFireDataToBoolean("imprimirLinea",snapshot)
            config.todosIngredientes = getFireDataToString("TodosIngredientes",snapshot)
            config.imprimirGDI = getFireDataToBoolean("imprimirGDI",snapshot)
            config.isOffLine = getFireDataToBoolean("isOffLine",snapshot)
            config.usuariosUpdate = getFireDataToInt("usuariosUpdate",snapshot)
            config.masGastos = getFireDataToBoolean("masGastos",snapshot)
            config.palabraIngredientes = getFireDataToString("palabraIngredientes",snapshot)
            config.intTarjetas = getFireDataToInt("intTarjetas",snapshot)
            config.imprimirSeparador = getFireDataToBoolean("imprimirSeparador",snapshot)
            config.comEspIni = getFireDataToInt("ComEspIni",snapshot)
            config.comEspFin = getFireDataToInt("ComEspFin",snapshot)
            config.comEspPro = getFireDataToInt("ComEspPro",snapshot)
            config.comEspTur = getFireDataToInt("ComEspTur",snapshot)
            config.comNombre = getFireDataToBoolean("ComNombre",snapshot)
            config.comMesero = getFireDataToBoolean("ComMesero",snapshot)
            config.comHora = getFireDataToBoolean("ComHora",snapshot)
            config.cueEspFin = getFireDataToInt("CueEspFin",snapshot)
            config.cueEspIni = getFireDataToInt("CueEspIni",snapshot)
            config.cueFecha = getFireDataToBoolean("CueFecha",snapshot)
            config.nfc = getFireDataToBoolean("nfc",snapshot)
            config.imprimirDomicilio = getFireDataToBoolean("imprimirDomicilio",snapshot)
            config.cueMesero = getFireDataToBoolean("CueMesero",snapshot)
            config.cueLeyenda1 = getFireDataToBoolean("CueLeyenda1",snapshot)
            config.cueNoVenta = getFireDataToBoolean("CueNoVenta",snapshot)
            config.platafomaDinamico = getFireDataToBoolean("platafomaDinamico",snapshot)
            config.webfecha = getFireDataToString("webfecha",snapshot)
            config.printername = getFireDataToBoolean("printername",snapshot)
            // Missing list fields arrive as the text "null", which is not caught by the ""/"[]"
            // checks in the converters and is left to Gson.
            configArray.listabluetooth = getBluetoothToStr(getFireDataToString("listabluetooth",snapshot))
            // The participants are a global field, not part of configArray, so clearDataUser
            // leaves them in place.
            listaParticipantes = getUsersToStr(getFireDataToString("listausuarios",snapshot))
            config.imprimirPrecio = getFireDataToBoolean("imprimirPrecio",snapshot)
            config.mostrarImagenes = getFireDataToBoolean("mostrarImagenes",snapshot)
            config.mostrarColores = getFireDataToBoolean("mostrarColores",snapshot)
            config.imprimirAlCobrar = getFireDataToBoolean("imprimirAlCobrar",snapshot)
            configArray.listaRepartidores = getRepartidoresToStr(getFireDataToString("listaRepartidores",snapshot))
            config.sinNoMesa = getFireDataToBoolean("sinNoMesa",snapshot)


            // The logo is fetched only when the document's stamp differs from the saved one.
            // updateLogo updates that stamp only after its read succeeds, so until then each call
            // with the same snapshot fetches again.
            if (config.updateLogo != getFireDataToString("updateLogo",snapshot)){
                updateLogo(getFireDataToString("updateLogo",snapshot),context)
            }
            configArray.sucursales = getSucursalesToStr(getFireDataToString("sucursales",snapshot))


            // The snapshot is read a second time here, in positional form, so empresaJson matches
            // the document and not config.
            getDataEmpresaJson(snapshot)
        }

        /**
         * Packs part of the company document into the numbered fields c1 to c60 of modelEmpresa
         * and stores the JSON in empresaJson. The numbering ties each c field to the document key
         * read here, and any code that reads empresaJson must use the same mapping.
         */
        fun getDataEmpresaJson(snapshot:DocumentSnapshot){
            var empresa = modelEmpresa()

            empresa.c1 = getFireDataToString("fechaInventa",snapshot)
            empresa.c2 = getFireDataToString("nombre",snapshot)
            empresa.c3 = getFireDataToInt("inicio",snapshot)
            empresa.c4 = getFireDataToInt("fin",snapshot)
            empresa.c5 = getFireDataToString("password",snapshot)
            empresa.c6 = getFireDataToString("stringCuentaBottom",snapshot)
            empresa.c7 = getFireDataToString("stringCuentaTop",snapshot)
            empresa.c8 = getFireDataToString("stringTelefono",snapshot)
            empresa.c9 = getFireDataToString("stringCuentaTop2",snapshot)
            empresa.c10 = getFireDataToString("stringCuentaBottom2",snapshot)
            empresa.c11 = getFireDataToBoolean("activateSinImprimir",snapshot)
            empresa.c12 = getFireDataToBoolean("reimprimircuenta",snapshot)
            empresa.c13 = getFireDataToBoolean("imprimirsinclave",snapshot)
            empresa.c14 = getFireDataToString("adminInventa",snapshot)
            empresa.c15 = getFireDataToBoolean("imprimirClienteComanda",snapshot)
            empresa.c16 = getFireDataToBoolean("ingresosGastos",snapshot)
            empresa.c17 = getFireDataToBoolean("inventarioCompras",snapshot)
            empresa.c18 = getFireDataToBoolean("servicioRapido",snapshot)
            empresa.c19 = getFireDataToBoolean("servicioLugar",snapshot)
            empresa.c20 = getFireDataToBoolean("pagoTarjetas",snapshot)
            empresa.c21 = getFireDataToBoolean("pagoPlataforma",snapshot)
            empresa.c22 = getFireDataToInt("descuento",snapshot)
            empresa.c23 = getFireDataToBoolean("plataformaEfectivo",snapshot)
            empresa.c24 = getFireDataToBoolean("isCredito",snapshot)
            empresa.c25 = getFireDataToBoolean("produccion",snapshot)
            empresa.c26 = getFireDataToInt("usuarios",snapshot)
            empresa.c27 = getFireDataToInt("pkNota",snapshot)
            empresa.c28 = getFireDataToBoolean("CajaAutomatica",snapshot)
            empresa.c29 = getFireDataToBoolean("noVentaSinInventario",snapshot)
            // c30 is always false here, while getDataEmpresa copies the document's multiSucursal
            // value into config.
            empresa.c30 = false
            empresa.c31 = getFireDataToBoolean("imprimirDetalle",snapshot)
            empresa.c32 = getFireDataToBoolean("mismosIngredientes",snapshot)
            empresa.c33 = getFireDataToInt("limitarCorteCaja",snapshot)
            empresa.c34 = getFireDataToBoolean("verPropinas",snapshot)
            empresa.c35 = getFireDataToInt("DepositosCada",snapshot)
            empresa.c36 = getFireDataToBoolean("imprimirLinea",snapshot)
            // The ingredient text is not copied raw. It goes through
            // modelIngredientesEmpresa.StringToJson first.
            empresa.c37 = modelIngredientesEmpresa().StringToJson(getFireDataToString("TodosIngredientes",snapshot))
            empresa.c38 = getFireDataToBoolean("imprimirGDI",snapshot)
            empresa.c39 = getFireDataToBoolean("isOffLine",snapshot)
            empresa.c40 = getFireDataToBoolean("masGastos",snapshot)
            empresa.c41 = getFireDataToString("palabraIngredientes",snapshot)
            empresa.c42 = getFireDataToInt("intTarjetas",snapshot)
            empresa.c43 = getFireDataToInt("ComEspIni",snapshot)
            empresa.c44 = getFireDataToInt("ComEspFin",snapshot)
            empresa.c45 = getFireDataToInt("ComEspPro",snapshot)
            empresa.c46 = getFireDataToInt("ComEspTur",snapshot)
            empresa.c47 = getFireDataToBoolean("ComNombre",snapshot)
            empresa.c48 = getFireDataToBoolean("ComMesero",snapshot)
            empresa.c49 = getFireDataToBoolean("ComHora",snapshot)
            empresa.c50 = getFireDataToInt("CueEspFin",snapshot)
            empresa.c51 = getFireDataToInt("CueEspIni",snapshot)
            empresa.c52 = getFireDataToBoolean("CueFecha",snapshot)
            empresa.c53 = getFireDataToBoolean("nfc",snapshot)
            empresa.c54 = getFireDataToBoolean("CueMesero",snapshot)
            empresa.c55 = getFireDataToBoolean("CueLeyenda1",snapshot)
            empresa.c56 = getFireDataToBoolean("CueNoVenta",snapshot)
            empresa.c57 = getFireDataToBoolean("platafomaDinamico",snapshot)
            empresa.c58 = getFireDataToBoolean("printername",snapshot)
            empresa.c59 = getFireDataToBoolean("mostrarImagenes",snapshot)
            empresa.c60 = getFireDataToBoolean("mostrarColores",snapshot)


            // Replaced on every call. Only the latest snapshot is kept.
            empresaJson = empresa.toJson()
        }

        /**
         * Removes "$", spaces and commas before parsing, so "$ 1,234.50" gives 1234.5. Empty or
         * non-numeric text gives 0.0, which is also why callers cannot tell a real zero from bad
         * input.
         */
        fun ToDouble(valor:String):Double{

            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toDouble()
            }catch (ex:Exception){
                0.0
            }
        }

        fun ToLong(valor:String):Long{

            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toLong()
            }catch (ex:Exception){
                0
            }
        }


        fun ToFloat(valor:String):Float{

            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toFloat()
            }catch (ex:Exception){
                0.0F
            }
        }

        // Turns a yyyyMMdd string into dd/MM/yyyy
        fun ToNodeDate(valor:String):String{

            // For example, "20240105" gives "05/01/2024". Input shorter than six characters throws
            // inside the try and gives "".
            return try {
                val dia = valor.substring(6)
                val mes = valor.substring(4,6)
                val ano = valor.substring(0,4)
                "$dia/$mes/$ano"
            }catch (ex:Exception){
                ""
            }
        }

        /**
         * Unlike ToInt, it does not remove "$", spaces or commas first, so "$5" or "1,000" give 0.
         */
        fun valorEntero(valor:String):Int{
            var vlEntero = 0
            try {vlEntero = valor.toInt()}catch (ex:Exception){}
            return vlEntero
        }

        /**
         * Reads the logo for the company mail from Z03K_logos, then stores it with the new stamp
         * and saves all of config. The call returns at once, and the work happens in the success
         * callback.
         */
        fun updateLogo(fechalogo:String,context: Context){
            try{
                val mDatabase = FirebaseFirestore.getInstance()

                // Only a success listener is attached. A failed read changes nothing and is not
                // reported.
                mDatabase.collection("Z03K_logos")
                    .document(config.correoEmpresa)
                    .get()
                    .addOnSuccessListener{ dc: DocumentSnapshot ->

                        var logo = dc.get("logo") as String?

                        logo = logo ?: ""
                        // A missing logo field is stored as "", clearing any previous logo.
                        config.imglogo = logo
                        config.updateLogo = fechalogo

                        // This saves the whole config object as it is when the read completes,
                        // including any unsaved values getDataEmpresa copied in before.
                        config.save(context)
                    }
            }catch (e:Exception){

            }
        }

        /**
         * Turns Base64 text into an image. Invalid Base64 throws inside the try and gives null.
         */
        fun stringToBitmap(string: String) : Bitmap?{
            return try {
                // Flag 0 is Base64.DEFAULT, which accepts standard Base64 with line breaks.
                val imageBytes = Base64.decode(string, 0)
                // decodeByteArray returns null for bytes that are not a supported image, so null
                // also comes back without an exception.
                val image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                image
            } catch (e: Exception) {
                null
            }
        }

        /**
         * "" and "[]" return a new empty list without calling Gson. Parse failures also give an
         * empty list.
         */
        fun getSucursalesToStr(sucursales:String) : ArrayList<TblSucursales>{

            return if(sucursales != "" && sucursales != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<TblSucursales>>() {}.type
                    Gson().fromJson(sucursales, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }

        /**
         * Same handling as getSucursalesToStr, for the participant list.
         */
        fun getUsersToStr(lista:String) : ArrayList<Z01K_usuarios>{

            return if(lista != "" && lista != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<Z01K_usuarios>>() {}.type
                    Gson().fromJson(lista, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }

        /**
         * Same handling as getSucursalesToStr, for the Bluetooth user list.
         */
        fun getBluetoothToStr(lista:String) : ArrayList<bluetoothUsers>{

            return if(lista != "" && lista != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<bluetoothUsers>>() {}.type
                    Gson().fromJson(lista, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }

        /**
         * Same handling as getSucursalesToStr, for the courier list.
         */
        fun getRepartidoresToStr(repartidores:String) : ArrayList<TblRepartidores>{

            return if(repartidores != "" && repartidores != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<TblRepartidores>>() {}.type
                    Gson().fromJson(repartidores, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }


        /**
         * Copies the signed-in user's permissions and station settings from their document into
         * config without saving it. Several document keys differ from the config names, for
         * example cuentaCobrada, usuarios, comanderoSeccion, comanderoArea and multisucursal.
         */
        fun getDataUser(snapshot:DocumentSnapshot){
            config.vchNombreUsuario = getFireDataToString("nombre", snapshot)
            config.maestro = getFireDataToString("maestro", snapshot)
            config.imprimirCuenta = getFireDataToBoolean("imprimirCuenta", snapshot)
            config.finalizarCuenta =  getFireDataToBoolean("finalizarCuenta", snapshot)
            config.verCorte = getFireDataToBoolean("verCorte", snapshot)
            config.verGastos = getFireDataToBoolean("verGastos", snapshot)

            config.verMesas = getFireDataToBoolean("verMesas", snapshot)
            // The document key is cuentaCobrada, while the config field is verCuentasCobradas.
            config.verCuentasCobradas = getFireDataToBoolean("cuentaCobrada", snapshot)

            //Inventario
            config.verInventario = getFireDataToBoolean("verInventario", snapshot)
            config.productos = getFireDataToBoolean("productos", snapshot)
            config.inventario = getFireDataToBoolean("inventario", snapshot)
            //Usuarios
            config.configuracion = getFireDataToBoolean("configuracion", snapshot)
            config.verusuarios = getFireDataToBoolean("usuarios", snapshot)
            config.verTotales = getFireDataToBoolean("verTotales", snapshot)
            config.modificarNota =  getFireDataToBoolean("modificarNota", snapshot)
            config.verCredito =  getFireDataToBoolean("verCredito", snapshot)
            config.verCorteDias = getFireDataToBoolean("verCorteDias", snapshot)
            //Operaciones de caja
            config.opCompras = getFireDataToBoolean("opCompras", snapshot)
            config.opEntradas = getFireDataToBoolean("opEntradas", snapshot)
            config.opSalidas = getFireDataToBoolean("opSalidas", snapshot)
            config.opMermas = getFireDataToBoolean("opMermas", snapshot)
            //Seccion de Comandero
            config.connectBluetooth = getFireDataToBoolean("ConnectBluetooth", snapshot)
            config.comanderoElectronico =  getFireDataToBoolean("comanderoElectronico", snapshot)
            // The station section is stored in nombrePrinter. initPreferences also reads that
            // field when it converts the old printer setting.
            config.nombrePrinter =  getFireDataToString("comanderoSeccion", snapshot)
            config.tabletTipo =  getFireDataToString("comanderoArea", snapshot)
            // Parsing is wrapped on its own, so a bad printer list does not stop the permissions
            // read after it.
            try {
                val lista = getFireDataToString("listaImpresoras", snapshot)
                val listaImpresorasType = object :
                    TypeToken<ArrayList<TblImpresoras>>() {}.type
                // If the JSON does not parse, the assignment never happens and the previous
                // printer list stays.
                configArray.listaImpresoras = Gson().fromJson(lista, listaImpresorasType)
            }catch (e:Exception){}
            config.multiSucursalUser =  getFireDataToBoolean("multisucursal", snapshot)
            config.soloMesas =  getFireDataToBoolean("soloMesas", snapshot)
            config.soloLlevar = getFireDataToBoolean("soloLlevar", snapshot)
            config.cancelarPedidos = getFireDataToBoolean("cancelarPedidos", snapshot)
            config.descuentos = getFireDataToBoolean("descuentos", snapshot)
        }


        /**
         * Resets everything tied to the signed-in user: permissions, station settings, the logo,
         * the list settings and the sync stamps. It does not save, so the caller must call
         * config.save to make the reset last. The company settings, licence and participants are
         * left as they are.
         */
        fun clearDataUser(){
            // With both stamps empty, split("|") returns one element. actualizarProductos and
            // actualizarInventario then report true and force a full reload.
            config.dttActualizado = ""
            config.fechaMesas = ""
            config.dttInventario = ""

            config.fichaPedidoCloud = 0
            config.fichaMesaCloud = 0
            config.imglogo = ""
            config.updateLogo = ""
            config.estatusNube = ""
            config.maestro = ""

            config.imprimirCuenta = false
            config.finalizarCuenta = false
            config.verCorte = false
            config.verGastos = false
            config.verMesas = false
            config.verCuentasCobradas = false
            config.verInventario = false
            config.productos = false
            config.inventario = false
            config.configuracion = false
            config.verusuarios = false
            config.verTotales = false
            config.modificarNota = false

            config.verCredito = false

            config.verCorteDias = false

            config.opCompras = false
            config.opEntradas = false
            config.opSalidas = false
            config.opMermas = false

            config.connectBluetooth = false
            config.comanderoElectronico = false
            config.nombrePrinter = ""
            config.tabletTipo = ""

            config.multiSucursalUser = false

            config.soloMesas = false
            config.soloLlevar = false
            config.cancelarPedidos = false

            config.descuentos = false

            // New empty lists are assigned instead of clearing the old ones, so earlier references
            // keep their contents.
            configArray.listaImpresoras = ArrayList()
            configArray.listabluetooth = ArrayList()
            configArray.sucursales = ArrayList()
            configArray.listaRepartidores = ArrayList()
        }


        /**
         * Downloads the "inventario" document of the company and saves every item locally. It then
         * optionally overrides stock from ultimoInventario, writes the stamp when a date is given,
         * refreshes the given views and raises the sync flags. The work runs in Firestore
         * callbacks, after this method has returned.
         */
        fun actualizaInventario(context: Context,
                                activity:Activity,
                                mDatabase: FirebaseFirestore,
                                update: TextView?,
                                fechaEmpresa: String,
                                tvproductos: TextView?,
                                listaInventario:ListView?,
                                viewprogress: Boolean = true,
                                ultimoInventario:String = "")
        {
            // The dialog is created even when it is not shown, so the dismiss calls below are
            // always valid.
            val progressBar = ProgressDialog(context)
            progressBar.setMessage("Actualizando inventario")
            progressBar.setCancelable(false) // disable dismiss by tapping outside of the dialog
            if(viewprogress){
                progressBar.show()
            }
            try {
                // The document path is empresas/<company mail>/productos/inventario, so
                // config.correoEmpresa must already be loaded.
                mDatabase.collection(Coleccion.z03K_empresas)
                    .document(config.correoEmpresa)
                    .collection(Coleccion.z20K_productos)
                    .document("inventario").get().addOnSuccessListener { dc ->
                        actualizandoInventario = true

                        // A single Gson instance serves both parses in this callback.
                        val gson = Gson()

                        // A missing document or field gives the text "null". It goes to Gson like
                        // any other text.
                        val pedidos: String = dc.data?.get("listainventario").toString()

                        val pedidosType = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type

                        // Invalid JSON gives an empty list. The success path then continues and
                        // reports 0 products instead of failing.
                        val arrayProductos: ArrayList<Z50K_Inventario> = try{ gson.fromJson(pedidos,pedidosType)}
                        catch (e:Exception){ArrayList()}


                        // Items are saved one by one, and a failing save skips only that item.
                        arrayProductos.forEach {
                            try {
                                it.save(context)
                            }catch (e:Exception){}
                        }


                        // This runs after the full list is saved, so stock taken from
                        // ultimoInventario wins over the stock in the downloaded list.
                        try {
                            val inventarioType = object : TypeToken<ArrayList<Z55K_Inventario>>() {}.type
                            var listaiventario: ArrayList<Z55K_Inventario> =  ArrayList()
                            // With the default empty ultimoInventario, Gson yields null and the
                            // forEach throws. The catch then skips the override entirely.
                            listaiventario = gson.fromJson(ultimoInventario, inventarioType)
                            listaiventario.forEach {
                                Z50K_Inventario.setInventario(
                                    context,
                                    it.inventario,
                                    it.idFirebase
                                )
                            }
                        }catch (e:Exception){

                        }


                        // An empty fechaEmpresa leaves the existing stamp. The first overload
                        // relies on this when it calls in with "".
                        if(fechaEmpresa != ""){
                            config.dttInventario = baseDatos + "|" +fechaEmpresa
                            config.save(context)
                        }

                        // Shows the stamp, whether just written or kept, above the version text.
                        update?.text = config.dttInventario + "\r\n" + noVersionApp
                        tvproductos?.text = "Total de productos: "+arrayProductos.size.toString()

                            // The list is rebuilt from the local table, so it shows the saved
                            // data, including items saved by earlier syncs.
                            if(listaInventario != null){
                                val adapterInventario = AdapterInventario(activity, Z50K_Inventario.Lista(context)!!)
                                listaInventario.adapter = adapterInventario
                            }

                        // The flags are set only on success. A failed read never raises
                        // actualizandoInventario, so nothing is left marked as in progress.
                        inventarioActualizados = true
                        actualizandoInventario = false

                            progressBar.dismiss()
                    }.addOnFailureListener(){
                        // The failure is shown as a toast with the exception text. The stamp and
                        // flags are left untouched.
                        Toast.makeText(
                            context,
                            "Error al actualizar los productos: $it",
                            Toast.LENGTH_SHORT
                        ).show()
                        progressBar.dismiss()
                    }
            }catch (ex:Exception){
                progressBar.dismiss()
                Toast.makeText(context,
                    ex.toString(),
                    Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Reports whether the product catalogue must be downloaded again. The answer is true when
         * config.dttActualizado has no "|", for example "" after clearDataUser, or when its stamp
         * does not match baseDatos. actualizaProductos writes it as "baseDatos|fechaEmpresa".
         */
        fun actualizarProductos():Boolean{
            //Si los datos son diferentes retorno true
            var actualizarDatos = false
            val actualizado = config.dttActualizado.split("|")
            // One element means the stamp has no "|". It was never written or was cleared.
            if(actualizado.size <= 1) {
                actualizarDatos = true
            }
            if(!actualizarDatos){
                // True whenever the part before the first "|" differs from baseDatos. Extra
                // "|" segments also make it true.
                if(config.dttActualizado != baseDatos+ "|" +actualizado[1]){
                    actualizarDatos = true
                }
            }
            return actualizarDatos
        }



        /**
         * Same handling as getSucursalesToStr, for inventory items.
         */
        fun getInventarioToStr(inventario:String) : ArrayList<Z50K_Inventario>{

            return if(inventario != "" && inventario != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                    Gson().fromJson(inventario, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }

        /**
         * Same check as actualizarProductos, applied to the inventory stamp that both
         * actualizaInventario overloads write and clearDataUser empties.
         */
        fun actualizarInventario():Boolean{
            // Si los datos son diferentes retorno true
            var actualizarDatos = false
            val actualizado = config.dttInventario.split("|")
            // An empty or stamp-less value counts as outdated.
            if(actualizado.size <= 1) {
                actualizarDatos = true
            }
            if(!actualizarDatos){
                // Both sides share the same text after the first "|", so in effect this compares
                // the prefix with baseDatos. For example, "db1|123" gives false while
                // baseDatos is "db1" and true once it is "db2". A stamp with a second "|",
                // such as "db1|1|2", always gives true.
                if(config.dttInventario != baseDatos+ "|" +actualizado[1]){
                    actualizarDatos = true
                }
            }
            return actualizarDatos
        }

        /**
         * Uploads the whole local inventory to the company document once per business day. The day
         * is keyed as yyyyMMdd, and the early hours of a shift that crosses midnight count as the
         * previous day. When no upload is needed, it only raises the sync flags.
         */
        fun inventarioBack(context: Context,mDatabase: FirebaseFirestore){
            try {
                // Minutes since midnight, kept as text and converted back for the comparison
                // below.
                var fecham = TimeToInt(getCurrentTimeStamp("HH:mm")).toString()
                // inicio and fin are compared as minutes. With inicio 1080 and fin 180, a check at
                // 01:30 (90 minutes) uses yesterday's date, and one at 10:00 uses today's.
                val fechaActual = if (config.inicio > config.fin){
                    if (fecham.toInt() < config.fin){
                        getBeforeDay()
                    }else{
                        getCurrentTimeStamp("yyyyMMdd")
                    }
                }else{
                    getCurrentTimeStamp("yyyyMMdd")
                }

                // The day key is compared with the in-memory inventarioCorte. This method only
                // reads that field, so it decides the upload only as long as other code keeps it
                // current.
                if(inventarioCorte != fechaActual)

                {
                    // An empty local inventory uploads nothing and leaves both flags as they were.
                    val listainventario = Z50K_Inventario.Lista(context)
                    if(listainventario!!.size != 0) {
                        val gson = Gson()
                        val inventatexto = gson.toJson(listainventario)

                        // A write batch with a single set, so both fields are written together or
                        // not at all.
                        val batch = mDatabase.batch()

                        val addSolicitud = mDatabase.collection(Coleccion.z03K_empresas)
                            .document(config.correoEmpresa)
                        // SetOptions.merge only writes these two fields, leaving the other company
                        // settings in the document untouched.
                        batch.set(
                            addSolicitud,
                            hashMapOf(
                                "inventarioCorte" to fechaActual,
                                "inventarioActual" to inventatexto
                            ) as Map<String, Any>,
                            SetOptions.merge()
                        )

                        // The complete listener runs on failure too, so the flags are raised even
                        // when the upload fails. The failure listener then adds its toast.
                        batch.commit()
                            .addOnCompleteListener {
                                inventarioActualizados = true
                                actualizandoInventario = false
                            }
                            .addOnFailureListener {
                                Toast.makeText(
                                    context,
                                    "Error al iniciar sesion de venta",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                    }
                }else{
                    // The upload for this business day has already been handled, so only the flags
                    // are set.
                    inventarioActualizados = true
                    actualizandoInventario = false
                }
            }catch (e:Exception){ }
        }


        /**
         * Needs the system option and then either the user's option or master rights. A false
         * system option always gives false, even for masters.
         */
        fun activateListener(opcionSistema:Boolean, opcionUsuario:Boolean):Boolean{
            return (opcionSistema && (opcionUsuario || config.maestro == "1"))
        }

        /**
         * Inventory use requires the company option. The inventory administrator always passes,
         * and other users need the inventario or verInventario permission or master rights.
         */
        fun utilizarInventarios(): Boolean {
            var permisos = false

            // activando Inventarios
            if (config.inventarioCompras) {
                permisos = true
                // This reuses administradorInventarios, so its googleKey and company mail
                // comparison decides who skips the permission check.
                if (!administradorInventarios()) {
                    // The maestro check here also lets master users through who are not the
                    // inventory administrator.
                    if (!config.inventario && !config.verInventario && config.maestro != "1") permisos = false
                }
            }

            return permisos
        }

        /**
         * Returns the business day as yyyyMMdd with the same rule inventarioBack uses. When the
         * shift crosses midnight (inicio > fin), times before fin belong to the previous date.
         * fecham holds the minutes first and is then reused for the date text.
         */
        fun corteDia(): String {
            val fechaHora = getCurrentTimeStamp("HH:mm")
            var fecham = TimeToInt(fechaHora).toString()

            // Si las horas seleccionadas rebazan un día
            if (config.inicio > config.fin) {
                // With fin 180, 02:59 (179) gives yesterday. 03:00 (180) gives today, because the
                // comparison is strict.
                if (fecham.toInt() < config.fin)
                    fecham = getBeforeDay()
                else
                    fecham = getCurrentTimeStamp("yyyyMMdd")
            }
            else
                fecham = getCurrentTimeStamp("yyyyMMdd")

            return fecham
        }

        /**
         * Replaces the local product catalogue with the company's "productos" document and then
         * rebuilds everything derived from it. The optional transaction swaps in the product or
         * search fragment once the data is ready. All of the work runs in the Firestore callbacks.
         */
        fun actualizaProductos(context: Context, mDatabase: FirebaseFirestore, update: TextView?, fechaEmpresa: String,
                               tvproductos: TextView?, buscarProductos: Boolean = false,
                               transaction: FragmentTransaction? = null, frame: Int = 0, viewprogress: Boolean = true) {
            // The dialog is shown only when viewprogress is set. It is dismissed on every path
            // either way.
            val progressBar = ProgressDialog(context)

            if (viewprogress) {
                progressBar.setMessage("Actualizando productos")
                progressBar.setCancelable(false) // disable dismiss by tapping outside of the dialog
                progressBar.show()
            }

            // This try only covers starting the request. Errors inside the callbacks are handled
            // there.
            try {
                // Colocando firebase
                mDatabase.collection(Coleccion.z03K_empresas).document(config.correoEmpresa)
                        .collection(Coleccion.z20K_productos).document("productos").get()
                        .addOnSuccessListener { dc ->
                            actualizandoProductos = true
                            // One Gson instance parses the materials of every product in this
                            // callback.
                            val gson = Gson()

                            // The single-list field, used only when every numbered chunk below is
                            // empty.
                            val tvListaProductos =  getFireDataToString("listaproductos", dc)

                            // The catalogue may be split across six numbered fields. Each is read
                            // separately, and a missing one becomes an empty list through
                            // jsonProductos.
                            val productos200 = getFireDataToString("listaproductos200", dc)
                            val productos400 = getFireDataToString("listaproductos400", dc)
                            val productos600 = getFireDataToString("listaproductos600", dc)
                            val productos800 = getFireDataToString("listaproductos800", dc)
                            val productos1000 = getFireDataToString("listaproductos1000", dc)
                            val productos1200 = getFireDataToString("listaproductos1200", dc)

                            // Each chunk is parsed on its own, so one malformed chunk only loses
                            // its own products.
                            val listapro = jsonProductos(productos200)
                            val listapro400 = jsonProductos(productos400)
                            val listapro600 = jsonProductos(productos600)
                            val listapro800 = jsonProductos(productos800)
                            val listapro1000 = jsonProductos(productos1000)
                            val listapro1200 = jsonProductos(productos1200)

                            // The single list is parsed even when the chunks are used. In that
                            // case it only serves the product count shown later.
                            val xflujo = jsonProductos(tvListaProductos)

                            // Every local product and ingredient is deleted before anything new is
                            // written. A failure part-way leaves only the products saved so far.
                            TblProductos.deleteAll(context)
                            TblIngredientes.deleteAll(context)

                            // The single list is used only when all six chunks are empty. If any
                            // chunk has data, listaproductos is ignored.
                            if (listapro.size == 0 && listapro400.size == 0 && listapro600.size == 0 && listapro800.size == 0 && listapro1000.size == 0 && listapro1200.size == 0) {
                                for (producto in xflujo) {
                                    // Si no se pueden borrar sus ingredientes se omite el producto
                                    try {
                                        // This per-product delete also works as a guard: if it
                                        // throws, the product is skipped together with its
                                        // ingredients.
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }

                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        // A product without materials gets "[]", so it saves no
                                        // ingredients instead of failing the parse.
                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        // Malformed materials JSON lands in the catch below. The
                                        // product itself is still saved afterwards.
                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            // Each ingredient is tagged with its product's id so
                                            // it can be found by product later.
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        // The product is saved after its ingredients, and a
                                        // failing save skips only that product.
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }
                            } else {
                                // NOTE Actualizando listapro
                                for (producto in listapro) {
                                    // The chunk loops below repeat the same steps for each chunk
                                    // in order, 200 through 1200.
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro400
                                for (producto in listapro400) {
                                    // Same steps as the listapro loop, for the second chunk.
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro600
                                for (producto in listapro600) {
                                    // Same steps, for the third chunk.
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro800
                                for (producto in listapro800) {
                                    // Same steps, for the fourth chunk.
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro1000
                                for (producto in listapro1000) {
                                    // Same steps, for the fifth chunk.
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro1200
                                for (producto in listapro1200) {
                                    // Same steps, for the last chunk.
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }
                            }

                            // The rebuild order matters: the product list first, then buildMenu,
                            // which reads the freshly written tables, then the platform list from
                            // the same products.
                            listaProductosZ02 = TblProductos.ListaAllZ02(context)
                            // Rebuilds listaMenu with its submenus and letter groups from the new
                            // types.
                            buildMenu(context)
                            // Rebuilds plataformas from the saved products' price lists.
                            PreciosPlataformas(context)
                            // Both flags change only after all the local rebuilding is done.
                            productosActualizados = true

                            actualizandoProductos = false

                            // :::::::::::::::::: Guardar al final la version de productos ::::::::::::::::::
                            if (fechaEmpresa != "") {
                                // The stamp is written last, after the data it describes.
                                config.dttActualizado = "$baseDatos|$fechaEmpresa"
                                config.save(context)
                            }

                            // Shows the stamp, whether just written or kept, with the app version.
                            update?.text = config.dttActualizado + "\r\n" + noVersionApp
                            // Counts the chunk products. When that total is 0, the count of the
                            // single list is shown instead. For example, chunks of 200 and 150
                            // show 350.
                            tvproductos?.text = "Total de productos: " + (listapro.size + listapro400.size + listapro600.size + listapro800.size + listapro1000.size + listapro1200.size).let { if (it == 0) xflujo.size else it }

                            // Si llega con transaccion crea el fragment
                            if (transaction != null)
                                // The fragment is swapped only after the data is saved, so the new
                                // screen reads the updated tables.
                                CambiarFragment(buscarProductos, transaction, frame)

                            // The catch guards the dismiss, which may run after the hosting screen
                            // is gone.
                            try {
                                progressBar.dismiss()
                            } catch (e: Exception) {

                            }

                            // Shown on every successful load, even when viewprogress asked for a
                            // silent update.
                            Toast.makeText(context, "Productos Actualizados", Toast.LENGTH_SHORT).show()
                        }
                        .addOnFailureListener { exception ->
                            Toast.makeText(context, "Error al actualizar los productos: $exception", Toast.LENGTH_SHORT).show()
                            // On failure the local tables, stamp and flags are left as they were,
                            // because nothing was deleted yet.
                            progressBar.dismiss()
                        }
            } catch (e: Exception) {
                // Reached only when starting the request throws, for example when mDatabase cannot
                // build the path.
                progressBar.dismiss()
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        // NOTE Funcion para menos codigo
        fun jsonProductos(texto: String): ArrayList<TblProductos> {
            // Parses a JSON product array and falls back to an empty list on malformed input.
            val gson = Gson()

            val arrayTutorialType = object : TypeToken<ArrayList<TblProductos>>() {

            }.type

            // The empty list stays as the result when parsing throws.
            var productos = ArrayList<TblProductos>()

            try {
                // Malformed input leaves productos empty, so callers can treat a bad chunk like a
                // missing one.
                productos = gson.fromJson(texto, arrayTutorialType)
            } catch (e: Exception) {
            }

            // The list returned is new on every call, so callers own it.
            return productos
        }

        /**
         * Rebuilds plataformas as the distinct, non-empty platform names across all products'
         * price lists, in first-seen order. Products with prices for A and B, then B and C, give
         * [A, B, C].
         */
        fun PreciosPlataformas(context: Context) {
            // A new list is assigned on every run, so names no longer used disappear.
            plataformas = ArrayList()
            val gson = Gson()

            // Valida cuales precios por plataforma existe
            for (item in TblProductos.ListaAllProductos(context)!!)
                // Products with no price list, in any of the three empty spellings, are skipped
                // before parsing.
                if (item.precios != "" && item.precios != "[]" && item.precios != "null") {
                    val arrayTutorialType = object : TypeToken<ArrayList<TblPrecios>>() {

                    }.type

                    var arrayPrecios = ArrayList<TblPrecios>()

                    // An unparsable price list contributes no platforms. The loop goes on with the
                    // next product.
                    try {
                        arrayPrecios = gson.fromJson(item.precios, arrayTutorialType)
                    } catch (e: Exception) {

                    }

                    // Prices without a platform name are the base price and are not listed.
                    for (precio in arrayPrecios) {
                        // Only prices with a platform name are considered for the list.
                        if (precio.vchPlataforma != "") {
                            var pos = -1
                            var id = 0

                            // Linear search for the name. pos stays -1 when the name is not yet
                            // listed.
                            for (iv in plataformas) {
                                if (iv == precio.vchPlataforma) {
                                    pos = id
                                    break
                                }

                                id += 1
                            }

                            // New names are appended, keeping the order in which they are first
                            // seen.
                            if (pos == -1)
                                plataformas.add(precio.vchPlataforma)
                        }
                    }
                }
        }

        /**
         * Fills the given frame with the product screen, or with the search screen when
         * buscarProductos is set. Any exception is swallowed, including the IllegalStateException
         * that commit throws once the activity has saved its state.
         */
        private fun CambiarFragment(buscarProductos: Boolean, transaction: FragmentTransaction, frame: Int) {
            try {
                // The product screen is the default, replaced only when a search was requested.
                var fragment : Fragment  = FragmentProductos()

                if (buscarProductos)
                    fragment = FragmentBuscarProductos()

                // replace removes whatever fragment the frame holds before adding the new one.
                transaction.replace(frame, fragment)
                // A transaction can be committed only once, so each call to actualizaProductos
                // needs a fresh transaction.
                transaction.commit()
            } catch (e: Exception) {

            }
        }
    }
}
