/*
 * Plain holder for one numbered dish with its ingredient text, comments and inventory list; unlike
 * the history model, select defaults to true here.
 */
package com.synovex.comandantepro.model

class TblPlatos(
                    var intNumero: Int = 0,
                    var select: Boolean = true,
                    var ingredientesStr: String = "",
                    var vchIngredientesCon: String = "",
                    var vchIngredientesSin: String = "",
                    var vchComentario: String = "",
                    var inventarioIngredientes: ArrayList<TblPedidosInventario> = ArrayList(),
                    var nombre: String = ""
) {
}
