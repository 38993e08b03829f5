package com.synovex.comandantepro

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.speech.tts.TextToSpeech.OnInitListener
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterBarras
import com.synovex.comandantepro.adapters.AdapterCreditos
import com.synovex.comandantepro.adapters.AdapterListaUserBluetooth
import com.synovex.comandantepro.adapters.AdapterMesas
import com.synovex.comandantepro.adapters.AdapterProduccion
import com.synovex.comandantepro.adapters.AdapterSelectInventario
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.fragments.ControllerMesaPedidos
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.model.ColaImpresion
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblEncuesta
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblMesasNombres
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z10K_InOutH
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z31K_pedidos
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.model.Z55K_Inventario
import com.synovex.comandantepro.model.bluetoothUsers
import com.synovex.comandantepro.printers.AdapterDevices
import com.synovex.comandantepro.printers.Dispositivos
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.DownloadController
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToDouble
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.corteDia
import com.synovex.comandantepro.utils.GlobalStatic.Companion.listaProduccion
import com.synovex.comandantepro.utils.GlobalStatic.Companion.timerNfcOpen
import com.synovex.comandantepro.utilsbluetooth.modelAddPedido
import com.synovex.comandantepro.utilsbluetooth.modelDatos
import com.synovex.comandantepro.utilsbluetooth.modelEmpresa
import com.synovex.comandantepro.utilsbluetooth.modelPedido
import com.synovex.comandantepro.utilsbluetooth.modelSendReceive
import com.synovex.comandantepro.utilsbluetooth.modelUser
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.text.Charsets
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Tables screen. The search box filters either the tables list or the credits list, depending on
 * credito. The companion's listener keeps local pedidos, inventory and printing in step with
 * Firestore changes, and the activity also listens for TextToSpeech initialisation.
 */
class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Members here are shared by every instance of this activity and outlive any single one, so
     * state set here survives the activity being recreated. context and activity are lateinit:
     * reading them before assignment throws UninitializedPropertyAccessException.
     */
    companion object {
        /**
         * Assigned to the activity itself at the start of onCreate. The companion helpers, the
         * Bluetooth thread classes and most Toasts read it, so it refers to the ActMesas whose
         * onCreate ran last, even after that instance is destroyed.
         */
        lateinit var context: Context
        /**
         * Also set in onCreate. Used wherever an Activity rather than a Context is needed, such as
         * building AdapterMesas, AdapterProduccion and AdapterCreditos, and reading the window
         * manager in maxHeightDisplay.
         */
        private lateinit var activity: Activity

        /**
         * Status labels of the Bluetooth client panel, bound from the layout in onCreate.
         * handleBluetoothMessage writes each handshake step into them with !!, so they must be
         * bound before any connection message is handled.
         */
        private var blueEmpresaLocal: TextView? = null
        private var blueUsuarioLocal: TextView? = null
        private var blueDatosLocal: TextView? = null
        private var blueProductosLocal: TextView? = null
        private var blueConectadoLocal: TextView? = null
        /**
         * Panels that the SYSTEM_DISCONNECTED branch switches back to device selection: the
         * paired-device list and the activation area become visible again and the connection panel
         * is hidden.
         */
        private var areaActivarLocal: RelativeLayout? = null
        private var panelDispositivosLocal: RelativeLayout? = null
        private var panelConexionLocal: LinearLayout? = null
        /**
         * Bound to binding.update, the same label isConectedFirebase uses for the company name.
         * onActivityResult turns it yellow while a change sent to the main device is pending, and
         * SYSTEM_UPDATE_PEDIDO restores the company name.
         */
        private var lblBluetoothHelpLocal: TextView? = null

        /**
         * Default adapter taken in onCreate and replaced by validateBluetoothEnabled. ServerClass
         * opens its listening socket through it, and StatusBluetooth and openBluetooh read and
         * toggle it, treating null as no Bluetooth support.
         */
        var bluetoothAdapter: BluetoothAdapter? = null

        /**
         * Server-side registry with one entry per configured client device, each owning its own
         * ServerClass. Replies are routed by matching the UUID a client sends with indexOfFirst,
         * so the first entry with that UUID answers. Emptied by cerrarBluetooth.
         */
        var dBluetooth = ArrayList<listaBluetoothConnect>()

        /**
         * Message.what codes posted by the thread classes to handler. LISTENING and CONNECTING are
         * accepted but change nothing; the others drive the handshake and message processing.
         */
        val STATE_LISTENING: Int = 1
        val STATE_CONNECTING: Int = 2
        val STATE_CONNECTED: Int = 3
        val STATE_CONNECTION_FAILED: Int = 4
        val STATE_MESSAGE_RECEIVED: Int = 5

        /**
         * posConected is the index in GlobalStatic.btArrayB of the device last tapped in the list.
         * Both the connection-failed branch and the Cancelar button reconnect to the device at
         * that same index.
         */
        var intentos: Int = 0
        var posConected: Int = 0

        /**
         * Grid of tables. updateDatos sets a fresh adapter on it after a Bluetooth data load,
         * while ActualizarMesas sets adapters through binding.lstMesas, which is the same view.
         */
        var listaMesasView: GridView? = null
        private var adapterMesas: AdapterMesas? = null
        /**
         * Backing list of the grid. updateMesaLocal, ActualizaTotalMesa and the REMOVED branch
         * edit it in place and call notifyDataSetChanged, while ActualizarMesas and updateDatos
         * replace it together with a new adapter, so the two must stay paired.
         */
        private var arrayListaMesas: ArrayList<TblMesas> = ArrayList<TblMesas>()
        /**
         * Messages from the Bluetooth threads are handled by handleBluetoothMessage on the main
         * thread, while posted Runnables still run there too.
         */
        private var handler = Handler(Looper.getMainLooper()) { handleBluetoothMessage(it) }
        /**
         * Single outgoing connection used in client mode. setupIni and setupEmpresa treat null,
         * together with an empty dBluetooth, as not yet connected and then show the connection
         * panel.
         */
        private var clientClass: ClientClass? = null

        /**
         * Service name registered by ServerClass when it opens its RFCOMM listening socket;
         * clients find the service by UUID.
         */
        private val APP_NAME = "BTChat2"

        var REQUEST_ENABLE_BLUETOOTH = 1

        /**
         * One Firestore instance shared by the companion helpers and by every listener and batch
         * write of the activity.
         */
        private val mDatabase = FirebaseFirestore.getInstance()

        /**
         * Product stamp of the company document, its update field, first copied from
         * config.dttActualizado in onCreate. Local products count as current when
         * config.dttActualizado equals baseDatos + "|" + fechaUpdate; with baseDatos "db" and
         * fechaUpdate "A7" the expected value is "db|A7".
         */
        var fechaUpdate = ""
        /**
         * One slot per configured Bluetooth client, keyed by the client's email in correo. A slot
         * holds an order that client sent for a table that did not exist yet;
         * listenerMesasSnapshot saves it once that table arrives as ADDED with the same waiter
         * email.
         */
        var addPedido = ArrayList<modelAddPedido>()


        // Firestore listener callback that applies added and modified pedidos to the local records.
        private fun listenerPedidos(
            activityMesas: ActMesas,
            snapshots: QuerySnapshot?,
            e: FirebaseFirestoreException?
        ) {
            try {
                // The connection banner is refreshed before the error check, so even a failed
                // event updates the online state and the banner colour.
                activityMesas.isConectedFirebase(snapshots)

                // Returning here skips the iniPedidos update at the end of this method, so the
                // start-up timer keeps waiting until a later event succeeds.
                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return
                }

                var gson = Gson()
                // A null snapshot throws at the !! and lands in the outer catch, which also skips
                // the iniPedidos update.
                for (dc in snapshots!!.documentChanges) {
                    when (dc.type) {
                        DocumentChange.Type.ADDED -> {
                            try {

                                // Raw order JSON for the lines; the same field is stored in the
                                // group record as vchPedido.
                                var pedido = "${dc.document.data.get("pedido")}"
                                if (pedido == null) {
                                    pedido = "[]"
                                }

                                // Group record for this order document. vchCorte is the local
                                // business day from config.fechaMesas rather than a document
                                // field, and the reprint counter and requester are kept so the
                                // MODIFIED branch can compare them later.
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

                                // A reattached listener delivers every existing document as ADDED
                                // again. Skipping ids already stored keeps those replays from
                                // saving lines twice, deducting inventory twice or printing the
                                // tickets again.
                                if (TblGroupPedido.FoundId(context, idfirebase)) {
                                    continue
                                }

                                // Finds the local table the order belongs to by the table's
                                // Firestore id.
                                var mesa = TblMesas.getMesaIdFirebaseFichaCero(
                                    context,
                                    grupopedido.mesaFirebase
                                )
                                var administradorInventarios =
                                    GlobalStatic.administradorInventarios()
                                // Only the inventory administrator, or an offline device whose own
                                // key owns the table, assigns a ticket number here. A table still
                                // at ficha 0 takes GlobalStatic.ficha + 1, so a day counter of 41
                                // gives 42, as both ficha and pkNota, and TblMesas.saveNota stores
                                // it.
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

                                // The group is saved before its lines so that later lookups by
                                // group id find it.
                                grupopedido.saveCloud(context)

                                val listType = object :
                                    TypeToken<ArrayList<TblPedidos>>() {}.type

                                var itemClass = ArrayList<TblPedidos>()
                                itemClass =
                                    gson.fromJson<ArrayList<TblPedidos>>(
                                        pedido, listType
                                    )
                                // Each line is stamped with its table id, order id and business
                                // day. An empty user or a zero order number falls back to the
                                // document's vchUsuario and NoPedido fields before the line is
                                // saved.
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
                                        // Stock drops by the component quantity times the line
                                        // quantity: stock 10 with a component of 1.5 on 2 units
                                        // gives 10 - 3 = "7.0". Each changed item also refreshes
                                        // its production row through updateInventario. An
                                        // exception stops the remaining components of this line
                                        // without undoing the earlier ones.
                                        try {
                                            it.inventario.forEach { inv ->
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
                                        //actualiza inventario ingredientes
                                        try {
                                            // Same deduction for the ingredient components of the
                                            // line, in its own try so that a failure in the first
                                            // list does not skip this one.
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

                                        // Production sales are added only inside the
                                        // inventarioCompras branch, so with that flag off the
                                        // production sales column does not count these lines.
                                        activityMesas.updateVentas(it, it.intCantidad)
                                    }
                                }

                                var imprimir = true

                                // Re-reads the table by id because cortesias needs its current
                                // status and discount; only a courtesy table changes anything
                                // there.
                                activityMesas.cortesias(
                                    TblMesas.getMesaIdFirebase(context, grupopedido.mesaFirebase),
                                    grupopedido
                                )
                                // Keeps the table's stored order counter in step with the groups
                                // saved for it.
                                TblMesas.updateintNumeroPedidos(context, grupopedido.mesaFirebase)

                                try {
                                    // A document field sinimprimir equal to "1" saves the order
                                    // without queueing tickets; a missing or unreadable field
                                    // leaves printing on.
                                    if (GlobalStatic.getFireDataToString("sinimprimir", dc) == "1") {
                                        imprimir = false
                                    }
                                } catch (e: Exception) {
                                }

                                if (imprimir == true) {
                                    if (activityMesas.listaMesasImpresoras.size > 0) {
                                        // Queues one ticket per matching printer; skipped entirely
                                        // when no printers are configured on this device.
                                        activityMesas.ColaComandas(
                                            itemClass,
                                            grupopedido.mesaFirebase,
                                            grupopedido.reimprimirCuentaQuien,
                                            grupopedido.idFirebase
                                        )
                                    }
                                }

                                // When the order belongs to the table open in the menu screen and
                                // that table already has a ticket number, the menu is finished
                                // with result 300 unless tickets are being printed, and its
                                // progress dialog is dismissed.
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

                                // Recomputes the table total from the stored lines, which now
                                // include this order, and refreshes the grid row.
                                activityMesas.ActualizaTotalMesa(mesa)


                            } catch (e: Exception) {

                            }
                        }
                        DocumentChange.Type.MODIFIED -> {
                            try {
                                // Each printer name in impresoras is also looked up as a boolean
                                // field of the order; those set true are stored through
                                // saveViewCocina as a JSON array. With names COCINA and BARRA and
                                // only COCINA true, the stored text is ["COCINA"].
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

                                // Local copy as last saved, used to tell an edited order from a
                                // reprint request.
                                var group2 = TblGroupPedido.Found(context, grupopedido.idFirebase)


                                // Changed order JSON means the order was edited: the group and its
                                // lines are deleted and rebuilt from the new JSON, with no
                                // inventory change and no reprint, and the loop moves on to the
                                // next change.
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

                                // Nothing else happens when the reprint counter is unchanged and
                                // the requester is either unchanged or the text "null".
                                if ((grupopedido.reimprimirCuentaQuien == "null" || grupopedido.reimprimirCuentaQuien == group2.reimprimirCuentaQuien)
                                    && grupopedido.reimprimirCuenta == group2.reimprimirCuenta
                                ) {
                                    continue
                                }

                                // Any other change is a reprint request: the group is saved and
                                // its TblEncuesta record removed, since ColaComandas consults
                                // TblEncuesta.add before queueing tickets for that order.
                                grupopedido.saveCloud(context)
                                TblEncuesta.delete(context, grupopedido.idFirebase)

                                // Lines are restamped but not saved, because they are only needed
                                // to build the reprinted tickets.
                                if (activityMesas.listaMesasImpresoras.size > 0) {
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
                        // Removed orders are ignored here; their local rows stay until the day's
                        // data is cleared.
                        DocumentChange.Type.REMOVED -> {
                        }
                    }
                }

                // The first successful snapshot only raises iniPedidos; every later one pushes the
                // full table and order data to connected Bluetooth clients.
                if (activityMesas.iniPedidos == true) {
                    activityMesas.updateDataByBluetooth()
                }
                activityMesas.iniPedidos = true
            } catch (e: Exception) {
                return
            }
        }

        // Reacts to the Bluetooth connection states and to the commands received from a paired device.
        private fun handleBluetoothMessage(msg: Message): Boolean {
            // Runs on the main looper for every message posted by the thread classes, so it may
            // touch views directly. It returns true in every branch to mark the message handled.
            when (msg.what) {
                STATE_LISTENING -> {
                }
                STATE_CONNECTING -> {
                }
                // In client mode a failed connection shows the Bluetooth panel and starts a new
                // ClientClass on the device at posConected. Every failed attempt posts this code
                // again, so attempts repeat until one connects. Server threads also post this
                // code, but with connectBluetooth off nothing happens.
                STATE_CONNECTION_FAILED -> {
                    if (GlobalStatic.config.connectBluetooth) {
                        try {
                            GlobalStatic.panelPrincipal!!.visibility = RelativeLayout.GONE
                            GlobalStatic.panelareaBluetooth!!.visibility = RelativeLayout.VISIBLE
                        } catch (_: Exception) {
                        }

                        intentos = 0
                        intentos += 1
                        val device = GlobalStatic.btArrayB!![posConected]!!
                        val uuid = GlobalStatic.UUID
                        clientClass = ClientClass(device, uuid)
                        clientClass!!.start()
                    }
                }
                // Start of the client handshake. Each reply triggers the next request: company
                // data, then user permissions, then products, then current tables and orders, and
                // finally a welcome. Servers post this code too, and it is ignored there because
                // connectBluetooth is off.
                STATE_CONNECTED -> {
                    if (GlobalStatic.config.connectBluetooth) {
                        blueConectadoLocal!!.text = "Conectado"
                        blueConectadoLocal!!.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.greendark
                            )
                        )

                        blueEmpresaLocal!!.text = "Actualizando datos de empresa..."
                        blueEmpresaLocal!!.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.orange
                            )
                        )
                        val uuid = GlobalStatic.UUID
                        val keygoogle = GlobalStatic.config.googleKey
                        val usuario = GlobalStatic.config.vchNombreUsuario
                        val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                        val typeUpdate = modelSendReceive.SYSTEM_SOLICITAR_DATOS_EMPRESA
                        // Request frames carry this device's UUID, key and user name; the server
                        // answers only when that UUID matches one of its dBluetooth entries.
                        val solicitarEmpresa = modelSendReceive(
                            uuid,
                            keygoogle,
                            usuario,
                            typeSYSTEM,
                            typeUpdate,
                            true,
                            "",
                            0,
                            false
                        ).byteArray()
                        // Short pause before the first write on a freshly connected socket.
                        Thread.sleep(500)
                        try {
                            clientClass!!.sendReceive!!.write(solicitarEmpresa)
                        } catch (_: Exception) {
                        }
                    }
                }
                STATE_MESSAGE_RECEIVED -> {
                    // obj holds the UTF-8 bytes of the message without its end marker and arg1 the
                    // byte count SendReceive computed; the text is rebuilt from that many bytes
                    // and parsed into a modelSendReceive.
                    val readBuff = msg.obj as ByteArray
                    val tempMsg = String(readBuff, 0, msg.arg1)
                    val objRece = modelSendReceive().modelString(tempMsg)
                    // Frames with the sound flag set play the default notification tone as they
                    // arrive, whatever their command.
                    if (objRece.sound) {
                        val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        val r = RingtoneManager.getRingtone(context, notification)
                        r.play()
                    }
                    if (objRece.type == modelSendReceive.TYPE_SYSTEM) {
                        // Server side: answers the client whose UUID sent the request with
                        // GlobalStatic.empresaJson. A request from a UUID not in dBluetooth is
                        // dropped without a reply.
                        if (objRece.command == modelSendReceive.SYSTEM_SOLICITAR_DATOS_EMPRESA) {
                            val pos = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                            if (pos != -1) {
                                val uuid = dBluetooth[pos].UUID
                                val keygoogle = GlobalStatic.config.googleKey
                                val usuario = GlobalStatic.config.vchNombreUsuario
                                val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                val typeUpdate = modelSendReceive.SYSTEM_UPDATE_EMPRESA
                                val empresa = modelSendReceive(
                                    uuid,
                                    keygoogle,
                                    usuario,
                                    typeSYSTEM,
                                    typeUpdate,
                                    false,
                                    GlobalStatic.empresaJson,
                                    0,
                                    false
                                )
                                dBluetooth[pos].server!!.sendReceive!!.write(empresa.byteArray())

                            }
                            return true
                        }
                        // Client side: applies the company fields. On success the step turns green
                        // and this user's permissions are requested; on failure the handshake
                        // stops with a red message and no further request is sent.
                        if (objRece.command == modelSendReceive.SYSTEM_UPDATE_EMPRESA) {
                            val isupdate: Boolean = updateDataEmpresa(objRece.response)
                            if (isupdate) {
                                blueEmpresaLocal!!.text = "Datos de la empresa actualizados"
                                blueEmpresaLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.greendark
                                    )
                                )
                                blueUsuarioLocal!!.text = "Actualizando datos de usuario..."
                                blueUsuarioLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.orange
                                    )
                                )
                                if (GlobalStatic.config.connectBluetooth) {
                                    val uuid = GlobalStatic.UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_SOLICITAR_DATOS_USUARIO
                                    val solicitar = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        true,
                                        "",
                                        0,
                                        false
                                    ).byteArray()
                                    try {
                                        clientClass!!.sendReceive!!.write(solicitar)
                                    } catch (_: Exception) {
                                    }
                                }
                            } else {
                                blueEmpresaLocal!!.text =
                                    "Error en los datos de la empresa reiniciar conexion"
                                blueEmpresaLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_ONLY_UPDATE_EMPRESA) {
                            // Company refresh pushed by updateEmpresaBluetooth; applied without
                            // continuing the handshake and without updating any label.
                            updateDataEmpresa(objRece.response)
                        } else if (objRece.command == modelSendReceive.SYSTEM_SOLICITAR_DATOS_USUARIO) {
                            // Server side: the requester is found by email among the participants;
                            // an unknown email gets no reply.
                            val pos =
                                GlobalStatic.listaParticipantes.indexOfFirst { it.correo == objRece.email }
                            if (pos != -1) {
                                // The argument order must match the order updateDataUser reads
                                // back as c1 onward; the trailing comments give each position.
                                val usuario = modelUser(
                                    GlobalStatic.listaParticipantes[pos].maestro,
                                    GlobalStatic.listaParticipantes[pos].imprimirCuenta,//0
                                    GlobalStatic.listaParticipantes[pos].finalizarCuenta,//1
                                    GlobalStatic.listaParticipantes[pos].verCorte,//2
                                    GlobalStatic.listaParticipantes[pos].verGastos,//3
                                    GlobalStatic.listaParticipantes[pos].verMesas,//4
                                    GlobalStatic.listaParticipantes[pos].cuentaCobrada,//5
                                    GlobalStatic.listaParticipantes[pos].verInventario,//6
                                    GlobalStatic.listaParticipantes[pos].productos,//7
                                    GlobalStatic.listaParticipantes[pos].inventario,//8
                                    GlobalStatic.listaParticipantes[pos].configuracion,//9
                                    GlobalStatic.listaParticipantes[pos].usuarios,//10
                                    GlobalStatic.listaParticipantes[pos].verTotales,//11
                                    GlobalStatic.listaParticipantes[pos].modificarNota,//12
                                    GlobalStatic.listaParticipantes[pos].verCredito,//13
                                    GlobalStatic.listaParticipantes[pos].verCorteDias,//14
                                    GlobalStatic.listaParticipantes[pos].opCompras,//15
                                    GlobalStatic.listaParticipantes[pos].opEntradas,//16
                                    GlobalStatic.listaParticipantes[pos].opSalidas,//17
                                    GlobalStatic.listaParticipantes[pos].opMermas,//18
                                    GlobalStatic.listaParticipantes[pos].connectBluetooth,//19
                                    GlobalStatic.listaParticipantes[pos].comanderoElectronico,//20
                                    "",
                                    "",
                                    ""
                                )
                                val datosusuario = usuario.toJson()
                                val pos2 = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                                if (pos2 != -1) {
                                    val uuid = dBluetooth[pos2].UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_UPDATE_USER
                                    val empresa = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        false,
                                        datosusuario,
                                        0,
                                        false
                                    )
                                    dBluetooth[pos2].server!!.sendReceive!!.write(empresa.byteArray())
                                }
                            }
                            return true
                        } else if (objRece.command == modelSendReceive.SYSTEM_UPDATE_USER) {
                            // Client side: applies the permissions, then requests products,
                            // sending its current product stamp and database name so the server
                            // can skip an unchanged catalogue.
                            val isupdate: Boolean = updateDataUser(objRece.response)
                            if (isupdate) {
                                blueUsuarioLocal!!.text = "Datos del usuario actualizados"
                                blueUsuarioLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.greendark
                                    )
                                )
                                blueProductosLocal!!.text = "Actualizando productos..."
                                blueProductosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.orange
                                    )
                                )
                                if (GlobalStatic.config.connectBluetooth) {
                                    val uuid = GlobalStatic.UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_SOLICITAR_DATOS_PRODUCTOS
                                    val welcom = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        true,
                                        "",
                                        0,
                                        false,
                                        false,
                                        GlobalStatic.config.dttActualizado,
                                        GlobalStatic.baseDatos
                                    ).byteArray()
                                    try {
                                        clientClass!!.sendReceive!!.write(welcom)
                                    } catch (_: Exception) {
                                    }
                                }
                            } else {
                                blueUsuarioLocal!!.text = "Error en los datos del usuario"
                                blueUsuarioLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_ONLY_UPDATE_USER) {
                            updateDataUser(objRece.response)
                        } else if (objRece.command == modelSendReceive.SYSTEM_SOLICITAR_DATOS_PRODUCTOS) {
                            // Server side: the full catalogue is sent only when the client's stamp
                            // differs from baseDatos + "|" + fechaUpdate. A client already holding
                            // "db|A7" gets an empty list, which updateDataProductos treats as
                            // nothing to replace. The reply carries the server's current stamp.
                            val pos = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                            if (pos != -1) {
                                val gson = Gson()
                                var listaProduct = ArrayList<TblProductos>()
                                if (objRece.dttActualizado != GlobalStatic.baseDatos + "|" + fechaUpdate) {
                                    listaProduct = TblProductos.ListaAllProductos(context)!!
                                }
                                val productos = gson.toJson(listaProduct)
                                val uuid = dBluetooth[pos].UUID
                                val keygoogle = GlobalStatic.config.googleKey
                                val usuario = GlobalStatic.config.vchNombreUsuario
                                val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                val typeUpdate = modelSendReceive.SYSTEM_UPDATE_PRODUCTOS
                                val welcom = modelSendReceive(
                                    uuid,
                                    keygoogle,
                                    usuario,
                                    typeSYSTEM,
                                    typeUpdate,
                                    false,
                                    productos,
                                    0,
                                    false,
                                    true,
                                    GlobalStatic.baseDatos + "|" + fechaUpdate
                                )
                                dBluetooth[pos].server!!.sendReceive!!.write(welcom.byteArray())

                            }
                            return true
                        } else if (objRece.command == modelSendReceive.SYSTEM_UPDATE_PRODUCTOS) {
                            // Client side: the stamp is saved only when the result text lacks
                            // "Error", so a failed load is retried on the next connection; then
                            // current tables and orders are requested.
                            val resp = updateDataProductos(
                                objRece.response,
                                objRece.updateIniProductos
                            )
                            if (!resp.contains("Error")) {
                                GlobalStatic.config.dttActualizado = objRece.dttActualizado
                                GlobalStatic.config.save(context)
                                blueProductosLocal!!.text = resp
                                blueProductosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.greendark
                                    )
                                )
                                if (GlobalStatic.config.connectBluetooth) {
                                    val uuid = GlobalStatic.UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_SOLICITAR_DATOS_ACTUALES
                                    val currentsdata = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        true,
                                        "",
                                        0,
                                        false
                                    ).byteArray()
                                    try {
                                        clientClass!!.sendReceive!!.write(currentsdata)
                                    } catch (_: Exception) {
                                    }
                                }
                            } else {
                                blueProductosLocal!!.text = "Error en los datos de los productos"
                                blueProductosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_ONLY_UPDATE_PRODUCTOS) {
                            // Catalogue pushed after products were edited on the server. The
                            // result is shown as a Toast and the stamp saved whatever the outcome.
                            val resp = updateDataProductos(
                                objRece.response,
                                objRece.updateIniProductos
                            )
                            Toast.makeText(context, resp, Toast.LENGTH_SHORT).show()
                            GlobalStatic.config.dttActualizado = objRece.dttActualizado
                            GlobalStatic.config.save(context)
                        } else if (objRece.command == modelSendReceive.SYSTEM_SOLICITAR_DATOS_ACTUALES) {
                            // Server side: all local tables with their order groups go out as one
                            // modelDatos JSON frame to the requesting client.
                            val pos = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                            if (pos != -1) {
                                val gson = Gson()
                                val listaR = modelDatos()
                                val listaMesas = TblMesas.ListaMesas(context, "", false)
                                val listaPedidos = ArrayList<TblGroupPedido>()
                                for (mesa in listaMesas!!) {
                                    val row = TblGroupPedido.Lista(context, mesa.idFirebase)
                                    for (item in row) {
                                        listaPedidos.add(item)
                                    }
                                }
                                listaR.mesas = listaMesas
                                listaR.pedidos = listaPedidos
                                val json = gson.toJson(listaR)
                                val uuid = dBluetooth[pos].UUID
                                val keygoogle = GlobalStatic.config.googleKey
                                val usuario = GlobalStatic.config.vchNombreUsuario
                                val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                val typeUpdate = modelSendReceive.SYSTEM_DATOS_ACTUALES
                                val currentsdata = modelSendReceive(
                                    uuid,
                                    keygoogle,
                                    usuario,
                                    typeSYSTEM,
                                    typeUpdate,
                                    false,
                                    json,
                                    0,
                                    false,
                                    true
                                )
                                dBluetooth[pos].server!!.sendReceive!!.write(currentsdata.byteArray())
                            }
                            return true
                        } else if (objRece.command == modelSendReceive.SYSTEM_DATOS_ACTUALES) {
                            // Client side: replaces the local tables and orders. On success the
                            // main panel replaces the connection panel and a welcome frame with
                            // sound is sent, which ends the handshake.
                            val isupdate: Boolean = updateDatos(objRece.response)
                            if (isupdate) {
                                blueDatosLocal!!.text = "Datos de mesa y pedidos actualizados"
                                blueDatosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.greendark
                                    )
                                )
                                try {
                                    GlobalStatic.panelPrincipal!!.visibility =
                                        RelativeLayout.VISIBLE
                                    GlobalStatic.panelareaBluetooth!!.visibility =
                                        RelativeLayout.GONE
                                } catch (_: Exception) {
                                }
                                if (GlobalStatic.config.connectBluetooth) {
                                    val uuid = GlobalStatic.UUID
                                    val keygoogle = GlobalStatic.config.googleKey
                                    val usuario = GlobalStatic.config.vchNombreUsuario
                                    val typeSYSTEM = modelSendReceive.TYPE_SYSTEM
                                    val typeUpdate = modelSendReceive.SYSTEM_WELCOME
                                    val welcom = modelSendReceive(
                                        uuid,
                                        keygoogle,
                                        usuario,
                                        typeSYSTEM,
                                        typeUpdate,
                                        true,
                                        "",
                                        0,
                                        true
                                    ).byteArray()
                                    try {
                                        clientClass!!.sendReceive!!.write(welcom)
                                        Toast.makeText(
                                            context,
                                            "Bienvenido a " + GlobalStatic.config.vchEmpresa,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } catch (_: Exception) {
                                    }
                                }
                            } else {
                                blueDatosLocal!!.text = "Error al actualizar los datos actuales"
                                blueDatosLocal!!.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.red
                                    )
                                )
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_UPDATE_PEDIDO) {
                            // Server push after its orders changed: the yellow pending label set
                            // by onActivityResult goes back to the company name and the local data
                            // is replaced.
                            lblBluetoothHelpLocal!!.text = GlobalStatic.config.vchEmpresa
                            lblBluetoothHelpLocal!!.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.silverblack
                                )
                            )
                            val isupdate: Boolean = updateDatos(objRece.response)
                            if (!isupdate) {
                                Toast.makeText(
                                    context,
                                    "Error al actualizar los datos actuales",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_WELCOME) {
                            // Shown on the server when a client finishes its handshake.
                            Toast.makeText(context, objRece.name + " se conecto", Toast.LENGTH_SHORT)
                                .show()
                        } else if (objRece.command == modelSendReceive.SYSTEM_DISCONNECTED) {
                            // On the server a client's disconnect closes its ServerClass and
                            // starts a fresh one with the same UUID, so the client can reconnect
                            // later.
                            if (!GlobalStatic.config.connectBluetooth) {
                                Toast.makeText(
                                    context,
                                    objRece.name + " se desconecto",
                                    Toast.LENGTH_SHORT
                                ).show()
                                val pos = dBluetooth.indexOfFirst { it.UUID == objRece.uuid }
                                if (pos != -1) {
                                    dBluetooth[pos].server!!.close()
                                    dBluetooth[pos].server = ServerClass(dBluetooth[pos].UUID)
                                    dBluetooth[pos].server!!.start()
                                }
                                return true
                            }
                            // On a client the main device went away: the connection is closed, the
                            // status labels cleared and the device list shown again.
                            clientClass!!.close()
                            GlobalStatic.tvAyuda!!.text =
                                "Asegúrese de que el dispositivo al que desea conectarse" +
                                        " sea la caja principal de su punto de venta, previamente vinculado."
                            GlobalStatic.tvAyuda!!.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.blackorwhite
                                )
                            )
                            blueDatosLocal!!.text = ""
                            blueEmpresaLocal!!.text = ""
                            blueProductosLocal!!.text = ""
                            blueUsuarioLocal!!.text = ""
                            blueConectadoLocal!!.text = ""
                            panelDispositivosLocal!!.visibility = RelativeLayout.VISIBLE
                            panelConexionLocal!!.visibility = LinearLayout.GONE
                            areaActivarLocal!!.visibility = RelativeLayout.VISIBLE
                            try {
                                GlobalStatic.panelareaBluetooth!!.visibility =
                                    RelativeLayout.VISIBLE
                                GlobalStatic.panelPrincipal!!.visibility =
                                    RelativeLayout.GONE
                            } catch (_: Exception) {
                            }
                        } else if (objRece.command == modelSendReceive.SYSTEM_ENVIAR_PEDIDO) {
                            // The remaining commands are sent by clients and applied on the server
                            // through the helpers below.
                            updatePedido(objRece.response,objRece.platos)
                        } else if (objRece.command == modelSendReceive.SYSTEM_UPDATE_MESA) {
                            updateMesa(objRece.response)
                        } else if (objRece.command == modelSendReceive.SYSTEM_COBRAR_MESA) {
                            cobrarMesa(objRece.response)
                        } else if (objRece.command == modelSendReceive.SYSTEM_MESA_COBRADA) {
                            cobrarMesaFinal(objRece.response)
                        }
                    }
                }
            }
            return true
        }

      // Helpers that apply JSON received over Bluetooth to the local tables.

      fun cobrarMesaFinal(response:String):Boolean{
         // Parses the table JSON and hands it to ControllerMesaPedidos.cobrarMesaFinal. Any parse
         // or controller exception returns false; the handler does not use the result.
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<TblMesas>(){}.type
            val mesaParse = TblMesas()
            val objectParse: TblMesas = gson.fromJson(response, arrayTutorialType)
            val mesa:TblMesas = objectParse
            ControllerMesaPedidos.cobrarMesaFinal(context, mDatabase, mesa)
            return true
         }catch (ex:Exception){
           return false
         }
      }

      /**
       * Handles SYSTEM_COBRAR_MESA the same way, forwarding the parsed table to
       * ControllerMesaPedidos.cobrarMesa; false on any exception.
       */
      fun cobrarMesa(response:String):Boolean{
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<TblMesas>(){}.type
            val mesaParse = TblMesas()
            val objectParse: TblMesas = gson.fromJson(response, arrayTutorialType)
            val mesa:TblMesas = objectParse
            ControllerMesaPedidos.cobrarMesa(context, mDatabase, mesa)
            return true
         }catch (ex:Exception){
            return false
         }
      }
      /**
       * Applies a table edited on a client, the SYSTEM_UPDATE_MESA command, through
       * ControllerMesaPedidos.updateMesa; false on any exception.
       */
      fun updateMesa(response:String):Boolean{
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<TblMesas>(){}.type
            val mesaParse = TblMesas()
            val objectParse: TblMesas = gson.fromJson(response, arrayTutorialType)
            val mesa:TblMesas = objectParse
            ControllerMesaPedidos.updateMesa(context,mDatabase, mesa)
            return true
         }catch (ex:Exception){
            return false
         }

      }
      /**
       * Parses the plates JSON sent with an order. Unparsable text, an empty string or null all
       * yield an empty list, since Gson returns null for empty input and the assignment to a
       * non-null type then throws inside the try.
       */
      fun platosPedido(text:String):ArrayList<TblPlatos>{
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<ArrayList<TblPlatos>>(){}.type
            val platosParse = arrayListOf<TblPlatos>()
            val objectParse: ArrayList<TblPlatos> = gson.fromJson(text, arrayTutorialType)
            val arrayPlatos:ArrayList<TblPlatos> = objectParse
            return arrayPlatos
         }catch (ex:Exception){
            return ArrayList<TblPlatos>();
         }

      }
      /**
       * Applies an order sent by a client. A client that had no table yet sends idFirebase
       * "Solicitar", as set by saveMesa in client mode.
       */
      fun updatePedido(response:String,platos:String):Boolean{
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<modelPedido>(){}.type
            val pedidoParse = modelPedido()
            val objectParse: modelPedido = gson.fromJson(response, arrayTutorialType)
            val itemClass:modelPedido = objectParse
            // No table yet: the server creates one with an empty id for the waiter's email and
            // parks the lines, print flag and plates in that waiter's addPedido slot;
            // listenerMesasSnapshot saves them when the new table arrives. With no slot for that
            // email the order is not stored, yet true is returned.
            if(itemClass.mesa.idFirebase=="Solicitar"){
               val indexItem: Int = addPedido.indexOfFirst {
                  it.correo==itemClass.mesa.correoMesero
               }
               if(indexItem!=-1){
                  itemClass.mesa.idFirebase=""
                  ControllerMesaPedidos.saveMesa(context,mDatabase,itemClass.mesa,itemClass.imprimir,0)
                  addPedido[indexItem].pedidos = itemClass.pedido
                  addPedido[indexItem].imprimir = itemClass.imprimir
                  addPedido[indexItem].platos =platosPedido(platos)
               }
               return  true
            }
            // Known table: savePedido receives the negated print flag, the same way
            // listenerMesasSnapshot calls it.
            ControllerMesaPedidos.savePedido(context,mDatabase,itemClass.mesa,!itemClass.imprimir,itemClass.pedido,platosPedido(platos))
            return true
         }catch (ex:Exception){
            return false
         }
      }
      /**
       * Replaces the client's local tables and orders with the server's snapshot; tables with
       * ficha 0 are not saved locally. An exception after the deletes returns false with the
       * tables partly rebuilt.
       */
      fun updateDatos(response:String):Boolean{
         try {
           val gson = Gson()
           val arrayTutorialType: Type = object : TypeToken<modelDatos>(){}.type
           val pedidoParse = modelDatos()
           val objectParse: modelDatos = gson.fromJson(response, arrayTutorialType)
           val itemClass:modelDatos = objectParse
           TblMesas.deleteAll(context)
           TblPedidos.deleteAll(context)
           TblGroupPedido.deleteAll(context)
           itemClass.mesas.forEach {mesa->
              if(mesa.ficha!=0){
                 mesa.save(context)
              }
           }
           // Each group's lines are rebuilt from its JSON and take the group's table, order id,
           // business day, user and order number.
           itemClass.pedidos.forEach {grupopedido->
              grupopedido.saveCloud(context)
              val arrayTutorialType2: Type = object : TypeToken<ArrayList<TblPedidos>>(){}.type
              val pedidosParse = arrayListOf<TblPedidos>()
              val objectParsePedidos: ArrayList<TblPedidos> = gson.fromJson(grupopedido.vchPedido, arrayTutorialType2)
              val itemClassPedidos:ArrayList<TblPedidos> = objectParsePedidos
              itemClassPedidos.forEach {
                 it.idFirebase = grupopedido.mesaFirebase
                 it.idFirebasePedido = grupopedido.idFirebase
                 it.vchCorte = grupopedido.vchCorte
                 it.vchUsuario = grupopedido.vchUsuario
                 it.noPedido = grupopedido.noPedido
                 it.save(context)
              }
              TblMesas.updateintNumeroPedidos(context,grupopedido.mesaFirebase)
           }
            // Users who may only see their own tables get the grid filtered by their email;
            // masters and users with verMesas see every table.
            var correoUsuario =""
            if(!GlobalStatic.config.verMesas && GlobalStatic.config.maestro != "1"){
               correoUsuario =GlobalStatic.config.googleKey
            }
           arrayListaMesas=TblMesas.ListaMesas(context,correoUsuario,false)!!
           adapterMesas= AdapterMesas(activity,arrayListaMesas)
           listaMesasView!!.adapter = adapterMesas
            return true
         }catch (ex:Exception){
            return false
         }
      }
        /**
         * Opens a new tables screen from the given activity; null does nothing.
         */
        fun gotomainactivity(b: Activity?) {
            if (b != null) {
                val intent = Intent(b, ActMesas::class.java)
                b.startActivity(intent)
            }
        }
        var MY_UUID: UUID = UUID.randomUUID()
        var printerDeviceSelected: BluetoothDevice? = null
        lateinit var serverClass: ServerClass
        lateinit var sendReceive: SendReceive
        /**
         * Returns whether Bluetooth is switched on, replacing bluetoothAdapter on the way; a null
         * context throws at the !!.
         */
        @SuppressLint("MissingPermission")
        fun validateBluetoothEnabled(context: Context?): Boolean {
            val bluetoothManager =
                context!!.getSystemService(AppCompatActivity.BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothAdapter = bluetoothManager.adapter
            if (!bluetoothAdapter!!.isEnabled) {
                return false
            }
            return true
        }

        /**
         * Copies the company settings received from the server into config by position, c1 to c60,
         * so the field order must match the sender's company JSON. Nothing is saved here; the
         * values persist at the next config.save, such as the one after products arrive. Returns
         * false if the JSON cannot be parsed.
         */
        private fun updateDataEmpresa(response: String): Boolean
        {

            try {
                var gson = Gson()
                val type: Type = object : TypeToken<modelEmpresa?>() {}.type
                var data = gson.fromJson(response, type) as modelEmpresa
                GlobalStatic.config.fechaInventa = data.c1
                GlobalStatic.config.vchEmpresa = data.c2
                GlobalStatic.config.inicio = data.c3
                GlobalStatic.config.fin = data.c4
                GlobalStatic.config.vchPasswordAcceso = data.c5
                GlobalStatic.config.stringCuentaBottom = data.c6
                GlobalStatic.config.stringCuentaTop = data.c7
                GlobalStatic.config.stringTelefono = data.c8
                GlobalStatic.config.stringCuentaTop2 = data.c9
                GlobalStatic.config.stringCuentaBottom2 = data.c10
                GlobalStatic.config.activateSinImprimir = data.c11
                GlobalStatic.config.reimprimircuenta = data.c12
                GlobalStatic.config.imprimirsinclave = data.c13
                GlobalStatic.config.adminInventa = data.c14
                GlobalStatic.config.imprimirClienteComanda = data.c15
                GlobalStatic.config.ingresosGastos = data.c16
                GlobalStatic.config.inventarioCompras = data.c17
                GlobalStatic.config.servicioRapido = data.c18
                GlobalStatic.config.servicioLugar = data.c19
                GlobalStatic.config.pagoTarjetas = data.c20
                GlobalStatic.config.pagoPlataforma = data.c21
                GlobalStatic.config.descuento = data.c22
                GlobalStatic.config.plataformaEfectivo = data.c23
                GlobalStatic.config.isCredito = data.c24
                GlobalStatic.config.produccion = data.c25
                GlobalStatic.config.usuarios = data.c26
                GlobalStatic.config.numeroNota = data.c27
                GlobalStatic.config.cajaAutomatica = data.c28
                GlobalStatic.config.noVentaSinInventario = data.c29
                GlobalStatic.config.multiSucursal = data.c30
                GlobalStatic.config.imprimirDetalle = data.c31
                GlobalStatic.config.mismosIngredientes = data.c32
                GlobalStatic.config.limitarCorteCaja = data.c33
                GlobalStatic.config.verPropinas = data.c34
                GlobalStatic.config.depositosCada = data.c35
                GlobalStatic.config.imprimirLinea = data.c36
                GlobalStatic.config.todosIngredientes = data.c37
                GlobalStatic.config.imprimirGDI = data.c38
                GlobalStatic.config.isOffLine = data.c39
                GlobalStatic.config.masGastos = data.c40
                GlobalStatic.config.palabraIngredientes = data.c41
                GlobalStatic.config.intTarjetas = data.c42
                GlobalStatic.config.comEspIni = data.c43
                GlobalStatic.config.comEspFin = data.c44
                GlobalStatic.config.comEspPro = data.c45
                GlobalStatic.config.comEspTur = data.c46
                GlobalStatic.config.comNombre = data.c47
                GlobalStatic.config.comMesero = data.c48
                GlobalStatic.config.comHora = data.c49
                GlobalStatic.config.cueEspFin = data.c50
                GlobalStatic.config.cueEspIni = data.c51
                GlobalStatic.config.cueFecha = data.c52
                GlobalStatic.config.nfc = data.c53
                GlobalStatic.config.cueMesero = data.c54
                GlobalStatic.config.cueLeyenda1 = data.c55
                GlobalStatic.config.cueNoVenta = data.c56
                GlobalStatic.config.platafomaDinamico = data.c57
                GlobalStatic.config.printername = data.c58
                GlobalStatic.config.mostrarImagenes = data.c59
                GlobalStatic.config.mostrarColores = data.c60


                return true

            } catch (e: Exception) {
                return false
            }


        }

        /**
         * Same positional copy for user permissions, c1 to c24, in the order modelUser is built on
         * the server side. Returns false if parsing fails, leaving earlier values untouched.
         */
        private fun updateDataUser(response: String): Boolean
        {

            try {
                var gson = Gson()
                val type: Type = object : TypeToken<modelUser?>() {}.type
                var data = gson.fromJson(response, type) as modelUser
                GlobalStatic.config.maestro = data.c1
                GlobalStatic.config.imprimirCuenta = data.c2
                GlobalStatic.config.finalizarCuenta = data.c3
                GlobalStatic.config.verCorte = data.c4
                GlobalStatic.config.verGastos = data.c5
                GlobalStatic.config.verMesas = data.c6
                GlobalStatic.config.verCuentasCobradas = data.c7
                GlobalStatic.config.verInventario = data.c8
                GlobalStatic.config.productos = data.c9
                GlobalStatic.config.inventario = data.c10
                GlobalStatic.config.configuracion = data.c11
                GlobalStatic.config.verusuarios = data.c12
                GlobalStatic.config.verTotales = data.c13
                GlobalStatic.config.modificarNota = data.c14
                GlobalStatic.config.verCredito = data.c15
                GlobalStatic.config.verCorteDias = data.c16
                GlobalStatic.config.opCompras = data.c17
                GlobalStatic.config.opEntradas = data.c18
                GlobalStatic.config.opSalidas = data.c19
                GlobalStatic.config.opMermas = data.c20
                GlobalStatic.config.connectBluetooth = data.c21
                GlobalStatic.config.comanderoElectronico = data.c22
                GlobalStatic.config.nombrePrinter = data.c23
                GlobalStatic.config.tabletTipo = data.c24
                return true

            } catch (e: Exception) {
                return false
            }


        }


        /**
         * Loads a product catalogue received over Bluetooth and returns a status text. An empty
         * list leaves products untouched, rebuilds the menu and reports success. Otherwise
         * iniupdate true first wipes all products and ingredients, then each product replaces its
         * own ingredients and is saved, skipping products that fail. Twelve products give "12
         * Productos actualizados"; only the outer catch returns the text containing "Error" that
         * callers test.
         */
        private fun updateDataProductos(data: String, iniupdate: Boolean): String
        {
            try {
                var gson = Gson()
                val listapro = GlobalStatic.jsonProductos(data)
                if (listapro.size == 0) {
                    GlobalStatic.listaProductosZ02 = TblProductos.ListaAllZ02(context)
                    GlobalStatic.buildMenu(context)
                    return "Productos actualizados"
                }
                var actualizar = iniupdate

                if (actualizar) {
                    TblProductos.deleteAll(context)
                    TblIngredientes.deleteAll(context)
                }

                for (i in listapro) {
                    try {
                        TblIngredientes.deleteAll(context, i.idFirebase)
                        try {
                            // Los ingredientes de cada producto llegan como JSON en "materiales"
                            val dataJson = i.materiales ?: "[]"
                            val listType = object : TypeToken<ArrayList<TblIngredientes>>() {}.type
                            val listaingre = gson.fromJson<Any>(
                                dataJson,
                                listType
                            ) as ArrayList<TblIngredientes>
                            for (k in listaingre) {
                                k.idFireBaseProducto = i.idFirebase
                                k.save(context)
                            }
                        } catch (e: Exception) {
                        }

                        i.save(context)
                    } catch (ex: Exception) {
                    }

                }

                GlobalStatic.listaProductosZ02 = TblProductos.ListaAllZ02(context)
                GlobalStatic.buildMenu(context)
                return listapro.size.toString() + " Productos actualizados"
            } catch (ex: Exception) {
                return "Error al actualizar los productos"
            }

        }

        // "Mesa" button of the add-table dialog: the table number is required, guests default to 1.
        fun onDialogConfirm(txtpk: EditText, txtcomensales: EditText, txtnombre: AutoCompleteTextView, actMesas: ActMesas, dialog: AlertDialog, view: View) {
            // A table number of 0 keeps the dialog open with a warning. A non-empty client name is
            // saved to TblMesasNombres, which feeds the name autocomplete in agregarMesa. Any
            // exception is swallowed and leaves the dialog open.
            try {
                val noMesa = GlobalStatic.ToInt(txtpk.text.toString())
                if(noMesa == 0){
                    Toast.makeText(context,"Es necesario un número de mesa valida",Toast.LENGTH_LONG).show()
                    return
                }
                var comensales = GlobalStatic.ToInt(txtcomensales.text.toString())
                if(comensales == 0) comensales = 1

                if(txtnombre.text.toString() !="") {
                    val nombreMesa = TblMesasNombres(txtnombre.text.toString())
                    nombreMesa.save(context)
                }
                // The table is built with pkNota 0; saveMesa decides whether it is created on
                // Firestore or requested from the main device.
                val timeStamp = GlobalStatic.getCurrentTimeStamp()
                val mesa = TblMesas(
                    pkMesa = noMesa,
                    intComensales = comensales ,
                    vchNombre = txtnombre.text.toString(),
                    vchRegistro = timeStamp,
                    intDescuento = 0,
                    bitSolicitar = 0,
                    pkNota = 0,
                    vchDescuentoPromo = "",
                    vchMesero = GlobalStatic.config.vchNombreUsuario)
                actMesas.saveMesa(mesa)
                actMesas.closeKeyboard()
                dialog.dismiss()
                // The progress dialog stays up until onActivityResult dismisses it after the table
                // screen returns.
                GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                GlobalStatic.progressBar!!.show()
            }catch (e : Exception ){}
        }

        // Buttons of the add-bar dialog, which exist only once it is shown.
        fun onDialogShow(dialog: AlertDialog, dataDisponible: Ref.ObjectRef<*>, txtCantidad: EditText, txtHorno: EditText, txtBarra: EditText, actMesas: ActMesas, dialogInterface: DialogInterface) {
            // Listeners are set on the buttons after the dialog is shown, because AlertDialog
            // dismisses itself when a builder listener runs; replacing them keeps the dialog open
            // while the input is invalid.
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener(ActMesasDialogFieldsClick(dataDisponible, txtCantidad, txtHorno, txtBarra, actMesas, dialog))
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                actMesas.closeKeyboard()
                dialog.dismiss()
            }
        }

        // OK of the add-bar dialog: dataDisponible holds the selected inventory item.
        fun onDialogFieldsConfirm(dataDisponible: Ref.ObjectRef<*>, txtCantidad: EditText, txtHorno: EditText, txtBarra: EditText, actMesas: ActMesas, dialog: AlertDialog, view: View) {
            // dataDisponible is the Ref shared with the item list of AddBarra, so it holds
            // whichever item was selected last.
            val proselect = dataDisponible.element as Z50K_Inventario?
            if(proselect == null) {
                Toast.makeText(context, "Debe de seleccionar un producto", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // An unparsable quantity stays 0 and is rejected below; unparsable oven and bar
            // numbers default to 1.
            var cantidad = 0
            try {
                cantidad = txtCantidad.text.toString().toInt()
            } catch (_: Exception) {
            }
            var horno = 1
            try {
                horno = txtHorno.text.toString().toInt()
            } catch (_: Exception) {
            }
            var barra = 1
            try {
                barra = txtBarra.text.toString().toInt()
            } catch (_: Exception) {
            }
            if(cantidad == 0) {
                Toast.makeText(context, "Cantidad incorrecta", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // verificarInventario returns a non-empty text when stock is short. It blocks saving
            // only with noVentaSinInventario; otherwise the bar is saved regardless.
            val inventa = GlobalStatic.verificarInventario(context, proselect!!, cantidad.toDouble())
            if(inventa != "" && GlobalStatic.config.noVentaSinInventario){
                Toast.makeText(context, "Inventario insuficiente: $inventa", Toast.LENGTH_LONG)
                    .show()
            } else {
                actMesas.GuardarBarra(proselect!!, cantidad, barra.toString(), horno.toString())
                actMesas.closeKeyboard()
                dialog.dismiss()
            }
        }
    }

    var timerResponse: CountDownTimer? = null

    /**
     * A null field means no listener is registered; closeSingleListener clears these by numeric
     * code. listenerMesasAll and listenerPedidosAll are lateinit: reading them before assignment
     * throws UninitializedPropertyAccessException, so check isInitialized before calling remove().
     * A registration that is never removed keeps delivering snapshots after the activity is gone.
     */
    private var listenerEmpresa: ListenerRegistration? = null
    private var listenerUsuario: ListenerRegistration? = null
    private var listenerBarras: ListenerRegistration? = null
    private lateinit var listenerMesasAll: ListenerRegistration
    private var listenerPedidos: ListenerRegistration? = null
    private lateinit var listenerPedidosAll: ListenerRegistration
    private var listenerCreditosPedidos: ListenerRegistration? = null
    private var listenerCreditos: ListenerRegistration? = null
    private var listenerEntradas: ListenerRegistration? = null
    private var listenerGastos: ListenerRegistration? = null
    private var listenerFichas: ListenerRegistration? = null
    private var listenerAbonos: ListenerRegistration? = null
    private var listenerMesas: ListenerRegistration? = null
    /**
     * Menu items found in onCreateOptionsMenu and null before it; configButtons passes them to
     * menuVisible as they are.
     */
    private var navInventario: MenuItem? = null
    var navprinter:MenuItem? = null
    private var navProductos: MenuItem? = null
    private var navMaps: MenuItem? = null
    /**
     * Speech engine created in onCreate; onInit sets Spanish, speak uses it and onDestroy shuts it
     * down.
     */
    var tts: TextToSpeech? = null
    /**
     * Each ini flag is raised once its listener has handled a first snapshot or was skipped by
     * configuration; timerInicializar in setupIni waits for all nine before opening the printers.
     */
    var iniBarras = false
    var iniPedidos = false
    var iniCreditosPedidos = false
    var iniCreditos = false
    var iniEntradas = false
    var iniGastos = false
    var iniFichas = false
    var iniAbonos = false
    var iniMesas = false
    private var adapterCreditos: AdapterCreditos? = null
    private var adapterProduccion: AdapterProduccion? = null

    var networkConnection: NetworkConnection? = null
    /**
     * View modes of the grid: credito shows credits, historico closed tables and produccion the
     * production panel. setupCredito, Historico and setupVerProduccion switch one on and the
     * others off, and ActualizarMesas reads them to choose what to show.
     */
    private var credito = false
    private var historico = false
    private var produccion = false

    /**
     * Blocking dialog shown during server-mode start-up until every ini flag is set.
     */
    var progressBarUpdateData: ProgressDialog? = null

    /**
     * Assigned by setupNFC only when NFC is enabled; onPause and onResume also check config.nfc
     * and catch failures before using it.
     */
    private lateinit var mNfcAdapter: NfcAdapter
    private lateinit var pendingIntent: PendingIntent
    private var RC_BLUETOOTH: Int = 0
    private var wl: PowerManager.WakeLock? = null

    /**
     * True while the tables listener processes its first snapshot. During that load tables are
     * only saved locally, without opening screens or editing the grid one by one.
     */
    private var inicio = true
    /**
     * Day start state: 0 initially, 3 while a new day is being opened, 2 once listenerInitialize
     * has attached the day listeners. setupEmpresa runs verificarInicioDia only at 0 or 1, so
     * later company snapshots do not repeat the day check.
     */
    private var iniciandoDia = 0
    private var mensaje = ""
    /**
     * Printer names collected from the products before the orders listener attaches; the MODIFIED
     * branch looks each one up as a field of the order.
     */
    private var impresoras = ArrayList<String>()
    /**
     * Inventory stamp from the company document; ActualizaInventario runs when
     * config.dttInventario differs from baseDatos + "|" + this value.
     */
    private var fechaInventario = ""
    private var solicitadoinventario = false
    /**
     * False while a screen opened from here is active, so setupEmpresa skips the product refresh;
     * onActivityResult sets it back to true.
     */
    private var updateProduct = true
    private var mensajeEmpresa = ""
    /**
     * Version published in the company document; configButtons shows the update button whenever it
     * differs from the installed version.
     */
    private var versionCloud = ""
    private lateinit var binding: ActivityActMesasBinding
    /**
     * Table number read from the last valid NFC card, consumed by GlobalStatic.timerNfcOpen when
     * it finishes.
     */
    var notarjeta = 0
    /**
     * Index i holds the printer shown in view slot i+1. configIniImpresoras only appends and never
     * clears the list, so each call adds more entries. Comandas are queued for printing only when
     * this list is non-empty.
     */
    var listaMesasImpresoras: ArrayList<Impresoras> = ArrayList<Impresoras>()
    /**
     * Print queue. Jobs are appended and never removed from this list; numeroImpresion is the
     * index of the next job, so five jobs with numeroImpresion 3 show 2 pending. Each job is also
     * stored in ColaImpresion, and its row is deleted after it prints or when its printer is gone.
     */
    var ListaColaImpresion: ArrayList<ColaImpresion> = ArrayList<ColaImpresion>()
    var numeroImpresion = 0
    var conectandoPrinter = false
    var printerError = false
    /**
     * Set by salirPantalla; the queue runnable returns without rescheduling itself once it is
     * true.
     */
    var noConectar = false
    var conectarPaso1 = ""
    var conectarPaso2 = ""

    var posConectado = -1
    var cambioImpresora = false
    var inicioUsuario = false
    /**
     * Main-thread handler of the queue loop; delayImpresoras is the one-second gap between queue
     * checks.
     */
    var colaImpresionHandler: Handler? = null
    var delayImpresoras = 1000L
    var timeReconnect = 6000L
    private var downloadController: DownloadController? = null
    var inicializarApp = false
    /**
     * Reader mode is registered on the first onResume only.
     */
    var ininfc = true
    var iniReconnectPrinter = true
    var iniConnectPrinter = true
    var typeCommandBluetooth = ""
    var wakeLockHandler: Handler? = null
    var impresionRunnable: Runnable? = null
    var connectPrinterHandler: Handler? = null
    var connectPrinterRunnable: Runnable? = null

    // Once per business day: download the last inventory, reset the local tables and back up the inventory
    private fun InventarioInicial(){
        GlobalStatic.progressBarInventa!!.setMessage("Descargando inventarios.\nVerifique su conexión a la internet.")
        val corte = GlobalStatic.corteDia()
        try {
            // Runs once per business day: config.fechaInventarioBK holds the day of the last
            // backup, and only a different day triggers the download.
            if (GlobalStatic.config.fechaInventarioBK != corte) {
                GlobalStatic.progressBarInventa!!.show()

                mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .get()
                    .addOnSuccessListener { snapshot: DocumentSnapshot ->
                        val inventa =
                            GlobalStatic.getInventarioToStr(
                                GlobalStatic.getFireDataToString(
                                    "ultimoInventario",
                                    snapshot
                                )
                            )
                        // Every local item is set to zero first, then the downloaded items
                        // overwrite their own values, so items missing from the download stay at
                        // zero. With no downloaded inventory every item ends at zero.
                        val size: Int = inventa.size
                        if (size > 0) {
                            val inventaActual: ArrayList<Z50K_Inventario> =
                                Z50K_Inventario.Lista(context)!!
                            for (item in inventaActual) {
                                item.inventario = "0"
                                item.updateInventario(context)
                            }
                            for (item in inventa) {
                                item.updateInventario(context)
                            }
                        } else {
                            val inventaCero: ArrayList<Z50K_Inventario> =
                                Z50K_Inventario.Lista(context)!!
                            for (item in inventaCero) {
                                item.inventario = "0"
                                item.updateInventario(context)
                            }
                        }
                        // The day's tables, orders, movements and production records are then
                        // cleared locally, since the listeners reload them.
                        TblMesas.deleteAll(context)
                        TblPedidos.deleteAll(context)
                        TblGroupPedido.deleteAll(context)
                        Z10K_InOut.deleteAll(context)
                        Z53K_produccion.deleteAll(context)
                        Z51K_InventarioInOut.deleteAll(context)
                        val gson = Gson()

                        val inventaBk = Z50K_Inventario.Lista(context)
                        val ultimoInventario: String = gson.toJson(inventaBk)
                        // The inventory is converted to Z55K_Inventario through a JSON round trip,
                        // keeping only the fields that class declares, and stored in
                        // config.backinventa together with today's date.
                        val typeZ551 = object : TypeToken<ArrayList<Z55K_Inventario?>?>() {}.type
                        val data: ArrayList<Z55K_Inventario> = ArrayList()
                        val z55: ArrayList<Z55K_Inventario> =
                            gson.fromJson(ultimoInventario, typeZ551)
                        val Inventariojson = gson.toJson(z55)
                        GlobalStatic.config.backinventa = Inventariojson
                        GlobalStatic.config.fechaInventarioBK = corte
                        GlobalStatic.config.save(context)
                        GlobalStatic.progressBarInventa!!.dismiss()
                        // Success, failure, an early exception and the dialog's Cancelar button
                        // each continue start-up through setupIni.
                        setupIni()
                    }
                    .addOnFailureListener {
                        // On failure startup continues as with the dialog's "Cancelar" button; the
                        // backup date stays unchanged, so the download is tried again next time.
                        GlobalStatic.progressBarInventa!!.dismiss()
                        val msgError = "Error al descargar el inventario inicial desde la base de datos en línea..."
                        Toast.makeText(context, msgError, Toast.LENGTH_LONG).show()
                        setupIni()
                    }
            } else {
                setupIni()
            }
        } catch (ex: Exception) {
            setupIni()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait; devices where the isTablet resource is true may rotate.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        // The companion's context and activity are set before anything else, because the helpers,
        // adapters and Bluetooth threads read them.
        context = this
        activity = this
        // The spoken order list restarts from its first entry.
        GlobalStatic.numeroAudio = 0

        binding = ActivityActMesasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assumed online until a listener receives a snapshot served from cache.
        GlobalStatic.onLine = true
        blueConectadoLocal = binding.blueConectado
        blueEmpresaLocal = binding.blueEmpresa
        blueUsuarioLocal = binding.blueUsuario
        blueProductosLocal = binding.blueProductos
        blueDatosLocal = binding.blueDatos
        listaMesasView = binding.lstMesas
        panelDispositivosLocal = binding.panelDispositivos
        panelConexionLocal = binding.panelConexion
        areaActivarLocal = binding.areaActivar
        lblBluetoothHelpLocal = binding.update


        // Products and the menu are built from local data at once, before any listener refreshes
        // them.
        GlobalStatic.listaProductosZ02 = TblProductos.ListaAllZ02(context)
        GlobalStatic.buildMenu(context)


        if (GlobalStatic.config.googleKey != "") {
            FirebaseCrashlytics.getInstance()
                .setUserId(
                    GlobalStatic.config.vchEmpresa
                )
        }
        // Global references used by other screens; panelPrincipal, panelareaBluetooth and tvAyuda
        // let the Bluetooth handler switch panels and set the help text.
        GlobalStatic.salir = false
        GlobalStatic.contextMesas = this
        GlobalStatic.panelPrincipal = binding.areaPrincipal
        GlobalStatic.panelareaBluetooth = binding.areaBluetooth
        GlobalStatic.tvAyuda = binding.txtAyuda

        GlobalStatic.inicioMesas = true

        // The printer list is recreated here because configIniImpresoras only appends to it.
        listaMesasImpresoras = ArrayList()
        fechaUpdate = GlobalStatic.config.dttActualizado

        try {
            // Stops a refresh timer GlobalStatic may still hold; a null timer throws at the !! and
            // is ignored.
            GlobalStatic.timerUpdate!!.cancel()
        } catch (ignored: Exception) {
        }
        GlobalStatic.initPreferences(context)

        // These two settings are forced and saved on every start of this screen.
        GlobalStatic.config.bitPlatosAutomatico = true
        GlobalStatic.config.bitAbrirTerminos=false
        GlobalStatic.config.save(context)

        title = ""
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.subtitle = GlobalStatic.config.vchNombreUsuario
            actionbar.setHomeAsUpIndicator(R.drawable.ic_usuario_edit)
        }

        binding.update.text = GlobalStatic.config.vchEmpresa
        binding.corte.text =   GlobalStatic.noVersionApp

        // Platform names are collected from product prices before any screen needs them.
        PreciosPlataformas()
        // Printers and the print queue are set up before the speech check below, which reads
        // listaMesasImpresoras.
        setupPrinters()

        GlobalStatic.progressBar = ProgressDialog(this)
        progressBarUpdateData = ProgressDialog(this)
        progressBarUpdateData!!.setMessage("Configurando su inicio")
        progressBarUpdateData!!.setCancelable(false)

        createNotificationChannel()
        maxHeightDisplay()
        GlobalStatic.progressBarInventa = ProgressDialog(context)
        GlobalStatic.progressBarInventa!!.setTitle("Inventarios")
        GlobalStatic.progressBarInventa!!.setCancelable(false)
        // Cancelar skips the inventory download and continues start-up.
        GlobalStatic.progressBarInventa!!.setButton(
            DialogInterface.BUTTON_NEGATIVE, "Cancelar"
        ) { dialogInterface: DialogInterface?, i: Int ->
            GlobalStatic.progressBarInventa!!.dismiss()
            setupIni()
        }
        setupObjets()
        setupNFC()
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // The opening inventory is downloaded only by devices that use inventories, are not
        // Bluetooth clients and are not the inventory administrator; every other device starts at
        // once.
        if (GlobalStatic.utilizarInventarios()
            && (!GlobalStatic.config.connectBluetooth)
            && (!GlobalStatic.administradorInventarios())
        ) {
            InventarioInicial()
        } else {
            setupIni()
        }
        // The screen stays on while this activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        try {
            // Initialisation is asynchronous; onInit reports the result.
            tts = TextToSpeech(context, this)
        } catch (e: Exception) {
        }
        GlobalStatic.withSound = false
        // A printer flagged audioSpeak turns sound on and starts the spoken order list;
        // ColaComandas never queues tickets for such printers.
        if (listaMesasImpresoras.size > 0) {
            val pos = listaMesasImpresoras.indexOfFirst { it.audioSpeak }
            if (pos != -1) {
                GlobalStatic.withSound = true
                ListSpeak()
            }
        }
    }


    override fun onInit(status: Int) {
        // Sets Spanish (Spain) when the engine started. Missing or unsupported language data only
        // shows a Toast, so speak may still be called afterwards.
        if (status == TextToSpeech.SUCCESS) {
            val spanish = Locale("es", "ES")
            val result = tts!!.setLanguage(spanish)
            when (result) {
                TextToSpeech.LANG_MISSING_DATA,
                TextToSpeech.LANG_NOT_SUPPORTED -> {
                    Toast.makeText(this, "Lenguaje no soportado", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(this, "Error al iniciar lenguaje", Toast.LENGTH_SHORT).show()
        }
    }

    fun speak(texto: String) {
        try {
            // QUEUE_FLUSH drops whatever is being spoken. With tts null the !! throws and the
            // exception message is shown as a Toast.
            tts!!.speak(texto, TextToSpeech.QUEUE_FLUSH, null, "")
        } catch (ex: Exception) {
            Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
        }
    }

    fun setupIni(){
        // Client mode: the server controls are hidden, and if no connection exists yet the
        // connection panel opens and lists paired devices.
        if(GlobalStatic.config.connectBluetooth){
            binding.panelBluetooth.visibility =View.GONE
            binding.scrollH.visibility =View.GONE

            if (dBluetooth.size == 0 && clientClass == null) {
                binding.txtAyuda.text = "Asegúrese de que el dispositivo al que desea conectarse sea la caja principal de su punto de venta, previamente vinculado."
                binding.txtAyuda.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
                binding.areaBluetooth.visibility = View.VISIBLE
                binding.areaPrincipal.visibility = View.GONE
                configConnectBluetooth()
            }

            // With exactly one printer the Bluetooth permissions are requested.
            if(GlobalStatic.configArray.listaImpresoras.size ==1){
                setupBluetooth()
            }
        }else{
            // Server mode: a progress dialog stays up until every listener has reported.
            progressBarUpdateData!!.show()

            // Users without master rights, corte access or paid-account access start from empty
            // local day data; the listeners then reload only what their queries allow.
            if(GlobalStatic.config.maestro != "1" && !GlobalStatic.config.verCorte && !GlobalStatic.config.verCuentasCobradas){
                //BORRO DATOS!
                TblMesas.deleteAll(context)
                TblPedidos.deleteAll(context)
                TblGroupPedido.deleteAll(context)
                Z10K_InOut.deleteAll(context)
                Z53K_produccion.deleteAll(context)
                Z51K_InventarioInOut.deleteAll(context)
            }

            // Production rows are prepared before any listener can update them.
            if(GlobalStatic.config.produccion){
                produccion = true
                setupIniProduccion()
            }

            // Starts the start-up chain: the user listener attaches the company listener, which
            // opens the day and its listeners.
            listenerDataUsuario()


            // Polls every 500 ms for up to 1,000,000 ms, about 2,000 checks. When all nine flags
            // are set it fills the production columns, closes the dialog, opens every printer and
            // cancels itself. If the flags are never all set, the timer ends silently and the
            // dialog stays.
            GlobalStatic.timerInicializar = object : CountDownTimer(1000000, 500) {
                override fun onTick(millisUntilFinished: Long) {
                    if (iniFichas && iniMesas && iniPedidos && iniEntradas && iniBarras && iniGastos && iniAbonos && iniCreditos && iniCreditosPedidos) {
                        try {
                            if(GlobalStatic.config.produccion){
                                setupIniProduccion()
                                setupAllProduccion()
                            }
                            progressBarUpdateData!!.dismiss()
                            abrirImpresoras()
                        } catch (e: Exception) { }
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
            // Watches this user's document inside the company's users collection.
            val query = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey)

            listenerUsuario = query.addSnapshotListener { snapshot, e ->
                isConectedFirebase(snapshot)

                // An empty or "null" name means the user was expelled: the user's own document is
                // deleted and the app closes with the company data cleared. A missing document
                // throws here and is handled by the else branch below.
                try {
                    val data = snapshot!!.data
                    val nombre = data!!["nombre"].toString().trim()
                    if(nombre == "" || nombre == "null"){
                        mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                            .collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey).delete().addOnCompleteListener { }
                        finalizarApp("Has sido expulsado de la empresa", true)
                        return@addSnapshotListener
                    }
                } catch (e: Exception) { }

                // Each valid snapshot copies the user's permissions into config and saves them.
                if (snapshot != null && snapshot!!.exists()) {
                    GlobalStatic.getDataUser(snapshot)
                    GlobalStatic.config.save(context)

                    // Electronic order-taker users leave this screen as soon as their permissions
                    // arrive.
                    if (GlobalStatic.config.comanderoElectronico) {
                        salirPantalla()
                    }

                    // A different idPhone means the account signed in on another device; the app
                    // closes but keeps the company data. Otherwise the first valid snapshot
                    // attaches the company listener and later ones only refresh the buttons.
                    if (GlobalStatic.tokenCel.trim() != snapshot!!.data!!["idPhone"].toString().trim()) {
                        finalizarApp("Se ha iniciado sesión en otro dispositivo", false)
                    }else{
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
     * Only this overload updates onLine. Any cached query result counts as offline.
     */
    fun isConectedFirebase(snapshot: QuerySnapshot?){
        // A snapshot served from cache turns the banner yellow and sets onLine false, which
        // saveMesa and agregarMesa check before creating tables. Any other snapshot, null
        // included, restores the company name and sets onLine true.
        val hasPendingWrites = if(snapshot!=null && snapshot!!.metadata.hasPendingWrites()) "Local" else "Server"
        if(snapshot?.metadata?.isFromCache == true) {
            binding.update.text = "Compruebe su conexion a internet"
            binding.update.setTextColor(ContextCompat.getColor(context, R.color.yellow))
            GlobalStatic.onLine = false
        }else{
            binding.update.text = GlobalStatic.config.vchEmpresa
            binding.update.setTextColor(ContextCompat.getColor(context, R.color.silverblack))
            GlobalStatic.onLine = true
        }
    }

    fun isConectedFirebase(snapshot: DocumentSnapshot?){
        val hasPendingWrites = if(snapshot!=null &&  snapshot!!.metadata.hasPendingWrites()) "Local" else "Server"
        // Unlike the query overload, the warning needs both cached data and pending local writes,
        // and onLine is left unchanged.
        if(snapshot?.metadata?.isFromCache == true && hasPendingWrites == "Local") {
            binding.update.text = "Actualizando datos...\ncompruebe su conexion a internet"
            binding.update.setTextColor(ContextCompat.getColor(context, R.color.yellow))
        }else{
            binding.update.text = GlobalStatic.config.vchEmpresa
            binding.update.setTextColor(ContextCompat.getColor(context, R.color.silverblack))
        }
    }

    fun isNetworkAvailable(con: Context): Boolean {
        // True only when an active network reports connected; any exception counts as no network.
        try {
            val cm = con.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            if (netInfo != null && netInfo.isConnected) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun setupPrinters(){
        // A single printer stored in the older firstPrinter setting is moved into the printer list
        // once, and the old setting is emptied and saved so the move does not repeat.
        if(GlobalStatic.firstPrinter.address != ""){
            val impresoras = Impresoras(GlobalStatic.firstPrinter.name, GlobalStatic.firstPrinter.address, GlobalStatic.firstPrinter.nombrePrinterComandas,
                GlobalStatic.firstPrinter.size80mm, GlobalStatic.firstPrinter.todasComandas, GlobalStatic.firstPrinter.misComandas, GlobalStatic.firstPrinter.cuenta,
                GlobalStatic.firstPrinter.cambio, GlobalStatic.firstPrinter.nombreCliente, GlobalStatic.firstPrinter.usuarios, GlobalStatic.firstPrinter.todasCuentas, false,
                    GlobalStatic.firstPrinter.tipoComandas, GlobalStatic.firstPrinter.usuariosCuentas, audioSpeak = GlobalStatic.firstPrinter.audioSpeak)

            GlobalStatic.configArray.listaImpresoras.add(impresoras)
            GlobalStatic.firstPrinter = Impresoras()
            GlobalStatic.config.firstPrinter = "{}"
            GlobalStatic.config.save(context)
        }
        // The queue loop starts only when configIniImpresoras produced at least one printer.
        configIniImpresoras()
        InicializarColaImpresion()
    }

    fun configIniImpresoras() {

        // The cut printer starts empty and is set only by a printer that handles bills.
        GlobalStatic.impresoraCorte = Impresoras()

        // A single configured printer is used directly and the printer panel stays hidden
        if (GlobalStatic.configArray.listaImpresoras.size == 1) {

            // The only printer is bound to the first status icon and becomes
            // GlobalStatic.firstPrinter, whose state the printer menu item shows.
            for (printer in GlobalStatic.configArray.listaImpresoras) {

                listaMesasImpresoras.add(
                    Impresoras(
                        printer.name,
                        printer.address,
                        printer.nombrePrinterComandas,
                        printer.size80mm,
                        printer.todasComandas,
                        printer.misComandas,
                        printer.cuenta,
                        printer.cambio,
                        printer.nombreCliente,
                        printer.usuarios,
                        printer.todasCuentas,
                        false,
                        printer.tipoComandas,
                        printer.usuariosCuentas,
                        this,
                        binding.printer1,
                        binding.txtprinter1,
                        printer.audioSpeak
                    )
                )

                if (printer.todasCuentas || printer.cuenta) {
                    GlobalStatic.impresoraCorte = listaMesasImpresoras[0]
                }

            }
            GlobalStatic.firstPrinter = listaMesasImpresoras[0]

            binding.panelImpresoras.visibility = View.GONE
            binding.lineaImpresoras.visibility = View.GONE


        } else {

            try {

                var cuentaPrinter = 1
                // Only positions 1 to 4 have a branch, so a fifth and later printers get no entry
                // in this list.
                for (printer in GlobalStatic.configArray.listaImpresoras) {

                    when (cuentaPrinter) {
                        1 -> {
                            listaMesasImpresoras.add(
                                Impresoras(
                                    printer.name,
                                    printer.address,
                                    printer.nombrePrinterComandas,
                                    printer.size80mm,
                                    printer.todasComandas,
                                    printer.misComandas,
                                    printer.cuenta,
                                    printer.cambio,
                                    printer.nombreCliente,
                                    printer.usuarios,
                                    printer.todasCuentas,
                                    false,
                                    printer.tipoComandas,
                                    printer.usuariosCuentas,
                                    this,
                                    binding.printer1,
                                    binding.txtprinter1,
                                    printer.audioSpeak
                                )
                            )
                        }
                        2 -> {
                            listaMesasImpresoras.add(
                                Impresoras(
                                    printer.name,
                                    printer.address,
                                    printer.nombrePrinterComandas,
                                    printer.size80mm,
                                    printer.todasComandas,
                                    printer.misComandas,
                                    printer.cuenta,
                                    printer.cambio,
                                    printer.nombreCliente,
                                    printer.usuarios,
                                    printer.todasCuentas,
                                    false,
                                    printer.tipoComandas,
                                    printer.usuariosCuentas,
                                    this,
                                    binding.printer2,
                                    binding.txtprinter2,
                                    printer.audioSpeak
                                )
                            )
                        }
                        3 -> {
                            listaMesasImpresoras.add(
                                Impresoras(
                                    printer.name,
                                    printer.address,
                                    printer.nombrePrinterComandas,
                                    printer.size80mm,
                                    printer.todasComandas,
                                    printer.misComandas,
                                    printer.cuenta,
                                    printer.cambio,
                                    printer.nombreCliente,
                                    printer.usuarios,
                                    printer.todasCuentas,
                                    false,
                                    printer.tipoComandas,
                                    printer.usuariosCuentas,
                                    this,
                                    binding.printer3,
                                    binding.txtprinter3,
                                    printer.audioSpeak
                                )
                            )
                        }
                        4 -> {
                            listaMesasImpresoras.add(
                                Impresoras(
                                    printer.name,
                                    printer.address,
                                    printer.nombrePrinterComandas,
                                    printer.size80mm,
                                    printer.todasComandas,
                                    printer.misComandas,
                                    printer.cuenta,
                                    printer.cambio,
                                    printer.nombreCliente,
                                    printer.usuarios,
                                    printer.todasCuentas,
                                    false,
                                    printer.tipoComandas,
                                    printer.usuariosCuentas,
                                    this,
                                    binding.printer4,
                                    binding.txtprinter4,
                                    printer.audioSpeak
                                )
                            )
                        }
                    }

                    // The last printer that handles bills becomes the cut printer
                    if (printer.todasCuentas != false || printer.cuenta != false) {
                        GlobalStatic.impresoraCorte = listaMesasImpresoras[listaMesasImpresoras.size-1]
                    }
                    cuentaPrinter += 1

                }

            } catch (e: Exception) {}

            // Each status slot shows "Cuentas" for a bill printer, otherwise "Comandas" for one
            // that takes every ticket, otherwise its printer name with only the first letter
            // capitalised, so "COCINA" shows as "Cocina".
            if (listaMesasImpresoras.size == 0) {

                binding.panelImpresoras.visibility = View.GONE
                binding.lineaImpresoras.visibility = View.GONE

            } else {

                if (listaMesasImpresoras.size >= 1) {
                    if (listaMesasImpresoras[0].todasCuentas || listaMesasImpresoras[0].cuenta) {
                        binding.txtprinter1.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[0].todasComandas || listaMesasImpresoras[0].cuenta) {
                            binding.txtprinter1.text = "Comandas"
                        } else {
                            binding.txtprinter1.text = firstUpper(listaMesasImpresoras[0].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora1.visibility = View.VISIBLE
                    // Audio printers in the first two slots show a headphones icon.
                    if (listaMesasImpresoras[0].audioSpeak) {binding.printer1.setImageDrawable(resources.getDrawable(R.drawable.ic_headphones))}

                } else { binding.panelImpresora1.visibility = View.GONE }
                if (listaMesasImpresoras.size >= 2) {
                    if (listaMesasImpresoras[1].todasCuentas || listaMesasImpresoras[1].cuenta) {
                        binding.txtprinter2.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[1].todasComandas || listaMesasImpresoras[1].cuenta) {
                            binding.txtprinter2.text = "Comandas"
                        } else {
                            binding.txtprinter2.text = firstUpper(listaMesasImpresoras[1].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora2.visibility = View.VISIBLE
                    if (listaMesasImpresoras[1].audioSpeak) binding.printer2.setImageDrawable(resources.getDrawable(R.drawable.ic_headphones))
                } else { binding.panelImpresora2.visibility = View.GONE }
                if (listaMesasImpresoras.size >= 3) {
                    if (listaMesasImpresoras[2].todasCuentas || listaMesasImpresoras[2].cuenta) {
                        binding.txtprinter3.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[2].todasComandas || listaMesasImpresoras[2].cuenta) {
                            binding.txtprinter3.text = "Comandas"
                        } else {
                            binding.txtprinter3.text = firstUpper(listaMesasImpresoras[2].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora3.visibility = View.VISIBLE
                } else { binding.panelImpresora3.visibility = View.GONE }
                if (listaMesasImpresoras.size >= 4) {
                    if (listaMesasImpresoras[3].todasCuentas || listaMesasImpresoras[3].cuenta) {
                        binding.txtprinter4.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[3].todasComandas || listaMesasImpresoras[3].cuenta) {
                            binding.txtprinter4.text = "Comandas"
                        } else {
                            binding.txtprinter4.text = firstUpper(listaMesasImpresoras[3].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora4.visibility = View.VISIBLE
                } else { binding.panelImpresora4.visibility = View.GONE }
                if (listaMesasImpresoras.size >= 5) {
                    if (listaMesasImpresoras[4].todasCuentas || listaMesasImpresoras[4].cuenta) {
                        binding.txtprinter5.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[4].todasComandas || listaMesasImpresoras[4].cuenta) {
                            binding.txtprinter5.text = "Comandas"
                        } else {
                            binding.txtprinter5.text = firstUpper(listaMesasImpresoras[4].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora5.visibility = View.VISIBLE
                } else { binding.panelImpresora5.visibility = View.GONE }

                // The pending counter starts at zero; the queue loop rewrites it on every pass.
                binding.txtCola.text = "0"
                binding.panelImpresoras.visibility = View.VISIBLE

            }

        }

    }

    fun BeepSpeak() {

        // The handler is stored in GlobalStatic so salirPantalla can remove the beep runnable
        // later.
        GlobalStatic.beepHandler = Handler(Looper.getMainLooper())
        GlobalStatic.beepHandler!!.post(BeepSpeakRunnable())

    }

    fun ListSpeak(){
        BeepSpeak()
        GlobalStatic.audioTextHandler = Handler(Looper.getMainLooper())
        // The runnable keeps a reference to itself in audioRunnable and does not repost itself, so
        // each post speaks at most one entry. A pending entry is spoken as title plus order and
        // numeroAudio advances; with nothing pending it announces an empty list, but only when
        // audioSiguiente was set.
        GlobalStatic.audioTextHandler!!.post(object : Runnable {
            override fun run() {
                if(GlobalStatic.audioRunnable==null) {
                    GlobalStatic.audioRunnable=this
                }
                if(GlobalStatic.listAudio.size>GlobalStatic.numeroAudio){
                    GlobalStatic.speakNow = true
                    speak(GlobalStatic.listAudio[GlobalStatic.numeroAudio].titulo + " " + GlobalStatic.listAudio[GlobalStatic.numeroAudio].pedido)
                    GlobalStatic.audioSiguiente = false
                    GlobalStatic.numeroAudio+=1
                }else{
                    if(GlobalStatic.audioSiguiente){
                        speak("No hay pedidos en lista")
                        GlobalStatic.speakNow = false
                    }
                    GlobalStatic.audioSiguiente = false
                }
            }
        })
    }

    fun InicializarColaImpresion(){
        // No printers means no queue loop.
        if(listaMesasImpresoras.size==0) return
            colaImpresionHandler = Handler(Looper.getMainLooper())

        // Polling loop: the runnable stores itself in impresionRunnable so it can repost itself
        // every delayImpresoras, one second, and so removeHandlers and salirPantalla can cancel
        // it.
        colaImpresionHandler!!.post(object : Runnable {
            override fun run() {
                if(noConectar) return
                if(impresionRunnable==null) {
                    impresionRunnable=this
                }
                binding.txtCola.text = (ListaColaImpresion.size-numeroImpresion).toString()
                // A job whose printer address is no longer configured is skipped by advancing the
                // index; a ready printer gets ImprimirDocumento; a busy or disconnected printer is
                // retried on the next pass.
                if(ListaColaImpresion.size>numeroImpresion){
                    val pos = listaMesasImpresoras.indexOfFirst { it.address ==   ListaColaImpresion[numeroImpresion].impresora }
                    if(pos ==-1){
                        numeroImpresion+=1
                        binding.txtCola.text = (ListaColaImpresion.size-numeroImpresion).toString()
                        colaImpresionHandler!!.postDelayed(impresionRunnable!!, delayImpresoras)
                    }else{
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
                    colaImpresionHandler!!.postDelayed(impresionRunnable!!, delayImpresoras)
                }
            }
        })
    }
    fun ImprimirDocumento():Boolean{
        try {
            // Prints the job at numeroImpresion. True means the job was consumed or there was
            // nothing to do; false means the printer was not ready, printing failed or an
            // exception occurred, and the same job is tried again on the next pass.
            if(ListaColaImpresion.size>numeroImpresion ){
                val pos = listaMesasImpresoras.indexOfFirst { it.address ==   ListaColaImpresion[numeroImpresion].impresora }
                // Unknown printer: the stored row is deleted and the job skipped.
                if(pos ==-1){
                    ColaImpresion.delete(context,ListaColaImpresion[numeroImpresion].idmesa
                        ,ListaColaImpresion[numeroImpresion].idpedido,ListaColaImpresion[numeroImpresion].pedido
                        ,ListaColaImpresion[numeroImpresion].impresora
                    )
                    numeroImpresion+=1
                    return true
                }
                if(listaMesasImpresoras[pos].isReady){
                    // Bill jobs, cuenta 1, print the table's current bill through
                    // ImprimirCuentaCola.
                    if(ListaColaImpresion[numeroImpresion].cuenta==1){
                        if(ImprimirCuentaCola(TblMesas.getMesaIdFirebase(context,ListaColaImpresion[numeroImpresion].idmesa),listaMesasImpresoras[pos] )){
                            ColaImpresion.delete(context,ListaColaImpresion[numeroImpresion].idmesa,ListaColaImpresion[numeroImpresion].idpedido,ListaColaImpresion[numeroImpresion].pedido,ListaColaImpresion[numeroImpresion].impresora
                            )
                            numeroImpresion+=1
                            return true
                        }
                    }else{
                        // Ticket jobs carry the order lines as JSON; the first line supplies the
                        // order id for the plates and the table id for the header.
                        val gson = Gson()
                        val arrayTutorialType: Type = object : TypeToken<java.util.ArrayList<TblPedidos>?>() {}.type
                        var pedido: ArrayList<TblPedidos> = ArrayList()
                        pedido = gson.fromJson(ListaColaImpresion[numeroImpresion].pedido, arrayTutorialType)
                        val platosingre = GlobalStatic.platosIngredientes(context,(pedido[0] as TblPedidos).idFirebasePedido)
                        if (PrintComanda.printComanda(
                                context,
                                pedido,
                                listaMesasImpresoras[pos].nombrePrinterComandas,TblMesas.getMesaIdFirebase(
                                    context,
                                    (pedido[0] as TblPedidos).idFirebase
                                ),
                                z61Platos = platosingre,
                                impresora = listaMesasImpresoras[pos]
                            )) {
                            // After a named kitchen printer prints, the order is marked on
                            // Firestore through savePedidoCocina before the job is removed.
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
    fun impresoraNoReady(){
        // Marks only the first ready printer as not ready.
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
        // Cancelar returns to the device list and starts a new connection attempt to the device at
        // posConected.
        binding.btnCancelar.setOnClickListener {
            binding.panelConexion.visibility = View.GONE
            binding.panelDispositivos.visibility = View.VISIBLE
            binding.areaActivar.visibility = View.VISIBLE
            clientClass = ClientClass(GlobalStatic.btArrayB!![posConected]!!, GlobalStatic.UUID)
            clientClass!!.start()

        }
        // Opens the payment screen after setting the product id it uses.
        binding.panelpagar.setOnClickListener {
            GlobalStatic.idProductoComandante = C001.administrador
            val intent = Intent(context, CardActivity::class.java)
            startActivityForResult(intent, 0)
        }

        binding.lstMesas.setOnItemClickListener(::onMesaClick)
        binding.fabMesa.setOnClickListener(::onAgregarMesaClick)
        binding.fabInventario.setOnClickListener(::onComprasClick)
        binding.fabCorte.setOnClickListener(::onCorteClick)
        binding.fabBluetooth.setOnClickListener(::onBluetoothClick)
        binding.fabGastos.setOnClickListener(::onIntOutClick)
        binding.btnActualizar.setOnClickListener(::onDownloadClick)
        binding.fabHistorico.setOnClickListener(::onHistoricoClick)
        binding.fabCredito.setOnClickListener(::onCreditoClick)
        binding.fabVerProduccion.setOnClickListener(::onVerProduccionClick)
        binding.lstHistorial.setOnItemClickListener(::onProduccionItemClick)
    }

    private fun onMesaClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        // In credit mode the grid holds grouped Z30K_mesas credits and a tap opens their detail
        // screen.
        if (credito){
            val item=adapterView.getItemAtPosition(i)
            GlobalStatic.currentCredito = item as Z30K_mesas
            val intent = Intent(context, ActCredito::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }else{
            // While lblBluetoothHelp is visible, opening tables is refused.
            if(binding.lblBluetoothHelp.visibility==View.VISIBLE){
                Toast.makeText(context,"Acción denegada, existen pedidos sin enviar", Toast.LENGTH_LONG).show()
                return
            }
            val item=adapterView.getItemAtPosition(i)
            GlobalStatic.currentMesa = item as TblMesas
            GlobalStatic.bitLlevar = false
            // A table without a ticket number that belongs to another waiter cannot be opened.
            if(GlobalStatic.currentMesa.ficha==0 && GlobalStatic.currentMesa.correoMesero != GlobalStatic.config.googleKey){
                Toast.makeText(context,"Acción denegada, pedido en curso", Toast.LENGTH_LONG).show()
                return
            }
            try {
                GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                GlobalStatic.progressBar!!.show()
            }catch (e:Exception){

            }
            val intent = Intent(context, ActCuentas::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }
    }

    private fun onAgregarMesaClick(view: View) {
        if(binding.lblBluetoothHelp.visibility==View.VISIBLE){
            Toast.makeText(context,"Acción denegada, existen pedidos sin enviar", Toast.LENGTH_LONG).show()
            return
        }
        binding.update.text=GlobalStatic.config.vchEmpresa

        try{
            // Cash control: with depositosCada set, a new table is refused while cajaChica, the
            // cash total from CorteCajaEfectivo, exceeds it; a limit of 5000 blocks at 5200 and
            // passes at 4900. Parse failures skip the check.
            if(GlobalStatic.config.depositosCada>0 && !GlobalStatic.config.connectBluetooth ){
                if(GlobalStatic.config.cajaChica.toDouble() > GlobalStatic.config.depositosCada){
                    Toast.makeText(context,"Es necesario realizar un deposito cada ${GlobalStatic.ToFormatMoney(GlobalStatic.config.depositosCada.toString())}", Toast.LENGTH_LONG).show()
                    return
                }
            }
        }catch (e:Exception){
        }
        agregarMesa()
    }

    private fun onComprasClick(view: View) {
        updateProduct = false
        val intent = Intent(context, ActCompras::class.java)
        startActivityForResult(intent, 0)
    }

    private fun onCorteClick(view: View) {
        try {
            GlobalStatic.progressBar!!.setMessage("Ingresando al corte del día")
        }catch (e:Exception){

        }
        updateProduct = false
        var mensaje = ""
        // limitarCorteCaja 0 means unlimited entry. Otherwise a non-master is refused once the
        // count would pass the limit: with limit 2 and ingresosCorte 2 the next entry gives 3 and
        // is refused. Masters and allowed entries raise and save the count, which
        // verificarInicioDia resets when it opens a new day with no open tables.
        when {
            GlobalStatic.config.limitarCorteCaja==0 -> {
                GlobalStatic.progressBar!!.show()
                val intent = Intent(context, ActCortes::class.java)
                startActivityForResult(intent, 0)
            }
            (GlobalStatic.config.ingresosCorte + 1) > GlobalStatic.config.limitarCorteCaja && GlobalStatic.config.maestro != "1" -> {
                mensaje = "Acceso denegado, ingresos por día agotados"
                Toast.makeText(context,mensaje, Toast.LENGTH_LONG).show()

            }
            else -> {
                GlobalStatic.config.ingresosCorte = GlobalStatic.config.ingresosCorte + 1
                GlobalStatic.config.save(context)
                GlobalStatic.progressBar!!.show()
                val intent = Intent(context, ActCortes::class.java)
                startActivityForResult(intent, 0)
            }
        }

    }


    @SuppressLint("NotifyDataSetChanged")
    private fun onBluetoothClick(view: View) {
        // Builds the list of client devices with their connection status from dBluetooth.
        GlobalStatic.listaDevicesBluetooth = java.util.ArrayList<bluetoothUsers>()
        dBluetooth.forEach{
            GlobalStatic.listaDevicesBluetooth.add(bluetoothUsers(it.idFireBase, it.UUID, it.server!!.statusBluetooth, it.nombre))
        }

        // Only the main device shows it; tapping a client closes and restarts its server so it can
        // reconnect.
        if(!GlobalStatic.config.connectBluetooth) {
            binding.areaActivar.visibility = View.GONE
            binding.txtAyuda.text ="Click para reiniciar la conexión del usuario"
            binding.areaBluetooth.visibility = View.VISIBLE
            binding.areaPrincipal.visibility = View.GONE

            val adapter = AdapterListaUserBluetooth(this as Activity,GlobalStatic.listaDevicesBluetooth)
            binding.lvTipos.adapter = adapter
            binding.lvTipos.setOnItemClickListener {adapterView, _, i, _ ->
                val item = adapterView.getItemAtPosition(i)
                item as bluetoothUsers

                val pos = dBluetooth.indexOfFirst { it.idFireBase==item.idFireBase }

                if(pos!=-1) {
                    cerrarBluetooth(pos)
                    item.estatus = "SIN CONECTAR"
                    adapter.notifyDataSetChanged()
                }

            }

        }
    }

    private fun onIntOutClick(view: View) {
        updateProduct = false
        val intent = Intent(context, ActIntOut::class.java)
        startActivityForResult(intent, 0)
    }

    private fun onDownloadClick(view: View) {
        downloadFile()
    }

    private fun onHistoricoClick(view: View) {
        Historico()
    }

    private fun onCreditoClick(view: View) {
        setupCredito()
    }

    private fun onVerProduccionClick(view: View) {
        setupVerProduccion()
    }

    private fun onProduccionItemClick(
        adapterView: AdapterView<*>,
        view: View,
        i: Int,
        l: Long
    ) {
        val item = adapterView.getItemAtPosition(i) as Z54K_Produccion
        val itemProducto = Z50K_Inventario.Found(context,item.idFirebase)
        // Only inventory items marked as produced open the bars dialog.
        if(itemProducto.produccion!=1)
            return

        val builder = AlertDialog.Builder(this)
        val customDialog = layoutInflater.inflate(R.layout.layout_select_barras, null)
        builder.setView(customDialog)

        val lstBarras = customDialog.findViewById<View>(R.id.lstBarras) as ListView
        val lblTitulo = customDialog.findViewById<View>(R.id.lblTitulo) as TextView
        val btnSalir = customDialog.findViewById<View>(R.id.btnSalir) as TextView
        val btnAddBarra= customDialog.findViewById<View>(R.id.btnAddBarra) as TextView
        val btnPendientes= customDialog.findViewById<View>(R.id.btnPendientes) as TextView
        val btnTodas= customDialog.findViewById<View>(R.id.btnTodas) as TextView
        changeColorButton(btnPendientes,false)
        changeColorButton(btnSalir,false)
        changeColorButton(btnTodas,false)

        btnTodas.setOnClickListener {
            changeColorButton(btnPendientes,false)
            changeColorButton(btnTodas,true)
            val listatodas = Z53K_produccion.Lista(context,false,descripcion = item.nombre)
            val adapterTodas = AdapterBarras(this, listatodas!!)
            lstBarras.adapter=adapterTodas
        }

        btnPendientes.setOnClickListener { showPendientes(btnPendientes, btnTodas, item, lstBarras, it) }
        lblTitulo.text = item.nombre
        // The dialog opens on the default list, used as the pending bars throughout, and the two
        // buttons switch between it and all bars.
        var listabarras = Z53K_produccion.Lista(context, descripcion = item.nombre)
        if (listabarras!!.size == 0) {
            // no pending entries: show the full list and hide the filter buttons
            listabarras = Z53K_produccion.Lista(context, false, descripcion = item.nombre)
            btnPendientes.visibility = View.GONE
            btnTodas.visibility = View.GONE
        } else {
            changeColorButton(btnPendientes, true)
            changeColorButton(btnSalir, false)
            changeColorButton(btnTodas, false)
        }

        val typeadapter = AdapterBarras(this, listabarras!!)
        lstBarras.adapter = typeadapter
        val dialog = builder.create()
        btnAddBarra.setOnClickListener { addBarraFromDialog(dialog, itemProducto, it) }
        lstBarras.setOnItemClickListener { adapterView, view, i, l ->
            onBarraItemClick(itemProducto, dialog, adapterView, view, i, l)
        }
        btnSalir.setOnClickListener { dismissDialog(dialog, it) }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }


    private fun showPendientes(btnPendientes: TextView, btnTodas: TextView, item: Z54K_Produccion, lstBarras: ListView, view: View) {
        changeColorButton(btnPendientes, true)
        changeColorButton(btnTodas, false)
        val pendientes = Z53K_produccion.Lista(context, descripcion = item.nombre)
        val adapterPendientes = AdapterBarras(activity, pendientes!!)
        lstBarras.adapter = adapterPendientes
    }

    private fun addBarraFromDialog(dialog: AlertDialog, itemProducto: Z50K_Inventario, view: View) {
        dialog.dismiss()
        AddBarra(itemProducto.descripcion)
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    fun setupNFC() {
        if(GlobalStatic.config.nfc){
            // One-shot 500 ms timer started by abrirTarjeta. When it ends, table notarjeta opens:
            // a table with status 0 is created with that number and one guest, and any other table
            // is opened in the accounts screen.
            GlobalStatic.timerNfcOpen = object : CountDownTimer(500, 500) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    val mesa = TblMesas.getMesaIdFirebase(context, notarjeta)
                    try {
                        GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                        GlobalStatic.progressBar!!.show()
                    } catch (e: Exception) {
                    }
                    if (mesa.estatus == 0) {
                        val tblMesa = TblMesas(
                                notarjeta,
                                1,
                                "",
                                GlobalStatic.getCurrentTimeStamp(),
                                0,
                                0,
                                0,
                                "",
                                GlobalStatic.config.vchNombreUsuario)
                        saveMesa(tblMesa)
                    } else {
                        GlobalStatic.currentMesa = mesa
                        GlobalStatic.bitLlevar = false
                        GlobalStatic.pantalla = 1
                        val intent = Intent(context, ActCuentas::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        startActivityForResult(intent, 0)
                    }
                }
            }


            try {
                // Foreground dispatch sends NFC intents back to this same activity, and SINGLE_TOP
                // reuses the current instance.
                mNfcAdapter = NfcAdapter.getDefaultAdapter(context)
                pendingIntent = PendingIntent.getActivity(context, 0, Intent(
                        this,
                        javaClass).addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                ), PendingIntent.FLAG_IMMUTABLE)
            } catch (e: Exception) {
            }
        }
    }

    private fun onBarraItemClick(itemProducto: Z50K_Inventario, dialog: AlertDialog, adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        val barra = adapterView.getItemAtPosition(i) as Z53K_produccion
        // A bar already lowered can only be cancelled, which deletes its production document.
        if (barra.horabajada != "") {
            //ELIMINAR BARRA
            val builder2 = AlertDialog.Builder(context)
            builder2.setIcon(R.drawable.ic_warning)
            builder2.setTitle("Comandante")
            builder2.setMessage("¿Desea cancelar la barra?")
            builder2.setPositiveButton("Si", null)
            builder2.setNegativeButton("No", null)
            val dialog2 = builder2.create()
            dialog2.setOnShowListener {
                val okButton = dialog2.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.setOnClickListener {
                    val batch = mDatabase.batch()
                    val delete = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.z53K_produccion).document(barra.idFirebase)
                    batch.delete(delete)
                    batch.commit().addOnCompleteListener { task: Task<Void?>? -> }.addOnFailureListener { e: Exception? -> Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show() }
                    dialog.dismiss()
                    dialog2.dismiss()
                }
                val neutralButton = dialog2.getButton(AlertDialog.BUTTON_NEGATIVE)
                neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                neutralButton.setOnClickListener { dialog2.dismiss() }
            }
            dialog2.setCanceledOnTouchOutside(false)
            dialog2.show()
        } else {
            //BAJAR BARRA
            var bajarBarra = true
            if (itemProducto.minutos > 0) {
                // Before the production minutes have elapsed, lowering requires a password
                val minutosSplit = barra.horasubida.split(":")
                // Ready time in minutes since midnight: raised at "13:20" with 30 production
                // minutes gives 13*60+20+30 = 830. If getMinutosTranscurridos returns 820, 830 >
                // 820, so the password dialog opens with "20 minutos de 30 minutos".
                val minutosInicio = minutosSplit[0].toInt() * 60 + minutosSplit[1].toInt() + itemProducto.minutos
                val minutosTranscurridos = GlobalStatic.getMinutosTranscurridos()
                if (minutosInicio > minutosTranscurridos) {
                    bajarBarra = false
                    val texto = (minutosTranscurridos - (minutosInicio - itemProducto.minutos)).toString() + " minutos de " + itemProducto.minutos + " minutos"
                    bajarBarraPassword(barra, dialog, texto)
                }
            }
            if (bajarBarra) {
                val builder3 = AlertDialog.Builder(context)
                builder3.setIcon(R.drawable.ic_warning)
                builder3.setTitle("Comandante")
                builder3.setMessage("¿Esta seguro de bajar la barra?\n\n" + barra.catidad + " " + barra.descripcion)
                builder3.setPositiveButton("Si", null)
                builder3.setNegativeButton("No", null)
                builder3.setNeutralButton("Cancelar Barra", null)
                val dialog3 = builder3.create()
                dialog3.setOnShowListener {
                    val okButton = dialog3.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    // Lowering stores the current time as horabajada with a merge; the bars
                    // listener then adds the produced quantity to stock.
                    okButton.setOnClickListener {
                        val dataPago: MutableMap<String, Any> = HashMap()
                        dataPago["horabajada"] = GlobalStatic.getCurrentTimeStamp("HH:mm")
                        val batch = mDatabase.batch()
                        val updatePago = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.z53K_produccion).document(barra.idFirebase)
                        batch.set(updatePago, dataPago, SetOptions.merge())
                        batch.commit().addOnCompleteListener { task: Task<Void?>? -> }.addOnFailureListener { e: Exception? -> Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show() }
                        dialog3.dismiss()
                        dialog.dismiss()
                    }
                    val negativeButton = dialog3.getButton(AlertDialog.BUTTON_NEGATIVE)
                    negativeButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    negativeButton.setOnClickListener { dialog3.dismiss() }
                    val neutralButton = dialog3.getButton(AlertDialog.BUTTON_NEUTRAL)
                    neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    // Cancelar Barra deletes the production document; the bars listener reverses
                    // its stock effects when the removal arrives.
                    neutralButton.setOnClickListener {
                        val batch = mDatabase.batch()
                        val delete = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.z53K_produccion).document(barra.idFirebase)
                        batch.delete(delete)
                        batch.commit().addOnCompleteListener { task: Task<Void?>? -> }.addOnFailureListener { e: Exception? -> Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show() }
                        dialog.dismiss()
                        dialog3.dismiss()
                    }
                }
                dialog3.setCanceledOnTouchOutside(false)
                dialog3.show()
            }
        }
    }

    fun wakeUp() {
        // Stamps wakeUpdate on this user's document with a merge; the result is not checked.
        val batch = mDatabase.batch()
        val data: MutableMap<String, Any?> = HashMap()
        data["wakeUpdate"] = GlobalStatic.getCurrentTimeStamp()
        val updateUsuarioEmpresa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey)
        batch.set(updateUsuarioEmpresa, data, SetOptions.merge())
        batch.commit().addOnCompleteListener { task: Task<Void?>? -> }
    }

    fun onReadTagDiscovered(tag: Tag) {
        val mNdef: Ndef? = Ndef.get(tag)

        binding.update.text = "Verificando tarjeta"
        binding.update.setTextColor(ContextCompat.getColor(context, R.color.silverblack))
        if (mNdef != null) {
            var respuesta: Boolean
            try {
                // Reads the first record of the card's NDEF message.
                mNdef.connect()
                respuesta = true
                val mNdefMessage = mNdef.ndefMessage

                try {
                    val nbytes = mNdefMessage.records[0].payload
                    // The payload is decoded as UTF-8 and a fixed prefix removed; the last
                    // character is dropped before decrypting.
                    val tarjeta =
                        String(nbytes, Charsets.UTF_8).replace("\u0005UTF-8", "")

                    // The last character is dropped before decrypting; the fields are separated by "|"
                    val tarjetLista = AESEncyption.desencriptar(
                        tarjeta.substring(
                            0,
                            tarjeta.length - 1
                        ), "AES_KEY_PLACEHOLDER"
                    ).split("|")
                    // Field 1 must equal this company's account, and a card with exactly four
                    // fields then opens the table number in field 3. Fewer than two fields throw
                    // and count as invalid.
                    if (tarjetLista[1] != config.correoEmpresa) {
                        binding.update.text = "Tarjeta invalida"
                        binding.update.setTextColor(Color.YELLOW)
                    } else {
                        if (tarjetLista.size == 4) {
                            abrirTarjeta(tarjetLista[3].toInt())
                        } else {
                            respuesta = false
                            binding.update.text = "Tarjeta invalida"
                            binding.update.setTextColor(Color.YELLOW)

                        }
                    }
                } catch (ex: Exception) {
                    binding.update.text = "Tarjeta invalida"
                    binding.update.setTextColor(Color.YELLOW)
                    respuesta = false
                }

                // A read that passed the checks plays the notification tone.
                if (respuesta) {
                    try {
                        val notification: Uri =
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        val r = RingtoneManager.getRingtone(applicationContext, notification)
                        r.play()

                    } catch (e: Exception) {
                    }
                    mNdef.close()
                } else {
                    binding.update.text = "Tarjeta invalida"
                    binding.update.setTextColor(Color.YELLOW)
                    mNdef.close()
                }
            } catch (e: Exception) {
                binding.update.text = "Tarjeta invalida"
                binding.update.setTextColor(Color.YELLOW)
            } finally {
                // The connection is closed again in finally; a failure there is reported as an
                // invalid card.
                try {
                    mNdef.close()
                } catch (ex: IOException) {
                    binding.update.text = "Tarjeta invalida"
                    binding.update.setTextColor(Color.YELLOW)
                }
            }
        } else {
            binding.update.text = "Tarjeta invalida"
            binding.update.setTextColor(Color.YELLOW)
        }
    }

    fun abrirTarjeta(tarjeta: Int) {
        // The table opens from the timer's onFinish half a second later, not during the tag
        // callback.
        binding.update.text = "Ingresando a la mesa $tarjeta ..."
        binding.update.setTextColor(ContextCompat.getColor(context, R.color.printerEnabled))
        notarjeta = tarjeta
        timerNfcOpen!!.start()
    }

    fun firstUpper(texto: String): String {
        try {
            // "COCINA" gives "Cocina" and "a" gives "A"; an empty string throws on substring and
            // returns empty text.
            if (texto.count() == 1) {
                return texto.uppercase()
            } else {
                return texto.substring(0, 1).uppercase() + texto.substring(1).lowercase()
            }
        } catch (e: Exception) {
            return ""
        }
    }

    private fun cortesias(mesa: TblMesas, grupoPedido: TblGroupPedido) {
        // A table with status 3 and a 100 percent discount is treated as a courtesy: each of its
        // lines moves quantity from sales to courtesies when inventarioCompras is on.
        if (mesa.estatus.toInt() == 3 && mesa.intDescuento.toInt() == 100) {
            val arrayTutorialType = object : TypeToken<ArrayList<TblPedidos>>() {}.type
            val arrayPedidos = Gson().fromJson<ArrayList<TblPedidos>>(
                grupoPedido.vchPedido,
                arrayTutorialType
            )

            arrayPedidos.forEach { p ->
                if (config.inventarioCompras) {
                    updateCortesias(p, p.intCantidad)
                }
            }
        }
    }

    fun updateCortesias(pedidos: TblPedidos, cantidad: Int) {

        // Nothing changes once the day's cash is closed or without production.
        if (config.cerrarcaja) return

        try {
            if (!config.produccion) return

            pedidos.inventario.forEach { inventario ->

                val pos = listaProduccion.indexOfFirst {
                    val rs = it.idFirebase == inventario.idFireBase
                    return@indexOfFirst rs
                }

                if (pos != -1) {
                    // Moves the used amount from venta to cortesias: a component of 0.5 per unit
                    // on 4 units gives 2.0, so venta "10" becomes "8.0" and cortesias "0" becomes
                    // "2.0".
                    val venta = (inventario.intCantidad.toDouble() * cantidad).toString()
                    listaProduccion[pos].venta =
                        (listaProduccion[pos].venta.toDouble() - venta.toDouble()).toString()
                    listaProduccion[pos].cortesias =
                        (listaProduccion[pos].cortesias.toDouble() + venta.toDouble()).toString()
                }
            }

            pedidos.inventarioIngredientes.forEach { inventario ->

                val pos = listaProduccion.indexOfFirst {
                    val rs = it.idFirebase == inventario.idFireBase
                    return@indexOfFirst rs
                }

                if (pos != -1) {
                    val venta = (inventario.intCantidad.toDouble() * cantidad).toString()
                    listaProduccion[pos].venta =
                        (listaProduccion[pos].venta.toDouble() - venta.toDouble()).toString()
                    listaProduccion[pos].cortesias =
                        (listaProduccion[pos].cortesias.toDouble() + venta.toDouble()).toString()
                }
            }

            // A null adapter throws here and skips the save.
            adapterProduccion!!.notifyDataSetChanged()
            saveTempProduccion()
        } catch (e: Exception) {

        }
    }

    private fun listenerDataEmpresa() {
        try {
            // The callback is the listenerDataEmpresa property below, a field initialised together
            // with the activity.
            listenerEmpresa = mDatabase
                .collection(Coleccion.z03K_empresas)
                .document(config.correoEmpresa)
                .addSnapshotListener(listenerDataEmpresa)
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Company document snapshots. Each one reloads the company settings, the product, inventory
     * and version stamps, shows the database size or an outdated-inventory warning, re-stores the
     * licence and reruns setupEmpresa and the Bluetooth push.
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
            // No inventory date: only the database size is shown. A date other than today's
            // business day shows the yellow warning instead.
            if(fechainventa=="" || fechainventa=="null"){
                binding.sizeSql.setTextColor(ContextCompat.getColor(
                    context, R.color.silverblack
                )
                )
                sizeDataBase()
            }else{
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
                // The licence field is stored encrypted in config. Missing data or a failing
                // licence check lands in the catch, which closes the app and clears the company
                // data.
                config.licencia = AESEncyption.encriptar(
                snapshot.data!!["licencia"].toString() , GlobalStatic.config.googleKey.trim().toString().replace("@","")
                )
                // The payment panel appears only to masters whose licence check returns 10 or
                // less.
                if(GlobalStatic.LicenciaValida(context) > 10 || GlobalStatic.config.maestro != "1"){
                    binding.panelpagar.visibility = View.GONE
                }else{
                    binding.panelpagar.visibility = View.VISIBLE
                }
                config.save(context)

                setupEmpresa()
                updateEmpresaBluetooth()
            }catch (ex:Exception) {
                finalizarApp("Licencia invalida, verificar con su administrador", true)
            }
        } else {
            // A missing company document closes the app and clears the company data.
            finalizarApp("La empresa no esta registrada en Comandante",true)
        }

    }

    fun updateEmpresaBluetooth(){
        // Pushes the company settings, and each client's own permissions matched by email, to
        // every connected client; clients apply them through the ONLY_UPDATE commands without
        // restarting the handshake.
        if(GlobalStatic.configArray.listabluetooth.size>0) {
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

        // The switch turns Bluetooth on, waiting briefly and listing paired devices, or off, and
        // then refreshes the labels.
        binding.swBluetooth.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding.swBluetooth.isChecked) {
                openBluetooh(context,true)
                dispositivosVinculados()
            } else {
                openBluetooh(context,true,true)
            }
            StatusBluetooth()
        }

        // Tapping a device connects to it by finding its address in btArrayB; the empty-list
        // placeholder has no address and matches nothing.
        binding.lvTipos.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val dispositivo = parent.getItemAtPosition(position) as Dispositivos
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
        // The chosen address is saved so dispositivosVinculados reconnects to it automatically
        // next time.
        GlobalStatic.config.addressCaja = device.address
        GlobalStatic.config.save(context)

        intentos = 0
        try {
            // No socket is passed, so ClientClass creates one from the device when it starts.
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

        // Copies the bonded devices into GlobalStatic.btArrayB, which posConected indexes. A
        // device matching the saved address starts a connection while the array is being filled.
        val bt: Set<BluetoothDevice> = bluetoothAdapter!!.bondedDevices
        GlobalStatic.btArrayB = arrayOfNulls<BluetoothDevice>(bt.size)

        var index = 0
        for(device in bt){
            GlobalStatic.btArrayB!![index] = device
            if(GlobalStatic.config.addressCaja == device.address){
                iniciarConexion(device)
            }
            index++
        }
        val listaDispositivos: ArrayList<Dispositivos> = ArrayList()

        // With no bonded devices the list shows one placeholder row with an empty address.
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

    fun openBluetooh(context: Context, wait: Boolean = true,disabled:Boolean = false):Boolean{
        try {
            // Returns false without an adapter. When Bluetooth is on, it is switched off only if
            // disabled is set, and true is returned either way.
            if (bluetoothAdapter==null){
                Toast.makeText(context,"Bluetooth no compatible", Toast.LENGTH_LONG).show()
                return false
            }
            if (bluetoothAdapter!!.isEnabled){
                if(disabled){
                    if (ActivityCompat.checkSelfPermission(context,android.Manifest.permission.BLUETOOTH_CONNECT)!=
                        PackageManager.PERMISSION_GRANTED){
                    }
                    bluetoothAdapter!!.disable()
                    if(wait){
                        Thread.sleep(400)
                    }
                }
                return true
            }
        }catch (_:Exception){
            return false
        }

        // Otherwise Bluetooth is switched on; wait adds a 400 ms pause before returning.
        try {
            if (ActivityCompat.checkSelfPermission(context,android.Manifest.permission.BLUETOOTH_CONNECT)!=
                PackageManager.PERMISSION_GRANTED){

            }
            bluetoothAdapter!!.enable()
            if(wait){
                Thread.sleep(400)
            }
        }catch (_:Exception){
            return false
        }
        return true
    }
        fun StatusBluetooth(){
            try {
                if (bluetoothAdapter == null) {
                    binding.txtAyuda.text = "Bluetooth no compatible"
                    return
                }

                // The background layer R.id.background of the activation area is recoloured, so
                // that background must be a LayerDrawable holding a GradientDrawable; a failure
                // shows the exception text on a red background.
                if (bluetoothAdapter!!.isEnabled) {
                    binding.txtAyuda.text =
                        "Asegúrese de que el dispositivo al que desea conectarse sea la caja principal de su punto de venta, previamente vinculado."
                    binding.lblBluetooth.text = "Activado"
                    binding.lblBluetooth.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.bluetoothLabelActive
                        )
                    )
                    var drawable: LayerDrawable = binding.areaActivar.background as LayerDrawable
                    var bgShape: GradientDrawable = drawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                    bgShape.setColor(ContextCompat.getColor(context, R.color.bluetoothActive))
                    binding.panelDispositivos.visibility = View.VISIBLE
                } else {
                    binding.txtAyuda.text =
                        "Active Bluetooth para conectarse a la caja principal de su punto de venta, previamente vinculado."
                    binding.lblBluetooth.text = "Desactivado"
                    binding.lblBluetooth.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.bluetoothLabelInactive
                        )
                    )
                    var drawable: LayerDrawable = binding.areaActivar.background as LayerDrawable
                    var bgShape: GradientDrawable = drawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                    bgShape.setColor(ContextCompat.getColor(context, R.color.bluetoothInactive))
                    binding.panelDispositivos.visibility = View.GONE
                }
                binding.swBluetooth.isChecked = bluetoothAdapter!!.isEnabled

            }catch (ex:Exception){
                binding.txtAyuda.text = ex.message
                binding.swBluetooth.isChecked = false
                var drawable: LayerDrawable = binding.areaActivar.background as LayerDrawable
                var bgShape: GradientDrawable = drawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                bgShape.setColor(ContextCompat.getColor(context, R.color.red))
            }
        }
        fun setupEmpresa(){
            // Client mode: opens the connection panel if nothing is connected yet.
            if (GlobalStatic.config.connectBluetooth) {
                binding.panelBluetooth.visibility = View.GONE
                if (dBluetooth.size==0 && clientClass == null) {
                    binding.txtAyuda.text = "Asegúrese de que el dispositivo al que desea conectarse sea la caja principal de su punto de venta, previamente vinculado."
                    binding.txtAyuda.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
                    binding.areaBluetooth.visibility = View.VISIBLE
                    binding.areaPrincipal.visibility = View.GONE

                    configConnectBluetooth()
                }
            }else {
                // Server mode: addPedido gets one empty slot per configured client, filled only
                // while it is empty.
                if (addPedido.size == 0) {
                    if (GlobalStatic.configArray.listabluetooth.size > 0) {
                        for (item in GlobalStatic.configArray.listabluetooth) {
                            addPedido.add(
                                modelAddPedido(
                                    item.idFireBase, arrayListOf<TblPedidos>(),
                                    false, arrayListOf<TblPlatos>()
                                )
                            )
                        }
                    }
                }
                // Server threads start only on the inventory administrator device, one ServerClass
                // per configured client UUID, and only when none exist yet.
                if (dBluetooth.size == 0  && GlobalStatic.configArray.listabluetooth.size != 0) {
                    if (GlobalStatic.administradorInventarios()){
                        for (item in GlobalStatic.configArray.listabluetooth) {
                            var blue = listaBluetoothConnect(item.idFireBase, item.UUID)
                            dBluetooth.add(blue)
                            dBluetooth[dBluetooth.size - 1].server = ServerClass(item.UUID, null)
                            dBluetooth[dBluetooth.size - 1].server!!.start()
                        }
                        if (dBluetooth.size==0){
                            binding.panelBluetooth.visibility = View.GONE
                        }else{
                            binding.panelBluetooth.visibility = View.VISIBLE
                        }

                    }else{
                        binding.panelBluetooth.visibility = View.GONE
                    }
                }
            }

            configButtons()
            verificarExtras()
            // Inventory and products refresh when their stored stamps differ from baseDatos + "|"
            // + the company's stamps; products only while updateProduct is true.
            if (GlobalStatic.config.dttInventario != GlobalStatic.baseDatos+"|"+fechaInventario){
                ActualizaInventario()
            }
            if (updateProduct) if (GlobalStatic.config.dttActualizado != GlobalStatic.baseDatos+"|"+fechaUpdate){
                ActualizaProductos()
            }

            // On first run with production enabled, produccion is set false and then toggled on by
            // setupVerProduccion, so the production view opens first.
            if (iniciandoDia==0) {
                if (GlobalStatic.config.produccion) {
                        produccion = false
                        setupVerProduccion()
                        binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context, R.color.white))
                        binding.fabVerProduccion.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorFab))

                }
            }
            // verificarInicioDia runs only before the day listeners are attached.
            if (iniciandoDia == 1 || iniciandoDia == 0) {
                verificarInicioDia()
            }
            if(GlobalStatic.config.produccion){
                binding.panelProduccion.visibility = View.VISIBLE
            }else{
                binding.panelProduccion.visibility = View.GONE
            }
        }

    /**
     * Confirmation dialog used after the password check, offering the same three choices as the
     * one in onBarraItemClick.
     */
    fun bajarBarra(barra: Z53K_produccion, dialog:AlertDialog){
        val builder3: AlertDialog.Builder = AlertDialog.Builder(context)
        builder3.setIcon(R.drawable.ic_warning)
        builder3.setTitle("Comandante")
        builder3.setMessage("¿Esta seguro de bajar la barra?\n\n"+barra.catidad+" "+barra.descripcion)
        builder3.setPositiveButton("Si",null)
        builder3.setNegativeButton("No",null)
        builder3.setNeutralButton("Cancelar Barra",null)
        val dialog3: AlertDialog = builder3.create()
        dialog3.setOnShowListener {
            val b: Button = dialog3.getButton(DialogInterface.BUTTON_POSITIVE)
            b.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            b.setOnClickListener {
                //Bajar la barra de produccion actualizando la hora de la barra.

                    val data = hashMapOf(
                        "horabajada" to  GlobalStatic.getCurrentTimeStamp("HH:mm")
                    )

                    val batch = mDatabase.batch()
                    val updatePago = mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z53K_produccion)
                        .document(barra.idFirebase)
                    batch.set(updatePago, data, SetOptions.merge())

                    batch.commit()
                        .addOnCompleteListener {

                        }
                        .addOnFailureListener {
                            bajarBarraFailure(it)
                        }



                dialog3.dismiss()
                dialog.dismiss()
            }

            val c: Button = dialog3.getButton(DialogInterface.BUTTON_NEGATIVE)
            c.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            c.setOnClickListener {
                bajarBarraNegativeClick(dialog3, it)
            }

            val n: Button = dialog3.getButton(DialogInterface.BUTTON_NEUTRAL)
            n.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            n.setOnClickListener {
                bajarBarraNeutralClick(barra, dialog, dialog3, it)
            }

        }
        dialog3.setCanceledOnTouchOutside(false)
        dialog3.show()
    }

    private fun bajarBarraFailure(e: Exception) {
        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
    }

    private fun bajarBarraNegativeClick(dialog3: AlertDialog, view: View) {
        dialog3.dismiss()
    }

    // "Cancelar Barra": deletes the bar's production document and closes both dialogs.
    private fun bajarBarraNeutralClick(barra: Z53K_produccion, dialog: AlertDialog, dialog3: AlertDialog, view: View) {
        val batch = mDatabase.batch()
        val delete = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.z53K_produccion).document(barra.idFirebase)
        batch.delete(delete)
        batch.commit().addOnFailureListener { bajarBarraFailure(it) }
        dialog.dismiss()
        dialog3.dismiss()
    }

    /**
     * Mostrar dialogo para ingresar una password administrador
     */
    private fun bajarBarraPassword(barra: Z53K_produccion, dialogMain: AlertDialog, tiempo: String) {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        val b = AlertDialog.Builder(context)
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        b.setView(v)

        val txtPasswordAccess = v.findViewById<EditText>(R.id.txtPasswordAccess)
        val lblDescripcion = v.findViewById<TextView>(R.id.lblDescripcion)
        lblDescripcion.visibility = View.VISIBLE
        lblDescripcion.text = "No a pasado el tiempo de cocción es necesario la " +
                "contraseña del administrador\n" + tiempo

        val dialog = b.create()
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Aceptar"
            okButton.setOnClickListener {
                // The trimmed input must equal config.vchPasswordAcceso; the dialog closes whether
                // or not it matched.
                if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()) {
                    Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                } else {
                    bajarBarra(barra, dialogMain)
                }
                dialog.dismiss()
            }

            val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "Cancelar"
            cancelButton.setOnClickListener { dialog.dismiss() }
        }
        val window = dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtPasswordAccess.requestFocus()
    }


    /**
     * Configurar todos los boton de mesas
     */
    fun configButtons() {
        // Btn Actualizar
        binding.btnActualizar.visibility = if (versionCloud != GlobalStatic.noVersionApp)
            View.VISIBLE else View.INVISIBLE

        // Fab gastos ingresos
        GlobalStatic.ConfigFab(GlobalStatic.config.verGastos,
                binding.panelGastos, GlobalStatic.config.ingresosGastos)

        // Fab Corte
        GlobalStatic.ConfigFab(GlobalStatic.config.verCorte,
                binding.panelCorte, true)
        // Fab Inventario
        GlobalStatic.ConfigFab(GlobalStatic.config.verInventario,
                binding.panelInventario, GlobalStatic.config.inventarioCompras)
        // Fab Historico
        GlobalStatic.ConfigFab(GlobalStatic.config.verCuentasCobradas,
                binding.panelHistorico, true)
        // Configurar menu principal las opcion ventas rapidas
        if (GlobalStatic.usuarioMaestro()) {
            // ===== Menu maestro =======
            // Inventario
            GlobalStatic.menuVisible(navInventario,
                    GlobalStatic.config.inventarioCompras)
            // Catalogo productos siempre activa
            GlobalStatic.menuVisible(navProductos, true)
            // Mapas
            if (GlobalStatic.configArray.listaRepartidores.size > 0)
                GlobalStatic.menuVisible(navMaps, true)
            else
                GlobalStatic.menuVisible(navMaps, false)
            // Panel clientes segun servicio rapido
            if (GlobalStatic.config.servicioRapido)
                binding.panelClientes.visibility = View.VISIBLE
            else
                binding.panelClientes.visibility = View.GONE
        } else {
            // ===== Menu secundario =======
            // Inventario menu
            if (GlobalStatic.config.inventarioCompras) {
                // Non-master users see the inventory menu only when the company uses inventories
                // and they hold inventory permission; maps stay hidden for them.
                GlobalStatic.menuVisible(navInventario, GlobalStatic.config.inventario)
            } else {
                GlobalStatic.menuVisible(navInventario, false)
            }
            // Catalo productos
            GlobalStatic.menuVisible(navProductos, GlobalStatic.config.productos)
            GlobalStatic.menuVisible(navMaps, false)
            if (GlobalStatic.config.verCorte && GlobalStatic.config.servicioRapido)
                binding.panelClientes.visibility = View.VISIBLE
            else
                binding.panelClientes.visibility = View.GONE

        }
    }

    /**
     * Verificar si existe algún valor diferente al Fab productos
     */
    fun verificarExtras() {

        // Validar que exites creditos
        if (Z30K_mesas.Lista(context)!!.isEmpty()) {
            // With no stored credits the credit button hides, and an active credit view falls back
            // to tables.
            binding.fabCredito.visibility = View.GONE
            if (credito) {
                credito = false
                ActualizarMesas()
            }
        } else {
            // Activar o desactivar funcion credito según el caso
            if (!GlobalStatic.config.isCredito) {
                binding.fabCredito.visibility = View.GONE
            } else {
                if (GlobalStatic.config.maestro != "1") {
                    if (GlobalStatic.config.verCredito) {
                        binding.fabCredito.visibility = View.VISIBLE
                    } else {
                        binding.fabCredito.visibility = View.GONE
                    }
                } else {
                    binding.fabCredito.visibility = View.VISIBLE
                }
            }
        }

        // Mostrar u ocultar panel de extros según condiciones
        if (binding.btnActualizar.visibility == View.VISIBLE ||
                binding.fabCredito.visibility == View.VISIBLE) {
            binding.panelExtras.visibility = View.VISIBLE
        } else {
            binding.panelExtras.visibility = View.GONE
        }
    }


    /**
     * Ver produccion
     * Sí entra en modo credito o cuentas cobradas se desactiva
     */
    fun setupVerProduccion() {
        // Alternar
        produccion = !produccion

        // Historico desactivar
        if (historico) {
            binding.fabHistorico.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabHistorico.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.fabsecundario))
            historico = false
        }

        // Desactivar el filtro credito
        if (credito) {
            credito = false
            binding.fabCredito.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabCredito.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.fabsecundario))
        }

        // The button colours show the new state; ActualizarMesas then shows the production panel
        // or the grid.
        if (produccion) {
            binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context, R.color.white))
            binding.fabVerProduccion.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.colorFab))
        } else {
            binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context,
                    R.color.secundario))
            binding.fabVerProduccion.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.fabsecundario))
        }
        ActualizarMesas()
    }
    fun changeColorButton(btn: RelativeLayout, active: Boolean) {
        if (active) {
            // The button background must be a GradientDrawable, otherwise the cast throws.
            val bgShape = btn.background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.comandante))
        } else {
            val bgShape = btn.background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.button))
        }
    }
    fun changeColorButton(btn: TextView, active: Boolean) {
        if (active) {
            val bgShape = btn.background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.comandante))
            btn.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            val bgShape = btn.background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.button))
            btn.setTextColor(ContextCompat.getColor(context, R.color.textAccent))
        }
    }
    fun setupAllProduccion(){
        // Recomputes sales, movements and production for every row, then saves the result.
        setupVentas()
        setupIntOut()
        setupProduccion()
        saveTempProduccion()
    }
    fun setupIniProduccion(){
        // One row per inventory item flagged for production, starting with its stock and all
        // counters at "0"; the screen then shows the production panel instead of the grid.
        val lista= Z50K_Inventario.Lista(context, produccion = true)
        GlobalStatic.listaProduccion= ArrayList()
        lista!!.forEach {
            GlobalStatic.listaProduccion.add(Z54K_Produccion(
                idFirebase = it.idFirebase,
                nombre = it.descripcion,
                inventario = it.inventario,
                consumo = "0",
                entrada = "0",
                salida = "0",
                venta = "0",
                produccion = "0",
                isProduccion = it.produccion,
                cortesias = "0"
            ))
        }
        adapterProduccion= AdapterProduccion(activity, GlobalStatic.listaProduccion)
        binding.lstHistorial.adapter = adapterProduccion
        binding.lstMesas.visibility=View.GONE
        binding.panelBarras.visibility=View.VISIBLE
    }
    fun setupVentas(){
        if (!GlobalStatic.config.produccion) return
        try {
            val lista= TblGroupPedido.Lista(context, "")
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<ArrayList<TblPedidos>>() {}.type
            // Sales are rebuilt from every stored order group: each component's quantity per unit
            // times the line quantity is added to its row. A component of 1.5 per unit on 2 units
            // adds 3.0, shown as "3" after removeSuffix.
            GlobalStatic.listaProduccion.forEach {
                it.venta="0"
            }
            lista.forEach {
                val itemP:ArrayList<TblPedidos> = ArrayList()
                val itemClass: ArrayList<TblPedidos> = gson.fromJson(it.vchPedido, arrayTutorialType)
                itemClass.forEach { i->
                    i.inventario.forEach { inv ->
                        val pos = GlobalStatic.listaProduccion.indexOfFirst { j->j.idFirebase==inv.idFireBase }
                        if (pos!=-1){
                            val venta=(inv.intCantidad.toDouble()*i.intCantidad).toString()
                            GlobalStatic.listaProduccion[pos].venta=(GlobalStatic.listaProduccion[pos].venta.toDouble()+venta.toDouble()).toString().removeSuffix(".0")
                        }
                    }
                    i.inventarioIngredientes.forEach { inv ->
                        val pos = GlobalStatic.listaProduccion.indexOfFirst { j->j.idFirebase==inv.idFireBase }
                        if (pos!=-1){
                            val venta=(inv.intCantidad.toDouble()*i.intCantidad).toString()
                            GlobalStatic.listaProduccion[pos].venta=(GlobalStatic.listaProduccion[pos].venta.toDouble()+venta.toDouble()).toString().removeSuffix(".0")
                        }
                    }
                }
            }
            adapterProduccion!!.notifyDataSetChanged()
        }catch (e: Exception) {}
    }
    fun setupIntOut(){
        if (!GlobalStatic.config.produccion) return
        try {
            val lista= Z51K_InventarioInOut.Lista(context, GlobalStatic.config.fechaMesas)
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
            // Adds every movement of the day onto the current columns without resetting them, so
            // it relies on the zeroed rows setupIniProduccion builds. ENTRADA and COMPRA go to
            // entrada, SALIDA to salida, and any other description to consumo.
            lista!!.forEach { item ->
                val itemP:ArrayList<Z50K_Inventario> = ArrayList()
                val itemClass: ArrayList<Z50K_Inventario> = gson.fromJson(item.inout, arrayTutorialType)
                itemClass.forEach { inv ->
                    val pos = GlobalStatic.listaProduccion.indexOfFirst { it.idFirebase==inv.idFirebase }
                    if (pos!=-1){
                        val inventa=inv.inventario.toDouble()
                        if (item.descripcion=="ENTRADA" || item.descripcion=="COMPRA"){
                            GlobalStatic.listaProduccion[pos].entrada=(GlobalStatic.listaProduccion[pos].entrada.toDouble()+inventa).toString()
                        }else if (item.descripcion=="SALIDA"){
                            GlobalStatic.listaProduccion[pos].salida=(GlobalStatic.listaProduccion[pos].salida.toDouble()+inventa).toString()
                        }else {
                            GlobalStatic.listaProduccion[pos].consumo=(GlobalStatic.listaProduccion[pos].consumo.toDouble()+inventa).toString()
                        }
                    }
                }
            }
            adapterProduccion!!.notifyDataSetChanged()
        }catch (e: Exception) {}
    }
    fun setupProduccion(){
        if (!GlobalStatic.config.produccion) return
        try {
            val lista= Z53K_produccion.Lista(context, false)
            // Production totals are rebuilt from every bar: matched by name, each bar adds its
            // quantity, and any bar not yet lowered sets pendientes to 1.
            GlobalStatic.listaProduccion.forEach {
                it.produccion="0"
                it.pendientes=0
            }
            lista!!.forEach {
                val pos = GlobalStatic.listaProduccion.indexOfFirst { j->j.nombre==it.descripcion }
                if (pos!=-1){
                    if (it.horabajada==""){
                        GlobalStatic.listaProduccion[pos].pendientes=1
                    }
                    GlobalStatic.listaProduccion[pos].produccion=(GlobalStatic.listaProduccion[pos].produccion.toInt()+it.catidad).toString()
                }
            }
            adapterProduccion!!.notifyDataSetChanged()
            saveTempProduccion()
        }catch (e: Exception) {}
    }
    fun saveTempProduccion(){
        // Only the inventory administrator stores the production table, as JSON in
        // config.tempProduccion.
        if (!GlobalStatic.config.produccion || GlobalStatic.administradorInventarios() == false) return
        val gson = Gson()
        val produccionjson = gson.toJson(GlobalStatic.listaProduccion)
        GlobalStatic.config.tempProduccion=produccionjson
        GlobalStatic.config.save(context)
    }
    fun updateInventario(idFirebase: String){
        if (!GlobalStatic.config.produccion) return
        try {
            // Copies the local stock of one item into its production row.
            val pos= GlobalStatic.listaProduccion.indexOfFirst { it.idFirebase==idFirebase }
            if (pos!=-1){
                val inventa=Z50K_Inventario.Found(context, idFirebase)
                GlobalStatic.listaProduccion[pos].inventario=inventa.inventario
                adapterProduccion!!.notifyDataSetChanged()
            }
            saveTempProduccion()
        }catch (e: Exception) {}
    }
    fun updateIntOut(item: Z51K_InventarioInOut){
        // Incremental form of setupIntOut for one new movement from the entries listener; skipped
        // once the day's cash is closed.
        if (GlobalStatic.config.cerrarcaja) return
        try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
            val itemP:ArrayList<Z50K_Inventario> = ArrayList()
            val itemClass: ArrayList<Z50K_Inventario> = gson.fromJson(item.inout, arrayTutorialType)
            itemClass.forEach { inv ->
                val pos = GlobalStatic.listaProduccion.indexOfFirst { it.idFirebase==inv.idFirebase }
                if (pos!=-1){
                    val inventa=inv.inventario.toDouble()
                    if (item.descripcion=="ENTRADA" || item.descripcion=="COMPRA"){
                        GlobalStatic.listaProduccion[pos].entrada=(GlobalStatic.listaProduccion[pos].entrada.toDouble()+inventa).toString()
                    }else if (item.descripcion=="SALIDA"){
                        GlobalStatic.listaProduccion[pos].salida=(GlobalStatic.listaProduccion[pos].salida.toDouble()+inventa).toString()
                    }else {
                        GlobalStatic.listaProduccion[pos].consumo=(GlobalStatic.listaProduccion[pos].consumo.toDouble()+inventa).toString()
                    }
                    adapterProduccion!!.notifyDataSetChanged()
                    updateInventario(inv.idFirebase)
                }
            }
            saveTempProduccion()
        }catch (e: Exception) {}
    }


    fun updateVentas(pedidos: TblPedidos, cantidad: Int) {
        if(GlobalStatic.config.cerrarcaja) return
        try {
            if(!GlobalStatic.config.produccion) return

            // Adds one line's usage to sales: a component of 1.5 per unit with cantidad 2 adds 3.0
            // to venta, then the row's stock is refreshed.
            for (inv in pedidos.inventario){
                val pos =
                    GlobalStatic.listaProduccion.indexOfFirst {  it.idFirebase == inv.idFireBase }
                if (pos != -1) {
                    val venta = (inv.intCantidad.toDouble()*cantidad).toString()
                    GlobalStatic.listaProduccion[pos].venta = (GlobalStatic.listaProduccion[pos].venta.toDouble() + venta.toDouble()).toString()
                    updateInventario(inv.idFireBase)
                }
            }

            //actualizacion de inventario por ingredientes
            for (inv in pedidos.inventarioIngredientes){
                val pos =
                    GlobalStatic.listaProduccion.indexOfFirst {  it.idFirebase == inv.idFireBase }
                if (pos != -1) {
                    val venta = (inv.intCantidad.toDouble()*cantidad).toString()
                    GlobalStatic.listaProduccion[pos].venta = (GlobalStatic.listaProduccion[pos].venta.toDouble() + venta.toDouble()).toString()
                    updateInventario(inv.idFireBase)
                }
            }

            adapterProduccion!!.notifyDataSetChanged()
            saveTempProduccion()
        }catch (_: Exception){ }
    }
    fun setupCredito(){
        // Toggles the credit view and switches history and production off.
        credito = !credito
        if(historico) {
            binding.fabHistorico.setColorFilter(ContextCompat.getColor(context,R.color.secundario))
            binding.fabHistorico.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context,R.color.fabsecundario))
            historico = false
        }
        if(produccion) {
            binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context,R.color.secundario))
            binding.fabVerProduccion.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context,R.color.fabsecundario))
            produccion = false
        }

        if (credito){
            binding.fabCredito.setColorFilter(ContextCompat.getColor(context,R.color.white))
            binding.fabCredito.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context,R.color.colorFab))
        }else {
            binding.fabCredito.setColorFilter(ContextCompat.getColor(context,R.color.secundario))
            binding.fabCredito.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context,R.color.fabsecundario))
        }
        ActualizarMesas()
    }

    fun AddBarra(producto: String){
        val proselect = Ref.ObjectRef<Z50K_Inventario?>()
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_add_barra, null)
        builder.setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setView(dialogView)
        // Items whose description equals producto are marked selected; with an empty producto
        // every item matches and proselect ends on the last one.
        val tipos = Z50K_Inventario.Lista(context, true)
        val solotipos = ArrayList<Z50K_Inventario>()
        for(item in tipos!!){
            if(item.descripcion == producto || producto == ""){
                item.select = true
                solotipos.add(item)
                proselect.element = item
            }
        }
        val lvTipos = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val txtCantidad = dialogView.findViewById<View>(R.id.txtCantidad) as EditText
        val txtHorno = dialogView.findViewById<View>(R.id.txtHorno) as EditText
        val txtBarra = dialogView.findViewById<View>(R.id.txtBarra) as EditText
        val tvTitulo = dialogView.findViewById<View>(R.id.tvTitulo) as TextView
        tvTitulo.text = producto
        txtHorno.setText("1")
        txtBarra.setText("1")
        val dialog = builder.create()
        val typeadapter = AdapterSelectInventario(this, solotipos)
        lvTipos.adapter = typeadapter
        //Focus
        txtBarra.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing a field clears it, so the preset 1 is replaced by typing.
                txtBarra.setText("")
            }
        }

        txtHorno.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                txtHorno.setText("")
            }
        }

        txtCantidad.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                txtCantidad.setText("")
            }
        }
        //Focus

        lvTipos.setOnItemClickListener { parent, _, position, _ ->
            val selectedItemText = parent.getItemAtPosition(position) as Z50K_Inventario
            // Selecting another item clears the previous selection; the Ref is shared with the OK
            // handler, so it reads the current choice.
            if(selectedItemText.select) return@setOnItemClickListener
            selectedItemText.select = true
            proselect.element?.select = false
            proselect.element = selectedItemText
            typeadapter.notifyDataSetChanged()
        }

        dialog.setOnShowListener(ActMesasDialogShowListener(dialog, proselect, txtCantidad, txtHorno, txtBarra, this))

        txtCantidad.requestFocus()
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    fun GuardarBarra(item: Z50K_Inventario, cantidad: Int, Barra: String, Horno: String) {
        // A new bar starts with horabajada empty, meaning not lowered, and takes its ingredients
        // from the inventory item.
        val dataPago = hashMapOf(
            "descripcion" to item.descripcion,
            "catidad" to cantidad,
            "horno" to Horno,
            "barra" to Barra,
            "horasubida" to GlobalStatic.getCurrentTimeStamp("HH:mm"),
            "horabajada" to "",
            "ingredientes" to item.ingredientes,
        )

        // Get a new write batch
        val batch = mDatabase.batch()
        // document() with no id creates a new auto-id document in the day's production collection;
        // the bars listener deducts the ingredients when it arrives.
        val updatePago = mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.z08K_cortes)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.z53K_produccion).document()
        batch.set(updatePago, dataPago, SetOptions.merge())
        batch.commit()
            .addOnCompleteListener {

            }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
    }

    fun CorteCajaEfectivo() {
        try {
            var totalefectivo = 0.0
            var totalplataforma = 0.0
            var totalabonosE = 0.0
            var totalgastos = 0.0
            var totalingresos = 0.0
            val arrayMesas: ArrayList<TblMesas> = TblMesas.TotalMesas(context,false)!!
            val arrayGastos: ArrayList<Z10K_InOut> = Z10K_InOut.ListaGroup(context)!!
            // second argument left at its default
            val arrayAbonos: ArrayList<Z32K_pagos> = Z32K_pagos.Lista(context, corte = config.fechaMesas)!!
            // Cash on hand: payment types 1 and 2 count their cash amount, type 3 counts as
            // platform.
            for (item in arrayMesas) {
                if (item.tipopago == 1 || item.tipopago == 2) {
                    totalefectivo += ToDouble(item.monefectivo)
                }
                if (item.tipopago == 3) {
                    totalplataforma += ToDouble(item.monefectivo)
                }
            }
            // intOperacion 1 is income; anything else is an expense.
            for (gasto in arrayGastos) {
                if (gasto.intOperacion == 1) {
                    totalingresos += ToDouble(gasto.monCantidad)
                } else {
                    totalgastos += ToDouble(gasto.monCantidad)
                }
            }
            for (abono in arrayAbonos) {
                if (abono.tipopago == 1)
                    totalabonosE += ToDouble(abono.monAbonado)
            }
            var totalcaja: Double
            // Cash 1000, income 200, expenses 150, cash payments on credits 50 and platform 300
            // give 1100, or 1400 when platform payments count as cash. The result goes to
            // config.cajaChica for the deposit check.
            if (config.plataformaEfectivo) {
                totalcaja = totalefectivo + totalingresos - totalgastos + totalplataforma + totalabonosE
            } else {
                totalcaja = totalefectivo + totalingresos - totalgastos + totalabonosE
            }
            config.cajaChica = totalcaja.toString()
            config.save(context)
        } catch (ex: Exception) {
        }

    }

    fun Historico() {
        // Toggles the paid-tables view; credit and production views switch off, and leaving
        // history turns production back on when it is configured.
        historico = !historico
        if (credito) {
            credito = false
            binding.fabCredito.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabCredito.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.fabsecundario
                    )
                )
            )
        }
        if (produccion) {
            binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabVerProduccion.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.fabsecundario
                    )
                )
            )
            produccion = false
        }
        if (historico) {
            binding.fabHistorico.setColorFilter(ContextCompat.getColor(context, R.color.white))
            binding.fabHistorico.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorFab)))
        } else {
            if (config.produccion) {
                produccion = true
            }
            binding.fabHistorico.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabHistorico.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fabsecundario)))
        }
        ActualizarMesas()
    }

    fun sizeDataBase(){
        try {
            val f: File = context.getDatabasePath(GlobalStatic.baseDatos)
            val dbSize: Long = f.length()
            // Bytes become whole kilobytes, then megabytes rounded to two decimals: 5,500,000
            // bytes give 5371 KB and "uso 5.25 MB".
            val fileSizeInKB =  dbSize / 1024
            val roundoff = (fileSizeInKB / 1024.0 *100.0).roundToInt()/100.0
            binding.sizeSql.text = "uso $roundoff MB"
        }catch (ex:Exception){}

    }

    fun verificarInicioDia():Boolean {
        try{
            var fecham = corteDia()
            val fechaCorte = GlobalStatic.getCurrentTimeStamp("dd/MM/yyyy")
            // Without corte and paid-account access the local tables start empty.
            if(!config.verCorte && !config.verCuentasCobradas){
                TblMesas.deleteAll(context)
                TblPedidos.deleteAll(context)
                TblGroupPedido.deleteAll(context)
            }
            // Same business day: reload the stored print queue and attach the day listeners.
            if (config.fechaMesas == fecham) {
                if(listaMesasImpresoras.size>0){
                    ListaColaImpresion = ColaImpresion.Lista(context)!!
                }
                listenerInitialize()
                return true
            } else {
                // First use, with no day recorded: record the cut and version, open today's day
                // with counters at zero, clear old local rows and the print queue, then attach the
                // listeners.
                if (config.fechaMesas == "") {
                    guardarCorteVersion(fechaCorte)
                    config.fechaMesas = fecham
                    config.fichaPedidoCloud = 0
                    config.fichaMesaCloud = 0
                    config.save(context)
                    deleteFechaMesas()
                    updateIngresoFirebase()
                    ColaImpresion.deleteAll(context)
                    if(listaMesasImpresoras.size>0) {
                        ListaColaImpresion = ColaImpresion.Lista(context)!!
                    }
                    listenerInitialize()
                    return true
                }
                // A new day with no open tables locally: the day listeners are removed, keeping
                // company and user, and the day is opened as above with the cut-entry count reset.
                val mesas = TblMesas.ListaMesas(context,"",historico)!!
                if(mesas.size==0){
                    iniciandoDia=3
                    closeListener(false)
                    guardarCorteVersion(fechaCorte)
                    config.fechaMesas = fecham
                    config.fichaPedidoCloud = 0
                    config.fichaMesaCloud = 0
                    config.ingresosCorte=0
                    config.save(context)
                    deleteFechaMesas()
                    updateIngresoFirebase()
                    ColaImpresion.deleteAll(context)
                    if(listaMesasImpresoras.size>0) {
                        ListaColaImpresion = ColaImpresion.Lista(context)!!
                    }
                    listenerInitialize()
                    return true
                }
                // Open tables from an earlier day: the listeners attach to that old day and the
                // user is told to close those accounts first; false is returned.
                if(listaMesasImpresoras.size>0) {
                    ListaColaImpresion = ColaImpresion.Lista(context)!!
                }
                listenerInitialize()
                Toast.makeText(context, "Existen cuentas abiertas de un día anterior. Finalice las cuentas para abrir un corte nuevo", Toast.LENGTH_LONG).show()
                return false

            }
        }catch (ex:Exception){
            Toast.makeText(context,ex.toString(),Toast.LENGTH_LONG).show()
            return false
        }
    }

    fun listenerInitialize(){
        // Attaches the day listeners once per instance; iniciandoDia 2 marks them attached.
        if(iniciandoDia==2){
            return
        }
        iniciandoDia = 2
        listenerFichas()
        listenerMesas()
        listenerGastos()
        listenerEntradas()
        ListenerAbonos()
        ListenerCreditos()
        ListenerCreditosPedidos()
        ListenerBarras()
    }


    //COLORES IMPRESORAS
//1-conectando
//2-conectado
//3-sinConexion
//0-color Normal (gris)
//color impresora que se desea cambiar y color que se desea
    fun coloresImpresoras(impresora: Int, color: Int) {
//Inicialmente todas en gris
        binding.printer1.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.printer2.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.printer3.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.printer4.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.printer5.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter1.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter2.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter3.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter4.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter5.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        binding.imgDocumentos.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.txtCola.setTextColor(ContextCompat.getColor(context, R.color.cGray))
//Cambiamos las que sean necesarias
        when (color) {
            1 -> {
                binding.txtCola.setTextColor(ContextCompat.getColor(context, R.color.cConectando))
                binding.imgDocumentos.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.cConectando
                    )
                )
            }//conectando
            2 -> {
                binding.txtCola.setTextColor(ContextCompat.getColor(context, R.color.cConectado))
                binding.imgDocumentos.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.cConectado
                    )
                )
            }//conectado
            3 -> {
                binding.txtCola.setTextColor(ContextCompat.getColor(context, R.color.cSinConexion))
                binding.imgDocumentos.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.cSinConexion
                    )
                )
            }
        }
        // impresora is the zero-based slot: 0 colours printer1 and 4 colours printer5.
        when (impresora) {
            0 -> {
                when (color) {
                    1 -> {
                        binding.printer1.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter1.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer1.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter1.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer1.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter1.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer1
            1 -> {
                when (color) {
                    1 -> {
                        binding.printer2.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter2.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer2.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter2.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer2.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter2.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer2
            2 -> {
                when (color) {
                    1 -> {
                        binding.printer3.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter3.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer3.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter3.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer3.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter3.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer3
            3 -> {
                when (color) {
                    1 -> {
                        binding.printer4.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter4.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer4.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter4.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer4.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter4.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer4
            4 -> {
                when (color) {
                    1 -> {
                        binding.printer5.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter5.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer5.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter5.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer5.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter5.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer5
        } //f whenImpresoras
    } //f coloresImpresoras

    //Guarda la fecha del ultimo corte y la version de la app
    fun guardarCorteVersion(fecha : String)
    {
        // Merges the cut date and app version into the company document.
        val batch = mDatabase.batch()
        val addSolicitud = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
        val data = hashMapOf(
            "ultimocorte" to fecha,
            "versionapp" to GlobalStatic.noVersionApp
        )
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
        // Merges the entry time into the current day's document, so it must run after fechaMesas
        // is set.
        val batch = mDatabase.batch()
        val addSolicitud = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)

        val data = hashMapOf(
            "ingreso" to GlobalStatic.getCurrentTimeStamp()
        )
        batch.set(addSolicitud,data, SetOptions.merge())
        batch.commit()
            .addOnCompleteListener{}
            .addOnFailureListener {
                Toast.makeText(context,"Error al iniciar sesion de venta", Toast.LENGTH_SHORT).show()
            }
    }

    fun deleteFechaMesas()
    {
        try {
            // Removes local rows stamped with the current fechaMesas; callers run it right after
            // switching to the new day.
            TblMesas.deleteAllFirebase(context, GlobalStatic.config.fechaMesas)
            TblPedidos.deleteAllFirebase(context, GlobalStatic.config.fechaMesas)
            TblGroupPedido.deleteAllCorte(context, GlobalStatic.config.fechaMesas)
            Z10K_InOut.deleteAll(context, GlobalStatic.config.fechaMesas)
        }catch (ex: Exception)
        {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    //LISTENERS
    //Controlador de fichas
    private fun listenerFichas()
    {
        try {
            val citiesRef = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
            // MetadataChanges.INCLUDE delivers cache and pending-write changes too, so the banner
            // follows the connection. The day document supplies the ticket counter used for new
            // fichas, the note number and the closed-cash flag.
            listenerFichas = citiesRef.addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, error ->
                isConectedFirebase(snapshot)
                if (snapshot == null) return@addSnapshotListener
                GlobalStatic.ficha = GlobalStatic.getFireDataToInt("ficha",snapshot)
                GlobalStatic.config.numeroNota = GlobalStatic.getFireDataToInt("NumeroNota", snapshot)
                GlobalStatic.config.cerrarcaja = GlobalStatic.getFireDataToBoolean("cerrarcaja", snapshot)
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
        GlobalStatic.plataformas = arrayListOf<String>()
        val gson = Gson()
        val productos = TblProductos.ListaAllProductos(context);

        // Collects each distinct platform name from product prices; empty, "[]", "null" or
        // unparsable prices add nothing.
        for (producto in productos!!)
        {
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
        GlobalStatic.progressBarDownload!!.setCancelable(false)
        try {
            // The update button hides at once and verificarExtras recomputes the extras panel.
            binding.btnActualizar.visibility = View.INVISIBLE
            verificarExtras()
            var storage = FirebaseStorage.getInstance().getReference()
            val islandRef = storage.child(GlobalStatic.urifile)
            GlobalStatic.progressBarDownload!!.show()
            // Once the storage reference resolves, DownloadController enqueues the download of
            // GlobalStatic.uri; a failure closes the dialog and shows the error.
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
        // Stores the display height in pixels in GlobalStatic.maxHeight.
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        GlobalStatic.maxHeight = size.y
    }

    fun getMesaFireData(dc: DocumentChange): TblMesas = with(GlobalStatic)
    {
        // The business day comes from config, not the document, and the cash and card amounts are
        // read from monEfectivo and monTarjeta.
        val tblMesas = TblMesas(
            pkMesa = getFireDataToInt("pkMesa", dc),
            intComensales = getFireDataToInt("intComensales", dc),
            vchNombre = getFireDataToString("vchNombre", dc),
            vchRegistro = getFireDataToString("vchRegistro", dc),
            intDescuento = getFireDataToInt("intDescuento", dc),
            bitSolicitar =getFireDataToInt("bitSolicitar", dc),
            pkNota=getFireDataToInt("pkNota", dc),
            vchDescuentoPromo= getFireDataToString("vchDescuentoPromo", dc),
            vchMesero = getFireDataToString("vchMesero", dc),
            idFirebase = dc.document.id,
            estatus = getFireDataToInt("estatus", dc),
            tipopago = getFireDataToInt("tipopago", dc),
            montotal = getFireDataToString("montotal", dc),
            cambio = getFireDataToString("cambio", dc),
            vchCorte = GlobalStatic.config.fechaMesas,
            intNumeroPedidos = getFireDataToInt("intNumeroPedidos", dc),
            correoMesero =  getFireDataToString("correoMesero", dc),
            tipopedido = getFireDataToInt("tipopedido", dc),
            ficha = getFireDataToInt("ficha", dc),
            monefectivo = getFireDataToString("monEfectivo", dc),
            montarjeta = getFireDataToString("monTarjeta", dc),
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
        if(GlobalStatic.config.maestro == "1") {
            var collec = mDatabase.collection(Coleccion.Z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.Z04K_mesas)
            return collec
        } else
        {
            // Without corte or paid-account access only open tables, estatus 1, are watched.
            if(GlobalStatic.config.verCorte == false && GlobalStatic.config.verCuentasCobradas == false) {
                return mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.Z04K_mesas).whereEqualTo("estatus",1)
            }else {
                var collec = mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.Z04K_mesas)
                return collec
            }
        }
    }

    //Listener general de las mesas
    private fun listenerMesas()
    {
        try {
            // The first snapshot after attaching is treated as the initial load.
            inicio = true
            val querymesas = queryMesa(true)

            listenerMesas = querymesas.addSnapshotListener(MetadataChanges.INCLUDE) {snapshots, error ->
                listenerMesasSnapshot(snapshots, error)
            }
        }catch (ex: Exception)
        {
        }
    }

    // Handles the snapshot events of the mesas listener
    private fun listenerMesasSnapshot(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        try{
            // snapshot!! throws on null, and the outer catch then skips the whole event, including
            // the ini flag.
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
                            // After the initial load new tables also go into the grid, and a table
                            // this user created opens the accounts screen unless an account is
                            // being split.
                            if (!inicio) { updateMesaLocal(mesapedido) }
                            if (!inicio) {
                                if (GlobalStatic.config.googleKey.lowercase(Locale.ROOT).trim() == mesapedido.correoMesero.lowercase(Locale.ROOT).trim() && !GlobalStatic.separarCuenta) {
                                    GlobalStatic.currentMesa = mesapedido
                                    updateProduct = false
                                    val intent = Intent(context, ActCuentas::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                    startActivityForResult(intent, 0)
                                }
                            }
                            // An order a Bluetooth client sent before its table existed is saved
                            // now that the table arrived for that waiter's email, and the slot is
                            // emptied.
                            if (addPedido.size > 0) {
                                val search = addPedido.indexOfFirst { it.correo == mesapedido.correoMesero}
                                if (search != -1) {
                                    if (addPedido[search].pedidos.size > 0) {
                                        val imprimir = addPedido[search].imprimir
                                        val arraypedido = addPedido[search].pedidos.toMutableList() as ArrayList
                                        ControllerMesaPedidos.savePedido(context,mDatabase,mesapedido,!imprimir,arraypedido,addPedido[search].platos)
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
                            // The previous local copy is read before saving, to detect reprint
                            // requests and a newly requested bill.
                            val mesaNotUpdate = TblMesas.getMesaIdFirebase(context, mesaUpdate.idFirebase)
                            mesaUpdate.save(context)
                            ActualizaTotalMesa(mesaUpdate)
                            if (!inicio) { updateMesaLocal(mesaUpdate) }
                            // && binds tighter than ||: a bill prints when the requester changed
                            // to something other than "null", or when the reprint counter changed.
                            // A requested bill on a status-3 table not of tipopedido 1 prints with
                            // change only when the status just became 3; other tables print unless
                            // their status is 2.
                            if (mesaUpdate.reimprimirCuentaQuien != "null" && mesaUpdate.reimprimirCuentaQuien != mesaNotUpdate.reimprimirCuentaQuien ||
                                mesaUpdate.reimprimirCuenta != mesaNotUpdate.reimprimirCuenta) {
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
                                // A user without finishing rights is sent out of the open table
                                // when its bill is requested.
                                if(mesaUpdate.bitSolicitar == 1 && mesaNotUpdate.bitSolicitar == 0 && GlobalStatic.config.maestro != "1" && !GlobalStatic.config.finalizarCuenta){
                                    try {
                                        GlobalStatic.activityMenuMesas!!.finish()
                                    } catch (e : Exception){}
                                }
                            }
                            if(mesaUpdate.ficha != 0){
                                GlobalStatic.mesaGuardada = true
                            }
                            // Only a change to the open mesa, once it has a ficha, closes its menu.
                            if(GlobalStatic.currentMesa.idFirebase == mesaUpdate.idFirebase && GlobalStatic.currentMesa.ficha != 0){
                                if(!GlobalStatic.imprimiendoComandas){
                                    GlobalStatic.mostrarCuenta = false
                                    GlobalStatic.activityMenuMesas!!.setResult(300)
                                    GlobalStatic.activityMenuMesas!!.finish()
                                }
                                GlobalStatic.progressBarMesaMenu!!.dismiss()
                            }
                        } catch (e : Exception){}
                    }
                    DocumentChange.Type.REMOVED -> {
                        // Removed tables leave the grid only; their local rows stay.
                        val search = arrayListaMesas.indexOfFirst { it.idFirebase == dc.document.id }
                        if(search != -1) {
                            arrayListaMesas.removeAt(search)
                            adapterMesas!!.notifyDataSetChanged()
                        }
                    }
                    null -> {}
                }
            }
            // After each event the cash total is recomputed. The first one also builds the grid,
            // clears inicio, raises iniMesas and attaches the orders listener, so orders arrive
            // after their tables are known.
            CorteCajaEfectivo()
            if(inicio){ ActualizarMesas() }
            inicio = false
            iniMesas = true
            if(listenerPedidos == null){
                listenerPedidos()
            }
        } catch (e : Exception){}
    }

    //Pedidos listener
    private fun queryPedidos(todos : Boolean = false) : Query{
        // Masters and users with corte or paid-account access watch every order of the day; others
        // only orders with estatus 1.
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
            // Printer names are loaded first because the MODIFIED branch reads them.
            impresoras = TblProductos.arrayListImpresoras(context)
            val query = queryPedidos(true)
            listenerPedidos = query
                .addSnapshotListener(MetadataChanges.INCLUDE)
                { snapshot, e ->
                    listenerPedidos(this, snapshot, e)
                }
        } catch (e : Exception) {

        }
    }

    ////////////BLUETOOTH//////////
    private fun updateDataByBluetooth() {
        // Only with at least one connected client: all local tables and their order groups go out
        // as one SYSTEM_UPDATE_PEDIDO frame to each connected client.
        if(dBluetooth.size==0) return
        var sinconectar=true
        dBluetooth.forEach { if(it.server!!.statusBluetooth == "CONECTADO"){sinconectar=false} }
        if(sinconectar) return
        val gson            = Gson()
        val dataAll         = modelDatos()
        var mesas           = TblMesas.ListaMesas(context, "", false)
        val grupopedido     = arrayListOf<TblGroupPedido>()
        mesas!!.forEach {
            val grupos=TblGroupPedido.Lista(context, it.idFirebase)
            grupos.forEach {
                grupopedido.add(it)
            }
        }
        dataAll.mesas       = mesas
        dataAll.pedidos     = grupopedido
        val lista            = gson.toJson(dataAll)
        for (item in dBluetooth) {
            if (item.server!!.statusBluetooth == "CONECTADO") {
                val commandpedidos =
                    modelSendReceive(item.UUID,
                                    GlobalStatic.config.googleKey,
                                    GlobalStatic.config.vchNombreUsuario,
                                    modelSendReceive.TYPE_SYSTEM,
                                    modelSendReceive.SYSTEM_UPDATE_PEDIDO,
                                    false,
                                    lista,
                                    0,
                                    false,
                                    true).byteArray()
                item.server!!.sendReceive!!.write(commandpedidos)
            }
        }
    }

    fun ImprimirCuenta(mesa:TblMesas,cambio:Boolean,usuarioPrinter:String)
    {
        if(listaMesasImpresoras.size>0)
        {
            // Bill printer choice. With cambio, the first printer taking every bill whose cambio
            // flag is set and whose user filter allows the requester. Otherwise the first printer
            // taking every bill with that filter; failing that, with more than one printer, a bill
            // printer allowing the requester when the requester is this device's user.
            // usuariosCuentas is matched as text, so empty or "[]" allows everyone.
            val idx:Int = if(cambio) {
                listaMesasImpresoras.indexOfFirst {
                    it.todasCuentas && (it.cambio==cambio &&
                            (it.usuariosCuentas=="" || it.usuariosCuentas=="[]" || it.usuariosCuentas.contains(usuarioPrinter)))
                }
            }
            else {
                var pos = listaMesasImpresoras.indexOfFirst { it.todasCuentas &&
                        (it.usuariosCuentas=="" || it.usuariosCuentas=="[]" || it.usuariosCuentas.contains(usuarioPrinter)) }
                if(pos==-1 && listaMesasImpresoras.size>1)
                         pos = listaMesasImpresoras.indexOfFirst {
                             it.cuenta && ((it.usuariosCuentas.contains(usuarioPrinter) || it.usuariosCuentas=="") && GlobalStatic.config.googleKey==usuarioPrinter)
                         }
                pos
            }

            if (idx != -1) {
                // Queued as a bill job, cuenta 1, with no lines; ImprimirCuentaCola reads the
                // table when it prints.
                val ImpresionCola = ColaImpresion(mesa.idFirebase, "", "", 0, 1, listaMesasImpresoras[idx].address)
                ImpresionCola.save(context)
                ListaColaImpresion.add(ImpresionCola)
                val idTable = TblEncuesta(0, mesa.idFirebase)
                idTable.save(context)
            }
        }
    }

    //IMPRIME LA CUENTA DE LA MESA CON SU DESCUENTO
    fun ImprimirCuentaCola(currentMesa:TblMesas, impresoras:Impresoras):Boolean {
        var totaloriginal   = 0.0
        // Lines with zero or negative quantity are left out, and comments and ingredient notes are
        // cleared before printing.
        val arrayTemp       = TblPedidos.ListaPedidoGroup(context, currentMesa.idFirebase, false)
        var array           = ArrayList<TblPedidos>()
        arrayTemp!!.forEach {
            if(it.intCantidad>0) array.add(it)
        }
        array.forEach {
            totaloriginal += Total(it)
            it.vchComentario = ""
            it.vchIngredientesSin = ""
            it.vchIngredientesCon = ""
        }
        var descuento       = ""
        val porcentaje      = currentMesa.intDescuento
        // The discount is rounded to whole units: 455 at 10 percent gives 45.5, formatted as 46,
        // so the bill shows subtotal 455, discount 46 and total 409. A zero discount prints no
        // discount line.
        val mondescuento    = porcentaje.toDouble()/100*totaloriginal
        var mondescuento1   = 0.0
        try {mondescuento1  = String.format("%.0f", mondescuento).toDouble()}
        catch (e:Exception){}
        val subtotal        = Total(totaloriginal.toString())
        if(mondescuento1>0)
         descuento     = Total(mondescuento1.toString())
        val total           = Total((totaloriginal-mondescuento1).toString())
        return PrintComanda.printCuenta(context,array,subtotal,descuento,total,currentMesa,false,impresoras)
    }

    fun getAbonoFireData(dc: DocumentChange): Z32K_pagos {
        var fecha       = GlobalStatic.getFireDataToString("fecha", dc)
        var correo      = GlobalStatic.getFireDataToString("correo", dc)
        var usuario     = GlobalStatic.getFireDataToString("usuario", dc)
        var corte       = GlobalStatic.getFireDataToString("corte", dc)
        var monto       = GlobalStatic.getFireDataToString("monAbonado", dc)
        var tipopago    = GlobalStatic.getFireDataToInt("tipopago", dc)
        var idmesa      = GlobalStatic.getFireDataToString("idmesa", dc)
        var id          = dc.document.id
        // Builds a credit payment from the document, keeping its id for later deletes.
        return          Z32K_pagos(fecha,correo,usuario,corte,monto,tipopago,idmesa,id)
    }

    private fun ListenerAbonos() {
        try {
            // Without credits, or when already attached, the flag is raised and nothing else
            // happens.
            if (!GlobalStatic.config.isCredito)
            {
                iniAbonos = true
                return
            }
            if(listenerAbonos != null){
                iniAbonos=true
                return
            }
            listenerAbonos =
                mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config
                    .correoEmpresa).collection(
                    Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(
                    Coleccion.Z32K_pagos).addSnapshotListener(MetadataChanges.INCLUDE){ snapshots, error->
                    try {
                        isConectedFirebase(snapshots)
                        for (dc in snapshots!!.documentChanges) {
                            when (dc.type) {
                                // Added and modified payments are saved, removed ones deleted by
                                // id.
                                DocumentChange.Type.ADDED -> try { getAbonoFireData(dc).save(context) } catch (e: Exception) {}
                                DocumentChange.Type.MODIFIED -> try { getAbonoFireData(dc).save(context) } catch (e: Exception) {}
                                DocumentChange.Type.REMOVED -> try { Z32K_pagos.deleteFirebase(context,getAbonoFireData(dc).idFirebase) } catch (e: Exception) {}
                            }
                        }
                        iniAbonos=true
                    }
                    catch (e: Exception) {}
                }
        }
        catch (e: Exception) {}
    }

    private fun Total(item: TblPedidos): Double {
        try {
            // "$ 1,250.50" becomes 1250.50, and 2 units give 2501.0; any unparsable price counts
            // as 0.
            val strPrecio = item.monPrecio.replace("\$", "").replace(" ", "").replace(",", "")
            val intCantidad = item.intCantidad.toDouble()
            val dblPrecio = strPrecio.toDouble()
            val dblTotal  = intCantidad * dblPrecio
            return dblTotal
        } catch (e: Exception) {
            return 0.0
        }
    }

    private fun Total(valor: String): String {
        var strPrecio   = valor.replace("\$", "")
        strPrecio       = strPrecio.replace(" ", "")
        strPrecio       = strPrecio.replace(",", "")
        // Formats with the default locale's symbols, so in an English locale 2501.0 becomes "$
        // 2,501"; unparsable text throws to the caller.
        val moneyFormat = DecimalFormat("\$ ###,###.##")
        val montoNuevo  = moneyFormat.format(strPrecio.toDouble()).toString()
        return montoNuevo
    }

    //ENCOLA LAS COMANDAS DEL PEDIDO EN LAS IMPRESORAS QUE LES CORRESPONDEN
    fun ColaComandas(pedidoOridinal:ArrayList<TblPedidos>,mesa:String,mesero:String,idpedido:String):Boolean{
        val modelMesa= TblMesas.getMesaIdFirebase(context,mesa)
        // TblEncuesta.add decides whether this order may be queued; the record is saved afterwards
        // either way.
        val agregarCola = TblEncuesta.add(context, idpedido)
        val encuesta = TblEncuesta(0, idpedido)
        encuesta.save(context)
        val listaimpresion = ArrayList<ColaImpresion>()
        val gson = Gson()
        ///recorrer todas las listaimpresiones para ir armando la lista de comandas disponibles
        listaMesasImpresoras.forEach {
            //agregar las comandas de la mesa automaticas y las que no son para imprimir de texto automaticas
            if (!it.audioSpeak && (it.usuarios== "" || it.usuarios=="[]" || it.usuarios.contains(mesero)))
            {
                // Printers are filtered first: audio printers never get tickets, and a printer
                // with a user list only gets orders from the listed users.
                var agregarPedido = true
                // tipoComandas 0 takes every order; otherwise a table with tipopedido 0 goes only
                // to type 2 printers and any other type only to type 1 printers.
                if (it.tipoComandas != 0) {
                    if (modelMesa.tipopedido == 0) {
                        if (it.tipoComandas != 2) agregarPedido = false
                    } else {
                        if (it.tipoComandas != 1) agregarPedido = false
                    }
                }
                if (agregarPedido) {
                    // A line goes to this printer when it names a printer and that name matches,
                    // or the printer takes every ticket; lines with a blank printer name are never
                    // queued here.
                    var pedido : ArrayList<TblPedidos> = ArrayList()
                    pedidoOridinal.forEach { p ->
                        if (p.impresora.trim().toString() != "" &&
                            (p.impresora.trim().toString() == it.nombrePrinterComandas.trim().toString() || it.todasComandas)) {
                            pedido.add(TblPedidos(
                                fkNota = p.fkNota,
                                idFireBaseProducto = p.idFireBaseProducto,
                                intCantidad = p.intCantidad,
                                vchDescripcion = p.vchDescripcion,
                                vchComentario = p.vchComentario,
                                vchIngredientesCon = p.vchIngredientesCon,
                                vchIngredientesSin = p.vchIngredientesSin,
                                monPrecio = p.monPrecio,
                                monTotal = p.monTotal,
                                fkNotasDetalle = p.fkNotasDetalle,
                                select = p.select,
                                intPlato = p.intPlato,
                                vchTerminos = p.vchTerminos,
                                intTermino = p.intTermino,
                                vchUsuario = p.vchUsuario,
                                bitLlevar = p.bitLlevar,
                                idFirebase = p.idFirebase,
                                idFirebasePedido = p.idFirebasePedido,
                                vchCorte = p.vchCorte,
                                impresora = p.impresora,
                                noseparar = p.noseparar,
                                noPedido = p.noPedido,
                                ingredientesStr = p.ingredientesStr,
                                bitCambioPrecio = p.bitCambioPrecio
                            ))
                        }
                    }
                    if (pedido.size > 0 && agregarCola) {
                        val formStr=gson.toJson(pedido)
                        val ImpresionCola = ColaImpresion(mesa, idpedido, formStr, 1, 0, it.address)
                        ImpresionCola.save(context)
                            listaimpresion.add(ImpresionCola)
                    }
                }
            }
        }
        // Jobs join the in-memory queue only after all printers were processed; the result is
        // always true.
        if(listaimpresion.size>0 && agregarCola)
         listaimpresion.forEach { ListaColaImpresion.add(it) }
        return true
    }

    /*
    INI Inventario*/
    private fun listenerEntradas() {
        try {
            val listenerActivo = GlobalStatic.activateListener(
                GlobalStatic.config.inventarioCompras,
                GlobalStatic.config.verInventario
            )

            // With inventory or its permission off, the listener is removed and the panel hidden.
            if(!listenerActivo){
                closeSingleListener(listenerEntradas, 7)
                binding.panelInventario.visibility = View.GONE
                iniEntradas = true
                return
            }

            binding.panelInventario.visibility = View.VISIBLE

			if (listenerEntradas != null) {
				iniEntradas = true
				return
			}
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
                                    // Only new movements are applied: each item's quantity is
                                    // added to its stock as given, then the movement is saved and
                                    // counted in the production columns.
                                    if (!Z51K_InventarioInOut.FoundIdFirebase(context, dc.document.id)) {

                                        // agrega las nuevas entradas de inventario
                                        if (GlobalStatic.config.inventarioCompras) {
                                            val pedidos = (dc.document.data?.get("inout")).toString() ?: "[]"
                                            var arrayTutorial = ArrayList<Z50K_Inventario>()
                                            var lsEntradas = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                                            arrayTutorial = Gson().fromJson(pedidos, lsEntradas)

                                            for (item in arrayTutorial) {
                                                val inventario = Z50K_Inventario.Found(context, item.idFirebase)
                                                if (inventario.idFirebase != "") {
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
        // Maps the document into Z10K_InOut; getGastoFireDataH builds the Z10K_InOutH copy, and
        // the listener saves and deletes both.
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


    fun closeSingleListener(listener: ListenerRegistration?, intListener: Int) {
        try {
            // Removes the registration and clears its field by code, 1 to 11 as listed; a null
            // registration throws at !! and is ignored, so the field is still cleared.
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

        // Disabled listeners are removed; the flag is still raised so start-up can finish.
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
                                DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                                    val gastoingreso = getGastoFireData(dc)
                                    gastoingreso.save(context)
                                    val gastoingresoH = getGastoFireDataH(dc)
                                    gastoingresoH.save(context)
                                }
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

                    // The cash total is recomputed after every change.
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

        // Credit record keyed by the document id, with the day it came from in corte.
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
    private fun ListenerBarras() {
        // Without production the listener is removed and the flag raised.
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

            listenerBarras = docRef2.addSnapshotListener { snapshots, e -> listenerBarrasSnapshot(snapshots, e) }
        } catch (ex: Exception) {
        }
    }
    /*END - INI Barras*/

    // Syncs production (bar) records and adjusts the inventory for each change.
    private fun listenerBarrasSnapshot(snapshots: QuerySnapshot?, e: FirebaseFirestoreException?) {
        try {
            isConectedFirebase(snapshots)
            for (dc in snapshots!!.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED -> {
                        try {
                            val barra = getBarraFireData(dc)
                            // Bars already stored are skipped, so a reattached listener does not
                            // deduct twice.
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
                                listaReceta = gson.fromJson(barra.ingredientes, typeIngredientes)
                            } catch (e: Exception) {

                            }
                            try {
                                for (i in listaReceta) {
                                    z50kInventario = Z50K_Inventario.Found(context, i.idFirebase)
                                    if (z50kInventario.idFirebase == "") {
                                        continue
                                    }
                                    // Consumed amount rounded to one decimal
                                    var cantidad: Double = i.inventario.toDouble() * barra.catidad
                                    // 0.333 per unit on 3 bars gives 0.999, times 10 is 9.99,
                                    // rounded to 10, so 1.0 is deducted.
                                    cantidad *= 10.0
                                    cantidad = cantidad.roundToInt() / 10.0
                                    z50kInventario.inventario = (z50kInventario.inventario.toDouble() - cantidad).toString()
                                    z50kInventario.updateInventario(context)
                                }
                            } catch (e: Exception) {

                            }
                            try {
                                // A bar already lowered when first seen also adds its quantity to
                                // the produced item's stock.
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
                    DocumentChange.Type.MODIFIED -> {
                        try {
                            val barra = getBarraFireData(dc)
                            val barrasistema = Z53K_produccion.FoundId(context, barra.idFirebase)
                            // Each modification of a known bar adds its quantity to the produced
                            // item's stock.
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
                            // A removed bar reverses its effects: a lowered bar's output leaves
                            // stock, and its ingredients return unrounded.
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
            // Later snapshots recompute production totals; the first only raises the flag.
            verificarExtras()
            if (iniBarras) {
                setupProduccion()
            }
            iniBarras = true
        } catch (e: Exception) {

        }

    }


    private fun ListenerCreditos() {
        if (!GlobalStatic.config.isCredito) {
            closeSingleListener(listenerCreditos, 9)
            iniCreditos = true
            return
        }
        if (listenerCreditos != null) {
            iniCreditos = true
            return
        }
        try {
            // Credits live under a fixed day document "00000000", so they carry across business
            // days.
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
                                    // A removed credit is kept as fully paid, monAbonado equal to
                                    // montotal, instead of being deleted.
                                    z30k_mesas.monAbonado = z30k_mesas.montotal
                                    z30k_mesas.save(context)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
                    verificarExtras()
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
        return Z31K_pedidos(fecha, mesa, pedido, correo, usuario, dc.document.id)
    }

    private fun ListenerCreditosPedidos() {
        if (!GlobalStatic.config.isCredito) {
            closeSingleListener(listenerCreditosPedidos, 10)
            iniCreditosPedidos = true
            return
        }
        if (listenerCreditosPedidos != null) {
            iniCreditosPedidos = true
            return
        }
        try {
            // Orders on credit, under the same fixed day document; removed ones are deleted
            // locally.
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
                                    Z31K_pedidos.deleteFirebase(context, z31k_pedidos.idFirebase)
                                } catch (e: Exception) {
                                }
                            }
                        }
                    }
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
            // Any denied permission shows a warning; nothing is retried.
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

    @AfterPermissionGranted(0)
    private fun setupBluetooth() {
        try {
            // Only needed when a first printer has an address; permissions are requested when the
            // connect set is not granted.
            if (GlobalStatic.firstPrinter.address == "") {
                return
            }
            if (!EasyPermissions.hasPermissions(this, *GlobalStatic.permisosBluetoothConnect())) {
                ActivityCompat.requestPermissions(this, GlobalStatic.permisosBluetooth(), RC_BLUETOOTH)
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
        }
    }


    fun removeHandlers() {
        try {
            // Stops the queue and printer-connection loops; missing handlers or runnables are
            // ignored.
            colaImpresionHandler!!.removeCallbacks(impresionRunnable!!)
        } catch (e: Exception) {
        }
        try {
            connectPrinterHandler!!.removeCallbacks(connectPrinterRunnable!!)
        } catch (e: Exception) {
        }
    }

    // pos == -1 closes every server connection; otherwise only the one at pos is closed and restarted
    fun cerrarBluetooth(pos: Int = -1) {
        try {
            // Every peer is first told SYSTEM_DISCONNECTED with sound, so servers restart their
            // socket and clients return to device selection.
            val command = modelSendReceive(GlobalStatic.UUID,
                GlobalStatic.config.googleKey,
                GlobalStatic.config.vchNombreUsuario,
                modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_DISCONNECTED,
                false, "", 0, true).byteArray()
            // In client mode pos is ignored. The one client connection is told it is disconnected,
            // interrupted and closed, and the server list is emptied.
            if (GlobalStatic.config.connectBluetooth) {
                clientClass!!.sendReceive!!.write(command)
                clientClass!!.sendReceive!!.interrupt()
                clientClass!!.close()
                clientClass = null
                dBluetooth.clear()
            } else if (pos == -1) {
                for (item in dBluetooth) {
                    // The disconnect notice is written only to servers whose status is
                    // "CONECTADO". Every server is still closed, interrupted and cleared.
                    if (item.server!!.statusBluetooth == "CONECTADO") {
                        item.server!!.sendReceive!!.write(command)
                    }
                    item.server!!.close()
                    item.server!!.interrupt()
                    item.server = null
                }
                dBluetooth.clear()
            } else {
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
            // Speech stops, every Bluetooth link closes and the loops stop before the activity
            // goes.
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
        if(!GlobalStatic.config.connectBluetooth){
            if (GlobalStatic.config.nfc){
                // Stops NFC foreground dispatch, only in server mode with NFC enabled.
                try{mNfcAdapter.disableForegroundDispatch(this)}catch (ex: Exception){}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        statusPrinter()
        if(!GlobalStatic.config.connectBluetooth){
            // Server mode: the user document is stamped awake. When GlobalStatic.leerdatos is true
            // the day listener is removed and reattached so counters and the closed flag are read
            // again; the flag is then set true for later resumes.
            wakeUp()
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
                    // Reader mode is registered once with a 250 ms presence check, and tags are
                    // handled on the UI thread.
                    if(ininfc) {
                        ininfc = false
                        val options = Bundle()
                        options.putInt("presence", 250)
                        mNfcAdapter.enableReaderMode(activity,  { tag-> runOnUiThread { onReadTagDiscovered(tag) } },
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
        // Platform-paid tables, tipopago 3, keep their stored total.
        if (mesa.tipopago == 3) return
        var totaloriginal = 0.0
        val array = ArrayList<TblPedidos>()
        val arrayTemp = TblPedidos.ListaPedidoGroup(context, mesa.idFirebase, false)
        for (item in arrayTemp!!){
            if (item.intCantidad > 0){
                totaloriginal += Total(item)
                array.add(item)
            }
        }
        val porcentaje = mesa.intDescuento
        // Lines totalling 455 with 10 percent give 45.5, rounded to 46, so montotal becomes "$
        // 409" in the table and in the grid.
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
        // Users limited to their own tables ignore other waiters' changes.
        if (!GlobalStatic.config.verMesas && GlobalStatic.config.maestro != "1") {
            mesero = GlobalStatic.config.googleKey
        }
        if(mesero != "" && mesero != mesa.correoMesero) return
        // Tables with status 2 or 3 leave the grid.
        if (mesa.estatus == 2 || mesa.estatus == 3){
            val pos = arrayListaMesas.indexOfFirst { it.idFirebase == mesa.idFirebase }
            if (pos != -1) {
                arrayListaMesas.removeAt(pos)
                adapterMesas!!.notifyDataSetChanged()
            }
        }else {
            // Only in the normal tables view: existing entries are replaced; new ones are added,
            // but non-masters limited to soloMesas or soloLlevar only get tables of that kind,
            // tipopedido 0 for tables and any other value for take-away.
            if (!historico && !produccion) {
                val pos = arrayListaMesas.indexOfFirst { it.idFirebase == mesa.idFirebase }
                if (pos != -1) {
                    arrayListaMesas[pos] = mesa
                } else {
                    val maestro = GlobalStatic.config.maestro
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
        // Every change is also pushed to connected Bluetooth clients.
        updateDataByBluetooth()
    }

    private fun ActualizarMesas() {
        try {
            // The credit view groups credits by client name, adding totals and payments: two
            // credits for the same name of 100 and 50 with payments 20 and 0 show as one of 150
            // with 20 paid.
            if (credito) {
                binding.panelBarras.visibility = View.GONE
                binding.lstMesas.visibility = View.VISIBLE
                val list = Z30K_mesas.Lista(context)
                val groupList = arrayListOf<Z30K_mesas>()
                for (item in list!!){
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
                    // The normal or history view reloads the grid, filtered by this user's email
                    // when they may not see all tables.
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

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.mnu_mesas, menu)
        navProductos =  menu!!.findItem(R.id.navProductos)
        navInventario =  menu.findItem(R.id.navInventario)
        navMaps =  menu.findItem(R.id.navMaps)

        val searchItem = menu.findItem(R.id.navBuscar)
        val searchView = searchItem.actionView as SearchView
        searchView.isIconified = false
        searchView.setIconifiedByDefault(false)
        val closeButton: ImageView = searchView.findViewById(R.id.search_close_btn)
        closeButton.setImageResource(R.drawable.ic_baseline_close_32)
        searchView.setQueryHint("Buscar...")
        searchView.setIconifiedByDefault(true)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
            // Filters whichever adapter is on screen: credits in credit mode, tables otherwise.
            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    if(!credito)
                    adapterMesas!!.getFilter().filter(newText)
                    else
                        adapterCreditos!!.getFilter().filter(newText)
                } catch (e: Exception) {}
                return true
            }
        })
        //inicializar menu
        navprinter = menu.findItem(R.id.navPrinter)
        GlobalStatic.mnuImpresora = this.navprinter
        // The printer item shows only when a first printer exists; its icon follows that printer's
        // state.
        if(GlobalStatic.firstPrinter.address == "")
            navprinter!!.setVisible(false)
        statusPrinter()
        // Bluetooth clients do not get maps, products or inventory.
        if(GlobalStatic.config.connectBluetooth == true){
            navMaps!!.setVisible(false)
            navProductos!!.setVisible(false)
            navInventario!!.setVisible(false)
        }
        return true
    }
    fun statusPrinter(){
        try {
            GlobalStatic.mnuImpresora = navprinter
            // Green icon when the first printer is ready; a missing menu item is ignored.
            if(GlobalStatic.firstPrinter.isReady)
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_print_green)
            else
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
        }
        catch (e: Exception){}
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        if (id == R.id.navPrinter) {
           // Tapping the printer icon opens the first printer's connection if it is not ready.
           if(GlobalStatic.firstPrinter.isReady == false)
                GlobalStatic.firstPrinter.open()
        }

        if (id == R.id.navInventario) {


            // A Bluetooth client whose connection panel is visible cannot open these screens.
            if (binding.areaBluetooth.visibility == View.VISIBLE && GlobalStatic.config.connectBluetooth == true) {
                Toast.makeText(context, "Sin conexión", Toast.LENGTH_SHORT).show()
                return super.onOptionsItemSelected(item)
            }


            updateProduct = false
            val intent = Intent(context, ActInventario::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(intent, 0)
        }

        // Para productos
        if (id == R.id.navProductos) {
            if (binding.areaBluetooth.visibility == View.VISIBLE && GlobalStatic.config.connectBluetooth == true) {
                Toast.makeText(context, "Sin conexión", Toast.LENGTH_SHORT).show()
                return super.onOptionsItemSelected(item)
            }


            updateProduct = false
            val intent = Intent(this, ActProductos::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(intent, 0)
        }

        // Activa el mapa
        if (id == R.id.navMaps) {
            if (binding.areaBluetooth.visibility == View.VISIBLE && GlobalStatic.config.connectBluetooth == true) {
                Toast.makeText(context, "Sin conexión", Toast.LENGTH_SHORT).show()
                return super.onOptionsItemSelected(item)
            }


            updateProduct = false
            val intent = Intent(context, ActGpsCliente::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(intent, 0)
        }

        return super.onOptionsItemSelected(item)
    }

    fun finalizarApp(mensaje:String, limpiar:Boolean){
        // limpiar also clears the licence and company account, so the next start cannot reopen
        // this company; then other screens and listeners close and the whole task finishes.
        if(limpiar){
            GlobalStatic.config.licencia = ""
            GlobalStatic.config.correoEmpresa = ""
            GlobalStatic.config.estatusNube = ""
        }
        GlobalStatic.config.save(context)
        Toast.makeText(context,mensaje,Toast.LENGTH_LONG).show()
        try {
            GlobalStatic.activityCortes!!.finish()
        }catch (e:Exception){}
        try {
            GlobalStatic.activityMenuMesas!!.finish()
        }catch (e:Exception){}
        closeListener()
        finishAffinity()
    }

    fun inicializarDiaBluetooth(){
        val fecham = GlobalStatic.corteDia()
        GlobalStatic.config.fechaMesas = fecham
    }

    fun agregarMesa(){

        GlobalStatic.separarCuenta = false

        val fecham = GlobalStatic.corteDia()

        // Bluetooth clients only take today's business day; the main device checks the rest.
        if (GlobalStatic.config.connectBluetooth){
            inicializarDiaBluetooth()
        }
        else {
            //Si ingresa un usuario que no es de inventario
            if (!GlobalStatic.administradorInventarios() && !GlobalStatic.onLine && !GlobalStatic.config.isOffLine){
                // Without network, only the inventory administrator or an offline-enabled company
                // may create tables.
                Toast.makeText(context, "Sin red, verifique su conexión", Toast.LENGTH_LONG).show()
                wakeUp()
                return
            }

            //Verificar el corte del dia
            if(GlobalStatic.config.cerrarcaja) {
                Toast.makeText(context,"El corte del dia esta cerrado, notificarlo al supervisor si es necesario.",Toast.LENGTH_LONG).show()
                return
            }

            //Verificar que el dia anterior esté cerrado
            if(GlobalStatic.config.fechaMesas != fecham) {
                // fechaMesas still holds an earlier day while that day's accounts stay open.
                Toast.makeText(context,"Para finalizar el dia anterior:\n1. Cancele o cobre las cuentas abierta\n 2. Salga e ingrese a comandante para un buen inicio del dia.",
                    Toast.LENGTH_LONG).show()
                return
            }
        }
        updateProduct = false
        // Quick service without table service skips the dialog and creates an order with table
        // number 0, one guest and tipopedido 1.
        if (GlobalStatic.config.servicioRapido && !GlobalStatic.config.servicioLugar) {
            val timeStamp = GlobalStatic.getCurrentTimeStamp()
            val mesa = TblMesas(
                pkMesa = 0,// No manejar mesa si es rapido
                intComensales = 1 ,//Si es rapido solo 1 comensal
                vchNombre = "",
                vchRegistro = timeStamp,
                intDescuento = 0,
                bitSolicitar = 0,
                pkNota = 0,
                vchDescuentoPromo = "",
                vchMesero = GlobalStatic.config.vchNombreUsuario,
                tipopedido = 1)
            saveMesa(mesa)
            try {
                GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                GlobalStatic.progressBar!!.show()
            }catch (e:Exception){}
            return
        }

        val v = LayoutInflater.from(context).inflate(R.layout.layout_mesa_agregar, null)
        val b = AlertDialog.Builder(context)
        b.setView(v)
        b.setCancelable(false)
        val txtpk = v.findViewById<View>(R.id.campo_mesa) as EditText
        val txtnombre = v.findViewById<View>(R.id.campo_cliente) as AutoCompleteTextView
        val txtcomensales = v.findViewById<View>(R.id.campo_comensales) as EditText
        val lblmesas = v.findViewById<View>(R.id.lblmesas) as TextView
        val btnSalir = v.findViewById<View>(R.id.btnSalir) as TextView
        val btnMesas = v.findViewById<View>(R.id.btnMesas) as RelativeLayout
        val btnRapido = v.findViewById<View>(R.id.btnRapido) as RelativeLayout
        changeColorButton(btnRapido,true)
        //Si no se usa no mesa...
        if(GlobalStatic.config.sinNoMesa){
            // Without table numbers the number is fixed at 1 and hidden.
            txtpk.setText("1")
            txtpk.visibility = View.GONE
            txtcomensales.visibility = View.GONE
            lblmesas.text = "PARA AQUÍ"
        }

        if(!GlobalStatic.config.servicioRapido)
            btnRapido.visibility = View.GONE
        val type = TblMesasNombres.ListaNombres(context)
        val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,type!!)
        txtnombre.setAdapter(typeadapter)
        val dialog = b.create()

        // Leaving the dialog re-enables product updates and runs one if the stamps differ.
        btnSalir.setOnClickListener {
            updateProduct = true
            if(GlobalStatic.config.connectBluetooth == false && GlobalStatic.config.dttActualizado != GlobalStatic.baseDatos+"|"+fechaUpdate){
                ActualizaProductos()
            }
            closeKeyboard()
            dialog.dismiss()
        }

        btnMesas.setOnClickListener(ActMesasDialogConfirmClick(txtpk, txtcomensales, txtnombre, this, dialog))

        // Quick order from the dialog: table number 0, one guest, tipopedido 1, with the optional
        // client name remembered.
        btnRapido.setOnClickListener {
            try {
                if(txtnombre.text.toString() !="") {
                    val nombreMesa = TblMesasNombres(txtnombre.text.toString())
                    nombreMesa.save(context)
                }
                val timeStamp = GlobalStatic.getCurrentTimeStamp()
                val mesa = TblMesas(
                    pkMesa = 0 ,//Si es rapido es no mesa = 0
                    intComensales = 1 ,//Si es rapido solo 1 comensal
                    vchNombre = txtnombre.text.toString(),
                    vchRegistro = timeStamp,
                    intDescuento = 0,
                    bitSolicitar = 0,
                    pkNota = 0,
                    vchDescuentoPromo = "",
                    vchMesero = GlobalStatic.config.vchNombreUsuario,
                    tipopedido = 1)
                saveMesa(mesa)
                closeKeyboard()
                dialog.dismiss()
                GlobalStatic.progressBar!!.setMessage("Ingresando al pedido")
                GlobalStatic.progressBar!!.show()
            }catch (e : Exception ){}
        }

        //Si no se usa no mesa...
        if(GlobalStatic.config.sinNoMesa)
            txtnombre.requestFocus()
        else
            txtpk.requestFocus()

        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    private fun createNotificationChannel() {
    }

    private fun generateNotification(texto: String, iconBig: Int, iconSmall: Int) {
    }

    fun saveMesa(mesa: TblMesas) {
        // Bluetooth client: the table is marked "Solicitar" and the accounts screen opens locally;
        // its result in onActivityResult sends it to the main device.
        if (GlobalStatic.config.connectBluetooth) {
            mesa.idFirebase = "Solicitar"
            mesa.estatus = 1
            mesa.pkNota = 0
            GlobalStatic.currentMesa = mesa
            try {
                GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                GlobalStatic.progressBar!!.show()
            } catch (_: Exception) {
            }
            val intentCuentas = Intent(context, ActCuentas::class.java)
            intentCuentas.flags = 65536
            startActivityForResult(intentCuentas, 0)
        } else {
            // Main device: the table is created when online, on the inventory administrator or
            // when offline work is allowed; table number 0 marks it as take-away.
            if ((GlobalStatic.administradorInventarios()) || (GlobalStatic.onLine
                    ) || (GlobalStatic.config.isOffLine)
            ) {
                if (!GlobalStatic.onLine) {
                    Toast.makeText(context, "Se ingreso un ticket sin red", Toast.LENGTH_LONG)
                        .show()
                }

                GlobalStatic.bitLlevar =
                    mesa.pkMesa == 0
                ControllerMesaPedidos.saveMesa(
                    context,
                    mDatabase,
                    mesa,
                    sinimprimir = false,
                    intNumeroPedidos = 0
                )
            } else {
                // Otherwise the table is refused and the user document is stamped.
                Toast.makeText(
                    context,
                    "Sin red, verifique su conexión",
                    Toast.LENGTH_LONG
                )
                    .show()
                wakeUp()
                try {
                    GlobalStatic.progressBar!!.dismiss()
                } catch (_: Exception) {
                }
                return
            }
        }
    }

    fun showKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun ImprimirComanda(pedido: ArrayList<TblPedidos>) {
        //Vamos a identificar las impresoras
        val id_impresoras = arrayListOf<String>()
        // Collects the distinct printer names of the lines, compared after trimming, and prints
        // one ticket per name in turn.
        for (item in pedido) {
            var encontrado = false
            for (impresora in id_impresoras) {
                if (item.impresora.trim() == impresora.trim()) {
                    encontrado = true
                    break
                }
            }
            if (!encontrado) {
                id_impresoras.add(item.impresora)
            }
        }
        if (id_impresoras.size > 0) {
            ImprimirComandasCocinas(id_impresoras, 0, pedido)
        } else {
            val platosingre =
                GlobalStatic.platosIngredientes(context, pedido[0].idFirebasePedido)
            PrintComanda.printComanda(
                context,
                pedido,
                currentMesa = TblMesas.getMesaIdFirebase(
                    context,
                    pedido[0].idFirebase
                ),
                z61Platos = platosingre,
                impresora = GlobalStatic.impresoraCorte
            )
        }
        return
    }

    fun ImprimirComandasCocinas(
        cocinas: ArrayList<String>,
        indice: Int,
        pedidoOridinal: ArrayList<TblPedidos>
    ) {
        //Armar la comanda
        val pedido = arrayListOf<TblPedidos>()
        // Builds the ticket for the printer at indice from the lines carrying that name.
        for (item in pedidoOridinal) {
            if (item.impresora.trim() == cocinas[indice].trim()) {
                pedido.add(
                    TblPedidos(
                        item.fkNota,
                        item.idFireBaseProducto,
                        item.intCantidad,
                        item.vchDescripcion,
                        item.vchComentario,
                        item.vchIngredientesCon,
                        item.vchIngredientesSin,
                        item.monPrecio,
                        item.monTotal,
                        item.fkNotasDetalle,
                        item.select,
                        item.intPlato,
                        item.vchTerminos,
                        item.intTermino,
                        item.vchUsuario,
                        item.bitLlevar,
                        item.idFirebase,
                        item.idFirebasePedido,
                        item.vchCorte,
                        item.impresora,
                        item.noseparar,
                        noPedido = item.noPedido,
                        ingredientesStr = item.ingredientesStr
                    )
                )
            }
        }
        val platosingre =
            GlobalStatic.platosIngredientes(context, pedido[0].idFirebasePedido)
        if (PrintComanda.printComanda(
                context,
                pedido,
                cocinas[indice].trim(),
                TblMesas.getMesaIdFirebase(context, pedido[0].idFirebase),
                z61Platos = platosingre,
                impresora = GlobalStatic.impresoraCorte
            )
        ) {
            //Sumamos el indice de impresoras e imprimimos la siguiente comanda en la cola
            if (cocinas.size != (indice + 1)) {
                // Waits eight seconds on the calling thread before the next printer's ticket; a
                // failed print stops the chain and raises a printer-disconnected notice.
                Thread.sleep(8000)
                ImprimirComandasCocinas(cocinas, indice + 1, pedidoOridinal)
            }
        } else {
            generateNotification(
                "Impresora desconectada",
                R.drawable.ic_baseline_print_disabled_24,
                R.drawable.ic_baseline_print_disabled_24
            )
        }

    }

    override fun onBackPressed() {
        // On the main device Back closes the client list first; otherwise it asks to leave, or
        // leaves the history view.
        if ((!GlobalStatic.config!!.connectBluetooth!!) && (binding.areaBluetooth.visibility == View.VISIBLE)) {
            binding.areaBluetooth.visibility = View.GONE
            binding.areaPrincipal.visibility = View.VISIBLE
        } else Salir()
        return
    }

    fun Salir() {
        if (historico) {
            Historico()
        } else {
            val builder = android.app.AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_baseline_logout_24)
            builder.setTitle("Comandante")
            builder.setMessage("¿Desea salir de la pantalla principal?")
            // "No" is the positive button and only closes; "Si" leaves through salirPantalla.
            builder.setPositiveButton("No",null)
            builder.setNegativeButton("Si",null)
            val dialog: android.app.AlertDialog = builder.create()
            dialog.setOnShowListener {
                val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                button.setOnClickListener {
                    dialog.dismiss()
                }
                val buttonC = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                buttonC.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                buttonC.setOnClickListener {
                    dialog.dismiss()
                    salirPantalla()
                }
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    fun closeKeyboard() {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when it was shown implicitly.
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    override fun onSupportNavigateUp(): Boolean {
        val layout =
            LayoutInflater.from(context).inflate(R.layout.layout_input_string, null)
        val builder = AlertDialog.Builder(context)
        builder.setPositiveButton("Cambiar", null)
        builder.setNegativeButton("Salir", null)
        builder.setCancelable(false)
        builder.setView(layout)
        val txtTexto = layout.findViewById<View>(R.id.txtTexto) as EditText
        val lblTitulo = layout.findViewById<View>(R.id.lblTitulo) as TextView
        lblTitulo.text = "Ingresar su nombre"
        txtTexto.setText(GlobalStatic.config.vchNombreUsuario)
        val dialog = builder.create()
        dialog.setOnShowListener { _ ->
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            positiveButton.setOnClickListener {
                // An empty name is ignored; otherwise the trimmed name is saved locally, shown as
                // subtitle and merged into the user document.
                if (txtTexto.text.toString() != "") {
                    GlobalStatic.config.vchNombreUsuario = txtTexto.text.toString().trim()
                    GlobalStatic.config.save(context)
                    supportActionBar?.subtitle = GlobalStatic.config.vchNombreUsuario
                    val usuario = hashMapOf(
                        "nombre" to GlobalStatic.config.vchNombreUsuario
                    )
                    mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z01K_usuarios)
                        .document(GlobalStatic.config.googleKey)
                        .set(usuario, SetOptions.merge())
                        .addOnSuccessListener {

                        }
                        .addOnFailureListener {

                        }
                    dialog.dismiss()
                }
            }

            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            negativeButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.window!!
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtTexto.requestFocus()
        txtTexto.selectAll()
        // Returning false keeps the activity open.
        return false
    }

    fun abrirImpresoras() {
        // Opens the connection of every configured printer.
        for (impresora in listaMesasImpresoras) {
            impresora.open()
        }
    }

    fun closeListener(salir: Boolean = true) {
        closeSingleListener(listenerMesas, 1)
        closeSingleListener(listenerPedidos, 3)
        closeSingleListener(listenerFichas, 5)
        closeSingleListener(listenerGastos, 6)
        closeSingleListener(listenerEntradas, 7)
        closeSingleListener(listenerAbonos, 8)
        closeSingleListener(listenerCreditos, 9)
        closeSingleListener(listenerCreditosPedidos, 10)
        closeSingleListener(listenerBarras, 11)
        // salir false keeps the company and user listeners, as verificarInicioDia needs when
        // changing days.
        if (salir) {
            closeSingleListener(listenerEmpresa, 2)
            closeSingleListener(listenerUsuario, 4)
        }
    }

  fun salirPantalla(){

      // Stops the queue loop and the printer connection, closes listeners and printers, removes
      // every loop runnable and finishes with RESULT_OK.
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
        finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.update.text=GlobalStatic.config.vchEmpresa
        binding.update.setTextColor(ContextCompat.getColor(context, R.color.silverblack))
        // Any return from a sub-screen closes the progress dialog and re-enables product updates.
        try {
            GlobalStatic.progressBar!!.dismiss()
        }
        catch (e:Exception){

        }
        if(credito){
            ActualizarMesas()
        }
        updateProduct=true
        if (!GlobalStatic.config.connectBluetooth) {
            // Main device: the open table is cleared and products refresh if the stamps differ.
            GlobalStatic.currentMesa = TblMesas()
            //SWITCH BLUETOOTH IS OFF
            if (GlobalStatic.config.dttActualizado != "${GlobalStatic.baseDatos}|$fechaUpdate"){
                ActualizaProductos()
            }
            // After products changed on this device, the catalogue goes to every connected client
            // once, and the flag is cleared.
            if(GlobalStatic.updateProductosBluetooth && GlobalStatic.configArray.listabluetooth.size>0) {
                for (bluetoothServers in dBluetooth) {
                    try {
                        val conectado = bluetoothServers.server!!.statusBluetooth == "CONECTADO"
                        if (conectado) {
                            val producto =
                                Gson().toJson(TblProductos.ListaAllProductos(context))
                            val commandproductos = modelSendReceive(
                                bluetoothServers.UUID,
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
                    GlobalStatic.updateProductosBluetooth = false
             }

        }
        else{
            //SWITCH BLUETOOTH IS ON
            when (resultCode) {
                // Bluetooth client: result codes 500 and 550 send the order lines, plates and
                // table to the main device as SYSTEM_ENVIAR_PEDIDO, marked for printing only for
                // 500; the yellow label waits for the server's push.
                500, 550 -> {
                    val objetoBluetooth = modelPedido()
                    objetoBluetooth.mesa = GlobalStatic.currentMesa
                    objetoBluetooth.mesa.correoMesero = GlobalStatic.config.googleKey
                    objetoBluetooth.mesa.vchMesero = GlobalStatic.config.vchNombreUsuario
                    objetoBluetooth.pedido = GlobalStatic.arrayPedido!!

                    if(resultCode==500) objetoBluetooth.imprimir = true
                    val planeado = Gson().toJson(if (GlobalStatic.platos != null) GlobalStatic.platos else null)
                    val commandMesa = modelSendReceive(GlobalStatic.UUID, GlobalStatic.config.googleKey, GlobalStatic.config.vchNombreUsuario, modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_ENVIAR_PEDIDO, false, objetoBluetooth.toJson(), 0, false, platos = planeado).byteArray()

                    lblBluetoothHelpLocal!!.text = "Actualizando datos...\ncompruebe su conexion bluetooth"
                    lblBluetoothHelpLocal!!.setTextColor(ContextCompat.getColor(context, R.color.yellow))

                        clientClass?.sendReceive?.write(commandMesa)

                }
                else -> {
                    // Other results send the edited table when GlobalStatic.guardarMesaBluetooth
                    // is set, then 700 sends SYSTEM_COBRAR_MESA and 800 SYSTEM_MESA_COBRADA; the
                    // flag and the open table are then cleared.
                    if (GlobalStatic.guardarMesaBluetooth) {
                        val commandMesa = modelSendReceive(GlobalStatic.UUID, GlobalStatic.config.googleKey, GlobalStatic.config.vchNombreUsuario, modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_UPDATE_MESA, false, GlobalStatic.currentMesa.toJson(), 0, false).byteArray()
                        lblBluetoothHelpLocal!!.text = "Actualizando datos...\ncompruebe su conexion bluetooth"
                        lblBluetoothHelpLocal!!.setTextColor(ContextCompat.getColor(context, R.color.yellow))

                            clientClass?.sendReceive?.write(commandMesa)

                    }
                    if(resultCode==700) {
                        val commandMesa = modelSendReceive(GlobalStatic.UUID, GlobalStatic.config.googleKey, GlobalStatic.config.vchNombreUsuario, modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_COBRAR_MESA, false, GlobalStatic.currentMesa.toJson(), 0, false).byteArray()
                        lblBluetoothHelpLocal!!.text = "Actualizando datos...\ncompruebe su conexion bluetooth"
                        lblBluetoothHelpLocal!!.setTextColor(ContextCompat.getColor(context, R.color.yellow))
                            clientClass?.sendReceive?.write(commandMesa)

                    }
                    if(resultCode==800){
                        val commandMesaCobrada = modelSendReceive(GlobalStatic.UUID, GlobalStatic.config.googleKey, GlobalStatic.config.vchNombreUsuario, modelSendReceive.TYPE_SYSTEM, modelSendReceive.SYSTEM_MESA_COBRADA, false, GlobalStatic.currentMesa.toJson(), 0, false).byteArray()
                        lblBluetoothHelpLocal!!.text = "Actualizando datos...\ncompruebe su conexion bluetooth"
                        lblBluetoothHelpLocal!!.setTextColor(ContextCompat.getColor(context, R.color.yellow))
                        clientClass?.sendReceive?.write(commandMesaCobrada)
                    }

                    GlobalStatic.guardarMesaBluetooth = false
                    GlobalStatic.currentMesa = TblMesas()
                }
            }

        }


    }
    fun ActualizaInventario() {
        try {
            // Delegates to GlobalStatic with the company's inventory stamp; exceptions are
            // ignored.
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
            // Delegates the product refresh with fechaUpdate; exceptions are ignored.
            GlobalStatic.actualizaProductos(context, mDatabase,
                null,
                fechaUpdate,
                null)
        } catch (e: Exception) {
        }
    }
    var rutaCarpeta: String = ""
    internal lateinit var t1: TextToSpeech
    private var gridView: GridView? = null
    internal var litemp = ArrayList<TblMesas>()

    /**
     * One server slot per configured client: its email, the UUID it connects with, its ServerClass
     * and a display name.
     */
    class listaBluetoothConnect(
        var idFireBase: String = "",
        var UUID: String = "",
        var server: ServerClass? = null,
        var nombre: String = ""
    )


    /**
     * Waits for one client on an RFCOMM socket identified by uuid and reports state to handler;
     * after a connection it hands the socket to SendReceive and stops accepting.
     */
    class ServerClass(uuid: String,serversocketBlue:BluetoothServerSocket? = null) : Thread() {
        var serverSocket: BluetoothServerSocket? = serversocketBlue
        private val MY_UUID: UUID = UUID.fromString(uuid)
        var sendReceive: SendReceive? = null
        // Other code writes to a client only when this reads "CONECTADO".
        var statusBluetooth = "SIN CONECTAR"

        fun initialize() {
            try {
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                serverSocket =
                    bluetoothAdapter!!.listenUsingRfcommWithServiceRecord(APP_NAME, MY_UUID)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun run() {
            // Without a socket passed in, the listening socket is opened on first run.
            if (serverSocket == null) {
                initialize()
            }
            var socket: BluetoothSocket? = null
            // Accept is retried after each failure while the listening socket exists; close sets
            // it to null, which ends the loop.
            while (socket == null && serverSocket != null) {
                try {
                    val message: Message = Message.obtain()
                    message.what = STATE_CONNECTING
                    handler.sendMessage(message)
                    socket = serverSocket?.accept()
                } catch (e: IOException) {
                    e.printStackTrace()
                    val message: Message = Message.obtain()
                    message.what = STATE_CONNECTION_FAILED
                    statusBluetooth = "ERROR AL CONECTAR"
                    handler.sendMessage(message)
                }
                if (socket != null) {
                    val message: Message = Message.obtain()
                    message.what = STATE_CONNECTED
                    statusBluetooth = "CONECTADO"
                    handler.sendMessage(message)
                    sendReceive = SendReceive(socket)
                    sendReceive!!.start()
                    break
                }
            }
        }

        // Closes the link and the listening socket and resets the status; the thread must be
        // replaced to accept again, as cerrarBluetooth does.
        fun close()
        {
            sendReceive?.close()
            try {
                serverSocket!!.close()
            }catch (ex:Exception)
            {
            }

            serverSocket = null
            sendReceive = null
            statusBluetooth = "SIN CONECTAR"
        }
    }

    /**
     * Makes one connection attempt to the main device; failure posts STATE_CONNECTION_FAILED,
     * which starts the next attempt.
     */
    class ClientClass(
        deviceblue: BluetoothDevice,
        uuid: String,
        socketblue: BluetoothSocket? = null
    ) : Thread() {
        private var device: BluetoothDevice = deviceblue
        private var socket: BluetoothSocket? = socketblue
        private val MY_UUID: UUID = UUID.fromString(uuid)
        var sendReceive: SendReceive? = null

        fun initialize() {
            try {
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                socket = device.createRfcommSocketToServiceRecord(MY_UUID)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        override fun run() {
            // Creates the RFCOMM socket from the device when none was passed.
            if (socket == null) {
                initialize()
            }
            try {
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                socket!!.connect()
                val message: Message = Message.obtain()
                message.what = STATE_CONNECTED
                handler.sendMessage(message)
                sendReceive = SendReceive(socket!!)
                sendReceive!!.start()
            } catch (e: IOException) {
                e.printStackTrace()
                val message: Message = Message.obtain()
                message.what = STATE_CONNECTION_FAILED
                handler.sendMessage(message)
            }
        }

        fun close()
        {
            sendReceive!!.close()
            try {
                socket!!.close()
            }catch (ex:Exception)
            {

            }

            socket = null
            sendReceive = null

        }
    }

    // Reads messages ending in "[final]" from a Bluetooth socket and hands them to the handler.
    class SendReceive(socketblue: BluetoothSocket) : Thread() {
        /**
         * The streams come from the socket on the first run.
         */
        private var socket: BluetoothSocket = socketblue
        private var inputStream: InputStream? = null
        private var outputStream: OutputStream? = null

        fun initialize(){
            var tempIn: InputStream? = null
            var tempOut: OutputStream? = null

            try {
                tempIn = socket!!.inputStream
                tempOut = socket!!.outputStream
            } catch (e: IOException) {
                e.printStackTrace()
            }

            inputStream = tempIn
            outputStream = tempOut
        }

        override fun run() {
            if(inputStream == null){
                initialize()
            }
            var numBytes: Int // bytes returned from read()
            // Chunks of up to 4096 bytes are appended until the text contains "[final]"; then the
            // marker is removed and the message handed over. bytesTotales drops 7, the marker's
            // length, so reads of 4096, 4096 and 1000 bytes give 9185.
            val mmBuffer = ByteArray(4096) // mmBuffer store for the stream
            var bytesTotales = 0
            var readMessage: String = ""

            while (true) {
                try {
                    numBytes = inputStream!!.read(mmBuffer)
                    // End of stream or an IOException ends the reader.
                    if (numBytes < 0) {
                        break
                    }
                    val readEndLine = String(mmBuffer, 0, numBytes)
                    readMessage += readEndLine
                    bytesTotales += numBytes
                    // Send the obtained bytes to the UI activity.
                    if(readMessage.contains("[final]")){
                        bytesTotales -= 7
                        val mensajeRead = readMessage.replace("[final]", "")
                        var readMsg = handler.obtainMessage(
                            STATE_MESSAGE_RECEIVED, bytesTotales, -1,
                            mensajeRead.toByteArray())
                        readMsg.sendToTarget()
                        readMessage = ""
                        bytesTotales = 0
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    break
                }
            }
        }

        /**
         * Writes a whole frame; an IOException is logged and ignored.
         */
        fun write(bytes: ByteArray?) {
            try {
                outputStream!!.write(bytes)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /**
         * Closing the socket also makes a blocked read fail, which ends run.
         */
        fun close() {
            try {
                socket!!.close()
            } catch (ignored: Exception) {

            }
        }
    }
}
