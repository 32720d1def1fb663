/*
 * Rotation result holding new access and refresh tokens and a session secret, without
 * LoginResponse's device credentials.
 */
package th.co.jalnevia.bullvpn.api.response

import com.google.gson.annotations.SerializedName

data class RotateResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("session_secret") val sessionSecret: String,
)
