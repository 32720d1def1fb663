/*
 * Robolectric tests of the news list behind Home's bell, the read marks kept across fetches, the
 * Thai news and a push that opens its item, all on the stub server. Posted notifications are only
 * checked after POST_NOTIFICATIONS is granted. The detail helper reads the HTML last loaded into
 * the detail screen's WebView, so detail checks need no rendering. Read state is checked through
 * UseCaseProvider's notification use case, whose stored ids are strings such as "2".
 */
package th.co.jalnevia.bullvpn.ui.notification

import android.Manifest
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

/** The news from Home's bell, its read state, and a push that opens its news item, on the stub server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Compose draws its vector icons into bitmaps
class NotificationTest : AppTest() {
    /** The HTML that the detail's WebView shows. */
    private fun AppDriver.detail(): String = views(top.window.decorView).filterIsInstance<WebView>()
        .map { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }.firstOrNull().orEmpty()

    /**
     * Visibility of the unread dot on Home; the !! fails the test if the view is not on screen.
     */
    private fun AppDriver.unreadDot() = viewById("img_unread_notification")!!.visibility

    @Test
    fun bellShowsTheNewsAnItemsDetailAndMarkAllReadClearsTheDot() {
        val driver = AppDriver().apply { logIn(server, "news1") }
        // Granted before the launcher start, so that the news fetched there can post a
        // notification.
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        driver.fromLauncher()
        assertEquals(View.VISIBLE, driver.unreadDot())
        assertEquals(1, driver.notifications().size) // the unread count, which launchers show as a badge
        driver.step("tap btn_notification")
        assertTrue(driver.texts().containsAll(listOf("New servers in Hong Kong", "WireGuard for everyone")))
        driver.step("tap New servers in Hong Kong")
        // The detail HTML is passed as the message, so a failure prints what was loaded.
        assertTrue(driver.detail(), driver.detail().contains("HK-1 and HK-2 are online"))
        driver.steps("back", "tap Mark all messages as read?", "rotate")
        assertNull(driver.viewById("btn_yes")) // a turn of the device closes the dialog, whose answer the new screen can't take
        // Confirming the dialog opened again after the rotation marks every item read, which
        // removes both the dot and the posted notification.
        driver.steps("tap Mark all messages as read?", "tap btn_yes", "back")
        assertEquals(View.GONE, driver.unreadDot())
        assertEquals(0, driver.notifications().size)
    }

    @Test
    fun readStateIsKeptWhenTheNewsIsFetchedAgain() {
        val driver = AppDriver().apply { logIn(server, "news2") }
        // Opens and reads the WireGuard item, whose id the stored set below shows as "2".
        driver.steps("tap btn_notification", "tap WireGuard for everyone", "back", "back")
        driver.fromLauncher()
        driver.steps("tap btn_notification", "back")
        // Two fetches of the news are counted, and the read mark survives the second one, leaving
        // one of the two items unread.
        assertEquals(2, calls.count { it == "GET resources/news" })
        assertEquals(1, UseCaseProvider.notificationUseCase.calUnreadNotification())
        assertEquals(setOf("2"), UseCaseProvider.notificationUseCase.loadReadNotification().idSet)
    }

    @Test
    @Config(qualifiers = "th")
    fun thaiLocaleAsksForTheThaiNews() {
        val driver = AppDriver().apply { logIn(server, "news3") }
        driver.step("tap btn_notification")
        // The shown texts are the failure message, so a wrong language can be seen at once.
        assertTrue(driver.texts().toString(), "WireGuard สำหรับทุกคน" in driver.texts())
    }

    @Test
    fun pushOpensItsNewsItem() {
        val driver = AppDriver().apply { logIn(server, "news4") }
        shadowOf(driver.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A push for news id 2 with that title, followed by a tap on the notification it posts,
        // with 4000 ms to open the detail.
        driver.step("push 2 WireGuard for everyone")
        driver.step("notification WireGuard for everyone", 4000)
        assertEquals(NotificationActivity::class.java, driver.top.javaClass)
        assertTrue(driver.detail(), driver.detail().contains("Pick WireGuard in Settings"))
        // Opening the item from the push marks it read, just as a tap in the list does.
        assertEquals(setOf("2"), UseCaseProvider.notificationUseCase.loadReadNotification().idSet)
    }
}
