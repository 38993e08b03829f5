/*
 * Renders two kinds of TblPedidoHistorico rows in one list: headers, marked by an empty
 * idFireBaseProducto, and order detail rows. Headers hide quantity and ingredients and may show
 * the print icon and a top separator line. Detail rows hide both of those and show quantity,
 * optional ingredients and, when viewTablet is 1, two check icons.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblPedidoHistorico

class AdapterPorPedido(private val activity: Activity, val items: ArrayList<TblPedidoHistorico>) : ArrayAdapter<TblPedidoHistorico>(activity,R.layout.layout_por_pedido, items) {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val inflater = activity.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_por_pedido_nuevo, null, true)
        val txtCantidad = rowView.findViewById<TextView>(R.id.txtCantidad)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtTotal= rowView.findViewById<TextView>(R.id.txtTotal)
        val txtIngredientes= rowView.findViewById<TextView>(R.id.txtIngredientes)
        val linea= rowView.findViewById<TextView>(R.id.lineaTop)
        val print= rowView.findViewById<ImageView>(R.id.print)
        val check1= rowView.findViewById<ImageView>(R.id.check1)
        val check2= rowView.findViewById<ImageView>(R.id.check2)


        val item = items[position]
        txtDescripcion.text =  item.vchDescripcion
        txtTotal.text = item.monTotal

        // A header with an empty vchDescripcion is a blank row, so its print icon is hidden here
        // and its top line further down.
        if (item.idFireBaseProducto == "") { // CABECERA DE MESA Y PEDIDO
            if (item.vchDescripcion==""){
                print.visibility=View.INVISIBLE
            }
            txtIngredientes.visibility=View.GONE
            txtCantidad.visibility=View.GONE
            if (item.vchDescripcion==""){
                linea.visibility=View.INVISIBLE
            } else{
                // A named header gets the separator line at every position except 0, so the list
                // never opens with a line: a header at position 3 shows it, one at position 0 does
                // not.
                if (position != 0){
                    linea.visibility=View.VISIBLE
                } else{
                    linea.visibility=View.INVISIBLE
                }
            }


        }else{
            // DETALLE DE PEDIDO
            linea.visibility=View.INVISIBLE
            print.visibility=View.INVISIBLE
            txtCantidad.text =  item.intCantidad.toString()
            txtDescripcion.text = item.vchDescripcion
            txtTotal.text = item.monTotal
            // The check icons are only ever made visible here; any other viewTablet value leaves
            // them as the layout defines them.
            if (item.viewTablet==1) {
                check1.visibility=View.VISIBLE
                check2.visibility=View.VISIBLE
            }
            // An empty ingredientesStr collapses the ingredients row with GONE, so it takes no
            // space in the row.
            if (item.ingredientesStr == "") {
                txtIngredientes.visibility=View.GONE
            }else{
                txtIngredientes.text = item.ingredientesStr
            }
        }

        return rowView;
    }




}
