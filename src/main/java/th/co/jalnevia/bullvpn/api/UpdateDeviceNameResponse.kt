/*
 * Reply to updateDeviceName; Gson fills these properties from the device_username and device_name
 * keys.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class UpdateDeviceNameResponse (
    @SerializedName("device_username")
    val deviceUsername: String,

    @SerializedName("device_name")
    val deviceName: String
)
