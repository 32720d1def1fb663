/*
 * Reports only critical errors through CriticalErrorHandler and ignores defaultErrorResId, so
 * every other failure yields null.
 */
package th.co.jalnevia.bullvpn.error

import javax.inject.Inject
import th.co.jalnevia.bullvpn.models.AppError

class FlexibleErrorHandler @Inject constructor(private val criticalErrorHandler: CriticalErrorHandler) : AppErrorHandler {
    override fun handle(e: Throwable, defaultErrorResId: Int?): AppError? {
        return criticalErrorHandler.handle(e)
    }
}
