/*
 * Produces hex-encoded SHA-1 digests and HMAC-SHA256 values, using Guava hashing over UTF-8 text.
 */
package th.co.jalnevia.bullvpn.utils

import com.google.common.hash.Hashing
import java.nio.charset.Charset

object HashUtils {


    fun generateSha1(data: String): String {
        return Hashing.sha1().hashString(data, Charset.forName("UTF-8")).toString()
    }

    /**
     * When password is null, getSecretKey supplies the HMAC key. That key is turned into bytes
     * with the platform default charset.
     */
    fun generateSha256(data: String, password: String? = null): String {
        return Hashing.hmacSha256(
            (password ?: getSecretKey()).toByteArray()
        ).hashString(data, Charset.forName("UTF-8")).toString()
    }

    /**
     * Returns secret key
     */
    private fun getSecretKey(): String {
        return "YOUR_SECRET_KEY"
    }

}
