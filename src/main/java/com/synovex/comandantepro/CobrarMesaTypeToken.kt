/*
 * Gson type token that keeps the TblMesas type for deserializing one table.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblMesas
import com.google.gson.reflect.TypeToken

class CobrarMesaTypeToken : TypeToken<TblMesas>()
