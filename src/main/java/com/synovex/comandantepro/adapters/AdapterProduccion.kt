/*
 * Builds one list row per production record, showing its name, its counts (production, entry,
 * exit, consumption and sale) and colour cues about stock. getView inflates a new row on every
 * call and reads the record at that position from the same list handed to ArrayAdapter. Colours
 * are applied in a fixed order: out-of-stock row colours, then per-field colours for zero values,
 * then the pending-production highlight, which overrides the production colours set before it. The
 * global GlobalStatic.produccioncorte flag switches the out-of-stock highlighting off.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic

class AdapterProduccion(private val context: Activity, private val items: ArrayList<Z54K_Produccion>) :
    ArrayAdapter<Z54K_Produccion>(context, R.layout.layout_produccion, items) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_produccion, null, true)
        val txtNombre = rowView.findViewById<TextView>(R.id.txtNombre)
        val txtInventario = rowView.findViewById<TextView>(R.id.txtInventario)
        val txtProduccion = rowView.findViewById<TextView>(R.id.txtProduccion)
        val txtEntrada = rowView.findViewById<TextView>(R.id.txtEntrada)
        val txtSalida = rowView.findViewById<TextView>(R.id.txtSalida)
        val txtConsumo = rowView.findViewById<TextView>(R.id.txtConsumo)
        val txtVenta = rowView.findViewById<TextView>(R.id.txtVenta)
        val pnlRow = rowView.findViewById<RelativeLayout>(R.id.pnlRow)
        val lblProduccion = rowView.findViewById<TextView>(R.id.lblProduccion)
        val lblEntrada = rowView.findViewById<TextView>(R.id.lblEntrada)
        val lblSalida = rowView.findViewById<TextView>(R.id.lblSalida)
        val lblConsumo = rowView.findViewById<TextView>(R.id.lblConsumo)
        val lblVenta = rowView.findViewById<TextView>(R.id.lblVenta)
        val item = items[position]

        // The inventory value goes in front of the name, so inventario "12" and nombre "Pan"
        // display as "12  |  Pan".
        txtNombre.text = "${item.inventario}  |  ${item.nombre}"
        // Despite its name, this view never shows the inventory. It stays blank unless the
        // courtesy text below fills it.
        txtInventario.text = ""
        // Non-numeric inventory counts as zero
        var inventa  = 0.0
        try{
            // Any parse failure leaves inventa at 0.0, so a blank or non-numeric inventory is
            // treated as out of stock.
            inventa = item.inventario.toDouble()
        }catch (e: Exception){}
        // INVISIBLE rather than GONE keeps the space of the hidden production views, so the
        // columns stay aligned with rows that do show production.
        if(item.isProduccion == 0){
            lblProduccion.visibility = View.INVISIBLE
            txtProduccion.visibility = View.INVISIBLE
        }
        // Courtesies are shown only when they exceed zero. Otherwise the inventory view stays
        // empty.
        if(GlobalStatic.ToDouble(item.cortesias) > 0){
            txtInventario.text = "Cortesias: ${item.cortesias}"
        }
        // Remembers that the row is out of stock, so the count fields below that are not "0" take
        // the same out-of-stock text colour.
        var changecolor = false
        // For example, inventario "-2" parses to -2.0, and the row is tinted only while
        // produccioncorte is false.
        if(inventa <= 0 && !GlobalStatic.produccioncorte){
            pnlRow.setBackgroundColor(ContextCompat.getColor(context, R.color.sinInventarioBackground));
            txtNombre.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor));
            txtVenta.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor));
            lblVenta.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor));
            txtInventario.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor));
            changecolor = true
        }

        txtProduccion.text = item.produccion
        // This is an exact string match: "0" gets the zero colour, while "0.0" falls through to
        // the out-of-stock branch. A zero value takes priority over the out-of-stock colour for
        // the field and its label.
        if (item.produccion == "0") {
            txtProduccion.setTextColor(ContextCompat.getColor(context, R.color.sinInventario))
            lblProduccion.setTextColor(ContextCompat.getColor(context, R.color.sinInventario))
        }else if (changecolor){
            txtProduccion.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor))
            lblProduccion.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor))
        }

        txtEntrada.text = item.entrada
        if (item.entrada == "0") {
            txtEntrada.setTextColor(ContextCompat.getColor(context, R.color.sinInventario))
            lblEntrada.setTextColor(ContextCompat.getColor(context, R.color.sinInventario))
        }else if (changecolor){
            txtEntrada.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor))
            lblEntrada.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor))
        }

        txtSalida.text = item.salida
        if (item.salida == "0") {
            txtSalida.setTextColor(ContextCompat.getColor(context, R.color.sinInventario))
            lblSalida.setTextColor(ContextCompat.getColor(context, R.color.sinInventario))
        }else if (changecolor){
            txtSalida.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor))
            lblSalida.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor))
        }

        txtConsumo.text = item.consumo
        if (item.consumo == "0") {
            txtConsumo.setTextColor(ContextCompat.getColor(context, R.color.sinInventario))
            lblConsumo.setTextColor(ContextCompat.getColor(context, R.color.sinInventario))
        }else if (changecolor){
            lblConsumo.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor))
            txtConsumo.setTextColor(ContextCompat.getColor(context, R.color.sinInventarioForeColor))
        }

        // A pending count above zero fills both production backgrounds and forces black text,
        // replacing any colour set above. The casts require these views' backgrounds to be
        // GradientDrawable. mutate() keeps the colour change from reaching other drawables that
        // share the same state.
        if(item.pendientes > 0){
            val bgShape = txtProduccion.background.mutate() as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.pendientespro))
            val bgShape2 = lblProduccion.background.mutate() as GradientDrawable
            bgShape2.setColor(ContextCompat.getColor(context, R.color.pendientespro))
            txtProduccion.setTextColor(ContextCompat.getColor(context, R.color.black))
            lblProduccion.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        else{
            // With no pending count, both production backgrounds are set to the transparent
            // colour, and the text colours chosen above are kept.
            val bgShape = txtProduccion.background.mutate() as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.transparente))
            val bgShape2 = lblProduccion.background.mutate() as GradientDrawable
            bgShape2.setColor(ContextCompat.getColor(context, R.color.transparente))
        }
        // Sale gets no zero check. Its colour changes only through the out-of-stock branch.
        txtVenta.text = item.venta

        return rowView
    }

}
