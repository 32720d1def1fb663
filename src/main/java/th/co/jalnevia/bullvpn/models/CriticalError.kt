/*
 * Maps numeric error codes to named critical errors. codeOf returns the matching constant, or null
 * for an unknown code: 107 gives BAN, 999 gives null. isCriticalError checks the same set of
 * codes. shouldForceLogout is true for five of the eight constants and false for BAN, EXPIRED and
 * SOMETHING_WENT_WRONG1.
 */
package th.co.jalnevia.bullvpn.models

enum class CriticalError(val code: Int) {
    TOKEN_NOT_FOUND(102),
    BAN(107),
    ACCOUNT_DELETED(108),
    EXPIRED(110),
    BAN_USER(2006),
    SOMETHING_WENT_WRONG1(203),
    SOMETHING_WENT_WRONG2(204),
    REFRESH_TOKEN_NOT_MATCH(6006);

    fun shouldForceLogout(): Boolean =
        listOf(
            TOKEN_NOT_FOUND,
            ACCOUNT_DELETED,
            BAN_USER,
            SOMETHING_WENT_WRONG2,
            REFRESH_TOKEN_NOT_MATCH
        ).contains(this)

    companion object {

        fun codeOf(code: Int): CriticalError? =
            values().firstOrNull { it.code == code }

        fun isCriticalError(code: Int): Boolean {
            return values().map { it.code }.contains(code)
        }
    }
}
