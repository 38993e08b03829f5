/*
 * Shows a grid of products for one product type, taken from the "Tipo" fragment argument, and lets
 * the user narrow it either by subtype buttons or by initial-letter buttons, never both at once.
 * onCreateView loads the subtypes first. With two or more, it fills up to eight menu buttons whose
 * clicks call subProductos to reload the grid, and it reselects the button whose text matches the
 * shared subMenuActivo. With one or none, it may fill nine letter buttons whose clicks call
 * subLetras to filter the grid's adapter. Tapping a product opens the product editor when the
 * shared editProducto flag is set; otherwise agregarProducto passes it to AddItem and, if that
 * returns false, IngredientesTerminos may open the ingredients screen. The helpers use
 * gridViewMenu, activity, adapterProductos and listasubmenu, so they only work after onCreateView
 * has set them.
 */
package com.synovex.comandantepro.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.synovex.comandantepro.ActIngredientes
import com.synovex.comandantepro.ActProductoAdd
import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterProductos
import com.synovex.comandantepro.adapters.AdapterProductosLetras
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.TblSubTipos
import com.synovex.comandantepro.utils.ControllerPedido.Companion.AddItem
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ListaMateriales
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.currencyProducto
import com.synovex.comandantepro.utils.GlobalStatic.Companion.editProducto
import com.synovex.comandantepro.utils.GlobalStatic.Companion.menuActivo
import com.synovex.comandantepro.utils.GlobalStatic.Companion.subMenuActivo

/**
 * Keeps only view references and per-view selection state; the shared state (active menu, active
 * submenu, edit mode, product being edited, configuration) lives in GlobalStatic and is read or
 * written from here.
 */
class FragmentGeneral : Fragment() {

    /**
     * Product grid; onCreateView ends by installing an AdapterProductosLetras, and each later
     * subProductos call replaces it with a fresh AdapterProductos.
     */
    var gridViewMenu: GridView? = null
    /**
     * Subtype button rows; both are hidden with at most one subtype, and panelSubtipos2 is also
     * hidden when there are fewer than five.
     */
    var panelSubtipos: LinearLayout? = null
    var panelSubtipos2: LinearLayout? = null
    /**
     * Row of the nine letter buttons; shown only when there is no subtype row, more than nine
     * products and more than one distinct initial.
     */
    var panelLetras: LinearLayout? = null

    lateinit var Inflater: LayoutInflater
    lateinit var cxt: Context
    /**
     * Set in onCreateView by casting the view's context, so that cast throws ClassCastException if
     * the inflated view's context is not an Activity.
     */
    lateinit var activity: Activity

    /**
     * Subtype buttons in display order: button n shows the cleaned name of subtype n-1, and
     * buttons past the subtype count keep the text the layout gives them.
     */
    var menu1: TextView? = null
    var menu2: TextView? = null
    var menu3: TextView? = null
    var menu4: TextView? = null
    var menu5: TextView? = null
    var menu6: TextView? = null
    var menu7: TextView? = null
    var menu8: TextView? = null

    /**
     * Letter filter buttons; each shows one to three initials, or an empty string when getLetra
     * runs past the end of the initials, and subLetras ignores taps on empty ones.
     */
    var Letra1: TextView? = null
    var Letra2: TextView? = null
    var Letra3: TextView? = null
    var Letra4: TextView? = null
    var Letra5: TextView? = null
    var Letra6: TextView? = null
    var Letra7: TextView? = null
    var Letra8: TextView? = null
    var Letra9: TextView? = null

    /**
     * Product list behind the grid; onCreateView loads the whole type, and in the subtype case
     * subProductos replaces it with the chosen subtype's list before the final adapter is built.
     */
    var array: ArrayList<TblProductos>? = null
    /**
     * The letter-filterable adapter that subLetras filters; subProductos never assigns it, because
     * it builds its own local AdapterProductos.
     */
    var adapterProductos: AdapterProductosLetras? = null

    var productoSelect: TblProductos? = null
    /**
     * Set to the first subtype in the subtype case; later button clicks leave it unchanged.
     */
    var tipoSelect: TblSubTipos? = null
    /**
     * These are the raw subtype names, in the order ListaSubtipos returned them. Index n matches
     * menu button n+1, and subProductos queries by this raw name, not by the cleaned button text.
     * onCreateView clears and refills this list.
     */
    var listasubmenu: ArrayList<String> = arrayListOf()

    /**
     * Text of the selected letter button, or empty when none is selected; subLetras compares
     * against it, so a second tap on the same button clears the filter.
     */
    var SelectLetra = ""

    /**
     * Font sizes in sp, the unit TextView.setTextSize(float) uses, for selected and unselected
     * letter and subtype buttons.
     */
    val textSizeSelectLetter = 15f
    val textSizeNotSelectLetter = 12f
    val textSizeSelectMenu = 14f
    val textSizeNotSelectMenu = 12f

    /**
     * Builds the whole screen in one pass: reads the type, binds every view, takes one of two
     * branches chosen by the subtype count, then wires the grid's adapter and item click. It runs
     * again on every view re-creation, which is why listasubmenu and SelectLetra are reset here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_general, container, false)
        cxt = view.context
        Inflater = inflater
        activity = view.context as Activity

        // Missing arguments give an empty type, but a Bundle without the "Tipo" key gives null,
        // and the arg!! passed to ListaSubtipos below then throws, so callers that pass arguments
        // must include "Tipo".
        val arg: String? = if (arguments != null) requireArguments().getString("Tipo") else ""

        try
        {
            // menuname strips the numbered prefixes before storing the type as the shared active
            // menu; the empty catch only absorbs the null arg case and leaves menuActivo
            // unchanged.
            menuActivo = menuname(arg!!)
        }
        catch(e: Exception){}

        // Each cast throws if fragment_general lacks the id, so every one of these views must
        // exist in that layout.
        gridViewMenu = view.findViewById<View>(R.id.listaMenu) as GridView
        panelSubtipos = view.findViewById<View>(R.id.panelSubtipos) as LinearLayout
        panelLetras = view.findViewById<View>(R.id.panelLetras) as LinearLayout

        menu1 = view.findViewById<View>(R.id.menu1) as TextView
        menu2 = view.findViewById<View>(R.id.menu2) as TextView
        menu3 = view.findViewById<View>(R.id.menu3) as TextView
        menu4 = view.findViewById<View>(R.id.menu4) as TextView

        panelSubtipos2 = view.findViewById<View>(R.id.panelSubtipos2) as LinearLayout

        menu5 = view.findViewById<View>(R.id.menu5) as TextView
        menu6 = view.findViewById<View>(R.id.menu6) as TextView
        menu7 = view.findViewById<View>(R.id.menu7) as TextView
        menu8 = view.findViewById<View>(R.id.menu8) as TextView

        Letra1 = view.findViewById<View>(R.id.letra1) as TextView
        Letra2 = view.findViewById<View>(R.id.letra2) as TextView
        Letra3 = view.findViewById<View>(R.id.letra3) as TextView
        Letra4 = view.findViewById<View>(R.id.letra4) as TextView
        Letra5 = view.findViewById<View>(R.id.letra5) as TextView
        Letra6 = view.findViewById<View>(R.id.letra6) as TextView
        Letra7 = view.findViewById<View>(R.id.letra7) as TextView
        Letra8 = view.findViewById<View>(R.id.letra8) as TextView
        Letra9 = view.findViewById<View>(R.id.letra9) as TextView

        // The number of rows returned here decides which of the two branches below runs.
        val subtipos = TblProductos.ListaSubtipos(cxt, arg!!, false)

        // The fragment's fields outlive a destroyed view, so a rebuild must not inherit an old
        // letter choice or stale subtype names.
        listasubmenu.clear()
        SelectLetra = ""
        for (s in subtipos)
        {
            listasubmenu.add(s.tipo)
        }

        // Zero or one subtype: no subtype row, and the letter row is the only filter that can be
        // offered.
        if (subtipos.size <= 1)
        {
            panelSubtipos!!.visibility = View.GONE
            panelSubtipos2!!.visibility = View.GONE

            // The whole product list for the type stays as the grid's data in this branch, since
            // no subProductos call follows.
            array = TblProductos.ListaProductos(
                view.context,
                arg
            )

            // Letter buttons only appear above nine products; with nine or fewer, both panels are
            // hidden and the full list is shown.
            if (array!!.size > 9) {

                var letras = ArrayList<String>()

                // Collects each distinct uppercase initial in first-seen order, so buttons follow
                // the order ListaProductos returned rather than the alphabet; for example Pizza,
                // agua, Pasta, Café give P, A, C.
                for (item in array!!) {
                    // substring(0, 1) throws on an empty description; the catch skips only that
                    // product's initial, and the product itself stays in the list.
                    try {
                        val letrafirts = item.vchDescripcion.substring(0, 1).uppercase()
                        val indice = letras.indexOf(letrafirts)

                        if (indice == -1) {
                            letras.add(letrafirts)
                        }
                    } catch (e: Exception) {
                    }
                }

                // A single shared initial would give one button that filters nothing, so at least
                // two distinct initials are required.
                if (letras.size > 1) {
                    panelLetras!!.visibility = View.VISIBLE

                    var letra1 = ""
                    var letra2 = ""
                    var letra3 = ""
                    var letra4 = ""

                    var letra5 = ""
                    var letra6 = ""
                    var letra7 = ""
                    var letra8 = ""
                    var letra9 = ""

                    // Up to 9 buttons: one, two or three letters per button depending on how many initials exist
                    if (letras.size <= 9) {
                        // With 5 initials, buttons 1 to 5 get one each and getLetra returns empty
                        // for indices 5 to 8, leaving buttons 6 to 9 blank.
                        letra1 = getLetra(letras, 0)
                        letra2 = getLetra(letras, 1)
                        letra3 = getLetra(letras, 2)

                        letra4 = getLetra(letras, 3)
                        letra5 = getLetra(letras, 4)
                        letra6 = getLetra(letras, 5)

                        letra7 = getLetra(letras, 6)
                        letra8 = getLetra(letras, 7)
                        letra9 = getLetra(letras, 8)

                    } else if (letras.size <= 18) {
                        // Ten to eighteen initials are paired; for example, 12 initials fill
                        // buttons 1 to 6 with pairs such as "PA" and leave 7 to 9 blank, and an
                        // odd count such as 11 leaves button 6 with a single letter.
                        letra1 = getLetra(letras, 0) + getLetra(letras, 1)
                        letra2 = getLetra(letras, 2) + getLetra(letras, 3)
                        letra3 = getLetra(letras, 4) + getLetra(letras, 5)

                        letra4 = getLetra(letras, 6) + getLetra(letras, 7)
                        letra5 = getLetra(letras, 8) + getLetra(letras, 9)
                        letra6 = getLetra(letras, 10) + getLetra(letras, 11)

                        letra7 = getLetra(letras, 12) + getLetra(letras, 13)
                        letra8 = getLetra(letras, 14) + getLetra(letras, 15)
                        letra9 = getLetra(letras, 16) + getLetra(letras, 17)
                    } else {
                        // Above eighteen initials, three go on each button; only indices 0 to 26
                        // are read, so from a 28th initial on, those initials get no button.
                        letra1 =
                            getLetra(letras, 0) + getLetra(letras, 1) + getLetra(letras, 2)
                        letra2 =
                            getLetra(letras, 3) + getLetra(letras, 4) + getLetra(letras, 5)
                        letra3 =
                            getLetra(letras, 6) + getLetra(letras, 7) + getLetra(letras, 8)
                        letra4 =
                            getLetra(letras, 9) + getLetra(letras, 10) + getLetra(letras, 11)
                        letra5 =
                            getLetra(letras, 12) + getLetra(letras, 13) + getLetra(letras, 14)
                        letra6 =
                            getLetra(letras, 15) + getLetra(letras, 16) + getLetra(letras, 17)
                        letra7 =
                            getLetra(letras, 18) + getLetra(letras, 19) + getLetra(letras, 20)
                        letra8 =
                            getLetra(letras, 21) + getLetra(letras, 22) + getLetra(letras, 23)
                        letra9 =
                            getLetra(letras, 24) + getLetra(letras, 25) + getLetra(letras, 26)
                    }

                    // The button text is what subLetras stores in SelectLetra and passes to the
                    // adapter filter, so a multi-letter button filters by its whole string.
                    Letra1!!.text = letra1
                    Letra2!!.text = letra2
                    Letra3!!.text = letra3

                    Letra4!!.text = letra4
                    Letra5!!.text = letra5
                    Letra6!!.text = letra6

                    Letra7!!.text = letra7
                    Letra8!!.text = letra8
                    Letra9!!.text = letra9

                    // Each listener passes its own button first and the other eight after it;
                    // subLetras treats the first as the tapped one and resets the rest.
                    Letra1!!.setOnClickListener {
                        subLetras(
                            cxt,
                            Letra1!!,
                            Letra2!!,
                            Letra3!!,
                            Letra4!!,
                            Letra5!!,
                            Letra6!!,
                            Letra7!!,
                            Letra8!!,
                            Letra9!!
                        )
                    }
                    Letra2!!.setOnClickListener {
                        subLetras(
                            cxt,
                            Letra2!!,
                            Letra1!!,
                            Letra3!!,
                            Letra4!!,
                            Letra5!!,
                            Letra6!!,
                            Letra7!!,
                            Letra8!!,
                            Letra9!!
                        )
                    }
                    Letra3!!.setOnClickListener {
                        subLetras(
                            cxt,
                            Letra3!!,
                            Letra2!!,
                            Letra1!!,
                            Letra4!!,
                            Letra5!!,
                            Letra6!!,
                            Letra7!!,
                            Letra8!!,
                            Letra9!!
                        )
                    }
                    Letra4!!.setOnClickListener {
                        subLetras(
                            cxt,
                            Letra4!!,
                            Letra2!!,
                            Letra3!!,
                            Letra1!!,
                            Letra5!!,
                            Letra6!!,
                            Letra7!!,
                            Letra8!!,
                            Letra9!!
                        )
                    }
                    Letra5!!.setOnClickListener {
                        subLetras(
                            cxt,
                            Letra5!!,
                            Letra2!!,
                            Letra3!!,
                            Letra4!!,
                            Letra1!!,
                            Letra6!!,
                            Letra7!!,
                            Letra8!!,
                            Letra9!!
                        )
                    }
                    Letra6!!.setOnClickListener {
                        subLetras(
                            cxt,
                            Letra6!!,
                            Letra2!!,
                            Letra3!!,
                            Letra4!!,
                            Letra5!!,
                            Letra1!!,
                            Letra7!!,
                            Letra8!!,
                            Letra9!!
                        )
                    }
                    Letra7!!.setOnClickListener {
                        subLetras(
                            cxt,
                            Letra7!!,
                            Letra2!!,
                            Letra3!!,
                            Letra4!!,
                            Letra5!!,
                            Letra6!!,
                            Letra1!!,
                            Letra8!!,
                            Letra9!!
                        )
                    }
                    Letra8!!.setOnClickListener {
                        subLetras(
                            cxt,
                            Letra8!!,
                            Letra2!!,
                            Letra3!!,
                            Letra4!!,
                            Letra5!!,
                            Letra6!!,
                            Letra7!!,
                            Letra1!!,
                            Letra9!!
                        )
                    }
                    Letra9!!.setOnClickListener {
                        subLetras(
                            cxt,
                            Letra9!!,
                            Letra2!!,
                            Letra3!!,
                            Letra4!!,
                            Letra5!!,
                            Letra6!!,
                            Letra7!!,
                            Letra8!!,
                            Letra1!!
                        )
                    }
                } else {
                    // Only one distinct initial, so there is nothing to filter by and the full
                    // list is shown.
                    panelSubtipos!!.visibility = View.GONE
                    panelLetras!!.visibility = View.GONE
                }
            } else {
                panelSubtipos!!.visibility = View.GONE
                panelLetras!!.visibility = View.GONE
            }
        } else {
            // Two or more subtypes: panelSubtipos2 is shown only from five subtypes on, and the
            // letter row is always hidden alongside subtype buttons.
            if (subtipos.size < 5) {
                panelSubtipos2!!.visibility = View.GONE
            }

            panelLetras!!.visibility = View.GONE

            // The whole-type list loaded next is replaced by the subProductos call below before
            // any adapter is built from it.
            subtipos[0].select = true
            tipoSelect = subtipos[0]

            array = TblProductos.ListaProductos(
                view.context,
                arg
            )

            // textoreplace strips the numbering and turns an empty name into SIN SUBMENÚ; with
            // more than eight subtypes, only the first eight get a button.
            menu1!!.text = textoreplace(subtipos[0].tipo)
            if (subtipos.size >= 2) menu2!!.text =
                textoreplace(subtipos[1].tipo)
            if (subtipos.size >= 3) menu3!!.text =
                textoreplace(subtipos[2].tipo)
            if (subtipos.size >= 4) menu4!!.text =
                textoreplace(subtipos[3].tipo)
            if (subtipos.size >= 5) menu5!!.text =
                textoreplace(subtipos[4].tipo)
            if (subtipos.size >= 6) menu6!!.text =
                textoreplace(subtipos[5].tipo)
            if (subtipos.size >= 7) menu7!!.text =
                textoreplace(subtipos[6].tipo)
            if (subtipos.size >= 8) menu8!!.text =
                textoreplace(subtipos[7].tipo)

            // Default selection is the first button, so the grid starts on a subtype even when no
            // saved submenu matches below.
            subProductos(
                cxt,
                menu1!!,
                menu2!!,
                menu3!!,
                menu4!!,
                menu5!!,
                menu6!!,
                menu7!!,
                menu8!!,
                arg,
                0
            )

            // Each button passes itself first and its own index into listasubmenu last; that
            // index, not the button text, picks the query name in subProductos.
            menu1!!.setOnClickListener {
                subProductos(
                    cxt,
                    menu1!!,
                    menu2!!,
                    menu3!!,
                    menu4!!,
                    menu5!!,
                    menu6!!,
                    menu7!!,
                    menu8!!,
                    arg,
                    0
                )
                // Saved after the reload so the next onCreateView can restore it; stored trimmed,
                // matching the already-trimmed text textoreplace wrote.
                subMenuActivo =
                    menu1!!.text.toString().trim()
            }
            menu2!!.setOnClickListener {
                subProductos(
                    cxt,
                    menu2!!,
                    menu1!!,
                    menu3!!,
                    menu4!!,
                    menu5!!,
                    menu6!!,
                    menu7!!,
                    menu8!!,
                    arg,
                    1
                )
                subMenuActivo =
                    menu2!!.text.toString().trim()
            }
            menu3!!.setOnClickListener {
                subProductos(
                    cxt,
                    menu3!!,
                    menu2!!,
                    menu1!!,
                    menu4!!,
                    menu5!!,
                    menu6!!,
                    menu7!!,
                    menu8!!,
                    arg,
                    2
                )
                subMenuActivo =
                    menu3!!.text.toString().trim()
            }
            menu4!!.setOnClickListener {
                subProductos(
                    cxt,
                    menu4!!,
                    menu2!!,
                    menu3!!,
                    menu1!!,
                    menu5!!,
                    menu6!!,
                    menu7!!,
                    menu8!!,
                    arg,
                    3
                )
                subMenuActivo =
                    menu4!!.text.toString().trim()
            }
            menu5!!.setOnClickListener {
                subProductos(
                    cxt,
                    menu5!!,
                    menu2!!,
                    menu3!!,
                    menu4!!,
                    menu1!!,
                    menu6!!,
                    menu7!!,
                    menu8!!,
                    arg,
                    4
                )
                subMenuActivo =
                    menu5!!.text.toString().trim()
            }
            menu6!!.setOnClickListener {
                subProductos(
                    cxt,
                    menu6!!,
                    menu2!!,
                    menu3!!,
                    menu4!!,
                    menu5!!,
                    menu1!!,
                    menu7!!,
                    menu8!!,
                    arg,
                    5
                )
                subMenuActivo =
                    menu6!!.text.toString().trim()
            }
            menu7!!.setOnClickListener {
                subProductos(
                    cxt,
                    menu7!!,
                    menu2!!,
                    menu3!!,
                    menu4!!,
                    menu5!!,
                    menu6!!,
                    menu1!!,
                    menu8!!,
                    arg,
                    6
                )
                subMenuActivo =
                    menu7!!.text.toString().trim()
            }
            menu8!!.setOnClickListener {
                subProductos(
                    cxt,
                    menu8!!,
                    menu2!!,
                    menu3!!,
                    menu4!!,
                    menu5!!,
                    menu6!!,
                    menu7!!,
                    menu1!!,
                    arg,
                    7
                )
                subMenuActivo =
                    menu8!!.text.toString().trim()
            }

            // Restore the submenu that was active last time
            if (menu1!!.text == subMenuActivo) subProductos(
                cxt,
                menu1!!,
                menu2!!,
                menu3!!,
                menu4!!,
                menu5!!,
                menu6!!,
                menu7!!,
                menu8!!,
                arg,
                0
            )
            // Each check compares the saved name with the button text; if several buttons share
            // that text, the last match wins because each match reloads the grid again.
            if (menu2!!.text == subMenuActivo) subProductos(
                cxt,
                menu2!!,
                menu1!!,
                menu3!!,
                menu4!!,
                menu5!!,
                menu6!!,
                menu7!!,
                menu8!!,
                arg,
                1
            )
            if (menu3!!.text == subMenuActivo) subProductos(
                cxt,
                menu3!!,
                menu2!!,
                menu1!!,
                menu4!!,
                menu5!!,
                menu6!!,
                menu7!!,
                menu8!!,
                arg,
                2
            )
            if (menu4!!.text == subMenuActivo) subProductos(
                cxt,
                menu4!!,
                menu2!!,
                menu3!!,
                menu1!!,
                menu5!!,
                menu6!!,
                menu7!!,
                menu8!!,
                arg,
                3
            )
            if (menu5!!.text == subMenuActivo) subProductos(
                cxt,
                menu5!!,
                menu2!!,
                menu3!!,
                menu4!!,
                menu1!!,
                menu6!!,
                menu7!!,
                menu8!!,
                arg,
                4
            )
            if (menu6!!.text == subMenuActivo) subProductos(
                cxt,
                menu6!!,
                menu2!!,
                menu3!!,
                menu4!!,
                menu5!!,
                menu1!!,
                menu7!!,
                menu8!!,
                arg,
                5
            )
            if (menu7!!.text == subMenuActivo) subProductos(
                cxt,
                menu7!!,
                menu2!!,
                menu3!!,
                menu4!!,
                menu5!!,
                menu6!!,
                menu1!!,
                menu8!!,
                arg,
                6
            )
            if (menu8!!.text == subMenuActivo) subProductos(
                cxt,
                menu8!!,
                menu2!!,
                menu3!!,
                menu4!!,
                menu5!!,
                menu6!!,
                menu7!!,
                menu1!!,
                arg,
                7
            )
        }

        // Wraps whatever array holds at this point: the full type list in the letter branch, or
        // the list left by the last subProductos call in the subtype branch, replacing the
        // AdapterProductos that call installed.
        adapterProductos = AdapterProductosLetras(
            activity,
            array!!
        )

        gridViewMenu!!.adapter = adapterProductos

        // The tapped product is read through the adapter rather than from array.
        gridViewMenu!!.onItemClickListener =
            AdapterView.OnItemClickListener { av, itemView, isPosition, id ->
                val itemserie = av.getItemAtPosition(isPosition) as TblProductos
                // In edit mode the product is left in the shared currencyProducto; the intent to
                // ActProductoAdd carries no extras.
                if (editProducto) {
                    currencyProducto = itemserie
                    val intent2 = Intent(
                        cxt,
                        ActProductoAdd::class.java
                    )
                    intent2.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivityForResult(
                        intent2,
                        0
                    )
                } else agregarProducto(itemserie)
            }

        return view
    }

    /**
     * Removes every occurrence of "1. " through "8. " anywhere in the text, not only at the start;
     * for example, "3. Bebidas" becomes "Bebidas". Unlike textoreplace, it neither trims nor
     * removes "0. ".
     */
    private fun menuname(texto: String): String {
        var textof = texto.replace("1. ", "")
        textof = textof.replace("2. ", "")
        textof = textof.replace("3. ", "")
        textof = textof.replace("4. ", "")
        textof = textof.replace("5. ", "")
        textof = textof.replace("6. ", "")
        textof = textof.replace("7. ", "")
        textof = textof.replace("8. ", "")

        return textof
    }

    private fun agregarProducto(item: TblProductos) {
        // Only when AddItem returns false does the product go on to the check for the ingredients
        // screen.
        if (!AddItem(item, "")) IngredientesTerminos(item)
    }

    /**
     * Returns the element at pos, or an empty string when pos is out of range, so the letter
     * layout can read fixed indices up to 26 whatever the number of initials.
     */
    private fun getLetra(arrayLetras: ArrayList<String>, pos: Int): String{
        var result = ""

        try{
            result = arrayLetras[pos]
        }
        catch (e: Exception){}

        return result
    }

    /**
     * Trims first, then removes "0. " through "8. " anywhere in the text; for example, " 2.
     * Postres " gives "Postres". An empty result becomes SIN SUBMENÚ, which subProductos
     * recognises and answers with an empty-subtype query.
     */
    private fun textoreplace(texto: String): String{
        val valor = texto.trim()
            .replace("0. ", "")
            .replace("1. ", "")
            .replace("2. ", "")
            .replace("3. ", "")
            .replace("4. ", "")
            .replace("5. ", "")
            .replace("6. ", "")
            .replace("7. ", "")
            .replace("8. ", "")

        return if (valor == ""){
            "SIN SUBMENÚ"
        }
        else{
            valor
        }
    }

    /**
     * Toggles letra1, the tapped button, as the letter filter and resets the other eight to the
     * unselected look. Tapping another button moves the selection; tapping the selected one clears
     * it and filters with an empty string.
     */
    private fun subLetras(
        ctx: Context,
        letra1: TextView,
        letra2: TextView,
        letra3: TextView,
        letra4: TextView,
        letra5: TextView,
        letra6: TextView,
        letra7: TextView,
        letra8: TextView,
        letra9: TextView,
    ) {
        // Blank buttons past the last initial do nothing, so SelectLetra and the current filter
        // stay as they were.
        if (letra1.text == "") return

        if (letra1.text != SelectLetra) {
            SelectLetra = letra1.text.toString()

            letra1.setTextColor(ContextCompat.getColor(ctx, R.color.comandante))
            letra1.setTypeface(null, Typeface.BOLD)
            letra1.setTextSize( textSizeSelectLetter)
        } else {
            letra1.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
            letra1.setTypeface(null, Typeface.NORMAL)
            letra1.setTextSize(textSizeNotSelectLetter)
            SelectLetra = ""
        }

        // Filter.filter works asynchronously, so the grid updates after this method returns;
        // adapterProductos is set at the end of onCreateView, before any letter tap can arrive.
        adapterProductos?.filter?.filter(SelectLetra)

        // The other eight are reset unconditionally, which also clears the look of the previously
        // selected button.
        letra2.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        letra3.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        letra4.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        letra5.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        letra6.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        letra7.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        letra8.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        letra9.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))

        letra2.setTypeface(null, Typeface.NORMAL)
        letra3.setTypeface(null, Typeface.NORMAL)
        letra4.setTypeface(null, Typeface.NORMAL)
        letra5.setTypeface(null, Typeface.NORMAL)
        letra6.setTypeface(null, Typeface.NORMAL)
        letra7.setTypeface(null, Typeface.NORMAL)
        letra8.setTypeface(null, Typeface.NORMAL)
        letra9.setTypeface(null, Typeface.NORMAL)

        letra2.setTextSize(textSizeNotSelectLetter)
        letra3.setTextSize(textSizeNotSelectLetter)
        letra4.setTextSize(textSizeNotSelectLetter)
        letra5.setTextSize(textSizeNotSelectLetter)
        letra6.setTextSize(textSizeNotSelectLetter)
        letra7.setTextSize(textSizeNotSelectLetter)
        letra8.setTextSize(textSizeNotSelectLetter)
        letra9.setTextSize(textSizeNotSelectLetter)
    }

    /**
     * Marks menu1, the tapped button, as selected, resets the other seven, and reloads the grid
     * for the subtype at listasubmenu[lista]. Callers must pass the index that matches the button,
     * because the query uses the raw name at that index.
     */
    private fun subProductos(
        ctx: Context,
        menu1: TextView,
        menu2: TextView,
        menu3: TextView,
        menu4: TextView,
        menu5: TextView,
        menu6: TextView,
        menu7: TextView,
        menu8: TextView,
        tipo: String,
        lista: Int
    ) {
        // Buttons with no text, beyond the subtype count, are ignored and the current grid stays.
        if (menu1.text == "") return

        menu1.setTextColor(ContextCompat.getColor(ctx, R.color.comandante))
        menu2.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        menu3.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        menu4.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        menu5.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        menu6.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        menu7.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))
        menu8.setTextColor(ContextCompat.getColor(ctx, R.color.blackorwhite))

        menu1.setTypeface(null, Typeface.BOLD)
        menu2.setTypeface(null, Typeface.NORMAL)
        menu3.setTypeface(null, Typeface.NORMAL)
        menu4.setTypeface(null, Typeface.NORMAL)
        menu5.setTypeface(null, Typeface.NORMAL)
        menu6.setTypeface(null, Typeface.NORMAL)
        menu7.setTypeface(null, Typeface.NORMAL)
        menu8.setTypeface(null, Typeface.NORMAL)

        menu1.setTextSize(textSizeSelectMenu)
        menu2.setTextSize(textSizeNotSelectMenu)
        menu3.setTextSize(textSizeNotSelectMenu)
        menu4.setTextSize(textSizeNotSelectMenu)
        menu5.setTextSize(textSizeNotSelectMenu)
        menu6.setTextSize(textSizeNotSelectMenu)
        menu7.setTextSize(textSizeNotSelectMenu)
        menu8.setTextSize(textSizeNotSelectMenu)

        // Three cases by button text: TODAS loads the whole type, SIN SUBMENÚ (an empty cleaned
        // name) queries with an empty subtype, and anything else queries by the raw listasubmenu
        // entry, which may still carry numbering such as "1. Pizzas".
        array =
            if (menu1.text.toString().trim() == "TODAS")
                (TblProductos.ListaProductos(
                ctx,
                tipo
            ))
            else
            {
                if (menu1.text.toString().trim() == "SIN SUBMENÚ")
                {
                    TblProductos.ListaProductos(
                    ctx,
                    tipo,
                    ""
                    )
                }
                else
                TblProductos.ListaProductos(
                    ctx,
                    tipo,
                    listasubmenu[lista]
                )
            }

        // A new local adapter each time; the field adapterProductos keeps the letter adapter, so
        // after a subtype tap the grid's adapter and that field are different objects.
        val adapterProductos = AdapterProductos(
            activity,
            array!!
        )
        gridViewMenu!!.adapter = adapterProductos
    }

    /**
     * Decides whether to open the ingredients screen for a product AddItem did not accept
     * directly. Any one of three reasons opens it: the product needs terms and config enables
     * them, a material is mandatory, or config asks for ingredients and the product has ingredient
     * rows under either flag value.
     */
    private fun IngredientesTerminos(item: TblProductos) {
        var abrirpantalla = false

        if (item.bitTerminos == 1 && config.bitAbrirTerminos) abrirpantalla = true

        // ListaMateriales builds the material list from item.materiales; the first mandatory entry
        // is enough, so the loop stops there.
        val todosIngredientes = ListaMateriales(
            item.materiales
        )
        for (i in todosIngredientes) if (i.obligatorio) {
            abrirpantalla = true
            break
        }

        // Checked only if nothing above has decided yet; the query with false runs first, and the
        // one with true runs only when the first returns no rows.
        if (!abrirpantalla && (config.bitAbrirIngredientes
        )
        ) if (TblIngredientes.ListaIngredientes(
                context,
                item.idFirebase,
                false
            ).size > 0
        ) abrirpantalla = true else if (TblIngredientes.ListaIngredientes(
                context,
                item.idFirebase,
                true
            ).size > 0
        ) abrirpantalla = true

        if (abrirpantalla) {
            // The intent is built from the fragment's nullable context property but started
            // through cxt, and it carries no extras.
            val intent = Intent(
                context,
                ActIngredientes::class.java
            )
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            cxt.startActivity(intent)
        }
    }
}
