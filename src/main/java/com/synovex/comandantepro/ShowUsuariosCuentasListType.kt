/*
 * A Gson TypeToken captures the generic ArrayList<Z01K_usuarios> type, which erasure would
 * otherwise lose.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.Z01K_usuarios
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ShowUsuariosCuentasListType internal constructor() :
    TypeToken<ArrayList<Z01K_usuarios>>()
