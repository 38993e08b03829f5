package com.synovex.comandantepro

import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterProduccion
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.listaProduccion
import com.synovex.comandantepro.utils.GlobalStatic.Companion.timerNfcOpen
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.text.Charsets

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    companion object {
        private lateinit var context: Context
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }

    private lateinit var binding: ActivityActMesasBinding
    private var listenerEmpresa: ListenerRegistration? = null

    private var notarjeta: Int = 0
    private var adapterProduccion: AdapterProduccion? = null

    /**
     * Any failure here (no NDEF support, a read or parse error, another company, a wrong field
     * count) ends with "Tarjeta invalida" in yellow. Only a valid card plays the sound and calls
     * abrirTarjeta.
     */
    fun onReadTagDiscovered(tag: Tag) {
        val mNdef: Ndef? = Ndef.get(tag)

        binding.update.text = "Verificando tarjeta"
        binding.update.setTextColor(ContextCompat.getColor(context, R.color.silverblack))
        if (mNdef != null) {
            var respuesta: Boolean
            try {
                mNdef.connect()
                respuesta = true
                val mNdefMessage = mNdef.ndefMessage

                try {
                    val nbytes = mNdefMessage.records[0].payload
                    val tarjeta =
                        String(nbytes, Charsets.UTF_8).replace("\u0005UTF-8", "")

                    // The last character is dropped before decrypting; the fields are separated by "|"
                    val tarjetLista = AESEncyption.desencriptar(
                        tarjeta.substring(
                            0,
                            tarjeta.length - 1
                        ), "AES_KEY_PLACEHOLDER"
                    ).split("|")
                    // Field 1 must equal the company email. Field 3 must parse as an Int, or the
                    // inner catch marks the card invalid.
                    if (tarjetLista[1] != config.correoEmpresa) {
                        binding.update.text = "Tarjeta invalida"
                        binding.update.setTextColor(Color.YELLOW)
                    } else {
                        if (tarjetLista.size == 4) {
                            abrirTarjeta(tarjetLista[3].toInt())
                        } else {
                            respuesta = false
                            binding.update.text = "Tarjeta invalida"
                            binding.update.setTextColor(Color.YELLOW)

                        }
                    }
                } catch (ex: Exception) {
                    binding.update.text = "Tarjeta invalida"
                    binding.update.setTextColor(Color.YELLOW)
                    respuesta = false
                }

                if (respuesta) {
                    try {
                        // A failure to play the sound is ignored, so the tag is still closed.
                        val notification: Uri =
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        val r = RingtoneManager.getRingtone(applicationContext, notification)
                        r.play()

                    } catch (e: Exception) {
                    }
                    mNdef.close()
                } else {
                    binding.update.text = "Tarjeta invalida"
                    binding.update.setTextColor(Color.YELLOW)
                    mNdef.close()
                }
            } catch (e: Exception) {
                binding.update.text = "Tarjeta invalida"
                binding.update.setTextColor(Color.YELLOW)
            } finally {
                // The finally block closes the tag on every path, including when connect or
                // reading throws.
                try {
                    mNdef.close()
                } catch (ex: IOException) {
                    binding.update.text = "Tarjeta invalida"
                    binding.update.setTextColor(Color.YELLOW)
                }
            }
        } else {
            binding.update.text = "Tarjeta invalida"
            binding.update.setTextColor(Color.YELLOW)
        }
    }

    /**
     * timerNfcOpen must be set before this runs, or the !! throws. The timer carries on with
     * notarjeta.
     */
    fun abrirTarjeta(tarjeta: Int) {
        binding.update.text = "Ingresando a la mesa $tarjeta ..."
        binding.update.setTextColor(ContextCompat.getColor(context, R.color.printerEnabled))
        notarjeta = tarjeta
        timerNfcOpen!!.start()
    }

    /**
     * "mESA" gives "Mesa" and "a" gives "A". An empty string makes substring throw, so it returns
     * "".
     */
    fun firstUpper(texto: String): String {
        try {
            if (texto.count() == 1) {
                return texto.uppercase()
            } else {
                return texto.substring(0, 1).uppercase() + texto.substring(1).lowercase()
            }
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Only status 3 with a 100% discount counts as a courtesy. Its order lines are moved to
     * cortesias, and only when inventarioCompras is on.
     */
    private fun cortesias(mesa: TblMesas, grupoPedido: TblGroupPedido) {
        if (mesa.estatus.toInt() == 3 && mesa.intDescuento.toInt() == 100) {
            val arrayTutorialType = object : TypeToken<ArrayList<TblPedidos>>() {}.type
            val arrayPedidos = Gson().fromJson<ArrayList<TblPedidos>>(
                grupoPedido.vchPedido,
                arrayTutorialType
            )

            arrayPedidos.forEach { p ->
                if (config.inventarioCompras) {
                    updateCortesias(p, p.intCantidad)
                }
            }
        }
    }

    /**
     * Does nothing while cerrarcaja is set or produccion is off. For each inventory item found in
     * listaProduccion by idFirebase, item quantity × cantidad moves from venta to cortesias. For
     * example, 0.5 × 4 = 2.0, so venta "10.0" becomes "8.0" and cortesias "1.0" becomes "3.0".
     * Items not in the list are skipped.
     */
    fun updateCortesias(pedidos: TblPedidos, cantidad: Int) {

        if (config.cerrarcaja) return

        // Any exception, such as a non-numeric string or a null adapter, is swallowed. Rows
        // already changed keep their new values.
        try {
            if (!config.produccion) return

            pedidos.inventario.forEach { inventario ->

                val pos = listaProduccion.indexOfFirst {
                    val rs = it.idFirebase == inventario.idFireBase
                    return@indexOfFirst rs
                }

                if (pos != -1) {
                    val venta = (inventario.intCantidad.toDouble() * cantidad).toString()
                    listaProduccion[pos].venta =
                        (listaProduccion[pos].venta.toDouble() - venta.toDouble()).toString()
                    listaProduccion[pos].cortesias =
                        (listaProduccion[pos].cortesias.toDouble() + venta.toDouble()).toString()
                }
            }

            pedidos.inventarioIngredientes.forEach { inventario ->

                val pos = listaProduccion.indexOfFirst {
                    val rs = it.idFirebase == inventario.idFireBase
                    return@indexOfFirst rs
                }

                if (pos != -1) {
                    val venta = (inventario.intCantidad.toDouble() * cantidad).toString()
                    listaProduccion[pos].venta =
                        (listaProduccion[pos].venta.toDouble() - venta.toDouble()).toString()
                    listaProduccion[pos].cortesias =
                        (listaProduccion[pos].cortesias.toDouble() + venta.toDouble()).toString()
                }
            }

            // The adapter is refreshed before the totals are saved.
            adapterProduccion!!.notifyDataSetChanged()
            saveTempProduccion()
        } catch (e: Exception) {

        }
    }

    /**
     * Listens to the company document keyed by config.correoEmpresa. A setup error is only shown
     * as a toast.
     */
    private fun listenerDataEmpresa() {
        try {
            listenerEmpresa = mDatabase
                .collection(Coleccion.z03K_empresas)
                .document(config.correoEmpresa)
                .addSnapshotListener { snapshot, e -> listenerDataEmpresaLambda45(this, snapshot, e) }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }

    }

}
