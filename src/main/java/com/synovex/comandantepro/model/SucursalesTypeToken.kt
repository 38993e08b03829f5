/*
 * Gson type token that carries the full ArrayList<TblSucursales> type, so lists can be
 * deserialized past generic erasure.
 */
package com.synovex.comandantepro.model

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class SucursalesTypeToken : TypeToken<ArrayList<TblSucursales>>()
