package th.co.jalnevia.bullvpn.api

/** The older session API's answer: the device's IKEv2 credentials. */
data class RegisterSessionResponse(val username: String?, val password: String?)
