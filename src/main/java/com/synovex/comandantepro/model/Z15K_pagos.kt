/*
 * Holds a payment record as seven integer fields, and the companion provides string names for six
 * of those fields.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

data class Z15K_pagos(
        var usuarios: Int = 0,
        var asociados: Int = 0,
        var pago: Int = 0,
        var pagofinal: Int = 0,
        var fechapago: Int = 0,
        var diacorte: Int = 0,
        var ingreso: Int = 0
) : Serializable {
    /**
     * ingreso has no matching name constant here.
     */
    companion object{
        var campo_usuarios = "usuarios"
        var campo_asociados = "asociados"
        var campo_pago = "pago"
        var campo_pagofinal = "pagofinal"
        var campo_fechapago = "fechapago"
        var campo_diacorte = "diacorte"
    }
}
