package com.synovex.comandantepro

import android.app.ProgressDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityActMesasBinding
    private var listenerEmpresa: ListenerRegistration? = null
    private var listenerUsuario: ListenerRegistration? = null
    private var produccion = false
    var progressBarUpdateData :ProgressDialog? = null
    private val impresoras = ArrayList<String>()

    fun setupIni(){
        if(GlobalStatic.config.connectBluetooth){
            binding.panelBluetooth.visibility =View.GONE
            binding.scrollH.visibility =View.GONE

            // The pairing help is shown only when no Bluetooth device is known and no client
            // exists yet.
            if (dBluetooth.size == 0 && clientClass == null) {
                binding.txtAyuda.text = "Asegúrese de que el dispositivo al que desea conectarse sea la caja principal de su punto de venta, previamente vinculado."
                binding.txtAyuda.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
                binding.areaBluetooth.visibility = View.VISIBLE
                binding.areaPrincipal.visibility = View.GONE
                configConnectBluetooth()
            }

            if(GlobalStatic.configArray.listaImpresoras.size ==1){
                setupBluetooth()
            }
        }else{
            // progressBarUpdateData must be assigned before setupIni runs on this branch, or the
            // !! throws.
            progressBarUpdateData!!.show()

            // Local tables are wiped unless this is the master device ("1") or the user may view
            // the cut or collected accounts.
            if(GlobalStatic.config.maestro != "1" && !GlobalStatic.config.verCorte && !GlobalStatic.config.verCuentasCobradas){
                //BORRO DATOS!
                TblMesas.deleteAll(context)
                TblPedidos.deleteAll(context)
                TblGroupPedido.deleteAll(context)
                Z10K_InOut.deleteAll(context)
                Z53K_produccion.deleteAll(context)
                Z51K_InventarioInOut.deleteAll(context)
            }

            if(GlobalStatic.config.produccion){
                produccion = true
                setupIniProduccion()
            }

            listenerDataUsuario()


            // Polls every 500 ms for at most 1,000,000 ms (2,000 ticks, about 16 min 40 s). If the
            // init flags never all turn true, onFinish does nothing and the progress dialog stays
            // up.
            GlobalStatic.timerInicializar = object : CountDownTimer(1000000, 500) {
                override fun onTick(millisUntilFinished: Long) {
                    // Proceeds only once every initial load has reported in; until then each tick
                    // is a no-op.
                    if (iniFichas && iniMesas && iniPedidos && iniEntradas && iniBarras && iniGastos && iniAbonos && iniCreditos && iniCreditosPedidos) {
                        try {
                            if(GlobalStatic.config.produccion){
                                setupIniProduccion()
                                setupAllProduccion()
                            }
                            progressBarUpdateData!!.dismiss()
                            abrirImpresoras()
                        } catch (e: Exception) { }
                        // Cancelled outside the try so the block runs only once, even when
                        // production setup or printer opening throws.
                        GlobalStatic.timerInicializar!!.cancel()
                        if(GlobalStatic.configArray.listaImpresoras.size ==1){
                            setupBluetooth()
                        }
                    }
                }
                override fun onFinish() {}
            }
            GlobalStatic.timerInicializar!!.start()
        }
    }

    private fun listenerDataUsuario(){
        try {
            val query = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey)

            listenerUsuario = query.addSnapshotListener { snapshot, e ->
                isConectedFirebase(snapshot)

                try {
                    // A null snapshot or null data throws here and is swallowed, so control falls
                    // through to the exists check below.
                    val data = snapshot!!.data
                    val nombre = data!!["nombre"].toString().trim()
                    // A missing field yields the literal "null" from toString(), so it counts as
                    // blank and the user document is deleted.
                    if(nombre == "" || nombre == "null"){
                        mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                            .collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey).delete().addOnCompleteListener { }
                        finalizarApp("Has sido expulsado de la empresa", true)
                        return@addSnapshotListener
                    }
                } catch (e: Exception) { }

                if (snapshot != null && snapshot!!.exists()) {
                    GlobalStatic.getDataUser(snapshot)
                    GlobalStatic.config.save(context)

                    if (GlobalStatic.config.comanderoElectronico) {
                        salirPantalla()
                    }

                    // A missing idPhone compares as "null", which also ends the session on this
                    // device.
                    if (GlobalStatic.tokenCel.trim() != snapshot!!.data!!["idPhone"].toString().trim()) {
                        finalizarApp("Se ha iniciado sesión en otro dispositivo", false)
                    }else{
                        // The listener fires on every change to the user document; only the first
                        // one starts the company listener, and later ones refresh the buttons.
                        if (listenerEmpresa == null) {
                            listenerDataEmpresa()
                        } else {
                            configButtons()
                        }
                    }
                }else{
                    finalizarApp("Has sido expulsado de la empresa", true)
                }
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only this overload updates isOnLine. Any cached query result counts as offline.
     */
    fun isConectedFirebase(snapshot: QuerySnapshot?){
        val hasPendingWrites = if(snapshot!=null && snapshot!!.metadata.hasPendingWrites()) "Local" else "Server"
        if(snapshot?.metadata?.isFromCache == true) {
            binding.update.text = "Compruebe su conexion a internet"
            binding.update.setTextColor(ContextCompat.getColor(context, R.color.yellow))
            GlobalStatic.isOnLine = false
        }else{
            binding.update.text = GlobalStatic.config.vchEmpresa
            binding.update.setTextColor(ContextCompat.getColor(context, R.color.silverblack))
            GlobalStatic.isOnLine = true
        }
    }

    fun isConectedFirebase(snapshot: DocumentSnapshot?){
        val hasPendingWrites = if(snapshot!=null &&  snapshot!!.metadata.hasPendingWrites()) "Local" else "Server"
        // Unlike the query overload, the warning needs both cached data and pending local writes,
        // and isOnLine is left unchanged.
        if(snapshot?.metadata?.isFromCache == true && hasPendingWrites == "Local") {
            binding.update.text = "Actualizando datos...\ncompruebe su conexion a internet"
            binding.update.setTextColor(ContextCompat.getColor(context, R.color.yellow))
        }else{
            binding.update.text = GlobalStatic.config.vchEmpresa
            binding.update.setTextColor(ContextCompat.getColor(context, R.color.silverblack))
        }
    }

    fun isNetworkAvailable(con: Context): Boolean {
        try {
            val cm = con.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            if (netInfo != null && netInfo.isConnected) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Also returned when the connectivity lookup throws.
        return false
    }

    fun setupPrinters(){
        // An empty address means there is no pending first printer to move into the list.
        if(GlobalStatic.firstPrinter.address != ""){
            val impresoras = Impresoras(GlobalStatic.firstPrinter.name, GlobalStatic.firstPrinter.address, GlobalStatic.firstPrinter.nombrePrinterComandas,
                GlobalStatic.firstPrinter.size80mm, GlobalStatic.firstPrinter.todasComandas, GlobalStatic.firstPrinter.misComandas, GlobalStatic.firstPrinter.cuenta,
                GlobalStatic.firstPrinter.cambio, GlobalStatic.firstPrinter.nombreCliente, GlobalStatic.firstPrinter.usuarios, GlobalStatic.firstPrinter.todasCuentas, false,
                    GlobalStatic.firstPrinter.tipoComandas, GlobalStatic.firstPrinter.usuariosCuentas, audioSpeak = GlobalStatic.firstPrinter.audioSpeak)

            GlobalStatic.configArray.listaImpresoras.add(impresoras)
            // Clearing both the in-memory and saved values keeps the same printer from being added
            // again on the next run.
            GlobalStatic.firstPrinter = Impresoras()
            GlobalStatic.config.firstPrinter = "{}"
            GlobalStatic.config.save(context)
        }
        // Runs whether or not a printer was moved.
        configIniImpresoras()
        InicializarColaImpresion()
    }
}
