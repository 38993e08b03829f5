package com.synovex.comandantepro

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream
import java.util.UUID

object Utils {

    /**
     * A new random UUID as text.
     */
    fun getUUID(): String = UUID.randomUUID().toString()

    /**
     * The bitmap as an ESC/POS raster image (GS v 0, normal density): one bit a dot, 1 printed.
     * A dot is printed when it is opaque and darker than middle grey; each row is padded to whole
     * bytes with blank dots.
     */
    fun decodeBitmap(bmp: Bitmap): ByteArray {
        val width = bmp.width
        val height = bmp.height
        val bytesPorFila = (width + 7) / 8
        val salida = ByteArrayOutputStream()
        salida.write(byteArrayOf(0x1D, 0x76, 0x30, 0x00,
            (bytesPorFila and 0xFF).toByte(), (bytesPorFila shr 8 and 0xFF).toByte(),
            (height and 0xFF).toByte(), (height shr 8 and 0xFF).toByte()))
        val pixeles = IntArray(width)
        for (y in 0 until height) {
            bmp.getPixels(pixeles, 0, width, 0, y, width, 1)
            val fila = ByteArray(bytesPorFila)
            for (x in 0 until width) {
                val pixel = pixeles[x]
                val gris = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000
                if (Color.alpha(pixel) >= 128 && gris < 128) {
                    fila[x / 8] = (fila[x / 8].toInt() or (0x80 shr (x % 8))).toByte()
                }
            }
            salida.write(fila)
        }
        return salida.toByteArray()
    }
}
