/*
 * Detail line holding pedido, color and id strings, each defaulting to empty.
 */
package com.synovex.comandantepro.model

class TblPedidoElectronicoDetalle(
        var pedido: String = "",
        var color: String = "",
        var id: String = ""
) {

}
