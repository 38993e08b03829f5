/*
 * Shows TblMesas entries as grid cells and narrows them with a text filter. The constructor's list
 * is kept whole in items, while mPois holds the rows currently shown. getCount, getItem and
 * getView all read mPois, so the grid follows the last filter result. getView builds each cell
 * from the entry's fields and the shared GlobalStatic configuration, choosing labels, a panel
 * color and an icon by order type and status. getFilter computes matches from items and
 * publishResults swaps mPois and refreshes the grid.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.utils.GlobalStatic
import java.util.Locale

class AdapterMesas internal constructor(
    private val context: Activity,
    private val items: ArrayList<TblMesas>
) : ArrayAdapter<TblMesas>(context, R.layout.gridview_custom_mesas, items) {

    /**
     * Starts as the same list object as items; only publishResults replaces it, and every row read
     * goes through it.
     */
    private var mPois: List<TblMesas> = items

    override fun getCount(): Int = mPois.size

    override fun getItem(position: Int): TblMesas = mPois[position]

    override fun getView(position: Int, view: View?, parent: ViewGroup): View
    {
        val inflater = context.layoutInflater
        // Each call inflates a fresh row, so the visibility and color changes below start from the
        // layout's defaults and never carry over between positions.
        val rowView = inflater.inflate(R.layout.gridview_custom_mesas, null, true)
        // Referencias UI.
        val txtMesa = rowView.findViewById(R.id.txtMesa) as TextView
        val txtMesero = rowView.findViewById(R.id.txtMesero) as TextView
        val txtCliente = rowView.findViewById(R.id.txtCliente) as TextView
        val txtRegistro = rowView.findViewById(R.id.txtRegistro) as TextView
        val p: RelativeLayout = rowView.findViewById(R.id.panelNoMesa)  as RelativeLayout
        val txtpk = rowView.findViewById(R.id.txtpk) as TextView
        val icdomicilio: ImageView  = rowView.findViewById(R.id.icdomicilio)  as ImageView
        val icmesa: ImageView = rowView.findViewById(R.id.icmesa)  as ImageView
        val icllevar: ImageView = rowView.findViewById(R.id.icllevar)  as ImageView
        val txtTotal = rowView.findViewById(R.id.txtTotal) as TextView

        var item = mPois[position]

        // Establecer valores.
        if (GlobalStatic.config.verTotales || GlobalStatic.config.maestro == "1") {
            txtTotal.text = GlobalStatic.ToFormatMoney(item.montotal)
        }

        // With sinNoMesa the table label is hidden and the ficha goes into txtpk, prefixed "S-"
        // when pkNota is 0 and "# " otherwise, so ficha 12 with pkNota 0 shows "S-12".
        if (GlobalStatic.config.sinNoMesa) {
            txtMesa.visibility = View.GONE

            if (item.pkNota == 0)
                txtpk.text = "S-" + item.ficha
            else
                txtpk.text = "# " + item.ficha
        } else {
            // A nonzero pkMesa puts the table number in txtpk and the prefixed ficha in txtMesa;
            // pkMesa 0 falls back to the same layout as sinNoMesa.
            if (item.pkMesa != 0) {
                txtpk.text = item.pkMesa.toString()

                if (item.pkNota == 0)
                    txtMesa.text = "S-" + item.ficha
                else
                    txtMesa.text = "# " + item.ficha
            } else {
                txtMesa.visibility = View.GONE

                if (item.pkNota == 0)
                    txtpk.text = "S-" + item.ficha
                else
                    txtpk.text = "# " + item.ficha
            }
        }


        txtMesero.text = item.vchMesero

        try {
            // A name with at least three "|"-separated parts shows only the first part, so "A|B|C"
            // shows "A"; anything else is shown whole.
            val noms = item.vchNombre.split("|")

            if (noms.size >= 3)
                txtCliente.text = noms[0]
            else
                txtCliente.text = item.vchNombre
        } catch (e: Exception) {}

        try {
            // A registro with exactly one space is split into date and time parts. A time with
            // exactly two parts is shown as is, while "13:45:10" becomes "13:45". Without exactly
            // one space the last five characters are used. A string shorter than five characters
            // throws, and so does a time part with no colon; the exception is swallowed and the
            // layout's text stays.
            val fecha = item.vchRegistro.split(" ")

            if (fecha.size == 2) {
                val tiempo = fecha[1].split(":")

                if (tiempo.size == 2)
                    txtRegistro.text = fecha[1]
                else
                    txtRegistro.text = tiempo[0] + ":" + tiempo[1]
            } else {
                val s: String = item.vchRegistro.substring(item.vchRegistro.length - 5)
                txtRegistro.text = s
            }
        } catch (e: Exception) {}


        try {
            // A requested entry (bitSolicitar 1) gets the mesa_solicitada color unless estatus is
            // 3. For tipopedido 0, estatus 3 also gets that color, on both the panel and txtMesa.
            if (item.bitSolicitar == 1 && item.estatus != 3) {
                run {
                    // mutate() gives this row its own drawable state, so setting the color does
                    // not repaint other views that share the same background resource.
                    val bgShape = p.background.mutate() as GradientDrawable
                    bgShape.setColor(ContextCompat.getColor(context, R.color.mesa_solicitada))
                }
                txtMesa.setBackgroundColor(ContextCompat.getColor(context, R.color.mesa_solicitada))
            } else if (item.tipopedido == 0) {
                if (item.estatus == 3) {
                    run {
                        val bgShape = p.background.mutate() as GradientDrawable
                        bgShape.setColor(ContextCompat.getColor(context, R.color.mesa_solicitada))
                    }
                    txtMesa.setBackgroundColor(ContextCompat.getColor(context, R.color.mesa_solicitada))
                } else {
                    val bgShape = p.background.mutate() as GradientDrawable
                    bgShape.setColor(ContextCompat.getColor(context, R.color.mesa))
                }
            } else if (item.tipopedido == 1) {
                val bgShape = p.background.mutate() as GradientDrawable
                bgShape.setColor(ContextCompat.getColor(context, R.color.mesaficha))
            } else {
                val bgShape = p.background.mutate() as GradientDrawable
                bgShape.setColor(ContextCompat.getColor(context, R.color.mesafichadireccion))
            }

            // The icon uses the same tipopedido split: 0 shows icmesa, 1 shows icllevar, and any
            // other value shows icdomicilio.
            if (item.tipopedido == 0) {
                icmesa.visibility = View.VISIBLE
                icdomicilio.visibility = View.GONE
                icllevar.visibility = View.GONE
            } else if (item.tipopedido == 1) {
                icmesa.visibility = View.GONE
                icdomicilio.visibility = View.GONE
                icllevar.visibility = View.VISIBLE
            } else {
                icmesa.visibility = View.GONE
                icdomicilio.visibility = View.VISIBLE
                icllevar.visibility = View.GONE
            }
        } catch (e: Exception) {}

        return rowView
    }

    /**
     * Código para realizar el filtro en la lista, por nombre, ficha o mesero.
     */
    override fun getFilter(): Filter {
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
        // mPois is only replaced on the UI thread.
        return object : Filter() {

            override fun publishResults(
                constraint: CharSequence?,
                filterResults: FilterResults
            ) {
                // Replaces the shown list and redraws the grid; items itself is left unchanged.
                mPois = filterResults?.values as List<TblMesas>
                notifyDataSetChanged()
            }

            /**
             * A null or empty query returns the full items list. Otherwise the lowercased query
             * must appear as a substring in the trimmed, lowercased name, ficha or mesero, after
             * entries equal under TblMesas's equals are dropped. Matching always starts from
             * items, not mPois, so widening a query brings hidden entries back.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                val queryString = constraint?.toString()?.lowercase(Locale.ROOT)

                val filterResults = FilterResults()
                filterResults.values = if (queryString?.isNotEmpty() == true)
                items.distinct().filter {
                    it.vchNombre.trim().lowercase(Locale.ROOT).contains(queryString.trim().lowercase(Locale.ROOT)) || it.ficha.toString().trim().lowercase(Locale.ROOT).contains(queryString.trim().lowercase(Locale.ROOT)) || it.vchMesero.trim().lowercase(Locale.ROOT).contains(queryString.trim().lowercase(Locale.ROOT))

                }
                else
                    items
                return filterResults
            }
        }
    }
}
