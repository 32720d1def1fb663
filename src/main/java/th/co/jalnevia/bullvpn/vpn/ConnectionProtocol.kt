/*
 * Protocol choices: SMART plus the explicit IKEV2 and OPENVPN options.
 */
package th.co.jalnevia.bullvpn.vpn

enum class ConnectionProtocol {

    SMART,

    IKEV2,

    OPENVPN
}
