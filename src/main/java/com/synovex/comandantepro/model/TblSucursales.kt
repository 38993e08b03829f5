/*
 * Serializable record of an email, a name and a Boolean selection flag.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class TblSucursales (var vchCorreo: String = "",
                     var vchNombre: String = "",
                     var select: Boolean = false
) : Serializable {
}
