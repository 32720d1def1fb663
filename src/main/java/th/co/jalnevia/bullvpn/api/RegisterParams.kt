/*
 * Carries username, email and password for registration; client_type defaults to "android".
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class RegisterParams(
    val username: String,
    val email: String,
    val password: String,
    @SerializedName("client_type") val clientType: String = "android"
)
