/*
 * Key and values for the intent extra that selects a launcher shortcut action.
 */
package th.co.jalnevia.bullvpn.utils

object ShortcutConstants {
    const val ACTION_KEY = "shortcutAction"
    const val ACTION_QUICK_CONNECT = "quickConnect"
    const val ACTION_ACCOUNT = "account"
    const val ACTION_UPGRADE = "upgrade"
}
