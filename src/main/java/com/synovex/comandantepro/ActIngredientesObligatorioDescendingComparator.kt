/*
 * Orders TblIngredientes by obligatorio in descending order, because the arguments are swapped and
 * b is compared against a.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblIngredientes
import java.util.Comparator
import kotlin.comparisons.compareValues

/* Class from function getIngredientes */
class ActIngredientesObligatorioDescendingComparator<T> : Comparator<TblIngredientes> {
    override fun compare(a: TblIngredientes, b: TblIngredientes): Int = compareValues(b.obligatorio, a.obligatorio)
}
