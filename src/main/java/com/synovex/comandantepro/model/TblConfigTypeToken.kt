/*
 * Gson type token used to deserialize JSON into a single TblConfig object.
 */
package com.synovex.comandantepro.model

import com.google.gson.reflect.TypeToken

class TblConfigTypeToken: TypeToken<TblConfig>()
