/*
 * Formats and parses dates with SimpleDateFormat and measures the gap between two dates in whole
 * days, hours, minutes or seconds. A pattern constant is passed to the convert methods, and the
 * current* methods apply one directly to the present time. Most formatting uses the device's
 * default locale and time zone. The exceptions are the server and ISO timestamps, which are
 * written in UTC, and the ISO parsing in convertDateToLocal.
 */
package th.co.jalnevia.bullvpn.utils

import android.os.Build
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    const val DATE_FORMAT = "yyyy-MM-dd"
    const val DATE_FORMAT_DISPLAY = "d MMM yyyy HH:mm"
    const val DATE_FORMAT_ISO = "yyyy-MM-dd\'T\'HH:mm:ss.SSS"
    const val DATE_FORMAT_ISO_8601 = "yyyy-MM-dd\'T\'HH:mm:ss.SSSXXX"
    const val DATE_FORMAT_SERVER = "yyyy-MM-dd HH:mm:ss"

    /**
     * Throws ParseException when the text does not match the pattern. The !! turns a null parse
     * result into NullPointerException.
     */
    @Throws(ParseException::class, NullPointerException::class)
    fun convertStringToDate(strDate: String, format: String): Date {
        return SimpleDateFormat(format, locale).parse(strDate)!!
    }

    fun convertDateToStringFormat(date: Date, format: String): String {
        return SimpleDateFormat(format, locale).format(date)
    }

    /**
     * Re-read on every call, so a change to the default locale applies to the next format or
     * parse.
     */
    private val locale: Locale
        get() = Locale.getDefault()

    /**
     * Each diff method subtracts date2 from date1, so an earlier date1 gives a negative result.
     * Integer division truncates toward zero: a 36-hour gap gives 1 here and 36 from hourDiff.
     */
    fun dateDiff(date1: Date, date2: Date): Int {
        val diffInMillisec = date1.time - date2.time
        return (diffInMillisec / 1000 / 60 / 60 / 24).toInt()
    }

    fun hourDiff(date1: Date, date2: Date): Int {
        val diffInMillisec = date1.time - date2.time
        return (diffInMillisec / 1000 / 60 / 60).toInt()
    }

    fun minuteDiff(date1: Date, date2: Date): Int {
        val diffInMillisec = date1.time - date2.time
        return (diffInMillisec / 1000 / 60).toInt()
    }

    /**
     * toInt keeps only the low 32 bits, so gaps of more than about 68 years wrap around.
     */
    fun secondDiff(date1: Date, date2: Date): Int {
        val diffInMillisec = date1.time - date2.time
        return (diffInMillisec / 1000).toInt()
    }

    fun getYear(): String {
        return SimpleDateFormat("yyyy", locale).format(Date())
    }

    fun currentDate(): String {
        return SimpleDateFormat(DATE_FORMAT, locale).format(Date())
    }

    fun currentDateTime(): String {
        return SimpleDateFormat(DATE_FORMAT_SERVER, locale).format(Date())
    }

    /**
     * Returns null if parsing fails for any reason.
     */
    fun convertDateToLocal(dateString: String): Date? {
        return try {
            // From API 24 the XXX pattern reads an offset such as +07:00 or Z from the text.
            if (Build.VERSION.SDK_INT >= 24) {
                val f = SimpleDateFormat(DATE_FORMAT_ISO_8601, Locale.US)
                return f.parse(dateString)
            } else {
                // Below API 24 the text is parsed without an offset and is taken as UTC.
                val f = SimpleDateFormat(DATE_FORMAT_ISO, Locale.US)
                f.timeZone = TimeZone.getTimeZone("UTC")
                return f.parse(dateString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun convertDateToLocalStr(dateString: String?): String? {
        var date: Date? = null
        if (dateString != null) {
            date = convertDateToLocal(dateString)
        }
        // The result is shown in the device's time zone with the server pattern. Null input or
        // unparseable text is returned unchanged.
        return if (date != null) convertDateToStringFormat(date, DATE_FORMAT_SERVER) else dateString
    }

    fun currentDateTimeServer(): String {
        val calendar = Calendar.getInstance()
        // The time is moved five minutes ahead before it is formatted in UTC.
        calendar.add(Calendar.MINUTE, 5)
        val df = SimpleDateFormat(DATE_FORMAT_SERVER, locale)
        df.timeZone = TimeZone.getTimeZone("UTC")
        return df.format(calendar.time)
    }

    fun currentDateTimeIso(): String {
        // Dropping the last four characters removes ".SSS", so the output has no milliseconds, for
        // example 2000-01-01T00:00:00.
        val df = SimpleDateFormat(DATE_FORMAT_ISO.substring(0, DATE_FORMAT_ISO.length - 4), Locale.US)
        df.timeZone = TimeZone.getTimeZone("UTC")
        return df.format(Date())
    }
}
