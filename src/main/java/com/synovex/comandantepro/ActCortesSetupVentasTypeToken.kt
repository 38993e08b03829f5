/*
 * Gson type token that describes a nullable ArrayList of nullable TblPedidos sales records.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.reflect.TypeToken

class ActCortesSetupVentasTypeToken : TypeToken<ArrayList<TblPedidos?>?>()
