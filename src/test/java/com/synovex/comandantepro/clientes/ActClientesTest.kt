/*
 * Drives the customer screen under Robolectric, checking search by phone, fetching a customer from
 * the cloud, adding one, replacing local customers with the cloud list, and charging a bill to a
 * customer on credit. The setup fills shared static state in GlobalStatic (config, current table,
 * customer label) and the device database, so every test starts from delivery table m1 with a
 * total of 130 and two local customers. Each test opens the activity with abrir and works its
 * views and dialogs. It calls idle so queued Firestore and UI callbacks run, then reads Firestore
 * documents and GlobalStatic to check the results. Cloud documents must be written before the
 * action that reads them.
 */
package com.synovex.comandantepro.clientes

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.synovex.comandantepro.ActClientes
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblClientes
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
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
import org.robolectric.shadows.ShadowDialog

/** J15: customers (ActClientes) for a delivery table and for putting a bill on credit. */
@RunWith(RobolectricTestRunner::class)
class ActClientesTest {
    /**
     * Application context, used for the TextView label and for every local save and list call.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so every use calls getInstance again, including after
     * clearForTests in the setup.
     */
    private val db get() = FirebaseFirestore.getInstance()

    /**
     * CORTE must equal the config's fechaMesas and the cut segment of the table's Firestore path,
     * or the screen and the test look in different places.
     */
    private companion object {
        const val EMPRESA = "pizzas@example.com"
        const val CORTE = "20261217"
    }

    /** The licensed company, the cashier's session and delivery order m1 (130) open on the ordering screen. */
    @Before
    fun entrar() {
        // The reset comes first, so every document this setup writes is created after it.
        FirebaseFirestore.clearForTests()
        db.collection("Z03K_empresas").document(EMPRESA).set(hashMapOf("codigo" to "P-9", "licencia" to "31/12/2099"), null)
        // The licence is encrypted with the company address minus its "@" as key, the same string
        // given as googleKey.
        GlobalStatic.config = TblConfig().apply {
            correoEmpresa = EMPRESA; googleKey = EMPRESA; vchNombreUsuario = "Ana"; maestro = "1"
            estatusNube = "Aceptado"; fechaMesas = CORTE
            licencia = AESEncyption.encriptar("31/12/2099", EMPRESA.replace("@", ""))
        }
        // These statics outlive a single test, and the credit test sets credito to true, so each
        // one is put back to its start value here.
        GlobalStatic.credito = false
        GlobalStatic.verClientes = false
        GlobalStatic.clienteSelect = null
        GlobalStatic.panelDomicilio = null
        // A fresh label, so the first test's text check reads only what this run wrote.
        GlobalStatic.lblCliente = TextView(app)
        // tipopedido 2 marks the delivery order; the amount is kept as the string "130".
        val mesa = TblMesas(ficha = 3, tipopedido = 2, idFirebase = "m1", vchCorte = CORTE, montotal = "130", vchMesero = "Ana")
        mesa.save(app, false)
        GlobalStatic.currentMesa = mesa
        // The cloud copy of m1 starts at estatus 1; the credit test expects the screen to change
        // it to 3.
        mesaDoc().set(hashMapOf("ficha" to 3, "estatus" to 1, "tipopedido" to 2), null)
        // The second customer has an empty address.
        TblClientes("5550000", "Ana Ruiz", "Norte 1").save(app)
        TblClientes("4440000", "Beto Paz", "").save(app)
        // Drains the writes queued above before any test starts.
        idle()
    }

    /**
     * Runs everything queued on the main looper, which is where the callbacks of Firestore tasks
     * and UI posts run here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The whole path goes to a single document() call: company, Z08K_cortes, the cut, Z04K_mesas,
     * m1.
     */
    private fun mesaDoc() = db.collection("Z03K_empresas").document("$EMPRESA/Z08K_cortes/$CORTE/Z04K_mesas/m1")
    /**
     * Idles between get() and .result so the task has completed; data is null when the document
     * does not exist.
     */
    private fun leer(ruta: String) = db.collection("Z03K_empresas").document("$EMPRESA/$ruta").get().also { idle() }.result.data
    /**
     * Writes a customer document keyed by phone in Z10K_clientes, standing for a customer known
     * only in the cloud.
     */
    private fun nube(telefono: String, nombre: String, direccion: String) = db.collection("Z03K_empresas")
        .document("$EMPRESA/Z10K_clientes/$telefono")
        .set(hashMapOf("vchTelefono" to telefono, "vchNombre" to nombre, "vchDireccion" to direccion), null)

    /**
     * setup() takes the activity through create, start and resume.
     */
    private fun abrir() = Robolectric.buildActivity(ActClientes::class.java).setup().get()
    private fun lista(a: ActClientes) = a.findViewById<ListView>(R.id.listaClientes)
    /**
     * The adapter's items, mapped to names in the order the list shows them.
     */
    private fun nombres(a: ActClientes) = lista(a).adapter.let { ad -> (0 until ad.count).map { (ad.getItem(it) as TblClientes).vchNombre } }
    private fun elegir(a: ActClientes, nombre: String) {
        val lv = lista(a)
        // If the name is not listed, indexOf gives -1 and getView below fails.
        val i = nombres(a).indexOf(nombre)
        // A real row view is passed so the click listener gets the same arguments as from a tap.
        lv.performItemClick(lv.adapter.getView(i, null, lv), i, i.toLong())
        idle()
    }
    private fun dialogo(): AlertDialog {
        // Idles first so a dialog shown by the last click has been created.
        idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun buscaPorTelefonoYAsignaElClienteALaMesaDeDomicilio() {
        val a = abrir()
        // a phone stored on this device filters the list
        a.findViewById<EditText>(R.id.etBuscar).setText("444")
        idle()
        // Only the second customer's stored phone contains "444".
        assertEquals(listOf("Beto Paz"), nombres(a))

        // a phone only the back office knows is fetched and selected
        nube("5551234", "Luis Gil", "Centro 4")
        a.findViewById<EditText>(R.id.etBuscar).setText("5551234")
        a.findViewById<View>(R.id.fabAgregar).performClick()
        idle()
        assertEquals("Luis Gil", GlobalStatic.clienteSelect!!.vchNombre)
        assertEquals("Centro 4", TblClientes.Lista(app).single { it.vchTelefono == "5551234" }.vchDireccion)

        elegir(a, "Luis Gil")
        // The table's name field packs name, phone and address joined by "|".
        assertEquals("Luis Gil|5551234|Centro 4", mesaDoc().get().also { idle() }.result.data!!["vchNombre"])
        assertEquals("Luis Gil|5551234|Centro 4", GlobalStatic.currentMesa.vchNombre)
        // The label shows phone, name and address separated by commas.
        assertEquals("5551234, Luis Gil, Centro 4", GlobalStatic.lblCliente!!.text.toString())
        assertTrue(a.isFinishing)
    }

    @Test
    fun agregaUnClienteNuevoEnElTelefonoYEnLaNube() {
        val a = abrir()
        a.findViewById<View>(R.id.fabAgregar).performClick()
        val d = dialogo()
        d.findViewById<EditText>(R.id.tvTelefono).setText("3337777")
        d.findViewById<EditText>(R.id.tvCliente).setText("Carla Soto")
        d.findViewById<EditText>(R.id.tvDireccion).setText("Sur 8")
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The new customer joins the two seeded ones in the list.
        assertEquals(listOf("Ana Ruiz", "Beto Paz", "Carla Soto"), nombres(a))
        assertEquals("Carla Soto", GlobalStatic.clienteSelect!!.vchNombre)
        // The cloud document is keyed by phone and holds exactly these three fields.
        assertEquals(mapOf("vchTelefono" to "3337777", "vchNombre" to "Carla Soto", "vchDireccion" to "Sur 8"),
            leer("Z10K_clientes/3337777"))
    }

    @Test
    fun descargarReemplazaLosClientesDelTelefonoPorLosDeLaNube() {
        // Both cloud customers differ from the two local ones, so any local survivor would show up
        // in the lists below.
        nube("5551234", "Luis Gil", "Centro 4")
        nube("3337777", "Carla Soto", "Sur 8")
        val a = abrir()
        a.findViewById<View>(R.id.fabdownload).performClick()
        // the dialog's "Si" is its negative button
        dialogo().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // The adapter and the local table agree: only the cloud customers remain.
        assertEquals(listOf("Carla Soto", "Luis Gil"), nombres(a))
        assertEquals(listOf("Carla Soto", "Luis Gil"), TblClientes.Lista(app).map { it.vchNombre })
    }

    @Test
    fun aCreditoPasaLaCuentaAlClienteEnElCorteDeCreditos() {
        // One line whose total equals the table's 130.
        val linea = TblPedidos(idFireBaseProducto = "p1", intCantidad = 1, vchDescripcion = "Pizza", monPrecio = "130", monTotal = "130")
        // Group g1 for m1 in the current cut, its lines as Gson JSON; the credit copy later must
        // contain them.
        TblGroupPedido(GlobalStatic.getCurrentTimeStamp(), "m1", CORTE, "g1", Gson().toJson(listOf(linea))).save(app, false)
        // the charge screen's credit button: ActCuentas opens the customers in credit mode
        GlobalStatic.credito = true
        val a = abrir()
        // In credit mode, picking a customer asks for confirmation before anything is assigned.
        elegir(a, "Ana Ruiz")
        val d = dialogo()
        assertEquals("¿Desea agregar el ticket a crédito a Ana Ruiz?", shadowOf(d).message.toString())
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val mesa = mesaDoc().get().also { idle() }.result.data!!
        // Firestore hands integers back as Long, hence 3L and 4L.
        assertEquals(3L, mesa["estatus"])
        assertEquals(4L, mesa["tipopago"])
        assertEquals("Ana Ruiz|5550000|Norte 1", mesa["vchNombre"])
        // The credit copy goes under Z08K_cortes/00000000, not under the day's cut, and nothing is
        // paid on it yet.
        val credito = leer("Z08K_cortes/00000000/Z30K_mesas/m1")!!
        assertEquals("130", credito["montotal"])
        assertEquals("0", credito["monAbonado"])
        assertEquals("Ana Ruiz|5550000|Norte 1", credito["vchNombre"])
        // The order group keeps its id g1 and points back to table m1.
        val pedido = leer("Z08K_cortes/00000000/Z31K_pedidos/g1")!!
        assertEquals("m1", pedido["mesa"])
        assertTrue(pedido["pedido"].toString().contains("Pizza"))
        // The activity finishes with result code 100 for its caller.
        assertEquals(100, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }
}
