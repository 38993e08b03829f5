/*
 * Maps rows of the Z53K_produccion table to instances of this serializable class and back. Each
 * operation opens a new SQLHelper connection and closes it when done. save(context) counts rows
 * with the same idFirebase and delegates to save(context, update) for an INSERT or an UPDATE. In
 * the companion, Lista builds a filtered query and FoundId fetches one row, and both pass their
 * cursor to the private lista, which reads columns by position. Write and delete calls return an
 * empty string on success and a string carrying the SQL otherwise.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.widget.Toast

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable
import java.util.ArrayList

class Z53K_produccion(
    var idFirebase : String = "",
    var descripcion: String = "",
    var catidad: Int = 0,
    var horno: String = "",
    var barra: String = "",
    var horasubida: String = "",
    var horabajada: String = "",
    var ingredientes: String = "") : Serializable {

    /** GUARDAR EN BASE DE DATOS */
    fun save(context: Context?): String{
        // Existence depends only on idFirebase, so any count above zero, duplicates included,
        // takes the update path.
        val query = "select idFirebase from Z53K_produccion where idFirebase = ?"
        // context!! is outside any try, so a null context throws to the caller here rather than
        // being reported through the return value.
        val chelp = SQLHelper(
            context!!,
            GlobalStatic.baseDatos,
            GlobalStatic.baseDatosVersion
        )
        //verificando si existe
        val db = chelp.writableDatabase
        // use closes both the cursor and the connection before the chosen overload opens its own
        // connection.
        val count = db.use { db.rawQuery(query, arrayOf(idFirebase)).use { c -> c.count } }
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
        // This is reset to empty only after execSQL returns, so a non-empty result means the
        // statement failed or was not run, as when the connection is null.
        var query = ""
        try {
            if (!update){

                query = """
                    INSERT INTO Z53K_produccion (idFirebase, descripcion, catidad, horno, barra, horasubida, horabajada, ingredientes) values (
                        ? , ?, ?, ?, ?, ?, ?, ?)
                """.trimIndent()
            }else{
                query = """
                    UPDATE Z53K_produccion SET 
                          descripcion = ?
                        , catidad = ?
                        , horno = ?
                        , barra = ?
                        , horasubida = ?
                        , horabajada = ?
                        , ingredientes = ?
                         where idFirebase = ?
                """.trimIndent()
            }
            // Values follow the placeholders: idFirebase is first for the INSERT but last for the
            // UPDATE, where it fills the where clause, so id "a1" with descripcion "pan" binds
            // ("pan", ..., "a1").
            val args = if (!update)
                arrayOf<Any>(idFirebase, descripcion, catidad, horno, barra, horasubida, horabajada, ingredientes)
            else
                arrayOf<Any>(descripcion, catidad, horno, barra, horasubida, horabajada, ingredientes, idFirebase)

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
            // Exceptions are shown as a short Toast and are not rethrown, and the unchanged query
            // is returned.
            Toast.makeText(
                context,
                ex.message,
                Toast.LENGTH_SHORT).show()

        }
        return query

    }


    companion object {
        /** BORRAR REGISTRO */
        fun  deleteFirebase(context: Context?, idFirebase: String) : String{
            // Deleting an id with no matching row is not an error and still returns an empty
            // string.
            val query = "DELETE FROM Z53K_produccion where idFirebase = ?"
            try {
                val chelp = SQLHelper(
                    context!!,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db = chelp.writableDatabase
                if (db != null) {
                    db.use { it.execSQL(query, arrayOf<Any>(idFirebase)) }
                    return ""
                }
            }catch (ex: Exception){
            }
            // Reached when the connection is null or an exception was swallowed above.
            return "Error en $query"
        }

        /** LIMPIAR TABLA */
        fun  deleteAll(context: Context?) : String{
            val query = "DELETE FROM Z53K_produccion"
            try {
                val chelp = SQLHelper(
                    context!!,
                    GlobalStatic.baseDatos,
                    GlobalStatic.baseDatosVersion
                )
                val db = chelp.writableDatabase
                if (db != null) {
                    db.use { it.execSQL(query) }
                    return ""
                }
            }catch (ex: Exception){
            }
            return "Error en $query"
        }

        /** OBTENER LISTA DE PRODUCCION */
        fun Lista(context: Context,
                  sinbajar: Boolean = true,
                  idmesa: String = "",
                  corte: String = "",
                  descripcion: String = ""): ArrayList<Z53K_produccion>{

            // This column order fixes the indexes lista reads, from 0 for idFirebase through 7 for
            // ingredientes.
            var query = """
                select idFirebase, descripcion, catidad, horno, barra, horasubida, horabajada, ingredientes
                from Z53K_produccion 
            """.trimIndent()
            var where = ""
            val args = ArrayList<String>()
            // With the default sinbajar true, only rows with an empty horabajada are kept.
            if (sinbajar){
                where = " horabajada = '' "
            }
            // Filters are joined with and. With sinbajar true and descripcion "pan", the query
            // ends in where horabajada = '' and descripcion = ? order by horasubida, bound to
            // ["pan"]. With both filters off, no where clause is added.
            if (descripcion != ""){
                if (where != "") {
                    where += " and "
                }
                where += " descripcion = ?"
                args.add(descripcion)
            }

            if (where != ""){
                where = " where $where"
            }

            query += " $where" +
                    " order by horasubida"



            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db = chelp.writableDatabase
            if (db != null) {
                return db.use {
                    val c = db.rawQuery(query, args.toTypedArray())
                    c.use {
                        // The count check matters because lista reads the first row without
                        // testing moveToFirst.
                        if (c.count == 0) ArrayList<Z53K_produccion>() else lista(c)
                    }
                }
            }
            return ArrayList()
        }

        /** OBTENER LISTA DE PRODUCCION */
        private fun lista(c : Cursor): ArrayList<Z53K_produccion> {
            try {
                c.moveToFirst()
                val listPedido = ArrayList<Z53K_produccion>()
                do {
                    var pe = Z53K_produccion()

                    pe.idFirebase = c.getString(0)
                    pe.descripcion = c.getString(1)
                    pe.catidad = c.getInt(2)
                    pe.horno = c.getString(3)
                    pe.barra = c.getString(4)
                    pe.horasubida = c.getString(5)
                    pe.horabajada = c.getString(6)
                    pe.ingredientes = c.getString(7)

                    listPedido.add(pe)
                } while (c.moveToNext())
                return listPedido

            } catch (ex: Exception) {
                return ArrayList()
            }
        }

        /** Saber si el registro existe */
        fun FoundIdFirebase(
            context: Context, idfirebase: String
        ): Boolean {
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db = chelp.writableDatabase
            if (db != null) {
                return db.use {
                    // True for one or more matching rows, and false when none match or the
                    // connection is null.
                    val c = db.rawQuery("select idFirebase from Z53K_produccion where idFirebase = ? ", arrayOf(idfirebase))
                    c.use { c.count != 0 }
                }
            } else return false
        }

        /** Obtener el registro por idFirebase */

        fun FoundId(context: Context, idfirebase: String): Z53K_produccion {
            val chelp = SQLHelper(
                context,
                GlobalStatic.baseDatos,
                GlobalStatic.baseDatosVersion
            )
            val db = chelp.writableDatabase
            if (db != null) {
                return db.use {
                    val c = db.rawQuery("select idFirebase, descripcion, catidad, horno, barra, horasubida, horabajada, ingredientes from Z53K_produccion where idFirebase = ? ", arrayOf(idfirebase))

                    // There is no count check here. For an unknown id, lista's first getString
                    // fails inside its try and gives an empty list, so the method returns a
                    // default instance with empty strings and catidad 0.
                    val list = c.use { lista(c) }
                    if (list.isEmpty()) Z53K_produccion() else list[0]
                }
            } else return Z53K_produccion()

        }

    }

}
