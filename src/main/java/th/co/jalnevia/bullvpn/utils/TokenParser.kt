/*
 * Reads the issued-at and expiry times from a token string.
 */
package th.co.jalnevia.bullvpn.utils

interface TokenParser {
     fun getIssuedAt(token: String): Long
     fun getExpiry(token: String): Long
}
