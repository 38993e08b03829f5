/*
 * Maps rows of the Z31K_pedidos table to objects of this class and back, opening the database
 * through SQLHelper with GlobalStatic.baseDatos and its version. idFirebase is the key every write
 * and delete matches on. The one-argument save looks for an existing row with that key and passes
 * the chosen mode to save(context, update). Lista selects the rows of one idmesa and gives the
 * open cursor to the private lista, which builds one object per row. Writes and deletes report
 * success as an empty string and failure as text containing the SQL.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import com.synovex.comandantepro.utils.GlobalStatic
import java.io.Serializable

/**
 * Every field defaults to an empty string, so lista can create a blank instance and then fill it
 * column by column.
 */
class Z31K_pedidos(
    var fecha: String =""
    ,var idmesa: String =""
    ,var pedido: String =""
    ,var correo: String =""
    ,var usuario: String =""
    ,var idFirebase: String =""
) : Serializable {



    // Inserts when no row with this idFirebase exists yet, otherwise updates it
    fun save(context: Context?): String {
        // Only the row count is used: any count above zero selects the update path. The cursor and
        // database are closed before the second save opens its own connection.
        var query = "select idFirebase from Z31K_pedidos where idFirebase = ?"
        // A null context throws here, outside any try, while the same call inside save(context,
        // update) is caught.
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.getWritableDatabase()
        val c: Cursor = db.rawQuery(query, arrayOf(idFirebase))
        val existe = c.count != 0
        c.close()
        db.close()
        return if (!existe) {
            save(context, false)
        } else {
            save(context, true)
        }
    }


    /**
     * Returns an empty string once the statement has run. It returns the SQL text instead when no
     * database comes back or when any exception is caught, a null context included.
     */
    fun save(context: Context?, update: Boolean): String {
        var query = ""
        try {
            if (!update) {
                query = """
                    INSERT INTO Z31K_pedidos (fecha, idmesa, pedido, correo
                        , usuario, idFirebase) values (
                        ? , ?, ?, ?, ?, ?)    
                """.trimIndent()
            } else {
                query = """
                    UPDATE Z31K_pedidos SET 
                          fecha = ?
                        , idmesa = ?
                        , pedido = ?
                        , correo = ?
                        , usuario = ?
                         where idFirebase = ?
                """.trimIndent()
            }
            // Both statements bind this one array, so idFirebase must stay last: it fills the
            // sixth insert column and, in the update, the WHERE placeholder after the five SET
            // values.
            val args = arrayOf<Any>(fecha, idmesa, pedido, correo, usuario, idFirebase)

            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            chelp.getWritableDatabase()?.let {
                it.execSQL(query, args)
                it.close()
                // Clearing the text is what the return below reports as success.
                query = ""
            }

        } catch (err: java.lang.Exception) {
        }
        return query
    }



    companion object {

        /**
         * Returns "" once the delete has run, even when no row matched. It returns "Error en"
         * followed by the SQL when no database comes back or an exception is caught.
         */
        fun deleteFirebase(context: Context?, idFirebase: String): String {
            var query = "DELETE FROM Z31K_pedidos where idFirebase = ?"
            try {
                val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                chelp.getWritableDatabase()?.let {
                    it.execSQL(query, arrayOf<Any>(idFirebase))
                    return ""
                }
            } catch (err: java.lang.Exception) {
            }
            return "Error en $query"
        }

        /**
         * Removes every order row, whatever its idmesa, and uses the same return values as
         * deleteFirebase.
         */
        fun deleteAll(context: Context?): String {
            var query = "DELETE FROM Z31K_pedidos"
            try {
                val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                chelp.getWritableDatabase()?.let {
                    it.execSQL(query)
                    return ""
                }
            } catch (err: java.lang.Exception) {
            }
            return "Error en $query"
        }

        /**
         * Returns an empty list when no row has this idmesa or no database comes back. use closes
         * the cursor on both return paths.
         */
        fun Lista(context: Context, idmesa: String): ArrayList<Z31K_pedidos> {

            var query = """
                        select fecha, idmesa, pedido, correo, usuario, idFirebase
                        from Z31K_pedidos where idmesa = ?
                    """.trimIndent()

            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.getWritableDatabase()
            db?.let {
                val c: Cursor = db.rawQuery(query, arrayOf(idmesa))
                c.use {
                    // The count check protects lista, whose do-while reads the first row before it
                    // tests for another.
                    if (c.count == 0) {
                        return ArrayList<Z31K_pedidos>()
                    } else {
                        return lista(c)
                    }
                }
            }

            return ArrayList<Z31K_pedidos>()
        }



        /**
         * Expects at least one row, with the columns in the order of Lista's select. Any exception
         * while reading throws away the rows gathered so far and yields an empty list.
         */
        private fun lista(c: Cursor): ArrayList<Z31K_pedidos> {
            var salida: ArrayList<Z31K_pedidos>
            try {
                c.moveToFirst()
                salida = ArrayList<Z31K_pedidos>()
                do {
                    var item = Z31K_pedidos()

                    item.fecha = c.getString(0)
                    item.idmesa = c.getString(1)
                    item.pedido = c.getString(2)
                    item.correo = c.getString(3)
                    item.usuario = c.getString(4)
                    item.idFirebase = c.getString(5)
                    salida.add(item)
                } while (c.moveToNext())

            } catch (err: Exception) {
                salida = ArrayList<Z31K_pedidos>()
            }
            return salida
        }
    }
}
