/*
 * Serializable holder of string, integer and boolean fields with no behaviour. Every field
 * defaults to an empty string, zero or false, so the class can be built with no arguments.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class TblComandante (
    var vchUser: String = "",
    var vchPassword: String = "",
    var dataJson: String = "",
    var vchNombreCliente: String = "",
    var intComensales: Int = 0,
    var intMesa: Int = 0,
    var fkNota: Int = 0,
    var vchPasswordAcceso: String = "",
    var intDescuento: Int = 0,
    var bitCortesia: Boolean = false
): Serializable
