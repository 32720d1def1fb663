// Stand-in for the device's VPN engine (strongSwan's IKEv2 client, not served by any registry).
// The engine's connection state as the app reads it: on a device the engine keeps it in a
// service of its own; here it is one object per process, which CharonVpnService updates and
// which tells its listeners on the thread that changed it (the main thread).
package org.strongswan.android.logic;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class VpnStateService {
    public enum State { DISABLED, CONNECTING, CONNECTED }

    public enum ErrorState { NO_ERROR, AUTH_FAILED }

    public interface VpnStateListener {
        void stateChanged();
    }

    private static final VpnStateService INSTANCE = new VpnStateService();

    private final Set<VpnStateListener> listeners = new CopyOnWriteArraySet<>();
    private volatile State state = State.DISABLED;
    private volatile ErrorState errorState = ErrorState.NO_ERROR;

    private VpnStateService() {
    }

    public static VpnStateService getInstance() {
        return INSTANCE;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    void setState(State state, ErrorState errorState) {
        this.state = state;
        this.errorState = errorState;
        for (VpnStateListener listener : listeners) {
            listener.stateChanged();
        }
    }
}
