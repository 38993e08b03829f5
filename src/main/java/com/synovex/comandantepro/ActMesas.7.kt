package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterBarras
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var mNfcAdapter: NfcAdapter
    private lateinit var pendingIntent: PendingIntent
    private var notarjeta = 0

    /**
     * Shared by every instance of this activity; context and activity must be assigned before any
     * method here uses them, or access throws UninitializedPropertyAccessException.
     */
    companion object {
        private lateinit var context: Context
        private lateinit var activity: Activity
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }


    private fun showPendientes(btnPendientes: TextView, btnTodas: TextView, item: Z54K_Produccion, lstBarras: ListView, view: View) {
        changeColorButton(btnPendientes, true)
        changeColorButton(btnTodas, false)
        val pendientes = Z53K_produccion.Lista(context, false, null, null, item.nombre)
        // Throws NullPointerException if Lista returns null.
        val adapterPendientes = AdapterBarras(activity, pendientes!!)
        lstBarras.adapter = adapterPendientes
    }

    private fun addBarraFromDialog(dialog: AlertDialog, itemProducto: Z50K_Inventario, view: View) {
        dialog.dismiss()
        AddBarra(itemProducto.descripcion)
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    fun setupNFC() {
        if(GlobalStatic.config.nfc){
            // Used as a one-shot 500 ms delay; onTick is empty and all the work runs in onFinish.
            // The timer is stored globally, not started here.
            GlobalStatic.timerNfcOpen = object : CountDownTimer(500, 500) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    val mesa = TblMesas.getMesaIdFirebase(context, getNotarjeta())
                    // A null or failing progress bar is ignored so the table is still entered.
                    try {
                        GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                        GlobalStatic.progressBar!!.show()
                    } catch (e: Exception) {
                    }
                    // estatus 0 creates and saves a new table record for this card; any other
                    // status opens ActCuentas with the existing record.
                    if (mesa.estatus == 0) {
                        val tblMesa = TblMesas(
                                getNotarjeta(),
                                1,
                                "",
                                GlobalStatic.getCurrentTimeStamp(),
                                0,
                                0,
                                0,
                                "",
                                GlobalStatic.config.vchNombreUsuario)
                        saveMesa(tblMesa)
                    } else {
                        GlobalStatic.currentMesa = mesa
                        GlobalStatic.bitLlevar = false
                        GlobalStatic.pantalla = 1
                        val intent = Intent(context, ActCuentas::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                        startActivityForResult(intent, 0)
                    }
                }
            }


            // If NFC setup throws, mNfcAdapter and pendingIntent stay uninitialised and later
            // access to them throws.
            try {
                mNfcAdapter = NfcAdapter.getDefaultAdapter(context)
                // SINGLE_TOP routes a scanned tag back into this running activity instead of
                // stacking a new one; FLAG_IMMUTABLE is required for PendingIntents on Android 12
                // and later.
                pendingIntent = PendingIntent.getActivity(context, 0, Intent(
                        this,
                        javaClass).addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                ), PendingIntent.FLAG_IMMUTABLE)
            } catch (e: Exception) {
            }
        }
    }

    private fun onBarraItemClick(itemProducto: Z50K_Inventario, dialog: AlertDialog, adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        val barra = adapterView.getItemAtPosition(i) as Z53K_produccion
        // A non-empty horabajada means the barra was already lowered, so the only option offered
        // is deleting it.
        if (barra.horabajada != "") {
            //ELIMINAR BARRA
            val builder2 = AlertDialog.Builder(context)
            builder2.setIcon(R.drawable.ic_warning)
            builder2.setTitle("Comandante")
            builder2.setMessage("¿Desea cancelar la barra?")
            builder2.setPositiveButton("Si", null)
            builder2.setNegativeButton("No", null)
            val dialog2 = builder2.create()
            // Click listeners are attached after show because getButton returns the buttons only
            // then; overriding them keeps the dialog open until the handler dismisses it.
            dialog2.setOnShowListener {
                val okButton = dialog2.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.setOnClickListener {
                    val batch = mDatabase.batch()
                    // Same document path is used for lowering and cancelling: company, cut date
                    // fechaMesas, then the production document by idFirebase.
                    val delete = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.z53K_produccion).document(barra.idFirebase)
                    batch.delete(delete)
                    // Dialogs close without waiting for the commit; a failed write only shows a
                    // toast, so the list can still show the barra.
                    batch.commit().addOnCompleteListener { task: Task<Void?>? -> }.addOnFailureListener { e: Exception? -> Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show() }
                    dialog.dismiss()
                    dialog2.dismiss()
                }
                val neutralButton = dialog2.getButton(AlertDialog.BUTTON_NEGATIVE)
                neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                neutralButton.setOnClickListener { dialog2.dismiss() }
            }
            dialog2.setCanceledOnTouchOutside(false)
            dialog2.show()
        } else {
            //BAJAR BARRA
            var bajarBarra = true
            if (itemProducto.minutos > 0) {
                // Before the production minutes have elapsed, lowering requires a password
                val minutosSplit = barra.horasubida.split(":")
                // Production deadline in minutes: "13:20" uploaded with 15 production minutes
                // gives 13*60 + 20 + 15 = 815. horasubida must be "H:mm"-style, or the split index
                // or toInt() throws.
                val minutosInicio = minutosSplit[0].toInt() * 60 + minutosSplit[1].toInt() + itemProducto.minutos
                val minutosTranscurridos = GlobalStatic.getMinutosTranscurridos()
                // Lowering before the deadline is routed to the password prompt and the plain
                // confirmation below is skipped.
                if (minutosInicio > minutosTranscurridos) {
                    bajarBarra = false
                    // Shows minutes since upload against the required minutes: elapsed 810 with
                    // deadline 815 and 15 minutes gives "10 minutos de 15 minutos".
                    val texto = (minutosTranscurridos - (minutosInicio - itemProducto.minutos)).toString() + " minutos de " + itemProducto.minutos + " minutos"
                    bajarBarraPassword(barra, dialog, texto)
                }
            }
            if (bajarBarra) {
                val builder3 = AlertDialog.Builder(context)
                builder3.setIcon(R.drawable.ic_warning)
                builder3.setTitle("Comandante")
                builder3.setMessage("¿Esta seguro de bajar la barra?\n\n" + barra.catidad + " " + barra.descripcion)
                builder3.setPositiveButton("Si", null)
                builder3.setNegativeButton("No", null)
                builder3.setNeutralButton("Cancelar Barra", null)
                val dialog3 = builder3.create()
                dialog3.setOnShowListener {
                    val okButton = dialog3.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    okButton.setOnClickListener {
                        val dataPago: MutableMap<String, Any> = HashMap()
                        dataPago["horabajada"] = GlobalStatic.getCurrentTimeStamp("HH:mm")
                        val batch = mDatabase.batch()
                        val updatePago = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.z53K_produccion).document(barra.idFirebase)
                        // Merge keeps every other field of the production document and changes
                        // only horabajada.
                        batch.set(updatePago, dataPago, SetOptions.merge())
                        batch.commit().addOnCompleteListener { task: Task<Void?>? -> }.addOnFailureListener { e: Exception? -> Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show() }
                        dialog3.dismiss()
                        dialog.dismiss()
                    }
                    val negativeButton = dialog3.getButton(AlertDialog.BUTTON_NEGATIVE)
                    negativeButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    negativeButton.setOnClickListener { dialog3.dismiss() }
                    val neutralButton = dialog3.getButton(AlertDialog.BUTTON_NEUTRAL)
                    neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    neutralButton.setOnClickListener {
                        val batch = mDatabase.batch()
                        val delete = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.z53K_produccion).document(barra.idFirebase)
                        batch.delete(delete)
                        batch.commit().addOnCompleteListener { task: Task<Void?>? -> }.addOnFailureListener { e: Exception? -> Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show() }
                        dialog.dismiss()
                        dialog3.dismiss()
                    }
                }
                dialog3.setCanceledOnTouchOutside(false)
                dialog3.show()
            }
        }
    }

    /**
     * Merges only wakeUpdate into this user's document under the company; the commit result is
     * ignored.
     */
    fun wakeUp() {
        val batch = mDatabase.batch()
        val data: MutableMap<String, Any?> = HashMap()
        data["wakeUpdate"] = GlobalStatic.getCurrentTimeStamp()
        val updateUsuarioEmpresa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey)
        batch.set(updateUsuarioEmpresa, data, SetOptions.merge())
        batch.commit().addOnCompleteListener { task: Task<Void?>? -> }
    }
}
