/*
 * Runs the screen where a license is bought, from price to saved result. It loads prices from
 * Firestore, posts a checkout preference to the Mercado Pago REST API with Volley, starts the
 * Mercado Pago checkout, and writes the outcome back to Firestore. A card payment comes back
 * through onActivityResult, which saves a pending record, shows a rejection, or extends the
 * license and finishes. A pasted operation number instead goes through buscarTransferencia and
 * then buscarPagoFire. Fields such as cunit_price, cdescription, ctitle, sumarDias and idPendiente
 * are shared state: button handlers and Firestore callbacks set them, and later payment and result
 * code reads them.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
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
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.synovex.comandantepro.databinding.ActivityCardBinding
import com.synovex.comandantepro.model.C001
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z00K_Empresa
import com.synovex.comandantepro.utils.DialogSamples
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.mercadopago.android.px.configuration.AdvancedConfiguration
import com.mercadopago.android.px.configuration.PaymentResultScreenConfiguration
import com.mercadopago.android.px.core.MercadoPagoCheckout
import com.mercadopago.android.px.model.Payment
import com.mercadopago.android.px.model.exceptions.MercadoPagoError

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps its working values in fields rather than passing them between calls, because Firestore and
 * Volley listeners run later on the main thread and read whatever the latest load or button press
 * stored.
 */
class CardActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCardBinding
    /**
     * Set to this in onCreate; many callbacks force-unwrap it with !!, so they rely on onCreate
     * having run first.
     */
    var context: Context? = null
    var activity: Activity? = null
    /**
     * Read from the config document in BuscarProducto and sent as "client_id" in the checkout
     * preference body.
     */
    var client_id = 0
    /**
     * Price in whole currency units. BuscarProducto loads it, but each buy button overwrites it
     * with the number parsed from the price text on screen, so the shown text is what gets
     * charged.
     */
    var cunit_price = 0
    /**
     * Stays empty until the config document loads; pagar treats empty as "product not found" and
     * stops there.
     */
    var PUBLIC_KEY_SANDBOX = ""
    /**
     * Used twice: as a query parameter when creating the preference, and as the Bearer token when
     * reading payments by id.
     */
    var ACCESS_TOKEN_SANDBOX = ""
    /**
     * Given to startPayment and compared in onActivityResult, so only results from this checkout
     * are handled.
     */
    var REQUEST_CODE = 1
    var ctitle = ""
    var cdescription = ""
    /**
     * Starts false; the multi-month buttons and the non-administrator load branch set it to true,
     * and nothing shown resets it. While true, the main buy button sends the description without
     * the "30 días de " prefix.
     */
    private var sinOxxo = false
    /**
     * Id of a payment still being processed, set by buscarPagos. When non-empty, pagar asks for
     * confirmation and a later success deletes that pending record.
     */
    var idPendiente = ""
    /**
     * Last day of the grace period as dd/MM/yyyy text, shown in pending and rejected messages.
     */
    var fechaExtension = ""
    /**
     * Same grace date as yyyyMMdd. When a pending record was loaded it is non-empty, and
     * onActivityResult keeps it instead of computing a new five-day date.
     */
    var intExtension = ""

    /**
     * Square formats (Data Matrix, Aztec, QR) use this for both sides.
     */
    private val size = 860 //image dimension
    /**
     * Linear formats and PDF 417 use size_width by size_height, a wide strip of 860 by 264 pixels.
     */
    private val size_width = 860 //image dimension
    private val size_height = 264 //image dimension
    /**
     * License days bought by the last button pressed (30, 90, 180 or 360); onActivityResult adds
     * this many days on approval.
     */
    private var sumarDias = 30
    private val mDatabase = FirebaseFirestore.getInstance()

    /**
     * Sets up the views and buttons, then starts two independent Firestore loads: the
     * product/price config and any pending payment. The loads can finish in any order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // On phones the screen is locked to portrait before super.onCreate so the activity does
        // not start in another orientation; tablets keep the default.
        if (resources.getBoolean(R.bool.isTablet)) {
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //Only portrait
        }
        super.onCreate(savedInstanceState)
        // View binding must be inflated and set before any binding field is used below.
        binding = ActivityCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before the dialogs and loads below, which all take this context.
        context = this

        // A missing action bar (for example with a NoActionBar theme) only skips the styling; the
        // back arrow then goes through onSupportNavigateUp.
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true) // agregar que se pueda ir hacia atras
            actionbar.subtitle = GlobalStatic.noVersionApp
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24) //change back arrow
            actionbar.elevation = 0f
        }

        // Fills the payer form from saved config so a returning user does not retype the name.
        binding.txtcorreo.setText(GlobalStatic.config.correoEmpresa)
        // Focus moves to the first-name field only when no name was saved.
        if (GlobalStatic.config.namepay == "") {
            binding.txtnombre.requestFocus()
        }
        binding.txtnombre.setText(GlobalStatic.config.namepay)
        binding.txtapellido.setText(GlobalStatic.config.apellidopay)

        // Loads the price and keys. The buy buttons work only after this fills PUBLIC_KEY_SANDBOX.
        BuscarProducto()

        // Single-month purchase. The description gets the "30 días de " prefix only while sinOxxo
        // is false, and ctitle is set to the same text.
        binding.btncomprar.setOnClickListener {
            if (sinOxxo) {
                cdescription = binding.txtdescripcion.text.toString().lowercase(Locale.ROOT)
            } else {
                cdescription = "30 días de " + binding.txtdescripcion.text.toString()
                    .lowercase(Locale.ROOT)
            }
            // Reset to 30 because a multi-month button pressed earlier may have left 90, 180 or
            // 360 here.
            sumarDias = 30
            ctitle = cdescription
            // Strips the currency dressing so toInt can parse the text; for example "$1,410 MXN"
            // becomes "1410". Any other non-digit character left in the text makes toInt throw.
            val precio = binding.txtpecio.text.toString()
                .replace("$", "").replace(",", "").replace("MXN", "").trim()
            cunit_price = precio.toInt()
            pagar()
        }
        // Three-month option: 90 days and the price from txtpecio2, which BuscarProducto computes
        // as three months at 94%.
        binding.pagos2.setOnClickListener {
            cdescription = "3 meses de " + binding.txtdescripcion.text.toString()
                .lowercase(Locale.ROOT)
            sumarDias = 90
            ctitle = binding.txtproducto2.text.toString() + " de licencia con 6% de descuento"
            val precio = binding.txtpecio2.text.toString()
                .replace("$", "").replace(",", "").replace("MXN", "").trim()
            cunit_price = precio.toInt()
            // Setting sinOxxo here also changes later presses of the main button, which then drop
            // the "30 días de " prefix.
            sinOxxo = true
            pagar()
        }
        // Six-month option: 180 days and the price from txtpecio3, computed as six months at 88%.
        binding.pagos3.setOnClickListener {
            cdescription = "6 meses de " + binding.txtdescripcion.text.toString()
                .lowercase(Locale.ROOT)
            sumarDias = 180
            ctitle = binding.txtproducto3.text.toString() + " de licencia con 12% de descuento"
            val precio = binding.txtpecio3.text.toString()
                .replace("$", "").replace(",", "").replace("MXN", "").trim()
            cunit_price = precio.toInt()
            sinOxxo = true
            pagar()
        }
        // One-year option: 360 days and the price from txtpecio4, computed as twelve months at
        // 82%.
        binding.pagos4.setOnClickListener {
            cdescription = "1 año de " + binding.txtdescripcion.text.toString()
                .lowercase(Locale.ROOT)
            sumarDias = 360
            ctitle = binding.txtproducto4.text.toString() + " de licencia con 18% de descuento"
            val precio = binding.txtpecio4.text.toString()
                .replace("$", "").replace(",", "").replace("MXN", "").trim()
            cunit_price = precio.toInt()
            sinOxxo = true
            pagar()
        }
        // Shared, non-cancelable dialog kept in GlobalStatic. It is dismissed later by
        // buscarPagosPendientes when nothing is pending, or by the success listeners of
        // buscarPagos and buscarTransferencia.
        GlobalStatic.progressBarPagos = ProgressDialog(context)
        GlobalStatic.progressBarPagos!!.setCancelable(false)
        GlobalStatic.progressBarPagos!!.setMessage("Actualizando pagos pendientes")
        GlobalStatic.progressBarPagos!!.show()
        buscarPagosPendientes()

        // Lets the user paste an operation number copied from elsewhere.
        binding.btnpaste.setOnClickListener {
            paste()
        }
        // Blank input is ignored, so no lookup is made for an empty id.
        binding.btnpagomercado.setOnClickListener {
            if (binding.txtoperacion.text.toString() != "") {
                buscarTransferencia(binding.txtoperacion.text.toString())
            }
        }
    }

    /**
     * Copies the first clipboard item's text into the operation field. An empty clipboard makes
     * primaryClip!! throw; the catch swallows that and leaves the field unchanged.
     */
    fun paste() {
        try {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

            // Gets the text of the first clipboard item
            val pasteData = clipboard.primaryClip!!.getItemAt(0).text.toString()

            // If the string contains data, then the paste operation is done
            if (pasteData != null) {
                binding.txtoperacion.setText(pasteData)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Checks the preconditions in order (keys loaded, first name, last name) and stops at the
     * first failure with a toast. With a pending payment it asks first, and only "Si" goes on to
     * iniciarPago.
     */
    fun pagar() {
        if (PUBLIC_KEY_SANDBOX == "") {
            Toast.makeText(
                context,
                "Producto no encontrado, comunicarse con soporte tecnico de comandante",
                Toast.LENGTH_LONG
            )
                .show()
            return
        }
        if (binding.txtnombre.text.toString() == "") {
            Toast.makeText(
                context,
                "Es necesario un nombre de responsable del pago",
                Toast.LENGTH_LONG
            )
                .show()
            return
        }
        if (binding.txtapellido.text.toString() == "") {
            Toast.makeText(
                context,
                "Es necesario un apellido de responsable del pago",
                Toast.LENGTH_LONG
            )
                .show()
            return
        }
        if (idPendiente != "") {
            // Both buttons get null listeners at build time and real ones in the show listener, so
            // a click runs the custom code and dismisses the dialog itself.
            val builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_monetization)
            builder.setTitle("Pagos pendientes")
            builder.setMessage("¿Desea continuar, esto borrara los pagos pendientes ?")
            builder.setPositiveButton("Si", null)
            builder.setNegativeButton("No", null)
            val dialog = builder.create()
            dialog.setOnShowListener(DialogInterface.OnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                    setTextColor(ContextCompat.getColor(this@CardActivity.context!!, R.color.secundario))
                    setOnClickListener {
                        iniciarPago()
                        dialog.dismiss()
                    }
                }
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
                    setTextColor(ContextCompat.getColor(this@CardActivity.context!!, R.color.secundario))
                    setOnClickListener {
                        dialog.dismiss()
                    }
                }
            })
            // Only the two buttons can close this dialog, so touching outside never counts as an
            // answer.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } else {
            iniciarPago()
        }
    }

    /**
     * Saves the trimmed payer name into config before creating the preference, so the form is
     * prefilled next time and the same name goes into the payer JSON.
     */
    fun iniciarPago() {
        GlobalStatic.config.namepay = binding.txtnombre.text.toString().trim()
        GlobalStatic.config.apellidopay = binding.txtapellido.text.toString().trim()
        GlobalStatic.config.save(context!!)
        pruebaPagoProduccion()
    }

    /**
     * Loads the payment keys, then the product document named by
     * GlobalStatic.idProductoComandante, and fills the price views. For the administrator product
     * a third load picks a package by user count and shows the 1/3/6/12-month prices; other
     * products show only the single price. Each level has its own failure toast.
     */
    fun BuscarProducto() {
        //obtenemos los valores iniciales////////
        val progressBar = ProgressDialog(context)
        progressBar.setMessage("Conectando con servidor")
        progressBar.setCancelable(false)
        progressBar.show()
        // Document "00config" holds the payment keys and client id; product documents are under
        // its "C001" subcollection.
        mDatabase.collection(Coleccion.z03K_empresas).document("00config").get()
            .addOnSuccessListener { snapshot: DocumentSnapshot ->
                PUBLIC_KEY_SANDBOX = GlobalStatic.getFireDataToString("PUBLIC_KEY_SANDBOX", snapshot)
                ACCESS_TOKEN_SANDBOX = GlobalStatic.getFireDataToString("ACCESS_TOKEN_SANDBOX", snapshot)
                client_id = GlobalStatic.getFireDataToInt("client_id", snapshot)
                mDatabase.collection(Coleccion.z03K_empresas).document("00config")
                    .collection("C001")
                    .document(GlobalStatic.idProductoComandante).get()
                    .addOnSuccessListener { doc: DocumentSnapshot ->
                        cunit_price = GlobalStatic.getFireDataToInt("unit_price", doc)
                        cdescription = GlobalStatic.getFireDataToString("description", doc)
                        // For the basico product the price is prorated by the days returned from
                        // GlobalStatic.LicenciaValida. For example, with unit_price 300 and 12
                        // days, 300*12/30 = 120. Multiplying first keeps integer division from
                        // truncating early (12/30 alone would be 0).
                        if (GlobalStatic.idProductoComandante == C001.basico) {
                            val dias = GlobalStatic.LicenciaValida(context!!)
                            // At zero or fewer days the listener returns early, so the price and
                            // description views are left unfilled.
                            if (dias <= 0) {
                                return@addOnSuccessListener //Ignorar el pago no esta disponible
                            }
                            if (dias < 30) {
                                cunit_price = cunit_price * dias / 30
                                // Replaces every "30" in the description with the day count,
                                // matching the prorated price.
                                cdescription = cdescription.replace("30", dias.toString())
                            }
                        }
                        if (GlobalStatic.idProductoComandante == C001.administrador) {
                            // User count picks the package: 2 gives duo, 3–4 clasico, 5–6
                            // profesional, above 6 ilimitado, and 1 or less keeps individual. For
                            // example, 4 users gives "paquete_clasico".
                            var paquete = "paquete_individual"
                            if (GlobalStatic.config.usuarios == 2) paquete = "paquete_duo"
                            if (GlobalStatic.config.usuarios in 3..4) paquete =
                                "paquete_clasico"
                            if (GlobalStatic.config.usuarios in 5..6) paquete =
                                "paquete_profesional"
                            if (GlobalStatic.config.usuarios > 6) paquete = "paquete_ilimitado"
                            mDatabase.collection(Coleccion.z03K_empresas)
                                .document("00config")
                                .collection("C001")
                                .document(paquete).get()
                                .addOnSuccessListener { basico: DocumentSnapshot ->
                                    cunit_price =
                                        GlobalStatic.getFireDataToInt("unit_price", basico) - GlobalStatic.config.descuento
                                    ctitle = GlobalStatic.getFireDataToString("title", basico)
                                    binding.txtdescripcion.setText(ctitle)
                                    binding.txtproducto.setText("30 dias")
                                    binding.txtpecio.setText(
                                        GlobalStatic.ToFormatMoney(cunit_price.toString()) +
                                                " MXN"
                                    )

                                    binding.txtproducto2.setText("3 meses")
                                    // Prices round down via toInt. With a base of 500: 3 months is
                                    // 1500*0.94 = 1410, 6 months 3000*0.88 = 2640, 1 year
                                    // 6000*0.82 = 4920.
                                    binding.txtpecio2.setText(
                                        GlobalStatic.ToFormatMoney(
                                            ((cunit_price * 3) * 0.94).toInt().toString()
                                        ) + " MXN"
                                    )
                                    binding.txtproducto3.setText("6 meses")
                                    binding.txtpecio3.setText(
                                        GlobalStatic.ToFormatMoney(
                                            ((cunit_price * 6) * 0.88).toInt().toString()
                                        ) + " MXN"
                                    )
                                    binding.txtproducto4.setText("1 año")
                                    binding.txtpecio4.setText(
                                        GlobalStatic.ToFormatMoney(
                                            ((cunit_price * 12) * 0.82).toInt().toString()
                                        ) + " MXN"
                                    )
                                    progressBar.dismiss()
                                }.addOnFailureListener { e: Exception? ->
                                    progressBar.dismiss()
                                    Toast.makeText(
                                        context,
                                        "Error al obtener los datos",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                        } else {
                            // Products other than administrator have one option, so the
                            // multi-month and transfer sections are hidden and the screen becomes
                            // card-only.
                            sinOxxo = true
                            ctitle = GlobalStatic.getFireDataToString("title", doc)
                            binding.txtproducto.setText(ctitle)
                            binding.txtdescripcion.setText(cdescription)
                            binding.txtpecio.setText(
                                GlobalStatic.ToFormatMoney(cunit_price.toString()) +
                                        " MXN"
                            )
                            binding.pagos2.visibility =
                                View.GONE
                            binding.pagos3.visibility =
                                View.GONE
                            binding.pagos4.visibility =
                                View.GONE
                            binding.pagoMercado.visibility =
                                View.GONE
                            binding.lbltransferencia.visibility =
                                View.GONE
                            binding.lbltitulopago.setText("Pago con tarjeta")
                            progressBar.dismiss()
                        }
                    }.addOnFailureListener { e: Exception? ->
                        progressBar.dismiss()
                        Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG)
                            .show()
                    }
            }.addOnFailureListener { e: Exception? ->
                progressBar.dismiss()
                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
            }
    }

    /**
     * Adds numero (which may be negative) to the saved user count and merges it into the company
     * document. addOnCompleteListener runs on success and on failure, so config is updated and the
     * activity finishes in both cases, and on failure the toast is shown as well.
     */
    fun guardarUsuarios(numero: Int) {
        val progressBar = ProgressDialog(context)
        progressBar.setMessage("Guardando datos de la empresa")
        progressBar.show()
        val usuarioMenos: Int = GlobalStatic.config.usuarios + numero
        val data = hashMapOf(
            Z00K_Empresa.campo_usuarios to usuarioMenos
        )
        val batch = mDatabase.batch()
        val updateMesa =
            mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
        batch.set(updateMesa, data, SetOptions.merge())
        batch.commit()
            .addOnCompleteListener {
                GlobalStatic.config.usuarios = usuarioMenos
                GlobalStatic.config.save(context!!)
                progressBar.dismiss()
                finish()
            }
            .addOnFailureListener { e: Exception? ->
                progressBar.dismiss()
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                    .show()
            }
    }

    /**
     * Builds a preference with one item at quantity 1 and cunit_price, excludes the "ticket" and
     * "atm" payment types, and adds the payer and client_id. It posts this to the preferences
     * endpoint, and the returned "id" starts the checkout. The result arrives later in
     * onActivityResult under REQUEST_CODE.
     */
    fun pruebaPagoProduccion() {
        val jsonObject = JSONObject()
        val itemJSON = JSONObject()
        val paymentJSON = JSONObject()
        val methodTicket = JSONObject()
        val methodAtm = JSONObject()
        val payerJSONAdd = JSONObject()
        val Address = JSONObject()
        val itempaymentJsonArray = JSONArray()
        val payerJSON = JSONObject()
        val itemJsonArray = JSONArray()
        try {
            itemJSON.put("title", "App Comandante")
            itemJSON.put("description", cdescription)
            itemJSON.put("quantity", 1)
            itemJSON.put("currency_id", "MXN")
            itemJSON.put("unit_price", cunit_price)
            itemJsonArray.put(itemJSON)
            methodTicket.put("id", "ticket")
            itempaymentJsonArray.put(methodTicket)
            methodAtm.put("id", "atm")
            itempaymentJsonArray.put(methodAtm)//Metodo de pago excluido
            paymentJSON.put("excluded_payment_types", itempaymentJsonArray)
            jsonObject.put("payment_methods", paymentJSON)
            //Buscar si ciertos metodos de pagos estan excluidos de los metodos de pago, cada uno tiene un nombre en especifico
            val cnombre = binding.txtnombre.text.toString().trim()
            val csurname = binding.txtapellido.text.toString().trim()
            var cemail = GlobalStatic.config.correoEmpresa
            // One specific company email is swapped for a different payer email before sending.
            if (GlobalStatic.config.correoEmpresa == "cuenta.prueba@correo.example") {
                cemail = "pagos.prueba@correo.example"
            }
            payerJSON.put("name", cnombre)
            payerJSON.put("surname", csurname)
            payerJSON.put("email", cemail) //el correo debe ser diferente al que proporciono el pago
            jsonObject.put("items", itemJsonArray)
            jsonObject.put("payer", payerJSON)
            jsonObject.put("client_id", client_id)
            jsonObject.put("payer", payerJSON)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The result screen gets a custom top fragment with a thank-you message; the configuration
        // is built before the request so the response listener can use it.
        try {
//Payment Result Screen Configuration :  Para Personalizar forma de pago, titulo , y logotipo
            val resultScreenConfig = PaymentResultScreenConfiguration.Builder()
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
                "https://api.mercadopago.com/checkout/preferences?access_token=" + ACCESS_TOKEN_SANDBOX
            // JsonObjectRequest sends jsonObject as the POST body. A response without "id" shows
            // the JSONException message as a toast, and a network error is only printed.
            val request = JsonObjectRequest(
                Request.Method.POST, url, jsonObject,
                { response ->
                    try {
                        val checkoutPreferenceId = response.getString("id")
                        val checkout = MercadoPagoCheckout.Builder(
                            PUBLIC_KEY_SANDBOX, checkoutPreferenceId
                        )
                            .setAdvancedConfiguration(advancedConfiguration).build()
                        checkout.startPayment(context!!, REQUEST_CODE)
                    } catch (e: JSONException) {
                        Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
                    }
                }
            ) { error -> error.printStackTrace() }
            requestQueue?.add(request)
        } catch (e: Exception) {
        }
    }


    /**
     * Returns the named field as a string, or an empty string when the key is missing or cannot be
     * read, so callers compare with "" instead of catching.
     */
    fun getData(jsonObject: JSONObject, valor: String): String {
        val cvalor: String
        cvalor = try {
            jsonObject.getString(valor)
        } catch (e: Exception) {
            ""
        }
        return cvalor
    }

    /**
     * Reads a nested field. The child is fetched as text and parsed again as an object, and any
     * failure along the way, such as a missing parent like "card" on a ticket payment, returns "".
     */
    fun getData(jsonObject: JSONObject, valor1: String, valor2: String): String {
        val cvalor: String
        cvalor = try {
            val jsonChild = JSONObject(jsonObject.getString(valor1))
            jsonChild.getString(valor2)
        } catch (e: Exception) {
            ""
        }
        return cvalor
    }

    /**
     * Builds the text shown in result dialogs. A verification code or the method id "oxxo" gives
     * the ticket wording. Otherwise a method id containing "master" is called MasterCard and any
     * other is called VISA, and "deb" means debit, otherwise credit. For example, "debmaster" with
     * ending 1234 gives MasterCard, Debito, 1234.
     */
    fun getDescripcion(terminacionTarjeta: String, metodo: String, codeoxxo: String): String {
        return if (codeoxxo != "" || metodo == "oxxo") "Tipo de pago: Ticket\nLugar de pago: OXXO" else "Tarjeta: " + (if (metodo.contains(
                "master"
            )
        ) "MasterCard" else "VISA") + "\nTipo: " + (if (metodo.contains("deb")) "Debito" else "Credito") + "\nTerminación: " + terminacionTarjeta
    }

    /**
     * Looks up a payment by the operation number the user typed, with the access token as a Bearer
     * header. Rejected or cancelled shows the rejected dialog, approved goes on to buscarPagoFire,
     * and any other status shows nothing beyond dismissing the shared progress dialog.
     */
    fun buscarTransferencia(id: String) {
        val linkTrang = "https://api.mercadopago.com/v1/payments/$id"
        val queue = Volley.newRequestQueue(context)
        val listener = Response.Listener { response: String ->
            val jsonObject = JSONObject(response)
            val status = getData(jsonObject, "status")
            var date_approved =
                getData(jsonObject, "date_approved")
            // Keeps the first ten characters, the "yyyy-MM-dd" part of the timestamp, and drops
            // the dashes to get yyyyMMdd digits. A value shorter than ten characters, such as ""
            // for an unapproved payment, makes substring throw and is kept as it was.
            try {
                date_approved =
                    date_approved.substring(0, 10).replace("-", "") //Que salga yyyyMMdd
            } catch (e: Exception) {
            }
            val transaction_amount = getData(
                jsonObject,
                "transaction_amount"
            )
            val terminacionTarjeta = getData(
                jsonObject,
                "card", "last_four_digits"
            )
            val metodo = getData(
                jsonObject,
                "payment_method_id"
            )
            val codeoxxo = getData(
                jsonObject,
                "transaction_details", "verification_code"
            )
            val descripcion = getDescripcion(terminacionTarjeta, metodo, codeoxxo)
            if (status == "rejected" || status == "cancelled") {
                if (codeoxxo == "") descripcion + "\n\nVerifique con su Banco el motivo del rechazo del pago." else descripcion + "\n\nVerifique con su Establecimiento el motivo del rechazo del pago."
                // Transfer lookups use the short dialog, which shows only the title and no
                // description.
                viewResultPagoTransferencia(3)
            }
            if (status == "approved") {
                // Reached only for approved payments, whose date_approved has been reduced to
                // eight digits, so toInt gets a number.
                buscarPagoFire(date_approved.toInt(), transaction_amount)
            }
            GlobalStatic.progressBarPagos!!.dismiss()
        }
        val listener1 = Response.ErrorListener { error: VolleyError ->
            Toast.makeText(context, "Error " + error.message, Toast.LENGTH_LONG).show()
        }
        // Anonymous StringRequest subclass so getHeaders can add the Authorization header that the
        // payments endpoint requires.
        val stringRequest1 = object : StringRequest(
            Request.Method.GET,
            linkTrang,
            listener,
            listener1
        ) {
            //Autorización con el token de acceso
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer $ACCESS_TOKEN_SANDBOX"
                return headers
            }
        }
        queue.add(stringRequest1)
    }

    /**
     * Credits a transfer at most once. Old approvals are rejected first, then the operation id is
     * looked up in "Z90K_mercado". Only an id with no status is marked "aprobado", and the license
     * is extended by a term chosen from the amount paid.
     */
    fun buscarPagoFire(date_approved: Int, transaction_amount: String) { //Verificar fecha si es mayor a una semana
        val dateL = GlobalStatic.getCurrentTimeStamp("yyyyMMdd").toInt()
        // Compares yyyyMMdd values as integers. For example, approval on yyyyMM03 gives yyyyMM09,
        // so from yyyyMM10 onward within the same month it counts as older than a week.
        if (date_approved + 6 < dateL) { //Mayor a 1 semana
            viewResultPagoTransferencia(3)
            return
        }
        val progressBar = ProgressDialog(this@CardActivity)
        progressBar.setMessage("Buscando pago")
        progressBar.show()
        val reference = mDatabase.collection("Z90K_mercado")
        reference.document(binding.txtoperacion.text.toString().trim())
            .get()
            .addOnSuccessListener { snapshot: DocumentSnapshot ->
                var status = snapshot.get("status") as String?
                if (status == null) status = ""
                // A missing or empty status means this operation has not been used yet; any stored
                // status means it was already credited, so the rejected dialog is shown.
                if (status == "") {
                    val dataCorte = hashMapOf(
                        "status" to "aprobado"
                    )
                    // The id is marked before the license is extended, and the extension happens
                    // only after the mark succeeds, so the same operation number cannot be
                    // credited twice.
                    val reference1 =
                        mDatabase.collection("Z90K_mercado")
                    reference1.document(binding.txtoperacion.text.toString().trim())
                        .set(dataCorte, SetOptions.merge())
                        .addOnSuccessListener { s: Void? ->
                            val pago = "$ $transaction_amount"
                            var dias = 30
                            if (binding.txtpecio.text.toString()
                                    .contains(pago)
                            ) {
                                dias = 30
                            }
                            if (binding.txtpecio2.text.toString()
                                    .contains(pago)
                            ) {
                                dias = 90
                            }
                            if (binding.txtpecio3.text.toString()
                                    .contains(pago)
                            ) {
                                dias = 180
                            }
                            if (binding.txtpecio4.text.toString()
                                    .contains(pago)
                            ) {
                                dias = 360
                            }
                            sumarLicencia(dias)
                            // salir = true, so the activity closes after the user accepts the
                            // approval.
                            viewResultPagoTransferencia(1, true)
                        }.addOnFailureListener { e: Exception? -> viewResultPagoTransferencia(3) }
                } else {
                    viewResultPagoTransferencia(3)
                }
                progressBar.dismiss()
            }
            .addOnFailureListener { e: Exception? ->
                viewResultPagoTransferencia(3)
                progressBar.dismiss()
            }
    }

    /**
     * Reads the saved pending payment's current status. Pending-like statuses record the id in
     * idPendiente and show the pending dialog with the grace date. Rejected or cancelled shows the
     * rejected dialog, which also deletes the pending record, and approved shows the approved
     * dialog.
     */
    fun buscarPagos(id: String) {
        val linkTrang = "https://api.mercadopago.com/v1/payments/$id"
        val queue = Volley.newRequestQueue(context)
        val listener = Response.Listener { response: String ->
            val jsonObject = JSONObject(response)
            val status = getData(jsonObject, "status")
            val terminacionTarjeta = getData(
                jsonObject,
                "card", "last_four_digits"
            )
            val metodo = getData(
                jsonObject,
                "payment_method_id"
            )
            val codeoxxo = getData(
                jsonObject,
                "transaction_details", "verification_code"
            )
            var descripcion = getDescripcion(terminacionTarjeta, metodo, codeoxxo)
            when (status) {
                "pending", "in_mediation", "in_process" -> {
                    descripcion =
                        """${descripcion}${"\n\nPodrá ingresar a COMANDANTE hasta el dia " + fechaExtension + " mientras se procesa el pago o mientras tenga licencia activa."}"""
                    idPendiente = id
                    viewResultPago(
                        2,
                        descripcion,
                        id,
                        codeoxxo
                    ) //pendiente
                }
                else -> {
                    if (status == "rejected" || status == "cancelled") { //rechazado
                        descripcion = if (codeoxxo == "") descripcion + "\n\nVerifique con su Banco el motivo del rechazo del pago." else descripcion + "\n\nVerifique con su Establecimiento el motivo del rechazo del pago."
                        viewResultPago(3, descripcion, id, codeoxxo)
                    }
                    if (status == "approved") {//aprobado
                        viewResultPago(1, descripcion, id, codeoxxo)
                    }
                }
            }
            GlobalStatic.progressBarPagos!!.dismiss()
        }
        val listener1 = Response.ErrorListener { error: VolleyError ->
            Toast.makeText(context, "Error " + error.message, Toast.LENGTH_LONG).show()
            // If the lookup fails, the main buy button is hidden, so nothing new can be bought
            // over an unknown pending payment.
            binding.btncomprar.visibility = View.GONE
        }
        val stringRequest1 = object : StringRequest(
            Request.Method.GET,
            linkTrang,
            listener,
            listener1
        ) {
            //Autorización con el token de acceso
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Authorization"] = "Bearer $ACCESS_TOKEN_SANDBOX"
                return headers
            }
        }
        queue.add(stringRequest1)
    }

    /**
     * Clears "idpayment" on the company document and deletes the payment document in one batch, so
     * both changes apply together or neither does. Failures only show a toast.
     */
    fun borrarPagoPendiente(id: String) {
        try {
            val batch = mDatabase.batch()
            val deletepayment =
                mDatabase.collection(Coleccion.z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection("C00K_pagos")
                    .document(id)
            val updateEmpresa =
                mDatabase.collection(Coleccion.z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
            val dataEmpresa = hashMapOf("idpayment" to "")
            batch.set(updateEmpresa, dataEmpresa, SetOptions.merge())
            batch.delete(deletepayment)
            batch.commit()
                .addOnCompleteListener { }
                .addOnFailureListener { e: Exception ->
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                        .show()
                }
        } catch (e: Exception) {
        }
    }

    /**
     * Draws message as a Code 128 barcode into the view; a null bitmap leaves the view unchanged.
     */
    fun createBarcode(imageView: ImageView, message: String) {
        var bitmap: Bitmap? = null
        val type = "Barcode"
        try { //generating barcode
            if (false) throw WriterException() else bitmap = CreateImage(message, type)
        } catch (we: WriterException) {
            we.printStackTrace() //catching exception
        }
        //set generated barcode to the imageView
        if (bitmap != null) imageView.setImageBitmap(bitmap)
    }

    /**
     * Maps a type name to a ZXing format, with unknown names falling back to QR, and encodes at
     * the sizes above. Each matrix cell becomes an opaque black or white ARGB pixel. Any encoding
     * error returns null.
     */
    fun CreateImage(message: String?, type: String?): Bitmap? {
        try {
            val multiFormatWriter = MultiFormatWriter()
            val bitMatrix: BitMatrix
            bitMatrix = when (type) {
                "Barcode-39" -> multiFormatWriter.encode(
                    message,
                    BarcodeFormat.CODE_39,
                    size_width,
                    size_height
                )
                "Barcode-93" -> multiFormatWriter.encode(
                    message,
                    BarcodeFormat.CODE_93,
                    size_width,
                    size_height
                )
                "Data Matrix" -> multiFormatWriter.encode(
                    message,
                    BarcodeFormat.DATA_MATRIX,
                    size,
                    size
                )
                "PDF 417" -> multiFormatWriter.encode(
                    message,
                    BarcodeFormat.PDF_417,
                    size_width,
                    size_height
                )
                "AZTEC" -> multiFormatWriter.encode(message, BarcodeFormat.AZTEC, size, size)
                "QR Code" -> multiFormatWriter.encode(message, BarcodeFormat.QR_CODE, size, size)
                "Barcode" -> multiFormatWriter.encode(
                    message,
                    BarcodeFormat.CODE_128,
                    size_width,
                    size_height
                )
                else -> multiFormatWriter.encode(message, BarcodeFormat.QR_CODE, size, size)
            }
            val width = bitMatrix.width
            val height = bitMatrix.height
            val pixels = IntArray(width * height)
            // Rows are y and columns x, so pixel (x = j, y = i) goes to index i*width + j;
            // bitMatrix[j, i] reads that same cell.
            for (i in 0 until height) {
                for (j in 0 until width) {
                    // -0x1000000 is ARGB 0xFF000000, opaque black; -0x1 is 0xFFFFFFFF, opaque
                    // white.
                    if (bitMatrix[j, i]) pixels[i * width + j] = -0x1000000 else pixels[i * width + j] =
                        -0x1
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

            return bitmap
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Short result dialog with only the title: 1 shows approved in green and 3 rejected in red.
     * Any other value, including 2, keeps the layout's default title. With salir set, accepting it
     * finishes the activity.
     */
    fun viewResultPagoTransferencia(status: Int, salir: Boolean = false) { //status 1:aprobado 2: pendiente 3:rechazado
        val v =
            LayoutInflater.from(context).inflate(R.layout.layout_pagos_estatus, null)
        val b = AlertDialog.Builder(context)
        b.setView(v)
        b.setPositiveButton("Aceptar", null)
        b.setCancelable(false)
        val lblTitle =
            v.findViewById<View>(R.id.lblTitle) as TextView
        val lblDescripcion =
            v.findViewById<View>(R.id.lblDescripcion) as TextView
        val lblCodigo =
            v.findViewById<View>(R.id.lblCodigo) as ImageView
        val lblReferencia =
            v.findViewById<View>(R.id.lblReferencia) as TextView
        // Hides the description, barcode and reference so only the title shows.
        lblCodigo.visibility = View.GONE
        lblDescripcion.visibility = View.GONE
        lblReferencia.visibility = View.GONE
        when (status) {
            1 -> {
                lblTitle.text = "PAGO APROBADO"
                lblTitle.setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.greendark
                    )
                )
            }
            3 -> {
                lblTitle.text = "PAGO RECHAZADO"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context!!, R.color.red))
            }
        }
        val dialog = b.create()
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                setTextColor(ContextCompat.getColor(this@CardActivity.context!!, R.color.secundario))
                setOnClickListener {
                    dialog.dismiss()
                    if (salir) {
                        finish()
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * Full result dialog with the description, the reference text and, when a code is given, its
     * barcode. Status 1 is approved, 2 pending and 3 rejected. A rejection with a non-empty id
     * also deletes the pending payment record.
     */
    fun viewResultPago(status: Int, descripcion: String, id: String, codigo: String, salir: Boolean = false) { ////status 1:aprobado 2: pendiente 3:rechazado
        val v =
            LayoutInflater.from(context).inflate(R.layout.layout_pagos_estatus, null)
        val b = AlertDialog.Builder(context)
        b.setView(v)
        b.setPositiveButton("Aceptar", null)
        b.setCancelable(false)
        val lblTitle =
            v.findViewById<View>(R.id.lblTitle) as TextView
        val lblDescripcion =
            v.findViewById<View>(R.id.lblDescripcion) as TextView
        val lblCodigo =
            v.findViewById<View>(R.id.lblCodigo) as ImageView
        val lblReferencia =
            v.findViewById<View>(R.id.lblReferencia) as TextView
        lblReferencia.text = codigo
        // Only ticket payments carry a code, so card results show no barcode.
        if (codigo != "") createBarcode(lblCodigo, codigo)
        when (status) {
            1 -> {
                lblTitle.text = "PAGO APROBADO"
                lblTitle.setBackgroundColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.greendark
                    )
                )
                lblDescripcion.text = descripcion
            }
            2 -> {
                lblTitle.text = "PAGO PENDIENTE"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context!!, R.color.orange))
                lblDescripcion.text = descripcion
            }
            3 -> {
                lblTitle.text = "PAGO RECHAZADO"
                lblTitle.setBackgroundColor(ContextCompat.getColor(context!!, R.color.red))
                lblDescripcion.text = descripcion
                //Porque ya no lo vamos a necesitar
                if (id != "") borrarPagoPendiente(id)
            }
        }
        val dialog = b.create()
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                setTextColor(ContextCompat.getColor(this@CardActivity.context!!, R.color.secundario))
                setOnClickListener {
                    dialog.dismiss()
                    if (salir) {
                        finish()
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * Returns the date moved by dias calendar days; DAY_OF_YEAR addition carries into the next
     * month or year. With zero days the same Date object is returned.
     */
    fun sumarDiasAFecha(fecha: Date?, dias: Int): Date? {
        if (dias == 0) return fecha //-> para no gastar proceso de mas
        val calendar = Calendar.getInstance()
        calendar.time = fecha
        calendar.add(Calendar.DAY_OF_YEAR, dias)
        return calendar.time
    }

    /**
     * Reads "idpayment" from the company document. When it holds an id, it loads that payment
     * record, keeps its grace dates, and checks its live status through buscarPagos. Otherwise it
     * dismisses the shared progress dialog.
     */
    fun buscarPagosPendientes() {
        mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa).get()
            .addOnSuccessListener { document: DocumentSnapshot ->
                val idpayment =
                    GlobalStatic.getFireDataToString("idpayment", document)
                // Treats the literal text "null" the same as empty.
                if (idpayment != "" && idpayment != "null") {
                    mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa).collection(
                            "C00K_pagos"
                        )
                        .document(idpayment).get()
                        .addOnSuccessListener { pago: DocumentSnapshot ->
                            val id = GlobalStatic.getFireDataToString("id", pago)
                            // Kept in fields so a new pending payment in onActivityResult reuses
                            // this grace date instead of starting a new one.
                            fechaExtension =
                                GlobalStatic.getFireDataToString("fechaExtension", pago)
                            intExtension = GlobalStatic.getFireDataToString("extension", pago)
                            buscarPagos(id)
                        }.addOnFailureListener { e: Exception? ->
                            Toast.makeText(
                                context,
                                "Error al obtener los pagos pendientes, verifique su conexión a Red e intente de nuevo",
                                Toast.LENGTH_LONG
                            ).show()
                            // Same rule as in buscarPagos: a pending payment that cannot be
                            // checked hides the main buy button.
                            binding.btncomprar.visibility = View.GONE
                        }
                } else {
                    GlobalStatic.progressBarPagos!!.dismiss()
                }
            }
    }

    /**
     * Handles the checkout result. resultCode 7 is treated as the checkout having produced a
     * Payment. Pending statuses save a pending record with a grace date, rejected or cancelled
     * shows the rejected dialog, and approved extends the license, writes both payment records,
     * sets result 250 and finishes. A cancel carrying an error shows its message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var fecha: Date?
        var extension: Date?
        var licencia: String
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 7) { //7 si se pudo efectuar el pago
                val payment = data!!.getSerializableExtra("EXTRA_PAYMENT_RESULT") as Payment
                if (payment.paymentStatus == "pending" || payment.paymentStatus == "in_process" || payment.paymentStatus == "in_mediation") { //Guarda en pagos en firebase
                    val progressBar = ProgressDialog(this)
                    progressBar.setMessage("Guardando datos en los servidores de Comandante")
                    progressBar.show()
                    // Formats today and parses it back, which drops the time of day, so the grace
                    // date is a whole date five days ahead.
                    fecha = SimpleDateFormat("dd-MM-yyyy").parse(
                        GlobalStatic.getCurrentTimeStamp("dd-MM-yyyy")
                    )
                    extension = sumarDiasAFecha(fecha, 5)
                    // A grace date already loaded from an earlier pending payment is kept, so a
                    // new pending payment does not extend the window.
                    if (intExtension == "") {
                        intExtension =
                            SimpleDateFormat("yyyyMMdd").format(extension)
                        fechaExtension =
                            SimpleDateFormat("dd/MM/yyyy").format(extension)
                    }
                    // The company pointer and the payment document are written in one batch, so
                    // "idpayment" always names a record that exists.
                    val batch = mDatabase.batch()
                    val gson = Gson()
                    val paymentjson = gson.toJson(payment)
                    val datapay = hashMapOf(
                        "paymentStatus" to payment.paymentStatus,
                        "payment" to paymentjson,
                        "correo" to GlobalStatic.config.correoEmpresa,
                        "id" to payment.id,
                        "register" to GlobalStatic.getCurrentTimeStamp("yyyyMMdd"),
                        "extension" to intExtension,
                        "fechaExtension" to fechaExtension
                    )
                    val updateEmpresa =
                        mDatabase.collection(Coleccion.z03K_empresas)
                            .document(GlobalStatic.config.correoEmpresa)
                    val dataEmpresa = hashMapOf("idpayment" to payment.id)
                    batch.set(updateEmpresa, dataEmpresa, SetOptions.merge())
                    val paygeneral = mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection("C00K_pagos")
                        .document(payment.id.toString())
                    batch.set(paygeneral, datapay, SetOptions.merge())
                    batch.commit()
                        .addOnCompleteListener {
                            // Runs after success or failure, since addOnCompleteListener fires
                            // either way. Any older pending record is removed, and the reload
                            // shows the new pending status.
                            if (idPendiente != "") borrarPagoPendiente(idPendiente)
                            progressBar.dismiss()
                            buscarPagosPendientes()
                        }
                        .addOnFailureListener { e: Exception? ->
                            progressBar.dismiss()
                            Toast.makeText(
                                context,
                                "Error al guardar los datos",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                }
                if (payment.paymentStatus == "rejected" || payment.paymentStatus == "cancelled") {
                    val terminacionTarjeta =
                        payment.card.lastFourDigits.toString()
                    val metodo = payment.paymentMethodId
                    val codeoxxo =
                        payment.transactionDetails.paymentMethodReferenceId
                    // The rejected text also adds the grace date; an empty fechaExtension leaves
                    // that sentence with no date.
                    var descripcion = getDescripcion(terminacionTarjeta, metodo, codeoxxo)
                    descripcion =
                        """${descripcion}${"\n\nPodrá ingresar a COMANDANTE hasta el dia " + fechaExtension + " mientras se procesa el pago o mientras tenga licencia activa."}"""
                    viewResultPago(3, descripcion, "", "")
                }
                if (payment.paymentStatus == "approved") {
                    if (idPendiente != "") borrarPagoPendiente(idPendiente)
                    // Default new license date: today plus the days bought.
                    licencia = SimpleDateFormat("dd/MM/yyyy").format(
                        GlobalStatic.sumarRestarDiasFecha(
                            Calendar.getInstance().time,
                            sumarDias
                        )
                    )
                    // For the administrator product, the remaining days returned by
                    // LicenciaValida(context, false) are added first, so unused time is kept. For
                    // example, 10 days left plus 90 bought gives today plus 100.
                    if (GlobalStatic.idProductoComandante == C001.administrador) {
                        val dias = GlobalStatic.LicenciaValida(
                            context!!,
                            false
                        ) + sumarDias
                        licencia = SimpleDateFormat("dd/MM/yyyy").format(
                            GlobalStatic.sumarRestarDiasFecha(Calendar.getInstance().time, dias)
                        )
                    }
                    val progressBar = ProgressDialog(this@CardActivity)
                    progressBar.setMessage("Guardando datos en los servidores de Comandante")
                    progressBar.show()
                    var data1: HashMap<String, Any>
                    val batch = mDatabase.batch()

                    //Crear Empresa
                    if (GlobalStatic.idProductoComandante == C001.inscripcion) {
                        data1 = hashMapOf(
                            Z00K_Empresa.campo_codigo to "codigo",
                            Z00K_Empresa.campo_fin to 0,
                            Z00K_Empresa.campo_inicio to 0,
                            Z00K_Empresa.campo_licencia to licencia,
                            Z00K_Empresa.campo_nombre to binding.txtnombre.text.toString(),
                            Z00K_Empresa.campo_password to "1234",
                            Z00K_Empresa.campo_productos to 0,
                            Z00K_Empresa.campo_stringCuentaBottom to "",
                            Z00K_Empresa.campo_stringCuentaBottom2 to "",
                            Z00K_Empresa.campo_stringCuentaTop to "",
                            Z00K_Empresa.campo_stringCuentaTop2 to "",
                            Z00K_Empresa.campo_stringTelefono to "",
                            Z00K_Empresa.campo_update to "",
                            Z00K_Empresa.campo_usuarios to 1,
                            Z00K_Empresa.campo_version to GlobalStatic.noVersionApp,
                            Z00K_Empresa.campo_uri to "",
                            Z00K_Empresa.campo_urifile to "",
                            Z00K_Empresa.campo_registro to GlobalStatic.getCurrentTimeStamp(
                                "dd-MM-yyyy"
                            ),
                            "usuariosUpdate" to GlobalStatic.sumarDias(5)
                        )
                        val updateMesa =
                            mDatabase.collection(Coleccion.z03K_empresas)
                                .document(GlobalStatic.config.correoEmpresa)
                        batch.set(updateMesa, data1, SetOptions.merge())
                    }

                    // Adds a user locally and saves it before the batch is committed, so the local
                    // count changes even if the commit later fails.
                    if (GlobalStatic.idProductoComandante == C001.basico) {
                        GlobalStatic.config.usuarios += 1
                        GlobalStatic.config.save(context!!)
                        val dataUser = hashMapOf(
                            Z00K_Empresa.campo_usuarios to GlobalStatic.config.usuarios
                        )
                        val updateUsers =
                            mDatabase.collection(Coleccion.z03K_empresas)
                                .document(GlobalStatic.config.correoEmpresa)
                        batch.set(updateUsers, dataUser, SetOptions.merge())
                    }

                    // Administrator purchases update only the license date and "usuariosUpdate".
                    if (GlobalStatic.idProductoComandante == C001.administrador) {
                        data1 = hashMapOf(
                            Z00K_Empresa.campo_licencia to licencia,
                            "usuariosUpdate" to GlobalStatic.sumarDias(5)
                        )
                        val updateMesa =
                            mDatabase.collection(Coleccion.z03K_empresas)
                                .document(GlobalStatic.config.correoEmpresa)
                        batch.set(updateMesa, data1, SetOptions.merge())
                    }

                    //Guardado con indice de año y mes
                    val gson = Gson()
                    val paymentjson = gson.toJson(payment)
                    val datapay = hashMapOf(
                        "payment" to paymentjson,
                        "correo" to GlobalStatic.config.correoEmpresa
                    )
                    // The global record is filed under year and month, keyed by company email plus
                    // payment id, so the same payment keeps one document.
                    val year =
                        GlobalStatic.getCurrentTimeStamp("yyyy")
                    val mes =
                        GlobalStatic.getCurrentTimeStamp("MM")
                    val paygeneral = mDatabase.collection("C00K_pagos")
                        .document(year)
                        .collection(mes)
                        .document(GlobalStatic.config.correoEmpresa + "_" + payment.id)
                    batch.set(paygeneral, datapay, SetOptions.merge())
                    // The company's own history copy is written only after the first batch
                    // completes. The activity finishes, with result 250 for the caller, only when
                    // that second commit completes.
                    batch.commit()
                        .addOnCompleteListener {

                            //Guardado de historial
                            val batch2 = mDatabase.batch()
                            val payuser =
                                mDatabase.collection(Coleccion.z03K_empresas)
                                    .document(GlobalStatic.config.correoEmpresa)
                                    .collection("C00K_pagos")
                                    .document(payment.id.toString())
                            batch2.set(payuser, datapay, SetOptions.merge())
                            batch2.commit()
                                .addOnCompleteListener {
                                    progressBar.dismiss()
                                    setResult(250)
                                    finish()
                                }
                                .addOnFailureListener { e: Exception? ->
                                    progressBar.dismiss()
                                    Toast.makeText(
                                        context,
                                        "Error al guardar los datos",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                        }
                        .addOnFailureListener { e: Exception? ->
                            progressBar.dismiss()
                            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                                .show()
                        } //valor aprobado
                }
            } else if (resultCode == RESULT_CANCELED) {

                // Payment was canceled
                if (data != null && data.extras != null && data.extras!!.containsKey("EXTRA_ERROR")) {
                    // Only a cancel that carries an error shows a message; a plain back-out from
                    // the checkout shows nothing.
                    val mercadoPagoError =
                        data.getSerializableExtra("EXTRA_ERROR") as MercadoPagoError
                    Toast.makeText(context, mercadoPagoError.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Writes a new license date and "usuariosUpdate" for a credited transfer. Administrators keep
     * their remaining days, as in onActivityResult. Success and failure are both ignored.
     */
    fun sumarLicencia(sumarDiaslocal: Int) {
        var licencia = SimpleDateFormat("dd/MM/yyyy").format(
            GlobalStatic.sumarRestarDiasFecha(
                Calendar.getInstance().time,
                sumarDiaslocal
            )
        )
        if (GlobalStatic.idProductoComandante == C001.administrador) {
            val dias = GlobalStatic.LicenciaValida(context!!, false) + sumarDiaslocal
            licencia = SimpleDateFormat("dd/MM/yyyy").format(
                GlobalStatic.sumarRestarDiasFecha(Calendar.getInstance().time, dias)
            )
        }
        val data1 = hashMapOf(
            Z00K_Empresa.campo_licencia to licencia,
            "usuariosUpdate" to GlobalStatic.sumarDias(5)
        )
        val batch = mDatabase.batch()
        val updateMesa =
            mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config.correoEmpresa)
        batch.set(updateMesa, data1, SetOptions.merge())
        batch.commit()
            .addOnCompleteListener { }
            .addOnFailureListener { }
    }

    /**
     * Sends the action bar arrow through onBackPressed so both ways out set the same result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // -1 is Activity.RESULT_OK. Leaving by back returns it, while a completed card purchase
        // returns 250 instead.
        setResult(-1)
        super.onBackPressed()
    }
}
