/*
 * Tests the ticket settings screen and the path for adding a printer. ImpresoraDePrueba sets up
 * the session and the paired Bluetooth printer and provides esperar, which the tests use to wait
 * for asynchronous results. A master user edits the ticket fields, and saving on back stores them
 * in memory, in preferences and in the company and user documents. A user with maestro "0" gets
 * read-only fields and is sent straight to the printer list. Adding a printer goes ActListPrinter
 * → ActSelectListPrinter → ActBluetooth, then a test print. The last test asks for a print while
 * disconnected and checks that it comes out once a connection succeeds.
 */
package com.synovex.comandantepro.printers

import android.app.Activity
import android.os.Looper
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.synovex.comandantepro.ActBluetooth
import com.synovex.comandantepro.ActDevicesBluetooth
import com.synovex.comandantepro.ActListPrinter
import com.synovex.comandantepro.ActSelectListPrinter
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.printers.ImpresoraDePrueba.CORREO
import com.synovex.comandantepro.printers.ImpresoraDePrueba.GOOGLE
import com.synovex.comandantepro.printers.ImpresoraDePrueba.MAC
import com.synovex.comandantepro.printers.ImpresoraDePrueba.esperar
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J28: ticket settings and the printer list. */
@RunWith(RobolectricTestRunner::class)
class ConfigTicketTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Takes a collection and document id, optionally followed by a subcollection and id, so ruta
     * has 2 or 4 entries. It waits until the success listener has set the data.
     */
    private fun documento(vararg ruta: String): Map<String, Any?> {
        var doc = FirebaseFirestore.getInstance().collection(ruta[0]).document(ruta[1])
        if (ruta.size > 2) doc = doc.collection(ruta[2]).document(ruta[3])
        var datos: Map<String, Any?>? = null
        doc.get().addOnSuccessListener { datos = it.data }
        esperar { datos != null }
        return datos!!
    }

    @Test
    fun elMaestroGuardaElTicketEnPreferenciasEmpresaYUsuario() {
        ImpresoraDePrueba.sesion()
        GlobalStatic.configArray.listaImpresoras.add(Impresoras(name = "PT-210", address = MAC, cuenta = true))
        val act = Robolectric.buildActivity(ActDevicesBluetooth::class.java).setup().get()

        act.findViewById<EditText>(R.id.etsuperior).setText("  Calle 5 de Mayo 12 ")
        act.findViewById<EditText>(R.id.ettelefono).setText("555-1234")
        act.findViewById<EditText>(R.id.etpie).setText("Gracias por su visita")
        // Inputs map to fields: txtInicio → comEspIni, txtReconexion → timeReconnect,
        // txtTiempoRead → delayImpresoras, swMesero2 → cueMesero.
        act.findViewById<EditText>(R.id.txtInicio).setText("2")
        act.findViewById<EditText>(R.id.txtReconexion).setText("500")
        act.findViewById<EditText>(R.id.txtTiempoRead).setText("350")
        act.findViewById<CompoundButton>(R.id.swMesero2).performClick()
        act.onBackPressed()
        // Back triggers the save, and the test waits for the screen to finish before reading
        // anything.
        esperar { act.isFinishing }

        // Kept in memory and in the preferences (trimmed; reconnect time raised to its floor).
        val guardada = TblConfig().open(app)
        // Reading the preferences back with open must give the same values as the copy in memory.
        for (c in listOf(GlobalStatic.config, guardada)) {
            assertEquals("Calle 5 de Mayo 12", c.stringCuentaTop)
            assertEquals("555-1234", c.stringTelefono)
            assertEquals(2, c.comEspIni)
            assertEquals(1000L, c.timeReconnect)
            assertEquals(350L, c.delayImpresoras)
            assertTrue(c.cueMesero)
        }
        // Editing the ticket leaves the printer list as it was.
        assertEquals(MAC, GlobalStatic.configArray.listaImpresoras.single().address)

        val empresa = documento(Coleccion.z03K_empresas, CORREO)
        assertEquals("Calle 5 de Mayo 12", empresa["stringCuentaTop"])
        assertEquals("Gracias por su visita", empresa["stringCuentaBottom"])
        assertEquals(2, (empresa["ComEspIni"] as Number).toInt())
        // The company document uses capitalised field names for these two settings.
        assertEquals(true, empresa["CueMesero"])
        // The codigo was not edited here, so it must still be in the document after the save.
        assertEquals("C-100", empresa["codigo"])
        val usuario = documento(Coleccion.z03K_empresas, CORREO, Coleccion.z01K_usuarios, GOOGLE)
        // The user document holds the printer list as a string.
        assertTrue((usuario["listaImpresoras"] as String).contains(MAC))
    }

    @Test
    fun sinPermisoElTicketNoSeEditaYSoloSeVeLaListaDeImpresoras() {
        ImpresoraDePrueba.sesion(maestro = "0")
        GlobalStatic.config.stringCuentaTop = "Calle 1"
        val act = Robolectric.buildActivity(ActDevicesBluetooth::class.java).setup().get()

        // With maestro "0" the ticket inputs are disabled, and the screen opens the printer list
        // at once.
        assertFalse(act.findViewById<EditText>(R.id.etsuperior).isEnabled)
        assertFalse(act.findViewById<CompoundButton>(R.id.swMesero2).isEnabled)
        val lista = shadowOf(act).nextStartedActivity
        assertEquals(ActListPrinter::class.java.name, lista.component!!.className)

        // When the list returns, the settings screen closes, and the stored top line keeps the
        // value set before the screen opened.
        shadowOf(act).receiveResult(lista, Activity.RESULT_OK, null)
        assertTrue(act.isFinishing)
        assertEquals("Calle 1", TblConfig().open(app).stringCuentaTop)
    }

    @Test
    fun seAgregaUnaImpresoraEmparejadaConPruebaDeImpresion() {
        ImpresoraDePrueba.sesion()
        GlobalStatic.config.stringCuentaTop = "Calle 1"
        GlobalStatic.selectDevice = false
        val salida = ImpresoraDePrueba.impresoraEmparejada("PT-210")
        val ajustes = Robolectric.buildActivity(ActDevicesBluetooth::class.java).setup().get()
        ajustes.findViewById<android.view.View>(R.id.btnAdd).performClick()

        // No printer yet: the list goes straight to a new printer, which first asks for a device.
        val lista = Robolectric.buildActivity(ActListPrinter::class.java, shadowOf(ajustes).nextStartedActivity).setup().get()
        val opcionesIntent = shadowOf(lista).nextStartedActivity
        val opciones = Robolectric.buildActivity(ActSelectListPrinter::class.java, opcionesIntent).setup().get()
        val elegirIntent = shadowOf(opciones).nextStartedActivity
        assertEquals(ActBluetooth::class.java.name, elegirIntent.component!!.className)
        val bluetooth = Robolectric.buildActivity(ActBluetooth::class.java, elegirIntent).setup().get()

        val emparejados = bluetooth.findViewById<ListView>(R.id.lvTipos)
        // Tapping the first paired device starts a connection, and the test waits for the ready
        // flag.
        emparejados.performItemClick(null, 0, 0)
        esperar { GlobalStatic.isPrinterReadyDevices }
        bluetooth.onBackPressed()
        // The device choice comes back to the printer options as an OK result, which refreshes the
        // status and the name.
        shadowOf(opciones).receiveResult(elegirIntent, Activity.RESULT_OK, null)
        assertEquals("Conexión correcta", opciones.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals("PT-210", opciones.findViewById<TextView>(R.id.txtMiImpresora).text.toString())

        opciones.findViewById<CompoundButton>(R.id.swImpresora80).performClick()
        opciones.findViewById<CompoundButton>(R.id.swcuenta).performClick()
        opciones.findViewById<android.view.View>(R.id.btnimprimir).performClick()
        // The test ticket prints the business name, then the ticket's top line, then a products
        // heading.
        assertTrue(salida.texto().contains("La Fonda\nCalle 1\n"))
        assertTrue(salida.texto().contains("PRODUCTOS\n"))

        // Back stores the printer in the list. After open reloads, the same list must still show
        // the name and the 80 mm setting.
        opciones.onBackPressed()
        val impresora = GlobalStatic.configArray.listaImpresoras.single()
        assertEquals(MAC, impresora.address)
        assertTrue(impresora.size80mm && impresora.cuenta)
        TblConfig().open(app)
        assertEquals("PT-210", GlobalStatic.configArray.listaImpresoras.single().name)
        assertTrue(GlobalStatic.configArray.listaImpresoras.single().size80mm)
    }

    @Test
    fun laPruebaPedidaSinConexionSeImprimeAlConectar() {
        ImpresoraDePrueba.sesion()
        ImpresoraDePrueba.impresoraEmparejada()
        // The first connection fails, so the options screen reports that it cannot connect and the
        // ready flag stays false.
        ImpresoraDePrueba.nuevaConexion(apagada = true)
        GlobalStatic.secondPrinter = Impresoras(name = "PT-210", address = MAC, cuenta = true)
        GlobalStatic.posImpresora = -1
        val opciones = Robolectric.buildActivity(ActSelectListPrinter::class.java).setup().get()
        val estado = opciones.findViewById<TextView>(R.id.tvStatus)
        esperar { estado.text.toString() == "No se puede conectar al dispositivo" }
        assertFalse(GlobalStatic.isPrinterReadyDevices)

        // A working connection is provided before print is pressed, so the pending test print goes
        // out on connect.
        val salida = ImpresoraDePrueba.nuevaConexion()
        opciones.findViewById<android.view.View>(R.id.btnimprimir).performClick()
        esperar { salida.texto().contains("PRODUCTOS") }
        assertEquals("Conexión correcta", estado.text.toString())
        // Drains the main-thread tasks still pending after the print.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
