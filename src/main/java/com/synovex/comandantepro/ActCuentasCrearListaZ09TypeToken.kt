package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z09K_pedidos
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Gson token for ArrayList<Z09K_pedidos>. The subclass keeps the element type available at runtime.
 */
class ActCuentasCrearListaZ09TypeToken : TypeToken<ArrayList<Z09K_pedidos>>()
