/*
 * Base connection description pairing a user, server and protocol; serializable.
 */
package th.co.jalnevia.bullvpn.vpn

import java.io.Serializable

open class ConnectionParams(val user: UserData, val server: Server, val protocol: VpnProtocol) : Serializable
