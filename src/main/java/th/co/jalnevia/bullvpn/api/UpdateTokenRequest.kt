/*
 * Pairs a device username with a nullable Firebase token under snake_case JSON keys.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class UpdateTokenRequest(
    @SerializedName("device_username")
    val deviceUsername: String,
    @SerializedName("firebase_token")
    val firebaseToken: String?
)
