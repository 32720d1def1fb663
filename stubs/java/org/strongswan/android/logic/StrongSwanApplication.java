// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry):
// the engine's hold on the application context, which the app hands over at start; the engine then
// registers the security provider of its local certificate store.
package org.strongswan.android.logic;

import android.content.Context;

import java.security.Security;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

public final class StrongSwanApplication {
    private static Context context;

    private StrongSwanApplication() {
    }

    public static void setContext(Context context) {
        StrongSwanApplication.context = context;
        Security.addProvider(new LocalCertificateKeyStoreProvider());
    }

    public static Context getContext() {
        return context;
    }
}
