// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry).
// The engine keeps the CA certificates it trusts for the server's identity; this stand-in checks
// no server certificate (it reaches no server), so it holds none and reset has nothing to reload.
package org.strongswan.android.logic;

public final class TrustedCertificateManager {
    private static final TrustedCertificateManager INSTANCE = new TrustedCertificateManager();

    private TrustedCertificateManager() {
    }

    public static TrustedCertificateManager getInstance() {
        return INSTANCE;
    }

    /** Drops what the engine loaded, so that certificates stored since are read again. */
    public void reset() {
    }
}
