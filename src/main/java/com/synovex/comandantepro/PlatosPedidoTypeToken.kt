/*
 * Gson type token keeping ArrayList<TblPlatos?> so Gson can build typed lists.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPlatos
import com.google.gson.reflect.TypeToken

class PlatosPedidoTypeToken : TypeToken<ArrayList<TblPlatos?>?>()
