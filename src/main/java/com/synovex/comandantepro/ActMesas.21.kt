package com.synovex.comandantepro

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z31K_pedidos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    private var RC_BLUETOOTH: Int = 0

    private var listenerCreditos: ListenerRegistration? = null
    private var listenerCreditosPedidos: ListenerRegistration? = null

    private var iniCreditos: Boolean = false
    private var iniCreditosPedidos: Boolean = false
    private var iniBarras: Boolean = false

    private var colaImpresionHandler: Handler? = null
    private var impresionRunnable: Runnable? = null
    private var connectPrinterHandler: Handler? = null
    private var connectPrinterRunnable: Runnable? = null

    private var credito: Boolean = false

    // Syncs production (bar) records and adjusts the inventory for each change.
    private fun listenerBarrasSnapshot(snapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {
        try {
            isConectedFirebase(snapshots)
            // An error callback gives null snapshots, so the outer catch is reached.
            // verificarExtras and the iniBarras update are then skipped for that call.
            for (dc in snapshots!!.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED -> {
                        try {
                            val barra = getBarraFireData(dc)
                            // Skip changes already stored locally, so a replayed ADDED (for
                            // example after the listener is attached again) never deducts the
                            // recipe ingredients twice.
                            if (Z53K_produccion.FoundIdFirebase(context, barra.idFirebase)) {
                                continue
                            }
                            var z50K_inventario = Z50K_Inventario.FoundName(context, barra.descripcion)
                            barra.save(context)
                            val gson = Gson()
                            var z50kInventario: Z50K_Inventario

                            val typeIngredientes = object : TypeToken<java.util.ArrayList<Z50K_Inventario>>() {

                            }.type
                            var listaReceta = arrayListOf<Z50K_Inventario>()
                            try {
                                // If ingredientes fails to parse, the list stays empty and no
                                // ingredient stock is touched.
                                listaReceta = gson.fromJson(barra.ingredientes, typeIngredientes)
                            } catch (e: Exception) {

                            }
                            try {
                                for (i in listaReceta) {
                                    z50kInventario = Z50K_Inventario.Found(context, i.idFirebase)
                                    // Recipe ingredients with no local inventory record are
                                    // skipped; the others are still deducted.
                                    if (z50kInventario.idFirebase == "") {
                                        continue
                                    }
                                    // Consumed amount rounded to one decimal
                                    var cantidad: Double = i.inventario.toDouble() * barra.catidad
                                    cantidad *= 10.0
                                    cantidad = cantidad.roundToInt() / 10.0
                                    z50kInventario.inventario = (z50kInventario.inventario.toDouble() - cantidad).toString()
                                    z50kInventario.updateInventario(context)
                                }
                            } catch (e: Exception) {

                            }
                            try {
                                // The produced item's own stock goes up only when horabajada is
                                // set. A blank idFirebase from FoundName means no matching item,
                                // so nothing is added.
                                if (barra.horabajada != "") {
                                    if (z50K_inventario.idFirebase != "") {
                                        z50K_inventario.inventario = (z50K_inventario.inventario.toDouble() + barra.catidad).toString()
                                        z50K_inventario.updateInventario(context)
                                        updateInventario(z50K_inventario.idFirebase)
                                    }
                                }
                            } catch (e: Exception) {

                            }

                        } catch (e: Exception) {
                        }
                    }
                    // The produced amount is added to the item named by descripcion only when this
                    // record already exists locally. The record itself is saved either way.
                    DocumentChange.Type.MODIFIED -> {
                        try {
                            val barra = getBarraFireData(dc)
                            val barrasistema = Z53K_produccion.FoundId(context, barra.idFirebase)
                            if (barrasistema.idFirebase != "") {
                                var z50K_inventario = Z50K_Inventario.FoundName(context, barra.descripcion)
                                if (z50K_inventario.idFirebase != "") {
                                    z50K_inventario.inventario = (z50K_inventario.inventario.toDouble() + barra.catidad).toString()
                                    z50K_inventario.updateInventario(context)
                                    updateInventario(z50K_inventario.idFirebase)
                                }
                            }
                            barra.save(context)
                        } catch (e: Exception) {
                        }
                    }
                    // Reverses the effect of ADDED. It subtracts the produced amount when
                    // horabajada is set and returns each recipe ingredient times catidad to stock.
                    DocumentChange.Type.REMOVED -> {
                        try {
                            val barra = getBarraFireData(dc)
                            Z53K_produccion.deleteFirebase(context, barra.idFirebase)
                            val gson = Gson()
                            val typeIngredientes = object : TypeToken<java.util.ArrayList<Z50K_Inventario>>() {}.type
                            var listaReceta = arrayListOf<Z50K_Inventario>()
                            try {
                                listaReceta = gson.fromJson(barra.ingredientes, typeIngredientes)
                            } catch (e: Exception) {

                            }
                            if (barra.horabajada != "") {
                                var z50K_inventario = Z50K_Inventario.FoundName(context, barra.descripcion)
                                if (z50K_inventario.idFirebase != "") {
                                    z50K_inventario.inventario = (z50K_inventario.inventario.toDouble() - barra.catidad).toString()
                                    z50K_inventario.updateInventario(context)
                                    updateInventario(z50K_inventario.idFirebase)
                                }
                            }
                            for (inventario_ in listaReceta) {
                                val z50kInventario = Z50K_Inventario.Found(context, inventario_.idFirebase)
                                if (z50kInventario.idFirebase == "") {
                                    continue
                                }
                                z50kInventario.inventario = (z50kInventario.inventario.toDouble() + inventario_.inventario.toDouble() * barra.catidad).toString()
                                z50kInventario.updateInventario(context)
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
            }
            verificarExtras()
            // setupProduccion runs on every snapshot except the first one this listener handles.
            if (iniBarras) {
                setupProduccion()
            }
            iniBarras = true
        } catch (e: Exception) {

        }

    }


    private fun ListenerCreditos() {
        // With credit disabled, the listener is closed and iniCreditos is still set true, so the
        // flag reads as loaded.
        if (!GlobalStatic.config.isCredito) {
            closeSingleListener(listenerCreditos, 9)
            iniCreditos = true
            return
        }
        // Only one registration is kept. A second call leaves the attached listener in place.
        if (listenerCreditos != null) {
            iniCreditos = true
            return
        }
        try {
            val mDbRef = mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document("00000000")
                    .collection(Coleccion.Z30K_mesas)
            listenerCreditos = mDbRef.addSnapshotListener { snapshots, e ->
                try {
                    isConectedFirebase(snapshots)
                    for (dc in snapshots!!.documentChanges) {
                        when (dc.type) {
                            DocumentChange.Type.ADDED -> {
                                try {
                                    val z30k_mesas = getCreditoFireData(dc)
                                    z30k_mesas.save(context)
                                } catch (e: Exception) {
                                }
                            }
                            DocumentChange.Type.MODIFIED -> {
                                try {
                                    val z30k_mesas = getCreditoFireData(dc)
                                    z30k_mesas.save(context)
                                } catch (e: Exception) {
                                }
                            }
                            DocumentChange.Type.REMOVED -> {
                                try {
                                    val z30k_mesas = getCreditoFireData(dc)
                                    // A removed credit is kept locally and marked fully paid, with
                                    // monAbonado set to montotal, instead of being deleted.
                                    z30k_mesas.monAbonado = z30k_mesas.montotal
                                    z30k_mesas.save(context)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    verificarExtras()
                    // iniCreditos becomes true only after a snapshot is processed without an
                    // exception escaping the loop.
                    iniCreditos = true
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    fun getCreditoPedidoFireData(dc: DocumentChange): Z31K_pedidos {
        val fecha = GlobalStatic.getFireDataToString("fecha", dc)
        val mesa = GlobalStatic.getFireDataToString("mesa", dc)
        val pedido = GlobalStatic.getFireDataToString("pedido", dc)
        val correo = GlobalStatic.getFireDataToString("correo", dc)
        val usuario = GlobalStatic.getFireDataToString("usuario", dc)
        // The Firestore document id becomes idFirebase; the other fields are read by name from the
        // change.
        return Z31K_pedidos(fecha, mesa, pedido, correo, usuario, dc.document.id)
    }

    private fun ListenerCreditosPedidos() {
        if (!GlobalStatic.config.isCredito) {
            // Same shape as ListenerCreditos: credit disabled closes this listener and marks it
            // loaded.
            closeSingleListener(listenerCreditosPedidos, 10)
            iniCreditosPedidos = true
            return
        }
        if (listenerCreditosPedidos != null) {
            iniCreditosPedidos = true
            return
        }
        try {
            val mDbRef = mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document("00000000")
                    .collection(Coleccion.Z31K_pedidos)
            listenerCreditosPedidos = mDbRef.addSnapshotListener { snapshots, e ->
                try {
                    isConectedFirebase(snapshots)
                    for (dc in snapshots!!.documentChanges) {
                        when (dc.type) {
                            DocumentChange.Type.ADDED -> {
                                try {
                                    val z31k_pedidos = getCreditoPedidoFireData(dc)
                                    z31k_pedidos.save(context)
                                } catch (e: Exception) {
                                }
                            }
                            DocumentChange.Type.MODIFIED -> {
                                try {
                                    val z31k_pedidos = getCreditoPedidoFireData(dc)
                                    z31k_pedidos.save(context)
                                } catch (e: Exception) {
                                }
                            }
                            DocumentChange.Type.REMOVED -> {
                                try {
                                    val z31k_pedidos = getCreditoPedidoFireData(dc)
                                    // Unlike credits, removed order rows are deleted locally by
                                    // idFirebase.
                                    Z31K_pedidos.deleteFirebase(context, z31k_pedidos.idFirebase)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    // verificarExtras is not called here, unlike the other credit listener.
                    iniCreditosPedidos = true
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RC_BLUETOOTH) {
            var continuar = true
            // One denied permission is enough to show the message. An empty grantResults leaves
            // continuar true, so no message is shown.
            for (number in grantResults) {
                if (number == PackageManager.PERMISSION_DENIED) {
                    continuar = false
                    break
                }
            }
            if (!continuar) {
                val texto = "Para utilizar este servicio de comandante son necesarios los permisos de Bluetooth y Localización"
                Toast.makeText(context, texto, Toast.LENGTH_LONG).show()
            }
            return
        }
    }

    /**
     * Request code 0 matches the initial value of RC_BLUETOOTH.
     */
    @AfterPermissionGranted(0)
    private fun setupBluetooth() {
        try {
            // Without a configured first printer, no permission is requested.
            if (GlobalStatic.firstPrinter.address == "") {
                return
            }
            // The check uses permisosBluetoothConnect(), while the request asks for the set from
            // permisosBluetooth().
            if (!EasyPermissions.hasPermissions(this, *GlobalStatic.permisosBluetoothConnect())) {
                ActivityCompat.requestPermissions(this, GlobalStatic.permisosBluetooth(), RC_BLUETOOTH)
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
        }
    }


    fun removeHandlers() {
        // Each removal has its own try, so a null handler or runnable, which makes !! throw, does
        // not stop the other removal.
        try {
            colaImpresionHandler!!.removeCallbacks(impresionRunnable!!)
        } catch (e: Exception) {
        }
        try {
            connectPrinterHandler!!.removeCallbacks(connectPrinterRunnable!!)
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Shared by every instance. Reading it before assignment throws
         * UninitializedPropertyAccessException, and the listeners' catch blocks swallow that.
         */
        private lateinit var context: Context
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }
}
