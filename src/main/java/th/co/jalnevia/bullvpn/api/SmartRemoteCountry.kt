/*
 * Pairs a country string with its SuggestCountry result.
 */
package th.co.jalnevia.bullvpn.api

data class SmartRemoteCountry(
    val country: String,
    val suggest: SuggestCountry
)
