/*
 * Holds the id from a registration result, defaulting to 0.
 */
package th.co.jalnevia.bullvpn.api

data class RegisterResponse(
    val id: Int = 0
)
