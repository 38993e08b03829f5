package com.synovex.comandantepro

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic
import java.util.Calendar

class ActCobrar : AppCompatActivity() {

    private lateinit var binding: ActivityActCobrarBinding
    private lateinit var context: Context

    private var navPrinter: MenuItem? = null
    private var efectivo = false
    private var vchPlataforma: String? = null
    private var array = ArrayList<TblPedidos>()

    // Price of the current platform for today's weekday, else any price of the platform,
    // else the given list price.
    fun buscarPrecio(listaPrecios: ArrayList<TblPrecios>, preciolista: String): String {
        val c = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for Sunday
        // through 6 for Saturday. The else branch only guards against values outside that range.
        when (c.get(Calendar.DAY_OF_WEEK) - 1) {
            0 -> {
                //domingo
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitDomingo == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                // If no row of the platform is flagged for today, the first row of that platform
                // is used, whatever its day flags say.
                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            1 -> {
                //lunes
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitLunes == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            2 -> {
                //martes
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitMartes == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            3 -> {
                //miercoles
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitMiercoles == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            4 -> {
                //jueves
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitJueves == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            5 -> {
                //viernes
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitViernes == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            6 -> {

                //sabado
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitSabado == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            else -> {
                return preciolista
            }

        }
    }

    fun PlataformaPrecios() {
        // Rebuilds the order list with the platform prices and shows the discounted total
        array = arrayListOf()
        var totaloriginal = 0.0
        val arrayTemp = TblPedidos.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, false)
        arrayTemp!!.forEach { item ->
            if (item.intCantidad > 0) {
                // With an empty platform, the stored prices are kept and no product lookup is
                // done.
                if (vchPlataforma != "") {
                    val Producto = TblProductos.Found(context, item.idFireBaseProducto)
                    val listaPrecios = GlobalStatic.ListaPrecios(Producto!![0].precios)
                    if (listaPrecios.size > 0) {
                        item.monPrecio = buscarPrecio(listaPrecios, item.monPrecio)
                        // The line total must be recomputed after the unit price is replaced, or
                        // it would keep the old price.
                        item.monTotal = GlobalStatic.ToFormatMoney(Total(item).toString())
                    }
                }
                // This is added after any platform price change, so the order total uses platform
                // prices.
                totaloriginal += Total(item)
                array.add(item)
            }
        }
        var porcentaje = GlobalStatic.currentMesa.intDescuento
        var mondescuento = ((porcentaje.toDouble()) / 100) * totaloriginal
        var mondescuento1 = 0.0
        try {
            // The discount is rounded to whole units. For example, 10% of 125.50 is 12.55, which
            // becomes 13, so the total shown is 112.50. If parsing fails, the discount stays 0.
            mondescuento1 = String.format("%.0f", mondescuento).toDouble()
        } catch (e: Exception) {

        }
        binding.lblTotal.text = Total((totaloriginal - mondescuento1).toString())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mnu_corte, menu)
        navPrinter = menu!!.findItem(R.id.navPrinter)
        // The printer item is hidden when no printer address is set.
        if (GlobalStatic.firstPrinter.address == "")
            navPrinter!!.setVisible(false);
        GlobalStatic.navPrinter = menu.findItem(R.id.navPrinter)
        if (GlobalStatic.firstPrinter.isReady()) {
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_print_green)
        } else {
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.navPrinter) {
            if (!GlobalStatic.firstPrinter.isReady()) GlobalStatic.firstPrinter.open()
        }
        return super.onOptionsItemSelected(item)
    }

    fun verificarCantidad(plataforma: Boolean, lblTotal: TextView, monEfectivo: String, monTarjeta: String): Boolean {
        // The payment kind is 1 for cash, 2 for non-cash, and 3 for platform. Platform overrides
        // the other two and always passes.
        var pago = 1
        if (!efectivo) pago = 2
        if (plataforma) pago = 3
        if (pago == 1) {
            // A zero cash amount is accepted. Only a nonzero amount below the total is rejected.
            if ((GlobalStatic.ToFloat(monEfectivo) != 0F) && (GlobalStatic.ToFloat(monEfectivo) < GlobalStatic.ToFloat(lblTotal.text.toString()))) {
                Toast.makeText(context, "Cantidad incorrecta", Toast.LENGTH_LONG).show()
                return false
            }
        }
        if (pago == 2) {
            // When both amounts are zero the check is skipped. Otherwise cash plus card must cover
            // the total.
            if (!((GlobalStatic.ToFloat(monEfectivo) == 0F) && (GlobalStatic.ToFloat(monTarjeta) == 0F))) {
                if ((GlobalStatic.ToFloat(monEfectivo) + GlobalStatic.ToFloat(monTarjeta)) < GlobalStatic.ToFloat(lblTotal.text.toString())) {
                    Toast.makeText(context, "Cantidad incorrecta", Toast.LENGTH_LONG).show()
                    return false
                }
            }
        }
        return true
    }
}
