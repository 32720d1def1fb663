/*
 * Home screen menu entries, each with a Long id that the companion valueOf maps back to its entry.
 */
package th.co.jalnevia.bullvpn.ui.home

enum class HomeMenu(private val value: Long) {
    ACCOUNT(1),
    UPGRADE(2),
    CHECK_IP(4),
    LOG(5),
    SETTING(6),
    CONTACT(7),
    TERM(9),
    SHARE(10),
    RATE_US(11);

    companion object {
        /**
         * Ids 3 and 8 have no entry, so valueOf(3) returns null.
         */
        fun valueOf(value: Long): HomeMenu? {
            return values().firstOrNull { it.getValue() == value }
        }
    }

    fun getValue(): Long {
        return value
    }
}
