/*
 * Holds the string values recorded under analytics parameter keys, such as click choices and VPN
 * protocol identifiers.
 */
package th.co.jalnevia.bullvpn.utils

/**
 * Common analytics parameter values
 */
object AnalyticsParamValues {
    const val CLICK_UPGRADE_NOW = "click_upgrade_now"
    const val CLICK_SHOW_ME_LATER = "click_show_me_later"
    const val CLICK_ADD_DEVICES = "click_add_devices"
    /**
     * Protocol identifiers are short lowercase strings: ikev2, wg and openvpn.
     */
    const val IKEV2 = "ikev2"
    const val WG = "wg"
    const val OPENVPN = "openvpn"
    const val QUICK_MENU = "quick_menu"
    const val EDIT_PROFILE = "edit_profile"
    const val EDIT_NAME = "edit_name"
    const val AFTER_PURCHASE = "after_purchase"
    const val ACCOUNT = "account"
    const val SERVER = "server"
    const val INIT_USER = "init_user"
    const val INIT_SERVER = "init_server"
    const val ERROR_CONNECT = "error_connect"
    const val USER_EXPIRE = "user_expire"
    /**
     * The string is inapp, with no underscore, though the constant name has one.
     */
    const val IN_APP = "inapp"
    const val ACCOUNT_PAGE = "account_page"
}
