/*
 * Checks two rules below the start path without opening any screen. The dias helper puts an
 * encrypted licence into GlobalStatic.config and returns what GlobalStatic.LicenciaValida reports,
 * so each assertion pairs a date offset with a day count. The second test fills
 * GlobalStatic.configArray, saves a TblConfig and checks that the raw preference text holds none
 * of the list values in clear. It then clears the arrays and reads the config back, so both the
 * fields and the lists must come back from storage.
 */
package com.synovex.comandantepro.core

import android.content.Context
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblRepartidores
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.model.bluetoothUsers
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the start path rests on: the licence day count, and the config kept in the preferences. */
@RunWith(RobolectricTestRunner::class)
class ReglasTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Encrypts the date with clave and returns LicenciaValida's count. The default clave is the
     * same string the login test decrypts with, so passing any other key gives a licence that
     * belongs to a different account.
     */
    private fun dias(licencia: String, clave: String = "duenocafeteria.mx"): Int {
        GlobalStatic.config = TblConfig(googleKey = Empresa.CORREO, licencia = AESEncyption.encriptar(licencia, clave))
        return GlobalStatic.LicenciaValida(app, false)
    }

    @Test
    fun licenciaCuentaDiasYVence() {
        // The count includes today: a date 0 days ahead gives 1 and one 9 days ahead gives 10, so
        // the result is days left plus one, while any past date gives 0.
        assertEquals(1, dias(Empresa.fecha(0)))            // last day
        assertEquals(10, dias(Empresa.fecha(9)))
        // A date written as dd-MM-yyyy is read too: 30 days ahead still counts as 31.
        assertEquals(31, dias(Empresa.fecha(30, "dd-MM-yyyy")))
        assertEquals(0, dias(Empresa.fecha(-1)))           // expired yesterday
        assertEquals(0, dias(Empresa.fecha(-40)))
        assertEquals(0, dias(Empresa.fecha(60), clave = "otracuenta.mx")) // not this account's licence
        // An empty licence string also counts as 0 days.
        GlobalStatic.config = TblConfig(googleKey = Empresa.CORREO, licencia = "")
        assertEquals(0, GlobalStatic.LicenciaValida(app, false))
    }

    @Test
    fun configSeGuardaConListasCifradasYSeLee() {
        GlobalStatic.configArray = TblConfigArray(
            sucursales = arrayListOf(TblSucursales("centro@cafeteria.mx", "Centro")),
            listaImpresoras = arrayListOf(Impresoras(name = "Cocina", address = "00:11:22:33:44:55")),
            listaRepartidores = arrayListOf(TblRepartidores(nombre = "Pepe", correo = "pepe@cafeteria.mx")),
            listabluetooth = arrayListOf(bluetoothUsers(idFireBase = "b1", nombre = "Barra")))
        TblConfig(correoEmpresa = Empresa.CORREO, vchNombreUsuario = "Ana", estatusNube = "Aceptado").save(app)

        // The whole config is stored under the key tblConfig in the preferencias file. The two
        // checks below show the lists are not kept there as plain text.
        val guardado = app.getSharedPreferences("preferencias", Context.MODE_PRIVATE).getString("tblConfig", "")!!
        assertFalse(guardado.contains("centro@cafeteria.mx"))
        assertFalse(guardado.contains("00:11:22:33:44:55"))

        // Clearing configArray first proves that the lists checked below come from open, not from
        // memory left over by the save.
        GlobalStatic.configArray = TblConfigArray()
        val leido = TblConfig().open(app)
        assertEquals(Empresa.CORREO, leido.correoEmpresa)
        assertEquals("Aceptado", leido.estatusNube)
        val listas = GlobalStatic.configArray
        assertEquals("Centro", listas.sucursales.single().vchNombre)
        assertEquals("00:11:22:33:44:55", listas.listaImpresoras.single().address)
        assertEquals("pepe@cafeteria.mx", listas.listaRepartidores.single().correo)
        assertEquals("Barra", listas.listabluetooth.single().nombre)
    }
}
