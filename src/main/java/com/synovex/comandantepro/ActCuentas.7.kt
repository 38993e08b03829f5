package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterPorPedido
import com.synovex.comandantepro.databinding.ActivityActCuentasBinding
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.util.ArrayList

class ActCuentas : AppCompatActivity() {
    private lateinit var activity: Activity
    private lateinit var binding: ActivityActCuentasBinding
    private lateinit var context: Context
    private var navPrinter: MenuItem? = null
    private var navPedido: MenuItem? = null
    private var arrayHistoria =  ArrayList<TblPedidoHistorico>()
    private var tipo: String? = null
    @Suppress("DEPRECATION")
    fun configButtons() {
        GlobalStatic.Companion.currentMesa.bitSolicitar.let { currentMesas ->
            if (currentMesas == 1) {
                binding.fabEditar.visibility = View.GONE
                if (GlobalStatic.Companion.Config.connectBluetooth) {
                    binding.fabAbrir.visibility = View.GONE
                }else{
                    binding.fabAbrir.visibility = View.VISIBLE
                }
                binding.fabImprimir.visibility = View.VISIBLE
                if (GlobalStatic.Companion.currentMesa.estatus == 3) {
                    binding.fabcobro.visibility = View.VISIBLE
                } else {
                    binding.fabcobro.visibility = View.GONE
                }
                binding.panelBottom.visibility = View.GONE
                if (GlobalStatic.Companion.currentMesa.estatus == 1) {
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
                // Otherwise btnCobrar appears only with imprimirAlCobrar on, tipopedido 1, and
                // either Maestro "1" or finalizarCuenta. Every other case shows btnSolicitar.
                if(GlobalStatic.Companion.Config.imprimirAlCobrar){
                    if (GlobalStatic.Companion.currentMesa.tipopedido != 1) {
                        binding.btnCancelar.visibility = View.GONE
                        binding.btnCobrar.visibility = View.GONE
                        binding.btnSolicitar.visibility = View.VISIBLE
                    } else {
                        if (GlobalStatic.Companion.Config.Maestro == "1" || GlobalStatic.Companion.Config.finalizarCuenta) {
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
     * Rebuilds only when arrayHistoria is empty; a non-empty list is treated as a cache and just
     * shown again, so callers must clear it to force a refresh.
     */
    fun crearLista() {
        val gson = Gson()
        if (arrayHistoria.size>0){
            binding.listaPedidoGrupo.visibility = View.VISIBLE
            binding.listaPedidoMesa.visibility = View.GONE
        }else {
            arrayHistoria =  ArrayList()
            val arraygroupPedidos = TblGroupPedido.Lista(context, GlobalStatic.Companion.currentMesa.idFirebase)
            // Group labels count down from the group count, so with 3 groups the first one
            // iterated is "Pedido 3" and the last is "Pedido 1".
            var pedido = arraygroupPedidos.size
            arraygroupPedidos.forEach { gruposPedido ->
                val arrayTutorialType: Type = object : TypeToken<ArrayList<TblPedidos?>?>() {}.type
                var itemClass = ArrayList<TblPedidos>()
                var texto = gruposPedido.vchPedido
                itemClass = gson.fromJson(texto, arrayTutorialType)
                // Header row for the order group
                arrayHistoria.add(TblPedidoHistorico(
                    intUnico = GlobalStatic.Companion.currentMesa.pkNota,
                    vchIdFircebaseProducto = "",
                    intCantidad = 0,
                    vchDescripcion = "Pedido ${pedido}: ${gruposPedido.vchUsuario}",
                    vchComentario = "",
                    vchCon = "",
                    vchSin = "",
                    monPrecio = "",
                    monTotal = GlobalStatic.Companion.ToHourMinute12hr(gruposPedido.dttRegistro),
                    intPlato = 0,
                    vchTerminos = "",
                    idPedido = gruposPedido.idFirebase,
                    cancel = false))
                itemClass.forEach{ itemHistoria ->
                    var impresora = 0
                    // vchImpresora becomes 1 only when the item's printer is listed in the group's
                    // viewTablet; otherwise it stays 0.
                    val contiene = gruposPedido.viewTablet.contains(itemHistoria.impresora)
                    if(contiene) {
                        impresora = 1
                    }
                    arrayHistoria.add(TblPedidoHistorico(
                        intUnico = GlobalStatic.Companion.currentMesa.pkNota,
                        vchIdFircebaseProducto = itemHistoria.idFireBaseProducto,
                        intCantidad = itemHistoria.intCantidad,
                        vchDescripcion  = itemHistoria.vchDescripcion,
                        vchComentario  = itemHistoria.vchComentario,
                        vchCon = itemHistoria.vchIngredientesCon,
                        vchSin = itemHistoria.vchIngredientesSin,
                        monPrecio = itemHistoria.monPrecio,
                        monTotal  = GlobalStatic.Companion.ToFormatMoney(itemHistoria.monTotal),
                        intPlato = itemHistoria.intPlato,
                        vchTerminos = itemHistoria.vchTerminos,
                        idPedido = "",
                        cancel = false,
                        ingredientesStr =  itemHistoria.ingredientesStr,
                        vchImpresora = impresora
                    ))
                }
                pedido = pedido - 1
            }

            // The closing row is added only when at least one row exists, so a table with no
            // groups saves and shows an empty list.
            if (arrayHistoria.size>0) {
                // Empty closing row
                arrayHistoria.add(TblPedidoHistorico(
                    intUnico = 0,
                    vchIdFircebaseProducto = "",
                    intCantidad = 0,
                    vchDescripcion = "",
                    vchComentario = "",
                    vchCon = "",
                    vchSin = "",
                    monPrecio = "",
                    monTotal = "",
                    intPlato = 0,
                    vchTerminos = "",
                    idPedido = "",
                    cancel = false))
            }
            var listaTexto = gson.toJson(arrayHistoria)
            val z09Type: Type = object : TypeToken<ArrayList<TblPedidoHistorico?>?>() {}.type
            var z09 = ArrayList<TblPedidoHistorico>()
            z09 = gson.fromJson(listaTexto, z09Type)
            listaTexto = gson.toJson(z09)
            // The text saved for the table is the JSON of the list after it is parsed back as
            // TblPedidoHistorico.
            TblMesas.saveListPedido(context, GlobalStatic.Companion.currentMesa.idFirebase, listaTexto)
            val pedidos = AdapterPorPedido(activity, arrayHistoria)
            binding.listaPedidoGrupo.adapter = pedidos
            binding.listaPedidoGrupo.visibility = View.VISIBLE
            binding.listaPedidoMesa.visibility = View.GONE

        }
    }

    /**
     * Strips "$", spaces and commas before parsing, e.g. "$ 1,234.50" becomes 1234.5 and is
     * returned as "$ 1,234.5". Text that still is not a number throws NumberFormatException.
     */
    private fun Total(valor: String): String {
        val texto =  valor.replace("$","")
        val real = texto.replace(" ","")
        val real2 = real.replace(",","")
        val formato = DecimalFormat("$ ###,###.##")
        return formato.format(real2.toDouble())
    }

    /**
     * Unlike the String overload, any parse failure yields 0.0, e.g. 3 units at "$ 25.00" give
     * 75.0 but an unreadable price gives 0.0.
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
     * The result is set before super so the caller receives RESULT_OK when the screen closes.
     */
    override fun onBackPressed() {
        GlobalStatic.Companion.ActivityMenuMesas = null
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mnu_cuenta, menu)
        // Assumes the menu is non-null. The printer item is also kept in GlobalStatic so it can be
        // reached outside this activity.
        navPedido = menu!!.findItem(R.id.navPedido)
        navPrinter = menu.findItem(R.id.navPrinter)
        GlobalStatic.Companion.NavPrinter = menu.findItem(R.id.navPrinter)
        // The printer action is hidden when no printer address is set.
        if (GlobalStatic.Companion.FirstPrinter.Address == ""){
            navPrinter!!.isVisible = false
        }
        if (GlobalStatic.Companion.currentMesa.estatus == 3){
            navPedido!!.isVisible = false
        }
        statusPrinter()
        if (GlobalStatic.Companion.Config.finalizarCuenta) navPedido!!.setIcon(R.drawable.ic_baseline_supervised_user_circle_24)
        return true
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.navPrinter) {
            if (!GlobalStatic.Companion.FirstPrinter.isReady) {
                GlobalStatic.Companion.FirstPrinter.open()
            }
        }

        // tipo toggles between "1" (listaPedidoMesa) and "2" (per-order list). It starts as null,
        // so the first tap switches to "2" and builds the list.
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
        GlobalStatic.Companion.ProgressCuenta!!.dismiss()
        // 100 closes this screen without setting a result of its own.
        if (resultCode == 100) {
            finish()
        }
        if (resultCode == 200) {
            // The total shown on screen, without "$", becomes the table's amount before opening
            // ActClientes in credit mode.
            GlobalStatic.Companion.currentMesa.montotal = GlobalStatic.Companion.txtTotalCuenta!!.text.toString().replace("$","").trim()
            GlobalStatic.Companion.Credito = true
            val menuMesas = Intent(context, ActClientes::class.java)
            menuMesas.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(menuMesas, 0)
        }

        if (resultCode == 300){
            if(tipo  == "2"){
                // Clearing the cache makes crearLista rebuild from stored groups instead of
                // reusing the old rows.
                arrayHistoria = ArrayList<TblPedidoHistorico>()
                showData()
                crearLista()
            }else{
                showData()
            }
        }
        // These codes are passed on to the caller unchanged, then this screen closes.
        when (resultCode){
            500,
            550,
            800 ->{
                setResult(resultCode)
                finish()
            }
        }
    }

}
