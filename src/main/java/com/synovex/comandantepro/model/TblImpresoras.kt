package com.synovex.comandantepro.model

import com.synovex.comandantepro.printers.Impresoras

/**
 * The printer list read from Firestore ("listaImpresoras") goes into configArray.listaImpresoras,
 * a list of Impresoras: TblImpresoras is that class under the name GlobalStatic reads it with.
 */
typealias TblImpresoras = Impresoras
