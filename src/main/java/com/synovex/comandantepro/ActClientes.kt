/*
 * Shows the customers stored on the device and lets the user filter, add, re-download and pick
 * one, then attaches the pick to the order in GlobalStatic.currentMesa. State is shared through
 * GlobalStatic: clienteSelect holds the pick, adapterClientes the list adapter, credito and
 * verClientes the mode the screen was opened in, and currentMesa the order being edited. A
 * customer is written onto the order as one "name|phone|address" string in vchNombre, and onCreate
 * splits that string again to preselect the matching phone. In normal mode a tap or a back press
 * runs Seleccionar, which updates the order locally and merges the change into its Firestore
 * document. In credit mode the pick is confirmed through dialogCredito, and saveCredito then
 * writes the order, the credit entry and its group orders in one batch before finishing with
 * result 100.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterClientes
import com.synovex.comandantepro.databinding.ActivityActClientesBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblClientes
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.SetOptions

class ActClientes : AppCompatActivity() {

    private lateinit var binding:ActivityActClientesBinding
    /**
     * One Firestore instance, shared with the adapter and the TblClientes helpers for every read
     * and write on this screen.
     */
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    private lateinit var context:Context
    private lateinit var activity:Activity
    /**
     * Set on the first back press in credit mode, so the credit question is asked only once and
     * the next back press leaves the screen.
     */
    private var creditoPreguntado = false


    override fun onCreate(savedInstanceState: Bundle?) {
        // Devices whose isTablet resource is false are locked to portrait; the orientation is set
        // before super.onCreate.
        if (!this.resources.getBoolean(R.bool.isTablet)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActClientesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        title = "Clientes"


        // Both fields hold this activity; they are passed to the adapter and the TblClientes
        // helpers.
        context = this
        activity = this

        val actionbar = supportActionBar
        if(actionbar != null){
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.elevation = 0f
        }

        // The same list object goes to the adapter and is used below for preselection, so an index
        // found in it is also a list position.
        val lista = TblClientes.Lista(context)
        // The adapter is stored in GlobalStatic because the search watcher and the clear button
        // reach it there; it is rebuilt each time the local table is reloaded.
        GlobalStatic.adapterClientes = AdapterClientes(activity,lista, mDatabase,binding.listaClientes)
        binding.listaClientes.adapter = GlobalStatic.adapterClientes

        // With text in the search box, the button passes that text and the list view to
        // TblClientes.Found; with an empty box it opens the new-customer dialog.
        binding.fabAgregar.setOnClickListener {
            if(binding.etBuscar.text.toString() != ""){
                TblClientes.Found(context,binding.etBuscar.text.toString(),mDatabase,activity,binding.listaClientes)
            }else{
                AgregarNuevo()
            }
        }

        binding.listaClientes.setOnItemClickListener { adapterView, view, i, l ->
            val item = adapterView.getItemAtPosition(i) as TblClientes

            // In credit mode the screen stays open: only one row is flagged select, and the
            // previous pick is unflagged before it is replaced.
            if(GlobalStatic.credito){
                item.select = true

                if(GlobalStatic.clienteSelect == null){
                    GlobalStatic.clienteSelect = item
                }else{
                    GlobalStatic.clienteSelect!!.select = false
                    GlobalStatic.clienteSelect = item
                }

                // Redraws the rows so the changed select flags show.
                GlobalStatic.adapterClientes!!.notifyDataSetChanged()
                setCredito()
            }else{
                // In normal mode the pick is applied at once and the screen closes with finish,
                // which does not pass through onBackPressed.
                GlobalStatic.clienteSelect = item
                Seleccionar()
                finish()
            }
        }

        binding.etBuscar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit, including clearing the box, reruns the adapter's filter on the
                // current text.
                GlobalStatic.adapterClientes!!.filter.filter(s)
            }
        })

        // For example "Ana|5551234|Centro 4" splits into three parts, and "5551234" is compared
        // with each trimmed vchTelefono; a name without two pipes gives a different part count and
        // skips preselection.
        val noms = GlobalStatic.currentMesa.vchNombre.trim().split("|")
        if(noms.size == 3) {
            val pos = lista.indexOfFirst {
                it.vchTelefono.trim() == noms[1].trim()
            }
            // indexOfFirst returns -1 when no phone matches, and then nothing is preselected.
            if(pos != -1){
                lista[pos].select = true
                GlobalStatic.clienteSelect = lista[pos]
                binding.listaClientes.setSelection(pos)
            }
        }

        // Clears the search (the watcher then resets the filter) and drops the pick, so a later
        // Seleccionar takes the no-customer path.
        binding.borrar.setOnClickListener {
            binding.etBuscar.setText("")
            if(GlobalStatic.clienteSelect != null){
                GlobalStatic.clienteSelect!!.select = false
            }

            GlobalStatic.clienteSelect = null
            GlobalStatic.adapterClientes!!.notifyDataSetChanged()
            binding.etBuscar.requestFocus()
        }

        binding.fabdownload.setOnClickListener {
            descargar()
        }

        // Only lists of more than 7 customers put focus in the search box.
        if(lista.size > 7){
            binding.etBuscar.requestFocus()
        }
    }

    /**
     * Both buttons get null listeners here and real ones in the show listener, so OK does not
     * close the dialog by itself; each handler calls dismiss.
     */
    fun AgregarNuevo() {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_clientes, null)

        // Set an EditText view to get user input
        val b = AlertDialog.Builder(context)
        b.setCancelable(false)
        b.setView(v)
        b.setIcon(R.drawable.ic_person_add)
        b.setTitle("Cliente")

        val tvTelefono: EditText = v.findViewById(R.id.tvTelefono)
        val tvCliente: EditText = v.findViewById(R.id.tvCliente)
        val tvDireccion: EditText = v.findViewById(R.id.tvDireccion)
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)


        // Leaving a non-empty phone field passes the phone and the three fields to
        // TblClientes.Found.
        tvTelefono.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && tvTelefono.text.toString() != "") {
                TblClientes.Found(context,
                    tvTelefono.text.toString(),
                    mDatabase,tvTelefono,tvCliente,tvDireccion
                )
            }
        }

        val dialog = b.create()
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Aceptar"
            okButton.setOnClickListener {

                // Built in the same "name|phone|address" form as currentMesa.vchNombre; for
                // example "Ana", "555" and "Centro" give "Ana|555|Centro".
                val nom = tvCliente.text.toString().trim() + "|" +
                        tvTelefono.text.toString().trim()+ "|" +
                        tvDireccion.text.toString().trim()

                // A save needs a phone and a composite that differs from the name already on the
                // order; otherwise the dialog just closes.
                if (tvTelefono.text.toString() != "" &&
                    nom != GlobalStatic.currentMesa.vchNombre &&
                    tvTelefono.text.toString() != ""){

                    val cliente = TblClientes(
                        tvTelefono.text.toString(),
                        tvCliente.text.toString(),
                        tvDireccion.text.toString()
                    )

                    // Saved locally and to the cloud, then the list is reloaded so the new row
                    // appears and can be found by phone.
                    cliente.save(context)
                    cliente.saveCloud(context,mDatabase)

                    val lista = TblClientes.Lista(context)
                    GlobalStatic.adapterClientes = AdapterClientes(activity,lista, mDatabase,binding.listaClientes)
                    binding.listaClientes.adapter = GlobalStatic.adapterClientes

                    val pos = lista.indexOfFirst {
                        it.vchTelefono.trim() == tvTelefono.text.toString().trim()
                    }
                    // This only marks the row and sets clienteSelect; the order changes later,
                    // through Seleccionar or the credit flow.
                    if(pos != -1){
                        lista[pos].select = true
                        GlobalStatic.clienteSelect = lista[pos]
                        binding.listaClientes.setSelection(pos)
                    }
                }
                dialog.dismiss()
            }

            val cancelButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        // The window exists once create() has run; the soft keyboard is asked to show when the
        // dialog opens.
        val window = dialog.window!!
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        dialog.show()
        // Focus is requested after show, so the phone field gets the keyboard.
        tvTelefono.requestFocus()
    }

    /**
     * The positive button, labelled "No", only closes; the negative one, labelled "Si", closes and
     * starts the download.
     */
    fun descargar(){

        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_baseline_cloud_download_24)
        builder.setTitle("Comandante")
        builder.setMessage("¿Desea actualizar los clientes?")
        builder.setPositiveButton("No", null)
        builder.setNegativeButton("Si", null)

        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context,R.color.secundario))
            okButton.setOnClickListener {
                dialog.dismiss()
            }

            val neutralButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            neutralButton.setTextColor(ContextCompat.getColor(context,R.color.secundario))
            neutralButton.setOnClickListener {
                dialog.dismiss()

                descargarClientes()
            }

        }

        // Touching outside does not close the dialog, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

    }

    /**
     * Builds a customer from the document's vchTelefono, vchNombre and vchDireccion fields, read
     * through GlobalStatic.getFireDataToString.
     */
    private fun getMesaFireData(dc: QueryDocumentSnapshot): TblClientes{
        return TblClientes(
            GlobalStatic.getFireDataToString("vchTelefono", dc),
            GlobalStatic.getFireDataToString("vchNombre", dc),
            GlobalStatic.getFireDataToString("vchDireccion", dc)
        )
    }

    fun descargarClientes(){

        // Local clients are deleted once the query succeeds, so afterwards the list holds only the
        // documents returned from the empresa's clientes collection.
        val progressBar = ProgressDialog(context)
        // The dialog cannot be cancelled and stays up until the success or failure path dismisses
        // it.
        progressBar.setMessage("Actualizando clientes")
        progressBar.setCancelable(false)
        progressBar.show()

        // The catch covers exceptions thrown while the query is being built or started; failures
        // of the query itself arrive in the failure listener.
        try {

            mDatabase.collection(Coleccion.Z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.Z10K_clientes)
                .get()
                .addOnSuccessListener { documents ->
                    TblClientes.deleteAll(context)
                    // Each document is saved on its own, so an empty collection leaves the local
                    // table empty.
                    for(document in documents){
                        val cliente = getMesaFireData(document)
                        cliente.save(context)
                    }

                    // The reloaded list replaces the adapter, so the screen shows the downloaded
                    // set.
                    val lista = TblClientes.Lista(context)
                    GlobalStatic.adapterClientes = AdapterClientes(activity,lista,mDatabase,binding.listaClientes)
                    binding.listaClientes.adapter = GlobalStatic.adapterClientes

                    progressBar.dismiss()
                }
                .addOnFailureListener { ex ->
                    Toast.makeText(context,ex.message,Toast.LENGTH_SHORT).show()
                    progressBar.dismiss()
                }
        }catch (ex:Exception){
            Toast.makeText(context,ex.message,Toast.LENGTH_SHORT).show()
            progressBar.dismiss()
        }
    }

     /**
      * The toolbar's up arrow goes through onBackPressed, so it follows the same selection and
      * credit rules.
      */
     override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    
    /**
     * In normal mode Seleccionar applies the pick, or clears the customer when there is none. In
     * credit mode, the first back press with a pick and an order id shows the credit question and
     * stays on the screen. When verClientes is true, neither step runs.
     */
    override fun onBackPressed() {

        if(!GlobalStatic.verClientes) {
            if (!GlobalStatic.credito) {
                Seleccionar()
            } else if (!creditoPreguntado && GlobalStatic.clienteSelect != null && GlobalStatic.currentMesa.idFirebase != "") {
                creditoPreguntado = true
                setCredito()
                return
            }
        }
        // Both mode flags are reset, so the next opening starts in normal mode unless the caller
        // sets them again.
        GlobalStatic.credito = false
        GlobalStatic.verClientes = false
        // RESULT_OK here and 100 in saveCredito let the caller tell the two exits apart.
        setResult(Activity.RESULT_OK);
        super.onBackPressed()
    }

    fun setCredito(){
        // Both checks are needed: dialogCredito dereferences clienteSelect with !!, and the order
        // id is part of every document path saveCredito writes.
        if (GlobalStatic.clienteSelect != null && GlobalStatic.currentMesa.idFirebase != "") {
            dialogCredito()
        }
    }

    /**
     * "Si" runs saveCredito, which finishes the screen; "No" only closes the dialog and leaves the
     * list open.
     */
    fun dialogCredito(){

        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_warning)
        builder.setTitle("Comandante")
        builder.setMessage("¿Desea agregar el ticket a crédito a "+ GlobalStatic.clienteSelect!!.vchNombre+"?")
        builder.setPositiveButton("Si", null)
        builder.setNegativeButton("No", null)

        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context,R.color.secundario))
            okButton.setOnClickListener {
                saveCredito()
                dialog.dismiss()
            }

            val neutralButton: Button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            neutralButton.setTextColor(ContextCompat.getColor(context,R.color.secundario))
            neutralButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

    }

    fun saveCredito() {

        if (GlobalStatic.clienteSelect != null) {

            // Same "name|phone|address" form that Seleccionar writes onto the order.
            val nom = GlobalStatic.clienteSelect!!.vchNombre.trim() + "|" + GlobalStatic.clienteSelect!!.vchTelefono.trim() + "|" + GlobalStatic.clienteSelect!!.vchDireccion.trim()


            if (GlobalStatic.currentMesa.idFirebase != "") {
                // Merged into the order's document under the current fechaMesas corte; the codes
                // and zero amounts are written as given, and montotal is copied from currentMesa.
                val data = hashMapOf(
                    "vchNombre" to nom,
                    "estatus" to 3,
                    "tipopago" to 4,
                    "montotal" to GlobalStatic.currentMesa.montotal,
                    "cambio" to "0.0",
                    "monEfectivo" to "0",
                    "monTarjeta" to "0",
                    "bitSolicitar" to 1,
                    "monTarjetaPropina" to "0"
                )

                // All the writes below go into one batch and one commit, so Firestore applies them
                // all or none. merge keeps the fields that are not listed.
                val batch = mDatabase.batch()
                val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.Z04K_mesas)
                    .document(GlobalStatic.currentMesa.idFirebase)
                batch.set(updateMesa, data, SetOptions.merge())

                val dataCorte = hashMapOf(
                    "ultimoMovimiento" to GlobalStatic.getCurrentTimeStamp()
                )

                val updateCorte = mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document("00000000")
                // The fixed "00000000" corte document gets its ultimoMovimiento timestamp
                // refreshed.
                batch.set(updateCorte, dataCorte, SetOptions.merge())

                val dataMesa = hashMapOf(
                    "correoMesero" to GlobalStatic.currentMesa.vchMesero,
                    "ficha" to GlobalStatic.currentMesa.ficha,
                    "monAbonado" to "0",
                    "montotal" to GlobalStatic.currentMesa.montotal,
                    "pkMesa" to GlobalStatic.currentMesa.pkMesa,
                    "tipopedido" to GlobalStatic.currentMesa.tipopedido,
                    "vchMesero" to GlobalStatic.currentMesa.vchMesero,
                    "vchNombre" to nom,
                    "vchRegistro" to GlobalStatic.getCurrentTimeStamp(),
                    "corte" to GlobalStatic.config.fechaMesas
                )

                // The credit entry uses the order's idFirebase as its key, so saving the same
                // order again merges into one entry instead of adding another.
                val addCredito = mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes)
                    .document("00000000")
                    .collection(Coleccion.Z30K_mesas)
                    .document(GlobalStatic.currentMesa.idFirebase)
                batch.set(addCredito, dataMesa, SetOptions.merge())

                // Adds one document per group order stored locally for this order, each keyed by
                // its own idFirebase; an empty list adds none.
                val pedidos = TblGroupPedido.Lista(context,GlobalStatic.currentMesa.idFirebase)
                for(item in pedidos){

                    val dataPedido = hashMapOf(
                        "fecha" to GlobalStatic.getCurrentTimeStamp(),
                        "mesa" to item.mesaFirebase,
                        "pedido" to item.vchPedido,
                        "correo" to GlobalStatic.config.googleKey,
                        "usuario" to GlobalStatic.config.vchNombreUsuario
                    )

                    val addPedido =  mDatabase.collection(Coleccion.Z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.Z08K_cortes)
                        .document("00000000")
                        .collection(Coleccion.Z31K_pedidos)
                        .document(item.idFirebase)
                    batch.set(addPedido, dataPedido, SetOptions.merge())
                }

                // Commit the batch
                batch.commit().addOnCompleteListener {

                }.addOnFailureListener {
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                }
            }


            // setResult and finish run as soon as the commit starts, without waiting for it, and
            // also run when the order has no idFirebase, in which case nothing was written.
            setResult(100)
            finish()
        }

    }

    /**
     * Applies clienteSelect to the order and to the shared panelDomicilio and lblCliente views;
     * with no pick it clears the customer from the order.
     */
    fun Seleccionar() {

        try {

            if (GlobalStatic.clienteSelect != null) {

                val nom =
                    GlobalStatic.clienteSelect!!.vchNombre.trim() + "|" + GlobalStatic.clienteSelect!!.vchTelefono.trim() + "|" + GlobalStatic.clienteSelect!!.vchDireccion.trim()

                val noms = nom.split("|")
                // A field containing "|" gives more than three parts and hides the panel;
                // otherwise the label reads phone, name, address, so "Ana|555|Centro" becomes
                // "555, Ana, Centro".
                if (noms.size == 3) {
                    GlobalStatic.panelDomicilio?.visibility = View.VISIBLE
                    GlobalStatic.lblCliente!!.text = noms[1] + ", " + noms[0] + ", " + noms[2]
                } else {
                    GlobalStatic.panelDomicilio?.visibility = View.GONE
                }

                // Only an order with an idFirebase has a remote document, which gets the name and
                // tipopedido 2 merged in.
                if (GlobalStatic.currentMesa.idFirebase != "") {
                    val data = hashMapOf(
                        "vchNombre" to nom,
                        "tipopedido" to 2
                    )

                    val batch = mDatabase.batch()
                    val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.Z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.Z04K_mesas)
                        .document(GlobalStatic.currentMesa.idFirebase)
                    batch.set(updateMesa, data, SetOptions.merge())

                    // Commit the batch
                    batch.commit().addOnCompleteListener {

                    }.addOnFailureListener {
                        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                            .show()
                    }
                }

                try {
                    // Local state is set whether or not a remote write happened: bitLlevar, the
                    // composite name and tipopedido 2.
                    GlobalStatic.bitLlevar = true
                    GlobalStatic.currentMesa.vchNombre = nom
                    GlobalStatic.currentMesa.tipopedido = 2

                    if (GlobalStatic.currentMesa.idFirebase != "") {
                        if (GlobalStatic.currentMesa.tipopedido == 0) {
                            GlobalStatic.currentMesa.save(context, true)
                        } else {
                            GlobalStatic.currentMesa.tipopedido = 2
                        }
                    } else {
                        GlobalStatic.currentMesa.tipopedido = 2
                    }

                } catch (ex: Exception) {
                    Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
                }
            } else {
                // No pick: the panel is hidden and the order's name is cleared.
                GlobalStatic.panelDomicilio?.visibility = View.GONE
                GlobalStatic.currentMesa.vchNombre = ""

                if (GlobalStatic.currentMesa.idFirebase != "") {
                    if (GlobalStatic.currentMesa.tipopedido == 0) {
                        GlobalStatic.currentMesa.save(context, true)
                    }
                } else {
                    // An order with no idFirebase and tipopedido 2 drops to 1 when its customer is
                    // removed.
                    if (GlobalStatic.currentMesa.tipopedido == 2) {
                        GlobalStatic.currentMesa.tipopedido = 1
                    }
                }


                // The remote document receives an empty name and the order's current tipopedido.
                if (GlobalStatic.currentMesa.idFirebase != "") {
                    val data = hashMapOf(
                        "vchNombre" to "",
                        "tipopedido" to GlobalStatic.currentMesa.tipopedido
                    )

                    val batch = mDatabase.batch()
                    val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.Z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.Z04K_mesas)
                        .document(GlobalStatic.currentMesa.idFirebase)
                    batch.set(updateMesa, data, SetOptions.merge())

                    // Commit the batch
                    batch.commit().addOnCompleteListener {

                    }.addOnFailureListener {
                        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }catch (ex:Exception){

        }

    }
}
