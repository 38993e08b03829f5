package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import com.synovex.comandantepro.adapters.AdapterCreditos
import com.synovex.comandantepro.adapters.AdapterMesas
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblMesasNombres
import com.synovex.comandantepro.utils.GlobalStatic

/**
 * Tables screen. The search box filters either the tables list or the credits list, depending on
 * credito.
 */
class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    companion object{
        var adapterMesas:AdapterMesas? = null
        private lateinit var context: Context
        private var fechaUpdate:String? = null
    }
    private lateinit var binding: ActivityActMesasBinding
    var updateProduct = true

    var navProductos:MenuItem? = null
    var navInventario:MenuItem? = null
    var navprinter:MenuItem? = null
    var navMaps:MenuItem? = null



    var credito = false
    var adapterCreditos:AdapterCreditos? = null

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.mnu_mesas, menu)
        navProductos =  menu!!.findItem(R.id.navProductos)
        navInventario =  menu.findItem(R.id.navInventario)
        navMaps =  menu.findItem(R.id.navMaps)

        val searchItem = menu.findItem(R.id.navBuscar)
        val searchView = searchItem.actionView as SearchView
        searchView.isIconified = false
        searchView.isIconifiedByDefault = false
        val closeButton: ImageView = searchView.findViewById(R.id.search_close_btn)
        closeButton.setImageResource(R.drawable.ic_baseline_close_32)
        searchView.setQueryHint("Buscar...")
        searchView.isIconifiedByDefault = true

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                try {
                    // Queries go to whichever list is showing. If that adapter is still null, the
                    // !! throws and the empty catch drops the query.
                    if(!credito)
                    adapterMesas!!.getFilter().filter(newText)
                    else
                        adapterCreditos!!.getFilter().filter(newText)
                } catch (e: Exception) {}
                return true
            }
        })
        //inicializar menu
        navprinter = menu.findItem(R.id.navPrinter)
        GlobalStatic.mnuImpresora = this.navprinter
        // An empty address means no printer is set up, so the printer item is hidden.
        if(GlobalStatic.firstPrinter.getAddress() == "")
            navprinter!!.setVisible(false)
        statusPrinter()
        // In Bluetooth mode the maps, products and inventory screens are not offered.
        if(GlobalStatic.config.connectBluetooth == true){
            navMaps!!.setVisible(false)
            navProductos!!.setVisible(false)
            navInventario!!.setVisible(false)
        }
        return true
    }
    fun statusPrinter(){
        try {
            // The shared menu item is refreshed each time, so GlobalStatic.mnuImpresora tracks
            // this screen's current menu.
            GlobalStatic.mnuImpresora = navprinter
            if(GlobalStatic.firstPrinter.isReady)
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_print_green)
            else
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
        }
        catch (e: Exception){}
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        if (id == R.id.navPrinter) {
           if(GlobalStatic.firstPrinter.isReady == false)
                GlobalStatic.firstPrinter.open()
        }

        if (id == R.id.navInventario) {


            // In Bluetooth mode a visible areaBluetooth blocks navigation, and the same check
            // repeats for products and maps.
            if (binding.areaBluetooth.visibility == View.VISIBLE && GlobalStatic.config.connectBluetooth == true) {
                Toast.makeText(context, "Sin conexión", Toast.LENGTH_SHORT).show()
                return super.onOptionsItemSelected(item)
            }


            // Cleared before leaving for another screen. Only btnSalir sets it back to true.
            updateProduct = false
            val intent = Intent(context, ActInventario::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(intent, 0)
        }

        // Para productos
        if (id == R.id.navProductos) {
            if (binding.areaBluetooth.visibility == View.VISIBLE && GlobalStatic.config.connectBluetooth == true) {
                Toast.makeText(context, "Sin conexión", Toast.LENGTH_SHORT).show()
                return super.onOptionsItemSelected(item)
            }


            updateProduct = false
            val intent = Intent(this, ActProductos::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(intent, 0)
        }

        // Activa el mapa
        if (id == R.id.navMaps) {
            if (binding.areaBluetooth.visibility == View.VISIBLE && GlobalStatic.config.connectBluetooth == true) {
                Toast.makeText(context, "Sin conexión", Toast.LENGTH_SHORT).show()
                return super.onOptionsItemSelected(item)
            }


            updateProduct = false
            val intent = Intent(context, ActGpsCliente::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(intent, 0)
        }

        return super.onOptionsItemSelected(item)
    }

    fun finalizarApp(mensaje:String, limpiar:Boolean){
        // Wiping licence, company email and cloud status before save() makes the wipe persist.
        if(limpiar){
            GlobalStatic.config.licencia = ""
            GlobalStatic.config.correoEmpresa = ""
            GlobalStatic.config.estatusNube = ""
        }
        GlobalStatic.config.save(context)
        Toast.makeText(context,mensaje,Toast.LENGTH_LONG).show()
        // These activities may not exist. A null reference throws on !! and is ignored, so
        // shutdown continues.
        try {
            GlobalStatic.activityCortes!!.finish()
        }catch (e:Exception){}
        try {
            GlobalStatic.activityMenuMesas!!.finish()
        }catch (e:Exception){}
        closeListener()
        finishAffinity()
    }

    fun inicializarDiaBluetooth(){
        // Stamping today's cut date keeps fechaMesas current in Bluetooth mode.
        val fecham = GlobalStatic.corteDia()
        GlobalStatic.config.fechaMesas = fecham
    }

    fun agregarMesa(){

        GlobalStatic.separarCuenta = false

        val fecham = GlobalStatic.corteDia()

        // Bluetooth mode skips the network, closed-register and previous-day checks.
        if (GlobalStatic.config.connectBluetooth){
            inicializarDiaBluetooth()
        }
        else {
            //Si ingresa un usuario que no es de inventario
            if (!GlobalStatic.administradorInventarios() && !GlobalStatic.onLine && !GlobalStatic.config.isOffLine){
                Toast.makeText(context, "Sin red, verifique su conexión", Toast.LENGTH_LONG).show()
                wakeUp()
                return
            }

            //Verificar el corte del dia
            if(GlobalStatic.config.cerrarcaja) {
                Toast.makeText(context,"El corte del dia esta cerrado, notificarlo al supervisor si es necesario.",Toast.LENGTH_LONG).show()
                return
            }

            //Verificar que el dia anterior esté cerrado
            if(GlobalStatic.config.fechaMesas != fecham) {
                Toast.makeText(context,"Para finalizar el dia anterior:\n1. Cancele o cobre las cuentas abierta\n 2. Salga e ingrese a comandante para un buen inicio del dia.",
                    Toast.LENGTH_LONG).show()
                return
            }
        }
        updateProduct = false
        // Fast service without on-site service skips the dialog and opens an order with table 0
        // and one diner.
        if (GlobalStatic.config.servicioRapido && !GlobalStatic.config.servicioLugar) {
            val timeStamp = GlobalStatic.getCurrentTimeStamp()
            val mesa = TblMesas(
                noMesa = 0,// No manejar mesa si es rapido
                noComensales = 1 ,//Si es rapido solo 1 comensal
                vchCliente = "",
                intFechaHora = timeStamp,
                bitActivo = 0,
                intPrecuenta = 0,
                intSubtotal = 0,
                vchMesero = "",
                vchhost = GlobalStatic.config.vchNombreUsuario,
                intRapido = 1)
            saveMesa(mesa)
            try {
                GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                GlobalStatic.progressBar!!.show()
            }catch (e:Exception){}
            return
        }

        val v = LayoutInflater.from(context).inflate(R.layout.layout_mesa_agregar, null)
        val b = AlertDialog.Builder(context)
        b.setView(v)
        b.setCancelable(false)
        val txtpk = v.findViewById<View>(R.id.campo_mesa) as EditText
        val txtnombre = v.findViewById<View>(R.id.campo_cliente) as AutoCompleteTextView
        val txtcomensales = v.findViewById<View>(R.id.campo_comensales) as EditText
        val lblmesas = v.findViewById<View>(R.id.lblmesas) as TextView
        val btnSalir = v.findViewById<View>(R.id.btnSalir) as TextView
        val btnMesas = v.findViewById<View>(R.id.btnMesas) as RelativeLayout
        val btnRapido = v.findViewById<View>(R.id.btnRapido) as RelativeLayout
        changeColorButton(btnRapido,true)
        //Si no se usa no mesa...
        if(GlobalStatic.config.sinNoMesa){
            txtpk.setText("1")
            txtpk.visibility = View.GONE
            txtcomensales.visibility = View.GONE
            lblmesas.text = "PARA AQUÍ"
        }

        if(!GlobalStatic.config.servicioRapido)
            btnRapido.visibility = View.GONE
        val type = TblMesasNombres.ListaNombres(context)
        // The !! throws if ListaNombres returns null, and the dialog never opens.
        val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,type!!)
        txtnombre.setAdapter(typeadapter)
        val dialog = b.create()

        btnSalir.setOnClickListener {
            updateProduct = true
            // Products reload only outside Bluetooth mode, when the stored stamp differs from
            // baseDatos + "|" + fechaUpdate. For example, "A" and "X" give "A|X". A null
            // fechaUpdate concatenates as "null".
            if(GlobalStatic.config.connectBluetooth == false && GlobalStatic.config.dttActualizado != GlobalStatic.baseDatos+"|"+fechaUpdate){
                ActualizaProductos()
            }
            closeKeyboard()
            dialog.dismiss()
        }

        btnMesas.setOnClickListener {
            try {
                // A result of 0 is rejected, so no table is created without a number.
                val noMesa = GlobalStatic.ToInt(txtpk.text.toString())
                if(noMesa == 0){
                    Toast.makeText(context,"Es necesario un número de mesa valida",Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }
                var comensales = GlobalStatic.ToInt(txtcomensales.text.toString())
                // A blank or zero diner count becomes 1.
                if(comensales == 0) comensales = 1

                // Non-empty names are stored through TblMesasNombres, whose ListaNombres feeds
                // this field's suggestions.
                if(txtnombre.text.toString() !="") {
                    val nombreMesa = TblMesasNombres(txtnombre.text.toString())
                    nombreMesa.save(context)
                }
                val timeStamp = GlobalStatic.getCurrentTimeStamp()
                val mesa = TblMesas(
                    noMesa = noMesa,
                    noComensales = comensales ,
                    vchCliente = txtnombre.text.toString(),
                    intFechaHora = timeStamp,
                    bitActivo = 0,
                    intPrecuenta = 0,
                    intSubtotal = 0,
                    vchMesero = "",
                    vchhost = GlobalStatic.config.vchNombreUsuario)
                saveMesa(mesa)
                closeKeyboard()
                dialog.dismiss()
                GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                GlobalStatic.progressBar!!.show()
            }catch (e : Exception ){}
        }

        btnRapido.setOnClickListener {
            try {
                if(txtnombre.text.toString() !="") {
                    val nombreMesa = TblMesasNombres(txtnombre.text.toString())
                    nombreMesa.save(context)
                }
                val timeStamp = GlobalStatic.getCurrentTimeStamp()
                // Quick orders always use table 0 and one diner, whatever was typed in those
                // fields.
                val mesa = TblMesas(
                    noMesa = 0 ,//Si es rapido es no mesa = 0
                    noComensales = 1 ,//Si es rapido solo 1 comensal
                    vchCliente = txtnombre.text.toString(),
                    intFechaHora = timeStamp,
                    bitActivo = 0,
                    intPrecuenta = 0,
                    intSubtotal = 0,
                    vchMesero = "",
                    vchhost = GlobalStatic.config.vchNombreUsuario,
                    intRapido = 1)
                saveMesa(mesa)
                closeKeyboard()
                dialog.dismiss()
                GlobalStatic.progressBar!!.setMessage("Ingresando al pedido")
                GlobalStatic.progressBar!!.show()
            }catch (e : Exception ){}
        }

        //Si no se usa no mesa...
        if(GlobalStatic.config.sinNoMesa)
            txtnombre.requestFocus()
        else
            txtpk.requestFocus()

        // Forces the keyboard open so the focused field can be typed into at once.
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

}
