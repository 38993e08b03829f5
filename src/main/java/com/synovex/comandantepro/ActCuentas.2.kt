package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterCuenta
import com.synovex.comandantepro.adapters.AdapterIngredientesExtra
import com.synovex.comandantepro.databinding.ActivityActCuentasBinding
import com.synovex.comandantepro.fragments.ControllerFragment
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ActCuentas : AppCompatActivity() {
    //region VARIABLES
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var binding: ActivityActCuentasBinding
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var monDescuento: String = ""
    private var array : ArrayList<TblPedidos> = ArrayList()
    private var noms: List<String>? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityActCuentasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        activity = this

        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
        val maxScroll = binding.scrollView.getChildAt(0).measuredHeight - binding.scrollView.measuredHeight
        val currentScroll = binding.scrollView.scrollY.coerceAtMost(maxScroll)
        binding.scrollView.scrollX = 0
        if (currentScroll < 0) { binding.scrollView.scrollTo(0, 0) }
    }

    binding.mesero.text = GlobalStatic.config.vchNombre
    binding.numeroMesa.text = GlobalStatic.currentMesa.vchMesa

    val nombre : String = GlobalStatic.currentMesa.vchNombre
    noms = nombre.split("|")
    // Prefixing "1|" makes noms1 exactly one element longer than noms. For example, "M1|Ana|sin
    // sal" splits into 3 parts for noms and 4 for noms1, so the size test below is really on noms
    // having 2 or 3 parts.
    val noms1: List<String?> = nombre.replace(nombre, ("1|" + nombre)).split("|")

    // An empty name keeps the waiter from config and the table label from currentMesa.
    if (nombre != "") {
        if (noms1.size != 4 && noms1.size != 3) {
            val nombre = noms?.get(0)
            val mesero = noms?.get(1)
            val comentarios = noms?.get(2)
            binding.numeroMesa.text = nombre
            binding.mesero.text = mesero
            binding.txtComentarios.text = comentarios
        } else {
            val comentarios = noms?.get(3)
            val mesa = noms?.get(1)
            val mesero = noms?.get(2)
            binding.numeroMesa.text = mesa
            binding.mesero.text = mesero
            binding.txtComentarios.text = comentarios

        }
    }

    // "COMENTARIOS" is a placeholder, not a real comment. AgregarComentario compares against this
    // exact text and writes it back when the comment is cleared.
    if (binding.txtComentarios.text.toString() == "") { binding.txtComentarios.text = "COMENTARIOS" }

    // The reprint row is offered only when the first printer has an address and handles waiter
    // tickets.
    if (GlobalStatic.config.primeraImpresora.direccion != "" && GlobalStatic.config.primeraImpresora.misComandas) {
        binding.tblReimprimir.visibility = View.VISIBLE
    } else {
        binding.tblReimprimir.visibility = View.GONE
    }

    val gson = Gson()
    val typeIngredientes1: Type = TypeIngredientes().type
    var arrayIngredientes1 = ArrayList<TblIngredientes>()

    try {
        arrayIngredientes1 =
            gson.fromJson(GlobalStatic.config.todosIngredientes, typeIngredientes1) as ArrayList<TblIngredientes>
    } catch (_: Exception) {
            print("ERROR")
        }

        binding.root.requestFocus()
        binding.root.isFocusableInTouchMode = true
        binding.root.isFocusable = true

        initListener()
    }

    private fun initListener() {
        binding.tblOrdenar.setOnClickListener {
            // progressCuenta must already be created before this screen is used, or this throws.
            GlobalStatic.progressCuenta!!.show()
            // Con muchos productos en el menú se usa la pantalla completa de ordenar
            if (GlobalStatic.listaMenu.size > 8) {
                val intent = Intent(context, ActOrdenar::class.java)
                startActivityForResult(intent, 0)
            } else {
                val intent = Intent(context, ActOrdenarFast::class.java)
                startActivityForResult(intent, 0)
            }
        }

        binding.tblReimprimir.setOnClickListener {
            BottomReimprimir(context) { posicion->
                imprimirComanda(GlobalStatic.listaPedidoHistorico[posicion])
            }.show()
        }

        binding.comenta.setOnClickListener { AgregarComentario() }

        binding.tblMesas.setOnClickListener {
            BottomVariosPedidos(context, mDatabase, activity) {    }.show()
        }

        binding.txtComentarios.setOnClickListener { AgregarComentario() }

        binding.txtAgregar.setOnClickListener {
            binding.linearLayout.visibility = View.GONE
            GlobalStatic.controlMesa = 1
            CallListaPedido(context)
        }

        binding.txtTraspasar.setOnClickListener { Traspasar(context, mDatabase, activity); }

        binding.txtCambiarM.setOnClickListener {
            // The handler matches options by label rather than by position, so the list can grow
            // or shrink with anulaPedido. "ACCIONES:" matches no branch, so choosing it does
            // nothing.
            val opciones = if (GlobalStatic.config.anulaPedido) {
                arrayOf("RESERVA", "ANULACIÃ“N", "ACCIONES:", "CAMBIAR MESERO", "CALCULADORA")
            } else {
                arrayOf("RESERVA", "ACCIONES:", "CAMBIAR MESERO", "CALCULADORA")
            }
            BottomOpcionesCuentas(context, activity, mDatabase, opciones) { posicion->
                if (opciones[posicion] == "ANULACIÃ“N") {
                    BottomAnulaPedido(context, activity){  }.show()
                }

                if (opciones[posicion] == "RESERVA") {
                    BottomListaReservas(context, activity) {}.show()
                }
                if (opciones[posicion] == "CAMBIAR MESERO") {
                    CambiarMesero(context, activity, mDatabase) {
                        binding.mesero.text = GlobalStatic.currentMesa.vchNombre
                    }
                }
                if (opciones[posicion] == "CALCULADORA") {
                    BottomCalculadora(context, activity, mDatabase){   }.show()
                }
            }.show()
        }

        binding.txtDescuento.setOnClickListener {
            AgregarDescuento(context, activity, mDatabase) {
                binding.lblDescuento.text = it
            }
        }

        binding.txtCobrar.setOnClickListener {
            CobrarMesa(context, activity, mDatabase, binding, 0, 1) {}
        }

        binding.txtImprimir.setOnClickListener {
            // VERIFICA SI REALIZARA REIMPRESIONS DE PRECUENTAS
            // ENTRA SI LAS REIMPRESIONES ESTAN ACTIVADAS EN LA APP
            if (GlobalStatic.config.reimpresiones) {
                // ENTRA SI LA MESA ES DE ONLINE
                if (GlobalStatic.currentMesa.idPedidoOnline != "") {
                /* ************CODIGO SEPARADO PARA LA IMPRESION DE PEDIDOS** ****FIREBASE***** */
                    if (!GlobalStatic.config.autoImpresion) {
                        GlobalFun.ImprimirMesa(
                            context, mDatabase, null, GlobalStatic.totalMesa.toInt(),
                            GlobalStatic.monDescuento.toInt(), binding.txtComentarios.text.toString(), verificar = {
                                GlobalStatic.currentMesa.idFirebase ==  null
                            }
                        ){}
                    }else{
                        // With auto-printing on, the online order's intCantidad is set to 0 and
                        // then to 1. The second write starts only after the first succeeds, so the
                        // field always changes even when it was already 1.
                        mDatabase
                            .collection(Coleccion.z03K_empresas)
                            .document(GlobalStatic.config.correoEmpresa)
                            .collection(colFechaCorte).document(GlobalStatic.config.fechaMesas)
                            .collection(Coleccion.z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)
                            .collection(z09K_pedidos).document(GlobalStatic.currentMesa.idPedidoOnline!!)
                            .update("intCantidad", 0)
                            .addOnSuccessListener {
                                mDatabase
                                    .collection(Coleccion.z03K_empresas)
                                    .document(GlobalStatic.config.correoEmpresa)
                                    .collection(colFechaCorte).document(GlobalStatic.config.fechaMesas)
                                    .collection(Coleccion.z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)
                                    .collection(z09K_pedidos).document(GlobalStatic.currentMesa.idPedidoOnline!!)
                                    .update("intCantidad", 1)}
                    .addOnFailureListener {
                        // This listener is attached to the first update's task, so only a failure
                        // of the write to 0 is reported.
                        Methods().ShowError(
                            it.message.toString(),
                            activity,
                            context
                        )
                    }
                    }
                }
                // PARTE DE IMPRESION SI LA MESA ES LOCAL
                else {
                    val pedido: ArrayList<TblPedidos> =
                        TblPedidos.ListaPedidoTitulo(context, GlobalStatic.currentMesa.idFirebase)
                    // A local table with order rows and auto-printing off prints directly.
                    // Otherwise a title record is built and printed below.
                    if (pedido.size > 0 && !GlobalStatic.config.autoImpresion) {
                        GlobalFun.ImprimirMesa(
                            context, mDatabase, null, GlobalStatic.totalMesa.toInt(),
                            GlobalStatic.monDescuento.toInt(), binding.txtComentarios.text.toString(),
                            verificar = {
                             GlobalStatic.currentMesa.idFirebase ==  null
                        }
                        ){}
                    } else {
                        // The discount label is cleared while Imprimir is called and restored
                        // right after the call returns, not when its callback runs.
                        val msgDescuento: String = binding.lblDescuento.text.toString()
                        binding.lblDescuento.text = ""

                        // PRIIMERO HAGO UN UPDATE DE LA TABLA LA JORNADA MESA
                        TblPedidoTitulo(
                            vchMesa = binding.numeroMesa.text.toString(),
                            intTotal = binding.txtTotal.text.toString().toInt(),
                            intDescuento = GlobalStatic.monDescuento.toInt(),
                            idMesa = GlobalStatic.currentMesa.idFirebase,
                            vchComentarios = "",
                            vchReferencia = ""
                        ).Imprimir(context, mDatabase, msgDescuento) {}
                        msgDescuento.toInt()
                            .toDouble() / binding.txtTotal.text.toString().toDouble()
                        binding.lblDescuento.text = msgDescuento
                    }
                }
            }
        }
    }

    fun imprimirComanda(item: TblPedidoHistorico) {
        // With a ticket printer, the stored group for that order is reprinted locally. Otherwise
        // the order document, whose id is vchDate, is marked with intCantidad 2.
        if (GlobalStatic.firstPrinter.address != "" && GlobalStatic.firstPrinter.misComandas) {
            val pedido: ArrayList<TblPedidos> =
                TblGroupPedido.ListaPedido(context, item.vchDate)
            ControllerFragment.ImprimirComanda(context, mDatabase, pedido)
        } else {
            updateReimprimir(item.vchDate)
        }
    }

    fun updateReimprimir(idFirebase: String) {
        val progressDialog = ProgressDialog(context)
        progressDialog.setMessage("Espere, Actualizando...")
        progressDialog.setCancelable(false)
        progressDialog.show()

        val dataHash = hashMapOf("intCantidad" to 2)

        val batch = mDatabase.batch()
        val updateMesa = mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(colFechaCorte)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)
            .collection(z09K_pedidos).document(idFirebase)

        // Merge changes only intCantidad and leaves the other fields of the order document as they
        // are.
        batch.set(updateMesa, dataHash, SetOptions.merge())

        batch.commit()
            .addOnCompleteListener {
                val history = ControllerFragment()
                history.obtenerHistorico(context, mDatabase)

                progressDialog.dismiss()
            }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                progressDialog.dismiss()
            }
    }

    fun guardarComentario(comenta : String){
        noms = GlobalStatic.currentMesa.vchNombre.split("|")
        // The name is rebuilt as four pipe-separated parts with the comment last. For example,
        // "M1|Ana|x" (3 parts) becomes "M1|Ana|x|nota", and a 4-part name has its last part
        // replaced.
        val nombre = if (noms!!.size != 4  && noms!!.size != 3) {
            (if (noms!!.isNotEmpty()) noms!![0] else "") + "|" + (if (noms!!.size >= 2) noms!![1] else "") + "|" + (if (noms!!.size >= 3) noms!![1] else "") + "|" + comenta
        } else {
            noms!!.get(0) + "|" + noms!!.get(1) + "|" + noms!!.get(2) + "|" + comenta
        }

        // The in-memory table is updated before the write, so the screen shows the new comment
        // even if the commit fails.
        GlobalStatic.currentMesa.vchNombre = nombre

        val data = hashMapOf("vchNombre" to nombre )
        val batch = mDatabase.batch()

        val colMesas =  mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)
        batch.set(colMesas, data, SetOptions.merge())

        batch.commit()
            .addOnCompleteListener { }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
    }

    fun AgregarComentario(){
        val v = LayoutInflater.from(context).inflate(R.layout.layout_comentario, null)
        val b = AlertDialog.Builder(context)

        b.setPositiveButton("Aceptar", null)
        b.setNegativeButton("Cancelar", null)
        b.setView(v)

        val txtComenta: EditText = v.findViewById(R.id.txtComenta)
        val listapalabras : ListView = v.findViewById(R.id.listapalabras)

        val gson = Gson()
        val typeIngredientes1: Type = object : TypeToken<ArrayList<TblIngredientes>>() {}.type
        var arrayIngredientes1 = ArrayList<TblIngredientes>()

        try {
            arrayIngredientes1 =
                gson.fromJson(GlobalStatic.config.todosIngredientes, typeIngredientes1) as ArrayList<TblIngredientes>
        }catch (_: Exception) {}

        // Only ingredients with intProducto == 1 are offered as quick words. With none, the list
        // is hidden.
        val palabras = ArrayList(arrayIngredientes1.filter { it.intProducto == 1}  )
        if( palabras.size == 0 ) {
            listapalabras.visibility = View.GONE
        }else {
            val adapterPalabras = AdapterIngredientesExtra(this, palabras)
            listapalabras.adapter = adapterPalabras

            // Escuchar cuando un elemento de la lista es seleccionado
            listapalabras.setOnItemClickListener { parent, _, position, _ ->
                // Obtengo el item seleccionado y lo agrego al comentario
                val item = parent.getItemAtPosition(position) as TblIngredientes
                // A selection, such as the select-all made when the dialog opens, means the first
                // picked word replaces the whole text instead of being appended.
                if(txtComenta.selectionStart != txtComenta.selectionEnd){
                    txtComenta.setText("")
                }

                if(txtComenta.text.toString() == ""){
                    txtComenta.setText( item.vchDescripcion + " " )
                }else{
                    txtComenta.setText( txtComenta.text.toString() +" "+ item.vchDescripcion + " " )
                }
                // The cursor moves to the end so further typing appends after the inserted word.
                txtComenta.setSelection(txtComenta.text.toString().length)
            }
        }

        // The placeholder is never copied into the editor, so it cannot be saved as a real
        // comment.
        if(binding.txtComentarios.text != "COMENTARIOS"){
            txtComenta.setText(binding.txtComentarios.text)
        }


        val dialog = b.create()
        // Dialog buttons exist only once the dialog is shown, so their colours and listeners are
        // set here.
        dialog.setOnShowListener {
            val aceptar =  dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            aceptar.setTextColor(ContextCompat.getColor(context, R.color.secundario))

            aceptar.setOnClickListener {
                // An empty comment restores the placeholder on screen and saves an empty comment
                // part.
                if (txtComenta.text.toString() != "") {
                    binding.txtComentarios.text = txtComenta.text.toString()

                    guardarComentario(binding.txtComentarios.text.toString())
                } else {
                    binding.txtComentarios.text = "COMENTARIOS"
                    guardarComentario("")
                }
                dialog.dismiss()
                }
            val cancelar = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelar.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelar.setOnClickListener{ dialog.dismiss() }
        }
        // The keyboard opens together with the dialog.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()

        txtComenta.requestFocus()
        // Selecting all means the first typed character replaces the existing comment.
        txtComenta.selectAll()
    }

    fun showData() {
        array = arrayListOf()

        val items = TblPedidos.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, false)

        val ok:ArrayList<Any> = arrayListOf()

        var totaloriginal =0.0
        for( item in items!! ) {
            // Lines with zero or negative quantity are left out of both the list and the subtotal.
            // The kept items have their comment and ingredient fields blanked before they reach
            // the adapter.
            if (item.intCantidad > 0) {
                totaloriginal += Total(item)
                item.vchComentario = ""
                item.vchIngredientesSin = ""
                item.vchIngredientesCon = ""
                array.add(item)
            }
        }

        val adapter = AdapterCuenta(activity, array)
        binding.listaPedidoMesa.adapter = adapter

        var mondescuento = 0.0
        val porcentaje : Int = GlobalStatic.currentMesa.intDescuento

        if (porcentaje != 0) {
            binding.lblDescuento.text = "-" + porcentaje + "%:"
        } else{
            binding.lblDescuento.text = "Descuento:"
        }

        // The discount is a whole percentage of the subtotal. For example, 15% of 250 gives 37.5.
        mondescuento = porcentaje.toDouble() / 100
        mondescuento *= totaloriginal

        var doubleDes = 0.0
        try {
            // "%.0f" rounds to whole units, so 37.5 becomes 38, and the total shown is 250 - 38 =
            // 212. If parsing fails, the discount stays 0.
            doubleDes = String.format("%.0f", mondescuento).toDouble()
        }catch (_ :Exception){
        }

        binding.txtSubTotal.text = Total(totaloriginal.toString())

        binding.txtDescuento.text = Total(doubleDes.toString())
        monDescuento = doubleDes.toString()
        // The rounded discount and total are published globally so that printing uses the same
        // figures shown on screen.
        GlobalStatic.monDescuento = monDescuento

        binding.txtTotal.text = Total((totaloriginal - doubleDes).toString())
        GlobalStatic.totalMesa = binding.txtTotal.text.toString()
    }
}
