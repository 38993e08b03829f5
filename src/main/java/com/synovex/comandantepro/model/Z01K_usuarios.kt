/*
 * Holds one user's record (name, email, profile image, maestro, device and section strings, a
 * registro number and many Boolean flags), plus companion strings that spell some property names
 * so other code can refer to fields by key.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and a bare
 * instance has all flags false, strings empty and registro zero; Serializable lets the record pass
 * through Java serialization.
 */
data class Z01K_usuarios(
    var nombre:String = "",
    var correo:String = "",
    var imgperfil:String = "",
    var maestro: String = "",
    var imprimirCuenta: Boolean = false,
    var finalizarCuenta:Boolean = false,
    var verCorte: Boolean = false,
    var verMesas: Boolean = false,
    var idPhone: String = "",
    var cuentaCobrada: Boolean = false,
    var verGastos: Boolean = false,
    var verInventario: Boolean = false,
    var productos: Boolean = false,
    var inventario: Boolean = false,
    var configuracion:Boolean = false,
    var usuarios: Boolean = false,
    var verTotales: Boolean = false,
    var modificarNota: Boolean = false,
    var verCredito: Boolean = false,
    var verCorteDias: Boolean = false,
    var opCompras: Boolean = false,
    var opEntradas: Boolean = false,
    var opSalidas: Boolean = false,
    var opMermas: Boolean = false,
    var comanderoElectronico: Boolean= false,
    var comanderoSeccion:String = "",
    var comanderoArea:String = "",
    var uuid: String = "",
    var connectBluetooth: Boolean=false,
    var multisucursal:Boolean=false,
    var soloMesas: Boolean = false,
    var soloLlevar: Boolean = false,
    var cancelarPedidos:Boolean = false,
    var descuentos:Boolean = false,
    var registro: Int = 0
): Serializable {
    /**
     * Each value equals a property's name, three of them behind campo_ keys; they are var, so any
     * code can reassign them, and properties after modificarNota have no key here.
     */
    companion object{
         var campo_nombre = "nombre"
         var campo_maestro = "maestro"
         var campo_correo = "correo"
         var imprimirCuenta = "imprimirCuenta"
         var finalizarCuenta = "finalizarCuenta"
         var verCorte = "verCorte"
         var verMesas = "verMesas"
         var idPhone = "idPhone"
         var cuentaCobrada = "cuentaCobrada"
         var verGastos = "verGastos"
         var verInventario = "verInventario"
         var productos = "productos"
         var inventario = "inventario"
         var configuracion = "configuracion"
         var usuarios = "usuarios"
         var verTotales = "verTotales"
         var modificarNota= "modificarNota"

    }
}
