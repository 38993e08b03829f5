package com.synovex.comandantepro

import android.app.DatePickerDialog
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActCortesBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblCortes
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.utils.DatePickerFragment
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QueryDocumentSnapshot

/**
 * Dates in the two TextViews are always handled as fixed-position "dd/MM/yyyy" text, and txtFin
 * may hold "-" to mean a single day.
 */
class ActCortes : AppCompatActivity() {
    private lateinit var binding: ActivityActCortesBinding
    lateinit var context: Context

    private val mDatabase = FirebaseFirestore.getInstance()

    /**
     * Pads to two characters so dates keep fixed positions, e.g. 7 gives "07" and 12 gives "12".
     */
    fun twoDigits(n: Int): String {
        return if (n <= 9) "0" + n else n.toString()
    }

    private fun showDatePickerDialog(tx: TextView) {
        var dia: Int
        var mes: Int
        var anio: Int
        try {
            // The substring offsets assume "dd/MM/yyyy". If this field cannot be parsed, for
            // example when it shows "-", the picker opens on the start date instead.
            dia = Integer.parseInt(tx.text.subSequence(0, 2).toString())
            mes = Integer.parseInt(tx.text.subSequence(3, 5).toString())
            anio = Integer.parseInt(tx.text.subSequence(6, 10).toString())
        } catch (ex: Exception) {
            dia = Integer.parseInt(binding.txtInicio.text.subSequence(0, 2).toString())
            mes = Integer.parseInt(binding.txtInicio.text.subSequence(3, 5).toString())
            anio = Integer.parseInt(binding.txtInicio.text.subSequence(6, 10).toString())
        }

        // The picker's month is zero-based, hence month + 1 when writing the text back.
        val newDate =
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                tx.text = "" + twoDigits(dayOfMonth) + "/" + twoDigits(month + 1) + "/" + year
                // Picking the same day for both ends collapses the range back to a single day,
                // marked by "-".
                if (binding.txtInicio.text == binding.txtFin.text) {
                    binding.txtFin.text = "-"
                }
                // The fields are put in order before the search runs, so the date list is built
                // from an ordered range.
                verificarFechas()
                TimerBuscar(true)
            }

        val newFragment = DatePickerFragment.newInstance(newDate, anio, mes, dia)
        newFragment.show(supportFragmentManager, "datePicker")
    }

    /**
     * Swaps start and end when the start is later. Any parse failure, such as an end of "-",
     * leaves both fields unchanged.
     */
    fun verificarFechas() {
        try {
            val diaI = binding.txtInicio.text.subSequence(0, 2).toString()
            val mesI = binding.txtInicio.text.subSequence(3, 5).toString()
            val anioI = binding.txtInicio.text.subSequence(6, 10).toString()
            val diaF = binding.txtFin.text.subSequence(0, 2).toString()
            val mesF = binding.txtFin.text.subSequence(3, 5).toString()
            val anioF = binding.txtFin.text.subSequence(6, 10).toString()
            // Turning each date into a yyyyMMdd integer makes numeric order match calendar order,
            // so one comparison decides the swap.
            val fechaini: Int = (anioI + "" + mesI + "" + diaI).toInt()
            val fechainf: Int = (anioF + "" + mesF + "" + diaF).toInt()
            if (fechaini > fechainf) {
                binding.txtInicio.text =
                    "" + twoDigits(diaF.toInt()) + "/" + twoDigits(mesF.toInt()) + "/" + anioF
                binding.txtFin.text =
                    "" + twoDigits(diaI.toInt()) + "/" + twoDigits(mesI.toInt()) + "/" + anioI
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns yyyyMMdd keys from start to end inclusive. If the start cannot be parsed, today is
     * used. With an end of "-" the list has exactly one entry.
     */
    fun ListaDeFechas(): ArrayList<String> {
        var dia: Int = GlobalStatic.getCurrentTimeStamp("dd").toInt()
        var mes: Int = GlobalStatic.getCurrentTimeStamp("MM").toInt()
        var anio: Int = GlobalStatic.getCurrentTimeStamp("yyyy").toInt()
        try {
            dia = Integer.parseInt(binding.txtInicio.text.subSequence(0, 2).toString())
            mes = Integer.parseInt(binding.txtInicio.text.subSequence(3, 5).toString())
            anio = Integer.parseInt(binding.txtInicio.text.subSequence(6, 10).toString())
        } catch (ex: Exception) {
        }

        val listaFechas = ArrayList<String>()
        if (binding.txtFin.text == "-") {
            listaFechas.add("" + anio + twoDigits(mes) + twoDigits(dia))
        } else {
            val diaS: Int = Integer.parseInt(binding.txtFin.text.subSequence(0, 2).toString())
            val mesS: Int = Integer.parseInt(binding.txtFin.text.subSequence(3, 5).toString())
            val anioS: Int = Integer.parseInt(binding.txtFin.text.subSequence(6, 10).toString())
            // Every day before the end date is added here. The end date itself is appended after
            // the loop.
            while (("" + anio + twoDigits(mes) + twoDigits(dia)).toInt() != ("" + anioS + twoDigits(mesS) + twoDigits(diaS)).toInt()) {
                listaFechas.add("" + anio + twoDigits(mes) + twoDigits(dia))
                dia++
                if (dia > 31) {
                    dia = 1
                    mes++
                    if (mes == 13) {
                        mes = 1
                        anio++
                    }
                }
                // Day 31 does not exist in April, June, September or November, so it is replaced
                // by the 1st of the following month.
                if (dia == 31) {
                    when (mes) {
                        4, 6, 9, 11 -> {
                            dia = 1
                            mes++
                            if (mes == 13) {
                                mes = 1
                                anio++
                            }
                        }
                    }
                }
                // February days past its length roll over to March.
                if (mes == 2) {
                    if (dia > 29) {
                        dia = 1
                        mes++
                        if (mes == 13) {
                            mes = 1
                            anio++
                        }
                    }
                    if (dia == 29 && anio % 4 != 0) {
                        dia = 1
                        mes++
                        if (mes == 13) {
                            mes = 1
                            anio++
                        }
                    }
                }
            }
            // The end date is read again and appended, because the loop stops before adding it.
            dia = Integer.parseInt(binding.txtFin.text.subSequence(0, 2).toString())
            mes = Integer.parseInt(binding.txtFin.text.subSequence(3, 5).toString())
            anio = Integer.parseInt(binding.txtFin.text.subSequence(6, 10).toString())
            listaFechas.add("" + anio + twoDigits(mes) + twoDigits(dia))
        }
        return listaFechas
    }


    //**** TERMINA DATEPICKER
    var listaFechas: ArrayList<String> = arrayListOf()
    /**
     * Maps one payment document. The document id is kept as vchFirekey.
     */
    fun getAbonoFireData(dc: QueryDocumentSnapshot): Z32K_pagos {
        return Z32K_pagos(
            vchFecha = GlobalStatic.getFireDataToString("fecha", dc),
            vchCorreo = GlobalStatic.getFireDataToString("correo", dc),
            vchUsuario = GlobalStatic.getFireDataToString("usuario", dc),
            vchCorte = GlobalStatic.getFireDataToString("corte", dc),
            chrMonAbonado = GlobalStatic.getFireDataToString("monAbonado", dc),
            intTipoPago = GlobalStatic.getFireDataToInt("tipopago", dc),
            vchIdMesa = GlobalStatic.getFireDataToString("idmesa", dc),
            vchFirekey = dc.id,
        )
    }

    /**
     * For each date not yet stored locally, fetches the corte document, then its mesas, then its
     * pedidos, then its pagos, in nested callbacks. mostrarCorte runs after the last date
     * finishes.
     */
    fun BuscarCorte() {
        listaFechas = ListaDeFechas()

        var downLoad: ArrayList<String> = arrayListOf()
        listaFechas.forEach { e ->
            if (e != GlobalStatic.config.fechaMesas) {
                if (!TblCortes.found(context, e)) {
                    downLoad.add(e)
                }
            }
        }
        var contarnodos = 0
        downLoad.forEach { nodo ->
            try {
                mDatabase.collection(Coleccion.Z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.Z08K_cortes).document(nodo)
                    .get()
                    .addOnSuccessListener {

                        // Missing fields become empty strings, so the values passed to saveCorteZ3
                        // are never null.
                        val ingreso:String = it.get("ingreso") as String? ?: ""
                        val produccion:String = it.get("produccion") as String? ?: ""

                        try {
                            mDatabase.collection(Coleccion.Z03K_empresas)
                                .document(GlobalStatic.config.correoEmpresa)
                                .collection(Coleccion.Z08K_cortes).document(nodo)
                                .collection(Coleccion.Z04K_mesas).get().addOnSuccessListener {
                                    it.forEach { dc ->
                                        var mesah = getMesaFireData(dc)
                                        // Each mesa is stamped with the corte date before it is
                                        // saved locally.
                                        mesah.vchFecha = nodo
                                        mesah.save(context)
                                    }
                                    try {
                                        mDatabase.collection(Coleccion.Z03K_empresas)
                                            .document(GlobalStatic.config.correoEmpresa)
                                            .collection(Coleccion.Z08K_cortes).document(nodo)
                                            .collection(Coleccion.Z09K_pedidos).get().addOnSuccessListener {


                                                // Staff names are taken from the first pedido only.
                                                // With no pedidos, no corte summary is saved, but
                                                // payments are still fetched.
                                                if (it.documents.size > 0) {
                                                    var pedido: Pedido = getPedidoFireData(it.documents[0]!!)
                                                    var personalacargo = pedido.proPersonalCargo
                                                    var mesero = pedido.proMesero
                                                    var subTotal = 0.00
                                                    var total = 0.00
                                                    var tc0 = 0.00
                                                    var tc1 = 0.00

                                                    it.documents.forEach { dc ->

                                                        try {
                                                            pedido = getPedidoFireData(dc!!)
                                                            // Each pedido counts twice: once in the total or
                                                            // subTotal split by type, and once in the tc0 or tc1
                                                            // split by proIgv.
                                                            if (pedido.proTipo == "Recibo") {
                                                                total += pedido.getSubTotalInt()
                                                            } else {
                                                                subTotal += pedido.getSubTotalInt()
                                                            }
                                                            if (pedido.proIgv == 0) {
                                                                tc0 += pedido.getSubTotalInt()
                                                            } else {
                                                                tc1 += pedido.getSubTotalInt()
                                                            }

                                                        } catch (ex: Exception) {
                                                            // A pedido that fails to map is reported and
                                                            // skipped. The remaining pedidos are still summed.
                                                            Toast.makeText(
                                                                context,
                                                                "$ex pedido del:  $dc ",
                                                                Toast.LENGTH_LONG
                                                            ).show()
                                                        }
                                                    }
                                                    var iGV = tc1 * GlobalStatic.config.cardigvinc!!.toDouble()
                                                    // Extracts the tax already contained in tc1, equal
                                                    // to tc1·r/(1+r). For example, tc1 = 118 with r =
                                                    // 0.18 gives 21.24 first, then
                                                    // 118·100/139.24·21.24/100 = 18.
                                                    iGV = tc1 * 100 / (iGV + tc1) * iGV / 100
                                                    GlobalStatic.saveCorteZ3(
                                                        context,
                                                        nodo,
                                                        ingreso!!,
                                                        produccion!!,
                                                        personalacargo,
                                                        mesero,
                                                        subTotal,
                                                        iGV,
                                                        total,
                                                        tc0,
                                                        tc1
                                                    )
                                                }
                                                // descargar Abonos
                                                try {
                                                    mDatabase.collection(Coleccion.Z03K_empresas)
                                                        .document(GlobalStatic.config.correoEmpresa)
                                                        .collection(Coleccion.Z08K_cortes)
                                                        .document(nodo)
                                                        .collection(Coleccion.Z32K_pagos).get()
                                                        .addOnSuccessListener { snap ->

                                                            if (snap.documents.size > 0) {

                                                                snap.forEach { dc ->
                                                                    val abono = getAbonoFireData(dc)
                                                                    abono.save()
                                                                }
                                                            }
                                                            // Listeners registered without an executor run on
                                                            // the main thread, so this counter is not raced.
                                                            // mostrarCorte fires once, when the last date's
                                                            // payments arrive.
                                                            contarnodos++
                                                            if (contarnodos == downLoad.size) {
                                                                mostrarCorte()
                                                            }
                                                        }
                                                } catch (ex: Exception) {
                                                    Toast.makeText(
                                                        context,
                                                        ex.toString(),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }

                                            }
                                    } catch (ex: Exception) {
                                        Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }  //Buscar Mesas
                        } catch (ex: Exception) {
                            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        // With nothing to download no callback will call mostrarCorte, so it is called directly.
        if (downLoad.size == 0) {
            mostrarCorte()
        }
    }

}
