/*
 * Holds five nullable strings describing one WireGuard configuration and its server.
 */
package th.co.jalnevia.bullvpn.api

data class WireGuardConfig(
    val configName: String?,
    val configKey: String?,
    val countryCode: String?,
    val serverName: String?,
    val serverDomain: String?,
)
