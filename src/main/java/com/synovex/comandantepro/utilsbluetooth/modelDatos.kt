/*
 * Serializable holder of a table list and a grouped-order list that can write itself out as JSON
 * with Gson.
 */
package com.synovex.comandantepro.utilsbluetooth

import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.google.gson.Gson
import java.io.Serializable

class modelDatos (
    var mesas: ArrayList<TblMesas> = arrayListOf(),
    var pedidos: ArrayList<TblGroupPedido> = arrayListOf()
): Serializable {
    /**
     * Gson reflects over both lists; any exception is swallowed, so a failed conversion returns an
     * empty string.
     */
    fun toJson(): String {
        val gson = Gson()
        var json = ""
        try {
            json = gson.toJson(this)
        } catch (e: Exception) {
        }
        return json
    }
}
