/*
 * Gives the content type for a list index by passing items[index] to contentType.
 */
package th.co.jalnevia.bullvpn.ui.server

class ItemContentTypeAdapter(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
