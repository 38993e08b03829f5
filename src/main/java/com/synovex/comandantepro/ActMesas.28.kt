package com.synovex.comandantepro

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.os.Message
import android.speech.tts.TextToSpeech
import android.widget.GridView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelEmpresa
import com.synovex.comandantepro.utilsbluetooth.modelUser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.util.UUID

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    var rutaCarpeta: String = ""
    internal lateinit var t1: TextToSpeech
    private var gridView: GridView? = null
    internal var litemp = ArrayList<TblMesas>()

    companion object {
        var UUIDConectado: String = Utils.getUUID()

        fun gotomainactivity(b: Activity?) {
            if (b != null) {
                val intent = Intent(b, ActMesas::class.java)
                b.startActivity(intent)
            }
        }

        var APP_NAME: String = "Mi App BT"
        var MY_UUID: UUID = UUID.randomUUID()
        var bluetoothAdapter: BluetoothAdapter? = null
        var printerDeviceSelected: BluetoothDevice? = null
        lateinit var serverClass: ServerClass
        lateinit var clientClass: ClientClass
        lateinit var sendReceive: SendReceive
        lateinit var context: Context
        @SuppressLint("MissingPermission")
        fun validateBluetoothEnabled(context: Context?): Boolean {
            val bluetoothManager =
                context!!.getSystemService(AppCompatActivity.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothAdapter = bluetoothManager.adapter
            if (!bluetoothAdapter!!.isEnabled) {
                return false
            }
            return true
        }

        fun updateFromTransmisionBD(dat: String)
        {
            var per = " "
            val spl = dat.split(per)
            spl[1]
            if (spl[0] == " empresa")
            {
                updateDataEmpresa(spl[1])
                updateFromTransmisionBD(dat)
            }
            else
            {
                if (spl[0] == " usuario")
                {
                    updateDataUser(spl[1])
                }
                else
                {
                    updateDataProductos(spl[1], true)
                    GlobalStatic.updateBaseProductos(context)
                }
            }
        }

        private fun updateDataEmpresa(response: String): Boolean
        {

            try {
                var gson = Gson()
                val type: Type = object : TypeToken<modelEmpresa?>() {}.type
                var data = gson.fromJson(response, type) as modelEmpresa
                GlobalStatic.config.fechaInventa = data.c1
                GlobalStatic.config.vchEmpresa = data.c2
                GlobalStatic.config.inicio = data.c3
                GlobalStatic.config.fin = data.c4
                GlobalStatic.config.vchPasswordAcceso = data.c5
                GlobalStatic.config.stringCuentaBottom = data.c6
                GlobalStatic.config.stringCuentaTop = data.c7
                GlobalStatic.config.stringTelefono = data.c8
                GlobalStatic.config.stringCuentaTop2 = data.c9
                GlobalStatic.config.stringCuentaBottom2 = data.c10
                GlobalStatic.config.activateSinImprimir = data.c11
                GlobalStatic.config.reimprimircuenta = data.c12
                GlobalStatic.config.imprimirsinclave = data.c13
                GlobalStatic.config.adminInventa = data.c14
                GlobalStatic.config.imprimirClienteComanda = data.c15
                GlobalStatic.config.ingresosGastos = data.c16
                GlobalStatic.config.inventarioCompras = data.c17
                GlobalStatic.config.servicioRapido = data.c18
                GlobalStatic.config.servicioLugar = data.c19
                GlobalStatic.config.pagoTarjetas = data.c20
                GlobalStatic.config.pagoPlataforma = data.c21
                GlobalStatic.config.descuento = data.c22
                GlobalStatic.config.plataformaEfectivo = data.c23
                GlobalStatic.config.credito = data.c24
                GlobalStatic.config.produccion = data.c25
                GlobalStatic.config.usuarios = data.c26
                GlobalStatic.config.numeroNota = data.c27
                GlobalStatic.config.cajaAutomatica = data.c28
                GlobalStatic.config.noVentaSinInventario = data.c29
                GlobalStatic.config.multiSucursal = data.c30
                GlobalStatic.config.imprimirDetalle = data.c31
                GlobalStatic.config.mismosIngredientes = data.c32
                GlobalStatic.config.limitarCorteCaja = data.c33
                GlobalStatic.config.verPropinas = data.c34
                GlobalStatic.config.depositosCada = data.c35
                GlobalStatic.config.imprimirLinea = data.c36
                GlobalStatic.config.todosIngredientes = data.c37
                GlobalStatic.config.imprimirGDI = data.c38
                GlobalStatic.config.offLine = data.c39
                GlobalStatic.config.masGastos = data.c40
                GlobalStatic.config.palabraIngredientes = data.c41
                GlobalStatic.config.intTarjetas = data.c42
                GlobalStatic.config.comEspIni = data.c43
                GlobalStatic.config.comEspFin = data.c44
                GlobalStatic.config.comEspPro = data.c45
                GlobalStatic.config.comEspTur = data.c46
                GlobalStatic.config.comNombre = data.c47
                GlobalStatic.config.comMesero = data.c48
                GlobalStatic.config.comHora = data.c49
                GlobalStatic.config.cueEspFin = data.c50
                GlobalStatic.config.cueEspIni = data.c51
                GlobalStatic.config.cueFecha = data.c52
                GlobalStatic.config.nfc = data.c53
                GlobalStatic.config.cueMesero = data.c54
                GlobalStatic.config.cueLeyenda1 = data.c55
                GlobalStatic.config.cueNoVenta = data.c56
                GlobalStatic.config.platafomaDinamico = data.c57
                GlobalStatic.config.printername = data.c58
                GlobalStatic.config.mostrarImagenes = data.c59
                GlobalStatic.config.mostrarColores = data.c60


                return true

            } catch (e: Exception) {
                return false
            }


        }

        private fun updateDataUser(response: String): Boolean
        {

            try {
                var gson = Gson()
                val type: Type = object : TypeToken<modelUser?>() {}.type
                var data = gson.fromJson(response, type) as modelUser
                GlobalStatic.config.maestro = data.c1
                GlobalStatic.config.imprimirCuenta = data.c2
                GlobalStatic.config.finalizarCuenta = data.c3
                GlobalStatic.config.verCorte = data.c4
                GlobalStatic.config.verGastos = data.c5
                GlobalStatic.config.verMesas = data.c6
                GlobalStatic.config.verCuentasCobradas = data.c7
                GlobalStatic.config.verInventario = data.c8
                GlobalStatic.config.productos = data.c9
                GlobalStatic.config.inventario = data.c10
                GlobalStatic.config.configuracion = data.c11
                GlobalStatic.config.verusuarios = data.c12
                GlobalStatic.config.verTotales = data.c13
                GlobalStatic.config.modificarNota = data.c14
                GlobalStatic.config.verCredito = data.c15
                GlobalStatic.config.verCorteDias = data.c16
                GlobalStatic.config.opCompras = data.c17
                GlobalStatic.config.opEntradas = data.c18
                GlobalStatic.config.opSalidas = data.c19
                GlobalStatic.config.opMermas = data.c20
                GlobalStatic.config.connectBluetooth = data.c21
                GlobalStatic.config.comanderoElectronico = data.c22
                GlobalStatic.config.nombrePrinter = data.c23
                GlobalStatic.config.tabletTipo = data.c24
                return true

            } catch (e: Exception) {
                return false
            }


        }


        private fun updateDataProductos(data: String, iniupdate: Boolean): String
        {
            try {
                var gson = Gson()
                val listapro = GlobalStatic.jsonProductos(data)
                if (listapro.size == 0) {
                    GlobalStatic.listaProductosZ02 = TblProductos.ListaAllZ02(context)
                    GlobalStatic.buildMenu(context)
                    return "Productos actualizados"
                }
                var actualizar = iniupdate

                if (actualizar) {
                    TblProductos.deleteAll(context)
                    TblIngredientes.deleteAll(context)
                }

                for (i in listapro) {
                    try {
                        TblIngredientes.deleteAll(context, i.idFirebase)
                        try {
                            // Los ingredientes de cada producto llegan como JSON en "materiales"
                            val dataJson = i.materiales ?: "[]"
                            val listType = object : TypeToken<ArrayList<TblIngredientes>>() {}.type
                            val listaingre = gson.fromJson<Any>(
                                dataJson,
                                listType
                            ) as ArrayList<TblIngredientes>
                            for (k in listaingre) {
                                k.idFireBaseProducto = i.idFirebase
                                k.save(context)
                            }
                        } catch (e: Exception) {
                        }

                        i.save(context)
                    } catch (ex: Exception) {
                    }

                }

                GlobalStatic.listaProductosZ02 = TblProductos.ListaAllZ02(context)
                GlobalStatic.buildMenu(context)
                return listapro.size.toString() + " Productos actualizados"
            } catch (ex: Exception) {
                return "Error al actualizar los productos"
            }

        }
    }

    class listaBluetoothConnect(
        var idFireBase: String = "",
        var UUID: String = "",
        var server: ServerClass? = null,
        var nombre: String = ""
    )


    class ServerClass(uuid: String,serversocketBlue:BluetoothServerSocket?) : Thread() {
        var serverSocket: BluetoothServerSocket? = serversocketBlue
        private val MY_UUID: UUID = UUID.fromString(uuid)
        var sendReceive: SendReceive? = null
        var statusBluetooth = "SIN CONECTAR"

        fun initialize() {
            try {
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                serverSocket =
                    bluetoothAdapter!!.listenUsingRfcommWithServiceRecord(APP_NAME, MY_UUID)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun run() {
            if (serverSocket == null) {
                initialize()
            }
            var socket: BluetoothSocket? = null
            while (socket == null) {
                try {
                    val message: Message = Message.obtain()
                    message.what = STATE_CONNECTING
                    handler.sendMessage(message)
                    socket = serverSocket!!.accept()
                } catch (e: IOException) {
                    e.printStackTrace()
                    val message: Message = Message.obtain()
                    message.what = STATE_CONNECTION_FAILED
                    statusBluetooth = "ERROR AL CONECTAR"
                    handler.sendMessage(message)
                }
                if (socket != null) {
                    val message: Message = Message.obtain()
                    message.what = STATE_CONNECTED
                    statusBluetooth = "CONECTADO"
                    handler.sendMessage(message)
                    sendReceive = SendReceive(socket)
                    sendReceive!!.start()
                    break
                }
            }
        }

        fun close()
        {
            sendReceive!!.close()
            try {
                serverSocket!!.close()
            }catch (ex:Exception)
            {
            }

            serverSocket = null
            sendReceive = null
            statusBluetooth = "SIN CONECTAR"
        }
    }

    class ClientClass(
        deviceblue: BluetoothDevice,
        uuid: String,
        socketblue: BluetoothSocket?
    ) : Thread() {
        private var device: BluetoothDevice = deviceblue
        private var socket: BluetoothSocket? = socketblue
        private val MY_UUID: UUID = UUID.fromString(uuid)
        var sendReceive: SendReceive? = null

        fun initialize() {
            try {
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                socket = device.createRfcommSocketToServiceRecord(MY_UUID)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun run() {
            if (socket == null) {
                initialize()
            }
            try {
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                socket!!.connect()
                val message: Message = Message.obtain()
                message.what = STATE_CONNECTED
                handler.sendMessage(message)
                sendReceive = SendReceive(socket!!)
                sendReceive!!.start()
            } catch (e: IOException) {
                e.printStackTrace()
                val message: Message = Message.obtain()
                message.what = STATE_CONNECTION_FAILED
                handler.sendMessage(message)
            }
        }

        fun close()
        {
            sendReceive!!.close()
            try {
                socket!!.close()
            }catch (ex:Exception)
            {

            }

            socket = null
            sendReceive = null

        }
    }
}
