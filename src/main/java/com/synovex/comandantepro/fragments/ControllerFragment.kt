/*
 * Sends a table's order: it checks stock, adds the prices of extra ingredients, saves the order to
 * Firestore through ControllerMesaPedidos.savePedido and prints kitchen tickets one printer at a
 * time. Every function sits in the companion object and shares state through GlobalStatic:
 * currentMesa, arrayPedido, bitLlevar, the progress dialog, the menu activity and the first
 * printer. The usual path is SolicitarPedido, then aplicarExtras, then GuardarPedido,
 * GuardarPedidoConFicha, ImprimirComanda and ImprimirComandasCocinas. finishPedido clears the
 * take-away and turn flags at each end point. Smaller helpers clear a customer name, tint the
 * take-away button, open the ingredients screen and size a horizontal scroll row.
 */
package com.synovex.comandantepro.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.ActIngredientes
import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblComandante
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPedidosInventario
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Holds no state of its own. Callers reach every function statically through the companion object.
 */
class ControllerFragment {

    companion object {

        //region FUNCION PARA REMOVER EL NOMBRE DEL CLIENTE
        fun quitarCliente(context: Context, mDatabase: FirebaseFirestore) {
            //region Actualizar nombre (Borrar nombre) en la mesa
            val nom = GlobalStatic.currentMesa.vchNombre.split("|")

            if (nom.size == 3) {
                val data = hashMapOf("vchNombre" to nom[0])

                // The document path is
                // empresas/{correoEmpresa}/cortes/{fechaMesas}/mesas/{idFirebase}. The merge
                // option overwrites only vchNombre and keeps the table's other fields.
                val batch = mDatabase!!.batch()

                val updateMesa =
                    mDatabase!!.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes)
                        .document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z04K_mesas).document(GlobalStatic.currentMesa.idFirebase)

                batch.set(updateMesa, data, SetOptions.merge())

                // The commit runs asynchronously, and only a failure shows a message. The local
                // copy below is changed right away and does not wait for the commit to finish.
                batch.commit()
                    .addOnCompleteListener { }
                    .addOnFailureListener { Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show() }

                try {
                    GlobalStatic.currentMesa.vchNombre = nom[0]
                    GlobalStatic.currentMesa.save(context, true)
                } catch (ex: java.lang.Exception) {
                    Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
                }
            }
            //endregion
        }
        //endregion

        //region FUNCION PARA CAMBIAR EL COLOR DEL FAB LLEVAR
        fun colorLlevar(context: Context, fabDomicilio: FloatingActionButton) {
            // When take-away is on, the button shows a white icon on the colorFab background. When
            // it is off, the colours swap to a comandante-coloured icon on white.
            if (GlobalStatic.bitLlevar) {
                fabDomicilio.setColorFilter(Color.WHITE)
                fabDomicilio.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorFab)))
            } else {
                fabDomicilio.setColorFilter(ContextCompat.getColor(context, R.color.comandante))
                fabDomicilio.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)))
            }
        }
        //endregion

        //region FUNCION ESPECIAL PARA REVISAR SI CUENTA CON TERMINOS
        //Valida si el producto tiene alguna opcion especial
        fun IngredientesTerminos(context: Context, item: TblProductos) {
            // The ingredients screen opens if any one of three cases holds. The product has
            // terminos and the config allows opening them, or one of its materials is marked
            // obligatorio, or bitAbrirIngredientes is on and the product has ingredient entries.
            var abrirpantalla = false
            if (item.bitTerminos == 1 && GlobalStatic.config.bitAbrirTerminos) {
                abrirpantalla = true
            }

            val todosIngredientes = GlobalStatic.ListaMateriales(item.materiales)

            for (ingrediente in todosIngredientes) {
                if (ingrediente.obligatorio) {
                    abrirpantalla = true
                    break
                }
            }

            // The local ingredient lookups run only when nothing above has already decided to open
            // the screen.
            if (!abrirpantalla && GlobalStatic.config.bitAbrirIngredientes) {
                val listobligatorios = TblIngredientes.ListaIngredientes(context, item.idFirebase, false)
                if (listobligatorios.size > 0) {
                    abrirpantalla = true
                } else {
                    // The lookup with the true flag runs only when the lookup with false returns
                    // no entries. Either list being non-empty is enough to open the screen.
                    if (TblIngredientes.ListaIngredientes(context, item.idFirebase, true).size > 0) {
                        abrirpantalla = true
                    }
                }
            }

            if (abrirpantalla) {
                // The intent carries no extras, and the no-animation flag suppresses the
                // transition.
                val intent = Intent(context, ActIngredientes::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                context.startActivity(intent)
            }
        }
        //endregion

        //region FUNCION ESPECIAL PARA CALCULAR EL INVENTARIO
        fun sumInventa(numero1: Int, numero2: String): String {
            return GlobalStatic.ToFormatInventa(
                ((GlobalStatic.ToDouble(numero1.toString()) * GlobalStatic.ToDouble(numero2)).toString())
            )
        }

        /**
         * This overload adds the two values. For example, "1.5" and "2" give 3.5 before
         * formatting.
         */
        fun sumInventa(numero1: String, numero2: String): String {
            return GlobalStatic.ToFormatInventa(
                ((GlobalStatic.ToDouble(numero1) + GlobalStatic.ToDouble(numero2)).toString())
            )
        }
        //endregion

        //region FUNCION INDEPENDIENTE PARA ENVIAR EL PEDIDO
        fun SolicitarPedido(context: Context, mDatabase: FirebaseFirestore, sinimprimir: Boolean = false) {
            //region Bandera para rellenar el status de llevar | comidas para llevar
            val comandante = TblComandante(GlobalStatic.config.vchUsuario, GlobalStatic.config.vchPassword)
            comandante.fkNota = GlobalStatic.currentMesa.pkNota
            // When take-away is on, every line of the order is flagged bitLlevar before it is
            // saved, so the flag is stored per line.
            if (GlobalStatic.bitLlevar) {
                for (pedidos in GlobalStatic.arrayPedido!!) {
                    pedidos.bitLlevar = true
                }
            }

            // updateinventatemp gets one entry per material for each line, holding the quantity
            // times the per-unit amount. usoInventa holds the running total per material id,
            // across all lines, for the stock check.
            var updateinventatemp = ArrayList<TblPedidosInventario>()
            val usoInventa = HashMap<String, Double>()

            for (item in GlobalStatic.arrayPedido!!) {
                if (GlobalStatic.config.noVentaSinInventario) {
                    for (inventa in item.inventario) {
                        val iteminventa = Z50K_Inventario.Found(context, inventa.idFireBase)
                        // The stock needed is the per-unit amount times the line quantity, added
                        // to what earlier lines of the order take from the same material.
                        // Example: 1.5 per unit × 2 units = 3, which is rejected when the stock is
                        // 2. Records returned with an empty idFirebase are not checked. The first
                        // shortage stops the whole request before anything is saved or printed.
                        val usoTotal = (usoInventa[iteminventa.idFirebase] ?: 0.0) + GlobalStatic.ToDouble(inventa.intCantidad) * GlobalStatic.ToDouble(item.intCantidad.toString())
                        usoInventa[iteminventa.idFirebase] = usoTotal
                        if (iteminventa.idFirebase != "" && usoTotal > GlobalStatic.ToDouble(iteminventa.inventario)) {
                            Toast.makeText(context, "Inventario insuficiente: " + iteminventa.descripcion, Toast.LENGTH_LONG).show()
                            return
                        }
                    }

                    // Ingredient materials share usoInventa with the product materials. So a
                    // material used in both ways is checked against its stock as one combined
                    // total.
                    for (inventa in item.inventarioIngredientes) {
                        val iteminventa = Z50K_Inventario.Found(context, inventa.idFireBase)
                        val usoTotal = (usoInventa[iteminventa.idFirebase] ?: 0.0) + GlobalStatic.ToDouble(inventa.intCantidad) * GlobalStatic.ToDouble(item.intCantidad.toString())
                        usoInventa[iteminventa.idFirebase] = usoTotal
                        if (iteminventa.idFirebase != "" && usoTotal > GlobalStatic.ToDouble(iteminventa.inventario)) {
                            Toast.makeText(context, "Inventario insuficiente: " + iteminventa.descripcion, Toast.LENGTH_LONG).show()
                            return
                        }
                    }
                }

                for (inventa in item.inventario) {
                    // For example, a line quantity of 2 and a per-unit amount of "0.75" give "1.5"
                    // after formatting.
                    updateinventatemp.add(TblPedidosInventario(inventa.idFireBase, sumInventa(item.intCantidad, inventa.intCantidad)))
                }

                for (inventa in item.inventarioIngredientes) {
                    updateinventatemp.add(TblPedidosInventario(inventa.idFireBase, sumInventa(item.intCantidad, inventa.intCantidad)))
                }

            }

            // There are three outcomes. With sinimprimir, the order is saved with that flag and
            // ended without printing. If the printer handles comandas but is not ready, the user
            // is asked. Otherwise GuardarPedido saves and prints.
            if (sinimprimir) {
                aplicarExtras()
                saveCloud(context, mDatabase, true)
                finishPedido()
            } else if (!GlobalStatic.firstPrinter.isReady() && GlobalStatic.firstPrinter.misComandas) {
                val builder = AlertDialog.Builder(context)
                builder.setIcon(R.drawable.ic_baseline_print_disabled_24)
                builder.setTitle("Impresión de comanda")
                builder.setCancelable(false)
                builder.setMessage("La impresora no esta disponible.\n\r¿Desea continuar?")
                // A null listener stops the dialog from closing itself. The real handlers go in
                // the show listener, because getButton returns the buttons only once the dialog is
                // shown.
                builder.setPositiveButton(android.R.string.ok, null) //Set to null. We override the onclick
                builder.setNegativeButton(android.R.string.cancel, null)

                val dialog = builder.create()
                dialog.setOnShowListener {
                    val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    okButton.setText("Si")
                    // Choosing "Si" saves the order and ends it through saveCloud without printing
                    // any ticket. The order is not routed through GuardarPedido.
                    okButton.setOnClickListener {
                        aplicarExtras()
                        saveCloud(context, mDatabase)
                        finishPedido()
                        dialog.dismiss()
                    }

                    val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                    cancelButton.setText("No")
                    cancelButton.setOnClickListener {
                        dialog.dismiss()
                    }
                }

                // The dialog is not cancelable and does not close when touched outside, so only
                // the two buttons can close it.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } else {
                aplicarExtras()
                GuardarPedido(context, mDatabase)
            }
        }

        private fun aplicarExtras() {
            // Each extra whose monPrecioExtra is positive is added to the unit price, and the line
            // total is recomputed. For example, a price of 50 with extras of 10 and 5 and a
            // quantity of 2 becomes a price of 65 and a total of 130. Each call adds the extras
            // again on top of the current monPrecio, so this must run only once per send.
            for (item in GlobalStatic.arrayPedido!!) {
                if (item.vchIngredientesCon != "") {
                    try {
                        val gson = Gson()
                        // vchIngredientesCon holds a JSON array of TblIngredientes. A parse error
                        // is swallowed, which leaves that line's price as it was.
                        val arrayTutorialType: Type = object : TypeToken<ArrayList<TblIngredientes>>() {}.type
                        val extras = gson.fromJson(item.vchIngredientesCon, arrayTutorialType) as ArrayList<TblIngredientes>

                        for (extra in extras) {
                            if (GlobalStatic.ToDouble(extra.monPrecioExtra) > 0) {
                                item.monPrecio = (GlobalStatic.ToDouble(extra.monPrecioExtra) + GlobalStatic.ToDouble(item.monPrecio)).toString()
                                item.monTotal = (GlobalStatic.ToDouble(item.monPrecio) * item.intCantidad).toString()
                            }
                        }
                    } catch (ex: java.lang.Exception) {
                    }
                }
            }
        }
        //endregion

        //region FUNCION INDEPENDIENTE PARA GENERAR FICHA
        fun GuardarPedidoConFicha(context: Context, mDatabase: FirebaseFirestore) {
            // imprimiendoComandas is true only when the lines go to more than one distinct
            // printer.
            val cocinas = getCocinas(GlobalStatic.arrayPedido!!)
            GlobalStatic.imprimiendoComandas = false
            if (cocinas.size > 1) {
                GlobalStatic.imprimiendoComandas = true
            }

            GlobalStatic.mesaGuardada = false
            //region Se guarda el pedido en la nube
            saveCloud(context, mDatabase)
            //endregion
            if (GlobalStatic.currentMesa.idFirebase == "" || GlobalStatic.currentMesa.ficha == 0) {
                //region Esperar a que se registre el folio de la orden
                try {
                    GlobalStatic.progressBarMesaMenu!!.setTitle("")
                    GlobalStatic.progressBarMesaMenu!!.setMessage("Espere mientras se registra su número de pedido.")
                    GlobalStatic.progressBarMesaMenu!!.show()
                } catch (ex: Exception) {
                }

                // The timer polls every 250 ms for up to 100 s, which is 400 ticks. onFinish is
                // empty, so if no number arrives in time, nothing prints and the progress dialog
                // stays shown.
                GlobalStatic.timerUpdate = object : CountDownTimer(100000, 250) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (GlobalStatic.currentMesa.ficha != 0) {
                            // As soon as the number is present, the tickets print, the timer is
                            // cancelled and the menu activity closes with result 300. The timer is
                            // cancelled so this branch cannot run again on later ticks.
                            ImprimirComanda(context, mDatabase, GlobalStatic.arrayPedido!!, cocinas)

                            GlobalStatic.timerUpdate!!.cancel()
                            GlobalStatic.mostrarCuenta = false
                            GlobalStatic.activityMenuMesas!!.setResult(300)
                            GlobalStatic.activityMenuMesas!!.finish()

                            try {
                                GlobalStatic.progressBarMesaMenu!!.dismiss()
                            } catch (ignore: Exception) {
                            }
                        }
                    }

                    override fun onFinish() {
                    }
                }

                GlobalStatic.timerUpdate!!.start()
                //endregion
            } else {
                // A table that already has an id and a ticket number prints at once, without
                // polling.
                ImprimirComanda(context, mDatabase, GlobalStatic.arrayPedido!!, cocinas)
            }
        }
        //endregion

        //region FUNCION INDEPENDIENTE PARA LA FICHA DEL PEDIDO
        fun GuardarPedido(context: Context, mDatabase: FirebaseFirestore) {
            // If the first printer does not handle comandas, the order is only saved and ended,
            // and no ticket number is waited for.
            if (GlobalStatic.firstPrinter.misComandas) {
                if (GlobalStatic.administradorInventarios() || GlobalStatic.config.isOffLine) {
                    //Si es off line o se manejan los inventarios no hay necesidad de esperar un folio (desaparecer)
                    if (GlobalStatic.currentMesa.ficha == 0) {
                        // When inventory is managed or the app is offline, the number is assigned
                        // locally as the next one after GlobalStatic.ficha. For example, 41 gives
                        // 42, which is also stored as pkNota and persisted through saveNota. This
                        // runs only while the table has none.
                        GlobalStatic.currentMesa.ficha = GlobalStatic.ficha + 1
                        GlobalStatic.currentMesa.pkNota = GlobalStatic.currentMesa.ficha
                        //region Solicita actualizar la nota de la mesa
                        TblMesas.saveNota(context, mDatabase, GlobalStatic.currentMesa.ficha, GlobalStatic.currentMesa.idFirebase)
                        //endregion
                    }
                    // Both branches call GuardarPedidoConFicha. Here the number is usually set
                    // already, so printing starts without polling.
                    GuardarPedidoConFicha(context, mDatabase)
                } else {
                    GuardarPedidoConFicha(context, mDatabase)
                }
            } else {
                saveCloud(context, mDatabase)
                finishPedido()
            }
        }
        //endregion

        //region FUNCION INDEPENDIENTE PARA OBTENER LA LISTA DE COCINAS
        fun getCocinas(pedidoTotal: ArrayList<TblPedidos>): ArrayList<String> {
            // The result lists the distinct printer names in first-seen order. Names are compared
            // after trimming, but the first untrimmed form is the one stored. For example,
            // "Cocina", " Cocina " and "Barra" give ["Cocina", "Barra"]. An empty order gives an
            // empty list.
            val cocinas = ArrayList<String>()
            for (item in pedidoTotal) {
                var agregar = true

                for (c in cocinas) {
                    if (item.impresora.trim().toString() == c.trim().toString()) {
                        agregar = false
                        break
                    }
                }
                if (agregar) {
                    cocinas.add(item.impresora)
                }
            }

            return cocinas
        }
        //endregion

        //region FUNCION INDEPENDIENTE PARA IMPRIMIR POR COCINA
        fun ImprimirComanda(context: Context, mDatabase: FirebaseFirestore, pedidoTotal: ArrayList<TblPedidos>, cocinas: ArrayList<String> = ArrayList<String>()) {
            var cocinas = cocinas
            // The default is an empty list, so a caller may omit cocinas and have the list derived
            // from the order.
            if (cocinas.size == 0) { //Si no vienen cocinas se obtendran mediante el rsultado del pedido
                cocinas = getCocinas(pedidoTotal)
            }

            if (cocinas.size > 0) {
                //region Mostrar mensaje de espera de las comandas
                if (GlobalStatic.config.tiempoComandas > 0) {
                    try {
                        GlobalStatic.progressBarMesaMenu!!.setMessage("Imprimiendo sus comandas " + GlobalStatic.config.tiempoComandas)
                        GlobalStatic.progressBarMesaMenu!!.show()
                    } catch (ex: java.lang.Exception) {
                    }
                }
                //endregion
                ImprimirComandasCocinas(context, cocinas, pedidoTotal, 0, mDatabase)
            } else {

                // This runs only when no printer groups are found, which happens only for an empty
                // order. The whole order then prints once on a new Impresoras. Either outcome ends
                // the order, and a failure also shows a message.
                val res = PrintComanda.printComanda(context, pedidoTotal, currentMesa = GlobalStatic.currentMesa, z61Platos = GlobalStatic.platosIngredientes(context, ""), impresora = Impresoras())

                if (res) {
                    finishPedido()
                } else {
                    //region Indicando el error al usuario de que no pudimos generar la comanda
                    Toast.makeText(context, "La impresora no esta disponible, reimprima el pedido", Toast.LENGTH_LONG).show()
                    //endregion
                    finishPedido()
                }
            }
        }
        //endregion

        //region FUNCION INDEPENDIENTE PARA IMPRIMIR POR COCINA
        fun ImprimirComandasCocinas(context: Context, cocinas: ArrayList<String>, pedidoTotal: ArrayList<TblPedidos>, indice: Int, mDatabase: FirebaseFirestore) {
            // Each call prints the lines of the printer at position indice. The caller must keep
            // indice inside the bounds of cocinas.
            val pedido = ArrayList<TblPedidos>()

            for (p in pedidoTotal) {
                if (p.impresora.trim().toString() == cocinas[indice].trim().toString()) {
                    // A new TblPedidos is built from each matching line's fields, and only those
                    // lines go to this printer's ticket.
                    pedido.add(
                        TblPedidos(
                            p.fkNota, p.idFireBaseProducto, p.intCantidad, p.vchDescripcion, p.vchComentario,
                            p.vchIngredientesCon, p.vchIngredientesSin, p.monPrecio, p.monTotal, p.fkNotasDetalle, p.select, p.intPlato, p.vchTerminos, p.intTermino, p.vchUsuario, p.bitLlevar, p.idFirebase, p.idFirebasePedido, p.vchCorte, p.impresora,
                            p.noseparar, noPedido = p.noPedido, ingredientesStr = p.ingredientesStr, bitCambioPrecio = p.bitCambioPrecio
                        )
                    )
                }
            }

            //region Imprimir comanda
            if (PrintComanda.printComanda(context, pedido, cocinas[indice].trim().toString(), GlobalStatic.currentMesa, z61Platos = GlobalStatic.platosIngredientes(context, ""), impresora = GlobalStatic.firstPrinter)) {
                // After the last printer, the wait dialog closes, mostrarCuenta is cleared, the
                // menu activity finishes with result 300 and the order ends.
                if (cocinas.size == indice + 1) {
                    //region Cerrar mensaje de espera de las comandas
                    if (GlobalStatic.config.tiempoComandas != 0) {
                        try {
                            GlobalStatic.progressBarMesaMenu!!.dismiss()
                        } catch (ex: java.lang.Exception) {
                        }
                    }
                    //endregion

                    //region Cerrar la pantalla de la orden
                    GlobalStatic.mostrarCuenta = false
                    try {
                        GlobalStatic.activityMenuMesas!!.setResult(300)
                        GlobalStatic.activityMenuMesas!!.finish()
                    } catch (ignore: Exception) {
                    }
                    //endregion

                    finishPedido()
                } else {
                    //region Caja de dialogo que indica que se imprimio una comanda
                    val builder = AlertDialog.Builder(context)
                    builder.setIcon(R.drawable.ic_print_green)
                    builder.setCancelable(false)
                    builder.setTitle("Impresión de comanda")
                    builder.setMessage(cocinas[indice + 1])
                    builder.setPositiveButton("Continuar", null) //Set to null. We override the onclick
                    val dialog = builder.create()
                    dialog.setOnShowListener {
                        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                        okButton.setOnClickListener {
                            if (cocinas.size != indice + 1) {
                                ImprimirComandasCocinas(context, cocinas, pedidoTotal, indice + 1, mDatabase)
                            }
                            dialog.dismiss()
                        }
                    }

                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                    //endregion
                }
            } else { //Cuando la impresora mande error no tratar de imprimir las demás cocinas
                // A failed print stops the whole chain, so no later printer is tried. The order is
                // still ended.
                Toast.makeText(context, "La impresora no esta disponible, reimprima el pedido", Toast.LENGTH_LONG).show()
                finishPedido()
            }
            //endregion
        }
        //endregion

        //region FUNCION INDEPENDIENTE PARA FINALIZAR EL PEDIDO
        fun finishPedido() {
            // Resetting these flags makes the next order start as not take-away. Every end point
            // of the send flow calls this.
            GlobalStatic.agregarTurno = false
            GlobalStatic.bitLlevar = false
        }
        //endregion

        //region FUNCION INDEPENDIENTE PARA MANDAR LLAMAR LA FUNCION DEL PEDIDO PARA ENVIARLO
        fun saveCloud(context: Context, mDatabase: FirebaseFirestore, sinimprimir: Boolean = false) {
            // Errors in showing the dialog are ignored, including the null-pointer exception that
            // !! throws when no progress dialog is set. The dialog is not dismissed here.
            try {
                GlobalStatic.progressBarMesaMenu!!.setTitle("")
                GlobalStatic.progressBarMesaMenu!!.setMessage("Espere mientras se registra su pedido.")
                GlobalStatic.progressBarMesaMenu!!.show()
            } catch (ignore: Exception) {
            }

            // savePedido receives the current table, the order lines, the list of platos and the
            // sinimprimir flag.
            ControllerMesaPedidos.savePedido(
                context, mDatabase, GlobalStatic.currentMesa, sinimprimir, GlobalStatic.arrayPedido!!, GlobalStatic.platos
            )
        }
        //endregion

        //region FUNCION INDEPENDIENTE PARA AJUSTAR EL ANCHO DEL SCROLL
        fun sizeScroll(context: Context, linearLayout: LinearLayout, sizeArray: Int, scrollView: HorizontalScrollView) {
            // The item width in dp is converted to pixels, and the +0.5 before toInt rounds to the
            // nearest pixel. For example, at density 2, 67 dp gives 134.5, which becomes 134, so 3
            // items are 402 px wide. A single item uses 68 dp, which gives 136.
            val scale = context.getResources().getDisplayMetrics().density

            var sizeitem = 67
            if (sizeArray == 1) {
                sizeitem = 68
            }

            val itemsize = (sizeitem * scale + 0.5f)
            linearLayout.layoutParams.width = itemsize.toInt() * sizeArray
            // The delay lets the new width take effect before the scroll jumps to the right end,
            // which shows the last item.
            scrollView.postDelayed(Runnable { scrollView.fullScroll(View.FOCUS_RIGHT) }, 100L)
        }
        //endregion
    }
}
