/*
 * Tests the day's cut screen, ActCortes, against local tables, Firestore documents under the cut
 * and the global config. Each test saves tables, orders or cash movements for the day and opens
 * the screen through abrir. It then reads totals from the labels, rows from the detail list, text
 * from the clipboard, or printed text from the stream opened with Caja.conectar. reporte,
 * tocarFila and filas drive the report dialog and the list, so a test can pick a report, tap a row
 * and follow the intent that tap starts. Other tests cover the per-day entry limit from the tables
 * screen, closing and reopening the day, charging a cancelled note again and loading a past day
 * through the date range.
 */
package com.synovex.comandantepro.cortes

import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.synovex.comandantepro.ActCortes
import com.synovex.comandantepro.ActMesas
import com.synovex.comandantepro.ActMesasMenu
import com.synovex.comandantepro.ActVerNota
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblCortes
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidoH
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z54K_Produccion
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J17: the day's cut, its reports, printing, the date range and closing / reopening the day. */
@RunWith(RobolectricTestRunner::class)
class ActCortesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = Caja.entrar()

    /**
     * Builds the screen and idles once, so its loads have finished before any label is read.
     */
    private fun abrir(): ActCortes {
        val a = Robolectric.buildActivity(ActCortes::class.java).setup().get()
        Caja.idle()
        return a
    }

    private fun ActCortes.texto(id: Int) = findViewById<TextView>(id).text.toString()

    /** fabTipos opens the report dialog; picks the radio and presses Seleccionar. */
    private fun ActCortes.reporte(radio: Int, canceladas: Boolean = false) {
        findViewById<View>(R.id.fabTipos).performClick()
        Caja.idle()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // The radio picks the report type. chkCancelado is set on every call, to false unless the
        // caller asks for cancelled notes.
        d.findViewById<RadioButton>(radio)!!.isChecked = true
        d.findViewById<CompoundButton>(R.id.chkCancelado)!!.isChecked = canceladas
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Caja.idle(200)
    }

    private fun ActCortes.tocarFila(descripcion: String) {
        val lista = findViewById<ListView>(R.id.listaDetalle)
        // Rows are matched by the start of their description, for example Mesa: 4, because
        // positions differ from report to report.
        val pos = (0 until lista.adapter.count).first { lista.adapter.getView(it, null, lista)
            .findViewById<TextView>(R.id.txtDescripcion).text.startsWith(descripcion) }
        lista.performItemClick(lista.adapter.getView(pos, null, lista), pos, 0)
        Caja.idle()
    }

    /** The rows of the report on screen, each as "description total". */
    private fun ActCortes.filas(): List<String> {
        val lista = findViewById<ListView>(R.id.listaDetalle)
        return (0 until lista.adapter.count).map { lista.adapter.getView(it, null, lista) }
            .map { "${it.findViewById<TextView>(R.id.txtDescripcion).text} ${it.findViewById<TextView>(R.id.txtTotal).text}" }
    }

    /**
     * Saves a table in today's cut with pkMesa equal to ficha. In these tests estatus 3 is paid, 2
     * cancelled and 1 open; tipopago 1 is cash, 2 card and 4 credit. Only for cash is monefectivo
     * filled with the total.
     */
    private fun mesa(id: String, estatus: Int, tipopago: Int, total: String, ficha: Int, mesero: String = "Ana") =
        TblMesas(pkMesa = ficha, idFirebase = id, estatus = estatus, tipopago = tipopago, montotal = total,
            ficha = ficha, vchMesero = mesero, vchCorte = Caja.HOY, monefectivo = if (tipopago == 1) total else "")
            .save(app, false)

    @Test
    fun corteDelDiaMuestraTotalesYSeCopiaComoTexto() {
        mesa("m1", 3, 1, "100", 1)
        mesa("m2", 3, 2, "50", 2)
        // An InOut with operation 0 shows as an expense (gastos $ 30) and one with operation 1 as
        // income (ingresos $ 20).
        Z10K_InOut("30", "HIELO", "Ana", Caja.USUARIO, 0, Caja.HOY, "g1").save(app)
        Z10K_InOut("20", "CAMBIO", "Ana", Caja.USUARIO, 1, Caja.HOY, "g2").save(app)

        val a = abrir()
        assertEquals("16/12/2026", a.texto(R.id.txtInicio))
        assertEquals("$ 100", a.texto(R.id.txtEfectivo))
        assertEquals("$ 50", a.texto(R.id.txtTarjetas))
        assertEquals("$ 30", a.texto(R.id.txtGastos))
        assertEquals("$ 20", a.texto(R.id.txtIngresos))
        // The total is cash plus card, 100 + 50 = 150. Expenses and income are not part of it.
        assertEquals("$ 150", a.texto(R.id.txtTotal))
        // cash in the drawer: 100 cash + 20 income - 30 expense
        assertEquals("$ 90", a.texto(R.id.txtCaja))
        // choosing dates is for masters and users allowed to
        assertEquals(View.GONE, a.findViewById<View>(R.id.panelfecha).visibility)

        // sendMail copies the cut as text. The test reads it back from the ClipboardManager.
        a.findViewById<View>(R.id.sendMail).performClick()
        val copiado = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
            .getItemAt(0).text.toString()
        assertTrue(copiado, copiado.startsWith("Tacos Ana\nCorte de caja\nDel 16/12/2026"))
        assertTrue(copiado, copiado.contains("Efectivo:\t$ 100") && copiado.contains("Caja: \t$ 90"))
    }

    @Test
    fun quienNoEsMaestroEntraAlCorteSoloLasVecesDelDia() {
        // tokenCel matches the idPhone written for this user below.
        GlobalStatic.tokenCel = "android-ana"
        GlobalStatic.config.apply {
            fechaMesas = GlobalStatic.corteDia()
            // products and stock already downloaded at login
            dttActualizado = GlobalStatic.baseDatos + "|u1"
            dttInventario = GlobalStatic.baseDatos + "|i1"
            save(app)
        }
        // With limitarCorteCaja 1, a non-master gets one entry to the cut per day. version, update
        // and inventario match the config saved above.
        Caja.db.collection("Z03K_empresas").document(Caja.EMPRESA).set(hashMapOf("limitarCorteCaja" to 1,
            "version" to GlobalStatic.noVersionApp, "update" to "u1", "inventario" to "i1"), SetOptions.merge())
        Caja.db.collection("Z03K_empresas").document("${Caja.EMPRESA}/Z01K_usuarios/${Caja.USUARIO}")
            .set(hashMapOf("nombre" to "Ana", "maestro" to "0", "verCorte" to true, "idPhone" to "android-ana"), null)
        val m = Robolectric.buildActivity(ActMesas::class.java).setup().get()
        Caja.idle(1000)

        // The first tap opens the cut. The second is refused because the day's entries are used
        // up, and it starts nothing.
        m.findViewById<View>(R.id.fabCorte).performClick()
        assertEquals(ActCortes::class.java.name, shadowOf(m).nextStartedActivity.component!!.className)
        m.findViewById<View>(R.id.fabCorte).performClick()
        assertEquals("Acceso denegado, ingresos por día agotados", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(m).nextStartedActivity)

        // Setting maestro to 1 lifts the limit, so the third tap opens the cut again.
        GlobalStatic.config.maestro = "1"
        m.findViewById<View>(R.id.fabCorte).performClick()
        assertEquals(ActCortes::class.java.name, shadowOf(m).nextStartedActivity.component!!.className)
    }

    @Test
    fun cerrarElDiaSeNiegaConMesasAbiertasLuegoCierraYReabre() {
        // An open table (estatus 1) blocks closing the day. Only a toast appears and no
        // confirmation dialog.
        mesa("m1", 1, 0, "80", 1)
        val a = abrir()
        a.findViewById<View>(R.id.cerrardia).performClick()
        assertEquals(
            "Existen cuentas abiertas de un día anterior. Finalice las cuentas para abrir un corte nuevo",
            ShadowToast.getTextOfLatestToast()
        )
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)

        // Replacing the open table with a paid one removes the block.
        TblMesas.deleteAll(app)
        mesa("m1", 3, 1, "80", 1)
        a.findViewById<View>(R.id.cerrardia).performClick()
        Caja.idle()
        // the positive button is relabelled NO and the negative one SI
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Caja.idle()
        // The negative button confirms, so the cut document now holds cerrarcaja true.
        assertEquals(true, Caja.leer(Caja.corte())!!["cerrarcaja"])

        // With the day marked closed, the same button asks to reopen it. Confirming writes
        // cerrarcaja false.
        GlobalStatic.config.cerrarcaja = true
        a.findViewById<View>(R.id.cerrardia).performClick()
        Caja.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Caja.idle()
        assertEquals(false, Caja.leer(Caja.corte())!!["cerrarcaja"])
    }

    @Test
    fun imprimeElReporteElegido() {
        mesa("m1", 3, 1, "100", 1)
        TblPedidos(idFireBaseProducto = "p1", intCantidad = 2, vchDescripcion = "TACOS", monPrecio = "50",
            monTotal = "100", idFirebase = "m1").save(app)
        // Everything ActCortes prints to the cut printer is read back as text through Caja.texto.
        val recibido = Caja.conectar(GlobalStatic.impresoraCorte)
        val a = abrir()

        // no report chosen yet: nothing is printed
        a.findViewById<View>(R.id.print).performClick()
        assertEquals("", Caja.texto(recibido))

        a.reporte(R.id.chkProductos)
        a.findViewById<View>(R.id.print).performClick()
        val impreso = Caja.texto(recibido)
        // With the products report chosen, the print holds the cut heading, the product and its
        // total.
        assertTrue(impreso, impreso.contains("Corte del 16/12/2026") && impreso.contains("TACOS"))
        assertTrue(impreso, impreso.contains("$ 100"))
    }

    @Test
    fun reportePorMeseroCargaElCreditoSoloAQuienLoVendio() {
        mesa("m1", 3, 1, "100", 1)
        // Beto's table is paid on credit (tipopago 4) and Ana's in cash.
        mesa("m2", 3, 4, "50", 2, mesero = "Beto")
        TblPedidos(idFireBaseProducto = "p1", intCantidad = 2, vchDescripcion = "TACOS", monPrecio = "50",
            monTotal = "100", idFirebase = "m1").save(app)
        TblPedidos(idFireBaseProducto = "p2", intCantidad = 1, vchDescripcion = "AGUA", monPrecio = "50",
            monTotal = "50", idFirebase = "m2").save(app)
        val a = abrir()
        a.reporte(R.id.chkUsuarios)

        val filas = a.filas()
        val ana = filas.indexOfFirst { it.startsWith("Ana") }
        val beto = filas.indexOfFirst { it.startsWith("Beto") }
        // Beto sold the credit ticket: only his group shows it
        assertEquals(listOf("Crédito $ 50"), filas.filter { it.startsWith("Crédito") })
        // The credit row must sit between Beto's header and Ana's. For that, Beto's group has to
        // be listed first and contain the row.
        assertTrue(filas.toString(), filas.indexOf("Crédito $ 50") in beto..ana)
    }

    @Test
    fun produccionConDecimalesSeMuestraCompleta() {
        GlobalStatic.config.produccion = true
        // A production of 3.05 must appear unrounded in both the quantity and the combined name
        // label.
        GlobalStatic.listaProduccion = arrayListOf(Z54K_Produccion("i1", "SALSA", "0", produccion = "3.05",
            entrada = "0", salida = "0", consumo = "0", venta = "0", cortesias = "0"))
        val a = abrir()
        a.reporte(R.id.chkProduccion)

        val lista = a.findViewById<ListView>(R.id.listaDetalle)
        val fila = lista.adapter.getView(0, null, lista)
        assertEquals("3.05", fila.findViewById<TextView>(R.id.txtProduccion).text.toString())
        assertEquals("3.05  |  SALSA", fila.findViewById<TextView>(R.id.txtNombre).text.toString())
    }

    @Test
    fun notaAbiertaAbreLaMesa() {
        mesa("m1", 1, 0, "80", 4)
        val a = abrir()
        a.reporte(R.id.chkNotas)
        a.tocarFila("Mesa: 4")
        // The intent is read from the application's shadow, not the activity's, because the row
        // tap starts the screen outside the activity.
        assertEquals(ActMesasMenu::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("m1", GlobalStatic.currentMesa.idFirebase)
    }

    @Test
    fun notaCanceladaDelDiaSeCobraDeNuevoEnElCorteDelDia() {
        // A cancelled note (estatus 2) is listed only when canceladas is checked. Charging it
        // again through ActVerNota stores it as paid.
        mesa("m3", 2, 1, "160", 3)
        TblPedidos(idFireBaseProducto = "p1", intCantidad = 2, vchDescripcion = "TACOS", monPrecio = "80",
            monTotal = "160", idFirebase = "m3").save(app)
        val a = abrir()
        a.reporte(R.id.chkNotas, canceladas = true)
        a.tocarFila("Mesa: 3")
        val nota = Robolectric.buildActivity(ActVerNota::class.java, shadowOf(app).nextStartedActivity).setup().get()
        GlobalStatic.config.tipoServicio = 2
        GlobalStatic.config.finalizarCuenta = true
        nota.findViewById<View>(R.id.fabcobro).performClick()
        Caja.idle()
        // Local helper: types into one field of the newest dialog and confirms. It is used first
        // for the access password, then for the cash received.
        fun dialogo(campo: Int, texto: String) = (ShadowDialog.getLatestDialog() as android.app.AlertDialog).run {
            findViewById<EditText>(campo).setText(texto)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Caja.idle()
        }
        dialogo(R.id.txtPasswordAccess, Caja.PASSWORD)
        dialogo(R.id.txtEfectivo, "200")

        val pago = Caja.leer("${Caja.corte()}/Z04K_mesas/m3")!!
        // Paying 200 for 160 gives a change of 40.0, stored as a decimal string. The table becomes
        // estatus 3, with the cash amount equal to the total.
        assertEquals(listOf(3L, "160", "160", "40.0"),
            listOf((pago["estatus"] as Number).toLong(), pago["montotal"], pago["monEfectivo"], pago["cambio"]))
    }

    @Test
    fun rangoDeFechasDescargaUnCortePasadoYSuNotaAbreVerNota() {
        // ayer is the yyyyMMdd key of a past cut. A cut document for it is written under
        // Z08K_cortes.
        val ayer = "20261215"
        val corte = Caja.corte(ayer)
        Caja.db.collection("Z03K_empresas").document("${Caja.EMPRESA}/Z08K_cortes/$ayer")
            .set(hashMapOf("ingreso" to "", "produccion" to ""), null)
        // Caja.corte returns a path. It is split at its first slash into a collection and a
        // document, so the table, the note and the expense are written under that past cut.
        Caja.db.collection(corte.substringBefore('/')).document("${corte.substringAfter('/')}/Z04K_mesas/h1")
            .set(hashMapOf("pkMesa" to 7, "estatus" to 3, "tipopago" to 1, "montotal" to "70", "ficha" to 7,
                "vchMesero" to "Ana", "tipopedido" to 0, "monEfectivo" to "70"), null)
        // The note's order lines are stored as Gson JSON text in the pedido field.
        val linea = TblPedidoH(idFireBaseProducto = "p1", intCantidad = 2, vchDescripcion = "TACOS",
            monPrecio = "35", monTotal = "70")
        Caja.db.collection(corte.substringBefore('/')).document("${corte.substringAfter('/')}/Z09K_pedidos/n1")
            .set(hashMapOf("fecha" to ayer, "mesa" to "h1", "pedido" to Gson().toJson(listOf(linea)),
                "NoPedido" to 1, "vchUsuario" to "Ana"), null)
        Caja.db.collection(corte.substringBefore('/')).document("${corte.substringAfter('/')}/Z10K_InOut/g1")
            .set(hashMapOf("monCantidad" to "15", "vchDescripcion" to "HIELO", "intOperacion" to 0,
                "registro" to ayer, "vchUsuario" to "Ana"), null)
        // verCorteDias makes the date panel visible for this user.
        GlobalStatic.config.verCorteDias = true

        val a = abrir()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.panelfecha).visibility)
        a.findViewById<View>(R.id.date1).performClick()
        Caja.idle()
        val picker = (a.supportFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        // DatePickerDialog months are zero-based, so 11 is the twelfth month. The chosen day
        // matches ayer.
        picker.updateDate(2026, 11, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Caja.idle(200)
        Caja.idle()

        assertEquals("15/12/2026", a.texto(R.id.txtInicio))
        // The past cut is now recorded locally in TblCortes, and its totals come from the
        // downloaded data: cash 70 minus expense 15 leaves 55 in the drawer.
        assertTrue(TblCortes.found(app, ayer))
        assertEquals("$ 70", a.texto(R.id.txtEfectivo))
        assertEquals("$ 15", a.texto(R.id.txtGastos))
        assertEquals("$ 55", a.texto(R.id.txtCaja))

        a.reporte(R.id.chkNotas)
        a.tocarFila("Mesa: 7")
        // A paid note from a past cut opens ActVerNota, not the table menu that an open note leads
        // to.
        assertEquals(ActVerNota::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
