/*
 * Stores names in the tblMesasNombres SQLite table, one row per name. save inserts the instance's
 * vchNombre, deleteAll empties the table, and ListaNombres reads all names in alphabetical order.
 * Every call builds its own SQLHelper from GlobalStatic's database name and version, and opens and
 * closes its own connection, so calls share no database state. A null context makes the !! throw
 * before any database work.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable

class TblMesasNombres (): Serializable {
    var vchNombre: String = ""

    constructor(vchNombre: String) : this() {
        this.vchNombre = vchNombre
    }

    fun save(context: Context?){
        val baseDatos = GlobalStatic.baseDatos
        val baseDatosVersion = GlobalStatic.baseDatosVersion
        val chelp = SQLHelper(context!!, baseDatos, baseDatosVersion)
        val db = chelp.writableDatabase
        if ( db !== null ) {
            val insert = "INSERT INTO tblMesasNombres (vchNombre) values (?)"
            // The name is bound as a parameter rather than spliced into the SQL text, so quotes in
            // it need no escaping.
            db.execSQL(insert, arrayOf<Any>(vchNombre))
            db.close()
        }
    }

    companion object {
        fun deleteAll(context: Context?){
            val baseDatos = GlobalStatic.baseDatos
            val baseDatosVersion = GlobalStatic.baseDatosVersion
            val chelp = SQLHelper(context!!, baseDatos, baseDatosVersion)
            val db = chelp.writableDatabase
            if ( db !== null ) {
                val query = "DELETE FROM tblMesasNombres"
                db.execSQL(query)
                db.close()
            }
        }

        fun ListaNombres(context: Context?): Array<String> {
            val baseDatos = GlobalStatic.baseDatos
            val baseDatosVersion = GlobalStatic.baseDatosVersion
            val chelp = SQLHelper(context!!, baseDatos, baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null){
                val c = db.rawQuery("select vchNombre from tblMesasNombres order by vchNombre", null)
                // An empty result skips ListaString, whose moveToFirst and do-while would
                // otherwise read a row from a cursor that has none.
                val lista: Array<String> = if (c.count != 0){
                    ListaString(c)
                } else {
                    emptyArray()
                }
                c.close()
                db.close()
                return lista
            }
            return emptyArray()
        }

        /**
         * Appends a § after each row's first column, then splits and drops the last piece: rows A
         * and B give "A§B§", which splits to [A, B, ""] and becomes [A, B]. Any exception yields
         * an empty array.
         */
        private fun ListaString(c: Cursor): Array<String> {
            return try {
                c.moveToFirst()
                var texto = ""
                do {
                    texto += """${c.getString(0)}§"""
                } while (c.moveToNext())
                texto.split("§").dropLast(1).toTypedArray()
            } catch (ex: Exception) {
                emptyArray()
            }
        }
    }
}
