package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterProduccion
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The companion context and activity are lateinit, so they must be assigned before any method here
 * runs. Otherwise the first access throws.
 */
class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    companion object {
        private lateinit var context: Context
        private lateinit var activity: Activity
    }

    private var adapterProduccion: AdapterProduccion? = null
    private lateinit var binding: ActivityActMesasBinding
    private var produccion = false
    /**
     * The button background must be a GradientDrawable, or the cast throws ClassCastException.
     * Active buttons get the comandante colour; inactive ones get the button colour.
     */
    fun changeColorButton(btn: RelativeLayout, active: Boolean) {
        if (active) {
            val bgShape = btn.background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.comandante))
        } else {
            val bgShape = btn.background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.button))
        }
    }
    fun changeColorButton(btn: TextView, active: Boolean) {
        if (active) {
            val bgShape = btn.background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.comandante))
            btn.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            val bgShape = btn.background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.button))
            btn.setTextColor(ContextCompat.getColor(context, R.color.textAccent))
        }
    }
    /**
     * Order matters: sales, then stock in/out, then production, and only then is the combined list
     * persisted.
     */
    fun setupAllProduccion(){
        setupVentas()
        setupIntOut()
        setupProduccion()
        saveTempProduccion()
    }
    /**
     * Rebuilds the production list from items flagged for production, with every counter starting
     * at "0". The later setup methods look entries up by idFirebase or nombre, so they need this
     * list in place first.
     */
    fun setupIniProduccion(){
        // Unlike the other setup methods, this call has no try/catch, so a null list throws here.
        val lista= Z50K_Inventario.Lista(context, onlyProduccion = true)
        GlobalStatic.listaProduccion= ArrayList()
        lista!!.forEach {
            GlobalStatic.listaProduccion.add(Z54K_Produccion(
                idFirebase = it.idFirebase,
                nombre = it.descripcion,
                inventario = it.inventario,
                consumo = "0",
                entrada = "0",
                salida = "0",
                venta = "0",
                produccion = "0",
                lf = it.produccion,
                fechaMesas = "0"
            ))
        }
        adapterProduccion= AdapterProduccion(activity, GlobalStatic.listaProduccion)
        binding.lstHistorial.adapter = adapterProduccion
        binding.lstMesas.visibility=View.GONE
        binding.panelBarras.visibility=View.VISIBLE
    }
    fun setupVentas(){
        if (!GlobalStatic.config.produccion) return
        try {
            val lista= TblGroupPedido.Lista(context, "")
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<ArrayList<TblPedidos>>() {}.type
            // Reset so repeated calls recompute sales from scratch instead of adding to the
            // previous total.
            GlobalStatic.listaProduccion.forEach {
                it.venta="0"
            }
            lista.forEach {
                val itemP:ArrayList<TblPedidos> = ArrayList()
                val itemClass: ArrayList<TblPedidos> = gson.fromJson(it.vchPedido, arrayTutorialType)
                itemClass.forEach { i->
                    i.inventario.forEach { inv ->
                        val pos = GlobalStatic.listaProduccion.indexOfFirst { j->j.idFirebase==inv.idFireBase }
                        if (pos!=-1){
                            // Sold amount is the per-unit inventory quantity times the ordered
                            // quantity. For example, 2 × 3 gives "6.0", which becomes "6" after
                            // removeSuffix. A result like "6.5" keeps its decimals.
                            val venta=(inv.intCantidad.toDouble()*i.intCantidad).toString()
                            GlobalStatic.listaProduccion[pos].venta=(GlobalStatic.listaProduccion[pos].venta.toDouble()+venta.toDouble()).toString().removeSuffix(".0")
                        }
                    }
                    i.inventarioIngredientes.forEach { inv ->
                        val pos = GlobalStatic.listaProduccion.indexOfFirst { j->j.idFirebase==inv.idFireBase }
                        if (pos!=-1){
                            val venta=(inv.intCantidad.toDouble()*i.intCantidad).toString()
                            GlobalStatic.listaProduccion[pos].venta=(GlobalStatic.listaProduccion[pos].venta.toDouble()+venta.toDouble()).toString().removeSuffix(".0")
                        }
                    }
                }
            }
            // This needs setupIniProduccion to have created the adapter. Otherwise the !! throws
            // into the empty catch, and any totals added before the failure stay in the list.
            adapterProduccion!!.notifyDataSetChanged()
        }catch (e: Exception) {}
    }
    fun setupIntOut(){
        if (!GlobalStatic.config.produccion) return
        try {
            val lista= Z51K_InventarioInOut.Lista(context, GlobalStatic.config.fechaMesas)
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
            lista!!.forEach { item ->
                val itemP:ArrayList<Z50K_Inventario> = ArrayList()
                val itemClass: ArrayList<Z50K_Inventario> = gson.fromJson(item.inout, arrayTutorialType)
                itemClass.forEach { inv ->
                    val pos = GlobalStatic.listaProduccion.indexOfFirst { it.idFirebase==inv.idFirebase }
                    if (pos!=-1){
                        val inventa=inv.inventario.toDouble()
                        // ENTRADA and COMPRA both count as entrada and SALIDA counts as salida.
                        // Any other descripcion is treated as consumo.
                        if (item.descripcion=="ENTRADA" || item.descripcion=="COMPRA"){
                            GlobalStatic.listaProduccion[pos].entrada=(GlobalStatic.listaProduccion[pos].entrada.toDouble()+inventa).toString()
                        }else if (item.descripcion=="SALIDA"){
                            GlobalStatic.listaProduccion[pos].salida=(GlobalStatic.listaProduccion[pos].salida.toDouble()+inventa).toString()
                        }else {
                            GlobalStatic.listaProduccion[pos].consumo=(GlobalStatic.listaProduccion[pos].consumo.toDouble()+inventa).toString()
                        }
                    }
                }
            }
            adapterProduccion!!.notifyDataSetChanged()
        }catch (e: Exception) {}
    }
    fun setupProduccion(){
        if (!GlobalStatic.config.produccion) return
        try {
            val lista= Z53K_produccion.Lista(context, false)
            GlobalStatic.listaProduccion.forEach {
                it.produccion="0"
                it.pendientes=0
            }
            lista!!.forEach {
                // Production records are matched by name against descripcion, not by idFirebase.
                val pos = GlobalStatic.listaProduccion.indexOfFirst { j->j.nombre==it.descripcion }
                if (pos!=-1){
                    // An empty horabajada marks at least one pending batch for this item.
                    if (it.horabajada==""){
                        GlobalStatic.listaProduccion[pos].pendientes=1
                    }
                    // produccion is parsed with toInt, so it must hold an integer string. The
                    // reset to "0" above guarantees that for the first addition.
                    GlobalStatic.listaProduccion[pos].produccion=(GlobalStatic.listaProduccion[pos].produccion.toInt()+it.catidad).toString()
                }
            }
            adapterProduccion!!.notifyDataSetChanged()
            saveTempProduccion()
        }catch (e: Exception) {}
    }
    fun saveTempProduccion(){
        // Persists only when production is enabled and the inventory-administrator check passes.
        // The whole list is stored as JSON in config.
        if (!GlobalStatic.config.produccion || GlobalStatic.administradorInventarios() == false) return
        val gson = Gson()
        val produccionjson = gson.toJson(GlobalStatic.listaProduccion)
        GlobalStatic.config.tempProduccion=produccionjson
        GlobalStatic.config.save(context)
    }
    fun updateInventario(idFirebase: String){
        if (!GlobalStatic.config.produccion) return
        try {
            val pos= GlobalStatic.listaProduccion.indexOfFirst { it.idFirebase==idFirebase }
            if (pos!=-1){
                // Re-reads the stored stock level for this item. The list is saved even when the
                // id is not in it.
                val inventa=Z50K_Inventario.Found(context, idFirebase)
                GlobalStatic.listaProduccion[pos].inventario=inventa.inventario
                adapterProduccion!!.notifyDataSetChanged()
            }
            saveTempProduccion()
        }catch (e: Exception) {}
    }
    fun updateIntOut(item: Z51K_InventarioInOut){
        // This method is gated by cerrarcaja rather than config.produccion, so it can still run
        // when production is disabled.
        if (GlobalStatic.config.cerrarcaja) return
        try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
            val itemP:ArrayList<Z50K_Inventario> = ArrayList()
            val itemClass: ArrayList<Z50K_Inventario> = gson.fromJson(item.inout, arrayTutorialType)
            itemClass.forEach { inv ->
                val pos = GlobalStatic.listaProduccion.indexOfFirst { it.idFirebase==inv.idFirebase }
                if (pos!=-1){
                    val inventa=inv.inventario.toDouble()
                    if (item.descripcion=="ENTRADA" || item.descripcion=="COMPRA"){
                        GlobalStatic.listaProduccion[pos].entrada=(GlobalStatic.listaProduccion[pos].entrada.toDouble()+inventa).toString()
                    }else if (item.descripcion=="SALIDA"){
                        GlobalStatic.listaProduccion[pos].salida=(GlobalStatic.listaProduccion[pos].salida.toDouble()+inventa).toString()
                    }else {
                        GlobalStatic.listaProduccion[pos].consumo=(GlobalStatic.listaProduccion[pos].consumo.toDouble()+inventa).toString()
                    }
                    adapterProduccion!!.notifyDataSetChanged()
                    // Each matched item refreshes its stock, and that also saves the list. The
                    // save below then covers the no-match case.
                    updateInventario(inv.idFirebase)
                }
            }
            saveTempProduccion()
        }catch (e: Exception) {}
    }
}
