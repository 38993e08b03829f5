/*
 * Renders order-screen rows from TblPedidoScreen items, where the titulo flag picks between a
 * heading row and a dish row. Heading rows show only nombre in txtPlato. Dish rows show quantity,
 * name and optional ingredients, and may be painted with the item's colour. Unused text views are
 * hidden by setting their height to 0 rather than by changing their visibility.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblPedidoScreen

class AdapterPedidoScreen(private val context: Activity, private val items: ArrayList<TblPedidoScreen>) : ArrayAdapter<TblPedidoScreen>(context, R.layout.layout_pedido_screen, items)  {
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_pedido_screen, null, true)
        val lineaTop = rowView.findViewById<TextView>(R.id.lineaTop)
        val  txtPlato = rowView.findViewById<TextView>(R.id.txtPlato)
        val txtCantidad = rowView.findViewById<TextView>(R.id.txtCantidad)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val txtIngredientes = rowView.findViewById<TextView>(R.id.txtIngredientes)
        val panel = rowView.findViewById<LinearLayout>(R.id.panel)
        val item = items[position]

        // Heading rows keep lineaTop visible and collapse the quantity, description and ingredient
        // views to zero height.
        if( item.titulo) {
            txtPlato.text = item.nombre
            txtCantidad.text = ""
            txtDescripcion.text = ""
            txtIngredientes.text=""

            txtCantidad.height = 0
            txtDescripcion.height = 0
            txtIngredientes.height = 0

        }
        else
        {
            lineaTop.visibility = View.INVISIBLE
            txtPlato.text = ""
            txtPlato.height = 0

            txtCantidad.text = item.cantidad.toString()
            txtDescripcion.text = item.nombre

            // An empty ingredients string collapses its view, so dish rows without ingredients
            // take no extra space.
            if(item.ingredientes=="")
            {
                txtIngredientes.text=""
                txtIngredientes.height = 0
            }
            else {
                txtIngredientes.text = item.ingredientes
            }

            // A non-empty color must parse with Color.parseColor or getView throws. When it is
            // set, the panel takes that colour and the three texts turn white. Otherwise the
            // layout's colours stay, because each row is freshly inflated.
            if (item.color != "") {
                panel.setBackgroundColor(Color.parseColor(item.color))
                txtCantidad.setTextColor(Color.parseColor("#FFFFFF"))
                txtDescripcion.setTextColor(Color.parseColor("#FFFFFF"))
                txtIngredientes.setTextColor(Color.parseColor("#FFFFFF"))
            }

        }



       return rowView
    }
}
