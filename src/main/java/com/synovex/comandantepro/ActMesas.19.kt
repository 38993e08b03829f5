package com.synovex.comandantepro

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.model.ColaImpresion
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblEncuesta
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelDatos
import com.synovex.comandantepro.utilsbluetooth.modelSendReceive
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import java.text.DecimalFormat

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    companion object {
        private lateinit var context: Context
        private var dBluetooth: ArrayList<listaBluetoothConnect> = ArrayList()
        private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    }

    private var iniAbonos = false
    private var listenerAbonos: ListenerRegistration? = null
    private var listaMesasImpresoras: ArrayList<Impresoras> = ArrayList<Impresoras>()
    private var ListaColaImpresion: ArrayList<ColaImpresion> = ArrayList()

    ////////////BLUETOOTH//////////
    private fun updateDataByBluetooth() {
        // Building the snapshot reads every table and order, so it is skipped unless at least one
        // Bluetooth client reports "CONECTADO".
        if(dBluetooth.size==0) return
        var sinconectar=true
        dBluetooth.forEach { if(it.server!!.statusBluetooth == "CONECTADO"){sinconectar=false} }
        if(sinconectar) return
        val gson            = Gson()
        val dataAll         = modelDatos()
        var mesas           = TblMesas.ListaMesas(context, "", false)
        val grupopedido     = arrayListOf<TblGroupPedido>()
        mesas!!.forEach {
            val grupos=TblGroupPedido.Lista(context, it.idFirebase)
            grupos.forEach {
                grupopedido.add(it)
            }
        }
        // All tables and all their order groups go into one JSON payload, and that same payload is
        // sent to every connected client.
        dataAll.mesas       = mesas
        dataAll.pedidos     = grupopedido
        val lista            = gson.toJson(dataAll)
        for (item in dBluetooth) {
            if (item.server!!.statusBluetooth == "CONECTADO") {
                val commandpedidos =
                    modelSendReceive(item.UUID,
                                    GlobalStatic.config.googleKey,
                                    GlobalStatic.config.vchNombreUsuario,
                                    modelSendReceive.TYPE_SYSTEM,
                                    modelSendReceive.SYSTEM_UPDATE_PEDIDO,
                                    false,
                                    lista,
                                    0,
                                    false,
                                    true).byteArray()
                item.server!!.sendReceive!!.write(commandpedidos)
            }
        }
    }

    fun ImprimirCuenta(mesa:TblMesas,cambio:Boolean,usuarioPrinter:String)
    {
        if(listaMesasImpresoras.size>0)
        {
            // An empty usuariosCuentas or "[]" means the printer accepts bills from any user;
            // otherwise usuarioPrinter must appear as a substring.
            val idx:Int = if(cambio) {
                listaMesasImpresoras.indexOfFirst {
                    it.todasCuentas && (it.cambio==cambio &&
                            (it.usuariosCuentas=="" || it.usuariosCuentas=="[]" || it.usuariosCuentas.contains(usuarioPrinter)))
                }
            }
            else {
                var pos = listaMesasImpresoras.indexOfFirst { it.todasCuentas &&
                        (it.usuariosCuentas=="" || it.usuariosCuentas=="[]" || it.usuariosCuentas.contains(usuarioPrinter)) }
                // The fallback to a printer with the cuenta flag applies only when more than one
                // printer exists, and only when the printing user is this device's googleKey.
                if(pos==-1 && listaMesasImpresoras.size>1)
                         pos = listaMesasImpresoras.indexOfFirst {
                             it.cuenta && ((it.usuariosCuentas.contains(usuarioPrinter) || it.usuariosCuentas=="") && GlobalStatic.config.googleKey==usuarioPrinter)
                         }
                pos
            }

            // When no printer matches, nothing is queued and no TblEncuesta row is saved.
            if (idx != -1) {
                val ImpresionCola = ColaImpresion(mesa.idFirebase, "", "", 0, 1, listaMesasImpresoras[idx].address)
                ImpresionCola.save(context)
                ListaColaImpresion.add(ImpresionCola)
                val idTable = TblEncuesta(0, mesa.idFirebase)
                idTable.save(context)
            }
        }
    }

    //IMPRIME LA CUENTA DE LA MESA CON SU DESCUENTO
    fun ImprimirCuentaCola(currentMesa:TblMesas, impresoras:Impresoras):Boolean {
        var totaloriginal   = 0.0
        val arrayTemp       = TblPedidos.ListaPedidoGroup(context, currentMesa.idFirebase, false)
        var array           = ArrayList<TblPedidos>()
        arrayTemp!!.forEach {
            // Lines with zero or negative quantity are left off the bill.
            if(it.intCantidad>0) array.add(it)
        }
        array.forEach {
            totaloriginal += Total(it)
            // Comments and ingredients are blanked on the lines passed to the printer, so the bill
            // shows only quantities and prices.
            it.vchComentario = ""
            it.vchIngredientesSin = ""
            it.vchIngredientesCon = ""
        }
        var descuento       = ""
        val porcentaje      = currentMesa.intDescuento
        // The discount is a percentage of the gross total, rounded to whole units; 10% of 455.0 is
        // 45.5, which formats as "46", giving a total of 409.
        val mondescuento    = porcentaje.toDouble()/100*totaloriginal
        var mondescuento1   = 0.0
        try {mondescuento1  = String.format("%.0f", mondescuento).toDouble()}
        catch (e:Exception){}
        val subtotal        = Total(totaloriginal.toString())
        // descuento stays an empty string when the rounded discount is zero.
        if(mondescuento1>0)
         descuento     = Total(mondescuento1.toString())
        val total           = Total((totaloriginal-mondescuento1).toString())
        return PrintComanda.printCuenta(context,array,subtotal,descuento,total,currentMesa,impresoras = impresoras)
    }

    fun getAbonoFireData(dc: DocumentChange): Z32K_pagos {
        var fecha       = GlobalStatic.getFireDataToString("fecha", dc)
        var correo      = GlobalStatic.getFireDataToString("correo", dc)
        var usuario     = GlobalStatic.getFireDataToString("usuario", dc)
        var corte       = GlobalStatic.getFireDataToString("corte", dc)
        var monto       = GlobalStatic.getFireDataToString("monAbonado", dc)
        var tipopago    = GlobalStatic.getFireDataToInt("tipopago", dc)
        var idmesa      = GlobalStatic.getFireDataToString("idmesa", dc)
        var id          = dc.document.id
        return          Z32K_pagos(fecha,correo,usuario,corte,monto,tipopago,idmesa,id)
    }

    private fun ListenerAbonos() {
        try {
            if (!GlobalStatic.config.isCredito)
            {
                // iniAbonos is set on every successful path, so businesses without credit and
                // repeated calls count as ready without waiting for a snapshot.
                iniAbonos = true
                return
            }
            if(listenerAbonos != null){
                iniAbonos=true
                return
            }
            listenerAbonos =
                mDatabase.collection(Coleccion.Z03K_empresas).document(GlobalStatic.config
                    .correoEmpresa).collection(
                    Coleccion.Z08K_cortes).document(GlobalStatic.config.fechaMesas).collection(
                    Coleccion.Z32K_pagos).addSnapshotListener(MetadataChanges.INCLUDE){ snapshots, error->
                    try {
                        isConectedFirebase(snapshots)
                        // When the listener reports an error, snapshots is null; the exception is
                        // caught and iniAbonos is not set by this snapshot.
                        for (dc in snapshots!!.documentChanges) {
                            when (dc.type) {
                                // Each change is caught separately, so one bad document does not
                                // stop the rest from being stored.
                                DocumentChange.Type.ADDED -> try { getAbonoFireData(dc).save(context) } catch (e: Exception) {}
                                DocumentChange.Type.MODIFIED -> try { getAbonoFireData(dc).save(context) } catch (e: Exception) {}
                                DocumentChange.Type.REMOVED -> try { Z32K_pagos.deleteFirebase(context,getAbonoFireData(dc).idFirebase) } catch (e: Exception) {}
                            }
                        }
                        iniAbonos=true
                    }
                    catch (e: Exception) {}
                }
        }
        catch (e: Exception) {}
    }

    private fun Total(item: TblPedidos): Double {
        try {
            // "$ 1,250.00" becomes 1250.0; a price that still cannot be parsed counts as 0 in the
            // total.
            val strPrecio = item.monPrecio.replace("\$", "").replace(" ", "").replace(",", "")
            val intCantidad = item.intCantidad.toDouble()
            val dblPrecio = strPrecio.toDouble()
            val dblTotal  = intCantidad * dblPrecio
            return dblTotal
        } catch (e: Exception) {
            return 0.0
        }
    }

    private fun Total(valor: String): String {
        var strPrecio   = valor.replace("\$", "")
        strPrecio       = strPrecio.replace(" ", "")
        strPrecio       = strPrecio.replace(",", "")
        // The pattern keeps at most two decimals and uses default-locale symbols: 1234.5 becomes
        // "$ 1,234.5". An unparsable input throws here, because this overload has no catch.
        val moneyFormat = DecimalFormat("\$ ###,###.##")
        val montoNuevo  = moneyFormat.format(strPrecio.toDouble()).toString()
        return montoNuevo
    }

    //ENCOLA LAS COMANDAS DEL PEDIDO EN LAS IMPRESORAS QUE LES CORRESPONDEN
    fun ColaComandas(pedidoOridinal:ArrayList<TblPedidos>,mesa:String,mesero:String,idpedido:String):Boolean{
        val modelMesa= TblMesas.getMesaIdFirebase(context,mesa)
        // agregarCola is read before the save below, so this call's own TblEncuesta row cannot
        // affect it.
        val agregarCola = TblEncuesta.add(context, idpedido)
        val encuesta = TblEncuesta(0, idpedido)
        encuesta.save(context)
        val listaimpresion = ArrayList<ColaImpresion>()
        val gson = Gson()
        ///recorrer todas las listaimpresiones para ir armando la lista de comandas disponibles
        listaMesasImpresoras.forEach {
            //agregar las comandas de la mesa automaticas y las que no son para imprimir de texto automaticas
            if (!it.audioSpeak && (it.usuarios== "" || it.usuarios=="[]" || it.usuarios.contains(mesero)))
            {
                var agregarPedido = true
                // tipoComandas 0 takes every order; otherwise tables with tipopedido 0 need
                // printer type 2, and all others need type 1.
                if (it.tipoComandas != 0) {
                    if (modelMesa.tipopedido == 0) {
                        if (it.tipoComandas != 2) agregarPedido = false
                    } else {
                        if (it.tipoComandas != 1) agregarPedido = false
                    }
                }
                if (agregarPedido) {
                    var pedido : ArrayList<TblPedidos> = ArrayList()
                    pedidoOridinal.forEach { p ->
                        if (p.impresora.trim().toString() != "" &&
                            (p.impresora.trim().toString() == it.nombrePrinterComandas.trim().toString() || it.todasComandas)) {
                            // Each printer gets its own TblPedidos instances, so the JSON saved
                            // for one printer is independent of the others.
                            pedido.add(TblPedidos(
                                fkNota = p.fkNota,
                                idFireBaseProducto = p.idFireBaseProducto,
                                intCantidad = p.intCantidad,
                                vchDescripcion = p.vchDescripcion,
                                vchComentario = p.vchComentario,
                                vchIngredientesCon = p.vchIngredientesCon,
                                vchIngredientesSin = p.vchIngredientesSin,
                                monPrecio = p.monPrecio,
                                monTotal = p.monTotal,
                                fkNotasDetalle = p.fkNotasDetalle,
                                select = p.select,
                                intPlato = p.intPlato,
                                vchTerminos = p.vchTerminos,
                                intTermino = p.intTermino,
                                vchUsuario = p.vchUsuario,
                                bitLlevar = p.bitLlevar,
                                idFirebase = p.idFirebase,
                                idFirebasePedido = p.idFirebasePedido,
                                vchCorte = p.vchCorte,
                                impresora = p.impresora,
                                noseparar = p.noseparar,
                                noPedido = p.noPedido,
                                ingredientesStr = p.ingredientesStr,
                                bitCambioPrecio = p.bitCambioPrecio
                            ))
                        }
                    }
                    if (pedido.size > 0 && agregarCola) {
                        val formStr=gson.toJson(pedido)
                        val ImpresionCola = ColaImpresion(mesa, idpedido, formStr, 1, 0, it.address)
                        ImpresionCola.save(context)
                            listaimpresion.add(ImpresionCola)
                    }
                }
            }
        }
        if(listaimpresion.size>0 && agregarCola)
         listaimpresion.forEach { ListaColaImpresion.add(it) }
        // The result is always true, even when nothing was queued.
        return true
    }
}
