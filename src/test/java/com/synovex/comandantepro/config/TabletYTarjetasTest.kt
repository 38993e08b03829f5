/*
 * Tests the kitchen-display settings screen and the NFC card registration screen, with Etiqueta
 * supplying tags whose NDEF content lives in memory. Etiqueta builds a Tag backed by a dynamic
 * proxy of INfcTag, so reads return its contenido and writes replace it, letting a test tell
 * whether the screen wrote at all by comparing references. Card tests turn on NFC through
 * ShadowNfcAdapter and the package manager, dispatch tags to the default adapter, and then check
 * the decrypted card text, the card counter in the config and in Firestore, and the result label.
 */
package com.synovex.comandantepro.config

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.synovex.comandantepro.ActRegistrarTarjeta
import com.synovex.comandantepro.ActTablet
import com.synovex.comandantepro.R
import com.synovex.comandantepro.core.Empresa
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import org.junit.After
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
import org.robolectric.shadows.ShadowNfcAdapter
import java.lang.reflect.Proxy

/** An NDEF tag whose reads and writes go to [contenido]. */
internal class Etiqueta(var contenido: NdefMessage?) {
    /**
     * Built once in init; this same object is what the tests dispatch to the adapter.
     */
    val tag: Tag
    init {
        // Answers the tag service calls by method name; any method not listed returns null.
        val servicio = Proxy.newProxyInstance(INfcTag::class.java.classLoader, arrayOf(INfcTag::class.java)) { _, m, args ->
            when (m.name) {
                "isTagUpToDate", "isNdef", "isPresent", "ndefIsWritable" -> true
                "ndefRead" -> contenido
                "ndefWrite" -> { contenido = args[1] as NdefMessage; 0 }
                "connect", "reconnect", "getTimeout", "setTimeout", "getMaxTransceiveLength" -> 0
                else -> null
            }
        } as INfcTag
        // The tech list holds a single technology, 6, and the extras give a 512-byte NDEF limit
        // and a read/write card state.
        tag = Tag(byteArrayOf(1, 2, 3, 4), intArrayOf(6), arrayOf(Bundle().apply {
            putInt("ndefmaxlength", 512); putInt("ndefcardstate", Ndef.NDEF_MODE_READ_WRITE); putInt("ndeftype", 2)
        }), 1, 1L, servicio)
        // Robolectric's connect() does not reach the tag service: the tag is left connected to NDEF
        Tag::class.java.getDeclaredField("mConnectedTechnology").apply { isAccessible = true }.setInt(tag, 6)
    }
}

/** J27's own screens: this device as kitchen display (ActTablet) and table cards on NFC tags (ActRegistrarTarjeta). */
@RunWith(RobolectricTestRunner::class)
class TabletYTarjetasTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun preparar() {
        Empresa.sembrar()
        Empresa.configDueno()
    }

    @After
    fun limpiar() = ShadowNfcAdapter.setNfcHardwareExists(false)

    private fun elegir(indice: Int) {
        Empresa.idle()
        // The list lives inside the dialog's custom view and is found by its id.
        val lista = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<ListView>(R.id.lvTipos)
        lista.performItemClick(null, indice, indice.toLong())
    }

    @Test
    fun tabletQuedaComoComanderoConSeccionYArea() {
        val a = Robolectric.buildActivity(ActTablet::class.java).setup().get()
        // Default area before any choice.
        assertEquals("Area: Ambos", a.findViewById<TextView>(R.id.txtTipoComandero).text.toString())
        a.findViewById<View>(R.id.swComanderoElectronico).performClick()
        a.findViewById<View>(R.id.txtTipoComandero).performClick()
        // Index 2 of the area list is expected to read "Solo mesas".
        elegir(2)
        a.findViewById<View>(R.id.txtImpresora).performClick()
        Empresa.idle()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        // Spaces around the name are trimmed on save, giving BARRA.
        d.findViewById<EditText>(R.id.tvNuevo).setText(" BARRA ")
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val guardada = TblConfig().open(app)
        // Each change is saved as it is made, with no back press.
        assertEquals(listOf(true, "Area: Solo mesas", "BARRA"),
            listOf(guardada.comanderoElectronico, guardada.tabletTipo, guardada.nombrePrinter))
    }

    /**
     * A text record's payload starts with a status byte equal to the language code's length, 5 for
     * "UTF-8", followed by the code itself; both are stripped to leave the text.
     */
    private fun texto(m: NdefMessage) = String(m.records[0].payload).replace("\u0005UTF-8", "")

    @Test
    fun tarjetaEnBlancoSeRegistraConElSiguienteNumero() {
        // Both the shadow adapter and the package feature must report NFC, and config.nfc turns it
        // on in the app.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        GlobalStatic.config.nfc = true
        // The next card should get number 4 + 1 = 5.
        GlobalStatic.config.intTarjetas = 4
        val a = Robolectric.buildActivity(ActRegistrarTarjeta::class.java).setup().get()
        val nfc = shadowOf(NfcAdapter.getDefaultAdapter(app))
        val resultado = a.findViewById<TextView>(R.id.etResultado)

        val blanco = Etiqueta(null)
        nfc.dispatchTagDiscovered(blanco.tag)
        Empresa.idle()
        // (the success text is then replaced: Robolectric has no notification sound to play)
        val datos = AESEncyption.desencriptar(texto(blanco.contenido!!).dropLast(1), "AES_KEY_PLACEHOLDER").split("|")
        assertEquals(listOf(Empresa.CORREO, "5"), listOf(datos[1], datos[3]))
        // The counter rises to 5 both in the saved config and in the company document.
        assertEquals(5, TblConfig().open(app).intTarjetas)
        assertEquals(5L, (Empresa.doc("Z03K_empresas/${Empresa.CORREO}")!!["intTarjetas"] as Number).toLong())

        // the same card again shows its number and is not rewritten
        val escrita = blanco.contenido
        val otraVez = Etiqueta(escrita)
        nfc.dispatchTagDiscovered(otraVez.tag)
        assertEquals("Número de tarjeta: 5", resultado.text.toString())
        // Identity holds only if ndefWrite never ran, since a write replaces contenido.
        assertTrue(otraVez.contenido === escrita)

        // another company's card is refused
        val ajena = NdefMessage(NdefRecord.createTextRecord("UTF-8",
            AESEncyption.encriptar("10:00:00|otra@empresa.mx|x|1", "AES_KEY_PLACEHOLDER")))
        val otra = Etiqueta(ajena)
        nfc.dispatchTagDiscovered(otra.tag)
        assertEquals("Tarjeta invalida", resultado.text.toString())
        assertTrue(otra.contenido === ajena)
        // A refused card does not advance the counter.
        assertEquals(5, GlobalStatic.config.intTarjetas)
    }
}
