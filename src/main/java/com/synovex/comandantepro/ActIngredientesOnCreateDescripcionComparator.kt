/*
 * Sorts TblIngredientes alphabetically ascending by vchDescripcion, with compareValues placing
 * null descriptions first.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblIngredientes
import java.util.Comparator
import kotlin.comparisons.compareValues

/* Class from function onCreate */
class ActIngredientesOnCreateDescripcionComparator<T> : Comparator<TblIngredientes> {
    override fun compare(a: TblIngredientes, b: TblIngredientes): Int = compareValues(a.vchDescripcion, b.vchDescripcion)
}
