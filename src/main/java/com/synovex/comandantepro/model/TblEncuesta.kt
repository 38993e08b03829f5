/*
 * Manages rows of tblEncuesta, where the question text vchPregunta is the only value used to find
 * rows. The companion deletes all rows or the rows matching one question, and add only reports
 * whether a question is absent. The instance save checks for an existing copy, closes that handle
 * and then calls saveOk, which inserts with pkEncuesta written as 0. Methods that take a nullable
 * Context apply !!, so a null context throws NullPointerException. Returned strings follow the
 * same rule: "" means success.
 */
package com.synovex.comandantepro.model

import android.content.Context

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable

import kotlin.text.trimIndent

class TblEncuesta (
    var pkEncuesta: Int = 0,
    var vchPregunta: String = ""
): Serializable {
    companion object {
        /**
         * Returns "" on success and "Error en DELETE FROM tblEncuesta" on an exception or a null
         * database.
         */
        fun deleteAll(context: Context): String {
            val query = "DELETE FROM tblEncuesta"
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                db?.run {
                    db.execSQL(query)
                    return ""
                }
            } catch (e: Exception) {
                return "Error en $query"
            }
            return "Error en $query"
        }

        /**
         * Removes every row whose text matches exactly and returns "" even when nothing matched.
         * The interpolated query is used only in the error message.
         */
        fun delete(context: Context, vchPregunta: String): String {
            val query = "DELETE FROM tblEncuesta where vchPregunta = '$vchPregunta'"
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                db?.run {
                    db.execSQL("DELETE FROM tblEncuesta where vchPregunta = ?", arrayOf(vchPregunta))
                    return ""
                }
            } catch (e: Exception) {
                return "Error en $query"
            }
            return "Error en $query"
        }

        /**
         * Despite its name this method inserts nothing. It returns true only when no row holds the
         * text, and false for a duplicate or a null database.
         */
        fun add(context: Context?, vchPregunta: String): Boolean {
            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            db?.run {
                val c = db.rawQuery(
                    "select vchPregunta from tblEncuesta where vchPregunta = ?",
                    arrayOf(vchPregunta)
                )
                return c.use { it.count == 0 }
            } ?: return false
        }
    }

    /**
     * Duplicates are skipped silently, and there is no try here. For example, saving "X" twice
     * inserts on the first call, while the second call counts 1 and returns "" without inserting.
     */
    fun save(context: Context?): String {
        val query = "select vchPregunta from tblEncuesta where vchPregunta = ?"
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        val c = db.rawQuery(query, arrayOf(vchPregunta))
        val vacio = c.use { it.count == 0 }
        // This handle is closed before saveOk opens its own.
        db.close()
        if (vacio) {
            return saveOk(context)
        }
        return ""
    }

    /**
     * Inserts without a duplicate check, so calling it directly can repeat a question. pkEncuesta
     * is always stored as 0, whatever the field holds.
     */
    fun saveOk(context: Context?): String {
        val query = """
            INSERT INTO tblEncuesta (vchPregunta, pkEncuesta) 
            values 
            ('$vchPregunta' , 0)
        """.trimIndent()
        try {
            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            db?.run {
                // Values are bound; the text form is only returned on failure
                db.execSQL(
                    "INSERT INTO tblEncuesta (vchPregunta, pkEncuesta) values (?, 0)",
                    arrayOf(vchPregunta)
                )
                db.close()
                return ""
            }
        } catch (e: Exception) {
        }
        // Reached when the insert throws or no database is obtained; the interpolated INSERT text
        // is returned.
        return query
    }
}
