/*
 * Holds one product's data as a mutable holder with no behaviour. Every constructor parameter is a
 * var with a default, so an instance can be created empty and then filled field by field. Money is
 * kept as text, and several lists each sit beside a String field with a matching name.
 */
package com.synovex.comandantepro.model

import java.util.ArrayList

/**
 * Each list default is a new ArrayList for each instance, so adding to one product's precios or
 * receta never changes another product. Flags such as foreWhite and noseparar are Int values that
 * default to 0.
 */
class Z02K_Productos(var idFirebase: String = "", var vchDescripcion: String = "",
                     var monPrecio: String = "",var vchTipo: String = "", var vchSubTipo: String = "",
                     var impresora: String = "", var vchColor: String = "", var foreWhite: Int = 0,
                     var bitCambioPrecio: Int = 0,var noseparar: Int = 0,
                     var precios: ArrayList<TblPrecios> = arrayListOf(),
                     var ingredientesCon: ArrayList<TblIngredientes> = arrayListOf(),
                     var ingredientesSin: ArrayList<TblIngredientes> = arrayListOf(),
                     var receta: ArrayList<Z50K_Inventario> = arrayListOf(),
                     var medidas: ArrayList<TblMedidas> = arrayListOf(),
                     var preciosStr: String = "",var ingredientesStr: String = "", var ingredientesConStr: String = "",
                     var ingredientesSinStr: String= "", var recetastr: String = "", var medidasStr:String = "",
                     var recetaSimple: ArrayList<TblPedidosInventario> = arrayListOf(),
                     var isObligatorio: Boolean = false,
                     var repetirIngredientes: Int = 0,
                     var seleccionMultiple: Int = 0,
                     var seleccionMaximo: Int = 0)
{



}
