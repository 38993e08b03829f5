package com.synovex.comandantepro.model

import java.io.Serializable

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor. Serializable lets
 * whole records go through Java serialization, with all quantities held as text.
 */
class Z54K_Produccion(
    var idFirebase: String = "",
    var nombre: String = "",
    var inventario: String = "",

    //Platillo principal
    var produccion: String = "",//[Z54K_produccion]Represente mi pausa general de cada platillo
    var entrada: String = "",//[Z54K_produccion]Representa las entradas de mi inventario que se aplicaron
    var salida: String = "",//[Z54K_produccion]Representa lo que se produjo
    var consumo: String = "",//[Z54K_produccion]Representa la salida de mi inventario por haber creado el alimento
    var venta: String = "",

    var pendientes: Int = 0,//[Z54K_produccion]cantidad de item que se han modificado del inventario general
    var isProduccion: Int = 0,

    //cortesia
    var cortesias: String = "",

)
    : Serializable
