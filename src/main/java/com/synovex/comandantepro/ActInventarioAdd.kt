/*
 * Edits one inventory product held in the shared currencyInventario, which must already be set
 * before this screen opens because every access uses !!. onCreate copies that object into the form
 * and attaches listeners. The dialog methods change labels, the recipe list or
 * currencyInventario.enviara directly, and set cambios. Saving goes through GuardarCambios, which
 * builds a new Z50K_Inventario from the form and listaReceta (serialized to JSON) and calls
 * saveCloud. Leaving by back or up first runs DatosCambiados; if anything differs, it asks whether
 * to save before closing.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterReceta
import com.synovex.comandantepro.adapters.AdapterString
import com.synovex.comandantepro.databinding.ActivityActInventarioAddBinding
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToDouble
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToInt
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.currencyInventario
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

class ActInventarioAdd : AppCompatActivity() {
    private lateinit var binding: ActivityActInventarioAddBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * Firestore handle passed to saveCloud and deleteCloud; this class makes no queries of its
     * own.
     */
    private val mDatabase = FirebaseFirestore.getInstance()

    /**
     * Recipe entries parsed from currencyInventario.ingredientes in onCreate, edited by the recipe
     * dialogs and written back as JSON on save; each add or remove is followed by
     * notifyDataSetChanged on adaptadorReceta.
     */
    var listaReceta=ArrayList<Z50K_Inventario>()

    var adaptadorReceta: AdapterReceta? = null
    /**
     * Set to true by any switch toggle, dialog choice or recipe edit, and never reset here;
     * DatosCambiados returns true right away when it is set, so comparing fields is only a
     * fallback.
     */
    var cambios=false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait before super.onCreate, while tablets keep free rotation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActInventarioAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity=this
        val actionbar = supportActionBar
        title = "Agregar producto"
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        // A package size of zero or less leaves the field empty.
        if (currencyInventario!!.paquete>0) {
            binding.txtPaquete.setText(currencyInventario!!.paquete.toString())
        }
        // Set before the swDesechar listener is attached further down, so loading this value does
        // not mark a change.
        binding.swDesechar.isChecked=currencyInventario!!.iniciarCero=="1"
        // The first (programmatic) check must not count as a user change
        var ini=true
        // Turning production off clears the dependent options: both sub-switches, the cooking time
        // and the shared enviara destination, and the label is reset to its prompt text.
        binding.swProduccion.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                binding.areaOpcionesProduccion.visibility = View.VISIBLE
            } else {
                binding.areaOpcionesProduccion.visibility = View.GONE
                binding.swVerInventario.isChecked = false
                binding.swDesechar.isChecked = false
                binding.txtCoccion.setText("")
                currencyInventario!!.enviara = ""
                binding.txtEnviarA.setText("Enviar al inventario finalizar el d\u00EDa...")
            }
            if (!ini){
                    cambios=true
            }
            ini = false
        }

        // The listener only fires if this actually changes the switch state, so with produccion !=
        // 1 it may never run and ini would stay true.
        binding.swProduccion.isChecked = currencyInventario!!.produccion == 1
        // Clears ini even when the assignment above did not fire the listener, so the first real
        // user toggle always counts as a change.
        ini = false
        if (currencyInventario!!.minutos != 0) {
            binding.txtCoccion.setText(currencyInventario!!.minutos.toString())
        }
        binding.swVerInventario.isChecked=currencyInventario!!.verinventario==1
        // A non-empty idFirebase means an existing product is being edited. An empty one is a new
        // product, and the fields keep their layout defaults.
        if (currencyInventario!!.idFirebase!="") {
            title = "Modificar producto"
            binding.txtDescripcion.setText(currencyInventario!!.descripcion)
            binding.txtInventario.setText("Inventario: ${currencyInventario!!.inventario}")
            // The placeholder words Familia, SubFamilia and Medida stand for an empty value;
            // GuardarCambios turns them back into empty strings when saving.
            if (currencyInventario!!.familia=="") {
                binding.txtTipo.setText("Familia")
            }else{
                binding.txtTipo.setText(currencyInventario!!.familia)
            }
            if (currencyInventario!!.subfamilia=="") {
                binding.txtSubTipo.setText("SubFamilia")
            }else{
                binding.txtSubTipo.setText(currencyInventario!!.subfamilia)
            }
            if (currencyInventario!!.medida=="") {
                binding.txtMedida.setText("Medida")
            }else{
                binding.txtMedida.setText(currencyInventario!!.medida)
            }
        }
        binding.txtTipo.setOnClickListener {
            ShowTipos()
        }
        binding.txtSubTipo.setOnClickListener {
            ShowSubTipos()
        }
        binding.txtMedida.setOnClickListener {
            ShowMedidas()
        }
        // An empty enviara shows a prompt; otherwise it shows the destination name.
        binding.txtEnviarA.text = if (currencyInventario!!.enviara == "") "Enviar inventario al finalizar el dia..."  else currencyInventario!!.enviara
        binding.txtEnviarA.setOnClickListener {
            ShowEnviarA()
        }
        binding.fabGuardar.setOnClickListener {
            Guardar()
        }
        // Only a stored product goes through delete confirmation; for a new one, the button simply
        // closes the screen.
        binding.fabDelete.setOnClickListener {
            if (currencyInventario!!.idFirebase!="") {
                DeleteProducto()
            }else{
                finish()
            }
        }
        binding.fabSolicitar.setOnClickListener {
            ShowReceta()
        }
        val gson = Gson()
        val typeIngredientes = object : TypeToken<ArrayList<Z50K_Inventario?>?>() {}.type
        listaReceta = ArrayList()
        // If parsing throws, the empty list assigned just above stays in place, so the screen
        // opens with no recipe rows instead of failing.
        try {
            listaReceta = gson.fromJson(currencyInventario!!.ingredientes, typeIngredientes)
        }catch (ex: Exception) {
        }
        // The adapter is built from listaReceta as it stands now, so this must run after the list
        // is reassigned from JSON.
        showDataIngredientes()
        // These listeners are attached only after the initial values are set, so loading does not
        // count as a user change.
        binding.swDesechar.setOnCheckedChangeListener { buttonView, isChecked->
            cambios=true
        }
        binding.swVerInventario.setOnCheckedChangeListener { buttonView, isChecked->
            cambios=true
        }
        // Tapping a recipe row offers to remove it; the row position i is used directly as the
        // index into listaReceta.
        binding.lvDetalle.setOnItemClickListener { adapterView, view, i, row ->
            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.setTitle("Borrar Receta")
            builder.setMessage("\u00BFEsta seguro de borrar la receta?")
            val dialog = builder.create()
            // The buttons are fetched in onShowListener because they exist only once the dialog is
            // shown. Replacing their click handler stops the automatic dismissal, so each handler
            // calls dismiss itself.
            dialog.setOnShowListener {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.text = "Si"
                okButton.setOnClickListener {
                    cambios=true
                    listaReceta.removeAt(i)
                    adaptadorReceta!!.notifyDataSetChanged()
                    dialog.dismiss()
                }
                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                cancelButton.text = "No"
                cancelButton.setOnClickListener {
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
        binding.chkCompras.isChecked=currencyInventario!!.compras == 1
        binding.chkEntradas.isChecked=currencyInventario!!.entradas == 1
        binding.chkSalidas.isChecked=currencyInventario!!.salidas == 1
        binding.chkConsumos.isChecked=currencyInventario!!.consumos == 1
        // The inventory-operation switch starts on when any one of the four movement flags is set,
        // for example compras=0, salidas=1 turns it on.
        if (currencyInventario!!.compras == 1 || currencyInventario!!.entradas == 1 || currencyInventario!!.salidas == 1 || currencyInventario!!.consumos == 1) {
            binding.swOperacionInventario.isChecked = true
            binding.areaOpcionesInventa.visibility = View.VISIBLE
        }else{
            binding.swOperacionInventario.isChecked = false
            binding.areaOpcionesInventa.visibility = View.GONE
        }
        // When production is disabled in config, the panel is only hidden; its switch values are
        // still loaded and saved.
        if (!config!!.produccion) {
            binding.panelProduccion.visibility = View.GONE
        }
        // Attached after the initial state above, so only user toggles set cambios. Turning it off
        // unchecks all four movement flags, which then save as 0.
        binding.swOperacionInventario.setOnCheckedChangeListener { buttonView, isChecked->
            if (isChecked) {
                binding.areaOpcionesInventa.visibility = View.VISIBLE
            }else{
                binding.areaOpcionesInventa.visibility = View.GONE
                binding.chkCompras.isChecked=false
                binding.chkConsumos.isChecked=false
                binding.chkEntradas.isChecked=false
                binding.chkSalidas.isChecked=false
            }
            cambios=true
        }
    }

    /**
     * Rebinds the recipe ListView to a new AdapterReceta over the current listaReceta.
     */
    fun showDataIngredientes(){
    adaptadorReceta=AdapterReceta(activity,listaReceta)
    binding.lvDetalle.adapter=adaptadorReceta
    }

    /**
     * Opens a dialog for adding one recipe ingredient. The names come from ArrayNombres in a list
     * that is narrowed through the adapter's filter on each keystroke, and tapping a name copies
     * it into the description and moves focus to the quantity.
     */
    fun ShowReceta() {
        val builder = AlertDialog.Builder(this)
        val inflater = this@ActInventarioAdd.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_add_receta, null)
        builder.setPositiveButton("Agregar", null)
        builder.setNegativeButton("Salir", null)
        builder.setView(dialogView)
        val tvDescripcion = dialogView.findViewById<AutoCompleteTextView>(R.id.atDescripcion)
        val tvInventario = dialogView.findViewById<EditText>(R.id.tvInventario)
        val listaInventa = dialogView.findViewById<ListView>(R.id.listaInventa)
        val type=Z50K_Inventario.ArrayNombres(context)
        val typeadapter= AdapterString(this,type)
        listaInventa.adapter=typeadapter
        listaInventa.setOnItemClickListener { adapterView, view, i, row ->
            val item = adapterView.getItemAtPosition(i) as String
            tvDescripcion.setText(item)
            tvInventario.requestFocus()
        }
        tvDescripcion.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                typeadapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        tvDescripcion.requestFocus()
        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
             okButton.setOnClickListener {
                if (tvDescripcion.text.toString() == "") {
                    Toast.makeText(context, "Falta descripci\u00f3n", Toast.LENGTH_SHORT).show()
                } else if (ToDouble(tvInventario.text.toString()) == 0.0) {
                    Toast.makeText(context, "Falta el inventario a descontar", Toast.LENGTH_SHORT).show()
                } else {
                    val uppertext=tvDescripcion.text.toString()
                    // The typed name must resolve to an inventory id through FoundText; an empty
                    // id rejects the entry with a toast and adds nothing.
                    val id = Z50K_Inventario.FoundText(context, uppertext)
                    if (id!="") {
                        // The quantity is stored as the raw typed text, not as the parsed number
                        // checked above.
                        listaReceta.add(Z50K_Inventario(id,uppertext,tvInventario.text.toString(),"",""))
                        adaptadorReceta!!.notifyDataSetChanged()
                        cambios=true
                        dialog.dismiss()
                    } else {
                        Toast.makeText(context, "Inventario no encontrado", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
         }

        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE makes the keyboard appear as soon as the
        // dialog opens.
        tvDescripcion.requestFocus()
        val window = dialog.window
        window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        dialog.show()
    }

    /**
     * Chooses where inventory is sent, reusing the recipe layout with the quantity field hidden
     * and an autocomplete over ListaNombres.
     */
    fun ShowEnviarA() {
        val builder = AlertDialog.Builder(this)
        val inflater = this@ActInventarioAdd.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_add_receta, null)
        builder.setPositiveButton("Agregar", null)
        builder.setNegativeButton("Quitar", null)
        builder.setView(dialogView)
        val tvDescripcion = dialogView.findViewById<AutoCompleteTextView>(R.id.atDescripcion)
        val tvInventario = dialogView.findViewById<EditText>(R.id.tvInventario)
        tvInventario.visibility=View.GONE
        val type = Z50K_Inventario.ListaNombres(context)
        val typeadapter= ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, type!!)
        tvDescripcion.setAdapter(typeadapter)
        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
             okButton.setOnClickListener {
                if (tvDescripcion.text.toString() == "") {
                    Toast.makeText(context, "Falta descripci\u00f3n", Toast.LENGTH_SHORT).show()
                } else {
                    // Writes straight into the shared currencyInventario, not into a copy.
                    // GuardarCambios later reads enviara back from it, and the new value stays on
                    // that object even if the user never saves.
                    currencyInventario!!.enviara=tvDescripcion.text.toString()
                    binding.txtEnviarA.text = if (currencyInventario!!.enviara == "") "Enviar inventario al finalizar el d\u00EDa..."  else currencyInventario!!.enviara
                    dialog.dismiss()
                    cambios=true
                }
            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                // Quitar clears the destination on the shared object and restores the prompt text.
                currencyInventario!!.enviara = ""
                binding.txtEnviarA.text = "Enviar al inventario finalizar el d\u00EDa..."
                cambios=true
                dialog.dismiss()
            }
         }

        tvDescripcion.requestFocus()
        val window = dialog.window
        window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        dialog.show()
    }

    /**
     * Picks the unit of measure from ListaMedidas, or creates one typed in tvNuevo. The list is
     * only filled when there are existing measures.
     */
    fun ShowMedidas() {
        val builder = AlertDialog.Builder(this)
        val inflater = this@ActInventarioAdd.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton("Nuevo", null)
        builder.setNegativeButton("Salir", null)
        builder.setNeutralButton("Quitar", null)
        builder.setView(dialogView)
        val tipos = Z50K_Inventario.ListaMedidas(context)
        val lvTipos = dialogView.findViewById<ListView>(R.id.lvTipos)
        val tvNuevo = dialogView.findViewById<EditText>(R.id.tvNuevo)
        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)
        tvTitulo.text="Selecciona una medida"
        tvNuevo.hint="Nueva medida"
        val dialog = builder.create()
        if (tipos!!.size>0) {
            val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, tipos)
            lvTipos.adapter = typeadapter
            lvTipos.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                val selectedItemText = parent.getItemAtPosition(position)
                // Taps on an empty entry are ignored and keep the dialog open.
                if (selectedItemText!="") {
                    binding.txtMedida.setText(selectedItemText.toString())
                    cambios=true
                    dialog.dismiss()
                }
            }
        }
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
               if (tvNuevo.text.toString() != "") {
                    // A new measure is trimmed and upper-cased with Locale.ROOT, so " kg " becomes
                    // "KG" regardless of device language.
                    binding.txtMedida.text = tvNuevo.text.toString().trim().uppercase(Locale.ROOT)
                    cambios=true
                    dialog.dismiss()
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
                // Quitar restores the placeholder, which saves as an empty measure.
                binding.txtMedida.setText("Medida")
                cambios=true
                dialog.dismiss()
            }
        }

        tvNuevo.requestFocus()
        val window = dialog.window
        window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        dialog.show()
    }

    /**
     * Same pattern as ShowMedidas, applied to the family label with ListaFamilia as the source.
     */
    fun ShowTipos() {
        val builder = AlertDialog.Builder(this)
        val inflater = this@ActInventarioAdd.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton("Nuevo", null)
        builder.setNegativeButton("Salir", null)
        builder.setNeutralButton("Quitar", null)
        builder.setView(dialogView)
        val tipos = Z50K_Inventario.ListaFamilia(context)
        val lvTipos = dialogView.findViewById<ListView>(R.id.lvTipos)
        val tvNuevo = dialogView.findViewById<EditText>(R.id.tvNuevo)
        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)
        tvTitulo.text="Selecciona una familia"
        tvNuevo.hint="Nueva familia"
        val dialog = builder.create()
        if (tipos!!.size>0) {
            val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, tipos)
            lvTipos.adapter = typeadapter
            lvTipos.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                val selectedItemText = parent.getItemAtPosition(position)
                if (selectedItemText!="") {
                    binding.txtTipo.setText(selectedItemText.toString())
                    cambios=true
                    dialog.dismiss()
                }
            }
        }
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
               if (tvNuevo.text.toString() != "") {
                    // A new family is trimmed and upper-cased with Locale.ROOT in the same way,
                    // for example " bebidas " becomes "BEBIDAS".
                    binding.txtTipo.text = tvNuevo.text.toString().trim().uppercase(Locale.ROOT)
                    dialog.dismiss()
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
                binding.txtTipo.setText("Familia")
                cambios=true
                dialog.dismiss()
            }
         }

        tvNuevo.requestFocus()
        val window = dialog.window
        window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        dialog.show()
    }



    fun ShowSubTipos() {
        // Subfamilies depend on the chosen family, so nothing opens while the family label still
        // shows its placeholder.
        if (binding.txtTipo.text.toString()=="Familia"){
           return
        }
        val builder = AlertDialog.Builder(this)
        val inflater = this@ActInventarioAdd.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton("Nuevo", null)
        builder.setNegativeButton("Salir", null)
        builder.setNeutralButton("Quitar", null)
        builder.setView(dialogView)
        // The current family label text is the key used to look up its subfamilies.
        val tipos = Z50K_Inventario.ListaSubFamilia(context,binding.txtTipo.text.toString())
        val lvTipos = dialogView.findViewById<ListView>(R.id.lvTipos)
        val tvNuevo = dialogView.findViewById<EditText>(R.id.tvNuevo)
        val tvTitulo = dialogView.findViewById<TextView>(R.id.tvTitulo)
        tvTitulo.text="Selecciona un Sub-Tipo"
        tvNuevo.hint="Nuevo Sub-Tipo"
        val dialog = builder.create()
        if (tipos!!.size>0) {
            val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, tipos)
            lvTipos.adapter = typeadapter
            // Unlike the family and measure lists, any tapped entry is accepted here, including an
            // empty one.
            lvTipos.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                val selectedItemText = parent.getItemAtPosition(position)
                binding.txtSubTipo.setText(selectedItemText.toString())
                cambios=true
                dialog.dismiss()
            }
        }
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
             okButton.setOnClickListener {
                if (tvNuevo.text.toString() != "") {
                    binding.txtSubTipo.text = tvNuevo.text.toString().trim().uppercase(Locale.ROOT)
                    dialog.dismiss()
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
                binding.txtSubTipo.setText("SubFamilia")
                cambios=true
                dialog.dismiss()
            }

         }

        tvNuevo.requestFocus()
        val window = dialog.window
        window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        dialog.show()
}

    /**
     * Asks for confirmation. On Si the dialog is dismissed first, then BorrarProducto runs.
     */
    fun DeleteProducto() {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_question)
        builder.setTitle("Borrar producto")
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setMessage("\u00BFEsta seguro de borrar el producto?")
        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Si"
            okButton.setOnClickListener {
                dialog.dismiss()
                BorrarProducto()
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "No"
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }



    /**
     * Hands deletion of the shared product to deleteCloud, passing the Firestore handle and this
     * activity.
     */
    fun BorrarProducto() {
       currencyInventario!!.deleteCloud(context,mDatabase,activity)
    }

    fun Guardar(){
        // The check is on the untrimmed text, while the saved description is trimmed in
        // GuardarCambios.
        if (binding.txtDescripcion.text.toString()==""){
            Toast.makeText(context, "Es necesario una descripci\u00f3n", Toast.LENGTH_SHORT).show()
            return
        }
        GuardarCambios("Guardar producto","\u00BFEsta seguro de guardar los cambios?",false)
    }

    /**
     * Asks for confirmation, then on Si builds the product from the form and calls saveCloud. The
     * salir flag only affects No: when true, declining closes the screen, which is how the leave
     * prompt lets the user discard changes.
     */
    fun GuardarCambios(titulo:String,mensaje:String,salir:Boolean) {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_question)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setTitle(titulo)
        builder.setMessage(mensaje)
        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Si"
            okButton.setOnClickListener {
                var tipo=""
                // Each placeholder label maps to an empty string, so for example "Familia" saves
                // as an empty family.
                if (!binding.txtTipo.text.equals("Familia")) {
                    tipo=binding.txtTipo.text.toString()
                }
                var subtipo=""
                if (!binding.txtSubTipo.text.equals("SubFamilia")) {
                    subtipo=binding.txtSubTipo.text.toString()
                }
                var medida=""
                if (!binding.txtMedida.text.equals("Medida")) {
                    medida=binding.txtMedida.text.toString()
                }
                // A package text of "12" gives 12, while an empty or non-numeric text leaves 0.
                var paquete=0
                try {
                    paquete= binding.txtPaquete.text.toString().toInt()
                } catch (e: Exception){
                }
                val gson=Gson()
                val dataProductos = gson.toJson(listaReceta)
                val iniciarcero=if (binding.swDesechar.isChecked) "1" else "0"
                // Reusing the loaded idFirebase keeps an existing product on the same record. A
                // new product passes its empty id.
                val idFirebase=currencyInventario!!.idFirebase
                val s = binding.txtDescripcion.text.toString().trim()
                // The stock amount and the send destination come from the shared object, not from
                // the form, so the stock is saved unchanged.
                val inventario = currencyInventario!!.inventario
                val enviara = currencyInventario!!.enviara
                val verInventario=if (binding.swVerInventario.isChecked) 1 else 0
                val produccion=if (binding.swProduccion.isChecked) 1 else 0
                val minutos=ToInt(binding.txtCoccion.text.toString())
                val compras=if (binding.chkCompras.isChecked) 1 else 0
                val entradas=if (binding.chkEntradas.isChecked) 1 else 0
                val salidas=if (binding.chkSalidas.isChecked) 1 else 0
                val consumos=if (binding.chkConsumos.isChecked) 1 else 0
                // The arguments are positional, so their order must match the Z50K_Inventario
                // constructor exactly.
                val producto=Z50K_Inventario(idFirebase,s,inventario,tipo,subtipo,medida,dataProductos,iniciarcero,enviara,false,verInventario,paquete,produccion,minutos,compras,entradas,salidas,consumos)
                producto.saveCloud(context,mDatabase,activity)
                dialog.dismiss()
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "No"
            cancelButton.setOnClickListener {
                dialog.dismiss()
                if (salir){
                    finish()
                }
            }

        }
        dialog.show()
    }

    /**
     * Returning false when the save prompt was shown keeps the screen open; the prompt decides
     * whether it closes.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (GuardarSalir()) return false
        onBackPressed()
        return true
    }

    /**
     * Returns true at the first difference found, checked in this order: cambios, cooking minutes,
     * description, family, subfamily, package size, then the four movement flags. Measure is not
     * compared here and relies on cambios.
     */
    fun DatosCambiados():Boolean{
        if (cambios){
            return true
        }
        if (ToInt(binding.txtCoccion.text.toString())!=currencyInventario!!.minutos) {
           return true
        }
        if (binding.txtDescripcion.text.toString()!=currencyInventario!!.descripcion) {
            return true
        }
        // Family is compared only when the label is not the placeholder. Subfamily below also
        // counts a cleared label as a change when the stored value is not empty, for example a
        // stored "FRIOS" with the label "SubFamilia" returns true.
        if (!binding.txtTipo.text.equals("Familia")) {
            if (!binding.txtTipo.text.equals(currencyInventario!!.familia)) {
                return true
            }
        }
        if (!binding.txtSubTipo.text.equals("SubFamilia")) {
            if (!binding.txtSubTipo.text.equals(currencyInventario!!.subfamilia)) {
                return true
            }
        }else{
            if (currencyInventario!!.subfamilia!="") {
                return true
            }
        }
        if (ToInt(binding.txtPaquete.text.toString())!=currencyInventario!!.paquete) {
            return true
        }
        // Each checkbox is compared with its stored 0/1 flag, so checking compras when the stored
        // value is 0 counts as a change.
        if (binding.chkCompras.isChecked!=(currencyInventario!!.compras == 1) || binding.chkEntradas.isChecked!=(currencyInventario!!.entradas == 1) || binding.chkSalidas.isChecked!=(currencyInventario!!.salidas == 1) || binding.chkConsumos.isChecked!=(currencyInventario!!.consumos == 1)) {
            return true
        }
        return false
    }

    /**
     * Back is swallowed while the save prompt is shown; that dialog then finishes the screen or
     * leaves it open.
     */
    override fun onBackPressed() {
        if (GuardarSalir()) return
        super.onBackPressed()
    }

    /**
     * Returns true when it has shown the prompt with salir=true, telling both callers not to
     * continue leaving. It returns false when nothing changed.
     */
    fun GuardarSalir():Boolean{
        if(DatosCambiados()) {
            GuardarCambios(
                "Guardar producto",
                "Se realizaron cambios en el producto, \u00BFDesea guardar los cambios?",
                true
            )
            return true
        }
        return false
    }

}
