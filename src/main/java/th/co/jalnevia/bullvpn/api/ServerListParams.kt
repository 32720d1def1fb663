/*
 * Request parameters whose mode field defaults to "android" unless overridden.
 */
package th.co.jalnevia.bullvpn.api

data class ServerListParams(
    val mode: String = "android"
)
