package com.synovex.comandantepro

import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActConfigEmpresaBinding

// Checked-change handlers that refresh each settings label and icon to match its switch.
class ActConfigEmpresa : AppCompatActivity() {

    /**
     * Must be assigned before any switch can fire a handler, since reading an uninitialized
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityActConfigEmpresaBinding

    //#region Switch Listeners

    private fun handleImagenesToggle(buttonView: CompoundButton, isChecked: Boolean) {
        // Each handler has the (CompoundButton, Boolean) shape of
        // CompoundButton.OnCheckedChangeListener, so it can be registered as a method reference.
        // The label, icon and switch of one setting go to colorLabel together.
        with(binding) {
            colorLabel(lblImagenes, icoImagenes, swImagenes)
        }
    }

    private fun handleColoresToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblColores, icoColores, swColores)
        }
    }

    private fun handleDomicilioLlevarToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblDomicilioLlevar, icoDomicilioLlevar, swDomicilioLlevar)
        }
    }

    private fun handleServicioMesasToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblServicioMesas, icoServicioMesas, swServicioMesas)
        }
    }

    private fun handleImprimirGdiToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblImprimirGDI, icoImprimirGDI, swImprimirGDI)
        }
    }

    private fun handleMasGastosToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblMasGastos, icoMasGastos, swMasGastos)
        }
    }

    private fun handlePlataformaEfectivoToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblPlataformaEfectivo, icoPlataformaEfectivo, swPlataformaEfectivo)
        }
    }

    private fun handlePlataformaToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblPlataforma, icoPlataforma, swPlataforma)
        }
    }

    private fun handlePropinasToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblPropinas, icoPropinas, swPropinas)
        }
    }

    private fun handleTarjetasToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblTarjetas, icoTarjetas, swTarjetas)
        }
    }

    private fun handleNoInventarioToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblNoInventario, icoNoInventario, swNoInventario)
        }
    }

    private fun handleComanderoElectronicoToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            // This label and icon are paired with swSinImprimir, so edits to either name must keep
            // that pairing.
            colorLabel(lblComanderoElectronico, icoComanderoElectronico, swSinImprimir)
        }
    }

    private fun handleImprimirCuentaToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblImprimirCuenta, icoImprimirCuenta, swImprimirCuenta)
        }
    }

    private fun handleImprimirComandaToggle(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding) {
            colorLabel(lblImprimirComanda, icoImprimirComanda, swImprimirComanda)
        }
    }

    //#endregion Switch Listeners
}
