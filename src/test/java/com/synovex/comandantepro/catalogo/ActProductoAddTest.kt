/*
 * Exercises the product edit screen end to end, including the validation and unsaved-changes
 * prompts. It covers creating a product from the catalogue list and editing, copying, pasting and
 * deleting one. It also covers recipes drawn from stock, per-platform prices, and the colour and
 * image pickers. Each test starts from Catalogo.entrar. Most tests seed a product through
 * guardado, which writes the same id to the local TblProductos table and to Firestore, so edits
 * and deletes act on a product present in both stores. The edit screen shows whatever
 * GlobalStatic.currencyProducto holds, so tests set that global before each abrir. Results are
 * checked in documents, local tables, toasts and activity result codes.
 */
package com.synovex.comandantepro.catalogo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.widget.GridView
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.synovex.comandantepro.ActImagen
import com.synovex.comandantepro.ActPreciosAdd
import com.synovex.comandantepro.ActProductoAdd
import com.synovex.comandantepro.ActProductos
import com.synovex.comandantepro.R
import com.synovex.comandantepro.catalogo.Catalogo.EMPRESA
import com.synovex.comandantepro.catalogo.Catalogo.app
import com.synovex.comandantepro.catalogo.Catalogo.boton
import com.synovex.comandantepro.catalogo.Catalogo.dialogo
import com.synovex.comandantepro.catalogo.Catalogo.idle
import com.synovex.comandantepro.catalogo.Catalogo.vista
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z50K_Inventario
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/** J23: adding, editing and deleting a product of the catalogue. */
@RunWith(RobolectricTestRunner::class)
class ActProductoAddTest {
    /**
     * Products collection of the fixed company. Paths below append a document id such as P1.
     */
    private val productosCol = "Z03K_empresas/$EMPRESA/Z06K_productos"

    @Before
    fun setUp() = Catalogo.entrar()

    /**
     * Builds the edit screen with no intent, so it shows the product in
     * GlobalStatic.currencyProducto at that moment.
     */
    private fun abrir() = Catalogo.abrir(ActProductoAdd::class.java)

    /**
     * Uses vista rather than findViewById because list rows on this screen reuse some of its ids.
     */
    private fun ActProductoAdd.texto(id: Int, valor: String) = vista<EditText>(id).setText(valor)

    private fun ActProductoAdd.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun ActProductoAdd.filas(id: Int) = findViewById<ListView>(id).adapter.count

    /**
     * Saving goes through a confirmation dialog; only its positive button writes anything.
     */
    private fun ActProductoAdd.guardarSi() {
        click(R.id.fabGuardar)
        boton(DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * Fills the ingredient dialog, marks the ingredient as selectable and confirms. The caller
     * must first click the button that opens this dialog, so that dialogo returns it.
     */
    private fun ingrediente(nombre: String) {
        val d = dialogo()
        d.findViewById<AutoCompleteTextView>(R.id.atDescripcion).setText(nombre)
        d.findViewById<RadioButton>(R.id.chkSelectivo).isChecked = true
        boton(DialogInterface.BUTTON_POSITIVE)
    }

    /**
     * Builds the product shared by several tests, whose one ingredient's JSON points back to the
     * same id. It saves the product locally and writes a matching Firestore document, so the
     * product starts out present in both stores.
     */
    private fun guardado(id: String = "P1"): TblProductos = TblProductos(
        vchDescripcion = "Taco de pastor", monPrecio = "25", vchTipo = "TACOS", idFirebase = id, impresora = "Cocina",
        materiales = "[{\"vchDescripcion\":\"CEBOLLA\",\"intSelectivo\":1,\"idFireBaseProducto\":\"$id\"}]"
    ).also {
        it.save(app)
        // Only the description is written remotely here. Fields read back later come from the
        // screen's own save.
        Catalogo.db.collection(productosCol).document(id).set(hashMapOf("vchDescripcion" to it.vchDescripcion), null)
        idle()
    }

    @Test
    fun altaDeProductoSeGuardaSeSubeAlSalirYOtroEquipoLaCarga() {
        val productos = Catalogo.abrir(ActProductos::class.java)
        // The list opens the add screen for a result. The test checks the target class and replays
        // the intent itself.
        productos.findViewById<View>(R.id.fabSolicitar).performClick()
        val pedido = shadowOf(productos).nextStartedActivityForResult
        assertEquals(ActProductoAdd::class.java.name, pedido.intent.component!!.className)

        val a = Robolectric.buildActivity(ActProductoAdd::class.java, pedido.intent).setup().get()
        idle()
        a.texto(R.id.txtDescripcion, "Taco de pastor")
        a.texto(R.id.txtPrecio, "25")
        // Tapping these text views opens list dialogs, and nuevo types a new entry into them. As
        // asserted, the menu is stored upper-cased and the printer label reads Imprimir en Cocina.
        a.click(R.id.txtTipo)
        Catalogo.nuevo("tacos")
        a.click(R.id.txtImpresora)
        Catalogo.nuevo("Cocina")
        assertEquals("TACOS", a.vista<TextView>(R.id.txtTipo).text.toString())
        assertEquals("Imprimir en Cocina", a.findViewById<TextView>(R.id.txtImpresora).text.toString())
        a.click(R.id.btnAddIngredientes)
        ingrediente("Cebolla")
        assertEquals(1, a.filas(R.id.lvIngredientes))
        a.guardarSi()

        // Exactly one remote document is expected, and the ingredient typed in the dialog is
        // embedded in its materiales JSON.
        val doc = Catalogo.documentos(productosCol).single()
        assertEquals("Taco de pastor", doc.get("vchDescripcion"))
        assertEquals("TACOS", doc.get("vchTipo"))
        assertEquals("Cocina", doc.get("impresora"))
        assertTrue((doc.get("materiales") as String).contains("Cebolla"))
        val local = TblProductos.ListaAllProductos(app).single()
        assertEquals(doc.id, local.idFirebase)
        // A successful save finishes the screen with result code 1.
        assertTrue(a.isFinishing)
        assertEquals(1, shadowOf(a).resultCode)

        // Back in the catalogue the whole list goes up to the company
        shadowOf(productos).receiveResult(pedido.intent, 1, null)
        idle()
        val lista = Catalogo.leer("Z03K_empresas/$EMPRESA/Z20K_productos/productos")!!["listaproductos"] as String
        assertTrue(lista.contains("Taco de pastor"))

        // Another device logging in to the company loads it
        TblProductos.deleteAll(app)
        TblIngredientes.deleteAll(app)
        GlobalStatic.actualizaProductos(app, Catalogo.db, null, "", null, viewprogress = false)
        idle()
        assertEquals("Taco de pastor", TblProductos.ListaAllProductos(app).single().vchDescripcion)
        assertEquals("Cebolla", TblIngredientes.ListaIngredientes(app, doc.id, false).single().vchDescripcion)
    }

    @Test
    fun editarCopiarYBorrarUnProducto() {
        // A second product in the same menu gives the sub-menu dialog an entry, ESPECIALES, to
        // pick from.
        TblProductos(vchDescripcion = "Gringa", vchTipo = "TACOS", vchSubTipo = "ESPECIALES", idFirebase = "P2").save(app)
        GlobalStatic.currencyProducto = guardado()
        val a = abrir()
        assertEquals("Taco de pastor", a.vista<EditText>(R.id.txtDescripcion).text.toString())
        assertEquals(1, a.filas(R.id.lvIngredientes))
        a.texto(R.id.txtPrecio, "30")
        // the sub-menu is picked from those of the same menu
        a.click(R.id.txtSubTipo)
        // Picks the first sub-menu listed. The menu field must stay TACOS, and the saved
        // vchSubTipo becomes ESPECIALES.
        dialogo().findViewById<ListView>(R.id.lvTipos).performItemClick(null, 0, 0)
        idle()
        assertEquals("TACOS", a.vista<TextView>(R.id.txtTipo).text.toString())
        a.guardarSi()
        assertEquals("30", Catalogo.leer("$productosCol/P1")!!["monPrecio"])
        assertEquals("ESPECIALES", Catalogo.leer("$productosCol/P1")!!["vchSubTipo"])
        // The edit reaches both stores: the remote document and the local row now hold price 30.
        assertEquals("30", TblProductos.Found(app, "P1").single().monPrecio)

        // copy it and paste it into a new product
        GlobalStatic.currencyProducto = TblProductos.Found(app, "P1").single()
        // The copy is taken from a screen showing P1. The global is then reset to an empty
        // product, so paste fills a new screen with the copied description and ingredient.
        abrir().click(R.id.fabCopy)
        GlobalStatic.currencyProducto = TblProductos()
        val nuevo = abrir()
        nuevo.click(R.id.fabPaste)
        assertEquals("Taco de pastor", nuevo.vista<EditText>(R.id.txtDescripcion).text.toString())
        assertEquals(1, nuevo.filas(R.id.lvIngredientes))

        GlobalStatic.currencyProducto = TblProductos.Found(app, "P1").single()
        val b = abrir()
        b.click(R.id.fabDelete)
        boton(DialogInterface.BUTTON_POSITIVE)
        assertNull(Catalogo.leer("$productosCol/P1"))
        assertTrue(TblProductos.Found(app, "P1").isEmpty())
        // A delete finishes with result code 2, unlike the 1 that a save returns.
        assertEquals(2, shadowOf(b).resultCode)
    }

    @Test
    fun sinDescripcionOSinMenuNoSeGuardaYSalirConCambiosPregunta() {
        val a = abrir()
        a.click(R.id.fabGuardar)
        // Saving with an empty description is stopped by a toast before any write.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("CAMPO DESCRIPCION VACIO"))

        a.texto(R.id.txtDescripcion, "Agua")
        a.texto(R.id.txtPrecio, "15")
        a.click(R.id.txtImpresora)
        Catalogo.nuevo("Barra")
        a.click(R.id.fabGuardar)
        // With a description, price and printer but no menu, saving is still refused and no
        // document is created.
        assertEquals("Es necesario un Menú", ShadowToast.getTextOfLatestToast())
        assertTrue(Catalogo.documentos(productosCol).isEmpty())

        // The typed fields count as changes, so going back asks whether to save. The negative
        // button discards the changes and closes without writing.
        a.onBackPressed()
        idle()
        assertEquals("Se realizaron cambios en el producto, ¿Desea guardar los cambios?",
            shadowOf(dialogo()).message.toString())
        boton(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(a.isFinishing)
        assertTrue(Catalogo.documentos(productosCol).isEmpty())
    }

    @Test
    fun recetaDelInventarioYPrecioDePlataforma() {
        GlobalStatic.currencyProducto = guardado()
        val a = abrir()
        // The recipe line looks its description up in local stock. With no such item a toast
        // appears, the dialog stays open and no row is added.
        a.click(R.id.btnAddReceta)
        var d = dialogo()
        d.findViewById<AutoCompleteTextView>(R.id.atDescripcion).setText("Tortilla")
        d.findViewById<EditText>(R.id.tvInventario).setText("2")
        boton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Inventario no encontrado", ShadowToast.getTextOfLatestToast())
        assertEquals(0, a.filas(R.id.lvReceta))

        // Once the item exists, pressing the same dialog's positive button again succeeds, closes
        // the dialog and adds the row.
        Z50K_Inventario("I1", "Tortilla", "100", "Insumos").save(app)
        boton(DialogInterface.BUTTON_POSITIVE)
        assertFalse(d.isShowing)
        assertEquals(1, a.filas(R.id.lvReceta))

        a.click(R.id.btnAddPrecios)
        // Prices are entered on a separate screen started for a result. The test replays that
        // screen's intent and sends its result code back by hand.
        val precio = shadowOf(a).nextStartedActivityForResult
        assertEquals(ActPreciosAdd::class.java.name, precio.intent.component!!.className)
        val p = Robolectric.buildActivity(ActPreciosAdd::class.java, precio.intent).setup().get()
        p.findViewById<View>(R.id.fabAceptar).performClick()
        // An empty price is rejected. After the price and platform are filled in, the screen
        // returns result code 300, and feeding that back adds one price row.
        assertEquals("Debe de ingresar un precio para esta acción", ShadowToast.getTextOfLatestToast())
        p.findViewById<EditText>(R.id.txtPrecio).setText("35")
        p.findViewById<EditText>(R.id.txtPlataforma).setText("Rappi")
        p.findViewById<View>(R.id.fabAceptar).performClick()
        assertEquals(300, shadowOf(p).resultCode)
        shadowOf(a).receiveResult(precio.intent, 300, null)
        assertEquals(1, a.filas(R.id.lvPrecios))

        // The saved document holds the recipe as JSON that references stock id I1, and the prices
        // with the platform name.
        a.guardarSi()
        val doc = Catalogo.leer("$productosCol/P1")!!
        assertTrue((doc["receta"] as String).contains("\"I1\""))
        assertTrue((doc["precios"] as String).contains("Rappi"))
    }

    @Test
    fun colorEImagenDelProducto() {
        // Both display options are turned on before the colour switch and the image view are used.
        GlobalStatic.config.mostrarColores = true
        GlobalStatic.config.mostrarImagenes = true
        GlobalStatic.currencyProducto = guardado()
        val a = abrir()
        // Turning the switch on opens the colour grid. Picking its first cell sets the colour that
        // the save writes to vchColor.
        a.findViewById<android.widget.Switch>(R.id.switch3).isChecked = true
        idle()
        dialogo().findViewById<GridView>(R.id.lvColores).performItemClick(null, 0, 0)
        idle()
        a.guardarSi()
        assertEquals("#F44336", Catalogo.leer("$productosCol/P1")!!["vchColor"])

        GlobalStatic.currencyProducto = TblProductos.Found(app, "P1").single()
        val b = abrir()
        // The image view opens the image screen for a result, and that screen asks the system for
        // content from the gallery.
        b.click(R.id.image)
        val pedido = shadowOf(b).nextStartedActivityForResult
        assertEquals(ActImagen::class.java.name, pedido.intent.component!!.className)
        val imagen = Robolectric.buildActivity(ActImagen::class.java, pedido.intent).setup().get()
        imagen.findViewById<View>(R.id.gallery).performClick()
        val galeria = shadowOf(imagen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, galeria.intent.action)
        // An 8 by 8 PNG is registered under a content URI, so the gallery result has real bytes to
        // decode.
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val uri = Uri.parse("content://fotos/taco.png")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        shadowOf(imagen).receiveResult(galeria.intent, Activity.RESULT_OK, Intent().setData(uri))
        imagen.findViewById<View>(R.id.save).performClick()
        idle()
        // Saving writes the image to the public pictures directory under the product id, here
        // P1.jpg, and finishes with RESULT_OK.
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "P1.jpg").length() > 0)
        assertEquals(Activity.RESULT_OK, shadowOf(imagen).resultCode)
        assertTrue(imagen.isFinishing)
    }
}
