package com.synovex.comandantepro

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.nfc.NfcAdapter
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterCreditos
import com.synovex.comandantepro.adapters.AdapterMesas
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelSendReceive
import com.google.firebase.firestore.ListenerRegistration

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    private lateinit var binding: ActivityActMesasBinding
    private lateinit var mNfcAdapter: NfcAdapter
    private lateinit var pendingIntent: PendingIntent
    private var listenerFichas: ListenerRegistration? = null
    private var adapterCreditos: AdapterCreditos? = null
    var credito = false
    var historico = false
    var produccion = false
    var ininfc = true
    private var tts: TextToSpeech? = null
    companion object {
        /**
         * This state is shared through the companion object, so it outlives and spans activity
         * instances.
         */
        private var arrayListaMesas = ArrayList<TblMesas>()
        private lateinit var context: Context
        private lateinit var activity: Activity
        private var adapterMesas: AdapterMesas? = null
        var dBluetooth = ArrayList<listaBluetoothConnect>()
        var clientClass: ClientClass? = null
    }

    // pos == -1 closes every server connection; otherwise only the one at pos is closed and restarted
    fun cerrarBluetooth(pos: Int = -1) {
        try {
            val command = modelSendReceive(GlobalStatic.UUID,
                GlobalStatic.config.googleKey,
                GlobalStatic.config.vchNombreUsuario,
                modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_DISCONNECTED,
                false, "", 0, true).byteArray()
            // In client mode pos is ignored. The one client connection is told it is disconnected,
            // interrupted, and the server list is emptied.
            if (GlobalStatic.config.connectBluetooth) {
                clientClass!!.sendReceive!!.write(command)
                clientClass!!.sendReceive!!.interrupt()
                clientClass = null
                dBluetooth.clear()
            } else if (pos == -1) {
                for (item in dBluetooth) {
                    // The disconnect notice is written only to servers whose status is
                    // "CONECTADO". Every server is still interrupted and cleared.
                    if (item.server!!.statusBluetooth == "CONECTADO") {
                        item.server!!.sendReceive!!.write(command)
                    }
                    item.server!!.interrupt()
                    item.server = null
                }
                dBluetooth.clear()
            } else {
                // When a single slot is given, its server is closed and replaced by a fresh
                // ServerClass on the same UUID. The slot keeps listening instead of being dropped
                // from dBluetooth.
                val item = dBluetooth[pos]
                if (item.server!!.statusBluetooth == "CONECTADO") {
                    item.server!!.sendReceive!!.write(command)
                }
                item.server!!.close()
                item.server = ServerClass(item.UUID, null)
                item.server!!.start()
            }
        } catch (ex: Exception) {}
    }

    override fun onDestroy() {
        try{
            if (tts != null){
                tts!!.stop()
                tts!!.shutdown()
            }
        }catch (ex: Exception){}
        cerrarBluetooth()
        removeHandlers()
        GlobalStatic.inicioMesas = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This mirrors onResume, where foreground dispatch is enabled only when NFC is on and the
        // device is not a Bluetooth client.
        if(!GlobalStatic.config.connectBluetooth){
            if (GlobalStatic.config.nfc){
                try{mNfcAdapter.disableForegroundDispatch(this)}catch (ex: Exception){}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        statusPrinter()
        if(!GlobalStatic.config.connectBluetooth){
            wakeUp()
            // leerdatos is false only until the first resume. After that, each resume removes the
            // Firestore listener and registers it again.
            if (GlobalStatic.leerdatos){
                try{
                    listenerFichas!!.remove()
                    listenerFichas = null
                    listenerFichas()
                }catch (ex: Exception){}
            }
            GlobalStatic.leerdatos = true
            if (GlobalStatic.config.nfc){
                try{
                    mNfcAdapter.enableForegroundDispatch(this,pendingIntent,null,null)
                    // ininfc limits reader mode to being enabled once per activity instance. The
                    // "presence" option sets a 250 ms presence-check delay.
                    if(ininfc) {
                        ininfc = false
                        val options = Bundle()
                        options.putInt("presence", 250)
                        mNfcAdapter.enableReaderMode(activity,  { tag-> onReadTagDiscovered(tag) },
                            NfcAdapter.FLAG_READER_NFC_A or
                                    NfcAdapter.FLAG_READER_NFC_B or
                                    NfcAdapter.FLAG_READER_NFC_F or
                                    NfcAdapter.FLAG_READER_NFC_V, options)
                    }
                }catch (ex: Exception){}
            }
        }
    }

    fun ActualizaTotalMesa(mesa: TblMesas) {
        // Tables with tipopago 3 keep their stored total and are never recalculated here.
        if (mesa.tipopago == 3) return
        var totaloriginal = 0.0
        val array = ArrayList<TblPedidos>()
        val arrayTemp = TblPedidos.ListaPedidoGroup(context, mesa.idFirebase, false)
        for (item in arrayTemp!!){
            // Only lines with a positive quantity count toward the total, so zeroed or negative
            // lines are left out of both the sum and the list.
            if (item.intCantidad > 0){
                totaloriginal += Total(item)
                array.add(item)
            }
        }
        val porcentaje = mesa.intDescuento
        // The discount is rounded to whole units before it is subtracted. For example, a total of
        // 237.50 at 10% gives 23.75, which formats as "24", so the table total becomes 213.50.
        val mondescuento = (porcentaje.toDouble() / 100) * totaloriginal
        var mondescuentobd = 0.0
        try{
            val d = "%.0f".format(mondescuento)
            mondescuentobd = d.toDouble()
        }catch (ex: Exception){}
        val totalmesa = Total((totaloriginal - mondescuentobd).toString())
        mesa.montotal = totalmesa
        mesa.save(context)
        val pos = arrayListaMesas.indexOfFirst { it.idFirebase == mesa.idFirebase }
        if (pos != -1) {
            arrayListaMesas[pos].montotal = totalmesa
            adapterMesas!!.notifyDataSetChanged()
        }
    }

    fun updateMesaLocal(mesa: TblMesas){
        var mesero = ""
        if (!GlobalStatic.config.verMesas && GlobalStatic.config.maestro != "1") {
            mesero = GlobalStatic.config.googleKey
        }
        // When the waiter filter is on, changes to other waiters' tables are ignored entirely,
        // including the Bluetooth update.
        if(mesero != "" && mesero != mesa.correoMesero) return
        // Status 2 or 3 removes the table from the live list even in the history or production
        // views.
        if (mesa.estatus == 2 || mesa.estatus == 3){
            val pos = arrayListaMesas.indexOfFirst { it.idFirebase == mesa.idFirebase }
            if (pos != -1) {
                arrayListaMesas.removeAt(pos)
                adapterMesas!!.notifyDataSetChanged()
            }
        }else {
            // The history and production views do not take in live changes to open tables.
            if (!historico && !produccion) {
                val pos = arrayListaMesas.indexOfFirst { it.idFirebase == mesa.idFirebase }
                if (pos != -1) {
                    arrayListaMesas[pos] = mesa
                } else {
                    val maestro = GlobalStatic.config.maestro
                    // For non-master users with soloMesas or soloLlevar set, new tables are added
                    // only when they match: tipopedido 0 for soloMesas, any other value for
                    // soloLlevar.
                    if (maestro != "1" && (GlobalStatic.config.soloMesas || GlobalStatic.config.soloLlevar) ) {
                        if (GlobalStatic.config.soloMesas){
                            if (mesa.tipopedido == 0) arrayListaMesas.add(mesa)
                        }
                        if (GlobalStatic.config.soloLlevar){
                            if (mesa.tipopedido != 0) {
                                arrayListaMesas.add(mesa)
                            }
                        }
                    } else {
                        arrayListaMesas.add(mesa)
                    }
                }
                adapterMesas!!.notifyDataSetChanged()
            }
        }
        updateDataByBluetooth()
    }

    private fun ActualizarMesas() {
        try {
            if (credito) {
                binding.panelBarras.visibility = View.GONE
                binding.lstMesas.visibility = View.VISIBLE
                val list = Z30K_mesas.Lista(context)
                val groupList = arrayListOf<Z30K_mesas>()
                for (item in list!!){
                    // Entries are grouped by vchNombre. The first entry of each name becomes the
                    // accumulator, and later entries add their idFirebase and their string amounts
                    // to it. For example, amounts "100" and "50" become "150.0".
                    val pos = groupList.indexOfFirst { it.vchNombre == item.vchNombre }
                    if (pos != -1) {
                        groupList[pos].idFirebaseList.add(item.idFirebase)
                        groupList[pos].montotal = (GlobalStatic.ToDouble(groupList[pos].montotal) + GlobalStatic.ToDouble(item.montotal)).toString()
                        groupList[pos].monAbonado = (GlobalStatic.ToDouble(groupList[pos].monAbonado) + GlobalStatic.ToDouble(item.monAbonado)).toString()
                    }else{
                        groupList.add(item)
                    }
                }
                adapterCreditos = AdapterCreditos(activity, groupList)
                binding.lstMesas.adapter = adapterCreditos
            } else {
                if (produccion){
                    binding.panelBarras.visibility = View.VISIBLE
                    binding.lstMesas.visibility = View.GONE
                }else{
                    binding.panelBarras.visibility = View.GONE
                    binding.lstMesas.visibility = View.VISIBLE
                    var mesero = ""
                    if (!GlobalStatic.config.verMesas && GlobalStatic.config.maestro != "1") {
                        mesero = GlobalStatic.config.googleKey
                    }
                    arrayListaMesas = TblMesas.ListaMesas(context, mesero, historico)!!
                    adapterMesas = AdapterMesas(activity, arrayListaMesas)
                    binding.lstMesas.adapter = adapterMesas
                }
            }
        } catch (_: Exception) {}
    }

}
