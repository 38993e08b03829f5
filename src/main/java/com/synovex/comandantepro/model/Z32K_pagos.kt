/*
 * Persists payment records in the Z32K_pagos table through SQLHelper, with idFirebase as the key
 * that inserts, updates and deletes all match on. save(context) checks whether that key already
 * exists and then calls save(context, update) in insert or update mode. Lista queries by idmesa
 * or, when idmesa is empty, by corte. It sorts by corte descending and passes a non-empty cursor
 * to the private lista to build the objects. corte and monAbonado are stored as text, and tipopago
 * is the only integer field.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import com.synovex.comandantepro.utils.GlobalStatic
import java.io.Serializable

/**
 * Defaults of "" and 0 let lista start from a blank instance and overwrite each field from the
 * cursor.
 */
class Z32K_pagos(
    var fecha: String =""
    ,var correo: String =""
    ,var usuario: String =""
    ,var corte: String =""
    ,var monAbonado: String =""
    ,var tipopago: Int =0
    ,var idmesa: String =""
    ,var idFirebase: String =""
) : Serializable {


    // Inserts when no row with this idFirebase exists yet, otherwise updates it
    fun save(context: Context?): String {
        // A count of zero marks the record as new and selects the insert. The cursor and database
        // are closed before save(context, update) opens its own connection.
        var query = "select idFirebase from Z32K_pagos where idFirebase = ?"
        // A null context throws here, outside any try, while save(context, update) catches the
        // same failure.
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.getWritableDatabase()
        val c: Cursor = db.rawQuery(query, arrayOf(idFirebase))
        val nuevo = c.count == 0
        c.close()
        db.close()
        return if (nuevo) {
            save(context, false)
        } else {
            save(context, true)
        }
    }


    /**
     * Returns an empty string after the statement runs. If no database comes back or an exception
     * is caught, it returns the SQL text instead.
     */
    fun save(context: Context?, update: Boolean): String {
        var query = ""
        try {
            if (!update) {
                query = """
                    INSERT INTO Z32K_pagos (fecha, correo, usuario, corte, monAbonado, tipopago, idmesa, idFirebase) values (
                        ? , ?, ?, ?, ?, ?, ?, ?)    
                """.trimIndent()
            } else {
                query = """
                    UPDATE Z32K_pagos SET 
                          fecha = ?
                        , correo = ?
                        , usuario = ?
                        , corte = ?
                        , monAbonado = ?
                        , tipopago = ?
                        , idmesa = ?
                         where idFirebase = ?
                """.trimIndent()
            }
            // The order serves both statements. The eight values fill the eight insert columns; in
            // the update the first seven fill the SET list and idFirebase, placed last, fills the
            // WHERE placeholder. tipopago is bound as an Int.
            val args = arrayOf<Any>(fecha, correo, usuario, corte, monAbonado, tipopago, idmesa, idFirebase)

            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            chelp.getWritableDatabase()?.let {
                it.execSQL(query, args)
                it.close()
                // An empty result string is the success signal returned below.
                query = ""
            }

        } catch (err: java.lang.Exception) {
        }
        return query
    }



    companion object {

        /**
         * Returns "" after the delete runs, whether or not a row matched. It returns "Error en"
         * plus the SQL when no database comes back or an exception is caught.
         */
        fun deleteFirebase(context: Context?, idFirebase: String): String {
            var query = "DELETE FROM Z32K_pagos where idFirebase = ?"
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
         * Clears every payment row, for all tables and cortes, and returns values the same way as
         * deleteFirebase.
         */
        fun deleteAll(context: Context?): String {
            var query = "DELETE FROM Z32K_pagos"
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

        // Filters by table when idmesa is given, otherwise by corte
        fun Lista(context: Context, idmesa: String="", corte: String=""): ArrayList<Z32K_pagos> {

            // Example: Lista(ctx, "4", "9") keeps this query and binds "4", so corte is ignored.
            // Lista(ctx, corte = "9") switches to the corte query below and binds "9".
            var query = """
                        select fecha, correo, usuario, corte, monAbonado, tipopago, idmesa, idFirebase
                        from Z32K_pagos where idmesa = ? order by corte desc 
                    """.trimIndent()
            var params = arrayOf(idmesa)

            // Only an empty idmesa switches the filter, so a non-empty idmesa always takes
            // priority over corte.
            if (idmesa == "") {
                query = """
                        select fecha, correo, usuario, corte, monAbonado, tipopago, idmesa, idFirebase
                        from Z32K_pagos where corte = ? order by corte desc
                    """.trimIndent()
                params = arrayOf(corte)
            }

            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.getWritableDatabase()
            db?.let {
                val c: Cursor = db.rawQuery(query, params)
                c.use {
                    // An empty result returns early because lista reads a first row
                    // unconditionally.
                    if (c.count == 0) {
                        return ArrayList<Z32K_pagos>()
                    } else {
                        return lista(c)
                    }
                }
            }

            return ArrayList<Z32K_pagos>()
        }



        /**
         * Expects a non-empty cursor whose columns follow Lista's select order. An exception on
         * any row discards everything read so far and yields an empty list.
         */
        private fun lista(c: Cursor): ArrayList<Z32K_pagos> {
            var salida: ArrayList<Z32K_pagos>
            try {
                c.moveToFirst()
                salida = ArrayList<Z32K_pagos>()
                do {
                    var item = Z32K_pagos()

                    item.fecha = c.getString(0)
                    item.correo = c.getString(1)
                    item.usuario = c.getString(2)
                    item.corte = c.getString(3)
                    item.monAbonado = c.getString(4)
                    // tipopago is the only column read with getInt, to match its Int field; every
                    // other column is read as a string.
                    item.tipopago = c.getInt(5)
                    item.idmesa = c.getString(6)
                    item.idFirebase = c.getString(7)

                    salida.add(item)
                } while (c.moveToNext())

            } catch (err: Exception) {
                salida = ArrayList<Z32K_pagos>()
            }
            return salida
        }
    }
}
