/*
 * Gson type token that names the ArrayList<TblIngredientes> type for deserializing.
 */
package com.synovex.comandantepro.printers

import com.synovex.comandantepro.model.TblIngredientes
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class IngredientesTypeToken : TypeToken<ArrayList<TblIngredientes>>()
