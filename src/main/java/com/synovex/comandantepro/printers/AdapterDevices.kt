/*
 * Builds one list row per Dispositivos entry, showing its name and address and marking the entries
 * whose select flag is set. Rows read straight from the list passed in, by position, so the
 * adapter and its caller share that list.
 */
package com.synovex.comandantepro.printers

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.synovex.comandantepro.R

class AdapterDevices(private val context: Activity, private val items: java.util.ArrayList<Dispositivos>
) :
    ArrayAdapter<Dispositivos>(context, R.layout.layout_device, items) {
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater: LayoutInflater = context.layoutInflater
        // Each call inflates its own row from layout_device, so no state carries over from an
        // earlier row.
        val rowView: View = inflater.inflate(R.layout.layout_device, null, true)

        val txtName: TextView = rowView.findViewById(R.id.txtName)
        val txtAddress: TextView = rowView.findViewById(R.id.txtAddress)

        val pnlRow: RelativeLayout = rowView.findViewById(R.id.pnlRow)

        txtName.text = items[position].name
        txtAddress.text = items[position].address

        // Selected entries get the selectPrinter background with white text; the others only set
        // the blackorwhite text colour and keep the layout's own background.
        if(items[position].select) {
            pnlRow.setBackgroundColor(
                ContextCompat.getColor(context, R.color.selectPrinter))
            txtName.setTextColor(ContextCompat.getColor(context, R.color.white))
            txtAddress.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            txtName.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            txtAddress.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
        }

        return rowView
    }
}
