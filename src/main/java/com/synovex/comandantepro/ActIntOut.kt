/*
 * Shows a list of expense (gasto) and income (ingreso) entries, totals them, and lets the user
 * add, edit or delete entries and print them. arrayInOut is the list shared by every part: it is
 * loaded once in onCreate, and the adapter shows it. Each dialog that changes it then calls
 * notifyDataSetChanged and TotalGastos, so the list and both totals stay in step. Edits and
 * deletes go through solicitarPassword first, which opens EditGastoIngreso only when the password
 * matches. Saves and deletes are sent to Firestore through the entry's own saveCloud and
 * deleteCloud methods.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterIntOut
import com.synovex.comandantepro.databinding.ActivityActIntOutBinding
import com.synovex.comandantepro.model.TblGastoIngreso
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import java.util.ArrayList
import java.util.Locale

class ActIntOut : AppCompatActivity() {

    private lateinit var binding: ActivityActIntOutBinding
    /**
     * Firestore handle passed to each saveCloud and deleteCloud call made from the dialogs.
     */
    private val mDatabase = FirebaseFirestore.getInstance()

    /**
     * Wraps arrayInOut, so any change to that list must be followed by notifyDataSetChanged before
     * the screen shows it.
     */
    var adapterInOut: AdapterIntOut? = null

    /**
     * Set to this in onCreate; because it is lateinit, any use before onCreate throws.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * Nullable but filled in onCreate; every later use unwraps it with !!, so it must not be read
     * before onCreate runs.
     */
    var arrayInOut: ArrayList<Z10K_InOut>? = null
    /**
     * Printer menu item, captured in onCreateOptionsMenu and read by statusPrinter.
     */
    var navPrinter: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are locked to portrait, while tablets keep free rotation; this is set before
        // super.onCreate.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActIntOutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        activity = this

        GlobalStatic.leerdatos = false

        title = "Gastos / Ingresos"
        val actionbar = supportActionBar
        actionbar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.subtitle = GlobalStatic.config.vchEmpresa
            it.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }

        //LISTA DE GASTOS
        arrayInOut = Z10K_InOut.Lista(context)
        // The adapter holds the same list object as arrayInOut, so adds, edits and removals on
        // arrayInOut show up after a notify.
        adapterInOut = AdapterIntOut(
            activity, arrayInOut!!
        )
        binding.listaDetalle.adapter = adapterInOut

        // Any tap on an entry asks for the access password before the edit dialog opens; the
        // position is kept and later used as the index into arrayInOut.
        binding.listaDetalle.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, position, _ ->
                val item = adapterView.getItemAtPosition(position) as Z10K_InOut
                solicitarPassword(item, position)
            }

        binding.fabprint.setOnClickListener {
            // Prints the whole list together with the total texts as they are shown at the moment
            // of the tap.
            PrintComanda.printIntOut(
                context,
                arrayInOut!!,
                binding.txtGastos.text.toString(),
                binding.txtIngresos.text.toString(),
                GlobalStatic.getCurrentTimeStamp()
            )
        }

        // Without a configured cut printer address, the print button is hidden.
        if (GlobalStatic.impresoraCorte.address == "") binding.fabprint.visibility = View.GONE

        // Fills both totals for the list just loaded; it must run after arrayInOut is set.
        TotalGastos()

        binding.fabadd.setOnClickListener { ShowIngrediente() }


    }

    fun TotalGastos()
    {
        var gasto = 0.0
        var ingreso =0.0
        for(item in arrayInOut!!)
        {
            if (item.intOperacion == 0)
            {
                try{
                    gasto += item.monCantidad.toDouble()
                }catch (ex: Exception){}
            } else {
                try{
                    ingreso += item.monCantidad.toDouble()
                }catch (ex: Exception){}

            }
        }
        binding.txtIngresos.setText(GlobalStatic.ToFormatMoney(ingreso.toString()))
        if (gasto > 0)
            // A positive gasto total is passed with a leading "- ", so 70.0 is passed as "- 70.0";
            // a zero total is passed without the sign.
            binding.txtGastos.setText(GlobalStatic.ToFormatMoney("- $gasto"))
        else
            binding.txtGastos.setText(GlobalStatic.ToFormatMoney(gasto.toString()))
    }

    /**
     * Opens the entry at pos for editing or deletion. Only gasto and ingreso are offered here, so
     * the dialog starts with the entry's current description, type and amount.
     */
    fun EditGastoIngreso(item: Z10K_InOut, pos: Int) {
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_intout, null)


        // Listeners are null here and set again in setOnShowListener through getButton. This way a
        // click that fails a check does not close the dialog on its own.
        builder.setPositiveButton("Guardar", null)
        builder.setNegativeButton("Eliminar", null)
        builder.setNeutralButton("Salir", null)
        builder.setCancelable(false)
        builder.setView(dialogView)

        val atDescripcion = dialogView.findViewById(R.id.atDescripcion) as AutoCompleteTextView
        val chkIngreso = dialogView.findViewById(R.id.chkIngreso) as RadioButton
        val chkGasto = dialogView.findViewById(R.id.chkGasto) as RadioButton
        val tvPrecio = dialogView.findViewById(R.id.tvPrecio) as EditText

        // Earlier descriptions feed the autocomplete; the list is unwrapped with !!.
        val type = TblGastoIngreso.Lista(context)
        val typeadapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            type!!
        )

        atDescripcion.setAdapter(typeadapter)
        atDescripcion.setText(item.vchDescripcion)

        if (item.intOperacion == 0)
            chkGasto.isChecked = true
        else
            chkIngreso.isChecked = true

        tvPrecio.setText(item.monCantidad)

        val dialog: AlertDialog = builder.create()
        dialog.setOnShowListener {

            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            // Checks run in order: description, type, then amount. The first one that fails shows
            // a toast and keeps the dialog open.
            okButton.setOnClickListener {

                if (atDescripcion.text.toString() == "") {
                    Toast.makeText(context, "Falta una descripción", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (!(chkIngreso.isChecked) && !(chkGasto.isChecked)) {
                    Toast.makeText(
                        context,
                        "Debe de seleccionar gasto / Ingreso",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }

                var cantidad = 0.0
                try {
                    // Text that is not a number, such as "abc" or an empty field, is rejected
                    // here. A negative value such as "-5" parses and is not stopped by the zero
                    // check.
                    cantidad = tvPrecio.text.toString().toDouble()
                } catch (ex: Exception) {
                    Toast.makeText(context, "Es necesario una cantidad", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (cantidad == 0.0) {
                    Toast.makeText(context, "Es necesario una cantidad", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Only the ingreso button gives 1; everything else gives 0.
                val tipo = if (chkIngreso.isChecked) 1 else 0
                if (tipo == 0) {
                    // The old amount of a gasto is added back to the petty cash because the edit
                    // replaces it. For example, with cajaChica 100, an old amount of 30 and a new
                    // amount of 120, the check passes because 130 is not below 120. With masGastos
                    // set, the limit is skipped entirely.
                    if (GlobalStatic.ToDouble(
                            GlobalStatic.config.cajaChica
                        ) + GlobalStatic.ToDouble(
                            if (item.intOperacion == 0) item.monCantidad else "0"
                        ) < cantidad && !GlobalStatic.config.masGastos
                    ) {
                        Toast.makeText(
                            context,
                            "Cantidad Incorrecta, verifique su dinero en caja",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }


                // A new object carries the existing entry's idFirebase, and its amount is the raw
                // text of the field rather than the parsed cantidad.
                val gastoingreso = Z10K_InOut(
                    tvPrecio.text.toString(),
                    atDescripcion.text.toString().uppercase(Locale.ROOT),
                    GlobalStatic.config.vchNombreUsuario,
                    GlobalStatic.config.googleKey,
                    tipo,
                    GlobalStatic.config.fechaMesas,
                    item.idFirebase
                )
                gastoingreso.saveCloud(context, mDatabase)

                // Stores the description for later autocomplete suggestions.
                val inout = TblGastoIngreso(gastoingreso.vchDescripcion.uppercase(Locale.ROOT))
                inout.saveFound(context)

                // The fields are copied into the existing list element instead of swapping in
                // gastoingreso, so the element keeps its own idFirebase.
                arrayInOut!![pos].monCantidad = gastoingreso.monCantidad
                arrayInOut!![pos].vchDescripcion = gastoingreso.vchDescripcion
                arrayInOut!![pos].vchUsuario = gastoingreso.vchUsuario
                arrayInOut!![pos].vchCorreoUsuario = gastoingreso.vchCorreoUsuario
                arrayInOut!![pos].intOperacion = gastoingreso.intOperacion

                adapterInOut!!.notifyDataSetChanged()
                TotalGastos()

                dialog.dismiss()
                closeKeyboard()

            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {

                // Deletes right away with no second confirmation; the cloud delete is started
                // before the local row is removed.
                item.deleteCloud(context, mDatabase)
                arrayInOut!!.removeAt(pos)
                adapterInOut!!.notifyDataSetChanged()
                TotalGastos()

                closeKeyboard()
                dialog.dismiss()
            }

            val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            neutralButton.setOnClickListener {

                closeKeyboard()
                dialog.dismiss()
            }
        }


        // Asks for the soft keyboard to be shown as soon as the dialog window appears.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    /**
     * Password gate in front of EditGastoIngreso. The input is trimmed and compared with the
     * configured access password, and the dialog closes whether or not it matches.
     */
    fun solicitarPassword(item: Z10K_InOut, i: Int) {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
        val b = AlertDialog.Builder(context)
        b.setPositiveButton(android.R.string.ok, null)
        b.setNegativeButton(android.R.string.cancel, null)
        b.setView(v)

        val txtPasswordAccess = v.findViewById(R.id.txtPasswordAccess) as EditText

        val dialog: AlertDialog = b.create()
        dialog.setOnShowListener {

            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.text = "Aceptar"
            okButton.setOnClickListener {

                // With a trailing space, " 1234 " matches a stored "1234" because of trim; a
                // different case does not match.
                if (GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim())
                {
                    Toast.makeText(
                        context,
                        "Acceso denegado",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    //EDITAR GASTO / INGRESO
                    EditGastoIngreso(item, i)
                }
                dialog.dismiss()

            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.text = "Salir"
            cancelButton.setOnClickListener { dialog.dismiss() }
        }

        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        // Puts the cursor in the password field right after the dialog is shown.
        txtPasswordAccess.requestFocus()

    }

    /**
     * Dialog for adding a new entry of type gasto, ingreso or deposit. A deposit is saved with
     * tipo 0, just like a gasto, so it goes through the same petty cash check.
     */
    fun ShowIngrediente() {

        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_intout, null)


        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setCancelable(false)
        builder.setView(dialogView)

        val atDescripcion = dialogView.findViewById(R.id.atDescripcion) as AutoCompleteTextView
        val chkIngreso = dialogView.findViewById(R.id.chkIngreso) as RadioButton
        val chkGasto = dialogView.findViewById(R.id.chkGasto) as RadioButton
        val chkDeposito = dialogView.findViewById(R.id.chkDeposito) as RadioButton
        val tvPrecio = dialogView.findViewById(R.id.tvPrecio) as EditText
        val grupoRadio = dialogView.findViewById(R.id.grupoRadio) as RadioGroup

        // A deposit fixes the description to "Deposito" and locks the field. Switching to gasto or
        // ingreso unlocks it and clears the text only when it still reads exactly "Deposito".
        grupoRadio.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                R.id.chkDeposito -> {
                    atDescripcion.setText("Deposito")
                    atDescripcion.isEnabled = false
                    tvPrecio.requestFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(tvPrecio, InputMethodManager.SHOW_IMPLICIT)

                }
                R.id.chkGasto -> {
                    if (atDescripcion.text.toString() == "Deposito")
                        atDescripcion.setText("")
                    atDescripcion.isEnabled = true
                    atDescripcion.requestFocus()

                }
                R.id.chkIngreso -> {
                    if (atDescripcion.text.toString() == "Deposito")
                        atDescripcion.setText("")
                    atDescripcion.isEnabled = true
                    atDescripcion.requestFocus()

                }
            }
        }

        // The deposit option is offered only when automatic cash handling is enabled in the
        // config.
        if (!GlobalStatic.config.cajaAutomatica) chkDeposito.visibility =
            View.GONE

        val type = TblGastoIngreso.Lista(context)
        val typeadapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            type!!
        )

        atDescripcion.setAdapter(typeadapter)
        atDescripcion.requestFocus()

        val dialog: AlertDialog = builder.create()
        dialog.setOnShowListener {

            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {

                if (atDescripcion.text.toString() == "") {
                    Toast.makeText(context, "Falta una descripción", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (!(chkIngreso.isChecked) && !(chkGasto.isChecked) && !(chkDeposito.isChecked)) {
                    Toast.makeText(
                        context,
                        "Debe de seleccionar Gasto / Ingreso / Deposito",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }

                var cantidad = 0.0
                try {
                    cantidad = tvPrecio.text.toString().toDouble()
                } catch (ex: Exception) {
                    Toast.makeText(context, "Es necesario una cantidad", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (cantidad == 0.0) {
                    Toast.makeText(context, "Es necesario una cantidad", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                val tipo = if (chkIngreso.isChecked) 1 else 0
                // For a new gasto or deposit, the amount must not be above cajaChica unless
                // masGastos is set. For example, cajaChica 100 with an amount of 120 is rejected.
                if (tipo == 0) {
                    if (GlobalStatic.ToDouble(
                            GlobalStatic.config.cajaChica
                        ) < cantidad && !GlobalStatic.config.masGastos
                    ) {
                        Toast.makeText(
                            context,
                            "Cantidad Incorrecta, verifique su dinero en caja",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }


                // The amount is stored as cantidad.toString(), so an input of "12" is saved as
                // "12.0". No idFirebase is passed for a new entry.
                val gastoingreso = Z10K_InOut(
                    cantidad.toString(),
                    atDescripcion.text.toString().uppercase(Locale.ROOT),
                    GlobalStatic.config.vchNombreUsuario,
                    GlobalStatic.config.googleKey,
                    tipo,
                    GlobalStatic.config.fechaMesas
                )
                gastoingreso.saveCloud(context, mDatabase)

                val inout = TblGastoIngreso(gastoingreso.vchDescripcion.uppercase(Locale.ROOT))
                inout.saveFound(context)

                // Builds a one-line order and a table holding the amount, which are only used for
                // printing the slip below.
                val pedido = TblPedidos(
                    intCantidad = 1,
                    vchDescripcion = gastoingreso.vchDescripcion,
                    monTotal = gastoingreso.monCantidad,
                    monPrecio = gastoingreso.monCantidad
                )

                val arrayPedido = arrayListOf(pedido)

                val mesa = TblMesas(0, montotal = pedido.monPrecio)

                // Printing the slip is controlled by the imprimirGDI setting. The same formatted
                // amount is passed twice, with an empty string between the two.
                if (GlobalStatic.config.imprimirGDI)
                {
                    PrintComanda.printGasto(
                        context,
                        arrayPedido,
                        GlobalStatic.ToFormatMoney(gastoingreso.monCantidad),
                        "",
                        GlobalStatic.ToFormatMoney(gastoingreso.monCantidad),
                        mesa
                    )
                }

                // Adds the entry at the end of the shared list, then refreshes the view and both
                // totals.
                arrayInOut!!.add(gastoingreso)
                adapterInOut!!.notifyDataSetChanged()
                TotalGastos()

                dialog.dismiss()
                closeKeyboard()

            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                closeKeyboard()
                dialog.dismiss()
            }
        }


        dialog.show()
        // Forces the keyboard open so the user can type the description right away.
        showKeyboard()
    }


    fun showKeyboard() {
        val inputMethodManager = getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // toggleSoftInput with SHOW_FORCED keeps the keyboard up until it is hidden on purpose.
        inputMethodManager.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
    }

    fun closeKeyboard() {
        val inputMethodManager = getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Called whenever a dialog closes; HIDE_IMPLICIT_ONLY is passed as the hide flag of the
        // toggle.
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mnu_corte, menu)

        // The printer item is hidden when the first printer has an empty address. It is also
        // stored in GlobalStatic.navPrinter.
        navPrinter = menu.findItem(R.id.navPrinter)
        if (GlobalStatic.firstPrinter.address == "") navPrinter!!.isVisible = false
        GlobalStatic.navPrinter = menu.findItem(R.id.navPrinter)
        statusPrinter()

        return true
    }

    /**
     * Shows whether the first printer is ready through the menu icon, green when ready. Any
     * exception, such as a null menu item caught by !!, is swallowed, so the icon just stays as it
     * was.
     */
    fun statusPrinter() {
        try {
            GlobalStatic.mnuImpresora = navPrinter
            if (GlobalStatic.firstPrinter.isReady) GlobalStatic.mnuImpresora!!.setIcon(
                R.drawable.ic_print_green
            ) else GlobalStatic.mnuImpresora!!.setIcon(
                R.drawable.ic_baseline_print_disabled_24
            )
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.navPrinter) {
            // Tapping the printer item tries to open the first printer only when it is not ready;
            // both paths then hand the item to the superclass.
            if (!GlobalStatic.firstPrinter.isReady) {
                GlobalStatic.firstPrinter.open()
            }
            return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clears the shared activityCortes reference, then goes through onBackPressed, which clears it
     * again and sets RESULT_OK before closing.
     */
    override fun onSupportNavigateUp(): Boolean {
        GlobalStatic.activityCortes = null
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        GlobalStatic.activityCortes = null
        // The caller always gets RESULT_OK when leaving by back or up.
        setResult(RESULT_OK)
        super.onBackPressed()

    }
}
