/*
 * Shows each string in the list as a color swatch by tinting the background shape of a newly
 * inflated row. The string is parsed as a color, and any failure leaves the row with the layout's
 * default background.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import com.synovex.comandantepro.R

class AdapterColores(
    val context: Activity,
    val items: ArrayList<String>
) : ArrayAdapter<String>(context, R.layout.layout_color, items) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_color, null, true)

        val item = items[position]

        val panelgrid = rowView.findViewById<RelativeLayout>(R.id.panelgrid)
        try {
            // mutate gives this row its own drawable state, so the color set below does not tint
            // other views that share the resource.
            val background = panelgrid.background.mutate()
            // Expects a layer list holding a GradientDrawable layer with the id background; any
            // other drawable throws a ClassCastException, which the catch absorbs.
            val shape = (background as LayerDrawable).findDrawableByLayerId(R.id.background)
            val bgShape = shape as GradientDrawable
            // parseColor rejects malformed strings such as "#12", which also ends up in the catch.
            bgShape.setColor(Color.parseColor( item ))
        }catch (e : Exception){}

        return rowView
    }
}
