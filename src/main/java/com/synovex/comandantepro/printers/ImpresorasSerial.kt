/*
 * Holds the same settings as Impresoras but no context, views or Bluetooth service, so an instance
 * carries only plain values for serialization.
 */
package com.synovex.comandantepro.printers

import java.io.Serializable

/**
 * Fields, order and defaults match the constructor of Impresoras.
 */
class ImpresorasSerial (var name:String="",
                        var address:String="",
                        var nombrePrinterComandas:String="",
                        var size80mm:Boolean=false,
                        var todasComandas:Boolean= false,
                        var misComandas:Boolean=false,
                        var cuenta:Boolean=false,
                        var cambio:Boolean=false,
                        var nombreCliente:Boolean= false,
                        var usuarios:String="",
                        var todasCuentas:Boolean=false,
                        var isReady:Boolean=false,
                        var tipoComandas:Int =0,
                        var usuariosCuentas:String="",
                  var audioSpeak:Boolean=false):Serializable
{
}
