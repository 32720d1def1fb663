/*
 * Declares one suspending step that prepares a connection, returning a PrepareResult or null.
 */
package th.co.jalnevia.bullvpn.vpn

interface VpnBackendProvider {
    suspend fun prepareConnection(connectionParams: ConnectionParams): PrepareResult?
}
