/*
 * Gson type token for deserializing JSON into a list of nullable TblPedidos.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.reflect.TypeToken

class UpdateDatosPedidosTypeToken : TypeToken<ArrayList<TblPedidos?>?>()
