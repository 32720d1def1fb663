/*
 * Robolectric tests of a new user's first start from the launcher, through intro pages, terms and
 * the notification permission screen, and of where landing and Home's drawer lead. `fromLauncher`
 * gives a driver started as from the launcher icon, and a later `fromLauncher` on the same driver
 * is a second start. The permission prompt is answered with the "allow" or "deny" step, and the
 * result is read back through `checkSelfPermission`.
 */
package th.co.jalnevia.bullvpn.ui.onboarding

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.ui.home.HomeActivity
import th.co.jalnevia.bullvpn.ui.login.LoginActivity
import th.co.jalnevia.bullvpn.ui.permissions.NotificationPermissionActivity
import th.co.jalnevia.bullvpn.ui.register.RegisterActivity
import th.co.jalnevia.bullvpn.ui.splash.LandingActivity
import th.co.jalnevia.bullvpn.ui.term.TermActivity

/** A new user's way from the launcher: intro pages, terms, notification permission, landing. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest : AppTest() {
    private fun fromLauncher() = AppDriver().apply { fromLauncher() }

    /**
     * True only when POST_NOTIFICATIONS is granted to the app.
     */
    private fun AppDriver.notificationsAllowed() =
        app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    @Test
    fun introAndAcceptedTermsLeadThroughTheGrantedPermissionToLandingOnce() {
        val driver = fromLauncher()
        assertTrue(driver.top is OnboardingActivity)
        // Two intro pages, the start button, then acceptance of the terms.
        driver.steps("tap Next", "tap Next", "tap Start", "tap Accept")
        assertTrue(driver.top is NotificationPermissionActivity)
        // "tap [button]" presses a button with no text on the permission screen; "allow" answers
        // the system prompt it raises.
        driver.steps("tap [button]", "allow")
        assertTrue(driver.top is LandingActivity)
        assertTrue(driver.notificationsAllowed())

        // The next start goes straight to the landing screen
        driver.fromLauncher()
        // The first run's answers are kept, so this second start skips intro, terms and
        // permission.
        assertTrue(driver.top is LandingActivity)
    }

    @Test
    fun decliningTheTermsEndsTheApp() {
        val driver = fromLauncher()
        driver.steps("tap Next", "tap Next", "tap Start")
        // Kept before the tap because `top` moves on once the terms close.
        val onboarding = driver.top
        driver.step("tap Close") // the terms' close button
        assertTrue(onboarding.isFinishing)
        assertTrue(driver.top !is NotificationPermissionActivity)
    }

    @Test
    fun refusedNotificationPermissionStillLeadsToLanding() {
        val driver = fromLauncher()
        driver.steps("tap Next", "tap Next", "tap Start", "tap Accept", "tap [button]", "deny")
        assertTrue(driver.top is LandingActivity)
        // A denied permission still ends on landing, and stays denied.
        assertEquals(false, driver.notificationsAllowed())
    }

    @Test
    fun landingOpensLogInOrSignUp() {
        // No login and no launcher start: landing is launched directly.
        val driver = AppDriver()
        driver.launch(Intent(driver.app, LandingActivity::class.java))
        driver.step("tap Log in")
        assertTrue(driver.top is LoginActivity)
        driver.step("back")
        assertTrue(driver.top is LandingActivity)
        driver.step("tap Sign up")
        assertTrue(driver.top is RegisterActivity)
    }

    @Test
    fun homeDrawerShowsTheTerms() {
        val driver = AppDriver().apply { logIn(server, "terms1") }
        driver.steps("tap Open menu", "tap Terms and Privacy Policy")
        assertTrue(driver.top is TermActivity)
        // OK on the terms returns to Home rather than ending the app.
        driver.step("tap OK")
        assertTrue(driver.top is HomeActivity)
    }
}
