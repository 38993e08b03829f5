/*
 * Stores the rows of the local SQLite table tblMesas and reads them back as TblMesas objects.
 * Every method opens its own SQLHelper on GlobalStatic.baseDatos. save checks whether a row with
 * the same idFirebase exists and then inserts or updates it. Narrower updaters each change a
 * single column group: the print flag, the order counter, listPedido or the ficha number. Readers
 * build a SELECT and pass the cursor to lista or listaTotal, which copy columns by position, so
 * every select list must keep the order its mapper expects. The writers that return a String give
 * an empty one on success.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import com.synovex.comandantepro.fragments.ControllerMesaPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import java.io.Serializable

/**
 * Every constructor parameter has a default, so TblMesas() is an empty row with estatus 1. The
 * readers below start from that object and overwrite only the columns their query selects.
 */
class TblMesas(var pkMesa: Int = 0,
               var intComensales: Int = 0,
               var vchNombre: String = "",
               var vchRegistro: String = "",
               var intDescuento: Int = 0,
               var bitSolicitar: Int = 0,
               var pkNota: Int = 0,
               var vchDescuentoPromo: String = "",
               var vchMesero: String = "",
               var idFirebase: String = "",
               var estatus: Int = 1,
               var tipopago: Int = 0,
               var montotal: String = "",
               var cambio: String = "",
               var vchCorte: String = "",
               var intNumeroPedidos: Int = 0,
               var correoMesero: String = "",
               var tipopedido: Int = 0,
               var ficha: Int = 0,
               var monefectivo: String = "",
               var montarjeta: String = "",
               var monTarjetaPropina: String = "",
               var listPedido: String = "",
               var imprimirCuenta: Int = 0,
               var nombrePlataforma: String = "",
               var reimprimirCuenta: Int = 0,
               var reimprimirCuentaQuien: String = ""
) : Serializable {

    /**
     * Inserts the row when update is false, or updates the row matched by idFirebase when it is
     * true. It returns "" once execSQL has run. If an exception is swallowed or no database is
     * obtained, it returns the SQL text instead.
     */
    fun save(context: Context?, update: Boolean): String {
        var query: String = ""
        var args: Array<Any?> = arrayOf()
        try {
            if (!update) {
                // The insert has 26 columns but only 25 placeholders, because imprimirCuenta is
                // written as the literal 0. A new row therefore always starts with the
                // bill-printed flag cleared, whatever the field holds.
                query = """
                    INSERT INTO tblMesas (pkMesa, intComensales, vchNombre, vchRegistro
                        , intDescuento, bitSolicitar, pkNota, vchDescuentoPromo, vchMesero, idFirebase
                        , estatus, tipopago, montotal, cambio, vchCorte, intNumeroPedidos, correoMesero, tipopedido, ficha, monefectivo, montarjeta
                        , monTarjetaPropina, imprimirCuenta, nombrePlataforma, reimprimirCuenta, reimprimirCuentaQuien) values (
                        ? , ?, ?, ?, ?, ?, ?, 
                        ?, ?, ?, ? , ? , ? , 
                        ?, ?, ?, ?, ?, ?, ?, ?, 
                        ?, 0, ?, ?, ?)    
                """.trimIndent()
                // These 25 values must follow the placeholder order of the column list above.
                // imprimirCuenta is left out because the SQL supplies it.
                args = arrayOf(
                    this.pkMesa, this.intComensales, this.vchNombre, this.vchRegistro, this.intDescuento, this.bitSolicitar, this.pkNota,
                    this.vchDescuentoPromo, this.vchMesero, this.idFirebase, this.estatus, this.tipopago, this.montotal,
                    this.cambio, this.vchCorte, this.intNumeroPedidos, this.correoMesero, this.tipopedido, this.ficha, this.monefectivo, this.montarjeta,
                    this.monTarjetaPropina, this.nombrePlataforma, this.reimprimirCuenta, this.reimprimirCuentaQuien
                )
            } else {
                // The update sets 24 columns and leaves vchCorte, listPedido and imprimirCuenta as
                // they are in the stored row. idFirebase is both set and used as the key, so it
                // cannot change the key itself.
                query = """
                    UPDATE tblMesas SET 
                          intComensales = ?
                        , vchNombre = ?
                        , vchRegistro = ?
                        , intDescuento = ?
                        , bitSolicitar = ?
                        , pkMesa = ?
                        , vchDescuentoPromo = ?
                        , vchMesero = ?
                        , idFirebase = ?
                        , estatus = ?
                        , tipopago = ?
                        , montotal = ?
                        , cambio = ?
                        , correoMesero = ?
                        , tipopedido = ?
                        , ficha = ?
                        , intNumeroPedidos = ?
                        , monefectivo = ?
                        , montarjeta = ?
                        , monTarjetaPropina = ?
                        , nombrePlataforma = ?
                        , pkNota = ?
                        , reimprimirCuenta = ?
                        , reimprimirCuentaQuien = ?
                         where idFirebase = ?
                """.trimIndent()
                // The order must match the SET list, with the final idFirebase bound to the WHERE
                // clause, 25 values in all. pkNota is bound as text here, while the insert binds
                // it as an Int.
                args = arrayOf(
                    intComensales, vchNombre, vchRegistro, intDescuento, bitSolicitar, pkMesa,
                    vchDescuentoPromo, vchMesero, idFirebase, estatus, tipopago, montotal, cambio,
                    correoMesero, tipopedido, ficha, intNumeroPedidos, monefectivo, montarjeta,
                    monTarjetaPropina, nombrePlataforma, pkNota.toString(), reimprimirCuenta,
                    reimprimirCuentaQuien, idFirebase
                )
            }
            // context is force-unwrapped inside the try, so a null context ends up in the catch
            // and the method returns the SQL text.
            val chelp = SQLHelper(
                context!!,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                db.execSQL(query, args)
                db.close()
                // Clearing query is the success signal, because the caller receives this variable.
                query = ""
            }
        } catch (e: Exception) {
        }
        return query
    }

    /**
     * Chooses between insert and update by counting the rows that already have this idFirebase.
     * Zero rows means the row is inserted; one or more means every matching row is updated.
     */
    fun save(context: Context?): String {
        var query: String = "select pkNota from tblMesas where idFirebase = ?"
        var chelp = SQLHelper(
            context!!,
            GlobalStatic.baseDatos,
            GlobalStatic.baseDatosVersion
        )
        // Only the row count matters here; the selected pkNota value is never read.
        var c = chelp.writableDatabase.rawQuery(query, arrayOf(idFirebase))
        val vacio = c.count == 0
        c.close()
        // The helper is closed before save(context, update) opens a new one for the write.
        chelp.close()
        return if (vacio) {
            save(context, false)
        } else {
            save(context, true)
        }
    }

    /**
     * Returns true only the first time it is called for a stored row. It also sets imprimirCuenta
     * to 1, so later calls return false until something resets the flag through
     * updateImprimirCuenta.
     */
    fun imprimirCuenta(context: Context?): Boolean {
        // ifnull makes a NULL flag read as 0, so a NULL row is treated as not yet printed.
        var query: String = "select ifnull(imprimirCuenta, 0) imprimirCuenta from tblMesas where idFirebase = ?"
        var chelp = SQLHelper(
            context!!,
            GlobalStatic.baseDatos,
            GlobalStatic.baseDatosVersion
        )
        var c = chelp.writableDatabase.rawQuery(query, arrayOf(idFirebase))
        try {
            // A missing row never counts as printable, and nothing is written in that case.
            if (c.count == 0) {
                return false
            } else {
                c.moveToFirst()
                if (c.getInt(0) == 0) {
                    // The flag is written as the string "1" through a separate helper while this
                    // cursor is still open. The finally block then closes both this cursor and
                    // this helper.
                    updateImprimirCuenta(context, idFirebase, "1")
                    return true
                }
                return false
            }
        } finally {
            c.close()
            chelp.close()
        }
    }

    /**
     * Sets imprimirCuenta for the row matched by idFirebase. The idFirebase parameter, not the
     * instance field, selects the row. It follows the same empty-string-on-success convention as
     * save.
     */
    fun updateImprimirCuenta(context: Context, idFirebase: String, imprimir: String): String {
        var query: String = ""
        try {
            query = """
                    UPDATE tblMesas SET imprimirCuenta = ? 
                    where idFirebase = ?
                """.trimIndent()
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                db.execSQL(query, arrayOf<Any?>(imprimir, idFirebase))
                db.close()
                query = ""
            }
        } catch (e: Exception) {
        }
        return query
    }

    /**
     * Serialises the whole object with Gson, including every public property. Any exception gives
     * "" instead of propagating.
     */
    fun toJson(): String {
        var resp: String = ""
        val gson = Gson()
        try {
            resp = gson.toJson(this)
        } catch (e: Exception) {
            resp = ""
        }
        return resp
    }

    companion object {

        /**
         * True when at least one row has this idFirebase. It is false for no match and also false
         * when no database can be opened.
         */
        fun FoundIdFirebase(context: Context, idfirebase: String): Boolean {
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                val c: Cursor
                c = db.rawQuery(
                    "select pkMesa from tblMesas where idFirebase = ? ",
                    arrayOf(idfirebase)
                )
                val vacio = c.count == 0
                c.close()
                db.close()
                return if (vacio) {
                    false
                } else {
                    true
                }
            }
            return false
        }

        /**
         * True when any row already uses this ficha. saveNota loops on it to find a free number.
         * ficha is an Int, so it is written straight into the SQL text rather than bound.
         */
        fun FoundFicha(context: Context, ficha: Int): Boolean {
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                val c: Cursor
                c = db.rawQuery("select pkMesa from tblMesas where ficha = $ficha ", null)
                val vacio = c.count == 0
                c.close()
                db.close()
                return if (vacio) {
                    false
                } else {
                    true
                }
            }
            return false
        }

        /**
         * Empties the table. On success it returns ""; otherwise it returns "Error en " followed
         * by the statement.
         */
        fun deleteAll(context: Context?): String {
            val query = "DELETE FROM tblMesas"
            try {
                val chelp = SQLHelper(
                    context!!,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db: SQLiteDatabase? = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query)
                    db.close()
                    return ""
                }
            } catch (e: Exception) {
            }
            return "Error en $query"
        }

        /**
         * Keeps only the rows whose vchCorte equals corte and deletes the others. A row with NULL
         * vchCorte survives, because NULL <> ? is not true in SQLite.
         */
        fun deleteAllFirebase(context: Context?, corte: String): String {
            val query = "DELETE FROM tblMesas where vchCorte <> ?"
            try {
                val chelp = SQLHelper(
                    context!!,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db: SQLiteDatabase? = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query, arrayOf<Any?>(corte))
                    return ""
                }
            } catch (e: Exception) {
            }
            return "Error en $query"
        }

        /**
         * Lists rows for the screen. Normal mode asks for estatus 1 and historico asks for estatus
         * 3, and rows with estatus 0 are included in both. An empty usuario lists every waiter;
         * otherwise the rows are limited to correoMesero = usuario.
         */
        fun ListaMesas(context: Context, usuario: String, historico: Boolean): ArrayList<TblMesas> {
            var estatus: Int = 1
            var order: String = "ficha"
            if (historico) {
                estatus = 3
            }
            var solollevarmesas = ""
            // If both soloMesas and soloLlevar are set, the second check overwrites the first, so
            // the filter becomes tipopedido <> 0.
            if (GlobalStatic.config.soloMesas) {
                solollevarmesas = " and tipopedido = 0"
            }
            if (GlobalStatic.config.soloLlevar) {
                solollevarmesas = " and tipopedido <> 0"
            }
            val query: String
            if (usuario == "") {
                // The 24 columns are listed in the order that lista reads them, positions 0 to 23.
                query = """
                        select pkMesa, vchNombre, intComensales, vchRegistro, bitSolicitar, pkNota, vchMesero, 
                               idFirebase, estatus, tipopago, montotal, cambio, intNumeroPedidos, correoMesero 
                               , intDescuento, vchDescuentoPromo, tipopedido, ficha,
                               monefectivo, montarjeta, monTarjetaPropina, listPedido, reimprimirCuenta, reimprimirCuentaQuien
                        from tblMesas where  (estatus = ${estatus} or estatus = 0) ${solollevarmesas} order by ${order}
                    """.trimIndent()
            } else {
                query = """
                          select pkMesa, vchNombre, intComensales, vchRegistro, bitSolicitar, pkNota, vchMesero,
                                 idFirebase, estatus, tipopago, montotal, cambio, intNumeroPedidos, correoMesero 
                                 , intDescuento, vchDescuentoPromo, tipopedido, ficha,
                                 monefectivo, montarjeta, monTarjetaPropina, listPedido, reimprimirCuenta, reimprimirCuentaQuien
                          from tblMesas where  ((estatus = ${estatus} or estatus = 0) and correoMesero = ?) ${solollevarmesas} order by ${order}
                    """.trimIndent()
            }
            // Binding is used only when the query contains a placeholder; the no-user query gets
            // null arguments.
            val args: Array<String>? = if (usuario == "") null else arrayOf(usuario)
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                val c: Cursor
                c = db.rawQuery(query, args)
                try {
                    // The count check keeps lista from starting a do-while loop on an empty
                    // cursor.
                    if (c.count == 0) {
                        return ArrayList<TblMesas>()
                    }
                    // lista also drops rows whose idFirebase is empty, so the result can be
                    // shorter than c.count.
                    return lista(c)
                } finally {
                    c.close()
                    db.close()
                }
            }
            return ArrayList<TblMesas>()
        }

        /**
         * Returns rows with a ficha number, estatus 3 and intDescuento equal to 100, using the
         * same 24-column layout as ListaMesas.
         */
        fun ListaCortesias(context: Context): ArrayList<TblMesas> {
            val query: String = """select pkMesa, vchNombre, intComensales, vchRegistro, bitSolicitar, pkNota, vchMesero, 
       idFirebase, estatus, tipopago, montotal, cambio, intNumeroPedidos, correoMesero 
       , intDescuento, vchDescuentoPromo, tipopedido, ficha,
       monefectivo, montarjeta, monTarjetaPropina, listPedido, reimprimirCuenta, reimprimirCuentaQuien
from tblMesas where ficha > 0 and estatus = 3 and intDescuento = 100""".trimIndent()
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                val c: Cursor
                c = db.rawQuery(query, null)
                try {
                    if (c.count == 0) {
                        return ArrayList<TblMesas>()
                    }
                    return lista(c)
                } finally {
                    c.close()
                    db.close()
                }
            }
            return ArrayList<TblMesas>()
        }

        /**
         * Loads the rows used for totals. By default it takes every row with a ficha except those
         * with estatus 2. When cancelaciones is true it takes only the estatus 2 rows. The two
         * queries differ only in that condition.
         */
        fun TotalMesas(
            context: Context,
            cancelaciones: Boolean = false
        ): ArrayList<TblMesas> {
            // The 15 columns feed listaTotal by position, so reordering them means changing that
            // mapper too.
            var query: String = """select tipopago, montotal, intComensales, vchMesero, pkMesa, pkNota, intDescuento, vchDescuentoPromo, idFirebase, tipopedido, ficha, monefectivo, montarjeta, monTarjetaPropina, estatus  from tblMesas where ficha > 0 and estatus <> 2""".trimIndent()
            if (cancelaciones) {
                query = """
                    select tipopago, montotal, intComensales, vchMesero, pkMesa, pkNota, intDescuento, vchDescuentoPromo, idFirebase, tipopedido, ficha, monefectivo, montarjeta, monTarjetaPropina, estatus  from tblMesas where ficha > 0 and estatus = 2
                """.trimIndent()
            }
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                val c: Cursor
                c = db.rawQuery(query, null)
                try {
                    if (c.count == 0) {
                        return ArrayList<TblMesas>()
                    }
                    return listaTotal(c)
                } finally {
                    c.close()
                    db.close()
                }
            }
            return ArrayList<TblMesas>()
        }

        /**
         * Copies the 15 total columns into new TblMesas objects; unselected fields keep their
         * constructor defaults. An exception in columns 0 to 10 reaches the outer catch and
         * discards the whole list.
         */
        private fun listaTotal(c: Cursor): ArrayList<TblMesas> {
            lateinit var lista: ArrayList<TblMesas>
            try {
                // The callers check c.count first, so the first row exists when moveToFirst runs.
                c.moveToFirst()
                lista = ArrayList<TblMesas>()
                do {
                    var item = TblMesas()
                    item.tipopago = c.getInt(0)
                    item.montotal = c.getString(1)
                    item.intComensales = c.getInt(2)
                    item.vchMesero = c.getString(3)
                    item.pkMesa = c.getInt(4)
                    item.pkNota = c.getInt(5)
                    item.intDescuento = c.getInt(6)
                    item.vchDescuentoPromo = c.getString(7)
                    item.idFirebase = c.getString(8)
                    item.tipopedido = c.getInt(9)
                    item.ficha = c.getInt(10)
                    // Each of columns 11 to 14 has its own catch. If one of them fails, that field
                    // keeps its default ("" or estatus 1) while the rest of the row is still
                    // added.
                    try {
                        item.monefectivo = c.getString(11)
                    } catch (e: Exception) {
                    }
                    try {
                        item.montarjeta = c.getString(12)
                    } catch (e: Exception) {
                    }
                    try {
                        item.monTarjetaPropina = c.getString(13)
                    } catch (e: Exception) {
                    }
                    try {
                        item.estatus = c.getInt(14)
                    } catch (e: Exception) {
                    }
                    lista.add(item)
                } while (c.moveToNext())
            } catch (e: Exception) {
                // A failure part-way through does not return the rows read so far; the whole
                // result becomes empty.
                lista = ArrayList<TblMesas>()
            }
            return lista
        }

        /**
         * Maps the shared 24-column layout through the GlobalStatic cursor readers, in the column
         * order of the selects above.
         */
        private fun lista(c: Cursor, fichaCero: Boolean = false): ArrayList<TblMesas> {
            lateinit var lista: ArrayList<TblMesas>
            try {
                // On an empty cursor moveToFirst fails and the first read throws. The catch then
                // turns that into an empty list, which getMesaIdFirebase relies on.
                c.moveToFirst()
                lista = ArrayList<TblMesas>()
                do {
                    var item = TblMesas()
                    item.pkMesa = GlobalStatic.CursorInt(c, 0)
                    item.vchNombre = GlobalStatic.CursorString(c, 1)
                    item.intComensales = GlobalStatic.CursorInt(c, 2)
                    item.vchRegistro = GlobalStatic.CursorString(c, 3)
                    item.bitSolicitar = GlobalStatic.CursorInt(c, 4)
                    item.pkNota = GlobalStatic.CursorInt(c, 5)
                    item.vchMesero = GlobalStatic.CursorString(c, 6)
                    item.idFirebase = GlobalStatic.CursorString(c, 7)
                    item.estatus = GlobalStatic.CursorInt(c, 8)
                    item.tipopago = GlobalStatic.CursorInt(c, 9)
                    item.montotal = GlobalStatic.CursorString(c, 10)
                    item.cambio = GlobalStatic.CursorString(c, 11)
                    item.intNumeroPedidos = GlobalStatic.CursorInt(c, 12)
                    item.correoMesero = GlobalStatic.CursorString(c, 13)
                    item.intDescuento = GlobalStatic.CursorInt(c, 14)
                    item.vchDescuentoPromo = GlobalStatic.CursorString(c, 15)
                    item.tipopedido = GlobalStatic.CursorInt(c, 16)
                    item.ficha = GlobalStatic.CursorInt(c, 17)
                    item.monefectivo = GlobalStatic.CursorString(c, 18)
                    item.montarjeta = GlobalStatic.CursorString(c, 19)
                    item.monTarjetaPropina = GlobalStatic.CursorString(c, 20)
                    item.listPedido = GlobalStatic.CursorString(c, 21)
                    item.reimprimirCuenta = GlobalStatic.CursorInt(c, 22)
                    item.reimprimirCuentaQuien = GlobalStatic.CursorString(c, 23)
                    // rows without an idFirebase are skipped unless fichaCero is requested
                    if (item.idFirebase != "" || fichaCero) {
                        lista.add(item)
                    }
                } while (c.moveToNext())
            } catch (e: Exception) {
                lista = ArrayList<TblMesas>()
            }
            return lista
        }

        /**
         * Returns the first row with this idFirebase. If there is none, indexing the empty list
         * throws and the catch returns TblMesas(estatus = 0). A caller can tell not-found by
         * estatus 0, whereas the default object has estatus 1.
         */
        fun getMesaIdFirebase(context: Context, idfirebase: String): TblMesas {
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val query: String = """
                          select pkMesa, vchNombre, intComensales, vchRegistro, bitSolicitar, pkNota, vchMesero,
                                 idFirebase, estatus, tipopago, montotal, cambio, intNumeroPedidos, correoMesero 
                                 , intDescuento, vchDescuentoPromo, tipopedido, ficha,
                                 monefectivo, montarjeta, monTarjetaPropina, listPedido, reimprimirCuenta, reimprimirCuentaQuien
                          from tblMesas where idFirebase = ?
                    """.trimIndent()
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                val c: Cursor
                c = db.rawQuery(query, arrayOf(idfirebase))
                val lista: ArrayList<TblMesas>
                try {
                    lista = lista(c)
                    return lista[0]
                } catch (e: Exception) {
                    // lista also drops rows with an empty idFirebase, so those end up here as not
                    // found as well.
                    return TblMesas(estatus = 0)
                } finally {
                    c.close()
                    db.close()
                }
            }
            // Reached only when no database is obtained. This result has estatus 1, unlike the
            // not-found result above.
            return TblMesas()
        }

        /**
         * Same lookup as getMesaIdFirebase, but lista is called with fichaCero = true so rows with
         * an empty idFirebase are kept. Because the query already matches idFirebase to the
         * argument, the outcome differs only when the argument is empty.
         */
        fun getMesaIdFirebaseFichaCero(context: Context, idfirebase: String): TblMesas {
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val query: String = """
                          select pkMesa, vchNombre, intComensales, vchRegistro, bitSolicitar, pkNota, vchMesero,
                                 idFirebase, estatus, tipopago, montotal, cambio, intNumeroPedidos, correoMesero 
                                 , intDescuento, vchDescuentoPromo, tipopedido, ficha,
                                 monefectivo, montarjeta, monTarjetaPropina, listPedido, reimprimirCuenta, reimprimirCuentaQuien
                          from tblMesas where idFirebase = ?
                    """.trimIndent()
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                val c: Cursor
                c = db.rawQuery(query, arrayOf(idfirebase))
                val lista: ArrayList<TblMesas>
                try {
                    lista = lista(c, true)
                    return lista[0]
                } catch (e: Exception) {
                    return TblMesas(estatus = 0)
                } finally {
                    c.close()
                    db.close()
                }
            }
            return TblMesas()
        }

        /**
         * This overload of getMesaIdFirebase looks the row up by pkMesa and only among rows with
         * estatus 1. If several match, the first in cursor order is returned; with no match it
         * returns estatus 0 as above.
         */
        fun getMesaIdFirebase(context: Context, pkMesa: Int): TblMesas {
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val query: String = """
                          select pkMesa, vchNombre, intComensales, vchRegistro, bitSolicitar, pkNota, vchMesero,
                                 idFirebase, estatus, tipopago, montotal, cambio, intNumeroPedidos, correoMesero 
                                 , intDescuento, vchDescuentoPromo, tipopedido, ficha,
                                 monefectivo, montarjeta, monTarjetaPropina, listPedido, reimprimirCuenta, reimprimirCuentaQuien
                          from tblMesas where pkMesa = ${pkMesa} and estatus = 1
                    """.trimIndent()
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                val c: Cursor
                c = db.rawQuery(query, null)
                val lista: ArrayList<TblMesas>
                try {
                    lista = lista(c)
                    return lista[0]
                } catch (e: Exception) {
                    return TblMesas(estatus = 0)
                } finally {
                    c.close()
                    db.close()
                }
            }
            return TblMesas()
        }

        /**
         * The increment happens inside SQL, so the stored count rises by one whatever this object
         * holds. A NULL count stays NULL, because NULL + 1 is NULL in SQLite.
         */
        fun updateintNumeroPedidos(context: Context?, idFirebase: String): String {
            var query: String = ""
            try {
                query = """
                    UPDATE tblMesas SET intNumeroPedidos = intNumeroPedidos + 1 
                    where idFirebase = ?
                """.trimIndent()
                val chelp = SQLHelper(
                    context!!,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db: SQLiteDatabase? = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query, arrayOf<Any?>(idFirebase))
                    db.close()
                    query = ""
                }
            } catch (e: Exception) {
            }
            return query
        }

        /**
         * save never writes listPedido in either branch, so this method is the only writer of that
         * column. It uses the empty-string-on-success convention.
         */
        fun saveListPedido(context: Context, idFirebase: String, listPedido: String): String {
            var query: String = ""
            try {
                query = """
                    UPDATE tblMesas SET listPedido = ? 
                    where idFirebase = ?
                """.trimIndent()
                val chelp = SQLHelper(
                    context,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db: SQLiteDatabase? = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query, arrayOf<Any?>(listPedido, idFirebase))
                    db.close()
                    query = ""
                }
            } catch (e: Exception) {
            }
            return query
        }

        /**
         * Writes the same number into both ficha and pkNota. For example, ficha 12 leaves the row
         * with ficha = 12 and pkNota = 12.
         */
        fun saveNota(context: Context, ficha: Int, idFirebase: String): String {
            var query: String = ""
            try {
                query = """
                    UPDATE tblMesas SET ficha = ${ficha}, pkNota = ${ficha} 
                    where idFirebase = ?
                """.trimIndent()
                val chelp = SQLHelper(
                    context,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db: SQLiteDatabase? = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query, arrayOf<Any?>(idFirebase))
                    db.close()
                    query = ""
                }
            } catch (e: Exception) {
            }
            return query
        }

        /**
         * Gives the row the first ficha not yet used locally, starting from the requested number.
         * It writes that number to SQLite, passes it to ControllerMesaPedidos.updateFicha, and
         * merges it into the Firestore document of this row.
         */
        fun saveNota(context: Context?, mDatabase: FirebaseFirestore, ficha: Int, idFirebase: String) {
            // GlobalStatic.ficha receives the requested number before the search, not the number
            // finally chosen.
            GlobalStatic.ficha = ficha
            var buscar = true
            var buscarNumero = ficha
            // advance to the first ficha number not yet used locally
            while (buscar) {
                buscar = FoundFicha(context!!, buscarNumero)
                if (buscar) {
                    buscarNumero += 1
                }
            }
            // The local write happens before the remote one. The local number is set even if the
            // Firestore call later fails.
            saveNota(context!!, buscarNumero, idFirebase)
            ControllerMesaPedidos.updateFicha(context, mDatabase, buscarNumero, buscarNumero)
            try {
                val campos = hashMapOf<String, Any>(
                    "ficha" to buscarNumero, "pkNota" to buscarNumero
                )
                // The document path is Z03K_empresas / correoEmpresa / Z08K_cortes / fechaMesas /
                // Z04K_mesas / idFirebase. SetOptions.merge changes only ficha and pkNota and
                // leaves the document's other fields intact.
                mDatabase
                    .collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.Z04K_mesas)
                    .document(idFirebase)
                    .set(campos, SetOptions.merge())
                    .addOnCompleteListener {

                    }
                    .addOnFailureListener {
                        // The write is asynchronous, so this toast can appear after saveNota has
                        // returned. No result is sent back to the caller.
                        Toast.makeText(
                            context,
                            "Error al guardar los datos",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
            } catch (e: Exception) {
            }
        }

    }

}
