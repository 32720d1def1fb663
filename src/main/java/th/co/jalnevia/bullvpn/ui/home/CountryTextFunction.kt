/*
 * Builds the home screen's server label from the selected country and the VPN status.
 */
package th.co.jalnevia.bullvpn.ui.home

import th.co.jalnevia.bullvpn.models.SelectedCountry
import th.co.jalnevia.bullvpn.vpn.VPNStateMonitor
import th.co.jalnevia.bullvpn.vpn.VpnState

internal class CountryTextFunction() {
    operator fun invoke(
        country: SelectedCountry?,
        status: VPNStateMonitor.Status,
        isFavorite: Boolean?
    ): String? {
        if (country == null) return ""

        val serverName = country.serverName ?: country.countryName

        // While connecting, protocol and port are added only if proto is set and port is positive.
        // For example, proto "udp" with port 1194 gives "Connecting <name> udp 1194...", while
        // port 0 gives "Connecting <name>...". Smart servers get an HTML strong prefix instead.
        return if (status.state == VpnState.Connecting) {
            val vpnProtocolDetails =
                if (country.proto != null && country.port > 0) "$serverName ${country.proto} ${country.port}" else serverName

            "Connecting $vpnProtocolDetails..."

        } else if (country.isSmart) {
            "<strong>Smart</strong> $serverName"
        } else {
            "$serverName"
        }
    }

}
