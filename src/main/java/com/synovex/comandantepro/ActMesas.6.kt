package com.synovex.comandantepro

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterBarras
import com.synovex.comandantepro.adapters.AdapterListaUserBluetooth
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.model.bluetoothUsers
import com.synovex.comandantepro.utils.GlobalStatic

class ActMesas: AppCompatActivity(), TextToSpeech.OnInitListener  {

    private lateinit var binding: ActivityActMesasBinding

    companion object {
        /**
         * Held in the companion, so connections outlive this activity instance and are shared by
         * every instance.
         */
        private var dBluetooth: java.util.ArrayList<listaBluetoothConnect> =  java.util.ArrayList<listaBluetoothConnect>()
        internal var activity: Activity? = null
        @SuppressLint("StaticFieldLeak")
        internal lateinit var context: Context

    }
    private var updateProduct = true

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private var credito =  false

    private fun onMesaClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        if (credito){
            val item=adapterView.getItemAtPosition(i)
            // In credit mode the list holds Z30K_mesas, otherwise TblMesas. The cast throws if the
            // adapter does not match the current mode.
            GlobalStatic.currentCredito = item as Z30K_mesas
            val intent = Intent(context, ActCredito::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }else{
            // A visible lblBluetoothHelp marks orders not yet sent; entering a table is blocked
            // until they go out.
            if(binding.lblBluetoothHelp.visibility==View.VISIBLE){
                Toast.makeText(context,"Acción denegada, existen pedidos sin enviar", Toast.LENGTH_LONG).show()
                return
            }
            val item=adapterView.getItemAtPosition(i)
            GlobalStatic.currentMesa = item as TblMesas
            GlobalStatic.bitLlevar = false
            // A table with ficha 0 is open only to the waiter whose correoMesero matches this
            // device's googleKey; everyone else is turned away.
            if(GlobalStatic.currentMesa.ficha==0 && GlobalStatic.currentMesa.correoMesero != GlobalStatic.config.googleKey){
                Toast.makeText(context,"Acción denegada, pedido en curso", Toast.LENGTH_LONG).show()
                return
            }
            try {
                GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                GlobalStatic.progressBar!!.show()
            }catch (e:Exception){

            }
            val intent = Intent(context, ActCuentas::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }
    }

    private fun onAgregarMesaClick(view: View) {
        if(binding.lblBluetoothHelp.visibility==View.VISIBLE){
            Toast.makeText(context,"Acción denegada, existen pedidos sin enviar", Toast.LENGTH_LONG).show()
            return
        }
        binding.update.text=GlobalStatic.config.vchEmpresa

        try{
            // The deposit rule applies only when a limit is set and the device is not in Bluetooth
            // mode.
            if(GlobalStatic.config.depositosCada>0 && !GlobalStatic.config.connectBluetooth ){
                // With depositosCada 1000 and cajaChica "1500", adding a table is refused. If
                // cajaChica is not a number, the catch swallows the error and the table is added.
                if(GlobalStatic.config.cajaChica.toDouble() > GlobalStatic.config.depositosCada){
                    Toast.makeText(context,"Es necesario realizar un deposito cada ${GlobalStatic.ToFormatMoney(GlobalStatic.config.depositosCada.toString())}", Toast.LENGTH_LONG).show()
                    return
                }
            }
        }catch (e:Exception){
        }
        agregarMesa()
    }

    private fun onComprasClick(view: View) {
        updateProduct = false
        val intent = Intent(context, ActCompras::class.java)
        startActivityForResult(intent, 0)
    }

    private fun onCorteClick(view: View) {
        try {
            GlobalStatic.progressBar!!.setMessage("Ingresando al corte del día")
        }catch (e:Exception){

        }
        updateProduct = false
        var mensaje = ""
        when {
            // A limit of 0 means unlimited entries, and the counter is never raised.
            GlobalStatic.config.limitarCorteCaja==0 -> {
                GlobalStatic.progressBar!!.show()
                val intent = Intent(context, ActCortes::class.java)
                startActivityForResult(intent, 0)
            }
            (GlobalStatic.config.ingresosCorte + 1) > GlobalStatic.config.limitarCorteCaja && GlobalStatic.config.maestro != "1" -> {
                mensaje = "Acceso denegado, ingresos por día agotados"
                Toast.makeText(context,mensaje, Toast.LENGTH_LONG).show()

            }
            else -> {
                // The count is saved before ActCortes opens, so it stays spent even if that screen
                // is left at once.
                GlobalStatic.config.ingresosCorte = GlobalStatic.config.ingresosCorte + 1
                GlobalStatic.config.save(context)
                GlobalStatic.progressBar!!.show()
                val intent = Intent(context, ActCortes::class.java)
                startActivityForResult(intent, 0)
            }
        }

    }


    @SuppressLint("NotifyDataSetChanged")
    private fun onBluetoothClick(view: View) {
        // The list is rebuilt from dBluetooth on every click; each entry must have a non-null
        // server.
        GlobalStatic.listaDevicesBluetooth = java.util.ArrayList<bluetoothUsers>()
        dBluetooth.forEach{
            GlobalStatic.listaDevicesBluetooth.add(bluetoothUsers(it.idFireBase, it.UUID, it.server!!.statusBluetooth, it.nombre))
        }

        if(!GlobalStatic.config.connectBluetooth) {
            binding.areaActivar.visibility = View.GONE
            binding.txtAyuda.text ="Click para reiniciar la conexión del usuario"
            binding.areaBluetooth.visibility = View.VISIBLE
            binding.areaPrincipal.visibility = View.GONE

            val adapter = AdapterListaUserBluetooth(this as Activity,GlobalStatic.listaDevicesBluetooth)
            binding.lvTipos.adapter = adapter
            binding.lvTipos.setOnItemClickListener {adapterView, _, i, _ ->
                val item = adapterView.getItemAtPosition(i)
                item as bluetoothUsers

                // The row is a copy, so it is matched back by idFireBase. -1 means the connection
                // is no longer held.
                val pos = dBluetooth.indexOfFirst { it.idFireBase==item.idFireBase }

                if(pos!=-1) {
                    cerrarBluetooth(pos)
                    item.estatus = "SIN CONECTAR"
                    adapter.notifyDataSetChanged()
                }

            }

        }
    }

    private fun onIntOutClick(view: View) {
        updateProduct = false
        val intent = Intent(context, ActIntOut::class.java)
        startActivityForResult(intent, 0)
    }

    private fun onDownloadClick(view: View) {
        downloadFile()
    }

    private fun onHistoricoClick(view: View) {
        Historico()
    }

    private fun onCreditoClick(view: View) {
        setupCredito()
    }

    private fun onVerProduccionClick(view: View) {
        setupVerProduccion()
    }

    private fun onProduccionItemClick(
        adapterView: AdapterView<*>,
        view: View,
        i: Int,
        l: Long
    ) {
        val item = adapterView.getItemAtPosition(i) as Z54K_Produccion
        val itemProducto = Z50K_Inventario.Found(context,item.idFirebase)
        // Only inventory items marked produccion 1 open the dialog; other taps do nothing.
        if(itemProducto.produccion!=1)
            return

        val builder = AlertDialog.Builder(this)
        val customDialog = layoutInflater.inflate(R.layout.layout_select_barras, null)
        builder.setView(customDialog)

        val lstBarras = customDialog.findViewById<View>(R.id.lstBarras) as ListView
        val lblTitulo = customDialog.findViewById<View>(R.id.lblTitulo) as TextView
        val btnSalir = customDialog.findViewById<View>(R.id.btnSalir) as TextView
        val btnAddBarra= customDialog.findViewById<View>(R.id.btnAddBarra) as TextView
        val btnPendientes= customDialog.findViewById<View>(R.id.btnPendientes) as TextView
        val btnTodas= customDialog.findViewById<View>(R.id.btnTodas) as TextView
        changeColorButton(btnPendientes,false)
        changeColorButton(btnSalir,false)
        changeColorButton(btnTodas,false)

        btnTodas.setOnClickListener {
            changeColorButton(btnPendientes,false)
            changeColorButton(btnTodas,true)
            val listatodas = Z53K_produccion.Lista(context,false,nombre = item.nombre)
            val adapterTodas = AdapterBarras(this, listatodas!!)
            lstBarras.adapter=adapterTodas
        }

        btnPendientes.setOnClickListener { onPendientesClick(btnPendientes, btnTodas, item, lstBarras, it) }
        lblTitulo.text = item.nombre
        // The default call lists pending entries only; passing false lists them all.
        var listabarras = Z53K_produccion.Lista(context, nombre = item.nombre)
        if (listabarras!!.size == 0) {
            // no pending entries: show the full list and hide the filter buttons
            listabarras = Z53K_produccion.Lista(context, false, nombre = item.nombre)
            btnPendientes.visibility = View.GONE
            btnTodas.visibility = View.GONE
        } else {
            changeColorButton(btnPendientes, true)
            changeColorButton(btnSalir, false)
            changeColorButton(btnTodas, false)
        }

        val typeadapter = AdapterBarras(this, listabarras!!)
        lstBarras.adapter = typeadapter
        val dialog = builder.create()
        btnAddBarra.setOnClickListener { onAddBarraClick(dialog, itemProducto, it) }
        lstBarras.setOnItemClickListener { adapterView, view, i, l ->
            onBarraItemClick(itemProducto, dialog, adapterView, view, i, l)
        }
        btnSalir.setOnClickListener { onSalirClick(dialog, it) }
        // Touching outside does not dismiss the dialog; it closes through its own buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
