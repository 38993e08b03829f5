/*
 * Writes encrypted card identifiers to NFC tags. The activity builds a text of the form
 * time|company email|timestamp|card number, where the number is intTarjetas + 1. It encrypts that
 * text and keeps it in mUrl, and the button, the tag callback and GuardarNoTarjeta all rebuild it
 * the same way. Reader mode is turned on in onResume and off in onPause, and each discovered tag
 * goes to onReadTagDiscovered, which posts every screen update through runOnUiThread. After a
 * write, GuardarNoTarjeta raises the card counter, saves it locally and in Firestore, and prepares
 * the payload for the next card.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.RingtoneManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.synovex.comandantepro.databinding.ActivityActRegistrarTarjetaBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.utils.AESEncyption
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

import java.io.IOException

class ActRegistrarTarjeta : AppCompatActivity() {
    private lateinit var activity: Activity
    private lateinit var binding: ActivityActRegistrarTarjetaBinding
    private lateinit var context: Context

    private lateinit var mNfcAdapter: NfcAdapter
    private lateinit var pendingIntent: PendingIntent
    /**
     * Encrypted payload for the next tag write. An empty string means it has not been built yet,
     * and onReadTagDiscovered then builds it on demand.
     */
    var mUrl = ""

    private val db = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is locked before super.onCreate so that phones never show this screen in
        // landscape.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)
        binding = ActivityActRegistrarTarjetaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        activity = this
        context = this

        val actionbar = supportActionBar
        title = "Registro de tarjetas"
        actionbar?.apply {
            setDisplayHomeAsUpEnabled(true)
            subtitle = GlobalStatic.noVersionApp
            setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }

        // Rebuilds the payload so that it carries the current time. For example, with intTarjetas
        // = 7 the last field is "8".
        binding.btnRegistro.setOnClickListener { v ->
            val currentTimeStamp = GlobalStatic.getCurrentTimeStamp("HH:mm:ss")
            val correoEmpresa = GlobalStatic.config.correoEmpresa
            mUrl = AESEncyption.encriptar(
                currentTimeStamp +
                        "|" + correoEmpresa +
                        "|" + GlobalStatic.getCurrentTimeStamp() +
                        "|" + (GlobalStatic.config.intTarjetas + 1), "AES_KEY_PLACEHOLDER"
            )
            binding.etResultado.setText("Acercá el dispositivo a la etiqueta NFC");
            binding.etResultado.setTextColor(Color.BLUE);
            v.hideKeyboard()
        }

        try {
            mNfcAdapter = NfcAdapter.getDefaultAdapter(this)

            // The same activity is reopened for foreground dispatch, and SINGLE_TOP delivers it to
            // the running instance instead of stacking a new one.
            pendingIntent = PendingIntent.getActivity(
                this, 0, Intent(this, javaClass)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_IMMUTABLE
            )
        } catch (e: Exception) {
            // Nothing here
        }
    }

    /**
     * The caller always receives RESULT_OK on back, whether or not a card was registered.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * The toolbar arrow goes through onBackPressed, so it returns the same result as the back
     * button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * A card of another company, or one already registered (four fields), is not written. A tag
     * whose content cannot be read as a card (a blank tag, an empty payload, no '|') is written.
     */
    fun onReadTagDiscovered(tag: Tag) {
        val mNdef = Ndef.get(tag)
        if (mNdef != null) {
            // The payload is built here when the button was never pressed, in the same four-field
            // format.
            if (mUrl == "") {
                val currentTimeStamp = GlobalStatic.getCurrentTimeStamp("HH:mm:ss")
                val correoEmpresa = GlobalStatic.config.correoEmpresa
                mUrl = AESEncyption.encriptar(
                    currentTimeStamp + "|" + correoEmpresa + "|" + GlobalStatic.getCurrentTimeStamp() + "|" + (GlobalStatic.config.intTarjetas + 1), "AES_KEY_PLACEHOLDER"
                )
            }
            // The first argument is stored as the record's language code. The payload therefore
            // begins with the status byte 0x05 (the code's length) and the characters UTF-8, which
            // is the prefix the read step strips off.
            val mRecord = NdefRecord.createTextRecord("UTF-8", mUrl)
            val mNdefMsg = NdefMessage(mRecord)
            try {
                // The tag must be connected before ndefMessage can be read or writeNdefMessage
                // called.
                mNdef.connect()
                var escribir = true
                val msg = mNdef.ndefMessage
                try {
                    var msg = String(msg.records[0].payload)
                    msg = msg.replace("\u0005UTF-8", "")
                    msg = msg.substring(0, msg.length - 1)
                    msg = AESEncyption.desencriptar(msg, "AES_KEY_PLACEHOLDER")
                    // With no '|' in the text, index 1 throws and the catch below leaves
                    // writing on.
                    val datosTarjeta: List<String> = msg.split("|")
                    // Field 1 holds the company email. A card encrypted with a different email
                    // belongs to another company and is left untouched.
                    if (datosTarjeta[1] != GlobalStatic.config.correoEmpresa) {
                        escribir = false
                        runOnUiThread(Runnable {
                            binding.etResultado.setText("Tarjeta invalida");
                            binding.etResultado.setTextColor(Color.RED);
                        })
                    } else if (datosTarjeta.size == 4) {
                        escribir = false
                        runOnUiThread(Runnable {
                            binding.etResultado.setText("Número de tarjeta: " + datosTarjeta[3]);
                            binding.etResultado.setTextColor(Color.parseColor("#298A08"));
                        })
                    }
                } catch (e2: Exception) {
                }
                // The message uses the old counter before GuardarNoTarjeta raises it. With
                // intTarjetas = 7 it shows "Tarjeta 8", the counter becomes 8, and the next
                // payload carries 9.
                if (escribir) {
                    mNdef.writeNdefMessage(mNdefMsg)
                    runOnUiThread(Runnable {
                        binding.etResultado.setText("Tarjeta " + (GlobalStatic.config.intTarjetas + 1) + " registrada con éxito");
                        binding.etResultado.setTextColor(Color.parseColor("#298A08"));
                        GuardarNoTarjeta()
                    })
                    try {
                        val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        val r = RingtoneManager.getRingtone(applicationContext, notification)
                        r.play()
                    } catch (e: java.lang.Exception) {
                        runOnUiThread(Runnable {
                            binding.etResultado.setText("Error al intentar escribir");
                            binding.etResultado.setTextColor(Color.RED);
                        })
                    }
                } else {
                    mNdef.close()
                }
            } catch (exception: java.lang.Exception) {
                runOnUiThread(Runnable {
                    binding.etResultado.setText("Tarjeta invalida");
                    binding.etResultado.setTextColor(Color.RED);
                })
            } finally {
                try {
                    mNdef.close()
                } catch (e: IOException) {
                    runOnUiThread(Runnable {
                        binding.etResultado.setText("Error al intentar escribir");
                        binding.etResultado.setTextColor(Color.RED);
                    })
                }
            }
        } else {
            // Ndef.get returns null for tags that do not support NDEF, so nothing is read or
            // written.
            runOnUiThread(Runnable {
                binding.etResultado.setText("Tag Invalido");
                binding.etResultado.setTextColor(Color.RED);
            })
        }
    }

    /**
     * Runs on the UI thread after a write. It increments and saves the counter, then re-encrypts
     * mUrl so the next tag gets the following number. Finally it merges only intTarjetas into the
     * company's document, which keeps that document's other fields. If the commit fails, only a
     * toast is shown and the local counter stays raised.
     */
    fun GuardarNoTarjeta() {
        GlobalStatic.config.intTarjetas += 1
        val data = hashMapOf("intTarjetas" to GlobalStatic.config.intTarjetas)
        GlobalStatic.config.save(context)
        val currentTimeStamp = GlobalStatic.getCurrentTimeStamp("HH:mm:ss")
        val correoEmpresa = GlobalStatic.config.correoEmpresa
        mUrl = AESEncyption.encriptar(
            currentTimeStamp + "|" + correoEmpresa + "|" + GlobalStatic.getCurrentTimeStamp() + "|" + (GlobalStatic.config.intTarjetas + 1), "AES_KEY_PLACEHOLDER"
        )

        val batch = db.batch()
        val updateEmpresa = db.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
        batch.set(updateEmpresa, data, SetOptions.merge())
        batch.commit().addOnCompleteListener {
        }.addOnFailureListener {
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * True when reader mode is off. onResume clears it when enabling reader mode, and onPause sets
     * it again after disabling it.
     */
    var ininfc = true
    override fun onResume() {
        super.onResume()
        // If the adapter was never assigned, accessing it throws here and the catch leaves the
        // screen running without NFC.
        try {
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null)
            if (ininfc) {
                ininfc = false
                val options = Bundle()
                // The system checks every 250 ms that the tag is still present. Reader mode
                // listens for NFC-A, B, F and V tags.
                options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 250)

                // Reader mode is enabled on resume whenever onPause has turned it off.
                mNfcAdapter.enableReaderMode(
                    activity, { tag -> onReadTagDiscovered(tag) },
                    NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V,
                    options
                )
            }
        } catch (exception: Exception) {
            // Nothing here
        }
    }

    override fun onPause() {
        super.onPause()
        // Without NFC hardware the adapter is never assigned
        if (::mNfcAdapter.isInitialized) {
            // Reader mode must be released when the activity leaves the foreground.
            mNfcAdapter.disableReaderMode(this)
            ininfc = true
        }
    }

    /**
     * Hides the soft keyboard using this view's window token.
     */
    fun View.hideKeyboard() {
        val imm = this.context
            .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

}
