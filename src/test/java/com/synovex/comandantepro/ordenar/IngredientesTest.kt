/*
 * Tests customising one order line on ActIngredientes, plus the package variant. Each test starts
 * from Negocio.preparar, saves a hamburger whose materials hold a removable onion and a required
 * cheese extra priced at 10, then reaches the customising screen the way a waiter does: it taps
 * the product on ActOrdenar and follows the intent that tap starts. Taps, typed quantities and
 * comments go into the screen before fabAceptar is pressed. The result is read from the single
 * line in GlobalStatic.arrayPedido, from the latest toast, or from whether the screen finishes.
 * The package test skips intents; it feeds GlobalStatic.itemIngredientes and reads
 * GlobalStatic.itemIngredientesResult.
 */
package com.synovex.comandantepro.ordenar

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import com.synovex.comandantepro.ActIngredientes
import com.synovex.comandantepro.ActIngredientesPaquetes
import com.synovex.comandantepro.ActOrdenar
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.ordenar.Negocio.idle
import com.synovex.comandantepro.ordenar.Negocio.linea
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J10: customising an order line on its screen. */
@RunWith(RobolectricTestRunner::class)
class IngredientesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Tests reach each item by position: Queso is row 0 of the extras list and Cebolla is row 0 of
     * the ingredients list. Queso's obligatorio flag is why accepting without it is refused.
     */
    private val materiales = """[{"vchDescripcion":"Cebolla","intSelectivo":1},
        {"vchDescripcion":"Queso","intExtra":1,"monPrecioExtra":"10","obligatorio":true}]"""

    @Before
    fun setUp() {
        // The screens read and write GlobalStatic, so without this reset the previous test's
        // lines, config and flags would carry into the next one.
        Negocio.preparar()
    }

    /** Taps the product in the ordering screen and opens the customising screen it asks for. */
    private fun personalizar(medidas: String = "", receta: String = ""): ActIngredientes {
        // The product is saved before ActOrdenar is built, so the menu grid already lists it when
        // the screen loads.
        Negocio.producto(app, "h1", "Hamburguesa", "50", tipo = "1. Comida",
            materiales = materiales, medidas = medidas, receta = receta)
        val ordenar = Robolectric.buildActivity(ActOrdenar::class.java).setup().get()
        idle()
        Negocio.tocarProducto(ordenar, "Hamburguesa")
        val intent = shadowOf(ordenar).nextStartedActivity
        // A product with materials must open the customising screen rather than add a line
        // straight away, and this checks that.
        assertEquals(ActIngredientes::class.java.name, intent.component!!.className)
        // Building from the captured intent hands ActIngredientes whatever extras the ordering
        // screen attached.
        val activity = Robolectric.buildActivity(ActIngredientes::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun tocar(activity: ActIngredientes, lista: Int, pos: Int) {
        // performItemClick with a null view still delivers the position to the list's listener,
        // which is all these lists need.
        activity.findViewById<AdapterView<*>>(lista).performItemClick(null, pos, pos.toLong())
        idle()
    }

    private fun aceptar(activity: ActIngredientes) {
        activity.findViewById<View>(R.id.fabAceptar).performClick()
        idle()
    }

    @Test
    fun cantidadExtrasSinIngredienteYComentarioQuedanEnLaLinea() {
        val activity = personalizar()
        tocar(activity, R.id.listaIngredientesExtra, 0)
        val sinCebolla = activity.findViewById<AdapterView<*>>(R.id.listaIngredientes)
        // The removal toggle is reached through the description TextView of a freshly built row,
        // not through an item click on the list.
        sinCebolla.adapter.getView(0, null, sinCebolla as android.view.ViewGroup)
            .findViewById<TextView>(R.id.txtDescripcion).performClick()
        activity.findViewById<EditText>(R.id.txtCantidad).setText("2")
        activity.findViewById<EditText>(R.id.txtComentario).setText("bien cocida")
        aceptar(activity)

        assertTrue(activity.isFinishing)
        val linea = linea()
        assertEquals(2, linea.intCantidad)
        // Extras come first, then removed ingredients, then the comment after a CRLF.
        assertEquals("con Queso\nsin Cebolla\r\nbien cocida", linea.ingredientesStr)
        // The total is 120 because one unit is 50 plus the cheese extra at 10, which makes 60, and
        // the quantity is 2.
        assertEquals("Total: $ 120", GlobalStatic.txtTotalPedido!!.text.toString())
    }

    @Test
    fun faltaElExtraObligatorioOLaMedidaYLaMedidaFijaElPrecio() {
        val activity = personalizar(medidas = """[{"medida":"Chica","precio":"40"},{"medida":"Grande","precio":"70"}]""")
        aceptar(activity)
        // The required extra is checked before the size: with neither chosen, the cheese message
        // appears first.
        assertEquals("Falta producto obligatorio", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        tocar(activity, R.id.listaIngredientesExtra, 0)
        aceptar(activity)
        assertEquals("Falta una medida", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Position 1 is "Grande". Its price of 70 replaces the base 50 as monPrecio, and its name
        // is appended to the description.
        tocar(activity, R.id.gvMedidas, 1)
        aceptar(activity)
        assertTrue(activity.isFinishing)
        assertEquals("Hamburguesa Grande", linea().vchDescripcion)
        assertEquals("70", linea().monPrecio)
    }

    @Test
    fun sinInventarioParaLaCantidadNoSeCierra() {
        // With this flag on, accepting checks recipe stock. The recipe uses 1 Pan per unit and
        // stock is 1, so quantity 2 needs 2 and is refused.
        GlobalStatic.config.noVentaSinInventario = true
        Z50K_Inventario(idFirebase = "pan", descripcion = "Pan", inventario = "1").save(app)
        val activity = personalizar(receta = """[{"idFirebase":"pan","descripcion":"Pan","inventario":"1"}]""")
        // Choosing the required extra first means the inventory check is the one that fails.
        tocar(activity, R.id.listaIngredientesExtra, 0)
        activity.findViewById<EditText>(R.id.txtCantidad).setText("2")
        aceptar(activity)

        assertEquals("Inventario insuficiente: Pan", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun medidaElegidaAntesDeUnGuardadoRechazadoNoSeRepite() {
        val activity = personalizar(medidas = """[{"medida":"Chica","precio":"40"},{"medida":"Grande","precio":"70"}]""")
        // The size is picked before the save that fails. The exact description on the later
        // success shows it was applied only once.
        tocar(activity, R.id.gvMedidas, 1)
        aceptar(activity)
        assertEquals("Falta producto obligatorio", ShadowToast.getTextOfLatestToast())

        tocar(activity, R.id.listaIngredientesExtra, 0)
        aceptar(activity)
        assertTrue(activity.isFinishing)
        assertEquals("Hamburguesa Grande", linea().vchDescripcion)
    }

    @Test
    fun ingredienteQuitadoDelPaqueteQuedaComoSin() {
        // The package screen takes its item from this global instead of an intent. Its Queso has
        // no obligatorio flag, so accepting without it is allowed.
        GlobalStatic.itemIngredientes = TblIngredientes(vchDescripcion = "Combo",
            listaIngredientes = """[{"vchDescripcion":"Cebolla","intSelectivo":1},{"vchDescripcion":"Queso","intExtra":1}]""")
        val paquete = Robolectric.buildActivity(ActIngredientesPaquetes::class.java).setup().get()
        idle()
        val lista = paquete.findViewById<AdapterView<*>>(R.id.listaIngredientes)
        lista.adapter.getView(0, null, lista as android.view.ViewGroup)
            .findViewById<TextView>(R.id.txtDescripcion).performClick()
        paquete.findViewById<View>(R.id.fabAceptar).performClick()
        idle()

        assertTrue(paquete.isFinishing)
        // The package result is a plain string, capitalised "Sin", unlike the line's "sin".
        assertEquals("Sin Cebolla", GlobalStatic.itemIngredientesResult)
    }
}
