/*
 * Holds the shared fixture for the ordering tests. preparar must run before any activity is built.
 * It clears the Firestore data, then writes a company with a licence 90 days ahead, its master
 * user and one open table under the working cut. It also fills GlobalStatic with a config, table,
 * printer and empty order that point at those same documents. producto saves menu items to SQLite.
 * The tap helpers drive screens and drain the main looper after each action, and the documentos
 * helpers read back what the screens wrote under the same paths.
 */
package com.synovex.comandantepro.ordenar

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.ProductoVoice
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A taquería behind the licence check: its company and user documents as the back office writes
 * them, the config the login leaves, one open table and the menu in SQLite.
 */
object Negocio {
    const val CORREO = "dueno@taqueria.mx"
    const val CORTE = "20261217"
    const val MESA = "mesa5"

    fun preparar() {
        FirebaseFirestore.clearForTests()
        val db = FirebaseFirestore.getInstance()
        val vence = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date(System.currentTimeMillis() + 90L * 86_400_000))
        db.collection("Z03K_empresas").document(CORREO)
            .set(hashMapOf("codigo" to "TAQ01", "licencia" to vence, "vchEmpresa" to "Taqueria"), SetOptions.merge())
        db.collection("Z03K_empresas").document(CORREO).collection("Z01K_usuarios").document(CORREO)
            .set(hashMapOf("nombre" to "Principal", "maestro" to "1"), SetOptions.merge())
        // The table sits under the cut document named by CORTE. mesaEnNube reads this same path,
        // where leaving an empty order shows estatus changing from 1 to 2.
        db.collection("Z03K_empresas").document(CORREO).collection("Z08K_cortes").document(CORTE)
            .collection("Z04K_mesas").document(MESA)
            .set(hashMapOf("pkMesa" to 5, "estatus" to 1), SetOptions.merge())

        // fechaMesas = CORTE ties the screens to the cut document, where pedidosEnNube and
        // mesaEnNube look. The licence is encrypted with the email minus "@" as its key.
        GlobalStatic.config = TblConfig(
            correoEmpresa = CORREO, googleKey = CORREO, maestro = "1", fechaMesas = CORTE,
            vchNombreUsuario = "Ana", vchEmpresa = "Taqueria",
            licencia = AESEncyption.encriptar(vence, CORREO.replace("@", ""))
        )
        GlobalStatic.onLine = true
        // pkMesa and idFirebase match the table document written above, so updates from the
        // screens land on it.
        GlobalStatic.currentMesa = TblMesas(pkMesa = 5, intComensales = 2, idFirebase = MESA, estatus = 1)
        // A default printer with no address. Tests that print replace it.
        GlobalStatic.firstPrinter = Impresoras()
        // Fresh lists and cleared flags keep one test's order from leaking into the next.
        GlobalStatic.arrayPedido = ArrayList()
        GlobalStatic.noEncontrados = ArrayList<ProductoVoice>()
        GlobalStatic.bitLlevar = false
        GlobalStatic.viewProducto = false
        GlobalStatic.selectPedido = null
    }

    /**
     * The defaults put a product in the "1. Tacos" tab with the Cocina printer and empty
     * materials, recipe and sizes.
     */
    fun producto(ctx: Context, id: String, nombre: String, precio: String, tipo: String = "1. Tacos",
                 materiales: String = "", receta: String = "", medidas: String = "", impresora: String = "Cocina") {
        TblProductos(vchDescripcion = nombre, monPrecio = precio, vchTipo = tipo, idFirebase = id,
            impresora = impresora, materiales = materiales, receta = receta, medidas = medidas).save(ctx)
    }

    /**
     * Robolectric's main looper stays paused, so posted work such as adapter loads and listeners
     * only runs when this is called.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the product of that name in the menu grid the ordering screen shows. */
    fun tocarProducto(activity: Activity, nombre: String) {
        val grid = activity.findViewById<GridView>(R.id.listaMenu)
        // first throws NoSuchElementException when the product is not in the grid, for instance
        // while another tab is shown. That is why OrdenarTest switches to Bebidas first.
        val pos = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as TblProductos).vchDescripcion == nombre }
        grid.performItemClick(null, pos, pos.toLong())
        idle()
    }

    /** Taps the visible text (a menu tab, a button) that shows exactly this text. */
    fun tocarTexto(activity: Activity, texto: String) {
        fun buscar(v: View): View? = when {
            v is TextView && v.text.toString() == texto -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { buscar(v.getChildAt(it)) }
            else -> null
        }
        buscar(activity.window.decorView)!!.performClick()
        idle()
    }

    fun documentos(ruta: String): List<DocumentSnapshot> {
        // get() only queues the read. idle lets the task finish, and reading result throws if the
        // task has not completed.
        val task = FirebaseFirestore.getInstance().collection(ruta).get()
        idle()
        return task.result!!.documents
    }

    fun pedidosEnNube() = documentos("Z03K_empresas/$CORREO/Z08K_cortes/$CORTE/Z09K_pedidos")

    /**
     * single requires exactly one table document under the cut.
     */
    fun mesaEnNube() = documentos("Z03K_empresas/$CORREO/Z08K_cortes/$CORTE/Z04K_mesas").single()

    /**
     * single throws unless the order holds exactly one line. Tests that tap twice and expect one
     * line depend on taps being merged into a quantity.
     */
    fun linea(): TblPedidos = GlobalStatic.arrayPedido!!.single()
}
