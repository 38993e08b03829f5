package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic
import java.util.ArrayList

/**
 * Screen for one table's account. Every action reads its state and permissions from
 * GlobalStatic.currentMesa and GlobalStatic.config, and a maestro value of "1" passes every
 * permission check below.
 */
class ActCuentas : AppCompatActivity() {

    private var array = ArrayList<TblPedidos>()
    private lateinit var context: Context

    private fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        // An estatus of 3 blocks reprinting for every row, before the row is even read.
        if(GlobalStatic.currentMesa.estatus == 3){
            Toast.makeText(context, "Acción denegada, la cuenta a sido finalizada", Toast.LENGTH_SHORT).show()
            return
        }
        try{
            // If the row is not a TblPedidoHistorico, the cast throws and the empty catch makes
            // the tap do nothing, with no message.
            val item = adapterView.getItemAtPosition(i) as TblPedidoHistorico
            // Only rows with a non-empty vchDate can be reprinted; a tap on any other row does
            // nothing.
            if(item.vchDate != "" ){

                if(GlobalStatic.currentMesa.bitSolicitar == 1){
                    Toast.makeText(context, "Acción denegada, la cuenta a sido solicitada", Toast.LENGTH_SHORT).show()
                    return
                }

                // This blocks only when at least one printer is configured and the first is not
                // ready; with an empty printer list the print goes ahead.
                if(!GlobalStatic.firstPrinter.isReady() && GlobalStatic.configArray.listaImpresoras.size > 0){
                    Toast.makeText(context, "Sin acceso a su impresora, apagada o deshabilitada", Toast.LENGTH_SHORT).show()
                    return
                }

                if(GlobalStatic.config.imprimirsinclave){
                    imprimirComanda(item)
                }else{
                    val v = LayoutInflater.from(context).inflate(R.layout.layout_password, null)
                    val b = AlertDialog.Builder(context)
                    b.setView(v)
                    val txtPasswordAccess = v.findViewById<EditText>(R.id.txtPasswordAccess)
                    // The null listeners keep the buttons from running anything on their own; the
                    // real handlers are attached in onPasswordDialogShow.
                    b.setPositiveButton("Continuar", null)
                    b.setNegativeButton("Cancelar", null)
                    val dialog = b.create()
                    // getButton only returns the buttons once the dialog is shown, so colours and
                    // click handlers are set in the show listener.
                    dialog.setOnShowListener { dialogInterface ->  onPasswordDialogShow(dialog, txtPasswordAccess, item, dialogInterface)}
                    // A tap outside does not close the prompt; only the buttons or Back do.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    dialog.show()
                    // Focus is requested after show() so the always-visible keyboard types into
                    // the password field.
                    txtPasswordAccess.requestFocus()
                }


            }
        }catch (exce: Exception){

        }
    }

    private fun onPasswordDialogShow(dialog: AlertDialog, txtPasswordAccess: EditText, item: TblPedidoHistorico, dialogInterface: DialogInterface){
        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        okButton.setOnClickListener { onPasswordContinue(txtPasswordAccess, item, dialog, it) }
        val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
        cancelButton.setOnClickListener { onPasswordCancel(dialog, it) }
    }

    private fun onPasswordContinue(txtPasswordAccess: EditText, item: TblPedidoHistorico, dialog: AlertDialog, view: View) {
        // Input is trimmed before comparing, so leading or trailing spaces still match.
        if(GlobalStatic.config.vchPasswordAcceso != txtPasswordAccess.text.toString().trim()){
            Toast.makeText(context, "Acceso denegado", Toast.LENGTH_SHORT).show()
        }else{
            imprimirComanda(item)
        }
        // The dialog closes whether or not the password matched, so each prompt gets one attempt.
        dialog.dismiss()
    }

    private fun onPasswordCancel(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun onSolicitarClick(view: View){
        // When the account is already requested or has no orders, the tap does nothing, with no
        // message.
        if(GlobalStatic.currentMesa.bitSolicitar == 0){
            if(array.size > 0){
                if(GlobalStatic.config.imprimirCuenta || GlobalStatic.config.maestro == "1"){
                    val v = LayoutInflater.from(context).inflate(R.layout.layout_solicitar_cuenta, null)
                    val b = AlertDialog.Builder(context)
                    b.setCancelable(false)
                    b.setView(v)
                    val btnNo = v.findViewById<TextView>(R.id.btnNo)
                    val btnSi = v.findViewById<TextView>(R.id.btnSi)
                    val btnSinImprimir = v.findViewById<TextView>(R.id.btnSinImprimir)
                    val btnSepararCuenta = v.findViewById<TextView>(R.id.btnSepararCuenta)
                    if(!GlobalStatic.config.activateSinImprimir){
                        btnSinImprimir.visibility = View.GONE
                    }
                    // Splitting is offered only for tipopedido 0 without a Bluetooth connection.
                    if(GlobalStatic.currentMesa.tipopedido != 0 || GlobalStatic.config.connectBluetooth){
                        btnSepararCuenta.visibility = View.GONE
                    }
                    val dialog = b.create()
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.show()
                    btnNo.setOnClickListener { onNoClick(dialog, it) }
                    btnSi.setOnClickListener { onSiClick(dialog, it) }
                    btnSinImprimir.setOnClickListener { onSinImprimirClick(dialog, it) }
                    btnSepararCuenta.setOnClickListener { onSepararClick(dialog, it) }
                }else{
                    Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun onNoClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun onSiClick(dialog: AlertDialog, view: View) {
        SolicitarCuenta()
        dialog.dismiss()
    }

    private fun onSinImprimirClick(dialog: AlertDialog, view: View) {
        // Same request as btnSi, but passes false.
        SolicitarCuenta(false)
        dialog.dismiss()
    }

    private fun onSepararClick(dialog: AlertDialog, view: View) {
        // The dialog closes before the permission check, so a denied user also loses the dialog.
        dialog.dismiss()
        if(GlobalStatic.config.finalizarCuenta || GlobalStatic.config.maestro == "1"){
            val intent = Intent(context, ActSepararCuenta::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }else{
            Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCancelarTodoClick(view: View){
        // CancelarTodo runs only when estatus is 3; for any other status the tap is ignored.
        if(GlobalStatic.currentMesa.estatus == 3){
            CancelarTodo()
        }
    }

    private fun onCobrarClick(view: View) {
        // An account that is already requested skips the dialog and goes straight to the else
        // branch, which charges it.
        if(GlobalStatic.currentMesa.bitSolicitar == 0){
            if(array.size > 0){
                // tipopedido 1 charges at once, without first requesting the account.
                if(GlobalStatic.currentMesa.tipopedido == 1){
                    if(GlobalStatic.config.finalizarCuenta || GlobalStatic.config.maestro == "1"){
                        // The cash drawer opens before ActCobrar starts, and only after the
                        // permission check passes.
                        GlobalStatic.impresoraCorte.abrirCajon()
                        val intent = Intent(context, ActCobrar::class.java)
                        startActivityForResult(intent, 0)
                    }else{
                        Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    if(GlobalStatic.config.imprimirCuenta || GlobalStatic.config.maestro == "1"){
                        val v = LayoutInflater.from(context).inflate(R.layout.layout_solicitar_cuenta, null)
                        val b = AlertDialog.Builder(context)
                        b.setCancelable(false)
                        b.setView(v)
                        val btnNo = v.findViewById<TextView>(R.id.btnNo)
                        val btnSi = v.findViewById<TextView>(R.id.btnSi)
                        val btnSinImprimir = v.findViewById<TextView>(R.id.btnSinImprimir)
                        val btnSepararCuenta = v.findViewById<TextView>(R.id.btnSepararCuenta)
                        if(!GlobalStatic.config.activateSinImprimir){
                            btnSinImprimir.visibility = View.GONE
                        }
                        // Unlike onSolicitarClick, only tipopedido hides the split option here;
                        // the Bluetooth setting is not checked.
                        if(GlobalStatic.currentMesa.tipopedido != 0){
                            btnSepararCuenta.visibility = View.GONE
                        }
                        val dialog = b.create()
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.show()
                        btnNo.setOnClickListener { onCobrarNoClick(dialog, it) }
                        btnSi.setOnClickListener { onCobrarSiClick(dialog, it) }
                        btnSinImprimir.setOnClickListener { onCobrarSinImprimirClick(dialog, it) }
                        btnSepararCuenta.setOnClickListener { onCobrarSepararClick(dialog, it) }
                    }else{
                        Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }else{
            if(GlobalStatic.config.finalizarCuenta || GlobalStatic.config.maestro == "1"){
                GlobalStatic.impresoraCorte.abrirCajon()
                val intent = Intent(context, ActCobrar::class.java)
                startActivityForResult(intent, 0)
            }else{
                Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onCobrarNoClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun onCobrarSiClick(dialog: AlertDialog, view: View) {
        SolicitarCuenta()
        dialog.dismiss()
    }

    private fun onCobrarSinImprimirClick(dialog: AlertDialog, view: View) {
        SolicitarCuenta(false)
        dialog.dismiss()
    }

    private fun onCobrarSepararClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        if(GlobalStatic.config.finalizarCuenta || GlobalStatic.config.maestro == "1"){
            val intent = Intent(context, ActSepararCuenta::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(intent, 0)
        }else{
            Toast.makeText(context, "Acción denegada por el administrador de su punto de venta", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onCambiarCobroClick(view: View){
        CambiarCobro()
    }

    private fun onAbrirMesaClick(view: View){
        AbrirMesa()
    }

    private fun onReimprimirClick(view: View){
        ReimprimirCuenta()
    }

    private fun onCambiarDatosClick(view: View){
        CambiarDatos()
    }


    private fun onCancelarClick(view: View){
        val intent = Intent(context, ActCancelar::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        // Every child screen here starts with request code 0, so a result cannot tell which screen
        // returned it.
        startActivityForResult(intent, 0)
    }

    private fun onDescuentoClick(view: View){
        val intent = Intent(context, ActDescuento::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        startActivityForResult(intent, 0)
    }

    private fun onComentarioClick(view: View){
        AgregarComentario()
    }

}
