package com.synovex.comandantepro

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblCortes
import com.synovex.comandantepro.model.TblGroupPedidoH
import com.synovex.comandantepro.model.TblMesasH
import com.synovex.comandantepro.model.TblPedidoH
import com.synovex.comandantepro.model.Z10K_InOutH
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.model.Z51K_InventarioInOutH
import com.synovex.comandantepro.model.Z53K_produccionH
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref

// Chained Firestore callbacks that load a cut's orders, expenses and incomes, payments,
// inventory movements and production, plus helpers that read documents into models
// and format a money amount on screen.
class ActCortes : AppCompatActivity() {
    lateinit var context: Context
    private val mDatabase: FirebaseFirestore
    companion object {
        /**
         * First step of a per-node chain. Each step saves one collection of the cut and, on
         * success, queries the next: orders, then z10K_InOut, z32K_pagos, z51K_InventarioInOut and
         * z53K_produccion. ingreso, produccion, contarnodos and downLoad are only passed along
         * until cargarBarras uses them.
         */
        private fun cargarPedidos(
            actCortes: ActCortes,
            nodo: String,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            pedidos: QuerySnapshot
        ) {

            TblGroupPedidoH.ListaAllPedido(actCortes.context, "")
            var doccount = 0
            for (document in pedidos) {

                doccount++
                try {
                    var pedido = document.data["pedido"].toString()
                    if (pedido == null) {
                        pedido = "[]"
                    }
                    // When FoundIdFirebase reports this document id, the order is skipped, so
                    // downloading the same cut again adds no second group or lines for it.
                    if (!TblPedidoH.FoundIdFirebase(actCortes.context, document.id)) {
                        val grupopedido = TblGroupPedidoH(
                            GlobalStatic.getFireDataToString("fecha", document),
                            GlobalStatic.getFireDataToString("mesa", document),
                            nodo,
                            document.id,
                            GlobalStatic.getFireDataToString("pedido", document),
                            0,
                            GlobalStatic.getFireDataToInt("NoPedido", document),
                            GlobalStatic.getFireDataToString("vchUsuario", document)
                        )
                        // The group is saved before its lines are parsed, so a parse failure below
                        // leaves the group stored without lines.
                        grupopedido.saveCloud(actCortes.context)

                        val gson = Gson()
                        val type: Type = object : TypeToken<ArrayList<TblPedidoH>>() {}.type
                        var listaPedidos = ArrayList<TblPedidoH>()
                        // "pedido" holds a JSON array of order lines; each element becomes one
                        // TblPedidoH.
                        listaPedidos = gson.fromJson(pedido, type)
                        for (p in listaPedidos) {
                            // idFirebase takes the table ("mesa") value, while the order document
                            // id goes to idFirebasePedido.
                            p.idFirebase = GlobalStatic.getFireDataToString("mesa", document)
                            p.vchFecha = nodo
                            p.idFirebasePedido = document.id

                            // A line keeps its own user and order number; the parent document's
                            // values fill them only when they are blank or 0.
                            if (p.vchUsuario == "") {
                                p.vchUsuario =
                                    GlobalStatic.getFireDataToString("vchUsuario", document)
                            }
                            if (p.noPedido == 0) {
                                p.noPedido = GlobalStatic.getFireDataToInt("NoPedido", document)
                            }
                            p.save(actCortes.context)
                        }

                    }

                } catch (ex: Exception) {

                }
            }
            TblGroupPedidoH.ListaAllPedido(actCortes.context, "")
            //descargar gastos e ingresos
            try {

                // The next step runs only from the success listener. If this query fails, the
                // chain stops for this node, contarnodos is not incremented for it and
                // mostrarCorte is not reached through it.
                actCortes.mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(nodo)
                    .collection(Coleccion.z10K_InOut)
                    .get()
                    .addOnSuccessListener { snapshot ->
                        cargarGastos(actCortes,nodo,ingreso,produccion,contarnodos,downLoad,snapshot)
                    }
            } catch (ex: Exception) {
                // This catch only covers exceptions thrown while building or starting the query,
                // not a failure reported later by the task.
                Toast.makeText(actCortes.context, ex.toString(), Toast.LENGTH_SHORT).show()
            }

        }

        private fun cargarGastos(
            actCortes: ActCortes,
            nodo: String,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            gastosingresos: QuerySnapshot
        ) {
            for (document in gastosingresos) {
                try {
                    val gastoingreso: Z10K_InOutH = actCortes.getGastoFireData(document)
                    gastoingreso.save(actCortes.context)
                } catch (ex: Exception) {

                }
            }
            //descargar abonos
            try {

                actCortes.mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(nodo)
                    .collection(Coleccion.z32K_pagos)
                    .get()
                    .addOnSuccessListener { snapshot ->
                        cargarAbonos(actCortes,nodo,ingreso,produccion,contarnodos,downLoad,snapshot)
                    }
            } catch (ex: Exception) {
                Toast.makeText(actCortes.context, ex.toString(), Toast.LENGTH_SHORT).show()
            }

        }

        private fun cargarAbonos(
            actCortes: ActCortes,
            nodo: String,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            abonos: QuerySnapshot
        ) {
            for (document in abonos) {
                try {
                    val abono: Z32K_pagos = actCortes.getAbonoFireData(document)
                    abono.save(actCortes.context)
                } catch (ex: Exception) {

                }
            }
            //descargar movimientos de inventario
            try {

                actCortes.mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(nodo)
                    .collection(Coleccion.z51K_InventarioInOut)
                    .get()
                    .addOnSuccessListener { snapshot ->

                        cargarMovimientos(
                            nodo,
                            actCortes,
                            ingreso,
                            produccion,
                            contarnodos,
                            downLoad,
                            snapshot
                        )
                    }
            } catch (ex: Exception) {
                Toast.makeText(actCortes.context, ex.toString(), Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Takes nodo before actCortes, unlike the three earlier steps; keep the argument order in
         * mind when calling it.
         */
        private fun cargarMovimientos(
            nodo: String,
            actCortes: ActCortes,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            movimientos: QuerySnapshot
        ) {
            for (dc in movimientos) {
                var id = dc.id
                var descripcion = GlobalStatic.getFireDataToString("descripcion", dc)
                val usuario = GlobalStatic.getFireDataToString("usuario", dc)
                val correo = GlobalStatic.getFireDataToString("correo", dc)
                val inout = GlobalStatic.getFireDataToString("inout", dc)
                val comentario = GlobalStatic.getFireDataToString("comentario", dc)

                val item = Z51K_InventarioInOutH(
                    id,
                    descripcion,
                    nodo,
                    usuario,
                    correo,
                    inout,
                    comentario
                )
                item.save(actCortes.context)

            }
            //descargar produccion
            try {

                actCortes.mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(nodo)
                    .collection(Coleccion.z53K_produccion)
                    .get()
                    .addOnSuccessListener { snapshot ->
                        cargarBarras(
                            nodo,
                            actCortes,
                            ingreso,
                            produccion,
                            contarnodos,
                            downLoad,
                            snapshot
                        )
                    }
            } catch (ex: Exception) {
                Toast.makeText(actCortes.context, ex.toString(), Toast.LENGTH_SHORT).show()
            }

        }

        private fun cargarBarras(
            nodo: String,
            actCortes: ActCortes,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            barras: QuerySnapshot
        ) {
            for (dc in barras) {
                var id = dc.id
                var descripcion = GlobalStatic.getFireDataToString("descripcion", dc)
                // "catidad" is the key read from the document; renaming it here would read a
                // different field.
                val catidad = GlobalStatic.getFireDataToInt("catidad", dc)
                val horno = GlobalStatic.getFireDataToString("horno", dc)
                val barra = GlobalStatic.getFireDataToString("barra", dc)
                val horasubida = GlobalStatic.getFireDataToString("horasubida", dc)
                val horabajada = GlobalStatic.getFireDataToString("horabajada", dc)
                val ingredientes = GlobalStatic.getFireDataToString("ingredientes", dc)

                val item = Z53K_produccionH(
                    id,
                    descripcion,
                    catidad,
                    horno,
                    barra,
                    horasubida,
                    horabajada,
                    ingredientes,
                    nodo
                )
                item.save(actCortes.context)

            }

            // The cut record is saved only after all five collections of this node were processed,
            // with ingreso and produccion exactly as they came into cargarPedidos.
            val corte = TblCortes(nodo, ingreso, produccion)
            corte.save(actCortes.context)

            // muestra el corte cuando ya se descargaron todos los nodos
            contarnodos.element++
            if (contarnodos.element == downLoad.size) {

                // contarnodos is shared by every node's chain and each chain increments it once,
                // in whatever order the queries finish. With downLoad holding 3 nodes, the third
                // completed chain shows the cut.
                actCortes.mostrarCorte()

            }
        }
    }

    /**
     * mDatabase is a val without an initializer, so it must be assigned here. The companion
     * functions reach it only through the ActCortes instance passed to them.
     */
    init {
        mDatabase = FirebaseFirestore.getInstance()
    }

    /**
     * The date comes from GlobalStatic.config.fechaMesas, not from the document; the id is the
     * document id.
     */
    private fun getMesaFireData(dc: QueryDocumentSnapshot): TblMesasH {
        val pkMesa = GlobalStatic.getFireDataToInt("pkMesa", dc)
        val intComensales = GlobalStatic.getFireDataToInt("intComensales", dc)
        val vchNombre = GlobalStatic.getFireDataToString("vchNombre", dc)
        val vchRegistro = GlobalStatic.getFireDataToString("vchRegistro", dc)
        val intDescuento = GlobalStatic.getFireDataToInt("intDescuento", dc)
        val bitSolicitar = GlobalStatic.getFireDataToInt("bitSolicitar", dc)
        val Ficha = GlobalStatic.getFireDataToInt("ficha", dc)
        val vchDescuentoPromo = GlobalStatic.getFireDataToString("vchDescuentoPromo", dc)
        val vchMesero = GlobalStatic.getFireDataToString("vchMesero", dc)
        val idFirebAse = dc.id
        val estatus = GlobalStatic.getFireDataToInt("estatus", dc)
        val tipopago = GlobalStatic.getFireDataToInt("tipopago", dc)
        val montotal = GlobalStatic.getFireDataToString("montotal", dc)
        val cambio = GlobalStatic.getFireDataToString("cambio", dc)
        val fecha = GlobalStatic.config.fechaMesas
        val tipopedido = GlobalStatic.getFireDataToInt("tipopedido", dc)
        val monEfectivo = GlobalStatic.getFireDataToString("monEfectivo", dc)
        val monTarjeta = GlobalStatic.getFireDataToString("monTarjeta", dc)
        val monTarjetaPropina = GlobalStatic.getFireDataToString("monTarjetaPropina", dc)
        var nombrePlataforma = GlobalStatic.getFireDataToString("nombrePlataforma", dc)


        return TblMesasH(
            pkMesa,
            intComensales,
            vchNombre,
            vchRegistro,
            intDescuento,
            bitSolicitar,
            Ficha,
            vchDescuentoPromo,
            vchMesero,
            idFirebAse,
            estatus,
            tipopago,
            montotal,
            cambio,
            fecha,
            tipopedido,
            monEfectivo,
            monTarjeta,
            monTarjetaPropina,
            nombrePlataforma
        )

    }


    /**
     * Public so the companion's cargarGastos can build each expense or income; the Firebase id is
     * the document id, not a stored field.
     */
    fun getGastoFireData(dc: QueryDocumentSnapshot): Z10K_InOutH {
        val monCantidad = GlobalStatic.getFireDataToString("monCantidad", dc)
        val vchDescripcion = GlobalStatic.getFireDataToString("vchDescripcion", dc)
        val vchUsuario = GlobalStatic.getFireDataToString("vchUsuario", dc)
        val vchCorreoUsuario = GlobalStatic.getFireDataToString("vchCorreoUsuario", dc)
        val intOperacion = GlobalStatic.getFireDataToInt("intOperacion", dc)
        val registro = GlobalStatic.getFireDataToString("registro", dc)
        val idFirebase = dc.id

        return Z10K_InOutH(
            monCantidad,
            vchDescripcion,
            vchUsuario,
            vchCorreoUsuario,
            intOperacion,
            registro,
            idFirebase
        )

    }


    /**
     * An amount of exactly 0.0 clears the text and hides both views with GONE, so they take no
     * space. Any other value, negative included, is formatted and shown with its title. For 150.5,
     * ToFormatMoney receives "150.5".
     */
    fun MostrarCantidad(cantidad: Double, txt: TextView, lbl: TextView, titulo: String) {
        if (cantidad != 0.0) {
            txt.setText(GlobalStatic.ToFormatMoney(cantidad.toString()))
            lbl.setText(titulo)

            txt.setVisibility(View.VISIBLE)
            lbl.setVisibility(View.VISIBLE)

        } else {
            txt.setText("")

            txt.setVisibility(View.GONE)
            lbl.setVisibility(View.GONE)

        }

    }
}
