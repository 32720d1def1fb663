package th.co.jalnevia.bullvpn.ui.server

// Default content type for the server list: no explicit type.
object NullContentType : (Any?) -> Nothing? {
    /**
     * Returning null gives no explicit content type for any item.
     */
    override fun invoke(item: Any?) = null
}
