/*
 * Renders an ArrayList of M_Productos as list rows. Each row is built by inflating
 * layout_lista_productos and filling a description text and a quantity text from the product at
 * that position. The activity passed in supplies the layout inflater and is exposed again through
 * context_2.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.M_Productos

class AdapterListaProductos(
    private val context: Activity,
    items: ArrayList<M_Productos>
) : ArrayAdapter<M_Productos>(context, R.layout.layout_lista_productos, items) {
    val items = items
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var inflater = context.layoutInflater
        var rowView = inflater.inflate(R.layout.layout_lista_productos, null, true)

        val item = items[position]

        var txtDescripcion = rowView.findViewById(R.id.txtDescripcion) as TextView
        var txtCantidad = rowView.findViewById(R.id.txtCantidad) as TextView

        // cantidad is turned into text with toString, so the number shows in its default Kotlin
        // string form.
        txtCantidad.text = item?.cantidad.toString()
        txtDescripcion.text = item?.descripcion

        return rowView!!
    }

    val context_2: Activity?
        get () = context



}
