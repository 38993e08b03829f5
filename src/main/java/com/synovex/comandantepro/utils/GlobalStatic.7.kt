package com.synovex.comandantepro.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.synovex.comandantepro.adapters.AdapterInventario
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblConfigArray
import com.synovex.comandantepro.model.TblImpresoras
import com.synovex.comandantepro.model.TblRepartidores
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z55K_Inventario
import com.synovex.comandantepro.model.bluetoothUsers
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GlobalStatic {

    companion object{
        fun updateLogo(fechalogo:String,context: Context){
            // The try only covers building the request. Errors inside the async listener are not
            // caught here.
            try{
                val mDatabase = FirebaseFirestore.getInstance()

                mDatabase.collection("Z03K_logos")
                    .document(getConfig().correoEmpresa)
                    .get()
                    .addOnSuccessListener{ dc: DocumentSnapshot ->

                        var logo = dc.get("logo") as String?

                        logo = logo ?: ""
                        // A missing logo field is stored as "", so imglogo is never null.
                        // fechalogo is recorded only after the read succeeds.
                        getConfig().imglogo = logo
                        getConfig().updateLogo = fechalogo

                        getConfig().save(context)
                    }
            }catch (e:Exception){

            }
        }

        fun stringToBitmap(string: String) : Bitmap?{
            return try {
                // Flag 0 is Base64.DEFAULT. Invalid Base64 throws and returns null, and bytes that
                // are not an image make decodeByteArray return null too.
                val imageBytes = Base64.decode(string, 0)
                val image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                image
            } catch (e: Exception) {
                null
            }
        }

        fun getSucursalesToStr(sucursales:String) : ArrayList<TblSucursales>{

            // "" and "[]" skip Gson and return a new empty list. Malformed JSON also gives an
            // empty list, so callers can't tell the two apart.
            return if(sucursales != "" && sucursales != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<TblSucursales>>() {}.type
                    Gson().fromJson(sucursales, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }

        fun getUsersToStr(lista:String) : ArrayList<Z01K_usuarios>{

            // Same empty/"[]"/malformed rule as getSucursalesToStr.
            return if(lista != "" && lista != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<Z01K_usuarios>>() {}.type
                    Gson().fromJson(lista, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }

        fun getBluetoothToStr(lista:String) : ArrayList<bluetoothUsers>{

            // Same empty/"[]"/malformed rule as getSucursalesToStr.
            return if(lista != "" && lista != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<bluetoothUsers>>() {}.type
                    Gson().fromJson(lista, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }

        fun getRepartidoresToStr(repartidores:String) : ArrayList<TblRepartidores>{

            // Same empty/"[]"/malformed rule as getSucursalesToStr.
            return if(repartidores != "" && repartidores != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<TblRepartidores>>() {}.type
                    Gson().fromJson(repartidores, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }


        /**
         * Every field set here is reset in clearDataUser. A new permission has to be added in both
         * places, or it survives a logout.
         */
        fun getDataUser(snapshot:DocumentSnapshot){
            getConfig().vchNombreUsuario = getFireDataToString("nombre", snapshot)
            getConfig().maestro = getFireDataToString("maestro", snapshot)
            getConfig().imprimirCuenta = getFireDataToBoolean("imprimirCuenta", snapshot)
            getConfig().finalizarCuenta =  getFireDataToBoolean("finalizarCuenta", snapshot)
            getConfig().verCorte = getFireDataToBoolean("verCorte", snapshot)
            getConfig().verGastos = getFireDataToBoolean("verGastos", snapshot)

            getConfig().verMesas = getFireDataToBoolean("verMesas", snapshot)
            getConfig().verCuentasCobradas = getFireDataToBoolean("cuentaCobrada", snapshot)

            //Inventario
            getConfig().verInventario = getFireDataToBoolean("verInventario", snapshot)
            getConfig().productos = getFireDataToBoolean("productos", snapshot)
            getConfig().inventario = getFireDataToBoolean("inventario", snapshot)
            //Usuarios
            getConfig().configuracion = getFireDataToBoolean("configuracion", snapshot)
            getConfig().verusuarios = getFireDataToBoolean("usuarios", snapshot)
            getConfig().verTotales = getFireDataToBoolean("verTotales", snapshot)
            getConfig().modificarNota =  getFireDataToBoolean("modificarNota", snapshot)
            getConfig().verCredito =  getFireDataToBoolean("verCredito", snapshot)
            getConfig().verCorteDias = getFireDataToBoolean("verCorteDias", snapshot)
            //Operaciones de caja
            getConfig().opCompras = getFireDataToBoolean("opCompras", snapshot)
            getConfig().opEntradas = getFireDataToBoolean("opEntradas", snapshot)
            getConfig().opSalidas = getFireDataToBoolean("opSalidas", snapshot)
            getConfig().opMermas = getFireDataToBoolean("opMermas", snapshot)
            //Seccion de Comandero
            getConfig().connectBluetooth = getFireDataToBoolean("ConnectBluetooth", snapshot)
            getConfig().comanderoElectronico =  getFireDataToBoolean("comanderoElectronico", snapshot)
            getConfig().nombrePrinter =  getFireDataToString("comanderoSeccion", snapshot)
            getConfig().tabletTipo =  getFireDataToString("comanderoArea", snapshot)
            // If listaImpresoras fails to parse, the previous printer list stays in place and the
            // remaining fields are still read.
            try {
                val lista = getFireDataToString("listaImpresoras", snapshot)
                val listaImpresorasType = object :
                    TypeToken<ArrayList<TblImpresoras>>() {}.type
                getConfigArray().listaImpresoras = Gson().fromJson(lista, listaImpresorasType)
            }catch (e:Exception){}
            getConfig().multiSucursalUser =  getFireDataToBoolean("multisucursal", snapshot)
            getConfig().soloMesas =  getFireDataToBoolean("soloMesas", snapshot)
            getConfig().soloLlevar = getFireDataToBoolean("soloLlevar", snapshot)
            getConfig().cancelarPedidos = getFireDataToBoolean("cancelarPedidos", snapshot)
            getConfig().descuentos = getFireDataToBoolean("descuentos", snapshot)
        }


        /**
         * Empty dttActualizado and dttInventario make actualizarProductos and actualizarInventario
         * return true, forcing a full reload for the next user.
         */
        fun clearDataUser(){
            getConfig().dttActualizado = ""
            getConfig().fechaMesas = ""
            getConfig().dttInventario = ""

            getConfig().fichaPedidoCloud = 0
            getConfig().fichaMesaCloud = 0
            getConfig().imglogo = ""
            getConfig().updateLogo = ""
            getConfig().estatusNube = ""
            getConfig().maestro = ""

            getConfig().imprimirCuenta = false
            getConfig().finalizarCuenta = false
            getConfig().verCorte = false
            getConfig().verGastos = false
            getConfig().verMesas = false
            getConfig().verCuentasCobradas = false
            getConfig().verInventario = false
            getConfig().productos = false
            getConfig().inventario = false
            getConfig().configuracion = false
            getConfig().verusuarios = false
            getConfig().verTotales = false
            getConfig().modificarNota = false

            getConfig().verCredito = false

            getConfig().verCorteDias = false

            getConfig().opCompras = false
            getConfig().opEntradas = false
            getConfig().opSalidas = false
            getConfig().opMermas = false

            getConfig().connectBluetooth = false
            getConfig().comanderoElectronico = false
            getConfig().nombrePrinter = ""
            getConfig().tabletTipo = ""

            getConfig().multiSucursalUser = false

            getConfig().soloMesas = false
            getConfig().soloLlevar = false
            getConfig().cancelarPedidos = false

            getConfig().descuentos = false

            getConfigArray().listaImpresoras = ArrayList()
            getConfigArray().listabluetooth = ArrayList()
            getConfigArray().sucursales = ArrayList()
            getConfigArray().listaRepartidores = ArrayList()
        }


        fun actualizaInventario(context: Context,
                                activity:Activity,
                                mDatabase: FirebaseFirestore,
                                update: TextView?,
                                fechaEmpresa: String,
                                tvproductos: TextView?,
                                listaInventario:ListView?,
                                viewprogress: Boolean = true,
                                ultimoInventario:String = "")
        {
            // The dialog is not cancelable, so every path that shows it has to dismiss it. Both
            // listeners do.
            val progressBar = ProgressDialog(context)
            progressBar.setMessage("Actualizando inventario")
            progressBar.setCancelable(false) // disable dismiss by tapping outside of the dialog
            if(viewprogress){
                progressBar.show()
            }
            try {
                mDatabase.collection(Coleccion.z03K_empresas)
                    .document(getConfig().correoEmpresa)
                    .collection(Coleccion.z20K_productos)
                    .document("inventario").get().addOnSuccessListener { dc ->
                        setActualizandoInventario(true)

                        val gson = Gson()

                        val pedidos: String = dc.data?.get("listainventario").toString()

                        val pedidosType = object : TypeToken<ArrayList<Z50K_Inventario>>() {}.type

                        val arrayProductos: ArrayList<Z50K_Inventario> = try{ gson.fromJson(pedidos,pedidosType)}
                        catch (e:Exception){ArrayList()}


                        // Each product is saved on its own, so one failing row does not stop the
                        // rest.
                        arrayProductos.forEach {
                            try {
                                it.save(context)
                            }catch (e:Exception){}
                        }


                        // An empty or malformed ultimoInventario ends in the catch, and no stock
                        // values are applied. The product list above is still kept.
                        try {
                            val inventarioType = object : TypeToken<ArrayList<Z55K_Inventario>>() {}.type
                            var listaiventario: ArrayList<Z55K_Inventario> =  ArrayList()
                            listaiventario = gson.fromJson(ultimoInventario, inventarioType)
                            listaiventario.forEach {
                                // Runs after the save loop, so these values are written once the
                                // products from the cloud document are stored.
                                Z50K_Inventario.setInventario(
                                    context,
                                    it.inventario,
                                    it.idFirebase
                                )
                            }
                        }catch (e:Exception){

                        }


                        if(fechaEmpresa != ""){
                            // The stamp is written as "<base>|<date>", so actualizarInventario
                            // returns false for this database until the base changes. With an
                            // empty fechaEmpresa the old stamp stays, and the next check may ask
                            // again.
                            getConfig().dttInventario = getBaseDatos() + "|" +fechaEmpresa
                            getConfig().save(context)
                        }

                        update?.text = getConfig().dttInventario + "\r\n" + getNoVersionApp()
                        tvproductos?.text = "Total de productos: "+arrayProductos.size.toString()

                            if(listaInventario != null){
                                val adapterInventario = AdapterInventario(activity, Z50K_Inventario.Lista(context)!!)
                                listaInventario.adapter = adapterInventario
                            }

                        setInventarioActualizados(true)
                        setActualizandoInventario(false)

                            progressBar.dismiss()
                    }.addOnFailureListener(){
                        Toast.makeText(
                            context,
                            "Error al actualizar los productos: $it",
                            Toast.LENGTH_SHORT
                        ).show()
                        progressBar.dismiss()
                    }
            }catch (ex:Exception){
                Toast.makeText(context,
                    ex.toString(),
                    Toast.LENGTH_SHORT).show()
            }
        }

        private var configArray: TblConfigArray = TblConfigArray()

        fun actualizarProductos():Boolean{
            //Si los datos son diferentes retorno true
            var actualizarDatos = false
            val actualizado = getConfig().dttActualizado.split("|")
            // Same rule as actualizarInventario: a missing "|" means there is nothing to compare,
            // so a refresh is requested.
            if(actualizado.size <= 1) {
                actualizarDatos = true
            }
            if(!actualizarDatos){
                // True whenever the part before the first "|" differs from getBaseDatos(). Extra
                // "|" segments also make it true.
                if(getConfig().dttActualizado != getBaseDatos()+ "|" +actualizado[1]){
                    actualizarDatos = true
                }
            }
            return actualizarDatos
        }



        fun getInventarioToStr(inventario:String) : ArrayList<Z50K_Inventario>{

            // Same empty/"[]"/malformed rule as getSucursalesToStr.
            return if(inventario != "" && inventario != "[]") {
                try {
                    val listaType = object: TypeToken<ArrayList<Z50K_Inventario>>() {}.type
                    Gson().fromJson(inventario, listaType)
                } catch (e: Exception) {
                    ArrayList()
                }
            }else{
                ArrayList()
            }
        }

        fun actualizarInventario():Boolean{
            // Si los datos son diferentes retorno true
            var actualizarDatos = false
            val actualizado = getConfig().dttInventario.split("|")
            // An empty stamp splits into one empty element, so a cleared or never-set stamp always
            // asks for a refresh.
            if(actualizado.size <= 1) {
                actualizarDatos = true
            }
            if(!actualizarDatos){
                // Both sides share the same text after the first "|", so in effect this compares
                // the prefix with getBaseDatos(). For example, "db1|123" gives false while
                // getBaseDatos() is "db1" and true once it is "db2". A stamp with a second "|",
                // such as "db1|1|2", always gives true.
                if(getConfig().dttInventario != getBaseDatos()+ "|" +actualizado[1]){
                    actualizarDatos = true
                }
            }
            return actualizarDatos
        }

        fun inventarioBack(context: Context,mDatabase: FirebaseFirestore){
            try {
                var fecham = TimeToInt(getCurrentTimeStamp("HH:mm")).toString()
                // When inicio > fin, the working shift runs past midnight. A time below fin still
                // belongs to the previous business day, so that day's date is used.
                val fechaActual = if (getConfig().inicio > getConfig().fin){
                    if (fecham.toInt() < getConfig().fin){
                        getBeforeDay()
                    }else{
                        getCurrentTimeStamp("yyyyMMdd")
                    }
                }else{
                    getCurrentTimeStamp("yyyyMMdd")
                }

                // The inventory snapshot is uploaded at most once per business day. An
                // already-matching date only resets the flags.
                if(getInventarioCorte() != fechaActual)

                {
                    val listainventario = Z50K_Inventario.Lista(context)
                    // An empty local inventory uploads nothing, and both flags are left as they
                    // were.
                    if(listainventario!!.size != 0) {
                        val gson = Gson()
                        val inventatexto = gson.toJson(listainventario)

                        val batch = mDatabase.batch()

                        val addSolicitud = mDatabase.collection(Coleccion.z03K_empresas)
                            .document(getConfig().correoEmpresa)
                        batch.set(
                            addSolicitud,
                            hashMapOf(
                                "inventarioCorte" to fechaActual,
                                "inventarioActual" to inventatexto
                            ) as Map<String, Any>,
                            SetOptions.merge()
                        )

                        batch.commit()
                            .addOnCompleteListener {
                                setInventarioActualizados(true)
                                setActualizandoInventario(false)
                            }
                            .addOnFailureListener {
                                Toast.makeText(
                                    context,
                                    "Error al iniciar sesion de venta",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                    }
                }else{
                    setInventarioActualizados(true)
                    setActualizandoInventario(false)
                }
            }catch (e:Exception){ }
        }


        fun activateListener(opcionSistema:Boolean, opcionUsuario:Boolean):Boolean{
            // The system option must be on. After that, the user option or maestro "1" turns it
            // on, so a maestro user overrides the per-user flag.
            return (opcionSistema && (opcionUsuario || getConfig().maestro == "1"))
        }
    }
}
