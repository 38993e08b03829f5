/*
 * Checks the ESC/POS output of PrintComanda and Impresoras by running them against a test printer
 * whose socket output is kept in memory. Each test gets a connected printer from
 * ImpresoraDePrueba, prints, then searches the captured bytes and their text for headers, item
 * lines, totals and the end-of-piece sequence. Captured output accumulates across prints in the
 * same test, so later assertions look at the whole stream so far. Kitchen slips take the printer
 * as an argument, while expense, cut, inventory and cash-list prints use
 * GlobalStatic.impresoraCorte, which the tests set first.
 */
package com.synovex.comandantepro.printers

import android.graphics.Bitmap
import android.graphics.Color
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The printed pieces, read from the bytes that reach the printer's socket. */
@RunWith(RobolectricTestRunner::class)
class ImpresionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Byte sequence the tests expect to close each printed piece. The tests only match it with
     * terminaCon and contiene; they never send it.
     */
    private val corte = byteArrayOf(0x1D, 0x56, 66, 0)
    /**
     * Prefix the tests expect before image data. The logo test appends the size bytes and pixel
     * rows to it.
     */
    private val raster = byteArrayOf(0x1D, 0x76, 0x30, 0)

    @Before
    fun login() {
        // Runs before every test: it resets the global config and Firestore state, so printer
        // settings changed by one test do not reach the next.
        ImpresoraDePrueba.sesion()
        GlobalStatic.config.stringCuentaTop = "Calle 1"
        GlobalStatic.config.stringCuentaBottom = "Gracias"
        // Cleared so that last() in the kitchen test sees only the entry from that test's print.
        GlobalStatic.listAudio.clear()
    }

    /**
     * Tries every start offset where parte fits and compares it byte by byte. If parte is longer
     * than the array, the range is empty and the result is false.
     */
    private fun ByteArray.contiene(parte: ByteArray) =
        (0..size - parte.size).any { i -> parte.indices.all { this[i + it] == parte[it] } }

    /**
     * The size check runs first, so copyOfRange never gets a negative start index.
     */
    private fun ByteArray.terminaCon(parte: ByteArray) = size >= parte.size &&
        copyOfRange(size - parte.size, size).contentEquals(parte)

    @Test
    fun comandaDeCocinaAgrupaLoMismoYAnunciaLaMesa() {
        val (impresora, salida) = ImpresoraDePrueba.conectada()
        // With comMesero on, the slip is expected to carry the waiter name "Ana".
        GlobalStatic.config.comMesero = true
        val mesa = TblMesas(pkMesa = 5, vchMesero = "Ana", idFirebase = "mesa-5", ficha = 3, pkNota = 8)
        // The first and third rows share idFireBaseProducto "p1" with quantities 2 and 1, so they
        // are expected as one line, "3  Taco". The ingredient text of "Agua" goes on its own
        // indented line.
        val pedido = arrayListOf(
            TblPedidos(idFireBaseProducto = "p1", intCantidad = 2, vchDescripcion = "Taco"),
            TblPedidos(idFireBaseProducto = "p2", intCantidad = 1, vchDescripcion = "Agua", ingredientesStr = "sin hielo"),
            TblPedidos(idFireBaseProducto = "p1", intCantidad = 1, vchDescripcion = "Taco"))

        // The same salida collects both prints in this test, so the second check reads the first
        // slip's bytes as well.
        assertTrue(PrintComanda.printComanda(app, pedido, "", mesa, false, arrayListOf(), impresora))
        val texto = salida.texto()
        assertTrue(texto.contains("MESA\n"))
        assertTrue(texto.contains("Ana\n"))
        assertTrue(texto.contains("3  Taco   \n"))
        assertTrue(texto.contains("1  Agua   \n") && texto.contains("   sin hielo\n"))
        assertTrue(texto.contains("TURNO\n"))
        assertFalse(texto.contains("C A N C E L A D O"))
        assertTrue(salida.datos().contiene(raster))
        assertTrue(salida.datos().terminaCon(corte))
        // The audio title is built from pkMesa 5 of the table.
        assertEquals(" MESA 5. ", GlobalStatic.listAudio.last().titulo)

        // A quantity of -1 marks a cancelled item. The first slip was already checked to lack the
        // banner, so the banner must come from this second print.
        val cancelado = arrayListOf(TblPedidos(idFireBaseProducto = "p1", intCantidad = -1, vchDescripcion = "Taco"))
        assertTrue(PrintComanda.printComanda(app, cancelado, "Barra", mesa, false, arrayListOf(), impresora))
        assertTrue(salida.texto().contains("C A N C E L A D O"))
    }

    @Test
    fun cuentaConLogoTotalesPieYCorte() {
        val (impresora, salida) = ImpresoraDePrueba.conectada()
        // Worked example: 9 dots wide round up to 2 bytes per row. Pixel 0 and pixel 8 are each
        // the leftmost dot of a byte, so each gives the high bit, 0x80.
        val logo = Bitmap.createBitmap(9, 1, Bitmap.Config.ARGB_8888)
        logo.eraseColor(Color.WHITE)
        logo.setPixel(0, 0, Color.BLACK)
        logo.setPixel(8, 0, Color.BLACK)
        GlobalStatic.config.imglogo = "logo"
        GlobalStatic.logoBitmap = logo
        GlobalStatic.config.cueMesero = true
        // With printername on, the company name "La Fonda" is expected right before the top text
        // "Calle 1" set in login.
        GlobalStatic.config.printername = true
        val mesa = TblMesas(pkMesa = 2, vchMesero = "Ana", montotal = "90", cambio = "10", pkNota = 4)
        val pedido = arrayListOf(TblPedidos(intCantidad = 2, vchDescripcion = "Taco", monPrecio = "50", monTotal = "100"))

        assertTrue(PrintComanda.printCuenta(app, pedido, "$100", "$10", "$90", mesa, false, impresora))
        val datos = salida.datos()
        // GS v 0 for 9 dots x 1 row: 2 bytes a row, dots 0 and 8 printed.
        assertTrue(datos.contiene(raster + byteArrayOf(2, 0, 1, 0, 0x80.toByte(), 0x80.toByte())))
        val texto = salida.texto()
        assertTrue(texto.contains("La Fonda\nCalle 1\n"))
        assertTrue(texto.contains("Mesero: Ana\n"))
        // Each label is passed as the assertion message, so a failure names the missing line.
        for (linea in listOf("Subtotal: ", "Descuento: ", "Total: ", "Pago: ", "Cambio: ", "Gracias\n"))
            assertTrue(linea, texto.contains(linea))
        assertTrue(datos.terminaCon(corte))
    }

    @Test
    fun sinImpresoraConectadaNoSeEnviaNada() {
        // The device is paired, but open() is never called on any Impresoras, so no socket is
        // connected.
        val salida = ImpresoraDePrueba.impresoraEmparejada()
        val apagada = Impresoras(name = "PT-210", address = ImpresoraDePrueba.MAC)
        // printGasto takes no printer argument and goes through impresoraCorte, which is set here
        // to the unopened printer.
        GlobalStatic.impresoraCorte = apagada
        val pedido = arrayListOf(TblPedidos(intCantidad = 1, vchDescripcion = "Taco", monTotal = "50"))

        assertFalse(PrintComanda.printCuenta(app, pedido, "", "", "$50", TblMesas(), false, apagada))
        assertFalse(PrintComanda.printComanda(app, pedido, "", TblMesas(), false, arrayListOf(), apagada))
        assertFalse(PrintComanda.printGasto(app, pedido, "$50", "", "$50", TblMesas()))
        assertFalse(apagada.abrirCajon())
        // Four refused calls and zero captured bytes show that nothing reached the socket.
        assertEquals(0, salida.datos().size)
    }

    @Test
    fun imprimirLaListaDeCajaNoCambiaSusCantidades() {
        val (impresora, _) = ImpresoraDePrueba.conectada()
        GlobalStatic.impresoraCorte = impresora
        // The list holds a single cash movement of "150".
        val caja = arrayListOf(Z10K_InOut("150", "Gas", "Ana", GlobalStatic.config.googleKey, 0))
        assertTrue(PrintComanda.printIntOut(app, caja, "- $150", "", "01-03-2026"))
        assertTrue(PrintComanda.printIntOut(app, caja, "- $150", "", "01-03-2026"))
        // Printing twice must leave the item's monCantidad as it was, so the formatting works on
        // its own values rather than writing back to the list.
        assertEquals("150", caja.single().monCantidad)
    }

    @Test
    fun gastoCorteInventarioYListaDeCajaEnLaImpresoraDeCorte() {
        val (impresora, salida) = ImpresoraDePrueba.conectada()
        GlobalStatic.impresoraCorte = impresora

        val gasto = arrayListOf(TblPedidos(intCantidad = 1, vchDescripcion = "Gas", monPrecio = "300", monTotal = "300"))
        assertTrue(PrintComanda.printGasto(app, gasto, "$300", "", "$300", TblMesas(0, montotal = "300")))
        assertTrue(salida.texto().contains("Gas"))
        // An expense print is also expected to end a piece, so the closing sequence appears in the
        // stream.
        assertTrue(salida.datos().contiene(corte))

        val productos = arrayListOf(CorteProductos(descripcion = "Taco", cantidad = 12, total = "600"))
        assertTrue(PrintComanda.printCorte(app, "01-03-2026", "-", productos, "$600", "", "$500", "$100", "",
            "$600", "$300", "", "$200", "", "", arrayListOf(), arrayListOf()))
        // Output accumulates, so each later check rereads the whole text. Only new words such as
        // "Inventario " or "Hielo" show that the later print ran.
        var texto = salida.texto()
        assertTrue(texto.contains("Corte del 01-03-2026\n"))
        assertTrue(texto.contains("Taco") && texto.contains("Ventas: "))

        val inventario = arrayListOf(Z50K_Inventario(descripcion = "Tortilla", inventario = "40", medida = "kg"))
        assertTrue(PrintComanda.printInventa(app, inventario))
        texto = salida.texto()
        assertTrue(texto.contains("Inventario ") && texto.contains("Tortilla"))

        val caja = arrayListOf(Z10K_InOut("150", "Hielo", "Ana", GlobalStatic.config.googleKey, 1))
        assertTrue(PrintComanda.printIntOut(app, caja, "$150", "$0", "01-03-2026"))
        assertTrue(salida.texto().contains("Hielo"))

        // The size is taken before the drawer call, so the slice after it holds exactly the bytes
        // that abrirCajon sent.
        val antes = salida.datos().size
        impresora.abrirCajon()
        assertArrayEquals(PrinterCommands.SET_OPEN_CASH_REGISTER, salida.datos().copyOfRange(antes, salida.datos().size))
    }
}
