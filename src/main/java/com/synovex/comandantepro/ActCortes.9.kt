package com.synovex.comandantepro

import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.model.TblGroupPedidoH
import com.synovex.comandantepro.model.TblMovimientos
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPedidosInventario
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z51K_InventarioInOutH
import com.synovex.comandantepro.model.Z53K_produccionH
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Part of the ActCortes activity. It covers filling the
// production table from sales, ingredient use, inventory in/out and production
// records, and building the grouped movement list.
// Members used here, declared elsewhere in the class:
//   val context: Context
//   fun fechaString(fecha: String): String
class ActCortes : AppCompatActivity() {
    private var agruparMovimientos = false

    private var movimientos = ArrayList<Z51K_InventarioInOut>()
    private var listaFechas = ArrayList<String>()

    private var arrayProduccion = ArrayList<Z54K_Produccion>()

    private var arrayMovimientos = ArrayList<Z50K_Inventario>()
    private var arrayMovimientosSynovex = ArrayList<TblMovimientos>()

    /**
     * setupIniProduccion must have filled arrayProduccion first; every step below only adds to
     * rows it finds there, so an empty list makes all three do nothing.
     */
    fun setupAllProduccion(fecha: String) {
        setupVentas(fecha)
        setupIntOut(fecha)
        setupProduccion(fecha)
    }

    fun setupIniProduccion() {
        if(!GlobalStatic.config.produccion){return}
        for (item in Z50K_Inventario.Lista(context, false, true)!!) {
            // Each product starts with every counter at "0", so the later steps can parse and add
            // to them.
            arrayProduccion.add(Z54K_Produccion(item.idFirebase, item.descripcion, item.inventario, "0", "0", "0", "0", "0", 0, item.produccion, "0"))
        }
    }

    fun setupVentas(fecha: String) {
        // Any exception ends the whole pass silently, so totals already added before the failure
        // stay in place.
        try {
            val listaPreCuentas = TblGroupPedidoH.Lista(context,fecha)
            val gson = Gson()
            val itemType = object : TypeToken<ArrayList<TblPedidos>>(){}.type
            for(grupo in listaPreCuentas) {
                var listaPedidos = ArrayList<TblPedidos>()
                listaPedidos = gson.fromJson(grupo.vchPedido, itemType)
                for(item in listaPedidos){
                    for(inv in item.inventario) {
                        val pos = arrayProduccion.indexOfFirst { it.idFirebase == inv.idFireBase }
                        if (pos != -1) {
                            // Usage per dish times dishes ordered: 0.5 per dish over 3 dishes adds
                            // 1.5. Whole results lose ".0", so 2.0 is stored as "2".
                            val venta = GlobalStatic.ToDouble(inv.intCantidad) * item.intCantidad
                            arrayProduccion[pos].venta = (GlobalStatic.ToDouble(arrayProduccion[pos].venta) + GlobalStatic.ToDouble(venta.toString())).toString().removeSuffix(".0")
                        }
                    }
                    // Ingredient usage adds to the same venta counter as direct inventory items.
                    for(inv in item.inventarioIngredientes) {
                        val pos = arrayProduccion.indexOfFirst { it.idFirebase == inv.idFireBase }
                        if (pos != -1) {
                            val venta = GlobalStatic.ToDouble(inv.intCantidad) * item.intCantidad
                            arrayProduccion[pos].venta = (GlobalStatic.ToDouble(arrayProduccion[pos].venta) + GlobalStatic.ToDouble(venta.toString())).toString().removeSuffix(".0")
                        }
                    }
                }
            }
        }catch (_: Exception) {}
    }

    fun setupIntOut(fecha: String) {
        if(!GlobalStatic.config.produccion){return}
        try{
            for(item in Z51K_InventarioInOutH.Lista(context, fecha)!!) {
                val gson = Gson()
                val itemType = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                var arrayInv = ArrayList<Z50K_Inventario>()
                arrayInv = gson.fromJson(item.inout, itemType)
                for (inv in arrayInv) {
                    val pos = arrayProduccion.indexOfFirst { it.idFirebase == inv.idFirebase }
                    if (pos != -1) {
                        val inventa = GlobalStatic.ToDouble(inv.inventario)
                        // ENTRADA and COMPRA both count as input, SALIDA as output, and any other
                        // description (MERMA, CONSUMOS, ...) goes to consumo. These sums keep
                        // their ".0".
                        if (item.descripcion == "ENTRADA" || item.descripcion == "COMPRA") {
                            arrayProduccion[pos].entrada = (GlobalStatic.ToDouble(arrayProduccion[pos].entrada) + inventa).toString()
                        } else {
                            if (item.descripcion == "SALIDA") {
                                arrayProduccion[pos].salida = (GlobalStatic.ToDouble(arrayProduccion[pos].salida) + inventa).toString()
                            } else {
                                arrayProduccion[pos].consumo = (GlobalStatic.ToDouble(arrayProduccion[pos].consumo) + inventa).toString()
                            }
                        }
                    }
                }
            }
        }catch (_: Exception) {}
    }

    fun setupProduccion(fecha: String) {
        if(!GlobalStatic.config.produccion){return}
        try{
            for(item in Z53K_produccionH.Lista(context, fecha)!!) {
                // Production records are matched by name against nombre, not by idFirebase.
                val pos = arrayProduccion.indexOfFirst { it.nombre == item.descripcion }
                if(pos != -1) {
                    // toInt() only accepts an integer string, so "1.5" throws here and the catch
                    // ends the loop for all remaining records.
                    val total = arrayProduccion[pos].produccion.toInt() + item.catidad
                    arrayProduccion[pos].produccion = total.toString()
                }
            }
        }catch (_: Exception) {}
    }

    fun GsonMovimientos() {
        val gson = Gson()
        val itemType = object : TypeToken<ArrayList<Z50K_Inventario>>(){}.type
        var compras = false;var entradas = false;var salidas = false;var mermas = false;var consumos = false
        for(compra in movimientos) {
            if(compra.descripcion == "ENTRADA"){entradas = true}
            if(compra.descripcion == "SALIDA"){salidas = true}
            if(compra.descripcion == "MERMA"){mermas = true}
            if(compra.descripcion == "CONSUMOS"){consumos = true}
            if(compra.descripcion == "COMPRA"){compras = true}
            // Stops scanning once all five types have been seen.
            if(compras && entradas && salidas && mermas && consumos) {break}
        }

        arrayMovimientos = ArrayList()
        arrayMovimientosSynovex = ArrayList()
        val arraymovimientos = ArrayList<TblMovimientos>()
        for(compra in movimientos) {
            var arrayInv = ArrayList<Z50K_Inventario>()
            arrayInv = gson.fromJson(compra.inout, itemType)
            for(inv in arrayInv) {
                var entrada = 0.0
                var salida = 0.0
                // Every type other than ENTRADA and COMPRA is booked as salida, including MERMA
                // and CONSUMOS.
                if (compra.descripcion == "ENTRADA" || compra.descripcion == "COMPRA") {entrada = GlobalStatic.ToDouble(inv.inventario)}
                else {salida = GlobalStatic.ToDouble(inv.inventario)}

                var concepto = compra.descripcion
                if(compra.comentario != ""){concepto = concepto+ ": "+compra.comentario}
                arraymovimientos.add(TblMovimientos(inv.descripcion,GlobalStatic.ToInt(compra.fecha),entrada,salida,concepto, inv.idFirebase, fechaString(compra.fecha)))
            }
        }

        // Sorting by product, then by registro (the date as an int), keeps each product's rows
        // together, so each product gets exactly one header below.
        arraymovimientos.sortWith(compareBy(TblMovimientos::producto, TblMovimientos::registro))
        var titulo = ""
        for (item in arraymovimientos) {
            if(titulo != item.producto){
                // A blank row separates one product from the next, but none goes before the first.
                if(arrayMovimientosSynovex.size > 0) {arrayMovimientosSynovex.add(TblMovimientos("", 0,0.0,0.0,"", "", ""))}
                titulo = item.producto
                arrayMovimientosSynovex.add(TblMovimientos(titulo, 0,0.0,0.0,"", "", ""))
            }
            arrayMovimientosSynovex.add(TblMovimientos(item.producto,item.registro,item.entrada,item.salida,item.concepto, item.idfirebase, item.fecha))
        }

        // The sections always come out as COMPRA, ENTRADA, MERMA, SALIDA, CONSUMOS, whatever order
        // the records are in. Types with no records are skipped.
        for (count in 1..5) {
            var tipo = ""
            when (count) {
                1 -> if (compras) {tipo = "COMPRA"}
                2 -> if (entradas) {tipo = "ENTRADA"}
                3 -> if (mermas) {tipo = "MERMA"}
                4 -> if (salidas) {tipo = "SALIDA"}
                5 -> if (consumos) {tipo = "CONSUMOS"}
            }
            if (tipo != "") {
                arrayMovimientos.add(Z50K_Inventario("",tipo))
                if(agruparMovimientos){
                    for(compra in movimientos) {
                        if(compra.descripcion == tipo) {
                            var arrayInv: ArrayList<Z50K_Inventario>
                            arrayInv = gson.fromJson(compra.inout, itemType)
                            for(inv in arrayInv) {
                                // subfamilia holds the type, so the same product under two types
                                // stays in two separate rows.
                                val pos = arrayMovimientos.indexOfFirst { it.descripcion == inv.descripcion && it.subfamilia == tipo}
                                if(pos != -1) {
                                    arrayMovimientos[pos].inventario = (GlobalStatic.ToDouble(arrayMovimientos[pos].inventario) + GlobalStatic.ToDouble(inv.inventario)).toString()
                                } else {
                                    // The parsed item itself is tagged and added, and later
                                    // records of the same product are summed into it.
                                    inv.subfamilia = tipo
                                    arrayMovimientos.add(inv)
                                }
                            }
                        }
                    }
                } else {
                    // One block per date, each with a header row and a closing blank row, even
                    // when the date has no records of this type.
                    for(fecha in listaFechas) {
                        arrayMovimientos.add(Z50K_Inventario("",fecha))
                        for(compra in movimientos) {
                            if(compra.descripcion == tipo && compra.fecha == fecha) {
                                var arrayInv: ArrayList<Z50K_Inventario>
                                arrayInv = gson.fromJson(compra.inout, itemType)
                                for(inv in arrayInv) {
                                    // iniciarCero holds the date here, so sums stay separate per
                                    // product, type and date.
                                    val pos = arrayMovimientos.indexOfFirst { it.descripcion == inv.descripcion && it.subfamilia == tipo && it.iniciarCero == fecha}
                                    if(pos != -1) {
                                        arrayMovimientos[pos].inventario = (GlobalStatic.ToInt(arrayMovimientos[pos].inventario) + GlobalStatic.ToInt(inv.inventario)).toString()
                                    } else {
                                        inv.subfamilia = tipo
                                        inv.iniciarCero = fecha
                                        arrayMovimientos.add(inv)
                                    }
                                }
                            }
                        }
                        arrayMovimientos.add(Z50K_Inventario("",""))
                    }
                }
                arrayMovimientos.add(Z50K_Inventario("",""))
            }
        }
    }

}
