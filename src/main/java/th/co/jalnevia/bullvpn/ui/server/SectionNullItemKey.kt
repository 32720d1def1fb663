package th.co.jalnevia.bullvpn.ui.server

// Default item key for a server section: no explicit key.
object SectionNullItemKey : (Any?) -> Nothing? {
    /**
     * Returning null gives no explicit key, so the section keys by position.
     */
    override fun invoke(item: Any?) = null
}
