/*
 * Renders each sub-type entry as a row from the gridview_subtipos layout, showing its tipo text
 * and styling the entries whose select flag is set differently from the rest.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblSubTipos

class AdapterSubTipo(val context: Activity, val items: java.util.ArrayList<TblSubTipos>) : ArrayAdapter<TblSubTipos>(context, R.layout.gridview_subtipos, items) {

    /**
     * Inflates a new row on each call, then picks the text styling from the item's select flag.
     * The row shown always reflects the current state of the shared items list.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val inflater = context.layoutInflater
            val rowView = inflater.inflate(R.layout.gridview_subtipos, null, true)
            val txtDescripcion = rowView.findViewById<View>(R.id.txtDescripcion) as TextView

        when {
            // Selected entries get one fixed color and an underline spanning the whole text: a
            // tipo of length 6 gets a span from 0 to 6. Other entries get plain text in a second
            // fixed color.
            items[position].select -> {
                txtDescripcion.setTextColor(Color.parseColor("#C41B2E"))
                val mitextoU = SpannableString(items[position].tipo)
                mitextoU.setSpan(UnderlineSpan(), 0, mitextoU.length, 0)
                txtDescripcion.text = mitextoU
            }
            else -> {
                txtDescripcion.text = items[position].tipo
                txtDescripcion.setTextColor(Color.parseColor("#A4A4A4"))
            }
        }
        return rowView
    }
}
