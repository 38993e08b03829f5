/*
 * Keeps customer records (phone, name, address) in a local SQLite table and mirrors them in
 * Firestore under the company document named by config.correoEmpresa, using the phone number as
 * the cloud document id. A lookup by phone checks the local table first. If the phone is missing
 * there, it fetches the cloud document, caches it locally through save, and then either rebuilds a
 * ListView adapter or fills dialog fields. When the cloud has no match, AgregarNuevo opens a
 * dialog to capture the customer. Shared state comes from GlobalStatic: database name and version,
 * adapterClientes, clienteSelect, config and currentMesa. Local write helpers report failure by
 * returning a non-empty string and success by returning "".
 */
package com.synovex.comandantepro.model

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.adapters.AdapterClientes
import com.synovex.comandantepro.utils.GlobalStatic.Companion.adapterClientes
import com.synovex.comandantepro.utils.GlobalStatic.Companion.baseDatos
import com.synovex.comandantepro.utils.GlobalStatic.Companion.baseDatosVersion
import com.synovex.comandantepro.utils.GlobalStatic.Companion.clienteSelect
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.currentMesa
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import java.io.Serializable

/**
 * One customer row; select is the flag the list uses to mark the chosen customer, and it is not
 * stored in either database.
 */
class TblClientes (
    var vchTelefono: String = "",
    var vchNombre: String = "",
    var vchDireccion: String = "",
    var select: Boolean = false) : Serializable{

    companion object{
        /**
         * Returns "" when reading the column throws, so a bad column or an invalid cursor position
         * yields blank text instead of aborting the row loop.
         */
        fun cString(c: Cursor, pos: Int): String{
            return try {
                c.getString(pos)
            }catch (ex : Exception){
                ""
            }
        }

        /**
         * Opens a helper, reads all customers ordered by name, closes the cursor through use and
         * the helper through also. Returns an empty list when no database is available.
         */
        fun Lista(context: Context): ArrayList<TblClientes> {
            val query = """select vchTelefono, vchNombre, vchDireccion from tblClientes order by vchNombre"""
            val chelp: SQLHelper = SQLHelper(context, baseDatos, baseDatosVersion)
            val db: SQLiteDatabase? = chelp.writableDatabase
            if (db != null) {
                val c = db.rawQuery(query, null)
                // The count check matters because lista reads before testing the position. With
                // zero rows, cString would swallow the out-of-range reads and lista would return
                // one record of three empty strings.
                return c.use { if (it.count == 0) ArrayList<TblClientes>() else lista(it) }.also { chelp.close() }
            }
            return ArrayList()
        }

        /**
         * Assumes the cursor has at least one row. The do-while copies the current row and only
         * then advances, and any exception turns the whole result into an empty list.
         */
        private fun lista(c: Cursor): ArrayList<TblClientes> {
            return try {
                c.moveToFirst()
                val l = ArrayList<TblClientes>()
                do {
                    val reg = TblClientes()
                    reg.vchTelefono = cString(c, 0)
                    reg.vchNombre = cString(c, 1)
                    reg.vchDireccion = cString(c, 2)
                    l.add(reg)
                } while (c.moveToNext())
                l
            }catch(ex : Exception){
                ArrayList()
            }
        }

        /**
         * Clears the whole local table. Returns "" on success, or "Error en" followed by the SQL
         * when no database is available or execSQL throws.
         */
        fun deleteAll(context: Context): String {
            val query = """
            DELETE FROM tblClientes
        """.trimIndent()
            return try {
                val chelp: SQLHelper = SQLHelper(context, baseDatos, baseDatosVersion)
                val dbs: SQLiteDatabase? = chelp.writableDatabase
                if (dbs != null) {
                    dbs.execSQL(query)
                    chelp.close()
                    return ""
                }
                else
                    "Error en $query"
            } catch (ex: Exception) {
                "Error en $query"
            }
        }

        /**
         * Removes the local row for one phone. The phone is bound to the placeholder rather than
         * spliced into the SQL text, so quotes in it cannot change the statement.
         */
        fun delete(context: Context, vchTelefono: String): String {
            val query = "DELETE FROM tblClientes where vchTelefono = ?"
            return try {
                val chelp: SQLHelper = SQLHelper(context, baseDatos, baseDatosVersion)
                val dbs: SQLiteDatabase? = chelp.writableDatabase
                if (dbs != null) {
                    dbs.execSQL(query, arrayOf(vchTelefono))
                    chelp.close()
                    return ""
                }
                else
                    "Error en $query"
            } catch (ex: Exception) {
                "Error en $query"
            }
        }

        /**
         * Deletes the customer's cloud document in a one-operation batch. The method returns
         * before the commit finishes, and both listeners ignore the outcome.
         */
        fun deleteCloud(mDatabase: FirebaseFirestore, vchTelefono: String) {
            val batch = mDatabase.batch()
            val cliente = mDatabase.collection(Coleccion.z03K_empresas).document(config.correoEmpresa)
                .collection(Coleccion.z10K_clientes)
                .document(vchTelefono)

            batch.delete(cliente)

            batch.commit()
                .addOnCompleteListener( {_ ->
                    //OK
                }).addOnFailureListener( {_ ->
                })
        }

        /**
         * List-screen lookup. When the phone already exists locally nothing happens; otherwise the
         * cloud is asked, and the result either selects the customer in listaClientes or opens the
         * capture dialog.
         */
        fun Found(
            context: Context?,
            _vchTelefono: String,
            mDatabase: FirebaseFirestore,
            activity: Activity,
            listaClientes: ListView) {
            val chelp: SQLHelper = SQLHelper(context!!, baseDatos, baseDatosVersion)
            val dbs: SQLiteDatabase? = chelp.writableDatabase
            if (dbs != null) {
                val c = dbs.rawQuery(
                    """select vchTelefono, vchNombre, vchDireccion from tblClientes where vchTelefono = ?""",
                    arrayOf(_vchTelefono)
                )
                // use closes the cursor right after its count is read, since this overload never
                // reads the row itself.
                if (c.use { it.count } == 0) {
                    //Consultar la NUBE
                    try{
                        // get is asynchronous, so the surrounding catch only sees errors raised
                        // while building the request. A failed fetch never reaches the toast.
                        mDatabase.collection(Coleccion.z03K_empresas)
                            .document(config.correoEmpresa)
                            .collection(Coleccion.z10K_clientes)
                            .document(_vchTelefono)
                            .get()
                            .addOnSuccessListener { it ->
                                val vchTelefono = it.get("vchTelefono") as String? ?: ""
                                val vchNombre = it.get("vchNombre") as String? ?: ""
                                val vchDireccion = it.get("vchDireccion") as String? ?: ""

                                // A missing document or a blank phone field yields "" here, and
                                // control falls to AgregarNuevo with the number the user typed.
                                if (vchTelefono.trim() != "") {
                                    //Se encontró en la nube
                                    val cliente = TblClientes(vchTelefono, vchNombre, vchDireccion)
                                    // Caches the cloud record locally; save checks existence and
                                    // picks INSERT or UPDATE.
                                    cliente.save(context)

                                    //ACTUALIZAR LISTA
                                    val lista = Lista(context)
                                    // Rebuilds the global adapter from a fresh list so the new row
                                    // shows up in name order.
                                    adapterClientes = AdapterClientes(activity, lista, mDatabase, listaClientes)
                                    listaClientes.adapter = adapterClientes

                                    // Matches on trimmed phones. For example, with a list of Ana,
                                    // Luis, Pedro and a fetched Luis, pos is 1, so Luis is
                                    // flagged, stored as clienteSelect and scrolled to.
                                    val pos = lista.indexOfFirst { it.vchTelefono.trim() == vchTelefono.trim() }
                                    if(pos != -1){
                                        lista[pos].select = true
                                        clienteSelect = lista[pos]
                                        listaClientes.setSelection(pos)

                                    }

                                } else {
                                    //SOLICITAR LOS DATOS PARA GUARDARLOS
                                    AgregarNuevo(context, mDatabase, activity, listaClientes, _vchTelefono)
                                }
                            }
                    }catch(ex: Exception){
                        Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }

        /**
         * Dialog-field lookup. It fills the three EditTexts from the local row, or else from the
         * cloud document (caching it locally), and leaves them untouched when neither source has
         * the phone.
         */
        fun Found(
            context: Context?,
            _vchTelefono: String,
            mDatabase: FirebaseFirestore,
            tvTelefono: EditText,
            tvNombre: EditText,
            tvDireccion: EditText
        ) {
            val chelp: SQLHelper = SQLHelper(context!!, baseDatos, baseDatosVersion)
            val dbs: SQLiteDatabase? = chelp.writableDatabase
            if (dbs != null) {
                val c = dbs.rawQuery(
                    """select vchTelefono, vchNombre, vchDireccion from tblClientes where vchTelefono = ?""",
                    arrayOf(_vchTelefono)
                )
                // The cursor stays open here because the else branch still reads its rows. It is
                // closed after both branches.
                if (c.count == 0) {
                    //Consultar la NUBE
                    try{
                        mDatabase.collection(Coleccion.z03K_empresas)
                            .document(config.correoEmpresa)
                            .collection(Coleccion.z10K_clientes).document(_vchTelefono)
                            .get()
                            .addOnSuccessListener { it ->
                                val vchTelefono = it.get("vchTelefono") as String? ?: ""
                                val vchNombre = it.get("vchNombre") as String? ?: ""
                                val vchDireccion = it.get("vchDireccion") as String? ?: ""

                                if (vchTelefono.trim() != "") {
                                    //Se encontró en la nube
                                    val cliente = TblClientes(vchTelefono, vchNombre, vchDireccion)
                                    cliente.save(context)

                                    tvTelefono.setText(vchTelefono)
                                    tvNombre.setText(vchNombre)
                                    tvDireccion.setText(vchDireccion)
                                }
                            }
                    }catch(ex: Exception){
                        Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
                else{
                    //Se encontró en la base de datos del celular
                    c.moveToFirst()
                    // Writes every matching row into the same fields, so if a phone matched more
                    // than one row, the last row's values remain.
                    do {
                        tvTelefono.setText(c.getString(0))
                        tvNombre.setText(c.getString(1))
                        tvDireccion.setText(c.getString(2))
                    } while (c.moveToNext())
                }
                // Closes the cursor on both paths. The cloud callback does not use it, so closing
                // it before that callback runs is harmless.
                c.close()

            }

        }

        /**
         * Builds a non-cancelable customer dialog from layout_clientes and prefills it from
         * telefono.
         */
        fun AgregarNuevo(context: Context,
                         mDatabase: FirebaseFirestore,
                         activity: Activity,
                         listaClientes: ListView,
                         telefono: String){
            val v: View = LayoutInflater.from(context).inflate(R.layout.layout_clientes, null)
            val b = AlertDialog.Builder(context)

            b.setCancelable(false)
            b.setView(v)

            b.setIcon(R.drawable.ic_person_add)
            b.setTitle("Cliente")

            val tvTelefono = v.findViewById(R.id.tvTelefono) as EditText
            val tvCliente = v.findViewById(R.id.tvCliente) as EditText
            val tvDireccion = v.findViewById(R.id.tvDireccion) as EditText

            // The buttons are created with null listeners, and their real handlers are attached in
            // the show listener, because getButton only returns the buttons once the dialog is
            // showing.
            b.setPositiveButton(android.R.string.ok, null)
            b.setNegativeButton(android.R.string.cancel, null)
            try {
                // Numeric nonzero input goes to the phone field. Text such as "Juan" throws and
                // lands in the name field, an empty string also throws and sets an empty name, and
                // "0" fills neither.
                if (telefono.toDouble() != 0.0) {
                    tvTelefono.setText(telefono)
                }
            } catch (ex: Exception) {
                tvCliente.setText(telefono)
            }
            // Leaving a non-empty phone field runs the field version of Found to autofill name and
            // address from local or cloud data.
            tvTelefono.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (tvTelefono.text.toString() != "") {
                        Found(
                            context,
                            tvTelefono.text.toString(),
                            mDatabase,
                            tvTelefono,
                            tvCliente,
                            tvDireccion
                        )
                    }
                }
            }
            val dialog: AlertDialog = b.create()
            dialog.setOnShowListener {
                val ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                ok.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                ok.setText("Aceptar")
                ok.setOnClickListener {
                    // Joins name, phone and address as name|phone|address; for example "Ana",
                    // "555", "" gives "Ana|555|". If this equals currentMesa.vchNombre, nothing is
                    // saved.
                    val nom = tvCliente.text.toString().trim() + "|" + tvTelefono.text.toString().trim() + "|" + tvDireccion.text.toString().trim()
                    if (tvTelefono.text.toString() != "") {
                        if (nom != currentMesa.vchNombre) {
                            if (tvTelefono.text.toString() != "") {
                                // Saves locally (insert or update), then merges the record into
                                // the cloud, then reloads the list and selects the saved customer
                                // the same way Found does.
                                val cliente = TblClientes(
                                    tvTelefono.text.toString(),
                                    tvCliente.text.toString(),
                                    tvDireccion.text.toString()
                                )
                                cliente.save(context)
                                cliente.saveCloud(context, mDatabase)

                                val lista = Lista(context)
                                adapterClientes = AdapterClientes(activity, lista, mDatabase, listaClientes)
                                listaClientes.adapter = adapterClientes

                                val pos = lista.indexOfFirst { it.vchTelefono.trim() == cliente.vchTelefono.trim() }
                                if(pos != -1){
                                    lista[pos].select = true
                                    clienteSelect = lista[pos]
                                    listaClientes.setSelection(pos)

                                }
                            }
                        }
                    }

                    // The dialog closes whether or not anything was saved, including when the
                    // phone is empty.
                    dialog.dismiss()
                }
                val cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancel.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                cancel.setOnClickListener {
                    dialog.dismiss()
                }
            }
            // Forces the soft keyboard open. The window is non-null once create has run.
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            dialog.show()
            // Focus lands on the phone field when it is empty, otherwise on the name field.
            if (tvTelefono.text.toString() == "") {
                tvTelefono.requestFocus()
            } else {
                tvCliente.requestFocus()
            }
        }
    }

    /**
     * Skips an empty phone because it serves as the cloud document id. Any failure is shown as a
     * toast after the asynchronous commit.
     */
    fun saveCloud(context: Context?, mDatabase: FirebaseFirestore) {
        if(vchTelefono == "") return

        val batch = mDatabase.batch()
        val addCliente = mDatabase.collection(Coleccion.z03K_empresas).document(config.correoEmpresa).collection(Coleccion.z10K_clientes).document(vchTelefono)
        val cliente = hashMapOf(
            "vchTelefono" to vchTelefono,
            "vchNombre" to vchNombre,
            "vchDireccion" to vchDireccion
        )

        // merge updates only these three fields, so other fields already on the cloud document are
        // kept.
        batch.set(addCliente, cliente, SetOptions.merge())

        batch.commit()
            .addOnCompleteListener( {_ ->
                //OK
            }).addOnFailureListener( {_ ->
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Decides between insert and update by checking whether the phone already exists, then
     * delegates. A null context throws here, because this lookup is not inside a try.
     */
    fun save(context: Context?): String {
        var update = false

        val query = "select vchTelefono from tblClientes where vchTelefono = ?"
        val chelp = SQLHelper(context!!, baseDatos, baseDatosVersion)
        val dbs = chelp.writableDatabase
        val c = dbs.rawQuery(query, arrayOf(vchTelefono))
        if (c.count == 0) {
            update = false
        }
        else
            update = true

        c.close()
        chelp.close()
        return save(context, update)
    }

    /**
     * update defaults to false, which means INSERT. Returns "" on success, or the SQL text when no
     * database is available or execution fails.
     */
    fun save(context: Context?, update: Boolean = false): String {
        var query = """
            INSERT INTO tblClientes (vchTelefono, vchNombre, vchDireccion) 
            values 
            (?, ?, ?)
        """.trimIndent()
        var args = arrayOf(vchTelefono, vchNombre, vchDireccion)

        if (update) {
            query = """
            UPDATE tblClientes SET vchNombre = ?, vchDireccion = ? where vchTelefono = ? 
        """.trimIndent()
            // The UPDATE takes phone last so the arguments line up with the placeholder order,
            // where phone is the WHERE key.
            args = arrayOf(vchNombre, vchDireccion, vchTelefono)
        }

        return try {
            val chelp = SQLHelper(context!!, baseDatos, baseDatosVersion)
            val dbs = chelp.writableDatabase
            if (dbs != null) {
                dbs.execSQL(query, args)
                // Closes the database object obtained from the helper once the statement has run.
                dbs.close()
                ""
            }
            else
                query
        } catch (ex: Exception) {
            query
        }
    }
}
