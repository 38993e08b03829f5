/*
 * Formats and sends restaurant tickets to Bluetooth thermal printers: kitchen tickets, customer
 * bills, expense and payment receipts, cash-cut, inventory and expense/income reports, plus a
 * plain-text cut report and number images. The print methods first check that their printer is
 * ready and return false otherwise, then write a sequence of PrinterCommands and text lines
 * through the printer's mBluetoothService, usually finishing with a paper feed and cut. Every
 * ticket follows the same order: INIT to reset, the large font on 80 mm paper, an alignment, then
 * text; INIT is sent again mid-ticket, so font and alignment are always set again after it. Column
 * layout comes from shared helpers (totextRight, the getItemText overloads, getLineText and
 * QuitarCaractreres), whose widths depend on GlobalStatic.firstPrinter being 58 or 80 mm. All
 * shared state lives in GlobalStatic: configuration flags, the cut printer, the cached logo, the
 * speech queue listAudio and the noPedidos counter.
 */
package com.synovex.comandantepro.printers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synovex.comandantepro.R
import com.synovex.comandantepro.Utils
import com.synovex.comandantepro.model.CorteProductos
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.Z10K_InOut
import com.synovex.comandantepro.model.Z32K_pagos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.model.Z54K_Produccion
import com.synovex.comandantepro.model.audioText
import com.synovex.comandantepro.printers.PrinterCommands.ESC_ALIGN_CENTER
import com.synovex.comandantepro.printers.PrinterCommands.ESC_ALIGN_LEFT
import com.synovex.comandantepro.printers.PrinterCommands.ESC_ALIGN_RIGHT
import com.synovex.comandantepro.printers.PrinterCommands.ESC_ENTER
import com.synovex.comandantepro.printers.PrinterCommands.FEED_PAPER_AND_CUT
import com.synovex.comandantepro.printers.PrinterCommands.INIT
import com.synovex.comandantepro.printers.PrinterCommands.SELECT_FONT_SIZE3
import com.synovex.comandantepro.printers.PrinterCommands.SET_OPEN_CASH_REGISTER
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToFormatMoney
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.firstPrinter
import com.synovex.comandantepro.utils.GlobalStatic.Companion.impresoraCorte
import java.lang.reflect.Type
import java.util.ArrayList

// Prints the kitchen ticket of an order over the Bluetooth printer and queues the
// speech text built from it.
class PrintComanda {
    /**
     * Every routine is a companion member and the object holds no properties of its own, so calls
     * only affect each other through GlobalStatic (config, printers, logo cache, audio list and
     * counters).
     */
    companion object {
        /**
         * Returns true once the cut command has been written, and false when the printer is not
         * ready or any step throws; in the throwing case the exception text is shown in a Toast
         * first. size80mm forces the wide font even when the printer itself is not flagged as 80
         * mm, cocina is extra text printed next to the turn, and z61Platos supplies dish-level
         * ingredient text that is matched by intNumero.
         */
        fun printComanda(
            context: Context,
            pedido: ArrayList<TblPedidos>,
            cocina: String = "",
            currentMesa: TblMesas,
            size80mm: Boolean = false,
            z61Platos: ArrayList<TblPlatos>,
            impresora: Impresoras,
        ): Boolean {
            // Returns before any byte is written and before GlobalStatic.noPedidos is incremented,
            // so a printer that is not ready leaves no trace of the ticket.
            if (!impresora.isReady())
                return false
            var grupos = 0
            var modificado = false
            // A negative quantity on the first line marks the whole ticket as a cancellation,
            // which prints C A N C E L A D O near the end. An empty pedido makes this index throw
            // before the try block, so that exception reaches the caller instead of the Toast.
            if (pedido[0].intCantidad < 0)
                modificado = true

            // imprimirTurno controls both footer items: true prints TURNO and the ficha digits,
            // false prints only cocina and a single x image in place of the number.
            var imprimirTurno = true
            // Only table orders (tipopedido 0) count stored groups. Example: one stored group plus
            // a pedidoLocal of 1 gives 2, which is more than 1, so the turn number is replaced by
            // the x image. noPedidos is incremented once per table ticket, even if printing fails
            // later.
            if (currentMesa!!.tipopedido == 0) {
                grupos = TblGroupPedido.ListaAllPedido(
                    context,
                    currentMesa.idFirebase
                ) + GlobalStatic.pedidoLocal
                if (grupos > 1) {
                    imprimirTurno = false
                }

                GlobalStatic.noPedidos++
            }

            // The number image is built before the try block. getNumberImage parses the first
            // character even when the x image is requested, so a ficha whose text does not start
            // with a digit throws out of this method.
            val fichabit =
                getNumberImage(currentMesa.ficha.toString(), context, !imprimirTurno)
            // The table-number image is always built but only printed for table orders.
            val mesabit = getNumberImage(
                currentMesa.pkMesa.toString(),
                context,
                false
            )


            // parallevar becomes true as soon as one line has bitLlevar set and then stays true
            // for the whole ticket.
            var parallevar = false
            // idplatos collects the distinct intPlato values in first-seen order. Example: lines
            // with plates 0, 0, 1, 2, 1 give [0, 1, 2]; three entries select the multi-dish branch
            // further down.
            val idplatos = ArrayList<Int>()
            pedido!!.forEach {

                if (!parallevar)
                    parallevar = it.bitLlevar
                var primero = true
                // Linear search over the plates seen so far; the labeled return only ends the
                // inner lambda call for the current entry, and primero has already been cleared so
                // the plate is not added twice.
                idplatos.forEach { plato ->
                    if (it.intPlato == plato) {
                        primero = false
                        return@forEach
                    }

                }

                // Adding in encounter order is what fixes the order in which dish blocks are
                // printed.
                if (primero) {
                    idplatos.add(it.intPlato)
                }
            }
            try {
                // Header order: INIT resets the printer, the large font is selected for 80 mm,
                // then centering applies to the business name and the table number.
                impresora.mBluetoothService!!.write(PrinterCommands.INIT)

                if (impresora!!.size80mm || size80mm)
                    impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                // comEspIni blank lines before the header; a value of 0 or less gives an empty
                // range and no lines.
                for (i in 1..GlobalStatic.config.comEspIni) {
                    impresora!!.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }
                // comNombre prints the configured business name followed by one blank line.
                if (GlobalStatic.config.comNombre) {
                    impresora!!.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa, "")
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }


                // The table number is printed as a picture made of digit bitmaps, below the word
                // MESA.
                if (currentMesa!!.tipopedido == 0) {

                    impresora.mBluetoothService!!.sendMessage("MESA", "")
                    printPhoto(mesabit, impresora)
                }

                // imprimirDomicilio takes precedence over imprimirClienteComanda. vchNombre is
                // read as parts separated by '|'; with fewer than three parts nothing is printed
                // here. A fourth non-empty part is printed set apart by blank lines only when
                // there are exactly four parts.
                if (GlobalStatic.config.imprimirDomicilio) {
                    val nombres = currentMesa.vchNombre.split("|")
                    if (nombres.size >= 3) {
                        // The INIT drops centering and font size, so both are set again; centering
                        // is restored at the end of the block so the waiter and time lines that
                        // follow stay centered.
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

                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                    }
                } else if (GlobalStatic.config.imprimirClienteComanda) {
                    // Only the first '|' part is printed, and only when it is not empty;
                    // exceptions are swallowed so the rest of the ticket still prints.
                    try {
                        val nombres = currentMesa.vchNombre.split("|")
                        if (nombres[0] != "") {
                            impresora.mBluetoothService!!.sendMessage(nombres[0], "")
                        }
                    } catch (ex: Exception) {
                    }
                }
                // textaudio starts as a single space so the later trim check can tell whether
                // anything was appended to it.
                var textaudio = " "
                var pediddosregistrados = 0
                // Waiter name and current time (HH:mm) are optional header lines controlled by
                // comMesero and comHora.
                if (GlobalStatic.config.comMesero) {
                    impresora.mBluetoothService!!.sendMessage(currentMesa.vchMesero, "")
                }
                if (GlobalStatic.config.comHora) {
                    impresora.mBluetoothService!!.sendMessage(
                        GlobalStatic.getCurrentTimeStamp("HH:mm"),
                        ""
                    )
                }
                // comEspPro blank lines separate the header from the products; the products are
                // then printed left aligned with 24-dot line spacing.
                for (i in 1..GlobalStatic.config.comEspPro) {
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }
                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                // Zero or one distinct dish prints every line as a single block; two or more give
                // each dish its own block after a dashed separator and its own speech entry.
                when (idplatos.size) {
                    0, 1 -> {
                        //un solo plato: los productos se imprimen sin separadores
                        var separatorCharacteristic = 0
                        // separatorCharacteristic is the line width used to pack several items
                        // onto one printed line when imprimirLinea is on: 32 characters for 58 mm
                        // paper and 48 for 80 mm.
                        if (!(impresora!!.size80mm || size80mm))
                            separatorCharacteristic = 32
                        else
                            separatorCharacteristic = 48

                        // pedidonuevo holds newly constructed TblPedidos objects, so summing
                        // quantities never changes the caller's list. Lines with intPlato 0 are
                        // merged; lines that belong to a dish are copied as they are.
                        var pedidonuevo = ArrayList<TblPedidos>()
                        pedido.forEach { ped ->
                            if (ped.intPlato == 0) {
                                //agrupar los productos iguales
                                var nuevo = true
                                // A line joins an existing one only when product id, comment,
                                // ingredient text and terminos all match; continue moves on to the
                                // next candidate. Example: product A with quantity 1 and product A
                                // with quantity 2 and identical notes become one line with
                                // quantity 3, while a different comment keeps two lines.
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
                                // No match found, so this line starts a new group with its own
                                // quantity.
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
                                // Lines belonging to a dish are never merged, so repeated items
                                // under a dish print once per original line.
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
                        // Each line reads 'quantity  description   '; the trailing spaces separate
                        // items that end up packed on the same printed line.
                        pedidonuevo.forEach {
                            var itempedido =
                                "${it.intCantidad}  ${QuitarCaractreres(it.vchDescripcion)}   "
                            // When bitCambioPrecio is 1 the line shows the formatted total
                            // followed by 'de' and the description instead of a count.
                            if (it.bitCambioPrecio == 1) {
                                itempedido =
                                    "${GlobalStatic.ToFormatMoney(it.monTotal)} de ${QuitarCaractreres(it.vchDescripcion)}   "
                            }

                            // imprimirLinea packs plain items onto shared lines and does not
                            // append anything to textaudio, so in that mode only the
                            // ingredients-for-all text below can produce speech.
                            if (GlobalStatic.config.imprimirLinea) {
                                // An item with ingredients needs lines of its own: any pending
                                // packed line is flushed first, then the item, then its ingredient
                                // text indented by three spaces.
                                if (it.ingredientesStr != "") {
                                    // Each reset before an ingredient block is followed by the
                                    // font selection again so the size stays the same on 80 mm.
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
                                    // The pending line is sent when adding this item would reach
                                    // the width. Example at 32 columns with 10-character items:
                                    // 10, 20, 30, then 30 + 10 = 40 reaches 32, so the
                                    // 30-character line prints and the fourth item starts a new
                                    // one.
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
                                // Without imprimirLinea every item prints on its own line, and its
                                // text, passed through textoAudioModificado, is appended to the
                                // speech text after ' . '.
                                textaudio +=
                                    " . ${GlobalStatic.textoAudioModificado(itempedido)}"
                                impresora.mBluetoothService!!.sendMessage(itempedido, "")

                                // Ingredient text is printed indented under its item and is
                                // appended to the speech text unchanged.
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
                        // Flushes the last packed line, because the loop only sends a line when
                        // the next item would overflow it.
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
                        // At most one speech entry is queued in this branch, titled by tituloSpeek
                        // and passed through correcionAutografia before it joins
                        // GlobalStatic.listAudio.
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
                        // separador is a dashed line as wide as the paper, 32 or 48 characters,
                        // printed before every dish block.
                        var separador = ""

                        //crea el separador de platos
                        var totalcaracteres = 32
                        if (impresora!!.size80mm || size80mm)
                            totalcaracteres = 48
                        for (i in 1..totalcaracteres) {
                            separador += "-"
                        }

                        // Same grouping as in the single-dish branch: only lines with intPlato 0
                        // are merged.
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

                        // Dishes print in idplatos order; each block keeps only the lines whose
                        // intPlato equals the dish, so every line appears under exactly one dish.
                        // Each dish builds its own speech text.
                        idplatos.forEach { platoid ->

                            var textoaudio = " "

                            impresora.mBluetoothService!!.sendMessage(separador, "")

                            // modo80 gives the packing width for this dish: 48 on 80 mm paper,
                            // otherwise 32.
                            var modo80 = impresora!!.size80mm || size80mm
                            if (modo80)
                                separatorCharacteristic = 48
                            else
                                separatorCharacteristic = 32

                            // pedidolinea is reset for each dish, so packed items never span two
                            // dish blocks.
                            var pedidolinea = ""
                            pedidonuevo.forEach {
                                if (it.intPlato == platoid) {
                                    var itempedido =
                                        "${it.intCantidad}  ${QuitarCaractreres(it.vchDescripcion)}   "
                                    // Price-changed items show their formatted total with 'de' in
                                    // place of a quantity, as in the single-dish branch.
                                    if (it.bitCambioPrecio == 1) {
                                        itempedido =
                                            "${GlobalStatic.ToFormatMoney(it.monTotal)} de ${QuitarCaractreres(
                                                it.vchDescripcion
                                            )}   "
                                    }

                                    if (GlobalStatic.config.imprimirLinea) {
                                        // Same flush-then-print rule as the single-dish branch for
                                        // items that carry ingredients.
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
                                            // Same packing rule as above: the pending line is sent
                                            // when this item would reach the width.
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
                                        // Without imprimirLinea each item is printed alone and its
                                        // adjusted text is added to this dish's speech.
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
                            // Flushes any packed line left for this dish before its ingredient
                            // text.
                            if (pedidolinea != "") {
                                impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                                if (modo80 || size80mm)

                                    impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                                impresora.mBluetoothService!!.sendMessage(pedidolinea, "")
                            }

                            //imprime los ingredientes de un plato
                            try {
                                // Ingredient text for this dish comes from the z61Platos entry
                                // whose intNumero equals the dish number. No match prints nothing,
                                // and an empty z61Platos is fine here because indexOfFirst then
                                // returns -1.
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
                                // One speech entry is queued per dish that produced text, all
                                // sharing the same title.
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
                // Footer: reset, font, centering, then comEspTur blank lines before the turn
                // section.
                impresora.mBluetoothService!!.write(PrinterCommands.INIT)

                if (impresora!!.size80mm || size80mm)
                    impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                for (i in 1..GlobalStatic.config.comEspTur) {
                    impresora!!.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }

                // noMostrarturno hides both the turn text and the ficha image. When imprimirTurno
                // is false and cocina is empty, only the x image prints.
                if (!GlobalStatic.config!!.noMostrarturno) {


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

                // A pkNota of 0 adds SIN RED to the ticket.
                if (currentMesa!!.pkNota == 0) {
                    impresora.mBluetoothService!!.sendMessage("SIN RED", "")
                }
                // The order-type label uses the same tests as tituloSpeek, so the printed label
                // and the spoken title agree: delivery (tipopedido 2) wins over take-away, and
                // take-away needs both servicioRapido and servicioLugar.
                if (currentMesa!!.tipopedido == 2) {
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                    impresora.mBluetoothService!!.sendMessage("A DOMICILIO", "")
                } else if ((currentMesa!!.tipopedido == 1 || parallevar) && GlobalStatic.config.servicioRapido && GlobalStatic.config.servicioLugar) {
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                    impresora.mBluetoothService!!.sendMessage("PARA LLEVAR", "")
                }

                // Set at the start from the first line's negative quantity.
                if (modificado) {
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                    impresora.mBluetoothService!!.sendMessage("C A N C E L A D O", "")
                }
                // comEspFin blank lines before the optional separator and the cut.
                for (i in 1..GlobalStatic.config.comEspFin) {
                    impresora!!.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                }
                // imprimirSeparador adds a line of asterisks as wide as the paper (32 or 48) just
                // before the cut.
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

                // The cut is the last command; true is returned only after it has been written
                // without throwing.
                impresora.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)


                return true
            } catch (ex: Exception) {
                // An exception from a write, or from a !! on a missing Bluetooth service, stops
                // the ticket where it was; anything already sent stays on paper, the text is shown
                // in a short Toast and false is returned.
                Toast.makeText(
                    context,
                    ex.toString(),
                    Toast.LENGTH_SHORT
                ).show()
            }

            return false
        }

        /**
         * Builds the spoken title placed before each queued speech text. Example: a table order
         * for pkMesa 5 gives ' MESA 5. '; tipopedido 1 with servicioRapido and servicioLugar on
         * and ficha 12 gives ' PEDIDO PARA LLEVAR. FICHA 12. '; a take-away order with either flag
         * off falls back to the table form.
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
         * Prints the configured logo, caching the decoded bitmap in GlobalStatic.logoBitmap; once
         * decoded, later calls reuse it without reading imglogo again. An empty imglogo skips the
         * logo, a decode that yields null prints nothing, and exceptions are swallowed so the bill
         * continues.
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

        // Prints the customer's bill to a Bluetooth printer.
        fun printCuenta(context: Context, pedido: ArrayList<TblPedidos>,
                        subtotal: String, descuento: String, total: String,  mesas: TblMesas,
                        separarcuentas: Boolean,
                        impresora: Impresoras
        ): Boolean {
            var cambio = GlobalStatic.ToFormatMoney(mesas.cambio)
            var pago = GlobalStatic.ToFormatMoney((GlobalStatic.ToDouble(mesas.montotal) + GlobalStatic.ToDouble(cambio)).toString())

            // Returns false before any write when the printer is not ready.
            if(!impresora.isReady()){
                return false
            }

                try {
                    // Prints cueEspIni blank lines; the break when espacio reaches cueEspIni ends
                    // the loop exactly as the while test would, and 0 prints none. espacio is
                    // reused later for the dashed line.
                    var espacio = 1
                    val cueEspIni = GlobalStatic.config.cueEspIni
                    while (espacio <= cueEspIni) {
                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                        if (espacio == cueEspIni) break
                        espacio++
                    }
                    // Reset
                    impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                    // The bill follows only impresora.size80mm for the large font; there is no
                    // override parameter here.
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                    // Header order: logo, business name (only when vchEmpresa is set and
                    // printername is on), two top texts and the phone.
                    printLogo(impresora)
                    if (GlobalStatic.config.vchEmpresa != "" && GlobalStatic.config.printername)
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa, "")

                    if (GlobalStatic.config.stringCuentaTop != "")
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop, "")

                    if (GlobalStatic.config.stringCuentaTop2 != "")
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop2, "")

                    if (GlobalStatic.config.stringTelefono != "")
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.stringTelefono, "")


                    impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    // estatus 2 prints CANCELADO at the top and also suppresses the PARA LLEVAR or
                    // A DOMICILIO label below.
                    if (mesas.estatus == 2)
                        impresora.mBluetoothService!!.sendMessage("CANCELADO", "")

                    // cueLeyenda1: table orders show MESA with the table number image unless
                    // sinNoMesa is set; tipopedido 1 prints PARA LLEVAR and any other non-table
                    // type prints A DOMICILIO.
                    if (GlobalStatic.config.cueLeyenda1) {
                        if (mesas.tipopedido == 0) {
                            if (!GlobalStatic.config.sinNoMesa) {
                                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                                impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                                val nomesa = getNumberImage(mesas.pkMesa.toString(), context, false)
                                impresora.mBluetoothService!!.sendMessage("MESA", "")
                                printPhoto(nomesa, impresora)
                            }
                        } else if (mesas.estatus != 2) {
                            if (mesas.tipopedido == 1)
                                impresora.mBluetoothService!!.sendMessage("PARA LLEVAR", "")
                            else
                                impresora.mBluetoothService!!.sendMessage("A DOMICILIO", "")
                        }
                    }
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    // The printer's nombreCliente flag adds the whole vchNombre for table orders
                    // only; delivery data is printed later from its '|' parts.
                    if (impresora.nombreCliente && mesas.tipopedido == 0 && mesas.vchNombre != "") {
                        impresora.mBluetoothService!!.sendMessage("Cliente: " + mesas.vchNombre, "")
                    }

                    // Now Plain text
                    impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                    // Waiter and registration date are optional lines controlled by cueMesero and
                    // cueFecha.
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    if (GlobalStatic.config.cueMesero)
                        impresora.mBluetoothService!!.sendMessage("Mesero: " + mesas.vchMesero, "")

                    if (GlobalStatic.config.cueFecha) {
                        impresora.mBluetoothService!!.sendMessage(mesas.vchRegistro, "")
                    }


                    // Print text
                    impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                    impresora.mBluetoothService!!.sendMessage("PRODUCTOS", "")
                    // Crea el pedido a imprimir
                    impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)

                    // imprimirDetalle prints the stored order groups of GlobalStatic.currentMesa
                    // through crearLista and ignores pedido; separarcuentas makes the pedido list
                    // print instead.
                    if (GlobalStatic.config.imprimirDetalle && !separarcuentas) {
                        crearLista(context, impresora)
                    } else {
                        var maxcantidad = 0
                        var maxdescripcion = 0
                        var maxtotal = 0
                        for (item in pedido) {

                            // The quantity column is measured as quantity plus price without the
                            // 'x' that getItemText inserts, so one is added. Example: quantity 2
                            // and a six-character price give 7 + 1 = 8, the width of '2x' plus the
                            // price; without imprimirPrecio the extra 1 only adds a leading space.
                            var cantidadprecio = ""
                            if (GlobalStatic.config.imprimirPrecio) {
                                cantidadprecio = item.intCantidad.toString() +
                                        GlobalStatic.ToFormatMoney(item.monPrecio).replace(" ", "")
                            } else
                                cantidadprecio = item.intCantidad.toString()

                            if (cantidadprecio.length + 1 > maxcantidad)
                                maxcantidad = cantidadprecio.length + 1

                            // Description and total widths are collected as well, over every line
                            // of pedido.
                            if (item.vchDescripcion.length > maxdescripcion)
                                maxdescripcion = item.vchDescripcion.length

                            if (item.monTotal.length > maxtotal) {
                                maxtotal = item.monTotal.length
                            }

                        }
                        // Each line goes through the seven-argument getItemText, which shows
                        // 'quantity x price' only when imprimirPrecio is set.
                        for (item in pedido) {
                            impresora.mBluetoothService!!.sendMessage(
                                getItemText(
                                    maxcantidad,
                                    maxdescripcion,
                                    maxtotal,
                                    item.intCantidad,
                                    GlobalStatic.ToFormatMoney(
                                        item.monPrecio
                                    ).replace(" ", ""),
                                    item.vchDescripcion,
                                    GlobalStatic.ToFormatMoney(item.monTotal)
                                ), ""
                            )
                        }
                    }

                    // Calcula la longitud, agregando a lo mínimo el texto

                    var len = subtotal.length

                    // len is the longest of the five amounts, so totextRight pads every shorter
                    // one to that width and the '$' signs line up under right alignment. Example:
                    // subtotal '$100.00' (7) and total '$90.00' (6) give len 7 and 'Total: $
                    // 90.00'.
                    if (descuento.length > len)
                        len = descuento.length

                    if (total.length > len)
                        len = total.length

                    if (pago.length > len)
                        len = pago.length

                    if (cambio.length > len)
                        len = cambio.length






                    // La alineación la hace por espacios, según la longitud
                    var sSubtotal = totextRight(len, "Subtotal: ", subtotal)
                    var sDescuento = totextRight(len, "Descuento: ", descuento)
                    var sTotal = totextRight(len, "Total: ", total)
                    var sPago = ""
                    var sCambio = ""
                    // Si el cambio es diferente de cero, coloca pago y cambio
                    if (GlobalStatic.ToDouble(cambio) != 0.0) {
                        sPago = totextRight(len, "Pago: ", pago)
                        sCambio = totextRight(len, "Cambio: ", cambio)
                    }


                    // Validación de forma de pago
                    if(mesas.tipopago==2)
                        sCambio="PAGO CON TARJETA"

                    if(mesas.tipopago==3)
                        sCambio="PAGO EN PLATAFORMA"


                    //Calcula el tamaño máximo

                    var maxLenT = sSubtotal.length
                    if (sDescuento.length > maxLenT)
                        maxLenT = sDescuento.length
                    if (sTotal.length > maxLenT)
                        maxLenT = sTotal.length

                    // Crea línea acorde al tamaño máximo
                    var guion = ""
                    // The dashed line above the totals spans the paper, 32 or 48 characters.
                    var maximo = 32
                    if (impresora.size80mm)
                        maximo = 48

                    espacio = 1
                    while (espacio <= maximo) {
                        guion += "-"
                        if (espacio == maximo) break
                        espacio++
                    }

                    // Comienza la impresión de totales
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    impresora.mBluetoothService!!.sendMessage(guion, "")
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    var printe = false
                    // Subtotal prints only when there is also a discount; without one the total
                    // stands alone. After it the printer is reset and right alignment restored
                    // before the discount.
                    if (subtotal != "" && descuento != "") {
                        impresora.mBluetoothService!!.sendMessage(sSubtotal, "")
                        printe = true
                    }
                    if (printe) {
                        impresora.mBluetoothService!!.write(PrinterCommands.INIT)
                        if (impresora.size80mm)
                            impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)

                    }
                    if (descuento != "")
                        impresora.mBluetoothService!!.sendMessage(sDescuento, "");

                    // The reset before the total returns to default formatting, with right
                    // alignment and the 80 mm font set again.
                    impresora.mBluetoothService!!.write(PrinterCommands.INIT);
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3);

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT);
                    if (total != "")
                        impresora.mBluetoothService!!.sendMessage(sTotal, "")
                    // Si el cambio es diferente de cero, coloca pago y cambio
                    if (GlobalStatic.ToDouble(cambio) != 0.0) {
                        impresora.mBluetoothService!!.sendMessage(sPago, "")
                        impresora.mBluetoothService!!.sendMessage(sCambio, "")
                    } else {
                        if (sCambio != "") {
                            impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                            impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                            impresora.mBluetoothService!!.sendMessage(sCambio, "")
                        }
                    }

                    // Preguntamos por nombre del cliente, en caso de que nos lo haya agregado
                    val noms = mesas.vchNombre.split("|");

                    // Delivery data: three or more '|' parts print left aligned; a fourth
                    // non-empty part prints between blank lines only when there are exactly four
                    // parts.
                    if(noms.size>=3){
                        impresora.mBluetoothService!!.write(PrinterCommands.INIT);
                        if (impresora.size80mm)
                            impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3);

                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT);
                        impresora.mBluetoothService!!.sendMessage(noms[0],"");
                        impresora.mBluetoothService!!.sendMessage(noms[1],"");
                        impresora.mBluetoothService!!.sendMessage(noms[2],"");

                        if(noms.size==4 && noms[3]!=""){
                            impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER);
                            impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24);
                            impresora.mBluetoothService!!.sendMessage(noms[3],"");
                            impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER);
                        }

                    }

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER);

                    // Line spacing is set once if either bottom text exists; the reset before
                    // stringCuentaBottom2 returns to default spacing.
                    if (GlobalStatic.config.stringCuentaBottom != "" || GlobalStatic.config.stringCuentaBottom2 != "")
                        impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24);

                    if (GlobalStatic.config.stringCuentaBottom != "")
                        impresora.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaBottom, "");

                    impresora.mBluetoothService!!.write(PrinterCommands.INIT);
                    if (impresora.size80mm)
                        impresora.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3);

                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER);
                    if (GlobalStatic.config.stringCuentaBottom2 != "") {
                        impresora.mBluetoothService!!.sendMessage(
                            GlobalStatic.config.stringCuentaBottom2,
                            ""
                        );
                    }

                    // cueNoVenta prints FICHA followed by the ficha digits drawn as an image.
                    if (GlobalStatic.config.cueNoVenta) {
                        impresora.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                        impresora.mBluetoothService!!.sendMessage("FICHA", "")

                        val turno = getNumberImage(mesas.ficha.toString(), context, false)
                        printPhoto(turno, impresora)
                    }

                    // A pkNota of 0 adds SIN RED, as on the kitchen ticket.
                    if(mesas.pkNota==0) {
                        impresora.mBluetoothService!!.sendMessage("SIN RED", "")
                    }
                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)


                    impresora.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                    // A fixed footer text is printed centered before the trailing blank lines.
                    impresora.mBluetoothService!!.sendMessage("www.pos-service.example", "")

                    // cueEspFin blank lines, with the same loop shape as at the start, then feed
                    // and cut.
                    espacio = 1
                    val cueEspFin = GlobalStatic.config.cueEspFin
                    while (espacio <= cueEspFin) {
                        impresora.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                        if (espacio == cueEspFin) break
                        espacio++
                    }

                    impresora.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)
                    return true
                }catch (ex: Exception){
                    // Any exception shows its text in a Toast and the method returns false; lines
                    // already sent stay printed.
                    Toast.makeText(context,ex.toString(),Toast.LENGTH_SHORT).show()
            }
            return false
        }

        // Prints the bill (items, totals, payment and footer) on the cut printer.
        // Returns false when the printer is not ready or printing fails.
        fun printGasto(
            context: Context,
            pedido: ArrayList<TblPedidos>,
            subtotal: String,
            descuento: String,
            total: String,
            mesas: TblMesas
        ): Boolean {
            // Same pago derivation as printCuenta: montotal plus the parsed change.
            val cambio = GlobalStatic.ToFormatMoney(mesas.cambio)
            val pago =
                GlobalStatic.ToFormatMoney((GlobalStatic.ToDouble(mesas.montotal) + GlobalStatic.ToDouble(cambio)).toString())

            // Always uses GlobalStatic.impresoraCorte instead of a passed printer, and returns
            // false before any write when it is not ready.
            if (!GlobalStatic.impresoraCorte.isReady()) {
                return false
            }

            try {
                // Init Printer
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                if (GlobalStatic.impresoraCorte.size80mm)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                //Centrar
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                // Header: business name if set, the current date and time as 'dd-MM-yyyy HH:mm',
                // the top texts and the phone.
                if (GlobalStatic.config.vchEmpresa != "")
                    // Info
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.vchEmpresa, ""
                    )

                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                    GlobalStatic.getCurrentTimeStamp("dd-MM-yyyy HH:mm"),
                    ""
                )

                if (GlobalStatic.config.stringCuentaTop != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringCuentaTop, ""
                    )
                if (GlobalStatic.config.stringCuentaTop2 != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringCuentaTop2, ""
                    )
                if (GlobalStatic.config.stringTelefono != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringTelefono, ""
                    )
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                // Init Printer
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                if (GlobalStatic.impresoraCorte.size80mm)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                // Registro
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                    mesas.vchRegistro, ""
                )

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                // Init Printer
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                if (GlobalStatic.impresoraCorte.size80mm)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)

                //Izquierda
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)

                // Column widths are the longest quantity, description and monTotal over all items;
                // the six-argument getItemText prints quantity, description and formatted total,
                // never a unit price.
                var max_cantidad = 0
                var max_descripcion = 0
                var max_total = 0
                //Sacar mayores elementos de cada columna
                for (item in pedido) {
                    if (item.intCantidad.toString().length > max_cantidad)
                        max_cantidad = item.intCantidad.toString().length
                    if (item.vchDescripcion.length > max_descripcion)
                        max_descripcion = item.vchDescripcion.length
                    if (item.monTotal.length > max_total)
                        max_total = item.monTotal.length
                }
                for (item in pedido) {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        getItemText(max_cantidad, max_descripcion, max_total, item.intCantidad, item.vchDescripcion, GlobalStatic.ToFormatMoney(item.monTotal)),
                        ""
                    )
                }
                // Totales
                var maxLen = subtotal.length
                // maxLen covers all five amounts so Subtotal, Descuento, Total, Pago and Cambio
                // share one width.
                if (descuento.length > maxLen)
                    maxLen = descuento.length
                if (total.length > maxLen)
                    maxLen = total.length
                if (pago.length > maxLen)
                    maxLen = pago.length
                if (cambio.length > maxLen)
                    maxLen = cambio.length

                val stringSubtotal = totextRight(maxLen, "Subtotal: ", subtotal)
                val stringDescuento = totextRight(maxLen, "Descuento: ", descuento)
                val stringTotal = totextRight(maxLen, "Total: ", total)
                var stringPago = ""
                var stringCambio = ""
                if (GlobalStatic.ToDouble(cambio) != 0.0)
                    stringPago = totextRight(maxLen, "Pago: ", pago)
                if (GlobalStatic.ToDouble(cambio) != 0.0)
                    stringCambio = totextRight(maxLen, "Cambio: ", cambio)
                // tipopago 2 replaces the change line with 'Tarjeta' and the padding of an empty
                // value; tipopago 3 with 'Plataforma' and the payment amount. Both print even when
                // there is no change, through the else branch below.
                if (mesas.tipopago== 2)
                    stringCambio = totextRight(maxLen, "Tarjeta", "")
                if (mesas.tipopago== 3)
                    stringCambio = totextRight(maxLen, "Plataforma", pago)

                // The dashed line here is only as long as the widest of the Subtotal, Descuento
                // and Total lines. Example: 'Subtotal: ' (10 characters) with a 7-character amount
                // gives 17 dashes.
                var maxLenT = stringSubtotal.length
                if (stringDescuento.length > maxLenT)
                    maxLenT = stringDescuento.length
                if (stringTotal.length > maxLenT)
                    maxLenT = stringTotal.length

                // Separator line as wide as the totals
                var guion = ""
                for (i in 1..maxLenT)
                    guion += "-"

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)

                // printe records that a totals line went out, and ini makes sure the reset and
                // right alignment are sent at most once, after the first of subtotal or discount.
                var printe = false
                var ini = false
                if (subtotal != "" && descuento != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringSubtotal, "")
                    printe = true
                }
                if (printe) {
                    // Init Printer
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (GlobalStatic.impresoraCorte.size80mm)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    ini = true
                }
                if (descuento != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringDescuento, "")
                    printe = true
                }
                if (printe && !ini) {
                    // Init Printer
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (GlobalStatic.impresoraCorte.size80mm)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                }
                if (total != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringTotal, "")

                // With change, a second dashed line separates the total from payment and change.
                if (GlobalStatic.ToDouble(cambio) != 0.0) {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringPago, "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringCambio, "")
                } else if (stringCambio != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(stringCambio, "")
                }

                // Customer data stored as three parts separated by "|"
                val noms = mesas.vchNombre.split("|")
                // Only exactly three parts print here; a value with a fourth part leaves the
                // customer block out entirely.
                if (noms.size == 3) {
                    // Init Printer
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    if (GlobalStatic.impresoraCorte.size80mm)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(noms[0], "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(noms[1], "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(noms[2], "")
                }

                // Bottom texts print centered, with a reset between them that also restores the
                // font.
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                //Centrar
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                if (GlobalStatic.config.stringCuentaBottom != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringCuentaBottom, ""
                    )
                // Init Printer
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                if (GlobalStatic.impresoraCorte.size80mm)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SELECT_FONT_SIZE3)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                if (GlobalStatic.config.stringCuentaBottom2 != "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                        GlobalStatic.config.stringCuentaBottom2, ""
                    )
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                // The footer carries the app version from GlobalStatic.noVersionApp, a fixed text
                // and a lone '.' line before the final blank line.
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(
                    "Comandante " + GlobalStatic.noVersionApp, ""
                )
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("www.tienda-ejemplo.example", "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(".", "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                // Corte
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)
                // The cash drawer command follows the cut, so the drawer opens after the receipt
                // is cut.
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_OPEN_CASH_REGISTER)
                return true
            } catch (e: Exception) {
                // Failures return false without a Toast, unlike printCuenta.
                return false
            }
        }

        /**
         * Prints a receipt on impresoraCorte whose totals are Subtotal, 'Abonado anterior',
         * 'Abonado actual' and 'Saldo'. Every amount parameter defaults to an empty string, and an
         * empty amount omits its line. Returns false when the printer is not ready or any write
         * throws.
         */
        fun printAbono(context: Context,
                pedido:java.util.ArrayList<TblPedidoHistorico>,
                pagos:java.util.ArrayList<Z32K_pagos>,
                subtotal:String="",
                        abonado:String="",
                saldo:String="",
                cliente:String="",abonadototal:String=""
                ): Boolean {
            if (GlobalStatic.impresoraCorte.isReady()) {
                try {
                    GlobalStatic.impresoraCorte?.mBluetoothService!!.write(INIT)
                    if (GlobalStatic.impresoraCorte!!.size80mm) {
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                    }
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ALIGN_CENTER)
                    // Header: business name if set, current date and time, top texts and phone,
                    // centered.
                    if (GlobalStatic.config.vchEmpresa != "") {
                        GlobalStatic.impresoraCorte?.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa, "")
                    }
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(GlobalStatic.getCurrentTimeStamp("dd-MM-yyyy HH:mm"), "")

                    if (GlobalStatic.config.stringCuentaTop != "") {
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop, "")
                    }
                    if (GlobalStatic.config.stringCuentaTop2 != "") {
                        GlobalStatic.impresoraCorte?.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop2, "")
                    }
                    if (GlobalStatic.config.stringTelefono != "") {
                        GlobalStatic.impresoraCorte?.mBluetoothService!!.sendMessage(GlobalStatic.config.stringTelefono, "")
                    }
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)


                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                    if (GlobalStatic.impresoraCorte!!.size80mm) {
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                    }
                    // The cliente text prints left aligned between two resets, each followed by
                    // the 80 mm font when needed.
                    GlobalStatic.impresoraCorte?.mBluetoothService!!.sendMessage(cliente, "")
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                    if (GlobalStatic.impresoraCorte!!.size80mm) {
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                    }
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)

                            // Column widths are the longest quantity, description and raw monTotal
                            // over pedido; vchDescripcion is nullable on this type, hence the !!.
                            var maxcantidad = 0
                            var maxdescripcion = 0
                            var maxtotal = 0
                                    for (pedidos: TblPedidoHistorico in pedido) {

                                        if (pedidos.intCantidad.toString().length > maxcantidad) {
                                            maxcantidad = pedidos.intCantidad.toString().length
                                        }
                                        if (pedidos.vchDescripcion!!.length > maxdescripcion) {
                                            maxdescripcion = pedidos.vchDescripcion!!.length
                                        }
                                        if (pedidos.monTotal.length > maxtotal) {
                                            maxtotal = pedidos.monTotal.length
                                        }

                        }
                        // One blank line separates the client text from the item lines.
                        GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                        for (itemPedido: TblPedidoHistorico in pedido) {
                            val text: String = getItemText(maxcantidad, maxdescripcion, maxtotal, itemPedido.intCantidad, itemPedido.vchDescripcion, GlobalStatic.ToFormatMoney(itemPedido.monTotal))
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(text, "")
                        }

                        // len is taken from subtotal, abonado and saldo only; an abonadototal
                        // longer than that prints without padding, because totextRight leaves a
                        // value as it is when len is not larger.
                        var len=subtotal.length
                        if (abonado.length>len) len=abonado.length
                        if (saldo.length>len) len=saldo.length
                        var sSubtotal:String=""
                        sSubtotal = totextRight(len, "Subtotal: ", subtotal)
                        var sAbonado:String=""
                        var sAbonadot:String=""
                        sAbonadot = totextRight(len, "Abonado actual: ", abonadototal)

                        sAbonado = totextRight(len, "Abonado anterior: ", abonado)

                        var sSaldo:String=""
                        sSaldo = totextRight(len, "Saldo: ", saldo)

                            // Separator line as wide as the longest of the total lines
                            var maxLenT = sSubtotal.length
                            if (sAbonado.length > maxLenT) {
                                maxLenT = sAbonado.length
                            }
                            if (sSaldo.length > maxLenT) {
                                maxLenT = sSaldo.length
                            }
                            // Builds maxLenT dashes; the if keeps the while(true) from running
                            // when maxLenT is 0, where i would never equal it and the loop would
                            // not end.
                            var guion = ""
                            var i = 1
                            if (i <= maxLenT) {
                                i = 1
                                while (true) {
                                    guion += "-"
                                    if (i == maxLenT) break
                                    i++
                                }
                            }

                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(guion, "")
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ALIGN_RIGHT)
                            var printe = false
                            var ini = false
                            // Subtotal prints only together with a previous paid amount.
                            if (subtotal != "" && abonado != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(sSubtotal, "")
                                printe = true
                            }
                            // After the first printed total line the printer is reset once
                            if (printe) {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                                if (GlobalStatic.impresoraCorte!!.size80mm) {
                                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                                }

                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                                ini = true
                            }
                            // Whether the "Abonado anterior" line (sAbonado) is printed depends on
                            // abonado.
                            if (abonado != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(sAbonado, "")
                                printe = true
                            }
                            // When subtotal was skipped, the reset happens after the previous paid
                            // amount instead, so it still occurs once.
                            if (printe && !ini) {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                                if (GlobalStatic.impresoraCorte!!.size80mm) {
                                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                                }

                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                                ini = true
                            }
                            // Whether the "Abonado actual" line (sAbonadot) is printed depends on
                            // abonadototal.
                            if (abonadototal != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(sAbonadot, "")
                                printe = true
                            }
                            if (printe && !ini) {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                                if (GlobalStatic.impresoraCorte!!.size80mm) {
                                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                                }
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                            }

                            // Saldo is the last totals line; no reset follows it.
                            if (saldo != "") {
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(sSaldo, "")
                        }

                            // Bottom texts print centered, with a reset in between as in the other
                            // receipts.
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ENTER)
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                            if (GlobalStatic.config.stringCuentaBottom != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaBottom, "")
                            }
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(INIT)
                            if (GlobalStatic.impresoraCorte!!.size80mm) {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(SELECT_FONT_SIZE3)
                            }
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                            if (GlobalStatic.config.stringCuentaBottom2 != "") {
                                GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaBottom2, "")
                            }
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ENTER)
                            GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                    // Footer with app version and a fixed text, then cut and cash drawer command
                    // in that order.
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage("Comandante " + GlobalStatic.noVersionApp, "")
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.sendMessage("www.ticket-app.example", "")
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(ESC_ENTER)
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(FEED_PAPER_AND_CUT)
                    GlobalStatic.impresoraCorte!!.mBluetoothService!!.write(PrinterCommands.SET_OPEN_CASH_REGISTER)
                    return true
                } catch (e: Exception) {
                    return false
                }
            }
            return false
        }

        /**
         * This prints only the item lines, with no INIT, header or cut, on the given printer. It
         * requires GlobalStatic.currentMesa to have idFirebase and pkNota set, or the !! throws.
         */
        fun crearLista(context: Context, impresora: Impresoras) {
            // Loads the stored order groups of the current table; each group's vchPedido is a JSON
            // list of TblPedidos parsed with Gson.
            val arraygroupPedidos: ArrayList<TblGroupPedido> = TblGroupPedido.Lista(context, GlobalStatic.currentMesa.idFirebase!!)
            val arrayHistoria: ArrayList<TblPedidoHistorico> = ArrayList<TblPedidoHistorico>()
            var count = arraygroupPedidos.count()
            for (pedido in arraygroupPedidos) {
                    val gson = Gson()
                    val arrayTutorialType: Type = object : TypeToken<ArrayList<TblPedidos>>() {}.type
                    val test: ArrayList<TblPedidos> = ArrayList<TblPedidos>()
                    // Every group is parsed the same way, and its items are appended in group
                    // order, so the printed list follows the stored group order.
                    val pedidos: ArrayList<TblPedidos> = gson.fromJson(pedido.vchPedido, arrayTutorialType)
                    for (item in pedidos) {

                        // viewTablet is 1 when the group's viewTablet contains the item's impresora,
                        // and 0 otherwise.
                        val viewtab=if(pedido.viewTablet.contains(item.impresora)) 1 else 0
                        // Each parsed item becomes a TblPedidoHistorico carrying the table's
                        // pkNota, the formatted total and the viewTablet flag computed above.
                        val pedidoItem = TblPedidoHistorico(
                                GlobalStatic.currentMesa.pkNota!!,
                                item.idFireBaseProducto, item.intCantidad,
                                item.vchDescripcion,
                                item.vchComentario,
                                item.vchIngredientesCon,
                                item.vchIngredientesSin,
                                item.monPrecio,
                                GlobalStatic.ToFormatMoney(item.monTotal),
                                item.intPlato,
                                item.vchTerminos,
                                "",
                                false,
                                item.ingredientesStr,

                                        viewTablet=viewtab
                        )
                        arrayHistoria.add(pedidoItem)
                    }
                    count--
            }
            // Nothing prints when no group has items. Widths come from all items across groups, so
            // every line shares one column layout.
            if (arrayHistoria.count() > 0) {
                var maxcantidad = 0
                var maxdescripcion = 0
                var maxtotal = 0
                for (pedidos in arrayHistoria) {
                    if (pedidos.intCantidad.toString().length > maxcantidad) {
                        maxcantidad = pedidos.intCantidad.toString().length
                    }
                    if (pedidos.vchDescripcion!!.length > maxdescripcion) {
                        maxdescripcion = pedidos.vchDescripcion!!.length
                    }
                    if (pedidos.monTotal!!.length > maxtotal) {
                        maxtotal = pedidos.monTotal!!.length
                    }
                }
                // Each item uses the six-argument getItemText, without unit price.
                for (pedidos in arrayHistoria) {
                    val text: String = getItemText(maxcantidad, maxdescripcion, maxtotal, pedidos.intCantidad, pedidos.vchDescripcion!!, GlobalStatic.ToFormatMoney(pedidos.monTotal))
                    impresora.mBluetoothService!!.sendMessage(text, "")
                    // Ingredient text prints on its own unindented line under its item.
                    if(pedidos.ingredientesStr!="") {
                        impresora.mBluetoothService!!.sendMessage(pedidos!!.ingredientesStr, "")
                    }
                }
            }
        }

        // Prints the cash-cut ticket on GlobalStatic.impresoraCorte.

        fun printCorte(context:Context,
                       inicio:String, fin:String,
                       pedido:ArrayList<CorteProductos>,
                       subtotal:String, descuento:String, efectivo:String, tarjetas:String, plataformas:String,
                       total:String, gastos:String, ingresos:String, caja:String,propina:String,
                       depositos: String, arrayProduccion: ArrayList<Z54K_Produccion>,arrayMovimientos: ArrayList<Z50K_Inventario>): Boolean
        {
            // Returns false before any write when impresoraCorte is not ready. This report never
            // selects the large font, while getItemText still sizes columns from
            // firstPrinter.size80mm.
            if(GlobalStatic.impresoraCorte.isReady()==false)
            {
                return false
            }
            try {
                var guion="";
                var maxtotal=0;
                var maxdescripcion=0;
                var maxcantidad=0;
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                if(GlobalStatic.config.vchEmpresa!="")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa,"")
                }
                if(GlobalStatic.config.stringCuentaTop!="")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop,"")
                }
                if(GlobalStatic.config.stringCuentaTop2!="")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop2,"")
                }

                if(GlobalStatic.config.stringTelefono!="")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringTelefono,"")
                }
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                // fin equal to '-' prints the start date centered; any other fin prints the same
                // 'Corte del' line left aligned and then resets. fin itself never appears on
                // paper.
                if(fin=="-")
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Corte del "+inicio,"")
                }
                else
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Corte del "+inicio,"")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                }
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                // The PRODUCTOS title is followed by a reset and left alignment for the item rows.
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("PRODUCTOS","")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                // Column widths over all product rows; these maxima are widened again by
                // production and movement rows below.
                for(item in pedido)
                {

                    if(item.cantidad.toString().length>maxcantidad)
                    {
                        maxcantidad=item.cantidad.toString().length;
                    }
                    if(item.descripcion.length>maxdescripcion)
                    {
                        maxdescripcion=item.descripcion.length;
                    }
                    if(item.total.length>maxtotal)
                    {
                        maxtotal=item.total.length;
                    }
                }//for producto
                // The separator here is always 32 dashes, whatever the paper width.
                guion=""
                for(i in 1..32)
                {
                    guion+="-"
                }

                for(item in pedido) {
                    // A row with quantity 0 and a description gets a dashed line above it, and its
                    // quantity column is blank because getItemText turns 0 into a space.
                    if(item.cantidad == 0) { //row without quantity: separator line before it
                        if(item.descripcion!="")
                        {
                            GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                        }
                    } //if == 0

                    // 'Mesas' and 'Comensales' rows print their total value, two spaces and the
                    // label, bypassing the columns; rows with an empty description print nothing.
                    if(item.descripcion=="Mesas" || item.descripcion=="Comensales")
                    {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(item.total+"  "+item.descripcion,"GBK")
                    }
                    else if (item.descripcion != "") {
                        // Regular rows pass 'GBK' as the second sendMessage argument; quantity
                        // goes through toString and toInt, which leaves it unchanged.
                        GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getItemText(maxcantidad, maxdescripcion, maxtotal, item.cantidad.toString().toInt(), item.descripcion, GlobalStatic.ToFormatMoney(item.total)), "GBK");

                    }
                }

                // Production rows widen the same column maxima, so products and production share
                // widths only when production values are longer. produccion must parse as an Int
                // or the whole cut falls into the catch.
                if(arrayProduccion.size>0)
                {
                    for (item in arrayProduccion) {
                        if(item.produccion.length>maxcantidad)
                        {
                            maxcantidad=item.produccion.length;
                        }
                        if(item.nombre.length>maxdescripcion)
                        {
                            maxdescripcion=item.nombre.length;
                        }
                        if(item.venta.length>maxtotal)
                        {
                            maxtotal=item.venta.length;
                        }
                    }
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("PRODUCCION","")

                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")

                    for ( item in arrayProduccion) {
                        if (item.nombre != "") {

                            // The '$' that totextRight puts on the value is replaced by a space in
                            // production lines; rows with an empty nombre are skipped.
                            GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getItemText(maxcantidad, maxdescripcion, maxtotal, item.produccion.toInt(), item.nombre, item.venta).replace("$", " "), "GBK");
                        }
                    }
                }


                // Movement rows: an empty description prints a dashed line, an empty inventario
                // prints the description alone, and otherwise description and value print in
                // columns with a blank quantity.
                if(arrayMovimientos.size>0)
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")


                    for (item in arrayMovimientos) {
                        if(item.descripcion.length>maxdescripcion)
                        {
                            maxdescripcion=item.descripcion.length;
                        }
                        if(item.inventario.length>maxtotal)
                        {
                            maxtotal=item.inventario.length;
                        }
                    }

                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT);
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT);


                    for ( item in arrayMovimientos) {
                        if (item.descripcion != "") {


                            if(item.inventario=="") {
                                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(item.descripcion, "")
                            }
                            else {
                                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getItemText(maxcantidad, maxdescripcion, maxtotal, 0, item.descripcion, item.inventario).replace("$", " "), "GBK");
                            }
                        }
                        else{
                            GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                        }
                    }
                }

                // safeMax covers subtotal, discount, sales total, cash, cards and platforms;
                // gastos, ingresos, caja, propina and depositos do not widen it, so a longer one
                // prints without padding.
                var subtotalTotal=subtotal;
                var safeMax=subtotal.length;
                if(descuento.length>safeMax)
                {
                    safeMax=descuento.length;
                }
                if(total.length>safeMax)
                {
                    safeMax=total.length;
                }
                if(efectivo.length>safeMax)
                {
                    safeMax=efectivo.length;
                }
                if(tarjetas.length>safeMax)
                {
                    safeMax=tarjetas.length;
                }
                if(plataformas.length>safeMax)
                {
                    safeMax=plataformas.length;
                }
                var sSubtotal=totextRight(safeMax,"Subtotal: ",subtotalTotal);
                var sDescuento=totextRight(safeMax,"Descuento: ",descuento);
                var sTotal=totextRight(safeMax,"Ventas: ",total);
                var sEfectivo=totextRight(safeMax,"Efectivo: ",efectivo);
                var sTarjetas=totextRight(safeMax,"Tarjetas: ",tarjetas);
                var sPlataforma=totextRight(safeMax,"Plataformas: ",plataformas);
                var sGastos= totextRight(safeMax,"Gastos: ",gastos);
                var sIngresos= totextRight(safeMax,"Ingresos: ",ingresos);
                var sCaja= totextRight(safeMax,"Caja: ",caja);
                var sPropinas= totextRight(safeMax,"Propinas T: ",propina);
                var sDepositos= totextRight(safeMax,"Depositos: ",depositos);

                // A 32-dash line opens the totals block, right aligned.
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(guion, "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                // The printe/ini chain sends one reset and right alignment after the first totals
                // line that actually prints, whichever it is; later lines reuse that state. Order:
                // Subtotal, Descuento, Efectivo, Tarjetas, Propinas T, Plataformas, Ventas,
                // Gastos, Depositos, Ingresos, Caja.
                var printe=false;
                var ini=false;

                // Unlike printCuenta and textCorte, Subtotal prints here whenever it is non-empty,
                // with or without a discount.
                if(subtotal != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sSubtotal, "")
                    printe=true;
                }
                if(printe)
                {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    ini=true;
                }
                if(descuento != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sDescuento, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(efectivo != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sEfectivo, "")
                    printe=true
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(tarjetas != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sTarjetas, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }

                if(propina != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sPropinas, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(plataformas != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sPlataforma, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(total != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sTotal, "")
                    printe=true;
                }
                if( printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(gastos != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sGastos, "")
                    printe=true;
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(depositos != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sDepositos, "")
                    printe=true
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                if(ingresos != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sIngresos, "")
                    printe=true
                }
                if(printe) {
                    if(!ini) {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                        ini=true;
                    }
                }
                // Caja is the last totals line and no reset follows it before the footer.
                if(caja != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(sCaja, "")
                }
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)

                // Footer: app version, a fixed text, two blank lines, the cut and then the cash
                // drawer command.
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Comandante "+GlobalStatic.noVersionApp,"");
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("www.restaurant-pos.example","");

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_OPEN_CASH_REGISTER)
                return true
            }
            catch (ex:Exception)
            {
                // Any exception shows its text in a Toast and returns false.
                Toast.makeText(context,ex.toString(), Toast.LENGTH_SHORT).show()
                return false;
            }

        }//corte

        // Prints the inventory on the cutter printer over Bluetooth: a header, the list of
        // items with aligned totals, and a footer.
        fun printInventa(
            context: Context,
            pedido: ArrayList<Z50K_Inventario>,
            inicio: String = "click para agregar",
            fin: String = "click para agregar"
        ): Boolean {
            // Returns false before writing when impresoraCorte is not ready; later exceptions also
            // return false, without a Toast.
            if (GlobalStatic.impresoraCorte.isReady() == false) {
                return false
            }
            try {
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                if (GlobalStatic.config.vchEmpresa != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.vchEmpresa, "")
                }
                if (GlobalStatic.config.stringCuentaTop != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop, "")
                }
                if (GlobalStatic.config.stringCuentaTop2 != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(GlobalStatic.config.stringCuentaTop2, "")
                }
                if (GlobalStatic.config.stringTelefono != "") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("${GlobalStatic.config.stringTelefono}", "")
                }

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                // 'click para agregar' is the default for both dates: both defaults give an
                // 'Inventario' title with the current timestamp, only fin at its default gives a
                // single-date title, and two real dates give the range on two lines.
                if (fin == "click para agregar" && inicio == "click para agregar") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Inventario ${GlobalStatic.getCurrentTimeStamp()}", "")
                } else if (fin == "click para agregar") {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Compras del $inicio", "")
                } else {
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Compras del $inicio", "")
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                    GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("         al $fin", "")
                }
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                // Rows print left aligned after the PRODUCTOS title and a reset; no 80 mm font is
                // selected in this report.
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("PRODUCTOS", "")

                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)

                // maxtotal is the longest 'inventario' plus 'medida', plus 1 for the space that
                // joins them. Example: '12' and 'kg' give 4 + 1 = 5, the length of '12 kg'.
                var maxdescripcion = 0
                var maxtotal = 0
                pedido.forEach {
                    if (it.descripcion.length > maxdescripcion) {
                        maxdescripcion = it.descripcion.length
                    }
                    if (it.inventario.length + it.medida.length > maxtotal) {
                        maxtotal = (it.inventario.length + it.medida.length)
                    }
                }
                maxtotal += 1
                var guion = ""
                for (i in 1..32) {
                    guion += "-"
                }

                pedido.forEach {
                    var texto = it.descripcion
                    // Rows whose familia is COMPRA, SALIDA, ENTRADA or MERMA are indented by three
                    // spaces and prefixed with the familia and a colon.
                    if (it.familia == "COMPRA" || it.familia == "SALIDA" || it.familia == "ENTRADA" || it.familia == "MERMA") {
                        texto = "   ${it.familia}: ${it.descripcion}"
                    }
                    // getLineText puts maxtotal spaces before the value and shortens the
                    // description to fit. Example: maxtotal 5 and '12 kg' give a 10-character
                    // value part, 20 description characters on 58 mm and a 32-character line.
                    if (it.medida != "") {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getLineText(maxtotal, texto, "${it.inventario} ${it.medida}"), "GBK")
                    } else {
                        GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage(getLineText(maxtotal, texto, it.inventario), "GBK")
                    }
                }

                // Footer: app version, a fixed text, blank lines and the cut; no cash drawer
                // command here.
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("Comandante ${GlobalStatic.noVersionApp}", "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.sendMessage("www.pos-vendor.example", "")
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                GlobalStatic.impresoraCorte.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)
                return true
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * Prints the expense and income list on impresoraCorte: header, a 'Gastos Ingresos' title
         * with inicio, one line per movement, then the Ingresos and Gastos totals. Returns false
         * when the printer is not ready or a write throws.
         */
        fun printIntOut(context: Context,gastosingresos: java.util.ArrayList<Z10K_InOut>, gastos: String, ingresos: String, inicio: String): Boolean {
            if (!impresoraCorte.isReady){
                return false
            }
            try {

                impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                if (config.vchEmpresa != "") {
                    impresoraCorte.mBluetoothService!!.sendMessage(
                        config.vchEmpresa,
                        ""
                    )
                }
                if (config.stringCuentaTop != "") {
                    impresoraCorte.mBluetoothService!!.sendMessage(config.stringCuentaTop, "")
                }
                if (config.stringCuentaTop2 != "") {
                    impresoraCorte.mBluetoothService!!.sendMessage(config.stringCuentaTop2, "")
                }
                if (config.stringTelefono != "") {
                    impresoraCorte.mBluetoothService!!.sendMessage(config.stringTelefono, "")
                }
                // Title and the inicio text print centered, then the list switches to left
                // alignment after a blank line and a reset.
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                impresoraCorte.mBluetoothService!!.sendMessage("Gastos Ingresos", "")
                impresoraCorte.mBluetoothService!!.sendMessage(inicio, "")
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_LEFT)
                var maxcantidad = 0
                var maxdescripcion = 0

                // operación 0: la cantidad se marca con signo negativo
                val cantidades = ArrayList<String>()
                for (item : Z10K_InOut in gastosingresos) {
                    // The signed amounts go to a local list, so the caller's items keep their
                    // values.
                    if (item.intOperacion == 0) {
                        cantidades.add("- " + item.monCantidad)
                    } else {
                        cantidades.add(item.monCantidad.toString())
                    }
                }


                // maxcantidad is the widest signed amount and is passed to the three-argument
                // getItemText as the width of the amount column. Example: an amount whose text is
                // '150' under operation 0 becomes '- 150', five characters.
                for ((pos, item) in gastosingresos.withIndex()) {
                    if (cantidades[pos].length > maxcantidad) {
                        maxcantidad = cantidades[pos].length
                    }
                    if (item.vchDescripcion.length > maxdescripcion) {
                        maxdescripcion = item.vchDescripcion.length
                    }
                }
                // Fixed 32-dash separator, printed right aligned above the totals.
                var guion = ""
                for (i in 1..33 - 1) {
                    guion += "-"
                }

                for ((pos, item) in gastosingresos.withIndex()) {
                    // Movements with an empty description are skipped; the others print
                    // description and formatted signed amount, passing 'GBK' as the second
                    // argument.
                    if (item.vchDescripcion != "") {
                        impresoraCorte.mBluetoothService!!.sendMessage(

                            getItemText(
                                maxcantidad,
                                item.vchDescripcion,
                                ToFormatMoney(cantidades[pos])
                            ), "GBK"
                        )
                    }
                }

                var sSubtotal =""
                var sDescuento = ""
                // len is the longer of gastos and ingresos, so both totals share one width.
                var len = gastos.length
                if (gastos.length > len) len = gastos.length
                if (ingresos.length > len) len = ingresos.length

                sSubtotal = totextRight(len, "Ingresos: ", ingresos)
                sDescuento = totextRight(len, "Gastos: ", gastos)


                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                impresoraCorte.mBluetoothService!!.sendMessage(guion, "")

                impresoraCorte.mBluetoothService!!.write(PrinterCommands.SET_LINE_SPACING_24)

                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)

                // Ingresos prints before Gastos; the reset and right alignment are sent once after
                // the first line that prints.
                var printe = false
                var ini = false
                if (ingresos != "") {

                    impresoraCorte.mBluetoothService!!.sendMessage(sSubtotal, "")
                    printe = true
                }

                if (printe) {

                    impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                    impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    ini = true
                }
                if (gastos != "") {

                    impresoraCorte.mBluetoothService!!.sendMessage(sDescuento, "")
                    printe = true
                }


                if (printe) {
                    if (!ini) {

                        impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                        impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_RIGHT)
                    }
                }

                // Footer: reset, centering, app version, a fixed text, blank lines and the cut.
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.INIT)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ALIGN_CENTER)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                impresoraCorte.mBluetoothService!!.sendMessage(
                    "Comandante " + GlobalStatic.noVersionApp,
                    ""
                )
                impresoraCorte.mBluetoothService!!.sendMessage("www.pos-ticket.example", "")
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.ESC_ENTER)
                impresoraCorte.mBluetoothService!!.write(PrinterCommands.FEED_PAPER_AND_CUT)
                return true
            } catch (ex: Exception) {

                return false
            }
        }
        /**
         * Builds the cut report as plain text joined by CRLF instead of printing it; returns ''
         * when firstPrinter has no address, or when anything throws after showing a Toast. Columns
         * use the same helpers as the printed report, so widths follow firstPrinter.size80mm.
         */
        fun textCorte(context: Context,inicio:String, fin:String, pedido: ArrayList<CorteProductos>, subtotal:String, descuento:String, efectivo:String, tarjetas:String, plataformas:String, total:String): String {
            try{
                var textofinal = ""
                if (firstPrinter.address == ""){
                    return ""
                }

                // fin equal to 'click para agregar' gives one title line; any other value adds
                // 'al' and fin on a second line.
                if (fin == "click para agregar"){

                    textofinal += "Corte del " + inicio

                }else{
                    textofinal += "Corte del " + inicio
                    textofinal += "\r\nal " + fin

                }


                textofinal += "\r\nPRODUCTOS"
                var maxcantidad = 0
                var maxdescripcion = 0
                var maxtotal = 0


                // Column widths are the longest quantity, description and raw total over all rows.
                for (item in pedido) {
                    if (item.cantidad.toString().length > maxcantidad)
                        maxcantidad = item.cantidad.toString().length
                    if (item.descripcion.length > maxdescripcion)
                        maxdescripcion = item.descripcion.length
                    if (item.total.length > maxtotal)
                        maxtotal = item.total.length
                }

                var guion = ""
                for (i in 1..33 - 1) {
                    guion += "-"
                }


                for (item in pedido) {

                    // A row with quantity 0 and a description is preceded by a 32-dash line, as in
                    // the printed cut.
                    if (item.cantidad == 0 && item.descripcion != "") {
                        textofinal += "\r\n" + guion
                    }
                    if (item.descripcion != "") {
                        // Case-sensitive match: only upper-case MESAS and COMENSALES rows take the
                        // short 'total  label' form here.
                        if (item.descripcion == "MESAS" || item.descripcion == "COMENSALES") {
                            textofinal += "\r\n" + item.total + "  " + item.descripcion
                        } else {
                            textofinal += "\r\n" + getItemText(
                                maxcantidad,
                                maxdescripcion,
                                maxtotal,
                                item.cantidad,
                                item.descripcion,
                                ToFormatMoney(item.total)
                            )
                        }

                    }
                }


                var sSubtotal =""
                var sDescuento = ""
                var sTarjetas = ""
                var sEfectivo = ""
                var sTotal = ""
                var sPlataforma = ""
                // len covers the six amounts so every totals line shares one width.
                var len = subtotal.length
                if (descuento.length > len) len = descuento.length
                if (total.length > len) len = total.length
                if (efectivo.length > len) len = efectivo.length
                if (tarjetas.length > len) len = tarjetas.length
                if (plataformas.length > len) len = plataformas.length
                sSubtotal = totextRight(len, "Subtotal: ", subtotal)
                sDescuento = totextRight(len, "Descuento: ", descuento)
                sTotal = totextRight(len, "Total: ", total)
                sEfectivo = totextRight(len, "Efectivo: ", efectivo)
                sTarjetas = totextRight(len, "Tarjetas: ", tarjetas)
                sPlataforma = totextRight(len, "Plataformas: ", plataformas)
                // A dashed line separates rows from totals.
                textofinal += "\r\n" + guion

                // Subtotal needs a discount; the order is Subtotal, Descuento, Efectivo, Tarjetas,
                // Plataformas, Total, and empty amounts are left out.
                if (subtotal != "" && descuento != "") textofinal += "\r\n" + sSubtotal
                if (descuento != "") textofinal += "\r\n" + sDescuento
                if (efectivo != "") textofinal += "\r\n" + sEfectivo
                if (tarjetas != "") textofinal += "\r\n" + sTarjetas
                if (plataformas != "") textofinal += "\r\n" + sPlataforma
                if (total != "") textofinal += "\r\n" + sTotal

                return textofinal
            } catch (ex: java.lang.Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
                return ""
            }
        }

        /**
         * Pads valor on the left so that, with a single leading '$', the value part is len
         * characters wide after texto. Example: len 8 and '$12.50': the '$' is removed, '12.50'
         * gets two spaces and '$' goes back in front, giving '$  12.50'. An empty valor with len 8
         * becomes '$' and seven spaces. When len is not larger than valor, valor is returned
         * unchanged after texto, with no '$' added.
         */
        fun totextRight(len: Int, texto: String, valor: String): String{
            try {
                var sValor = valor
                if (len > sValor.length) {

                    // Every '$' is removed and one is put back at the far left, so the sign lands
                    // in the same column for all amounts padded to one len; a valor without '$'
                    // gains one.
                    sValor = sValor.replace("$", "")
                    // The loop starts at length + 2 because one position is kept for the '$' added
                    // afterwards.
                    for (i in sValor.length + 2..len) {
                        sValor = " " + sValor
                    }
                    sValor = "$" + sValor
                }
                return texto + sValor
            } catch (ex: java.lang.Exception) {
                // Any exception yields an empty string, which prints as an empty line.
                return ""
            }
        }

        /**
         * Builds a two-column line: the description cut or padded to 30 minus the total width, two
         * spaces, then the padded total, 32 characters in all whatever the paper width. Example:
         * maxtotal 7 and '$45.00' give '$ 45.00', so the description gets 23 characters. The total
         * must stay within 30 characters for lenmax to be non-negative.
         */
        fun getItemText(maxtotal:Int, descripcion:String, total:String): String{
            var sTotal = ""
            var sDescripcion = ""
            // An empty total leaves sTotal empty, so the description gets all 30 characters.
            if (total != "") {
                sTotal = totextRight(maxtotal,"",total)
            }
            var lenmax = 30 - sTotal.length
            sDescripcion = QuitarCaractreres(descripcion)
            if (sDescripcion.length > lenmax){
                sDescripcion = sDescripcion.substring(0,lenmax)
            }else{
                for (i in sDescripcion.length + 1 ..lenmax) {
                    sDescripcion += " "
                }
            }
            return(sDescripcion +"  "+ sTotal)

        }

        /**
         * Like totextRight without the '$' handling: valor is left-padded with spaces to len.
         * Example: len 6 and '12.5' give '  12.5'. A valor at least len long is returned as it is.
         */
        fun toTotalRight(len: Int, texto: String, valor: String): String{
            try {
                var sValor = valor
                if (len > sValor.length) {

                    for (i in sValor.length + 1..len) {
                        sValor = " " + sValor
                    }

                }
                return texto + sValor
            } catch (ex: java.lang.Exception) {
                return ""
            }
        }

        // Builds printed text lines and ingredient lists and prints bitmaps and number images.

        fun getLineText(maxtotal: Int, descripcion: String, total: String): String {
            // The value is not right-aligned: it always gets maxtotal leading spaces, and the
            // description shrinks so the line width stays fixed.
            var sTotal: String = ""
            for (i in 1..maxtotal) {
                sTotal += " "
            }
            sTotal = sTotal + total

            var sDescripcion: String = ""
            // Width follows GlobalStatic.firstPrinter, not the printer the caller writes to; 46 or
            // 30 plus the two-space gap gives 48 or 32 columns when lenmax is not negative.
            val maxchar = if (GlobalStatic.firstPrinter.size80mm) 46 else 30

            val lenmax = maxchar - sTotal.length
            sDescripcion = QuitarCaractreres(descripcion)

            // Long descriptions are cut, short ones padded with spaces up to lenmax.
            if (sDescripcion.length > lenmax) {
                sDescripcion = sDescripcion.substring(0, lenmax)
            } else {
                for (i in sDescripcion.length + 1..lenmax) {
                    sDescripcion += " "
                }
            }

            return sDescripcion + "  " + sTotal
        }

        /**
         * Builds a three-column line: quantity, or 'quantity x price' with imprimirPrecio, then
         * description, then padded total. The total width is maxchar + 4, that is 32 on 58 mm or
         * 48 on 80 mm, taken from firstPrinter.
         */
        fun getItemText(maxcantidad: Int, maxdescripcion: Int, maxtotal: Int, cantidad: Int, precio: String, descripcion: String, total: String): String {
            var sTotal: String = ""
            if (total != "")
                sTotal = totextRight(maxtotal, "", total)

            var sCantidad = if (GlobalStatic.config.imprimirPrecio) cantidad.toString() + "x" + precio else cantidad.toString()
            // Quantity 0 prints as a single space and is then padded like any quantity.
            if (cantidad == 0) {
                sCantidad = " "
            }
            // The quantity is right-aligned within maxcantidad by padding on the left; a longer
            // value is kept whole.
            if (maxcantidad > sCantidad.length) {
                for (i in sCantidad.length + 1..maxcantidad) {
                    sCantidad = " " + sCantidad
                }
            }

            val maxchar = if (GlobalStatic.firstPrinter.size80mm) 44 else 28
            // The description gets what is left after quantity and total. Example on 58 mm:
            // maxcantidad 2 and maxtotal 7 with quantity 3 give ' 3' and '$ 45.00', so lenmax = 28
            // - 9 = 19 and the line is 2 + 2 + 19 + 2 + 7 = 32 characters.
            val lenmax = maxchar - (sTotal.length + sCantidad.length)
            var sDescripcion = QuitarCaractreres(descripcion)

            if (sDescripcion.length > lenmax) {
                sDescripcion = sDescripcion.substring(0, lenmax)
            } else {
                for (i in sDescripcion.length + 1..lenmax) {
                    sDescripcion += " "
                }
            }

            return sCantidad + "  " + sDescripcion + "  " + sTotal
        }

        /**
         * Same layout as the seven-argument version, but the quantity is never combined with a
         * price.
         */
        fun getItemText(maxcantidad: Int, maxdescripcion: Int, maxtotal: Int, cantidad: Int, descripcion: String, total: String): String {
            var sTotal: String = ""
            if (total != "")
                sTotal = totextRight(maxtotal, "", total)

            var sCantidad = cantidad.toString()
            if (cantidad == 0) {
                sCantidad = " "
            }
            if (maxcantidad > sCantidad.length) {
                for (i in sCantidad.length + 1..maxcantidad) {
                    sCantidad = " " + sCantidad
                }
            }

            // The width again comes from firstPrinter, whatever printer the caller writes to.
            val maxchar = if (GlobalStatic.firstPrinter.size80mm) 44 else 28

            // Example: 'Café' becomes 'Cafe', and with a 2-character quantity and a 7-character
            // total it is padded to 19 characters on 58 mm.
            val lenmax = maxchar - (sTotal.length + sCantidad.length)
            var sDescripcion = QuitarCaractreres(descripcion)


            if (sDescripcion.length > lenmax) {
                sDescripcion = sDescripcion.substring(0, lenmax)
            } else {
                for (i in sDescripcion.length + 1..lenmax) {
                    sDescripcion += " "
                }
            }


            return sCantidad + "  " + sDescripcion + "  " + sTotal
        }

        /**
         * Replaces Spanish accented vowels and ñ/Ñ with plain letters and newlines with spaces,
         * one character for one, so a string keeps its length and widths measured before the call
         * still hold. Example: 'Jalapeño' and a newline before 'limón' become 'Jalapeno limon'.
         */
        fun QuitarCaractreres(descripcion:String):String{
           var res=descripcion.replace("á","a")
               .replace("é","e")
               .replace("í","i")
               .replace("ó","o")
               .replace("ú","u")
               .replace("Á","A")
               .replace("É","E")
               .replace("Í","I")
               .replace("Ó","O")
               .replace("Ú","U")
               .replace("ñ","n")
               .replace("Ñ","N")
               .replace("\n"," ")
            return res
        }

        /**
         * Parses a JSON array of TblIngredientes with Gson; malformed JSON or any other exception
         * returns an empty list instead of throwing.
         */
        fun getIngredientes(ingredientes: String): ArrayList<TblIngredientes> {
            return try {
                val gson = Gson()
                val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {}.type
                val listingredientes = gson.fromJson<ArrayList<TblIngredientes>>(ingredientes, arrayTutorialType)

                listingredientes
            } catch (ex: Exception) {
                ArrayList<TblIngredientes>()
            }

        }

        /**
         * Converts the bitmap with Utils.decodeBitmap and writes the result to the printer. A null
         * bitmap only logs; with the default null printer the !! throws and the catch logs, so
         * nothing reaches any printer and no error reaches the caller.
         */
        fun printPhoto(bmp: Bitmap?, impresora: Impresoras? = null) {
            try {
                if (bmp != null) {
                    val command = Utils.decodeBitmap(bmp)
                    impresora!!.mBluetoothService!!.write(command)
                } else {
                    Log.e("Print Photo error", "the file isn't exists")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("PrintTools", "the file isn't exists")
            }

        }

        /**
         * Maps -1 to the x image and 0 through 9 to their digit drawables; any other value falls
         * back to the 0 image. Each call decodes the resource again.
         */
        fun getNumber(numero: Int, context: Context): Bitmap {
            if (numero == -1) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_x)
            }
            if (numero == 0) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_0)
            }
            if (numero == 1) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_1)
            }
            if (numero == 2) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_2)
            }
            if (numero == 3) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_3)
            }
            if (numero == 4) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_4)
            }
            if (numero == 5) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_5)
            }
            if (numero == 6) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_6)
            }
            if (numero == 7) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_7)
            }
            if (numero == 8) {
                return BitmapFactory.decodeResource(context.resources, R.drawable.numero_8)
            }
            return if (numero == 9) {
                BitmapFactory.decodeResource(context.resources, R.drawable.numero_9)
            } else BitmapFactory.decodeResource(context.resources, R.drawable.numero_0)

        }

        // Draws each digit of numero side by side, or a single "x" image when solox is set.
        fun getNumberImage(numero: String, context: Context, solox:Boolean): Bitmap {
            // numero_1 sets the cell size, and every digit is drawn in a cell of that width, so
            // the digit drawables are expected to share its size. Example: '47' yields a bitmap
            // two cells wide with 4 at x 0 and 7 at one cell width.
            val square1 = BitmapFactory.decodeResource(context.resources,
                    R.drawable.numero_1)
            // With solox the bitmap is one cell wide, whatever the length of numero.
            var totallen=numero.length
            if(solox) totallen=1
            val bigbmp = Bitmap.createBitmap(square1.width * totallen,
                    square1.height, Bitmap.Config.ARGB_8888)
            val bigcanvas = Canvas(bigbmp)
            // The first character is parsed even when solox is set, so numero must be non-empty
            // and start with a digit; a leading '-' or any other non-digit throws.
            var f=numero.substring(0,1).toInt()
            if(solox) f=-1
            bigcanvas.drawBitmap(getNumber(f,context) , 0f, 0f, null)
            if(!solox){
                // Each later character l is parsed and drawn at l times the cell width; any
                // non-digit there also throws.
                for (l in 1 until numero.length) {
                    val n = numero.substring(l, l + 1).toInt()
                    bigcanvas.drawBitmap(getNumber(n,context) , (square1.width * l).toFloat(), 0f, null)
                }
            }

            return bigbmp
        }
    }
}
