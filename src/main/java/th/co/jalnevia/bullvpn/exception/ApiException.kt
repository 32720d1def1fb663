/*
 * Exception pairing a message with an integer status defaulting to zero.
 */
package th.co.jalnevia.bullvpn.exception

class ApiException(
    override val message: String,
    val status: Int = 0
        ) : Exception(message)
