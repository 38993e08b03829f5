/*
 * Covers the catalogue list and the screens around it. These include browsing by menu and by
 * search, renumbering menus by drag, shared ingredients saved on the company document, and copying
 * a product change to other branches. They also include exporting and importing whole catalogues
 * behind an access code. Products are seeded locally through producto, and branch lists are seeded
 * as JSON in each branch's Z20K_productos/productos document. ActMultiProductosAdd, which reads
 * the current product and the delete flag from GlobalStatic, drives the branch copying. The tests
 * check that a branch list takes the new version, drops deleted items, and is left as it was when
 * it cannot be parsed.
 */
package com.synovex.comandantepro.catalogo

import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import android.widget.ListView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.synovex.comandantepro.ActIngredientesTodos
import com.synovex.comandantepro.ActMultiProductosAdd
import com.synovex.comandantepro.ActOrdenMenu
import com.synovex.comandantepro.ActProductoAdd
import com.synovex.comandantepro.ActProductos
import com.synovex.comandantepro.R
import com.synovex.comandantepro.catalogo.Catalogo.EMPRESA
import com.synovex.comandantepro.catalogo.Catalogo.app
import com.synovex.comandantepro.catalogo.Catalogo.boton
import com.synovex.comandantepro.catalogo.Catalogo.dialogo
import com.synovex.comandantepro.catalogo.Catalogo.idle
import com.synovex.comandantepro.catalogo.Catalogo.vista
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J23: menu order, shared ingredients, branches, and the catalogues behind the access code. */
@RunWith(RobolectricTestRunner::class)
class CatalogoTest {
    @Before
    fun setUp() = Catalogo.entrar()

    /**
     * Saves a product only locally, with a fixed price of 20 and printer Cocina. It returns the
     * product so a test can make it the current one.
     */
    private fun producto(id: String, nombre: String, tipo: String) =
        TblProductos(vchDescripcion = nombre, monPrecio = "20", vchTipo = tipo, idFirebase = id, impresora = "Cocina").also { it.save(app) }

    @Test
    fun recorrerPorMenuYBuscarAbreElProducto() {
        producto("P1", "Agua", "BEBIDAS")
        producto("P2", "Gringa", "TACOS")
        val a = Catalogo.abrir(ActProductos::class.java)
        // The total counts every product, but the grid shows only the open menu, so only Agua is
        // listed.
        assertEquals("Total de productos: 2", a.findViewById<TextView>(R.id.lvTotal).text.toString())
        // the first menu is open
        val menu = a.vista<GridView>(R.id.listaMenu)
        assertEquals(listOf("Agua"), (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as TblProductos).vchDescripcion })

        // The search box filters the same grid. The filter finishes asynchronously, so the loop
        // polls for about one second until a single match remains.
        a.findViewById<View>(R.id.fabBuscar).performClick()
        idle()
        a.vista<EditText>(R.id.etBuscar).setText("grin")
        val encontrados = a.vista<GridView>(R.id.listaMenu)
        for (i in 0 until 100) {
            if (encontrados.adapter.count == 1) break
            Thread.sleep(10)
            idle()
        }
        assertEquals(1, encontrados.adapter.count)
        // Tapping the match makes it the current product and opens the edit screen.
        encontrados.performItemClick(null, 0, 0)
        assertEquals(ActProductoAdd::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals("P2", GlobalStatic.currencyProducto.idFirebase)
    }

    @Test
    fun reordenarElMenuNumeraLosMenus() {
        producto("P1", "Agua", "BEBIDAS")
        // TACOS already carries a number prefix. After saving, the menus are numbered by position,
        // so BEBIDAS becomes 1. BEBIDAS and TACOS stays 2. TACOS.
        producto("P2", "Taco", "2. TACOS")
        val a = Catalogo.abrir(ActOrdenMenu::class.java)
        val lista = a.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, lista.adapter!!.itemCount)
        // the list follows the stored order; drag BEBIDAS above TACOS
        a.simpleCallback.onMove(lista, lista.findViewHolderForAdapterPosition(1)!!, lista.findViewHolderForAdapterPosition(0)!!)
        a.findViewById<View>(R.id.fabGuardarOrden).performClick()
        idle()
        val tipos = TblProductos.ListaAllProductos(app).associate { it.idFirebase to it.vchTipo }
        assertEquals("1. BEBIDAS", tipos["P1"])
        assertEquals("2. TACOS", tipos["P2"])
        assertEquals(1, shadowOf(a).resultCode)
        // Saving the order also sets guardarListaProductos and returns result code 1.
        assertTrue(GlobalStatic.guardarListaProductos)
    }

    @Test
    fun ingredientesCompartidosSeGuardanEnLaEmpresa() {
        val a = Catalogo.abrir(ActIngredientesTodos::class.java)
        // On this screen the save button opens the ingredient dialog. The ingredient is added as
        // an extra priced at 10.
        a.findViewById<View>(R.id.fabGuardar).performClick()
        idle()
        val d = dialogo()
        d.findViewById<AutoCompleteTextView>(R.id.atDescripcion).setText("Queso")
        d.findViewById<RadioButton>(R.id.chkExtra).isChecked = true
        d.findViewById<EditText>(R.id.tvPrecio).setText("10")
        boton(DialogInterface.BUTTON_POSITIVE)
        a.onBackPressed()
        idle()
        val todos = Catalogo.leer("Z03K_empresas/$EMPRESA")!!["TodosIngredientes"] as String
        assertTrue(todos.contains("\"vchDescripcion\":\"Queso\""))
        assertEquals(todos, GlobalStatic.config.todosIngredientes)
    }

    @Test
    fun elCambioSeCopiaALasSucursalesElegidas() {
        val otra = "centro@example.com"
        val sucursal = "Z03K_empresas/$otra/Z20K_productos/productos"
        // Two branches are configured, but the list shows one row, so the logged-in company is not
        // offered as a target.
        GlobalStatic.configArray.sucursales = arrayListOf(TblSucursales(EMPRESA, "Matriz"), TblSucursales(otra, "Centro"))
        // The other branch starts with an older version of P1 under the same id.
        Catalogo.db.collection("Z03K_empresas/$otra/Z20K_productos").document("productos")
            .set(hashMapOf("listaproductos" to "[{\"idFirebase\":\"P1\",\"vchDescripcion\":\"Taco viejo\"}]"), null)
        GlobalStatic.currencyProducto = producto("P1", "Taco nuevo", "TACOS")

        val a = Catalogo.abrir(ActMultiProductosAdd::class.java)
        val lista = a.findViewById<ListView>(R.id.listaSucursales)
        assertEquals(1, lista.adapter.count)
        lista.performItemClick(null, 0, 0)
        a.findViewById<View>(R.id.fabGuardar).performClick()
        idle()
        boton(DialogInterface.BUTTON_POSITIVE)
        // The copy replaces the entry with the same id instead of adding a second one, so the old
        // description is gone.
        val copia = Catalogo.leer(sucursal)!!["listaproductos"] as String
        assertTrue(copia.contains("Taco nuevo"))
        assertFalse(copia.contains("Taco viejo"))
    }

    @Test
    fun unBorradoYLaEdicionSiguienteLleganALaOtraSucursal() {
        val norte = "norte@example.com"
        val sucursal = "Z03K_empresas/$norte/Z20K_productos/productos"
        // With multiSucursal on, returning from the edit screen starts the branch copy screen. The
        // helper builds that screen from the next started intent.
        GlobalStatic.config.multiSucursal = true
        GlobalStatic.configArray.sucursales = arrayListOf(TblSucursales(EMPRESA, "Centro"), TblSucursales(norte, "Norte"))
        Catalogo.db.collection("Z03K_empresas/$norte/Z20K_productos").document("productos").set(hashMapOf("listaproductos" to
            "[{\"idFirebase\":\"P1\",\"vchDescripcion\":\"Agua de jamaica\"},{\"idFirebase\":\"P2\",\"vchDescripcion\":\"Taco de suadero\"}]"), null)
        producto("P1", "Agua de jamaica", "TACOS")
        producto("P2", "Taco de suadero", "TACOS")
        val productos = Catalogo.abrir(ActProductos::class.java)

        /** Opens the product from the menu, changes it, and copies the change to Norte. */
        fun cambiarYCopiar(id: String, cambio: (ActProductoAdd) -> Unit): List<TblProductos> {
            val menu = productos.vista<GridView>(R.id.listaMenu)
            // Finds the product's position in the menu grid by id. first throws
            // NoSuchElementException if the product is not shown.
            val pos = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as TblProductos).idFirebase == id }
            menu.performItemClick(null, pos, 0)
            val pedido = shadowOf(productos).nextStartedActivityForResult
            val ficha = org.robolectric.Robolectric.buildActivity(ActProductoAdd::class.java, pedido.intent).setup().get()
            idle()
            cambio(ficha)
            // The edit screen's own result code is fed back to the list, so a delete and a save
            // each take their own path there.
            shadowOf(productos).receiveResult(pedido.intent, shadowOf(ficha).resultCode, null)
            idle()
            val copia = org.robolectric.Robolectric.buildActivity(ActMultiProductosAdd::class.java,
                shadowOf(productos).nextStartedActivity).setup().get()
            // Selects the first listed branch and confirms the copy.
            copia.findViewById<ListView>(R.id.listaSucursales).performItemClick(null, 0, 0)
            copia.findViewById<View>(R.id.fabGuardar).performClick()
            idle()
            boton(DialogInterface.BUTTON_POSITIVE)
            // Parses the branch's stored list back into products, so the asserts can compare ids
            // and fields.
            return com.google.gson.Gson().fromJson(Catalogo.leer(sucursal)!!["listaproductos"] as String,
                Array<TblProductos>::class.java).toList()
        }

        // After P1 is deleted, the copy must remove it from Norte rather than add it back, leaving
        // only P2.
        val trasBorrar = cambiarYCopiar("P1") {
            it.findViewById<View>(R.id.fabDelete).performClick()
            idle()
            boton(DialogInterface.BUTTON_POSITIVE)
        }
        assertEquals(listOf("Taco de suadero"), trasBorrar.map { it.vchDescripcion })

        // Editing P2 afterwards must update its price in place, without P1 coming back.
        val trasEditar = cambiarYCopiar("P2") {
            it.vista<EditText>(R.id.txtPrecio).setText("29")
            it.findViewById<View>(R.id.fabGuardar).performClick()
            idle()
            boton(DialogInterface.BUTTON_POSITIVE)
        }
        assertEquals(listOf("P2" to "29"), trasEditar.map { it.idFirebase to it.monPrecio })
    }

    @Test
    fun exportarEImportarUnCatalogoDetrasDelCodigo() {
        producto("P1", "Taco", "TACOS")
        Z50K_Inventario("I1", "Tortilla", "100", "Insumos").save(app)
        val a = Catalogo.abrir(ActProductos::class.java)
        // The configuration panel stays hidden until the access code dialog, opened by tapping the
        // total, accepts a code. Here 1234 is refused with a toast and 9999 shows the panel.
        assertEquals(View.GONE, a.findViewById<View>(R.id.panelConfig).visibility)
        a.findViewById<View>(R.id.lvTotal).performClick()
        idle()
        dialogo().findViewById<EditText>(R.id.txtPasswordAccess).setText("1234")
        boton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Acceso denegado", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, a.findViewById<View>(R.id.panelConfig).visibility)
        a.findViewById<View>(R.id.lvTotal).performClick()
        idle()
        dialogo().findViewById<EditText>(R.id.txtPasswordAccess).setText("9999")
        boton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.panelConfig).visibility)

        // Export asks for a password and a name. The name becomes the document id under
        // Z60K_catalogos.
        a.findViewById<View>(R.id.fabUpload).performClick()
        idle()
        dialogo().findViewById<EditText>(R.id.txtPassword).setText("0000")
        dialogo().findViewById<EditText>(R.id.txtNombre).setText("Taqueria")
        boton(DialogInterface.BUTTON_POSITIVE)
        val exportado = Catalogo.leer("Z60K_catalogos/Taqueria")!!
        assertTrue((exportado["lista"] as String).contains("Taco"))
        // stock is not exported
        assertTrue((exportado["inventario"] as String).contains("\"inventario\":\"0\""))

        // another company's catalogue replaces this one
        Catalogo.db.collection("Z60K_catalogos").document("Sushi").set(hashMapOf("nombre" to "Sushi", "empresa" to "Sushi SA",
            "lista" to "[{\"idFirebase\":\"S1\",\"vchDescripcion\":\"Maki\",\"vchTipo\":\"ROLLOS\"}]", "inventario" to "[]"), null)
        // Import lists the documents of Z60K_catalogos. Sushi is found by name rather than by
        // position, because the catalogue exported above is listed as well.
        a.findViewById<View>(R.id.fabDownload).performClick()
        idle()
        val catalogos = dialogo().findViewById<ListView>(R.id.lvTipos)
        val sushi = (0 until catalogos.adapter.count).first { (catalogos.adapter.getItem(it) as com.synovex.comandantepro.model.Z60K_catalogos).nombre == "Sushi" }
        catalogos.performItemClick(null, sushi, 0)
        boton(DialogInterface.BUTTON_POSITIVE)
        // Confirming replaces the local products with Maki alone. It also leaves stock empty,
        // because the imported inventario is an empty array.
        boton(DialogInterface.BUTTON_NEGATIVE) // "Si"
        assertEquals(listOf("Maki"), TblProductos.ListaAllProductos(app).map { it.vchDescripcion })
        assertTrue(Z50K_Inventario.Lista(app).isEmpty())
    }

    @Test
    fun unBorradoNoLlegaComoAltaYUnaListaIlegibleNoSePisa() {
        val norte = "norte@example.com"
        val sur = "sur@example.com"
        // Reads a branch's stored product list as a raw string, so an unparseable value can be
        // compared exactly.
        fun lista(correo: String) = Catalogo.leer("Z03K_empresas/$correo/Z20K_productos/productos")!!["listaproductos"] as String
        GlobalStatic.configArray.sucursales = arrayListOf(TblSucursales(EMPRESA, "Centro"), TblSucursales(norte, "Norte"),
            TblSucursales(sur, "Sur"))
        Catalogo.db.collection("Z03K_empresas/$norte/Z20K_productos").document("productos")
            .set(hashMapOf("listaproductos" to "[{\"idFirebase\":\"P2\",\"vchDescripcion\":\"Taco de suadero\"}]"), null)
        // Sur holds truncated JSON that cannot be parsed.
        Catalogo.db.collection("Z03K_empresas/$sur/Z20K_productos").document("productos")
            .set(hashMapOf("listaproductos" to "[{\"idFirebase\":\"P2\","), null)
        GlobalStatic.currencyProducto = producto("P1", "Agua de jamaica", "TACOS")
        // This flag makes the copy screen remove the current product from the chosen branches
        // instead of adding it.
        GlobalStatic.productoDelete = true

        val a = Catalogo.abrir(ActMultiProductosAdd::class.java)
        val sucursales = a.findViewById<ListView>(R.id.listaSucursales)
        // Selects the first two listed branches.
        sucursales.performItemClick(null, 0, 0)
        sucursales.performItemClick(null, 1, 0)
        a.findViewById<View>(R.id.fabGuardar).performClick()
        idle()
        boton(DialogInterface.BUTTON_POSITIVE)
        // Norte keeps only P2, so the deleted P1 is not written there as a new entry.
        assertEquals(listOf("P2"), com.google.gson.Gson().fromJson(lista(norte), Array<TblProductos>::class.java).map { it.idFirebase })
        // Sur's unreadable list is left exactly as it was, and an error toast reports the failed
        // save.
        assertEquals("[{\"idFirebase\":\"P2\",", lista(sur))
        assertEquals("Error al guardar los datos", ShadowToast.getTextOfLatestToast())
    }
}
