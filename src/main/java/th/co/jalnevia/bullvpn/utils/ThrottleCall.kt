/*
 * Rate-limits requests using a rolling list of request times plus a temporary ban. Callers ask
 * check() first, record accepted requests with approveRequest, and call rejectRequest to start a
 * ban of banMinute minutes.
 */
package th.co.jalnevia.bullvpn.utils

import java.util.Calendar
import java.util.Date

class ThrottleCall {

    private val classTag = "ThrottleCall"
    private var banUntil : Date? = null
    private val reqList = arrayListOf<Date>()
    var maxReqCount: Int = 5
    var maxReqCountPerMinutes: Int = 1
    var banMinute: Int = 2

    private fun checkBanRequest(): Boolean {
        if (this.banUntil != null) {
            val banMinutes = DateUtils.minuteDiff(Date(), banUntil!!)
            Logger.d(classTag, "ban minutes $banMinutes")
            // The ban ends once minuteDiff between now and banUntil is no longer negative.
            if (banMinutes > -1) {
                banUntil = null
            }
        }
        return banUntil == null
    }

    fun rejectRequest() {
        Logger.d(classTag, "set ban time called")
        // Rejecting again while a ban is active does not extend it.
        if (this.banUntil == null) {
            val cal = Calendar.getInstance()
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
            val hourOfDay = cal.get(Calendar.HOUR_OF_DAY)
            val minutes = cal.get(Calendar.MINUTE)
            // Calendar is lenient, so minutes past 59 roll over. For example, 10:58 plus 2 minutes
            // becomes 11:00. Seconds are left unchanged.
            cal.set(year, month, dayOfMonth, hourOfDay, minutes + banMinute)
            this.banUntil = cal.time
            Logger.d(classTag, "ban until ${this.banUntil}")
        }
    }

    private fun isAllowToRequest(): Boolean {
        Logger.d(classTag, "isAllowedToReqReg called")
        val now = Date()
        // Despite its name, maxReqCountPerMinutes is the window length in minutes. Older entries
        // are dropped permanently.
        val list: List<Date> = reqList.filter { DateUtils.minuteDiff(now, it) < this.maxReqCountPerMinutes }
        Logger.d(classTag, "remain list size ${list.size}")
        reqList.clear()
        reqList.addAll(list)
        // With the default of 5, the check fails once 5 requests fall inside the window.
        return reqList.size < maxReqCount
    }

    /**
     * check() never records a request itself, so this call is what fills the window.
     */
    fun approveRequest(date: Date) {
        this.reqList.add(date)
    }

    fun check(): Boolean {
        // The check short-circuits, so the list is not pruned while a ban is active.
        return checkBanRequest() && isAllowToRequest()
    }
}
