package com.synovex.comandantepro.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utilsbluetooth.modelEmpresa
import com.synovex.comandantepro.utilsbluetooth.modelIngredientesEmpresa
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GlobalStatic {

    companion object {

        /**
         * Shared dialog that actualizaInventario dismisses on success. It may be null at that
         * point.
         */
        var progressBarConfig: ProgressDialog?=null

        // Returns the description of the first recipe ingredient whose stock is too low for the amount, or ""
        fun verificarInventario(context: Context,producto:Z50K_Inventario,cantidad:Double): String{
            var descripcionInventario = ""

            try {
                if (producto.ingredientes != "") {
                    val typeIngredientes = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                    val gson = Gson()
                    var arrayAux = arrayListOf<Z50K_Inventario>()
                    try {
                        // If the recipe JSON is malformed, arrayAux stays empty and the check
                        // passes with "".
                        arrayAux = gson.fromJson(producto.ingredientes, typeIngredientes)
                    } catch (ex: Exception) {
                    }
                    if (arrayAux.size != 0) {
                        arrayAux.forEach { ingrediente ->
                            val inventarioFound = Z50K_Inventario.Found(context, ingrediente.idFirebase)
                            // Ingredients that Found cannot match (idFirebase "") are skipped, so
                            // they never block a sale.
                            if (inventarioFound.idFirebase != "") {
                                if (ToDouble(inventarioFound.inventario) < ToDouble(ingrediente.inventario) * cantidad) {
                                    descripcionInventario = ingrediente.descripcion
                                    // This return leaves verificarInventario itself, not just the
                                    // forEach lambda, so checking stops at the first ingredient
                                    // that runs short.
                                    return descripcionInventario
                                }
                            }
                        }
                    }
                }
            }catch (ex:Exception){}

            return descripcionInventario
        }

        fun ListaMedidas(precios: String): ArrayList<TblMedidas>{
            var arrayAux = arrayListOf<TblMedidas>()

            try {
                val arrayTutorialType = object : TypeToken<ArrayList<TblMedidas>>() {}.type
                val gson = Gson()

                val itemClass = gson.fromJson<ArrayList<TblMedidas>>(precios, arrayTutorialType)

                // Gson returns null for an empty string, and this non-null cast then throws. The
                // catch turns that into an empty list, so "" and malformed JSON both give an empty
                // list.
                return itemClass as ArrayList<TblMedidas>

            }catch (ex:Exception){
                arrayAux = arrayListOf<TblMedidas>()
            }

            return arrayAux
        }

        fun ListaPrecios(precios: String): ArrayList<TblPrecios>{
            var arrayAux = arrayListOf<TblPrecios>()

            try {
                val arrayTutorialType = object : TypeToken<ArrayList<TblPrecios>>() {}.type
                val gson = Gson()

                val itemClass = gson.fromJson<ArrayList<TblPrecios>>(precios, arrayTutorialType)

                return itemClass as ArrayList<TblPrecios>

            }catch (ex:Exception){
                arrayAux = arrayListOf<TblPrecios>()
            }

            return arrayAux
        }

        fun ListaMateriales(ingredientes: String): ArrayList<TblIngredientes>{
            var arrayAux = arrayListOf<TblIngredientes>()

            try {
                val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {}.type
                val gson = Gson()

                val itemClass = gson.fromJson<ArrayList<TblIngredientes>>(ingredientes, arrayTutorialType)

                return itemClass as ArrayList<TblIngredientes>

            }catch (ex:Exception){
                arrayAux = arrayListOf<TblIngredientes>()
            }

            return arrayAux
        }
        fun ListaReceta(receta: String): ArrayList<Z50K_Inventario>{
            var arrayAux = arrayListOf<Z50K_Inventario>()

            try {
                // "" and "[]" skip Gson entirely and fall through to the empty list.
                if (receta != "" && receta != "[]") {
                    val arrayTutorialType = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                    val gson = Gson()

                    val itemClass = gson.fromJson<ArrayList<Z50K_Inventario>>(receta, arrayTutorialType)

                    return itemClass as ArrayList<Z50K_Inventario>
                }
            }catch (ex:Exception){
                arrayAux = arrayListOf<Z50K_Inventario>()
            }

            return arrayAux
        }

        /**
         * Each order item is saved and its inventory updated in sequence. If one fails, the ones
         * before it stay saved, while dttInventario and inventarioActualizados are left unchanged.
         */
        fun actualizaInventario(context: Context, fechaInventario:String, pedidos:String,showProgress:Boolean=true,activity:Activity,mDatabase: FirebaseFirestore) {
            val progress = ProgressDialog(context)
            progress.setMessage("Actualizando inventario")
            progress.setCancelable(false)
            // The dialog is created either way, but it is only shown, and only dismissed, when
            // showProgress is true.
            if (showProgress) progress.show()
            try {
                val arrayTutorialType = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                val gson = Gson()

                var arrayTemp: ArrayList<Z50K_Inventario> = gson.fromJson(pedidos, arrayTutorialType)
                arrayTemp.forEach {
                    it.save(context)
                    it.updateInventario(context)
                }
                // Written only after every item succeeded, so it records the last complete update
                // as baseDatos, a pipe, then fechaInventario.
                config.dttInventario = baseDatos + "|" +fechaInventario
                config.save(context)

                GlobalStatic.inventarioActualizados = true

                if (showProgress) progress.dismiss()

                try {
                    // progressBarConfig may be null. The exception from !! is swallowed, so this
                    // dismissal is best-effort.
                    progressBarConfig!!.dismiss()
                }catch(ex:Exception){}

                // This overload runs only after a fully successful update. It is never reached
                // from the failure path.
                actualizaInventario(context, activity, mDatabase, null, "", null, null)

            }catch (ex:Exception){
                if (showProgress) progress.dismiss()
                // Any failure, including unparseable pedidos, is only reported as the raw
                // exception text.
                Toast.makeText(context,ex.toString(),Toast.LENGTH_SHORT).show()
            }
        }


        fun getDataEmpresa(snapshot:DocumentSnapshot,context: Context){
            uri = getFireDataToString("uri",snapshot)
            urifile = getFireDataToString("urifile",snapshot)
            config.fechaInventa = getFireDataToString("fechaInventa",snapshot)
            config.vchEmpresa = getFireDataToString("nombre",snapshot)
            config.inicio = getFireDataToInt("inicio",snapshot)
            config.fin = getFireDataToInt("fin",snapshot)
            config.vchPasswordAcceso = getFireDataToString("password",snapshot)
            config.stringCuentaBottom = getFireDataToString("stringCuentaBottom",snapshot)
            config.stringCuentaTop = getFireDataToString("stringCuentaTop",snapshot)
            config.stringTelefono = getFireDataToString("stringTelefono",snapshot)
            config.stringCuentaTop2 = getFireDataToString("stringCuentaTop2",snapshot)
            config.stringCuentaBottom2 = getFireDataToString("stringCuentaBottom2",snapshot)
            config.activateSinImprimir = getFireDataToBoolean("activateSinImprimir",snapshot)
            config.reimprimircuenta = getFireDataToBoolean("reimprimircuenta",snapshot)
            config.imprimirsinclave = getFireDataToBoolean("imprimirsinclave",snapshot)
            config.adminInventa = getFireDataToString("adminInventa",snapshot)
            config.imprimirClienteComanda = getFireDataToBoolean("imprimirClienteComanda",snapshot)
            config.ingresosGastos = getFireDataToBoolean("ingresosGastos",snapshot)
            config.inventarioCompras = getFireDataToBoolean("inventarioCompras",snapshot)
            config.servicioRapido = getFireDataToBoolean("servicioRapido",snapshot)
            config.servicioLugar = getFireDataToBoolean("servicioLugar",snapshot)
            config.pagoTarjetas = getFireDataToBoolean("pagoTarjetas",snapshot)
            config.pagoPlataforma = getFireDataToBoolean("pagoPlataforma",snapshot)
            config.descuento = getFireDataToInt("descuento",snapshot)
            config.plataformaEfectivo = getFireDataToBoolean("plataformaEfectivo",snapshot)
            config.credito = getFireDataToBoolean("isCredito",snapshot)
            config.produccion = getFireDataToBoolean("produccion",snapshot)
            config.usuarios = getFireDataToInt("usuarios",snapshot)
            config.numeroNota = getFireDataToInt("pkNota",snapshot)
            config.cajaAutomatica = getFireDataToBoolean("CajaAutomatica",snapshot)
            config.noVentaSinInventario = getFireDataToBoolean("noVentaSinInventario",snapshot)
            config.multiSucursal = getFireDataToBoolean("multiSucursal",snapshot)
            config.imprimirDetalle = getFireDataToBoolean("imprimirDetalle",snapshot)
            config.mismosIngredientes = getFireDataToBoolean("mismosIngredientes",snapshot)
            config.limitarCorteCaja = getFireDataToInt("limitarCorteCaja",snapshot)
            config.verPropinas = getFireDataToBoolean("verPropinas",snapshot)
            config.depositosCada = getFireDataToInt("DepositosCada",snapshot)
            config.imprimirLinea = getFireDataToBoolean("imprimirLinea",snapshot)
            config.todosIngredientes = getFireDataToString("TodosIngredientes",snapshot)
            config.imprimirGDI = getFireDataToBoolean("imprimirGDI",snapshot)
            config.offLine = getFireDataToBoolean("isOffLine",snapshot)
            config.usuariosUpdate = getFireDataToInt("usuariosUpdate",snapshot)
            config.masGastos = getFireDataToBoolean("masGastos",snapshot)
            config.palabraIngredientes = getFireDataToString("palabraIngredientes",snapshot)
            config.intTarjetas = getFireDataToInt("intTarjetas",snapshot)
            config.imprimirSeparador = getFireDataToBoolean("imprimirSeparador",snapshot)
            config.comEspIni = getFireDataToInt("ComEspIni",snapshot)
            config.comEspFin = getFireDataToInt("ComEspFin",snapshot)
            config.comEspPro = getFireDataToInt("ComEspPro",snapshot)
            config.comEspTur = getFireDataToInt("ComEspTur",snapshot)
            config.comNombre = getFireDataToBoolean("ComNombre",snapshot)
            config.comMesero = getFireDataToBoolean("ComMesero",snapshot)
            config.comHora = getFireDataToBoolean("ComHora",snapshot)
            config.cueEspFin = getFireDataToInt("CueEspFin",snapshot)
            config.cueEspIni = getFireDataToInt("CueEspIni",snapshot)
            config.cueFecha = getFireDataToBoolean("CueFecha",snapshot)
            config.nfc = getFireDataToBoolean("nfc",snapshot)
            config.imprimirDomicilio = getFireDataToBoolean("imprimirDomicilio",snapshot)
            config.cueMesero = getFireDataToBoolean("CueMesero",snapshot)
            config.cueLeyenda1 = getFireDataToBoolean("CueLeyenda1",snapshot)
            config.cueNoVenta = getFireDataToBoolean("CueNoVenta",snapshot)
            config.platafomaDinamico = getFireDataToBoolean("platafomaDinamico",snapshot)
            config.webfecha = getFireDataToString("webfecha",snapshot)
            config.printername = getFireDataToBoolean("printername",snapshot)
            configArray.listabluetooth = getBluetoothToStr(getFireDataToString("listabluetooth",snapshot))
            listaParticipantes = getUsersToStr(getFireDataToString("listausuarios",snapshot))
            config.imprimirPrecio = getFireDataToBoolean("imprimirPrecio",snapshot)
            config.mostrarImagenes = getFireDataToBoolean("mostrarImagenes",snapshot)
            config.mostrarColores = getFireDataToBoolean("mostrarColores",snapshot)
            config.imprimirAlCobrar = getFireDataToBoolean("imprimirAlCobrar",snapshot)
            configArray.listaRepartidores = getRepartidoresToStr(getFireDataToString("listaRepartidores",snapshot))
            config.sinNoMesa = getFireDataToBoolean("sinNoMesa",snapshot)


            // updateLogo runs only when the snapshot value differs from the one already in config.
            if (config.updateLogo != getFireDataToString("updateLogo",snapshot)){
                updateLogo(getFireDataToString("updateLogo",snapshot),context)
            }
            configArray.sucursales = getSucursalesToStr(getFireDataToString("sucursales",snapshot))


            // Rebuilds empresaJson from the same snapshot. Keys added above must also be added in
            // getDataEmpresaJson to appear in the JSON.
            getDataEmpresaJson(snapshot)
        }

        /**
         * Reads the same keys as getDataEmpresa but only a subset. uri, urifile, updateLogo,
         * webfecha, sucursales and the bluetooth, user and repartidor lists, among others, are not
         * included.
         */
        fun getDataEmpresaJson(snapshot:DocumentSnapshot){
            var empresa = modelEmpresa()

            empresa.c1 = getFireDataToString("fechaInventa",snapshot)
            empresa.c2 = getFireDataToString("nombre",snapshot)
            empresa.c3 = getFireDataToInt("inicio",snapshot)
            empresa.c4 = getFireDataToInt("fin",snapshot)
            empresa.c5 = getFireDataToString("password",snapshot)
            empresa.c6 = getFireDataToString("stringCuentaBottom",snapshot)
            empresa.c7 = getFireDataToString("stringCuentaTop",snapshot)
            empresa.c8 = getFireDataToString("stringTelefono",snapshot)
            empresa.c9 = getFireDataToString("stringCuentaTop2",snapshot)
            empresa.c10 = getFireDataToString("stringCuentaBottom2",snapshot)
            empresa.c11 = getFireDataToBoolean("activateSinImprimir",snapshot)
            empresa.c12 = getFireDataToBoolean("reimprimircuenta",snapshot)
            empresa.c13 = getFireDataToBoolean("imprimirsinclave",snapshot)
            empresa.c14 = getFireDataToString("adminInventa",snapshot)
            empresa.c15 = getFireDataToBoolean("imprimirClienteComanda",snapshot)
            empresa.c16 = getFireDataToBoolean("ingresosGastos",snapshot)
            empresa.c17 = getFireDataToBoolean("inventarioCompras",snapshot)
            empresa.c18 = getFireDataToBoolean("servicioRapido",snapshot)
            empresa.c19 = getFireDataToBoolean("servicioLugar",snapshot)
            empresa.c20 = getFireDataToBoolean("pagoTarjetas",snapshot)
            empresa.c21 = getFireDataToBoolean("pagoPlataforma",snapshot)
            empresa.c22 = getFireDataToInt("descuento",snapshot)
            empresa.c23 = getFireDataToBoolean("plataformaEfectivo",snapshot)
            empresa.c24 = getFireDataToBoolean("isCredito",snapshot)
            empresa.c25 = getFireDataToBoolean("produccion",snapshot)
            empresa.c26 = getFireDataToInt("usuarios",snapshot)
            empresa.c27 = getFireDataToInt("pkNota",snapshot)
            empresa.c28 = getFireDataToBoolean("CajaAutomatica",snapshot)
            empresa.c29 = getFireDataToBoolean("noVentaSinInventario",snapshot)
            empresa.c30 = false
            empresa.c31 = getFireDataToBoolean("imprimirDetalle",snapshot)
            empresa.c32 = getFireDataToBoolean("mismosIngredientes",snapshot)
            empresa.c33 = getFireDataToInt("limitarCorteCaja",snapshot)
            empresa.c34 = getFireDataToBoolean("verPropinas",snapshot)
            empresa.c35 = getFireDataToInt("DepositosCada",snapshot)
            empresa.c36 = getFireDataToBoolean("imprimirLinea",snapshot)
            empresa.c37 = modelIngredientesEmpresa().StringToJson(getFireDataToString("TodosIngredientes",snapshot))
            empresa.c38 = getFireDataToBoolean("imprimirGDI",snapshot)
            empresa.c39 = getFireDataToBoolean("isOffLine",snapshot)
            empresa.c40 = getFireDataToBoolean("masGastos",snapshot)
            empresa.c41 = getFireDataToString("palabraIngredientes",snapshot)
            empresa.c42 = getFireDataToInt("intTarjetas",snapshot)
            empresa.c43 = getFireDataToInt("ComEspIni",snapshot)
            empresa.c44 = getFireDataToInt("ComEspFin",snapshot)
            empresa.c45 = getFireDataToInt("ComEspPro",snapshot)
            empresa.c46 = getFireDataToInt("ComEspTur",snapshot)
            empresa.c47 = getFireDataToBoolean("ComNombre",snapshot)
            empresa.c48 = getFireDataToBoolean("ComMesero",snapshot)
            empresa.c49 = getFireDataToBoolean("ComHora",snapshot)
            empresa.c50 = getFireDataToInt("CueEspFin",snapshot)
            empresa.c51 = getFireDataToInt("CueEspIni",snapshot)
            empresa.c52 = getFireDataToBoolean("CueFecha",snapshot)
            empresa.c53 = getFireDataToBoolean("nfc",snapshot)
            empresa.c54 = getFireDataToBoolean("CueMesero",snapshot)
            empresa.c55 = getFireDataToBoolean("CueLeyenda1",snapshot)
            empresa.c56 = getFireDataToBoolean("CueNoVenta",snapshot)
            empresa.c57 = getFireDataToBoolean("platafomaDinamico",snapshot)
            empresa.c58 = getFireDataToBoolean("printername",snapshot)
            empresa.c59 = getFireDataToBoolean("mostrarImagenes",snapshot)
            empresa.c60 = getFireDataToBoolean("mostrarColores",snapshot)


            empresaJson = empresa.toJson()
        }

        /**
         * Strips "$", spaces and commas before parsing, so "$ 1,234.50" gives 1234.5. A decimal
         * comma is lost, so "1,5" gives 15.0. Empty or unparseable input gives 0.0.
         */
        fun ToDouble(valor:String):Double{

            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toDouble()
            }catch (ex:Exception){
                0.0
            }
        }

        fun ToLong(valor:String):Long{

            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toLong()
            }catch (ex:Exception){
                0
            }
        }


        fun ToFloat(valor:String):Float{

            return try {
                val strPrecio = valor.replace("$", "").replace(" ", "").replace(",", "")
                strPrecio.toFloat()
            }catch (ex:Exception){
                0.0F
            }
        }

        // Turns a yyyyMMdd string into dd/MM/yyyy
        fun ToNodeDate(valor:String):String{

            return try {
                val dia = valor.substring(6)
                val mes = valor.substring(4,6)
                val ano = valor.substring(0,4)
                "$dia/$mes/$ano"
            }catch (ex:Exception){
                ""
            }
        }

        /**
         * Unlike ToLong, nothing is stripped first, so "$5", "1,000" or "3.0" all give 0.
         */
        fun valorEntero(valor:String):Int{
            var vlEntero = 0
            try {vlEntero = valor.toInt()}catch (ex:Exception){}
            return vlEntero
        }

    }
}
