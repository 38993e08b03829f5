/*
 * Gson TypeToken subclass that keeps the ArrayList<TblIngredientes> element type available at
 * runtime for deserialization.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblIngredientes
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ActCuentasIngredientesTypeToken : TypeToken<ArrayList<TblIngredientes>>()
