/*
 * Lists the lifecycle states that AppStateManager publishes; IDLE is the initial and reset value.
 */
package th.co.jalnevia.bullvpn.utils

enum class AppState {
    IDLE,
    ENTER_FOREGROUND,
    ENTER_BACKGROUND
}
