/*
 * Gson type token keeping ArrayList<Z55K_Inventario> generic type for Gson deserialization.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z55K_Inventario
import com.google.gson.reflect.TypeToken

class Z55InventariosTypeToken : TypeToken<ArrayList<Z55K_Inventario>>()
