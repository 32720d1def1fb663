/*
 * Wraps a user token, mapped to the JSON key user_token.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

data class UserInfoParams(
    @SerializedName("user_token")
    val userToken: String
)
