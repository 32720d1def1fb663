/*
 * Wraps a single request number, held as a String.
 */
package th.co.jalnevia.bullvpn.api

data class WireGuardListRequest(
    val requestNumber: String,
)
