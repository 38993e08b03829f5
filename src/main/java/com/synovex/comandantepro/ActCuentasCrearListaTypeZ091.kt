package com.synovex.comandantepro

import com.synovex.comandantepro.model.PedidoLista
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Gson token for ArrayList<PedidoLista>. The subclass keeps the element type available at runtime.
 */
class ActCuentasCrearListaTypeZ091 : TypeToken<ArrayList<PedidoLista>>()
