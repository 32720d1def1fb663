/*
 * Holds account fields and turns the expiry string into a countdown of whole days, hours and
 * minutes. Assigning expiredDate runs calculateRemaining, which parses the string through
 * DateUtils, measures it against the current clock and stores remainDay, remainHour, remainMin and
 * isExpired. The text getters only read those stored counters, so they reflect the last
 * assignment. checkIsExpired parses again against the clock on every call.
 */
package th.co.jalnevia.bullvpn.api

import java.util.Date
import kotlin.math.floor
import th.co.jalnevia.bullvpn.utils.DateUtils

/**
 * Only username, email and timestamp feed the generated equals, hashCode, toString and copy;
 * properties declared in the body are ignored there, and copy resets them to their defaults.
 */
data class User(
    var username: String?,
    var email: String?,
    var timestamp: Long = 0
) {
    var deviceName: String? = null

    var expiredDate: String? = null

        set(value) {
            // A null or unparseable value leaves the earlier counters and isExpired as they were,
            // because calculateRemaining catches the failure.
            field = value
            calculateRemaining()
        }

    var isConfirm: Boolean = false

    /**
     * Written only by calculateRemaining; checkIsExpired computes its own answer and leaves this
     * flag untouched.
     */
    var isExpired: Boolean = false

    var isPay: Boolean = false
    var profilePhotoKey: String? = null

    var remainDay: Int = 0
    var remainHour: Int = 0
    var remainMin: Int = 0
    var connection: Int = 1
    var maxConnections: Int = 1
    var isActive: Boolean = true

    /**
     * Tries convertDateToLocal first, then the millisecond pattern; on any exception it returns
     * the raw expiredDate, null included.
     */
    fun getExpiredDateFormatted(): String? {
        return try {
            val strValue = expiredDate!!
            val date = DateUtils.convertDateToLocal(strValue)
                ?: DateUtils.convertStringToDate(strValue, "yyyy-MM-dd'T'HH:mm:ss.SSS")
            DateUtils.convertDateToStringFormat(date, "d MMM yyyy HH:mm")
        } catch (e: Exception) {
            expiredDate
        }
    }

    fun calculateRemaining() {
        try {
            val strValue = expiredDate!!
            val date = DateUtils.convertDateToLocal(strValue)
                ?: DateUtils.convertStringToDate(strValue, "yyyy-MM-dd'T'HH:mm:ss.SSS")

            val current = Date()

            val diff = date.time - current.time

            if (diff < 0) {
                remainMin = 0
                remainHour = 0
                remainDay = 0
                isExpired = true
                return
            }

            val sec = diff / 1000

            // Example: 93,784 seconds gives 1 day with 7,384 seconds left, so 2 hours, then 184
            // seconds, so 3 minutes; leftover seconds are dropped.
            val days = floor((sec / (24 * 3600)).toDouble()).toInt()
            val hours = floor(((sec - days * 24 * 3600) / 3600).toDouble()).toInt()
            val mins = floor(((sec - days * 24 * 3600 - hours * 3600) / 60).toDouble()).toInt()

            remainDay = days
            remainHour = hours
            remainMin = mins
            isExpired = false

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows only the largest non-zero unit, so 0 days and 5 hours gives "5 hour".
     */
    fun getUserRemainingCompact(): String? {
        return when {
            remainDay > 0 -> "$remainDay day"
            remainHour > 0 -> "$remainHour hour"
            remainMin > 0 -> "$remainMin minute"
            else -> "0 day"
        }
    }

    fun getUserRemainingFull(): String {
        var ret = StringBuilder()
        if (remainDay > 0) {
            ret.append("$remainDay Days")
            ret.append(" ")
        }
        if (remainHour > 0) {
            ret.append("$remainHour Hours")
            ret.append(" ")
        }
        if (remainMin > 0) {
            ret.append("$remainMin Minutes")
        }
        // A result with zero minutes keeps its trailing space, e.g. "2 Days ".
        return if (ret.isBlank()) "0 Day" else ret.toString()
    }

    /**
     * Returns the user's remaining time as a human-readable string (e.g. "5 Days 3 Hours 20 Minutes"),
     * or null if there is no remaining time.
     */
    fun getUserRemainingFullOrNull(): String? {
        val ret = StringBuilder()
        if (remainDay > 0) {
            ret.append("$remainDay Days")
            ret.append(" ")
        }
        if (remainHour > 0) {
            ret.append("$remainHour Hours")
            ret.append(" ")
        }
        if (remainMin > 0) {
            ret.append("$remainMin Minutes")
        }
        return if (ret.isBlank()) null else ret.toString()
    }

    /**
     * Returns true when the expiry date is missing, cannot be converted, or has already passed.
     */
    fun checkIsExpired(): Boolean {
        // There is no catch, so DateUtils failures propagate to the caller, and no
        // millisecond-pattern fallback is tried here.
        return try {
            if (expiredDate != null) {
                val expiredDate = DateUtils.convertDateToLocal(expiredDate!!)
                val currentDate =
                    DateUtils.convertStringToDate(DateUtils.currentDateTime(), "yyyy-MM-dd HH:mm:ss")
                expiredDate?.let {
                    DateUtils.secondDiff(it, currentDate) <= 0
                } ?: true
            } else {
                true
            }
        } finally {
        }
    }
}
