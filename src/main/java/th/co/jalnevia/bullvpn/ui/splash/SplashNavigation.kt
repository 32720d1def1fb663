/*
 * Defines a closed set of splash destinations, each passing its showLogin flag to the shared base
 * constructor.
 */
package th.co.jalnevia.bullvpn.ui.splash

sealed class SplashNavigation(val showLogin: Boolean) {
    class Landing(showLogin: Boolean) : SplashNavigation(showLogin)
    class NotificationPermission(showLogin: Boolean) : SplashNavigation(showLogin)
    class Onboarding(showLogin: Boolean) : SplashNavigation(showLogin)
}
