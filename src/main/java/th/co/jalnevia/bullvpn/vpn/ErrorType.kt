/*
 * Categories of connection failure, from authentication and lookup to session and payment limits.
 */
package th.co.jalnevia.bullvpn.vpn

enum class ErrorType {

    AUTH_FAILED_INTERNAL,

    AUTH_FAILED,

    PEER_AUTH_FAILED,

    LOOKUP_FAILED,

    UNREACHABLE,

    SESSION_IN_USE,

    MAX_SESSIONS,

    UNPAID,

    GENERIC_ERROR,

    MULTI_USER_PERMISSION
}
