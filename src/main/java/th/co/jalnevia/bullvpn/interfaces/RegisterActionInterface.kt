/*
 * Callbacks for register success, a login click and showing titled messages.
 */
package th.co.jalnevia.bullvpn.interfaces

interface RegisterActionInterface {
    fun onRegisterSuccess()
    fun onLoginClick()
    fun showMessage(message:String, title:String)
}
