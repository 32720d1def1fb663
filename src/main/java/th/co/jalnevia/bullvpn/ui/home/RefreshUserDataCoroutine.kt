/*
 * Refreshes the user through the view model's user use case, sends an analytics event naming what
 * triggered the refresh, then updates the local user and checks whether to show the add-device
 * dialog.
 */
package th.co.jalnevia.bullvpn.ui.home

import androidx.core.os.bundleOf
import kotlinx.coroutines.delay
import th.co.jalnevia.bullvpn.models.UpdateStatus

internal class RefreshUserDataCoroutine(
    private val force: Boolean,
    private val model: HomeViewModel,
    private val updateStatus: UpdateStatus
) {
    suspend operator fun invoke() {
        if (!force) {
            // Wait a few seconds before a non-forced refresh
            delay(3000)
        }

        with(model) {
            with(userUseCase) {
                requestUserInfo()

                if (!force) updateUserLastUpdatedTime()

                // A forced refresh reports "error_connect". Otherwise an expired user reports
                // "user_expire", and any other status reports "init_user".
                val eventUpdateParams =
                    if (force)
                        "error_connect"
                    else if (updateStatus == UpdateStatus.USER_EXPIRED)
                        "user_expire"
                    else
                        "init_user"

                analyticsEventHandler.sendEventWithParams(("trigger_update_by_app"), bundleOf("event_update" to eventUpdateParams))

                updateLocalUser()
                // Check should show pop-up
                shouldShowAddDeviceDialog()
            }
        }
    }
}
