/*
 * Port values kept as strings and split into UDP and TCP lists.
 */
package th.co.jalnevia.bullvpn.api

data class OpenVPNPort(val udp:List<String>, val tcp:List<String>)
