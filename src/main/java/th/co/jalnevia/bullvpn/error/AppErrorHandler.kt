/*
 * Contract for turning a Throwable into an AppError, or null when unhandled.
 */
package th.co.jalnevia.bullvpn.error

import th.co.jalnevia.bullvpn.models.AppError

interface AppErrorHandler {
    fun handle(e: Throwable, defaultErrorResId: Int? = null): AppError?
}
