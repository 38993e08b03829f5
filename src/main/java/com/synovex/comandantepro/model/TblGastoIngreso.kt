/*
 * Stores descriptions as uppercase text in the tblGastoIngreso table, opening a new SQLHelper on
 * every call. Instance methods insert the current vchDescripcion, and saveFound queries first so
 * that an existing match is not inserted again. Companion methods clear the table or read every
 * description, sorted, into an array. An empty string means success.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable

class TblGastoIngreso(
        var vchDescripcion: String = ""
) : Serializable {

    /**
     * Throws if context is null. Returns an empty string both when the row already exists and when
     * save succeeds.
     */
    fun saveFound(context: Context?):String
    {
        // Uppercased the same way save stores it, so "café" matches a stored "CAFÉ".
        val descripcion=vchDescripcion.uppercase()
        val sql=
                """
            select vchDescripcion from tblGastoIngreso where vchDescripcion = ?
        """.trimIndent()
        val chelp=
                SQLHelper(context!!, GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)

        val db = chelp.writableDatabase
        val c= db.rawQuery(sql,arrayOf(descripcion))
        // use closes the cursor once the row count is read. Zero rows hands off to save.
        if(c.use { it.count }==0)return save(context)
        return  ""
    }

    fun save(context: Context):String
    {
        val descripcion=vchDescripcion.uppercase()
        val insert=
                """
            INSERT INTO tblGastoIngreso (vchDescripcion) 
            values 
            (?)
        """.trimIndent()
        // Any exception, or a null database, falls through to returning the INSERT text as the
        // failure value.
        try {
            val chelp=
                    SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            chelp.writableDatabase?.apply {
                execSQL(insert, arrayOf<Any>(descripcion))
                close()
                return  ""
            }
        } catch (ex: Exception) {}
        return insert
    }

    companion object {
        fun deleteAll(context: Context):String
        {
            val delete="DELETE FROM tblGastoIngreso"
            try {
                val chelp=
                        SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
                chelp.writableDatabase?.apply {
                    execSQL(delete)
                    return  ""
                }
            } catch (ex: Exception) {}
            // Failure gives a message containing the SQL rather than an empty string.
            return "Error en $delete"
        }

        fun Lista(context: Context): Array<String> {
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            return chelp.writableDatabase?.run {
                val sql="select vchDescripcion from tblGastoIngreso order by vchDescripcion"
                val c=this.rawQuery(sql, null)
                c.use {
                // An empty table returns early, so lista only receives a cursor with at least one
                // row.
                if(c.count==0)return arrayOf()
                lista(c)
                }
            } ?: arrayOf()
        }

        // Joins the first column of every row with "§" and splits it back into an array
        private fun lista(c: Cursor): Array<String>
        {
            try {
                var lista=""
                // lista relies on the caller's count check, since it reads the first row without
                // testing this result.
                c.moveToFirst()
                while (true)
                {
                    lista+=c.getString(0)+"§"
                    if(!c.moveToNext())break
                }
                // Every row leaves a trailing separator, which is removed before the split:
                // rows A and B build "A§B§", which becomes ["A", "B"].
                return lista.removeSuffix("§").split("§").toTypedArray()
            }catch (ex:Exception){}
            return arrayOf()
        }
    }
}
