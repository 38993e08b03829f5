package com.synovex.comandantepro.printers

import android.content.Context
import android.widget.Toast
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.audioText
import com.synovex.comandantepro.utils.GlobalStatic

// Prints the kitchen ticket of an order over the Bluetooth printer and queues the
// speech text built from it.
class PrintComanda {
    /**
     * Returns true only after the paper cut is sent. It returns false when the printer is not
     * ready, or when an exception is thrown while writing; a Toast then shows that exception. An
     * empty pedido throws at pedido[0], before the try, so the caller receives that exception.
     */
    companion object {
        fun printComanda(
            context: Context,
            pedido: ArrayList<TblPedidos>,
            cocina: String = "",
            currentMesa: TblMesas,
            size80mm: Boolean = false,
            z61Platos: ArrayList<TblPlatos>,
            impresora: Impresoras,
        ): Boolean {
            // Checked before anything else, so a printer that is not ready leaves
            // GlobalStatic.noPedidos unchanged.
            if (!impresora.isReady())
                return false
            var grupos = 0
            var modificado = false
            // Only the first line is checked. A negative quantity there marks the whole ticket as
            // a cancellation and adds "C A N C E L A D O" at the end.
            if (pedido[0].intCantidad < 0)
                modificado = true

            var imprimirTurno = true
            // Only tipopedido 0 orders count groups and bump GlobalStatic.noPedidos. The bump
            // happens before printing, so it also counts tickets whose printing later fails.
            if (currentMesa!!.tipopedido == 0) {
                grupos = TblGroupPedido.ListaAllPedido(
                    context,
                    currentMesa.idFirebase
                ) + GlobalStatic.pedidoLocal
                // With more than one group (stored groups plus GlobalStatic.pedidoLocal) the
                // "TURNO" label is left out. The ficha image is then requested with the third
                // argument set to true.
                if (grupos > 1) {
                    imprimirTurno = false
                }

                GlobalStatic.noPedidos++
            }

            val fichabit =
                getNumberImage(currentMesa.ficha.toString(), context, !imprimirTurno)
            val mesabit = getNumberImage(
                currentMesa.pkMesa.toString(),
                context,
                false
            )


            var parallevar = false
            val idplatos = ArrayList<Int>()
            // parallevar becomes true if any line has bitLlevar. idplatos gets the distinct
            // intPlato values in the order they first appear, with 0 included for lines that hang
            // directly off the order.
            pedido!!.forEach {

                if (!parallevar)
                    parallevar = it.bitLlevar
                var primero = true
                idplatos.forEach { plato ->
                    if (it.intPlato == plato) {
                        primero = false
                        return@forEach
                    }

                }

                if (primero) {
                    idplatos.add(it.intPlato)
                }
            }
            try {
                impresora.mBluetoothService!!.write(PrinterCommands.INIT)

                if (impresora!!.size80mm || size80mm)
                    impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                // With comEspIni at 0 or below, the range is empty and no blank lines are written.
                // The same holds for comEspPro, comEspTur and comEspFin.
                for (i in 1..GlobalStatic.config.comEspIni) {
                    impresora!!.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }
                if (GlobalStatic.config.comNombre) {
                    impresora!!.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa, "")
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }


                if (currentMesa!!.tipopedido == 0) {

                    impresora.mBluetoothService!!.sendMessage("MESA", "")
                    printPhoto(mesabit, impresora)
                }

                if (GlobalStatic.config.imprimirDomicilio) {
                    // vchNombre is read as "|"-separated fields. The block prints only when there
                    // are at least 3 fields. A 4th field is printed only when there are exactly 4
                    // and it is not empty.
                    val nombres = currentMesa.vchNombre.split("|")
                    if (nombres.size >= 3) {
                        impresora.mBluetoothService!!.write(PrinterCommands.INIT)

                        if (impresora!!.size80mm)
                            impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                        impresora.mBluetoothService!!.sendMessage(nombres[0], "")
                        impresora.mBluetoothService!!.sendMessage(nombres[1], "")
                        impresora.mBluetoothService!!.sendMessage(nombres[2], "")
                        if (nombres!!.size == 4 && nombres[3] != "") {
                            impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                            impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                            impresora.mBluetoothService!!.sendMessage(nombres[3], "")
                            impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                        }
                        impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)

                        // Brings back the centered alignment that the header lines after this
                        // block rely on.
                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                    }
                } else if (GlobalStatic.config.imprimirClienteComanda) {
                    // Any exception while printing the client name is swallowed, so the ticket
                    // goes on without it.
                    try {
                        val nombres = currentMesa.vchNombre.split("|")
                        if (nombres[0] != "") {
                            impresora.mBluetoothService!!.sendMessage(nombres[0], "")
                        }
                    } catch (ex: Exception) {
                    }
                }
                // Starts as a single blank. The trim() check further down therefore queues audio
                // only if something was appended.
                var textaudio = " "
                var pediddosregistrados = 0
                if (GlobalStatic.config.comMesero) {
                    impresora.mBluetoothService!!.sendMessage(currentMesa.vchMesero, "")
                }
                if (GlobalStatic.config.comHora) {
                    impresora.mBluetoothService!!.sendMessage(
                        GlobalStatic.getCurrentTimeStamp("HH:mm"),
                        ""
                    )
                }
                for (i in 1..GlobalStatic.config.comEspPro) {
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }
                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                // With zero or one distinct plate the items print without plate separators. With
                // more plates, each plate gets its own section headed by a dashed line.
                when (idplatos.size) {
                    0, 1 -> {
                        //un solo plato: los productos se imprimen sin separadores
                        var separatorCharacteristic = 0
                        // Line-packing width in characters: 32 by default, 48 when either the
                        // printer or the caller asks for 80 mm.
                        if (!(impresora!!.size80mm || size80mm))
                            separatorCharacteristic = 32
                        else
                            separatorCharacteristic = 48

                        var pedidonuevo = ArrayList<TblPedidos>()
                        pedido.forEach { ped ->
                            if (ped.intPlato == 0) {
                                //agrupar los productos iguales
                                var nuevo = true
                                // Only lines with intPlato 0 are merged. A merge needs the same
                                // product, comment, ingredients and terms. If any of these
                                // differs, `continue` moves on to the next candidate.
                                for (pednuevo in pedidonuevo) {
                                    if (pednuevo.idFireBaseProducto == ped.idFireBaseProducto) {
                                        if (pednuevo.vchComentario != ped.vchComentario)
                                            continue

                                        if (pednuevo.ingredientesStr != ped.ingredientesStr)
                                            continue

                                        if (pednuevo.vchTerminos != ped.vchTerminos)
                                            continue

                                        // Quantities are added on the copy built below, so the
                                        // TblPedidos objects in pedido keep their own intCantidad.
                                        pednuevo.intCantidad += ped.intCantidad
                                        nuevo = false
                                        break
                                    }
                                }
                                if (nuevo)
                                    pedidonuevo.add(
                                        TblPedidos(
                                            ped.fkNota, ped.idFireBaseProducto, ped.intCantidad,
                                            ped.vchDescripcion, ped.vchComentario, ped.vchIngredientesCon,
                                            ped.vchIngredientesSin, ped.monPrecio, ped.monTotal,
                                            ped.fkNotasDetalle, ped.select, ped.intPlato, ped.vchTerminos,
                                            ped.intTermino, ped.vchUsuario, ped.bitLlevar, ped.idFirebase,
                                            ped.idFirebasePedido, ped.vchCorte, ped.impresora, ped.noseparar,
                                            ingredientesStr = ped.ingredientesStr,
                                            bitCambioPrecio = ped.bitCambioPrecio
                                        )
                                    )
                            } else {
                                pedidonuevo.add(
                                    TblPedidos(
                                        ped.fkNota, ped.idFireBaseProducto, ped.intCantidad,
                                        ped.vchDescripcion, ped.vchComentario, ped.vchIngredientesCon,
                                        ped.vchIngredientesSin, ped.monPrecio, ped.monTotal,
                                        ped.fkNotasDetalle, ped.select, ped.intPlato, ped.vchTerminos,
                                        ped.intTermino, ped.vchUsuario, ped.bitLlevar, ped.idFirebase,
                                        ped.idFirebasePedido, ped.vchCorte, ped.impresora, ped.noseparar,
                                        ingredientesStr = ped.ingredientesStr,
                                        bitCambioPrecio = ped.bitCambioPrecio
                                    )
                                )
                            }
                        }

                        var pedidolinea = ""
                        pedidonuevo.forEach {
                            var itempedido =
                                "${it.intCantidad}  ${QuitarCaractreres(it.vchDescripcion)}   "
                            // Price-changed items print as "<total> de <description>" instead of
                            // quantity and description.
                            if (it.bitCambioPrecio == 1) {
                                itempedido =
                                    "${GlobalStatic.ToFormatMoney(it.monTotal)} de ${QuitarCaractreres(it.vchDescripcion)}   "
                            }

                            // In imprimirLinea mode, items without ingredients are packed several
                            // to a line. Items with ingredients flush the pending line first, then
                            // print on their own line. In this mode item text is not added to the
                            // audio.
                            if (GlobalStatic.config.imprimirLinea) {
                                if (it.ingredientesStr != "") {
                                    impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                                    if (impresora!!.size80mm || size80mm)
                                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                                    if (pedidolinea != "") {
                                        impresora.mBluetoothService!!.sendMessage(
                                            pedidolinea,
                                            ""
                                        )
                                        pedidolinea = ""
                                    }
                                    impresora.mBluetoothService!!.sendMessage(itempedido, "")


                                    impresora.mBluetoothService!!.sendMessage(
                                        "   ${
                                            QuitarCaractreres(
                                                it.ingredientesStr
                                            )
                                        }", ""
                                    )
                                    impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                                } else {
                                    // The pending line is flushed when adding the item would reach
                                    // the width. Example: "2  TACO   " is 10 characters. At width
                                    // 32, three fit (30), and a fourth gives 40 >= 32, so it
                                    // flushes first. At width 48, four fit per line.
                                    if (pedidolinea.length + itempedido.length >= separatorCharacteristic) {
                                        impresora.mBluetoothService!!.sendMessage(
                                            pedidolinea,
                                            ""
                                        )
                                        pedidolinea = ""
                                    }
                                    pedidolinea += itempedido
                                }
                            } else {
                                // Without imprimirLinea, every item is printed on its own line and
                                // also appended to the speech text.
                                textaudio +=
                                    " . ${GlobalStatic.textoAudioModificado(itempedido)}"
                                impresora.mBluetoothService!!.sendMessage(itempedido, "")

                                if (it.ingredientesStr != "") {
                                    impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                                    if (impresora!!.size80mm || size80mm)
                                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                                    impresora.mBluetoothService!!.sendMessage(
                                        "   ${
                                            QuitarCaractreres(
                                                it.ingredientesStr
                                            )
                                        }", ""
                                    )
                                    impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                                    textaudio += " ${it.ingredientesStr}"
                                }
                            }
                        }
                        // Flushes whatever is still packed after the last item.
                        if (pedidolinea != "") {
                            impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                            if (impresora!!.size80mm || size80mm)
                                impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                            impresora.mBluetoothService!!.sendMessage(pedidolinea, "")
                        }

                        //imprime todos los ingredientes
                        try {
                            if (GlobalStatic.config.todosIngredientes != "" &&
                                GlobalStatic.config.todosIngredientes != "[]" &&
                                GlobalStatic.config.todosIngredientes != "null" && z61Platos.size > 0
                            ) {

                                if (z61Platos[0].ingredientesStr == "") {
                                    impresora.mBluetoothService!!.sendMessage("CON TODO", "")
                                    textaudio += " . CON TODO"
                                } else {
                                    impresora.mBluetoothService!!.sendMessage(
                                        z61Platos[0].ingredientesStr,
                                        ""
                                    )
                                    textaudio += "  .${z61Platos[0].ingredientesStr}"
                                }
                            }
                        } catch (ex: Exception) {
                        }
                        // At most one audio entry is queued for the single-plate case.
                        if (textaudio.trim() != "") {
                            pediddosregistrados++
                            GlobalStatic.listAudio.add(
                                audioText(
                                    tituloSpeek(
                                        currentMesa,
                                        parallevar
                                    ),
                                    GlobalStatic.correcionAutografia(textaudio)
                                )
                            )
                        }
                    }
                    else -> {
                        //varios platos: cada plato se imprime despues de una linea separadora
                        var separatorCharacteristic = 0
                        // The dashed separator is as wide as the paper: 32 characters, or 48 on 80
                        // mm.
                        var separador = ""

                        //crea el separador de platos
                        var totalcaracteres = 32
                        if (impresora!!.size80mm || size80mm)
                            totalcaracteres = 48
                        for (i in 1..totalcaracteres) {
                            separador += "-"
                        }

                        // Same merge rule as in the single-plate branch, applied before splitting
                        // by plate.
                        var pedidonuevo = ArrayList<TblPedidos>()
                        pedido.forEach { ped ->
                            if (ped.intPlato == 0) {
                                //agrupar los productos solo cuando el intplato = 0 son directos al pedido
                                var nuevo = true
                                for (pednuevo in pedidonuevo) {
                                    if (pednuevo.idFireBaseProducto == ped.idFireBaseProducto) {
                                        if (pednuevo.vchComentario != ped.vchComentario)
                                            continue

                                        if (pednuevo.ingredientesStr != ped.ingredientesStr)
                                            continue

                                        if (pednuevo.vchTerminos != ped.vchTerminos)
                                            continue

                                        pednuevo.intCantidad += ped.intCantidad
                                        nuevo = false
                                        break
                                    }
                                }
                                if (nuevo)
                                    pedidonuevo.add(
                                        TblPedidos(
                                            ped.fkNota, ped.idFireBaseProducto, ped.intCantidad,
                                            ped.vchDescripcion, ped.vchComentario, ped.vchIngredientesCon,
                                            ped.vchIngredientesSin, ped.monPrecio, ped.monTotal,
                                            ped.fkNotasDetalle, ped.select, ped.intPlato, ped.vchTerminos,
                                            ped.intTermino, ped.vchUsuario, ped.bitLlevar, ped.idFirebase,
                                            ped.idFirebasePedido, ped.vchCorte, ped.impresora, ped.noseparar,
                                            ingredientesStr = ped.ingredientesStr,
                                            bitCambioPrecio = ped.bitCambioPrecio
                                        )
                                    )
                            } else {
                                pedidonuevo.add(
                                    TblPedidos(
                                        ped.fkNota, ped.idFireBaseProducto, ped.intCantidad,
                                        ped.vchDescripcion, ped.vchComentario, ped.vchIngredientesCon,
                                        ped.vchIngredientesSin, ped.monPrecio, ped.monTotal,
                                        ped.fkNotasDetalle, ped.select, ped.intPlato, ped.vchTerminos,
                                        ped.intTermino, ped.vchUsuario, ped.bitLlevar, ped.idFirebase,
                                        ped.idFirebasePedido, ped.vchCorte, ped.impresora, ped.noseparar,
                                        ingredientesStr = ped.ingredientesStr,
                                        bitCambioPrecio = ped.bitCambioPrecio
                                    )
                                )
                            }
                        }

                        // One section per distinct plate, in first-appearance order. Each section
                        // has its own speech text, so one audio entry can be queued per plate.
                        idplatos.forEach { platoid ->

                            var textoaudio = " "

                            impresora.mBluetoothService!!.sendMessage(separador, "")

                            var modo80 = impresora!!.size80mm || size80mm
                            if (modo80)
                                separatorCharacteristic = 48
                            else
                                separatorCharacteristic = 32

                            var pedidolinea = ""
                            pedidonuevo.forEach {
                                // Each plate section walks the whole merged list and keeps only
                                // the items of this plate.
                                if (it.intPlato == platoid) {
                                    var itempedido =
                                        "${it.intCantidad}  ${QuitarCaractreres(it.vchDescripcion)}   "
                                    if (it.bitCambioPrecio == 1) {
                                        itempedido =
                                            "${GlobalStatic.ToFormatMoney(it.monTotal)} de ${QuitarCaractreres(
                                                it.vchDescripcion
                                            )}   "
                                    }

                                    if (GlobalStatic.config.imprimirLinea) {
                                        if (it.ingredientesStr != "") {
                                            impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                                            if (modo80 || size80mm)
                                                impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                                            if (pedidolinea != "") {
                                                impresora.mBluetoothService!!.sendMessage(
                                                    pedidolinea,
                                                    ""
                                                )
                                                pedidolinea = ""
                                            }

                                            impresora.mBluetoothService!!.sendMessage(
                                                itempedido,
                                                ""
                                            )

                                            impresora.mBluetoothService!!.sendMessage(
                                                "   ${
                                                    QuitarCaractreres(
                                                        it.ingredientesStr
                                                    )
                                                }", ""
                                            )
                                            impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                                        } else {
                                            // Same packing rule as above, using the width for the
                                            // current paper size.
                                            if (pedidolinea.length + itempedido.length >= separatorCharacteristic) {
                                                impresora.mBluetoothService!!.sendMessage(
                                                    pedidolinea,
                                                    ""
                                                )
                                                pedidolinea = ""
                                            }
                                            pedidolinea += itempedido
                                        }
                                    } else {
                                        textoaudio += " . ${
                                            GlobalStatic.textoAudioModificado(
                                                itempedido
                                            )
                                        }"
                                        impresora.mBluetoothService!!.sendMessage(itempedido, "")
                                        if (it.ingredientesStr != "") {
                                            impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                                            if (modo80 || size80mm)

                                                impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                                            impresora.mBluetoothService!!.sendMessage(
                                                "   ${
                                                    QuitarCaractreres(
                                                        it.ingredientesStr
                                                    )
                                                }", ""
                                            )
                                            textoaudio += "  ${it.ingredientesStr}"
                                            impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                                        }
                                    }
                                }
                            }
                            // Flushes the packed line that remains for this plate.
                            if (pedidolinea != "") {
                                impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                                if (modo80 || size80mm)

                                    impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                                impresora.mBluetoothService!!.sendMessage(pedidolinea, "")
                            }

                            //imprime los ingredientes de un plato
                            try {
                                // The plate is matched on intNumero. A plate with no entry in
                                // z61Platos gets no ingredient line.
                                if (GlobalStatic.config.todosIngredientes != "" &&
                                    GlobalStatic.config.todosIngredientes != "[]" &&
                                    GlobalStatic.config.todosIngredientes != "null") {
                                    val buscapos =
                                        z61Platos.indexOfFirst { it.intNumero == platoid }
                                    if (buscapos != -1) {
                                        if (z61Platos[buscapos].ingredientesStr == "") {
                                            impresora.mBluetoothService!!.sendMessage(
                                                "CON TODO",
                                                ""
                                            )
                                            textoaudio += " . CON TODO"
                                        } else {
                                            try {
                                                impresora.mBluetoothService!!.sendMessage(
                                                    z61Platos[buscapos].ingredientesStr, ""
                                                )
                                                textoaudio += " . " +
                                                        "${z61Platos[buscapos].ingredientesStr}"
                                            } catch (ex: Exception) {
                                            }
                                        }
                                    }
                                }
                            } catch (ex: Exception) {

                            }
                            //agregar colocar el audio para la notificacion de sonido
                            if (textoaudio.trim() != "") {
                                // pediddosregistrados counts the queued audio entries. It is not
                                // used after this point in the method.
                                pediddosregistrados++
                                GlobalStatic.listAudio.add(
                                    audioText(
                                        tituloSpeek(
                                            currentMesa,
                                            parallevar
                                        ),
                                        GlobalStatic.correcionAutografia(textoaudio)
                                    )
                                )
                            }
                        }
                    }
                }
                // Every INIT in this method is followed by the font choice again, so 80 mm tickets
                // keep the large font.
                impresora.mBluetoothService!!.write(PrinterCommands.INIT)

                if (impresora!!.size80mm || size80mm)
                    impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                for (i in 1..GlobalStatic.config.comEspTur) {
                    impresora!!.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }

                // With noMostrarturno set, both the turno text and the ficha image are skipped.
                if (!GlobalStatic.config!!.noMostrarturno) {


                    // The else belongs to `if (imprimirTurno)`. When the turno is suppressed, only
                    // the cocina name is printed, and only if it is given.
                    if (imprimirTurno)
                        if (cocina != "") {
                            impresora.mBluetoothService!!.sendMessage("TURNO $cocina", "")
                        } else {
                            impresora.mBluetoothService!!.sendMessage("TURNO", "")
                        }
                    else if (cocina != "")
                        impresora.mBluetoothService!!.sendMessage(cocina, "")

                    printPhoto(fichabit, impresora)
                }

                // A zero pkNota prints "SIN RED".
                if (currentMesa!!.pkNota == 0) {
                    impresora.mBluetoothService!!.sendMessage("SIN RED", "")
                }
                // Delivery takes precedence over take-away. The take-away condition matches the
                // one in tituloSpeek, so the printed label and the spoken title agree.
                if (currentMesa!!.tipopedido == 2) {
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                    impresora.mBluetoothService!!.sendMessage("A DOMICILIO", "")
                } else if ((currentMesa!!.tipopedido == 1 || parallevar) && GlobalStatic.config.servicioRapido && GlobalStatic.config.servicioLugar) {
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                    impresora.mBluetoothService!!.sendMessage("PARA LLEVAR", "")
                }

                if (modificado) {
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                    impresora.mBluetoothService!!.sendMessage("C A N C E L A D O", "")
                }
                for (i in 1..GlobalStatic.config.comEspFin) {
                    impresora!!.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }
                // A line of asterisks as wide as the paper: 32, or 48 on 80 mm.
                if (GlobalStatic.config.imprimirSeparador) {
                    var maximo = 32
                    if (impresora!!.size80mm || size80mm)
                        maximo = 48
                    var lineatoDasdas = ""
                    for (i in 1..maximo) {
                        lineatoDasdas += "*"
                    }
                    impresora.mBluetoothService!!.sendMessage(lineatoDasdas, "")
                }

                // The cut is the last command sent. true is returned only after it has been
                // written without an exception.
                impresora.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)


                return true
            } catch (ex: Exception) {
                Toast.makeText(
                    context,
                    ex.toString(),
                    Toast.LENGTH_SHORT
                ).show()
            }

            return false
        }

        /**
         * Spoken title, checked in order: delivery first, then take-away (servicioRapido and
         * servicioLugar must both be on), then table number. Example: tipopedido 0 with no
         * take-away lines and pkMesa 5 gives " MESA 5. ".
         */
        fun tituloSpeek(currentMesa: TblMesas, parallevar: Boolean): String {
            var titulo = ""
            if (currentMesa!!.tipopedido == 2) {
                titulo = " PEDIDO A DOMICILIO. "
            } else if ((currentMesa!!.tipopedido == 1 || parallevar) && GlobalStatic.config.servicioRapido && GlobalStatic.config.servicioLugar) {
                // servicio rapido (para llevar)
                titulo =
                    " PEDIDO PARA LLEVAR. FICHA ${currentMesa!!.ficha}. "
            } else {
                //servicio por mesas

                val mesa = currentMesa!!.pkMesa
                titulo = " MESA ${mesa}. "
            }
            return titulo
        }

        /**
         * The logo is decoded once and cached in GlobalStatic.logoBitmap. An empty imglogo prints
         * nothing. A decode that yields null is tried again on the next call. Exceptions are
         * swallowed, so a bad logo never stops the caller.
         */
        private fun printLogo(impresora: Impresoras) {
            try {
                if (GlobalStatic.config.imglogo == "")
                    return


                if (GlobalStatic.logoBitmap == null)
                    GlobalStatic.logoBitmap =
                        GlobalStatic.stringToBitmap(GlobalStatic.config.imglogo)
                if (GlobalStatic.logoBitmap != null) {
                    printPhoto(GlobalStatic.logoBitmap!!, impresora)
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }


            } catch (ex: Exception) {
            }
        }
    }
}
