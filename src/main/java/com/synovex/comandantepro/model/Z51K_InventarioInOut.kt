/*
 * Stores one inventory movement record of seven text fields, copying it both to the local SQLite
 * table Z51K_InventarioInOut and to Firestore. Instance methods act on this record: save inserts
 * it only when no row shares its idFirebase, delete removes rows with that id, and saveCloud
 * writes the fields to a new cloud document. Companion methods work on the whole table: listing by
 * fecha, wiping it, and checking whether an id exists. Each local call builds a new SQLHelper from
 * GlobalStatic settings instead of keeping a connection open between calls.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.widget.Toast
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.io.Serializable

/**
 * Every field defaults to an empty string, so lista can create instances with no arguments and
 * then fill them from a cursor.
 */
class Z51K_InventarioInOut(
    var idFirebase: String = "",
    var descripcion: String = "",
    var fecha: String = "",
    var usuario: String = "",
    var correo: String = "",
    var inout: String = "",
    var comentario: String = ""
) : Serializable{


    /**
     * The insert runs only when the idFirebase lookup finds no row, so saving the same record
     * twice stores it once. Both branches return an empty string.
     */
    fun save(context: Context?) : String
    {
        val query = "select descripcion from Z51K_InventarioInOut where idFirebase = ?"

        var chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)

        var c = chelp.writableDatabase.rawQuery(query , arrayOf(idFirebase))
        if (c.use { it.count } == 0){
            return saveQuery(context)
        }else{
            return  ""
        }
    }

    /**
     * Inserts with no duplicate check; save is the path that adds that check. Exceptions are
     * caught and dropped, and use closes the database handle after the statement runs.
     */
    fun saveQuery(context: Context?) : String
    {
        try {
            val temp = """
                    INSERT INTO Z51K_InventarioInOut 
                    (idFirebase, descripcion, fecha, usuario, correo, inout, comentario)
                    values 
                    (?, ?, ?, ?, ?, ?, ?)    
                """.trimIndent()

            val chelp = SQLHelper(context!!,GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)

            var db = chelp.writableDatabase
            if (db != null){
                db.use { it.execSQL(temp, arrayOf(idFirebase, descripcion, fecha, usuario, correo, inout, comentario)) }
            }

        }catch (e: Exception){

        }
        return ""
    }

    /**
     * There is no try block here, so a null context at the !! or an SQL error is thrown to the
     * caller.
     */
    fun delete(context: Context?){
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion )
        val db = chelp.writableDatabase
        if (db != null){
            val temp = "DELETE FROM Z51K_InventarioInOut where idFirebase = ?"
            db.execSQL(temp, arrayOf(idFirebase))
        }
    }

    companion object
    {

        // Returns an empty string on success. If the handle is null or an exception is caught, it
        // returns "Error en" followed by the statement.
        fun deleteAll(context: Context): String {

            val temp = "DELETE FROM Z51K_InventarioInOut"

            try {

                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)

                val db = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(temp)
                    return ""
                }
            } catch (e: Exception) {
            }
            return  "Error en $temp"
        }

        // Matches fecha by exact string equality. It returns an empty list when nothing matches,
        // when the handle is null or when an exception occurs; in the last case a long Toast also
        // shows the exception text.
        fun Lista(context: Context ,fecha: String):  ArrayList<Z51K_InventarioInOut> {
            val query = """
                select idFirebase, descripcion, fecha, usuario, correo, inout, comentario  from Z51K_InventarioInOut where fecha = ?
            """.trimIndent()

            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase

                if (db != null)
                {
                    val c = db.rawQuery(query , arrayOf(fecha))
                    // This check is needed because lista reads the first row before checking that
                    // one exists.
                    if (c.count == 0)
                    {
                        c.close()
                        return ArrayList()
                    }
                    else
                    {
                        return c.use { lista(it) }
                    }
                }else{
                    return ArrayList()
                }
            }catch (ex: Exception)
            {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
                return ArrayList()
            }
        }
        // Columns are read by index, so positions 0 to 6 must follow the select order in Lista. A
        // failure on columns 0 to 5 in any row drops the whole result: if row three fails, the
        // caller gets an empty list rather than rows one and two.
        private fun lista(c: Cursor) : ArrayList<Z51K_InventarioInOut>
        {
            try{

                c.moveToFirst()
                var list = ArrayList<Z51K_InventarioInOut>()

                do {
                    list.add(Z51K_InventarioInOut().apply {
                        this.idFirebase = c.getString(0)
                        this.descripcion = c.getString(1)
                        this.fecha = c.getString(2)
                        this.usuario = c.getString(3)
                        this.correo = c.getString(4)
                        this.inout = c.getString(5)
                        // comentario is optional; failures keep the default
                        try {
                            this.comentario = c.getString(6)
                        }catch (e:Exception){}

                    })
                }while (c.moveToNext())

                return list
            }catch (e: Exception)
            {
                return ArrayList()
            }
        }

        // Returns true when at least one row has the given id, and false when none does or the
        // handle is null. Errors are not caught.
        fun FoundIdFirebase(context: Context, idfirebase : String) : Boolean {

            val chelp = SQLHelper(context,GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)

            var db = chelp.writableDatabase
            if (db != null)
            {
              val c  = db.rawQuery("select idFirebase from Z51K_InventarioInOut where idFirebase = ? ", arrayOf(idfirebase))

              if (c.use { it.count } == 0){
                  return false
              }
                return true
            }else{
                return  false
            }
        }

    }

    /**
     * Writes the six fields other than idFirebase to a document with a generated id under the
     * company email and fechaMesas path, so each call adds a new document. The one-entry batch
     * commits asynchronously and the method returns before it finishes. Only a failure is
     * reported, by a short Toast.
     */
    fun saveCloud(context: Context?, mDatabase: FirebaseFirestore)
    {

        val data = hashMapOf(
            "descripcion" to descripcion,
            "fecha" to fecha,
            "usuario" to usuario,
            "correo" to correo,
            "inout" to inout,
            "comentario" to comentario

        )

        val batch = mDatabase.batch()
        val  update = mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.z08K_cortes)
            .document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.z51K_InventarioInOut)
            .document()

        batch.set(update, data, SetOptions.merge())
        batch.commit()
            .addOnCompleteListener {
            }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }

    }
}
