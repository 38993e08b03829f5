/*
 * Covers two screens opened directly: the order preferences, which persist each switch as it is
 * toggled, and the first-use tutorial, which moves through numbered steps and refuses to advance
 * while a required field is empty. Each test builds its activity with Robolectric and checks step
 * panel visibility, toast texts and saved TblConfig values.
 */
package com.synovex.comandantepro.config

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.synovex.comandantepro.ActConfigPedido
import com.synovex.comandantepro.ActTutorial
import com.synovex.comandantepro.R
import com.synovex.comandantepro.core.Empresa
import com.synovex.comandantepro.model.TblConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The screens nothing starts: order-screen preferences (ActConfigPedido) and the first-use wizard (ActTutorial). */
@RunWith(RobolectricTestRunner::class)
class PantallasSinEntradaTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun preferenciasDelPedidoSeGuardanAlCambiarlas() {
        // The owner's config is saved first because the screen loads and saves through
        // preferences.
        Empresa.configDueno()
        val a = Robolectric.buildActivity(ActConfigPedido::class.java).setup().get()
        // No back press follows: the values below must already be saved by the clicks themselves.
        listOf(R.id.switch2, R.id.switch4, R.id.swGrupo, R.id.switch10).forEach { a.findViewById<View>(it).performClick() }
        val guardada = TblConfig().open(app)
        // Four switches are clicked but five fields are checked; the expected values are those of
        // the saved config after the clicks.
        assertEquals(listOf(true, false, true, true, true),
            listOf(guardada.bitPlatosAutomatico, guardada.bitAbrirTerminos, guardada.bitAbrirIngredientes, guardada.isGroup, guardada.ordenficha))
    }

    @Test
    fun tutorialPideCuentaCorreoYNombre() {
        val a = Robolectric.buildActivity(ActTutorial::class.java).setup().get()
        fun visible(id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
        a.findViewById<View>(R.id.fabIniciar).performClick()
        assertTrue(visible(R.id.paso2))
        a.findViewById<View>(R.id.fabGoogle).performClick()
        // Without an account the step does not advance.
        assertEquals("Debe de seleccionar una cuenta de google para continuar", ShadowToast.getTextOfLatestToast())
        // the Google account picked at sign-in (the stand-in signs nobody in)
        a.findViewById<android.widget.TextView>(R.id.txtGoogle).text = "ana@correo.mx"
        a.findViewById<android.widget.TextView>(R.id.txtGoogle2).text = "ana@correo.mx"
        a.findViewById<View>(R.id.fabGoogle).performClick()
        assertTrue(visible(R.id.paso3))
        a.findViewById<View>(R.id.fabEmpresa).performClick()
        assertEquals("Debe de ingresar el correo de la empresa", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.txtGoogle2).performClick()
        assertEquals("ana@correo.mx", a.findViewById<EditText>(R.id.txtCorreoEmpresa).text.toString())
        a.findViewById<View>(R.id.fabEmpresa).performClick()
        // The company step is hidden once step four shows.
        assertTrue(visible(R.id.paso4) && !visible(R.id.paso3))

        a.onBackPressed()
        Empresa.idle()
        // Back asks for confirmation rather than leaving.
        assertFalse(a.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button confirms leaving.
        assertTrue(a.isFinishing)
    }
}
