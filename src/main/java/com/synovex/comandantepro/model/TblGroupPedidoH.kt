/*
 * Stores grouped orders in the local SQLite table tblGroupPedidoH and reads them back as objects
 * of this class. Each companion function builds its own SQLHelper from GlobalStatic.baseDatos and
 * GlobalStatic.baseDatosVersion, then runs one statement. Read queries hand their cursor to the
 * private lista mapper. vchPedido holds a JSON array of TblPedidos, which ListaPedido decodes with
 * Gson. Writes return an empty string on success and text containing the failed SQL otherwise.
 * saveCloud calls save only when no row with the same idFirebase exists yet.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * Implements Serializable so instances can go through Java serialization; every field has a
 * default, so the no-arg constructor yields a usable empty record.
 */
class TblGroupPedidoH: Serializable {
    var dttRegistro: String = ""
    var mesaFirebase: String = ""
    var vchCorte: String = ""
    var idFirebase: String = ""
    var vchPedido: String = ""
    /**
     * updateEntregado sets this to 1 in the table; save does not insert this column, so a newly
     * saved row takes its value from the table definition, not from this field.
     */
    var entregado: Int = 0
    var NoPedido: Int = 0
    var vchUsuario: String = ""
    /**
     * save always stores the literal '' here, whatever this field holds.
     */
    var viewTablet: String = ""

    constructor()
    constructor(
        dttRegistro: String,
        mesaFirebase: String,
        vchCorte: String,
        idFirebase: String,
        vchPedido: String,
        entregado: Int,
        NoPedido: Int,
        vchUsuario: String,
        viewTablet: String
    ) {
        this.dttRegistro = dttRegistro
        this.mesaFirebase = mesaFirebase
        this.vchCorte = vchCorte
        this.idFirebase = idFirebase
        this.vchPedido = vchPedido
        this.entregado = entregado
        this.NoPedido = NoPedido
        this.vchUsuario = vchUsuario
        this.viewTablet = viewTablet
    }

    companion object{
        /**
         * Returns "" after clearing the table, or "Error en" followed by the statement when no
         * database is returned or any step throws; the database is closed only on the success
         * path.
         */
        fun deleteAll(context: Context): String{
            val delete = "DELETE FROM TblGroupPedidoH"
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if(db!= null){
                    db.execSQL(delete)
                    db.close()
                    return ""
                }
                else{
                    return "Error en $delete"
                }
            }
            catch (ex: Exception){
                return "Error en $delete"
            }
        }

        /**
         * Counts every row in the table, with no filter applied. Returns 0 for an empty table or
         * when no database is returned.
         */
        fun ListaAllPedido(context: Context, mesafirebase: String): Int {
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                val query = """
                select dttRegistro, mesaFirebase,
                       vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet from tblGroupPedidoH
            """.trimIndent()
                val c = db.rawQuery(query, null)
                // use closes the cursor even if reading the count throws; both branches return the
                // same value, the row count.
                return c.use { if (c.count == 0) {
                    0
                } else {
                    c.count
                } }
            }
            return 0
        }

        /**
         * Finds rows by idFirebase and returns the TblPedidos list decoded from the vchPedido JSON
         * of the first row only.
         */
        fun ListaPedido(context: Context, _idFirebase: String): java.util.ArrayList<TblPedidos> {
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                val query = """
                           select dttRegistro, mesaFirebase,
                                  vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet from tblGroupPedidoH
                           where idFirebase = ?
                    """.trimIndent()
                val c = db.rawQuery(query, arrayOf(_idFirebase))
                if (c.count == 0) {
                    c.close()
                    return java.util.ArrayList()
                } else {
                    val itempedido = lista(c)
                    c.close()
                    // The loop body returns on its first pass. With two rows sharing an
                    // idFirebase, only the first row's JSON is decoded.
                    for(pedido in itempedido){
                        val gson = Gson()
                        val arrayTutorialType = object : TypeToken<java.util.ArrayList<TblPedidos>>() {}.type
                        var pedidos = java.util.ArrayList<TblPedidos>()
                        pedidos = gson.fromJson(pedido.vchPedido, arrayTutorialType) //traemos la lista de pedidos como array
                        return pedidos
                    }
                }
            }
            // Reached when no database is returned, or when lista produced no rows, for example
            // after a read error.
            return ArrayList<TblPedidos>();
        }

        /**
         * Returns the rows whose vchCorte equals the given value, or an empty list when there are
         * none or no database is returned.
         */
        fun Lista(context: Context, fecha: String): ArrayList<TblGroupPedidoH> {
            val lista: java.util.ArrayList<TblGroupPedidoH>
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                val query = """
                           select dttRegistro, mesaFirebase,
                                  vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet from tblGroupPedidoH
                           where vchCorte = ?
                    """.trimIndent()
                val c = db.rawQuery(query, arrayOf(fecha))
                // The count check keeps lista from being called on an empty cursor, where
                // moveToFirst has no row to land on.
                lista = if (c.count == 0) {
                    java.util.ArrayList()
                } else {
                    lista(c)
                }
                c.close()
            } else {
                lista = java.util.ArrayList()
            }
            return lista
        }

        /**
         * Same flow as Lista, filtered on mesaFirebase instead of vchCorte.
         */
        fun ListaMesas(context: Context, mesaFirebase: String): ArrayList<TblGroupPedidoH> {
            val lista: java.util.ArrayList<TblGroupPedidoH>
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                val query = """
                           select dttRegistro, mesaFirebase,
                                  vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet from tblGroupPedidoH
                           where mesaFirebase = ?
                    """.trimIndent()
                val c = db.rawQuery(query, arrayOf(mesaFirebase))
                lista = if (c.count == 0) {
                    java.util.ArrayList()
                } else {
                    lista(c)
                }
                c.close()
            } else {
                lista = java.util.ArrayList()
            }
            return lista
        }

        /**
         * Maps each cursor row by column position 0 to 8, so every select that feeds it must list
         * columns in this exact order. Failures in entregado or viewTablet fall back to 0 and "".
         * A failure in any other column throws away the whole result. Example: with three rows, a
         * throwing read of row 2's dttRegistro returns an empty list, not one row. This includes a
         * null from getString, because it fails assignment to a non-null String.
         */
        private fun lista(c: Cursor): java.util.ArrayList<TblGroupPedidoH> {
            val lista = java.util.ArrayList<TblGroupPedidoH>()
            try {
                // Callers check count first, so the cursor is expected to hold at least one row
                // here.
                c.moveToFirst()
                do {
                    val pedido: TblGroupPedidoH
                    val _dttRegistro: String
                    val _mesaFirebase: String
                    val _vchCorte: String
                    val _idFirebase: String
                    val _vchPedido: String
                    var _entregado: Int
                    val _NoPedido: Int
                    val _vchUsuario: String
                    var _viewTablet = ""
                    // entregado and viewTablet are read before the main try so that their failures
                    // are absorbed without dropping the row.
                    try {
                        _entregado = c.getInt(5)
                    } catch (ex: Exception) {
                        _entregado = 0
                    }
                    try {
                        _viewTablet = c.getString(8)
                    } catch (ex: Exception){
                        _viewTablet = ""
                    }
                    try {
                        _dttRegistro = c.getString(0)
                        _mesaFirebase = c.getString(1)
                        _vchCorte = c.getString(2)
                        _idFirebase = c.getString(3)
                        _vchPedido = c.getString(4)
                        _NoPedido = c.getInt(6)
                        _vchUsuario = c.getString(7)



                        pedido = TblGroupPedidoH(
                                dttRegistro = _dttRegistro,
                                mesaFirebase = _mesaFirebase,
                                vchCorte = _vchCorte,
                                idFirebase = _idFirebase,
                                vchPedido = _vchPedido,
                                entregado = _entregado,
                                NoPedido = _NoPedido,
                                vchUsuario = _vchUsuario,
                                viewTablet = _viewTablet
                        )
                        lista.add(pedido)
                    } catch (ex: Exception) {
                        return java.util.ArrayList()
                    }
                } while (c.moveToNext())
            } catch (ex: Exception) {
                return java.util.ArrayList()
            }
            return lista
        }

        /**
         * Reads every row regardless of entregado, with the same empty-list fallbacks as Lista.
         */
        fun pendientes(context: Context): ArrayList<TblGroupPedidoH> {
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                val query = """
                    select dttRegistro, mesaFirebase,
                           vchCorte, idFirebase, vchPedido, entregado, NoPedido, vchUsuario, viewTablet from tblGroupPedidoH

                    """.trimIndent()
                val c = db.rawQuery(query, null)
                val res = if (c.count == 0) java.util.ArrayList<TblGroupPedidoH>()
                else lista(c)
                c.close()
                return res
            }
            return java.util.ArrayList()
        }

        /**
         * Sets entregado to 1 on every row with this idFirebase. Returns "" on success, or the
         * statement text when no database is returned or execution throws.
         */
        fun updateEntregado(context: Context, idFirebase: String): String {
            val update = """
                update tblGroupPedidoH set entregado = 1 where idFirebase = ?
            """.trimIndent()
            try{
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if(db!= null){
                    db.execSQL(update, arrayOf<Any>(idFirebase))
                    db.close()
                    return ""
                }
                else{
                    return update
                }
            }
            catch (ex: Exception){
                return update
            }
        }
    }

    /**
     * Guards against duplicates by idFirebase. When a row already exists it returns "", the same
     * value as a successful insert, so callers cannot tell a skip from a save. context!! throws on
     * null. Nothing here is inside a try, so query errors reach the caller.
     */
    fun saveCloud(context: Context?): String{
        val query = """
                select idFirebase from tblGroupPedidoH where idFirebase = ?      
            """.trimIndent()
        //revising si existe
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val c: Cursor
        val db = chelp.writableDatabase
        c = db.rawQuery(query, arrayOf(idFirebase))
        // The cursor and database are closed before save opens its own connection.
        if(c.count == 0){
            c.close()
            db.close()
            val res = save(context)
            return res
        }
        else{
            c.close()
            db.close()
            return ""
        }
    }

    /**
     * Inserts this object as one row and returns "" on success or the statement text on failure.
     * The return at the end is reached when no database is returned.
     */
    fun save(context: Context): String{
        val insert = """
                     INSERT INTO tblGroupPedidoH (dttRegistro, mesaFirebase, vchCorte, idFirebase, vchPedido, NoPedido, vchUsuario, viewTablet) 
                     values
                     (?, ?, ?, ?, ?, ?, ?, '') 
            """.trimIndent()
        try {
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db = chelp.writableDatabase
            if (db != null) {
                // The seven values bind positionally to the seven placeholders. Their order must
                // match the column list, where NoPedido comes before vchUsuario.
                db.execSQL(insert, arrayOf<Any>(dttRegistro, mesaFirebase, vchCorte, idFirebase, vchPedido, NoPedido, vchUsuario))
                db.close()
                return ""
            }
        } catch (ex: java.lang.Exception) {
            return insert
        }
        return insert
    }
}
