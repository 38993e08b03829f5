/*
 * Sorts TblMesas by ficha in ascending order through compareValues, which places a null before any
 * value.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblMesas

private class ActCortesFichaComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as TblMesas)?.ficha, (b as TblMesas)?.ficha)
}
