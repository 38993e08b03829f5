/*
 * Lists TblRepartidores entries by nombre with a person icon, and filters them by nombre or
 * correo. Rows come from mPois, the filtered list that getCount and getItem also read, while items
 * stays the full list that each filter pass searches. publishResults replaces mPois and calls
 * notifyDataSetChanged so the list redraws with the new rows.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblRepartidores
import java.util.Locale

public class AdapterRepartidores(private val context:Activity,
                                 private val items : ArrayList<TblRepartidores>) : ArrayAdapter<TblRepartidores>(context,R.layout.list_participantes, items) {

    var pl_opcion_anterior : LinearLayout? = null
    @SuppressLint("ViewHolder", "InflateParams", "NewApi", "SetTextI18n")
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val inflater = context.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_participante, null, true)


        val tv_correo = rowView.findViewById<TextView>(R.id.tv_correo)
        val cart_image = rowView.findViewById<ImageView>(R.id.cart_image)
        val tv_nombre = rowView.findViewById<TextView>(R.id.tv_nombre)
        val pl_opcion = rowView.findViewById<LinearLayout>(R.id.pl_opcion)

        // The option panel and the correo text are hidden on every row, so only the icon and the
        // name show.
        pl_opcion.visibility = View.GONE

        val repartidores = mPois[position]


        val linea = rowView.findViewById<RelativeLayout>(R.id.linea)
        // The first row hides its linea view with INVISIBLE rather than GONE, so the view still
        // takes up its space in the layout; every later row shows it.
        if(position==0)
            linea.visibility = View.INVISIBLE
        else
            linea.visibility = View.VISIBLE


        cart_image.setBackgroundResource(R.drawable.ic_person_white)
        tv_correo.visibility = View.GONE

        tv_nombre.text = mPois[position].nombre

        return rowView

    }

    private var mPois: List<TblRepartidores> = items
    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(p0: Int): TblRepartidores {
        return mPois[p0]
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
                mPois = filterResults.values as List<TblRepartidores>
                notifyDataSetChanged()
            }

            /**
             * Both sides are lowercased with the default locale, so matching ignores case. An
             * entry stays if either nombre or correo contains the query; for example, "ana" keeps
             * an entry named "Mariana". toString turns each field into text before the comparison.
             * A null or empty query publishes items itself, which restores the full list.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase(Locale.getDefault())
                val filterResults = FilterResults()
                // An empty query shows every item
                filterResults.values= if (queryString.isNullOrEmpty()) items else items.filter {
                    item -> item.nombre.toString().lowercase(Locale.getDefault()).contains(queryString.lowercase(Locale.getDefault()))
                                || item.correo.toString().lowercase(Locale.getDefault()).contains(queryString.lowercase(Locale.getDefault()))
                }

                return  filterResults
            }
        }
    }
}
