// Stand-in for the device's VPN engine (ics-openvpn, not served by any registry): an OpenVPN
// client profile with only the settings that the app's code fills in (vpn/ConnectionParamsOvpn.kt),
// and the client configuration that the engine would hand to its openvpn binary, written from them.
package de.blinkt.openvpn;

import android.content.Context;

import de.blinkt.openvpn.core.Connection;

public class VpnProfile {
    /** Marks a key or certificate given inline rather than as a file name. */
    private static final String INLINE_TAG = "[[INLINE]]";

    public String mName;
    public int mAuthenticationType;
    public String mCaFilename;
    public String mClientCertFilename;
    public String mClientKeyFilename;
    public boolean mUseTLSAuth;
    public String mTLSAuthFilename;
    public String mTLSAuthDirection;
    public String mVerb;
    public String mAuth;
    public String mCipher;
    public String mUsername;
    public String mPassword;
    public boolean mNobind;
    public int mTunMtu;
    public int mMssFix;
    public boolean mExpectTLSCert;
    public int mX509AuthType;
    public boolean mCheckRemoteCN;
    public String mServerName;
    public boolean mPersistTun;
    public boolean mUseLzo;
    public Connection[] mConnections = {new Connection()};

    public VpnProfile(String name) {
        mName = name;
    }

    /**
     * The client configuration of this profile; the credentials are written into it only when
     * withCredentials is set. The context is where the engine keeps its files; nothing is kept here.
     */
    public String getConfigFile(Context context, boolean withCredentials) {
        StringBuilder cfg = new StringBuilder("client\ndev tun\n");
        for (Connection connection : mConnections) {
            cfg.append("remote ").append(connection.mServerName).append(' ').append(connection.mServerPort)
                    .append(connection.mUseUdp ? " udp\n" : " tcp-client\n");
        }
        if (mNobind) cfg.append("nobind\n");
        if (mPersistTun) cfg.append("persist-tun\n");
        if (mTunMtu > 0) cfg.append("tun-mtu ").append(mTunMtu).append('\n');
        if (mMssFix > 0) cfg.append("mssfix ").append(mMssFix).append('\n');
        cfg.append("verb ").append(mVerb).append("\nauth ").append(mAuth).append("\ncipher ").append(mCipher).append('\n');
        appendFile(cfg, "ca", mCaFilename);
        appendFile(cfg, "cert", mClientCertFilename);
        appendFile(cfg, "key", mClientKeyFilename);
        if (mUseTLSAuth) {
            appendFile(cfg, "tls-crypt".equals(mTLSAuthDirection) ? "tls-crypt" : "tls-auth", mTLSAuthFilename);
        }
        if (mUsername != null) {
            if (withCredentials) {
                cfg.append("<auth-user-pass>\n").append(mUsername).append('\n').append(mPassword).append("\n</auth-user-pass>\n");
            } else {
                cfg.append("auth-user-pass\n");
            }
        }
        return cfg.toString();
    }

    private static void appendFile(StringBuilder cfg, String tag, String file) {
        if (file == null || file.isEmpty()) return;
        if (file.startsWith(INLINE_TAG)) {
            cfg.append('<').append(tag).append(">\n").append(file.substring(INLINE_TAG.length()))
                    .append("\n</").append(tag).append(">\n");
        } else {
            cfg.append(tag).append(' ').append(file).append('\n');
        }
    }
}
