/*
 * Robolectric tests of buying a package from Home's Upgrade screen against the stub server's
 * package list. `storeSells` sets a static `BillingClient.store` that builds a purchase at once
 * for any product, and the stub server is told which purchase tokens it will accept. A purchase
 * counts as done when the stored account becomes paid and its token is no longer owned. Home
 * retries owned purchases that the server could not confirm yet. `closeStore` clears the store
 * after each test, so every test starts with none.
 */
package th.co.jalnevia.bullvpn.ui.upgrade

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import th.co.jalnevia.bullvpn.start.AppDriver
import th.co.jalnevia.bullvpn.start.AppTest
import th.co.jalnevia.bullvpn.api.User
import th.co.jalnevia.bullvpn.repositories.Storage

/** Upgrade from Home's drawer: the stub server's packages, bought through the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest : AppTest() {
    /**
     * Logs in and opens Upgrade from the drawer, with 2000 ms for the packages to load.
     */
    private fun upgrade(user: String) = AppDriver().apply {
        logIn(server, user)
        steps("tap Open menu", "tap Upgrade", "wait 2000")
    }

    /** A store, open for this test only, that sells each product at once under the given token. */
    private fun storeSells(token: String) {
        BillingClient.store = BillingClient.Store { product, account ->
            Purchase(JSONObject(mapOf("orderId" to "GPA.$token", "productId" to product.productId, "purchaseState" to 0,
                "purchaseTime" to System.currentTimeMillis(), "purchaseToken" to token, "obfuscatedAccountId" to account)).toString(), "")
        }
    }

    /**
     * Tokens of the purchases still owned through the billing client.
     */
    private fun owned(driver: AppDriver): List<String> {
        var tokens = emptyList<String>()
        // The callback only runs on the main looper, so the looper is idled before returning;
        // without that the list would still be empty.
        BillingClient.newBuilder(driver.app).build().queryPurchasesAsync(QueryPurchasesParams.newBuilder().build()) { _, p ->
            tokens = p.map { it.purchaseToken } }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return tokens
    }

    /** The account as the app last stored it from resources/me. */
    private fun paid() = Storage.load(User::class.java)!!.isPay

    @After
    fun closeStore() { BillingClient.store = null }

    @Test
    fun listsTheServerPackagesAndABuyWithNoStoreEndsUnpaid() {
        val driver = upgrade("upg1")
        assertTrue(driver.texts().containsAll(listOf("30 days, 2 devices", "90 days, 3 devices", "365 days, 5 devices")))
        // No store is set in this test, so the buy ends with the screen still open and the account
        // unpaid.
        driver.step("tap Buy", 500)
        assertTrue(driver.top is UpgradeActivity)
        assertFalse(paid())
    }

    @Test
    fun boughtPackageIsVerifiedByTheServerAndConsumed() {
        val driver = upgrade("upg2")
        storeSells("token-upg2")
        // The token is accepted before the buy, so the server confirms it at once; afterwards it
        // is no longer owned.
        StubServer.of(server).acceptPurchase("token-upg2")
        driver.steps("tap Buy", "wait 3000")
        assertTrue(calls.contains("POST resources/purchase/google"))
        assertTrue(paid())
        assertFalse("token-upg2" in owned(driver))
    }

    @Test
    fun refusedPurchaseStaysUnconsumedAndHomeRetriesIt() {
        val driver = upgrade("upg3")
        storeSells("token-upg3")
        // The stub has not been told to accept this token yet, so the purchase stays owned and the
        // account unpaid.
        driver.steps("tap Buy", "wait 3000") // the server can't confirm it yet
        assertFalse(paid())
        assertTrue("token-upg3" in owned(driver))
        // Once the token is accepted, a fresh start with 3000 ms lets Home retry the owned
        // purchase, which makes the account paid and consumes it.
        StubServer.of(server).acceptPurchase("token-upg3")
        driver.fromLauncher()
        driver.step("wait 3000")
        assertTrue(paid())
        assertFalse("token-upg3" in owned(driver))
    }
}
