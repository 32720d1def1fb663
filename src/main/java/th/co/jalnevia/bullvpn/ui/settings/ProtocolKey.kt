package th.co.jalnevia.bullvpn.ui.settings

import th.co.jalnevia.bullvpn.vpn.UiTransMissionProtocol
import th.co.jalnevia.bullvpn.vpn.VpnProtocol

/**
 * Pairs a VPN protocol with its transmission protocol.
 * Using data class allows equality comparison based on protocol values.
 */
data class ProtocolKey(
    val vpnProtocol: VpnProtocol,
    val transmissionProtocol: UiTransMissionProtocol?
)
