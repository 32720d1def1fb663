/*
 * Records that the notification-permission step was shown and reports it to analytics.
 * markPermissionAsShown first marks the tutorial key as seen, then sends a "next_noti" event
 * through the injected handler.
 */
package th.co.jalnevia.bullvpn.ui.permissions

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import th.co.jalnevia.bullvpn.models.TutorialKey
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider
import th.co.jalnevia.bullvpn.utils.AnalyticsEventHandler

@HiltViewModel
class NotificationPermissionViewModel @Inject constructor(
    private val analyticsEventHandler: AnalyticsEventHandler
) : ViewModel() {
    /**
     * This use case comes from UseCaseProvider when the ViewModel is built, not through the Hilt
     * constructor.
     */
    private val tutorialUseCase = UseCaseProvider.tutorialUseCase

    fun markPermissionAsShown() {
        tutorialUseCase.markAsSeen(TutorialKey.PERMISSION_NOTIFICATION_SHOWN)
        analyticsEventHandler.sendEvent(
            event = "next_noti"
        )
    }

}
