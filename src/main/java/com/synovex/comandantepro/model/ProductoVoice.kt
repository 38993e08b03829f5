package com.synovex.comandantepro.model

/**
 * One product of a spoken order: the quantity, the words naming the product and, split from them,
 * the rest of the phrase (vchComentario) and the ingredients asked "con" and "sin".
 */
class ProductoVoice(var cantidad: Int = 0, var vchDescripcion: String = "") {
    var vchComentario: String = ""
    val vchIngredientesCon = ArrayList<String>()
    val vchIngredientesSin = ArrayList<String>()
}
