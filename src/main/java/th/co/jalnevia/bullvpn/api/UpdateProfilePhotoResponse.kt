/*
 * Holds a device username and a photo key, each bound by Gson to a snake_case JSON field.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class UpdateProfilePhotoResponse(
    @SerializedName("device_username")
    val deviceUsername: String,
    @SerializedName("profile_photo_key")
    val profilePhotoKey: String,
)
