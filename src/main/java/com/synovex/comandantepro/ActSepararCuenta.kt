/*
 * Lets a waiter split the current table's order into several sub-accounts called platos by moving
 * one unit at a time between two lists. arrayPedido holds what is left of the original order;
 * GlobalStatic.arrayPedido holds the moved units, each tagged with its plato's intNumero.
 * GlobalStatic.platos and GlobalStatic.platoSelect track the platos and the one being edited, and
 * the second grid is filtered to that plato's number. On confirmation, each named plato's items
 * are first posted as negative quantities against the original table, then saved under a new table
 * record, and the activity finishes with result 100. SolicitarCuenta either prints one bill per
 * plato, with the table's discount, or marks the table as asking for the bill in Firestore.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterCuenta
import com.synovex.comandantepro.adapters.AdapterPlatos
import com.synovex.comandantepro.databinding.ActivityActSepararCuentaBinding
import com.synovex.comandantepro.fragments.ControllerFragment
import com.synovex.comandantepro.fragments.ControllerMesaPedidos
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.Z09K_pedidos
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DecimalFormat

/**
 * Shared state lives partly here and partly in GlobalStatic, which this activity resets in
 * onCreate and registers itself into.
 */
class ActSepararCuenta : AppCompatActivity() {

    private lateinit var binding: ActivityActSepararCuentaBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * Shows arrayPedido, the units still left in the original order; it is never filtered.
     */
    var adapterCuenta: AdapterCuenta? = null
    /**
     * Shows GlobalStatic.arrayPedido, filtered by plato number so only the selected plato's lines
     * appear.
     */
    var adapterSeparar: AdapterCuenta? = null
    /**
     * Toggled by fabMaximize to switch the panel height.
     */
    var maximize = false
    var progressBar: ProgressDialog? = null
    /**
     * Rebuilt in onCreate from the table's grouped order; quantities here drop as units move out
     * and rise as they come back.
     */
    var arrayPedido = ArrayList<TblPedidos>()
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Separate copy of the current table, used as the target when cancelarPedido posts the removed
     * units.
     */
    var mesaActual: TblMesas = TblMesas()

    override fun onCreate(savedInstanceState: Bundle?) {

        // Phones are locked to portrait; tablets keep free rotation.
        if (!this.resources.getBoolean(R.bool.isTablet)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)

        binding = ActivityActSepararCuentaBinding.inflate(layoutInflater)
        setContentView(binding.root)


        context = this
        activity = this

        val actionbar = supportActionBar
        title = "Separar cuenta"

        // Copies each field into a new TblMesas, so mesaActual is a different object from
        // GlobalStatic.currentMesa.
        mesaActual = TblMesas(
            pkMesa = GlobalStatic.currentMesa.pkMesa,
            estatus = GlobalStatic.currentMesa.estatus,
            vchNombre = GlobalStatic.currentMesa.vchNombre,
            vchRegistro = GlobalStatic.currentMesa.vchRegistro,
            intDescuento = GlobalStatic.currentMesa.intDescuento,
            bitSolicitar = GlobalStatic.currentMesa.bitSolicitar,
            pkNota = GlobalStatic.currentMesa.pkNota,
            vchDescuentoPromo = GlobalStatic.currentMesa.vchDescuentoPromo,
            vchMesero = GlobalStatic.currentMesa.vchMesero,
            idFirebase = GlobalStatic.currentMesa.idFirebase,
            tipopago = GlobalStatic.currentMesa.tipopago,
            montotal = GlobalStatic.currentMesa.montotal,
            cambio = GlobalStatic.currentMesa.cambio,
            vchCorte = GlobalStatic.currentMesa.vchCorte,
            intNumeroPedidos = GlobalStatic.currentMesa.intNumeroPedidos,
            correoMesero = GlobalStatic.currentMesa.correoMesero,
            tipopedido = GlobalStatic.currentMesa.tipopedido,
            ficha = GlobalStatic.currentMesa.ficha,
            monefectivo = GlobalStatic.currentMesa.monefectivo,
            montarjeta=GlobalStatic.currentMesa.montarjeta,
            monTarjetaPropina=GlobalStatic.currentMesa.monTarjetaPropina,
            listPedido=GlobalStatic.currentMesa.listPedido,
            imprimirCuenta=GlobalStatic.currentMesa.imprimirCuenta,
            nombrePlataforma=GlobalStatic.currentMesa.nombrePlataforma
        )
        if (actionbar!=null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.subtitle = "Mesa ${GlobalStatic.currentMesa.pkMesa}"
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }
        // Non-cancelable dialog that SolicitarCuenta shows when the first printer is not set to
        // print bills.
        GlobalStatic.progressBarSepararCuentas = ProgressDialog(this)
        GlobalStatic.progressBarSepararCuentas!!.setCancelable(false)
        GlobalStatic.progressBarSepararCuentas!!.setTitle("Imprimiendo")
        GlobalStatic.progressBarSepararCuentas!!.setMessage("Corte sus cuentas...")

        progressBar = ProgressDialog(this)
        progressBar!!.setCancelable(false)
        progressBar!!.setTitle("Imprimiendo")
        progressBar!!.setMessage("Corte sus cuentas...")

        // Registers this activity globally and clears the shared lists, so each split starts
        // empty.
        GlobalStatic.activitySepararCuentas = this
        GlobalStatic.arrayPedido = ArrayList(); GlobalStatic.platos = ArrayList<TblPlatos>()

        // The list was just cleared, so this is 1 and the first plato is created already selected.
        var numero= GlobalStatic.platos.size + 1

        GlobalStatic.platoSelect = TblPlatos(numero)

        GlobalStatic.platos.add(GlobalStatic.platoSelect!!)

        val adapter = AdapterPlatos(activity, GlobalStatic.platos)

        binding.gvPlatos.adapter = adapter

        // Adds a plato: stores the typed name on the current one, clears the field, and creates
        // the next one as selected. Its number is size + 1, so with 3 platos the new one is 4 and
        // numbers stay 1..n.
        binding.fabAddPlatos.setOnClickListener {

            // At most 50 platos can exist.
            if (GlobalStatic.platos.size==50) {
                GlobalStatic.ToatsMessageRed(context,"limite de separar cuentas")
                return@setOnClickListener
            }

            if (GlobalStatic.platoSelect!=null)
            {
                GlobalStatic.platoSelect!!.select = false
                GlobalStatic.platoSelect!!.nombre = binding.txtNombreCliente.text.toString()
            }
            binding.txtNombreCliente.setText("")

            var numero= GlobalStatic.platos.size + 1

            GlobalStatic.platoSelect = TblPlatos(numero)

            GlobalStatic.platos.add(GlobalStatic.platoSelect!!)
            adapter.notifyDataSetChanged()

            ControllerFragment.sizeScroll(context,binding.linearLayoutGridtableLayout,GlobalStatic.platos.size,binding.scrollH)

            // Refilters the split grid to the new plato, which has no lines yet, then resets the
            // shown total.
            if (adapterSeparar!=null) adapterSeparar!!.getFilter()?.filter(GlobalStatic.platoSelect!!.intNumero.toString())

            totalSeparacion()
        }

        // Switches the selected plato; tapping the one already selected does nothing.
        binding.gvPlatos.setOnItemClickListener { parent, view, position, id ->

            val item = parent.getItemAtPosition(position) as TblPlatos

            if (GlobalStatic.platoSelect!=item) {

                item.select = true

                if (GlobalStatic.platoSelect!=null) {
                    GlobalStatic.platoSelect!!.select = false
                    // Saves the name typed for the plato being left before loading the new plato's
                    // name into the field.
                    GlobalStatic.platoSelect!!.nombre = binding.txtNombreCliente.text.toString()
                }

                GlobalStatic.platoSelect = item
                binding.txtNombreCliente.setText(GlobalStatic.platoSelect!!.nombre)

                adapter.notifyDataSetChanged()
                if (adapterSeparar!=null) adapterSeparar!!.getFilter()?.filter(GlobalStatic.platoSelect!!.intNumero.toString())

                totalSeparacion()
            }

        }

        // Switches panelPlatos between GlobalStatic.maxHeight and GlobalStatic.config.keyHeight
        // and swaps the arrow icon to match.
        binding.fabMaximize.setOnClickListener {

            maximize = !maximize

            if (maximize) {
                binding.fabMaximize.setImageResource(R.drawable.ic_arrow_down)
                // Obtener los parámetros de diseño actuales
                val params = binding.panelPlatos.layoutParams
                // Cambiar la altura
                params.height = GlobalStatic.maxHeight
                // Asignar los parámetros de diseño modificados al PanelPlatos
                binding.panelPlatos.layoutParams = params
            }else {
                binding.fabMaximize.setImageResource(R.drawable.ic_arrow_up)
                // Obtener los parámetros de diseño actuales
                val params = binding.panelPlatos.layoutParams
                // Cambiar la altura
                params.height = GlobalStatic.config.keyHeight
                // Asignar los parámetros de diseño modificados al PanelPlatos
                binding.panelPlatos.layoutParams = params
            }
        }

        arrayPedido = ArrayList()
        // Loads the table's order grouped without comments; only lines with a positive quantity
        // are kept.
        var arrayTemp = TblPedidos.ListaPedidoGroup(context = context,idfirebase=GlobalStatic.currentMesa.idFirebase, comentarios = false)

        arrayTemp!!.forEach {

            if (it.intCantidad>0) {
                // Comment and ingredient text is dropped; from here on lines are matched only by
                // idFireBaseProducto.
                it.vchComentario = ""
                it.vchIngredientesSin = ""
                it.vchIngredientesCon = ""
                arrayPedido.add(it)
            }
        }


        adapterCuenta = AdapterCuenta(activity, arrayPedido)
        binding.listaPedido.adapter = adapterCuenta

        adapterSeparar = AdapterCuenta(activity, GlobalStatic.arrayPedido!!)
        binding.gridPedido.adapter = adapterSeparar

        // Moves one unit from the original order to the selected plato. For 3 units priced "$20":
        // the plato gets a line of 1 at "$20", and the original drops to 2 with monTotal "40.0".
        binding.listaPedido.setOnItemClickListener {parent,view,position,id->
            val item = parent.getItemAtPosition(position) as TblPedidos

            // A plato has one line per product, found by product id plus plato number, so repeated
            // taps increase its quantity.
            var pos = GlobalStatic.arrayPedido!!.indexOfFirst { s->s.idFireBaseProducto==item.idFireBaseProducto &&
                s.intPlato == GlobalStatic.platoSelect!!.intNumero}

            if (pos != -1) {
                GlobalStatic.arrayPedido!![pos].apply {
                    intCantidad += 1
                    monTotal = Total(GlobalStatic.arrayPedido!![pos]).toString()
                }
            } else {
                GlobalStatic.arrayPedido!!.add(
                    TblPedidos(
                        idFireBaseProducto = item.idFireBaseProducto,
                        intCantidad = 1,
                        vchDescripcion = item.vchDescripcion,
                        monPrecio = item.monPrecio,
                        monTotal = item.monPrecio,
                        intPlato = GlobalStatic.platoSelect!!.intNumero
                    )
                )
            }
            // A line at quantity 1 is removed from the original list rather than left at zero.
            if ((arrayPedido[position].intCantidad-1) == 0) {
                arrayPedido.removeAt(position)
                adapterCuenta!!.notifyDataSetChanged()
            } else {
                arrayPedido[position].intCantidad -= 1
                arrayPedido[position].monTotal = Total(arrayPedido[position]).toString()
                adapterCuenta!!.notifyDataSetChanged()
            }

            // Refilters so the split grid picks up a newly added line for the selected plato.
            if (adapterSeparar!=null) adapterSeparar!!.getFilter()?.filter(GlobalStatic.platoSelect!!.intNumero.toString())

            totalSeparacion()
        }

        // Returns one unit from the selected plato to the original order. The original line is
        // found by product id alone and is recreated with quantity 1 if it had been removed.
        binding.gridPedido.setOnItemClickListener {parent,view,position,id->
            val item = parent.getItemAtPosition(position) as TblPedidos

            val pos = arrayPedido.indexOfFirst { it.idFireBaseProducto == item.idFireBaseProducto}

            if (pos != -1) {
                arrayPedido[pos].apply {
                    intCantidad += 1
                    monTotal = Total(arrayPedido[pos]).toString()
                }
            }else {
                arrayPedido.add(
                    TblPedidos(
                        idFireBaseProducto = item.idFireBaseProducto,
                        intCantidad = 1,
                        vchDescripcion = item.vchDescripcion,
                        monPrecio = item.monPrecio,
                        monTotal = item.monPrecio
                    )
                )
            }

            adapterCuenta!!.notifyDataSetChanged()

            val posG = GlobalStatic.arrayPedido!!.indexOfFirst {it.idFireBaseProducto==item.idFireBaseProducto && it.intPlato == GlobalStatic.platoSelect!!.intNumero}

            if (posG != -1) {
                // When the plato's line reaches zero it is removed and the filter is rerun;
                // otherwise only its quantity and total change.
                if ((GlobalStatic.arrayPedido!![posG].intCantidad-1) == 0) {
                    GlobalStatic.arrayPedido!!.removeAt(posG)

                    if (adapterSeparar!=null) adapterSeparar!!.getFilter()?.filter(GlobalStatic.platoSelect!!.intNumero.toString())
                } else {
                    GlobalStatic.arrayPedido!![posG].apply {
                        intCantidad -= 1
                        monTotal = Total(GlobalStatic.arrayPedido!![posG]).toString()
                    }
                    adapterSeparar!!.notifyDataSetChanged()
                }
            }

            totalSeparacion()

        }

        // Confirms the split after checks: the original order may not be emptied, at least one
        // unit must have been moved, and every plato holding items must have a name.
        binding.fabSolicitar.setOnClickListener {

            if (GlobalStatic.platoSelect!=null)
                // Saves the name still typed in the field onto the selected plato so the name
                // check below sees it.
                GlobalStatic.platoSelect!!.nombre = binding.txtNombreCliente.text.toString()

            if (arrayPedido.size==0) {
                Toast.makeText(context,"No es posible dejar sin productos el pedido original", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            if (GlobalStatic.arrayPedido!!.size==0) {
                Toast.makeText(context,"Falta seleccionar productos para separar", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

           GlobalStatic.platos.forEach {

               val productos = GlobalStatic.arrayPedido!!.filter { s->s.intPlato==it.intNumero } as ArrayList<TblPedidos>
               if (productos.size>0 && it.nombre == ""){
                   Toast.makeText(context,"El nombre es obligatorio para separar cuenta", Toast.LENGTH_LONG).show()
                   // forEach is inline, so this labeled return exits the whole click listener, not
                   // only the current loop pass.
                   return@setOnClickListener
               }
           }

            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            //set title for alert dialog
            builder.setTitle("Separar pedido")
            //set message for alert dialog
            builder.setMessage("¿Esta seguro de separar el pedido?")
            builder.setPositiveButton(android.R.string.ok, null)
            builder.setNegativeButton(android.R.string.cancel, null)

            val alertDialog = builder.create()
            alertDialog.setOnShowListener {
                val okButton: Button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.secundario
                    )
                )
                okButton.setText("Si")
                okButton.setOnClickListener {
                    alertDialog.dismiss()
                    // Sets the global split flag before any order writes start.
                    GlobalStatic.separarCuenta = true

                    // First pass: for each named plato with items, posts its lines as negative
                    // quantities against mesaActual, taking them off the original table.
                    GlobalStatic.platos.forEach {

                        val pedido = GlobalStatic.arrayPedido!!.filter { g->g.intPlato == it.intNumero } as ArrayList<TblPedidos>

                        if (pedido.size > 0 && it.nombre != ""){

                            val filtro = GlobalStatic.arrayPedido!!.filter { g->g.intPlato == it.intNumero } as ArrayList<TblPedidos>

                            // cancelarPedido negates the objects in filtro, which are the same
                            // ones held in GlobalStatic.arrayPedido, so the second pass sees them
                            // negated.
                            cancelarPedido(filtro)
                        }

                    }

                    // Second pass: saves each named plato as its own table record, keeping pkMesa,
                    // pkNota and ficha from the current table and using the plato's name.
                    GlobalStatic.platos.forEach {

                        val pedido = GlobalStatic.arrayPedido!!.filter { g->g.intPlato == it.intNumero } as ArrayList<TblPedidos>

                        if (pedido.size > 0 && it.nombre != ""){

                            val mesa = TblMesas(GlobalStatic.currentMesa.pkMesa,1,it.nombre,GlobalStatic.getCurrentTimeStamp(),0,0,
                                GlobalStatic.currentMesa.pkNota,"",GlobalStatic.config.vchNombreUsuario,
                                ficha = GlobalStatic.currentMesa.ficha)

                            // saveMesa negates the quantities again, turning the negative values
                            // from the first pass back into positive ones.
                            saveMesa(mesa,pedido,true)
                        }

                    }

                    // Result 100 tells the caller the split was confirmed; back navigation returns
                    // -1.
                    setResult(100)
                    finish()
                }
                val cancelButton: Button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.secundario
                    )
                )
                cancelButton.setText("No")
                cancelButton.setOnClickListener {
                    alertDialog.dismiss()
                }
            }

            alertDialog.show()

        }

        if (adapterSeparar!=null) adapterSeparar!!.getFilter()?.filter(GlobalStatic.platoSelect!!.intNumero.toString())
    }

    /**
     * Flips each quantity's sign and strips "-" from monTotal. For a line left by cancelarPedido
     * at -2 and "-40.0", this gives 2 and "40.0" before passing the table, lines and guadarFicha
     * flag to ControllerMesaPedidos.saveMesaPedido.
     */
    fun saveMesa(mesa: TblMesas,pedido: ArrayList<TblPedidos>, guadarFicha :Boolean = false) {

        pedido.forEach {
            it.intCantidad *= -1
            it.monTotal = it.monTotal.replace("-","")
        }

        ControllerMesaPedidos.saveMesaPedido(context = context,mDatabase = mDatabase,mesa = mesa,pedido = pedido, guardarFicha= guadarFicha)
    }

    /**
     * Negates quantities and prefixes monTotal with "-" after removing "$", e.g. 2 and "40.0"
     * become -2 and "-40.0", then passes the lines together with mesaActual and all platos to
     * ControllerMesaPedidos.savePedido.
     */
    fun cancelarPedido(filtro: ArrayList<TblPedidos>) {

        filtro.forEach {

            it.intCantidad*=-1
            it.monTotal = "-" + it.monTotal.replace("$","")

        }

        ControllerMesaPedidos.savePedido(context, mDatabase,mesaActual, true, filtro,GlobalStatic.platos)
    }

    /**
     * Prints the split bills locally when the first printer handles bills. Otherwise it shows the
     * global progress dialog and writes the request with imprimir set to true.
     */
    @Throws(InterruptedException::class)
    fun SolicitarCuenta(currentMesa:TblMesas,pedido:String) {

        if (GlobalStatic.firstPrinter.cuenta) {
            ImprimirCuentaSeparada(currentMesa,pedido)
        }
        else {
            GlobalStatic.progressBarSepararCuentas!!.show()
            solicitarCuentaCloud(true)
        }

    }

    /**
     * Parses the split lines from JSON, finds the highest plato number and prints one bill per
     * number from 1 to that value. The table's intDescuento percentage is applied to each plato's
     * subtotal and rounded to whole units; String.format rounds half up, so 15% of 250 gives 37.5,
     * rounded to 38, for a total of 212.
     */
    @Throws(InterruptedException::class)
    fun ImprimirCuentaSeparada(currentMesa:TblMesas,pedido:String) {

        val gson = Gson()

        var arrayTutorialType1 = object : TypeToken<ArrayList<TblPedidos>>() {}.type
        var arrayTemp = ArrayList<TblPedidos>()

        arrayTemp = gson.fromJson(pedido, arrayTutorialType1)

        var plato = 0

        // Obtener el plato mas grande
        arrayTemp.forEach {

            // Tracks the largest intPlato; with no lines it stays 0 and the loop below runs zero
            // times.
            if (it.intPlato>plato)
            {
                plato = it.intPlato
            }

        }

        for (p in 1..plato) {

            var array: java.util.ArrayList<TblPedidos> = java.util.ArrayList()

            arrayTemp.forEach {

                if (it.intPlato==p) {
                    array.add(it)
                }

            }

            var totaloriginal = 0.0

            array.forEach {
                totaloriginal += Total(it)
                it.vchComentario = ""
                it.vchIngredientesSin = ""
                it.vchIngredientesCon = ""
            }

            var descuento = ""
            val porcentaje = currentMesa.intDescuento
            val mondescuento =  (porcentaje.toDouble() / 100) * totaloriginal
            var mondescuento1 = 0.0
            try {
                // If formatting or parsing fails, the discount stays 0.0 and the bill prints
                // without one.
                mondescuento1 = (String.format("%.0f", mondescuento).toDouble())
            }catch (ex:Exception) {}

            val subtotal =  Total(totaloriginal.toString())

            // The discount text stays empty when the rounded discount is zero.
            if (mondescuento1>0) {
                descuento = Total(mondescuento1.toString())
            }
            val total =  Total((totaloriginal-mondescuento1).toString())


            PrintComanda.printCuenta(context,array,subtotal,descuento,total,currentMesa,true,GlobalStatic.firstPrinter)

            // Pausa entre cuentas para dar tiempo a la impresora
            if (p!=plato) Thread.sleep(5500)

        }

        // After printing, the request is written with imprimir false.
        progressBar!!.dismiss()
        solicitarCuentaCloud(false)
    }

    /**
     * Formats a numeric string with the literal pattern "$ ###,###.##", showing up to two decimals
     * and none when they are zero. In a locale with comma grouping, "1234.5" gives "$ 1,234.5" and
     * "250.0" gives "$ 250".
     */
    private fun Total(valor:String): String {

        var strPrecio = valor.replace("$", "")

        strPrecio = strPrecio.replace(" ", "")
        strPrecio = strPrecio.replace(",", "")

        val moneyFormat = DecimalFormat("$ ###,###.##")

        var precio = valor.toDouble()
        val s1 = moneyFormat.format(precio)

        return s1
    }

    /**
     * Marks the table document as having asked for the bill and stores the split lines as a JSON
     * string.
     */
    fun solicitarCuentaCloud(imprimir : Boolean) {

        try
        {

            val gson = Gson()

            // Round-trips the lines through Z09K_pedidos, so only the fields that class declares
            // end up in the stored JSON; Gson skips the rest.
            var pedidojson = gson.toJson(GlobalStatic.arrayPedido!!)

            var typeZ091= object : TypeToken<ArrayList<Z09K_pedidos>>() {}.type

            var z09 = ArrayList<Z09K_pedidos>()

            z09 = gson.fromJson(pedidojson, typeZ091)

            pedidojson = gson.toJson(z09)

            val data = hashMapOf<String,Any>(
                "bitSolicitar" to 1,
                "vchDescuentoPromo" to GlobalStatic.monDescuento,
                "ficha" to GlobalStatic.currentMesa.ficha,
                "imprimir" to imprimir,
                "separarCuenta" to pedidojson
            )

            val batch =
                mDatabase.batch()

            // Path: company by correoEmpresa, then the cut by fechaMesas, then the table by its
            // idFirebase.
            val addZ04 = mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas)
                .document(GlobalStatic.currentMesa.idFirebase)

            // Merge writes only these keys and leaves the rest of the table document unchanged.
            batch.set(addZ04, data, SetOptions.merge())

            batch.commit()
                .addOnCompleteListener { task ->

                }
                .addOnFailureListener { e ->
                    Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
                }

            // Set locally right away, without waiting for the commit; a failed commit only shows a
            // toast.
            GlobalStatic.currentMesa.bitSolicitar = 1
        }
        catch (ex:Exception) {
            // Errors thrown while serializing or building the batch are shown as a toast instead
            // of crashing the activity.
            Toast.makeText(context,ex.toString(), Toast.LENGTH_LONG).show()
        }

    }

    fun totalSeparacion() {

        var total = 0.0

        GlobalStatic.arrayPedido!!.forEach {

            if (it.intPlato == GlobalStatic.platoSelect!!.intNumero)
            {
                total +=  GlobalStatic.ToDouble(it.monTotal)
            }

        }

        binding.txtTotal.setText(GlobalStatic.ToFormatMoney(total.toString()))
    }

    /**
     * Line total as quantity times monPrecio after removing "$", spaces and commas, so 3 at
     * "$1,200" gives 3600.0. Any parse failure returns 0.0.
     */
    private fun Total(item: TblPedidos): Double {

        try {
            val strPrecio = item.monPrecio
                .replace("$", "")
                .replace(" ", "")
                .replace(",", "")

            return item.intCantidad.toDouble() * strPrecio.toDouble()

        } catch (e: Exception) {
            return 0.0
        }
    }

    override fun onBackPressed() {
        // Result -1 lets the caller tell a cancelled split from a confirmed one, which returns
        // 100.
        setResult(-1)

        return super.onBackPressed()
    }
    /**
     * The toolbar's up arrow behaves like back, so it also returns -1.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
