/*
 * Login result carrying device credentials plus access token, refresh token and session secret,
 * each mapped from its snake_case JSON field.
 */
package th.co.jalnevia.bullvpn.api.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("device_username") val deviceUsername: String,
    @SerializedName("device_password") val devicePassword: String,
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("session_secret") val sessionSecret: String,
)
