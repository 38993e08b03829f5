package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelPedido
import com.synovex.comandantepro.utilsbluetooth.modelSendReceive
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener{

    private var credito: Boolean = false
    private var noConectar: Boolean = false
    private var connectPrinterRunnable: Runnable? = null
    private var impresionRunnable: Runnable? = null
    private var connectPrinterHandler: Handler? = null
    private var colaImpresionHandler: Handler? = null
    private var updateProduct: Boolean = true

    /**
     * Companion fields are shared by every instance. context and activity are lateinit, so reading
     * them before assignment throws.
     */
    companion object{
        private lateinit var context: Context
        private lateinit var activity: Activity
        private var fechaUpdate: String? = null
        private var lblBluetoothHelpLocal: TextView? = null
        private var dBluetooth: ArrayList<listaBluetoothConnect> = ArrayList()
        private var clientClass: ClientClass? = null
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }

    private lateinit var binding:ActivityActMesasBinding

    private var impresoras: ArrayList<String> = ArrayList()


    private var fechaInventario:String=""

    private var listaMesasImpresoras = ArrayList<Impresoras>()

  fun salirPantalla(){

      // These flags are set before the printers are closed and the callbacks removed, so any
      // reconnect step still running sees the exit state.
      noConectar=true
      GlobalStatic.conectandoPrinter=false
      GlobalStatic.firstPrinter=Impresoras()

        GlobalStatic.salir=true
        closeListener()
        for(printer in listaMesasImpresoras){
            printer.close(true)
        }


        this.setResult(Activity.RESULT_OK);
        GlobalStatic.inicioMesas=false
        // Each removal has its own try. A null handler or runnable throws on !!, and only that
        // removal is skipped.
        try {
            colaImpresionHandler!!.removeCallbacks(impresionRunnable!!)
        }
        catch (e:Exception){

        }
        try {
            connectPrinterHandler!!.removeCallbacks(connectPrinterRunnable!!)
        }
        catch (e:Exception){

        }

        try {
            GlobalStatic.audioTextHandler!!.removeCallbacks(GlobalStatic.audioRunnable!!)
        }
        catch (e:Exception){

        }
        try {
            GlobalStatic.beepHandler!!.removeCallbacks(GlobalStatic.beepRunnable!!)
        }
        catch (e:Exception){

        }
        // Called last, after the result is set and the callbacks are gone.
        finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Puts the header back to the company name whatever the returning screen showed.
        binding.update.text=GlobalStatic.config.vchEmpresa
        binding.update.setTextColor(ContextCompat.getColor(context, R.color.silverblack))
        try {
            // The dialog may be null or already closed. That exception is ignored.
            GlobalStatic.progressBar!!.dismiss()
        }
        catch (e:Exception){

        }
        // Tables are reloaded only while in credit mode.
        if(credito){
            ActualizarMesas()
        }
        updateProduct=true
        if (!GlobalStatic.config.connectBluetooth) {
            GlobalStatic.currentMesa = TblMesas()
            //SWITCH BLUETOOTH IS OFF
            if (GlobalStatic.config.dttActualizado != "${GlobalStatic.baseDatos}|$fechaUpdate"){
                ActualizaProductos()
            }
            if(GlobalStatic.updateProductosBluetooth && GlobalStatic.configArray.listabluetooth.size>0) {
                for (bluetoothServers in dBluetooth) {
                    try {
                        // Only servers whose status is exactly "CONECTADO" get the product list.
                        // An exception from one server is caught, so the loop still reaches the
                        // others.
                        val conectado = bluetoothServers.server!!.statusBluetooth == "CONECTADO"
                        if (conectado) {
                            val producto =
                                Gson().toJson(TblProductos.ListaAllProductos(context))
                            val commandproductos: ByteArray = modelSendReceive(
                                bluetoothServers.uuid,
                                GlobalStatic.config.googleKey,
                                GlobalStatic.config.vchNombreUsuario,
                                modelSendReceive.TYPE_SYSTEM,
                                modelSendReceive.SYSTEM_ONLY_UPDATE_PRODUCTOS,
                                false,
                                producto,
                                0,
                                true,
                                true,
                                GlobalStatic.config.dttActualizado
                            ).byteArray()
                            bluetoothServers.server!!.sendReceive!!.write(commandproductos)
                        }
                    }
                    catch (e: Exception) {

                    }
                }
                    // Cleared after the loop whether or not any send succeeded, so a failed push
                    // is not retried here.
                    GlobalStatic.updateProductosBluetooth = false
             }

        }
        else{
            //SWITCH BLUETOOTH IS ON
            when (resultCode) {
                // Both codes send the order. Only 500 sets imprimir, so 550 sends the order
                // without asking for printing.
                500, 550 -> {
                    val objetoBluetooth = modelPedido()
                    objetoBluetooth.mesa = GlobalStatic.currentMesa
                    objetoBluetooth.mesa.correoMesero = GlobalStatic.config.googleKey
                    objetoBluetooth.mesa.vchMesero = GlobalStatic.config.vchNombreUsuario
                    objetoBluetooth.pedido = GlobalStatic.arrayPedido!!

                    if(resultCode==500) objetoBluetooth.imprimir = true
                    // Gson serialises a null platos as the JSON text "null", so the payload is
                    // never left empty.
                    val planeado = Gson().toJson(if (GlobalStatic.platos != null) GlobalStatic.platos else null)
                    val commandMesa: ByteArray = modelSendReceive(GlobalStatic.uuid, GlobalStatic.config.googleKey, GlobalStatic.config.vchNombreUsuario, modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_ENVIAR_PEDIDO, false, objetoBluetooth.toJson(), 0, false, planeado = planeado).byteArray()

                    lblBluetoothHelpLocal!!.text = "Actualizando datos...\ncompruebe su conexion bluetooth"
                    lblBluetoothHelpLocal!!.setTextColor(ContextCompat.getColor(context, R.color.yellow))

                        clientClass!!.sendReceive!!.write(commandMesa)

                }
                else -> {
                    // These sends are independent ifs. One result can send an update and then a
                    // charge (700) or a charged notice (800), in that order.
                    if (GlobalStatic.guardarMesaBluetooth) {
                        val commandMesa: ByteArray = modelSendReceive(GlobalStatic.uuid, GlobalStatic.config.googleKey, GlobalStatic.config.vchNombreUsuario, modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_UPDATE_MESA, false, GlobalStatic.currentMesa.toJson(), 0, false).byteArray()
                        lblBluetoothHelpLocal!!.text = "Actualizando datos...\ncompruebe su conexion bluetooth"
                        lblBluetoothHelpLocal!!.setTextColor(ContextCompat.getColor(context, R.color.yellow))

                            clientClass!!.sendReceive!!.write(commandMesa)

                    }
                    if(resultCode==700) {
                        val commandMesa: ByteArray = modelSendReceive(GlobalStatic.uuid, GlobalStatic.config.googleKey, GlobalStatic.config.vchNombreUsuario, modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_COBRAR_MESA, false, GlobalStatic.currentMesa.toJson(), 0, false).byteArray()
                        lblBluetoothHelpLocal!!.text = "Actualizando datos...\ncompruebe su conexion bluetooth"
                        lblBluetoothHelpLocal!!.setTextColor(ContextCompat.getColor(context, R.color.yellow))
                            clientClass!!.sendReceive!!.write(commandMesa)

                    }
                    if(resultCode==800){
                        val commandMesaCobrada = modelSendReceive(GlobalStatic.uuid, GlobalStatic.config.googleKey, GlobalStatic.config.vchNombreUsuario, modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_MESA_COBRADA, false, GlobalStatic.currentMesa.toJson(), 0, false).byteArray()
                        lblBluetoothHelpLocal!!.text = "Actualizando datos...\ncompruebe su conexion bluetooth"
                        lblBluetoothHelpLocal!!.setTextColor(ContextCompat.getColor(context, R.color.yellow))
                        clientClass!!.sendReceive!!.write(commandMesaCobrada)
                    }

                    // Resetting here stops the next result from resending this table's flag or
                    // data.
                    GlobalStatic.guardarMesaBluetooth = false
                    GlobalStatic.currentMesa = TblMesas()
                }
            }

        }


    }
    /**
     * Any failure during the inventory refresh is swallowed, and the screen keeps its current
     * data.
     */
    fun ActualizaInventario() {
        try {
            GlobalStatic.actualizaInventario(context, activity,
                mDatabase,
                null,
                fechaInventario,
                null,
                null)
        } catch (e: Exception) {
        }
    }

    fun ActualizaProductos() {
        try {
            GlobalStatic.actualizaProductos(context, mDatabase,
                null,
                fechaUpdate,
                null)
        } catch (e: Exception) {
        }
    }


}
