/*
 * Bundles access and refresh tokens, a session secret and device credentials.
 */
package th.co.jalnevia.bullvpn.models

data class SessionData(val accessToken: String, val refreshToken: String, val sessionSecret: String, val deviceUsername: String, val devicePassword: String)
