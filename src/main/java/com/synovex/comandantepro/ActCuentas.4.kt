package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCuentasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch

/**
 * Every action here works on GlobalStatic.currentMesa and GlobalStatic.config, so both must be
 * loaded before this activity is used.
 */
class ActCuentas : AppCompatActivity() {

    private lateinit var binding: ActivityActCuentasBinding

    /**
     * Must be assigned before any method below runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    private val mDatabase = FirebaseFirestore.getInstance()

    private var arrayC: ArrayList<TblPedidos> = ArrayList()

    /**
     * Formatted amounts filled by datosImprimirCuenta; descuentoC stays "" when there is no
     * discount.
     */
    private var subtotalC: String? = null
    private var descuentoC: String? = null
    private var totalcuentaC: String? = null
    private var sCambioC: String? = null

    fun ReimprimirCuenta() {
        val mBuilder: AlertDialog.Builder
        val mAlertDialog: AlertDialog

        val mView = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(mView)

        val txtPasswordAccess: EditText = mView.findViewById(R.id.txtPasswordAccess)

        // Null listeners keep the dialog from closing on its own, so the handlers set after show
        // decide when to dismiss.
        mBuilder.setPositiveButton(android.R.string.ok, null)
        mBuilder.setNegativeButton(android.R.string.cancel, null)

        mAlertDialog = mBuilder.create()
        // Dialog buttons only exist after show(), so they are styled and wired here.
        mAlertDialog.setOnShowListener { dialog ->
            val button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button.text = "Aceptar"

            //START ACEPTAR
            button.setOnClickListener {

                // The password is checked only when tipoServicio is 2; with any other value
                // Aceptar does nothing and the dialog stays open.
                if (GlobalStatic.config.tipoServicio == 2) {
                    val passwordOk: Boolean =
                        txtPasswordAccess.text.toString() == GlobalStatic.config.vchPasswordAcceso
                    if (!passwordOk) {
                        Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                        // A wrong password closes the dialog, so the user has to open it again to
                        // retry.
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    dialog.dismiss()

                    ImprimirCuenta()

                }
            }
            //FIN ACEPTAR

            val button2 = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            button2.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button2.text = "Cancelar"

            //START CANCELAR
            button2.setOnClickListener { dialog.dismiss() }
            //FIN CANCELAR
        }
        // Touching outside does not close the dialog; the back key still can.
        mAlertDialog.setCanceledOnTouchOutside(false)

        // keep the keyboard visible for the password field
        mAlertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        mAlertDialog.show()

        txtPasswordAccess.requestFocus()

    }

    /**
     * Unlike the other dialogs, this one always asks for the password, whatever tipoServicio is.
     */
    fun AbrirMesa() {
        val mBuilder: AlertDialog.Builder
        val mAlertDialog: AlertDialog

        val mView = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(mView)

        val txtPasswordAccess: EditText = mView.findViewById(R.id.txtPasswordAccess)

        mBuilder.setPositiveButton(android.R.string.ok, null)
        mBuilder.setNegativeButton(android.R.string.cancel, null)

        mAlertDialog = mBuilder.create()
        mAlertDialog.setOnShowListener { dialog ->
            val button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button.text = "Aceptar"

            //START ACEPTAR
            button.setOnClickListener {

                val passwordOk: Boolean =
                    txtPasswordAccess.text.toString() == GlobalStatic.config.vchPasswordAcceso
                if (!passwordOk) {
                    Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    return@setOnClickListener
                }

                val data: MutableMap<String, Int> = HashMap()
                data["bitSolicitar"] = 0
                data["estatus"] = 1
                val batch: WriteBatch = mDatabase.batch()
                val numberRef: DocumentReference? =
                    mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z04K_mesas)
                        .document(GlobalStatic.currentMesa.idFirebase)

                // Merge changes only bitSolicitar and estatus and keeps the mesa's other fields.
                batch.set(numberRef!!, data as Map<String, Int>, SetOptions.merge())
                // The commit is not awaited. The dialog and the local state update at once, and a
                // failure only shows a toast without undoing them.
                batch.commit().addOnCompleteListener { }.addOnFailureListener {
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                }

                dialog.dismiss()

                // Keeps the local mesa in step with the write so configButtons sees the new state.
                GlobalStatic.currentMesa.setBitSolicitar(0)

                configButtons()

                if (GlobalStatic.currentMesa.tipopedido == 0) {
                    binding.fabImprimir.visibility = View.GONE
                }

                binding.lbltipopago.text = ""
            }
            //FIN ACEPTAR

            val button2 = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            button2.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button2.text = "Cancelar"

            //START CANCELAR
            button2.setOnClickListener { dialog.dismiss() }
            //FIN CANCELAR
        }
        mAlertDialog.setCanceledOnTouchOutside(false)

        // keep the keyboard visible for the password field
        mAlertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        mAlertDialog.show()

        txtPasswordAccess.requestFocus()

    }

    fun CambiarCobro() {
        val mBuilder: AlertDialog.Builder
        val mAlertDialog: AlertDialog

        val mView = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(mView)

        val txtPasswordAccess: EditText = mView.findViewById(R.id.txtPasswordAccess)

        mBuilder.setPositiveButton("Aceptar", null)
        mBuilder.setNegativeButton("Cancelar", null)

        mAlertDialog = mBuilder.create()
        mAlertDialog.setOnShowListener { dialog ->
            val button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button.text = "Aceptar"

            //START ACEPTAR
            button.setOnClickListener {

                if (GlobalStatic.config.tipoServicio == 2) {
                    val passwordOk: Boolean =
                        txtPasswordAccess.text.toString() == GlobalStatic.config.vchPasswordAcceso
                    if (!passwordOk) {
                        Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    dialog.dismiss()
                    CobrarCuenta()

                }
            }
            //FIN ACEPTAR

            val button2 = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            button2.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button2.text = "Cancelar"

            //START CANCELAR
            button2.setOnClickListener { dialog.dismiss() }
            //FIN CANCELAR
        }
        mAlertDialog.setCanceledOnTouchOutside(false)

        // keep the keyboard visible for the password field
        mAlertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        mAlertDialog.show()

        txtPasswordAccess.requestFocus()

    }

    fun CobrarCuenta() {

        val finalizarCuenta: Boolean = GlobalStatic.config.finalizarCuenta
        // Allowed when finalizarCuenta is set or when maestro is "1".
        if (!finalizarCuenta && GlobalStatic.config.maestro != "1") {
            Toast.makeText(
                context,
                "Acción denegada por el administrador de su punto de venta",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The drawer opens before ActCobrar starts, even if the payment is later cancelled.
        GlobalStatic.impresoraCorte.abrirCajon()

        val intent = Intent(context, ActCobrar::class.java)
        startActivityForResult(intent, 0)
    }

    fun datosImprimirCuenta(cambio: Float, chkPlataforma: RadioButton) {

        val arrayTemp = TblPedidos.ListaPedidoGroup(
            this.context,
            GlobalStatic.currentMesa.idFirebase,
            false,
            false
        )
        arrayC = ArrayList()

        // Throws if ListaPedidoGroup returns null.
        for (item in arrayTemp!!) {
            // Lines with quantity zero or less are left off the account.
            if (item.intCantidad > 0)
                arrayC.add(item)
        }

        var totaloriginal = 0.0
        for (item in arrayC) {
            totaloriginal += Total(item)
            // Comments and ingredient notes are cleared on these items after their total is added.
            item.vchComentario = ""
            item.vchIngredientesSin = ""
            item.vchIngredientesCon = ""
        }

        descuentoC = ""
        subtotalC = ""
        totalcuentaC = ""
        val porcentaje: Int = GlobalStatic.currentMesa.intDescuento
        // Example: 10% of 255.5 is 25.55. "%.0f" rounds it to "26", so the total becomes 229.5. If
        // parsing fails, the discount stays 0.
        val mondescuento: Double = (porcentaje.toDouble() / 100) * totaloriginal
        var mondescuento1 = 0.0
        try {
            val number3digits: String = String.format("%.0f", mondescuento)
            mondescuento1 = number3digits.toDouble()
        } catch (e: Exception) {

        }
        subtotalC = Total(totaloriginal.toString())
        if (mondescuento1 > 0) {
            descuentoC = Total(mondescuento1.toString())
        }

        totalcuentaC = Total((totaloriginal - mondescuento1).toString())

        // Float text such as "12.0" loses ".0" and becomes "12"; "12.5" is kept.
        sCambioC = cambio.toString()
        sCambioC =
            GlobalStatic.ToFormatMoney(sCambioC.orEmpty().removeSuffix(".0"))

        // A platform payment always shows zero change.
        if (chkPlataforma.isChecked) {
            sCambioC = "$ 0"
        }

    }

    fun pagoCuenta(
        txtEfectivo: EditText,
        txtTarjeta: EditText,
        chkPlataforma: RadioButton,
        lblTotal: TextView
    ): String {

        // For platform payments the amount paid is the displayed total. Otherwise it is cash plus
        // card, for example "100" and "50.5" give 150.5.
        if (chkPlataforma.isChecked) {
            return GlobalStatic.ToFormatMoney(
                lblTotal.text.toString()
            )
        }

        return GlobalStatic.ToFormatMoney(
            (GlobalStatic.ToFloat(
                txtEfectivo.text.toString()
            ) + GlobalStatic.ToFloat(
                txtTarjeta.text.toString()
            )).toString()
        )

    }
}
