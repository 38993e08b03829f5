/*
 * Stores one ordered product as a row of tblPedidoG, keyed by the pair idFirebase and
 * idFireBaseProducto. The one-argument save looks up that pair and passes the stored quantity and
 * an update flag to the three-argument save. That method either inserts the whole row or adds
 * intCantidad to the stored quantity and rewrites monTotal. Both paths use Total to turn a money
 * string into a formatted line total.
 */
package com.synovex.comandantepro.model

import android.content.Context

import com.synovex.comandantepro.utils.GlobalStatic

import java.io.Serializable
import java.text.DecimalFormat

class TblPedidoG(
    var fkNota: Int = 0,
    var idFireBaseProducto: String = "",
    var intCantidad: Int = 0,
    var vchDescripcion: String = "",
    var vchComentario: String = "",
    var vchIngredientesCon: String = "",
    var vchIngredientesSin: String = "",
    var monPrecio: String = "",
    var monTotal: String = "",
    var fkNotasDetalle: Int = 0,
    var select: Boolean = false,
    var intPlato: Int = 0,
    var vchTerminos: String = "",
    var intTermino: Int = 0,
    var vchUsuario: String = "",
    var bitLlevar: Boolean = false,
    var idFirebase : String = "",
    var idFirebasePedido : String = "",
    var vchCorte : String = "",
    var impresora : String = "",
    var noseparar: Int = 0,
    var folio: Int = 0,
    var NoPedido : Int = 0,
    var NoMesas : Int = 0,
    var ingredientesStr : String = ""
    ) : Serializable {

    fun save(context : Context):String{

        var cantidad:Int = 0
        val query1 = "select intCantidad from tblPedidoG where idFireBaseProducto = ? and idFirebase = ?"
        val conex1 = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase
        // The lookup uses the same two keys as the UPDATE's where clause, so a row found here is
        // the one that gets incremented. If several rows match, only the first row's quantity is
        // read.
        val fila1 = conex1.rawQuery(query1, arrayOf(idFireBaseProducto, idFirebase))
        if(fila1.count == 0){
            fila1.close()
            conex1.close()
            return save(context,cantidad,false)
        }else{
            fila1.moveToFirst()
            cantidad = fila1.getInt(0)
            fila1.close()
            conex1.close()
            return save(context,cantidad,true)
        }
    }

    private fun Total(precioProducto : String, cantidad : Int):String{
        var precioAux = precioProducto.replace("$","")
        precioAux = precioAux.replace(" ","")
        precioAux = precioAux.replace(",","")
        val precio = precioAux.toDouble()
        val total = precio * cantidad
        val aux = DecimalFormat("$ ###,###.##")
        return aux.format(total)
    }

    // Returns an empty string when the statement ran, otherwise the SQL that was not executed.
    fun save(context : Context, _cantidad : Int, update : Boolean):String{
        var query = """
            INSERT INTO tblPedidoG (
                  fkNota, idFireBaseProducto, intCantidad
                , vchDescripcion, vchComentario, vchIngredientesCon, vchIngredientesSin
                , monPrecio, monTotal, fkNotasDetalle, vchUsuario
                , idFirebase, idFirebasePedido, vchCorte, impresora, noseparar, NoPedido, ingredientesStr) 
                values (
                ?, ?, ?,
                ?, ?, ?, 
                ?, ?, ?, ?,
                ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimIndent()
        // The values line up one-to-one with the column list. The insert stores intCantidad and
        // does not use _cantidad, which is 0 on this path.
        var args: Array<Any?> = arrayOf(
            fkNota, idFireBaseProducto, intCantidad,
            vchDescripcion, vchComentario, vchIngredientesCon,
            vchIngredientesSin, GlobalStatic.ToFormatMoney(monPrecio), Total(monPrecio,intCantidad), fkNotasDetalle,
            vchUsuario, idFirebase, idFirebasePedido, vchCorte, impresora, noseparar, NoPedido, ingredientesStr)
        if(update){
            query = """
            UPDATE tblPedidoG SET 
                   intCantidad = intCantidad + ? 
                 , monTotal = ?
                 where idFirebase = ? and idFireBaseProducto = ?
        """.trimIndent()
            // The total is computed on the combined quantity. A stored 3 plus 2 new gives
            // intCantidad 5 and a monTotal of price × 5.
            args = arrayOf(intCantidad, Total(monPrecio,intCantidad+_cantidad), idFirebase, idFireBaseProducto)
        }

        // Only the database work runs inside the try. The args were built above, so an exception
        // thrown from Total reaches the caller.
        try {
            SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion).writableDatabase?.let {bd ->
                bd.execSQL(query, args)
                bd.close()
                // Reached only when the database opened and execSQL returned. A null database or a
                // caught exception leaves the SQL text in query, and that text is returned.
                query = ""
            }
        } catch (e: Exception) {}
        return query
    }
}
