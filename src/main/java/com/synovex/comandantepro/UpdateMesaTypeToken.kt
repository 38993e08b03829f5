/*
 * Gson type token that keeps the TblMesas type when one table is parsed.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblMesas
import com.google.gson.reflect.TypeToken

class UpdateMesaTypeToken : TypeToken<TblMesas>()
