/*
 * Shows the current table's order lines and lets the user pick a whole-number discount percentage
 * from 0 to 100, recomputing subtotal, discount and total on every picker change. Applying it
 * first asks for the access password held in GlobalStatic.config. On a match it merges
 * intDescuento into the table's Firestore document under company, cut and tables collections. It
 * then mirrors the value into GlobalStatic.currentMesa, returns result code 300 and finishes.
 * Leaving by back or up instead clears GlobalStatic.activityMenuMesas and returns RESULT_OK.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterCuenta
import com.synovex.comandantepro.databinding.ActivityActDescuentoBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.text.DecimalFormat

class ActDescuento : AppCompatActivity() {
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()

    private lateinit var binding: ActivityActDescuentoBinding
    private lateinit var activity: Activity
    private lateinit var context: Context

    /**
     * Last values written by ActualizaTotales; both are overwritten on every recalculation, so
     * they always match the picker's current value.
     */
    var subtotal = 0.0
    var descuento = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait before super.onCreate; tablets keep free rotation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActDescuentoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        // With tipopedido > 0 and ficha 0 the title is "Venta rapida"; with ficha 7 it is "Ficha
        // 7"; any tipopedido of 0 or less shows the table key instead.
        title = if (GlobalStatic.currentMesa.tipopedido > 0) {
            if (GlobalStatic.currentMesa.ficha == 0) {
                "Venta rapida"
            } else {
                "Ficha " + GlobalStatic.currentMesa.ficha
            }
        } else {
            "Mesa: " + GlobalStatic.currentMesa.pkMesa
        }


        val actionbar = supportActionBar
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.elevation = 0f
        actionbar?.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)

        val arrayTemp =
            TblPedidos.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, false)
        val arrayPedido = ArrayList<TblPedidos>()
        // Lines with intCantidad of zero or less are dropped, so they neither appear in the list
        // nor count toward the subtotal.
        for (item in arrayTemp!!) {
            if (item.intCantidad > 0) arrayPedido.add(item)
        }

        val adapterPedido = AdapterCuenta(activity, arrayPedido)
        binding.listaPedido.adapter = adapterPedido

        binding.etDescuento.minValue = 0
        binding.etDescuento.maxValue = 100
        binding.etDescuento.wrapSelectorWheel = true
        // The picker is seeded with the discount already stored on the table; any exception is
        // ignored and the picker keeps its current value.
        try {
            binding.etDescuento.value = GlobalStatic.currentMesa.intDescuento
        } catch (ex: Exception) {
        }

        // Each wheel move recomputes totals from the same filtered list, so the labels track the
        // picker live.
        binding.etDescuento.setOnValueChangedListener { numberPicker, i, i2 ->
            ActualizaTotales(arrayPedido)
        }

        ActualizaTotales(arrayPedido)


        binding.btnDescuento.setOnClickListener {
            var des = 0
            try {
                des = binding.etDescuento.value
            } catch (ex: Exception) {
            }

            if (des > 100) {
                GlobalStatic.ToatsMessageRed(context, "Descuento incorrecto")
                return@setOnClickListener
            }

            val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
            val b = AlertDialog.Builder(context)
            b.setPositiveButton("Aceptar", null)
            b.setNegativeButton("Cancelar", null)
            b.setView(v)
            val txtPasswordAccess = v.findViewById<EditText>(R.id.txtPasswordAccess)

            val dialog = b.create()
            // Button colors and click handlers are set here because getButton returns the dialog's
            // buttons only once it is shown.
            dialog.setOnShowListener {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.setOnClickListener {
                    var desc = 0
                    try {
                        // The percentage is read again at confirm time, so it reflects the picker
                        // as it stands when Aceptar is tapped.
                        desc = binding.etDescuento.value
                    } catch (ex: Exception) {
                    }

                    // The typed password is trimmed before comparison; on a mismatch only a toast
                    // appears, and the dialog still closes at the dismiss below.
                    if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString()
                            .trim()) {
                        Toast.makeText(
                            context,
                            "Acceso denegado",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val data: MutableMap<String, Any?> = HashMap()
                        data["intDescuento"] = desc

                        // Procesa batch
                        val batch = mDatabase.batch()

                        // Obtiene mesa a actualizar firebase
                        val updateMesa =
                            mDatabase
                                .collection(Coleccion.z03K_empresas)
                                .document(GlobalStatic.config.correoEmpresa)
                                .collection(Coleccion.z08K_cortes)
                                .document(GlobalStatic.config.fechaMesas)
                                .collection(Coleccion.z04K_mesas)
                                .document(GlobalStatic.currentMesa.idFirebase)
                        // Merge writes only intDescuento, leaving the table document's other
                        // fields as they are.
                        batch[updateMesa, data] = SetOptions.merge()


                        // The commit runs asynchronously; the local update and finish below do not
                        // wait for it, and a failure only shows a toast.
                        batch.commit()
                            .addOnCompleteListener(
                                OnCompleteListener { task ->
                                })
                            .addOnFailureListener(
                                OnFailureListener {
                                    Toast.makeText(
                                        context,
                                        "Error al guardar los datos",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                })
                        Thread.sleep(500)
                        //Fin actualiza en firebase

                        GlobalStatic.currentMesa.intDescuento = (desc)
                        // Code 300 lets the caller tell an applied discount apart from the
                        // RESULT_OK sent on back navigation.
                        setResult(300)
                        finish()
                    }
                    dialog.dismiss()
                }

                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                cancelButton.setOnClickListener { dialog.dismiss() }
            }
            val window = dialog.getWindow()!!
            // Forces the keyboard open so the password can be typed at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            dialog.show()
            txtPasswordAccess.requestFocus()

        }

    }

    /**
     * Example: lines totalling 250.0 with the picker at 15 give d = 0.15 and 37.5, which "%.0f"
     * rounds to 38, so the total shown is 212.
     */
    private fun ActualizaTotales(array: ArrayList<TblPedidos>) {
        subtotal = 0.0
        for (item in array) {
            subtotal += Total(item)
        }
        binding.tvSubTotal.text = String.format(Total(subtotal.toString()))

        // Calcula descuento
        var des = 0.0

        try {
            des = binding.etDescuento.value.toDouble()
        } catch (ex: Exception) {
        }
        // The discount is rounded to a whole amount before subtraction, so the total never carries
        // fractional cents from the percentage.
        val d = des / 100
        var porcentaje = 0.0
        try {
            porcentaje = d * subtotal
            val sd = String.format("%.0f", porcentaje)
            porcentaje = sd.toDouble()
        } catch (ex3: Exception) {
            porcentaje = 0.0
        }

        // Resta descuento
        descuento = porcentaje
        binding.tvDescuento.text =
            String.format(ActDescuento@ this.Total(descuento.toString()))
        binding.tvTotal.text =
            String.format(ActDescuento@ this.Total((subtotal - descuento).toString()))
    }

    /**
     * Strips "$", spaces and commas, then reformats with at most two decimals; for example
     * "1250.5" becomes "$ 1,250.5" where comma is the grouping symbol.
     */
    private fun Total(valor: String): String {
        var strPrecio = valor
        strPrecio = strPrecio.replace("\\$".toRegex(), "")
        strPrecio = strPrecio.replace(" ".toRegex(), "")
        strPrecio = strPrecio.replace(",".toRegex(), "")
        val moneyFormat = DecimalFormat("$ ###,###.##")
        return moneyFormat.format(strPrecio.toDouble())
    }

    /**
     * Line amount is price times quantity: monPrecio "$ 1,250.50" with quantity 2 gives 2501.0. An
     * unparsable price makes the line count as 0.0 instead of aborting the sum.
     */
    private fun Total(item: TblPedidos): Double {
        try {
            var strPrecio = item.monPrecio
            strPrecio = strPrecio.replace("\\$".toRegex(), "")
            strPrecio = strPrecio.replace(" ".toRegex(), "")
            strPrecio = strPrecio.replace(",".toRegex(), "")
            val precio = strPrecio.toDouble()
            val cantidad = item.intCantidad
            return (cantidad * precio).toDouble()
        } catch (ex: Exception) {
            return 0.0
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Clears the shared menu-activity reference and reports RESULT_OK; onSupportNavigateUp routes
     * here too, so both exits behave the same.
     */
    override fun onBackPressed() {
        GlobalStatic.activityMenuMesas = null
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
