/*
 * Holds a single photo key, mapped by Gson to the JSON field profile_photo_key.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class UpdateProfilePhotoParam(
    @SerializedName("profile_photo_key")
    val profilePhotoKey: String,
)
