/*
 * Checks the member provider through the application's ContentResolver. An update with five member
 * columns takes effect, so that UserPreferences and a following query both see it, and getType
 * reports a single-item MIME type.
 */
package th.co.jalnevia.bullvpn.repositories

import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import th.co.jalnevia.bullvpn.UserPreferences

/** The member provider of the manifest, as another app reaches it through a ContentResolver. */
@RunWith(RobolectricTestRunner::class)
class UserContentProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val uri = Uri.parse(UserContentProvider.URI)

    @Test
    fun anUpdatedMemberIsAnsweredToAQuery() {
        val values = ContentValues().apply {
            put(UserContentProvider.COL_TIMESTAMP, 1765000000L)
            put(UserContentProvider.COL_EXPIRE, "2030-01-01T00:00:00+07:00")
            put(UserContentProvider.COL_IS_PAY, true)
            put(UserContentProvider.COL_IS_ACTIVE, true)
            put(UserContentProvider.COL_IS_CONFIRM, false)
        }
        // The count that update returns is expected to be 0 even though the values take effect, as
        // the following assertions check.
        assertEquals(0, app.contentResolver.update(uri, values, null, null))
        assertTrue(UserPreferences.isPay(app))
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The timestamp written above comes back unchanged as a long in the first row.
            assertEquals(1765000000L, it.getLong(it.getColumnIndexOrThrow(UserContentProvider.COL_TIMESTAMP)))
        }
        // Under Android's content MIME convention the vnd.android.cursor.item/ prefix marks a
        // single record rather than a directory of rows.
        assertTrue(app.contentResolver.getType(uri)!!.startsWith("vnd.android.cursor.item/"))
    }
}
