/*
 * Gson type token that names the ArrayList<TblPedidos> type.
 */
package com.synovex.comandantepro.printers

import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class PedidosTypeToken : TypeToken<ArrayList<TblPedidos>>()
