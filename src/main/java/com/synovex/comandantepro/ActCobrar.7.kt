package com.synovex.comandantepro

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class ActCobrar : AppCompatActivity() {
    private lateinit var binding: ActivityActCobrarBinding
    private val blnBandeo: Boolean = false
    private var id = 0
    private var filter = false
    private var efectivo = false
    private var plataforma = false
    private var tarjeta = false
    private var efectivoImport = 0.0
    private var tarjetaImport = 0.0
    private var plataformaImport = 0.0
    private val intPersonas = 1
    private var importAnterior = 0.0
    private var total = 0.0
    private var vchPlataforma: String? = ""
    private var clsPlataformaDescafe: clsPlataformaDescafes? = null
    private var fab: ExtendedFloatingActionButton? = null
    private var view: View? = null



// Tapping the already selected platform switches back to cash payment.
private fun onBtnPlataforma2Click(activity: ActCobrar, view: View) {
    // vchPlataforma holds the label text of the selected button, so the match is by label:
    // renaming a button also changes which stored value counts as selected.
    if (activity.vchPlataforma == activity.binding.btnPlataforma2.text.toString()) {
        activity.vchPlataforma = ""
        activity.efectivo = true
        activity.plataforma = false
        activity.selectFab(activity.binding.btnEfectivo, true, activity.efectivo)
        activity.selectFab(activity.binding.btnTarjeta, false, false)
        activity.selectFab(activity.binding.btnPagar, true, activity.efectivo)
        activity.selectFab(activity.binding.btnPlataforma2, false, activity.efectivo)
        // Called after vchPlataforma and the payment flags are set, so it sees the new selection;
        // both amount fields are cleared afterwards.
        activity.PlataformaPrecios()
        activity.binding.txtEfectivo.setText("")
        activity.binding.txtTarjeta.setText("")
    } else {
        // The card amount field stays hidden while a platform is chosen.
        activity.binding.txtTarjeta.visibility = View.GONE
        activity.vchPlataforma = activity.binding.btnPlataforma2.text.toString()
        activity.efectivo = false
        activity.plataforma = true
        activity.selectFab(activity.binding.btnEfectivo, false, activity.efectivo)
        activity.selectFab(activity.binding.btnTarjeta, false, false)
        activity.selectFab(activity.binding.btnPagar, true, activity.efectivo)
        activity.selectFab(activity.binding.btnPlataforma2, true, activity.efectivo)
        activity.selectFab(activity.binding.btnPlataforma1, false, false)
        activity.selectFab(activity.binding.btnPlataforma3, false, false)
        activity.PlataformaPrecios()
        activity.binding.txtEfectivo.setText("")
        activity.binding.txtTarjeta.setText("")
    }
    activity.binding.txtEfectivo.requestFocus()
    // The field was just emptied, so this selects 0..0 and only puts the cursor in place.
    activity.binding.txtEfectivo.setSelection(0, activity.binding.txtEfectivo.text.toString().length)
    // This branch reads plataforma as just set above, so the layout always follows the current
    // selection.
    if (activity.plataforma) {
        // With a platform selected, the amount panel only shows when platafomaDinamico is on.
        // Otherwise it stays hidden.
        if (GlobalStatic.config.platafomaDinamico) {
            activity.binding.panelET.visibility = View.VISIBLE
        } else {
            activity.binding.panelET.visibility = View.GONE
        }
        // The same field is reused for the platform amount, so only its hint changes.
        activity.binding.txtEfectivo.hint = "Pago de plataforma"
        activity.binding.atCambio.visibility = View.GONE
    } else {
        activity.binding.panelET.visibility = View.VISIBLE
        activity.binding.txtEfectivo.hint = "Efectivo"
        activity.binding.atCambio.visibility = View.VISIBLE
    }
}

// Tapping the already selected platform switches back to cash payment.
private fun onBtnPlataforma3Click(activity: ActCobrar, view: View) {

    // The same label-based toggle as for btnPlataforma2: a second tap on the selected platform
    // clears it and goes back to cash.
    if (activity.vchPlataforma == activity.binding.btnPlataforma3.text.toString()) {
        activity.vchPlataforma = ""
        activity.efectivo = true
        activity.plataforma = false
        activity.selectFab(activity.binding.btnEfectivo, true, activity.efectivo)
        activity.selectFab(activity.binding.btnTarjeta, false, false)
        activity.selectFab(activity.binding.btnPagar, true, activity.efectivo)
        activity.selectFab(activity.binding.btnPlataforma3, false, activity.efectivo)
        activity.PlataformaPrecios()
        activity.binding.txtEfectivo.setText("")
        activity.binding.txtTarjeta.setText("")
    } else {
        activity.binding.txtTarjeta.visibility = View.GONE
        activity.vchPlataforma = activity.binding.btnPlataforma3.text.toString()
        activity.efectivo = false
        activity.plataforma = true
        activity.selectFab(activity.binding.btnEfectivo, false, activity.efectivo)
        activity.selectFab(activity.binding.btnTarjeta, false, false)
        activity.selectFab(activity.binding.btnPagar, true, activity.efectivo)
        activity.selectFab(activity.binding.btnPlataforma3, true, activity.efectivo)
        activity.selectFab(activity.binding.btnPlataforma2, false, false)
        activity.selectFab(activity.binding.btnPlataforma1, false, false)
        // This runs after the selection state changes, as in the handler above.
        activity.PlataformaPrecios()
        activity.binding.txtEfectivo.setText("")
        activity.binding.txtTarjeta.setText("")
    }
    activity.binding.txtEfectivo.requestFocus()
    activity.binding.txtEfectivo.setSelection(0, activity.binding.txtEfectivo.text.toString().length)
    if (activity.plataforma) {
        if (GlobalStatic.config.platafomaDinamico) {
            activity.binding.panelET.visibility = View.VISIBLE
        } else {
            activity.binding.panelET.visibility = View.GONE
        }
        activity.binding.txtEfectivo.hint = "Pago de plataforma"
        activity.binding.atCambio.visibility = View.GONE
    } else {
        activity.binding.panelET.visibility = View.VISIBLE
        activity.binding.txtEfectivo.hint = "Efectivo"
        activity.binding.atCambio.visibility = View.VISIBLE
    }
}
}
