package ru.brinora.common_base.utils

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-CBC for the device-auth header. The key is not in the project: it is read from the system
 * property [KEY_PROPERTY] (Base64, through [decode]); without it [encrypt] throws. The output is
 * the random IV followed by the cipher text, encoded by [encodeToString].
 */
abstract class StandardCryptoUtilAESBase {

    abstract fun encodeToString(chars: ByteArray): String

    abstract fun decode(input: String): ByteArray

    fun encrypt(input: String): String {
        val key = System.getProperty(KEY_PROPERTY) ?: throw IllegalStateException("No AES key: $KEY_PROPERTY is not set")
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(decode(key), "AES"), IvParameterSpec(iv))
        return encodeToString(iv + cipher.doFinal(input.toByteArray(Charsets.UTF_8)))
    }

    companion object {
        const val KEY_PROPERTY = "ru.brinora.auth.aesKey"
    }
}
