/*
 * Holds fixed Firebase event names in one object, so every caller of the analytics handler uses
 * the same strings.
 */
package th.co.jalnevia.bullvpn.utils

/**
 * Centralized analytics event names
 */
object AnalyticsEventNames {
    const val TRIGGER_UPDATE_BY_APP = "trigger_update_by_app"
    const val TRIGGER_UPDATE_BY_USER = "trigger_update_by_user"
    const val UPGRADE_NOW = "upgrade_now"
    /**
     * The logged string is the short next_noti, not the constant's full name.
     */
    const val NEXT_NOTIFICATION = "next_noti"
    const val ACCEPT_TERMS = "accept_terms"
    const val HOME_LIMIT_FULL = "home_limit_full"
    const val ACCOUNT_LIMIT_FULL = "account_limit_full"
    const val POPUP_UPDATE_VERSION = "popup_update_version"
    const val REMOVE_DEVICES = "remove_devices"
    const val ADD_FAVORITE_SERVER = "add_fav_server"
    /**
     * The string is gotit_disconnect, with got and it joined.
     */
    const val GOT_IT_DISCONNECT = "gotit_disconnect"
    const val QUICK_CONNECT = "quick_connect"
    const val QUICK_ACCOUNT = "quick_account"
    const val QUICK_UPGRADE = "quick_upgrade"

    const val CONNECT_FAIL = "connect_fail"
}
