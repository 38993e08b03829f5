/*
 * Builds a cash-cut report for one day or a range of days and shows it as one of six lists, chosen
 * by mostrarLista. BuscarCorte turns the two date fields into yyyyMMdd strings. For each past date
 * not yet stored locally, it starts a chain of Firestore reads in the companion: corte, mesas,
 * pedidos, gastos, abonos, movimientos, produccion. The last step of each chain counts toward a
 * shared counter and calls mostrarCorte once every date is in. mostrarCorte rebuilds all the array
 * fields from live tables (for config.fechaMesas) or history tables (other dates), computes the
 * money summary, and lets AgruparProductos derive the per-product, per-waiter and per-order-type
 * lists before verCorte binds the chosen list. The activity can also print or copy the result and
 * flip the day's cerrarcaja flag in Firestore.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.synovex.comandantepro.databinding.ActivityActCortesBinding
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.P_Movimientos
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblMovimientos
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z10K_InOutH
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import android.content.DialogInterface
import android.widget.Toast
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.configArray
import com.synovex.comandantepro.utils.GlobalStatic.Companion.impresoraCorte
import android.content.Intent
import android.widget.AdapterView
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedidoH
import com.synovex.comandantepro.model.TblMesasH
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import java.util.Locale
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToDouble
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToFormatMoney
import android.app.DatePickerDialog
import android.widget.TextView
import com.synovex.comandantepro.model.TblCortes
import com.synovex.comandantepro.utils.DatePickerFragment
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.synovex.comandantepro.model.TblPedidoH
import com.synovex.comandantepro.model.Z51K_InventarioInOutH
import com.synovex.comandantepro.model.Z53K_produccionH
import com.google.firebase.firestore.QuerySnapshot
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.TblPedidosInventario
import android.view.Menu
import com.synovex.comandantepro.adapters.AdapterCorteProductos
import com.synovex.comandantepro.adapters.AdapterMovimientosSynovex
import com.synovex.comandantepro.adapters.AdapterProduccion
import android.content.ClipData
import android.content.ClipboardManager
import java.text.DecimalFormat

/**
 * Silences deprecation warnings for the ProgressDialog, startActivityForResult, onActivityResult
 * and onBackPressed APIs this activity relies on.
 */
@Suppress("DEPRECATION")
class ActCortes : AppCompatActivity() {
    /**
     * Both are set to this in onCreate, so companion callbacks and adapters can reach the activity
     * through an ActCortes reference.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Shown when loading starts in onCreate and in TimerBuscar, and dismissed at the end of
     * verCorte, so each load path must end in verCorte to clear it.
     */
    lateinit var progressCorte: ProgressDialog
    private lateinit var binding: ActivityActCortesBinding
    /**
     * A val with no initializer: the init block near the end of the class assigns it, so it is set
     * before onCreate or any click handler can use it.
     */
    private val mDatabase: FirebaseFirestore
    /**
     * The four CorteProductos lists map to mostrarLista 1 to 4 in order: products, waiters,
     * tickets (notas) and order types. verCorte and printCorteClick pick among them with that
     * number.
     */
    var arrayFProductos = ArrayList<CorteProductos>()
    var arrayFMeseros = ArrayList<CorteProductos>()
    var arrayFNotas = ArrayList<CorteProductos>()
    var arrayFTipos = ArrayList<CorteProductos>()
    /**
     * Expenses and incomes merged by description across all dates in mostrarCorte. intOperacion 1
     * counts as income, any other value as expense, and the description "DEPOSITO" is summed apart
     * as a deposit.
     */
    var arrayGastos = ArrayList<Z10K_InOutH>()
    /**
     * Credit payments (Z32K_pagos) for every date in the range; tipopago 1 counts toward cash
     * abonos and any other value toward card abonos.
     */
    var arrayAbonos = ArrayList<Z32K_pagos>()
    /**
     * First assigned in mostrarCorte. AgruparProductos, MostrarPorMesero and AgruparPorTipos read
     * it, so they must not run before mostrarCorte has filled it.
     */
    private lateinit var arrayDetalle: ArrayList<TblPedidos>
    private lateinit var arrayMesas: ArrayList<TblMesas>
    /**
     * Which list is shown: 1 to 4 are the CorteProductos lists, 5 is production, 6 is inventory
     * movements. It starts at 0, which matches no branch in mostrarCorte or verCorte, so nothing
     * is bound until a report is chosen in SeleccionarReporte.
     */
    private var mostrarLista                                = 0
    /**
     * When true, the local queries are asked for cancelled items, the money summary is hidden, and
     * txtTotal shows the sum of the cancelled lines instead.
     */
    var cancelacion = false
    var heightOriginal = 0
    var navPrinter: MenuItem? = null
    /**
     * Created in onCreate and started by TimerBuscar; its onFinish runs either a full reload or a
     * rebind, depending on buscar.
     */
    var timerViewCorte: CountDownTimer? = null
    /**
     * Set by TimerBuscar. True makes the timer reload everything through BuscarCorte; false only
     * rebinds the current arrays through verCorte.
     */
    var buscar = false
    /**
     * One row per inventory item seeded by setupIniProduccion. setupVentas, setupIntOut,
     * setupProduccion and updateCortesias add to its string fields, and mostrarCorte then computes
     * the remaining stock for each row.
     */
    var arrayProduccion = ArrayList<Z54K_Produccion>()
    /**
     * Movements grouped by type (COMPRA, ENTRADA, MERMA, SALIDA, CONSUMOS) and built by
     * GsonMovimientos. It is passed to the printer together with arrayProduccion.
     */
    var arrayMovimientos = ArrayList<Z50K_Inventario>()
    /**
     * Per-product movement list with a header row per product and blank separator rows.
     * GsonMovimientos builds it and verCorte shows it for mostrarLista 6.
     */
    var arrayMovimientosSynovex = ArrayList<TblMovimientos>()
    /**
     * Raw inventory in/out records for every date in the range, copied in mostrarCorte. Each
     * record's inout field is a JSON array of Z50K_Inventario that GsonMovimientos parses again.
     */
    var movimientos = ArrayList<Z51K_InventarioInOut>()
    var tablaMovimientos = ArrayList<P_Movimientos>()
    /**
     * When true, GsonMovimientos sums each item over the whole range per type; when false, it sums
     * per type and per date under date header rows.
     */
    var agruparMovimientos = false
    /**
     * yyyyMMdd strings produced by ListaDeFechas. A date equal to config.fechaMesas is read from
     * the live tables, and every other date from the history (H) tables.
     */
    var listaFechas = ArrayList<String>()

    /**
     * Wires the screen and starts the first load. The progress dialog shown here stays up until
     * BuscarCorte ends in mostrarCorte and verCorte.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // On devices whose isTablet resource is false, the screen is locked to portrait before the
        // layout is inflated.
        if(!resources.getBoolean(R.bool.isTablet))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        binding = ActivityActCortesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        // These globals flag to other code that the cut screen is open; onBackPressed sets
        // activityCortes to null and produccioncorte back to false.
        GlobalStatic.leerdatos = false
        heightOriginal = binding.txtEfectivo.layoutParams.height
        GlobalStatic.produccioncorte = true
        progressCorte =  ProgressDialog(context)
        progressCorte.setMessage("Obteniendo Datos...")
        GlobalStatic.activityCortes = this
        // A closed cash box (cerrarcaja true) shows the open-lock icon on the secondary tint. This
        // is the same look closeDayClick applies when it flips the flag from false.
        if(GlobalStatic.config?.cerrarcaja==true) {
            binding.cerrardia.setImageResource(R.drawable.ic_lock_open)
            binding.cerrardia.setColorFilter(ContextCompat.getColor(context, R.color.white))
            binding.cerrardia.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.secundario))
        }
        title="Corte de caja"
        val actionbar = supportActionBar
        actionbar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            it.elevation = 0F
        }
        // The date parsers in this class read these fields by fixed positions (day 0–2, month 3–5,
        // year 6–10), so the text must be dd/MM/yyyy. An end date of "-" means a single-day cut.
        binding.txtInicio.text=GlobalStatic.ToNodeDate(GlobalStatic.config.fechaMesas)
        binding.txtFin.text="-"
        binding.date1.setOnClickListener { showDatePickerDialog(binding.txtInicio) }
        binding.date2.setOnClickListener { showDatePickerDialog(binding.txtFin) }
        binding.print.setOnClickListener { printCorteClick(this, it) }
        binding.sendMail.setOnClickListener { emailClick(this, it) }
        binding.fabTipos.setOnClickListener { reporteClick(this, it) }
        binding.cerrardia.setOnClickListener { cerrarCorteClick(this, it) }

        // The dialog stays visible through the asynchronous downloads; verCorte dismisses it after
        // mostrarCorte finishes.
        progressCorte.setMessage("Descargando datos")
        progressCorte.show()
        BuscarCorte()

        // Without a cut printer address the print button is hidden. The copy, report and close
        // buttons stay available.
        if(GlobalStatic.impresoraCorte.address=="")
            binding.print.visibility = View.GONE
        // Taps on list rows go to onMesaItemClick, which opens the ticket behind a row that
        // carries a firebaseMesa id.
        binding.listaDetalle.setOnItemClickListener { parent, view, position, id -> onMesaItemClick(parent, view, position, id) }

        // When the timer finishes, either search the cut again or just show it
        timerViewCorte = object : CountDownTimer(100, 500) {
            // With 100 ms to run and a 500 ms interval, this timer only delays onFinish briefly
            // after TimerBuscar shows the progress dialog; onTick has no body.
            override fun onTick(millisUntilFinished: Long) {

            }
            // Runs on the main thread, so BuscarCorte or verCorte can touch the views directly.
            override fun onFinish() {
                if(buscar)
                    BuscarCorte()
                else
                    verCorte()
            }
        }
        // Users who have neither verCorteDias nor maestro "1" cannot change the range, so they
        // only see the cut for config.fechaMesas.
        binding.panelfecha.visibility=
            if(GlobalStatic.config?.verCorteDias==true || GlobalStatic.config.maestro=="1") View.VISIBLE
            else View.GONE
    }

    // The click handlers for printing the cut, copying the report, choosing a report, and the
    // dialog that opens or closes the cash cut.

    private fun printCorteClick (activity: ActCortes, it : View) {
        // Printing is refused when the cut printer is not ready and at least one printer is
        // configured. With an empty listaImpresoras the call goes ahead.
        if (!impresoraCorte.isReady() && configArray.listaImpresoras.size > 0) {
            Toast.makeText(activity.context, "Sin acceso a la impresora", Toast.LENGTH_SHORT).show()
            return
        }
        // The four branches differ only in the list passed. The summary amounts are read back from
        // the TextViews, so they carry the formatted money text, and hidden totals arrive as empty
        // strings. mostrarLista 5 and 6 print nothing.
        if (activity.mostrarLista==1) {
            PrintComanda.printCorte(
                activity.context,
                activity.binding.txtInicio.text.toString(),
                activity.binding.txtFin.text.toString(),
                activity.arrayFProductos,
                activity.binding.txtSubtotal.text.toString(),
                activity.binding.txtDescuento.text.toString(),
                activity.binding.txtEfectivo.text.toString(),
                activity.binding.txtTarjetas.text.toString(),
                activity.binding.txtPlataformas.text.toString(),
                activity.binding.txtTotal.text.toString(),
                activity.binding.txtGastos.text.toString(),
                activity.binding.txtIngresos.text.toString(),
                activity.binding.txtCaja.text.toString(),
                activity.binding.txtTarjetasPropinas.text.toString(),
                activity.binding.txtDepositos.text.toString(),
                activity.arrayProduccion, activity.arrayMovimientos
            )
        }
        if (activity.mostrarLista==2) {
            PrintComanda.printCorte(
                activity.context,
                activity.binding.txtInicio.text.toString(),
                activity.binding.txtFin.text.toString(),
                activity.arrayFMeseros,
                activity.binding.txtSubtotal.text.toString(),
                activity.binding.txtDescuento.text.toString(),
                activity.binding.txtEfectivo.text.toString(),
                activity.binding.txtTarjetas.text.toString(),
                activity.binding.txtPlataformas.text.toString(),
                activity.binding.txtTotal.text.toString(),
                activity.binding.txtGastos.text.toString(),
                activity.binding.txtIngresos.text.toString(),
                activity.binding.txtCaja.text.toString(),
                activity.binding.txtTarjetasPropinas.text.toString(),
                activity.binding.txtDepositos.text.toString(),
                activity.arrayProduccion, activity.arrayMovimientos
            )
        }
        if (activity.mostrarLista==3){
            PrintComanda.printCorte(
                activity.context,
                activity.binding.txtInicio.text.toString(),
                activity.binding.txtFin.text.toString(),
                activity.arrayFNotas,
                activity.binding.txtSubtotal.text.toString(),
                activity.binding.txtDescuento.text.toString(),
                activity.binding.txtEfectivo.text.toString(),
                activity.binding.txtTarjetas.text.toString(),
                activity.binding.txtPlataformas.text.toString(),
                activity.binding.txtTotal.text.toString(),
                activity.binding.txtGastos.text.toString(),
                activity.binding.txtIngresos.text.toString(),
                activity.binding.txtCaja.text.toString(),
                activity.binding.txtTarjetasPropinas.text.toString(),
                activity.binding.txtDepositos.text.toString(),
                activity.arrayProduccion, activity.arrayMovimientos
            )
        }
        if (activity.mostrarLista==4){
            PrintComanda.printCorte(
                activity.context,
                activity.binding.txtInicio.text.toString(),
                activity.binding.txtFin.text.toString(),
                activity.arrayFTipos,
                activity.binding.txtSubtotal.text.toString(),
                activity.binding.txtDescuento.text.toString(),
                activity.binding.txtEfectivo.text.toString(),
                activity.binding.txtTarjetas.text.toString(),
                activity.binding.txtPlataformas.text.toString(),
                activity.binding.txtTotal.text.toString(),
                activity.binding.txtGastos.text.toString(),
                activity.binding.txtIngresos.text.toString(),
                activity.binding.txtCaja.text.toString(),
                activity.binding.txtTarjetasPropinas.text.toString(),
                activity.binding.txtDepositos.text.toString(),
                activity.arrayProduccion, activity.arrayMovimientos
            )
        }
    }

    /**
     * Copies the current report to the clipboard through sendEmail.
     */
    private fun emailClick (activity: ActCortes, it : View) {
        activity.sendEmail()
    }

    /**
     * Opens the report chooser; the choice is applied through TimerBuscar.
     */
    private fun reporteClick (activity: ActCortes, it : View) {
        activity.SeleccionarReporte()
    }

    /**
     * Builds the confirmation dialog to open or close the day. Closing is refused beforehand if
     * TblMesas.ListaMesas still returns any entries.
     */
    private fun cerrarCorteClick (activity: ActCortes, it : View) {
        val dialogBuilder = AlertDialog.Builder(activity.context)
        dialogBuilder.setIcon(R.drawable.ic_baseline_warning_24)
        dialogBuilder.setTitle("Comandante")
        // A true config.cerrarcaja means the day is closed, so the dialog offers to reopen it.
        if (config.cerrarcaja) {
            dialogBuilder.setMessage("¿Desea abrir el corte?\nPodrán ingresar ventas en este día")
        } else {
            // Any entry returned by ListaMesas blocks closing: a toast is shown and the method
            // returns before any dialog is built.
            val arrayMesas = TblMesas.ListaMesas(activity.context, "",false)!!
            if (arrayMesas.size!=0){
                Toast.makeText(
                    activity.context,
                    "Existen cuentas abiertas de un día anterior. Finalice las cuentas para abrir un corte nuevo",
                    Toast.LENGTH_LONG
                ).show()

                return
            }
            dialogBuilder.setMessage("¿Desea cerrar el corte?\nYa no se podrán ingresar ventas en este día")
        }
        // Both buttons get null listeners here. The show listener below then installs its own
        // click handlers, so the dialog closes only when those handlers call dismiss.
        dialogBuilder.setPositiveButton(android.R.string.ok, null)
        dialogBuilder.setNegativeButton(android.R.string.cancel, null)
        val alertDialog = dialogBuilder.create()
        // The positive slot is labelled "NO" and only dismisses; the negative slot is labelled
        // "SI" and runs closeDayClick.
        alertDialog.setOnShowListener { dialog ->
            // The positive button is relabelled "NO" and the negative one "SI"
            val btnNO = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            btnNO.setTextColor(ContextCompat.getColor(activity.context, R.color.secundario))
            btnNO.setText("NO")
            btnNO.setOnClickListener{alertDialog.dismiss()}
            val btnSI = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            btnSI.setTextColor(ContextCompat.getColor(activity.context, R.color.secundario))
            btnSI.setText("SI")
            btnSI.setOnClickListener{closeDayClick(alertDialog,it)}
        }
        // Touches outside the dialog are ignored, so the user must answer NO or SI.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    /**
     * Flips the cerrarcaja field on the current day's corte document and updates the lock button
     * to match. The button changes before the write completes, and the failure path only shows a
     * toast.
     */
    private fun closeDayClick(alertDialog: AlertDialog, v: View) {


        val localConfig = GlobalStatic.config

        // The icon shows the state after the toggle: open cash box → closed look (ic_lock_open),
        // closed → open look (ic_cerrar_corte).
        if (!localConfig.cerrarcaja) {
            binding.cerrardia.setImageResource(R.drawable.ic_lock_open)
            binding.cerrardia.setColorFilter(ContextCompat.getColor(context, R.color.white))
            binding.cerrardia.backgroundTintList =  ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.secundario)
            )
        } else {
            binding.cerrardia.setImageResource(R.drawable.ic_cerrar_corte)
            binding.cerrardia.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.cerrardia.backgroundTintList =  ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.fabsecundario)
            )
        }
        // A batch holding a single set; commit sends it as one write.
        val batch = mDatabase.batch()


        // Preparo referencias y datos
        val updateCorte = mDatabase.collection(Coleccion.z03K_empresas)
            .document(localConfig.correoEmpresa)
            .collection(Coleccion.z08K_cortes).document(localConfig.fechaMesas)

        // The stored value is the negation of the current config flag. Merge keeps the other
        // fields on the same corte document, such as produccion and inventario from
        // GuardarProduccion.
        val dataCorte = hashMapOf(
            "cerrarcaja" to !GlobalStatic.config.cerrarcaja
        )

        batch.set(updateCorte, dataCorte, SetOptions.merge())

        // The completion listener does nothing. On failure only a toast appears, and the lock icon
        // already changed above stays as it is.
        batch.commit()
            .addOnCompleteListener { task ->

            }
            .addOnFailureListener { e ->
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
        // The dialog closes right away without waiting for the commit result.
        alertDialog.dismiss()
    }

    /**
     * Opens the ticket behind a tapped row. It first looks for the table in the live table store,
     * then in the history store, and chooses the next screen by the live table's estatus.
     */
    private fun onMesaItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Lists 5 and 6 use other adapters and row types, so taps on them are ignored before the
        // cast below.
        if (mostrarLista>4) return
        // Safe for lists 1 to 4 (and for the initial 0, which binds no adapter), because their
        // adapters hold CorteProductos.
        val corteProductos: CorteProductos = parent.getItemAtPosition(position) as CorteProductos
        // Only ticket rows built in mostrarCorte for the notes list carry firebaseMesa; product,
        // waiter, title, expense and income rows have it empty and do nothing.
        if (corteProductos.firebaseMesa != "") {
            // An idFirebase that comes back empty counts as not found, and the code then falls
            // back to the history table TblMesasH.
            GlobalStatic.currentMesa = TblMesas.getMesaIdFirebase(
                context, corteProductos.firebaseMesa
            )
            // Not found in the live store: look in history and, if found there, open ActVerNota
            // directly without checking estatus.
            if (GlobalStatic.currentMesa.idFirebase == "") {
                GlobalStatic.currentMesa = TblMesasH.getMesaIdFirebase(
                    context, corteProductos.firebaseMesa
                )
                if (GlobalStatic.currentMesa.idFirebase == "") {
                    Toast.makeText(context, "No encontrado", Toast.LENGTH_LONG).show()
                    return
                }
                // The global progress bar may be null; the exception from !! or show is swallowed
                // so navigation continues.
                try {
                    val dialog = GlobalStatic.progressBar!!
                    dialog.setMessage("Ingresando a la mesa")
                    dialog.show()
                } catch (ignored: Exception){}
                // GlobalStatic.pantalla and currentMesa are set before the next activity starts.
                GlobalStatic.pantalla = 1
                val intent = Intent(context, ActVerNota::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivityForResult(intent, 0)
            } else {
                    try {
                        val dialog = GlobalStatic.progressBar!!
                        dialog.setMessage("Ingresando a la mesa")
                        dialog.show()
                    } catch (ignored: Exception){}
                // A live table with estatus 2 opens ActVerNota; any other estatus opens
                // ActMesasMenu.
                if (GlobalStatic.currentMesa.estatus == 2) {
                    GlobalStatic.pantalla = 1
                    val intent = Intent(context, ActVerNota::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivityForResult(intent, 0)
                } else {
                    GlobalStatic.pantalla = 1
                    val intent = Intent(context, ActMesasMenu::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivityForResult(intent, 0)
                }
            }
        }
    }

    //Pasa a cortesías las cantidades de los pedidos de las mesas de cortesía de la fecha
    private fun cortesias(fecha: String) {
        val gson = Gson()
        // Loads the courtesy tables of one history date. Each one's order groups are parsed from
        // JSON and every line is handed to updateCortesias with its own quantity.
        val listaMesas = TblMesasH.ListaCortesias(context, fecha)

        for (mesa in listaMesas!!) {
            val listaGPedidos = TblGroupPedidoH.ListaMesas(context, mesa.idFirebase)
            for (gPedidos in listaGPedidos) {
                // vchPedido holds a JSON array of TblPedidos. An unparseable string throws here
                // and is not caught in this method.
                val arrayTutorialType = object : TypeToken<ArrayList<TblPedidos>>() {}.type
                val intern = gson.fromJson<Any>(gPedidos.vchPedido, arrayTutorialType)
                val pedidos = intern as ArrayList<TblPedidos>
                for (item in pedidos) {
                    // Inventory adjustment also needs inventarioCompras. updateCortesias
                    // additionally requires produccion on and the cash box open.
                    if (GlobalStatic.config.inventarioCompras) {
                        updateCortesias(item, item.intCantidad)
                    }
                }
            }
        }
    }

    /**
     * Moves the inventory used by a courtesy order line from venta to cortesias in
     * arrayProduccion. Example: a link with intCantidad "0.5" and cantidad 4 gives 2.0, so venta
     * "10" becomes "8.0" and cortesias "0" becomes "2.0".
     */
    fun updateCortesias(pedidos: TblPedidos, cantidad: Int) {
        // With the day closed no courtesy adjustment is made, so courtesy items remain counted in
        // venta.
        if (GlobalStatic.config.cerrarcaja) return
        try {
            // arrayProduccion is only seeded when produccion is on, so without it there is nothing
            // to match.
            if (!GlobalStatic.config.produccion) return
            // Links are matched to production rows by idFirebase. Links with no matching row are
            // skipped.
            pedidos.inventario.forEach{ item ->
                val pos = arrayProduccion.indexOfFirst { it.idFirebase == item.idFireBase }
                if (pos != -1){
                    val venta = GlobalStatic.ToDouble(item.intCantidad) * cantidad
                    arrayProduccion[pos].venta = (GlobalStatic.ToDouble(arrayProduccion[pos].venta)- GlobalStatic.ToDouble(venta.toString())).toString()
                    arrayProduccion[pos].cortesias = (GlobalStatic.ToDouble(arrayProduccion[pos].cortesias)+GlobalStatic.ToDouble(venta.toString())).toString()
                }
            }

            // Ingredient links get the same move from venta to cortesias as the direct inventory
            // links above.
            pedidos.inventarioIngredientes.forEach{ item ->
                val pos = arrayProduccion.indexOfFirst { it.idFirebase == item.idFireBase }
                if (pos != -1){
                    val venta = GlobalStatic.ToDouble(item.intCantidad) * cantidad
                    arrayProduccion[pos].venta = (GlobalStatic.ToDouble(arrayProduccion[pos].venta)- GlobalStatic.ToDouble(venta.toString())).toString()
                    arrayProduccion[pos].cortesias = (GlobalStatic.ToDouble(arrayProduccion[pos].cortesias)+GlobalStatic.ToDouble(venta.toString())).toString()
                }
            }
        } catch (e: Exception) { }
    }

    /**
     * Stores the production table and, if not empty, the inventory list as JSON strings on the
     * day's corte document. This requires produccion on and an inventory administrator.
     */
    fun GuardarProduccion(lista: ArrayList<Z54K_Produccion>, listainventario: ArrayList<Z50K_Inventario>) {
        val localGlobalVar = GlobalStatic
        val localConfig = GlobalStatic.config

        // Without both conditions the method returns without writing.
        if (localConfig.produccion && localGlobalVar.administradorInventarios()) {
            val updatePro = mDatabase.collection(Coleccion.z03K_empresas)
                .document(localConfig.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(localConfig.fechaMesas)


            val batch = mDatabase.batch()

            val gson = Gson()
            // The whole list is written as one JSON string in the "produccion" field; merge keeps
            // cerrarcaja and the other fields.
            val produccionjson  = gson.toJson(lista)
            batch.set(updatePro, hashMapOf("produccion" to produccionjson), SetOptions.merge())

            // Both sets target the same corte document with merge, so "produccion" and
            // "inventario" end up side by side. An empty inventory list leaves the stored
            // "inventario" untouched.
            if (listainventario.size != 0) {
                val addSolicitud = mDatabase.collection(Coleccion.z03K_empresas)
                    .document(localConfig.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document(localConfig.fechaMesas)
                val inventatexto = gson.toJson(listainventario)
                batch.set(addSolicitud,
                    hashMapOf("inventario" to inventatexto), SetOptions.merge())
            }

            // Only failures are reported, through a toast.
            batch.commit()
                .addOnCompleteListener { task ->
                }
                .addOnFailureListener { e ->
                    Toast.makeText(context, "Error al iniciar sesion de venta", Toast.LENGTH_SHORT).show()
                }
        }
    }

    /**
     * Shows the progress dialog, then defers the work to timerViewCorte's onFinish. b true reloads
     * through BuscarCorte, false only rebinds through verCorte.
     */
    fun TimerBuscar(b: Boolean) {
        buscar = b
        progressCorte.setMessage("Procesando datos")
        progressCorte.show()
        timerViewCorte!!.start()
    }

    // Shows the dialog to pick the report type and whether cancelled items are listed
    fun SeleccionarReporte() {
        // The chooser layout carries a radio group radPago with one radio per list and the
        // Cancelado and Agrupar checkboxes. Its choices take effect only when "Seleccionar" is
        // pressed.
        val v = LayoutInflater.from(context).inflate(R.layout.layout_reportes, null)

        val b = AlertDialog.Builder(context)
        b.setPositiveButton("Seleccionar", null)
        b.setNeutralButton("Salir", null)
        b.setView(v)

        val chkProductos = v.findViewById<RadioButton>(R.id.chkProductos)
        val chkUsuarios = v.findViewById<RadioButton>(R.id.chkUsuarios)
        val chkNotas = v.findViewById<RadioButton>(R.id.chkNotas)
        val chkMesasRapido = v.findViewById<RadioButton>(R.id.chkMesasRapido)

        val chkCancelado = v.findViewById<CheckBox>(R.id.chkCancelado)
        val chkMovimientos = v.findViewById<RadioButton>(R.id.chkMovimientos)
        val chkProduccion = v.findViewById<RadioButton>(R.id.chkProduccion)
        val chkAgrupar = v.findViewById<CheckBox>(R.id.chkAgrupar)

        // The Agrupar box is hidden, so the user cannot change it. Its state stays equal to
        // agruparMovimientos, and the regroup branch below is not triggered from this dialog.
        chkAgrupar.visibility = View.GONE
        chkAgrupar.isChecked = agruparMovimientos
        // Production and movement lists are offered only when their features (produccion,
        // inventarioCompras) are enabled in config.
        if (!GlobalStatic.config.produccion) {
            chkProduccion.visibility = View.GONE
        }
        if(!GlobalStatic.config.inventarioCompras){
            chkMovimientos.visibility = View.GONE
        }

        chkCancelado.isChecked = cancelacion

        // The current list is pre-checked; mostrarLista 0 leaves every radio unchecked.
        if (mostrarLista == 1) {
            chkProductos.isChecked = true
        }
        if (mostrarLista == 2) {
            chkUsuarios.isChecked = true
        }
        if (mostrarLista == 3) {
            chkNotas.isChecked = true
        }
        if (mostrarLista == 4) {
            chkMesasRapido.isChecked = true
        }
        if (mostrarLista == 5) {
            chkProduccion.isChecked = true
        }
        if (mostrarLista == 6) {
            chkMovimientos.isChecked = true
        }

        val radPago = v.findViewById<RadioGroup>(R.id.radPago)
        val dialog = b.create()

        // select and titulo keep the current values if the user presses Seleccionar without
        // touching the radios.
        var select = mostrarLista
        // The "Cancelado / " prefix is stripped so the title below can add it again without
        // doubling it.
        var titulo = binding.lbltitulo.text.toString().replace("Cancelado / ", "")

        // Each radio sets the list number (1 to 6) and takes its own label text as the new title.
        radPago.setOnCheckedChangeListener { p0, checkedId ->
            when (checkedId) {
                R.id.chkProductos -> {
                    select = 1
                    titulo = chkProductos.text.toString()
                }
                R.id.chkUsuarios -> {
                    select = 2
                    titulo = chkUsuarios.text.toString()
                }
                R.id.chkNotas -> {
                    select = 3
                    titulo = chkNotas.text.toString()
                }
                R.id.chkMesasRapido -> {
                    select = 4
                    titulo = chkMesasRapido.text.toString()
                }
                R.id.chkProduccion -> {
                    select = 5
                    titulo = chkProduccion.text.toString()
                }
                R.id.chkMovimientos -> {
                    select = 6
                    titulo = chkMovimientos.text.toString()
                }
            }
        }

        // Button handlers are installed after show, because getButton only returns the buttons
        // once the dialog is shown.
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {


                // Unreachable from the hidden checkbox. If the flag did differ, the movement lists
                // would be rebuilt from the current movimientos.
                if(agruparMovimientos != chkAgrupar.isChecked){
                    agruparMovimientos = chkAgrupar.isChecked
                    GsonMovimientos()
                }
                // Lists are built in mostrarCorte, and its final when adds footer and money rows
                // only for the list chosen at that time. Switching lists without a reload shows
                // the other list as it was last built.
                mostrarLista = select

                if (chkCancelado.isChecked) {
                    binding.lbltitulo.text = "Cancelado / $titulo"
                } else {
                    binding.lbltitulo.text = titulo
                }

                // A reload is requested only when the cancel flag changed, since cancelacion
                // changes what the local queries return. Otherwise TimerBuscar(false) just
                // rebinds.
                var b = false
                if (cancelacion != chkCancelado.isChecked) {
                    b = true
                }

                cancelacion = chkCancelado.isChecked

                dialog.dismiss()
                // The dialog is dismissed first, then the progress dialog and timer take over.
                TimerBuscar(b)
            }
            val cancelButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.show()
    }

    /**
     * After returning from ActVerNota or ActMesasMenu, the printer menu item of this screen is
     * published again to GlobalStatic.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            GlobalStatic.navPrinter = navPrinter
        } catch (e: Exception) {
        }
    }

    // Merges detail lines with the same description and price into product totals
    fun AgruparProductos() {
        // Inverted meaning: true means no existing row matched yet, so a new one must be added.
        var encontrado: Boolean

        arrayFProductos = arrayListOf()

        val arrarTemP = arrayListOf<CorteProductos>()
        // Lines are merged when their trimmed, upper-cased descriptions and trimmed price strings
        // match. For example "Taco " at $20 ×2 and "taco" at $20 ×3 give one row with cantidad 5.
        for (item in arrayDetalle!!) {
            encontrado = true
            for (productos in arrarTemP) {

                if (productos.descripcion.trim()
                        .toUpperCase(Locale.ROOT) == item.vchDescripcion.trim().toUpperCase(Locale.ROOT)
                    && productos.precio.trim() == item.monPrecio.trim()
                ) {
                    productos.cantidad += item.intCantidad
                    encontrado = false
                    break
                }
            }

            if (encontrado) {
                // A new row starts with the first line's monTotal, which the loop below then
                // replaces.
                arrarTemP.add(
                    CorteProductos(
                        item.idFireBaseProducto,
                        item.vchDescripcion,
                        item.monPrecio,
                        item.intCantidad,
                        item.monTotal
                    )
                )
            }
        }

        // The total is recomputed as price × summed quantity, for example "$ 20" × 5 → "$ 100".
        // Cancelled lines with negative quantities reduce it.
        for (productos in arrarTemP) {
            productos.total = Total(productos.precio, productos.cantidad)
        }

        for (item in arrarTemP) {
            // Rows whose net quantity is zero or below are dropped, unless cancelled items are
            // being listed.
            if (item.cantidad > 0 || cancelacion) {
                arrayFProductos!!.add(
                    CorteProductos(
                        item.id,
                        item.descripcion,
                        item.precio,
                        item.cantidad,
                        item.total,
                        true
                    )
                )
            }
        }

        // Both derived lists read arrayDetalle and arrayMesas, which mostrarCorte has filled
        // before calling this method.
        MostrarPorMesero()
        AgruparPorTipos()
    }

    /**
     * Builds the per-waiter list. Income, expense and credit payment rows come first (not in
     * cancel mode); then each waiter gets a header, optional table count, discount and credit
     * rows, and their products. Later passes fill the header totals and the Total rows.
     */
    fun MostrarPorMesero(){
        arrayFMeseros = arrayListOf()
        val arrarTemP = arrayListOf<CorteProductos>()

        // Incomes come first, then expenses other than "DEPOSITO" with a "- " prefix, then credit
        // payments. These rows carry ingreso or gasto, so the filter below keeps them.
        if(!cancelacion){
            for(gasto in arrayGastos) {
                if (gasto.intOperacion == 1){
                    arrayFMeseros.add(CorteProductos(descripcion = gasto.vchDescripcion, total = gasto.monCantidad.ToFormatMoney(), ingreso = true))
                }
            }

            for(gasto in arrayGastos) {
                if(gasto.intOperacion == 0 && gasto.vchDescripcion!="DEPOSITO"){
                    arrayFMeseros.add(CorteProductos(descripcion = gasto.vchDescripcion, total = "- "+gasto.monCantidad.ToFormatMoney(), gasto = true))
                }
            }

            // A payment is labelled with the part of its ticket's vchNombre before the first "|",
            // or with nothing if vchNombre is empty.
            for(gasto in arrayAbonos) {
                var ticket = Z30K_mesas.Found(context, gasto.idmesa)
                var nombre = ""
                if(ticket!!.vchNombre != "")
                    nombre = ticket.vchNombre.split("|")[0]
                arrayFMeseros.add(CorteProductos(descripcion = "Abono de credito "+nombre, total = gasto.monAbonado.ToFormatMoney(), ingreso = true))
            }
        }

        // Distinct vchUsuario values in the order they first appear in arrayDetalle.
        var meseros = arrayListOf<String>()
        for(item in arrayDetalle){
            var agregar = true
            for (m in meseros){
                if(m == item.vchUsuario){
                    agregar = false
                    break
                }
            }
            if(agregar){
                meseros.add(item.vchUsuario)
            }

        }

        // The header row is flagged busuario; the total passes below use that flag to find where
        // each waiter's block starts.
        for (m in meseros){
            val pedidomesero = CorteProductos(descripcion = m, titulo = true, busuario = true)
            arrarTemP.add(pedidomesero)

            // With servicioLugar on, the number of tables in arrayMesas served by this waiter is
            // listed.
            if(GlobalStatic.config.servicioLugar) {
                val nomesas = CorteProductos(descripcion = "Mesas", total = countMesa(m).toString(), titulo = true)
                arrarTemP.add(nomesas)
            }


            if(!cancelacion) {
                var descuento = 0.0
                var credito = 0.0
                for (mesa in arrayMesas) {
                    // Discounts sum vchDescuentoPromo, and credit sums montotal of tables with
                    // tipopago 4, both for this waiter only.
                    if (mesa.vchDescuentoPromo.ToDouble() != 0.0 && mesa.vchMesero == m) {
                        descuento += mesa.vchDescuentoPromo.ToDouble()
                    }
                    if (mesa.tipopago == 4 && mesa.vchMesero == m) {
                        credito += mesa.montotal.ToDouble()
                    }
                }

                if (descuento > 0) {
                    val descuentof = descuento.toString().ToFormatMoney()
                    arrarTemP.add(
                        CorteProductos(
                            descripcion = "Descuento",
                            total = descuentof,
                            titulo = true,
                            descuento = true
                        )
                    )
                }

                if (credito > 0) {
                    val creditof = credito.toString().ToFormatMoney()
                    arrarTemP.add(
                        CorteProductos(
                            descripcion = "Crédito",
                            total = creditof,
                            titulo = true,
                            descuento = true
                        )
                    )
                }

                // A "Total" row with no amount yet; the last pass writes header total minus
                // discount into it.
                if (credito > 0 || descuento > 0) {
                    arrarTemP.add(
                        CorteProductos(
                            descripcion = "Total",
                            titulo = true,
                            totalSinDescuento = true
                        )
                    )
                }
            }

            // Products are merged per waiter by upper-cased description and exact price string.
            // temp.usuario == m keeps other waiters' rows and the title rows from matching.
            for(item in arrayDetalle){
                if(item.vchUsuario == m){
                    var agregar = true
                    for (temp in arrarTemP){
                        if(temp.descripcion.trim().uppercase() == item.vchDescripcion.trim().uppercase() && temp.usuario == m && temp.precio == item.monPrecio){
                            temp.cantidad += item.intCantidad
                            temp.total = Total(temp.precio,temp.cantidad)
                            agregar = false
                            break
                        }
                    }

                    if(agregar){
                        val i = CorteProductos(
                            id = item.idFireBaseProducto,
                            descripcion = item.vchDescripcion,
                            precio = item.monPrecio,
                            cantidad = item.intCantidad,
                            total = item.monTotal.ToFormatMoney(),
                            producto = true,
                            usuario = m
                        )
                        arrarTemP.add(i)
                    }
                }
            }
        }

        for(item in arrarTemP){
            // Title, expense and income rows are kept. Product rows with zero or negative quantity
            // are dropped unless cancelacion is set.
            if(item.cantidad > 0 || item.titulo || item.gasto || item.ingreso || cancelacion) {
                val i = CorteProductos(
                    item.id,
                    item.descripcion,
                    item.precio,
                    item.cantidad,
                    item.total,
                    item.producto,
                    item.gasto,
                    item.ingreso,
                    item.titulo,
                    item.usuario,
                    item.busuario,
                    descuento = item.descuento,
                    totalSinDescuento = item.totalSinDescuento
                )
                arrayFMeseros.add(i)
            }
        }

        // Each header's total accumulates the product totals that follow it, up to the next
        // header. For example products "$ 100" and "$ 50" give the header "$ 150".
        var usuario = CorteProductos()
        for(item in arrayFMeseros){
            if(item.busuario){
                usuario = item
                continue
            }
            if(item.producto){
                usuario.total = Total(usuario.total,item.total)
            }
        }

        // Each Total row becomes the waiter's header total minus the most recent descuento-flagged
        // row before it. For example a header of "$ 500" and a Descuento of "$ 50" give "$ 450".
        var totalusuario = ""
        var totaldescuento = ""
        for(item in arrayFMeseros){
            if(item.busuario){
                totalusuario = item.total
                continue
            }
            if(item.descuento){
                totaldescuento = item.total
                continue
            }
            if(item.totalSinDescuento){
                item.total = (totalusuario.ToDouble() - totaldescuento.ToDouble()).toString().ToFormatMoney()
            }
        }

        // A blank title row closes any non-empty list.
        if(arrayFMeseros.size != 0) {
            arrayFMeseros.add(CorteProductos(descripcion = " ", titulo = true))
        }

    }

    /**
     * Same layout as MostrarPorMesero, but blocks are keyed by order type: 0 "Mesas", 1 "Para
     * llevar", 2 "A domicilio". Products are matched by mesapedido, and discounts by the table's
     * tipopedido.
     */
    fun AgruparPorTipos(){
        arrayFTipos = arrayListOf()
        val arrarTemP = arrayListOf<CorteProductos>()

        // The income, expense and credit payment rows are built exactly as in MostrarPorMesero.
        if(!cancelacion){
            for(gasto in arrayGastos) {
                if (gasto.intOperacion == 1){
                    arrayFTipos.add(CorteProductos(descripcion = gasto.vchDescripcion, total = gasto.monCantidad.ToFormatMoney(), ingreso = true))
                }
            }

            for(gasto in arrayGastos) {
                if(gasto.intOperacion == 0 && gasto.vchDescripcion!="DEPOSITO"){
                    arrayFTipos.add(CorteProductos(descripcion = gasto.vchDescripcion, total = "- "+gasto.monCantidad.ToFormatMoney(), gasto = true))
                }
            }

            for(gasto in arrayAbonos) {
                var ticket = Z30K_mesas.Found(context, gasto.idmesa)
                var nombre = ""
                if(ticket!!.vchNombre != "")
                    nombre = ticket.vchNombre.split("|")[0]
                arrayFTipos.add(CorteProductos(descripcion = "Abono de credito "+nombre, total = gasto.monAbonado.ToFormatMoney(), ingreso = true))
            }
        }

        // The three types are fixed; the else branch below labels 2 as "A domicilio".
        var tipos = arrayListOf<Int>()
        tipos.add(0)
        tipos.add(1)
        tipos.add(2)

        for (i in tipos){
            val t = CorteProductos(titulo = true, busuario = true)

            when(i){
                0-> t.descripcion = "Mesas"
                1-> t.descripcion = "Para llevar"
                else-> t.descripcion = "A domicilio"
            }

            arrarTemP.add(t)

            // Only tables of this type with a non-zero vchDescuentoPromo add to its discount.
            var descuento = 0.0
            for(mesa in arrayMesas){
                if(mesa.vchDescuentoPromo.ToDouble() != 0.0) {
                    if(mesa.tipopedido == i) {
                        descuento += mesa.vchDescuentoPromo.ToDouble()
                    }
                }
            }

            // Unlike the waiter list, there is no credit row here. The Total placeholder is added
            // only when a discount exists.
            if(descuento > 0){
                val descuentof = descuento.toString().ToFormatMoney()
                arrarTemP.add(
                    CorteProductos(
                        descripcion = "Descuento",
                        total = descuentof,
                        titulo = true,
                        tipopedido = i,
                        descuento = true
                    )
                )
                arrarTemP.add(
                    CorteProductos(
                        descripcion = "Total",
                        titulo = true,
                        tipopedido = i,
                        totalSinDescuento = true
                    )
                )
            }

            // Products are merged per type by upper-cased description and exact price string;
            // tipopedido on the temp rows keeps the blocks apart.
            for(item in arrayDetalle){
                if(item.mesapedido == i){
                    var agregar = true
                    for (temp in arrarTemP){
                        if(temp.descripcion.trim().uppercase() == item.vchDescripcion.trim().uppercase() && temp.tipopedido == i && temp.precio == item.monPrecio){
                            temp.cantidad += item.intCantidad
                            temp.total = Total(temp.precio,temp.cantidad)
                            agregar = false
                            break
                        }
                    }

                    if(agregar){
                        val ingreso = CorteProductos(
                            id = item.idFireBaseProducto,
                            descripcion = item.vchDescripcion,
                            precio = item.monPrecio,
                            cantidad = item.intCantidad,
                            total = item.monTotal.ToFormatMoney(),
                            producto = true,
                            tipopedido = i
                        )
                        arrarTemP.add(ingreso)
                    }
                }
            }
        }

        // Same filter as MostrarPorMesero. Here tipopedido is also copied positionally into the
        // new row.
        for(item in arrarTemP){
            if(item.cantidad > 0 || item.titulo || item.gasto || item.ingreso || cancelacion) {
                val i = CorteProductos(
                    item.id,
                    item.descripcion,
                    item.precio,
                    item.cantidad,
                    item.total,
                    item.producto,
                    item.gasto,
                    item.ingreso,
                    item.titulo,
                    item.usuario,
                    item.busuario,
                    item.tipopedido,
                    descuento = item.descuento,
                    totalSinDescuento = item.totalSinDescuento
                )
                arrayFTipos.add(i)
            }
        }

        // Type headers also carry busuario, so the same accumulation fills each type's header
        // total from its products.
        var usuario = CorteProductos()
        for(item in arrayFTipos){
            if(item.busuario){
                usuario = item
                continue
            }
            if(item.producto){
                usuario.total = Total(usuario.total,item.total)
            }

        }


        // Total rows get header total minus the last descuento-flagged row before them.
        var totalusuario = ""
        var totaldescuento = ""
        for(item in arrayFTipos){
            if(item.busuario){
                totalusuario = item.total
                continue
            }
            if(item.descuento){
                totaldescuento = item.total
                continue
            }
            if(item.totalSinDescuento){
                item.total = (totalusuario.ToDouble() - totaldescuento.ToDouble()).toString().ToFormatMoney()
            }
        }


        // A blank title row closes a non-empty list.
        if(arrayFTipos.size != 0) {
            arrayFTipos.add(CorteProductos(descripcion = " ", titulo = true))
        }
    }

    /**
     * Private String helpers that delegate to GlobalStatic's parsing and money formatting, used by
     * the list builders.
     */
    private fun String.ToDouble() = GlobalStatic.ToDouble(this)
    private fun String.ToFormatMoney() = GlobalStatic.ToFormatMoney(this)

    /**
     * Counts the tables in arrayMesas whose vchMesero equals the given name. An unknown name gives
     * 0.
     */
    fun countMesa(vchmesero: String): Int{
        var count = 0
        for (m in arrayMesas) {
            if(m.vchMesero == vchmesero){
                count++
            }
        }
        return count
    }


    /**
     * Zero-pads single digits for the dd/MM/yyyy and yyyyMMdd strings, for example 7 → "07" and 12
     * → "12".
     */
    fun twoDigits(n: Int): String {
        return if (n <= 9) "0" + n else n.toString()
    }

    /**
     * Opens the date picker preset to the date in tx. A new date is written back as dd/MM/yyyy,
     * the two dates are ordered, and a full reload starts.
     */
    private fun showDatePickerDialog(tx: TextView) {
        var dia: Int
        var mes: Int
        var anio: Int
        try {
            dia = Integer.parseInt(tx.text.subSequence(0, 2).toString())
            mes = Integer.parseInt(tx.text.subSequence(3, 5).toString())
            anio = Integer.parseInt(tx.text.subSequence(6, 10).toString())
        } catch (ex: Exception) {
            // An end field of "-" cannot be parsed, so the picker falls back to the start date.
            dia = Integer.parseInt(binding.txtInicio.text.subSequence(0, 2).toString())
            mes = Integer.parseInt(binding.txtInicio.text.subSequence(3, 5).toString())
            anio = Integer.parseInt(binding.txtInicio.text.subSequence(6, 10).toString())
        }

        // DatePicker months are zero-based, so month + 1 is written to the field.
        val newDate =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                tx.text = "" + twoDigits(dayOfMonth) + "/" + twoDigits(month + 1) + "/" + year
                // Picking the same day for both ends collapses the range back to a single day
                // ("-").
                if (binding.txtInicio.text == binding.txtFin.text) {
                    binding.txtFin.text = "-"
                }
                // Dates are ordered first, because ListaDeFechas steps forward from start to end.
                verificarFechas()
                TimerBuscar(true)
            }

        // The parsed day, month and year are passed to DatePickerFragment.newInstance as the
        // initial date.
        val newFragment = DatePickerFragment.newInstance(newDate, anio, mes, dia)
        newFragment.show(supportFragmentManager, "datePicker")
    }

    /**
     * Swaps the two date fields if the start is later than the end. The check compares yyyyMMdd
     * integers.
     */
    fun verificarFechas() {
        try {
            val diaI = binding.txtInicio.text.subSequence(0, 2).toString()
            val mesI = binding.txtInicio.text.subSequence(3, 5).toString()
            val anioI = binding.txtInicio.text.subSequence(6, 10).toString()
            val diaF = binding.txtFin.text.subSequence(0, 2).toString()
            val mesF = binding.txtFin.text.subSequence(3, 5).toString()
            val anioF = binding.txtFin.text.subSequence(6, 10).toString()
            // Building yyyyMMdd makes integer order match date order; for example day 5, month 3
            // gives a value ending in "0305".
            val fechaini: Int = (anioI + "" + mesI + "" + diaI).toInt()
            val fechainf: Int = (anioF + "" + mesF + "" + diaF).toInt()
            // When the end is "-", the substrings above throw and the catch leaves both fields
            // unchanged.
            if (fechaini > fechainf) {
                binding.txtInicio.text =
                    "" + twoDigits(diaF.toInt()) + "/" + twoDigits(mesF.toInt()) + "/" + anioF
                binding.txtFin.text =
                    "" + twoDigits(diaI.toInt()) + "/" + twoDigits(mesI.toInt()) + "/" + anioI
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns every date from start to end as yyyyMMdd strings, or just the start date when the
     * end is "-". It uses today's date if the start cannot be parsed.
     */
    fun ListaDeFechas(): ArrayList<String> {
        // Today's date is the fallback used when txtInicio does not parse below.
        var dia: Int = GlobalStatic.getCurrentTimeStamp("dd").toInt()
        var mes: Int = GlobalStatic.getCurrentTimeStamp("MM").toInt()
        var anio: Int = GlobalStatic.getCurrentTimeStamp("yyyy").toInt()
        try {
            dia = Integer.parseInt(binding.txtInicio.text.subSequence(0, 2).toString())
            mes = Integer.parseInt(binding.txtInicio.text.subSequence(3, 5).toString())
            anio = Integer.parseInt(binding.txtInicio.text.subSequence(6, 10).toString())
        } catch (ex: Exception) {
        }

        val listaFechas = ArrayList<String>()
        // A single-day range yields exactly one entry.
        if (binding.txtFin.text == "-") {
            listaFechas.add("" + anio + twoDigits(mes) + twoDigits(dia))
        } else {
            // The loop below steps one day at a time and stops only when it reaches the end date
            // exactly. The end must therefore be a real calendar date not before the start, which
            // verificarFechas arranges.
            val diaS: Int = Integer.parseInt(binding.txtFin.text.subSequence(0, 2).toString())
            val mesS: Int = Integer.parseInt(binding.txtFin.text.subSequence(3, 5).toString())
            val anioS: Int = Integer.parseInt(binding.txtFin.text.subSequence(6, 10).toString())
            // Each day before the end is appended; the end itself is appended after the loop.
            while (("" + anio + twoDigits(mes) + twoDigits(dia)).toInt() != ("" + anioS + twoDigits(mesS) + twoDigits(diaS)).toInt()) {
                listaFechas.add("" + anio + twoDigits(mes) + twoDigits(dia))
                // After the increment, day 32 rolls into the next month, and month 13 into January
                // of the next year.
                dia++
                if (dia > 31) {
                    dia = 1
                    mes++
                    if (mes == 13) {
                        mes = 1
                        anio++
                    }
                }
                // Reaching day 31 in April, June, September or November jumps to day 1 of the next
                // month.
                if (dia == 31) {
                    when (mes) {
                        4, 6, 9, 11 -> {
                            dia = 1
                            mes++
                            if (mes == 13) {
                                mes = 1
                                anio++
                            }
                        }
                    }
                }
                // February rolls over after day 29. It also rolls over at day 29 when the year is
                // not divisible by 4.
                if (mes == 2) {
                    if (dia > 29) {
                        dia = 1
                        mes++
                        if (mes == 13) {
                            mes = 1
                            anio++
                        }
                    }
                    if (dia == 29 && anio % 4 != 0) {
                        dia = 1
                        mes++
                        if (mes == 13) {
                            mes = 1
                            anio++
                        }
                    }
                }
            }
            // The end date is parsed again and appended last, so the list includes both ends.
            dia = Integer.parseInt(binding.txtFin.text.subSequence(0, 2).toString())
            mes = Integer.parseInt(binding.txtFin.text.subSequence(3, 5).toString())
            anio = Integer.parseInt(binding.txtFin.text.subSequence(6, 10).toString())
            listaFechas.add("" + anio + twoDigits(mes) + twoDigits(dia))
        }
        return listaFechas
    }

    //**** TERMINA DATEPICKER

    fun getAbonoFireData(dc: QueryDocumentSnapshot): Z32K_pagos {
        // Maps a payment document to Z32K_pagos field by field; the document id becomes
        // idFirebase.
        return Z32K_pagos(
            fecha = GlobalStatic.getFireDataToString("fecha", dc),
            correo = GlobalStatic.getFireDataToString("correo", dc),
            usuario = GlobalStatic.getFireDataToString("usuario", dc),
            corte = GlobalStatic.getFireDataToString("corte", dc),
            monAbonado = GlobalStatic.getFireDataToString("monAbonado", dc),
            tipopago = GlobalStatic.getFireDataToInt("tipopago", dc),
            idmesa = GlobalStatic.getFireDataToString("idmesa", dc),
            idFirebase = dc.id,
        )
    }

    /**
     * For each date not yet stored locally, fetches the corte document, then its mesas, then its
     * pedidos, which go on through the companion's cargarPedidos chain. mostrarCorte runs after
     * the last date finishes.
     */
    fun BuscarCorte() {
        // The range is recomputed from the fields on every search, and mostrarCorte later iterates
        // the same list.
        listaFechas = ListaDeFechas()

        var downLoad: ArrayList<String> = arrayListOf()
        // The current date (config.fechaMesas) comes from live tables and is not downloaded. Other
        // dates are fetched only when TblCortes.found reports them missing locally.
        listaFechas.forEach { e ->
            if (e != GlobalStatic.config.fechaMesas) {
                // A date becomes found only after cargarBarras saves its TblCortes row at the end
                // of the chain. A date whose chain stopped partway is therefore requested again on
                // the next search.
                if (!TblCortes.found(context, e)) {
                    downLoad.add(e)
                }
            }
        }
        // A shared counter across all the asynchronous chains; cargarBarras increments it and
        // calls mostrarCorte when it equals downLoad.size.
        val contarnodos = Ref.IntRef()
        downLoad.forEach { nodo ->
            try {
                // Each date starts its own chain in parallel, so dates can finish in any order.
                mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes).document(nodo)
                    .get()
                    .addOnSuccessListener {

                        // Missing fields become empty strings, so the values passed along the chain
                        // are never null.
                        val ingreso:String = it.get("ingreso") as String? ?: ""
                        val produccion:String = it.get("produccion") as String? ?: ""

                        // Mesas are fetched only after the corte document arrives, so ingreso and
                        // produccion can travel down the chain.
                        try {
                            mDatabase.collection(Coleccion.Z03K_empresas)
                                .document(GlobalStatic.config.correoEmpresa)
                                .collection(Coleccion.Z08K_cortes).document(nodo)
                                .collection(Coleccion.Z04K_mesas).get().addOnSuccessListener {
                                    // Each table document is converted by getMesaFireData, tagged
                                    // with the date being downloaded, and saved.
                                    it.forEach { dc ->
                                        var mesah = getMesaFireData(dc)
                                        mesah.vchFecha = nodo
                                        mesah.save(context)
                                    }
                                    try {
                                        mDatabase.collection(Coleccion.Z03K_empresas)
                                            .document(GlobalStatic.config.correoEmpresa)
                                            .collection(Coleccion.Z08K_cortes).document(nodo)
                                            .collection(Coleccion.Z09K_pedidos).get().addOnSuccessListener {
                                                // Orders are fetched after all tables of the date
                                                // are saved. The companion chain continues with
                                                // gastos, abonos, movements and production.
                                                cargarPedidos(this, nodo, ingreso, produccion, contarnodos, downLoad, it)
                                            }
                                    } catch (ex: Exception) {
                                        Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }  //Buscar Mesas
                        } catch (ex: Exception) {
                            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        // With nothing to download the report is built right away from local data. Otherwise the
        // last chain to finish calls mostrarCorte.
        if (downLoad.size == 0) {
            mostrarCorte()
        }
    }

    // Chained Firestore callbacks that load a cut's orders, expenses and incomes, payments,
    // inventory movements and production, plus helpers that read documents into models
    // and format a money amount on screen.

    companion object {
        /**
         * First step of the per-date chain: saves the date's order groups and their lines into
         * history tables, then requests the date's expense and income documents.
         */
        private fun cargarPedidos(
            actCortes: ActCortes,
            nodo: String,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            pedidos: QuerySnapshot
        ) {

            TblGroupPedidoH.ListaAllPedido(actCortes.context, "")
            var doccount = 0
            // Each order document becomes one TblGroupPedidoH row plus one TblPedidoH row per line
            // in its "pedido" JSON.
            for (document in pedidos) {

                doccount++
                try {
                    // A missing "pedido" field becomes "[]", so the Gson parse below yields an
                    // empty list instead of failing.
                    var pedido = document.data["pedido"]?.toString()
                    if (pedido == null) {
                        pedido = "[]"
                    }
                    // Documents whose id already exists locally are skipped entirely, group row
                    // and lines alike, so downloading the same date again adds nothing.
                    if (!TblPedidoH.FoundIdFirebase(actCortes.context, document.id)) {
                        // The group keeps the raw "pedido" text and NoPedido. nodo is the date
                        // this group belongs to.
                        val grupopedido = TblGroupPedidoH(
                            GlobalStatic.getFireDataToString("fecha", document),
                            GlobalStatic.getFireDataToString("mesa", document),
                            nodo,
                            document.id,
                            GlobalStatic.getFireDataToString("pedido", document),
                            0,
                            GlobalStatic.getFireDataToInt("NoPedido", document),
                            GlobalStatic.getFireDataToString("vchUsuario", document),
                            ""
                        )
                        grupopedido.saveCloud(actCortes.context)

                        val gson = Gson()
                        val type: Type = object : TypeToken<ArrayList<TblPedidoH>>() {}.type
                        var listaPedidos = ArrayList<TblPedidoH>()
                        listaPedidos = gson.fromJson(pedido, type)
                        // Each line is tied to its table (the "mesa" field), date and order
                        // document. An empty user or zero noPedido is filled from the parent
                        // document.
                        for (p in listaPedidos) {
                            p.idFirebase = GlobalStatic.getFireDataToString("mesa", document)
                            p.vchFecha = nodo
                            p.idFirebasePedido = document.id

                            if (p.vchUsuario == "") {
                                p.vchUsuario =
                                    GlobalStatic.getFireDataToString("vchUsuario", document)
                            }
                            if (p.noPedido == 0) {
                                p.noPedido = GlobalStatic.getFireDataToInt("NoPedido", document)
                            }
                            p.save(actCortes.context)
                        }

                    }

                } catch (ex: Exception) {

                }
            }
            TblGroupPedidoH.ListaAllPedido(actCortes.context, "")
            //descargar gastos e ingresos
            try {

                // Moves to the next step; the ingreso, produccion and counter values pass along
                // unchanged.
                actCortes.mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(nodo)
                    .collection(Coleccion.z10K_InOut)
                    .get()
                    .addOnSuccessListener { snapshot ->
                        cargarGastos(actCortes,nodo,ingreso,produccion,contarnodos,downLoad,snapshot)
                    }
            } catch (ex: Exception) {
                Toast.makeText(actCortes.context, ex.toString(), Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Second step of the chain: saves each expense or income document as Z10K_InOutH, then
         * requests the date's credit payments.
         */
        private fun cargarGastos(
            actCortes: ActCortes,
            nodo: String,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            gastosingresos: QuerySnapshot
        ) {
            // A document that fails to map or save is skipped; the rest of the date still loads.
            for (document in gastosingresos) {
                try {
                    val gastoingreso: Z10K_InOutH = actCortes.getGastoFireData(document)
                    gastoingreso.save(actCortes.context)
                } catch (ex: Exception) {

                }
            }
            //descargar abonos
            try {

                // Nothing is shown here; the chain goes on to the payments.
                actCortes.mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(nodo)
                    .collection(Coleccion.z32K_pagos)
                    .get()
                    .addOnSuccessListener { snapshot ->
                        cargarAbonos(actCortes,nodo,ingreso,produccion,contarnodos,downLoad,snapshot)
                    }
            } catch (ex: Exception) {
                Toast.makeText(actCortes.context, ex.toString(), Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Third step: saves each payment document as Z32K_pagos, then requests the date's
         * inventory in/out documents.
         */
        private fun cargarAbonos(
            actCortes: ActCortes,
            nodo: String,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            abonos: QuerySnapshot
        ) {
            // Per-document failures are swallowed, so one bad payment does not stop the chain.
            for (document in abonos) {
                try {
                    val abono: Z32K_pagos = actCortes.getAbonoFireData(document)
                    abono.save(actCortes.context)
                } catch (ex: Exception) {

                }
            }
            //descargar movimientos de inventario
            try {

                // The argument order changes here: nodo comes before actCortes in
                // cargarMovimientos and cargarBarras.
                actCortes.mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(nodo)
                    .collection(Coleccion.z51K_InventarioInOut)
                    .get()
                    .addOnSuccessListener { snapshot ->

                        cargarMovimientos(
                            nodo,
                            actCortes,
                            ingreso,
                            produccion,
                            contarnodos,
                            downLoad,
                            snapshot
                        )
                    }
            } catch (ex: Exception) {
                Toast.makeText(actCortes.context, ex.toString(), Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Fourth step: saves the inventory in/out records of the date as history rows, then
         * requests the date's production documents.
         */
        private fun cargarMovimientos(
            nodo: String,
            actCortes: ActCortes,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            movimientos: QuerySnapshot
        ) {
            // Each record keeps its JSON inout string unparsed; setupIntOut and GsonMovimientos
            // parse it later.
            for (dc in movimientos) {
                var id = dc.id
                var descripcion = GlobalStatic.getFireDataToString("descripcion", dc)
                val usuario = GlobalStatic.getFireDataToString("usuario", dc)
                val correo = GlobalStatic.getFireDataToString("correo", dc)
                val inout = GlobalStatic.getFireDataToString("inout", dc)
                val comentario = GlobalStatic.getFireDataToString("comentario", dc)

                val item = Z51K_InventarioInOutH(
                    id,
                    descripcion,
                    nodo,
                    usuario,
                    correo,
                    inout,
                    comentario
                )
                item.save(actCortes.context)

            }
            //descargar produccion
            try {

                // Only a thrown exception is reported; a failed read has no listener here.
                actCortes.mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(nodo)
                    .collection(Coleccion.z53K_produccion)
                    .get()
                    .addOnSuccessListener { snapshot ->
                        cargarBarras(
                            nodo,
                            actCortes,
                            ingreso,
                            produccion,
                            contarnodos,
                            downLoad,
                            snapshot
                        )
                    }
            } catch (ex: Exception) {
                Toast.makeText(actCortes.context, ex.toString(), Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Last step: saves the production documents and the TblCortes row that marks the date as
         * downloaded. It then counts the date and, if it was the last one, builds the report.
         */
        private fun cargarBarras(
            nodo: String,
            actCortes: ActCortes,
            ingreso: String,
            produccion: String,
            contarnodos: Ref.IntRef,
            downLoad: ArrayList<*>,
            barras: QuerySnapshot
        ) {
            // "catidad" is the stored field name, read as an integer and later added to produccion
            // in setupProduccion.
            for (dc in barras) {
                var id = dc.id
                var descripcion = GlobalStatic.getFireDataToString("descripcion", dc)
                val catidad = GlobalStatic.getFireDataToInt("catidad", dc)
                val horno = GlobalStatic.getFireDataToString("horno", dc)
                val barra = GlobalStatic.getFireDataToString("barra", dc)
                val horasubida = GlobalStatic.getFireDataToString("horasubida", dc)
                val horabajada = GlobalStatic.getFireDataToString("horabajada", dc)
                val ingredientes = GlobalStatic.getFireDataToString("ingredientes", dc)

                val item = Z53K_produccionH(
                    id,
                    descripcion,
                    catidad,
                    horno,
                    barra,
                    horasubida,
                    horabajada,
                    ingredientes,
                    nodo
                )
                item.save(actCortes.context)

            }

            // The TblCortes row is saved last, so TblCortes.found only reports dates whose whole
            // chain completed.
            val corte = TblCortes(nodo, ingreso, produccion)
            corte.save(actCortes.context)

            // muestra el corte cuando ya se descargaron todos los nodos
            contarnodos.element++
            if (contarnodos.element == downLoad.size) {

                // Called from whichever chain finishes last, on the main thread through the
                // Firestore success listener.
                actCortes.mostrarCorte()

            }
        }
    }

    /**
     * Runs when the activity object is constructed, before onCreate, so every later use of
     * mDatabase sees the Firestore instance.
     */
    init {
        mDatabase = FirebaseFirestore.getInstance()
    }

    /**
     * Maps a table document to TblMesasH, reading each field through GlobalStatic's string and int
     * helpers; the document id becomes the table's id.
     */
    private fun getMesaFireData(dc: QueryDocumentSnapshot): TblMesasH {
        val pkMesa = GlobalStatic.getFireDataToInt("pkMesa", dc)
        val intComensales = GlobalStatic.getFireDataToInt("intComensales", dc)
        val vchNombre = GlobalStatic.getFireDataToString("vchNombre", dc)
        val vchRegistro = GlobalStatic.getFireDataToString("vchRegistro", dc)
        val intDescuento = GlobalStatic.getFireDataToInt("intDescuento", dc)
        val bitSolicitar = GlobalStatic.getFireDataToInt("bitSolicitar", dc)
        val Ficha = GlobalStatic.getFireDataToInt("ficha", dc)
        val vchDescuentoPromo = GlobalStatic.getFireDataToString("vchDescuentoPromo", dc)
        val vchMesero = GlobalStatic.getFireDataToString("vchMesero", dc)
        val idFirebAse = dc.id
        val estatus = GlobalStatic.getFireDataToInt("estatus", dc)
        val tipopago = GlobalStatic.getFireDataToInt("tipopago", dc)
        val montotal = GlobalStatic.getFireDataToString("montotal", dc)
        val cambio = GlobalStatic.getFireDataToString("cambio", dc)
        // The date comes from config.fechaMesas, not from the document; BuscarCorte then sets
        // vchFecha to the date being downloaded.
        val fecha = GlobalStatic.config.fechaMesas
        val tipopedido = GlobalStatic.getFireDataToInt("tipopedido", dc)
        val monEfectivo = GlobalStatic.getFireDataToString("monEfectivo", dc)
        val monTarjeta = GlobalStatic.getFireDataToString("monTarjeta", dc)
        val monTarjetaPropina = GlobalStatic.getFireDataToString("monTarjetaPropina", dc)
        var nombrePlataforma = GlobalStatic.getFireDataToString("nombrePlataforma", dc)


        // The constructor is positional, so the order of these arguments must match TblMesasH's
        // parameter order.
        return TblMesasH(
            pkMesa,
            intComensales,
            vchNombre,
            vchRegistro,
            intDescuento,
            bitSolicitar,
            Ficha,
            vchDescuentoPromo,
            vchMesero,
            idFirebAse,
            estatus,
            tipopago,
            montotal,
            cambio,
            fecha,
            tipopedido,
            monEfectivo,
            monTarjeta,
            monTarjetaPropina,
            nombrePlataforma
        )

    }

    /**
     * Maps an expense or income document to Z10K_InOutH. intOperacion is what mostrarCorte uses to
     * tell incomes (1) from expenses.
     */
    fun getGastoFireData(dc: QueryDocumentSnapshot): Z10K_InOutH {
        val monCantidad = GlobalStatic.getFireDataToString("monCantidad", dc)
        val vchDescripcion = GlobalStatic.getFireDataToString("vchDescripcion", dc)
        val vchUsuario = GlobalStatic.getFireDataToString("vchUsuario", dc)
        val vchCorreoUsuario = GlobalStatic.getFireDataToString("vchCorreoUsuario", dc)
        val intOperacion = GlobalStatic.getFireDataToInt("intOperacion", dc)
        val registro = GlobalStatic.getFireDataToString("registro", dc)
        val idFirebase = dc.id

        return Z10K_InOutH(
            monCantidad,
            vchDescripcion,
            vchUsuario,
            vchCorreoUsuario,
            intOperacion,
            registro,
            idFirebase
        )

    }

    /**
     * A zero amount hides both the value and its label and clears the value text. Any other amount
     * is formatted with ToFormatMoney and shown with the given label. sendEmail later skips hidden
     * labels.
     */
    fun MostrarCantidad(cantidad: Double, txt: TextView, lbl: TextView, titulo: String) {
        if (cantidad != 0.0) {
            txt.setText(GlobalStatic.ToFormatMoney(cantidad.toString()))
            lbl.setText(titulo)

            txt.setVisibility(View.VISIBLE)
            lbl.setVisibility(View.VISIBLE)

        } else {
            txt.setText("")

            txt.setVisibility(View.GONE)
            lbl.setVisibility(View.GONE)

        }

    }

    /**
     * Rebuilds the whole report from local data for every date in listaFechas. It fills the
     * arrays, derives the grouped lists, computes the money summary, adds the rows for the
     * selected list, and ends by binding through verCorte.
     */
    fun mostrarCorte() {

        var totalepa = 0.0
        var totaloriginal = 0.0
        var totalefectivo = 0.0
        var totaltarjetas = 0.0
        var totalplataforma = 0.0
        var comensales = 0
        var descuento = 0.0
        var totalpropinas = 0.0
        var totalpropinasEfectivo = 0.0
        var totalgastos = 0.0
        var totalingresos = 0.0
        var totalcredito = 0.0
        var totalabonosE = 0.0
        var totalabonosT = 0.0
        var totalefectivoPlataforma = 0.0

        // Clears the summary fields first, so values from a previous range do not carry over when
        // an amount is zero.
        binding.txtSubtotal.text = ""
        binding.txtDescuento.text = ""
        binding.txtEfectivo.text = ""
        binding.txtTarjetas.text = ""
        binding.txtTarjetasPropinas.text = ""
        binding.txtPlataformas.text = ""
        binding.txtPlataformasEfectivo.text = ""
        binding.txtTotal.text = ""
        binding.txtIngresos.text = ""
        binding.txtGastos.text = ""
        binding.txtCaja.text = ""
        binding.txtCredito.text = ""
        binding.txtDepositos.text = ""

        // Every source array is replaced, not cleared; arrayFMeseros and arrayFTipos are rebuilt
        // later inside AgruparProductos.
        arrayDetalle = ArrayList()
        arrayMesas = ArrayList()
        arrayFNotas = ArrayList()
        arrayGastos = ArrayList()
        arrayFProductos  = ArrayList()
        arrayAbonos = ArrayList()

        arrayProduccion = ArrayList()
        movimientos = ArrayList()

        // Seeds arrayProduccion before the dates are processed, because the per-date steps only
        // update rows that already exist.
        setupIniProduccion()

        // Tables from all dates are collected here, then sorted by ficha before they go into
        // arrayMesas.
        val aux = ArrayList<TblMesas>()

        listaFechas.forEach {
            // The current open day is read from the live tables; every other date comes from the
            // history tables filled by BuscarCorte.
            if(it == GlobalStatic.config.fechaMesas) {

                // The last argument asks the local query for cancelled lines when cancelacion is
                // set.
                var tDetalle = TblPedidos.ListaPedidoGroup(context, "", false, false, cancelacion)

                val tMesas = TblMesas.TotalMesas(context = context, cancelaciones = cancelacion)
                val tIntOut = Z10K_InOut.ListaGroup(context = context)

                val arrayPagos = Z32K_pagos.Lista(context, corte = it)

                val listamovuimientos = Z51K_InventarioInOut.Lista(context, fecha = it)
                listamovuimientos!!.forEach {
                    movimientos.add(
                        Z51K_InventarioInOut(
                            idFirebase = it.idFirebase,
                            descripcion = it.descripcion, fecha = it.fecha, usuario = it.usuario,
                            correo = it.correo, inout = it.inout, comentario = it.comentario
                        )
                    )
                }

                // For the live day, production figures come from GlobalStatic.listaProduccion.
                // Matching rows get each measure added.
                GlobalStatic.listaProduccion.forEach {
                    val pos2 = arrayProduccion.indexOfFirst { x -> x.idFirebase == it.idFirebase }

                    if (pos2 != -1) {
                        arrayProduccion[pos2].inventario = (GlobalStatic.ToDouble(arrayProduccion[pos2].inventario) + GlobalStatic.ToDouble(it.inventario)).toString()
                        arrayProduccion[pos2].produccion = (GlobalStatic.ToDouble(arrayProduccion[pos2].produccion) + GlobalStatic.ToDouble(it.produccion)).toString()
                        arrayProduccion[pos2].entrada = (GlobalStatic.ToDouble(arrayProduccion[pos2].entrada) + GlobalStatic.ToDouble(it.entrada)).toString()
                        arrayProduccion[pos2].salida = (GlobalStatic.ToDouble(arrayProduccion[pos2].salida) + GlobalStatic.ToDouble(it.salida)).toString()
                        arrayProduccion[pos2].consumo = (GlobalStatic.ToDouble(arrayProduccion[pos2].consumo) + GlobalStatic.ToDouble(it.consumo)).toString()
                        arrayProduccion[pos2].venta = (GlobalStatic.ToDouble(arrayProduccion[pos2].venta) + GlobalStatic.ToDouble(it.venta)).toString()
                    } else {
                        // Rows not in the seeded list are appended as they are, marked
                        // isProduccion = 1.
                        it.isProduccion = 1
                        arrayProduccion.add(it)
                    }
                }

                arrayPagos!!.forEach {
                    arrayAbonos.add(it)
                }

                tDetalle!!.forEach {
                    arrayDetalle.add(it)
                }

                tMesas!!.forEach {
                    aux.add(it)
                }

                // Expenses and incomes are merged by description across dates. For example "GAS"
                // 100 on one day and 50 on another give one row of 150.0; the other fields come
                // from the first occurrence.
                tIntOut!!.forEach { r ->

                    val vniToOut = Z10K_InOutH ( monCantidad = r.monCantidad, vchDescripcion = r.vchDescripcion,
                        vchUsuario = r.vchUsuario, vchCorreoUsuario = r.vchCorreoUsuario, intOperacion = r.intOperacion, registro = r.registro, idFirebase = r.idFirebase )

                    val pos = arrayGastos.indexOfFirst { x -> x.vchDescripcion == r.vchDescripcion }

                    if ( pos == -1 ) {
                        arrayGastos.add(vniToOut)
                    } else {
                        arrayGastos[pos].monCantidad = (GlobalStatic.ToDouble(arrayGastos[pos].monCantidad) + GlobalStatic.ToDouble(r.monCantidad)).toString()
                    }
                }

            } else {

                // History dates use the H tables filtered by date, also honouring cancelacion.
                val tDetalle = TblPedidoH.ListaPedidoGroup(context, "", it, false, cancelacion)
                val tMesas = TblMesasH.TotalMesas(context = context, vchfecha = it, cancelaciones = cancelacion)
                val tIntOut = Z10K_InOutH.ListaGroup(context = context, registro = it)

                val arrayPagos = Z32K_pagos.Lista(context, corte = it)

                val listamovuimientos = Z51K_InventarioInOutH.Lista(context, fecha = it)
                listamovuimientos!!.forEach {
                    movimientos.add(
                        Z51K_InventarioInOut(
                            idFirebase = it.idFirebase,
                            descripcion = it.descripcion, fecha = it.fecha, usuario = it.usuario,
                            correo = it.correo, inout = it.inout, comentario = it.comentario
                        )
                    )
                }

                // Sales, in/out and production for this date are added first; cortesias then moves
                // courtesy use from venta to cortesias.
                setupAllProduccion(it)
                cortesias(it)

                arrayPagos!!.forEach {
                    arrayAbonos.add(it)
                }

                tIntOut!!.forEach { r ->

                    val vniToOut = Z10K_InOutH ( monCantidad = r.monCantidad, vchDescripcion = r.vchDescripcion,
                        vchUsuario = r.vchUsuario, vchCorreoUsuario = r.vchCorreoUsuario, intOperacion = r.intOperacion, registro = r.registro, idFirebase = r.idFirebase )

                    val pos = arrayGastos.indexOfFirst { x -> x.vchDescripcion == r.vchDescripcion }

                    if ( pos == -1 ) {
                        arrayGastos.add(vniToOut)
                    } else {
                        arrayGastos[pos].monCantidad = (GlobalStatic.ToDouble(arrayGastos[pos].monCantidad) + GlobalStatic.ToDouble(r.monCantidad)).toString()
                    }
                }

                tDetalle!!.forEach {
                    arrayDetalle.add(it)
                }
                tMesas!!.forEach {
                    aux.add(it)
                }

            }

        }

        // Runs after all dates, so the movement lists cover the whole range.
        GsonMovimientos()

        // Remaining stock = produccion + entrada − salida − consumo − venta − cortesias, with a
        // leading "-" stripped from salida and consumo. For example 20 + 5 − "-3" − 2 − 12 − 1 =
        // 7.0. The seeded inventario value is replaced.
        arrayProduccion.forEach {
            it.inventario = (GlobalStatic.ToDouble(it.produccion) + GlobalStatic.ToDouble(it.entrada) - GlobalStatic.ToDouble(it.salida.replace("-","")) - GlobalStatic.ToDouble(it.consumo.replace("-","")) - GlobalStatic.ToDouble(it.venta) - GlobalStatic.ToDouble(it.cortesias)).toString()
            // Whole numbers lose ".0" for display, for example "7.0" → "7"; "7.5" stays as it is.
            it.inventario = it.inventario.removeSuffix(".0")

            it.produccion = it.produccion.removeSuffix(".0")
            it.entrada = it.entrada.removeSuffix(".0")
            it.salida = it.salida.removeSuffix(".0")
            it.consumo = it.consumo.removeSuffix(".0")
            it.venta = it.venta.removeSuffix(".0")
        }


        // Tables from several dates are ordered by ficha before the ticket list and the totals are
        // built.
        val nMesas = aux.sortedBy { it.ficha }

        nMesas.forEach {
            arrayMesas.add(it)
        }

        // Needs arrayDetalle and arrayMesas filled, which is why it comes after the date loop and
        // the sort.
        AgruparProductos()

        // The notes list starts with incomes, then expenses other than deposits, then credit
        // payments; the ticket rows follow below.
        if(!cancelacion) {

            arrayGastos.forEach {
                if (it.intOperacion == 1) {
                    val cReceta = CorteProductos(
                        descripcion = it.vchDescripcion,
                        total = GlobalStatic.ToFormatMoney(it.monCantidad),
                        ingreso = true
                    )
                    arrayFNotas.add(cReceta)
                }
            }

            arrayGastos.forEach {
                if (it.intOperacion == 0 && it.vchDescripcion != "DEPOSITO") {
                    val cReceta =
                        CorteProductos(descripcion = it.vchDescripcion, total = "- " + GlobalStatic.ToFormatMoney(it.monCantidad), gasto = true)
                    arrayFNotas.add(cReceta)
                }
            }

            arrayAbonos.forEach {

                val mesa = Z30K_mesas.Found(context, it.idmesa)
                var nombre = ""
                if (mesa!!.vchNombre != "") {
                    nombre = mesa.vchNombre.split("|")[0]
                }

                val fPrecio = GlobalStatic.ToFormatMoney(it.monAbonado)
                val cReceta = CorteProductos(descripcion = "Abono de credito $nombre", total = fPrecio, ingreso = true)
                arrayFNotas.add(cReceta)

            }
        }

        // A running ticket index starting at 1; after the loop, i − 1 is the number of tables.
        var i = 1
        arrayMesas.forEach {

            // Covers every table, whatever its payment type.
            comensales += it.intComensales

            // Tips from tables paid with tipopago 1 count as cash tips; all others count as card
            // tips.
            if (it.tipopago == 1) {
                totalpropinasEfectivo += GlobalStatic.ToDouble(it.monTarjetaPropina)
            } else {
                totalpropinas += GlobalStatic.ToDouble(it.monTarjetaPropina)
            }

            // tipopago 1: estatus 3 adds monefectivo, any other estatus adds montotal.
            var tpago = ""
            if(it.tipopago == 1) {
                if(it.estatus != 3) {
                    totalefectivo += GlobalStatic.ToDouble(it.montotal)
                } else {
                    totalefectivo += GlobalStatic.ToDouble(it.monefectivo)
                }
                tpago = "Efectivo"
            }
            // Card: any cash part goes to efectivo, and the card part is montarjeta or, when that
            // is zero, montotal. For example montotal 300 with monefectivo 100 and montarjeta 200
            // adds 100 to cash and 200 to cards.
            if(it.tipopago == 2) {
                if(GlobalStatic.ToDouble(it.monefectivo) != 0.0) {
                    totalefectivo += GlobalStatic.ToDouble(it.monefectivo)
                }
                if(GlobalStatic.ToDouble(it.montarjeta) == 0.0) {
                    totaltarjetas += GlobalStatic.ToDouble(it.montotal)
                } else {
                    totaltarjetas += GlobalStatic.ToDouble(it.montarjeta)
                }
                tpago = "Tarjeta"
            }
            // Platform: a positive monefectivo goes to platform cash; otherwise montotal goes to
            // plataforma.
            if(it.tipopago == 3) {
                if(GlobalStatic.ToDouble(it.monefectivo) > 0.0) {
                    totalefectivoPlataforma += GlobalStatic.ToDouble(it.monefectivo)
                } else {
                    totalplataforma += GlobalStatic.ToDouble(it.montotal)
                }
                tpago = "Plataforma"
            }
            // Credit sales count toward ventas but not toward caja.
            if(it.tipopago == 4) {
                totalcredito += GlobalStatic.ToDouble(it.montotal)
                tpago = "Crédito"
            }

            // Tables with estatus 3 use montotal; others take TblPedidos.TotalMesa for the table's
            // idFirebase.
            if(it.estatus != 3) {
                totaloriginal += TblPedidos.TotalMesa(context, it.idFirebase)
            } else {
                totaloriginal += GlobalStatic.ToDouble(it.montotal)
            }

            descuento += GlobalStatic.ToDouble(it.vchDescuentoPromo)

            // Over a range the ticket column shows the running index; for a single day it shows
            // the table's ficha.
            var noticket = i
            if(binding.txtFin.text.toString() == "-") {
                noticket = it.ficha
            }

            // Order type 0 is labelled with pkMesa; types 1 and 2 use ficha when it is non-zero.
            // firebaseMesa lets onMesaItemClick open the ticket.
            if (it.tipopedido == 0) {
                var dFp = "Mesa: " + it.pkMesa
                val precio = GlobalStatic.ToFormatMoney(it.montotal)

                val aM = CorteProductos(descripcion = dFp, total = precio, producto = true, cantidad = noticket, mesero = it.vchMesero, pago = tpago, firebaseMesa = it.idFirebase)
                arrayFNotas.add(aM)
            } else if(it.tipopedido == 1) {
                if(it.ficha != 0) {
                    val fPedido = "Rapido: " + it.ficha
                    val precio = GlobalStatic.ToFormatMoney(it.montotal)
                    val aM = CorteProductos(descripcion = fPedido, total = precio, producto = true, cantidad = noticket, mesero = it.vchMesero, pago = tpago, firebaseMesa = it.idFirebase)
                    arrayFNotas.add(aM)
                } else {
                    val precio = GlobalStatic.ToFormatMoney(it.montotal)
                    val aM = CorteProductos(descripcion = "Rapido", total = precio, producto = true, cantidad = noticket, mesero = it.vchMesero, pago = tpago, firebaseMesa = it.idFirebase)
                    arrayFNotas.add(aM)
                }
            } else {
                if(it.ficha != 0) {
                    val fPedido = "Domicilio: " + it.ficha
                    val precio = GlobalStatic.ToFormatMoney(it.montotal)
                    val aM = CorteProductos(descripcion = fPedido, total = precio, producto = true, cantidad = noticket, mesero = it.vchMesero, pago = tpago, firebaseMesa = it.idFirebase)
                    arrayFNotas.add(aM)
                } else {
                    val fPrecio = GlobalStatic.ToFormatMoney(it.montotal)
                    val aM = CorteProductos(descripcion = "Domicilio", total = fPrecio, producto = true, cantidad = noticket, mesero = it.vchMesero, pago = tpago, firebaseMesa = it.idFirebase)
                    arrayFNotas.add(aM)
                }
            }

            i += 1

        }

        // sin tickets no hay promedio
        var promedio = if (i > 1) totaloriginal / (i - 1) else 0.0
        // promedio is taken before the discounts are added back. For example totaloriginal 300
        // over two tickets gives 150; a 30 discount then makes the subtotal 330.
        totaloriginal += descuento

        // "DEPOSITO" goes to deposits whatever its intOperacion; other rows split into incomes (1)
        // and expenses.
        arrayGastos.forEach {
            if ( it.vchDescripcion == "DEPOSITO" ) {
                totalepa += GlobalStatic.ToDouble(it.monCantidad)
            } else if (it.intOperacion == 1) {
                totalingresos += GlobalStatic.ToDouble(it.monCantidad)
            } else {
                totalgastos += GlobalStatic.ToDouble(it.monCantidad)
            }
        }

        // Payments with tipopago 1 count as cash abonos; every other type counts as card abonos.
        arrayAbonos.forEach {
            if (it.tipopago == 1) {
                totalabonosE += GlobalStatic.ToDouble(it.monAbonado)
            } else {
                totalabonosT += GlobalStatic.ToDouble(it.monAbonado)
            }
        }

        // Ventas adds up every payment type, credit and platform cash included.
        val total = totalefectivo + totaltarjetas + totalplataforma + totalcredito + totalefectivoPlataforma
        // Caja = cash sales + incomes − expenses + platform cash + cash abonos − deposits. For
        // example 1000 + 200 − 150 + 50 + 100 − 300 = 900.
        val totalcaja = totalefectivo + totalingresos - totalgastos + totalefectivoPlataforma + totalabonosE - totalepa

        // In cancel mode every summary line is hidden; txtTotal is filled below with the sum for
        // the selected list.
        if (cancelacion) {

            MostrarCantidad(0.0, binding.txtSubtotal, binding.lblSubtotal, "Subtotal:")
            MostrarCantidad(0.0, binding.txtDescuento, binding.lblDescuento, "Descuento:")
            MostrarCantidad(0.0, binding.txtEfectivo, binding.lblEfectivo, "Efectivo:")
            MostrarCantidad(0.0, binding.txtTarjetas, binding.lblTarjetas, "Tarjetas:")
            MostrarCantidad(0.0, binding.txtPlataformas, binding.lblPlataformas, "Plataformas:")
            MostrarCantidad(0.0, binding.txtCredito, binding.lblCredito, "Crédito:")
            MostrarCantidad(0.0, binding.txtIngresos, binding.lblIngresos, "Ingresos:")
            MostrarCantidad(0.0, binding.txtDepositos, binding.lblDepositos, "Deposito:")
            MostrarCantidad(0.0, binding.txtGastos, binding.lblGastos, "Gastos:")
            MostrarCantidad(0.0, binding.txtTarjetasPropinas, binding.lblTarjetasPropinas, "Propinas T:")
            MostrarCantidad(0.0, binding.txtEfectivoPropinas, binding.lblEfectivoPropinas, "Propinas E:")
            MostrarCantidad(0.0, binding.txtCreditoE, binding.lblCreditoEfectivo, "Crédito E:")
            MostrarCantidad(0.0, binding.txtCreditoT, binding.lblCreditoTarjeta, "Crédito T:")
            MostrarCantidad(0.0, binding.txtPlataformasEfectivo, binding.lblPlataformasEfectivo, "Plataformas E:")

            binding.lblcaja.text = ""
            binding.txtCaja.text = ""
            binding.lblTotal.text = "Total: "

        } else {

            MostrarCantidad(totaloriginal, binding.txtSubtotal, binding.lblSubtotal, "Subtotal:")
            MostrarCantidad(descuento, binding.txtDescuento, binding.lblDescuento, "Descuento:")
            MostrarCantidad(totalefectivo, binding.txtEfectivo, binding.lblEfectivo, "Efectivo:")
            MostrarCantidad(totalepa, binding.txtDepositos, binding.lblDepositos, "Deposito:")

            MostrarCantidad(totaltarjetas, binding.txtTarjetas, binding.lblTarjetas, "Tarjetas:")
            MostrarCantidad(totalplataforma, binding.txtPlataformas, binding.lblPlataformas, "Plataformas:")
            MostrarCantidad(totalcredito, binding.txtCredito, binding.lblCredito, "Crédito:")
            MostrarCantidad(totalingresos, binding.txtIngresos, binding.lblIngresos, "Ingresos:")
            MostrarCantidad(totalgastos, binding.txtGastos, binding.lblGastos, "Gastos:")
            MostrarCantidad(totalefectivoPlataforma, binding.txtPlataformasEfectivo, binding.lblPlataformasEfectivo, "Plataformas E:")

            MostrarCantidad(totalpropinas, binding.txtTarjetasPropinas, binding.lblTarjetasPropinas, "Propinas T:")
            MostrarCantidad(totalpropinasEfectivo, binding.txtEfectivoPropinas, binding.lblEfectivoPropinas, "Propinas E:")

            MostrarCantidad(totalabonosE, binding.txtCreditoE, binding.lblCreditoEfectivo, "Crédito E:")
            MostrarCantidad(totalabonosT, binding.txtCreditoT, binding.lblCreditoTarjeta, "Crédito T:")

            binding.lblTotal.text = "Ventas: "

            binding.lblcaja.text = "Caja: "
            binding.txtCaja.text = GlobalStatic.ToFormatMoney(totalcaja.toString())
            binding.txtTotal.text = GlobalStatic.ToFormatMoney(total.toString())

        }

        // Only the list selected now gets its extra rows, sorting and cancel total.
        when(mostrarLista) {
            1 -> {
                // Two orderings are prepared: quantity descending for the normal view, and total
                // ascending for cancel mode.
                val lcantidad = arrayFProductos.sortedByDescending { it.cantidad }
                val lprecio = arrayFProductos.sortedBy { GlobalStatic.ToDouble(it.total) }
                arrayFProductos = ArrayList<CorteProductos>()

                if(!cancelacion) {
                    arrayGastos.forEach {
                        if (it.intOperacion == 1) {
                            val cReceta = CorteProductos(descripcion = it.vchDescripcion, total = GlobalStatic.ToFormatMoney(it.monCantidad), ingreso = true)
                            arrayFProductos.add(cReceta)
                        }
                    }

                    arrayGastos.forEach {
                        if (it.intOperacion == 0 && it.vchDescripcion != "DEPOSITO") {
                            val cReceta = CorteProductos(descripcion = it.vchDescripcion, total = "- " + GlobalStatic.ToFormatMoney(it.monCantidad), gasto = true)
                            arrayFProductos.add(cReceta)
                        }
                    }

                    arrayAbonos.forEach {

                        val mesa = Z30K_mesas.Found(context, it.idmesa)
                        var nombre = ""
                        if (mesa!!.vchNombre != "") {
                            nombre = mesa.vchNombre.split("|")[0]
                        }

                        val fPrecio = GlobalStatic.ToFormatMoney(it.monAbonado)
                        val cReceta = CorteProductos(descripcion = "Abono de credito $nombre", total = fPrecio, ingreso = true)
                        arrayFProductos.add(cReceta)

                    }
                }

                // In cancel mode the shown totals are summed, the rows are listed by total, and
                // the sum replaces txtTotal.
                var mcancelado = 0.0

                if(cancelacion) {
                    lprecio.forEach {
                        mcancelado += GlobalStatic.ToDouble(it.total)
                        arrayFProductos.add(it)
                    }
                    binding.txtTotal.text = GlobalStatic.ToFormatMoney(mcancelado.toString())
                } else {
                    lcantidad.forEach {
                        arrayFProductos.add(it)
                    }
                }

                // Table and guest counts come after the products, and only when servicioLugar is
                // on and cancelled items are not listed.
                if(!cancelacion && GlobalStatic.config.servicioLugar) {

                    val cReceta = CorteProductos(descripcion = "Mesas", total = arrayMesas.size.toString(), titulo = true)
                    arrayFProductos.add(cReceta)

                    val cReceta2 = CorteProductos(descripcion = "Comensales", total = comensales.toString(), titulo = true)
                    arrayFProductos.add(cReceta2)

                }

                // A "." row ends the list; ListToText skips it when copying.
                val cReceta = CorteProductos(descripcion = ".")
                arrayFProductos.add(cReceta)

            }

            // Waiter list: footer rows are added here; in cancel mode txtTotal is the sum of
            // monTotal over all detail lines.
            2 -> {

                if(GlobalStatic.config.servicioLugar) {
                    val cReceta = CorteProductos(descripcion = "Mesas", total = arrayMesas.size.toString(), titulo = true)
                    arrayFMeseros.add(cReceta)

                    val cReceta2 = CorteProductos(descripcion = "Comensales", total = comensales.toString(), titulo = true)
                    arrayFMeseros.add(cReceta2)
                }

                val cReceta = CorteProductos(descripcion = ".")
                arrayFMeseros.add(cReceta)

                var mcancelado = 0.0

                if(cancelacion) {
                    arrayDetalle.forEach {
                        mcancelado += GlobalStatic.ToDouble(it.monTotal)
                    }
                    binding.txtTotal.text = GlobalStatic.ToFormatMoney(mcancelado.toString())
                }
            }

            // Notes list in cancel mode: the ticket totals are summed and the sign flipped before
            // display.
            3 -> { // notas

                var mcancelado = 0.0

                if(cancelacion) {
                    arrayFNotas.forEach {
                        mcancelado += GlobalStatic.ToDouble(it.total)
                    }
                    mcancelado *= -1
                    binding.txtTotal.text = GlobalStatic.ToFormatMoney(mcancelado.toString())
                }

                if(GlobalStatic.config.servicioLugar) {

                    val cReceta = CorteProductos(descripcion = "Mesas", total = arrayMesas.size.toString(), titulo = true )
                    arrayFNotas.add(cReceta)

                    val cReceta2 = CorteProductos(descripcion = "Comensales", total = comensales.toString(),  titulo = true )
                    arrayFNotas.add(cReceta2)

                }

                // The average ticket row is added in both modes; with no tables it shows zero.
                val ticketPromedio = CorteProductos(descripcion = "Ticket promedio", total = GlobalStatic.ToFormatMoney(promedio.toString()), titulo = true )
                arrayFNotas.add(ticketPromedio)

                val cReceta = CorteProductos(descripcion = ".")
                arrayFNotas.add(cReceta)

            }

            // Order-type list: same footer and cancel total as the waiter list.
            4 -> { // tipos de pago

                    if(GlobalStatic.config.servicioLugar) {

                    val cReceta = CorteProductos(descripcion = "Mesas", total = arrayMesas.size.toString(), titulo = true )
                    arrayFTipos.add(cReceta)

                    val cReceta2 = CorteProductos(descripcion = "Comensales", total = comensales.toString(), titulo = true )
                    arrayFTipos.add(cReceta2)

                }

                val cReceta = CorteProductos(descripcion = ".")
                arrayFTipos.add(cReceta)

                var mcancelado = 0.0

                if(cancelacion) {
                    arrayDetalle.forEach {
                        mcancelado += GlobalStatic.ToDouble(it.monTotal)
                    }
                    binding.txtTotal.text = GlobalStatic.ToFormatMoney(mcancelado.toString())
                }

            }
        }

        // Binds the selected list and dismisses the progress dialog shown by onCreate or
        // TimerBuscar.
        verCorte()

    }

    // Part of the ActCortes activity. It covers filling the
    // production table from sales, ingredient use, inventory in/out and production
    // records, and building the grouped movement list.
    // Members used here, declared elsewhere in the class:
    //   val context: Context
    //   fun fechaString(fecha: String): String

    fun setupAllProduccion(fecha: String) {
        // Each step updates a different field (venta, entrada/salida/consumo, produccion), and all
        // three only touch rows seeded by setupIniProduccion.
        setupVentas(fecha)
        setupIntOut(fecha)
        setupProduccion(fecha)
    }

    /**
     * One row per item returned by Z50K_Inventario.Lista, starting from its inventario and
     * produccion values, with the other counters at "0".
     */
    fun setupIniProduccion() {
        if(!GlobalStatic.config.produccion){return}
        for (item in Z50K_Inventario.Lista(context, false, true)!!) {
            arrayProduccion.add(Z54K_Produccion(item.idFirebase, item.descripcion, item.inventario, "0", "0", "0", "0", "0", 0, item.produccion, "0"))
        }
    }

    /**
     * Adds to venta the inventory used by every ordered line of the date: link quantity × line
     * quantity. For example 0.25 × 4 = 1.0, stored as "1".
     */
    fun setupVentas(fecha: String) {
        try {
            // Order groups come from the history table for the given date; their vchPedido JSON
            // holds the lines.
            val listaPreCuentas = TblGroupPedidoH.Lista(context,fecha)
            val gson = Gson()
            val itemType = object : TypeToken<ArrayList<TblPedidos>>(){}.type
            for(grupo in listaPreCuentas) {
                var listaPedidos = ArrayList<TblPedidos>()
                listaPedidos = gson.fromJson(grupo.vchPedido, itemType)
                for(item in listaPedidos){
                    // Direct inventory links and ingredient links both add to venta of the row
                    // with the same idFirebase.
                    for(inv in item.inventario) {
                        val pos = arrayProduccion.indexOfFirst { it.idFirebase == inv.idFireBase }
                        if (pos != -1) {
                            val venta = GlobalStatic.ToDouble(inv.intCantidad) * item.intCantidad
                            arrayProduccion[pos].venta = (GlobalStatic.ToDouble(arrayProduccion[pos].venta) + GlobalStatic.ToDouble(venta.toString())).toString().removeSuffix(".0")
                        }
                    }
                    for(inv in item.inventarioIngredientes) {
                        val pos = arrayProduccion.indexOfFirst { it.idFirebase == inv.idFireBase }
                        if (pos != -1) {
                            val venta = GlobalStatic.ToDouble(inv.intCantidad) * item.intCantidad
                            arrayProduccion[pos].venta = (GlobalStatic.ToDouble(arrayProduccion[pos].venta) + GlobalStatic.ToDouble(venta.toString())).toString().removeSuffix(".0")
                        }
                    }
                }
            }
        }catch (_: Exception) {}
    }

    /**
     * Adds the date's inventory movements: ENTRADA and COMPRA to entrada, SALIDA to salida, and
     * any other description to consumo.
     */
    fun setupIntOut(fecha: String) {
        if(!GlobalStatic.config.produccion){return}
        try{
            for(item in Z51K_InventarioInOutH.Lista(context, fecha)!!) {
                val gson = Gson()
                val itemType = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                var arrayInv = ArrayList<Z50K_Inventario>()
                // inout holds a JSON array of Z50K_Inventario whose inventario field is the moved
                // quantity.
                arrayInv = gson.fromJson(item.inout, itemType)
                for (inv in arrayInv) {
                    val pos = arrayProduccion.indexOfFirst { it.idFirebase == inv.idFirebase }
                    if (pos != -1) {
                        val inventa = GlobalStatic.ToDouble(inv.inventario)
                        if (item.descripcion == "ENTRADA" || item.descripcion == "COMPRA") {
                            arrayProduccion[pos].entrada = (GlobalStatic.ToDouble(arrayProduccion[pos].entrada) + inventa).toString()
                        } else {
                            if (item.descripcion == "SALIDA") {
                                arrayProduccion[pos].salida = (GlobalStatic.ToDouble(arrayProduccion[pos].salida) + inventa).toString()
                            } else {
                                arrayProduccion[pos].consumo = (GlobalStatic.ToDouble(arrayProduccion[pos].consumo) + inventa).toString()
                            }
                        }
                    }
                }
            }
        }catch (_: Exception) {}
    }

    /**
     * Adds each production record's catidad to the row whose nombre equals the record's
     * descripcion. Matching is by name, not by id.
     */
    fun setupProduccion(fecha: String) {
        if(!GlobalStatic.config.produccion){return}
        try{
            for(item in Z53K_produccionH.Lista(context, fecha)!!) {
                val pos = arrayProduccion.indexOfFirst { it.nombre == item.descripcion }
                if(pos != -1) {
                    // produccion must be an integer string here because it is parsed with toInt; a
                    // failure ends the loop through the catch.
                    val total = arrayProduccion[pos].produccion.toInt() + item.catidad
                    arrayProduccion[pos].produccion = total.toString()
                }
            }
        }catch (_: Exception) {}
    }

    /**
     * Builds both movement lists from movimientos: a per-product history sorted by product and
     * registro, and per-type totals, grouped over the range or per date depending on
     * agruparMovimientos.
     */
    fun GsonMovimientos() {
        val gson = Gson()
        val itemType = object : TypeToken<ArrayList<Z50K_Inventario>>(){}.type
        var compras = false;var entradas = false;var salidas = false;var mermas = false;var consumos = false
        // Records which of the five types appear, stopping early once all five are seen.
        for(compra in movimientos) {
            if(compra.descripcion == "ENTRADA"){entradas = true}
            if(compra.descripcion == "SALIDA"){salidas = true}
            if(compra.descripcion == "MERMA"){mermas = true}
            if(compra.descripcion == "CONSUMOS"){consumos = true}
            if(compra.descripcion == "COMPRA"){compras = true}
            if(compras && entradas && salidas && mermas && consumos) {break}
        }

        arrayMovimientos = ArrayList()
        arrayMovimientosSynovex = ArrayList()
        val arraymovimientos = ArrayList<TblMovimientos>()
        // Each item of each movement becomes one row. ENTRADA and COMPRA fill entrada and every
        // other type fills salida; the comment is appended to the concept.
        for(compra in movimientos) {
            var arrayInv = ArrayList<Z50K_Inventario>()
            arrayInv = gson.fromJson(compra.inout, itemType)
            for(inv in arrayInv) {
                var entrada = 0.0
                var salida = 0.0
                if (compra.descripcion == "ENTRADA" || compra.descripcion == "COMPRA") {entrada = GlobalStatic.ToDouble(inv.inventario)}
                else {salida = GlobalStatic.ToDouble(inv.inventario)}

                var concepto = compra.descripcion
                if(compra.comentario != ""){concepto = concepto+ ": "+compra.comentario}
                // compra.fecha is a yyyyMMdd string: ToInt gives the registro used for sorting,
                // and fechaString gives the dd/MM/yyyy text.
                arraymovimientos.add(TblMovimientos(inv.descripcion,GlobalStatic.ToInt(compra.fecha),entrada,salida,concepto, inv.idFirebase, fechaString(compra.fecha)))
            }
        }

        // Sorting by product then registro keeps each product's movements together and in date
        // order.
        arraymovimientos.sortWith(compareBy(TblMovimientos::producto, TblMovimientos::registro))
        var titulo = ""
        // A new product adds a blank separator (except before the first) and a header row carrying
        // only the product name.
        for (item in arraymovimientos) {
            if(titulo != item.producto){
                if(arrayMovimientosSynovex.size > 0) {arrayMovimientosSynovex.add(TblMovimientos("", 0,0.0,0.0,"", "", ""))}
                titulo = item.producto
                arrayMovimientosSynovex.add(TblMovimientos(titulo, 0,0.0,0.0,"", "", ""))
            }
            arrayMovimientosSynovex.add(TblMovimientos(item.producto,item.registro,item.entrada,item.salida,item.concepto, item.idfirebase, item.fecha))
        }

        // Types are listed in a fixed order, COMPRA, ENTRADA, MERMA, SALIDA, CONSUMOS, each only
        // if present.
        for (count in 1..5) {
            var tipo = ""
            when (count) {
                1 -> if (compras) {tipo = "COMPRA"}
                2 -> if (entradas) {tipo = "ENTRADA"}
                3 -> if (mermas) {tipo = "MERMA"}
                4 -> if (salidas) {tipo = "SALIDA"}
                5 -> if (consumos) {tipo = "CONSUMOS"}
            }
            if (tipo != "") {
                arrayMovimientos.add(Z50K_Inventario("",tipo))
                // Grouped: quantities are summed per item description within the type over all
                // dates; subfamilia tags the row with its type.
                if(agruparMovimientos){
                    for(compra in movimientos) {
                        if(compra.descripcion == tipo) {
                            var arrayInv: ArrayList<Z50K_Inventario>
                            arrayInv = gson.fromJson(compra.inout, itemType)
                            for(inv in arrayInv) {
                                val pos = arrayMovimientos.indexOfFirst { it.descripcion == inv.descripcion && it.subfamilia == tipo}
                                if(pos != -1) {
                                    arrayMovimientos[pos].inventario = (GlobalStatic.ToDouble(arrayMovimientos[pos].inventario) + GlobalStatic.ToDouble(inv.inventario)).toString()
                                } else {
                                    inv.subfamilia = tipo
                                    arrayMovimientos.add(inv)
                                }
                            }
                        }
                    }
                } else {
                    // Per date: each date in the range gets its own header row and closing blank
                    // row, even when it has no movements of this type.
                    for(fecha in listaFechas) {
                        arrayMovimientos.add(Z50K_Inventario("",fecha))
                        for(compra in movimientos) {
                            if(compra.descripcion == tipo && compra.fecha == fecha) {
                                var arrayInv: ArrayList<Z50K_Inventario>
                                arrayInv = gson.fromJson(compra.inout, itemType)
                                for(inv in arrayInv) {
                                    // Rows are matched by description, type and date, with the
                                    // date held in iniciarCero.
                                    val pos = arrayMovimientos.indexOfFirst { it.descripcion == inv.descripcion && it.subfamilia == tipo && it.iniciarCero == fecha}
                                    if(pos != -1) {
                                        arrayMovimientos[pos].inventario = (GlobalStatic.ToDouble(arrayMovimientos[pos].inventario) + GlobalStatic.ToDouble(inv.inventario)).toString()
                                    } else {
                                        inv.subfamilia = tipo
                                        inv.iniciarCero = fecha
                                        arrayMovimientos.add(inv)
                                    }
                                }
                            }
                        }
                        arrayMovimientos.add(Z50K_Inventario("",""))
                    }
                }
                // A blank row separates one type's block from the next.
                arrayMovimientos.add(Z50K_Inventario("",""))
            }
        }
    }

    /**
     * Turns yyyyMMdd into dd/MM/yyyy by fixed positions; an input shorter than 8 characters
     * throws.
     */
    fun fechaString(fecha: String): String {
        var fecha = fecha
        fecha = fecha.substring(6, 8) + "/" + fecha.substring(4, 6) + "/" + fecha.substring(0, 4)
        return fecha
    }

    /**
     * Binds the list for mostrarLista (1 to 4 the corte adapter, 5 production, 6 movements). 0
     * binds nothing, and the progress dialog is dismissed in every case.
     */
    fun verCorte() {
        when (mostrarLista) {
            1 -> {
                var adapter = AdapterCorteProductos(activity!!, arrayFProductos)
                binding.listaDetalle.adapter = adapter;
            }
            2 -> {
                var adapter = AdapterCorteProductos(activity!!, arrayFMeseros)
                binding.listaDetalle.adapter = adapter;
            }
            3 -> {
                var adapter = AdapterCorteProductos(activity!!, arrayFNotas)
                binding.listaDetalle.adapter = adapter;
            }
            4 -> {//TIPOS Y FOLIOS
                var adapter = AdapterCorteProductos(activity!!, arrayFTipos)
                binding.listaDetalle.adapter = adapter;
            }
            5 -> {
                var adapter = AdapterProduccion(activity!!, arrayProduccion)
                binding.listaDetalle.adapter = adapter;
            }
            6 -> {
                var adapter = AdapterMovimientosSynovex(activity!!, arrayMovimientosSynovex)
                binding.listaDetalle.adapter = adapter;
            }
        }
        // dismiss errors are swallowed, so this method can also be reached when the dialog is not
        // showing.
        try {
            progressCorte.dismiss();
        } catch (ex: Exception) {

        }
    }

    /**
     * Adds two money texts after stripping "$" and ",", for example "$ 1,200" + "50" = 1250. An
     * empty total returns the formatted second value, and a parse failure returns "".
     */
    fun getTotal(total: String, suma: String): String {
        try {
            if (total == "")
                return GlobalStatic.ToFormatMoney(suma);
            else {
                // The sum uses Float, so large amounts can lose cents before formatting.
                var total = total.replace("$", "", false)
                    .replace(",", "", false).trim().toFloat();
                var n = suma.replace("$", "", false)
                    .replace(",", "", false).trim()
                    .toFloat();
                var tt = total + n;
                return GlobalStatic.ToFormatMoney(tt.toString());
            }
        } catch (ex: Exception) {

        }
        return "";
    }

    /**
     * Inflates the cut menu and hides the printer item when the first printer has no address. It
     * also publishes the item to GlobalStatic and sets its icon.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.mnu_corte, menu)
        navPrinter = menu!!.findItem(R.id.navPrinter)
        if (GlobalStatic.firstPrinter!!.address == "") {
            navPrinter!!.isVisible = false
        }
        // GlobalStatic.navPrinter is set to this screen's item so status updates elsewhere reach
        // this menu.
        GlobalStatic.navPrinter = menu.findItem(R.id.navPrinter)
        statusPrinter()
        return true
    }

    /**
     * Shows the green printer icon when the first printer is ready and the disabled icon
     * otherwise. Any exception leaves the icon unchanged.
     */
    fun statusPrinter() {
        try {
            GlobalStatic.mnuImpresora = navPrinter
            if (GlobalStatic.firstPrinter!!.isReady) {
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_print_green)
            } else {
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.navPrinter) {
            // Tapping the printer item opens the first printer only if it is not ready yet.
            if (GlobalStatic.firstPrinter!!.isReady == false) GlobalStatic.firstPrinter!!.open()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Formats one summary line for the clipboard, but only when its label is visible. The notes
     * list gets extra leading tabs.
     */
    private fun visibleCantidad(textView: TextView, textViewTotal: TextView): String {
        if (textView.visibility == View.VISIBLE) {
            if (mostrarLista == 3)
                return "\n\t\t\t" + textView.text + "\t" + textViewTotal.text;
            else
                return "\n\t" + textView.text + "\t" + textViewTotal.text;
        }
        return "";
    }

    /**
     * Converts a report list to tab-separated lines: ticket rows show quantity, description,
     * waiter, payment and total. Rows with a quantity show quantity, description and total; the
     * rest show description and total. "." rows are skipped.
     */
    private fun ListToText(lista: ArrayList<CorteProductos>): String {
        var texto = ""
        for (item in lista) {
            if (item.descripcion != ".") {
                if (texto != "")
                    texto += "\n"

                if (item.pago != "")
                    texto = texto + item.cantidad + "\t" + item.descripcion + "\t" +
                            item.mesero + "\t" + item.pago + "\t" + item.total
                else if (item.cantidad != 0)
                    texto = texto + item.cantidad + "\t" + item.descripcion + "\t" + item.total
                else
                    texto = texto + "\t" + item.descripcion + "\t" + item.total
            }
        }
        return texto
    }

    /**
     * The header line makes texto non-empty, so every item starts on a new line.
     */
    private fun ListToTextPro(lista: ArrayList<Z54K_Produccion>): String {
        var texto = "Nombre\tProducción\tEntrada\tSalida\tConsumo\tVenta\tSobrante"
        for (item in lista) {
            if (texto != "")
                texto += "\n"
            texto = texto + item.nombre + "\t" + item.produccion + "\t" +
                    item.entrada + "\t" + item.salida + "\t" + item.consumo + "\t" +
                    item.venta + "\t" + item.inventario;
        }
        return texto
    }

    /**
     * Copia el texto del corte al portapapeles
     */
    private fun sendEmail(){
        // Builds the text for the current list plus the visible non-zero summary lines and copies
        // it to the clipboard. Any failure ends in a toast.
        try {

            var message= GlobalStatic.config.vchEmpresa + "\nCorte de caja"
            message+="\nDel "+findViewById<TextView>(R.id.txtInicio).text
            // The end date is added only for a range, not when it is empty or "-".
            if (findViewById<TextView>(R.id.txtFin).text.toString()!="" && findViewById<TextView>(R.id.txtFin).text.toString() != "-") {
                message += " al " + findViewById<TextView>(R.id.txtFin).text
            }
            // The movement list (6) adds no list text, only the header and summary lines.
            if(mostrarLista==1) message+="\n" + ListToText(arrayFProductos)
            if(mostrarLista==2) message+="\n" + ListToText(arrayFMeseros)
            if(mostrarLista==3) message+="\n" + ListToText(arrayFNotas)
            if(mostrarLista==4) message+="\n" + ListToText(arrayFTipos)
            if(mostrarLista==5) message+="\n" + ListToTextPro(arrayProduccion)

            // A line is copied only when its text parses to non-zero and visibleCantidad finds its
            // label visible.
            if (GlobalStatic.ToDouble(binding.txtSubtotal.text.toString())!=0.0) message+=visibleCantidad(binding.lblSubtotal, binding.txtSubtotal)
            if (GlobalStatic.ToDouble(binding.txtDescuento.text.toString())!=0.0) message+=visibleCantidad(binding.lblDescuento, binding.txtDescuento)
            if (GlobalStatic.ToDouble(binding.txtEfectivo.text.toString())!=0.0) message+=visibleCantidad(binding.lblEfectivo, binding.txtEfectivo)
            if (GlobalStatic.ToDouble(binding.txtTarjetas.text.toString())!=0.0) message+=visibleCantidad(binding.lblTarjetas, binding.txtTarjetas)
            if (GlobalStatic.ToDouble(binding.txtTarjetasPropinas.text.toString())!=0.0) message+=visibleCantidad(binding.lblTarjetasPropinas, binding.txtTarjetasPropinas)
            if (GlobalStatic.ToDouble(binding.txtPlataformas.text.toString())!=0.0) message+=visibleCantidad(binding.lblPlataformas, binding.txtPlataformas)
            if (GlobalStatic.ToDouble(binding.txtTotal.text.toString())!=0.0) message+=visibleCantidad(binding.lblTotal, binding.txtTotal)
            if (GlobalStatic.ToDouble(binding.txtIngresos.text.toString())!=0.0) message+=visibleCantidad(binding.lblIngresos, binding.txtIngresos)
            if (GlobalStatic.ToDouble(binding.txtGastos.text.toString())!=0.0) message+=visibleCantidad(binding.lblGastos,  binding.txtGastos)
            if (GlobalStatic.ToDouble(binding.txtDepositos.text.toString())!=0.0) message+=visibleCantidad(binding.lblDepositos,  binding.txtDepositos)
            if (GlobalStatic.ToDouble(binding.txtCaja.text.toString())!=0.0) message+=visibleCantidad(binding.lblcaja, binding.txtCaja)

            // The clipboard service is looked up from the activity context; a missing service ends
            // in the catch toast.
            val clipboard: ClipboardManager? =  context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("simple text", message)
            clipboard!!.setPrimaryClip(clip)

            Toast.makeText(context, "Corte copiado", Toast.LENGTH_LONG).show()

        } catch (t: Throwable) {
            Toast.makeText(this, "Request failed try again: " + t, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Devuelve primer parametro * segundo parametro
     */
    fun Total(_precio: String, _cantidad: Int) : String{
        // Strips "$", spaces and commas before multiplying, so formatted totals can be fed back
        // in.
        var strPrecio: String = _precio.replace("$", "")
        strPrecio = strPrecio.replace(" ", "")
        strPrecio = strPrecio.replace(",","")

        val total = GlobalStatic.ToDouble( strPrecio ) * _cantidad
        // DecimalFormat keeps up to two decimals without trailing zeros, uses the default locale's
        // symbols, and rounds half-even. For example 20 × 3 → "$ 60" and 12.5 × 3 → "$ 37.5".
        val moneyFormat = DecimalFormat("$ ###,###.##")

        return moneyFormat.format(total)
    }

    /**
     * Devuelve primer parametro + segundo parametro
     */
    fun Total(_total1: String, _total2: String) : String{

        // Blank operands count as 0, so a header whose total starts empty takes its first product
        // total as it is.
        var strT1: String = _total1.replace("$", "")
        strT1 = strT1.replace(" ", "")
        strT1 = strT1.replace(",","")
        if(strT1=="")
            strT1 = "0"

        var strT2: String = _total2.replace("$", "")
        strT2 = strT2.replace(" ", "")
        strT2 = strT2.replace(",","")
        if(strT2=="")
            strT2 = "0"

        // For example "$ 1,200" + "$ 50.5" gives "$ 1,250.5" where the locale groups digits with
        // commas.
        val total : Double = GlobalStatic.ToDouble(strT1) + GlobalStatic.ToDouble(strT2)
        val moneyFormat = DecimalFormat("$ ###,###.##")

        return moneyFormat.format(total)
    }

    /**
     * Convierte el texto a entero, o devuelve 0 si no es válido
     */
    fun valorEntero(valor : String) : Int{
        // Non-numeric and empty strings give 0.
        try
        {
            return valor.toInt()
        }
        catch (e:Exception)
        {
            return 0
        }
    }

    /**
     * Routes the toolbar arrow through onBackPressed, so the global cut state is cleared the same
     * way.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Limpia el estado global del corte y regresa
     */
    override fun onBackPressed() {
        // Clears the globals set in onCreate before the activity finishes.
        GlobalStatic.activityCortes = null
        GlobalStatic.produccioncorte = false
        GlobalStatic.corteAddress = ""

        // The caller receives RESULT_OK whenever this screen is left through back or the up arrow.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
