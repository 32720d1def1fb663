/*
 * Request parameters whose format field defaults to "json" unless overridden.
 */
package th.co.jalnevia.bullvpn.api

data class RemoteIpParams(
    val format: String = "json"
)
