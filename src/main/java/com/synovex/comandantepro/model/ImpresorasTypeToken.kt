/*
 * Gson type token that carries the full ArrayList<Impresoras> type, so lists can be deserialized
 * past generic erasure.
 */
package com.synovex.comandantepro.model

import com.synovex.comandantepro.printers.Impresoras
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ImpresorasTypeToken : TypeToken<ArrayList<Impresoras>>()
