/*
 * Pairs a message text with a flag for whether the outcome succeeded.
 */
package th.co.jalnevia.bullvpn.ui.widget

data class Message(val message: String, val success: Boolean)
