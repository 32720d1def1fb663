// Stand-in for the device's VPN engine (ics-openvpn, not served by any registry): one server
// entry of a profile, with only the fields that the app's code fills in (vpn/ConnectionParamsOvpn.kt).
package de.blinkt.openvpn.core;

public class Connection {
    public String mServerName;
    public String mServerPort;
    public boolean mUseUdp;
    public String mCustomConfiguration;
}
