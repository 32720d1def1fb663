/*
 * Signs a payload with HMAC-SHA256 under the given secret and returns the result as lowercase hex.
 */
package th.co.jalnevia.bullvpn.utils

import com.google.common.hash.Hashing
import javax.inject.Inject

class HmacSha256Generator @Inject constructor() : SignatureGenerator {
    override fun generate(secret: String, payload: String): String {
        // If hashing throws, an empty string is returned in place of a signature.
        return try {
            return Hashing.hmacSha256(secret.toByteArray())
                .hashString(payload, Charsets.UTF_8)
                .toString()
        } catch (e: Exception) {
            ""
        }
    }
}
