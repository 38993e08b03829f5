/*
 * Orders TblPedidoElectronico items ascending by ficha, delegating to that field's own compareTo.
 */
package com.synovex.comandantepro

import com.synovex.comandantepro.model.TblPedidoElectronico

private class ActComanderoFichaComparator<T> : Comparator<TblPedidoElectronico> {
    override fun compare(o1: TblPedidoElectronico, o2: TblPedidoElectronico): Int {
        return o1.ficha.compareTo(o2.ficha)
    }
}
