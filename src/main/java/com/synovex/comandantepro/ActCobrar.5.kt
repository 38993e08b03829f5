package com.synovex.comandantepro

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.utils.GlobalStatic

class ActCobrar : AppCompatActivity() {
    private lateinit var binding: ActivityActCobrarBinding
    private var propinaSeleccionada = 0
    private var efectivo: Boolean = false
    private lateinit var context: Context

    // Toggles the 20 % tip: shows the total plus tip and copies it into the active payment field,
    // or clears it again when the 20 % tip is already selected.
    private fun onTipButtonClick(activity: ActCobrar, view: View) {
        // The label doubles as tip state: the literal "Propinas" means no tip is shown, so
        // renaming that text breaks this check and the reset below.
        when (activity.binding.lblPropinas.text) {
            "Propinas" -> {
                // The tip is 20 % of the total, truncated to whole units by toInt(). For example,
                // a total of 157.55 gives 189.06, which becomes 189.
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
                // Only btn20 stays highlighted; the other tip controls are always turned off, so
                // one tip is marked at a time.
                activity.selectComision(activity.binding.btn20, true)
                activity.selectComision(activity.binding.lblPropinas, false)

                // The amount goes only to the field for the current payment mode: card when
                // efectivo is false, cash otherwise.
                if (!activity.efectivo) {
                    // The "$ " prefix is stripped so the field holds just the amount.
                    activity.binding.txtTarjeta.setText(
                        activity.binding.lblPropinas.text.toString().replace("$ ", "")
                    )
                    // Selecting the whole text lets the next keystroke overwrite the suggested
                    // amount.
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
                // A non-default label alone doesn't say which tip produced it, so the 20 % flag
                // decides whether to clear the tip or switch to 20 % from another amount.
                if (activity.propinaSeleccionada == 20) {
                    activity.propinaSeleccionada = 0
                    activity.binding.lblPropinas.setTextColor(
                        ContextCompat.getColor(
                            activity.context,
                            R.color.blacksilver
                        )
                    )
                    // Restoring the exact literal returns the label to the state matched by the
                    // first branch.
                    activity.binding.lblPropinas.text = "Propinas"
                    activity.selectComision(activity.binding.btn10, false)
                    activity.selectComision(activity.binding.btn15, false)
                    activity.selectComision(activity.binding.btn20, false)
                    activity.selectComision(activity.binding.lblPropinas, false)
                    if (!activity.efectivo) {
                        // Only the active payment field is cleared; the other keeps its value.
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

    private fun onCustomTipClick(activity: ActCobrar, view: View) {
        activity.propinaCustom()
    }

}
