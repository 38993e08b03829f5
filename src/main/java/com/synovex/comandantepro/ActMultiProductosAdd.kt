/*
 * Pushes one product change, held in the shared currencyProducto and productoDelete values, into
 * the product lists of other branches stored in Firestore. On create, the branch list from
 * configArray is shown without the company's own branch, and tapping a row toggles its select
 * flag. After the save button and a confirmation dialog, each selected branch gets its own
 * asynchronous read of its products document. The JSON list is parsed, the product is edited by
 * idFirebase, and the list is written back with a merge batch followed by TblProductos.saveUpdate.
 * Back and Up both go through an exit confirmation.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterSucursales
import com.synovex.comandantepro.databinding.ActivityActMultiProductosAddBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.configArray
import com.synovex.comandantepro.utils.GlobalStatic.Companion.currencyProducto
import com.synovex.comandantepro.utils.GlobalStatic.Companion.productoDelete
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ActMultiProductosAdd : AppCompatActivity() {

    /**
     * Holds the branches other than the company's own, each with a select flag. The list click
     * listener flips these flags in place, and GuardarSeleccion reads them.
     */
    var arrarSucursales: ArrayList<TblSucursales> = ArrayList()

    private lateinit var context: Context
    private lateinit var binding: ActivityActMultiProductosAddBinding
    private lateinit var activity: Activity

    /**
     * This single Firestore instance serves both the per-branch read and the batch write, and it
     * is also passed on to TblProductos.saveUpdate.
     */
    private val mDatabase = FirebaseFirestore.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is locked before super.onCreate on devices whose resources do not flag
        // them as tablets.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

        binding = ActivityActMultiProductosAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this

        title = "Guardar cambio"

        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }

        // Any branch whose vchCorreo equals config.correoEmpresa is skipped, so the company's own
        // document is never offered. For example, three configured branches where one is the
        // company's own give two rows, both starting unselected.
        arrarSucursales = ArrayList()
        for (item in configArray.sucursales) {
            if (item.vchCorreo != config.correoEmpresa) {
                arrarSucursales.add(TblSucursales(item.vchCorreo, item.vchNombre, false))
            }
        }

        val adapterSucursales = AdapterSucursales(activity, arrarSucursales)
        binding.listaSucursales.adapter = adapterSucursales
        binding.listaSucursales.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, i, l ->
                val obj = adapterView.getItemAtPosition(i) as TblSucursales
                // The flag is flipped on the same object stored in arrarSucursales, so
                // notifyDataSetChanged redraws the new state and a later save sees it.
                obj.select = !obj.select
                adapterSucursales.notifyDataSetChanged()
            }

        binding.fabGuardar.setOnClickListener { Guardar() }
    }

    /**
     * Up is routed through onBackPressed, so both ways out show the exit dialog in Salir.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        Salir()
    }

    fun Guardar() {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_baseline_save_as_24)
        builder.setTitle("Comandante")
        builder.setMessage("¿Esta seguro de guardar en las sucursales seleccionadas?")
        // The buttons get null listeners here and are wired in the OnShowListener, because
        // getButton returns them only once the dialog is shown. With these custom listeners, the
        // dialog closes only through the explicit dismiss calls.
        builder.setPositiveButton("Si", null)
        builder.setNegativeButton("No", null)
        val dialog = builder.create()

        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val btnAceptar = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            btnAceptar.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            btnAceptar.setOnClickListener(
                View.OnClickListener {
                    dialog.dismiss()
                    GuardarSeleccion()
                })
            val btnCancelar = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            btnCancelar.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            btnCancelar.setOnClickListener(
                View.OnClickListener {
                    dialog.dismiss()

                })
        })
        // A touch outside the dialog does not close it, so the user must answer Si or No.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun GuardarSeleccion() {
        // Each selected branch starts its own read-modify-write. The trimmed email is used as the
        // branch's document id, and no order between branches is kept.
        for (item in arrarSucursales) {
            if (item.select) {
                GuardarDatosSucursal(item.vchCorreo.trim(), item.vchNombre.trim())
            }
        }

        // The activity finishes as soon as the requests are issued, without waiting for the reads
        // or writes to complete.
        finish()
    }

    fun GuardarDatosSucursal(empresa: String, nombreEmpresa: String) {
        mDatabase.collection(Coleccion.z03K_empresas).document(empresa)
            .collection(Coleccion.z20K_productos)
            .document("productos")
            .get()
            .addOnSuccessListener { dc ->
                val gson = Gson()
                // A missing document or missing field falls back to "[]", which parses to an empty
                // list, so the product is appended unless productoDelete is set.
                var productos = dc.data?.get("listaproductos")?.toString() ?: "[]"
                val arrayTutorialType1 = object : TypeToken<ArrayList<TblProductos>>() {}.type
                var arrayProductos = ArrayList<TblProductos>()
                // If the text does not parse, this branch is left as it is.
                try {
                    arrayProductos = gson.fromJson(productos, arrayTutorialType1)
                } catch (ex: Exception) {
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                    // Returning here skips GuardarLista, so nothing is written for this branch.
                    return@addOnSuccessListener
                }
                // Replace, remove or append the current product in this branch's list
                val pos = arrayProductos.indexOfFirst { it.idFirebase == currencyProducto.idFirebase }

                // Matched by idFirebase. With productoDelete the match is removed, otherwise it is
                // replaced. A product not in the list is appended, unless productoDelete is set.
                if (pos != -1) {
                    if (productoDelete) {
                        arrayProductos.removeAt(pos)
                    } else {
                        arrayProductos[pos] = currencyProducto
                    }
                } else if (!productoDelete) {
                    arrayProductos.add(currencyProducto)
                }
                GuardarLista(empresa, nombreEmpresa, arrayProductos)
            }
    }

    fun GuardarLista(empresa: String, nombreEmpresa: String, arrayProductos: ArrayList<TblProductos>) {
        val batch = mDatabase.batch()

        val gson = Gson()
        // The whole list is serialized into one JSON string. This is the same format that
        // GuardarDatosSucursal parses back from listaproductos.
        val dataProductos = gson.toJson(arrayProductos)
        val updateListaProductos =
            mDatabase.collection(Coleccion.z03K_empresas).document(empresa)
                .collection(Coleccion.z20K_productos)
                .document("productos")


        // The merge overwrites only listaproductos and empresa and keeps any other fields already
        // in the products document.
        batch.set(
            updateListaProductos, hashMapOf(
                "listaproductos" to dataProductos,
                "empresa" to nombreEmpresa
            ), SetOptions.merge()
        )

        batch.commit()
            .addOnCompleteListener {
                // addOnCompleteListener runs once the commit finishes and calls saveUpdate with
                // the branch email and the same Firestore instance.
                TblProductos.saveUpdate(context, empresa, mDatabase)
            }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
    }

    fun Salir() {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_baseline_save_as_24)
        builder.setTitle("Comandante")
        builder.setMessage("¿Desea salir sin guardar en las sucursales?")
        builder.setPositiveButton("Si", null)
        builder.setNegativeButton("No", null)
        val dialog = builder.create()

        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val btnAceptar = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            btnAceptar.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            btnAceptar.setOnClickListener(
                View.OnClickListener {
                    dialog.dismiss()
                    // Leaving through this dialog returns RESULT_OK to the caller before the
                    // activity finishes.
                    setResult(RESULT_OK)
                    finish()
                })
            val btnCancelar = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            btnCancelar.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.secundario
                )
            )
            btnCancelar.setOnClickListener(
                View.OnClickListener {
                    dialog.dismiss()
                })
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
