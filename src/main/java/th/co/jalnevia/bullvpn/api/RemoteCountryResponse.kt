/*
 * Holds one country string, read by Gson from a country key.
 */
package th.co.jalnevia.bullvpn.api

data class RemoteCountryResponse(val country: String)
