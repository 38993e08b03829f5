/*
 * Tests voice ordering. dictar presses the microphone, captures the speech recognizer request and
 * answers it with a fixed phrase, which the table screens turn into order lines. A word that
 * matches no product opens ActNoEncontrados. Picking a product there and saving stores the word as
 * a synonym in SQLite and in two Firestore collections, so the same phrase later resolves without
 * asking. setUp saves a taco with a free onion extra and a Pancita in its own tab.
 */
package com.synovex.comandantepro.ordenar

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.synovex.comandantepro.ActMesasMenu
import com.synovex.comandantepro.ActNoEncontrados
import com.synovex.comandantepro.ActOrdenar
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.ordenar.Negocio.idle
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J24: ordering by voice, and teaching the app a word it did not know. */
// A phone's screen: in Robolectric's smaller default one the order list must scroll to the new line, and
// its smooth scroll never ends while the looper's clock stands still.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class VozTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Negocio.preparar()
        // The onion extra costs 0, so "con cebolla" changes the text but not the price.
        Negocio.producto(app, "p1", "Taco de Pastor", "20",
            materiales = """[{"vchDescripcion":"Cebolla","intExtra":1,"monPrecioExtra":"0"}]""")
        Negocio.producto(app, "p3", "Pancita", "90", tipo = "2. Caldos")
    }

    /** Taps the microphone of the table's ordering screen and answers with the recognizer's phrase. */
    private fun dictar(mesa: Activity, frase: String) {
        mesa.findViewById<View>(R.id.fabMaximize).performClick()
        val pedido = shadowOf(mesa).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, pedido.intent.action)
        shadowOf(mesa).clearNextStartedActivities()
        val resultado = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(frase))
        // receiveResult hands the phrase back through onActivityResult for that request.
        shadowOf(mesa).receiveResult(pedido.intent, Activity.RESULT_OK, resultado)
        idle()
    }

    /** In the screen that the unknown word "menudo" opens, picks Pancita for it and saves. */
    private fun ensenarMenudoComoPancita(mesa: Activity): ActNoEncontrados {
        val intent = shadowOf(mesa).nextStartedActivity
        assertEquals(ActNoEncontrados::class.java.name, intent.component!!.className)
        val noEncontrados = Robolectric.buildActivity(ActNoEncontrados::class.java, intent).setup().get()
        assertEquals("menudo", noEncontrados.findViewById<TextView>(R.id.txtProducto).text.toString())
        val lista = noEncontrados.findViewById<ListView>(R.id.lvProductos)
        // Pancita is found by its id p3, not by its position in the list.
        val pancita = (0 until lista.adapter.count).first { (lista.adapter.getItem(it) as TblProductos).idFirebase == "p3" }
        lista.performItemClick(null, pancita, pancita.toLong())
        noEncontrados.findViewById<View>(R.id.fabGuardar).performClick()
        idle()
        return noEncontrados
    }

    @Test
    fun fraseDictadaSeVuelveLineasYLaPalabraDesconocidaSeEnsena() {
        val mesa = Robolectric.buildActivity(ActMesasMenu::class.java).setup().get()
        idle()
        dictar(mesa, "Dos tacos de pastor con cebolla y un menudo")

        // The known part of the phrase becomes a single line, quantity 2 with the extra. The
        // unknown word is not yet in the order.
        val taco = GlobalStatic.arrayPedido!!.single()
        assertEquals("Taco de Pastor", taco.vchDescripcion)
        assertEquals(2, taco.intCantidad)
        assertEquals("Con Cebolla", taco.ingredientesStr)

        val noEncontrados = ensenarMenudoComoPancita(mesa)

        assertTrue(noEncontrados.isFinishing)
        // Once taught, Pancita is added after the taco, at index 1.
        assertEquals("Pancita", GlobalStatic.arrayPedido!![1].vchDescripcion)
        // The synonym is stored as a JSON array, both in SQLite and in the Firestore product
        // document.
        assertEquals("[\"menudo\"]", TblProductos.Found(app, "p3")[0].vchDefault)
        val nube = Negocio.documentos("Z03K_empresas/${Negocio.CORREO}/Z06K_productos").single()
        assertEquals("[\"menudo\"]", nube.get("vchDefault"))
        val lista2 = Negocio.documentos("Z03K_empresas/${Negocio.CORREO}/Z20K_productos").single()
        assertTrue((lista2.get("listaproductos") as String).contains("menudo"))

        // The taught word now resolves to Pancita directly: a third line, and no new screen.
        dictar(mesa, "un menudo")
        assertEquals(3, GlobalStatic.arrayPedido!!.size)
        assertEquals("Pancita", GlobalStatic.arrayPedido!![2].vchDescripcion)
        assertNull(shadowOf(mesa).nextStartedActivity)
    }

    @Test
    fun fraseDictadaAlTomarLaOrdenSeAgregaAlPedido() {
        val orden = Robolectric.buildActivity(ActOrdenar::class.java).setup().get()
        idle()
        dictar(orden, "dos tacos de pastor")
        assertEquals(2, GlobalStatic.arrayPedido!!.single().intCantidad)
        assertEquals("Taco de Pastor", GlobalStatic.arrayPedido!!.single().vchDescripcion)
    }

    @Test
    fun loEnsenadoSeSubeAunqueSeSalgaConFrasesPendientes() {
        val mesa = Robolectric.buildActivity(ActMesasMenu::class.java).setup().get()
        idle()
        // Two unknown words: after the first is taught, the screen stays open for the second.
        dictar(mesa, "un menudo y un pozole")

        val noEncontrados = ensenarMenudoComoPancita(mesa)
        assertFalse(noEncontrados.isFinishing)

        // Leaving with a word still unresolved must not lose the upload of the one already taught.
        noEncontrados.onBackPressed()
        idle()
        assertTrue(noEncontrados.isFinishing)
        val lista2 = Negocio.documentos("Z03K_empresas/${Negocio.CORREO}/Z20K_productos").single()
        assertTrue((lista2.get("listaproductos") as String).contains("menudo"))
    }
}
