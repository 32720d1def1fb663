/*
 * Six log severity names, declared in order from TRACE to FATAL.
 */
package th.co.jalnevia.bullvpn.vpn.openvpn

enum class LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR, FATAL
}
