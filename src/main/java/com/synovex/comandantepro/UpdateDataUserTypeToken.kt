/*
 * Gson type token for reading JSON into a single modelUser object.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.utilsbluetooth.modelUser
import com.google.gson.reflect.TypeToken

class UpdateDataUserTypeToken : TypeToken<modelUser>()
