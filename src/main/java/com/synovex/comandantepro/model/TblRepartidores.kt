/*
 * Serializable record of a name, email, password, a longitude and latitude pair defaulting to 0.0,
 * and a Boolean selection flag.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class TblRepartidores(var nombre : String = "",
                      var correo: String = "",
                      var password: String = "",
                      var longitud: Double = 0.0,
                      var latitud: Double = 0.0,
                      var select: Boolean = false

) : Serializable{
    /**
     * These field-name strings are declared var, so any code can reassign them at runtime.
     */
    companion object{
        var campo_nombre = "nombre"
        var campo_password = "maestro"
        var campo_correo  = "correo"
    }

}
