/*
 * Serializable catalog entry whose four string fields default to empty and whose select flag
 * defaults to false.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class Z60K_catalogos(
    var empresa: String = "",
    var lista: String = "",
    var nombre: String = "",
    var select: Boolean = false,
    var inventario:  String = ""
)
    : Serializable
