/*
 * Log entry, timestamped at creation by default, printed as bracketed time then message.
 */
package th.co.jalnevia.bullvpn.logging

import org.joda.time.LocalDateTime

data class LogItem(
    val message: String,
    val dateTime: String = LocalDateTime.now().toString()
) {
    override fun toString(): String {
        return "[$dateTime] $message"
    }
}
