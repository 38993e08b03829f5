/*
 * Stores order lines in the local SQLite table tblPedidoH and reads them back, joined with
 * tblMesasH, as TblPedidos objects. Each method creates its own SQLHelper, opens a writable
 * database and closes it before returning, so calls share no connection. ListaPedidoGroup picks
 * one of three filters and passes the cursor to Lista, which maps columns by position. It can then
 * merge lines with the same description and price, recomputing their totals through Total. Writes
 * report success with an empty string and failure with a non-empty one rather than throwing.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable
import java.text.DecimalFormat

/**
 * Holds one line as written to tblPedidoH, with price and total kept as formatted text such as "$
 * 20"; select, intPlato, vchTerminos, intTermino and bitLlevar are not written by save.
 */
class TblPedidoH (
    var fkNota: Int = 0,
    var idFireBaseProducto: String = "",
    var intCantidad: Int = 0,
    var vchDescripcion: String = "",
    var vchComentario: String = "",
    var vchIngredientesCon: String = "",
    var vchIngredientesSin: String = "",
    var monPrecio: String = "",
    var monTotal: String = "",
    var fkNotasDetalle: Int = 0,
    var select: Boolean = false,
    var intPlato: Int = 0,
    var vchTerminos: String = "",
    var intTermino: Int = 0,
    var vchUsuario: String = "",
    var bitLlevar: Boolean = false,
    var idFirebase: String = "",
    var vchFecha: String = "",
    var noPedido: Int = 0,
    var idFirebasePedido: String = "",
    var ingredientesStr: String = ""
) : Serializable {
    companion object {
        /**
         * Removes every row of tblPedidoH and returns "" once the delete has run. It returns
         * "Error en DELETE FROM tblPedidoH" when the context is null, the database is null or the
         * statement fails; the inner finally closes the database even when execSQL throws.
         */
        fun deleteAll (context: Context?) : String {
            val query = """DELETE FROM tblPedidoH"""
            try {
                val chelp =  SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                db?.apply {
                    try {
                        execSQL(query)
                    } finally {
                        close()
                    }
                    return ""
                }
            } catch (e: Exception) {}
            return "Error en $query"
        }

        /**
         * With cancelaciones set, returns lines with negative quantity on date vchfecha and
         * ignores idfirebase. With an empty idfirebase, returns lines on that date whose tblMesasH
         * row has estatus other than 2. Otherwise returns every line of order idfirebase with no
         * date filter. Results are sorted by description, and any exception yields an empty list,
         * including an unparsable price met while grouping.
         */
        fun ListaPedidoGroup(context: Context, idfirebase: String, vchfecha: String, agrupar: Boolean = true, cancelaciones: Boolean = false): ArrayList<TblPedidos> {
            try {
                val chelp =  SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                // All three queries must keep the same 15 columns in the same order because Lista
                // reads them by index; the user name comes from tblMesasH.vchMesero, not from
                // tblPedidoH.vchUsuario.
                val query: String = if (cancelaciones) {
                    """select 
    tblPedidoH.fkNota, 
    tblPedidoH.idFireBaseProducto, 
    tblPedidoH.intCantidad,
    tblPedidoH.vchDescripcion, 
    tblPedidoH.vchComentario, 
    tblPedidoH.monPrecio, 
    tblPedidoH.monTotal,
    tblPedidoH.vchIngredientesCon, 
    tblPedidoH.vchIngredientesSin, 
    tblPedidoH.fkNotasDetalle, 
    tblMesasH.vchMesero vchUsuario, 
    tblPedidoH.idFirebase, 
    tblPedidoH.NoPedido, 
    tblPedidoH.ingredientesStr, 
    tblMesasH.tipopedido
from tblPedidoH 
inner join tblMesasH on tblMesasH.idFirebase = tblPedidoH.idFirebase ${
                    """
                        where tblPedidoH.intCantidad < 0 and tblPedidoH.vchfecha = ? order by vchDescripcion
                    """.trimIndent()
                    }"""
                } else {
                    if (idfirebase == "") {
                        """select 
    tblPedidoH.fkNota, 
    tblPedidoH.idFireBaseProducto, 
    tblPedidoH.intCantidad,
    tblPedidoH.vchDescripcion, 
    tblPedidoH.vchComentario, 
    tblPedidoH.monPrecio, 
    tblPedidoH.monTotal,
    tblPedidoH.vchIngredientesCon, 
    tblPedidoH.vchIngredientesSin, 
    tblPedidoH.fkNotasDetalle, 
    tblMesasH.vchMesero vchUsuario, 
    tblPedidoH.idFirebase, 
    tblPedidoH.NoPedido, 
    tblPedidoH.ingredientesStr, 
    tblMesasH.tipopedido
from tblPedidoH 
inner join tblMesasH on tblMesasH.idFirebase = tblPedidoH.idFirebase ${
                        """
                           where tblMesasH.estatus <> 2 and tblPedidoH.vchfecha = ? order by vchDescripcion
                        """.trimIndent()
                        }"""
                    } else {
                        """select 
    tblPedidoH.fkNota, 
    tblPedidoH.idFireBaseProducto, 
    tblPedidoH.intCantidad,
    tblPedidoH.vchDescripcion, 
    tblPedidoH.vchComentario, 
    tblPedidoH.monPrecio, 
    tblPedidoH.monTotal,
    tblPedidoH.vchIngredientesCon, 
    tblPedidoH.vchIngredientesSin, 
    tblPedidoH.fkNotasDetalle, 
    tblMesasH.vchMesero vchUsuario, 
    tblPedidoH.idFirebase, 
    tblPedidoH.NoPedido, 
    tblPedidoH.ingredientesStr, 
    tblMesasH.tipopedido
from tblPedidoH 
inner join tblMesasH on tblMesasH.idFirebase = tblPedidoH.idFirebase ${
                        """
                            where tblPedidoH.idFirebase = ? order by vchDescripcion
                        """.trimIndent()
                        }"""
                    }
                }
                // The date filters bind the date, the per-order query binds the order id
                val args = if (cancelaciones || idfirebase == "") arrayOf(vchfecha) else arrayOf(idfirebase)
        // The two finally blocks close the cursor and the database even on the early returns
        // inside; if db is null the block is skipped and an empty list is returned.
        db?.apply {
                    try {
                    val c = rawQuery(query, args)
                    try {
                    // An empty result returns here, before Lista, whose do-while loop always reads
                    // at least one row.
                    if (c.count == 0) {
                        return arrayListOf()
                    }
                    val lista = Lista(c)
                    if (!agrupar) {
                        return lista
                    }
                    // For each row, grouping scans listafinal from the start, so n rows cost up to
                    // n²/2 comparisons. The first occurrence is kept and later matches are folded
                    // into it, which changes that object taken from lista.
                    val listafinal = arrayListOf<TblPedidos>()
                    lista.forEach { item ->
                        var agregar = true
                        for (i in listafinal.indices) {
                            // Lines match when their descriptions are equal after trimming and
                            // upper-casing and their price strings are exactly equal, so "Taco "
                            // and "taco" at "$ 20" merge, but "$ 20" and "$20" do not.
                            if (listafinal[i].vchDescripcion.trim().uppercase() == item.vchDescripcion.trim().uppercase() && listafinal[i].monPrecio == item.monPrecio) {
                                listafinal[i].intCantidad += item.intCantidad
                                // Example: quantities 2 and 1 at "$ 20" become 3, with total
                                // Total("$ 20", 3) = "$ 60"; negative cancellation quantities are
                                // summed the same way.
                                listafinal[i].monTotal = Total(listafinal[i].monPrecio, listafinal[i].intCantidad)
                                agregar = false
                                break
                            }
                        }
                        if (agregar) {
                            listafinal.add(item)
                        }
                    }
                    return listafinal
                    } finally {
                        c.close()
                    }
                    } finally {
                        close()
                    }
                }
            } catch (e: Exception) {}
            return arrayListOf()
        }

        /**
         * Turns each cursor row into a TblPedidos by column position. A failure reading any of
         * columns 0 to 11 discards all rows and returns an empty list. Columns 12 to 14 fall back
         * to 0, "" and 0 when they can't be read. The caller must pass a cursor that has at least
         * one row.
         */
        private fun Lista (c: Cursor): ArrayList<TblPedidos> {
            try {
                c.moveToFirst()
            } catch (e: Exception){
                return arrayListOf()
            }
            val list = arrayListOf<TblPedidos>()
            do {
                val item: TblPedidos
                try {
                    item  = TblPedidos()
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
                } catch (e: Exception) {
                    return arrayListOf()
                }
                try {
                    item.noPedido = c.getInt(12)
                } catch (e: Exception) {
                    try {
                        item.noPedido = 0
                    } catch (e: Exception) {
                        return arrayListOf()
                    }
                }
                try {
                    item.ingredientesStr = c.getString(13)
                } catch (e: Exception) {
                    try {
                        item.ingredientesStr = ""
                    } catch (e: Exception) {
                        return arrayListOf()
                    }
                }
                try {
                    // The tipopedido column from tblMesasH is stored in mesapedido.
                    item.mesapedido = c.getInt(14)
                } catch (e: Exception) {
                    try {
                        item.mesapedido = 0
                    } catch (e: Exception) {
                        return arrayListOf()
                    }
                }
                val hasNext: Boolean
                try {
                    list.add(item)
                    // moveToNext returns false after the last row, which ends the loop.
                    hasNext = c.moveToNext()
                } catch (e: Exception) {
                    return arrayListOf()
                }
            } while (hasNext)
            return list
        }

        /**
         * Strips "$", spaces and commas from the price, parses it, multiplies by the quantity and
         * formats the product again. Example: Total("$ 1,250.50", 2) parses 1250.5, giving 2501.0,
         * which prints as "$ 2,501" in a locale with comma grouping and a dot decimal. A price
         * that is still not numeric after stripping throws NumberFormatException to the caller.
         */
        fun Total(_precio: String, _cantidad: Int) : String {
            var strPrecio = _precio.replace("$", "")
            strPrecio = strPrecio.replace(" ", "")
            strPrecio = strPrecio.replace(",", "")
            val total = strPrecio.toDouble() * _cantidad
            // Digits are grouped in threes, at most two decimals are shown and trailing zeros are
            // dropped; the separators come from the default locale.
            val fDecimal = "$ ###,###.##"
            val moneyFormat = DecimalFormat(fDecimal)
            val result = moneyFormat.format(total)
            return result
        }

        /**
         * Reports whether any row of tblPedidoH has idFirebasePedido equal to idfirebase. Unlike
         * the other methods it catches nothing, so a failure opening or querying the database
         * reaches the caller. The cursor is closed by use and the database by the finally block.
         */
        fun FoundIdFirebase(context: Context, idfirebase: String): Boolean {
            var existe = false

            val chelp =  SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            db?.apply {
                try {
                    rawQuery("select idFirebasePedido from tblPedidoH where idFirebasePedido = ? ", arrayOf(idfirebase)).use { c ->
                        if (c.count != 0) {
                            existe = true
                        }
                    }
                } finally {
                    close()
                }
            }
            return existe
        }
    }

    /**
     * Inserts this object as a new row through 16 bound parameters and returns "" on success. On a
     * null context or any failure it returns the SQL text instead, so callers test for an empty
     * string.
     */
    fun save(context: Context?) : String {
        val query = """
                INSERT INTO tblPedidoH (fkNota, idFireBaseProducto, intCantidad
                , vchDescripcion, vchComentario, vchIngredientesCon
                , vchIngredientesSin, monPrecio, monTotal, fkNotasDetalle, vchUsuario, idFirebase, vchFecha, NoPedido, idFirebasePedido, ingredientesStr) values (
                ?, ?, ?, ?, 
                ?, ?, ?, 
                ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimIndent()
        // The values must follow the INSERT column list one-to-one; noPedido goes to column
        // NoPedido.
        val args = arrayOf<Any>(
            fkNota, idFireBaseProducto, intCantidad, vchDescripcion,
            vchComentario, vchIngredientesCon, vchIngredientesSin,
            monPrecio, monTotal, fkNotasDetalle, vchUsuario, idFirebase, vchFecha, noPedido, idFirebasePedido, ingredientesStr
        )
        try {
            val chelp =  SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            db?.apply {
                execSQL(query, args)
                close()
                return ""
            }
        } catch (e: Exception) {}
        return query
    }
}
