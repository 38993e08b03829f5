package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.fragments.ControllerMesaPedidos
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.model.ColaImpresion
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblUsuarios
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    private lateinit var binding: ActivityActMesasBinding
    companion object {
        private var clientClass: ClientClass? = null
        private var posConected = 0
        private lateinit var context:Context
        /**
         * Companion members are shared by every instance of this activity, so clientClass and
         * context outlive a single screen; context must be assigned before any queue or click code
         * reads it.
         */
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }

    var colaImpresionHandler: Handler? = null
    var impresionRunnable: Runnable? = null
    /**
     * Index of the next entry in ListaColaImpresion to print; entries before it count as handled,
     * and the pending count is ListaColaImpresion.size - numeroImpresion.
     */
    var numeroImpresion:Int=0
    private var impresoras =  ArrayList<String>()
    var listaMesasImpresoras = ArrayList<Impresoras>()
    var ListaColaImpresion = ArrayList<ColaImpresion>()

    /**
     * Speaks one queued audio entry per call, advancing GlobalStatic.numeroAudio; when nothing is
     * left, it announces the empty list once and clears audioSiguiente.
     */
    fun ListSpeak(){
        BeepSpeak()
        GlobalStatic.audioTextHandler = Handler(Looper.getMainLooper())
        GlobalStatic.audioTextHandler!!.post(object : Runnable {
            override fun run() {
                // The first run stores this runnable globally so other code can post the same
                // instance again.
                if(GlobalStatic.audioRunnable==null) {
                    GlobalStatic.audioRunnable=this
                }
                if(GlobalStatic.listAudio.size>GlobalStatic.numeroAudio){
                    GlobalStatic.speakNow = true
                    speak(GlobalStatic.listAudio[GlobalStatic.numeroAudio].titulo + " " + GlobalStatic.listAudio[GlobalStatic.numeroAudio].pedido)
                    GlobalStatic.audioSiguiente = false
                    GlobalStatic.numeroAudio+=1
                }else{
                    // The "no orders" message is spoken only while audioSiguiente is set, and the
                    // flag is then cleared, so repeated calls with an empty list stay silent.
                    if(GlobalStatic.audioSiguiente){
                        speak("No hay pedidos en lista")
                        GlobalStatic.speakNow = false
                    }
                    GlobalStatic.audioSiguiente = false
                }
            }
        })
    }

    /**
     * Starts a polling loop on the main thread that re-posts itself every delayImpresoras ms. It
     * needs at least one printer; with an empty printer list no loop is started.
     */
    fun InicializarColaImpresion(){
        if(listaMesasImpresoras.size==0) return
            colaImpresionHandler = Handler(Looper.getMainLooper())

        colaImpresionHandler!!.post(object : Runnable {
            override fun run() {
                // While noConectar is set, the runnable returns without re-posting, which ends the
                // loop until it is posted again.
                if(noConectar) return
                // The runnable keeps a reference to itself so the postDelayed calls below can
                // reschedule the same instance.
                if(impresionRunnable==null) {
                    impresionRunnable=this
                }
                // Pending count shown to the user, e.g. 5 queued and 2 handled displays 3.
                binding.txtCola.text = (ListaColaImpresion.size-numeroImpresion).toString()
                if(ListaColaImpresion.size>numeroImpresion){
                    val pos = listaMesasImpresoras.indexOfFirst { it.address ==   ListaColaImpresion[numeroImpresion].impresora }
                    // An entry whose printer address matches no known printer is skipped here
                    // without being deleted.
                    if(pos ==-1){
                        numeroImpresion+=1
                        binding.txtCola.text = (ListaColaImpresion.size-numeroImpresion).toString()
                        colaImpresionHandler!!.postDelayed(impresionRunnable!!, delayImpresoras)
                    }else{
                        // The return value of ImprimirDocumento is not checked. On failure
                        // numeroImpresion stays the same, so the same entry is retried on the next
                        // tick.
                        if(listaMesasImpresoras[pos].isReady) {
                            ImprimirDocumento()
                            binding.txtCola.text = (ListaColaImpresion.size-numeroImpresion).toString()
                            colaImpresionHandler!!.postDelayed(impresionRunnable!!, delayImpresoras)
                        }else{
                            if(listaMesasImpresoras.size>1){
                                colaImpresionHandler!!.postDelayed(impresionRunnable!!, delayImpresoras)
                            }

                            else if(listaMesasImpresoras.size==1){
                                colaImpresionHandler!!.postDelayed(impresionRunnable!!, delayImpresoras)
                            }
                        }
                    }}else{
                    // The loop keeps polling even with an empty queue, so new entries are picked
                    // up without restarting it.
                    colaImpresionHandler!!.postDelayed(impresionRunnable!!, delayImpresoras)
                }
            }
        })
    }
    /**
     * Returns true when the queue is empty or the current entry was consumed. Returns false when
     * its printer is not ready, printing failed or an exception occurred. numeroImpresion advances
     * only after the entry is deleted from storage.
     */
    fun ImprimirDocumento():Boolean{
        try {
            if(ListaColaImpresion.size>numeroImpresion ){
                val pos = listaMesasImpresoras.indexOfFirst { it.address ==   ListaColaImpresion[numeroImpresion].impresora }
                // An entry aimed at an unknown printer is deleted and counted as done, so it
                // cannot block the queue.
                if(pos ==-1){
                    ColaImpresion.delete(context,ListaColaImpresion[numeroImpresion].idmesa
                        ,ListaColaImpresion[numeroImpresion].idpedido,ListaColaImpresion[numeroImpresion].pedido
                        ,ListaColaImpresion[numeroImpresion].impresora
                    )
                    numeroImpresion+=1
                    return true
                }
                if(listaMesasImpresoras[pos].isReady){
                    // cuenta == 1 marks a bill print; any other value is treated as a kitchen
                    // order stored as JSON.
                    if(ListaColaImpresion[numeroImpresion].cuenta==1){
                        if(ImprimirCuentaCola(TblMesas.getMesaIdFirebase(context,ListaColaImpresion[numeroImpresion].idmesa),listaMesasImpresoras[pos] )){
                            ColaImpresion.delete(context,ListaColaImpresion[numeroImpresion].idmesa,ListaColaImpresion[numeroImpresion].idpedido,ListaColaImpresion[numeroImpresion].pedido,ListaColaImpresion[numeroImpresion].impresora
                            )
                            numeroImpresion+=1
                            return true
                        }
                    }else{
                        val gson = Gson()
                        val arrayTutorialType: Type = object : TypeToken<java.util.ArrayList<Any>?>() {}.type
                        var pedido: ArrayList<Any> = ArrayList()
                        // The order's first element supplies the Firebase ids. An empty list makes
                        // pedido[0] throw; the catch below turns that into false and leaves the
                        // index unchanged.
                        pedido = gson.fromJson(ListaColaImpresion[numeroImpresion].pedido, arrayTutorialType)
                        val platosingre = GlobalStatic.platosIngredientes(context,(pedido[0] as TblPedidos).idFirebasePedido)
                        if (PrintComanda.printComanda(
                                context,
                                pedido,
                                listaMesasImpresoras[pos].nombrePrinterComandas,TblMesas.getMesaIdFirebase(
                                    context,
                                    (pedido[0] as TblPedidos).idFirebase
                                ),
                                platosingre = platosingre,
                                impresoras = listaMesasImpresoras[pos]
                            )) {
                            // The kitchen record is saved only when this printer has a comanda
                            // printer name configured.
                            if(listaMesasImpresoras[pos].nombrePrinterComandas!=""){
                                ControllerMesaPedidos.savePedidoCocina(
                                    mDatabase,
                                    ListaColaImpresion[numeroImpresion].idpedido,
                                    listaMesasImpresoras[pos].nombrePrinterComandas
                                )
                            }
                            ColaImpresion.delete(context,ListaColaImpresion[numeroImpresion].idmesa
                                ,ListaColaImpresion[numeroImpresion].idpedido,ListaColaImpresion[numeroImpresion].pedido
                                ,ListaColaImpresion[numeroImpresion].impresora
                            )
                            numeroImpresion+=1
                            return true
                        }
                    }
                }
                return false
            }
            return true
        }catch (e:Exception){
            return false
        }
    }
    /**
     * Clears the ready flag of only the first ready printer, leaving any others untouched.
     */
    fun impresoraNoReady(){
        val pos = listaMesasImpresoras.indexOfFirst { it.isReady }
        if(pos !=-1){
            listaMesasImpresoras[pos].isReady=false
        }
    }


    fun setupObjets() {
        binding.fabClientes.setOnClickListener {
            GlobalStatic.verClientes=true
            val intent = Intent(context, ActClientes::class.java)
            startActivityForResult(intent, 0)
        }
        binding.btnCancelar.setOnClickListener {
            binding.panelConexion.visibility = View.GONE
            binding.panelDispositivos.visibility = View.VISIBLE
            binding.areaActivar.visibility = View.VISIBLE
            // Reconnects to the Bluetooth device at posConected, so GlobalStatic.btArrayB must
            // already hold a non-null device at that index.
            clientClass = ClientClass(GlobalStatic.btArrayB!![posConected]!!, GlobalStatic.UUID)
            clientClass!!.start()

        }
        binding.panelpagar.setOnClickListener {
            GlobalStatic.idProductoComandante = C001.administrador
            val intent = Intent(context, CardActivity::class.java)
            startActivityForResult(intent, 0)
        }

        binding.lstMesas.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                GlobalStatic.inventario = false
                GlobalStatic.nombreMesa = parent.getItemAtPosition(position).toString()
                val currentUser = auth.currentUser

                // idMesa takes the selection before a new id is generated below, so for a new
                // table idMesa stays "" while mesaSelect gets a fresh id.
                GlobalStatic.idMesa = GlobalStatic.mesaSelect
                GlobalStatic.mesaLibre = GlobalStatic.mesaSelectCliente==-1

                // document() only builds a new random id locally; nothing is written to Firestore
                // here.
                if (GlobalStatic.mesaSelect == "") {
                    GlobalStatic.mesaSelect =
                        GlobalStatic.mesaClase!!.getmireference().collection(GlobalVariable.TBLMESAS)
                            .document()
                            .id
                }

                // Only business types 1 and 2 link an occupied table to a client. If the client is
                // not found, idEnlace, nombreEnlace and clienteHotel keep their previous values.
                if ((GlobalStatic.IdTipoNegocio == 1 || GlobalStatic.IdTipoNegocio == 2) && !GlobalStatic.mesaLibre!!) {
                    val pos =
                        GlobalStatic.clienteList!!.indexOfFirst { it.idClienteFirebase == GlobalStatic.mesaSeleccionadaClienteId }
                    if (pos != -1) {
                        GlobalStatic.idEnlace = GlobalStatic.mesaSeleccionadaClienteId
                        GlobalStatic.nombreEnlace = GlobalStatic.clienteList!![pos].nombre
                        GlobalStatic.clienteHotel = GlobalStatic.clienteList!![pos].esCliente
                    }
                } else {
                    GlobalStatic.idEnlace = "-No Aplica"
                    GlobalStatic.nombreEnlace = "-No Aplica"
                }
                GlobalStatic.esPrincipal = true
                val intent = Intent(this, ActMesa::class.java)
                intent.putExtra("nombreUsuario", GlobalStatic.nombreUsuario)
                startActivityForResult(intent, 0)
            }
        binding.fabMesa.setOnClickListener {
            GlobalStatic.mesaSeleccionada = -1
            GlobalStatic.nombreMesa = "Nueva Mesa"
            GlobalStatic.mesaSelect = ""
            GlobalStatic.esPrincipal = true
            // Pre-generates the client document id for the new table without writing it.
            GlobalStatic.IdClienteFirebase =
                GlobalStatic.mireferences.collection(GlobalVariable.TBLCLIENTES).document().id
            val intent = Intent(this, ActMesa::class.java)
            intent.putExtra("nombreUsuario", GlobalStatic.nombreUsuario)
            startActivityForResult(intent, 0)
        }

        binding.fabInventario.setOnClickListener {
            GlobalStatic.mesaSeleccionada = -1
            GlobalStatic.nombreMesa = "Inventario"
            GlobalStatic.mesaSelect = ""
            GlobalStatic.esPrincipal = true
            GlobalStatic.inventario = true
            val intent = Intent(this, ActInventario::class.java)
            startActivityForResult(intent, 0)
        }
        binding.fabCorte.setOnClickListener {
            GlobalStatic.nombreMesa = "Corte"
            GlobalStatic.mesaSeleccionadaVer = -1
            val intent = Intent(this, ActHerramientas::class.java)
            startActivityForResult(intent, 0)
        }
        binding.fabBluetooth.setOnClickListener {

            // This resets the print-queue stop flag; every branch below sets it again.
            noConectar=false
            val item = GlobalStatic.RecuperarPrintBluetoothPedidos(this)
            val printerGuard = GlobalStatic.RecuperarPrintBluetooth(this)
            printerGuard.printerBluetooth=item

            // With no Bluetooth order printer saved, the built-in USB printer is used instead.
            if(printerGuard.printerBluetooth==""){

                printerGuard.usarUsb =true
                GlobalStatic.usarUsbGlobal =true
                noConectar=true

                val currentActivity: Activity = this@ActMesas
                var idProductoZebra = 0

                // USB product id of the printer built into the device model
                when (GlobalVariable.deveceBrand) {
                    "d669"->{
                        idProductoZebra=26650
                    }
                    "ZQ520"->{
                        idProductoZebra=273
                    }
                    "MP90"->{
                        idProductoZebra=34496
                    }
                    "P10"->{
                        idProductoZebra=24764
                    }
                }

                // For an unrecognised device brand the id stays 0 and no printer is created.
                // usarUsb is then left true on printerGuard but not saved.
                if(idProductoZebra != 0){
                    ZebraPrinterFactory.createPrinter(
                        context = this,
                        productId = idProductoZebra ,
                        connectionCallback = object : ConnectionCallback {
                            override fun onConnected(printer: Printer?) {
                                if (printer != null) {
                                }
                                // A successful USB connection closes this activity.
                                currentActivity.finish()
                            }
                            override fun onNotConnected() {
                                // Both failure callbacks fall back to non-USB mode and persist
                                // that choice.
                                printerGuard.usarUsb =false
                                noConectar=true
                                GlobalStatic.usarUsbGlobal =false
                                GlobalStatic.GuardarPrintBluetooth(this@ActMesas, printerGuard)
                            }
                            override fun onError(exception: Exception?) {
                                printerGuard.usarUsb =false
                                noConectar=true
                                GlobalStatic.usarUsbGlobal =false
                                GlobalStatic.GuardarPrintBluetooth(this@ActMesas, printerGuard)
                            }
                        },
                    )
                }
            }else{
                printerGuard.usarUsb =false
                // Choosing Bluetooth stops the local print queue loop.
                noConectar=true
                GlobalStatic.usarUsbGlobal =false

                auth = Firebase.auth
                val currentUser = auth.currentUser?.uid
                if (currentUser != null) {
                    mFireStore.collection(GlobalVariable.TBLPARAMETROS).document("001").get()
                        .addOnSuccessListener { document ->
                            //---------- busco si existe el parametro para ver si muestra el preguntar impresora bluetooth
                            if (document != null && document.exists()&&!GlobalStatic.edicion) {

                                var existeVendedorActivo = false
                                if(auth.currentUser!=null) {
                                    mFireStore.collection(GlobalVariable.TBLUSUARIOS).document(auth.currentUser!!.uid)
                                        .collection(GlobalVariable.TBLUSUARIOSLISTA).get()
                                        .addOnSuccessListener { usuarios ->
                                            for (subDocument in usuarios) {
                                                val vendedor = subDocument.toObject<TblUsuarios>()
                                                // One active seller is enough to allow per-user
                                                // ordering, so the scan stops at the first match.
                                                if (vendedor.activo) {
                                                    existeVendedorActivo = true
                                                    break
                                                }
                                            }
                                            val user = (document.data!!["habilitarpeditosdesdeusuario"] as Boolean?)
                                            // The habilitarpeditosdesdeusuario field must be
                                            // present; a missing value throws on user!!.
                                            if (user!! || existeVendedorActivo) {
                                                val intent = Intent(
                                                    this@ActMesas,
                                                    ActMesasUsuarioPedido::class.java
                                                )
                                                // Inventory access is granted only to the
                                                // USUARIOGMAIL account.
                                                intent.putExtra(
                                                    "inventario",
                                                    auth.currentUser!!.email == GlobalVariable.USUARIOGMAIL
                                                )
                                                activityResultLauncherParam.launch(intent)
                                            } else {
                                                val intent =
                                                    Intent(this@ActMesas, ActPrintBluetooth::class.java)
                                                activityResultLauncher.launch(intent)
                                            }
                                        }
                                }
                            } else {
                                val intent =
                                    Intent(this@ActMesas, ActPrintBluetooth::class.java)
                                activityResultLauncher.launch(intent)
                            }

                        }
                }
            }
        }

        binding.fabGastos.setOnClickListener {
            // ---------- busco si esta activa la configuracion de movgastos para los usuarios
            mDatabase.collection(GlobalVariable.TBLMASTER).document(GlobalVariable.TBLPARAMETROS)
                .get().addOnSuccessListener { document ->
                    if (document != null && document.exists()) {
                        // The anularpedidorusuario field must exist in the parameters document, or
                        // this line throws.
                        val user = (document.data!!["anularpedidorusuario"] as Boolean?)!!
                        if (auth.currentUser!!.email == GlobalVariable.USUARIOGMAIL || user) {
                            val intent = Intent(this, ActGastos::class.java)
                            activityResultLauncherGastos.launch(intent)
                        } else {
                            Toast.makeText(
                                this,
                                "Usted no puede ingresar a este modulo",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Resets the message counter after a refused access.
                            GlobalStatic.contMostrarMsg = 0
                        }
                    }
                }
        }

        binding.btnActualizar.setOnClickListener {
            // Disabled so a second tap cannot start another refresh while this one runs.
            binding.btnActualizar.isEnabled = false
            getParamInventory()
            val item = GlobalStatic.RecuperarPrintBluetooth(this)
            GlobalStatic.getVendedoresActivos(this)
        }
        binding.fabHistorico.setOnClickListener {

            val intent = Intent(this, ActHistorial::class.java)
            activityResultLauncher.launch(intent)
        }
        binding.fabCredito.setOnClickListener {
            GlobalStatic.esPrincipal = true
            // Clears the shared selection state so the client screen opens for a new client
            // instead of reusing the last one.
            GlobalStatic.IdClienteFirebase = ""
            GlobalStatic.nombreMesa = "Nuevo Cliente"
            GlobalStatic.nombreUsuario = ""
            GlobalStatic.mesaSelect = ""
            GlobalStatic.realMovgastos = -1.0
            GlobalStatic.anotacion = ""
            val intent = Intent(this, ActClientes::class.java)
            activityResultLauncherClientes.launch(intent)
        }

        binding.fabVerProduccion.setOnClickListener {
            GlobalStatic.nombreMesa = "Cocina"
            GlobalStatic.mesaSeleccionadaVer = -1

            val intent = Intent(this, ActProduccion::class.java)
            startActivityForResult(intent, 0)

        }

        binding.lstHistorial.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                GlobalStatic.nombreMesa =
                    GlobalStatic.mesaHistorialNombre(
                        parent,
                        position,
                        GlobalStatic.monkAdapterHistorial as java.util.ArrayList<Any>
                    )
                GlobalStatic.mesaSeleccionadaVer = GlobalStatic.mesaHistorialSeleccionada(
                    parent, position,
                    GlobalStatic.monkAdapterHistorial as java.util.ArrayList<Any>
                )
                val intent = Intent(this, ActVerMesa::class.java)
                startActivityForResult(intent, 0)
            }

    }

}
