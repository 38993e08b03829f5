/*
 * Shows Z10K_InOut entries as rows of description, user and formatted amount, and colours each row
 * by its intOperacion value. Each call inflates a new row from the public items list. getActivity
 * exposes the Activity passed to the constructor.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.utils.GlobalStatic

class AdapterIntOut(
    private val context: Activity,
    val items: ArrayList<Z10K_InOut>)
    : ArrayAdapter<Z10K_InOut>(context, R.layout.layout_list_intout,items)
{
    @SuppressLint("ViewHolder")
    override fun getView(position: Int,  view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_list_intout, null, true)

        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtUsuario = rowView.findViewById<TextView>(R.id.txtUsuario)
        val txtCantidad = rowView.findViewById<TextView>(R.id.txtCantidad)

        txtDescripcion.text = items[position].vchDescripcion
        txtUsuario.text = items[position].vchUsuario

        // An intOperacion of 0 paints all three texts in the gasto colour and puts "- " before the
        // amount. Every other value uses the ingreso colour and an unsigned amount. For example, a
        // monCantidad of "50" is passed to ToFormatMoney as "- 50".
        if(items[position].intOperacion == 0) {
            txtDescripcion.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gasto
                )
            )
            txtUsuario.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gasto
                )
            )
            txtCantidad.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gasto
                )
            )

            // The sign is added to the text before GlobalStatic.ToFormatMoney sees it, so the
            // formatter receives the prefixed string.
            txtCantidad.text = GlobalStatic.ToFormatMoney("- " + items[position].monCantidad)
        }
        else {
            txtDescripcion.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ingreso
                )
            )
            txtUsuario.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ingreso
                )
            )
            txtCantidad.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.ingreso
                )
            )

            txtCantidad.text = GlobalStatic.ToFormatMoney(items[position].monCantidad)
        }

        return rowView
    }

    /**
     * Lets code that holds only the adapter reach the Activity it was built with.
     */
    fun getActivity() : Activity{
        return this.context
    }
}
