/*
 * Stores and reads product ingredient rows in the local SQLite table tblIngredientes through
 * SQLHelper, using the database name and version held in GlobalStatic. An instance carries one row
 * plus fields such as selection, inventory and print flags that are never written to the table.
 * Companion helpers delete every row or one product's rows, list a product's ingredients filtered
 * as extras, panel words or selectable choices, and list distinct descriptions; instance methods
 * insert or delete a single row. Each call opens its own database handle and closes it before
 * returning, and the writers report failure by returning a non-empty string instead of throwing.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.synovex.comandantepro.utils.GlobalStatic
import java.io.Serializable

/**
 * lista builds instances by passing nine arguments by position, so reordering the first nine
 * parameters would put column values into the wrong fields.
 */
class TblIngredientes(
    var idFireBaseProducto: String = "",
    var vchDescripcion: String = "",
    var intExtra : Int = 0,
    var intSelectivo : Int = 0,
    var monPrecioExtra: String = "",
    var seleccionado: Boolean = false,
    var vchIngredienteExtra : String = "",
    var intProducto : Int = 0,
    var panel : Int = 0,
    var inventario : ArrayList<Z50K_Inventario> = ArrayList(),
    var obligatorio : Boolean = false,
    var palabra : String = "",
    var numero : Boolean = false,
    var listaIngredientes : String = "",
    var print : Boolean = false
) : Serializable{


    companion object {

        /**
         * Removes the rows of every product. An empty string means success; a null handle or any
         * SQL exception returns the message with the statement text.
         */
        fun deleteAll(context: Context) : String{
            var resultado = ""
            val query = "DELETE FROM tblIngredientes"
            try {
                val chelp =
                    SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    db.use { it.execSQL(query) }
                } else {
                    resultado = "Error en ${query}"
                }
            }
            catch (ex : Exception){
                resultado = "Error en ${query}"
            }

            return resultado
        }

        /**
         * Same result contract as the other deleteAll, but only one product's rows go, with the id
         * bound as a parameter rather than pasted into the SQL.
         */
        fun deleteAll(context: Context, _idFireBaseProducto : String) : String{
            var resultado = ""
            val query = "DELETE FROM tblIngredientes where idFireBaseProducto = ?"
            try {
                val chelp =
                    SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    db.use { it.execSQL(query, arrayOf<Any>(_idFireBaseProducto)) }
                } else {
                    resultado = "Error en ${query}"
                }
            }
            catch (ex : Exception){
                resultado = "Error en ${query}"
            }

            return resultado
        }

        /**
         * Picks one of three filters: _extra wins over _palabras, and with both false only
         * selectable rows (intSelectivo = 1) are read. Example: _palabras=true and _panel=2 keeps
         * rows with intProducto=1 and panel 2, while _panel=0 makes the term "0 = 0" true so every
         * panel matches. Rows are marked seleccionado only when extras are not requested. context
         * must be non-null or the !! throws.
         */
        fun ListaIngredientes(
            context: Context?,
            _idFireBaseProducto: String,
            _extra : Boolean,
            _palabras : Boolean = false,
            _panel : Int = 0
        ): ArrayList<TblIngredientes> {
            var lista = ArrayList<TblIngredientes>()
            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                var query = ""
                if (_extra) {
                    query = "select idFireBaseProducto, vchDescripcion, intExtra, intSelectivo , monPrecioExtra, intProducto, panel from tblIngredientes where idFireBaseProducto = ? and intExtra = 1 order by vchDescripcion"
                } else if (_palabras) {
                    query =
                        "select idFireBaseProducto, vchDescripcion, intExtra ,intSelectivo, monPrecioExtra, intProducto, panel from tblIngredientes where idFireBaseProducto = ? and intProducto = 1 and (panel = $_panel or $_panel = 0) order by vchDescripcion"
                }
                else {
                    query =
                        "select idFireBaseProducto, vchDescripcion, intExtra ,intSelectivo, monPrecioExtra, intProducto, panel from tblIngredientes where idFireBaseProducto = ? and intSelectivo = 1 order by vchDescripcion"
                }
                try {
                    val c = db.rawQuery(query, arrayOf(_idFireBaseProducto))
                    // An empty cursor returns an empty list directly, because lista reads the
                    // current row before it checks for a next one.
                    lista = c.use { if (c.count == 0) ArrayList() else lista(c, !_extra) }
                } finally {
                    db.close()
                }
            }

            return lista
        }

        fun ListaNombresIngredientes(
            context: Context
        ): Array<String> {
            var lista = arrayOf<String>()
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                val query = "select distinct vchDescripcion from tblIngredientes order by vchDescripcion"
                try {
                    val c = db.rawQuery(query, null)
                    lista = c.use { if (c.count == 0) arrayOf() else Listad(c) }
                } finally {
                    db.close()
                }
            }

            return lista
        }

        /**
         * Appends each row's first column followed by "§", then splits the joined string back into
         * an array; any cursor error yields an empty array.
         */
        private fun Listad(c: Cursor): Array<String> {
            val delimitador = "§"
            return try {
                c.moveToFirst()
                var bebidas = ""
                do {
                    bebidas += c.getString(0) + delimitador
                } while (c.moveToNext())
                bebidas.split(delimitador).toTypedArray()
            } catch (_: Exception) {
                arrayOf()
            }
        }

        /**
         * Returns all of a product's rows whatever their flags, each with seleccionado false.
         */
        fun ListaTodosIngredientes(
            context: Context?,
            _idFireBaseProducto: String
        ): ArrayList<TblIngredientes> {
            var lista = ArrayList<TblIngredientes>()
            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                    val query =
                        "select idFireBaseProducto, vchDescripcion, intExtra, intSelectivo , monPrecioExtra, intProducto, panel from tblIngredientes where idFireBaseProducto = ? order by vchDescripcion"
                try {
                    val c = db.rawQuery(query, arrayOf(_idFireBaseProducto))
                    lista = c.use { if (c.count == 0) ArrayList() else lista(c, false) }
                } finally {
                    db.close()
                }
            }

            return lista
        }

        /**
         * Maps columns by position: 0 id, 1 description, 2 intExtra, 3 intSelectivo, 4 price text,
         * 5 intProducto, 6 panel, so every calling query must select them in that order.
         * vchIngredienteExtra is always set to an empty string. Any read error drops the rows
         * gathered so far and returns an empty list.
         */
        private fun lista(c: Cursor, seleccion : Boolean): ArrayList<TblIngredientes> {
            return try {
                c.moveToFirst()
                val lista = ArrayList<TblIngredientes>()
                do {
                    lista.add(
                        TblIngredientes(
                            c.getString(0),
                            c.getString(1),
                            c.getInt(2),
                            c.getInt(3),
                            c.getString(4),
                            seleccion,
                            "",
                            c.getInt(5),
                            c.getInt(6)
                        )
                    )
                } while (c.moveToNext())
                lista
            } catch (_: Exception) {
                ArrayList()
            }
        }
    }

    /**
     * The integer fields are placed directly into the SQL text while the three strings are bound.
     * Returns an empty string on success and the raw statement on failure, not the "Error en"
     * message that the delete methods return.
     */
    fun save(context: Context): String {
        var resultado = ""
        val query = """
            INSERT INTO tblIngredientes (idFireBaseProducto, vchDescripcion, intSelectivo, intExtra, monPrecioExtra, intProducto, panel) 
            values (?, ?, $intSelectivo, $intExtra, ?, $intProducto, $panel)
        """.trimIndent()

        try {
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                db.use { it.execSQL(query, arrayOf<Any>(idFireBaseProducto, vchDescripcion, monPrecioExtra)) }
            } else {
                resultado = query
            }
        } catch (ex: Exception) {
            resultado = query
        }
        return resultado
    }

    /**
     * Matches on both product id and description, so every row with that pair is removed.
     */
    fun delete(context: Context): String {
        var resultado = ""
        val query = "DELETE FROM tblIngredientes where idFireBaseProducto = ? and vchDescripcion = ?"
        try {
            val chelp =
                SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                db.use { it.execSQL(query, arrayOf<Any>(idFireBaseProducto, vchDescripcion)) }
            } else {
                resultado = "Error en ${query}"
            }
        }
        catch (ex : Exception){
            resultado = "Error en ${query}"
        }

        return resultado
    }

}
