/*
 * Shows orders in a grid with their unpaid balance and lets a text filter narrow them. The full
 * list stays in items and the visible list is mPois. getCount, getItem and getView all read mPois,
 * and publishResults replaces it and calls notifyDataSetChanged to redraw. Each cell shows the
 * balance, table or ficha number, waiter, client, time and one order-type icon.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.utils.GlobalStatic

class AdapterCreditos(private val context: Activity, private val items: ArrayList<Z30K_mesas>) : ArrayAdapter<Z30K_mesas>(context,
    R.layout.gridview_custom_mesas , items) {
    /**
     * Starts as the same list as items and is replaced only by filter results.
     */
    private var mPois: List<Z30K_mesas>

    init {
        mPois = items
    }
    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): Z30K_mesas {
        return mPois.get(position)
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater: LayoutInflater = context.getLayoutInflater()
        val rowView = inflater.inflate(R.layout.gridview_custom_mesas, null, true)
        val txtMesa = rowView.findViewById(R.id.txtMesa) as TextView
        val txtMesero = rowView.findViewById(R.id.txtMesero) as TextView
        val txtCliente = rowView.findViewById(R.id.txtCliente) as TextView
        val txtRegistro = rowView.findViewById(R.id.txtRegistro) as TextView
        val layout = rowView.findViewById(R.id.panelNoMesa) as RelativeLayout
        val txtpk = rowView.findViewById(R.id.txtpk) as TextView
        val icdomicilio = rowView.findViewById(R.id.icdomicilio) as ImageView
        val icmesa = rowView.findViewById(R.id.icmesa) as ImageView
        val icllevar = rowView.findViewById(R.id.icllevar) as ImageView
        val txtTotal = rowView.findViewById(R.id.txtTotal) as TextView
        val item = mPois[position]

        // This is the amount still owed: a montotal of 500 with a monAbonado of 200 gives 300,
        // which is then formatted as money.
        val deuda= GlobalStatic.ToDouble(item.montotal)-GlobalStatic.ToDouble(item.monAbonado)
        txtTotal.setText(GlobalStatic.ToFormatMoney(deuda.toString()))

        // A non-zero pkMesa shows the table number with the ficha beside it. A zero pkMesa puts
        // the ficha in the main number slot and blanks the second field.
        if(item.pkMesa!=0){
            txtMesa.setText(item.pkMesa.toString())
            try {
                txtpk.setText(item.ficha.toString())
            }
            catch (e: Exception) {
            }
        }else{
            txtMesa.setText(item.ficha.toString())
            txtpk.setText("")
        }
        txtMesero.setText(  item.vchMesero)
        try {
            val noms= item.vchNombre.split("|")
            // A name made of exactly three "|"-separated parts shows only the first part, so
            // "A|B|C" shows "A". Any other name is shown whole.
            if(noms.size==3){
                txtCliente.setText(noms[0])
            }else{
                txtCliente.setText(item.vchNombre)
            }
        }
        catch (e: Exception) {
        }
        try {
            // Shows only the time part of the registration date, trimmed to hours and minutes
            val sp=item.vchRegistro.split(" ")
            // A time part of 14:30 is shown as is, while 14:30:15 is cut to 14:30. A value without
            // exactly one space falls back to its last five characters.
            if(sp.size==2){
                val spts=sp[1].split(":")
                if(spts.size==2){
                    txtRegistro.setText(sp[1])
                }else{
                    txtRegistro.setText(spts[0]+":"+spts[1])
                }
            }else{
                txtRegistro.setText(item.vchRegistro.substring(item.vchRegistro.length - 5))
            }
        }
        catch (e: Exception) {
        }
        try {
            // Type 0 shows only icmesa, type 1 shows only icllevar, and any other value shows only
            // icdomicilio.
            if(item.tipopedido==0){
                icmesa.setVisibility(View.VISIBLE)
                icdomicilio.setVisibility(View.GONE)
                icllevar.setVisibility(View.GONE)
            }else if(item.tipopedido==1){
                icmesa.setVisibility(View.GONE)
                icdomicilio.setVisibility(View.GONE)
                icllevar.setVisibility(View.VISIBLE)
            }else{
                icmesa.setVisibility(View.GONE)
                icdomicilio.setVisibility(View.VISIBLE)
                icllevar.setVisibility(View.GONE)
            }
        }
        catch (e: Exception) {
        }
        return rowView
    }

    override fun getFilter(): Filter {
        return object : Filter(){
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {

                mPois = filterResults.values as List<Z30K_mesas>
                notifyDataSetChanged()

            }

            /**
             * Filtering starts from the full items list rather than the current mPois, so each
             * query is applied afresh. A null or empty query restores every item.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val queryString = charSequence?.toString()?.lowercase()

                val filterResults = FilterResults()
                if(queryString==null || queryString.isEmpty()){
                    filterResults.values = items
                    return filterResults
                }

                val destination = arrayListOf<Z30K_mesas>()
                // distinct() drops entries equal to an earlier one. An item is kept when its
                // lowercased name or ficha contains the trimmed query, so the query "12" matches
                // ficha 112.
                for (mesa in items.distinct()) {
                    if (mesa.vchNombre.trim().lowercase().contains(queryString.trim().lowercase())
                        || mesa.ficha.toString().trim().lowercase().contains(queryString.trim().lowercase())
                        ) {
                        destination.add(mesa)
                    }
                }
                filterResults.values = destination
                return filterResults
            }

        }
    }
}
