package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
import android.widget.AdapterView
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
import com.synovex.comandantepro.databinding.ActivityActIngredientesTodosBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson

class ActIngredientesTodos : AppCompatActivity() {

    private lateinit var context: Context
    private lateinit var activity: Activity
    private val mDatabase = FirebaseFirestore.getInstance()
    private lateinit var binding: ActivityActIngredientesTodosBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait before super.onCreate; tablets keep free rotation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActIngredientesTodosBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        title = "Todos los ingredientes"
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.elevation = 0f
        }
        // The list must be assigned before showDataIngredientes, because the adapter keeps this
        // list object; assigning a new list later would leave the adapter showing the old one.
        listaIngredientes =
            GlobalStatic.ListaMateriales(GlobalStatic.config.todosIngredientes)

        showDataIngredientes()

        binding.fabGuardar.setOnClickListener {
            // A fresh TblIngredientes with position -1 puts the dialog in add mode.
            ShowIngrediente(TblIngredientes(), -1)
        }
        binding.lvDetalle.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val item = (parent?.getItemAtPosition(position) as TblIngredientes)
                // The ListView position is later used directly as the index into listaIngredientes
                // for editing and removal.
                ShowIngrediente(item, position)
            }
        // The screen-level word field is restored from config here and read back by SaveData on
        // exit.
        binding.txtPalabra.setText(GlobalStatic.config.palabraIngredientes)
    }


    var listaIngredientes = ArrayList<TblIngredientes>()


    /**
     * pos is -1 for a new item, otherwise the item's index in listaIngredientes. Buttons get null
     * listeners so they do not close the dialog on their own; the real handlers set in the show
     * listener can keep it open when validation fails.
     */
    fun ShowIngrediente(item: TblIngredientes, pos: Int) {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_ingredientes, null)
        // The positive label is "Agregar" when the description is empty and "Guardar" otherwise,
        // so an existing item with a blank description also shows "Agregar".
        if (item.vchDescripcion == "") {
            builder.setPositiveButton("Agregar", null)
        } else
            builder.setPositiveButton("Guardar", null)
        builder.setNegativeButton("Salir", null)
        // "Quitar" exists only when editing, because removal needs a valid index.
        if (pos != -1)
            builder.setNeutralButton("Quitar", null)
        builder.setCancelable(false)
        builder.setView(dialogView)


        val tvDescripcion = dialogView.findViewById<AutoCompleteTextView>(R.id.atDescripcion)
        val chkExtra = dialogView.findViewById<RadioButton>(R.id.chkExtra)
        val chkSelectivo = dialogView.findViewById<RadioButton>(R.id.chkSelectivo)
        val chkPalabra = dialogView.findViewById<RadioButton>(R.id.chkPalabra)
        val tvPrecio = dialogView.findViewById<EditText>(R.id.tvPrecio)
        val chkPrint = dialogView.findViewById<CheckBox>(R.id.chkPrint)
        val chkObligatorio = dialogView.findViewById<CheckBox>(R.id.chkObligatorio)
        val txtPalabra = dialogView.findViewById<EditText>(R.id.txtPalabra)
        val chkNumero = dialogView.findViewById<CheckBox>(R.id.chkNumero)
        val group = dialogView.findViewById<View>(R.id.panelTipo) as RadioGroup


        chkNumero.isChecked = item.numero
        // These controls are hidden but still filled from item and read on save, so their stored
        // values pass through an edit unchanged.
        chkObligatorio.visibility = View.GONE
        chkNumero.visibility = View.GONE
        txtPalabra.visibility = View.GONE

        tvPrecio.visibility = View.GONE
        chkPrint.visibility = View.GONE
        chkPalabra.visibility = View.VISIBLE

        // The suggestion list is dereferenced with !! below, so a null result throws.
        val type = TblIngredientes.ListaNombresIngredientes(context)

        tvDescripcion.setText(item.vchDescripcion)
        chkExtra.isChecked = item.intExtra == 1
        chkSelectivo.isChecked = item.intSelectivo == 1
        chkPalabra.isChecked = (item.intProducto == 1)
        chkObligatorio.isChecked = item.obligatorio
        tvPrecio.setText(item.monPrecioExtra)
        txtPalabra.setText(item.palabra)
        val typeadapter =
            ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line,
                type!!
            )
        tvDescripcion.setAdapter(typeadapter)
        tvDescripcion.requestFocus()
        val dialog = builder.create()
        // getButton returns the dialog's buttons only after it is shown, so the click handlers are
        // attached here.
        dialog.setOnShowListener { dialogs ->
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton.setOnClickListener {
                // The empty check runs on trimmed text. quitarCaracteres is
                // applied only when the ingredient is built.
                if (tvDescripcion.text.toString().trim() == "") {
                    Toast.makeText(context, "Falta descripción", Toast.LENGTH_SHORT).show()
                } else if (!chkExtra.isChecked && !chkSelectivo.isChecked && !chkPalabra.isChecked) {
                    Toast.makeText(
                        context,
                        "Debe de seleccionar un tipo de ingrediente",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // panel is always reset to 0 here, and the same value is copied onto edited
                    // items.
                    val ingrediente = TblIngredientes(
                        GlobalStatic.currencyProducto.idFirebase,
                        GlobalStatic.quitarCaracteres(tvDescripcion.text.toString().trim()),
                        valorInt(chkExtra),
                        valorInt(chkSelectivo),
                        tvPrecio.text.toString(),
                        intProducto = valorInt(chkPalabra),
                        panel = 0,
                        obligatorio = chkObligatorio.isChecked,
                        palabra = txtPalabra.text.toString(),
                        numero = chkNumero.isChecked
                    )
                    // New items are appended at the end. Edits copy fields onto the existing
                    // object instead of replacing it, so the adapter's list keeps the same
                    // instance.
                    if (pos == -1) {
                        listaIngredientes.add(ingrediente)
                    } else {
                        listaIngredientes[pos].intProducto = ingrediente.intProducto
                        listaIngredientes[pos].vchIngredienteExtra =
                            ingrediente.vchIngredienteExtra
                        // quitarCaracteres runs again on a description it has already cleaned.
                        listaIngredientes[pos].vchDescripcion =
                            GlobalStatic.quitarCaracteres(ingrediente.vchDescripcion.trim())
                        listaIngredientes[pos].intExtra = ingrediente.intExtra
                        listaIngredientes[pos].intSelectivo = ingrediente.intSelectivo
                        listaIngredientes[pos].monPrecioExtra = ingrediente.monPrecioExtra
                        listaIngredientes[pos].panel = ingrediente.panel
                        listaIngredientes[pos].obligatorio = chkObligatorio.isChecked
                        listaIngredientes[pos].palabra = txtPalabra.text.toString()
                        listaIngredientes[pos].numero = chkNumero.isChecked
                    }
                    // The !! relies on showDataIngredientes having run in onCreate before any
                    // dialog can open.
                    adaptadorIngredientes!!.notifyDataSetChanged()
                    dialog.dismiss()
                }
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
            if (pos != -1) {
                val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                neutralButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.secundario
                    )
                )
                neutralButton.setOnClickListener {
                    // The index captured when the dialog opened is still valid, because the list
                    // changes only through this modal dialog.
                    listaIngredientes.removeAt(pos)
                    adaptadorIngredientes!!.notifyDataSetChanged()
                    dialog.dismiss()
                }
            }
        }
        // The keyboard is forced visible so the user can type into the description field, which
        // has focus.
        val window = dialog.window!!
        window.setSoftInputMode(SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    /**
     * Maps a checked option to 1 and unchecked to 0, the same encoding the dialog reads with
     * intExtra == 1. For example, checked Extra and unchecked Selectivo store intExtra = 1 and
     * intSelectivo = 0.
     */
    fun valorInt(checkBox: RadioButton): Int {
        return if (checkBox.isChecked) 1 else 0
    }

    /**
     * Stays null until showDataIngredientes creates it.
     */
    var adaptadorIngredientes: AdapterIngredientesCloud? = null

    fun showDataIngredientes() {
        adaptadorIngredientes = AdapterIngredientesCloud(
            activity,
            listaIngredientes,
            true
        )
        binding.lvDetalle.adapter = adaptadorIngredientes
    }

    /**
     * The up arrow goes through onBackPressed so it saves the same way as the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The list is saved first, then the word field. Both Firestore commits are started but not
     * awaited, and RESULT_OK is set whatever their outcome.
     */
    override fun onBackPressed() {
        GuardarLista()
        SaveData()
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * The try block reports errors raised while building the write. An error from the commit
     * itself reaches only the failure listener.
     */
    fun SaveData() {
        try {
            // The config field is updated before save, so the local copy matches what is sent to
            // Firestore.
            GlobalStatic.config.palabraIngredientes = binding.txtPalabra.text.toString()
            GlobalStatic.config.save(context)
            val data = hashMapOf(
                "palabraIngredientes" to GlobalStatic.config.palabraIngredientes,
            )
            val batch = mDatabase.batch()
            val updateEmpresa = mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
            // The merge overwrites only palabraIngredientes in the company document, keyed by
            // correoEmpresa, and leaves its other fields as they are.
            batch.set(updateEmpresa, data, SetOptions.merge())
            // The completion listener is empty; only failure gives feedback.
            batch.commit().addOnCompleteListener {
            }.addOnFailureListener {
                Toast.makeText(
                    context,
                    "Error al guardar los datos",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    fun GuardarLista() {
        val gson = Gson()
        // The whole list is serialized on every exit, so removals and edits are replaced as a
        // unit; an empty list is stored as "[]".
        val dataIngredientes = gson.toJson(listaIngredientes)
        GlobalStatic.config.todosIngredientes = dataIngredientes
        GlobalStatic.config.save(context)

        val data = hashMapOf(
            "TodosIngredientes" to GlobalStatic.config.todosIngredientes
        )
        val batch = mDatabase.batch()
        val updateEmpresa = mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
        batch.set(updateEmpresa, data, SetOptions.merge())
        batch.commit().addOnCompleteListener {
        }.addOnFailureListener {
            Toast.makeText(
                context,
                "Error al guardar los datos",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
