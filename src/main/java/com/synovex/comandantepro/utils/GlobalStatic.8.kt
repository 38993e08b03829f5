package com.synovex.comandantepro.utils

import android.app.ProgressDialog
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.synovex.comandantepro.fragments.FragmentBuscarProductos
import com.synovex.comandantepro.fragments.FragmentProductos
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class GlobalStatic {
    companion object {

        /**
         * Inventories require config.inventarioCompras. Inventory administrators then always pass.
         * Others also need inventario, verInventario or maestro equal to "1".
         */
        fun utilizarInventarios(): Boolean {
            var permisos = false

            // activando Inventarios
            if (config.inventarioCompras) {
                permisos = true
                if (!administradorInventarios()) {
                    if (!config.inventario && !config.verInventario && config.maestro != "1") permisos = false
                }
            }

            return permisos
        }

        /**
         * Returns the working-day date. When the hours run past midnight, times before config.fin
         * still count as the previous day.
         */
        fun corteDia(): String {
            val fechaHora = getCurrentTimeStamp("HH:mm")
            // This value is only used for the comparison. The result returned is always a date,
            // never this number.
            var fecham = TimeToInt(fechaHora).toString()

            // Si las horas seleccionadas rebazan un día
            if (config.inicio > config.fin) {
                if (fecham.toInt() < config.fin)
                    // An early-morning time inside the range belongs to the day it started, so
                    // beforeDay is returned instead of today's yyyyMMdd.
                    fecham = beforeDay
                else
                    fecham = getCurrentTimeStamp("yyyyMMdd")
            }
            else
                fecham = getCurrentTimeStamp("yyyyMMdd")

            return fecham
        }

        fun actualizaProductos(context: Context, mDatabase: FirebaseFirestore, update: TextView?, fechaEmpresa: String,
                               tvproductos: TextView?, buscarProductos: Boolean = false,
                               transaction: FragmentTransaction? = null, frame: Int = 0, viewprogress: Boolean = true) {
            // The dialog is always created so both listeners can dismiss it, but it is shown only
            // when viewprogress is true.
            val progressBar = ProgressDialog(context)

            if (viewprogress) {
                progressBar.setMessage("Actualizando productos")
                progressBar.setCancelable(false) // disable dismiss by tapping outside of the dialog
                progressBar.show()
            }

            // This only catches errors raised while building the request. The listeners run later
            // and are outside it.
            try {
                // Colocando firebase
                mDatabase.collection(Coleccion.z03K_empresas).document(config.correoEmpresa)
                        .collection(Coleccion.z20K_productos).document("productos").get()
                        .addOnSuccessListener { dc ->
                            actualizandoProductos = true
                            val gson = Gson()

                            val tvListaProductos =  getFireDataToString("listaproductos", dc)

                            val productos200 = getFireDataToString("listaproductos200", dc)
                            val productos400 = getFireDataToString("listaproductos400", dc)
                            val productos600 = getFireDataToString("listaproductos600", dc)
                            val productos800 = getFireDataToString("listaproductos800", dc)
                            val productos1000 = getFireDataToString("listaproductos1000", dc)
                            val productos1200 = getFireDataToString("listaproductos1200", dc)

                            val listapro = jsonProductos(productos200)
                            val listapro400 = jsonProductos(productos400)
                            val listapro600 = jsonProductos(productos600)
                            val listapro800 = jsonProductos(productos800)
                            val listapro1000 = jsonProductos(productos1000)
                            val listapro1200 = jsonProductos(productos1200)

                            val xflujo = jsonProductos(tvListaProductos)

                            // All products and ingredients are wiped before anything is saved, so
                            // any product absent from the document is gone locally after this
                            // runs.
                            TblProductos.deleteAll(context)
                            TblIngredientes.deleteAll(context)

                            // Only when all six chunked fields parse empty is the single
                            // listaproductos field used. Otherwise the chunks alone are saved and
                            // listaproductos is ignored for saving.
                            if (listapro.size == 0 && listapro400.size == 0 && listapro600.size == 0 && listapro800.size == 0 && listapro1000.size == 0 && listapro1200.size == 0) {
                                for (producto in xflujo) {
                                    // Si no se pueden borrar sus ingredientes se omite el producto
                                    try {
                                        // If this per-product delete throws, the product is
                                        // skipped entirely: neither its ingredients nor the
                                        // product itself are saved.
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }

                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        // A null materiales is read as an empty array: the product
                                        // is saved with no ingredients.
                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        // Malformed JSON, or text Gson maps to null, throws into
                                        // the catch below, so no ingredients are saved, but the
                                        // product is still saved afterwards.
                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            // Ingredients are tied to their product only through
                                            // idFirebase; without it they would not belong to any
                                            // product.
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }
                            } else {
                                // NOTE Actualizando listapro
                                for (producto in listapro) {
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro400
                                for (producto in listapro400) {
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro600
                                for (producto in listapro600) {
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro800
                                for (producto in listapro800) {
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro1000
                                for (producto in listapro1000) {
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }

                                // NOTE Actualizando listapro1200
                                for (producto in listapro1200) {
                                    try {
                                        TblIngredientes.deleteAll(context, producto.idFirebase)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    // NOTE Para ingredientes
                                    try {
                                        var materialProductos: String? = producto.materiales

                                        if (materialProductos == null)
                                            materialProductos = "[]"

                                        val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {

                                        }.type

                                        var items = ArrayList<TblIngredientes>()

                                        items = gson.fromJson(materialProductos, arrayTutorialType)

                                        for (xMateriales in items) {
                                            xMateriales.idFireBaseProducto = producto.idFirebase
                                            xMateriales.save(context)
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // NOTE Para productos
                                    try {
                                        producto.save(context)
                                    } catch (e: Exception) {

                                    }
                                }
                            }

                            // These run only after every save above, because they read the freshly
                            // written tables. PreciosPlataformas needs the saved products, not the
                            // downloaded lists.
                            listaProductosZ02 = TblProductos.ListaAllZ02(context)
                            buildMenu(context)
                            PreciosPlataformas(context)
                            productosActualizados = true

                            actualizandoProductos = false

                            // :::::::::::::::::: Guardar al final la version de productos ::::::::::::::::::
                            if (fechaEmpresa != "") {
                                config.dttActualizado = "$baseDatos|$fechaEmpresa"
                                config.save(context)
                            }

                            update?.text = config.dttActualizado + "\r\n" + noVersionApp
                            tvproductos?.text = "Total de productos: " + xflujo.size

                            // Si llega con transaccion crea el fragment
                            if (transaction != null)
                                // The fragment is swapped only after the data is reloaded, so it
                                // opens over the new product tables.
                                CambiarFragment(buscarProductos, transaction, frame)

                            // A failure to dismiss must not stop the confirmation toast below.
                            try {
                                progressBar.dismiss()
                            } catch (e: Exception) {

                            }

                            Toast.makeText(context, "Productos Actualizados", Toast.LENGTH_SHORT).show()
                        }
                        .addOnFailureListener { exception ->
                            Toast.makeText(context, "Error al actualizar los productos: $exception", Toast.LENGTH_SHORT).show()
                            // The failure path saves nothing and leaves the local tables and the
                            // stored version untouched.
                            progressBar.dismiss()
                        }
            } catch (e: Exception) {
                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        // NOTE Funcion para menos codigo
        fun jsonProductos(texto: String): ArrayList<TblProductos> {
            val gson = Gson()

            val arrayTutorialType = object : TypeToken<ArrayList<TblProductos>>() {

            }.type

            var productos = ArrayList<TblProductos>()

            try {
                // Malformed text, or text Gson turns into null, ends in the catch and leaves the
                // empty list, so a missing or broken chunk counts as empty.
                productos = gson.fromJson(texto, arrayTutorialType)
            } catch (e: Exception) {
            }

            return productos
        }

        /**
         * Rebuilds plataformas from scratch as the distinct non-empty platform names found in
         * product prices, in first-seen order.
         */
        fun PreciosPlataformas(context: Context) {
            plataformas = ArrayList()
            val gson = Gson()

            // Valida cuales precios por plataforma existe
            for (item in TblProductos.ListaAllProductos(context)!!)
                // "", "[]" and the text "null" are all treated as having no prices.
                if (item.precios != "" && item.precios != "[]" && item.precios != "null") {
                    val arrayTutorialType = object : TypeToken<ArrayList<TblPrecios>>() {

                    }.type

                    var arrayPrecios = ArrayList<TblPrecios>()

                    try {
                        // Unparsable prices give that product no platforms rather than stopping
                        // the scan.
                        arrayPrecios = gson.fromJson(item.precios, arrayTutorialType)
                    } catch (e: Exception) {

                    }

                    for (precio in arrayPrecios) {
                        if (precio.vchPlataforma != "") {
                            var pos = -1
                            var id = 0

                            // A linear search for an existing name. pos stays -1 only when the
                            // name is new, which keeps plataformas free of duplicates.
                            for (iv in plataformas) {
                                if (iv == precio.vchPlataforma) {
                                    pos = id
                                    break
                                }

                                id += 1
                            }

                            if (pos == -1)
                                plataformas.add(precio.vchPlataforma)
                        }
                    }
                }
        }

        /**
         * FragmentProductos is the default. FragmentBuscarProductos is used only when
         * buscarProductos is true.
         */
        private fun CambiarFragment(buscarProductos: Boolean, transaction: FragmentTransaction, frame: Int) {
            try {
                var fragment : Fragment  = FragmentProductos()

                if (buscarProductos)
                    fragment = FragmentBuscarProductos()

                transaction.replace(frame, fragment)
                // commit throws if the host state was already saved. The catch then leaves the
                // current fragment in place.
                transaction.commit()
            } catch (e: Exception) {

            }
        }
    }
}
