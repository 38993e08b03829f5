/*
 * Shows StringSelect entries as rows of their descripcion text and highlights those marked select.
 * The list is fixed at construction with no filtering, and getItem returns the entry at a row
 * position.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.StringSelect

import java.util.ArrayList

class AdapterStringSelect(private val context: Activity, private val items: ArrayList<StringSelect>): ArrayAdapter<StringSelect>(context, R.layout.layout_select_item, items) {

    private var mPois:List<StringSelect>

    init{
        this.mPois = items
    }

    override fun getCount(): Int {
        return this.mPois.size
    }

    override fun getItem(position: Int): StringSelect {
        return this.mPois[position]
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_select_item, null, true)

        val txtDescripcion= rowView.findViewById<TextView>(R.id.txtDescripcion)
        val item =  this.mPois[position]

        txtDescripcion.text= item.descripcion

        // Only selected rows get the dark blue background and white text. Because every row is
        // inflated new, unselected rows keep the layout's default colours without any reset.
        if(item.select){
            txtDescripcion.setBackgroundColor(Color.parseColor("#000078"))
            txtDescripcion.setTextColor(Color.parseColor("#FFFFFF"))
        }

        return rowView
    }

}
