/*
 * Gson-mapped authentication reply with integer flags. Snake_case keys map through SerializedName,
 * and absent fields keep their defaults of 0 or null.
 */
package th.co.jalnevia.bullvpn.api

import com.google.gson.annotations.SerializedName

class AuthenResponse {

    internal var id = 0

    internal var username: String? = null


    internal var email: String? = null

    internal var active = 0


    internal var end: String? = null

    @SerializedName("is_trial")
    internal var isTrial = 0

    @SerializedName("is_pay")
    internal var isPay = 0

    @SerializedName("confirm")
    internal var isConfirm = 0
}
