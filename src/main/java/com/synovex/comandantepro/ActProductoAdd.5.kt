package com.synovex.comandantepro

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterReceta
import com.synovex.comandantepro.adapters.AdapterString
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson

class ActProductoAdd : AppCompatActivity() {

    // ****************************** Variables *********************************
    private var listaReceta = ArrayList<Z50K_Inventario>()
    private val mDatabase = FirebaseFirestore.getInstance()
    private lateinit var context: Context
    private lateinit var binding: ActivityActProductoAddBinding
    private var cambios: Boolean = false

    private var adaptadorReceta: AdapterReceta? = null

    /**
     * Opens the recipe-line dialog. A pos of -1 adds a new line; any other pos edits or removes
     * the entry at that index of listaReceta.
     */
    fun ShowReceta(receta: Z50K_Inventario, pos: Int) {

        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()

        val alert = AlertDialog.Builder(this@ActProductoAdd)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_add_receta, null)
        alert.setPositiveButton("Agregar", null)
        alert.setNegativeButton("Salir", null)
        // With an empty recipe the neutral button offers "Duplicar"; when editing an existing line
        // it offers "Quitar". When adding to a non-empty recipe there is no neutral button.
        if (listaReceta.size == 0) alert.setNeutralButton("Duplicar", null) else if (pos != -1) alert.setNeutralButton("Quitar", null) //Solo quitar

        // Only the dialog buttons can close it.
        alert.setCancelable(false)
        alert.setView(dialogView)

        val tvDescripcion: AutoCompleteTextView = dialogView.findViewById(R.id.atDescripcion)
        val tvInventario: EditText = dialogView.findViewById(R.id.tvInventario)
        val listaInventa: ListView = dialogView.findViewById(R.id.listaInventa)

        if (pos != -1) {
            tvDescripcion.setText(receta.descripcion)
            tvInventario.setText(receta.inventario)
        }
        val type = Z50K_Inventario.ArrayNombres(context)
        val typeadapter = AdapterString(this@ActProductoAdd, type!!)
        listaInventa.adapter = typeadapter
        listaInventa.setOnItemClickListener { adapterView, view, i, l ->
            val item: String = adapterView.getItemAtPosition(i) as String
            tvDescripcion.setText(item)
            tvInventario.requestFocus()
        }

        val parser = ShowRecetaTextWatcher(typeadapter)
        tvDescripcion.addTextChangedListener(parser)
        tvDescripcion.requestFocus()

        val dialog: AlertDialog = alert.create()
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            // Listeners are attached here, not in the builder, so a failed validation leaves the
            // dialog open instead of auto-dismissing.
            okButton.setOnClickListener {

                // True when the description is blank.
                var valido = tvDescripcion.text.toString().trim() == ""
                if (valido) {
                    Toast.makeText(context, "Falta descripción", Toast.LENGTH_SHORT).show()
                } else if (GlobalStatic.ToDouble(tvInventario.text.toString()) == 0.0) {
                    Toast.makeText(context, "Falta el inventario a descontar", Toast.LENGTH_SHORT).show()
                } else {

                    val uppertext = tvDescripcion.text.toString().trim()
                    // Only a non-empty id counts as a match in the inventory; otherwise the line
                    // is refused.
                    val id = Z50K_Inventario.FoundText(context, uppertext)

                    if (id != "") {
                        if (pos == -1) {
                            this.listaReceta.add(
                                Z50K_Inventario(
                                    id,
                                    uppertext,
                                    tvInventario.text.toString(),
                                    "",
                                    ""
                                )
                            )
                        } else {
                            // Editing replaces only the id and quantity; the stored descripcion
                            // stays as it was.
                            this.listaReceta[pos].idFirebase = id
                            this.listaReceta[pos].inventario = tvInventario.text.toString()
                            this.listaReceta[pos].inventario = tvInventario.text.toString()
                        }
                        adaptadorReceta!!.notifyDataSetChanged()
                        heightList(this.listaReceta.size, binding.lvReceta)
                        // Marks the recipe as modified.
                        cambios = true
                        dialog.dismiss()
                    } else {
                        Toast.makeText(context, "Inventario no encontrado", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE) //Button Cancelar
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener { dialog.dismiss() }

            val neutralButton: Button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))

            // "Duplicar" makes the product itself its single ingredient with quantity "1". Every
            // other case gets the "Quitar" handler.
            if (listaReceta.size == 0 && pos == -1) {
                neutralButton.setOnClickListener {
                    // Uses the product's own description from the main screen, not the text typed
                    // in the dialog.
                    val uppertext = binding.txtDescripcion.text.toString().trim()
                    val id = Z50K_Inventario.FoundText(context, uppertext)

                    if (id != "") {
                        this.listaReceta.add(Z50K_Inventario(id, uppertext, "1", "", ""))
                        adaptadorReceta!!.notifyDataSetChanged()
                        heightList(this.listaReceta.size, binding.lvReceta)
                        dialog.dismiss()
                        cambios = true
                    } else {
                        //Agregar el producto a Inventario
                        val newinventario = uppertext

                        val progress = ProgressDialog(context)
                        progress.setTitle("Agregando al inventario")

                        progress.show()

                        //GUARDANDO EN Z50K_INVENTARIO
                        val data = hashMapOf(
                            "descripcion" to binding.txtDescripcion.text.toString().trim(),
                            "familia" to binding.txtTipo.text.toString(),
                            "subfamilia" to "",
                            "medida" to "Pieza"
                        )

                        val DocProductopath = mDatabase.collection(
                            Coleccion.z03K_empresas
                        ).document(GlobalStatic.config.correoEmpresa )
                            .collection(Coleccion.z50K_Inventario)

                        // Firestore generates the document id. The recipe line is added only after
                        // the write succeeds. On failure the dialog stays open and shows the
                        // error.
                        DocProductopath.add(data).addOnSuccessListener {
                            // id of the document that just got created
                            val id = it.id
                            val producto = Z50K_Inventario(
                                id,
                                binding.txtDescripcion.text.toString().trim(),
                                "1",
                                binding.txtTipo.text.toString(),
                                "",
                                "Pieza"
                            )
                           // Saved before GuardarLista, which serializes whatever
                           // Z50K_Inventario.Lista(context) returns.
                           producto.save(context)
                            //Se guarda la lista de inventario
                            GuardarLista()

                            // newinventario was captured before the asynchronous write, so later
                            // edits to the field do not change this entry.
                            this.listaReceta.add(Z50K_Inventario(it.id, newinventario, "1", "", ""))
                            adaptadorReceta!!.notifyDataSetChanged()
                            heightList(this.listaReceta.size, binding.lvReceta)
                            dialog.dismiss()
                            progress.dismiss()
                            cambios = true
                        }.addOnFailureListener {
                            progress.dismiss()
                            Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                        }

                    }

                }
            } else {
                neutralButton.setOnClickListener {
                    this.listaReceta.removeAt(pos)
                    adaptadorReceta!!.notifyDataSetChanged()
                    heightList(this.listaReceta.size, binding.lvReceta)
                    cambios = true
                    dialog.dismiss()
                }
            }
        }
        // Keeps the keyboard up so the description can be typed at once.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        dialog.show()
    }

    /**
     * Writes the whole inventory list as one JSON string into the "inventario" document. merge
     * keeps any other fields in that document.
     */
    fun GuardarLista() {
        val batch = mDatabase.batch()

        val gson = Gson()

        val arrayProductos = Z50K_Inventario.Lista(context)
        val dataProductos = gson.toJson(arrayProductos)

        val DataInventario = mDatabase.collection(
            Coleccion.z03K_empresas
        ).document(GlobalStatic.config.correoEmpresa ).collection(
            Coleccion.z20K_productos
        ).document("inventario")
        batch.set(DataInventario, hashMapOf(
            "listainventario" to dataProductos,
            "empresa" to GlobalStatic.config.vchEmpresa
        ), SetOptions.merge())
        // addOnCompleteListener also fires on failure, so saveUpdate runs either way. A failure
        // additionally shows the error toast.
        batch.commit().addOnCompleteListener {
            Z50K_Inventario.saveUpdate(context, mDatabase)
        }.addOnFailureListener {
            Toast.makeText(
                context,
                "Error al guardar los datos",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Maps a checked button to 1 and an unchecked one to 0.
     */
    fun valorInt(checkBox: RadioButton): Int {
        return if (checkBox.isChecked) {
            1
        } else {
            0
        }
    }
    fun closeKeyboard() {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggles the keyboard rather than hiding it, so the result depends on whether it is
        // currently shown.
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }



}
