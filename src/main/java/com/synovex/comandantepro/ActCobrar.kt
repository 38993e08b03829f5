/*
 * Runs the checkout screen for the current table. It takes the total from
 * GlobalStatic.txtTotalCuenta and lets the user pick a tip and a payment mode: cash, card or one
 * of up to three delivery platforms. Whenever either amount field changes, it recomputes change as
 * cash plus card minus total. Choosing a platform calls PlataformaPrecios, which rebuilds the
 * order list with that platform's weekday prices and rewrites the discounted total. Paying goes
 * through onPagarClick, which builds print data with datosImprimirCuenta, may print the bill, and
 * then calls GuardarPago; that stores the payment in GlobalStatic.currentMesa (Bluetooth mode) or
 * in a Firestore batch, and the activity finishes with a result code. Every handler reads the
 * mutable fields efectivo, plataforma, vchPlataforma and propinaSeleccionada, and amounts are
 * parsed back from label and field text rather than kept as numbers.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.model.TblPedidos
import com.google.firebase.firestore.FirebaseFirestore
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.synovex.comandantepro.utils.GlobalStatic
import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import android.app.AlertDialog
import com.synovex.comandantepro.printers.PrintComanda
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.view.Menu
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import java.util.Calendar
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z31K_pedidos
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import java.text.DecimalFormat

// Checkout activity state: change, tip, totals, payment method and the order lists.
// Activity that charges the current table.
class ActCobrar : AppCompatActivity() {
    /**
     * Inflated in onCreate before any listener is attached; every handler reaches the views
     * through it.
     */
    private lateinit var binding: ActivityActCobrarBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * True while a delivery platform is the payment mode. selectFab gives it priority over the
     * cash flag when colouring, and GuardarPago maps it to tipopago 3 with change forced to "0.0".
     */
    var plataforma = false
    /**
     * Selected tip: 0 for none, 10, 15 or 20 for the percentage buttons, 30 for a custom amount
     * from propinaCustom. It picks the "Cambio"/"Propina" label text, decides which button
     * actualizaColorComision highlights and, when not 0, makes GuardarPago split out a card tip;
     * the tipped amount itself is read from lblPropinas.
     */
    var propinaSeleccionada = 0
    /**
     * Cash plus card minus total, as last computed by the text watchers; it is negative when the
     * amounts fall short. GuardarPago stores a negative value as "0.0".
     */
    var cambio = 0f
    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * Order lines with quantity above zero, rebuilt by datosImprimirCuenta and passed to
     * PrintComanda.printCuenta, with their comment and ingredient texts blanked.
     */
    var arrayC = arrayListOf<TblPedidos>()
    /**
     * Formatted subtotal, discount and total for the printed bill, filled by datosImprimirCuenta.
     * descuentoC stays empty when there is no discount, and in platform mode onPagarClick
     * overwrites subtotalC and totalcuentaC with the platform amount.
     */
    var subtotalC = ""
    var descuentoC = ""
    var totalcuentaC = ""
    /**
     * Formatted change for printing. onPagarClick sets it to "$ 0" for non-cash payments and
     * copies it to currentMesa.cambio.
     */
    var sCambioC = ""
    /**
     * True when the typed amount counts as cash, false for card and, after a platform button, for
     * platform mode. It decides which field the tip handlers fill, which colour selectComision
     * uses and, in GuardarPago, whether a platform payment records cash.
     */
    var efectivo = true
    /**
     * Cleared only by onCobrarClick. GuardarPago stores it under "imprimir", and when it is false
     * the reprint counter is left out.
     */
    var imprimir = true
    /**
     * Name of the chosen platform, copied from the tapped button's text and cleared when platform
     * mode ends. buscarPrecio matches TblPrecios.vchPlataforma against this exact string.
     */
    var vchPlataforma: String = ""
    var navPrinter: MenuItem?=null
    /**
     * Order lines with platform prices applied, rebuilt by PlataformaPrecios. GuardarPago copies
     * prices from it into the stored order groups, matching by product id.
     */
    var array = arrayListOf<TblPedidos>()
    private val blnBandeo: Boolean = false
    private var id = 0
    private var filter = false
    private var tarjeta = false
    private var efectivoImport = 0.0
    private var tarjetaImport = 0.0
    private var plataformaImport = 0.0
    private val intPersonas = 1
    private var importAnterior = 0.0
    private var total = 0.0
    private var fab: ExtendedFloatingActionButton? = null
    private var view: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Locks phones to portrait before super.onCreate so the first layout already uses that
        // orientation; devices flagged by the isTablet resource may rotate.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActCobrarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets the action bar title, then keeps the activity in context and activity for the
        // helpers that need a Context.
        title = "Cobra cuenta"
        context = this
        activity = this
        val actionbar = supportActionBar
        if (actionbar != null) {
            // The up arrow is routed through onSupportNavigateUp to onBackPressed, which sets
            // RESULT_OK.
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.elevation = 0f
        }
        // The total is copied from a TextView held in GlobalStatic, so the opening screen must set
        // txtTotalCuenta first or the !! throws. Every later amount (tips, change, validation,
        // saved totals) is parsed back from this label.
        binding.lblTotal.text = GlobalStatic.txtTotalCuenta!!.text

        // The 10, 15 and 20 buttons and the tip label each toggle a tip; the others switch payment
        // mode. Where a handler takes the activity, the listener passes this same instance.
        binding.btn10.setOnClickListener { onPropinaClick(it) }
        binding.btn15.setOnClickListener { onPropinasClick(it) }
        binding.btn20.setOnClickListener { onTipButtonClick(this, it) }
        binding.lblPropinas.setOnClickListener { onCustomTipClick(this, it) }
        binding.btnEfectivo.setOnClickListener { onEfectivoClick(it) }
        binding.btnPlataforma1.setOnClickListener { onPlataforma1Click(it) }
        binding.btnPlataforma2.setOnClickListener { onBtnPlataforma2Click(this, it) }
        binding.btnPlataforma3.setOnClickListener { onBtnPlataforma3Click(this, it) }
        binding.btnTarjeta.setOnClickListener { showTarjetaPanel(this, it) }

        // Focus starts on the cash field because cash is the default mode (efectivo starts true).
        binding.txtEfectivo.requestFocus()

        // Recalculate change (or tip) whenever the cash amount changes
        binding.txtEfectivo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    // Example: total "$ 350", cash 400, card 0 gives cambio 50, shown as "Cambio :
                    // $ 50". With a tip selected, the same surplus is labelled as the tip.
                    cambio = (GlobalStatic.ToFloat(s.toString()) +
                            GlobalStatic.ToFloat(binding.txtTarjeta.text.toString())) -
                            GlobalStatic.ToFloat(binding.lblTotal.text.toString())
                    if (propinaSeleccionada == 0) {
                        binding.atCambio.text = "Cambio : " + Total(cambio.toString())
                    } else {
                        binding.atCambio.text = "Propina : " + Total(cambio.toString())
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or formatting leaves this prompt in place of an
                    // amount.
                    binding.atCambio.text = "Ingresa el pago"
                }
            }
        })

        // Recalculate change (or tip) whenever the card amount changes
        binding.txtTarjeta.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    // Same formula as the cash watcher with the operands swapped, so editing
                    // either field keeps cambio current. setText calls made by the handlers also
                    // fire it.
                    cambio = (GlobalStatic.ToFloat(s.toString()) +
                            GlobalStatic.ToFloat(binding.txtEfectivo.text.toString())) -
                            GlobalStatic.ToFloat(binding.lblTotal.text.toString())
                    if (propinaSeleccionada == 0) {
                        binding.atCambio.text = "Cambio : " + Total(cambio.toString())
                    } else {
                        binding.atCambio.text = "Propina : " + Total(cambio.toString())
                    }
                } catch (e: Exception) {
                    binding.atCambio.text = "Ingresa el pago"
                }
            }
        })

        // INVISIBLE keeps the button's space in the layout. Credit shows only when isCredito is on
        // and Bluetooth mode is off; card needs pagoTarjetas.
        if (!GlobalStatic.config.isCredito || GlobalStatic.config.connectBluetooth) {
            binding.btnCredito.visibility = View.INVISIBLE
        }
        if (!GlobalStatic.config.pagoTarjetas) {
            binding.btnTarjeta.visibility = View.INVISIBLE
        }
        // Tips show only when verPropinas is on and the order is a table order (tipopedido 0);
        // GONE also frees the panel's space.
        if (!GlobalStatic.config.verPropinas || GlobalStatic.currentMesa.tipopedido != 0) {
            binding.panelPropinas.visibility = View.GONE
        }

        // Credit saves no payment here; it only finishes with result code 200.
        binding.btnCredito.setOnClickListener { finishWithResult(this, it) }
        binding.btnPagar.setOnClickListener { onPagarClick(this, it) }

        // Paints every tip control as unselected. selectComision reads the context field, so this
        // runs after it is assigned.
        selectComision(binding.btn10, false)
        selectComision(binding.btn15, false)
        selectComision(binding.btn20, false)
        selectComision(binding.lblPropinas, false)

        // The no-print button is shown only with activateSinImprimir; it saves through
        // onCobrarClick without printing.
        if (!GlobalStatic.config.activateSinImprimir) {
            binding.btnSinImprimir.visibility = View.INVISIBLE
        }
        binding.btnSinImprimir.setOnClickListener { onCobrarClick(it) }

        // Platform buttons are only shown for non-table orders
        if (GlobalStatic.config.pagoPlataforma && GlobalStatic.currentMesa.tipopedido != 0) {
            // Labels one button per configured platform name. Two names fill buttons 1 and 2 and
            // hide button 3. With none, button 1 is labelled "Plataforma", which GuardarPago
            // leaves out of the price rewrite. With more than three, no branch touches the
            // buttons.
            when (GlobalStatic.plataformas.size) {
                0 -> {
                    binding.btnPlataforma1.text = "Plataforma"
                    binding.btnPlataforma2.visibility = View.INVISIBLE
                    binding.btnPlataforma3.visibility = View.INVISIBLE
                    // 140dp converted to pixels
                    val scale = context.resources.displayMetrics.density
                    // Adding 0.5 before truncating rounds the pixel width: at density 2.0, 140 × 2
                    // + 0.5 = 280.5, which gives 280.
                    val width = 140 * scale + 0.5f
                    binding.btnPlataforma1.layoutParams.width = width.toInt()
                }
                1 -> {
                    binding.btnPlataforma1.text = GlobalStatic.plataformas[0]
                    binding.btnPlataforma2.visibility = View.INVISIBLE
                    binding.btnPlataforma3.visibility = View.INVISIBLE
                }
                2 -> {
                    binding.btnPlataforma1.text = GlobalStatic.plataformas[0]
                    binding.btnPlataforma2.text = GlobalStatic.plataformas[1]
                    binding.btnPlataforma3.visibility = View.INVISIBLE
                }
                3 -> {
                    binding.btnPlataforma1.text = GlobalStatic.plataformas[0]
                    binding.btnPlataforma2.text = GlobalStatic.plataformas[1]
                    binding.btnPlataforma3.text = GlobalStatic.plataformas[2]
                }
                else -> {
                }
            }
        } else {
            binding.panelPlataformas.visibility = View.GONE
        }
        // Focus is requested again after the visibility changes above.
        binding.txtEfectivo.requestFocus()
    }

    // Alterna la propina del 10 % sobre el total y la copia al campo de pago activo
    private fun onPropinaClick(view: View) {
        // lblPropinas shows either the literal "Propinas" (no tip) or the total including the tip,
        // so this test means no tip is active. Example: total "$ 250" gives 1.1 × 250 = 275.0,
        // truncated by toInt to 275 before formatting. With 255.5 the product 281.05 becomes 281.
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

            // The tipped total, without its "$ " prefix, goes into the field of the current mode
            // and is fully selected so typing replaces it. That field's watcher then recomputes
            // cambio, which now equals the tip and is labelled "Propina".
            if (!efectivo){
                binding.txtTarjeta.setText(binding.lblPropinas.text.toString().replace("$ ",""))
                binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
            } else{
                binding.txtEfectivo.setText(binding.lblPropinas.text.toString().replace("$ ",""))
                binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
            }

        } else {
            // Tapping 10 again while it is active clears the tip and empties the active field.
            // Another active tip falls to the else branch and is replaced by 10.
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

    // Toggles a 15% tip on the total and copies the amount into the active payment field.
    private fun onPropinasClick(view: View) {
        // Same toggle as onPropinaClick with factor 1.15: total 200 gives 230, and total 199 gives
        // 228.85, truncated to 228.
        if(binding.lblPropinas.text == "Propinas")
        {
            binding.lblPropinas.text = GlobalStatic.ToFormatMoney(( 1.15 * GlobalStatic.ToDouble(binding.lblTotal.text.toString()) ).toInt().toString())
            binding.lblPropinas.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))
            propinaSeleccionada = 15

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
        else
        {
            // A second tap on 15 clears the tip; any other active tip is replaced below.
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
                // Switching from another tip recomputes from the total label, not from the
                // previous tipped amount.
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

    // Toggles the 20 % tip: shows the total plus tip and copies it into the active payment field,
    // or clears it again when the 20 % tip is already selected.
    private fun onTipButtonClick(activity: ActCobrar, view: View) {
        // Branches on the label text, so "Propinas" means no tip, as in the other handlers. Factor
        // 1.20 maps total 150 to 180. All state is read through the activity argument.
        when (activity.binding.lblPropinas.text) {
            "Propinas" -> {
                activity.binding.lblPropinas.text =
                    GlobalStatic.ToFormatMoney(
                        (GlobalStatic.ToDouble(activity.binding.lblTotal.text.toString()) * 1.20).toInt()
                            .toString()
                    )
                activity.propinaSeleccionada = 20
                activity.binding.lblPropinas.setTextColor(
                    ContextCompat.getColor(
                        activity.context,
                        R.color.fabTextColor
                    )
                )
                activity.selectComision(activity.binding.btn10, false)
                activity.selectComision(activity.binding.btn15, false)
                activity.selectComision(activity.binding.btn20, true)
                activity.selectComision(activity.binding.lblPropinas, false)

                if (!activity.efectivo) {
                    activity.binding.txtTarjeta.setText(
                        activity.binding.lblPropinas.text.toString().replace("$ ", "")
                    )
                    activity.binding.txtTarjeta.setSelection(
                        0, activity.binding.txtTarjeta.text.toString().length
                    )
                } else {
                    activity.binding.txtEfectivo.setText(
                        activity.binding.lblPropinas.text.toString().replace("$ ", "")
                    )
                    activity.binding.txtEfectivo.setSelection(
                        0, activity.binding.txtEfectivo.text.toString().length
                    )
                }
            }

            else -> {
                // Only a second tap on 20 clears the tip; any other active tip is replaced by 20.
                if (activity.propinaSeleccionada == 20) {
                    activity.propinaSeleccionada = 0
                    activity.binding.lblPropinas.setTextColor(
                        ContextCompat.getColor(
                            activity.context,
                            R.color.blacksilver
                        )
                    )
                    activity.binding.lblPropinas.text = "Propinas"
                    activity.selectComision(activity.binding.btn10, false)
                    activity.selectComision(activity.binding.btn15, false)
                    activity.selectComision(activity.binding.btn20, false)
                    activity.selectComision(activity.binding.lblPropinas, false)
                    if (!activity.efectivo) {
                        activity.binding.txtTarjeta.setText("")
                    } else {
                        activity.binding.txtEfectivo.setText("")
                    }
                } else {
                    activity.binding.lblPropinas.text =
                        GlobalStatic.ToFormatMoney(
                            (GlobalStatic.ToDouble(activity.binding.lblTotal.text.toString()) * 1.20).toInt()
                                .toString()
                        )
                    activity.propinaSeleccionada = 20
                    activity.binding.lblPropinas.setTextColor(
                        ContextCompat.getColor(
                            activity.context,
                            R.color.fabTextColor
                        )
                    )
                    activity.selectComision(activity.binding.btn10, false)
                    activity.selectComision(activity.binding.btn15, false)
                    activity.selectComision(activity.binding.btn20, true)
                    activity.selectComision(activity.binding.lblPropinas, false)

                    if (!activity.efectivo) {
                        activity.binding.txtTarjeta.setText(
                            activity.binding.lblPropinas.text.toString().replace("$ ", "")
                        )
                        activity.binding.txtTarjeta.setSelection(
                            0, activity.binding.txtTarjeta.text.toString().length
                        )
                    } else {
                        activity.binding.txtEfectivo.setText(
                            activity.binding.lblPropinas.text.toString().replace("$ ", "")
                        )
                        activity.binding.txtEfectivo.setSelection(
                            0, activity.binding.txtEfectivo.text.toString().length
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens the custom tip dialog. Nothing changes until its OK or Cancel button is pressed.
     */
    private fun onCustomTipClick(activity: ActCobrar, view: View) {
        activity.propinaCustom()
    }

    // Payment screen. These click handlers switch between cash, card and platform
    // payment modes and update the amount fields and buttons.

    @SuppressLint("SetTextI18n")
    private fun onEfectivoClick(view: View) {
        // With a platform active and cash already on, tapping cash turns cash off but keeps the
        // platform. The cash and card buttons turn grey, and Pay keeps the platform colour because
        // selectFab checks plataforma first. No field changes.
        if (plataforma && efectivo) {//Tenia plafroma
            efectivo = false
            selectFab(binding.btnEfectivo, false, false)
            selectFab(binding.btnTarjeta, false, false)
            selectFab(binding.btnPagar, true, true)
        } else {
            // When the config does not allow cash on platform orders, choosing cash leaves
            // platform mode. vchPlataforma is cleared before PlataformaPrecios, so list prices and
            // the discounted total come back.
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
            // If the platform stays, its button is highlighted again by matching vchPlataforma
            // against each button's text.
            if (plataforma) {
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
            // The card field is hidden and its amount moves into the cash field, so an amount
            // typed as card is kept as cash. A selected tip then overrides it with the tipped
            // total.
            binding.txtTarjeta.visibility = View.GONE
            binding.txtEfectivo.setText(binding.txtTarjeta.text.toString())
            binding.txtTarjeta.setText("")
            binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
            if (propinaSeleccionada > 0) {
                binding.txtEfectivo.setText(
                    binding.lblPropinas.text.toString().replace("$ ", "")
                )
                binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
            }
            // Recolours the selected tip control, since selectComision takes its colour from
            // efectivo.
            actualizaColorComision()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onPlataforma1Click(view: View) {
        // Tapping the active first platform ends platform mode and returns to cash. Tapping it
        // while another or no platform is active selects it. vchPlataforma is set before
        // PlataformaPrecios in both paths, so prices follow the new choice.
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
            // The selected buttons get the platform colour because plataforma is already true when
            // selectFab runs.
            selectFab(binding.btnPagar, true, false)
            selectFab(binding.btnPlataforma1, true, false)
            selectFab(binding.btnPlataforma2, false, false)
            selectFab(binding.btnPlataforma3, false, false)
            PlataformaPrecios()
            // Both amount fields are cleared because the total has just been recomputed.
            binding.txtEfectivo.setText("")
            binding.txtTarjeta.setText("")
        }
        binding.txtEfectivo.setSelectAllOnFocus(true)
        binding.txtEfectivo.requestFocus()
        // In platform mode the amount panel shows only when platafomaDinamico is on, and the
        // change line is hidden. GuardarPago takes a non-zero amount typed there as montotal.
        if (plataforma) {// Setea efectivo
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

// Tapping the already selected platform switches back to cash payment.
private fun onBtnPlataforma2Click(activity: ActCobrar, view: View) {
    // Second platform button, same flow as the first. selectFab receives efectivo as its cash
    // flag, but the colour still follows plataforma first.
    if (activity.vchPlataforma == activity.binding.btnPlataforma2.text.toString()) {
        activity.vchPlataforma = ""
        activity.efectivo = true
        activity.plataforma = false
        activity.selectFab(activity.binding.btnEfectivo, true, activity.efectivo)
        activity.selectFab(activity.binding.btnTarjeta, false, false)
        activity.selectFab(activity.binding.btnPagar, true, activity.efectivo)
        activity.selectFab(activity.binding.btnPlataforma2, false, activity.efectivo)
        activity.PlataformaPrecios()
        activity.binding.txtEfectivo.setText("")
        activity.binding.txtTarjeta.setText("")
    } else {
        // Selecting hides the card field, since a platform payment has no card part.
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
    // Selection follows focus so typing replaces the field. The panel and hint rules below match
    // the first platform handler.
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

// Tapping the already selected platform switches back to cash payment.
private fun onBtnPlataforma3Click(activity: ActCobrar, view: View) {

    // Third platform button, same flow as the second with the roles of the buttons swapped.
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
        // The card field is hidden and both amounts are cleared after the platform prices are
        // recomputed.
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

    // Payment screen: handlers for the payment panel, the finish action and the printer-unavailable dialog.

    private fun showTarjetaPanel(cobrar: ActCobrar, v: View) {
        with(cobrar) {
            // Switching to card brings back the amount panel and the change line. vchPlataforma is
            // cleared before PlataformaPrecios, so leaving platform mode restores list prices; the
            // call is skipped when no platform was active.
            binding.panelET.visibility = View.VISIBLE
            vchPlataforma = ""
            binding.txtEfectivo.hint = "Efectivo"
            binding.atCambio.visibility = View.VISIBLE
            if (plataforma) PlataformaPrecios()
            plataforma = false
            efectivo = false
            selectFab(binding.btnEfectivo, false, false)
            selectFab(binding.btnTarjeta, true, false)
            selectFab(binding.btnPagar, true, false)
            selectFab(binding.btnPlataforma1, false, false)
            selectFab(binding.btnPlataforma2, false, false)
            selectFab(binding.btnPlataforma3, false, false)

            // The card field becomes visible and takes over the cash amount, so a value typed as
            // cash is kept as card. A selected tip replaces it with the tipped total. Each setText
            // fires the watchers and updates cambio.
            binding.txtTarjeta.visibility = View.VISIBLE
            binding.txtTarjeta.requestFocus()
            binding.txtTarjeta.setText(binding.txtEfectivo.text.toString())
            binding.txtEfectivo.setText("")
            binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
            if (propinaSeleccionada > 0) {
                binding.txtTarjeta.setText(
                    binding.lblPropinas.text.toString().replace("$ ", "")
                )
                binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
            }
            // Recolours the active tip control with the card colour now that efectivo is false.
            actualizaColorComision()
        }
    }

    private fun finishWithResult(cobrar: ActCobrar, v: View) {
        // Finishes with result code 200 and saves nothing.
        cobrar.setResult(200)
        cobrar.finish()
    }

    private fun onPagarClick(cobrar: ActCobrar, v: View) {
        // pago is cash plus card, or the displayed total in platform mode. It is used only for the
        // platform totals below.
        val pago =
            cobrar.pagoCuenta(cobrar.binding.txtEfectivo, cobrar.binding.txtTarjeta, cobrar.plataforma, cobrar.binding.lblTotal)
        // The displayed total is stored on the table as a Double string before any branch, so it
        // is set even when no printing happens.
        GlobalStatic.currentMesa.montotal = GlobalStatic.ToDouble(cobrar.binding.lblTotal.text.toString()).toString()
        // Builds arrayC and the bill strings from the current orders and cambio. The platform
        // argument is false here, so the "$ 0" change for non-cash payments comes from the next
        // lines.
        cobrar.datosImprimirCuenta(cobrar.cambio, false)
        if (!cobrar.efectivo) {
            cobrar.sCambioC = "$ " + 0
        }
        // Precedence reads this as (table order and printer cambio off) or printer cuenta off. In
        // both cases the payment is saved without printing.
        if ((GlobalStatic.currentMesa.tipopedido == 0 && !GlobalStatic.firstPrinter.cambio) || !GlobalStatic.firstPrinter.cuenta) {
            cobrar.GuardarPago(
                cobrar.plataforma,
                cobrar.binding.lblTotal,
                cobrar.cambio,
                cobrar.binding.txtEfectivo.text.toString(),
                cobrar.binding.txtTarjeta.text.toString()
            )
        } else {
            GlobalStatic.currentMesa.cambio = cobrar.sCambioC
            // For a table already flagged bitSolicitar 1, either printer flag being off saves
            // without printing. The return stops the print path below from running after that
            // save.
            if (GlobalStatic.currentMesa.bitSolicitar == 1) {
                if (!GlobalStatic.firstPrinter.cambio || !GlobalStatic.firstPrinter.cuenta) {
                    cobrar.GuardarPago(
                        cobrar.plataforma,
                        cobrar.binding.lblTotal,
                        cobrar.cambio,
                        cobrar.binding.txtEfectivo.text.toString(),
                        cobrar.binding.txtTarjeta.text.toString()
                    )
                    return
                }
            }
            // The amounts are checked before printing so a short payment is not printed;
            // GuardarPago repeats the same checks.
            if (!cobrar.verificarCantidad(
                    cobrar.plataforma,
                    cobrar.binding.lblTotal,
                    cobrar.binding.txtEfectivo.text.toString(),
                    cobrar.binding.txtTarjeta.text.toString()
                )
            ) return
            // Platform bills print the platform amount as both subtotal and total. A card amount
            // above zero marks the table as tipopago 2 for the printout; GuardarPago later stores
            // its own tipopago.
            if (cobrar.plataforma) {
                GlobalStatic.currentMesa.tipopago = 3
                cobrar.totalcuentaC = pago
                cobrar.subtotalC = pago
            } else {
                if (GlobalStatic.ToDouble(cobrar.binding.txtTarjeta.text.toString()) > 0.0) {
                    GlobalStatic.currentMesa.tipopago = 2
                }
            }
            // printCuenta's Boolean result picks the path: true saves at once, false asks the user
            // whether to save without a printout.
            if (PrintComanda.printCuenta(
                    cobrar.context,
                    cobrar.arrayC,
                    cobrar.subtotalC,
                    cobrar.descuentoC,
                    cobrar.totalcuentaC,
                    GlobalStatic.currentMesa,
                    false,
                    GlobalStatic.firstPrinter
                )
            ) {
                cobrar.GuardarPago(
                    cobrar.plataforma,
                    cobrar.binding.lblTotal,
                    cobrar.cambio,
                    cobrar.binding.txtEfectivo.text.toString(),
                    cobrar.binding.txtTarjeta.text.toString()
                )
            } else {
                // Printer not available: ask whether to save the payment anyway
                val builder = AlertDialog.Builder(cobrar.context)
                builder.setIcon(R.drawable.ic_baseline_print_disabled_24)
                builder.setTitle("Impresión de cambio")
                builder.setMessage("La impresora no esta disponible. ¿Desea continuar?")
                // The null listeners are replaced in the show listener below, so the buttons act
                // only through those handlers.
                builder.setPositiveButton("Si", null)
                builder.setNegativeButton("No", null)
                val dialog = builder.create()
                // "Si" saves and then dismisses the dialog. "No" only dismisses it and leaves the
                // checkout screen open with nothing saved.
                dialog.setOnShowListener {
                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(cobrar.context, R.color.secundario))
                    okButton.setOnClickListener {
                        cobrar.GuardarPago(
                            cobrar.plataforma,
                            cobrar.binding.lblTotal,
                            cobrar.cambio,
                            cobrar.binding.txtEfectivo.text.toString(),
                            cobrar.binding.txtTarjeta.text.toString()
                        )
                        dialog.dismiss()
                    }
                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.setTextColor(ContextCompat.getColor(cobrar.context, R.color.secundario))
                    cancelButton.setOnClickListener { dialog.dismiss() }
                }
                // Touching outside cannot cancel the dialog, so one of the two buttons must be
                // chosen.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
    }

    /**
     * Opens a number dialog for a custom tip amount. On OK a positive amount sets lblPropinas to
     * total plus tip, sets propinaSeleccionada to 30 and fills the active payment field. Zero or
     * less shows a toast and keeps the dialog open. Cancel clears any tip.
     */
    fun propinaCustom() {
        val builder = AlertDialog.Builder(this)

        val inflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_input_number, null)

        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setView(dialogView)

        val txtCantidad: EditText = dialogView.findViewById<View>(R.id.txtCantidad) as EditText
        val lblTitulo: TextView = dialogView.findViewById<View>(R.id.lblTitulo) as TextView

        lblTitulo.text = "Ingresa la propina"
        txtCantidad.hint = "Propina"

        val dialog: AlertDialog = builder.create()

        // Prefills the previous tip as tipped total minus total: lblPropinas "$ 385" with total "$
        // 350" gives 35.0, shown as "35" after removeSuffix. A fractional tip such as 35.5 keeps
        // its decimals.
        var propina =
            GlobalStatic.ToDouble(binding.lblPropinas.text.toString()) - GlobalStatic.ToDouble(
                binding.lblTotal.text.toString()
            )
        if (propina > 0) {
            txtCantidad.setText(propina.toString().removeSuffix(".0"))
        }
        txtCantidad.requestFocus()
        txtCantidad.setSelection(0, txtCantidad.text.toString().length)

        dialog.setOnShowListener {
            // Listeners are attached once the dialog is shown rather than through
            // setPositiveButton, so an invalid amount can keep the dialog open.
            val button: Button = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button.setOnClickListener {
                // Example: total 350 and tip 40 set lblPropinas to ToFormatMoney("390.0"). The
                // active field then gets that label parsed back as 390.0 and shown as "390".
                propina = GlobalStatic.ToDouble(txtCantidad.text.toString())
                if (propina > 0.0) {
                    binding.lblPropinas.text =
                        GlobalStatic.ToFormatMoney(
                            (GlobalStatic.ToDouble(binding.lblTotal.text.toString()) + propina).toString()
                        )
                    binding.lblPropinas.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.fabTextColor
                        )
                    )
                    // 30 marks a custom tip, so actualizaColorComision highlights the tip label
                    // rather than a percentage button.
                    propinaSeleccionada = 30
                    selectComision(binding.btn10, false)
                    selectComision(binding.btn15, false)
                    selectComision(binding.btn20, false)
                    selectComision(binding.lblPropinas, true)
                    if (efectivo) {
                        binding.txtEfectivo.setText(
                            GlobalStatic.ToDouble(binding.lblPropinas.text.toString()).toString()
                                .removeSuffix(".0")
                        )
                        binding.txtEfectivo.setSelection(0, binding.txtEfectivo.text.toString().length)
                    } else {
                        binding.txtTarjeta.setText(
                            GlobalStatic.ToDouble(binding.lblPropinas.text.toString()).toString()
                                .removeSuffix(".0")
                        )
                        binding.txtTarjeta.setSelection(0, binding.txtTarjeta.text.toString().length)
                    }
                    dialog.dismiss()
                } else {
                    Toast.makeText(context, "Cantidad incorrecta", Toast.LENGTH_LONG).show()
                }
            }
            val buttonCancel: Button = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
            buttonCancel.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            buttonCancel.setOnClickListener {
                binding.lblPropinas.setTextColor(ContextCompat.getColor(context, R.color.blacksilver))
                // Cancel resets the label and empties the active field even if a percentage tip
                // was active before the dialog opened.
                binding.lblPropinas.text = "Propinas"
                propinaSeleccionada = 0
                selectComision(binding.btn10, false)
                selectComision(binding.btn15, false)
                selectComision(binding.btn20, false)
                selectComision(binding.lblPropinas, false)
                if (!efectivo) {
                    binding.txtTarjeta.setText("")
                } else {
                    binding.txtEfectivo.setText("")
                }
                dialog.dismiss()
            }
        }
        val window: Window = dialog.window!!
        // Asks for the soft keyboard to stay visible while the dialog is open, so the amount can
        // be typed at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        dialog.show()

    }

    private fun onCobrarClick(view: View) {
        // Saves without printing. imprimir is cleared first, so GuardarPago stores it as false and
        // uses the data map without the reprint counter.
        imprimir = false
        pagoCuenta(binding.txtEfectivo, binding.txtTarjeta, false, binding.lblTotal)
        // cambio here is whatever the watchers last computed, and datosImprimirCuenta formats it
        // into sCambioC.
        datosImprimirCuenta(cambio, false)
        GuardarPago(
            plataforma, binding.lblTotal, cambio, binding.txtEfectivo.text.toString(), binding.txtTarjeta.text.toString()
        )
    }

    fun showKeyboard() {
        // Forces the soft keyboard on through InputMethodManager.toggleSoftInput.
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    // Price of the current platform for today's weekday, else any price of the platform,
    // else the given list price.
    fun buscarPrecio(listaPrecios: ArrayList<TblPrecios>, preciolista: String): String {
        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives 0 for
        // Sunday through 6 for Saturday. Example: on a Tuesday (3 − 1 = 2), the first row for the
        // current platform with bitMartes 1 wins.
        val c = Calendar.getInstance()
        when (c.get(Calendar.DAY_OF_WEEK) - 1) {
            0 -> {
                //domingo
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitDomingo == 1 }
                // When several rows match, indexOfFirst takes the first in list order.
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                // Falls back to the platform's first row regardless of day, then to the price
                // passed in, which is the line's current price.
                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            1 -> {
                //lunes
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitLunes == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            2 -> {
                //martes
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitMartes == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            3 -> {
                //miercoles
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitMiercoles == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            4 -> {
                //jueves
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitJueves == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            5 -> {
                //viernes
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitViernes == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            6 -> {

                //sabado
                var pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma && x.bitSabado == 1 }
                if (pos != -1) return listaPrecios[pos].monPrecioLista

                pos = listaPrecios.indexOfFirst { x -> x.vchPlataforma == vchPlataforma }
                if (pos != -1) return listaPrecios[pos].monPrecioLista
                return preciolista
            }
            else -> {
                return preciolista
            }

        }
    }

    fun PlataformaPrecios() {
        // Rebuilds the order list with the platform prices and shows the discounted total
        array = arrayListOf()
        var totaloriginal = 0.0
        val arrayTemp = TblPedidos.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, false)
        // Lines with quantity 0 or less stay out of both the list and the total. With a platform
        // chosen, each product's price list is loaded and, when it is not empty, buscarPrecio
        // picks the price. The product lookup must find at least one product, or the !! and [0]
        // throw.
        arrayTemp!!.forEach { item ->
            if (item.intCantidad > 0) {
                if (vchPlataforma != "") {
                    val Producto = TblProductos.Found(context, item.idFireBaseProducto)
                    val listaPrecios = GlobalStatic.ListaPrecios(Producto!![0].precios)
                    if (listaPrecios.size > 0) {
                        item.monPrecio = buscarPrecio(listaPrecios, item.monPrecio)
                        // The line total is recomputed from the new price: quantity 3 at "85"
                        // gives Total 255.0, formatted with ToFormatMoney.
                        item.monTotal = GlobalStatic.ToFormatMoney(Total(item).toString())
                    }
                }
                totaloriginal += Total(item)
                array.add(item)
            }
        }
        // The discount is intDescuento percent of the total, rounded to a whole amount by "%.0f",
        // which rounds halves up: 10 % of 255 is 25.5, formatted as "26", so the label shows "$
        // 229". If that parse throws, no discount is taken.
        var porcentaje = GlobalStatic.currentMesa.intDescuento
        var mondescuento = ((porcentaje.toDouble()) / 100) * totaloriginal
        var mondescuento1 = 0.0
        try {
            mondescuento1 = String.format("%.0f", mondescuento).toDouble()
        } catch (e: Exception) {

        }
        binding.lblTotal.text = Total((totaloriginal - mondescuento1).toString())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mnu_corte, menu)
        // Shows the printer item only when the first printer has an address. The icon is green
        // when the printer is ready and the disabled icon otherwise. The item is also kept in
        // GlobalStatic.navPrinter.
        navPrinter = menu!!.findItem(R.id.navPrinter)
        if (GlobalStatic.firstPrinter.address == "")
            navPrinter!!.setVisible(false);
        GlobalStatic.navPrinter = menu.findItem(R.id.navPrinter)
        if (GlobalStatic.firstPrinter.isReady()) {
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_print_green)
        } else {
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.navPrinter) {
            // Tapping the printer icon opens the printer only when it is not ready. The event is
            // always passed on to the superclass.
            if (!GlobalStatic.firstPrinter.isReady()) GlobalStatic.firstPrinter.open()
        }
        return super.onOptionsItemSelected(item)
    }

    fun verificarCantidad(plataforma: Boolean, lblTotal: TextView, monEfectivo: String, monTarjeta: String): Boolean {
        // Derives the mode the same way GuardarPago does: 1 cash, 2 card when efectivo is false, 3
        // when plataforma is set, which overrides both. Platform mode always passes.
        var pago = 1
        if (!efectivo) pago = 2
        if (plataforma) pago = 3
        if (pago == 1) {
            // Cash fails only when a non-zero amount is below the total, so 0 counts as exact
            // payment: total 350 with cash 300 fails; with 0 or 400 it passes.
            if ((GlobalStatic.ToFloat(monEfectivo) != 0F) && (GlobalStatic.ToFloat(monEfectivo) < GlobalStatic.ToFloat(lblTotal.text.toString()))) {
                Toast.makeText(context, "Cantidad incorrecta", Toast.LENGTH_LONG).show()
                return false
            }
        }
        if (pago == 2) {
            // Card fails only when cash plus card is non-zero and below the total: total 200 with
            // cash 50 and card 100 fails; both 0 passes as full card payment.
            if (!((GlobalStatic.ToFloat(monEfectivo) == 0F) && (GlobalStatic.ToFloat(monTarjeta) == 0F))) {
                if ((GlobalStatic.ToFloat(monEfectivo) + GlobalStatic.ToFloat(monTarjeta)) < GlobalStatic.ToFloat(lblTotal.text.toString())) {
                    Toast.makeText(context, "Cantidad incorrecta", Toast.LENGTH_LONG).show()
                    return false
                }
            }
        }
        return true
    }

    // Works out the paid amounts, updates the order groups and saves the payment of the table.
    fun GuardarPago(
        plataforma: Boolean,
        lblTotal: TextView,
        cambio: Float,
        monEfectivo: String,
        monTarjeta: String
    ): Boolean {


        // Negative change is stored as "0.0"; platform payments also get "0.0" below.
        var cambios = cambio.toString()
        if (GlobalStatic.ToDouble(cambios) < 0) cambios = "0.0"
        var monefectivo =monEfectivo
        var montarjeta = monTarjeta
        var tipopago = 1
        // montotal starts as the total label with "$" removed and outer spaces trimmed; only
        // platform mode may replace it.
        var montotal =  lblTotal.text.toString().replace("$", "").trim();
        if (!efectivo) {
            tipopago = 2
        }
        if (plataforma) {
            tipopago = 3
            cambios = "0.0"
        }

        // Cash: any accepted amount is recorded as the total, not as the amount handed over, and
        // the surplus stays in cambios. Example: total 350, cash 400 records monefectivo "350" and
        // cambios "50.0".
        if (tipopago == 1) { /*EFECTIVO*/
            if (GlobalStatic.ToFloat(monEfectivo) ==  0f) {
                monefectivo = lblTotal.text.toString().replace("$", "").trim()
            }else{
                if(GlobalStatic.ToFloat(monEfectivo)  < GlobalStatic.ToFloat(lblTotal.text.toString())){
                    Toast.makeText(
                        context,
                        "Cantidad incorrecta",
                        Toast.LENGTH_LONG
                    ).show()
                    return false
                }
                monefectivo = lblTotal.text.toString().replace("$", "").trim()
            }

        }
        // Card: both amounts 0 means the whole total went on card. Otherwise cash plus card must
        // reach the total, and montarjeta starts as the total and may be reduced in the tip step
        // below.
        if (tipopago == 2) { /*TARJETA*/
            if (GlobalStatic.ToFloat(monEfectivo) == 0f && GlobalStatic.ToFloat(monTarjeta) == 0f ) {
                montarjeta = lblTotal.text.toString().replace("$", "").trim()
            }else{
                if(  GlobalStatic.ToFloat(monEfectivo) + GlobalStatic.ToFloat(monTarjeta) < GlobalStatic.ToFloat(lblTotal.text.toString())){
                    Toast.makeText(
                        context,
                        "Cantidad incorrecta",
                        Toast.LENGTH_LONG
                    ).show()
                    return false
                }
                montarjeta = lblTotal.text.toString().replace("$", "").trim()
            }

        }
        // Platform with cash: a zero amount records the total as cash, otherwise the typed amount
        // becomes both monefectivo and montotal. Platform without cash: a non-zero typed amount
        // becomes montotal, and cash is "0".
        if (tipopago == 3) { /*PLATAFORMA*/
            if(efectivo){
                if (GlobalStatic.ToFloat(monEfectivo) ==  0f) {
                    monefectivo = binding.lblTotal.text.toString().replace("$", "").trim()
                }else{
                    monefectivo =binding.txtEfectivo.text.toString()
                    montotal = monefectivo}
            }else{
                if(GlobalStatic.ToFloat(monEfectivo)!=0f)
                    montotal = binding.txtEfectivo.text.toString()

                monefectivo = "0"
            }
        }
        var propinatarjeta = "0"
        // A card tip is split out when a tip is selected outside platform mode, or for any card
        // payment. Example: total 200, cash 50, card 180 gives montarjeta 200 − 50 = 150.0 and
        // propinatarjeta 180 − 150 = 30.0. With cash 0 and card 230, montarjeta is the total and
        // the tip is 30.0.
        if((tipopago != 3 && propinaSeleccionada != 0) || tipopago == 2){
            if(GlobalStatic.ToFloat(monTarjeta)>0f){
                if(GlobalStatic.ToFloat(monefectivo) >0f){
                    montarjeta = (GlobalStatic.ToFloat(lblTotal.text.toString())
                            - GlobalStatic.ToFloat(monefectivo)).toString()
                    propinatarjeta = (GlobalStatic.ToFloat(monTarjeta)
                            - GlobalStatic.ToFloat(montarjeta)).toString()
                }else{
                    if(GlobalStatic.ToFloat(monTarjeta)> GlobalStatic.ToFloat(lblTotal.text.toString())){
                        montarjeta = lblTotal.text.toString().replace("$", "").trim()
                        propinatarjeta =  ((GlobalStatic.ToFloat(monTarjeta)
                                - GlobalStatic.ToFloat(lblTotal.text.toString()))).toString()
                    }
                }
            }else{
                // With no card amount, the tip recorded is the cash surplus already in cambios.
                propinatarjeta = cambios
            }

        }
        // Runs only for a named platform other than the generic "Plataforma" label and outside
        // Bluetooth mode. Every stored order group of the table gets its lines repriced from array
        // and written back as JSON under "pedido".
        if(tipopago==3 && vchPlataforma!="" && vchPlataforma!="Plataforma" && !GlobalStatic.config.connectBluetooth){

            val gson = Gson()
            val grupoPedidos = TblGroupPedido.Lista(context,GlobalStatic.currentMesa.idFirebase)
            for(item in grupoPedidos){
                val abstractType = object : TypeToken<ArrayList<TblPedidos>>() {}.type
                var dataSet = ArrayList<Any>()

                // item.vchPedido holds the group's lines as a JSON array of TblPedidos; the
                // TypeToken gives Gson the generic list type.
                val test: ArrayList<TblPedidos> = gson.fromJson(item.vchPedido, abstractType)

                // Update each product with the current price of the platform
                for(i in test){
                    // Lines whose product is not in array, such as lines with quantity 0, keep
                    // their stored price.
                    val pos = array.indexOfFirst { it.idFireBaseProducto == i.idFireBaseProducto }
                    if(pos!=-1) {
                        i.monPrecio = array[pos].monPrecio
                        i.monTotal = GlobalStatic.ToFormatMoney(Total(i).toString())
                    }
                }
                // The repriced list is serialized, parsed back and serialized again; jsonGuardar
                // is the string that is stored.
                val ch = gson.toJson(test)
                val abstractTypez09 = object : TypeToken<ArrayList<TblPedidos>>() {}.type
                var dataz09 = ArrayList<Any>()
                val testz09: ArrayList<TblPedidos> = gson.fromJson(ch, abstractTypez09)

                val jsonGuardar = gson.toJson(testz09)


                val dataPedido = hashMapOf<String, Any?>(
                    "pedido" to jsonGuardar
                )

                // Each write merges only the "pedido" field and runs on its own, outside the batch
                // below; its success and failure listeners are empty.
                mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.z09K_pedidos).document(item.idFirebase)
                    .set(dataPedido, SetOptions.merge())
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener {

                    }
            }
        }

        // Bluetooth mode only updates the in-memory GlobalStatic.currentMesa and finishes with
        // result code 800; nothing is written to Firestore here.
        if (GlobalStatic.config.connectBluetooth) {
            // Precedence groups this as ((bitSolicitar 1 and estatus not 3) and tipopedido 1) or
            // not imprimir. Both branches set the same payment fields, but only the else branch
            // increments reimprimirCuenta and records reimprimirCuentaQuien.
            if ((GlobalStatic.currentMesa.bitSolicitar == 1 && GlobalStatic.currentMesa.estatus != 3)
                && GlobalStatic.currentMesa.tipopedido==1 || !imprimir
            ) {
                // Status 3 is set on the table in both branches, the same value the Firestore path
                // writes to the table and to its order groups.
                GlobalStatic.currentMesa.estatus = 3
                GlobalStatic.currentMesa.tipopago = tipopago
                GlobalStatic.currentMesa.montotal = montotal
                GlobalStatic.currentMesa.cambio =cambios
                GlobalStatic.currentMesa.monefectivo =monefectivo
                GlobalStatic.currentMesa.montarjeta =montarjeta
                GlobalStatic.currentMesa.monTarjetaPropina =propinatarjeta
                GlobalStatic.currentMesa.bitSolicitar =1


                GlobalStatic.currentMesa.nombrePlataforma= vchPlataforma
            } else {
                GlobalStatic.currentMesa.estatus = 3
                GlobalStatic.currentMesa.tipopago = tipopago
                GlobalStatic.currentMesa.montotal = montotal
                GlobalStatic.currentMesa.cambio =cambios
                GlobalStatic.currentMesa.monefectivo =monefectivo
                GlobalStatic.currentMesa.montarjeta =montarjeta
                GlobalStatic.currentMesa.monTarjetaPropina =propinatarjeta
                GlobalStatic.currentMesa.bitSolicitar =1
                GlobalStatic.currentMesa.nombrePlataforma =vchPlataforma
                // The counter goes up by one on each save through this branch;
                // reimprimirCuentaQuien gets the configured googleKey.
                GlobalStatic.currentMesa.reimprimirCuenta= GlobalStatic.currentMesa.reimprimirCuenta+1
                GlobalStatic.currentMesa.reimprimirCuentaQuien=GlobalStatic.config.googleKey



            }
            setResult(800)
            finish()
        } else {


            // The default map stores the reprint counter as one above the table's current value,
            // plus its author. The same condition as in the Bluetooth branch swaps in a map
            // without those two keys.
            var data = hashMapOf<String,Any?>(
                "estatus" to 3,
                "tipopago" to tipopago,
                "montotal" to montotal,
                "cambio" to cambios,
                "monEfectivo" to monefectivo,
                "monTarjeta" to montarjeta,
                "monTarjetaPropina" to propinatarjeta,
                "bitSolicitar" to 1,
                "imprimir" to imprimir,
                "nombrePlataforma" to vchPlataforma,
                "reimprimirCuenta" to  GlobalStatic.currentMesa.reimprimirCuenta+1,
                "reimprimirCuentaQuien" to  GlobalStatic.config.googleKey
            )


            if ((GlobalStatic.currentMesa.bitSolicitar == 1 && GlobalStatic.currentMesa.estatus != 3)
                && GlobalStatic.currentMesa.tipopedido==1 || !imprimir
            )
            {
                data = hashMapOf<String,Any?>(
                    "estatus" to 3,
                    "tipopago" to tipopago,
                    "montotal" to montotal,
                    "cambio" to cambios,
                    "monEfectivo" to monefectivo,
                    "monTarjeta" to montarjeta,
                    "monTarjetaPropina" to propinatarjeta,
                    "bitSolicitar" to 1,
                    "imprimir" to imprimir,
                    "nombrePlataforma" to vchPlataforma
                    )

            }

            // All Firestore changes go into one batch: the table document merged with data, the
            // credit records deleted when present, and every order group set to estatus 3. A
            // committed batch applies all of its writes or none.
            val batch = mDatabase.batch()
            val updateMesa= mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)

            // SetOptions.merge keeps table fields that data does not name.
            batch.set(updateMesa,data,SetOptions.merge())


            // Found must return a record, or the !! throws. A record with a non-empty idFirebase
            // has its z30K document and each of its Z31K_pedidos documents deleted, under cut
            // document "00000000" rather than fechaMesas.
            val credito = Z30K_mesas.Found(context,GlobalStatic.currentMesa.idFirebase)!!

            // A table on credit: remove its credit record and its orders
            if(credito.idFirebase!=""){
                val deleteAbono= mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document("00000000")
                    .collection(Coleccion.z30K_mesas).document(GlobalStatic.currentMesa.idFirebase)

                batch.delete(deleteAbono)

                val pedidoscredito=Z31K_pedidos.Lista(context,GlobalStatic.currentMesa.idFirebase)!!
                for(cred in pedidoscredito){
                    val deletePedido= mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes).document("00000000")
                        .collection(Coleccion.z31K_pedidos).document(cred.idFirebase)

                    batch.delete(deletePedido)
                }

            }

            // Every order group of the table is merged with estatus 3, the same status the table
            // gets.
            val pedidos = TblGroupPedido.Lista(context,GlobalStatic.currentMesa.idFirebase)
            for(item in pedidos){
                val grupo= mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.z09K_pedidos).document(item.idFirebase)

                val grupodata = hashMapOf<String,Any>(
                    "estatus" to 3
                )
                batch.set(grupo,grupodata,SetOptions.merge())
            }

            // The commit runs asynchronously: setResult(100) and finish follow at once, and the
            // failure listener only shows a toast.
            batch.commit()
                .addOnCompleteListener{}
                .addOnFailureListener{
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                        .show()}


            setResult(100)
            finish()
        }
        // Returns true whenever validation passes, before the commit completes. false comes only
        // from the two "Cantidad incorrecta" checks above.
        return true
    }

    fun actualizaColorComision() {

        if (propinaSeleccionada == 10) {
            selectComision(binding.btn10, true)
        }

        if (propinaSeleccionada == 15) {
            selectComision(binding.btn15, true)
        }

        if (propinaSeleccionada == 20) {
            selectComision(binding.btn20, true)
        }

        if (propinaSeleccionada == 30) {
            selectComision(binding.lblPropinas, true)
        }
    }

    private fun Total(valor: String): String {
        // Strips "$", spaces and commas, parses, and formats with the pattern "$ ###,###.##". In a
        // locale with comma grouping and dot decimals, "1234.5" gives "$ 1,234.5" and "50.0" gives
        // "$ 50". Text that cannot be parsed throws NumberFormatException, which the text watchers
        // catch.
        var strPrecio = valor.replace("$", "")
        strPrecio = strPrecio.replace(" ", "")
        strPrecio = strPrecio.replace(",", "")
        val moneyFormat = DecimalFormat("$ ###,###.##")
        return moneyFormat.format(java.lang.Double.parseDouble(strPrecio))
    }

    fun pagoCuenta(txtEfectivo: EditText, txtTarjeta: EditText, plataforma: Boolean, lblTotal: TextView): String {
        // Platform mode returns the displayed total formatted again; otherwise it returns the sum
        // of cash and card, for example 300 and 50 as ToFormatMoney("350.0"). Neither field is
        // changed.
        return  if (plataforma) {
             GlobalStatic.ToFormatMoney(lblTotal.text.toString())
        } else {
             GlobalStatic.ToFormatMoney((GlobalStatic.ToFloat(txtEfectivo.text.toString()) + GlobalStatic.ToFloat(txtTarjeta.text.toString())).toString())
        }
    }

    fun datosImprimirCuenta(cambio: Float, plataforma: Boolean) {
        // Refills the print data from the table's grouped orders. Lines with quantity above zero
        // go into arrayC with their comment and ingredient texts blanked, and subtotal, discount
        // and total strings are set with the same whole-amount rounding as PlataformaPrecios.
        var arrayTemp: java.util.ArrayList<TblPedidos>? = TblPedidos.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, false)
        arrayC = java.util.ArrayList()

        for (item in arrayTemp!!) {
            if (item.intCantidad > 0) {
                arrayC.add(item)
            }
        }

        var totaloriginal: Double = 0.0
        var mondescuento = 0.0
        var porcentaje = 0.0

        for (item in arrayC) {
            totaloriginal += Total(item)

            item.vchComentario = ""
            item.vchIngredientesSin = ""
            item.vchIngredientesCon = ""
        }


        // The three bill strings are reset so nothing from a previous call remains; descuentoC
        // stays empty unless a discount above zero is found.
        descuentoC = ""
        subtotalC = ""
        totalcuentaC = ""


        porcentaje = GlobalStatic.currentMesa.intDescuento.toDouble()

        // Revisa Descuento (redondeado a entero)
        mondescuento = porcentaje / 100 * totaloriginal
        mondescuento = try {
            // "%.0f" rounds halves up, so a discount of 25.5 becomes 26.0; a parse failure means
            // no discount.
            java.lang.String.format("%.0f", mondescuento).toDouble()
        } catch (e: Exception) {
            0.0
        }

        // Example: lines worth 255 with 10 % off give subtotal "$ 255", discount "$ 26" and total
        // "$ 229".
        subtotalC = Total(totaloriginal.toString())
        if (mondescuento > 0) {
            descuentoC = Total(mondescuento.toString())
        }
        totalcuentaC = Total((totaloriginal - mondescuento).toString())


        // cambio 50.0 becomes "50.0", then "50" after removeSuffix, and is then passed to
        // ToFormatMoney.
        sCambioC = cambio.toString()
        sCambioC = GlobalStatic.ToFormatMoney(sCambioC.removeSuffix(".0"))
        // A true plataforma argument overrides the computed change with "$ 0".
        if(plataforma) sCambioC = "$ 0"
    }

    private fun Total(Item: TblPedidos): Double {
        // Line amount as quantity times price, after removing "$", spaces and commas: 2 × "$
        // 1,250.50" is 2501.0. A price that fails to parse counts as 0.0 instead of throwing.
        var strPrecio = ""
        return try {
            strPrecio = Item.monPrecio.replace("$", "")
            strPrecio = strPrecio.replace(" ", "")
            strPrecio = strPrecio.replace(",", "")
            Item.intCantidad.toDouble() * strPrecio.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    fun selectComision(textview: TextView, select: Boolean) {

        // Colours a tip control through the layer with id background in its LayerDrawable, so
        // every view passed here needs that drawable or the casts throw. Selected controls get the
        // cash or card colour, chosen by efectivo, with white text; unselected ones get whitedark
        // with fabTextColor.
        val bgShape =  textview.background as LayerDrawable
        val gradientDrawable = bgShape.findDrawableByLayerId(R.id.background) as GradientDrawable

        if (select) {

                if (efectivo) {
                    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.colorEfectivo))
                } else {
                    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.colorTarjeta))
                }

                textview.setTextColor(ContextCompat.getColor(context, R.color.white))


        } else {

            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.whitedark))
            textview.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))


        }
    }

    fun selectFab(fabButton: ExtendedFloatingActionButton, select: Boolean, efectivo: Boolean) {

        if (select) {
            fabButton.setTextColor(ContextCompat.getColor(context, R.color.white))

            if (efectivo && !plataforma) {
                fabButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorEfectivo))
            } else if (plataforma) {
                fabButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPlataforma))
            } else {
                fabButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorTarjeta))
            }
            fabButton.setIconTintResource(R.color.white)

        } else {
            // Unselected buttons share one grey background and text colour regardless of mode.
            fabButton.setTextColor(ContextCompat.getColor(context, R.color.fabTextColor))
            fabButton.setBackgroundColor(ContextCompat.getColor(context, R.color.whitedark))
            fabButton.setIconTintResource(R.color.fabTextColor)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar back arrow goes through onBackPressed, so it returns the same result as the
        // system back button.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Back finishes with RESULT_OK and saves no payment.
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
