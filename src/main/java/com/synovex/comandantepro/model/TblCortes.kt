/*
 * Reads and writes rows of tblCortes through an SQLHelper opened with GlobalStatic.baseDatos and
 * GlobalStatic.baseDatosVersion. The companion methods delete every row, test whether a date key
 * exists and load the row for a date, while the instance save inserts the object's own three
 * fields. Each call builds its own helper and database handle, so no state is shared between calls
 * except the database. The write methods return a String: an empty string means success, and any
 * other text describes the failed statement.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable

import kotlin.text.trimIndent

class TblCortes (
    var vchFecha:String = "",
    var ingreso: String = "",
    var produccion: String = ""
): Serializable {
    companion object{
        /**
         * Returns "" on success and "Error en DELETE FROM tblCortes" if the statement throws or no
         * database is obtained.
         */
        fun deleteAll(context: Context): String {
            val query = "DELETE FROM tblCortes"
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                db?.run {
                    db.execSQL(query)
                    return ""
                }
            } catch (e: Exception) {
                return "Error en $query"
            }
            // Reached only when writableDatabase yields null.
            return "Error en $query"
        }

        /**
         * True when at least one row has this exact vchFecha. It returns false for a null
         * database, and because there is no try, query exceptions reach the caller.
         */
        fun found (context: Context, fecha: String): Boolean {
            val query = "select vchFecha, ingreso, produccion from tblCortes where vchFecha = ?"
            val chelper = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val dbShow = chelper.writableDatabase
            dbShow?.run {
                val c = dbShow.rawQuery(query, arrayOf(fecha))
                return c.use { it.count != 0 }
            } ?: return false
        }

        /**
         * Returns the first row whose vchFecha matches; Item supplies an all-empty TblCortes when
         * nothing matches.
         */
        fun Search (context: Context, fecha: String): TblCortes {
            val query = "select vchFecha, ingreso, produccion from tblCortes where vchFecha = ?"
            val chelper = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val dbShow = chelper.writableDatabase
            dbShow?.run {
                val c = dbShow.rawQuery(query, arrayOf(fecha))
                return c.use { Item(it) }
            } ?: return TblCortes()
        }

        /**
         * @param c: Cursor
         */
        private fun Item(c: Cursor): TblCortes {
            try {
            // On an empty cursor moveToFirst fails and the following getString throws, so the
            // catch returns TblCortes("", "", ""). For example, searching a date with no stored
            // row yields empty strings, not null.
            c.moveToFirst()
            val item = TblCortes()
            item.vchFecha = c.getString(0)
                item.ingreso = c.getString(1)
                item.produccion = c.getString(2)
            return item
            } catch (e: Exception) {
                return TblCortes()
            }
        }
    }


    /**
     * Exceptions are swallowed, so the caller learns of a failure only through the returned
     * string. That string is the interpolated INSERT text, and success returns "".
     */
    fun save(context: Context): String {
        val query = """
            INSERT INTO tblCortes (vchFecha, ingreso, produccion) values ('$vchFecha', '$ingreso', '$produccion')
        """.trimIndent()
        try {
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            db?.run {
                // Values are bound; the text form is only returned on failure
                db.execSQL(
                    "INSERT INTO tblCortes (vchFecha, ingreso, produccion) values (?, ?, ?)",
                    arrayOf(vchFecha, ingreso, produccion)
                )
                // The handle is closed only on the success path.
                db.close()
                return ""
            }
        } catch (e: Exception) {
        }
        // Reached when the insert throws or no database is obtained.
        return query
    }
}
