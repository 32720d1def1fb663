/*
 * Gives each log level its own short entry point. Each of d, e, v, i and w passes its tag and
 * message to writeLog along with a distinct type constant.
 */
package th.co.jalnevia.bullvpn.utils

import android.annotation.SuppressLint

object Logger {
    /**
     * These constants only tell the log levels apart inside writeLog.
     */
    private const val TYPE_DEBUG = 1
    private const val TYPE_ERROR = 2
    private const val TYPE_VERBOSE = 3
    private const val TYPE_INFO = 4
    private const val TYPE_WARNING = 5

    private fun checkMessage(msg: String?) =
        msg ?: "null message"
    fun d(tag: String?, msg: String) {
        writeLog(TYPE_DEBUG, tag, msg)
    }

    fun e(tag: String?, msg: String) {
        writeLog(TYPE_ERROR, tag, msg)
    }

    fun v(tag: String?, msg: String) {
        writeLog(TYPE_VERBOSE, tag, msg)
    }

    fun i(tag: String?, msg: String) {
        writeLog(TYPE_INFO, tag, msg)
    }

    fun w(tag: String?, msg: String) {
        writeLog(TYPE_WARNING, tag, msg)
    }

    @SuppressLint("LogNotTimber")
    private fun writeLog(type: Int, tag: String?, msg: String?) {

    }
}
