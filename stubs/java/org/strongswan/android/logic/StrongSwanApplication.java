// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry):
// the engine's hold on the application context, which the app hands over at start.
package org.strongswan.android.logic;

import android.content.Context;

public final class StrongSwanApplication {
    private static Context context;

    private StrongSwanApplication() {
    }

    public static void setContext(Context context) {
        StrongSwanApplication.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
