// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry).
// The engine keeps the CA certificates it trusts for the server's identity: here those of its local
// certificate store (LocalCertificateStore), read again at each reset. It checks no server
// certificate with them, as it reaches no server.
package org.strongswan.android.logic;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TrustedCertificateManager {
    private static final TrustedCertificateManager INSTANCE = new TrustedCertificateManager();

    private volatile Map<String, X509Certificate> certificates = Collections.emptyMap();

    private TrustedCertificateManager() {
    }

    public static TrustedCertificateManager getInstance() {
        return INSTANCE;
    }

    /** Drops what the engine loaded and reads the local certificate store again. */
    public void reset() throws GeneralSecurityException, IOException {
        KeyStore store = KeyStore.getInstance("LocalCertificateStore");
        store.load(null, null);
        Map<String, X509Certificate> loaded = new HashMap<>();
        for (String alias : Collections.list(store.aliases())) {
            loaded.put(alias, (X509Certificate) store.getCertificate(alias));
        }
        certificates = Collections.unmodifiableMap(loaded);
    }

    /** The CA certificates the engine trusts, by alias. */
    public Map<String, X509Certificate> getAllCACertificates() {
        return certificates;
    }
}
