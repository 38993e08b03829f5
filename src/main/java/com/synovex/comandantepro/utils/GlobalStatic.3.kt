package com.synovex.comandantepro.utils

import android.app.Activity
import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.view.MenuItem
import android.widget.EditText
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import com.synovex.comandantepro.adapters.AdapterOrdenPedido
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.model.Z15K_pagos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.printers.BluetoothHandler
import com.synovex.comandantepro.printers.Impresoras
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zj.btsdk.BluetoothService
import java.util.ArrayList

/**
 * Shared mutable state for the whole app, reached through the companion object. Values live for
 * the process and nothing in this class resets them, so each screen must set what it reads.
 */
class GlobalStatic {
    companion object {
        //
        //GLOBAL DE CONFIGURACION
        //
        var firstPrinter = Impresoras()
        var secondPrinter = Impresoras()
        var heightIcon = 0f //Tamaño de icono de productos
        /**
         * -1 lies below every list index, so it cannot collide with a selected position.
         */
        var posImpresora = -1

        //
        // GLOBAL DE PANTALLAS
        //

        var menuActivo = ""
        /**
         * Stays set to the same Activity until another assignment replaces it.
         */
        var ActivityMenuMesas : Activity? = null
        var selectListaPrinter = false
        var viewListPrinter = false

        // Lista de participantes
        var editProducto = false
        var listaParticipantes: ArrayList<Z01K_usuarios> = ArrayList()
        var agregarTurno = false
        var ActivityCortes : Activity? = null

        // Menu Mesas
        var maxHeight = 0
        var ficha = 0
        var bitLlevar = false
        var mesaGuardada = false
        var countUser = 0
        var noImpresora = 0
        var noPedidos = 0
        var contextMesas : Context? = null
        var currencyInventario = Z50K_Inventario()
        var progressBar : ProgressDialog? = null
        var progressBarInventa : ProgressDialog? = null
        var position = 0
        var selectPedido: TblPedidos? = null
        var listPedido: ListView? = null
        var adapterPedido: AdapterOrdenPedido? = null
        var actionbar: ActionBar? = null
        var navigation : BottomNavigationView? = null
        var navPrinter : MenuItem? = null
        var viewSepararPlatos = false
        var mnuImpresora : MenuItem? = null
        var arrayPedido: ArrayList<TblPedidos>? = null
        var monDescuento = ""
        var totalPedido = ""
        var mostrarCuenta = false
        var viewProducto = false
        var pantalla = 1

        // Bluetooth
        var panelmenu: RelativeLayout? = null
        var textBuscar : EditText? = null
        var textAyuda2 : TextView? = null
        var textAyuda3 : TextView? = null

        // DEVICES
        var isPrinterReadyDevices = false
        var contextDevices: Context? = null
        var mBluetoothService: BluetoothService? = null
        var handlerMesas: BluetoothHandler.HandlerInterface? = null // Manejador de Mesas
        var handlerDevices: BluetoothHandler.HandlerInterface? = null // Manejador de Devices
        var serviceDevices: BluetoothService? = null
        var btArrayB: Array<BluetoothDevice>? = null // Array de dispositivos bluetooth
        var bluetoothDevice: BluetoothDevice? = null // Dispositivo Bluetooth Seleccionado
        var textoBluetooth = ""

        // USUARIOS
        var UUID = ""
        var registroEmpresa = ""
        var listaIngredientesCon : ArrayList<TblIngredientes> = arrayListOf()
        var listaIngredientesSin : ArrayList<TblIngredientes> = arrayListOf()
        var listaIngredientesPal1 : ArrayList<TblIngredientes> = arrayListOf()
        var listaIngredientesPal2 : ArrayList<TblIngredientes> = arrayListOf()
        var listaIngredientesPal3 : ArrayList<TblIngredientes> = arrayListOf()
        var listaIngredientesCopy : ArrayList<TblIngredientes> = arrayListOf()
        var listaMedidasCopy : ArrayList<TblMedidas> = ArrayList()
        var listaPreciosCopy : ArrayList<TblPrecios> = ArrayList()
        var listaInventariosCopy : ArrayList<Z50K_Inventario> = ArrayList()
        var platoSelect = TblPlatos(0, true)


        //
        // TABLAS DE BASES DE DATOS
        //

        var tokenCel = "" // Token del telefono
        var Credito = false
        /**
         * Same -1 starting value as posImpresora, outside any index.
         */
        var posDeviceB = -1
        var z15kPagos = Z15K_pagos()
        var platos : ArrayList<TblPlatos> = ArrayList()
        var currencyProducto = TblProductos()

        //
        // CAMBIA ESTADO DE GUARDAR LISTA DE PRODUCTOS A TRUE
        //

        fun GuardarListaProductos() {
            // Always passes true; nothing here sets the flag back to false.
            setGuardarListaProductos(true)
        }

        //
        // DEVUELVE LA LETRA FINAL DE UN TEXTO EN MAYUSCULLA
        //

        fun letrafinal(texto: String): String {
            // An empty text returns early because substring(length - 1) would ask for index -1 and
            // throw.
            if (texto == "") return ""
            // Keeps only the last character, e.g. "mesa" gives "a", returned as "A".
            val texto = texto.substring(texto.length-1)
            return texto.uppercase()
        }

        fun correcionAutografia(texto: String) : String {
            // Uppercasing first lets any casing match, e.g. "Requeson" becomes "REQUESÓN". The
            // whole result stays uppercase, and the word is also replaced inside longer words,
            // e.g. "REQUESONES" becomes "REQUESÓNES".
            return texto.uppercase().replace("REQUESON","REQUESÓN")
        }
    }

}
