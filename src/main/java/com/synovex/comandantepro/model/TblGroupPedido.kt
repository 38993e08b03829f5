/*
 * Keeps order groups in the local SQLite table tblGroupPedido and reads them back as
 * TblGroupPedido objects. One instance stands for one row: saveCloud checks whether its idFirebase
 * is already stored and then calls save to insert it or to update its reprint fields. The
 * companion methods delete rows, mark them delivered and query them by mesaFirebase or idFirebase.
 * Query results go through lista, which reads columns by position, so every select must name its
 * columns in the same order. The write methods return "" on success, and otherwise either the SQL
 * text or "Error en" followed by it.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.Serializable
import java.lang.reflect.Type

/**
 * Constructor parameters follow the column order that lista reads, except the last two, which come
 * reimprimirCuenta first and then reimprimirCuentaQuien. The defaults make an empty instance,
 * which Found returns when no row matches.
 */
class TblGroupPedido(
        var dttRegistro: String = "",
        var mesaFirebase: String = "",
        var vchCorte: String = "",
        var idFirebase: String = "",
        var vchPedido: String = "",
        var entregado: Int = 0,
        var noPedido: Int = 0,
        var vchUsuario: String = "",
        var viewTablet: String = "",
        var platosIngredientes: String = "",
        var reimprimirCuenta: Int = 0,
        var reimprimirCuentaQuien: String = "") : Serializable {


    /**
     * Chooses between insert and update by whether a row with this idFirebase already exists.
     * context!! throws if context is null.
     */
    fun saveCloud(context: Context?): String {
        var sql = "\n                select idFirebase from tblGroupPedido where idFirebase = ?      \n            ".trimIndent()
        val db = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                .writableDatabase
        val c = db.rawQuery(sql, arrayOf(this.idFirebase))
        // The count is read before the cursor and database are closed, because a closed cursor can
        // no longer be read.
        val count = c.count
        c.close()
        db.close()
        // Example: if no row has this idFirebase, count is 0 and a full insert runs. If one row
        // exists, count is 1 and save(update = true) changes only the reprint columns.
        if (count == 0)
            return save(context, false)
        else
            return save(context, true)
    }

    // Returns "" on success, otherwise the statement that could not be executed.
    fun save(context: Context, update: Boolean): String {
        // Placeholders and args must stay in the same order. noPedido and reimprimirCuenta are
        // Ints, so they are written straight into the text. viewTablet always starts as '', and
        // entregado is left to the column default.
        var sql = "\n                     INSERT INTO tblGroupPedido (dttRegistro, mesaFirebase, vchCorte, idFirebase, vchPedido, NoPedido, vchUsuario, viewTablet, platosIngredientes,\n                     reimprimirCuentaQuien, reimprimirCuenta) \n                     values\n                     (?, ?, ?, ?, ?, ${this.noPedido}, ?, '', ?,\n                     ?, ${this.reimprimirCuenta}) \n            ".trimIndent()
        // These eight values fill the eight ? placeholders in order, from dttRegistro through
        // reimprimirCuentaQuien.
        var args = arrayOf<Any>(this.dttRegistro, this.mesaFirebase, this.vchCorte, this.idFirebase, this.vchPedido,
                this.vchUsuario, this.platosIngredientes, this.reimprimirCuentaQuien)
        if (update) {
            // The update rewrites only reimprimirCuentaQuien and reimprimirCuenta. Every other
            // column of an existing row keeps its stored value.
            sql = "\n                     UPDATE tblGroupPedido SET\n                        reimprimirCuentaQuien = ?\n                      , reimprimirCuenta = ${this.reimprimirCuenta}\n                     WHERE idFirebase = ?\n            ".trimIndent()
            args = arrayOf(this.reimprimirCuentaQuien, this.idFirebase)
        }

        // Any exception is swallowed. sql is then still non-empty and becomes the return value,
        // which tells the caller the statement failed.
        try {
            SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let{
                it.execSQL(sql, args)
                it.close()
                // sql is cleared only after execSQL returns. If writableDatabase were null, the
                // block would be skipped and the statement text returned.
                sql = ""
            }
        } catch (e: Exception) {
        }
        return sql

    }

    companion object {
        /**
         * Writes impresoras into the viewTablet column of the row with this idFirebase. It returns
         * "" on success or the UPDATE text on failure. context!! throws if context is null.
         */
        fun saveViewCocina(context: Context?, idFirebase: String, impresoras: String): String {
            var insert = """
            UPDATE TblGroupPedido set viewTablet = ? where idFirebase = ?
        """.trimIndent()
            try {
                SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let{
                    it.execSQL(insert, arrayOf<Any>(impresoras, idFirebase))
                    it.close()
                    insert = ""
                }
            } catch (e: Exception) {
            }
            return insert

        }

        /**
         * Removes every row. On failure it returns "Error en" plus the statement, and "" on
         * success.
         */
        fun deleteAll(context: Context): String {
            var sql = "DELETE FROM tblGroupPedido"
            try {
                val db = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase
                db?.execSQL(sql) ?: return "Error en $sql"
                db.close()
            } catch (e: Exception) {
                return "Error en $sql"
            }

            return ""
        }

        /**
         * Removes only the row whose idFirebase matches. It reports failures the same way as
         * deleteAll.
         */
        fun delete(context: Context, idFirebase: String): String {
            var sql = "DELETE FROM tblGroupPedido where idFirebase = ?"
            try {
                SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.execSQL(sql, arrayOf<Any>(idFirebase))
                        ?: return "Error en $sql"
            } catch (e: Exception) {
                return "Error en $sql"
            }

            return ""
        }

        /**
         * Keeps only the rows of the given corte. For example, vchCorte "A" deletes rows whose
         * vchCorte is "B". Rows with a NULL vchCorte stay, because NULL <> ? is never true in SQL.
         */
        fun deleteAllCorte(context: Context, vchCorte: String): String {
            var sql = "DELETE FROM tblGroupPedido where vchCorte <> ?"
            var args = arrayOf<Any>(vchCorte)
            // An empty corte selects an unfiltered delete with no arguments, which clears the
            // whole table.
            if (vchCorte == "") {
                sql = "DELETE FROM tblGroupPedido"
                args = arrayOf()
            }

            try {
                SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.execSQL(sql, args)
                        ?: return "Error en $sql"
            } catch (e: Exception) {
                return "Error en $sql"
            }

            return ""
        }


        /**
         * Returns how many rows belong to mesafirebase. Both branches return c.count, so the zero
         * check changes nothing.
         */
        fun ListaAllPedido(context: Context, mesafirebase: String): Int {

            // An empty table key returns 0 without opening the database.
            if (mesafirebase == "") return 0
            SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let {

                val sql = """
                           select dttRegistro, mesaFirebase,
                                  vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet, platosIngredientes, reimprimirCuentaQuien, reimprimirCuenta
                           from tblGroupPedido
                           where mesaFirebase = ?
                    """.trimIndent()
                it.rawQuery(sql, arrayOf(mesafirebase)).use { c ->
                    if (c.count == 0)
                        return 0
                    else
                        return c.count
                }

            }
            return 0
        }

        /**
         * Returns the first row with this idFirebase. If none exists, it returns a default
         * instance whose fields are all empty or 0.
         */
        fun Found(context: Context, idFirebase: String): TblGroupPedido {
            SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let {

                val sql = """
                           select dttRegistro, mesaFirebase,
                                  vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet, platosIngredientes, reimprimirCuentaQuien, reimprimirCuenta
                           from tblGroupPedido
                           where idFirebase = ?
                    """.trimIndent()
                it.rawQuery(sql, arrayOf(idFirebase)).use { c ->
                    if (c.count == 0)
                        return TblGroupPedido()
                    else
                        return lista(c).get(0)
                }
            }
            return TblGroupPedido()
        }

        /**
         * Checks existence only, so it selects just the key column instead of mapping a full row.
         */
        fun FoundId(context: Context, idFirebase: String): Boolean {
            SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let {
                val sql = """
                           select idFirebase from tblGroupPedido
                           where idFirebase = ?
                    """.trimIndent()
                return it.rawQuery(sql, arrayOf(idFirebase)).use { c -> c.count != 0 }
            }
            return false
        }

        /**
         * Looks up the group by idFirebase and turns its vchPedido JSON into a list of TblPedidos.
         * With no match, it returns an empty list.
         */
        fun ListaPedido(context: Context, _idFirebase: String): ArrayList<TblPedidos> {
            SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let {
                val sql = """
                           select dttRegistro, mesaFirebase,
                                  vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet, platosIngredientes, reimprimirCuentaQuien, reimprimirCuenta
                           from tblGroupPedido
                           where idFirebase = ?
                    """.trimIndent()
                val c = it.rawQuery(sql, arrayOf(_idFirebase))
                if (c.count == 0) {
                    c.close()
                    return arrayListOf()
                } else {
                    val itempedido = lista(c)
                    c.close()
                    // Only the first group is decoded; vchPedido holds its items as JSON
                    itempedido.forEach { dato ->
                        val gson = Gson()
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds TblPedidos objects instead of generic maps.
                        val arrayTutorialType: Type = object : TypeToken<java.util.ArrayList<TblPedidos?>?>() {}.type
                        var list: ArrayList<TblPedidos> = arrayListOf()
                        list = gson.fromJson<ArrayList<TblPedidos>>(dato.vchPedido, arrayTutorialType)
                        // Returning inside forEach leaves ListaPedido after the first element.
                        return list
                    }
                }
            }
            return arrayListOf()
        }

        /**
         * Lists the groups of one mesaFirebase, newest dttRegistro first.
         */
        fun Lista(context: Context, _mesaFirebase: String): ArrayList<TblGroupPedido> {

            SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let {
                var sql = """
                           select dttRegistro, mesaFirebase,
                                  vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet, platosIngredientes
                                  ,reimprimirCuentaQuien, reimprimirCuenta
                           from tblGroupPedido
                           where mesaFirebase = ? order by dttRegistro desc
                    """.trimIndent()
                var args: Array<String>? = arrayOf(_mesaFirebase)
                // An empty _mesaFirebase switches to a query without a WHERE clause, which returns
                // every row. args becomes null because that query has no placeholder.
                if (_mesaFirebase == "") {
                    sql = """select dttRegistro, mesaFirebase,
       vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet, platosIngredientes,
        reimprimirCuentaQuien, reimprimirCuenta
        from tblGroupPedido
order by dttRegistro desc"""
                    args = null
                }

                // use closes the cursor once the list is built or the empty list is chosen.
                return it.rawQuery(sql, args).use { c ->
                    if (c.count == 0)
                        ArrayList<TblGroupPedido>()
                    else
                        lista(c)
                }
            }
            return ArrayList()
        }

        // Any failure while reading a row discards the whole result
        private fun lista(c: Cursor): ArrayList<TblGroupPedido> {
            try {
                val lista = ArrayList<TblGroupPedido>()
                // Callers check c.count before calling, so moveToFirst always lands on a row.
                c.moveToFirst()
                while (true) {

                    // entregado and viewTablet each have their own try block. A failed read of
                    // either column falls back to 0 or "" instead of dropping the whole list.
                    var ent = 0
                    try {
                        ent = c.getInt(5)
                    } catch (e: Exception) {
                    }

                    var impresoras = ""

                    try {
                        impresoras = c.getString(8)
                    } catch (e: Exception) {
                    }

                    // Indexes 0 to 9 follow the SELECT order. Column 11 (reimprimirCuenta) is
                    // passed before column 10 (reimprimirCuentaQuien) to match the constructor's
                    // parameter order.
                    val PoINT = TblGroupPedido(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), ent, c.getInt(6), c.getString(7), impresoras, c.getString(9),
                     GlobalStatic.CursorInt(c,11), GlobalStatic.CursorString(c,10))

                    lista.add(PoINT)

                    // moveToNext returns false after the last row, which ends the loop.
                    if (!c.moveToNext())
                        break
                }

                return lista

            } catch (e: Exception) {
            }
            // This line is reached only when an exception was caught above. The rows read so far
            // are discarded.
            return java.util.ArrayList()
        }

        /**
         * Returns every row with no filter and no ORDER BY, so the row order is whatever SQLite
         * yields.
         */
        fun pendientes(context: Context): ArrayList<TblGroupPedido> {
            SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let {
                val sql = """select dttRegistro, mesaFirebase,
       vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet, platosIngredientes
       ,reimprimirCuentaQuien, reimprimirCuenta
from tblGroupPedido
"""
                return it.rawQuery(sql, null).use { c ->
                    if (c.count == 0)
                        ArrayList<TblGroupPedido>()
                    else
                        lista(c)
                }
            }
            return ArrayList()
        }

        /**
         * Marks a group as delivered by setting entregado to 1. It returns "" on success or the
         * statement text on failure.
         */
        fun updateEntregado(context: Context, idFirebase: String): String {
            var sql = "\n                     update tblGroupPedido set entregado = 1 where idFirebase = ?\n            ".trimIndent()
            try {
                SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let{
                    it.execSQL(sql, arrayOf<Any>(idFirebase))
                    it.close()
                    sql = ""
                }
            } catch (e: Exception) {
            }
            return sql

        }

    }

}
