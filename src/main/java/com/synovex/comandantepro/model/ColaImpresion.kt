/*
 * Models one row of the SQLite table ColaImpresion and holds the queries that write, delete and
 * list those rows. Each query opens its own SQLHelper on GlobalStatic.baseDatos and
 * GlobalStatic.baseDatosVersion, takes the writable database, runs one statement and closes it, so
 * no connection is shared between calls. The write and delete calls return an empty string on
 * success and text containing the SQL on failure instead of throwing. Lista reads every row, and
 * the private lista turns the cursor into objects.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable

/**
 * The constructor parameters match the table columns in the order used by the insert and by the
 * select in Lista.
 */
class ColaImpresion(
    var idmesa: String = "",
    var idpedido: String = "",
    var pedido: String = "",
    var comanda: Int = 0,
    var cuenta: Int = 0,
    var impresora: String = ""
) :
    Serializable {

//region Sql
    fun save(context: Context) : String {
        // Single quotes are doubled so the values stay inside their SQL literals
        var query =
            """
            INSERT INTO ColaImpresion (idmesa, idpedido, pedido, comanda, cuenta, impresora) values ('${idmesa.replace("'", "''")}', '${idpedido.replace("'", "''")}', '${pedido.replace("'", "''")}', $comanda, $cuenta, '${impresora.replace("'", "''")}')
        """.trimIndent()
        try {
            var chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            var db = chelp.writableDatabase
            query = if (db != null) {
                db.execSQL(query)
                db.close()
                ""
            } else
                query
        } catch (ex: Exception) {
        }

        return query
    }
    companion object {
        /**
         * Removes every queued row; any failure or a null database yields "Error en DELETE FROM
         * ColaImpresion".
         */
        fun deleteAll(context: Context): String {
            var query = "DELETE FROM ColaImpresion"
            try {
                var chelp = SQLHelper(
                    context,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                var db = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query)
                    db.close()
                    return ""
                }
            } catch (ex: Exception) {
            }

            return "Error en $query"
        }
        /**
         * Rows are matched on idmesa, idpedido, pedido and impresora only, so every row sharing
         * those four values is removed whatever its comanda and cuenta.
         */
        fun delete(context: Context, idmesa: String, idpedido: String, pedido: String, impresora: String): String {
            // Single quotes are doubled so the values stay inside their SQL literals
            var query = "DELETE FROM ColaImpresion where idmesa = '${idmesa.replace("'", "''")}' and idpedido = '${idpedido.replace("'", "''")}' and pedido = '${pedido.replace("'", "''")}' and impresora = '${impresora.replace("'", "''")}'"
            try {
                var chelp = SQLHelper(
                    context,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                var db = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query)
                    db.close()
                    return ""
                }
            } catch (ex: Exception) {
                var erro = ex.message
                if(erro == ""){

                }
            }

            return "Error en $query"
        }
        /**
         * Unlike the other queries this has no try block, so an exception from opening the
         * database or running the select reaches the caller.
         */
        fun Lista(context: Context)  : ArrayList<ColaImpresion> {
            var query =
                "select idmesa, idpedido, pedido, comanda, cuenta, impresora\n" +
                        "from ColaImpresion"

            var chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )

            // The writable database is used for this read as well.
            var db = chelp.writableDatabase
            if (db != null) {

                var c = db.rawQuery(query, null)
                // An empty cursor is answered here because lista's do-while reads the first row
                // before checking for more; with count 0 an empty list is returned without
                // touching it.
                val result: ArrayList<ColaImpresion> = if (c.count == 0)
                    ArrayList()
                else
                    lista(c)
                // Cursor and database are closed on both paths before returning.
                c.close()
                db.close()
                return result
            } else {
                return ArrayList()
            }
        }
        /**
         * Column indexes 0 to 5 follow the column order of the select in Lista, so changing that
         * select means changing these indexes. Any exception while reading discards rows already
         * read and returns an empty list; for example, a failure on the third of five rows gives
         * zero items.
         */
        private fun lista(c: Cursor): ArrayList<ColaImpresion> {
            try {
                c.moveToFirst()
                val lista: ArrayList<ColaImpresion> = ArrayList()
                do {

                    val item = ColaImpresion()
                    item.idmesa = c.getString(0)
                    item.idpedido = c.getString(1)
                    item.pedido = c.getString(2)
                    item.comanda = c.getInt(3)
                    item.cuenta = c.getInt(4)
                    item.impresora = c.getString(5)

                    lista.add(item)
                } while (c.moveToNext())
                return lista
            } catch (ex: Exception) {
                return ArrayList()
            }
        }
    }
//endregion
}
