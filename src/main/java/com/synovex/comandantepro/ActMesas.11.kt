package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.WriteBatch

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityActMesasBinding
    private var navInventario: MenuItem? = null
    private var navMaps: MenuItem? = null
    private var navProductos: MenuItem? = null
    private var historico = false
    private var credito = false
    private var produccion = false
    private var versionCloud: String = ""

    /**
     * Mostrar dialogo para ingresar una password administrador
     */
    private fun bajarBarraPassword(barra: Z53K_produccion, dialogMain: AlertDialog, tiempo: String) {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        val b = AlertDialog.Builder(context)
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        b.setView(v)

        val txtPasswordAccess = v.findViewById<EditText>(R.id.txtPasswordAccess)
        val lblDescripcion = v.findViewById<TextView>(R.id.lblDescripcion)
        lblDescripcion.visibility = View.VISIBLE
        lblDescripcion.text = "No a pasado el tiempo de cocción es necesario la " +
                "contraseña del administrador\n" + tiempo

        val dialog = b.create()
        // The buttons exist only once the dialog is shown. Setting the click listeners here
        // replaces the default handler, and each handler closes the dialog itself.
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Aceptar"
            okButton.setOnClickListener {
                // The trimmed input must equal the admin password before the bar is taken down. On
                // a mismatch only a toast is shown, and the dialog closes in both cases.
                if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()) {
                    Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                } else {
                    bajarBarra(barra, dialogMain)
                }
                dialog.dismiss()
            }

            val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "Cancelar"
            cancelButton.setOnClickListener { dialog.dismiss() }
        }
        // The keyboard mode must be set before show() so the keyboard opens with the dialog and
        // the password field can take input at once.
        val window = dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtPasswordAccess.requestFocus()
    }


    /**
     * Confirmar y eliminar el documento de produccion de la barra
     */
    fun bajarBarra(barra: Z53K_produccion, dialog: AlertDialog) {
        val b = AlertDialog.Builder(context)
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        val dialog3 = b.create()
        dialog3.setOnShowListener {
            dialog3.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { dialog3.dismiss() }
            // Only confirming deletes. Cancel just closes this dialog and leaves the caller's
            // dialog open.
            dialog3.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val db: WriteBatch = mDatabase.batch()

                // Path: empresas/{correoEmpresa}/cortes/{fechaMesas}/produccion/{idFirebase}, so
                // only the bar in the current cut is removed.
                val docDestino: DocumentReference =
                        mDatabase.collection(Coleccion.z03K_empresas)
                                .document(GlobalStatic.config.correoEmpresa)
                                .collection(Coleccion.z08K_cortes)
                                .document(GlobalStatic.config.fechaMesas)
                                .collection(Coleccion.z53K_produccion)
                                .document(barra.idFirebase)
                db.delete(docDestino)

                // The commit is asynchronous. Both dialogs close before it finishes, and a failure
                // only shows a toast.
                db.commit()
                        .addOnCompleteListener { _: Task<Void?> -> }
                        .addOnFailureListener {
                            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                        }
                // Closes the caller's dialog too, so the user returns straight to the tables.
                dialog.dismiss()
                dialog3.dismiss()
            }
        }
        dialog3.show()
    }


    /**
     * Configurar todos los boton de mesas
     */
    fun configButtons() {
        // Btn Actualizar
        binding.btnActualizar.visibility = if (versionCloud != GlobalStatic.noVersionApp)
            View.VISIBLE else View.INVISIBLE

        // Fab gastos ingresos
        GlobalStatic.ConfigFab(GlobalStatic.config.verGastos,
                binding.panelGastos, GlobalStatic.config.ingresosGastos)

        // Fab Corte
        GlobalStatic.ConfigFab(GlobalStatic.config.verCorte,
                binding.panelCorte, true)
        // Fab Inventario
        GlobalStatic.ConfigFab(GlobalStatic.config.verInventario,
                binding.panelInventario, GlobalStatic.config.inventarioCompras)
        // Fab Historico
        GlobalStatic.ConfigFab(GlobalStatic.config.verCuentasCobradas,
                binding.panelHistorico, true)
        // Configurar menu principal las opcion ventas rapidas
        if (GlobalStatic.usuarioMaestro()) {
            // ===== Menu maestro =======
            // Inventario
            GlobalStatic.menuVisible(navInventario,
                    GlobalStatic.config.inventarioCompras)
            // Catalogo productos siempre activa
            GlobalStatic.menuVisible(navProductos, true)
            // Mapas
            if (GlobalStatic.configArray.listaRepartidores.size > 0)
                GlobalStatic.menuVisible(navMaps, true)
            else
                GlobalStatic.menuVisible(navMaps, false)
            // Panel clientes segun servicio rapido
            if (GlobalStatic.config.servicioRapido)
                binding.panelClientes.visibility = View.VISIBLE
            else
                binding.panelClientes.visibility = View.GONE
        } else {
            // ===== Menu secundario =======
            // Inventario menu
            if (GlobalStatic.config.inventarioCompras) {
                GlobalStatic.menuVisible(navInventario, GlobalStatic.config.inventario)
            } else {
                GlobalStatic.menuVisible(navInventario, false)
            }
            // Catalo productos
            GlobalStatic.menuVisible(navProductos, GlobalStatic.config.productos)
            GlobalStatic.menuVisible(navMaps, false)
            // A non-master user gets the client panel only when the cut is visible and quick
            // service is on.
            if (GlobalStatic.config.verCorte && GlobalStatic.config.servicioRapido)
                binding.panelClientes.visibility = View.VISIBLE
            else
                binding.panelClientes.visibility = View.GONE

        }
    }

    /**
     * Verificar si existe algún valor diferente al Fab productos
     */
    fun verificarExtras() {

        // Validar que exites creditos
        if (Z30K_mesas.Lista(context)!!.isEmpty()) {
            binding.fabCredito.visibility = View.GONE
            if (credito) {
                credito = false
                ActualizarMesas()
            }
        } else {
            // Activar o desactivar funcion credito según el caso
            if (!GlobalStatic.config.isCredito) {
                binding.fabCredito.visibility = View.GONE
            } else {
                // A maestro value of "1" always sees credit. Other users need verCredito.
                if (GlobalStatic.config.maestro != "1") {
                    if (GlobalStatic.config.verCredito) {
                        binding.fabCredito.visibility = View.VISIBLE
                    } else {
                        binding.fabCredito.visibility = View.GONE
                    }
                } else {
                    binding.fabCredito.visibility = View.VISIBLE
                }
            }
        }

        // Mostrar u ocultar panel de extros según condiciones
        if (binding.btnActualizar.visibility == View.VISIBLE ||
                binding.fabCredito.visibility == View.VISIBLE) {
            binding.panelExtras.visibility = View.VISIBLE
        } else {
            binding.panelExtras.visibility = View.GONE
        }
    }


    /**
     * Ver produccion
     * Sí entra en modo credito o cuentas cobradas se desactiva
     */
    fun setupVerProduccion() {
        // Alternar
        produccion = !produccion

        // Historico desactivar
        if (historico) {
            binding.fabHistorico.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabHistorico.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.fabsecundario))
            historico = false
        }

        // Desactivar el filtro credito
        if (credito) {
            credito = false
            binding.fabCredito.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabCredito.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.fabsecundario))
        }

        // White on colorFab marks the active filter, and secundario on fabsecundario marks it
        // inactive.
        if (produccion) {
            binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context, R.color.white))
            binding.fabVerProduccion.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.colorFab))
        } else {
            binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context,
                    R.color.secundario))
            binding.fabVerProduccion.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.fabsecundario))
        }
        ActualizarMesas()
    }

    companion object {
        /**
         * This is shared by every instance and must be assigned before any method here runs.
         * Reading it unassigned throws.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var context: Context
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }


}
