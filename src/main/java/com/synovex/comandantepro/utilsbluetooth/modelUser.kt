/*
 * Holds one string, twenty-one booleans and three more strings as a flat record. It turns that
 * record into JSON text or UTF-8 bytes with Gson and reports failures through empty or null
 * results instead of exceptions.
 */
package com.synovex.comandantepro.utilsbluetooth

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

// Field names are the JSON keys exchanged with other devices
class modelUser(
    var c1: String = "",
    var c2: Boolean = false,
    var c3: Boolean = false,
    var c4: Boolean = false,
    var c5: Boolean = false,
    var c6: Boolean = false,
    var c7: Boolean = false,
    var c8: Boolean = false,
    var c9: Boolean = false,
    var c10: Boolean = false,
    var c11: Boolean = false,
    var c12: Boolean = false,
    var c13: Boolean = false,
    var c14: Boolean = false,
    var c15: Boolean = false,
    var c16: Boolean = false,
    var c17: Boolean = false,
    var c18: Boolean = false,
    var c19: Boolean = false,
    var c20: Boolean = false,
    var c21: Boolean = false,
    var c22: Boolean = false,
    var c23: String = "",
    var c24: String = "",
    var c25: String = ""
) : Serializable {

    /**
     * Unlike the message model, no "[final]" marker is added, so these bytes are the bare JSON.
     * Null is returned if Gson throws.
     */
    fun byteArray() : ByteArray? {
        val gson = Gson()
        var byte : ByteArray?

        try {
            val json = gson.toJson(this)
            byte = json.toByteArray()


        }catch (e : Exception){
            byte = null
        }

        return byte
    }


    /**
     * An empty result can only mean serialization failed, because Gson never emits an empty string
     * for an object.
     */
    fun toJson() : String {
        val gson = Gson()
        var json = ""

        try {
            json = gson.toJson(this)
        }catch (e : Exception){}

        return json
    }


    fun modelString(text : String) : modelEmpresa {
        var modelJson = modelEmpresa()

        val gson  = Gson()
        val typeToken = object : TypeToken<modelEmpresa>() {}.type

        try {
            modelJson = gson.fromJson(text,typeToken) as modelEmpresa
        }catch (ignore: Exception){}



        return modelJson
    }

}
