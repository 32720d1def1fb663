/*
 * Maps LoginResponse into SessionData by position: access token, refresh token, secret, then
 * device username and password.
 */
@file:JvmName("LoginResponseKt")

package th.co.jalnevia.bullvpn.api.response

import th.co.jalnevia.bullvpn.models.SessionData

fun LoginResponse.toSessionData(): SessionData {
    return SessionData(
        this.accessToken,
        this.refreshToken,
        this.sessionSecret,
        this.deviceUsername,
        this.devicePassword,
    )
}
