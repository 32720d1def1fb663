/*
 * Falls back to a Toast whenever CriticalErrorHandler returns null, so it never returns null. The
 * Toast uses defaultErrorResId if given, otherwise R.string.error_default.
 */
package th.co.jalnevia.bullvpn.error

import javax.inject.Inject
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.AppError

class StandardErrorHandler @Inject constructor(private val criticalErrorHandler: CriticalErrorHandler) : AppErrorHandler {
    override fun handle(e: Throwable, defaultErrorResId: Int?): AppError? {
        return criticalErrorHandler.handle(e)
                ?: AppError.Toast(defaultErrorResId ?: R.string.error_default)
    }
}
