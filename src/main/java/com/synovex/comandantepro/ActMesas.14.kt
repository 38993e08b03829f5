package com.synovex.comandantepro

import android.content.Context
import android.content.res.ColorStateList
import android.speech.tts.TextToSpeech
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.model.ColaImpresion
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToDouble
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.corteDia
import com.google.firebase.firestore.ListenerRegistration
import java.io.File
import kotlin.math.roundToInt

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
    companion object {
        private lateinit var context: Context
    }

    private lateinit var binding: ActivityActMesasBinding
    private var historico = false
    private var credito = false
    private var listenerFichas: ListenerRegistration? = null
    private var listenerMesas: ListenerRegistration? = null
    private var listenerGastos: ListenerRegistration? = null
    private var listenerEntradas: ListenerRegistration? = null
    private var produccion: Boolean = false
    private var iniciandoDia: Int = 0
    private var listaMesasImpresoras: ArrayList<Impresoras> = ArrayList()
    private var ListaColaImpresion: ArrayList<ColaImpresion> = ArrayList()

    /**
     * Cash-box total for the current cut. Mesa payments with tipopago 1 or 2 count as cash and 3
     * as platform; platform money joins the box only when config.plataformaEfectivo is set.
     * Example: cash 500, income 100, expenses 50, cash abonos 20, platform 200 gives 570, or 770
     * with plataformaEfectivo.
     */
    fun CorteCajaEfectivo() {
        try {
            var totalefectivo = 0.0
            var totalplataforma = 0.0
            var totalabonosE = 0.0
            var totalgastos = 0.0
            var totalingresos = 0.0
            val arrayMesas: ArrayList<TblMesas> = TblMesas.TotalMesas(context,false)!!
            val arrayGastos: ArrayList<Z10K_InOut> = Z10K_InOut.ListaGroup(context)!!
            // second argument left at its default
            val arrayAbonos: ArrayList<Z32K_pagos> = Z32K_pagos.Lista(context, fecha = config.fechaMesas)!!
            for (item in arrayMesas) {
                if (item.tipopago == 1 || item.tipopago == 2) {
                    totalefectivo += item.monefectivo.ToDouble()
                }
                if (item.tipopago == 3) {
                    totalplataforma += item.monefectivo.ToDouble()
                }
            }
            for (gasto in arrayGastos) {
                // intOperacion 1 is income; every other value is subtracted as an expense.
                if (gasto.intOperacion == 1) {
                    totalingresos += gasto.monCantidad.ToDouble()
                } else {
                    totalgastos += gasto.monCantidad.ToDouble()
                }
            }
            for (abono in arrayAbonos) {
                // Only abonos with tipopago 1 are added to the cash box.
                if (abono.tipopago == 1)
                    totalabonosE += abono.monAbonado.ToDouble()
            }
            var totalcaja: Double
            if (config.plataformaEfectivo) {
                totalcaja = totalefectivo + totalingresos - totalgastos + totalplataforma + totalabonosE
            } else {
                totalcaja = totalefectivo + totalingresos - totalgastos + totalabonosE
            }
            // Stored as text, for example "570.0". Any exception before this leaves cajaChica and
            // the saved config as they were.
            config.cajaChica = totalcaja.toString()
            config.save(context)
        } catch (ex: Exception) {
        }

    }

    fun Historico() {
        historico = !historico
        // Only one filter is active at a time, so credito and produccion are cleared and their
        // buttons restored to the secondary colours.
        if (credito) {
            credito = false
            binding.fabCredito.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabCredito.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.fabsecundario
                    )
                )
            )
        }
        if (produccion) {
            binding.fabVerProduccion.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabVerProduccion.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.fabsecundario
                    )
                )
            )
            produccion = false
        }
        if (historico) {
            binding.fabHistorico.setColorFilter(ContextCompat.getColor(context, R.color.white))
            binding.fabHistorico.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorFab)))
        } else {
            // When leaving historico, produccion is restored from config.produccion.
            if (config.produccion) {
                produccion = true
            }
            binding.fabHistorico.setColorFilter(ContextCompat.getColor(context, R.color.secundario))
            binding.fabHistorico.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.fabsecundario)))
        }
        ActualizarMesas()
    }

    fun sizeDataBase(){
        try {
            val f: File = context.getDatabasePath(GlobalStatic.BaseDatos)
            val dbSize: Long = f.length()
            // Integer division truncates to whole KB before converting. Example: 5,767,168 bytes
            // gives 5632 KB, shown as 5.5 MB, rounded to two decimals.
            val fileSizeInKB =  dbSize / 1024
            val roundoff = (fileSizeInKB / 1024.0 *100.0).roundToInt()/100.0
            binding.sizeSql.text = "uso $roundoff MB"
        }catch (ex:Exception){}

    }

    fun verificarInicioDia():Boolean {
        try{
            var fecham = corteDia()
            val fechaCorte = GlobalStatic.getCurrentTimeStamp("dd/MM/yyyy")
            // When neither verCorte nor verCuentasCobradas is set, local mesas and pedidos are
            // wiped on every call, before the date check.
            if(!config.verCorte && !config.verCuentasCobradas){
                TblMesas.deleteAll(context)
                TblPedidos.deleteAll(context)
                TblGroupPedido.deleteAll(context)
            }
            // Same cut date: keep the data and only start the listeners.
            if (config.fechaMesas == fecham) {
                if(listaMesasImpresoras.size>0){
                    ListaColaImpresion = ColaImpresion.Lista(context)!!
                }
                listenerInitialize()
                return true
            } else {
                // No cut date stored yet: a new cut opens without checking for open tables.
                if (config.fechaMesas == "") {
                    guardarCorteVersion(fechaCorte)
                    config.fechaMesas = fecham
                    config.fichaPedidoCloud = 0
                    config.fichaMesaCloud = 0
                    config.save(context)
                    deleteFechaMesas()
                    updateIngresoFirebase()
                    ColaImpresion.deleteAll(context)
                    if(listaMesasImpresoras.size>0) {
                        ListaColaImpresion = ColaImpresion.Lista(context)!!
                    }
                    listenerInitialize()
                    return true
                }
                val mesas = TblMesas.ListaMesas(context,"",historico)!!
                // A new cut opens only when no tables remain from the previous day.
                if(mesas.size==0){
                    // Any value other than 2 lets listenerInitialize register again after
                    // closeListener.
                    iniciandoDia=3
                    closeListener(false)
                    guardarCorteVersion(fechaCorte)
                    config.fechaMesas = fecham
                    config.fichaPedidoCloud = 0
                    config.fichaMesaCloud = 0
                    // ingresosCorte is reset only here, not in the first-run branch above.
                    config.ingresosCorte=0
                    config.save(context)
                    deleteFechaMesas()
                    updateIngresoFirebase()
                    ColaImpresion.deleteAll(context)
                    if(listaMesasImpresoras.size>0) {
                        ListaColaImpresion = ColaImpresion.Lista(context)!!
                    }
                    listenerInitialize()
                    return true
                }
                // Open tables from an earlier day: listeners still start, but the method returns
                // false.
                if(listaMesasImpresoras.size>0) {
                    ListaColaImpresion = ColaImpresion.Lista(context)!!
                }
                listenerInitialize()
                Toast.makeText(context, "Existen cuentas abiertas de un día anterior. Finalice las cuentas para abrir un corte nuevo", Toast.LENGTH_LONG).show()
                return false

            }
        }catch (ex:Exception){
            Toast.makeText(context,ex.toString(),Toast.LENGTH_LONG).show()
            return false
        }
    }

    /**
     * The iniciandoDia == 2 guard keeps repeated calls from registering the listeners twice.
     */
    fun listenerInitialize(){
        if(iniciandoDia==2){
            return
        }
        iniciandoDia = 2
        listenerFichas()
        listenerMesas()
        listenerGastos()
        listenerEntradas()
        ListenerAbonos()
        ListenerCreditos()
        ListenerCreditosPedidos()
        ListenerBarras()
    }

}
