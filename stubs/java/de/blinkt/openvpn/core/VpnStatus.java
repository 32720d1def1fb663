// Stand-in for the device's VPN engine (ics-openvpn, not served by any registry): the engine's
// state broadcast within the process. OpenVPNService reports each change, on the main thread, to
// every listener that is added.
package de.blinkt.openvpn.core;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class VpnStatus {
    public interface StateListener {
        void updateState(ConnectionStatus level);
    }

    private static final Set<StateListener> listeners = new CopyOnWriteArraySet<>();

    private VpnStatus() {
    }

    public static void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    public static void updateState(ConnectionStatus level) {
        for (StateListener listener : listeners) {
            listener.updateState(level);
        }
    }
}
