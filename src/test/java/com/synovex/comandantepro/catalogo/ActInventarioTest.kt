/*
 * Drives the stock screens through Robolectric and checks the results in Firestore and in the
 * local Z50K_Inventario table; Catalogo.entrar resets Firestore before every test. One test
 * creates an item from the add screen launched by the list and feeds the result back so the list
 * uploads all stock, then reopens the row and deletes the item. Another test filters the list
 * through its search action and prints it. A third leaves the add screen after changing the
 * package and expects a save prompt. Each UI step ends with idle so queued looper work and
 * Firestore callbacks finish before the asserts run.
 */
package com.synovex.comandantepro.catalogo

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import com.synovex.comandantepro.ActInventario
import com.synovex.comandantepro.ActInventarioAdd
import com.synovex.comandantepro.R
import com.synovex.comandantepro.catalogo.Catalogo.EMPRESA
import com.synovex.comandantepro.catalogo.Catalogo.app
import com.synovex.comandantepro.catalogo.Catalogo.boton
import com.synovex.comandantepro.catalogo.Catalogo.idle
import com.synovex.comandantepro.catalogo.Catalogo.vista
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.cortes.Caja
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

/** J20: the stock items. */
@RunWith(RobolectricTestRunner::class)
class ActInventarioTest {
    /**
     * This is the stock collection of the fixed company. The path is the same in every test, so
     * reads always reach the company that entrar created.
     */
    private val coleccion = "Z03K_empresas/$EMPRESA/Z50K_Inventario"

    @Before
    fun setUp() = Catalogo.entrar()

    /**
     * Clicks the view and then drains the main looper, so any dialog the click opens exists before
     * dialogo or boton looks for it.
     */
    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun altaEdicionYBajaDeUnArticulo() {
        // The production option is turned on before the add screen is built. The asserts below
        // expect swProduccion and txtCoccion to be saved as produccion 1 and minutos 30.
        GlobalStatic.config.produccion = true
        val lista = Catalogo.abrir(ActInventario::class.java)
        lista.window.decorView.click(R.id.fabSolicitar)
        // The list starts the add screen for a result. Its intent is replayed into a real activity
        // so that the result can later be fed back with receiveResult.
        val pedido = shadowOf(lista).nextStartedActivityForResult
        val a = Robolectric.buildActivity(ActInventarioAdd::class.java, pedido.intent).setup().get()
        idle()
        val vista = a.window.decorView
        a.vista<EditText>(R.id.txtDescripcion).setText("Tortilla")
        vista.click(R.id.txtTipo)
        Catalogo.nuevo("insumos")
        vista.click(R.id.txtMedida)
        Catalogo.nuevo("kilo")
        a.findViewById<Switch>(R.id.swProduccion).isChecked = true
        a.findViewById<Switch>(R.id.swDesechar).isChecked = true
        a.findViewById<EditText>(R.id.txtCoccion).setText("30")
        vista.click(R.id.fabGuardar)
        // Confirms the save dialog. Exactly one document is expected, with family and measure
        // upper-cased and an empty subfamily.
        boton(DialogInterface.BUTTON_POSITIVE)

        val doc = Catalogo.documentos(coleccion).single()
        assertEquals("Tortilla", doc.get("descripcion"))
        assertEquals("INSUMOS", doc.get("familia"))
        assertEquals("", doc.get("subfamilia"))
        assertEquals("KILO", doc.get("medida"))
        assertEquals("1", doc.get("iniciarCero"))
        assertEquals(1, (doc.get("produccion") as Number).toInt())
        assertEquals(30, (doc.get("minutos") as Number).toInt())
        // The local row must carry the same Firestore id as the remote document.
        assertEquals(doc.id, Z50K_Inventario.Lista(app).single().idFirebase)
        assertEquals(1, shadowOf(a).resultCode)

        // Result code 1 returned to the list triggers the upload of the whole stock list to
        // Z20K_productos/inventario, which is checked next.
        shadowOf(lista).receiveResult(pedido.intent, 1, null)
        idle()
        val subida = Catalogo.leer("Z03K_empresas/$EMPRESA/Z20K_productos/inventario")!!["listainventario"] as String
        assertTrue(subida.contains("Tortilla"))
        val filas = lista.findViewById<ListView>(R.id.listaInventario)
        assertEquals(1, filas.adapter.count)

        // edit and delete it
        filas.performItemClick(null, 0, 0)
        // Tapping the row opens the add screen for a result again, this time loaded with that
        // item.
        val editar = shadowOf(lista).nextStartedActivityForResult
        val b = Robolectric.buildActivity(ActInventarioAdd::class.java, editar.intent).setup().get()
        idle()
        assertEquals("INSUMOS", b.findViewById<TextView>(R.id.txtTipo).text.toString())
        b.window.decorView.click(R.id.fabDelete)
        boton(DialogInterface.BUTTON_POSITIVE)
        // The delete must remove both the remote document and the local row.
        assertNull(Catalogo.leer("$coleccion/${doc.id}"))
        assertTrue(Z50K_Inventario.Lista(app).isEmpty())
    }

    @Test
    fun buscarEImprimirLaExistencia() {
        Z50K_Inventario("I1", "Tortilla", "100", "Insumos").save(app)
        Z50K_Inventario("I2", "Refresco", "24", "Bebidas").save(app)
        // Setting an address gives the print job a target. Caja.conectar captures what that
        // printer receives, which is read later with Caja.texto.
        GlobalStatic.firstPrinter.address = "00:11:22:33:44:55"
        val recibido = Caja.conectar(GlobalStatic.impresoraCorte)
        val a = Catalogo.abrir(ActInventario::class.java)
        val filas = a.findViewById<ListView>(R.id.listaInventario)
        assertEquals(2, filas.adapter.count)

        // The options menu is built into a MenuBuilder so that its search action view can be
        // reached directly.
        val menu = MenuBuilder(a)
        a.onCreateOptionsMenu(menu)
        (menu.findItem(R.id.navBuscar).actionView as SearchView).setQuery("tort", false)
        // The filter applies asynchronously, so this polls up to 100 times, 10 ms apart (about one
        // second), until only one row remains.
        for (i in 0 until 100) {
            if (filas.adapter.count == 1) break
            Thread.sleep(10)
            idle()
        }
        assertEquals("Tortilla", (filas.adapter.getItem(0) as Z50K_Inventario).descripcion)
        assertEquals(1, filas.adapter.count)

        // The ticket must also contain Refresco, so printing covers all stock and not just the
        // filtered rows.
        a.window.decorView.click(R.id.fabPrint)
        val ticket = Caja.texto(recibido)
        assertTrue(ticket.contains("Tortilla"))
        assertTrue(ticket.contains("Refresco"))
    }

    @Test
    fun cambiarElPaqueteYSalirPideGuardar() {
        Z50K_Inventario("I1", "Tortilla", "100", "Insumos", paquete = 6).save(app)
        // The add screen is built with no intent and takes the item to edit from this global.
        GlobalStatic.currencyInventario = Z50K_Inventario.Found(app, "I1")
        val a = Robolectric.buildActivity(ActInventarioAdd::class.java).setup().get()
        idle()
        a.vista<EditText>(R.id.txtPaquete).setText("12")
        // Going back with an unsaved package change brings up a save prompt. Its positive button
        // must write paquete 12 both remotely and locally.
        a.onBackPressed()
        idle()
        boton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(12, (Catalogo.leer("$coleccion/I1")!!["paquete"] as Number).toInt())
        assertEquals(12, Z50K_Inventario.Found(app, "I1").paquete)
    }
}
