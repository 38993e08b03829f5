/*
 * Robolectric tests for charging a bill that has already been requested. Mesa.abrir seeds table 5
 * with a 130 order, and setUp marks the bill requested. cobrar opens ActCuentas, presses Cobrar
 * and starts ActCobrar with the intent it launched. Each test then pays in one way and reads back
 * the table document and its order from Firestore.
 */
package com.synovex.comandantepro.cuentas

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.synovex.comandantepro.ActCobrar
import com.synovex.comandantepro.ActCuentas
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J11: charging a requested bill (ActCobrar, opened from ActCuentas). */
@RunWith(RobolectricTestRunner::class)
class ActCobrarTest {

    @Before
    fun setUp() {
        Mesa.abrir()
        // Marks the bill as requested, the state in which ActCuentas offers Cobrar instead of
        // Solicitar.
        GlobalStatic.currentMesa.bitSolicitar = 1
    }

    private fun cobrar(): ActCobrar {
        val cuentas = Robolectric.buildActivity(ActCuentas::class.java).setup().get()
        cuentas.findViewById<View>(R.id.btnCobrar).performClick()
        // The intent ActCuentas tried to start is reused, so ActCobrar receives exactly the extras
        // the account screen sends.
        val intent = shadowOf(cuentas).nextStartedActivity
        return Robolectric.buildActivity(ActCobrar::class.java, intent).setup().get().also { Mesa.idle() }
    }

    private fun pedido(): Map<String, Any?> = Mesa.docs(Coleccion.Z09K_pedidos).single()

    @Test
    fun cashWithChange_marksTheTablePaidInTheCut() {
        val act = cobrar()
        act.findViewById<EditText>(R.id.txtEfectivo).setText("200")
        // 200 paid in cash minus the 130 total gives 70 change.
        assertEquals("Cambio : $ 70", act.findViewById<TextView>(R.id.atCambio).text.toString())
        act.findViewById<View>(R.id.btnPagar).performClick()
        Mesa.idle()

        val doc = Mesa.mesaDoc()
        // estatus 3 is the charged state and tipopago 1 is cash; montotal stays "130" while cambio
        // is stored as a double string.
        assertEquals(3L, doc["estatus"])
        assertEquals(1L, doc["tipopago"])
        assertEquals("130", doc["montotal"])
        assertEquals("130", doc["monEfectivo"])
        assertEquals("70.0", doc["cambio"])
        assertEquals(true, doc["imprimir"])
        assertEquals(3L, pedido()["estatus"])
        // Result code 100 is what ActCobrar returns to ActCuentas after a completed payment.
        assertEquals(100, shadowOf(act).resultCode)
        assertTrue(act.isFinishing)
    }

    @Test
    fun cardWithTenPercentTip_splitsTheTipOff() {
        val act = cobrar()
        act.findViewById<View>(R.id.btnTarjeta).performClick()
        act.findViewById<View>(R.id.btn10).performClick()
        // The 10 % tip raises the card amount to 130 + 13 = 143, but the document keeps 130 as
        // monTarjeta and 13.0 as monTarjetaPropina.
        assertEquals("143", act.findViewById<EditText>(R.id.txtTarjeta).text.toString())
        act.findViewById<View>(R.id.btnPagar).performClick()
        Mesa.idle()

        val doc = Mesa.mesaDoc()
        assertEquals(2L, doc["tipopago"])
        assertEquals("130", doc["monTarjeta"])
        assertEquals("13.0", doc["monTarjetaPropina"])
    }

    @Test
    fun deliveryPlatform_repricesTheOrderWithThePlatformPrices() {
        // Makes the order a delivery one and lists a single platform, which becomes the first
        // platform button.
        GlobalStatic.currentMesa.tipopedido = 1
        GlobalStatic.plataformas = arrayListOf("Rappi")
        // Only Taco has a Rappi price (60); Agua has none and keeps 30, so the total becomes 2 ×
        // 60 + 30 = 150.
        val rappi = Gson().toJson(arrayListOf(TblPrecios(monPrecioLista = "60", vchPlataforma = "Rappi")))
        TblProductos(vchDescripcion = "Taco", monPrecio = "50", precios = rappi, idFirebase = "p1").save(Mesa.app, false)
        TblProductos(vchDescripcion = "Agua", monPrecio = "30", idFirebase = "p2").save(Mesa.app, false)
        val act = cobrar()
        act.findViewById<View>(R.id.btnPlataforma1).performClick()
        assertEquals("$ 150", act.findViewById<TextView>(R.id.lblTotal).text.toString())
        act.findViewById<View>(R.id.btnPagar).performClick()
        Mesa.idle()

        val doc = Mesa.mesaDoc()
        // tipopago 3 marks a platform payment.
        assertEquals(3L, doc["tipopago"])
        assertEquals("Rappi", doc["nombrePlataforma"])
        assertEquals("150", doc["montotal"])
        // The saved order stores its lines as a JSON array; the Taco line must now carry the
        // platform price.
        val taco = JsonParser.parseString(pedido()["pedido"].toString()).asJsonArray.map { it.asJsonObject }
            .single { it["idFireBaseProducto"].asString == "p1" }
        assertEquals("60", taco["monPrecio"].asString)
    }

    @Test
    fun withoutPrinting_savesThePaymentWithoutCountingAReprint() {
        val act = cobrar()
        act.findViewById<View>(R.id.btnSinImprimir).performClick()
        Mesa.idle()
        val doc = Mesa.mesaDoc()
        assertEquals(3L, doc["estatus"])
        assertEquals(false, doc["imprimir"])
        assertEquals("130", doc["monEfectivo"])
        // Paying without printing never writes reimprimirCuenta, so no reprint is counted.
        assertNull(doc["reimprimirCuenta"])
    }

    @Test
    fun shortCashIsRefused_andCreditHandsTheBillBack() {
        val act = cobrar()
        // 100 in cash is below the 130 total, so the payment is refused and the table stays open
        // with estatus 1.
        act.findViewById<EditText>(R.id.txtEfectivo).setText("100")
        act.findViewById<View>(R.id.btnPagar).performClick()
        Mesa.idle()
        assertEquals("Cantidad incorrecta", ShadowToast.getTextOfLatestToast())
        assertEquals(1L, Mesa.mesaDoc()["estatus"])
        assertFalse(act.isFinishing)

        act.findViewById<View>(R.id.btnCredito).performClick()
        // Credit returns result code 200, which ActCuentas answers by opening ActClientes.
        assertEquals(200, shadowOf(act).resultCode)
        assertTrue(act.isFinishing)
    }
}
