package com.synovex.comandantepro.printers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.Log

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class PrintComanda {
    // Builds printed text lines and ingredient lists and prints bitmaps and number images.
    companion object {
        fun getLineText(maxtotal: Int, descripcion: String, total: String): String {
            var sTotal: String = ""
            for (i in 1..maxtotal) {
                sTotal += " "
            }
            sTotal = sTotal + total

            var sDescripcion: String = ""
            // A total is not right-aligned. It gets exactly maxtotal leading spaces, and the
            // description takes the remaining width. For example, on 80mm with maxtotal 3 and
            // total "12.50", sTotal is 8 chars, lenmax is 38, and the line is 48 chars.
            val maxchar = if (GlobalStatic.firstPrinter.size80mm) 46 else 30

            val lenmax = maxchar - sTotal.length
            sDescripcion = QuitarCaractreres(descripcion)

            // The substring throws if sTotal is longer than maxchar, because lenmax is then
            // negative.
            if (sDescripcion.length > lenmax) {
                sDescripcion = sDescripcion.substring(0, lenmax)
            } else {
                for (i in sDescripcion.length + 1..lenmax) {
                    sDescripcion += " "
                }
            }

            return sDescripcion + "  " + sTotal
        }

        fun getItemText(maxcantidad: Int, maxdescripcion: Int, maxtotal: Int, cantidad: Int, precio: String, descripcion: String, total: String): String {
            var sTotal: String = ""
            if (total != "")
                sTotal = totextRight(maxtotal, "", total)

            var sCantidad = if (GlobalStatic.config.imprimirPrecio) cantidad.toString() + "x" + precio else cantidad.toString()
            // A zero quantity prints as blanks, so ingredient or note lines keep the column layout
            // without showing a count.
            if (cantidad == 0) {
                sCantidad = " "
            }
            if (maxcantidad > sCantidad.length) {
                for (i in sCantidad.length + 1..maxcantidad) {
                    sCantidad = " " + sCantidad
                }
            }

            // The item width is two below the line width, which leaves room for the extra
            // two-space separator between quantity and description.
            val maxchar = if (GlobalStatic.firstPrinter.size80mm) 44 else 28
            val lenmax = maxchar - (sTotal.length + sCantidad.length)
            var sDescripcion = QuitarCaractreres(descripcion)

            if (sDescripcion.length > lenmax) {
                sDescripcion = sDescripcion.substring(0, lenmax)
            } else {
                for (i in sDescripcion.length + 1..lenmax) {
                    sDescripcion += " "
                }
            }

            // When lenmax is at least 0, the row length is maxchar + 4. For example, with
            // maxcantidad 3, cantidad 2, no total and 80mm, the row is 3+2+41+2 = 48 chars.
            return sCantidad + "  " + sDescripcion + "  " + sTotal
        }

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

            val maxchar = if (GlobalStatic.firstPrinter.size80mm) 44 else 28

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
         * Newlines become spaces, so a description always occupies one printed row and its length
         * matches its column count.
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

        fun printPhoto(bmp: Bitmap?, impresora: Impresoras? = null) {
            try {
                if (bmp != null) {
                    val command = Utils.decodeBitmap(bmp)
                    // A null impresora or service throws inside the try and is only logged, so
                    // nothing is printed.
                    impresora!!.mBluetoothService!!.write(command)
                } else {
                    Log.e("Print Photo error", "the file isn't exists")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("PrintTools", "the file isn't exists")
            }

        }

        fun getNumber(numero: Int, context: Context): Bitmap {
            // -1 selects the "x" image. Any value outside -1..9 falls back to the zero image.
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
            // The canvas is sized from the numero_1 image, so every digit image must share its
            // width and height for the cells to line up.
            val square1 = BitmapFactory.decodeResource(context.resources,
                    R.drawable.numero_1)
            var totallen=numero.length
            if(solox) totallen=1
            val bigbmp = Bitmap.createBitmap(square1.width * totallen,
                    square1.height, Bitmap.Config.ARGB_8888)
            val bigcanvas = Canvas(bigbmp)
            // This parse runs even when solox is set, so numero must be non-empty and start with a
            // digit in every case, or it throws. For example, "42" gives a two-cell canvas with 4
            // drawn at x=0 and 2 at x=width.
            var f=numero.substring(0,1).toInt()
            if(solox) f=-1
            bigcanvas.drawBitmap(getNumber(f,context) , 0f, 0f, null)
            if(!solox){
                for (l in 1 until numero.length) {
                    val n = numero.substring(l, l + 1).toInt()
                    bigcanvas.drawBitmap(getNumber(n,context) , (square1.width * l).toFloat(), 0f, null)
                }
            }

            return bigbmp
        }

    }
}
