/*
 * Dagger generates this factory, and the caller passes the payload, navigation flag and shortcut
 * action to the assisted constructor of `SplashViewModel`.
 */
package th.co.jalnevia.bullvpn.di

import dagger.assisted.AssistedFactory

import th.co.jalnevia.bullvpn.models.NotificationPayload
import th.co.jalnevia.bullvpn.ui.splash.SplashViewModel

@AssistedFactory
interface SplashViewModelFactory {
    fun create(
        notificationPayload: NotificationPayload?,
        navigateToNotiScreen: Boolean,
        shortcutAction: String?,
    ): SplashViewModel
}
