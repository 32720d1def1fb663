/*
 * Returns null for any item, so lazy lists keep their position-based keys.
 */
package th.co.jalnevia.bullvpn.ui.notification

data object NotificationListDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
