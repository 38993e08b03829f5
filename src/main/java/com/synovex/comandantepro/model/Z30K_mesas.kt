/*
 * Maps rows of the local SQLite table Z30K_mesas to objects and back. Every call builds a fresh
 * SQLHelper from the GlobalStatic database name and version. save(context) checks whether a row
 * with the same idFirebase exists, then hands off to save(context, update), which issues an INSERT
 * or an UPDATE keyed by idFirebase. Companion functions read either all rows or only rows where
 * monAbonado differs from montotal, look up one row by idFirebase, and delete all rows or one row.
 * The two readers share the private lista cursor mapper, and failures come back as returned
 * strings or blank objects rather than exceptions.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import com.synovex.comandantepro.utils.GlobalStatic
import java.io.Serializable

/**
 * Serializable, so instances can go through Java serialization. The fields idFirebaseList,
 * idFirebaseListPedidos, ultimaFecha and dias are never read or written by the SQL in this class.
 */
class Z30K_mesas(var correoMesero :String ="",
                      var ficha :Int =0,
                      var monAbonado: String ="",
                      var montotal: String ="",
                      var pkMesa :Int =0,
                      var tipopedido :Int=0,
                      var vchMesero :String="",
                      var vchNombre :String="",
                      var vchRegistro :String="",
                      var corte :String="",
                      var idFirebase :String="",
                      var idFirebaseList: ArrayList<String> = ArrayList<String>()     ,
                      var idFirebaseListPedidos: ArrayList<String> = ArrayList<String>()     ,
                      var ultimaFecha : String="",
                      var dias : String="") : Serializable {

    /**
     * Upsert by idFirebase: returns whatever the two-argument save returns, an empty string on
     * success. A null context throws here, before the catch in the other overload.
     */
    fun save(context: Context?) : String {


        val query_select_idFirebase =
            "select idFirebase from Z30K_mesas where idFirebase = ?"

        val chelp = SQLHelper(
            context!!,
            GlobalStatic.baseDatos,
            GlobalStatic.baseDatosVersion
        )

        // Only the row count is used, and use closes both the cursor and the database. A count of
        // 0 leads to an insert. Any other count leads to an update, which rewrites every row
        // sharing that idFirebase, duplicates included.
        val c = chelp.writableDatabase.use { it.rawQuery(query_select_idFirebase, arrayOf(idFirebase)).use { c -> c.count } }
        if (c == 0) return save(context, false)
        return save(context, true)

    }


    /**
     * Returns "" when the statement ran. Otherwise it returns the SQL text that was built, so a
     * non-empty result marks failure. Exceptions are swallowed, so a null context also shows up as
     * a non-empty return.
     */
    fun save(context: Context?, update: Boolean): String {
        var query = ""
        var args: Array<Any> = arrayOf()

        try {

            // With update false a new row is always inserted and nothing here rejects a duplicate
            // idFirebase; the one-argument save is the path that checks first.
            if (update == false) {


                query = """
                    INSERT INTO Z30K_mesas (correoMesero, ficha, monAbonado, montotal
                        , pkMesa, tipopedido, vchMesero, vchNombre, vchRegistro, corte
                        , idFirebase) values (
                        ? , ?, ?, ?, ?, ?, ?, 
                        ?, ?, ?, ?)    
                """.trimIndent()
                // Values must follow placeholder order: eleven values for eleven placeholders.
                args = arrayOf(correoMesero, ficha, monAbonado, montotal, pkMesa, tipopedido, vchMesero,
                    vchNombre, vchRegistro, corte, idFirebase)

            } else {


                query = """
                    UPDATE Z30K_mesas SET 
                          correoMesero = ?
                        , ficha = ?
                        , monAbonado = ?
                        , montotal = ?
                        , pkMesa = ?
                        , tipopedido = ?
                        , vchMesero = ?
                        , vchNombre = ?
                        , vchRegistro = ?
                        , corte = ?
                         where idFirebase = ?
                """.trimIndent()
                // idFirebase comes last because it fills the WHERE placeholder. An UPDATE that
                // matches no row still runs without error and returns "".
                args = arrayOf(correoMesero, ficha, monAbonado, montotal, pkMesa, tipopedido, vchMesero,
                    vchNombre, vchRegistro, corte, idFirebase)

            }

            val chelp = SQLHelper(
                context!!,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db = chelp.writableDatabase
            if (db != null) {

                db.execSQL(query, args)
                db.close()
                // Clearing query is the only signal of success returned to the caller.
                query =""
            }
        } catch (ex: Exception) {

        }

        return query
    }


    companion object {

        /**
         * With pendientes true (the default), only rows whose monAbonado and montotal differ are
         * returned, compared by SQLite on the stored values. With false, every row is returned.
         * Both queries sort by vchNombre.
         */
        fun Lista(context: Context, pendientes : Boolean =true) : ArrayList<Z30K_mesas> {


            val query =if(pendientes)
                "select correoMesero, ficha, monAbonado, montotal, pkMesa, tipopedido, vchMesero, \n" +
                "       vchNombre, vchRegistro, corte, idFirebase\n" +
                "from Z30K_mesas where monAbonado <> montotal order by vchNombre"
            else
            "select correoMesero, ficha, monAbonado, montotal, pkMesa, tipopedido, vchMesero, \n" +
                    "       vchNombre, vchRegistro, corte, idFirebase\n" +
                    "from Z30K_mesas order by vchNombre"

            // Init Helper
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )

            val db = chelp.writableDatabase
            if (db != null) {

                // Query
                val c = db.rawQuery(query, null)

                if (c.count == 0) return ArrayList<Z30K_mesas>()
                return lista(c)

            }
            return ArrayList<Z30K_mesas>()
        }


        /**
         * Returns the first matching row, or a blank Z30K_mesas with every field at its default
         * when no row matches.
         */
        fun Found(context: Context, idFirebase : String) : Z30K_mesas {


            val query = """
                        select correoMesero, ficha, monAbonado, montotal, pkMesa, tipopedido, vchMesero, 
                               vchNombre, vchRegistro, corte, idFirebase
                        from Z30K_mesas where idFirebase = ? order by vchNombre
                    """.trimIndent()

            // Init Helper
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )

            val db = chelp.writableDatabase
            if (db != null) {

                // Query
                val c = db.rawQuery(query, arrayOf(idFirebase))

                // A blank instance stands for no match. If several rows share the idFirebase,
                // ordering by vchNombre makes the alphabetically first one win.
                if (c.count == 0) return Z30K_mesas()
                val list = lista(c)

                return list[0]

            }
            return Z30K_mesas()
        }

        /**
         * Returns "" when the delete ran. It returns "Error en DELETE FROM Z30K_mesas" when
         * context is null or the helper or statement throws.
         */
        fun deleteAll(context: Context?)  : String {


            val query = "DELETE FROM Z30K_mesas"

            try {

                val chelp = SQLHelper(
                    context!!,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db = chelp.writableDatabase
                if (db != null) {

                    db.execSQL(query)
                    return  ""
                }
            } catch (ex: Exception) {


            }
            return "Error en ${query}"
        }


        /**
         * Same return contract as deleteAll, limited to rows with the given idFirebase. Deleting
         * zero rows still returns "".
         */
        fun deleteFirebase(context: Context?, idFirebase : String)  : String {


            val query = "DELETE FROM Z30K_mesas where idFirebase = ?"

            try {

                val chelp = SQLHelper(
                    context!!,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db = chelp.writableDatabase
                if (db != null) {

                    db.execSQL(query, arrayOf<Any>(idFirebase))
                    return  ""
                }
            } catch (ex: Exception) {


            }
            return "Error en ${query}"
        }


        /**
         * Reads columns by position, so the SELECT lists in Lista and Found must keep this order,
         * indexes 0 to 10. On an empty cursor the do-while still reads once, the read throws, and
         * an empty list is returned. Any exception partway through discards the rows already
         * collected.
         */
        private fun lista(c: Cursor): ArrayList<Z30K_mesas> {
            try {

                c.moveToFirst()

                val list = ArrayList<Z30K_mesas>()
                do {

                    // Create item
                    val item = Z30K_mesas()

                    item.correoMesero     = c.getString(0)
                    item.ficha     = c.getInt(1)
                    item.monAbonado     = c.getString(2)
                    item.montotal     = c.getString(3)
                    item.pkMesa     = c.getInt(4)
                    item.tipopedido     = c.getInt(5)
                    item.vchMesero     = c.getString(6)
                    item.vchNombre     = c.getString(7)
                    item.vchRegistro     = c.getString(8)
                    item.corte     = c.getString(9)
                    // Fields without a column in the query keep their constructor defaults.
                    item.idFirebase     = c.getString(10)

                    // Add Item
                    list.add(item)
                } while (c.moveToNext())
                return list
            } catch (ex: Exception) {
                return ArrayList<Z30K_mesas>()
            }

        }
    }
}
