/*
 * Keeps description strings with a default flag in the local SQLite table tblTerminos and mirrors
 * them to Firestore under the company's document. Each local method opens a SQLHelper database,
 * runs one statement or query, and closes it. Most write methods report failure by returning a
 * non-empty string instead of throwing. UpdateList rebuilds the table from a JSONArray by calling
 * deleteAll and then the instance save for each parsed item. The cloud methods batch the term
 * write or delete with an "update" timestamp on the company document, so both commit or fail
 * together.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.widget.Toast
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import java.io.Serializable
import org.json.JSONArray

class TblTerminos(var pkTerminosRestaurante: Int = 0,
                  var vchDescripcion: String = "",
                var bitDefault :Int = 0
) :Serializable{

    /**
     * Returns before the commit finishes, and the caller is told nothing; a failure only shows a
     * short toast.
     */
    fun saveCloud(context: Context?, mDatabase: FirebaseFirestore) {
        // Firestore treats "/" in a path as a separator, so it is swapped out, e.g. "50 / 50"
        // becomes "50 - 50".
        var vchAux = vchDescripcion.replace("/","-")
        val batch = mDatabase.batch()

        // The document ID is the description with slashes replaced, so saving the same text again
        // overwrites one document instead of adding another.
        val nuevoRep = mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.z07K_terminos)
            .document(vchAux)

        val data = hashMapOf(
            "vchDescripcion" to vchDescripcion,
            "bitDefault" to bitDefault,
            "pkTerminosRestaurante" to pkTerminosRestaurante
        )

        // Merge overwrites these three fields and keeps any other fields already on the document.
        batch.set(nuevoRep, data, SetOptions.merge())

        val updateEmpresa = mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)

        // Only the company document's update field is touched, and it is written in the same batch
        // as the term.
        batch.set(updateEmpresa, hashMapOf("update" to GlobalStatic.getCurrentTimeStamp()), SetOptions.merge())

        batch.commit()
            .addOnCompleteListener {
            }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Writes nothing: returns true when at least one row has exactly this description, false
     * otherwise.
     */
    fun save(context: Context, valor: String): Boolean {
        var noates = false
        val query = "select vchDescripcion from tblTerminos where vchDescripcion = ?"

        val cDB = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val dbs = cDB.writableDatabase
        val cursor = dbs.rawQuery(query, arrayOf(valor))
        if (cursor.count != 0)
            noates = true
        cursor.close()
        dbs.close()

        return  noates
    }

    /**
     * Inserts this object as one row and returns "" on success; on an exception, or when no
     * database is obtained, it returns the SQL text, which UpdateList collects as the error. The
     * description is bound as a ? parameter, while the two Int fields are written straight into
     * the statement text.
     */
    fun save(context: Context): String {
        val query = ("\n            INSERT INTO tblTerminos (pkTerminosRestaurante, vchDescripcion, bitDefault) values (\n                            $pkTerminosRestaurante, " +
                "?, " +
                "$bitDefault)\n        ").trimIndent()
        try {
            val cDB = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = cDB.writableDatabase
            if (db != null) {
                db.execSQL(query, arrayOf<Any>(vchDescripcion))
                db.close()
                return ""
            }
        } catch (ex: Exception) {
        }

        return query
    }

    companion object{
        /**
         * Empties the whole table; returns "" on success, otherwise "Error en" followed by the
         * statement.
         */
        fun deleteAll(context: Context): String {
            val query = "DELETE FROM tblTerminos"

            try {
                val cDB = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = cDB.writableDatabase
                if (db != null) {
                    db.execSQL(query)
                    db.close()
                    return ""
                }
            } catch (ex: Exception) {
            }

            return "Error en $query"
        }

        /**
         * With delete true (the default) the table is cleared first, and if that fails nothing is
         * inserted and the list holds only that error; with delete false, rows are appended. Each
         * item is turned back into JSON text and parsed by Gson. An exception records its position
         * and the loop goes on, e.g. if item 1 of 3 fails to parse, the list is ["Error al guardar
         * el termino en la posicion 1"] and items 0 and 2 are still inserted. An empty list means
         * every step succeeded.
         */
        fun UpdateList(
            context: Context,
            items: JSONArray,
            delete: Boolean = true,
            gson: Gson = Gson()
        ): ArrayList<String> {
            var error = ""
            val listaError = ArrayList<String>()

            //Borrar todos primero
            if (delete) {
                error = deleteAll(context)
                if (error != "")
                    listaError.add(error)
            }

            if (error == "") {
                //Insertar nuevos valores
                for (i in 0 until items.length()) {
                    try {
                        val item = items.getJSONObject(i).toString()
                        val registro = gson.fromJson(item, TblTerminos::class.java)
                        error = registro.save(context)
                        if (error != ""){
                            listaError.add(error)
                        }
                    } catch (ex: java.lang.Exception) {
                        listaError.add("Error al guardar el termino en la posicion $i")
                    }

                }
            }

            return listaError
        }

        /**
         * Returns every description, or an empty array when the table is empty; there is no ORDER
         * BY, so the order is whatever SQLite yields. Context must not be null, or !! throws.
         */
        fun ListaString(context: Context?) : Array<String> {

            var ss  = arrayOf<String>()

            val cDB = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val dbs = cDB.writableDatabase
            if (dbs != null) {
                val query = "select vchDescripcion from tblTerminos"
                val c = dbs.rawQuery(query, null)
                if(c.count != 0){
                    ss = Lista(c)
                }
                c.close()
                dbs.close()
            }

            return ss
        }

        /**
         * Returns the first description with bitDefault = 1, or "" when none is flagged; if
         * several rows are flagged, which comes first is left to SQLite.
         */
        fun Default(context: Context) : String {
            val cDB = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val dbs = cDB.writableDatabase
            if (dbs != null) {
                val query = "select vchDescripcion from tblTerminos where bitDefault = 1"
                val c = dbs.rawQuery(query, null)
                if(c.count != 0){
                    c.moveToFirst()
                    val valor = c.getString(0)
                    c.close()
                    dbs.close()
                    return valor
                }
                c.close()
                dbs.close()
            }

            return ""
        }

        /**
         * Needs a non-empty cursor, because the do-while reads a row before moveToNext is checked.
         * Rows are joined with "§" and split again, e.g. "A","B" gives "A§B§", then "A§B", then
         * ["A","B"], so there is one entry per row only while no description contains "§".
         */
        private fun Lista(c: Cursor): Array<String> {
            val ss: Array<String>
            try {
                c.moveToFirst()
                var texto = ""
                do {
                    texto += "${c.getString(0)}§"
                } while (c.moveToNext())
                ss = texto.removeSuffix("§").split("§").toTypedArray()

            } catch (ex: java.lang.Exception) {
                // Any read failure yields an empty array rather than partial results.
                return arrayOf()
            }
            return ss
        }

        /**
         * Removes every row with exactly this description; returns "" on success, even when no row
         * matched, or the SQL text on failure.
         */
        fun delete(context: Context, descripcion:String): String {
            val query = "DELETE FROM tblTerminos where vchDescripcion = ?"
            try {
                val cDB = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = cDB.writableDatabase
                if (db != null) {
                    db.execSQL(query, arrayOf<Any>(descripcion))
                    db.close()
                    return ""
                }
            } catch (ex: Exception) {
            }

            return query
        }

        /**
         * Builds the document ID the same way saveCloud does, so the same description removes the
         * document that saveCloud wrote.
         */
        fun deleteCloud(context: Context?, mDatabase: FirebaseFirestore, descripcion: String) {
            val batch = mDatabase.batch()

            val nuevoRep = mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z07K_terminos)
                .document(descripcion.replace("/","-"))

            batch.delete(nuevoRep)

            val updateEmpresa = mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)

            // The company timestamp is rewritten on a delete too, inside the same batch.
            batch.set(updateEmpresa, hashMapOf("update" to GlobalStatic.getCurrentTimeStamp()), SetOptions.merge())

            batch.commit()
                .addOnCompleteListener {
                }
                .addOnFailureListener {
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                }
        }

    }

}
