/*
 * Gson type token for reading JSON into a single modelPedido object.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.utilsbluetooth.modelPedido
import com.google.gson.reflect.TypeToken

class UpdatePedidoTypeToken : TypeToken<modelPedido>()
