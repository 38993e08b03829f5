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

class ActCortes : AppCompatActivity() {
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var progressCorte: ProgressDialog
    private lateinit var binding: ActivityActCortesBinding
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    var arrayFProductos = ArrayList<CorteProductos>()
    var arrayFMeseros = ArrayList<CorteProductos>()
    var arrayFNotas = ArrayList<CorteProductos>()
    var arrayFTipos = ArrayList<CorteProductos>()
    var arrayGastos = ArrayList<Z10K_InOutH>()
    var arrayAbonos = ArrayList<Z32K_pagos>()
    var arrayDetalle:ArrayList<TblPedidos>? = null
    var arrayMesas:ArrayList<TblMesas> ? = null
    var mostrarLista= 1
    var cancelacion = false
    var heightOriginal = 0
    var navPrinter: MenuItem? = null
    var timerViewCorte: CountDownTimer? = null
    var buscar = false
    var arrayProduccion = ArrayList<Z54K_Produccion>()
    var arrayMovimientos = ArrayList<Z50K_Inventario>()
    var arrayMovimientosSynovex = ArrayList<TblMovimientos>()
    var movimientos = ArrayList<Z51K_InventarioInOut>()
    var tablaMovimientos = ArrayList<P_Movimientos>()
    var agruparMovimientos = false
    var listaFechas = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only phones are locked to portrait. Tablets keep any orientation.
        if(!resources.getBoolean(R.bool.isTablet))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        binding = ActivityActCortesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        GlobalStatic.leerdatos = false
        // Read from the layout params before layout, so this is the height declared in the layout,
        // not a measured one.
        heightOriginal = binding.txtEfectivo.layoutParams.height
        GlobalStatic.produccioncorte = true
        progressCorte =  ProgressDialog(context)
        progressCorte.setMessage("Obteniendo Datos...")
        GlobalStatic.activityCortes = this
        // When cerrarcaja is on, the close-day button switches to the open-lock icon on the
        // secondary color.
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
        binding.txtInicio.text=GlobalStatic.ToNodeDate(GlobalStatic.config.fechaMesas)
        // The end date starts as "-" until one is picked.
        binding.txtFin.text="-"
        binding.date1.setOnClickListener { showDatePickerDialog(binding.txtInicio) }
        binding.date2.setOnClickListener { showDatePickerDialog(binding.txtFin) }
        binding.print.setOnClickListener {
            GlobalStatic.loadCaja(context, "Imprimiendo Corte", activity) {
                GlobalStatic.impcorte++
                GlobalStatic.ConfiguraImpresoras(GlobalStatic.getCorteImp()).execute{status ->
                    if(status != "OK") {
                        alerta(R.drawable.baseline_local_printshop_24,"ERROR", status)
                    }
                }
            }
        }
        binding.sendMail.setOnClickListener {
            val printpadre = binding.constraintLayoutCorte.parent
            // The parent is read before the capture, and the callback re-adds the layout at index
            // 0 of that parent whether or not a bitmap came back. A null bitmap only skips the
            // mail.
            GlobalStatic.savedImage(binding.constraintLayoutCorte, context, "CORTE DE CAJA"){ bitmap: Bitmap?, fileName: String ->
                (printpadre as? ViewGroup)?.let {
                    it.addView(binding.constraintLayoutCorte, 0);
                }
                if(bitmap != null){
                    GlobalStatic.sendMail(
                        context,
                        listOf(GlobalStatic.impresora?.mail ?: "", GlobalStatic.config.emailFb),
                        "Corte de caja ${GlobalStatic.config.alias}",
                        "fecha ${GlobalStatic.ToNodeDate((binding.txtInicio.text.toString()))}",
                        bitmap,
                        fileName
                    )
                }
            }
        }
        binding.fabTipos.setOnClickListener {
            // Each tap sets every secondary button to the opposite of Drop and then flips it, so
            // taps alternate between showing and hiding the whole group.
            binding.fabPago.isVisible = !Drop
            binding.fabProductos.isVisible = !Drop
            binding.fabMeseros.isVisible = !Drop
            binding.fabNotas.isVisible = !Drop
            binding.fabAbonos.isVisible = !Drop
            binding.fabProduccion.isVisible = !Drop
            binding.fabMovimientos.isVisible = !Drop
            Drop = !Drop
        }
        binding.cerrardia.setOnClickListener {
            var alerta =
                alerta("Se permite la\nvisualización\ndel corte de caja\n¿Desea cerrar la venta por el día de hoy?",true)
            alerta.setPositiveButton("Si"){ _, _ -> }

            alerta.show()
        }

        progressCorte.setMessage("Descargando datos")
        // The progress dialog is shown before the search starts.
        progressCorte.show()
        BuscarCorte()

        // With no corte printer address, printing is not offered.
        if(GlobalStatic.impresoraCorte.address=="")
            binding.print.visibility = View.GONE
        binding.listaDetalle.setOnItemClickListener { parent, view, position, id ->
            val alerta = AlertDialog.Builder(this)
            alerta
                .setTitle("Mostrar Productos por Nota?")
                .setMessage("Se van a mostrar la lista\nde productos de esta Nota")
                .setPositiveButton("Ok") { _, _ ->
                    binding.listaDetalle.adapter = DetalleCorteAdapter(context,arrayDetalle?.get(position)?.productos,arrayDetalle?.get(position)?.listaProductos()!!)
                    binding.pagos.visibility=View.VISIBLE
                    binding.pagos.paintFlags = Paint.UNDERLINE_TEXT_FLAG

                    binding.lblPagos.text = ""
                    arrayDetalle?.get(position)?.productos?.forEach {
                        binding.lblPagos.append("${it.cantidad} x ${GlobalStatic.ObtenerNombreProducto(it.clave,false)}\n ")
                    }
                    // The product list is filled but starts hidden. The pagos link toggles it and
                    // swaps its label and arrow.
                    binding.lblPagos.visibility = View.GONE
                    // The listener is set again on every note chosen, replacing the one from the
                    // previous note.
                    binding.pagos.setOnClickListener {
                        if(binding.lblPagos.visibility==View.GONE) {
                            binding.lblPagos.visibility = View.VISIBLE
                            binding.pagos.text = "Ocultar"
                            binding.pagos.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0)
                        }else{
                            binding.lblPagos.visibility = View.GONE
                            binding.pagos.text = "Mostrar"
                            binding.pagos.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_24dp, 0)
                        }
                    }
                }
                .setNegativeButton("No"){_,_ ->}
            alerta.show()
        }

        // When the timer finishes, either search the cut again or just show it
        timerViewCorte = object : CountDownTimer(100, 500) {
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                if(buscar)
                    BuscarCorte()
                else
                    verCorte()
            }
        }
        binding.panelfecha.visibility=
            if(GlobalStatic.config?.verCorteDias==true || GlobalStatic.config.maestro=="1") View.VISIBLE
            else View.GONE
    }
}
