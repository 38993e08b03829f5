package com.synovex.comandantepro

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelAddPedido
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    private lateinit var binding: ActivityActMesasBinding
    private var iniciandoDia: Int = 0
    private  var fechaInventario:String =""
    private var updateProduct:Boolean = true
    private  var produccion:Boolean = false

    companion object {
        private lateinit var context: Context
        private var bluetoothAdapter: BluetoothAdapter? = null
        private var dBluetooth = arrayListOf<listaBluetoothConnect>()
        private var clientClass: ClientClass? = null
        private var addPedido= arrayListOf<modelAddPedido>()
        private var fechaUpdate: String = ""
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }

    /**
     * Returns true when the adapter ends up on, or was on before a disable request. Returns false
     * when there is no adapter or a call throws.
     */
    fun openBluetooh(context: Context, wait: Boolean = true,disabled:Boolean = false):Boolean{
        try {
            if (bluetoothAdapter==null){
                Toast.makeText(context,"Bluetooth no compatible", Toast.LENGTH_LONG).show()
                return false
            }
            // An adapter that is already on is left on unless disabled is true. Either way the
            // method returns here.
            if (bluetoothAdapter!!.isEnabled){
                if(disabled){
                    if (ActivityCompat.checkSelfPermission(context,android.Manifest.permission.BLUETOOTH_CONNECT)!=
                        PackageManager.PERMISSION_GRANTED){
                    }
                    bluetoothAdapter!!.disable()
                    if(wait){
                        // When wait is true, this pauses the calling thread 400 ms so the state
                        // change requested above has time to happen.
                        Thread.sleep(400)
                    }
                }
                return true
            }
        }catch (_:Exception){
            return false
        }

        // Reached only when the adapter exists and is off.
        try {
            if (ActivityCompat.checkSelfPermission(context,android.Manifest.permission.BLUETOOTH_CONNECT)!=
                PackageManager.PERMISSION_GRANTED){

            }
            bluetoothAdapter!!.enable()
            if(wait){
                Thread.sleep(400)
            }
        }catch (_:Exception){
            return false
        }
        return true
    }
        /**
         * Syncs the help text, label, colours and device panel with the adapter state. Any
         * exception shows its message, unchecks the switch and paints the area red.
         */
        fun StatusBluetooth(){
            try {
                if (bluetoothAdapter == null) {
                    binding.txtAyuda.text = "Bluetooth no compatible"
                    return
                }

                if (bluetoothAdapter!!.isEnabled) {
                    binding.txtAyuda.text =
                        "Asegúrese de que el dispositivo al que desea conectarse sea la caja principal de su punto de venta, previamente vinculado."
                    binding.lblBluetooth.text = "Activado"
                    binding.lblBluetooth.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.bluetoothLabelActive
                        )
                    )
                    // The area background must be a LayerDrawable whose R.id.background layer is a
                    // GradientDrawable. Otherwise the cast throws.
                    var drawable: LayerDrawable = binding.areaActivar.background as LayerDrawable
                    var bgShape: GradientDrawable = drawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                    bgShape.setColor(ContextCompat.getColor(context, R.color.bluetoothActive))
                    binding.panelDispositivos.visibility = View.VISIBLE
                } else {
                    binding.txtAyuda.text =
                        "Active Bluetooth para conectarse a la caja principal de su punto de venta, previamente vinculado."
                    binding.lblBluetooth.text = "Desactivado"
                    binding.lblBluetooth.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.bluetoothLabelInactive
                        )
                    )
                    var drawable: LayerDrawable = binding.areaActivar.background as LayerDrawable
                    var bgShape: GradientDrawable = drawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                    bgShape.setColor(ContextCompat.getColor(context, R.color.bluetoothInactive))
                    binding.panelDispositivos.visibility = View.GONE
                }
                // The switch follows the adapter's actual state, not the last user action.
                binding.swBluetooth.isChecked = bluetoothAdapter!!.isEnabled

            }catch (ex:Exception){
                binding.txtAyuda.text = ex.message
                binding.swBluetooth.isChecked = false
                var drawable: LayerDrawable = binding.areaActivar.background as LayerDrawable
                var bgShape: GradientDrawable = drawable.findDrawableByLayerId(R.id.background) as GradientDrawable
                bgShape.setColor(ContextCompat.getColor(context, R.color.red))
            }
        }
        fun setupEmpresa(){
            if (GlobalStatic.config.connectBluetooth) {
                binding.panelBluetooth.visibility = View.GONE
                // Client setup starts only when no server entries and no client exist, so a repeat
                // call does not reconnect.
                if (dBluetooth.size==0 && clientClass == null) {
                    binding.txtAyuda.text = "Asegúrese de que el dispositivo al que desea conectarse sea la caja principal de su punto de venta, previamente vinculado."
                    binding.txtAyuda.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
                    binding.areaBluetooth.visibility = View.VISIBLE
                    binding.areaPrincipal.visibility = View.GONE

                    configConnectBluetooth()
                }
            }else {
                // addPedido lives in the companion object and outlives this activity. It is filled
                // only while empty, with one order holder per configured Bluetooth entry, so
                // repeat calls add no duplicates.
                if (addPedido.size == 0) {
                    if (GlobalStatic.configArray.listabluetooth.size > 0) {
                        for (item in GlobalStatic.configArray.listabluetooth) {
                            addPedido.add(
                                modelAddPedido(
                                    item.idFireBase, arrayListOf<TblPedidos>(),
                                    false, arrayListOf<TblPlatos>()
                                )
                            )
                        }
                    }
                }
                // Servers start only once per process, and only for the inventory administrator.
                // Each configured entry gets its own ServerClass listening on its UUID.
                if (dBluetooth.size == 0  && GlobalStatic.configArray.listabluetooth.size != 0) {
                    if (GlobalStatic.administradorInventarios()){
                        for (item in GlobalStatic.configArray.listabluetooth) {
                            var blue = listaBluetoothConnect(item.idFireBase, item.UUID)
                            dBluetooth.add(blue)
                            // The server is attached to the entry that was just appended.
                            dBluetooth[dBluetooth.size - 1].server = ServerClass(item.UUID, null)
                            dBluetooth[dBluetooth.size - 1].server!!.start()
                        }
                        if (dBluetooth.size==0){
                            binding.panelBluetooth.visibility = View.GONE
                        }else{
                            binding.panelBluetooth.visibility = View.VISIBLE
                        }

                    }else{
                        binding.panelBluetooth.visibility = View.GONE
                    }
                }
            }

            configButtons()
            verificarExtras()
            // Inventory reloads only when the stored key differs from baseDatos plus "|" plus
            // fechaInventario. For example, baseDatos "A" and date "D" give "A|D".
            if (GlobalStatic.config.dttInventario != GlobalStatic.baseDatos+"|"+fechaInventario){
                ActualizaInventario()
            }
            // Products use the same key check, but only while updateProduct is true.
            if (updateProduct) if (GlobalStatic.config.dttActualizado != GlobalStatic.baseDatos+"|"+fechaUpdate){
                ActualizaProductos()
            }

            // At day state 0 the production view starts hidden, and its button is reset to the
            // default colours.
            if (iniciandoDia==0) {
                if (GlobalStatic.config.produccion) {
                        produccion = false
                        setupVerProduccion()
                        binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context, R.color.white))
                        binding.fabVerProduccion.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorFab))

                }
            }
            // The start of the day is checked for states 0 and 1 only.
            if (iniciandoDia == 1 || iniciandoDia == 0) {
                verificarInicioDia()
            }
            if(GlobalStatic.config.produccion){
                binding.panelProduccion.visibility = View.VISIBLE
            }else{
                binding.panelProduccion.visibility = View.GONE
            }
        }

    /**
     * Asks for confirmation before setting the bar's lowered time. Buttons get null listeners here
     * and real ones in the show listener, so no button closes the dialog unless its handler
     * dismisses it.
     */
    fun bajarBarra(barra: Z53K_produccion, dialog:AlertDialog){
        val builder3: AlertDialog.Builder = AlertDialog.Builder(context)
        builder3.setIcon(R.drawable.ic_warning)
        builder3.setTitle("Comandante")
        builder3.setMessage("¿Esta seguro de bajar la barra?\n\n"+barra.catidad+" "+barra.descripcion)
        builder3.setPositiveButton("Si",null)
        builder3.setNegativeButton("No",null)
        builder3.setNeutralButton("Cancelar Barra",null)
        val dialog3: AlertDialog = builder3.create()
        // Buttons exist only once the dialog is shown, so their colours and click handlers are set
        // here.
        dialog3.setOnShowListener {
            val b: Button = dialog3.getButton(DialogInterface.BUTTON_POSITIVE)
            b.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            b.setOnClickListener {
                //Bajar la barra de produccion actualizando la hora de la barra.

                    val data = hashMapOf(
                        "horabajada" to  GlobalStatic.getCurrentTimeStamp("HH:mm")
                    )

                    // The merge writes only horabajada, as HH:mm, into
                    // empresas/correoEmpresa/cortes/fechaMesas/produccion/idFirebase. Other fields
                    // of that bar are kept, and the document is created if it is missing.
                    val batch = mDatabase.batch()
                    val updatePago = mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z53K_produccion)
                        .document(barra.idFirebase)
                    batch.set(updatePago, data, SetOptions.merge())

                    batch.commit()
                        .addOnCompleteListener {

                        }
                        .addOnFailureListener {
                            bajarBarraFailure(it)
                        }



                // Both dialogs close right away, without waiting for the commit. A failed write is
                // reported only through bajarBarraFailure.
                dialog3.dismiss()
                dialog.dismiss()
            }

            val c: Button = dialog3.getButton(DialogInterface.BUTTON_NEGATIVE)
            c.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            c.setOnClickListener {
                bajarBarraNegativeClick(dialog3, it)
            }

            val n: Button = dialog3.getButton(DialogInterface.BUTTON_NEUTRAL)
            n.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            n.setOnClickListener {
                bajarBarraNeutralClick(barra, dialog, dialog3, it)
            }

        }
        // Touching outside must not close the dialog, so the user has to pick one of the three
        // buttons.
        dialog3.setCanceledOnTouchOutside(false)
        dialog3.show()
    }
}
