/*
 * Shows a list of error message strings, one per row. It inflates a new layout_error view for each
 * position and writes that position's string into its tvError field.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.synovex.comandantepro.R

class AdapterErrores (val context: Activity, val items: ArrayList<String>) : ArrayAdapter<String>(context, R.layout.layout_error , items) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater: LayoutInflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_error, null, true)
        val tvError = rowView.findViewById(R.id.tvError) as TextView
        tvError.setText(items[position])
        return rowView
    }


}
