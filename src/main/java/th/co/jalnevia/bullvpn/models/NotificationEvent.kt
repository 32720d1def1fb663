/*
 * Sealed set of notification events: the cases carry a detail string, message text or a string
 * resource id, and Close carries nothing.
 */
package th.co.jalnevia.bullvpn.models

import androidx.annotation.StringRes

sealed class NotificationEvent {
    data class Detail(val detail: String) : NotificationEvent()
    data class Error(@StringRes val errorRes: Int) : NotificationEvent()
    data class ShowMessage(val message: String) : NotificationEvent()
    data class NavigateToDetail(val detail: String) : NotificationEvent()
    object Close : NotificationEvent()
}
