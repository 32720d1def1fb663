// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry):
// a connection profile with only the settings that the app's code fills in
// (vpn/ConnectionParamsIKEv2.kt). CharonVpnService reads the credentials from it.
package org.strongswan.android.data;

public class VpnProfile {
    public long id;
    public String name;
    public VpnType vpnType;
    public String gateway;
    public String remoteId;
    public String username;
    public String password;
    public String ikeProposal;
    public int mtu;
    public int natKeepAlive;
    public int splitTunneling;
    public int flags;
}
