/*
 * Runs the screen where a business owner manages the people tied to the company document keyed by
 * GlobalStatic.config.correoEmpresa: pending join requests, current members and delivery people,
 * each in its own list switched by a bottom navigation bar. Two Firestore snapshot listeners keep
 * the request list and the shared GlobalStatic.listaParticipantes in step with the company's
 * subcollections, and each snapshot refreshes an adapter and a counter badge on a navigation tab.
 * Dialogs edit a member's permissions, expel a member, and add or delete delivery people, all
 * through batched merge writes. onCreate builds the adapters before setup starts the listeners, so
 * the first snapshot has an adapter to notify. On leaving, salir stops both listeners and writes
 * the member list as JSON back to the company document.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterParticipantes
import com.synovex.comandantepro.adapters.AdapterRepartidores
import com.synovex.comandantepro.adapters.AdapterSolicitar
import com.synovex.comandantepro.databinding.ActivityActUsersBinding
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblRepartidores
import com.synovex.comandantepro.model.Z00K_Empresa
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.model.Z15K_pagos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.bluetoothUsers
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson

/**
 * Most of the data this screen shows lives in GlobalStatic, so other screens see the same member
 * and delivery lists that the listeners and dialogs here change.
 */
class ActUsers : AppCompatActivity() {

    /**
     * Handles for the two snapshot listeners. Both salir and onDestroy call remove on them, so the
     * listeners stop whether the user leaves with back or the activity is destroyed in another
     * way.
     */
    var registrationSolicitudes: ListenerRegistration? = null
    var registrationParticipantes: ListenerRegistration? = null
    /**
     * The same ArrayList instance is handed to AdapterSolicitar, and the request listener changes
     * it in place. Assigning a new list to this field would leave the adapter showing the old one.
     */
    var listaSolicitantes: ArrayList<Z01K_usuarios> = ArrayList()
    var adapterSolicitantes: AdapterSolicitar? = null
    var adapterParticipantes: AdapterParticipantes? = null
    var repartidores: Boolean = false

    /**
     * context is assigned in onCreate and is also read by the companion functions through
     * users.context. They must therefore run only after onCreate has finished.
     */
    private val db = FirebaseFirestore.getInstance()
    private lateinit var context: Context
    private lateinit var binding: ActivityActUsersBinding

    /**
     * Sets up the screen in a fixed order: layout, shared state, labels, adapters, then listeners
     * and click handlers, and finally the delivery counter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait before super.onCreate, so the activity never starts in
        // landscape. Tablets keep free rotation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActUsersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each time this screen opens, the shared state gets a fresh, empty Z15K_pagos.
        GlobalStatic.z15kPagos = Z15K_pagos()
        context = this
        val actionbar = supportActionBar
        title = "Usuarios"
        // A new member list is made before showParticipantes, so the adapter holds this exact
        // instance. The listener's first snapshot then fills it from empty, with no leftovers from
        // a previous visit.
        GlobalStatic.listaParticipantes = ArrayList()
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.subtitle = GlobalStatic.noVersionApp
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }
        // Shows the number of purchased user slots kept in the local config. guardarUsuarios and
        // onActivityResult rewrite this label whenever that number may have changed.
        binding.lblusers.setText("Espacios para usuarios adquiridos: " + GlobalStatic.config.usuarios)
        coloresUsuarios()
        // Both adapters must exist before setup registers the listeners, because each snapshot
        // calls notifyDataSetChanged on them through safe calls. A missing adapter would make that
        // refresh do nothing.
        showSolicitantes()
        showParticipantes()
        setup()
        // Draws the delivery-people counter on navigation item 2 from the shared delivery list,
        // which is already loaded when the screen opens.
        ActualizaNotificacion(GlobalStatic.configArray.listaRepartidores.size, 2, true)
    }

    /**
     * Gives all three lists a fixed pixel height of one row per participant, so the rows are not
     * scrolled inside the list itself. A row is 90 dp, or 91 dp when there is exactly one
     * participant. It becomes pixels as dp × density + 0.5 and is then truncated. For example, at
     * density 2.0 with three participants: 90 × 2 + 0.5 = 180.5, truncated to 180, times 3 gives
     * 540 px.
     */
    fun sizeSucursales() {
        val scale = context.resources.displayMetrics.density
        var sizeitem = 90
        if (GlobalStatic.listaParticipantes.size == 1) sizeitem++
        val itemsize = sizeitem * scale + 0.5f
        // All three heights use the participant count, so the request and delivery lists are sized
        // by that count too, not by their own lengths.
        binding.listParticipantes.layoutParams.height =
            itemsize.toInt() * GlobalStatic.listaParticipantes.size
        binding.listRepartidores.layoutParams.height =
            itemsize.toInt() * GlobalStatic.listaParticipantes.size
        binding.listSolicitantes.layoutParams.height =
            (itemsize.toInt() * GlobalStatic.listaParticipantes.size)
    }

    /**
     * Changes the purchased slot count by numero, which may be negative to subtract. For example,
     * 3 slots and numero 2 writes 5. The new total is merged into the company document's
     * campo_usuarios field. When the commit task completes, the local config is updated and saved
     * and the label is redrawn. The progress dialog blocks the screen until then.
     */
    fun guardarUsuarios(numero: Int) {
        val progressBar = ProgressDialog(this)
        progressBar.setMessage("Guardando datos de la empresa")
        progressBar.show()
        val usuarioMenos = GlobalStatic.config.usuarios + numero
        val data = hashMapOf(
            Z00K_Empresa.campo_usuarios to usuarioMenos
        )
        val batch = db.batch()
        val updateMesa =
            db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
        // The merge changes only the slot field and leaves the rest of the company document
        // untouched.
        batch.set(updateMesa, data, SetOptions.merge())
        batch.commit().addOnCompleteListener {
            GlobalStatic.config.usuarios = usuarioMenos
            GlobalStatic.config.save(context)
            binding.lblusers.setText("Espacios para usuarios adquiridos: " + GlobalStatic.config.usuarios)
            progressBar.dismiss()
        }
            .addOnFailureListener {
                progressBar.dismiss()
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Runs when CardActivity or ActUsersPermissions returns, whatever the request code or result.
     * It re-reads GlobalStatic.config.usuarios, so any change made on the other screen shows in
     * the label and in the package highlight.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.lblusers.setText("Espacios para usuarios adquiridos: " + GlobalStatic.config.usuarios)
        coloresUsuarios()
    }

    /**
     * Sets the shared product id before CardActivity starts, so the value is in place when that
     * screen opens. The result comes back through onActivityResult.
     */
    fun comprarUsuario() {
        GlobalStatic.idProductoComandante = C001.basico
        val intent = Intent(context, CardActivity::class.java)
        startActivityForResult(intent, 0)
    }

    /**
     * Adds a leading zero only when the string has exactly one character: "7" becomes "07". Longer
     * strings such as "12" are returned unchanged.
     */
    fun twoDigits(valor: String): String {
        if (valor.length == 1) return "0$valor"
        return valor
    }

    /**
     * Turns a Firestore value that was already converted to text into a Boolean. parseBoolean
     * returns true only for "true" in any letter case. A missing field arrives here as the text
     * "null" and so gives false, and "1" also gives false.
     */
    fun valorBoolean(valor: String?): Boolean {
        return try {
            java.lang.Boolean.parseBoolean(valor)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Opens the permissions dialog for one member. It returns at once when the member's email
     * equals the company email after trimming both, so the owner account cannot be edited or
     * expelled here.
     */
    fun ShowPermisos(usuario: Z01K_usuarios) {
        if (usuario.correo.trim() == GlobalStatic.config.correoEmpresa.trim()) return
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_usuario_opciones, null)
        // All three buttons get null listeners on purpose. Their real click handlers are attached
        // after the dialog is shown, which stops the dialog from closing by itself before a
        // handler has run.
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton("Salir", null)
        builder.setNeutralButton("Expulsar", null)
        // With cancel turned off, tapping outside the dialog or pressing back does not close it.
        // Only the three buttons can.
        builder.setCancelable(false)
        builder.setView(dialogView)
        val chkImprimirCuenta = dialogView.findViewById<CheckBox>(R.id.chkImprimirCuenta)
        val chkFinalizarCuenta = dialogView.findViewById<CheckBox>(R.id.chkFinalizarCuenta)
        val chkVerCorte = dialogView.findViewById<CheckBox>(R.id.chkVerCorte)
        val chkVerMesas = dialogView.findViewById<CheckBox>(R.id.chkVerMesas)
        val chkVerCuentas = dialogView.findViewById<CheckBox>(R.id.chkVerCuentas)
        val chkVerGastos = dialogView.findViewById<CheckBox>(R.id.chkVerGastos)
        val chkVerInventario = dialogView.findViewById<CheckBox>(R.id.chkVerInventario)
        val chkAdminInventa = dialogView.findViewById<CheckBox>(R.id.chkAdminInventa)
        // The checkboxes start from the member object's current flags, so saving without changes
        // writes back the same values.
        chkVerGastos.isChecked = usuario.verGastos
        chkImprimirCuenta.isChecked = usuario.imprimirCuenta
        chkFinalizarCuenta.isChecked = usuario.finalizarCuenta
        chkVerCorte.isChecked = usuario.verCorte
        chkVerMesas.isChecked = usuario.verMesas
        chkVerCuentas.isChecked = usuario.cuentaCobrada
        chkVerInventario.isChecked = usuario.verInventario
        // The inventory-admin role is one email stored in the company config, not a flag on the
        // member. The box is checked only when that email is this member's email.
        chkAdminInventa.isChecked = GlobalStatic.config.adminInventa == usuario.correo
        val dialog = builder.create()
        // The views, this activity and the member are passed to ActUsersOnShowListener, because
        // the buttons can only be fetched once the dialog is showing.
        dialog.setOnShowListener(ActUsersOnShowListener(dialog, this, chkImprimirCuenta, chkFinalizarCuenta,
            chkVerCorte, chkVerMesas, chkVerCuentas, chkVerGastos, chkVerInventario, usuario, chkAdminInventa))
        dialog.show()
    }

    companion object {
        /** The permissions dialog's buttons, which exist only once it is shown. */
        fun onDialogShow(dialog: AlertDialog?, users: ActUsers, chkImprimirCuenta: CheckBox?, chkFinalizarCuenta: CheckBox?,
                         chkVerCorte: CheckBox?, chkVerMesas: CheckBox?, chkVerCuentas: CheckBox?, chkVerGastos: CheckBox?,
                         chkVerInventario: CheckBox?, usuario: Z01K_usuarios, chkAdminInventa: CheckBox?, di: DialogInterface) {
            val context = users.context
            val okButton = dialog!!.getButton(AlertDialog.BUTTON_POSITIVE)
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            // All three buttons get the secundario color, and their click handlers are swapped for
            // custom ones below.
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener(ActUsersOnClickListener(users, chkImprimirCuenta, chkFinalizarCuenta, chkVerCorte,
                chkVerMesas, chkVerCuentas, chkVerGastos, chkVerInventario, usuario, chkAdminInventa, dialog))
            // Expel opens its own confirmation dialog. This permissions dialog closes right away,
            // whether or not the expulsion is later confirmed.
            neutralButton.setOnClickListener {
                users.Expulsar(usuario)
                dialog.dismiss()
            }
            cancelButton.setOnClickListener { dialog.dismiss() }
        }

        /** OK in the permissions dialog: saves the shown permissions to the member's document. */
        fun onCheckClick(users: ActUsers, chkImprimirCuenta: CheckBox?, chkFinalizarCuenta: CheckBox?, chkVerCorte: CheckBox?,
                         chkVerMesas: CheckBox?, chkVerCuentas: CheckBox?, chkVerGastos: CheckBox?, chkVerInventario: CheckBox?,
                         usuario: Z01K_usuarios, chkAdminInventa: CheckBox?, dialog: AlertDialog?, view: View) {
            // Everything below is one batch, so the member's permissions and any change to the
            // company's inventory admin are committed together.
            val batch = users.db.batch()
            // Only these seven flags are written. Because of the merge, every other permission
            // field on the member document keeps its stored value.
            val data = hashMapOf(
                Z01K_usuarios.imprimirCuenta to chkImprimirCuenta!!.isChecked,
                Z01K_usuarios.finalizarCuenta to chkFinalizarCuenta!!.isChecked,
                Z01K_usuarios.verCorte to chkVerCorte!!.isChecked,
                Z01K_usuarios.verMesas to chkVerMesas!!.isChecked,
                Z01K_usuarios.cuentaCobrada to chkVerCuentas!!.isChecked,
                Z01K_usuarios.verGastos to chkVerGastos!!.isChecked,
                Z01K_usuarios.verInventario to chkVerInventario!!.isChecked
            )
            val updateUsuarioEmpresa =
                users.db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z01K_usuarios).document(usuario.correo)
            batch.set(updateUsuarioEmpresa, data, SetOptions.merge())
            // The previous admin email is kept so the local config can be put back if the commit
            // fails.
            val adminAnterior = GlobalStatic.config.adminInventa
            // A checked box makes this member the only inventory admin, because the company
            // document stores just one email in adminInventa. Any earlier admin is replaced.
            if (chkAdminInventa!!.isChecked) {
                val dataEmpresa = hashMapOf(
                    "adminInventa" to usuario.correo
                )
                val updateEmpresa =
                    users.db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                batch.set(updateEmpresa, dataEmpresa, SetOptions.merge())

                // The local config changes before the commit finishes. The failure listener below
                // restores it.
                GlobalStatic.config.adminInventa = usuario.correo
            } else {

                // An unchecked box clears the role only when this member currently holds it.
                // Unchecking it for someone else leaves the real admin in place.
                if (GlobalStatic.config.adminInventa == usuario.correo) {
                    val dataEmpresa = hashMapOf(
                        "adminInventa" to ""
                    )
                    val updateEmpresa =
                        users.db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    batch.set(updateEmpresa, dataEmpresa, SetOptions.merge())
                    GlobalStatic.config.adminInventa = ""
                }
            }
            // The member list on screen is not changed here. The participant listener sees the
            // changed document as MODIFIED and updates the shared list from the server data.
            batch.commit().addOnCompleteListener { task: Task<Void?> -> }
                .addOnFailureListener {
                    GlobalStatic.config.adminInventa = adminAnterior
                    Toast.makeText(users.context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                }
            // The dialog closes right away, without waiting for the commit to finish.
            dialog?.dismiss()
        }
    }

    /**
     * Asks for confirmation, then removes a member from the company. The same batch deletes the
     * member's document from the users subcollection and adds a record to Z14K_usuarios. The
     * delete reaches the participant listener as REMOVED, and that listener drops the member from
     * the shared list and the screen.
     */
    fun Expulsar(usuario: Z01K_usuarios) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Expulsar participante")
        builder.setMessage("¿Desea continuar?")
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        val dialog = builder.create()
        // The buttons are relabeled and their click handlers replaced only after the dialog is
        // shown, because getButton returns the buttons only from that point on.
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setText("Si")
            cancelButton.setText("No")
            okButton.setOnClickListener {
                val batch = db.batch()
                // The member document's id is the member's email, so this delete aims at exactly
                // the entry the listener built from that id.
                val delEmpresa =
                    db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.Z01K_usuarios).document(usuario.correo)
                batch.delete(delEmpresa)
                // document() with no argument creates a new auto id, so each expulsion adds its
                // own record instead of overwriting an older one. The record keeps the name,
                // email, a yyyyMMdd date and the operation "expulsar".
                val addZ14 =
                    db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.Z14K_usuarios).document()
                batch.set(
                    addZ14, hashMapOf(
                        Z01K_usuarios.campo_nombre to usuario.nombre,
                        Z01K_usuarios.campo_correo to usuario.correo,
                        "registro" to GlobalStatic.getCurrentTimeStamp("yyyyMMdd"),
                        "operacion" to "expulsar"
                    ), SetOptions.merge()
                )
                batch.commit().addOnCompleteListener { task: Task<Void?>? -> }
                    .addOnFailureListener { Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show() }
                // The dialog closes without waiting for the commit. A failed commit only shows a
                // toast.
                dialog.dismiss()
            }
            cancelButton.setOnClickListener { dialog.dismiss() }
        }
        dialog.show()
    }

    private fun showSolicitantes() {
        adapterSolicitantes = AdapterSolicitar(this, listaSolicitantes, db)
        binding.listSolicitantes.adapter = adapterSolicitantes
    }

    private fun showParticipantes() {
        // The adapter is given the shared list instance created in onCreate, which
        // listenerParticipantes keeps changing.
        adapterParticipantes = AdapterParticipantes(this, GlobalStatic.listaParticipantes, db, false)
        binding.listParticipantes.adapter = adapterParticipantes
    }

    /**
     * Builds a new adapter over the shared delivery list on every call and refreshes the delivery
     * counter. Callers use it to redraw the list after any local change.
     */
    private fun showRepartidores() {
        val adapterRepartidores = AdapterRepartidores(this, GlobalStatic.configArray.listaRepartidores)
        binding.listRepartidores.adapter = adapterRepartidores
        ActualizaNotificacion(GlobalStatic.configArray.listaRepartidores.size, 2, true)
    }

    /**
     * Starts both snapshot listeners and attaches every click and navigation handler. The
     * participants list is shown first.
     */
    private fun setup() {
        binding.navigation.visibility = View.VISIBLE
        binding.listParticipantes.visibility = View.VISIBLE
        listenerParticipantes()
        listenerSolicitantes()

        // The add-delivery-person dialog asks only for a name. The hidden email field is filled
        // from the name, lowercased and trimmed, and that text becomes the key. For example, "
        // Ruta Norte " becomes "ruta norte".
        binding.fabRepartidor.setOnClickListener { view: View? ->
            val builder = AlertDialog.Builder(this)
            val inflater = layoutInflater
            val dialogView = inflater.inflate(R.layout.layout_usuario_nuevo, null)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.setCancelable(false)
            builder.setView(dialogView)
            val tvCorreo = dialogView.findViewById<EditText>(R.id.tvCorreo)
            val tvNombre = dialogView.findViewById<EditText>(R.id.tvNombre)
            tvCorreo.visibility = View.GONE
            val dialog = builder.create()
            dialog.setOnShowListener {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.setOnClickListener {
                    // A blank name shows a toast, but the handler carries on. The email copied
                    // from the blank name is empty, so the check just below returns and the dialog
                    // stays open.
                    if (tvNombre.text.toString().trim() == "") {
                        Toast.makeText(
                            context,
                            "Es necesario un nombre para agregar el repartidor",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    tvCorreo.setText(tvNombre.text.toString().lowercase().trim())
                    if (tvCorreo.text.toString().trim() == ""
                        || tvNombre.text.toString().trim() == ""
                    ) {
                        return@setOnClickListener
                    }
                    // Duplicates are found by the derived key. Because the key is lowercased,
                    // names that differ only in letter case count as the same delivery person.
                    val pos =
                        GlobalStatic.configArray.listaRepartidores.indexOfFirst { it.correo == tvCorreo.text.toString().trim() }
                    if (pos != -1) {
                        Toast.makeText(context, "Repartidor existente", Toast.LENGTH_LONG).show()
                    } else {
                        // The new person is added to the shared list before the write. The whole
                        // list is then stored as one JSON string in the company document's
                        // listaRepartidores field, and a TblRepartidores document keyed by the
                        // same lowercased text is written with the name.
                        GlobalStatic.configArray.listaRepartidores.add(
                            TblRepartidores(
                                tvNombre.text.toString().trim(),
                                tvCorreo.text.toString().trim().lowercase()
                            )
                        )
                        val gson = Gson()
                        val dataProductos =
                            gson.toJson(GlobalStatic.configArray.listaRepartidores)
                        val batch = db.batch()
                        val add1 =
                            db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                        batch.set(
                            add1,
                            hashMapOf("listaRepartidores" to dataProductos),
                            SetOptions.merge()
                        )
                        val repartidor =
                            db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                                .collection("TblRepartidores")
                                .document(tvCorreo.text.toString().trim()
                                    .lowercase())
                        batch.set(
                            repartidor, hashMapOf(
                                "nombre" to tvNombre.text.toString()
                                    .trim()
                            ), SetOptions.merge()
                        )
                        batch.commit().addOnCompleteListener { task: Task<Void?> -> }
                            .addOnFailureListener {
                                // If the commit fails, the entry whose key matches the new
                                // document's id is taken out of the local list and the list is
                                // redrawn, undoing the early add.
                                GlobalStatic.configArray.listaRepartidores.removeAll { it.correo == repartidor.id }
                                showRepartidores()
                                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                            }
                        // The dialog closes and the list redraws right away, using the local list
                        // that already holds the new entry.
                        dialog.dismiss()
                        showRepartidores()
                        ActualizaNotificacion(
                            GlobalStatic.configArray.listaRepartidores.size,
                            2,
                            true
                        )
                    }
                }
                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                cancelButton.setOnClickListener { dialog.dismiss() }
            }
            // window is non-null here because the dialog was already created. The keyboard is
            // forced open so the user can type the name straight away.
            dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            tvNombre.requestFocus()
            dialog.show()
        }

        // Each tab shows one list and hides the other two. The top panel shows only on the
        // participants tab, and the add button shows only on the delivery tab. Returning true
        // marks the tapped item as selected.
        binding.navigation.setOnNavigationItemSelectedListener { menu: MenuItem ->
            when (menu.itemId) {
                R.id.navRepartidores -> {
                    findViewById<ListView>(R.id.listParticipantes).visibility = View.INVISIBLE
                    findViewById<ListView>(R.id.listSolicitantes).visibility = View.INVISIBLE
                    binding.listRepartidores.visibility = View.VISIBLE
                    binding.paneltop.visibility = View.GONE
                    binding.fabRepartidor.visibility = View.VISIBLE
                    repartidores = true
                    // The delivery list is rebuilt each time its tab opens, so it shows the
                    // current shared list.
                    showRepartidores()
                }

                R.id.nav_participantes -> {
                    repartidores = false
                    findViewById<ListView>(R.id.listParticipantes).visibility = View.VISIBLE
                    findViewById<ListView>(R.id.listSolicitantes).visibility = View.INVISIBLE
                    binding.listRepartidores.visibility = View.INVISIBLE
                    binding.paneltop.visibility = View.VISIBLE
                    binding.fabRepartidor.visibility = View.GONE
                }

                R.id.nav_solicitudes -> {
                    repartidores = false
                    findViewById<ListView>(R.id.listParticipantes).visibility = View.INVISIBLE
                    findViewById<ListView>(R.id.listSolicitantes).visibility = View.VISIBLE
                    binding.listRepartidores.visibility = View.INVISIBLE
                    binding.paneltop.visibility = View.GONE
                    binding.fabRepartidor.visibility = View.GONE
                }
            }
            true
        }

        // The tapped member is stored in GlobalStatic.selectUser before the permissions screen
        // starts. A member whose maestro is "1" is stored too, but then only a toast appears and
        // no screen opens.
        binding.listParticipantes.setOnItemClickListener(OnItemClickListener { adapterView, _, i, _ ->
            GlobalStatic.selectUser =
                adapterView.getItemAtPosition(i) as Z01K_usuarios
            if (GlobalStatic.selectUser.maestro == "1") {
                Toast.makeText(context, "Usuario administrador", Toast.LENGTH_LONG).show()
                return@OnItemClickListener
            }
            val intent = Intent(this, ActUsersPermissions::class.java).setFlags(
                Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
            // The returned result goes to onActivityResult, which redraws the slot label and the
            // package highlight.
            startActivityForResult(intent, 0)
        })

        // Tapping a delivery person asks whether to delete them. On yes, the entry at the tapped
        // position is removed from the shared list, the smaller list is written back as JSON, and
        // that person's TblRepartidores document, keyed by their correo, is deleted in the same
        // batch.
        binding.listRepartidores.setOnItemClickListener(OnItemClickListener { adapterView, view, i, l ->
            val itemr =
                adapterView.getItemAtPosition(i) as TblRepartidores
            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.setNegativeButton(android.R.string.cancel, null)
            builder.setTitle("Repartidores")
            builder.setMessage("¿Esta seguro de borrar el repartidor?")
            builder.setCancelable(false)
            val dialog = builder.create()
            dialog.setOnShowListener {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.setText("Si")
                okButton.setOnClickListener {
                    GlobalStatic.configArray.listaRepartidores.removeAt(i)
                    val gson = Gson()
                    val dataProductos = gson.toJson(GlobalStatic.configArray.listaRepartidores)
                    val batch = db.batch()
                    val add = db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    batch.set(add, hashMapOf("listaRepartidores" to dataProductos), SetOptions.merge())
                    val repartidor =
                        db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                            .collection("TblRepartidores").document(itemr.correo)
                    batch.delete(repartidor)
                    batch.commit().addOnCompleteListener { task: Task<Void?> -> }
                    // The list and counter redraw right away from the local list, without waiting
                    // for the commit.
                    showRepartidores()
                    ActualizaNotificacion(GlobalStatic.configArray.listaRepartidores.size, 2, true)
                    dialog.dismiss()
                }
                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.secundario
                    )
                )
                cancelButton.setText("No")
                cancelButton.setOnClickListener { dialog.dismiss() }
            }
            dialog.show()
        })
    }

    /**
     * Highlights the package that matches the purchased slot count: 1 slot is package 1, 2 is
     * package 2, 3 to 4 is package 3, 5 to 6 is package 4, and 7 or more is package 5. For
     * example, 4 slots highlights package 3. The ranges do not overlap, so at most one block runs.
     * A count of 0 or less changes no background.
     */
    private fun coloresUsuarios() {
        if (GlobalStatic.config.usuarios == 1) {
            binding.paquete1.background = resources.getDrawable(R.drawable.style_paquete_select)
            binding.paquete2.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete3.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete4.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete5.background = resources.getDrawable(R.drawable.style_paquete)
        }
        if (GlobalStatic.config.usuarios == 2) {
            binding.paquete1.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete2.background = resources.getDrawable(R.drawable.style_paquete_select)
            binding.paquete3.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete4.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete5.background = resources.getDrawable(R.drawable.style_paquete)
        }
        if (3 <= GlobalStatic.config.usuarios && GlobalStatic.config.usuarios < 5) {
            binding.paquete1.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete2.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete3.background = resources.getDrawable(R.drawable.style_paquete_select)
            binding.paquete4.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete5.background = resources.getDrawable(R.drawable.style_paquete)
        }
        if (5 <= GlobalStatic.config.usuarios && GlobalStatic.config.usuarios < 7) {
            binding.paquete1.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete2.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete3.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete4.background = resources.getDrawable(R.drawable.style_paquete_select)
            binding.paquete5.background = resources.getDrawable(R.drawable.style_paquete)
        }
        if (GlobalStatic.config.usuarios > 6) {
            binding.paquete1.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete2.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete3.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete4.background = resources.getDrawable(R.drawable.style_paquete)
            binding.paquete5.background = resources.getDrawable(R.drawable.style_paquete_select)
        }
    }

    /**
     * Listens to the company's Z02K_solicitudes subcollection. The first snapshot reports every
     * existing request as ADDED, which fills the empty list. Later snapshots report only what
     * changed. Each request's email is its document id, and the password-position argument is left
     * empty.
     */
    private fun listenerSolicitantes() {
        val docRef =
            db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z02K_solicitudes)
        registrationSolicitudes = docRef.addSnapshotListener { snapshots, e ->
            if (e != null) {
                // On a listen error the current list and badge stay as they are, and only a
                // warning is logged.
                Log.w(null, "Listen failed.", e)
                return@addSnapshotListener
            }
            var actualizar = false
            // With no error, Firestore supplies a snapshot, which is what the non-null assertion
            // relies on.
            for (dc in snapshots!!.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED -> {
                        listaSolicitantes.add(
                            Z01K_usuarios(
                                dc.document.data[Z01K_usuarios.campo_nombre].toString(),
                                dc.document.id,
                                "",
                                dc.document.data[Z01K_usuarios.campo_maestro].toString()
                            )
                        )
                        actualizar = true
                    }

                    DocumentChange.Type.MODIFIED -> {
                        // Requests are matched by trimmed document id against the stored email. A
                        // change for an id not in the list updates nothing, but the adapter is
                        // still notified.
                        for (i in listaSolicitantes.indices) {
                            if (listaSolicitantes[i].correo.trim() == dc.document.id.trim()) {
                                listaSolicitantes[i].nombre =
                                    dc.document.data[Z01K_usuarios.campo_nombre].toString()
                                        .trim()
                                listaSolicitantes[i].maestro =
                                    dc.document.data[Z01K_usuarios.campo_maestro].toString()
                                        .trim()
                                break
                            }
                        }
                        actualizar = true
                    }

                    DocumentChange.Type.REMOVED -> {
                        for (i in listaSolicitantes.indices) {
                            if (listaSolicitantes[i].correo.trim() == dc.document.id.trim()) {
                                // Only the first match is removed, and the loop breaks right
                                // after, so changing the list while iterating over it causes no
                                // trouble.
                                listaSolicitantes.removeAt(i)
                                break
                            }
                        }
                        actualizar = true
                    }

                    else -> {}
                }
            }
            if (actualizar) adapterSolicitantes?.notifyDataSetChanged()
            // The request badge on item 1 is redrawn on every snapshot, including ones with no
            // changes. It uses the layout with a background, so requests stand out from the other
            // counters.
            ActualizaNotificacion(listaSolicitantes.size, 1, false)
        }
    }

    /**
     * Listens to the company's Z01K_usuarios subcollection and mirrors it into
     * GlobalStatic.listaParticipantes. ADDED builds a full member, MODIFIED rewrites the matching
     * member's fields, and REMOVED drops it. The permission dialog and Expulsar write to this
     * subcollection, so their results reach the screen through this listener.
     */
    private fun listenerParticipantes() {
        val docRef =
            db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z01K_usuarios)
        registrationParticipantes = docRef.addSnapshotListener { snapshots, e ->
            if (e != null) {
                Log.w(null, "Listen failed.", e)
                return@addSnapshotListener
            }
            var actualizar = false
            for (dc in snapshots!!.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED -> {
                        // The registro field is read as text and then turned into an Int by
                        // GlobalStatic.ToInt. It is the last constructor argument below.
                        val texto =
                            GlobalStatic.getFireDataToString("registro", dc)
                        val entero =
                            GlobalStatic.ToInt(texto)
                        GlobalStatic.listaParticipantes.add(
                            Z01K_usuarios(
                                dc.document.data[Z01K_usuarios.campo_nombre].toString(),
                                dc.document.id,
                                "",
                                dc.document.data[Z01K_usuarios.campo_maestro].toString(),
                                valorBoolean(dc.document.data[Z01K_usuarios.imprimirCuenta].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.finalizarCuenta].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.verCorte].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.verMesas].toString()),
                                "",
                                valorBoolean(dc.document.data[Z01K_usuarios.cuentaCobrada].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.verGastos].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.verInventario].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.productos].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.inventario].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.configuracion].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.usuarios].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.verTotales].toString()),
                                valorBoolean(dc.document.data[Z01K_usuarios.modificarNota].toString()),
                                valorBoolean(dc.document.data["verCredito"].toString()),
                                valorBoolean(dc.document.data["verCorteDias"].toString()),
                                valorBoolean(dc.document.data["opCompras"].toString()),
                                valorBoolean(dc.document.data["opEntradas"].toString()),
                                valorBoolean(dc.document.data["opSalidas"].toString()),
                                valorBoolean(dc.document.data["opMermas"].toString()),
                                valorBoolean(dc.document.data["comanderoElectronico"].toString()),
                                GlobalStatic.getFireDataToString("comanderoSeccion", dc),
                                GlobalStatic.getFireDataToString("comanderoArea", dc),
                                GlobalStatic.getFireDataToString("UUID", dc),
                                valorBoolean(dc.document.data["ConnectBluetooth"].toString()),
                                valorBoolean(dc.document.data["multisucursal"].toString()),
                                valorBoolean(dc.document.data["soloMesas"].toString()),
                                valorBoolean(dc.document.data["soloLlevar"].toString()),
                                valorBoolean(dc.document.data["cancelarPedidos"].toString()),
                                valorBoolean(dc.document.data["descuentos"].toString()),
                                entero
                            )
                        )
                        actualizar = true
                    }

                    DocumentChange.Type.MODIFIED -> {
                        // Only the first member whose trimmed email equals the document id is
                        // updated, and then the loop stops. An unmatched id changes nothing.
                        for (i in GlobalStatic.listaParticipantes.indices) {
                            if (GlobalStatic.listaParticipantes[i].correo.trim() == dc.document.id.trim()) {
                                // Unlike the ADDED branch, a missing nombre or maestro becomes an
                                // empty string here, not the text "null".
                                GlobalStatic.listaParticipantes[i].nombre =
                                    dc.document.data[Z01K_usuarios.campo_nombre] as String? ?: ""
                                GlobalStatic.listaParticipantes[i].maestro =
                                    dc.document.data[Z01K_usuarios.campo_maestro] as String? ?: ""
                                GlobalStatic.listaParticipantes[i].imprimirCuenta =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.imprimirCuenta].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].finalizarCuenta =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.finalizarCuenta].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].cuentaCobrada =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.cuentaCobrada].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].verCorte =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.verCorte].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].verMesas =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.verMesas].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].verGastos =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.verGastos].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].verInventario =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.verInventario].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].productos =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.productos].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].inventario =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.inventario].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].configuracion =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.configuracion].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].usuarios =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.usuarios].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].verTotales =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.verTotales].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].modificarNota =
                                    valorBoolean(
                                        dc.document.data[Z01K_usuarios.modificarNota].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].verCredito =
                                    valorBoolean(
                                        dc.document.data["verCredito"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].verCorteDias =
                                    valorBoolean(
                                        dc.document.data["verCorteDias"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].opCompras =
                                    valorBoolean(
                                        dc.document.data["opCompras"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].opEntradas =
                                    valorBoolean(
                                        dc.document.data["opEntradas"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].opSalidas =
                                    valorBoolean(
                                        dc.document.data["opSalidas"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].opMermas =
                                    valorBoolean(
                                        dc.document.data["opMermas"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].comanderoElectronico =
                                    valorBoolean(
                                        dc.document.data["comanderoElectronico"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].comanderoSeccion =
                                    GlobalStatic.getFireDataToString(
                                        "comanderoSeccion",
                                        dc
                                    )
                                GlobalStatic.listaParticipantes[i].comanderoArea =
                                    GlobalStatic.getFireDataToString(
                                        "comanderoArea",
                                        dc
                                    )
                                GlobalStatic.listaParticipantes[i].uuid =
                                    GlobalStatic.getFireDataToString(
                                        "UUID",
                                        dc
                                    )
                                GlobalStatic.listaParticipantes[i].connectBluetooth =
                                    valorBoolean(
                                        dc.document.data["ConnectBluetooth"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].multisucursal =
                                    valorBoolean(
                                        dc.document.data["multisucursal"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].soloMesas =
                                    valorBoolean(
                                        dc.document.data["soloMesas"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].soloLlevar =
                                    valorBoolean(
                                        dc.document.data["soloLlevar"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].cancelarPedidos =
                                    valorBoolean(
                                        dc.document.data["cancelarPedidos"].toString()
                                    )
                                GlobalStatic.listaParticipantes[i].descuentos =
                                    valorBoolean(
                                        dc.document.data["descuentos"].toString()
                                    )
                                break
                            }
                        }
                        actualizar = true
                    }

                    DocumentChange.Type.REMOVED -> {
                        // Removal matches by trimmed email and breaks after the first hit, so the
                        // index loop never runs past the shortened list.
                        for (i in GlobalStatic.listaParticipantes.indices) {
                            if (GlobalStatic.listaParticipantes[i].correo.trim() == dc.document.id.trim()) {
                                GlobalStatic.listaParticipantes.removeAt(i)
                                break
                            }
                        }
                        actualizar = true
                    }

                    else -> {}
                }
            }
            if (actualizar) adapterParticipantes?.notifyDataSetChanged()
            // The member badge on item 0 has no background. The shared count in
            // GlobalStatic.countUser and the list heights follow the list size after each
            // snapshot.
            ActualizaNotificacion(GlobalStatic.listaParticipantes.size, 0, true)
            GlobalStatic.countUser = GlobalStatic.listaParticipantes.size
            sizeSucursales()
        }
    }

    /**
     * Draws a counter on one bottom navigation item. child picks the item by position, count is
     * the number shown, and sinfondo picks the layout without a background.
     */
    private fun ActualizaNotificacion(count: Int, child: Int, sinfondo: Boolean) {
        // The BottomNavigationView's first child is taken to be its BottomNavigationMenuView, and
        // the item at index child is cast to BottomNavigationItemView. A different view structure
        // would make these casts throw.
        val bottomNavigationMenuView =
            findViewById<BottomNavigationView>(R.id.navigation).getChildAt(0) as BottomNavigationMenuView
        val v = bottomNavigationMenuView.getChildAt(child)
        val itemView = v as BottomNavigationItemView
        // Quita el contador anterior antes de agregar el nuevo
        itemView.removeView(itemView.getChildAt(2))
        // When count is 0, the old badge is removed and no new one is added, so the item shows no
        // counter.
        if (count > 0) {
            if (sinfondo) {
                // With attachToRoot true, inflate adds the badge to the item and returns the item
                // itself. findViewById then searches the whole item, and since the old badge was
                // just removed, it finds the new badge's text view.
                val badge = LayoutInflater.from(this)
                    .inflate(R.layout.notificacion_nocolor, itemView as ViewGroup?, true)
                val texto = badge.findViewById<TextView>(R.id.notifications)
                texto.setText(count.toString())
            } else {
                val badge =
                    LayoutInflater.from(this)
                        .inflate(R.layout.notification_badge, itemView as ViewGroup?, true)
                val texto = badge.findViewById<TextView>(R.id.notifications)
                texto.setText(count.toString())
            }
        }
    }

    /**
     * Stops both listeners first and ignores any exception from doing so, then saves. The list
     * written by SaveList therefore cannot change while it is being serialized.
     */
    fun salir() {
        try {
            registrationSolicitudes?.remove()
        } catch (ignored: Exception) {
        }
        try {
            registrationParticipantes?.remove()
        } catch (ignored: Exception) {
        }
        SaveList()
    }

    /**
     * Writes two JSON strings to the company document with a merge. listabluetooth holds only
     * members whose connectBluetooth flag is true, each with email, UUID and name. listausuarios
     * holds the whole shared member list. Other fields of the company document are left as they
     * are.
     */
    fun SaveList() {
        val lista = ArrayList<bluetoothUsers>()
        for (item in GlobalStatic.listaParticipantes) {
            // Members with connectBluetooth set to false are left out of the Bluetooth list, but
            // they are still part of listausuarios.
            if (item.connectBluetooth) {
                lista.add(
                    bluetoothUsers(
                        item.correo,
                        item.uuid,
                        "",
                        item.nombre
                    )
                )
            }
        }
        val batch = db.batch()
        val gson = Gson()
        val dataB = gson.toJson(lista)
        val data = hashMapOf<String, Any>(
            "listabluetooth" to dataB,
            "listausuarios" to gson.toJson(GlobalStatic.listaParticipantes)
        )
        val update =
            db.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
        batch.set(update, data, SetOptions.merge())
        //Actualizar inventario
        val arrayInventario = Z50K_Inventario.Lista(context)
        for (inventario in arrayInventario!!) {
            inventario.inventario = "0"
        }
        // Nothing runs on success. A failed commit only shows a toast, and no data is restored.
        batch.commit().addOnCompleteListener { task: Task<Void?> -> }
            .addOnFailureListener { Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show() }
    }

    /**
     * Removes the listeners even when the activity ends without going through onBackPressed, so no
     * snapshot callback tries to touch views after destruction.
     */
    override fun onDestroy() {
        registrationSolicitudes?.remove()
        registrationParticipantes?.remove()
        super.onDestroy()
    }

    /**
     * The up arrow goes through onBackPressed, so it leaves the screen the same way back does:
     * listeners stopped, data saved and RESULT_OK set.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * salir runs before super.onBackPressed finishes the activity, so the save starts while the
     * activity is still alive. RESULT_OK is set so the calling screen receives a result.
     */
    override fun onBackPressed() {
        salir()
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
