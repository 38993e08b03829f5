/*
 * Tests the kitchen display reached through the login. abrir saves a config for a kitchen-display
 * user, runs ActLogon, takes the first started intent that names a component and builds
 * ActComandero from it. The setup seeds the company and the user's document, the user in section
 * COCINA, any area, and bound to this device's ANDROID_ID. It also writes table m1 (pkMesa 5) with
 * order o1, which holds one COCINA line and one BARRA line. Tests then write more tables and
 * orders to today's cut while the screen is open. They check the pending list, the current order's
 * lines, delivery, area filtering, and that the screen closes when the user's document changes.
 */
package com.synovex.comandantepro.comandero

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.synovex.comandantepro.ActComandero
import com.synovex.comandantepro.ActLogon
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidoElectronico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J30: the kitchen display (ActComandero), opened by the login for a kitchen-display user. */
@RunWith(RobolectricTestRunner::class)
class ActComanderoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = FirebaseFirestore.getInstance()
    /**
     * Today's cut, set in the setup; every table and order path is built under it.
     */
    private var hoy = ""

    private companion object {
        const val EMPRESA = "fonda@example.com"
        const val USUARIO = "cocina@example.com"
        const val TELEFONO = "tablet-cocina"
    }

    @Before
    fun entrar() {
        FirebaseFirestore.clearForTests()
        // Bluetooth permissions are granted up front.
        shadowOf(app).grantPermissions(*GlobalStatic.permisosBluetooth())
        // The device id equals the idPhone in the user's document; the last test changes idPhone
        // to break the match.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, TELEFONO)
        hoy = GlobalStatic.corteDia()
        db.collection("Z03K_empresas").document(EMPRESA).set(hashMapOf("codigo" to "7001", "licencia" to "31/12/2099",
            "version" to GlobalStatic.noVersionApp, "update" to "u1", "inventario" to "i1"), null)
        usuario()
        mesa("m1", 5)
        comanda("o1", "m1", linea("TACOS PASTOR", 2, "COCINA"), linea("REFRESCO", 1, "BARRA"))
        idle()
    }

    /**
     * In hashMapOf a later duplicate key wins, so each campos pair overrides the default field of
     * the same name; set replaces the whole document.
     */
    private fun usuario(vararg campos: Pair<String, Any>) =
        db.collection("Z03K_empresas").document("$EMPRESA/Z01K_usuarios/$USUARIO").set(hashMapOf("nombre" to "Cocina",
            "maestro" to "0", "comanderoElectronico" to true, "comanderoSeccion" to "COCINA",
            "comanderoArea" to "Area: Ambos", "idPhone" to TELEFONO, *campos), null)
    private fun corte(ruta: String) = db.collection("Z03K_empresas").document("$EMPRESA/Z08K_cortes/$hoy/$ruta")
    /**
     * pkMesa is the number the pending list shows; tipopedido is 0 unless given.
     */
    private fun mesa(id: String, pk: Int, tipopedido: Int = 0) = corte("Z04K_mesas/$id").set(hashMapOf("pkMesa" to pk,
        "ficha" to 8, "estatus" to 1, "vchMesero" to "Beto", "tipopedido" to tipopedido), null)
    /**
     * impresora is the section a line belongs to; this display shows only COCINA lines.
     */
    private fun linea(desc: String, cant: Int, impresora: String) = TblPedidos(idFireBaseProducto = desc,
        intCantidad = cant, vchDescripcion = desc, monPrecio = "20", monTotal = "40", impresora = impresora)
    private fun comanda(id: String, mesa: String, vararg lineas: TblPedidos) = corte("Z09K_pedidos/$id").set(hashMapOf(
        "fecha" to GlobalStatic.getCurrentTimeStamp(), "mesa" to mesa, "NoPedido" to 1, "estatus" to 1,
        "vchUsuario" to "Beto", "pedido" to Gson().toJson(lineas.toList())), null)

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Logs in with the config the kitchen user's last session left on this device. */
    private fun abrir(area: String = "Area: Ambos"): ActComandero {
        // Fresh printers and config array for each login.
        GlobalStatic.firstPrinter = Impresoras()
        GlobalStatic.configArray = TblConfigArray()
        GlobalStatic.config = TblConfig().apply {
            correoEmpresa = EMPRESA; googleKey = USUARIO; vchNombreUsuario = "Cocina"; estatusNube = "Aceptado"
            licencia = AESEncyption.encriptar("31/12/2099", USUARIO.replace("@", ""))
            // products and stock already downloaded
            dttActualizado = GlobalStatic.baseDatos + "|u1"; dttInventario = GlobalStatic.baseDatos + "|i1"
            // tabletTipo must match the comanderoArea in the user's document.
            comanderoElectronico = true; nombrePrinter = "COCINA"; tabletTipo = area
        }
        GlobalStatic.config.save(app)
        val logon = Robolectric.buildActivity(ActLogon::class.java).setup().get()
        idle(2000)
        // the permission request is the host's; the next screen is the app's
        val intent = generateSequence { shadowOf(logon).nextStartedActivity }.first { it.component != null }
        assertEquals(ActComandero::class.java.name, intent.component!!.className)
        // Half a second lets the screen's listeners deliver the seeded orders.
        return Robolectric.buildActivity(ActComandero::class.java, intent).setup().get().also { idle(500) }
    }

    private fun pendientes(a: ActComandero) = a.findViewById<ListView>(R.id.pedidosPendientes).adapter.let { ad ->
        (0 until ad.count).map { (ad.getItem(it) as TblPedidoElectronico).mesa }
    }
    private fun lineas(a: ActComandero) = listOf(R.id.pedidoActual, R.id.pedidoActual2).flatMap { id ->
        val ad = a.findViewById<ListView>(id).adapter
        (0 until ad.count).map { ad.getView(it, null, a.findViewById(id)) }.map { v ->
            textos(v).joinToString(" ")
        }
    }
    private fun textos(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { textos(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun muestraLosPedidosDeSuSeccionEnVivoYEntregaElActual() {
        val a = abrir()
        assertEquals("COCINA", a.findViewById<TextView>(R.id.txtcocina).text.toString())
        assertEquals(listOf(5), pendientes(a))
        assertEquals("Mesa 5", a.findViewById<TextView>(R.id.lblmesaactual).text.toString())
        // Only the COCINA line shows; substringAfter strips a leading "Linea Top " from the row
        // text when present.
        assertEquals(listOf("2 TACOS PASTOR"), lineas(a).map { it.substringAfter("Linea Top ") })

        // another device sends an order for table 7
        mesa("m2", 7)
        comanda("o2", "m2", linea("SOPA", 1, "COCINA"))
        idle(500)
        // The new order is appended after table 5.
        assertEquals(listOf(5, 7), pendientes(a))
        // The display marks the order it received with a COCINA field set to true.
        assertEquals(true, db.collection("Z03K_empresas").document("$EMPRESA/Z08K_cortes/$hoy/Z09K_pedidos/o2").get()
            .also { idle() }.result.data!!["COCINA"])

        a.findViewById<View>(R.id.fabEntregar).performClick()
        idle()
        // Delivering removes the current order (table 5), and the next one becomes current.
        assertEquals(listOf(7), pendientes(a))
        assertEquals("Mesa 7", a.findViewById<TextView>(R.id.lblmesaactual).text.toString())
        // The local group for m1 is marked delivered.
        assertEquals(1, TblGroupPedido.Lista(app, "m1").single().entregado)
    }

    @Test
    fun entregaElPedidoElegidoAunqueOtroSeInserteAntes() {
        val a = abrir()
        val lista = a.findViewById<ListView>(R.id.pedidosPendientes)
        // table 9 has one order delivered already
        mesa("m3", 9)
        comanda("o3", "m3", linea("SOPA", 1, "COCINA"))
        idle(500)
        // Selects index 1, table 9, and delivers it.
        lista.performItemClick(null, 1, 1)
        a.findViewById<View>(R.id.fabEntregar).performClick()
        idle()
        mesa("m2", 7)
        comanda("o2", "m2", linea("SOPA", 1, "COCINA"))
        idle(500)
        assertEquals(listOf(5, 7), pendientes(a))

        // table 7 is chosen, then table 9's second order goes in right after the first entry
        lista.performItemClick(null, 1, 1)
        comanda("o4", "m3", linea("SOPA", 1, "COCINA"))
        idle(500)
        // Table 9's new order goes in at index 1, pushing the chosen table 7 to index 2.
        assertEquals(listOf(5, 9, 7), pendientes(a))
        a.findViewById<View>(R.id.fabEntregar).performClick()
        idle()
        // Table 7 is delivered even though it no longer sits at the clicked index.
        assertEquals(listOf(5, 9), pendientes(a))
    }

    @Test
    fun elAreaParaLlevarSoloRecibeLosPedidosParaLlevarODomicilio() {
        val area = "Area: Solo para llevar / Domicilio"
        usuario("comanderoArea" to area)
        val a = abrir(area)
        // pkMesa 0 with tipopedido 2 is a takeaway or delivery order.
        mesa("m2", 0, tipopedido = 2)
        comanda("o2", "m2", linea("SOPA", 1, "COCINA"))
        idle(500)
        // Table m1 (tipopedido 0) is filtered out for this area, leaving only the new order.
        assertEquals(listOf(0), pendientes(a))
        // Such orders are labelled by ficha, not by table number.
        assertEquals("Ficha 8", a.findViewById<TextView>(R.id.lblmesaactual).text.toString())
    }

    @Test
    fun saleAlPerderElPermisoYAlIniciarSesionEnOtroDispositivo() {
        var a = abrir()
        // Revoking the kitchen-display flag closes the screen.
        usuario("comanderoElectronico" to false)
        idle()
        assertTrue(a.isFinishing)

        // Restores the user's defaults before logging in again.
        usuario()
        a = abrir()
        // The idPhone no longer matches this device's id.
        usuario("idPhone" to "otro-telefono")
        idle()
        assertEquals("Se ha iniciado sesión en otro dispositivo", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)

        a = abrir()
        // Deleting the user's document ends the session and clears the company address from the
        // config.
        db.collection("Z03K_empresas").document("$EMPRESA/Z01K_usuarios/$USUARIO").delete()
        idle()
        assertEquals("Has sido expulsado de la empresa", ShadowToast.getTextOfLatestToast())
        assertEquals("", GlobalStatic.config.correoEmpresa)
    }
}
