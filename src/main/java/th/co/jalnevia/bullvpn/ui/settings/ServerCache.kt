package th.co.jalnevia.bullvpn.ui.settings

import th.co.jalnevia.bullvpn.vpn.ServerWrapper

/**
 * Data class to hold server info with timestamp for cache management
 */
data class ServerCache(
    val server: ServerWrapper,
    val timestamp: Long
)
