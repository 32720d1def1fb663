/*
 * Session registration body; Gson writes two fields under snake_case keys, and the token may be
 * null.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class RegisterSessionParam(
    val uuid: String,
    @SerializedName("client_ip")
    val clientIp: String,
    @SerializedName("firebase_token")
    val firebaseToken: String?
)
