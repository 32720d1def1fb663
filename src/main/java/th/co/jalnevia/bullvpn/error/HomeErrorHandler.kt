package th.co.jalnevia.bullvpn.error

import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.exception.ApiException
import th.co.jalnevia.bullvpn.models.AppError

class HomeErrorHandler @Inject constructor(private val criticalErrorHandler: CriticalErrorHandler) : AppErrorHandler {
    override fun handle(e: Throwable, defaultErrorResId: Int?): AppError? {
        // Critical mappings take precedence, so statuses such as 2004 or 2006 never reach the when
        // below.
        val state = criticalErrorHandler.handle(e)
        if (state != null) return state
        return if (e is ApiException) {
            when (e.status) {
                2001 -> AppError.Toast(R.string.account_banned)
                2003 -> AppError.Toast(R.string.member_not_paid)
                2002 ->
                    AppError.Toast(R.string.error_expired_for_premium_server)
                1001 -> AppError.Toast(R.string.error_signature_invalid)
                // Status 0 is treated as a failed connection rather than a server reply.
                0 -> AppError.Toast(R.string.message_connection_fail)
                4001 -> AppError.Toast(R.string.wg_maximum_key)
                4002 -> AppError.Toast(R.string.wg_in_progress)
                4003 -> AppError.Toast(R.string.wg_server_not_support)
                // 4004 is the only status here shown as a dialog instead of a toast.
                4004 -> AppError.Dialog(R.string.wg_key_limit_reached)
                6001 -> AppError.Toast(R.string.wg_server_not_ready)
                6002,
                6003,
                6004,
                6005,
                6006,
                6007,
                6008,
                6009,
                6010 ->
                    AppError.Toast(R.string.error_unexpected)
                else -> null
            }
        } else {
            // Unmapped statuses and non-API errors give null; defaultErrorResId is never used.
            null
        }
    }
}
