/*
 * Holds a single success value, typed as text rather than as a boolean.
 */
package th.co.jalnevia.bullvpn.api

data class UpdateTokenResponse(
    val success: String
)
