package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCobrarBinding
import com.synovex.comandantepro.model.TblPedidos
import com.google.firebase.firestore.FirebaseFirestore

// Checkout activity state: change, tip, totals, payment method and the order lists.
class ActCobrar : AppCompatActivity() {
    private lateinit var binding: ActivityActCobrarBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    var plataforma = false
    var propinaSeleccionada = 0
    var cambio = 0f
    /**
     * Fetched when the activity is constructed, so the default Firebase app must already be
     * initialised by then.
     */
    private val mDatabase = FirebaseFirestore.getInstance()
    var arrayC = arrayListOf<TblPedidos>()
    var subtotalC = ""
    var descuentoC = ""
    var totalcuentaC = ""
    var sCambioC = ""
    /**
     * Cash is the default payment method until changed.
     */
    var efectivo = true
    var imprimir = true
    var vchPlataforma: String = ""
    /**
     * Null until assigned, so check it before use.
     */
    var navPrinter: MenuItem?=null
    var array = arrayListOf<TblPedidos>()
}
