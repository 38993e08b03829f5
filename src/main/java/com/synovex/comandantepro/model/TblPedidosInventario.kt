/*
 * Serializable pair of an inventory id and a quantity kept as text.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class TblPedidosInventario(
    var idFireBase:String = "",
    var intCantidad:String = ""
) : Serializable
