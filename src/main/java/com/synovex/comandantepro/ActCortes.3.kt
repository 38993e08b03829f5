package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActCortesBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.TblGroupPedidoH
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblMesasH
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ActCortes : AppCompatActivity() {
    private val mDatabase = FirebaseFirestore.getInstance()
    private lateinit var binding: ActivityActCortesBinding

    private var timerViewCorte: CountDownTimer? = null
    private var buscar = false
    private var mostrarLista = 0
    private var arrayProduccion = arrayListOf<Z54K_Produccion>()

    private fun closeDayClick(alertDialog: AlertDialog, v: View) {


        val localConfig = GlobalStatic.config

        // The icon and tint follow the flag value read before the toggle is written.
        if (!localConfig.cerrarcaja) {
            binding.cerrardia.setImageResource(R.drawable.ic_lock_open)
            binding.cerrardia.setColorFilter(ContextCompat.getColor(context, R.color.white))
            binding.cerrardia.backgroundTintList =  ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.secundario)
            )
        } else {
            binding.cerrardia.setImageResource(R.drawable.ic_cerrar_corte)
            binding.cerrardia.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.cerrardia.backgroundTintList =  ColorStateList.valueOf(
                ContextCompat.getColor(context, R.color.fabsecundario)
            )
        }
        val batch = mDatabase.batch()


        // Preparo referencias y datos
        val updateCorte = mDatabase.collection(Coleccion.z03K_empresas)
            .document(localConfig.correoEmpresa)
            .collection(Coleccion.z08K_cortes).document(localConfig.fechaMesas)

        // Writes the opposite of the current flag, and the merge keeps the other fields of the
        // day's corte document.
        val dataCorte = hashMapOf(
            "cerrarcaja" to !GlobalStatic.config.cerrarcaja
        )

        batch.set(updateCorte, dataCorte, SetOptions.merge())

        batch.commit()
            .addOnCompleteListener { task ->

            }
            .addOnFailureListener { e ->
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
        // The dialog closes without waiting for the commit; a failure only shows a toast.
        alertDialog.dismiss()
    }

    private fun onMesaItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Clicks are ignored while mostrarLista is above 4.
        if (mostrarLista>4) return
        val corteProductos: CorteProductos = parent.getItemAtPosition(position) as CorteProductos
        // Rows with an empty firebaseMesa do nothing.
        if (corteProductos.firebaseMesa != "") {
            GlobalStatic.currentMesa = TblMesas.getMesaIdFirebase(
                context, corteProductos.firebaseMesa
            )
            // An empty idFirebase means not found, so the history table is searched next.
            if (GlobalStatic.currentMesa.idFirebase == "") {
                GlobalStatic.currentMesa = TblMesasH.getMesaIdFirebase(
                    context, corteProductos.firebaseMesa
                )
                if (GlobalStatic.currentMesa.idFirebase == "") {
                    Toast.makeText(context, "No encontrado", Toast.LENGTH_LONG).show()
                    return
                }
                // Progress dialog errors are ignored, including a null progressBar.
                try {
                    val dialog = GlobalStatic.progressBar!!
                    dialog.setMessage("Ingresando a la mesa")
                    dialog.show()
                } catch (ignored: Exception){}
                // A table found only in history always opens ActVerNota.
                GlobalStatic.pantalla = 1
                val intent = Intent(context, ActVerNota::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivityForResult(intent, 0)
            } else {
                    try {
                        val dialog = GlobalStatic.progressBar!!
                        dialog.setMessage("Ingresando a la mesa")
                        dialog.show()
                    } catch (ignored: Exception){}
                // Status 2 opens the note view, and any other status opens the table menu.
                if (GlobalStatic.currentMesa.estatus == 2) {
                    GlobalStatic.pantalla = 1
                    val intent = Intent(context, ActVerNota::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivityForResult(intent, 0)
                } else {
                    GlobalStatic.pantalla = 1
                    val intent = Intent(context, ActMesasMenu::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivityForResult(intent, 0)
                }
            }
        }
    }

    //Pasa a cortesías las cantidades de los pedidos de las mesas de cortesía de la fecha
    private fun cortesias(fecha: String) {
        val gson = Gson()
        val listaMesas = TblMesasH.ListaCortesias(context, fecha)

        // Throws if ListaCortesias returns null.
        for (mesa in listaMesas!!) {
            val listaGPedidos = TblGroupPedidoH.ListaMesas(context, mesa.idFirebase)
            for (gPedidos in listaGPedidos) {
                val arrayTutorialType = object : TypeToken<ArrayList<TblPedidos>>() {}.type
                // vchPedido holds a JSON array of TblPedidos.
                val intern = gson.fromJson<Any>(gPedidos.vchPedido, arrayTutorialType)
                val pedidos = intern as ArrayList<TblPedidos>
                for (item in pedidos) {
                    // Courtesies are applied only when inventarioCompras is on.
                    if (GlobalStatic.config.inventarioCompras) {
                        updateCortesias(item, item.intCantidad)
                    }
                }
            }
        }
    }

    fun updateCortesias(pedidos: TblPedidos, cantidad: Int) {
        // Once the cash box is closed, courtesy amounts are no longer moved.
        if (GlobalStatic.config.cerrarcaja) return
        try {
            if (!GlobalStatic.config.produccion) return
            pedidos.inventario.forEach{ item ->
                val pos = arrayProduccion.indexOfFirst { it.idFirebase == item.idFireBase }
                // Inventory items with no matching production entry are skipped.
                if (pos != -1){
                    // Moves the consumed amount from venta to cortesias, so their sum stays the
                    // same. Example: intCantidad "2" and cantidad 3 give 6; venta "10.0" becomes
                    // "4.0" and cortesias "0.0" becomes "6.0".
                    val venta = GlobalStatic.ToDouble(item.intCantidad) * cantidad
                    arrayProduccion[pos].venta = (GlobalStatic.ToDouble(arrayProduccion[pos].venta)- GlobalStatic.ToDouble(venta.toString())).toString()
                    arrayProduccion[pos].cortesias = (GlobalStatic.ToDouble(arrayProduccion[pos].cortesias)+GlobalStatic.ToDouble(venta.toString())).toString()
                }
            }

            pedidos.inventarioIngredientes.forEach{ item ->
                val pos = arrayProduccion.indexOfFirst { it.idFirebase == item.idFireBase }
                if (pos != -1){
                    val venta = GlobalStatic.ToDouble(item.intCantidad) * cantidad
                    arrayProduccion[pos].venta = (GlobalStatic.ToDouble(arrayProduccion[pos].venta)- GlobalStatic.ToDouble(venta.toString())).toString()
                    arrayProduccion[pos].cortesias = (GlobalStatic.ToDouble(arrayProduccion[pos].cortesias)+GlobalStatic.ToDouble(venta.toString())).toString()
                }
            }
        } catch (e: Exception) { }
    }

    fun GuardarProduccion(lista: ArrayList<Z54K_Produccion>, listainventario: ArrayList<Z50K_Inventario>) {
        val localGlobalVar = GlobalStatic
        val localConfig = GlobalStatic.config

        // Saves only when production is enabled and the user can administer inventories.
        if (localConfig.produccion && localGlobalVar.administradorInventarios()) {
            val updatePro = mDatabase.collection(Coleccion.z03K_empresas)
                .document(localConfig.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(localConfig.fechaMesas)


            val batch = mDatabase.batch()

            val gson = Gson()
            val produccionjson  = gson.toJson(lista)
            // The list is stored as one JSON string in the field, not as separate Firestore
            // fields.
            batch.set(updatePro, hashMapOf("produccion" to produccionjson), SetOptions.merge())

            // Both writes go to the same document in one batch, so they commit together. With an
            // empty list the stored inventario is left untouched.
            if (listainventario.size != 0) {
                val addSolicitud = mDatabase.collection(Coleccion.z03K_empresas)
                    .document(localConfig.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document(localConfig.fechaMesas)
                val inventatexto = gson.toJson(listainventario)
                batch.set(addSolicitud,
                    hashMapOf("inventario" to inventatexto), SetOptions.merge())
            }

            batch.commit()
                .addOnCompleteListener { task ->
                }
                .addOnFailureListener { e ->
                    Toast.makeText(context, "Error al iniciar sesion de venta", Toast.LENGTH_SHORT).show()
                }
        }
    }

    fun TimerBuscar(b: Boolean) {
        buscar = b
        progressCorte.setMessage("Procesando datos")
        progressCorte.show()
        // timerViewCorte must be created before this call, or it throws.
        timerViewCorte!!.start()
    }

}
