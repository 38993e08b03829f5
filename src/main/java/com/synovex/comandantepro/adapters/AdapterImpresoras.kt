/*
 * Shows each configured printer as a list row. getView inflates the row layout, puts the printer's
 * name in one text view, and puts a multi-line summary from descripcionImpresora in the other. The
 * summary is rebuilt from the item's flags on every call.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.printers.Impresoras

class AdapterImpresoras(private val context: Activity,private val items: ArrayList<Impresoras>)
    : ArrayAdapter<Impresoras>(context, R.layout.layout_impresoras,items)
{
    @SuppressLint("ViewHolder")
    override fun getView(position: Int,  view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_impresoras, null, true)

        val txtNombre = rowView.findViewById<TextView>(R.id.txtNombre)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)

        val item = items[position]

        txtNombre.text = item.name
        txtDescripcion.text = descripcionImpresora(item)

        return rowView
    }


    /**
     * Builds one line for each setting that applies. Each block adds a break only when text
     * already exists, so the result never starts with a break and is empty when nothing applies.
     * Example: with a blank address and size80mm and cuenta true, the result is "Tamaño papel
     * 80mm\nImpresora de cuentas".
     */
    private fun descripcionImpresora(p : Impresoras) : String{
        var lista : String = ""

        // A whitespace-only address is skipped. Any other address is added trimmed.
        if(p.address.trim().toString() != "") {
            if(lista != "")
                lista += "\n"
            lista += p.address.trim().toString()
        }

        if(p.size80mm){
            if(lista != "")
                lista += "\n"
            lista += "Tamaño papel 80mm"
        }

        // At most one comanda line appears. todasComandas wins over a named comandas printer, and
        // a named printer wins over misComandas.
        if(p.todasComandas)
        {
            if(lista != "")
                lista += "\n"
            lista += "Impresora de todas las comandas"
        }
        else if(p.nombrePrinterComandas != ""){  // IMPRESORA DE COMANDAS
            if(lista != "")
                lista += "\n"
            lista += "Impresora de comandas: " + p.nombrePrinterComandas
        }
        else if(p.misComandas)
        {
            if(lista != "")
                lista += "\n"
            lista += "Impresora de mis comandas"
        }

        // An empty string and "[]" both count as having no specific users.
        if(p.usuarios != "" && p.usuarios != "[]")
        {
            if(lista != "")
                lista += "\n"
            lista += "Con usuarios específicos"
        }

        if(p.cuenta){  // IMPRIME CUENTAS
            if(lista != "")
                lista += "\n"
            lista += "Impresora de cuentas"
        }

        if(p.todasCuentas){
            if(lista != "")
                lista += "\n"
            lista += "Impresora de todas las cuentas"
        }


        if(p.cambio){
            if(lista != "")
                lista += "\n"
            lista += "Imprime el cambio"
        }

        // The client-name line appears only when the printer also prints accounts or change.
        if((p.cuenta || p.cambio) && p.nombreCliente){
            if(lista != "")
                lista += "\r\n"
            lista += "Imprime el nombre del cliente"
        }
        return lista
    }
}
