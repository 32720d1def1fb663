/*
 * Shares the signed-in member's stored account data with other components through a content
 * provider backed by UserPreferences. query reads the saved timestamp and user token and returns
 * them as a one-row cursor. update reads an expiry date, a timestamp and three boolean flags from
 * ContentValues, refreshes the remaining time from the date and writes the rest back to
 * UserPreferences, so a later query sees the new timestamp.
 */
package th.co.jalnevia.bullvpn.repositories

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.utils.AccountUtils
import th.co.jalnevia.bullvpn.utils.DateUtils
import th.co.jalnevia.bullvpn.utils.Logger

class UserContentProvider : ContentProvider() {

    companion object {
        /**
         * Content URI string for this provider; its authority part must match the one the provider
         * is registered under for resolvers to reach it.
         */
        const val URI = "content://th.co.jalnevia.bullvpn.member"
        const val COL_TIMESTAMP = "timestamp"
        /**
         * The expiry column is named "end" and carries a date string, not a number.
         */
        const val COL_EXPIRE = "end"
        const val COL_USER_TOKEN = "user_token"
        const val COL_IS_PAY = "is_pay"
        const val COL_IS_ACTIVE = "is_active"
        const val COL_IS_CONFIRM = "is_confirm"
    }

    val classTag = "UserContentProvider"

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?,
        selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        val timestamp = UserPreferences.getUserTimestamp(context!!)
        val userToken = UserPreferences.getUserToken(context!!)

        Logger.d("memberTimestamp", "user content provider timestamp $timestamp, token $userToken")

        // The uri, projection, selection and sort order are not read, so every query returns the
        // same two columns in one row.
        return MatrixCursor(arrayOf(COL_TIMESTAMP, COL_USER_TOKEN)).apply {
            newRow().add(COL_TIMESTAMP, timestamp).add(COL_USER_TOKEN, userToken)
        }
    }

    /** query answers one row, the member's. */
    override fun getType(uri: Uri): String? {
        return "vnd.android.cursor.item/vnd.th.co.jalnevia.bullvpn.member"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun update(
        uri: Uri, values: ContentValues?,
        selection: String?, selectionArgs: Array<out String>?
    ): Int {

        Logger.d(classTag, "update called")

        // With no values or no context this returns 1 without touching preferences, while a
        // completed update returns 0.
        if (values == null || context == null) {
            return 1
        }

        val context = this.context ?: return 0

        Logger.d(classTag, "start update data")

        val timestamp = values.getAsLong(COL_TIMESTAMP)
        val dateStr = values.getAsString(COL_EXPIRE)
        // A missing "end" key throws here. The remaining time is updated only when
        // DateUtils.convertDateToLocal gives a non-null date.
        val date = DateUtils.convertDateToLocal(dateStr!!)
        if (date != null) {
            AccountUtils.updateRemainingTime(context, date)
        }

        val isPay = values.getAsBoolean(COL_IS_PAY)
        val isActive = values.getAsBoolean(COL_IS_ACTIVE)
        val isConfirm = values.getAsBoolean(COL_IS_CONFIRM)

        Logger.d(classTag, "timestamp $timestamp, end $dateStr")

        // The timestamp and all three flags must be present, since each missing key throws at its
        // !! before any later setter runs.
        UserPreferences.setUserTimestamp(context, timestamp!!)
        UserPreferences.setIsPay(context, isPay!!)
        UserPreferences.setIsActive(context, isActive!!)
        UserPreferences.setIsConfirm(context, isConfirm!!)

        Logger.d(classTag, "end update data")

        return 0
    }
}
