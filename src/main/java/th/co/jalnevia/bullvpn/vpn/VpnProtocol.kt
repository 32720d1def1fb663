/*
 * Maps each VPN protocol choice to the text and string resources the UI shows for it. Only OpenVPN
 * looks at the optional transport argument: it picks the port label, title and description from
 * it, while the other protocols ignore it. With no transport or an unlisted one, OpenVPN falls
 * back to the seamless title and description and a bare "OpenVPN" label.
 */
package th.co.jalnevia.bullvpn.vpn

import th.co.jalnevia.bullvpn.R

enum class VpnProtocol {
    OpenVPN,
    IKEv2,
    WireGuard,
    Smart,
    ;

    fun displayName(): String {
        return toString()
    }

    /**
     * Builds a readable label. For example, OpenVPN with TCP443 gives "OpenVPN TCP 443".
     */
    fun getProtocolDetail(uiTransmission: UiTransMissionProtocol? = null): String {
        return when (this) {
            IKEv2 -> "IKEv2"
            WireGuard -> "WireGuard"
            OpenVPN -> {
                val tech = when (uiTransmission) {
                    UiTransMissionProtocol.UDP1194 -> "UDP 1194"
                    UiTransMissionProtocol.UDP53 -> "UDP 53"
                    UiTransMissionProtocol.TCP443 -> "TCP 443"
                    else -> ""
                }
                // An empty transport text means no known transport was given, so only the protocol
                // name is returned, with no trailing space.
                if (tech.isNotEmpty()) "OpenVPN $tech" else "OpenVPN"
            }
            Smart -> "Smart"
        }
    }

    /**
     * Title and description resources are picked in parallel, so each transport always gets a
     * matching title and description pair.
     */
    fun getTitleResId(uiTransmission: UiTransMissionProtocol? = null): Int {
        return when (this) {
            OpenVPN -> when (uiTransmission) {
                UiTransMissionProtocol.UDP1194 -> R.string.protocol_seamless_title
                UiTransMissionProtocol.UDP53 -> R.string.protocol_secret_title
                UiTransMissionProtocol.TCP443 -> R.string.protocol_stealth_title
                else -> R.string.protocol_seamless_title
            }
            IKEv2 -> R.string.protocol_stability_title
            WireGuard -> R.string.protocol_ultra_speed_title
            // Smart has no resources of its own and reuses the IKEv2 stability title; getDescResId
            // does the same for the description.
            Smart -> R.string.protocol_stability_title
        }
    }

    fun getDescResId(uiTransmission: UiTransMissionProtocol? = null): Int {
        return when (this) {
            OpenVPN -> when (uiTransmission) {
                UiTransMissionProtocol.UDP1194 -> R.string.protocol_seamless_desc
                UiTransMissionProtocol.UDP53 -> R.string.protocol_secret_desc
                UiTransMissionProtocol.TCP443 -> R.string.protocol_stealth_desc
                else -> R.string.protocol_seamless_desc
            }
            IKEv2 -> R.string.protocol_stability_desc
            WireGuard -> R.string.protocol_ultra_speed_desc
            Smart -> R.string.protocol_stability_desc
        }
    }
}
