/*
 * Exercises the customer credit screen, reached the way a cashier does. The board (ActMesas) opens
 * and switches to its credit view, and its only tile is tapped; the intent that tap starts then
 * launches ActCredito. The setup saves a config locally and in GlobalStatic and seeds the company
 * and user documents. It also writes two credit accounts for one customer, each with its order
 * group, under Z08K_cortes/00000000. Payments go through pagar, which types an amount in the
 * payment dialog and returns the confirmation. Tests then check that accounts are paid oldest
 * first, that each payment is logged in today's Z32K_pagos, what gets printed, and that saving an
 * account locally leaves no database open.
 */
package com.synovex.comandantepro.clientes

import android.app.Activity
import android.app.AlertDialog
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.synovex.comandantepro.ActCredito
import com.synovex.comandantepro.ActMesas
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.printers.ImpresoraDePrueba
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
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** J16: a customer's credit account (ActCredito), opened from the board's credit view. */
@RunWith(RobolectricTestRunner::class)
class ActCreditoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db get() = FirebaseFirestore.getInstance()
    /**
     * Today's cut from corteDia, set in the setup; the payments log is read under it.
     */
    private var hoy = ""
    /**
     * The board is kept so the credit screen's result can be fed back to it.
     */
    private lateinit var mesas: ActMesas
    /**
     * The intent the board started, reused when the result is delivered.
     */
    private lateinit var alCredito: android.content.Intent

    private companion object {
        const val EMPRESA = "fonda@example.com"
        const val USUARIO = "caja@example.com"
        const val TELEFONO = "android-caja"
        /**
         * Name, phone and address joined by "|", shared by both accounts, so the board groups them
         * into one tile.
         */
        const val LUIS = "Luis Gil|5551234|Centro 4"
    }

    /** The company with credit on; Luis owes two accounts: c1 (130, oldest) and c2 (70, 20 paid). */
    @Before
    fun entrar() {
        FirebaseFirestore.clearForTests()
        // Matches the idPhone written for the user below.
        GlobalStatic.tokenCel = TELEFONO
        GlobalStatic.firstPrinter = Impresoras()
        GlobalStatic.configArray = TblConfigArray()
        GlobalStatic.config = TblConfig().apply {
            correoEmpresa = EMPRESA; googleKey = USUARIO; vchNombreUsuario = "Ana"; maestro = "1"; isCredito = true
            licencia = AESEncyption.encriptar("31/12/2099", USUARIO.replace("@", ""))
            // These values pair with the "update" and "inventario" fields "u1" and "i1" on the
            // company document.
            dttActualizado = GlobalStatic.baseDatos + "|u1"; dttInventario = GlobalStatic.baseDatos + "|i1"
        }
        hoy = GlobalStatic.corteDia()
        // Set before save so the board and the payments log both use today's cut.
        GlobalStatic.config.fechaMesas = hoy
        GlobalStatic.config.save(app)
        db.collection("Z03K_empresas").document(EMPRESA).set(hashMapOf("codigo" to "7001", "licencia" to "31/12/2099",
            "isCredito" to true, "version" to GlobalStatic.noVersionApp, "update" to "u1", "inventario" to "i1"), null)
        db.collection("Z03K_empresas").document("$EMPRESA/Z01K_usuarios/$USUARIO")
            .set(hashMapOf("nombre" to "Ana", "maestro" to "1", "idPhone" to TELEFONO), null)
        // c1: 130 with nothing paid. c2: 70 with 20 paid. Together that is 200 owed, 20 paid, 180
        // left, across three order lines.
        cuenta("c1", "130", "0", "2026-12-10 13:00:00", TblPedidos(intCantidad = 2, vchDescripcion = "Taco", monTotal = "100"),
            TblPedidos(intCantidad = 1, vchDescripcion = "Agua", monTotal = "30"))
        cuenta("c2", "70", "20", "2026-12-12 14:00:00", TblPedidos(intCantidad = 1, vchDescripcion = "Torta", monTotal = "70"))
    }

    private fun creditos() = db.collection("Z03K_empresas").document("$EMPRESA/Z08K_cortes/00000000")
    /**
     * Writes the account and its order group "p" + id with the lines as JSON; c1's registro is
     * earlier than c2's, which makes c1 the oldest.
     */
    private fun cuenta(id: String, total: String, abonado: String, registro: String, vararg lineas: TblPedidos) {
        creditos().collection("Z30K_mesas").document(id).set(hashMapOf("montotal" to total, "monAbonado" to abonado,
            "vchNombre" to LUIS, "vchRegistro" to registro, "tipopedido" to 2, "corte" to "20261210"), null)
        creditos().collection("Z31K_pedidos").document("p$id").set(hashMapOf("mesa" to id, "fecha" to registro,
            "pedido" to Gson().toJson(lineas.toList())), null)
    }
    private fun leer(ref: com.google.firebase.firestore.DocumentReference) = ref.get().also { idle() }.result.data
    /**
     * Every payment of today's cut, sorted by idmesa so the checks do not depend on query order.
     */
    private fun abonos() = db.collection("Z03K_empresas").document("$EMPRESA/Z08K_cortes/$hoy").collection("Z32K_pagos")
        .get().also { idle() }.result.documents.map { it.data!! }.sortedBy { it["idmesa"].toString() }
    /**
     * Advances the looper clock by ms so delayed posts come due; with 0 only work already due
     * runs.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** The screen's own label (the order rows reuse the id txtTotal). */
    private fun texto(a: ActCredito, id: Int): String {
        val panel = a.findViewById<View>(R.id.txtcliente).parent as ViewGroup
        // first() throws if the panel has no direct child with that id.
        return ((0 until panel.childCount).map { panel.getChildAt(it) }.first { it.id == id } as TextView).text.toString()
    }

    /** Board → credit view → Luis's accounts, as the cashier taps them. */
    private fun abrir(): ActCredito {
        mesas = Robolectric.buildActivity(ActMesas::class.java).setup().get()
        // One second lets the board's delayed loading finish before the credit button is pressed.
        idle(1000)
        mesas.findViewById<View>(R.id.fabCredito).performClick()
        val grid = mesas.findViewById<GridView>(R.id.lstMesas)
        // One tile, because both accounts share the same name field.
        assertEquals(1, grid.adapter.count)
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        // Takes the intent the tap started, so the credit screen is built exactly as the board
        // asked.
        alCredito = shadowOf(mesas).nextStartedActivity
        return Robolectric.buildActivity(ActCredito::class.java, alCredito).setup().get()
    }

    /** The payment dialog, with the amounts typed and btnPagar pressed; returns the confirmation. */
    private fun pagar(a: ActCredito, efectivo: String, tarjeta: Boolean = false): AlertDialog {
        a.findViewById<View>(R.id.btnAbonar).performClick()
        idle()
        val pago = ShadowDialog.getLatestDialog() as AlertDialog
        // Card mode shows txtTarjeta, and the amount is typed there instead of in the cash field.
        if (tarjeta) pago.findViewById<View>(R.id.chkTarjeta).performClick()
        pago.findViewById<EditText>(if (tarjeta) R.id.txtTarjeta else R.id.txtEfectivo).setText(efectivo)
        pago.findViewById<View>(R.id.btnPagar).performClick()
        idle()
        // After btnPagar, the latest dialog is the confirmation, not the payment dialog.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun abonoEnEfectivoSaldaLaCuentaMasViejaYSeImprime() {
        val a = abrir()
        assertEquals("$ 200", texto(a, R.id.txtSubTotal))
        assertEquals("$ 20", texto(a, R.id.txtAbonado))
        assertEquals("$ 180", texto(a, R.id.txtTotal))
        assertEquals(3, a.findViewById<ListView>(R.id.listaPedidoMesa).adapter.count)
        // A test printer; salida collects what is printed to it.
        val (impresora, salida) = ImpresoraDePrueba.conectada()
        GlobalStatic.impresoraCorte = impresora

        val confirmar = pagar(a, "150")
        // 150 is below the 180 balance, so it is confirmed as typed.
        assertEquals("¿Registrar el abono de $ 150?", shadowOf(confirmar).message.toString())
        confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // 130 pay off c1 (gone with its orders), the other 20 go to c2
        assertNull(leer(creditos().collection("Z30K_mesas").document("c1")))
        assertNull(leer(creditos().collection("Z31K_pedidos").document("pc1")))
        assertEquals("40.0", leer(creditos().collection("Z30K_mesas").document("c2"))!!["monAbonado"])
        // One payment record per account touched, amounts written as double strings.
        assertEquals(listOf("c1" to "130.0", "c2" to "20.0"), abonos().map { it["idmesa"] to it["monAbonado"] })
        // tipopago 1 for cash.
        assertEquals(listOf(1L, 1L), abonos().map { it["tipopago"] })
        // Printing is asynchronous, so esperar polls until the text contains "Saldo".
        ImpresoraDePrueba.esperar { salida.texto().contains("Saldo") }
        val ticket = salida.texto()
        // The ticket shows the payment of 150 and the 30 left (180 - 150); the order line comes
        // from c2.
        assertTrue(ticket, ticket.contains("Luis Gil") && ticket.contains("Torta") && ticket.contains("$ 150") && ticket.contains("$ 30"))
        assertTrue(a.isFinishing)

        // back on the board, Luis owes the 30 left on c2
        shadowOf(mesas).receiveResult(alCredito, Activity.RESULT_OK, null)
        val grid = mesas.findViewById<GridView>(R.id.lstMesas)
        val resto = grid.adapter.getItem(0) as Z30K_mesas
        assertEquals(1, grid.adapter.count)
        // c2: 70 total - 40 paid = 30.
        assertEquals(30.0, GlobalStatic.ToDouble(resto.montotal) - GlobalStatic.ToDouble(resto.monAbonado), 0.0)
    }

    @Test
    fun pagoConTarjetaPorMasDelSaldoSoloCobraElSaldo() {
        val a = abrir()
        // nothing typed: no payment
        a.findViewById<View>(R.id.btnAbonar).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.btnPagar).performClick()
        // With no amount typed, a toast is shown and no confirmation follows.
        assertEquals("Es necesario un pago", ShadowToast.getTextOfLatestToast())
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()

        // Turns on card payments, which the tarjeta path of pagar needs.
        GlobalStatic.config.pagoTarjetas = true
        val confirmar = pagar(a, "200", tarjeta = true)
        // 200 by card is more than the 180 owed, so only 180 is confirmed.
        assertEquals("¿Registrar el abono de $ 180?", shadowOf(confirmar).message.toString())
        confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // 130 for c1 plus 50, the rest of c2 (70 - 20), makes the 180.
        assertEquals(listOf("c1" to "130.0", "c2" to "50.0"), abonos().map { it["idmesa"] to it["monAbonado"] })
        // tipopago 2 for card.
        assertEquals(listOf(2L, 2L), abonos().map { it["tipopago"] })
        // c2 is paid in full, so it is deleted too.
        assertNull(leer(creditos().collection("Z30K_mesas").document("c2")))
        assertTrue(a.isFinishing)
    }

    @Test
    fun cuentaQueLlegaDeLaNubeSeGuardaSinDejarLaBaseAbierta() {
        // Counts open databases in SQLiteDatabase's private static sActiveDatabases, read through
        // reflection.
        fun abiertas() = ReflectionHelpers.getStaticField<java.util.WeakHashMap<SQLiteDatabase, Any>>(
            SQLiteDatabase::class.java, "sActiveDatabases").keys.count { it.isOpen }
        val antes = abiertas()
        // Two saves with the same idFirebase, the second over the first.
        repeat(2) { Z30K_mesas(montotal = "70", monAbonado = "40", vchNombre = LUIS, idFirebase = "c2").save(app) }
        // An unchanged count means every database each save opened was closed again.
        assertEquals(antes, abiertas())
        // The saved row reads back with the paid amount written.
        assertEquals("40", Z30K_mesas.Found(app, "c2").monAbonado)
    }
}
