/*
 * Gson type token for deserializing JSON into a list of TblPrecios entries.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPrecios
import com.google.gson.reflect.TypeToken

class PreciosPlataformasTypeToken : TypeToken<ArrayList<TblPrecios?>?>()
