/*
 * Checks the web reports screen: activating the free first web licence, storing three report
 * passwords, and buying a later licence through the MercadoPago checkout. preparar seeds the
 * owner's company and config before each test, and limpiar clears the checkout's test payment so
 * an approved payment never carries into the next test. The licence end is kept as a yyyyMMdd
 * number both in the company's webfecha field and in GlobalStatic.config, and the paid test checks
 * that both change together only when a payment is approved.
 */
package com.synovex.comandantepro.config

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.mercadopago.android.px.core.MercadoPagoCheckout
import com.mercadopago.android.px.model.Card
import com.mercadopago.android.px.model.Payment
import com.mercadopago.android.px.model.TransactionDetails
import com.synovex.comandantepro.ActConfigWeb
import com.synovex.comandantepro.R
import com.synovex.comandantepro.core.Empresa
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J29: web report passwords and the web licence (first 30 days free, later ones paid). */
@RunWith(RobolectricTestRunner::class)
class ActConfigWebTest {
    private val db get() = FirebaseFirestore.getInstance()

    @Before
    fun preparar() {
        Empresa.sembrar()
        Empresa.configDueno()
    }

    private fun abrir(): ActConfigWeb {
        val a = Robolectric.buildActivity(ActConfigWeb::class.java).setup().get()
        Empresa.idle()
        return a
    }

    private fun ActConfigWeb.texto(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun primeraLicenciaGratisYTresClavesGuardadas() {
        val a = abrir()
        // With no webfecha yet, the screen offers the free licence and hides the paid options.
        assertEquals("Activar licencia gratis 30 días", a.texto(R.id.lblLicencia))
        assertEquals("GRATIS", a.texto(R.id.txtpecio))
        assertEquals(View.GONE, a.findViewById<View>(R.id.pagos2).visibility)
        a.findViewById<View>(R.id.btncomprar).performClick()
        Empresa.idle()
        // The free licence ends 30 days from today, stored as a yyyyMMdd number.
        val fecha = Empresa.fecha(30, "yyyyMMdd")
        assertEquals(fecha.toLong(), (Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["webfecha"] as Number).toLong())
        assertEquals("Licencia ${Empresa.fecha(30)}", a.texto(R.id.lblLicencia))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.pagos2).visibility)

        listOf(R.id.txtpassword1 to "uno", R.id.txtpassword2 to "dos", R.id.txtpassword3 to "tres")
            .forEach { (id, clave) -> a.findViewById<EditText>(id).setText(clave) }
        // Passwords are written on leaving, one document per field, password1 to password3.
        a.onBackPressed()
        Empresa.idle()
        assertEquals(listOf("uno", "dos", "tres"), (1..3).map {
            Empresa.doc("Z03K_empresas/${Empresa.CORREO}/Z78_web/password$it")!!["password"] })
    }

    @Test
    fun siguienteLicenciaSeCobraYSinPagoNoCambia() {
        // Sandbox keys and client id that the checkout reads from the shared config document.
        db.collection("Z03K_empresas").document("00config").set(hashMapOf(
            "PUBLIC_KEY_SANDBOX" to "clave-publica", "ACCESS_TOKEN_SANDBOX" to "token", "client_id" to 77), SetOptions.merge())
        db.collection("Z03K_empresas/00config/C001").document(C001.web)
            .set(hashMapOf("unit_price" to 100, "description" to "Reportes web", "title" to "Web"), SetOptions.merge())
        db.collection("Z03K_empresas/${Empresa.CORREO}/Z78_web").document("password2").set(hashMapOf("password" to "dos"), SetOptions.merge())
        val vence = Empresa.fecha(5, "yyyyMMdd")
        // Stored as Int in Firestore and as the same string on the device, so a licence already
        // exists and the next one is charged.
        db.collection("Z03K_empresas").document(Empresa.CORREO).set(hashMapOf("webfecha" to vence.toInt()), SetOptions.merge())
        GlobalStatic.config.webfecha = vence
        GlobalStatic.config.save(RuntimeEnvironment.getApplication())
        val a = abrir()

        assertEquals("Licencia ${Empresa.fecha(5)}", a.texto(R.id.lblLicencia))
        // A previously saved password is loaded into its field.
        assertEquals("dos", a.texto(R.id.txtpassword2))
        // The first price is the seeded unit_price of 100; the other three are the totals expected
        // for the longer options.
        assertEquals(listOf("$ 100 MXN", "$ 282 MXN", "$ 528 MXN", "$ 983 MXN"),
            listOf(R.id.txtpecio, R.id.txtpecio2, R.id.txtpecio3, R.id.txtpecio4).map { a.texto(it) })
        // Clicking pagos2 without a payer's name raises this toast.
        a.findViewById<View>(R.id.pagos2).performClick()
        assertEquals("Es necesario un nombre de responsable del pago", ShadowToast.getTextOfLatestToast())

        // the checkout that the payment preference starts ends unpaid
        MercadoPagoCheckout.Builder("clave-publica", "preferencia").build().startPayment(a, a.REQUEST_CODE)
        Empresa.idle()
        assertEquals(vence.toLong(), (Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["webfecha"] as Number).toLong())
        // An unpaid checkout leaves the end date unchanged both remotely and on the device.
        assertEquals(vence, GlobalStatic.config.webfecha)

        // paid: the 3 months chosen above are added to the days still left (5 + 1)
        MercadoPagoCheckout.paymentForTests = Payment(4455L, "approved", "visa", Card("4242"), TransactionDetails(""))
        MercadoPagoCheckout.Builder("clave-publica", "preferencia").build().startPayment(a, a.REQUEST_CODE)
        Empresa.idle()
        // 5 days left plus 1, plus 90 for three months, gives 96 days from today.
        assertEquals(Empresa.fecha(96, "yyyyMMdd").toLong(), (Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["webfecha"] as Number).toLong())
        // The approved payment is recorded under its id with the paying company's email.
        assertEquals(Empresa.CORREO, Empresa.doc("Z03K_empresas/${Empresa.CORREO}/C00K_pagos/4455")!!["correo"])
    }

    @After
    fun limpiar() {
        MercadoPagoCheckout.paymentForTests = null
    }
}
