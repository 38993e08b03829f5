/*
 * Gson type token for reading JSON into a single TblMesas.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblMesas
import com.google.gson.reflect.TypeToken

class CobrarMesaFinalTypeToken : TypeToken<TblMesas>()
