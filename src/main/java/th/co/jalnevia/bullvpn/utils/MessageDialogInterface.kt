/*
 * Lets a caller show a message with a title without depending on how it is displayed.
 */
package th.co.jalnevia.bullvpn.utils

interface MessageDialogInterface {
    fun showMessage(title: String, message: String)
}
