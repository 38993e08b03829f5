package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.TblTerminos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.text.trim

class ActProductoAdd : AppCompatActivity() {
    private lateinit var binding: ActivityActProductoAddBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Set when the subtype changes, to track edits not yet saved.
     */
    private var cambios = false
    private fun onSubTipoItemClick(dialog: AlertDialog, parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val selectedItemText = parent.getItemAtPosition(position)
        // getItemAtPosition returns Any, so this compares by string equality and only matches
        // String items.
        if(selectedItemText != "") {
            binding.txtSubTipo.text = selectedItemText.toString()
            cambios = true
            dialog.dismiss()
        }
    }

    private fun onSubTiposDialogShown(dialog: AlertDialog, tipos: Array<String>, tvNuevo: EditText, it: DialogInterface) {
        val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // With exactly 8 entries, OK is hidden, so no new subtype can be typed in.
        if(tipos.size == 8) { okButton.visibility = View.GONE }
        okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        okButton.setOnClickListener {
            // The check runs on untrimmed text; the stored value is trimmed and uppercased.
            if(tvNuevo.text.toString() != "") {
                binding.txtSubTipo.text=tvNuevo.text.toString().trim().uppercase()
                dialog.dismiss()
            }
        }
        val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        cancelButton.setOnClickListener { dialog.dismiss() }
        val neutralButton: Button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        neutralButton.setOnClickListener {
            // Resets to the placeholder label and still counts as a change.
            binding.txtSubTipo.text="SubMenú"
            cambios = true
            dialog.dismiss()
        }
    }

    fun loadTerminos(lvTipos:ListView){
        val tipos = TblTerminos.ListaString(context)
        // Throws if ListaString returns null.
        val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,tipos!!)
        lvTipos.adapter = typeadapter
    }

    fun ShowTerminos(){
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_terminos_nuevo, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        // Passing null listeners and replacing them in the show listener keeps the dialog open
        // after a tap; the stock handler always dismisses it. Buttons exist only once the dialog
        // is shown.
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setView(dialogView)
        val lvTipos = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val tvNuevo = dialogView.findViewById<View>(R.id.tvNuevo) as EditText
        loadTerminos(lvTipos)
        // Tapping a term removes it locally and in the cloud
        lvTipos.setOnItemClickListener { parent, view, position, id ->
            val selectedItemText = parent.getItemAtPosition(position)
            // Deletes in the cloud first, then locally, and reloads the list so it reflects the
            // local table.
            if(selectedItemText != "") {

                TblTerminos.deleteCloud(context,mDatabase,selectedItemText.toString())
                TblTerminos.delete(context,selectedItemText.toString())

                loadTerminos(lvTipos)
            }
        }
        val dialog: AlertDialog = builder.create()
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text="Guardar"
            okButton.setOnClickListener {
                    if (tvNuevo.text.toString() != "") {
                        val termino = TblTerminos(0, tvNuevo.text.toString().trim())
                        // The cloud save always runs. The local insert and list refresh run only
                        // when save(context, vchDescripcion) returns false.
                        termino.saveCloud(context, mDatabase)
                        if (!termino.save(context, termino.vchDescripcion)) {
                            termino.save(context)
                            loadTerminos(lvTipos)
                        }
                        // Cleared after each non-empty entry so the dialog stays open for more
                        // terms.
                        tvNuevo.setText("")
                    }
            }
            val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text="Salir"
            cancelButton.setOnClickListener { dialog.dismiss() }
        }
        dialog.show()
    }

    fun BorrarProducto() {
        val currencyProducto:TblProductos = GlobalStatic.currencyProducto
        currencyProducto.deleteCloud(context,mDatabase,activity)
    }

    fun DeleteProducto() {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_cancel_red)
        builder.setTitle("Borrar producto")
        builder.setPositiveButton("Si",null)
        builder.setNegativeButton("No",null)
        builder.setMessage("¿Esta seguro de borrar el producto?")
        val dialog: AlertDialog = builder.create()
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                // Raised before deleteCloud runs, so the flag is already set while the delete is
                // in progress.
                GlobalStatic.guardarListaProductos = true
                dialog.dismiss()
                BorrarProducto()
            }
            val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * "Menú" and "Imprimir en ..." are the unselected labels, so matching them means nothing was
     * picked. The description check is on untrimmed text, so spaces alone pass.
     */
    fun Guardar() {
        if(binding.txtDescripcion.text.toString()== ""){
            Toast.makeText(context, "Es necesario una descripción", Toast.LENGTH_SHORT).show()
            return}
        else if(binding.txtTipo.text.toString()== "Menú") {
            Toast.makeText(context, "Es necesario un Menú", Toast.LENGTH_SHORT).show()
            return
        }
        else if(binding.txtImpresora.text.toString()== "Imprimir en ...") {
            Toast.makeText(context, "Es necesario seleccionar una impresora para imprimir", Toast.LENGTH_SHORT).show()
            return
        }
        GuardarCambios("Guardar producto","¿Esta seguro de guardar los cambios?",false)
    }

    fun GuardarCambios(titulo:String,mensaje:String,salir:Boolean) {
        // Re-checks the menu unless salir is true, which lets the exit confirmation open without a
        // menu. An empty type is rejected here as well as the placeholder.
        if( (binding.txtTipo.text.toString() == "" || binding.txtTipo.text.toString() == "Menú") && ! salir) {
            Toast.makeText(context, "Es necesario un Menú para guardar el producto", Toast.LENGTH_SHORT).show()
            return
        }
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_question)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setTitle(titulo)
        builder.setMessage(mensaje)
        val dialog: AlertDialog = builder.create()
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text="Si"
            okButton.setOnClickListener {
                // The Yes and No actions live in guardarCambiosSi and guardarCambiosNo. No
                // receives salir so it can act on it.
                guardarCambiosSi(dialog,it)
            }

            val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text="No"
            cancelButton.setOnClickListener {
                guardarCambiosNo(dialog,salir,it)
            }
        }
        dialog.show()
    }




}
