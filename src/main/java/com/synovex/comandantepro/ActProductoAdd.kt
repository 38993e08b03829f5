/*
 * Edits a single product held in GlobalStatic.currencyProducto. onCreate copies its fields, and
 * its JSON-encoded measures, prices, ingredients and recipe, into the form and into lists. The
 * dialogs and screens opened from the form then change those lists in place and resize the
 * matching ListView through heightList. Measures and ingredients live in the shared
 * GlobalStatic.listaMedidas and GlobalStatic.listaIngredientes, while prices and recipe lines stay
 * in this activity's listaPrecios and listaReceta. Most edits set cambios, and DatosCambiados
 * combines it with field comparisons so that leaving the screen can ask to save. Saving runs
 * Guardar, then a confirmation dialog, then guardarCambiosConfirm, which builds a TblProductos and
 * passes it with the lists to saveCloud; price editing and voice input both come back through
 * onActivityResult.
 */
package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.speech.RecognizerIntent
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterColores
import com.synovex.comandantepro.adapters.AdapterIngredientesCloud
import com.synovex.comandantepro.adapters.AdapterMedidas
import com.synovex.comandantepro.adapters.AdapterPreciosCloud
import com.synovex.comandantepro.adapters.AdapterReceta
import com.synovex.comandantepro.adapters.AdapterString
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.ProductoVoice
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.TblTerminos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.CommandVoice
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.GlobalStatic.Companion.selectPrecio
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import java.io.File
import java.util.ArrayList
import java.util.Locale
import kotlin.text.trim

// Form to add or edit a product: fills the fields from the selected product and wires up the listeners.
class ActProductoAdd : AppCompatActivity() {

    private lateinit var binding: ActivityActProductoAddBinding
    /**
     * Each adapter is rebuilt by its showData method and kept here so the dialogs can call
     * notifyDataSetChanged after changing the list the adapter was built on. After a list is
     * replaced by a new object, its showData method must run again or the adapter keeps showing
     * the old list.
     */
    var adaptadorPrecios: AdapterPreciosCloud? = null
    var adaptadorMedidas: AdapterMedidas? = null
    var adaptadorIngredientes: AdapterIngredientesCloud? = null
    var adaptadorReceta: AdapterReceta? = null
    /**
     * Assigned only when ShowVoz builds its dialog. executeVoiceLocal calls notifyDataSetChanged
     * on it, so a voice result must come after ShowVoz has run at least once, or reading this
     * lateinit property throws.
     */
    lateinit var adapterVoz: ArrayAdapter<String>
    /**
     * Set to true by most edits and never cleared here. Once it is true, DatosCambiados reports a
     * change without checking any field.
     */
    var cambios: Boolean = false
    var saliractiviti: Boolean = false
    /**
     * Both are set to this in onCreate and are passed to adapters, dialogs, toasts and the model
     * classes' cloud and local calls.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * One Firestore instance serves every cloud write on this screen: recipe inventory items, the
     * inventory list document, terms, deleting the product and saving it.
     */
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Holds a colour string that Color.parseColor must accept. It is empty when no colour is
     * chosen and is saved as vchColor.
     */
    var ColorSeleccionado:String=""
    /**
     * True only while the paste handler switches switch3 on, so that switch3's listener restores
     * the pasted colour without opening the colour picker.
     */
    private var pegandoColor:Boolean=false
    var panelIngredientes:Int=1
    /**
     * Decoded from the product's precios string in onCreate and changed only in onActivityResult.
     * guardarCambiosConfirm passes it to saveCloud as a list rather than as JSON.
     */
    var listaPrecios:ArrayList<TblPrecios> = arrayListOf()
    /**
     * Recipe lines (inventory id, description, quantity). They are stored as JSON in the product's
     * receta field on save.
     */
    var listaReceta:ArrayList<Z50K_Inventario> = arrayListOf()
    /**
     * Voice search words. ShowVoz reloads them from the product's vchDefault JSON,
     * executeVoiceLocal appends to them, and the dialog's Salir button writes them back.
     */
    var palabrasVoz:ArrayList<String> = arrayListOf()
    /**
     * Stays at its last value between launches of the price screen, so every path that opens that
     * screen sets it first.
     */
    var posPrecio:Int=-1
    // The image screen saves the picked picture under the product's id; on return it is shown.
    private val ResultimagenProducto = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { showImage() }

    /**
     * Builds the whole form. The shared lists are reset, the stored product is copied in if it has
     * a cloud id, every listener is attached, and then each list section is drawn once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is locked on non-tablet devices before super.onCreate, so the activity
        // is created in portrait from the start.
        if (resources.getBoolean(R.bool.isTablet) == false){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActProductoAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        // Both shared lists are emptied first. A new product (empty idFirebase) would otherwise
        // show the measures and ingredients left over from the last product edited.
        GlobalStatic.listaMedidas = arrayListOf()
        GlobalStatic.listaIngredientes = arrayListOf()

        var actionbar = supportActionBar
        title = "Agregar producto"
        if (actionbar != null) {
            actionbar!!.setDisplayHomeAsUpEnabled(true)
            actionbar!!.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }
        binding.areasNoImprimir.visibility=if(GlobalStatic.viewSepararPlatos)View.VISIBLE else View.GONE
        // An empty idFirebase means a product that has never been saved; any other value means an
        // existing product whose fields are loaded below.
        if(GlobalStatic.currencyProducto.idFirebase!=""){
            title = "Modificar producto"
            binding.txtDescripcion.setText(GlobalStatic.currencyProducto.vchDescripcion)
            binding.txtPrecio.setText(GlobalStatic.currencyProducto.monPrecio)
            // The printer is shown with the prefix "Imprimir en ". The bare "Imprimir en ..."
            // means no printer, and the save path strips the prefix again: an impresora value of
            // "Cocina" shows as "Imprimir en Cocina" and is saved back as "Cocina".
            binding.txtImpresora.setText(if(GlobalStatic.currencyProducto.impresora=="")"Imprimir en ..." else "Imprimir en "+GlobalStatic.currencyProducto.impresora)
            binding.swNoSeparar.isChecked=(GlobalStatic.currencyProducto.noseparar==1)
            binding.swCambioPrecio.isChecked=(GlobalStatic.currencyProducto.bitCambioPrecio==1)
            binding.swColorWhite.isChecked=(GlobalStatic.currencyProducto.foreWhite==1)
            binding.swMultiproductos.isChecked=(GlobalStatic.currencyProducto.seleccionMultiple==1)
            binding.swRepetir.isChecked=(GlobalStatic.currencyProducto.repetirIngredientes==1)
            binding.txtMaximo.setText(GlobalStatic.currencyProducto.seleccionMaximo.toString())
            // The placeholders "Menú" and "SubMenú" stand for an empty type and subtype. Saving
            // rejects the type placeholder and turns the subtype placeholder back into an empty
            // string.
            binding.txtTipo.setText(if(GlobalStatic.currencyProducto.vchTipo=="")"Menú" else GlobalStatic.currencyProducto.vchTipo)
            binding.txtSubTipo.setText(if(GlobalStatic.currencyProducto.vchSubTipo=="")"SubMenú" else GlobalStatic.currencyProducto.vchSubTipo)
            if(GlobalStatic.currencyProducto.bitTerminos==1) binding.switch2.isChecked=true
            // The measures, prices, ingredients and recipe are JSON strings on the product. The
            // GlobalStatic helpers decode them into the lists that the adapters show.
            GlobalStatic.listaMedidas=GlobalStatic.ListaMedidas(GlobalStatic.currencyProducto.medidas)
            listaPrecios=GlobalStatic.ListaPrecios(GlobalStatic.currencyProducto.precios)
            GlobalStatic.listaIngredientes=GlobalStatic.ListaMateriales(GlobalStatic.currencyProducto.materiales)
            listaReceta=GlobalStatic.ListaReceta(GlobalStatic.currencyProducto.receta)
        }

        binding.txtTipo.setOnClickListener {
            ShowTipos()

        }
        binding.txtImpresora.setOnClickListener {
            ShowImpresoras()
        }
        binding.txtSubTipo.setOnClickListener {
            ShowSubTipos()
        }
        // The voice-word row starts hidden and is shown only by switch2's listener below.
        binding.txtVoz.visibility=View.GONE
       binding.txtVoz.setOnClickListener {
           ShowVoz()
       }
        // The image file is named after the product's idFirebase (see outputMediaFile), so a
        // product that has not been saved yet has nowhere to store a picture.
        binding.image.setOnClickListener {
            if (GlobalStatic.currencyProducto.idFirebase==""){
                Toast.makeText(context,"Debe de guardar su producto para seleccionar una imagen",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val intent: Intent = Intent(this, ActImagen::class.java)
            ResultimagenProducto.launch(intent)
        }
        binding.fabGuardar.setOnClickListener {

            // Every failed check adds its own upper-case line, so one toast lists all the problems
            // at once. For example, an empty description and an empty price give two lines.
            var error: String = ""
            if (binding.txtDescripcion.text.toString().equals("")) {
                error = error + "Campo descripcion vacio".uppercase() + "\n"
            }
            if (binding.txtTipo.text.toString().equals("")) {
                error = error + "Campo tipo vacio".uppercase() + "\n"
            }
            if (binding.txtSubTipo.text.toString().equals("")) {
                error = error + "Campo subtipo vacio".uppercase() + "\n"
            }
            if (binding.txtPrecio.text.toString().equals("")) {
                error = error + "Campo precio vacio".uppercase() + "\n"
            }
            // The bare placeholder means no printer was chosen; a real choice always has a name
            // after the prefix.
            if (binding.txtImpresora.text.toString().equals("Imprimir en ...")) {
                error = error + "Selecciona una impresora".uppercase() + "\n"
            }
            if (error.equals("")) {
                // Guardar repeats its own checks and asks before writing the product.
                Guardar()
            } else {
               Toast.makeText(context, error, Toast.LENGTH_LONG).show()
            }

        }
        // A product that has never been saved has nothing in the cloud to delete, so the button
        // just closes the screen.
        binding.fabDelete.setOnClickListener {
            if (GlobalStatic.currencyProducto.idFirebase==""){
                finish()
            }
            else{
                DeleteProducto()
            }
        }
        // Restores the saved colour on the label and icon. If Color.parseColor throws on the
        // stored value, the exception is swallowed after ColorSeleccionado has been assigned, so
        // the label keeps its default colour and switch3 stays off.
        if (GlobalStatic.currencyProducto.vchColor != "") {
            ColorSeleccionado=GlobalStatic.currencyProducto.vchColor
            try {
                binding.label3.setTextColor(Color.parseColor(GlobalStatic.currencyProducto.vchColor))
                binding.icoColor.setColorFilter(Color.parseColor(GlobalStatic.currencyProducto.vchColor))
                binding.switch3.isChecked=true
            } catch (e: Exception) {

            }


        }
            // switch3 was set at load before this listener was attached, so restoring a saved
            // color does not open the picker. Turning it on opens the colour picker; turning it off
            // resets the label and icon to blackorwhite and clears the chosen colour.
            binding.switch3.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    if (!pegandoColor) ShowColores()
                } else {
                    binding.label3.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
                    binding.icoColor.setColorFilter(ContextCompat.getColor(context, R.color.blackorwhite))
                    ColorSeleccionado=""
                    cambios = true
                }
            }
                    // The colour label only reopens the picker while the switch is on.
                    binding.label3.setOnClickListener {
                        if (binding.switch3.isChecked) {
                            ShowColores()
                        }
                   }
        // Opens the shared catalogue of terms, where terms are added or deleted.
        binding.label2.setOnClickListener {
            ShowTerminos()
        }
        // The voice-word row is only shown while switch2 is on.
        binding.switch2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {

                binding.txtVoz.visibility=View.VISIBLE

            }else{ binding.txtVoz.visibility=View.GONE }
        }
        // These switch listeners only mark the form as changed; the values are read from the
        // switches when the product is saved.
        binding.swNoSeparar.setOnCheckedChangeListener { buttonView, isChecked ->
            cambios = true
        }
        binding.swCambioPrecio.setOnCheckedChangeListener { buttonView, isChecked ->
            cambios = true
        }
       // finish() skips onBackPressed, so this button closes the form without the unsaved-changes
       // prompt.
       binding.fabView.setOnClickListener {
            finish()
        }
        binding.fabCopy.setOnClickListener {
            // The stored product is what gets pasted into another one.
            GlobalStatic.currencyTemporaryProducto = GlobalStatic.currencyProducto
            Toast.makeText(context,"Producto copiado",Toast.LENGTH_LONG).show()
        }
        // Only a copied product with a description is pasted. Prices, the maximum and the repeat
        // switch are not copied, so listaPrecios, txtMaximo and swRepetir keep their current
        // values.
        binding.fabPaste.setOnClickListener {
            if (GlobalStatic.currencyTemporaryProducto.vchDescripcion!=""){
            binding.txtDescripcion.setText(GlobalStatic.currencyTemporaryProducto.vchDescripcion)
            binding.txtPrecio.setText(GlobalStatic.currencyTemporaryProducto.monPrecio)
            binding.txtImpresora.setText(if(GlobalStatic.currencyTemporaryProducto.impresora=="")"Imprimir en ..." else "Imprimir en "+GlobalStatic.currencyTemporaryProducto.impresora)
            binding.swNoSeparar.isChecked=(GlobalStatic.currencyTemporaryProducto.noseparar==1)
            binding.swCambioPrecio.isChecked=(GlobalStatic.currencyTemporaryProducto.bitCambioPrecio==1)
            binding.swColorWhite.isChecked=(GlobalStatic.currencyTemporaryProducto.foreWhite==1)
            binding.swMultiproductos.isChecked=(GlobalStatic.currencyTemporaryProducto.seleccionMultiple==1)
            binding.txtTipo.setText(if(GlobalStatic.currencyTemporaryProducto.vchTipo=="")"Menú" else GlobalStatic.currencyTemporaryProducto.vchTipo)
            binding.txtSubTipo.setText(if(GlobalStatic.currencyTemporaryProducto.vchSubTipo=="")"SubMenú" else GlobalStatic.currencyTemporaryProducto.vchSubTipo)
            binding.switch2.isChecked=(GlobalStatic.currencyTemporaryProducto.bitTerminos==1)
            // The lists are replaced with freshly decoded objects. The adapters still point at the
            // old lists, which is why every showData method is called right after.
            GlobalStatic.listaMedidas=GlobalStatic.ListaMedidas(GlobalStatic.currencyTemporaryProducto.medidas)
            GlobalStatic.listaIngredientes=GlobalStatic.ListaMateriales(GlobalStatic.currencyTemporaryProducto.materiales)
            listaReceta=GlobalStatic.ListaReceta(GlobalStatic.currencyTemporaryProducto.receta)
            showDataMedidas()
            showDataIngredientes()
            showDataRecetas()
            cambios = true

            if (GlobalStatic.currencyTemporaryProducto.vchColor != "") {
                ColorSeleccionado=GlobalStatic.currencyTemporaryProducto.vchColor
                try {
                    binding.label3.setTextColor(Color.parseColor(GlobalStatic.currencyTemporaryProducto.vchColor))
                    binding.icoColor.setColorFilter(Color.parseColor(GlobalStatic.currencyTemporaryProducto.vchColor))
                    // pegandoColor is raised only around the isChecked change, so switch3's
                    // listener sees the paste and does not open the colour picker.
                    pegandoColor = true
                    binding.switch3.isChecked=true
                    pegandoColor = false
                } catch (e: Exception) {

                }


            }else{
                // Turning switch3 off also fires its listener, which resets the same label colour
                // and sets cambios.
                ColorSeleccionado=""
                binding.switch3.isChecked=false
                binding.label3.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
                binding.icoColor.setColorFilter(ContextCompat.getColor(context, R.color.blackorwhite))
            }
        }
        }
        showDataIngredientes()
        // A position of -1 makes ShowMedidas add a new row instead of replacing one, and hides its
        // Quitar button.
        binding.btnAddMedida.setOnClickListener {
            val t = TblMedidas()
            ShowMedidas(t,-1)
        }
        // GlobalStatic.selectPrecio is how the chosen price reaches ActPreciosAdd; that screen's
        // result code decides the edit in onActivityResult.
        binding.lvPrecios.setOnItemClickListener { parent, view, position, id ->
            val t = parent.getItemAtPosition(position) as TblPrecios
            GlobalStatic.selectPrecio=t
            // posPrecio tells onActivityResult which row to replace. It is -1 when a new price is
            // being added.
            posPrecio=position
            ShowPrecios()
        }
        // The list position is passed on so that Guardar replaces, and Quitar removes, this exact
        // index in GlobalStatic.listaMedidas.
        binding.lvMedidas.setOnItemClickListener { parent, view, position, id ->
            val t = parent.getItemAtPosition(position) as TblMedidas
            ShowMedidas(t, position)
        }
        // The position lets the dialog update or remove this entry in
        // GlobalStatic.listaIngredientes; -1 would mean a new entry.
        binding.lvIngredientes.setOnItemClickListener { parent, view, position, id ->
            val v = parent.getItemAtPosition(position) as TblIngredientes
            ShowIngrediente(v, position)
        }
        // The position lets the recipe dialog edit or remove this line of listaReceta.
        binding.lvReceta.setOnItemClickListener { parent, view, position, id ->
            val r = parent.getItemAtPosition(position) as Z50K_Inventario
            ShowReceta(r, position)
        }

        binding.btnAddIngredientes.setOnClickListener {
            ShowIngrediente(TblIngredientes(), -1)
        }
        // The price screen starts from an empty TblPrecios, and posPrecio -1 makes a result of 300
        // append instead of overwrite.
        binding.btnAddPrecios.setOnClickListener {
            GlobalStatic.selectPrecio = TblPrecios()
            posPrecio = -1
            ShowPrecios()
        }
        binding.btnAddReceta.setOnClickListener {
            ShowReceta(Z50K_Inventario(), -1)
        }
        // showImage also hides the colour rows when config.mostrarColores is off, so it runs even
        // when images are disabled.
        showImage()
      // The recipe section is only shown when config.inventarioCompras is on; its data is still
      // loaded and saved either way.
      if(GlobalStatic.config.inventarioCompras==false)
          binding.areaRecetas.visibility=View.GONE

        showDataMedidas()
        showDataPrecios()
        showDataRecetas()


    }

    /**
     * Runs at start-up and again after the image screen and onActivityResult return. It hides the
     * colour and image areas according to config and loads the product's picture from the public
     * Pictures folder.
     */
    private fun showImage() {

        if (!GlobalStatic.config.mostrarColores) {
            binding.areaLetrasWhite.visibility = View.GONE
            binding.areaSwith3.visibility = View.GONE
        }

        if (!GlobalStatic.config.mostrarImagenes) {
            binding.image.visibility = View.GONE
            return
        }
        try {
            // For an unsaved product outputMediaFile is null; the !! then throws, and the outer
            // catch leaves the image view as it is.
            val img = outputMediaFile

            val fileimg = "file://" + img!!.path
            if (isFileExists(img)) {
                try {
                    // The image screen rewrites the file under the same name, so Picasso's cached
                    // copy for that path is dropped first or the old picture would be shown.
                    Picasso.get().invalidate(fileimg)
                    val collector = Picasso.get().load(fileimg)
                    collector.into(binding.image)
                } catch (ex: Exception) {
                    Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
                }

            }

        } catch (e: Exception) {
        }

    }

    /**
     * Measure rows are sized at 35 dp each, instead of heightList's default of 51 dp.
     */
    fun showDataMedidas() {
        // Adaptador para la lista de tallas
        adaptadorMedidas = AdapterMedidas(activity, GlobalStatic.listaMedidas)
        binding.lvMedidas.adapter = this.adaptadorMedidas

        val size = GlobalStatic.listaMedidas.size
        heightList(size, binding.lvMedidas, 35)

    }
    @SuppressLint("NotifyDataSetChanged")
    fun showDataIngredientes() {
        // The adapter wraps the shared GlobalStatic.listaIngredientes list itself, so later add,
        // update and remove calls on that list appear after notifyDataSetChanged.
        adaptadorIngredientes = AdapterIngredientesCloud(activity, GlobalStatic.listaIngredientes, true)
        binding.lvIngredientes.adapter = adaptadorIngredientes
        heightList(GlobalStatic.listaIngredientes.size,binding.lvIngredientes)
    }
    // recetas inventario mercaderia
    @SuppressLint("NotifyDataSetChanged")
    fun showDataRecetas() {
        // Wraps listaReceta itself. Every recipe dialog changes that list and then notifies this
        // adapter.
        adaptadorReceta = AdapterReceta(activity, listaReceta)
        binding.lvReceta.adapter = adaptadorReceta
        heightList(listaReceta.size,binding.lvReceta)
    }
// precio del producto
    @SuppressLint("NotifyDataSetChanged")
    fun showDataPrecios() {
        // Wraps listaPrecios. onActivityResult appends, overwrites or removes entries and then
        // notifies this adapter.
        adaptadorPrecios = AdapterPreciosCloud(activity, listaPrecios)
        binding.lvPrecios.adapter = adaptadorPrecios
        heightList(listaPrecios.size,binding.lvPrecios)
    }


    /**
     * Opens the add/edit dialog for one size/price pair. The Quitar button exists only when pos
     * points at an existing row, and the dialog cannot be cancelled by tapping outside it, so it
     * closes only through its buttons.
     */
    fun ShowMedidas(itemMedida: TblMedidas, pos: Int) {
        // The main form's fields lose focus so the soft keyboard goes to the dialog's fields.
        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()
        val mBuilder = AlertDialog.Builder(this)
        val mView: View = layoutInflater.inflate(R.layout.layout_medidas, null)
        mBuilder.setPositiveButton("Guardar", null)
        mBuilder.setNegativeButton("Salir", null)

        if (pos!=-1){
            mBuilder.setNeutralButton("Quitar", null)
        }
        mBuilder.setCancelable(false)
        mBuilder.setView(mView)

        val tvPrecio = mView.findViewById<View>(R.id.tvPrecio) as EditText
        val tvMedida = mView.findViewById<View>(R.id.tvMedida) as EditText

        // An item with an empty medida is treated as new, and both fields are left blank.
        if(itemMedida.medida!="") {
            tvPrecio.setText(itemMedida.precio)
            tvMedida.setText(itemMedida.medida)
        }
        tvMedida.requestFocus()

        val dialog: AlertDialog =mBuilder.create()
        dialog.setOnShowListener {
            // Buttons are wired here so the dialog stays open until the action is done
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (tvPrecio.text.toString() == "") {
                    Toast.makeText(context, "Es necesario un precio", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (tvMedida.text.toString() == "") {
                    Toast.makeText(context, "Es necesario una medida", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The edited row is replaced by a new TblMedidas built from the two fields, with
                // false as its third argument, rather than changed in place.
                val medida = TblMedidas(tvMedida.text.toString(), tvPrecio.text.toString(), false)
                if (pos == -1) {
                    GlobalStatic.listaMedidas.add(medida)
                } else {
                    GlobalStatic.listaMedidas[pos] = medida
                }
                adaptadorMedidas?.notifyDataSetChanged()
                heightList(GlobalStatic.listaMedidas.size, binding.lvMedidas, 35)
                cambios = true
                dialog.dismiss()
            }
            if (pos != -1) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                    GlobalStatic.listaMedidas.removeAt(pos)
                    adaptadorMedidas?.notifyDataSetChanged()
                    heightList(GlobalStatic.listaMedidas.size, binding.lvMedidas, 35)
                    cambios = true
                    dialog.dismiss()
                }
            }
        }
        // Forces the soft keyboard open, since tvMedida already has focus when the dialog appears.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    // Configura las medidas para el producto

    fun configureMedidasDialog(dialog: AlertDialog, context: ActProductoAdd, tvPrecio: EditText, tvMedida: EditText, itemMedida: TblMedidas, pos: Int) {
        // Positive Button Setting
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(ContextCompat.getColor(context.context, R.color.secundario))
        positiveButton.setOnClickListener { view -> saveMedida(tvPrecio, context, tvMedida, itemMedida, pos, dialog, view) }

        // Negative Button Cancel Dialog
        val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setTextColor(ContextCompat.getColor(context.context, R.color.secundario))
        negativeButton.setOnClickListener { view -> dismissMedidasDialog(dialog, view) }

        // Neutral Botton remove talla
        val neitralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        neitralButton.setTextColor(ContextCompat.getColor(context.context, R.color.secundario))

        neitralButton.setOnClickListener { view -> removeMedida(pos, context, dialog, view) }
    }

    /**
     * Checks the price, then the size. Whether the row is edited or added depends on
     * itemMedida.medida being non-empty, not on pos. An edit changes the existing object in place
     * and does not set cambios; an add appends a new TblMedidas and sets cambios.
     */
    fun saveMedida(tvPrecio: EditText, context: ActProductoAdd, tvMedida: EditText, itemMedida: TblMedidas, pos: Int, dialog: AlertDialog, view: View) {
        if (tvPrecio.text.toString() == "") {
            Toast.makeText(context.context, "Es necesario un precio", Toast.LENGTH_SHORT).show()
            return
        }

        if (tvMedida.text.toString() == "") {
            Toast.makeText(context.context, "Es necesario una medida", Toast.LENGTH_SHORT).show()
            return
        }

        if (itemMedida.medida != "") {
            GlobalStatic.listaMedidas.get(pos).medida = tvMedida.text.toString()
            GlobalStatic.listaMedidas.get(pos).precio = tvPrecio.text.toString()
        } else {
            val medida = TblMedidas(tvMedida.text.toString(), tvPrecio.text.toString())
            context.cambios = true
            GlobalStatic.listaMedidas.add(medida)
        }

        context.adaptadorMedidas!!.notifyDataSetChanged()

        val size = GlobalStatic.listaMedidas.size
        context.heightList(size, context.binding.lvMedidas, 35)
        dialog.dismiss()
    }

    private fun dismissMedidasDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Removes the row at pos, then notifies the adapter and resizes the list, in the same order as
     * the Quitar button inside ShowMedidas.
     */
    private fun removeMedida(pos: Int, context: ActProductoAdd, dialog: AlertDialog, view: View) {
        GlobalStatic.listaMedidas.removeAt(pos)
        context.adaptadorMedidas!!.notifyDataSetChanged()

        val size = GlobalStatic.listaMedidas.size
        context.heightList(size, context.binding.lvMedidas, 35)
        dialog.dismiss()
    }

    /**
     * The picture file is <idFirebase>.jpg in the public Pictures directory. It is null when the
     * product has no id yet, so an unsaved product never gets an image path.
     */
    private val outputMediaFile: File?
        get() {
            if (GlobalStatic.currencyProducto.idFirebase == "")
                return null

            if (Environment.getExternalStorageState() == null) {
                return null
            }

            val imagesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)

            val mediaFile: File

            mediaFile = File(imagesDir, GlobalStatic.currencyProducto.idFirebase + ".jpg")

            return mediaFile

        }

    /**
     * Only an existing regular file counts; a directory with that name, or any exception such as a
     * security error, gives false.
     */
    fun isFileExists(file: File): Boolean {
        try {
            if (file.exists() && !file.isDirectory()) {
                return true
            } else {
                return false
            }

        } catch (ex: Exception) {
            return false
        }

    }

    /**
     * Prepares the ingredient screen. Every ingredient is copied into a new object, which goes to
     * the word lists for panels 1 to 3 when intProducto is 1, to the "sin" list when intSelectivo
     * is 1, and to the "con" list when intExtra is 1. One copy can land in several lists.
     */
    fun IngredientesTerminos() {
        GlobalStatic.listaIngredientesCon = arrayListOf<TblIngredientes>()
        GlobalStatic.listaIngredientesSin = arrayListOf<TblIngredientes>()

        GlobalStatic.listaIngredientesPal1 = arrayListOf<TblIngredientes>()
        GlobalStatic.listaIngredientesPal2 = arrayListOf<TblIngredientes>()
        GlobalStatic.listaIngredientesPal3 = arrayListOf<TblIngredientes>()

        for (ingre in GlobalStatic.listaIngredientes) {
            // One new object is made per ingredient and the same instance is added to each list it
            // qualifies for, so setting seleccionado for the "sin" list also changes that
            // ingredient's entries in the other lists.
            val newingre = TblIngredientes(ingre.idFireBaseProducto,
                    ingre.vchDescripcion,
                    ingre.intExtra,
                    ingre.intSelectivo,
                    ingre.monPrecioExtra,
                    ingre.seleccionado,
                    ingre.vchIngredienteExtra,
                    ingre.intProducto,
                    ingre.panel,
                    ingre.inventario,
                    ingre.obligatorio)

            // Panel numbers other than 1, 2 or 3 put a word ingredient in none of the three word
            // lists.
            if (ingre.intProducto == 1) {
                if(ingre.panel == 1) {
                    GlobalStatic.listaIngredientesPal1.add(newingre)
                }
                if(ingre.panel == 2) {
                    GlobalStatic.listaIngredientesPal2.add(newingre)
                }
                if(ingre.panel == 3) {
                    GlobalStatic.listaIngredientesPal3.add(newingre)
                }
            }

            if (ingre.intSelectivo == 1) {
                newingre.seleccionado = true
                GlobalStatic.listaIngredientesSin.add(newingre)
            }

            if (ingre.intExtra == 1) {
                GlobalStatic.listaIngredientesCon.add(newingre)
            }
        }

        GlobalStatic.viewProducto = true
        // The order for the ingredient screen is built from the stored product's id, description,
        // price and bitTerminos, with every other field blank, zero or false.
        GlobalStatic.selectPedido = TblPedidos(0,
                GlobalStatic.currencyProducto.idFirebase,
                1,
                GlobalStatic.currencyProducto.vchDescripcion,
                "", "", "",
                GlobalStatic.currencyProducto.monPrecio,
                "", 0, false, 0, "",
                GlobalStatic.currencyProducto.bitTerminos,
                "", false, "", "", "", "", 0, 0, 0, 0, "")

        // Opens the ingredient screen without a transition. It reads GlobalStatic.viewProducto,
        // selectPedido and the lists built above.
        val intent = Intent(context, ActIngredientes::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        context.startActivity(intent)

    }

    /**
     * Picks the printer. Tapping a known printer or typing a new one writes "Imprimir en <name>"
     * into txtImpresora, and Quitar brings back the "no printer" placeholder.
     */
    fun ShowImpresoras() {
        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater

        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton("Nuevo", null)
        builder.setNegativeButton("Salir", null)
        builder.setNeutralButton("Quitar", null)
        builder.setView(dialogView)

        val tipos = TblProductos.ListaImpresoras(context)
        val lvTipos = dialogView.findViewById(R.id.lvTipos) as ListView
        val tvNuevo = dialogView.findViewById(R.id.tvNuevo) as EditText
        val tvTitulo = dialogView.findViewById(R.id.tvTitulo) as TextView
        tvTitulo.text = "Selecciona una Impresora"
        tvNuevo.hint = "Nueva impresora"

        builder.setCancelable(false)
        val dialog = builder.create()

        // The list is only filled when printers are known. The dialog must already exist here
        // because the item listener closes it.
        if (tipos!!.size > 0) {
            val typeadapter = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tipos)
            lvTipos.adapter = typeadapter
            lvTipos.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> // Do something in response to the click
                val selectedItemText = parent.getItemAtPosition(position)
                binding.txtImpresora.text = "Imprimir en $selectedItemText"
                cambios = true
                dialog.dismiss()

            }
        }

        dialog.setOnShowListener {
            // Positive Button Setting
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            positiveButton.setOnClickListener {
                // An empty name does nothing and leaves the dialog open; a non-empty name is
                // trimmed before it is shown.
                if (tvNuevo.text.toString() != "") {
                    binding.txtImpresora.text = "Imprimir en " + tvNuevo.text.toString().trim()
                    cambios = true
                    dialog.dismiss()
                }
            }

            // Negative Button Cancel Dialog
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            negativeButton.setOnClickListener { dialog.dismiss() }

            // Neutral Botton remove talla
            val neitralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neitralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            neitralButton.setOnClickListener {
                binding.txtImpresora.text = "Imprimir en ..."
                cambios = true
                dialog.dismiss()
            }
        }

        tvNuevo.requestFocus()
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    /**
     * ActPreciosAdd edits GlobalStatic.selectPrecio. onActivityResult then acts on the result
     * code: 300 adds or updates a price, and 400 deletes the price at posPrecio.
     */
    fun ShowPrecios() {
        val intent = Intent(this, ActPreciosAdd::class.java)
        startActivityForResult(intent, 0)

    }

    /**
     * Turns a checkbox into the 1/0 flags the model classes store. The RadioButton, Switch and
     * String overloads further down follow the same rule.
     */
    fun valorInt(checkBox: CheckBox): Int {
        return if (checkBox.isChecked) {
            1
        } else {
            0
        }
    }

    /**
     * Opens the ingredient dialog. The positive button says Agregar for a new item (empty
     * description) and Guardar otherwise, and Quitar appears only when pos points at an existing
     * row.
     */
    fun ShowIngrediente(item: TblIngredientes, pos: Int) {
        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_ingredientes, null)

        if (item.vchDescripcion == ""){
            builder.setPositiveButton("Agregar", null)}
        else{
            builder.setPositiveButton("Guardar", null)
        }

        builder.setNegativeButton("Salir", null)

        if (pos != -1) {
            builder.setNeutralButton("Quitar", null)
        }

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

        // Every optional field starts hidden; the type selector's listener then shows the fields
        // that belong to the chosen type.
        chkObligatorio.visibility = View.GONE
        chkNumero.visibility = View.GONE
        txtPalabra.visibility = View.GONE
        tvPrecio.visibility = View.GONE
        chkPrint.visibility = View.GONE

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


        // The stored values are applied after the visibility listener is attached, so the hidden
        // fields keep their values even while they are not shown.
        tvDescripcion.setText(item.vchDescripcion)
        chkExtra.isChecked = item.intExtra == 1
        chkSelectivo.isChecked = item.intSelectivo == 1
        chkPrint.isChecked = item.print
        chkPalabra.isChecked = item.intProducto == 1
        chkObligatorio.isChecked = item.obligatorio
        tvPrecio.setText(item.monPrecioExtra)
        txtPalabra.setText(item.palabra)


        // The known ingredient names fill the description's autocomplete; the !! requires the
        // lookup to return a list.
        val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, type!!)
        tvDescripcion.setAdapter(typeadapter)

        tvDescripcion.requestFocus()

        val dialog = builder.create()


        dialog.setOnShowListener(ActProductoAddIngredienteDialogShowListener(dialog, this, pos, tvDescripcion, chkExtra, chkSelectivo, chkPalabra, tvPrecio, chkObligatorio, txtPalabra, chkNumero, chkPrint))

        val window = dialog.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        dialog.show()

    }

    /**
     * Wires the ingredient dialog's buttons once it is shown (ActProductoAddIngredienteDialogShowListener).
     */
    fun configureIngredienteDialog(dialog: AlertDialog, owner: ActProductoAdd, pos: Int, tvDescripcion: AutoCompleteTextView,
                 chkExtra: RadioButton, chkSelectivo: RadioButton, chkPalabra: RadioButton, tvPrecio: EditText,
                 chkObligatorio: CheckBox, txtPalabra: EditText, chkNumero: CheckBox, chkPrint: CheckBox, di: DialogInterface) {

        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        okButton.setOnClickListener(View.OnClickListener {

            // A blank description is checked first, then a missing type; the dialog stays open
            // after either toast.
            if (tvDescripcion.text.toString().trim() == "") {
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


                // Builds the ingredient from the dialog. The description is trimmed and passed
                // through GlobalStatic.quitarCaracteres, the product id is the stored product's
                // id, and the fields not named here keep the constructor's defaults.
                val ingrediente = TblIngredientes(
                    GlobalStatic.currencyProducto.idFirebase,
                    GlobalStatic.quitarCaracteres(tvDescripcion.text.toString().trim()),
                    valorInt(chkExtra),
                    valorInt(chkSelectivo),
                    tvPrecio.text.toString(),
                    intProducto = valorInt(chkPalabra),
                    numero = numero == 1,
                    palabra = txtPalabra.text.toString(),
                    obligatorio = obligatorio == 1,
                    print = print
                )

                cambios=true

                // An edit changes the existing object field by field, so fields not assigned here,
                // such as idFireBaseProducto, inventario and seleccionado, keep their old values.
                if (pos == -1) {
                    GlobalStatic.listaIngredientes.add(ingrediente)
                } else {
                    GlobalStatic.listaIngredientes[pos].intProducto = ingrediente.intProducto
                    GlobalStatic.listaIngredientes[pos].vchIngredienteExtra = ingrediente.vchIngredienteExtra
                    GlobalStatic.listaIngredientes[pos].vchDescripcion =
                        GlobalStatic.quitarCaracteres(ingrediente.vchDescripcion.trim())
                    GlobalStatic.listaIngredientes[pos].intExtra = ingrediente.intExtra
                    GlobalStatic.listaIngredientes[pos].intSelectivo = ingrediente.intSelectivo
                    GlobalStatic.listaIngredientes[pos].monPrecioExtra = ingrediente.monPrecioExtra
                    // panel and vchIngredienteExtra come from the newly built object, so an edit
                    // sets them to whatever defaults the constructor gives.
                    GlobalStatic.listaIngredientes[pos].panel = ingrediente.panel
                    GlobalStatic.listaIngredientes[pos].obligatorio = chkObligatorio.isChecked
                    GlobalStatic.listaIngredientes[pos].palabra = txtPalabra.text.toString()
                    GlobalStatic.listaIngredientes[pos].numero = chkNumero.isChecked
                    GlobalStatic.listaIngredientes[pos].print = chkPrint.isChecked
                }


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

        // The remove button is only wired for an existing row, which matches ShowIngrediente
        // adding Quitar only when pos is not -1.
        if (pos != -1) {
            val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            neutralButton.setOnClickListener(View.OnClickListener {
                cambios=true
                GlobalStatic.listaIngredientes.removeAt(pos)
                adaptadorIngredientes!!.notifyDataSetChanged()
                heightList(GlobalStatic.listaIngredientes.size,binding.lvIngredientes)
                dialog.dismiss()
            })
        }

    }

    /**
     * Opens the recipe dialog. The list under the description shows every inventory name, and
     * tapping one copies it into the description and moves focus to the quantity.
     */
    fun ShowReceta(receta: Z50K_Inventario, pos: Int) {

        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()

        val alert = AlertDialog.Builder(this@ActProductoAdd)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_add_receta, null)
        alert.setPositiveButton("Agregar", null)
        alert.setNegativeButton("Salir", null)
        // The neutral button depends on the state. An empty recipe shows Duplicar whatever pos is;
        // a non-empty recipe shows Quitar when editing a line (for example pos 2) and no neutral
        // button when adding (pos -1).
        if (listaReceta.size == 0) alert.setNeutralButton("Duplicar", null) else if (pos != -1) alert.setNeutralButton("Quitar", null) //Solo quitar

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

        // The inventory-name adapter is given to the text watcher on the description field.
        val parser = ShowRecetaTextWatcher(typeadapter)
        tvDescripcion.addTextChangedListener(parser)
        tvDescripcion.requestFocus()

        val dialog: AlertDialog = alert.create()
        dialog.setOnShowListener(ActProductoAddRecetaDialogShowListener(dialog, this, pos, tvDescripcion, tvInventario))
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        dialog.show()
    }

    /**
     * Wires the recipe dialog's buttons once it is shown (ActProductoAddRecetaDialogShowListener).
     */
    fun configureRecetaDialog(dialog: AlertDialog, owner: ActProductoAdd, pos: Int, tvDescripcion: AutoCompleteTextView, tvInventario: EditText, di: DialogInterface) {
        // Agregar is handled by ActProductoAddSaveRecetaClickListener, which receives the fields,
        // pos and the dialog.
        val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        okButton.setOnClickListener(ActProductoAddSaveRecetaClickListener(tvDescripcion, this, tvInventario, pos, dialog))

        val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE) //Button Cancelar
        cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        cancelButton.setOnClickListener { dialog.dismiss() }

        val neutralButton: Button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))

        // Duplicar turns the product itself into its only recipe line, using the product's
        // description, not the dialog's text. If that name is already in the inventory, a line
        // with quantity "1" is added at once.
        if (listaReceta.size == 0 && pos == -1) {
            neutralButton.setOnClickListener {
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

                    // When the name is not in the inventory, a document is first created in the
                    // company's inventory collection in Firestore, and the recipe line is only
                    // added once the write succeeds.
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

                    // The path is companies collection, then the document named by
                    // config.correoEmpresa, then its inventory collection.
                    val DocProductopath = mDatabase.collection(
                        Coleccion.z03K_empresas
                    ).document(GlobalStatic.config.correoEmpresa )
                        .collection(Coleccion.z50K_Inventario)

                    // add() is asynchronous. The dialog and progress stay open until Firestore
                    // answers; on failure only the progress closes and the error message is shown.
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
                       // The new item is saved locally under the id Firestore generated, then
                       // GuardarLista pushes the whole local inventory list back to the cloud.
                       producto.save(context)
                        //Se guarda la lista de inventario
                        GuardarLista()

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
            // In every case except a new line on an empty recipe, the neutral button removes the
            // line at pos.
            neutralButton.setOnClickListener {
                this.listaReceta.removeAt(pos)
                adaptadorReceta!!.notifyDataSetChanged()
                heightList(this.listaReceta.size, binding.lvReceta)
                cambios = true
                dialog.dismiss()
            }
        }
    }

    /**
     * "Agregar" of the recipe dialog (ActProductoAddSaveRecetaClickListener).
     */
    fun saveReceta(tvDescripcion: AutoCompleteTextView, owner: ActProductoAdd, tvInventario: EditText, pos: Int, dialog: AlertDialog, v: View) {

        var valido = tvDescripcion.text.toString().trim() == ""
        if (valido) {
            Toast.makeText(context, "Falta descripción", Toast.LENGTH_SHORT).show()
        } else if (GlobalStatic.ToDouble(tvInventario.text.toString()) == 0.0) {
            Toast.makeText(context, "Falta el inventario a descontar", Toast.LENGTH_SHORT).show()
        } else {

            val uppertext = tvDescripcion.text.toString().trim()
            // Only names already in the inventory can become recipe lines. For example, "Queso"
            // with quantity "0.2" is added only when FoundText returns an id for "Queso".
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
                    // Editing replaces the id, description and quantity.
                    this.listaReceta[pos].idFirebase = id
                    this.listaReceta[pos].inventario = tvInventario.text.toString()
                    this.listaReceta[pos].descripcion = uppertext
                }
                adaptadorReceta!!.notifyDataSetChanged()
                heightList(this.listaReceta.size, binding.lvReceta)
                cambios = true
                dialog.dismiss()
            } else {
                Toast.makeText(context, "Inventario no encontrado", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Stores the entire local inventory as one JSON string in the "inventario" document under the
     * company's product collection. SetOptions.merge keeps that document's other fields.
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
        // A completion listener runs whether the batch succeeds or fails, so saveUpdate always
        // runs; a failure also shows the toast.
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

    fun valorInt(checkBox: RadioButton): Int {
        return if (checkBox.isChecked) {
            1
        } else {
            0
        }
    }

    /**
     * Toggles the soft keyboard with HIDE_IMPLICIT_ONLY, through the input method manager.
     */
    fun closeKeyboard() {
        val imm: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }


    /**
     * Opens a grid of colours. A tap stores the colour string and paints the label and icon with
     * it; Cancelar turns switch3 off and clears the colour.
     */
    fun ShowColores() {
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
                binding.label3.setTextColor(Color.parseColor(ColorSeleccionado))
                binding.icoColor.setColorFilter(Color.parseColor(ColorSeleccionado))
                cambios = true
                // dialog is assigned by builder.show() below, and a grid tap can only happen once
                // the dialog is showing, so the variable is set by then.
                dialog!!.dismiss()
            }

        // The builder stays cancellable, so closing with back or a tap outside skips this code and
        // leaves switch3 on with the previous colour.
        builder.setNegativeButton(
            "Cancelar"
        ) { dialog, _ ->
            binding.switch3.isChecked = false
            ColorSeleccionado = ""
            binding.label3.setTextColor(ContextCompat.getColor(this.context, R.color.blackorwhite))
            binding.icoColor.setColorFilter(ContextCompat.getColor(this.context, R.color.blackorwhite))
            cambios = true
            dialog.cancel()
        }
        dialog = builder.show()
    }

    /**
     * Manages the voice search words for the stored product. The list is decoded from vchDefault,
     * a tap on a word removes it, Agregar starts voice capture, and Salir writes the list back.
     */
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
        palabrasVoz = arrayListOf()
        // If vchDefault is not a readable JSON string array, the exception is swallowed and the
        // list starts empty.
        try {
            val typeToken2 = object : TypeToken<ArrayList<String>>() {}.type
            palabrasVoz = gson.fromJson(GlobalStatic.currencyProducto!!.vchDefault, typeToken2)
        }catch (e:Exception){}

        val lvTipos         = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val tvNuevo         = dialogView.findViewById<View>(R.id.tvNuevo) as EditText
        val tvTitulo        = dialogView.findViewById<View>(R.id.tvTitulo) as TextView

        tvTitulo.text = "Lista de busqueda"
        tvNuevo.hint  = "Nueva busqueda"
        // The text field shared by this layout is hidden, so words can only be added by voice.
        tvNuevo.visibility= View.GONE

        adapterVoz = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, palabrasVoz!!)
        lvTipos.adapter = adapterVoz

        lvTipos.onItemClickListener =
            OnItemClickListener { _, view, position, _ ->
                cambios = true
                palabrasVoz!!.removeAt(position)
                adapterVoz!!.notifyDataSetChanged()
            }

        val dialog      = builder.create()
        dialog.setOnShowListener {
            val okButton        = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            okButton.setOnClickListener {
                // The spoken result comes back through onActivityResult into executeVoiceLocal,
                // which appends to palabrasVoz and refreshes adapterVoz while this dialog is still
                // open.
                CommandVoice.openVoice(this.context, this.activity)
            }
            val cancelButton    = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            cancelButton.setOnClickListener {
                // The words go straight into the stored product's vchDefault.
                // guardarCambiosConfirm copies that field into the saved model, so they reach the
                // cloud only when the product is saved.
                GlobalStatic.currencyProducto!!.vchDefault = gson.toJson(palabrasVoz)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Picks the menu (type). Tapping an entry copies it, and OK takes a typed new menu in upper
     * case with Locale.ROOT; for example " bebidas " becomes "BEBIDAS".
     */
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
        if(tipos!!.size > 0) {
            val typeadapter = ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line,
                tipos
            )
            lvTipos.adapter = typeadapter

            lvTipos.onItemClickListener = OnItemClickListener { parent, view, position, id ->
                    val selectedItemText = parent.getItemAtPosition(position)

                    // Empty entries are ignored, so the dialog stays open.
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
                // This path does not set cambios, but DatosCambiados still notices the change
                // because it compares txtTipo with the stored vchTipo.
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

        tvNuevo.requestFocus()
        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        dialog.show()
    }

    // Hides the list when empty, otherwise sizes it to fit all its items
    fun heightList(sizeArray:Int, lista:ListView, size:Int = 51){
        // A list with no rows is hidden. The height is still set, and comes out as zero.
        if(sizeArray == 0)
            lista.visibility                                           = View.GONE
        else
            lista.visibility                                           = View.VISIBLE

        val scale: Float                                = context.resources.displayMetrics.density
        var sizeitem                                    = size
        if(sizeArray == 1)
            sizeitem                                   += 1

        // Converts dp to pixels and rounds. With the default 51 dp at a density of 2.0, three rows
        // give (51*2+0.5).toInt() = 102 px each, so 306 px; a single row gets one extra dp, so
        // (52*2+0.5).toInt() = 104 px.
        val itemsize                                    = (((sizeitem * scale + 0.5f)).toInt())
        lista.layoutParams.height                       = sizeArray * itemsize
    }

    /**
     * Picks the submenu of the current menu. Nothing opens while txtTipo still shows the
     * placeholder "Menú", because subtypes are looked up by menu name.
     */
    fun ShowSubTipos(){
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
        // The submenus are looked up by the text now in txtTipo, so changing the menu changes this
        // list.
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
                    binding.txtSubTipo.text = selectedItemText.toString()
                    cambios = true
                    dialog!!.dismiss()
                }
            }
        }

        // At exactly eight submenus the new-name field is hidden, so OK does nothing. The field
        // stays visible below eight and above eight, but the keyboard is only forced open below
        // eight: 5 gives field and keyboard, 8 gives no field, and 9 gives the field without the
        // keyboard.
        if(tipos.size == 8){
            tvNuevo.visibility = View.GONE
        }
        dialog.setOnShowListener { dialog ->
            val okButton        = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            okButton.setOnClickListener{
                if(tvNuevo.text.toString() != "") {
                    // A new submenu is trimmed and upper-cased with Locale.ROOT before it is
                    // shown.
                    val tipo            = tvNuevo.text.toString().trim().uppercase(Locale.ROOT)
                    binding.txtSubTipo.text = tipo
                    cambios        = true

                    dialog.dismiss()
                }
            }

            val neutralButton   = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            neutralButton.setOnClickListener{
                // Quitar brings back the placeholder, which guardarCambiosConfirm saves as an
                // empty subtype.
                binding.txtSubTipo.text = "SubMenú"
                cambios              = true
                dialog.dismiss()
            }

            val cancelButton    = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(this.context, R.color.secundario))
            cancelButton.setOnClickListener{
                dialog.dismiss()
            }
        }

        if(tipos.size < 8) {
            tvNuevo.requestFocus()
            dialog.window!!.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
        dialog.show()
    }

    /**
     * Does the same work as the inline submenu item listener: empty entries are ignored, anything
     * else becomes the subtype, sets cambios and closes the dialog.
     */
    private fun onSubTipoItemClick(dialog: AlertDialog, parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val selectedItemText = parent.getItemAtPosition(position)
        if(selectedItemText != "") {
            binding.txtSubTipo.text = selectedItemText.toString()
            cambios = true
            dialog.dismiss()
        }
    }

    /**
     * Wires the submenu buttons the way ShowSubTipos does inline, but hides OK itself at eight
     * submenus. Kotlin's uppercase() uses the invariant locale, so new names match the Locale.ROOT
     * version.
     */
    private fun onSubTiposDialogShown(dialog: AlertDialog, tipos: Array<String>, tvNuevo: EditText, it: DialogInterface) {
        val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        if(tipos.size == 8) { okButton.visibility = View.GONE }
        okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        okButton.setOnClickListener {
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
            binding.txtSubTipo.text="SubMenú"
            cambios = true
            dialog.dismiss()
        }
    }

    /**
     * Rebuilds the adapter from the locally stored terms every time, so it reflects adds and
     * deletes right away.
     */
    fun loadTerminos(lvTipos:ListView){
        val tipos = TblTerminos.ListaString(context)
        val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,tipos!!)
        lvTipos.adapter = typeadapter
    }

    /**
     * Edits the catalogue of terms, not the product. A tap deletes a term in the cloud and then
     * locally, and Guardar stores a new one in the cloud and locally.
     */
    fun ShowTerminos(){
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_terminos_nuevo, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setView(dialogView)
        val lvTipos = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val tvNuevo = dialogView.findViewById<View>(R.id.tvNuevo) as EditText
        loadTerminos(lvTipos)
        // Tapping a term removes it locally and in the cloud
        lvTipos.setOnItemClickListener { parent, view, position, id ->
            val selectedItemText = parent.getItemAtPosition(position)
            if(selectedItemText != "") {

                // The cloud delete is started before the local delete and the reload, so the list
                // refresh does not wait for Firestore.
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
                        // saveCloud is called on every Guardar. The one-argument local save, and
                        // the reload, happen only when save(context, description) returns false.
                        termino.saveCloud(context, mDatabase)
                        if (!termino.save(context, termino.vchDescripcion)) {
                            termino.save(context)
                            loadTerminos(lvTipos)
                        }
                        // The field is cleared after each Guardar, so several terms can be added
                        // without reopening the dialog.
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

    /**
     * Deleting is left entirely to TblProductos.deleteCloud, which receives the activity.
     */
    fun BorrarProducto() {
        val currencyProducto:TblProductos = GlobalStatic.currencyProducto
        currencyProducto.deleteCloud(context,mDatabase,activity)
    }

    /**
     * Asks before deleting. Confirming first marks the product list to be saved again, then closes
     * the dialog and starts the delete.
     */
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
     * These checks differ from the save button's. Here the type must not be the "Menú"
     * placeholder, while the button only rejects an empty one. With salir false, answering No just
     * closes the prompt.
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
        // When salir is true, an empty type does not block the prompt, so leaving the screen can
        // still be confirmed; guardarCambiosConfirm then refuses to save without a type.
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
                // The Yes and No actions live in guardarCambiosConfirm and guardarCambiosExit.
                // No receives salir so it can act on it.
                guardarCambiosConfirm(this,dialog,it)
            }

            val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text="No"
            cancelButton.setOnClickListener {
                // guardarCambiosExit finishes the activity only when salir is true, which is the
                // path reached from the back button through GuardarSalir.
                guardarCambiosExit(dialog,salir,this,it)
            }
        }
        dialog.show()
    }

    fun valorInt(checkBox: Switch): Int{
        return if (checkBox.isChecked) {
            1
        } else {
            0
        }
    }

    /**
     * Returns 0 for anything that is not an integer: "12" gives 12, while "" or "abc" give 0.
     */
    fun valorInt(texto:String):Int{
        return try{
            return texto.toInt()
        }catch (_:Exception){
            return 0
        }
    }

    /**
     * Returns true at the first difference it finds, in this order: cambios, description, price,
     * type, subtype, text colour, terms, multi-select, repeat, maximum, printer. Placeholders
     * count as empty, so "SubMenú" against a stored subtype of "" is not a change.
     */
    fun DatosCambiados():Boolean
    {
        //Verificar que ningún campo haya sido modificado para regresar sin guardados
        if(cambios){
            return true
        }
        if (binding.txtDescripcion.text.toString() != GlobalStatic.currencyProducto.vchDescripcion) {
            return true
        }
        if (binding.txtPrecio.text.toString() != GlobalStatic.currencyProducto.monPrecio) {
            return true
        }
        if (!binding.txtTipo.text.equals("Menú")) {
            if (binding.txtTipo.text != GlobalStatic.currencyProducto.vchTipo) {
                return true
            }
        }
        if (!binding.txtSubTipo.text.equals("SubMenú")) {
            if (binding.txtSubTipo.text != GlobalStatic.currencyProducto.vchSubTipo) {
                return true
            }
        } else {
            // Showing the placeholder while a subtype is stored means the subtype was cleared,
            // which counts as a change.
            if (GlobalStatic.currencyProducto.vchSubTipo != "") {
                return true
            }
        }
        if (GlobalStatic.isBoolean(GlobalStatic.currencyProducto.foreWhite) != binding.swColorWhite.isChecked) {
            return true
        }
        // This check and the later bitTerminos check together catch switch2 differing from
        // bitTerminos in either direction.
        if (GlobalStatic.currencyProducto.bitTerminos == 1) {
            if (!binding.switch2.isChecked) {
                return true
            }
        }
        if (binding.swMultiproductos.isChecked != GlobalStatic.isBoolean(GlobalStatic.currencyProducto.seleccionMultiple)) {
            return true
        }
        if (binding.swRepetir.isChecked != GlobalStatic.isBoolean(GlobalStatic.currencyProducto.repetirIngredientes)) {
            return true
        }
        // The maximum is compared as a number through GlobalStatic.ToInt, so a field reading "05"
        // matches a stored value of 5.
        if (GlobalStatic.ToInt(binding.txtMaximo.text.toString()) != GlobalStatic.currencyProducto.seleccionMaximo) {
            return true
        }
        if (GlobalStatic.currencyProducto.bitTerminos != 1) {
            if (binding.switch2.isChecked) {
                return true
            }
        }
        // The prefix and the "..." are stripped before comparing; for example "Imprimir en ..."
        // becomes "", which matches a product saved without a printer.
        try {
            if (GlobalStatic.currencyProducto.impresora != binding.txtImpresora.text.toString()
                    .replace("Imprimir en ", "").replace("...", "")
            ) {
                return true
            }
        } catch (_: Exception) {
        }
        return false
    }

    /**
     * Returns true when it has shown the save prompt, so onBackPressed leaves the activity open
     * until the prompt is answered.
     */
    fun GuardarSalir():Boolean
    {
        if (DatosCambiados()) {
            GuardarCambios(
                "Guardar producto",
                "Se realizaron cambios en el producto, ¿Desea guardar los cambios?",
                true
            )
            return true
        }
        return false
    }

    /**
     * The action-bar arrow goes through onBackPressed, so it gets the same unsaved-changes prompt.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * With no changes, viewProducto is cleared before the normal back handling closes the
     * activity.
     */
    override fun onBackPressed() {
        if(!GuardarSalir()){
            GlobalStatic.viewProducto = false
            super.onBackPressed()
        }
    }

    /**
     * Builds the product from the form and saves it, but only when the type is neither empty nor
     * the "Menú" placeholder; otherwise it shows a toast and closes the prompt. The subtype
     * placeholder becomes "" and an empty price becomes "0".
     */
    private fun guardarCambiosConfirm(host: ActProductoAdd, dialog: AlertDialog, view: View) {
        if (host.binding.txtTipo.text.toString() != "") {
            if (host.binding.txtTipo.text.toString() != "Menú") {
                var subTipo = ""
                if (!host.binding.txtSubTipo.text.equals("SubMenú")) {
                    subTipo = host.binding.txtSubTipo.text.toString()
                }
                var precio = host.binding.txtPrecio.text.toString()
                if (host.binding.txtPrecio.text.toString() == "") {
                    precio = "0"
                }
                var impresora = ""

                var bitCambioPrecio = 0
                if (host.binding.swCambioPrecio.isChecked) {
                    bitCambioPrecio = 1
                }
                var bitSoloSeparar = 0
                if (host.binding.swNoSeparar.isChecked) {
                    bitSoloSeparar = 1
                }

                // The printer is saved without its prefix; the placeholder saves as an empty
                // string.
                if (host.binding.txtImpresora.text.toString() != "Imprimir en ...") {
                    impresora =
                        host.binding.txtImpresora.text.toString().replace("Imprimir en ", "")
                }
                val gson = Gson()
                // The recipe list is stored as a JSON string in receta, and
                // GlobalStatic.listaMedidas is stored the same way in medidas.
                val jsonTerminos = gson.toJson(host.listaReceta)
                val strMedidas = gson.toJson(GlobalStatic.listaMedidas)
                // The id, and the voice words in vchDefault, come from
                // GlobalStatic.currencyProducto. Everything else comes from the form and the
                // activity's lists.
                val productoModel = TblProductos(
                    vchDescripcion = GlobalStatic.quitarCaracteres(
                        host.binding.txtDescripcion.text.toString().trim()
                    ),
                    monPrecio = precio,
                    vchTipo = host.binding.txtTipo.text.toString().trim(),
                    vchSubTipo = subTipo,
                    bitTerminos = host.valorInt(host.binding.switch2),
                    vchColor = host.ColorSeleccionado,
                    idFirebase = GlobalStatic.currencyProducto.idFirebase,
                    impresora = impresora,
                    noseparar = bitSoloSeparar,
                    receta = jsonTerminos,
                    vchDefault = GlobalStatic.currencyProducto.vchDefault,
                    bitCambioPrecio = bitCambioPrecio,
                    foreWhite = if (host.binding.swColorWhite.isChecked) 1 else 0,
                    medidas = strMedidas,
                    repetirIngredientes = if (host.binding.swRepetir.isChecked) 1 else 0,
                    seleccionMultiple = if (host.binding.swMultiproductos.isChecked) 1 else 0,
                    seleccionMaximo = GlobalStatic.ToInt(
                        host.binding.txtMaximo.text.toString()
                    )
                )
                // Ingredients and prices are not part of the model; saveCloud receives them as
                // separate lists, together with the activity.
                productoModel.saveCloud(
                    host.context,
                    host.mDatabase,
                    GlobalStatic.listaIngredientes,
                    host.listaPrecios,
                    host.activity
                )
                // Marks the product list to be saved again. This runs right after saveCloud is
                // started, without waiting for it.
                GlobalStatic.guardarListaProductos = true
                dialog.dismiss()
                return
            }
        }

        Toast.makeText(
            host.context,
            "Es necesario una familia para guardar el producto",
            Toast.LENGTH_SHORT
        ).show()
        dialog.dismiss()
    }

    /**
     * Closes the prompt without saving. It finishes the activity only when the prompt came from
     * leaving the screen, clearing viewProducto first.
     */
    private fun guardarCambiosExit(
        dialog: AlertDialog,
        salir: Boolean,
        host: ActProductoAdd,
        view: View
    ) {
        dialog.dismiss()
        if (salir) {
            GlobalStatic.viewProducto = false
            host.finish()
        }
    }

    /**
     * Splits a spoken phrase into products. A number, either digits or a word that
     * CommandVoice.textoaNumero reads as a number, closes the text gathered so far and starts a
     * new quantity. For example, "2 tacos con queso y cebolla 1 agua" gives (2, "tacos con queso y
     * cebolla") and (1, "agua"), as long as textoaNumero reads none of the other words as numbers.
     */
    fun executeVoiceLocal(command:String) {
        val array = CommandVoice.replaceText(command).split(" ")
        val palabrasProducto = ArrayList<ProductoVoice>()
        var piezas = 0
        var textoActual = ""
        for (palabra in array) {
            if(GlobalStatic.ToInt(palabra) > 0){
                // Digits before any text only set the quantity. An item is emitted only when a
                // quantity and some text are both pending.
                if(piezas > 0 && textoActual != ""){
                    palabrasProducto.add(ProductoVoice(piezas,textoActual))
                    textoActual = ""
                }
                piezas = GlobalStatic.ToInt(palabra)
            }else {
                val valor = CommandVoice.textoaNumero(palabra)
                if (valor > 0 && textoActual != "") {
                    palabrasProducto.add(ProductoVoice(piezas,textoActual))
                    textoActual = ""
                    piezas = valor
                } else {
                    textoActual += " $palabra"
                }
            }
        }
        // Whatever text is left at the end becomes the last item, with the most recent quantity.
        if (textoActual != "") {
            palabrasProducto.add(ProductoVoice(piezas,textoActual))
        }
        for (productoVoice in palabrasProducto) {
            // Everything before the first "con" or "sin" is the product name and the rest becomes
            // the comment. For "tacos con queso y cebolla" the name is "tacos" and the comment is
            // "con queso y cebolla".
            if(productoVoice.vchDescripcion.contains(" con ") || productoVoice.vchDescripcion.contains(" sin ")) {
                var textoInicial = ""
                for (textoInicioFin in productoVoice.vchDescripcion.split(" ")) {
                    if (textoInicioFin == "con" || textoInicioFin == "sin") {
                        break
                    } else {
                        textoInicial += " $textoInicioFin"
                    }
                }
                textoInicial = textoInicial.trim()
                productoVoice.vchComentario = productoVoice.vchDescripcion.replace(textoInicial, "").trim()
                productoVoice.vchDescripcion = textoInicial

                if (productoVoice.vchComentario != "") {
                    val buscarConSin = productoVoice.vchComentario.trim().split(" ")
                    var bitCon = false
                    var bitSin = false
                    var antesTexto = ""
                    // Walks the comment word by word. After "con", "sin", "y" or "ni", a word
                    // starts a new ingredient; any other word joins the previous one. So "con
                    // queso extra y cebolla" gives ["queso extra", "cebolla"] in
                    // vchIngredientesCon.
                    for (palabra in buscarConSin) {
                        if (palabra.trim() == "con") {
                            bitCon = true
                            bitSin = false
                        } else if (palabra.trim() == "sin") {
                            bitCon = false
                            bitSin = true
                        } else if (palabra.trim() == "y" || palabra.trim() == "ni") {
                            //"y" y "ni" solo separan ingredientes
                        } else {
                            if (bitCon) {
                                if (antesTexto.trim() == "y" || antesTexto.trim() == "ni" || antesTexto.trim() == "con" || antesTexto.trim() == "sin") {
                                    productoVoice.vchIngredientesCon.add(palabra.trim())
                                } else {
                                    productoVoice.vchIngredientesCon[productoVoice.vchIngredientesCon.size - 1] = "${productoVoice.vchIngredientesCon[productoVoice.vchIngredientesCon.size - 1]} ${palabra.trim()}"
                                }
                            }
                            if (bitSin) {
                                if (antesTexto.trim() == "y" || antesTexto.trim() == "ni" || antesTexto.trim() == "con" || antesTexto.trim() == "sin") {
                                    productoVoice.vchIngredientesSin.add(palabra.trim())
                                } else {
                                    productoVoice.vchIngredientesSin[productoVoice.vchIngredientesSin.size - 1] = "${productoVoice.vchIngredientesSin[productoVoice.vchIngredientesSin.size - 1]} ${palabra.trim()}"
                                }
                            }
                        }
                        antesTexto = palabra
                    }
                }
            }else{
                // Without "con" or "sin", the connector "y" is stripped from the description
                // instead.
                productoVoice.vchDescripcion = productoVoice.vchDescripcion.replace(" y ","").replace(" y","").trim()
            }
        }

        // Only each item's description is kept, lower-cased, passed through quitarCaracteres and
        // added as a search word. The quantities and the con/sin lists are not used here.
        for (productoVoice in palabrasProducto) {
            cambios = true
            palabrasVoz.add(GlobalStatic.quitarCaracteres(productoVoice.vchDescripcion.lowercase(Locale.ROOT).trim()))
        }
        adapterVoz.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The image is reloaded on every return, whatever screen sent the result.
        showImage()
        // The request code is never checked; a voice result is recognised only by the
        // EXTRA_RESULTS list. Any other RESULT_OK return without that list makes the lookup throw,
        // which the catch swallows.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val command = result!![0].lowercase()
                executeVoiceLocal(command)
            } catch (e: Exception) {
            }
        }
        //Si se quiere agregar un precio
        if (resultCode == 300) {
            //el resultcode devolvio el codigo agregar
            if (posPrecio < 0) {
                //cargar el objeto
                val objPrecio=TblPrecios(
                    selectPrecio.monPrecioLista,
                    selectPrecio.bitLunes,
                    selectPrecio.bitMartes,
                    selectPrecio.bitMiercoles,
                    selectPrecio.bitJueves,
                    selectPrecio.bitViernes,
                    selectPrecio.bitSabado,
                    selectPrecio.bitDomingo,
                    selectPrecio.vchPlataforma,
                    selectPrecio.preciosIngredientes,
                    selectPrecio.vchMedida)
                // A new TblPrecios is built from selectPrecio's fields, so the list entry is a
                // separate object from the global one that the price screen will reuse.
                cambios = true
                //agregarlo a la lista
                listaPrecios.add(objPrecio)
                //refrescar adaptador precio
                adaptadorPrecios!!.notifyDataSetChanged()
                //ajustar altura
                heightList(listaPrecios.size,binding.lvPrecios)
            } else {
                //editar precio
                //colocar datos del precio
                listaPrecios[posPrecio].monPrecioLista = selectPrecio.monPrecioLista
                // Editing overwrites every field of the existing entry in place. The row count
                // does not change, so the list height is not recalculated.
                listaPrecios[posPrecio].bitLunes = selectPrecio.bitLunes
                listaPrecios[posPrecio].bitMartes = selectPrecio.bitMartes
                listaPrecios[posPrecio].bitMiercoles = selectPrecio.bitMiercoles
                listaPrecios[posPrecio].bitJueves = selectPrecio.bitJueves
                listaPrecios[posPrecio].bitViernes = selectPrecio.bitViernes
                listaPrecios[posPrecio].bitSabado = selectPrecio.bitSabado
                listaPrecios[posPrecio].bitDomingo = selectPrecio.bitDomingo
                listaPrecios[posPrecio].vchPlataforma = selectPrecio.vchPlataforma
                listaPrecios[posPrecio].preciosIngredientes = selectPrecio.preciosIngredientes
                listaPrecios[posPrecio].vchMedida=selectPrecio.vchMedida
                cambios = true
                //refrescar adaptador precios
                adaptadorPrecios!!.notifyDataSetChanged()
            }
        }
        //Si se quiere eliminar un precio
        if (resultCode == 400) {
            // El resultCode es el codigo de eliminar
            if (posPrecio == -1) {
                // A delete with posPrecio -1 comes from a price that was never in the list, so
                // there is nothing to remove.
                return
            }

            listaPrecios.removeAt(posPrecio)
            //refrescar adaptador precios
            adaptadorPrecios!!.notifyDataSetChanged()
            //ajustar altura
            heightList(listaPrecios.size,binding.lvPrecios)
            return
        }

    }
}

/**
 * A TextView whose onMeasure reports the width and height taken from the parent's measure specs,
 * minus a fixed number of pixels each. It does not call super.onMeasure, so the text content has
 * no effect on the reported size.
 */
class anchangulatText : TextView {
    /**
     * The three constructors match the usual View constructors, for creating the view in code,
     * from XML, and from XML with a default style.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) :super(context, attrs )
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :super(context, attrs,defStyle )




    override fun  onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int ) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec)-185,
            MeasureSpec.getSize(heightMeasureSpec)-200);
    }
}
