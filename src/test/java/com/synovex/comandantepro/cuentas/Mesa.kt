/*
 * Seeds one open table with a single order for the account tests and offers helpers to read what
 * the app writes. abrir resets Firestore, writes the company and user documents, rebuilds
 * GlobalStatic with the relevant flags, and saves table 5 and order ped01 locally and remotely, so
 * it must run before any activity opens. mesaRef, mesaDoc and docs build and read paths under the
 * FECHA cut, and clave answers the password prompt.
 */
package com.synovex.comandantepro.cuentas

import android.app.AlertDialog
import android.os.Looper
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** One open table of a licensed company, as the login and the tables listener leave it. */
object Mesa {
    const val CORREO = "dueno@fonda.mx"
    const val FECHA = "20261217"
    const val ID = "mesa01"
    const val CLAVE = "4321"

    /**
     * Both getters look the value up on every call, so they follow resets made by abrir.
     */
    val app get() = RuntimeEnvironment.getApplication()
    private val db get() = FirebaseFirestore.getInstance()

    /** Table 5 with order "ped01": 2 Taco at 50 and 1 Agua at 30 (total 130). */
    fun abrir(): TblMesas {
        FirebaseFirestore.clearForTests()
        db.collection(Coleccion.Z03K_empresas).document(CORREO)
            .set(hashMapOf("codigo" to "F-01", "licencia" to "31-12-2099", "password" to CLAVE), SetOptions.merge())
        db.collection(Coleccion.Z01K_usuarios).document(CORREO).set(hashMapOf("nombre" to "Ana", "maestro" to "0"), SetOptions.merge())
        GlobalStatic.config = TblConfig().apply {
            correoEmpresa = CORREO; googleKey = CORREO; vchNombreUsuario = "Ana"; estatusNube = "Activo"
            // The licence is encrypted with CORREO minus the "@" ("duenofonda.mx") as key; the
            // expiry matches the company document.
            licencia = AESEncyption.encriptar("31-12-2099", CORREO.replace("@", ""))
            fechaMesas = FECHA; vchPasswordAcceso = CLAVE; tipoServicio = 2; maestro = "0"
            // These flags enable printing the account, finalizing it and the no-print option,
            // which the tests exercise.
            imprimirCuenta = true; finalizarCuenta = true; activateSinImprimir = true
        }
        GlobalStatic.configArray = TblConfigArray()
        GlobalStatic.firstPrinter = Impresoras()
        GlobalStatic.plataformas = arrayListOf()
        // The same object is saved locally and held as currentMesa, so tests that change
        // currentMesa change what the screens read.
        val mesa = TblMesas(pkMesa = 5, intComensales = 2, idFirebase = ID, estatus = 1, vchCorte = FECHA)
        mesa.save(app, false)
        GlobalStatic.currentMesa = mesa
        // The remote document holds only pkMesa and estatus; any other field stays null until the
        // app writes it, which the tests rely on.
        mesaRef(FECHA, ID).set(hashMapOf("pkMesa" to 5, "estatus" to 1), SetOptions.merge())
        // Each line's monTotal is quantity × price: 2 × 50 = 100 and 1 × 30 = 30.
        val lineas = arrayListOf(
            TblPedidos(idFireBaseProducto = "p1", intCantidad = 2, vchDescripcion = "Taco", monPrecio = "50",
                monTotal = "100", idFirebase = ID, idFirebasePedido = "ped01", vchCorte = FECHA),
            TblPedidos(idFireBaseProducto = "p2", intCantidad = 1, vchDescripcion = "Agua", monPrecio = "30",
                monTotal = "30", idFirebase = ID, idFirebasePedido = "ped01", vchCorte = FECHA))
        lineas.forEach { it.save(app) }
        // The group row stores both lines as JSON under order ped01, stamped with the current
        // time.
        TblGroupPedido(GlobalStatic.getCurrentTimeStamp(), ID, FECHA, "ped01", Gson().toJson(lineas), vchUsuario = "Ana")
            .save(app, false)
        // Idling lets the queued writes finish before the test opens an activity.
        idle()
        return mesa
    }

    /**
     * Runs only tasks already due and never advances the clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun mesaRef(fecha: String, id: String) = db.collection(Coleccion.Z03K_empresas).document(CORREO)
        .collection(Coleccion.Z08K_cortes).document(fecha).collection(Coleccion.Z04K_mesas).document(id)

    fun mesaDoc(fecha: String = FECHA, id: String = ID): Map<String, Any?> {
        val task = mesaRef(fecha, id).get()
        idle()
        // A missing document yields an empty map, so field lookups return null instead of failing.
        return task.result.data ?: emptyMap()
    }

    /**
     * Lists every document of a collection under the FECHA cut; data!! assumes query results
     * always carry data.
     */
    fun docs(coleccion: String): List<Map<String, Any?>> {
        val task = db.collection(Coleccion.Z03K_empresas).document(CORREO).collection(Coleccion.Z08K_cortes)
            .document(FECHA).collection(coleccion).get()
        idle()
        return task.result.documents.map { it.data!! }
    }

    /** Types the password into the open password prompt and presses its positive button. */
    fun clave(texto: String) {
        // Idles first so the prompt opened by the previous click is the latest dialog.
        idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<android.widget.EditText>(com.synovex.comandantepro.R.id.txtPasswordAccess).setText(texto)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }
}
