/*
 * Holds a VPN error's numeric code, its name and optional reason text.
 */
package th.co.jalnevia.bullvpn.vpn

data class VpnErrorInfo(val code: Int, val name: String, val reason: String? = null)
