package com.synovex.comandantepro.utils

import android.Manifest
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.view.MenuItem
import android.widget.TextView
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z02K_Menu
import com.synovex.comandantepro.model.Z02K_SubMenu
import com.synovex.comandantepro.printers.Impresoras
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// This file is an excerpt of the GlobalStatic class. It holds the text, cursor,
// menu, printer, preference, date and permission helpers of that class.
// Members used here but declared in other parts of the class:
//   var config: TblConfig
//   var listaMenu: ArrayList<Z02K_Menu>
//   var firstPrinter: Impresoras
//   val platos: ArrayList<TblPlatos>
//   fun letrafinal(texto: String): String
//   fun getCurrentTimeStamp(formato: String): String
//   fun ToFormatMoney(valor: String): String
//   fun ToDouble(valor: String): Double
class GlobalStatic {
    companion object{
        /**
         * Any failure reading the column, such as a bad index, yields "" instead of throwing.
         */
        fun CursorString(c: Cursor, pos: Int): String {
            var str = ""
            try {
                str = c.getString(pos)
            } catch (e: Exception) {
                str = ""
            }
            return str
        }

        fun CursorInt(c: Cursor, pos: Int): Int {
            var str = 0
            try {
                str = c.getInt(pos)
            } catch (e: Exception) {
                str = 0
            }
            return str
        }

        private fun getLetra(arrayLetras: ArrayList<String>, pos: Int): String {
            var letra = ""
            try {
                letra = arrayLetras.get(pos)
            } catch (e: Exception) {
                letra = ""
            }
            return letra
        }

        /**
         * Collects the distinct uppercased first letters of the product descriptions, in product
         * order. An empty description throws on substring and is skipped. With zero or one
         * distinct letter the result is empty; otherwise it always has nine entries.
         */
        fun buildLetras(context: Context, tipo: String): ArrayList<String> {
            val listaLetrasReturn = ArrayList<String>()
            val listaLetras = ArrayList<String>()
            val array =
                TblProductos.ListaProductos(context, tipo)
            for (item in array!!) {
                try {
                    var letrafirts = item.vchDescripcion.substring(0, 1).toUpperCase(Locale.ROOT)
                    if (listaLetras.indexOf(letrafirts) == -1)
                        listaLetras.add(letrafirts)
                } catch (e: Exception) {

                }
            }

            if (listaLetras.size > 1) {
                var opcion1: String
                var opcion2: String
                var opcion3: String
                var opcion4: String
                var opcion5: String
                var opcion6: String
                var opcion7: String
                var opcion8: String
                var opcion9: String

                // Packs the letters into exactly nine slots. Up to 9 letters gives one per slot.
                // 10 to 18 gives pairs, so 12 letters become AB, CD, EF, GH, IJ, KL and three
                // empty slots. More than 18 gives triples, and letters after the 27th are dropped.
                // Missing positions come back as "" from getLetra.
                if (listaLetras.size <= 9) {
                    opcion1 = getLetra(listaLetras, 0)
                    opcion2 = getLetra(listaLetras, 1)
                    opcion3 = getLetra(listaLetras, 2)
                    opcion4 = getLetra(listaLetras, 3)
                    opcion5 = getLetra(listaLetras, 4)
                    opcion6 = getLetra(listaLetras, 5)
                    opcion7 = getLetra(listaLetras, 6)
                    opcion8 = getLetra(listaLetras, 7)
                    opcion9 = getLetra(listaLetras, 8)
                } else {
                    if (listaLetras.size > 18) {
                        opcion1 =
                            getLetra(listaLetras, 0) + getLetra(listaLetras, 1) + getLetra(listaLetras, 2)
                        opcion2 =
                            getLetra(listaLetras, 3) + getLetra(listaLetras, 4) + getLetra(listaLetras, 5)
                        opcion3 =
                            getLetra(listaLetras, 6) + getLetra(listaLetras, 7) + getLetra(listaLetras, 8)
                        opcion4 =
                            getLetra(listaLetras, 9) + getLetra(listaLetras, 10) + getLetra(listaLetras, 11)
                        opcion5 =
                            getLetra(listaLetras, 12) + getLetra(listaLetras, 13) + getLetra(listaLetras, 14)
                        opcion6 =
                            getLetra(listaLetras, 15) + getLetra(listaLetras, 16) + getLetra(listaLetras, 17)
                        opcion7 =
                            getLetra(listaLetras, 18) + getLetra(listaLetras, 19) + getLetra(listaLetras, 20)
                        opcion8 =
                            getLetra(listaLetras, 21) + getLetra(listaLetras, 22) + getLetra(listaLetras, 23)
                        opcion9 =
                            getLetra(listaLetras, 24) + getLetra(listaLetras, 25) + getLetra(listaLetras, 26)
                    } else {
                        opcion1 =
                            getLetra(listaLetras, 0) + getLetra(listaLetras, 1)
                        opcion2 =
                            getLetra(listaLetras, 2) + getLetra(listaLetras, 3)
                        opcion3 = getLetra(listaLetras, 4) + getLetra(listaLetras, 5)
                        opcion4 = getLetra(listaLetras, 6) + getLetra(listaLetras, 7)
                        opcion5 = getLetra(listaLetras, 8) + getLetra(listaLetras, 9)
                        opcion6 = getLetra(listaLetras, 10) + getLetra(listaLetras, 11)
                        opcion7 = getLetra(listaLetras, 12) + getLetra(listaLetras, 13)
                        opcion8 = getLetra(listaLetras, 14) + getLetra(listaLetras, 15)
                        opcion9 = getLetra(listaLetras, 16) + getLetra(listaLetras, 17)
                    }
                }

                listaLetrasReturn.add(opcion1)
                listaLetrasReturn.add(opcion2)
                listaLetrasReturn.add(opcion3)
                listaLetrasReturn.add(opcion4)
                listaLetrasReturn.add(opcion5)
                listaLetrasReturn.add(opcion6)
                listaLetrasReturn.add(opcion7)
                listaLetrasReturn.add(opcion8)
                listaLetrasReturn.add(opcion9)
            }

            return listaLetrasReturn
        }

        fun buildMenu(context: Context) {
            listaMenu = ArrayList()
            val l_menu = TblProductos.ListaTipos(context)
            for (item in l_menu!!) {
                // Strips the "1. " to "8. " ordering prefixes for display only. menuoriginal keeps
                // the raw name because the queries below need it. replace removes these sequences
                // anywhere in the name, not just at the start.
                var item_menu =
                    item!!.replace("1. ", "")
                        .replace("2. ", "").replace("3. ", "").replace("4. ", "").replace("5. ", "")
                        .replace("6. ", "").replace("7. ", "").replace("8. ", "")
                listaMenu.add(Z02K_Menu(item, item_menu))
            }
            for (item in listaMenu) {
                val listaSubtipos =
                    TblProductos.ListaSubtipos(context, item.menuoriginal, false)

                // A type with more than one subtype gets a submenu. Otherwise it gets letter
                // filters. Subtypes with an empty tipo are skipped.
                if (listaSubtipos.size > 1) {
                    for (submenu in listaSubtipos) {
                        if (submenu.tipo != "") {
                            val item_menu =
                                submenu.tipo.replace("1. ", "")
                                    .replace("2. ", "")
                                    .replace("3. ", "").replace("4. ", "").replace("5. ", "")
                                    .replace("6. ", "")
                                    .replace("7. ", "").replace("8. ", "")

                            item.submenu.add(
                                Z02K_SubMenu(
                                    submenu.tipo,
                                    item_menu
                                )
                            )
                        }
                    }
                } else {
                    item.subletras = buildLetras(context, item.menuoriginal)
                }
            }
        }

        /**
         * Returns an empty list when no ingredients are configured ("", "[]" or the text "null"),
         * and also on any lookup or JSON failure.
         */
        fun platosIngredientes(context: Context, idPedido: String): ArrayList<TblPlatos> {
            try {
                if (config.todosIngredientes == "" || config.todosIngredientes == "[]" || config.todosIngredientes == "null") {
                    return ArrayList()
                }
                if (idPedido == "") {
                    // An empty idPedido returns the shared platos list itself, so changes made by
                    // the caller affect it.
                    return platos
                }
                val platosIngredientes =
                    TblGroupPedido.Found(context, idPedido)

                val typeplatos = object : TypeToken<ArrayList<TblPlatos>>() {}.type
                val gson = Gson()
                val productoPlatos: ArrayList<TblPlatos> =
                    gson.fromJson(platosIngredientes.platosIngredientes, typeplatos)

                return productoPlatos

            } catch (e: Exception) {
                return ArrayList()
            }
        }

        fun viewMenuDoble(context: Context):Boolean{
            var l_menu = TblProductos.ListaTipos(context)

            // True when there are 8 or fewer product types.
            return l_menu!!.size <= 8
        }

        /**
         * Only these twelve characters are mapped. Other accented letters, such as ü, pass
         * through.
         */
        fun quitarCaracteres(valor: String): String {
            var valorReturn = valor.replace("á", "a")
            valorReturn = valorReturn.replace("é", "e")
            valorReturn = valorReturn.replace("í", "i")
            valorReturn = valorReturn.replace("ó", "o")
            valorReturn = valorReturn.replace("ú", "u")
            valorReturn = valorReturn.replace("Á", "A")
            valorReturn = valorReturn.replace("É", "E")
            valorReturn = valorReturn.replace("Í", "I")
            valorReturn = valorReturn.replace("Ó", "O")
            valorReturn = valorReturn.replace("Ú", "U")
            valorReturn = valorReturn.replace("ñ", "n")
            valorReturn = valorReturn.replace("Ñ", "N")
            return valorReturn
        }

        var arrayPedido: ArrayList<TblPedidos>? = ArrayList<TblPedidos>()
        var txtTotalPedido: TextView? = null

        /**
         * Each line adds quantity times price, plus each extra with a positive monPrecioExtra
         * times the same quantity. For example, 2 × 35.00 with one 5.00 extra gives 80.00.
         */
        fun actualizaTotalPedido() {
            try {
                var totalPedido = 0.0
                for (item in arrayPedido!!) {
                    totalPedido += item.intCantidad.toDouble() * ToDouble(item.monPrecio)
                    if (item.vchIngredientesCon != "") {
                        // Unparseable extras JSON drops only that line's extras. Its base price is
                        // already added.
                        try {
                            val gson = Gson()
                            val arrayTutorialType =
                                object : TypeToken<ArrayList<TblIngredientes>>() {}.type
                            val extras: ArrayList<TblIngredientes> =
                                gson.fromJson(item.vchIngredientesCon, arrayTutorialType)
                            for (extra in extras) {
                                if (ToDouble(extra.monPrecioExtra) > 0) {
                                    totalPedido += ToDouble(extra.monPrecioExtra) * ToDouble(
                                        item.intCantidad.toString()
                                    )
                                }

                            }
                        } catch (e: Exception) {

                        }
                    }

                }
                // txtTotalPedido must be set before this runs. If it or arrayPedido is null, the
                // label is left unchanged and nothing is reported.
                txtTotalPedido!!.setText("Total: " + ToFormatMoney(totalPedido.toString()))

            } catch (e: Exception) {

            }
        }

        fun permisosBluetooth(): Array<String> {

            var permissions = arrayOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            // Android 12 added BLUETOOTH_CONNECT and BLUETOOTH_SCAN as runtime permissions, so
            // they are requested only from that level up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

            return permissions
        }

        /**
         * Same as permisosBluetooth but without location and scan, for connecting to a device
         * without discovery.
         */
        fun permisosBluetoothConnect(): Array<String> {

            var permissions = arrayOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = arrayOf(
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

            return permissions
        }

        fun initPreferences(context: Context) {
            config = TblConfig().open(context)

            if (config.googleKey != "") {
                FirebaseCrashlytics.getInstance().setUserId(config.googleKey)
            }
            // Moves the legacy single-printer fields into the JSON firstPrinter field. It clears
            // addressBluetoothDevice and nombrePrinter and saves, so later starts take the JSON
            // branch. firstPrinter must be assigned before toJson, because the JSON is built from
            // it.
            if (config.addressBluetoothDevice != "") {
                firstPrinter = Impresoras(
                    "MTP-II",
                    config.addressBluetoothDevice,
                    config.nombrePrinter,
                    config.impresora80mm,
                    config.todasComandas,
                    config.printComanda,
                    config.printCuenta,
                    config.printCambio,
                    config.imprimirNombreCliente
                )
                val gson = Gson()
                val printerjson = gson.toJson(GlobalStatic.firstPrinter)
                config.firstPrinter = printerjson
                config.addressBluetoothDevice = ""
                config.nombrePrinter = ""

                config.save(context)
            } else if (config.firstPrinter != "") {
                try {
                    val gson = Gson()
                    val arrayTutorialType =
                        object : TypeToken<Impresoras>() {}.type
                    // A malformed firstPrinter JSON is ignored, and firstPrinter keeps whatever
                    // value it already had.
                    firstPrinter = gson.fromJson(config.firstPrinter, arrayTutorialType)
                } catch (e: Exception) {

                }

            }

            var intIcons = 120
            // Forces the service defaults whenever tipoServicio is not 2 or intIconos is below 40.
            // It overwrites any icon size, font size and flags the user had set, then saves, so
            // this runs again on the next start only if something resets those two fields.
            if (config.tipoServicio != 2 || config.intIconos < 40) {
                config.tipoServicio = 2
                config.intIconos = intIcons
                config.intLetraItem = 16
                config.bitAbrirTerminos = true
                config.bitAbrirIngredientes = true
                config.bitMostrarImgColor = true
                config.intFavoritos = 20
                config.save(context)
            }
        }

        fun showFechaMesasToDate(): String {
            // Expects fechaMesas to start with yyyyMMdd. Anything shorter than 6 characters throws
            // here.
            val ano = config.fechaMesas.substring(0, 4)
            val mes = config.fechaMesas.substring(4, 6)
            val dia = config.fechaMesas.substring(6)
            val fecha = ano + "-" + mes + "-" + dia
            return fecha
        }

        fun sumaDias(mes: Int): Int {
            return when (mes) {
                1, 3, 5, 7, 8, 10, 12 -> {
                    70
                }
                2 -> {
                    73
                }
                else -> 71
            }
        }

        fun administradorInventarios(): Boolean {

            // Matches after trimming. When no admin is set ("" or "null"), it falls back to the
            // untrimmed googleKey equal to correoEmpresa.
            return if (config.adminInventa.trim() == config.googleKey.trim()) {
                true
            } else {
                if (config.adminInventa == "" || config.adminInventa == "null") {
                    config.googleKey == config.correoEmpresa
                } else {
                    false
                }
            }
        }

        fun diasEntreDosFechas(fechaDesde: Date, fechaHasta: Date): Long {
            fun dateToJDN(date: Date): Double {
                // Date.time is milliseconds since the epoch in UTC, so this counts UTC day
                // numbers, not local calendar days. For example, day 19003 minus day 19000 gives
                // 3.
                return Math.floor((date.time / (1000 * 60 * 60 * 24)).toDouble()).toDouble()
            }

            try {
                return dateToJDN(fechaHasta).toLong() - dateToJDN(fechaDesde).toLong()
            } catch (e: Exception) {
                return 0L
            }
        }

        fun diasRegistro(registro: String): Int {
            var valorReturn = 0
            try {
                val formatter = SimpleDateFormat("dd-MM-yyyy")

                val fechaini: Date = formatter.parse(getCurrentTimeStamp("dd-MM-yyyy"))
                val fechafin: Date = formatter.parse(registro)

                // The +1 makes a registro equal to today return 1. Earlier dates give 0 or less. A
                // string that does not parse as dd-MM-yyyy returns -1.
                val diferencia = diasEntreDosFechas(fechaini, fechafin) + 1

                valorReturn = diferencia.toInt()
            } catch (e: Exception) {
                valorReturn = -1
            }

            return valorReturn
        }

        fun verInventario(): Boolean {
            // Requires inventarioCompras, then either the master user or the inventario flag.
            return if (config.inventarioCompras) {
                if (config.maestro == "1") {
                    true
                } else {
                    if (config.inventario) {
                        true
                    } else {
                        false
                    }

                }
            } else {
                false
            }
        }

        fun isBoolean(numero: Int): Boolean {
            return numero == 1
        }

        fun usuarioMaestro(): Boolean {
            // Only maestro "1" returns true. The correoEmpresa branch gives the same false as the
            // default.
            return when {
                config.maestro == "1"-> {
                    true
                }
                config.correoEmpresa ==  ""-> {
                    false
                }
                else -> false
            }
        }

        fun menuVisible(navMenu: MenuItem?, valor: Boolean) {
            try {
                // A null item is ignored silently.
                navMenu!!.setVisible(valor)
            } catch (e: Exception) {

            }
        }

        fun textoAudioModificado(texto: String): String {
            var textofinal: String = texto
            // The double-space replace is a single pass, so three spaces still leave two. The
            // split then yields an empty word.
            textofinal = textofinal.replace("  ", " ").trim().toUpperCase(Locale.ROOT)
            // At least two words are needed. Indexes 0 and 1 are read below outside any try, so
            // shorter input throws to the caller.
            val palabras = textofinal.split(" ")

            // A leading "1" becomes UNA when letrafinal of the second word is A or U, otherwise
            // UN. The count digit itself is dropped.
            if (palabras.get(0) == "1") {
                val letra = letrafinal(palabras.get(1))
                if (letra == "A" || letra == "U") {
                    textofinal = "UNA " + palabras.get(1)
                } else {
                    textofinal = "UN " + palabras.get(1)
                }

            } else {
                // For other counts the second word is pluralised by letrafinal: N adds ES, S
                // leaves it as is, anything else adds S. Words from the third onward are appended
                // unchanged below.
                textofinal = palabras.get(0)
                val letra = letrafinal(palabras.get(1))
                if (letra == "N")
                    textofinal += " " + palabras.get(1) + "ES"
                else if (letra == "S")
                    textofinal += " " + palabras.get(1)
                else
                    textofinal += " " + palabras.get(1) + "S"
            }

            var conta = 0;
            for (item in palabras) {
                if (conta >= 2) {
                    textofinal = textofinal + " " + item
                }

                conta++
            }

            return textofinal
        }
    }
}
