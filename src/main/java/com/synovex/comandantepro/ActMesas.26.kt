package com.synovex.comandantepro

import android.content.Context
import android.media.RingtoneManager
import android.os.Message
import android.speech.tts.TextToSpeech
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelDatos
import com.synovex.comandantepro.utilsbluetooth.modelSendReceive
import com.synovex.comandantepro.utilsbluetooth.modelUser
import com.google.gson.Gson

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    companion object {
        private var areaActivarLocal: RelativeLayout? = null
        private var blueConectadoLocal: TextView? = null
        private var blueDatosLocal: TextView? = null
        private var blueEmpresaLocal: TextView? = null
        private var blueProductosLocal: TextView? = null
        private var blueUsuarioLocal: TextView? = null
        private var clientClass: ClientClass? = null
        private lateinit var context: Context
        private var intentos:Int = 0
        private var lblBluetoothHelpLocal: TextView? = null
        private var panelConexionLocal: LinearLayout? = null
        private var panelDispositivosLocal: RelativeLayout? = null
        private var posConected:Int = 0
        private var dBluetooth = ArrayList<listaBluetoothConnect>()
        private val STATE_LISTENING = 1
        private val STATE_CONNECTING = 2
        private val STATE_CONNECTED = 3
        private val STATE_CONNECTION_FAILED = 4
        private val STATE_MESSAGE_RECEIVED = 5
        private var fechaUpdate: String = ""

        // Reacts to the Bluetooth connection states and to the commands received from a paired device.
        private fun handleBluetoothMessage(msg: Message): Boolean {
            when (msg.what) {
                STATE_LISTENING -> {
                }
                STATE_CONNECTING -> {
                }
                STATE_CONNECTION_FAILED -> {
                    if (GlobalStatic.config.connectBluetooth) {
                        try {
                            GlobalStatic.panelPrincipal!!.visibility = RelativeLayout.GONE
                            GlobalStatic.panelareaBluetooth!!.visibility = RelativeLayout.VISIBLE
                        } catch (_: Exception) {
                        }

                        intentos = 0
                        intentos += 1
                        val device = GlobalStatic.btArrayB!![posConected]!!
                        val uuid = GlobalStatic.UUID
                        clientClass = ClientClass(device, uuid)
                        clientClass!!.start()
                    }
                }
                STATE_CONNECTED -> {
                    if (GlobalStatic.config.connectBluetooth) {
                        blueConectadoLocal!!.text = "Conectado"
                        blueConectadoLocal!!.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.greendark
                            )
                        )

                        blueEmpresaLocal!!.text = "Actualizando datos de empresa..."
                        blueEmpresaLocal!!.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.orange
                            )
                        )
                        val uuid = GlobalStatic.UUID
                        val keygoogle = GlobalStatic.config.googleKey
                        val usuario = GlobalStatic.config.vchNombreUsuario
                        val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                        val typeUpdate = modelSendReceive.SYSTEM_SOLICITAR_DATOS_EMPRESA
                        val solicitarEmpresa = modelSendReceive(
                            uuid,
                            keygoogle,
                            usuario,
                            typeSYSTEM,
                            typeUpdate,
                            true,
                            "",
                            0,
                            false
                        ).byteArray()
                        Thread.sleep(500)
                        try {
                            clientClass!!.sendReceive!!.write(solicitarEmpresa)
                        } catch (_: Exception) {
                        }
                    }
                }
                STATE_MESSAGE_RECEIVED -> {
                    val readBuff = msg.obj as ByteArray
                    val tempMsg = String(readBuff, 0, msg.arg1)
                    val objRece = modelSendReceive().modelString(tempMsg)
                    if (objRece.sound) {
                        val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        val r = RingtoneManager.getRingtone(context, notification)
                        r.play()
                    }
                    if (objRece.type == modelSendReceive.TYPE_SYSTEM) {
                        if (objRece.command == modelSendReceive.SYSTEM_SOLICITAR_DATOS_EMPRESA) {
                            val pos = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                            if (pos != -1) {
                                val uuid = dBluetooth[pos].UUID
                                val keygoogle = GlobalStatic.config.googleKey
                                val usuario = GlobalStatic.config.vchNombreUsuario
                                val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                val typeUpdate = modelSendReceive.SYSTEM_UPDATE_EMPRESA
                                val empresa = modelSendReceive(
                                    uuid,
                                    keygoogle,
                                    usuario,
                                    typeSYSTEM,
                                    typeUpdate,
                                    false,
                                    GlobalStatic.empresaJson,
                                    0,
                                    false
                                )
                                dBluetooth[pos].server!!.sendReceive!!.write(empresa.byteArray())

                            }
                            return true
                        }
                        if (objRece.command == modelSendReceive.SYSTEM_UPDATE_EMPRESA) {
                            val isupdate: Boolean = updateDataEmpresa(objRece.response)
                            if (isupdate) {
                                blueEmpresaLocal!!.text = "Datos de la empresa actualizados"
                                blueEmpresaLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.greendark
                                    )
                                )
                                blueUsuarioLocal!!.text = "Actualizando datos de usuario..."
                                blueUsuarioLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.orange
                                    )
                                )
                                if (GlobalStatic.config.connectBluetooth) {
                                    val uuid = GlobalStatic.UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_SOLICITAR_DATOS_USUARIO
                                    val solicitar = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        true,
                                        "",
                                        0,
                                        false
                                    ).byteArray()
                                    try {
                                        clientClass!!.sendReceive!!.write(solicitar)
                                    } catch (_: Exception) {
                                    }
                                }
                            } else {
                                blueEmpresaLocal!!.text =
                                    "Error en los datos de la empresa reiniciar conexion"
                                blueEmpresaLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_ONLY_UPDATE_EMPRESA) {
                            updateDataEmpresa(objRece.response)
                        } else if (objRece.command == modelSendReceive.SYSTEM_SOLICITAR_DATOS_USUARIO) {
                            val pos =
                                GlobalStatic.listaParticipantes.indexOfFirst { it.correo == objRece.email }
                            if (pos != -1) {
                                val usuario = modelUser(
                                    maestro = GlobalStatic.listaParticipantes[pos].maestro,
                                    imprimirCuenta = GlobalStatic.listaParticipantes[pos].imprimirCuenta,//0
                                    finalizarCuenta = GlobalStatic.listaParticipantes[pos].finalizarCuenta,//1
                                    verCorte = GlobalStatic.listaParticipantes[pos].verCorte,//2
                                    verGastos = GlobalStatic.listaParticipantes[pos].verGastos,//3
                                    verMesas = GlobalStatic.listaParticipantes[pos].verMesas,//4
                                    cuentaCobrada = GlobalStatic.listaParticipantes[pos].cuentaCobrada,//5
                                    verInventario = GlobalStatic.listaParticipantes[pos].verInventario,//6
                                    productos = GlobalStatic.listaParticipantes[pos].productos,//7
                                    inventario = GlobalStatic.listaParticipantes[pos].inventario,//8
                                    configuracion = GlobalStatic.listaParticipantes[pos].configuracion,//9
                                    usuarios = GlobalStatic.listaParticipantes[pos].usuarios,//10
                                    verTotales = GlobalStatic.listaParticipantes[pos].verTotales,//11
                                    modificarNota = GlobalStatic.listaParticipantes[pos].modificarNota,//12
                                    verCredito = GlobalStatic.listaParticipantes[pos].verCredito,//13
                                    verCorteDias = GlobalStatic.listaParticipantes[pos].verCorteDias,//14
                                    opCompras = GlobalStatic.listaParticipantes[pos].opCompras,//15
                                    opEntradas = GlobalStatic.listaParticipantes[pos].opEntradas,//16
                                    opSalidas = GlobalStatic.listaParticipantes[pos].opSalidas,//17
                                    opMermas = GlobalStatic.listaParticipantes[pos].opMermas,//18
                                    connectBluetooth = GlobalStatic.listaParticipantes[pos].connectBluetooth,//19
                                    comandero = GlobalStatic.listaParticipantes[pos].comanderoElectronico,//20
                                    deviceID = "",
                                    Nombre =  "",
                                    correo = ""
                                )
                                val datosusuario = usuario.toJson()
                                val pos2 = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                                if (pos2 != -1) {
                                    val uuid = dBluetooth[pos2].UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_UPDATE_USER
                                    val empresa = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        false,
                                        datosusuario,
                                        0,
                                        false
                                    )
                                    dBluetooth[pos2].server!!.sendReceive!!.write(empresa.byteArray())
                                }
                            }
                            return true
                        } else if (objRece.command == modelSendReceive.SYSTEM_UPDATE_USER) {
                            val isupdate: Boolean = updateDataUser(objRece.response)
                            if (isupdate) {
                                blueUsuarioLocal!!.text = "Datos del usuario actualizados"
                                blueUsuarioLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.greendark
                                    )
                                )
                                blueProductosLocal!!.text = "Actualizando productos..."
                                blueProductosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.orange
                                    )
                                )
                                if (GlobalStatic.config.connectBluetooth) {
                                    val uuid = GlobalStatic.UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_SOLICITAR_DATOS_PRODUCTOS
                                    val welcom = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        true,
                                        "",
                                        0,
                                        false,
                                        false,
                                        GlobalStatic.config.dttActualizado,
                                        GlobalStatic.baseDatos
                                    ).byteArray()
                                    try {
                                        clientClass!!.sendReceive!!.write(welcom)
                                    } catch (_: Exception) {
                                    }
                                }
                            } else {
                                blueUsuarioLocal!!.text = "Error en los datos del usuario"
                                blueUsuarioLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_ONLY_UPDATE_USER) {
                            updateDataUser(objRece.response)
                        } else if (objRece.command == modelSendReceive.SYSTEM_SOLICITAR_DATOS_PRODUCTOS) {
                            val pos = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                            if (pos != -1) {
                                val gson = Gson()
                                var listaProduct = ArrayList<TblProductos>()
                                if (objRece.dttActualizado != GlobalStatic.baseDatos + "|" + fechaUpdate) {
                                    listaProduct = TblProductos.ListaAllProductos(context)!!
                                }
                                val productos = gson.toJson(listaProduct)
                                val uuid = dBluetooth[pos].UUID
                                val keygoogle = GlobalStatic.config.googleKey
                                val usuario = GlobalStatic.config.vchNombreUsuario
                                val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                val typeUpdate = modelSendReceive.SYSTEM_UPDATE_PRODUCTOS
                                val welcom = modelSendReceive(
                                    uuid,
                                    keygoogle,
                                    usuario,
                                    typeSYSTEM,
                                    typeUpdate,
                                    false,
                                    productos,
                                    0,
                                    false,
                                    true,
                                    GlobalStatic.baseDatos + "|" + fechaUpdate
                                )
                                dBluetooth[pos].server!!.sendReceive!!.write(welcom.byteArray())

                            }
                            return true
                        } else if (objRece.command == modelSendReceive.SYSTEM_UPDATE_PRODUCTOS) {
                            val resp = updateDataProductos(
                                objRece.response,
                                objRece.updateIniProductos
                            )
                            if (!resp.contains("Error")) {
                                GlobalStatic.config.dttActualizado = objRece.dttActualizado
                                GlobalStatic.config.save(context)
                                blueProductosLocal!!.text = resp
                                blueProductosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.greendark
                                    )
                                )
                                if (GlobalStatic.config.connectBluetooth) {
                                    val uuid = GlobalStatic.UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_SOLICITAR_DATOS_ACTUALES
                                    val currentsdata = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        true,
                                        "",
                                        0,
                                        false
                                    ).byteArray()
                                    try {
                                        clientClass!!.sendReceive!!.write(currentsdata)
                                    } catch (_: Exception) {
                                    }
                                }
                            } else {
                                blueProductosLocal!!.text = "Error en los datos de los productos"
                                blueProductosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_ONLY_UPDATE_PRODUCTOS) {
                            val resp = updateDataProductos(
                                objRece.response,
                                objRece.updateIniProductos
                            )
                            Toast.makeText(context, resp, Toast.LENGTH_SHORT).show()
                            GlobalStatic.config.dttActualizado = objRece.dttActualizado
                            GlobalStatic.config.save(context)
                        } else if (objRece.command == modelSendReceive.SYSTEM_SOLICITAR_DATOS_ACTUALES) {
                            val pos = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                            if (pos != -1) {
                                val gson = Gson()
                                val listaR = modelDatos()
                                val listaMesas = TblMesas.ListaMesas(context, "", false)
                                val listaPedidos = ArrayList<TblGroupPedido>()
                                for (mesa in listaMesas!!) {
                                    val row = TblGroupPedido.Lista(context, mesa.idFirebase)
                                    for (item in row) {
                                        listaPedidos.add(item)
                                    }
                                }
                                listaR.mesas = listaMesas
                                listaR.pedidos = listaPedidos
                                val json = gson.toJson(listaR)
                                val uuid = dBluetooth[pos].UUID
                                val keygoogle = GlobalStatic.config.googleKey
                                val usuario = GlobalStatic.config.vchNombreUsuario
                                val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                val typeUpdate = modelSendReceive.SYSTEM_DATOS_ACTUALES
                                val currentsdata = modelSendReceive(
                                    uuid,
                                    keygoogle,
                                    usuario,
                                    typeSYSTEM,
                                    typeUpdate,
                                    false,
                                    json,
                                    0,
                                    false,
                                    true
                                )
                                dBluetooth[pos].server!!.sendReceive!!.write(currentsdata.byteArray())
                            }
                            return true
                        } else if (objRece.command == modelSendReceive.SYSTEM_DATOS_ACTUALES) {
                            val isupdate: Boolean = updateDatos(objRece.response)
                            if (isupdate) {
                                blueDatosLocal!!.text = "Datos de mesa y pedidos actualizados"
                                blueDatosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.greendark
                                    )
                                )
                                try {
                                    GlobalStatic.panelPrincipal!!.visibility =
                                        RelativeLayout.VISIBLE
                                    GlobalStatic.panelareaBluetooth!!.visibility =
                                        RelativeLayout.GONE
                                } catch (_: Exception) {
                                }
                                if (GlobalStatic.config.connectBluetooth) {
                                    val uuid = GlobalStatic.UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_WELCOME
                                    val welcom = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        true,
                                        "",
                                        0,
                                        true
                                    ).byteArray()
                                    try {
                                        clientClass!!.sendReceive!!.write(welcom)
                                        Toast.makeText(
                                            context,
                                            "Bienvenido a " + GlobalStatic.config.vchEmpresa,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } catch (_: Exception) {
                                    }
                                }
                            } else {
                                blueDatosLocal!!.text = "Error al actualizar los datos actuales"
                                blueDatosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_UPDATE_PEDIDO) {
                            lblBluetoothHelpLocal!!.text = GlobalStatic.config.vchEmpresa
                            lblBluetoothHelpLocal!!.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.silverblack
                                )
                            )
                            val isupdate: Boolean = updateDatos(objRece.response)
                            if (!isupdate) {
                                Toast.makeText(
                                    context,
                                    "Error al actualizar los datos actuales",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_WELCOME) {
                            Toast.makeText(context, objRece.name + " se conecto", Toast.LENGTH_SHORT)
                                .show()
                        } else if (objRece.command == modelSendReceive.SYSTEM_DISCONNECTED) {
                            if (!GlobalStatic.config.connectBluetooth) {
                                Toast.makeText(
                                    context,
                                    objRece.name + " se desconecto",
                                    Toast.LENGTH_SHORT
                                ).show()
                                val pos = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                                if (pos != -1) {
                                    dBluetooth[pos].server!!.close()
                                    dBluetooth[pos].server = ServerClass(dBluetooth[pos].UUID)
                                    dBluetooth[pos].server!!.start()
                                }
                                return true
                            }
                            clientClass!!.close()
                            GlobalStatic.tvAyuda!!.text =
                                "Asegúrese de que el dispositivo al que desea conectarse" +
                                        " sea la caja principal de su punto de venta, previamente vinculado."
                            GlobalStatic.tvAyuda!!.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.blackorwhite
                                )
                            )
                            blueDatosLocal!!.text = ""
                            blueEmpresaLocal!!.text = ""
                            blueProductosLocal!!.text = ""
                            blueUsuarioLocal!!.text = ""
                            blueConectadoLocal!!.text = ""
                            panelDispositivosLocal!!.visibility = RelativeLayout.VISIBLE
                            panelConexionLocal!!.visibility = LinearLayout.GONE
                            areaActivarLocal!!.visibility = RelativeLayout.VISIBLE
                            try {
                                GlobalStatic.panelareaBluetooth!!.visibility =
                                    RelativeLayout.VISIBLE
                                GlobalStatic.panelPrincipal!!.visibility =
                                    RelativeLayout.GONE
                            } catch (_: Exception) {
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_ENVIAR_PEDIDO) {
                            updatePedido(objRece.response,objRece.platos)
                        } else if (objRece.command == modelSendReceive.SYSTEM_UPDATE_MESA) {
                            updateMesa(objRece.response)
                        } else if (objRece.command == modelSendReceive.SYSTEM_COBRAR_MESA) {
                            cobrarMesa(objRece.response)
                        } else if (objRece.command == modelSendReceive.SYSTEM_MESA_COBRADA) {
                            cobrarMesaFinal(objRece.response)
                        }
                    }
                }
            }
            return true
        }
    }
}
