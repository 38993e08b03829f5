/*
 * Shows client records in a ListView, lets the user edit one through a dialog, delete one after
 * confirming, and narrow the list with a text filter. The full list comes in as items and the rows
 * shown are read from mPois, which the filter swaps out. Saving and deleting write both locally
 * and to Firestore through TblClientes. Afterwards the list is reloaded with TblClientes.Lista,
 * and a new adapter is built and set on both listaClientes and GlobalStatic.adapterClientes.
 * Saving also sets GlobalStatic.clienteSelect and compares against GlobalStatic.currentMesa.
 */
package com.synovex.comandantepro.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblClientes
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore

class AdapterClientes(private val activity: Activity, private val items: ArrayList<TblClientes>, private val mDatabase: FirebaseFirestore, private val listaClientes: ListView) : ArrayAdapter<TblClientes>(activity, R.layout.layout_clientes_list,items) {

    /**
     * The list the rows are drawn from. It starts as the full items list and is replaced by
     * publishResults. getCount, getItem and getView all read it, so positions refer to the
     * filtered list.
     */
    private var mPois: List<TblClientes> = items

    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): TblClientes {
        return mPois[position]
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = activity.layoutInflater
        // A new row is inflated on every call, so each row starts from the layout's default colors
        // and visibility.
        val rowView = inflater.inflate(R.layout.layout_clientes_list, null, true)

        val txtNombre = rowView.findViewById(R.id.txtNombre) as TextView
        val txtDomicilio = rowView.findViewById(R.id.txtDomicilio) as TextView
        val txtTelefono = rowView.findViewById(R.id.txtTelefono) as TextView
        val btnedit = rowView.findViewById(R.id.btnedit) as ImageView
        val pnlRow = rowView.findViewById(R.id.pnlRow) as RelativeLayout

        val item: TblClientes = mPois[position]

        txtNombre.text = item.vchNombre
        txtDomicilio.text = item.vchDireccion
        txtTelefono.text = item.vchTelefono

        // A blank address, including one made only of spaces, hides the address line instead of
        // leaving an empty gap.
        if(item.vchDireccion.trim().toString() == ""){
            txtDomicilio.visibility = View.GONE
        }

        // A client with select set (set after a save) is drawn with the highlight background, and
        // white text and icon.
        if(item.select){
            pnlRow.setBackgroundColor(Color.parseColor("#000078"))
            txtNombre.setTextColor(Color.parseColor("#FFFFFF"))
            txtDomicilio.setTextColor(Color.parseColor("#FFFFFF"))
            txtTelefono.setTextColor(Color.parseColor("#FFFFFF"))
            btnedit.setColorFilter(Color.parseColor("#FFFFFF"))
        }

        btnedit.setOnClickListener {
            // Opens the edit dialog for the client of this row. The item is captured per row, so
            // each button edits its own client.
            this.AgregarNuevo(mDatabase, listaClientes, item)
        }


        return rowView
    }

    /**
     * Builds an edit dialog filled with the client's data. The phone field is disabled, since
     * phone is the key used to find, save and delete the client.
     */
    fun AgregarNuevo(mDatabase: FirebaseFirestore, listaClientes: ListView, item: TblClientes){
        @SuppressLint("InflateParams")
        val v = LayoutInflater.from(context).inflate(R.layout.layout_clientes, null)
        val b = AlertDialog.Builder(context)

        b.setCancelable(false)
        b.setView(v)
        b.setIcon(R.drawable.ic_person_add)
        b.setTitle("Cliente")

        val tvTelefono = v.findViewById(R.id.tvTelefono) as EditText
        val tvCliente = v.findViewById(R.id.tvCliente) as EditText
        val tvDireccion = v.findViewById(R.id.tvDireccion) as EditText

        tvTelefono.setText(item.vchTelefono)
        tvCliente.setText(item.vchNombre)
        tvDireccion.setText(item.vchDireccion)
        tvTelefono.isEnabled = false

        // Buttons get null listeners here. Real handlers are attached in the show listener,
        // because getButton only returns the buttons after the dialog is shown.
        b.setPositiveButton("Guardar", null)

        b.setNegativeButton("Salir", null)

        b.setNeutralButton("Borrar", null)

        // Look up the client by phone once the phone field loses focus
        tvTelefono.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && tvTelefono.text.toString() != "") {
                TblClientes.Found(context, tvTelefono.text.toString(), mDatabase, tvTelefono, tvCliente, tvDireccion)
            }
        }

        val dialog = b.create()
        dialog.setOnShowListener {
            val positive: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positive.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            positive.setOnClickListener {
                // The client is rebuilt from the three fields in the order phone, name, address.
                val cliente = TblClientes(tvTelefono.text.toString(), tvCliente.text.toString(), tvDireccion.text.toString())

                // Joins trimmed name, phone and address with pipes, for example Ana|5512|Centro.
                // Saving is skipped when this string equals the current table's vchNombre.
                val nom: String = tvCliente.text.toString().trim() + "|" + tvTelefono.text.toString().trim() + "|" + tvDireccion.text.toString().trim()
                if (tvTelefono.text.toString() != "") {
                    if (nom != GlobalStatic.currentMesa.vchNombre && tvTelefono.text.toString() != "")
                    {
                        cliente.save(context)
                        cliente.saveCloud(context, mDatabase)

                        // After saving, the local list is reloaded and installed in a new adapter.
                        // The saved client is then found again by trimmed phone so it can be
                        // highlighted, stored as GlobalStatic.clienteSelect, and scrolled into
                        // view.
                        val lista = TblClientes.Lista(context)
                        GlobalStatic.adapterClientes = AdapterClientes(activity, lista, mDatabase, listaClientes)
                        listaClientes.adapter = GlobalStatic.adapterClientes
                        val pos = lista.indexOfFirst { it.vchTelefono.trim() == tvTelefono.text.toString().trim() }
                        if (pos != -1) {
                            lista[pos].select = true
                            GlobalStatic.clienteSelect = lista[pos]
                            listaClientes.setSelection(pos)
                        }
                    }
                }
                // The dialog closes whether or not anything was saved, for example when the phone
                // is empty.
                dialog.dismiss()
            }
            val negative: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negative.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            negative.setOnClickListener { dialog.dismiss() }

            val neutral: Button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neutral.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            neutral.setOnClickListener {
                // The edit dialog is closed before the delete confirmation opens, so only one
                // dialog is on screen.
                dialog.dismiss()

                this.BorrarCliente(mDatabase, listaClientes, item)

            }
        }
        // Asks for the soft keyboard to stay visible. After show, focus goes to the address field,
        // because the phone field cannot be edited.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        tvDireccion.requestFocus()

    }

    /**
     * Asks for confirmation, then deletes the client by phone from local storage and from
     * Firestore. It then rebuilds the list adapter from the local data. No row is reselected
     * afterwards.
     */
    fun BorrarCliente(mDatabase: FirebaseFirestore, listaClientes: ListView, item: TblClientes){
        val builder = AlertDialog.Builder(context)

        builder.setIcon((R.drawable.ic_cancel_red))
        builder.setTitle("Borrar cliente")
        builder.setPositiveButton("Si", null)

        builder.setNegativeButton("No", null)
        builder.setMessage("¿Esta seguro de borrar el cliente?")

        val dialog = builder.create()
        dialog.setOnShowListener {
            val positive: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positive.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            positive.setOnClickListener {
                dialog.dismiss()

                TblClientes.delete(context, item.vchTelefono)
                TblClientes.deleteCloud(mDatabase, item.vchTelefono)

                val lista = TblClientes.Lista(context)
                GlobalStatic.adapterClientes = AdapterClientes(activity, lista, mDatabase, listaClientes)
                listaClientes.adapter = GlobalStatic.adapterClientes

            }

            val negative: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negative.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            negative.setOnClickListener { dialog.dismiss() }
        }
        dialog.show()

    }

    /**
     * Filters the clients by a case-insensitive substring match on address, name or phone. The
     * search always runs over the full items list, never over the current mPois.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            @SuppressLint("DefaultLocale")
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val queryString = constraint?.toString()?.lowercase()

                val filterResults = FilterResults()
                // A null or empty query restores the full items list, without removing duplicates.
                if (queryString == null || queryString.isEmpty()) {
                    filterResults.values = items
                }
                else {
                    val filterPoiList = ArrayList<TblClientes>()

                    // Duplicates are dropped by equality before matching. For example, the query
                    // "ANA" becomes "ana" and matches the name "Mariana".
                    for (poi in items.distinct()) {
                        if (poi.vchDireccion.trim().lowercase().contains(queryString.trim().lowercase())
                            || poi.vchNombre.trim().lowercase().contains(queryString.trim().lowercase())
                            || poi.vchTelefono.trim().lowercase().contains(queryString.trim().lowercase()))
                        {
                            filterPoiList.add(poi)
                        }
                    }
                    filterResults.values = filterPoiList
                }

                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
                // Replaces the shown list and redraws. performFiltering runs on a worker thread
                // and this method runs on the UI thread, so mPois is only swapped on the UI
                // thread.
                mPois = filterResults.values as List<TblClientes>
                notifyDataSetChanged()
            }
        }
    }

}
