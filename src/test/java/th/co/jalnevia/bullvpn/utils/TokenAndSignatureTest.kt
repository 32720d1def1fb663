/*
 * Checks that JwtTokenParser reads the exp and iat claims from a token's middle part and gives 0
 * for any token it cannot read. It also checks that HmacSha256Generator takes the key as its first
 * argument and returns the HMAC-SHA256 as lowercase hex.
 */
package th.co.jalnevia.bullvpn.utils

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The token expiry that decides when the session rotates, and the HMAC that signs each call. */
@RunWith(RobolectricTestRunner::class)
class TokenAndSignatureTest {

    private fun jwt(payload: String): String {
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        // Only the middle part is real URL-safe Base64 without padding; the header and signature
        // are fixed placeholders.
        return "e30." + Base64.encodeToString(payload.toByteArray(), flags) + ".sig"
    }

    @Test
    fun readsExpiryAndIssuedAtFromThePayload() {
        val token = jwt("""{"sub":"u1","iat":1700000000,"exp":1700003600}""")
        val parser = JwtTokenParser()
        assertEquals(1700003600L, parser.getExpiry(token))
        assertEquals(1700000000L, parser.getIssuedAt(token))
    }

    @Test
    fun malformedTokensGiveZero() {
        val parser = JwtTokenParser()
        assertEquals(0L, parser.getExpiry(""))
        assertEquals(0L, parser.getExpiry("only-one-part"))
        assertEquals(0L, parser.getExpiry("a.!!!not-json!!!.c"))
        // A payload that parses but has no exp claim still gives 0.
        assertEquals(0L, parser.getExpiry(jwt("""{"sub":"u1"}""")))
    }

    @Test
    fun signsWithTheSecretFirstAsLowercaseHex() {
        // RFC 4231 test case 2
        val signature = HmacSha256Generator().generate("Jefe", "what do ya want for nothing?")
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", signature)
    }
}
