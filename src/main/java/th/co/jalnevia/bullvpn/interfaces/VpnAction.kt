package th.co.jalnevia.bullvpn.interfaces

/**
 * Interface for VPN interaction. Allows UI components to send commands to the VPN layer
 * without depending on concrete implementations.
 */
interface VpnAction {
    /**
     * Start OpenVPN connection to specified country/ip.
     *
     * @param country Country name
     * @param ip Server address
     * @param isSmart Whether this is a smart connection
     */
    fun startOpenVPN(country: String, ip: String, isSmart: Boolean = false)

    /**
     * Stop active OpenVPN connection.
     */
    fun stopOpenVPN()

    /**
     * Toggle OpenVPN connection state (start/stop based on current state).
     */
    fun toggleOpenVPN()
}
