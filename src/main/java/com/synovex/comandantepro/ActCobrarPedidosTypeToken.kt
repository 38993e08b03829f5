/*
 * Gson type token capturing a nullable ArrayList of nullable TblPedidos.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.reflect.TypeToken

private class ActCobrarPedidosTypeToken internal constructor() :
    TypeToken<ArrayList<TblPedidos?>?>()
