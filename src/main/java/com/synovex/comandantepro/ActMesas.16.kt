package com.synovex.comandantepro

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Point
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.utils.DownloadController
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    private var inicio = true
    private var iniFichas = false

    private var listenerMesas: ListenerRegistration? = null
    private var listenerFichas: ListenerRegistration? = null
    private lateinit var binding: ActivityActMesasBinding

    private var downloadController: DownloadController? = null

    //Guarda la fecha del ultimo corte y la version de la app
    fun guardarCorteVersion(fecha : String)
    {
        val batch = mDatabase.batch()
        val addSolicitud = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.Config.correoEmpresa)
        val data = hashMapOf(
            "ultimocorte" to fecha,
            "versionapp" to GlobalStatic.noVersionApp
        )
        // Merge writes only these two fields and keeps the rest of the company document.
        batch.set(addSolicitud,data, SetOptions.merge())
        batch.commit()
            .addOnCompleteListener{}
            .addOnFailureListener {
                Toast.makeText(context,"Error al iniciar sesion de venta", Toast.LENGTH_SHORT).show()
            }
    }
    //Guarda la hora de ingreso del corte
    fun updateIngresoFirebase()
    {
        val batch = mDatabase.batch()
        val addSolicitud = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.Config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes).document(GlobalStatic.Config.FechaMesas)

        val data = hashMapOf(
            "ingreso" to GlobalStatic.getCurrentTimeStamp()
        )
        // Merge adds "ingreso" without overwriting the other fields of the corte document,
        // including ficha, NumeroNota and cerrarcaja read by listenerFichas.
        batch.set(addSolicitud,data, SetOptions.merge())
        batch.commit()
            .addOnCompleteListener{}
            .addOnFailureListener {
                Toast.makeText(context,"Error al iniciar sesion de venta", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Each deletion runs in sequence. If one throws synchronously, the later ones are skipped and
     * only a toast is shown.
     */
    fun deleteFechaMesas()
    {
        try {
            TblMesas.deleteAllFirebase(context, GlobalStatic.Config.FechaMesas)
            TblPedidos.deleteAllFirebase(context, GlobalStatic.Config.FechaMesas)
            TblGroupPedido.deleteAllCorte(context, GlobalStatic.Config.FechaMesas)
            Z10K_InOut.deleteAll(context, GlobalStatic.Config.FechaMesas)
        }catch (ex: Exception)
        {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    //LISTENERS
    //Controlador de fichas
    private fun listenerFichas()
    {
        // The try only covers registering the listener; the callback runs later, outside it.
        try {
            val citiesRef = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.Config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes).document(GlobalStatic.Config.FechaMesas)
            // INCLUDE makes this callback also fire on metadata-only changes, such as cache versus
            // server state or pending writes, so isConectedFirebase sees connectivity changes even
            // when no field changes.
            listenerFichas = citiesRef.addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, error ->
                isConectedFirebase(snapshot)
                GlobalStatic.ficha = GlobalStatic.getFireDataToInt("ficha",snapshot!!)
                GlobalStatic.Config.numeroNota = GlobalStatic.getFireDataToInt("NumeroNota", snapshot)
                GlobalStatic.Config.cerrarcaja = GlobalStatic.getFireDataToBoolean("cerrarcaja", snapshot)
                // Set after the first snapshot is handled, so it only means that ficha, numeroNota
                // and cerrarcaja have been read at least once.
                iniFichas = true
            }
        }catch (ex: Exception)
        {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    //Junta las plataformas que aparecen en los precios de los productos
    fun PreciosPlataformas()
    {
        // Rebuilt from scratch on each call, so a platform that no longer appears in any price is
        // dropped.
        GlobalStatic.plataformas = arrayListOf<String>()
        val gson = Gson()
        val productos = TblProductos.ListaAllProductos(context);

        for (producto in productos!!)
        {
            // Empty, "[]" and the literal text "null" are skipped before parsing. If parsing
            // throws, producto1 stays an empty list and the product adds nothing.
            if (producto.precios != "" && producto.precios != "[]" && producto.precios != "null") {
                val type = object : TypeToken<ArrayList<TblPrecios>>() {}.type
                var producto1 = arrayListOf<TblPrecios>()
                try {
                    producto1 = gson.fromJson(producto.precios, type)
                } catch (_: Exception) {
                }
                //Precios de las plataformas
                for (precio in producto1) {
                    if (precio.vchPlataforma != "") {
                        // Keeps the list unique in first-seen order. For example, prices with
                        // platforms A, B, A and "" give [A, B].
                        val pos = GlobalStatic.plataformas.indexOfFirst { x ->
                            x == precio.vchPlataforma
                        }
                        if (pos == -1) {
                            GlobalStatic.plataformas.add(precio.vchPlataforma)
                        }
                    }
                }
            }
        }

    }

    private fun downloadFile() {
        GlobalStatic.progressBarDownload = ProgressDialog(context)
        GlobalStatic.progressBarDownload!!.setTitle("Descargando actualizacion")
        GlobalStatic.progressBarDownload!!.setMessage("Espere a que termine la descarga")
        // Not cancelable, so each failure path below dismisses it explicitly.
        GlobalStatic.progressBarDownload!!.setCancelable(false)
        try {
            // Hidden before the download starts so the update can't be triggered twice.
            binding.btnActualizar.visibility = View.INVISIBLE
            verificarExtras()
            var storage = FirebaseStorage.getInstance().getReference()
            val islandRef = storage.child(GlobalStatic.urifile)
            GlobalStatic.progressBarDownload!!.show()
            islandRef.downloadUrl.addOnSuccessListener { uri ->
                downloadController = DownloadController(context, GlobalStatic.uri)
                downloadController!!.enqueueDownload()
            }.addOnFailureListener { exception ->
                GlobalStatic.progressBarDownload!!.dismiss()
                Toast.makeText(context,
                    exception.message, Toast.LENGTH_LONG).show()
            }
        }catch (ex: Exception)
        {
            GlobalStatic.progressBarDownload!!.dismiss()
            Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
        }

    }

    fun maxHeightDisplay()
    {
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Height of the display in pixels as reported by Display.getSize.
        GlobalStatic.maxHeight = size.y
    }

    /**
     * Maps one changed document to a TblMesas. fkNota is read from the "pkNota" field, pkFire is
     * the document id, and fechaCorte comes from the current config rather than from the document.
     */
    fun getMesaFireData(dc: DocumentChange): TblMesas = with(GlobalStatic)
    {
        val tblMesas = TblMesas(
            pkMesa = getFireDataToInt("pkMesa", dc),
            intComensales = getFireDataToInt("intComensales", dc),
            vchNombre = getFireDataToString("vchNombre", dc),
            vchRegistro = getFireDataToString("vchRegistro", dc),
            intDescuento = getFireDataToInt("intDescuento", dc),
            bitSolicitar =getFireDataToInt("bitSolicitar", dc),
            fkNota=getFireDataToInt("pkNota", dc),
            vchDescuentoPromo= getFireDataToString("vchDescuentoPromo", dc),
            vchMesero = getFireDataToString("vchMesero", dc),
            pkFire = dc.document.id,
            estatus = getFireDataToInt("estatus", dc),
            tipopago = getFireDataToInt("tipopago", dc),
            montotal = getFireDataToString("montotal", dc),
            cambio = getFireDataToString("cambio", dc),
            fechaCorte = GlobalStatic.Config.FechaMesas,
            intNumeroPedidos = getFireDataToInt("intNumeroPedidos", dc),
            correoMesero =  getFireDataToString("correoMesero", dc),
            tipopedido = getFireDataToInt("tipopedido", dc),
            ficha = getFireDataToInt("ficha", dc),
            monEfectivo = getFireDataToString("monEfectivo", dc),
            monTarjeta = getFireDataToString("monTarjeta", dc),
            monTarjetaPropina =  getFireDataToString("monTarjetaPropina", dc),
            nombrePlataforma = getFireDataToString("nombrePlataforma", dc),
            reimprimirCuenta = getFireDataToInt("reimprimirCuenta", dc),
            reimprimirCuentaQuien = getFireDataToString("reimprimirCuentaQuien", dc)

        )

        tblMesas
    }

    //QUERYS
    //El maestro ve todas las mesas; los demas solo las abiertas, salvo que puedan ver el corte o las cuentas cobradas
    private fun queryMesa(todos: Boolean = false): Query
    {
        if(GlobalStatic.Config.maestro == "1") {
            var collec = mDatabase.collection(Coleccion.Z03K_empresas)
                .document(GlobalStatic.Config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes)
                .document(GlobalStatic.Config.FechaMesas)
                .collection(Coleccion.Z04K_mesas)
            return collec
        } else
        {
            // A non-master user is limited to estatus == 1 only when both flags are false. If
            // either one is true, the full collection is returned as for the master.
            if(GlobalStatic.Config.verCorte == false && GlobalStatic.Config.verCuentasCobradas == false) {
                return mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.Config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document(GlobalStatic.Config.FechaMesas)
                    .collection(Coleccion.Z04K_mesas).whereEqualTo("estatus",1)
            }else {
                var collec = mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.Config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document(GlobalStatic.Config.FechaMesas)
                    .collection(Coleccion.Z04K_mesas)
                return collec
            }
        }
    }

    //Listener general de las mesas
    private fun listenerMesas()
    {
        try {
            // Reset before registering, so every new listener starts with inicio true.
            inicio = true
            val querymesas = queryMesa(true)

            listenerMesas = querymesas.addSnapshotListener(MetadataChanges.INCLUDE) {snapshots, error ->
                onMesasSnapshot(this, snapshots, error)
            }
        }catch (ex: Exception)
        {
        }
    }

    /**
     * Shared by every instance of the activity. activity and context must be assigned before any
     * method that uses them runs, or access throws UninitializedPropertyAccessException.
     */
    companion object {
        private lateinit var activity: Activity
        /**
         * Created once, when the companion object is first initialized.
         */
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
        private lateinit var context: Context
    }

}
