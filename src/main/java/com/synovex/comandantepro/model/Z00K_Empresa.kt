/*
 * Holds one company or licence record as plain mutable properties and is Serializable, so the
 * whole object can be passed through Java serialization. The companion gives each property's key
 * name as a string, so fields can be read from or written to a source keyed by name. The id
 * property is the only one without a matching key entry.
 */
package com.synovex.comandantepro.model

import java.io.Serializable

class Z00K_Empresa(
        var codigo: String = "",
        var fin: Int = 0,
        var inicio: Int = 0,
        var licencia: String = "",
        var nombre: String = "",
        var password: String = "",
        var productos: Int = 0,
        var stringCuentaBottom: String = "",
        var stringCuentaBottom2: String = "",
        var stringCuentaTop: String = "",
        var stringCuentaTop2: String = "",
        var stringTelefono: String = "",
        var update: String = "",
        var id: String = "",
        var usuarios: Int = 0,
        var version: String = "",
        var uri: String = "",
        var urifile: String = "",
        var registro: String = ""

) : Serializable {

    /**
     * Each key string equals its property name; these are vars, so any code can change a key for
     * every caller.
     */
    companion object {
        var campo_codigo = "codigo"
        var campo_fin = "fin"
        var campo_inicio = "inicio"
        var campo_licencia = "licencia"
        var campo_nombre = "nombre"
        var campo_password = "password"
        var campo_productos = "productos"
        var campo_stringCuentaBottom = "stringCuentaBottom"
        var campo_stringCuentaBottom2 = "stringCuentaBottom2"
        var campo_stringCuentaTop = "stringCuentaTop"
        var campo_stringCuentaTop2 = "stringCuentaTop2"
        var campo_stringTelefono = "stringTelefono"
        var campo_update = "update"
        var campo_usuarios = "usuarios"
        var campo_version = "version"
        var campo_uri = "uri"
        var campo_urifile = "urifile"
        var campo_registro = "registro"
    }
}
