/*
 * Lets the user reorder the product types by dragging rows, then saves that order by renaming each
 * type with a numbered prefix. onCreate loads the type names through TblProductos and strips any
 * existing "n." prefixes. It pairs each stored name with its cleaned text in moviesList, which the
 * adapter and the drag callback share. Drags reorder moviesList in place, and the save button
 * walks it top to bottom. Saving returns result 1, while leaving through back or up returns -1.
 */
package com.synovex.comandantepro

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.synovex.comandantepro.adapters.RecyclerAdapter
import com.synovex.comandantepro.databinding.ActivityActOrdenMenuBinding
import com.synovex.comandantepro.model.NombreTipos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic

class ActOrdenMenu : AppCompatActivity() {
    private lateinit var binding: ActivityActOrdenMenuBinding

    var context: Context? = null

    var moviesList: ArrayList<NombreTipos> = ArrayList()
    var recyclerView: RecyclerView? = null
    var recyclerAdapter: RecyclerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before super.onCreate, so only non-tablet devices are
        // locked to portrait.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        binding = ActivityActOrdenMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this

        moviesList = ArrayList()

        val tipos = TblProductos.ListaTipos(context)

        // Empty names are skipped. For example, "3. Bebidas" is listed as NombreTipos("3.
        // Bebidas", "Bebidas").
        for (item in tipos!!) {
            if (item != "") {
                val s = replaceOrder(item!!)
                val nomti = NombreTipos(item,s)
                moviesList.add(nomti)
            }
        }

        title = "Orden del menú"
        val actionbar = supportActionBar
        actionbar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            it.elevation = 0F
        }

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerAdapter = RecyclerAdapter(moviesList)
        recyclerView!!.adapter = recyclerAdapter

        val itemDecoration = DividerItemDecoration(
            this, DividerItemDecoration.VERTICAL)
        recyclerView!!.addItemDecoration(itemDecoration)

        val itemTouchHelper = ItemTouchHelper(simpleCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        binding.fabGuardarOrden.setOnClickListener {
            // Numbering follows the current row order, so the top row is renamed from its stored
            // name to "1. Bebidas", the next to "2. …", and so on.
            var orden = 1
            for (item in moviesList) {
                TblProductos.cambiarTipos(context!!,item.nombre,"$orden. " + item.cambio)
                orden++
            }
            // The shared flag and result code 1 tell the caller that the product list changed.
            GlobalStatic.guardarListaProductos = true
            setResult(1)
            finish()
        }
    }

    // Strips the numeric order prefixes ("1." .. "50.") from a type name
    fun replaceOrder(texto: String): String {
        var t = texto
        // Counting down removes "12." before "2.", so "12. Postres" becomes "Postres" rather than
        // "1 Postres".
        for (i in 50 downTo 1) {
            t = t.replace("$i.","")
        }
        return t.trim()
    }

    /**
     * Dragging is allowed in all four directions, and swipe flags are 0, so onSwiped is never
     * triggered.
     */
    var simpleCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {
        override
        fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition

            // Each drag step moves the row to its new position, shifting the rows between, which
            // keeps moviesList in the same order as the screen.
            moviesList.add(toPosition, moviesList.removeAt(fromPosition))
            recyclerView.adapter!!.notifyItemMoved(fromPosition, toPosition)

            return false
        }
        override
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // A result of -1 tells the caller that nothing was saved.
        setResult(-1)
        super.onBackPressed()
    }
}
