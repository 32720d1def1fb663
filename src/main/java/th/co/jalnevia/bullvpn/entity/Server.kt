/*
 * Describes one server: country, user type, supported VPN protocols, IP and optional remoteId.
 */
package th.co.jalnevia.bullvpn.entity

data class Server(
    val name: String,
    val country: String,
    val userType: UserType,
    val isOpenVpn: Boolean,
    val isIkev2: Boolean,
    val isWireguard: Boolean,
    val ip: String,
    val remoteId: String?,
    val isNew: Boolean = false
)
