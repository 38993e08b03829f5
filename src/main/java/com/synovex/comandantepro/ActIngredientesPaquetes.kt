/*
 * Shows the ingredient options for the item held in the shared itemIngredientes and turns the
 * user's choices into a text note. onCreate splits the item's material list into base ingredients
 * that can be unticked, extras that can be added, and shortcut words for the comment box, then
 * binds each list to an adapter. The user can also set a quantity and type a comment. On accept,
 * updateItem writes the quantity to itemIngredientesCantidad and the note to
 * itemIngredientesResult, then finishes if any required extra has been chosen. Extras flagged
 * numero open a quantity dialog before being added.
 */
package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterIngredientes
import com.synovex.comandantepro.adapters.AdapterIngredientesExtra
import com.synovex.comandantepro.databinding.ActivityActIngredientesPaquetesBinding
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ListaMateriales
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToDouble
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToInt
import com.synovex.comandantepro.utils.GlobalStatic.Companion.itemIngredientes
import com.synovex.comandantepro.utils.GlobalStatic.Companion.itemIngredientesCantidad
import com.synovex.comandantepro.utils.GlobalStatic.Companion.itemIngredientesResult
import com.synovex.comandantepro.utils.GlobalStatic.Companion.maxHeight

class ActIngredientesPaquetes : AppCompatActivity() {
    lateinit var context: Context

    var adapterIE: AdapterIngredientesExtra? = null
    var adapterIES: AdapterIngredientesExtra? = null
    private val ingredientesExtras = ArrayList<TblIngredientes>()
    private val ingredientes = ArrayList<TblIngredientes>()
    private val ingredientesExtrasSeleccion = ArrayList<TblIngredientes>()
    private val palabras = ArrayList<TblIngredientes>()

    var inicio = true

    private lateinit var binding: ActivityActIngredientesPaquetesBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        // Portrait is locked before super.onCreate, and only on devices whose isTablet resource is
        // false.
        if(!resources.getBoolean(R.bool.isTablet)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        super.onCreate(savedInstanceState)

        binding = ActivityActIngredientesPaquetesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        // Clears the shared result first, so leaving by back or by fabEliminar hands back an empty
        // note.
        itemIngredientesResult = ""
        title = itemIngredientes.vchDescripcion

        if (!itemIngredientes.numero) binding.areaSuperior.visibility = View.GONE

        // One material can land in more than one list. Selective ones start ticked, so any the
        // user unticks later become "Sin" entries in updateItem.
        val ingredientesLista = ListaMateriales(itemIngredientes.listaIngredientes)
        ingredientesLista.forEach {
            if (it.intSelectivo == 1) {
                it.seleccionado = true
                ingredientes.add(it)
            }
            if (it.intExtra == 1) ingredientesExtras.add(it)
            if (it.intProducto == 1) palabras.add(it)
        }

        val adpIngredientes = AdapterIngredientes(this, ArrayList())
        // Both extra adapters are first made over empty lists, so the !! uses in the listeners
        // find a non-null adapter even when the activity opens with only the comment area.
        adapterIE = AdapterIngredientesExtra(this, ArrayList())
        adapterIES = AdapterIngredientesExtra(this, ArrayList())

        // With no selective and no extra ingredients, only the comment area shows, already focused
        // with the keyboard raised.
        if (ingredientes.size + ingredientesExtras.size == 0) {
            binding.panelOpciones.visibility = View.GONE
            binding.panelIngredientes.visibility = View.GONE
            binding.areaComentario.visibility = View.VISIBLE
            binding.txtComentario.requestFocus()

            showKeyboard()
        } else {
            binding.panelIngredientes.visibility = View.VISIBLE
            binding.areaComentario.visibility = View.GONE

            val adapterI = AdapterIngredientes(this, ingredientes)
            binding.listaIngredientes.adapter = adapterI

            adapterIE = AdapterIngredientesExtra(this, ingredientesExtras)
            binding.listaIngredientesExtra.adapter = adapterIE

            adapterIES = AdapterIngredientesExtra(this, ingredientesExtrasSeleccion)
            binding.listaIngredientesExtraSeleccion.adapter = adapterIES

            // Resizes the two list areas so that whichever list has content takes the space;
            // button is hidden whenever either list is empty.
            if (ingredientes.size == 0) {
                binding.areaIngredientes.layoutParams.width = 0
                binding.button.visibility = View.INVISIBLE
            }
            if (ingredientesExtras.size == 0) {
                binding.areaIngredientesExtra.visibility = View.INVISIBLE
                binding.button.visibility = View.INVISIBLE
                binding.areaIngredientes.layoutParams.width = maxHeight
            }
        }

        // Gaining focus empties the quantity field so a new number can be typed without deleting
        // the old one.
        binding.txtCantidad.setOnFocusChangeListener { _, focusing -> if (focusing) binding.txtCantidad.setText("") }

        binding.btnIngredientes.setOnClickListener {
            // The keyboard is closed only when the comment box has focus and the quantity field
            // does not.
            if (binding.txtComentario.isFocused) if (!binding.txtCantidad.isFocused) closeKeyboard()

            binding.panelIngredientes.visibility = View.VISIBLE
            binding.areaComentario.visibility = View.GONE
            binding.btnIngredientes.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFab))
            binding.btnComentarios.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNoSelect))
            binding.btnIngredientes.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.btnComentarios.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        }

        binding.btnComentarios.setOnClickListener {
            binding.panelIngredientes.visibility = View.GONE
            binding.areaComentario.visibility = View.VISIBLE
            binding.btnIngredientes.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNoSelect))
            binding.btnComentarios.setBackgroundColor(ContextCompat.getColor(context, R.color.colorFab))
            binding.btnIngredientes.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            binding.btnComentarios.setTextColor(ContextCompat.getColor(context, R.color.white))

            if (!inicio && !binding.txtComentario.isFocused) if (!binding.txtCantidad.isFocused) showKeyboard()
            // On the first tap only, the keyboard is shown here if neither field has focus.
            if (inicio) {
                inicio = false
                if (!binding.txtComentario.isFocused) if (!binding.txtCantidad.isFocused) showKeyboard()
            }
            if (!binding.txtComentario.isFocused) if (!binding.txtCantidad.isFocused) binding.txtComentario.requestFocus()
        }

        // Appends the tapped word plus a trailing space and moves the cursor to the end. For
        // example, "Cebolla" on an empty box gives "Cebolla ", and then "Limón" gives "Cebolla
        // Limón ".
        binding.listaPalabras.setOnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
            val item = parent.getItemAtPosition(position) as TblIngredientes
            if (binding.txtComentario.text.toString() == "") binding.txtComentario.setText(item.vchDescripcion + " ")
            else binding.txtComentario.setText(binding.txtComentario.text.toString() + " " + item.vchDescripcion + " ")
            binding.txtComentario.setSelection(binding.txtComentario.text.toString().length)
        }

        if (palabras.size == 0) binding.listaPalabras.visibility = View.GONE

        // Decrements only while the value is above 1, so the quantity never drops below 1. Text
        // that does not parse resets it to "1". Returning false leaves the touch unconsumed.
        binding.btnmenos.setOnTouchListener { _, p1 ->
            if (p1.action == MotionEvent.ACTION_DOWN) {
                try {
                    if (binding.txtCantidad.text.toString().toInt() > 1) {
                        binding.txtCantidad.setText((binding.txtCantidad.text.toString().toInt() - 1).toString())
                    }
                } catch (ex: Exception) {
                    binding.txtCantidad.setText("1")
                }
                // Selects the whole number so the next keystroke replaces it.
                binding.txtCantidad.setSelection(0, binding.txtCantidad.text.toString().length)
            }
            false
        }

        // Increments with no upper bound; text that does not parse becomes "1".
        binding.btnmas.setOnTouchListener { _, p1 ->
            if (p1.action == MotionEvent.ACTION_DOWN) {
                try {
                    binding.txtCantidad.setText((binding.txtCantidad.text.toString().toInt() + 1).toString())
                } catch (ex: Exception) {
                    binding.txtCantidad.setText("1")
                }
                binding.txtCantidad.setSelection(0, binding.txtCantidad.text.toString().length)
            }
            false
        }

        // Tapping a chosen extra removes it from the selection list.
        binding.listaIngredientesExtraSeleccion.setOnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
            val item = parent.getItemAtPosition(position) as TblIngredientes
            ingredientesExtrasSeleccion.remove(item)
            adapterIES!!.notifyDataSetChanged()
        }

        binding.listaIngredientesExtra.setOnItemClickListener { parent: AdapterView<*>, _: View?, position: Int, _: Long ->
            val item = parent.getItemAtPosition(position) as TblIngredientes

            // Extras flagged numero need a quantity first, so they go through ShowReceta instead
            // of being added directly.
            if (item.numero) {
                ShowReceta(item)
            } else {
                // Adds a new copy marked as selected, so the same extra can be picked more than
                // once. Clearing textView9 and the extras filter then shows the full list again.
                ingredientesExtrasSeleccion.add(TblIngredientes(item.idFireBaseProducto, item.vchDescripcion, item.intExtra, item.intSelectivo, item.monPrecioExtra, true,
                    item.vchIngredienteExtra, item.intProducto, item.panel, item.inventario, item.obligatorio, item.palabra, item.numero, item.listaIngredientes))
                adapterIES!!.notifyDataSetChanged()
                binding.textView9.setText("")
                adapterIE?.filter?.filter("")
            }
        }

        binding.fabEliminar.setOnClickListener {
            itemIngredientesResult = ""
            finish()
        }

        binding.fabAceptar.setOnClickListener { updateItem() }
    }

    /**
     * Builds the note in three parts: added extras, then unticked base ingredients, then the
     * comment. For example, extras A (palabra "Doble") and B, unticked C and D, and comment "x"
     * give "Doble A, Con B\nSin C, Sin D\r\nx".
     */
    fun updateItem() {
        itemIngredientesCantidad = ToInt(binding.txtCantidad.text.toString())

        var ingredientes = ""
        ingredientesExtrasSeleccion.forEach {
            if (ingredientes != "") ingredientes += ", "
            // Only the first extra may use its own palabra as a prefix; every later extra gets
            // "Con".
            if (ingredientes == "") {
                if (it.palabra != "") ingredientes += it.palabra.trim() + " " + it.vchDescripcion
                else ingredientes += "Con " + it.vchDescripcion
            } else {
                ingredientes += "Con " + it.vchDescripcion
            }
        }

        var extra = ""
        this.ingredientes.forEach {
            if (!it.seleccionado) {
                // The newline before the "Sin" part is added only once, and only when some extras
                // came before it.
                if (ingredientes != "" && extra == "") ingredientes += "\n"
                if (extra != "") extra += ", "
                extra += "Sin " + it.vchDescripcion
            }
        }

        var ingredienteSinCon = ""
        if (ingredientes != "") ingredienteSinCon = ingredientes
        if (extra != "") ingredienteSinCon += extra
        // The comment is put on its own line after any ingredient text, or stands alone when there
        // is none.
        if (binding.txtComentario.text.toString() != "") {
            if (ingredienteSinCon != "") ingredienteSinCon += "\r\n"
            ingredienteSinCon += binding.txtComentario.text
        }

        // The shared result is written before the required check, so when the check fails the
        // activity stays open but the result already holds this note.
        itemIngredientesResult = ingredienteSinCon

        if (!buscarObligatorio()) {
            Toast.makeText(context, "Falta producto obligatorio", Toast.LENGTH_LONG).show()
            return
        }
        finish()
    }

    /**
     * Returns true when no extra is marked obligatorio. Otherwise it returns true only if at least
     * one selected entry carries the obligatorio flag, which the selected copies take from their
     * source extra.
     */
    fun buscarObligatorio(): Boolean {
        var obligatorio = false
        ingredientesExtras.forEach { if (it.obligatorio) obligatorio = true }
        if (!obligatorio) return true else {
            ingredientesExtrasSeleccion.forEach { seleccion -> if (seleccion.obligatorio) return true }
            return false
        }
    }

    /**
     * Asks for an amount and adds the extra with that amount prefixed, so "3" for "Queso" adds "3
     * de Queso".
     */
    fun ShowReceta(item: TblIngredientes) {
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        @SuppressLint("InflateParams") val dialogView = inflater.inflate(R.layout.layout_add_receta, null)

        // Null listeners here are replaced in the show listener below. Those replacements keep the
        // dialog open when the amount is rejected, where the default handler would always dismiss
        // it.
        builder.setPositiveButton("Guardar", null)
        builder.setNegativeButton("Salir", null)

        builder.setView(dialogView)

        val tvDescripcion = dialogView.findViewById<AutoCompleteTextView>(R.id.atDescripcion)
        val tvInventario = dialogView.findViewById<EditText>(R.id.tvInventario)
        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)

        tvTitulo.text = "Selecciona Cantidad"
        tvInventario.hint = ""

        tvDescripcion.visibility = View.GONE

        tvInventario.requestFocus()

        val dialog = builder.create()
        dialog.setOnShowListener {
            val b = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            b.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            b.setOnClickListener {
                if (ToDouble(tvInventario.text.toString()) == 0.0) Toast.makeText(context, "Cantidad Incorrecta", Toast.LENGTH_SHORT).show()
                else {
                    ingredientesExtrasSeleccion.add(TblIngredientes(item.idFireBaseProducto, tvInventario.text.toString() + " de " + item.vchDescripcion, item.intExtra, item.intSelectivo, item.monPrecioExtra, true,
                        item.vchIngredienteExtra, item.intProducto, item.panel, item.inventario, item.obligatorio, item.palabra, item.numero, item.listaIngredientes))
                    adapterIES!!.notifyDataSetChanged()
                    binding.textView9.setText("")
                    adapterIE!!.filter?.filter("")
                    dialog.dismiss()
                }
            }

            val c = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            c.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            c.setOnClickListener {
                dialog.dismiss()
            }
        }
        // Keeps the soft keyboard up while the dialog shows, since the amount field has focus.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    /**
     * toggleSoftInput flips the keyboard state, and SHOW_FORCED keeps it up until it is closed
     * explicitly.
     */
    fun showKeyboard() {
        val keyboard = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * HIDE_IMPLICIT_ONLY asks to hide the keyboard only if it was not shown explicitly.
     */
    fun closeKeyboard() {
        val keyboard = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }
}
