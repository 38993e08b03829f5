package com.synovex.comandantepro.printers

/**
 * ESC/POS commands written to the Bluetooth printers.
 */
object PrinterCommands {
    // ESC @: resets the printer (alignment, font, line spacing) to its defaults.
    val INIT = byteArrayOf(0x1B, 0x40)

    // LF: prints the buffer and feeds one line.
    val ESC_ENTER = byteArrayOf(0x0A)

    // ESC a n: justification, 0 left, 1 centre, 2 right.
    val ESC_ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00)
    val ESC_ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01)
    val ESC_ALIGN_RIGHT = byteArrayOf(0x1B, 0x61, 0x02)

    // ESC 3 n: line spacing of 24 dots, the height of one band of a 24-dot image.
    val SET_LINE_SPACING_24 = byteArrayOf(0x1B, 0x33, 24)

    // ESC ! 0: font A (12x24) at normal size, 48 characters a line on 80 mm paper, the width the
    // 80 mm layouts are packed to.
    val SELECT_FONT_SIZE3 = byteArrayOf(0x1B, 0x21, 0x00)

    // GS V 66 0: feeds the paper up to the cutter and cuts it (partial cut).
    val FEED_PAPER_AND_CUT = byteArrayOf(0x1D, 0x56, 66, 0x00)

    // ESC p 0 t1 t2: a pulse on drawer pin 2 (on 25 x 2 ms, off 250 x 2 ms) opens the cash drawer.
    val SET_OPEN_CASH_REGISTER = byteArrayOf(0x1B, 0x70, 0x00, 25, 250.toByte())
}
