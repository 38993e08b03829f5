/*
 * Serializable holder of two strings, titulo and pedido, both defaulting to empty.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class audioText(
    var titulo: String = "",
    var pedido: String = ""
)
    : Serializable
