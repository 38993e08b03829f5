/*
 * Lists Z53K_produccion records, one row each, showing the quantity, the barra and horno, and the
 * subida and bajada times. Each row is inflated fresh per position and never reuses the recycled
 * view.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z53K_produccion

class AdapterBarras(
    val context: Activity,
    val items: ArrayList<Z53K_produccion>
) : ArrayAdapter<Z53K_produccion>(context, R.layout.layout_barras, items) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_barras, null, true)

        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtBarra = rowView.findViewById<TextView>(R.id.txtBarra)
        val subida = rowView.findViewById<TextView>(R.id.subida)
        val bajada = rowView.findViewById<TextView>(R.id.bajada)

        val item = items[position]

        txtDescripcion.text = "Cantidad: ${item.catidad}"
        txtBarra.text = "Barra ${item.barra} : Horno: ${item.horno}"
        // horasubida is shown exactly as stored, even when it is empty.
        subida.text = item.horasubida
        // An empty horabajada is shown as "Sin bajar" instead of a blank field; any non-empty
        // value is shown as stored.
        bajada.text = if (item.horabajada == "") "Sin bajar" else item.horabajada

        return rowView
    }
}
