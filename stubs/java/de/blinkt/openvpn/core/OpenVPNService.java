// Stand-in for the device's VPN engine (ics-openvpn, not served by any registry): the base of the
// app's vpn/openvpn/OpenVpnWrapperService, with only the members that the app calls or overrides.
// No tunnel is built and nothing goes over the network. A start reads the profile from getProfile()
// and reports LEVEL_CONNECTING, then LEVEL_CONNECTED, or LEVEL_AUTH_FAILED when the profile lacks
// the device credentials: with no server to ask, the check is plain, a user name and a password
// that are not empty (the app fills them from the device credentials it stored at login). Stopping
// the service ends the connection (LEVEL_NOTCONNECTED).
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import de.blinkt.openvpn.VpnProfile;

public abstract class OpenVPNService extends VpnService implements VpnStatus.StateListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectionStatus level = ConnectionStatus.LEVEL_NOTCONNECTED;

    /** The profile to connect with; null ends the start. */
    protected abstract VpnProfile getProfile();

    /** Whether a start by the system after the process died connects again. */
    protected abstract boolean onProcessRestore();

    @Override
    public void onCreate() {
        super.onCreate();
        VpnStatus.addStateListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacksAndMessages(null);
        VpnProfile profile = intent == null && !onProcessRestore() ? null : getProfile();
        if (profile == null) {
            VpnStatus.updateState(ConnectionStatus.LEVEL_NOTCONNECTED);
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        VpnStatus.updateState(ConnectionStatus.LEVEL_CONNECTING);
        boolean authenticated = !TextUtils.isEmpty(profile.mUsername) && !TextUtils.isEmpty(profile.mPassword);
        // The answer comes later, as the server's would, so the app sees LEVEL_CONNECTING first.
        handler.post(() -> VpnStatus.updateState(
                authenticated ? ConnectionStatus.LEVEL_CONNECTED : ConnectionStatus.LEVEL_AUTH_FAILED));
        return START_STICKY;
    }

    /** Follows its own reports, so that onDestroy knows whether a connection is to be ended. */
    @Override
    public void updateState(ConnectionStatus level) {
        this.level = level;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (level != ConnectionStatus.LEVEL_NOTCONNECTED) {
            VpnStatus.updateState(ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        VpnStatus.removeStateListener(this);
        super.onDestroy();
    }
}
