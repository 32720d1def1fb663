/*
 * Login body sent as JSON with snake_case keys. With Gson's default settings, a null firebaseToken
 * is left out of the output.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("client_type")
    val clientType: String,
    @SerializedName("firebase_token")
    val firebaseToken: String?,
)
