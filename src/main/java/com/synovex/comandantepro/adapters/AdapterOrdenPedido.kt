/*
 * Shows the lines of an order, each with a quantity, a description, an optional ingredient note
 * and controls to raise, lower, delete or open the ingredients screen. Selection is shared through
 * `GlobalStatic.selectPedido` and each item's `select` flag, which decides the highlight. Pressing
 * a control can move the selection to that row. Quantity changes edit the item in place and then
 * call `GlobalStatic.actualizaTotalPedido`, while removals go through `ControllerPedido.Delete`
 * with the item and its row position. The filter narrows the shown rows, kept in `mPois`, to a
 * single dish number.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Filter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.synovex.comandantepro.ActIngredientes
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.ControllerPedido
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.ArrayList

class AdapterOrdenPedido(val context: Activity, val items: ArrayList<TblPedidos>) : ArrayAdapter<TblPedidos>(context, R.layout.layout_producto_pedido, items) {
    /**
     * The rows shown, which starts as `items` and is replaced by each published filter result; the
     * position passed to the handlers indexes this list.
     */
    var mPois: List<TblPedidos> = items

    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): TblPedidos {
        return mPois[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_producto_pedido, null, true)

        val panelRow = rowView.findViewById<View>(R.id.panelRows) as RelativeLayout
        val txtDecrementar = rowView.findViewById<View>(R.id.btnmenos) as ImageView
        val txtCantidad = rowView.findViewById<View>(R.id.txtCantidad) as TextView
        val txtNombreProducto = rowView.findViewById<View>(R.id.txtDescripcion) as TextView
        val txtAumentar = rowView.findViewById<View>(R.id.btnmas) as ImageView
        val txtDelete = rowView.findViewById<View>(R.id.btndelete) as Button
        val panelDescripcionIn = rowView.findViewById<View>(R.id.panelDescripcionIngrediente) as RelativeLayout
        val panelNombreProducto = rowView.findViewById<View>(R.id.panelDescripcion) as RelativeLayout
        val txtNombreProductoIngres = rowView.findViewById<View>(R.id.txtDescripcionIn) as TextView
        val txtDescripcionIngre = rowView.findViewById<View>(R.id.txtIngredientes) as TextView

        val item = mPois[position]

        // An empty `ingredientesStr` shows the plain description panel; otherwise the ingredient
        // panel shows both name and ingredients, and both name views get `vchDescripcion` so
        // whichever panel is visible carries the name.
        if (item.ingredientesStr == "") {
            panelDescripcionIn.visibility = View.GONE
            panelNombreProducto.visibility = View.VISIBLE
        } else {
            panelDescripcionIn.visibility = View.VISIBLE
            panelNombreProducto.visibility = View.GONE
            txtDescripcionIngre.text = item.ingredientesStr
        }

        txtCantidad.text = item.intCantidad.toString()
        txtNombreProducto.text = item.vchDescripcion
        txtNombreProductoIngres.text = item.vchDescripcion

        // Only the selected row is recoloured, while other rows keep the colours of the freshly
        // inflated layout.
        if (item.select) {
            panelRow.setBackgroundColor(ContextCompat.getColor(context, R.color.secundario))
            txtCantidad.setTextColor(ContextCompat.getColor(context, R.color.PedidoForecolorSelect))
            txtNombreProducto.setTextColor(ContextCompat.getColor(context, R.color.PedidoForecolorSelect))
            txtNombreProductoIngres.setTextColor(ContextCompat.getColor(context, R.color.PedidoForecolorSelect))
            txtDescripcionIngre.setTextColor(ContextCompat.getColor(context, R.color.PedidoForecolorSelect))
            txtDecrementar.setColorFilter(ContextCompat.getColor(context, R.color.PedidoTintcolorSelect))
            txtAumentar.setColorFilter(ContextCompat.getColor(context, R.color.PedidoTintcolorSelect))
            txtDelete.backgroundTintList = context.resources.getColorStateList(R.color.PedidoTintcolorSelect)
        }

        // Action 0 is `MotionEvent.ACTION_DOWN`, so deletion fires on press rather than release,
        // and returning false leaves the touch unconsumed.
        txtDelete.setOnTouchListener { _, _event: MotionEvent ->
            if (_event.action == 0) {
                ControllerPedido.Delete(item, position)
            }
            false
        }

        txtDecrementar.setOnTouchListener { _, _event: MotionEvent ->
            if (_event.action == 0) {
                // If another item is selected, the selection moves to this row: the old flag is
                // cleared and this item becomes selected. With no current selection, this handler
                // leaves it unset.
                if (GlobalStatic.selectPedido != null) {
                    if (item != GlobalStatic.selectPedido) {
                        GlobalStatic.selectPedido!!.select = false
                        GlobalStatic.selectPedido = item
                        GlobalStatic.selectPedido!!.select = true
                    }
                }
                // The quantity never goes below 1 through this control: 3 becomes 2, but at 1 the
                // line is passed to `ControllerPedido.Delete` instead.
                if (item.intCantidad > 1) {
                    item.intCantidad -= 1
                    // The text is set directly because no data change is notified here, and the
                    // item is edited in place, so a later redraw shows the same value.
                    txtCantidad.text = item.intCantidad.toString()
                    GlobalStatic.actualizaTotalPedido()
                } else {
                    ControllerPedido.Delete(item, position)
                }
            }
            false
        }

        txtAumentar.setOnTouchListener { _, _event: MotionEvent ->
            if (_event.action == 0) {
                if (GlobalStatic.selectPedido != null) {
                    if (item != GlobalStatic.selectPedido) {
                        GlobalStatic.selectPedido!!.select = false
                        GlobalStatic.selectPedido = item
                        GlobalStatic.selectPedido!!.select = true
                    }
                }
                // There is no upper limit, so each press adds one and recomputes the order total.
                item.intCantidad += 1
                txtCantidad.text = item.intCantidad.toString()
                GlobalStatic.actualizaTotalPedido()
            }
            false
        }
        panelDescripcionIn.setOnClickListener {
            abrirIngredientes(item, position)
        }
        txtNombreProducto.setOnClickListener {
            abrirIngredientes(item, position)
        }
        return rowView
    }

    /**
     * Makes this item the selected one, even when nothing was selected yet, then refreshes
     * `GlobalStatic.adapterPedido` so the highlight is redrawn. It stores `position` in
     * `GlobalStatic.position` before starting `ActIngredientes` with no transition animation. With
     * a filter active, that position indexes the filtered rows.
     */
    fun abrirIngredientes(item: TblPedidos, position: Int) {
        if (GlobalStatic.selectPedido != null) {
            if (item != GlobalStatic.selectPedido) {
                GlobalStatic.selectPedido!!.select = false
                GlobalStatic.selectPedido = item
                GlobalStatic.selectPedido!!.select = true
            }
        } else {
            item.select = true
            GlobalStatic.selectPedido = item
        }
        GlobalStatic.adapterPedido!!.notifyDataSetChanged()
        GlobalStatic.position = position
        val intent = Intent(context, ActIngredientes::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NO_ANIMATION
        context.startActivity(intent)
    }

    /**
     * Parses a JSON array of ingredients with Gson, using a `TypeToken` for the generic list type.
     * Malformed JSON gives an empty list. So does empty input: Gson returns null for it, the
     * non-null cast then throws, and that exception is caught.
     */
    fun getIngredientes(ingredientes: String): ArrayList<TblIngredientes> {
        return try {
            val gson = Gson()
            val arrayTutorialType: Type =
                object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type

            (gson.fromJson<Any>(
                ingredientes,
                arrayTutorialType
            )) as ArrayList<TblIngredientes>
        } catch (ex: Exception) {
            ArrayList()
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // Swapping `mPois` and then notifying redraws the list with the filtered rows.
                mPois = results!!.values as List<TblPedidos>
                notifyDataSetChanged()
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val queryString = constraint?.toString()
                var platoInt: Int
                // Any query that is null or not an integer becomes 0 through the caught exception.
                try {
                    platoInt = queryString!!.toInt()
                } catch (ex: Exception) {
                    platoInt = 0
                }

                val filterResults = FilterResults()
                // A query of 0 means no filter, so "abc" and "0" both show every line, while "3"
                // keeps only the lines whose `intPlato` is exactly 3.
                if (queryString == null || queryString.isEmpty() || platoInt == 0) {
                    filterResults.values = items
                } else {
                    val destination = mutableListOf<TblPedidos>()

                    for (item in items) {
                        if (item.intPlato == platoInt) {
                            destination.add(item)
                        }
                    }

                    filterResults.values = destination
                }
                return filterResults
            }
        }
    }
}
