/*
 * Exception whose message, when omitted, defaults to a login prompt.
 */
package th.co.jalnevia.bullvpn.exception

class SessionNotFoundException(
    message: String = "Session not found. Please login."
) : Exception(message)
