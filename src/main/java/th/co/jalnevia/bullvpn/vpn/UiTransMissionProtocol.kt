/*
 * Lists transport choices: three fixed UDP or TCP entries and AUTO.
 */
package th.co.jalnevia.bullvpn.vpn

enum class UiTransMissionProtocol {
    UDP1194,
    UDP53,
    TCP443,
    AUTO
}
