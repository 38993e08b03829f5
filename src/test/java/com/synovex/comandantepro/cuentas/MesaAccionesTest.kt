/*
 * Robolectric tests for splitting a bill, applying a discount, cancelling lines or a whole table,
 * and changing the payment of a closed note. They also cover ActMesasMenu's tabs and its back
 * button. Each test starts from the table seeded by Mesa.abrir, a Taco and Agua order totalling
 * 130. The screens are driven through views and the latest dialog, and each effect is checked in
 * the Firestore documents of the cut.
 */
package com.synovex.comandantepro.cuentas

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import com.google.firebase.firestore.SetOptions
import com.google.gson.JsonParser
import com.synovex.comandantepro.ActCancelar
import com.synovex.comandantepro.ActCuentas
import com.synovex.comandantepro.ActDescuento
import com.synovex.comandantepro.ActMesasMenu
import com.synovex.comandantepro.ActSepararCuenta
import com.synovex.comandantepro.ActVerNota
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Coleccion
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

/** J12 split, J13 discount, J14 cancel, J18 closed note, and the table menu's tabs. */
@RunWith(RobolectricTestRunner::class)
class MesaAccionesTest {

    @Before
    fun setUp() {
        Mesa.abrir()
    }

    private fun tocar(lista: ListView, i: Int) {
        // The row view comes from the adapter and its position doubles as the item id.
        lista.performItemClick(lista.adapter.getView(i, null, lista), i, i.toLong())
        Mesa.idle()
    }

    @Test
    fun split_needsAName_thenMovesTheChosenItemToANewTable() {
        val act = Robolectric.buildActivity(ActSepararCuenta::class.java).setup().get()
        // Selects the first line (Taco) to move.
        tocar(act.findViewById(R.id.listaPedido), 0)
        act.findViewById<View>(R.id.fabSolicitar).performClick()
        assertEquals("El nombre es obligatorio para separar cuenta", ShadowToast.getTextOfLatestToast())
        // Without a name nothing is split, so the cut still holds only the original table.
        assertEquals(1, Mesa.docs(Coleccion.Z04K_mesas).size)

        act.findViewById<EditText>(R.id.txtNombreCliente).setText("Luis")
        act.findViewById<View>(R.id.fabSolicitar).performClick()
        Mesa.idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Mesa.idle()

        val nueva = Mesa.docs(Coleccion.Z04K_mesas).single { it["vchNombre"] == "Luis" }
        // The new table named Luis keeps the table number 5.
        assertEquals(5L, nueva["pkMesa"])
        val pedidos = Mesa.docs(Coleccion.Z09K_pedidos).map { it["pedido"].toString() }
        // One of the orders must contain a line of quantity -1, the entry that takes the moved
        // item off an account.
        assertTrue(pedidos.toString(), pedidos.any { it.contains("\"intCantidad\":-1") })
        assertEquals(100, shadowOf(act).resultCode)
    }

    @Test
    fun discount_isWrittenOnlyWithTheSupervisorPassword() {
        val act = Robolectric.buildActivity(ActDescuento::class.java).setup().get()
        act.findViewById<NumberPicker>(R.id.etDescuento).value = 10
        act.findViewById<View>(R.id.btnDescuento).performClick()
        // With a wrong password no discount field is written.
        Mesa.clave("0000")
        assertNull(Mesa.mesaDoc()["intDescuento"])

        act.findViewById<View>(R.id.btnDescuento).performClick()
        Mesa.clave(Mesa.CLAVE)
        assertEquals(10L, Mesa.mesaDoc()["intDescuento"])
        assertEquals(10, GlobalStatic.currentMesa.intDescuento)
        // Result code 300 is what ActDescuento returns after saving a discount.
        assertEquals(300, shadowOf(act).resultCode)
        // The account then shows the rounded discount: 10 % of 130 leaves 117.
        Robolectric.buildActivity(ActCuentas::class.java).setup()
        assertEquals("$ 117", GlobalStatic.txtTotalCuenta!!.text.toString())
    }

    @Test
    fun cancel_chosenLinesBecomeANegativeOrder_wholeTableIsMarkedCancelled() {
        var act = Robolectric.buildActivity(ActCancelar::class.java).setup().get()
        act.findViewById<View>(R.id.btnCancelar).performClick()
        // Pressing cancel with no line selected only shows a toast.
        assertEquals("Debe de seleccionar los productos para cancelar", ShadowToast.getTextOfLatestToast())
        tocar(act.findViewById(R.id.listaPedido), 0)
        act.findViewById<View>(R.id.btnCancelar).performClick()
        Mesa.clave(Mesa.CLAVE)
        val lineas = JsonParser.parseString(Mesa.docs(Coleccion.Z09K_pedidos).single()["pedido"].toString()).asJsonArray
        assertEquals(1, lineas.size())
        // Although Taco was ordered twice, the negative order holds one line of −1, and the table
        // stays open.
        assertEquals(-1, lineas[0].asJsonObject["intCantidad"].asInt)
        assertEquals(1L, Mesa.mesaDoc()["estatus"])

        act = Robolectric.buildActivity(ActCancelar::class.java).setup().get()
        // Cancelling the whole table sets estatus 2; the partial cancel left one order document
        // and this adds a second.
        act.findViewById<View>(R.id.btnTodo).performClick()
        Mesa.clave(Mesa.CLAVE)
        assertEquals(2L, Mesa.mesaDoc()["estatus"])
        assertEquals(2, Mesa.docs(Coleccion.Z09K_pedidos).size)
        assertTrue(act.isFinishing)
    }

    @Test
    fun closedNote_changesThePaymentInItsOwnCut() {
        // The note is closed and paid in cash (tipopago 1) in the cut of 20261216, not in FECHA.
        GlobalStatic.currentMesa.apply { estatus = 3; tipopago = 1; vchCorte = "20261216" }
        Mesa.mesaRef("20261216", Mesa.ID).set(hashMapOf("estatus" to 3, "tipopago" to 1), SetOptions.merge())
        val act = Robolectric.buildActivity(ActVerNota::class.java).setup().get()
        act.findViewById<View>(R.id.fabcobro).performClick()
        Mesa.clave("0000")
        assertEquals("Acceso denegado", ShadowToast.getTextOfLatestToast())

        act.findViewById<View>(R.id.fabcobro).performClick()
        Mesa.clave(Mesa.CLAVE)
        val pago = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        pago.findViewById<View>(R.id.chkTarjeta).performClick()
        // The card amount is the displayed total, so the payment matches the note exactly.
        pago.findViewById<EditText>(R.id.txtTarjeta).setText(act.findViewById<TextView>(R.id.txtTotal).text.toString())
        Mesa.idle()
        pago.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Mesa.idle()
        assertEquals(2L, Mesa.mesaDoc("20261216")["tipopago"])
        // The change lands only in the note's own cut; the FECHA document never had tipopago.
        assertNull(Mesa.mesaDoc()["tipopago"])
    }

    @Test
    fun tableMenu_showsTheAccountAndAppliesADiscountFromItsTab() {
        val act = Robolectric.buildActivity(ActMesasMenu::class.java).setup().get()
        Mesa.idle()
        assertEquals("$ 130", GlobalStatic.txtTotalCuenta!!.text.toString())

        act.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.navigation)
            .selectedItemId = R.id.navDescuento
        Mesa.idle()
        act.findViewById<NumberPicker>(R.id.etDescuento).value = 15
        act.findViewById<View>(R.id.btnDescuento).performClick()
        Mesa.clave(Mesa.CLAVE)
        assertEquals(15L, Mesa.mesaDoc()["intDescuento"])
    }

    @Test
    fun tableMenu_backFromTheAccountKeepsATableWithOrdersOpen() {
        val act = Robolectric.buildActivity(ActMesasMenu::class.java).setup().get()
        Mesa.idle()
        act.onBackPressed()
        Mesa.idle()
        // A table with orders is not closed on leaving the menu: estatus stays 1.
        assertEquals(1L, Mesa.mesaDoc()["estatus"])
        assertTrue(act.isFinishing)
    }
}
