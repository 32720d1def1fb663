/*
 * Holds WireGuard config text, set after construction, and parses it again on each parsedConfig
 * call.
 */
package th.co.jalnevia.bullvpn.vpn

import com.wireguard.config.Config
import java.io.BufferedReader
import java.io.StringReader

class ConnectionParamsWireGuard(user: UserData, server: Server) : ConnectionParams(user, server, VpnProtocol.WireGuard) {

    var config: String = ""

    fun parsedConfig(): Config = Config.parse(BufferedReader(StringReader(config)))
}
