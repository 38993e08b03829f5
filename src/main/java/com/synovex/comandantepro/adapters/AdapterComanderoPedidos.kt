/*
 * Lists TblPedidoElectronico orders, one row each, with a mesa or ficha label, the mesero and the
 * hora. The mesa value picks the labels: a nonzero mesa shows "Mesa N" with the ficha in the
 * second label, while mesa 0 moves the ficha into the main label and leaves the second one blank.
 * Each item's select flag alone decides the row's background and text colors. A change to select
 * only appears once the row is drawn again, because every call inflates a fresh row.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblPedidoElectronico

class AdapterComanderoPedidos(
    private val context: Activity,
    private val items: ArrayList<TblPedidoElectronico>
) : ArrayAdapter<TblPedidoElectronico>(context, R.layout.layout_comandero_pedidos, items) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_comandero_pedidos, null, true)

        val txtMesa = rowView.findViewById<TextView>(R.id.txtMesa)
        val txtMesero = rowView.findViewById<TextView>(R.id.txtMesero)
        val txtHora = rowView.findViewById<TextView>(R.id.txtHora)

        val txtFicha = rowView.findViewById<TextView>(R.id.txtFicha)
        val panel = rowView.findViewById<LinearLayout>(R.id.panel)

        val item = items[position]

        // For example, mesa 5 with ficha 12 shows "Mesa 5" and "Ficha 12", while mesa 0 with ficha
        // 12 shows "Ficha 12" and an empty second label.
        if(item.mesa != 0){
            txtMesa.text = "Mesa ${item.mesa}"
            txtFicha.text = "Ficha ${item.ficha}"
        }else{
            txtMesa.text = "Ficha ${item.ficha}"
            // Set to empty explicitly, so both labels are assigned on every path.
            txtFicha.text = ""
        }

        txtMesero.text = item.mesero
        txtHora.text = item.hora

        // Both branches set the background and all four text colors, so a row's look depends only
        // on its own select value.
        if(item.select){
            panel.setBackgroundColor(ContextCompat.getColor(context,R.color.pedidoselect))
            txtMesa.setTextColor(ContextCompat.getColor(context,R.color.pedidoforeselect))
            txtMesero.setTextColor(ContextCompat.getColor(context,R.color.pedidoforeselect))
            txtHora.setTextColor(ContextCompat.getColor(context,R.color.pedidoforeselect))
            txtFicha.setTextColor(ContextCompat.getColor(context,R.color.pedidoforeselect))
        }else{
            panel.setBackgroundColor(ContextCompat.getColor(context,R.color.pedidonoselect))
            txtMesa.setTextColor(ContextCompat.getColor(context,R.color.pedidoforenoselect))
            txtMesero.setTextColor(ContextCompat.getColor(context,R.color.pedidoforenoselect))
            txtHora.setTextColor(ContextCompat.getColor(context,R.color.pedidoforenoselect))
            txtFicha.setTextColor(ContextCompat.getColor(context,R.color.pedidoforenoselect))
        }


        return rowView
    }
}
