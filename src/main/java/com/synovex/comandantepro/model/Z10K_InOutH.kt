/*
 * Keeps movement records in a local SQLite table, Z10K_InOutH, where idFirebase identifies a row
 * for saving and deleting and registro filters rows for reading. An instance writes itself: the
 * one-argument save checks whether its key already exists, then hands off to the two-argument save
 * with either an insert or an update. The companion reads rows either one item per row or summed
 * by description and operation, and both read paths share one cursor-to-object mapper. Each call
 * opens its own SQLHelper connection instead of sharing one.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable

class Z10K_InOutH(
    var monCantidad: String = "",
    var vchDescripcion: String = "",
    var vchUsuario: String = "",
    var vchCorreoUsuario: String = "",
    var intOperacion: Int = 0,
    var registro: String = "",
    var idFirebase: String = ""
) : Serializable {

    // Inserts the record, or updates it if a row with the same idFirebase already exists
    fun save(context: Context?): String {
        // Only whether any row matches matters here, so the selected column is never read.
        val sql = "select monCantidad from Z10K_InOutH where idFirebase = ?"
        var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        var db: SQLiteDatabase = chelp.writableDatabase
        var c: Cursor = db.rawQuery(sql, arrayOf(this.idFirebase))
        // A key that matches several rows still counts as existing, so the update then rewrites
        // all of them.
        val existe = c.count != 0
        c.close()
        db.close()
        if(!existe)
            return this.save(context, false)
        else
            return this.save(context, true)
    }

    // Returns "" on success, otherwise the query that could not be executed
    fun save(context: Context?, update: Boolean): String {
        // The SQL text doubles as the error result: it is cleared only after execSQL runs, so a
        // thrown exception returns the statement that failed.
        var query = ""
        try {
            if(!update){
                query = """
                    INSERT INTO Z10K_InOutH (monCantidad, vchDescripcion, vchUsuario, vchCorreoUsuario
                        , intOperacion, registro, idFirebase) values (
                        ?, ?, ?, ?
                        , ?, ?, ?)    
                """.trimIndent()
            }else{
                // idFirebase is not changed; the seventh bound value feeds the WHERE clause, which
                // keeps one args array valid for both statements.
                query = """
                    UPDATE Z10K_InOutH SET 
                          monCantidad = ?
                        , vchDescripcion = ?
                        , vchUsuario = ?
                        , vchCorreoUsuario = ?
                        , intOperacion = ?
                        , registro = ?
                         where idFirebase = ?
                """.trimIndent()
            }
            // Both statements take the values in the same order
            val args = arrayOf<Any>(this.monCantidad, this.vchDescripcion, this.vchUsuario, this.vchCorreoUsuario,
                this.intOperacion, this.registro, this.idFirebase)
            // A null context throws inside the try, so the caller gets the query text back rather
            // than an exception.
            var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            var db: SQLiteDatabase? = chelp.writableDatabase
            db?.let{
                it.execSQL(query, args)
                it.close()
                query = ""
            }
        } catch (e: Exception) {

        }
        return query
    }

    /**
     * Unlike save, nothing is caught here: a null context or a failing delete reaches the caller,
     * and finally still closes the database.
     */
    fun delete(context: Context?) {
        var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        var db: SQLiteDatabase? = chelp.writableDatabase
        if(db != null){
            var query = "DELETE FROM Z10K_InOutH where idFirebase = ?"
            try {
                db.execSQL(query, arrayOf<Any>(this.idFirebase))
            } finally {
                db.close()
            }
        }
    }

    companion object{
        /**
         * Returns "" on success or "Error en " followed by the statement; the return inside let
         * exits deleteAll itself, and a failed execSQL closes the database before the catch.
         */
        fun deleteAll(context: Context?): String {
            var query = "DELETE FROM Z10K_InOutH"
            try {
                var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                var db: SQLiteDatabase? = chelp.writableDatabase
                db?.let{
                    try {
                        it.execSQL(query)
                    } finally {
                        it.close()
                    }
                    return ""
                }
            } catch (e: Exception) {

            }
            return "Error en ${query}"
        }

        /**
         * Returns one item per row whose registro matches, or an empty list when none match or the
         * database is null.
         */
        fun Lista(context: Context, registro: String): ArrayList<Z10K_InOutH> {
            var query = """
                select monCantidad, vchDescripcion, vchUsuario, vchCorreoUsuario
                , intOperacion, registro, idFirebase from Z10K_InOutH where registro = ?
            """.trimIndent()

            var chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            var db: SQLiteDatabase? = chelp.writableDatabase

            db?.let{
                var c: Cursor = it.rawQuery(query, arrayOf(registro))
                if (c.count == 0) {
                    c.close()
                    it.close()
                    return ArrayList<Z10K_InOutH>()
                } else {
                    val items = lista(c)
                    c.close()
                    it.close()
                    return items
                }
            }
            return ArrayList<Z10K_InOutH>()
        }

        fun ListaGroup(context: Context, registro: String): ArrayList<Z10K_InOutH> {
            // The sum adds up monCantidad for each description and operation pair, and the blank
            // literals fill columns 2, 3, 5 and 6 so that lista can map by position; two rows with
            // amounts 10 and 5 for the same pair come back as one item holding their total of 15.
            var query = """
                select sum(monCantidad), vchDescripcion, '', ''
                , intOperacion, '', '' from Z10K_InOutH where registro = ? group by vchDescripcion, intOperacion
            """.trimIndent()

            var chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            var db: SQLiteDatabase? = chelp.writableDatabase

            db?.let{
                var c: Cursor = it.rawQuery(query, arrayOf(registro))
                if (c.count == 0) {
                    c.close()
                    it.close()
                    return ArrayList<Z10K_InOutH>()
                } else {
                    val items = lista(c)
                    c.close()
                    it.close()
                    return items
                }
            }
            return ArrayList<Z10K_InOutH>()
        }

        /**
         * moveToFirst is not checked, so callers make sure the cursor holds rows first; any read
         * error throws away the partial list and returns an empty one.
         */
        private fun lista(c: Cursor): ArrayList<Z10K_InOutH> {
            try {
                c.moveToFirst()
                val items = ArrayList<Z10K_InOutH>()
                do {
                    var item = Z10K_InOutH()
                    item.monCantidad = c.getString(0)
                    item.vchDescripcion = c.getString(1)
                    item.vchUsuario = c.getString(2)
                    item.vchCorreoUsuario = c.getString(3)
                    item.intOperacion = c.getInt(4)
                    item.registro = c.getString(5)
                    item.idFirebase = c.getString(6)
                    items.add(item)
                } while (c.moveToNext())
                return items
            }catch (e: Exception){
                return ArrayList<Z10K_InOutH>()
            }
        }
    }
}
