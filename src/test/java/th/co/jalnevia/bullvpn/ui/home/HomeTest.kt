/*
 * Robolectric tests that drive Home through AppDriver step strings against the stub server held in
 * `server`. Each test logs in its own user name so that stored favourites, tours and news state
 * from one test do not match another's. Results are read in three places: on screen through view
 * ids and texts, in stored state through UseCaseProvider, and in the package manager.
 * `fromLauncher` starts the app again, so a check after it shows what survived in storage rather
 * than what the current screen still holds.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.content.ComponentName
import android.content.pm.PackageManager
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.models.AppIcon
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

/** Home's status, its favourite star, the promotion icon and the first-use tours, on the stub server. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    /**
     * Reads the tint colour of the favourite star; the casts throw, and so fail the test, if the
     * view is not an ImageButton or its filter is not a PorterDuffColorFilter.
     */
    private fun AppDriver.starColor() =
        ((viewById("ib_favorite") as ImageButton).colorFilter as PorterDuffColorFilter).color

    @Test
    fun showsTheUserTheirPlanExpiryProtocolAndUnreadNews() {
        // paid = true gives the account that the premium icon and the hidden renew button below
        // are checked against.
        val driver = AppDriver().apply { logIn(server, "home1", paid = true) }
        assertEquals("home1", driver.text("acc_widget_tv_username"))
        assertEquals("Stability", driver.text("acc_tag"))
        // The expiry text is passed as the message, so a failure prints what was actually shown.
        assertTrue(driver.text("acc_widget_tv_expired"), driver.text("acc_widget_tv_expired").contains("(29 day)"))
        assertEquals(R.drawable.ic_premium, shadowOf((driver.viewById("acc_widget_premium_icon") as ImageView).drawable).createdFromResId)
        assertEquals(View.GONE, driver.viewById("acc_widget_btn_renew")!!.visibility)
        driver.fromLauncher() // the splash screen of a signed-in start fetches the news
        // The dot is only checked after the launcher start above, since only that start fetches
        // the news.
        assertEquals(View.VISIBLE, driver.viewById("img_unread_notification")!!.visibility)
    }

    @Test
    fun starredServerStaysStarredWhenTheAppStartsAgain() {
        val driver = AppDriver().apply { logIn(server, "star1") }
        // The name of the server Home currently has selected, read before the tap so that the
        // favourites list can be checked for it.
        val name = UseCaseProvider.appUseCase.getAppConfig()!!.server!!.server.name
        driver.step("tap ib_favorite")
        // Stored at once on the first tap; the restart below then has to rebuild the star's colour
        // from storage.
        assertTrue(UseCaseProvider.serverUseCase.getFavoriteServers().contain(name))
        driver.fromLauncher()
        assertEquals(driver.app.getColor(R.color.favorite_server), driver.starColor())
        driver.step("tap ib_favorite")
        // A second tap on the restarted screen unstars it, both in colour and in the stored list.
        assertEquals(driver.app.getColor(R.color.not_favorite_server), driver.starColor())
        assertFalse(UseCaseProvider.serverUseCase.getFavoriteServers().contain(name))
    }

    @Test
    fun promotionFromRemoteConfigSwitchesTheLauncherIcon() {
        // The default FirebaseApp outlives a test in this JVM, and the app's start sets its xml defaults on it
        // asynchronously, so they could land after these; a fresh one takes only these
        FirebaseApp.clearInstancesForTest()
        // A fresh FirebaseApp takes only the single default below, so the promotion value cannot
        // be overwritten by the app's xml defaults.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val defaults = Firebase.remoteConfig.setDefaultsAsync(mapOf("promotion_app_icon" to "promotion"))
        // Idles the main looper and sleeps 10 ms in turn until the defaults task completes;
        // without this the login could read remote config before the promotion value is set.
        while (!defaults.isComplete) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val driver = AppDriver().apply { logIn(server, "icon1") }
        driver.step("tap OK")
        val pm = driver.app.packageManager
        // Both states are checked: the promotion launcher component turned on and the default one
        // turned off.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            pm.getComponentEnabledSetting(ComponentName(driver.app, AppIcon.PROMOTION.activityName)))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            pm.getComponentEnabledSetting(ComponentName(driver.app, AppIcon.DEFAULT.activityName)))
    }

    @Test
    fun eachTourShowsOnlyTheFirstTime() {
        val driver = AppDriver().apply { logIn(server, "tour1") } // Home's tour, closed by a tap
        // Each pair holds the steps that open a screen and the text of the button that closes that
        // screen's first-use tour.
        val screens = listOf(
            listOf("tap country_selector_container") to "Reload servers",
            listOf("tap Open menu", "tap Settings") to "Change protocol",
            listOf("tap Open menu", "tap Account") to "Reload account")
        // For each screen: open it and see the tour, close it by its button, go back and open it
        // again, and the tour is gone; the last back returns to Home for the next pair.
        for ((open, tour) in screens) {
            driver.steps(*open.toTypedArray())
            assertTrue(tour, tour in driver.texts())
            driver.steps("tap $tour", "back", *open.toTypedArray())
            assertFalse(tour, tour in driver.texts())
            driver.step("back")
        }
        // After a restart, Home's own tour, closed during login, does not show again either.
        driver.fromLauncher()
        assertFalse("Read news and messages here." in driver.texts())
    }
}
