/*
 * Robolectric test for changing the payment of a charged table from the account tab of
 * ActMesasMenu. The table is put in the charged, card-paid state locally and in Firestore, and a
 * change receipt is requested while no printer is connected. The test passes the password prompt
 * and pays 200 in cash, then checks that the payment is saved only after the printer warning is
 * accepted.
 */
package com.synovex.comandantepro.cuentas

import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.google.firebase.firestore.SetOptions
import com.synovex.comandantepro.ActMesasMenu
import com.synovex.comandantepro.R
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J8 in the table menu's account tab: changing the payment of a charged table. */
@RunWith(RobolectricTestRunner::class)
class FragmentCuentaCobroTest {

    @Test
    fun changePayment_enterInCash_printerDown_savesOnlyWhenConfirmed() {
        Mesa.abrir()
        // The in-memory table and its document are both set to charged (estatus 3) and paid by
        // card (tipopago 2), so both views agree.
        GlobalStatic.currentMesa.apply { estatus = 3; bitSolicitar = 1; tipopago = 2 }
        Mesa.mesaRef(Mesa.FECHA, Mesa.ID).set(hashMapOf("estatus" to 3, "tipopago" to 2), SetOptions.merge())
        // Asks for a change receipt; no printer has been connected, which leads to the warning
        // below.
        GlobalStatic.firstPrinter.cambio = true
        val act = Robolectric.buildActivity(ActMesasMenu::class.java).setup().get()
        Mesa.idle()
        act.findViewById<View>(R.id.fabcobro).performClick()
        Mesa.clave(Mesa.CLAVE)

        val pago = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        pago.findViewById<View>(R.id.chkEfectivo).performClick()
        val efectivo = pago.findViewById<EditText>(R.id.txtEfectivo)
        efectivo.setText("200")
        // Enter in the cash field submits the payment without pressing a button.
        efectivo.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        Mesa.idle()
        // No printer is ready, so the change receipt fails and the app asks before saving.
        val aviso = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("La impresora no esta disponible. ¿Desea continuar?", shadowOf(aviso).message.toString())
        // Until the warning is accepted the stored payment type is still card.
        assertEquals(2L, Mesa.mesaDoc()["tipopago"])

        aviso.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Mesa.idle()
        val mesa = Mesa.mesaDoc()
        // After confirming, the payment becomes cash: 130 as monEfectivo and 200 − 130 = 70.0 as
        // change.
        assertEquals(1L, mesa["tipopago"])
        assertEquals("130", mesa["monEfectivo"])
        assertEquals("70.0", mesa["cambio"])
        assertTrue(act.isFinishing)
    }
}
