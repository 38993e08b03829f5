/*
 * Lets the user cancel items from the current table's order, or the whole order. onCreate merges
 * every order group stored for GlobalStatic.currentMesa into one list of lines and shows that list
 * beside an initially empty cancel list. Each tap moves one unit between the two lists. After the
 * access password is entered, cancelCloud merges estatus 2 into the table document and saveCloud
 * adds a new order document whose quantities are negated. Both methods set a result code and
 * finish without waiting for Firestore. Table identity, company path and password all come from
 * the shared GlobalStatic state.
 */
package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterPorPedido
import com.synovex.comandantepro.databinding.ActivityActCancelarBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z09K_pedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat

class ActCancelar : AppCompatActivity() {

    /**
     * Firestore client used by the batch writes in cancelCloud and saveCloud.
     */
    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * Both context and activity are assigned this in onCreate before any use.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var binding: ActivityActCancelarBinding

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait. Tablets, per the isTablet resource, keep free rotation.
        if(!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActCancelarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        // When tipopedido is above 0 the title shows the ficha number, or "Venta rapida" if ficha
        // is 0. Otherwise it shows the table key pkMesa.
        title = if(GlobalStatic.currentMesa.tipopedido > 0)
        {
            if(GlobalStatic.currentMesa.ficha == 0 )
            {
                "Venta rapida"
            }
            else{
                "Ficha " + GlobalStatic.currentMesa.ficha
            }
        }
        else{
            "Mesa: " + GlobalStatic.currentMesa.pkMesa
        }
        // supportActionBar may be null, so every call below uses a safe call.
        var actionbar: ActionBar? = null
        actionbar = supportActionBar
        //Habilitar bota regresar
        actionbar?.setDisplayHomeAsUpEnabled(true)
        actionbar?.elevation = 0F
        actionbar?.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)

        //region PEDIDO ACTUAL CLIENTE

        val arraygroupPedidos = TblGroupPedido.Lista(context, GlobalStatic.currentMesa.idFirebase)
        // Receives one merged line per distinct item across all order groups of the table.
        val arrayHistoria = ArrayList<TblPedidoHistorico>()
        var count = arraygroupPedidos.size
        for (pedido in arraygroupPedidos) {
            val gson = Gson()
            // The anonymous TypeToken keeps the generic type, so Gson builds a list of TblPedidos
            // rather than raw maps.
            val arrayTutorialType = object : TypeToken<ArrayList<TblPedidos>>() {}.type
            var itemClass = ArrayList<TblPedidos>()
            // Each group stores its items as a JSON array in vchPedido.
            itemClass = gson.fromJson<Any>(pedido.vchPedido, arrayTutorialType) as ArrayList<TblPedidos>
            for (item in itemClass) {
                // Lines merge when description, comment and ingredientesStr all match. Price is
                // not part of the key. Example: two groups each holding 2 of the same dish give
                // one line of 4.
                val pos = arrayHistoria.indexOfFirst { s ->
                    s.vchDescripcion == item.vchDescripcion
                            && s.vchComentario == item.vchComentario
                            && s.ingredientesStr == item.ingredientesStr
                }
                if (pos == -1) {

                    // The first occurrence becomes a new line tied to the table's pkNota, with an
                    // empty date and select false.
                    arrayHistoria.add(TblPedidoHistorico(GlobalStatic.currentMesa.pkNota,
                        item.idFireBaseProducto,
                        item.intCantidad,
                        item.vchDescripcion,
                        item.vchComentario,
                        item.vchIngredientesCon,
                        item.vchIngredientesSin,
                        item.monPrecio,
                        GlobalStatic.ToFormatMoney(item.monTotal),
                        item.intPlato,
                        item.vchTerminos,
                        "",
                        false,
                        item.ingredientesStr,
                        item.inventario,
                        item.inventarioIngredientes))
                } else {
                    // The total is recomputed from the summed quantity times this item's unit
                    // price. Example: 4 × 25 gives 100, passed through ToFormatMoney. If parsing
                    // throws, the previous total is kept.
                    arrayHistoria[pos].intCantidad = arrayHistoria[pos].intCantidad + item.intCantidad
                    try {
                        arrayHistoria[pos].monTotal = GlobalStatic.ToFormatMoney((arrayHistoria[pos].intCantidad * GlobalStatic.ToDouble(
                            item.monPrecio
                        )).toString())
                    } catch (_: Exception) {

                    }
                }
            }
            count--
        }
        if(arrayHistoria.size > 0) {
            // An all-empty line with quantity 0 is appended. The quantity filter below removes
            // every such line before display.
            arrayHistoria.add(TblPedidoHistorico(0,"",0,"","","","","","",0,"","",false))
        }

        //endregion

        //region CAMPOS ORDEN DEL USUARIO

        val lvPedido = binding.listaPedido
        val lvCancelado = binding.listaCancelado
        // A new list holding the same line objects as arrayHistoria, so the tap handlers mutate
        // those shared objects.
        val arrayPedido = arrayHistoria.filterTo(ArrayList()) { it.intCantidad > 0 }
        val adapterPedido = AdapterPorPedido(activity, arrayPedido)
        lvPedido.adapter = adapterPedido
        // The cancel list starts empty and only fills through taps on the pending list.
        val arrayCancelado = ArrayList<TblPedidoHistorico>(ArrayList())
        val adapterCancelado = AdapterPorPedido(activity, arrayCancelado)
        lvCancelado.adapter = adapterCancelado

        // Moves one unit of the tapped line to the cancel list. Example: a line of 3 tapped once
        // leaves 2 pending and 1 cancelled. After the third tap the pending line disappears.
        lvPedido.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                val item = adapterView.getItemAtPosition(i) as TblPedidoHistorico
                item.intCantidad = item.intCantidad - 1
                item.monTotal = Total((item.intCantidad * GlobalStatic.ToDouble(
                    item.monPrecio
                )).toString())
                // Uses the same three-field key as the merge above, so repeated taps accumulate on
                // one cancel line.
                val pos = arrayCancelado.indexOfFirst { s -> s.vchDescripcion == item.vchDescripcion && s.vchComentario == item.vchComentario && s.ingredientesStr == item.ingredientesStr }
                if (pos == -1) {
                    // A quantity-1 copy is made so the cancel list never shares an object with the
                    // pending list.
                    val itemagregar = TblPedidoHistorico(item.fkNota,
                        item.idFireBaseProducto,
                        1,
                        item.vchDescripcion,
                        item.vchComentario,
                        item.vchIngredientesCon,
                        item.vchIngredientesSin,
                        item.monPrecio,
                        item.monTotal,
                        item.intPlato,
                        item.vchTerminos,
                        item.vchDate,
                        item.select,
                        item.ingredientesStr,
                        item.inventario,
                        item.inventarioIngredientes
                    )
                    // The copied total is replaced with 1 × unit price.
                    itemagregar.monTotal = Total((itemagregar.intCantidad * itemagregar.monPrecio.toDouble()).toString())
                    arrayCancelado.add(itemagregar)
                } else {
                    arrayCancelado[pos].intCantidad = arrayCancelado[pos].intCantidad + 1
                    arrayCancelado[pos].monTotal = Total((arrayCancelado[pos].intCantidad * arrayCancelado[pos].monPrecio.toDouble()).toString())
                }
                // A line reaching 0 is removed at the tapped position i. The next tap then hits a
                // different line.
                if(item.intCantidad == 0)
                {
                    arrayPedido.removeAt(i)
                }
                // Both lists changed, so both adapters are refreshed.
                adapterCancelado.notifyDataSetChanged()
                adapterPedido.notifyDataSetChanged()
            }

        // The mirror of the pending-list handler: returns one unit from the cancel list to the
        // matching pending line, creating it if absent.
        lvCancelado.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                val item = adapterView.getItemAtPosition(i) as TblPedidoHistorico
                item.intCantidad = item.intCantidad - 1
                item.monTotal = Total((item.intCantidad * item.monPrecio.toDouble()).toString())
                val pos = arrayPedido.indexOfFirst { s -> s.vchDescripcion == item.vchDescripcion && s.vchComentario == item.vchComentario && s.ingredientesStr == item.ingredientesStr }
                if (pos == -1) {
                    val itemagregar = TblPedidoHistorico(item.fkNota,
                        item.idFireBaseProducto,
                        1,
                        item.vchDescripcion,
                        item.vchComentario,
                        item.vchIngredientesCon,
                        item.vchIngredientesSin,
                        item.monPrecio,
                        item.monTotal,
                        item.intPlato,
                        item.vchTerminos,
                        item.vchDate,
                        item.select,
                        item.ingredientesStr,
                        item.inventario,
                        item.inventarioIngredientes
                    )
                    itemagregar.monTotal = Total((itemagregar.intCantidad * itemagregar.monPrecio.toDouble()).toString())
                    arrayPedido.add(itemagregar)
                } else {
                    arrayPedido[pos].intCantidad = arrayPedido[pos].intCantidad + 1
                    arrayPedido[pos].monTotal = Total((arrayPedido[pos].intCantidad * arrayPedido[pos].monPrecio.toDouble()).toString())
                }
                if(item.intCantidad == 0)
                {
                     arrayCancelado.removeAt(i)
                }
                adapterCancelado.notifyDataSetChanged()
                adapterPedido.notifyDataSetChanged()
            }

        // Acts only when bitSolicitar is 0. Otherwise the tap does nothing.
        binding.btnCancelar.setOnClickListener {
            if (GlobalStatic.currentMesa.bitSolicitar == 0) {
                // With items still pending and nothing selected there is nothing to cancel. When
                // both lists are empty it continues, and the dialog ends in cancelCloud.
                if(arrayPedido.size > 0 && arrayCancelado.size == 0)
                {
                    Toast.makeText(context, "Debe de seleccionar los productos para cancelar", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                // The button listeners are attached in onShowListener because getButton returns
                // null before the dialog is shown.
                val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
                val b = AlertDialog.Builder(context)
                b.setPositiveButton(android.R.string.ok, null)
                b.setNegativeButton("Salir", null)
                b.setTitle("Solicitar acceso")
                b.setView(v)
                val txtPasswordAccess = v.findViewById<EditText>(R.id.txtPasswordAccess)
                val dialog = b.create()

                dialog.setOnShowListener {
                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    okButton.setOnClickListener {
                        // Compares the trimmed input with the configured access password. The
                        // dialog closes either way, so a wrong password means pressing the button
                        // again.
                        if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()) {
                            Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                        } else {
                            // Both lists empty means the table only gets estatus 2. Otherwise only
                            // the selected cancel lines are written.
                            if(arrayPedido.size == 0 && arrayCancelado.size == 0)
                            {
                                cancelCloud()
                            }
                            else{
                                saveCloud(arrayCancelado)
                            }
                        }

                        dialog.dismiss()
                    }
                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    cancelButton.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                // The window exists once create() has run. The keyboard is forced open for
                // password entry.
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                dialog.show()
                txtPasswordAccess.requestFocus()
            }
        }

        // Cancels everything that is still pending, so it refuses while any line sits in the
        // cancel list.
        binding.btnTodo.setOnClickListener {
            if (GlobalStatic.currentMesa.bitSolicitar == 0) {
                if(arrayCancelado.size > 0)
                {
                    Toast.makeText(context, "Para realizar esta acción no debe de seleccionar productos", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
                val b = AlertDialog.Builder(context)
                b.setPositiveButton(android.R.string.ok, null)
                b.setNegativeButton("Salir", null)
                b.setTitle("Solicitar acceso")
                b.setView(v)
                val txtPasswordAccess = v.findViewById<EditText>(R.id.txtPasswordAccess)
                val dialog = b.create()

                dialog.setOnShowListener {
                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    okButton.setOnClickListener {
                        if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()) {
                            Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                        } else {
                            // Marks the table and then writes the whole remaining order as a
                            // negated order.
                            cancelCloud()
                            saveCloud(arrayPedido)
                        }
                        dialog.dismiss()
                    }
                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    cancelButton.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                dialog.show()
                txtPasswordAccess.requestFocus()
            }
        }


        //endregion
    }

    /**
     * Merges estatus 2 into the table document at
     * empresas/correoEmpresa/cortes/fechaMesas/mesas/idFirebase. SetOptions.merge leaves the
     * table's other fields untouched.
     */
    fun cancelCloud()
    {
        val data: MutableMap<String, Any?> = hashMapOf(
            "estatus" to 2
        )

        val batch = mDatabase.batch()
        val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)
        batch.set(updateMesa, data, SetOptions.merge())

        // The commit is not awaited. The activity finishes right away, so the failure toast may
        // appear after the screen is gone.
        batch.commit()
            .addOnCompleteListener { }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }

        // Result 100 tells the caller the table status was changed.
        setResult(100)
        finish()
    }


    /**
     * Negates quantities in place, so the caller's list objects are changed. The total is price ×
     * negated quantity as a plain number string, not money-formatted. Example: 2 at 25 becomes -2
     * and "-50.0".
     */
    fun saveCloud(arrayCancelado: ArrayList<TblPedidoHistorico>) {
        for (i in arrayCancelado) {
            i.intCantidad = i.intCantidad * -1
            i.monTotal = (GlobalStatic.ToFloat(i.monPrecio) * i.intCantidad).toString()
            // The printer comes from the first matching product. If the product is not found, the
            // exception is swallowed and impresora stays unchanged.
            val producto = TblProductos.Found(context, i.idFireBaseProducto)
            try{
                i.impresora = producto!![0].impresora
            }
            catch (_: Exception){

            }
        }
        val gson = Gson()
        // The JSON is passed through Z09K_pedidos and serialized again. Gson drops fields that
        // type does not declare, so the stored order holds only those fields.
        var pedidojson = gson.toJson(arrayCancelado)
        val typeZ091 = object : TypeToken<ArrayList<Z09K_pedidos>>() {}.type
        var z09 = ArrayList<Z09K_pedidos>()
        z09 = gson.fromJson<Any>(pedidojson, typeZ091) as ArrayList<Z09K_pedidos>
        pedidojson = gson.toJson(z09)


        val batch = mDatabase.batch()
        // document() with no argument creates a new auto-ID document in the pedidos collection of
        // the same corte.
        val addPedidoMesa = mDatabase.collection(Coleccion.Z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z09K_pedidos).document()
        // The order is written with estatus 1 and reimprimirCuenta set to 1, stamped with the
        // waiter key and user name from config.
        batch.set(
            addPedidoMesa, hashMapOf(
                "fecha" to GlobalStatic.getCurrentTimeStamp(),
                "mesa" to GlobalStatic.currentMesa.idFirebase,
                "pedido" to pedidojson,
                "correoMesero" to GlobalStatic.config.googleKey,
                "NoPedido" to GlobalStatic.currentMesa.ficha,
                "vchUsuario" to GlobalStatic.config.vchNombreUsuario,
                "mesaMesero" to GlobalStatic.currentMesa.correoMesero,
                "fechaCambios" to GlobalStatic.getCurrentTimeStamp(),
                "reimprimirCuenta" to 1,
                "reimprimirCuentaQuien" to GlobalStatic.config.googleKey,
                "estatus" to 1
            )
        )
        // Fire-and-forget commit. A failure only shows a toast.
        batch.commit()
            .addOnCompleteListener { }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
        // Blocks the main thread for 500 ms before returning result 300 and finishing. The commit
        // is still not awaited.
        Thread.sleep(500)

        setResult(300)
        finish()
    }

    /**
     * Strips "$", spaces and commas, parses the rest as a double and applies the "$ ###,###.##"
     * pattern. Example: "1234.5" becomes "$ 1,234.5" under comma grouping. Text that is not
     * numeric throws NumberFormatException.
     */
    private fun Total(valor: String): String {
        var strPrecio = valor.replace("$", "")
        strPrecio = strPrecio.replace(" ", "")
        strPrecio = strPrecio.replace(",", "")
        val moneyFormat = DecimalFormat("$ ###,###.##")
        return moneyFormat.format(strPrecio.toDouble())
    }

    /**
     * The action bar back arrow goes through onBackPressed, so it returns the same result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Clears the shared activityMenuMesas reference and returns RESULT_OK, which differs from the
     * 100 and 300 codes of the save paths.
     */
    override fun onBackPressed() {
        //Evento boton regresar
        GlobalStatic.activityMenuMesas = null
        this.setResult(RESULT_OK)
        super.onBackPressed()
    }
}
