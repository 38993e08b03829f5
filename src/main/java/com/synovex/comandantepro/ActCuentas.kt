/*
 * Shows the bill of the current mesa kept in GlobalStatic.currentMesa and drives every action on
 * it: requesting the bill, printing it, charging, reopening, cancelling, editing mesa data and
 * adding a comment. showData rebuilds the visible lines and totals from local TblPedidos data, and
 * configButtons picks which buttons are visible from currentMesa.bitSolicitar, estatus and
 * tipopedido. Most actions first change currentMesa in memory and then merge-write the same fields
 * into the Firestore mesa document under Coleccion.z03K_empresas, z08K_cortes and z04K_mesas,
 * keyed by correoEmpresa, fechaMesas and idFirebase, without waiting for the commit. Child
 * activities are opened with startActivityForResult, and onActivityResult reacts to their numeric
 * result codes. After bitSolicitar or estatus change, configButtons has to run again so the
 * buttons match the new state.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.synovex.comandantepro.adapters.AdapterCuenta
import com.synovex.comandantepro.adapters.AdapterIngredientesExtra
import com.synovex.comandantepro.adapters.AdapterPorPedido
import com.synovex.comandantepro.adapters.AdapterStringSelect
import com.synovex.comandantepro.databinding.ActivityActCuentasBinding
import com.synovex.comandantepro.fragments.ControllerFragment
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.StringSelect
import com.synovex.comandantepro.model.TblComandante
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblMesasNombres
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblRepartidores
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.util.ArrayList

class ActCuentas : AppCompatActivity() {

    /**
     * Lines shown in listaPedidoMesa. showData rebuilds it with only the lines whose quantity is
     * above zero, and onSolicitarClick and onCobrarClick do nothing while it is empty.
     */
    private var array = ArrayList<TblPedidos>()
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var binding: ActivityActCuentasBinding
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Discount amount as a string, already rounded to a whole number by showData.
     * SolicitarCuentaCloud sends it as vchDescuentoPromo.
     */
    private var monDescuento: String = ""
    /**
     * Pieces of currentMesa.vchNombre split on "|", filled by guardarComentario.
     */
    private var noms: List<String>? = null
    /**
     * Filled by datosImprimirCuenta together with subtotalC, descuentoC, totalcuentaC and sCambioC
     * below.
     */
    private var arrayC: ArrayList<TblPedidos> = ArrayList()
    private var subtotalC: String? = null
    private var descuentoC: String? = null
    private var totalcuentaC: String? = null
    private var sCambioC: String? = null
    /**
     * Set in onCreateOptionsMenu and null until the menu exists. statusPrinter catches the
     * exception this causes when it runs earlier.
     */
    private var navPrinter: MenuItem? = null
    private var navPedido: MenuItem? = null
    /**
     * Rows of the grouped list. crearLista reuses them while the list is not empty, and
     * onActivityResult clears it with code 300 to force a rebuild.
     */
    private var arrayHistoria =  ArrayList<TblPedidoHistorico>()
    /**
     * Set by the navPedido menu item. "2" means the grouped list is showing and "1" means the
     * plain list. It starts null, so the first tap takes the "2" branch.
     */
    private var tipo: String? = null

    /**
     * Handles taps in the grouped list. Only header rows carry a non-empty vchDate, which
     * crearLista sets to the group's idFirebase, so taps on item rows and on the closing row do
     * nothing. The checks run in a fixed order: finalized account, requested account, then
     * printer. Any exception, including a failed cast, is swallowed without a message.
     */
    private fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        if(GlobalStatic.currentMesa.estatus == 3){
            Toast.makeText(context, "Acción denegada, la cuenta a sido finalizada", Toast.LENGTH_SHORT).show()
            return
        }
        try{
            val item = adapterView.getItemAtPosition(i) as TblPedidoHistorico
            if(item.vchDate != "" ){

                if(GlobalStatic.currentMesa.bitSolicitar == 1){
                    Toast.makeText(context, "Acción denegada, la cuenta a sido solicitada", Toast.LENGTH_SHORT).show()
                    return
                }

                // The printer check only blocks when printers are configured. With an empty
                // listaImpresoras the flow goes on, and imprimirComanda then decides between
                // printing and updateReimprimir.
                if(!GlobalStatic.firstPrinter.isReady() && GlobalStatic.configArray.listaImpresoras.size > 0){
                    Toast.makeText(context, "Sin acceso a su impresora, apagada o deshabilitada", Toast.LENGTH_SHORT).show()
                    return
                }

                // When imprimirsinclave is set, the password dialog is skipped.
                if(GlobalStatic.config.imprimirsinclave){
                    imprimirComanda(item)
                }else{
                    val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
                    val b = AlertDialog.Builder(context)
                    b.setView(v)
                    val txtPasswordAccess = v.findViewById<EditText>(R.id.txtPasswordAccess)
                    // Both buttons get null listeners so that onPasswordDialogShow can attach its
                    // own handlers once the buttons exist. Those handlers close the dialog
                    // themselves.
                    b.setPositiveButton("Continuar", null)
                    b.setNegativeButton("Cancelar", null)
                    val dialog = b.create()
                    // The buttons can only be looked up after show, which is why the wiring
                    // happens in the show listener and not here.
                    dialog.setOnShowListener { dialogInterface ->  onPasswordDialogShow(dialog, txtPasswordAccess, item, dialogInterface)}
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    dialog.show()
                    txtPasswordAccess.requestFocus()
                }


            }
        }catch (exce: Exception){

        }
    }

    private fun onPasswordDialogShow(dialog: AlertDialog, txtPasswordAccess: EditText, item: TblPedidoHistorico, dialogInterface: DialogInterface){
        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        okButton.setOnClickListener { onPasswordContinue(txtPasswordAccess, item, dialog, it) }
        val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        cancelButton.setOnClickListener { onPasswordCancel(dialog, it) }
    }

    private fun onPasswordContinue(txtPasswordAccess: EditText, item: TblPedidoHistorico, dialog: AlertDialog, view: View) {
        // The typed password is trimmed before it is compared. ReimprimirCuenta, AbrirMesa,
        // CambiarCobro and CancelarTodo compare the raw text. The dialog closes whether the
        // password is right or wrong.
        if(GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()){
            Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
        }else{
            imprimirComanda(item)
        }
        dialog.dismiss()
    }

    private fun onPasswordCancel(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Only acts while bitSolicitar is 0 and there is at least one line. Permission comes from
     * imprimirCuenta or maestro "1". The three options then lead to a printed request, a request
     * without printing, or ActSepararCuenta.
     */
    private fun onSolicitarClick(view: View){
        if(GlobalStatic.currentMesa.bitSolicitar == 0){
            if(array.size > 0){
                if(GlobalStatic.config.imprimirCuenta || GlobalStatic.config.maestro == "1"){
                    val v = LayoutInflater.from(context).inflate(R.layout.layout_solicitar_cuenta, null)
                    val b = AlertDialog.Builder(context)
                    b.setCancelable(false)
                    b.setView(v)
                    val btnNo = v.findViewById<TextView>(R.id.btnNo)
                    val btnSi = v.findViewById<TextView>(R.id.btnSi)
                    val btnSinImprimir = v.findViewById<TextView>(R.id.btnSinImprimir)
                    val btnSepararCuenta = v.findViewById<TextView>(R.id.btnSepararCuenta)
                    // The "without printing" option appears only when activateSinImprimir is on.
                    if(!GlobalStatic.config.activateSinImprimir){
                        btnSinImprimir.visibility = View.GONE
                    }
                    // Splitting the account is offered only when tipopedido is 0 and Bluetooth
                    // mode is off.
                    if(GlobalStatic.currentMesa.tipopedido != 0 || GlobalStatic.config.connectBluetooth){
                        btnSepararCuenta.visibility = View.GONE
                    }
                    val dialog = b.create()
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    // These are views inflated from the custom layout, so they exist before show.
                    // Each handler receives the dialog so it can close it.
                    btnNo.setOnClickListener { onNoClick(dialog, it) }
                    btnSi.setOnClickListener { onSiClick(dialog, it) }
                    btnSinImprimir.setOnClickListener { onSinImprimirClick(dialog, it) }
                    btnSepararCuenta.setOnClickListener { onSepararClick(dialog, it) }
                }else{
                    Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun onNoClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Uses the default imprimir = true, so SolicitarCuenta may print before the cloud request.
     */
    private fun onSiClick(dialog: AlertDialog, view: View) {
        SolicitarCuenta()
        dialog.dismiss()
    }

    /**
     * With imprimir = false, SolicitarCuenta goes straight to SolicitarCuentaCloud(false), which
     * doesn't raise the reimprimirCuenta counter.
     */
    private fun onSinImprimirClick(dialog: AlertDialog, view: View) {
        SolicitarCuenta(false)
        dialog.dismiss()
    }

    /**
     * The dialog closes before the permission check, so a denied user ends up with no dialog and a
     * toast.
     */
    private fun onSepararClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        if(GlobalStatic.config.finalizarCuenta || GlobalStatic.config.maestro == "1"){
            val intent = Intent(context, ActSepararCuenta::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }else{
            Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Cancelling the whole account is only possible once estatus is 3. In any other state the
     * button does nothing.
     */
    private fun onCancelarTodoClick(view: View){
        if(GlobalStatic.currentMesa.estatus == 3){
            CancelarTodo()
        }
    }

    /**
     * There are three paths. When the bill was already requested (bitSolicitar != 0), ActCobrar
     * opens directly, subject to permission. When it wasn't requested and tipopedido is 1,
     * ActCobrar also opens directly. Otherwise the same request dialog as in onSolicitarClick
     * appears. An empty list with bitSolicitar 0 does nothing.
     */
    private fun onCobrarClick(view: View) {
        if(GlobalStatic.currentMesa.bitSolicitar == 0){
            if(array.size > 0){
                if(GlobalStatic.currentMesa.tipopedido == 1){
                    if(GlobalStatic.config.finalizarCuenta || GlobalStatic.config.maestro == "1"){
                        // The cash drawer is opened before ActCobrar starts, not after payment.
                        GlobalStatic.impresoraCorte.abrirCajon()
                        val intent = Intent(context, ActCobrar::class.java)
                        startActivityForResult(intent, 0)
                    }else{
                        Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    if(GlobalStatic.config.imprimirCuenta || GlobalStatic.config.maestro == "1"){
                        val v = LayoutInflater.from(context).inflate(R.layout.layout_solicitar_cuenta, null)
                        val b = AlertDialog.Builder(context)
                        b.setCancelable(false)
                        b.setView(v)
                        val btnNo = v.findViewById<TextView>(R.id.btnNo)
                        val btnSi = v.findViewById<TextView>(R.id.btnSi)
                        val btnSinImprimir = v.findViewById<TextView>(R.id.btnSinImprimir)
                        val btnSepararCuenta = v.findViewById<TextView>(R.id.btnSepararCuenta)
                        if(!GlobalStatic.config.activateSinImprimir){
                            btnSinImprimir.visibility = View.GONE
                        }
                        // Unlike onSolicitarClick, the split option here is hidden only by
                        // tipopedido, not by connectBluetooth.
                        if(GlobalStatic.currentMesa.tipopedido != 0){
                            btnSepararCuenta.visibility = View.GONE
                        }
                        val dialog = b.create()
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.show()
                        btnNo.setOnClickListener { onCobrarNoClick(dialog, it) }
                        btnSi.setOnClickListener { onCobrarSiClick(dialog, it) }
                        btnSinImprimir.setOnClickListener { onCobrarSinImprimirClick(dialog, it) }
                        btnSepararCuenta.setOnClickListener { onCobrarSepararClick(dialog, it) }
                    }else{
                        Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }else{
            if(GlobalStatic.config.finalizarCuenta || GlobalStatic.config.maestro == "1"){
                GlobalStatic.impresoraCorte.abrirCajon()
                val intent = Intent(context, ActCobrar::class.java)
                startActivityForResult(intent, 0)
            }else{
                Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onCobrarNoClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Same behavior as onSiClick, reached from the dialog shown by onCobrarClick.
     */
    private fun onCobrarSiClick(dialog: AlertDialog, view: View) {
        SolicitarCuenta()
        dialog.dismiss()
    }

    private fun onCobrarSinImprimirClick(dialog: AlertDialog, view: View) {
        SolicitarCuenta(false)
        dialog.dismiss()
    }

    private fun onCobrarSepararClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        if(GlobalStatic.config.finalizarCuenta || GlobalStatic.config.maestro == "1"){
            val intent = Intent(context, ActSepararCuenta::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }else{
            Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCambiarCobroClick(view: View){
        CambiarCobro()
    }

    private fun onAbrirMesaClick(view: View){
        AbrirMesa()
    }

    private fun onReimprimirClick(view: View){
        ReimprimirCuenta()
    }

    private fun onCambiarDatosClick(view: View){
        CambiarDatos()
    }


    /**
     * No state check here. What ActCancelar returns is handled by the result codes in
     * onActivityResult.
     */
    private fun onCancelarClick(view: View){
        val intent = Intent(context, ActCancelar::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivityForResult(intent, 0)
    }

    private fun onDescuentoClick(view: View){
        val intent = Intent(context, ActDescuento::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivityForResult(intent, 0)
    }

    private fun onComentarioClick(view: View){
        AgregarComentario()
    }

    /**
     * context and activity are assigned before anything uses them. progressCuenta is created here,
     * shown by fabOrdenar and dismissed in onActivityResult. txtTotalCuenta is kept in
     * GlobalStatic so that onActivityResult can read the total with code 200.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActCuentasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        activity = this
        GlobalStatic.progressCuenta = ProgressDialog(context)
        GlobalStatic.txtTotalCuenta = binding.txtTotal
        GlobalStatic.txtComentario = binding.txtComentarios

    // "COMENTARIOS" works as a placeholder. AgregarComentario compares against this exact literal
    // to decide whether to prefill its text box.
    if (binding.txtComentarios.text.toString() == "") { binding.txtComentarios.text = "COMENTARIOS" }

    val gson = Gson()
    val typeIngredientes1: Type = ActCuentasIngredientesTypeToken().type
    var arrayIngredientes1 = ArrayList<TblIngredientes>()

    try {
        arrayIngredientes1 =
            gson.fromJson(GlobalStatic.config.todosIngredientes, typeIngredientes1) as ArrayList<TblIngredientes>
    } catch (_: Exception) {
            print("ERROR")
        }

        binding.root.requestFocus()
        binding.root.isFocusableInTouchMode = true
        binding.root.isFocusable = true

        // The order matters. Listeners come first, then showData fills array and the totals, and
        // only then configButtons reads currentMesa to choose the visible buttons.
        initListener()
        showData()
        configButtons()
    }

    private fun initListener() {
        binding.fabOrdenar.setOnClickListener {
            // Shown before either ordering screen starts. onActivityResult dismisses it for any
            // result code.
            GlobalStatic.progressCuenta!!.show()
            // Con muchos productos en el menú se usa la pantalla completa de ordenar
            if (GlobalStatic.listaMenu.size > 8) {
                val intent = Intent(context, ActOrdenar::class.java)
                startActivityForResult(intent, 0)
            } else {
                // Menus with 8 or fewer entries land here. With 9 entries, the branch above opens
                // ActOrdenar.
                val intent = Intent(context, ActOrdenarFast::class.java)
                startActivityForResult(intent, 0)
            }
        }

        binding.txtComentarios.setOnClickListener { onComentarioClick(it) }
        binding.btnSolicitar.setOnClickListener { onSolicitarClick(it) }
        binding.btnCobrar.setOnClickListener { onCobrarClick(it) }
        binding.btnCancelar.setOnClickListener { onCancelarTodoClick(it) }
        binding.fabcobro.setOnClickListener { onCambiarCobroClick(it) }
        binding.fabAbrir.setOnClickListener { onAbrirMesaClick(it) }
        binding.fabImprimir.setOnClickListener { onReimprimirClick(it) }
        binding.fabEditar.setOnClickListener { onCambiarDatosClick(it) }
        binding.fabCancelar.setOnClickListener { onCancelarClick(it) }
        binding.fabDescuento.setOnClickListener { onDescuentoClick(it) }
        // Only the grouped list gets an item listener. Taps on listaPedidoMesa aren't handled
        // here.
        binding.listaPedidoGrupo.setOnItemClickListener { a, v, i, l -> onItemClick(a, v, i, l) }
    }

    /**
     * Prints the group directly only when firstPrinter has an address and misComandas is set.
     * Otherwise the reprint counter of that group's pedido document is raised in Firestore through
     * updateReimprimir.
     */
    fun imprimirComanda(item: TblPedidoHistorico) {
        if (GlobalStatic.firstPrinter.address != "" && GlobalStatic.firstPrinter.misComandas) {
            val pedido: ArrayList<TblPedidos> =
                TblGroupPedido.ListaPedido(context, item.vchDate)
            ControllerFragment.ImprimirComanda(context, mDatabase, pedido)
        } else {
            updateReimprimir(item.vchDate)
        }
    }

    /**
     * Reads the local group by id and merge-writes its reimprimirCuenta plus one, along with the
     * googleKey of the person asking. For example, a locally stored count of 2 writes 3. The local
     * group isn't updated here, so the value written depends on whatever the local copy holds.
     * Failures show the error message in a toast.
     */
    fun updateReimprimir(idFirebase:String){
        try {
            val grupo = TblGroupPedido.Found(context,idFirebase)
            val data = hashMapOf(
                "reimprimirCuenta" to grupo.reimprimirCuenta + 1,
                "reimprimirCuentaQuien" to GlobalStatic.config.googleKey
            )
            mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z09K_pedidos).document(idFirebase)
                .set(data, SetOptions.merge()).addOnCompleteListener {

                }
                .addOnFailureListener {
                    Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * vchNombre stores fields separated by "|", and the comment goes in the fourth one. When the
     * split gives 3 or 4 pieces, the first three are kept and the fourth is replaced. Any other
     * count is padded or cut to three. For example, "Ana" becomes "Ana|||texto", and "A|B|C|D|E"
     * becomes "A|B|C|texto". An empty vchNombre splits to one empty piece and becomes "|||texto".
     */
    fun guardarComentario(comenta : String){
        noms = GlobalStatic.currentMesa.vchNombre.split("|")
        val nombre = if (noms!!.size != 4  && noms!!.size != 3) {
            (if (noms!!.isNotEmpty()) noms!![0] else "") + "|" + (if (noms!!.size >= 2) noms!![1] else "") + "|" + (if (noms!!.size >= 3) noms!![2] else "") + "|" + comenta
        } else {
            noms!!.get(0) + "|" + noms!!.get(1) + "|" + noms!!.get(2) + "|" + comenta
        }

        // Memory is updated before the batch runs, so a failed write leaves memory and Firestore
        // out of step until the next load.
        GlobalStatic.currentMesa.vchNombre = nombre

        val data = hashMapOf("vchNombre" to nombre )
        val batch = mDatabase.batch()

        val colMesas =  mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)
        // The merge only touches vchNombre and leaves the other fields of the mesa document
        // unchanged.
        batch.set(colMesas, data, SetOptions.merge())

        batch.commit()
            .addOnCompleteListener { }
            .addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Opens a comment editor with quick words, which are the ingredients whose intProducto is 1.
     * Accepting the dialog updates the on-screen label and calls guardarComentario. Accepting an
     * empty comment resets the placeholder and clears the fourth field of vchNombre.
     */
    fun AgregarComentario(){
        val v = LayoutInflater.from(context).inflate(R.layout.layout_comentario, null)
        val b = AlertDialog.Builder(context)

        b.setPositiveButton("Aceptar", null)
        b.setNegativeButton("Cancelar", null)
        b.setView(v)

        val txtComenta: EditText = v.findViewById(R.id.txtComenta)
        val listapalabras : ListView = v.findViewById(R.id.listapalabras)

        val gson = Gson()
        val typeIngredientes1: Type = object : TypeToken<ArrayList<TblIngredientes>>() {}.type
        var arrayIngredientes1 = ArrayList<TblIngredientes>()

        try {
            arrayIngredientes1 =
                gson.fromJson(GlobalStatic.config.todosIngredientes, typeIngredientes1) as ArrayList<TblIngredientes>
        }catch (_: Exception) {}

        val palabras = ArrayList(arrayIngredientes1.filter { it.intProducto == 1}  )
        // With no quick words, the list is hidden and only free text is possible.
        if( palabras.size == 0 ) {
            listapalabras.visibility = View.GONE
        }else {
            val adapterPalabras = AdapterIngredientesExtra(this, palabras)
            listapalabras.adapter = adapterPalabras

            // Escuchar cuando un elemento de la lista es seleccionado
            listapalabras.setOnItemClickListener { parent, _, position, _ ->
                // Obtengo el item seleccionado y lo agrego al comentario
                val item = parent.getItemAtPosition(position) as TblIngredientes
                // Right after opening, the whole text is selected (selectAll below). The first
                // tapped word therefore replaces the existing comment instead of being appended to
                // it.
                if(txtComenta.selectionStart != txtComenta.selectionEnd){
                    txtComenta.setText("")
                }

                // Words are added with spaces around them. For example, tapping "Queso" then
                // "Cebolla" gives "Queso " and then "Queso  Cebolla ", with two spaces between the
                // words.
                if(txtComenta.text.toString() == ""){
                    txtComenta.setText( item.vchDescripcion + " " )
                }else{
                    txtComenta.setText( txtComenta.text.toString() +" "+ item.vchDescripcion + " " )
                }
                // Moving the cursor to the end clears the selection, so the next tap appends
                // instead of replacing.
                txtComenta.setSelection(txtComenta.text.toString().length)
            }
        }

        // The dialog is prefilled with the current comment unless the label still shows the
        // placeholder.
        if(binding.txtComentarios.text != "COMENTARIOS"){
            txtComenta.setText(binding.txtComentarios.text)
        }


        val dialog = b.create()
        dialog.setOnShowListener {
            val aceptar =  dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            aceptar.setTextColor(ContextCompat.getColor(context, R.color.secundario))

            aceptar.setOnClickListener {
                // Saving "" keeps vchNombre at four fields with an empty fourth one, instead of
                // storing the placeholder text.
                if (txtComenta.text.toString() != "") {
                    binding.txtComentarios.text = txtComenta.text.toString()

                    guardarComentario(binding.txtComentarios.text.toString())
                } else {
                    binding.txtComentarios.text = "COMENTARIOS"
                    guardarComentario("")
                }
                dialog.dismiss()
                }
            val cancelar = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelar.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelar.setOnClickListener{ dialog.dismiss() }
        }
        // The soft keyboard is kept open for typing.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()

        txtComenta.requestFocus()
        txtComenta.selectAll()
    }

    /**
     * Rebuilds array and the totals from the local lines of the current mesa. Lines with quantity
     * 0 or less are dropped. The subtotal is the sum of quantity times price. The discount is
     * intDescuento percent of the subtotal, rounded to a whole number with "%.0f". For example, a
     * subtotal of 355.5 at 10% gives 35.55, which rounds to 36, so the total is "$ 319.5". If the
     * rounding fails to parse, the discount falls back to 0.
     */
    fun showData() {
        array = arrayListOf()

        // A null result throws at items!!.
        val items = TblPedidos.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, false)

        val ok:ArrayList<Any> = arrayListOf()

        var totaloriginal =0.0
        for( item in items!! ) {
            if (item.intCantidad > 0) {
                totaloriginal += Total(item)
                // The comment and ingredient fields are blanked on every line handed to
                // AdapterCuenta.
                item.vchComentario = ""
                item.vchIngredientesSin = ""
                item.vchIngredientesCon = ""
                array.add(item)
            }
        }

        val adapter = AdapterCuenta(activity, array)
        binding.listaPedidoMesa.adapter = adapter

        var mondescuento = 0.0
        val porcentaje : Int = GlobalStatic.currentMesa.intDescuento

        // The label shows the percentage, for example "-10%:", only when a discount is set.
        if (porcentaje != 0) {
            binding.lblDescuento.text = "-" + porcentaje + "%:"
        } else{
            binding.lblDescuento.text = "Descuento:"
        }

        mondescuento = porcentaje.toDouble() / 100
        mondescuento *= totaloriginal

        var doubleDes = 0.0
        try {
            doubleDes = String.format("%.0f", mondescuento).toDouble()
        }catch (_ :Exception){
        }

        binding.txtSubTotal.text = Total(totaloriginal.toString())

        binding.txtDescuento.text = Total(doubleDes.toString())
        monDescuento = doubleDes.toString()
        // The rounded discount and the formatted total, "$ " prefix included, are also published
        // in GlobalStatic.
        GlobalStatic.monDescuento = monDescuento

        binding.txtTotal.text = Total((totaloriginal - doubleDes).toString())
        GlobalStatic.totalMesa = binding.txtTotal.text.toString()
    }

    // Shows the dialog for editing the table's number, guests, client name and
    // delivery driver, and saves the changes locally and to Firestore.
    fun CambiarDatos() {
        // Editing is refused once the bill has been requested.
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

        // In repartidor mode (tipopedido 2 with at least one repartidor configured), the list
        // replaces the mesa number, name and guest fields.
        if (GlobalStatic.currentMesa.tipopedido == 2 && GlobalStatic.configArray.listaRepartidores.size > 0) {
            cboRepartidores.isVisible = true
            txtpk.isVisible = false
            txtnombre.isVisible = false
            txtcomensales.isVisible = false
            lblTitulo.text = "REPARTIDORES"
            GlobalStatic.configArray.listaRepartidores.forEach { item ->
                lista.add(StringSelect(item.nombre))
            }
            // lista was built from listaRepartidores one entry at a time in the same order, so
            // this index is valid in both lists. The name is matched to vchMesero ignoring case.
            var pos = GlobalStatic.configArray.listaRepartidores.indexOfFirst {
                it.nombre.lowercase() == GlobalStatic.currentMesa.vchMesero.lowercase()
            }
            if (pos != -1) {
                lista[pos].select = true
                itemSelect = lista[pos]
            }
            val adapter = AdapterStringSelect(activity, lista)
            cboRepartidores.adapter = adapter
            // Keeps a single selection: the previously selected entry is cleared before the tapped
            // one is marked. Tapping the already selected entry leaves it selected.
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

        // With tipopedido 1, only the client name remains editable.
        if (GlobalStatic.currentMesa.tipopedido == 1) {
            txtcomensales.isVisible = false
            txtpk.isVisible = false
        }
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)

        // Saved client names feed the autocomplete. A null list throws at type!!.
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
        // The same lista object that the repartidor adapter changes is passed to the listener, so
        // selections made in the dialog are visible when saving.
        dialog.setOnShowListener(ActCuentasCambiarDatosShowListener(dialog, this, txtpk, txtcomensales, txtnombre, lista))
        val window = dialog.window
        window!!
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        // Focus goes to the first visible input of the mode chosen above.
        if (GlobalStatic.currentMesa.tipopedido == 2 && GlobalStatic.configArray.listaRepartidores.size > 0) {
            cboRepartidores.requestFocus()
        } else if (GlobalStatic.currentMesa.tipopedido == 1) {
            txtnombre.requestFocus()
        } else {
            txtpk.requestFocus()
        }
    }


    /**
     * Asks for the access password and then prints the bill through ImprimirCuenta with guardar
     * left at true. The password check sits under the tipoServicio == 2 condition. A wrong
     * password closes the dialog with a toast.
     */
    fun ReimprimirCuenta() {
        val mBuilder: AlertDialog.Builder
        val mAlertDialog: AlertDialog

        val mView = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(mView)

        val txtPasswordAccess: EditText = mView.findViewById(R.id.txtPasswordAccess)

        mBuilder.setPositiveButton(android.R.string.ok, null)
        mBuilder.setNegativeButton(android.R.string.cancel, null)

        mAlertDialog = mBuilder.create()
        // The buttons are wired in the show listener because they only exist after show.
        mAlertDialog.setOnShowListener { dialog ->
            val button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button.text = "Aceptar"

            //START ACEPTAR
            button.setOnClickListener {

                if (GlobalStatic.config.tipoServicio == 2) {
                    val passwordOk: Boolean =
                        txtPasswordAccess.text.toString() == GlobalStatic.config.vchPasswordAcceso
                    if (!passwordOk) {
                        Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    dialog.dismiss()

                    ImprimirCuenta()

                }
            }
            //FIN ACEPTAR

            val button2 = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            button2.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button2.text = "Cancelar"

            //START CANCELAR
            button2.setOnClickListener { dialog.dismiss() }
            //FIN CANCELAR
        }
        mAlertDialog.setCanceledOnTouchOutside(false)

        // keep the keyboard visible for the password field
        mAlertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        mAlertDialog.show()

        txtPasswordAccess.requestFocus()

    }

    /**
     * After the password, the mesa is reopened. bitSolicitar 0 and estatus 1 are merge-written to
     * Firestore and set in memory, then configButtons brings back the editing state. The memory
     * change and the UI refresh don't wait for the commit.
     */
    fun AbrirMesa() {
        val mBuilder: AlertDialog.Builder
        val mAlertDialog: AlertDialog

        val mView = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(mView)

        val txtPasswordAccess: EditText = mView.findViewById(R.id.txtPasswordAccess)

        mBuilder.setPositiveButton(android.R.string.ok, null)
        mBuilder.setNegativeButton(android.R.string.cancel, null)

        mAlertDialog = mBuilder.create()
        mAlertDialog.setOnShowListener { dialog ->
            val button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button.text = "Aceptar"

            //START ACEPTAR
            button.setOnClickListener {

                val passwordOk: Boolean =
                    txtPasswordAccess.text.toString() == GlobalStatic.config.vchPasswordAcceso
                // A wrong password closes the dialog without changing anything.
                if (!passwordOk) {
                    Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    return@setOnClickListener
                }

                val data: MutableMap<String, Int> = HashMap()
                data["bitSolicitar"] = 0
                data["estatus"] = 1
                val batch: WriteBatch = mDatabase.batch()
                val numberRef: DocumentReference? =
                    mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z04K_mesas)
                        .document(GlobalStatic.currentMesa.idFirebase)

                // The merge writes only these two fields.
                batch.set(numberRef!!, data as Map<String, Int>, SetOptions.merge())
                batch.commit().addOnCompleteListener { }.addOnFailureListener {
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                }

                dialog.dismiss()

                GlobalStatic.currentMesa.bitSolicitar = 0
                GlobalStatic.currentMesa.estatus = 1

                // configButtons runs after the in-memory change so it sees bitSolicitar 0.
                configButtons()

                if (GlobalStatic.currentMesa.tipopedido == 0) {
                    binding.fabImprimir.visibility = View.GONE
                }

                // The payment type label is cleared because the account is open again.
                binding.lbltipopago.text = ""
            }
            //FIN ACEPTAR

            val button2 = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            button2.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button2.text = "Cancelar"

            //START CANCELAR
            button2.setOnClickListener { dialog.dismiss() }
            //FIN CANCELAR
        }
        mAlertDialog.setCanceledOnTouchOutside(false)

        // keep the keyboard visible for the password field
        mAlertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        mAlertDialog.show()

        txtPasswordAccess.requestFocus()

    }

    /**
     * Password gate in front of CobrarCuenta. The password is checked only under tipoServicio ==
     * 2.
     */
    fun CambiarCobro() {
        val mBuilder: AlertDialog.Builder
        val mAlertDialog: AlertDialog

        val mView = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(mView)

        val txtPasswordAccess: EditText = mView.findViewById(R.id.txtPasswordAccess)

        mBuilder.setPositiveButton("Aceptar", null)
        mBuilder.setNegativeButton("Cancelar", null)

        mAlertDialog = mBuilder.create()
        mAlertDialog.setOnShowListener { dialog ->
            val button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button.text = "Aceptar"

            //START ACEPTAR
            button.setOnClickListener {

                if (GlobalStatic.config.tipoServicio == 2) {
                    val passwordOk: Boolean =
                        txtPasswordAccess.text.toString() == GlobalStatic.config.vchPasswordAcceso
                    if (!passwordOk) {
                        Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    dialog.dismiss()
                    CobrarCuenta()

                }
            }
            //FIN ACEPTAR

            val button2 = mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            button2.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            button2.text = "Cancelar"

            //START CANCELAR
            button2.setOnClickListener { dialog.dismiss() }
            //FIN CANCELAR
        }
        mAlertDialog.setCanceledOnTouchOutside(false)

        // keep the keyboard visible for the password field
        mAlertDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        mAlertDialog.show()

        txtPasswordAccess.requestFocus()

    }

    /**
     * Same permission rule as the other charge paths: finalizarCuenta or maestro "1". The cash
     * drawer opens before ActCobrar starts.
     */
    fun CobrarCuenta() {

        val finalizarCuenta: Boolean = GlobalStatic.config.finalizarCuenta
        if (!finalizarCuenta && GlobalStatic.config.maestro != "1") {
            Toast.makeText(
                context,
                "Acción denegada por el administrador de su punto de venta",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        GlobalStatic.impresoraCorte.abrirCajon()

        val intent = Intent(context, ActCobrar::class.java)
        startActivityForResult(intent, 0)
    }

    /**
     * Fills arrayC and the *C strings with the same subtotal, discount and total math as showData,
     * using the four-argument ListaPedidoGroup call. descuentoC stays "" when the rounded discount
     * is 0, for example a raw 0.4 that rounds to 0.
     */
    fun datosImprimirCuenta(cambio: Float, chkPlataforma: RadioButton) {

        val arrayTemp = TblPedidos.ListaPedidoGroup(
            this.context,
            GlobalStatic.currentMesa.idFirebase,
            false,
            false
        )
        arrayC = ArrayList()

        for (item in arrayTemp!!) {
            if (item.intCantidad > 0)
                arrayC.add(item)
        }

        var totaloriginal = 0.0
        for (item in arrayC) {
            totaloriginal += Total(item)
            item.vchComentario = ""
            item.vchIngredientesSin = ""
            item.vchIngredientesCon = ""
        }

        descuentoC = ""
        subtotalC = ""
        totalcuentaC = ""
        val porcentaje: Int = GlobalStatic.currentMesa.intDescuento
        val mondescuento: Double = (porcentaje.toDouble() / 100) * totaloriginal
        var mondescuento1 = 0.0
        try {
            val number3digits: String = String.format("%.0f", mondescuento)
            mondescuento1 = number3digits.toDouble()
        } catch (e: Exception) {

        }
        subtotalC = Total(totaloriginal.toString())
        if (mondescuento1 > 0) {
            descuentoC = Total(mondescuento1.toString())
        }

        totalcuentaC = Total((totaloriginal - mondescuento1).toString())

        // The change loses a trailing ".0" before formatting. For example, 12.0f becomes "12.0"
        // and then "12", while 12.5f stays "12.5".
        sCambioC = cambio.toString()
        sCambioC =
            GlobalStatic.ToFormatMoney(sCambioC.orEmpty().removeSuffix(".0"))

        // Paying by platform always reports "$ 0" change.
        if (chkPlataforma.isChecked) {
            sCambioC = "$ 0"
        }

    }

    /**
     * Returns the formatted amount paid. With the platform option, that is the label total as it
     * stands. Otherwise it is cash plus card parsed with ToFloat, for example 100 + 50 giving
     * ToFormatMoney("150.0").
     */
    fun pagoCuenta(
        txtEfectivo: EditText,
        txtTarjeta: EditText,
        chkPlataforma: RadioButton,
        lblTotal: TextView
    ): String {

        if (chkPlataforma.isChecked) {
            return GlobalStatic.ToFormatMoney(
                lblTotal.text.toString()
            )
        }

        return GlobalStatic.ToFormatMoney(
            (GlobalStatic.ToFloat(
                txtEfectivo.text.toString()
            ) + GlobalStatic.ToFloat(
                txtTarjeta.text.toString()
            )).toString()
        )

    }

    /**
     * Works out the payment split and writes it, with estatus 3, into the mesa document, then
     * closes the screen without waiting for the commit. The pago code starts at 1, becomes 2 for
     * card, and 3 for platform. Platform wins when both are checked.
     */
    fun GuardarPago(
        chkTarjeta: RadioButton,
        chkPlataforma: RadioButton,
        lblTotal: TextView,
        cambio: Float,
        monEfectivo: String,
        monTarjeta: String,
    ) {
        var pago = 1

        if (chkTarjeta.isChecked) {
            pago = 2
        }

        if (chkPlataforma.isChecked) {
            pago = 3
        }

        var efectivo = monEfectivo
        // Cash is capped at the total except with platform payment. For example, 400 cash on a
        // total of 300 is stored as the label total without "$".
        if (pago != 3 && GlobalStatic.ToFloat(monEfectivo) > GlobalStatic.ToFloat(lblTotal.text.toString())) {
            efectivo = lblTotal.text.toString().replace("$", "").trim()
        }

        var tarjeta = monTarjeta
        var propinatarjeta = "0"

        // A card amount above what is owed counts as tip. With mixed payment, a total of 300, 100
        // cash and 250 card gives tarjeta 200.0 and propina 50.0. With card only, 350 on 300 gives
        // tarjeta "300" and propina 50.0. A card amount at or below the total is stored as typed,
        // with propina "0".
        if (GlobalStatic.ToFloat(monTarjeta) > 0) {
            if (GlobalStatic.ToFloat(monEfectivo) > 0) {
                tarjeta = (GlobalStatic.ToFloat(lblTotal.text.toString()) - GlobalStatic.ToFloat(monEfectivo)).toString()
                propinatarjeta = (GlobalStatic.ToFloat(monTarjeta) - GlobalStatic.ToFloat(tarjeta)).toString()
            } else {
                if (GlobalStatic.ToFloat(monTarjeta) > GlobalStatic.ToFloat(lblTotal.text.toString())) {
                    tarjeta = lblTotal.text.toString().replace("$", "").trim()
                    propinatarjeta = (GlobalStatic.ToFloat(monTarjeta) - GlobalStatic.ToFloat(lblTotal.text.toString())).toString()
                }
            }
        }

        val data = hashMapOf<String, Any>(
            "estatus" to 3,
            "tipopago" to pago,
            "montotal" to lblTotal.text.toString().replace("$", "").trim(),
            "cambio" to cambio.toString(),
            "monEfectivo" to efectivo,
            "monTarjeta" to tarjeta,
            "monTarjetaPropina" to propinatarjeta
        )

        val batch = mDatabase.batch()

        val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)

        // The merge keeps all other mesa fields.
        batch.set(updateMesa, data, SetOptions.merge())

        batch.commit()
            .addOnCompleteListener {
            }
            .addOnFailureListener { e -> // Write failed
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
        // finish runs right after commit is called, so a failure toast may show while the activity
        // is already closing.
        finish()
    }

    /**
     * Platform payment always passes. Otherwise cash plus card must reach the label total. For
     * example, 100 + 150 against 300 shows a toast and returns false, while an exact 300 passes.
     */
    fun verificarPago(
        txtEfectivo: EditText,
        txtTarjeta: EditText,
        chkPlataforma: RadioButton,
        lblTotal: TextView,
    ): Boolean {
        if (chkPlataforma.isChecked)
            return true

        if (GlobalStatic.ToFloat(txtEfectivo.text.toString()) +
            GlobalStatic.ToFloat(txtTarjeta.text.toString()) <
            GlobalStatic.ToFloat(lblTotal.text.toString())
        ) {
            Toast.makeText(context, "Es necesario un pago", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * Only reached from onCancelarTodoClick, which requires estatus 3. After the password,
     * cancelCloud marks the mesa and saveCloud writes the reversing order and closes the screen,
     * in that order.
     */
    fun CancelarTodo() {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)


        val b = AlertDialog.Builder(context)
        b.setView(v)

        val txtPasswordAccess = v.findViewById<View>(R.id.txtPasswordAccess) as EditText

        b.setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
        b.setNegativeButton(android.R.string.cancel, null) //Set to null. We override the onclick

        val dialog = b.create()

        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Aceptar"

            okButton.setOnClickListener {

                if (txtPasswordAccess.text.toString() != GlobalStatic.config.vchPasswordAcceso) {
                    Toast.makeText(
                        context, "Acceso denegado",
                        Toast.LENGTH_SHORT
                    ).show()
                    dialog.dismiss()
                    return@setOnClickListener
                } else {

                    dialog.dismiss()
                    cancelCloud()
                    saveCloud()
                }
            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "Cancelar"
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.setCanceledOnTouchOutside(false)

        dialog.window!!.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )

        dialog.show()

        txtPasswordAccess.requestFocus()

    }

    fun cancelCloud() {

        // estatus 2 is set in memory before the merge write, and is not rolled back if the write
        // fails.
        GlobalStatic.currentMesa.estatus = 2

        val data = hashMapOf<String, Any>(
            "estatus" to 2,
        )

        val batch = mDatabase.batch()

        val updateMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)

        batch.set(updateMesa, data, SetOptions.merge())

        batch.commit()
            .addOnCompleteListener {
            }
            .addOnFailureListener { e -> // Write failed
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }

    }

    /**
     * Adds up every order group of the mesa into one line per product, comment and ingredient set,
     * then writes a single new pedidos document whose lines have those quantities negated. For
     * example, 2 × P in one group and 1 × P in another give one entry of 3 × P. Its monTotal is
     * recomputed as 3 times the price, then turned into -3 and minus that amount. The activity
     * then finishes without waiting for the commit.
     */
    fun saveCloud() {

        val arraygroupPedidos = TblGroupPedido.Lista(context, GlobalStatic.currentMesa.idFirebase)

        // A local list that shadows the arrayHistoria field, so the cached grouped list isn't
        // touched.
        var arrayHistoria = arrayListOf<TblPedidoHistorico>()

        var count = arraygroupPedidos.size

        for (pedido in arraygroupPedidos) {

            val gson = Gson()
            val arrayTutorialType = object : TypeToken<ArrayList<TblPedidos?>?>() {}.type
            val newArray = ArrayList<ArrayList<TblPedidos>>()

            val itemClass: ArrayList<TblPedidos> = gson.fromJson(pedido.vchPedido, arrayTutorialType)

            for (item in itemClass) {
                // Posicion que ocupa dentro del arreglo
                val pos = arrayHistoria.indexOfFirst { s ->
                    (s.idFireBaseProducto == item.idFireBaseProducto) &&
                            (s.vchComentario == item.vchComentario) &&
                            (s.ingredientesStr == item.ingredientesStr)
                }

                if (pos == -1) // Si no lo encuentra, lo agrega
                {
                    arrayHistoria.add(TblPedidoHistorico(
                        GlobalStatic.currentMesa.pkNota,
                        item.idFireBaseProducto,
                        item.intCantidad,
                        item.vchDescripcion,
                        item.vchComentario,
                        item.vchIngredientesCon,
                        item.vchIngredientesSin,
                        item.monPrecio,
                        GlobalStatic.ToFormatMoney(item.monTotal),
                        item.intPlato,
                        item.vchTerminos,
                        "",
                        false,
                        item.ingredientesStr,
                        item.inventario,
                        item.inventarioIngredientes)
                    )
                } else { // Actualizar la cantidad
                    arrayHistoria[pos].intCantidad = arrayHistoria[pos].intCantidad + item.intCantidad
                    try {
                        // If the price doesn't parse, the quantity is still summed and the old
                        // monTotal is kept.
                        arrayHistoria[pos].monTotal = GlobalStatic.ToFormatMoney((arrayHistoria[pos].intCantidad * GlobalStatic.ToDouble(item.monPrecio)).toString())
                    } catch (ex: Exception) {
                    }
                }
            } // Recorrido items

            count--

        } // Recorrido principal


        // Entries whose summed quantity is zero or less are left out, for example a +2 and a -2 of
        // the same line.
        val arrayCancelado = arrayHistoria.filter { it.intCantidad > 0 }

        for (i in arrayCancelado){
            i.intCantidad = i.intCantidad * -1
            // This parse has no try, so a monPrecio that doesn't parse as a float throws out of
            // saveCloud. The result is a plain float string such as "-150.0", not a formatted
            // amount.
            i.monTotal = (i.monPrecio.replace("$","").replace(" ","").replace(",","").toFloat() * i.intCantidad).toString()
        }


        val datajson = Gson().toJson(arrayCancelado)

        val batch = mDatabase.batch()

        // document() with no argument creates a new document with a generated id.
        val addPedidoMesa = mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas)
            .collection(Coleccion.Z09K_pedidos).document()

        val data = hashMapOf<String, Any>(
            "fecha" to GlobalStatic.getCurrentTimeStamp(),
            "mesa" to GlobalStatic.currentMesa.idFirebase,
            "pedido" to datajson,
            "correoMesero" to GlobalStatic.config.googleKey
        )


        // Written without merge, because it is a new document.
        batch.set(addPedidoMesa, data)


        batch.commit()
            .addOnCompleteListener {
            }
            .addOnFailureListener { e ->
                // Write failed
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }

        GlobalStatic.pantalla = 0
        activity.finish()

    }

    /**
     * Prints first only when firstPrinter.cuenta is set and printing was asked for. In every other
     * case the request goes straight to the cloud with the same imprimir flag.
     */
    fun SolicitarCuenta(imprimir: Boolean = true){

        if (GlobalStatic.firstPrinter.cuenta && imprimir){
            ImprimirCuenta()
        } else {
            SolicitarCuentaCloud(imprimir)
        }

    }

    /**
     * Shows a green icon when firstPrinter is ready and a disabled icon otherwise. Before the menu
     * exists, navPrinter is null and the !! exception is caught.
     */
    fun statusPrinter(){

        try {
            GlobalStatic.mnuImpresora = navPrinter

            if (GlobalStatic.firstPrinter.isReady) {
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_print_green)
            } else{
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
            }
        }catch (ex: Exception){
        }
    }

    // Activity for the table's bill: printing it, requesting it through the cloud,
    // and updating the reprint counter.

    fun ImprimirCuenta(guardar:Boolean = true){
        // Reloads the lines and recomputes subtotal, rounded discount and total like showData,
        // with descuento left "" when the discount is 0. When printCuenta succeeds, the cloud
        // request runs only if the account is neither finalized nor already requested, so a
        // reprint writes nothing. When it fails, the "Si" button of the dialog requests the bill
        // if estatus isn't 3 and guardar is true, without checking bitSolicitar. With neither
        // print flag set, the bill is requested without printing.
        val arrayTemp:ArrayList<TblPedidos>? = TblPedidos.ListaPedidoGroup(context,GlobalStatic.currentMesa.idFirebase,false)
        val array = arrayListOf<TblPedidos>()
        arrayTemp!!.forEach {
            if(it.intCantidad > 0){
                array.add(it)
            }
        }
        var totaloriginal:Double = 0.0
        array.forEach {
            totaloriginal += Total(it)
            it.vchComentario = ""
            it.vchIngredientesSin = ""
            it.vchIngredientesCon = ""
        }
        var descuento = ""
        val porcentaje = GlobalStatic.currentMesa.intDescuento
        var mondescuento = (porcentaje.toDouble()/100)*totaloriginal
        mondescuento = try {
            String.format("%.0f",mondescuento).toDouble()
        }
        catch (ex:Exception){
            0.0
        }


        val subtotal = Total(totaloriginal.toString())
        if(mondescuento > 0.0)
            descuento = Total(mondescuento.toString())
        val total =  Total((totaloriginal - mondescuento).toString())

        if(GlobalStatic.firstPrinter.cuenta || GlobalStatic.firstPrinter.todasCuentas){
            if(PrintComanda.printCuenta(context,array,subtotal,descuento,total,GlobalStatic.currentMesa,false,GlobalStatic.firstPrinter)){
                if(GlobalStatic.currentMesa.estatus != 3 && GlobalStatic.currentMesa.bitSolicitar == 0)
                    SolicitarCuentaCloud()
            }
            else{
                val builder = AlertDialog.Builder(context)
                builder.setIcon(R.drawable.ic_baseline_print_disabled_24)
                builder.setTitle("Impresión de cuenta")
                builder.setMessage("La impresora no esta disponible. ¿Desea continuar?")
                builder.setPositiveButton(android.R.string.ok,null)
                builder.setNegativeButton(android.R.string.cancel,null)

                val dialog: AlertDialog = builder.create()
                dialog.setOnShowListener {
                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(context,R.color.secundario))
                    okButton.setText("Si")
                    okButton.setOnClickListener {
                        if(GlobalStatic.currentMesa.estatus != 3 && guardar){
                            SolicitarCuentaCloud()
                        }
                        dialog.dismiss()
                    }
                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.setTextColor(ContextCompat.getColor(context,R.color.secundario))
                    cancelButton.setText("No")
                    cancelButton.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
        else
            SolicitarCuentaCloud()
    }

    /**
     * Refuses an empty idFirebase. In Bluetooth mode, only memory changes: bitSolicitar becomes 1,
     * the discount is stored, the reprint counter goes up when printing, and the activity returns
     * result 700. Otherwise the request is merge-written with separarCuenta reset to "[]". When
     * printing, reimprimirCuenta is written as the in-memory count plus one, for example 1 then 2,
     * while the in-memory count itself stays unchanged on this path.
     */
    fun SolicitarCuentaCloud(imprimir:Boolean = true){
        if(GlobalStatic.currentMesa.idFirebase == ""){
            Toast.makeText(context,"No es posible solicitar la cuenta, mesa o ficha inexistente", Toast.LENGTH_LONG).show()
            return
        }
        try{
                if(GlobalStatic.config.connectBluetooth){
                    GlobalStatic.currentMesa.bitSolicitar = 1
                    GlobalStatic.currentMesa.vchDescuentoPromo = monDescuento
                    if(imprimir){
                        GlobalStatic.currentMesa.reimprimirCuenta += 1
                        GlobalStatic.currentMesa.reimprimirCuentaQuien = GlobalStatic.config.googleKey
                    }
                    setResult(700)
                    finish()
                }
                else{
                    var data = hashMapOf(
                        "bitSolicitar" to 1,
                        "vchDescuentoPromo" to monDescuento,
                        "ficha" to GlobalStatic.currentMesa.ficha,
                        "imprimir" to imprimir,
                        "separarCuenta" to "[]",
                        "fechaCambios" to GlobalStatic.getCurrentTimeStamp()
                    )
                    if(imprimir){
                        data = hashMapOf(
                            "bitSolicitar" to 1,
                            "vchDescuentoPromo" to monDescuento,
                            "ficha" to GlobalStatic.currentMesa.ficha,
                            "imprimir" to imprimir,
                            "separarCuenta" to "[]",
                            "fechaCambios" to GlobalStatic.getCurrentTimeStamp(),
                            "reimprimirCuenta" to GlobalStatic.currentMesa.reimprimirCuenta + 1,
                            "reimprimirCuentaQuien" to GlobalStatic.config.googleKey
                        )
                    }
                    val batch = mDatabase.batch()
                    val UpdateMesa = mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z04K_mesas)
                        .document(GlobalStatic.currentMesa.idFirebase)
                    batch.set(UpdateMesa, data, SetOptions.merge())
                    batch.commit().addOnCompleteListener {

                    }.addOnFailureListener {
                        Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
                    }
                    // bitSolicitar is set before the commit finishes, so configButtons switches to
                    // the requested state right away.
                    GlobalStatic.currentMesa.bitSolicitar = 1
                    configButtons()
                }
        }
        catch (ex:Exception){
            Toast.makeText(context,ex.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * With bitSolicitar 1, editing is hidden, reprint is shown, reopen is shown unless Bluetooth
     * mode is on, fabcobro appears only at estatus 3, and the bottom panel is hidden. btnCobrar
     * shows at estatus 1, otherwise btnCancelar. With any other bitSolicitar, editing and the
     * bottom panel show and btnSolicitar is the action. btnCobrar replaces it only when
     * imprimirAlCobrar is on, tipopedido is 1, and maestro is "1" or finalizarCuenta is set.
     */
    @Suppress("DEPRECATION")
    fun configButtons() {
        GlobalStatic.currentMesa.bitSolicitar.let { currentMesas ->
            if (currentMesas == 1) {
                binding.fabEditar.visibility = View.GONE
                if (GlobalStatic.config.connectBluetooth) {
                    binding.fabAbrir.visibility = View.GONE
                }else{
                    binding.fabAbrir.visibility = View.VISIBLE
                }
                binding.fabImprimir.visibility = View.VISIBLE
                if (GlobalStatic.currentMesa.estatus == 3) {
                    binding.fabcobro.visibility = View.VISIBLE
                } else {
                    binding.fabcobro.visibility = View.GONE
                }
                binding.panelBottom.visibility = View.GONE
                if (GlobalStatic.currentMesa.estatus == 1) {
                    binding.btnCancelar.visibility = View.GONE
                    binding.btnCobrar.visibility = View.VISIBLE
                    binding.btnSolicitar.visibility = View.GONE
                } else {
                    binding.btnCancelar.visibility = View.VISIBLE
                    binding.btnCobrar.visibility = View.GONE
                    binding.btnSolicitar.visibility = View.GONE
                }
            }else {
                binding.fabEditar.visibility = View.VISIBLE
                binding.fabAbrir.visibility = View.GONE
                binding.fabImprimir.visibility = View.GONE
                binding.fabcobro.visibility = View.GONE
                binding.panelBottom.visibility = View.VISIBLE
                if(GlobalStatic.config.imprimirAlCobrar){
                    if (GlobalStatic.currentMesa.tipopedido != 1) {
                        binding.btnCancelar.visibility = View.GONE
                        binding.btnCobrar.visibility = View.GONE
                        binding.btnSolicitar.visibility = View.VISIBLE
                    } else {
                        if (GlobalStatic.config.maestro == "1" || GlobalStatic.config.finalizarCuenta) {
                            binding.btnCancelar.visibility = View.GONE
                            binding.btnCobrar.visibility = View.VISIBLE
                            binding.btnSolicitar.visibility = View.GONE
                        } else {
                            binding.btnCancelar.visibility = View.GONE
                            binding.btnCobrar.visibility = View.GONE
                            binding.btnSolicitar.visibility = View.VISIBLE
                        }
                    }
                }else{
                    binding.btnCancelar.visibility = View.GONE
                    binding.btnCobrar.visibility = View.GONE
                    binding.btnSolicitar.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds the grouped view once and afterwards only switches visibility while arrayHistoria is
     * not empty. Each group gets a header row, whose vchDate is the group id that onItemClick
     * needs, followed by its lines. A blank closing row is added when there is any row at all. The
     * rows are also stored locally through TblMesas.saveListPedido.
     */
    fun crearLista() {
        val gson = Gson()
        if (arrayHistoria.size>0){
            binding.listaPedidoGrupo.visibility = View.VISIBLE
            binding.listaPedidoMesa.visibility = View.GONE
        }else {
            arrayHistoria =  ArrayList()
            val arraygroupPedidos = TblGroupPedido.Lista(context, GlobalStatic.currentMesa.idFirebase)
            // Headers are numbered downward in the order of the list. Three groups give "Pedido
            // 3", "Pedido 2" and "Pedido 1".
            var pedido = arraygroupPedidos.size
            arraygroupPedidos.forEach { gruposPedido ->
                val arrayTutorialType: Type = object : TypeToken<ArrayList<TblPedidos?>?>() {}.type
                var itemClass = ArrayList<TblPedidos>()
                var texto = gruposPedido.vchPedido
                itemClass = gson.fromJson(texto, arrayTutorialType)
                // Header row for the order group
                arrayHistoria.add(TblPedidoHistorico(
                    fkNota = GlobalStatic.currentMesa.pkNota,
                    idFireBaseProducto = "",
                    intCantidad = 0,
                    vchDescripcion = "Pedido ${pedido}: ${gruposPedido.vchUsuario}",
                    vchComentario = "",
                    vchIngredientesCon = "",
                    vchIngredientesSin = "",
                    monPrecio = "",
                    monTotal = GlobalStatic.ToHourMinute12hr(gruposPedido.dttRegistro),
                    intPlato = 0,
                    vchTerminos = "",
                    vchDate = gruposPedido.idFirebase,
                    select = false))
                itemClass.forEach{ itemHistoria ->
                    var impresora = 0
                    // viewTablet becomes 1 only when the item's printer is listed in the group's
                    // viewTablet; otherwise it stays 0.
                    val contiene = gruposPedido.viewTablet.contains(itemHistoria.impresora)
                    if(contiene) {
                        impresora = 1
                    }
                    arrayHistoria.add(TblPedidoHistorico(
                        fkNota = GlobalStatic.currentMesa.pkNota,
                        idFireBaseProducto = itemHistoria.idFireBaseProducto,
                        intCantidad = itemHistoria.intCantidad,
                        vchDescripcion  = itemHistoria.vchDescripcion,
                        vchComentario  = itemHistoria.vchComentario,
                        vchIngredientesCon = itemHistoria.vchIngredientesCon,
                        vchIngredientesSin = itemHistoria.vchIngredientesSin,
                        monPrecio = itemHistoria.monPrecio,
                        monTotal  = GlobalStatic.ToFormatMoney(itemHistoria.monTotal),
                        intPlato = itemHistoria.intPlato,
                        vchTerminos = itemHistoria.vchTerminos,
                        vchDate = "",
                        select = false,
                        ingredientesStr =  itemHistoria.ingredientesStr,
                        viewTablet = impresora
                    ))
                }
                pedido = pedido - 1
            }

            if (arrayHistoria.size>0) {
                // Empty closing row
                arrayHistoria.add(TblPedidoHistorico(
                    fkNota = 0,
                    idFireBaseProducto = "",
                    intCantidad = 0,
                    vchDescripcion = "",
                    vchComentario = "",
                    vchIngredientesCon = "",
                    vchIngredientesSin = "",
                    monPrecio = "",
                    monTotal = "",
                    intPlato = 0,
                    vchTerminos = "",
                    vchDate = "",
                    select = false))
            }
            // The rows go through a round trip: serialized, parsed back as TblPedidoHistorico and
            // serialized again. The stored string is the second serialization.
            var listaTexto = gson.toJson(arrayHistoria)
            val z09Type: Type = object : TypeToken<ArrayList<TblPedidoHistorico?>?>() {}.type
            var z09 = ArrayList<TblPedidoHistorico>()
            z09 = gson.fromJson(listaTexto, z09Type)
            listaTexto = gson.toJson(z09)
            TblMesas.saveListPedido(context, GlobalStatic.currentMesa.idFirebase, listaTexto)
            val pedidos = AdapterPorPedido(activity, arrayHistoria)
            binding.listaPedidoGrupo.adapter = pedidos
            binding.listaPedidoGrupo.visibility = View.VISIBLE
            binding.listaPedidoMesa.visibility = View.GONE

        }
    }

    /**
     * Removes "$", spaces and commas, then formats with "$ ###,###.##" using the default locale's
     * symbols. For example, "1234.5" gives "$ 1,234.5" and "$ 1,234.567" gives "$ 1,234.57". Text
     * that still doesn't parse throws NumberFormatException to the caller.
     */
    private fun Total(valor: String): String {
        val texto =  valor.replace("$","")
        val real = texto.replace(" ","")
        val real2 = real.replace(",","")
        val formato = DecimalFormat("$ ###,###.##")
        return formato.format(real2.toDouble())
    }

    /**
     * Returns quantity times the cleaned price, for example 3 × "$ 1,250.00" = 3750.0. If the
     * price doesn't parse, the line counts as 0.0 instead of failing.
     */
    private fun Total(item: TblPedidos): Double {
        var total = 0.0
        try {
            val texto =  item.monPrecio.replace("$","")
            val real = texto.replace(" ","")
            val real2 = real.replace(",","")
            val cantidad =  item.intCantidad.toDouble()
            val precio =  real2.toDouble()
            total = cantidad * precio
        }catch (ex:Exception){
            total = 0.0
        }
        return total
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * activityMenuMesas is cleared and RESULT_OK is returned before the normal back handling.
     */
    override fun onBackPressed() {
        GlobalStatic.activityMenuMesas = null
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * navPrinter has to be assigned before statusPrinter so the icon reflects the printer state.
     * The printer item is hidden without a printer address, and the view toggle is hidden once
     * estatus is 3.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mnu_cuenta, menu)
        navPedido = menu!!.findItem(R.id.navPedido)
        navPrinter = menu.findItem(R.id.navPrinter)
        GlobalStatic.navPrinter = menu.findItem(R.id.navPrinter)
        if (GlobalStatic.firstPrinter.address == ""){
            navPrinter!!.isVisible = false
        }
        if (GlobalStatic.currentMesa.estatus == 3){
            navPedido!!.isVisible = false
        }
        statusPrinter()
        if (GlobalStatic.config.finalizarCuenta) navPedido!!.setIcon(R.drawable.ic_baseline_supervised_user_circle_24)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only tries to open the printer when it isn't ready already.
        if (id == R.id.navPrinter) {
            if (!GlobalStatic.firstPrinter.isReady) {
                GlobalStatic.firstPrinter.open()
            }
        }

        // Switches between the plain list and the grouped list. Only entering the grouped mode
        // calls crearLista, which may reuse the cached rows.
        if (id == R.id.navPedido) {
            if (tipo == "2") {
                tipo = "1"
                navPedido!!.setIcon(R.drawable.ic_baseline_supervised_user_circle_24)
                binding.listaPedidoGrupo.visibility = View.GONE
                binding.listaPedidoMesa.visibility = View.VISIBLE
            } else {
                tipo = "2"
                navPedido!!.setIcon(R.drawable.ic_baseline_grid_view_24)
                crearLista()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        statusPrinter()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GlobalStatic.progressCuenta!!.dismiss()
        if (resultCode == 100) {
            finish()
        }
        if (resultCode == 200) {
            // The total is taken from the label without "$" and surrounding spaces before
            // ActClientes opens with credito set.
            GlobalStatic.currentMesa.montotal = GlobalStatic.txtTotalCuenta!!.text.toString().replace("$","").trim()
            GlobalStatic.credito = true
            val menuMesas = Intent(context, ActClientes::class.java)
            menuMesas.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(menuMesas, 0)
        }

        if (resultCode == 300){
            if(tipo  == "2"){
                // Clearing arrayHistoria makes crearLista rebuild the grouped rows instead of
                // reusing the stale ones.
                arrayHistoria = ArrayList<TblPedidoHistorico>()
                showData()
                crearLista()
            }else{
                showData()
            }
        }
        when (resultCode){
            500,
            550,
            800 ->{
                setResult(resultCode)
                finish()
            }
        }
    }


    /**
     * Both helpers run inside with(cuentas), so context, mDatabase, binding, title and
     * supportActionBar refer to that ActCuentas instance.
     */
    companion object {
        /**
         * Renames and recolors the dialog buttons and replaces their handlers. "Guardar" gets a
         * listener built from the same fields and lista, and "Salir" only closes the dialog.
         */
        fun onCambiarDatosShow(dialog: AlertDialog, cuentas: ActCuentas, txtpk: EditText, txtcomensales: EditText, txtnombre: AutoCompleteTextView, lista: ArrayList<StringSelect>, dialogInterface: DialogInterface?) = with(cuentas) {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Guardar"
            okButton.setOnClickListener(ActCuentasCambiarDatosGuardarClickListener(txtpk, cuentas, txtcomensales, txtnombre, lista, dialog))
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "Salir"
            cancelButton.setOnClickListener { dialog.dismiss() }
        }

        /**
         * Validates and saves the dialog values. A mesa number that isn't an integer counts as 0,
         * and 0 is rejected only when tipopedido is 0; the dialog stays open then. Guests that
         * aren't an integer, or are 0, become 1, for example "" gives 1. A non-empty client name
         * is saved for autocomplete. In Bluetooth mode only a flag is set; otherwise the mesa
         * document is merge-written. Memory and the screen are updated either way.
         */
        fun onCambiarDatosGuardarClick(txtpk: EditText, cuentas: ActCuentas, txtcomensales: EditText, txtnombre: AutoCompleteTextView, lista: ArrayList<StringSelect>, dialog: AlertDialog, view: View?) = with(cuentas) {

            val comandante = TblComandante(
                GlobalStatic.config.vchUsuario,
                GlobalStatic.config.vchPassword
            )

            comandante.fkNota = GlobalStatic.currentMesa.pkNota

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
                return@with
            }

            try {
                comandante.intComensales = txtcomensales.text.toString().toInt()
            } catch (_: Exception) {
                comandante.intComensales = 0
            }
            if (comandante.intComensales == 0) {
                comandante.intComensales = 1
            }
            comandante.vchNombreCliente = ""
            try {
                comandante.vchNombreCliente = txtnombre.text.toString()
            } catch (_: Exception) {
                comandante.vchNombreCliente = ""
            }

            if (comandante.vchNombreCliente != "") {
                val nombreMesa = TblMesasNombres(comandante.vchNombreCliente)
                nombreMesa.save(context)
            }

            var repartidor = TblRepartidores(
                GlobalStatic.currentMesa.vchMesero,
                GlobalStatic.currentMesa.correoMesero
            )

            // When no repartidor list was shown, lista is empty, so this gives -1 and the current
            // repartidor is kept.
            var poslista = lista.indexOfFirst { it.select }

            if (poslista != -1) {
                var pos = GlobalStatic.configArray.listaRepartidores.indexOfFirst {
                    // The selected name is matched back to listaRepartidores ignoring case, to get
                    // its correo.
                    it.nombre.lowercase() == lista[poslista].descripcion.lowercase()
                }
                if (pos != -1) {
                    repartidor = TblRepartidores(
                        GlobalStatic.configArray.listaRepartidores[pos].nombre,
                        GlobalStatic.configArray.listaRepartidores[pos].correo
                    )
                }
            }

            if (GlobalStatic.config.connectBluetooth) {
                // No Firestore write here. Only the guardarMesaBluetooth flag is set.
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
                batch.set(
                    updateMesa,
                    data,
                    SetOptions.merge()
                )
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

            try {
                GlobalStatic.currentMesa.intComensales = comandante.intComensales
                GlobalStatic.currentMesa.vchNombre = comandante.vchNombreCliente
                GlobalStatic.currentMesa.pkMesa = comandante.intMesa
                GlobalStatic.currentMesa.vchMesero = repartidor.nombre
                GlobalStatic.currentMesa.correoMesero = repartidor.correo
                // Memory and the local save happen regardless of whether the Firestore commit
                // succeeds.
                GlobalStatic.currentMesa.save(context, true)
                // With tipopedido 0, the title, client and guest count are refreshed, and the
                // guest count only shows above 1. Other types show the repartidor name as the
                // subtitle.
                if (GlobalStatic.currentMesa.tipopedido == 0) {
                    title = "Mesa: " + GlobalStatic.currentMesa.pkMesa
                    binding.txtCliente.text = GlobalStatic.currentMesa.vchNombre
                    if (GlobalStatic.currentMesa.intComensales > 1) {
                        binding.txtComensales.text =
                            "Comensales: " + GlobalStatic.currentMesa.intComensales
                        binding.txtComensales.isVisible = true
                    } else {
                        binding.txtComensales.isVisible = false
                    }
                } else {
                    supportActionBar!!.subtitle = GlobalStatic.currentMesa.vchMesero
                }
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
            }
            // Reached only after a successful validation, because the early return above leaves
            // the dialog open.
            dialog.dismiss()
        }
    }
}
