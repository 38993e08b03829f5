/*
 * Shows a list of Z01K_usuarios rows, each with a name, a photo and a star icon chosen by its
 * maestro field, and lets the list be narrowed by text through getFilter. getCount, getItem and
 * getView all read mPois, which starts as the full items list and is replaced by the filter's
 * result, so positions refer to the currently filtered list. Tapping a row slides out an options
 * panel with expel and promote buttons. Each button opens a confirmation dialog, and choosing SI
 * commits a one-operation Firestore batch under the company document named by
 * GlobalStatic.config.correoEmpresa.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.MetricsUtil
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * items is the unfiltered source that every filter pass searches. Passing onclick as false skips
 * installing the row tap handler that reveals the options panel.
 */
class AdapterParticipantes(private val context: Activity, private val items:ArrayList<Z01K_usuarios>, private val db: FirebaseFirestore, var onclick:Boolean = true) :
    ArrayAdapter<Z01K_usuarios>(context, R.layout.list_participantes, items) {

    /**
     * Holds the options panel that was last revealed, so the next tap on any row hides it first.
     * It is set only near the end of the reveal animation and cleared when the same row is tapped
     * again.
     */
    var pl_opcion_anterior: LinearLayout? = null

    /**
     * The list currently shown. It is the same list as items until publishResults replaces it.
     */
    private var mPois: List<Z01K_usuarios> = items
    override fun getCount(): Int {
        return mPois.size
    }

    override fun getItem(position: Int): Z01K_usuarios {
        return mPois[position]
    }

    override fun getView(position: Int, view:View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater

        // A fresh row is inflated on every call, so the visibility, images and listeners below
        // always start from the layout's defaults.
        val rowView = inflater.inflate(R.layout.layout_participante, null, true)


        //Referencias a las vistas de la fila
        val tv_correo = rowView.findViewById<View>(R.id.tv_correo) as TextView
        val cart_image = rowView.findViewById<View>(R.id.cart_image) as ImageView
        val crown = rowView.findViewById<View>(R.id.crown) as ImageView
        val tv_nombre = rowView.findViewById<View>(R.id.tv_nombre) as TextView
        val panel_ex = rowView.findViewById<View>(R.id.panel_ex) as RelativeLayout
        val pl_opcion = rowView.findViewById<View>(R.id.pl_opcion) as LinearLayout
        val view_foreground = rowView.findViewById<View>(R.id.view_foreground) as RelativeLayout
        // The email is hidden here, although it is still filled in below and searched by the
        // filter.
        tv_correo.visibility = View.GONE

        // A maestro of "1" gets the star and "2" gets the gray star. Any other value, including
        // null, gets a transparent image.
        if(mPois[position].maestro.toString().equals("1")){
            crown.setImageResource(R.drawable.ic_baseline_star_24)
        }else if(mPois[position].maestro.equals("2")){
            crown.setImageResource(R.drawable.ic_baseline_star_24_gray)
        }else{
            crown.setImageResource(android.R.color.transparent)
        }
        val bt_expulsar = rowView.findViewById<View>(R.id.bt_expulsar) as TextView
        val bt_promover = rowView.findViewById<View>(R.id.bt_promover) as TextView
        val linea = rowView.findViewById<View>(R.id.linea) as RelativeLayout

        // The separator line is hidden only above the first row.
        if(position==0){
            linea.visibility=View.INVISIBLE
        }else{
            linea.visibility=View.VISIBLE
        }


        // Both buttons only open a confirmation dialog; nothing is written until SI is chosen.
        bt_expulsar.setOnClickListener {
            showDialogExpulsar(mPois[position])
        }

        bt_promover.setOnClickListener {
           showDialogPromover((mPois[position]))
        }

        // The label and color follow the same test as showDialogPromover. A maestro of "2" shows
        // Degradar, and every other value shows Promover.
        if(mPois[position].maestro.equals("2")){
            bt_promover.text = "Degradar"
            bt_promover.setBackgroundColor(Color.parseColor("#B40431"))
            }else{
                bt_promover.text = "Promover"
                bt_promover.setBackgroundColor(Color.parseColor("#0000FF"))
        }

        if(this.onclick) {
            panel_ex.setOnClickListener {

                // Any previously opened panel is hidden first, so at most one stays visible.
                if (pl_opcion_anterior != null) {
                    pl_opcion_anterior!!.visibility = View.GONE
                }

                // Tapping the row whose panel is open only closes it, through the else branch.
                // Rows with maestro "1" never open a panel, but tapping one still closes any other
                // panel.
                if (pl_opcion_anterior != pl_opcion && !mPois[position].maestro.toString().equals("1")) {

                    pl_opcion.visibility = View.VISIBLE
                    pl_opcion.setAlpha(0f);
                    // The slide has two stages: the panel fades in while moving to the -700 offset
                    // over 100 ms, then settles at -80 over 50 ms.
                    pl_opcion.animate()
                        .translationX(MetricsUtil.convertPixelsToDp(-700f, context))
                        .setDuration(100)
                        .alpha(1f)
                        .setListener(null)
                        .withEndAction(Runnable {
                            pl_opcion.animate()
                                .translationX(MetricsUtil.convertPixelsToDp(-80f, context))
                                .setDuration(50)
                                .alpha(1f)
                                .setListener(null)
                                .withEndAction(Runnable {

                                    // This is recorded only after both panel stages finish, so a
                                    // tap within the first 150 ms still sees the previous value.
                                    pl_opcion_anterior = pl_opcion

                                    // The row's foreground then moves to -400 and back to 0, a
                                    // brief bounce that leaves it where it started.
                                    view_foreground.animate()
                                        .translationX(MetricsUtil.convertPixelsToDp(-400f, context))
                                        .setDuration(100)
                                        .alpha(1f)
                                        .setListener(null)
                                        .withEndAction(Runnable {

                                            view_foreground.animate()
                                                .translationX(MetricsUtil.convertPixelsToDp(0f, context))
                                                .setDuration(50)
                                                .alpha(1f)
                                                .setListener(null)
                                                .withEndAction(Runnable {
                                                })

                                        })
                                })

                        })
                } else {
                    pl_opcion_anterior = null;
                }
            }
        }

        // A non-empty URL is trimmed and loaded at 130 by 130. An exception thrown while starting
        // the load is swallowed, which leaves the image view as it was inflated.
        if(mPois[position].imgperfil.toString().length>0){
            try {
                Picasso.get()
                    .load(mPois[position].imgperfil.toString().trim())
                    .resize(130, 130).into(cart_image)
            }catch (e:Exception){
            }
        }else{
            cart_image.setBackgroundResource(R.drawable.ic_person_white)
        }
        tv_correo.text=mPois[position].correo
        tv_nombre.text=mPois[position].nombre

        return rowView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults
            ) {
                // Runs on the main thread after performFiltering. Replacing mPois changes what
                // getCount, getItem and getView return, and notifyDataSetChanged makes the list
                // redraw.
                mPois = filterResults.values as List<Z01K_usuarios>
                notifyDataSetChanged()
            }

            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Runs on a worker thread. A null or empty query returns items itself. Otherwise a
                // user matches when nombre or correo contains the lowercased query, so "ana"
                // matches the nombre "Mariana".
                val queryString = charSequence?.toString()?.lowercase(Locale.getDefault())
                val filterResults = FilterResults()
                filterResults.values = if (queryString.isNullOrEmpty()) items else {
                    val filteredList: MutableList<Z01K_usuarios> = ArrayList()
                    for (usuario in items) {
                        if (usuario.nombre.toString().lowercase(Locale.getDefault())
                                .contains(queryString.lowercase(Locale.getDefault())) ||usuario.correo.toString().lowercase(Locale.getDefault()).contains(queryString.lowercase(Locale.getDefault()))) {
                            filteredList.add(usuario)
                        }
                    }
                    filteredList
                }
                return filterResults
            }
        }
    }

    /**
     * NO shares the click listener but has no branch in the when, so it only dismisses the dialog.
     */
    private fun showDialogExpulsar(item:Z01K_usuarios) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(item.nombre?:"")
        builder.setMessage("Esta seguro de expulsar el particiante con el correo " + item.correo + " del grupo ?")
        val dialogClickListener =
            DialogInterface.OnClickListener { di, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        //Expulsar
                        val batch = db.batch()

                        // The document ID is the user's correo inside the company's Z01K_usuarios
                        // subcollection, so deleting it removes that user from the group.
                        val delEmpresa = db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.Z01K_usuarios).document(item.correo)
                        batch.delete(delEmpresa)
                        // Only failure gives feedback, through a toast. On success nothing here
                        // changes items or mPois.
                        batch.commit().addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                Toast.makeText(context, "No se pudo expulsar al participante", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }

        builder.setPositiveButton("SI", dialogClickListener)
        builder.setNegativeButton("NO", dialogClickListener)
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    /**
     * The dialog wording switches on the same maestro test as the button label, using "degradar"
     * when maestro is "2" and "promover" otherwise.
     */
    private fun showDialogPromover(item:Z01K_usuarios) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(item.nombre?:"")
        var accion = context.getString(R.string.accion_promover_usuario)
        var titulo = "promover"
        if(item.maestro.equals("2")){
            titulo = "degradar"
            accion = context.getString(R.string.accion_degradar_usuario)
        }
        builder.setMessage("Esta seguro de " + titulo + " el particiante con el correo " + item.correo + " del grupo ?")
        val dialogClickListener =
            DialogInterface.OnClickListener { di, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        //Promover
                        var prom = "2"
                        try {
                            if(item.maestro=="2"){
                                prom = "0"
                            }
                        }catch (e: Exception) {
                        }
                        val batch = db.batch()
                        val updateUsuarioEmpresa = db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                            .collection(Coleccion.Z01K_usuarios).document(item.correo)
                        // Merge writes only the maestro field and leaves the document's other
                        // fields untouched. If the document is missing, it is created with just
                        // that field.
                        batch.set(updateUsuarioEmpresa, hashMapOf(Z01K_usuarios.campo_maestro to prom), SetOptions.merge())

                        // A failed commit shows a toast, and a successful one shows nothing.
                        batch.commit().addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                Toast.makeText(context, "No se pudo completar la operación", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }

        builder.setPositiveButton("SI", dialogClickListener)
        builder.setNegativeButton("NO", dialogClickListener)
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

}
