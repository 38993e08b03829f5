/*
 * Robolectric tests for the screen that records cash taken out of or put into the drawer. Each
 * test resets the company state through Caja.entrar, opens ActIntOut, and drives it through
 * whichever AlertDialog was shown last. It then checks the Firestore movements under today's cut,
 * the on-screen totals and, in the first test, the bytes that reach the cut printer. The helpers
 * idle the main looper before they read a dialog or a query result, so callbacks posted by the app
 * have already run.
 */
package com.synovex.comandantepro.cortes

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.synovex.comandantepro.ActIntOut
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** J19: cash in and out of the drawer. */
@RunWith(RobolectricTestRunner::class)
class ActIntOutTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so config flags, printers and Firestore documents set by one test
     * never reach the next.
     */
    @Before
    fun setUp() = Caja.entrar()

    private fun abrir(): ActIntOut {
        // setup() takes the activity through create, start and resume; idling afterwards lets the
        // listeners it registered deliver their first data.
        val a = Robolectric.buildActivity(ActIntOut::class.java).setup().get()
        Caja.idle()
        return a
    }

    /**
     * Idles first, because a dialog opened from a posted callback only becomes the latest one
     * after the looper runs.
     */
    private fun dialogo() = Caja.idle().let { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog }

    private fun movimientos() = Caja.db.collection("${Caja.corte()}/Z10K_InOut")

    /** Fills the add / edit dialog and presses its positive button. */
    private fun capturar(descripcion: String, tipo: Int, cantidad: String) {
        val d = dialogo()
        d.findViewById<AutoCompleteTextView>(R.id.atDescripcion).setText(descripcion)
        // tipo is the id of the radio button to check, such as R.id.chkGasto, not a numeric
        // operation code.
        d.findViewById<RadioButton>(tipo).isChecked = true
        d.findViewById<EditText>(R.id.tvPrecio).setText(cantidad)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Caja.idle()
    }

    @Test
    fun gastoMayorQueLaCajaSeNiegaSalvoQueLaEmpresaLoPermita() {
        // A petty cash of 50 makes the 80 expense below larger than the drawer holds, so the first
        // attempt must be refused.
        GlobalStatic.config.cajaChica = "50"
        GlobalStatic.config.imprimirGDI = true
        // Connects the printer before the activity opens, so it is ready when the slip for the
        // saved expense prints.
        val recibido = Caja.conectar(GlobalStatic.impresoraCorte)
        val a = abrir()

        a.findViewById<View>(R.id.fabadd).performClick()
        capturar("Gas", R.id.chkGasto, "80")
        assertEquals("Cantidad Incorrecta, verifique su dinero en caja", ShadowToast.getTextOfLatestToast())
        assertTrue(dialogo().isShowing)
        // Idling after get() completes the query task before its result is read; zero documents
        // proves nothing was written.
        assertEquals(0, movimientos().get().also { Caja.idle() }.result.size())

        // With masGastos on, the same 80 expense is accepted even though it exceeds the petty
        // cash.
        GlobalStatic.config.masGastos = true
        capturar("Gas", R.id.chkGasto, "80")
        val guardado = movimientos().get().also { Caja.idle() }.result.documents.single().data!!
        // The amount is stored as the string of a double ("80" becomes "80.0"), the description is
        // upper-cased, and intOperacion 0 marks an expense.
        assertEquals("80.0", guardado["monCantidad"])
        assertEquals("GAS", guardado["vchDescripcion"])
        assertEquals(0L, (guardado["intOperacion"] as Number).toLong())
        assertEquals(Caja.HOY, guardado["registro"])
        assertEquals("-$ 80", a.findViewById<TextView>(R.id.txtGastos).text.toString())
        // the slip reaches the cut printer
        assertTrue(Caja.texto(recibido).contains("GAS"))

        a.findViewById<View>(R.id.fabprint).performClick()
        val lista = Caja.texto(recibido)
        // Printing the list must send GAS a second time, so its last occurrence has to come after
        // its first.
        assertTrue(lista, lista.lastIndexOf("GAS") > lista.indexOf("GAS"))
    }

    @Test
    fun editarYBorrarPidenLaContrasena() {
        // The same id g1 is written locally and to Firestore, so the list shows the entry and the
        // delete has a remote document to remove.
        Z10K_InOut("30", "HIELO", "Ana", Caja.USUARIO, 0, Caja.HOY, "g1").save(app)
        movimientos().document("g1").set(hashMapOf("monCantidad" to "30", "vchDescripcion" to "HIELO"), null)
        val a = abrir()
        val lista = a.findViewById<ListView>(R.id.listaDetalle)

        lista.performItemClick(lista.adapter.getView(0, null, lista), 0, 0)
        // A wrong password must not open the edit dialog.
        dialogo().findViewById<EditText>(R.id.txtPasswordAccess).setText("0000")
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Acceso denegado", ShadowToast.getTextOfLatestToast())

        lista.performItemClick(lista.adapter.getView(0, null, lista), 0, 0)
        // The correct password padded with spaces is still accepted, so the screen trims what is
        // typed.
        dialogo().findViewById<EditText>(R.id.txtPasswordAccess).setText(" ${Caja.PASSWORD} ")
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the edit dialog: Eliminar deletes the entry
        dialogo().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Caja.idle()
        // This is the document written above as movimientos()/g1; null means it was deleted.
        assertNull(Caja.leer("Z03K_empresas/${Caja.EMPRESA}/Z08K_cortes/${Caja.HOY}/Z10K_InOut/g1"))
        assertEquals(0, lista.adapter.count)
        assertEquals("$ 0", a.findViewById<TextView>(R.id.txtGastos).text.toString())
    }
}
