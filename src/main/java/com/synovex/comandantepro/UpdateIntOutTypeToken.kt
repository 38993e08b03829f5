/*
 * Gson type token for reading JSON arrays into ArrayList<Z50K_Inventario> lists.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z50K_Inventario
import com.google.gson.reflect.TypeToken

class UpdateIntOutTypeToken : TypeToken<ArrayList<Z50K_Inventario>>()
