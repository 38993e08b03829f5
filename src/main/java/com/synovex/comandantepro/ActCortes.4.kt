package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCortesBinding
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import java.util.Locale

@Suppress("DEPRECATION")
class ActCortes : AppCompatActivity() {

    private var mostrarLista = 0
    private var cancelacion = false
    private var agruparMovimientos = false

    private var arrayDetalle: ArrayList<TblPedidos>? = null
    private var arrayFProductos: ArrayList<CorteProductos>? = null

    private var navPrinter: MenuItem? = null

    private lateinit var binding: ActivityActCortesBinding

    // Shows the dialog to pick the report type and whether cancelled items are listed
    fun SeleccionarReporte() {
        val v = LayoutInflater.from(getContext()).inflate(R.layout.layout_reportes, null)

        val b = AlertDialog.Builder(getContext())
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

        chkAgrupar.visibility = View.GONE
        chkAgrupar.isChecked = agruparMovimientos
        if (!GlobalStatic.config.produccion) {
            chkProduccion.visibility = View.GONE
        }
        if(!GlobalStatic.config.inventarioCompras){
            chkMovimientos.visibility = View.GONE
        }

        chkCancelado.isChecked = cancelacion

        // mostrarLista 1 to 6 maps to one radio each, and 0 leaves none checked.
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

        // Starting from the current report means pressing Seleccionar without touching the radios
        // keeps it.
        var select = mostrarLista
        // The prefix is stripped so picking "Cancelado" again does not stack it, e.g. "Cancelado /
        // Notas" becomes "Notas".
        var titulo = binding.lbltitulo.text.toString().replace("Cancelado / ", "")

        // The radios checked above run before this listener exists, so select and titulo keep
        // their initial values until the user changes the choice.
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

        // The positive button was built with a null listener and gets its own here, so the dialog
        // closes only through the explicit dismiss calls.
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(getContext(), R.color.secundario))
            okButton.setOnClickListener {


                // GsonMovimientos runs only when the grouping option differs from the stored
                // value.
                if(agruparMovimientos != chkAgrupar.isChecked){
                    agruparMovimientos = chkAgrupar.isChecked
                    GsonMovimientos()
                }
                mostrarLista = select

                if (chkCancelado.isChecked) {
                    binding.lbltitulo.text = "Cancelado / $titulo"
                } else {
                    binding.lbltitulo.text = titulo
                }

                // The change must be detected before cancelacion is overwritten below, and it is
                // passed on to TimerBuscar.
                var b = false
                if (cancelacion != chkCancelado.isChecked) {
                    b = true
                }

                cancelacion = chkCancelado.isChecked

                dialog.dismiss()
                TimerBuscar(b)
            }
            val cancelButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any exception while handing navPrinter over is ignored.
        try {
            GlobalStatic.navPrinter = navPrinter
        } catch (e: Exception) {
        }
    }

    // Merges detail lines with the same description and price into product totals
    fun AgruparProductos() {
        var encontrado: Boolean

        // Reset on each call so repeated runs do not accumulate entries.
        arrayFProductos = arrayListOf()

        val arrarTemP = arrayListOf<CorteProductos>()
        // arrayDetalle must be loaded before this runs, otherwise this throws.
        for (item in arrayDetalle!!) {
            // encontrado stays true when no existing entry matched, and only then is a new entry
            // added.
            encontrado = true
            for (productos in arrarTemP) {

                // Descriptions match after trimming and ignoring case, but prices compare as
                // trimmed text, so "10" and "10.00" stay separate entries.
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

        // The total is rebuilt from precio and the summed cantidad, because the entry still holds
        // the monTotal copied from its first detail line.
        for (productos in arrarTemP) {
            productos.total = Total(productos.precio, productos.cantidad)
        }

        for (item in arrarTemP) {
            // Entries whose summed cantidad is 0 or less are kept only while cancelled items are
            // shown.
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

        MostrarPorMesero()
        AgruparPorTipos()
    }

}
