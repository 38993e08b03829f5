package com.synovex.comandantepro

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterIngredientes
import com.synovex.comandantepro.adapters.AdapterIngredientesExtra
import com.synovex.comandantepro.databinding.ActivityActIngredientesSelectBinding
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblPedidosInventario
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ActIngredientesSelect : AppCompatActivity() {
    private lateinit var binding: ActivityActIngredientesSelectBinding
    /**
     * Catalog extras offered for adding, with mandatory ones first; filled once in onCreate and
     * read by buscarObligatorio.
     */
    private val ingredientesExtras = arrayListOf<TblIngredientes>()
    /**
     * Base ingredients whose seleccionado flag decides, in updateItem, whether each becomes a
     * "Sin" entry or adds its inventory.
     */
    private var ingredientes = arrayListOf<TblIngredientes>()
    /**
     * Extras the user has added; taps on the extras list can add the same extra more than once,
     * and taps on the selection list remove entries.
     */
    private var ingredientesExtrasSeleccion = arrayListOf<TblIngredientes>()
    /**
     * True until the comments tab is first opened.
     */
    private var inicio = true

    lateinit var context: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate, so phones get portrait while tablets
        // keep their free rotation.
        if(!resources.getBoolean(R.bool.isTablet)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActIngredientesSelectBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        context = this
        setTitle("Seleccion de ingredientes")

        val gson = Gson()

        val typeIngredientes = object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
        var arrayIngredientes = arrayListOf<TblIngredientes>()

        try {
            // When parsing fails, the catalog stays an empty list, which leaves the word list
            // hidden and the screen in comment-only mode.
            arrayIngredientes = gson.fromJson<ArrayList<TblIngredientes>>(GlobalStatic.config.todosIngredientes, typeIngredientes)
        }catch (ex: Exception){
        }

        binding.txtComentario.setText(GlobalStatic.platoSelect.vchComentario)

        // An empty string means no extras were saved before; otherwise the JSON written by
        // updateItem is restored.
        if(GlobalStatic.platoSelect.vchIngredientesCon=="") {
            ingredientesExtrasSeleccion = arrayListOf<TblIngredientes>()
        }else{
            val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
            ingredientesExtrasSeleccion = gson.fromJson<ArrayList<TblIngredientes>>(GlobalStatic.platoSelect.vchIngredientesCon, arrayTutorialType)
        }

        if(GlobalStatic.platoSelect.vchIngredientesSin=="") {
            // On first edit every selective catalog ingredient starts ticked, so nothing is
            // written as "Sin" until the user unticks it.
            ingredientes = arrayListOf<TblIngredientes>().apply { addAll(arrayIngredientes.filter { it.intSelectivo==1 }) }
            ingredientes.forEach { it.seleccionado = true }
        }else{
            val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
            ingredientes = gson.fromJson<ArrayList<TblIngredientes>>(GlobalStatic.platoSelect.vchIngredientesSin, arrayTutorialType)
        }

        // Catalog entries with intProducto equal to 1 are quick words that append to the comment
        // rather than options.
        val palabras = arrayListOf<TblIngredientes>().apply { addAll(arrayIngredientes.filter { it.intProducto==1 }) }

        if(palabras.size==0){
            binding.listaPalabras.visibility = View.GONE
        }else {
            val adapterPalabras = AdapterIngredientesExtra(this, palabras)
            binding.listaPalabras.adapter = adapterPalabras
        }

        // Mandatory extras first, then the rest, each group sorted by description
        val ordenExtras = arrayIngredientes.sortedBy { it.vchDescripcion }.filter { it.intExtra==1 }
        // Two passes over the sorted list keep the alphabetical order inside each group; for
        // extras B (mandatory), A and C (mandatory) the result is B, C, A.
        ordenExtras.forEach {
            if(it.obligatorio){
                ingredientesExtras.add(it)
            }
        }
        ordenExtras.forEach {
            if(!it.obligatorio){
                ingredientesExtras.add(it)
            }
        }

        // Empty adapters are created first so the listeners below always have an adapter to
        // notify; they are replaced when the panels are shown.
        var adapterI = AdapterIngredientes(this, arrayListOf<TblIngredientes>())
        var adapterIE = AdapterIngredientesExtra(this, arrayListOf<TblIngredientes>())
        var adapterIES = AdapterIngredientesExtra(this, arrayListOf<TblIngredientes>())

        // With no base ingredients and no extras there is nothing to pick, so only the comment box
        // is shown, focused and with the keyboard opened.
        if(ingredientes.size+ingredientesExtras.size==0){
            binding.panelOpciones.visibility = View.GONE
            binding.panelIngredientes.visibility = View.GONE
            binding.areaComentario.visibility = View.VISIBLE
            binding.txtComentario.requestFocus()
            showKeyboard()
        }else {
            binding.panelIngredientes.visibility = View.VISIBLE
            binding.areaComentario.visibility = View.GONE
            adapterI = AdapterIngredientes(this, ingredientes)
            binding.listaIngredientes.adapter = adapterI
            adapterIE = AdapterIngredientesExtra(this, ingredientesExtras)
            binding.listaIngredientesExtra.adapter = adapterIE
            adapterIES = AdapterIngredientesExtra(this, ingredientesExtrasSeleccion)
            binding.listaIngredientesExtraSeleccion.adapter = adapterIES

            // With no base ingredients their area gets zero width, leaving the extras to fill the
            // row.
            if (ingredientes.size == 0) {
                binding.areaIngredientes.layoutParams.width = 0
                binding.button.visibility = View.INVISIBLE
            }

            // With no extras their area is hidden and the base ingredient area is widened to
            // GlobalStatic.maxHeight.
            if (ingredientesExtras.size == 0) {
                binding.areaIngredientesExtra.visibility = View.INVISIBLE
                binding.button.visibility = View.INVISIBLE
                binding.areaIngredientes.layoutParams.width = GlobalStatic.maxHeight
            }
        }

        binding.btnIngredientes.setOnClickListener {
            // The keyboard is closed only when the comment field has focus, since the toggle call
            // would otherwise open it.
            if(binding.txtComentario.isFocused) {
                closeKeyboard()
            }
            binding.panelIngredientes.visibility = View.VISIBLE
            binding.areaComentario.visibility = View.GONE
            binding.btnIngredientes.setBackgroundColor(ContextCompat.getColor(context,R.color.colorFab))
            binding.btnComentarios.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNoSelect))
            binding.btnIngredientes.setTextColor(ContextCompat.getColor(context,R.color.white))
            binding.btnComentarios.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        }

        binding.btnComentarios.setOnClickListener {
            binding.panelIngredientes.visibility = View.GONE
            binding.areaComentario.visibility = View.VISIBLE
            binding.btnIngredientes.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNoSelect))
            binding.btnComentarios.setBackgroundColor(ContextCompat.getColor(context,R.color.colorFab))
            binding.btnIngredientes.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            binding.btnComentarios.setTextColor(ContextCompat.getColor(context,R.color.white))

            // Taken together with the inicio branch below, the keyboard is opened whenever the
            // comment field lacks focus at the time of the click; inicio only flips once.
            if(!inicio && !binding.txtComentario.isFocused) {
                showKeyboard()
            }

            if(inicio){
                inicio = false
                if(!binding.txtComentario.isFocused) {
                    showKeyboard()
                }
            }

            if(!binding.txtComentario.isFocused) {
                binding.txtComentario.requestFocus()
            }
        }

        binding.listaPalabras.setOnItemClickListener { adapterView, _, i, l ->
            val item = adapterView.getItemAtPosition(i) as TblIngredientes
            // Each word is added with a trailing space; starting empty, tapping "Queso" then
            // "Jamón" gives "Queso " and then "Queso  Jamón ".
            if(binding.txtComentario.text.toString()==""){
                binding.txtComentario.setText("${item.vchDescripcion} ")
            }else{
                binding.txtComentario.setText("${binding.txtComentario.text} ${item.vchDescripcion} ")
            }
            // Moves the cursor to the end so typing continues after the inserted word.
            binding.txtComentario.setSelection(binding.txtComentario.text.toString().length)
        }

        binding.listaIngredientesExtra.setOnItemClickListener { adapterView, _, i, l ->
            val item = adapterView.getItemAtPosition(i) as TblIngredientes
            // A new object with seleccionado set to true is added instead of the tapped catalog
            // item, so the catalog entry itself is left unchanged.
            ingredientesExtrasSeleccion.add(
                TblIngredientes(
                    item.idFireBaseProducto,
                    item.vchDescripcion,
                    item.intExtra,
                    item.intSelectivo,
                    item.monPrecioExtra,
                    true,
                    item.vchIngredienteExtra,
                    item.intProducto,
                    item.panel,
                    item.inventario,
                    item.obligatorio
                )
            )
            adapterIES.notifyDataSetChanged()
            // Clearing the search box also fires its TextWatcher, and the filter call resets the
            // extras list to show every entry again.
            binding.textView9.setText("")
            adapterIE.filter.filter("")
        }

        binding.fabAceptar.setOnClickListener {
            updateItem()
        }

        binding.fabEliminar.setOnClickListener {
            // Clears all customization of the item and resets the label to the placeholder word
            // before closing.
            GlobalStatic.platoSelect.ingredientesStr = GlobalStatic.config.palabraIngredientes
            GlobalStatic.platoSelect.vchComentario = ""
            GlobalStatic.platoSelect.vchIngredientesCon = ""
            GlobalStatic.platoSelect.vchIngredientesSin = ""
            GlobalStatic.txtTotalIngrediente!!.text = GlobalStatic.config.palabraIngredientes
            if(binding.txtComentario.isFocused) {
                closeKeyboard()
            }
            finish()
        }

        binding.listaIngredientesExtraSeleccion.setOnItemClickListener { adapterView, _, i, l ->
            val item = adapterView.getItemAtPosition(i) as TblIngredientes
            // Removes the first entry equal to the tapped one, so when an extra was added twice
            // only one copy goes.
            ingredientesExtrasSeleccion.remove(item)
            adapterIES.notifyDataSetChanged()
        }

        binding.textView9.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Each keystroke in the search box narrows the extras list through the adapter's
                // filter.
                adapterIE.filter.filter(s.toString())
            }
        })
    }

    fun showKeyboard(){
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput shows the keyboard when hidden and hides it when shown, which is why
        // callers check focus first.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun closeKeyboard(){
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    /**
     * Parses a JSON list of ingredients and returns an empty list when parsing throws.
     */
    fun getIngredientes(ingredientes:String): ArrayList<TblIngredientes> {
        return try {
            val gson = Gson()
            val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
            gson.fromJson<ArrayList<TblIngredientes>>(ingredientes, arrayTutorialType)
        } catch (ex: Exception) {
            arrayListOf()
        }
    }

    /**
     * Returns true when no catalog extra is mandatory, or when at least one chosen extra is
     * mandatory; with a mandatory extra in the catalog and none chosen it returns false.
     */
    fun buscarObligatorio():Boolean{
        var obligatorio = false
        ingredientesExtras.forEach { if(it.obligatorio){obligatorio=true} }
        if(!obligatorio){
            return true
        }
        ingredientesExtrasSeleccion.forEach { if(it.obligatorio){return true} }
        return false
    }

    fun updateItem() {
        // JSON is saved only when there were options to choose; in comment-only mode just the
        // comment is stored.
        val i = ingredientes.size + ingredientesExtras.size
        if(i != 0){
            val gson = Gson()
            GlobalStatic.platoSelect.vchIngredientesCon = gson.toJson(ingredientesExtrasSeleccion)
            GlobalStatic.platoSelect.vchIngredientesSin = gson.toJson(ingredientes)
            GlobalStatic.platoSelect.vchComentario = binding.txtComentario.text.toString()
        }else{
            GlobalStatic.platoSelect.vchComentario = binding.txtComentario.text.toString()
        }

        // The inventory list is rebuilt from scratch on each call, so repeated accepts do not
        // stack entries.
        GlobalStatic.platoSelect.inventarioIngredientes = arrayListOf()

        var ingredientes = ""
        // Each added extra gives a "Con" entry, comma-joined, and every inventory entry it carries
        // is copied into the item.
        if(GlobalStatic.platoSelect.vchIngredientesCon!="") {
            getIngredientes(GlobalStatic.platoSelect.vchIngredientesCon).forEach { ingrediente ->
                ingrediente.inventario.forEach { inventa ->
                    GlobalStatic.platoSelect.inventarioIngredientes.add(
                        TblPedidosInventario(
                            inventa.idFirebase,
                            inventa.inventario
                        )
                    )
                }
                if (ingredientes != "") {
                    ingredientes += ", "
                }
                ingredientes += "Con ${ingrediente.vchDescripcion}"
            }
        }

        var extra = ""
        // Unticked base ingredients become "Sin" entries; ticked ones add their inventory instead,
        // so removed ingredients are not counted.
        if(GlobalStatic.platoSelect.vchIngredientesSin!="") {
            getIngredientes(GlobalStatic.platoSelect.vchIngredientesSin).forEach { ingrediente ->
                if (!ingrediente.seleccionado) {
                    // A newline goes before the first "Sin" entry only when "Con" entries exist,
                    // keeping the two groups on separate lines.
                    if (ingredientes != "" && extra == "") {
                        ingredientes += "\n"
                    }
                    if (extra != "") {
                        extra += ", "
                    }
                    extra += "Sin ${ingrediente.vchDescripcion}"
                }else{
                    ingrediente.inventario.forEach { inventa ->
                        GlobalStatic.platoSelect.inventarioIngredientes.add(
                            TblPedidosInventario(
                                inventa.idFirebase,
                                inventa.inventario
                            )
                        )
                    }
                }
            }
        }

        // Example: extras Queso and Tocino, unticked Cebolla and comment "bien cocido" give "Con
        // Queso, Con Tocino\nSin Cebolla\r\nbien cocido".
        var total = ""
        if(ingredientes!=""){ total = ingredientes }
        if (extra!=""){ total += extra }
        if(GlobalStatic.platoSelect.vchComentario!=""){
            if(total!=""){
                total += "\r\n"
            }
            total += GlobalStatic.platoSelect.vchComentario
        }

        GlobalStatic.platoSelect.ingredientesStr = total
        // An empty summary shows the configured placeholder word instead of a blank label.
        if(GlobalStatic.platoSelect.ingredientesStr==""){
            GlobalStatic.txtTotalIngrediente!!.text = GlobalStatic.config.palabraIngredientes
        }else{
            GlobalStatic.txtTotalIngrediente!!.text = GlobalStatic.platoSelect.ingredientesStr
        }

        // When a mandatory extra is missing, a message is shown and the screen stays open for the
        // user to pick one.
        if(!buscarObligatorio()){
            Toast.makeText(context,"Falta producto obligatorio",Toast.LENGTH_LONG).show()
            return
        }

        if(binding.txtComentario.isFocused) {
            closeKeyboard()
        }
        finish()
    }
}
