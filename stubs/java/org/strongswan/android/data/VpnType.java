// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry):
// only the member that the app's code uses.
package org.strongswan.android.data;

/** The kind of IKEv2 connection a profile asks for. */
public enum VpnType {
    /** IKEv2 with EAP user name and password authentication. */
    IKEV2_EAP
}
