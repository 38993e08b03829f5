/*
 * Lets the user pick one inventory operation (purchase, entry, exit or waste), review and edit the
 * product quantities already held in the shared GlobalStatic.arrayCompra, and send them as a
 * single inventory movement. The four Boolean flags record the chosen operation, and
 * changeColorButton repaints the buttons to match them. The list adapter wraps the shared list
 * directly, so the quantity dialog and the delete button change GlobalStatic.arrayCompra in place
 * and then only notify the adapter. On confirmation, SolicitarEntrada checks each product against
 * the chosen operation, signs and scales the quantities, serialises the list to JSON and saves it
 * through Z51K_InventarioInOut.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat

import com.synovex.comandantepro.adapters.AdapterInventario
import com.synovex.comandantepro.databinding.ActivityActInventarioIntOutBinding
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import java.math.BigDecimal

class ActInventarioIntOut : AppCompatActivity() {
    private lateinit var binding: ActivityActInventarioIntOutBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    /**
     * Passed to Z51K_InventarioInOut.saveCloud when a movement is confirmed.
     */
    private val mDatabase = FirebaseFirestore.getInstance()
    /**
     * Built by updateList over GlobalStatic.arrayCompra; the item dialog and the search box both
     * dereference it with !!, so updateList must run in onCreate first.
     */
    private var adapterPedido: AdapterInventario? = null
    private var adapterInventario: AdapterInventario? = null

    /**
     * Only one of the four flags is true after any button click, and all are false at start. The
     * confirm button refuses to proceed while all four are false.
     */
    var merma = false
    var entrada = false
    var salida = false
    var compra = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones are held in portrait; tablets keep whatever orientation the system gives them.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)
        binding = ActivityActInventarioIntOutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assigned before the first changeColorButton call below, which reads context for its
        // colours.
        context = this
        activity = this

        val actionbar = supportActionBar
        this.title = "Operación de inventarios"
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.elevation = 0f
        }

        //Activa o desactiva los consumos dependiendo de la Configuración
        binding.txtMerma.visibility =
            if (GlobalStatic.config.opMermas || GlobalStatic.config.maestro == "1") View.VISIBLE else View.GONE

        //Activa o desactiva los salidas dependiendo de la Configuración
        binding.txtSalida.visibility =
            if (GlobalStatic.config.opSalidas || GlobalStatic.config.maestro == "1") View.VISIBLE else View.GONE

        //Activa o desactiva las entradas dependiendo de la Configuración
        binding.txtEntrada.visibility =
            if (GlobalStatic.config.opEntradas || GlobalStatic.config.maestro == "1") View.VISIBLE else View.GONE

        //Activa o desactiva los compras dependiendo de la Configuración
        binding.txtCompras.visibility =
            if (GlobalStatic.config.opCompras || GlobalStatic.config.maestro == "1") View.VISIBLE else View.GONE

        //Compras
        binding.txtCompras.setOnClickListener {
            // Each of the four listeners sets its own flag, clears the other three and repaints
            // all four buttons, so exactly one button shows as active.
            compra = true
            salida = false
            entrada = false
            merma = false
            changeColorButton(findViewById<TextView>(R.id.txtCompras), compra)
            changeColorButton(findViewById<TextView>(R.id.txtSalida), salida)
            changeColorButton(findViewById<TextView>(R.id.txtEntrada), entrada)
            changeColorButton(findViewById<TextView>(R.id.txtMerma), merma)
        }

        //Entrada
        binding.txtEntrada.setOnClickListener {
            compra = false
            salida = false
            entrada = true
            merma = false
            changeColorButton(findViewById<TextView>(R.id.txtCompras), compra)
            changeColorButton(findViewById<TextView>(R.id.txtSalida), salida)
            changeColorButton(findViewById<TextView>(R.id.txtEntrada), entrada)
            changeColorButton(findViewById<TextView>(R.id.txtMerma), merma)
        }

        //Salida
        binding.txtSalida.setOnClickListener {
            compra = false
            salida = true
            entrada = false
            merma = false
            changeColorButton(findViewById<TextView>(R.id.txtCompras), compra)
            changeColorButton(findViewById<TextView>(R.id.txtSalida), salida)
            changeColorButton(findViewById<TextView>(R.id.txtEntrada), entrada)
            changeColorButton(findViewById<TextView>(R.id.txtMerma), merma)
        }

        //Merma
        binding.txtMerma.setOnClickListener {
            compra = false
            salida = false
            entrada = false
            merma = true
            changeColorButton(findViewById<TextView>(R.id.txtCompras), compra)
            changeColorButton(findViewById<TextView>(R.id.txtSalida), salida)
            changeColorButton(findViewById<TextView>(R.id.txtEntrada), entrada)
            changeColorButton(findViewById<TextView>(R.id.txtMerma), merma)
        }

        // Paints the initial state, which has all four buttons inactive because every flag starts
        // false.
        changeColorButton(findViewById<TextView>(R.id.txtCompras), compra)
        changeColorButton(findViewById<TextView>(R.id.txtSalida), salida)
        changeColorButton(findViewById<TextView>(R.id.txtEntrada), entrada)
        changeColorButton(findViewById<TextView>(R.id.txtMerma), merma)

        updateList()

        binding.listaPedido.onItemClickListener =
            AdapterView.OnItemClickListener { av: AdapterView<*>, _, position: Int, _ ->
                val item = av.getItemAtPosition(position) as Z50K_Inventario
                // The cast expects the adapter to hold Z50K_Inventario items, which it does
                // because it is built over GlobalStatic.arrayCompra.
                ShowIngrediente(item)
            }

        binding.fabSolicitar.setOnClickListener {
            if (!entrada && !salida && !merma && !compra) {
                Toast.makeText(
                    context,
                    "Seleccione: Compra, Entrada, Salida o Merma", Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_question)
            builder.setCancelable(false)
            // The OK button gets a null listener here and its real listener in the show callback,
            // where the button's text and colour are also set.
            builder.setPositiveButton(android.R.string.ok, null)
            builder.setNegativeButton(android.R.string.cancel, null)

            builder.setTitle("Operación de inventarios")
            builder.setMessage("¿Esta seguro de realizar el movimiento ?")
            val dialog = builder.create()
            dialog.setOnShowListener {
                val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                okButton.text = "Si"
                okButton.setOnClickListener {
                    // The dialog closes even if SolicitarEntrada refuses the operation with a
                    // toast. The confirm button must then be pressed again.
                    SolicitarEntrada()
                    dialog.dismiss()
                }

                val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                cancelButton.text = "No"
                cancelButton.setOnClickListener {
                    dialog.dismiss()
                }
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * mutate() gives this view its own copy of the drawable state, so recolouring one button does
     * not repaint other views that share the same background resource. The cast assumes each
     * button's background is a GradientDrawable shape.
     */
    fun changeColorButton(btn: TextView, active: Boolean) {
        if (active) {
            val background = btn.background.mutate()
            val bgShape = background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.comandante))
            btn.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            val background = btn.background.mutate()
            val bgShape = background as GradientDrawable
            bgShape.setColor(ContextCompat.getColor(context, R.color.button))
            btn.setTextColor(ContextCompat.getColor(context, R.color.textAccent))
        }
    }

    /**
     * Rewrites the shared GlobalStatic.arrayCompra in place. The sign and the package scaling are
     * applied only once every product has passed the checks, so a refused operation leaves the
     * cart as it was.
     */
    fun SolicitarEntrada() {
        var descript = ""

        // Each check follows one rule. A product with consumos, entradas, compras and salidas all
        // 0 is allowed for any operation. Otherwise the flag for the chosen operation must equal
        // 1. For example, consumos=0 and entradas=1 refuses waste. The first product that fails
        // shows its name in a toast and ends the method before anything is changed.
        if (merma) {
            descript = "CONSUMOS"
            //Verifica que todos los producto puedan tener consumos
            for (itemc in GlobalStatic.arrayCompra) {
                if (((itemc.consumos == 0 && itemc.entradas == 0) && itemc.compras == 0) && itemc.salidas == 0) {
                    continue // si todos estan en 0 ninguno se usa...
                }

                if (itemc.consumos == 1)
                    continue

                Toast.makeText(
                    context,
                    "Este producto: " + itemc.descripcion + " no se puede realizar esta acción",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        if (entrada) {
            descript = "ENTRADA"
            //Verifica que todos los producto pueden tener entradas
            for (itemc in GlobalStatic.arrayCompra) {
                if (((itemc.consumos == 0 && itemc.entradas == 0) && itemc.compras == 0) && itemc.salidas == 0) {
                    continue // si todos estan en 0 ninguno se usa...
                }

                if (itemc.entradas == 1)
                    continue

                Toast.makeText(
                    context,
                    "Este producto: " + itemc.descripcion + " no se puede realizar esta acción",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        if (salida) {
            descript = "SALIDA"
            //Verifica que todos los producto pueden tener salidas
            for (itemc in GlobalStatic.arrayCompra) {
                if (((itemc.consumos == 0 && itemc.entradas == 0) && itemc.compras == 0) && itemc.salidas == 0) continue // si todos estan en 0 ninguno se usa...
                if (itemc.salidas == 1) continue
                Toast.makeText(
                    context,
                    "Este producto: " + itemc.descripcion + " no se puede realizar esta acción",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        if (compra) {
            descript = "COMPRA"
            //Verifica que todos los producto pueden tener compras
            for (itemc in GlobalStatic.arrayCompra) {
                if (((itemc.consumos == 0 && itemc.entradas == 0) && itemc.compras == 0) && itemc.salidas == 0) continue // si todos estan en 0 ninguno se usa...
                if (itemc.compras == 1) continue
                Toast.makeText(
                    context,
                    "Este producto: " + itemc.descripcion + " no se puede realizar esta acción",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }

        // Only exits and waste are negated. Purchases and entries keep positive quantities.
        if (salida || merma) {
            for (i in GlobalStatic.arrayCompra) {
                i.inventario = "-${i.inventario}"
            }
        }

        // With paquete 12, "-3" becomes "-36". A paquete of 0 leaves the quantity unscaled.
        // Decimal quantities are scaled exactly.
        for (i in GlobalStatic.arrayCompra) {
            // For example, an entry of "1.5" with paquete 4 gives 6.0, and stripTrailingZeros plus
            // toPlainString turn it into "6".
            if (i.paquete != 0)
                i.inventario = BigDecimal(i.inventario).multiply(BigDecimal(i.paquete))
                    .stripTrailingZeros().toPlainString()
        }

        val gson = Gson()
        // Serialised only after signing and scaling, so the JSON holds the final quantities.
        val dataProductos = gson.toJson(GlobalStatic.arrayCompra)

        val datetime = GlobalStatic.getCurrentTimeStamp()
        val vchNombreUsuario = GlobalStatic.config.vchNombreUsuario  // apodo del usuario identificado
        val googleKey = GlobalStatic.config.googleKey
        val comentario = binding.txtComentario.getText().toString()

        val pedido = Z51K_InventarioInOut(
            "",
            descript,
            datetime,
            vchNombreUsuario,
            googleKey,
            dataProductos, comentario
        )
        // The cart is replaced only after dataProductos holds its JSON copy, so the saved movement
        // keeps its products while the next screen starts with an empty list.
        GlobalStatic.arrayCompra = ArrayList()
        pedido.saveCloud(context, mDatabase)
        // Result code 2 tells the caller that a movement was sent. The back and up paths return
        // RESULT_OK instead.
        setResult(2)
        finish()
    }

    /**
     * Opens a dialog to change the quantity of one cart product or to remove it. Its buttons all
     * work on the shared GlobalStatic.arrayCompra and then refresh adapterPedido.
     */
    fun ShowIngrediente(item: Z50K_Inventario) {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.layout_add_cantidad, null)
        // The buttons get their real listeners in the show callback, so an invalid quantity can
        // keep the dialog open instead of closing it automatically.
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setNeutralButton(("Borrar"), null)

        builder.setView(dialogView)
        val tvTitulo = dialogView.findViewById<View>(R.id.tvTitulo) as TextView
        val txtCantidad = dialogView.findViewById<View>(R.id.txtCantidad) as EditText
        tvTitulo.text = item.descripcion
        txtCantidad.requestFocus()

        val dialog = builder.create()
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener {
                if (txtCantidad.text.toString() == "") {
                    Toast.makeText(context, "Cantidad Incorrecta", Toast.LENGTH_SHORT).show()
                } else {
                    // Text that does not parse leaves cant at 0.0, so "abc" and "0" both get the
                    // same "Cantidad Incorrecta" toast. Negative numbers pass this check.
                    var cant = 0.0
                    try {
                        cant = txtCantidad.text.toString().toDouble()
                    } catch (_: Exception) {
                    }

                    if (cant == 0.0) {
                        Toast.makeText(context, "Cantidad Incorrecta", Toast.LENGTH_SHORT).show();
                    } else {
                        //Actualiza la cantidad del producto en el pedido...
                        val pos =
                            GlobalStatic.arrayCompra.indexOfFirst { it.idFirebase == item.idFirebase }
                        // The product is matched by idFirebase. The stored value is the text as
                        // typed, such as "1.50", not the parsed double. A product that is no
                        // longer in the list is skipped silently.
                        if (pos != -1)
                            GlobalStatic.arrayCompra[pos].inventario = txtCantidad.text.toString()

                        adapterPedido!!.notifyDataSetChanged()
                        hideKeyboard(txtCantidad)
                        dialog.dismiss()
                    }
                }
            }

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            cancelButton.setOnClickListener {
                hideKeyboard(txtCantidad)
                dialog.dismiss()
            }

            val neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            neutralButton.setOnClickListener {
                // Removes the product from the shared list itself, so the change also shows in the
                // JSON sent later by SolicitarEntrada.
                GlobalStatic.arrayCompra.remove(item)
                adapterPedido!!.notifyDataSetChanged()
                hideKeyboard(txtCantidad)
                dialog.dismiss()
            }
        }
        dialog.show()
        // Called after dialog.show() so the soft keyboard comes up for txtCantidad, which
        // requested focus above.
        showKeyboard()
    }

    fun showKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput switches the keyboard's state, so it opens the keyboard only when it is
        // currently hidden.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun closeKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    /**
     * Uses the window token of the given view. The dialog buttons pass txtCantidad so the keyboard
     * opened for the quantity field is closed.
     */
    private fun hideKeyboard(view: View) {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun updateList() {
        // The adapter holds the GlobalStatic.arrayCompra instance that exists at this moment.
        // SolicitarEntrada replaces that list only just before the activity finishes.
        adapterPedido = AdapterInventario(this, GlobalStatic.arrayCompra)
        binding.listaPedido.adapter = adapterPedido
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.mnu_solo_buscar, menu)
        val searchItem = menu.findItem(R.id.navBuscar)
        val searchView = searchItem.actionView as SearchView
        searchView.isIconified = false

        searchView.setIconifiedByDefault(false);
        val closeButton =
            searchView.findViewById<View>(R.id.search_close_btn) as ImageView
        closeButton.setImageResource(R.drawable.ic_baseline_close_32)
        searchView.setQueryHint("Buscar...")
        searchView.setIconifiedByDefault(true)

        // Submitting a query returns false, which leaves the SearchView's default handling in
        // place. Each text change instead runs the adapter's filter and consumes the event.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                return false
            }

            override fun onQueryTextChange(s: String): Boolean {
                adapterPedido!!.filter.filter(s)
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // No menu item is handled here, so every selection falls through to the default handling.
        return when (item.itemId) {

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the action bar's up arrow through onBackPressed, so both paths return the same
        // result.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, so the caller
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.onBackPressed()
    }
}
