/*
 * Reads and writes user rows in the tblUsuarios SQLite table through an SQLHelper opened with the
 * database name and version from GlobalStatic. save inserts this instance's fields, deleteAll
 * empties the table, and Found looks up a user and password pair, loading the match into both this
 * instance and the shared GlobalStatic.config. Each method opens its own database handle and
 * closes it once the statement succeeds.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable
import java.util.Locale

class TblUsuarios(
        var vchNombre: String = "",
        var vchUsuario: String = "",
        var vchPassword: String = "",
        var bitAdmin: Int = 0

) : Serializable{

    /**
     * Returns an empty string when the insert runs; if the database is null or execSQL throws, it
     * returns the insert text with the values written in, for the caller to report.
     */
    fun save(context: Context): String {

        var query = """
            INSERT INTO tblUsuarios (vchNombre, vchUsuario, vchPassword, bitAdmin) values (
            '$vchNombre', '$vchUsuario', '$vchPassword', $bitAdmin)
        """.trimIndent()

        try {

            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                // Values are bound as arguments; the built text is only returned on failure
                val insert = "INSERT INTO tblUsuarios (vchNombre, vchUsuario, vchPassword, bitAdmin) values (?, ?, ?, ?)"
                db.execSQL(insert, arrayOf<Any>(vchNombre, vchUsuario, vchPassword, bitAdmin))
                db.close()
                // Clearing the text is what tells the caller the insert succeeded.
                query = ""
            }

        } catch (ex: Exception) {

        }

        return query
    }

    companion object {

        /**
         * Returns an empty string on success; a null database or a swallowed exception yields
         * "Error en DELETE FROM tblUsuarios".
         */
        fun deleteAll(context: Context): String {
            val query = "DELETE FROM tblUsuarios"

            try {

                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query)
                    db.close()
                    return ""
                }

            } catch (ex: Exception) {

            }

            return "Error en $query"
        }
    }

    /**
     * Matches case-insensitively by uppercasing both inputs with Locale.ROOT and comparing them
     * against upper() of the stored columns, so "ana" and "x1" match a stored "Ana" and "X1";
     * context must not be null because of the !! below.
     */
    fun Found(context: Context?, _vchUsuario: String, _vchPassword: String): Boolean {

        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase

        if (db != null) {

            val user = _vchUsuario
                .toUpperCase(Locale.ROOT)

            val password = _vchPassword
                .toUpperCase(Locale.ROOT)

            val query = "select vchNombre, vchUsuario, vchPassword, bitAdmin from tblUsuarios where upper(vchUsuario) = ? and upper(vchPassword) = ?"

            val c: Cursor = db.rawQuery(query, arrayOf(user, password))

            if (c.count == 0) {
                c.close()
                db.close()
                return false
            } else {

                // If several rows match, only the first one the cursor returns is used.
                c.moveToFirst()
                GlobalStatic.config.vchNombreUsuario = c.getString(0)
                GlobalStatic.config.vchUsuario = c.getString(1)
                GlobalStatic.config.vchPassword = c.getString(2)
                // The shared configuration is saved before true is returned, so the logged-in
                // user's name and credentials persist beyond this call.
                GlobalStatic.config.save(context)

                this.vchNombre = c.getString(0)
                this.vchUsuario = c.getString(1)
                this.vchPassword = c.getString(2)
                this.bitAdmin = c.getInt(3)

                c.close()
                db.close()
                return true

            }

        }

        return false
    }

}
