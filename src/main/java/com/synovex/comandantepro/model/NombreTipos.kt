/*
 * Mutable pair of two strings, nombre and cambio, both defaulting to empty.
 */
package com.synovex.comandantepro.model

class NombreTipos(
    var nombre: String = "",
    var cambio: String = ""
)
