/*
 * Edits one order line held in GlobalStatic.selectPedido: its quantity, price, comment, size
 * (medida), removed base ingredients and chosen extras. onCreate decodes the line's JSON fields
 * with Gson into lists, binds them to adapters and wires handlers that add to or remove from
 * ingredientesExtrasSeleccion. Extras are added directly, through the quantity dialog in
 * ShowReceta, or through ActIngredientesPaquetes, whose result comes back via GlobalStatic fields
 * in onActivityResult. Accepting or going back runs updateItem, which writes the lists back into
 * the line, recomputes price and description and passes the line to ControllerPedido.UpdateData.
 * Lines with seleccionMultiple 1 are instead deleted and replaced by one product per distinct
 * extra, while GlobalStatic.viewProducto mode closes without calling updateItem.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterIngredientes
import com.synovex.comandantepro.adapters.AdapterIngredientesExtra
import com.synovex.comandantepro.adapters.AdapterMedidasSelect
import com.synovex.comandantepro.databinding.ActivityActIngredientesBinding
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPedidosInventario
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.Z02K_Productos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.ControllerPedido
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ActIngredientes : AppCompatActivity() {

    private lateinit var binding: ActivityActIngredientesBinding
    /**
     * adapterIE lists the extras on offer (ingredientesExtras) and is filtered by the text in
     * textView9; adapterIES lists the extras already chosen. Both get an empty adapter in onCreate
     * even when the panels stay hidden, so the later calls on them have an instance.
     */
    var adapterIE: AdapterIngredientesExtra? = null
    var adapterIES: AdapterIngredientesExtra? = null
    lateinit var context: Context
    /**
     * Set to true once an extra has been opened in ActIngredientesPaquetes; updateItem then
     * separates non-printed extras with "\r\n" instead of ", ".
     */
    var lineas: Boolean = false

    /**
     * Extras on offer, with obligatorio entries placed before the others.
     */
    private var ingredientesExtras = ArrayList<TblIngredientes>()
    /**
     * Base ingredients; those whose seleccionado is false become "sin ..." text in updateItem.
     */
    private var ingredientes = ArrayList<TblIngredientes>()
    /**
     * Extras chosen for this line; updateItem serializes them into vchIngredientesCon.
     */
    private var ingredientesExtrasSeleccion = ArrayList<TblIngredientes>()
    /**
     * Stays true until the comments tab is opened for the first time.
     */
    private var inicio = true
    /**
     * Only txtCantidad's focus listener clears this, so neither quantity nor price is emptied on
     * focus until txtCantidad has had its first focus change.
     */
    private var iniciofocus = true

    var arrayMedidas = ArrayList<TblMedidas>()
    var medidaSeleccionada = TblMedidas()
    /**
     * Size text currently embedded in vchDescripcion; updateItem strips it before appending the
     * newly chosen size, then stores the new one here.
     */
    var medidaanterior = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait before super.onCreate; tablets, per R.bool.isTablet, keep
        // free rotation.
        if(!resources.getBoolean(R.bool.isTablet)){
            requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActIngredientesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        // selectPedido must already be set when this activity starts; every access to it uses !!.
        this.title =GlobalStatic.selectPedido!!.vchDescripcion
        this.supportActionBar?.let {
            if (GlobalStatic.viewProducto){
                it.subtitle =GlobalStatic.selectPedido!!.vchDescripcion
                binding.fabEliminar.visibility = View.INVISIBLE
            }else {
                // A pkMesa of 0 marks a line without a table, so the ticket number (ficha) is
                // shown instead.
                if (GlobalStatic.currentMesa.pkMesa!=0) {
                    it.subtitle = "Mesa: ${GlobalStatic.currentMesa.pkMesa.toString()}"
                }else{
                    it.subtitle = "Ficha: ${GlobalStatic.currentMesa.ficha.toString()}"
                }
            }
        }
        val gson = Gson()
        val typeIngredientes = object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
        var arrayIngredientes = ArrayList<TblIngredientes>()
        // If the JSON cannot be parsed the exception is swallowed and arrayIngredientes stays an
        // empty list, which hides the words list and offers no extras.
        try {
            arrayIngredientes = gson.fromJson(
                GlobalStatic.selectPedido!!.ingredientesOriginal,
                typeIngredientes
            )
        }catch (e:Exception){

        }
        var typeMedidas = object : TypeToken<ArrayList<TblMedidas?>?>() {
        }.type
        arrayMedidas = ArrayList()
        try {
            arrayMedidas = gson.fromJson(GlobalStatic.selectPedido!!.medidas, typeMedidas)
        }catch (e:Exception){

        }

        // Every size starts deselected, then the one named in the description is marked.
        if (arrayMedidas.size>0){
            binding.gvMedidas.visibility = View.VISIBLE
            arrayMedidas.forEach {
                it.select = false
            }

            // The longest size found in the description is preselected
            for (medida in arrayMedidas) {
                // Only a size that appears in the description and is longer than the best so far
                // wins. Example: description "Cafe Grande Extra" with sizes "Grande" then "Grande
                // Extra": "Grande" (6 chars) is picked first, then "Grande Extra" (12 chars)
                // replaces it and the earlier one is deselected. medidaanterior keeps the winner
                // so updateItem can strip it later.
                if (GlobalStatic.selectPedido!!.vchDescripcion.contains(medida.medida) && medida.medida.length > medidaanterior.length){
                    medidaSeleccionada.select = false
                    medidaanterior = medida.medida
                    medida.select = true
                    medidaSeleccionada = medida
                }
            }

            var adaptermedidas = AdapterMedidasSelect(this,arrayMedidas)
            binding.gvMedidas.setAdapter(adaptermedidas)
            // Keeps a single selection: the previously selected size is cleared before the tapped
            // one is marked and the grid redrawn.
            binding.gvMedidas.setOnItemClickListener { adapterView, view, position, l ->
                val item = adapterView.getItemAtPosition(position) as TblMedidas
                // A blank medida means no real size is selected yet, so there is nothing to clear.
                if (medidaSeleccionada.medida !=""){
                    medidaSeleccionada.select = false
                }
                medidaSeleccionada = TblMedidas()
                item.select = true
                medidaSeleccionada = item
                adaptermedidas.notifyDataSetChanged()
            }
        }



        binding.txtCantidad.setText( GlobalStatic.selectPedido!!.intCantidad.toString())
        binding.txtComentario.setText(GlobalStatic.selectPedido!!.vchComentario)
        binding.txtPrecio.setText(GlobalStatic.selectPedido!!.monPrecio)
        // View mode takes the lists from GlobalStatic.listaIngredientesSin and
        // listaIngredientesCon instead of the line's JSON, and starts with no extras chosen.
        if (GlobalStatic.viewProducto){
            binding.txtPrecio.isEnabled = false
            ingredientes = GlobalStatic.listaIngredientesSin
            ingredientesExtrasSeleccion = ArrayList()
        }else{

            // An empty vchIngredientesCon means nothing has been saved for this line yet, so no
            // extras start chosen; otherwise the saved choices are restored.
            if (GlobalStatic.selectPedido!!.vchIngredientesCon == ""){
                ingredientesExtrasSeleccion = ArrayList()
            }else {
                val arrayTutorialType: Type =
                    object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
                ingredientesExtrasSeleccion = gson.fromJson(
                    GlobalStatic.selectPedido!!.vchIngredientesCon,
                    arrayTutorialType
                )
            }

            // On the first edit the base ingredients are the intSelectivo 1 entries of the
            // original list, all marked selected so none starts as "sin". Later edits restore the
            // saved list with the user's earlier choices.
            if (GlobalStatic.selectPedido!!.vchIngredientesSin == ""){
                ingredientes = ArrayList(arrayIngredientes.filter { it.intSelectivo==1 })
                ingredientes.forEach {
                    it.seleccionado = true
                }
            }else{
                val arrayTutorialType: Type =
                    object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
                ingredientes = gson.fromJson(GlobalStatic.selectPedido!!.vchIngredientesSin, arrayTutorialType)
            }

        }

        // Entries with intProducto 1 are quick words; tapping one appends it to the comment text.
        var palabras = arrayIngredientes.filter { x-> x.intProducto==1  } as ArrayList
        if (palabras.size==0){
            binding.listaPalabras.visibility =View.GONE
        }else {
            val adapterPalabras = AdapterIngredientesExtra(this, palabras)
            binding.listaPalabras.adapter = adapterPalabras
        }
        // bitCambioPrecio 0 locks and greys the price; otherwise the whole price text is selected
        // and focused with the keyboard up, so typing replaces it.
        if (GlobalStatic.selectPedido!!.bitCambioPrecio==0){
            binding.txtPrecio.isEnabled = false
            binding.txtPrecio.setTextColor(ContextCompat.getColor(context, R.color.grayprecio))
        }else{
            binding.txtPrecio.setSelection(0, binding.txtPrecio.text.length);
            binding.txtPrecio.requestFocus();
            showKeyboard()
        }
        // Mandatory extras are added before optional ones; in edit mode the list is first sorted
        // by description and limited to intExtra 1, so each group stays alphabetical.
        if (GlobalStatic.viewProducto){
            GlobalStatic.listaIngredientesCon.forEach {
                if (it.obligatorio) ingredientesExtras.add(it)
            }
            GlobalStatic.listaIngredientesCon.forEach {
                if (!it.obligatorio) ingredientesExtras.add(it)
            }
        }else{
            val ordenExtras = ArrayList(arrayIngredientes.sortedBy { it.vchDescripcion }.filter { x-> x.intExtra==1  })
            ordenExtras.forEach {
                if (it.obligatorio) ingredientesExtras.add(it)
            }
            ordenExtras.forEach {
                if (!it.obligatorio) ingredientesExtras.add(it)
            }
        }

        // Empty placeholder adapters, replaced below when there is something to show.
        var ia = AdapterIngredientes(this, ArrayList<TblIngredientes>())
         adapterIE =  AdapterIngredientesExtra(this, ArrayList<TblIngredientes>())
         adapterIES =  AdapterIngredientesExtra(this, ArrayList<TblIngredientes>())
         // With no ingredients, extras or sizes, only the comment area is shown and focused with
         // the keyboard up.
         if (ingredientes.size + ingredientesExtras.size + arrayMedidas.size == 0){
             binding.panelOpciones.visibility = View.GONE
             binding.panelIngredientes.visibility = View.GONE
             binding.areaComentario.visibility = View.VISIBLE
             binding.txtComentario.requestFocus();
             showKeyboard()
         }else{
             binding.panelIngredientes.visibility = View.VISIBLE
             binding.areaComentario.visibility = View.GONE
             ia = AdapterIngredientes(this, ingredientes)
             binding.listaIngredientes.adapter =ia
             adapterIE =  AdapterIngredientesExtra(this, ingredientesExtras)
             binding.listaIngredientesExtra.adapter = adapterIE

             adapterIES =  AdapterIngredientesExtra(this, ingredientesExtrasSeleccion)
             binding.listaIngredientesExtraSeleccion.adapter = adapterIES
             if (ingredientes.size==0){
                 binding.listaIngredientes.visibility =View.GONE
             }
             // The extras area also holds the size grid, so it is hidden only when both are empty.
             if ((ingredientesExtras.size==0) && (arrayMedidas.size==0)){
                 binding.areaIngredientesExtra.visibility =View.GONE
             }
         }



        binding.btnIngredientes.setOnClickListener {
            // The keyboard is closed only when the comment field, and not price or quantity, has
            // focus.
            if (binding.txtComentario.isFocused && !binding.txtPrecio.isFocused && !binding.txtCantidad.isFocused){
                closeKeyboard()
            }

            binding.panelIngredientes.visibility =View.VISIBLE
            binding.areaComentario.visibility =View.GONE
            binding.btnIngredientes.setBackgroundColor(ContextCompat.getColor(context, R.color.selectMedida))
            binding.btnComentarios.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNoSelect))
            binding.btnIngredientes.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.btnComentarios.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))

        }

        binding.btnComentarios.setOnClickListener {

            binding.panelIngredientes.visibility =View.GONE
            binding.areaComentario.visibility =View.VISIBLE
            binding.btnIngredientes.setBackgroundColor(ContextCompat.getColor(context, R.color.colorNoSelect))
            binding.btnComentarios.setBackgroundColor(ContextCompat.getColor(context, R.color.selectMedida))
            binding.btnIngredientes.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            binding.btnComentarios.setTextColor(ContextCompat.getColor(context, R.color.white))

            // Both the first and later clicks open the keyboard only when none of the three text
            // fields has focus; inicio just records that the first click happened.
            if (!inicio && !(binding.txtPrecio.isFocused || binding.txtComentario.isFocused || binding.txtCantidad.isFocused)){
                showKeyboard()
            }
            if (inicio){
                inicio = false
                if (!(binding.txtPrecio.isFocused || binding.txtComentario.isFocused || binding.txtCantidad.isFocused)){
                    showKeyboard()
                }
            }

            // The comment field takes focus only if no text field already holds it, so an ongoing
            // price or quantity entry is not interrupted.
            if  ( !((binding.txtComentario.isFocused || binding.txtCantidad.isFocused || binding.txtPrecio.isFocused))){
                if (!binding.txtPrecio.isFocused)
                    binding.txtComentario.requestFocus()
            }
        }

        binding.listaPalabras.setOnItemClickListener { adapterView, view, position, l ->
            val item = adapterView.getItemAtPosition(position) as TblIngredientes
            // The word is appended with a trailing space and the cursor moved to the end. Example:
            // an empty comment and a tap on "Tostado" gives "Tostado ".
            if (binding.txtComentario.text.toString()==""){
                binding.txtComentario.setText(item.vchDescripcion+" ")
            }else{
                binding.txtComentario.setText(binding.txtComentario.text.toString()+" "+item.vchDescripcion+" ")
            }
            binding.txtComentario.setSelection(binding.txtComentario.text.toString().length)
        }

        binding.listaIngredientesExtra.setOnItemClickListener { adapterView, view, position, l ->
            val item = adapterView.getItemAtPosition(position) as TblIngredientes

            // A seleccionMaximo above 0 caps the number of chosen extras. Example: maximum 2 with
            // 2 already chosen: 2 < 3, so the third tap only shows the toast. 0 or less means no
            // cap.
            if (GlobalStatic.selectPedido!!.seleccionMaximo>0){
                if (GlobalStatic.selectPedido!!.seleccionMaximo<ingredientesExtrasSeleccion.size+1){
                    Toast.makeText(context,"Solo puede seleccionar ${GlobalStatic.selectPedido!!.seleccionMaximo}",Toast.LENGTH_SHORT).show()
                    return@setOnItemClickListener
                }
            }
            // With repetirIngredientes 0 an extra whose description is already chosen is rejected.
            if (GlobalStatic.selectPedido!!.repetirIngredientes==0){

                val pos = ingredientesExtrasSeleccion.indexOfFirst { x-> x.vchDescripcion==item.vchDescripcion }
                if (pos != -1) {
                    Toast.makeText(context,"No se puede repetir",Toast.LENGTH_SHORT).show()
                    return@setOnItemClickListener
                }
            }
            // An extra without its own package list (empty, "[]" or the text "null") is handled
            // here; any other opens ActIngredientesPaquetes.
            if (item.listaIngredientes=="" ||
                item.listaIngredientes=="[]" ||
                item.listaIngredientes=="null" ){



                // Extras flagged numero need a quantity, asked for in ShowReceta.
                if (item.numero) {
                    ShowReceta(item)
                } else{
                    // A new TblIngredientes is built from the tapped item with seleccionado true,
                    // so the chosen list gets its own entry.
                    ingredientesExtrasSeleccion.add(TblIngredientes(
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
                        item.obligatorio,
                        item.palabra,
                        item.numero,
                        item.listaIngredientes,
                        item.print
                    ))



                    adapterIES!!.notifyDataSetChanged()

                    // Clearing the search text also refilters the offered extras through the text
                    // watcher; the explicit filter call below resets the list as well.
                    binding.textView9.setText("")

                    adapterIE?.filter?.filter("");

                }


            }else{
                // The tapped extra is handed over through GlobalStatic.itemIngredientes; the
                // package screen's answer comes back through GlobalStatic.itemIngredientesResult,
                // read in onActivityResult.
                GlobalStatic.itemIngredientes = item
                lineas = true
                val intent = Intent(this, ActIngredientesPaquetes::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION

                startActivityForResult(intent,0)

            }
        }

        binding.fabAceptar.setOnClickListener {

            if  (( binding.txtComentario.isFocused || binding.txtCantidad.isFocused || binding.txtPrecio.isFocused)){
                if (binding.txtPrecio.isFocused) closeKeyboard() else closeKeyboard()
            }
            if (GlobalStatic.viewProducto){
                finish()
            }else{

                // With seleccionMultiple 1 the line itself is removed and replaced by separate
                // products built from the chosen extras.
                if (GlobalStatic.selectPedido!!.seleccionMultiple==1){

                    // Kept before Delete so the line's fields are still available while the new
                    // products are built.
                    val pedidoActual = GlobalStatic.selectPedido!!
                    try {
                        // A failing Delete is ignored and the new products are still added.
                        ControllerPedido.Delete(GlobalStatic.selectPedido!!, GlobalStatic.position)
                    }catch (e:Exception){

                    }

                    if  (( binding.txtComentario.isFocused || binding.txtCantidad.isFocused || binding.txtPrecio.isFocused)){
                        if (binding.txtPrecio.isFocused) closeKeyboard() else closeKeyboard()
                    }

                    // vchColor is used as the repeat counter of each generated product
                    val listanueva = ArrayList<Z02K_Productos>()
                    // Each product's description is the line's description plus the extra's, and
                    // its price is the extra's monPrecioExtra. Example: "Refresco" with extras
                    // Coca, Coca, Sprite gives "Refresco Coca" with vchColor "2" and "Refresco
                    // Sprite" with "1".
                    ingredientesExtrasSeleccion.forEach {
                        val producto = Z02K_Productos(
                            pedidoActual.idFireBaseProducto,
                            pedidoActual.vchDescripcion+" "+it.vchDescripcion,
                            it.monPrecioExtra,
                            "",
                            "",
                            pedidoActual.impresora,
                            "1",
                            0,
                            0,
                            0,
                            ArrayList<TblPrecios>(),
                            ArrayList<TblIngredientes>(),
                            ArrayList<TblIngredientes>(),
                            ArrayList<Z50K_Inventario>(),
                            ArrayList<TblMedidas>(),"[]","[]","[]","[]","[]","[]", ArrayList<TblPedidosInventario>(),false,0,0,0
                        )


                        val pos = listanueva.indexOfFirst { x-> x.vchDescripcion==producto.vchDescripcion }
                        if (pos != -1) {
                            listanueva[pos].vchColor=  (GlobalStatic.ToInt(listanueva[pos].vchColor)+1).toString()
                        } else {
                            listanueva.add(producto)
                        }

                    }
                    listanueva.forEach{

                        // The counter, read through GlobalStatic.ToInt, is passed as the quantity
                        // when it is above 0; otherwise the single-argument AddItem is used.
                        if (GlobalStatic.ToInt(it.vchColor)>0){
                            ControllerPedido.AddItem(it,GlobalStatic.ToInt(it.vchColor))
                        }else{
                            ControllerPedido.AddItem(it)
                        }

                    }
                    finish()


                }else{
                    // updateItem closes the screen only if all of its checks pass.
                    updateItem()
                }

            }

        }

        // Removes the line unless in view mode; a failing Delete is ignored and the screen still
        // closes.
        binding.fabEliminar.setOnClickListener {
            if (!GlobalStatic.viewProducto) {
                try {
                    ControllerPedido.Delete(GlobalStatic.selectPedido!!, GlobalStatic.position)
                } catch (e: Exception) {

                }
            }
            if  (( binding.txtComentario.isFocused || binding.txtCantidad.isFocused || binding.txtPrecio.isFocused)){
                if (binding.txtPrecio.isFocused) closeKeyboard() else closeKeyboard()
            }
            finish()
        }


        // Tapping a chosen extra removes it from the selection.
        binding.listaIngredientesExtraSeleccion.setOnItemClickListener { adapterView, view, position, l ->
            val item = adapterView.getItemAtPosition(position) as TblIngredientes
            ingredientesExtrasSeleccion.remove(item)
            adapterIES!!.notifyDataSetChanged()
        }


        // Acts on ACTION_DOWN only and never lowers the quantity below 1; non-numeric text resets
        // it to "1". The text is selected so the next digit typed replaces it, and returning false
        // leaves the event to the view.
        binding.btnmenos.setOnTouchListener { view, event ->
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                try {
                    if (binding.txtCantidad.text.toString().toInt()>1){
                        binding.txtCantidad.setText((binding.txtCantidad.text.toString().toInt() -1).toString() )
                    }
                }catch (e:Exception){
                    binding.txtCantidad.setText("1")
                }
                binding.txtCantidad.setSelection(0, binding.txtCantidad.text.toString().length);
            }
            false;
        }
        // Non-numeric quantity text resets to "1" instead of being incremented.
        binding.btnmas.setOnTouchListener { view, event ->
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    binding.txtCantidad.setText((binding.txtCantidad.text.toString().toInt() +1).toString() )
                }catch (e:Exception){
                    binding.txtCantidad.setText("1")
                }
                binding.txtCantidad.setSelection(0, binding.txtCantidad.text.toString().length);
            }
            false;
        }




        // Typing in the search field filters the offered extras on every change.
        binding.textView9.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapterIE?.filter?.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // After txtCantidad's first focus change, gaining focus empties the field so a new number
        // can be typed.
        binding.txtCantidad.setOnFocusChangeListener { view, b ->
            if (b && !iniciofocus) binding.txtCantidad.setText( "")
            iniciofocus = false
        }

        // Uses iniciofocus without clearing it, so the price is emptied on focus only after
        // txtCantidad's first focus change.
        binding.txtPrecio.setOnFocusChangeListener { view, b ->
            if (b && !iniciofocus) binding.txtPrecio.setText( "")
        }
    }

    /**
     * Asks how many units of a numero extra to add. Example: quantity "2", palabra "de",
     * description "Taco", monPrecioExtra "15" gives the entry "2 de Tacos" priced "30.0". The
     * description gets an "s" whenever the quantity is not 1.
     */
    fun ShowReceta(item: TblIngredientes){

        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_add_receta, null)

        // Set AlertDialog  properties
        builder.setPositiveButton("Guardar", null)
        builder.setNegativeButton("Salir", null)

        // Set the inflated layout view object to the AlertDialog builder
        builder.setView(dialogView)
        val tvDescripcion: AutoCompleteTextView = dialogView.findViewById(R.id.atDescripcion)
        val tvInventario: EditText = dialogView.findViewById(R.id.tvInventario)
        val tvTitulo: TextView = dialogView.findViewById(R.id.tvTitulo)


        tvTitulo.setText("Selecciona Cantidad")
        tvInventario.hint = ""
        tvDescripcion.visibility = View.GONE
        tvInventario.requestFocus()

        // Create and show AlertDialog
        val dialog = builder.create()
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val okButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            okButton.setOnClickListener { view: View? ->
                if (GlobalStatic.ToDouble(tvInventario.text.toString()) == 0.0) {
                    Toast.makeText(context, "Cantidad Incorrecta", Toast.LENGTH_SHORT).show()
                } else {
                    var articulo = tvInventario.text.toString()
                    if (item.palabra!="") articulo += " ${item.palabra}"
                    articulo = if (GlobalStatic.ToDouble(tvInventario.text.toString()) != 1.0) "$articulo ${item.vchDescripcion}s" else "$articulo ${item.vchDescripcion}"
                    ingredientesExtrasSeleccion.add(TblIngredientes(
                            item.idFireBaseProducto,
                            articulo,
                            item.intExtra,
                            item.intSelectivo,
                            (GlobalStatic.ToDouble(tvInventario.text.toString()) *  GlobalStatic.ToDouble(item.monPrecioExtra)).toString(),
                            true,
                            item.vchIngredienteExtra,
                            item.intProducto,
                            item.panel,
                            item.inventario,
                            item.obligatorio,
                            item.palabra,
                            item.numero,
                            item.listaIngredientes,

                    ))

                    adapterIES!!.notifyDataSetChanged()

                    binding.textView9.setText("")

                    // The search text is cleared and the offered extras unfiltered, as in a direct
                    // selection.
                    adapterIE!!.filter?.filter("");


                    dialog.dismiss()
                }
            }
            val cancelButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            cancelButton.setOnClickListener { view: View? -> dialog.dismiss() }
        }
        // The dialog asks for the soft keyboard to stay visible for the quantity field.
        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        dialog.show()
    }


    /**
     * Uses the input method's toggle with SHOW_FORCED.
     */
    fun showKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED, 0
        )
    }


    /**
     * Uses the same toggle with HIDE_IMPLICIT_ONLY.
     */
    fun closeKeyboard(){
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.HIDE_IMPLICIT_ONLY, 0
        )
    }

    /**
     * Returns true when no offered extra is mandatory, or when at least one chosen extra is
     * mandatory. It is false only if some extra is mandatory and none of the chosen ones is.
     */
    fun buscarObligatorio():Boolean{
        var obligatorio = false
        ingredientesExtras.forEach {
            if (it.obligatorio) obligatorio = true
        }
        if (!obligatorio) return true

        ingredientesExtrasSeleccion.forEach {
            if (it.obligatorio) return true
        }

        return false


    }

    /**
     * Writes the screen back into selectPedido. It saves quantity and lists, restores and
     * recalculates the price from the size and listaPrecios, builds the printed and kitchen texts
     * and rebuilds the description. Then it checks stock, calls UpdateData, checks the mandatory
     * extra and the size, and closes.
     */
    fun updateItem(){
        val gson = Gson()
        try {
            // A quantity that does not parse as an Int becomes 1.
            GlobalStatic.selectPedido!!.intCantidad = binding.txtCantidad.text.toString().toInt()
        }catch (e:Exception){
            GlobalStatic.selectPedido!!.intCantidad = 1;
        }
        // With no ingredient lists only the comment is stored and the ingredient JSON fields keep
        // their earlier values.
        if ((this.ingredientes.size+ ingredientesExtras.size)==0){
            GlobalStatic.selectPedido!!.vchComentario = binding.txtComentario.text.toString()
        }else {
            GlobalStatic.selectPedido!!.vchIngredientesCon =
                gson.toJson(this.ingredientesExtrasSeleccion)
            GlobalStatic.selectPedido!!.vchIngredientesSin =
                gson.toJson(this.ingredientes)
            GlobalStatic.selectPedido!!.vchComentario = binding.txtComentario.text.toString()
        }
        GlobalStatic.selectPedido!!.inventarioIngredientes = arrayListOf()

        // Any selected package disables the "con" prefix wording
        var palabracon = true
        // palabracon is cleared as soon as one chosen extra has a non-empty package list.
        for (seleccion in ingredientesExtrasSeleccion) {
            if (seleccion.listaIngredientes != "" && seleccion.listaIngredientes != "[]" && seleccion.listaIngredientes != "null") {
                palabracon = false
                break
            }
        }
        var ingredientes = ""
        var ingredientesPrint = ""
        // A non-empty precioOriginal means an earlier run replaced the price from listaPrecios;
        // restoring it first makes each run start from the base price.
        if (GlobalStatic.selectPedido!!.precioOriginal!="") GlobalStatic.selectPedido!!.monPrecio =GlobalStatic.selectPedido!!.precioOriginal

        // A chosen size replaces the base price with the size's own price.
        if (arrayMedidas.size>0){
            if (medidaSeleccionada.medida!=""){
                GlobalStatic.selectPedido!!.monPrecio = medidaSeleccionada.precio
            }
        }
        // A serialized empty list is "[]", so this block also runs after an edit that left no
        // extras chosen.
        if (GlobalStatic.selectPedido!!.vchIngredientesCon != "") {

            var cambioprecio = false
            var listaingreselect = ArrayList<String>()
            var listaprecios = ArrayList<TblPrecios>()
            // A listaPrecios that cannot be parsed leaves the price list empty and skips all price
            // matching.
            if ((GlobalStatic.selectPedido!!.listaPrecios!="") && (GlobalStatic.selectPedido!!.listaPrecios!="[]")){
                val typePrecios = object : TypeToken<ArrayList<TblPrecios?>?>() {}.type
                try {
                    listaprecios = gson.fromJson(GlobalStatic.selectPedido!!.listaPrecios, typePrecios)
                }catch (e:Exception){

                }

            }


            // Re-reads the selection just saved, with mandatory extras first and blank
            // descriptions dropped; this local list hides the field of the same name.
            val ingredientesExtrasSeleccion: ArrayList<TblIngredientes> =
                getIngredientes(GlobalStatic.selectPedido!!.vchIngredientesCon)
            ingredientesExtrasSeleccion.forEach {
                // Each chosen extra's inventory entries are added to the line's ingredient
                // inventory.
                it.inventario.forEach { inventa->
                    GlobalStatic.selectPedido!!.inventarioIngredientes.add(TblPedidosInventario(inventa.idFirebase,inventa.inventario))
                }
                if (listaprecios.size>0) {
                    // Example: "Queso" gives ingrestring "\"Queso\"" and ingrepre "[\"Queso\"]";
                    // ingrepre matches a price entry listing only that ingredient, while
                    // ingrestring matches any entry that contains it.
                    val ingrestring = '"' + it.vchDescripcion + '"'
                    val ingrepre = '[' + ingrestring + ']'
                    // The first extra that matches an entry listing only itself for the chosen
                    // size sets the price and cambioprecio; later extras only collect names.
                    if (!cambioprecio) {
                        val pos = listaprecios.indexOfFirst {
                            it.preciosIngredientes.contains(ingrepre) && it.vchMedida == medidaSeleccionada.medida
                        }
                        if (pos != -1) {
                            if (GlobalStatic.selectPedido!!.precioOriginal == "") GlobalStatic.selectPedido!!.precioOriginal =
                                GlobalStatic.selectPedido!!.monPrecio
                            GlobalStatic.selectPedido!!.monPrecio =
                                listaprecios.get(pos).monPrecioLista
                            listaingreselect.add(ingrestring)
                            cambioprecio = true
                        } else {

                            val pos2 = listaprecios.indexOfFirst {
                                it.preciosIngredientes.contains(ingrestring) && it.vchMedida == medidaSeleccionada.medida
                            }
                            if (pos2 != -1) {
                                listaingreselect.add(ingrestring)
                            }


                        }
                    } else {

                        val pos = listaprecios.indexOfFirst {
                            it.preciosIngredientes.contains(ingrestring) && it.vchMedida == medidaSeleccionada.medida
                        }
                        if (pos != -1) {
                            listaingreselect.add(ingrestring)
                        }
                    }

                    // With exactly one collected name and no price set yet, the first entry
                    // containing that name for the size sets the price.
                    if (listaingreselect.size == 1) {
                        if (!cambioprecio) {
                            val pos = listaprecios.indexOfFirst {
                                it.preciosIngredientes.contains(listaingreselect[0]) && it.vchMedida == medidaSeleccionada.medida
                            }
                            if (pos != -1) {
                                if (GlobalStatic.selectPedido!!.precioOriginal == "") GlobalStatic.selectPedido!!.precioOriginal =
                                    GlobalStatic.selectPedido!!.monPrecio
                                GlobalStatic.selectPedido!!.monPrecio =
                                    listaprecios.get(pos).monPrecioLista
                            }
                        }

                    } else if (listaingreselect.size > 1) {

                        // With several names the entries are narrowed to those containing every
                        // name for the size, and a single survivor sets the price. Example: names
                        // Queso and Jamon with entries ["Queso"] and ["Queso","Jamon"] leave only
                        // the second. This runs after each extra, so a later pass can overwrite an
                        // earlier price.
                        var filtro = listaprecios.toMutableList()
                        listaingreselect.forEach { buscar ->
                            filtro = filtro.filter {
                                it.preciosIngredientes.contains(buscar) && it.vchMedida == medidaSeleccionada.medida
                            }.toMutableList()
                            if (filtro.size == 0) return@forEach
                        }

                        if (filtro.size == 1) {
                            if (GlobalStatic.selectPedido!!.precioOriginal == "") GlobalStatic.selectPedido!!.precioOriginal =
                                GlobalStatic.selectPedido!!.monPrecio
                            GlobalStatic.selectPedido!!.monPrecio = filtro[0].monPrecioLista
                        }


                    }
                }


                // Extras with print set go into ingredientesPrint, which is appended to the
                // description; the rest go into the kitchen text. Example: Queso and Jamon, both
                // printed and without palabra, give "Con Queso, Con Jamon".
                if (it.print){

                    if (ingredientesPrint!="") ingredientesPrint+=", "
                    if (palabracon){
                        if (ingredientesPrint==""){
                            if (it.palabra!=""){
                                ingredientesPrint+="${it.palabra.trim()} ${it.vchDescripcion}"
                            }else{
                                ingredientesPrint+="Con ${it.vchDescripcion}"
                            }
                        }else{
                            ingredientesPrint+="Con ${it.vchDescripcion}"
                        }


                    }else{
                        ingredientesPrint+=" ${it.vchDescripcion}"
                    }

                }else{
                    if (ingredientes!=""){
                        // Non-printed extras are separated by "\r\n" once a package extra was
                        // opened, otherwise by ", ".
                        if (lineas)ingredientes+="\r\n" else ingredientes+=", "
                    }
                    // Only the first entry may use its own palabra in place of "con"; once a
                    // package extra is chosen, entries are just prefixed by a space.
                    if (palabracon){
                        if (ingredientes==""){
                            if (it.palabra!=""){
                                ingredientes+="${it.palabra.trim()} ${it.vchDescripcion}"
                            }else{
                                ingredientes+="con ${it.vchDescripcion}"
                            }
                        }else{
                            ingredientes+="con ${it.vchDescripcion}"
                        }
                    }else{
                        ingredientes+=" ${it.vchDescripcion}"
                    }
                }


            }

        }
        var extra =""
        // Deselected base ingredients become a comma-separated "sin" list, put on a new line after
        // any "con" text; selected ones add their inventory instead. Example: "con Queso" plus
        // deselected Cebolla and Tomate gives "con Queso\nsin Cebolla, sin Tomate".
        if (GlobalStatic.selectPedido!!.vchIngredientesSin != "") {
            val ingredientesExtrasSeleccion: ArrayList<TblIngredientes> =
                getIngredientes(GlobalStatic.selectPedido!!.vchIngredientesSin)
            ingredientesExtrasSeleccion.forEach {
                if  (!(it.seleccionado)){
                    if (ingredientes!="" && extra=="") ingredientes +="\n"
                    if  (extra!="") extra +=", "
                    extra += "sin ${it.vchDescripcion}"
                }else{
                    it.inventario.forEach { inventa->
                        GlobalStatic.selectPedido!!.inventarioIngredientes.add(TblPedidosInventario(inventa.idFirebase,inventa.inventario))
                    }
                }
            }
        }
        // The kitchen text is the "con" text, then the "sin" text, then the comment on its own
        // line.
        var ingredienteSinCon = ""
        if (ingredientes!="") ingredienteSinCon = ingredientes
        if (extra!="") ingredienteSinCon+=extra
        if (GlobalStatic.selectPedido!!.vchComentario!=""){
            if (ingredienteSinCon!="") ingredienteSinCon+="\r\n"
            ingredienteSinCon+=GlobalStatic.selectPedido!!.vchComentario
        }


        // The old printed extras and the old size are stripped before the new size and printed
        // extras are appended. Example: "Pizza Grande Con Queso" with new size "Chica" and new
        // printed text "Con Jamon" becomes "Pizza Chica Con Jamon".
        GlobalStatic.selectPedido!!.vchDescripcion = GlobalStatic.selectPedido!!.vchDescripcion.replace(GlobalStatic.selectPedido!!.printIngredientes,"").trim()
        GlobalStatic.selectPedido!!.vchDescripcion = GlobalStatic.selectPedido!!.vchDescripcion.replace(medidaanterior,"").trim()
        GlobalStatic.selectPedido!!.printIngredientes =  ingredientesPrint
        GlobalStatic.selectPedido!!.vchDescripcion = "${GlobalStatic.selectPedido!!.vchDescripcion} ${medidaSeleccionada.medida} $ingredientesPrint".trim()
        // Stored so that the next run strips the size just written.
        medidaanterior = medidaSeleccionada.medida
        GlobalStatic.selectPedido!!.ingredientesStr = ingredienteSinCon
        // An editable price overrides everything computed above, and an empty field becomes "0".
        if (GlobalStatic.selectPedido!!.bitCambioPrecio==1) {
            GlobalStatic.selectPedido!!.monPrecio = binding.txtPrecio.text.toString()
            if (GlobalStatic.selectPedido!!.monPrecio == "") GlobalStatic.selectPedido!!.monPrecio =
                "0"
        }
        // The need is per-unit amount times line quantity against the stock found by
        // Z50K_Inventario.Found; entries not found (empty idFirebase) are skipped. Example: 0.5
        // per unit, quantity 3, stock 1 gives 1.5 > 1, so a toast appears and the method returns
        // without UpdateData. The fields already changed on selectPedido above stay changed.
        if  (GlobalStatic.config.noVentaSinInventario){
            GlobalStatic.selectPedido!!.inventario.forEach {inventa->
                val iteminventa = Z50K_Inventario.Found(context,inventa.idFireBase)
                if (iteminventa.idFirebase!=""){

                    if (GlobalStatic.ToDouble(inventa.intCantidad)*GlobalStatic.ToDouble(GlobalStatic.selectPedido!!.intCantidad.toString())> GlobalStatic.ToDouble(iteminventa.inventario)){
                        Toast.makeText(context,"Inventario insuficiente: ${iteminventa.descripcion}",Toast.LENGTH_LONG).show()
                        return
                    }
                }
            }
            GlobalStatic.selectPedido!!.inventarioIngredientes.forEach {inventa->
                val iteminventa = Z50K_Inventario.Found(context,inventa.idFireBase)
                if (iteminventa.idFirebase!=""){

                    if (GlobalStatic.ToDouble(inventa.intCantidad)*GlobalStatic.ToDouble(GlobalStatic.selectPedido!!.intCantidad.toString())> GlobalStatic.ToDouble(iteminventa.inventario)){
                        Toast.makeText(context,"Inventario insuficiente: ${iteminventa.descripcion}",Toast.LENGTH_LONG).show()
                        return
                    }
                }
            }
        }
        // UpdateData runs before the mandatory and size checks, so the line is stored even when
        // one of them then keeps the screen open.
        ControllerPedido.UpdateData(GlobalStatic.selectPedido!!)
        if (!buscarObligatorio()){
            Toast.makeText(context,"Falta producto obligatorio",Toast.LENGTH_LONG).show()
            return
        }
        if (arrayMedidas.size>0){
            if (medidaSeleccionada.medida==""){
                Toast.makeText(context,"Falta una medida",Toast.LENGTH_LONG).show()
                return
            }
        }
        // With mismosIngredientes the line's ingredient fields are copied into GlobalStatic, where
        // other screens can read them.
        if (GlobalStatic.config.mismosIngredientes){
            try {
                GlobalStatic.ingredientesOriginal = GlobalStatic.selectPedido!!.ingredientesOriginal
                GlobalStatic.vchIngredientesCon = GlobalStatic.selectPedido!!.vchIngredientesCon
                GlobalStatic.vchIngredientesSin = GlobalStatic.selectPedido!!.vchIngredientesSin
                GlobalStatic.vchComentario = GlobalStatic.selectPedido!!.vchComentario
                GlobalStatic.ingredientesStr = GlobalStatic.selectPedido!!.ingredientesStr
            }catch (e:Exception){

            }

        }
        finish()
    }

    /**
     * Parses ingredient JSON and sorts by description, then stably by obligatorio descending, so
     * mandatory entries come first and each group stays alphabetical; blank descriptions are
     * dropped. Any exception yields an empty list.
     */
    fun getIngredientes(ingredientes:String):ArrayList<TblIngredientes>{
        try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
            var ingredientesExtrasSeleccion = ArrayList<TblIngredientes>()
            ingredientesExtrasSeleccion = gson.fromJson(
                ingredientes,
                arrayTutorialType
            )
            val ingredientesExtrasSeleccionOrden = ArrayList(ingredientesExtrasSeleccion.sortedBy { it.vchDescripcion }.sortedByDescending { it.obligatorio }.filter { x-> x.vchDescripcion!=""  })
            return  ingredientesExtrasSeleccionOrden
        }catch (e:Exception){
            return ArrayList()
        }
    }

    /**
     * View mode just closes. Otherwise a missing mandatory extra or a missing size keeps the
     * screen open; when both are fine updateItem runs before closing with RESULT_OK.
     * super.onBackPressed still runs when updateItem returned early for low stock, so the screen
     * closes either way.
     */
    override fun onBackPressed() {
        if (GlobalStatic.viewProducto){
            if  (( binding.txtComentario.isFocused || binding.txtCantidad.isFocused || binding.txtPrecio.isFocused)) {
                if (binding.txtPrecio.isFocused) closeKeyboard() else closeKeyboard()
            }
            setResult(RESULT_OK)
            super.onBackPressed()
        }
        else if (!buscarObligatorio()){
            Toast.makeText(context,"Falta producto obligatorio",Toast.LENGTH_LONG).show()
            return
        }else if (arrayMedidas.size>0){
            if (medidaSeleccionada.medida==""){
                Toast.makeText(context,"Falta una medida",Toast.LENGTH_LONG).show()
                return
            }else{
                if  (( binding.txtComentario.isFocused || binding.txtCantidad.isFocused || binding.txtPrecio.isFocused)) {
                    if (binding.txtPrecio.isFocused) closeKeyboard() else closeKeyboard()
                }
                updateItem()
                setResult(RESULT_OK)
                super.onBackPressed()
            }
        }else{
            if  (( binding.txtComentario.isFocused || binding.txtCantidad.isFocused || binding.txtPrecio.isFocused)) {
                if (binding.txtPrecio.isFocused) closeKeyboard() else closeKeyboard()
            }
            updateItem()
            setResult(RESULT_OK)
            super.onBackPressed()
        }

    }



    /**
     * The toolbar's up arrow goes through the same checks as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * requestCode and resultCode are not checked; the package screen's answer is read from
     * GlobalStatic.itemIngredientesResult. Example: quantity 2, a numero extra "Combo" and the
     * result "Coca, Papas" give "2 Combos Coca, Papas", priced 2 times monPrecioExtra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if  (GlobalStatic.itemIngredientesResult!=""){
            var descripcion = ""
            if (GlobalStatic.itemIngredientes.numero) {
                if (GlobalStatic.itemIngredientesCantidad>1){
                    descripcion += "${GlobalStatic.itemIngredientesCantidad} ${GlobalStatic.itemIngredientes.vchDescripcion}s"
                }else{
                    descripcion += "${GlobalStatic.itemIngredientesCantidad} ${GlobalStatic.itemIngredientes.vchDescripcion}"
                }
            }
            if (descripcion!="") descripcion += " "
            descripcion+=GlobalStatic.itemIngredientesResult
            ingredientesExtrasSeleccion.add(
                TblIngredientes(
                    GlobalStatic.itemIngredientes.idFireBaseProducto,
                    descripcion,
                    GlobalStatic.itemIngredientes.intExtra,
                    GlobalStatic.itemIngredientes.intSelectivo,
                    (GlobalStatic.ToDouble( GlobalStatic.itemIngredientesCantidad.toString()) *  GlobalStatic.ToDouble(GlobalStatic.itemIngredientes.monPrecioExtra)).toString(),
                    true,
                    GlobalStatic.itemIngredientes.vchIngredienteExtra,
                    GlobalStatic.itemIngredientes.intProducto,
                    GlobalStatic.itemIngredientes.panel,
                    GlobalStatic.itemIngredientes.inventario,
                    GlobalStatic.itemIngredientes.obligatorio,
                    GlobalStatic.itemIngredientes.palabra,
                    GlobalStatic.itemIngredientes.numero,
                    GlobalStatic.itemIngredientes.listaIngredientes


                ))
            adapterIES!!.notifyDataSetChanged()
            // Clearing the result keeps it from being added again on a later return to this
            // screen.
            GlobalStatic.itemIngredientesResult = ""

        }
    }
}
