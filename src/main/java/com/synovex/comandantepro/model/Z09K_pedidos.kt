/*
 * Holds one order line as a Serializable value, though its ArrayList fields serialize only if
 * TblPedidosInventario does.
 */
package com.synovex.comandantepro.model

import java.io.Serializable
import java.util.ArrayList

/**
 * intPlato, bitLlevar and bitCambioPrecio have no defaults, so every construction must supply
 * them, unlike the other fields.
 */
class Z09K_pedidos(var idFireBaseProducto:String="", var impresora:String="",
                   var ingredientesStr:String = "", var intCantidad: Int = 0,
                   var inventario: ArrayList<TblPedidosInventario> = arrayListOf(), var monPrecio:String = "",
                   var monTotal:String= "", var noseparar: Int = 0,var vchComentario:String = "",var vchDescripcion:String="",
                   var intPlato: Int,var inventarioIngredientes: ArrayList<TblPedidosInventario> = arrayListOf(),
                   var bitLlevar: Boolean ,
                   var bitCambioPrecio: Int )
    : Serializable




{

}
