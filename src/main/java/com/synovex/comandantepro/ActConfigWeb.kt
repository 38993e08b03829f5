/*
 * Runs the screen where a company buys or extends its web-reports license, pays through
 * MercadoPago and keeps three web access passwords in Firestore. configIni picks between a free
 * 30-day trial and the paid plans, and for paid plans it starts BuscarProducto (keys and prices)
 * and clavesAcceso (passwords). The plan buttons fill the shared fields cunit_price, cdescription,
 * ctitle and sumarDias. pruebaPagoProduccion reads those fields to build a checkout preference,
 * and onActivityResult reads sumarDias after an approved payment to call sumarLicencia. A payment
 * id pasted by hand takes a second path, buscarTransferencia then buscarPagoFire, which grants
 * days once per operation id. Leaving the screen saves the passwords.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.synovex.comandantepro.databinding.ActivityActConfigWebBinding
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.utils.DialogSamples
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.LicenciaValidaWeb
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToFormatMoney
import com.synovex.comandantepro.utils.GlobalStatic.Companion.getCurrentTimeStamp
import com.synovex.comandantepro.utils.GlobalStatic.Companion.getFireDataToInt
import com.synovex.comandantepro.utils.GlobalStatic.Companion.getFireDataToString
import com.synovex.comandantepro.utils.GlobalStatic.Companion.initPreferences
import com.synovex.comandantepro.utils.GlobalStatic.Companion.noVersionApp
import com.synovex.comandantepro.utils.GlobalStatic.Companion.sumarRestarDiasFecha
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.mercadopago.android.px.configuration.AdvancedConfiguration
import com.mercadopago.android.px.configuration.PaymentResultScreenConfiguration
import com.mercadopago.android.px.core.MercadoPagoCheckout
import com.mercadopago.android.px.model.Payment
import com.mercadopago.android.px.model.exceptions.MercadoPagoError

import java.text.SimpleDateFormat
import java.util.Calendar

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ActConfigWeb : AppCompatActivity() {
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var binding: ActivityActConfigWebBinding
    /**
     * One Firestore instance serves every read and batch write on this screen.
     */
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    /**
     * Filled by BuscarProducto from the 00config document; pagar refuses to start checkout while
     * it is still empty.
     */
    var PUBLIC_KEY_SANDBOX = "";
    /**
     * Used both to create checkout preferences and as the Bearer token when buscarTransferencia
     * looks up a payment.
     */
    var ACCESS_TOKEN_SANDBOX = "";
    /**
     * Read from 00config and sent in the preference body.
     */
    var client_id = 0
    /**
     * Overwritten by each plan button; starts as the base product title from the C001 document.
     */
    var ctitle = ""
    /**
     * Set from Firestore for the monthly plan; the multi-month buttons replace it with their own
     * text, which becomes the item description.
     */
    var cdescription = ""
    /**
     * Whole pesos; set from Firestore, then replaced on each purchase click by the number parsed
     * from that plan's displayed price.
     */
    var cunit_price = 0
    /**
     * The current expiry rebuilt by configIni as dd-MM-yyyy and passed to LicenciaValidaWeb when
     * an active license is extended.
     */
    var licenciaActiva = "";
    /**
     * Must match the code given to checkout.startPayment so onActivityResult can recognise the
     * checkout's answer.
     */
    var REQUEST_CODE = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait before super.onCreate so the first layout is already in
        // that orientation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActConfigWebBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        title = "Ingreso a reportes web"
        context = this@ActConfigWeb
        activity = this@ActConfigWeb
        // Runs before the config fields are read below.
        initPreferences(context)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.subtitle = noVersionApp
            actionBar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionBar.elevation = 0f
        }
        // Prefills the payer name and surname saved by iniciarPago on an earlier purchase.
        binding.txtnombre.setText(config.namepay)
        binding.txtapellido.setText(config.apellidopay)
        // Decides which controls are shown and starts the Firestore loads for paid plans.
        configIni()
    }


    /**
     * Stores each password field as its own document (password1..password3) under the company's
     * Z78_web subcollection, the same documents clavesAcceso reads back. A single batch makes the
     * three writes commit together or not at all, and merge keeps any other fields in those
     * documents. Empty fields are stored as empty strings. It is called from onBackPressed, so it
     * runs every time the screen is left. Only a failure is reported, as a toast.
     */
    fun guardarClaves() {
        val data1 = hashMapOf(
            "password" to binding.txtpassword1.text.toString()
        )
        val data2 = hashMapOf(
            "password" to binding.txtpassword2.text.toString()
        )
        val data3 = hashMapOf(
            "password" to binding.txtpassword3.text.toString()
        )
        val batch = mDatabase.batch()
        val updatepassword1 =
            mDatabase.collection(Coleccion.z03K_empresas)
                .document(
                    config.correoEmpresa
                ).collection("Z78_web")
                .document("password1")
        val updatepassword2 =
            mDatabase.collection(Coleccion.z03K_empresas)
                .document(
                    config.correoEmpresa
                ).collection("Z78_web")
                .document("password2")
        val updatepassword3 =
            mDatabase.collection(Coleccion.z03K_empresas)
                .document(
                    config.correoEmpresa
                ).collection("Z78_web")
                .document("password3")
        // Kotlin index-set syntax for batch.set(reference, data, SetOptions.merge()).
        batch[updatepassword1, data1] = SetOptions.merge()
        batch[updatepassword2, data2] = SetOptions.merge()
        batch[updatepassword3, data3] = SetOptions.merge()
        batch.commit().addOnCompleteListener {
        }.addOnFailureListener { e ->
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Days bought by the last plan button pressed; onActivityResult passes it to sumarLicencia
     * once the payment is approved.
     */
    var sumarDias = 0
    /**
     * config.webfecha holds the expiry as yyyyMMdd; an empty string, "0" or "null" means no
     * license was ever granted. In that case every paid option is hidden and btncomprar calls
     * sumarLicencia(30) straight away, with no payment. Otherwise the expiry is shown, prices and
     * passwords are loaded, and every purchase button is wired to pagar. The method runs again
     * after each license write, so the listeners are simply replaced.
     */
    fun configIni() {
        if (config.webfecha == "" ||
            config.webfecha == "0" ||
            config.webfecha == "null"
        ) {
            // sumarLicencia compares against this exact text to tell the trial state apart.
            binding.lblLicencia.text = "Activar licencia gratis 30 días"
            binding.pagos2.visibility = View.GONE
            binding.pagos3.visibility = View.GONE
            binding.pagos4.visibility = View.GONE
            binding.pagoMercado.visibility = View.GONE
            binding.txtpecio.text = "GRATIS"
            binding.txtproducto.text = "30 días"
            binding.btncomprar.setOnClickListener(View.OnClickListener {
                sumarLicencia(30)
            })
            binding.lbltransferencia.visibility = View.GONE
        } else {
            binding.pagos2.visibility = View.VISIBLE
            binding.pagos3.visibility = View.VISIBLE
            binding.pagos4.visibility = View.VISIBLE
            binding.pagoMercado.visibility = View.VISIBLE
            binding.lbltransferencia.visibility = View.VISIBLE
            // Splits the yyyyMMdd string: substring(6) is the day, 4..6 the month and 0..4 the
            // year, shown as dd/MM/yyyy. It expects the eight-digit form that sumarLicencia
            // writes.
            binding.lblLicencia.text =
                "Licencia " + config.webfecha.substring(6) + "/" + config.webfecha.substring(
                    4,
                    6
                ) + "/" + config.webfecha.substring(0, 4)
            licenciaActiva = config.webfecha.substring(6) + "-" + config.webfecha.substring(
                4,
                6
            )+ "-" + config.webfecha.substring(
                0,
                4
            )
            // Both calls show their own non-cancelable progress dialog and run at the same time.
            clavesAcceso()
            BuscarProducto()
            binding.btnpaste.setOnClickListener(View.OnClickListener {
                paste()
            })
            // Checks a MercadoPago payment id typed or pasted by the user; a blank field does
            // nothing.
            binding.btnpagomercado.setOnClickListener(View.OnClickListener {
                if (binding.txtoperacion.text.toString() != "") {
                    buscarTransferencia(binding.txtoperacion.text.toString())
                }
            })
            // Monthly plan: 30 days, with the title taken from the Firestore description. The
            // price is parsed from the label by removing "$", "," and "MXN" and trimming, so
            // "$1,234 MXN" becomes 1234.
            binding.btncomprar.setOnClickListener(View.OnClickListener {
                sumarDias = 30
                ctitle = cdescription

                var precio = binding.txtpecio.text?.toString()?.replace("$", "")?.replace(",", "")?.
                    replace("MXN", "")?.trim()
                cunit_price = precio!!.toInt()
                pagar()
            })
            // Three-month plan: 90 days, charged at the txtpecio2 price that BuscarProducto
            // computed with 6% off.
            binding.pagos2.setOnClickListener(View.OnClickListener {
                cdescription = "3 meses de ${binding.txtdescripcion.text?.toString()?.lowercase()}"
                sumarDias = 90
                ctitle = "${binding.txtproducto2.text} de licencia con 6% de descuento"
                var precio = binding.txtpecio2.text?.toString()?.replace("$", "")?.replace(",", "")?.
                replace("MXN","")?.trim()
                cunit_price = precio!!.toInt()
                pagar()
            })
            // Six-month plan: 180 days, charged at the txtpecio3 price computed with 12% off.
            binding.pagos3.setOnClickListener(View.OnClickListener {
                cdescription = "6 meses de ${binding.txtdescripcion.text?.toString()?.lowercase()}"

                sumarDias = 180
                ctitle = "${binding.txtproducto3.text} de licencia con 12% de descuento"
                var precio = binding.txtpecio3.text?.toString()?.replace("$", "")?.replace(",", "")?.
                replace("MXN", "")?.trim()
                cunit_price = precio!!.toInt()

                pagar()
            })
            // One-year plan: 360 days, charged at the txtpecio4 price computed with 18% off.
            binding.pagos4.setOnClickListener(View.OnClickListener {
                cdescription = "1 año de ${binding.txtdescripcion.text?.toString()?.lowercase()}"
                sumarDias = 360
                ctitle = "${binding.txtproducto4.text} de licencia con 18% de descuento"
                var precio = binding.txtpecio4.text?.toString()?.replace("$", "")?.replace(",", "")?.
                replace("MXN", "")?.trim()
                cunit_price = precio!!.toInt()
                pagar()
            })
        }
    }

    /**
     * Guards checkout. An empty public key means the 00config read has not finished or did not
     * provide one, and the payer's name and surname must both be non-empty.
     */
    fun pagar() {
        if (PUBLIC_KEY_SANDBOX == "") {
            Toast.makeText(
                context,
                "Producto no encontrado, comunicarse con soporte tecnico de comandante",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        if (binding.txtnombre.text.toString() == "") {
            Toast.makeText(context, "Es necesario un nombre de responsable del pago", Toast.LENGTH_LONG)
                .show()
            return
        }
        if (binding.txtapellido.text.toString() == "") {
            Toast.makeText(
                context,
                "Es necesario un apellido de responsable del pago",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        iniciarPago()
    }

    /**
     * Saves the trimmed payer name to config so the next visit prefills it, then builds the
     * preference.
     */
    fun iniciarPago() {
        config.namepay = binding.txtnombre.text.toString().trim()
        config.apellidopay = binding.txtapellido.text.toString().trim()
        config.save(context)
        pruebaPagoProduccion()
    }

    /**
     * Builds a MercadoPago checkout preference: one item of quantity 1 priced at cunit_price in
     * MXN, the ticket and atm payment types excluded, and the payer's name, surname and company
     * email. It POSTs the preference to the preferences endpoint, and the returned id, together
     * with PUBLIC_KEY_SANDBOX, starts the native checkout. The checkout result comes back through
     * onActivityResult. A JSONException while building is only printed, and whatever was built is
     * still sent. Network errors are only printed.
     */
    fun pruebaPagoProduccion() {
        val jsonObject = JSONObject()
        val itemJSON = JSONObject()
        val paymentJSON = JSONObject()
        val methodTicket = JSONObject()
        val methodAtm = JSONObject()
        val methodCredito = JSONObject()
        val methodDebito = JSONObject()
        val itempaymentJsonArray = JSONArray()
        val payerJSON = JSONObject()
        val itemJsonArray = JSONArray()
        try {
            itemJSON.put("title", "App Comandante")
            itemJSON.put("description", cdescription)
            itemJSON.put("quantity", 1) //cantidad de productos que compra el usuario
            itemJSON.put("currency_id", "MXN") //tipo de moneda
            itemJSON.put("unit_price", cunit_price) //precio final despues por unidad del producto
            itemJsonArray.put(itemJSON)


            methodTicket.put("id", "ticket")
            itempaymentJsonArray.put(methodTicket)

            methodAtm.put("id", "atm")
            itempaymentJsonArray.put(methodAtm)

            // Removes the ticket and atm types from the payment options offered in checkout.
            paymentJSON.put("excluded_payment_types", itempaymentJsonArray)

            jsonObject.put("payment_methods", paymentJSON)

            val cnombre = binding.txtnombre.text.toString().trim()
            val csurname = binding.txtapellido.text.toString().trim()
            var cemail = config.correoEmpresa

            // For one specific company account the payer email is replaced by a fixed one.
            if (config.correoEmpresa == "owner@mail.example") {
                cemail = "payer@mail.example"
            }

            payerJSON.put("name", cnombre)
            payerJSON.put("surname", csurname)
            payerJSON.put("email", cemail)

            jsonObject.put("items", itemJsonArray)
            jsonObject.put("payer", payerJSON)
            jsonObject.put("client_id", client_id)
            jsonObject.put("payer", payerJSON)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            // After payment, the checkout's result screen shows SampleTopFragment carrying a
            // thank-you message.
            val resultScreenConfig: PaymentResultScreenConfiguration =
                PaymentResultScreenConfiguration.Builder()
                    .setTopFragment(
                        SampleTopFragment::class.java,
                        DialogSamples.getSampleFragmentArgs("Comandante agradece tu compra")
                    )
                    .build()
            val advancedConfiguration = AdvancedConfiguration.Builder()
                .setPaymentResultScreenConfiguration(resultScreenConfig)
                .build()
            val requestQueue = Volley.newRequestQueue(context)
            val url =
                "https://api.mercadopago.com/checkout/preferences?access_token=$ACCESS_TOKEN_SANDBOX"
            val request: JsonObjectRequest = JsonObjectRequest(Request.Method.POST, url,
                jsonObject, Response.Listener { response ->
                    try {
                        // The preference id from the response ties the native checkout to the item
                        // and payer posted above.
                        val checkoutPreferenceId = response.getString("id")
                        val checkout = MercadoPagoCheckout.Builder(
                            PUBLIC_KEY_SANDBOX,
                            checkoutPreferenceId
                        )
                            .setAdvancedConfiguration(advancedConfiguration)
                            .build()

                        // Opens the checkout; its outcome is delivered to onActivityResult with
                        // REQUEST_CODE.
                        checkout.startPayment(context, REQUEST_CODE)
                    } catch (e: JSONException) {
                        Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
                    }
                }, Response.ErrorListener { error ->
                    error.printStackTrace()
                })
            requestQueue?.add(request)
        } catch (e: Exception) {
        }
    }

    /**
     * Copies the text of the clipboard's first item into the operation-id field. An empty
     * clipboard makes primaryClip!! throw, the exception is swallowed, and the field stays as it
     * was.
     */
    fun paste() {
        try {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val pasteData = clipboard.primaryClip!!.getItemAt(0).text.toString()

            if (pasteData != null) {
                binding.txtoperacion.setText(pasteData.toString())
            }
        } catch (ex: java.lang.Exception) {

        }

    }

    /**
     * Reads a nested value: the string under valor1 is parsed as a JSON object and valor2 is read
     * from it, so ("card", "last_four_digits") gives the card's last digits. A missing key, null
     * or non-object value returns "".
     */
    fun getData(jsonObject: JSONObject, valor1: String, valor2: String): String {
        var cvalores = ""
        try {
            var transaction_details: JSONObject = JSONObject(jsonObject.getString(valor1))
            cvalores = transaction_details.getString(valor2)
        } catch (e: Exception) {
            cvalores = ""
        }
        return cvalores
    }

    /**
     * Flat lookup that returns "" instead of throwing when the key is absent.
     */
    fun getData(jsonObject: JSONObject, valor: String): String {
        var cvalores = ""
        try {
            cvalores = jsonObject.getString(valor)
        } catch (e: Exception) {
            cvalores = ""
        }
        return cvalores
    }

    /**
     * Builds the payment text shown in result dialogs. With no OXXO verification code and a method
     * other than "oxxo", the text describes a card. The brand is MasterCard when the method id
     * contains "master" and VISA otherwise. The type is Debito when it contains "deb" and Credito
     * otherwise, and the last four digits are added. Any non-empty code gives the fixed OXXO
     * ticket text.
     */
    fun getDescripcion(
        terminacionTarjeta: String,
        metodo: String,
        codeoxxo: String
    ): String {
        var descrip = ""

        if ((codeoxxo == "") && (metodo != "oxxo")) {
            descrip = if (metodo.contains("master")) "Tarjeta: MasterCard" else "Tarjeta: VISA"
            descrip = if (metodo.contains("deb")) {
                "$descrip\nTipo: Debito"
            } else {
                "$descrip\nTipo: Credito"
            }
            descrip = "$descrip\nTerminación: $terminacionTarjeta"
            return descrip
        } else {
            descrip = "Tipo de pago: Ticket\nLugar de pago: OXXO"
        }
        return descrip
    }

    /**
     * Shows a title-only result dialog. Status 1 is approved (green) and 3 is rejected (red); any
     * other value keeps the layout's default title. The code, description and reference views are
     * hidden.
     */
    fun viewResultPagoTransferencia(status: Int, salir: Boolean = false) {

        val v = LayoutInflater.from(context).inflate(R.layout.layout_pagos_estatus, null)
        val b = android.app.AlertDialog.Builder(context)
        b.setView(v)
        b.setPositiveButton("Aceptar", null)
        b.setCancelable(false)

        val lblTitle = v.findViewById<TextView>(R.id.lblTitle)
        val lblDescripcion = v.findViewById<TextView>(R.id.lblDescripcion)
        val lblCodigo = v.findViewById<ImageView>(R.id.lblCodigo)
        val lblReferencia = v.findViewById<TextView>(R.id.lblReferencia)
        lblCodigo.visibility = View.GONE
        lblDescripcion.visibility = View.GONE
        lblReferencia.visibility = View.GONE


        // 1 = aprobado, 3 = rechazado
        when (status) {
            1 -> {
                lblTitle.text = "PAGO APROBADO"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.greendark))
            }
            3 -> {
                lblTitle.text = "PAGO RECHAZADO"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
            }
        }

        val dialog = b.create()
        // The positive button is created with a null listener, so its click handler is replaced
        // once the dialog is showing. A click then dismisses the dialog and also closes the screen
        // when salir is true.
        dialog.setOnShowListener { d ->
            val okButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                dialog.dismiss()
                if (salir) {
                    finish()
                }
            }
        }
        dialog.show()


    }


    /**
     * Redeems a payment found by buscarTransferencia. date_approved and today are both yyyyMMdd
     * integers, and the age check adds 6 to that number itself, so it shifts the day digits by
     * six. The Z90K_mercado document keyed by the operation id marks a payment as used. With no
     * status the document is set to "aprobado" and days are granted. Any existing status is shown
     * as rejected, so the same payment id cannot extend the license twice.
     */
    fun buscarPagoFire(date_approved: Int, transaction_amount: String) {
        val dateL = getCurrentTimeStamp("yyyyMMdd").toInt()

        if (date_approved + 6 < dateL) {
            viewResultPagoTransferencia(3)
            return
        }

        var progressBar = ProgressDialog(this)
        progressBar.setMessage("Buscando pago")
        progressBar.show()

        var reference = mDatabase.collection("Z90K_mercado")

        // The operation id is read from the field again when the callback runs, so it must not
        // change while the lookup is in flight.
        reference.document(binding.txtoperacion.text.toString().trim()).get()
            .addOnSuccessListener { getDoc ->
                var status = getDoc.get("status") as String?
                if (status == null) {
                    status = ""
                }
                if (status == "") {
                    val dataCorte = hashMapOf(
                        "status" to "aprobado"
                    )
                    reference = mDatabase.collection("Z90K_mercado")
                    reference.document(binding.txtoperacion.text.toString().trim())
                        .set(dataCorte, SetOptions.merge())
                        .addOnSuccessListener {
                            // Works out the plan by matching "$ " plus the amount against the
                            // displayed price labels. For example, an amount of 540 gives "$ 540",
                            // which grants 180 days if only txtpecio3 contains it. Later matches
                            // override earlier ones, and no match keeps 30.
                            var pago = "$ " + transaction_amount
                            var dias = 30

                            if (binding.txtpecio.text.toString().contains(pago)) {
                                dias = 30
                            }

                            if (binding.txtpecio2.text.toString().contains(pago)) {
                                dias = 90
                            }

                            if (binding.txtpecio3.text.toString().contains(pago)) {
                                dias = 180
                            }
                            if (binding.txtpecio4.text.toString().contains(pago)) {
                                dias = 360
                            }
                            sumarLicencia(dias)

                            // salir = true closes the screen after the user accepts the approval
                            // dialog.
                            viewResultPagoTransferencia(1, salir = true)
                        }
                        .addOnFailureListener {
                            viewResultPagoTransferencia(3)
                        }
                } else {
                    viewResultPagoTransferencia(3)
                }
                progressBar.dismiss()
            }
            .addOnFailureListener { e ->
                viewResultPagoTransferencia(3)
                progressBar.dismiss()
            }

    }

    /**
     * Computes the new expiry as today plus sumarDiaslocal, formatted yyyyMMdd. Outside the trial
     * state, the value returned by LicenciaValidaWeb for the current expiry is added as extra
     * days, so time already paid for is kept. It merges webfecha, as an integer, and sucursales
     * onto the company document. When the commit completes it stores the date in config and reruns
     * configIni to refresh the screen.
     */
    fun sumarLicencia(sumarDiaslocal: Int) {
        var licencia = SimpleDateFormat("yyyyMMdd").format(
            GlobalStatic.sumarRestarDiasFecha(
                Calendar.getInstance().time,
                sumarDiaslocal
            )
        )
        // The trial label set by configIni acts as the flag for "no prior license".
        if (binding.lblLicencia.text != "Activar licencia gratis 30 días") {
            val dias = LicenciaValidaWeb(context, false, licenciaActiva)
            licencia = SimpleDateFormat("yyyyMMdd").format(
                sumarRestarDiasFecha(
                    Calendar.getInstance().time,
                    dias + sumarDiaslocal
                )
            )
        }

        var sucursales = "[]"
        // Falls back to an empty JSON array when no sucursales string is stored, or when it holds
        // "null".
        if (config.sucursalesStr != "" && config.sucursalesStr != "null") {
            sucursales = config.sucursalesStr
        }

        val data = hashMapOf(
            "webfecha" to licencia.toInt(),
            "sucursales" to sucursales
        )
        val batch = mDatabase.batch()
        val updateMesa = mDatabase.collection(Coleccion.z03K_empresas)
            .document(config.correoEmpresa)
        batch[updateMesa, data] = SetOptions.merge()

        batch.commit().addOnCompleteListener {
            config.webfecha = licencia.toString()
            configIni()
        }.addOnFailureListener { e ->

        }
    }


    /**
     * Looks up a MercadoPago payment by id with a Bearer-token GET. From the JSON it reads the
     * status, the approval date, the amount, the card's last digits, the method and the OXXO code.
     * Rejected or cancelled payments show the rejected dialog, and approved ones go to
     * buscarPagoFire with the date as an integer. Other statuses show nothing. Afterwards the
     * shared GlobalStatic.progressBarPagos is dismissed, and request errors appear as a toast.
     */
    fun buscarTransferencia(id: String) {

        val linkTrang = "https://api.mercadopago.com/v1/payments/${id}"
        val queue = Volley.newRequestQueue(context)

        val listener = Response.Listener<String>
        { response ->

            val jsonObject = JSONObject(response)
            val status = getData(jsonObject, "status")
            var date_approved = getData(jsonObject, "date_approved")
            try {
                // Keeps the first ten characters (yyyy-MM-dd) and drops the hyphens to get eight
                // digits. If the field is missing it stays "", and it is only converted to an
                // integer when the status is approved.
                date_approved = date_approved.substring(0, 10) // yyyy-MM-dd
                date_approved = date_approved.replace("-", "")
            } catch (e: Exception) {

            }
            val transaction_amount = getData(jsonObject, "transaction_amount")
            val terminacionTarjeta = getData(jsonObject, "card", "last_four_digits")
            val metodo = getData(jsonObject, "payment_method_id")
            val codeoxxo = getData(
                jsonObject,
                "transaction_details", "verification_code"
            )
            val descripcion = getDescripcion(terminacionTarjeta, metodo, codeoxxo)


            if (status == "rejected" || status == "cancelled") {

                if (codeoxxo == "") {
                    var descrip = "$descripcion\n\nVerifique con su Banco el motivo del rechazo del pago."
                } else {
                    var descrip = "$descripcion\n\nVerifique con su Establecimiento el motivo del rechazo del pago."
                }

                viewResultPagoTransferencia(3)


            }

            if (status == "approved") {
                buscarPagoFire(date_approved.toInt(), transaction_amount)
            }
            GlobalStatic.progressBarPagos!!.dismiss()

        }


        val listener1 = Response.ErrorListener { error ->
            Toast.makeText(context, "Error ${error.message}", Toast.LENGTH_LONG).show()
        }

        // An anonymous StringRequest whose getHeaders adds the Authorization header that the
        // payments endpoint requires.
        val stringRequest1 = object : StringRequest(Request.Method.GET, linkTrang, listener, listener1) {
            // Consulta autorizada con el token de acceso de la cuenta
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer $ACCESS_TOKEN_SANDBOX"
                return headers
            }
        }

        queue.add(stringRequest1)
    }

    /**
     * Loads the 00config document for the payment keys and client id. Only after that succeeds
     * does it load the C001 product document for the monthly price, description and title. The
     * longer plans are priced as a multiple of the monthly price with a discount: 3×0.94, 6×0.88
     * and 12×0.82. For example, a unit price of 100 gives about 282, 528 and 984, and toInt drops
     * any fraction. Either failure dismisses the dialog and shows a toast.
     */
    fun BuscarProducto() {
        var progressBar = ProgressDialog(context)
        progressBar.setMessage("Conectando con servidor")
        progressBar.setCancelable(false)
        progressBar.show()
        mDatabase.collection(Coleccion.z03K_empresas)
            .document("00config").get().addOnSuccessListener { getDoc ->

                PUBLIC_KEY_SANDBOX = getFireDataToString("PUBLIC_KEY_SANDBOX", getDoc)
                ACCESS_TOKEN_SANDBOX = getFireDataToString("ACCESS_TOKEN_SANDBOX", getDoc)
                client_id = getFireDataToInt("client_id", getDoc)

                mDatabase.collection(Coleccion.z03K_empresas)
                    .document("00config").collection("C001").document(C001.web).get()
                    .addOnSuccessListener { getDoc ->

                        cunit_price = getFireDataToInt("unit_price", getDoc)
                        cdescription = getFireDataToString("description", getDoc)
                        ctitle = getFireDataToString("title", getDoc)
                        // The labels are rewritten here, so they always match the prices placed
                        // beside them.
                        binding.txtproducto.text = "30 dias"
                        binding.txtpecio.text =
                            "${ToFormatMoney(
                                cunit_price.toString()
                            )} MXN"

                        binding.txtproducto2.text = "3 meses"
                        var dpesos = (cunit_price * 3).toDouble()
                        dpesos *= 0.94
                        binding.txtpecio2.text =
                            "${ToFormatMoney(dpesos.toInt().toString())} MXN"

                        binding.txtproducto3.text = "6 meses"
                        var dpesos3 = (cunit_price * 6).toDouble()
                        dpesos3 *= 0.88
                        binding.txtpecio3.text =
                            "${ToFormatMoney(dpesos3.toInt().toString())} MXN"

                        binding.txtproducto4.text = "1 año"
                        var dpesos4 = (cunit_price * 12).toDouble()
                        dpesos4 *= 0.82
                        binding.txtpecio4.text =
                            "${ToFormatMoney(dpesos4.toInt().toString())} MXN"
                        progressBar.dismiss()

                    }.addOnFailureListener { e ->
                        progressBar.dismiss()
                        Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG)
                            .show()
                    }


            }.addOnFailureListener { e ->
                progressBar.dismiss()
                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG)
                    .show()
            }


    }

    /**
     * Reads every document in the company's Z78_web subcollection and fills a password field only
     * for the ids password1, password2 and password3; other documents are ignored. Anything thrown
     * while the query is being built is caught and shown as a toast, and the dialog is closed on
     * every path.
     */
    fun clavesAcceso() {
        val progressBar = ProgressDialog(context)
        progressBar.setMessage("Actualizando datos")
        progressBar.setCancelable(false)
        progressBar.show()
        try {

            mDatabase.collection(Coleccion.z03K_empresas).document(config.correoEmpresa)
                .collection("Z78_web").get().addOnSuccessListener { documents ->
                    for (document in documents) {
                        if (document.id == "password1") {
                            binding.txtpassword1.setText(getFireDataToString("password", document))
                        }
                        if (document.id == "password2") {
                            binding.txtpassword2.setText(getFireDataToString("password", document))
                        }
                        if (document.id == "password3") {
                            binding.txtpassword3.setText(getFireDataToString("password", document))
                        }
                    }
                    progressBar.dismiss()
                }.addOnFailureListener { e ->
                    progressBar.dismiss()
                    Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.message, Toast.LENGTH_SHORT).show()
            progressBar.dismiss()
        }
    }

    /**
     * Full result dialog: status 1 approved, 2 pending or 3 rejected, each with the payment
     * description and a reference code. Within this screen it is only called with status 3 and an
     * empty reference.
     */
    fun viewResultPago(
        status: Int,
        descripcion: String,
        id: String,
        codigo: String,
        salir: Boolean = false,
    ) {

        val v = LayoutInflater.from(context).inflate(R.layout.layout_pagos_estatus, null)
        val b = android.app.AlertDialog.Builder(context)
        b.setView(v)
        b.setPositiveButton("Aceptar", null)
        b.setCancelable(false)

        val lblTitle = v.findViewById<TextView>(R.id.lblTitle)
        val lblDescripcion = v.findViewById<TextView>(R.id.lblDescripcion)
        val lblCodigo = v.findViewById<ImageView>(R.id.lblCodigo)
        val lblReferencia = v.findViewById<TextView>(R.id.lblReferencia)


        lblReferencia.text = codigo

        // 1 = aprobado, 2 = pendiente, 3 = rechazado
        when (status) {
            1 -> {
                lblTitle.text = "PAGO APROBADO"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.greendark))
                lblDescripcion.text = descripcion
            }
            2 -> {
                lblTitle.text = "PAGO PENDIENTE"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.orange))
                lblDescripcion.text = descripcion
            }
            3 -> {
                lblTitle.text = "PAGO RECHAZADO"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.red))
                lblDescripcion.text = descripcion
            }
        }

        val dialog = b.create()
        dialog.setOnShowListener { d ->
            val okButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                dialog.dismiss()
                if (salir) {
                    finish()
                }
            }
        }
        dialog.show()

    }

    /**
     * Handles the checkout result for REQUEST_CODE. Rejected or cancelled payments show a dialog
     * described from the card, method and reference. An approved payment is serialised with Gson
     * and written twice in sequence: first to C00K_pagos/<year>/<month> as <company
     * email>_<payment id>, and then, only when that commit completes, under the company's own
     * C00K_pagos. Only after the second commit does sumarLicencia add sumarDias. A cancelled
     * checkout shows any MercadoPago error message it carries.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == MercadoPagoCheckout.PAYMENT_RESULT_CODE) {
                val payment = data!!.getSerializableExtra(MercadoPagoCheckout.EXTRA_PAYMENT_RESULT) as Payment
                if (payment.paymentStatus == "rejected" || payment.paymentStatus == "cancelled") {
                    val terminacionTarjeta = payment.card.lastFourDigits.toString()
                    val metodo = payment.paymentMethodId
                    val codeoxxo = payment.transactionDetails.paymentMethodReferenceId
                    val descripcion = getDescripcion(terminacionTarjeta, metodo, codeoxxo)
                    viewResultPago(3, descripcion, "", "")
                }

                if (payment.paymentStatus == "approved") {
                    val progressBar = ProgressDialog(this)
                    progressBar.setMessage("Guardando datos en los servidores de Comandante")
                    progressBar.show()
                    val batch = mDatabase.batch()


                    val gson = Gson()
                    var paymentjson = gson.toJson(payment)
                    val datapay = hashMapOf(
                        "payment" to paymentjson,
                        "correo" to config.correoEmpresa
                    )

                    val year = getCurrentTimeStamp("yyyy")
                    var mes = getCurrentTimeStamp("MM")
                    // The year and month path segments come from the current time, so each payment
                    // is filed by when it was recorded.
                    val paygeneral = mDatabase.collection("C00K_pagos").document(year)
                        .collection(mes)
                        .document("${config.correoEmpresa}_${payment.id}")
                    batch.set(paygeneral, datapay, SetOptions.merge())


                    batch.commit()
                        .addOnCompleteListener {
                            val batch = mDatabase.batch()

                            val payuser = mDatabase.collection(Coleccion.z03K_empresas)
                                .document(config.correoEmpresa)
                                .collection("C00K_pagos")
                                .document(payment.id.toString())

                            batch.set(payuser, datapay, SetOptions.merge())


                            batch.commit()
                                .addOnCompleteListener {
                                    progressBar.dismiss()
                                    sumarLicencia(sumarDias)

                                }
                                .addOnFailureListener { e ->
                                    progressBar.dismiss()
                                    Toast.makeText(
                                        context,
                                        "Error al guardar los datos",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                        }
                        .addOnFailureListener { e ->
                            progressBar.dismiss()
                            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                                .show()
                        }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (data != null && data.extras != null && data.extras!!
                        .containsKey(MercadoPagoCheckout.EXTRA_ERROR)) {
                    val mercadoPagoError = data
                        .getSerializableExtra(MercadoPagoCheckout.EXTRA_ERROR) as MercadoPagoError
                    Toast.makeText(context, mercadoPagoError.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * The toolbar's back arrow goes through onBackPressed, so the passwords are saved on both exit
     * routes.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Starts the password save before finishing and always reports RESULT_OK to the calling
     * screen.
     */
    override fun onBackPressed() {
        guardarClaves()

        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
