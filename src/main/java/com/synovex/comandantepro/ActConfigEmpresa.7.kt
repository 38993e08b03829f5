package com.synovex.comandantepro

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActConfigEmpresaBinding
import com.synovex.comandantepro.utils.GlobalStatic

class ActConfigEmpresa : AppCompatActivity() {
    private lateinit var context: Context
    private lateinit var binding: ActivityActConfigEmpresaBinding
    /**
     * Once true, isModify reports a change no matter what the fields hold.
     */
    private var modificar = false

    // Compares the values on screen with the saved configuration to tell
    // whether the settings were changed.
    fun isModify(): Boolean {
        // Every check returns on the first difference found. The order of the checks only affects
        // speed, not the result.
        try {
            // A true flag reports a change without looking at any field.
            if (modificar) {
                return true
            }
            if (GlobalStatic.config.mostrarImagenes != binding.swImagenes.isChecked) {
                return true
            }
            if (GlobalStatic.config.imprimirDomicilio != binding.swimprimirDomicilio.isChecked) {
                return true
            }
            if (GlobalStatic.config.mostrarColores != binding.swColores.isChecked) {
                return true
            }
            if (GlobalStatic.config.platafomaDinamico != binding.swPlataformaDinamico.isChecked) {
                return true
            }
            // Times are compared as converted by TimeToInt, not as raw text, so differently typed
            // entries with the same converted value do not count as a change.
            if (GlobalStatic.config.fin != GlobalStatic.TimeToInt(binding.txtFin.text.toString())) {
                return true
            }
            if (GlobalStatic.config.inicio != GlobalStatic.TimeToInt(binding.txtInicio.text.toString())) {
                return true
            }
            if (GlobalStatic.config.vchPasswordAcceso != binding.txtPassword.text.toString()) {
                return true
            }
            if (GlobalStatic.config.vchEmpresa != binding.txtNombre.text.toString()) {
                return true
            }
            if (GlobalStatic.config.activateSinImprimir != binding.swSinImprimir.isChecked) {
                return true
            }
            if (binding.swSinNoMesa.isChecked != GlobalStatic.config.sinNoMesa) {
                return true
            }
            if (GlobalStatic.config.imprimirsinclave != binding.swImprimirComanda.isChecked) {
                return true
            }
            if (GlobalStatic.config.ingresosGastos != binding.swIngresosGastos.isChecked) {
                return true
            }
            if (GlobalStatic.config.imprimirAlCobrar != binding.swimprimirAlCobrar.isChecked) {
                return true
            }
            if (GlobalStatic.config.inventarioCompras != binding.swInventariosCompras.isChecked) {
                return true
            }
            if (GlobalStatic.config.servicioRapido != binding.swDomicilioLlevar.isChecked) {
                return true
            }
            if (GlobalStatic.config.servicioLugar != binding.swServicioMesas.isChecked) {
                return true
            }
            if (GlobalStatic.config.pagoTarjetas != binding.swTarjetas.isChecked) {
                return true
            }
            if (GlobalStatic.config.pagoPlataforma != binding.swPlataforma.isChecked) {
                return true
            }
            if (GlobalStatic.config.nfc != binding.swNfc.isChecked) {
                return true
            }
            if (GlobalStatic.config.plataformaEfectivo != binding.swPlataformaEfectivo.isChecked) {
                return true
            }
            if (GlobalStatic.config.produccion != binding.swProduccion.isChecked) {
                return true
            }
            if (GlobalStatic.config.isCredito != binding.swCredito.isChecked) {
                return true
            }
            if (GlobalStatic.config.cajaAutomatica != binding.swCaja.isChecked) {
                return true
            }
            if (GlobalStatic.config.reimprimircuenta != binding.swImprimirCuenta.isChecked) {
                return true
            }
            if (GlobalStatic.config.imprimirClienteComanda != binding.swImprimirClienteComanda.isChecked
            ) {
                return true
            }
            if (GlobalStatic.config.noVentaSinInventario != binding.swNoInventario.isChecked) {
                return true
            }
            if (GlobalStatic.config.imprimirPrecio != binding.swImprimirPrecio.isChecked) {
                return true
            }
            if (GlobalStatic.config.multiSucursal != binding.swMulti.isChecked) {
                return true
            }
            if (GlobalStatic.config.imprimirDetalle != binding.swImprimirDetalle.isChecked) {
                return true
            }
            if (GlobalStatic.config.mismosIngredientes != binding.swMismosIngredientes.isChecked) {
                return true
            }
            if (GlobalStatic.config.verPropinas != binding.swPropinas.isChecked) {
                return true
            }
            if (GlobalStatic.config.imprimirGDI != binding.swImprimirGDI.isChecked) {
                return true
            }
            if (GlobalStatic.config.isOffLine != binding.swOffLine.isChecked) {
                return true
            }
            if (GlobalStatic.config.imprimirLinea != binding.swImprimirLinea.isChecked) {
                return true
            }
            if (GlobalStatic.config.masGastos != binding.swMasGastos.isChecked) {
                return true
            }
            // The numeric fields are compared after ToInt conversion, for the same reason as the
            // times.
            if (GlobalStatic.config.depositosCada != GlobalStatic.ToInt(binding.txtDepositos.text.toString())) {
                return true
            }
            if (GlobalStatic.config.limitarCorteCaja != GlobalStatic.ToInt(
                    binding.txtCorteCaja.text.toString()
                )
            ) {
                return true
            }
            if (GlobalStatic.config.imprimirSeparador != binding.swimprimirSeparador.isChecked) {
                return true
            }
            // The spinner shows participant names, but the saved value is a participant's correo,
            // so the name is mapped back through listaParticipantes before comparing.
            val txt = binding.adminInventa.getItemAtPosition(binding.adminInventa.selectedItemPosition)
                .toString()
            // If several participants share a name, the first match supplies the correo that is
            // compared.
            val i = GlobalStatic.listaParticipantes.indexOfFirst { f -> f.nombre == txt }
            // When no participant has the selected name, the admin choice is not counted as a
            // change.
            if (i != -1) {
                if (GlobalStatic.config.adminInventa != GlobalStatic.listaParticipantes[i].correo) {
                    return true
                }
            }
        } catch (ex: Exception) {
            // Any exception is shown as a toast and the method then returns false, reporting no
            // change. This handler uses context, so context must already be initialized.
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
        return false
    }

}
