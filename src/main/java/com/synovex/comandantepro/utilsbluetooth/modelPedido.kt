/*
 * Serializable holder of a table, a list of orders and a print flag that can write itself out as
 * JSON through Gson.
 */
package com.synovex.comandantepro.utilsbluetooth

import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.Gson
import java.io.Serializable

class modelPedido (
    var mesa: TblMesas = TblMesas(),
    var pedido: ArrayList<TblPedidos> = arrayListOf(),
    var imprimir :Boolean = false
): Serializable {
    /**
     * Gson includes all three fields; exceptions are swallowed and yield an empty string.
     */
    fun toJson(): String {
        val gson = Gson()
        var json: String = ""
        try {
            json = gson.toJson(this)
        }catch (e: Exception){ }
        return json
    }
}
