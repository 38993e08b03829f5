/*
 * A kitchen display screen for one station (the printer named in
 * GlobalStatic.config.nombrePrinter) that shows pending table orders arriving through Firestore
 * and lets staff mark them delivered. onCreate calls Iniciar, which works out the current cut key
 * (fechaMesas), merges an entry stamp into the cut document, calls the per-cut delete methods,
 * builds the pending queue from local order groups in iniPedidos and starts the table listener.
 * That listener starts the order listener after its first snapshot, and each new order document is
 * stored locally and then routed by ConfigScreen into pedidosPendientes. pedidosPendientes,
 * pedidoActual, posision and the adapters are shared by the click handlers, both listeners and the
 * show methods. The show methods turn an order into rows with pedidosPlatos and split them across
 * two columns. Separate user and company listeners can close the screen or the whole app and
 * refresh licence and catalogue data.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterComanderoPedidos
import com.synovex.comandantepro.adapters.AdapterListaProductos
import com.synovex.comandantepro.adapters.AdapterPedidoScreen
import com.synovex.comandantepro.databinding.ActivityActComanderoBinding
import com.synovex.comandantepro.fragments.ControllerMesaPedidos
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.M_Productos
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidoElectronico
import com.synovex.comandantepro.model.TblPedidoElectronicoDetalle
import com.synovex.comandantepro.model.TblPedidoScreen
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.printers.ControllerPrinter
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.DownloadController
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.SetOptions
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ActComandero : AppCompatActivity() {
    private lateinit var binding : ActivityActComanderoBinding
    /**
     * Both context and activity point at this activity; they are set in onCreate before any
     * listener or adapter reads them.
     */
    private lateinit var context : Context
    private lateinit var activity : Activity
    /**
     * One Firestore instance serves every listener, the batch write in saveNodoMesas and the calls
     * to ControllerMesaPedidos.savePedidoCocina.
     */
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Bound to pedidosPendientes and created in iniPedidos. Until then it is null, and the !!
     * calls on it throw, which the surrounding try blocks absorb.
     */
    var adapterPedidos: AdapterComanderoPedidos? = null
    /**
     * Recreated by pedidoSiguiente over a list that only ever holds the most recently delivered
     * order.
     */
    var adapterPedidosEntregados: AdapterComanderoPedidos? = null
    /**
     * The left and right column adapters of the detail panel, rebuilt on every showPedidoActual or
     * showPedidoEntregado call.
     */
    var adapterPedidoActual: AdapterPedidoScreen? = null
    var adapterPedidoActual2: AdapterPedidoScreen? = null
    /**
     * The registrations are kept so detenerEscuchadores can remove them. A null value also serves
     * as the "not started" guard that keeps each listener from being attached twice.
     */
    private var listenerUsuario: ListenerRegistration? = null
    private var listenerEmpresa: ListenerRegistration? = null
    var listenerMesas: ListenerRegistration? = null
    var listenerPedidos: ListenerRegistration? = null
    /**
     * Index in pedidosPendientes of the entry shown as pedidoActual. pedidoSiguiente removes at
     * this index, and ConfigScreen shifts it when it inserts ahead of it.
     */
    var posision = 0
    /**
     * Size of the product list read once in onCreate.
     */
    var productosSize = 0
    var inicio = true
    var pedidosTodos = ArrayList<TblPedidoElectronico>()
    /**
     * The queue shown in the pending list, in display order. ConfigScreen may insert at index 1
     * instead of appending, and the list object is kept in place there so adapterPedidos still
     * sees it.
     */
    var pedidosPendientes = ArrayList<TblPedidoElectronico>()
    /**
     * Per-product totals across all pending orders for this station, rebuilt by totalProductos.
     */
    var productos = ArrayList<M_Productos>()
    var pedidosEntregados = ArrayList<TblPedidoElectronico>()
    /**
     * The order shown in the detail panel. fabEntregar and ConfigScreen treat an empty idMesa as
     * nothing being shown. After pedidoSiguiente this can be a copy that shares listaPedido with
     * the list entry rather than the entry itself.
     */
    var pedidoActual = TblPedidoElectronico()
    /**
     * The order last picked from the delivered list, shown by showPedidoEntregado.
     */
    var pedidoEntregado = TblPedidoElectronico()
    /**
     * Detail colours: colorAgregar marks added lines and colorCancelar marks groups with a
     * quantity below 1, which are treated as cancellations.
     */
    val colorAgregar = "#088A29"
    val colorCancelar = "#FF0000"
    /**
     * Flat list of display rows. It is reset by each show method and appended to by pedidosPlatos
     * once per order detail.
     */
    var pedidoScreen = ArrayList<TblPedidoScreen>()
    var fechaEmpresa = ""
    /**
     * fechaUpdate and fechaInventario are read from the company document and compared in
     * setupEmpresa. versionCloud is compared with the installed version to show the update button.
     */
    private var fechaUpdate = ""
    private var fechaInventario = ""
    private var mensajeEmpresa = ""
    private var versionCloud = ""

    /**
     * Iniciar runs before listenerDataUsuario, so the queue and the table listener start from the
     * config already stored, before the user and company snapshots refresh it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActComanderoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        // The station name shown here is the same value listaPedidos uses to filter order lines.
        binding.txtcocina.text = GlobalStatic.config.nombrePrinter
        val lista = TblProductos.ListaAllProductos(context, "vchTipo, vchDescripcion")
        // The !! throws and aborts onCreate if ListaAllProductos returns null.
        productosSize = lista!!.size
        Iniciar()

        // Only acts while an order is shown. Each group of the current order is marked delivered
        // locally by its id, then the next pending order is selected. totalProductos runs after
        // pedidoSiguiente so the removed order no longer counts toward the totals.
        binding.fabEntregar.setOnClickListener {
            if (pedidoActual.idMesa != "") {

                for (item in pedidoActual.listaPedido) {
                    TblGroupPedido.updateEntregado(context, item.id)
                }
                pedidoActual.select = false
                pedidoSiguiente()
                totalProductos()
            }
        }
        // Picking a pending order clears the select flag in both lists so only one row is
        // highlighted. It also records posision so a later delivery removes this exact entry, and
        // any exception here is swallowed.
        binding.pedidosPendientes.setOnItemClickListener { adapterView, view, position, id ->
            try {
                for (ip in pedidosPendientes) {
                    ip.select = false
                }
                for (ip in pedidosEntregados) {
                    ip.select = false
                }
                try {
                    // The delivered adapter is null until the first delivery; the inner try
                    // ignores that case.
                    adapterPedidosEntregados!!.notifyDataSetChanged()
                } catch (e: Exception) {}
                // The delivery button is only offered for pending orders and is hidden in the
                // delivered-list handler below.
                binding.fabEntregar.visibility = View.VISIBLE
                val item = adapterView.getItemAtPosition(position) as TblPedidoElectronico
                posision = position
                item.select = true
                pedidoActual = item
                adapterPedidos!!.notifyDataSetChanged()
                showPedidoActual()
            } catch (e: Exception) {}
        }

        // Viewing the delivered order overwrites the detail panel and header but leaves
        // pedidoActual and posision untouched. This is why the delivery button is hidden here.
        binding.pedidoEntregado.setOnItemClickListener { adapterView, view, position, id ->
            try {
                for (ip in pedidosPendientes) {
                    ip.select = false
                }
                adapterPedidos!!.notifyDataSetChanged()
                binding.fabEntregar.visibility = View.INVISIBLE
                val item = adapterView.getItemAtPosition(position) as TblPedidoElectronico
                item.select = true
                pedidoEntregado = item
                adapterPedidosEntregados!!.notifyDataSetChanged()
                showPedidoEntregado()
            } catch (e: Exception) {}
        }
        // The user listener starts last. It starts the company listener itself once the session
        // check passes.
        listenerDataUsuario()
        binding.btnActualizar.setOnClickListener { downloadFile() }
    }

    private var downloadController: DownloadController? = null
    /**
     * Shows a non-cancelable progress dialog held in GlobalStatic and resolves the download URL of
     * GlobalStatic.urifile in Firebase Storage. On success it hands GlobalStatic.uri to a new
     * DownloadController and enqueues it. On failure, or on a synchronous exception, it dismisses
     * the dialog and shows the error text.
     */
    private fun downloadFile() {
        GlobalStatic.progressBarDownload = ProgressDialog(context)
        GlobalStatic.progressBarDownload!!.setTitle("Descargando actualizacion")
        GlobalStatic.progressBarDownload!!.setMessage("Espere a que termine la descarga")
        GlobalStatic.progressBarDownload!!.setCancelable(false)
        try {
            // Hiding the button keeps a second download from being started while this one is in
            // progress.
            binding.btnActualizar.visibility = View.INVISIBLE
            val storageRef = FirebaseStorage.getInstance().reference
            val islandRef = storageRef.child(GlobalStatic.urifile)
            GlobalStatic.progressBarDownload!!.show()
            islandRef.downloadUrl.addOnSuccessListener {
                val uri2 = GlobalStatic.uri
                downloadController = DownloadController(context, uri2)
                downloadController!!.enqueueDownload()
            }.addOnFailureListener { e -> // Handle any errors
                GlobalStatic.progressBarDownload!!.dismiss()
                Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
            }
        } catch (ex: Exception) {
            GlobalStatic.progressBarDownload!!.dismiss()
            Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
        }
    }


    //<---------------------- LISTENER DEL USUARIO -------------------------------------------------->>
    private fun listenerDataUsuario() {
        // Listens to this user's document under the company. Every snapshot refreshes and saves
        // the global config. If comanderoElectronico is off, only this screen closes. If the
        // stored idPhone differs from this device's token, the app ends without clearing config.
        // Otherwise the company listener is started once. A missing document ends the app and
        // clears the company data.
        try {
            val docRef = mDatabase.collection(Coleccion.Z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z01K_usuarios).document(GlobalStatic.config.googleKey)
            listenerUsuario = docRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    GlobalStatic.getDataUser(snapshot!!)
                    GlobalStatic.config.save(context)
                    if (!GlobalStatic.config.comanderoElectronico) { salirPantalla(); return@addSnapshotListener }
                    // Both tokens are trimmed so surrounding whitespace cannot trigger a logout.
                    // The null guard on listenerEmpresa keeps repeated user snapshots from
                    // attaching more company listeners.
                    if (GlobalStatic.tokenCel.trim() != snapshot.data!!["idPhone"].toString().trim()) finalizarApp("Se ha iniciado sesión en otro dispositivo", false)
                    else if (listenerEmpresa == null) listenerDataEmpresa()
                } else finalizarApp("Has sido expulsado de la empresa", true)
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Closes only this screen. It resets the first printer, sets the global exit flag, removes all
     * listeners, closes the printer device and clears inicioMesas before finishing.
     */
    fun salirPantalla() {
        GlobalStatic.firstPrinter = Impresoras()
        GlobalStatic.salir = true
        detenerEscuchadores()
        ControllerPrinter.closeDevice()
        GlobalStatic.inicioMesas = false
        finish()
    }

    /**
     * With limpiar true, it blanks the licence, company email and cloud status before saving, so
     * the stored config no longer names a company. It then finishes the activities kept in
     * GlobalStatic (null ones throw inside their try and are skipped), stops the listeners and
     * closes the whole task with finishAffinity.
     */
    fun finalizarApp(mensaje: String, limpiar: Boolean, ) {
        if (limpiar) {
            GlobalStatic.config.licencia = ""
            GlobalStatic.config.correoEmpresa = ""
            GlobalStatic.config.estatusNube = ""
        }
        GlobalStatic.config.save(context)
        Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show()
        try { GlobalStatic.activityCortes!!.finish() } catch (ex: Exception) {}
        try { GlobalStatic.activityMenuMesas!!.finish() } catch (ex: Exception) {}
        detenerEscuchadores()
        ControllerPrinter.closeDevice()
        finishAffinity()
    }


    /**
     * Builds the detail panel for pedidoEntregado with the same row building and two-column split
     * that showPedidoActual uses for the current order.
     */
    fun showPedidoEntregado() {
        pedidoScreen = ArrayList()
        for (item in pedidoEntregado.listaPedido) {
            val lista = listaPedidos(item.pedido)
            for (pedido in lista) {
                pedido.color = item.color
            }
            pedidosPlatos(lista)
        }
        var listaleft = ArrayList<TblPedidoScreen>()
        var listaright = ArrayList<TblPedidoScreen>()
        var inicial = true
        var addlista = false
        var buscarotroplato = false
        var nombreplato = ""
        // Rows alternate columns one at a time starting on the left, except that rows of the
        // current PLATO stay in their title's column. Example: [PLATO 1 title, a, b of PLATO 1,
        // PLATO 2 title, c of PLATO 2] puts title 1, a and b on the left. The PLATO 2 title's
        // plato value differs from nombreplato, so addlista flips and it goes right, and c follows
        // it. Without plate titles, [x, y, z] gives x left, y right, z left.
        for (item in pedidoScreen) {
            if (inicial) {
                listaleft.add(item)
                if (item.titulo && item.nombre.contains("PLATO")) {
                    buscarotroplato = true
                    nombreplato = item.nombre
                }
            } else {
                if (buscarotroplato) {
                    if (item.plato == nombreplato) {
                        if (addlista) listaright.add(item) else listaleft.add(item)
                    } else {
                        addlista = if (addlista) false else true
                        if (addlista) listaright.add(item) else listaleft.add(item)
                        if (item.titulo && item.nombre.contains("PLATO")) {
                            buscarotroplato = true
                            nombreplato = item.nombre
                        }
                    }
                } else {
                    addlista = if (addlista) false else true
                    if (addlista) listaright.add(item) else listaleft.add(item)
                    if (item.titulo && item.nombre.contains("PLATO")) {
                        buscarotroplato = true
                        nombreplato = item.nombre
                    }
                }
            }
            inicial = false
        }
        // A table whose pkMesa is 0 is labelled by its ficha number instead of a table number.
        val mesa = TblMesas.getMesaIdFirebase(context, pedidoEntregado.idMesa)
        if (mesa.pkMesa == 0) binding.lblmesaactual.text = "Ficha " + mesa.ficha
        else binding.lblmesaactual.text = "Mesa " + pedidoEntregado.mesa
        binding.lblmeseroactual.text = pedidoEntregado.mesero
        binding.lblhora.text = pedidoEntregado.hora + " " + pedidoEntregado.cliente
        adapterPedidoActual = AdapterPedidoScreen(activity, listaleft)
        binding.pedidoActual.adapter = adapterPedidoActual
        adapterPedidoActual2 = AdapterPedidoScreen(activity, listaright)
        binding.pedidoActual2.adapter = adapterPedidoActual2
    }

    /**
     * Sums quantities per product id over every detail of every pending order, using only this
     * station's lines from listaPedidos. Example: order A has 2 of product P, and order B has 1 of
     * P and -1 of P, so P totals 2. Products whose total is 0 or less are dropped. A new adapter
     * is bound on each call.
     */
    private fun totalProductos() {
        val productosTemp = ArrayList<M_Productos>()

        for (item in pedidosPendientes) {
            for (pedido in item.listaPedido) {
                val listapedido = listaPedidos(pedido.pedido)
                for (itempedido in listapedido) {
                    val pos = productosTemp.indexOfFirst { it -> it.id == itempedido.idFireBaseProducto }
                    if (pos != -1) {
                        productosTemp[pos].cantidad = productosTemp[pos].cantidad + itempedido.intCantidad
                    } else {
                        productosTemp.add(M_Productos(itempedido.idFireBaseProducto, itempedido.vchDescripcion, itempedido.intCantidad))
                    }
                }
            }
        }
        productos = ArrayList(productosTemp.filter { it.cantidad > 0 })

        val adapter = AdapterListaProductos(this, productos)
        binding.productosCocina.adapter = adapter
    }


    /**
     * Moves the current order into the delivered list as a copy that shares its listaPedido,
     * replacing whatever was there before. The pending entry at posision is then removed. If
     * nothing is left, the detail panel and header labels are cleared; otherwise the new head
     * becomes the current order.
     */
    fun pedidoSiguiente() {
        pedidosEntregados = ArrayList<TblPedidoElectronico>()
        val pedidoentregado = TblPedidoElectronico()
        pedidoentregado.listaPedido = pedidoActual.listaPedido
        pedidoentregado.mesa = pedidoActual.mesa
        pedidoentregado.mesero = pedidoActual.mesero
        pedidoentregado.hora = pedidoActual.hora
        pedidoentregado.entregado = false
        pedidoentregado.idMesa = pedidoActual.idMesa
        pedidoentregado.cliente = pedidoActual.cliente
        pedidoentregado.ficha = pedidoActual.ficha
        pedidosEntregados.add(pedidoentregado)
        adapterPedidosEntregados = AdapterComanderoPedidos(activity, pedidosEntregados)
        binding.pedidoEntregado.adapter = adapterPedidosEntregados
        // With one pending entry it is removed at posision. With none, nothing is removed and only
        // the panel is reset.
        if (pedidosPendientes.size == 1 || pedidosPendientes.size == 0) {
            if (pedidosPendientes.size == 1) pedidosPendientes.removeAt(posision)
            pedidoActual =  TblPedidoElectronico()
            var listaleft = ArrayList<TblPedidoScreen>()
            var listaright = ArrayList<TblPedidoScreen>()
            adapterPedidoActual = AdapterPedidoScreen(activity, listaleft)
            binding.pedidoActual.adapter = adapterPedidoActual
            adapterPedidoActual2 = AdapterPedidoScreen(activity, listaright)
            binding.pedidoActual2.adapter = adapterPedidoActual2
            binding.lblmesaactual.text = ""
            binding.lblmeseroactual.text = ""
            binding.lblhora.text = ""
            binding.lblcliente.text = ""
        } else {
            // After removal, index 0 becomes current. Its list entry gets select = true, but
            // pedidoActual is then replaced by a field copy. Because the copy shares listaPedido,
            // lines that ConfigScreen later appends to pedidoActual also appear on the list entry.
            pedidosPendientes.removeAt(posision)
            posision = 0
            pedidoActual = pedidosPendientes[0]
            pedidoActual.select = true
            pedidoActual = TblPedidoElectronico()
            pedidoActual.listaPedido = pedidosPendientes[0].listaPedido
            pedidoActual.mesa = pedidosPendientes[0].mesa
            pedidoActual.mesero = pedidosPendientes[0].mesero
            pedidoActual.hora = pedidosPendientes[0].hora
            pedidoActual.entregado = false
            pedidoActual.idMesa = pedidosPendientes[0].idMesa
            pedidoActual.cliente = pedidosPendientes[0].cliente
            pedidoActual.ficha = pedidosPendientes[0].ficha
            showPedidoActual()
        }
        adapterPedidos!!.notifyDataSetChanged()
    }


    //<-- OPERACION ELECTRONICA -------------------------------------------------------------------->

    // CALCULA LA FECHA DEL CORTE ACTUAL
    fun cuentasAbiertas(): Boolean {
        // Computes the cut key saved as config.fechaMesas. When inicio > fin the shift crosses
        // midnight, and times before fin belong to the previous day's cut. Example with inicio
        // 1000, fin 200: a current value of 150 gives getBeforeDay(), and 1200 gives today's
        // yyyyMMdd. Returns false on success. It returns true after any exception, which makes
        // Iniciar stop.
        try {
            var fecham = GlobalStatic.TimeToInt(GlobalStatic.getCurrentTimeStamp("HH:mm")).toString()
            if (GlobalStatic.config.inicio > GlobalStatic.config.fin) {
                val minutos = fecham.toInt()
                fecham = if (minutos < GlobalStatic.config.fin) {
                    GlobalStatic.getBeforeDay()
                } else GlobalStatic.getCurrentTimeStamp("yyyyMMdd")
            } else fecham = GlobalStatic.getCurrentTimeStamp("yyyyMMdd")
            GlobalStatic.config.fechaMesas = fecham
            GlobalStatic.config.save(context)
            return false
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
            return true
        }
    }


    //<-- MENU MESAS - INICIAR FUNCIONES --------------------------------------------------------->

    fun Iniciar() {
        // cuentasAbiertas must run first so fechaMesas names the current cut before any path built
        // from it. The listenerMesas guard keeps a second call from repeating the setup.
        inicio = false
        if (cuentasAbiertas()) {
            return
        }
        if (listenerMesas == null) saveNodoMesas()
    }

    fun saveNodoMesas() {
        try {
            // Merges an "ingreso" timestamp into the cut document, keeping its other fields. The
            // commit is asynchronous and nothing below waits for it; a failure only shows a toast.
            val batch = mDatabase.batch()
            // ingreso corte
            var addSolicitud = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
            val cuentasHash: MutableMap<String, Any> = HashMap()
            cuentasHash["ingreso"] = GlobalStatic.getCurrentTimeStamp()
            batch.set(addSolicitud, cuentasHash, SetOptions.merge())
            // nube
            batch.commit()
                .addOnCompleteListener { task: Task<Void?> ->
                }.addOnFailureListener { exception: java.lang.Exception? ->
                    Toast.makeText(
                        context,
                        "Error al iniciar sesion de venta",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@addOnFailureListener
                }
            // The four per-cut calls run first. Then iniPedidos builds the queue from what
            // TblGroupPedido.pendientes returns, and the table listener starts last, once
            // adapterPedidos exists for incoming changes to update.
            if (listenerMesas == null) {
                TblMesas.deleteAllFirebase(context, GlobalStatic.config.fechaMesas)
                TblPedidos.deleteAllFirebase(context, GlobalStatic.config.fechaMesas)
                TblGroupPedido.deleteAllCorte(context, GlobalStatic.config.fechaMesas)
                Z10K_InOut.deleteAll(context, GlobalStatic.config.fechaMesas)
                iniPedidos()
                activelistenerMesas()
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the queue from local order groups with entregado 0, keeping only groups that have
     * lines for this station and whose table has estatus 1. Groups of the same table are merged
     * into one TblPedidoElectronico, one detail per group. The list is then sorted by waiter, and
     * the first entry is selected and shown.
     */
    fun iniPedidos() {
        var pedidosInicial = ArrayList<TblPedidoElectronico>()

        val grupopedidos = TblGroupPedido.pendientes(context)
        for (grupopedido in grupopedidos) {
            if (grupopedido.entregado == 0) {
                val listapedido = listaPedidos(grupopedido.vchPedido)
                //Si el pedido para esta impresora tiene productos
                if (listapedido.size > 0) {
                    var color = ""
                    // A group is coloured as cancelled when its first station line has a negative
                    // quantity; otherwise the colour stays empty.
                    if (listapedido[0].intCantidad < 0) {
                        color = colorCancelar
                    }
                    if (listapedido.size > 0) {
                        val mesa = TblMesas.getMesaIdFirebase(context, grupopedido.mesaFirebase)
                        if (mesa.estatus == 1) {
                            val gson = Gson()
                            val pedidojson = gson.toJson(listapedido)
                            val pos = pedidosInicial.indexOfFirst { it -> it.idMesa == mesa.idFirebase }
                            if (pos != -1) {
                                pedidosInicial[pos].listaPedido.add(TblPedidoElectronicoDetalle(pedidojson, color, grupopedido.idFirebase))
                            } else {
                                val pedidoelectronico = TblPedidoElectronico()
                                pedidoelectronico.listaPedido = ArrayList<TblPedidoElectronicoDetalle>()
                                pedidoelectronico.listaPedido.add(TblPedidoElectronicoDetalle(pedidojson, color, grupopedido.idFirebase))
                                pedidoelectronico.mesa = mesa.pkMesa
                                pedidoelectronico.mesero = mesa.vchMesero
                                // Takes characters 11 to 15 of dttRegistro, which is HH:mm when
                                // the value is laid out as yyyy-MM-dd HH:mm. A shorter string
                                // throws.
                                val hora = grupopedido.dttRegistro.substring(11, 16)
                                pedidoelectronico.hora = hora
                                pedidoelectronico.entregado = false
                                pedidoelectronico.idMesa = grupopedido.mesaFirebase
                                pedidoelectronico.cliente = mesa.vchNombre
                                pedidoelectronico.ficha = mesa.ficha
                                pedidosInicial.add(pedidoelectronico)
                            }
                        }
                    }
                }
            }
        }

        // The Gson round trip turns the sorted list into new objects, so pedidosPendientes shares
        // no instances with pedidosInicial.
        var listax = pedidosInicial.sortedBy { it.mesero }.toList()
        val gson = Gson()
        val pedidojson = gson.toJson(listax)
        val typeZ091: Type = object : TypeToken<ArrayList<TblPedidoElectronico>>() {}.type
        pedidosPendientes = ArrayList<TblPedidoElectronico>()
        pedidosPendientes = gson.fromJson(pedidojson, typeZ091)
        if (pedidosPendientes.size > 0) {
            pedidoActual = pedidosPendientes[0]
            pedidosPendientes[0].select = true
            showPedidoActual()
        }
        adapterPedidos = AdapterComanderoPedidos(activity, pedidosPendientes)
        binding.pedidosPendientes.adapter = adapterPedidos
        totalProductos()

    }
    /**
     * Parses a JSON array of TblPedidos and keeps only the lines whose impresora equals this
     * station's nombrePrinter. An empty result means the group has nothing for this station, and
     * callers skip it. Each call returns freshly parsed objects, so callers can change their
     * colour without touching stored data.
     */
    fun listaPedidos(pedido: String): ArrayList<TblPedidos> {
        val gson = Gson()
        val arrayTutorialType1: Type = object : TypeToken<ArrayList<TblPedidos?>?>() {}.type

        var filteredList = ArrayList<TblPedidos>()

        val itemClass = gson.fromJson<Any>(pedido, arrayTutorialType1) as ArrayList<TblPedidos>
        var pedidococina = ArrayList<TblPedidos>()
        itemClass.forEach {  pedido ->
            if (pedido.impresora == GlobalStatic.config.nombrePrinter)  pedidococina.add(pedido)
        }
        return pedidococina
    }

    //----------------------- LISTENER DE EMPRESA------------------------------------------------------------->

    private fun listenerDataEmpresa() {
        // Listens to the company document. Each snapshot refreshes the global company data, reads
        // the update, inventory, message and version fields, and shows the update button only when
        // the cloud version differs from the installed one. It then encrypts the licence with the
        // user key (trimmed, "@" removed), saves it and runs setupEmpresa. An exception on that
        // path, or a missing document, ends the app and clears the company data.
        try {
            val docRef = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            listenerEmpresa = docRef.addSnapshotListener { snapshot, e ->
                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return@addSnapshotListener
                }

                if (snapshot != null && snapshot.exists()) {
                    GlobalStatic.getDataEmpresa(snapshot, context)
                    fechaUpdate = GlobalStatic.getFireDataToString("update", snapshot)
                    fechaInventario = GlobalStatic.getFireDataToString("inventario", snapshot)
                    mensajeEmpresa = GlobalStatic.getFireDataToString("mensaje", snapshot)
                    versionCloud = GlobalStatic.getFireDataToString("version", snapshot)
                    binding.btnActualizar.visibility = if (versionCloud != GlobalStatic.noVersionApp) View.VISIBLE else View.GONE
                    try {
                        GlobalStatic.config.licencia = AESEncyption.encriptar(snapshot.data!!["licencia"].toString(), GlobalStatic.config.googleKey.trim().replace("@",""))
                        GlobalStatic.config.save(context)
                        setupEmpresa()
                    } catch (ex: Exception) {
                        finalizarApp("Licencia invalida, verificar con su administrador", true)
                    }
                } else {
                    finalizarApp("La empresa no esta registrada en Comandante", true)
                }
            }
        } catch (ex: Exception) { Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show() }
    }

    /**
     * The stored stamps hold "baseDatos|date". Example: a stored "X|A" against a cloud date B
     * gives "X|B", so they differ and a refresh starts. Inventory and products are checked
     * independently.
     */
    fun setupEmpresa() {
        if (GlobalStatic.config.dttInventario != GlobalStatic.baseDatos + "|" + fechaInventario ) ActualizaInventario()
        if (GlobalStatic.config.dttActualizado != GlobalStatic.baseDatos + "|" + fechaUpdate) ActualizaProductos()
    }

    /**
     * Exceptions are discarded so a failed refresh does not close the screen.
     */
    fun ActualizaInventario() {
        try {
            GlobalStatic.actualizaInventario(context, activity, mDatabase, null, fechaInventario, null, null)
        } catch (ex: Exception) { }
    }

    fun ActualizaProductos() {
        try {
            GlobalStatic.actualizaProductos(context, mDatabase, null, fechaUpdate, null)
        } catch (ex: Exception) { }
    }

    //----------------------- LISTENERS ------------------------------------------------------------->
    fun detenerEscuchadores() {
        // Each removal has its own try, so a null registration does not stop the rest. All four
        // are then nulled, so the guards in Iniciar, listenerDataUsuario and activelistenerMesas
        // would attach them again. Repeated calls from back, destroy and the exit paths just hit
        // the try blocks.
        try { listenerMesas!!.remove() } catch (ex: Exception) { }
        try { listenerPedidos!!.remove() } catch (ex: Exception) { }
        try { listenerEmpresa!!.remove() } catch (ex: Exception) { }
        try { listenerUsuario!!.remove() } catch (ex: Exception) { }
        listenerEmpresa = null
        listenerUsuario = null
        listenerMesas = null
        listenerPedidos = null
    }
    /**
     * Maps a changed table document to TblMesas. The document id becomes idFirebase, which is the
     * key matched against idMesa of orders. vchCorte comes from the current fechaMesas, not from
     * the document.
     */
    fun getMesaFireData(dc: DocumentChange): TblMesas {
        val pkMesa = GlobalStatic.getFireDataToInt("pkMesa", dc)
        val intComensales = GlobalStatic.getFireDataToInt("intComensales", dc)
        val vchNombre = GlobalStatic.getFireDataToString("vchNombre", dc)
        val vchRegistro = GlobalStatic.getFireDataToString("vchRegistro", dc)
        val intDescuento = GlobalStatic.getFireDataToInt("intDescuento", dc)
        val bitSolicitar = GlobalStatic.getFireDataToInt("bitSolicitar", dc)
        val pkNota = GlobalStatic.getFireDataToInt("pkNota", dc)
        val vchDescuentoPromo = GlobalStatic.getFireDataToString("vchDescuentoPromo", dc)
        val vchMesero = GlobalStatic.getFireDataToString("vchMesero", dc)
        val idFirebase = dc.document.id
        val estatus = GlobalStatic.getFireDataToInt("estatus", dc)
        val tipopago = GlobalStatic.getFireDataToInt("tipopago", dc)
        val montotal = GlobalStatic.getFireDataToString("montotal", dc)
        val cambio = GlobalStatic.getFireDataToString("cambio", dc)
        val vchCorte = GlobalStatic.config.fechaMesas
        val intNumeroPedidos = GlobalStatic.getFireDataToInt("intNumeroPedidos", dc)
        val correoMesero = GlobalStatic.getFireDataToString("correoMesero", dc)
        val tipopedido = GlobalStatic.getFireDataToInt("tipopedido", dc)
        val ficha = GlobalStatic.getFireDataToInt("ficha", dc)
        return TblMesas(pkMesa, intComensales, vchNombre, vchRegistro, intDescuento, bitSolicitar, pkNota, vchDescuentoPromo,
                vchMesero, idFirebase, estatus, tipopago, montotal, cambio, vchCorte, intNumeroPedidos, correoMesero, tipopedido, ficha)
    }

    /**
     * Listens to the tables of the current cut. ADDED saves a table only if its id is not stored
     * yet, and the first snapshot reports every existing table as ADDED. MODIFIED saves the table
     * and pushes the new ficha and number into the queue and the header. REMOVED is ignored. The
     * order listener starts only after a snapshot has been processed, so tables are stored before
     * ConfigScreen looks them up.
     */
    private fun activelistenerMesas() {
        try {
            val docRef = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.Z04K_mesas)
            listenerMesas = docRef.addSnapshotListener { snapshots, e ->
                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return@addSnapshotListener
                }
                try {
                    for (dc in snapshots!!.documentChanges) {
                        when (dc.type) {
                            DocumentChange.Type.ADDED -> {
                                try {
                                    val mesa = getMesaFireData(dc)
                                    if (!TblMesas.FoundIdFirebase(context, mesa.idFirebase)) {
                                        mesa.save(context)
                                    }
                                } catch (ex: Exception) { }
                            }
                            DocumentChange.Type.MODIFIED -> {
                                try {
                                val mesa = getMesaFireData(dc)
                                mesa.save(context)
                                // Only the first matching pending entry is updated, since the
                                // queue keeps one entry per table.
                                for (m in pedidosPendientes) {
                                    if (m.idMesa == mesa.idFirebase) {
                                        m.ficha = mesa.ficha
                                        m.mesa = mesa.pkMesa
                                        try {
                                            adapterPedidos!!.notifyDataSetChanged()
                                        } catch (ex: Exception) { }
                                        break
                                    }
                                }
                                // pedidoActual may be a separate copy after pedidoSiguiente, so it
                                // is updated on its own, and the header switches between ficha and
                                // table label the same way as in the show methods.
                                if (mesa.idFirebase == pedidoActual.idMesa) {
                                    pedidoActual.mesa = mesa.pkMesa
                                    pedidoActual.ficha = mesa.ficha
                                    if (mesa.pkMesa == 0) binding.lblmesaactual.text = "Ficha " + mesa.ficha
                                    else binding.lblmesaactual.text = "Mesa " + pedidoActual.mesa
                                }
                                } catch (ex: Exception) { }
                            }
                            DocumentChange.Type.REMOVED -> {
                            }
                        }
                    }
                    if (listenerPedidos == null) activelistenerPedidos()
                } catch (ex: Exception) { }
            }
        } catch (ex: Exception) {}
    }

    private fun activelistenerPedidos() {
        try {
            val docRef = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.Z09K_pedidos)
            // MetadataChanges.INCLUDE makes the callback fire on cache and sync state changes too.
            // The indicator uses the desconectado colour while the data comes from cache and the
            // conectado colour otherwise.
            listenerPedidos = docRef.addSnapshotListener(MetadataChanges.INCLUDE) { snapshots, e ->
                val source = if (snapshots != null && snapshots.metadata.isFromCache) "Local" else "Server"
                if (source == "Local") {
                    try { binding.conectado.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.desconectado))) }
                    catch (ex: Exception) {}
                } else {
                    try { binding.conectado.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.conectado))) }
                    catch (ex: Exception) {}
                }
                try {
                if (e != null) {
                    Log.w(null, "Listen failed.", e)
                    return@addSnapshotListener
                }

                // Only ADDED documents are handled. Each new order document is turned into stored
                // lines, a stored group and possibly a queue entry.
                for (dc in snapshots!!.documentChanges) {
                    when (dc.type) {
                        DocumentChange.Type.ADDED -> {
                            try {
                                val idFirebasePedido = dc.document.id
                                // Order documents whose id is already known locally are skipped,
                                // so the initial snapshot of an existing cut adds nothing twice.
                                if (!TblPedidos.FoundIdFirebase(context, idFirebasePedido)) {
                                    var jsonpedido = dc.document.data["pedido"]?.toString()
                                    // A missing "pedido" field is treated as an empty array. No
                                    // lines are saved, and the group reaches ConfigScreen without
                                    // station lines.
                                    if (jsonpedido == null) jsonpedido = "[]"
                                    val gson = Gson()
                                    // The colour starts as added and becomes cancel if any line,
                                    // for any station, has quantity below 1. Example: quantities
                                    // [2, -1] give colorCancelar.
                                    var color = colorAgregar
                                    val arrayTutorialType: Type = object : TypeToken<ArrayList<TblPedidos>?>() {}.type
                                    val itemClass = gson.fromJson<Any>(jsonpedido, arrayTutorialType) as ArrayList<TblPedidos>
                                    for (tblpedidos in itemClass) {
                                        if (tblpedidos.intCantidad < 1) color = colorCancelar
                                        // Each line is stamped with the table id from the "mesa"
                                        // field, the document id and the cut. User and order
                                        // number are copied from the document only when the line
                                        // lacks them.
                                        tblpedidos.idFirebase = GlobalStatic.getFireDataToString("mesa", dc)
                                        tblpedidos.idFirebasePedido = dc.document.id
                                        tblpedidos.vchCorte = GlobalStatic.config.fechaMesas
                                        if (tblpedidos.vchUsuario == "") tblpedidos.vchUsuario = GlobalStatic.getFireDataToString("vchUsuario", dc)
                                        if (tblpedidos.noPedido == 0) tblpedidos.noPedido = GlobalStatic.getFireDataToInt("NoPedido", dc)
                                        tblpedidos.save(context)
                                    }
                                    val fecha = GlobalStatic.getFireDataToString("fecha", dc)
                                    val idFirebase = GlobalStatic.getFireDataToString("mesa", dc)
                                    val vchCorte = GlobalStatic.config.fechaMesas
                                    val idFirebasePedido = dc.document.id
                                    val vchPedido = GlobalStatic.getFireDataToString("pedido", dc)
                                    val noPedido = GlobalStatic.getFireDataToInt("NoPedido", dc)
                                    val vchUsuario = GlobalStatic.getFireDataToString("vchUsuario", dc)
                                    // The group record is stored with entregado 0 before
                                    // ConfigScreen decides whether it appears on this screen.
                                    val pedidoedit = TblGroupPedido(fecha,idFirebase, vchCorte,idFirebasePedido,vchPedido,0, noPedido, vchUsuario)
                                    pedidoedit.saveCloud(context)
                                    ConfigScreen(pedidoedit, color)
                                }
                            } catch (ex: Exception) { }
                        }
                        DocumentChange.Type.MODIFIED -> {

                        }
                        DocumentChange.Type.REMOVED -> {
                        }
                    }
                }
                } catch (ex: Exception) { }
            }
        } catch (ex: Exception) { }
    }

    /**
     * Routes a new group into the queue. It does nothing if the group is delivered or has no lines
     * for this station. The tablet area then filters by table type: "Area: Ambos" or empty accepts
     * all, "Area: Solo para llevar / Domicilio" accepts tipopedido 1 or 2, and any other value
     * accepts only tipopedido 0. Only tables with estatus 1 pass, and savePedidoCocina is called
     * for each accepted group before it is shown.
     */
    private fun ConfigScreen(grupopedido: TblGroupPedido, color: String){
        if (grupopedido.entregado == 0) {
            val listapedido = listaPedidos(grupopedido.vchPedido)
            //Si el pedido para esta impresora tiene productos
            if (listapedido.size > 0) {
                val mesa = TblMesas.getMesaIdFirebase(context, grupopedido.mesaFirebase)
                var agregar = false
                if (GlobalStatic.config.tabletTipo != "Area: Ambos" && GlobalStatic.config.tabletTipo != "") {
                    if (GlobalStatic.config.tabletTipo == "Area: Solo para llevar / Domicilio") {
                        if (mesa.tipopedido == 1|| mesa.tipopedido == 2) agregar = true
                    } else  if (mesa.tipopedido == 0) agregar = true
                } else {
                    agregar = true
                }
                if (agregar) {
                    if (mesa.estatus == 1) {
                        ControllerMesaPedidos.savePedidoCocina(mDatabase, grupopedido.idFirebase, GlobalStatic.config.nombrePrinter)
                        val gson = Gson()
                        val pedidojson = gson.toJson(listapedido)
                        // There are three cases. A group for the shown table is appended to
                        // pedidoActual and the panel is redrawn. A group for a table already
                        // pending is appended to that entry. A new table gets a new entry.
                        if (mesa.idFirebase != pedidoActual.idMesa) {
                            try {
                                // The return leaves the whole method after the totals update. The
                                // panel is not redrawn because that table is not the one shown.
                                for (pendiente in pedidosPendientes) {
                                    if (pendiente.idMesa == mesa.idFirebase) {
                                        pendiente.listaPedido.add(TblPedidoElectronicoDetalle(pedidojson, color, grupopedido.idFirebase))
                                        totalProductos()
                                        return
                                    }
                                }
                                val pedidoelectronico = TblPedidoElectronico()
                                pedidoelectronico.listaPedido = ArrayList<TblPedidoElectronicoDetalle>()
                                pedidoelectronico.listaPedido.add(TblPedidoElectronicoDetalle(pedidojson, color, grupopedido.idFirebase))
                                pedidoelectronico.mesa = mesa.pkMesa
                                pedidoelectronico.mesero = mesa.vchMesero
                                val hora = grupopedido.dttRegistro.substring(11, 16)
                                pedidoelectronico.hora = hora
                                pedidoelectronico.entregado = false
                                pedidoelectronico.idMesa = grupopedido.mesaFirebase
                                pedidoelectronico.cliente = mesa.vchNombre
                                pedidoelectronico.ficha = mesa.ficha
                                // When ListaAllPedido returns more than 1 for the table, the new
                                // entry goes to index 1 instead of the end. Example: [A, B, C]
                                // becomes [A, new, B, C], [A] becomes [A, new] and [] becomes
                                // [new]. A posision of 1 or more is incremented because every
                                // entry from index 1 onward shifts down by one.
                                var grupoPedidos = TblGroupPedido.ListaAllPedido(context, mesa.idFirebase)
                                if (grupoPedidos > 1) {
                                    var listaTemp = ArrayList<TblPedidoElectronico>()
                                    var pos = 0
                                    if (pedidosPendientes.size == 0) {
                                        listaTemp.add(pedidoelectronico)
                                    } else {
                                        for (item in pedidosPendientes) {
                                            if (pos == 1) listaTemp.add(pedidoelectronico)
                                            listaTemp.add(item)
                                            pos++
                                        }
                                        if (pos == 1) listaTemp.add(pedidoelectronico)
                                        if (posision >= 1) posision++
                                    }
                                    // The list is cleared and refilled in place because
                                    // adapterPedidos holds this same list object.
                                    pedidosPendientes.clear()
                                    for (item in listaTemp) {
                                        pedidosPendientes.add(item)
                                    }
                                } else {
                                    pedidosPendientes.add(pedidoelectronico)
                                }

                                adapterPedidos!!.notifyDataSetChanged()
                                // When nothing is shown, the head of the queue becomes current and
                                // selected, and any highlighted delivered order is unselected.
                                if (pedidoActual.idMesa == "") {
                                    posision = 0
                                    pedidoActual = pedidosPendientes[0]
                                    pedidoActual.select = true
                                    showPedidoActual()
                                    try {
                                        pedidoEntregado.select = false
                                        adapterPedidosEntregados!!.notifyDataSetChanged()
                                    } catch (ex: Exception) {}
                                }
                                totalProductos()
                            } catch (ex: Exception) {
                            }
                        } else {
                            pedidoActual.listaPedido.add(TblPedidoElectronicoDetalle(pedidojson, color, grupopedido.idFirebase))
                            showPedidoActual()
                            totalProductos()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each detail's station lines take that detail's colour and pass through pedidosPlatos, which
     * appends rows to pedidoScreen. The rows are then split into two columns the same way as in
     * showPedidoEntregado. Since pedidosPlatos sets lblcliente on every call, the "PARA LLEVAR"
     * label reflects only the last detail processed.
     */
    fun showPedidoActual() {
        pedidoScreen = ArrayList()
        for (item in pedidoActual.listaPedido) {
            val lista = listaPedidos(item.pedido)
            for (pedido in lista) {
                pedido.color = item.color
            }
            pedidosPlatos(lista)
        }
        var listaleft = ArrayList<TblPedidoScreen>()
        var listaright = ArrayList<TblPedidoScreen>()
        var inicial = true
        var addlista = false
        var buscarotroplato = false
        var nombreplato = ""
        for (item in pedidoScreen) {
            if (inicial) {
                listaleft.add(item)
                if (item.titulo && item.nombre.contains("PLATO")) {
                    buscarotroplato = true
                    nombreplato = item.nombre
                }
            } else {
                if (buscarotroplato) {
                    if (item.plato == nombreplato) {
                        if (addlista) listaright.add(item) else listaleft.add(item)
                    } else {
                        addlista = if (addlista) false else true
                        if (addlista) listaright.add(item) else listaleft.add(item)
                        if (item.titulo && item.nombre.contains("PLATO")) {
                            buscarotroplato = true
                            nombreplato = item.nombre
                        }
                    }
                } else {
                    addlista = if (addlista) false else true
                    if (addlista) listaright.add(item) else listaleft.add(item)
                    if (item.titulo && item.nombre.contains("PLATO")) {
                        buscarotroplato = true
                        nombreplato = item.nombre
                    }
                }
            }
            inicial = false
        }
        val mesa = TblMesas.getMesaIdFirebase(context, pedidoActual.idMesa)
        if (mesa.pkMesa == 0) binding.lblmesaactual.text = "Ficha " + mesa.ficha
        else binding.lblmesaactual.text = "Mesa " + pedidoActual.mesa
        binding.lblmeseroactual.text = pedidoActual.mesero
        binding.lblhora.text = pedidoActual.hora + " " + pedidoActual.cliente
        adapterPedidoActual = AdapterPedidoScreen(activity, listaleft)
        binding.pedidoActual.adapter = adapterPedidoActual
        adapterPedidoActual2 = AdapterPedidoScreen(activity, listaright)
        binding.pedidoActual2.adapter = adapterPedidoActual2
    }

    /**
     * Copies a line so that the quantity merging in pedidosPlatos changes the copy, not the parsed
     * input line.
     */
    fun newTblPedidos(item:TblPedidos): TblPedidos {
       return  TblPedidos(item.fkNota,item.idFireBaseProducto,
            item.intCantidad,item.vchDescripcion,item.vchComentario,
            item.vchIngredientesCon,item.vchIngredientesSin,
            item.monPrecio, item.monTotal,item.fkNotasDetalle,
            item.select,item.intPlato,item.vchTerminos,item.intTermino,
            item.vchUsuario,item.bitLlevar,item.idFirebase,item.idFirebasePedido,
            item.vchCorte, item.impresora, item.noseparar, ingredientesStr = item.ingredientesStr, color = item.color)

    }

    /**
     * Appends the display rows of one order detail to pedidoScreen. Lines with noseparar 0 are
     * first forced to plate 0, so only lines with a non-zero noseparar keep their plate. Distinct
     * plates are collected in order of first appearance, and any bitLlevar line turns on the "PARA
     * LLEVAR" label.
     */
    fun pedidosPlatos(pedido:ArrayList<TblPedidos>) {
        for (item in pedido) {
            if (item.noseparar == 0) item.intPlato = 0
        }
        var parallevar = false

        var arrayPlatos = ArrayList<Int>()
        for (item in pedido) {
            if (!parallevar) parallevar = item.bitLlevar
            var agregar = true
            for (plato in arrayPlatos) {
                if (item.intPlato == plato) {
                    agregar = false
                    break
                }
            }
            if (agregar) arrayPlatos.add(item.intPlato)
        }
        try {
            if (parallevar)  binding.lblcliente.text = "PARA LLEVAR" else binding.lblcliente.text = ""
            // With one plate or none, identical lines (same product, comment, ingredients and
            // terms) are merged with their quantities summed and no title rows. Example: 2 of P
            // "sin sal" plus 1 of P "sin sal" gives one row of P with 3.
            if (arrayPlatos.size <= 1) {

                var pedidonuevo = ArrayList<TblPedidos>()
                for (item in pedido) {
                    var agregar = true
                    for (i in pedidonuevo) {
                        if (i.idFireBaseProducto == item.idFireBaseProducto && i.vchComentario == item.vchComentario
                                && i.ingredientesStr == item.ingredientesStr && i.vchTerminos == item.vchTerminos) {
                            i.color = item.color
                            i.intCantidad += item.intCantidad
                            agregar = false
                            break
                        }
                    }
                    //Se agrega el item principal
                    if (agregar) pedidonuevo.add(newTblPedidos(item))
                }
                for (item in pedidonuevo) {
                    pedidoScreen.add(TblPedidoScreen(item.vchDescripcion, item.intCantidad, item.ingredientesStr, color = item.color))
                }
            } else {

                // With several plates, only plate-0 lines are merged; plated lines stay one row
                // each. For each plate in first-appearance order, a title row (plate 0 as
                // "PEDIDO", others as "PLATO n") is followed by that plate's rows. Plated rows
                // carry plato "PLATO n", which the column split uses to keep a plate together.
                // Example: plates [0, 2] give PEDIDO, its rows, PLATO 2, its rows.
                var pedidonuevo = ArrayList<TblPedidos>()
                for (item in pedido) {
                    if (item.intPlato == 0) {
                        var agregar = true
                        for (i in pedidonuevo) {
                            if (i.idFireBaseProducto == item.idFireBaseProducto && i.vchComentario == item.vchComentario
                                    && i.ingredientesStr == item.ingredientesStr && i.vchTerminos == item.vchTerminos) {
                                i.color = item.color
                                i.intCantidad += item.intCantidad
                                agregar = false
                                break
                            }
                        }
                        if (agregar) pedidonuevo.add(newTblPedidos(item))
                    } else pedidonuevo.add(newTblPedidos(item))
                }

                for (plato in arrayPlatos) {
                    if (plato != 0) pedidoScreen.add(TblPedidoScreen("PLATO $plato", titulo = true, plato = "PLATO $plato"))
                    else pedidoScreen.add(TblPedidoScreen("PEDIDO", titulo = true))

                    for (item in pedidonuevo) {
                        if (item.intPlato == plato) {
                            if (plato != 0) pedidoScreen.add(TblPedidoScreen(
                                item.vchDescripcion,
                                item.intCantidad,
                                item.ingredientesStr,
                                plato = "PLATO $plato", color = item.color))
                            else pedidoScreen.add(TblPedidoScreen(
                                item.vchDescripcion,
                                item.intCantidad,
                                item.ingredientesStr,
                                color = item.color))
                        }
                    }

                }


            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Goes through onBackPressed so the listeners are removed before leaving.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return false
    }
    override fun onBackPressed() {
        detenerEscuchadores()
        super.onBackPressed()
    }

    /**
     * Removes the listeners again in case the activity is destroyed without passing through back
     * or the exit methods.
     */
    override fun onDestroy() {
        detenerEscuchadores()
        super.onDestroy()
    }
}
