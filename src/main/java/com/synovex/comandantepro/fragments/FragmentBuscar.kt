/*
 * Builds the order-taking screen for one table: a search box whose text filters both a
 * word-suggestion list and a product grid, a strip of dish tabs, and the running order list.
 * onCreateView inflates the layout, puts several views and the order adapter into GlobalStatic so
 * ControllerPedido and GlobalStatic helpers can update them, then attaches every listener. Tapping
 * a product goes through agregarProducto to ControllerPedido.AddItem. Submitting asks for
 * confirmation, then either finishes the host activity with a result code or calls
 * ControllerFragment.SolicitarPedido. The two saveFicha overloads run in sequence: the first bumps
 * a shared counter in Firestore, the second stores it on the table and sends the order.
 */
package com.synovex.comandantepro.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.synovex.comandantepro.ActClientes
import com.synovex.comandantepro.ActIngredientesSelect
import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterOrdenPedido
import com.synovex.comandantepro.adapters.AdapterPalabras
import com.synovex.comandantepro.adapters.AdapterPlatos
import com.synovex.comandantepro.adapters.AdapterProductos
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblBusqueda
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.CommandVoice
import com.synovex.comandantepro.utils.ControllerPedido
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Transaction

class FragmentBuscar : Fragment() {
    /**
     * Suggestion words backing adapterBuscar; reloaded from TblBusqueda.Lista whenever the atras
     * button empties the search text.
     */
    var arrayPalabras = ArrayList<TblBusqueda>()
    lateinit var Inflater: LayoutInflater
    private val mDatabase = FirebaseFirestore.getInstance()
    lateinit var ctx: Context
    /**
     * Set in onCreateView from the inflated view's context, so any use before onCreateView throws;
     * showKeyboard and every adapter built here depend on it.
     */
    lateinit var activity: Activity
    var maximize: Boolean = false
    /**
     * Filtered on every keystroke by the text watcher, and replaced by a fresh instance when the
     * search text is emptied through atras.
     */
    private var adapterBuscar: AdapterPalabras? = null
    var adapterProductos: AdapterProductos? = null
    var productoSelect: TblProductos? = null
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast assumes the inflated view's context is an Activity; a wrapped context would
        // fail here with ClassCastException.
        val v = inflater.inflate(R.layout.fragment_buscar, container, false)
        this.ctx = v.context
        this.Inflater = inflater
        this.activity = v.context as Activity

        val gvPlatos = v.findViewById<GridView>(R.id.gvPlatos)
        val linearLayoutGridtableLayout = v.findViewById<LinearLayout>(R.id.linearLayoutGridtableLayout)
        val fabAddPlatos = v.findViewById<FloatingActionButton>(R.id.fabAddPlatos)
        val fabDomicilio = v.findViewById<FloatingActionButton>(R.id.fabDomicilio)
        val fabSolicitar = v.findViewById<FloatingActionButton>(R.id.fabSolicitar)
        val fabMaximize = v.findViewById<FloatingActionButton>(R.id.fabMaximize)
        val scrollH = v.findViewById<HorizontalScrollView>(R.id.scrollH)
        val ListaPalabras = v.findViewById<ListView>(R.id.ListaPalabras)
        val etBuscar = v.findViewById<EditText>(R.id.etBuscar)
        val listaMenu = v.findViewById<GridView>(R.id.listaMenu)
        val borrar = v.findViewById<ImageView>(R.id.borrar)
        val atras = v.findViewById<ImageView>(R.id.atras)
        val panelPlatos = v.findViewById<RelativeLayout>(R.id.panelPlatos)

        // Published globally so code outside the fragment, such as
        // GlobalStatic.actualizaTotalPedido at the end of onCreateView, can update these labels;
        // they must be set before those calls.
        GlobalStatic.txtTotalPedido = (v.findViewById<TextView>(R.id.txtTotal))
        GlobalStatic.lblCliente = (v.findViewById<TextView>(R.id.lblCliente))
        GlobalStatic.txtTotalIngrediente = (v.findViewById<TextView>(R.id.txtIngredientes))

        // The ingredients label shows only when the configured list is not the empty string, the
        // literal "[]" or the literal "null".
        if (GlobalStatic.config.todosIngredientes!="" &&  GlobalStatic.config.todosIngredientes!="[]" && GlobalStatic.config.todosIngredientes!="null") {
            GlobalStatic.txtTotalIngrediente!!.visibility = View.VISIBLE
        } else {
            GlobalStatic.txtTotalIngrediente!!.visibility = View.GONE
        }

        // Runs after the global labels above exist, and again whenever a dish is added or tapped.
        ControllerPedido.CambiarPlato()

        // Both this launch and the two client-picker launches use request code 0.
        GlobalStatic.txtTotalIngrediente!!.setOnClickListener {
            val intent = Intent(context, ActIngredientesSelect::class.java)
            startActivityForResult(intent, 0)
        }

        GlobalStatic.textBuscar= etBuscar
        // The !! throws if the word list comes back null; the empty filter below is the same call
        // the watcher makes once the text is cleared.
        arrayPalabras = TblBusqueda.Lista(ctx)!!
        adapterBuscar = AdapterPalabras(activity, arrayPalabras)
        ListaPalabras.adapter = adapterBuscar
        adapterBuscar?.filter?.filter("")
        fabMaximize.setOnClickListener {
            CommandVoice.openVoice(ctx,  GlobalStatic.activityMenuMesas!!)
        }
        // Only a stored height above 150 replaces the panel height; smaller values keep the
        // layout's own height.
        if (GlobalStatic.config.keyHeight>150){
            val params = panelPlatos.layoutParams
            params.height =GlobalStatic.config.keyHeight
            panelPlatos.layoutParams = params
        }

        val platos = GlobalStatic.platos
        val adapterPlatos = AdapterPlatos(activity, platos)
        gvPlatos.adapter = adapterPlatos

        // Given the dish count, and called again after each dish is added so the horizontal strip
        // matches the new count.
        ControllerFragment.sizeScroll(ctx, linearLayoutGridtableLayout, GlobalStatic.platos.size, scrollH)
        // A name with exactly three "|"-separated parts marks a customer order: bitLlevar is set
        // and the label shows parts 1, 0, 2, so "A|B|C" displays "B, A, C". Any other count hides
        // the label and leaves bitLlevar as it was.
        val noms = GlobalStatic.currentMesa!!.vchNombre.split("|")
        if (noms.size == 3) {
            GlobalStatic.bitLlevar = true
            GlobalStatic.lblCliente!!.visibility = View.VISIBLE
            GlobalStatic.lblCliente!!.text = noms[1] + ", " + noms[0] + ", " + noms[2]
        } else {
            GlobalStatic.lblCliente!!.visibility = View.GONE
        }
        // Called after bitLlevar has been decided above, so the button reflects it.
        ControllerFragment.colorLlevar(ctx, fabDomicilio)

        GlobalStatic.listPedido = (v.findViewById<ListView>(R.id.gridPedido))
        // The !! requires arrayPedido to exist before this fragment is created; the adapter is
        // shared through GlobalStatic so other code can refresh the list.
        GlobalStatic.adapterPedido = AdapterOrdenPedido(activity, GlobalStatic.arrayPedido!!)
        GlobalStatic.listPedido!!.adapter = GlobalStatic.adapterPedido

        //-----------MENU-------------
        val array: ArrayList<TblProductos> = TblProductos.ListaProductosPalabra(ctx, "")!!

        // Starts from the products matching an empty word; the text watcher narrows it afterwards.
        adapterProductos = AdapterProductos(activity, array)
        listaMenu.adapter = adapterProductos

        // Clearing the text fires onTextChanged, which re-filters both adapters with an empty
        // string.
        borrar.setOnClickListener {
            etBuscar.setText("")
            if (!etBuscar.isFocused) {
                showKeyboard()
            }
            etBuscar.requestFocus()
        }
        atras.setOnClickListener {
            if (etBuscar.text.toString().trim() == "") {
                return@setOnClickListener
            }
            // Drop the last word of the search text
            var pal = etBuscar.text.toString().trim().split(" ")
            var palt = ""
            // Joins words 0 to size-2, dropping the last: "pollo asado grande" gives "pollo
            // asado". With one word the range 0..-1 is empty and palt stays "".
            for (i: Int in 0..pal.size - 2) {
                palt += (if (i > 0) " " else "") + pal[i]
            }
            // Each setText fires the text watcher, so the adapters filter first on palt and then
            // on palt with a trailing space.
            etBuscar.setText(palt)
            // A non-empty result gets a trailing space so the next suggestion is appended as a new
            // word; an empty result rebuilds the word adapter from a fresh list.
            if (palt != "") {
                etBuscar.setText(palt + " ")
                etBuscar.setSelection(etBuscar.text.length)
            } else {
                arrayPalabras = TblBusqueda.Lista(ctx)!!
                adapterBuscar = AdapterPalabras(activity, arrayPalabras)
                ListaPalabras.adapter = adapterBuscar
                adapterBuscar?.filter?.filter("")
            }
        }
        fabAddPlatos.setOnClickListener {
            // The equality check stops adding once the list holds 50 dishes.
            if (GlobalStatic.platos.size==50){
                GlobalStatic.ToatsMessageRed(ctx!!, "limite de platos")
                return@setOnClickListener
            }
            if (GlobalStatic.platoSelect != null) {
                GlobalStatic.platoSelect!!.select = false
            }
            // The old selection is cleared first; the new dish is numbered one past the current
            // count, so with 3 dishes it gets 4, and becomes platoSelect.
            GlobalStatic.platoSelect = TblPlatos(GlobalStatic.platos.size + 1)
            GlobalStatic.platos.add(GlobalStatic.platoSelect!!)
            adapterPlatos.notifyDataSetChanged()
            ControllerFragment.sizeScroll(ctx, linearLayoutGridtableLayout, GlobalStatic.platos.size, scrollH)
            ControllerPedido.CambiarPlato()
        }
        fabDomicilio.setOnClickListener {
            // A nonzero tipopedido opens the client picker; zero just toggles bitLlevar and
            // recolors the button.
            if(GlobalStatic.currentMesa!!.tipopedido!=0){
                val intent = Intent(context, ActClientes::class.java)
                startActivityForResult(intent, 0)
            }else {
                GlobalStatic.bitLlevar = !GlobalStatic.bitLlevar
                ControllerFragment.colorLlevar(ctx, fabDomicilio)
            }
        }
        GlobalStatic.lblCliente!!.setOnClickListener {
            val intent = Intent(context, ActClientes::class.java)
            startActivityForResult(intent, 0)
        }

        fabSolicitar.setOnClickListener {
            // An empty order does nothing. Unless administradorInventarios returns true, a request
            // needs either onLine or the offline mode flag.
            if (GlobalStatic.arrayPedido!!.size == 0) {
                return@setOnClickListener
            }
            if(!GlobalStatic.administradorInventarios()) {
                if (!GlobalStatic.onLine && !GlobalStatic.config.isOffLine) {
                    Toast.makeText(context, "Sin red, verifique su conexión", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
            }

            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setTitle("Solicitar pedido")
            builder.setMessage("¿Esta seguro de solicitar el pedido?")
            // Buttons get null listeners here and real handlers in the show listener, because
            // getButton returns them only once the dialog is shown; each handler dismisses the
            // dialog itself.
            builder.setPositiveButton("Si", null)
            builder.setNegativeButton("No", null)
            if (GlobalStatic.config.activateSinImprimir) {
                builder.setNeutralButton("Sin Imprimir", null)
            }

            val dialog: AlertDialog = builder.create()
            dialog.setOnShowListener {
                var okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                okButton.setOnClickListener {
                    dialog.dismiss()
                    // With a Bluetooth connection the host activity finishes with result 500 here,
                    // or 550 from the "Sin Imprimir" button; otherwise the order goes directly to
                    // SolicitarPedido, with true marking the no-print path.
                    if (GlobalStatic.config.connectBluetooth){
                        GlobalStatic.activityMenuMesas!!.setResult(500)
                        GlobalStatic.activityMenuMesas!!.finish()
                    }else {
                        ControllerFragment.SolicitarPedido(ctx, mDatabase)
                    }
                }
                var cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                cancelButton.setOnClickListener {
                    dialog.dismiss()
                }

                if (GlobalStatic.config.activateSinImprimir) {
                    var nButton: Button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                    nButton.setTextColor(ContextCompat.getColor(ctx, R.color.secundario))
                    nButton.setOnClickListener {
                        dialog.dismiss()
                        if (GlobalStatic.config.connectBluetooth){
                            GlobalStatic.activityMenuMesas!!.setResult(550)
                            GlobalStatic.activityMenuMesas!!.finish()
                        }else {
                            ControllerFragment.SolicitarPedido(ctx, mDatabase, true)
                        }
                    }
                }
            }
            dialog.show()
        }

        gvPlatos.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val item: TblPlatos = adapterView!!.getItemAtPosition(i) as TblPlatos
            // Selection flags change only when a different dish is tapped, but CambiarPlato runs
            // on every tap, including the current dish.
            if (GlobalStatic.platoSelect != item) {
                item.select = true
                if (GlobalStatic.platoSelect != null) {
                    GlobalStatic.platoSelect!!.select = false
                }
                GlobalStatic.platoSelect = item
                adapterPlatos.notifyDataSetChanged()
            }

            ControllerPedido.CambiarPlato()
        }

        ListaPalabras.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val item: TblBusqueda = adapterView!!.getItemAtPosition(i) as TblBusqueda
            // A selected suggestion replaces the whole search text with that word plus a space.
            if (item.select!!) {
                etBuscar.setText(item.vchPalabra + " ")
                if (!etBuscar.isFocused) {
                    showKeyboard()
                    etBuscar.requestFocus()
                }
                etBuscar.setSelection(etBuscar.text.length)
            } else {
                // With empty text the word simply becomes the text; the non-empty branch below can
                // then take the last character safely.
                if (etBuscar.text.toString() == "") {
                    etBuscar.setText(item.vchPalabra + " ")
                    if (!etBuscar.isFocused) {
                        showKeyboard()
                        etBuscar.requestFocus()
                    }
                    etBuscar.setSelection(etBuscar.text.length)

                } else {
                    var letra: String = etBuscar.text.toString().substring(etBuscar.text.toString().length - 1)
                    if (letra == " ") {
                        // Text ending in a space is a finished word, so the suggestion is
                        // appended: "carne " and "pollo" give "carne pollo ".
                        etBuscar.setText(etBuscar.text.toString().trim() + " " + item.vchPalabra + " ")
                    } else {
                        // Replace the word being typed with the selected one
                        var pal = etBuscar.text.toString().trim().split(" ")
                        var palt = ""
                        // Drops the word still being typed before appending: "carne po" gives palt
                        // "carne", then "carne pollo ". For "po" alone palt is "", and trimStart
                        // turns " pollo " into "pollo ".
                        for (k: Int in 0..pal.size - 2) {
                            palt += (if (k > 0) " " else "") + pal[k]
                        }
                        etBuscar.setText(palt)
                        etBuscar.setText((etBuscar.text.toString().trim() + " " + item.vchPalabra + " ").trimStart())
                    }
                    if (!etBuscar.isFocused) {
                        showKeyboard()
                        etBuscar.requestFocus()
                    }
                    etBuscar.setSelection(etBuscar.text.length)
                }
            }
        }
        etBuscar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both lists are filtered with the full current text, not just the last word.
                adapterProductos?.filter?.filter(s.toString())
                adapterBuscar?.filter?.filter(s.toString())
            }
        })

        // agregarProducto moves focus to the word list, so tapping a product reaches this branch
        // and hides the keyboard.
        etBuscar.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus)
                hideSoftKeyboard(ctx, etBuscar)
        }

        listaMenu.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            var item: TblProductos = adapterView!!.getItemAtPosition(i) as TblProductos
            agregarProducto(item, etBuscar, ListaPalabras)
        }

        //-------------FIN MENU--------------
        try {
            // Closes a progress dialog opened before this screen; a null or already closed dialog
            // throws and is ignored.
            GlobalStatic.progressBar!!.dismiss()
        } catch (ex: Exception) {
        }
        // Runs last, after txtTotalPedido has been assigned above.
        GlobalStatic.actualizaTotalPedido()
        return v
    }

    /**
     * Online, a Firestore transaction reads "ficha" from the date's cortes document, adds 1 and
     * writes it back; a stored 41 makes 42, which the success listener passes on. A missing or
     * non-numeric field starts at 1.0. update needs the document to exist, so a missing document
     * ends in the failure listener, as does a transaction failure. There, and when offline,
     * offline mode falls back to ficha 0; otherwise a toast is shown.
     */
    fun saveFicha(context: Context, mDatabase: FirebaseFirestore, mesa: TblMesas, sinimprimir: Boolean) {
        var ficha: Double = 0.0
        if (GlobalStatic.onLine){
            val sfDocRef = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)

            mDatabase.runTransaction(Transaction.Function<Void> { transaction ->
                val snapshot = transaction[sfDocRef]
                // The !! turns a missing field into an exception, which the catch maps to 1.0.
                try { ficha = snapshot.getDouble("ficha")!! + 1 }catch (ex : Exception){ficha = 1.0 }
                transaction.update(sfDocRef, "ficha", ficha)
                null
            }).addOnSuccessListener{
                saveFicha(context,mDatabase,mesa,ficha.toInt(),sinimprimir)
            }.addOnFailureListener {
                if(GlobalStatic.config.isOffLine){ saveFicha(context,mDatabase,mesa,0,sinimprimir) }
                else{ Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_LONG).show() }
            }
        }else{
            if(GlobalStatic.config.isOffLine){ saveFicha(context,mDatabase,mesa,0,sinimprimir) }
            else{Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_LONG).show() }
        }
    }
     /**
      * A nonzero ficha from the transaction becomes both ficha and pkNota on mesa and on
      * currentMesa. With 0, ficha becomes GlobalStatic.ficha plus 1, and pkNota equals it only
      * when online, else 0. The values are merged into the table's document in the mesas
      * subcollection, with empty listeners, so the write's outcome is not observed. The order is
      * then sent with SolicitarPedido using the fragment's ctx, and updateFicha gets mesa.ficha
      * for both arguments. Any exception, such as a null idFirebase or currentMesa, is shown as a
      * toast.
      */
     fun saveFicha(context: Context, mDatabase: FirebaseFirestore, mesa: TblMesas, ficha: Int, sinimprimir: Boolean) {
        try {
            if (ficha!=0){
                mesa.pkNota = ficha
                mesa!!.ficha = ficha
                GlobalStatic.currentMesa!!.ficha = mesa!!.ficha
                GlobalStatic.currentMesa!!.pkNota = mesa!!.ficha
            }else{
                mesa.ficha = GlobalStatic.ficha + 1
                if (GlobalStatic.onLine) {
                    mesa.pkNota = mesa!!.ficha
                } else {
                    mesa.pkNota = 0
                }
                GlobalStatic.currentMesa!!.ficha = mesa!!.ficha
                GlobalStatic.currentMesa!!.pkNota = mesa!!.pkNota
            }
            val data = hashMapOf("ficha" to mesa!!.ficha, "pkNota" to mesa!!.pkNota, "onLine" to GlobalStatic.onLine, "tipopedido" to GlobalStatic.currentMesa!!.tipopedido)
            mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas).document(mesa.idFirebase!!).set(data, SetOptions.merge()).addOnSuccessListener {
                }.addOnFailureListener {
                }
            ControllerFragment.SolicitarPedido(ctx, mDatabase, sinimprimir)
            ControllerMesaPedidos.updateFicha(context,mDatabase,mesa.ficha,mesa.ficha)

        }catch (ex : Exception){
            Toast.makeText( context,ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    private fun agregarProducto(item: TblProductos, etBuscar: EditText, ListaPalabras: ListView) {

        // Moving focus off the search box triggers its focus listener, which hides the keyboard.
        if (etBuscar.hasFocus()) {
            ListaPalabras.requestFocus()
        }
        val termino: String = ""
        // Adds with an empty termino; when AddItem returns false, the product goes to
        // ControllerFragment.IngredientesTerminos.
        if (!ControllerPedido.AddItem(item, termino)) {
            ControllerFragment.IngredientesTerminos(ctx, item)
        }
    }

    fun hideSoftKeyboard(context: Context, editText: EditText) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the search box's window token, so it works only while that view is attached.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun showKeyboard() {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput toggles rather than only shows, so callers here first check that
        // etBuscar is not focused.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
