package com.synovex.comandantepro.model

/**
 * Row type of ActCortes.tablaMovimientos. Nothing reads or fills that list, so the class carries
 * no fields.
 */
class P_Movimientos
