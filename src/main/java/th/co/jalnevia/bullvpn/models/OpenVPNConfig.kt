/*
 * OpenVPN transport settings: the protocol, a list of candidate ports, and an optional proxy that
 * defaults to null.
 */
package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.entity.Proxy
import th.co.jalnevia.bullvpn.vpn.TransmissionProtocol

data class OpenVPNConfig(
        val transmissionProtocol: TransmissionProtocol,
        val port: List<Int>,
        val proxyConfig: Proxy? = null
)
