/*
 * Request body pairing a refresh token with an optional, nullable Firebase token.
 */
package th.co.jalnevia.bullvpn.api.request

import com.google.gson.annotations.SerializedName

data class RotateRequest(
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("firebase_token") val firebaseToken: String?
)
