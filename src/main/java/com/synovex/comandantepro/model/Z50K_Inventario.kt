/*
 * Z50K_Inventario models one inventory item kept both in the local SQLite table Z50K_inventario
 * and in a Firestore subcollection under the company document named by
 * GlobalStatic.config.correoEmpresa. The companion functions read the table: full rows are mapped
 * by lista or first from columns 0 to 16 in the fixed select order, and distinct single-column
 * lists go through Listad or ListaA. The instance methods write the object's own fields back,
 * keyed by idFirebase. Every local method builds a new SQLHelper from GlobalStatic.baseDatos and
 * its version. saveCloud and deleteCloud change Firestore first, and only when that succeeds do
 * they repeat the change locally through save or delete, set GlobalStatic.guardarListaProductos
 * and finish the activity with result 1.
 */
package com.synovex.comandantepro.model

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.database.Cursor
import android.widget.Toast
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.io.Serializable

/**
 * The stock count inventario is kept as a String, not a number. The flags verinventario and
 * produccion are matched against 1 by the Lista filters. select is never read or written by any
 * query here, so it exists only in memory and in serialized copies. Every field has a default, so
 * the no-argument constructor builds the empty item that the lookups return on a miss.
 */
class Z50K_Inventario(
    var idFirebase:String = "",
    var descripcion:String = "",
    var inventario:String = "",
    var familia:String = "",
    var subfamilia:String = "",
    var medida:String = "",
    var ingredientes:String = "",
    var iniciarCero:String = "",
    var enviara:String = "",
    var select:Boolean = false,
    var verinventario:Int = 0,
    var paquete:Int = 0,
    //mostrar en produccion
    var produccion:Int = 0,
    var minutos:Int = 0,
    var compras:Int = 0,
    var entradas:Int = 0,
    var salidas:Int = 0,
    var consumos:Int = 0
): Serializable {

    /**
     * Static helpers for reading the table and for the company-level sync timestamp; none of them
     * needs an item instance.
     */
    companion object {

        /**
         * Writes the given text into inventario exactly as passed. Unlike updateInventario, it
         * does not trim or normalize decimals, and an unknown idFirebase updates no row.
         */
        fun setInventario(context: Context, inventa:String, idFirebase:String) {
            val query = "update Z50K_inventario set inventario = ? where idFirebase = ?"
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if(db!=null)
            {
                db.execSQL(query, arrayOf(inventa, idFirebase))
                db.close()
            }
        }

        /**
         * Returns an empty string when the table was cleared and "Error en <query>" when the
         * database is null or the delete throws, so callers test for emptiness rather than
         * catching.
         */
        fun deleteAll(context: Context):String
        {
            val query = "DELETE FROM Z50K_inventario"
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                return if(db!=null)
                {
                    db.execSQL(query)
                    ""
                } else
                    "Error en $query"
            } catch (e:Exception) {
                return "Error en $query"
            }
        }

        /**
         * When both flags are true the verinventa query wins, because it is assigned last. For
         * example, Lista(ctx, true, true) returns only rows with verinventario = 1, whatever their
         * produccion value, with produccion = 1 rows first because of the descending order.
         */
        fun Lista(context: Context, produccion:Boolean = false, verinventa:Boolean = false):ArrayList<Z50K_Inventario> {
            var query =
                "select idFirebase, descripcion, inventario, familia, subfamilia, medida, ingredientes, iniciarCero, enviara, verinventario, paquete, produccion, minutos\n" +
                        ", compras, entradas, salidas, consumos                 \n" +
                        "from Z50K_inventario"
            if(produccion)
            {
                query =
                    "select idFirebase, descripcion, inventario, familia, subfamilia, medida, ingredientes, iniciarCero, enviara, verinventario, paquete, produccion, minutos\n" +
                             " , compras, entradas, salidas, consumos\n" +
                            " from Z50K_inventario\n" +
                            "where produccion = 1"
            }
            if(verinventa) {
                query =
                    "select idFirebase, descripcion, inventario, familia, subfamilia, medida, ingredientes, iniciarCero, enviara, verinventario, paquete, produccion, minutos \n" +
                            ", compras, entradas, salidas, consumos\n" +
                            "from Z50K_inventario\n" +
                            "where verinventario = 1 order by produccion desc"
            }
            // Any exception is shown to the user as a long toast and turned into an empty list, so
            // callers cannot tell a failure from an empty table.
            return try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    val c = db.rawQuery(query, null)
                    // The count check is needed because lista reads the row before calling
                    // moveToNext; on an empty cursor that first read would fail.
                    val r = if (c.count == 0) {
                        ArrayList<Z50K_Inventario>()
                    } else {
                        lista(c)
                    }
                    c.close()
                    db.close()
                    r
                } else {
                    ArrayList()
                }
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
                ArrayList()
            }
        }

        /**
         * The column indexes must follow the select order shared by Lista, Found and FoundName.
         * Adding a column to those queries means adding it at the same index here and in first.
         */
        private fun lista(c: Cursor): ArrayList<Z50K_Inventario> {
            return try {
                c.moveToFirst()
                val lista = ArrayList<Z50K_Inventario>()
                do {
                    val item = Z50K_Inventario()
                    item.idFirebase = c.getString(0)
                    item.descripcion = c.getString(1)
                    item.inventario = c.getString(2)
                    item.familia = c.getString(3)
                    item.subfamilia = c.getString(4)
                    item.medida = c.getString(5)
                    item.ingredientes = c.getString(6)
                    item.iniciarCero = c.getString(7)
                    item.enviara = c.getString(8)
                    item.verinventario = c.getInt(9)
                    // A failure reading paquete is swallowed on its own, so that item keeps
                    // paquete = 0 while the remaining columns are still read.
                    try {
                        item.paquete = c.getInt(10)
                    } catch (e:Exception){}

                    item.produccion = GlobalStatic.CursorInt(c, 11)
                    item.minutos = GlobalStatic.CursorInt(c, 12)
                    item.compras = GlobalStatic.CursorInt(c, 13)
                    item.entradas = GlobalStatic.CursorInt(c, 14)
                    item.salidas = GlobalStatic.CursorInt(c, 15)
                    item.consumos = GlobalStatic.CursorInt(c, 16)
                    lista.add(item)
                } while (c.moveToNext())
                lista
            } catch (e:Exception) {
                ArrayList()
            }
        }

        /**
         * context is force-unwrapped, so a null context throws here. This method has no try block,
         * unlike Lista.
         */
        fun ListaFamilia(context: Context?):Array<String> {
            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            return if(db!=null)
            {
                // Rows whose familia is the empty string are left out. Distinct plus ORDER BY
                // yields each family once, sorted.
                val query = "select distinct familia from Z50K_inventario where familia <> '' order by familia"
                val c = db.rawQuery(query, null)
                val r = if(c.count == 0)
                    arrayOf<String>()
                else
                    Listad(c)
                c.close()
                db.close()
                r
            } else
                arrayOf()
        }

        /**
         * tipo is the familia to filter on and is bound as a parameter. Only non-empty subfamilia
         * values of that family are returned, each once and sorted.
         */
        fun ListaSubFamilia(context: Context, tipo:String):Array<String>
        {
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            val query = """
                        select distinct subfamilia from Z50K_inventario where familia = ? and subfamilia <> '' order by subfamilia
            """.trimIndent()
            return if(db!=null)
            {
                val c = db.rawQuery(query, arrayOf(tipo))
                val r = if(c.count == 0)
                    arrayOf<String>()
                else
                    Listad(c)
                c.close()
                db.close()
                r
            } else
                arrayOf()
        }

        /**
         * Unlike the family and measure lists, this does not exclude empty descriptions.
         */
        fun ListaNombres(context: Context):Array<String>{
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            return if(db!=null)
            {
                val query = "select distinct descripcion from Z50K_inventario order by descripcion"
                val c = db.rawQuery(query, null)
                val r = if(c.count == 0)
                    arrayOf<String>()
                else
                    Listad(c)
                c.close()
                db.close()
                r
            } else
                arrayOf()
        }

        /**
         * Same query as ListaNombres, but it returns a mutable ArrayList built by ListaA instead
         * of an array.
         */
        fun ArrayNombres(context: Context):ArrayList<String>{
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            return if(db!=null)
            {
                val query = "select distinct descripcion from Z50K_inventario order by descripcion"
                val c = db.rawQuery(query, null)
                val r = if(c.count == 0)
                    ArrayList<String>()
                else
                    ListaA(c)
                c.close()
                db.close()
                r
            } else
                ArrayList()
        }

        /**
         * There is no try block here, so a failing read propagates to the caller. Callers must
         * check that the cursor is not empty first, as ArrayNombres does.
         */
        private fun ListaA(c: Cursor):ArrayList<String>{
            val lista = ArrayList<String>()
            c.moveToFirst()
            do {
                lista.add(c.getString(0))
            } while (c.moveToNext())
            return lista
        }

        fun ListaMedidas(context: Context):Array<String>{
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            return if(db!=null)
            {
                val query = "select distinct medida from Z50K_inventario where medida <> '' order by medida"
                val c = db.rawQuery(query, null)
                val r = if(c.count == 0)
                    arrayOf<String>()
                else
                    Listad(c)
                c.close()
                db.close()
                r
            } else
                arrayOf()
        }

        /**
         * Joins every first-column value into one string with a § after each value, then splits
         * that string on § to build the array.
         */
        private fun Listad(c: Cursor): Array<String> {
            return try {
                c.moveToFirst()
                var bebidas = ""
                do {
                    bebidas += c.getString(0) + "§"
                } while (c.moveToNext())
                bebidas.split("§").toTypedArray()
            } catch (e:Exception) {
                arrayOf()
            }
        }

        /**
         * Reads only the first row, with the same column layout as lista. Any read failure returns
         * a blank item instead of throwing.
         */
        private fun first(c: Cursor): Z50K_Inventario {
            return try {
                c.moveToFirst()
                val item = Z50K_Inventario()
                item.idFirebase = c.getString(0)
                item.descripcion = c.getString(1)
                item.inventario = c.getString(2)
                item.familia = c.getString(3)
                item.subfamilia = c.getString(4)
                item.medida = c.getString(5)
                item.ingredientes = c.getString(6)
                item.iniciarCero = c.getString(7)
                item.enviara = c.getString(8)
                item.verinventario = c.getInt(9)
                try {
                    item.paquete = c.getInt(10)
                } catch (e:Exception){}

                item.produccion = GlobalStatic.CursorInt(c, 11)
                item.minutos = GlobalStatic.CursorInt(c, 12)
                item.compras = GlobalStatic.CursorInt(c, 13)
                item.entradas = GlobalStatic.CursorInt(c, 14)
                item.salidas = GlobalStatic.CursorInt(c, 15)
                item.consumos = GlobalStatic.CursorInt(c, 16)
                item
            } catch (e:Exception) {
                Z50K_Inventario()
            }
        }

        /**
         * Returns a blank item, whose idFirebase is empty, when no row matches, when the database
         * is null or on an exception. The exception case also shows a toast. Callers can test for
         * a miss with idFirebase == "".
         */
        fun Found(context: Context, _idFirebase:String): Z50K_Inventario {
            val query = """
                select idFirebase, descripcion, inventario, familia, subfamilia, medida, ingredientes, iniciarCero, enviara, verinventario, paquete, produccion, minutos 
                , compras, entradas, salidas, consumos
                from Z50K_inventario where idFirebase = ?
            """.trimIndent()
            return try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    val c = db.rawQuery(query, arrayOf(_idFirebase))
                    val r = if (c.count == 0) {
                        Z50K_Inventario()
                    } else {
                        first(c)
                    }
                    c.close()
                    db.close()
                    r
                } else {
                    Z50K_Inventario()
                }
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
                Z50K_Inventario()
            }
        }

        /**
         * Looks the item up by exact descripcion. If several rows share a description, only the
         * first one the cursor returns is used.
         */
        fun FoundName(context: Context, descripcion:String): Z50K_Inventario {
            val query = """
                select idFirebase, descripcion, inventario, familia, subfamilia, medida, ingredientes, iniciarCero, enviara, verinventario, paquete, produccion, minutos 
                , compras, entradas, salidas, consumos
                from Z50K_inventario where descripcion = ?
            """.trimIndent()
            return try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    val c = db.rawQuery(query, arrayOf(descripcion))
                    val r = if (c.count == 0) {
                        Z50K_Inventario()
                    } else {
                        first(c)
                    }
                    c.close()
                    db.close()
                    r
                } else {
                    Z50K_Inventario()
                }
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
                Z50K_Inventario()
            }
        }

        /**
         * Returns the idFirebase (column 0) of the first row whose descripcion equals text, or an
         * empty string when there is none or the read fails.
         */
        fun FoundText(context: Context, text:String): String {
            val query = """
                select idFirebase, descripcion, inventario, familia, subfamilia, medida, ingredientes, iniciarCero, enviara, verinventario, paquete, produccion, minutos 
                , compras, entradas, salidas, consumos
                from Z50K_inventario where descripcion = ?
            """.trimIndent()
            return try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    val c = db.rawQuery(query, arrayOf(text))
                    val r = if (c.count == 0) {
                        ""
                    } else {
                        c.moveToFirst()
                        c.getString(0)
                    }
                    c.close()
                    db.close()
                    r
                } else {
                    ""
                }
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
                ""
            }
        }

        //--------- Guarda en la nube el cambio de inventario para realizar la sincronizacion
        fun saveUpdate(context: Context?, mDatabase: FirebaseFirestore)
        {
            // Uses one timestamp for both the local config, stored as "<baseDatos>|<timestamp>" in
            // dttInventario, and the company document's inventario field. The local config is
            // saved before the Firestore write, so it is updated even when that write later fails.
            // The merge keeps the company document's other fields.
            try {
                val fecha = GlobalStatic.getCurrentTimeStamp()
                GlobalStatic.config.dttInventario = "${GlobalStatic.baseDatos}|$fecha"
                GlobalStatic.config.save(context!!)
                // Exceptions thrown while starting this write are caught silently. Only an
                // asynchronous failure reaches the toast below.
                mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .set(hashMapOf("inventario" to fecha), SetOptions.merge())
                    .addOnCompleteListener {

                    }.addOnFailureListener {
                        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                    }
            } catch (e:Exception) {

            }
        }
    }

    /**
     * Sets only this item's stock to the text '0'; the other columns stay unchanged.
     */
    fun updateInventarioCero(context: Context)
    {
        val query = "update Z50K_inventario set inventario = '0' where idFirebase = ?"
        val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        if(db!=null)
        {
            db.execSQL(query, arrayOf(idFirebase))
            db.close()
        }
    }

    /**
     * Stores the current inventario string unchanged, without the decimal trimming done in
     * updateInventario.
     */
    fun updateInventarioExacto(context: Context)
    {
        val query = "update Z50K_inventario set inventario = ? where idFirebase = ?"
        val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        if(db!=null)
        {
            db.execSQL(query, arrayOf(inventario, idFirebase))
            db.close()
        }
    }

    /**
     * Normalizes the stock text before storing it. For example, "5.0" is stored as "5",
     * "3.1234567" as "3.12345" and "1.50" as "1.50", because only a fraction of exactly "0" is
     * dropped. Text with no dot, or with more than one dot, is stored as is. The field itself is
     * not changed, only the value written.
     */
    fun updateInventario(context: Context)
    {
        var upinventa = inventario
        val inv = inventario.split(".")
        if(inv.size == 2)
        {
            if(inv[1] == "0")
                upinventa = inv[0]
            else {
                if(inv[1].count() > 5)
                    upinventa = "${inv[0]}.${inv[1].substring(0,5)}"
            }
        }
        val query = "update Z50K_inventario set inventario = ? where idFirebase = ?"
        val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        if(db!=null)
        {
            db.execSQL(query, arrayOf(upinventa, idFirebase))
            db.close()
        }
    }

    /**
     * Chooses between insert and update by checking whether a row with this idFirebase already
     * exists. It returns what save(context, update) returns, so an empty string means the write
     * happened.
     */
    fun save(context: Context?):String
    {
        val query = "select descripcion from Z50K_inventario where idFirebase = ?"
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        val c = db.rawQuery(query, arrayOf(idFirebase))
        val count = c.count
        c.close()
        db.close()
        return if(count == 0) {
            save(context, false)
        } else {
            save(context, true)
        }
    }

    /**
     * The return value is an empty string on success, or the SQL text when the write threw or the
     * database was null. The text columns are bound as parameters while the integer fields are
     * written into the SQL text.
     */
    fun save(context: Context?, update:Boolean):String
    {
        var query = ""
        try {
            val args: Array<Any>
            if(!update) {
                // A new row always starts with inventario '0', whatever the object holds. Stock is
                // then changed only through the update methods.
                query = """
                    INSERT INTO Z50K_inventario 
                    (idFirebase, descripcion, inventario, familia, subfamilia, medida, ingredientes, iniciarCero, enviara, verinventario, paquete, produccion, minutos
                    , compras, entradas, salidas, consumos)
                    values 
                    (?, ?, '0', ?, ?, ?, ?, ?, ?, ${verinventario}, ${paquete}, ${produccion}, 
                    ${minutos}, ${compras}, ${entradas}, ${salidas}, ${consumos})    
                """.trimIndent()
                args = arrayOf(idFirebase, descripcion, familia, subfamilia, medida, ingredientes, iniciarCero, enviara)
            } else {
                // The update leaves inventario untouched, so editing an item's definition does not
                // reset its stock.
                query = """
                    UPDATE Z50K_inventario SET 
                          descripcion = ?
                        , familia = ?
                        , subfamilia = ?
                        , medida = ?
                        , ingredientes = ?
                        , iniciarCero = ?
                        , enviara = ?
                        , verinventario = $verinventario
                        , paquete = ${paquete}
                        , produccion = ${produccion}
                        , minutos = $minutos
                        , compras = $compras
                        , entradas = $entradas
                        , salidas = $salidas
                        , consumos = $consumos
                         where idFirebase = ?
                """.trimIndent()
                args = arrayOf(descripcion, familia, subfamilia, medida, ingredientes, iniciarCero, enviara, idFirebase)
            }

            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if(db!=null)
            {
                // use closes the database even if execSQL throws. Clearing query afterwards is
                // what signals success to the caller.
                db.use { it.execSQL(query, args) }
                query = ""
            }
        } catch (e:Exception) {
        }
        return query
    }

    /**
     * Removes only the local row for this idFirebase and does not touch Firestore; deleteCloud
     * calls this after the cloud delete succeeds.
     */
    fun delete(context: Context?)
    {
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        if(db!=null)
        {
            val query = "DELETE FROM Z50K_inventario where idFirebase = ?"
            db.execSQL(query, arrayOf(idFirebase))
            db.close()
        }
    }

    /**
     * The delete runs as a batch holding a single operation. The local row is removed only after
     * the commit succeeds, so a failed cloud delete leaves both copies in place.
     */
    fun deleteCloud(context: Context?, mDatabase: FirebaseFirestore, activity: Activity)
    {
        val progressBar = ProgressDialog(context)
        progressBar.setMessage("Guardando datos")
        progressBar.show()
        val batch = mDatabase.batch()
        val update = mDatabase.collection(Coleccion.Z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z50K_Inventario)
            .document(idFirebase)

        batch.delete(update)
        batch.commit()
            .addOnCompleteListener {
                // On an unsuccessful task the dialog is left to the failure listener to dismiss
                // and the activity stays open.
                if (!it.isSuccessful) return@addOnCompleteListener
                GlobalStatic.guardarListaProductos = true
                delete(context)
                progressBar.dismiss()
                // Result 1 tells the calling screen that the product list changed.
                activity.setResult(1)
                activity.finish()
            }.addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                progressBar.dismiss()
            }
    }

    /**
     * Writes the item's definition to Firestore and then mirrors it locally with save(context),
     * which inserts or updates by idFirebase.
     */
    fun saveCloud(context: Context?, mDatabase: FirebaseFirestore, activity: Activity)
    {
        val progressBar = ProgressDialog(context)
        progressBar.setMessage("Guardando datos")
        progressBar.show()
        // inventario and select are not part of this map, so the stock count is never sent to the
        // cloud by this method.
        val data = hashMapOf(
            "descripcion" to descripcion
            , "familia" to familia
            , "subfamilia" to subfamilia
            , "medida" to medida
            , "ingredientes" to ingredientes
            , "iniciarCero" to iniciarCero
            , "enviara" to enviara
            , "verinventario" to verinventario
            , "paquete" to paquete
            , "produccion" to produccion
            , "minutos" to minutos
            , "compras" to compras
            , "entradas" to entradas
            , "salidas" to salidas
            , "consumos" to consumos
        )

        val update = mDatabase.collection(Coleccion.Z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z50K_Inventario)

        // An empty idFirebase means the item has never been uploaded. add lets Firestore generate
        // the document id.
        if(idFirebase == "") {
            update.add(data)
                .addOnCompleteListener {
                    if (!it.isSuccessful) return@addOnCompleteListener
                    GlobalStatic.guardarListaProductos = true
                    // The generated id must be stored in idFirebase before save(context) runs. The
                    // local row is then keyed by the Firestore document id, and since no such row
                    // exists yet, save inserts it with inventario '0'.
                    idFirebase = it.result!!.id
                    save(context)
                    progressBar.dismiss()
                    activity.setResult(1)
                    activity.finish()
                }.addOnFailureListener {
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                    progressBar.dismiss()
                }
        } else {
            // An existing item is written with merge, so cloud fields missing from the map, such
            // as any stored stock value, are kept. The following local save updates the existing
            // row.
            update.document(idFirebase).set(data, SetOptions.merge())
                .addOnCompleteListener {
                    if (!it.isSuccessful) return@addOnCompleteListener
                    GlobalStatic.guardarListaProductos = true
                    save(context)
                    progressBar.dismiss()
                    activity.setResult(1)
                    activity.finish()
                }.addOnFailureListener {
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                    progressBar.dismiss()
                }
        }
    }

}
