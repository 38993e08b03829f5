/*
 * Renders CorteProductos items as rows of a cut-off report, with a newly inflated
 * listview_corte_productos view for each position. Each item's flags pick the row style: titulo
 * rows in blue, producto rows with a quantity, gasto rows in red and ingreso rows in dark green.
 * An item with none of these flags becomes a blank row.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.CorteProductos

class AdapterCorteProductos(val context: Activity, val items: ArrayList<CorteProductos>) : ArrayAdapter<CorteProductos>(context, R.layout.listview_corte_productos, items) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater: LayoutInflater = context.getLayoutInflater()
        val rowView = inflater.inflate(R.layout.listview_corte_productos, null, true)
        val txtCantidad = rowView.findViewById(R.id.txtCantidad) as TextView
        val txtDescripcion = rowView.findViewById(R.id.txtDescripcion) as TextView
        val txtTotal = rowView.findViewById(R.id.txtTotal) as TextView
        val item =
            items[position]
        // A non-empty mesero is appended after a comma, so description "Tacos" with mesero "M1"
        // reads "Tacos, M1".
        if (item.mesero != "") txtDescripcion.setText(item.descripcion + ", " + item.mesero) else txtDescripcion.setText(
            item.descripcion
        )
        // The flags are tested in this order and only the first true one applies, so an item
        // marked both titulo and gasto is drawn blue.
        if (item.titulo) {
            txtCantidad.setText("")
            txtTotal.setText(item.total)
            txtCantidad.setTextColor(ContextCompat.getColor(context, R.color.blue))
            txtTotal.setTextColor(ContextCompat.getColor(context, R.color.blue))
            txtDescripcion.setTextColor(ContextCompat.getColor(context, R.color.blue))
        } else if (item.producto) {
            txtCantidad.setText(item.cantidad.toString())
            txtTotal.setText(item.total)
        } else if (item.gasto) {
            txtCantidad.setText("")
            txtTotal.setText(item.total)
            txtCantidad.setTextColor(ContextCompat.getColor(context, R.color.red))
            txtTotal.setTextColor(ContextCompat.getColor(context, R.color.red))
            txtDescripcion.setTextColor(ContextCompat.getColor(context, R.color.red))
        } else if (item.ingreso) {
            txtCantidad.setText("")
            txtTotal.setText(item.total)
            txtCantidad.setTextColor(ContextCompat.getColor(context, R.color.greendark))
            txtTotal.setTextColor(ContextCompat.getColor(context, R.color.greendark))
            txtDescripcion.setTextColor(ContextCompat.getColor(context, R.color.greendark))
        } else {
            txtCantidad.setText(" ")
            txtTotal.setText("")
            txtDescripcion.setText("")
        }
        return rowView
    }
}
