/*
 * Shows a list of bluetoothUsers, one inflated layout_participante_bluetooth row for each, with
 * name, idFireBase and status text, and colors all three texts of a row by that status. The list
 * handed in is kept as mPois, and getCount, getItem and getView all read from it, so the adapter's
 * size and rows follow that list.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.bluetoothUsers

class AdapterListaUserBluetooth(private val activity: Activity, private val items: ArrayList<bluetoothUsers>)
    : ArrayAdapter<bluetoothUsers>(activity, R.layout.layout_participante_bluetooth, items)  {

    /**
     * Holds the rows the adapter reports; it is assigned once in init to the constructor's list.
     */
    private var mPois: List<bluetoothUsers>

    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): bluetoothUsers {
        return mPois[position]
    }

    init {

        mPois= items

    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        var inflater = activity.layoutInflater
        var rowView = inflater.inflate(R.layout.layout_participante_bluetooth, null, true)

        var txtNombre = rowView.findViewById(R.id.txtNombre) as TextView
        var txtCorreo = rowView.findViewById(R.id.txtCorreo) as TextView
        var txtEstatus = rowView.findViewById(R.id.txtEstatus) as TextView

        val item = mPois[position]

        txtNombre.text = item?.nombre
        txtCorreo.text = item?.idFireBase
        txtEstatus.text = item?.estatus

        // The match is exact and case-sensitive: only a status equal to "CONECTADO" gives
        // greendark, and any other value, including a null status, falls to the red branch.
        if(item?.estatus == "CONECTADO"){
            txtNombre.setTextColor(ContextCompat.getColor(context,
                R.color.greendark
            ))
            txtCorreo.setTextColor(ContextCompat.getColor(context,
                R.color.greendark
            ))
            txtEstatus.setTextColor(ContextCompat.getColor(context,
                R.color.greendark
            ))
        }else{
            txtNombre.setTextColor(ContextCompat.getColor(context,
                R.color.red
            ))
            txtCorreo.setTextColor(ContextCompat.getColor(context,
                R.color.red
            ))
            txtEstatus.setTextColor(ContextCompat.getColor(context,
                R.color.red
            ))
        }

        return rowView!!
    }

}
