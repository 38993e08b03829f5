/*
 * Gson type token capturing a nullable ArrayList of nullable Z09K_pedidos.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z09K_pedidos
import com.google.gson.reflect.TypeToken

private class ActCobrarZ09TypeToken internal constructor() :
    TypeToken<ArrayList<Z09K_pedidos?>?>()
