/*
 * Maps session-ending failures to AppError values. For an ApiException, API_NOT_SUPPORTED becomes
 * ForceUpdate, and the token, member-deleted and user-banned statuses become ForceLogout, each
 * with its own message. A SessionNotFoundException also forces logout. Everything else yields
 * null, which tells the handlers that delegate here to apply their own rules.
 */
package th.co.jalnevia.bullvpn.error

import javax.inject.Inject
import javax.inject.Singleton
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.exception.SessionNotFoundException
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.utils.ResponseError

/**
 * Scoped as one shared instance for the injector.
 */
@Singleton
class CriticalErrorHandler @Inject constructor() {
    fun handle(e: Throwable): AppError? {
        return if (e is ApiException) {
            when (e.status) {
                ResponseError.API_NOT_SUPPORTED -> AppError.ForceUpdate
                ResponseError.USER_TOKEN_INVALID -> AppError.ForceLogout(R.string.force_logout_dialog)
                ResponseError.REFRESH_TOKEN_EXPIRED -> AppError.ForceLogout(R.string.error_refresh_token_expired)
                ResponseError.REFRESH_TOKEN_VERIFICATION_FAILED -> AppError.ForceLogout(R.string.error_refresh_token_verification_failed)
                ResponseError.MEMBER_DELETED -> AppError.ForceLogout(R.string.error_member_deleted)
                ResponseError.USER_BANNED -> AppError.ForceLogout(R.string.error_ban_user)
                else -> null
            }
        } else if (e is SessionNotFoundException) {
            AppError.ForceLogout(R.string.error_auth_invalid_state)
        } else {
            null
        }
    }
}
