package th.co.jalnevia.bullvpn.utils

import android.app.Activity
import th.co.jalnevia.bullvpn.ui.home.HomeActivity

/**
 * Commonly used application constants, such as default IDs and entry points.
 */
object Constants {

    /**
     * Default notification ID for primary notifications.
     */
    const val NOTIFICATION_ID = 6

    /**
     * Notification ID for informational messages.
     */
    const val NOTIFICATION_INFO_ID = 7

    /**
     * Entry-point activity for the app UI.
     */
    val MAIN_ACTIVITY_CLASS: Class<out Activity> = HomeActivity::class.java
}
