/*
 * Serializable holder of four lists: branches, printers, delivery staff and bluetoothUsers
 * entries. Each list defaults to a new empty ArrayList, so a no-argument instance has no null
 * lists.
 */
package com.synovex.comandantepro.model

import com.synovex.comandantepro.printers.Impresoras

import java.io.Serializable
import java.util.ArrayList

class TblConfigArray (
    var sucursales: ArrayList<TblSucursales> = ArrayList(),
    var listaImpresoras: ArrayList<Impresoras> = ArrayList(),
    var listaRepartidores: ArrayList<TblRepartidores> = ArrayList(),
    var listabluetooth : ArrayList<bluetoothUsers> = ArrayList()
): Serializable
