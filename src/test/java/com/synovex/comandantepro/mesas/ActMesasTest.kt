/*
 * Robolectric tests of the ActMesas tables board against the in-process Firestore, Bluetooth, NFC
 * and the SQLite print queue. entrar clears Firestore and the board's static lists, fills
 * GlobalStatic.config as a login would, and writes the company and user documents. abrir saves
 * that config and builds the activity, so any document or flag a test needs at start-up must be
 * written before abrir. The helpers write tables and orders under today's cut, read documents back
 * and drive the paused main looper. esperar mixes real sleeps with looper time because Bluetooth
 * work runs on its own threads.
 */
package com.synovex.comandantepro.mesas

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.DialogInterface
import android.os.Looper
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.widget.TextView
import com.google.firebase.firestore.SetOptions
import com.synovex.comandantepro.ActMesasMenu
import com.synovex.comandantepro.config.Etiqueta
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.robolectric.shadows.ShadowNfcAdapter
import java.io.IOException
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.synovex.comandantepro.ActCompras
import com.synovex.comandantepro.ActCortes
import com.synovex.comandantepro.ActCredito
import com.synovex.comandantepro.ActCuentas
import com.synovex.comandantepro.ActIntOut
import com.synovex.comandantepro.ActMesas
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.ColaImpresion
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.bluetoothUsers
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelSendReceive
import com.zj.btsdk.BluetoothService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.InputStream
import java.time.Duration

/** J6, J7, J22, J31–J33: the tables board (ActMesas) as the logged-in cashier sees it. */
@RunWith(RobolectricTestRunner::class)
class ActMesasTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the instance is looked up on every use rather than captured once.
     */
    private val db get() = FirebaseFirestore.getInstance()
    /**
     * Today's cut id from GlobalStatic.corteDia, filled by entrar; tables, orders and production
     * live under Z08K_cortes/hoy.
     */
    private var hoy = ""

    private companion object {
        /**
         * EMPRESA is also the company document id, TELEFONO matches both idPhone in the user
         * document and GlobalStatic.tokenCel, and IMPRESORA is a Bluetooth address.
         */
        const val EMPRESA = "tacos@example.com"
        const val USUARIO = "ana@example.com"
        const val TELEFONO = "android-ana"
        const val IMPRESORA = "00:11:22:33:44:55"
    }

    /** The back office's company and user documents and what the login leaves in config. */
    @Before
    fun entrar() {
        FirebaseFirestore.clearForTests()
        // These lists are reached through the class, so they survive from one test to the next
        // unless cleared here.
        ActMesas.dBluetooth.clear()
        ActMesas.addPedido.clear()
        GlobalStatic.tokenCel = TELEFONO
        GlobalStatic.firstPrinter = Impresoras()
        GlobalStatic.configArray = TblConfigArray()
        GlobalStatic.config = TblConfig().apply {
            correoEmpresa = EMPRESA
            googleKey = USUARIO
            vchNombreUsuario = "Ana"
            // The licence date is encrypted with the user address, with its @ removed, as the key.
            licencia = AESEncyption.encriptar("31/12/2099", USUARIO.replace("@", ""))
            // products and stock already downloaded at login ("update"/"inventario" stamps below)
            dttActualizado = GlobalStatic.baseDatos + "|u1"
            dttInventario = GlobalStatic.baseDatos + "|i1"
        }
        hoy = GlobalStatic.corteDia()
        // Setting today's date keeps the board from asking to finish a previous day; one test sets
        // an old date to reach that check.
        GlobalStatic.config.fechaMesas = hoy
        empresa()
        usuario()
    }

    /**
     * ruta must be collection/document pairs, so the joined path after Z03K_empresas still names a
     * document.
     */
    private fun doc(ruta: String) = db.collection("Z03K_empresas").document("$EMPRESA/$ruta")
    private fun corte(ruta: String) = doc("Z08K_cortes/$hoy/$ruta")
    /**
     * hashMapOf keeps the last pair for a repeated key, so a field in campos such as version
     * replaces the default.
     */
    private fun empresa(vararg campos: Pair<String, Any>) = db.collection("Z03K_empresas").document(EMPRESA)
        .set(hashMapOf("codigo" to "7001", "licencia" to "31/12/2099", "nombre" to "Tacos Ana",
            "password" to "4321", "version" to GlobalStatic.noVersionApp, "update" to "u1", "inventario" to "i1",
            *campos), null)
    private fun usuario(vararg campos: Pair<String, Any>) = doc("Z01K_usuarios/$USUARIO")
        .set(hashMapOf("nombre" to "Ana", "maestro" to "0", "idPhone" to TELEFONO, *campos), null)
    /**
     * Tables default to estatus 1; tests pass estatus 3 for one the waiter's board leaves out.
     */
    private fun mesa(id: String, pkMesa: Int, mesero: String, vararg campos: Pair<String, Any>) =
        corte("Z04K_mesas/$id").set(hashMapOf("pkMesa" to pkMesa, "estatus" to 1, "correoMesero" to mesero,
            "vchMesero" to "Ana", "tipopedido" to 0, *campos), null)
    /**
     * The idle lets the get task complete before its result is read; the map is null when the
     * document is absent.
     */
    private fun leer(ruta: String): Map<String, Any>? = doc(ruta).get().also { idle() }.result.data
    private fun mesasEnNube() = db.collection("Z03K_empresas").document("$EMPRESA/Z08K_cortes/$hoy")
        .collection("Z04K_mesas").get().also { idle() }.result.documents.map { it.data!! }

    /**
     * Advances the paused main looper clock by ms, running whatever falls due; 0 runs only what is
     * already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Kept so the socket test can take the board through pause, stop and destroy.
     */
    private lateinit var control: ActivityController<ActMesas>

    private fun abrir(): ActMesas {
        // Saved to the app so the board finds this config when it is created.
        GlobalStatic.config.save(app)
        control = Robolectric.buildActivity(ActMesas::class.java).setup()
        // One second of looper time lets snapshot listeners and short delayed posts run.
        idle(1000)
        return control.get()
    }

    /** The dialog on screen, once its show listener has run. */
    private fun dialogo(): AlertDialog {
        idle()
        // The cast holds only when the newest dialog is an AlertDialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }
    /**
     * pkMesa of each grid item in adapter order; tests sort or look up indices because that order
     * is not fixed.
     */
    private fun mesasDelTablero(a: ActMesas) = a.findViewById<GridView>(R.id.lstMesas).adapter.let { ad ->
        (0 until ad.count).map { (ad.getItem(it) as TblMesas).pkMesa }
    }

    /** Reads what reaches a Bluetooth socket's output on a daemon thread. */
    private fun leerSocket(entrada: InputStream): StringBuffer {
        // StringBuffer is synchronized, since the reader thread appends while the test thread
        // reads.
        val recibido = StringBuffer()
        Thread {
            val b = ByteArray(4096)
            try {
                while (true) {
                    val n = entrada.read(b)
                    // A negative count means end of stream, and any exception, such as a closed
                    // socket, also ends the thread quietly.
                    if (n < 0) break
                    // ISO-8859-1 maps each byte to exactly one char, so the text matches the bytes
                    // sent.
                    recibido.append(String(b, 0, n, Charsets.ISO_8859_1))
                }
            } catch (_: Exception) {
            }
        }.apply { isDaemon = true }.start()
        return recibido
    }

    /** What reaches the printer's socket once it is connected. */
    private fun impreso(impresora: Impresoras): StringBuffer {
        // BluetoothService keeps its socket in a private field, read here by reflection; the
        // socket exists only once the printer is connected, so call this after isReady.
        val campo = BluetoothService::class.java.getDeclaredField("socket").apply { isAccessible = true }
        return leerSocket(shadowOf(campo.get(impresora.mBluetoothService) as BluetoothSocket).outputStreamSink)
    }

    /** A waiter's device connects to one of the board's Bluetooth servers. */
    private fun conectar(servidor: ActMesas.ServerClass): BluetoothSocket {
        // The server thread creates its listening socket asynchronously, so this waits for it
        // before a remote device at a fixed address connects.
        esperar { servidor.serverSocket != null }
        val socket = shadowOf(servidor.serverSocket!!)
            .deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66"))
        // The board sets CONECTADO and creates sendReceive on its own thread after accepting.
        esperar { servidor.statusBluetooth == "CONECTADO" && servidor.sendReceive != null }
        return socket
    }

    private fun encenderBluetooth() {
        // Without this permission and an enabled adapter, the board takes the Bluetooth-off path,
        // as the print-queue test relies on.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    private fun comanda(id: String, mesa: String, vararg lineas: TblPedidos) =
        corte("Z09K_pedidos/$id").set(hashMapOf("fecha" to hoy, "mesa" to mesa, "NoPedido" to 1, "estatus" to 1,
            "vchUsuario" to "Ana", "pedido" to Gson().toJson(lineas.toList())), null)

    /**
     * 2 × 20 = 40, sent to the COCINA printer destination.
     */
    private val tacos = TblPedidos(idFireBaseProducto = "p1", intCantidad = 2, vchDescripcion = "TACOS PASTOR",
        monPrecio = "20", monTotal = "40", impresora = "COCINA")

    /** Lets the main looper run (paso ms of clock each round) until the condition holds. */
    private fun esperar(paso: Long = 100, condicion: () -> Boolean) {
        // Up to 300 rounds of a 10 ms sleep plus paso ms of looper time, so 30 s of looper clock
        // at the default. It returns silently on timeout and leaves the failure to the next
        // assertion.
        for (i in 0 until 300) {
            if (condicion()) return
            Thread.sleep(10)
            idle(paso)
        }
    }

    @Test
    fun tableroMuestraSoloLasMesasAbiertasDelMeseroSinPermisoDeVerTodas() {
        // Only table 5 qualifies: 6 belongs to another waiter and 7 has estatus 3.
        mesa("m1", 5, USUARIO)
        mesa("m2", 6, "beto@example.com")
        mesa("m3", 7, USUARIO, "estatus" to 3)
        val a = abrir()
        assertEquals(listOf(5), mesasDelTablero(a))

        // a table opened later by another device shows up live, if it is this waiter's
        mesa("m4", 8, USUARIO)
        idle()
        assertEquals(listOf(5, 8), mesasDelTablero(a).sorted())
        assertEquals(ActCuentas::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun conPermisoVeTodasPeroSoloEntraALaAjenaSiYaTieneFicha() {
        // verMesas lets this user see every open table.
        usuario("verMesas" to true)
        mesa("m1", 5, USUARIO)
        mesa("m2", 6, "beto@example.com")
        mesa("m3", 7, "beto@example.com", "ficha" to 3)
        val a = abrir()
        val grid = a.findViewById<GridView>(R.id.lstMesas)
        // Grid positions follow adapter order, so the pkMesa is mapped to its index first.
        fun tocar(pkMesa: Int) = grid.performItemClick(null, mesasDelTablero(a).indexOf(pkMesa), 0)
        assertEquals(listOf(5, 6, 7), mesasDelTablero(a).sorted())

        tocar(6)
        // Another waiter's table without a ficha is refused and no screen starts.
        assertEquals("Acción denegada, pedido en curso", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        tocar(7)
        assertEquals(ActCuentas::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // A foreign table that already has a ficha opens ActCuentas and becomes
        // GlobalStatic.currentMesa.
        assertEquals("m3", GlobalStatic.currentMesa.idFirebase)
        tocar(5)
        assertEquals("m1", GlobalStatic.currentMesa.idFirebase)
    }

    @Test
    fun botonesDelTableroAbrenCorteGastosYCompras() {
        // Each button is checked only with its matching permission granted.
        usuario("verCorte" to true, "verGastos" to true, "verInventario" to true)
        val a = abrir()
        for ((boton, pantalla) in listOf(R.id.fabCorte to ActCortes::class.java, R.id.fabGastos to ActIntOut::class.java,
                R.id.fabInventario to ActCompras::class.java)) {
            a.findViewById<View>(boton).performClick()
            assertEquals(pantalla.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun comandaSinImpresoraConectadaQuedaEnColaYSeImprimeAlConectarla() {
        // the printer set up on this device; the board moves it into its printer list
        GlobalStatic.firstPrinter = Impresoras("Cocina", IMPRESORA, "COCINA", todasComandas = true)
        mesa("m1", 5, USUARIO)
        val a = abrir()
        comanda("n1", "m1", tacos)
        // Two seconds let the new order's listener fire and try to print.
        idle(2000)
        // Bluetooth is off: the order waits in SQLite
        assertEquals(listOf("m1" to IMPRESORA), ColaImpresion.Lista(app).map { it.idmesa to it.impresora })

        encenderBluetooth()
        a.onOptionsItemSelected(RoboMenuItem(R.id.navPrinter))
        // The printer from GlobalStatic.firstPrinter, now in the board's list.
        val impresora = a.listaMesasImpresoras[0]
        // the print queue must not run before the socket is read
        esperar(0) { impresora.isReady }
        val impreso = impreso(impresora)
        esperar { impreso.contains("TACOS PASTOR") }
        assertTrue(impreso.toString(), impreso.contains("2") && impreso.contains("TACOS PASTOR"))
        // Printing the queued order empties the SQLite queue.
        assertEquals(0, ColaImpresion.Lista(app).size)
    }

    @Test
    fun agregarMesaLaEscribeEnElCorteYAbreSuCuenta() {
        empresa("servicioRapido" to true, "servicioLugar" to true)
        val a = abrir()
        a.findViewById<View>(R.id.fabMesa).performClick()
        var d = dialogo()
        d.findViewById<EditText>(R.id.campo_mesa).setText("7")
        // An empty guest field is stored as 1 comensal.
        d.findViewById<EditText>(R.id.campo_comensales).setText("")
        d.findViewById<EditText>(R.id.campo_cliente).setText("Luis")
        d.findViewById<View>(R.id.btnMesas).performClick()
        idle()
        val mesa = mesasEnNube().single()
        // Numbers may come back as Int or Long, so they are compared as Long.
        assertEquals(listOf(7L, 1L, "Luis", USUARIO, 0L), listOf(mesa["pkMesa"], mesa["intComensales"],
            mesa["vchNombre"], mesa["correoMesero"], mesa["tipopedido"]).map { if (it is Int) it.toLong() else it })
        assertEquals(ActCuentas::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(7, GlobalStatic.currentMesa.pkMesa)

        // Rápido: takeaway, table 0, one guest
        a.findViewById<View>(R.id.fabMesa).performClick()
        d = dialogo()
        d.findViewById<View>(R.id.btnRapido).performClick()
        idle()
        // The takeaway entry is the one with an empty name, since table 7 is also in the cut.
        val rapido = mesasEnNube().single { it["vchNombre"] == "" }
        assertEquals(listOf(0L, 1L), listOf(rapido["pkMesa"], rapido["tipopedido"]).map { (it as Number).toLong() })
    }

    @Test
    fun agregarMesaSeNiegaPorDepositoDiaCerradoDiaAnteriorAbiertoYSinRed() {
        // 1500 cash in the drawer against a deposit every 1000 triggers the deposit demand.
        empresa("DepositosCada" to 1000)
        usuario("verCorte" to true)
        // a table already paid in cash: 1500 in the drawer
        mesa("m1", 5, USUARIO, "estatus" to 3, "tipopago" to 1, "monEfectivo" to "1500", "ficha" to 1)
        val a = abrir()
        fun intentar(): String {
            // Clearing dialogs first lets the null check prove this attempt opened none.
            ShadowDialog.reset()
            a.findViewById<View>(R.id.fabMesa).performClick()
            assertNull(ShadowDialog.getLatestDialog())
            return ShadowToast.getTextOfLatestToast()
        }
        assertTrue(intentar().startsWith("Es necesario realizar un deposito cada"))

        // A DepositosCada of 0 turns off the deposit check, and merging cerrarcaja marks today's
        // cut closed.
        empresa("DepositosCada" to 0)
        db.collection("Z03K_empresas").document("$EMPRESA/Z08K_cortes/$hoy")
            .set(hashMapOf("cerrarcaja" to true), com.google.firebase.firestore.SetOptions.merge())
        idle()
        assertTrue(intentar().startsWith("El corte del dia esta cerrado"))

        // Clears the closed-day flag in config so the next attempt reaches the old-date check
        // instead.
        GlobalStatic.config.cerrarcaja = false
        GlobalStatic.config.fechaMesas = "20000101"
        assertTrue(intentar().startsWith("Para finalizar el dia anterior"))

        GlobalStatic.config.fechaMesas = hoy
        GlobalStatic.onLine = false
        assertEquals("Sin red, verifique su conexión", intentar())
        GlobalStatic.onLine = true
        // No refused attempt created a table; only m1 remains.
        assertEquals(1, mesasEnNube().size)
    }

    @Test
    fun produccionSubeUnaBarraYLaBajaConClaveAntesDeTiempoOLaCancela() {
        empresa("produccion" to true)
        // A produced item with 30 minutes, stored locally as the board's product list.
        Z50K_Inventario("i1", "PAN", "10", produccion = 1, minutos = 30).save(app)
        val a = abrir()
        val lista = a.findViewById<ListView>(R.id.lstHistorial)
        // The item's own view is passed as the clicked view.
        fun tocar(l: ListView) = l.performItemClick(l.adapter.getView(0, null, l), 0, 0)
        fun abrirProducto() { tocar(lista); idle() }
        fun barras() = db.collection("Z03K_empresas").document("$EMPRESA/Z08K_cortes/$hoy")
            .collection("Z53K_produccion").get().also { idle() }.result.documents

        abrirProducto()
        dialogo().findViewById<View>(R.id.btnAddBarra).performClick()
        dialogo().findViewById<EditText>(R.id.txtCantidad).setText("12")
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val barra = barras().single()
        // Field names are as the board stores them; horabajada stays empty until the bar is taken
        // down.
        assertEquals(listOf("PAN", 12L, "1", "1", ""), listOf(barra["descripcion"], (barra["catidad"] as Number).toLong(),
            barra["horno"], barra["barra"], barra["horabajada"]))

        // taking it down before its 30 minutes asks for the supervisor password
        fun bajar(clave: String) {
            abrirProducto()
            tocar(dialogo().findViewById(R.id.lstBarras))
            dialogo().findViewById<EditText>(R.id.txtPasswordAccess).setText(clave)
            dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        // 1111 is refused, while 4321 is the company password set in empresa and opens the
        // confirmation.
        bajar("1111")
        assertEquals("Acceso denegado", ShadowToast.getTextOfLatestToast())
        bajar("4321")
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Taking the bar down stamps horabajada with an HH:mm time.
        assertTrue(barras().single()["horabajada"].toString().matches(Regex("\\d\\d:\\d\\d")))

        // a second bar is cancelled from the same dialog
        abrirProducto()
        dialogo().findViewById<View>(R.id.btnAddBarra).performClick()
        dialogo().findViewById<EditText>(R.id.txtCantidad).setText("6")
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        bajar("4321")
        // The neutral button cancels the second bar, so only the 12-piece bar remains.
        dialogo().getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertEquals(listOf(12L), barras().map { (it["catidad"] as Number).toLong() })
    }

    @Test
    fun cuentaDeCreditoSeAbonaDesdeElTableroHastaSaldarse() {
        empresa("isCredito" to true)
        usuario("verCredito" to true)
        // Credit accounts live under the cut 00000000, not under today's cut.
        val credito = doc("Z08K_cortes/00000000")
        credito.collection("Z30K_mesas").document("c1").set(hashMapOf("vchNombre" to "Luis|555|Centro",
            "montotal" to "300", "monAbonado" to "0", "pkMesa" to 4, "corte" to "20261201"), null)
        credito.collection("Z31K_pedidos").document("p1").set(hashMapOf("mesa" to "c1",
            "pedido" to Gson().toJson(listOf(tacos))), null)
        val a = abrir()
        a.findViewById<View>(R.id.fabCredito).performClick()
        a.findViewById<GridView>(R.id.lstMesas).performItemClick(null, 0, 0)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ActCredito::class.java.name, intent.component!!.className)

        fun abonar(efectivo: String) {
            val c = Robolectric.buildActivity(ActCredito::class.java, intent).setup().get()
            c.findViewById<View>(R.id.btnAbonar).performClick()
            dialogo().findViewById<EditText>(R.id.txtEfectivo).setText(efectivo)
            dialogo().findViewById<View>(R.id.btnPagar).performClick()
            dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            // Reloads the account into GlobalStatic.currentCredito before the next payment screen
            // is built.
            GlobalStatic.currentCredito = Z30K_mesas.Found(app, "c1")
        }
        abonar("100")
        assertEquals("100.0", leer("Z08K_cortes/00000000/Z30K_mesas/c1")!!["monAbonado"])
        // paying more than the 200 left settles the account: the change is not credited
        abonar("250")
        assertNull(leer("Z08K_cortes/00000000/Z30K_mesas/c1"))
        assertNull(leer("Z08K_cortes/00000000/Z31K_pedidos/p1"))
        val abonos = db.collection("Z03K_empresas").document("$EMPRESA/Z08K_cortes/$hoy").collection("Z32K_pagos")
            .get().also { idle() }.result.documents.map { it.data!! }
        // Sorted as text because the order of the documents is not fixed.
        assertEquals(listOf("100.0", "200.0"), abonos.map { it["monAbonado"] }.sortedBy { it.toString() })
        assertTrue(abonos.all { it["idmesa"] == "c1" && (it["tipopago"] as Number).toInt() == 1 })
    }

    @Test
    fun cajaPrincipalRespondeAlMeseroBluetoothConLosDatosDeLaEmpresa() {
        val mesero = bluetoothUsers("beto@example.com", "8ce255c0-200a-11e0-ac64-0800200c9a66", "", "Beto")
        // With adminInventa naming this user, the board starts one Bluetooth server per
        // listabluetooth entry, which dBluetooth.single() relies on.
        empresa("adminInventa" to USUARIO, "listabluetooth" to Gson().toJson(listOf(mesero)))
        encenderBluetooth()
        abrir()
        val socket = conectar(ActMesas.dBluetooth.single().server!!)
        val respuesta = leerSocket(shadowOf(socket).outputStreamSink)

        val pide = modelSendReceive(mesero.UUID, mesero.idFireBase, "Beto", modelSendReceive.TYPE_SYSTEM,
            modelSendReceive.SYSTEM_SOLICITAR_DATOS_EMPRESA, true).byteArray()!!
        // The request bytes reach the board as if sent by the waiter's device.
        shadowOf(socket).inputStreamFeeder.apply { write(pide); flush() }
        esperar { respuesta.contains("[final]") }
        // The board ends each message with [final], so only the text before that marker is parsed.
        val recibido = modelSendReceive().modelString(respuesta.toString().substringBefore("[final]"))
        assertEquals(modelSendReceive.SYSTEM_UPDATE_EMPRESA, recibido.command)
        assertEquals(GlobalStatic.empresaJson, recibido.response)
        assertTrue(recibido.response.contains("Tacos Ana"))
    }

    @Test
    fun actualizarAparecePorVersionNuevaYPideLaApkAlAlmacenamiento() {
        // A version above the app's own makes the update button appear, and urifile points to a
        // file the storage does not hold.
        empresa("version" to "99.99", "urifile" to "apk/Comandante_99_99.apk")
        val a = abrir()
        val boton = a.findViewById<View>(R.id.btnActualizar)
        assertEquals(View.VISIBLE, boton.visibility)
        boton.performClick()
        idle()
        // the storage has no such file: the download is not started and the error is shown
        assertEquals(View.INVISIBLE, boton.visibility)
        assertEquals("Object does not exist at location: /apk/Comandante_99_99.apk", ShadowToast.getTextOfLatestToast())
        // The download progress dialog exists but is not left showing after the error.
        assertTrue(!GlobalStatic.progressBarDownload!!.isShowing)
    }

    @Test
    fun botonDeInicioCambiaElNombreDelUsuario() {
        val a = abrir()
        // The home item opens a rename dialog; the padded name is trimmed before being stored in
        // the user document, in the saved config and in the subtitle.
        a.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, RoboMenuItem(android.R.id.home))
        dialogo().findViewById<EditText>(R.id.txtTexto).setText(" Ana María ")
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("Ana María", leer("Z01K_usuarios/$USUARIO")!!["nombre"])
        assertEquals("Ana María", TblConfig().open(app).vchNombreUsuario)
        assertEquals("Ana María", a.supportActionBar!!.subtitle)
    }

    @Test
    fun lecturaBluetoothTerminaAlCortarseYAlSalirSeCierranLosSockets() {
        val beto = bluetoothUsers("beto@example.com", "8ce255c0-200a-11e0-ac64-0800200c9a66", "", "Beto")
        val caro = bluetoothUsers("caro@example.com", "8ce255c0-200a-11e0-ac64-0800200c9a67", "", "Caro")
        empresa("adminInventa" to USUARIO, "listabluetooth" to Gson().toJson(listOf(beto, caro)))
        encenderBluetooth()
        abrir()
        // Two servers are started; only the first receives a connection.
        val (conectado, libre) = ActMesas.dBluetooth.map { it.server!! }
        val socket = conectar(conectado)
        esperar { libre.serverSocket != null }
        val escuchas = listOf(conectado.serverSocket!!, libre.serverSocket!!)
        leerSocket(shadowOf(socket).outputStreamSink)
        val lector = conectado.sendReceive!!

        // the waiter's device sends a little and is gone: every read fails, and the reader stops
        Thread { shadowOf(socket).inputStreamFeeder.apply { write("hola".toByteArray()); flush() } }.apply { start(); join() }
        lector.join(10_000)
        assertFalse(lector.isAlive)

        // leaving the board closes the connection and both listeners, and the idle listener's thread ends
        control.pause().stop().destroy()
        esperar { !libre.isAlive }
        assertFalse(socket.isConnected)
        for (escucha in escuchas) {
            // A closed listening socket throws on accept with the message Socket closed.
            assertEquals("Socket closed", assertThrows(IOException::class.java) { escucha.accept(1) }.message)
        }
        assertFalse(libre.isAlive)
    }

    @Test
    fun tarjetaLeidaEnElHiloDelLectorAbreSuMesa() {
        // NFC hardware, the system feature and config.nfc are all needed for the board to enable
        // reader mode.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        GlobalStatic.config.nfc = true
        abrir()
        val tarjeta = Etiqueta(NdefMessage(NdefRecord.createTextRecord("UTF-8",
            AESEncyption.encriptar("10:00:00|$EMPRESA|20261217|7", "AES_KEY_PLACEHOLDER"))))
        // reader mode calls back on a binder thread
        Thread { shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(tarjeta.tag) }.apply { start(); join() }
        idle(1000)
        assertEquals(listOf(7L), mesasEnNube().map { (it["pkMesa"] as Number).toLong() })
        // The hardware flag is static, so it is reset for the tests that follow.
        ShadowNfcAdapter.setNfcHardwareExists(false)
    }

    @Test
    fun cambioEnOtraMesaNoCierraElMenuDeLaMesaAbierta() {
        mesa("m1", 5, USUARIO, "ficha" to 1)
        mesa("m2", 6, USUARIO, "ficha" to 2)
        val a = abrir()
        // Opens table 5 so it becomes the table the menu belongs to.
        a.findViewById<GridView>(R.id.lstMesas).performItemClick(null, mesasDelTablero(a).indexOf(5), 0)
        val menu = Robolectric.buildActivity(ActMesasMenu::class.java).setup().get()
        idle()
        // An edit to another table leaves the menu open; an edit to the open table finishes it
        // with result 300.
        corte("Z04K_mesas/m2").set(hashMapOf("vchNombre" to "Luis"), SetOptions.merge())
        idle()
        assertFalse(menu.isFinishing)
        corte("Z04K_mesas/m1").set(hashMapOf("vchNombre" to "Ana"), SetOptions.merge())
        idle()
        assertTrue(menu.isFinishing)
        assertEquals(300, shadowOf(menu).resultCode)
    }

    @Test
    fun pedidoQueVuelveSinLaCajaConectadaNoCierraElTablero() {
        // The board expects a Bluetooth link to the main register, which is not connected here.
        GlobalStatic.config.connectBluetooth = true
        val a = abrir()
        GlobalStatic.arrayPedido = arrayListOf(tacos)
        // Result 500 with a pending order shows the Bluetooth notice in the update view.
        shadowOf(a).callOnActivityResult(0, 500, null)
        assertEquals("Actualizando datos...\ncompruebe su conexion bluetooth", a.findViewById<TextView>(R.id.update).text.toString())
    }
}
