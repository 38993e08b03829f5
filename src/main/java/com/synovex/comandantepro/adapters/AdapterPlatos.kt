/*
 * Shows each TblPlatos as a single text view holding its intNumero, styled by its select flag: a
 * selected item gets the secundario color fill with white text, and any other item gets a white
 * fill with the literal text color.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblPlatos

class AdapterPlatos(private val activity: Activity, val items: ArrayList<TblPlatos>): ArrayAdapter<TblPlatos>(activity,R.layout.layout_plato, items ) {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = activity.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_plato, null, true)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.fabPlato)

        txtDescripcion.text = items[position].intNumero.toString()


        if (items[position].select){
            // mutate() gives this row its own drawable state, so recoloring the shape here does
            // not also recolor other views that share the same background resource.
            val layers = txtDescripcion.background.mutate() as LayerDrawable
            // The background must be a LayerDrawable with a GradientDrawable layer of id
            // background, or these casts throw.
            val shape = layers.findDrawableByLayerId(R.id.background) as GradientDrawable
            shape.setColor(ContextCompat.getColor(activity, R.color.secundario))
            txtDescripcion.setTextColor(Color.WHITE)
        }else{
            val layers = txtDescripcion.background.mutate() as LayerDrawable
            val shape = layers.findDrawableByLayerId(R.id.background) as GradientDrawable
            shape.setColor(Color.WHITE)
            txtDescripcion.setTextColor(Color.parseColor("#C41B2E"))
        }

        return rowView
    }


}
