/*
 * Stores order lines in the tblPedido SQLite table and reads them back. save inserts the current
 * instance, and the companion object deletes rows in bulk, reads them as lists and totals them.
 * Reads go through Lista, which maps cursor columns by position, so every SELECT must list its
 * columns in the same order. ListaPedidoGroup and TotalMesa then merge rows that share a
 * description and price, and recompute the merged total with Total. Each method opens the database
 * through SQLHelper with the names in GlobalStatic, and most report failure through their return
 * value instead of throwing.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.synovex.comandantepro.utils.GlobalStatic
import java.io.Serializable
import java.text.DecimalFormat

/**
 * Only the fields named in save reach the table, and only those mapped in Lista come back. Fields
 * such as select, intPlato, vchTerminos, inventario, idFirebasePedido and vchCorte therefore keep
 * their defaults on objects built by a read.
 */
class TblPedidos(
    var fkNota : Int = 0,
    var idFireBaseProducto : String = "",
    var intCantidad : Int =0,
    var vchDescripcion : String = "",
    var vchComentario : String = "",
    var vchIngredientesCon : String = "",
    var vchIngredientesSin : String = "",
    var monPrecio : String = "",
    var monTotal : String = "",
    var fkNotasDetalle : Int =0, // no borrar
    var select : Boolean = false,
    var intPlato : Int =0,
    var vchTerminos : String = "",
    var intTermino : Int =0,
    var vchUsuario : String = "",
    var bitLlevar : Boolean = false,
    var idFirebase : String = "",
    var idFirebasePedido : String ="",
    var vchCorte : String ="",
    var impresora : String = "",
    var noseparar : Int =0,
    var folio : Int =0,
    var noPedido : Int =0,
    var noMesas : Int =0,
    var ingredientesStr : String = "",
    var color : String = "",
    var mesapedido : Int =0,
    var inventario : ArrayList<TblPedidosInventario> = arrayListOf(),
    var ingredientesOriginal : String = "",
    var inventarioIngredientes : ArrayList<TblPedidosInventario> = arrayListOf(),
    var bitCambioPrecio : Int =0,
    var printIngredientes : String = "",
    var listaPrecios : String = "",
    var precioOriginal : String = "",
    var medidas : String = "",
    var repetirIngredientes : Int = 0,
    var seleccionMultiple : Int = 0,
    var seleccionMaximo : Int = 0
    ) : Serializable {

    /**
     * Each function opens the database for its own call through SQLHelper, and none keeps a
     * connection between calls.
     */
    companion object {

        /**
         * Removes every row of tblPedido. It returns an empty string on success and "Error en"
         * followed by the query on any failure, including a null context, because the !! throws
         * inside the try.
         */
        fun deleteAll(context: Context?) : String
        {
            var query = "DELETE FROM tblPedido"
            try {
                var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                var db = chelp.writableDatabase
                // A null database skips the block and falls through to the error return.
                db?.let {
                    it.execSQL(query)
                    return ""
                }
            }catch(ex:Exception)
            {

            }
            return  "Error en ${query}"
        }

        /**
         * Removes only the rows whose idFirebasePedido equals the bound argument, and returns a
         * result the same way deleteAll does.
         */
        fun deleteAllFirebasePedido(context: Context?, idFirebasePedido : String) : String
        {
            var query = "DELETE FROM tblPedido where idFirebasePedido = ?"
            try {
                var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                var db = chelp.writableDatabase
                db?.let {
                    it.execSQL(query, arrayOf(idFirebasePedido))
                    return ""
                }
            }catch(ex:Exception){}
            return  "Error en ${query}"
        }


        /**
         * Keeps only the rows of the given corte by deleting every row whose vchCorte differs from
         * it. Rows with a NULL vchCorte are not matched by <> in SQL, so they survive.
         */
        fun deleteAllFirebase(context: Context?, corte : String) : String
        {
            var query = "DELETE FROM tblPedido where vchCorte <> ?"
            try {
                var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                var db = chelp.writableDatabase
                db?.let {
                    it.execSQL(query, arrayOf(corte))
                    return ""
                }
            }catch(ex:Exception){}
            return  "Error en ${query}"
        }

        /**
         * Picks one of three queries, tested in this order. With cancelaciones it takes every row
         * with a negative quantity. With an empty idfirebase it takes every row whose tblMesas
         * entry has an estatus other than 2. Otherwise it takes only the rows of that idFirebase.
         * No rows or any exception yields an empty list.
         */
        fun ListaPedidoGroup(context: Context?, idfirebase : String, comentarios : Boolean, agrupar : Boolean = true, cancelaciones : Boolean = false) : ArrayList<TblPedidos>
        {
            try{
                var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                var db = chelp.writableDatabase
                var query = ""
                var args : Array<String>? = null

                // The two joined queries take vchUsuario from tblMesas.vchMesero and put
                // tblMesas.tipopedido in column 16, which Lista reads into mesapedido. The
                // single-table query puts a literal 0 in that column.
                if (cancelaciones) {
                    query = """select tblPedido.fkNota, tblPedido.idFireBaseProducto, tblPedido.intCantidad, 
   tblPedido.vchDescripcion, tblPedido.vchComentario, tblPedido.monPrecio, tblPedido.monTotal, 
   tblPedido.vchIngredientesCon, tblPedido.vchIngredientesSin, tblPedido.fkNotasDetalle, 
   tblMesas.vchMesero vchUsuario, tblPedido.idFirebase, tblPedido.impresora, tblPedido.noseparar, tblPedido.NoPedido, tblPedido.ingredientesStr, tblMesas.tipopedido
from tblPedido inner join tblMesas on tblMesas.idFirebase = tblPedido.idFirebase where intCantidad < 0"""
                } else if (idfirebase == "") {
                    query = """select tblPedido.fkNota, tblPedido.idFireBaseProducto, tblPedido.intCantidad, 
tblPedido.vchDescripcion, tblPedido.vchComentario, tblPedido.monPrecio, tblPedido.monTotal, 
tblPedido.vchIngredientesCon, tblPedido.vchIngredientesSin, tblPedido.fkNotasDetalle, 
tblMesas.vchMesero vchUsuario, tblPedido.idFirebase, tblPedido.impresora, tblPedido.noseparar, tblPedido.NoPedido, tblPedido.ingredientesStr,
tblMesas.tipopedido from tblPedido inner join tblMesas on tblMesas.idFirebase = tblPedido.idFirebase where tblMesas.estatus <> 2  order by vchDescripcion"""
                } else {
                    query = """
                           select tblPedido.fkNota, tblPedido.idFireBaseProducto, tblPedido.intCantidad, 
                           tblPedido.vchDescripcion, tblPedido.vchComentario, tblPedido.monPrecio, tblPedido.monTotal, 
                           tblPedido.vchIngredientesCon, tblPedido.vchIngredientesSin, tblPedido.fkNotasDetalle, 
                           tblPedido.vchUsuario, tblPedido.idFirebase, tblPedido.impresora, tblPedido.noseparar, tblPedido.NoPedido, tblPedido.ingredientesStr,
                           0 from tblPedido where idFirebase = ? order by vchDescripcion
                        """.trimIndent()
                    // Only this branch has a placeholder, so args stays null for the other two.
                    args = arrayOf(idfirebase)
                }
                db?.let{
                    var c = it.rawQuery( query, args)
                    // Lista needs at least one row, so an empty cursor returns here before Lista
                    // is called.
                    if (c.count == 0) {
                        c.close()
                        it.close()
                        return arrayListOf()
                    }
                    // The cursor and database are closed before grouping, because grouping works
                    // only on the mapped objects.
                    var lista = Lista(c)
                    c.close()
                    it.close()
                    // When grouping, each row merges into the first earlier row with the same
                    // trimmed, case-insensitive description and the exact same monPrecio string.
                    // When comentarios is true, the vchComentario must also match exactly. For
                    // example, "Taco " x2 and "taco" x3, both at "$ 20", become one row of
                    // quantity 5 with monTotal "$ 100", and the first row's object is the one
                    // mutated.
                    if (!agrupar) {
                        return lista
                    }
                    else
                    {
                        var listafinal = arrayListOf<TblPedidos>()
                        lista.forEach{itpedido ->
                            var agregar =true
                            // For an empty listafinal, 0..size-1 is 0..-1, which is an empty
                            // range, so the first row is always added.
                            for( i in 0..listafinal.size-1)
                            {
                                if (comentarios) {
                                    if(listafinal[i].vchDescripcion.trim().uppercase() == itpedido.vchDescripcion.trim().uppercase() && listafinal[i].vchComentario ==  itpedido.vchComentario && listafinal[i].monPrecio == itpedido.monPrecio) {
                                        listafinal[i].intCantidad = listafinal[i].intCantidad + itpedido.intCantidad
                                        listafinal[i].monTotal = Total( listafinal[i].monPrecio,  listafinal[i].intCantidad)
                                        agregar = false
                                        break
                                    }
                                }
                                else
                                {
                                    if(listafinal[i].vchDescripcion.trim().uppercase() == itpedido.vchDescripcion.trim().uppercase() && listafinal[i].monPrecio == itpedido.monPrecio) {
                                        listafinal[i].intCantidad = listafinal[i].intCantidad + itpedido.intCantidad
                                        listafinal[i].monTotal = Total( listafinal[i].monPrecio,  listafinal[i].intCantidad)
                                        agregar = false
                                        break
                                    }
                                }
                            }
                            // Groups keep first-seen order, so the query's order by vchDescripcion
                            // sets the output order. The cancelaciones query has no order by.
                            if (agregar) listafinal.add(itpedido)
                        }
                        return listafinal
                    }
                }
            }catch(ex:Exception){}
            return arrayListOf<TblPedidos>()
        }

        fun TotalMesa(context: Context, idfirebase : String): Double
        {
            try {
                var suma : Double =0.0;
                var chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                var db = chelp.writableDatabase
              // This query selects only columns 0 to 15, so Lista's guarded read of index 16 takes
              // its fallback and mesapedido stays 0.
              var  query = """
                    select tblPedido.fkNota, tblPedido.idFireBaseProducto, tblPedido.intCantidad, 
                           tblPedido.vchDescripcion, tblPedido.vchComentario, tblPedido.monPrecio, tblPedido.monTotal, 
                           tblPedido.vchIngredientesCon, tblPedido.vchIngredientesSin, tblPedido.fkNotasDetalle, 
                           tblPedido.vchUsuario, tblPedido.idFirebase, tblPedido.impresora, tblPedido.noseparar, tblPedido.NoPedido, tblPedido.ingredientesStr
                           from tblPedido where idFirebase = ? order by vchDescripcion
                """.trimIndent()
                db?.let{
                    var c = it.rawQuery(query, arrayOf(idfirebase))
                    if (c.count == 0) {
                        c.close()
                        return 0.0
                    }
                    else
                    {
                        var lista = Lista(c)
                        c.close()
                        var listafinal = arrayListOf<TblPedidos>()
                        lista.forEach{itpedido ->
                            var agregar =true
                            for( i in 0..listafinal.size-1)
                            {
                                if(listafinal[i].vchDescripcion.trim().uppercase() == itpedido.vchDescripcion.trim().uppercase() && listafinal[i].monPrecio == itpedido.monPrecio) {
                                    listafinal[i].intCantidad = listafinal[i].intCantidad + itpedido.intCantidad
                                    listafinal[i].monTotal = Total( listafinal[i].monPrecio,  listafinal[i].intCantidad)
                                    agregar = false
                                    break
                                }
                            }
                            if (agregar) listafinal.add(itpedido)
                        }
                        listafinal.forEach{itpedido ->
                            suma = suma + GlobalStatic.ToDouble(itpedido.monTotal)
                        }
                    }
                }
                return suma
            }catch(ex:Exception){}
            return 0.0
        }

        /**
         * Maps each cursor row to a TblPedidos by column position, 0 to 16. The cursor must hold
         * at least one row, because the code reads after moveToFirst without checking the result.
         * A failure on any of columns 0 to 11 discards the whole list. Columns 12 to 16 each fall
         * back to an empty string or 0 on their own.
         */
        private fun Lista(c: Cursor) : ArrayList<TblPedidos>
        {
            try {
                c.moveToFirst()
                var list = arrayListOf<TblPedidos>()
                do {
                    var item = TblPedidos()
                    item.fkNota = c.getInt(0)
                    item.idFireBaseProducto = c.getString(1)
                    item.intCantidad = c.getInt(2)
                    item.vchDescripcion = c.getString(3)
                    item.vchComentario = c.getString(4)
                    item.monPrecio = c.getString(5)
                    item.monTotal = c.getString(6)
                    item.vchIngredientesCon = c.getString(7)
                    item.vchIngredientesSin = c.getString(8)
                    item.fkNotasDetalle = c.getInt(9)
                    item.vchUsuario = c.getString(10)
                    item.idFirebase = c.getString(11)
                    try {
                        item.impresora = c.getString(12)
                    }catch (ex:Exception)
                    {
                        item.impresora = ""
                    }
                    try {
                        item.noseparar = c.getInt(13)
                    }catch (ex:Exception)
                    {
                        item.noseparar = 0
                    }
                    try {
                        item.noPedido = c.getInt(14)
                    }catch (ex:Exception)
                    {
                        item.noPedido = 0
                    }
                    try {
                        item.ingredientesStr = c.getString(15)
                    }catch (ex:Exception)
                    {
                        item.ingredientesStr = ""
                    }
                    try {
                        item.mesapedido = c.getInt(16)
                    }catch (ex:Exception)
                    {
                        item.mesapedido = 0
                    }
                    list.add(item)
                } while(c.moveToNext())
                return list
            }catch(ex :Exception)
            {
                return arrayListOf<TblPedidos>()
            }
        }

        private  fun Total(_precio : String, _cantidad: Int) : String {
            var strPrecio = _precio.replace("$","")
            strPrecio = strPrecio.replace(" ","")
            var total = strPrecio.replace(",","").toDouble() * _cantidad
            var moneyFormat =   DecimalFormat("$ ###,###.##")
            var result = moneyFormat.format(total)
            return result
        }

        /**
         * Returns true when at least one row has the given idFirebasePedido. There is no try/catch
         * here, so database errors reach the caller.
         */
        fun FoundIdFirebase(context : Context, idfirebase: String) : Boolean
        {
            var chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            var db = chelp.writableDatabase
            db?.let{
                var c = it.rawQuery("select fkNota from tblPedido where idFirebasePedido = ? ", arrayOf(idfirebase))
                val count = c.count
                c.close()
                it.close()
                if (count==0)
                    return false
                else
                    return true
            }
            return  false
        }

    }

    /**
     * Inserts this instance as one row. It returns an empty string on success, or the full INSERT
     * text on any failure, including a null context. Integer fields are written straight into the
     * SQL text, while the 13 text fields go through placeholders.
     */
    fun save(context: Context?) : String {

        var query = """
            INSERT INTO tblPedido (
                  fkNota, idFireBaseProducto, intCantidad
                , vchDescripcion, vchComentario, vchIngredientesCon, vchIngredientesSin
                , monPrecio, monTotal, fkNotasDetalle, vchUsuario
                , idFirebase, idFirebasePedido, vchCorte, impresora, noseparar, NoPedido, ingredientesStr) 
                values (
                ${fkNota}, ?, ${intCantidad},
                ?, ?, ?, 
                ?, ?, ?, ${fkNotasDetalle},
                ?, ?, ?, ?, ?, ${noseparar}, ${noPedido}, ?)
        """.trimIndent()
        // Values bound in the order of the placeholders above
        val args = arrayOf(idFireBaseProducto, vchDescripcion, vchComentario, vchIngredientesCon,
            vchIngredientesSin, monPrecio, monTotal, vchUsuario, idFirebase, idFirebasePedido,
            vchCorte, impresora, ingredientesStr)

        try {
            var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            var db = chelp.writableDatabase
            db?.let{
                it.execSQL(query, args)
                it.close()
                // Clearing query is what signals success to the caller. After an exception it
                // still holds the statement text.
                query = ""
            }
        }catch(ex :Exception){}
        return query
    }
}
