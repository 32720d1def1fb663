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
