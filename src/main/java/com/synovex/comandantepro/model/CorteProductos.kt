/*
 * Plain mutable holder whose every field has a default, so it can be built with no arguments;
 * precio and total are kept as text, not numbers.
 */
package com.synovex.comandantepro.model

class CorteProductos(
    var id: String = "",
    var descripcion: String = "",
    var precio: String = "",
    var cantidad: Int = 0,
    var total: String = "",
    var producto: Boolean = false,
    var gasto: Boolean = false,
    var ingreso: Boolean = false,
    var titulo: Boolean = false,
    var usuario: String = "",
    var busuario: Boolean = false,
    var tipopedido: Int = 0,
    var mesero: String = "",
    var pago: String = "",
    var descuento: Boolean = false,
    var totalSinDescuento: Boolean = false,
    var firebaseMesa: String = ""
)
