/*
 * Pairs a key with its configuration text, both non-null strings.
 */
package th.co.jalnevia.bullvpn.api.response

data class ConfigItem(
    val key: String,
    val config: String
)
