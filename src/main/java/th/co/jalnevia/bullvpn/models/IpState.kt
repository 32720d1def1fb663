/*
 * Display state for an IP address; by default the address is empty, not secure and available.
 */
package th.co.jalnevia.bullvpn.models

data class IpState(
    val ip: String = "",
    val isSecure: Boolean = false,
    val isAvailable: Boolean = true
)
