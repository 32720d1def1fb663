/*
 * Describes one protocol choice: a VPN protocol, an optional transmission protocol, display
 * resources, detail text and a selection flag.
 */
package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.vpn.UiTransMissionProtocol
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

data class ProtocolOption(
    val vpnProtocol: VpnProtocol,
    val transmissionProtocol: UiTransMissionProtocol?,
    val titleResId: Int,
    val protocolDetail: String,
    val descResId: Int,
    val isSelected: Boolean,
)
