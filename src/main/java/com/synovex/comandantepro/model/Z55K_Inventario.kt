/*
 * Serializable record pairing a descripcion with an inventario value, both held as strings.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class Z55K_Inventario(
    var idFirebase: String = "",
    var descripcion: String = "",
    var inventario: String = ""//Valor inicial
)
    : Serializable
