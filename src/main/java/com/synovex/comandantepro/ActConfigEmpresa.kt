/*
 * Lets the user edit the company's settings on one screen: onCreate copies GlobalStatic.config
 * into switches and text fields, and the checked-change handlers recolor labels and show or hide
 * option groups as switches change. Leaving goes through onBackPressed, which normalizes and
 * checks the two schedule fields, asks isModify whether the screen differs from the saved config,
 * and if so opens Salir's dialog, whose Si button runs SaveData. SaveData copies the screen back
 * into GlobalStatic.config, saves it locally, and merges it together with the branch links into
 * Firestore in one batch. Branches are edited in the working list sucursalesTemp; addSucursal
 * checks another company in Firestore before adding it, and getUsers fills the adminInventa
 * spinner with the current company's users.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.synovex.comandantepro.adapters.AdapterSucursales
import com.synovex.comandantepro.databinding.ActivityActConfigEmpresaBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Activity whose edited values live only in its views until SaveData runs; GlobalStatic.config and
 * GlobalStatic.configArray stay as loaded until then, except for the local config.save that
 * addSucursal triggers after a successful branch link.
 */
class ActConfigEmpresa : AppCompatActivity() {

    /**
     * Firestore handle used by addSucursal, getUsers and SaveData; every document they touch lies
     * under the Coleccion.z03K_empresas collection.
     */
    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * Set to this activity in onCreate; the dialogs, toasts, color lookups and config.save calls
     * all use it.
     */
    private lateinit var context: Context
    /**
     * Menu item whose visibility follows the NFC setting; it stays null until onCreateOptionsMenu
     * runs, which is why onNfcChanged wraps its use in a try block.
     */
    private var navTarjetas: MenuItem? = null
    /**
     * Blocking dialog shown while addSucursal runs its Firestore steps; it is created in onCreate,
     * so addSucursal must not be called before onCreate has run.
     */
    var progressBarConfig: ProgressDialog? = null
    /**
     * Assigned in onCreate before any view access; every handler reads the views through it.
     */
    private  lateinit var  binding: ActivityActConfigEmpresaBinding
    /**
     * Forces isModify to report a change even when no config field differs; it is set when a
     * branch is added or removed and when the printer screen returns RESULT_OK, and nothing on
     * this screen sets it back to false.
     */
    var modificar = false
    /**
     * Working copy of the branch list: onCreate fills it from GlobalStatic.configArray.sucursales,
     * the list view and addSucursal add to it, the item dialog removes from it, and only SaveData
     * copies it back, and only when swMulti is on.
     */
    var sucursalesTemp = ArrayList<TblSucursales>()
    /**
     * Adapter over sucursalesTemp; after any change to that list it must be notified and
     * sizeSucursales called, so the list height matches the item count.
     */
    var adapterSucursales: AdapterSucursales? = null

    /**
     * Order matters here: the config values are loaded into the switches before most
     * checked-change listeners are attached, so loading does not trigger the handlers that clear
     * dependent switches. colorLabel is then called for each switch to set the initial colors by
     * hand.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // When R.bool.isTablet is false the screen is locked to portrait; on tablets the
        // orientation is left as it is.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActConfigEmpresaBinding.inflate(layoutInflater)

        setContentView(binding.root)
        context = this


        //Back
        val actionbar = supportActionBar

        // Created once here and reused by each addSucursal call, which sets its message before
        // showing it.
        progressBarConfig = ProgressDialog(context)
        title = "Configuración"
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.subtitle = GlobalStatic.noVersionApp
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }

        // This listener is attached before the config values are loaded, so the setChecked call
        // for swIngresosGastos below fires onIngresosGastosChanged whenever the stored value
        // differs from the switch's initial state, coloring the label and setting the gastos area
        // visibility.
        binding.swIngresosGastos.setOnCheckedChangeListener{buttonView, isChecked-> onIngresosGastosChanged(this, buttonView, isChecked) }


        binding.swimprimirDomicilio.setChecked( GlobalStatic.config.imprimirDomicilio  )
        binding.swNfc.setChecked( GlobalStatic.config.nfc  )
        binding.swSinNoMesa.setChecked( GlobalStatic.config.sinNoMesa  )
        // Stored times are integers; toIntTime turns them into HH:MM text, and a stored 0 shows as
        // 00:00, which the rest of the screen treats as an unset time.
        binding.txtFin.setText(toIntTime (GlobalStatic.config.fin))
        binding.txtInicio.setText(( toIntTime(GlobalStatic.config.inicio)))
        binding.txtPassword.setText(( GlobalStatic.config.vchPasswordAcceso))
        binding.txtNombre.setText(( GlobalStatic.config.vchEmpresa))
        binding.swSinImprimir.setChecked(GlobalStatic.config.activateSinImprimir )
        binding.swImprimirCuenta.setChecked( GlobalStatic.config.reimprimircuenta  )
        binding.swImprimirComanda.setChecked( GlobalStatic.config.imprimirsinclave )
        // If this change turns the switch off, the handler attached above clears swMasGastos and
        // swImprimirGDI; the later loads of those two switches then overwrite that, and the gastos
        // check further down clears them again while this switch is off.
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
        // Numeric limits are shown as plain integers; a value of 0 is drawn in the neutral color
        // and does not count toward opening the avanzados group.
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

        // Starts the asynchronous user query; the adminInventa spinner has no adapter until
        // Firestore answers.
        getUsers()
        run {
            run {
                // The payments master switch is not stored; it is derived here and opens when any
                // of the four payment switches loaded on. Its listener is not attached yet, so
                // setting it false does not clear those switches.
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
                // Same derivation for the printing group over its nine switches; swImprimirDetalle
                // and swMismosIngredientes are not part of this check.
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
        // The inventory area follows swInventariosCompras directly; there is no separate master
        // switch for it.
        if (binding.swInventariosCompras.isChecked) {
            binding.areaInventarios.visibility =  View.VISIBLE
        } else {
            binding.areaInventarios.visibility =  View.GONE
        }
        run {
            run {
                // The avanzados group opens when any of its switches is on, when the corte de caja
                // or depósitos text parses to more than 0, or when either time text is not 00:00.
                // Example: inicio 08:00 with everything else off still opens the group. swMulti is
                // not part of this check.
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
        // Repeats the gastos visibility rule after loading, so the area and its two dependent
        // switches are right even when setChecked above did not change the state and so never
        // fired the handler.
        if (binding.swIngresosGastos.isChecked) {
            binding.areaGastos.visibility =  View.VISIBLE
        } else {
            binding.areaGastos.visibility =  View.GONE
            binding.swMasGastos.isChecked = false
            binding.swImprimirGDI.isChecked = false
        }

        // From here on listeners are attached after the values are set, so only user toggles, and
        // the cascades they cause, drive them.
        binding.swSinNoMesa.setOnCheckedChangeListener{buttonView, isChecked-> onSinNoMesaChanged(this, buttonView, isChecked) }
        binding.swNfc.setOnCheckedChangeListener{buttonView, isChecked-> onNfcChanged(this, buttonView, isChecked) }

        // Master switches: turning one off hides its area and sets the switches inside to false,
        // which fires each of those switches' own color handlers in turn.
        binding.swOpcionesPagos.setOnCheckedChangeListener{buttonView, isChecked-> onOpcionesPagosChanged(this, buttonView, isChecked) }

        binding.swImpresiones.setOnCheckedChangeListener{buttonView, isChecked-> onImpresionesChanged(this, buttonView, isChecked) }
        binding.swInventariosCompras.setOnCheckedChangeListener{buttonView, isChecked-> onInventariosComprasChanged(this, buttonView, isChecked) }

        binding.swAvanzados.setOnCheckedChangeListener{buttonView, isChecked-> onAvanzadosChanged(this, buttonView, isChecked) }

        binding.swImagenes.setOnCheckedChangeListener{buttonView, isChecked-> handleImagenesToggle(buttonView, isChecked) }
        binding.swColores.setOnCheckedChangeListener{buttonView, isChecked-> handleColoresToggle(buttonView, isChecked) }

        binding.swDomicilioLlevar.setOnCheckedChangeListener{buttonView, isChecked-> handleDomicilioLlevarToggle(buttonView, isChecked) }
        binding.swServicioMesas.setOnCheckedChangeListener{buttonView, isChecked-> handleServicioMesasToggle(buttonView, isChecked) }
        binding.swImprimirGDI.setOnCheckedChangeListener{buttonView, isChecked-> handleImprimirGdiToggle(buttonView, isChecked) }
        binding.swMasGastos.setOnCheckedChangeListener{buttonView, isChecked-> handleMasGastosToggle(buttonView, isChecked) }

        binding.swPlataformaEfectivo.setOnCheckedChangeListener{buttonView, isChecked-> handlePlataformaEfectivoToggle(buttonView, isChecked) }
        binding.swPlataforma.setOnCheckedChangeListener{buttonView, isChecked-> handlePlataformaToggle(buttonView, isChecked) }
        binding.swPropinas.setOnCheckedChangeListener{buttonView, isChecked-> handlePropinasToggle(buttonView, isChecked) }
        binding.swTarjetas.setOnCheckedChangeListener{buttonView, isChecked-> handleTarjetasToggle(buttonView, isChecked) }
        binding.swNoInventario.setOnCheckedChangeListener{buttonView, isChecked-> handleNoInventarioToggle(buttonView, isChecked) }
        
        // swSinImprimir is the switch behind the ComanderoElectronico label and icon, so its
        // handler and its colorLabel call use those views.
        binding.swSinImprimir.setOnCheckedChangeListener{buttonView, isChecked-> handleComanderoElectronicoToggle(buttonView, isChecked) }
        binding.swImprimirCuenta.setOnCheckedChangeListener{buttonView, isChecked-> handleImprimirCuentaToggle(buttonView, isChecked) }
        binding.swImprimirComanda.setOnCheckedChangeListener{buttonView, isChecked-> handleImprimirComandaToggle(buttonView, isChecked) }  
        // The on*Changed handlers from here on take no activity argument and use binding directly;
        // the effect is the same as the handlers above, a recolor of the matching label and icon.
        binding.swImprimirPrecio.setOnCheckedChangeListener{buttonView, isChecked-> onImprimirPrecioChanged(buttonView, isChecked) }
        binding.swImprimirClienteComanda.setOnCheckedChangeListener{buttonView, isChecked-> onImprimirClienteComandaChanged(buttonView, isChecked) }
        binding.swImprimirDetalle.setOnCheckedChangeListener{buttonView, isChecked-> onImprimirDetalleChanged(buttonView, isChecked) }
        binding.swMismosIngredientes.setOnCheckedChangeListener{buttonView, isChecked-> onMismosIngredientesChanged(buttonView, isChecked) }
        binding.swImprimirLinea.setOnCheckedChangeListener{buttonView, isChecked-> onImprimirLineaChanged(buttonView, isChecked) }


        binding.swCredito.setOnCheckedChangeListener{buttonView, isChecked-> onCreditoChanged(buttonView, isChecked) }
        binding.swProduccion.setOnCheckedChangeListener{buttonView, isChecked-> onProduccionChanged(buttonView, isChecked) }
        binding.swCaja.setOnCheckedChangeListener{buttonView, isChecked-> onCajaChanged(buttonView, isChecked) }  
        binding.swMulti.setOnCheckedChangeListener{buttonView, isChecked-> onMultiChanged(buttonView, isChecked) }
        binding.swOffLine.setOnCheckedChangeListener{buttonView, isChecked-> onOffLineChanged(buttonView, isChecked) }
        binding.swPlataformaDinamico.setOnCheckedChangeListener{buttonView, isChecked-> onPlataformaDinamicoChanged(buttonView, isChecked) }
        
        binding.swimprimirAlCobrar.setOnCheckedChangeListener{buttonView, isChecked-> onImprimirAlCobrarChanged(buttonView, isChecked) }
        binding.swimprimirSeparador.setOnCheckedChangeListener{buttonView, isChecked-> onImprimirSeparadorChanged(buttonView, isChecked) }
        // This switch has no named handler; the lambda recolors its label and icon directly and
        // changes no other view.
        binding.swimprimirDomicilio.setOnCheckedChangeListener{buttonView, isChecked-> colorLabel(binding.lblimprimirDomicilio, binding.icoimprimirDomicilio, binding.swimprimirDomicilio) }
        // Initial coloring of every label and icon from the loaded state, needed because, except
        // for swIngresosGastos, the listeners were attached after setChecked and did not run for
        // the initial values.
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

        // Numeric and time fields use the same two colors as the switch labels: neutral when the
        // value is 0 or the text is 00:00, the accent color otherwise. These checks set the
        // initial color; the watchers below keep it current while typing.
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


        // Only onTextChanged does any work; it recomputes the color from the field's whole current
        // text rather than from the changed range.
        binding.txtDepositos.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence,
                                           start: Int,
                                           count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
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

        // Time fields compare the raw text with 00:00, so partial input such as 8 shows in the
        // accent color until focus leaves and horaText rewrites it as 08:00.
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

        binding.txtInicio.onFocusChangeListener = View.OnFocusChangeListener{ view, hasFocus ->
            if(!hasFocus){
                // When focus leaves the field, the typed text is passed through horaText, so the
                // field and the value saved stay in that format.
                binding.txtInicio.setText(horaText(binding.txtInicio.text.toString()))
            }else{
                // Clearing a 00:00 placeholder on focus lets the user type a new time without
                // deleting it first; a field left empty becomes 00:00 again through horaText when
                // focus leaves.
                if(binding.txtInicio.text.toString() == "00:00"){
                    binding.txtInicio.setText("")
                }
            }
        }
        // Same focus handling for the end time: normalize on leaving, clear a 00:00 placeholder on
        // entering.
        binding.txtFin.onFocusChangeListener = View.OnFocusChangeListener{ view, hasFocus ->
            if(!hasFocus){
                binding.txtFin.setText(horaText(binding.txtFin.text.toString()))
            }else{
                if(binding.txtFin.text.toString() == "00:00"){
                    binding.txtFin.setText("")
                }
            }
        }


        // The branch area follows the saved multiSucursal value here and the swMulti handler
        // afterwards.
        if( GlobalStatic.config.multiSucursal  ){
            binding.areaMultisucursal.visibility = View.VISIBLE
        }else{
            binding.areaMultisucursal.visibility = View.GONE
        }

        binding.fabAdd.setOnClickListener {
            // Empty input is ignored. The duplicate check compares the typed text exactly with
            // each branch's vchCorreo; on a match it shows a toast and clears the field without
            // querying Firestore.
            if(binding.txtEmpresa.text.toString() != "") {
                var posicion = sucursalesTemp.indexOfFirst { tblSucursales ->
                    tblSucursales.vchCorreo == binding.txtEmpresa.text.toString()
                }
                if(posicion != -1) {
                    Toast.makeText(context, "Empresa existente",Toast.LENGTH_LONG).show()
                    binding.txtEmpresa.setText("")
                }else{
                    // The screen is marked changed before addSucursal knows whether the company
                    // exists, so even a refused or failed add leads to the save prompt on exit.
                    modificar = true
                    addSucursal()
                }
            }
        }



        // New TblSucursales objects are built into a separate list, so adding or removing branches
        // here does not change GlobalStatic.configArray until SaveData replaces it.
        for (item in GlobalStatic.configArray.sucursales ){
            sucursalesTemp.add( TblSucursales(item.vchCorreo, item.vchNombre) )
        }

        adapterSucursales = AdapterSucursales(this, sucursalesTemp)
        binding.ltsSucursales.adapter =  adapterSucursales
        // Must follow setting the adapter: the list height is not measured but set by hand from
        // the item count.
        sizeSucursales()

        // Tapping a branch offers to remove it. The Eliminar button gets its listener in the show
        // listener, replacing the builder's null one, so this handler must dismiss the dialog
        // itself after removing the item, notifying the adapter, marking the screen changed and
        // resizing the list. Tapping outside does not close the dialog.
        binding.ltsSucursales.setOnItemClickListener { adapterView, view, i, l ->
            val sucursal = adapterView.getItemAtPosition(i) as TblSucursales
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setIcon(R.drawable.ic_warning);
            dialogBuilder.setTitle("Comandante");
            dialogBuilder.setMessage(sucursal.vchNombre);
            dialogBuilder.setPositiveButton("Eliminar",null);
            val alert = dialogBuilder.create()
            alert.setOnShowListener {
                val neutral = alert.getButton(AlertDialog.BUTTON_POSITIVE)
                neutral.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                neutral.setOnClickListener {
                    sucursalesTemp.remove(sucursal)
                    modificar = true
                    adapterSucursales!!.notifyDataSetChanged()
                    sizeSucursales()
                    alert.dismiss()
                }
            }
            alert.setCanceledOnTouchOutside(false)
            alert.show()
        }



    }

    // Manejadores de los switches de configuración: actualizan el color de cada etiqueta e
    // icono y muestran u ocultan las áreas de opciones dependientes.

    private fun onIngresosGastosChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        // Turning income and expenses off hides its area and forces swMasGastos and swImprimirGDI
        // off; turning it back on does not restore them. The state is read from the switch, which
        // matches isChecked when this runs as a listener.
        activity.colorLabel(activity.binding.lblIngresosGastos, activity.binding.icoIngresosGastos, activity.binding.swIngresosGastos)
        if (activity.binding.swIngresosGastos.isChecked) {
            activity.binding.areaGastos.visibility = View.VISIBLE
        } else {
            activity.binding.areaGastos.visibility = View.GONE

            activity.binding.swMasGastos.isChecked = false
            activity.binding.swImprimirGDI.isChecked = false
        }
    }

    private fun onSinNoMesaChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        activity.colorLabel(activity.binding.lblSinNoMesa, activity.binding.icoSinNoMesa, activity.binding.swSinNoMesa)
    }

    private fun onNfcChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        // navTarjetas is null until the options menu has been created; the exception from !! is
        // caught and ignored, and onCreateOptionsMenu then sets the item's visibility from the
        // saved GlobalStatic.config.nfc value.
        try {
            activity.navTarjetas!!.isVisible = activity.binding.swNfc.isChecked
        } catch (ex: Exception) {
        }
        activity.colorLabel(activity.binding.lblNfc, activity.binding.icoNfc, activity.binding.swNfc)
    }

    private fun onOpcionesPagosChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        // Opening only shows the area; closing also turns off the four payment switches, whose own
        // handlers recolor their labels.
        if (activity.binding.swOpcionesPagos.isChecked) {
            activity.binding.areaOpciones.visibility = View.VISIBLE
        } else {
            activity.binding.areaOpciones.visibility = View.GONE

            activity.binding.swTarjetas.isChecked = false
            activity.binding.swPropinas.isChecked = false
            activity.binding.swPlataforma.isChecked = false
            activity.binding.swPlataformaEfectivo.isChecked = false
        }
        activity.colorLabel(activity.binding.lblOpcionesPagos, activity.binding.icoOpcionesPagos, activity.binding.swOpcionesPagos)
    }

    private fun onImpresionesChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        // Closing the printing group sets its nine switches to false; swImprimirDetalle and
        // swMismosIngredientes are not cleared here.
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
            activity.binding.swimprimirSeparador.isChecked = false
        }
        activity.colorLabel(activity.binding.lblImpresiones, activity.binding.icoImpresiones, activity.binding.swImpresiones)
    }

    private fun onInventariosComprasChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        // Closing inventories turns off swNoInventario, the only dependent switch cleared by this
        // handler.
        if (activity.binding.swInventariosCompras.isChecked) {
            activity.binding.areaInventarios.visibility = View.VISIBLE
        } else {
            activity.binding.areaInventarios.visibility = View.GONE

            activity.binding.swNoInventario.isChecked = false
        }
        activity.colorLabel(activity.binding.lblInventariosCompras, activity.binding.icoInventariosCompras, activity.binding.swInventariosCompras)
    }

    private fun onAvanzadosChanged(activity: ActConfigEmpresa, buttonView: CompoundButton, isChecked: Boolean) {
        if (activity.binding.swAvanzados.isChecked) {
            activity.binding.areaAvanzados.visibility = View.VISIBLE
        } else {
            // Closing resets both times to 00:00 and both limits to 0, which the text watchers
            // recolor, and turns off swCredito, swProduccion, swCaja, swOffLine and swSinNoMesa;
            // swNfc keeps its value. Setting swAvanzados false inside its own handler changes
            // nothing, since it is already off, so no second callback occurs.
            activity.binding.areaAvanzados.visibility = View.GONE
            // Restablece los campos a sus valores por defecto.
            activity.binding.swAvanzados.isChecked = false
            activity.binding.txtInicio.setText("00:00")
            activity.binding.txtFin.setText("00:00")
            activity.binding.txtCorteCaja.setText("0")
            activity.binding.txtDepositos.setText("0")

            activity.binding.swCredito.isChecked = false

            activity.binding.swProduccion.isChecked = false

            activity.binding.swCaja.isChecked = false
            activity.binding.swOffLine.isChecked = false
            activity.binding.swSinNoMesa.isChecked = false
        }
        activity.colorLabel(activity.binding.lblAvanzados, activity.binding.icoAvanzados, activity.binding.swAvanzados)
    }

    // Checked-change handlers that refresh each settings label and icon to match its switch.

    //#region Switch Listeners

    private fun handleImagenesToggle(buttonView: CompoundButton, isChecked: Boolean) {
        // Each handle*Toggle ignores its arguments and reads the switch through binding; the with
        // block only shortens the view names.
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

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun onImprimirPrecioChanged(buttonView: CompoundButton, isChecked: Boolean) {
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
        colorLabel(binding.lblMulti,binding.icoMulti,binding.swMulti)
        // Uses the isChecked argument instead of reading the switch. Turning multi-branch off
        // hides the branch area but keeps sucursalesTemp; SaveData then stores an empty branch
        // list and unlinks every previous branch.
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

    /**
     * Links another company as a branch after Firestore checks run as nested callbacks: the
     * company document named by the trimmed typed text must have non-empty codigo and licencia
     * fields, and this device's user document under it must have a non-empty nombre. Every exit
     * path, success, refusal or failure, dismisses progressBarConfig, with a toast on each refusal
     * or failure.
     */
    fun addSucursal(){
        progressBarConfig!!.setMessage("Configurando su ingreso...")
        progressBarConfig!!.show()
        val refSucursal= mDatabase.collection(Coleccion.z03K_empresas)
        // A document that does not exist still succeeds with null fields, so it fails the codigo
        // check and is reported as an unregistered company.
        refSucursal.document(binding.txtEmpresa.text.toString().trim()).get()
            .addOnSuccessListener { value ->
                val codigo = value.get("codigo") as String? ?: ""
                if (codigo =="" ){
                    progressBarConfig!!.dismiss()
                    Toast.makeText(context, "Empresa no registrada", Toast.LENGTH_LONG).show()
                    return@addOnSuccessListener
                }
                val licencia = value.get("licencia") as String? ?: ""
                if (licencia =="" ){
                    progressBarConfig!!.dismiss()
                    Toast.makeText(context, "Licencia invalida de la empresa", Toast.LENGTH_LONG).show()
                    return@addOnSuccessListener
                }
                val refUser= mDatabase.collection(Coleccion.z03K_empresas).document(binding.txtEmpresa.text.toString().trim()).collection(
                    Coleccion.z01K_usuarios)
                // The user document is looked up by this device's googleKey.
                refUser.document(GlobalStatic.config.googleKey).get()
                    .addOnSuccessListener { usuario ->
                        val nombre = usuario.get("nombre") as String? ?: ""
                        if (nombre =="" ){
                            progressBarConfig!!.dismiss()
                            Toast.makeText(context, "No pertenece a la empresa", Toast.LENGTH_LONG).show()
                            return@addOnSuccessListener
                        }
                        // The only write merges this screen's txtNombre text into the user's
                        // nombre field in the other company's users collection; merge keeps the
                        // rest of that user document.
                        val batch = mDatabase.batch()
                        val documentSolicitudUsuarioAdd = mDatabase.collection(Coleccion.z03K_empresas).document(binding.txtEmpresa.text.toString().trim()).collection(
                            Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey)
                        batch.set(documentSolicitudUsuarioAdd, hashMapOf(
                            Z01K_usuarios.campo_nombre to binding.txtNombre.text.toString().trim()
                        ), SetOptions.merge())

                        batch.commit()
                            .addOnSuccessListener {
                                // value is the company snapshot from the first read, so its nombre
                                // becomes the branch's display name, or empty text when the field
                                // is missing. The branch's vchCorreo keeps the text as typed,
                                // without trim.
                                val nombreEmpresa = value.get("nombre") as String? ?: ""
                                val sucursal = TblSucursales(binding.txtEmpresa.text.toString(),nombreEmpresa)
                                sucursalesTemp.add(sucursal)
                                adapterSucursales!!.notifyDataSetChanged()
                                // The new branch stays only in sucursalesTemp here; it reaches
                                // GlobalStatic.configArray only when SaveData runs.
                                GlobalStatic.config.save(context)
                                progressBarConfig!!.dismiss()
                                binding.txtEmpresa.setText("")
                                sizeSucursales()
                            }
                            .addOnFailureListener { e ->
                                progressBarConfig!!.dismiss()
                                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                            }
                    }
                    .addOnFailureListener { e ->
                        progressBarConfig!!.dismiss()
                        Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                    }
            }
            .addOnFailureListener { e ->
                progressBarConfig!!.dismiss()
                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
            }
    }

    /**
     * Sets the list height from a fixed per-item height in dp times the item count, converted to
     * pixels with +0.5 rounding. Example at density 2.0 with 3 branches: 67 × 2 + 0.5 = 134.5,
     * truncated to 134, times 3 = 402 px; a single branch uses 68 dp, giving 136 px; an empty list
     * gets height 0.
     */
    fun sizeSucursales(){
        var scale = context.resources.displayMetrics.density
        var sizeitem = 67
        if(sucursalesTemp.size == 1){
            sizeitem = 68
        }
        var itemsize = (sizeitem * scale + 0.5f)
        binding.ltsSucursales.layoutParams.height = itemsize.toInt() * sucursalesTemp.size
    }

    /**
     * Runs after onCreate, so navTarjetas is still null while onCreate runs. The visibility set
     * here follows the saved nfc value, not the switch; onNfcChanged keeps it in step with swNfc
     * afterwards.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mnu_config_empresa, menu)
        navTarjetas = menu!!.findItem(R.id.navTarjetas)
        //TODO: Ocultar navegacion de Tarjetas
        navTarjetas!!.isVisible = GlobalStatic.config.nfc
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.navTablet) {
            // Each recognized item opens its screen without a transition animation; only the
            // printer screen uses request code 1, which onActivityResult checks. Every item,
            // recognized or not, still falls through to super.
            val i = Intent(this, ActTablet::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(i, 0)
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.navTarjetas) {
            val i = Intent(this, ActRegistrarTarjeta::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(i, 0)
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.navPrinter) {
            val i = Intent(this, ActConfigPrinter::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(i, 1)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ActConfigPrinter has put its edits into GlobalStatic.config: SaveData writes them with the rest.
        if (requestCode == 1 && resultCode == RESULT_OK) modificar = true
    }

    /**
     * Uses the accent color when the switch is checked and the neutral color otherwise, on both
     * the label text and the icon's color filter; every switch handler on this screen ends by
     * calling it, and the text fields use the same two colors.
     */
    fun colorLabel(label: TextView, image: ImageView, check: Switch) {
        if (check.isChecked)
        {
            label.setTextColor(ContextCompat.getColor(context, R.color.comandante))
            image.setColorFilter(ContextCompat.getColor(context, R.color.comandante))
        }
        else
        {
            label.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            image.setColorFilter(ContextCompat.getColor(context, R.color.blackorwhite))
        }
    }

    /**
     * The button roles are swapped from their labels: the positive button says No and closes
     * without saving, and the negative button says Si and runs SaveData before finishing. Both
     * listeners are set in the show listener, replacing the builder's null ones. finish follows
     * SaveData at once, so the Firestore commit completes after the activity has begun finishing.
     */
    fun Salir() {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_save_green)
        builder.setTitle("Comandante")
        builder.setMessage("¿Desea guardar los cambios?")
        builder.setPositiveButton("No",null)
        builder.setNegativeButton("Si",null)

        val dialog = builder.create()
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val boton1 = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            boton1.setTextColor(ContextCompat.getColor(context, R.color.secundario))

            val boton1click  = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            boton1click.setOnClickListener {
                dialog.dismiss()
                finish()
            }

            val boton2 = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
            boton2.setTextColor(ContextCompat.getColor(context, R.color.secundario))

            val boton2click  = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            boton2click.setOnClickListener {
                SaveData()
                finish()
            }
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Replaces GlobalStatic.listaParticipantes with a new empty list, then fills it from every
     * document in the current company's users collection, using the document id as correo. Until
     * the query returns, the list stays empty, so isModify and SaveData find no participant and
     * leave adminInventa as it was.
     */
    fun getUsers(){
        var usuarioinventa = ""
        GlobalStatic.listaParticipantes = ArrayList()
        mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.z01K_usuarios)
            .get()
            .addOnSuccessListener { result: QuerySnapshot ->
                for (document in result) {
                    // Each field goes through toString, so an absent field becomes the text null:
                    // the name shows as null, and valorBoolean turns a missing flag into false.
                    // Two positional arguments are passed as empty strings.
                    GlobalStatic.listaParticipantes.add(
                        Z01K_usuarios(
                            nombre = document.data[Z01K_usuarios.campo_nombre].toString(),
                            correo = document.id,
                            "",
                            maestro = document.data[Z01K_usuarios.campo_maestro].toString(),
                            imprimirCuenta = valorBoolean(document.data[Z01K_usuarios.imprimirCuenta].toString()),
                            finalizarCuenta = valorBoolean(document.data[Z01K_usuarios.finalizarCuenta].toString()),
                            verCorte = valorBoolean(document.data[Z01K_usuarios.verCorte].toString()),
                            verMesas = valorBoolean(document.data[Z01K_usuarios.verMesas].toString()),
                            "",
                            cuentaCobrada = valorBoolean(document.data[Z01K_usuarios.cuentaCobrada].toString()),
                            verGastos = valorBoolean(document.data[Z01K_usuarios.verGastos].toString()),
                            verInventario = valorBoolean(document.data[Z01K_usuarios.verInventario].toString()),
                            productos = valorBoolean(document.data[Z01K_usuarios.productos].toString()),
                            inventario = valorBoolean(document.data[Z01K_usuarios.inventario].toString()),
                            configuracion = valorBoolean(document.data[Z01K_usuarios.configuracion].toString()),
                            usuarios = valorBoolean(document.data[Z01K_usuarios.usuarios].toString()),
                            verTotales = valorBoolean(document.data[Z01K_usuarios.verTotales].toString()),
                            modificarNota = valorBoolean(document.data[Z01K_usuarios.modificarNota].toString()),
                            verCredito = valorBoolean(document.data["verCredito"].toString()),
                            verCorteDias = valorBoolean(document.data["verCorteDias"].toString())
                        )
                    )
                }

                val adaptadorParticipantes = ArrayList<String>()
                for (dato in GlobalStatic.listaParticipantes) {
                    // Picks the name to preselect: the user whose correo equals the saved
                    // adminInventa; if none is saved, a user whose maestro is the text 1, and the
                    // last such user when there are several.
                    if (GlobalStatic.config.adminInventa == dato.correo) {
                        usuarioinventa = dato.nombre
                    }
                    if (GlobalStatic.config.adminInventa == "" && dato.maestro == "1") usuarioinventa = dato.nombre

                    adaptadorParticipantes.add(dato.nombre)
                }

                // The spinner entries are names only; isModify and SaveData map the selected name
                // back to a correo with indexOfFirst, so two users with the same name both resolve
                // to the first one.
                binding.adminInventa.adapter = ArrayAdapter(
                    this@ActConfigEmpresa,
                    R.layout.custom_spinner_dropdown, adaptadorParticipantes
                )

                var posicion = 0

                // Scans the spinner items for the chosen name and selects the first match; an
                // exception anywhere in the scan is caught, and then setSelection is skipped and
                // the spinner keeps its current selection.
                try {
                    var pos = 0
                    while (pos <= GlobalStatic.listaParticipantes.size) {
                        val nombre : String = binding.adminInventa.getItemAtPosition(pos).toString()
                        if (nombre == usuarioinventa) {
                            posicion = pos
                            break
                        }
                        pos++
                    }
                    binding.adminInventa.setSelection(posicion)
                }
                catch (e: Exception)
                {

                }
            }
    }

    /**
     * Kotlin's toBoolean returns true only for the text true in any letter case, so for example
     * null, 1 or yes all give false.
     */
    fun valorBoolean(valor: String): Boolean {
        return try {
            valor.toBoolean()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Normalizes both times first, because the field being edited may still hold raw text that its
     * focus listener has not yet rewritten. Equal nonzero values, or an end value greater than the
     * start as TimeToInt orders them, block leaving with a toast; both zero passes. The action bar
     * arrow also lands here.
     */
    override fun onBackPressed() {
        binding.txtFin.setText(horaText(binding.txtFin.text.toString()))
        binding.txtInicio.setText(horaText(binding.txtInicio.text.toString()))

        val timeini : Int = GlobalStatic.TimeToInt(binding.txtInicio.text.toString())
        val timefin : Int = GlobalStatic.TimeToInt(binding.txtFin.text.toString())

        if (timefin == timeini && timeini > 0)
        {
            Toast.makeText(context, "Horario invalido", Toast.LENGTH_LONG).show()
            return
        }

        if (timefin > timeini)
        {
            Toast.makeText(context, "Horario invalido", Toast.LENGTH_LONG).show()
            return
        }

        // With no changes the screen simply finishes; otherwise Salir asks whether to save.
        if (isModify())
        {
            Salir()
        }
        else
        {
            finish()
        }
    }

    /**
     * Normalizes typed time text. Without a colon, 7 becomes 07:00 and 15 becomes 15:00, but a
     * two-digit value over 24 such as 30 becomes 00:30; three digits such as 930 become 09:30 and
     * are checked again, so 975 gives 09:75 and then 00:00; four or more digits give 00:00. With
     * one colon the text is returned as typed unless minutes exceed 59 or hours exceed 23; more
     * colons give 00:00.
     */
    fun horaText(texto: String) : String
    {
        var hora = texto
        if (hora == "") return "00:00"

        val tiempos = hora.split(":")

        if (tiempos.size == 1)
        {
            if (hora.length == 1) return "0" + hora + ":00"
            if (hora.length == 2)
            {
                hora = if (GlobalStatic.ToInt(hora) > 24) "00:$hora" else "$hora:00"
                return hora
            }
            if (hora.length == 3)
            {
                val hora1 = hora.substring(0,1)
                val hora2 = hora.substring(1)
                hora = "0$hora1:$hora2"
                return horaText(hora)
            }

            GlobalStatic.ToInt(hora)
            return "00:00"
        }

        if (tiempos.size == 2)
        {
            if (GlobalStatic.ToInt(tiempos[1]) > 59) return "00:00"
            return if (GlobalStatic.ToInt(tiempos[0]) > 23) "00:00" else texto
        }

        return "00:00"
    }

    /**
     * Sends the action bar arrow through the same schedule checks and save prompt as the back
     * button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Compares the values on screen with the saved configuration to tell
    // whether the settings were changed.
    fun isModify(): Boolean {
        // Returns true at the first difference between the saved config and the screen. Times and
        // limits are compared as numbers through TimeToInt and ToInt, not as text. The master
        // switches swOpcionesPagos, swImpresiones and swAvanzados are not compared, since they are
        // not stored. Any exception shows its text in a toast and the method returns false, so
        // leaving then proceeds without the save prompt.
        try {
            // Branch edits are not compared item by item, so modificar stands for them and for the
            // printer screen's result.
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
            // onBackPressed rewrites the field text with horaText just before calling this, so a
            // partial entry such as 8 is compared as 08:00.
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
            // The spinner holds names, so the selected name is mapped back to a correo; with no
            // matching participant, for example while getUsers has not answered yet, this check is
            // skipped.
            val txt = binding.adminInventa.getItemAtPosition(binding.adminInventa.selectedItemPosition)
                .toString()
            val i = GlobalStatic.listaParticipantes.indexOfFirst { f -> f.nombre == txt }
            if (i != -1) {
                if (GlobalStatic.config.adminInventa != GlobalStatic.listaParticipantes[i].correo) {
                    return true
                }
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
        return false
    }

    // Company configuration screen. It saves the values of the screen to Firestore and to
    // the local config, and turns minutes into clock text.

    fun SaveData(){

// All Firestore writes go into one batch committed at the end, so the branch documents and the
// company document are written together or not at all. The local config is saved before the
// commit, so a failed commit leaves the device holding the new values and shows a toast.
try {
    val batch = mDatabase.batch()

    // Unlink every branch that was linked so far
    if(GlobalStatic.configArray.sucursales.size>0){
        for (item in GlobalStatic.configArray.sucursales) {
            // sucursales is written as the text [] rather than an empty array, matching the JSON
            // text written for linked branches below.
            val dataSucursal = hashMapOf("sucursales" to "[]", "multiSucursal" to false)

            val update = mDatabase.collection(Coleccion.z03K_empresas).document(item.vchCorreo)
            batch.set(update, dataSucursal, SetOptions.merge())
        }
    }


    // The global list is replaced rather than edited; with swMulti off it stays empty, so every
    // former branch keeps the unlink write and none is linked again.
    GlobalStatic.configArray.sucursales = ArrayList()
    if(binding.swMulti.isChecked) {
        for (item in sucursalesTemp) {
            GlobalStatic.configArray.sucursales.add(
                TblSucursales(

                    item.vchCorreo,
                    item.vchNombre
                )
            )
        }
    }



    // Every linked branch gets the full branch list as JSON
    if(GlobalStatic.configArray.sucursales.size>0){
        val gson = Gson()
        // Gson serializes the whole list, so every linked branch stores the same JSON text, its
        // own entry included.
        val sucursaltexto= gson.toJson(GlobalStatic.configArray.sucursales)

        // A branch that was linked before and still is gets two set-merge writes in this batch;
        // the later one, with multiSucursal true and the new list, is the one that remains.
        for (item in GlobalStatic.configArray.sucursales) {
            val dataSucursal = hashMapOf("sucursales" to sucursaltexto, "multiSucursal" to true)

            val update = mDatabase.collection(Coleccion.z03K_empresas).document(item.vchCorreo)
            batch.set(update, dataSucursal, SetOptions.merge())
        }
    }


    // Copies every stored switch back into the config; the three master switches are not stored,
    // and onCreate rebuilds their state from these values.
    GlobalStatic.config.sinNoMesa = binding.swSinNoMesa.isChecked
    GlobalStatic.config.imprimirDomicilio = binding.swimprimirDomicilio.isChecked
    GlobalStatic.config.mostrarImagenes = binding.swImagenes.isChecked
    GlobalStatic.config.mostrarColores = binding.swColores.isChecked
    // Times are stored as the integers TimeToInt returns; when SaveData is reached through Salir,
    // onBackPressed has already run horaText on both fields.
    GlobalStatic.config.fin = GlobalStatic.TimeToInt(binding.txtFin.text.toString())
    GlobalStatic.config.inicio = GlobalStatic.TimeToInt(binding.txtInicio.text.toString())
    GlobalStatic.config.vchPasswordAcceso = binding.txtPassword.text.toString()
    GlobalStatic.config.vchEmpresa = binding.txtNombre.text.toString()
    GlobalStatic.config.activateSinImprimir = binding.swSinImprimir.isChecked
    GlobalStatic.config.imprimirsinclave = binding.swImprimirComanda.isChecked
    GlobalStatic.config.ingresosGastos = binding.swIngresosGastos.isChecked
    GlobalStatic.config.inventarioCompras = binding.swInventariosCompras.isChecked
    GlobalStatic.config.servicioRapido = binding.swDomicilioLlevar.isChecked
    GlobalStatic.config.servicioLugar = binding.swServicioMesas.isChecked
    GlobalStatic.config.pagoTarjetas = binding.swTarjetas.isChecked
    GlobalStatic.config.pagoPlataforma = binding.swPlataforma.isChecked
    GlobalStatic.config.plataformaEfectivo = binding.swPlataformaEfectivo.isChecked
    GlobalStatic.config.produccion = binding.swProduccion.isChecked
    GlobalStatic.config.isCredito = binding.swCredito.isChecked
    GlobalStatic.config.cajaAutomatica = binding.swCaja.isChecked
    GlobalStatic.config.reimprimircuenta = binding.swImprimirCuenta.isChecked
    GlobalStatic.config.imprimirClienteComanda = binding.swImprimirClienteComanda.isChecked
    GlobalStatic.config.noVentaSinInventario = binding.swNoInventario.isChecked
    GlobalStatic.config.multiSucursal = binding.swMulti.isChecked
    GlobalStatic.config.imprimirDetalle= binding.swImprimirDetalle.isChecked
    GlobalStatic.config.mismosIngredientes= binding.swMismosIngredientes.isChecked
    GlobalStatic.config.verPropinas=binding.swPropinas.isChecked
    GlobalStatic.config.imprimirPrecio=binding.swImprimirPrecio.isChecked
    GlobalStatic.config.imprimirAlCobrar=binding.swimprimirAlCobrar.isChecked
    GlobalStatic.config.nfc=binding.swNfc.isChecked
    GlobalStatic.config.imprimirGDI=binding.swImprimirGDI.isChecked
    GlobalStatic.config.isOffLine=binding.swOffLine.isChecked
    GlobalStatic.config.imprimirLinea=binding.swImprimirLinea.isChecked
    GlobalStatic.config.masGastos=binding.swMasGastos.isChecked
    GlobalStatic.config.platafomaDinamico=binding.swPlataformaDinamico.isChecked
    GlobalStatic.config.imprimirSeparador=binding.swimprimirSeparador.isChecked


    // These parse with toInt and fall back to 0 on any failure, so empty text or 12a is stored as
    // 0, while isModify compares the same fields through ToInt.
    try {
        GlobalStatic.config.depositosCada = binding.txtDepositos.text.toString().toInt()
    }catch (ex:Exception){
        GlobalStatic.config.depositosCada = 0
    }
    try {
        GlobalStatic.config.limitarCorteCaja = binding.txtCorteCaja.text.toString().toInt()
    }catch (ex:Exception){
        GlobalStatic.config.limitarCorteCaja = 0
    }

    // Same name-to-correo mapping as in isModify; when no participant matches, the previous
    // adminInventa is kept.
    val spinner = binding.adminInventa
    val selectedItem = spinner.getItemAtPosition(binding.adminInventa.selectedItemPosition).toString()
    val pos  = GlobalStatic.listaParticipantes.indexOfFirst {
              it.nombre==selectedItem
    }
    if(pos !=-1)
        GlobalStatic.config.adminInventa = GlobalStatic.listaParticipantes[pos].correo




    // The local save happens before the Firestore commit is even attempted.
    GlobalStatic.config.save(context)

    // Recomputed from the fields; these are the same values just stored in config.inicio and
    // config.fin.
    val inicio = GlobalStatic.TimeToInt(binding.txtInicio.text.toString())
    val fin = GlobalStatic.TimeToInt(binding.txtFin.text.toString())

    // Document keys are fixed strings and some differ from the config field names in letter case,
    // such as CajaAutomatica and DepositosCada. The Com* values are copied from the config
    // unchanged, since this screen has no fields for them.
    val data = hashMapOf(
        "nombre" to binding.txtNombre.text.toString(),
        "password" to binding.txtPassword.text.toString(),
        "inicio" to inicio,
        "fin" to fin,
        "activateSinImprimir" to GlobalStatic.config.activateSinImprimir,
        "reimprimircuenta" to GlobalStatic.config.reimprimircuenta,
        "imprimirsinclave" to GlobalStatic.config.imprimirsinclave,
        "imprimirClienteComanda" to GlobalStatic.config.imprimirClienteComanda,
        "ingresosGastos" to GlobalStatic.config.ingresosGastos,
        "inventarioCompras" to GlobalStatic.config.inventarioCompras,
        "servicioRapido" to GlobalStatic.config.servicioRapido,
        "servicioLugar" to GlobalStatic.config.servicioLugar,
        "pagoTarjetas" to GlobalStatic.config.pagoTarjetas,
        "pagoPlataforma" to GlobalStatic.config.pagoPlataforma,
        "plataformaEfectivo" to GlobalStatic.config.plataformaEfectivo,
        "isCredito" to GlobalStatic.config.isCredito,
        "produccion" to GlobalStatic.config.produccion,
        "CajaAutomatica" to GlobalStatic.config.cajaAutomatica,
        "adminInventa" to GlobalStatic.config.adminInventa,
        "noVentaSinInventario" to GlobalStatic.config.noVentaSinInventario,
        "multiSucursal" to GlobalStatic.config.multiSucursal,
        "imprimirDetalle" to GlobalStatic.config.imprimirDetalle,
        "mismosIngredientes" to GlobalStatic.config.mismosIngredientes,
        "limitarCorteCaja" to GlobalStatic.config.limitarCorteCaja,
        "verPropinas" to GlobalStatic.config.verPropinas,
        "DepositosCada" to GlobalStatic.config.depositosCada,
        "imprimirLinea" to GlobalStatic.config.imprimirLinea,
        "imprimirGDI" to GlobalStatic.config.imprimirGDI,
        "isOffLine" to GlobalStatic.config.isOffLine,
        "masGastos" to GlobalStatic.config.masGastos,

        "ComEspIni" to GlobalStatic.config.comEspIni,
        "ComEspFin" to GlobalStatic.config.comEspFin,
        "ComEspPro" to GlobalStatic.config.comEspPro,
        "ComEspTur" to GlobalStatic.config.comEspTur,
        "ComNombre" to GlobalStatic.config.comNombre,
        "ComMesero" to GlobalStatic.config.comMesero,
        "ComHora" to GlobalStatic.config.comHora,
        "platafomaDinamico" to GlobalStatic.config.platafomaDinamico,
        "mostrarImagenes" to GlobalStatic.config.mostrarImagenes,
        "mostrarColores" to GlobalStatic.config.mostrarColores,
        "nfc" to GlobalStatic.config.nfc,
        "imprimirPrecio" to GlobalStatic.config.imprimirPrecio,
        "imprimirAlCobrar" to GlobalStatic.config.imprimirAlCobrar,
        "sinNoMesa" to GlobalStatic.config.sinNoMesa,
        "imprimirSeparador" to GlobalStatic.config.imprimirSeparador,
        "imprimirDomicilio" to GlobalStatic.config.imprimirDomicilio,

        )
    // The company document named by GlobalStatic.config.correoEmpresa is the same one getUsers
    // reads users from; merge keeps any field not listed in data.
    val update = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
    batch.set(update, data, SetOptions.merge())
    // Success shows nothing; only a failure shows a toast, which can arrive after Salir has
    // already called finish.
    batch.commit()
        .addOnCompleteListener {
        }
        .addOnFailureListener {
                e ->
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        }
}catch(ex:Exception){

    // Any exception while building the batch or copying values shows its text; depending on where
    // it was thrown, the local config may already have been saved.
    Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
    }

    }

    /**
     * Pads only one-character text: 5 becomes 05, while 12 or empty text is returned unchanged.
     */
    private fun twoDigits(valor: String): String {
        if (valor.length == 1) {

            return "0$valor"
        } else {
            return valor
        }

    }

    /**
     * Treats the value as minutes and builds HH:MM text: 0 gives 00:00, and 570 gives 9 hours and
     * 30 minutes, so 09:30. Hours over 24 are capped, so 1500 (25 hours) gives 23:59, while 1470
     * (24 hours) still gives 24:30.
     */
    private fun toIntTime(valor:Int):String{

        if(valor==0)
            return "00:00"

        try {
            val hora = (valor / 60)
            if (hora > 24)
                return "23:59"
            val minutos: Int = (valor) % 60

            return twoDigits(hora.toString()) + ":" + twoDigits(minutos.toString())
        } catch (ex: Exception) {
            return "00:00"
        }
       }


}
