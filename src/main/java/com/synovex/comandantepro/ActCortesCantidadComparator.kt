/*
 * Sorts by cantidad in ascending order. Each element is cast to CorteProductos, so elements of
 * other types fail.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.CorteProductos

private class ActCortesCantidadComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as CorteProductos).cantidad, (b as CorteProductos).cantidad)
}
