/*
 * Shows a screen for splitting an order into numbered groups: a grid of groups, the current order
 * list, and buttons to add a group, resize the grid panel and submit the order. All state lives in
 * GlobalStatic rather than in this fragment: the group list platos, the selected group platoSelect
 * and the order items arrayPedido. The fragment also stores the order ListView and its adapter
 * there. Choosing or adding a group updates platoSelect and then calls
 * ControllerPedido.CambiarPlato. Submitting goes through a confirmation dialog to
 * ControllerFragment.SolicitarPedido.
 */
package com.synovex.comandantepro.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterOrdenPedido
import com.synovex.comandantepro.adapters.AdapterPlatos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.utils.ControllerPedido
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore

class FragmentSeparar : Fragment() {

    lateinit var Inflater : LayoutInflater
    lateinit var activity : Activity
    lateinit var ctx : Context
    /**
     * Whether the group panel is expanded; it starts collapsed and each tap of fabMaximize flips
     * it.
     */
    var maximize = false
    lateinit var tabs : TabLayout
    /**
     * Firestore handle that is passed to SolicitarPedido when the order is submitted.
     */
    private val mDatabase = FirebaseFirestore.getInstance()
    var numeroMenu = 1
    var listamenu = ArrayList<String>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_separar, container, false)
        ctx = v.context
        Inflater = inflater
        activity = v.context as Activity

        val gvPlatos = v.findViewById<GridView>(R.id.gvPlatos)

        val linearLayoutGridtableLayout=v.findViewById<LinearLayout>(R.id.linearLayoutGridtableLayout)
        val fabAddPlatos = v.findViewById<FloatingActionButton>(R.id.fabAddPlatos)
        val fabSolicitar = v.findViewById<FloatingActionButton>(R.id.fabSolicitar)
        val scrollH = v.findViewById<HorizontalScrollView>(R.id.scrollH)
        val panelPlatos = v.findViewById<RelativeLayout>(R.id.panelPlatos)
        val fabMaximize = v.findViewById<FloatingActionButton>(R.id.fabMaximize)
        fabMaximize.setOnClickListener {
            maximize = !maximize
            // On the first tap the panel grows to GlobalStatic.maxHeight and the icon points down;
            // the next tap returns it to config.keyHeight.
            if(maximize){
                fabMaximize.setImageResource(R.drawable.ic_arrow_down)
                val params = panelPlatos.layoutParams
                params.height = GlobalStatic.maxHeight
                // The params object is assigned back so the panel lays itself out again; changing
                // height alone does not trigger a new layout.
                panelPlatos.layoutParams = params
            }
            else{
                fabMaximize.setImageResource(R.drawable.ic_arrow_up)
                val params = panelPlatos.layoutParams
                params.height = GlobalStatic.config.keyHeight
                panelPlatos.layoutParams = params
            }
        }
        // The adapter shows the shared GlobalStatic.platos list, so adding to that list and
        // calling notifyDataSetChanged updates the grid.
        val adapter = AdapterPlatos(activity, GlobalStatic.platos)
        gvPlatos.adapter = adapter
        ControllerFragment.sizeScroll(ctx,linearLayoutGridtableLayout, GlobalStatic.platos.size,scrollH)

        GlobalStatic.listPedido = v.findViewById<ListView>(R.id.gridPedido)
        // arrayPedido must already be set before this view is created; the !! throws otherwise.
        GlobalStatic.adapterPedido = AdapterOrdenPedido(activity, GlobalStatic.arrayPedido!!)
        GlobalStatic.listPedido!!.adapter = GlobalStatic.adapterPedido

        fabSolicitar.setOnClickListener{
            // An empty order does nothing: no dialog appears.
            if(GlobalStatic.arrayPedido!!.size==0)
                return@setOnClickListener
            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setTitle("Solicitar pedido")
            builder.setMessage("¿Esta seguro de solicitar el pedido?")
            // The listeners are null here and set in the show listener, because the buttons only
            // exist once the dialog is shown. Custom click listeners do not close the dialog, so
            // each one calls dismiss itself.
            builder.setPositiveButton(android.R.string.ok,null)
            builder.setNegativeButton(android.R.string.cancel,null)
            if(GlobalStatic.config.activateSinImprimir)
                builder.setNeutralButton("Sin Imprimir",null)

            val dialog = builder.create()
            dialog.setOnShowListener {
                val okButton:Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                okButton.text="Si"
                okButton.setOnClickListener {
                    dialog.dismiss()
                    ControllerFragment.SolicitarPedido(ctx,mDatabase)
                }
                val cancelButton:Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                cancelButton.text="No"
                cancelButton.setOnClickListener {
                    dialog.dismiss()
                }
                // The neutral button exists only when this flag was set at build time, so the same
                // check keeps getButton from being used on a missing button.
                if(GlobalStatic.config.activateSinImprimir) {
                    val neutralButton: Button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                    neutralButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                    neutralButton.setOnClickListener {
                        dialog.dismiss()
                        // This is the only path that passes true, from the "Sin Imprimir" button.
                        ControllerFragment.SolicitarPedido(ctx, mDatabase, true)
                    }
                }
            }
            dialog.show()
        }

        fabAddPlatos.setOnClickListener {
            // Groups are capped at 50; with exactly 50 in the list, a tap only shows the red
            // toast.
            if(GlobalStatic.platos.size==50){
                GlobalStatic.ToatsMessageRed(ctx,"limite de separar cuentas")
                return@setOnClickListener
            }
            if(GlobalStatic.platoSelect!=null)
                GlobalStatic.platoSelect!!.select = false
            // The new group is numbered one past the list size, e.g. with 3 groups it becomes
            // TblPlatos(4), and it replaces the selection once the old one is cleared.
            GlobalStatic.platoSelect = TblPlatos((GlobalStatic.platos.size+1))
                GlobalStatic.platos.add(GlobalStatic.platoSelect!!)
                adapter.notifyDataSetChanged()
            ControllerFragment.sizeScroll(ctx,linearLayoutGridtableLayout, GlobalStatic.platos.size,scrollH)
            ControllerPedido.CambiarPlato()
        }
        gvPlatos.setOnItemClickListener { adapterView, view, i, l ->
            val iten = adapterView.getItemAtPosition(i) as TblPlatos
            // Tapping the already selected group skips the reselection, but CambiarPlato still
            // runs below.
            if (GlobalStatic.platoSelect != iten) {
                iten.select = true
                if (GlobalStatic.platoSelect != null)
                    GlobalStatic.platoSelect!!.select = false
                GlobalStatic.platoSelect = iten
                adapter.notifyDataSetChanged()
            }
            ControllerPedido.CambiarPlato()
        }
        return v
    }

}
