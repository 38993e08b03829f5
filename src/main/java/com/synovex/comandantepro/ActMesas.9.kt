package com.synovex.comandantepro

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.printers.AdapterDevices
import com.synovex.comandantepro.printers.Dispositivos
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelSendReceive
import com.synovex.comandantepro.utilsbluetooth.modelUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    private var mensajeEmpresa = ""
    private var fechaInventario = ""
    private var versionCloud = ""

    private lateinit var binding: ActivityActMesasBinding

    companion object {
        private lateinit var context : Context

        private var dBluetooth  = ArrayList<listaBluetoothConnect>()
        private var bluetoothAdapter : BluetoothAdapter? = null
        private var clientClass : ClientClass? =null
        private var fechaUpdate: String? = null

        private var intentos = 0

        private var posConected = 0
    }

    /**
     * Runs on every change to the company document. A missing or non-existent snapshot ends the
     * app instead of keeping stale company data.
     */
    private val listenerDataEmpresa = EventListener<DocumentSnapshot> { snapshot, e ->

        isConectedFirebase(snapshot)

        if (snapshot != null && snapshot.exists()) {
            GlobalStatic.getDataEmpresa(snapshot,context)
            fechaUpdate = GlobalStatic.getFireDataToString("update",snapshot)
            fechaInventario = GlobalStatic.getFireDataToString("inventario",snapshot)
            mensajeEmpresa = GlobalStatic.getFireDataToString("mensaje",snapshot)
            versionCloud = GlobalStatic.getFireDataToString("version",snapshot)
            val fechainventa = GlobalStatic.getFireDataToString("ultimoInventarioFecha",snapshot)
            // An empty value or the literal text "null" both count as no inventory date, so the
            // size label stays neutral and shows the database size.
            if(fechainventa=="" || fechainventa=="null"){
                binding.sizeSql.setTextColor(ContextCompat.getColor(
                    context, R.color.silverblack
                )
                )
                sizeDataBase()
            }else{
                // The inventory date must match the current cut-off day. Otherwise the label shows
                // a warning in yellow and the database size is not shown.
                if(GlobalStatic.corteDia()!=fechainventa){
                    binding.sizeSql.text = "Inventario no actualizado"
                    binding.sizeSql.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.yellow
                        )
                    )
                }else{
                    binding.sizeSql.setTextColor(ContextCompat.getColor(context, R.color.silverblack))
                    sizeDataBase()
                }
            }

            try{
                val config = GlobalStatic.config
                // The licence is stored encrypted with the Google key, trimmed and with every "@"
                // removed. Any exception here, including a null document map, ends the app with
                // the invalid-licence message.
                config.licencia = AESEncyption.encriptar(
                snapshot.data!!["licencia"].toString() , GlobalStatic.config.googleKey.trim().toString().replace("@","")
                )
                // The payment panel shows only for the master user whose licence value is 10 or
                // less.
                if(GlobalStatic.LicenciaValida(context) > 10 || GlobalStatic.config.maestro != "1"){
                    binding.panelpagar.visibility = View.GONE
                }else{
                    binding.panelpagar.visibility = View.VISIBLE
                }
                // The config is saved before the company setup and the Bluetooth broadcast, so
                // both work from the updated licence.
                config.save(context)

                setupEmpresa()
                updateEmpresaBluetooth()
            }catch (ex:Exception) {
                finalizarApp("Licencia invalida, verificar con su administrador", true)
            }
        } else {
            finalizarApp("La empresa no esta registrada en Comandante",true)
        }

    }

    /**
     * Sends the updated company data to every connected Bluetooth entry. When an entry's Firebase
     * id matches a participant's email, that user's permissions follow. Nothing is sent when the
     * configured Bluetooth list is empty.
     */
    fun updateEmpresaBluetooth(){
        if(GlobalStatic.configArray.listabluetooth.size>0) {
            // This message is built once and reused for all connections. It is addressed with this
            // device's UUID, while each user update below uses the entry's own UUID.
            val command = modelSendReceive(
                GlobalStatic.UUID,
                GlobalStatic.config.googleKey,
                GlobalStatic.config.vchNombreUsuario,
                modelSendReceive.TYPE_SYSTEM,
                modelSendReceive.SYSTEM_ONLY_UPDATE_EMPRESA,
                false,
                GlobalStatic.empresaJson,
                0, false
            ).byteArray()
            for (item in dBluetooth) {
                if (item.server!!.statusBluetooth == "CONECTADO") {

                    item.server!!.sendReceive!!.write(command)

                    val posUser =
                        GlobalStatic.listaParticipantes.indexOfFirst { it.correo == item.idFireBase }
                    // When no participant matches, that connection receives only the company
                    // update.
                    if (posUser != -1) {
                        val user = modelUser(
                            GlobalStatic.listaParticipantes[posUser].maestro,
                            GlobalStatic.listaParticipantes[posUser].imprimirCuenta,
                            GlobalStatic.listaParticipantes[posUser].finalizarCuenta,
                            GlobalStatic.listaParticipantes[posUser].verCorte,
                            GlobalStatic.listaParticipantes[posUser].verGastos,
                            GlobalStatic.listaParticipantes[posUser].verMesas,
                            GlobalStatic.listaParticipantes[posUser].cuentaCobrada,
                            GlobalStatic.listaParticipantes[posUser].verInventario,
                            GlobalStatic.listaParticipantes[posUser].productos,
                            GlobalStatic.listaParticipantes[posUser].inventario,
                            GlobalStatic.listaParticipantes[posUser].configuracion,
                            GlobalStatic.listaParticipantes[posUser].usuarios,
                            GlobalStatic.listaParticipantes[posUser].verTotales,
                            GlobalStatic.listaParticipantes[posUser].modificarNota,
                            GlobalStatic.listaParticipantes[posUser].verCredito,
                            GlobalStatic.listaParticipantes[posUser].verCorteDias,
                            GlobalStatic.listaParticipantes[posUser].opCompras,
                            GlobalStatic.listaParticipantes[posUser].opEntradas,
                            GlobalStatic.listaParticipantes[posUser].opSalidas,
                            GlobalStatic.listaParticipantes[posUser].opMermas,
                            GlobalStatic.listaParticipantes[posUser].connectBluetooth,
                            GlobalStatic.listaParticipantes[posUser].comanderoElectronico,
                            "",
                            "",
                            "",
                        ).toJson()

                        val commandresponse = modelSendReceive(
                            item.UUID,
                            GlobalStatic.config.googleKey,
                            GlobalStatic.config.vchNombreUsuario,
                            modelSendReceive.TYPE_SYSTEM,
                            modelSendReceive.SYSTEM_ONLY_UPDATE_USER,
                            false,
                            user, 0, false
                        ).byteArray()

                        item.server!!.sendReceive!!.write(commandresponse)
                    }
                }
            }
        }
    }

    fun configConnectBluetooth(){
        StatusBluetooth()

        dispositivosVinculados()

        // Both branches refresh the Bluetooth status afterwards. Only turning the switch on
        // reloads the paired device list.
        binding.swBluetooth.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding.swBluetooth.isChecked) {
                openBluetooh(context,true)
                dispositivosVinculados()
            } else {
                openBluetooh(context,true,true)
            }
            StatusBluetooth()
        }

        binding.lvTipos.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val dispositivo = parent.getItemAtPosition(position) as Dispositivos
                // The clicked row is matched to the paired device by MAC address. A result of -1
                // means the device is no longer in the array, and the click is ignored.
                posConected =
                    GlobalStatic.btArrayB!!.indexOfFirst { it!!.address == dispositivo.address }

                if(posConected!=-1) {
                    val device: BluetoothDevice =
                        GlobalStatic.btArrayB!![posConected]!!
                    iniciarConexion(device)
                }
            }
    }

    fun iniciarConexion(device:BluetoothDevice){
        binding.panelDispositivos.visibility = View.GONE
        binding.panelConexion.visibility = View.VISIBLE
        binding.areaActivar.visibility = View.GONE
        binding.blueConectado.text = "Espere Conectando..."
        binding.blueEmpresa.text = ""
        binding.blueUsuario.text = ""
        binding.blueProductos.text = ""
        binding.blueDatos.text = ""

        binding.blueConectado.setTextColor(ContextCompat.getColor(context, R.color.orange))
        // The address is saved so that listing the paired devices later reconnects to this one
        // automatically.
        GlobalStatic.config.addressCaja = device.address
        GlobalStatic.config.save(context)

        // The retry count starts again at zero for each new connection.
        intentos = 0
        try {
            clientClass = ClientClass(
                device,
                GlobalStatic.UUID,
                null
            )
            clientClass!!.start()
        }catch (ex:Exception){
            Toast.makeText(context,"Error al iniciar conexión al bluetooth, reinicie su dispositivo",Toast.LENGTH_SHORT).show()
        }
    }

    fun dispositivosVinculados() {
        ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.BLUETOOTH_CONNECT
        )

        val bt: Set<BluetoothDevice> = bluetoothAdapter!!.bondedDevices
        // The array is sized to the paired set and filled in iteration order, so every slot is
        // non-null once the loop ends.
        GlobalStatic.btArrayB = arrayOfNulls<BluetoothDevice>(bt.size)

        var index = 0
        for(device in bt){
            GlobalStatic.btArrayB!![index] = device
            // Any paired device matching the saved address starts a connection while the list is
            // still being built.
            if(GlobalStatic.config.addressCaja == device.address){
                iniciarConexion(device)
            }
            index++
        }
        val listaDispositivos: ArrayList<Dispositivos> = ArrayList()

        // With no paired devices, a single placeholder row with an empty MAC is shown instead.
        if(GlobalStatic.btArrayB!!.size != 0){
            for(device in GlobalStatic.btArrayB!!){
                val name: String = device!!.name
                val mac: String = device.address
                listaDispositivos.add(Dispositivos(name, mac, false))
            }
        }else{
            listaDispositivos.add(
                Dispositivos(
                    "No hay dispositivos conectados vinculados", "",false
                )
            )
        }
        val context = this
        val adp =
            AdapterDevices(context, listaDispositivos)
        binding.lvTipos.adapter = adp

    }

}
