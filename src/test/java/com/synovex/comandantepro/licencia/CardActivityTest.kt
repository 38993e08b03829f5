/*
 * Robolectric tests that drive CardActivity through the sign-up, extra-seat and monthly-licence
 * purchases. preparar seeds the company and owner through Empresa, then merges keys and prices
 * into Firestore. abrir puts the product in GlobalStatic before building the activity. checkout
 * hands MercadoPagoCheckout a canned Payment, or none, and starts it against the activity, and
 * limpiar clears that static after each test. Assertions read back Firestore documents through
 * Empresa.doc, toasts, and the activity's result code and finishing state.
 */
package com.synovex.comandantepro.licencia

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.mercadopago.android.px.core.MercadoPagoCheckout
import com.mercadopago.android.px.model.Card
import com.mercadopago.android.px.model.Payment
import com.mercadopago.android.px.model.TransactionDetails
import com.synovex.comandantepro.CardActivity
import com.synovex.comandantepro.R
import com.synovex.comandantepro.core.Empresa
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J5: buying the sign-up, a seat or the monthly licence through MercadoPago. */
@RunWith(RobolectricTestRunner::class)
class CardActivityTest {
    /**
     * Collection of price documents, each keyed by a C001 product constant or by paquete_duo.
     */
    private val precios = "Z03K_empresas/00config/C001"

    @Before
    fun preparar() {
        Empresa.sembrar()
        Empresa.configDueno()
        val db = FirebaseFirestore.getInstance()
        // The merge option keeps any fields already in these documents, such as those
        // Empresa.sembrar wrote.
        db.collection("Z03K_empresas").document("00config").set(hashMapOf(
            "PUBLIC_KEY_SANDBOX" to "clave-publica", "ACCESS_TOKEN_SANDBOX" to "token", "client_id" to 77), SetOptions.merge())
        db.collection(precios).document(C001.administrador).set(hashMapOf("unit_price" to 0, "description" to "Licencia"), SetOptions.merge())
        // With usuarios at 2, the discount test expects this package's title and a price built
        // from its 500.
        db.collection(precios).document("paquete_duo").set(hashMapOf("unit_price" to 500, "title" to "Paquete duo"), SetOptions.merge())
        db.collection(precios).document(C001.basico).set(hashMapOf("unit_price" to 90, "description" to "Usuario extra 30 dias", "title" to "Usuario"), SetOptions.merge())
        db.collection(precios).document(C001.inscripcion).set(hashMapOf("unit_price" to 999, "description" to "Inscripcion", "title" to "Inscripcion"), SetOptions.merge())
        // Lets the pending writes settle before any test opens the activity.
        Empresa.idle()
    }

    @After
    fun limpiar() {
        // paymentForTests is static, so a canned payment would otherwise carry into the next test.
        MercadoPagoCheckout.paymentForTests = null
    }

    private fun abrir(producto: String): CardActivity {
        GlobalStatic.idProductoComandante = producto
        // setup runs the whole creation lifecycle, and the idle after it lets the price reads come
        // back.
        val a = Robolectric.buildActivity(CardActivity::class.java).setup().get()
        Empresa.idle()
        return a
    }

    private fun Activity.texto(id: Int) = findViewById<TextView>(id).text.toString()

    /** The checkout the preference answer starts (api.mercadopago.com is out of reach here). */
    private fun checkout(a: CardActivity, estado: String?) {
        // A null estado leaves no payment at all. Otherwise the payment carries id 4455, which
        // later shows up as the id of the stored payment documents.
        MercadoPagoCheckout.paymentForTests = estado?.let { Payment(4455L, it, "visa", Card("4242"), TransactionDetails("")) }
        // Starting with the activity's own REQUEST_CODE routes the outcome back to its result
        // handling.
        MercadoPagoCheckout.Builder("clave-publica", "preferencia").build().startPayment(a, a.REQUEST_CODE)
        Empresa.idle()
    }

    @Test
    fun ofertasDeLicenciaConDescuentos() {
        GlobalStatic.config.usuarios = 2
        GlobalStatic.config.descuento = 50
        val a = abrir(C001.administrador)
        assertEquals("Paquete duo", a.texto(R.id.txtdescripcion))
        // 450 is the package's 500 less the descuento of 50.
        assertEquals("$ 450 MXN", a.texto(R.id.txtpecio))
        // 450 × 3 = 1350, less 6 % gives 1269; likewise 2700 less 12 % gives 2376 and 5400 less 18
        // % gives 4428.
        assertEquals("$ 1,269 MXN", a.texto(R.id.txtpecio2))   // 3 months -6 %
        assertEquals("$ 2,376 MXN", a.texto(R.id.txtpecio3))   // 6 months -12 %
        assertEquals("$ 4,428 MXN", a.texto(R.id.txtpecio4))   // 12 months -18 %
    }

    @Test
    fun usuarioExtraProrrateadoYNegadoConLicenciaVencida() {
        Empresa.configDueno(licencia = Empresa.fecha(14))       // 15 days left
        val a = abrir(C001.basico)
        // 90 for 30 days prorated to 15 days gives 45, and the description takes the same day
        // count.
        assertEquals("$ 45 MXN", a.texto(R.id.txtpecio))
        assertEquals("Usuario extra 15 dias", a.texto(R.id.txtdescripcion))

        Empresa.configDueno(licencia = Empresa.fecha(-2))
        val vencida = abrir(C001.basico)
        // With the licence two days past, no price in MXN is offered for a seat.
        assertFalse(vencida.texto(R.id.txtpecio).contains("MXN"))
    }

    @Test
    fun pagoSinCobrarNoExtiendeNada() {
        val a = abrir(C001.administrador)
        a.findViewById<View>(R.id.btncomprar).performClick()
        // The buy button checks for a payer name before anything else.
        assertEquals("Es necesario un nombre de responsable del pago", ShadowToast.getTextOfLatestToast())

        a.findViewById<EditText>(R.id.txtnombre).setText("Ana")
        a.findViewById<EditText>(R.id.txtapellido).setText("Lopez")
        a.findViewById<View>(R.id.btncomprar).performClick()
        assertEquals("Ana", GlobalStatic.config.namepay)
        // A checkout with no payment changes nothing: the licence stays at the seeded 60 days, no
        // 4455 payment document appears and the screen stays open.
        checkout(a, null)

        assertEquals(Empresa.fecha(60), Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["licencia"])
        assertNull(Empresa.doc("Z03K_empresas/${Empresa.CORREO}/C00K_pagos/4455"))
        assertFalse(a.isFinishing)
    }

    @Test
    fun numeroDeOperacionSinRedMuestraError() {
        val a = abrir(C001.administrador)
        a.findViewById<EditText>(R.id.txtoperacion).setText("1234567890")
        a.findViewById<View>(R.id.btnpagomercado).performClick()
        var toast: String? = null
        // The button's request answers on another thread, so this polls with real sleeps plus
        // looper runs, up to 100 rounds of 100 ms, until a toast appears.
        for (i in 0 until 100) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            toast = ShadowToast.getTextOfLatestToast()
            if (toast != null) break
        }
        assertTrue(toast, toast!!.startsWith("Error"))
        assertNull(Empresa.doc("Z90K_mercado/1234567890"))
        assertEquals(Empresa.fecha(60), Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["licencia"])
    }

    @Test
    fun inscripcionAprobadaCreaLaEmpresa() {
        val nueva = "nueva@fonda.mx"
        GlobalStatic.config.correoEmpresa = nueva
        val a = abrir(C001.inscripcion)
        a.findViewById<EditText>(R.id.txtnombre).setText("Fonda Rosa")
        checkout(a, "approved")

        // An approved sign-up writes a new company document keyed by correoEmpresa, with a 30-day
        // licence, the name typed in txtnombre and one user.
        val empresa = Empresa.doc("Z03K_empresas/$nueva")!!
        assertEquals("codigo", empresa["codigo"])
        assertEquals(Empresa.fecha(30), empresa["licencia"])
        assertEquals("Fonda Rosa", empresa["nombre"])
        assertEquals(1L, (empresa["usuarios"] as Number).toLong())
        assertNotNull(Empresa.doc("Z03K_empresas/$nueva/C00K_pagos/4455"))
        val anio = Empresa.fecha(0, "yyyy")
        val mes = Empresa.fecha(0, "MM")
        // The payment is also filed under a global year/month path as company address, underscore,
        // payment id.
        assertNotNull(Empresa.doc("C00K_pagos/$anio/$mes/${nueva}_4455"))
        assertEquals(250, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }

    @Test
    fun licenciaAprobadaSeSumaALoQueQueda() {
        Empresa.configDueno(licencia = Empresa.fecha(9))         // LicenciaValida counts 10
        val a = abrir(C001.administrador)
        checkout(a, "approved")
        // The 10 days still counted plus 30 purchased gives 40.
        assertEquals(Empresa.fecha(40), Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["licencia"])
        assertEquals(250, shadowOf(a).resultCode)

        val seat = abrir(C001.basico)
        // An approved seat purchase raises the company's usuarios to 2.
        checkout(seat, "approved")
        assertEquals(2L, (Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["usuarios"] as Number).toLong())
    }
}
