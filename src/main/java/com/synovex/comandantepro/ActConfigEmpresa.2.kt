package com.synovex.comandantepro

import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActConfigEmpresaBinding

// Manejadores de los switches de configuración: actualizan el color de cada etiqueta e
// icono y muestran u ocultan las áreas de opciones dependientes.
class ActConfigEmpresa : AppCompatActivity() {

    private lateinit var binding: ActivityActConfigEmpresaBinding

    private var navTarjetas: MenuItem? = null

    /**
     * These handlers read the switch from binding instead of isChecked. Both give the same state.
     */
    private fun onIngresosGastosChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        activity.colorLabel(activity.binding.lblIngresosGastos, activity.binding.icoIngresosGastos, activity.binding.swIngresosGastos)
        if (activity.binding.swIngresosGastos.isChecked) {
            activity.binding.areaGastos.visibility = View.VISIBLE
        } else {
            activity.binding.areaGastos.visibility = View.GONE

            // Dependent switches are cleared when their area is hidden, so no hidden option stays
            // on. Setting isChecked runs any change listener on them.
            activity.binding.swMasGastos.isChecked = false
            activity.binding.swImprimirGDI.isChecked = false
        }
    }

    /**
     * Only recolors. This switch controls no dependent area.
     */
    private fun onSinNoMesaChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        activity.colorLabel(activity.binding.lblSinNoMesa, activity.binding.icoSinNoMesa, activity.binding.swSinNoMesa)
    }

    private fun onNfcChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        try {
            // If navTarjetas is still null, the thrown exception is caught here, so the NFC label
            // below is still recolored.
            activity.navTarjetas!!.isVisible = activity.binding.swNfc.isChecked
        } catch (ex: Exception) {
        }
        activity.colorLabel(activity.binding.lblNfc, activity.binding.icoNfc, activity.binding.swNfc)
    }

    private fun onOpcionesPagosChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        if (activity.binding.swOpcionesPagos.isChecked) {
            activity.binding.areaOpciones.visibility = View.VISIBLE
        } else {
            activity.binding.areaOpciones.visibility = View.GONE

            activity.binding.swTarjetas.isChecked = false
            activity.binding.swPropinas.isChecked = false
            activity.binding.swPlataforma.isChecked = false
            activity.binding.swPlataformaEfectivo.isChecked = false
        }
        // Recoloring runs after the dependent switches are cleared, so the label shows the final
        // state.
        activity.colorLabel(activity.binding.lblOpcionesPagos, activity.binding.icoOpcionesPagos, activity.binding.swOpcionesPagos)
    }

    private fun onImpresionesChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        if (activity.binding.swImpresiones.isChecked) {
            activity.binding.areaImpresiones.visibility = View.VISIBLE
        } else {
            activity.binding.areaImpresiones.visibility = View.GONE

            activity.binding.swSinImprimir.isChecked = false
            activity.binding.swImprimirCuenta.isChecked = false
            activity.binding.swImprimirPrecio.isChecked = false
            activity.binding.swImprimirComanda.isChecked = false
            activity.binding.swimprimirDomicilio.isChecked = false
            activity.binding.swImprimirClienteComanda.isChecked = false
            activity.binding.swImprimirLinea.isChecked = false
            activity.binding.swimprimirAlCobrar.isChecked = false
        }
        activity.colorLabel(activity.binding.lblImpresiones, activity.binding.icoImpresiones, activity.binding.swImpresiones)
    }

    private fun onInventariosComprasChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        if (activity.binding.swInventariosCompras.isChecked) {
            activity.binding.areaInventarios.visibility = View.VISIBLE
        } else {
            activity.binding.areaInventarios.visibility = View.GONE

            activity.binding.swNoInventario.isChecked = false
        }
        activity.colorLabel(activity.binding.lblInventariosCompras, activity.binding.icoInventariosCompras, activity.binding.swInventariosCompras)
    }

    /**
     * Turning this off hides the advanced area and puts all its fields back to their defaults.
     */
    private fun onAvanzadosChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        if (activity.binding.swAvanzados.isChecked) {
            activity.binding.areaAvanzados.visibility = View.VISIBLE
        } else {
            activity.binding.areaAvanzados.visibility = View.GONE
            // Restablece los campos a sus valores por defecto.
            activity.binding.swAvanzados.isChecked = false
            // Time fields reset to "00:00" and counters to "0", the defaults shown when the area
            // is reopened.
            activity.binding.txtInicio.setText("00:00")
            activity.binding.txtFin.setText("00:00")
            activity.binding.txtCorteCaja.setText("0")
            activity.binding.txtDepositos.setText("0")

            activity.binding.swCredito.isChecked = false

            activity.binding.swProduccion.isChecked = false

            activity.binding.swCaja.isChecked = false
            activity.binding.swOffLine.isChecked = false
            // swSinNoMesa sits inside the advanced area, so it is reset with the other advanced
            // options. Any change listener on it runs here too.
            activity.binding.swSinNoMesa.isChecked = false
        }
        activity.colorLabel(activity.binding.lblAvanzados, activity.binding.icoAvanzados, activity.binding.swAvanzados)
    }

}
