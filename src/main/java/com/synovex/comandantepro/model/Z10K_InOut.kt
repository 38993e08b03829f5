/*
 * Each instance is one record with an amount, a description, a user name and email, an operation
 * code, a `registro` link and a Firestore id. The record is mirrored in the local SQLite table
 * Z10K_InOut and in a Firestore subcollection. Local insert, update and delete all find the row by
 * `idFirebase`. `save(context)` first checks whether that id exists, then chooses between insert
 * and update. The cloud methods batch-write under a path built from `GlobalStatic.config`. The
 * companion object lists rows, returns grouped sums and bulk-deletes, and every read passes
 * through one cursor mapper that depends on column position.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.io.Serializable

class Z10K_InOut  : Serializable {



    /**
     * Kept as text, but `ListaGroup` sums this column in SQL, so it should hold numeric text such
     * as "12.50".
     */
    var monCantidad: String = ""
    var vchDescripcion: String = ""
    var vchUsuario : String = ""
    var vchCorreoUsuario : String = ""
    var intOperacion : Int = 0
    /**
     * `deleteAll(context, vchCorte)` keeps only the rows whose `registro` equals the value it is
     * given.
     */
    var registro : String = ""// viene del Z08K_cortes
    /**
     * This is the key for local update and delete and the Firestore document id; when it is empty,
     * `saveCloud` writes to a newly generated document.
     */
    var idFirebase = ""

    /**
     * Every parameter has a default, so `lista` can build an empty instance with `Z10K_InOut()`
     * and fill it field by field.
     */
    constructor(
        monCantidad: String = "",
        vchDescripcion: String = "",
        vchUsuario: String = "",
        vchCorreoUsuario: String = "",
        intOperacion: Int = 0,
        registro: String = "",
        idFirebase: String = ""

    ) {
        this.monCantidad = monCantidad
        this.vchDescripcion = vchDescripcion
        this.vchUsuario = vchUsuario
        this.vchCorreoUsuario = vchCorreoUsuario
        this.intOperacion = intOperacion
        this.registro = registro
        this.idFirebase = idFirebase
    }


    //***************** inicio CRUD *****************************
    fun save(context: Context?): String {
        var query = "select monCantidad from Z10K_InOut where idFirebase = ?"

        // este cursor es solo para consultar el registro
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        val c = db.rawQuery(query, arrayOf(idFirebase))
        // Any matching row makes this true, and the UPDATE that follows then rewrites every row
        // that has this id.
        val existe = c.count != 0
        c.close()
        db.close()

        // Delegates to the two-argument overload and passes its result through unchanged.
        return if (!existe) save(context, false) else save(context, true)
    }

    /**
     * Returns "" on success; if the database is null or any exception is swallowed, it returns the
     * SQL text that was meant to run.
     */
    fun save(context: Context?, update : Boolean): String {
        var query : String = ""
        try {
            if (!update) {
                query = """
                    INSERT INTO Z10K_InOut (monCantidad, vchDescripcion, vchUsuario, vchCorreoUsuario
                        , intOperacion, registro, idFirebase) values (
                        ?, ?, ?, ?, ?, ?, ?)    
                """.trimIndent()
            } else {
                // `idFirebase` is only the WHERE key here, so the seventh argument of the shared
                // args array fills the WHERE clause.
                query = """
                    UPDATE Z10K_InOut SET 
                          monCantidad = ?
                        , vchDescripcion = ?
                        , vchUsuario = ?
                        , vchCorreoUsuario = ?
                        , intOperacion = ?
                        , registro = ?
                         where idFirebase = ?
                """.trimIndent()
            }
            // INSERT y UPDATE usan los parámetros en el mismo orden
            val args = arrayOf<Any>(monCantidad, vchDescripcion, vchUsuario, vchCorreoUsuario, intOperacion, registro, idFirebase)
            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if (db != null) {
                db.execSQL(query, args)
                db.close()
                // Clearing the query before returning is what tells the caller the write
                // succeeded.
                query = ""
            }
        } catch (ex: Exception) {
        }
        return query
    }

    /**
     * This method has no try block, so SQL or null-context errors reach the caller.
     */
    fun delete(context: Context?) {
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        if (db != null) {
            val query = "DELETE FROM Z10K_InOut where idFirebase = ?"
            db.execSQL(query, arrayOf<Any>(idFirebase))
            db.close()
        }
    }
    //****************** fin CRUD ********************************


    fun deleteCloud(context: Context?, mDatabase: FirebaseFirestore) {
        try {
            val batch = mDatabase.batch()

            // The path is empresas/`correoEmpresa`/cortes/`fechaMesas`/InOut/`idFirebase`, so
            // `GlobalStatic.config` must already be filled in.
            val drDestino = mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z10K_InOut)
                .document(idFirebase)


            batch.delete(drDestino)

            // Commit the batch
            batch.commit().addOnCompleteListener { operacion ->
            }.addOnFailureListener {
                // Failure shows only a generic toast, and the complete listener above does
                // nothing.
                Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show() // ********************* falta por ver que datos son relevantes mostrar si es error
            }
            // Blocks the calling thread for 500 ms after the commit is started; because `commit()`
            // returns an asynchronous Task, the sleep does not wait for the commit to finish.
            Thread.sleep(500)
        }catch (ex: Exception){
        }
    }

    fun saveCloud(context: Context?, mDatabase: FirebaseFirestore){
        // `idFirebase` is left out of the map because it travels as the document id.
        val data = hashMapOf(
            campo_Registro  to registro,
            campo_intOperacion  to intOperacion,
            campo_monCantidad  to monCantidad,
            campo_vchCorreoUsuario  to vchCorreoUsuario,
            campo_vchUsuario  to vchUsuario,
            campo_vchDescripcion  to vchDescripcion
        )


        val batch = mDatabase.batch()

        // `document()` with no argument creates a new random id, and this method does not copy
        // that id back into `idFirebase`.
        var drDestino = mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.z08K_cortes)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.z10K_InOut)
            .document()

        // If an id already exists, the same path is rebuilt to point at that document, so repeated
        // saves overwrite it instead of duplicating it.
        if (idFirebase != "")
        {
            drDestino = mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes)
                .document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z10K_InOut)
                .document(idFirebase)
        }

        // `merge()` keeps any fields of an existing document that are not in `data`.
        batch.set(drDestino, data, SetOptions.merge())


        // Commit the batch
        batch.commit().addOnCompleteListener { operacion ->
        }.addOnFailureListener {
            Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show() // ********************* falta por ver que datos son relevantes mostrar si es error
        }

    }


    companion object{
        //************* inicio campos *************
        var campo_monCantidad = "monCantidad"
        var campo_vchDescripcion = "vchDescripcion"
        var campo_vchUsuario = "vchUsuario"
        var campo_vchCorreoUsuario = "vchCorreoUsuario"
        var campo_intOperacion = "intOperacion"
        var campo_Registro = "registro"
        var campo_idFirebase = "idFirebase"
        //************* fin campos *************

        //************* inicio scripts manipulacion de tablas ****************
        fun deleteAll(context: Context?): String {
            val query = "DELETE FROM Z10K_InOut"
            try {
                val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query)
                    return ""
                }
                return "Error en $query"
            } catch (ex: Exception) {
                return "Error en $query"
            }
        }

        /**
         * Deletes every row whose `registro` differs from `vchCorte`. For example, with rows
         * marked "A" and "B" and `vchCorte` = "B", only the "A" rows are removed.
         */
        fun deleteAll(context: Context?, vchCorte: String): String {
            val query = "DELETE FROM Z10K_InOut where registro <> ?"
            try {
                val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query, arrayOf<Any>(vchCorte))
                    return ""
                }
                return "Error en $query"
            } catch (ex: Exception) {
                return "Error en $query"
            }
        }


        /**
         * Reads all rows in the column order `lista` expects; on an exception it shows the message
         * in a toast and returns an empty list.
         */
        fun Lista(context: Context): ArrayList<Z10K_InOut> {
            val query = """select monCantidad, vchDescripcion, vchUsuario, vchCorreoUsuario
, intOperacion, registro, idFirebase from Z10K_InOut"""
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db: SQLiteDatabase?
                db = chelp.writableDatabase
                if (db != null) {
                    val c = db.rawQuery(query, null)

                    // The empty check matters because `lista` reads a row right after
                    // `moveToFirst` without checking its result.
                    val lst = if (c.count == 0) {
                        ArrayList<Z10K_InOut>()
                    } else lista(c)
                    c.close()
                    db.close()
                    return lst

                }
                return ArrayList()
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
                return ArrayList()
            }
        }


        fun ListaGroup(context: Context): ArrayList<Z10K_InOut> {
            // Sums amounts per description and operation pair, and the '' placeholders keep seven
            // columns so `lista`'s indexes still line up. For example, rows ("Pago", 1, "10") and
            // ("Pago", 1, "5.5") become one row whose amount reads "15.5", with empty user, email,
            // `registro` and id.
            val query = """select sum(monCantidad), vchDescripcion, '', ''
, intOperacion, '', '' from Z10K_InOut group by vchDescripcion, intOperacion"""
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db: SQLiteDatabase?
                db = chelp.writableDatabase
                if (db != null) {
                    val c = db.rawQuery(query, null)

                    val lst = if (c.count == 0) {
                        ArrayList<Z10K_InOut>()
                    } else lista(c)
                    c.close()
                    db.close()
                    return lst

                }
                return ArrayList()
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
                return ArrayList()
            }
        }



        //************* fin scripts manipulacion de tablas ****************


        //************* inicio scripts conversion de cursor a lista *******
        private fun lista(c: Cursor): ArrayList<Z10K_InOut> {
            try {

                // Callers must pass a non-empty cursor, because the do-while reads the current row
                // before checking `moveToNext`.
                c.moveToFirst()
                val lst_obj = ArrayList<Z10K_InOut>()

                do {

                    val obj = Z10K_InOut()

                    // Columns are read by position (0 amount through 6 id), so any query passed in
                    // must select them in that exact order.
                    obj.monCantidad = c.getString(0)
                    obj.vchDescripcion = c.getString(1)
                    obj.vchUsuario = c.getString(2)
                    obj.vchCorreoUsuario = c.getString(3)
                    // Column 4 is read as an Int, which fits both the stored `intOperacion` and
                    // the grouped `intOperacion` column.
                    obj.intOperacion = c.getInt(4)
                    obj.registro = c.getString(5)
                    obj.idFirebase = c.getString(6)

                    lst_obj.add(obj)

                } while (c.moveToNext())
                return lst_obj

            } catch (ex: Exception) {
                // Any read error discards the rows collected so far and returns an empty list.
                return ArrayList()
            }
        }

    }/***** fin scripts conversion de cursor a lista ************/
}
