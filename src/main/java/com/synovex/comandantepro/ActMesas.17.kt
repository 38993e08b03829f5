package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech.OnInitListener
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterMesas
import com.synovex.comandantepro.fragments.ControllerMesaPedidos
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelAddPedido
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import java.util.Locale

class ActMesas : AppCompatActivity(), OnInitListener {
    companion object {
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()

        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context
        private var arrayListaMesas: ArrayList<TblMesas> = ArrayList()
        private var adapterMesas: AdapterMesas? = null
        private var addPedido : ArrayList<modelAddPedido> = ArrayList()
    }

    private var listenerPedidos : ListenerRegistration? = null

    private var impresoras : ArrayList<String> = ArrayList()
    private var inicio : Boolean = true
    private var iniMesas : Boolean = false

    private var updateProduct : Boolean = true

    // Handles the snapshot events of the mesas listener
    private fun listenerMesasSnapshot(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        try{
            // A null snapshot throws here, and the outer catch then silently drops the whole
            // event, so the error check below only runs when a snapshot exists.
            isConectedFirebase(snapshot!!)
            if (e != null) {
                Log.w(null, "Listen failed.", e)
                return
            }
            for (dc in snapshot!!.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED -> {
                        try {
                            val mesapedido = getMesaFireData(dc)
                            mesapedido.save(context)
                            // While inicio is true (the first snapshot), mesas are only stored
                            // locally; the visible list is built once by ActualizarMesas below.
                            if (!inicio) { updateMesaLocal(mesapedido) }
                            if (!inicio) {
                                // Emails are compared trimmed and lowercased, so case and spacing
                                // differences still match.
                                if (GlobalStatic.config.googleKey.lowercase(Locale.ROOT).trim() == mesapedido.correoMesero.lowercase(Locale.ROOT).trim() && !GlobalStatic.separarCuenta) {
                                    GlobalStatic.currentMesa = mesapedido
                                    updateProduct = false
                                    val intent = Intent(context, ActCuentas::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                    startActivityForResult(intent, 0)
                                }
                            }
                            if (addPedido.size > 0) {
                                val search = addPedido.indexOfFirst { it.correo == mesapedido.correoMesero}
                                if (search != -1) {
                                    if (addPedido[search].pedidos.size > 0) {
                                        val imprimir = addPedido[search].imprimir
                                        // toMutableList makes a new list, so clearing the queue
                                        // below does not empty the list handed to savePedido.
                                        val arraypedido = addPedido[search].pedidos.toMutableList() as ArrayList
                                        ControllerMesaPedidos.savePedido(context,mDatabase,mesapedido,!imprimir,arraypedido,addPedido[search].platos)
                                        // Cleared so a later ADDED mesa for the same waiter does
                                        // not save these pedidos again.
                                        addPedido[search].pedidos = ArrayList()
                                    }
                                }
                            }
                            if(mesapedido.ficha != 0){
                                GlobalStatic.mesaGuardada = true
                            }
                        } catch (e : Exception){}
                    }
                    DocumentChange.Type.MODIFIED -> {
                        try {
                            val mesaUpdate = getMesaFireData(dc)
                            // Read the stored copy before saving so it still holds the previous
                            // state; saving first would make every comparison below see equal
                            // values.
                            val mesaNotUpdate = TblMesas.getMesaIdFirebase(context, mesaUpdate.idFirebase)
                            mesaUpdate.save(context)
                            ActualizaTotalMesa(mesaUpdate)
                            if (!inicio) { updateMesaLocal(mesaUpdate) }
                            // && binds tighter than ||, so a reprint happens when the requester
                            // changes to a value other than "null", or whenever reimprimirCuenta
                            // changes.
                            if (mesaUpdate.reimprimirCuentaQuien != "null" && mesaUpdate.reimprimirCuentaQuien != mesaNotUpdate.reimprimirCuentaQuien ||
                                mesaUpdate.reimprimirCuenta != mesaNotUpdate.reimprimirCuenta) {
                                // Passes true only on the first move into estatus 3; later
                                // requests while already in 3 pass false.
                                if (mesaUpdate.bitSolicitar == 1 && mesaUpdate.estatus == 3 && mesaUpdate.tipopedido != 1) {
                                    if (mesaNotUpdate.estatus != 3) {
                                        ImprimirCuenta(mesaUpdate, true, mesaUpdate.reimprimirCuentaQuien)
                                    } else {
                                        ImprimirCuenta(mesaUpdate, false, mesaUpdate.reimprimirCuentaQuien)
                                    }
                                } else if (mesaUpdate.estatus != 2) {
                                    ImprimirCuenta(mesaUpdate, false, mesaUpdate.reimprimirCuentaQuien)
                                }
                            }
                            if(GlobalStatic.currentMesa.idFirebase == mesaUpdate.idFirebase){
                                GlobalStatic.currentMesa = mesaUpdate
                                // Closes the menu only when bitSolicitar goes from 0 to 1, for
                                // non-maestro devices without finalizarCuenta.
                                if(mesaUpdate.bitSolicitar == 1 && mesaNotUpdate.bitSolicitar == 0 && GlobalStatic.config.maestro != "1" && !GlobalStatic.config.finalizarCuenta){
                                    try {
                                        GlobalStatic.activityMenuMesas!!.finish()
                                    } catch (e : Exception){}
                                }
                            }
                            if(mesaUpdate.ficha != 0){
                                GlobalStatic.mesaGuardada = true
                            }
                            // Checks currentMesa, not mesaUpdate, so this can fire on a change to
                            // a different mesa while the current one has a ficha.
                            if(GlobalStatic.currentMesa.ficha != 0){
                                if(!GlobalStatic.imprimiendoComandas){
                                    GlobalStatic.mostrarCuenta = false
                                    // Result 300 with mostrarCuenta off is skipped while comandas
                                    // are printing; if activityMenuMesas is null the catch
                                    // swallows it and the progress bar stays open.
                                    GlobalStatic.activityMenuMesas!!.setResult(300)
                                    GlobalStatic.activityMenuMesas!!.finish()
                                }
                                GlobalStatic.progressBarMesaMenu!!.dismiss()
                            }
                        } catch (e : Exception){}
                    }
                    DocumentChange.Type.REMOVED -> {
                        // Only the in-memory list is changed; the locally saved mesa is left as
                        // is.
                        val search = arrayListaMesas.indexOfFirst { it.idFirebase == dc.document.id }
                        if(search != -1) {
                            arrayListaMesas.removeAt(search)
                            adapterMesas!!.notifyDataSetChanged()
                        }
                    }
                    null -> {}
                }
            }
            CorteCajaEfectivo()
            if(inicio){ ActualizarMesas() }
            inicio = false
            iniMesas = true
            // The pedidos listener is attached once, after the first mesas snapshot has been
            // stored locally.
            if(listenerPedidos == null){
                listenerPedidos()
            }
        } catch (e : Exception){}
    }

    //Pedidos listener
    private fun queryPedidos(todos : Boolean = false) : Query{
        // Maestro, verCorte and verCuentasCobradas devices watch every pedido of the corte; others
        // watch only estatus 1.
        return if(GlobalStatic.config.maestro == "1") {
            val q: Query = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.Z09K_pedidos)
            q
        }
        else if(GlobalStatic.config.verCorte || GlobalStatic.config.verCuentasCobradas){
            val q: Query = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.Z09K_pedidos)
            q
        }else{
            val q: Query = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.Z09K_pedidos).whereEqualTo("estatus",1)
            q
        }
    }
    private fun listenerPedidos(){
        try {
            impresoras = TblProductos.arrayListImpresoras(context)
            val query = queryPedidos(true)
            // INCLUDE also fires on metadata-only changes, such as pending writes being confirmed.
            listenerPedidos = query
                .addSnapshotListener(MetadataChanges.INCLUDE)
                { snapshot, e ->
                    listenerPedidosSnapshot(snapshot, e)
                }
        } catch (e : Exception) {

        }
    }
}
