package com.synovex.comandantepro.utils

import android.util.Base64
import java.security.GeneralSecurityException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES encryption of a text under a pass phrase (clave), as Base64 text.
 *
 * The result is deterministic: the same texto and clave always give the same text, because
 * callers compare a fresh encriptar() with a stored value (ActLogon, the licence). The IV is
 * therefore an HMAC of the text (synthetic IV), and desencriptar checks it again, so a wrong
 * clave or altered text throws instead of returning garbage. Callers catch the exception.
 */
object AESEncyption {

    fun encriptar(texto: String, clave: String): String {
        val (claveAes, claveMac) = claves(clave)
        val datos = texto.toByteArray(Charsets.UTF_8)
        val iv = firma(claveMac, datos)
        val cifrado = cipher(Cipher.ENCRYPT_MODE, claveAes, iv).doFinal(datos)
        // DEFAULT ends the text with a line break: the NFC card readers drop a payload's last character.
        return Base64.encodeToString(iv + cifrado, Base64.DEFAULT)
    }

    fun desencriptar(texto: String, clave: String): String {
        val (claveAes, claveMac) = claves(clave)
        val bytes = Base64.decode(texto, Base64.NO_WRAP)
        if (bytes.size < 2 * IV_BYTES) throw GeneralSecurityException("Texto cifrado invalido")
        val iv = bytes.copyOfRange(0, IV_BYTES)
        val datos = cipher(Cipher.DECRYPT_MODE, claveAes, iv).doFinal(bytes, IV_BYTES, bytes.size - IV_BYTES)
        if (!MessageDigest.isEqual(iv, firma(claveMac, datos))) throw GeneralSecurityException("Clave incorrecta")
        return String(datos, Charsets.UTF_8)
    }

    private const val IV_BYTES = 16

    // SHA-256 of the pass phrase: the first half is the AES-128 key, the second the HMAC key.
    private fun claves(clave: String): Pair<SecretKeySpec, SecretKeySpec> {
        val hash = MessageDigest.getInstance("SHA-256").digest(clave.toByteArray(Charsets.UTF_8))
        return Pair(SecretKeySpec(hash, 0, 16, "AES"), SecretKeySpec(hash, 16, 16, "HmacSHA256"))
    }

    private fun firma(claveMac: SecretKeySpec, datos: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(claveMac)
        return mac.doFinal(datos).copyOf(IV_BYTES)
    }

    private fun cipher(modo: Int, claveAes: SecretKeySpec, iv: ByteArray): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(modo, claveAes, IvParameterSpec(iv))
        return cipher
    }
}
