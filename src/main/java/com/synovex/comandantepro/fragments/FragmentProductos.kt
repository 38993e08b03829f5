/*
 * Builds a strip of up to eight product-type tabs from TblProductos.ListaTipos and swaps a
 * FragmentGeneral into R.id.framemenu for whichever type is chosen. setUpTaps labels the tabs and
 * wires their clicks through setupItem, resetMenu clears the highlight, and onCreateView then
 * restores the tab whose label equals GlobalStatic.menuActivo, falling back to the first tab.
 * numeroMenu, listamenu and GlobalStatic.menuActivo are the shared state; menuActivo outlives this
 * view. setUpTaps must run before the restore logic, because the comparisons read the labels it
 * writes.
 */
package com.synovex.comandantepro.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic

class FragmentProductos : Fragment() {
    lateinit var Inflater: LayoutInflater
    lateinit var activity: Activity
    lateinit var ctx: Context
    private lateinit var menu1: TextView
    private lateinit var menu2: TextView
    private lateinit var menu3: TextView
    private lateinit var menu4: TextView
    private lateinit var menu5: TextView
    private lateinit var menu6: TextView
    private lateinit var menu7: TextView
    private lateinit var menu8: TextView
    private lateinit var menuBottom: LinearLayout
    /**
     * Holds the 1-based position of the highlighted tab; onCreateView sets it to -1 while it
     * searches for a match to restore.
     */
    var numeroMenu=1
    /**
     * Holds the full type strings, prefix included, in the order setupItem added them, so index 0
     * is position 1.
     */
    var listamenu= ArrayList<String>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
// Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_productos, container, false)
        ctx = v.context
        Inflater = inflater
        // The cast relies on the inflater's context being an Activity and throws
        // ClassCastException otherwise.
        this.activity = v.context as Activity
        menu1=v.findViewById(R.id.menu1)
        menu2=v.findViewById(R.id.menu2)
        menu3=v.findViewById(R.id.menu3)
        menu4=v.findViewById(R.id.menu4)
        menu5=v.findViewById(R.id.menu5)
        menu6=v.findViewById(R.id.menu6)
        menu7=v.findViewById(R.id.menu7)
        menu8=v.findViewById(R.id.menu8)
        menuBottom=v.findViewById(R.id.menuBottom)
        // Labels must exist before resetMenu styles them and before the menuActivo comparisons
        // below read them.
        setUpTaps()
        resetMenu()
        // Loaded again here because selectItem indexes the raw list by position, not the trimmed
        // labels.
        var tipos= TblProductos.ListaTipos(ctx)
        numeroMenu = -1
        // An empty menuActivo means no tab has been chosen yet, so the first tab opens directly.
        if(GlobalStatic.menuActivo!=""){
            if(GlobalStatic.menuActivo==menu1.text){
                numeroMenu=1
                selectItem(tipos,menu1,1)
            }
            if(GlobalStatic.menuActivo==menu2.text){
                numeroMenu=2
                selectItem(tipos,menu2,2)
            }
            if(GlobalStatic.menuActivo==menu3.text){
                numeroMenu=3
                selectItem(tipos,menu3,3)
            }
            // This split matches setUpTaps: with six or fewer types, positions 4 to 6 sit on menu5
            // to menu7 and menu4 is hidden. With seven or more, positions 4 to 8 sit on menu4 to
            // menu8. For example, with 5 types a label matching menu5 opens tipos[3].
            if(tipos!!.size<=6){
                if(GlobalStatic.menuActivo==menu5.text){
                    numeroMenu=4
                    selectItem(tipos,menu5,4)
                }
                if(GlobalStatic.menuActivo==menu6.text){
                    numeroMenu=5
                    selectItem(tipos,menu6,5)
                }
                if(GlobalStatic.menuActivo==menu7.text){
                    numeroMenu=6
                    selectItem(tipos,menu7,6)
                }
            }
            else{
                if(GlobalStatic.menuActivo==menu4.text){
                    numeroMenu=4
                    selectItem(tipos,menu4,4)
                }
                if(GlobalStatic.menuActivo==menu5.text){
                    numeroMenu=5
                    selectItem(tipos,menu5,5)
                }
                if(GlobalStatic.menuActivo==menu6.text){
                    numeroMenu=6
                    selectItem(tipos,menu6,6)
                }
                if(GlobalStatic.menuActivo==menu7.text){
                    numeroMenu=7
                    selectItem(tipos,menu7,7)
                }
                if(GlobalStatic.menuActivo==menu8.text){
                    numeroMenu=8
                    selectItem(tipos,menu8,8)
                }
            }
        }
        else{
            if(menu1.text!=""){
                menu1.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
                menu1.textSize = 13F
                openGeneral(listamenu.get(0))
                numeroMenu=1
            }

        }
        // Covers a saved label that no longer matches any tab, for example after the type list
        // changed, by falling back to the first tab.
        if(numeroMenu==-1){
            if(menu1.text!=""){
                menu1.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
                menu1.textSize = 13F
                openGeneral(listamenu.get(0))
                numeroMenu=1
            }
        }
        // Any exception here is swallowed, including the one the !! raises when progressBar is
        // null.
        try {
            GlobalStatic.progressBar!!.dismiss()
        }catch (ex:Exception){}

        return v
    }
    /**
     * FragmentGeneral receives the full type string, prefix included, under the "Tipo" key.
     */
    private fun openGeneral(familia:String){
        var fragmentGeneral= FragmentGeneral()
        val bundle = Bundle()
        bundle.putString("Tipo", familia)
        fragmentGeneral.arguments=bundle
        CambiarFragment(fragmentGeneral)
    }


    /**
     * Replaces whatever occupies R.id.framemenu and commits without adding to the back stack. Any
     * exception, such as a detached fragment with no manager, is silently dropped.
     */
    private fun CambiarFragment(f: Fragment) {
        try {
            val fragmentManager = getFragmentManager()!!
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.framemenu, f)
            transaction.commit()
        } catch (e: Exception) {
        }
    }

        /**
         * Highlights a tab without resetting the others, so it depends on resetMenu having run
         * first. For pos 3 it opens tipos[2], and it throws if the list is shorter than pos.
         */
        fun selectItem(tipos: Array<String>?, menu: TextView, pos: Int) {
            val textmenu = tipos!![pos-1]
            menu.setTextColor(ContextCompat.getColor(ctx, R.color.yellow))
            menu.setTextSize(13f)
            openGeneral(textmenu!!)
        }

    /**
     * Labels a tab only when the list has at least pos entries. A missing position leaves the tab
     * blank and without a listener.
     */
    fun setupItem(tipos: Array<String>?, menu: TextView, pos: Int) {
        if (tipos!!.size >= pos) {
            val textmenu = tipos[pos - 1]
            // Strips the position prefix for display, e.g. "3. Postres" at pos 3 becomes
            // "Postres". Kotlin's replace removes every occurrence of that prefix, not just the
            // leading one.
            menu.setText(textmenu!!.replace("${pos}. ", ""))
            listamenu.add(textmenu!!)
            menu.setOnClickListener {
                // Ignores blank tabs and taps on the tab already selected, so a repeat tap does
                // not reload FragmentGeneral.
                if (menu.text != "" && numeroMenu != pos) {
                    numeroMenu = pos
                    // Stores the trimmed label, which is what onCreateView compares tab texts
                    // against on the next creation.
                    GlobalStatic.menuActivo = menu.text.toString()
                    resetMenu()
                    menu.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
                    menu.textSize = 13F
                    openGeneral(textmenu!!)
                }
            }
        }
    }
    private fun setUpTaps() {
        val tipos = TblProductos.ListaTipos(ctx)!!
        // With exactly seven types, menu8 stays blank because setupItem skips position 8.
        if (tipos.size >= 7) {
            setupItem(tipos, menu1, 1)
            setupItem(tipos, menu2, 2)
            setupItem(tipos, menu3, 3)
            setupItem(tipos, menu4, 4)
            setupItem(tipos, menu5, 5)
            setupItem(tipos, menu6, 6)
            setupItem(tipos, menu7, 7)
            setupItem(tipos, menu8, 8)
        } else {
            // With fewer than four types, positions 4 to 6 would all be empty, so menuBottom is
            // hidden.
            if (tipos.size < 4) {
                menuBottom.visibility = View.GONE;
            }
            setupItem(tipos, menu1, 1)
            setupItem(tipos, menu2, 2)
            setupItem(tipos, menu3, 3)
            // From here positions shift by one tab, so menu4 and menu8 are hidden and menu5 to
            // menu7 carry positions 4 to 6.
            setupItem(tipos, menu5, 4)
            setupItem(tipos, menu6, 5)
            setupItem(tipos, menu7, 6)
            menu4.visibility = View.GONE;
            menu8.visibility = View.GONE;
        }
    }
    /**
     * Restores all eight tabs to white at 12sp, the unselected look that selectItem and the click
     * listener then override for one tab.
     */
    private fun resetMenu(){
        menu1.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        menu2.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        menu3.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        menu4.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        menu5.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        menu6.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        menu7.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        menu8.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        menu1.textSize = 12F
        menu2.textSize = 12F
        menu3.textSize = 12F
        menu4.textSize = 12F
        menu5.textSize = 12F
        menu6.textSize = 12F
        menu7.textSize = 12F
        menu8.textSize = 12F
    }
    /**
     * Labels up to six tabs directly from the type list and appends each full string to listamenu.
     * It hides menuBottom when fewer than four types exist. Unlike setupItem, it attaches no click
     * listeners.
     */
    private fun setUpTaps(menu1:TextView,menu2:TextView,menu3:TextView,menu4:TextView,menu5:TextView,menu6:TextView,menuBottom:LinearLayout){
        var tipos= TblProductos.ListaTipos(ctx)!!
        if(tipos.size<4){
            menuBottom.visibility= View.GONE;
        }
        if(tipos.size>=1){
            menu1.setText(tipos[0]!!.replace("1. ",""))
            listamenu.add(tipos[0]!!)

        }
        if(tipos.size>=2){

            menu2.setText(tipos[1]!!.replace("2. ",""))
            listamenu.add(tipos[1]!!)

        }
        if(tipos.size>=3){

            menu3.setText(tipos[2]!!.replace("3. ",""))
            listamenu.add(tipos[2]!!)
        }
        if(tipos.size>=4){

            menu4.setText(tipos[3]!!.replace("4. ",""))
            listamenu.add(tipos[3]!!)
        }
        if(tipos.size>=5){

            menu5.setText(tipos[4]!!.replace("5. ",""))
            listamenu.add(tipos[4]!!)
        }
        if(tipos.size>=6){

            menu6.setText(tipos[5]!!.replace("6. ",""))
            listamenu.add(tipos[5]!!)
        }
    }
    /**
     * Reorders its arguments so the chosen tab comes first, then delegates. For example, numero 3
     * passes menu3 first and opens listamenu[2]. Numbers outside 1 to 6 do nothing.
     */
    private fun selectMenu(numero:Int,ctx:Context,menu1:TextView, menu2:TextView, menu3:TextView, menu4:TextView, menu5:TextView, menu6:TextView){
        if(numero==1){
            selectMenu(ctx,menu1,menu2,menu3,menu4,menu5,menu6,listamenu.get(0))
        }
        if(numero==2){
            selectMenu(ctx,menu2,menu1,menu3,menu4,menu5,menu6,listamenu.get(1))
        }
        if(numero==3){
            selectMenu(ctx,menu3,menu2,menu1,menu4,menu5,menu6,listamenu.get(2))
        }
        if(numero==4){
            selectMenu(ctx,menu4,menu2,menu3,menu1,menu5,menu6,listamenu.get(3))
        }
        if(numero==5){
            selectMenu(ctx,menu5,menu2,menu3,menu4,menu1,menu6,listamenu.get(4))
        }
        if(numero==6){
            selectMenu(ctx,menu6,menu2,menu3,menu4,menu5,menu1,listamenu.get(5))
        }
    }
    /**
     * The first TextView is treated as the selection: it is stored in menuActivo and shown bold,
     * yellow and at 14sp. The other five become normal, white and 12sp. Any exception, including
     * from openGeneral, is swallowed.
     */
    private fun selectMenu(ctx:Context,menu1:TextView, menu2:TextView, menu3:TextView, menu4:TextView, menu5:TextView, menu6:TextView,text:String){
        try {
            GlobalStatic.menuActivo = menu1.text.toString()
            menu1.setTextColor(ContextCompat.getColor(ctx, R.color.yellow));
            menu2.setTextColor(ContextCompat.getColor(ctx, R.color.white));
            menu3.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            menu4.setTextColor(ContextCompat.getColor(ctx, R.color.white));
            menu5.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            menu6.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            menu1.setTypeface(null, Typeface.BOLD);
            menu2.setTypeface(null, Typeface.NORMAL);
            menu3.setTypeface(null, Typeface.NORMAL);
            menu4.setTypeface(null, Typeface.NORMAL);
            menu5.setTypeface(null, Typeface.NORMAL);
            menu6.setTypeface(null, Typeface.NORMAL);
            menu1.textSize = 14F
            menu2.textSize = 12F
            menu3.textSize = 12F
            menu4.textSize = 12F
            menu5.textSize = 12F
            menu6.textSize = 12F
            openGeneral(text)
        }catch (ex:Exception){}
    }
}
