/*
 * Protocol and country pair; Gson would use the property names as keys.
 */
package th.co.jalnevia.bullvpn.api

data class SmartServerByCountryParam(
    val protocol: String,
    val country: String
)
