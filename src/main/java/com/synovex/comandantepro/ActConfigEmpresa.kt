package com.synovex.comandantepro

import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterSucursales
import com.synovex.comandantepro.databinding.ActivityActConfigEmpresaBinding
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore

/**
 * Company settings screen. It fills the switches and fields from GlobalStatic.config, opens each
 * group area from its members' state, and wires per-switch handlers only after loading.
 */
class ActConfigEmpresa : AppCompatActivity() {

    private val mDatabase = FirebaseFirestore.getInstance()
    private lateinit var context: Context
    private var navTarjetas: MenuItem? = null
    var progressBarConfig: ProgressDialog? = null
    private  lateinit var  binding: ActivityActConfigEmpresaBinding
    var modificar = false
    /**
     * Working copy of the sucursales shown in ltsSucursales, filled in onCreate.
     */
    var sucursalesTemp = ArrayList<TblSucursales>()
    var adapterSucursales: AdapterSucursales? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait; tablets keep free rotation. The orientation is requested
        // before super.onCreate so the activity is created already in that orientation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActConfigEmpresaBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // The activity is kept as context for the ProgressDialog and the ContextCompat colour
        // lookups below, which need it already set.
        context = this


        //Back
        val actionbar = supportActionBar

        progressBarConfig = ProgressDialog(context)
        title = "Configuración"
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.subtitle = GlobalStatic.noVersionApp
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }

        // This listener is attached before the switches are loaded from config, unlike all the
        // others. The setChecked call for swIngresosGastos further down fires it during load
        // whenever ingresosGastos is true, because a switch starts unchecked and setChecked
        // notifies only when the state actually changes.
        binding.swIngresosGastos.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda0(this, buttonView, isChecked) }


        binding.swimprimirDomicilio.setChecked( GlobalStatic.config.imprimirDomicilio  )
        binding.swNfc.setChecked( GlobalStatic.config.nfc  )
        binding.swSinNoMesa.setChecked( GlobalStatic.config.sinNoMesa  )
        // Times are shown through toIntTime; "00:00" is treated below as the unset value.
        binding.txtFin.setText(toIntTime (GlobalStatic.config.fin))
        binding.txtInicio.setText(( toIntTime(GlobalStatic.config.inicio)))
        binding.txtPassword.setText(( GlobalStatic.config.vchPasswordAcceso))
        binding.txtNombre.setText(( GlobalStatic.config.vchEmpresa))
        binding.swSinImprimir.setChecked(GlobalStatic.config.activateSinImprimir )
        binding.swImprimirCuenta.setChecked( GlobalStatic.config.reimprimircuenta  )
        binding.swImprimirComanda.setChecked( GlobalStatic.config.imprimirsinclave )
        binding.swIngresosGastos.setChecked( GlobalStatic.config.ingresosGastos)
        binding.swInventariosCompras.setChecked( GlobalStatic.config.inventarioCompras )
        binding.swDomicilioLlevar.setChecked( GlobalStatic.config.servicioRapido  )
        binding.swServicioMesas.setChecked( GlobalStatic.config.servicioLugar  )
        binding.swTarjetas.setChecked( GlobalStatic.config.pagoTarjetas  )
        binding.swPlataforma.setChecked( GlobalStatic.config.pagoPlataforma )
        binding.swProduccion.setChecked( GlobalStatic.config.produccion  )
        binding.swPlataformaEfectivo.setChecked( GlobalStatic.config.plataformaEfectivo )
        binding.swImprimirClienteComanda.setChecked( GlobalStatic.config.imprimirClienteComanda )
        binding.swCredito.setChecked( GlobalStatic.config.isCredito )
        binding.swCaja.setChecked( GlobalStatic.config.cajaAutomatica )
        binding.swNoInventario.setChecked( GlobalStatic.config.noVentaSinInventario )
        binding.swOffLine.setChecked( GlobalStatic.config.isOffLine)
        binding.swMulti.setChecked( GlobalStatic.config.multiSucursal )
        binding.swImprimirGDI.setChecked( GlobalStatic.config.imprimirGDI )
        binding.swImprimirDetalle.setChecked( GlobalStatic.config.imprimirDetalle )
        binding.swMismosIngredientes.setChecked( GlobalStatic.config.mismosIngredientes )
        binding.swPropinas.setChecked( GlobalStatic.config.verPropinas )
        // Both numeric limits are shown as text and read back with GlobalStatic conversions for
        // the group and colour checks.
        binding.txtCorteCaja.setText( GlobalStatic.config.limitarCorteCaja.toString())
        binding.txtDepositos.setText( GlobalStatic.config.depositosCada.toString())
        binding.swImprimirLinea.setChecked( GlobalStatic.config.imprimirLinea )
        binding.swMasGastos.setChecked( GlobalStatic.config.masGastos )
        binding.swPlataformaDinamico.setChecked( GlobalStatic.config.platafomaDinamico )
        binding.swImagenes.setChecked( GlobalStatic.config.mostrarImagenes )
        binding.swColores.setChecked( GlobalStatic.config.mostrarColores )
        binding.swImprimirPrecio.setChecked( GlobalStatic.config.imprimirPrecio )
        binding.swimprimirAlCobrar.setChecked( GlobalStatic.config.imprimirAlCobrar)
        binding.swimprimirSeparador.setChecked( GlobalStatic.config.imprimirSeparador)

        getUsers()
        run {
            run {
                // The payment options group switch is derived, not stored. It is on when any of
                // tarjetas, propinas, plataforma or plataforma efectivo is on. Its listener is
                // attached later, so setting it here triggers nothing.
                if (binding.swTarjetas.isChecked || binding.swPropinas.isChecked || binding.swPlataforma.isChecked || binding.swPlataformaEfectivo.isChecked ) {
                    binding.swOpcionesPagos.setChecked(true)
                    binding.areaOpciones.visibility =  View.VISIBLE
                } else {
                    binding.swOpcionesPagos.setChecked(false)
                    binding.areaOpciones.visibility =  View.GONE
                }
            }
        }
        run {
            run {
                // The printing group switch is on when any of the listed printing switches is on,
                // otherwise its area is hidden.
                if (binding.swSinImprimir.isChecked ||
                    binding.swImprimirCuenta.isChecked ||
                    binding.swImprimirComanda.isChecked ||
                    binding.swImprimirClienteComanda.isChecked ||
                    binding.swImprimirLinea.isChecked ||
                    binding.swImprimirPrecio.isChecked  ||
                    binding.swimprimirAlCobrar.isChecked ||
                    binding.swimprimirSeparador.isChecked ||
                    binding.swimprimirDomicilio.isChecked) {
                    binding.swImpresiones.isChecked = true
                    binding.areaImpresiones.visibility =  View.VISIBLE
                } else {
                    binding.swImpresiones.setChecked(false)
                    binding.areaImpresiones.visibility =  View.GONE
                }
            }
        }
        // The inventory area follows its own switch only; there is no separate group switch.
        if (binding.swInventariosCompras.isChecked) {
            binding.areaInventarios.visibility =  View.VISIBLE
        } else {
            binding.areaInventarios.visibility =  View.GONE
        }
        run {
            run {
                // The advanced area opens if any advanced option differs from its resting value.
                // That means a switch on, a corte de caja or depósitos amount above 0, or a start
                // or end time other than "00:00". For example, txtInicio "08:00" with everything
                // else off still opens it.
                if (binding.swCredito.isChecked ||
                    binding.swProduccion.isChecked  ||
                    binding.swCaja.isChecked  ||
                    binding.swOffLine.isChecked ||
                    GlobalStatic.ToDouble(binding.txtCorteCaja.text.toString()) > 0||
                    GlobalStatic.ToDouble(binding.txtDepositos.text.toString()) > 0 ||
                    binding.swNfc.isChecked ||
                    binding.txtInicio.getText().toString() != "00:00" ||
                    binding.txtFin.getText().toString() != "00:00" ||
                    binding.swSinNoMesa.isChecked ) {

                    binding.swAvanzados.setChecked(true)
                    binding.areaAvanzados.visibility =  View.VISIBLE
                } else {
                    binding.swAvanzados.setChecked(false)
                    binding.areaAvanzados.visibility =  View.GONE
                }
            }
        }
        // The gastos area follows ingresos/gastos as it stands after the load, including any
        // change its early listener made.
        if (binding.swIngresosGastos.isChecked) {
            binding.areaGastos.visibility =  View.VISIBLE
        } else {
            binding.areaGastos.visibility =  View.GONE
            // swMasGastos and swImprimirGDI are forced off when ingresos/gastos is off. Their
            // listeners are not attached yet, so this changes only the switch state, not
            // GlobalStatic.config.
            binding.swMasGastos.isChecked = false
            binding.swImprimirGDI.isChecked = false
        }

        // The remaining switch listeners are attached only after every switch has its loaded and
        // derived state. This keeps the setChecked calls above, including the group switches and
        // the cleared gastos switches, from running any handler. Moving any of these lines above
        // the load would make opening the screen run that handler.
        binding.swSinNoMesa.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda1(this, buttonView, isChecked) }
        binding.swNfc.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda2(this, buttonView, isChecked) }

        binding.swOpcionesPagos.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda3(this, buttonView, isChecked) }

        binding.swImpresiones.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda4(this, buttonView, isChecked) }
        binding.swInventariosCompras.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda5(this, buttonView, isChecked) }

        binding.swAvanzados.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda6(this, buttonView, isChecked) }

        binding.swImagenes.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda7(this, buttonView, isChecked) }
        binding.swColores.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda8(this, buttonView, isChecked) }

        binding.swDomicilioLlevar.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda9(this, buttonView, isChecked) }
        binding.swServicioMesas.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda10(this, buttonView, isChecked) }
        binding.swImprimirGDI.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda11(this, buttonView, isChecked) }
        binding.swMasGastos.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda12(this, buttonView, isChecked) }

        binding.swPlataformaEfectivo.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda13(this, buttonView, isChecked) }
        binding.swPlataforma.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda14(this, buttonView, isChecked) }
        binding.swPropinas.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda15(this, buttonView, isChecked) }
        binding.swTarjetas.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda16(this, buttonView, isChecked) }
        binding.swNoInventario.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda17(this, buttonView, isChecked) }
        
        binding.swSinImprimir.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda18(this, buttonView, isChecked) }
        binding.swImprimirCuenta.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda19(this, buttonView, isChecked) }
        binding.swImprimirComanda.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda20(this, buttonView, isChecked) }  
        binding.swImprimirPrecio.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda21(this, buttonView, isChecked) }
        binding.swImprimirClienteComanda.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda22(this, buttonView, isChecked) }
        binding.swImprimirDetalle.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda23(this, buttonView, isChecked) }
        binding.swMismosIngredientes.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda24(this, buttonView, isChecked) }
        binding.swImprimirLinea.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda25(this, buttonView, isChecked) }


        binding.swCredito.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda26(this, buttonView, isChecked) }
        binding.swProduccion.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda27(this, buttonView, isChecked) }
        binding.swCaja.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda28(this, buttonView, isChecked) }  
        binding.swMulti.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda29(this, buttonView, isChecked) }
        binding.swOffLine.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda30(this, buttonView, isChecked) }
        binding.swPlataformaDinamico.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda31(this, buttonView, isChecked) }
        
        binding.swimprimirAlCobrar.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda32(this, buttonView, isChecked) }
        binding.swimprimirSeparador.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda33(this, buttonView, isChecked) }
        binding.swimprimirDomicilio.setOnCheckedChangeListener{buttonView, isChecked-> onCreateLambda34(this, buttonView, isChecked) }
        // This runs only after the loaded, derived and cleared switch states are final, so each
        // label and icon pair is given its switch in its settled state.
        colorLabel(binding.lblimprimirDomicilio, binding.icoimprimirDomicilio, binding.swimprimirDomicilio )
        colorLabel(binding.lblSinNoMesa, binding.icoSinNoMesa, binding.swSinNoMesa )
        colorLabel(binding.lblImprimirPrecio, binding.icoImprimirPrecio, binding.swImprimirPrecio )
        colorLabel(binding.lblPlataformaDinamico, binding.icoPlataformaDinamico, binding.swPlataformaDinamico )
        colorLabel(binding.lblDomicilioLlevar, binding.icoDomicilioLlevar, binding.swDomicilioLlevar )
        colorLabel(binding.lblServicioMesas, binding.icoServicioMesas, binding.swServicioMesas )
        colorLabel(binding.lblIngresosGastos, binding.icoIngresosGastos, binding.swIngresosGastos )
        colorLabel(binding.lblMasGastos, binding.icoMasGastos, binding.swMasGastos )
        colorLabel(binding.lblImprimirGDI, binding.icoImprimirGDI, binding.swImprimirGDI)
        colorLabel(binding.lblOpcionesPagos, binding.icoOpcionesPagos, binding.swOpcionesPagos)
        colorLabel(binding.lblTarjetas, binding.icoTarjetas, binding.swTarjetas )
        colorLabel(binding.lblPropinas, binding.icoPropinas, binding.swPropinas )
        colorLabel(binding.lblPlataforma, binding.icoPlataforma, binding.swPlataforma )
        colorLabel(binding.lblPlataformaEfectivo, binding.icoPlataformaEfectivo, binding.swPlataformaEfectivo )
        colorLabel(binding.lblInventariosCompras, binding.icoInventariosCompras, binding.swInventariosCompras )
        colorLabel(binding.lblNoInventario, binding.icoNoInventario, binding.swNoInventario )
        colorLabel(binding.lblImpresiones, binding.icoImpresiones, binding.swImpresiones )
        colorLabel(binding.lblComanderoElectronico, binding.icoComanderoElectronico, binding.swSinImprimir)
        colorLabel(binding.lblImprimirCuenta, binding.icoImprimirCuenta, binding.swImprimirCuenta)
        colorLabel(binding.lblImprimirComanda, binding.icoImprimirComanda, binding.swImprimirComanda )
        colorLabel(binding.lblImprimirCliente, binding.icoImprimirCliente, binding.swImprimirClienteComanda )
        colorLabel(binding.lblImprimirDetalle, binding.icoImprimirDetalle, binding.swImprimirDetalle)
        colorLabel(binding.lblMismosIngredientes, binding.icoMismosIngredientes, binding.swMismosIngredientes)
        colorLabel(binding.lblImprimirLinea, binding.icoImprimirLinea, binding.swImprimirLinea)
        colorLabel(binding.lblimprimirAlCobrar, binding.icoimprimirAlCobrar, binding.swimprimirAlCobrar)
        colorLabel(binding.lblAvanzados, binding.icoAvanzados, binding.swAvanzados )
        colorLabel(binding.lblCredito, binding.icoCredito, binding.swCredito )
        colorLabel(binding.lblNfc, binding.icoNfc, binding.swNfc)
        colorLabel(binding.lblProduccion, binding.icoProduccion, binding.swProduccion )
        colorLabel(binding.lblCaja, binding.icoCaja, binding.swCaja )
        colorLabel(binding.lblMulti, binding.icoMulti, binding.swMulti )
        colorLabel(binding.lblOffLine, binding.icoOffLine, binding.swOffLine )
        colorLabel(binding.lblimprimirSeparador, binding.icoimprimirSeparador, binding.swimprimirSeparador )
        colorLabel(binding.lblImagenes, binding.icoImagenes, binding.swImagenes )
        colorLabel(binding.lblColores, binding.icoColores, binding.swColores )

        // Colour rule used here and in the watchers: a value of 0 shows in the neutral colour,
        // anything else in the highlight colour.
        if( GlobalStatic.ToInt(binding.txtDepositos.text.toString()) == 0){
            binding.txtDepositos.setTextColor( ContextCompat.getColor(context, R.color.blackorwhite) )
        }else{
            binding.txtDepositos.setTextColor( ContextCompat.getColor(context, R.color.comandante) )
        }
        if( GlobalStatic.ToInt(binding.txtCorteCaja.text.toString()) == 0){
            binding.txtCorteCaja.setTextColor( ContextCompat.getColor(context, R.color.blackorwhite) )
        }else{
            binding.txtCorteCaja.setTextColor( ContextCompat.getColor(context, R.color.comandante) )
        }
        // "00:00" is the neutral time text. Any other text, including an empty field, gets the
        // highlight colour.
        if( binding.txtInicio.getText().toString()  == "00:00"){
            binding.txtInicio.setTextColor( ContextCompat.getColor(context, R.color.blackorwhite) )
        }else{
            binding.txtInicio.setTextColor( ContextCompat.getColor(context, R.color.comandante) )
        }

        if( binding.txtFin.getText().toString()  == "00:00"){
            binding.txtFin.setTextColor( ContextCompat.getColor(context, R.color.blackorwhite) )
        }else{
            binding.txtFin.setTextColor( ContextCompat.getColor(context, R.color.comandante) )
        }


        // The text watchers are added after the fields were filled with setText, so the initial
        // fill does not reach them. That is why the starting colours are set separately just
        // above.
        binding.txtDepositos.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence,
                                           start: Int,
                                           count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                // This reads the field's current text, which already holds the edit. Every
                // keystroke re-evaluates the colour.
                if( GlobalStatic.ToInt(binding.txtDepositos.text.toString()) == 0){
                    binding.txtDepositos.setTextColor( ContextCompat.getColor(context, R.color.blackorwhite) )
                }else{
                    binding.txtDepositos.setTextColor( ContextCompat.getColor(context, R.color.comandante) )
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.txtCorteCaja.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence,
                                           start: Int,
                                           count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                if( GlobalStatic.ToInt(binding.txtCorteCaja.text.toString()) == 0){
                    binding.txtCorteCaja.setTextColor( ContextCompat.getColor(context, R.color.blackorwhite) )
                }else{
                    binding.txtCorteCaja.setTextColor( ContextCompat.getColor(context, R.color.comandante) )
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.txtInicio.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence,
                                           start: Int,
                                           count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                if( binding.txtInicio.getText().toString()  == "00:00"){
                    binding.txtInicio.setTextColor( ContextCompat.getColor(context, R.color.blackorwhite) )
                }else{
                    binding.txtInicio.setTextColor( ContextCompat.getColor(context, R.color.comandante) )
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        binding.txtFin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence,
                                           start: Int,
                                           count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
                if( binding.txtFin.getText().toString()  == "00:00"){
                    binding.txtFin.setTextColor( ContextCompat.getColor(context, R.color.blackorwhite) )
                }else{
                    binding.txtFin.setTextColor( ContextCompat.getColor(context, R.color.comandante) )
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The time fields react to focus changes rather than to text changes.
        binding.txtInicio.setOnFocusChangeListener{ v, hasFocus -> onCreateLambda35(this, v, hasFocus) }
        binding.txtFin.setOnFocusChangeListener{ v, hasFocus -> onCreateLambda36(this, v, hasFocus) }


        // The multi-sucursal area is shown from the stored config at load time, not from the
        // switch.
        if( GlobalStatic.config.multiSucursal  ){
            binding.areaMultisucursal.visibility = View.VISIBLE
        }else{
            binding.areaMultisucursal.visibility = View.GONE
        }

        binding.fabAdd.setOnClickListener { onCreateLambda38(this, it) }



        // The sucursales are copied into new TblSucursales objects in a separate list. Adding to
        // or removing from sucursalesTemp leaves GlobalStatic.configArray.sucursales unchanged.
        for (item in GlobalStatic.configArray.sucursales ){
            sucursalesTemp.add( TblSucursales(item.vchCorreo, item.vchNombre) )
        }

        // The adapter is given sucursalesTemp itself, so the list and the adapter must change
        // together.
        adapterSucursales = AdapterSucursales(this, sucursalesTemp)
        binding.ltsSucursales.adapter =  adapterSucursales
        sizeSucursales()

        // The row position is passed to the handler, so it indexes the adapter's list, which is
        // sucursalesTemp.
        binding.ltsSucursales.onItemClickListener = AdapterView.OnItemClickListener  {
                parent, view, position, id ->
            onCreateLambda41(this, parent, view, position, id)
        }



    }


}
