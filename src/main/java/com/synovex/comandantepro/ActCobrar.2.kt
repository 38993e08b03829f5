package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.utils.GlobalStatic

class ActCobrar : AppCompatActivity() {

    private lateinit var activity: Activity
    private lateinit var binding : ActivityActCobrarBinding
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait before super.onCreate so the layout is inflated only once
        // in its final orientation. Tablets keep free rotation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActCobrarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "Cobra cuenta"
        context = this
        activity = this
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.elevation = 0f
        }
        // This throws a NullPointerException if GlobalStatic.txtTotalCuenta was not set before
        // this screen opened.
        binding.lblTotal.text = GlobalStatic.txtTotalCuenta!!.text

        binding.btn10.setOnClickListener { onTip10Click(this, it) }
        binding.btn15.setOnClickListener { onTip15Click(this, it) }
        binding.btn20.setOnClickListener { onTip20Click(this, it) }
        binding.lblPropinas.setOnClickListener { onCustomTipClick(this, it) }
        binding.btnEfectivo.setOnClickListener { onCashClick(this, it) }
        binding.btnPlataforma1.setOnClickListener { onPlatform1Click(this, it) }
        binding.btnPlataforma2.setOnClickListener { onPlatform2Click(this, it) }
        binding.btnPlataforma3.setOnClickListener { onPlatform3Click(this, it) }
        binding.btnTarjeta.setOnClickListener { onCardClick(this, it) }

        binding.txtEfectivo.requestFocus()

        // Recalculate change (or tip) whenever the cash amount changes
        binding.txtEfectivo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    // Change equals cash plus card minus the total. For example, with a total of
                    // 250, cash of 200 and card of 100, the change is 50. If the payment falls
                    // short the value is negative, and any parse failure shows the prompt instead.
                    cambio = (GlobalStatic.ToFloat(s.toString()) +
                            GlobalStatic.ToFloat(binding.txtTarjeta.text.toString())) -
                            GlobalStatic.ToFloat(binding.lblTotal.text.toString())
                    // A selected tip turns the same difference into a tip label instead of change.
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

        // Recalculate change (or tip) whenever the card amount changes
        binding.txtTarjeta.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    // This is the same formula as the cash watcher, but here s is the card text,
                    // so both fields must stay in sync with it.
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

        if (!GlobalStatic.config.isCredito || GlobalStatic.config.connectBluetooth) {
            // INVISIBLE keeps the button's space so the other buttons do not shift, whereas GONE
            // panels collapse.
            binding.btnCredito.visibility = View.INVISIBLE
        }
        if (!GlobalStatic.config.pagoTarjetas) {
            binding.btnTarjeta.visibility = View.INVISIBLE
        }
        // The tip panel only shows when tipopedido is 0, while the platform panel below needs a
        // nonzero tipopedido, so the two are never visible together.
        if (!GlobalStatic.config.verPropinas || GlobalStatic.currentMesa.tipopedido != 0) {
            binding.panelPropinas.visibility = View.GONE
        }

        binding.btnCredito.setOnClickListener { onCreditClick(this, it) }
        binding.btnPagar.setOnClickListener { onPayClick(this, it) }

        // All tip options start unselected.
        selectComision(binding.btn10, false)
        selectComision(binding.btn15, false)
        selectComision(binding.btn20, false)
        selectComision(binding.lblPropinas, false)

        if (!GlobalStatic.config.activateSinImprimir) {
            binding.btnSinImprimir.visibility = View.INVISIBLE
        }
        binding.btnSinImprimir.setOnClickListener { onPayWithoutPrintClick(this, it) }

        // Platform buttons are only shown for non-table orders
        if (GlobalStatic.config.pagoPlataforma && GlobalStatic.currentMesa.tipopedido != 0) {
            // With more than three platforms, all three buttons keep their layout text.
            when (GlobalStatic.plataformas.size) {
                0 -> {
                    binding.btnPlataforma1.text = "Plataforma"
                    binding.btnPlataforma2.visibility = View.INVISIBLE
                    binding.btnPlataforma3.visibility = View.INVISIBLE
                    // 140dp converted to pixels
                    val scale = context.resources.displayMetrics.density
                    // The +0.5 rounds before toInt truncates. At density 2.0 this gives 140 * 2 +
                    // 0.5 = 280.5, which becomes 280 px.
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
        binding.txtEfectivo.requestFocus()
    }

}
