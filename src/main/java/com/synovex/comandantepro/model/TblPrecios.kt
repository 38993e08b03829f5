/*
 * Serializable value holder whose fields all default to empty strings or 0, so Kotlin also gives
 * it a constructor that takes no arguments.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

/**
 * monPrecioLista is kept as a String rather than a number, and the seven bit fields are Ints
 * rather than Booleans.
 */
class TblPrecios(
                    var monPrecioLista: String = "",

                    var bitLunes: Int = 0,
                    var bitMartes: Int = 0,
                    var bitMiercoles: Int = 0,
                    var bitJueves: Int = 0,
                    var bitViernes: Int = 0,
                    var bitSabado: Int = 0,
                    var bitDomingo: Int = 0,
                    var vchPlataforma: String = "",
                    var preciosIngredientes:String = "",
    var vchMedida: String = ""
):Serializable{
    companion object{
    }

}
