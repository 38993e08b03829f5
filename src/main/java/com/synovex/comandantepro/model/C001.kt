/*
 * Holds four fixed string constants, inscripcion, basico, administrador and web, in a companion
 * object.
 */
package com.synovex.comandantepro.model

class C001 {
    companion object {
        val inscripcion = "our839S1x6xGq2vAb73N"
        val basico = "B5GTbaUz7ZQHEIv0AU4r"
        val administrador = "kh1ImBJaSlqBlEI5PrZm"
        val web = "sjz8JnmxTptwCEL1yfVx"
    }
}
