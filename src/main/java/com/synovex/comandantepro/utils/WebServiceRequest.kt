/*
 * Serializable holder of two strings and a flag, defaulting to empty and false.
 */
package com.synovex.comandantepro.utils

import java.io.Serializable

class WebServiceRequest (
        var vchResult: String = "",
        var vchError: String = "",
        var bitSucess :Boolean = false
): Serializable
