/*
 * Gson TypeToken subclass describing ArrayList<Z01K_usuarios> for JSON parsing.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z01K_usuarios
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ShowUsuariosListType internal constructor() : TypeToken<ArrayList<Z01K_usuarios>>()
