/*
 * Dagger generates this factory, and the caller supplies a possibly null payload to the assisted
 * constructor of `NotificationViewModel`.
 */
package th.co.jalnevia.bullvpn.di

import dagger.assisted.AssistedFactory

import th.co.jalnevia.bullvpn.models.NotificationPayload
import th.co.jalnevia.bullvpn.ui.notification.NotificationViewModel

@AssistedFactory
interface NotificationViewModelFactory {
    fun create(notificationPayload: NotificationPayload?): NotificationViewModel
}
