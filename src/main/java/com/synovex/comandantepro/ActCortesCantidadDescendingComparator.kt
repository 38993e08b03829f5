/*
 * Sorts CorteProductos by cantidad, largest first, by swapping the arguments passed to
 * compareValues.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.CorteProductos

private class ActCortesCantidadDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as CorteProductos).cantidad, (a as CorteProductos).cantidad)
}
