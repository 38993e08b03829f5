/*
 * Counts search terms in tblBusqueda and reads them back, highest count first. Each companion
 * function opens the database through a new SQLHelper built from the name and version in
 * GlobalStatic, so the first call on a new install also creates the schema.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable

/**
 * Serializable, so instances can go into a Bundle or Intent extra. Lista fills only vchPalabra and
 * vchProducto, leaving intCantidad at 0 and both flags false.
 */
class TblBusqueda(
    var vchPalabra: String = "",
    var vchProducto: String = "",
    var intCantidad: Int = 0,
    var secundario: Boolean = false,
    var select: Boolean = false
): Serializable {
    companion object {
        /**
         * Removes every row. A null context makes context!! throw.
         */
        fun deleteAll(context: Context?){
            val baseDatos = GlobalStatic.baseDatos
            val baseDatosVersion = GlobalStatic.baseDatosVersion
            val chelp = SQLHelper(context!!, baseDatos, baseDatosVersion)
            val db = chelp.writableDatabase
            db?.let {
                val query = "DELETE FROM tblBusqueda"
                it.execSQL(query)
            }
        }
        /**
         * With sumar false, this inserts a new row with intCantidad 1, even if the word is already
         * stored. With sumar true, it adds 1 to every row whose vchPalabra matches, so a word
         * never inserted stays uncounted. Example: one call with false, then two with true, leaves
         * intCantidad at 3.
         */
        fun save(context: Context?, vchpalabra: String, vchproducto: String, sumar: Boolean){
            val baseDatos = GlobalStatic.baseDatos
            val baseDatosVersion = GlobalStatic.baseDatosVersion
            val chelp = SQLHelper(context!!, baseDatos, baseDatosVersion)
            val db = chelp.writableDatabase
            db?.let {
                if(!sumar){
                    val query = """
                        INSERT INTO tblBusqueda (vchPalabra, intCantidad, vchProducto) values (
                        ?, 1 , ?)
                    """.trimIndent()
                    it.execSQL(query, arrayOf(vchpalabra, vchproducto))
                }else{
                    val query = """
                        UPDATE tblBusqueda set intCantidad = intCantidad + 1 where vchPalabra = ?
                    """.trimIndent()

                    if (vchproducto != ""){
                        val query2 = """
                        UPDATE tblBusqueda set intCantidad = intCantidad + 1 where vchProducto = '$vchproducto'
                    """.trimIndent()
                    }

                    it.execSQL(query, arrayOf(vchpalabra))
                }
                it.close()
            }
        }
        /**
         * DISTINCT merges rows with the same word and product, and the results are ordered by
         * intCantidad descending. An empty table returns an empty list without calling lista.
         */
        fun Lista(context: Context): ArrayList<TblBusqueda>{
            val baseDatos = GlobalStatic.baseDatos
            val baseDatosVersion = GlobalStatic.baseDatosVersion
            val chelp = SQLHelper(context, baseDatos, baseDatosVersion)
            val db = chelp.writableDatabase
            db?.let { dbb ->
                val c = dbb.rawQuery("select distinct vchPalabra, vchProducto from tblBusqueda order by intCantidad desc", null)
                val list: ArrayList<TblBusqueda>
                if(c.count == 0){
                    list = ArrayList()
                }else {
                    list = lista(c)
                }
                c.close()
                dbb.close()
                return list
            }
            return ArrayList()
        }
        /**
         * Expects a non-empty cursor, which Lista checks first; moveToFirst places the cursor on
         * row one before the do-while reads it. Any exception drops the rows read so far and
         * returns an empty list.
         */
        private fun lista(c: Cursor): ArrayList<TblBusqueda>{
            return try {
                c.moveToFirst()
                val list = ArrayList<TblBusqueda>()
                do {
                    list.add(
                        TblBusqueda(
                            vchPalabra = c.getString(0),
                            vchProducto = c.getString(1)
                        )
                    )
                } while (c.moveToNext())
                list
            } catch (e: Exception) {
                return ArrayList()
            }
        }
    }
}
