/*
 * Gson type token for reading JSON into a list of nullable TblPedidos.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPedidos
import com.google.gson.reflect.TypeToken

class ImprimirDocumentoTypeToken : TypeToken<ArrayList<TblPedidos?>?>()
