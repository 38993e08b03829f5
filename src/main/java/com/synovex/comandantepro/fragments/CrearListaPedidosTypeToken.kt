/*
 * Captures the type ArrayList<TblPedidos> so Gson can deserialize a JSON list of orders.
 */
package com.synovex.comandantepro.fragments

import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class CrearListaPedidosTypeToken : TypeToken<ArrayList<TblPedidos>>()
