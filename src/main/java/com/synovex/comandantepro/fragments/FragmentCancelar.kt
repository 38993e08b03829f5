/*
 * Builds a screen that lets staff pick units of the current table's order to cancel, or cancel the
 * whole table, then records the result in Firestore. onCreateView reads the table's saved order
 * groups, parses each group's JSON into TblPedidos lines and merges them into TblPedidoHistorico
 * rows. Taps move single units between an "ordered" list and a "to cancel" list. Both buttons need
 * the configured access password. They then call saveCloud, which writes the selected units as
 * negative quantities, or cancelCloud, which marks the table with estatus 2, or both in that
 * order.
 */
package com.synovex.comandantepro.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterPorPedido
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z09K_pedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.text.DecimalFormat

/**
 * A simple [Fragment] subclass.
 */
class FragmentCancelar : Fragment() {

    /**
     * Set in onCreateView; cancelCloud and saveCloud read ctx and activity, so they may only run
     * after the view has been created.
     */
    lateinit var Inflater: LayoutInflater
    lateinit var activity: Activity
    lateinit var ctx : Context
    /**
     * Default Firestore instance; every write below goes through a batch on it.
     */
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v : View = inflater!!.inflate(R.layout.fragment_cancelar, container, false)
        ctx = v.context
        Inflater = inflater
        activity = context as Activity

        TblPedidos.ListaPedidoGroup(context,GlobalStatic.currentMesa.idFirebase,false)
        // Each group holds a JSON array of TblPedidos in vchPedido for the table identified by
        // idFirebase.
        val arraygroupPedidos =  TblGroupPedido.Lista(ctx!!,GlobalStatic.currentMesa.idFirebase)

        val arrayHistoria = java.util.ArrayList<TblPedidoHistorico>()
        var count = arraygroupPedidos.count()
        arraygroupPedidos.forEach { it ->
            val mapper = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TblPedidos objects instead of untyped maps.
            val arrayTutorialType = object : TypeToken<java.util.ArrayList<TblPedidos>>() {}.type
            val itemClass : ArrayList<TblPedidos> =
                mapper.fromJson(it.vchPedido, arrayTutorialType)
            itemClass.forEach {
                // Lines merge on product id, comment and ingredient string together, so the same
                // product with a different comment stays a separate row.
                val pos = arrayHistoria.indexOfFirst { s ->
                    s.idFireBaseProducto == it.idFireBaseProducto && s.vchComentario == it.vchComentario && s.ingredientesStr == it.ingredientesStr
                }
                if (pos == -1){

                    arrayHistoria.add(
                        TblPedidoHistorico(
                            GlobalStatic.currentMesa.pkNota,
                            it.idFireBaseProducto,
                            it.intCantidad,
                            it.vchDescripcion,
                            it.vchComentario,
                            it.vchIngredientesCon,
                            it.vchIngredientesSin,
                            it.monPrecio,
                            GlobalStatic.ToFormatMoney(it.monTotal),
                            it.intPlato, it.vchTerminos,"", false,it.ingredientesStr,
                            it.inventario,it.inventarioIngredientes))
                }else{
                    // On a merge the quantities add, and the total is recomputed from the summed
                    // quantity and this line's price. For example, 2 + 3 at price "40" gives 5 and
                    // 200, formatted. If the price can't be parsed, the exception is swallowed, so
                    // the quantity has grown but the old total stays.
                    arrayHistoria[pos].intCantidad += it.intCantidad
                    try {
                        arrayHistoria[pos].monTotal = GlobalStatic.ToFormatMoney((arrayHistoria[pos].intCantidad * GlobalStatic.ToDouble(it.monPrecio)).toString())
                    }catch (e: Exception){

                    }
                }
            }
            count -= 1
        }

        if (arrayHistoria.size > 0){
            arrayHistoria.add(
                TblPedidoHistorico(
                   0,
                    "",
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    "",
                    "",
                    false
                ))
        }


        val listaPedido = v.findViewById<View>(R.id.listaPedido) as ListView
        val listaCancelado = v.findViewById<View>(R.id.listaCancelado) as ListView
        val btnCancelar = v.findViewById<View>(R.id.btnCancelar) as ExtendedFloatingActionButton
        val btnTodo = v.findViewById<View>(R.id.btnTodo) as ExtendedFloatingActionButton

        // filterTo keeps only rows with a quantity above zero, so a line whose merged quantity is
        // zero or negative is not offered. The kept rows are the same objects as in arrayHistoria,
        // not copies.
        val arrayPedido = arrayHistoria.filterTo(java.util.ArrayList<TblPedidoHistorico>()){it.intCantidad > 0}
        val adapterPedido = AdapterPorPedido(activity, arrayPedido)
        listaPedido.adapter = adapterPedido

        // Starts empty and is filled only by taps on the ordered list.
        val arrayCancelado = java.util.ArrayList<TblPedidoHistorico>()
        val adapterCancelado = AdapterPorPedido(activity, arrayCancelado)
        listaCancelado.adapter = adapterCancelado


        // Each tap moves one unit from the ordered list to the cancel list. For example, a row of
        // 3 at "50" becomes 2 at "$ 100", and the cancel list gains or grows a row for the same
        // key.
        listaPedido.setOnItemClickListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as TblPedidoHistorico
            item.intCantidad = item.intCantidad - 1
            item.monTotal = Total((item.intCantidad * item.monPrecio.toDouble()).toString())

            // Uses the same three-field key as the merge above, so units of one line always land
            // in one cancel row.
            val pos = arrayCancelado.indexOfFirst { s -> s.idFireBaseProducto == item.idFireBaseProducto && s.vchComentario == item.vchComentario && s.ingredientesStr == item.ingredientesStr }
            if (pos == -1 ){
                val itemagregar = TblPedidoHistorico(item.fkNota,item.idFireBaseProducto,1,item.vchDescripcion,item.vchComentario,item.vchIngredientesCon,item.vchIngredientesSin,item.monPrecio,item.monTotal,item.intPlato,item.vchTerminos,item.vchDate,item.select,item.ingredientesStr,item.inventario,item.inventarioIngredientes)
                itemagregar.monTotal = Total((itemagregar.intCantidad * itemagregar.monPrecio.toDouble()).toString())
                arrayCancelado.add(itemagregar)
            }else{
                arrayCancelado[pos].intCantidad += 1
                arrayCancelado[pos].monTotal =  Total((arrayCancelado[pos].intCantidad * arrayCancelado[pos].monPrecio.toDouble()).toString())
            }
            // The row leaves the ordered list only once its last unit has been moved.
            if (item.intCantidad == 0){
                arrayPedido.removeAt(position)
            }
            adapterCancelado.notifyDataSetChanged()
            adapterPedido.notifyDataSetChanged()
        }

        // Mirror of the handler above: each tap returns one unit from the cancel list to the
        // ordered list, creating a row there if the key is no longer present.
        listaCancelado.setOnItemClickListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position) as TblPedidoHistorico
            item.intCantidad = item.intCantidad - 1
            item.monTotal = Total((item.intCantidad * item.monPrecio.toDouble()).toString())

            val pos = arrayPedido.indexOfFirst { s -> s.idFireBaseProducto == item.idFireBaseProducto && s.vchComentario == item.vchComentario && s.ingredientesStr == item.ingredientesStr}
            if (pos == -1 ){
                val itemagregar = TblPedidoHistorico(item.fkNota,item.idFireBaseProducto,1,item.vchDescripcion,item.vchComentario,item.vchIngredientesCon,item.vchIngredientesSin,item.monPrecio,item.monTotal,item.intPlato,item.vchTerminos,item.vchDate,item.select,item.ingredientesStr,item.inventario,item.inventarioIngredientes)
                itemagregar.monTotal = Total((itemagregar.intCantidad * itemagregar.monPrecio.toDouble()).toString())

                arrayPedido.add(itemagregar)
            }else{
                arrayPedido[pos].intCantidad += 1
                arrayPedido[pos].monTotal =  Total((arrayPedido[pos].intCantidad * arrayPedido[pos].monPrecio.toDouble()).toString())
            }
            if (item.intCantidad == 0){
                arrayCancelado.removeAt(position)
            }
            adapterCancelado.notifyDataSetChanged()
            adapterPedido.notifyDataSetChanged()
        }

        btnCancelar.setOnClickListener {

            // Both actions do nothing at all unless the table's bitSolicitar is 0.
            if (GlobalStatic.currentMesa.bitSolicitar == 0)
            {
                // Blocks only when units remain ordered and none are selected. With both lists
                // empty, the flow continues and ends in a whole-table cancellation.
                if (arrayPedido.size > 0 && arrayCancelado.size == 0){
                    Toast.makeText(ctx,"Debe de seleccionar los productos para cancelar",Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                val passwordView = LayoutInflater.from(ctx).inflate(R.layout.layout_password,null)
                val b = AlertDialog.Builder(ctx)
                // The null listener is replaced in onShowListener because getButton returns the
                // buttons only once the dialog is shown. After that, the dialog closes only
                // through the explicit dismiss calls.
                b.setPositiveButton(android.R.string.ok,null)
                b.setNegativeButton("Salir",null)
                b.setTitle("Solicitar acceso")
                b.setView(passwordView)
                val txtPasswordAccess = passwordView.findViewById<View>(R.id.txtPasswordAccess) as EditText
                val dialog  = b.create()

                dialog.setOnShowListener {

                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(ctx,R.color.secundario))
                    okButton.setOnClickListener {
                        // The entered text is trimmed before comparing with the configured
                        // password. The dialog is dismissed on a mismatch too, so a retry means
                        // pressing the button again.
                        if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()){
                            Toast.makeText(ctx,"Acceso denegado",Toast.LENGTH_SHORT).show()
                        }else{
                            // With nothing left in either list, the table itself is cancelled.
                            // Otherwise only the selected units are written; this includes the
                            // case where every unit was moved to the cancel list.
                            if (arrayPedido.size == 0 && arrayCancelado.size == 0){
                                cancelCloud()
                            }else{
                                saveCloud(arrayCancelado)
                            }
                        }
                        dialog.dismiss()
                    }

                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.setTextColor(ContextCompat.getColor(ctx,R.color.secundario))
                    cancelButton.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                // Requests the soft keyboard so the password field can be typed into as soon as
                // the dialog opens.
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                dialog.show()
                txtPasswordAccess.requestFocus()
            }
        }

        btnTodo.setOnClickListener {
            if (GlobalStatic.currentMesa.bitSolicitar == 0)
            {
                // Cancelling everything requires an empty selection. It records every remaining
                // ordered unit as negative, then marks the table cancelled.
                if (arrayCancelado.size > 0 ){
                    Toast.makeText(context,"Para realizar esta acción no debe de seleccionar productos",Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                val passwordView = LayoutInflater.from(context).inflate(R.layout.layout_password,null)
                val b = AlertDialog.Builder(context)
                b.setPositiveButton(android.R.string.ok,null)
                b.setNegativeButton("Salir",null)
                b.setTitle("Solicitar acceso")
                b.setView(passwordView)
                val txtPasswordAccess = passwordView.findViewById<View>(R.id.txtPasswordAccess) as EditText
                val dialog  = b.create()

                dialog.setOnShowListener {

                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(ctx,R.color.secundario))
                    okButton.setOnClickListener {
                        if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()){
                            Toast.makeText(context,"Acceso denegado",Toast.LENGTH_SHORT).show()
                        }else{
                            // Writes every still-ordered unit as negative before marking the table
                            // cancelled. saveCloud first finishes or navigates, then cancelCloud
                            // finishes the activity, so the UI thread sleeps about a second in
                            // total.
                            saveCloud(arrayPedido)
                            cancelCloud()
                        }
                        dialog.dismiss()
                    }

                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.setTextColor(ContextCompat.getColor(ctx,R.color.secundario))
                    cancelButton.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                dialog.show()
                txtPasswordAccess.requestFocus()
            }
        }
        return v
    }



    fun cancelCloud()
    {
        // estatus 2 is merged into the table document; SetOptions.merge leaves the document's
        // other fields untouched.
        val data = hashMapOf("estatus" to 2)

        val batch = mDatabase.batch()
        // Table document path: company email, then the cut named by fechaMesas, then the table's
        // idFirebase.
        val UpdateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.Z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)
        batch.set(UpdateMesa,data, SetOptions.merge())
        // The commit runs asynchronously. Its listeners only show a toast on failure, and the code
        // below does not wait for them.
        batch.commit().addOnCompleteListener {
        }.addOnFailureListener{
                Toast.makeText(ctx.applicationContext,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
            }



        try {
            // Blocks the UI thread for 500 ms, then resets GlobalStatic.pantalla and closes the
            // host activity.
            Thread.sleep(500)
            GlobalStatic.pantalla = 0
            activity.finish()
        }catch (ex : java.lang.Exception){
            Toast.makeText(context,ex.toString(),Toast.LENGTH_SHORT).show()
        }
    }

    fun saveCloud(arrayCancelado: java.util.ArrayList<TblPedidoHistorico>)
    {
        arrayCancelado.forEach {
            // Negates the quantity in place on the objects passed in, which are shared with the
            // on-screen lists. The total is stored unformatted: for example, 2 at "$ 1,250.00"
            // becomes -2 and "-2500.0".
            it.intCantidad = it.intCantidad * -1
            it.monTotal = (it.monPrecio.replace("$","").replace(" ","").replace(",","").toFloat() * it.intCantidad).toString()
        }

        val gson = Gson()

        // The Gson round trip converts the rows into Z09K_pedidos by matching field names. By
        // default Gson ignores JSON fields that Z09K_pedidos does not declare.
        var pedidojson = gson.toJson(arrayCancelado)
        val typeZ091 = object : TypeToken<ArrayList<Z09K_pedidos>>() {}.type
        val z09 : ArrayList<Z09K_pedidos> =
            gson.fromJson(pedidojson, typeZ091)
        pedidojson = gson.toJson(z09)

        val batch = mDatabase.batch()
        // document() with no id creates a new auto-id record on each call, even when the list is
        // empty and pedido is "[]".
        val AddPedidoMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(Coleccion.Z09K_pedidos).document()

        batch.set(AddPedidoMesa,
            hashMapOf(
                "fecha" to GlobalStatic.getCurrentTimeStamp(),
                "mesa" to GlobalStatic.currentMesa.idFirebase,
                "pedido" to pedidojson,
                "correoMesero" to GlobalStatic.config.googleKey,
                "NoPedido" to GlobalStatic.currentMesa.ficha,
                "vchUsuario" to GlobalStatic.config.vchNombreUsuario,
                "mesaMesero" to GlobalStatic.currentMesa.correoMesero
            )
        )

        batch.commit().addOnCompleteListener {
        }.addOnFailureListener{
            Toast.makeText(ctx.applicationContext,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
        }

        // After the wait, an empty list closes the activity. Otherwise the shared bottom
        // navigation switches to navCuenta, which needs GlobalStatic.navigation to be set.
        Thread.sleep(500)
        if (arrayCancelado.size == 0){
            GlobalStatic.pantalla = 0
            activity.finish()
        }else{
            GlobalStatic.pantalla = 0
            val navigation : BottomNavigationView? = GlobalStatic.navigation
            navigation!!.selectedItemId = R.id.navCuenta
        }
    }

    private fun Total(valor: String): String {
        var strPrecio = valor
        strPrecio = strPrecio.replace("$","")
        strPrecio = strPrecio.replace(" ","")
        strPrecio.replace(",","")

        val moneyFormat = DecimalFormat("$ ###,###.##")
        return moneyFormat.format(valor.toDouble())
    }

}
