/*
 * Shows a list of TblIngredientes rows and lets the user attach inventory entries to an ingredient
 * and edit its nested list of sub-ingredients through dialogs. getView draws each row from mPois,
 * which getFilter swaps for the matching subset of items. ShowIngredientes builds
 * listaIngredientes from the row's listaIngredientes text and shows it through a second instance
 * of this class with its add button hidden. ShowIngrediente edits that shared list and writes it
 * back as Gson JSON into the parent row, so it depends on ShowIngredientes having set
 * listaIngredientes and adaptadorIngredientes first.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Filter
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson

import java.text.DecimalFormat

class AdapterIngredientesCloud(private val context: Activity, private val items: ArrayList<TblIngredientes>,
                               private val visibleIngredientes:Boolean):
  ArrayAdapter<TblIngredientes>(context, R.layout.layout_ingredientes_view, items) {

   /**
    * Rows currently shown; starts as the full items list and is replaced by each filter result, so
    * count, getItem and getView all index into it.
    */
   private var mPois: List<TblIngredientes> = items
   /**
    * Adapter for the sub-ingredient dialog; it stays null until ShowIngredientes runs, and
    * ShowIngrediente dereferences it with !!.
    */
   private var adaptadorIngredientes:AdapterIngredientesCloud? = null
   /**
    * Sub-ingredient list being edited; each ShowIngredientes call replaces it, so only the most
    * recently opened dialog's list is live.
    */
   private var listaIngredientes = arrayListOf<TblIngredientes>()

   override fun getCount(): Int {
       return mPois.count()
   }

   override fun getItem(position: Int): TblIngredientes? {
       return mPois[position]
   }

   /**
    * Inflates a new row on every call without a parent and does not reuse the passed view, so
    * every row is built from scratch.
    */
   override fun getView(position: Int, view: View?, parent: ViewGroup): View {
       val inflater = context.layoutInflater
       val row = inflater.inflate(R.layout.layout_ingredientes_view, null, true)
       val txtDescripcion = row.findViewById<TextView>(R.id.txtDescripcion)
       val txtPrecio = row.findViewById<TextView>(R.id.txtPrecio)
       val txtTipo = row.findViewById<TextView>(R.id.txtTipo)
       val btnadd = row.findViewById<RelativeLayout>(R.id.btnadd)
       val btninventario = row.findViewById<RelativeLayout>(R.id.btninventario)
       val item = mPois[position]

       // The listener is still attached when the button is hidden, but a GONE view cannot be
       // tapped.
       if(!GlobalStatic.config.inventarioCompras) btninventario.visibility = View.GONE
       btninventario.setOnClickListener {
           ShowReceta(context, inflater, item)
       }

       // Nested adapters are created with visibleIngredientes false, so sub-ingredient rows never
       // offer a further level of sub-ingredients.
       if(!visibleIngredientes) btnadd.visibility = View.GONE
       btnadd.setOnClickListener {
           ShowIngredientes(context, inflater, item, position)
       }

       // Any exception below is swallowed, and the row is returned with only the fields set before
       // the failure.
       try {
           var inventario = ""
           // Joins each inventory entry's two fields, so entries ("2","Queso") and ("1","Pan")
           // give "[2 Queso, 1 Pan]".
           for (inventa in item.inventario) {
               if (inventario != "") inventario += ", "
               inventario += inventa.inventario + " " + inventa.descripcion
           }
           if (inventario != "") txtTipo.text = "[$inventario]"

           // The price is appended only when monPrecioExtra is non-empty; FormatMoney gives "" for
           // unparseable text, so the description can end in ", ".
           if (item.monPrecioExtra == "") {
               txtDescripcion.text = mPois[position].vchDescripcion
           } else {
               txtDescripcion.text = mPois[position].vchDescripcion + ", " + FormatMoney(mPois[position].monPrecioExtra)
           }
           txtPrecio.text = FormatMoney(mPois[position].monPrecioExtra)
           // Prepends to whatever inventory text was set above, e.g. "[Obligatorio]   [2 Queso]".
           if(item.obligatorio) txtTipo.text = "[Obligatorio]   " + txtTipo.text
           // The type label overwrites the price set just above. intExtra is checked first, so a
           // row with both flags at 1 shows "Con"; selective rows also lose both buttons.
           if (item.intExtra==1) {
               txtPrecio.text = "Con"
           } else {
                if(item.intSelectivo==1) {
                    txtPrecio.text = "Sin"
                    btninventario.visibility = View.GONE
                    btnadd.visibility = View.GONE
                } else {
                    txtPrecio.text = "Palabra"
                }
           }
           // Hides the label when neither an inventory list nor the mandatory flag put text in it.
           if (txtTipo.text.trim() == "") txtTipo.visibility = View.GONE
       } catch (ex: Exception) {}

       return row
   }

   /**
    * The OK, Salir and Quitar handlers are attached in the show listener rather than the builder,
    * so a failed validation shows a toast and leaves the dialog open.
    */
   fun ShowReceta(context:Activity, inflater: LayoutInflater, item:TblIngredientes) {
       val builder = AlertDialog.Builder(context)
       val dialogView = inflater.inflate(R.layout.layout_add_receta, null)
       builder.setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
       builder.setNegativeButton("Salir", null)
       builder.setNeutralButton("Quitar", null)
       builder.setView(dialogView)

       val tvDescripcion = dialogView.findViewById<AutoCompleteTextView>(R.id.atDescripcion)
       val tvInventario= dialogView.findViewById<EditText>(R.id.tvInventario)
       val listaInventa= dialogView.findViewById<ListView>(R.id.listaInventa)

       // The inventory names fill the list, and typing in the description field narrows them
       // through the adapter's filter.
       val type = Z50K_Inventario.ArrayNombres(context)
       val typeadapter = AdapterString(context, type)
       listaInventa.adapter = typeadapter
       // Picking a name copies it into the description and moves the cursor to the quantity field.
       listaInventa.setOnItemClickListener { adapterView, _, i, _ ->
           val itemInventa = adapterView.getItemAtPosition(i) as String
           tvDescripcion.setText(itemInventa)
           tvInventario.requestFocus()
       }

       tvDescripcion.addTextChangedListener(object : TextWatcher {
           override fun afterTextChanged(s: Editable) {}
           override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
           override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               typeadapter.filter.filter(s.toString())
           }
       })

       tvDescripcion.requestFocus()
       val dialog = builder.create()
       dialog.setOnShowListener {
           val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
           okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
           okButton.setOnClickListener {
               if (tvDescripcion.text.toString().trim() == "") {
                   Toast.makeText(context, "Falta descripción", Toast.LENGTH_SHORT).show()
               } else {
                   if(GlobalStatic.ToDouble(tvInventario.text.toString())==0.0) {
                       Toast.makeText(context, "Falta el inventario a descontar", Toast.LENGTH_SHORT).show()
                   } else {
                       val uppertext = tvDescripcion.text.toString().trim()
                       val id = Z50K_Inventario.FoundText(context, uppertext)
                       if (id == "") {
                           Toast.makeText(context, "Inventario no encontrado", Toast.LENGTH_SHORT).show()
                       } else {
                           // Appends without looking for an existing entry with the same id, so
                           // adding the same item twice lists it twice.
                           item.inventario.add(
                                   Z50K_Inventario(id, uppertext,tvInventario.text.toString(),"",""))
                           // Redraws the rows so the bracketed inventory text on this row shows
                           // the new entry.
                           notifyDataSetChanged()
                           dialog.dismiss()
                       }
                   }
               }
           }
           val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
           cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
           cancelButton.setOnClickListener {
               dialog.dismiss()
           }
           val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
           neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
           neutralButton.setOnClickListener {
               // Quitar replaces the whole inventory list with an empty one, removing every entry
               // rather than a chosen one.
               item.inventario = arrayListOf()
               notifyDataSetChanged()
               dialog.dismiss()
           }
       }
       dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
       dialog.show()
   }

    /**
     * The click listener and Agregar both call this outer adapter's ShowIngrediente, so edits go
     * to the fields set here; position is kept so the save writes back into mPois[position].
     */
    fun ShowIngredientes(context:Activity, inflater: LayoutInflater, item:TblIngredientes, position:Int) {
        val builder = AlertDialog.Builder(context)
        val dialogView = inflater.inflate(R.layout.layout_lista_ingredientes, null)
        builder.setPositiveButton("Agregar", null) //Set to null. We override the onclick
        builder.setNegativeButton("Salir", null)
        // The dialog cannot be cancelled by back or outside taps; only Salir closes it.
        builder.setCancelable(false)
        builder.setView(dialogView)

        val lvIngredientes = dialogView.findViewById<ListView>(R.id.lvIngredientes)
        listaIngredientes =  GlobalStatic.ListaMateriales(item.listaIngredientes)
        // Passing false hides the add button on sub-ingredient rows.
        adaptadorIngredientes = AdapterIngredientesCloud(context, listaIngredientes, false)
        lvIngredientes.adapter = adaptadorIngredientes
        lvIngredientes.setOnItemClickListener { adapterView, _, i, _ ->
            val itemI = adapterView.getItemAtPosition(i) as TblIngredientes
            ShowIngrediente(itemI, i, position)
        }

        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                ShowIngrediente(TblIngredientes(), -1, position)
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * pos -1 means a new sub-ingredient. The OK label depends on whether the description is empty,
     * while Quitar is offered only for an existing pos.
     */
    fun ShowIngrediente(item: TblIngredientes, pos: Int, position:Int) {
        val builder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = context.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_ingredientes, null)
        if (item.vchDescripcion == "") builder.setPositiveButton("Agregar", null)//Set to null. We override the onclick
        else builder.setPositiveButton("Guardar", null)//Set to null. We override the onclick
        builder.setNegativeButton("Salir", null)
        if (pos != -1) builder.setNeutralButton("Quitar", null)
        builder.setCancelable(false)
        builder.setView(dialogView)

        val tvDescripcion = dialogView.findViewById<AutoCompleteTextView>(R.id.atDescripcion)
        val chkExtra = dialogView.findViewById<RadioButton>(R.id.chkExtra)
        val chkSelectivo=dialogView.findViewById<RadioButton>(R.id.chkSelectivo)
        val chkPalabra=dialogView.findViewById<RadioButton>(R.id.chkPalabra)
        val tvPrecio=dialogView.findViewById<EditText>(R.id.tvPrecio)


        val type = TblIngredientes.ListaNombresIngredientes(context)
        val chkObligatorio = dialogView.findViewById<CheckBox>(R.id.chkObligatorio)
        val txtPalabra = dialogView.findViewById<EditText>(R.id.txtPalabra)
        val chkNumero = dialogView.findViewById<CheckBox>(R.id.chkNumero)
        val panelTipo = dialogView.findViewById<RadioGroup>(R.id.panelTipo)

        chkNumero.isChecked = item.numero

        // The extra fields start hidden and appear only when the radio button at index 0 becomes
        // checked.
        chkObligatorio.visibility = View.GONE
        chkNumero.visibility = View.GONE
        txtPalabra.visibility = View.GONE
        tvPrecio.visibility = View.GONE

        // Branches on the checked button's child index in panelTipo, so reordering the layout's
        // children changes which type shows the fields. Indexes 1 and 2 clear the extra fields as
        // well as hiding them.
        panelTipo.setOnCheckedChangeListener { _, id ->
            when (panelTipo.indexOfChild(panelTipo.findViewById(id))) {
                0 -> {
                    chkObligatorio.visibility = View.VISIBLE
                    chkNumero.visibility = View.VISIBLE
                    txtPalabra.visibility = View.VISIBLE
                    tvPrecio.visibility = View.VISIBLE
                }
                1 -> {
                    chkObligatorio.isChecked = false
                    chkNumero.isChecked = false
                    txtPalabra.setText("")
                    tvPrecio.setText("")

                    chkObligatorio.visibility = View.GONE
                    chkNumero. visibility = View.GONE
                    txtPalabra.visibility = View.GONE
                    tvPrecio.visibility = View.GONE
                }
                2 ->  {
                    chkObligatorio.isChecked = false
                    chkNumero.isChecked = false
                    txtPalabra.setText("")
                    tvPrecio.setText("")

                    chkObligatorio.visibility = View.GONE
                    chkNumero. visibility = View.GONE
                    txtPalabra.visibility = View.GONE
                    tvPrecio.visibility = View.GONE

                }
            }
        }

        // The radio buttons are set after the listener is attached, so the saved type fires it and
        // sets field visibility. Obligatorio, price and palabra are restored afterwards, so the
        // clearing done by indexes 1 and 2 does not erase them.
        tvDescripcion.setText(item.vchDescripcion)
        chkExtra.isChecked=(item.intExtra == 1)
        chkSelectivo.isChecked=(item.intSelectivo == 1)
        chkPalabra.isChecked=(item.intProducto == 1)
        chkObligatorio.isChecked = item.obligatorio
        tvPrecio.setText(item.monPrecioExtra)
        txtPalabra.setText(item.palabra)



        // The description suggestions come from ListaNombresIngredientes, whose result must not be
        // null here because of !!.
        val typeadapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, type!!)
        tvDescripcion.setAdapter(typeadapter)


        tvDescripcion.requestFocus()
        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                if (tvDescripcion.text.toString() == "") {
                    Toast.makeText(context, "Falta descripción", Toast.LENGTH_SHORT).show()
                } else {
                    // At least one of the three type buttons must be checked before anything is
                    // saved.
                    if(!(chkExtra.isChecked || chkSelectivo.isChecked || chkPalabra.isChecked)) {
                        Toast.makeText(context, "Debe de seleccionar un tipo de ingrediente", Toast.LENGTH_SHORT).show()
                    } else {
                        // New entries get the current product's idFirebase, a description cleaned
                        // by quitarCaracteres, 0/1 type flags from valorInt and an empty inventory
                        // list.
                        val ingrediente = TblIngredientes(
                            GlobalStatic.currencyProducto.idFirebase, GlobalStatic.quitarCaracteres(tvDescripcion.text.toString().trim()),
                            valorInt(chkExtra), valorInt(chkSelectivo), tvPrecio.text.toString(), false, "",
                            valorInt(chkPalabra), 0, ArrayList(),chkObligatorio.isChecked,
                            txtPalabra.text.toString(), chkNumero.isChecked, "", false)
                        // A new entry is appended. An existing one has the listed fields copied
                        // onto the same object, so fields not copied, such as its inventory list,
                        // keep their values.
                        if (pos == -1) {
                            listaIngredientes.add(ingrediente)
                        }    else {
                            listaIngredientes[pos].intProducto=ingrediente.intProducto
                            listaIngredientes[pos].vchIngredienteExtra=ingrediente.vchIngredienteExtra
                            listaIngredientes[pos].vchDescripcion= GlobalStatic.quitarCaracteres(ingrediente.vchDescripcion.trim())
                            listaIngredientes[pos].intExtra=ingrediente.intExtra
                            listaIngredientes[pos].intSelectivo=ingrediente.intSelectivo
                            listaIngredientes[pos].monPrecioExtra=ingrediente.monPrecioExtra
                            listaIngredientes[pos].panel=ingrediente.panel
                            listaIngredientes[pos].obligatorio=chkObligatorio.isChecked
                            listaIngredientes[pos].palabra=txtPalabra.text.toString()
                            listaIngredientes[pos].numero=chkNumero.isChecked
                        }
                        // After refreshing the nested list, the whole list is serialized to JSON
                        // and stored on the parent row; this is how the edit reaches the parent
                        // ingredient.
                        adaptadorIngredientes!!.notifyDataSetChanged()
                        val gson = Gson()
                        val data = gson.toJson(listaIngredientes)
                        val ingredientes = mPois[position]
                        ingredientes.listaIngredientes = data
                        dialog.dismiss()
                    }
                }
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
            // Only an existing entry gets a Quitar button and handler, matching the neutral button
            // added in the builder.
            if (pos != -1) {
                val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                neutralButton.setOnClickListener {
                    // Removes the entry and writes the shortened list back as JSON, the same way
                    // as a save.
                    listaIngredientes.removeAt(pos)
                    adaptadorIngredientes!!.notifyDataSetChanged()
                    val gson = Gson()
                    val data = gson.toJson(listaIngredientes)
                    val ingredientes = mPois[position]
                    ingredientes.listaIngredientes = data
                    dialog.dismiss()
                }
            }
        }
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    /**
     * Gives 1 for a checked button and 0 otherwise, the same encoding that getView compares
     * against 1.
     */
    fun valorInt(checkBox:RadioButton):Int {
        if (checkBox.isChecked) return 1
        else return 0
    }

   /**
    * Filtering always starts from the full items list, not the current mPois, so each query
    * replaces the previous result instead of narrowing it further.
    */
   override fun getFilter(): Filter {
       return object : Filter() {
           override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
               // Android calls publishResults on the UI thread after performFiltering has run on a
               // worker thread, so the swap of mPois and the redraw happen on the UI thread.
               mPois = filterResults!!.values as List<TblIngredientes>
               notifyDataSetChanged()
           }

           override fun performFiltering(charSequence: CharSequence?): FilterResults {
               val queryString = charSequence?.toString()?.lowercase()
               val filterResults = Filter.FilterResults()
               // A null or empty query restores every item. Otherwise the match is a
               // case-insensitive substring test on vchDescripcion, so "que" matches "Queso".
               filterResults.values = if (queryString.isNullOrEmpty()) {
                   items
               } else {
                   items.filter {
                       it.vchDescripcion.lowercase().contains(queryString.lowercase())
                   }
               }
               return filterResults
           }
       }
   }

    /**
     * Strips "$", spaces and commas, parses the rest as a double and re-formats it with a "$ "
     * prefix. The result has at most two decimals and grouping, e.g. "$1,234.5" gives "$ 1,234.5"
     * when the default locale uses those symbols. Empty or non-numeric text throws inside and
     * yields "".
     */
    private fun FormatMoney(valor:String):String {
        try {
            var limpio = valor.replace("$", "").replace(" ", "")
            limpio = limpio.replace(",", "")
            val format = DecimalFormat("$ ###,###.##")
            return format.format(limpio.toDouble())
        } catch (ex:Exception) {
            return ""
        }
    }
}
