/*
 * Stores print-order rows in the local SQLite table tblImprimirPedido and reads them back as
 * objects. Each instance holds one row, which save and saveExist write. The companion functions
 * delete rows or load every row. Every database call opens its own SQLHelper with the database
 * name and version from GlobalStatic, so the calls share no connection. Write methods report their
 * outcome as a string that is empty on success and holds SQL text on failure.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import com.synovex.comandantepro.utils.GlobalStatic
import java.io.Serializable
import java.util.ArrayList

class TblImprimirPedido(
        var fkNota: Int = 0,
        var dttRegistro: String = "",
        var mesaFirebase: String = "",
        var vchCorte: String = "",
        var idFirebase: String = "",
        var vchPedido: String = "",
        var vchImpresora: String = "") : Serializable {


    companion object {
        /**
         * An empty result means every row was removed. If getting the database returns null or
         * anything throws, the exception is swallowed and a message with the SQL is returned
         * instead.
         */
        fun deleteAll(context: Context): String {
            var query = "DELETE FROM tblImprimirPedido"
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query)
                    return ""
                }
            } catch (ex: Exception) {
            }
            return "Error en " + query
        }
        /**
         * Removes only rows whose idFirebase matches, with the id bound as a parameter. It uses
         * the same return convention as deleteAll.
         */
        fun delete(context: Context, idFirebase: String): String {
            var query = "DELETE FROM tblImprimirPedido where idFirebase = ?"
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query, arrayOf<Any?>(idFirebase))
                    return ""
                }
            } catch (ex: Exception) {
            }
            return "Error en " + query
        }

        /**
         * Loads all rows in no set order. An empty table and an unavailable database both give an
         * empty list. The cursor and the database are closed before returning.
         */
        fun ListaPedido(context: Context): ArrayList<TblImprimirPedido> {
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                val query = """select fkNota, dttRegistro, mesaFirebase,
       vchCorte, idFirebase, vchPedido, vchImpresora from tblImprimirPedido"""
                val c = db.rawQuery(query, null)
                val result = when {
                    c.count == 0 -> arrayListOf()
                    else -> lista(c)
                }
                c.close()
                db.close()
                return result
            } else return arrayListOf()
        }
        /**
         * Columns are read by position, so indexes 0 to 6 must match both the SELECT order in
         * ListaPedido and the constructor order. Any read error drops rows already read and
         * returns an empty list.
         */
        private fun lista(c: Cursor): ArrayList<TblImprimirPedido> {
            return try {
                c.moveToFirst()
                val list = arrayListOf<TblImprimirPedido>()
                do {
                    list.add(TblImprimirPedido(
                            c.getInt(0),
                            c.getString(1),
                            c.getString(2),
                            c.getString(3),
                            c.getString(4),
                            c.getString(5),
                            c.getString(6)
                        ))
                } while (c.moveToNext())
                list
            } catch (ex: Exception) {
                arrayListOf()
            }
        }

    }



    /**
     * Inserts only when no row has this idFirebase. For example, if one matching row exists, count
     * is 1 and "" is returned without writing. Exceptions here are not caught, unlike in save.
     */
    fun saveExist(context: Context): String {
        val query = """
                select fkNota from tblImprimirPedido where idFirebase = ?      
            """.trimIndent()
        val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        val c = db.rawQuery(query, arrayOf(idFirebase))
        val count = c.count
        c.close()
        return when {
            count == 0 -> save(context)
            else -> ""
        }
    }

    /**
     * The SQL text doubles as the result. It is cleared to "" only after the insert runs, so a
     * null database or a thrown exception returns the non-empty query.
     */
    fun save(context: Context): String {
        var query = """
                     INSERT INTO tblImprimirPedido (fkNota, dttRegistro, mesaFirebase, vchCorte, idFirebase, vchPedido, vchImpresora) 
                     values
                     (?, ?, ?, ?, ?, ?, ?) 
            """.trimIndent()

        try {
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                // Values bind in the same order as the column list above.
                db.execSQL(query, arrayOf<Any?>(fkNota, dttRegistro, mesaFirebase, vchCorte, idFirebase, vchPedido, vchImpresora))
                db.close()
                query = ""
            }
        } catch (ex: Exception) {
        }
        return query
    }


}
