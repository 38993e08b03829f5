/*
 * Drives the members screen (ActUsers) and the per-member permissions screen (ActUsersPermissions)
 * against the Firestore data that Empresa seeds. Each test writes member, request or company
 * documents, opens the activity, clicks rows, switches and dialog buttons, and then reads back the
 * stored documents. Empresa.idle() is called after each step, because listeners and writes
 * complete on the looper. Asserted results include seat counts, the Z14K log entries, the saved
 * permission flags, and finally how a member's own device applies them after login.
 */
package com.synovex.comandantepro.usuarios

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.synovex.comandantepro.ActMesas
import com.synovex.comandantepro.ActUsers
import com.synovex.comandantepro.ActUsersPermissions
import com.synovex.comandantepro.R
import com.synovex.comandantepro.core.Empresa
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.AESEncyption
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J25: members, join requests, seats, each member's permissions and the delivery drivers. */
@RunWith(RobolectricTestRunner::class)
class ActUsersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = FirebaseFirestore.getInstance()
    /**
     * Path of the company document. Subcollections such as Z01K_usuarios hang under it.
     */
    private val empresa = "Z03K_empresas/${Empresa.CORREO}"
    /**
     * Document id of the member Luis. Once his request is accepted, this value is also expected as
     * his correo.
     */
    private val luis = "tel-luis"

    @Before
    fun preparar() {
        Empresa.sembrar()
        Empresa.configDueno()
        // The company starts with one bought seat, which the acceptance test relies on to force a
        // seat to be added.
        GlobalStatic.config.usuarios = 1
        GlobalStatic.config.save(app)
    }

    /**
     * The spread fields come after the default name, and later pairs replace earlier keys. So
     * miembro(id, "nombre" to "Maria") stores Maria, not Luis.
     */
    private fun miembro(id: String, vararg campos: Pair<String, Any>) =
        db.collection("$empresa/Z01K_usuarios").document(id).set(hashMapOf("nombre" to "Luis", *campos), SetOptions.merge())

    private fun abrir(): ActUsers {
        // The view state is only read after idle, so the listeners attached during setup have
        // delivered their first snapshot.
        val a = Robolectric.buildActivity(ActUsers::class.java).setup().get()
        Empresa.idle()
        return a
    }

    /**
     * Idles first so the dialog opened by the last click exists. The cast fails if the latest
     * dialog is not an AlertDialog.
     */
    private fun dialogo(): AlertDialog { Empresa.idle(); return ShadowDialog.getLatestDialog() as AlertDialog }
    private fun lista(a: ActUsers, id: Int) = a.findViewById<ListView>(id)
    /**
     * result!! only holds after idle has let the query finish.
     */
    private fun contar(ruta: String) = db.collection(ruta).get().also { Empresa.idle() }.result!!.size()

    /** Taps the member in the list; the app opens their permissions screen. */
    private fun permisos(a: ActUsers, nombre: String): ActUsersPermissions {
        val l = lista(a, R.id.listParticipantes)
        // Assumes the adapter rows follow the order of GlobalStatic.listaParticipantes. first
        // throws if no member has that name.
        val pos = (0 until l.adapter.count).first { GlobalStatic.listaParticipantes[it].nombre == nombre }
        l.performItemClick(null, pos, pos.toLong())
        // The click must start the permissions screen, and the test rebuilds it from that exact
        // intent so the member's extras reach it.
        val intent: Intent = shadowOf(a).nextStartedActivity
        assertEquals(ActUsersPermissions::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ActUsersPermissions::class.java, intent).setup().get()
    }

    private fun ActUsersPermissions.tocar(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }
    /**
     * Leaving with back is the save action: the member document holds the new flags only after
     * idle.
     */
    private fun ActUsersPermissions.guardar() { onBackPressed(); Empresa.idle() }

    @Test
    fun miembrosEnVivoYSolicitudAceptadaORechazada() {
        db.collection("$empresa/Z02K_solicitudes").document(luis).set(hashMapOf("nombre" to "Luis"), SetOptions.merge())
        db.collection("$empresa/Z02K_solicitudes").document("tel-pepe").set(hashMapOf("nombre" to "Pepe"), SetOptions.merge())
        val a = abrir()
        // Only the owner is a member at the start. Both request documents show up as rows.
        assertEquals(1, lista(a, R.id.listParticipantes).adapter.count)
        assertEquals(2, lista(a, R.id.listSolicitantes).adapter.count)
        // Added after the screen opened, so the count of 2 shows the member list updates live.
        miembro("maria@correo.mx", "nombre" to "Maria")
        Empresa.idle()
        assertEquals(2, lista(a, R.id.listParticipantes).adapter.count)

        // accept Luis: two members already fill the one seat bought, so a seat is added
        val solicitudes = lista(a, R.id.listSolicitantes)
        // A fresh row view is built for position 0 and its button clicked, which does not depend
        // on the ListView's laid-out children.
        solicitudes.adapter.getView(0, null, solicitudes).findViewById<View>(R.id.bt_promover).performClick()
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Empresa.idle()
        // The accepted member gets the request's name, the document id as correo and an empty
        // maestro.
        assertEquals(listOf("Luis", luis, ""), Empresa.doc("$empresa/Z01K_usuarios/$luis")!!.let { listOf(it["nombre"], it["correo"], it["maestro"]) })
        assertNull(Empresa.doc("$empresa/Z02K_solicitudes/$luis"))
        val log = db.collection("$empresa/Z14K_usuarios").get().also { Empresa.idle() }.result!!.documents.single().data!!
        // The log stamp is compared to the current hour in yyMMddHH form.
        assertEquals(listOf("aceptada", GlobalStatic.getCurrentTimeStamp("yyMMddHH")), listOf(log["operacion"], log["registro"]))
        assertEquals(2L, (Empresa.doc(empresa)!!["usuarios"] as Number).toLong())
        assertEquals(3, lista(a, R.id.listParticipantes).adapter.count)

        // reject Pepe
        assertEquals(1, solicitudes.adapter.count)
        solicitudes.adapter.getView(0, null, solicitudes).findViewById<View>(R.id.bt_expulsar).performClick()
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Empresa.idle()
        assertEquals(0, contar("$empresa/Z02K_solicitudes"))
        // No member document is created for the rejected request.
        assertNull(Empresa.doc("$empresa/Z01K_usuarios/tel-pepe"))
        assertEquals(0, solicitudes.adapter.count)

        a.onBackPressed()
        Empresa.idle()
        // Only leaving the screen writes the member names into the company document's
        // listausuarios.
        assertTrue(Empresa.doc(empresa)!!["listausuarios"].toString().contains("Maria"))
    }

    @Test
    fun rolesSeGuardanEnElMiembroYSuDispositivoLosObedece() {
        miembro(luis, "verMesas" to true, "imprimirCuenta" to true)
        val a = abrir()
        // Row 0 is the owner. Clicking it only shows a toast and opens no permissions screen.
        lista(a, R.id.listParticipantes).performItemClick(null, 0, 0)
        assertEquals("Usuario administrador", ShadowToast.getTextOfLatestToast())

        // cashier
        var p = permisos(a, "Luis")
        // The stored flags verMesas and imprimirCuenta are expected to show as the waiter switch
        // already on.
        assertTrue(p.findViewById<android.widget.Switch>(R.id.swMesero).isChecked)
        // Turning on the cashier role is expected to save cut, close-bill, cancel and discount
        // rights, but not products or settings.
        p.tocar(R.id.swCaja)
        p.guardar()
        var doc = Empresa.doc("$empresa/Z01K_usuarios/$luis")!!
        assertEquals(listOf(true, true, true, true, false, false), listOf(doc["verCorte"], doc["finalizarCuenta"],
            doc["cancelarPedidos"], doc["descuentos"], doc["productos"], doc["configuracion"]))
        assertTrue(p.isFinishing)

        // waiter: takeaway only, all tables, no cut
        p = permisos(a, "Luis")
        assertTrue(p.findViewById<android.widget.Switch>(R.id.swCaja).isChecked)
        // Clicking a switch that is on turns it off, so this sequence ends with swCaja on, as
        // shown before, and with swMesero and swDescuentos also inverted.
        p.tocar(R.id.swMesero, R.id.swSoloMesas, R.id.swSoloLlevar, R.id.swP1TodasMesas, R.id.swDescuentos)
        p.guardar()
        doc = Empresa.doc("$empresa/Z01K_usuarios/$luis")!!
        assertEquals(listOf(false, false, true, true, false, true, false), listOf(doc["verCorte"], doc["soloMesas"],
            doc["soloLlevar"], doc["verMesas"], doc["cancelarPedidos"], doc["descuentos"], doc["finalizarCuenta"]))

        // Luis's own device obeys: no cut button for him
        entrarComo(luis)
        val mesas = Robolectric.buildActivity(ActMesas::class.java).setup().get()
        // One wait step is allowed for the activity to load the member's stored permissions.
        Empresa.esperar(1)
        // The cut panel is hidden on his device, because the member document now has verCorte
        // false.
        assertEquals(View.GONE, mesas.findViewById<View>(R.id.panelCorte).visibility)
        assertTrue(GlobalStatic.config.soloLlevar)
    }

    @Test
    fun personalizadoConSoloElCorteDeTodosLosDiasLoConservaAlSalir() {
        miembro(luis, "verCorteDias" to true)
        val p = permisos(abrir(), "Luis")
        // A document with only verCorteDias set opens in custom mode, and saving without changes
        // must keep that flag.
        assertTrue(p.findViewById<android.widget.Switch>(R.id.swPersonalizado).isChecked)
        p.guardar()
        assertEquals(true, Empresa.doc("$empresa/Z01K_usuarios/$luis")!!["verCorteDias"])
    }

    @Test
    fun comanderoElectronicoConSeccionYArea() {
        miembro(luis)
        val p = permisos(abrir(), "Luis")
        // Tapping txtImpresora opens the dialog where the section name is typed.
        p.tocar(R.id.swComanderoElectronico, R.id.txtImpresora)
        dialogo().findViewById<EditText>(R.id.tvNuevo).setText("COCINA")
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        p.tocar(R.id.txtTipoComandero)
        // Position 1 of the type list is expected to store the takeaway and delivery area, and
        // turns verMesas off.
        dialogo().findViewById<ListView>(R.id.lvTipos).performItemClick(null, 1, 1)
        p.guardar()
        val doc = Empresa.doc("$empresa/Z01K_usuarios/$luis")!!
        assertEquals(listOf(true, "COCINA", "Area: Solo para llevar / Domicilio", false),
            listOf(doc["comanderoElectronico"], doc["comanderoSeccion"], doc["comanderoArea"], doc["verMesas"]))
    }

    /** The member's device after login: its config and the company's back-office stamps. */
    private fun entrarComo(usuario: String) {
        // The token matches the idPhone written to the member below, so the app treats this device
        // as the member's.
        GlobalStatic.tokenCel = "android-$usuario"
        GlobalStatic.firstPrinter = Impresoras()
        miembro(usuario, "idPhone" to GlobalStatic.tokenCel)
        // The company's version and stamps are set so they equal the values stored in the local
        // config below.
        db.collection("Z03K_empresas").document(Empresa.CORREO).set(hashMapOf("version" to GlobalStatic.noVersionApp,
            "update" to "u1", "inventario" to "i1"), SetOptions.merge())
        GlobalStatic.config = TblConfig(correoEmpresa = Empresa.CORREO, googleKey = usuario, maestro = "0",
            vchNombreUsuario = "Luis", estatusNube = "Aceptado",
            licencia = AESEncyption.encriptar(Empresa.fecha(60), usuario.replace("@", "")))
        GlobalStatic.config.dttActualizado = GlobalStatic.baseDatos + "|u1"
        GlobalStatic.config.dttInventario = GlobalStatic.baseDatos + "|i1"
        GlobalStatic.config.fechaMesas = GlobalStatic.corteDia()
        GlobalStatic.config.save(app)
        Empresa.idle()
    }

    @Test
    fun expulsarBajaElEspacioSoloDentroDeLaVentana() {
        // Three seats are bought at the start, so each expulsion can be seen either lowering the
        // count or leaving it alone.
        GlobalStatic.config.usuarios = 3
        // Luis registered this hour, while Pepe and Ana have the registro "0".
        miembro(luis, "registro" to GlobalStatic.getCurrentTimeStamp("yyMMddHH"))
        miembro("tel-pepe", "nombre" to "Pepe", "registro" to "0")
        miembro("tel-ana", "nombre" to "Ana", "registro" to "0")
        val a = abrir()
        fun expulsar(nombre: String) {
            val p = permisos(a, nombre)
            p.tocar(R.id.fabDelete)
            dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Empresa.idle()
            assertTrue(p.isFinishing)
        }
        expulsar("Luis")
        assertNull(Empresa.doc("$empresa/Z01K_usuarios/$luis"))
        // Expelling the member who registered this hour frees a seat: 3 becomes 2, both in
        // Firestore and in the config saved on the device.
        assertEquals(2L, (Empresa.doc(empresa)!!["usuarios"] as Number).toLong())
        assertEquals(2, TblConfig().open(app).usuarios)

        expulsar("Pepe")
        assertNull(Empresa.doc("$empresa/Z01K_usuarios/tel-pepe"))
        // Pepe's old registro gives no window, so the seat count stays at 2.
        assertEquals(2, GlobalStatic.config.usuarios)

        // within the 5 days that a seat payment gives (usuariosUpdate, as CardActivity writes it)
        GlobalStatic.config.usuariosUpdate = GlobalStatic.sumarDias(5).toInt()
        expulsar("Ana")
        assertEquals(1L, (Empresa.doc(empresa)!!["usuarios"] as Number).toLong())
        assertEquals(listOf("expulsar", "expulsar", "expulsar"), db.collection("$empresa/Z14K_usuarios").get()
            .also { Empresa.idle() }.result!!.documents.map { it.data!!["operacion"] })
        // Only the owner remains in the list, and each of the three expulsions wrote one log
        // entry.
        assertEquals(1, lista(a, R.id.listParticipantes).adapter.count)
    }

    @Test
    fun repartidoresSeAgreganPorNombreYSeBorran() {
        val a = abrir()
        // Switches the screen to its delivery-driver tab before the add button is used.
        a.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navRepartidores
        fun agregar(nombre: String) {
            a.findViewById<View>(R.id.fabRepartidor).performClick()
            dialogo().findViewById<EditText>(R.id.tvNombre).setText(nombre)
            dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Empresa.idle()
        }
        agregar(" Pedro Moto ")
        // Spaces are trimmed from the stored name, and the document id is that name in lower case,
        // "pedro moto".
        assertEquals("Pedro Moto", Empresa.doc("$empresa/TblRepartidores/pedro moto")!!["nombre"])
        assertTrue(Empresa.doc(empresa)!!["listaRepartidores"].toString().contains("Pedro Moto"))
        val repartidores = lista(a, R.id.listRepartidores)
        assertEquals(1, repartidores.adapter.count)
        // Differs only in case, so it maps to the same id and is refused as a duplicate.
        agregar("PEDRO MOTO")
        assertEquals("Repartidor existente", ShadowToast.getTextOfLatestToast())

        // Clicking a driver row asks for confirmation, and accepting deletes the driver.
        repartidores.performItemClick(null, 0, 0)
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Empresa.idle()
        assertNull(Empresa.doc("$empresa/TblRepartidores/pedro moto"))
        // The company's driver list is rewritten as an empty list.
        assertEquals("[]", Empresa.doc(empresa)!!["listaRepartidores"])
        assertEquals(0, lista(a, R.id.listRepartidores).adapter.count)
    }
}
