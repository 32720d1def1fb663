/*
 * Two message kinds, each holding an Int message value, for toast or dialog display.
 */
package th.co.jalnevia.bullvpn.models

/**
 * Being sealed, a when over it is exhaustive with just Toast and Dialog.
 */
sealed class ProfileMessage {
    data class Toast(val message: Int) : ProfileMessage()
    data class Dialog(val message: Int) : ProfileMessage()
}
