/*
 * Sends a Volley GET to the given URL with a bearer Authorization header and hands the response
 * body, as a string, to the listener or the error to the error listener.
 */
package com.synovex.comandantepro

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

internal class BuscarPagosStringRequest(
    linkTrang: String?,
    private val cardActivity: CardActivity,
    listener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(
    Method.GET,
    linkTrang,
    listener,
    errorListener
) {
    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String, String>? {
        val headers: MutableMap<String, String> = HashMap()
        // The token is read from cardActivity when Volley asks for headers, not when the request
        // is built.
        headers["Authorization"] = "Bearer " + cardActivity.ACCESS_TOKEN_SANDBOX
        return headers
    }
}
