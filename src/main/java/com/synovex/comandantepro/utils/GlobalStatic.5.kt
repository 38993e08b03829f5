package com.synovex.comandantepro.utils

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblBusqueda
import com.synovex.comandantepro.model.TblClientes
import com.synovex.comandantepro.model.TblCortes
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblGroupPedidoH
import com.synovex.comandantepro.model.TblImprimirPedido
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblMesasH
import com.synovex.comandantepro.model.TblPedidoH
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.TblTerminos
import com.synovex.comandantepro.model.TblUsuarios
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z10K_InOutH
import com.synovex.comandantepro.model.Z30K_mesas
import com.synovex.comandantepro.model.Z31K_pedidos
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z51K_InventarioInOut
import com.synovex.comandantepro.model.Z51K_InventarioInOutH
import com.synovex.comandantepro.model.Z53K_produccion
import com.synovex.comandantepro.model.Z53K_produccionH
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QueryDocumentSnapshot
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

// Companion helpers for licence checks, dates, time conversion, number and text
// formatting, reading Firestore document fields, toasts and clearing the local database.
// getConfig() and diasEntreDosFechas() are companion members declared elsewhere in the class.
class GlobalStatic {
    companion object {
        fun sumarRestarDiasFecha(fecha: Date, dias: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.time = fecha
            calendar.add(Calendar.DAY_OF_YEAR, dias) //minus number would decrement the days
            return calendar.time
        }

        /**
         * An invalid pattern throws inside SimpleDateFormat, and that failure is returned as "".
         */
        fun getCurrentTimeStamp(formato: String = "yyyy-MM-dd HH:mm:ss"): String {
            try {
                val dateFormat = SimpleDateFormat(formato)
                return dateFormat.format(Date())
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        fun sumarDias(sumarDiaslocal: Int): String {
            var horaActual: String = ""
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val sumarThreeDays: Date = sumarRestarDiasFecha(Calendar.getInstance().time, sumarDiaslocal)
            val fecha: String = sdf.format(sumarThreeDays)
            val fechaSplit = fecha.split("/")
            // Builds five characters: the third digit of the year, then MM, then dd. For example,
            // 15/07 of a year whose third digit is 3 gives "30715".
            horaActual = "${fechaSplit[2].substring(2, 3)}${fechaSplit[1]}${fechaSplit[0]}"
            return horaActual
        }

        /**
         * Minutes since midnight for the current time. For 14:35 that is 875. Any failure returns
         * 0.
         */
        fun getMinutosTranscurridos(): Int {
            var itemp: Int = 0
            var idatetime: Int = 0
            try {
                val formatterTiempo = SimpleDateFormat("HH:mm")
                val tiempo = formatterTiempo.format(Date())
                val minutosSplit = tiempo.split(":")
                itemp = (minutosSplit[0].toInt() * 60)
                idatetime = minutosSplit[1].toInt()
            } catch (e: Exception) {
                return idatetime
            }
            return itemp + idatetime
        }

        /**
         * Like LicenciaValida, but takes the licence date as plain dd-MM-yyyy text with no
         * decryption. Returns 0 when expired or unparsable.
         */
        fun LicenciaValidaWeb(context: Context, showToast: Boolean, licencia: String): Int {
            return try {
                var dateformat = SimpleDateFormat("dd-MM-yyyy")
                // Today's date is reformatted and reparsed so it sits at midnight, with no time of
                // day in the day count.
                var fechaini = dateformat.parse(getCurrentTimeStamp("dd-MM-yyyy"))
                val fechafin = dateformat.parse(licencia)
                val diferencia = diasEntreDosFechas(fechaini!!, fechafin!!).toInt() + 1
                if (diferencia < 0) {
                    if (showToast)
                        Toast.makeText(context, "Licencia vencida", Toast.LENGTH_SHORT).show()
                    return 0
                }
                if (diferencia < 10 && showToast) {
                    Toast.makeText(
                        context,
                        "Su licencia esta proxima a vencer\r\n" + diferencia + " dias activa",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return diferencia
            } catch (e: Exception) {
                0
            }
        }

        fun LicenciaValida(context: Context, showToast: Boolean = true, licencianueva: String = ""): Int {
            return try {

                var fechaactual = getCurrentTimeStamp("dd-MM-yyyy")
                var dateformat = SimpleDateFormat("dd-MM-yyyy")
                var fechaini = dateformat.parse(fechaactual)

                // The stored licence is always decrypted first, so a bad stored value returns 0
                // even when licencianueva is given.
                var licencia = AESEncyption.desencriptar(
                    getConfig().licencia,
                    getConfig().googleKey.replace("@", "")
                )
                // Slashes become dashes so both dd/MM/yyyy and dd-MM-yyyy text parse with the
                // dd-MM-yyyy format.
                licencia = licencia.replace("/", "-")
                // A non-empty licencianueva replaces the stored licence date.
                if (licencianueva != "") {
                    licencia = AESEncyption.desencriptar(
                        licencianueva,
                        getConfig().googleKey.replace("@", "")
                    )
                    licencia = licencia.replace("/", "-")
                }

                val fechafin = dateformat.parse(licencia)
                val diferencia = diasEntreDosFechas(fechaini!!, fechafin!!).toInt() + 1
                // Below zero returns 0, the same value a parse or decrypt failure gives, so
                // callers cannot tell expired from unreadable.
                if (diferencia < 0) {
                    if (showToast)
                        Toast.makeText(context, "Licencia vencida", Toast.LENGTH_SHORT).show()
                    return 0
                }
                if (diferencia < 10 && showToast) {
                    Toast.makeText(
                        context,
                        "Su licencia esta proxima a vencer\r\n" + diferencia + " dias activa",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return diferencia
            } catch (e: Exception) {
                0
            }
        }

        /**
         * Yesterday's date as yyyyMMdd.
         */
        fun getBeforeDay(): String {
            var date: Date = Date()
            val cal: Calendar = Calendar.getInstance()
            cal.time = date
            cal.add(Calendar.DATE, -1)
            date = cal.time
            val format = SimpleDateFormat("yyyyMMdd")
            return format.format(date)
        }

        /**
         * Minutes since midnight from "HH:mm" text. For "09:05" that is 9*60 + 5 = 545. Unparsable
         * text gives 0.
         */
        fun TimeToInt(tiempo: String = "HH:mm"): Int {
            var itemp: Int = 0
            try {
                val horas = tiempo.substring(0, 2).toInt() * 60
                // substring(3) keeps everything after the colon, so the input must be exactly two
                // hour digits, a colon, then minutes.
                val minutos = tiempo.substring(3).toInt()
                itemp = horas + minutos
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return itemp
        }

        /**
         * Left-pads with zeros to at least `ceros` characters. CerosLeft(7, 3) gives "007" and
         * CerosLeft(42, 3) gives "042". Longer values come back unchanged.
         */
        fun CerosLeft(valor: Int, ceros: Int): String {
            val fin = ceros - 1
            var valorstr = valor.toString()
            var i = valorstr.length
            if (i <= fin) {
                while (true) {
                    valorstr = "0$valorstr"
                    if (i != fin) {
                        i++
                        continue
                    }
                    break
                }
            }
            return valorstr
        }

        /**
         * Only these exact strings count as zero. "0.000" or "$0" return false.
         */
        @JvmStatic fun Cero(valor: String): Boolean {
            when (valor) {
                "", "0", "$ 0", "0.0", "0.00" -> return true
                else -> return false
            }

        }

        /**
         * A new list is built on each call, so callers may change it without affecting others.
         */
        fun Colores(): ArrayList<String> {
            var Colores = ArrayList<String>()
            Colores.add("#F44336")
            Colores.add("#B71C1C")
            Colores.add("#4A148C")
            Colores.add("#512E5F")
            Colores.add("#0D47A1")
            Colores.add("#1B4F72")
            Colores.add("#145A32")
            Colores.add("#004D40")
            Colores.add("#827717")
            Colores.add("#7E5109")
            Colores.add("#FF6F00")
            Colores.add("#8D6E63")
            Colores.add("#000000")
            Colores.add("#455A64")
            Colores.add("#7F8C8D")
            Colores.add("#ABB2B9")
            Colores.add("#FFFF00")
            Colores.add("#6C3B2A")
            Colores.add("#FFE5B4")
            Colores.add("#FF0080")
            Colores.add("#FF78CB")
            Colores.add("#FFC000")
            return Colores
        }

        /**
         * Firestore's Any?.toString() turns a missing or null field into the text "null", so the
         * check is always true and absent fields return "null", not "".
         */
        fun getFireDataToString(field: String, dc: DocumentChange): String {
            try {
                return if (dc.document.data[field].toString() != null) {
                    dc.document.data[field].toString()
                } else {
                    ""
                }
            } catch (e: Exception) {

            }
            return ""
        }

        /**
         * Only "true", in any letter case, gives true. Missing fields and any other text give
         * false.
         */
        fun getFireDataToBoolean(field: String, dc: DocumentChange): Boolean {
            try {
                return dc.document.data?.get(field).toString()!!.toBoolean()
            } catch (e: Exception) {

            }
            return false
        }

        fun getFireDataToFloat(field: String, dc: DocumentChange): Float {
            try {
                return dc.document.data[field].toString().toFloat()
            } catch (e: Exception) {

            }
            return 0.0f
        }

        /**
         * Negative values, decimals and missing fields ("null") all fall through to 0u.
         */
        fun getFireDataToUInt(field: String, dc: DocumentChange): UInt {
            try {
                return dc.document.data[field].toString().toUInt()
            } catch (e: Exception) {

            }
            return 0u
        }

        fun getFireDataToDouble(field: String, dc: DocumentChange): Double {
            try {
                return dc.document.data[field].toString().toDouble()
            } catch (e: Exception) {

            }
            return 0.0
        }

        /**
         * Firestore returns numbers as Long or Double. A Double such as 5.0 prints as "5.0", which
         * toInt() rejects, so the result is 0.
         */
        fun getFireDataToInt(field: String, dc: DocumentChange): Int {
            try {
                return dc.document.data[field].toString().toInt()
            } catch (e: Exception) {

            }
            return 0
        }

        /**
         * As with the DocumentChange overload, a missing field comes back as the text "null".
         */
        fun getFireDataToString(field: String, dc: QueryDocumentSnapshot): String {
            try {
                return if (dc.data[field].toString() != null) {
                    dc.data[field].toString()
                } else {
                    ""
                }
            } catch (e: Exception) {

            }
            return ""
        }

        fun getFireDataToInt(field: String, dc: QueryDocumentSnapshot): Int {
            try {
                return dc.data[field].toString().toInt()
            } catch (e: Exception) {

            }
            return 0
        }

        fun getFireDataToBoolean(field: String, dc: DocumentSnapshot): Boolean {
            try {
                return dc.data?.get(field).toString()!!.toBoolean()
            } catch (e: Exception) {

            }
            return false
        }

        /**
         * If the document has no data, or lacks the field, this returns the text "null".
         */
        fun getFireDataToString(field: String, dc: DocumentSnapshot): String {
            try {
                return dc.data?.get(field).toString()
            } catch (e: Exception) {

            }
            return ""
        }

        fun getFireDataToInt(field: String, dc: DocumentSnapshot): Int {
            try {
                return dc.data?.get(field).toString().toInt()
            } catch (e: Exception) {

            }
            return 0
        }

        /**
         * The panel is shown only when valorObligatorio is true and either valor is set or the
         * config's maestro equals "1".
         */
        fun ConfigFab(valor: Boolean, panel: RelativeLayout, valorObligatorio: Boolean) {
            if (valorObligatorio) {
                if (valor || getConfig().maestro == "1") {
                    panel.visibility = View.VISIBLE
                } else {
                    panel.visibility = View.GONE
                }
            } else {
                panel.visibility = View.GONE
            }
        }

        /**
         * The message is padded with four spaces on each side, drawn in white on the red toast
         * background.
         */
        fun ToatsMessageRed(context: Context, message: String) {
            val toast =
                Toast.makeText(context, "    " + message + "    ", Toast.LENGTH_SHORT)
            val v: View = toast.view!!
            val text = v.findViewById<TextView>(android.R.id.message) as TextView
            text.setTextColor(Color.WHITE)
            v.setBackgroundResource(R.drawable.toast_background_color)
            toast.show()
        }

        fun ToatsMessageGreen(context: Context, message: String) {
            val toast =
                Toast.makeText(context, "    " + message + "    ", Toast.LENGTH_SHORT)
            val v: View = toast.view!!
            val text = v.findViewById<TextView>(android.R.id.message) as TextView
            text.setTextColor(Color.WHITE)
            v.setBackgroundResource(R.drawable.toast_background_green)
            toast.show()
        }

        /**
         * Empties every local table listed below, including the H tables.
         */
        fun DeleteAllData(context: Context) {
            TblProductos.deleteAll(context)
            TblBusqueda.deleteAll(context)
            TblIngredientes.deleteAll(context)
            TblMesas.deleteAll(context)
            TblPedidos.deleteAll(context)
            TblTerminos.deleteAll(context)
            TblUsuarios.deleteAll(context)
            TblClientes.deleteAll(context)
            TblPedidoH.deleteAll(context)
            TblMesasH.deleteAll(context)
            TblImprimirPedido.deleteAll(context)
            TblCortes.deleteAll(context)
            Z10K_InOutH.deleteAll(context)
            Z10K_InOut.deleteAll(context, "")
            TblGroupPedido.deleteAllCorte(context, "")
            Z51K_InventarioInOut.deleteAll(context)
            Z30K_mesas.deleteAll(context)
            Z31K_pedidos.deleteAll(context)
            Z32K_pagos.deleteAll(context)
            Z50K_Inventario.deleteAll(context)
            Z53K_produccion.deleteAll(context)
            Z51K_InventarioInOutH.deleteAll(context)
            Z53K_produccionH.deleteAll(context)
            TblGroupPedidoH.deleteAll(context)
        }

        /**
         * Expects "yyyy-MM-dd HH:mm:ss" and drops the seconds. For example, "yyyy-07-15 14:35:20"
         * becomes "15/07/yyyy 14:35". On failure the input is returned unchanged.
         */
        fun ToFormatDate(valor: String): String {
            return try {
                var tiempo = valor.substring(0, valor.length - 3)
                var fecha = tiempo.split("-")
                var diaf = fecha[2].split(" ")
                "${diaf[0]}/${fecha[1]}/${fecha[0]} ${diaf[1]}"
            } catch (e: Exception) {
                valor
            }
        }

        fun ToHourMinute12hr(valor: String): String {
            return try {
                // Fixed positions of "yyyy-MM-dd HH:mm:ss": hour at 11..12, minute at 14..15.
                var hour = valor.substring(11, 13)
                var minute = valor.substring(14, 16)
                // Hours 13 to 23 become 01 to 11 with "pm", zero-padded, so 14:05 gives "02:05
                // pm". Other hours keep their digits with "am".
                if (hour.toInt() > 12) {
                    if (hour.toInt() - 12 < 10) {
                        "0${hour.toInt() - 12}:$minute pm"
                    } else {
                        "${hour.toInt() - 12}:$minute pm"
                    }
                } else {
                    "$hour:$minute am"
                }
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Strips "$", spaces and commas, then formats with up to two decimals. "1234.5" gives "$
         * 1,234.5". Separators follow the default locale, and unparsable input gives "".
         */
        fun ToFormatMoney(valor: String): String {
            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                val formatter = DecimalFormat("$ ###,###.##")
                formatter.format(strPrecio.toDouble())
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Same clean-up, but with up to three decimals and no currency sign. "1234.5678" gives
         * "1,234.568".
         */
        fun ToFormatInventa(valor: String): String {
            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                val formatter = DecimalFormat("###,###.###")
                formatter.format(strPrecio.toDouble())
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Decimal text such as "12.50" and negative values fail to parse, and both return 0u.
         */
        fun ToUInt(valor: String): UInt {
            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toUInt()
            } catch (e: Exception) {
                0u
            }
        }

        /**
         * Decimal text fails and returns 0. A leading minus sign is accepted.
         */
        fun ToInt(valor: String): Int {
            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toInt()
            } catch (e: Exception) {
                0
            }
        }
    }
}
