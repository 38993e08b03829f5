package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterIngredientesCloud
import com.synovex.comandantepro.adapters.AdapterPreciosCloud
import com.synovex.comandantepro.adapters.AdapterReceta
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.GlobalStatic
import java.util.ArrayList

class ActProductoAdd : AppCompatActivity() {

    private lateinit var binding: ActivityActProductoAddBinding
    private lateinit var activity: Activity
    private var adaptadorIngredientes: AdapterIngredientesCloud? = null
    private var adaptadorReceta: AdapterReceta? = null
    private var adaptadorPrecios: AdapterPreciosCloud? = null
    private lateinit var context: Context
    private var listaReceta = ArrayList<Z50K_Inventario>()
    private var listaPrecios = ArrayList<TblPrecios>()
    private var cambios = false


    @SuppressLint("NotifyDataSetChanged")
    fun showDataPrecios() {
        adaptadorPrecios = AdapterPreciosCloud(activity, listaPrecios)
        binding.lvPrecios.adapter = adaptadorPrecios
        // Rerun after each list change, sized from the same list the adapter shows.
        heightList(listaPrecios.size,binding.lvPrecios)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showDataIngredientes() {
        adaptadorIngredientes = AdapterIngredientesCloud(activity, GlobalStatic.listaIngredientes, true)
        binding.lvIngredientes.adapter = adaptadorIngredientes
        heightList(GlobalStatic.listaIngredientes.size,binding.lvIngredientes)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showDataRecetas() {
        adaptadorReceta = AdapterReceta(activity, listaReceta)
        binding.lvReceta.adapter = adaptadorReceta
        heightList(listaReceta.size,binding.lvReceta)
    }



    fun ShowPrecios() {
        val intent = Intent(this, ActPreciosAdd::class.java)
        // Request code 0 identifies results returning from ActPreciosAdd.
        startActivityForResult(intent, 0)

    }

    /**
     * Maps a checkbox to the 1/0 flags stored on TblIngredientes.
     */
    fun valorInt(checkBox: CheckBox): Int {
        return if (checkBox.isChecked) {
            1
        } else {
            0
        }
    }


    fun ShowIngrediente(item: TblIngredientes, pos: Int) {
        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_ingredientes, null)

        // An empty description identifies a new ingredient, so the positive button reads "Agregar"
        // instead of "Guardar".
        if (item.vchDescripcion == ""){
            builder.setPositiveButton("Agregar", null)}
        else{
            builder.setPositiveButton("Guardar", null)
        }

        builder.setNegativeButton("Salir", null)

        // Only an existing entry, with pos other than -1, offers "Quitar".
        if (pos != -1) {
            builder.setNeutralButton("Quitar", null)
        }

        // Back press and outside touches do not close the dialog, so it ends only through its
        // buttons.
        builder.setCancelable(false)

        builder.setView(dialogView)


        val tvDescripcion = dialogView.findViewById<AutoCompleteTextView>(R.id.atDescripcion)
        val chkExtra = dialogView.findViewById<RadioButton>(R.id.chkExtra)
        val chkSelectivo = dialogView.findViewById<RadioButton>(R.id.chkSelectivo)
        val chkPalabra = dialogView.findViewById<RadioButton>(R.id.chkPalabra)
        val tvPrecio = dialogView.findViewById<EditText>(R.id.tvPrecio)
        val chkPrint = dialogView.findViewById<CheckBox>(R.id.chkPrint)

        val type = TblIngredientes.ListaNombresIngredientes(context)

        val chkObligatorio = dialogView.findViewById<CheckBox>(R.id.chkObligatorio)
        val txtPalabra = dialogView.findViewById<EditText>(R.id.txtPalabra)
        val chkNumero = dialogView.findViewById<CheckBox>(R.id.chkNumero)
        val panelTipo = dialogView.findViewById<RadioGroup>(R.id.panelTipo)

        chkNumero.isChecked = item.numero

        // Every type-specific field starts hidden. The panelTipo listener reveals only those for
        // the selected type.
        chkObligatorio.visibility = View.GONE
        chkNumero.visibility = View.GONE
        txtPalabra.visibility = View.GONE
        tvPrecio.visibility = View.GONE
        chkPrint.visibility = View.GONE

        // This listener must be registered before the type radio buttons are checked below, so
        // restoring an existing item's type also reveals that type's fields.
        panelTipo.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Show only the options that apply to the selected ingredient type
                val selected = panelTipo.checkedRadioButtonId
                chkObligatorio.visibility = if (selected == R.id.chkSelectivo) View.VISIBLE else View.GONE
                tvPrecio.visibility = if (selected == R.id.chkExtra) View.VISIBLE else View.GONE
                chkPrint.visibility = if (selected == R.id.chkExtra) View.VISIBLE else View.GONE
                txtPalabra.visibility = if (selected == R.id.chkPalabra) View.VISIBLE else View.GONE
                chkNumero.visibility = if (selected == R.id.chkPalabra) View.VISIBLE else View.GONE
            }
        })


        tvDescripcion.setText(item.vchDescripcion)
        // Checking a RadioButton inside panelTipo fires the group listener above, which updates
        // field visibility.
        chkExtra.isChecked = item.intExtra == 1
        chkSelectivo.isChecked = item.intSelectivo == 1
        chkPrint.isChecked = item.print
        chkPalabra.isChecked = item.intProducto == 1
        chkObligatorio.isChecked = item.obligatorio
        tvPrecio.setText(item.monPrecioExtra)
        txtPalabra.setText(item.palabra)


        // This throws if ListaNombresIngredientes returned null.
        val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, type!!)
        tvDescripcion.setAdapter(typeadapter)

        tvDescripcion.requestFocus()

        val dialog = builder.create()


        // The dialog's buttons exist only once it is shown, so their listeners are attached here
        // rather than through the builder.
        dialog.setOnShowListener {

            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            // Replacing the button's click listener after show keeps the dialog open when
            // validation fails. The builder's null listener would otherwise dismiss it on every
            // click.
            okButton.setOnClickListener(View.OnClickListener {

                if (tvDescripcion.text.toString() == "") {
                    Toast.makeText(context, "Falta descripción", Toast.LENGTH_SHORT).show()
                } else if (!chkExtra.isChecked && !chkSelectivo.isChecked && !chkPalabra.isChecked) {
                    Toast.makeText(context, "Debe de seleccionar un tipo de ingrediente", Toast.LENGTH_SHORT).show()
                } else {

                    var obligatorio = 0
                    if (chkObligatorio.isChecked) {
                        obligatorio = 1
                    }

                    var numero = 0
                    if (chkNumero.isChecked) {
                        numero = 1
                    }

                    var print = false

                    if (chkPrint.isChecked) {
                        print = true
                    }


                    val ingrediente = TblIngredientes(
                        GlobalStatic.currencyProducto.idFirebase,
                        GlobalStatic.quitarCaracteres(tvDescripcion.text.toString().trim()),
                        valorInt(chkExtra),
                        valorInt(chkSelectivo),
                        tvPrecio.text.toString(),
                        intProducto = valorInt(chkPalabra),
                        ID = 0,
                        numero = numero == 1,
                        palabra = txtPalabra.text.toString(),
                        obligatorio = obligatorio == 1,
                        print = print
                    )

                    // Records that the ingredient list has been modified.
                    cambios=true

                    // A pos of -1 means a new ingredient, which is appended. Any other value is an
                    // index into GlobalStatic.listaIngredientes.
                    if (pos == -1) {
                        GlobalStatic.listaIngredientes.add(ingrediente)
                    } else {
                        // The existing entry is updated field by field rather than replaced.
                        // Properties not assigned here, such as its ID, keep their previous values
                        // instead of the 0 used for new items.
                        GlobalStatic.listaIngredientes[pos].intProducto = ingrediente.intProducto
                        GlobalStatic.listaIngredientes[pos].vchIngredienteExtra = ingrediente.vchIngredienteExtra
                        GlobalStatic.listaIngredientes[pos].vchDescripcion =
                            GlobalStatic.quitarCaracteres(ingrediente.vchDescripcion.trim())
                        GlobalStatic.listaIngredientes[pos].intExtra = ingrediente.intExtra
                        GlobalStatic.listaIngredientes[pos].intSelectivo = ingrediente.intSelectivo
                        GlobalStatic.listaIngredientes[pos].monPrecioExtra = ingrediente.monPrecioExtra
                        GlobalStatic.listaIngredientes[pos].panel = ingrediente.panel
                        GlobalStatic.listaIngredientes[pos].obligatorio = chkObligatorio.isChecked
                        GlobalStatic.listaIngredientes[pos].palabra = txtPalabra.text.toString()
                        GlobalStatic.listaIngredientes[pos].numero = chkNumero.isChecked
                        GlobalStatic.listaIngredientes[pos].print = chkPrint.isChecked
                    }


                    // This requires showDataIngredientes to have run first, or the non-null
                    // assertion throws.
                    adaptadorIngredientes!!.notifyDataSetChanged()
                    heightList(GlobalStatic.listaIngredientes.size,binding.lvIngredientes)
                    dialog.dismiss()

                }
            })

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
            })

            if (pos != -1) {
                val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                neutralButton.setOnClickListener(View.OnClickListener {
                    cambios=true
                    // Removes the entry at the index that was current when the dialog opened.
                    GlobalStatic.listaIngredientes.removeAt(pos)
                    adaptadorIngredientes!!.notifyDataSetChanged()
                    heightList(GlobalStatic.listaIngredientes.size,binding.lvIngredientes)
                    dialog.dismiss()
                })
            }

        }

        val window = dialog.window
        // Forces the soft keyboard open so the focused description field can be typed into
        // immediately.
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        dialog.show()

    }

}
