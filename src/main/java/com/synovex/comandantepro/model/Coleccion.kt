/*
 * Gathers string name constants in one companion object so other code refers to them by property
 * instead of by literal. Each value starts with "Z", a two-digit number and "K_"; most properties
 * are spelled the same as their value. The JvmField block adds second names for part of the list,
 * each pointing at the same string, so either spelling gives an identical value.
 */
package com.synovex.comandantepro.model

public class Coleccion {
    companion object {
        /**
         * Z01K_usuarios and Z14K_usuarios hold different strings, as do Z03K_empresas and
         * Z12K_empresas, so the similar word in the name does not make them interchangeable.
         */
        val Z01K_usuarios = "Z01K_usuarios"
        val Z02K_solicitudes = "Z02K_solicitudes"

        val Z03K_empresas = "Z03K_empresas"
        val Z05K_bitacora = "Z05K_bitacora"
        val Z04K_mesas = "Z04K_mesas"
        /**
         * z06K_productos, z07K_terminos, z51K_InventarioInOutH and z60K_catalogos start lowercase
         * but their values start with "Z"; these four get no separate alias below.
         */
        val z06K_productos = "Z06K_productos"
        val z07K_terminos = "Z07K_terminos"
        val Z08K_cortes = "Z08K_cortes"
        val Z09K_pedidos = "Z09K_pedidos"
        val Z10K_clientes = "Z10K_clientes"
        val Z11K_asociados = "Z11K_asociados"
        val Z12K_empresas = "Z12K_empresas"
        val Z13K_vendedor = "Z13K_vendedor"
        val Z14K_usuarios = "Z14K_usuarios"
        val Z15K_pagos = "Z15K_pagos"

        /**
         * This shares the number 10 with Z10K_clientes but is a separate value.
         */
        val Z10K_InOut = "Z10K_InOut"


        val Z50K_Inventario = "Z50K_Inventario"
        val Z51K_InventarioInOut = "Z51K_InventarioInOut"
        /**
         * Differs from Z51K_InventarioInOut only by the trailing "H".
         */
        val z51K_InventarioInOutH = "Z51K_InventarioInOutH"

        val Z20K_productos = "Z20K_productos"
        val z60K_catalogos = "Z60K_catalogos"

        val Z30K_mesas = "Z30K_mesas"
        val Z31K_pedidos = "Z31K_pedidos"
        val Z32K_pagos = "Z32K_pagos"

        val Z53K_produccion = "Z53K_produccion"

        // The same constants under the spelling of their JVM getters (getZ03K_empresas() ->
        // z03K_empresas), which part of the code uses. @JvmField: no getter, so no clash with the
        // getters above.
        @JvmField val z01K_usuarios = Z01K_usuarios
        @JvmField val z02K_solicitudes = Z02K_solicitudes
        @JvmField val z03K_empresas = Z03K_empresas
        @JvmField val z04K_mesas = Z04K_mesas
        @JvmField val z08K_cortes = Z08K_cortes
        @JvmField val z09K_pedidos = Z09K_pedidos
        @JvmField val z10K_clientes = Z10K_clientes
        @JvmField val z14K_usuarios = Z14K_usuarios
        @JvmField val z10K_InOut = Z10K_InOut
        @JvmField val z50K_Inventario = Z50K_Inventario
        @JvmField val z51K_InventarioInOut = Z51K_InventarioInOut
        @JvmField val z20K_productos = Z20K_productos
        @JvmField val z30K_mesas = Z30K_mesas
        @JvmField val z31K_pedidos = Z31K_pedidos
        @JvmField val z32K_pagos = Z32K_pagos
        @JvmField val z53K_produccion = Z53K_produccion
    }
}
