/*
 * Robolectric tests for a table's account screen over the single open table seeded by Mesa.abrir:
 * two lines that total 130. The tests cover listing and requesting the bill, gating the charge on
 * finalizarCuenta, and supervisor-password prompts for reopening, changing payment and reprinting.
 * They also cover editing table data and comments, and handling the credit result from ActCobrar.
 * Every outcome is checked in the Firestore table document, in GlobalStatic or in the next
 * activity started.
 */
package com.synovex.comandantepro.cuentas

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.synovex.comandantepro.ActClientes
import com.synovex.comandantepro.ActCobrar
import com.synovex.comandantepro.ActCuentas
import com.synovex.comandantepro.R
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** J8: a table's account (ActCuentas). */
@RunWith(RobolectricTestRunner::class)
class ActCuentasTest {

    @Before
    fun setUp() {
        Mesa.abrir()
    }

    /**
     * Idling after setup lets the order listeners fill the list and the total before assertions
     * run.
     */
    private fun abrir(): ActCuentas = Robolectric.buildActivity(ActCuentas::class.java).setup().get().also { Mesa.idle() }

    private fun ultimoDialogo() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    @Test
    fun showsOrdersAndTotal_andRequestsTheBillWithoutPrinting() {
        val act = abrir()
        // Two order lines, Taco and Agua; the total 2 × 50 + 30 = 130 is read through the view
        // reference kept in GlobalStatic.
        assertEquals(2, act.findViewById<android.widget.ListView>(R.id.listaPedidoMesa).adapter.count)
        assertEquals("$ 130", GlobalStatic.txtTotalCuenta!!.text.toString())

        act.findViewById<View>(R.id.btnSolicitar).performClick()
        ultimoDialogo().findViewById<View>(R.id.btnSinImprimir).performClick()
        Mesa.idle()

        val doc = Mesa.mesaDoc()
        assertEquals(1L, doc["bitSolicitar"])
        assertEquals(false, doc["imprimir"])
        // Requesting updates the in-memory current table as well as the Firestore document.
        assertEquals(1, GlobalStatic.currentMesa.bitSolicitar)
        // Once the bill is requested, Cobrar replaces Solicitar.
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.btnCobrar).visibility)
        assertEquals(View.GONE, act.findViewById<View>(R.id.btnSolicitar).visibility)
    }

    @Test
    fun chargeNeedsFinalizarCuenta_andOpensActCobrar() {
        GlobalStatic.currentMesa.bitSolicitar = 1
        // With finalizarCuenta off, Cobrar shows a denial toast and starts nothing.
        GlobalStatic.config.finalizarCuenta = false
        val act = abrir()
        act.findViewById<View>(R.id.btnCobrar).performClick()
        assertNull(shadowOf(act).nextStartedActivity)
        assertEquals("Acción denegada por el administrador de su punto de venta", ShadowToast.getTextOfLatestToast())

        GlobalStatic.config.finalizarCuenta = true
        act.findViewById<View>(R.id.btnCobrar).performClick()
        assertEquals(ActCobrar::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test
    fun reopenAndChangePaymentAskForTheSupervisorPassword() {
        GlobalStatic.currentMesa.bitSolicitar = 1
        val act = abrir()
        act.findViewById<View>(R.id.fabAbrir).performClick()
        Mesa.clave("0000")
        assertEquals("Acceso denegado", ShadowToast.getTextOfLatestToast())
        // The seeded document has only pkMesa and estatus, so a null bitSolicitar proves the wrong
        // password wrote nothing.
        assertNull(Mesa.mesaDoc()["bitSolicitar"])

        act.findViewById<View>(R.id.fabAbrir).performClick()
        Mesa.clave(Mesa.CLAVE)
        // Reopening writes bitSolicitar 0, keeps estatus 1 and brings back the Solicitar button.
        assertEquals(0L, Mesa.mesaDoc()["bitSolicitar"])
        assertEquals(1L, Mesa.mesaDoc()["estatus"])
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.btnSolicitar).visibility)

        // Changing the payment is gated the same way: no activity after a wrong password,
        // ActCobrar after the right one.
        act.findViewById<View>(R.id.fabcobro).performClick()
        Mesa.clave("0000")
        assertNull(shadowOf(act).nextStartedActivity)
        act.findViewById<View>(R.id.fabcobro).performClick()
        Mesa.clave(Mesa.CLAVE)
        assertEquals(ActCobrar::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test
    fun reprintBehindPasswordRequestsTheBillAndCountsTheReprint() {
        // The bill was never requested in this test; the reprint requests it and records a count
        // of 1 and the user who did it.
        val act = abrir()
        act.findViewById<View>(R.id.fabImprimir).performClick()
        Mesa.clave(Mesa.CLAVE)
        val doc = Mesa.mesaDoc()
        assertEquals(1L, doc["bitSolicitar"])
        assertEquals(1L, doc["reimprimirCuenta"])
        assertEquals(Mesa.CORREO, doc["reimprimirCuentaQuien"])
    }

    @Test
    fun editsCustomerAndGuests_andSavesAComment() {
        val act = abrir()
        act.findViewById<View>(R.id.fabEditar).performClick()
        var dialog = ultimoDialogo()
        // The table and guest fields are typed as text but stored as numbers (7L, 4L).
        dialog.findViewById<EditText>(R.id.campo_mesa).setText("7")
        dialog.findViewById<EditText>(R.id.campo_comensales).setText("4")
        dialog.findViewById<EditText>(R.id.campo_cliente).setText("Luis")
        Mesa.idle()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Mesa.idle()
        var doc = Mesa.mesaDoc()
        assertEquals(7L, doc["pkMesa"])
        assertEquals(4L, doc["intComensales"])
        assertEquals("Luis", doc["vchNombre"])
        assertEquals("Comensales: 4", act.findViewById<TextView>(R.id.txtComensales).text.toString())

        act.findViewById<View>(R.id.txtComentarios).performClick()
        dialog = ultimoDialogo()
        dialog.findViewById<EditText>(R.id.txtComenta).setText("sin cebolla")
        Mesa.idle()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Mesa.idle()
        doc = Mesa.mesaDoc()
        // The comment is appended to vchNombre after a "|", so only the ending is checked.
        assertTrue(doc["vchNombre"].toString(), doc["vchNombre"].toString().endsWith("|sin cebolla"))
        assertEquals("sin cebolla", act.findViewById<TextView>(R.id.txtComentarios).text.toString())
    }

    @Test
    fun creditResultFromActCobrarOpensActClientesInCreditMode() {
        GlobalStatic.credito = false
        GlobalStatic.currentMesa.bitSolicitar = 1
        val act = abrir()
        act.findViewById<View>(R.id.btnCobrar).performClick()
        // Simulates ActCobrar returning 200 for the intent it was just started with.
        shadowOf(act).receiveResult(shadowOf(act).nextStartedActivity, 200, null)
        assertEquals(ActClientes::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertTrue(GlobalStatic.credito)
        // Before the handover the current table's montotal is set to the 130 total.
        assertEquals("130", GlobalStatic.currentMesa.montotal)
    }
}
