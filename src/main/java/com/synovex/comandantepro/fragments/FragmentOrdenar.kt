/*
 * Builds the order-taking screen: it inflates the layout, puts its total, client, ingredient and
 * order-list views into GlobalStatic so other classes can update them, and wires the buttons and
 * the dish grid to that shared state. Picking or adding a plato changes GlobalStatic.platoSelect,
 * and ControllerPedido.CambiarPlato runs after each change. Submitting goes through a confirmation
 * dialog. It then either finishes the host menu activity with result 500 or 550 when Bluetooth is
 * configured, or calls ControllerFragment.SolicitarPedido. saveFicha raises a counter on the
 * Firestore cut document inside a transaction and writes the new value onto the table's document.
 * setUpTaps builds one FragmentGeneral tab per product type.
 */
package com.synovex.comandantepro.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.synovex.comandantepro.ActClientes
import com.synovex.comandantepro.ActIngredientesSelect
import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterOrdenPedido
import com.synovex.comandantepro.adapters.AdapterPlatos
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.CommandVoice
import com.synovex.comandantepro.utils.ControllerPedido
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Transaction

class FragmentOrdenar : Fragment() {
    lateinit var Inflater: LayoutInflater
    lateinit var hostActivity: Activity
    lateinit var ctx: Context
    var maximize = false
    lateinit var tabs: TabLayout
    lateinit var viewpager: ViewPager
    /**
     * One Firestore instance, passed to SolicitarPedido both from the dialog buttons here and from
     * saveFicha.
     */
    private val mDatabase = FirebaseFirestore.getInstance()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_ordenar, container, false)
        ctx = v.context
        Inflater = inflater
        // The inflated view's context must be an Activity, or this cast throws.
        hostActivity = v.context as Activity
        viewpager = v.findViewById(R.id.viewpager)
        tabs = v.findViewById(R.id.tabs)
        val gvPlatos = v.findViewById<GridView>(R.id.gvPlatos)
        val linearLayoutGridtableLayout = v.findViewById<LinearLayout>(R.id.linearLayoutGridtableLayout)
        val fabAddPlatos = v.findViewById<FloatingActionButton>(R.id.fabAddPlatos)
        val fabSolicitar = v.findViewById<FloatingActionButton>(R.id.fabSolicitar)
        val scrollH = v.findViewById<HorizontalScrollView>(R.id.scrollH)
        val panelPlatos = v.findViewById<RelativeLayout>(R.id.panelPlatos)
        val fabDomicilio = v.findViewById<FloatingActionButton>(R.id.fabDomicilio)
        val fabMaximize = v.findViewById<FloatingActionButton>(R.id.fabMaximize)
        val layout = v.findViewById<AppBarLayout>(R.id.appBarLayout)
        // These shared views are assigned before the !! dereferences below, which would throw if
        // they were still null.
        GlobalStatic.txtTotalPedido = v.findViewById(R.id.txtTotal)
        GlobalStatic.lblCliente = v.findViewById(R.id.lblCliente)
        GlobalStatic.txtTotalIngrediente = v.findViewById(R.id.txtIngredientes)


        // The strings "", "[]" and "null" all count as having no ingredients, so the ingredient
        // label is shown only for any other value.
        if (GlobalStatic.config.todosIngredientes != "" && GlobalStatic.config.todosIngredientes != "[]" && GlobalStatic.config.todosIngredientes != "null") {
            GlobalStatic.txtTotalIngrediente!!.visibility = View.VISIBLE
        } else {
            GlobalStatic.txtTotalIngrediente!!.visibility = View.GONE
        }

        ControllerPedido.CambiarPlato()
        GlobalStatic.txtTotalIngrediente!!.setOnClickListener {
            var intent = Intent(context, ActIngredientesSelect::class.java)
            startActivityForResult(intent, 0)
        }
        fabMaximize.setOnClickListener {
            CommandVoice.openVoice(ctx, GlobalStatic.activityMenuMesas!!)
        }
        // A configured height above 150 replaces the panel's layout height, for example 400 gives
        // 400 pixels. Values of 150 or less keep the height from the layout.
        if (GlobalStatic.config.keyHeight > 150) {
            val params = panelPlatos.layoutParams
            params.height = GlobalStatic.config.keyHeight
            panelPlatos.setLayoutParams(params);
        }
        // A name with exactly three "|"-separated parts is treated as a client order. "A|B|C" sets
        // bitLlevar and shows "B, A, C". Any other part count hides the label and leaves bitLlevar
        // unchanged.
        val noms = GlobalStatic.currentMesa.vchNombre.split("|")
        if (noms.size == 3) {
            GlobalStatic.bitLlevar = true
            GlobalStatic.lblCliente!!.visibility = View.VISIBLE
            GlobalStatic.lblCliente!!.text = noms[1] + ", " + noms[0] + ", " + noms[2]
        } else {
            GlobalStatic.lblCliente!!.visibility = View.GONE
        }
        ControllerFragment.colorLlevar(ctx, fabDomicilio)
        ///obteniendo lista de platos para el grid de Ordenar
        val platos = GlobalStatic.platos
        // The adapter wraps the same GlobalStatic.platos list, so a plato added to it later shows
        // up after notifyDataSetChanged.
        val adapter = AdapterPlatos(hostActivity, platos)
        gvPlatos.adapter = adapter
        ControllerFragment.sizeScroll(ctx, linearLayoutGridtableLayout, GlobalStatic.platos.size, scrollH)
        ///fin obtener lista de platos

        ///obteniendo lista de pedido
        GlobalStatic.listPedido = v.findViewById(R.id.gridPedido)
        val arrayPedido = GlobalStatic.arrayPedido

        // GlobalStatic.arrayPedido must already be non-null when this fragment is created.
        GlobalStatic.adapterPedido = AdapterOrdenPedido(hostActivity, arrayPedido!!)
        GlobalStatic.listPedido!!.adapter = GlobalStatic.adapterPedido
        ///fin obteniendo lista de plato

        fabDomicilio.setOnClickListener {
            // A nonzero tipopedido opens the client picker. A zero tipopedido only toggles
            // bitLlevar and repaints the button to match.
            if (GlobalStatic.currentMesa.tipopedido != 0) {
                var intent = Intent(context, ActClientes::class.java)
                startActivityForResult(intent, 0)
            } else {
                GlobalStatic.bitLlevar = !GlobalStatic.bitLlevar
                ControllerFragment.colorLlevar(ctx, fabDomicilio)
            }

        }

        GlobalStatic.lblCliente!!.setOnClickListener {
            var intent = Intent(context, ActClientes::class.java)
            startActivityForResult(intent, 0)
        }
        fabSolicitar.setOnClickListener {
            val arrayPedido = GlobalStatic.arrayPedido
            // An empty order does nothing.
            if (arrayPedido!!.size == 0)
                return@setOnClickListener
            // The network check is skipped when administradorInventarios returns true. Otherwise
            // the request needs a connection, or offline mode enabled in the config.
            if (!GlobalStatic.administradorInventarios()) {
                if (!GlobalStatic.onLine && !GlobalStatic.config.isOffLine) {
                    Toast.makeText(context, "Sin red, verifique su conexión", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }
            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setTitle("Solicitar pedido")
            builder.setMessage("¿Esta seguro de solicitar el pedido?")
            builder.setPositiveButton("Si", null)
            builder.setNegativeButton("No", null)
            if (GlobalStatic.config.activateSinImprimir)
                builder.setNeutralButton("Sin Imprimir", null)

            val dialog = builder.create()
            // The button listeners are replaced once shown so the text color can be applied
            dialog.setOnShowListener {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                // The listener is set on the Button itself, so the dialog no longer closes on its
                // own and each handler calls dismiss first.
                okButton.setOnClickListener {
                    dialog.dismiss()
                    // With Bluetooth configured, nothing is sent from here: the menu activity
                    // closes with code 500, and whatever handles that result does the request.
                    if (GlobalStatic.config.connectBluetooth) {
                        GlobalStatic.activityMenuMesas!!.setResult(500)
                        GlobalStatic.activityMenuMesas!!.finish()
                    } else {
                        ControllerFragment.SolicitarPedido(ctx, mDatabase)
                    }
                }
                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                cancelButton.setOnClickListener {
                    dialog.dismiss()
                }

                // Same condition as when the dialog was built, because the neutral button only
                // exists when it was added.
                if (GlobalStatic.config.activateSinImprimir) {
                    val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                    neutralButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                    neutralButton.setOnClickListener {
                        dialog.dismiss()
                        if (GlobalStatic.config.connectBluetooth) {
                            // Code 550 marks the same request as the positive button, but without
                            // printing, and the direct path passes true for that flag.
                            GlobalStatic.activityMenuMesas!!.setResult(550)
                            GlobalStatic.activityMenuMesas!!.finish()
                        } else {
                            ControllerFragment.SolicitarPedido(ctx, mDatabase, true)
                        }
                    }
                }

            }
            dialog.show()
        }
        fabAddPlatos.setOnClickListener {
            // The check uses ==, so it stops adding only when the list holds exactly 50.
            if (GlobalStatic.platos.size == 50) {
                GlobalStatic.ToatsMessageRed(ctx, "limite de platos")
                return@setOnClickListener
            }
            if (GlobalStatic.platoSelect != null)
                GlobalStatic.platoSelect!!.select = false
            // The previous selection is cleared first so only one plato stays marked. The new
            // plato is numbered size + 1, so with 3 existing it gets 4.
            GlobalStatic.platoSelect = TblPlatos(GlobalStatic.platos.size + 1)
            GlobalStatic.platos.add(GlobalStatic.platoSelect!!);
            adapter.notifyDataSetChanged()
            ControllerFragment.sizeScroll(ctx, linearLayoutGridtableLayout, GlobalStatic.platos.size, scrollH)
            ControllerPedido.CambiarPlato()
        }
        gvPlatos.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as TblPlatos
            // The select flags change only when a different plato is tapped, but CambiarPlato runs
            // on every tap.
            if (GlobalStatic.platoSelect != item) {
                item.select = true
                if (GlobalStatic.platoSelect != null)
                    GlobalStatic.platoSelect!!.select = false
                GlobalStatic.platoSelect = item
                adapter.notifyDataSetChanged()
            }
            ControllerPedido.CambiarPlato()
        }
        setUpTaps()
        // The progress dialog may be null or already closed. Any exception from dismissing it is
        // ignored.
        try {
            GlobalStatic.progressBar!!.dismiss()
        } catch (ex: Exception) {
        }
        // Runs last, after the order list and total views are in place.
        GlobalStatic.actualizaTotalPedido()
        return v

    }

    /**
     * Online, a Firestore transaction reads "ficha" from the cut document and writes back one
     * more, for example 7.0 becomes 8.0. A missing or null field makes getDouble null, the !!
     * throws, and the value falls back to 1.0. On success the overload receives the new number as
     * an Int. On failure, or when offline, it receives 0 if offline mode is enabled; otherwise a
     * toast reports no connection.
     */
    fun saveFicha(context: Context, mDatabase: FirebaseFirestore, mesa: TblMesas, sinimprimir: Boolean) {

        // Written inside the transaction function and read in the success listener. Firestore may
        // rerun the function on contention, and each run recomputes it from a fresh snapshot.
        var ficha = 0.0
        if (GlobalStatic.onLine) {
            val sfDocRef = mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
            mDatabase.runTransaction(object : Transaction.Function<Void?> {
                @Throws(FirebaseFirestoreException::class)
                override fun apply(transaction: Transaction): Void? {
                    val snapshot: DocumentSnapshot = transaction.get(sfDocRef)
                    ficha = try {
                        snapshot.getDouble("ficha")!! + 1
                    } catch (ex: Exception) {
                        1.0
                    }
                    // Transaction.update requires the cut document to exist, so a missing document
                    // fails the transaction and sends control to the failure listener.
                    transaction.update(sfDocRef, "ficha", ficha)
                    return null
                }
            }).addOnSuccessListener(object : OnSuccessListener<Void?> {
                override fun onSuccess(it: Void?) {
                    saveFicha(context, mDatabase, mesa, ficha.toInt(), sinimprimir)
                }
            }).addOnFailureListener {
                if (GlobalStatic.config.isOffLine) {
                    saveFicha(context, mDatabase, mesa, 0, sinimprimir)
                } else {
                    Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_LONG).show()
                }

            }
        } else {
            if (GlobalStatic.config.isOffLine) {
                saveFicha(context, mDatabase, mesa, 0, sinimprimir)
            } else {
                Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * A nonzero ficha becomes both ficha and pkNota. A zero ficha takes GlobalStatic.ficha + 1
     * instead, and pkNota copies it only when online. For example, with GlobalStatic.ficha 12
     * while offline, ficha is 13 and pkNota is 0. The same values are mirrored into
     * GlobalStatic.currentMesa.
     */
    fun saveFicha(context: Context, mDatabase: FirebaseFirestore, mesa: TblMesas, ficha: Int, sinimprimir: Boolean) {
        try {
            if (ficha != 0) {
                mesa.pkNota = ficha
                mesa.ficha = ficha
                GlobalStatic.currentMesa.ficha = mesa.ficha
                GlobalStatic.currentMesa.pkNota = mesa.ficha
            } else {
                mesa.ficha = GlobalStatic.ficha + 1
                if (GlobalStatic.onLine) {
                    mesa.pkNota = mesa.ficha
                } else {
                    mesa.pkNota = 0
                }

                GlobalStatic.currentMesa.ficha = mesa.ficha
                GlobalStatic.currentMesa.pkNota = mesa.pkNota
            }
            // Merged into the table document, so fields not listed here are kept.
            val data = hashMapOf(
                "ficha" to mesa.ficha,
                "pkNota" to mesa.pkNota,
                "onLine" to GlobalStatic.onLine,
                "tipopedido" to GlobalStatic.currentMesa.tipopedido

            )

            // Nothing waits for this write to finish; the order request below starts right away.
            mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas)
                .document(mesa.idFirebase)
                .set(data, SetOptions.merge())
                .addOnSuccessListener { }
                .addOnFailureListener { }
            ControllerFragment.SolicitarPedido(ctx, mDatabase, sinimprimir)
            // The same ficha value is passed for both arguments.
            ControllerMesaPedidos.updateFicha(context, mDatabase, mesa.ficha, mesa.ficha)
        } catch (ex: Exception) {
            // Any exception on this path is only shown as a short toast.
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Removes every "N." for N from 50 down to 1 and trims the result, so "3.Bebidas" becomes
     * "Bebidas". Going downward matters: removing "2." first from "12.Sopa" would leave "1Sopa".
     */
    private fun textoreplace(texto: String): String {
        var t = texto
        for (i in 50 downTo 1)
            t = t.replace("$i.", "")
        return t.trim()
    }

    /**
     * Uses childFragmentManager because the tab pages are nested inside this fragment. Each
     * non-empty type gets a FragmentGeneral whose "Tipo" argument keeps the raw string, while only
     * the tab title is cleaned by textoreplace. ListaTipos must return a non-null list.
     */
    private fun setUpTaps() {
        val adapter = ViewPagerAdapter(childFragmentManager)
        val tipos = TblProductos.ListaTipos(ctx)!!
        var fragment: Fragment
        for (tab in tipos) {
            if (tab != "") {
                fragment = FragmentGeneral()
                var args = Bundle()
                args.putString("Tipo", tab)
                fragment.arguments = args
                adapter.addFragment(fragment, textoreplace(tab!!))
            }
        }

        viewpager.adapter = adapter
        tabs.setupWithViewPager(viewpager)

    }
}
