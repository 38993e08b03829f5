/*
 * Carries one message between devices. Gson writes its mutable fields as JSON, which is sent as
 * bytes ending in a "[final]" marker, and incoming JSON text is read back into a new instance. The
 * companion object holds a type number and a set of command strings. The two directions use the
 * receiver differently: byteArray serializes this instance, while modelString ignores it and
 * builds a new one.
 */
package com.synovex.comandantepro.utilsbluetooth

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * Every property has a default, so the no-argument call in modelString produces empty strings,
 * zero and false.
 */
class modelSendReceive(
    var uuid: String = "",
    var email : String = "",
    var name : String = "",
    var type : Int = 0,
    var command : String = "",
    var needResponse : Boolean = false,
    var response : String = "",
    var timeResponse : Int = 0,
    var sound : Boolean = false,
    var updateIniProductos : Boolean = false,
    var dttActualizado : String = "",
    var BaseDatos : String = "",
    var platos : String = "",
) : Serializable {


    companion object{

        val TYPE_SYSTEM = 1

        val SYSTEM_DISCONNECTED = "DISCONNECTED"
        val SYSTEM_WELCOME = "WELCOME"
        val SYSTEM_UPDATE_EMPRESA = "SYSTEM_UPDATE_EMPRESA"
        val SYSTEM_ONLY_UPDATE_EMPRESA = "SYSTEM_ONLY_UPDATE_EMPRESA"
        val SYSTEM_UPDATE_USER = "SYSTEM_UPDATE_USER"
        val SYSTEM_ONLY_UPDATE_USER = "SYSTEM_ONLY_UPDATE_USER"
        val SYSTEM_UPDATE_PRODUCTOS = "SYSTEM_UPDATE_PRODUCTOS"
        val SYSTEM_ONLY_UPDATE_PRODUCTOS = "SYSTEM_ONLY_UPDATE_PRODUCTOS"
        val SYSTEM_UPDATE_PRODUCTOS_FIN = "SYSTEM_UPDATE_PRODUCTOS_FIN"

        val SYSTEM_SOLICITAR_DATOS_EMPRESA = "SYSTEM_SOLICITAR_DATOS_EMPRESA"
        val SYSTEM_SOLICITAR_DATOS_USUARIO = "SYSTEM_SOLICITAR_DATOS_USUARIO"
        val SYSTEM_SOLICITAR_DATOS_PRODUCTOS = "SYSTEM_SOLICITAR_DATOS_PRODUCTOS"
        val SYSTEM_SOLICITAR_DATOS_ACTUALES = "SYSTEM_SOLICITAR_DATOS_ACTUALES"
        val SYSTEM_DATOS_ACTUALES = "SYSTEM_DATOS_ACTUALES"
        val SYSTEM_ENVIAR_PEDIDO = "SYSTEM_ENVIAR_PEDIDO"
        val SYSTEM_PEDIDO_GUARDADO = "SYSTEM_PEDIDO_GUARDADO"
        val SYSTEM_UPDATE_PEDIDO = "SYSTEM_UPDATE_PEDIDO"
        val SYSTEM_UPDATE_MESA = "SYSTEM_UPDATE_MESA"
        val SYSTEM_COBRAR_MESA = "SYSTEM_COBRAR_MESA"
        val SYSTEM_MESA_COBRADA = "SYSTEM_MESA_COBRADA"
    }


    /**
     * Returns null instead of throwing when Gson fails, so callers must check the result before
     * writing it to a stream.
     */
    fun byteArray() : ByteArray? {
        val gson = Gson()
        var byte : ByteArray?

        try {
            val json = gson.toJson(this)
            // "[final]" marks the end of the message on the stream
            val final = json + "[final]"

            // Kotlin's toByteArray encodes as UTF-8, so the receiver must decode with the same
            // charset to find the marker.
            byte = final.toByteArray()


        }catch (e : Exception){
            byte = null
        }

        return byte
    }

    /**
     * Only the text argument is used. Any exception is swallowed and the default instance is
     * returned, so an empty or malformed text gives an object with a blank uuid and type 0.
     */
    fun modelString(text : String) : modelSendReceive {
        var modelJson = modelSendReceive()

        val gson  = Gson()
        // The anonymous TypeToken subclass captures the full type for fromJson.
        val typeToken = object : TypeToken<modelSendReceive>() {}.type

        try {
            modelJson = gson.fromJson(text,typeToken) as modelSendReceive
        }catch (ignore: Exception){}



        return modelJson
    }
}
