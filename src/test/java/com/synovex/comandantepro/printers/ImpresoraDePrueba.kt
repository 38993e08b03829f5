/*
 * Builds the Bluetooth printer environment the printing tests run in, and resets the login state
 * they start from. sesion clears Firestore and GlobalStatic, fills in the owner's company and
 * licence, and drops any printer or logo left by an earlier test. impresoraEmparejada grants the
 * permissions, enables the adapter and pairs one device. nuevaConexion then makes an in-memory
 * SalidaImpresora the output of that device's socket. conectada runs both, opens an Impresoras the
 * way the app does and uses esperar to pump the main looper until the printer reports ready.
 */
package com.synovex.comandantepro.printers

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import java.io.ByteArrayOutputStream
import java.io.PipedOutputStream
import java.nio.charset.Charset
import java.util.UUID

/** What reaches the printer's socket. */
class SalidaImpresora : PipedOutputStream() {
    /**
     * Holds every byte written. The lock on it is shared by the writes from the connection thread
     * and the reads in the tests.
     */
    val bytes = ByteArrayOutputStream()
    /**
     * The write methods are overridden, so nothing goes through the unconnected pipe. Bytes go
     * straight into the buffer, where a plain PipedOutputStream with no sink would throw.
     */
    override fun write(b: Int) = synchronized(bytes) { bytes.write(b) }
    override fun write(b: ByteArray, off: Int, len: Int) = synchronized(bytes) { bytes.write(b, off, len) }
    override fun flush() {}
    fun datos(): ByteArray = synchronized(bytes) { bytes.toByteArray() }
    /**
     * Decodes the whole capture as GBK. Control bytes turn into stray characters, but ASCII words
     * such as "Taco" stay intact for contains checks.
     */
    fun texto(): String = String(datos(), Charset.forName("GBK"))
}

object ImpresoraDePrueba {
    const val MAC = "00:11:22:33:44:55"
    const val CORREO = "empresa@correo.example"
    const val GOOGLE = "dueno@correo.example"
    private val SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    /**
     * The state a login leaves: the company and user in GlobalStatic.config (master user), the
     * company document as the back office keeps it, no printers.
     */
    fun sesion(maestro: String = "1") {
        FirebaseFirestore.clearForTests()
        GlobalStatic.config = TblConfig()
        GlobalStatic.configArray = TblConfigArray()
        GlobalStatic.config.correoEmpresa = CORREO
        GlobalStatic.config.googleKey = GOOGLE
        GlobalStatic.config.vchNombreUsuario = "Dueño"
        GlobalStatic.config.vchEmpresa = "La Fonda"
        GlobalStatic.config.maestro = maestro
        // The licence is the date string encrypted with the owner's address minus its "@".
        GlobalStatic.config.licencia = AESEncyption.encriptar("31-12-2030", GOOGLE.replace("@", ""))
        // Merged into the company document in the same form the back office keeps it, so later
        // reads find a code and the same licence.
        FirebaseFirestore.getInstance().collection(Coleccion.z03K_empresas).document(CORREO)
            .set(hashMapOf("codigo" to "C-100", "licencia" to GlobalStatic.config.licencia), SetOptions.merge())
        // Printer state is reset, including the logo bitmap the receipt test sets, so no printer
        // or logo carries into the next test.
        GlobalStatic.isPrinterReadyDevices = false
        GlobalStatic.serviceDevices = null
        GlobalStatic.logoBitmap = null
        // A condition that is already true idles the main looper exactly once, running whatever
        // the setup above posted there.
        esperar { true }
    }

    /** A paired printer, Bluetooth on and the permissions granted; returns its socket's output. */
    fun impresoraEmparejada(nombre: String = "PT-210"): SalidaImpresora {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device: BluetoothDevice = adapter.getRemoteDevice(MAC)
        Shadow.extract<ShadowBluetoothDevice>(device).setName(nombre)
        // The bonded set holds only this device, so a search of paired printers finds just one at
        // MAC.
        shadowOf(adapter).setBondedDevices(setOf(device))
        return nuevaConexion()
    }

    /** The socket the next connection to the printer gets; with [apagada] connecting to it fails. */
    fun nuevaConexion(apagada: Boolean = false): SalidaImpresora {
        // The shadow device state is cleared before the socket is made for the connection that
        // follows.
        ShadowBluetoothDevice.reset()
        // This is the socket whose output stream is swapped for the in-memory SalidaImpresora
        // below.
        val socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC).createRfcommSocketToServiceRecord(SPP)
        val salida = SalidaImpresora()
        Shadow.extract<ShadowBluetoothSocket>(socket).setOutputStream(salida)
        // Closing the socket ahead of time makes a later connection attempt fail, which stands for
        // a printer that is switched off.
        if (apagada) socket.close()
        return salida
    }

    /** A printer connected as the app connects one (Impresoras.open). */
    fun conectada(size80mm: Boolean = false): Pair<Impresoras, SalidaImpresora> {
        val salida = impresoraEmparejada()
        val app = RuntimeEnvironment.getApplication()
        val impresora = Impresoras(name = "PT-210", address = MAC, size80mm = size80mm, context = app,
            printerImage = ImageView(app), printerlabel = TextView(app))
        // open() connects on its own thread, so readiness is polled rather than assumed.
        impresora.open()
        esperar { impresora.isReady }
        return Pair(impresora, salida)
    }

    /** Runs the main looper until [listo] holds (the connection runs on its own thread). */
    fun esperar(listo: () -> Boolean) {
        // Up to 300 rounds of looper idle plus a 10 ms sleep, about 3 seconds of sleeping, before
        // the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (listo()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
