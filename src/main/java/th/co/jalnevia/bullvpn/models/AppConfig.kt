/*
 * Bundles the domain, chosen VPN protocol, optional OpenVPN settings and optional server into one
 * immutable value.
 */
package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.vpn.ServerWrapper
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

data class AppConfig(
    val domainConfig: Domain,
    val vpnProtocol: VpnProtocol,
    val openVPNConfig: OpenVPNConfig? = null,
    val server: ServerWrapper?,
)
