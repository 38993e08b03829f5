/*
 * Shows Z32K_pagos entries as rows, each with the money-formatted amount and a "fecha : payment
 * type" line. Every call inflates a new row and ignores the recycled view, so no state carries
 * over between rows.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.utils.GlobalStatic

class AdapterAbonos(
    private val context: Activity,
    private val items: ArrayList<Z32K_pagos>
) : ArrayAdapter<Z32K_pagos>(context, R.layout.layout_abonos, items) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_abonos, null, true)

        val txtPrecio = rowView.findViewById<TextView>(R.id.txtPrecio)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)

        val item = items[position]

        txtPrecio.text = GlobalStatic.ToFormatMoney(item.monAbonado)
        // Only tipopago 1 reads EFECTIVO; every other value, including 0, is labeled TARJETA.
        txtDescripcion.text =  "${item.fecha} : ${if(item.tipopago == 1) "EFECTIVO" else "TARJETA"}"


        return rowView
    }
}
