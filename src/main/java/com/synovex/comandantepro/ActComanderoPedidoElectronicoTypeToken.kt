/*
 * Gson type token capturing a nullable ArrayList of nullable TblPedidoElectronico items.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPedidoElectronico
import com.google.gson.reflect.TypeToken

private class ActComanderoPedidoElectronicoTypeToken internal constructor() :
    TypeToken<ArrayList<TblPedidoElectronico?>?>()
