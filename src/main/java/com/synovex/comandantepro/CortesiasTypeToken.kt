/*
 * Gson type token keeping ArrayList<TblPedidos?> generic type at runtime for deserialization.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.reflect.TypeToken

class CortesiasTypeToken : TypeToken<ArrayList<TblPedidos?>?>()
