/*
 * Server identity data; domain may be null, the others are required.
 */
package th.co.jalnevia.bullvpn.vpn

data class Server(
    val name: String,
    val country: String,
    val ip: String,
    val domain: String?,
)
