/*
 * Gson type token keeping ArrayList<TblIngredientes?> generic type for Gson deserialization.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblIngredientes
import com.google.gson.reflect.TypeToken

class UpdateDataProductosTypeToken : TypeToken<ArrayList<TblIngredientes?>?>()
