/*
 * Gson type token for reading JSON into a single modelDatos object.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.utilsbluetooth.modelDatos
import com.google.gson.reflect.TypeToken

class UpdateDatosTypeToken : TypeToken<modelDatos>()
