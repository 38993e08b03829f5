package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterIngredientesCloud
import com.synovex.comandantepro.adapters.AdapterMedidas
import com.synovex.comandantepro.adapters.AdapterPreciosCloud
import com.synovex.comandantepro.adapters.AdapterReceta
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z64FX_Ingredientes
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore

// Form to add or edit a product: fills the fields from the selected product and wires up the listeners.
class ActProductoAdd : AppCompatActivity() {

    private lateinit var binding: ActivityActProductoAddBinding
    var adaptadorPrecios: AdapterPreciosCloud? = null
    var adaptadorMedidas: AdapterMedidas? = null
    var adaptadorIngredientes: AdapterIngredientesCloud? = null
    var adaptadorReceta: AdapterReceta? = null
    lateinit var adapterVoz: ArrayAdapter<String>
    var cambios: Boolean = false
    var saliractiviti: Boolean = false
    private lateinit var context: Context
    private lateinit var activity: Activity
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    var ColorSeleccionado:String=""
    var panelIngredientes:Int=1
    var listaPrecios:ArrayList<TblPrecios> = arrayListOf()
    var listaReceta:ArrayList<Z50K_Inventario> = arrayListOf()
    var palabrasVoz:ArrayList<String> = arrayListOf()
    /**
     * -1 means no price row has been edited yet.
     */
    var posPrecio:Int=-1

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate so phones open directly in portrait.
        // Tablets may rotate.
        if (resources.getBoolean(R.bool.isTablet) == false){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActProductoAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        // The shared lists are reset so a new product does not inherit the lists of the last one
        // opened. In edit mode they are replaced from the stored strings below.
        GlobalStatic.listaMedidas = arrayListOf()
        GlobalStatic.listaIngredientes = arrayListOf()

        var actionbar = supportActionBar
        title = "Agregar producto"
        if (actionbar != null) {
            actionbar!!.setDisplayHomeAsUpEnabled(true)
            actionbar!!.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }
        binding.areasNoImprimir.visibility=if(GlobalStatic.viewSepararPlatos)View.VISIBLE else View.GONE
        // A non-empty idFirebase means an existing product is being edited. Otherwise the form
        // starts blank as "Agregar producto".
        if(GlobalStatic.currencyProducto.idFirebase!=""){
            title = "Modificar producto"
            binding.txtDescripcion.setText(GlobalStatic.currencyProducto.vchDescripcion)
            binding.txtPrecio.setText(GlobalStatic.currencyProducto.monPrecio)
            binding.txtImpresora.setText(if(GlobalStatic.currencyProducto.impresora=="")"Imprimir en ..." else "Imprimir en "+GlobalStatic.currencyProducto.impresora)
            binding.swNoSeparar.isChecked=(GlobalStatic.currencyProducto.noseparar==1)
            binding.swCambioPrecio.isChecked=(GlobalStatic.currencyProducto.bitCambioPrecio==1)
            binding.swColorWhite.isChecked=(GlobalStatic.currencyProducto.foreWhite==1)
            binding.swMultiproductos.isChecked=(GlobalStatic.currencyProducto.seleccionMultiple==1)
            binding.swRepetir.isChecked=(GlobalStatic.currencyProducto.repetirIngredientes==1)
            binding.txtMaximo.setText(GlobalStatic.currencyProducto.seleccionMaximo.toString())
            binding.txtTipo.setText(if(GlobalStatic.currencyProducto.vchTipo=="")"Menú" else GlobalStatic.currencyProducto.vchTipo)
            binding.txtSubTipo.setText(if(GlobalStatic.currencyProducto.vchSubTipo=="")"SubMenú" else GlobalStatic.currencyProducto.vchSubTipo)
            if(GlobalStatic.currencyProducto.bitTerminos==1) binding.switch2.isChecked=true
            GlobalStatic.listaMedidas=GlobalStatic.ListaMedidas(GlobalStatic.currencyProducto.medidas)
            listaPrecios=GlobalStatic.ListaPrecios(GlobalStatic.currencyProducto.precios)
            GlobalStatic.listaIngredientes=GlobalStatic.ListaMateriales(GlobalStatic.currencyProducto.materiales)
            listaReceta=GlobalStatic.ListaReceta(GlobalStatic.currencyProducto.receta)
        }

        binding.txtTipo.setOnClickListener {
            showDialogTipos(GlobalStatic.Menumodel.tipos, tipo = 1){
                binding.txtTipo.setText(it)
                binding.txtSubTipo.setText("SubMenú")
            }

        }
        binding.txtImpresora.setOnClickListener {
            showDialogImpresoras()
        }
        binding.txtSubTipo.setOnClickListener {
            showDialogTipos(GlobalStatic.Menumodel.subtipos, tipo = 1){
                binding.txtSubTipo.setText(it)
            }
        }
        binding.txtVoz.visibility=View.GONE
       binding.txtVoz.setOnClickListener {
           // 123123 is the request code this launch carries back to onActivityResult.
           GlobalStatic.ActivityCalled=this
           val intent = Intent(this, ActRequesImage::class.java)
           startActivityForResult(intent,123123)
       }
        binding.image.setOnClickListener {
            ResultimagenProducto =
                registerForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) { }
            val intent: Intent = Intent(this, ActRequesImage::class.java)
            ResultimagenProducto.launch(intent)
        }
        binding.fabGuardar.setOnClickListener {

            // Every failed check is appended, uppercased and on its own line, so all problems show
            // in one toast. The product is written only when none failed.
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
            // This must match the placeholder text written at load and on paste exactly. Otherwise
            // a missing printer passes validation.
            if (binding.txtImpresora.text.toString().equals("Imprimir en ...")) {
                error = error + "Selecciona una impresora".uppercase() + "\n"
            }
            if (error.equals("")) {

                GlobalStatic.currencyProducto.vchDescripcion=binding.txtDescripcion.text.toString()
                GlobalStatic.currencyProducto.vchTipo=binding.txtTipo.text.toString()
                GlobalStatic.currencyProducto.vchSubTipo=binding.txtSubTipo.text.toString()
                GlobalStatic.currencyProducto.monPrecio=binding.txtPrecio.text.toString()
                GlobalStatic.currencyProducto.impresora=binding.txtImpresora.text.toString()
                GlobalStatic.currencyProducto.bitTerminos=if (binding.switch2.isChecked()) 1 else 0
                GlobalStatic.currencyProducto.noseparar=if (binding.swNoSeparar.isChecked()) 1 else 0
                GlobalStatic.currencyProducto.bitCambioPrecio=if (binding.swCambioPrecio.isChecked()) 1 else 0
                GlobalStatic.currencyProducto.seleccionMultiple=if (binding.swMultiproductos.isChecked()) 1 else 0
                GlobalStatic.currencyProducto.foreWhite=if (binding.swColorWhite.isChecked()) 1 else 0
                GlobalStatic.currencyProducto.repetirIngredientes=if(binding.swRepetir.isChecked())1 else 0
                // txtMaximo is not among the checks above, so it must already hold a whole number
                // here or toInt throws.
                GlobalStatic.currencyProducto.seleccionMaximo=binding.txtMaximo.text.toString().toInt()
                GlobalStatic.currencyProducto.medidas=GlobalStatic.ToStringListMedidas(
                    GlobalStatic.listaMedidas)
                GlobalStatic.currencyProducto.precios=GlobalStatic.ToStringListPrecios(
                    listaPrecios)
                GlobalStatic.currencyProducto.materiales=GlobalStatic.ToStringListMaterial(
                    GlobalStatic.listaIngredientes)
                GlobalStatic.currencyProducto.receta=GlobalStatic.ListaToStringReceta(
                    listaReceta)
                // The label's ARGB int is turned into hex to test its length. An opaque color
                // gives eight digits (0xFFFF0000 gives "#FFFF0000", 9 chars), so it is stored as
                // its decimal int string, here "-65536". A zero-alpha color such as 0x00123456
                // gives "#123456", 7 chars, and is stored as empty.
                var colort=binding.label3.currentTextColor
                ColorSeleccionado="#"+Integer.toHexString(colort).uppercase()
                if(ColorSeleccionado.length>7)
                    GlobalStatic.currencyProducto.vchColor= (binding.label3.currentTextColor).toString()
                else
                    GlobalStatic.currencyProducto.vchColor=""
                // Only when the product is separated and foreWhite is on does monPrecio2 get the
                // price plus GlobalStatic.monPrecio2preset. With a preset of 20, a price of "100"
                // gives "120". parseInt accepts only whole numbers, so "12.50" throws here.
                if(binding.swNoSeparar.isChecked()==false){
                    if(GlobalStatic.currencyProducto.foreWhite==1)GlobalStatic.currencyProducto.monPrecio2="${Integer.parseInt(binding.txtPrecio.text.toString())+GlobalStatic.monPrecio2preset}"
                }

                // Ids containing "-" are saved directly. Any other id first has its "productos"
                // document deleted, and the save runs only after that delete succeeds. If the
                // delete fails, nothing is saved and the screen stays open.
                if (GlobalStatic.currencyProducto.idFirebase.contains("-")) {
                    guardarProcuctosCloud(context, GlobalStatic.currencyProducto) {
                        finish()
                    }
                } else {

                    mDatabase.collection("productos").document(GlobalStatic.currencyProducto.idFirebase)
                        .delete()
                        .addOnSuccessListener {
                            guardarProcuctosCloud(context, GlobalStatic.currencyProducto) {
                                finish()
                            }

                        }
                return@setOnClickListener
                }
            } else {
               toast(error)
            }

        }
        // The document is deleted as soon as this is tapped, and the screen closes only if the
        // delete succeeds.
        binding.fabDelete.setOnClickListener {
                    mDatabase.collection("productos").document(GlobalStatic.currencyProducto.idFirebase)
                        .delete()
                        .addOnSuccessListener {finish() }
        }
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
            // color does not open the picker. Turning the switch off does nothing here.
            binding.switch3.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    val mcolor = MColorPickerDialog(
                        activity,
                        if (ColorSeleccionado.length > 5) ColorSeleccionado.toInt() else GlobalStatic.PrincipalColor,
                        false
                    )
                    mcolor.setButton(MColorPickerDialog.OK, "OK") { mcolor, color ->
                        binding.label3.setTextColor(color)
                        binding.icoColor.setColorFilter(color)
                        binding.switch3.isChecked=true
                        val colort=color
                        ColorSeleccionado="#"+Integer.toHexString(colort).uppercase()
                        }
                    mcolor.setButton(MColorPickerDialog.CANCEL, "Cancel") { mcolor, color ->   binding.icoColor.setColorFilter(binding.label.currentTextColor)
                        binding.switch3.isChecked=false
                        binding.label3.setTextColor(binding.label.getTextColors())
                        ColorSeleccionado=""
                    }
                    mcolor.show()

                }
            }
                    binding.label3.setOnClickListener {
                        // The preview needs binding.image to hold a BitmapDrawable, or the cast
                        // throws.
                        GlobalStatic.viewPreview(this,"", GlobalStatic.currencyProducto.vchDescripcion , binding.txtPrecio.text.toString()," "," ",binding.image. getDrawable() as BitmapDrawable
                        )
                   }
        binding.label2.setOnClickListener {
            GlobalStatic.mensajeVariosItems(this,"What are the Terms, Instructions or Recipes\n" +
                    "By turning Terms, Instructions or Recipes on, the product requires you to explain the content of the food or Terms.\n" +
                    "\n" +
                    "Ex: Hamburguers (\"How would you like the meat cooked\")")
        }
        // switch2 is checked at load before this listener exists. So txtVoz stays hidden on an
        // edited product until the user toggles switch2 or pastes.
        binding.switch2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {

                binding.txtVoz.visibility=View.VISIBLE

            }else{ binding.txtVoz.visibility=View.GONE }
        }
        // These switch listeners write to GlobalStatic.currencyProducto straight away. The change
        // stays in the shared product even if the form is closed without saving.
        binding.swNoSeparar.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GlobalStatic.currencyProducto.noseparar=1
            }else{
                GlobalStatic.currencyProducto.noseparar=0
            }
        }
        binding.swCambioPrecio.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GlobalStatic.currencyProducto.bitCambioPrecio=1
            }else{
                GlobalStatic.currencyProducto.bitCambioPrecio=0
            }
        }
       binding.fabView.setOnClickListener {
            finish()
        }
        binding.fabCopy.setOnClickListener {

        }
        binding.fabPaste.setOnClickListener {
            // Paste runs only if the temporary product has a description. It leaves listaPrecios,
            // swRepetir, txtMaximo and the image as they were.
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
            GlobalStatic.listaMedidas=GlobalStatic.ListaMedidas(GlobalStatic.currencyTemporaryProducto.medidas)
            GlobalStatic.listaIngredientes=GlobalStatic.ListaMateriales(GlobalStatic.currencyTemporaryProducto.materiales)
            listaReceta=GlobalStatic.ListaReceta(GlobalStatic.currencyTemporaryProducto.receta)

            if (GlobalStatic.currencyTemporaryProducto.vchColor != "") {
                ColorSeleccionado=GlobalStatic.currencyTemporaryProducto.vchColor
                try {
                    binding.label3.setTextColor(Color.parseColor(GlobalStatic.currencyTemporaryProducto.vchColor))
                    binding.icoColor.setColorFilter(Color.parseColor(GlobalStatic.currencyTemporaryProducto.vchColor))
                    // Unlike at load, the switch3 listener is attached by now, so checking it here
                    // goes through that listener.
                    binding.switch3.isChecked=true
                } catch (e: Exception) {

                }


            }else{
                ColorSeleccionado=""
                binding.switch3.isChecked=false
                binding.label3.setTextColor(binding.label.getTextColors())
                binding.icoColor.setColorFilter(binding.label.currentTextColor)
            }
        }
        }
        showDataIngredientes()
        binding.btnAddMedida.setOnClickListener {

            // In the stored item, principal is -1 for true and 0 for false, and the screen flag is
            // 1 or 0. auxStrings must be non-null with at least one entry.
            showDialogIngredientes(this,"", "Delete"){ descripcion, cantidadIngrediente, nuCantidad, precio, principal, impreso, auxStrings, cantidad2 ->

                GlobalStatic.listaMedidas.add(Z64FX_Ingredientes(descripcion, cantidadIngrediente.toInt(), nuCantidad, precio, if (principal) -1 else 0, if (impreso)
                    1 else 0, auxStrings!![0]))
                showDataMedidas()

                }
        }
        binding.lvPrecios.setOnItemClickListener { parent, view, position, id ->
            showDialogIngredientes(this,"", "Delete"){ descripcion, cantidadIngrediente, nuCantidad, precio, principal, impreso, auxStrings, cantidad2 ->
            posPrecio=position
            listaPrecios[position].Descripcion=descripcion

                listaPrecios[position].monPrecio=precio
                listaPrecios[position].impreso=if (impreso) 1 else 0
            showDataPrecios()

        }}
        binding.lvMedidas.setOnItemClickListener { parent, view, position, id ->
            showDialogIngredientes(this,"", "Delete"){ descripcion, cantidadIngrediente, nuCantidad, precio, principal, impreso, auxStrings, cantidad2 ->

                GlobalStatic.listaMedidas[position].Descripcion=descripcion
                GlobalStatic.listaMedidas[position].NuCantidad=nuCantidad
                GlobalStatic.listaMedidas[position].monPrecio=precio
                GlobalStatic.listaMedidas[position].principal=if (principal ) -1 else 0
                GlobalStatic.listaMedidas[position].bitPantalla=if (impreso ) 1 else 0

                showDataMedidas()

            }}
        binding.lvIngredientes.setOnItemClickListener { parent, view, position, id ->
            showDialogIngredientes(this,"", "Delete",deleteY=true){ descripcion, cantidadIngrediente, nuCantidad, precio, principal, impreso, auxStrings, cantidad2 ->

                GlobalStatic.listaIngredientes[position].Descripcion=descripcion
                GlobalStatic.listaIngredientes[position].NuCantidad=cantidadIngrediente.toInt()
                GlobalStatic.listaIngredientes[position].monPrecio=nuCantidad
                GlobalStatic.listaIngredientes[position].principal=if (principal ) -1 else 0
                GlobalStatic.listaIngredientes[position].bitPantalla=if (impreso ) 1 else 0
                showDataIngredientes()

            }}
        binding.lvReceta.setOnItemClickListener { parent, view, position, id ->
            showDialogIngredientes(this,"", "Delete",deleteY=true){ descripcion, cantidadIngrediente, nuCantidad, precio, principal, impreso, auxStrings, cantidad2 ->

                listaReceta[position].Descripcion=descripcion
                listaReceta[position].NuCantidad2=auxStrings!![0].toReal()
                showDataRecetas()

            }}

        binding.btnAddIngredientes.setOnClickListener {

            showDialogIngredientes(this,"", "Delete"){ descripcion, cantidadIngrediente, nuCantidad, precio, principal, impreso, auxStrings, cantidad2 ->

            GlobalStatic.listaIngredientes.add(Z64FX_Ingredientes(descripcion, cantidadIngrediente.toInt(), nuCantidad, precio, if (principal) -1 else 0, if (impreso)
                1 else 0, auxStrings!![0]))
                showDataIngredientes()

        }}
        binding.btnAddPrecios.setOnClickListener {

            showDialogIngredientes(this,"", "Delete",radionew=true){ descripcion, cantidadIngrediente, nuCantidad, precio, principal, impreso, auxStrings, cantidad2 ->

                listaPrecios.add(TblPrecios(segmento = descripcion, monPrecio = precio , impreso = if (impreso) 1 else 0  , Descripcion = descripcion, iditem = GlobalStatic.currencyProducto.idFirebase))
                showDataPrecios()

            }}
        binding.btnAddReceta.setOnClickListener {

            // Recipe lines are chosen from the ingredient list. The dialog's cantidadIngrediente
            // becomes IDControl and nuCantidad becomes NuCantidad2.
            showDialogIngredientes(this,"", "Delete",recetas = GlobalStatic.listaIngredientes){ descripcion, cantidadIngrediente, nuCantidad, precio, principal, impreso, auxStrings, cantidad2 ->

                listaReceta.add(Z50K_Inventario(IDControl = cantidadIngrediente, Descripcion = descripcion, NuCantidad2 = nuCantidad.toReal()))
                showDataRecetas()

            }
        }
        showImage()
      // Recipes are hidden unless inventory purchasing is enabled in the config.
      if(GlobalStatic.config.InventarioCompras==false)
          binding.areaRecetas.visibility=View.GONE

        showDataMedidas()
        showDataPrecios()
        showDataRecetas()


    }

    // shows the product image stored as base64
    fun showImage() {
        // An empty byteImage keeps the image from the layout. Base64.decode throws on malformed
        // input, and bytes that are not an image decode to null.
        if (GlobalStatic.currencyProducto.byteImage != "") {
            val imageBytes = Base64.decode(GlobalStatic.currencyProducto.byteImage, Base64.DEFAULT)
            val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            binding.image.setImageBitmap(decodedImage)
        }
    }

    /**
     * Each call binds a new adapter, so every add or edit is shown without notifyDataSetChanged.
     */
    fun showDataMedidas() {
        var adapter = AdapterMedidas(this,GlobalStatic.listaMedidas)
        adaptadorMedidas = adapter
        binding.lvMedidas.adapter = adaptadorMedidas
    }
    fun showDataIngredientes() {
        var adapter = AdapterIngredientesCloud(this,GlobalStatic.listaIngredientes)
        adaptadorIngredientes = adapter
        binding.lvIngredientes.adapter = adaptadorIngredientes
    }
    // recetas inventario mercaderia
    fun showDataRecetas() {
        var adapter = AdapterReceta(this,listaReceta)
        adaptadorReceta = adapter
        binding.lvReceta.adapter = adaptadorReceta
        // The recipe total is the plain sum of costUnitario. Lines costing 2.5 and 1.25 show
        // "Total : $" followed by 3.75 as formatted by RealToString.
        var suma = 0.0
        listaReceta.forEach {

            suma=suma+it.costUnitario
        }
        binding.txtCosto.setText("Total : $"+GlobalStatic.RealToString(suma))


    }
// precio del producto
    fun showDataPrecios() {
        var adapter = AdapterPreciosCloud(this,listaPrecios)
        adaptadorPrecios = adapter
        binding.lvPrecios.adapter = adaptadorPrecios
    }
}

class anchangulatText : TextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) :super(context, attrs )
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) :super(context, attrs,defStyle )




    /**
     * super.onMeasure is not called, so the size ignores the text content. It is the offered size
     * minus fixed raw pixels, not dp. A 1080 x 600 spec measures as 895 x 400 on every density.
     */
    override fun  onMeasure(widthMeasureSpec : Int, heightMeasureSpec : Int ) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec)-185,
            MeasureSpec.getSize(heightMeasureSpec)-200);
    }
}
