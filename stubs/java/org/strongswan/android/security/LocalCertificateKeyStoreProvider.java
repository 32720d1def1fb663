// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry): the security
// provider that serves the engine's "LocalCertificateStore" key store, where an app puts the CA certificates that
// the engine is to trust. The engine registers it when it is handed the app's context.
package org.strongswan.android.security;

import java.security.Provider;

public final class LocalCertificateKeyStoreProvider extends Provider {
    @SuppressWarnings("deprecation") // Android's Provider has the (String, double, String) constructor alone
    public LocalCertificateKeyStoreProvider() {
        super("strongSwanKeyStore", 1.0, "The engine's store of local CA certificates");
        put("KeyStore.LocalCertificateStore", LocalCertificateKeyStoreSpi.class.getName());
    }
}
