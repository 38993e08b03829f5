package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterColores
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.CommandVoice
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

/**
 * Screen for editing a product. Each Show* method opens a dialog that writes its result into the
 * form and sets cambios when something changed.
 */
class ActProductoAdd : AppCompatActivity() {

    private lateinit var binding:                       ActivityActProductoAddBinding
    private lateinit var context:                       Context
    private lateinit var activity:                      Activity
    private var cambios                              = false

    private var ColorSeleccionado:                      String? = null
    private var palabrasVoz:                            ArrayList<String>? = null

    fun ShowColores() {
        // Declared before the builder so the grid's click listener can dismiss it. It is assigned
        // by builder.show() at the end; no tap can arrive before then.
        var dialog: AlertDialog? = null
        val builder             = AlertDialog.Builder(this)
        val inflater            = layoutInflater
        val dialogView          = inflater.inflate(R.layout.layout_select_color, null)

        builder.setView(dialogView)

        val Colores = GlobalStatic.Colores()
        val lvColores: GridView = dialogView.findViewById<View>(R.id.lvColores) as GridView
        val typeadapter         = AdapterColores(this.activity, Colores)
        lvColores.adapter = typeadapter
        lvColores.onItemClickListener =
            OnItemClickListener { parent, view, position, _ ->
                ColorSeleccionado = parent.getItemAtPosition(position).toString()
                // Color.parseColor throws on text it cannot parse, so every entry from
                // GlobalStatic.Colores() must be a color string it accepts.
                binding.label3.setTextColor(Color.parseColor(ColorSeleccionado))
                binding.icoColor.setColorFilter(Color.parseColor(ColorSeleccionado))
                cambios = true
                dialog!!.dismiss()
            }

        builder.setNegativeButton(
            "Cancelar"
        ) { dialog, _ ->
            binding.switch3.isChecked = false
            // Cancel clears the color to an empty string, switches switch3 off and puts both views
            // back to the theme's blackorwhite color.
            ColorSeleccionado = ""
            binding.label3.setTextColor(ContextCompat.getColor(this.context, R.color.blackorwhite))
            binding.icoColor.setColorFilter(ContextCompat.getColor(this.context, R.color.blackorwhite))
            cambios = true
            dialog.cancel()
        }
        dialog = builder.show()
    }

    fun ShowVoz(){
        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()

        val gson = Gson()

        val builder         = AlertDialog.Builder(this)
        val inflater        = layoutInflater
        val dialogView      = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton("Agregar", null)
        builder.setNegativeButton("Salir", null)
        builder.setCancelable(false)

        builder.setView(dialogView)
        // Starts empty so the list is usable even if parsing below fails. That includes
        // currencyProducto being null, since the NullPointerException is caught too.
        palabrasVoz = arrayListOf()
        try {
            val typeToken2 = object : TypeToken<ArrayList<String>>() {}.type
            palabrasVoz = gson.fromJson(GlobalStatic.currencyProducto!!.vchDefault, typeToken2)
        }catch (e:Exception){}

        val lvTipos         = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val tvNuevo         = dialogView.findViewById<View>(R.id.tvNuevo) as EditText
        val tvTitulo        = dialogView.findViewById<View>(R.id.tvTitulo) as TextView

        tvTitulo.text = "Lista de busqueda"
        tvNuevo.hint  = "Nueva busqueda"
        tvNuevo.visibility= View.GONE

        // The adapter wraps palabrasVoz itself, so the removeAt below shows up after
        // notifyDataSetChanged.
        adapterVoz = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, palabrasVoz!!)
        lvTipos.adapter = adapterVoz

        // Tapping a search word deletes it from the list.
        lvTipos.onItemClickListener =
            OnItemClickListener { _, view, position, _ ->
                cambios = true
                palabrasVoz!!.removeAt(position)
                adapterVoz!!.notifyDataSetChanged()
            }

        val dialog      = builder.create()
        // The buttons were built with null listeners and are wired here, after show, so a click
        // does not close the dialog on its own. getButton returns null before the dialog is shown.
        dialog.setOnShowListener {
            val okButton        = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            okButton.setOnClickListener {
                // "Agregar" starts voice input and keeps the dialog open.
                CommandVoice.openVoice(this.context, this.activity)
            }
            val cancelButton    = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            // The list is written back to vchDefault as JSON only here. The dialog is not
            // cancelable, so "Salir" is the only way out, and every edit is saved on exit.
            cancelButton.setOnClickListener {
                GlobalStatic.currencyProducto!!.vchDefault = gson.toJson(palabrasVoz)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    fun ShowTipos(){
        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()

        val tipos: Array<String>?

        val builder                                 = AlertDialog.Builder(this)
        val inflater                                = layoutInflater
        val dialogView                              = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton("Salir", null)
        builder.setCancelable(false)
        builder.setView(dialogView)
        tipos                                       = TblProductos.ListaTipos(this.context)
        val lvTipos : ListView                      = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val tvNuevo : EditText                      = dialogView.findViewById<View>(R.id.tvNuevo) as EditText
        val tvTitulo : TextView                     = dialogView.findViewById<View>(R.id.tvTitulo) as TextView

        tvTitulo.text                               = "Selecciona un Menú"
        tvNuevo.hint                                = "Nuevo Menú"

        val dialog                                  = builder.create()
        // With no menus there is no adapter; the user can only type a new one.
        if(tipos!!.size > 0) {
            val typeadapter = ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line,
                tipos
            )
            lvTipos.adapter = typeadapter

            lvTipos.onItemClickListener = OnItemClickListener { parent, view, position, id ->
                    val selectedItemText = parent.getItemAtPosition(position)

                    // Blank entries in the list are ignored.
                    if (selectedItemText != "") {
                        binding.txtTipo.text = selectedItemText.toString()
                        cambios = true
                        dialog!!.dismiss()
                    }
                }
        }
        dialog.setOnShowListener {
            val okButton        = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            okButton.setOnClickListener {
                // Empty input leaves the dialog open. A new menu name is stored trimmed and in
                // upper case.
                if(tvNuevo.text.toString() != "") {
                    binding.txtTipo.text = tvNuevo.text.toString().trim().uppercase(Locale.ROOT)
                    dialog.dismiss()
                }
            }
            val cancelButton    = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        // Focuses the new-entry field and forces the keyboard open so typing can start at once.
        tvNuevo.requestFocus()
        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        dialog.show()
    }

    // Hides the list when empty, otherwise sizes it to fit all its items
    fun heightList(sizeArray:Int, lista:ListView, size:Int = 51){
        if(sizeArray == 0)
            lista.visibility                                           = View.GONE
        else
            lista.visibility                                           = View.VISIBLE

        val scale: Float                                = context.resources.displayMetrics.density
        var sizeitem                                    = size
        if(sizeArray == 1)
            sizeitem                                   += 1

        val itemsize                                    = (((sizeitem * scale + 0.5f)).toInt())
        lista.layoutParams.height                       = sizeArray * itemsize
    }

    fun ShowSubTipos(){
        // Returns while txtTipo still reads "Menú", so submenus are only listed once a menu is
        // set.
        if(binding.txtTipo.text.toString() == "Menú")
            return

        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()

        val tipos: Array<String>?

        val builder                                 = AlertDialog.Builder(this)
        val inflater                                = layoutInflater
        val dialogView                              = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton("Nuevo", null)
        builder.setNegativeButton("Salir", null)
        builder.setNeutralButton("Quitar", null)
        builder.setCancelable(false)

        builder.setView(dialogView)
        // Submenus are looked up by the current txtTipo text.
        tipos                                       = TblProductos.ListaSubtiposString(this.context, binding.txtTipo.text.toString())
        val lvTipos : ListView                      = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val tvNuevo : EditText                       = dialogView.findViewById<View>(R.id.tvNuevo) as EditText
        val tvTitulo : TextView                     = dialogView.findViewById<View>(R.id.tvTitulo) as TextView

        tvTitulo.text                               = "Selecciona un SubMenú"
        tvNuevo.hint                                = "Nuevo SubMenú"

        val dialog                                  = builder.create()
        if(tipos!!.size > 0) {
            val typeadapter = ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line,
                tipos
            )
            lvTipos.adapter = typeadapter

            lvTipos.onItemClickListener = OnItemClickListener { parent, _, position, _ ->
                val selectedItemText = parent.getItemAtPosition(position)
                if (selectedItemText != "") {
                    binding.txtTipo.text = selectedItemText.toString()
                    cambios = true
                    dialog!!.dismiss()
                }
            }
        }

        // Once there are 8 submenus the new-entry field is hidden. "Nuevo" then finds it empty and
        // does nothing.
        if(tipos.size == 8){
            tvNuevo.visibility = View.GONE
        }
        // Same late wiring as above: the buttons only close the dialog when their own listener
        // calls dismiss.
        dialog.setOnShowListener { dialog ->
            val okButton        = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            okButton.setOnClickListener{
                if(tvNuevo.text.toString() != "") {
                    val tipo            = tvNuevo.text.toString().trim().uppercase(Locale.ROOT)
                    binding.txtSubtipo.text = tipo
                    cambios        = true

                    dialog.dismiss()
                }
            }

            val neutralButton   = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            // "Quitar" clears the submenu and counts as a change.
            neutralButton.setOnClickListener{
                binding.txtSubtipo.text = ""
                cambios              = true
                dialog.dismiss()
            }

            val cancelButton    = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            cancelButton.setOnClickListener{
                dialog.dismiss()
            }
        }

        // The keyboard is forced open only while a new submenu can still be typed.
        if(tipos.size < 8) {
            tvNuevo.requestFocus()
            dialog.window!!.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
        dialog.show()
    }

}
