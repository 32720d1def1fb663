/*
 * Resolves errors by asking CriticalErrorHandler first, then mapping the remaining ApiException
 * statuses to messages. Banned, unpaid and expired members, an invalid signature and the WG_ key
 * and server statuses each get their own message. Backend and database failures share one
 * unexpected-error toast. Unlisted statuses and non-API exceptions return null, and
 * defaultErrorResId is never used, so the caller decides what to show.
 */
package th.co.jalnevia.bullvpn.error

import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.models.AppError
import th.co.jalnevia.bullvpn.utils.ResponseError

class HomeErrorHandler @Inject constructor(private val criticalErrorHandler: CriticalErrorHandler) : AppErrorHandler {
    override fun handle(e: Throwable, defaultErrorResId: Int?): AppError? {
        val state = criticalErrorHandler.handle(e)
        // Critical outcomes take priority. For example, USER_BANNED ends in ForceLogout here and
        // never reaches the status mapping below.
        if (state != null) return state
        return if (e is ApiException) {
            when (e.status) {
                ResponseError.MEMBER_BANNED -> AppError.Toast(R.string.account_banned)
                ResponseError.MEMBER_NOT_PAID -> AppError.Toast(R.string.member_not_paid)
                ResponseError.MEMBER_EXPIRED ->
                    AppError.Toast(R.string.error_expired_for_premium_server)
                ResponseError.SIGNATURE_INVALID -> AppError.Toast(R.string.error_signature_invalid)
                0 -> AppError.Toast(R.string.message_connection_fail)
                ResponseError.WG_KEY_LIMIT_REACHED -> AppError.Toast(R.string.wg_maximum_key)
                ResponseError.WG_IN_PROGRESS -> AppError.Toast(R.string.wg_in_progress)
                ResponseError.WG_NOT_SUPPORTED -> AppError.Toast(R.string.wg_server_not_support)
                // WG_SERVER_LIMIT_REACHED is the only status shown as a Dialog; every other mapped
                // status becomes a Toast.
                ResponseError.WG_SERVER_LIMIT_REACHED -> AppError.Dialog(R.string.wg_key_limit_reached)
                ResponseError.WG_SERVER_NOT_READY -> AppError.Toast(R.string.wg_server_not_ready)
                // These nine backend and database statuses all collapse into the single
                // error_unexpected toast.
                ResponseError.DB_FATAL_ERROR,
                ResponseError.FILE_NOT_FOUND,
                ResponseError.DB_QUERY_FAILED,
                ResponseError.UNKNOWN_ERROR,
                ResponseError.DATA_NOT_FOUND,
                ResponseError.DB_CONNECT_FAILED,
                ResponseError.SERVER_CONNECT_FAILED,
                ResponseError.SERVICE_CONFIG_INVALID,
                ResponseError.REQUEST_RESOLVE_FAILED ->
                    AppError.Toast(R.string.error_unexpected)
                else -> null
            }
        } else {
            null
        }
    }
}
