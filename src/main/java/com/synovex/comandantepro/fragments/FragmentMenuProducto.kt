/*
 * Builds a tabbed product menu with one ViewPager page per non-empty product type from
 * TblProductos.ListaTipos. Each page is a FragmentGeneral that receives the raw type in its "Tipo"
 * argument, while the tab title is the type with numeric prefixes removed. After the pages are
 * attached, the tab whose cleaned name equals GlobalStatic.menuActivo is selected, or the first
 * tab if none matches.
 */
package com.synovex.comandantepro.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.material.tabs.TabLayout

class FragmentMenuProducto : Fragment() {
    lateinit var Inflater: LayoutInflater
    lateinit var activity: Activity
    lateinit var ctx: Context
    lateinit var tabs:TabLayout
    lateinit var viewpager:ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_menu_productos, container, false)
        ctx = v.context
        Inflater = inflater
        activity = v.context as Activity
        viewpager = v.findViewById<View>(R.id.viewpager) as ViewPager
        tabs = v.findViewById<View>(R.id.tabs) as TabLayout
        setUpTaps()
        return v
    }
    private fun textoreplace(texto:String):String{
        var t = texto
        // Counts down so two-digit prefixes go first: "12.Bebidas" loses "12." whole, whereas
        // counting up would strip "2." and leave "1Bebidas". Any "N." anywhere is removed, so
        // "Pack 3.5" becomes "Pack 5"; numbers above 50 stay.
        for (i in 50 downTo 1) { t = t.replace("$i.", "") }
        return t.trim()
    }
    private fun setUpTaps() {
        // The child manager makes the pages nested fragments of this one.
        val fragmentManager = childFragmentManager
        val adapter = ViewPagerAdapter(fragmentManager)
        val tipos = TblProductos.ListaTipos(ctx)
        var index = 0
        var selectIndex = 0
        for (tab in tipos!!) {
            if (tab != "") {
                //PARA ENVIAR DATOS DEL FRAGMENTO AL ADAPTER
                val fragmentGeneral = FragmentGeneral()
                val args = Bundle()
                args.putString("Tipo", tab)
                fragmentGeneral.arguments = args
                adapter.addFragment(
                    fragmentGeneral,
                    textoreplace(tab!!) //Se eliminan numeros de los tab
                )
                if (GlobalStatic.menuActivo == textoreplace(tab))
                    selectIndex = index //Si el nombre del tab coincide con el guardado el index sera el seleccionado
                // Counts only added tabs, so it matches tab positions even when empty types are
                // skipped.
                index++
            }
        }
        viewpager.adapter = adapter
        tabs.setupWithViewPager(viewpager)
        // Runs after setupWithViewPager, which rebuilds the tabs from the adapter.
        tabs.getTabAt(selectIndex)?.select() //Selecciona index
    }



}
