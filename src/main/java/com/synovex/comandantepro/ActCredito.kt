/*
 * Builds a credit account screen from the accounts found for the current credit, adds up their
 * totals and payments into total, abonado and saldo, then takes a payment through a chain of
 * dialogs. btnAbonar opens the payment dialog in cobrarCuenta, whose widgets are handed to small
 * listener classes that call back into the companion functions; these check the amount, ask for
 * confirmation and finally call abonar. abonar spreads the amount over cuentas in their sorted
 * order inside one Firestore batch, prints a receipt and closes the screen. The fields are filled
 * once in onCreate and are not recomputed after a payment.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.synovex.comandantepro.adapters.AdapterAbonos
import com.synovex.comandantepro.adapters.AdapterCuenta
import com.synovex.comandantepro.databinding.ActivityActCreditoBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z31K_pedidos
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

/**
 * A customer's credit account, opened from the tables board's credit view with
 * GlobalStatic.currentCredito (the customer's accounts grouped under one name, their ids in
 * idFirebaseList): the orders owed, the payments made and btnAbonar to collect a payment.
 * A payment goes to Z32K_pagos of the day's cut and raises monAbonado of the accounts in
 * Z08K_cortes/00000000/Z30K_mesas, oldest first; an account paid in full is removed there
 * together with its orders.
 */
class ActCredito : AppCompatActivity() {

    private lateinit var binding: ActivityActCreditoBinding
    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * Sorted by vchRegistro in onCreate; abonar pays the accounts in exactly this order.
     */
    private var cuentas = ArrayList<Z30K_mesas>()
    /**
     * saldo is total minus abonado, set once in onCreate; for example 500 owed with 200 paid gives
     * 300.
     */
    private var saldo = 0.0
    private var total = 0.0
    private var abonado = 0.0
    /**
     * Order lines and payments of all accounts merged into one list each, shown in the two lists
     * and reused for the receipt.
     */
    private val pedidos = ArrayList<TblPedidos>()
    private val pagos = ArrayList<Z32K_pagos>()

    companion object {

        // Payment dialog shown: btnPagar checks the amounts and asks for confirmation.
        fun onConfirmarAbonoShow(dialog: AlertDialog, credito: ActCredito, cambio: Ref.FloatRef, chkEfectivo: RadioButton,
                         txtEfectivo: EditText, lblTotal: TextView, chkTarjeta: RadioButton, txtTarjeta: EditText,
                         chkPlataforma: RadioButton, dialogPago: AlertDialog, dialogInterface: DialogInterface?) {
            // The default button handling is replaced here, so the confirmation closes only when
            // onConfirmarAbonoClick dismisses it; buttons exist only once the dialog is shown,
            // hence the OnShowListener.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                ActCreditoConfirmarAbonoClickListener(dialog, cambio, chkEfectivo, txtEfectivo, lblTotal, chkTarjeta,
                    txtTarjeta, credito, chkPlataforma, dialogPago))
            // Only the confirmation closes, so the payment dialog stays open for another amount.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { dialog.dismiss() }
        }

        // btnPagar: the payment must cover what is typed as due, then the confirmation opens.
        fun onPagarClick(credito: ActCredito, cambio: Ref.FloatRef, chkEfectivo: RadioButton, txtEfectivo: EditText,
                         lblTotal: TextView, chkTarjeta: RadioButton, txtTarjeta: EditText,
                         chkPlataforma: RadioButton, dialogPago: AlertDialog, view: View?) {
            // A zero or negative amount stops here, after verificarPago's toast.
            if (!credito.verificarPago(txtEfectivo, txtTarjeta, chkPlataforma, lblTotal)) return
            // The amount in the message is capped at saldo in the same way as in
            // onConfirmarAbonoClick, so cash 500 on a saldo of 300 asks about $ 300.
            val confirmar = AlertDialog.Builder(credito)
                .setTitle("Comandante")
                .setMessage("¿Registrar el abono de " + credito.Total(minOf(credito.montoPago(txtEfectivo, txtTarjeta, chkPlataforma, lblTotal), credito.saldo).toString()) + "?")
                .setPositiveButton("Si", null)
                .setNegativeButton("No", null)
                .create()
            confirmar.setOnShowListener(ActCreditoConfirmarAbonoShowListener(confirmar, credito, cambio, chkEfectivo,
                txtEfectivo, lblTotal, chkTarjeta, txtTarjeta, chkPlataforma, dialogPago))
            confirmar.show()
        }

        // Enter in an amount field works as btnPagar.
        fun onPagoKey(credito: ActCredito, txtEfectivo: EditText, txtTarjeta: EditText, chkPlataforma: RadioButton,
                       lblTotal: TextView, dialogPago: AlertDialog, view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only key-down is handled, so one press does not fire twice; Enter is consumed even
            // when the check fails.
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (credito.verificarPago(txtEfectivo, txtTarjeta, chkPlataforma, lblTotal)) {
                    // The click goes through onPagarClick, which checks again and opens the
                    // confirmation.
                    dialogPago.findViewById<View>(R.id.btnPagar).performClick()
                }
                return true
            }
            return false
        }

        // Confirmation accepted: the payment is recorded and both dialogs close.
        fun onConfirmarAbonoClick(dialog: AlertDialog, cambio: Ref.FloatRef, chkEfectivo: RadioButton, txtEfectivo: EditText,
                          lblTotal: TextView, chkTarjeta: RadioButton, txtTarjeta: EditText, credito: ActCredito,
                          chkPlataforma: RadioButton, dialogPago: AlertDialog, view: View?) {
            // Codes stored with each payment: 3 platform, 2 card, and 1 for cash, which is also
            // used when neither other option is checked.
            val tipopago = when {
                chkPlataforma.isChecked -> 3
                chkTarjeta.isChecked -> 2
                else -> 1
            }
            // The change stays with the customer: at most the balance is paid off.
            val monto = minOf(credito.montoPago(txtEfectivo, txtTarjeta, chkPlataforma, lblTotal), credito.saldo)
            credito.abonar(monto, tipopago)
            dialog.dismiss()
            dialogPago.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActCreditoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // GlobalStatic.currentCredito must be set before this screen starts.
        val credito = GlobalStatic.currentCredito
        val ids = listOf(credito.idFirebase) + credito.idFirebaseList
        // Entries whose idFirebase comes back empty are dropped, so only ids that yield an account
        // are shown and paid.
        cuentas = ArrayList(ids.map { Z30K_mesas.Found(this, it) }.filter { it.idFirebase != "" }.sortedBy { it.vchRegistro })
        // vchNombre is "name|phone|address"
        title = credito.vchNombre.split("|")[0]
        binding.txtcliente.text = credito.vchNombre.replace("|", "\n")
        binding.txtcomensales.text = cuentas.size.toString() + " cuenta(s)"

        for (cuenta in cuentas) {
            // Each account's orders hold their line items as JSON text, parsed by crearLista.
            for (pedido in Z31K_pedidos.Lista(this, cuenta.idFirebase)) {
                pedidos.addAll(crearLista(pedido.pedido))
            }
            pagos.addAll(Z32K_pagos.Lista(this, idmesa = cuenta.idFirebase))
        }
        binding.listaPedidoMesa.adapter = AdapterCuenta(this, pedidos)
        binding.listaAbonos.adapter = AdapterAbonos(this, pagos)

        total = cuentas.sumOf { GlobalStatic.ToDouble(it.montotal) }
        abonado = cuentas.sumOf { GlobalStatic.ToDouble(it.monAbonado) }
        saldo = total - abonado
        binding.txtSubTotal.text = Total(total.toString())
        binding.txtAbonado.text = Total(abonado.toString())
        binding.txtTotal.text = Total(saldo.toString())

        // The button is hidden when nothing is owed, that is when saldo is zero or below.
        binding.btnAbonar.visibility = if (saldo > 0) View.VISIBLE else View.GONE
        binding.btnAbonar.setOnClickListener { cobrarCuenta() }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Unreadable or null JSON gives an empty list, so one bad order does not stop the screen from
     * loading.
     */
    private fun crearLista(pedido: String): ArrayList<TblPedidos> = try {
        Gson().fromJson<ArrayList<TblPedidos>>(pedido, ActCreditoPedidosTypeToken().type) ?: ArrayList()
    } catch (e: Exception) {
        ArrayList()
    }

    // "$ 1,234.5"
    fun Total(valor: String): String {
        // Strips "$", spaces and commas, so already formatted text can be formatted again; "300.0"
        // gives "$ 300" because "##" drops zero decimals, and the separators follow the device's
        // default locale.
        val monto = valor.replace("\$", "").replace(" ", "").replace(",", "")
        return DecimalFormat("\$ ###,###.##").format(monto.toDouble())
    }

    // A platform payment is the whole amount due; otherwise cash plus card.
    fun montoPago(txtEfectivo: EditText, txtTarjeta: EditText, chkPlataforma: RadioButton, lblTotal: TextView): Double =
        if (chkPlataforma.isChecked) GlobalStatic.ToDouble(lblTotal.text.toString())
        else GlobalStatic.ToDouble(txtEfectivo.text.toString()) + GlobalStatic.ToDouble(txtTarjeta.text.toString())

    /**
     * Only checks that something is paid; an amount above saldo passes and is capped later.
     */
    fun verificarPago(txtEfectivo: EditText, txtTarjeta: EditText, chkPlataforma: RadioButton, lblTotal: TextView): Boolean {
        if (montoPago(txtEfectivo, txtTarjeta, chkPlataforma, lblTotal) <= 0) {
            Toast.makeText(this, "Es necesario un pago", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun cobrarCuenta() {
        val v = LayoutInflater.from(this).inflate(R.layout.layout_pagar, null)
        val dialog = AlertDialog.Builder(this).setView(v).create()
        val lblTotal = v.findViewById<TextView>(R.id.lblTotal)
        val chkEfectivo = v.findViewById<RadioButton>(R.id.chkEfectivo)
        val chkTarjeta = v.findViewById<RadioButton>(R.id.chkTarjeta)
        val chkPlataforma = v.findViewById<RadioButton>(R.id.chkPlataforma)
        val txtEfectivo = v.findViewById<EditText>(R.id.txtEfectivo)
        val txtTarjeta = v.findViewById<EditText>(R.id.txtTarjeta)
        val atCambio = v.findViewById<TextView>(R.id.atCambio)
        // A credit is not put on credit again, and no tip is suggested.
        for (id in intArrayOf(R.id.btnCredito, R.id.btnL1, R.id.btnL2, R.id.btnExacto, R.id.lbl10, R.id.lbl15,
                R.id.lbl20, R.id.lblpor10, R.id.lblpor15, R.id.lblpor20)) {
            v.findViewById<View>(id).visibility = View.GONE
        }
        // INVISIBLE keeps the option's space in the layout.
        if (!GlobalStatic.config.pagoPlataforma) chkPlataforma.visibility = View.INVISIBLE
        if (!GlobalStatic.config.pagoTarjetas) chkTarjeta.visibility = View.INVISIBLE
        // Changing the payment type clears both amounts; the card field is visible only for card,
        // and the change label is hidden for platform.
        v.findViewById<RadioGroup>(R.id.radPago).setOnCheckedChangeListener { _, checkedId ->
            txtEfectivo.setText("")
            txtTarjeta.setText("")
            txtTarjeta.visibility = if (checkedId == R.id.chkTarjeta) View.VISIBLE else View.GONE
            atCambio.visibility = if (checkedId == R.id.chkPlataforma) View.INVISIBLE else View.VISIBLE
        }
        // Set after the listener is attached, so a change here goes through it and hides the card
        // field.
        chkEfectivo.isChecked = true
        // Raw number text; the watchers and montoPago read it back as the amount due.
        lblTotal.text = saldo.toString()

        // Shared box that both watchers overwrite from both fields and the total on every edit.
        val cambio = Ref.FloatRef()
        txtEfectivo.addTextChangedListener(ActCreditoEfectivoWatcher(cambio, txtTarjeta, lblTotal, atCambio, this))
        txtTarjeta.addTextChangedListener(ActCreditoTarjetaWatcher(cambio, txtEfectivo, lblTotal, atCambio, this))
        // One key listener serves both amount fields.
        val enter = ActCreditoPagoKeyListener(this, txtEfectivo, txtTarjeta, chkPlataforma, lblTotal, dialog)
        txtEfectivo.setOnKeyListener(enter)
        txtTarjeta.setOnKeyListener(enter)
        v.findViewById<View>(R.id.btnPagar).setOnClickListener(ActCreditoPagarClickListener(this, cambio,
            chkEfectivo, txtEfectivo, lblTotal, chkTarjeta, txtTarjeta, chkPlataforma, dialog))
        v.findViewById<View>(R.id.btnSalir).setOnClickListener { dialog.dismiss() }
        dialog.show()
        txtEfectivo.requestFocus()
    }

    // Records the payment in the day's cut, pays off the accounts oldest first and prints the receipt.
    private fun abonar(monto: Double, tipopago: Int) {
        // Nothing is written for an amount of zero or less.
        if (monto <= 0) return
        val empresa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
        val creditos = empresa.collection(Coleccion.z08K_cortes).document("00000000")
        // All payments, updates and deletes below commit together in one batch.
        val batch = mDatabase.batch()
        var resto = monto
        for (cuenta in cuentas) {
            // Example: monto 300 with accounts owing 200 and 250 pays 200 into the first, which is
            // deleted, then 100 into the second, whose monAbonado rises; resto is then 0.
            if (resto <= 0) break
            val debe = GlobalStatic.ToDouble(cuenta.montotal) - GlobalStatic.ToDouble(cuenta.monAbonado)
            if (debe <= 0) continue
            val pago = minOf(debe, resto)
            resto -= pago
            // One payment document with a new id per account touched, under the cut named by
            // fechaMesas.
            batch.set(empresa.collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z32K_pagos).document(), hashMapOf(
                "fecha" to GlobalStatic.getCurrentTimeStamp(),
                "correo" to GlobalStatic.config.googleKey,
                "usuario" to GlobalStatic.config.vchNombreUsuario,
                "corte" to GlobalStatic.config.fechaMesas,
                "monAbonado" to pago.toString(),
                "tipopago" to tipopago,
                "idmesa" to cuenta.idFirebase
            ), SetOptions.merge())
            val abonado = GlobalStatic.ToDouble(cuenta.monAbonado) + pago
            val refCuenta = creditos.collection(Coleccion.z30K_mesas).document(cuenta.idFirebase)
            // A fully paid account is removed together with its orders instead of being updated.
            if (abonado >= GlobalStatic.ToDouble(cuenta.montotal)) {
                batch.delete(refCuenta)
                for (pedido in Z31K_pedidos.Lista(this, cuenta.idFirebase)) {
                    batch.delete(creditos.collection(Coleccion.z31K_pedidos).document(pedido.idFirebase))
                }
            } else {
                // Merge changes only monAbonado and keeps the account's other fields.
                batch.set(refCuenta, hashMapOf("monAbonado" to abonado.toString()), SetOptions.merge())
            }
        }
        // The commit runs asynchronously: the receipt is printed and the screen closes without
        // waiting, and a failure only shows a toast.
        batch.commit().addOnFailureListener {
            Toast.makeText(this, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        }
        val lineas = ArrayList(pedidos.map { TblPedidoHistorico(intCantidad = it.intCantidad, vchDescripcion = it.vchDescripcion, monTotal = it.monTotal) })
        // abonado here is the field, as the loop's local ends with the loop; the receipt shows the
        // totals from before the payment and the new balance saldo minus monto, and pagos still
        // lacks this payment.
        PrintComanda.printAbono(this, lineas, pagos, Total(total.toString()), Total(abonado.toString()),
            Total((saldo - monto).toString()), binding.txtcliente.text.toString(), Total(monto.toString()))
        // RESULT_OK tells the caller that a payment was made.
        setResult(RESULT_OK)
        finish()
    }
}
