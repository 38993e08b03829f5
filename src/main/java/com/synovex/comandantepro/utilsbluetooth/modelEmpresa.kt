/*
 * Holds sixty settings as mutable properties whose defaults are empty text, zero or false, so the
 * no-argument constructor gives a blank record that the sender then fills. toJson turns the
 * current values into one JSON object with Gson; Serializable also lets the whole object pass
 * through Java serialization.
 */
package com.synovex.comandantepro.utilsbluetooth

import com.google.gson.Gson
import java.io.Serializable

// The company settings sent to the other devices (GlobalStatic.getDataEmpresaJson fills it, the
// receiving ActMesas copies it into its config). Field names are the JSON keys exchanged with
// other devices.
class modelEmpresa(
    var c1: String = "",
    var c2: String = "",
    var c3: Int = 0,
    var c4: Int = 0,
    var c5: String = "",
    var c6: String = "",
    var c7: String = "",
    var c8: String = "",
    var c9: String = "",
    var c10: String = "",
    var c11: Boolean = false,
    var c12: Boolean = false,
    var c13: Boolean = false,
    var c14: String = "",
    var c15: Boolean = false,
    var c16: Boolean = false,
    var c17: Boolean = false,
    var c18: Boolean = false,
    var c19: Boolean = false,
    var c20: Boolean = false,
    var c21: Boolean = false,
    var c22: Int = 0,
    var c23: Boolean = false,
    var c24: Boolean = false,
    var c25: Boolean = false,
    var c26: Int = 0,
    var c27: Int = 0,
    var c28: Boolean = false,
    var c29: Boolean = false,
    var c30: Boolean = false,
    var c31: Boolean = false,
    var c32: Boolean = false,
    var c33: Int = 0,
    var c34: Boolean = false,
    var c35: Int = 0,
    var c36: Boolean = false,
    var c37: String = "",
    var c38: Boolean = false,
    var c39: Boolean = false,
    var c40: Boolean = false,
    var c41: String = "",
    var c42: Int = 0,
    var c43: Int = 0,
    var c44: Int = 0,
    var c45: Int = 0,
    var c46: Int = 0,
    var c47: Boolean = false,
    var c48: Boolean = false,
    var c49: Boolean = false,
    var c50: Int = 0,
    var c51: Int = 0,
    var c52: Boolean = false,
    var c53: Boolean = false,
    var c54: Boolean = false,
    var c55: Boolean = false,
    var c56: Boolean = false,
    var c57: Boolean = false,
    var c58: Boolean = false,
    var c59: Boolean = false,
    var c60: Boolean = false
) : Serializable {

    /**
     * Returns an empty string rather than throwing when serialization fails.
     */
    fun toJson() : String {
        // A new Gson on each call carries no configuration, so field names are written as declared
        // and no pretty-printing is applied.
        val gson = Gson()
        var json = ""

        try {
            // Gson writes every field, defaults included, so even an untouched instance yields all
            // sixty keys, for example c3 as 0 and c11 as false; no property is nullable, so none
            // is dropped.
            json = gson.toJson(this)
        }catch (e : Exception){}

        return json
    }
}
