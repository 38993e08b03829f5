/*
 * Lets the user set a percentage discount on the current table's order and save it after a
 * password check. On view creation it loads the grouped order lines for GlobalStatic.currentMesa,
 * keeps those with positive quantity, lists them, and starts a 0–100 NumberPicker at the table's
 * stored intDescuento. Every picker change reruns ActualizaTotales, which rebuilds subtotal,
 * discount and total through the two Total helpers. The button opens a password dialog; on a match
 * the discount is merged into the table's Firestore document, copied into currentMesa, and
 * navigation switches to navCuenta.
 */
package com.synovex.comandantepro.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterPedido
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

import java.text.DecimalFormat
import java.util.ArrayList

class FragmentDescuento : Fragment() {
    private val mDatabase = FirebaseFirestore.getInstance()
    lateinit var Inflater: LayoutInflater
    lateinit var activity: Activity
    lateinit var ctx: Context
    /**
     * Last values computed by ActualizaTotales, in currency units; descuento is already rounded to
     * whole units.
     */
    var subtotal:Double = 0.0
    var descuento:Double = 0.0
    var cortesia = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_descuento, container, false)
              ctx = v.context
              Inflater = inflater
              activity = context as Activity

        val arrayTemp = TblPedidos.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, false)
        val listaPedido = v.findViewById<View>(R.id.listaPedido) as ListView
        val btnDescuento = v.findViewById<View>(R.id.btnDescuento) as ExtendedFloatingActionButton
        val arrayPedido = arrayListOf<TblPedidos>()

        // Lines with zero or negative quantity are dropped, so they neither show in the list nor
        // count toward the subtotal; the !! throws if the grouped list is null.
        for (item in arrayTemp!!){
            if (item.intCantidad>0)arrayPedido.add(item)
        }

        val tvSubTotal = v.findViewById<View>(R.id.tvSubTotal) as TextView
        val tvDescuento = v.findViewById<View>(R.id.tvDescuento) as TextView
        val tvTotal = v.findViewById<View>(R.id.tvTotal) as TextView
        val etDescuento = v.findViewById<View>(R.id.etDescuento) as NumberPicker
        val tvAyuda = v.findViewById<View>(R.id.tvAyuda) as TextView

        val adapterPedido = AdapterPedido(activity, arrayPedido, transparencia = false)
        listaPedido.adapter = adapterPedido

        if (GlobalStatic.config.tipoServicio==2)tvAyuda.text = ""

        etDescuento.minValue=0
        etDescuento.maxValue=100
        etDescuento.wrapSelectorWheel=true
        // Starts the picker at the table's saved percentage; any exception is swallowed and the
        // picker stays at 0.
        try { etDescuento.value = GlobalStatic.currentMesa.intDescuento }catch (e: Exception){}

        // Recomputes totals on every wheel movement, and once right below so the labels are filled
        // before the first change.
        etDescuento.setOnValueChangedListener { _, _, _ ->
            ActualizaTotales(arrayPedido, tvSubTotal,etDescuento,tvDescuento,tvTotal)
        }
        ActualizaTotales(arrayPedido, tvSubTotal,etDescuento,tvDescuento,tvTotal)

        btnDescuento.setOnClickListener {
            var des = 0
            try { des = etDescuento.value }catch (e: Exception){}
            if(des>100){
                GlobalStatic.ToatsMessageRed(ctx, "Descuento incorrecto")
                return@setOnClickListener
            }
            val mDialogView = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
            val mBuilder = AlertDialog.Builder(context)
            mBuilder.setPositiveButton(android.R.string.ok, null)
            mBuilder.setNegativeButton(android.R.string.cancel, null)
            mBuilder.setView(mDialogView)

            val txtPasswordAccess = mDialogView.findViewById<View>(R.id.txtPasswordAccess) as EditText
            val dialog = mBuilder.create()

            // Dialog buttons exist only after show, so their text, colour and click handlers are
            // set here.
            dialog.setOnShowListener {
                val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                okButton.text = "Aceptar"
                okButton.setOnClickListener {
                    var des2 = 0
                    try { des2 = etDescuento.value }catch (e: Exception){}
                    // Compares the trimmed typed text with the configured access password; on
                    // mismatch only a toast is shown and nothing is written.
                    if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()) {
                        Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                    } else {
                        val data: HashMap<String, Any?>? = hashMapOf("intDescuento" to des2)
                        val batch = mDatabase.batch()
                        // Targets the z04K_mesas document of the current table, nested under the
                        // company's z03K_empresas document and the fechaMesas document of
                        // z08K_cortes; merge writes only intDescuento and keeps the table's other
                        // fields.
                        val updateMesa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes)
                                .document(GlobalStatic.config.fechaMesas).collection(Coleccion.z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)
                        batch.set(updateMesa, data, SetOptions.merge())
                        batch.commit().addOnCompleteListener {
                        }.addOnFailureListener {
                            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                        }
                        // The commit runs asynchronously and this block does not wait for its
                        // result: it pauses 500 ms, stores the percentage locally, resets pantalla
                        // to 0 and selects navCuenta; a null navigation throws and the catch shows
                        // it as a toast.
                        try {
                            Thread.sleep(500) //ESPERA PARA ACTUALIZAR BD
                            GlobalStatic.currentMesa.intDescuento = des2
                            GlobalStatic.pantalla = 0
                            GlobalStatic.navigation!!.selectedItemId = R.id.navCuenta
                        } catch (e: Exception) {
                            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Closes the dialog after both a wrong and a correct password.
                    dialog.dismiss()
                }
                val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                cancelButton.text = "Cancelar"
                cancelButton.setOnClickListener { dialog.dismiss() }
            }
            // Forces the keyboard up so the password field can be typed into at once.
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            dialog.show()
            txtPasswordAccess.requestFocus()
        }

        return v
    }
    /**
     * Sums quantity times price into subtotal, takes the picker value as a percent and rounds the
     * discount to whole units. Example: subtotal 91.0 at 15 gives 13.65, rounded to 14.0, so the
     * labels read "$ 91", "$ 14" and "$ 77".
     */
    private fun ActualizaTotales(array: ArrayList<TblPedidos>, tvsubtotal:TextView, etdescuento: NumberPicker, tvdescuento:TextView,tvTotal:TextView) {
        subtotal = 0.0
        for (item in array){subtotal += Total(item)}
        tvsubtotal.text = String.format(Total(subtotal.toString()))
        var des = 0.0
        try { des = etdescuento.value.toDouble() }catch (e: Exception){}
        descuento = des/100
        try {
            descuento *= subtotal
            // Rounding goes through text with "%.0f"; if that text does not parse back, the
            // discount falls back to 0.
            descuento = String.format("%.0f",descuento).toDouble()
        }catch (e: Exception){
            descuento = 0.0
        }
        tvdescuento.text = String.format(Total(descuento.toString()))
        tvTotal.text = String.format(Total((subtotal - descuento).toString()))
    }
    /**
     * Formats a numeric string with grouping and up to two decimals, using the default locale's
     * symbols, e.g. "1234.5" becomes "$ 1,234.5"; a non-numeric string throws.
     */
    private fun Total(valor:String):String{
        val strPrecio = valor.replace("$","").replace(" ", "").replace(",","")
        val moneyFormat = DecimalFormat("$ ###,###.##")
        return moneyFormat.format(valor.toDouble())
    }
    /**
     * Strips "$", spaces and commas from monPrecio and multiplies by intCantidad, e.g. "$1,250.00"
     * with quantity 2 gives 2500.0; any parse failure counts the line as 0.0.
     */
    private fun Total(item: TblPedidos):Double{
        return try{
            val strPrecio = item.monPrecio.replace("$","").replace(" ", "").replace(",","")
            val cantidad = item.intCantidad.toDouble()
            val precio = strPrecio.toDouble()
            cantidad * precio
        }catch (e:Exception){0.0}
    }
}
