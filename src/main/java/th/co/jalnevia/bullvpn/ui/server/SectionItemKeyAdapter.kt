/*
 * Gives the key for a section index by passing items[index] to key.
 */
package th.co.jalnevia.bullvpn.ui.server

class SectionItemKeyAdapter(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
