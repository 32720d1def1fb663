/*
 * User-facing messages, either a Toast with optional format arguments or a Dialog, each identified
 * by a string resource id.
 */
package th.co.jalnevia.bullvpn.models

import androidx.annotation.StringRes

sealed class AppMessage {
    data class Toast(
        @StringRes
        val resId: Int,
        var args: List<Any> = emptyList(),
    ) : AppMessage()

    data class Dialog(@StringRes val resId: Int) : AppMessage()
}
