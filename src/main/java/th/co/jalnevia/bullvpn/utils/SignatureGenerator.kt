/*
 * Produces a signature string from a secret and a payload.
 */
package th.co.jalnevia.bullvpn.utils

interface SignatureGenerator {
    fun generate(secret: String, payload: String): String
}
