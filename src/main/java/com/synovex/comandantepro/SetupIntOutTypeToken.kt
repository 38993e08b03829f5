/*
 * Gson type token keeping the ArrayList<Z50K_Inventario> generic type for Gson parsing.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z50K_Inventario
import com.google.gson.reflect.TypeToken

class SetupIntOutTypeToken : TypeToken<ArrayList<Z50K_Inventario>>()
