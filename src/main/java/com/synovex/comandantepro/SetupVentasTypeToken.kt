/*
 * Gson type token for reading JSON arrays into ArrayList<TblPedidos?> lists.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.reflect.TypeToken

class SetupVentasTypeToken : TypeToken<ArrayList<TblPedidos?>?>()
