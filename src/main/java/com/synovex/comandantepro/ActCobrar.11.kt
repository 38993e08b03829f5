package com.synovex.comandantepro

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z31K_pedidos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Activity that charges the current table.
class ActCobrar : AppCompatActivity() {
    private lateinit var binding: ActivityActCobrarBinding
    private var array = ArrayList<TblPedidos>()
    private lateinit var context: Context
    private var vchPlataforma:String? = ""

    private var efectivo = false
    private var imprimir: Boolean = false
    private var propinaSeleccionada = 0
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()

    // Works out the paid amounts, updates the order groups and saves the payment of the table.
    fun GuardarPago(
        plataforma: Boolean,
        lblTotal: TextView,
        cambio: Float,
        monEfectivo: String,
        monTarjeta: String
    ): Boolean {


        var cambios = cambio.toString()
        // A negative change (amount given below the total) is stored as zero.
        if (GlobalStatic.ToDouble(cambios) < 0) cambios = "0.0"
        var monefectivo =monEfectivo
        var montarjeta = monTarjeta
        var tipopago = 1
        var montotal =  lblTotal.text.toString().replace("$", "").trim();
        if (!efectivo) {
            tipopago = 2
        }
        // A platform payment overrides cash or card and never records change.
        if (plataforma) {
            tipopago = 3
            cambios = "0.0"
        }

        if (tipopago == 1) { /*EFECTIVO*/
            // Zero cash entered means exact payment, so the bill total is recorded as the cash
            // amount.
            if (GlobalStatic.ToFloat(monEfectivo) ==  0f) {
                monefectivo = lblTotal.text.toString().replace("$", "").trim()
            }else{
                if(GlobalStatic.ToFloat(monEfectivo)  < GlobalStatic.ToFloat(lblTotal.text.toString())){
                    // Rejects the payment and returns false before anything is written.
                    Toast.makeText(
                        context,
                        "Cantidad incorrecta",
                        Toast.LENGTH_LONG
                    ).show()
                    return false
                }
                // Even when more cash is handed over, the stored cash equals the total; the excess
                // travels as change.
                monefectivo = lblTotal.text.toString().replace("$", "").trim()
            }

        }
        if (tipopago == 2) { /*TARJETA*/
            if (GlobalStatic.ToFloat(monEfectivo) == 0f && GlobalStatic.ToFloat(monTarjeta) == 0f ) {
                montarjeta = lblTotal.text.toString().replace("$", "").trim()
            }else{
                // A split payment must cover the total between cash and card, or nothing is saved.
                if(  GlobalStatic.ToFloat(monEfectivo) + GlobalStatic.ToFloat(monTarjeta) < GlobalStatic.ToFloat(lblTotal.text.toString())){
                    Toast.makeText(
                        context,
                        "Cantidad incorrecta",
                        Toast.LENGTH_LONG
                    ).show()
                    return false
                }
                montarjeta = lblTotal.text.toString().replace("$", "").trim()
            }

        }
        if (tipopago == 3) { /*PLATAFORMA*/
            if(efectivo){
                if (GlobalStatic.ToFloat(monEfectivo) ==  0f) {
                    monefectivo = binding.lblTotal.text.toString().replace("$", "").trim()
                }else{
                    monefectivo =binding.txtEfectivo.text.toString()
                    // With a cash amount typed in, that amount also replaces the recorded total.
                    montotal = monefectivo}
            }else{
                if(GlobalStatic.ToFloat(monEfectivo)!=0f)
                    // Without cash, a typed amount becomes the total and the cash stays at zero.
                    montotal = binding.txtEfectivo.text.toString()

                monefectivo = "0"
            }
        }
        var propinatarjeta = "0"
        // Tips are worked out for every card payment and for cash payments only when a tip is
        // selected, never for platforms.
        if((tipopago != 3 && propinaSeleccionada != 0) || tipopago == 2){
            if(GlobalStatic.ToFloat(monTarjeta)>0f){
                if(GlobalStatic.ToFloat(monefectivo) >0f){
                    // Mixed payment, e.g. total 100, cash 40, card 70: card is stored as 60 and
                    // the tip as 10.
                    montarjeta = (GlobalStatic.ToFloat(lblTotal.text.toString())
                            - GlobalStatic.ToFloat(monefectivo)).toString()
                    propinatarjeta = (GlobalStatic.ToFloat(monTarjeta)
                            - GlobalStatic.ToFloat(montarjeta)).toString()
                }else{
                    // Card alone above the total, e.g. total 100, card 115: card is stored as 100
                    // and the tip as 15.
                    if(GlobalStatic.ToFloat(monTarjeta)> GlobalStatic.ToFloat(lblTotal.text.toString())){
                        montarjeta = lblTotal.text.toString().replace("$", "").trim()
                        propinatarjeta =  ((GlobalStatic.ToFloat(monTarjeta)
                                - GlobalStatic.ToFloat(lblTotal.text.toString()))).toString()
                    }
                }
            }else{
                // With no card amount, the change is recorded as the card tip.
                propinatarjeta = cambios
            }

        }
        // Prices are rewritten only for a named platform and only when not in Bluetooth mode.
        if(tipopago==3 && vchPlataforma!="" && vchPlataforma!="Plataforma" && !GlobalStatic.config.connectBluetooth){

            val gson = Gson()
            val grupoPedidos = TblGroupPedido.Lista(context,GlobalStatic.currentMesa.idFirebase)
            for(item in grupoPedidos){
                val abstractType = object : TypeToken<ArrayList<TblPedidos>>() {}.type
                var dataSet = ArrayList<Any>()

                val test: ArrayList<TblPedidos> = gson.fromJson(item.vchPedido, abstractType)

                // Update each product with the current price of the platform
                for(i in test){
                    // Products missing from the price list keep their stored price and total.
                    val pos = array.indexOfFirst { it.idFireBaseProducto == i.idFireBaseProducto }
                    if(pos!=-1) {
                        i.monPrecio = array[pos].monPrecio
                        i.monTotal = GlobalStatic.ToFormatMoney(Total(i).toString())
                    }
                }
                val ch = gson.toJson(test)
                val abstractTypez09 = object : TypeToken<ArrayList<TblPedidos>>() {}.type
                var dataz09 = ArrayList<Any>()
                val testz09: ArrayList<TblPedidos> = gson.fromJson(ch, abstractTypez09)

                val jsonGuardar = gson.toJson(testz09)


                val dataPedido = hashMapOf<String, Any?>(
                    "pedido" to jsonGuardar
                )

                // Each write is independent and not awaited; merge leaves the other fields of the
                // order document untouched.
                mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.z09K_pedidos).document(item.idFirebase)
                    .set(dataPedido, SetOptions.merge())
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener {

                    }
            }
        }

        // In Bluetooth mode only the in-memory table changes here; nothing is sent to Firestore
        // and the result is 800.
        if (GlobalStatic.config.connectBluetooth) {
            // && binds tighter than ||, so a payment without printing always takes this branch,
            // which leaves the reprint counter alone.
            if ((GlobalStatic.currentMesa.bitSolicitar == 1 && GlobalStatic.currentMesa.estatus != 3)
                && GlobalStatic.currentMesa.tipopedido==1 || !imprimir
            ) {
                GlobalStatic.currentMesa.estatus = 3
                GlobalStatic.currentMesa.tipopago = tipopago
                GlobalStatic.currentMesa.montotal = montotal
                GlobalStatic.currentMesa.cambio =cambios
                GlobalStatic.currentMesa.monefectivo =monefectivo
                GlobalStatic.currentMesa.montarjeta =montarjeta
                GlobalStatic.currentMesa.monTarjetaPropina =propinatarjeta
                GlobalStatic.currentMesa.bitSolicitar =1


                GlobalStatic.currentMesa.nombrePlataforma= vchPlataforma
            } else {
                GlobalStatic.currentMesa.estatus = 3
                GlobalStatic.currentMesa.tipopago = tipopago
                GlobalStatic.currentMesa.montotal = montotal
                GlobalStatic.currentMesa.cambio =cambios
                GlobalStatic.currentMesa.monefectivo =monefectivo
                GlobalStatic.currentMesa.montarjeta =montarjeta
                GlobalStatic.currentMesa.monTarjetaPropina =propinatarjeta
                GlobalStatic.currentMesa.bitSolicitar =1
                GlobalStatic.currentMesa.nombrePlataforma =vchPlataforma
                GlobalStatic.currentMesa.reimprimirCuenta= GlobalStatic.currentMesa.reimprimirCuenta+1
                GlobalStatic.currentMesa.reimprimirCuentaQuien=GlobalStatic.config.googleKey



            }
            setResult(800)
            finish()
        } else {


            // By default the write bumps the reprint counter and records who asked for it.
            var data = hashMapOf<String,Any?>(
                "estatus" to 3,
                "tipopago" to tipopago,
                "montotal" to montotal,
                "cambio" to cambios,
                "monEfectivo" to monefectivo,
                "monTarjeta" to montarjeta,
                "monTarjetaPropina" to propinatarjeta,
                "bitSolicitar" to 1,
                "imprimir" to imprimir,
                "nombrePlataforma" to vchPlataforma,
                "reimprimirCuenta" to  GlobalStatic.currentMesa.reimprimirCuenta+1,
                "reimprimirCuentaQuien" to  GlobalStatic.config.googleKey
            )


            // Same condition as the Bluetooth branch; this payload drops the reprint fields.
            if ((GlobalStatic.currentMesa.bitSolicitar == 1 && GlobalStatic.currentMesa.estatus != 3)
                && GlobalStatic.currentMesa.tipopedido==1 || !imprimir
            )
            {
                data = hashMapOf<String,Any?>(
                    "estatus" to 3,
                    "tipopago" to tipopago,
                    "montotal" to montotal,
                    "cambio" to cambios,
                    "monEfectivo" to monefectivo,
                    "monTarjeta" to montarjeta,
                    "monTarjetaPropina" to propinatarjeta,
                    "bitSolicitar" to 1,
                    "imprimir" to imprimir,
                    "nombrePlataforma" to vchPlataforma
                    )

            }

            // One batch, so the table update, credit removal and order status change apply
            // together or not at all.
            val batch = mDatabase.batch()
            val updateMesa= mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)

            batch.set(updateMesa,data,SetOptions.merge())


            // Credit records are read from the fixed cut document below, not from the current one;
            // a null result throws here.
            val credito = Z30K_mesas.Found(context,GlobalStatic.currentMesa.idFirebase)!!

            // A table on credit: remove its credit record and its orders
            if(credito.idFirebase!=""){
                val deleteAbono= mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document("00000000")
                    .collection(Coleccion.z30K_mesas).document(GlobalStatic.currentMesa.idFirebase)

                batch.delete(deleteAbono)

                val pedidoscredito=Z31K_pedidos.Lista(context,GlobalStatic.currentMesa.idFirebase)!!
                for(cred in pedidoscredito){
                    val deletePedido= mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes).document("00000000")
                        .collection(Coleccion.z31K_pedidos).document(cred.idFirebase)

                    batch.delete(deletePedido)
                }

            }

            // Every order group of the table is marked with status 3, matching the table.
            val pedidos = TblGroupPedido.Lista(context,GlobalStatic.currentMesa.idFirebase)
            for(item in pedidos){
                val grupo= mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.z09K_pedidos).document(item.idFirebase)

                val grupodata = hashMapOf<String,Any>(
                    "estatus" to 3
                )
                batch.set(grupo,grupodata,SetOptions.merge())
            }

            // The commit is not awaited: the activity finishes and true is returned before it is
            // known whether the commit succeeded.
            batch.commit()
                .addOnCompleteListener{}
                .addOnFailureListener{
                    Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                        .show()}


            setResult(100)
            finish()
        }
        return true
    }

}
