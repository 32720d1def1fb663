/*
 * Pairs a key string with its OpenVPN configuration text.
 */
package th.co.jalnevia.bullvpn.entity

data class ConfigOpenVPN(
    val key: String,
    val config: String
)
