package com.synovex.comandantepro

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.utils.GlobalStatic

class ActCobrar : AppCompatActivity() {

    private lateinit var binding: ActivityActCobrarBinding

    //VARIABLES
    private lateinit var context : Context
    /**
     * Tip percentage currently chosen; 0 means none, and this handler only ever sets 10.
     */
    private var propinaSeleccionada = 0
    private var efectivo = false

    // Alterna la propina del 10 % sobre el total y la copia al campo de pago activo
    private fun onPropinaClick(view: View) {
        // The label text doubles as state. "Propinas" means no amount is shown, and any other text
        // means some amount is displayed.
        if (binding.lblPropinas.text == "Propinas") {
            //SELECCIONAR
            val espropina = GlobalStatic.ToFormatMoney(
                (1.1 * GlobalStatic.ToDouble(
                    binding.lblTotal.text.toString()
                )).toInt().toString()
            )
            binding.lblPropinas.text = espropina

            propinaSeleccionada = 10
            binding.lblPropinas.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))

            selectComision(binding.btn10,true)
            selectComision(binding.btn15,false)
            selectComision(binding.btn20,false)
            selectComision(binding.lblPropinas,false)

            // efectivo picks the single payment field that receives the amount. The other field is
            // left untouched.
            if (!efectivo){
                binding.txtTarjeta.setText(binding.lblPropinas.text.toString().replace("$ ",""))
                // Selecting the whole text lets the next keystroke replace the amount.
                binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
            } else{
                binding.txtEfectivo.setText(binding.lblPropinas.text.toString().replace("$ ",""))
                binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
            }

        } else {
            // Clicking again while 10 is active clears it. An amount from any other percentage is
            // switched to 10 instead.
            if (propinaSeleccionada == 10) {
                //DESEMARCAR
                propinaSeleccionada = 0
                binding.lblPropinas.text = "Propinas"
                binding.lblPropinas.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blacksilver
                    )
                )

                selectComision(binding.btn10,false)
                selectComision(binding.btn15,false)
                selectComision(binding.btn20,false)
                selectComision(binding.lblPropinas,false)

                // Only the active field is cleared, matching where the amount was written.
                if (!efectivo){
                    binding.txtTarjeta.setText("")
                } else{
                    binding.txtEfectivo.setText("")
                }

            } else {
                //SELECCIONAR
                val esPropina = GlobalStatic.ToFormatMoney(
                    (1.1 * GlobalStatic.ToDouble(
                        binding.lblTotal.text.toString()
                    )).toInt().toString()
                )
                binding.lblPropinas.text = esPropina

                propinaSeleccionada = 10
                binding.lblPropinas.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))

                selectComision(binding.btn10,true)
                selectComision(binding.btn15,false)
                selectComision(binding.btn20,false)
                selectComision(binding.lblPropinas,false)

                if (!efectivo){
                    binding.txtTarjeta.setText(binding.lblPropinas.text.toString().replace("$ ",""))
                    binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
                } else{
                    binding.txtEfectivo.setText(binding.lblPropinas.text.toString().replace("$ ",""))
                    binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
                }
            }
        }
    }
}
