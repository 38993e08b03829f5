package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

// Activity for the table's bill: printing it, requesting it through the cloud,
// and updating the reprint counter.
class ActCuentas : AppCompatActivity() {

    private lateinit var context: Context
    private val mDatabase = FirebaseFirestore.getInstance()
    private var monDescuento = ""

    /**
     * Prints the table's bill when the first printer handles bills, then requests it in the cloud.
     * guardar only matters when printing fails and the user confirms.
     */
    fun ImprimirCuenta(guardar:Boolean){
        val arrayTemp:ArrayList<TblPedidos>? = TblPedidos.ListaPedidoGroup(context,GlobalStatic.currentMesa.idFirebase,false)
        val array = arrayListOf<TblPedidos>()
        // Throws if the order list is null. Lines with zero or negative quantity are left off the
        // bill.
        arrayTemp!!.forEach {
            if(it.intCantidad > 0){
                array.add(it)
            }
        }
        var totaloriginal:Double = 0.0
        array.forEach {
            totaloriginal += Total(it)
            // These lines are added to the total first. Their comment and ingredient text is then
            // blanked before they go to the printer.
            it.vchComentario = ""
            it.vchIngredientesSin = ""
            it.vchIngredientesCon = ""
        }
        var descuento = ""
        val porcentaje = GlobalStatic.currentMesa.intDescuento
        // The discount is rounded to whole units by "%.0f". For example, 10% of 255.0 gives 25.5,
        // which rounds to 26.0, leaving a total of 229.0. If the formatted text fails to parse, no
        // discount is applied.
        var mondescuento = (porcentaje.toDouble()/100)*totaloriginal
        mondescuento = try {
            String.format("%.0f",mondescuento).toDouble()
        }
        catch (ex:Exception){
            0.0
        }


        val subtotal = Total(totaloriginal.toString())
        // descuento stays empty when the rounded discount is zero.
        if(mondescuento > 0.0)
            descuento = Total(mondescuento.toString())
        val total =  Total((totaloriginal - mondescuento).toString())

        if(GlobalStatic.firstPrinter.cuenta || GlobalStatic.firstPrinter.todasCuentas){
            if(PrintComanda.printCuenta(context,array,subtotal,descuento,total,GlobalStatic.currentMesa,false,GlobalStatic.firstPrinter)){
                // After a successful print, the bill is requested only if the table is not in
                // status 3 and has not been requested already.
                if(GlobalStatic.currentMesa.estatus != 3 && GlobalStatic.currentMesa.bitSolicitar == 0)
                    SolicitarCuentaCloud()
            }
            else{
                val builder = AlertDialog.Builder(context)
                builder.setIcon(R.drawable.ic_baseline_print_disabled_24)
                builder.setTitle("Impresión de cuenta")
                builder.setMessage("La impresora no esta disponible. ¿Desea continuar?")
                builder.setPositiveButton(android.R.string.ok,null)
                builder.setNegativeButton(android.R.string.cancel,null)

                val dialog: AlertDialog = builder.create()
                dialog.setOnShowListener {
                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(context,R.color.secundario))
                    okButton.setText("Si")
                    okButton.setOnClickListener {
                        // Choosing "Si" requests the bill only when guardar is true and the status
                        // is not 3.
                        if(GlobalStatic.currentMesa.estatus != 3 && guardar){
                            SolicitarCuentaCloud()
                        }
                        dialog.dismiss()
                    }
                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.setTextColor(ContextCompat.getColor(context,R.color.secundario))
                    cancelButton.setText("No")
                    cancelButton.setOnClickListener {
                        dialog.dismiss()
                    }
                }
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
        else
            SolicitarCuentaCloud()
    }

    fun SolicitarCuentaCloud(imprimir:Boolean = true){
        if(GlobalStatic.currentMesa.idFirebase == ""){
            Toast.makeText(context,"No es posible solicitar la cuenta, mesa o ficha inexistente", Toast.LENGTH_LONG).show()
            return
        }
        try{
                // In Bluetooth mode, nothing is written to Firestore. The changes stay on the
                // in-memory table, and the caller gets result 700 as the activity closes.
                if(GlobalStatic.config.connectBluetooth){
                    GlobalStatic.currentMesa.bitSolicitar = 1
                    GlobalStatic.currentMesa.vchDescuentoPromo = monDescuento
                    if(imprimir){
                        GlobalStatic.currentMesa.reimprimirCuenta += 1
                        GlobalStatic.currentMesa.reimprimirCuentaQuien = GlobalStatic.config.googleKey
                    }
                    setResult(700)
                    finish()
                }
                else{
                    var data = hashMapOf(
                        "bitSolicitar" to 1,
                        "vchDescuentoPromo" to monDescuento,
                        "ficha" to GlobalStatic.currentMesa.ficha,
                        "imprimir" to imprimir,
                        "separarCuenta" to "[]",
                        "fechaCambios" to GlobalStatic.getCurrentTimeStamp()
                    )
                    // This is the same map plus the reprint counter, taken from the local value
                    // plus one.
                    if(imprimir){
                        data = hashMapOf(
                            "bitSolicitar" to 1,
                            "vchDescuentoPromo" to monDescuento,
                            "ficha" to GlobalStatic.currentMesa.ficha,
                            "imprimir" to imprimir,
                            "separarCuenta" to "[]",
                            "fechaCambios" to GlobalStatic.getCurrentTimeStamp(),
                            "reimprimirCuenta" to GlobalStatic.currentMesa.reimprimirCuenta + 1,
                            "reimprimirCuentaQuien" to GlobalStatic.config.googleKey
                        )
                    }
                    val batch = mDatabase.batch()
                    val UpdateMesa = mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z04K_mesas)
                        .document(GlobalStatic.currentMesa.idFirebase)
                    // The merge keeps the table document's other fields.
                    batch.set(UpdateMesa, data, SetOptions.merge())
                    batch.commit().addOnCompleteListener {

                    }.addOnFailureListener {
                        Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
                    }
                    // This is set right away, without waiting for the commit. A failed commit only
                    // shows a toast.
                    GlobalStatic.currentMesa.bitSolicitar = 1
                    configButtons()
                }
        }
        catch (ex:Exception){
            Toast.makeText(context,ex.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Raises the reprint counter of an order by one, starting from the locally stored group. The
     * write merges into the order document.
     */
    fun updateReimprimir(idFirebase:String){
        try {
            val grupo = TblGroupPedido.Found(context,idFirebase)
            val data = hashMapOf(
                "reimprimirCuenta" to grupo.reimprimirCuenta + 1,
                "reimprimirCuentaQuien" to GlobalStatic.config.googleKey
            )
            mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z09K_pedidos).document(idFirebase)
                .set(data, SetOptions.merge()).addOnCompleteListener {

                }
                .addOnFailureListener {
                    Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
        }
    }
}
