/*
 * Holds a measure name, its price text and a selection flag.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class TblMedidas(
    var medida: String = "",
    var precio: String = "",
    var select: Boolean = false,
):Serializable
