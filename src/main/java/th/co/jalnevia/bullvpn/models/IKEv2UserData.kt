package th.co.jalnevia.bullvpn.models

import th.co.jalnevia.bullvpn.api.RegisterSessionResponse

/**
 * This maps only the username and password from the response.
 */
fun RegisterSessionResponse.convertToIKEv2UserData(): IKEv2UserData =
    IKEv2UserData(
        username = this.username,
        password = this.password,
    )

/** The IKEv2 credentials of this device, as the server issued them. */
data class IKEv2UserData(val username: String?, val password: String?)
