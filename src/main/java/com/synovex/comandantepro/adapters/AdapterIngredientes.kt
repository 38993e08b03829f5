/*
 * Lists ingredients as selectable rows and stores each checkbox state back into the item's
 * seleccionado field, so selections live in the items list rather than in the views. Tapping the
 * description toggles the checkbox. The check listener records the new value and recolours the row
 * background and text. Rows are inflated fresh on every getView call, so the saved flag is
 * reapplied to the checkbox and the colours each time a row is built.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblIngredientes

class AdapterIngredientes(
    private val context: Activity,
    private val items: ArrayList<TblIngredientes>)
    : ArrayAdapter<TblIngredientes>(context, R.layout.listview_ingredientes,items)
{

    @SuppressLint("ViewHolder")
    override fun getView(position: Int,  view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.listview_ingredientes, null, true)

        val chkSeleccion = rowView.findViewById<CheckBox>(R.id.chkSeleccion)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val areaIngrediente = rowView.findViewById<RelativeLayout>(R.id.areaIngrediente)

        val item = items[position]

        txtDescripcion.text = item.vchDescripcion

        chkSeleccion.setOnCheckedChangeListener { _,act ->
            items[position].seleccionado = act
            // mutate() gives this row its own drawable state, so recolouring it does not change
            // other views that share the same background resource.
            val bgShape = areaIngrediente.background.mutate() as GradientDrawable
            if (act) {
                bgShape.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.selectMedida
                    )
                )
                txtDescripcion.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            }
            else{
                bgShape.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colormesa
                    )
                )
                txtDescripcion.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.blacksilver
                    )
                )
            }
        }

        txtDescripcion.setOnClickListener {
            chkSeleccion.isChecked = !chkSeleccion.isChecked
        }

        // The listener is attached before this assignment, so restoring a changed state runs it
        // and writes the same value back. When no change event fires, the block below still paints
        // the row to match the saved flag.
        chkSeleccion.isChecked = items[position].seleccionado
        val bgShape = areaIngrediente.background.mutate() as GradientDrawable
        if (items[position].seleccionado) {
            bgShape.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.selectMedida
                )
            )
            txtDescripcion.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
        else{
            bgShape.setColor(
                ContextCompat.getColor(
                    context,
                    R.color.colormesa
                )
            )
            txtDescripcion.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.blacksilver
                )
            )
        }

        return rowView
    }
}
