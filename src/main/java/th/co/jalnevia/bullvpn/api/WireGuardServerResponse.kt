/*
 * Holds one server's name, domain, IP and country, with user_type mapped by Gson to userType.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class WireGuardServerResponse(
    val name: String,
    val domain: String,
    val ip: String,
    val country: String,
    @SerializedName("user_type") val userType: String,
)
