/*
 * Tests the stock movement flow. It runs from the item list in ActCompras, through the movement
 * screen ActInventarioIntOut, into the day's cut in Firestore. Setup enters through Caja and saves
 * stock items whose flags decide which operations each item allows. carrito picks an item, types a
 * quantity in the dialog and opens the movement screen with the intent ActCompras produced.
 * guardar chooses the operation, saves and confirms. movimientos reads the Z51K_InventarioInOut
 * collection under the current cut. The offered operations depend on GlobalStatic.config, set per
 * test through opSalidas or maestro.
 */
package com.synovex.comandantepro.cortes

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.synovex.comandantepro.ActCompras
import com.synovex.comandantepro.ActInventarioIntOut
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z50K_Inventario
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** J21: stock movements (purchase, entry, output, waste) of the day. */
@RunWith(RobolectricTestRunner::class)
class ActComprasTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Caja.entrar()
        // TORTILLA is flagged for outputs and QUESO for purchases. An output of QUESO is refused
        // in a test below.
        Z50K_Inventario("i1", "TORTILLA", "10", salidas = 1).save(app)
        Z50K_Inventario("i2", "QUESO", "5", compras = 1).save(app)
    }

    /**
     * Runs the query, idles Caja, then reads the documents. The Task's result can only be read
     * once the task has completed, so the idle must come before it.
     */
    private fun movimientos() = Caja.db.collection("${Caja.corte()}/Z51K_InventarioInOut").get()
        .also { Caja.idle() }.result.documents

    /**
     * Idles first so that the dialog opened by the last tap exists, then takes the newest
     * AlertDialog.
     */
    private fun dialogo() = Caja.idle().let { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog }

    /** ActCompras: taps the item, types the quantity, Agregar, then asks for the movement screen. */
    private fun carrito(descripcion: String, cantidad: String): ActInventarioIntOut {
        val a = Robolectric.buildActivity(ActCompras::class.java).setup().get()
        val lista = a.findViewById<ListView>(R.id.listaInventario)
        // Finds the row by its description rather than by a fixed position.
        val pos = (0 until lista.adapter.count).first { (lista.adapter.getItem(it) as Z50K_Inventario).descripcion == descripcion }
        lista.performItemClick(lista.adapter.getView(pos, null, lista), pos, 0)
        // Each dialogo call fetches the newest dialog again. It is still the quantity dialog, so
        // the text and the button belong to the same dialog.
        dialogo().findViewById<EditText>(R.id.txtCantidad).setText(cantidad)
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // On the list screen, fabSolicitar opens the movement screen with the cart. On a closed
        // day it shows a toast instead, as the first test shows.
        a.findViewById<View>(R.id.fabSolicitar).performClick()
        val intent = shadowOf(a).nextStartedActivity
        assertEquals(ActInventarioIntOut::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ActInventarioIntOut::class.java, intent).setup().get()
    }

    private fun ActInventarioIntOut.guardar(operacion: Int) {
        findViewById<View>(operacion).performClick()
        findViewById<View>(R.id.fabSolicitar).performClick()
        // Confirms the save dialog. The idle after it lets the write finish before movimientos
        // reads.
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Caja.idle()
    }

    @Test
    fun conElDiaCerradoNoSeRegistranMovimientos() {
        // Setting cerrarcaja closes the day. The cart is filled directly through arrayCompra
        // rather than through the quantity dialog.
        GlobalStatic.config.cerrarcaja = true
        GlobalStatic.arrayCompra.add(Z50K_Inventario("i1", "TORTILLA", "3"))
        val a = Robolectric.buildActivity(ActCompras::class.java).setup().get()
        a.findViewById<View>(R.id.fabSolicitar).performClick()
        assertEquals("El corte del dia esta cerrado, notificarlo al supervisor si es necesario.",
            ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun salidaDeArticulosElegidosQuedaEnElCorte() {
        // opSalidas lets this user do outputs, and the checks below show that txtSalida is the
        // only operation visible.
        GlobalStatic.config.opSalidas = true
        val b = carrito("TORTILLA", "3")
        // only the operations the user may do are offered
        assertEquals(View.VISIBLE, b.findViewById<View>(R.id.txtSalida).visibility)
        assertEquals(View.GONE, b.findViewById<View>(R.id.txtCompras).visibility)
        assertEquals(View.GONE, b.findViewById<View>(R.id.txtEntrada).visibility)
        assertEquals(View.GONE, b.findViewById<View>(R.id.txtMerma).visibility)

        b.findViewById<TextView>(R.id.txtComentario).text = "fiesta"
        b.guardar(R.id.txtSalida)
        val doc = movimientos().single().data!!
        assertEquals("SALIDA", doc["descripcion"])
        assertEquals("fiesta", doc["comentario"])
        assertEquals(Caja.USUARIO, doc["correo"])
        // An output stores the quantity negated: typing 3 gives inventario -3 inside the inout
        // JSON text.
        assertTrue(doc["inout"].toString(), doc["inout"].toString().contains("\"inventario\":\"-3\""))
        // After saving, the screen finishes with result code 2 and the shared cart is emptied.
        assertEquals(2, shadowOf(b).resultCode)
        assertTrue(b.isFinishing)
        assertTrue(GlobalStatic.arrayCompra.isEmpty())
    }

    @Test
    fun operacionNoPermitidaParaUnArticuloNoAlteraElCarrito() {
        GlobalStatic.config.maestro = "1"
        val b = carrito("QUESO", "4")
        // QUESO is not flagged for outputs, so the save is refused with a toast and no document is
        // written. The cart stays, so the same screen then saves it as a purchase.
        b.guardar(R.id.txtSalida)
        assertEquals("Este producto: QUESO no se puede realizar esta acción", ShadowToast.getTextOfLatestToast())
        assertTrue(movimientos().isEmpty())

        b.guardar(R.id.txtCompras)
        val doc = movimientos().single().data!!
        assertEquals("COMPRA", doc["descripcion"])
        assertTrue(doc["inout"].toString(), doc["inout"].toString().contains("\"inventario\":\"4\""))
    }

    @Test
    fun compraDeMediaCajaSeCuentaEnPiezas() {
        GlobalStatic.config.maestro = "1"
        // REFRESCO is saved with paquete = 12 and purchases allowed.
        Z50K_Inventario("i3", "REFRESCO", "0", compras = 1, paquete = 12).save(app)
        val b = carrito("REFRESCO", "2.5")
        b.guardar(R.id.txtCompras)
        val doc = movimientos().single().data!!
        // The typed purchase quantity is multiplied by paquete: 2.5 × 12 = 30 is recorded.
        assertTrue(doc["inout"].toString(), doc["inout"].toString().contains("\"inventario\":\"30\""))
    }
}
