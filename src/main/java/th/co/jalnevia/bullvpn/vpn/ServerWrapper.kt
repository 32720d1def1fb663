/*
 * Pairs a Server with an isSmart flag as one immutable value.
 */
package th.co.jalnevia.bullvpn.vpn

data class ServerWrapper(val server: Server, val isSmart: Boolean)
