/*
 * One listed device's name, address and selection flag; Serializable.
 */
package com.synovex.comandantepro.printers

import java.io.Serializable

class Dispositivos(
    var name: String = "",
    var address: String = "",
    var select: Boolean = false
    ) : Serializable
