package th.co.jalnevia.bullvpn.ui.server

// Default item key for the server list: no explicit key.
object NullItemKey : (Any?) -> Nothing? {
    /**
     * Returning null gives no explicit key, so the lazy list keys this item by its position.
     */
    override fun invoke(item: Any?) = null
}
