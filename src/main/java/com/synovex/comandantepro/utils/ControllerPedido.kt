/*
 * Keeps the current order's lines in GlobalStatic.arrayPedido, grouped by the selected plate
 * (GlobalStatic.platoSelect). AddItem builds a TblPedidos with the next folio, appends it, filters
 * adapterPedido by plate number, scrolls the list and recomputes the order total. UpdateData and
 * Delete apply later edits and removals to the same shared list. The ingredient helpers turn JSON
 * ingredient lists into display text. GlobalStatic.arrayPedido and platoSelect must be set before
 * any of these calls, because most of them dereference arrayPedido with !!.
 */
package com.synovex.comandantepro.utils

import android.content.Context

import com.synovex.comandantepro.fragments.ControllerFragment
import com.synovex.comandantepro.model.ProductoVoice
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPedidosInventario
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z02K_Productos
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ControllerPedido {
    companion object {
        /**
         * Shared inventory buffer: AddItem replaces it with a fresh list for each new line and
         * passes it to the line's constructor, and ingredientesCon appends to it.
         */
        var inventarioIngredientes = ArrayList<TblPedidosInventario>()

        /**
         * Adds a catalog product to the selected plate. With config.isGroup and the same product
         * already on that plate, the existing line is reused instead of adding a new one.
         */
        fun AddItem(item: Z02K_Productos, cantidad: Int = 1): Boolean {
            var valor = false
            var anadir = true
            if (GlobalStatic.config.isGroup){
                // Si el producto ya está en el plato, solo se incrementa su cantidad
                val pos = GlobalStatic.arrayPedido!!.indexOfFirst { it.idFireBaseProducto == item.idFirebase && it.intPlato == GlobalStatic.platoSelect.intNumero }
                // On the grouped path the quantity always rises by exactly one, whatever cantidad
                // was passed.
                if (pos != -1 ) {
                    anadir = false
                    // The old selection is cleared before the matched line is selected, so only
                    // one line carries the select flag.
                    GlobalStatic.selectPedido?.select = false
                    GlobalStatic.arrayPedido?.get(pos!!)!!.select = true
                    GlobalStatic.selectPedido = GlobalStatic.arrayPedido?.get(pos!!)
                    GlobalStatic.arrayPedido?.get(pos!!)?.intCantidad = GlobalStatic.arrayPedido?.get(pos!!)?.intCantidad!! + 1
                    GlobalStatic.actualizaTotalPedido()
                    // The adapter filters on the plate number as text, so the list shows only the
                    // current plate's lines.
                    GlobalStatic.adapterPedido?.filter?.filter(GlobalStatic.platoSelect.intNumero.toString())
                    // A failed scroll, for example when listPedido is null, is ignored so that
                    // adding still completes.
                    try {
                        iJustWantToScroll(pos!!)
                    } catch (e: Exception) {
                    }
                }
            }
            if (anadir) {

                // A fresh buffer keeps the previous line's ingredient inventory out of this new
                // line.
                inventarioIngredientes = ArrayList()
                GlobalStatic.selectPedido?.select = false
                // The folio is the last element's folio plus one, not the largest folio: a last
                // folio of 7 gives 8, and an empty order gives 1.
                var folio = 1
                if (GlobalStatic.arrayPedido?.size != 0) {
                    folio = GlobalStatic.arrayPedido?.get(GlobalStatic.arrayPedido!!.size - 1)?.folio!! + 1
                }
                // The line starts with monTotal equal to the unit price and with empty comment and
                // ingredient fields. The recipe, price list and measures are copied from the
                // catalog product.
                val pedidoitem = TblPedidos(
                    fkNota = GlobalStatic.currentMesa.pkNota,
                    idFireBaseProducto = item.idFirebase,
                    intCantidad = cantidad,
                    vchDescripcion = item.vchDescripcion,
                    vchComentario = "",
                    vchIngredientesCon = "",
                    vchIngredientesSin = "",
                    monPrecio = item.monPrecio,
                    monTotal = item.monPrecio,
                    0,
                    select = true,
                    intPlato = GlobalStatic.platoSelect.intNumero,
                    vchTerminos = "",
                    intTermino = 0,
                    impresora = item.impresora,
                    noseparar = item.noseparar,
                    folio = folio,
                    ingredientesStr = "",
                    inventario = item.recetaSimple,
                    ingredientesOriginal = item.ingredientesStr,
                    inventarioIngredientes = inventarioIngredientes,
                    bitCambioPrecio = item.bitCambioPrecio,
                    listaPrecios = item.preciosStr,
                    medidas = item.medidasStr,
                    repetirIngredientes = item.repetirIngredientes,
                    seleccionMultiple = item.seleccionMultiple,
                    seleccionMaximo = item.seleccionMaximo
                )
                GlobalStatic.selectPedido = pedidoitem
                GlobalStatic.arrayPedido!!.add(pedidoitem)
                GlobalStatic.adapterPedido?.filter?.filter(GlobalStatic.platoSelect.intNumero.toString())
                // UpdateData finds this line again by folio and plate, re-applies its fields,
                // refilters and recomputes the total.
                UpdateData(pedidoitem)
                try {
                    // Uses the size of the adapter's filtered list as the target position, which
                    // scrolls to the end of the current plate's lines.
                    iJustWantToScroll(GlobalStatic.adapterPedido!!.mPois.size)
                } catch (e: Exception) {
                }
                GlobalStatic.actualizaTotalPedido()
            }
            return valor
        }


        /**
         * Adds a product with a cooking term and optional voice-parsed ingredients. Its grouped
         * path only bumps the quantity and refreshes; it does not move the selection or scroll.
         */
        fun AddItem(
            item: TblProductos,
            termino: String,
            cantidad: Int = 1,
            productoVoice: ProductoVoice = ProductoVoice()
        ): Boolean {
            var valor = false
            var anadir = true
            if (GlobalStatic.config.isGroup){
                val pos = GlobalStatic.arrayPedido!!.indexOfFirst { it.idFireBaseProducto == item.idFirebase && it.intPlato == GlobalStatic.platoSelect.intNumero }
                if (pos != -1 ) {
                    anadir = false
                    GlobalStatic.arrayPedido?.get(pos!!)?.intCantidad = GlobalStatic.arrayPedido?.get(pos!!)?.intCantidad!! + 1
                    GlobalStatic.actualizaTotalPedido()
                    GlobalStatic.adapterPedido?.filter?.filter(GlobalStatic.platoSelect.intNumero.toString())
                }
            }
            if (anadir) {
                inventarioIngredientes = ArrayList()
                GlobalStatic.selectPedido?.select = false
                var folio = 1
                if (GlobalStatic.arrayPedido?.size != 0) {
                    folio = GlobalStatic.arrayPedido?.get(GlobalStatic.arrayPedido!!.size - 1)?.folio!! + 1
                }

                // The recipe is reduced to (idFirebase, inventario) pairs for the line's
                // inventory.
                val receta = GlobalStatic.ListaReceta(item.receta)
                val recetaSimple = ArrayList<TblPedidosInventario>()
                receta.forEach {
                    recetaSimple.add(TblPedidosInventario(it.idFirebase, it.inventario))
                }

                var vchIngredientesCon = ""
                var vchIngredientesSin = ""

                val ingrecon = ArrayList<TblIngredientes>()
                val ingresin = ArrayList<TblIngredientes>()
                var vchcomenta = ""
                val listaIngredientesAdd = ArrayList<Any>()
                var ingredientes = GlobalStatic.ListaMateriales(item.materiales)

                // Selective ingredients (intSelectivo == 1) are the product's defaults. They start
                // selected, and clearing seleccionado later means "without".
                ingredientes.filter { it.intSelectivo == 1 }.forEach {
                    it.seleccionado = true
                    ingresin.add(it)
                }

                val ingredientesSinCon = ArrayList<String>()
                // Each spoken "con" name is matched, trimmed and case-insensitively, against the
                // global ingredient catalog, or against the product's own materials if the catalog
                // is empty. A non-selective match becomes an extra, a selective match is
                // remembered, and no match is appended to the comment as " Con name".
                if (productoVoice.vchIngredientesCon.size > 0) {
                    var lista = GlobalStatic.ListaMateriales(GlobalStatic.config.todosIngredientes)
                    if (lista.size == 0) {
                        lista = GlobalStatic.ListaMateriales(item.materiales)
                    }
                    productoVoice.vchIngredientesCon.forEach() {
                        val pos =
                            lista.indexOfFirst { item -> item.vchDescripcion.trim().lowercase() == it.trim().lowercase() }
                        if (pos != -1) {
                            if (lista[pos]!!.intSelectivo == 0) {
                                ingrecon.add(lista[pos]!!)
                            } else {
                                ingredientesSinCon.add(it)
                            }
                        } else {
                            vchcomenta += " Con $it"
                        }
                    }
                }
                // Naming any default ingredient with "con" keeps only the named defaults. With
                // defaults [Tomate, Cebolla] and "tomate" spoken, Cebolla is deselected.
                if (ingredientesSinCon.size > 0) {
                    ingresin.forEach() {
                        val buscar =
                            ingredientesSinCon.indexOfFirst { item -> item.trim().lowercase() == it.vchDescripcion.trim().lowercase() }
                        if (buscar == -1) {
                            it.seleccionado = false
                        }
                    }
                }
                // Each spoken "sin" name deselects the matching default. A name that is not a
                // default goes into the comment as " Sin name", with a leading space.
                if (productoVoice.vchIngredientesSin.size > 0) {
                    productoVoice.vchIngredientesSin.forEach {
                        val pos =
                            ingresin.indexOfFirst { item -> item.vchDescripcion.trim().lowercase() == it.trim().lowercase() }
                        if (pos != -1) {
                            ingresin[pos].seleccionado = false
                        } else {
                            vchcomenta += " Sin $it"
                        }
                    }
                }
                var gson = Gson()
                // Both lists are stored as JSON, which is the form getIngredientes reads back.
                vchIngredientesCon = gson.toJson(ingrecon)
                vchIngredientesSin = gson.toJson(ingresin)
                var ingredientesStr = ""
                ingredientesStr = ingredientesStr(vchIngredientesCon, vchIngredientesSin, vchcomenta)
                // With a non-empty global catalog, ingredients live on the plate, not the line. If
                // either of the plate's JSON fields is empty, the plate gets the catalog defaults
                // (selective ones selected, no extras), this comment, and the summary text, or
                // config.palabraIngredientes when that text is empty. The summary is also shown in
                // txtTotalIngrediente.
                val listado = GlobalStatic.ListaMateriales(GlobalStatic.config.todosIngredientes)
                if (listado.size > 0) {

                    if (GlobalStatic.platoSelect.vchIngredientesCon == "" || GlobalStatic.platoSelect.vchIngredientesSin == "") {
                        val ingresinDec = ArrayList<TblIngredientes>()
                        val ingreconDec = ArrayList<TblIngredientes>()
                        listado.filter { it.intSelectivo == 1 }.forEach {
                            it.seleccionado = true
                            ingresinDec.add(it)
                        }
                        vchIngredientesCon = gson.toJson(ingreconDec)
                        vchIngredientesSin = gson.toJson(ingresinDec)

                        GlobalStatic.platoSelect.vchIngredientesCon = vchIngredientesCon
                        GlobalStatic.platoSelect.vchIngredientesSin = vchIngredientesSin

                        GlobalStatic.platoSelect.vchComentario = vchcomenta
                        if (ingredientesStr == "") {
                            ingredientesStr = GlobalStatic.config.palabraIngredientes
                        }
                        GlobalStatic.platoSelect.ingredientesStr = ingredientesStr
                        GlobalStatic.txtTotalIngrediente!!.text = ingredientesStr
                    }
                    // In catalog mode the line itself never carries ingredients, a comment or a
                    // summary, whether or not the plate was updated above.
                    vchIngredientesCon = ""
                    vchIngredientesSin = ""
                    vchcomenta = ""
                    ingredientesStr = ""
                }


                // item.bitTerminos and platoSelect.intNumero are dereferenced with !!, so a null
                // in either throws here.
                val pedidoitem = TblPedidos(
                    fkNota = GlobalStatic.currentMesa.pkNota,
                    idFireBaseProducto = item.idFirebase,
                    intCantidad = cantidad,
                    vchDescripcion = item.vchDescripcion,
                    vchComentario = vchcomenta,
                    vchIngredientesCon = vchIngredientesCon,
                    vchIngredientesSin = vchIngredientesSin,
                    monPrecio = item.monPrecio,
                    monTotal = item.monPrecio,
                    0,
                    select = true,
                    intPlato = GlobalStatic.platoSelect.intNumero!!,
                    vchTerminos = termino,
                    intTermino = item.bitTerminos!!,
                    impresora = item.impresora,
                    noseparar = item.noseparar,
                    folio = folio,
                    ingredientesStr = ingredientesStr,
                    inventario = recetaSimple,
                    ingredientesOriginal = item.materiales,
                    inventarioIngredientes = inventarioIngredientes,
                    bitCambioPrecio = item.bitCambioPrecio,
                    listaPrecios = item.precios,
                    medidas = item.medidas
                )
                GlobalStatic.selectPedido = pedidoitem
                GlobalStatic.arrayPedido!!.add(pedidoitem)
                GlobalStatic.adapterPedido?.filter?.filter(GlobalStatic.platoSelect.intNumero.toString())
                // UpdateData runs only when voice extras were given. Otherwise the filter and
                // total refresh around it cover the new line.
                if (productoVoice.vchIngredientesCon.size > 0) {
                    UpdateData(pedidoitem)
                }
                try {
                    iJustWantToScroll(GlobalStatic.adapterPedido!!.mPois.size)
                } catch (e: Exception) {
                }
                GlobalStatic.actualizaTotalPedido()
            }
            return valor
        }

        /**
         * Builds the summary text. The first extra is prefixed with its own trimmed palabra, or
         * "Con" if that is empty, and later extras with "Con". Example: extras [Queso with palabra
         * "Extra", Tocino], deselected default Cebolla, comment " Sin pepino" give "Extra Queso,
         * Con Tocino\nSin Cebolla\r\n Sin pepino". Empty inputs give "".
         */
        fun ingredientesStr(
            ingredientesCon: String,
            ingredientesSin: String,
            comentario: String
        ):String{

            var ingredientes = ""
            if (ingredientesCon != "") {
                val ingredientesExtrasSeleccion = getIngredientes(ingredientesCon)
                ingredientesExtrasSeleccion.forEach {
                    if (ingredientes != "") ingredientes += ", "
                    if (ingredientes == "") {
                        if (it.palabra != "") {
                            ingredientes += it.palabra.trim() + " " + it.vchDescripcion
                        } else ingredientes += "Con " + it.vchDescripcion
                    } else {
                        ingredientes += "Con " + it.vchDescripcion
                    }
                }
            }
            var extra = ""
            if (ingredientesSin != "") {
                val ingredientesExtrasSeleccion = getIngredientes(ingredientesSin)
                ingredientesExtrasSeleccion.forEach {
                    if (!it.seleccionado) {
                        // The newline goes in once, before the first "Sin" entry, and only if
                        // there is "con" text before it.
                        if (ingredientes != "" && extra == "") {
                            ingredientes += "\n"
                        }
                        if (extra != "") extra += ", "
                        extra += "Sin " + it.vchDescripcion
                    }
                }
            }
            var ingredienteSinCon = ""
            if (ingredientes != "") {
                ingredienteSinCon = ingredientes
            }
            if (extra != "") {

                ingredienteSinCon = ingredienteSinCon + extra
            }
            if (comentario != "") {
                if (ingredienteSinCon != "") ingredienteSinCon += "\r\n"
                ingredienteSinCon += comentario
            }
            return ingredienteSinCon
        }

        /**
         * Returns text such as "Con Queso, Tocino." or "" for no extras. As a side effect it
         * appends every extra's inventory entries to inventarioIngredientes, so calling it twice
         * without resetting that buffer duplicates them.
         */
        fun ingredientesCon(ingred: String):String{

            var ingredientes = ""
            if (ingred != "") {
                val ingredientesExtrasSeleccion = getIngredientes(ingred)
                ingredientesExtrasSeleccion.forEach {
                    it.inventario.forEach{
                        inv->
                        inventarioIngredientes.add(TblPedidosInventario(inv.idFirebase,inv.inventario ))
                    }
                    if (ingredientes == "" ) ingredientes += "Con "
                    else ingredientes += ", "
                    ingredientes += it.vchDescripcion
                }
            }
            if(ingredientes!= "") ingredientes += "."
            var ingredienteSinCon = ""
            if (ingredientes != "") {
                ingredienteSinCon = ingredientes
            }
            return ingredienteSinCon
        }

        /**
         * Parses a JSON array of ingredients. Any parse exception yields an empty list. Callers in
         * this class skip the call when the string is "".
         */
        fun getIngredientes(ingredientes: String): ArrayList<TblIngredientes>{
            var ingredientesExtrasSeleccion = ArrayList<TblIngredientes>()
            try {
                val gson = Gson()
                val arrayTutorialType =
                    object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
                ingredientesExtrasSeleccion =
                    gson.fromJson(ingredientes, arrayTutorialType)
            } catch (e: Exception) {
            }
            return ingredientesExtrasSeleccion
        }

        /**
         * Copies the editable fields of item onto the first line with the same folio on the
         * currently selected plate, then stops. If item belongs to another plate, nothing is
         * copied, but the list is still refiltered and the total recomputed.
         */
        fun UpdateData(item: TblPedidos) {
            for (producto in GlobalStatic.arrayPedido!!) {
                if (producto.folio == item.folio && GlobalStatic.platoSelect.intNumero == producto.intPlato) {
                    producto.monPrecio = item.monPrecio
                    producto.vchComentario = item.vchComentario
                    producto.intCantidad = item.intCantidad
                    producto.vchIngredientesSin = item.vchIngredientesSin
                    producto.vchIngredientesCon = item.vchIngredientesCon
                    producto.ingredientesStr = item.ingredientesStr
                    producto.inventarioIngredientes = item.inventarioIngredientes
                    producto.vchDescripcion = item.vchDescripcion.trim()
                    producto.printIngredientes = item.printIngredientes
                    break
                }
            }
            GlobalStatic.adapterPedido?.filter?.filter(GlobalStatic.platoSelect.intNumero.toString())
            GlobalStatic.actualizaTotalPedido()
        }

        /**
         * Shows the selected plate's lines and its ingredient summary, or
         * config.palabraIngredientes when the plate has no summary yet.
         */
        fun CambiarPlato() {
            GlobalStatic.adapterPedido?.filter?.filter(GlobalStatic.platoSelect.intNumero.toString())

            if( GlobalStatic.platoSelect.ingredientesStr ==""){
                GlobalStatic.txtTotalIngrediente!!.text = GlobalStatic.config.palabraIngredientes
            }
            else{
                GlobalStatic.txtTotalIngrediente!!.text = GlobalStatic.platoSelect.ingredientesStr
            }
        }

        /**
         * Selects plate numero, creating missing plates first. With 3 plates and numero 5, plates
         * 4 and 5 are appended. Creation assumes the existing numbers run from 1 to size; an
         * unfound number at or below size adds nothing and selects nothing.
         */
        fun CambiarPlatoVoice(numero:Int, context: Context){
            var pos = GlobalStatic.platos.indexOfFirst { it.intNumero == numero }
            if (pos == -1 ){
                // Crea los platos que faltan hasta llegar al número pedido
                var plato = GlobalStatic.platos.size +1
                if (plato <= numero ){
                    do {
                        GlobalStatic.platos.add(TblPlatos(intNumero = plato, false))
                        plato+=1
                    }
                    while (plato <= numero)
                }
                // The plate adapter is notified before the new plate is looked up and selected.
                // The panel size is recomputed only on this creation path.
                GlobalStatic.adapterPlatos!!.notifyDataSetChanged()
                pos = GlobalStatic.platos.indexOfFirst { it.intNumero == numero }
                if (pos != -1 ){
                    GlobalStatic.platoSelect?.select = false
                    GlobalStatic.platoSelect = GlobalStatic.platos[pos]
                    GlobalStatic.platoSelect.select = true
                    ControllerFragment.sizeScroll(context, GlobalStatic.panelPlatos!!, GlobalStatic.platos.size, GlobalStatic.scrollHV!!)
                    CambiarPlato()
                }
            }else{
                GlobalStatic.platoSelect?.select = false
                GlobalStatic.platoSelect = GlobalStatic.platos[pos]
                GlobalStatic.platoSelect?.select = true
                GlobalStatic.adapterPlatos!!.notifyDataSetChanged()
                CambiarPlato()
            }
        }

        /**
         * Removes a line. If it was the selected line and the order had more than two lines before
         * removal, the selection moves to arrayPedido[position - 1]. Otherwise, or when that index
         * does not exist (position 0), the selection becomes null.
         */
        fun Delete( item: TblPedidos, position:Int) {
            if (GlobalStatic.selectPedido !=null){
                if( item == GlobalStatic.selectPedido!!){
                    if( GlobalStatic.arrayPedido!!.size >2) {
                        try {
                            // Lanza si no existe un pedido en la posición anterior
                            GlobalStatic.selectPedido = GlobalStatic.arrayPedido!![position - 1]
                            GlobalStatic.selectPedido!!.select = true
                        }catch (e:Exception){
                            GlobalStatic.selectPedido = null
                        }
                    }
                    else{
                        GlobalStatic.selectPedido = null
                    }
                }
            }
            try {
                // Removal and refilter errors are swallowed, and the total is still recomputed
                // afterwards.
                GlobalStatic.arrayPedido!!.remove(item)
                GlobalStatic.adapterPedido?.filter?.filter(GlobalStatic.platoSelect.intNumero.toString())
            }catch (e:Exception){

            }
            GlobalStatic.actualizaTotalPedido()
        }

        /**
         * The scroll waits 100 ms so the adapter's filter, which publishes its results
         * asynchronously, can update the list first. A null listPedido throws, and the AddItem
         * callers catch that.
         */
        fun iJustWantToScroll(pos: Int) {
            val list_pedido = GlobalStatic.listPedido
            list_pedido!!.postDelayed({ GlobalStatic.listPedido!!.smoothScrollToPosition(pos) }, 100)
        }
    }
}
