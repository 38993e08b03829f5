/*
 * Stores and reads rows of the Z53K_produccionH table, which has the same columns as
 * Z53K_produccion plus fecha. It follows the same pattern: save(context) checks for an existing
 * idFirebase and delegates to save(context, update) for an INSERT or an UPDATE. The companion
 * clears the table or lists the rows of one fecha through the private lista. Each call opens its
 * own SQLHelper connection and closes it either explicitly or with use, and an empty-string return
 * means success.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.widget.Toast

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable
import java.util.ArrayList

class Z53K_produccionH(
    var idFirebase : String = "",
    var descripcion: String = "",
    var catidad: Int = 0,
    var horno: String = "",
    var barra: String = "",
    var horasubida: String = "",
    var horabajada: String = "",
    var ingredientes: String = "",
    var fecha: String = "",) : Serializable {

    /** GUARDAR EN BASE DE DATOS */
    fun save(context: Context?): String{
        val query = "select idFirebase from Z53K_produccionH where idFirebase = ?"
        val chelp = SQLHelper(
            context!!,
            GlobalStatic.baseDatos,
            GlobalStatic.baseDatosVersion
        )
        //verificando si existe
        val db = chelp.writableDatabase
        // The cursor and connection are closed explicitly before the count is used, so the
        // overload below opens a fresh connection, and a count of one or more takes the update
        // path.
        val c = db.rawQuery(query, arrayOf(idFirebase))
        val count = c.count
        c.close()
        db.close()
        if (count == 0){
            //no existe por lo tanto debe insertar
         return save(context, false)
        }else{
            // si existe debe actualizar
            return save(context, true)
        }

    }

    /** GUARDAR EN BASE DE DATOS; devuelve "" si se guardo, si no la consulta */
    fun save(context: Context?, update: Boolean):String {
        var query = ""
        try {
            if (!update){

                query = """
                    INSERT INTO Z53K_produccionH (idFirebase, descripcion, catidad, horno, barra, horasubida, horabajada, ingredientes, fecha) values (
                        ? , ?, ?, ?, ?, ?, ?, ?, ?)
                """.trimIndent()
            }else{
                query = """
                    UPDATE Z53K_produccionH SET 
                          descripcion = ?
                        , catidad = ?
                        , horno = ?
                        , barra = ?
                        , horasubida = ?
                        , horabajada = ?
                        , ingredientes = ?
                        , fecha = ?
                         where idFirebase = ?
                """.trimIndent()
            }
            // fecha is the ninth value in both statements. In the UPDATE it comes before
            // idFirebase, which must stay last to fill the where clause.
            val args = if (!update)
                arrayOf<Any>(idFirebase, descripcion, catidad, horno, barra, horasubida, horabajada, ingredientes, fecha)
            else
                arrayOf<Any>(descripcion, catidad, horno, barra, horasubida, horabajada, ingredientes, fecha, idFirebase)

            val chelp = SQLHelper(
                context!!,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            var db = chelp.writableDatabase
            if (db != null) {
                db.use { it.execSQL(query, args) }
                query = ""
            }
        } catch(ex: Exception){
            // Errors appear as a short Toast, and the query text is returned instead of an empty
            // string.
            Toast.makeText(
                context,
                ex.message,
                Toast.LENGTH_SHORT).show()

        }
        return query

    }


    companion object {

        /** LIMPIAR TABLA */
        fun  deleteAll(context: Context?) : String{
            val query = "DELETE FROM Z53K_produccionH"
            try {
                val chelp = SQLHelper(
                    context!!,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db = chelp.writableDatabase
                if (db != null) {
                    // Returns an empty string whether or not the table had rows. The failure text
                    // comes back only when the connection is null or an exception occurs.
                    db.execSQL(query)
                    db.close()
                    return ""
                }
            }catch (ex: Exception){
            }
            return "Error en $query"
        }

        /** OBTENER LISTA DE PRODUCCION DE UNA FECHA */
        fun Lista(context: Context, fecha : String): ArrayList<Z53K_produccionH>{
            // Only rows whose fecha exactly equals the argument are returned. There is no order by
            // clause, so the row order is not specified.
            val query = """
                        select idFirebase, descripcion, catidad, horno, barra, horasubida, horabajada, ingredientes, fecha
                        from Z53K_produccionH where fecha = ?
                    """.trimIndent()

            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db = chelp.writableDatabase
            if (db != null) {
                val c = db.rawQuery(query, arrayOf(fecha))
                // The finally block closes the cursor and the connection even on the early
                // returns, after lista has already copied every row into objects.
                try {
                    if (c.count == 0) {
                        return ArrayList()
                    } else {
                        return lista(c)
                    }
                } finally {
                    c.close()
                    db.close()
                }
            }
            return ArrayList()
        }

        /** OBTENER LISTA DE PRODUCCION */
        private fun lista(c : Cursor): ArrayList<Z53K_produccionH> {
            try {
                c.moveToFirst()
                val listPedido = ArrayList<Z53K_produccionH>()
                do {
                    var pe = Z53K_produccionH()

                    pe.idFirebase = c.getString(0)
                    pe.descripcion = c.getString(1)
                    pe.catidad = c.getInt(2)
                    pe.horno = c.getString(3)
                    pe.barra = c.getString(4)
                    pe.horasubida = c.getString(5)
                    pe.horabajada = c.getString(6)
                    pe.ingredientes = c.getString(7)
                    pe.fecha = c.getString(8)

                    listPedido.add(pe)
                } while (c.moveToNext())
                return listPedido

            } catch (ex: Exception) {
                return ArrayList()
            }
        }

    }

}
