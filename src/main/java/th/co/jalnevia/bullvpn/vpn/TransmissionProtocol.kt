/*
 * Names the transport a connection uses: UDP, TCP, or NONE.
 */
package th.co.jalnevia.bullvpn.vpn

enum class TransmissionProtocol {
    UDP, TCP, NONE
}
