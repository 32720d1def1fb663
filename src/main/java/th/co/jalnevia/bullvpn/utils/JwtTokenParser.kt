/*
 * Reads the exp and iat numeric claims from a JWT payload without checking its signature.
 */
package th.co.jalnevia.bullvpn.utils

import android.util.Base64
import javax.inject.Inject
import org.json.JSONObject

class JwtTokenParser @Inject constructor() : TokenParser {
    override fun getExpiry(token: String): Long = getClaim(token, "exp")
    override fun getIssuedAt(token: String): Long = getClaim(token, "iat")

    /**
     * Splits on dots and URL-safe Base64-decodes the second segment as JSON. It returns 0 for an
     * empty token, fewer than two segments, bad Base64 or JSON, or an absent claim.
     */
    private fun getClaim(token: String, claim: String): Long {
        if (token.isEmpty()) return 0
        return try {
            val parts = token.split(".")
            if (parts.size < 2) return 0
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE))
            JSONObject(payload).optLong(claim, 0)
        } catch (_: Exception) {
            0
        }
    }
}
