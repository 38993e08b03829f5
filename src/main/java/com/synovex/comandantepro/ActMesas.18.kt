package com.synovex.comandantepro

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.model.TblEncuesta
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Activity for the tables screen; the companion's listener keeps local pedidos, inventory and
 * printing in step with Firestore changes.
 */
class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Stays false until the first listener batch has been processed, so that initial batch does
     * not trigger a Bluetooth update.
     */
    private var iniPedidos:Boolean = false

    /**
     * Printer names; in MODIFIED changes each name is read as a boolean field of the pedido
     * document.
     */
    var impresoras: ArrayList<String> = ArrayList()
    /**
     * Comandas are queued for printing only when this list is non-empty.
     */
    var listaMesasImpresoras: ArrayList<Impresoras> = ArrayList()


    companion object {

        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()


        // Must be assigned before the listener fires; every local read and write in the listener
        // uses it.
        private lateinit var context: Context


        // Firestore listener callback that applies added and modified pedidos to the local records.
        private fun listenerPedidos(
            activityMesas: ActMesas,
            snapshots: QuerySnapshot?,
            e: FirebaseFirestoreException?
        ) {
            try {
                // Runs before the error check, so connection state is updated even when the listen
                // failed.
                activityMesas.isConectedFirebase(snapshots)

                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return
                }

                var gson = Gson()
                // A null snapshot throws here and is swallowed by the outer catch, leaving
                // iniPedidos unchanged.
                for (dc in snapshots!!.documentChanges) {
                    when (dc.type) {
                        DocumentChange.Type.ADDED -> {
                            try {

                                var pedido = "${dc.document.data.get("pedido")}"
                                if (pedido == null) {
                                    pedido = "[]"
                                }

                                var grupopedido = TblGroupPedido(
                                    GlobalStatic.getFireDataToString("fecha", dc),
                                    GlobalStatic.getFireDataToString("mesa", dc),
                                    GlobalStatic.config.fechaMesas,
                                    dc.document.id,
                                    GlobalStatic.getFireDataToString("pedido", dc),
                                    0,
                                    GlobalStatic.getFireDataToInt("NoPedido", dc),
                                    GlobalStatic.getFireDataToString("vchUsuario", dc),
                                    "",
                                    GlobalStatic.getFireDataToString("platosIngredientes", dc),
                                    GlobalStatic.getFireDataToInt("reimprimirCuenta", dc),
                                    GlobalStatic.getFireDataToString("reimprimirCuentaQuien", dc),
                                )

                                val idfirebase = dc.document.id

                                // Firestore can deliver ADDED again for documents already stored,
                                // for example on the initial snapshot. Skipping known ids stops
                                // duplicate rows, repeated inventory deductions and reprints.
                                if (TblGroupPedido.FoundId(context, idfirebase)) {
                                    continue
                                }

                                var mesa = TblMesas.getMesaIdFirebaseFichaCero(
                                    context,
                                    grupopedido.mesaFirebase
                                )
                                var administradorInventarios =
                                    GlobalStatic.administradorInventarios()
                                // Only an inventory administrator, or the table's own waiter while
                                // offline, opens a note. A ficha of 0 means no note is open, so
                                // the next number is GlobalStatic.ficha + 1 and pkNota mirrors it.
                                if (administradorInventarios || (GlobalStatic.config.isOffLine && mesa.correoMesero == GlobalStatic.config.googleKey)) {
                                    if (mesa.ficha == 0) {
                                        mesa.ficha = GlobalStatic.ficha + 1
                                        mesa.pkNota = mesa.ficha
                                        TblMesas.saveNota(
                                            context,
                                            mDatabase,
                                            mesa.ficha,
                                            mesa.idFirebase
                                        )
                                    }
                                }

                                grupopedido.saveCloud(context)

                                val listType = object :
                                    TypeToken<ArrayList<TblPedidos>>() {}.type

                                var itemClass = ArrayList<TblPedidos>()
                                itemClass =
                                    gson.fromJson<ArrayList<TblPedidos>>(
                                        pedido, listType
                                    )
                                // Items inherit the table id, pedido id and corte from the
                                // document. Blank users and zero order numbers fall back to the
                                // document's values.
                                itemClass.forEach() {
                                    it.idFirebase = GlobalStatic.getFireDataToString("mesa", dc)
                                    it.idFirebasePedido = dc.document.id
                                    it.vchCorte = GlobalStatic.config.fechaMesas

                                    if (it.vchUsuario == "") {
                                        it.vchUsuario =
                                            GlobalStatic.getFireDataToString("vchUsuario", dc)
                                    }
                                    if (it.noPedido == 0) {
                                        it.noPedido = GlobalStatic.getFireDataToInt("NoPedido", dc)
                                    }

                                    it.save(context)

                                    //actualiza inventario
                                    if (GlobalStatic.config.inventarioCompras) {
                                        // Each list has its own try, so a bad entry in products
                                        // still lets ingredients be deducted. An exception stops
                                        // only the rest of that list.
                                        try {
                                            it.inventario.forEach { inv ->
                                                val i = Z50K_Inventario.Found(context, inv.idFireBase)
                                                if (i.idFirebase != "") {
                                                    // Stock is kept as a string. For example, stock 10,
                                                    // 0.5 per unit and 3 units gives 10 - 1.5 = 8.5,
                                                    // stored as "8.5".
                                                    var iDbl =
                                                        i.inventario.toDouble() - (inv.intCantidad.toDouble() * it.intCantidad.toDouble())

                                                    i.inventario = iDbl.toString()
                                                    i.updateInventario(context)
                                                    activityMesas.updateInventario(i.idFirebase)
                                                }
                                            }
                                        } catch (e: Exception) {
                                        }
                                        //actualiza inventario ingredientes
                                        try {
                                            it.inventarioIngredientes.forEach { inv ->
                                                val i = Z50K_Inventario.Found(context, inv.idFireBase)
                                                if (i.idFirebase != "") {
                                                    var iDbl =
                                                        i.inventario.toDouble() - (inv.intCantidad.toDouble() * it.intCantidad.toDouble())

                                                    i.inventario = iDbl.toString()
                                                    i.updateInventario(context)
                                                    activityMesas.updateInventario(i.idFirebase)
                                                }
                                            }
                                        } catch (e: Exception) {
                                        }

                                        // Sales are updated only when inventarioCompras is on,
                                        // after both deductions have been tried.
                                        activityMesas.updateVentas(it, it.intCantidad)
                                    }
                                }

                                var imprimir = true

                                // The table is looked up again here rather than reusing the
                                // ficha-zero lookup above.
                                activityMesas.cortesias(
                                    TblMesas.getMesaIdFirebase(context, grupopedido.mesaFirebase),
                                    grupopedido
                                )
                                TblMesas.updateintNumeroPedidos(context, grupopedido.mesaFirebase)

                                try {
                                    // A "sinimprimir" value of "1" stores the pedido but
                                    // suppresses the comanda. A missing field keeps printing on.
                                    if (GlobalStatic.getFireDataToString("sinimprimir", dc) == "1") {
                                        imprimir = false
                                    }
                                } catch (e: Exception) {
                                }

                                if (imprimir == true) {
                                    if (activityMesas.listaMesasImpresoras.size > 0) {
                                        activityMesas.ColaComandas(
                                            itemClass,
                                            grupopedido.mesaFirebase,
                                            grupopedido.reimprimirCuentaQuien,
                                            grupopedido.idFirebase
                                        )
                                    }
                                }

                                // If the open table menu shows this table with a note, it is
                                // closed with result 300 unless comandas are printing. The
                                // progress bar is dismissed either way; a null bar is caught.
                                if (GlobalStatic.currentMesa.idFirebase == grupopedido.mesaFirebase && GlobalStatic.currentMesa.ficha != 0) {
                                    if (!GlobalStatic.imprimiendoComandas) {
                                        GlobalStatic.mostrarCuenta = false
                                        GlobalStatic.activityMenuMesas!!.setResult(300)
                                        GlobalStatic.activityMenuMesas!!.finish()
                                    }
                                    try {
                                        GlobalStatic.progressBarMesaMenu!!.dismiss()
                                    } catch (e: Exception) {
                                    }
                                }

                                activityMesas.ActualizaTotalMesa(mesa)


                            } catch (e: Exception) {

                            }
                        }
                        DocumentChange.Type.MODIFIED -> {
                            try {
                                // Collects the printers whose field is true in the document and
                                // stores them as a JSON list for the kitchen view.
                                var impresoras = ArrayList<String>()
                                activityMesas.impresoras.forEach {
                                    var boolean = GlobalStatic.getFireDataToBoolean(it, dc)
                                    if (boolean == true) {
                                        impresoras.add(it)
                                    }
                                }

                                val listaimpresoras = gson.toJson(impresoras)
                                TblGroupPedido.saveViewCocina(
                                    context,
                                    dc.document.id,
                                    listaimpresoras
                                )

                                var grupopedido = TblGroupPedido(
                                    GlobalStatic.getFireDataToString("fecha", dc),
                                    GlobalStatic.getFireDataToString("mesa", dc),
                                    GlobalStatic.config.fechaMesas,
                                    dc.document.id,
                                    GlobalStatic.getFireDataToString("pedido", dc),
                                    0,
                                    GlobalStatic.getFireDataToInt("NoPedido", dc),
                                    GlobalStatic.getFireDataToString("vchUsuario", dc),
                                    "",
                                    GlobalStatic.getFireDataToString("platosIngredientes", dc),
                                    GlobalStatic.getFireDataToInt("reimprimirCuenta", dc),
                                    GlobalStatic.getFireDataToString("reimprimirCuentaQuien", dc),
                                )

                                var group2 = TblGroupPedido.Found(context, grupopedido.idFirebase)


                                // A changed pedido JSON replaces the group and all its items.
                                // Inventory is not adjusted again, nothing is printed, and
                                // continue skips the reprint check.
                                if (grupopedido.vchPedido != group2.vchPedido) {
                                    TblGroupPedido.delete(context, grupopedido.idFirebase)

                                    TblPedidos.deleteAllFirebasePedido(context, grupopedido.idFirebase)

                                    grupopedido.saveCloud(context)

                                    val listType = object :
                                        TypeToken<ArrayList<TblPedidos>>() {}.type

                                    var itemClass = ArrayList<TblPedidos>()
                                    itemClass =
                                        gson.fromJson<ArrayList<TblPedidos>>(
                                            grupopedido.vchPedido, listType
                                        )
                                    itemClass.forEach() {
                                        it.idFirebase =
                                            GlobalStatic.getFireDataToString("mesa", dc)
                                        it.idFirebasePedido = dc.document.id
                                        it.vchCorte = GlobalStatic.config.fechaMesas

                                        if (it.vchUsuario == "") {
                                            it.vchUsuario =
                                                GlobalStatic.getFireDataToString(
                                                    "vchUsuario",
                                                    dc
                                                )
                                        }
                                        if (it.noPedido == 0) {
                                            it.noPedido =
                                                GlobalStatic.getFireDataToInt("NoPedido", dc)
                                        }

                                        it.save(context)
                                    }

                                    continue
                                }

                                // Only a change to the reprint count or requester causes a
                                // reprint. A requester of the string "null" counts as unchanged.
                                if ((grupopedido.reimprimirCuentaQuien == "null" || grupopedido.reimprimirCuentaQuien == group2.reimprimirCuentaQuien)
                                    && grupopedido.reimprimirCuenta == group2.reimprimirCuenta
                                ) {
                                    continue
                                }

                                // The group is saved before printing, and any TblEncuesta for this
                                // pedido is removed.
                                grupopedido.saveCloud(context)
                                TblEncuesta.delete(context, grupopedido.idFirebase)

                                if (activityMesas.listaMesasImpresoras.size > 0) {
                                    val listType = object :
                                        TypeToken<ArrayList<TblPedidos>>() {}.type

                                    var itemClass = ArrayList<TblPedidos>()
                                    itemClass =
                                        gson.fromJson<ArrayList<TblPedidos>>(
                                            grupopedido.vchPedido, listType
                                        )
                                    // Items are filled in for printing only and are not saved,
                                    // because the stored rows are unchanged.
                                    itemClass.forEach() {
                                        it.idFirebase =
                                            GlobalStatic.getFireDataToString("mesa", dc)
                                        it.idFirebasePedido = dc.document.id
                                        it.vchCorte = GlobalStatic.config.fechaMesas

                                        if (it.vchUsuario == "") {
                                            it.vchUsuario =
                                                GlobalStatic.getFireDataToString(
                                                    "vchUsuario",
                                                    dc
                                                )
                                        }
                                        if (it.noPedido == 0) {
                                            it.noPedido =
                                                GlobalStatic.getFireDataToInt("NoPedido", dc)
                                        }
                                    }
                                    activityMesas.ColaComandas(
                                        itemClass,
                                        grupopedido.mesaFirebase,
                                        grupopedido.reimprimirCuentaQuien,
                                        grupopedido.idFirebase
                                    )
                                }
                            } catch (e: Exception) {

                            }
                        }
                        // Removals are ignored; local rows stay.
                        DocumentChange.Type.REMOVED -> {
                        }
                    }
                }

                // The first batch is the initial snapshot. Only later batches push updates over
                // Bluetooth.
                if (activityMesas.iniPedidos == true) {
                    activityMesas.updateDataByBluetooth()
                }
                activityMesas.iniPedidos = true
            } catch (e: Exception) {
                return
            }
        }
    }
}
