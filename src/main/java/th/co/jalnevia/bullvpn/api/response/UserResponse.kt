/*
 * Holds the decoded user account reply, with one property for each JSON key.
 */
package th.co.jalnevia.bullvpn.api.response

import com.google.gson.annotations.SerializedName

/**
 * expired is kept as the raw JSON string and never parsed here; profile_photo_key is the only
 * nullable property.
 */
data class UserResponse(
    val username: String,
    val email: String,
    @SerializedName("is_confirm_email") val isConfirmEmail: Boolean,
    @SerializedName("is_ban") val isBan: Boolean,
    val expired: String,
    @SerializedName("user_type") val userType: String,
    val devices: Int,
    @SerializedName("used_devices") val usedDevices: Int,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("profile_photo_key") val profilePhotoKey: String?
)
