/*
 * Holds a text description paired with a mutable selected flag.
 */
package com.synovex.comandantepro.model

class StringSelect(
    var descripcion: String = "",
    var select: Boolean = false
)
