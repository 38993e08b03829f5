/*
 * Builds a Volley GET request for a string response whose Authorization header is "Bearer " plus
 * actConfigWeb.ACCESS_TOKEN_SANDBOX. The token is read every time Volley asks for headers.
 */
package com.synovex.comandantepro

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ActConfigWebStringRequest(
    linkTrang: String,
    private val actConfigWeb: ActConfigWeb,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener) : StringRequest(Method.GET , linkTrang,
    listener,
    errorListener
)
{

    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["Authorization"] = "Bearer "+ actConfigWeb.ACCESS_TOKEN_SANDBOX
        return headers
    }

}
