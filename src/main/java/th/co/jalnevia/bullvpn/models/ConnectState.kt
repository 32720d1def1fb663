/*
 * Lists the seven states a connection can be reported in.
 */
package th.co.jalnevia.bullvpn.models

enum class ConnectState {
    NO_CONNECT, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECT, PREPARE_CONFIG, RECONNECT
}
