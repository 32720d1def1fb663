/*
 * Gson body for a WireGuard creation request; clientType is sent as client_type, and the other
 * fields keep their own names.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class CreateWireGuardRequest(
    val domain: String,
    val uuid: String,
    @SerializedName("client_type")
    val clientType: String,
    val clientOs: String
)
