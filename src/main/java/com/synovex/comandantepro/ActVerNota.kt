/*
 * Shows the bill for the table held in GlobalStatic.currentMesa and lets staff reprint it or
 * record its payment. onCreate loads the ordered items, keeps those with a positive quantity, and
 * computes the subtotal, a percentage discount rounded to whole units, and the total; the
 * formatted total in binding.txtTotal is then the amount the payment dialog works from. Reprinting
 * goes ImprimirNota, then a password check, then ImprimirCuenta, then PrintComanda. Collecting
 * goes CambiarCobro, then a password check, then CobrarCuenta's dialog, then verificarPago and
 * GuardarPago, which merges the payment fields into the table's Firestore document.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.synovex.comandantepro.adapters.AdapterCuenta
import com.synovex.comandantepro.databinding.ActivityActVerNotaBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblPedidoH
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

import java.text.DecimalFormat
import java.util.ArrayList

class ActVerNota : AppCompatActivity() {
    /**
     * Both context and activity are set to this in onCreate, so no method may use them before
     * onCreate runs.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var binding: ActivityActVerNotaBinding
    /**
     * Holds the rounded discount from onCreate as a Double string, for example "35.0".
     */
    private var monDescuento = ""

    /**
     * Firestore handle used only by GuardarPago's write batch.
     */
    private val mDatabase = FirebaseFirestore.getInstance()

    /**
     * Found in onCreateOptionsMenu and hidden when the first printer has no address.
     */
    var navPrinter: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only phones are locked to portrait; when R.bool.isTablet is true the orientation is left
        // free.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActVerNotaBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)


        context = this
        activity = this
        // A positive pkMesa puts the table number and the ficha in the title; pkMesa 0 gives only
        // the ficha, for example "Ficha: 12".
        title = if (GlobalStatic.currentMesa.pkMesa > 0) "Mesa: ${GlobalStatic.currentMesa.pkMesa}, Ficha: ${GlobalStatic.currentMesa.ficha}" else "Ficha: ${GlobalStatic.currentMesa.ficha}"

        val actionbar = supportActionBar
        actionbar?.apply {
            setDisplayHomeAsUpEnabled(true)
            subtitle = "Registro: ${GlobalStatic.currentMesa.vchRegistro}"
            elevation = 0f
            setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }


            // Only a name split into exactly three "|" parts is cut to its first part
            // ("Ana|555|Centro" gives "Ana"); any other count, including a name with no "|", is
            // shown whole.
            val noms = GlobalStatic.currentMesa.vchNombre.split("|")
        if (noms.size==3){
            binding.txtcliente.text = noms[0]
        }else{
            binding.txtcliente.text =  GlobalStatic.currentMesa.vchNombre
        }
        binding.txtcomensales.text = "${GlobalStatic.currentMesa.intComensales}"


        //PRIMERA CARGA DE PEDIDOS

        var arrayTemp: ArrayList<TblPedidos>
        val array = ArrayList<TblPedidos>()
        val arrayPlatillos = ArrayList<TblPedidos>()

        // An empty vchCorte means the table is in the open cut and its orders come from
        // TblPedidos; otherwise they come from TblPedidoH. The !! throws if either lookup returns
        // null.
        arrayTemp = if (GlobalStatic.currentMesa.vchCorte == "") {
            TblPedidos.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, false, false)!!
        } else {
            TblPedidoH.ListaPedidoGroup(context, GlobalStatic.currentMesa.idFirebase, "", true)!!
        }

        var totaloriginal  = 0.0

        // Lines with a quantity of 0 or less are dropped. The kept lines have their comment and
        // ingredient fields blanked, and this same list is what the reprint button later passes
        // on.
        for (item in arrayTemp) {
            if (item.intCantidad > 0) {
                    totaloriginal += Total(item)
                    item.vchComentario = ""
                    item.vchIngredientesSin = ""
                    item.vchIngredientesCon = ""
                    array.add(item)
            }
        }
        val adapter = AdapterCuenta(activity, array)
        binding.listaPedidoMesa.adapter = adapter
        // intDescuento is a whole percent, and the label changes only when it is nonzero.
        val porcentaje = GlobalStatic.currentMesa.intDescuento
        if (porcentaje != 0) {
            binding.lblDescuento.text = "$porcentaje% Descuento:"
        }
        // The discount is rounded to a whole amount: 10% of 345.50 is 34.55, which "%.0f" turns
        // into "35" and then 35.0. If the parse fails, the discount stays 0.0.
        val mondescuento = porcentaje.toDouble() / 100 * totaloriginal
        var mondescuento1 = 0.0
        try {
            mondescuento1 = String.format("%.0f", mondescuento).toDouble()
        } catch (_: Exception) {
        }
        //TOTALES DE LA MESA
        binding.txtSubTotal.text = Total(totaloriginal.toString())
        binding.txtDescuento.text = Total(mondescuento1.toString())

        monDescuento = mondescuento1.toString()

        binding.txtTotal.text = Total((totaloriginal - mondescuento1).toString())
        // The same formatted total is also copied into shared state.
        GlobalStatic.totalMesa = binding.txtTotal.text.toString()

        binding.fabcobro.setOnClickListener {
            CambiarCobro()
        }
        binding.reimprimir.setOnClickListener {
            // The reprint uses the filtered, blanked list built above rather than reloading the
            // orders.
            ImprimirNota(array)
        }
        // Any exception while dismissing the shared progress bar is ignored.
        try {
            GlobalStatic.progressBar?.dismiss()
        }catch (_:Exception){

        }
    }

    /**
     * Repeats onCreate's subtotal, discount and total steps on the list it is given, without
     * filtering by quantity, so the caller must pass the already filtered list. The discount
     * string stays empty when the rounded discount is 0. The printer toast appears only when the
     * printer is not ready and at least one printer is configured; with an empty printer list,
     * printCuenta is still called.
     */
    fun ImprimirCuenta(array: ArrayList<TblPedidos>) {
        var totaloriginal = 0.0
        var descuento = ""
        for (item in array) {
            totaloriginal += Total(item)
            item.vchComentario = ""
            item.vchIngredientesSin = ""
            item.vchIngredientesCon = ""
        }
        val porcentaje = GlobalStatic.currentMesa.intDescuento
        val mondescuento = porcentaje.toDouble() / 100 * totaloriginal

        var mondescuento1 = 0.0
        try {
            mondescuento1 = String.format("%.0f", mondescuento).toDouble()
        } catch (_: Exception) {
        }
        val subtotal = Total(totaloriginal.toString())

        if (mondescuento1 > 0.0) {
            descuento = Total(mondescuento1.toString())
        }

        val total = Total((totaloriginal - mondescuento1).toString())

        if (!GlobalStatic.firstPrinter.isReady() && GlobalStatic.configArray.listaImpresoras.size > 0) {
            Toast.makeText(context, "Impresora sin conexión", Toast.LENGTH_LONG).show()
        } else {

            PrintComanda.printCuenta(context, array, subtotal, descuento, total, GlobalStatic.currentMesa, false, GlobalStatic.firstPrinter)

        }
    }

    /**
     * The button listeners are attached in onShowListener because getButton returns them only
     * after the dialog is shown. A wrong password shows a toast and closes the dialog without
     * printing; the right one prints the bill and then closes it.
     */
    fun ImprimirNota(array: ArrayList<TblPedidos>) {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        val b = android.app.AlertDialog.Builder(context)
        b.setView(v)
        val txtPasswordAccess = v.findViewById<View>(R.id.txtPasswordAccess) as EditText
        b.setPositiveButton("Aceptar", null)
        b.setNegativeButton("Cancelar", null)
        val dialog = b.create()
        dialog.setOnShowListener {
            val okButton = (dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                if (txtPasswordAccess.text.toString() != GlobalStatic.config.vchPasswordAcceso) {
                    Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    return@setOnClickListener
                }
                ImprimirCuenta(array)
                dialog.dismiss()
            }
            val cancelButton = (dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        // Touching outside does not close the dialog, and the soft input is forced visible so the
        // password can be typed at once.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtPasswordAccess.requestFocus()
    }

    /**
     * The printer item is hidden when no address is set. Its icon is green when the printer is
     * ready and shows the disabled icon otherwise, and the item is also stored in
     * GlobalStatic.navPrinter.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mnu_corte, menu)
        navPrinter = menu.findItem(R.id.navPrinter)
        if (GlobalStatic.firstPrinter.address == "") {
            navPrinter!!.isVisible = false
        }
        GlobalStatic.navPrinter = menu.findItem(R.id.navPrinter)
        if (GlobalStatic.firstPrinter.isReady()) {
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_print_green)
        } else {
            GlobalStatic.navPrinter!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
        }

        return true
    }

    /**
     * Tapping the printer item tries to open the connection only when the printer is not ready;
     * the event then goes on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.navPrinter) {
            if (!GlobalStatic.firstPrinter.isReady()) {
                GlobalStatic.firstPrinter.open()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The Aceptar button acts only when tipoServicio is 2; for any other value, tapping it does
     * nothing and the dialog stays open. A correct password closes this dialog before opening the
     * payment dialog.
     */
    fun CambiarCobro() {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        val b = android.app.AlertDialog.Builder(context)
        b.setView(v)
        val txtPasswordAccess = v.findViewById<View>(R.id.txtPasswordAccess) as EditText
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        val dialog = b.create()
        dialog.setOnShowListener {
            val okButton = (dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Aceptar"
            okButton.setOnClickListener {
                if (GlobalStatic.config.tipoServicio == 2) {
                    if (txtPasswordAccess.text.toString() != GlobalStatic.config.vchPasswordAcceso) {
                        Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                    dialog.dismiss()
                    CobrarCuenta()
                }
            }
            val cancelButton = (dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "Cancelar"
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtPasswordAccess.requestFocus()
    }

    //PARA REALIZAR UN CAMBIO DE COBRO A FORMA DE PAGO
    fun CobrarCuenta() {
        // Payment can go ahead only if finalizarCuenta is set or maestro is "1".
        if (!GlobalStatic.config.finalizarCuenta && GlobalStatic.config.maestro != "1") {
            Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
            return
        }

        val v = LayoutInflater.from(context).inflate(R.layout.layout_pagar, null)
        val b = android.app.AlertDialog.Builder(context)
        // Passing null listeners and setting real ones in onShowListener stops AlertDialog from
        // closing itself on a click, so a failed verificarPago leaves the dialog open.
        b.setPositiveButton("Pagar", null) //Set to null. We override the onclick
        b.setNegativeButton("Salir", null)
        b.setNeutralButton("Exacto", null)

        b.setView(v)

        val lblTotal = v.findViewById<View>(R.id.lblTotal) as TextView
        val chkEfectivo = v.findViewById<View>(R.id.chkEfectivo) as RadioButton
        val chkTarjeta = v.findViewById<View>(R.id.chkTarjeta) as RadioButton
        val chkPlataforma = v.findViewById<View>(R.id.chkPlataforma) as RadioButton
        val txtEfectivo = v.findViewById<View>(R.id.txtEfectivo) as EditText
        val txtTarjeta = v.findViewById<View>(R.id.txtTarjeta) as EditText
        val atCambio = v.findViewById<View>(R.id.atCambio) as TextView
        val radPago = v.findViewById<View>(R.id.radPago) as RadioGroup

        // Captured by the text watchers and the Exacto button, and passed to GuardarPago as the
        // change amount.
        var cambio = 0f

        // INVISIBLE hides the option but keeps its space in the layout.
        if (!GlobalStatic.config.pagoPlataforma) {
            chkPlataforma.visibility = View.INVISIBLE
        }
        if (!GlobalStatic.config.pagoTarjetas) {
            chkTarjeta.visibility = View.INVISIBLE
        }

        // Efectivo clears and hides the card field. Plataforma prefills the cash field with the
        // total and hides the change line. Tarjeta shows both fields, so a payment can be split,
        // and moves focus to the card field.
        radPago.setOnCheckedChangeListener { radioGroup, i -> // checkedId is the RadioButton selected
            when (i) {
                R.id.chkEfectivo -> {
                    txtEfectivo.visibility = View.VISIBLE
                    txtTarjeta.setText("")
                    txtTarjeta.visibility = View.INVISIBLE
                    atCambio.visibility = View.VISIBLE
                    txtEfectivo.requestFocus()
                }
                R.id.chkPlataforma -> {
                    txtTarjeta.visibility = View.INVISIBLE
                    txtEfectivo.visibility = View.VISIBLE
                    txtEfectivo.setText(GlobalStatic.ToDouble(lblTotal.text.toString()).toString())
                    txtTarjeta.setText("")
                    txtEfectivo.selectAll()
                    atCambio.visibility = View.INVISIBLE
                }
                R.id.chkTarjeta -> {
                    txtEfectivo.visibility = View.VISIBLE
                    txtTarjeta.visibility = View.VISIBLE
                    atCambio.visibility = View.VISIBLE
                    txtTarjeta.requestFocus()
                }
            }
        }

        // The dialog works from the formatted total text, for example "$ 310.5", not from a
        // number.
        lblTotal.text = binding.txtTotal.text
        // This runs after the listener above is set, so checking a button here also runs the
        // matching branch. Tipopago 2 selects card and 3 selects platform; any other value leaves
        // the layout's default choice.
        if (GlobalStatic.currentMesa.tipopago == 2) {
            chkTarjeta.isChecked = true
        } else if (GlobalStatic.currentMesa.tipopago == 3) {
            chkPlataforma.isChecked = true
        }
        // Change is cash plus card minus the total. For example, with a total of 310.5, cash of
        // 200 and card of 150, it shows "Cambio : $ 39.5". Text that cannot be parsed shows
        // "Ingresa el pago".
        txtEfectivo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(text: CharSequence, i: Int, i1: Int, i2: Int) {
                try {
                    cambio = GlobalStatic.ToFloat(text.toString()) + GlobalStatic.ToFloat(txtTarjeta.text.toString()) - GlobalStatic.ToFloat(lblTotal.text.toString())
                    atCambio.text = "Cambio : " + Total(cambio.toString())
                } catch (e: Exception) {
                    atCambio.text = "Ingresa el pago"
                }
            }
        })
        txtTarjeta.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(text: CharSequence, i: Int, i1: Int, i2: Int) {
                try {
                    cambio = GlobalStatic.ToFloat(text.toString()) + GlobalStatic.ToFloat(txtEfectivo.text.toString()) - GlobalStatic.ToFloat(lblTotal.text.toString())
                    atCambio.text = "Cambio : " + Total(cambio.toString())
                } catch (e: Exception) {
                    atCambio.text = "Ingresa el pago"
                }
            }
        })
        txtEfectivo.requestFocus()
        val dialog = b.create()
        // Pressing Enter in the cash field follows the same check-and-save path as Pagar and
        // consumes the key; other keys and key-up events pass through.
        txtEfectivo.setOnKeyListener { _, keyCode, event ->
            when {
                event.action == KeyEvent.ACTION_DOWN -> {
                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER -> {
                            if (verificarPago(txtEfectivo, txtTarjeta, chkPlataforma, lblTotal)) {
                                GuardarPago(chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo.text.toString(), txtTarjeta.text.toString())
                                dialog.dismiss()
                            }
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                else -> {
                    false
                }
            }
        }

        dialog.setOnShowListener {
            val okButton = (dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                //verifica que exista una pago
                if (verificarPago(txtEfectivo, txtTarjeta, chkPlataforma, lblTotal)) {
                    GuardarPago(chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo.text.toString(), txtTarjeta.text.toString())
                    dialog.dismiss()
                }
            }

            val cancelButton = (dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
            val neutralButton = (dialog as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            // Exacto sets the change to 0 and puts the total into the field of the checked method.
            // For Plataforma, the listener has already filled the cash field. It then follows the
            // same check-and-save path.
            neutralButton.setOnClickListener {
                cambio = 0f
                if (chkEfectivo.isChecked) {
                    txtEfectivo.setText(GlobalStatic.ToFloat(lblTotal.text.toString()).toString())
                }
                if (chkTarjeta.isChecked) {
                    txtTarjeta.setText(GlobalStatic.ToFloat(lblTotal.text.toString()).toString())
                }
                if (verificarPago(txtEfectivo, txtTarjeta, chkPlataforma, lblTotal)) {
                    GuardarPago(chkTarjeta, chkPlataforma, lblTotal, cambio, txtEfectivo.text.toString(), txtTarjeta.text.toString())
                    dialog.dismiss()
                }
            }
        }

        dialog.show() //show the AlertDialog

        // GuardarPago writes estatus 3, so a table with that status skips forcing the keyboard
        // open.
        if (GlobalStatic.currentMesa.estatus != 3) { //Si la mesa ya esta cobrada no se necesita teclado
            showKeyboard()
        }

        // Previously saved amounts are restored after show, and setText fires the watchers so the
        // change is recomputed. If both amounts are nonzero, the card field ends up with focus.
        if (GlobalStatic.ToDouble(GlobalStatic.currentMesa.monefectivo) != 0.0) {
            txtEfectivo.setText(GlobalStatic.currentMesa.monefectivo)
            txtEfectivo.selectAll()
            txtEfectivo.requestFocus()
        }

        if (GlobalStatic.ToDouble(GlobalStatic.currentMesa.montarjeta) != 0.0) {
            txtTarjeta.setText(GlobalStatic.currentMesa.montarjeta)
            txtTarjeta.selectAll()
            txtTarjeta.requestFocus()
        }
    }

    /**
     * Pago is 1 for cash, 2 for card and 3 for platform. Cash above the total is stored as the
     * total, except for platform, since the excess is already kept in cambio. With both cash and
     * card, the card share is the total minus the cash and the rest is a card tip: a total of 300,
     * cash of 100 and card of 250 give tarjeta 200 and propina 50. Card alone above the total is
     * capped at the total, so card 350 on a total of 300 gives a tip of 50.
     */
    fun GuardarPago(chkTarjeta: RadioButton, chkPlataforma: RadioButton, lblTotal: TextView, cambio: Float, monEfectivo: String, monTarjeta: String) {
        var pago = 1
        if (chkTarjeta.isChecked) {
            pago = 2
        }
        if (chkPlataforma.isChecked) {
            pago = 3
        }
        var efectivo = monEfectivo
        if (pago != 3 && GlobalStatic.ToFloat(monEfectivo) > GlobalStatic.ToFloat(lblTotal.text.toString())) {
            efectivo = lblTotal.text.toString().replace("$", "").trim()
        }

        var tarjeta = monTarjeta
        var propinatarjeta = "0"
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
        // Estatus 3 marks the table as paid, and montotal is the displayed total without "$".
        val data = hashMapOf(
            "estatus" to 3,
            "tipopago" to pago,
            "montotal" to lblTotal.text.toString().replace("$", "").trim(),
            "cambio" to cambio.toString(),
            "monEfectivo" to efectivo,
            "monTarjeta" to tarjeta,
            "monTarjetaPropina" to propinatarjeta,
        )

        val batch = mDatabase.batch()
        val updateMesa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa).collection(Coleccion.z08K_cortes).document(GlobalStatic.currentMesa.vchCorte.ifEmpty { GlobalStatic.config.fechaMesas }).collection(Coleccion.z04K_mesas)
            .document(GlobalStatic.currentMesa.idFirebase)
        // The merge overwrites only these fields on the mesa document at
        // empresas/{correoEmpresa}/cortes/{vchCorte}/mesas/{idFirebase}; a note of today's live
        // tables has no vchCorte and belongs to the open cut, fechaMesas. Other fields are left as
        // they are.
        batch.set(updateMesa, data, SetOptions.merge())

        // The commit runs asynchronously and only a failure is reported. The keyboard is closed
        // right away, without waiting for the write to finish.
        batch.commit().addOnCompleteListener {
        }.addOnFailureListener {
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        }
        try {
            closeKeyboard(lblTotal)
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Platform payments skip the check. Otherwise cash plus card must reach the total: 200 + 100
     * against 310.5 shows a toast and returns false, and the dialog stays open.
     */
    fun verificarPago(txtEfectivo: EditText, txtTarjeta: EditText, chkPlataforma: RadioButton, lblTotal: TextView): Boolean {
        val errores = "Es necesario un pago"
        if (!chkPlataforma.isChecked) {
            if (GlobalStatic.ToFloat(txtEfectivo.text.toString()) + GlobalStatic.ToFloat(txtTarjeta.text.toString()) < GlobalStatic.ToFloat(lblTotal.text.toString())) {
                Toast.makeText(context, errores, Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true

    }

    /**
     * toggleSoftInput switches the keyboard's state, so it hides a keyboard that is already
     * showing.
     */
    fun showKeyboard() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Hides the keyboard using the window token of the given view; GuardarPago passes lblTotal,
     * which lives in the dialog.
     */
    fun closeKeyboard(view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The up arrow goes through onBackPressed so RESULT_OK is set on this path too.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Strips "$", spaces and commas before multiplying: "$ 1,250.00" times 2 gives 2500.0. A price
     * that cannot be parsed counts as 0.0.
     */
    private fun Total(item: TblPedidos): Double {
        var total = 0.0
        try {
            val strPrecio = item.monPrecio.replace("$", "").replace(" ", "").replace(",", "")
            total = (item.intCantidad * strPrecio.toDouble())
        } catch (e: Exception) {
        }
        return total
    }

    /**
     * Strips the same characters and formats with "$ ###,###.##". Unlike the overload above, it
     * throws on text that cannot be parsed, which the text watchers catch.
     */
    private fun Total(valor: String): String {
        var strPrecio = valor.replace("$", "")
        strPrecio = strPrecio.replace(" ", "")
        strPrecio = strPrecio.replace(",", "")
        val moneyFormat = DecimalFormat("$ ###,###.##")
        return moneyFormat.format(strPrecio.toDouble())
    }
}
