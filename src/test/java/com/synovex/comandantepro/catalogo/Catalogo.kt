/*
 * Shared fixture for the catalogue tests. entrar resets Firestore and the app's static globals to
 * a manager logged in to one company. The other members open activities, find views, press buttons
 * on the latest alert dialog and read Firestore synchronously. Helpers that trigger work end with
 * idle, because dialogs, listeners and Firestore tasks complete only when the main looper runs.
 * Tests call entrar first, because every screen reads the globals it sets.
 */
package com.synovex.comandantepro.catalogo

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import com.google.firebase.firestore.FirebaseFirestore
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** A manager logged in to the company, as the back office and the login leave the device. */
object Catalogo {
    const val EMPRESA = "tacos@example.com"
    const val USUARIO = "ana@example.com"
    /**
     * Read through a getter each time, so callers get Robolectric's current application.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    fun entrar() {
        // Clears stored documents first, so each test starts with only the company and user
        // written next.
        FirebaseFirestore.clearForTests()
        db.collection("Z03K_empresas").document(EMPRESA)
            .set(hashMapOf("codigo" to "7001", "licencia" to "31-12-2099"), null)
        db.collection("Z01K_usuarios").document(USUARIO).set(hashMapOf("nombre" to "Ana", "correo" to USUARIO), null)
        GlobalStatic.config = TblConfig().apply {
            correoEmpresa = EMPRESA
            googleKey = USUARIO
            // Encrypts the same licence string that the company document holds, keyed by USUARIO
            // without its @.
            licencia = AESEncyption.encriptar("31-12-2099", USUARIO.replace("@", ""))
            vchNombreUsuario = "Ana"
            vchEmpresa = "Tacos Ana"
            maestro = "1"
        }
        GlobalStatic.configArray = TblConfigArray()
        // Empty products and cleared flags keep one test's current product and switches from
        // reaching the next test.
        GlobalStatic.currencyProducto = TblProductos()
        GlobalStatic.currencyTemporaryProducto = TblProductos()
        GlobalStatic.guardarListaProductos = false
        GlobalStatic.productoDelete = false
        GlobalStatic.menuActivo = ""
        GlobalStatic.impresoraCorte = Impresoras()
        GlobalStatic.firstPrinter = Impresoras()
        idle()
    }

    /**
     * Runs queued main-looper work. A positive ms also advances the clock that far, so delayed
     * posts run too.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <T : Activity> abrir(clase: Class<T>): T = Robolectric.buildActivity(clase).setup().get().also { idle() }

    /** The view of that id and class outside lists (list rows reuse some ids of the screen). */
    inline fun <reified T : View> Activity.vista(id: Int): T = buscar(window.decorView, id, T::class.java)!!

    /**
     * Depth-first search that never descends into an AdapterView, so rows of lists and grids that
     * reuse screen ids are never matched. It returns null when nothing matches.
     */
    fun <T : View> buscar(v: View, id: Int, clase: Class<T>): T? {
        if (v.id == id && clase.isInstance(v)) return clase.cast(v)
        if (v is ViewGroup && v !is AdapterView<*>) for (i in 0 until v.childCount) buscar(v.getChildAt(i), id, clase)?.let { return it }
        return null
    }

    /**
     * The dialog helpers act on the most recently shown dialog, so they must be called right after
     * the click that opens it.
     */
    fun dialogo() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    fun boton(cual: Int) {
        dialogo().getButton(cual).performClick()
        idle()
    }

    /** Types a new entry in a list dialog (layout_tipos) and presses its positive button. */
    fun nuevo(texto: String) {
        dialogo().findViewById<EditText>(R.id.tvNuevo).setText(texto)
        boton(DialogInterface.BUTTON_POSITIVE)
    }

    /** A document of the Firestore stand-in, or null when it does not exist. */
    fun leer(ruta: String): Map<String, Any>? {
        // Splits at the first slash: the part before it is the collection and the rest is the
        // document path. For example, Z03K_empresas/x/Z20K_productos/productos reads document
        // x/Z20K_productos/productos of Z03K_empresas.
        val i = ruta.indexOf('/')
        val tarea = db.collection(ruta.substring(0, i)).document(ruta.substring(i + 1)).get()
        idle()
        // data is null when the document does not exist. The idle above lets the get task finish
        // before result is read.
        return tarea.result.data
    }

    fun documentos(coleccion: String) = db.collection(coleccion).get().also { idle() }.result.documents
}
