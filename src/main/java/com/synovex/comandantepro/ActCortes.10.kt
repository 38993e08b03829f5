package com.synovex.comandantepro

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterCorteProductos
import com.synovex.comandantepro.adapters.AdapterMovimientosSynovex
import com.synovex.comandantepro.adapters.AdapterProduccion
import com.synovex.comandantepro.databinding.ActivityActCortesBinding
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.TblMovimientos
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic

class ActCortes : AppCompatActivity() {

    private lateinit var binding: ActivityActCortesBinding

    var navPrinter: MenuItem? = null

    /**
     * Expects "yyyyMMdd" and returns "dd/MM/yyyy"; input shorter than 8 characters throws.
     */
    fun fechaString(fecha: String): String {
        var fecha = fecha
        fecha = fecha.substring(6, 8) + "/" + fecha.substring(4, 6) + "/" + fecha.substring(0, 4)
        return fecha
    }

    private lateinit var arrayFProductos: ArrayList<CorteProductos>
    private lateinit var arrayFMeseros: ArrayList<CorteProductos>
    private lateinit var arrayFNotas: ArrayList<CorteProductos>
    private lateinit var arrayFTipos: ArrayList<CorteProductos>

    private var mostrarLista = 0


    private lateinit var arrayProduccion: ArrayList<Z54K_Produccion>
    private lateinit var arrayMovimientosSynovex: ArrayList<TblMovimientos>

    /**
     * mostrarLista 1 to 6 picks the list shown; any other value leaves the current adapter in
     * place.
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
        // A failure while dismissing the progress dialog is ignored so the list just set stays
        // shown.
        try {
            progressCorte.dismiss();
        } catch (ex: Exception) {

        }
    }

    /**
     * Adds two money strings after stripping "$" and ","; e.g. "$1,200.50" plus "30" gives 1230.5,
     * then formatted. Any parse failure returns "".
     */
    fun getTotal(total: String, suma: String): String {
        try {
            // An empty running total means this is the first amount, so only suma is formatted.
            if (total == "")
                return GlobalStatic.Companion.ToFormatMoney(suma);
            else {
                var total = total.replace("$", "", false)
                    .replace(",", "", false).trim().toFloat();
                var n = suma.replace("$", "", false)
                    .replace(",", "", false).trim()
                    .toFloat();
                var tt = total + n;
                return GlobalStatic.Companion.ToFormatMoney(tt.toString());
            }
        } catch (ex: Exception) {

        }
        return "";
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.mnu_corte, menu)
        navPrinter = menu!!.findItem(R.id.navPrinter)
        // The printer item is hidden when the first printer has no address.
        if (GlobalStatic.Companion.firstPrinter!!.address == "") {
            navPrinter!!.isVisible = false
        }
        // Kept globally so the printer icon can be updated from outside this screen.
        GlobalStatic.Companion.navPrinter = menu.findItem(R.id.navPrinter)
        statusPrinter()
        return true
    }

    fun statusPrinter() {
        // Errors are ignored, for example when the menu item does not exist yet.
        try {
            GlobalStatic.Companion.mnuImpresora = navPrinter
            if (GlobalStatic.Companion.firstPrinter!!.isReady) {
                GlobalStatic.Companion.mnuImpresora!!.setIcon(R.drawable.ic_print_green)
            } else {
                GlobalStatic.Companion.mnuImpresora!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
            }
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.navPrinter) {
            // Only opens the printer when it is not ready; the event still goes to super.
            if (GlobalStatic.Companion.firstPrinter!!.isReady == false) GlobalStatic.Companion.firstPrinter!!.open()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun visibleCantidad(textView: TextView, textViewTotal: TextView): String {
        if (textView.visibility == View.VISIBLE) {
            // List 3 gets deeper indentation than the other lists.
            if (mostrarLista == 3)
                return "\n\t\t\t" + textView.text + "\t" + textViewTotal.text;
            else
                return "\n\t" + textView.text + "\t" + textViewTotal.text;
        }
        return "";
    }

    private fun ListToText(lista: ArrayList<CorteProductos>): String {
        var texto = ""
        for (item in lista) {
            // Rows described as "." are left out of the text.
            if (item.descripcion != ".") {
                // Rows are joined by newlines with none at the end.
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

    private fun ListToTextPro(lista: ArrayList<Z54K_Produccion>): String {
        var texto = "Nombre\tProducción\tEntrada\tSalida\tConsumo\tVenta\tSobrante"
        for (item in lista) {
            // The header row makes texto non-empty, so every item starts on a new line.
            if (texto != "")
                texto += "\n"
            texto = texto + item.nombre + "\t" + item.produccion + "\t" +
                    item.entrada + "\t" + item.salida + "\t" + item.consumo + "\t" +
                    item.venta + "\t" + item.inventario;
        }
        return texto
    }
}
