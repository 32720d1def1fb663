/*
 * Models error outcomes as a sealed hierarchy; three carry a string resource, DeviceFull carries a
 * URL, and ForceUpdate carries no data.
 */
package th.co.jalnevia.bullvpn.models

import androidx.annotation.StringRes

sealed class AppError {
    data class Toast(@StringRes val resId: Int) : AppError()
    data class Dialog(@StringRes val resId: Int) : AppError()

    data class ForceLogout(@StringRes val resId: Int) : AppError()
    data class DeviceFull(val url: String) : AppError()
    object ForceUpdate : AppError()
}
