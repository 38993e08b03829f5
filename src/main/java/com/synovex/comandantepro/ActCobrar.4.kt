package com.synovex.comandantepro

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.utils.GlobalStatic

class ActCobrar : AppCompatActivity() {
    private lateinit var binding: ActivityActCobrarBinding

    private lateinit var context: Context

    private var propinaSeleccionada = 0

    private var efectivo = false



    // Toggles a 15% tip on the total and copies the amount into the active payment field.
    private fun onPropinasClick(view: View) {
        // The label's text doubles as state: the literal "Propinas" means no tip is applied, and
        // any other text is a formatted amount.
        if(binding.lblPropinas.text == "Propinas")
        {
            // Shows the total with the tip included, not the tip alone, and truncates cents. For
            // example, 347 * 1.15 = 399.05 becomes 399.
            binding.lblPropinas.text = GlobalStatic.ToFormatMoney(( 1.15 * GlobalStatic.ToDouble(binding.lblTotal.text.toString()) ).toInt().toString())
            binding.lblPropinas.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))
            propinaSeleccionada = 15

            selectComision(binding.btn10,false)
            selectComision(binding.btn15,true)
            selectComision(binding.btn20,false)
            selectComision(binding.lblPropinas,false)
            // efectivo picks which payment field receives the amount; the other field is left
            // untouched.
            if(!efectivo) {
                // Drops the "$ " prefix so the field holds only the number, then selects it all so
                // typing replaces it.
                binding.txtTarjeta.setText(binding.lblPropinas.text.toString().replace("$ ", ""))
                binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
            }
            else
            {
                binding.txtEfectivo.setText(binding.lblPropinas.text.toString().replace("$ ", ""))
                binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
            }
        }
        else
        {
            // A second tap on an active 15% clears it; any other selected percentage switches to
            // 15%.
            if(propinaSeleccionada == 15)
            {
                propinaSeleccionada =  0
                binding.lblPropinas.text = "Propinas"
                binding.lblPropinas.setTextColor(ContextCompat.getColor(context, R.color.blacksilver))
                selectComision(binding.btn10,false)
                selectComision(binding.btn15,false)
                selectComision(binding.btn20,false)
                selectComision(binding.lblPropinas,false)
                if(!efectivo) {
                    binding.txtTarjeta.setText("")
                }
                else
                {
                    binding.txtEfectivo.setText("")
                }

            }
            else
            {
                binding.lblPropinas.text = GlobalStatic.ToFormatMoney( (GlobalStatic.ToDouble(binding.lblTotal.text.toString()) * 1.15).toInt().toString())
                propinaSeleccionada = 15
                binding.lblPropinas.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))
                selectComision(binding.btn10,false)
                selectComision(binding.btn15,true)
                selectComision(binding.btn20,false)
                selectComision(binding.lblPropinas,false)
                if(!efectivo) {
                    binding.txtTarjeta.setText(binding.lblPropinas.text.toString().replace("$ ", ""))
                    binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
                }
                else
                {
                    binding.txtEfectivo.setText(binding.lblPropinas.text.toString().replace("$ ", ""))
                    binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
                }
            }
        }
    }



}
