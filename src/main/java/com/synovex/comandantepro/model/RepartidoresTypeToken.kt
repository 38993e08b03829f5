/*
 * Gson type token that carries the full ArrayList<TblRepartidores> type, so lists can be
 * deserialized past generic erasure.
 */
package com.synovex.comandantepro.model

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class RepartidoresTypeToken : TypeToken<ArrayList<TblRepartidores>>()
