/*
 * Numeric log severity levels, rising from info at 1 to fatal at 5.
 */
package th.co.jalnevia.bullvpn.models

object LogsPriority {

    val LEVEL_INFO = 1
    val LEVEL_DEBUG = 2
    val LEVEL_WARNING = 3
    val LEVEL_ERROR = 4
    val LEVEL_FATAL = 5
}
