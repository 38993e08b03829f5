/*
 * Serializable pairing of an integer number with ingredients held as a single string.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class Z61K_platos(
    var intNumero: Int = 0,
    var ingredientesStr: String = ""
)
    : Serializable
