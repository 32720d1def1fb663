/*
 * PATCH body for updateDeviceName; Gson writes the property under the device_name key.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class UpdateDeviceNameParam (
    @SerializedName("device_name")
    val deviceName: String
)
