/*
 * Drives the account screen end to end against the class's one stub server. Each test registers a
 * distinct username through AppDriver.logIn, marking the user paid on the server when asked, and
 * opens Account from the drawer. Each then taps and types as a user would. The tests check the
 * texts shown, the user that UseCaseProvider holds, the calls the stub server recorded and the
 * intent handed outside the app.
 */
package th.co.jalnevia.bullvpn.ui.account

import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.ui.upgrade.UpgradeActivity
import th.co.jalnevia.bullvpn.usecase.UseCaseProvider

/** Account, the profile's device name and photo, delete account and the add-device upsell, on the stub server. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {
    /** Account from Home's drawer, its first-use tour closed. */
    private fun account(user: String, paid: Boolean = false) = AppDriver().apply {
        logIn(server, user, paid)
        steps("tap Open menu", "tap Account", "tap Reload account")
    }

    /**
     * The !! fails the test at once if no user is loaded.
     */
    private fun user() = UseCaseProvider.userUseCase.user.value!!

    @Test
    fun showsAndRefreshesTheAccountAndRenewOpensUpgrade() {
        val driver = account("acc1")
        assertEquals("acc1", driver.text("acc_tv_username"))
        assertEquals("acc1@example.com", driver.text("tv_email"))
        assertEquals("1 / 1 devices", driver.text("acc_tv_connection"))
        // The call count is noted first so that only the calls made after the refresh are
        // searched.
        val asked = calls.size
        driver.step("menu menu_refresh")
        assertTrue(calls.drop(asked).contains("GET resources/me"))
        driver.step("tap acc_btn_renew")
        assertTrue(driver.top is UpgradeActivity)
    }

    @Test
    fun paidUserRenamesTheDevice() {
        val driver = account("name1", paid = true)
        // The type step matches the field whose hint or text contains Device and writes Laptop2
        // into it.
        driver.steps("tap ib_profile_edit", "type Device Laptop2", "tap Save")
        assertEquals("Laptop2", driver.text("tv_profile_name"))
        assertEquals("Laptop2", user().deviceName)
    }

    @Test
    fun emptyDeviceNameIsRefusedBeforeAnyCall() {
        val driver = account("name2", paid = true)
        val asked = calls.size
        // With no value after the target, the type step writes an empty string, which the screen
        // must reject.
        driver.steps("tap ib_profile_edit", "type Device", "tap Save")
        assertTrue("Please enter a device name." in driver.texts())
        // Only calls after the snapshot are checked, so no PATCH proves that validation stopped
        // the save before the network.
        assertTrue(calls.drop(asked).none { it.startsWith("PATCH") })
    }

    @Test
    fun paidUserPicksAProfilePhoto() {
        val driver = account("photo1", paid = true)
        driver.steps("tap ib_profile_edit", "tap Choose Profile Photo", "wait 2000")
        // The [button] after form picks the first clickable node that has no text or description
        // and follows the node described as Close sheet; the key asserted next is profile1.
        driver.steps("tap [button] after Close sheet", "tap Save") // the sheet's first photo, then its Save
        assertEquals("profile1", user().profilePhotoKey)
        assertNotNull((driver.viewById("iv_profile") as ImageView).drawable)
    }

    @Test
    fun trialUserIsSentToUpgradeForAPhoto() {
        val driver = account("photo2")
        driver.steps("tap ib_profile_edit", "tap Choose Profile Photo", "wait 2000", "tap Upgrade to Unlock")
        assertTrue(driver.top is UpgradeActivity)
    }

    @Test
    fun failedPhotoDownloadIsReported() {
        val stub = StubServer.of(server) // its images, but profile2's download fails
        // This context is more specific than the stub's own handling of image paths, so it takes
        // those requests. It answers 500 with no body (length -1) for profile2.png and forwards
        // every other request to the stub's handler.
        server.createContext("/images/") { if (it.requestURI.path.endsWith("/profile2.png")) { it.sendResponseHeaders(500, -1); it.close() } else stub.handle(it) }
        try {
            val driver = account("photo3", paid = true)
            driver.steps("tap ib_profile_edit", "tap Choose Profile Photo")
            assertTrue("Some profile photos could not be loaded." in driver.texts())
        } finally {
            // The override is removed in finally so later tests on the shared server get the
            // stub's images again.
            server.removeContext("/images/")
        }
    }

    @Test
    fun deleteAccountOpensTheWebPage() {
        val driver = account("del1")
        driver.step("tap btn_delete_account")
        // The outside intent's data must carry the account-delete path with a code query
        // parameter.
        assertTrue(driver.outside!!.dataString!!.contains("account-delete?code="))
    }

    @Test
    fun fullPaidPlanOffersMoreDevicesOnHomeAndAccount() {
        // A paid logIn already taps Maybe Later on Home's upsell before the drawer is opened.
        val driver = AppDriver().apply { logIn(server, "more1", paid = true) } // Home's dialog, put off with "Maybe Later"
        driver.steps("tap Open menu", "tap Account", "tap Add Devices")
        assertTrue(driver.outside!!.dataString!!.endsWith("devices"))
    }
}
