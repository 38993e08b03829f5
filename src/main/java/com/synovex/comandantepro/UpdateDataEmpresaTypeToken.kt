/*
 * Gson type token for reading JSON into a single modelEmpresa object.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.utilsbluetooth.modelEmpresa
import com.google.gson.reflect.TypeToken

class UpdateDataEmpresaTypeToken : TypeToken<modelEmpresa>()
