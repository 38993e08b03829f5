package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterIngredientesCloud
import com.synovex.comandantepro.adapters.AdapterMedidas
import com.synovex.comandantepro.adapters.AdapterPreciosCloud
import com.synovex.comandantepro.adapters.AdapterReceta
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblTerminos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.GlobalStatic
import java.util.ArrayList

/**
 * Edits the product held in GlobalStatic.currencyProducto. Ingredients and measures live in
 * GlobalStatic lists, while prices and recipe rows are kept in this activity's own lists.
 */
class ActProductoAdd : AppCompatActivity() {
    private var adaptadorMedidas: AdapterMedidas? = null
    private var adaptadorIngredientes: AdapterIngredientesCloud? = null
    private var adaptadorPrecios: AdapterPreciosCloud? = null
    private var adaptadorReceta: AdapterReceta? = null
    private lateinit var context : Context
    private lateinit var ColorSeleccionado: String
    private lateinit var binding: ActivityActProductoAddBinding
    private var listaPrecios = ArrayList<TblPrecios>()
    private var listaReceta = ArrayList<Z50K_Inventario>()
    private var posPrecio = 0

    /**
     * Set to true by every edit made on this screen, including switch toggles, dialog saves and
     * removals, and pastes.
     */
    private var cambios = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActProductoAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context= this@ActProductoAdd
        title=javaClass.simpleName
        setSupportActionBar(binding.toolbar2)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        ColorSeleccionado = ""

        binding.cmbSubTipo.isOpaque=false
        binding.cmbTipo.isOpaque=false
        binding.cmbSubTipo.alpha=100f
        binding.cmbTipo.alpha=100f

        binding.cmbTipo.setOnClickListener{ShowTipos()}
        binding.cmbImpresora.setOnClickListener{ShowImpresoras()}
        binding.cmbSubTipo.setOnClickListener{ShowSubTipos()}
        binding.tvVoz.setOnClickListener { ShowVoz() }
        binding.btnImagen.setOnClickListener {
            // An empty idFirebase means the product has not been saved yet, and an image can only
            // be picked for a saved product.
            if (GlobalStatic.currencyProducto.idFirebase==""){
                Toast.makeText(context,"Debe de guardar su producto para seleccionar una imagen",Toast.LENGTH_LONG).show()
            }
            else {
                val intent = Intent(this, ActImagen::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivityForResult(intent, 0)
            }
        }
        // Any exception from Guardar is shown to the user as a toast instead of closing the
        // activity.
        binding.btnImprimir.setOnClickListener{
            try {
                Guardar() }
            catch (ex : Exception){
                Toast.makeText(context,ex.toString(),Toast.LENGTH_LONG).show()
            }
        }
        // An unsaved product just closes the screen. A saved one goes through DeleteProducto
        // instead.
        binding.btnSalir.setOnClickListener {
            if (GlobalStatic.currencyProducto.idFirebase==""){
                finish()
            }
            else{
                DeleteProducto()
            }
        }

        // Turning the switch on opens the colour picker. Turning it off resets the label and icon
        // to blackorwhite and clears the chosen colour.
        binding.switch3.setOnCheckedChangeListener { p0, p1 ->
            if (p1) {
                ShowColores()
            } else {
                binding.label3.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
                binding.icoColor.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.blackorwhite
                    )
                )
                ColorSeleccionado = ""
                cambios = true
            }
        }

        // The colour row only reopens the picker while the switch is on.
        binding.Colores.setOnClickListener {
            if (binding.switch3.isChecked) {
                ShowColores()
            }
        }

        binding.label7.setOnClickListener{ShowTerminos()}

        binding.switch1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // With no terms defined yet, open the terms editor
                val terminos = TblTerminos.ListaString(context)!!
                if (terminos.size==0) {
                    ShowTerminos()
                }
            }
        }

        // The product stores these flags as 1 or 0, not as booleans.
        binding.swNoSeparar.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GlobalStatic.currencyProducto.noseparar = 1
            } else {
                GlobalStatic.currencyProducto.noseparar = 0
            }
            cambios = true
        }

        binding.swCambioPrecio.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                GlobalStatic.currencyProducto.bitCambioPrecio = 1
            } else {
                GlobalStatic.currencyProducto.bitCambioPrecio = 0
            }
            cambios = true
        }

        binding.btnTerminosIngredientes.setOnClickListener { IngredientesTerminos() }

        // Each copy list is replaced, so a new copy discards the previous clipboard. Every row is
        // rebuilt as a new object, so later edits to this product do not change the copied rows.
        binding.btnReferencia.setOnClickListener {
            GlobalStatic.listaIngredientesCopy = ArrayList()
            GlobalStatic.listaMedidasCopy = ArrayList()
            GlobalStatic.listaPreciosCopy = ArrayList()
            GlobalStatic.listaInventariosCopy = ArrayList()
            for (item in GlobalStatic.listaIngredientes) {
                val i = TblIngredientes(item.idFireBaseProducto, item.vchDescripcion, item.intExtra, item.intSelectivo, item.monPrecioExtra, item.seleccionado, item.vchIngredienteExtra,
                    item.intProducto, item.panel, item.inventario, item.obligatorio, item.palabra, item.numero, item.listaIngredientes, item.print)
                GlobalStatic.listaIngredientesCopy.add(i)
            }
            for (item in GlobalStatic.listaMedidas) {
                // Copied measures always start unselected.
                val i = TblMedidas(item.medida, item.precio, false)
                GlobalStatic.listaMedidasCopy.add(i)
            }
            for (item in  listaPrecios) {
                val i = TblPrecios(item.monPrecioLista, item.bitLunes, item.bitMartes, item.bitMiercoles, item.bitJueves, item.bitViernes, item.bitSabado, item.bitDomingo,item.vchPlataforma,item.preciosIngredientes,item.vchMedida)
                GlobalStatic.listaPreciosCopy.add(i)
            }
            for (item in listaReceta) {
                val i = Z50K_Inventario(item.idFirebase, item.descripcion, item.inventario, item.familia, item.subfamilia, item.medida, item.ingredientes, item.iniciarCero, item.enviara, item.select, item.verinventario,item.paquete,item.produccion,item.minutos,item.compras,item.entradas,item.salidas,item.consumos)
                GlobalStatic.listaInventariosCopy.add(i)
            }
            Toast.makeText(context,"Ingredientes copiados",Toast.LENGTH_LONG).show()
        }
        // Pasting appends to the current lists rather than replacing them. It builds new objects
        // again, so the same clipboard can be pasted into several products without them sharing
        // rows.
        binding.btnPegar.setOnClickListener{
            for (item in GlobalStatic.listaIngredientesCopy) {
                val i = TblIngredientes(item.idFireBaseProducto, item.vchDescripcion, item.intExtra, item.intSelectivo, item.monPrecioExtra, item.seleccionado, item.vchIngredienteExtra, item.intProducto, item.panel, item.inventario, item.obligatorio, item.palabra, item.numero,
                    item.listaIngredientes,item.print)
                GlobalStatic.listaIngredientes.add(i)
            }
            adaptadorIngredientes!!.notifyDataSetChanged()
            // Each list is given its new size after it changes.
            heightList(GlobalStatic.listaIngredientes.size,binding.lvIngredientes)
            for (item in GlobalStatic.listaMedidasCopy) {
                val i = TblMedidas(item.medida, item.precio, false)
                GlobalStatic.listaMedidas.add(i)
            }
            adaptadorMedidas!!.notifyDataSetChanged()
            heightList(GlobalStatic.listaMedidas.size,binding.lvMedidas)
            for (item in GlobalStatic.listaPreciosCopy) {
                val i = TblPrecios(item.monPrecioLista, item.bitLunes, item.bitMartes, item.bitMiercoles, item.bitJueves, item.bitViernes, item.bitSabado, item.bitDomingo,item.vchPlataforma,item.preciosIngredientes,item.vchMedida)
                listaPrecios.add(i)
            }
            adaptadorPrecios!!.notifyDataSetChanged()
            heightList(listaPrecios.size,binding.lvPrecios)
            for (item in GlobalStatic.listaInventariosCopy) {
                val i = Z50K_Inventario(item.idFirebase, item.descripcion, item.inventario, item.familia, item.subfamilia, item.medida, item.ingredientes, item.iniciarCero, item.enviara, item.select, item.verinventario,item.paquete,item.produccion,item.minutos, item.compras,item.entradas,item.salidas,item.consumos)
                listaReceta.add(i)
            }
            adaptadorReceta!!.notifyDataSetChanged()
            heightList(listaReceta.size,binding.lvReceta)
            Toast.makeText(context,"Datos pegados",Toast.LENGTH_LONG).show()
            cambios = true
        }

        binding.btnAddMedida.setOnClickListener {
            val t = TblMedidas()
            // A blank measure with position -1 opens the dialog in add mode.
            ShowMedidas(t,-1)
        }

        binding.lvPrecios.setOnItemClickListener { parent, view, position, id ->
            val t = parent.getItemAtPosition(position) as TblPrecios
            GlobalStatic.selectPrecio=t
            // posPrecio tells ShowPrecios which row to replace. It is -1 when a new price is being
            // added.
            posPrecio = position
            ShowPrecios()
        }

        binding.lvMedidas.setOnItemClickListener { parent, view, position, id ->
            val t = parent.getItemAtPosition(position) as TblMedidas
            ShowMedidas(t, position)
        }

        binding.lvIngredientes.setOnItemClickListener { parent, view, position, id ->
            val v = parent.getItemAtPosition(position) as TblIngredientes
            ShowIngrediente(v, position)
        }

        binding.lvReceta.setOnItemClickListener { parent, view, position, id ->
            val r = parent.getItemAtPosition(position) as Z50K_Inventario
            ShowReceta(r, position)
        }
        binding.btnAddIngrediente.setOnClickListener {
            val intent = TblIngredientes()
            ShowIngrediente(intent, -1)
        }
        binding.btnAddPrecio.setOnClickListener {
            GlobalStatic.selectPrecio = TblPrecios()
            posPrecio = -1
            ShowPrecios()}
        binding.btnAddReceta.setOnClickListener{
            val intent = Z50K_Inventario()
            ShowReceta(intent, -1)
        }
    }

    /**
     * pos -1 adds a new measure. Any other value replaces or removes the row at that index in
     * GlobalStatic.listaMedidas.
     */
    fun ShowMedidas(itemMedida: TblMedidas, pos: Int) {
        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()
        val mBuilder = AlertDialog.Builder(this)
        val mView: View = layoutInflater.inflate(R.layout.layout_medidas, null)
        // The listeners are left null here and set in the show listener, because AlertDialog's own
        // button handling would dismiss the dialog on every tap.
        mBuilder.setPositiveButton("Guardar", null)
        mBuilder.setNegativeButton("Salir", null)

        // "Quitar" only appears when an existing row is being edited.
        if (pos!=-1){
            mBuilder.setNeutralButton("Quitar", null)
        }
        // Back and outside taps do not close the dialog, so it only ends through its buttons.
        mBuilder.setCancelable(false)
        mBuilder.setView(mView)

        val tvPrecio = mView.findViewById<View>(R.id.tvPrecio) as EditText
        val tvMedida = mView.findViewById<View>(R.id.tvMedida) as EditText

        // An empty medida counts as a new item, so both fields start blank.
        if(itemMedida.medida!="") {
            tvPrecio.setText(itemMedida.precio)
            tvMedida.setText(itemMedida.medida)
        }
        tvMedida.requestFocus()

        val dialog: AlertDialog =mBuilder.create()
        dialog.setOnShowListener {
            // Buttons are wired here so the dialog stays open until the action is done
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // A new object is built instead of changing itemMedida, so "Salir" leaves the
                // original row untouched. The price is kept as the text that was typed.
                val medida = TblMedidas(tvMedida.text.toString(), tvPrecio.text.toString(), false)
                if (pos == -1) {
                    GlobalStatic.listaMedidas.add(medida)
                } else {
                    // pos was fixed when the dialog opened. The non-cancelable dialog keeps the
                    // list from being edited elsewhere meanwhile.
                    GlobalStatic.listaMedidas[pos] = medida
                }
                adaptadorMedidas?.notifyDataSetChanged()
                heightList(GlobalStatic.listaMedidas.size, binding.lvMedidas)
                cambios = true
                dialog.dismiss()
            }
            if (pos != -1) {
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                    GlobalStatic.listaMedidas.removeAt(pos)
                    adaptadorMedidas?.notifyDataSetChanged()
                    heightList(GlobalStatic.listaMedidas.size, binding.lvMedidas)
                    cambios = true
                    dialog.dismiss()
                }
            }
        }
        // The keyboard opens at once because tvMedida already has focus.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

}
