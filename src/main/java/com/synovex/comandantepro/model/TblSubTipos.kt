/*
 * Plain, non-Serializable pair of a type string and a Boolean selection flag defaulting to false.
 */
package com.synovex.comandantepro.model

class TblSubTipos(
                   var tipo: String = "",
                  var select: Boolean = false
) {
}
