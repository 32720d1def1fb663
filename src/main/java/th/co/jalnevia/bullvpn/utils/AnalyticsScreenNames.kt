/*
 * Holds the screen names passed to setScreenName, which are logged as the screen name parameter of
 * a screen view event.
 */
package th.co.jalnevia.bullvpn.utils

/**
 * Centralized screen names for analytics
 */
object AnalyticsScreenNames {
    const val LANDING = "landing"
    /**
     * These values drop the constant's underscore, giving onboarding1 through onboarding3.
     */
    const val ONBOARDING_1 = "onboarding1"
    const val ONBOARDING_2 = "onboarding2"
    const val ONBOARDING_3 = "onboarding3"
    const val LIMIT_OVER = "limit_over"
    const val TERM_POLICY = "term_policy"
    const val TUTORIAL_HOME = "tutorial_home"
    const val TUTORIAL_SERVER = "tutorial_server"
    const val TUTORIAL_ACCOUNT = "tutorial_account"
    const val TUTORIAL_SETTING = "tutorial_setting"
    const val GUIDE_PERMISSION_DISCONNECT = "guide_permission_disconnect"
    const val GUIDE_NOTIFICATION = "guide_notification"
}
