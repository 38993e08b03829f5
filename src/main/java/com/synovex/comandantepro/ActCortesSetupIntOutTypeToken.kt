/*
 * Gson type token that describes a nullable ArrayList of nullable Z50K_Inventario entries.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z50K_Inventario
import com.google.gson.reflect.TypeToken

class ActCortesSetupIntOutTypeToken : TypeToken<ArrayList<Z50K_Inventario?>?>()
