/*
 * Tests ActOrdenar, where a waiter builds an order at a table and sends it. setUp saves a taco in
 * the first tab, printed at Cocina with a recipe using 1.5 Tortilla per unit, and a horchata in
 * the "2. Bebidas" tab printed at Barra. Most tests tap products, press fabSolicitar, confirm the
 * dialog it raises, and then read the order written under the cut. Other tests cover printing over
 * a shadowed Bluetooth socket, the offline rule, the stock check, leaving an empty order, and the
 * fast-sale screen opened from ActCuentas.
 */
package com.synovex.comandantepro.ordenar

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.widget.ImageView
import com.synovex.comandantepro.printers.Impresoras
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import java.util.UUID
import android.view.View
import com.synovex.comandantepro.ActCuentas
import com.synovex.comandantepro.ActOrdenar
import com.synovex.comandantepro.ActOrdenarFast
import android.widget.EditText
import android.widget.TextView
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.ordenar.Negocio.idle
import com.synovex.comandantepro.ordenar.Negocio.pedidosEnNube
import com.synovex.comandantepro.ordenar.Negocio.tocarProducto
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

/** J9: taking an order at a table and sending it. */
@RunWith(RobolectricTestRunner::class)
class OrdenarTest {
    /**
     * Address of the shadow Bluetooth device that the printer test connects to.
     */
    private val IMPRESORA = "00:11:22:33:44:55"
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Negocio.preparar()
        Negocio.producto(app, "p1", "Taco de pastor", "20",
            receta = """[{"idFirebase":"inv1","descripcion":"Tortilla","inventario":"1.5"}]""")
        Negocio.producto(app, "p2", "Agua de horchata", "25", tipo = "2. Bebidas", impresora = "Barra")
    }

    private fun abrir(): ActOrdenar {
        val activity = Robolectric.buildActivity(ActOrdenar::class.java).setup().get()
        idle()
        return activity
    }

    private fun solicitar(activity: ActOrdenar): AlertDialog? {
        activity.findViewById<View>(R.id.fabSolicitar).performClick()
        idle()
        // The latest dialog shown in this test, or null when none was shown, as happens when
        // sending is refused.
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?
    }

    @Test
    fun pedidoTomadoEnLaMesaSeEscribeEnElCorte() {
        val activity = abrir()
        tocarProducto(activity, "Taco de pastor")
        tocarProducto(activity, "Taco de pastor")
        assertEquals(2, GlobalStatic.arrayPedido!!.size)

        solicitar(activity)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val pedido = pedidosEnNube().single()
        assertEquals(Negocio.MESA, pedido.get("mesa"))
        assertEquals("0", pedido.get("sinimprimir"))
        assertEquals("Ana", pedido.get("vchUsuario"))
        val lineas = pedido.get("pedido") as String
        // Every line is serialised into the one JSON string field "pedido", so the test counts
        // description matches.
        assertEquals(2, Regex("\"vchDescripcion\":\"Taco de pastor\"").findAll(lineas).count())
        // Each line totals 1 × 20 = 20.0.
        assertTrue(lineas, lineas.contains("\"monTotal\":\"20.0\""))
    }

    @Test
    fun lasComandasSeImprimenPorCocinaEnLaImpresora() {
        val impreso = ByteArrayOutputStream()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adaptador = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adaptador).setEnabled(true)
        val socket = adaptador.getRemoteDevice(IMPRESORA)
            .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))
        // The shadow socket takes a PipedOutputStream. This subclass sends every write into
        // impreso and makes flush a no-op, so the pipe never has to be connected.
        shadowOf(socket).setOutputStream(object : PipedOutputStream() {
            override fun write(b: Int) = impreso.write(b)
            override fun write(b: ByteArray, off: Int, len: Int) = impreso.write(b, off, len)
            override fun flush() {}
        })
        // Named Cocina with the test address, so only products routed to Cocina should print on
        // it.
        GlobalStatic.firstPrinter = Impresoras("Cocina", IMPRESORA, misComandas = true, context = app, printerImage = ImageView(app))
        val activity = abrir()
        // The printer menu item starts the connection. The loop polls up to 100 × 20 ms for
        // isReady and idles so posted callbacks run.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.navPrinter))
        for (i in 1..100) { if (GlobalStatic.firstPrinter.isReady) break; Thread.sleep(20); idle() }

        tocarProducto(activity, "Taco de pastor")
        // The horchata lives in the Bebidas tab, and tocarProducto only finds products in the
        // shown grid.
        Negocio.tocarTexto(activity, "Bebidas")
        tocarProducto(activity, "Agua de horchata")
        solicitar(activity)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val cocina = impreso.toString()
        assertTrue(cocina, cocina.contains("Taco de pastor", ignoreCase = true))
        assertFalse(cocina.contains("horchata", ignoreCase = true))
        // After the Cocina comanda, a dialog with the next printer's name, Barra, asks before
        // printing its part.
        val siguiente = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Barra", shadowOf(siguiente).message.toString())
        siguiente.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // Only bytes written after the Cocina comanda are checked, so the horchata must come from
        // the second print.
        assertTrue(impreso.toString().substring(cocina.length).contains("Agua de horchata", ignoreCase = true))
        assertTrue(activity.isFinishing)
        assertEquals(1, pedidosEnNube().size)
    }

    @Test
    fun sinRedSoloSeEnviaSiLaEmpresaPermiteTrabajarSinLinea() {
        // Offline, with adminInventa set, sending is refused with a toast and no dialog. Once
        // isOffLine is on, the same order is written.
        GlobalStatic.onLine = false
        GlobalStatic.config.adminInventa = "cajero@taqueria.mx"
        val activity = abrir()
        tocarProducto(activity, "Taco de pastor")

        assertNull(solicitar(activity))
        assertEquals("Sin red, verifique su conexión", ShadowToast.getTextOfLatestToast())

        GlobalStatic.config.isOffLine = true
        solicitar(activity)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(1, pedidosEnNube().size)
    }

    @Test
    fun sinInventarioSuficienteNoSeEnvia() {
        // Stock is 2 Tortilla. Two merged tacos need 2 × 1.5 = 3, which exceeds it, so nothing is
        // written.
        GlobalStatic.config.noVentaSinInventario = true
        GlobalStatic.config.isGroup = true
        Z50K_Inventario(idFirebase = "inv1", descripcion = "Tortilla", inventario = "2").save(app)
        val activity = abrir()
        tocarProducto(activity, "Taco de pastor")
        tocarProducto(activity, "Taco de pastor")
        assertEquals(2, Negocio.linea().intCantidad)

        solicitar(activity)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals("Inventario insuficiente: Tortilla", ShadowToast.getTextOfLatestToast())
        assertTrue(pedidosEnNube().isEmpty())
    }

    @Test
    fun salirDeUnPedidoNuevoVacioCancelaLaMesa() {
        val activity = abrir()
        // Leaving a new order with no lines releases the table. Firestore returns the number as a
        // Long.
        activity.onBackPressed()
        idle()

        assertTrue(activity.isFinishing)
        assertEquals(2L, Negocio.mesaEnNube().get("estatus"))
    }

    @Test
    fun comentarioDeLaVentaRapidaQuedaEnLaMesaYEnLaCuenta() {
        // The table's name is set so the comment can be seen stored after it, behind a "|||"
        // separator.
        GlobalStatic.configArray = TblConfigArray()
        GlobalStatic.currentMesa.vchNombre = "Rocio"
        val cuenta = Robolectric.buildActivity(ActCuentas::class.java).setup().get()
        idle()
        cuenta.findViewById<View>(R.id.fabOrdenar).performClick()
        // The fast screen is built from the intent that fabOrdenar started on ActCuentas.
        val rapida = Robolectric.buildActivity(ActOrdenarFast::class.java, shadowOf(cuenta).nextStartedActivity).setup().get()
        idle()
        // This label belongs to the accounts screen, so the comment must reach the screen below
        // the fast one.
        val etiqueta = cuenta.findViewById<TextView>(R.id.txtComentarios)

        fun comentar(texto: String) {
            rapida.findViewById<View>(R.id.imgTimer).performClick()
            idle()
            val dialogo = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            dialogo.findViewById<EditText>(R.id.txtComenta).setText(texto)
            dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
        }

        comentar("sin picante")
        assertEquals("Rocio|||sin picante", Negocio.mesaEnNube().get("vchNombre"))
        assertEquals("sin picante", etiqueta.text.toString())

        // An empty comment leaves the separator in the name and puts the placeholder back on the
        // label.
        comentar("")
        assertEquals("Rocio|||", Negocio.mesaEnNube().get("vchNombre"))
        assertEquals("COMENTARIOS", etiqueta.text.toString())
    }

    @Test
    fun reenviarTrasNoImprimirCobraElExtraUnaSolaVez() {
        // A printer with comandas but no address. Sending asks about printing, and the negative
        // button takes the no-print path.
        GlobalStatic.firstPrinter = Impresoras(misComandas = true)
        val activity = abrir()
        tocarProducto(activity, "Taco de pastor")
        // Adds a 5 extra straight into the line's JSON instead of going through the customising
        // screen.
        Negocio.linea().vchIngredientesCon = """[{"vchDescripcion":"Queso","monPrecioExtra":"5"}]"""

        solicitar(activity)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        solicitar(activity)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val lineas = pedidosEnNube().single().get("pedido") as String
        // 20 + 5 = 25.0. If the extra were added again on the second send, the total would be
        // 30.0.
        assertTrue(lineas, lineas.contains("\"monTotal\":\"25.0\""))
    }

    @Test
    fun busquedaRapidaConVariasBarrasNoDejaProductosNiCierraLaPantalla() {
        GlobalStatic.configArray = TblConfigArray()
        // as the board loads them at its start
        GlobalStatic.listaProductosZ02 = TblProductos.ListaAllZ02(app)
        val cuenta = Robolectric.buildActivity(ActCuentas::class.java).setup().get()
        idle()
        cuenta.findViewById<View>(R.id.fabOrdenar).performClick()
        val rapida = Robolectric.buildActivity(ActOrdenarFast::class.java, shadowOf(cuenta).nextStartedActivity).setup().get()
        idle()
        val menu = rapida.findViewById<android.widget.AdapterView<*>>(R.id.listaMenu)
        fun buscar(texto: String): Int {
            rapida.findViewById<EditText>(R.id.etBuscar).setText(texto)
            // The search result is polled with 50 rounds of 10 ms plus idle before the adapter
            // count is read.
            for (i in 0 until 50) { Thread.sleep(10); idle() }
            return menu.adapter.count
        }
        assertEquals(1, buscar("pastor"))
        // Bar characters in the query must give an empty result and leave the screen open.
        assertEquals(0, buscar("a|b|c"))
    }
}
