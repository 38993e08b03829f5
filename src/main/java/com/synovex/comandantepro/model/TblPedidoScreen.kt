/*
 * Plain holder for one displayed order line, title row, plate and colour.
 */
package com.synovex.comandantepro.model

class TblPedidoScreen(
    var nombre: String = "",
    var cantidad: Int = 0,
    var ingredientes: String = "",
    var titulo: Boolean = false,
    var plato: String = "",
    var color: String = ""
) {
}
