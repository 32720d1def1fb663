// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry):
// the base of the app's vpn/ikev2/CustomCharonVpnService, with only the members that the app
// calls or overrides. No tunnel is built and nothing goes over the network. setNextProfile moves
// VpnStateService through CONNECTING to CONNECTED, or to DISABLED with AUTH_FAILED when the
// profile lacks the device credentials: with no server to ask, the check is plain, a user name
// and a password that are not empty (the app fills them from the device credentials it stored at
// login). A null profile disconnects: DISABLED, and the service leaves the foreground and stops.
package org.strongswan.android.logic;

import android.app.Notification;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.strongswan.android.data.VpnProfile;

public abstract class CharonVpnService extends VpnService {
    /** The start action that asks the service to end the connection. */
    public static final String DISCONNECT_ACTION = "org.strongswan.android.CharonVpnService.DISCONNECT";

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The id of the notification that the service shows in the foreground. */
    protected abstract int getNotificationID();

    /** The foreground notification, built by the app. */
    protected abstract Notification buildNotification(boolean isIdleOrConnecting);

    /** The app's main screen, which the engine links from the system's VPN settings (no such link here). */
    protected abstract Class<?> getMainActivityClass();

    /** Connects with the given profile, or disconnects when it is null. */
    protected void setNextProfile(VpnProfile profile) {
        handler.removeCallbacksAndMessages(null);
        VpnStateService states = VpnStateService.getInstance();
        if (profile == null) {
            states.setState(VpnStateService.State.DISABLED, VpnStateService.ErrorState.NO_ERROR);
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            return;
        }
        states.setState(VpnStateService.State.CONNECTING, VpnStateService.ErrorState.NO_ERROR);
        boolean authenticated = !TextUtils.isEmpty(profile.username) && !TextUtils.isEmpty(profile.password);
        // The answer comes later, as the server's would, so the app sees CONNECTING first.
        handler.post(() -> {
            if (authenticated) {
                states.setState(VpnStateService.State.CONNECTED, VpnStateService.ErrorState.NO_ERROR);
            } else {
                states.setState(VpnStateService.State.DISABLED, VpnStateService.ErrorState.AUTH_FAILED);
            }
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (VpnStateService.getInstance().getState() != VpnStateService.State.DISABLED) {
            VpnStateService.getInstance().setState(VpnStateService.State.DISABLED, VpnStateService.ErrorState.NO_ERROR);
        }
        super.onDestroy();
    }
}
