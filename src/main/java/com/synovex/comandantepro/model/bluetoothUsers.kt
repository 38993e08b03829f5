/*
 * Serializable record of four strings; since every parameter has a default, Kotlin also generates
 * a no-argument constructor.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class bluetoothUsers(
    var idFireBase: String = "",
    var UUID: String = "",
    var estatus: String = "",
    var nombre: String = ""
)
    : Serializable
