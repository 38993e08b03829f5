/*
 * Drives a product search screen in which one text field filters two lists at once: a
 * word-suggestion list built from TblBusqueda.Lista and a product grid built from
 * TblProductos.ListaProductosPalabra. Tapping a suggestion edits the search text by appending a
 * word, replacing the partly typed last word or replacing everything. Each edit, typed or set in
 * code, reaches the text watcher, which passes the full text to both adapters' filters. The back
 * button drops the last word; when the text becomes empty, it rebuilds the suggestion adapter, so
 * adapterBuscar and arrayPalabras are swapped at runtime. Tapping a product stores it in
 * GlobalStatic.currencyProducto and opens ActProductoAdd.
 */
package com.synovex.comandantepro.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.synovex.comandantepro.ActProductoAdd
import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterPalabras
import com.synovex.comandantepro.adapters.AdapterProductos
import com.synovex.comandantepro.model.TblBusqueda
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic

class FragmentBuscarProductos : Fragment() {

    /**
     * Replaced whenever the word list is rebuilt. The text watcher always filters through this
     * field, so it reaches the current adapter.
     */
    private var adapterBuscar : AdapterPalabras? = null
    var adapterProductos: AdapterProductos? = null
    lateinit var Inflater: LayoutInflater
    /**
     * Assigned in onCreateView. showKeyboard reads it, so that method only works after the view
     * has been created.
     */
    lateinit var activity: Activity
    lateinit var ctx: Context
    /**
     * Suggestion rows loaded on start and reloaded when the back button empties the search text.
     */
    var arrayPalabras = ArrayList<TblBusqueda>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v: View = inflater.inflate(R.layout.fragment_buscar_productos, container, false)
        ctx = v.context
        Inflater = inflater
        activity = v.context as Activity

        val ListaPalabras = v.findViewById(R.id.ListaPalabras) as ListView
        val etBuscar = v.findViewById(R.id.etBuscar) as EditText
        val listaMenu = v.findViewById(R.id.listaMenu) as GridView
        val borrar = v.findViewById(R.id.borrar) as ImageView
        val atras = v.findViewById(R.id.atras) as ImageView

        // Clearing the text fires the watcher, which filters both lists with an empty string.
        borrar.setOnClickListener {
            etBuscar.setText("")
        }

        atras.setOnClickListener {
            if (etBuscar.text.toString().trim() == "") {
                return@setOnClickListener
            }

            // Drop the last word of the search text
            val pal = etBuscar.text.toString().trim().split(" ")
            var palt = ""
            // Example: "pollo con papas" splits into 3 words and the loop over 0..1 rebuilds
            // "pollo con". With a single word, the range 0..-1 is empty and palt stays "".
            for (p in 0..pal.size - 2) {
                palt += if (p == 0) pal[p] else " " + pal[p]
            }
            etBuscar.setText(palt)

            if(palt != ""){
                // The trailing space and the cursor at the end make the next tapped suggestion
                // append as a new word through the letra == " " branch.
                etBuscar.setText("$palt ")
                etBuscar.setSelection(etBuscar.text.length)
            }else{
                // Once the last word is gone, the suggestion list is reloaded and given a new
                // adapter, which then becomes adapterBuscar.
                arrayPalabras = TblBusqueda.Lista(ctx)
                val adapter = AdapterPalabras(activity, arrayPalabras)
                adapterBuscar = adapter
                ListaPalabras.adapter = adapter
                adapterBuscar?.filter?.filter("")
            }
        }

        arrayPalabras = TblBusqueda.Lista(ctx)
        val adapterPalabras = AdapterPalabras(activity, arrayPalabras)
        adapterBuscar = adapterPalabras
        ListaPalabras.adapter = adapterPalabras
        // Both adapters are assigned before the text watcher is attached, so every filter call
        // from the watcher finds them set.
        adapterBuscar?.filter?.filter("")

        // Products for an empty search word make up the grid's initial contents.
        val array = TblProductos.ListaProductosPalabra(ctx,"")
        val adapterProd = AdapterProductos(activity,array!!)
        adapterProductos = adapterProd
        listaMenu.adapter  = adapterProductos

        ListaPalabras.setOnItemClickListener { adapterView, view, i, l ->
            val item = adapterView.getItemAtPosition(i) as TblBusqueda

            when{
                // A suggestion flagged select replaces the whole search text with its word plus a
                // trailing space.
                item.select -> {
                    etBuscar.setText("${item.vchPalabra} ")
                    if(!etBuscar.isFocused){
                        showKeyboard()
                        etBuscar.requestFocus()
                    }
                etBuscar.setSelection(etBuscar.text.length)
                }
                etBuscar.text.toString() == "" -> {
                    etBuscar.setText("${item.vchPalabra} ")
                    if(!etBuscar.isFocused){
                        showKeyboard()
                        etBuscar.requestFocus()
                    }
                etBuscar.setSelection(etBuscar.text.length)
                }
                else -> {
                    // The last character decides between appending and replacing. The text cannot
                    // be empty here because the empty case was handled above.
                    val letra = etBuscar.text.toString().substring(etBuscar.text.toString().length-1)

                    when {
                        // After a space the word is appended: "pollo " with "papas" gives "pollo
                        // papas ".
                        letra == " " -> {
                            etBuscar.setText("${etBuscar.text.toString().trim()} ${item.vchPalabra} ")
                        }
                        else -> {
                            // Replace the word being typed with the selected one
                            val pal = etBuscar.text.toString().trim().split(" ")
                            var palt = ""
                            for (p in 0..pal.size - 2) {
                                palt += if (p == 0) pal[p] else " " + pal[p]
                            }
                            etBuscar.setText(palt)
                            etBuscar.setText("${etBuscar.text.toString().trim()} ${item.vchPalabra} ".trimStart())
                        }
                    }

                    // Focuses the field and shows the keyboard so typing can continue, then moves
                    // the cursor to the end.
                    if(!etBuscar.isFocused){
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

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            // Runs for programmatic setText calls as well, so every listener above refilters both
            // lists with the full text.
            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                adapterProductos?.filter?.filter(s.toString())
                adapterBuscar?.filter?.filter(s.toString())
            }
        })


        // Hides the keyboard when the field loses focus.
        etBuscar.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                hideSoftKeyboard(ctx,etBuscar)
            }
        }

        listaMenu.setOnItemClickListener { adapterView, view, i, l ->
            val item = adapterView.getItemAtPosition(i) as TblProductos
            // The chosen product reaches ActProductoAdd through this shared static field rather
            // than through intent extras.
            GlobalStatic.currencyProducto = item

            val intent = Intent(ctx, ActProductoAdd::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // Opens the add screen without a transition animation, using request code 0.
            startActivityForResult(intent,0)
        }

        return v
    }

    fun showKeyboard() {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Toggles the soft input with SHOW_FORCED. The callers above invoke it only while the
        // search field lacks focus, just before requesting focus.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun hideSoftKeyboard(context: Context, editText: EditText) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Closes the keyboard attached to the field's window, identified by its window token.
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
