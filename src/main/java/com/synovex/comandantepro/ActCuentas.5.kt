package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ActCuentas : AppCompatActivity() {

    private lateinit var context: Context
    private lateinit var activity: Activity
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()

    private var navPrinter: MenuItem? = null

    fun GuardarPago(
        chkTarjeta: RadioButton,
        chkPlataforma: RadioButton,
        lblTotal: TextView,
        cambio: Float,
        monEfectivo: String,
        monTarjeta: String,
    ) {
        var pago = 1

        if (chkTarjeta.isChecked) {
            pago = 2
        }

        // Platform is checked last, so it overrides card when both radios read as checked. Codes
        // are 1 cash, 2 card and 3 platform.
        if (chkPlataforma.isChecked) {
            pago = 3
        }

        var efectivo = monEfectivo
        // Outside platform payments, recorded cash is capped at the total, so the change is not
        // stored as cash.
        if (pago != 3 && GlobalStatic.ToFloat(monEfectivo) > GlobalStatic.ToFloat(lblTotal.text.toString())) {
            efectivo = lblTotal.text.toString().replace("$", "").trim()
        }

        var tarjeta = monTarjeta
        var propinatarjeta = "0"

        if (GlobalStatic.ToFloat(monTarjeta) > 0) {
            // With mixed payment, the card covers the rest after cash and any excess is a card
            // tip. For example, total 100, cash 30 and card 80 give tarjeta 70 and a tip of 10.
            if (GlobalStatic.ToFloat(monEfectivo) > 0) {
                tarjeta = (GlobalStatic.ToFloat(lblTotal.text.toString()) - GlobalStatic.ToFloat(monEfectivo)).toString()
                propinatarjeta = (GlobalStatic.ToFloat(monTarjeta) - GlobalStatic.ToFloat(tarjeta)).toString()
            } else {
                // With card only, an overpayment is split off as a tip. For example, total 100 and
                // card 120 give tarjeta 100 and a tip of 20.
                if (GlobalStatic.ToFloat(monTarjeta) > GlobalStatic.ToFloat(lblTotal.text.toString())) {
                    tarjeta = lblTotal.text.toString().replace("$", "").trim()
                    propinatarjeta = (GlobalStatic.ToFloat(monTarjeta) - GlobalStatic.ToFloat(lblTotal.text.toString())).toString()
                }
            }
        }

        val data = hashMapOf<String, Any>(
            "estatus" to 3,
            "tipopago" to pago,
            "montotal" to lblTotal.text.toString().replace("$", "").trim(),
            "cambio" to cambio.toString(),
            "monEfectivo" to efectivo,
            "monTarjeta" to tarjeta,
            "monTarjetaPropina" to propinatarjeta
        )

        val batch = mDatabase.batch()

        val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z04K_mesas).document(GlobalStatic.CurrentMesa.idFirebase)

        // Merge keeps the table's other fields and overwrites only the payment fields.
        batch.set(updateMesa, data, SetOptions.merge())

        batch.commit()
            .addOnCompleteListener {
            }
            .addOnFailureListener { e -> // Write failed
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
        // The activity closes without waiting for the commit. Only a failure produces feedback, as
        // a toast.
        finish()
    }

    fun verificarPago(
        txtEfectivo: EditText,
        txtTarjeta: EditText,
        chkPlataforma: RadioButton,
        lblTotal: TextView,
    ): Boolean {
        // Platform payments skip the amount check entirely.
        if (chkPlataforma.isChecked)
            return true

        // Cash plus card must reach the total. An exact match passes.
        if (GlobalStatic.ToFloat(txtEfectivo.text.toString()) +
            GlobalStatic.ToFloat(txtTarjeta.text.toString()) <
            GlobalStatic.ToFloat(lblTotal.text.toString())
        ) {
            Toast.makeText(context, "Es necesario un pago", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }


    fun CancelarTodo() {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)


        val b = AlertDialog.Builder(context)
        b.setView(v)

        val txtPasswordAccess = v.findViewById<View>(R.id.txtPasswordAccess) as EditText

        // Null listeners here are replaced in the show listener, because the dialog buttons exist
        // only once it is shown.
        b.setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
        b.setNegativeButton(android.R.string.cancel, null) //Set to null. We override the onclick

        val dialog = b.create()

        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Aceptar"

            okButton.setOnClickListener {

                if (txtPasswordAccess.text.toString() != GlobalStatic.config.vchPasswordAcceso) {
                    Toast.makeText(
                        context, "Acceso denegado",
                        Toast.LENGTH_SHORT
                    ).show()
                    // A wrong password also closes the dialog, so a retry means opening it again.
                    dialog.dismiss()
                    return@setOnClickListener
                } else {

                    dialog.dismiss()
                    // The table is marked with status 2 first, then the negated order is written.
                    // Each runs as its own batch.
                    cancelCloud()
                    saveCloud()
                }
            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "Cancelar"
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)

        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )

        dialog.show()

        txtPasswordAccess.requestFocus()

    }

    fun cancelCloud() {

        // The local copy is updated right away, without waiting for the write to succeed.
        GlobalStatic.CurrentMesa.estatus = 2

        val data = hashMapOf<String, Any>(
            "estatus" to 2,
        )

        val batch = mDatabase.batch()

        val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z04K_mesas).document(GlobalStatic.CurrentMesa.idFirebase)

        batch.set(updateMesa, data, SetOptions.merge())

        batch.commit()
            .addOnCompleteListener {
            }
            .addOnFailureListener { e -> // Write failed
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }

    }

    fun saveCloud() {

        val arraygroupPedidos = TblGroupPedido.Lista(context, GlobalStatic.CurrentMesa.idFirebase)

        var arrayHistoria = arrayListOf<TblPedidoHistorico>()

        var count = arraygroupPedidos.size

        for (pedido in arraygroupPedidos) {

            val gson = Gson()
            val arrayTutorialType = object : TypeToken<ArrayList<TblPedidos?>?>() {}.type
            val newArray = ArrayList<ArrayList<TblPedidos>>()

            // Each group holds a JSON array of items. It is parsed with the nullable list type.
            val itemClass: ArrayList<TblPedidos> = gson.fromJson(pedido.vchPedido, arrayTutorialType)

            for (item in itemClass) {
                // Posicion que ocupa dentro del arreglo
                val pos = arrayHistoria.indexOfFirst { s ->
                    (s.idFireBaseProducto == item.idFireBaseProducto) &&
                            (s.vchComentario == item.vchComentario) &&
                            (s.ingredientesStr == item.ingredientesStr)
                }

                if (pos == -1) // Si no lo encuentra, lo agrega
                {
                    arrayHistoria.add(TblPedidoHistorico(
                        GlobalStatic.CurrentMesa.pkNota,
                        item.idFireBaseProducto,
                        item.intCantidad,
                        item.vchDescripcion,
                        item.vchComentario,
                        item.vchIngredientesCon,
                        item.vchIngredientesSin,
                        item.monPrecio,
                        GlobalStatic.ToFormatMoney(item.monTotal),
                        item.intPlato,
                        item.vchTerminos,
                        "",
                        false,
                        item.ingredientesStr,
                        item.inventario,
                        item.inventarioIngredientes)
                    )
                } else { // Actualizar la cantidad
                    arrayHistoria[pos].intCantidad = arrayHistoria[pos].intCantidad + item.intCantidad
                    try {
                        // The total is rebuilt from the summed quantity times the unit price. If
                        // the price does not parse, the previous total stays.
                        arrayHistoria[pos].monTotal = GlobalStatic.ToFormatMoney((arrayHistoria[pos].intCantidad * GlobalStatic.ToDouble(item.monPrecio)).toString())
                    } catch (ex: Exception) {
                    }
                }
            } // Recorrido items

            count--

        } // Recorrido principal


        // Only lines with a positive net quantity get cancelled. Lines netting to zero or less are
        // dropped.
        val arrayCancelado = arrayHistoria.filter { it.intCantidad > 0 }

        for (i in arrayCancelado){
            // A cancellation is stored as a negative order. For example, 2 at 50 becomes -2 with a
            // total of "-100.0".
            i.intCantidad = i.intCantidad * -1
            i.monTotal = (i.monPrecio.toFloat() * i.intCantidad).toString()
        }


        val datajson = Gson().toJson(arrayCancelado)

        val batch = mDatabase.batch()

        // `document()` with no id creates a new auto-id order, so the cancellation is added rather
        // than replacing anything.
        val addPedidoMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z09K_pedidos).document()

        val data = hashMapOf<String, Any>(
            "fecha" to GlobalStatic.getCurrentTimeStamp(),
            "mesa" to GlobalStatic.CurrentMesa.idFirebase,
            "pedido" to datajson,
            "correoMesero" to GlobalStatic.config.googleKey
        )


        batch.set(addPedidoMesa, data)


        batch.commit()
            .addOnCompleteListener {
            }
            .addOnFailureListener { e ->
                // Write failed
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }

        // Resets the screen state before closing the activity.
        GlobalStatic.pantalla = 0
        activity.finish()

    }

    fun SolicitarCuenta(imprimir: Boolean = true){

        // Printing is used only when the printer has the account option enabled and printing was
        // requested. Otherwise the request goes to the cloud.
        if (GlobalStatic.firstPrinter.cuenta && imprimir){
            ImprimirCuenta()
        } else {
            SolicitarCuentaCloud(imprimir)
        }

    }

    fun statusPrinter(){

        // Any failure, such as a null menu item hitting `!!`, is ignored and leaves the icon
        // unchanged.
        try {
            GlobalStatic.mnuImpresora = navPrinter

            if (GlobalStatic.firstPrinter.isReady) {
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_print_green)
            } else{
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
            }
        }catch (ex: Exception){
        }
    }
}
