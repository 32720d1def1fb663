package th.co.jalnevia.bullvpn.vpn

/**
 * Serves as a container to provide user with info about VPN reconnection.
 * @param timeoutSeconds duration of the whole reconnection procedure
 * @param retryInSeconds time until reconnection takes place
 */
data class RetryInfo(
    val timeoutSeconds: Int,
    val retryInSeconds: Int
)
