/*
 * Walks a device with no company through joining one. The login screen sends it to ActConfigNew,
 * where the user types a name and then joins by company e-mail, joins by scanned QR, or creates a
 * new company. Setup seeds the company and registers this device's id. The helpers configNew,
 * click, escribir, nombre and elegirCuenta chain the screen steps, and click calls Empresa.idle
 * after each tap. Results are read from Firestore documents under the company's requests and users
 * collections, from GlobalStatic.config.estatusNube and from panel visibility, and finally the
 * accepted device logs in to ActMesas.
 */
package com.synovex.comandantepro.core

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.synovex.comandantepro.ActConfigNew
import com.synovex.comandantepro.ActLogon
import com.synovex.comandantepro.ActMesas
import com.synovex.comandantepro.CardActivity
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J3: a device without a company joins one (request or QR) or starts a new one. */
@RunWith(RobolectricTestRunner::class)
class UnirseTest {
    /**
     * Device id passed to Empresa.equipo. It is also the document id of both the join request and
     * the member entry under the company.
     */
    private val dispositivo = "tel-mesero-01"
    /**
     * Path of the company's member collection. It is used both for the owner's accept write and
     * for reading the member back.
     */
    private val usuarios = "Z03K_empresas/${Empresa.CORREO}/Z01K_usuarios"

    @Before
    fun preparar() {
        Empresa.sembrar()
        Empresa.equipo(dispositivo)
    }

    /** ActLogon with an empty config leads to ActConfigNew, which is opened with that intent. */
    private fun configNew(): ActConfigNew {
        // Runs before any join, so the config is empty and login must route to ActConfigNew. The
        // same intent is reused to build that screen, so it receives whatever login put into it.
        val logon = Robolectric.buildActivity(ActLogon::class.java).setup().get()
        Empresa.idle()
        val intent = shadowOf(logon).nextStartedActivity
        assertEquals(ActConfigNew::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ActConfigNew::class.java, intent).setup().get()
    }

    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); Empresa.idle() }
    private fun Activity.escribir(id: Int, texto: String) = findViewById<EditText>(id).setText(texto)

    /**
     * Every path first taps a mode button, then enters the name Luis and continues. The later
     * checks expect that name in Firestore.
     */
    private fun nombre(a: Activity, boton: Int) {
        a.click(boton)
        a.escribir(R.id.txtNombre, "Luis")
        a.click(R.id.btnContinuarNombre)
    }

    @Test
    fun unirmeEnviaSolicitudYAceptadoIngresa() {
        val a = configNew()
        nombre(a, R.id.btnUnirme)

        // An e-mail with no company behind it is tried first. The toast must say the company
        // doesn't exist, and the same screen is then used for the real attempt.
        a.escribir(R.id.txtEmpresa, "nadie@otra.mx")
        a.click(R.id.btnUnirmeQR)
        assertEquals("No existe la empresa", ShadowToast.getTextOfLatestToast())

        a.escribir(R.id.txtEmpresa, Empresa.CORREO)
        a.click(R.id.btnUnirmeQR)
        Empresa.esperar(2)
        // The request is stored under Z02K_solicitudes, keyed by the device id, and the local
        // status becomes Solicitud enviada.
        assertEquals("Luis", Empresa.doc("Z03K_empresas/${Empresa.CORREO}/Z02K_solicitudes/$dispositivo")!!["nombre"])
        assertEquals("Solicitud enviada", GlobalStatic.config.estatusNube)

        // The owner accepts the request (ActUsers writes the member's document).
        FirebaseFirestore.getInstance().collection(usuarios).document(dispositivo)
            .set(hashMapOf("nombre" to "Luis", "imprimirCuenta" to true, "verMesas" to true), SetOptions.merge())
        Empresa.idle()
        // Writing the member document alone, with no tap on this screen, changes the status to
        // Aceptado and shows panel4.
        assertEquals("Aceptado", GlobalStatic.config.estatusNube)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.panel4).visibility)

        // A fresh login after acceptance goes straight to the tables screen.
        val logon = Robolectric.buildActivity(ActLogon::class.java).setup().get()
        Empresa.esperar(3)
        assertEquals(ActMesas::class.java.name, shadowOf(logon).nextStartedActivity.component!!.className)
    }

    @Test
    fun qrUneComoMesero() {
        val a = configNew()
        nombre(a, R.id.btnUnirme)
        a.click(R.id.btnQR)
        // The QR button starts a scanner for a result. The test answers it directly with
        // SCAN_RESULT holding the company e-mail.
        val escaner = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(escaner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", Empresa.CORREO))
        Empresa.esperar(2)

        // Joining by QR writes the member document at once, with no request. Printing the bill and
        // seeing tables are granted; the cut and configuration are not.
        val miembro = Empresa.doc("$usuarios/$dispositivo")!!
        assertEquals("Luis", miembro["nombre"])
        assertEquals(true, miembro["imprimirCuenta"])
        assertEquals(true, miembro["verMesas"])
        assertEquals(false, miembro["verCorte"])
        assertEquals(false, miembro["configuracion"])
        // The company's usuarios counter must read 2 after this join.
        assertEquals(2L, (Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["usuarios"] as Number).toLong())
        assertEquals("Aceptado", GlobalStatic.config.estatusNube)
    }

    /** Seleccionar opens the device's account chooser; it hands back the account picked, or none. */
    private fun elegirCuenta(a: Activity, correo: String?) {
        a.click(R.id.btnSeleccionar)
        val chooser = shadowOf(a).nextStartedActivityForResult
        // The account chooser may offer only Google accounts.
        assertEquals(listOf("com.google"), chooser.intent.getStringArrayExtra("allowableAccountTypes")!!.toList())
        // A null correo stands for the user backing out: the result carries no account name and
        // comes back as RESULT_CANCELED.
        val datos = Intent().apply { if (correo != null) putExtra(AccountManager.KEY_ACCOUNT_NAME, correo) }
        shadowOf(a).receiveResult(chooser.intent, if (correo != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, datos)
        Empresa.idle()
    }

    @Test
    fun nuevaEmpresaVaAlPagoDeInscripcion() {
        val nueva = "nueva@fonda.mx"
        val a = configNew()
        nombre(a, R.id.btnNueva)
        elegirCuenta(a, nueva)
        // The picked account is shown in lblgoogle before the user continues.
        assertEquals(nueva, a.findViewById<TextView>(R.id.lblgoogle).text.toString())
        a.click(R.id.btnContinuar)

        val intent = shadowOf(a).nextStartedActivity
        assertEquals(CardActivity::class.java.name, intent.component!!.className)
        // A new company goes to CardActivity with the sign-up product selected. No company
        // document exists yet, before the payment.
        assertEquals(C001.inscripcion, GlobalStatic.idProductoComandante)
        assertEquals(nueva, GlobalStatic.config.correoEmpresa)
        assertNull(Empresa.doc("Z03K_empresas/$nueva"))
    }

    @Test
    fun cuentaDeUnaEmpresaExistenteEntraComoDuenoYSinCuentaNoSigue() {
        val a = configNew()
        nombre(a, R.id.btnNueva)
        // Cancelling the chooser shows the Dispositivo no compatible toast and hides Continuar, so
        // there is no way forward without an account.
        elegirCuenta(a, null)
        assertEquals("Dispositivo no compatible", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnContinuar).visibility)

        // Picking the account of an existing company makes this device its owner. It is accepted
        // at once, with that account stored as googleKey.
        elegirCuenta(a, Empresa.CORREO)
        a.click(R.id.btnContinuar)
        Empresa.esperar(2)
        assertEquals("Aceptado", GlobalStatic.config.estatusNube)
        assertEquals(Empresa.CORREO, GlobalStatic.config.googleKey)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.panel4).visibility)
    }
}
