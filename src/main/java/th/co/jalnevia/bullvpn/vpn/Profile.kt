/*
 * Protocol paired with an optional server wrapper; the server may be null.
 */
package th.co.jalnevia.bullvpn.vpn

data class Profile(val protocol: VpnProtocol, val server: ServerWrapper?)
