/*
 * Mutable data holder whose every property has a default, so it can be built with no arguments.
 */
package com.synovex.comandantepro.model

class TblMovimientos(
        var producto: String = "",
        var registro: Int = 0,
        var entrada: Double = 0.0,
        var salida: Double = 0.0,
        var concepto: String = "",
        var idfirebase: String = "",
        var fecha: String = "") {
}
