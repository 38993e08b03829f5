/*
 * Stores order-line history in the local SQLite table tblPedidoHistorico and reads it back for one
 * note. save inserts twelve of the instance's columns; select, ingredientesStr, the inventory
 * lists, viewTablet and impresora are not written. ListaPedido queries one fkNota, maps rows
 * through Lista, and inserts a "PLATO n" header entry wherever the dish number changes within one
 * vchDate. deleteAll removes rows, optionally keeping the listed notes. Each method opens its own
 * SQLHelper database and closes it on its normal path.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable

class TblPedidoHistorico(
                            var fkNota:Int = 0,
                            var idFireBaseProducto:String = "",
                            var intCantidad:Int = 0,
                            var vchDescripcion:String = "",
                            var vchComentario:String = "",
                            var vchIngredientesCon:String = "",
                            var vchIngredientesSin:String = "",
                            var monPrecio:String = "",
                            var monTotal:String = "",
                            var intPlato:Int = 0,
                            var vchTerminos:String = "",
                            var vchDate:String = "",
                            var select:Boolean = false,
                            var ingredientesStr:String = "",
                            var inventario: ArrayList<TblPedidosInventario> = ArrayList(),
                            var inventarioIngredientes: ArrayList<TblPedidosInventario> = ArrayList(),
                            var viewTablet: Int = 0,
                            var impresora: String = ""
): Serializable {

    fun save(context: Context?){
        val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
        val db = chelp.writableDatabase
        db?.let {
            val insert =
                """
                INSERT INTO tblPedidoHistorico (fkNota, idFireBaseProducto, intCantidad
                , vchDescripcion, vchComentario, vchIngredientesCon
                , vchIngredientesSin, monPrecio, monTotal, intPlato, vchTerminos, vchDate) 
                values (
                ?, ?, ?, 
                ?, ?, ?,
                ?, ?, ?, ?, 
                ?, ?)
            """.trimIndent()
            // Arguments are bound by position, so their order must match the column list above;
            // the monetary fields are bound as strings.
            it.execSQL(insert, arrayOf<Any>(fkNota, idFireBaseProducto, intCantidad,
                vchDescripcion, vchComentario, vchIngredientesCon,
                vchIngredientesSin, monPrecio, monTotal, intPlato,
                vchTerminos, vchDate))
            it.close()
        }
    }

    companion object {

        /**
         * vchNotas is pasted verbatim into the IN list, so it must be comma-separated note ids:
         * "3,7" keeps rows for notes 3 and 7, and an empty string deletes every row.
         */
        fun deleteAll(context: Context, vchNotas: String){
            val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            db?.let {
                var query = "DELETE FROM tblPedidoHistorico"
                if(vchNotas != ""){
                    query += " where not fkNota in ($vchNotas)"
                }
                it.execSQL(query)
                it.close()
            }
        }

        /**
         * Returns history for one note, newest vchDate first, with dish headers added; yields an
         * empty list when there are no rows, the database is null or anything throws.
         */
        fun ListaPedido(context: Context, fknota : Int): ArrayList<TblPedidoHistorico> {
            return try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                db?.let {
                    val c = it.rawQuery("select fkNota, idFireBaseProducto, intCantidad " +
                            ", vchDescripcion, vchComentario, monPrecio, monTotal" +
                            ", vchIngredientesCon, vchIngredientesSin " +
                            ", intPlato, vchTerminos, vchDate from tblPedidoHistorico where fkNota = $fknota order by vchDate desc, intPlato", null)
                    // With no rows, both cursor and database are closed and the header pass is
                    // skipped.
                    if(c.count == 0){
                        c.close()
                        it.close()
                        return arrayListOf()
                    }
                    val lista = Lista(c)
                    c.close()
                    it.close()
                    // Example: rows sharing one vchDate with plates 1, 1, 2 become PLATO 1, item,
                    // item, PLATO 2, item.
                    var listafinal : ArrayList<TblPedidoHistorico> = arrayListOf()
                    var vchdate = ""
                    var intPlato = 0
                    lista.forEach {
                        // Resetting intPlato on a new vchDate makes each timestamp group start
                        // with its own header even if the plate number repeats; a row with plate 0
                        // still gets no header, because 0 matches the reset value.
                        if(vchdate != it.vchDate){
                            intPlato = 0
                        }
                        vchdate = it.vchDate
                        if(intPlato != it.intPlato){
                            // Header entries carry only the note, the "PLATO n" label, the plate
                            // number and the date; quantity is 0 and other text is blank.
                            listafinal.add(
                                TblPedidoHistorico(fknota, "", 0
                                , "PLATO ${it.intPlato}", "", ""
                                ,"", "", "", it.intPlato, "",
                                it.vchDate)
                            )
                        }
                        // Each row is copied with fkNota set to the requested note, which the
                        // WHERE clause already guarantees.
                        val historico = TblPedidoHistorico(
                            fknota, it.idFireBaseProducto, it.intCantidad
                            , it.vchDescripcion, it.vchComentario, it.vchIngredientesCon
                            ,it.vchIngredientesSin, it.monPrecio, it.monTotal, it.intPlato, it.vchTerminos,
                            it.vchDate)
                        listafinal.add(historico)
                        intPlato = it.intPlato
                    }
                    listafinal
                }?: arrayListOf()
            }catch (e: Exception){
                arrayListOf<TblPedidoHistorico>()
            }
        }

        /**
         * Reads columns by position in ListaPedido's SELECT order (prices at 5–6, ingredients at
         * 7–8), which differs from the INSERT order in save; any exception discards rows already
         * read and returns an empty list.
         */
        private fun Lista(c: Cursor): ArrayList<TblPedidoHistorico> {
            try {
                // Callers check count first, so this lands on a real row before the do-while reads
                // it.
                c.moveToFirst()
                val list = ArrayList<TblPedidoHistorico>()
                do {
                    val item = TblPedidoHistorico()
                    item.fkNota = c.getInt(0)
                    item.idFireBaseProducto = c.getString(1)
                    item.intCantidad = c.getInt(2)
                    item.vchDescripcion  = c.getString(3)
                    item.vchComentario  = c.getString(4)
                    item.monPrecio = c.getString(5)
                    item.monTotal = c.getString(6)
                    item.vchIngredientesCon = c.getString(7)
                    item.vchIngredientesSin = c.getString(8)
                    item.intPlato = c.getInt(9)
                    item.vchTerminos = c.getString(10)
                    item.vchDate = c.getString(11)
                    list.add(item)
                } while (c.moveToNext())
                return list
            }catch (e: Exception){
                return arrayListOf()
            }
        }

    }
}
