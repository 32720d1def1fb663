/*
 * Keeps notification ids in an insertion-ordered set, exposing a read-only view and an emptiness
 * check.
 */
package th.co.jalnevia.bullvpn.models

data class ReadNotification(
    private val notificationIdSet: MutableSet<String> = LinkedHashSet()
) {
    /**
     * Returns the backing set itself, not a copy.
     */
    val idSet: Set<String> get() = notificationIdSet
    val isNotEmpty: Boolean get() = notificationIdSet.isNotEmpty()
}
