/*
 * Shows the open bill of the table held in GlobalStatic.currentMesa and runs the steps that close
 * it: requesting the bill, printing it, charging it by cash, card, platform or credit, reopening
 * the table, editing its data and cancelling it. onCreateView must run first, because it sets ctx,
 * activity, the buttons and the GlobalStatic total labels that the later methods read. Each action
 * asks for rights or a password, merges fields into the table or order document under the
 * company's current cut in Firestore, and updates currentMesa locally. It then either calls
 * configButtons to reshow the buttons or finishes the activity. The payment dialog from
 * CobrarCuenta shares one change value with the companion functions, which take the fragment as a
 * parameter to reach its fields and methods.
 */
package com.synovex.comandantepro.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.synovex.comandantepro.ActClientes
import com.synovex.comandantepro.ActCobrar
import com.synovex.comandantepro.ActSepararCuenta
import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterCuenta
import com.synovex.comandantepro.adapters.AdapterPorPedido
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblComandante
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesasNombres
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblRepartidores
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

/**
 * Most state this screen reads lives in GlobalStatic (currentMesa, config, firstPrinter); the
 * fields here are view references set in onCreateView, the last discount amount and the print data
 * filled by datosImprimirCuenta.
 */
class FragmentCuenta: Fragment() {
    lateinit var ctx: Context
    lateinit var Inflater: LayoutInflater
    /**
     * The getter is renamed on the JVM so this lateinit property does not clash with
     * Fragment.getActivity(). Its value is the fragment's context cast to Activity in
     * onCreateView, and GuardarPago, saveCloud and the keyboard helpers use it.
     */
    @get:JvmName("getActivity_2")
    lateinit var activity: Activity
    lateinit var fabImprimir: FloatingActionButton
    lateinit var fabcobro: FloatingActionButton
    lateinit var btnSolicitar: ExtendedFloatingActionButton
    lateinit var btnCancelar: ExtendedFloatingActionButton
    lateinit var btnCobrar: ExtendedFloatingActionButton
    lateinit var fabEditar: FloatingActionButton
    var dpOriginal : Int = 0
    lateinit var fabAbrir: FloatingActionButton
    /**
     * One Firestore instance serves every write in this class; each write is a batch with a single
     * set, so it commits on its own and never waits on another.
     */
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Rounded discount amount as a Double string such as "24.0". onCreateView sets it and
     * SolicitarCuentaCloud sends it as vchDescuentoPromo, so a bill requested before this view
     * exists sends "".
     */
    var monDescuento: String = ""
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_cuenta, container, false)
        this.ctx = v.context
        this.Inflater = inflater
        // The fragment's context is the host activity while it is attached, which holds during
        // onCreateView; the cast throws ClassCastException otherwise.
        this.activity = context as Activity
        val txt_cliente = v.findViewById(R.id.txt_cliente) as TextView
        val txt_comensales = v.findViewById(R.id.txt_comensales) as TextView
        val ltsPedido = v.findViewById(R.id.listaPedidoMesa) as ListView
        val subtotal = v.findViewById(R.id.txt_SubTotal) as TextView
        val descuento = v.findViewById(R.id.txt_Descuento) as TextView
        val total = v.findViewById(R.id.txt_Total) as TextView
        val lbldescuento = v.findViewById(R.id.lbl_Descuento) as TextView
        val lbltipopago = v.findViewById(R.id.lbltipopago) as TextView
        fabImprimir = v.findViewById(R.id.fabImprimir)
        fabcobro = v.findViewById(R.id.fabcobro)
        fabEditar = v.findViewById(R.id.fabEditar)
        fabAbrir = v.findViewById(R.id.fabAbrir)
        btnSolicitar = v.findViewById(R.id.btnSolicitar)
        btnCancelar = v.findViewById(R.id.btnCancelar)
        btnCobrar = v.findViewById(R.id.btnCobrar)
        // The subtotal, discount and total labels go into GlobalStatic, so code outside this
        // fragment can hold and change these views while the screen exists.
        GlobalStatic.txtSubTotalCuenta = subtotal
        GlobalStatic.txtDescuento = descuento
        GlobalStatic.txtTotalCuenta = total
        //ACOMODAR EL NOMBRE DEL CLIENTE
        val noms = GlobalStatic.currentMesa.vchNombre.split("|")
        // vchNombre may hold three parts joined by "|". The first part is always shown and each
        // non-blank later part goes on its own line, so "A|B|" shows "A" then "B". Any other count
        // of parts is shown as the raw string.
        if(noms.size == 3)
        {
            var textof = noms[0]
            if(noms[1].trim().toString() != "")
            {
                textof += "\n" + noms[1]
            }
            if(noms[2].trim().toString() != "")
            {
                textof += "\n" + noms[2]
            }
            txt_cliente.text = textof
        }
        else
        {
            txt_cliente.text = GlobalStatic.currentMesa.vchNombre
        }
        //VALIDAR COMENSALES
        if(GlobalStatic.currentMesa.intComensales > 1)
        {
            // The diners line appears only for more than one diner; 0 or 1 hides the label.
            txt_comensales.text = "Comensales: "+GlobalStatic.currentMesa.intComensales
        }
        else
        {
            txt_comensales.visibility = TextView.GONE
        }
        // The "Tipo" argument picks the list: "1" shows products grouped with AdapterCuenta and
        // "2" shows each order sent with crearLista. Without arguments tipo is "", and with
        // arguments but no key it is null; either way no adapter is set.
        var tipo : String? = if(arguments != null) arguments!!.getString("Tipo") else ""
        // A finished table (estatus 3) always gets the grouped list, whatever the argument says.
        if(GlobalStatic.currentMesa.estatus == 3){
            tipo = "1"
        }
        var array = ArrayList<TblPedidos>()
        // The grouped products of the table are filtered to positive quantities, so lines netted
        // to zero or below by the negative orders that saveCloud writes are left out of the list
        // and the total. arrayTemp!! throws if the lookup returns null.
        val arrayTemp = TblPedidos.ListaPedidoGroup(ctx,GlobalStatic.currentMesa.idFirebase,false)
        var bandera = ArrayList<TblPedidos>()
        var totaloriginal = 0.0
        for (item in arrayTemp!!) {
            if(item.intCantidad > 0) {
                totaloriginal += Total(item)
                // Comments and ingredient texts are blanked on these in-memory items, so the
                // grouped list shows only product, quantity and price.
                item.vchComentario = ""
                item.vchIngredientesSin = ""
                item.vchIngredientesCon = ""
                array.add(item)
            }
        }
        if(tipo == "1"){
            val adaptador = AdapterCuenta(activity, array)
            ltsPedido.adapter = adaptador
        }
        if(tipo == "2")
        {
            crearLista(ltsPedido)
        }
        // intDescuento is a whole percentage; 0 keeps the label text from the layout.
        val porcentaje = GlobalStatic.currentMesa.intDescuento
        if(porcentaje != 0)
        {
            lbldescuento.text = porcentaje.toString()+"% Descuento:"
        }
        // The discount is the percentage of the grouped total, rounded to whole units by "%.0f",
        // which rounds half up. Example: 10% of 235.0 is 23.5, formatted "24", so the total shown
        // is 235 − 24 = 211. If the parse fails, the discount becomes 0.
        val mondescuento = (porcentaje.toDouble()) / 100 * (totaloriginal)
        var mondescuento1 = 0.0
        try {
            val tmpDecimal = String.format("%.0f", mondescuento)
            mondescuento1 = tmpDecimal.toDouble()
        } catch (ex: Exception) {
            mondescuento1 = 0.0
        }
        // Total(String) formats with the "$ ###,###.##" pattern: 235.0 gives "$ 235" and 24.0
        // gives "$ 24".
        subtotal.text = Total(totaloriginal.toString())
        descuento.text = Total(mondescuento1.toString())
        monDescuento = mondescuento1.toString()
        GlobalStatic.monDescuento = monDescuento
        total.text = Total((totaloriginal - (mondescuento1)).toString())
        // totalMesa keeps the formatted text, "$ " prefix and grouping included, and not the bare
        // number.
        GlobalStatic.totalMesa = total.text.toString()
        // Only a finished bill shows its payment type: 1 cash, 2 card, 4 credit, and any other
        // value is read as platform; GuardarPago writes 3 for platform.
        if (GlobalStatic.currentMesa.estatus == 3) {
            if(GlobalStatic.currentMesa.tipopago == 1){
                lbltipopago.setText("Pago en efectivo")
            }
            else  if(GlobalStatic.currentMesa.tipopago == 2){
                lbltipopago.setText("Pago por tarjeta")
            }
            else  if(GlobalStatic.currentMesa.tipopago == 4){
                lbltipopago.setText("Crédito")
            }
            else{
                lbltipopago.setText("Pago en plataforma")
            }

        }

        // The click reprints one order. Finished tables refuse it, and every exception inside, a
        // failed cast of the row included, is swallowed without a message.
        ltsPedido.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            if (GlobalStatic.currentMesa.estatus == 3) {
                Toast.makeText(context, "Acción denegada, la cuenta a sido finalizada", Toast.LENGTH_SHORT).show()
                return@OnItemClickListener
            }
            try {
                // Only rows of type TblPedidoHistorico carry an order id; a row whose vchDate is
                // empty, as the product rows built in crearLista are, does nothing.
                val item = parent.getItemAtPosition(position) as TblPedidoHistorico
                if (item.vchDate != "") {
                    //VERIFICAR QUE NO HAYA SIDO SOLICITADO O FINALIZADO
                    if (GlobalStatic.currentMesa.bitSolicitar == 1) {
                        Toast.makeText(context, "Acción denegada, la cuenta a sido solicitada", Toast.LENGTH_SHORT).show()
                        return@OnItemClickListener
                    }
                    // The first printer must report ready even when the reprint is only requested
                    // through Firestore below.
                    if (!GlobalStatic.firstPrinter.isReady()) {
                        Toast.makeText(context, "Sin acceso a su impresora, apagada o deshabilitada", Toast.LENGTH_SHORT).show()
                        return@OnItemClickListener
                    }
                    // With imprimirsinclave no password is asked. An empty printer address sends
                    // the reprint as a counter bump on the order document via updateReimprimir;
                    // otherwise the order group is loaded and printed through ControllerFragment.
                    if (GlobalStatic.config.imprimirsinclave == true) {
                        if (GlobalStatic.firstPrinter.address == "") {
                            updateReimprimir(item.vchDate)
                        } else {
                            val pedido = TblGroupPedido.ListaPedido(ctx, item.vchDate)
                            ControllerFragment.ImprimirComanda(ctx, mDatabase, pedido)
                        }
                    } else {
                        //CREAR MODAL PARA PEDIR LA CLAVE
                        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
                        val b = android.app.AlertDialog.Builder(context)
                        b.setView(v)
                        val txtPasswordAccess = v.findViewById(R.id.txtPasswordAccess) as EditText
                        b.setPositiveButton(android.R.string.ok, null)
                        b.setNegativeButton(android.R.string.cancel, null)
                        val dialog = b.create()
                        dialog.setOnShowListener {
                            val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            ok.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                            ok.text = "Aceptar"
                            ok.setOnClickListener {
                                //VALIDAR QUE TENGA PERMISO PARA IMPRIMIR
                                if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()) {
                                    Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                                } else {
                                    if (GlobalStatic.firstPrinter.address == "") {
                                        updateReimprimir(item.vchDate)
                                    } else {
                                        val pedido = TblGroupPedido.ListaPedido(ctx, item.vchDate)
                                        ControllerFragment.ImprimirComanda(ctx, mDatabase, pedido)
                                    }
                                }
                                // The dialog closes on both a wrong and a right password, so a
                                // wrong try needs a new tap on the row.
                                dialog.dismiss()
                            }
                            val no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                            no.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                            no.text = "Cancelar"
                            no.setOnClickListener {
                                dialog.dismiss()
                            }
                        }
                        dialog.setCanceledOnTouchOutside(false)
                        val window = dialog.window
                        // The soft keyboard opens with the dialog so the password can be typed at
                        // once; window!! throws if the dialog has no window.
                        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        dialog.show()
                        txtPasswordAccess.requestFocus()
                    }
                }
            } catch (e: Exception) {

            }
        }
        //SE DEBE PRESIONAR PARA CERRAR Y LUEGO MANDAR A IMPRIMIR EL PRECUENTA
        btnSolicitar.setOnClickListener {
            //SOLO SE PUEDE PRECUENTA SI NO ESTA SOLICITADO
            if (GlobalStatic.currentMesa.bitSolicitar == 0 && array.size > 0) {
                //VALIDAR PERMISO PARA REALIZAR ESTA ACCIÓN
                if (GlobalStatic.config.imprimirCuenta != true && GlobalStatic.config.maestro != "1") {
                    // Reached when the user has neither imprimirCuenta nor master rights; maestro
                    // is compared as the string "1".
                    Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    //SOLO PREGUNTAR SI REALMENTE SE DESEA REALIZAR LA ACCIÓN
                    val v = LayoutInflater.from(context).inflate(R.layout.layout_solicitar_cuenta, null)
                    val b = android.app.AlertDialog.Builder(context)
                    b.setCancelable(false)
                    b.setView(v)
                    val btnNo = v.findViewById(R.id.btnNo) as TextView
                    val btnSi = v.findViewById(R.id.btnSi) as TextView
                    val btnSinImprimir = v.findViewById(R.id.btnSinImprimir) as TextView
                    val btnSepararCuenta = v.findViewById(R.id.btnSepararCuenta) as TextView

                    // Requesting without printing only shows when activateSinImprimir is true, and
                    // splitting only for tipopedido 0, the type that CambiarDatos asks a table
                    // number for.
                    if (GlobalStatic.config.activateSinImprimir != true) {
                        btnSinImprimir.visibility = TextView.GONE
                    }
                    if (GlobalStatic.currentMesa.tipopedido != 0) {
                        btnSepararCuenta.visibility = TextView.GONE
                    }

                    val dialog = b.create()
                    val window = dialog.window
                    if (window != null) {
                        // The transparent window lets the layout's own background shape show
                        // instead of the default dialog frame.
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    dialog.show()
                    btnNo.setOnClickListener {
                        dialog.dismiss()
                    }
                    btnSi.setOnClickListener {
                        SolicitarCuenta()
                        dialog.dismiss()
                    }
                    btnSinImprimir.setOnClickListener {
                        SolicitarCuenta(false)
                        dialog.dismiss()
                    }
                    // The dialog is dismissed before the rights check, so a denied split also
                    // closes the confirmation. ActSepararCuenta starts for a result with request
                    // code 0.
                    btnSepararCuenta.setOnClickListener {
                        dialog.dismiss()
                        if (GlobalStatic.config.finalizarCuenta != true && GlobalStatic.config.maestro != "1") {
                            Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        } else {
                            val intent = Intent(context, ActSepararCuenta::class.java)
                            startActivityForResult(intent, 0)
                        }
                    }
                }
            }
        }
        // Cancelling acts only on a finished table (estatus 3); configButtons shows this button
        // only when the bill is requested and estatus is not 1.
        btnCancelar.setOnClickListener {
            if (GlobalStatic.currentMesa.estatus == 3) {
                CancelarTodo(array)
            }
        }
        btnCobrar.setOnClickListener {
            //SOLO SE PUEDE COBRAR SI NO ESTA SOLICITADO
            if (GlobalStatic.currentMesa.bitSolicitar == 0) {
                // An empty bill does nothing, with no message.
                if (array.size > 0) {
                    if (GlobalStatic.currentMesa.tipopedido == 1) {
                        if (GlobalStatic.config.finalizarCuenta != true && GlobalStatic.config.maestro != "1") {
                            Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        } else {
                            val intent = Intent(context, ActCobrar::class.java)
                            startActivityForResult(intent, 0)
                        }
                    } else {
                        //VALIDAR PERMISO PARA REALIZAR ESTA ACCIÓN
                        if (GlobalStatic.config.imprimirCuenta != true && GlobalStatic.config.maestro != "1") {
                            Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        } else {
                            //SOLO PREGUNTAR SI REALMENTE SE DESEA REALIZAR LA ACCIÓN
                            val v = LayoutInflater.from(context).inflate(R.layout.layout_solicitar_cuenta, null)
                            val b = android.app.AlertDialog.Builder(context)
                            b.setCancelable(false)
                            b.setView(v)
                            val btnNo = v.findViewById(R.id.btnNo) as TextView
                            val btnSi = v.findViewById(R.id.btnSi) as TextView
                            val btnSinImprimir = v.findViewById(R.id.btnSinImprimir) as TextView
                            val btnSepararCuenta = v.findViewById(R.id.btnSepararCuenta) as TextView
                            if (GlobalStatic.config.activateSinImprimir != true) {
                                btnSinImprimir.visibility = TextView.GONE
                            }
                            if (GlobalStatic.currentMesa.tipopedido != 0) {
                                btnSepararCuenta.visibility = TextView.GONE
                            }
                            val dialog = b.create()
                            val window = dialog.window
                            if (window != null) {
                                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            }
                            dialog.show()
                            btnNo.setOnClickListener {
                                dialog.dismiss()
                            }
                            btnSi.setOnClickListener {
                                SolicitarCuenta()
                                dialog.dismiss()
                            }
                            btnSinImprimir.setOnClickListener {
                                SolicitarCuenta(false)
                                dialog.dismiss()
                            }
                            btnSepararCuenta.setOnClickListener {
                                dialog.dismiss()
                                if (GlobalStatic.config.finalizarCuenta != true && GlobalStatic.config.maestro != "1") {
                                    Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                                    return@setOnClickListener
                                } else {
                                    val intent = Intent(context, ActSepararCuenta::class.java)
                                    startActivityForResult(intent, 0)
                                }
                            }
                        }
                    }
                }
            } else {
                if (GlobalStatic.config.finalizarCuenta != true && GlobalStatic.config.maestro != "1") {
                    Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    val intent = Intent(context, ActCobrar::class.java)
                    startActivityForResult(intent, 0)

                }
            }
        }
        // The charge dialog starts from the displayed total label, so the amount is the one shown
        // on screen, discount included.
        fabcobro.setOnClickListener {
            //VALIDAR CONTRASEÑA SI ES NECESARIOO
            CambiarCobro(total)
        }
        fabAbrir.setOnClickListener {
            //VALIDAR CONTRASEÑA SI ES NECESARIOO
            AbrirMesa()
        }
        // Reprinting the bill goes through the password and then ImprimirCuenta with guardar left
        // true.
        fabImprimir.setOnClickListener {
            //VALIDAR CONTRASEÑA SI ES NECESARIOO
            ReimprimirCuenta()
        }
        fabEditar.setOnClickListener {
            // The two labels are passed in so CambiarDatos can refresh them after saving without
            // rebuilding the view.
            CambiarDatos(txt_cliente, txt_comensales)
        }
        // Called after the listeners are set; it picks the visible buttons from bitSolicitar,
        // estatus and tipopedido, and is called again each time those change.
        configButtons()
        return v
    }
    /**
     * Asks for one order to be reprinted by merging reimprimirCuenta (the count in the local
     * TblGroupPedido + 1) and the user's googleKey into that order's document; with a count of 2
     * stored locally it writes 3.
     */
    fun updateReimprimir(idFirebase : String)
    {
        try {
            // Found looks the group up in local storage by the Firestore id; if it throws, the
            // empty catch drops the request silently.
            val grupo = TblGroupPedido.Found(ctx, idFirebase)
            val lstSend = hashMapOf(
                    "reimprimirCuenta" to grupo.reimprimirCuenta + 1,
                    "reimprimirCuentaQuien" to GlobalStatic.config.googleKey
            )
            // Path: company document by correoEmpresa, then the cut of fechaMesas, then the order
            // under Z09K_pedidos. The merge keeps every other field of the order.
            mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.Z09K_pedidos)
                    .document(idFirebase)
                    .set(lstSend, SetOptions.merge())
                    .addOnCompleteListener {}
                    .addOnFailureListener {}
        }
        catch(ex: Exception)
        {

        }
    }
    /**
     * Builds the per-order view. Each order group becomes a header row "Pedido n: user" with its
     * time in 12-hour form, followed by its products decoded from the vchPedido JSON, and one
     * blank row ends the list when anything was added.
     */
    fun crearLista(ltsPedido: ListView)
    {
        val arraygroupPedidos = TblGroupPedido.Lista(ctx,GlobalStatic.currentMesa.idFirebase)
        val arrayHistoria = ArrayList<TblPedidoHistorico>()
        // Numbering counts down from the number of groups, so with 3 groups the headers read
        // Pedido 3, 2, 1 in the order Lista returns them.
        var x = arraygroupPedidos.size
        for(item in arraygroupPedidos)
        {
            //Agregar el vchID y la fecha
            val gson = Gson()
            // The TypeToken keeps the generic element type that erasure would lose, so Gson builds
            // TblPedidos objects and not maps. A null vchPedido makes fromJson return null, which
            // the loop below does not accept.
            val arrayTutorialType: Type = object :
                    TypeToken<ArrayList<TblPedidos?>?>() {}.type
            var itemClass = ArrayList<TblPedidos>()
            itemClass = gson.fromJson(item.vchPedido, arrayTutorialType)
            arrayHistoria.add(TblPedidoHistorico(GlobalStatic.currentMesa.pkNota,"",0,
                    "Pedido $x: "+item.vchUsuario,"","","","",GlobalStatic.ToHourMinute12hr(item.dttRegistro),0,"",item.idFirebase,false))
            for(item1 in itemClass)
            {
                var viewTablet = 0
                // A product is marked for the tablet when the group's viewTablet text contains its
                // printer number as a substring; a viewTablet of "12" matches printers 1, 2 and
                // 12. viewTablet!! throws on null.
                if(item.viewTablet!!.contains(item1.impresora.toString()))
                {
                    viewTablet = 1
                }
                // Product rows leave vchDate empty (the "" after vchTerminos), which is what makes
                // the click listener in onCreateView ignore them, while the header passes the
                // order's idFirebase there.
                arrayHistoria.add(TblPedidoHistorico(GlobalStatic.currentMesa.pkNota,
                        item1.idFireBaseProducto,item1.intCantidad,item1.vchDescripcion,item1.vchComentario,
                        item1.vchIngredientesCon,item1.vchIngredientesSin,item1.monPrecio,
                        GlobalStatic.ToFormatMoney(item1.monTotal),item1.intPlato,item1.vchTerminos,"",false,item1.ingredientesStr,ArrayList(),ArrayList(),viewTablet));
            }
            x -= 1
        }
        // The closing blank row has zero quantity and empty texts; an empty list stays empty.
        if(arrayHistoria.size > 0) {
            arrayHistoria.add(TblPedidoHistorico(0,"",0,
                    "","","","","","",0,"","",false))
        }

        var adapter = AdapterPorPedido(activity, arrayHistoria)
        ltsPedido.adapter = adapter
    }
    /**
     * Asks the access password before charging a finished table; fabcobro only shows when estatus
     * is 3. The OK button acts only when tipoServicio is 2, and then a wrong password closes the
     * dialog with a toast while a right one opens CobrarCuenta with the total label.
     */
    fun CambiarCobro(total: TextView) {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        val b = android.app.AlertDialog.Builder(context)
        b.setView(v)
        val txtPasswordAccess =  v.findViewById(R.id.txtPasswordAccess) as EditText
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        val dialog = b.create()
        dialog.setOnShowListener {
            val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ok.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            ok.text = "Aceptar"
            ok.setOnClickListener {

                // Any tipoServicio other than 2 leaves the tap without effect and the dialog open.
                if(GlobalStatic.config.tipoServicio == 2) {
                    //SI SE CORRECTO ABRIR CON NORMALIDAD
                    if(txtPasswordAccess.text.toString() != GlobalStatic.config.vchPasswordAcceso)
                    {
                        Toast.makeText(context,"Acceso denegado",Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    else{
                        dialog.dismiss()
                        CobrarCuenta(total)
                    }

                }
            }
            val no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            no.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            no.text = "Cancelar"
            no.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtPasswordAccess.requestFocus()
    }
    /**
     * Password-protected cancel of a finished bill: on success the table goes back to estatus 2
     * and a negative order cancelling all positive quantities is written before the screen closes.
     */
    fun CancelarTodo(array: ArrayList<TblPedidos>) {
        //CREAR MODAL PARA PEDIR LA CLAVE
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        val b = android.app.AlertDialog.Builder(context)
        b.setView(v)
        val txtPasswordAccess =  v.findViewById(R.id.txtPasswordAccess) as EditText
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        val dialog = b.create()
        dialog.setOnShowListener {
            val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ok.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            ok.text = "Aceptar"
            ok.setOnClickListener {
                //VALIDAR LA CLAVE DE ACCESO
                if(GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString())
                {
                    Toast.makeText(context,"Acceso denegado",Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
                else{
                    dialog.dismiss()
                    // cancelCloud sets the status first and saveCloud then writes the negative
                    // order and finishes the activity; both commits run on their own and neither
                    // waits for the other.
                    cancelCloud()
                    saveCloud()
                }
            }
            val no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            no.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            no.text = "Cancelar"
            no.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtPasswordAccess.requestFocus()
    }
    /**
     * Sets the table back to estatus 2, in currentMesa at once and in its Firestore document by
     * merge; on failure only a toast is shown and the local value stays 2.
     */
    fun cancelCloud()
    {
        GlobalStatic.currentMesa.estatus = 2
        val lstSend = hashMapOf(
            "estatus" to 2
        )
        val batch = mDatabase.batch()
        val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z04K_mesas)
            .document(GlobalStatic.currentMesa.idFirebase)
        batch.set(updateMesa, lstSend, SetOptions.merge())

        batch.commit().addOnCompleteListener { }.addOnFailureListener {
            Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Sums every product line across all order groups, keyed by product id, comment and ingredient
     * string. It writes the positive sums as one new order with negated quantities, then leaves
     * the screen. Example: orders of 2 and 1 of the same product become one line of 3, written as
     * −3.
     */
    fun saveCloud()
    {
        val arraygroupPedidos = TblGroupPedido.Lista(ctx,GlobalStatic.currentMesa.idFirebase)
        var arrayHistoria = ArrayList<TblPedidoHistorico>()
        var x = arraygroupPedidos.size
        for(item in arraygroupPedidos)
        {
            val gson = Gson()
            val arrayTutorialType: Type = object :
                TypeToken<ArrayList<TblPedidos?>?>() {}.type
            var itemClass = ArrayList<TblPedidos>()
            // Each group's vchPedido is decoded the same way as in crearLista.
            itemClass = gson.fromJson(item.vchPedido, arrayTutorialType)
            for(item1 in itemClass)
            {
                // Lines match only when all three of product id, comment and ingredients are
                // equal, so the same product with another comment stays a separate line.
                var exist = arrayHistoria.indexOfFirst { it.idFireBaseProducto == item1.idFireBaseProducto && it.vchComentario == item1.vchComentario && it.ingredientesStr == item1.ingredientesStr }
                if(exist == -1){
                    arrayHistoria.add(TblPedidoHistorico(GlobalStatic.currentMesa.pkNota,
                        item1.idFireBaseProducto,item1.intCantidad,item1.vchDescripcion,item1.vchComentario,
                        item1.vchIngredientesCon,item1.vchIngredientesSin,item1.monPrecio,
                        GlobalStatic.ToFormatMoney(item1.monTotal),item1.intPlato,item1.vchTerminos,"",false,item1.ingredientesStr,item1.inventario,item1.inventarioIngredientes));
                }
                else{
                    // On a match the quantity grows and monTotal is recomputed from the new
                    // quantity times this item's price: 3 × "45" gives ToFormatMoney("135.0"). If
                    // parsing fails, the old total stays.
                    arrayHistoria[exist].intCantidad = arrayHistoria[exist].intCantidad + item1.intCantidad
                    try {
                        arrayHistoria[exist].monTotal = GlobalStatic.ToFormatMoney((arrayHistoria[exist].intCantidad * GlobalStatic.ToDouble(item1.monPrecio)).toString())
                    }
                    catch(ex: Exception)
                    {

                    }
                }
            }
            x -= 1
        }
        // Only positive sums are cancelled; lines already at zero or below are not written again.
        val arrayCancelado = arrayHistoria.filter { it.intCantidad > 0 }
        for(i in arrayCancelado) {
            i.intCantidad *= -1
            // "$", spaces and commas are stripped from monPrecio first. Example: price "45" and
            // quantity -3 give "-135.0".
            i.monTotal = (i.monPrecio.replace("$","").replace(" ","").replace(",","").toFloat() * i.intCantidad).toString()
        }
        // The cancellation is stored like any order: a JSON array in the "pedido" field of a new
        // document.
        val datajson = Gson().toJson(arrayCancelado)
        val batch = mDatabase.batch()
        val addPedidoMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z09K_pedidos)
            .document()
        //AGREGAR DATOS DEL PEDIDO
        var lstPedido = hashMapOf(
            "fecha" to GlobalStatic.getCurrentTimeStamp(), "mesa" to GlobalStatic.currentMesa.idFirebase,
            "pedido" to datajson, "correoMesero" to GlobalStatic.config.googleKey
        )
        // A plain set without merge suits a new document. Date, table id and the user's googleKey
        // go with the JSON.
        batch.set(addPedidoMesa, lstPedido)
        batch.commit().addOnCompleteListener { }.addOnFailureListener {
            Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
        }
        // pantalla is reset and the activity finishes right after the commit starts, without
        // waiting for it; a failure toast can then come after the screen has closed.
        GlobalStatic.pantalla = 0
        //REGRESAR AL HOME DE LAS MESAS
        activity.finish()
    }
    /**
     * Writes a single product as a negative order and leaves the screen like saveCloud. The given
     * item itself is changed: quantity negated, user set to the configured user name, and monTotal
     * = price × negative quantity.
     */
    fun cancelItemCloud(item: TblPedidos)
    {
        //SE COLOCA EN NEGATIVO
        var arrayCancelado = ArrayList<TblPedidos>()
        arrayCancelado.add(item)
        for(i in arrayCancelado) {
            i.intCantidad *= -1
            i.vchUsuario = GlobalStatic.config.vchNombreUsuario
            // monPrecio is parsed with toFloat as is, so it must be a plain number such as "45",
            // giving "-135.0" for quantity −3; a "$" prefix throws NumberFormatException.
            i.monTotal = (i.monPrecio.toFloat() * i.intCantidad).toString()
        }
        val gson = Gson()
        val datajson = gson.toJson(arrayCancelado)
        val batch = mDatabase.batch()
        val addPedidoMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z09K_pedidos)
            .document()
        //AGREGAR DATOS DEL PEDIDO
        var lstPedido = hashMapOf(
            "fecha" to GlobalStatic.getCurrentTimeStamp(), "mesa" to GlobalStatic.currentMesa.idFirebase,
            "pedido" to datajson, "correoMesero" to GlobalStatic.config.googleKey
        )
        batch.set(addPedidoMesa, lstPedido)
        batch.commit().addOnCompleteListener { }.addOnFailureListener {
            Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
        }
        GlobalStatic.pantalla = 0
        //REGRESAR AL HOME DE LAS MESAS
        activity.finish()
    }
    /**
     * Asks the access password, then prints the bill again through ImprimirCuenta. As in
     * CambiarCobro, the OK button acts only when tipoServicio is 2.
     */
    fun ReimprimirCuenta() {
        //VALIDAR CONTRASEÑA
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        val b = android.app.AlertDialog.Builder(context)
        b.setView(v)
        val txtPasswordAccess =  v.findViewById(R.id.txtPasswordAccess) as EditText
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        val dialog = b.create()
        dialog.setOnShowListener {
            val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ok.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            ok.text = "Aceptar"
            ok.setOnClickListener {
                if(GlobalStatic.config.tipoServicio == 2) {
                    //SI SE CORRECTO ABRIR CON NORMALIDAD
                    if(txtPasswordAccess.text.toString() != GlobalStatic.config.vchPasswordAcceso)
                    {
                        Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                    }
                    else{
                        dialog.dismiss()
                        // ImprimirCuenta with guardar true may also mark the bill requested if it
                        // is still open.
                        ImprimirCuenta()
                    }
                }
            }
            val no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            no.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            no.text = "Cancelar"
            no.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtPasswordAccess.requestFocus()
    }
    /**
     * Checks that the payment covers the bill. A platform payment always passes. Otherwise cash
     * plus card must reach the total label: 150 cash plus 40 card against 200 is short and shows
     * "Es necesario un pago", while 150 plus 50 passes.
     */
    fun verificarPago(txtEfectivo: EditText, txtTarjeta: EditText, chkPlataforma: RadioButton, lblTotal: TextView): Boolean {
        if(chkPlataforma.isChecked == true)
        {
            return true
        }
        else{
            if(GlobalStatic.ToFloat(txtEfectivo.text.toString()) + GlobalStatic.ToFloat(txtTarjeta.text.toString()) < GlobalStatic.ToFloat(lblTotal.text.toString()))
            {
                Toast.makeText(context,"Es necesario un pago",Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }
    /**
     * Print data for the change ticket, filled by datosImprimirCuenta and read right after by the
     * payment handlers and by onPagoKey in the companion, just before PrintComanda.printCuenta.
     */
    var arrayC = ArrayList<TblPedidos>()
    var subtotalC = ""
    var descuentoC = ""
    var totalcuentaC = ""
    var sCambioC = ""
    /**
     * Fills arrayC, subtotalC, descuentoC, totalcuentaC and sCambioC for printing the bill with
     * change. Totals and the discount are worked out the same way as in onCreateView, from the
     * grouped products with positive quantity.
     */
    fun datosImprimirCuenta(cambio: Float,chkPlataforma: RadioButton)
    {
        //ASIGNACIONES
        val arrayTemp = TblPedidos.ListaPedidoGroup(ctx,GlobalStatic.currentMesa.idFirebase,false)
        arrayC = ArrayList<TblPedidos>()
        for (item in arrayTemp!!) {
            if(item.intCantidad > 0) {
                arrayC.add(item)
            }
        }
        var totaloriginal = 0.0
        for (item in arrayC)
        {
            totaloriginal += Total(item)
            item.vchComentario = ""
            item.vchIngredientesSin = ""
            item.vchIngredientesCon = ""
        }
        // The strings are reset so values left from an earlier call are never printed.
        descuentoC = ""
        subtotalC = ""
        totalcuentaC = ""
        val porcentaje = GlobalStatic.currentMesa.intDescuento
        val mondescuento = (porcentaje.toDouble()) / 100 * (totaloriginal)
        var mondescuento1 = 0.0
        try {
            val tmpDecimal = String.format("%.0f", mondescuento)
            mondescuento1 = tmpDecimal.toDouble()
        } catch (ex: Exception) {
            mondescuento1 = 0.0
        }
        subtotalC = Total(totaloriginal.toString())
        // The discount text is left empty when there is no discount, unlike the on-screen label,
        // which shows "$ 0".
        if(mondescuento1 > 0) {
            descuentoC = Total(mondescuento1.toString())
        }
        totalcuentaC = Total((totaloriginal - (mondescuento1)).toString())
        sCambioC = cambio.toString()
        // The change is trimmed of a trailing ".0" before formatting: 15.0f gives "15.0", then
        // "15", then ToFormatMoney("15"), while 12.5f stays "12.5". A platform payment always
        // prints "$ 0".
        sCambioC = GlobalStatic.ToFormatMoney(sCambioC.removeSuffix(".0"))
        if (chkPlataforma.isChecked == true) {
            sCambioC = "$ 0"
        }
    }
    /**
     * Returns the amount paid as money text: the total for a platform payment, otherwise cash plus
     * card.
     */
    fun pagoCuenta(txtEfectivo: EditText, txtTarjeta: EditText, chkPlataforma: RadioButton, lblTotal: TextView): String {
        if (chkPlataforma.isChecked == true) {
            return GlobalStatic.ToFormatMoney(lblTotal.text.toString())
        } else {
            return GlobalStatic.ToFormatMoney((GlobalStatic.ToFloat(txtEfectivo.text.toString()) + GlobalStatic.ToFloat(txtTarjeta.text.toString())).toString())
        }
    }
    @Suppress("DEPRECATION")
    fun CobrarCuenta(total: TextView) {
        // Charging needs finalizarCuenta or master rights; without them only a toast shows.
        if(GlobalStatic.config.finalizarCuenta != true && GlobalStatic.config.maestro != "1"){
            Toast.makeText(context,"Acción denegada por el administrador de su punto de venta",Toast.LENGTH_SHORT).show()
            return
        }
        //CREAR MODAL PARA MOSTRAR LOS DATOS DEL COBRO
        val v = LayoutInflater.from(context).inflate(R.layout.layout_pagar, null)
        val b = AlertDialog.Builder(context)
        b.setView(v)
        val btnExacto = v.findViewById(R.id.btnExacto) as TextView
        val btnCredito = v.findViewById(R.id.btnCredito) as TextView
        val btnPagar = v.findViewById(R.id.btnPagar) as TextView
        val btnSalir = v.findViewById(R.id.btnSalir) as TextView
        val btnL1 = v.findViewById(R.id.btnL1) as TextView
        val lblTotal = v.findViewById(R.id.lblTotal) as TextView
        val chkEfectivo = v.findViewById(R.id.chkEfectivo) as RadioButton
        val chkTarjeta = v.findViewById(R.id.chkTarjeta) as RadioButton
        val chkPlataforma = v.findViewById(R.id.chkPlataforma) as RadioButton
        val txtEfectivo = v.findViewById(R.id.txtEfectivo) as EditText
        val txtTarjeta = v.findViewById(R.id.txtTarjeta) as EditText
        val atCambio = v.findViewById(R.id.atCambio) as TextView
        val radPago = v.findViewById(R.id.radPago) as RadioGroup
        val lbl10 = v.findViewById(R.id.lbl10) as TextView
        val lbl15 = v.findViewById(R.id.lbl15) as TextView
        val lbl20 = v.findViewById(R.id.lbl20) as TextView
        val lblpor10 = v.findViewById(R.id.lblpor10) as TextView
        val lblpor15 = v.findViewById(R.id.lblpor15) as TextView
        val lblpor20 = v.findViewById(R.id.lblpor20) as TextView
        // The 10/15/20 tip suggestions start hidden and are shown only while card payment is
        // selected.
        lbl10.visibility = TextView.GONE
        lbl15.visibility = TextView.GONE
        lbl20.visibility = TextView.GONE
        lblpor10.visibility = TextView.GONE
        lblpor15.visibility = TextView.GONE
        lblpor20.visibility = TextView.GONE

        // Credit and its layout line are offered only when isCredito is true.
        if(GlobalStatic.config.isCredito != true)
        {
            btnCredito.visibility = View.GONE
            btnL1.visibility = View.GONE
        }

        // A mutable float box, so the text watchers, the button handlers and the companion
        // callbacks it is passed to all read and write one change value.
        val cambio = Ref.FloatRef()
        // INVISIBLE keeps the space of a disabled payment type in the row, unlike GONE.
        if(GlobalStatic.config.pagoPlataforma == false){
            chkPlataforma.visibility = RadioButton.INVISIBLE
        }
        if(GlobalStatic.config.pagoTarjetas == false){
            chkTarjeta.visibility = RadioButton.INVISIBLE
        }
        // Switching type resets the amount fields. Cash shows only the cash field, card shows both
        // fields and the tip suggestions, and platform fills the cash field with the total and
        // hides the change. Each setText also fires the watchers below.
        radPago.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.chkEfectivo -> {
                    txtEfectivo.visibility = EditText.VISIBLE
                    txtTarjeta.setText("")
                    txtEfectivo.setText("")
                    txtTarjeta.visibility = EditText.GONE
                    atCambio.visibility = TextView.VISIBLE
                    lbl10.visibility = TextView.GONE
                    lbl15.visibility = TextView.GONE
                    lbl20.visibility = TextView.GONE
                    lblpor10.visibility = TextView.GONE
                    lblpor15.visibility = TextView.GONE
                    lblpor20.visibility = TextView.GONE
                    txtEfectivo.requestFocus()
                }
                R.id.chkTarjeta -> {
                    txtEfectivo.visibility = EditText.VISIBLE
                    txtTarjeta.visibility = EditText.VISIBLE
                    atCambio.visibility = TextView.VISIBLE
                    txtTarjeta.requestFocus()

                    lbl10.visibility = TextView.VISIBLE
                    lbl15.visibility = TextView.VISIBLE
                    lbl20.visibility = TextView.VISIBLE
                    lblpor10.visibility = TextView.VISIBLE
                    lblpor15.visibility = TextView.VISIBLE
                    lblpor20.visibility = TextView.VISIBLE
                    txtEfectivo.setText("")
                    txtTarjeta.setText("")
                }
                R.id.chkPlataforma -> {
                    txtTarjeta.visibility = EditText.GONE
                    txtEfectivo.visibility = EditText.VISIBLE
                    txtEfectivo.setText(GlobalStatic.ToDouble(lblTotal.text.toString()).toString())
                    txtTarjeta.setText("")
                    txtEfectivo.selectAll()
                    atCambio.visibility = TextView.INVISIBLE


                    lbl10.visibility = TextView.GONE
                    lbl15.visibility = TextView.GONE
                    lbl20.visibility = TextView.GONE
                    lblpor10.visibility = TextView.GONE
                    lblpor15.visibility = TextView.GONE
                    lblpor20.visibility = TextView.GONE
                }

            }
        }
        // Preselects the stored payment type: 2 card, 3 platform. Other values leave the radio
        // group as the layout sets it. Checking here also runs the listener above.
        if(GlobalStatic.currentMesa.tipopago == 2)
        {
            chkTarjeta.isChecked = true
        }
        else if(GlobalStatic.currentMesa.tipopago == 3)
        {
            chkPlataforma.isChecked = true
        }
        //CALCULAR EL CAMBIO AL CAPTURAR EL EFECTIVO
        txtEfectivo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                cambio.element = GlobalStatic.ToFloat(s.toString()) + GlobalStatic.ToFloat(txtTarjeta.text.toString()) - GlobalStatic.ToFloat(lblTotal.text.toString())
                atCambio.text = Total(cambio.element.toString())
            }
        })
        //CALCULAR EL CAMBIO AL CAPTURAR LA TARJETA
        txtTarjeta.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                cambio.element = GlobalStatic.ToFloat(txtEfectivo.text.toString()) + GlobalStatic.ToFloat(s.toString()) - GlobalStatic.ToFloat(lblTotal.text.toString())
                atCambio.text = Total(cambio.element.toString())
            }
        })
        // The dialog total copies the formatted screen total.
        lblTotal.text = total.text
        // Suggested card amounts with 10, 15 and 20% tip, cut down to whole units by toInt: for
        // 211 they are 232 (232.1), 242 (242.65) and 253 (253.2).
        lbl10.text = GlobalStatic.ToFormatMoney((GlobalStatic.ToDouble(total.text.toString()) * 1.1).toInt().toString())
        lbl15.text = GlobalStatic.ToFormatMoney((GlobalStatic.ToDouble(total.text.toString()) * 1.15).toInt().toString())
        lbl20.text = GlobalStatic.ToFormatMoney((GlobalStatic.ToDouble(total.text.toString()) * 1.2).toInt().toString())
        txtEfectivo.requestFocus()
        val dialog = b.create()
        // Enter in the cash field runs the same pay-and-save flow as btnPagar, with all the state
        // it needs passed in.
        txtEfectivo.setOnKeyListener(FragmentCuentaPagoKeyListener(this, txtEfectivo, txtTarjeta, chkPlataforma, lblTotal, chkTarjeta, cambio, dialog))
        // Exact payment puts the total in the selected field and zero change, then runs the same
        // flow as btnPagar. The setText also fires the watcher, which brings the change to 0 when
        // the other field is empty.
        btnExacto.setOnClickListener {
            cambio.element = 0.0f
            if (chkEfectivo.isChecked) {
                txtEfectivo.setText(GlobalStatic.ToFloat(lblTotal.text.toString()).toString())
            }
            if (chkTarjeta.isChecked) {
                txtTarjeta.setText(GlobalStatic.ToFloat(lblTotal.text.toString()).toString())
            }
            //VERIFICAR MONTOS
            if(verificarPago(txtEfectivo, txtTarjeta,chkPlataforma,lblTotal))
            {
                // Without change printing the payment is saved at once. With it, the bill and
                // change are printed first, the payment is saved only on success, and a failed
                // print asks whether to save anyway.
                if (GlobalStatic.firstPrinter.cambio != true) {
                    GuardarPago(chkTarjeta, chkPlataforma,lblTotal,cambio.element, txtEfectivo.text.toString(),txtTarjeta.text.toString())
                    dialog.dismiss()
                } else { //IMPRIMIR CAMBIO
                    pagoCuenta(txtEfectivo, txtTarjeta,chkPlataforma,lblTotal)
                    datosImprimirCuenta(cambio.element,chkPlataforma)
                    // A card payment prints "$ 0" change, since any excess on a card is kept as
                    // tip by GuardarPago.
                    if (chkTarjeta.isChecked == true) {
                        sCambioC = "$ 0"
                    }
                    // printCuenta gets the change through currentMesa.cambio, not as a parameter.
                    GlobalStatic.currentMesa.cambio = sCambioC
                    //IMPRIMIR + PROPINA
                    if (PrintComanda.printCuenta(ctx, arrayC, subtotalC, descuentoC, totalcuentaC, GlobalStatic.currentMesa, false,
                            GlobalStatic.firstPrinter
                        )
                    ) {
                        GuardarPago(chkTarjeta, chkPlataforma,lblTotal,cambio.element, txtEfectivo.text.toString(),txtTarjeta.text.toString())
                        dialog.dismiss()
                    } else {
                        //MODAL DE ERROR
                        val builder = AlertDialog.Builder(context)
                        builder.setIcon(R.drawable.ic_baseline_print_disabled_24)
                        builder.setTitle("Impresión de cambio")
                        builder.setMessage("La impresora no esta disponible. ¿Desea continuar?")
                        builder.setPositiveButton("Si", null)
                        builder.setNegativeButton("No", null)
                        val dialog2 = builder.create()
                        // The error dialog's buttons are wired on show by
                        // onExactoErrorImpresionShow in the companion.
                        dialog2.setOnShowListener(FragmentCuentaExactoErrorImpresionShowListener(dialog2, this, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog))
                        dialog2.setCanceledOnTouchOutside(false)
                        dialog2.show()
                    }
                }
            }
        }
        // Credit saves the total without "$", sets GlobalStatic.credito and hands over to
        // ActClientes. Nothing is written to Firestore here, and the dialog closes.
        btnCredito.setOnClickListener {
            GlobalStatic.currentMesa.montotal = lblTotal.text.toString().replace("$","").trim()
            GlobalStatic.credito = true
            val intent = Intent(context, ActClientes::class.java)
            startActivityForResult(intent,0)
            dialog.dismiss()
        }
        // Same flow as btnExacto with the amounts as typed, and the change already worked out by
        // the watchers.
        btnPagar.setOnClickListener {

            //VERIFICAR MONTOS
            if(verificarPago(txtEfectivo, txtTarjeta,chkPlataforma,lblTotal))
            {
                if (GlobalStatic.firstPrinter.cambio != true) {
                    GuardarPago(chkTarjeta, chkPlataforma,lblTotal,cambio.element, txtEfectivo.text.toString(),txtTarjeta.text.toString())
                    dialog.dismiss()
                } else { //IMPRIMIR CAMBIO
                    pagoCuenta(txtEfectivo, txtTarjeta,chkPlataforma,lblTotal)
                    datosImprimirCuenta(cambio.element,chkPlataforma)
                    if (chkTarjeta.isChecked == true) {
                        sCambioC = "$ 0"
                    }
                    GlobalStatic.currentMesa.cambio = sCambioC
                    //IMPRIMIR + PROPINA
                    if (PrintComanda.printCuenta(ctx, arrayC, subtotalC, descuentoC, totalcuentaC, GlobalStatic.currentMesa, false,
                            GlobalStatic.firstPrinter
                        )
                    ) {
                        GuardarPago(chkTarjeta, chkPlataforma,lblTotal,cambio.element, txtEfectivo.text.toString(),txtTarjeta.text.toString())
                        dialog.dismiss()
                    } else {
                        //MODAL DE ERROR
                        val builder = AlertDialog.Builder(context)
                        builder.setIcon(R.drawable.ic_baseline_print_disabled_24)
                        builder.setTitle("Impresión de cambio")
                        builder.setMessage("La impresora no esta disponible. ¿Desea continuar?")
                        builder.setPositiveButton("Si", null)
                        builder.setNegativeButton("No", null)
                        val dialog2 = builder.create()
                        dialog2.setOnShowListener(FragmentCuentaPagarErrorImpresionShowListener(dialog2, this, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog))
                        dialog2.setCanceledOnTouchOutside(false)
                        dialog2.show()
                    }
                }
            }
        }
        btnSalir.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
        // The keyboard is forced only for a table not yet finished; a finished one is being
        // charged again with its stored amounts.
        if (GlobalStatic.currentMesa.estatus != 3) {
            showKeyboard()
        }
        // Amounts stored from an earlier payment prefill the fields and select them for replacing.
        // Each setText fires the watchers, so the change is worked out again.
        if(GlobalStatic.ToDouble(GlobalStatic.currentMesa.monefectivo) != 0.0)
        {
            txtEfectivo.setText(GlobalStatic.currentMesa.monefectivo)
            txtEfectivo.selectAll()
            txtEfectivo.requestFocus()
        }
        if(GlobalStatic.ToDouble(GlobalStatic.currentMesa.montarjeta) != 0.0)
        {
            txtTarjeta.setText(GlobalStatic.currentMesa.montarjeta)
            txtTarjeta.selectAll()
            txtTarjeta.requestFocus()
        }
    }
    /**
     * Callbacks that take the fragment as a parameter and use its public fields (ctx, sCambioC,
     * arrayC and so on) and methods in the same way the lambdas inside CobrarCuenta do.
     */
    companion object {

        // Enter on txtEfectivo (FragmentCuentaPagoKeyListener, set in CobrarCuenta) submits the same way
        // as btnPagar. Returning true consumes the key; all other keys pass through.
        fun onPagoKey(cuenta: FragmentCuenta, txtEfectivo: EditText, txtTarjeta: EditText, chkPlataforma: RadioButton, lblTotal: TextView,
                      chkTarjeta: RadioButton, cambio: Ref.FloatRef, dialog: AlertDialog, view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only the key press is handled; the release of Enter returns false. True is returned
            // even when verificarPago rejects the amounts, so a short payment still consumes
            // Enter.
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                //VERIFICAR MONTOS
                if(cuenta.verificarPago(txtEfectivo, txtTarjeta,chkPlataforma,lblTotal))
                {
                    if (GlobalStatic.firstPrinter.cambio != true) {
                        cuenta.GuardarPago(chkTarjeta, chkPlataforma,lblTotal,cambio.element, txtEfectivo.text.toString(),txtTarjeta.text.toString())
                        dialog.dismiss()
                    } else { //IMPRIMIR CAMBIO

                        cuenta.pagoCuenta(txtEfectivo, txtTarjeta,chkPlataforma,lblTotal)
                        cuenta.datosImprimirCuenta(cambio.element,chkPlataforma)
                        if (chkTarjeta.isChecked == true) {
                            // As in the button handlers, a card payment prints "$ 0" change.
                            cuenta.sCambioC = "$ 0"
                        }

                        GlobalStatic.currentMesa.cambio = cuenta.sCambioC
                        //IMPRIMIR + PROPINA
                        if (PrintComanda.printCuenta(cuenta.ctx, cuenta.arrayC, cuenta.subtotalC, cuenta.descuentoC, cuenta.totalcuentaC, GlobalStatic.currentMesa, false,GlobalStatic.firstPrinter)) {
                            cuenta.GuardarPago(chkTarjeta, chkPlataforma,lblTotal,cambio.element, txtEfectivo.text.toString(),txtTarjeta.text.toString())
                            dialog.dismiss()
                        } else {
                            //MODAL DE ERROR
                            val builder = AlertDialog.Builder(cuenta.context)
                            builder.setIcon(R.drawable.ic_baseline_print_disabled_24)
                            builder.setTitle("Impresión de cambio")
                            builder.setMessage("La impresora no esta disponible. ¿Desea continuar?")
                            builder.setPositiveButton("Si", null)
                            builder.setNegativeButton("No", null)
                            val dialog2 = builder.create()
                            dialog2.setOnShowListener(FragmentCuentaEnterErrorImpresionShowListener(dialog2, cuenta, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog))
                            dialog2.setCanceledOnTouchOutside(false)
                            dialog2.show()
                        }

                    }
                }
                return true
            }
            return false
        }

        // Printer error after a payment ("Impresión de cambio"): "Si" saves the payment anyway, "No"
        // closes both dialogs.
        fun onEnterErrorImpresionShow(dialog2: AlertDialog, cuenta: FragmentCuenta, chkTarjeta: RadioButton, chkPlataforma: RadioButton, lblTotal: TextView,
                         cambio: Ref.FloatRef, txtEfectivo: EditText, txtTarjeta: EditText, dialog: AlertDialog, dialogInterface: DialogInterface?) {
            // Runs when the error dialog is shown, since its buttons exist only from then on; Si
            // saves the payment through the Enter-path click listener.
            botonesErrorPago(cuenta, dialog, dialog2, FragmentCuentaErrorImpresionClickListener(cuenta, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog, dialog2))
        }

        /**
         * Same wiring for the error dialog opened by btnExacto.
         */
        fun onExactoErrorImpresionShow(dialog2: AlertDialog, cuenta: FragmentCuenta, chkTarjeta: RadioButton, chkPlataforma: RadioButton, lblTotal: TextView,
                         cambio: Ref.FloatRef, txtEfectivo: EditText, txtTarjeta: EditText, dialog: AlertDialog, dialogInterface: DialogInterface?) {
            botonesErrorPago(cuenta, dialog, dialog2, FragmentCuentaExactoErrorImpresionClickListener(cuenta, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog, dialog2))
        }

        /**
         * Same wiring for the error dialog opened by btnPagar; all three paths end in
         * onErrorImpresionClick.
         */
        fun onPagarErrorImpresionShow(dialog2: AlertDialog, cuenta: FragmentCuenta, chkTarjeta: RadioButton, chkPlataforma: RadioButton, lblTotal: TextView,
                         cambio: Ref.FloatRef, txtEfectivo: EditText, txtTarjeta: EditText, dialog: AlertDialog, dialogInterface: DialogInterface?) {
            botonesErrorPago(cuenta, dialog, dialog2, FragmentCuentaPagarErrorImpresionClickListener(cuenta, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog, dialog2))
        }

        /**
         * Restyles the error dialog's buttons. Si gets the save listener, and No closes both the
         * payment dialog and the error dialog, so the payment is dropped and must be entered
         * again.
         */
        private fun botonesErrorPago(cuenta: FragmentCuenta, dialog: AlertDialog, dialog2: AlertDialog, guardar: View.OnClickListener) {
            val ok = dialog2.getButton(AlertDialog.BUTTON_POSITIVE)
            ok.setTextColor(ContextCompat.getColor(cuenta.ctx, R.color.secundario))
            ok.setOnClickListener(guardar)
            val no = dialog2.getButton(AlertDialog.BUTTON_NEGATIVE)
            no.setTextColor(ContextCompat.getColor(cuenta.ctx, R.color.secundario))
            no.setOnClickListener {
                dialog.dismiss()
                dialog2.dismiss()
            }
        }

        // "Si" in the printer error dialog: the payment is saved and both dialogs close.
        fun onErrorImpresionClick(cuenta: FragmentCuenta, chkTarjeta: RadioButton, chkPlataforma: RadioButton, lblTotal: TextView, cambio: Ref.FloatRef,
                          txtEfectivo: EditText, txtTarjeta: EditText, dialog: AlertDialog, dialog2: AlertDialog, view: View?) {
            // The change saved is the value in the shared box at the moment of the tap.
            cuenta.GuardarPago(chkTarjeta, chkPlataforma,lblTotal,cambio.element, txtEfectivo.text.toString(),txtTarjeta.text.toString())
            dialog.dismiss()
            dialog2.dismiss()
        }

        /**
         * Exact-payment variant; it behaves the same as onErrorImpresionClick.
         */
        fun onExactoErrorImpresionClick(cuenta: FragmentCuenta, chkTarjeta: RadioButton, chkPlataforma: RadioButton, lblTotal: TextView, cambio: Ref.FloatRef,
                          txtEfectivo: EditText, txtTarjeta: EditText, dialog: AlertDialog, dialog2: AlertDialog, view: View?) =
            onErrorImpresionClick(cuenta, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog, dialog2, view)

        /**
         * Pay-button variant; it behaves the same as onErrorImpresionClick.
         */
        fun onPagarErrorImpresionClick(cuenta: FragmentCuenta, chkTarjeta: RadioButton, chkPlataforma: RadioButton, lblTotal: TextView, cambio: Ref.FloatRef,
                          txtEfectivo: EditText, txtTarjeta: EditText, dialog: AlertDialog, dialog2: AlertDialog, view: View?) =
            onErrorImpresionClick(cuenta, chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo, txtTarjeta, dialog, dialog2, view)

        // FragmentCuentaCobrarCuentaShowListener and FragmentCuentaCobrarCuentaClickListener serve a payment dialog with a
        // customer field (cmbCliente) and dialog buttons, which layout_pagar and CobrarCuenta don't
        // have; nothing creates them. On show, the positive button gets the charge.
        fun onCobrarCuentaShow(dialog: AlertDialog, cuenta: FragmentCuenta, txtEfectivo: EditText, txtTarjeta: EditText,
                               cmbCliente: AutoCompleteTextView, lblTotal: TextView, atCambio: TextView, dialogInterface: DialogInterface?) {
            // The positive button gets its click listener on show, when getButton no longer
            // returns null.
            val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ok.setTextColor(ContextCompat.getColor(cuenta.ctx, R.color.secundario))
            ok.setOnClickListener(FragmentCuentaCobrarCuentaClickListener(txtEfectivo, cuenta, txtTarjeta, cmbCliente, lblTotal, atCambio, dialog))
        }

        // The charge needs cash plus card to reach the total, as verificarPago asks. No payment type
        // comes with it, so GuardarPago can't be called from here.
        fun onCobrarCuentaClick(txtEfectivo: EditText, cuenta: FragmentCuenta, txtTarjeta: EditText, cmbCliente: AutoCompleteTextView,
                                lblTotal: TextView, atCambio: TextView, dialog: AlertDialog, view: View?) {
            if (GlobalStatic.ToFloat(txtEfectivo.text.toString()) + GlobalStatic.ToFloat(txtTarjeta.text.toString()) < GlobalStatic.ToFloat(lblTotal.text.toString())) {
                Toast.makeText(cuenta.context, "Es necesario un pago", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Saves a finished payment on the table document by merge: estatus 3, payment type, total
     * without "$", change, and the cash, card and card tip amounts. It then leaves the screen
     * without waiting for the commit.
     */
    fun GuardarPago(chkTarjeta: RadioButton, chkPlataforma: RadioButton,lblTotal: TextView,cambio: Float,monEfectivo: String,monTarjeta: String)
    {
        // Type 1 is cash by default, 2 for card and 3 for platform; the radio group lets only one
        // be checked.
        var pago = 1
        if (chkTarjeta.isChecked) {
            pago = 2
        }
        if (chkPlataforma.isChecked) {
            pago = 3
        }
        var monEfectivo1 = monEfectivo
        var monTarjeta1 = monTarjeta
        // Cash above the total is recorded as the total, and the excess is sent only as change.
        // Example: total 200 paid with 250 stores monEfectivo "200" and change 50. A platform
        // payment keeps the amount as typed.
        if(pago != 3 && GlobalStatic.ToFloat(monEfectivo) > GlobalStatic.ToFloat(lblTotal.text.toString()))
        {
            monEfectivo1 = lblTotal.text.toString().replace("$","").trim()
        }
        var monTarjetaPropina =  "0"
        if(GlobalStatic.ToFloat(monTarjeta) > 0)
        {
            if(GlobalStatic.ToFloat(monEfectivo) > 0) {
                // With both cash and card, the card is recorded as total − cash and the rest of
                // the card amount is tip: total 200, cash 50, card 170 store card "150.0" and tip
                // "20.0".
                monTarjeta1 = (GlobalStatic.ToFloat(lblTotal.text.toString()) - GlobalStatic.ToFloat(monEfectivo)).toString() //Restar ambas
                monTarjetaPropina = (GlobalStatic.ToFloat(monTarjeta) - GlobalStatic.ToFloat( monTarjeta1)).toString()
            }
            else{
                // Card alone above the total: the card is recorded as the total and the excess as
                // tip, so card 230 against 200 stores "200" and tip "30.0". Card alone at or below
                // the total keeps the amount typed and a tip of "0".
                if(GlobalStatic.ToFloat(monTarjeta) > GlobalStatic.ToFloat(lblTotal.text.toString())) {
                    //LA PROPINA ES LA DIFERENCIA DEL TOTAL CON EL MONTO DE PAGO
                    monTarjeta1 = lblTotal.text.toString().replace("$","").trim()
                    monTarjetaPropina = (GlobalStatic.ToFloat(monTarjeta) - GlobalStatic.ToFloat(lblTotal.text.toString())).toString() //Restar ambas
                }
            }
        }
        //LA TARJETA ES EL TOTAL MENOS LA PROPINA
        val lstData =  hashMapOf(
                "estatus" to 3,
                "tipopago" to pago,
                "montotal" to lblTotal.text.toString().replace("$", "").trim(),
                "cambio" to cambio.toString(),
                "monEfectivo" to monEfectivo1,
                "monTarjeta" to monTarjeta1,
                "monTarjetaPropina" to monTarjetaPropina
        )
        //AGREGAR DATOS
        val batch = mDatabase.batch()
        // Same table document path as the other table updates: company, cut of fechaMesas,
        // Z04K_mesas, the table's idFirebase.
        val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.Z04K_mesas)
                .document(GlobalStatic.currentMesa.idFirebase)
        batch.set(updateMesa, lstData, SetOptions.merge())

        batch.commit().addOnCompleteListener {  }.addOnFailureListener {
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        }
        try
        {
            // pantalla is reset to 0 and the activity finishes as in saveCloud; any exception here
            // only shows its text in a toast.
            GlobalStatic.pantalla = 0
            //REGRESAR AL HOME DE LAS MESAS
            activity.finish()
            closeKeyboard()
        }
        catch(ex : Exception)
        {
            //ALGO SALIO MAL
            Toast.makeText(context,ex.toString(),Toast.LENGTH_SHORT).show()
        }
    }
    /**
     *
     * CERRAR EL TECLADO VIRTUAL
     */
    fun closeKeyboard() {
        // toggleSoftInput flips the keyboard state; HIDE_IMPLICIT_ONLY limits hiding to a keyboard
        // that was not forced open.
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    fun showKeyboard() {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
    fun configButtons()
    {
        // Requested bill: edit is hidden and reopen and reprint show, charge-fab only on a
        // finished table (estatus 3), and the menu panel hides. estatus 1 leaves only Cobrar; any
        // other status leaves only Cancelar.
        if(GlobalStatic.currentMesa.bitSolicitar == 1)
        {
            //Solo mostrar reimprimir,cobro y abrir
            fabEditar.visibility =  ExtendedFloatingActionButton.GONE
            fabAbrir.visibility =  ExtendedFloatingActionButton.VISIBLE
            fabImprimir.visibility =  ExtendedFloatingActionButton.VISIBLE
            if(GlobalStatic.currentMesa.estatus == 3) {
                fabcobro.visibility =  ExtendedFloatingActionButton.VISIBLE
            }
            else{
                fabcobro.visibility =  ExtendedFloatingActionButton.GONE
            }
            // panelmenu!! throws if the panel was never set in GlobalStatic.
            GlobalStatic.panelmenu!!.visibility = RelativeLayout.GONE
            if(GlobalStatic.currentMesa.estatus == 1) {
                btnCancelar.visibility =  ExtendedFloatingActionButton.GONE
                btnCobrar.visibility =  ExtendedFloatingActionButton.VISIBLE
                btnSolicitar.visibility =  ExtendedFloatingActionButton.GONE
            }
            else{
                btnCancelar.visibility =  ExtendedFloatingActionButton.VISIBLE
                btnCobrar.visibility =  ExtendedFloatingActionButton.GONE
                btnSolicitar.visibility =  ExtendedFloatingActionButton.GONE
            }

        }
        else{
            //Solo mostrar precuenta o cobro, edit y menú
            fabEditar.visibility =  ExtendedFloatingActionButton.VISIBLE
            // Open bill: edit and the menu panel show and the three fabs hide. Types other than 1
            // get only Solicitar. Type 1 gets Cobrar with master or finalizarCuenta rights,
            // otherwise Solicitar.
            fabAbrir.visibility =  ExtendedFloatingActionButton.GONE
            fabImprimir.visibility =  ExtendedFloatingActionButton.GONE
            fabcobro.visibility =  ExtendedFloatingActionButton.GONE
            GlobalStatic.panelmenu!!.visibility = RelativeLayout.VISIBLE
            if(GlobalStatic.currentMesa.tipopedido != 1)
            {
                btnCancelar.visibility =  ExtendedFloatingActionButton.GONE
                btnCobrar.visibility =  ExtendedFloatingActionButton.GONE
                btnSolicitar.visibility =  ExtendedFloatingActionButton.VISIBLE
            }
            else{
                if(GlobalStatic.config.maestro != "1" && GlobalStatic.config.finalizarCuenta != true){
                    btnCancelar.visibility =  ExtendedFloatingActionButton.GONE
                    btnCobrar.visibility =  ExtendedFloatingActionButton.GONE
                    btnSolicitar.visibility =  ExtendedFloatingActionButton.VISIBLE
                }
                else{
                    btnCancelar.visibility =  ExtendedFloatingActionButton.GONE
                    btnCobrar.visibility =  ExtendedFloatingActionButton.VISIBLE
                    btnSolicitar.visibility =  ExtendedFloatingActionButton.GONE
                }
            }
        }
    }
    /**
     * Edits table number, customer name, diners or courier, refused once the bill is requested. On
     * save it merges the fields into the table document, updates and stores currentMesa, and for
     * tables refreshes the title and labels.
     */
    fun CambiarDatos(cliente: TextView, comensales: TextView) {
        if(GlobalStatic.currentMesa.bitSolicitar == 1)
        {
            GlobalStatic.ToatsMessageRed(ctx,"No es posible realizar esta acción, cuenta solicitada")
            return
        }
        val v = LayoutInflater.from(context).inflate(R.layout.layout_mesa_datos, null)
        val context = this.context
        val b = AlertDialog.Builder(context)
        b.setView(v)
        val txtpk = v.findViewById<View>(R.id.campo_mesa) as EditText
        val txtnombre = v.findViewById(R.id.campo_cliente) as AutoCompleteTextView
        val txtcomensales = v.findViewById<View>(R.id.campo_comensales) as EditText
        val lblTitulo = v.findViewById(R.id.lblTitulo) as TextView
        val cboRepartidores = v.findViewById<View>(R.id.cboRepartidores) as ListView
        var repartidorSel = -1
        // For delivery (tipopedido 2) with couriers set up, only the courier list shows; type 1
        // hides the table and diners fields; other types show table number, name and diners.
        if(GlobalStatic.currentMesa.tipopedido == 2 && GlobalStatic.configArray.listaRepartidores.size > 0) {
            cboRepartidores.visibility = ListView.VISIBLE
            txtpk.visibility = EditText.GONE
            txtnombre.visibility = EditText.GONE
            txtcomensales.visibility = EditText.GONE
            lblTitulo.text = "REPARTIDORES"
            var lista = ArrayList<String>()
            for(item in GlobalStatic.configArray.listaRepartidores)
            {
                lista.add(item.nombre)
            }
            val adapter: ArrayAdapter<String>? = ArrayAdapter(ctx, android.R.layout.simple_dropdown_item_1line, lista)
            cboRepartidores.adapter = adapter
            var index = 0
            for(item in GlobalStatic.configArray.listaRepartidores)
            {
                if(item.nombre.lowercase() == GlobalStatic.currentMesa.vchMesero.lowercase())
                {
                    break
                }
                index++
            }
            // repartidorSel stays −1 unless a row is tapped, and then the current courier is
            // written back unchanged.
            cboRepartidores.setOnItemClickListener { _, _, position, _ -> repartidorSel = position }
        }
        else{
            cboRepartidores.visibility = ListView.GONE
        }
        if(GlobalStatic.currentMesa.tipopedido == 1){
            txtcomensales.visibility = EditText.GONE
            txtpk.visibility =  EditText.GONE
        }
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        //CREAR EL LISTENER DE LA LISTA
        val type = TblMesasNombres.ListaNombres(context)
        val typeadapter = ArrayAdapter(ctx, android.R.layout.simple_dropdown_item_1line, type!!)
        txtnombre.setAdapter(typeadapter)
        txtpk.setText(GlobalStatic.currentMesa.pkMesa.toString()) //RECUPERAR EN EDICIÓN
        txtnombre.setText(GlobalStatic.currentMesa.vchNombre)
        txtcomensales.setText(GlobalStatic.currentMesa.intComensales.toString())
        val dialog = b.create()
        dialog.setOnShowListener {
            val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ok.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            ok.text = "Guardar"
            ok.setOnClickListener {
                val comandante = TblComandante(GlobalStatic.config.vchUsuario,GlobalStatic.config.vchPassword)
                comandante.fkNota = GlobalStatic.currentMesa.pkNota //RECUPERAR EN EDICIÓN
                try {
                    // A table number that is not a number becomes 0, which is refused only for
                    // tipopedido 0, where a real table is needed.
                    comandante.intMesa = txtpk.text.toString().toInt() //RECUPERAR EN EDICIÓN
                } catch (ex: Exception) {
                    comandante.intMesa = 0
                }
                //VALIDAR QUE EXISTA LA MESA CUANDO SE TRATE DE UN PEDIDO
                if(comandante.intMesa == 0 && GlobalStatic.currentMesa.tipopedido == 0){
                    Toast.makeText(ctx,"Es necesario un número de mesa valida",Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                try {
                    comandante.intComensales =  txtcomensales.text.toString().toInt() //RECUPERAR EN EDICIÓN
                } catch (ex: Exception) {
                    comandante.intComensales = 0
                }
                // Diners left empty, invalid or 0 are stored as 1.
                if (comandante.intComensales == 0) {
                    comandante.intComensales = 1
                }
                comandante.vchNombreCliente = ""
                try {
                    comandante.vchNombreCliente = txtnombre.text.toString() //RECUPERAR EN EDICIÓN
                } catch (ex: Exception) {
                    comandante.vchNombreCliente = ""
                }
                // Each non-empty name is stored locally so it shows up among the suggestions next
                // time.
                if(comandante.vchNombreCliente != ""){
                    val nombreMesa = TblMesasNombres(comandante.vchNombreCliente)
                    nombreMesa.save(context)
                }
                // The courier picked from the list is saved; otherwise the table's current values are written back.
                val repartidor = if (repartidorSel >= 0) GlobalStatic.configArray.listaRepartidores[repartidorSel] else TblRepartidores(GlobalStatic.currentMesa.vchMesero,GlobalStatic.currentMesa.correoMesero)
                // The merge overwrites only these five fields of the table document; estatus,
                // amounts and orders stay as they are.
                val lstData = hashMapOf(
                        "pkMesa" to comandante.intMesa,
                        "intComensales" to comandante.intComensales,
                        "vchNombre" to comandante.vchNombreCliente,
                        "correoMesero" to repartidor.correo,
                        "vchMesero" to repartidor.nombre
                )
                val batch = mDatabase.batch()
                val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.Z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.Z04K_mesas)
                        .document(GlobalStatic.currentMesa.idFirebase)
                batch.set(updateMesa, lstData, SetOptions.merge())

                batch.commit().addOnCompleteListener {  }.addOnFailureListener {
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                }
                try
                {
                    // The local copy is updated without waiting for the commit. Only tables
                    // (tipopedido 0) refresh the title and labels, and the name is shown as typed,
                    // without the "|" splitting of onCreateView.
                    GlobalStatic.currentMesa.intComensales = comandante.intComensales
                    GlobalStatic.currentMesa.vchNombre = comandante.vchNombreCliente
                    GlobalStatic.currentMesa.pkMesa = comandante.intMesa
                    GlobalStatic.currentMesa.vchMesero = repartidor.nombre
                    GlobalStatic.currentMesa.correoMesero = repartidor.correo
                    GlobalStatic.currentMesa.save(context,true) //RECUPERAR EN EDICIÓN
                    if(GlobalStatic.currentMesa.tipopedido == 0)
                    {
                        if (GlobalStatic.actionbar != null) {
                            GlobalStatic.actionbar!!.title = "Mesa: " + GlobalStatic.currentMesa.pkMesa
                        }
                        cliente.text = GlobalStatic.currentMesa.vchNombre
                        if(GlobalStatic.currentMesa.intComensales > 1)
                        {
                            comensales.text = "Comensales: "+GlobalStatic.currentMesa.intComensales
                            comensales.visibility = TextView.VISIBLE
                        }
                        else{
                            comensales.visibility = TextView.GONE
                        }
                    }
                }
                catch(ex : Exception)
                {
                    //ALGO SALIO MAL
                    Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
                }
                // The dialog closes even if the local update threw and showed a toast.
                dialog.dismiss() //RECUPERAR EN EDICIÓN
            }
            val no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            no.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            no.text = "Salir"
            no.setOnClickListener {
                dialog.dismiss()
            }
        }
        val window = dialog.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        // Focus goes to the first visible input: the courier list, the name for type 1, otherwise
        // the table number.
        if(GlobalStatic.currentMesa.tipopedido == 2 && GlobalStatic.configArray.listaRepartidores.size > 0) {
            cboRepartidores.requestFocus()
        }
        else if(GlobalStatic.currentMesa.tipopedido == 1){txtnombre.requestFocus()}
        else
        {txtpk.requestFocus()}
    }
    /**
     * When the printer prints bills and printing is wanted, ImprimirCuenta prints and then marks
     * the bill requested; otherwise it is marked directly, with imprimir false for the no-print
     * choice.
     */
    fun SolicitarCuenta(imprimir : Boolean = true)
    {
        if(GlobalStatic.firstPrinter.cuenta == true && imprimir)
        {
            ImprimirCuenta()
        }
        else{
            SolicitarCuentaCloud(imprimir)
        }
    }
    /**
     * Prints the bill from the grouped positive products and marks it requested. The print happens
     * only when the printer has cuenta or todasCuentas set; otherwise the bill is just marked
     * requested. Totals and discount are worked out as in datosImprimirCuenta.
     */
    fun ImprimirCuenta(guardar: Boolean = true) {
        val arrayTemp = TblPedidos.ListaPedidoGroup(ctx,GlobalStatic.currentMesa.idFirebase,false)
        val array = ArrayList<TblPedidos>()
        for (item in arrayTemp!!) {
            if(item.intCantidad > 0) {
                array.add(item)
            }
        }
        var totaloriginal = 0.0
        for (item in array)
        {
            totaloriginal += Total(item)
            item.vchComentario = ""
            item.vchIngredientesSin = ""
            item.vchIngredientesCon = ""
        }
        var descuento =""
        val porcentaje = GlobalStatic.currentMesa.intDescuento
        val mondescuento = (porcentaje.toDouble()) / 100 * (totaloriginal)
        var mondescuento1 = 0.0
        try {
            val tmpDecimal = String.format("%.0f", mondescuento)
            mondescuento1 = tmpDecimal.toDouble()
        } catch (ex: Exception) {
            mondescuento1 = 0.0
        }
        val subtotal = Total(totaloriginal.toString())
        if(mondescuento1 > 0) {
            descuento = Total(mondescuento1.toString())
        }
        val total = Total((totaloriginal - (mondescuento1)).toString())
        if(GlobalStatic.firstPrinter.cuenta == true || GlobalStatic.firstPrinter.todasCuentas)
        {
            //IMPRIMIR + PROPINA
            if (PrintComanda.printCuenta(ctx, array, subtotal, descuento, total, GlobalStatic.currentMesa, false,GlobalStatic.firstPrinter)) {
                // After a good print the bill is marked requested only if it is open and not yet
                // requested, so a reprint does not write again.
                if (GlobalStatic.currentMesa.estatus != 3 && GlobalStatic.currentMesa.bitSolicitar == 0) {
                    SolicitarCuentaCloud()
                }
            } else {
                //MODAL DE ERROR
                val builder = AlertDialog.Builder(context)
                builder.setIcon(R.drawable.ic_baseline_print_disabled_24)
                builder.setTitle("Impresión de cuenta")
                builder.setMessage("La impresora no esta disponible. ¿Desea continuar?")
                builder.setPositiveButton(android.R.string.ok, null)
                builder.setNegativeButton(android.R.string.cancel, null)
                val dialog = builder.create()
                dialog.setOnShowListener {
                    val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    ok.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                    ok.text = "Si"
                    ok.setOnClickListener {
                        // guardar is read only here: Si after a failed print marks the bill
                        // requested when the table is not finished.
                        if (GlobalStatic.currentMesa.estatus != 3 && guardar) {
                            SolicitarCuentaCloud()
                        }
                        dialog.dismiss()
                    }
                    val no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    no.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                    no.text = "No"
                    no.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
        else{
            SolicitarCuentaCloud()
        }
    }
    /**
     * Marks the bill requested in Firestore and locally, then reshows the buttons; an empty
     * idFirebase is refused with a toast.
     */
    fun SolicitarCuentaCloud(imprimir : Boolean = true) {
        if(GlobalStatic.currentMesa.idFirebase == "")
        {
            Toast.makeText(context,"No es posible solicitar la cuenta, mesa o ficha inexistente",Toast.LENGTH_LONG).show()
            return
        }
        try {
            // separarCuenta is reset to "[]", so any earlier split is cleared when the bill is
            // requested.
            var lstSend = hashMapOf(
                    "bitSolicitar" to 1,
                    "vchDescuentoPromo" to monDescuento,
                    "ficha" to GlobalStatic.currentMesa.ficha,
                    "imprimir" to imprimir,
                    "separarCuenta" to "[]",
                    "fechaCambios" to GlobalStatic.getCurrentTimeStamp()
            )
            if(imprimir)
            {
                // The printing variant adds a reprint counter, the stored count + 1 (2 becomes 3),
                // and the googleKey of whoever asked.
                lstSend = hashMapOf(
                        "bitSolicitar" to 1,
                        "vchDescuentoPromo" to monDescuento,
                        "ficha" to GlobalStatic.currentMesa.ficha,
                        "imprimir" to imprimir,
                        "separarCuenta" to "[]",
                        "fechaCambios" to GlobalStatic.getCurrentTimeStamp(),
                        "reimprimirCuenta" to GlobalStatic.currentMesa.reimprimirCuenta + 1,
                        "reimprimirCuentaQuien" to GlobalStatic.config.googleKey
                )
            }
            val batch = mDatabase.batch()
            val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.Z04K_mesas)
                    .document(GlobalStatic.currentMesa.idFirebase)
            batch.set(updateMesa, lstSend, SetOptions.merge())
            batch.commit().addOnCompleteListener { }.addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
            //SOLICITAR MESA
            GlobalStatic.currentMesa.bitSolicitar = 1
            configButtons()
        }
        catch(ex: Exception)
        {
            Toast.makeText(context,ex.toString(),Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Reopens a requested or finished table after the password: merges bitSolicitar 0 and estatus
     * 1, mirrors both in currentMesa and calls configButtons.
     */
    fun AbrirMesa() {
        //VALIDAR CONTRASEÑA
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        val b = android.app.AlertDialog.Builder(context)
        b.setView(v)
        val txtPasswordAccess =  v.findViewById(R.id.txtPasswordAccess) as EditText
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        val dialog = b.create()
        dialog.setOnShowListener {
            val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ok.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            ok.text = "Aceptar"
            ok.setOnClickListener {
                //SI SE CORRECTO ABRIR CON NORMALIDAD
                if(txtPasswordAccess.text.toString() != GlobalStatic.config.vchPasswordAcceso)
                {
                    Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
                else{
                    val lstSend = hashMapOf(
                            "bitSolicitar" to 0,
                            "estatus" to 1
                    )
                    val batch = mDatabase.batch()
                    val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                            .collection(Coleccion.Z08K_cortes)
                            .document(GlobalStatic.config.fechaMesas)
                            .collection(Coleccion.Z04K_mesas)
                            .document(GlobalStatic.currentMesa.idFirebase)
                    batch.set(updateMesa, lstSend, SetOptions.merge())
                    batch.commit().addOnCompleteListener { }.addOnFailureListener {
                        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                    //ABRIR MESA DIRECTAMENTE
                    GlobalStatic.currentMesa.bitSolicitar = 0
                    GlobalStatic.currentMesa.estatus = 1
                    configButtons()
                    // For tables the reprint fab is hidden once more after configButtons.
                    if(GlobalStatic.currentMesa.tipopedido == 0) {
                        fabImprimir.visibility = ExtendedFloatingActionButton.GONE
                    }
                }
            }
            val no = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            no.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
            no.text = "Cancelar"
            no.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtPasswordAccess.requestFocus()
    }
    /**
     * Strips "$", spaces and commas, then formats with "$ ###,###.##": "$ 1,234.50" gives "$
     * 1,234.5". Text with no number, such as "", throws NumberFormatException.
     */
    fun Total(valor: String): String {
        var strPrecio = valor.replace("$", "")
        strPrecio  = strPrecio.replace(" ", "")
        strPrecio  = strPrecio.replace(",", "")
        val moneyFormat = DecimalFormat("$ ###,###.##")
        var monto =  moneyFormat.format(strPrecio.toDouble())
        return monto
    }
    /**
     * Line amount = quantity × price after stripping "$", spaces and commas: 3 × "$ 45" gives
     * 135.0. A price that can't be parsed counts as 0, so that line adds nothing to the totals.
     */
    private fun Total(item: TblPedidos): Double {
        var strPrecio = ""
        try {
            strPrecio = item.monPrecio
            strPrecio = strPrecio.replace("$", "")
            strPrecio = strPrecio.replace(" ", "")
            strPrecio = strPrecio.replace(",", "")
            return item.intCantidad * strPrecio.toDouble()
        }
        catch (ex: Exception) {
            return 0.0
        }
    }
}
