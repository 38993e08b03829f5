/*
 * Plain, non-Serializable holder grouping a string, two lists and a flag.
 */
package com.synovex.comandantepro.utilsbluetooth

import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos

class modelAddPedido (
    var correo: String = "",
    var pedidos: ArrayList<TblPedidos> = arrayListOf(),
    var imprimir :Boolean = false,
    var platos: ArrayList<TblPlatos>
)
