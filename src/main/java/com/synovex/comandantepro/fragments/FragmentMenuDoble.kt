/*
 * Builds the order-taking screen for one table and publishes its views, adapters and the
 * dish-group list into GlobalStatic, so ControllerPedido and ControllerFragment can update totals,
 * the client label and the current order from elsewhere. onCreateView wires the buttons: adding a
 * "plato" group, switching take-away or picking a client, opening ingredient extras and submitting
 * the order after a confirmation dialog. Up to eight category tabs come from
 * TblProductos.ListaTipos, and tapping one swaps a FragmentGeneral for that category into
 * framemenu. The two saveFicha overloads run in sequence: the first takes the next "ficha" number
 * from a Firestore transaction and the second writes it to the table document and requests the
 * order. Both use ctx, so they rely on onCreateView having run.
 */
package com.synovex.comandantepro.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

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
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class FragmentMenuDoble : Fragment() {
    /**
     * These lateinit fields are set only in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var Inflater: LayoutInflater
    lateinit var activity: Activity
    lateinit var ctx: Context
    /**
     * The eight tab labels are nullable but assigned in onCreateView, and every later use
     * dereferences them with !!.
     */
    private var menu1: TextView? = null
    private var menu2: TextView? = null
    private var menu3: TextView? = null
    private var menu4: TextView? = null
    private var menu5: TextView? = null
    private var menu6: TextView? = null
    private var menu7: TextView? = null
    private var menu8: TextView? = null
    private var menuBottom: LinearLayout? = null
    lateinit var tabs: TabLayout

    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * This is the 1-based tab position currently highlighted. It starts at 1, so tapping the first
     * tab right after creation does nothing, because onCreateView has already opened it.
     */
    var numeroMenu = 1
    /**
     * Holds the raw category strings in the order setupItem accepted them, so index 0 is the
     * category opened at start.
     */
    var listamenu = arrayListOf<String>()

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_menu_doble, container, false)
        ctx = v.context
        Inflater = inflater
        // The cast assumes the inflated view's context is the hosting Activity and throws
        // ClassCastException otherwise.
        activity = v.context as Activity
        val gvPlatos = v.findViewById<View>(R.id.gvPlatos) as GridView
        val linearLayoutGridtableLayout =
                v.findViewById<View>(R.id.linearLayoutGridtableLayout) as LinearLayout
        val fabAddPlatos = v.findViewById<View>(R.id.fabAddPlatos) as FloatingActionButton
        val fabSolicitar = v.findViewById<View>(R.id.fabSolicitar) as FloatingActionButton
        val scrollH = v.findViewById<View>(R.id.scrollH) as HorizontalScrollView
        val fabDomicilio = v.findViewById<View>(R.id.fabDomicilio) as FloatingActionButton
        val fabMaximize = v.findViewById<View>(R.id.fabMaximize) as FloatingActionButton
        menu1 = v.findViewById<View>(R.id.menu1) as TextView
        menu2 = v.findViewById<View>(R.id.menu2) as TextView
        menu3 = v.findViewById<View>(R.id.menu3) as TextView
        menu4 = v.findViewById<View>(R.id.menu4) as TextView
        menu5 = v.findViewById<View>(R.id.menu5) as TextView
        menu6 = v.findViewById<View>(R.id.menu6) as TextView
        menu7 = v.findViewById<View>(R.id.menu7) as TextView
        menu8 = v.findViewById<View>(R.id.menu8) as TextView
        menuBottom = v.findViewById<View>(R.id.menuBottom) as LinearLayout

        // These fragment views are stored globally so other helpers can redraw them; they keep
        // pointing at this instance's views until the next onCreateView overwrites them.
        GlobalStatic.lblCliente = v.findViewById<View>(R.id.lblCliente) as TextView
        GlobalStatic.txtTotalPedido = v.findViewById<View>(R.id.txtTotal) as TextView
        GlobalStatic.listaPlatos = gvPlatos
        GlobalStatic.panelPlatos = linearLayoutGridtableLayout

        GlobalStatic.scrollHV = scrollH
        GlobalStatic.txtTotalIngrediente = v.findViewById<View>(R.id.txtIngredientes) as TextView

        if (GlobalStatic.config.todosIngredientes != "" && GlobalStatic.config.todosIngredientes != "[]" && GlobalStatic.config.todosIngredientes != "null") {
            GlobalStatic.txtTotalIngrediente!!.visibility = View.VISIBLE
        } else {
            GlobalStatic.txtTotalIngrediente!!.visibility = View.GONE
        }
        ControllerPedido.CambiarPlato()
        //boton modificar extras
        GlobalStatic.txtTotalIngrediente!!.setOnClickListener {
            // Request code 0 is used for this launch and both client-picker launches below.
            startActivityForResult(
                    Intent(context, ActIngredientesSelect::class.java),
                    0
            )
        }

        fabMaximize.setOnClickListener {
            CommandVoice.openVoice(ctx, GlobalStatic.activityMenuMesas!!)
        }

        // Exactly three "|"-separated parts marks a take-away table with client data. The label
        // reorders them as 1, 0, 2, so "a|b|c" shows "b, a, c". Other part counts hide the label
        // but leave bitLlevar unchanged.
        val noms = GlobalStatic.currentMesa.vchNombre.split("|")
        if (noms.size == 3) {
            GlobalStatic.bitLlevar = true
            GlobalStatic.lblCliente!!.visibility = View.VISIBLE
            GlobalStatic.lblCliente!!.text = noms[1] + ", " + noms[0] + ", " + noms[2]
        } else {
            GlobalStatic.lblCliente!!.visibility = View.GONE
        }

        ControllerFragment.colorLlevar(ctx, fabDomicilio)

        //**** Lista de opciones rapida ***//
        GlobalStatic.adapterPlatos = AdapterPlatos(activity, GlobalStatic.platos)
        gvPlatos.adapter = GlobalStatic.adapterPlatos
        // The dish-group strip is sized from the current platos count and sized again after each
        // add.
        ControllerFragment.sizeScroll(
                ctx,
                linearLayoutGridtableLayout,
                GlobalStatic.platos.size,
                scrollH
        )
        //********************************//

        //**** Lista de pedido ***//
        GlobalStatic.listPedido = v.findViewById<View>(R.id.gridPedido) as ListView
        // arrayPedido must already be non-null when this view is created, or the !! throws.
        GlobalStatic.adapterPedido = AdapterOrdenPedido(activity, GlobalStatic.arrayPedido!!)
        GlobalStatic.listPedido!!.adapter = GlobalStatic.adapterPedido

        //******************* Eventos del menu principal del fragment **********************/
        //evento del domicilio
        fabDomicilio.setOnClickListener {
            // A non-zero tipopedido opens the client picker. Zero toggles the take-away flag
            // locally and recolors the button to match.
            if (GlobalStatic.currentMesa.tipopedido != 0) {
                startActivityForResult(
                        Intent(context, ActClientes::class.java),
                        0
                )
            } else {
                GlobalStatic.bitLlevar = !GlobalStatic.bitLlevar
                ControllerFragment.colorLlevar(ctx, fabDomicilio)
            }
        }
        GlobalStatic.lblCliente!!.setOnClickListener {
            startActivityForResult(Intent(context, ActClientes::class.java), 0)
        }
        //evento de solicitar pedido
        fabSolicitar.setOnClickListener {
            // An empty order does nothing and shows no message.
            if (GlobalStatic.arrayPedido!!.size == 0) {
                return@setOnClickListener
            }

            // Submission continues if any one of Bluetooth mode, inventory administrator, online
            // state or allowed offline mode holds; the toast appears only when all four are false.
            if (!GlobalStatic.config.connectBluetooth && !GlobalStatic.administradorInventarios() && !GlobalStatic.onLine && !GlobalStatic.config.isOffLine) {
                Toast.makeText(context, "Sin red, verifique su conexión", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setTitle("Solicitar pedido")
            builder.setMessage("¿Esta seguro de solicitar el pedido?")
            // The buttons get null listeners here and real ones in the show listener, because
            // getButton returns them only after the dialog is shown. Those replaced listeners no
            // longer dismiss on their own, so each one calls dismiss() itself.
            builder.setPositiveButton("Si", null)
            builder.setNegativeButton("No", null)
            if (GlobalStatic.config.activateSinImprimir) {
                builder.setNeutralButton("Sin Imprimir", null)
            }
            val dialog = builder.create()
            dialog.setOnShowListener {
                val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                okButton.setOnClickListener {
                    dialog.dismiss()
                    if (GlobalStatic.config.connectBluetooth) {
                        // In Bluetooth mode nothing is sent from here. The host activity finishes
                        // with result 500, or 550 for the no-print button, and its caller handles
                        // the order.
                        GlobalStatic.activityMenuMesas!!.setResult(500)
                        GlobalStatic.activityMenuMesas!!.finish()
                    } else {
                        ControllerFragment.SolicitarPedido(ctx, mDatabase)
                    }
                }
                val cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                cancelButton.setOnClickListener { dialog.dismiss() }
                if (GlobalStatic.config.activateSinImprimir) {
                    val neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                    neutralButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                    neutralButton.setOnClickListener {
                        dialog.dismiss()
                        if (GlobalStatic.config.connectBluetooth) {
                            GlobalStatic.activityMenuMesas!!.setResult(550)
                            GlobalStatic.activityMenuMesas!!.finish()
                        } else {
                            // The trailing true asks SolicitarPedido for the variant without
                            // printing.
                            ControllerFragment.SolicitarPedido(ctx, mDatabase, true)
                        }
                    }
                }
            }
            dialog.show()
        }
        //evento de agregar plato
        fabAddPlatos.setOnClickListener {
            // Adding stops at 50 groups, and this button is the only path shown that grows the
            // list. A new group gets number size + 1, so with 3 groups the new one is 4. It
            // becomes platoSelect and the previous selection is cleared.
            if (GlobalStatic.platos.size == 50) {
                GlobalStatic.ToatsMessageRed(ctx, "limite de platos")
                return@setOnClickListener
            }
            GlobalStatic.platoSelect?.select = false
            GlobalStatic.platoSelect = TblPlatos(GlobalStatic.platos.size + 1)
            GlobalStatic.platos.add(GlobalStatic.platoSelect)
            GlobalStatic.adapterPlatos!!.notifyDataSetChanged()
            ControllerFragment.sizeScroll(
                    ctx,
                    linearLayoutGridtableLayout,
                    GlobalStatic.platos.size,
                    scrollH
            )
            ControllerPedido.CambiarPlato()
        }
        //evento al elegir en opciones rapidas
        gvPlatos.setOnItemClickListener { parent, view, position, id -> //Obtener el producto seleccionado
            val item = parent.getItemAtPosition(position) as TblPlatos
            // Tapping the group that is already selected skips reselection, but CambiarPlato still
            // runs.
            if (GlobalStatic.platoSelect != item) {
                item.select = true
                if (GlobalStatic.platoSelect != null) GlobalStatic.platoSelect!!.select = false
                GlobalStatic.platoSelect = item
                GlobalStatic.adapterPlatos!!.notifyDataSetChanged()
            }
            ControllerPedido.CambiarPlato()
        }

        // pestañas
        setUpTaps()
        // menu1 has text only if setupItem gave it a category; then the first category is
        // highlighted and opened while numeroMenu stays 1.
        if (menu1!!.text != "") {
            resetMenu()
            menu1!!.setTextColor(ContextCompat.getColor(ctx, R.color.yellow))
            menu1!!.textSize = 13f
            openGeneral(listamenu[0])
        }

        // Any exception here is swallowed, including a null progressBar, so a missing dialog does
        // not break view creation.
        try {
            GlobalStatic.progressBar!!.dismiss()
        } catch (e: Exception) {
        }
        // The total label is recomputed after the adapters are bound, so it reflects the current
        // arrayPedido.
        GlobalStatic.actualizaTotalPedido()
        return v
    }

    /**
     * When online, a Firestore transaction reads the "ficha" field of the cut document for
     * fechaMesas and writes it back plus one. A missing or unreadable value throws on !!, and the
     * fallback yields 1.0. transaction.update fails if the document does not exist, which routes
     * to the failure branch. Failure or offline state passes 0 to the overload when offline mode
     * is allowed; otherwise it shows a toast.
     */
    fun saveFicha(context: Context, mDatabase: FirebaseFirestore, mesa: TblMesas, sinimprimir: Boolean) {
        var ficha = 0.0
        if (GlobalStatic.onLine) {
            val sfDocRef = mDatabase.collection(Coleccion.z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas)
            mDatabase.runTransaction { transaction ->
                val snapshot = transaction[sfDocRef]
                ficha = try {
                    // A stored value of 41.0 becomes 42.0 here.
                    snapshot.getDouble("ficha")!! + 1
                } catch (e: Exception) {
                    1.0
                }
                transaction.update(sfDocRef, "ficha", ficha)
                null
            }.addOnSuccessListener {
                // ficha is captured from outside the transaction, so it holds the value from the
                // last attempt if Firestore reruns the function.
                saveFicha(context, mDatabase, mesa, ficha.toInt(), sinimprimir)
            }.addOnFailureListener { e ->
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
     * A non-zero ficha from the counter becomes both ficha and pkNota. Zero means local numbering:
     * with GlobalStatic.ficha at 7, ficha becomes 8 and pkNota is 8 online or 0 offline. Both
     * values are copied to currentMesa.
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
                if (GlobalStatic.onLine) mesa.pkNota =
                        mesa.ficha else mesa.pkNota = 0
                GlobalStatic.currentMesa.ficha = mesa.ficha
                GlobalStatic.currentMesa.pkNota = mesa.pkNota
            }

            // The write uses merge, so fields of the table document that are not listed here are
            // kept.
            val data = hashMapOf(
                    "ficha" to mesa.ficha,
                    "pkNota" to mesa.pkNota,
                    "onLine" to GlobalStatic.onLine,
                    "tipopedido" to GlobalStatic.currentMesa.tipopedido
            )
            val mesasRef = mDatabase.collection(Coleccion.z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.z04K_mesas)
                    .document(mesa.idFirebase)

            // The write result is not observed, and the order request below runs without waiting
            // for it.
            mesasRef.set(data, SetOptions.merge()).addOnSuccessListener { }
                    .addOnFailureListener { }

            // This uses the ctx field rather than the context parameter, so it needs onCreateView
            // to have run on this instance.
            ControllerFragment.SolicitarPedido(ctx, mDatabase, sinimprimir)

            // The same ficha value is passed for both numeric arguments.
            ControllerMesaPedidos.updateFicha(context, mDatabase, mesa.ficha, mesa.ficha)
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    private fun openGeneral(familia: String) {
        val fragmentGeneral = FragmentGeneral()
        val args = Bundle()
        // The full category string is passed under "Tipo", including any "n. " prefix that the tab
        // label strips.
        args.putString("Tipo", familia)
        fragmentGeneral.arguments = args
        CambiarFragment(fragmentGeneral)
    }

    /**
     * The category fragment replaces whatever occupies framemenu. Any exception, including a null
     * fragmentManager, is ignored, and the tab highlight is kept anyway.
     */
    private fun CambiarFragment(f: Fragment) {
        try {
            val fragmentManager = fragmentManager
            val transaction = fragmentManager!!.beginTransaction()
            transaction.replace(R.id.framemenu, f)
            transaction.commit()
        } catch (ex: Exception) {
        }
    }

    /**
     * pos is 1-based. If the list has at least pos entries, the tab shows entry pos - 1 without
     * its "pos. " prefix, so "3. Drinks" shows "Drinks". The raw entry is appended to listamenu. A
     * click is ignored when the label is empty or that position is already highlighted.
     */
    fun setupItem(tipos: Array<String>?, menu: TextView, pos: Int) {
        if (tipos!!.size >= pos) {
            val textmenu = tipos[pos - 1]!!
            menu.text = textmenu.replace("$pos. ", "")
            listamenu.add(textmenu)
            menu.setOnClickListener {
                if (menu.text != "") {
                    if (numeroMenu != pos) {
                        numeroMenu = pos
                        resetMenu()
                        menu.setTextColor(ContextCompat.getColor(ctx, R.color.yellow))
                        menu.textSize = 14f
                        openGeneral(textmenu)
                    }
                }
            }
        }
    }

    /**
     * With 7 or more categories, slots 1–8 map directly, and menu8 stays empty unless there are at
     * least 8. With fewer, menu4 and menu8 are hidden and categories 4–6 go to menu5–menu7. For
     * example, 5 categories fill menu1–3 and menu5–6 and leave menu7 blank. Fewer than 4 also
     * hides the bottom row.
     */
    private fun setUpTaps() {
        val tipos = TblProductos.ListaTipos(ctx)
        if (tipos!!.size >= 7) {
            setupItem(tipos, menu1!!, 1)
            setupItem(tipos, menu2!!, 2)
            setupItem(tipos, menu3!!, 3)
            setupItem(tipos, menu4!!, 4)
            setupItem(tipos, menu5!!, 5)
            setupItem(tipos, menu6!!, 6)
            setupItem(tipos, menu7!!, 7)
            setupItem(tipos, menu8!!, 8)
        } else {
            if (tipos.size < 4) {
                menuBottom!!.visibility = View.GONE
            }
            setupItem(tipos, menu1!!, 1)
            setupItem(tipos, menu2!!, 2)
            setupItem(tipos, menu3!!, 3)
            setupItem(tipos, menu5!!, 4)
            setupItem(tipos, menu6!!, 5)
            setupItem(tipos, menu7!!, 6)
            menu4!!.visibility = View.GONE
            menu8!!.visibility = View.GONE
        }
    }

    /**
     * All eight tabs go back to white at 12sp, hidden ones included, before the caller highlights
     * one.
     */
    private fun resetMenu() {
        menu1!!.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        menu2!!.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        menu3!!.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        menu4!!.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        menu5!!.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        menu6!!.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        menu7!!.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        menu8!!.setTextColor(ContextCompat.getColor(ctx, R.color.white))
        menu1!!.textSize = 12f
        menu2!!.textSize = 12f
        menu3!!.textSize = 12f
        menu4!!.textSize = 12f
        menu5!!.textSize = 12f
        menu6!!.textSize = 12f
        menu7!!.textSize = 12f
        menu8!!.textSize = 12f
    }
}
