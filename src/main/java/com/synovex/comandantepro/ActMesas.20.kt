package com.synovex.comandantepro

import android.content.Context
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z10K_InOutH
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    lateinit var binding : ActivityActMesasBinding

    companion object {
        private lateinit var context : Context
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }



    /**
     * Each flag becomes true once its listener has handled a snapshot or was found inactive or
     * already registered.
     */
    var iniEntradas = false
    var iniGastos = false
    var iniBarras = false

    /**
     * A null field means no listener is registered; closeSingleListener clears these by numeric
     * code.
     */
    private var listenerMesas: ListenerRegistration? = null
    private var listenerEmpresa: ListenerRegistration? = null
    private var listenerUsuario: ListenerRegistration? = null
    private var listenerPedidos: ListenerRegistration? = null
    private var listenerFichas: ListenerRegistration? = null
    private var listenerGastos: ListenerRegistration? = null
    private var listenerEntradas: ListenerRegistration? = null
    private var listenerAbonos: ListenerRegistration? = null
    private var listenerCreditosPedidos: ListenerRegistration? = null

    /*
    INI Inventario*/
    private fun listenerEntradas() {
        try {
            val listenerActivo = GlobalStatic.activateListener(
                GlobalStatic.config.inventarioCompras,
                GlobalStatic.config.verInventario
            )

            // When inactive, the listener is removed and the panel hidden, but iniEntradas is
            // still set so the start-up flag completes.
            if(!listenerActivo){
                closeSingleListener(listenerEntradas, 7)
                binding.panelInventario.visibility = View.GONE
                iniEntradas = true
                return
            }

            binding.panelInventario.visibility = View.VISIBLE

			// The listener keeps the path it was built with; to follow a new fechaMesas or
			// correoEmpresa, close it first so this guard lets a new one register.
			if (listenerEntradas != null) {
				iniEntradas = true
				return
			}
            // Path is empresas/{correoEmpresa}/cortes/{fechaMesas}/InventarioInOut, which limits
            // entries to the current company and cut.
            val docRef2 = mDatabase.collection(Coleccion.Z03K_empresas).document(
                GlobalStatic.config.correoEmpresa
            ).collection(Coleccion.Z08K_cortes).document(
                GlobalStatic.config.fechaMesas
            ).collection(Coleccion.Z51K_InventarioInOut)

            listenerEntradas = docRef2.addSnapshotListener { snapshots, e ->
                try {
                    isConectedFirebase(snapshots)
                    for (dc in snapshots!!.documentChanges) {
                        try {
                            when (dc.type) {

                                DocumentChange.Type.ADDED -> {
                                    // Firestore reports every existing document as ADDED on a
                                    // listener's first snapshot, so documents already stored
                                    // locally are skipped to keep their quantities from being
                                    // applied twice.
                                    if (!Z51K_InventarioInOut.FoundIdFirebase(context, dc.document.id)) {

                                        // agrega las nuevas entradas de inventario
                                        if (GlobalStatic.config.inventarioCompras) {
                                            // The "inout" field holds a JSON array of
                                            // Z50K_Inventario entries.
                                            val pedidos = (dc.document.data?.get("inout")).toString() ?: "[]"
                                            var arrayTutorial = ArrayList<Z50K_Inventario>()
                                            var lsEntradas = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                                            arrayTutorial = Gson().fromJson(pedidos, lsEntradas)

                                            for (item in arrayTutorial) {
                                                val inventario = Z50K_Inventario.Found(context, item.idFirebase)
                                                // Entries whose local record has no idFirebase are
                                                // skipped, so unknown items never change stock.
                                                if (inventario.idFirebase != "") {
                                                    // Quantities are kept as strings and summed as
                                                    // Double, e.g. "10" plus "2.5" becomes "12.5".
                                                    inventario.inventario = (inventario.inventario.toDouble() + item.inventario.toDouble()).toString()
                                                    inventario.updateInventario(context)
                                                }
                                            }

                                        }

                                        val item = Z51K_InventarioInOut(
                                            dc.document.id,
                                            GlobalStatic.getFireDataToString("descripcion", dc),
                                            GlobalStatic.config.fechaMesas,
                                            GlobalStatic.getFireDataToString("usuario", dc),
                                            GlobalStatic.getFireDataToString("correo", dc),
                                            GlobalStatic.getFireDataToString("inout", dc),
                                            GlobalStatic.getFireDataToString("comentario", dc)
                                        )
                                        // The record is saved only after its quantities are
                                        // applied, so the check above blocks them from being
                                        // applied again.
                                        item.save(context)
                                        updateIntOut(item)
                                    }
                                }

                                DocumentChange.Type.MODIFIED -> {
                                }
                                DocumentChange.Type.REMOVED -> {
                                }
                            }
                        } catch (error: Exception) {
                        }
                    }

                    // Set once a snapshot has been processed, even if it held no changes.
                    iniEntradas = true
                } catch (ex: Exception) {
                }
            }

        } catch (ex: Exception) {
        }
    }
    /*END - INI Inventario*/

    /*
    INI Gastos*/
    fun getGastoFireData(dc: DocumentChange): Z10K_InOut {
        // Built from the same fields as getGastoFireDataH, so both local records get identical
        // values.
        return Z10K_InOut(
            GlobalStatic.getFireDataToString("monCantidad", dc),
            GlobalStatic.getFireDataToString("vchDescripcion", dc),
            GlobalStatic.getFireDataToString("vchUsuario", dc),
            GlobalStatic.getFireDataToString("vchCorreoUsuario", dc),
            GlobalStatic.getFireDataToInt("intOperacion", dc),
            GlobalStatic.getFireDataToString("registro", dc),
            dc.document.id
        )
    }


    fun getGastoFireDataH(dc: DocumentChange): Z10K_InOutH {
        return Z10K_InOutH(
            GlobalStatic.getFireDataToString("monCantidad", dc),
            GlobalStatic.getFireDataToString("vchDescripcion", dc),
            GlobalStatic.getFireDataToString("vchUsuario", dc),
            GlobalStatic.getFireDataToString("vchCorreoUsuario", dc),
            GlobalStatic.getFireDataToInt("intOperacion", dc),
            GlobalStatic.getFireDataToString("registro", dc),
            dc.document.id
        )
    }


    /**
     * Removes the listener and clears its field, which lets its register function attach again. A
     * null listener just fails inside the try, and the field is still cleared.
     */
    fun closeSingleListener(listener: ListenerRegistration?, intListener: Int) {
        try {
            listener!!.remove()
        } catch (ex: Exception) {
        }

        // @formatter:off
        when (intListener) {
            1  -> listenerMesas = null
            2  -> listenerEmpresa = null
            3  -> listenerPedidos = null
            4  -> listenerUsuario = null
            5  -> listenerFichas = null
            6  -> listenerGastos = null
            7  -> listenerEntradas = null
            8  -> listenerAbonos = null
            9  -> listenerCreditos = null
            10 -> listenerCreditosPedidos = null
            11 -> listenerBarras = null
        }
        // @formatter:on
    }

    private fun listenerGastos() {
        val listenerActivo = GlobalStatic.activateListener(
            GlobalStatic.config.ingresosGastos,
            GlobalStatic.config.verGastos
        )

        if(!listenerActivo){
            closeSingleListener(listenerGastos, 6)
            iniGastos = true
            return
        }


        if (listenerGastos != null) {
            iniGastos = true
            return
        }
        try {
            val docRef2 = mDatabase.collection(Coleccion.Z03K_empresas).document(
                GlobalStatic.config.correoEmpresa
            ).collection(Coleccion.Z08K_cortes).document(
                GlobalStatic.config.fechaMesas
            ).collection(Coleccion.Z10K_InOut)

            listenerGastos = docRef2.addSnapshotListener { snapshots, e ->
                try {
                    isConectedFirebase(snapshots)
                    for (dc in snapshots!!.documentChanges) {
                        try {
                            when (dc.type) {
                                // ADDED and MODIFIED both write the current document data to the
                                // local Z10K_InOut and Z10K_InOutH records.
                                DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                                    val gastoingreso = getGastoFireData(dc)
                                    gastoingreso.save(context)
                                    val gastoingresoH = getGastoFireDataH(dc)
                                    gastoingresoH.save(context)
                                }
                                // A removed document is deleted from both local records.
                                DocumentChange.Type.REMOVED -> {
                                    val gastoingreso = getGastoFireData(dc)
                                    gastoingreso.delete(context)
                                    val gastoingresoH = getGastoFireDataH(dc)
                                    gastoingresoH.delete(context)
                                }
                            }
                        } catch (error: Exception) {
                        }
                    }

                    // The cash cut is recomputed once per snapshot, after all of its changes are
                    // applied, not once per change.
                    CorteCajaEfectivo()

                    iniGastos = true
                } catch (ex: Exception) {
                }
            }
        } catch (ex: Exception) {
        }
    }
    /*END - INI Gastos*/

    /*
    INI Creditos*/
    fun getCreditoFireData(dc: DocumentChange): Z30K_mesas {

        return Z30K_mesas(
            GlobalStatic.getFireDataToString("correoMesero", dc),
            GlobalStatic.getFireDataToInt("ficha", dc),
            GlobalStatic.getFireDataToString("monAbonado", dc),
            GlobalStatic.getFireDataToString("montotal", dc),
            GlobalStatic.getFireDataToInt("pkMesa", dc),
            GlobalStatic.getFireDataToInt("tipopedido", dc),
            GlobalStatic.getFireDataToString("vchMesero", dc),
            GlobalStatic.getFireDataToString("vchNombre", dc),
            GlobalStatic.getFireDataToString("vchRegistro", dc),
            GlobalStatic.getFireDataToString("corte", dc),
            dc.document.id
        )
    }

    private var listenerCreditos: ListenerRegistration? = null

    fun getBarraFireData(dc: DocumentChange): Z53K_produccion {
        return Z53K_produccion(
            dc.document.id,
            GlobalStatic.getFireDataToString("descripcion", dc),
            GlobalStatic.getFireDataToInt("catidad", dc),
            GlobalStatic.getFireDataToString("horno", dc),
            GlobalStatic.getFireDataToString("barra", dc),
            GlobalStatic.getFireDataToString("horasubida", dc),
            GlobalStatic.getFireDataToString("horabajada", dc),
            GlobalStatic.getFireDataToString("ingredientes", dc)
        )
    }

    private var listenerBarras: ListenerRegistration? = null
    private fun ListenerBarras() {
        // This listener depends only on config.produccion, not on activateListener like the
        // others.
        if(!GlobalStatic.config.produccion){
            closeSingleListener(listenerBarras, 11)
            iniBarras = true
            return
        }

        if (listenerBarras != null) {
            iniBarras = true
            return
        }
        try {
            val docRef2 = mDatabase.collection(Coleccion.Z03K_empresas).document(
                GlobalStatic.config.correoEmpresa
            ).collection(Coleccion.Z08K_cortes).document(
                GlobalStatic.config.fechaMesas
            ).collection(Coleccion.Z53K_produccion)

            listenerBarras = docRef2.addSnapshotListener { snapshots, e ->
                isConectedFirebase(snapshots!!)
                for (dc in snapshots.documentChanges) {
                    try {
                        when (dc.type) {
                            // Only additions are handled; modified or removed production documents
                            // leave the local data unchanged.
                            DocumentChange.Type.ADDED -> {
                                val barraCocida = getBarraFireData(dc)
                                // Documents already stored locally are not saved again when the
                                // first snapshot reports them as ADDED.
                                if (!Z53K_produccion.Found(context, barraCocida.id, true)) {
                                    barraCocida.save(context)
                                }
                            }
                        }
                    } catch (error: Exception) { GlobalStatic.errorLog(context, "Barras", error.message) }
                }

                iniBarras = true
            }
        } catch (ex: Exception) {
        }
    }
    /*END - INI Barras*/
}
