/*
 * Shows pending join requests as list rows and lets the viewer accept or reject each one through a
 * confirmation dialog. getView builds every row from a fresh layout, fills in the name, email and
 * picture, and makes a tap on the row slide out an option panel holding the accept and reject
 * buttons. The adapter-wide pl_opcion_anterior remembers which row's panel is open, so opening
 * another row closes it first. Both buttons call showDialog, which on confirmation sends one
 * Firestore batch: accepting writes the user under the company, logs an entry, deletes the request
 * and may raise the stored user count, while rejecting only deletes the request.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z00K_Empresa
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.MetricsUtil
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.squareup.picasso.Picasso

/**
 * Rows are read by position from the caller's items list on every call, and each row's click
 * listeners capture that position.
 */
class AdapterSolicitar(private val context: Activity, private val items: ArrayList<Z01K_usuarios>, private val db: FirebaseFirestore): ArrayAdapter<Z01K_usuarios>(context, R.layout.list_participantes, items) {

    /**
     * Option panel of the row whose panel is open, or null when none is. It is shared by all rows
     * and set only after the panel's slide-in finishes, so a tap before then does not yet treat it
     * as open.
     */
    var pl_opcion_anterior: LinearLayout? = null

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val inflater = context.layoutInflater
        // The recycled view argument is ignored, so each call inflates a new row and no state from
        // another item can carry over.
        val rowView = inflater.inflate(R.layout.layout_participante, null, true)

        val tv_correo = rowView.findViewById<TextView>(R.id.tv_correo)
        val cart_image = rowView.findViewById<ImageView>(R.id.cart_image)
        val crown = rowView.findViewById<ImageView>(R.id.crown)
        val tv_nombre = rowView.findViewById<TextView>(R.id.tv_nombre)
        val panel_ex = rowView.findViewById<RelativeLayout>(R.id.panel_ex)
        val pl_opcion = rowView.findViewById<LinearLayout>(R.id.pl_opcion)
        val view_foreground = rowView.findViewById<RelativeLayout>(R.id.view_foreground)
        val bt_expulsar = rowView.findViewById<TextView>(R.id.bt_expulsar)
        val bt_promover = rowView.findViewById<TextView>(R.id.bt_promover)
        val linea = rowView.findViewById<RelativeLayout>(R.id.linea)

        // The first row hides its separator line, so a line shows only between rows.
        if(position==0){
            linea.visibility= View.INVISIBLE
        }else{
            linea.visibility= View.VISIBLE
        }

        // Reject and accept open the same confirmation dialog, and the boolean picks which batch
        // it sends.
        bt_expulsar.setOnClickListener {
            showDialog(items[position],false)
        }

        bt_promover.setOnClickListener {
            showDialog(items[position],true)
        }

        bt_expulsar.text="Rechazar"
        bt_promover.text= "Aceptar"
        bt_promover.setBackgroundColor(Color.parseColor("#088A29"))

        panel_ex.setOnClickListener ({
            if(pl_opcion_anterior!=null){
                pl_opcion_anterior!!.visibility = View.GONE
            }

            // Tapping the row whose panel was open only closes that panel. For rows whose maestro
            // value reads 1, this tap never opens a panel.
            if(pl_opcion_anterior == pl_opcion || items[position].maestro.toString().equals("1")) {
                pl_opcion_anterior = null
            }else{
                // The slide-in runs in two chained steps: a fast move to -700, then a shorter one
                // to -80, both passed through MetricsUtil.convertPixelsToDp. Only after the second
                // step is the panel recorded as open.
                pl_opcion.visibility = View.VISIBLE
                pl_opcion.alpha = 0f
                pl_opcion.animate()
                        .translationX(MetricsUtil.convertPixelsToDp(-700f, this.context))
                        .setDuration(100)
                        .alpha(1f)
                        .setListener(null)
                        .withEndAction {
                            pl_opcion.animate()
                                    .translationX(MetricsUtil.convertPixelsToDp(-80f, this.context))
                                    .setDuration(50)
                                    .alpha(1f)
                                    .setListener(null)
                                    .withEndAction {
                                        pl_opcion_anterior =  pl_opcion
                                        // After the panel settles, the foreground moves to -400
                                        // and back to 0, with each step started from the previous
                                        // step's end action.
                                        view_foreground.animate()
                                                .translationX(MetricsUtil.convertPixelsToDp(-400f, this.context))
                                                .setDuration(100)
                                                .alpha(1f)
                                                .setListener(null)
                                                .withEndAction {
                                                    view_foreground.animate()
                                                            .translationX(MetricsUtil.convertPixelsToDp(0f, this.context))
                                                            .setDuration(50)
                                                            .alpha(1f)
                                                            .setListener(null)
                                                            .withEndAction {
                                                            }
                                                }
                                    }
                        }
            }
        })

        // A non-empty imgperfil is trimmed and loaded with Picasso at 130 by 130 pixels. Any
        // exception thrown while starting the load is swallowed, so the row still renders. An
        // empty value shows the default person icon instead.
        if(items[position].imgperfil.toString().isNotEmpty()){
            try {
                Picasso.get().load(items[position].imgperfil.toString().trim()).resize(130, 130).into(cart_image)
            }catch (_: Exception){}
        }else{
            cart_image.setBackgroundResource(R.drawable.ic_person_white)
        }

        tv_correo.text = items[position].correo
        tv_nombre.text = items[position].nombre

        return rowView
    }

    /**
     * Asks for confirmation and, on SI, applies the accept or reject writes as one batch. NO
     * matches no branch of the when, so nothing is written.
     */
    private fun showDialog(item: Z01K_usuarios,aceptar: Boolean){
        var titulo =""

        titulo= if(aceptar){
            "Aceptar"
        }else{
            "Cancelar"
        }

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("$titulo solicitud")
        builder.setMessage("Esta seguro de $titulo la solicitud de unirse al grupo ?")

        val dialogClickListener1 = DialogInterface.OnClickListener { dialog, option ->
            when (option) {
                DialogInterface.BUTTON_POSITIVE -> {
                    if(aceptar) {
                        // All writes of an accept go into one batch, so Firestore applies them
                        // together or not at all.
                        val batch = db.batch()

                        // The accepted user is stored under the company's z01K_usuarios, keyed by
                        // email. Merge keeps fields already there, and maestro is set to an empty
                        // string.
                        val addEmpresas = db.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(
                            Coleccion.z01K_usuarios).document(item.correo)

                        val data = hashMapOf(
                                Z01K_usuarios.campo_nombre to item.nombre,
                                Z01K_usuarios.campo_correo to item.correo,
                                Z01K_usuarios.campo_maestro to ""
                        )

                        batch.set(addEmpresas, data, SetOptions.merge())

                        var dataup = hashMapOf(
                                Z01K_usuarios.campo_nombre to item.nombre,
                                Z01K_usuarios.campo_correo to item.correo,
                                "registro" to "0",
                                "operacion" to "aceptada"
                        )

                        // When usuarios is below countUser+1, the entry is stamped with the
                        // current time formatted yyMMddHH. For example, usuarios 5 with countUser
                        // 5 gives 5 < 6 and a timestamp, while usuarios 6 gives 6 < 6, which is
                        // false, so registro stays 0.
                        if(GlobalStatic.config.usuarios<GlobalStatic.countUser+1){
                            dataup = hashMapOf(
                                    Z01K_usuarios.campo_nombre to item.nombre,
                                    Z01K_usuarios.campo_correo to item.correo,
                                    "registro" to GlobalStatic.getCurrentTimeStamp("yyMMddHH"),
                                    "operacion" to "aceptada"
                            )
                        }

                        val addZ14 = db.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(
                            Coleccion.z14K_usuarios).document()

                        batch.set(addZ14, dataup, SetOptions.merge())

                        // Deleting the request in the same batch removes it from the pending list
                        // only if the other writes also succeed.
                        val delSolicitud = db.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(
                            Coleccion.z02K_solicitudes).document(item.correo)

                        batch.delete(delSolicitud)

                        // Same condition as above, checked before the increment so both branches
                        // agree. With usuarios 5 it becomes 6, and it is saved locally; a failed
                        // batch restores the previous value.
                        val usuariosPrevio = GlobalStatic.config.usuarios
                        if(GlobalStatic.config.usuarios<GlobalStatic.countUser+1){
                            GlobalStatic.config.usuarios=GlobalStatic.config.usuarios+1
                            GlobalStatic.config.save(context)

                            // Merge writes only the user count field and leaves the company
                            // document's other fields as they are.
                            val datausuario = hashMapOf(
                                Z00K_Empresa.campo_usuarios to GlobalStatic.config.usuarios
                            )

                            val updateusuarios = db.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)

                            batch.set(updateusuarios, datausuario, SetOptions.merge())
                        }

                        // On failure the local count is restored and the user is told.
                        batch.commit().addOnCompleteListener{ task ->
                            if(!task.isSuccessful){
                                if(GlobalStatic.config.usuarios != usuariosPrevio){
                                    GlobalStatic.config.usuarios = usuariosPrevio
                                    GlobalStatic.config.save(context)
                                }
                                Toast.makeText(context, "No se pudo aceptar la solicitud", Toast.LENGTH_LONG).show()
                            }
                        }

                    }else{
                        // Rejecting only deletes the request document, and the completion listener
                        // is empty.
                        val batch = db.batch()
                        val delSolicitud = db.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(
                            Coleccion.z02K_solicitudes).document(item.correo)

                        batch.delete(delSolicitud)
                        batch.commit().addOnCompleteListener{}
                    }

                }
            }
        }

        builder.setPositiveButton("SI", dialogClickListener1)
        builder.setNegativeButton("NO", dialogClickListener1)

        val dialog = builder.create()
        dialog.show()
    }
}
