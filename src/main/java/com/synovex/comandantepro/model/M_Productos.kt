/*
 * Small mutable holder of an id, a description and an integer count.
 */
package com.synovex.comandantepro.model

class M_Productos(
    var id: String = "",
    var descripcion: String = "",
    var cantidad: Int = 0
)
