/*
 * Mutable holder for one server's connection settings: server identity, protocol, port, config id,
 * name and update time, an optional Proxy and an IPv6 flag. Only serverId is required.
 */
package th.co.jalnevia.bullvpn.db

import java.util.Date

data class ServerConfigData(
        var serverId: Int,
        var ip: String? = null,
        var serverName: String? = null,
        var countryAbbr: String? = null,
        var domain: String? = null,
        var userType: String? = null,
        var proto: String? = null,
        var port: Int = 0,
        var configName: String? = null,
        var configUpdated: Date? = null,
        var configId: Int = 0,
        var proxy: Proxy? = null,
        var isDisabledIPV6: Boolean = false
)
