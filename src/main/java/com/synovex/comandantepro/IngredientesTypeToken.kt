/*
 * Carries the generic type ArrayList<Z50K_Inventario?>? so Gson can deserialize such lists.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z50K_Inventario
import com.google.gson.reflect.TypeToken

class IngredientesTypeToken : TypeToken<ArrayList<Z50K_Inventario?>?>()
