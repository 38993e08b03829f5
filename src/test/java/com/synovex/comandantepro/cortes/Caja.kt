/*
 * Puts a cashier session in place for the cut tests and gives them small tools to read what the
 * app wrote. entrar resets Firestore, writes the company and user documents and rebuilds
 * GlobalStatic, so it must run before any activity opens. leer and corte build and read document
 * paths, idle runs the main looper, and conectar plus texto pair a printer over shadow Bluetooth
 * and collect everything sent to it.
 */
package com.synovex.comandantepro.cortes

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.os.Looper
import android.widget.ImageView
import com.google.firebase.firestore.FirebaseFirestore
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import com.zj.btsdk.BluetoothService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.time.Duration

/** The state a cashier has after logging in to the company, as the back office and the login leave it. */
object Caja {
    const val EMPRESA = "tacos@example.com"
    const val USUARIO = "ana@example.com"
    const val HOY = "20261216"
    const val PASSWORD = "4321"
    /**
     * A getter, so each call returns the instance that is current after clearForTests.
     */
    val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    fun entrar() {
        FirebaseFirestore.clearForTests()
        db.collection("Z03K_empresas").document(EMPRESA)
            .set(hashMapOf("codigo" to "7001", "licencia" to "31-12-2099", "password" to PASSWORD), null)
        db.collection("Z01K_usuarios").document(USUARIO).set(hashMapOf("nombre" to "Ana", "correo" to USUARIO), null)
        GlobalStatic.config = TblConfig().apply {
            correoEmpresa = EMPRESA
            googleKey = USUARIO
            // The licence is encrypted with the user's email minus the "@" ("anaexample.com") as
            // key, the same expiry date stored in the company document.
            licencia = AESEncyption.encriptar("31-12-2099", USUARIO.replace("@", ""))
            vchNombreUsuario = "Ana"
            vchEmpresa = "Tacos Ana"
            vchPasswordAcceso = PASSWORD
            fechaMesas = HOY
            maestro = "0"
        }
        GlobalStatic.impresoraCorte = Impresoras()
        GlobalStatic.firstPrinter = Impresoras()
        GlobalStatic.arrayCompra = arrayListOf<Z50K_Inventario>()
        GlobalStatic.listaProduccion = arrayListOf<Z54K_Produccion>()
    }

    /**
     * With the default 0 ms it runs only tasks already due; a larger value also advances the
     * looper clock.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A document of the Firestore stand-in, or null when it does not exist. */
    fun leer(ruta: String): Map<String, Any>? {
        // Splits at the first slash: the first segment is the collection and the rest, which must
        // have an odd number of segments, is the document path.
        val i = ruta.indexOf('/')
        val tarea = db.collection(ruta.substring(0, i)).document(ruta.substring(i + 1)).get()
        idle()
        // data is null when the document does not exist, which is what assertNull checks rely on.
        return tarea.result.data
    }

    fun corte(fecha: String = HOY) = "Z03K_empresas/$EMPRESA/Z08K_cortes/$fecha"

    /** Pairs and connects the printer over the shadow Bluetooth; returns what reaches its socket. */
    fun conectar(impresora: Impresoras): ByteArrayOutputStream {
        val app = RuntimeEnvironment.getApplication()
        // Permission and an enabled adapter must be in place before open(), which starts the
        // Bluetooth connection.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        impresora.address = "00:11:22:33:44:55"
        impresora.printerImage = ImageView(app)
        impresora.open()
        // Polls up to 300 times at 10 ms each, about 3 seconds, idling between checks so
        // connection callbacks posted to the main looper can run.
        for (i in 0 until 300) {
            if (impresora.isReady) break
            Thread.sleep(10)
            idle()
        }
        // Reads the private socket field by reflection, because the shadow socket's sink is only
        // reachable through it.
        val campo = BluetoothService::class.java.getDeclaredField("socket").apply { isAccessible = true }
        val entrada = shadowOf(campo.get(impresora.mBluetoothService) as BluetoothSocket).outputStreamSink
        val recibido = ByteArrayOutputStream()
        // The read blocks, so copying runs on a daemon thread that cannot keep the JVM alive; any
        // exception simply ends the copy.
        Thread {
            val b = ByteArray(4096)
            try {
                while (true) {
                    val n = entrada.read(b)
                    if (n < 0) break
                    synchronized(recibido) { recibido.write(b, 0, n) }
                }
            } catch (_: Exception) {
            }
        }.apply { isDaemon = true }.start()
        return recibido
    }

    fun texto(recibido: ByteArrayOutputStream): String {
        // The pause gives the reader thread time to copy recent writes; ISO-8859-1 maps every byte
        // to one character, so any printer byte decodes.
        Thread.sleep(300)
        return synchronized(recibido) { String(recibido.toByteArray(), Charsets.ISO_8859_1) }
    }
}
