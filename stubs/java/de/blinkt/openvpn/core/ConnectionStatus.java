// Stand-in for the device's VPN engine (ics-openvpn, not served by any registry): the states that
// the stand-in OpenVPNService reports through VpnStatus.
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTING,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_AUTH_FAILED
}
