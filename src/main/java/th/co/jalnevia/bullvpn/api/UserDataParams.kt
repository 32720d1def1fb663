/*
 * Wraps a device username, mapped to the JSON key device_username.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class UserDataParams(
    @SerializedName("device_username")
    val deviceUsername: String
)
