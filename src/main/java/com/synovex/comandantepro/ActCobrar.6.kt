package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.utils.GlobalStatic

// Payment screen. These click handlers switch between cash, card and platform
// payment modes and update the amount fields and buttons.
class ActCobrar : AppCompatActivity() {
    private lateinit var binding: ActivityActCobrarBinding

    var plataforma: Boolean = false
    var propinaSeleccionada: Int = 0
    private var efectivo: Boolean = false
    private var vchPlataforma = ""

    @SuppressLint("SetTextI18n")
    private fun onEfectivoClick(view: View) {
        // With a platform active and cash already on, a second cash click turns cash off again but
        // leaves Pagar enabled.
        if (plataforma && efectivo) {//Tenia plafroma
            efectivo = false
            selectFab(binding.btnEfectivo, false, false)
            selectFab(binding.btnTarjeta, false, false)
            selectFab(binding.btnPagar, true, true)
        } else {
            // A platform that does not accept cash is dropped when cash is chosen, so prices are
            // recalculated and the cash panel and change field come back.
            if (plataforma && !GlobalStatic.config.plataformaEfectivo) {
                plataforma = false
                vchPlataforma = ""
                PlataformaPrecios()
                binding.panelET.visibility = View.VISIBLE
                binding.atCambio.visibility = View.VISIBLE
            }
            efectivo = true
            selectFab(binding.btnEfectivo, true, true)
            selectFab(binding.btnTarjeta, false, false)
            selectFab(binding.btnPagar, true, true)
            if (plataforma) {
                // The chosen platform is matched by button label, so it stays highlighted when
                // cash is allowed alongside it.
                if (vchPlataforma == (binding.btnPlataforma1.text.toString())) {
                    selectFab(binding.btnPlataforma1, true, true)
                }
                if (vchPlataforma == (binding.btnPlataforma2.text.toString())) {
                    selectFab(binding.btnPlataforma2, true, true)
                }
                if (vchPlataforma == (binding.btnPlataforma3.text.toString())) {
                    selectFab(binding.btnPlataforma3, true, true)
                }
            } else {
                selectFab(binding.btnPlataforma1, false, false)
                selectFab(binding.btnPlataforma2, false, false)
                selectFab(binding.btnPlataforma3, false, false)
            }
            if (!this.plataforma) {
                binding.txtEfectivo.requestFocus()
            }
            binding.txtTarjeta.visibility = View.GONE
            // The amount moves from the card field into the cash field, then the card field is
            // emptied, so only one field holds it.
            binding.txtEfectivo.setText(binding.txtTarjeta.text.toString())
            binding.txtTarjeta.setText("")
            binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
            if (propinaSeleccionada > 0) {
                // A selected tip overrides the amount with the tip label minus its "$ " prefix,
                // e.g. "$ 150.00" becomes "150.00".
                binding.txtEfectivo.setText(
                    binding.lblPropinas.text.toString().replace("$ ", "")
                )
                binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
            }
            actualizaColorComision()
        }
    }
    @SuppressLint("SetTextI18n")
    private fun onPlataforma1Click(view: View) {
        // Clicking the platform that is already chosen deselects it and falls back to cash mode.
        if(vchPlataforma == (binding.btnPlataforma1.text.toString())){
            vchPlataforma = ""
            efectivo = true
            plataforma = false
            selectFab(binding.btnEfectivo, true, true)
            selectFab(binding.btnTarjeta, false, false)
            selectFab(binding.btnPagar, true, true)
            selectFab(binding.btnPlataforma1, false, true)
            PlataformaPrecios()
            binding.txtEfectivo.setText("")
            binding.txtTarjeta.setText("")
        }else{
            binding.txtTarjeta.visibility = View.GONE
            vchPlataforma = binding.btnPlataforma1.text.toString()
            efectivo = false
            plataforma = true
            selectFab(binding.btnEfectivo, false, false)
            selectFab(binding.btnTarjeta, false, false)
            selectFab(binding.btnPagar, true, false)
            selectFab(binding.btnPlataforma1, true, false)
            selectFab(binding.btnPlataforma2, false, false)
            selectFab(binding.btnPlataforma3, false, false)
            // Runs after plataforma and vchPlataforma are updated.
            PlataformaPrecios()
            binding.txtEfectivo.setText("")
            binding.txtTarjeta.setText("")
        }
        binding.txtEfectivo.setSelectAllOnFocus(true)
        binding.txtEfectivo.requestFocus()
        if (plataforma) {// Setea efectivo
            // The amount panel stays visible for a platform only when platafomaDinamico is set.
            if ( GlobalStatic.config.platafomaDinamico ){
                binding.panelET.visibility = View.VISIBLE
            }else{
                binding.panelET.visibility = View.GONE
            }
            binding.txtEfectivo.hint = "Pago de plataforma"
            binding.atCambio.visibility = View.GONE
        } else {
            binding.panelET.visibility = View.VISIBLE
            binding.txtEfectivo.hint = "Efectivo"
            binding.atCambio.visibility = View.VISIBLE
        }
    }
}
