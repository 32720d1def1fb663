/*
 * Reply to a WireGuard creation, holding only its request number.
 */
package th.co.jalnevia.bullvpn.api

data class CreateWireGuardResponse (
    val requestNumber: String,
)
