/*
 * Carries an error message and numeric status code, with named status codes grouped by leading
 * digit: 1xxx tokens and credentials, 2xxx membership and devices, 3xxx request parameters and
 * registration, 4xxx WG keys and servers, 6xxx server-side failures.
 */
package th.co.jalnevia.bullvpn.utils

data class ResponseError(val message: String, val statusCode: Int) {

    /**
     * Message-only errors get status 0, which equals RUNTIME_ERROR.
     */
    constructor(message: String) : this(message, 0)

    companion object {
        // The only negative code, kept apart from the server's positive numbered ranges.
        const val API_NOT_SUPPORTED = -999
        const val RUNTIME_ERROR = 0
        const val SIGNATURE_INVALID = 1001
        const val NONCE_INVALID = 1002
        const val USER_TOKEN_INVALID = 1003
        const val EXPIRE_INVALID = 1004
        const val ACCESS_TOKEN_EXPIRED = 1005
        const val REFRESH_TOKEN_EXPIRED = 1006
        const val ONE_TIME_TOKEN_EXPIRED = 1007
        const val REFRESH_TOKEN_VERIFICATION_FAILED = 1008
        const val USERNAME_OR_PASSWORD_INVALID = 1009

        const val MEMBER_BANNED = 2001
        const val MEMBER_EXPIRED = 2002
        const val MEMBER_NOT_PAID = 2003
        const val MEMBER_DELETED = 2004
        const val DEVICE_FULL = 2005
        const val USER_BANNED = 2006
        const val ACCOUNT_SUSPENDED = 2007

        const val PARAMS_INVALID = 3001
        const val IP_BANNED = 3002
        const val DOMAIN_BANNED = 3003
        const val USERNAME_EXISTS = 3004
        const val EMAIL_EXISTS = 3005
        const val USERNAME_FORMAT_INVALID = 3006
        const val PASSWORD_FORMAT_INVALID = 3007
        const val COUNTRY_BANNED = 3008

        const val WG_KEY_LIMIT_REACHED = 4001
        const val WG_IN_PROGRESS = 4002
        const val WG_NOT_SUPPORTED = 4003
        const val WG_SERVER_LIMIT_REACHED = 4004

        // Codes in this group are listed out of numeric order, but each value is still distinct.
        const val DB_FATAL_ERROR = 6002
        const val WG_SERVER_NOT_READY = 6001
        const val FILE_NOT_FOUND = 6003
        const val DATA_NOT_FOUND = 6006
        const val DB_QUERY_FAILED = 6004
        const val UNKNOWN_ERROR = 6005
        const val DB_CONNECT_FAILED = 6007
        const val SERVER_CONNECT_FAILED = 6008
        const val SERVICE_CONFIG_INVALID = 6009
        const val REQUEST_RESOLVE_FAILED = 6010
    }
}
