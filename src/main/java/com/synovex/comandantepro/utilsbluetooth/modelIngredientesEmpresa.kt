/*
 * Serializable record of a description and two integer settings, with Gson helpers that swallow
 * every exception and fall back to a default. One helper rewrites a JSON array of these records,
 * one serializes a single record, and one parses text into a modelEmpresa.
 */
package com.synovex.comandantepro.utilsbluetooth

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.ArrayList

class modelIngredientesEmpresa(
    var vchDescripcion : String = "",
    var intExtra: Int = 0,
    var intSelectivo: Int = 0
):Serializable {

    /**
     * Parses texto as a list of these records and serializes it again, so fields this class lacks
     * are dropped; parse errors give an empty string.
     */
    fun StringToJson(texto: String): String {
        var json: String = ""
        try {
            val gson = Gson()
            val arrayTutorialType = object : TypeToken<ArrayList<modelIngredientesEmpresa>>(){}.type
            val items: ArrayList<modelIngredientesEmpresa> = gson.fromJson(texto, arrayTutorialType)
            json = gson.toJson(items)
        }catch (e: Exception){ }
        return json

    }

    fun toJson(): String {
        val gson = Gson()
        var json: String = ""
        try {
            json = gson.toJson(this)
        }catch (e: Exception){ }
        return json
    }
    /**
     * On a parse exception the freshly built default modelEmpresa is returned instead.
     */
    fun modelString(text: String): modelEmpresa {
        var model: modelEmpresa = modelEmpresa()
        val gson = Gson()
        val type = object : TypeToken<modelEmpresa>() {

        }.type

        try {
            model = gson.fromJson(text, type)
        }catch (e: Exception){ }
        return model
    }
}
