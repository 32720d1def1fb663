package th.co.jalnevia.bullvpn.utils

import android.content.Context
import android.content.res.Resources
import java.util.Date
import kotlin.math.floor
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.User

/**
 * Utility helpers related to user accounts and time formatting.
 */
object AccountUtils {

    /**
     * Returns a localized, human-readable string describing the remaining time of the given user's account.
     *
     * Examples: “2 days 4 hours 15 minutes”. If all values are zero, returns “0 days”.
     *
     * @param context Context used to access plural strings
     * @param user User whose remaining days/hours/minutes will be formatted
     * @return A concatenated, human-readable remaining time string
     */
    fun getUserRemainingFull(context: Context, user: User): String {
        val resources = context.resources

        val builder = StringBuilder()

        // Day and hour parts are each followed by a space. A result without minutes therefore ends
        // with a space, e.g. "2 days 4 hours ".
        if (user.remainDay > 0) {
            builder.append(getDayLabel(resources, user.remainDay))
            builder.append(" ")
        }
        if (user.remainHour > 0) {
            builder.append(getHourLabel(resources, user.remainHour))
            builder.append(" ")
        }
        if (user.remainMin > 0) {
            builder.append(getMinuteLabel(resources, user.remainMin))
        }

        // When no unit is positive (all zero or negative), the builder stays empty and the
        // zero-day label is returned instead.
        if (builder.isBlank()) {
            return getDayLabel(resources, 0)
        }
        return builder.toString()
    }

    /**
     * Formats a day quantity using plurals for localized display.
     *
     * @param res Resources used to fetch plurals
     * @param value Number of days
     * @return Localized string representing days (e.g., “1 day”, “3 days”)
     */
    private fun getDayLabel(res: Resources, value: Int): String {
        // The value is passed twice: once to choose the plural form, and once as the format
        // argument that prints the number.
        return res.getQuantityString(R.plurals.days_unit, value, value)
    }

    /**
     * Formats an hour quantity using plurals for localized display.
     *
     * @param res Resources used to fetch plurals
     * @param value Number of hours
     * @return Localized string representing hours (e.g., “1 hour”, “3 hours”)
     */
    private fun getHourLabel(res: Resources, value: Int): String {
        return res.getQuantityString(R.plurals.hours_unit, value, value)
    }

    /**
     * Formats a minute quantity using plurals for localized display.
     *
     * @param res Resources used to fetch plurals
     * @param value Number of minutes
     * @return Localized string representing minutes (e.g., “1 minute”, “3 minutes”)
     */
    private fun getMinuteLabel(res: Resources, value: Int): String {
        return res.getQuantityString(R.plurals.minutes_unit, value, value)
    }

    /**
     * Returns a compact, localized string showing only the largest non-zero unit of the remaining time.
     *
     * The first non-zero unit is chosen in order: days, then hours, then minutes. If all are zero, returns “0 days”.
     *
     * @param context Context used to access plural strings
     * @param user User whose remaining days/hours/minutes will be formatted
     * @return A single-unit localized remaining time string
     */
    fun getUserRemainingCompact(context: Context, user: User): String {
        val resources = context.resources

        // Only the largest positive unit is shown. For example, 0 days, 5 hours and 30 minutes
        // gives only the hour label.
        if (user.remainDay > 0)
            return getDayLabel(resources, user.remainDay)

        if (user.remainHour > 0)
            return getHourLabel(resources, user.remainHour)

        if (user.remainMin > 0)
            return getMinuteLabel(resources, user.remainMin)

        return getDayLabel(resources, 0)
    }

    /**
     * Computes and persists remaining subscription time based on the given expiry date.
     *
     * Calculates days/hours/minutes remaining and updates UserPreferences. Marks the state as expired when the computed time is non-positive.
     *
     * @param context Android context used to persist preferences
     * @param expiredDate The subscription expiry date/time
     */
    fun updateRemainingTime(context: Context, expiredDate: Date) {
        var isExpired = false
        var remainDays = 0
        var remainHours = 0
        var remainMinutes = 0
        try {
            val today = Date()
            // Milliseconds until expiry. An expiry in the past or at this instant marks the
            // account expired and leaves every counter at 0.
            val diff = expiredDate.time - today.time
            if (diff <= 0) {
                isExpired = true
            } else {
                // Using diff in seconds
                val diffValue = diff / 1000

                // Long division already truncates, so the floor changes nothing. Example:
                // 183,900,000 ms is 183,900 s, which gives 2 days (172,800 s) with 11,100 s left.
                remainDays = floor((diffValue / (24 * 60 * 60)).toDouble()).toInt()
                val diffHours = diffValue - (remainDays * (24 * 60 * 60))

                // Continuing the example: 11,100 s gives 3 hours (10,800 s) with 300 s left.
                remainHours = floor((diffHours / (60 * 60)).toDouble()).toInt()
                val diffMinutes = diffHours - (remainHours * (60 * 60))

                // 300 s gives 5 minutes. Leftover seconds below a minute are dropped.
                remainMinutes = floor((diffMinutes / 60).toDouble()).toInt()
            }
        } catch (e: Exception) {
            // Any exception marks the account expired with zero remaining time. The date and
            // counters are still saved below.
            e.printStackTrace()
            isExpired = true
        }
        Logger.d(
            "AccountUtils",
            "remaining $remainDays days, $remainHours hours, $remainMinutes minutes"
        )

        // save to local store
        UserPreferences.setExpiredDateString(
            context,
            DateUtils.convertDateToStringFormat(expiredDate, "yyyy-MM-dd HH:mm:ss")
        )
        // Counters are always written, so an expired state overwrites earlier positive values with
        // zeros.
        UserPreferences.setRemainDays(context, remainDays)
        UserPreferences.setRemainHours(context, remainHours)
        UserPreferences.setRemainMinutes(context, remainMinutes)
        UserPreferences.setIsExpired(context, isExpired)
    }
}
