package th.co.jalnevia.bullvpn.error

import javax.inject.Inject
import javax.inject.Singleton
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.exception.SessionNotFoundException
import th.co.jalnevia.bullvpn.models.AppError

@Singleton
class CriticalErrorHandler @Inject constructor() {
    /**
     * Maps only errors that force an update or logout; anything else yields null so callers can
     * add their own mappings.
     */
    fun handle(e: Throwable): AppError? {
        return if (e is ApiException) {
            when (e.status) {
                -999 -> AppError.ForceUpdate
                1003 -> AppError.ForceLogout(R.string.force_logout_dialog)
                1006 -> AppError.ForceLogout(R.string.error_refresh_token_expired)
                1008 -> AppError.ForceLogout(R.string.error_refresh_token_verification_failed)
                2004 -> AppError.ForceLogout(R.string.error_member_deleted)
                2006 -> AppError.ForceLogout(R.string.error_ban_user)
                else -> null
            }
        } else if (e is SessionNotFoundException) {
            AppError.ForceLogout(R.string.error_auth_invalid_state)
        } else {
            null
        }
    }
}
