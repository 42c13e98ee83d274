/*
 * Builds request signatures in two steps. sort gives the canonical parameter text; for example,
 * pageSize=10 and pageNum=1 become "pageNum=1&pageSize=10", with keys in case-sensitive natural
 * order. getSignPair then turns the full text into a signature and an encrypted key. Only the
 * holder of the matching RSA private key can recover the HMAC key and recompute the signature.
 */
package com.soldalin.episode.cucumber.util

import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Request signing. The signed text is path + sort(params) + requestId + timestamp; a fresh random
 * key signs it with HMAC-SHA256, and the key travels RSA-encrypted with the server's public key.
 */
object SignUtils {
    /**
     * The server's RSA public key, Base64 of the X.509 form. The default is the public half of the
     * test key pair whose private half is held by the API server stand-in.
     */
    @JvmStatic
    var serverPublicKey =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAl0MmhdsTsnwxc9RXCxJZg0MINm8sIDDhWNog4HlmdEncDN+FmZJ7MEJC6ExQLVHcsaFrB4bbrSfJ4UQ23PleyCMkUpPW72G+0M/14/9n6baqKn3at7tWCIg9lAV+hJrSEKi1Js66tc4f3l9m8RdbvCTp2doLLrO8UopCmLoTUIje42M2XdTlBVNDTA5K5RqmdOtmdS7JM7LsDY8kdj+lBwXGs6Zv8PRhPyHtrHNSjm60dcnFGZOXtoUpjvy5CBXzy7gyUGwLmBld6RarUayLp54qxBOnfWNIOXMtXgd9TPbt6+uJFqdASpGiEfXjWWMqjO5P2NU9Y1BlVOG7oBQsQQIDAQAB"

    /**
     * One SecureRandom, shared by all calls, supplies the per-call HMAC keys.
     */
    private val random = SecureRandom()

    /** Params in key order as "k=v&k2=v2" (values by toString()); an empty map gives "". */
    @JvmStatic
    fun sort(map: Map<String, Any>): String =
        map.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }

    /** Pair(encryptedKey, sign), both Base64 without line breaks. */
    @JvmStatic
    fun getSignPair(text: String): Pair<String, String> {
        // A fresh 32-byte key per call, so no two signatures share a key.
        val key = ByteArray(32).also { random.nextBytes(it) }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        // The text is signed as UTF-8 bytes, so the verifier must hash the same bytes.
        val sign = Base64.getEncoder().encodeToString(mac.doFinal(text.toByteArray(Charsets.UTF_8)))

        // The public key is parsed on every call, so a changed serverPublicKey takes effect at
        // once.
        val publicKey = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(serverPublicKey)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // With PKCS#1 padding the ciphertext is as long as the RSA modulus, whatever the 32-byte
        // key holds.
        val encryptedKey = Base64.getEncoder().encodeToString(cipher.doFinal(key))
        return Pair(encryptedKey, sign)
    }
}
