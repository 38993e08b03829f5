/*
 * Volley GET request for the given URL that returns the body as a string and sends only an
 * Authorization header, "Bearer " plus actLogon.ACCESS_TOKEN_SANDBOX.
 */
package com.synovex.comandantepro

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class ActLogonBuscarPagosRequest(linkTrang: String, private val actLogon: ActLogon, listener: Response.Listener<String?>?, errorListener: Response.ErrorListener?) : StringRequest(Method.GET, linkTrang, listener, errorListener) {
    override fun getHeaders(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        val token = "Bearer " + actLogon.ACCESS_TOKEN_SANDBOX
        headers["Authorization"] = token
        return headers
    }
}
