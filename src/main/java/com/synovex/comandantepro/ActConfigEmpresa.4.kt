package com.synovex.comandantepro

import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActConfigEmpresaBinding

// This file is an excerpt of ActConfigEmpresa. It holds the switch change handlers
// that restyle each setting's label and icon, and show or hide an area for the
// multi-branch option. The other members of the class are declared in other parts.
//
// Members used here, declared in other parts:
//   fun colorLabel(label: TextView, image: ImageView, check: Switch)
class ActConfigEmpresa : AppCompatActivity() {

    /**
     * Throws UninitializedPropertyAccessException if read before it is assigned, so these handlers
     * must only run once binding is set.
     */
    private lateinit var binding: ActivityActConfigEmpresaBinding

    /**
     * Callers must run on API 19 or higher, or carry the same annotation; every handler below has
     * it.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onImprimirPrecioChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Each handler ignores its arguments and passes its own switch to colorLabel. The label,
        // icon and switch in each call must belong to the same setting, or a toggle restyles the
        // wrong row.
        colorLabel(binding.lblImprimirPrecio,binding.icoImprimirPrecio,binding.swImprimirPrecio)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onImprimirClienteComandaChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblImprimirCliente,binding.icoImprimirCliente,binding.swImprimirClienteComanda)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onImprimirDetalleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblImprimirDetalle,binding.icoImprimirDetalle,binding.swImprimirDetalle)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onMismosIngredientesChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblMismosIngredientes,binding.icoMismosIngredientes,binding.swMismosIngredientes)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onImprimirLineaChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblImprimirLinea,binding.icoImprimirLinea,binding.swImprimirLinea)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onCreditoChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblCredito,binding.icoCredito,binding.swCredito)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onProduccionChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblProduccion,binding.icoProduccion,binding.swProduccion)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onCajaChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblCaja,binding.icoCaja,binding.swCaja)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onMultiChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The label and icon are restyled before the area is shown or hidden, so both always
        // follow the switch's current state.
        colorLabel(binding.lblMulti,binding.icoMulti,binding.swMulti)
        // GONE rather than INVISIBLE, so the hidden multi-branch area leaves no empty space in the
        // layout. The area follows the switch state on every change.
        if(isChecked)
            binding.areaMultisucursal.visibility = View.VISIBLE
        else
            binding.areaMultisucursal.visibility = View.GONE
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onOffLineChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblOffLine,binding.icoOffLine,binding.swOffLine)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onPlataformaDinamicoChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        colorLabel(
            binding.lblPlataformaDinamico,
            binding.icoPlataformaDinamico,
            binding.swPlataformaDinamico
        )
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onImprimirAlCobrarChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblimprimirAlCobrar, binding.icoimprimirAlCobrar, binding.swimprimirAlCobrar)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onImprimirSeparadorChanged(buttonView: CompoundButton, isChecked: Boolean) {
        colorLabel(binding.lblimprimirSeparador, binding.icoimprimirSeparador, binding.swimprimirSeparador)
    }

}
