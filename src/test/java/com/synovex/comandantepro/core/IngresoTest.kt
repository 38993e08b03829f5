/*
 * Drives the splash and login screens under Robolectric and checks where each one leads. Each test
 * seeds the company and this device through Empresa, builds the activity and calls Empresa.esperar
 * before it asserts. It then reads the next started intent, the global config or stored data. The
 * login test checks three things: the licence from the company side replaces the one held on the
 * device, products land in local storage, and the member document gets an APP_NAME field. The
 * expired case checks the title and the toast, and that no activity starts.
 */
package com.synovex.comandantepro.core

import com.synovex.comandantepro.ActLogon
import com.synovex.comandantepro.ActMesas
import com.synovex.comandantepro.ActSplash
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/** J1 (splash) and J2 (login to the company with its licence check). */
@RunWith(RobolectricTestRunner::class)
class IngresoTest {

    @Test
    fun splashAbreLogon() {
        val splash = Robolectric.buildActivity(ActSplash::class.java).setup().get()
        Empresa.esperar(1)
        // Both the next started intent and isFinishing are checked, so the splash must hand over
        // to the login screen and also close itself.
        assertEquals(ActLogon::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun ingresoGuardaLicenciaCargaProductosYAbreMesas() {
        // The back office renewed the licence to 60 days; the device still holds the old one (5 days).
        Empresa.sembrar(licencia = Empresa.fecha(60))
        Empresa.configDueno(licencia = Empresa.fecha(5))
        Empresa.equipo()
        val app = RuntimeEnvironment.getApplication()

        val logon = Robolectric.buildActivity(ActLogon::class.java).setup().get()
        Empresa.esperar(3)

        assertEquals(ActMesas::class.java.name, shadowOf(logon).nextStartedActivity.component!!.className)
        // The stored licence is encrypted. Decrypting it with the same key string must give the
        // 60-day date seeded on the company side, not the 5-day one written on the device.
        assertEquals(Empresa.fecha(60), AESEncyption.desencriptar(GlobalStatic.config.licencia, "duenocafeteria.mx"))
        assertEquals(listOf("Cafe americano"), TblProductos.ListaAllZ02(app).map { it.vchDescripcion })
        assertEquals("Comandante", Empresa.doc("Z03K_empresas/${Empresa.CORREO}/Z01K_usuarios/${Empresa.CORREO}")!!["APP_NAME"])
    }

    @Test
    fun licenciaVencidaNoEntra() {
        val vencida = Empresa.fecha(-3)
        Empresa.sembrar(licencia = vencida)
        Empresa.configDueno(licencia = vencida)
        Empresa.equipo()

        val logon = Robolectric.buildActivity(ActLogon::class.java).setup().get()
        Empresa.esperar(3)
        assertEquals("Licencia vencida", logon.title.toString())

        // Even with an expired licence the start action is tried. It must show the payment toast
        // and start nothing.
        logon.onOptionsItemSelected(RoboMenuItem(R.id.action_iniciar))
        Empresa.esperar(3)
        assertEquals("Licencia vencida realice el pago para continuar", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(logon).nextStartedActivity)
    }
}
