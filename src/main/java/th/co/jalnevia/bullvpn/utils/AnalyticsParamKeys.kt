/*
 * Holds the parameter keys placed in analytics bundles, including custom keys that sit next to
 * Firebase's standard ones.
 */
package th.co.jalnevia.bullvpn.utils

/**
 * Common analytics parameter keys
 */
object AnalyticsParamKeys {
    const val USERNAME = "username"
    const val BY_PROTOCOL = "by_protocol"
    const val APP_VERSION = "app_version"
    const val TIER = "tier"
    const val USER_TIER = "user_tier"
    const val SERVER_NAME = "server_name"
    const val PLATFORM = "platform"
    const val EVENT_CLICK = "event_click"
    const val EVENT_UPDATE = "event_update"
    const val PROTOCOL = "protocol"
    const val NETWORK_TYPE = "network_type"
    const val VPN_ERROR_REASON = "vpn_error_reason"
    const val VPN_ERROR_NAME = "vpn_error_name"
    const val VPN_ERROR_CODE = "vpn_error_code"
    /**
     * The logged key is only from; sendPurchaseEvent puts the purchase source under it.
     */
    const val PURCHASE_FROM = "from"
    const val EVENT_TIME_UTC = "event_time_utc"
}
