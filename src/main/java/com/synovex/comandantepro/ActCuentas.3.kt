package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.synovex.comandantepro.adapters.AdapterStringSelect
import com.synovex.comandantepro.databinding.ActivityActCuentasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.StringSelect
import com.synovex.comandantepro.model.TblComandante
import com.synovex.comandantepro.model.TblMesasNombres
import com.synovex.comandantepro.model.TblRepartidores
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class ActCuentas : AppCompatActivity() {

    private lateinit var activity: Activity
    private lateinit var binding: ActivityActCuentasBinding
    private lateinit var context: Context
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()

    // Shows the dialog for editing the table's number, guests, client name and
    // delivery driver, and saves the changes locally and to Firestore.
    fun CambiarDatos() {
        // Editing is refused once the account has been requested (bitSolicitar == 1).
        if (GlobalStatic.currentMesa.bitSolicitar == 1) {
            GlobalStatic.ToatsMessageRed(
                context,
                "No es posible realizar esta acción, cuenta solicitada"
            )
            return
        }
        val v: View = LayoutInflater.from(context).inflate(R.layout.layout_mesa_datos, null)
        val b = AlertDialog.Builder(context)
        b.setCancelable(false)
        b.setView(v)

        val txtpk: EditText = v.findViewById(R.id.campo_mesa)
        val txtnombre: AutoCompleteTextView = v.findViewById(R.id.campo_cliente)
        val txtcomensales: EditText = v.findViewById(R.id.campo_comensales)
        val lblTitulo: TextView = v.findViewById(R.id.lblTitulo)
        val cboRepartidores: ListView = v.findViewById(R.id.cboRepartidores)

        var lista = arrayListOf<StringSelect>()

        var itemSelect = StringSelect()

        // The driver list replaces the other fields only for tipopedido 2 when at least one driver
        // is configured. With no drivers, all fields stay visible.
        if (GlobalStatic.currentMesa.tipopedido == 2 && GlobalStatic.configArray.listaRepartidores.size > 0) {
            cboRepartidores.isVisible = true
            txtpk.isVisible = false
            txtnombre.isVisible = false
            txtcomensales.isVisible = false
            lblTitulo.text = "REPARTIDORES"
            GlobalStatic.configArray.listaRepartidores.forEach { item ->
                lista.add(StringSelect(item.nombre))
            }
            // The current driver is preselected by a case-insensitive match of vchMesero. With no
            // match, itemSelect stays a detached placeholder, so clearing it on the first tap has
            // no effect on the list.
            var pos = GlobalStatic.configArray.listaRepartidores.indexOfFirst {
                it.nombre.lowercase() == GlobalStatic.currentMesa.vchMesero.lowercase()
            }
            if (pos != -1) {
                lista[pos].select = true
                itemSelect = lista[pos]
            }
            val adapter = AdapterStringSelect(activity, lista)
            cboRepartidores.adapter = adapter
            // Single selection: the previous item is unmarked before the tapped one is marked, so
            // at most one item has select set.
            cboRepartidores.onItemClickListener = AdapterView.OnItemClickListener { parent, _, i, _ ->
                val itemR = parent.getItemAtPosition(i) as StringSelect
                if (itemSelect.select) {
                    itemSelect.select = false
                }
                itemR.select = true
                itemSelect = itemR
                adapter.notifyDataSetChanged()
            }
        } else {
            cboRepartidores.isVisible = false
        }

        if (GlobalStatic.currentMesa.tipopedido == 1) {
            txtcomensales.isVisible = false
            txtpk.isVisible = false
        }
        // A null listener here is replaced in the show listener below, so a failed check can
        // return without the dialog closing itself.
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)

        val type = TblMesasNombres.ListaNombres(context)
        val typeadapter = ArrayAdapter(
            context,
            android.R.layout.simple_dropdown_item_1line, type!!
        )
        txtnombre.setAdapter(typeadapter)

        txtpk.setText(GlobalStatic.currentMesa.pkMesa.toString())
        txtnombre.setText(GlobalStatic.currentMesa.vchNombre)
        txtcomensales.setText(GlobalStatic.currentMesa.intComensales.toString())

        val dialog = b.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Guardar"
            // Every exit path ends in an explicit dismiss(). An early return, as in the table
            // check, leaves the dialog open for correction.
            okButton.setOnClickListener {

                val comandante = TblComandante(
                    GlobalStatic.config.vchUsuario,
                    GlobalStatic.config.vchPassword
                )

                comandante.fkNota = GlobalStatic.currentMesa.pkNota

                // Empty or non-numeric input becomes 0. Only tipopedido 0 rejects table 0; other
                // types accept it.
                try {
                    comandante.intMesa = txtpk.text.toString().toInt()
                } catch (_: Exception) {
                    comandante.intMesa = 0
                }
                if (comandante.intMesa == 0 && GlobalStatic.currentMesa.tipopedido == 0) {
                    Toast.makeText(
                        context,
                        "Es necesario un número de mesa valida",
                        Toast.LENGTH_LONG
                    )
                        .show()
                    return@setOnClickListener
                }

                try {
                    comandante.intComensales = txtcomensales.text.toString().toInt()
                } catch (_: Exception) {
                    comandante.intComensales = 0
                }
                // A missing or zero guest count is stored as 1, so the count is never below 1
                // unless a negative is typed.
                if (comandante.intComensales == 0) {
                    comandante.intComensales = 1
                }
                comandante.vchNombreCliente = ""
                try {
                    comandante.vchNombreCliente = txtnombre.text.toString()
                } catch (_: Exception) {
                    comandante.vchNombreCliente = ""
                }

                // Non-empty client names are saved locally to feed the autocomplete list built
                // above.
                if (comandante.vchNombreCliente != "") {
                    val nombreMesa = TblMesasNombres(comandante.vchNombreCliente)
                    nombreMesa.save(context)
                }

                // Defaults to the driver already on the table. It is replaced only when a list
                // item is selected and its name is found again, case-insensitively, in
                // listaRepartidores. When the list was hidden, lista is empty and the default is
                // kept.
                var repartidor = TblRepartidores(
                    GlobalStatic.currentMesa.vchMesero,
                    GlobalStatic.currentMesa.correoMesero
                )

                var poslista = lista.indexOfFirst { it.select }

                if (poslista != -1) {
                    var pos = GlobalStatic.configArray.listaRepartidores.indexOfFirst {
                        it.nombre.lowercase() == lista[poslista].descripcion.lowercase()
                    }
                    if (pos != -1) {
                        repartidor = TblRepartidores(
                            GlobalStatic.configArray.listaRepartidores[pos].nombre,
                            GlobalStatic.configArray.listaRepartidores[pos].correo
                        )
                    }
                }

                // In Bluetooth mode nothing is written to Firestore here; only the
                // guardarMesaBluetooth flag is raised.
                if (GlobalStatic.config.connectBluetooth) {
                    GlobalStatic.guardarMesaBluetooth = true
                } else {
                    val data = hashMapOf(
                        "pkMesa" to comandante.intMesa,
                        "intComensales" to comandante.intComensales,
                        "vchNombre" to comandante.vchNombreCliente,
                        "correoMesero" to repartidor.correo,
                        "vchMesero" to repartidor.nombre,
                    )
                    val batch = mDatabase.batch()
                    val updateMesa = mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z04K_mesas)
                        .document(GlobalStatic.currentMesa.idFirebase)
                    // Merge keeps the table document's other fields and overwrites only these
                    // five.
                    batch.set(
                        updateMesa,
                        data,
                        SetOptions.merge()
                    )
                    // The commit runs asynchronously. The local save and screen update below run
                    // without waiting for it, so a failed write leaves local data ahead of
                    // Firestore and only shows a toast.
                    batch.commit()
                        .addOnCompleteListener {

                        }
                        .addOnFailureListener { _ ->
                            Toast.makeText(
                                context,
                                "Error al guardar los datos",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                }

                // The global table is updated and saved even when the Firestore write is pending
                // or later fails.
                try {
                    GlobalStatic.currentMesa.intComensales = comandante.intComensales
                    GlobalStatic.currentMesa.vchNombre = comandante.vchNombreCliente
                    GlobalStatic.currentMesa.pkMesa = comandante.intMesa
                    GlobalStatic.currentMesa.vchMesero = repartidor.nombre
                    GlobalStatic.currentMesa.correoMesero = repartidor.correo
                    GlobalStatic.currentMesa.save(context, true)
                    if (GlobalStatic.currentMesa.tipopedido == 0) {
                        title = "Mesa: " + GlobalStatic.currentMesa.pkMesa
                        binding.txtCliente.text = GlobalStatic.currentMesa.vchNombre
                        // The guest label is shown only for more than one guest, so the default of
                        // 1 is never displayed.
                        if (GlobalStatic.currentMesa.intComensales > 1) {
                            binding.txtComensales.text =
                                "Comensales: " + GlobalStatic.currentMesa.intComensales
                            binding.txtComensales.isVisible = true
                        } else {
                            binding.txtComensales.isVisible = false
                        }
                    } else {
                        // For non-table order types the driver name goes in the action bar
                        // subtitle instead.
                        supportActionBar!!.subtitle = GlobalStatic.currentMesa.vchMesero
                    }
                } catch (ex: Exception) {
                    Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
                }
                dialog.dismiss()
            }
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "Salir"
            cancelButton.setOnClickListener { dialog.dismiss() }
        }
        val window = dialog.window
        // The soft input mode is set before show() so the keyboard opens with the dialog.
        window!!
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        // Focus goes to the first visible field for the order type: driver list, client name, or
        // table number.
        if (GlobalStatic.currentMesa.tipopedido == 2 && GlobalStatic.configArray.listaRepartidores.size > 0) {
            cboRepartidores.requestFocus()
        } else if (GlobalStatic.currentMesa.tipopedido == 1) {
            txtnombre.requestFocus()
        } else {
            txtpk.requestFocus()
        }
    }
}
