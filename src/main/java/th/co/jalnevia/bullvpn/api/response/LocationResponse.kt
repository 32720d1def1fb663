/*
 * Holds an IP address and country read from a response.
 */
package th.co.jalnevia.bullvpn.api.response

data class LocationResponse(
    val ip: String,
    val country: String
)
