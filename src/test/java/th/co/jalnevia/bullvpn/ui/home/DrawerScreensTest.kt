/*
 * Opens each drawer screen for a freshly logged-in user through the open helper. Each test checks
 * what that screen shows or the intent it hands to another app. The Check IP tests set the stub
 * server's clientIp to choose which address the app sees, and handedOn unwraps a chooser to the
 * intent inside it.
 */
package th.co.jalnevia.bullvpn.ui.home

import android.content.ClipboardManager
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

/** Check IP, Logs, Contact Us and Share, each opened from Home's drawer, on the stub server. */
@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest : AppTest() {
    /**
     * The 2000 ms wait lets the screen's requests to the stub server finish before the screen is
     * read.
     */
    private fun AppDriver.open(item: String) = steps("tap Open menu", "tap $item", "wait 2000")

    /**
     * Rows are counted by the adapter's itemCount, not by drawn views, so rows scrolled out of
     * sight still count.
     */
    private fun AppDriver.logRows() = (viewById("list") as RecyclerView).adapter!!.itemCount

    /** The intent the app handed to another app, the one inside a chooser if it opened one. */
    private fun AppDriver.handedOn(): Intent = outside!!.let { it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: it }

    @Test
    fun checkIpShowsTheIpProtectedWhileConnected() {
        val driver = AppDriver().apply { logIn(server, "ip1") }
        // The allow step answers the VPN prompt that the first tap opened, and the 6000 ms wait
        // lets the connection come up.
        driver.steps("tap connect_button", "allow", "wait 6000")
        // The IP of the configured server is read from the app's config, and the !! fails the test
        // if none is set.
        val ip = UseCaseProvider.appUseCase.getAppConfig()!!.server!!.server.ip
        stubs.StubServer.of(server).clientIp = ip // the tunnel's exit, which the stand-in engine doesn't make
        driver.open("Check IP")
        assertEquals("Your IP is protected", driver.text("tv_ip_protection"))
        assertEquals(ip, driver.text("tv_ip"))
        assertEquals("Secure", driver.text("tv_status"))
    }

    @Test
    fun checkIpShowsAnIpOfNoServerUnprotected() {
        stubs.StubServer.of(server).clientIp = null
        val driver = AppDriver().apply { logIn(server, "ip2"); open("Check IP") }
        assertEquals("Your IP is not protected", driver.text("tv_ip_protection"))
        assertEquals("127.0.0.1", driver.text("tv_ip"))
        assertEquals("Not secure", driver.text("tv_status"))
    }

    @Test
    fun logsShowTheUsernameAndTheConnection() {
        val driver = AppDriver().apply { logIn(server, "logs1") }
        // The second tap on connect_button disconnects, so the logs hold a whole connection.
        driver.steps("tap connect_button", "allow", "wait 6000", "tap connect_button", "wait 3000")
        driver.open("Logs")
        assertEquals("logs1", driver.text("username"))
        // The texts are used as the failure message so that a miss shows what the screen held.
        assertTrue(driver.texts().toString(), driver.texts().any { "IKEv2 Connected" in it })
    }

    @Test
    fun logsOfNoConnectionAreEmpty() {
        val driver = AppDriver().apply { logIn(server, "logs2"); open("Logs") }
        assertEquals("logs2", driver.text("username"))
        assertEquals(0, driver.logRows())
    }

    @Test
    fun contactUsHandsOnToTheDialerMailLineAndFacebook() {
        val driver = AppDriver().apply { logIn(server, "contact1"); open("Contact Us") }
        driver.step("tap contact_tv_phone")
        // The comparison uses the scheme-specific part, so only the number is checked and the
        // scheme is not.
        assertEquals(Intent.ACTION_DIAL to "+6620000000", driver.handedOn().let { it.action to it.data!!.schemeSpecificPart })
        driver.step("tap contact_tv_email")
        assertEquals(Intent.ACTION_SENDTO to "support@company.example", driver.handedOn().let { it.action to it.data!!.schemeSpecificPart })
        driver.step("tap contact_tv_line")
        assertEquals(Intent.ACTION_VIEW to "https://line.me/R/ti/p/~@example", driver.handedOn().let { it.action to it.dataString })
        driver.step("tap contact_tv_fb")
        // Only the target package is compared for this contact.
        assertEquals("com.facebook.katana", driver.handedOn().`package`)
    }

    @Test
    fun shareCopiesTheLinkAndOffersItToOtherApps() {
        val driver = AppDriver().apply { logIn(server, "share1"); open("Share") }
        val link = "https://play.google.com/store/apps/details?id=th.co.jalnevia.bullvpn"
        driver.step("tap sh_copy")
        // The first clip item must be exactly the store link.
        assertEquals(link, driver.app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        driver.step("tap sh_more")
        // The more option goes through a chooser, so handedOn reads the wrapped send intent and
        // checks its action and text extra.
        assertEquals(Intent.ACTION_SEND to link, driver.handedOn().let { it.action to it.getStringExtra(Intent.EXTRA_TEXT) })
    }
}
