package com.synovex.comandantepro

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCortesBinding
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic
import java.text.DecimalFormat

class ActCortes : AppCompatActivity() {

    private lateinit var binding: ActivityActCortesBinding

    private lateinit var arrayFProductos: ArrayList<CorteProductos>
    private lateinit var arrayFMeseros: ArrayList<CorteProductos>
    private lateinit var arrayFNotas: ArrayList<CorteProductos>
    private lateinit var arrayFTipos: ArrayList<CorteProductos>

    private var mostrarLista: Int = 0

    private lateinit var arrayProduccion: ArrayList<Z54K_Produccion>

    /**
     * Copia el texto del corte al portapapeles
     */
    private fun sendEmail(){
        try {

            var message= GlobalStatic.config.vchEmpresa + "\nCorte de caja"
            message+="\nDel "+findViewById<TextView>(R.id.txtInicio).text
            // The end date is added only when txtFin holds something other than an empty string or
            // "-".
            if (findViewById<TextView>(R.id.txtFin).text.toString()!="" && findViewById<TextView>(R.id.txtFin).text.toString() != "-") {
                message += " al " + findViewById<TextView>(R.id.txtFin).text
            }
            // mostrarLista picks the single list that gets copied; 0 or any value outside 1..5
            // copies only the header and totals.
            if(mostrarLista==1) message+="\n" + ListToText(arrayFProductos)
            if(mostrarLista==2) message+="\n" + ListToText(arrayFMeseros)
            if(mostrarLista==3) message+="\n" + ListToText(arrayFNotas)
            if(mostrarLista==4) message+="\n" + ListToText(arrayFTipos)
            if(mostrarLista==5) message+="\n" + ListToTextPro(arrayProduccion)

            // Only amounts that parse to a non-zero value are copied, so zero lines are left out.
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

            val clipboard: ClipboardManager? =  getContext().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("simple text", message)
            // If the clipboard service is null this throws, and the catch below shows a toast
            // instead.
            clipboard!!.setPrimaryClip(clip)

            Toast.makeText(this.getContext(), "Corte copiado", Toast.LENGTH_LONG).show()

        } catch (t: Throwable) {
            // Catching Throwable means any failure while building or copying shows the error text
            // rather than closing the screen.
            Toast.makeText(this, "Request failed try again: " + t, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Devuelve primer parametro * segundo parametro
     */
    fun Total(_precio: String, _cantidad: Int) : String{
        // Removes "$", spaces and thousands commas so a formatted amount parses, e.g. "$ 1,250.50"
        // becomes "1250.50"; times 3 this gives "$ 3,751.5".
        var strPrecio: String = _precio.replace("$", "")
        strPrecio = strPrecio.replace(" ", "")
        strPrecio = strPrecio.replace(",","")

        val total = GlobalStatic.ToDouble( strPrecio ) * _cantidad
        // At most two decimals are kept and trailing zeros are dropped; separators follow the
        // default locale.
        val moneyFormat = DecimalFormat("$ ###,###.##")

        return moneyFormat.format(total)
    }

    /**
     * Devuelve primer parametro + segundo parametro
     */
    fun Total(_total1: String, _total2: String) : String{

        var strT1: String = _total1.replace("$", "")
        strT1 = strT1.replace(" ", "")
        strT1 = strT1.replace(",","")
        // An empty amount counts as 0, so "$ 10" plus "" gives "$ 10".
        if(strT1=="")
            strT1 = "0"

        var strT2: String = _total2.replace("$", "")
        strT2 = strT2.replace(" ", "")
        strT2 = strT2.replace(",","")
        if(strT2=="")
            strT2 = "0"

        val total : Double = GlobalStatic.ToDouble(strT1) + GlobalStatic.ToDouble(strT2)
        val moneyFormat = DecimalFormat("$ ###,###.##")

        return moneyFormat.format(total)
    }

    /**
     * Convierte el texto a entero, o devuelve 0 si no es válido
     */
    fun valorEntero(valor : String) : Int{
        try
        {
            // Blank, non-numeric or out-of-range text returns 0.
            return valor.toInt()
        }
        catch (e:Exception)
        {
            return 0
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow goes through onBackPressed so the global corte state is cleared there too.
        onBackPressed()
        return true
    }

    /**
     * Limpia el estado global del corte y regresa
     */
    override fun onBackPressed() {
        GlobalStatic.activityCortes = null
        GlobalStatic.produccioncorte = false
        GlobalStatic.corteAddress = ""

        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // does not receive it.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
