/*
 * Gson type token that keeps the ArrayList<Z01K_usuarios> element type for deserialization.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z01K_usuarios
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class OnCreateUsuariosListType internal constructor() : TypeToken<ArrayList<Z01K_usuarios>>()
