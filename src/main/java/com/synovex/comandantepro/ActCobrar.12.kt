package com.synovex.comandantepro

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import java.text.DecimalFormat

class ActCobrar : AppCompatActivity() {
    private lateinit var binding: ActivityActCobrarBinding
    private lateinit var context: Context

    private var efectivo: Boolean = false
    private var plataforma: Boolean = false
    private var propinaSeleccionada = 0

    fun actualizaColorComision() {

        // Only 10, 15, 20 and 30 highlight a control, and 30 maps to lblPropinas. Other controls
        // are not cleared here.
        if (propinaSeleccionada == 10) {
            selectComision(binding.btn10, true)
        }

        if (propinaSeleccionada == 15) {
            selectComision(binding.btn15, true)
        }

        if (propinaSeleccionada == 20) {
            selectComision(binding.btn20, true)
        }

        if (propinaSeleccionada == 30) {
            selectComision(binding.lblPropinas, true)
        }
    }


    /**
     * Strips "$", spaces and commas, then formats with up to two decimals and no trailing zeros,
     * e.g. "$ 1,234.50" gives "$ 1,234.5". Empty or non-numeric text throws NumberFormatException.
     */
    private fun Total(valor: String): String {
        var strPrecio = valor.replace("$", "")
        strPrecio = strPrecio.replace(" ", "")
        strPrecio = strPrecio.replace(",", "")
        val moneyFormat = DecimalFormat("$ ###,###.##")
        return moneyFormat.format(java.lang.Double.parseDouble(strPrecio))
    }

    fun pagoCuenta(txtEfectivo: EditText, txtTarjeta: EditText, plataforma: Boolean, lblTotal: TextView): String {
        // Platform payments take the full displayed total; otherwise the amount is cash plus card.
        return  if (plataforma) {
             GlobalStatic.ToFormatMoney(lblTotal.text.toString())
        } else {
             GlobalStatic.ToFormatMoney((GlobalStatic.ToFloat(txtEfectivo.text.toString()) + GlobalStatic.ToFloat(txtTarjeta.text.toString())).toString())
        }
    }



    fun datosImprimirCuenta(cambio: Float, plataforma: Boolean) {
        var arrayTemp: java.util.ArrayList<TblPedidos>? = TblPedidos.ListaPedidoGroup(context, GlobalStatic.getCurrentMesa().idFirebase, false)
        arrayC = java.util.ArrayList()

        // Throws if the lookup returns null. Lines with zero or negative quantity are left out of
        // arrayC.
        for (item in arrayTemp!!) {
            if (item.intCantidad > 0) {
                arrayC.add(item)
            }
        }

        var totaloriginal: Double = 0.0
        var mondescuento = 0.0
        var porcentaje = 0.0

        for (item in arrayC) {
            totaloriginal += Total(item)

            item.vchComentario = ""
            item.vchIngredientesSin = ""
            item.vchIngredientesCon = ""
        }


        descuentoC = ""
        subtotalC = ""
        totalcuentaC = ""


        porcentaje = GlobalStatic.getCurrentMesa().intDescuento.toDouble()

        // Revisa Descuento (redondeado a entero)
        mondescuento = porcentaje / 100 * totaloriginal
        // Rounds the discount to a whole amount, e.g. 15% of 333 = 49.95 becomes 50. Any failure
        // drops the discount to 0.
        mondescuento = try {
            java.lang.String.format("%.0f", mondescuento).toDouble()
        } catch (e: Exception) {
            0.0
        }

        subtotalC = Total(totaloriginal.toString())
        // With no discount, descuentoC stays empty.
        if (mondescuento > 0) {
            descuentoC = Total(mondescuento.toString())
        }
        totalcuentaC = Total((totaloriginal - mondescuento).toString())


        sCambioC = cambio.toString()
        // Drops the ".0" that Float.toString adds, e.g. 20.0 shows as "20".
        sCambioC = GlobalStatic.ToFormatMoney(sCambioC.replace(".0", ""))
        // Platform payments always show zero change.
        if(plataforma) sCambioC = "$ 0"
    }

    /**
     * Cleans the price text the same way and multiplies by quantity, e.g. 3 x "$ 25.50" = 76.5. An
     * unparseable price counts as 0.0 instead of failing.
     */
    private fun Total(Item: TblPedidos): Double {
        var strPrecio = ""
        return try {
            strPrecio = Item.monPrecio.replace("$", "")
            strPrecio = strPrecio.replace(" ", "")
            strPrecio = strPrecio.replace(",", "")
            Item.intCantidad.toDouble() * strPrecio.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    lateinit var arrayC: kotlin.collections.ArrayList<TblPedidos>
    private lateinit var subtotalC: String
    private lateinit var descuentoC: String
    private lateinit var totalcuentaC: String
    lateinit var sCambioC: String

    fun selectComision(textview: TextView, select: Boolean) {

        // The background must be a LayerDrawable with an R.id.background gradient layer, or the
        // casts throw.
        val bgShape =  textview.background as LayerDrawable
        val gradientDrawable = bgShape.findDrawableByLayerId(R.id.background) as GradientDrawable

        if (select) {

                if (efectivo) {
                    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.colorEfectivo))
                } else {
                    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.colorTarjeta))
                }

                textview.setTextColor(ContextCompat.getColor(context, R.color.white))


        } else {

            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.whitedark))
            textview.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))


        }
    }

    fun selectFab(fabButton: ExtendedFloatingActionButton, select: Boolean, efectivo: Boolean) {

        if (select) {
            fabButton.setTextColor(ContextCompat.getColor(context, R.color.white))

            // The plataforma field overrides the efectivo argument.
            if (efectivo && !plataforma) {
                fabButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorEfectivo))
            } else if (plataforma) {
                fabButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPlataforma))
            } else {
                fabButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTarjeta))
            }
            fabButton.setIconTintResource(R.color.white)

        } else {
            fabButton.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))
            fabButton.setBackgroundColor(ContextCompat.getColor(context, R.color.whitedark))
            fabButton.setIconTintResource(R.color.fabTextColor)
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Both back and up navigation report RESULT_OK.
        setResult(RESULT_OK)
        super.onBackPressed()
    }



}
