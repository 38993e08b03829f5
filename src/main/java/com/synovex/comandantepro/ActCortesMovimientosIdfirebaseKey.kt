/*
 * Key selector that returns the idfirebase of a TblMovimientos, for use as a sort or grouping key.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblMovimientos

private object ActCortesMovimientosIdfirebaseKey : Function1<TblMovimientos, Comparable<*>?> {
    override fun invoke(p1: TblMovimientos): Comparable<*> = p1.idfirebase
}
