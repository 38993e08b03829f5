/*
 * Holds one order: a list of TblPedidoElectronicoDetalle lines plus mesa, mesero, hora, ficha,
 * impresora and cliente, with entregado and select flags defaulting to false.
 */
package com.synovex.comandantepro.model

class TblPedidoElectronico (
        var listaPedido: ArrayList<TblPedidoElectronicoDetalle> = ArrayList(),
        var mesa: Int = 0,
        var mesero: String = "",
        var hora: String = "",
        var entregado: Boolean = false,
        var idMesa: String = "",
        var ficha: Int = 0,
        var impresora: String = "",
        var cliente: String = "",
        var select: Boolean = false
) {

}
