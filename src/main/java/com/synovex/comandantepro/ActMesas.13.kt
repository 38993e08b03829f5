package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterProduccion
import com.synovex.comandantepro.adapters.AdapterSelectInventario
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityActMesasBinding
    private var credito: Boolean = false
    private var historico: Boolean = false
    private var produccion: Boolean = false
    private var adapterProduccion: AdapterProduccion? = null

    companion object {
        /**
         * Must be assigned before any dialog, colour lookup or toast here uses it, or access
         * throws.
         */
        private lateinit var context: Context
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }


    fun updateVentas(pedidos: TblPedidos, cantidad: Int) {
        // When the cash register is flagged as closed, sales are not added to production at all.
        if(GlobalStatic.config.cerrarcaja) return
        try {
            if(!GlobalStatic.config.produccion) return

            for (inv in pedidos.inventario){
                val pos =
                    GlobalStatic.listaProduccion.indexOfFirst {  it.idFirebase == inv.idFireBase }
                if (pos != -1) {
                    val venta = (inv.intCantidad.toDouble()*cantidad).toString()
                    // venta is stored as text, so it is parsed, increased and written back.
                    // Example: intCantidad 2 and cantidad 3 turn "4.0" into "10.0". A venta that
                    // does not parse throws. Earlier items then stay updated and the save below is
                    // skipped.
                    GlobalStatic.listaProduccion[pos].venta = (GlobalStatic.listaProduccion[pos].venta.toDouble() + venta.toDouble()).toString()
                    updateInventario(inv.idFireBase)
                }
            }

            //actualizacion de inventario por ingredientes
            for (inv in pedidos.inventarioIngredientes){
                // Ingredients add to the same production list. An id that appears in both lists is
                // counted once for each list.
                val pos =
                    GlobalStatic.listaProduccion.indexOfFirst {  it.idFirebase == inv.idFireBase }
                if (pos != -1) {
                    val venta = (inv.intCantidad.toDouble()*cantidad).toString()
                    GlobalStatic.listaProduccion[pos].venta = (GlobalStatic.listaProduccion[pos].venta.toDouble() + venta.toDouble()).toString()
                    updateInventario(inv.idFireBase)
                }
            }

            // If the adapter is still null, this throws. The catch below swallows it and
            // saveTempProduccion does not run.
            adapterProduccion!!.notifyDataSetChanged()
            saveTempProduccion()
        }catch (_: Exception){ }
    }
    /**
     * Turning the credit view on or off also resets the history and production buttons, so at most
     * one of the three looks active.
     */
    fun setupCredito(){
        credito = !credito
        if(historico) {
            binding.fabHistorico.setColorFilter(ContextCompat.getColor(context,R.color.secundario))
            binding.fabHistorico.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context,R.color.fabsecundario))
            historico = false
        }
        if(produccion) {
            binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context,R.color.secundario))
            binding.fabVerProduccion.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context,R.color.fabsecundario))
            produccion = false
        }

        if (credito){
            binding.fabCredito.setColorFilter(ContextCompat.getColor(context,R.color.white))
            binding.fabCredito.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context,R.color.colorFab))
        }else {
            binding.fabCredito.setColorFilter(ContextCompat.getColor(context,R.color.secundario))
            binding.fabCredito.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context,R.color.fabsecundario))
        }
        ActualizarMesas()
    }

    fun AddBarra(producto: String){
        var proselect: Z50K_Inventario? = null
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_add_barra, null)
        // With a null handler the dialog is not dismissed automatically. The click handler set in
        // onShow can then keep it open when validation fails.
        builder.setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setView(dialogView)
        val tipos = Z50K_Inventario.Lista(context, true)
        val solotipos = ArrayList<Z50K_Inventario>()
        for(item in tipos!!){
            // An empty producto lists and flags every item. proselect ends up holding the last
            // match.
            if(item.descripcion == producto || producto == ""){
                item.select = true
                solotipos.add(item)
                proselect = item
            }
        }
        val lvTipos = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val txtCantidad = dialogView.findViewById<View>(R.id.txtCantidad) as EditText
        val txtHorno = dialogView.findViewById<View>(R.id.txtHorno) as EditText
        val txtBarra = dialogView.findViewById<View>(R.id.txtBarra) as EditText
        val tvTitulo = dialogView.findViewById<View>(R.id.tvTitulo) as TextView
        tvTitulo.text = producto
        txtHorno.setText("1")
        txtBarra.setText("1")
        val dialog = builder.create()
        val typeadapter = AdapterSelectInventario(this, solotipos)
        lvTipos.adapter = typeadapter
        //Focus
        txtBarra.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                txtBarra.setText("")
            }
        }

        txtHorno.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                txtHorno.setText("")
            }
        }

        txtCantidad.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                txtCantidad.setText("")
            }
        }
        //Focus

        lvTipos.setOnItemClickListener { parent, _, position, _ ->
            val selectedItemText = parent.getItemAtPosition(position) as Z50K_Inventario
            // Tapping the item that is already selected does nothing. This keeps exactly one
            // proselect.
            if(selectedItemText.select) return@setOnItemClickListener
            selectedItemText.select = true
            proselect?.select = false
            proselect = selectedItemText
            typeadapter.notifyDataSetChanged()
        }

        // Dialog buttons exist only after show(), so they are looked up here.
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                if(proselect == null) {
                    Toast.makeText(context, "Debe de seleccionar un producto", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                // Blank or non-numeric quantity stays 0 and is rejected below. Horno and barra
                // fall back to 1, which matters because focusing those fields clears their preset
                // "1".
                var cantidad = 0
                try {
                    cantidad = txtCantidad.text.toString().toInt()
                } catch (_: Exception) {
                }
                var horno = 1
                try {
                    horno = txtHorno.text.toString().toInt()
                } catch (_: Exception) {
                }
                var barra = 1
                try {
                    barra = txtBarra.text.toString().toInt()
                } catch (_: Exception) {
                }
                if(cantidad == 0) {
                    Toast.makeText(context, "Cantidad incorrecta", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                val inventa = GlobalStatic.verificarInventario(context, proselect!!, cantidad)
                // A shortage blocks the sale only when noVentaSinInventario is set. Otherwise the
                // text is ignored and the entry is saved.
                if(inventa != "" && GlobalStatic.config.noVentaSinInventario){
                    Toast.makeText(context, "Inventario insuficiente: $inventa", Toast.LENGTH_LONG)
                        .show()
                } else {
                    // The dialog closes right away. The write result arrives later and is reported
                    // only on failure.
                    GuardarBarra(proselect!!, cantidad, barra.toString(), horno.toString())
                    closeKeyboard()
                    dialog.dismiss()
                }
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                closeKeyboard()
                dialog.dismiss()
            }
        }

        // Focusing the quantity first also clears it through its focus listener.
        txtCantidad.requestFocus()
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    fun GuardarBarra(item: Z50K_Inventario, cantidad: Int, Barra: String, Horno: String) {
        // horabajada starts empty and horasubida is the current HH:mm.
        val dataPago = hashMapOf(
            "descripcion" to item.descripcion,
            "catidad" to cantidad,
            "horno" to Horno,
            "barra" to Barra,
            "horasubida" to GlobalStatic.getCurrentTimeStamp("HH:mm"),
            "horabajada" to "",
            "ingredientes" to item.ingredientes,
        )

        // Get a new write batch
        val batch = mDatabase.batch()
        // Path: empresas/correoEmpresa/cortes/fechaMesas/produccion. document() with no id creates
        // a new random id, so each call adds a separate record, and merge has nothing to combine.
        val updatePago = mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.z08K_cortes)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.z53K_produccion).document()
        batch.set(updatePago, dataPago, SetOptions.merge())
        batch.commit()
            .addOnCompleteListener {

            }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
    }

}
